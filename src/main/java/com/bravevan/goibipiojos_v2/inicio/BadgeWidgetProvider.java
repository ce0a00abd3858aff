package com.bravevan.goibipiojos_v2.inicio;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.bravevan.goibipiojos_v2.R;
import com.bravevan.goibipiojos_v2.clases.DBAdapter;
import com.bravevan.goibipiojos_v2.clases.Kid;
import com.bravevan.goibipiojos_v2.clases.Tratamiento;

import java.util.Date;

/**
 * Home-screen widget: the app's icon and name with a badge counting the treatment days, over all
 * children, dated today or earlier and not completed. Tapping it opens the app.
 */
public class BadgeWidgetProvider extends AppWidgetProvider {

	/**
	 * DBAdapter.updateWidget sends an id that is no real widget's, so every widget of this
	 * provider is updated instead of the ids received.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, BadgeWidgetProvider.class));
		if (ids.length == 0)
			return;

		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
		views.setTextViewText(R.id.txtCount, String.valueOf(diasPendientes(context)));
		Intent intent = new Intent(context, Launcher.class);
		views.setOnClickPendingIntent(R.id.rlayout, PendingIntent.getActivity(context, 0, intent, 0));
		appWidgetManager.updateAppWidget(ids, views);
	}

	private int diasPendientes(Context context) {
		Date hoy = new Date();
		int pendientes = 0;
		DBAdapter db = new DBAdapter(context);
		for (Kid kid : db.getKids()) {
			for (Tratamiento t : db.getTratamientos(kid)) {
				if (!t.isTratamientoCompletado() && !t.getDateTratamiento().after(hoy))
					pendientes++;
			}
		}
		db.close();
		return pendientes;
	}
}
