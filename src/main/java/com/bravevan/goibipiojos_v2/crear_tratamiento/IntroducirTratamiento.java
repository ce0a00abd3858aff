/*
 * Handles the second step: choosing prevention or elimination treatment for
 * SharedObjects.kidTemporal. onCreate checks the radio button matching the stored value. The
 * forward button writes the checked choice back as "PREVENCION" or "ELIMINACION", then opens
 * IntroducirFecha without history and finishes itself.
 */
package com.bravevan.goibipiojos_v2.crear_tratamiento;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bravevan.goibipiojos_v2.R;
import com.bravevan.goibipiojos_v2.clases.SharedObjects;
import com.bravevan.goibipiojos_v2.inicio.Inicio;
import com.bravevan.goibipiojos_v2.instrucciones.Instrucciones;
import com.bravevan.goibipiojos_v2.util.TextoBold;

public class IntroducirTratamiento extends Activity {
	private RadioGroup radioGroup;
	private RadioButton radioPrevencion, radioEliminacion;
	private TextoBold paso1, paso2, paso3, paso4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pantalla_introducir_tratamiento);
		colorearCabecera();
		radioGroup = (RadioGroup) findViewById(R.id.radioGroupTratamiento);
		
		radioPrevencion= (RadioButton) findViewById(R.id.radioPrevencion);
		radioEliminacion=(RadioButton) findViewById(R.id.radioEliminacion);
		// Only the exact value "PREVENCION" selects prevention. Any other stored value, including
		// an empty one, preselects elimination.
		if(SharedObjects.kidTemporal.getTratamiento().equals("PREVENCION")){
			radioEliminacion.setChecked(false);
			radioPrevencion.setChecked(true);
		}else{
			radioEliminacion.setChecked(true);
			radioPrevencion.setChecked(false);
		}

	}

	public void btnPiePulsado(View v) {
		// Anything but the elimination button, including no button checked, is saved as
		// "PREVENCION", so kidTemporal always ends with one of the two values.
		if (radioGroup.getCheckedRadioButtonId() == R.id.radioEliminacion)
			SharedObjects.kidTemporal.setTratamiento("ELIMINACION");
		else
			SharedObjects.kidTemporal.setTratamiento("PREVENCION");

		Log.i("####", SharedObjects.kidTemporal.getTratamiento());
		Intent i1 = new Intent(IntroducirTratamiento.this,
				IntroducirFecha.class);
		i1.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(i1);
		finish();
	}

	private void colorearCabecera(){
		paso1=(TextoBold) findViewById(R.id.txtPaso1);
		paso2=(TextoBold) findViewById(R.id.txtPaso2);
		paso3=(TextoBold) findViewById(R.id.txtPaso3);
		paso4=(TextoBold) findViewById(R.id.txtPaso4);
		
		// Step two of the four-step header is blue, the others grey.
		paso1.setTextColor(getResources().getColor(R.color.goibi_grey));
		paso2.setTextColor(getResources().getColor(R.color.goibi_blue));
		paso3.setTextColor(getResources().getColor(R.color.goibi_grey));
		paso4.setTextColor(getResources().getColor(R.color.goibi_grey));
	}
	/**
	 * Returns to Inicio. Nothing here clears the draft held in kidTemporal.
	 */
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

	/**
	 * Opens the fixed web address in whatever app handles ACTION_VIEW.
	 */
	public void btnCinfaPulsado(View v) {
		String url = "http://www.pharma-company.example";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

}
