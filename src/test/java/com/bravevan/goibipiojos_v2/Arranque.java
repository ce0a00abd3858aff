package com.bravevan.goibipiojos_v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bravevan.goibipiojos_v2.inicio.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, which stands in for the device: it creates Launcher as
 * Android would, lets the splash delays pass, follows each activity that is started and prints
 * the screens reached and the main menu's buttons. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

	/** Starts the app and returns the last screen reached; the path goes to camino. */
	public static Activity arrancar(StringBuilder camino) throws Exception {
		Activity actual = Usuario.abrir(Launcher.class);
		camino.append(actual.getClass().getSimpleName());
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
			Intent siguiente = shadowOf(actual).getNextStartedActivity();
			if (siguiente == null)
				return actual;
			Class<? extends Activity> clase = Class.forName(siguiente.getComponent().getClassName()).asSubclass(Activity.class);
			actual = Usuario.abrir(clase, siguiente);
			camino.append(" -> ").append(clase.getSimpleName());
		}
	}

	@Test
	public void arrancar() throws Exception {
		StringBuilder camino = new StringBuilder();
		Activity menu = arrancar(camino);
		System.out.println("Pantallas: " + camino);
		System.out.println("Botones del menú principal:");
		imprimirBotones(menu.getWindow().getDecorView());
	}

	private static void imprimirBotones(View v) {
		if (v instanceof Button && v.getVisibility() == View.VISIBLE)
			System.out.println("  [" + ((Button) v).getText() + "]");
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				imprimirBotones(((ViewGroup) v).getChildAt(i));
	}
}
