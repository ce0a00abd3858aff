/*
 * Displays the alarm time for the treatment being built in SharedObjects.kidTemporal, with step
 * four of the four-step header highlighted. onCreate takes the stored time, or the current time as
 * HH:MM when none is stored. Both forward buttons write that text back to kidTemporal before
 * leaving, so the next screen reads it from there. Each one starts its screen without history and
 * finishes this one.
 */
package com.bravevan.goibipiojos_v2.crear_tratamiento;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bravevan.goibipiojos_v2.R;
import com.bravevan.goibipiojos_v2.clases.SharedObjects;
import com.bravevan.goibipiojos_v2.inicio.Inicio;
import com.bravevan.goibipiojos_v2.instrucciones.Instrucciones;
import com.bravevan.goibipiojos_v2.util.Texto2;
import com.bravevan.goibipiojos_v2.util.TextoBold;

import java.util.Calendar;

public class IntroducirHora extends Activity {
	private TextoBold paso1, paso2, paso3, paso4;
	/**
	 * Filled only when kidTemporal has no time yet.
	 */
	private int mHour, mMinute;
	private Texto2 txtAlarma;
	/**
	 * The HH:MM text shown on screen and saved by both forward buttons. It is fixed in onCreate,
	 * so the value saved is always the one displayed.
	 */
	private String hora;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pantalla_introducir_hora_alarma);
		colorearCabecera();
		txtAlarma=(Texto2) findViewById(R.id.txtHoraAlarma);
		final Calendar c = Calendar.getInstance();
		// An empty stored time means none was chosen yet, so the current time is used: 9:05
		// becomes "09:05".
		if(SharedObjects.kidTemporal.getHora().length()==0){
		// Obtener la hora actual
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		hora=pad(mHour) + ":" + pad(mMinute);
		}else{
			hora=SharedObjects.kidTemporal.getHora();
		}
		txtAlarma.setText(hora);
	}
	
	public void btnHoraPulsado(View v){
		
		// Saves the time and opens the repetition screen, whose picker starts from this saved
		// value.
		SharedObjects.kidTemporal.setHora(hora);
		Intent i= new Intent(IntroducirHora.this, IntroducirRepeticionAlarma.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(i);
		finish();
	}
	
	public void btnPiePulsado(View v){
		SharedObjects.kidTemporal.setHora(hora);
		// Skips the repetition screen and goes straight to IntroducirComprobacion with the time as
		// shown.
		Intent i= new Intent(IntroducirHora.this, IntroducirComprobacion.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(i);
		finish();
	}
	
	/**
	 * Left-pads to two digits: 7 gives "07", 23 gives "23".
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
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
		// NEW_TASK with CLEAR_TOP returns to an existing Inicio by dropping the screens above it
		// in its task.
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
