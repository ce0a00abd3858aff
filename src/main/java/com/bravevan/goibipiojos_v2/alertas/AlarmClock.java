/*
 * Full-screen reminder shown when a treatment alarm fires. It reads the kid and treatment ids from
 * the launching intent, loads the kid, shows the kid's name and treatment type, and plays an alarm
 * sound over the lock screen until the activity is destroyed. Accepting opens VerTratamiento for
 * the same ids. Postponing closes the screen and has GeneradorAlarmas schedule a snooze alarm.
 */
package com.bravevan.goibipiojos_v2.alertas;

import android.app.Activity;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bravevan.goibipiojos_v2.R;
import com.bravevan.goibipiojos_v2.clases.DBAdapter;
import com.bravevan.goibipiojos_v2.clases.Kid;
import com.bravevan.goibipiojos_v2.tratamientos.VerTratamiento;
import com.bravevan.goibipiojos_v2.util.TextoBold;
import com.bravevan.goibipiojos_v2.util.TextoBold2;

public class AlarmClock extends Activity {
	private Kid kid;
	private int kid_id, tratamiento_id;
	/**
	 * Started in onCreate and stopped in onDestroy; it stays null when neither a default alarm
	 * sound nor a default ringtone can be resolved.
	 */
	private Ringtone r;
	private Window wind;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e("#### AlarmClock", "abriendo activity alarm clock");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pantalla_alarm_clock);
		
		// AlertaReceiver sends both ids; -1 marks a missing extra and is passed on unchanged.
		kid_id = getIntent().getIntExtra("com.bravevan.KID_ID_BUNDLE_KEY", -1);
		tratamiento_id = getIntent().getIntExtra("com.bravevan.TRATAMIENTO_ID", -1);
		
		DBAdapter db =  new DBAdapter(this);
		kid = db.getKid(kid_id);
		db.close();
		
		TextoBold2 txtNombre = (TextoBold2)findViewById(R.id.txtNombreMostrar);
		TextoBold txtTratamiento = (TextoBold)findViewById(R.id.txtTratamientoMostrar);
	
		
		txtNombre.setText(kid.getNombre());
		// Any value other than exactly PREVENCION is shown as the elimination treatment.
		if(kid.getTratamiento().equals("PREVENCION")){
			txtTratamiento.setText(getResources().getString(R.string.tratamientos_lista_tratamiento_prevencion));
		}
		else{
			txtTratamiento.setText(getResources().getString(R.string.tratamientos_lista_tratamiento_eliminacion));
		}

		
		Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

		r = RingtoneManager.getRingtone(getApplicationContext(), notification);
		// Falls back to the default phone ringtone when there is no alarm sound; if that is
		// missing too, the screen shows silently.
		if(r != null)
			r.play();
		else{
			notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
			r = RingtoneManager.getRingtone(getApplicationContext(), notification);
			if(r != null){
				r.play();
			}
		}
		
		
		wind = this.getWindow();
		// Lets the alarm turn the screen on and appear above the lock screen when the device is
		// locked.
		wind.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		wind.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		wind.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		
	}
	
	@Override
	protected void onDestroy() {
		if(r != null)
			r.stop();
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	public void btnAceptarPulsado(View v){
		Intent intent = new Intent(this, VerTratamiento.class);
		Bundle mBundle = new Bundle();
		mBundle.putInt("com.bravevan.KID_ID_BUNDLE_KEY", kid_id);
		mBundle.putInt("com.bravevan.TRATAMIENTO_ID", tratamiento_id);
		intent.putExtras(mBundle );
		// CLEAR_TOP removes activities above an existing VerTratamiento in the task before it is
		// shown.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	public void btnPosponerPulsado(View v){
		finish();
		// The kid's repeat minutes become the snooze delay; posponerAlarma uses 10 minutes when
		// that value is zero or negative.
		GeneradorAlarmas.posponerAlarma(this, kid_id, tratamiento_id, kid.getRepetir_minutos());
	}
	
	public void btnGoibiPulsado(View v){
		
	}
	public void btnCinfaPulsado(View v){
		
	}
}
