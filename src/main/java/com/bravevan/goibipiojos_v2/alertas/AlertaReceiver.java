/*
 * Receives the broadcasts that GeneradorAlarmas schedules and turns each into a visible reminder.
 * It reads the kid and treatment ids from the extras, loads that day's treatment and refreshes the
 * widget. Only when the treatment exists and is not completed does it start the AlarmClock screen
 * and post a notification. If the database step fails, the treatment stays null and nothing is
 * shown. The activity launch and the notification each have their own try block, so a failed
 * launch still lets the notification be posted. cancelNotification removes the per-kid
 * notification and is called by GeneradorAlarmas when alarms are deleted.
 */
package com.bravevan.goibipiojos_v2.alertas;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.bravevan.goibipiojos_v2.R;
import com.bravevan.goibipiojos_v2.clases.DBAdapter;
import com.bravevan.goibipiojos_v2.clases.Tratamiento;
import com.bravevan.goibipiojos_v2.tratamientos.VerTratamiento;

public class AlertaReceiver extends BroadcastReceiver{

	public static final String ACTION_ALARM = "com.bravevan.goibipiojos.ACTION_ALARM";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Missing extras default to 0 here, while AlarmClock uses -1 for the same keys.
		int kid_id = bundle.getInt("com.bravevan.KID_ID_BUNDLE_KEY", 0);
		int accion_id = bundle.getInt("com.bravevan.TRATAMIENTO_ID", 0);
		Tratamiento tratamiento = null;
		Log.e("#### AlertaReceiver", "AlertaReciever->kid_id: " + kid_id + " accion_id: " + accion_id);
		try{		
			DBAdapter db = new DBAdapter(context);
			// accion_id is the list index that GeneradorAlarmas used when it scheduled the alarm,
			// not a database id.
			tratamiento =  db.getTratamientoDiaKid(accion_id, kid_id);
			db.updateWidget();
			db.close();
		}
		catch(Exception e){
			Log.e("#### AlertaReceiver", "Error obteniendo tratamiento desde BD");
			Log.e("#### AlertaReceiver", "Exception: " + e.getMessage());
			Log.e("#### Alerta Receiver", "" + e.getStackTrace());
		}
		if(tratamiento == null)
			Log.e("#### AlertaReceiver", "Lista tratamiento nula");
		if(tratamiento != null && tratamiento.isTratamientoCompletado())
			Log.e("#### AlertaReceiver", "Tartamiento ya completado");
		if(tratamiento != null && tratamiento.isTratamientoCompletado() == false){
			try{	
				Log.e("#### AlertaReceiver", "Lanzando alarma");
			    Intent alarmIntent = new Intent(context, AlarmClock.class);
			    alarmIntent.putExtra("com.bravevan.KID_ID_BUNDLE_KEY", kid_id);
			    alarmIntent.putExtra("com.bravevan.TRATAMIENTO_ID", accion_id);
				// NEW_TASK is needed to start an activity from a receiver's context, because that
				// context has no task of its own.
				alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    context.startActivity(alarmIntent);
			}
			catch(Exception e){
				Log.e("#### AlertaReceiver", "Error lanzando alarma");
				Log.e("#### AlertaReceiver", "Exception: " + e.getMessage());
				Log.e("#### Alerta Receiver", "" + e.getStackTrace());
			}
			try{
				Log.e("#### AlertaReceiver", "Lanzando notificacion");
				showNotification(context, kid_id, accion_id);
			}
			catch(Exception e){
				Log.e("#### AlertaReceiver", "Error lanzando notificacion");
				Log.e("#### AlertaReceiver", "Exception: " + e.getMessage());
				Log.e("#### Alerta Receiver", "" + e.getStackTrace());
			}
		}
	}
	
	 private void showNotification(Context context, int kid_id, int accion_id) {
		 Log.e("#### AlertaReceiver", "Lanzando notificacion");
		// The data URI makes each kid and treatment pair a distinct PendingIntent, since extras
		// are ignored when Android matches intents and every request code here is 0. For kid 3 and
		// treatment 2 the URI is goibi_3_2.
		Intent myAppIntent = new Intent(null, Uri.parse("goibi_" + kid_id + "_" + accion_id), context, VerTratamiento.class);
		Bundle bundle = new Bundle();
		bundle.putInt("com.bravevan.KID_ID_BUNDLE_KEY", kid_id);
		bundle.putInt("com.bravevan.TRATAMIENTO_ID", accion_id);
		myAppIntent.putExtras(bundle);
		PendingIntent contentIntent =  PendingIntent.getActivity(context, 0, myAppIntent, 0);
		
	    NotificationCompat.Builder mBuilder =
	    new NotificationCompat.Builder(context)
	    .setSmallIcon(R.drawable.ic_launcher)
	    .setContentTitle("Goibi Piojos")
	    .setContentText("Tiene tareas pendientes.");
	    mBuilder.setContentIntent(contentIntent);
	    // Tapping the notification opens VerTratamiento for the same ids and removes the
	    // notification.
	    mBuilder.setAutoCancel(true);
	  
	    NotificationManager mNotificationManager = (NotificationManager) context.
	    getSystemService(Context.NOTIFICATION_SERVICE);
	    Log.e("#### AlertaReceiver", "Todo preparado para lanzar la notificacion");
	    // The kid id is the notification id, so a newer reminder for the same kid replaces the
	    // older one, and cancelNotification with that id removes it.
	    mNotificationManager.notify(kid_id, mBuilder.build());

	    Log.e("#### AlertaReceiver", "Notificacion Lanzada");
}
	 
	public static void cancelNotification(Context ctx, int notifyId) {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager nMgr = (NotificationManager) ctx.getSystemService(ns);
		nMgr.cancel(notifyId);
		Log.d("#### AlertaReceiver", "Notificación eliminada: goibi_" + notifyId);
		}
}
