package com.bravevan.goibipiojos_v2.inicio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.bravevan.goibipiojos_v2.R;

/**
 * Second splash screen. It uses the same layout with the second image and gives way to the main
 * menu after 1.5 s.
 */
public class Launcher2 extends Activity {
	
	final Handler handle = new Handler();
	
	final Runnable aplicacion = new Runnable() {
		public void run() {
			Intent intent = new Intent(Launcher2.this, Inicio.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			// Finishing here keeps the splash out of the back stack.
			Launcher2.this.finish();
		}
	};
	
	 /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        
        setContentView(R.layout.launcher);
        
        ImageView img = (ImageView)findViewById(R.id.launcher);
        img.setImageResource(R.drawable.launcher2);
        
       
        handle.postDelayed(aplicacion, 1500);
        
    }

    @Override
    protected void onDestroy() {
        // Back or a rotation during the splash must not start the next screen from here.
        handle.removeCallbacks(aplicacion);
        super.onDestroy();
    }
    
}
