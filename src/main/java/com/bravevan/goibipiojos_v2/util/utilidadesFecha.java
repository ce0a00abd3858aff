package com.bravevan.goibipiojos_v2.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers for the "dd/MM/yyyy" strings that the app stores.
 */
public class utilidadesFecha {

	private static final String FORMATO = "dd/MM/yyyy";
	private static final String[] DIAS_SEMANA = {"Domingo", "Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado"};
	private static final String[] MESES = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio",
			"Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"};

	public static Date getDate(String fecha) {
		try {
			return new SimpleDateFormat(FORMATO).parse(fecha);
		} catch (ParseException e) {
			throw new IllegalArgumentException("Fecha no válida: " + fecha, e);
		}
	}

	/**
	 * The date n days after fecha, in the same format.
	 */
	public static String addDias(String fecha, int n) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(getDate(fecha));
		cal.add(Calendar.DATE, n);
		return new SimpleDateFormat(FORMATO).format(cal.getTime());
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
