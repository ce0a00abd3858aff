/*
 * Splash screen that, while its image shows, reads every kid and that kid's treatments from the
 * database and generates their alarms again, then after 1.5 seconds opens Launcher2 and finishes
 * itself. The database pass runs on the main thread inside onCreate, before the delayed step is
 * posted, so the delay counts from the end of that pass. The Handler and Runnable are kept in
 * fields so onDestroy can remove the pending step.
 */
package com.bravevan.goibipiojos_v2.inicio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.bravevan.goibipiojos_v2.R;
import com.bravevan.goibipiojos_v2.alertas.GeneradorAlarmas;
import com.bravevan.goibipiojos_v2.clases.DBAdapter;
import com.bravevan.goibipiojos_v2.clases.Kid;
import com.bravevan.goibipiojos_v2.clases.Tratamiento;

import java.util.List;

public class Launcher extends Activity {
	
	/**
	 * Created while the activity is being built on the main thread, so the posted Runnable also
	 * runs on the main thread.
	 */
	final Handler handle = new Handler();
	
	/**
	 * Finishing after startActivity takes this splash out of the back stack, so Back from the next
	 * screen does not return here.
	 */
	final Runnable aplicacion = new Runnable() {
		public void run() {
			Intent intent = new Intent(Launcher.this, Launcher2.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			Launcher.this.finish();
		}
	};
	
	 /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        
        setContentView(R.layout.launcher);
        
        ImageView img = (ImageView)findViewById(R.id.launcher);
        img.setImageResource(R.drawable.launcher1);
        
        
        //Se recuperan las alarmas de la BD y se generan de nuevo
        DBAdapter myDBAdapter = new DBAdapter(this);
        myDBAdapter.updateWidget();
		 List<Kid> kidlist = myDBAdapter.getKids();
		 List<Tratamiento> tratamiento;
		 
		 // A null list skips alarm generation altogether; an empty list just runs the loop zero
		 // times.
		 if (kidlist!=null) {
			for (Kid kid : kidlist) {
				tratamiento = myDBAdapter.getTratamientos(kid);
				// Alarms are rebuilt one kid at a time from that kid's own treatment list.
				GeneradorAlarmas.generarAlarmasTratamiento(this, kid, tratamiento);
			}
		}
		 
		// The adapter is closed before the delay starts, so the database is not held open during
		// the splash.
		myDBAdapter.close();
		 
        
        handle.postDelayed(aplicacion, 1500);
        
    }

    @Override
    protected void onDestroy() {
        // Back or a rotation during the splash must not start the next screen from here.
        handle.removeCallbacks(aplicacion);
        super.onDestroy();
    }
    
}
