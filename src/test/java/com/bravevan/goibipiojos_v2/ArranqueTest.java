/*
 * Starts the app as Android would and checks two things: the launcher reaches the main menu by way
 * of the second launcher screen, and the menu shows each of its five buttons.
 */
package com.bravevan.goibipiojos_v2;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bravevan.goibipiojos_v2.Usuario.buscar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ArranqueTest {

	@Test
	public void elLanzadorLlevaAlMenuPrincipal() throws Exception {
		StringBuilder camino = new StringBuilder();
		Activity menu = Arranque.arrancar(camino);
		assertEquals("Launcher -> Launcher2 -> Inicio", camino.toString());
		// Each label is also the assertion message, so a failure names the button that is missing.
		for (String boton : new String[] {"Crear tratamiento", "Instrucciones", "Ver tratamientos", "Web del producto", "Web del laboratorio"})
			assertNotNull(boton, buscar(menu.getWindow().getDecorView(), boton));
	}
}
