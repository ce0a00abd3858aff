/*
 * Confirms that a treatment was saved. Its main button depends on the boolean "actualizado" extra:
 * for an update it acts like Back, otherwise it opens TratamientosEnProceso and finishes itself.
 */
package com.bravevan.goibipiojos_v2.crear_tratamiento;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bravevan.goibipiojos_v2.R;
import com.bravevan.goibipiojos_v2.inicio.Inicio;
import com.bravevan.goibipiojos_v2.instrucciones.Instrucciones;
import com.bravevan.goibipiojos_v2.tratamientos.TratamientosEnProceso;

public class TratamientoGuardado extends Activity{
	private boolean actualizado;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pantalla_introducir_guardado);
		 Intent intent = getIntent();
	     // A missing extra reads as false, which takes the new-treatment path.
	     actualizado = intent.getBooleanExtra("actualizado", false);
	 
	}
	public void btn1Pulsado(View v){
		if(actualizado)
			this.onBackPressed();
		else{
			Intent i= new Intent(TratamientoGuardado.this, TratamientosEnProceso.class);
			startActivity(i);
			// finish keeps this confirmation out of the back stack behind the list.
			finish();
		}
	}
	
	
	public void btnHomePulsado(View v){
		Intent i= new Intent(this, Inicio.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
	public void btnInformacionPulsado(View v){
		Intent i= new Intent(this, Instrucciones.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
	public void btnCinfaPulsado(View v){
		String url = "http://www.pharma-company.example";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}
}
