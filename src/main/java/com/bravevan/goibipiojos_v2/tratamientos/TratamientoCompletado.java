/*
 * Shows the end-of-treatment screen for one kid and asks whether to start another treatment.
 * onCreateView fills in the kid's name, then uses the kid's treatment type to pick the label and
 * balloon image, and wires the two buttons. "Si" runs crearTratamiento with the same type and then
 * asks the host activity for the new-treatment screen; crearTratamiento rewrites the kid and its
 * treatment rows in the database and replaces the old alarms with new ones. "No" moves to another
 * screen and flags the kid's last treatment row through DBAdapter.
 */
package com.bravevan.goibipiojos_v2.tratamientos;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravevan.goibipiojos_v2.R;
import com.bravevan.goibipiojos_v2.alertas.GeneradorAlarmas;
import com.bravevan.goibipiojos_v2.clases.DBAdapter;
import com.bravevan.goibipiojos_v2.clases.Kid;
import com.bravevan.goibipiojos_v2.clases.Tratamiento;
import com.bravevan.goibipiojos_v2.util.TextoBold;
import com.bravevan.goibipiojos_v2.util.TextoBold2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TratamientoCompletado extends FragmentoBase{

    TextoBold txtCabecera;

    LinearLayout btnSi;
    LinearLayout btnNo;

    ArrayList<Tratamiento> t;
    DBAdapter db;

    /**
     * Keeps the kid both in the field and in the arguments Bundle. onCreateView reads the Bundle
     * copy back when the field is null, which happens when the framework re-creates the fragment
     * through its no-argument constructor.
     */
    public static Fragment newInstance(Kid kid) {
        TratamientoCompletado fragment = new TratamientoCompletado();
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

        final View v = inflater.inflate(R.layout.base_mostrar_tratamiento_completado,container,false);

        TextoBold2 txtNombre = (TextoBold2) v.findViewById(R.id.txtNombreMostrar);
        TextoBold txtTratamiento = (TextoBold) v.findViewById(R.id.txtTratamientoMostrar);
        ImageView globo = (ImageView) v.findViewById(R.id.imgGloboDiaCompletado);

        txtNombre.setText(kid.getNombre());
        // Any treatment value other than PREVENCION gets the elimination text and image.
        if(kid.getTratamiento().equals("PREVENCION")){
            txtTratamiento.setText(getResources().getString(R.string.tratamientos_lista_tratamiento_prevencion));
            globo.setImageDrawable(getResources().getDrawable(R.drawable.globo_fin_prevencion));
        }else{
            txtTratamiento.setText(getResources().getString(R.string.tratamientos_lista_tratamiento_eliminacion));
            globo.setImageDrawable(getResources().getDrawable(R.drawable.globo_fin_eliminacion));
        }

        //Boton "Si"
        btnSi = (LinearLayout) v.findViewById(R.id.btnSi);
        btnSi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crearNuevoTratamientoSI();
            }
        });

        //Boton "No"
        btnNo = (LinearLayout) v.findViewById(R.id.btnNo);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crearNuevoTratamientoNO();

            }
        });

        return v;
    }

    private void crearNuevoTratamientoSI() {
        //Se crea un nuevo tratamiento del mismo tipo
        if(kid.getTratamiento().equals("PREVENCION")){
            crearTratamiento("PREVENCION");
        }else {
            crearTratamiento("ELIMINACION");
        }

        Log.i("#### TratamientoCompletado" ,"ha entrado en crearNuevoTratamientoSI()");

        //Mostramos la pantalla de nuevo tratamiento creado
        getMyFragmentActivity().mostrarNuevoTratamientoCreado();
    }



    private void crearNuevoTratamientoNO() {

        // A prevention kid goes to the congratulation screen. Any other kid goes to
        // mostrarTratamientoCompletado2.
        if(kid.getTratamiento().equals("PREVENCION")){
            getMyFragmentActivity().mostrarPantallaEnhorabuena();
        }else{
            getMyFragmentActivity().mostrarTratamientoCompletado2();
        }

        // Only the newest row, the last in the list getTratamientos returns, gets boo1 set and
        // written back. With an empty list, size()-1 is -1 and get throws
        // IndexOutOfBoundsException.
        db = new DBAdapter(getActivity());
        t = db.getTratamientos(kid);
        //Guardamos en BBDD que se ha pulsado "no" en esta pantalla
        t.get(t.size()-1).setBoo1(true);
        db.actualizarAccionTratamiento(t.get(t.size() - 1));
        db.close();
    }


    /**
     * The order matters. The kid's treatments are read and their alarms removed before
     * borrarTratamientoKid deletes the rows. The rows are read again only after
     * insertarTratamiento, so the new alarms come from the new rows.
     */
    private void crearTratamiento(String tipoTratamiento) {

        //Cogemos la fecha de hoy; en prevencion se le suma un dia
        final Date hoy = new Date();
        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        Calendar c = Calendar.getInstance();
        c.setTime(hoy);

        // Prevention starts the next day and elimination starts today. Calendar.add rolls over
        // month and year ends, so a prevention started on the last day of a month gets day 01 of
        // the next month.
        if(tipoTratamiento.equals("PREVENCION")){
            c.add(Calendar.DATE, 1);
        }

        kid.setFecha(sdf.format(c.getTime()));
        kid.setTratamiento(tipoTratamiento);

        //Guardamos en BBDD el update del kid
        db = new DBAdapter(getActivity());

        //Eliminamos las alarmas del kid anterior
        ArrayList<Tratamiento> tratamBorrarAlarma = db.getTratamientos(kid);
        GeneradorAlarmas.eliminarAlarmasTratamiento(getActivity(),kid,tratamBorrarAlarma);

        //Borramos el tratamiento ya finalizado y luego insertamos el nuevo
        db.borrarTratamientoKid(kid);
        //Edita el kid guardado con la fecha y el tratamiento nuevo
        db.actualizarKid(kid);

        db.mostrarRegistrosTabla("kids");

        //Guardamos Nuevo Tratamiento en BD
        db.insertarTratamiento(kid);

        //Creamos alarmas Nuevo Tratamiento
        ArrayList<Tratamiento> tratamCrearAlarma = db.getTratamientos(kid);
        GeneradorAlarmas.generarAlarmasTratamiento(getActivity(),kid,tratamCrearAlarma);

        db.mostrarRegistrosTabla("tratamiento");
        db.close();
    }
}
