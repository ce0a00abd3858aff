/*
 * Holds a kid's treatment record: name, date and time strings, a treatment string and a repeat
 * flag. faltanDatosKid reports whether any of the four strings is null or empty. faltaDatoKid uses
 * it as a guard, then names the first empty field in a fixed order. Both methods check the object
 * passed in, not the instance they are called on.
 */
package com.bravevan.goibipiojos_v2.clases;

public class CopyOfKid {
	
	/**
	 * Values meant for tratamiento, though nothing here checks the field against them.
	 */
	public static final String T_ELIMINACION="ELIMINACION";
	public static final String T_PREVENCION="PREVENCION";
	
	
	
	private String nombre;
	private String fecha;
	private String hora;
	private String tratamiento;
	private boolean repeticion;
	
	/**
	 * A fresh instance has every string null, so faltanDatosKid on it returns true.
	 */
	public CopyOfKid() {
		this.nombre=null;
		this.fecha=null;
		this.hora=null;
		this.tratamiento=null;
		this.repeticion=false;
	}
	
	public CopyOfKid(String nombre, String fecha,  String hora,
			String tratamiento, boolean repeticion) {
		super();
		this.nombre = nombre;
		
		this.fecha = fecha;
		this.hora = hora;
		this.tratamiento = tratamiento;
		
		this.repeticion = repeticion;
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
	 * Comprueba si los campos de Kid estan vacios(que los valores de las Strings<br>
	 *  en Kid sea null o vacio?
	 *  */
	public boolean faltanDatosKid(CopyOfKid k){
		// All four checks run even after one matches, and any null or "" field makes the result
		// true. Passing a null k throws NullPointerException at the first getter.
		boolean boo=false;
		if(k.getNombre()==null||k.getNombre().equals("")){
			boo=true;
		}
		if(k.getFecha()==null||k.getFecha().equals("")){
			boo=true;
		}
		
		if(k.getHora()==null||k.getHora().equals("")){
			boo=true;
		}
		if(k.getTratamiento()==null||k.getTratamiento().equals("")){
			boo=true;
		}
		
		return boo;
	}
	
	/**
	 * Devuelve el primer dato que falta: "FALTA_NOMBRE", "FALTA_FECHA",<br>
	 * "FALTA_HORA" o "FALTA_TRATAMIENTO"; null si no falta ninguno.
	 * */
	public String faltaDatoKid(CopyOfKid k){
		String falta=null;
		// Keeps the result null when every field is filled. For example, nombre "Ana", fecha ""
		// and hora null gives "FALTA_FECHA", because nombre is checked first and the chain stops
		// at the first empty field.
		if(faltanDatosKid(k)){
			if(k.getNombre()==null||k.getNombre().equals("")){
				falta="FALTA_NOMBRE";
			}else if(k.getFecha()==null||k.getFecha().equals("")){
				falta="FALTA_FECHA";
			}else if(k.getHora()==null||k.getHora().equals("")){
				falta="FALTA_HORA";
			}else if(k.getTratamiento()==null||k.getTratamiento().equals("")){
				falta="FALTA_TRATAMIENTO";
			}
		}
		return falta;
	}
	
	
	
	
	
	
	
	
	
}
