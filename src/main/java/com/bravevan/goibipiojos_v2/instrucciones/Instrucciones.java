/*
 * Information screen opened from the main menu. It shows the tutorial layout with its header text
 * and footer image hidden, and its buttons send an email to a fixed contact address, return to the
 * main menu, or open a web page in the browser.
 */
package com.bravevan.goibipiojos_v2.instrucciones;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bravevan.goibipiojos_v2.R;
import com.bravevan.goibipiojos_v2.inicio.Inicio;
import com.bravevan.goibipiojos_v2.util.TextoBold;

public class Instrucciones extends Activity {
	ImageView instrucciones;
	TextoBold txtCabecera,txtBoton;
	ImageView imagenInfo;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pantalla_tutorial);
		
		System.gc();
		
   
		// Both views are in the layout but hidden here; if the layout lacked either id,
		// findViewById would return null and the next call would throw.
		txtCabecera = (TextoBold)findViewById(R.id.txtCabecera);
		txtCabecera.setVisibility(View.INVISIBLE);
		
		imagenInfo = (ImageView)findViewById(R.id.imgPieInfo);
		imagenInfo.setVisibility(View.INVISIBLE);
	}
	
	public void btnContactaPulsado(View v) {
		// ACTION_SEND with type text/html plus a chooser lets the user pick any mail-capable app
		// instead of a default one.
		Intent intent=new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/html");
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"contacto@laboratorio.example"});
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Solicitud de informaci\u00f3n");
		startActivity(Intent.createChooser(intent, "Send Email"));
	}
	
	public void btnHomePulsado(View v) {
		Intent i = new Intent(this, Inicio.class);
		 // CLEAR_TOP brings back the existing main menu and drops the screens above it, so Back
		 // from there does not reopen this screen.
		 i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
			       Intent.FLAG_ACTIVITY_NEW_TASK);
    	startActivity(i);
	}
	
	/**
	 * Pressing the information button on this screen has no effect.
	 */
	public void btnInformacionPulsado(View v) {
	}
	
	public void btnCinfaPulsado(View v) {
    	String url = "http://www.laboratorio.example";
    	Intent i = new Intent(Intent.ACTION_VIEW);
    	i.setData(Uri.parse(url));
    	startActivity(i);
    }
	
	public void onBackPressed() {
    	super.onBackPressed();
    	System.gc();
    	finish();
    }
}
