/*
 * Drives the treatment list. Each row shows its treatment type and has buttons to view, edit or
 * delete the child. Editing and going straight to the treatment saves nothing new. Editing with
 * "Modificar datos" renames the child under the same id and rebuilds its days and alarms from the
 * new start date. Deleting asks for confirmation, and only SI removes the child, the row and its
 * alarms.
 */
package com.bravevan.goibipiojos_v2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;

import com.bravevan.goibipiojos_v2.clases.DBAdapter;
import com.bravevan.goibipiojos_v2.clases.Kid;
import com.bravevan.goibipiojos_v2.clases.Tratamiento;
import com.bravevan.goibipiojos_v2.crear_tratamiento.TratamientoGuardado;
import com.bravevan.goibipiojos_v2.tratamientos.TratamientosEnProceso;
import com.bravevan.goibipiojos_v2.tratamientos.VerTratamiento;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.bravevan.goibipiojos_v2.Usuario.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TratamientosEnProcesoTest {

	/**
	 * Climbs from the text view that shows the name to the ListView's direct child. Later searches
	 * for "Ver", "Editar" or "Borrar" therefore stay within that child's row.
	 */
	private static View fila(Activity lista, String nombre) {
		View v = buscar(lista.findViewById(R.id.listaKids), nombre);
		while (!(v.getParent() instanceof ListView))
			v = (View) v.getParent();
		return v;
	}

	@Test
	public void listaVerEditarYBorrar() throws Exception {
		crearTratamiento("Ana", "PREVENCION", fecha(3), "20:30", 0);
		crearTratamiento("Luis", "ELIMINACION", fecha(1), "08:00", 0);
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		// Both ids are kept, to show later that renaming keeps Ana's id and that deleting removes
		// every alarm of Luis.
		int idAna = db.obtenerKidIdNombre("Ana"), idLuis = db.obtenerKidIdNombre("Luis");

		Activity lista = abrir(TratamientosEnProceso.class);
		assertEquals("Tratamiento de prevención", ((TextView) fila(lista, "Ana").findViewById(R.id.txtTratamientoLista)).getText());
		assertEquals("Tratamiento de eliminación", ((TextView) fila(lista, "Luis").findViewById(R.id.txtTratamientoLista)).getText());

		pulsar(fila(lista, "Luis"), "Ver");
		Activity ver = siguiente(lista);
		assertTrue(ver instanceof VerTratamiento);
		assertEquals("Luis", texto(ver, R.id.txtNombreMostrar));

		// Editar y OK: guarda el niño tal cual y abre su tratamiento.
		pulsar(fila(lista, "Luis"), "Editar");
		Activity edicion = siguiente(lista);
		// Editing opens the review screen with its saved-data header instead of the wizard.
		assertEquals("Datos del tratamiento guardado", texto(edicion, R.id.txtIntroducirComprobacionBold));
		pulsar(edicion, "Ir al tratamiento");
		Intent abierta = iniciada(edicion);
		assertEquals(VerTratamiento.class.getName(), abierta.getComponent().getClassName());
		assertEquals(idLuis, abierta.getIntExtra(ID, -1));

		// Editar y Modificar datos: nuevo nombre y fecha de inicio dos días antes de hoy.
		lista = abrir(TratamientosEnProceso.class);
		pulsar(fila(lista, "Ana"), "Editar");
		edicion = siguiente(lista);
		pulsar(edicion, "Modificar datos");
		Activity nombre = siguiente(edicion);
		((EditText) nombre.findViewById(R.id.edtNombre)).setText("Anabel");
		pulsar(nombre, "Siguiente");
		Activity tipo = siguiente(nombre);
		// The type and hour steps are passed unchanged, which keeps prevention at 20:30.
		pulsar(tipo, "Siguiente");
		Activity fecha = siguiente(tipo);
		// Moves the start to two days before today, so some rebuilt days are already past.
		elegirFecha(fecha, fecha(-2));
		pulsar(fecha, "Siguiente");
		Activity hora = siguiente(fecha);
		pulsar(hora, "Siguiente");
		Activity revision = siguiente(hora);
		pulsar(revision, "OK");
		assertTrue(siguiente(revision) instanceof TratamientoGuardado);

		// The rename keeps the id, and the old name no longer resolves (-1).
		assertEquals(idAna, db.obtenerKidIdNombre("Anabel"));
		assertEquals(-1, db.obtenerKidIdNombre("Ana"));
		List<Long> esperadas = new ArrayList<Long>();
		List<Tratamiento> dias = db.getTratamientos(db.getKid(idAna));
		assertEquals(4, dias.size());
		// Day i is i - 2 days from today, and only days whose 20:30 is still ahead have an alarm:
		// the days at -2 and -1 never do, today's does only before 20:30, and tomorrow's always
		// does.
		for (int i = 0; i < 4; i++) {
			assertEquals(fecha(i - 2), dias.get(i).getFecha());
			if (momento(fecha(i - 2), "20:30") >= System.currentTimeMillis())
				esperadas.add(momento(fecha(i - 2), "20:30"));
		}
		// \d matches a single-digit day index, which covers the 4 prevention days.
		assertEquals(esperadas, horasAlarmas("goibi_" + idAna + "_\\d_0"));

		// Borrar: NO no cambia nada; SI borra el niño, sus días y sus alarmas.
		lista = abrir(TratamientosEnProceso.class);
		pulsar(fila(lista, "Luis"), "Borrar");
		responder("¿Seguro que desea borrar el tratamiento?", "NO");
		// Answering NO leaves both children stored.
		assertEquals(2, db.getKids().size());
		pulsar(fila(lista, "Luis"), "Borrar");
		responder("¿Seguro que desea borrar el tratamiento?", "SI");
		List<Kid> quedan = db.getKids();
		assertEquals(1, quedan.size());
		assertEquals("Anabel", quedan.get(0).getNombre());
		// The open list drops the row without being reopened.
		assertEquals(1, ((ListView) lista.findViewById(R.id.listaKids)).getAdapter().getCount());
		// No alarm of any day or suffix may remain for Luis's id.
		assertTrue(horasAlarmas("goibi_" + idLuis + "_.*").isEmpty());
		db.close();
	}
}
