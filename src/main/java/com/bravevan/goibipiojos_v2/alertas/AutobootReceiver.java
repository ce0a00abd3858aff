/*
 * Refreshes the widget and reschedules the treatment alarms of every stored kid through
 * GeneradorAlarmas, with one adapter that is closed after the loop.
 */
package com.bravevan.goibipiojos_v2.alertas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bravevan.goibipiojos_v2.clases.DBAdapter;
import com.bravevan.goibipiojos_v2.clases.Kid;
import com.bravevan.goibipiojos_v2.clases.Tratamiento;

import java.util.List;

public class AutobootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		DBAdapter db = new DBAdapter(context);
		
		db.updateWidget();
		
		List<Kid> kids = db.getKids();
		// A null kid list skips rescheduling, but the adapter is still closed.
		if(kids != null){
			for(Kid kid: kids){
				List<Tratamiento> tratamiento = db.getTratamientos(kid);
				GeneradorAlarmas.generarAlarmasTratamiento(context, kid, tratamiento);
			}
		}
		db.close();

	}
}
