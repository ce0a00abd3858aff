/*
 * Holds one child's entry as a name, date, time, a treatment type string, and a repeat flag with a
 * minute interval, and checks that such an entry is complete. The no-argument constructor leaves
 * the four strings null, and the other constructor sets all six fields at once. The two check
 * methods inspect the Kid passed in, not the receiver. faltanDatosKid gives a yes/no answer, and
 * faltaDatoKid builds on it to name the first missing field. The class is Serializable, so
 * instances can be written out as a whole.
 */
package com.bravevan.goibipiojos_v2.clases;

import java.io.Serializable;

public class Kid implements Serializable {

    /**
     * These are the two values the list adapter compares tratamiento against; any value other than
     * T_PREVENCION is shown there with the elimination label.
     */
    public static final String T_PREVENCION = "PREVENCION";
    public static final String T_ELIMINACION = "ELIMINACION";

    private String nombre;
    private String fecha;
    private String hora;
    private String tratamiento;
    private boolean repeticion;
    private int repetir_minutos;

    private static final long serialVersionUID = 2051111961591976092L;

    public Kid() {
        nombre = null;
        fecha = null;
        hora = null;
        tratamiento = null;
        repeticion = false;
        repetir_minutos = 0;
    }

    public int getRepetir_minutos() {
        return repetir_minutos;
    }

    public void setRepetir_minutos(int repetir_minutos) {
        this.repetir_minutos = repetir_minutos;
    }

    public Kid(String nombre, String fecha, String hora, String tratamiento, boolean repeticion, int repetir_minutos) {
        this.nombre = nombre;
        this.fecha = fecha;
        this.hora = hora;
        this.tratamiento = tratamiento;
        this.repeticion = repeticion;
        this.repetir_minutos = repetir_minutos;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getTratamiento() {
        return tratamiento;
    }

    public void setTratamiento(String tratamiento) {
        this.tratamiento = tratamiento;
    }

    public boolean isRepeticion() {
        return repeticion;
    }

    public void setRepeticion(boolean repeticion) {
        this.repeticion = repeticion;
    }

    /**
     * A field counts as missing when it is null or the empty string. All four string fields are
     * tested, while repeticion and repetir_minutos are never checked, so a zero interval still
     * passes.
     */
    public boolean faltanDatosKid (Kid kidAEvaluar) {
        boolean datosNoIncluidos = false;

        if (kidAEvaluar.getNombre() == null || kidAEvaluar.getNombre().equals(""))
            datosNoIncluidos = true;
        if (kidAEvaluar.getFecha() == null || kidAEvaluar.getFecha().equals(""))
            datosNoIncluidos = true;
        if (kidAEvaluar.getHora() == null || kidAEvaluar.getHora().equals(""))
            datosNoIncluidos = true;
        if (kidAEvaluar.getTratamiento() == null || kidAEvaluar.getTratamiento().equals(""))
            datosNoIncluidos = true;

        return datosNoIncluidos;
    }

    /**
     * Returns a code only for the first missing field, in the order name, date, time, treatment.
     * For example, a kid with a name but an empty date and an empty time yields "FALTA_FECHA". It
     * returns null when faltanDatosKid finds nothing missing.
     */
    public String faltaDatoKid (Kid kidAEvaluar) {
        String datoFaltante = null;

        if (this.faltanDatosKid(kidAEvaluar)) {
            if (kidAEvaluar.getNombre() == null || kidAEvaluar.getNombre().equals(""))
                datoFaltante = "FALTA_NOMBRE";
            else if (kidAEvaluar.getFecha() == null || kidAEvaluar.getFecha().equals(""))
                datoFaltante = "FALTA_FECHA";
            else if (kidAEvaluar.getHora() == null || kidAEvaluar.getHora().equals(""))
                datoFaltante = "FALTA_HORA";
            else if (kidAEvaluar.getTratamiento() == null || kidAEvaluar.getTratamiento().equals(""))
                datoFaltante = "FALTA_TRATAMIENTO";
        }

        return datoFaltante;
    }
}
