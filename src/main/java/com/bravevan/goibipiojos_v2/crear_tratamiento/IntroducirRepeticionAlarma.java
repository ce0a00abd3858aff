/*
 * Edits three values on SharedObjects.kidTemporal: the alarm time, whether it repeats, and the
 * repeat interval. onCreate loads the stored HH:MM into a 24-hour TimePicker, or stores the
 * current time when none exists. It then wires listeners that write each change straight back to
 * kidTemporal: the picker sets the time, the check box the repeat flag, and the spinner the
 * interval in five-minute steps. The forward button reads the picker once more, then opens
 * IntroducirComprobacion without history and finishes itself.
 */
package com.bravevan.goibipiojos_v2.crear_tratamiento;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.bravevan.goibipiojos_v2.R;
import com.bravevan.goibipiojos_v2.clases.SharedObjects;
import com.bravevan.goibipiojos_v2.inicio.Inicio;
import com.bravevan.goibipiojos_v2.instrucciones.Instrucciones;
import com.bravevan.goibipiojos_v2.util.TextoBold;

import java.util.Calendar;

public class IntroducirRepeticionAlarma extends Activity {
	private int mhour, mminute;
	private TimePicker timePicker1;
	private CheckBox checkBox1;
	private Spinner spinnerMinutos;
	private ArrayAdapter<String> adapter2;
	/**
	 * Last interval chosen in the spinner, in minutes, from 0 to 55.
	 */
	private int minutosRepeticion = 0;
	/**
	 * HH:MM text of the picker's time, rebuilt on each change.
	 */
	private String hora = "";
	private TextoBold paso1, paso2, paso3, paso4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pantalla_introducir_hora_repeticion);
		colorearCabecera();
		timePicker1 = (TimePicker) findViewById(R.id.timePicker1);
		timePicker1.setIs24HourView(true);

		// Obtener la hora actual
		final Calendar c = Calendar.getInstance();

		Log.e("#### IntroducirHoraRepeticion", "hora: "+SharedObjects.kidTemporal.getHora());
		
		// With no stored time, the current time is saved at once, so kidTemporal holds a time even
		// if the picker is never touched.
		if (SharedObjects.kidTemporal.getHora().length() == 0) {
			mhour = c.get(Calendar.HOUR_OF_DAY);
			mminute = c.get(Calendar.MINUTE);
			hora = pad(mhour) + ":" + pad(mminute);
			SharedObjects.kidTemporal.setHora(hora);
		} else {
			// The stored time must be HH:MM as pad builds it: "07:45" gives hour 7 and minute 45.
			mhour = hora(SharedObjects.kidTemporal.getHora());
			mminute = minutos(SharedObjects.kidTemporal.getHora());
		}

		timePicker1.setCurrentHour(mhour);
		timePicker1.setCurrentMinute(mminute);
		timePicker1.clearFocus();
		timePicker1.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

			public void onTimeSet(TimePicker view, int selectedHour,
					int selectedMinute) {
				mhour = selectedHour;
				mminute = selectedMinute;

				hora = pad(mhour) + ":" + pad(mminute);
				SharedObjects.kidTemporal.setHora(hora);
				Log.e("#### IntroducirHoraRepeticion", "hora: "+SharedObjects.kidTemporal.getHora());
			}

			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay,
					int minute) {

				// Every change rewrites kidTemporal, so the stored time tracks the picker without
				// waiting for the forward button.
				hora = pad(hourOfDay) + ":" + pad(minute);
				SharedObjects.kidTemporal.setHora(hora);
			}
		});

		checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		checkBox1.setChecked(SharedObjects.kidTemporal.isRepeticion());
		checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SharedObjects.kidTemporal.setRepeticion(isChecked);
				Log.e("#### IntroducirHoraRepeticion", "Repetir: "+SharedObjects.kidTemporal.isRepeticion());
			}
		});
		spinnerMinutos = (Spinner) findViewById(R.id.spinnerMinutos);
		String txtMinutos = " min.";
		// Twelve entries, "0 min." to "55 min.". Entry i stands for i*5 minutes, matching the
		// position*5 in the listener.
		String[] minutos = new String[12];
		for (int i = 0; i < 12; i++) {
			minutos[i] = (i * 5) + txtMinutos;
		}

		spinnerMinutos
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int posicion, long arg3) {
						// Position maps to minutes: position 3 gives 15.
						minutosRepeticion = posicion * 5;
						SharedObjects.kidTemporal
								.setRepetir_minutos(minutosRepeticion);
						Log.e("#### IntroducirHoraRepeticion", "minutosRepeticion : "+SharedObjects.kidTemporal
								.getRepetir_minutos());
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						
					}
				});
		adapter2 = new ArrayAdapter<String>(getApplicationContext(),
				android.R.layout.simple_spinner_item, minutos);
		adapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
		spinnerMinutos.setAdapter(adapter2);
		Log.e("#### IntroducirHoraRepeticion", "minutos repeticion: "+SharedObjects.kidTemporal.getRepetir_minutos());
		// Restores the stored interval as a position: 15 minutes gives position 3. A value between
		// steps is cut down, so 17 also gives 3, shown as "15 min.".
		spinnerMinutos.setSelection((SharedObjects.kidTemporal.getRepetir_minutos()/5));
	}

	/**
	 * Parses the hour from the first two characters of an HH:MM string. A shorter string throws
	 * StringIndexOutOfBoundsException; non-digits throw NumberFormatException.
	 */
	public static int hora(String hora) {
		int h = Integer.parseInt(hora.substring(0, 2));
		return h;
	}

	/**
	 * Parses the minute from the two characters after the colon: "09:05" gives 5.
	 */
	public static int minutos(String hora) {
		int m = Integer.parseInt(hora.substring(3, 5));
		return m;
	}

	/**
	 * Left-pads to two digits so hora and minutos can read fixed positions: 5 gives "05".
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	public void btnPiePulsado(View v) {
		// Clearing focus lets the picker commit a value still being typed into its fields, so the
		// read below sees it. The time is then saved again straight from the picker rather than
		// relying on the listener.
		timePicker1.clearFocus();
		hora = pad(timePicker1.getCurrentHour()) + ":"
				+ pad(timePicker1.getCurrentMinute());
		SharedObjects.kidTemporal.setHora(hora);
		Log.e("#### IntroducirHoraRepeticion", "hora Pie: "+SharedObjects.kidTemporal.getHora());
		Intent i = new Intent(IntroducirRepeticionAlarma.this,
				IntroducirComprobacion.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(i);
		finish();
	}

	private void colorearCabecera(){
		paso1=(TextoBold) findViewById(R.id.txtPaso1);
		paso2=(TextoBold) findViewById(R.id.txtPaso2);
		paso3=(TextoBold) findViewById(R.id.txtPaso3);
		paso4=(TextoBold) findViewById(R.id.txtPaso4);
		
		paso1.setTextColor(getResources().getColor(R.color.goibi_grey));
		paso2.setTextColor(getResources().getColor(R.color.goibi_grey));
		paso3.setTextColor(getResources().getColor(R.color.goibi_grey));
		paso4.setTextColor(getResources().getColor(R.color.goibi_blue));
	}

	public void btnHomePulsado(View v) {
		Intent i = new Intent(this, Inicio.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	public void btnInformacionPulsado(View v) {
		Intent i = new Intent(this, Instrucciones.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	public void btnCinfaPulsado(View v) {
		String url = "http://www.pharma-company.example";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}
}
