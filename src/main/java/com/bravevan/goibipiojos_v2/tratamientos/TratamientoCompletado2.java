/*
 * Shows a second end-of-treatment screen for a kid and offers a prevention treatment. onCreateView
 * sets the name, sets the treatment label from the kid's type and wires two buttons. "Si" always
 * builds a PREVENCION treatment through crearTratamiento, which replaces the kid's treatment rows
 * and alarms in the database, and then asks the host activity for mostrarNuevoTratamientoCreado2.
 * "No" flags the kid's last treatment row with boo2 and moves to the congratulation screen.
 */
package com.bravevan.goibipiojos_v2.tratamientos;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class TratamientoCompletado2 extends FragmentoBase{

    TextoBold txtCabecera;

    LinearLayout btnSi;
    LinearLayout btnNo;

    ArrayList<Tratamiento> t;
    DBAdapter db;

    /**
     * Stores the kid in the field and in the arguments Bundle. onCreateView falls back to the
     * Bundle when the field is null after re-creation.
     */
    public static Fragment newInstance(Kid kid) {
        TratamientoCompletado2 fragment = new TratamientoCompletado2();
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

        final View v = inflater.inflate(R.layout.base_mostrar_tratamiento_completado_2,container,false);

        TextoBold2 txtNombre = (TextoBold2) v.findViewById(R.id.txtNombreMostrar);
        TextoBold txtTratamiento = (TextoBold) v.findViewById(R.id.txtTratamientoMostrar);

        txtNombre.setText(kid.getNombre());
        // Only the label changes with the type here. Anything other than PREVENCION shows the
        // elimination text.
        if(kid.getTratamiento().equals("PREVENCION")){
            txtTratamiento.setText(getResources().getString(R.string.tratamientos_lista_tratamiento_prevencion));
        }else{
            txtTratamiento.setText(getResources().getString(R.string.tratamientos_lista_tratamiento_eliminacion));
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
        //Se crea un tratamiento de prevencion
        crearTratamiento("PREVENCION");
        Log.i("#### TratamientoCompletado2" ,"ha entrado en crearNuevoTratamientoSI()");

        //Mostramos la pantalla de nuevo tratamiento creado
        getMyFragmentActivity().mostrarNuevoTratamientoCreado2();
    }



    /**
     * Here the database write finishes before navigation starts. Only the last row from
     * getTratamientos gets boo2 set, and an empty list makes get(-1) throw
     * IndexOutOfBoundsException.
     */
    private void crearNuevoTratamientoNO() {

        db = new DBAdapter(getActivity());
        t = db.getTratamientos(kid);
        //Guardamos en BBDD que se ha pulsado "no" en esta pantalla
        t.get(t.size()-1).setBoo2(true);
        db.actualizarAccionTratamiento(t.get(t.size() - 1));
        db.close();

        getMyFragmentActivity().mostrarPantallaEnhorabuena();
    }


    /**
     * Unlike the method of the same name in TratamientoCompletado, the date is always today, with
     * no day added. The old rows are read for alarm removal before borrarTratamientoKid deletes
     * them. The rows are read again after insertarTratamiento, so generarAlarmasTratamiento sees
     * the new ones.
     */
    private void crearTratamiento(String tipoTratamiento) {
        //Cogemos la fecha de hoy
        final Date hoy = new Date();
        // The stored date uses day/month/year separated by slashes, the same pattern
        // TratamientoCompletado uses.
        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        Calendar c = Calendar.getInstance();
        c.setTime(hoy);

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
