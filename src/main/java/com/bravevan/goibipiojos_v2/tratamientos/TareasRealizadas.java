/*
 * Fragment shown after a day's tasks have been confirmed. It shows the kid's name, the treatment
 * type, a header naming the completed day and a speech bubble with the next date and time. The OK
 * button sends the host VerTratamiento back to the kid list. Kid, treatment and zero-based day
 * index come in through newInstance as fields and arguments, and onCreateView restores them from
 * the arguments when the fields were lost on recreation. asignarTextos picks both texts from the
 * index.
 */
package com.bravevan.goibipiojos_v2.tratamientos;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bravevan.goibipiojos_v2.R;
import com.bravevan.goibipiojos_v2.clases.Kid;
import com.bravevan.goibipiojos_v2.clases.Tratamiento;
import com.bravevan.goibipiojos_v2.util.TextoBold;
import com.bravevan.goibipiojos_v2.util.TextoBold2;
import com.bravevan.goibipiojos_v2.util.TextoCenturyGothic;
import com.bravevan.goibipiojos_v2.util.utilidadesFecha;

public class TareasRealizadas extends FragmentoBase {

	
	/**
	 * Filled in by asignarTextos, so it must be found in the inflated view before that method is
	 * called.
	 */
	TextoCenturyGothic txtGlobo;
	TextoBold txtCabecera;
	LinearLayout btn;
	
	/**
	 * The fields are set for immediate use and also stored as arguments, which are the only part
	 * kept when the framework recreates the fragment.
	 */
	public static Fragment newInstance(Kid kid, Tratamiento tratamiento, int tratamiento_id) {
		TareasRealizadas fragment = new TareasRealizadas();
		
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
		 
		 if (kid==null) {
	            kid = (Kid)getArguments().getSerializable(KID_BUNDLE_KEY);
	        }
		 
		 if (tratamiento==null) {
	            tratamiento = (Tratamiento)getArguments().getSerializable(TRATAMIENTO_BUNDLE_KEY);
	        }
		 
		 // -1 is the field's starting value, so it means the index was not set directly and has to
		 // be read from the arguments.
		 if (tratamiento_id==-1) {
			 tratamiento_id = getArguments().getInt(TRATAMIENTO_ID);
	     }
         
         View v = inflater.inflate(R.layout.base_mostrar_tratamiento_completado_dia, container, false);
         
         TextoBold2 txtNombre = (TextoBold2)v.findViewById(R.id.txtNombreMostrar);
 		 TextoBold txtTratamiento = (TextoBold)v.findViewById(R.id.txtTratamientoMostrar);
         txtCabecera = (TextoBold)v.findViewById(R.id.txtDiaCompletado);
 		 txtGlobo = (TextoCenturyGothic)v.findViewById(R.id.txtGloboDiaCompletado);
 		 
 		 txtNombre.setText(kid.getNombre());
 		 // Any treatment value other than "PREVENCION" shows the elimination text.
 		 if (kid.getTratamiento().equals("PREVENCION")) {
 			txtTratamiento.setText(getResources().getString(R.string.tratamientos_lista_tratamiento_prevencion));
 		 }else {
 			txtTratamiento.setText(getResources().getString(R.string.tratamientos_lista_tratamiento_eliminacion));
 		 }

 		 // Needs txtCabecera and txtGlobo, which were found just above.
 		 asignarTextos(tratamiento_id); //El fragmento usado ahora es el ultimo desde 0 (dia 1)
 		 
 		//BOTON OK
          btn = (LinearLayout)v.findViewById(R.id.btnOk);         
          btn.setOnClickListener(new View.OnClickListener() {
         	 @Override
         	 public void onClick(View v) {
         		// Every button press goes back to the kid list through the host activity.
         		getMyFragmentActivity().irListaKids();
         	 }
          });
         
         txtGlobo.invalidate();
         
         return v;
    }

	private void asignarTextos(int tratamiento_id) {
		
		// The next date is the treatment date plus one day, formatted by diaAMostrar and followed
		// by the kid's hour, giving " <day> a las <hour> h.".
		String proximoTratamiento=" " + utilidadesFecha.diaAMostrar(utilidadesFecha.addDias(tratamiento.getFecha(), 1)) + " " + "a las " + kid.getHora() + " h.";  
		
		// Index n picks the completed-day texts for day n+1; for example, index 2 shows the DIA3
		// header and bubble. An index outside 0 to 7 sets neither text, so the layout's own text
		// stays.
		if (tratamiento_id==0) {
 	    	// DIA2
			txtGlobo.setText(getResources().getString(R.string.tratamientos_globo_DIA1) + proximoTratamiento);
			txtCabecera.setText(getResources().getString(R.string.tratamientos_DIA1_completado));
 	    }else if (tratamiento_id==1) {
 	    	// DIA3
 	    	txtCabecera.setText(getResources().getString(R.string.tratamientos_DIA2_completado));
 			txtGlobo.setText(getResources().getString(R.string.tratamientos_globo_DIA2) + proximoTratamiento);
 	    }else if (tratamiento_id==2) {
 	    	// DIA4
 	    	txtCabecera.setText(getResources().getString(R.string.tratamientos_DIA3_completado));
 			txtGlobo.setText(getResources().getString(R.string.tratamientos_globo_DIA3) + proximoTratamiento);
 	    }else if (tratamiento_id==3) {
 	    	// DIA5
 	    	txtCabecera.setText(getResources().getString(R.string.tratamientos_DIA4_completado));
 			txtGlobo.setText(getResources().getString(R.string.tratamientos_globo_DIA4) + proximoTratamiento);
 	    }else if (tratamiento_id==4) {
 	    	// DIA6
 	    	txtCabecera.setText(getResources().getString(R.string.tratamientos_DIA5_completado));
 			txtGlobo.setText(getResources().getString(R.string.tratamientos_globo_DIA5) + proximoTratamiento);
 	    }else if (tratamiento_id==5) {
 	    	// DIA7
 	    	txtCabecera.setText(getResources().getString(R.string.tratamientos_DIA6_completado));
 			txtGlobo.setText(getResources().getString(R.string.tratamientos_globo_DIA6) + proximoTratamiento);
 	    }else if (tratamiento_id==6) {
 	    	// DIA8
 	    	txtCabecera.setText(getResources().getString(R.string.tratamientos_DIA7_completado));
 			txtGlobo.setText(getResources().getString(R.string.tratamientos_globo_DIA7) + proximoTratamiento);
 	    }else if (tratamiento_id==7) {
 	    	// Index 7 is the eighth day, and its bubble still has the next date added.
 	    	txtCabecera.setText(getResources().getString(R.string.tratamientos_DIA8_completado));
 			txtGlobo.setText(getResources().getString(R.string.tratamientos_globo_DIA8) + proximoTratamiento);
 	    }
	}
	
	
}
