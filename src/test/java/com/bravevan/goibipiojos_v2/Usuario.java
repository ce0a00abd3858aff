package com.bravevan.goibipiojos_v2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bravevan.goibipiojos_v2.inicio.Inicio;
import com.bravevan.goibipiojos_v2.tratamientos.VerTratamiento;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does on the screens, for the tests: opening, tapping by the word shown, following
 * the activity that was started, and creating a treatment through the wizard.
 */
public final class Usuario {

	/** The extra that carries a child's id to the treatment screen. */
	public static final String ID = "com.bravevan.KID_ID_BUNDLE_KEY";

	public static <T extends Activity> T abrir(Class<T> clase, Intent intent) {
		return Robolectric.buildActivity(clase, intent).setup().get();
	}

	public static <T extends Activity> T abrir(Class<T> clase) {
		return Robolectric.buildActivity(clase).setup().get();
	}

	public static void esperar() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The intent that the screen started last, or null. */
	public static Intent iniciada(Activity a) {
		esperar();
		return shadowOf(a).getNextStartedActivity();
	}

	/** Opens the activity that a started, as Android would. */
	public static Activity siguiente(Activity a) throws Exception {
		Intent i = iniciada(a);
		assertNotNull("no se abrió ninguna pantalla desde " + a.getClass().getSimpleName(), i);
		return abrir(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
	}

	/** Taps the view that shows texto, or the clickable view around it. */
	public static void pulsar(View raiz, String texto) {
		View v = buscar(raiz, texto);
		if (v == null)
			fail("no se ve \"" + texto + "\"");
		while (!v.isClickable())
			v = (View) v.getParent();
		v.performClick();
		esperar();
	}

	public static void pulsar(Activity a, String texto) {
		pulsar(a.getWindow().getDecorView(), texto);
	}

	public static View buscar(View v, String texto) {
		if (v instanceof TextView && texto.contentEquals(((TextView) v).getText()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View encontrada = buscar(((ViewGroup) v).getChildAt(i), texto);
				if (encontrada != null)
					return encontrada;
			}
		return null;
	}

	/** Answers "SI" or "NO" on the confirmation dialog on view, which asks mensaje. */
	public static void responder(String mensaje, String respuesta) {
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(mensaje, shadowOf(dialogo).getMessage().toString());
		dialogo.getButton(respuesta.equals("SI") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		esperar();
	}

	/** Opens a child's treatment as the list, the alarm and the notification do. */
	public static Activity ver(int kidId) {
		return abrir(VerTratamiento.class, new Intent().putExtra(ID, kidId));
	}

	/** Ticks "tareas realizadas" on the day shown and answers the confirmation. */
	public static void marcarTareas(Activity ver, String respuesta) {
		((CheckBox) ver.findViewById(R.id.checkTareasRealizadas)).performClick();
		responder("¿Ha realizado todas las tareas de hoy?", respuesta);
	}

	public static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Today plus dias, as the app stores dates. */
	public static String fecha(int dias) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, dias);
		return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
	}

	public static long momento(String fecha, String hora) throws Exception {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm").parse(fecha + " " + hora).getTime();
	}

	public static List<ScheduledAlarm> alarmas() {
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		return shadowOf(am).getScheduledAlarms();
	}

	/** The times of the scheduled alarms whose name, "goibi_kid_day_suffix", matches patron. */
	public static List<Long> horasAlarmas(String patron) {
		List<Long> horas = new ArrayList<Long>();
		for (ScheduledAlarm alarma : alarmas())
			if (shadowOf(alarma.operation).getSavedIntent().getData().toString().matches(patron))
				horas.add(alarma.triggerAtTime);
		java.util.Collections.sort(horas);
		return horas;
	}

	/** On the date step: the date picker, set to fecha and accepted. */
	public static void elegirFecha(Activity a, String fecha) throws Exception {
		pulsar(a, "Cambiar fecha");
		DatePickerDialog dialogo = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(fecha));
		dialogo.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		esperar();
	}

	/**
	 * From the main menu through the wizard to the review screen. hora null keeps the time that
	 * the hour step shows; otherwise it is set on the repeat screen with repetir minutes.
	 */
	public static Activity hastaComprobacion(String nombre, String tipo, String fecha, String hora, int repetir) throws Exception {
		Activity a = abrir(Inicio.class);
		pulsar(a, "Crear tratamiento");
		a = siguiente(a);
		((EditText) a.findViewById(R.id.edtNombre)).setText(nombre);
		pulsar(a, "Siguiente");
		a = siguiente(a);
		((RadioButton) a.findViewById(tipo.equals("PREVENCION") ? R.id.radioPrevencion : R.id.radioEliminacion)).performClick();
		pulsar(a, "Siguiente");
		a = siguiente(a);
		elegirFecha(a, fecha);
		pulsar(a, "Siguiente");
		a = siguiente(a);
		if (hora != null) {
			pulsar(a, "Cambiar hora");
			a = siguiente(a);
			TimePicker reloj = (TimePicker) a.findViewById(R.id.timePicker1);
			reloj.setHour(Integer.parseInt(hora.substring(0, 2)));
			reloj.setMinute(Integer.parseInt(hora.substring(3, 5)));
			if (repetir > 0) {
				((CheckBox) a.findViewById(R.id.checkBox1)).performClick();
				((Spinner) a.findViewById(R.id.spinnerMinutos)).setSelection(repetir / 5);
			}
		}
		pulsar(a, "Siguiente");
		return siguiente(a);
	}

	/** Creates a treatment through the wizard and returns the "saved" screen. */
	public static Activity crearTratamiento(String nombre, String tipo, String fecha, String hora, int repetir) throws Exception {
		Activity comprobacion = hastaComprobacion(nombre, tipo, fecha, hora, repetir);
		pulsar(comprobacion, "OK");
		return siguiente(comprobacion);
	}
}
