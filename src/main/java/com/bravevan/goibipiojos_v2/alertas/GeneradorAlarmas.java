/*
 * Schedules, cancels and snoozes the AlarmManager broadcasts behind treatment reminders, all of
 * them delivered to AlertaReceiver. Each alarm is a PendingIntent keyed by the data URI
 * goibi_<kid>_<index>_<suffix>. The suffix is _0 for the main alarm, _1 for the optional repeat
 * and _snooze for a postponed one. Every PendingIntent uses request code 1, so only the URI tells
 * them apart, and cancelling must rebuild the exact same URI. The index is the treatment's
 * position in the kid's list, so scheduling and deleting must receive lists in the same order.
 */
package com.bravevan.goibipiojos_v2.alertas;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.bravevan.goibipiojos_v2.clases.DBAdapter;
import com.bravevan.goibipiojos_v2.clases.Kid;
import com.bravevan.goibipiojos_v2.clases.Tratamiento;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GeneradorAlarmas {

	public static void generarAlarmasTratamiento(Context context, Kid kid, List<Tratamiento> tratamiento) {
			// accion_id is the loop index, which eliminarAlarmasTratamiento and AlertaReceiver
			// rely on as well.
			for(int i = 0; i < tratamiento.size(); i++){
				Tratamiento accion = tratamiento.get(i);
				//b Obtenemos el kid_id de la BD
				DBAdapter db = new DBAdapter(context);
				int kid_id = db.obtenerKidId(kid);
				db.close();
				generarAlarma(context, kid_id, i, 
						accion.getDateTratamiento(), kid.getHora(),
						kid.isRepeticion(), kid.getRepetir_minutos());
			}	
	}
	/**
	 * Combines the date of fecha with the kid's hour text, then sets the _0 alarm and, when
	 * repetir is true, a _1 alarm delay minutes later. Alarms are set only for future times on
	 * days that are not completed.
	 */
	private static void generarAlarma(Context context, int kid_id, int accion_id, Date fecha, String hour, boolean repetir, int delay){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(fecha);
		
		// Expects H:mm, so 8:30 gives 8 and 30. Any part that fails to parse keeps its default of
		// 12:00: 9 with no colon gives 9:00, and text with no digits gives 12:00.
		String[] hora_array = hour.split(":");
		int hora = 12;
		int minutos = 0;
		try{
			hora = Integer.parseInt(hora_array[0]);
			minutos = Integer.parseInt(hora_array[1]);
		}
		catch(Exception e){
			
		}
		
		// Only hour and minute are replaced; the seconds and milliseconds of fecha stay as they
		// are.
		calendar.set(Calendar.HOUR_OF_DAY, hora);
		calendar.set(Calendar.MINUTE, minutos);
		
		Date time = calendar.getTime();
		

		Log.d("#### Generador Alarmas", "Considerando alarma en fecha: " + time.toString());
		Log.d("#### Generador Alarmas", "accion_id: " + accion_id);
		
		DBAdapter db  = new DBAdapter(context);
		// Reads the same day record that AlertaReceiver checks, so no alarm is set for a day that
		// is already completed.
		Tratamiento t = db.getTratamientoDiaKid(accion_id, kid_id);
		db.close();
		
		Log.d("#### Generador Alarmas", "numDiaTratamiento: " + t.getDiaNum() + "fecha tratam: " + t.getFecha());
		Log.d("#### Generador Alarmas", "Tratamiento día completado: " + t.isTratamientoCompletado());

		calendar = Calendar.getInstance();
		Date fechaHoy = calendar.getTime();
		// Past times are skipped. At 10:00, an alarm for today at 09:30 is not set and one at
		// 10:30 is.
		if(time.compareTo(fechaHoy) >= 0 && t.isTratamientoCompletado() == false){
		
					
					AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
					Intent myAppIntent = new Intent(null, Uri.parse("goibi_" + kid_id + "_" + accion_id + "_0"), context, AlertaReceiver.class);
					myAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle bundle = new Bundle();
					bundle.putInt("com.bravevan.KID_ID_BUNDLE_KEY", kid_id);
					bundle.putInt("com.bravevan.TRATAMIENTO_ID",accion_id);
					myAppIntent.putExtras(bundle );
					// With flags 0, an existing matching PendingIntent is returned unchanged; its
					// extras carry the same ids as its URI.
					PendingIntent operation = PendingIntent.getBroadcast(context,
							1, myAppIntent, 0);
					calendar.setTime(time);

	 				long fechaEnMilisegundos = calendar.getTimeInMillis();
					// Wall-clock time that wakes the device. Setting an equal PendingIntent again
					// replaces the earlier alarm.
					alarms.set(AlarmManager.RTC_WAKEUP, fechaEnMilisegundos, operation); 
					Log.d("#### Generador Alarmas", "Alerta generada: goibi_" + kid_id + "_" + accion_id  + "_0" + "    En fecha: " + calendar.getTime().toString());
				
				if(repetir){
					myAppIntent = new Intent(null, Uri.parse("goibi_" + kid_id + "_" + accion_id + "_1"), context, AlertaReceiver.class);
					myAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					bundle = new Bundle();
					bundle.putInt("com.bravevan.KID_ID_BUNDLE_KEY", kid_id);
					bundle.putInt("com.bravevan.TRATAMIENTO_ID",accion_id);
					myAppIntent.putExtras(bundle );
					operation = PendingIntent.getBroadcast(context,
							1, myAppIntent, 0);
					
					// Adds the repeat delay with one hour of carry: 10:50 plus 20 gives 70, which
					// becomes minute 10 of hour 11, so the repeat fires at 11:10.
					minutos+=delay;
					if(minutos > 59){
						minutos = minutos%60;
						hora++;
					}
					
					calendar = Calendar.getInstance();
					
					// Starts from the main alarm time so the date, seconds and milliseconds match,
					// then overwrites hour and minute.
					calendar.setTime(time);
					calendar.set(Calendar.HOUR_OF_DAY,hora);
					calendar.set(Calendar.MINUTE,minutos);
					
					
					fechaEnMilisegundos = calendar.getTimeInMillis();
					alarms.set(AlarmManager.RTC_WAKEUP, fechaEnMilisegundos, operation);
					Log.d("#### Generador Alarmas","Alerta generada: goibi_" + kid_id + "_" + accion_id  + "_1" + "    En fecha: " + calendar.getTime().toString());
				}
		}
	}
	
	
	 public static void eliminarAlarmasTratamiento(Context context, Kid kid, List<Tratamiento>tratamiento){
		 DBAdapter db = new DBAdapter(context);
		 int kid_id = db.obtenerKidId(kid);
		 db.close();
		 // i must equal the index used when scheduling, because it forms the URI being cancelled.
		 for(int i = 0; i<tratamiento.size(); i++){
			 Tratamiento accion = tratamiento.get(i);
			 // Entries with zero actions to perform are not cancelled.
			 if(accion.getAccionesARealizar() != 0)
				 eliminarAlarma(context, kid_id, i,kid.isRepeticion());
		 }
	 }
	 
	 public static void eliminarAlarma(Context context, int kid_id, int accion_id, boolean repetir){
    	 // Cancels by kid id, the id AlertaReceiver posts under, so the kid's current notification
    	 // is removed whichever treatment it was for.
    	 AlertaReceiver.cancelNotification(context, kid_id);
    	 AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		 Intent myAppIntent = new Intent(null, Uri.parse("goibi_" + kid_id + "_" + accion_id + "_0"), context, AlertaReceiver.class);
		 myAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 Log.d("#### Generador Alarmas Eliminar", "Alerta eliminada: goibi_" + kid_id + "_" + accion_id + "_0");
		 Bundle bundle = new Bundle();
		 bundle.putInt("com.bravevan.KID_ID_BUNDLE_KEY", kid_id);
		 bundle.putInt("com.bravevan.TRATAMIENTO_ID", accion_id);
		 myAppIntent.putExtras(bundle );
		 // The same URI, component and request code give a matching PendingIntent.
		 // FLAG_UPDATE_CURRENT returns one even when none existed, so the cancels have nothing to
		 // remove when no alarm was set.
		 PendingIntent operation = PendingIntent.getBroadcast(context,
		 1, myAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		 alarms.cancel(operation);
		 // Cancelling the token as well means a later getBroadcast builds a fresh PendingIntent
		 // instead of returning this cancelled one.
		 operation.cancel();

		 //b Intentamos cancelar la segunda alarma (no existira si no la teniamos)
		 alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		 myAppIntent = new Intent(null, Uri.parse("goibi_" + kid_id + "_" + accion_id + "_1"), context, AlertaReceiver.class);
		 Log.d("####", "Alerta eliminada: goivi_" + kid_id + "_" + accion_id + "_1");
		 bundle = new Bundle();
		 bundle.putInt("com.bravevan.KID_ID_BUNDLE_KEY", kid_id);
		 bundle.putInt("com.bravevan.TRATAMIENTO_ID", accion_id);
		 myAppIntent.putExtras(bundle );
		 myAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 operation = PendingIntent.getBroadcast(context,
		 1, myAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		 alarms.cancel(operation);
		 operation.cancel();
		 

		 //b Intentamos cancelar la posible alarma SNOOZE
		 alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		 // Matches the _snooze URI built by posponerAlarma.
		 myAppIntent = new Intent(null, Uri.parse("goibi_" + kid_id + "_" + accion_id + "_snooze"), context, AlertaReceiver.class);
		 myAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 Log.d("####", "Alerta eliminada: goivi_" + kid_id + "_" + accion_id + "_snooze");
		 bundle = new Bundle();
		 bundle.putInt("com.bravevan.KID_ID_BUNDLE_KEY", kid_id);
		 bundle.putInt("com.bravevan.TRATAMIENTO_ID", accion_id);
		 myAppIntent.putExtras(bundle );
		 operation = PendingIntent.getBroadcast(context,
		 1, myAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		 alarms.cancel(operation);
		 operation.cancel();
	}	 
	 public static void posponerAlarma(Context context, int kid_id, int accion_id, int delay){
		 // A zero or negative delay falls back to 10 minutes.
		 if(delay <= 0)
			 delay = 10;
		 Intent myAppIntent = new Intent(null, Uri.parse("goibi_" + kid_id + "_" + accion_id+"_snooze"),  context, AlertaReceiver.class);
		 myAppIntent .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 Bundle bundle = new Bundle();
		 bundle.putInt("com.bravevan.KID_ID_BUNDLE_KEY", kid_id);
		 bundle.putInt("com.bravevan.TRATAMIENTO_ID",accion_id);
		 Log.e("#### Generador Alarmas", "Posponer Alarma->kid id: " + kid_id + "trat_id: " + accion_id);
		 myAppIntent .putExtras(bundle );
		 PendingIntent operation = PendingIntent.getBroadcast(context,
		 1, myAppIntent, 0);
		 AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		 // Fires delay minutes from now in wall-clock time: a delay of 15 gives 15 × 60000 =
		 // 900000 ms ahead. A second snooze for the same kid and index replaces the first because
		 // the PendingIntent matches.
		 alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+60000*delay, operation);
	 }
}
