/*
 * Models one day of a child's treatment, linked to the child by kidId and placed in sequence by
 * diaNum and a dd/MM/yyyy date string. It holds up to four action keys, each paired with a done
 * flag. Every flag setter re-runs comprobarCompletado, so the completed state follows the ticked
 * actions. addDias and getDateTratamiento convert between the date string and Calendar/Date
 * values, for example to work out later days of a plan.
 */
package com.bravevan.goibipiojos_v2.clases;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Tratamiento implements Serializable {

    private static final long serialVersionUID = 2034970651354362193L;

    /**
     * These keys are public and not final, so any code can reassign them for all users.
     */
    public static String LAVAR = "lavar";
    public static String LENDRERA = "lendrera";
    public static String TRATAMIENTO_P = "tratamiento_p";
    public static String TRATAMIENTO_E = "tratamiento_e";
    public static String PIOJOS = "piojos";
    public static String NO_PIOJOS = "nopiojos";
    public static String SABANAS = "peluche";
    public static String LENDRERA_OPCIONAL = "lendrera_opc";

    private int tratamientoId;
    private String tipo, fecha, accion1, accion2, accion3, accion4;
    /**
     * boo1 to boo4 are the done flags for accion1 to accion4, matched by number.
     */
    private boolean boo1, boo2, boo3, boo4, tratamientoCompletado;
    private int kidId, diaNum, accionesARealizar;

    public Tratamiento() {
        tipo = null;
        kidId = 0;
        diaNum = 0;
        fecha = null;
        accionesARealizar = 0;
        accion1 = null;
        accion2 = null;
        accion3 = null;
        accion4 = null;
        boo1 = false;
        boo2 = false;
        boo3 = false;
        boo4 = false;
        tratamientoCompletado = false;
    }

    /**
     * numAcciones goes into accionesARealizar but is never checked against how many accion fields
     * are non-null.
     */
    public Tratamiento(String tipo, int kidId_referida, int diaNum, String fecha, int numAcciones, String accion1, String accion2, String accion3, String accion4, boolean boo1, boolean boo2, boolean boo3, boolean boo4, boolean tratamientoCompletado) {
        this.tipo = tipo;
        this.kidId = kidId_referida;
        this.diaNum = diaNum;
        this.fecha = fecha;
        this.accionesARealizar = numAcciones;
        this.accion1 = accion1;
        this.accion2 = accion2;
        this.accion3 = accion3;
        this.accion4 = accion4;
        this.boo1 = boo1;
        this.boo2 = boo2;
        this.boo3 = boo3;
        this.boo4 = boo4;
        this.tratamientoCompletado = tratamientoCompletado;
    }

    public int getTratamientoId() {
        return tratamientoId;
    }

    public void setTratamientoId(int tratamientoId_referida) {
        this.tratamientoId = tratamientoId_referida;
    }

    public int getKidId() {
        return kidId;
    }

    public void setKidId(int kidId_referida) {
        this.kidId = kidId_referida;
    }

    public int getDiaNum() {
        return diaNum;
    }

    public void setDiaNum(int diaNum) {
        this.diaNum = diaNum;
    }

    public int getAccionesARealizar() {
        return accionesARealizar;
    }

    public void setAccionesARealizar(int accionesARealizar) {
        this.accionesARealizar = accionesARealizar;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getAccion1() {
        return accion1;
    }

    public void setAccion1(String accion1) {
        this.accion1 = accion1;
    }

    public String getAccion2() {
        return accion2;
    }

    public void setAccion2(String accion2) {
        this.accion2 = accion2;
    }
    public String getAccion3() {
            return accion3;
    }

    public void setAccion3(String accion3) {
            this.accion3 = accion3;
    }
    public String getAccion4() {
        return accion4;
    }

    public void setAccion4(String accion4) {
        this.accion4 = accion4;
    }

    public boolean isBoo1() {
        return boo1;
    }

    public void setBoo1(boolean boo1) {
        this.boo1 = boo1;
        comprobarCompletado();
    }

    public boolean isBoo2() {
        return boo2;
    }

    public void setBoo2(boolean boo2) {
        this.boo2 = boo2;
        comprobarCompletado();
    }

    public boolean isBoo3() {
        return boo3;
    }

    public void setBoo3(boolean boo3) {
        this.boo3 = boo3;
        comprobarCompletado();
    }

    public boolean isBoo4() {
        return boo4;
    }

    public void setBoo4(boolean boo4) {
        this.boo4 = boo4;
        comprobarCompletado();
    }

    public boolean isTratamientoCompletado() {
        return tratamientoCompletado;
    }

    public void setTratamientoCompletado(boolean tratamientoCompletado) {
        this.tratamientoCompletado = tratamientoCompletado;
    }

    /**
     * Scans the slots in order and stops at the first action that is non-null and not done. A null
     * action counts as satisfied. Only when no such action exists does it set
     * tratamientoCompletado to true, and it never sets it back to false. For example, with accion1
     * and accion2 set and accion3 and accion4 null, both boo1 and boo2 must be true.
     */
    private void comprobarCompletado() {
        Boolean comprobar;
        comprobar = true;

        if (this.accion1 != null && !this.boo1) {
            comprobar = false;
        }
        else if (this.accion2 != null && !this.boo2) {
            comprobar = false;
        }
        else if (this.accion3 != null && !this.boo3) {
            comprobar = false;
        }
        else if (this.accion4 != null && !this.boo4) {
            comprobar = false;
        }
        else if (comprobar) {
            this.tratamientoCompletado = true;
        }
    }

    /**
     * Parses dateInicio as dd/MM/yyyy and adds addDias calendar days, so the month and year roll
     * over as needed: day 30 of a 30-day month plus 3 gives day 3 of the next month. If parsing
     * fails, the calendar keeps the current time and the result is today plus addDias.
     */
    public String addDias(String dateInicio, int addDias) {

        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        Calendar cal = Calendar.getInstance();

        try {
            cal.setTime(format.parse(dateInicio));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.add(Calendar.DATE, addDias);
        return format.format(cal.getTime());
    }

    /**
     * Parses the stored fecha the same way. On any exception, including a null fecha, it prints
     * the trace and returns the current moment.
     */
    public Date getDateTratamiento() {

        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        Calendar cal = Calendar.getInstance();

        try {
            cal.setTime(format.parse(fecha));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cal.getTime();
    }

}
