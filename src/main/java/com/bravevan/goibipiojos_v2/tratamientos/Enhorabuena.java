/*
 * Congratulations fragment shown when a whole treatment is done. Each time its view is created it
 * tells the host VerTratamiento to empty its days and hide its info. The kid is passed through
 * newInstance both as a field and as an argument, so it can be read back after the fragment is
 * recreated.
 */
package com.bravevan.goibipiojos_v2.tratamientos;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravevan.goibipiojos_v2.R;
import com.bravevan.goibipiojos_v2.clases.Kid;

public class Enhorabuena extends FragmentoBase {

	
	
	public static Fragment newInstance(Kid kid) {
		Enhorabuena fragment = new Enhorabuena();
		
		fragment.kid=kid;
		
		Bundle args = new Bundle();
		args.putSerializable(KID_BUNDLE_KEY,kid);
	    fragment.setArguments(args);
	    return fragment;
	    }
	
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 
		 if (kid==null) {
	            kid = (Kid)getArguments().getSerializable(KID_BUNDLE_KEY);
	        }
         
         View v = inflater.inflate(R.layout.base_mostrar_enhorabuena, container, false);

         // These host calls run on every view creation, including after recreation, so the host is
         // cleared again each time.
         getMyFragmentActivity().vaciarDias();
         getMyFragmentActivity().ocultarInfo();
         
         return v;
    }

	private void btnOkPulsado() {
		getMyFragmentActivity().irMenuPrincipal();
	}	
	
}
