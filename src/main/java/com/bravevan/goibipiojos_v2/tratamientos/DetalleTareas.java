/*
 * Fragment for one day of a kid's treatment: it shows the kid's name, the treatment type, a list
 * of action images and a checkbox for that day's tasks. Ticking the box opens a yes/no dialog. Yes
 * saves the day as completed, cancels that day's alarm and any notification, then asks the host
 * VerTratamiento to show either the day-completed screen or the treatment-completed screen. No,
 * Back or a touch outside unticks the box. Kid, treatment and day index come in through
 * newInstance.
 */
package com.bravevan.goibipiojos_v2.tratamientos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.bravevan.goibipiojos_v2.R;
import com.bravevan.goibipiojos_v2.alertas.AlertaReceiver;
import com.bravevan.goibipiojos_v2.alertas.GeneradorAlarmas;
import com.bravevan.goibipiojos_v2.clases.DBAdapter;
import com.bravevan.goibipiojos_v2.clases.Kid;
import com.bravevan.goibipiojos_v2.clases.Tratamiento;
import com.bravevan.goibipiojos_v2.clases.listaAccionesAdapter;
import com.bravevan.goibipiojos_v2.util.TextoBold;
import com.bravevan.goibipiojos_v2.util.TextoBold2;

import java.util.ArrayList;

public class DetalleTareas extends FragmentoBase {

	private ListView lista;
	private ArrayAdapter<Integer> aa;
	private ArrayList<Integer> imageList;
	private CheckBox check;
	private DBAdapter db;
	
	/**
	 * The fields are set for immediate use and also stored as arguments, because when the
	 * framework recreates a fragment it uses the no-argument constructor and only the arguments
	 * survive.
	 */
	public static Fragment newInstance(Kid kid, Tratamiento tratamiento, int tratamiento_id) {
		DetalleTareas fragment = new DetalleTareas();
		
		fragment.kid=kid;
		fragment.tratamiento=tratamiento;
		fragment.tratamiento_id=tratamiento_id;
		
		Bundle args = new Bundle();
		args.putSerializable(KID_BUNDLE_KEY,kid);
		args.putSerializable(TRATAMIENTO_BUNDLE_KEY,tratamiento);
		args.putInt(TRATAMIENTO_ID,tratamiento_id);
	    fragment.setArguments(args);
	    return fragment;
	    }
	
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 
		 // A null field or an index of -1 means the fragment was recreated without its fields, so
		 // they are restored from the arguments.
		 if (kid==null) {
	            kid = (Kid)getArguments().getSerializable(KID_BUNDLE_KEY);
	        }
		 
		 if (tratamiento==null) {
	            tratamiento = (Tratamiento)getArguments().getSerializable(TRATAMIENTO_BUNDLE_KEY);
	        }
		 
		 if (tratamiento_id==-1) {
			 tratamiento_id = getArguments().getInt(TRATAMIENTO_ID);
	     }
         
         View v = inflater.inflate(R.layout.base_mostrar_tratamiento, container, false);
         
         TextoBold2 txtNombre = (TextoBold2)v.findViewById(R.id.txtNombreMostrar);
 		 TextoBold txtTratamiento = (TextoBold)v.findViewById(R.id.txtTratamientoMostrar);
 		 
 		 txtNombre.setText(kid.getNombre());
 		 // Any treatment value other than "PREVENCION" shows the elimination text.
 		 if (kid.getTratamiento().equals("PREVENCION")) {
 			txtTratamiento.setText(getResources().getString(R.string.tratamientos_lista_tratamiento_prevencion));
 		 }else {
 			txtTratamiento.setText(getResources().getString(R.string.tratamientos_lista_tratamiento_eliminacion));
 		 }
 		 
         
         imageList = new ArrayList<Integer>();				
         String imagen = null;
         // The action count decides how many of the four action names are read; for example, 2
         // reads accion1 and accion2. For a count above 4, the extra entries reuse the fourth
         // name, because imagen keeps its last value.
         int numImagenes = tratamiento.getAccionesARealizar();
         for (int i=0;i<numImagenes;i++) {
         	
         	if (i==0) {
         		imagen=tratamiento.getAccion1();
         	}else if (i==1) {
         		imagen=tratamiento.getAccion2();
         	}else if (i==2) {
         		imagen=tratamiento.getAccion3();
         	}else if (i==3) {
         		imagen=tratamiento.getAccion4();
         	}
         	
        	// getIdentifier turns each drawable name into a resource id, and a name with no
        	// matching drawable gives 0.
        	imageList.add(getResources().getIdentifier(imagen,"drawable", getActivity().getPackageName()));
 		 }
         
         
         lista=(ListView)v.findViewById(R.id.listaTratamiento);
         lista.setDivider(null);
         lista.setDividerHeight(0);
         lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	 @Override
        	 public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {
        	 }
    	 });
         aa = new listaAccionesAdapter(getActivity().getApplicationContext(), R.layout.elemento_tratamiento, imageList);
         
         lista.setAdapter(aa);
         
         
         check = (CheckBox)v.findViewById(R.id.checkTareasRealizadas);
         
         // The saved state is set before the listener is attached, so showing an already completed
         // day does not open the dialog.
         check.setChecked(tratamiento.isTratamientoCompletado());
         
         check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	        	 public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	        		
	        		 // Unticking the box only clears it on screen; the day stays saved as
	        		 // completed.
	        		 if (isChecked) {
	        			 //Tareas realizadas = true
	        			 dialogoConfirmacionTareas();
	        		 }
	        		 
	        	 }
	         });
         
         return v;
    }
	 
	 
	 
	/**
	 * Builds the confirmation dialog and shows it; the dialog that is returned is the one already
	 * on screen.
	 */
	private Dialog dialogoConfirmacionTareas() {
		AlertDialog.Builder dialogo = new AlertDialog.Builder(getActivity());
		dialogo.setMessage(getResources().getString(R.string.tratamientos_dialogo_tarea_diaria));
		dialogo.setPositiveButton("SI", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		    	dialogoConfirmacionTareasSI();
		    }
		});
		dialogo.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog, int which) {
				 dialogoConfirmacionTareasNO();
			 }
		});
		// Back or a touch outside answers "NO" too, so the box does not stay checked unsaved.
		dialogo.setOnCancelListener(new DialogInterface.OnCancelListener() {
			 public void onCancel(DialogInterface dialog) {
				 dialogoConfirmacionTareasNO();
			 }
		});
		     
		dialogo.create();
		return dialogo.show();
	}
	
	/**
	 * The completion is saved first. The kid id is then read to cancel the alarm and notification,
	 * and only then does the host change screens.
	 */
	private void dialogoConfirmacionTareasSI() {
		 setTratamientoCompletado(true);
		 
		 db = new DBAdapter(getActivity());
		 db.mostrarRegistrosTabla("tratamiento");
		 int kid_id = db.obtenerKidId(kid);
		 
		 //eliminar alarma
		 db.close();
		 // The alarm index is one below the day number; for example, day 3 cancels alarm index 2.
		 GeneradorAlarmas.eliminarAlarma(getActivity(), kid_id, tratamiento.getDiaNum()-1,kid.isRepeticion());
		 AlertaReceiver.cancelNotification(getActivity(),kid_id); //Cancelar la notificacion si la hubiera
		 
		 // The index counts from 0. With 4 treatment days, index 2 gives 3 < 4 and shows the
		 // day-completed screen, while index 3 gives 4, which is not below 4, and shows the
		 // treatment-completed screen.
		 if ((tratamiento_id+1)<getMyFragmentActivity().diasDeTratamiento()) {
			//Todavia falta algun dia por completar
			 getMyFragmentActivity().mostrarTareasRealizadas(tratamiento_id);
		 }else {
			 //Tratamiento completado
			 getMyFragmentActivity().mostrarTratamientoCompletado();
		 }
	}
	
	private void dialogoConfirmacionTareasNO() {
		 // Unticking fires the change listener with false, which does nothing, so this does not
		 // reopen the dialog.
		 check.setChecked(false);
	}
	
	/**
	 * Updates the in-memory treatment and saves it with its own adapter, which is opened and
	 * closed inside this call.
	 */
	private void setTratamientoCompletado(boolean valor) {
		tratamiento.setTratamientoCompletado(valor);
		
		DBAdapter myDBAdapter = new DBAdapter(getActivity());
		myDBAdapter.actualizarAccionTratamiento(tratamiento);
		myDBAdapter.close();
	}
	
	 

}
