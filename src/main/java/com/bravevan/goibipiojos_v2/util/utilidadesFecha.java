package com.bravevan.goibipiojos_v2.util;

import com.bravevan.goibipiojos_v2.clases.Tratamiento;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers for the "dd/MM/yyyy" strings that the app stores; parsing and adding days are
 * Tratamiento's.
 */
public class utilidadesFecha {

	private static final String[] DIAS_SEMANA = {"Domingo", "Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado"};
	private static final String[] MESES = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio",
			"Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"};

	public static Date getDate(String fecha) {
		Tratamiento t = new Tratamiento();
		t.setFecha(fecha);
		return t.getDateTratamiento();
	}

	/**
	 * The date n days after fecha, in the same format.
	 */
	public static String addDias(String fecha, int n) {
		return new Tratamiento().addDias(fecha, n);
	}

	/**
	 * The date in words for display, e.g. "Miércoles 05 de Marzo".
	 */
	public static String diaAMostrar(String fecha) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(getDate(fecha));
		return DIAS_SEMANA[cal.get(Calendar.DAY_OF_WEEK) - 1] + " "
				+ String.format("%02d", cal.get(Calendar.DAY_OF_MONTH)) + " de " + MESES[cal.get(Calendar.MONTH)];
	}
}
