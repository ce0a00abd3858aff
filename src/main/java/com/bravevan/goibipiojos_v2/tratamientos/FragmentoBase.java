package com.bravevan.goibipiojos_v2.tratamientos;

import android.support.v4.app.Fragment;

import com.bravevan.goibipiojos_v2.clases.Kid;
import com.bravevan.goibipiojos_v2.clases.Tratamiento;

/**
 * Common state for the treatment fragments. Subclasses also store it in their arguments so it
 * survives recreation.
 */
public abstract class FragmentoBase extends Fragment {
	
    public static final String KID_BUNDLE_KEY = "com.bravevan.KID_BUNDLE_KEY";
    public static final String TRATAMIENTO_BUNDLE_KEY = "com.bravevan.TRATAMIENTO_BUNDLE_KEY";
    public static final String TRATAMIENTO_ID = "com.bravevan.TRATAMIENTO_ID";
    
    protected Kid kid = null;
    protected Tratamiento tratamiento = null;
    /**
     * -1 means not set yet, and onCreateView then reads it from the arguments.
     */
    protected int tratamiento_id = -1;
    
   
    
    /* There are two ways to retrieve an Activity using this approach:
     * 
     * getActivity()
     * getMyFragmentActivity()
     * 
     * The first is a built in method in Fragments, the second allows you
     * to return your custom class and potentially save a few casts.
     */
    public VerTratamiento getMyFragmentActivity() { 
        // Throws ClassCastException if the host activity is not a VerTratamiento.
        return (VerTratamiento)getActivity();
    }
}
