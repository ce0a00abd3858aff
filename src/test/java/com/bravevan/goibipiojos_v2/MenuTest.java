/*
 * Checks that each main-menu button starts what its label names: the wizard marked as new, the
 * instructions, the treatment list, or one of two web pages. It also checks that both instruction
 * screens, image and text, hide their header and footer, offer contact by email through a chooser
 * with a fixed subject, and lead back to the main menu.
 */
package com.bravevan.goibipiojos_v2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bravevan.goibipiojos_v2.crear_tratamiento.IntroducirNombre;
import com.bravevan.goibipiojos_v2.inicio.Inicio;
import com.bravevan.goibipiojos_v2.instrucciones.Instrucciones;
import com.bravevan.goibipiojos_v2.instrucciones.InstruccionesTexto;
import com.bravevan.goibipiojos_v2.tratamientos.TratamientosEnProceso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bravevan.goibipiojos_v2.Usuario.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * Taps the labelled view and returns the intent that the screen started, or null when it
	 * started none.
	 */
	private static Intent tras(Activity a, String boton) {
		pulsar(a, boton);
		return iniciada(a);
	}

	@Test
	public void cadaBotonDelMenuAbreLoQueNombra() {
		Activity menu = abrir(Inicio.class);
		Intent i = tras(menu, "Crear tratamiento");
		assertEquals(IntroducirNombre.class.getName(), i.getComponent().getClassName());
		// The wizard learns through the "accion" extra that it starts a new treatment.
		assertEquals("nuevo", i.getStringExtra("accion"));
		assertEquals(Instrucciones.class.getName(), tras(menu, "Instrucciones").getComponent().getClassName());
		assertEquals(TratamientosEnProceso.class.getName(), tras(menu, "Ver tratamientos").getComponent().getClassName());
		i = tras(menu, "Web del producto");
		// The web buttons open an ACTION_VIEW intent on the page they name.
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://www.producto.example", i.getDataString());
		assertEquals("http://www.laboratorio.example", tras(menu, "Web del laboratorio").getDataString());
	}

	private static void comprobarInstrucciones(Activity a, String correo) {
		assertEquals(View.INVISIBLE, a.findViewById(R.id.txtCabecera).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.imgPieInfo).getVisibility());
		// The contact button wraps an ACTION_SEND in a chooser. The inner intent is read from
		// EXTRA_INTENT and must address only the recipient passed in.
		Intent eleccion = tras(a, "Contacta con nosotros");
		assertEquals(Intent.ACTION_CHOOSER, eleccion.getAction());
		Intent correoIntent = eleccion.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, correoIntent.getAction());
		assertArrayEquals(new String[] {correo}, correoIntent.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Solicitud de información", correoIntent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(Inicio.class.getName(), tras(a, "Inicio").getComponent().getClassName());
	}

	@Test
	public void lasInstruccionesSeVenYEscribenASuContacto() {
		Activity imagenes = abrir(Instrucciones.class);
		assertNotNull(((ImageView) imagenes.findViewById(R.id.imgInstrucciones1)).getDrawable());
		// The image screen and the text screen give different contact addresses, so each call
		// passes its own.
		comprobarInstrucciones(imagenes, "contacto@laboratorio.example");

		Activity texto = abrir(InstruccionesTexto.class);
		// The text version must show the elimination heading and the line for days 4 and 8,
		// matched as exact texts.
		assertNotNull(buscar(texto.getWindow().getDecorView(), "Tratamiento de eliminación (8 días)"));
		assertNotNull(buscar(texto.getWindow().getDecorView(),
				"Días 4 y 8: pase la lendrera mechón a mechón."));
		comprobarInstrucciones(texto, "contacto@producto.example");
	}
}
