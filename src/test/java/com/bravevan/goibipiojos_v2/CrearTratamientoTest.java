/*
 * Walks the treatment wizard from the main menu and checks what it shows and stores. The review
 * screen shows the chosen values. A prevention treatment stores 4 consecutive days with one alarm
 * each, and an elimination treatment stores 8 days with two alarms each. Both children then appear
 * in the list. The name step refuses an empty or repeated name.
 */
package com.bravevan.goibipiojos_v2;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bravevan.goibipiojos_v2.clases.DBAdapter;
import com.bravevan.goibipiojos_v2.clases.Kid;
import com.bravevan.goibipiojos_v2.clases.Tratamiento;
import com.bravevan.goibipiojos_v2.crear_tratamiento.IntroducirNombre;
import com.bravevan.goibipiojos_v2.crear_tratamiento.TratamientoGuardado;
import com.bravevan.goibipiojos_v2.inicio.Inicio;
import com.bravevan.goibipiojos_v2.tratamientos.TratamientosEnProceso;
import com.bravevan.goibipiojos_v2.util.utilidadesFecha;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.bravevan.goibipiojos_v2.Usuario.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrearTratamientoTest {

	@Test
	public void prevencionYEliminacionQuedanGuardadasConSusAlarmasYEnLaLista() throws Exception {
		// A 4-day prevention treatment for Ana, starting tomorrow at 20:30, with no repeat.
		Activity guardado = crearTratamiento("Ana", "PREVENCION", fecha(1), "20:30", 0);
		assertTrue(guardado instanceof TratamientoGuardado);

		// Luis's elimination treatment, starting in two days at 08:45 with 15 repeat minutes, is
		// stopped at the review screen so its texts can be checked before saving.
		Activity revision = hastaComprobacion("Luis", "ELIMINACION", fecha(2), "08:45", 15);
		// Each expected review value starts with a space, as the screen shows it after its label.
		assertEquals(" Luis", texto(revision, R.id.txtComprobacionNombre));
		assertEquals(" Eliminación", texto(revision, R.id.txtComprobacionTipo));
		assertEquals(" " + utilidadesFecha.diaAMostrar(fecha(2)), texto(revision, R.id.txtComprobacionFecha));
		assertEquals(" 08:45 h.", texto(revision, R.id.txtComprobacionHora));
		assertEquals(" Sí", texto(revision, R.id.txtComprobacionRepetirAlarma));
		// The eighth-day row is shown for an elimination treatment.
		assertEquals(View.VISIBLE, revision.findViewById(R.id.txtComprobacionDia8).getVisibility());
		pulsar(revision, "OK");
		guardado = siguiente(revision);

		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		List<Long> esperadas0 = new ArrayList<Long>(), esperadas1 = new ArrayList<Long>();
		for (Kid kid : db.getKids()) {
			boolean prevencion = kid.getNombre().equals("Ana");
			List<Tratamiento> dias = db.getTratamientos(kid);
			assertEquals(prevencion ? 4 : 8, dias.size());
			// Day i is the start date plus i. For example, Luis's first day is fecha(2), with a
			// suffix-0 alarm at 08:45 and a suffix-1 alarm at 09:00; prevention days get only the
			// suffix-0 alarm.
			for (int i = 0; i < dias.size(); i++) {
				String dia = fecha((prevencion ? 1 : 2) + i);
				assertEquals(dia, dias.get(i).getFecha());
				esperadas0.add(momento(dia, prevencion ? "20:30" : "08:45"));
				if (!prevencion)
					esperadas1.add(momento(dia, "09:00"));
			}
		}
		db.close();
		// Ana's and Luis's times are added child by child while horasAlarmas returns one sorted
		// list, so esperadas0 is sorted to match. esperadas1 holds only Luis's days and is already
		// in date order.
		Collections.sort(esperadas0);
		assertEquals(esperadas0, horasAlarmas(".*_0"));
		assertEquals(esperadas1, horasAlarmas(".*_1"));

		pulsar(guardado, "OK");
		Activity lista = siguiente(guardado);
		assertTrue(lista instanceof TratamientosEnProceso);
		ListView kids = (ListView) lista.findViewById(R.id.listaKids);
		// The list must hold exactly the two children, Ana first.
		assertEquals(2, kids.getAdapter().getCount());
		assertEquals(Arrays.asList("Ana", "Luis"), Arrays.asList(((Kid) kids.getAdapter().getItem(0)).getNombre(),
				((Kid) kids.getAdapter().getItem(1)).getNombre()));
	}

	@Test
	public void nombreVacioONombreRepetidoNoAvanzan() throws Exception {
		// A null hora keeps the default time; only Ana's existence matters for the repeated-name
		// check.
		crearTratamiento("Ana", "PREVENCION", fecha(1), null, 0);
		Activity menu = abrir(Inicio.class);
		pulsar(menu, "Crear tratamiento");
		Activity nombre = siguiente(menu);
		assertTrue(nombre instanceof IntroducirNombre);

		// With the name field still empty, Siguiente shows a toast and starts no screen.
		pulsar(nombre, "Siguiente");
		assertEquals("El nombre no puede estar en blanco", ShadowToast.getTextOfLatestToast());
		assertNull(iniciada(nombre));

		((EditText) nombre.findViewById(R.id.edtNombre)).setText("Ana");
		// "Ana" was saved at the start of the test, so this name is refused as a duplicate.
		pulsar(nombre, "Siguiente");
		assertEquals("Ya existe un niño con ese nombre", ShadowToast.getTextOfLatestToast());
		assertNull(iniciada(nombre));
	}
}
