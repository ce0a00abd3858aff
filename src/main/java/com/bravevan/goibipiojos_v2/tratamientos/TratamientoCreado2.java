/*
 * Confirms that a new prevention treatment was created. onCreateView calls vaciarDias on the host
 * activity and always inflates the second prevention layout, whatever the kid's type. The OK
 * button returns to the kid list through irListaKids.
 */
package com.bravevan.goibipiojos_v2.tratamientos;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bravevan.goibipiojos_v2.R;
import com.bravevan.goibipiojos_v2.clases.DBAdapter;
import com.bravevan.goibipiojos_v2.clases.Kid;

public class TratamientoCreado2 extends FragmentoBase{

    //Variables

    LinearLayout btn;
    DBAdapter db;

    /**
     * The kid also goes into the arguments Bundle, so onCreateView can read it back when the field
     * is null after re-creation.
     */
    public static Fragment newInstance(Kid kid) {
        TratamientoCreado2 fragment = new TratamientoCreado2();
        fragment.kid =kid;
        Bundle args = new Bundle();
        args.putSerializable(TratamientosEnProceso.KID_BUNDLE_KEY, kid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(kid==null){
            kid = (Kid) getArguments().getSerializable(TratamientosEnProceso.KID_BUNDLE_KEY);
        }

        // vaciarDias runs before the layout is inflated, every time the view is created.
        getMyFragmentActivity().vaciarDias();
        final View v = inflater.inflate(R.layout.base_mostrar_nuevo_prevencion2,container,false);

        btn = (LinearLayout) v.findViewById(R.id.btnOk);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyFragmentActivity().irListaKids();
            }
        });

        return v;
    }

}
