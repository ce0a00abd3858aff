/*
 * Checks the reminders that a saved treatment produces. Firing a day's alarm opens AlarmClock and
 * posts a notification that leads to VerTratamiento, and snoozing uses the repeat minutes. Pending
 * alarms come back after a reboot or when the app is opened, and the home-screen badge counts the
 * days due. Each test builds its data through the wizard helpers in Usuario and reads alarms,
 * notifications and started activities from Robolectric's shadows. Alarms are identified by the
 * data string of their saved intent, "goibi_kid_day_suffix".
 */
package com.bravevan.goibipiojos_v2;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.bravevan.goibipiojos_v2.alertas.AlarmClock;
import com.bravevan.goibipiojos_v2.clases.DBAdapter;
import com.bravevan.goibipiojos_v2.clases.Tratamiento;
import com.bravevan.goibipiojos_v2.inicio.BadgeWidgetProvider;
import com.bravevan.goibipiojos_v2.inicio.Launcher;
import com.bravevan.goibipiojos_v2.tratamientos.VerTratamiento;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.List;

import static com.bravevan.goibipiojos_v2.Usuario.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AvisosTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Returns the scheduled alarm whose saved intent's data string equals nombre exactly, or null
	 * when none does; the tests use null to show that an alarm was cancelled.
	 */
	private static ScheduledAlarm alarma(String nombre) {
		for (ScheduledAlarm a : alarmas())
			if (shadowOf(a.operation).getSavedIntent().getData().toString().equals(nombre))
				return a;
		return null;
	}

	/**
	 * Uses a short-lived DBAdapter that is closed before returning.
	 */
	private int idDe(String nombre) {
		DBAdapter db = new DBAdapter(app);
		int id = db.obtenerKidIdNombre(nombre);
		db.close();
		return id;
	}

	private List<Notification> notificaciones() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void laAlarmaDeUnDiaPendienteAvisaYLaDeUnDiaHechoNo() throws Exception {
		crearTratamiento("Ana", "PREVENCION", fecha(1), "20:30", 0);
		int id = idDe("Ana");
		// Drops the activities started while the wizard ran, so the next started activity read
		// below is the one that the alarm opens.
		shadowOf(app).clearNextStartedActivities();

		// Day index 0 with suffix 0 is the first day's main alarm. The treatment starts tomorrow
		// at 20:30, so this alarm is still scheduled.
		ScheduledAlarm dia1 = alarma("goibi_" + id + "_0_0");
		// Kept so that the same intent can be broadcast again after the day is confirmed.
		Intent aviso = shadowOf(dia1.operation).getSavedIntent();
		dia1.operation.send();
		// Idling the main looper lets the receiver run and start its activity before the checks.
		esperar();
		Intent abierta = shadowOf(app).getNextStartedActivity();
		assertEquals(AlarmClock.class.getName(), abierta.getComponent().getClassName());
		assertEquals(1, notificaciones().size());
		Notification n = notificaciones().get(0);
		assertEquals("Tiene tareas pendientes.", shadowOf(n).getContentText().toString());
		Intent alPulsar = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(VerTratamiento.class.getName(), alPulsar.getComponent().getClassName());
		// The default of -1 makes a missing id extra fail the check instead of matching by chance.
		assertEquals(id, alPulsar.getIntExtra(ID, -1));

		Activity alarmaAbierta = abrir(AlarmClock.class, abierta);
		assertEquals("Ana", texto(alarmaAbierta, R.id.txtNombreMostrar));
		// Taken before the tap so the snooze delay can be measured. With no repeat minutes chosen,
		// the snooze is expected at 10 minutes: trigger minus antes must lie in [600000, 605000)
		// ms, and the 5 s margin covers time spent in the test.
		long antes = System.currentTimeMillis();
		pulsar(alarmaAbierta, "Posponer");
		assertTrue(alarmaAbierta.isFinishing());
		long pospuesta = alarma("goibi_" + id + "_0_snooze").triggerAtTime - antes;
		assertTrue(pospuesta >= 10 * 60000 && pospuesta < 10 * 60000 + 5000);

		// A fresh AlarmClock is opened from the same intent because the previous one finished when
		// snoozed.
		alarmaAbierta = abrir(AlarmClock.class, abierta);
		pulsar(alarmaAbierta, "Aceptar");
		abierta = iniciada(alarmaAbierta);
		assertEquals(VerTratamiento.class.getName(), abierta.getComponent().getClassName());
		assertEquals(id, abierta.getIntExtra(ID, -1));

		// Confirmed day: its alarm is gone, and a late delivery opens and posts nothing.
		marcarTareas(abrir(VerTratamiento.class, abierta), "SI");
		assertNull(alarma("goibi_" + id + "_0_0"));
		assertEquals(0, notificaciones().size());
		// Clears the started activities first, so the null check below sees only what the
		// redelivery starts.
		shadowOf(app).clearNextStartedActivities();
		app.sendBroadcast(aviso);
		esperar();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(0, notificaciones().size());
	}

	@Test
	public void posponerUsaLosMinutosDeRepeticion() throws Exception {
		// Uses 15 repeat minutes. The hand-built intent targets day index 2 through the
		// TRATAMIENTO_ID extra, so the snooze is named "_2_snooze" and must fire 15 minutes after
		// antes, within the same 5 s margin.
		crearTratamiento("Luis", "ELIMINACION", fecha(1), "08:00", 15);
		int id = idDe("Luis");
		Intent intent = new Intent().putExtra(ID, id).putExtra("com.bravevan.TRATAMIENTO_ID", 2);
		long antes = System.currentTimeMillis();
		pulsar(abrir(AlarmClock.class, intent), "Posponer");
		long pospuesta = alarma("goibi_" + id + "_2_snooze").triggerAtTime - antes;
		assertTrue(pospuesta >= 15 * 60000 && pospuesta < 15 * 60000 + 5000);
	}

	@Test
	public void alReiniciarOAbrirLaAppSeVuelvenAPonerLasAlarmasPendientes() throws Exception {
		crearTratamiento("Ana", "PREVENCION", fecha(1), "20:30", 0);
		DBAdapter db = new DBAdapter(app);
		// Day index 1, dated two days ahead, is marked completed directly in the database, so only
		// the days at offsets 1, 3 and 4 should get their alarms back.
		Tratamiento dia2 = db.getTratamientos(db.getKid(db.obtenerKidIdNombre("Ana"))).get(1);
		dia2.setTratamientoCompletado(true);
		db.actualizarAccionTratamiento(dia2);
		db.close();
		List<Long> esperadas = new ArrayList<Long>();
		for (int dia : new int[] {1, 3, 4})
			esperadas.add(momento(fecha(dia), "20:30"));
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

		// Two triggers are checked in turn: a BOOT_COMPLETED broadcast and opening Launcher. Every
		// alarm is cancelled before each one, so the alarms found afterwards were set by that
		// trigger alone.
		for (Runnable arranque : new Runnable[] {
				() -> app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)),
				() -> abrir(Launcher.class)}) {
			for (ScheduledAlarm a : alarmas())
				am.cancel(a.operation);
			arranque.run();
			esperar();
			// The pattern matches each day's main alarm (suffix 0). horasAlarmas sorts the times,
			// which matches the date order of esperadas.
			assertEquals(esperadas, horasAlarmas(".*_0"));
		}
	}

	@Test
	public void elWidgetCuentaLosDiasPendientes() throws Exception {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// BadgeWidgetProvider.onUpdate returns early when no widget exists, so one widget is
		// registered before any data is saved.
		int widget = widgets.createWidget(BadgeWidgetProvider.class, R.layout.widget_layout);
		// Starting today at 23:59 makes day 1 due and unfinished while the later days are in the
		// future, so the badge reads 1.
		crearTratamiento("Ana", "PREVENCION", fecha(0), "23:59", 0);
		assertEquals("1", ((TextView) widgets.getViewFor(widget).findViewById(R.id.txtCount)).getText().toString());

		// Confirming today's tasks must refresh the widget to 0 without the test calling onUpdate.
		marcarTareas(ver(idDe("Ana")), "SI");
		assertEquals("0", ((TextView) widgets.getViewFor(widget).findViewById(R.id.txtCount)).getText().toString());

		shadowOf(app).clearNextStartedActivities();
		// The click goes to the root layout, which carries the pending intent that should start
		// Launcher.
		widgets.getViewFor(widget).findViewById(R.id.rlayout).performClick();
		esperar();
		assertEquals(Launcher.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
