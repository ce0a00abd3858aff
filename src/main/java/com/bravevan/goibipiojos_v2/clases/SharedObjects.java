/*
 * Keeps one static Kid and its id as app-wide scratch state that any class can read.
 * crearKidTemporal must run first, because the other two methods dereference kidTemporal.
 */
package com.bravevan.goibipiojos_v2.clases;

public class SharedObjects {

    public static Kid kidTemporal;
    public static int kidTemporal_id;
    public static float sizeTextoIntroducirComprobacion;

    public static void crearKidTemporal() {
        kidTemporal = new Kid();
    }

    public static void inicializarKidTemporal (){
       kidTemporal.setNombre("");
       kidTemporal.setFecha("");
       kidTemporal.setHora("");
       kidTemporal.setTratamiento("");
       // The id -1 marks a kid that has not been stored yet.
       kidTemporal_id = -1;
       kidTemporal.setRepetir_minutos(0);
       kidTemporal.setRepeticion(false);
       sizeTextoIntroducirComprobacion = 10;
    }

    public static void actualizarKidTemporal (String nombre, String fecha, String hora, String tratamiento) {
        kidTemporal.setNombre(nombre);
        kidTemporal.setFecha(fecha);
        kidTemporal.setHora(hora);
        kidTemporal.setTratamiento(tratamiento);
    }

}
