/*
 * Confirmation screen for a treatment being created or edited: it shows the summary held in
 * SharedObjects.kidTemporal (name, type, date, hour, repetition) and a day-by-day plan whose texts
 * come from string resources, four days for PREVENCION and eight otherwise. onCreate reads the
 * action extra, binds the views, styles them and then fills them, in that order, because the later
 * steps dereference fields set by definirElementosTexto. btnOkPulsado writes the shared kid to the
 * database, cancels and rebuilds its alarms, resets the shared kid and moves on to a screen chosen
 * by the action. The remaining handlers are toolbar navigation.
 */
package com.bravevan.goibipiojos_v2.crear_tratamiento;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bravevan.goibipiojos_v2.R;
import com.bravevan.goibipiojos_v2.alertas.GeneradorAlarmas;
import com.bravevan.goibipiojos_v2.clases.DBAdapter;
import com.bravevan.goibipiojos_v2.clases.Kid;
import com.bravevan.goibipiojos_v2.clases.SharedObjects;
import com.bravevan.goibipiojos_v2.clases.Tratamiento;
import com.bravevan.goibipiojos_v2.inicio.Inicio;
import com.bravevan.goibipiojos_v2.instrucciones.Instrucciones;
import com.bravevan.goibipiojos_v2.tratamientos.VerTratamiento;
import com.bravevan.goibipiojos_v2.util.TextoBold;
import com.bravevan.goibipiojos_v2.util.TextoBold2;
import com.bravevan.goibipiojos_v2.util.TextoCenturyGothicBold;
import com.bravevan.goibipiojos_v2.util.utilidadesFecha;

import java.util.List;

public class IntroducirComprobacion extends Activity{
	
	/* LAYOUT */
	
	//Cabecera
	TextoBold textoBold;
	/**
	 * Only looked up when accion is "editar", so in any other mode this field stays null.
	 */
	TextoBold2 textoBoton2;
	
	/**
	 * Its rendered text size, in pixels, is copied into SharedObjects right after the text is set.
	 */
	TextoCenturyGothicBold etiquetaNombre;
	
	TextoBold txtCabecera;
	TextView etiquetaTipo, etiquetaFecha, etiquetaHora, etiquetaRepeticion;
	TextView txtNombre,txtTipo,txtFecha,txtHora,txtRepeticion,txtTexto;
	TextView txtEtiquetaDia1,txtEtiquetaDia2,txtEtiquetaDia3,txtEtiquetaDia4,txtEtiquetaDia5,txtEtiquetaDia6,txtEtiquetaDia7,txtEtiquetaDia8;
	TextView txtFechaDia1,txtFechaDia2,txtFechaDia3,txtFechaDia4,txtFechaDia5,txtFechaDia6,txtFechaDia7,txtFechaDia8;
	TextView txtTextoDia1,txtTextoDia2,txtTextoDia3,txtTextoDia4,txtTextoDia5,txtTextoDia6,txtTextoDia7,txtTextoDia8;

	/**
	 * Starts as a placeholder and is replaced by the intent extra when present; only the exact
	 * value "editar" changes the header texts and the screen opened after saving.
	 */
	String accion;
	/**
	 * Extra key under which "MODIFICAR" is sent when going back to IntroducirNombre.
	 */
	private static final String KEY_ACTIVITY = "accion";
	/**
	 * Extra key carrying whether an existing kid was updated (true) or a new one inserted (false).
	 */
	public static final String KEY_ACTUALIZADO = "actualizado";
	
	/**
	 * Created in btnOkPulsado and closed at its end; not used outside that method.
	 */
	DBAdapter db;
	/**
	 * Copy of the kid as stored before this save, used to compare the old type and date against
	 * the edited ones.
	 */
	Kid k;

	/**
	 * Método invocado al crear el activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.pantalla_introducir_comprobacion);

		Intent intent = getIntent();
		
		//Comprobamos la acción que ha llevado al usuario a esta pantalla
		accion = "no se ha guardado nada";
		if(intent.hasExtra("com.bravevan.COMPROBACION")){
			accion = intent.getStringExtra("com.bravevan.COMPROBACION");
		}
		Log.e("#### IntroducirComprobacion","accion pulsada: "+accion);
		
		// Any value other than "editar", including the default, keeps the header texts defined in
		// the layout.
		if(accion.equals("editar")){
			textoBold = (TextoBold)findViewById(R.id.txtIntroducirComprobacionBold);
			textoBoton2 = (TextoBold2)findViewById(R.id.textoBoton2);
			textoBold.setText(getResources().getString(R.string.introducir_comprobacion_si_editar));
			textoBoton2.setText(getResources().getString(R.string.btn_ir_al_tratamiento));
		}
		
		//Inicializamos los elementos
		etiquetaNombre = (TextoCenturyGothicBold)findViewById(R.id.etiquetaNombre);
		etiquetaNombre.setText(getResources().getString(R.string.introducir_comprobacion_etiqueta_nombre));
		SharedObjects.sizeTextoIntroducirComprobacion = etiquetaNombre.getTextSize();
		Log.i("#### Introducir Comprobacion","tamaño texto Nombre = "+SharedObjects.sizeTextoIntroducirComprobacion);

		// Must run before the styling and text steps below, which call methods on every field
		// bound here.
		definirElementosTexto();
		
		//Asignamos estilos a cada elemento
		asignarEstiloTextos();
		
		//Asignamos el contenido mostrado
		asignarTextos();
		

	}

	
	/**
	 * Inicializamos todos los elementos que habrá que escribir en el texto
	 */
	private void definirElementosTexto(){
		
		txtCabecera = (TextoBold)findViewById(R.id.txtCabecera);
		etiquetaTipo = (TextView)findViewById(R.id.etiquetaTipo);
		etiquetaFecha = (TextView)findViewById(R.id.etiquetaFecha);
		etiquetaHora = (TextView)findViewById(R.id.etiquetaHora);
		etiquetaRepeticion = (TextView)findViewById(R.id.etiquetaRepetirAlarma);
		txtNombre = (TextView)findViewById(R.id.txtComprobacionNombre);
		txtTipo = (TextView)findViewById(R.id.txtComprobacionTipo);
		txtFecha = (TextView)findViewById(R.id.txtComprobacionFecha);
		txtHora = (TextView)findViewById(R.id.txtComprobacionHora);
		txtRepeticion = (TextView)findViewById(R.id.txtComprobacionRepetirAlarma);
		txtTexto = (TextView)findViewById(R.id.txtComprobacionTexto);
		
	
		//Día 1
		txtEtiquetaDia1 = (TextView)findViewById(R.id.etiquetaDia1);
		txtFechaDia1 = (TextView)findViewById(R.id.txtComprobacionFechaDia1);
		txtTextoDia1 = (TextView)findViewById(R.id.txtComprobacionDia1);
		//Día 2
		txtEtiquetaDia2 = (TextView)findViewById(R.id.etiquetaDia2);
		txtFechaDia2 = (TextView)findViewById(R.id.txtComprobacionFechaDia2);
		txtTextoDia2 = (TextView)findViewById(R.id.txtComprobacionDia2);
		//Día 3
		txtEtiquetaDia3 = (TextView)findViewById(R.id.etiquetaDia3);
		txtFechaDia3 = (TextView)findViewById(R.id.txtComprobacionFechaDia3);
		txtTextoDia3 = (TextView)findViewById(R.id.txtComprobacionDia3);
		//Día 4
		txtEtiquetaDia4 = (TextView)findViewById(R.id.etiquetaDia4);
		txtFechaDia4 = (TextView)findViewById(R.id.txtComprobacionFechaDia4);
		txtTextoDia4 = (TextView)findViewById(R.id.txtComprobacionDia4);
		//Día 5
		txtEtiquetaDia5 = (TextView)findViewById(R.id.etiquetaDia5);
		txtFechaDia5 = (TextView)findViewById(R.id.txtComprobacionFechaDia5);
		txtTextoDia5 = (TextView)findViewById(R.id.txtComprobacionDia5);
		//Día 6
		txtEtiquetaDia6 = (TextView)findViewById(R.id.etiquetaDia6);
		txtFechaDia6 = (TextView)findViewById(R.id.txtComprobacionFechaDia6);
		txtTextoDia6 = (TextView)findViewById(R.id.txtComprobacionDia6);
		//Día 7
		txtEtiquetaDia7 = (TextView)findViewById(R.id.etiquetaDia7);
		txtFechaDia7 = (TextView)findViewById(R.id.txtComprobacionFechaDia7);
		txtTextoDia7 = (TextView)findViewById(R.id.txtComprobacionDia7);
		//Día 8
		txtEtiquetaDia8 = (TextView)findViewById(R.id.etiquetaDia8);
		txtFechaDia8 = (TextView)findViewById(R.id.txtComprobacionFechaDia8);
		txtTextoDia8 = (TextView)findViewById(R.id.txtComprobacionDia8);

	}
	
	/**
	 * Asignamos el estilo de letra a todos los elementos
	 */
	private void asignarEstiloTextos(){
		//Ocultamos la cabecera
		txtCabecera.setVisibility(View.GONE);
				
		Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "century_gothic.ttf");
		Typeface fontBold = Typeface.createFromAsset(getApplicationContext().getAssets(), "century_gothic_bold.ttf");
	        
		// Labels and summary values use the bold face; the per-day dates and descriptions below
		// use the regular one.
		etiquetaTipo.setTypeface(fontBold);
		etiquetaFecha.setTypeface(fontBold);
		etiquetaHora.setTypeface(fontBold);
		etiquetaRepeticion.setTypeface(fontBold);
		txtNombre.setTypeface(fontBold);
		txtTipo.setTypeface(fontBold);
		txtFecha.setTypeface(fontBold);
		txtHora.setTypeface(fontBold);
		txtRepeticion.setTypeface(fontBold);
		txtTexto.setTypeface(fontBold);
		txtEtiquetaDia1.setTypeface(fontBold);
		txtEtiquetaDia2.setTypeface(fontBold);
		txtEtiquetaDia3.setTypeface(fontBold);
		txtEtiquetaDia4.setTypeface(fontBold);
		txtEtiquetaDia5.setTypeface(fontBold);
		txtEtiquetaDia6.setTypeface(fontBold);
		txtEtiquetaDia7.setTypeface(fontBold);
		txtEtiquetaDia8.setTypeface(fontBold);
		txtFechaDia1.setTypeface(font);
		txtFechaDia2.setTypeface(font);
		txtFechaDia3.setTypeface(font);
		txtFechaDia4.setTypeface(font);
		txtFechaDia5.setTypeface(font);
		txtFechaDia6.setTypeface(font);
		txtFechaDia7.setTypeface(font);
		txtFechaDia8.setTypeface(font);
		txtTextoDia1.setTypeface(font);
		txtTextoDia2.setTypeface(font);
		txtTextoDia3.setTypeface(font);
		txtTextoDia4.setTypeface(font);
		txtTextoDia5.setTypeface(font);
		txtTextoDia6.setTypeface(font);
		txtTextoDia7.setTypeface(font);
		txtTextoDia8.setTypeface(font);
		
		//Si el tratamiento es de prevención ocultamos los días 5 a 8
		if(SharedObjects.kidTemporal.getTratamiento().equals("PREVENCION")){
			// Both branches set visibility explicitly, so days 5 to 8 are hidden only for the
			// exact value PREVENCION and shown for every other treatment value.
			txtEtiquetaDia5.setVisibility(View.GONE);
			txtEtiquetaDia6.setVisibility(View.GONE);
			txtEtiquetaDia7.setVisibility(View.GONE);
			txtEtiquetaDia8.setVisibility(View.GONE);
			txtFechaDia5.setVisibility(View.GONE);
			txtFechaDia6.setVisibility(View.GONE);
			txtFechaDia7.setVisibility(View.GONE);
			txtFechaDia8.setVisibility(View.GONE);
			txtTextoDia5.setVisibility(View.GONE);
			txtTextoDia6.setVisibility(View.GONE);
			txtTextoDia7.setVisibility(View.GONE);
			txtTextoDia8.setVisibility(View.GONE);
		}
		else{
			txtEtiquetaDia5.setVisibility(View.VISIBLE);
			txtEtiquetaDia6.setVisibility(View.VISIBLE);
			txtEtiquetaDia7.setVisibility(View.VISIBLE);
			txtEtiquetaDia8.setVisibility(View.VISIBLE);
			txtFechaDia5.setVisibility(View.VISIBLE);
			txtFechaDia6.setVisibility(View.VISIBLE);
			txtFechaDia7.setVisibility(View.VISIBLE);
			txtFechaDia8.setVisibility(View.VISIBLE);
			txtTextoDia5.setVisibility(View.VISIBLE);
			txtTextoDia6.setVisibility(View.VISIBLE);
			txtTextoDia7.setVisibility(View.VISIBLE);
			txtTextoDia8.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Asignamos el texto a las fechas
	 */
	private void asignarTextoFechaDias(){
		
		// The day dates are blanked with a single space rather than filled with real dates.
		txtFechaDia1.setText(" ");
		txtFechaDia2.setText(" ");
		txtFechaDia3.setText(" ");
		txtFechaDia4.setText(" ");

		//Si es un tratamiento de eliminación también se completan los días 5, 6, 7 y 8
		if(SharedObjects.kidTemporal.getTratamiento().equals("ELIMINACION")){
			// Runs only for the exact value ELIMINACION; under any other non-PREVENCION value days
			// 5 to 8 are visible but keep whatever date text the layout gives them.
			txtFechaDia5.setText(" ");
			txtFechaDia6.setText(" ");
			txtFechaDia7.setText(" ");
			txtFechaDia8.setText(" ");
		}
		
	}

	/**
	 * Asignamos el contenido a todos los elementos
	 */
	private void asignarTextos(){
		/* Asignamos nombre, tipo, fecha y hora */
		txtNombre.setText(" "+SharedObjects.kidTemporal.getNombre());
		// Any treatment value other than PREVENCION is shown as Eliminación.
		if(SharedObjects.kidTemporal.getTratamiento().equals("PREVENCION")){
			txtTipo.setText(" Prevención");
		}
		else{
			txtTipo.setText(" Eliminación");
		}
		// The stored date has the form written by IntroducirFecha, day and 1-based month padded to
		// two digits; for example day 5 with month index 2 becomes 05/03 followed by the year, and
		// diaAMostrar turns that into the shown text.
		txtFecha.setText(" "+utilidadesFecha.diaAMostrar(SharedObjects.kidTemporal.getFecha()));
		txtHora.setText(" "+SharedObjects.kidTemporal.getHora()+" h.");

		if(SharedObjects.kidTemporal.isRepeticion()){
			txtRepeticion.setText(" Sí");
		}
		else{
			txtRepeticion.setText(" No");
		}

		asignarTextoFechaDias();

	
		// In the prevention branch days 5 to 8 get no text, which is consistent with their being
		// hidden by asignarEstiloTextos.
		if(SharedObjects.kidTemporal.getTratamiento().equals("PREVENCION")){
			txtTexto.setText((getResources().getString(R.string.introducir_comprobacion_texto_prevencion)));
			txtTextoDia1.setText((getResources().getString(R.string.introducir_comprobacion_texto_dia1_prevencion)));
			txtTextoDia2.setText((getResources().getString(R.string.introducir_comprobacion_texto_dia2_prevencion)));
			txtTextoDia3.setText((getResources().getString(R.string.introducir_comprobacion_texto_dia3_prevencion)));
			txtTextoDia4.setText((getResources().getString(R.string.introducir_comprobacion_texto_dia4_prevencion)));

			
		}
		else{
			txtTexto.setText((getResources().getString(R.string.introducir_comprobacion_texto_eliminacion)));
			txtTextoDia1.setText((getResources().getString(R.string.introducir_comprobacion_texto_dia1_eliminacion)));
			txtTextoDia2.setText((getResources().getString(R.string.introducir_comprobacion_texto_dia2_eliminacion)));
			txtTextoDia3.setText((getResources().getString(R.string.introducir_comprobacion_texto_dia3_eliminacion)));
			txtTextoDia4.setText((getResources().getString(R.string.introducir_comprobacion_texto_dia4_eliminacion)));
			txtTextoDia5.setText((getResources().getString(R.string.introducir_comprobacion_texto_dia5_eliminacion)));
			txtTextoDia6.setText((getResources().getString(R.string.introducir_comprobacion_texto_dia6_eliminacion)));
			txtTextoDia7.setText((getResources().getString(R.string.introducir_comprobacion_texto_dia7_eliminacion)));
			txtTextoDia8.setText((getResources().getString(R.string.introducir_comprobacion_texto_dia8_eliminacion)));
		}

	}

	
	/**
	 * Saves the kid in SharedObjects.kidTemporal. A kidTemporal_id of -1 means a new kid: it is
	 * inserted, its treatment rows are inserted, read back and used to schedule alarms. Otherwise
	 * the kid is updated by id, the alarms of its old rows are cancelled, the rows are rebuilt
	 * only if type or date changed, and alarms are generated from the current rows.
	 */
	public void btnOkPulsado(View v){

		db = new DBAdapter(this);
		boolean actualizado = false;
		// Captured before inicializarKidTemporal runs at the end, so the id can still be sent to
		// VerTratamiento after the shared state is reset.
		int kid_id = SharedObjects.kidTemporal_id;
		// Fetched in both branches, but only the update branch reads k.
		k = db.getKid(kid_id);
		
		//Si acaba de introducir un nuevo tratamiento guardarlo y generar todas las alarmas
		if (SharedObjects.kidTemporal_id==-1){
			// The kid row is inserted before its treatment rows, and the rows are read back only
			// after both inserts, so the alarms are built from what was actually stored.
			int id=(int) db.insertarRegistroKid(SharedObjects.kidTemporal);
			db.insertarTratamiento(SharedObjects.kidTemporal);
			List<Tratamiento> tratamiento;
			tratamiento=db.getTratamientos(SharedObjects.kidTemporal);
			GeneradorAlarmas.generarAlarmasTratamiento(this, SharedObjects.kidTemporal, tratamiento);
		}
		//Si el kid recibido tiene un id asignado quiere decir que está modificando un tratamiento anterior
		else{
			//Borramos todas las alarmas anteriores existentes
			List<Tratamiento> tratamientosBorrar;
			// The old rows are read through k, the stored version, before the update renames it, so
			// the alarms cancelled are the ones built from the previous date and type.
			tratamientosBorrar=db.getTratamientos(k); //obtenemos los tratamientos anteriores (por si se hubiera modificado alguno)
			// Marks the save as an update; this flag travels to the next screen under
			// KEY_ACTUALIZADO.
			db.actualizarKid_porID(SharedObjects.kidTemporal_id,SharedObjects.kidTemporal);
			actualizado = true;
			
			db.mostrarRegistrosTabla("tratamiento");
			// Cancels the alarms built from the rows read before the update, which may describe
			// the previous date and type.
			GeneradorAlarmas.eliminarAlarmasTratamiento(this, SharedObjects.kidTemporal, tratamientosBorrar);
			
			//Borramos todos los tratamientos anteriores y volvemos a introducirlos
			if (k.getTratamiento().equals(SharedObjects.kidTemporal.getTratamiento()) && k.getFecha().equals(SharedObjects.kidTemporal.getFecha())){
				//Do nothing (el objeto kid ha sido modificado en otro parámetro que no sea fecha o tratamiento)
			}
			else{
				Log.i("#### IntroducirComprobación","k.getTratamiento: "+k.getTratamiento()+"kidTemporal.getTratamiento: "+SharedObjects.kidTemporal.getTratamiento());
				// Old rows are deleted by kid id and new ones inserted from the edited kid, but
				// only when type or date differ; edits to other fields keep the existing rows.
				db.borrarTratamiento(kid_id);
				db.insertarTratamiento(SharedObjects.kidTemporal);
			}
			
			//Volvemos a generar las alarmas
			List<Tratamiento> tratamiento;
			// Read again after the possible rebuild, so the new alarms match the rows now in the
			// table.
			tratamiento=db.getTratamientos(SharedObjects.kidTemporal); //obtenemos los tratamientos
			db.mostrarRegistrosTabla("tratamiento");
			GeneradorAlarmas.generarAlarmasTratamiento(this, SharedObjects.kidTemporal, tratamiento); //generamos las alarmas
		}
		db.close();
		
		// Resetting the shared kid here means the next creation starts empty; the local kid_id and
		// actualizado values are already captured for the intents below.
		SharedObjects.inicializarKidTemporal();

		// The edit flow returns to the treatment's detail screen with its id; any other flow goes
		// to the saved confirmation screen. Both finish this activity so Back does not return to
		// it.
		if (accion.equals("editar")){ 
			Intent i = new Intent(this, VerTratamiento.class);
			Bundle mBundle = new Bundle();
			mBundle.putInt("com.bravevan.KID_ID_BUNDLE_KEY", kid_id);
			i.putExtras(mBundle);
			i.putExtra(KEY_ACTUALIZADO, actualizado);
			startActivity(i);
			finish();
		}
		else{
			Intent i = new Intent(this, TratamientoGuardado.class);
			i.putExtra(KEY_ACTUALIZADO, actualizado);
			startActivity(i);
			finish();	
		}
	}
	
	/************** TOOLBAR BUTTONS ***************/

	public void btnModificarDatosPulsado(View v) {
		// Returns to the first step in MODIFICAR mode without resetting the shared kid, so its
		// data stays available for editing; NO_HISTORY keeps IntroducirNombre off the back stack
		// once the user leaves it, and finish removes this screen.
		Intent i = new Intent(this, IntroducirNombre.class);
		i.putExtra(KEY_ACTIVITY, "MODIFICAR");
		i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(i);
		finish();
	}

	public void btnHomePulsado(View v) {
		// NEW_TASK with CLEAR_TOP removes the activities above an existing Inicio in its task;
		// this screen does not call finish itself.
		Intent i = new Intent(this, Inicio.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	public void btnInformacionPulsado(View v) {
		// Same flags as the home button, applied to the instructions screen.
		Intent i = new Intent(this, Instrucciones.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	public void btnCinfaPulsado(View v){
		String url = "http://www.laboratorio.example";
		// ACTION_VIEW hands the address to whichever app handles it; startActivity throws
		// ActivityNotFoundException when no app can.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);

	}
}
