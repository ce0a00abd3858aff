/*
 * Shows one child's treatment plan as a strip of day labels with a fragment area below that
 * changes by day and state. onCreate loads the child and its treatment days from the database and
 * picks a four- or eight-day layout. It then finds today's index with getDiaMostrar, highlights
 * that day with colorearDias, and chooses which fragment to load into the fragmentRoot container.
 * The public mostrar methods let hosted screens swap the fragment or reload a new treatment. Those
 * methods share the kid, tratamiento and totalDiasMostrar fields, and the day label fields that
 * colorearDias assigns.
 */
package com.bravevan.goibipiojos_v2.tratamientos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bravevan.goibipiojos_v2.R;
import com.bravevan.goibipiojos_v2.clases.DBAdapter;
import com.bravevan.goibipiojos_v2.clases.Kid;
import com.bravevan.goibipiojos_v2.clases.Tratamiento;
import com.bravevan.goibipiojos_v2.inicio.Inicio;
import com.bravevan.goibipiojos_v2.instrucciones.Instrucciones;
import com.bravevan.goibipiojos_v2.util.TextoBold;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class VerTratamiento extends FragmentActivity{
	
	/**
	 * Treatment days for the current child. getDiaMostrar treats element 0 as the first date and
	 * the last element as the final date.
	 */
	private ArrayList<Tratamiento> tratamiento;
	private Kid kid;
	
	/**
	 * Number of days in the loaded treatment, recorded when the list is loaded. colorearDias,
	 * vaciarDias and mostrarDias read it to choose between the 4-label and 8-label views.
	 */
	private int totalDiasMostrar;
	
	/**
	 * Day label views, filled in only by colorearDias; vaciarDias and mostrarDias use them as they
	 * were last found.
	 */
	private TextoBold txt4Dia1,
					 txt4Dia2,
					 txt4Dia3,
					 txt4Dia4;
	
	private TextoBold txt8Dia1,
	                  txt8Dia2,
	                  txt8Dia3,
	                  txt8Dia4,
	                  txt8Dia5,
	                  txt8Dia6,
	                  txt8Dia7,
	                  txt8Dia8;
	
	private ImageView btnInfo;
	public static final String KEY_KID_NAME = "key_kid_name";
	
	
	/***
	 * Creamos la actividad que muestra el tratamiento de un niño
	 * con sus dias a mostrar, diferenciados en función del estado del
	 * tratamiento (completo o no)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		// Conseguimos el niño a mostrar...
		int kid_id = getIntent().getIntExtra("com.bravevan.KID_ID_BUNDLE_KEY", -1);
		DBAdapter db = new DBAdapter(this);
		kid = db.getKid(kid_id);
		tratamiento = db.getTratamientos(kid);
		db.close();
		
		// Set before colorearDias runs, because it decides which group of label ids is looked up.
		totalDiasMostrar = tratamiento.size();
		
		// Elegimos un layout en función de si tenemos 4 o 8 dias que mostrar
		if (tratamiento.size() > 4){
			setContentView(R.layout.ver_tratamiento_8);
		}else{
			setContentView(R.layout.ver_tratamiento_4);
		}	
		
		int ind_mostrar = 0;
		// If a stored date cannot be parsed, the error is printed and the first day (index 0) is
		// shown.
		try {
			ind_mostrar = getDiaMostrar();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		colorearDias(ind_mostrar);
		
		// Chooses the screen. If the day is completed but not the last, the finished tasks are
		// shown. If it is not completed, the task detail is shown. On a completed last day,
		// PREVENCION needs only boo1 for the congratulations screen, while ELIMINACION needs both
		// boo1 and boo2. ELIMINACION with only boo1 gets the second completion screen. Any other
		// treatment type loads no fragment.
		if (tratamiento.get(ind_mostrar).isTratamientoCompletado()){
			if (ind_mostrar == tratamiento.size()-1){
				// ultimo dia
				if (kid.getTratamiento().equals("PREVENCION")){
					if (tratamiento.get(ind_mostrar).isBoo1()){
						mostrarPantallaEnhorabuena();
					}else{
						mostrarTratamientoCompletado();
					}
				}else if (kid.getTratamiento().equals("ELIMINACION")){
					if (tratamiento.get(ind_mostrar).isBoo1() 
							&& tratamiento.get(ind_mostrar).isBoo2()){
						mostrarPantallaEnhorabuena();
					}else if (tratamiento.get(ind_mostrar).isBoo1()){
						mostrarTratamientoCompletado2();
					}else{
						mostrarTratamientoCompletado();
					}
				}
				
			}else{
				// parte del tratamiento, pero ya terminada
				mostrarTareasRealizadas(ind_mostrar);
			}
		}else{
			// parte del tratamiento a la que se debe prestar atencion porque
			// es nueva o para incluir datos todavia
			mostrarDetalleTareas(ind_mostrar);
		}
	}
	
	/***
	 * pad - Añade el 0 al dia con formato de 2 
	 * digitos en caso de que este tenga solo uno
	 * @param numero
	 * @return String con formato
	 */
	private static String pad(int numero){
		// Example: 7 gives "07", 12 gives "12", so values can be built into dd/MM dates.
		if (numero >= 10){
			return String.valueOf(numero);
		}else{
			return "0"+String.valueOf(numero);
		}
	}
	
	/***
	 * getDiaMostrar - Indice del dia del tratamiento que corresponde a hoy
	 * @return indice del dia a mostrar
	 * @throws ParseException
	 */
	private int getDiaMostrar() throws ParseException{
		// Stays 0 when today falls inside the range but matches no stored date exactly, for
		// example dates 01, 02, 05 and 06 of a month with today on the 03.
		int mostrar = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		Calendar c = Calendar.getInstance();
	    int mYear = c.get(Calendar.YEAR);
	    int mMonth = c.get(Calendar.MONTH);
	    int mDay = c.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH counts from zero, hence the +1. The string is rebuilt and parsed with the
		// same pattern so that hoy is midnight of today and compares cleanly with the stored
		// dates.
		String hoy1 = pad(mDay)+"/"+pad(mMonth+1)+"/"+mYear;
	
		Date dia1 = sdf.parse(tratamiento.get(0).getFecha());
		Date dian = sdf.parse(tratamiento.get(tratamiento.size()-1).getFecha());
		Date hoy = sdf.parse(hoy1);
	
		if (hoy.compareTo(dia1) < 0){
			// fecha anterior a la inicial
			mostrar = 0;
		}else if (hoy.compareTo(dian) > 0){
			// fecha posterior a la final
			mostrar = tratamiento.size()-1;
		}else{
			// estamos en el rango de fechas pensado, hay que ver que fecha es hoy
			// para poder conseguir el indice del array.
			for (int i=0;i<tratamiento.size();i++){
				Date diai = sdf.parse(tratamiento.get(i).getFecha());
				if (hoy.compareTo(diai) == 0){
					mostrar = i;
				}
			}
		}
		
		return mostrar;
	}
	
	public void mostrarDetalleTareas(int indice){
		//indice - cual hay que mostrar
		Fragment fragment = DetalleTareas
				.newInstance(kid, getTratamientoMostrar(indice), indice);
		loadFragment(fragment);
	}
	
	/**
	 *  Cargamos el fragmento de mostrar detalle de las tareas realizadas segun el 
	 *  Tratamiento y el dia en el que estemos
	 * @param indice
	 */
	
	public void mostrarTareasRealizadas(int indice){
		
		Fragment fragment = TareasRealizadas
				.newInstance(kid, getTratamientoMostrar(indice), indice);
		loadFragment(fragment);
	}

	public void mostrarNuevoTratamiento(){
		// lanzamos un nuevo tratamiento, en la misma pantalla, cargamos parametros
		// de nuevo
		DBAdapter db = new DBAdapter(this);
		tratamiento = db.getTratamientos(kid);
		db.close();
		
		// Refreshed before colorearDias so the highlight uses the new treatment's length.
		totalDiasMostrar = tratamiento.size();
		mostrarDias();
		colorearDias(0);
		mostrarDetalleTareas(0);
		
	}
	public void mostrarTratamientoCompletado(){
		Fragment fragment = TratamientoCompletado.newInstance(kid);
		loadFragment(fragment);
	}
	
	public void mostrarTratamientoCompletado2(){
		Fragment fragment = TratamientoCompletado2.newInstance(kid);
		loadFragment(fragment);		
	}
	
	public void mostrarNuevoTratamientoCreado(){
		Log.i("#### VerTratamiento","ha entrado en mostrarNuevoTratamientoCreado()");
		Fragment fragment = TratamientoCreado.newInstance(kid);
		loadFragment(fragment);
	}
	
	public void mostrarNuevoTratamientoCreado2(){
		Log.i("#### VerTratamiento","ha entrado en mostrarNuevoTratamientoCreado2()");
		Fragment fragment = TratamientoCreado2.newInstance(kid);
		loadFragment(fragment);
	}
		
	public void mostrarPantallaEnhorabuena(){
		Fragment fragment = Enhorabuena.newInstance(kid);
		loadFragment(fragment);
	}		
	
	private Tratamiento getTratamientoMostrar(int indice){
		Tratamiento tratamientoMostrar;
		
		// Any index at or past the list size yields a new, empty Tratamiento instead of throwing.
		if (tratamiento.size() > indice){
			tratamientoMostrar = tratamiento.get(indice);
		}else{
			tratamientoMostrar = new Tratamiento();
		}
		return tratamientoMostrar;
	}

	private void loadFragment(Fragment fragment){
		/**
		 *  Agregamos el Fragmento que toque con la transaccion, FragmentManager
		 */
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Replace drops whatever fragment is in fragmentRoot, so only one treatment screen is
		// shown at a time. The commit is applied asynchronously by the FragmentManager.
		ft.replace(R.id.fragmentRoot, fragment, "tratamiento");
		ft.commit();
		
	}
	public void irListaKids(){
		Intent i = new Intent(this, TratamientosEnProceso.class);
		// NO_HISTORY keeps the list screen out of the back stack once the user leaves it. finish()
		// closes this screen, so back does not return here.
		i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(i);
		finish();
	}
	public void irMenuPrincipal(){
	}
		
	public int diasDeTratamiento(){
		return tratamiento.size();
	}
	
	/**
	 * Looks up the label views, sets each one to the unselected colour, and then marks only the
	 * one at indice. An indice outside 0 to 3 (or 0 to 7) leaves every label unselected.
	 */
	public void colorearDias(int indice){
		// Exactly 4 days uses the txt4 ids, and every other count uses the txt8 ids.
		if (totalDiasMostrar == 4){
			txt4Dia1 = (TextoBold)findViewById(R.id.txt4Dia1);
			txt4Dia2 = (TextoBold)findViewById(R.id.txt4Dia2);
			txt4Dia3 = (TextoBold)findViewById(R.id.txt4Dia3);
			txt4Dia4 = (TextoBold)findViewById(R.id.txt4Dia4);
			
			txt4Dia1.setTextColor(getResources().getColor(R.color.goibi_dia_no_seleccionado));
			txt4Dia2.setTextColor(getResources().getColor(R.color.goibi_dia_no_seleccionado));
			txt4Dia3.setTextColor(getResources().getColor(R.color.goibi_dia_no_seleccionado));
			txt4Dia4.setTextColor(getResources().getColor(R.color.goibi_dia_no_seleccionado));
			
			if (indice == 0){
				txt4Dia1.setTextColor(getResources().getColor(R.color.goibi_dia_seleccionado));
			}else if (indice == 1){
				txt4Dia2.setTextColor(getResources().getColor(R.color.goibi_dia_seleccionado));
			}else if (indice == 2){
				txt4Dia3.setTextColor(getResources().getColor(R.color.goibi_dia_seleccionado));
			}else if (indice == 3){
				txt4Dia4.setTextColor(getResources().getColor(R.color.goibi_dia_seleccionado));
			}
		}else{
			txt8Dia1 = (TextoBold)findViewById(R.id.txt8Dia1);
			txt8Dia2 = (TextoBold)findViewById(R.id.txt8Dia2);
			txt8Dia3 = (TextoBold)findViewById(R.id.txt8Dia3);
			txt8Dia4 = (TextoBold)findViewById(R.id.txt8Dia4);
			txt8Dia5 = (TextoBold)findViewById(R.id.txt8Dia5);
			txt8Dia6 = (TextoBold)findViewById(R.id.txt8Dia6);
			txt8Dia7 = (TextoBold)findViewById(R.id.txt8Dia7);
			txt8Dia8 = (TextoBold)findViewById(R.id.txt8Dia8);
			
			txt8Dia1.setTextColor(getResources().getColor(R.color.goibi_dia_no_seleccionado));
			txt8Dia2.setTextColor(getResources().getColor(R.color.goibi_dia_no_seleccionado));
			txt8Dia3.setTextColor(getResources().getColor(R.color.goibi_dia_no_seleccionado));
			txt8Dia4.setTextColor(getResources().getColor(R.color.goibi_dia_no_seleccionado));
			txt8Dia5.setTextColor(getResources().getColor(R.color.goibi_dia_no_seleccionado));
			txt8Dia6.setTextColor(getResources().getColor(R.color.goibi_dia_no_seleccionado));
			txt8Dia7.setTextColor(getResources().getColor(R.color.goibi_dia_no_seleccionado));
			txt8Dia8.setTextColor(getResources().getColor(R.color.goibi_dia_no_seleccionado));
			
			if (indice == 0){
				txt8Dia1.setTextColor(getResources().getColor(R.color.goibi_dia_seleccionado));
			}else if (indice == 1){
				txt8Dia2.setTextColor(getResources().getColor(R.color.goibi_dia_seleccionado));
			}else if (indice == 2){
				txt8Dia3.setTextColor(getResources().getColor(R.color.goibi_dia_seleccionado));
			}else if (indice == 3){
				txt8Dia4.setTextColor(getResources().getColor(R.color.goibi_dia_seleccionado));
			}else if (indice == 4){
				txt8Dia5.setTextColor(getResources().getColor(R.color.goibi_dia_seleccionado));
			}else if (indice == 5){
				txt8Dia6.setTextColor(getResources().getColor(R.color.goibi_dia_seleccionado));
			}else if (indice == 6){
				txt8Dia7.setTextColor(getResources().getColor(R.color.goibi_dia_seleccionado));
			}else if (indice == 7){
				txt8Dia8.setTextColor(getResources().getColor(R.color.goibi_dia_seleccionado));
			}
		}		
	}
	
	/**
	 * Hides the day labels with INVISIBLE, so they still take up their space. colorearDias must
	 * have run first for the current totalDiasMostrar, or the fields it touches are still unset.
	 */
	public void vaciarDias(){
		// en caso de mensaje final
		if (totalDiasMostrar==4){
			txt4Dia1.setVisibility(View.INVISIBLE);
			txt4Dia2.setVisibility(View.INVISIBLE);
			txt4Dia3.setVisibility(View.INVISIBLE);
			txt4Dia4.setVisibility(View.INVISIBLE);
		}else{
			txt8Dia1.setVisibility(View.INVISIBLE);
			txt8Dia2.setVisibility(View.INVISIBLE);
			txt8Dia3.setVisibility(View.INVISIBLE);
			txt8Dia4.setVisibility(View.INVISIBLE);
			txt8Dia5.setVisibility(View.INVISIBLE);
			txt8Dia6.setVisibility(View.INVISIBLE);
			txt8Dia7.setVisibility(View.INVISIBLE);
			txt8Dia8.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Counterpart of vaciarDias, with the same precondition on the label fields.
	 */
	public void mostrarDias(){
		if (totalDiasMostrar==4){
			txt4Dia1.setVisibility(View.VISIBLE);
			txt4Dia2.setVisibility(View.VISIBLE);
			txt4Dia3.setVisibility(View.VISIBLE);
			txt4Dia4.setVisibility(View.VISIBLE);
		}else{
			txt8Dia1.setVisibility(View.VISIBLE);
			txt8Dia2.setVisibility(View.VISIBLE);
			txt8Dia3.setVisibility(View.VISIBLE);
			txt8Dia4.setVisibility(View.VISIBLE);
			txt8Dia5.setVisibility(View.VISIBLE);
			txt8Dia6.setVisibility(View.VISIBLE);
			txt8Dia7.setVisibility(View.VISIBLE);
			txt8Dia8.setVisibility(View.VISIBLE);
		}
	}	
	
	public void ocultarInfo(){
		// Looked up on each call rather than cached in onCreate.
		btnInfo = (ImageView)findViewById(R.id.imgPieInfo);
		btnInfo.setVisibility(View.INVISIBLE);
	}	

	/***
	 * Compara la fecha dada con la de hoy como texto
	 * @param fecha
	 * @return "FUTURO", "HOY" o "PASADO"
	 */
	private String tiempoFecha(String fecha){
		Date hoy = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		// Compares today's text in dd/MM/yyyy form with fecha as plain strings, character by
		// character, not as dates. If today's text sorts before fecha it returns FUTURO, if it is
		// equal HOY, and otherwise PASADO.
		return (sdf.format(hoy).compareTo(fecha) < 0 ? "FUTURO" : 
			   ((sdf.format(hoy).compareTo(fecha) == 0 ? "HOY" : "PASADO")));
	}
	
	/**
	 * Acciones de botones
	 */
	
	public void btnHomePulsado(View v){
		// NEW_TASK with CLEAR_TOP: if the home screen is already in the task, the activities above
		// it, this one included, are cleared and it is brought to the front.
		Intent i = new Intent(this, Inicio.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
				   Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);		
	}
	
	public void btnInformacionPulsado(View v){
		// Same flags as the home button, applied to the instructions screen.
		Intent i = new Intent(this, Instrucciones.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
				   Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
	
	public void btnCinfaPulsado(View v){
		String url = "http://www.laboratorio.example";
		// ACTION_VIEW hands the address to whatever app handles web links. startActivity throws
		// ActivityNotFoundException if no app can handle it.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);		
	}
}
