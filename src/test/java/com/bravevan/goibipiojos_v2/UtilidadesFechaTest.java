/*
 * JUnit tests check that dd/MM/yyyy date strings gain days across month and year ends, and render
 * as Spanish weekday, day and month words.
 */
package com.bravevan.goibipiojos_v2;

import com.bravevan.goibipiojos_v2.util.utilidadesFecha;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UtilidadesFechaTest {

	@Test
	public void sumaDiasPasandoDeMesYDeAnio() {
		assertEquals("02/01/2027", utilidadesFecha.addDias("30/12/2026", 3));
		// 2028 is a leap year, so two days after 28/02 passes 29/02 and lands on 01/03.
		assertEquals("01/03/2028", utilidadesFecha.addDias("28/02/2028", 2));
	}

	@Test
	public void muestraLaFechaEnPalabras() {
		assertEquals("Miércoles 05 de Marzo", utilidadesFecha.diaAMostrar("05/03/2025"));
		assertEquals("Domingo 31 de Diciembre", utilidadesFecha.diaAMostrar("31/12/2028"));
	}
}
