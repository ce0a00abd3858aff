package com.bravevan.goibipiojos_v2.inicio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bravevan.goibipiojos_v2.R;
import com.bravevan.goibipiojos_v2.clases.SharedObjects;
import com.bravevan.goibipiojos_v2.crear_tratamiento.IntroducirNombre;
import com.bravevan.goibipiojos_v2.instrucciones.Instrucciones;
import com.bravevan.goibipiojos_v2.tratamientos.TratamientosEnProceso;

/* 
 * 
 * Esta activity es el menu principal de la aplicacion 
 * A traves de la misma se podra crear un tratamiento, ver la informacion sobre el tratamiento a seguir
 * ver los tratamientos en proceso o ir a las paginas web del producto o del laboratorio 
 * 
 */

public class Inicio extends Activity{
	/**
	 * Extra key for the action name passed to the next screen. This menu only ever sends "nuevo".
	 */
	private static final String KEY_ACTIVITY="accion";

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pantalla_inicio);
        
        // The temporary kid is created and then initialised, in that order, each time the menu is
        // built. This happens before any creation flow can start from here.
        SharedObjects.crearKidTemporal();
		SharedObjects.inicializarKidTemporal();

    }
 
	//Cuando se pulsa el btn crear tratamiento se ira a la activity crear tratamiento
    public void btnCrearTratamientoPulsado(View v)  {
     	
    	Intent i = new Intent(this, IntroducirNombre.class);
    	 i.putExtra(KEY_ACTIVITY, "nuevo");
     	startActivity(i);

    }
    
    //Cuando se pulsa el boton INFORMACION se ira a la pantalla donde podras ver el tratamiento a seguir
    public void btnInstruccionesPulsado(View v) {
     	
    	Intent i = new Intent(this, Instrucciones.class);
     	startActivity(i);
    }
    
  //Cuando se pulsa el btn ver tratamientos se ira a la activity de tratamientos en proceso
    public void btnVerTratamientosPulsado(View v) {
     	
    	Intent i = new Intent(this, TratamientosEnProceso.class);
     	startActivity(i);
    }
    
    /**
     * Opens the link in whichever app handles ACTION_VIEW. startActivity throws
     * ActivityNotFoundException if no app can.
     */
    public void btnGoibiPulsado(View v) {
    	String url = "http://www.producto.example";
    	Intent i = new Intent(Intent.ACTION_VIEW);
    	i.setData(Uri.parse(url));
    	startActivity(i);
    }
    
    public void btnCinfaPulsado(View v) {
    	String url = "http://www.laboratorio.example";
    	Intent i = new Intent(Intent.ACTION_VIEW);
    	i.setData(Uri.parse(url));
    	startActivity(i);
    }
   
    
    /**
     * Back keeps its default behaviour and leaves the menu.
     */
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    }
}
