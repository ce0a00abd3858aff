/*
 * Checks the daily follow-up on VerTratamiento. It covers which day is highlighted, the actions
 * listed for that day, and refusing or confirming the day's tasks. It also covers confirming a
 * treatment's last day, which leads to a new treatment, an offer of prevention, or the end. One
 * DBAdapter is opened before each test and closed after it, and the helpers share it.
 */
package com.bravevan.goibipiojos_v2;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.bravevan.goibipiojos_v2.clases.DBAdapter;
import com.bravevan.goibipiojos_v2.clases.Tratamiento;
import com.bravevan.goibipiojos_v2.tratamientos.TratamientosEnProceso;
import com.bravevan.goibipiojos_v2.util.utilidadesFecha;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static com.bravevan.goibipiojos_v2.Usuario.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SeguimientoTest {

	/**
	 * Opened in abrirBD and closed in cerrarBD, so each test and helper reads through this one
	 * handle.
	 */
	private DBAdapter db;

	@Before
	public void abrirBD() {
		db = new DBAdapter(RuntimeEnvironment.getApplication());
	}

	@After
	public void cerrarBD() {
		db.close();
	}

	/**
	 * All stored days of the named child in the order that DBAdapter returns, which the tests
	 * treat as day order.
	 */
	private List<Tratamiento> dias(String nombre) {
		return db.getTratamientos(db.getKid(db.obtenerKidIdNombre(nombre)));
	}

	@Test
	public void elDiaDeHoySeMuestraYSeConfirma() throws Exception {
		crearTratamiento("Ana", "PREVENCION", fecha(0), "23:59", 0);
		int id = db.obtenerKidIdNombre("Ana");
		String alarmaDia1 = "goibi_" + id + "_0_0";
		// Today's 23:59 alarm exists only if that moment is still ahead when the test runs, so the
		// expected count is 1 before 23:59 and 0 after.
		boolean hayAlarma = momento(fecha(0), "23:59") >= System.currentTimeMillis();
		assertEquals(hayAlarma ? 1 : 0, horasAlarmas(alarmaDia1).size());

		Activity ver = ver(id);
		int seleccionado = ver.getResources().getColor(R.color.goibi_dia_seleccionado);
		// Day 1 is today, so its cell has the selected colour and day 2's cell does not.
		assertEquals(seleccionado, ((TextView) ver.findViewById(R.id.txt4Dia1)).getCurrentTextColor());
		assertFalse(seleccionado == ((TextView) ver.findViewById(R.id.txt4Dia2)).getCurrentTextColor());
		assertEquals("Ana", texto(ver, R.id.txtNombreMostrar));
		ListView acciones = (ListView) ver.findViewById(R.id.listaTratamiento);
		// The first prevention day lists two actions, identified by their drawables.
		assertEquals(Arrays.asList(R.drawable.lavar_1, R.drawable.tratamiento_p),
				Arrays.asList(acciones.getAdapter().getItem(0), acciones.getAdapter().getItem(1)));
		assertEquals(2, acciones.getAdapter().getCount());

		// Answering NO must leave the box unticked and the day stored as not completed.
		marcarTareas(ver, "NO");
		assertFalse(((CheckBox) ver.findViewById(R.id.checkTareasRealizadas)).isChecked());
		assertFalse(dias("Ana").get(0).isTratamientoCompletado());

		// SI marks the day completed, removes its alarm and shows a bubble that names tomorrow's
		// date at 23:59 as the next day.
		marcarTareas(ver, "SI");
		assertTrue(dias("Ana").get(0).isTratamientoCompletado());
		assertTrue(horasAlarmas(alarmaDia1).isEmpty());
		assertEquals("Día 1 completado", texto(ver, R.id.txtDiaCompletado));
		assertTrue(texto(ver, R.id.txtGloboDiaCompletado).endsWith(" " + utilidadesFecha.diaAMostrar(fecha(1)) + " a las 23:59 h."));
		pulsar(ver, "OK");
		assertEquals(TratamientosEnProceso.class.getName(), iniciada(ver).getComponent().getClassName());
	}

	@Test
	public void seMuestraElDiaDeHoyOElPrimeroOElUltimo() throws Exception {
		// Each case gives a name, a start offset from today and the cell that should be
		// highlighted. Starting tomorrow shows day 1, the first; starting 2 days ago shows day 3,
		// today; starting 9 days ago, past all 4 days, shows day 4, the last.
		String[][] casos = {{"Ana", "1", "txt4Dia1"}, {"Eva", "-2", "txt4Dia3"}, {"Luis", "-9", "txt4Dia4"}};
		for (String[] caso : casos) {
			crearTratamiento(caso[0], "PREVENCION", fecha(Integer.parseInt(caso[1])), "20:30", 0);
			Activity ver = ver(db.obtenerKidIdNombre(caso[0]));
			// The cell's id is looked up from its name in the resource table.
			int id = ver.getResources().getIdentifier(caso[2], "id", ver.getPackageName());
			assertEquals(caso[0], ver.getResources().getColor(R.color.goibi_dia_seleccionado),
					((TextView) ver.findViewById(id)).getCurrentTextColor());
		}
	}

	/** A treatment whose last day is today, with the other days done, and its last day confirmed. */
	private Activity terminado(String nombre, String tipo) throws Exception {
		int total = tipo.equals("PREVENCION") ? 4 : 8;
		// Starting 1 - total days from today puts the last day on today. For elimination, 1 - 8 =
		// -7, so the days run from -7 to 0.
		crearTratamiento(nombre, tipo, fecha(1 - total), "23:59", 0);
		// All days but the last are completed directly in the database. The last one is confirmed
		// through the screen, which leads to the end-of-treatment message.
		for (Tratamiento t : dias(nombre).subList(0, total - 1)) {
			t.setTratamientoCompletado(true);
			db.actualizarAccionTratamiento(t);
		}
		Activity ver = ver(db.obtenerKidIdNombre(nombre));
		marcarTareas(ver, "SI");
		assertNotNull(buscar(ver.getWindow().getDecorView(), "¡Tratamiento completado!"));
		return ver;
	}

	/**
	 * The child must now have total new days, none completed, dated desde + i from today. Each day
	 * has a main alarm only if its 23:59 moment is still ahead.
	 */
	private void comprobarNuevo(String nombre, int total, int desde) throws Exception {
		List<Tratamiento> nuevos = dias(nombre);
		assertEquals(total, nuevos.size());
		int id = db.obtenerKidIdNombre(nombre);
		for (int i = 0; i < total; i++) {
			assertFalse(nuevos.get(i).isTratamientoCompletado());
			assertEquals(fecha(desde + i), nuevos.get(i).getFecha());
			boolean futura = momento(fecha(desde + i), "23:59") >= System.currentTimeMillis();
			assertEquals(futura ? 1 : 0, horasAlarmas("goibi_" + id + "_" + i + "_0").size());
		}
	}

	@Test
	public void alTerminarSeEmpiezaOtroOSeAcaba() throws Exception {
		// Accepting a new elimination treatment starts 8 days from today, and after OK the daily
		// checkbox is visible again.
		Activity ver = terminado("Luis", "ELIMINACION");
		pulsar(ver, "Sí");
		comprobarNuevo("Luis", 8, 0);
		assertNotNull(buscar(ver.getWindow().getDecorView(), "Nuevo tratamiento de eliminación creado"));
		pulsar(ver, "OK");
		assertEquals(View.VISIBLE, ver.findViewById(R.id.checkTareasRealizadas).getVisibility());

		// Declining both the new treatment and prevention ends with "¡Enhorabuena!" and the day
		// grid hidden. Reopening the child shows the same, so the end state is stored.
		ver = terminado("Eva", "ELIMINACION");
		pulsar(ver, "No");
		assertNotNull(buscar(ver.getWindow().getDecorView(), "¿Quiere evitar que vuelvan los piojos?"));
		pulsar(ver, "No");
		assertNotNull(buscar(ver.getWindow().getDecorView(), "¡Enhorabuena!"));
		assertEquals(View.INVISIBLE, ver.findViewById(R.id.txt8Dia1).getVisibility());
		assertEquals(View.INVISIBLE, ver.findViewById(R.id.imgPieInfo).getVisibility());
		Activity otraVez = ver(db.obtenerKidIdNombre("Eva"));
		assertNotNull(buscar(otraVez.getWindow().getDecorView(), "¡Enhorabuena!"));

		// Declining a new elimination but accepting prevention creates 4 days starting today.
		ver = terminado("Leo", "ELIMINACION");
		pulsar(ver, "No");
		pulsar(ver, "Sí");
		comprobarNuevo("Leo", 4, 0);

		// Prevention's last day has two actions; answering "No" must leave it completed.
		ver = terminado("Sol", "PREVENCION");
		pulsar(ver, "No");
		otraVez = ver(db.obtenerKidIdNombre("Sol"));
		assertNotNull(buscar(otraVez.getWindow().getDecorView(), "¡Enhorabuena!"));

		// After a finished prevention treatment, the new one starts tomorrow (desde 1), while the
		// follow-ups to elimination above start today.
		ver = terminado("Ana", "PREVENCION");
		pulsar(ver, "Sí");
		comprobarNuevo("Ana", 4, 1);
		pulsar(ver, "OK");
		// OK after the new-treatment message leads to the treatment list.
		assertEquals(TratamientosEnProceso.class.getName(), iniciada(ver).getComponent().getClassName());
	}
}
