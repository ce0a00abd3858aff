package com.bravevan.goibipiojos_v2.tratamientos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bravevan.goibipiojos_v2.R;
import com.bravevan.goibipiojos_v2.alertas.GeneradorAlarmas;
import com.bravevan.goibipiojos_v2.clases.DBAdapter;
import com.bravevan.goibipiojos_v2.clases.Kid;
import com.bravevan.goibipiojos_v2.clases.SharedObjects;
import com.bravevan.goibipiojos_v2.clases.Tratamiento;
import com.bravevan.goibipiojos_v2.clases.listaKidsAdapter;
import com.bravevan.goibipiojos_v2.crear_tratamiento.IntroducirComprobacion;
import com.bravevan.goibipiojos_v2.inicio.Inicio;
import com.bravevan.goibipiojos_v2.instrucciones.Instrucciones;

import java.util.ArrayList;
import java.util.List;

public class TratamientosEnProceso extends Activity {

    public static final String KID_BUNDLE_KEY = "com.bravevan.KID_BUNDLE_KEY";
    public static final String KID_ID_BUNDLE_KEY = "com.bravevan.KID_ID_BUNDLE_KEY";
    public static final String COMPROBACION = "com.bravevan.COMPROBACION";
    public static final String TRATAMIENTO_ID = "com.bravevan.TRATAMIENTO_ID";
    public static final String TRATAMIENTO_BUNDLE_KEY = "com.bravevan.TRATAMIENTO_BUNDLE_KEY";

    //Variables globales
    private int posicion;
    private ArrayList<Kid> kids;
    private static DBAdapter db;
    private ListView lista;
    private LinearLayout layoutLista;
    private ArrayAdapter<Kid> aa;
    private Kid kidBorrar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pantalla_tratamientos_lista);

        //Inicializamos variables
        layoutLista = (LinearLayout) findViewById(R.id.layout_central);

        //Recoge los datos de la BBDD
        db = new DBAdapter(this);
        kids = db.getKids();

        //Crea el listener para la listview
        lista = (ListView) findViewById(R.id.listaKids);
        //Borra las lineas que separan los elementos
        lista.setDivider(null);
        lista.setDividerHeight(0);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
                verTratamiento(index);
            }
        });

        //Crea el adaptador y lo vincula a al listview por defecto
        aa = new listaKidsAdapter(this,R.layout.elemento_lista,kids);
        lista.setAdapter(aa);

        db.mostrarRegistrosTabla("kids");
        db.mostrarRegistrosTabla("tratamiento");

        db.close();
    }

    //Listener de la listview
    public void verTratamiento(int position){
    }

    //onClick del boton ver
    public void btnVerPulsado(View v){

        posicion =  lista.getPositionForView(v);

        db = new DBAdapter(this);
        int id = db.obtenerKidId(kids.get(posicion));
        db.close();

        Intent i = new Intent(TratamientosEnProceso.this, VerTratamiento.class);

        //Pasa el id del kid seleccionado a la actividad VerTratamiento
        Bundle mBundle = new Bundle();
        mBundle.putInt(KID_ID_BUNDLE_KEY, id);
        i.putExtras(mBundle);

        startActivity(i);

    }

    //onClick del boton editar
    public void btnEditarPulsado(View v){

        posicion =  lista.getPositionForView(v);
        //Copio los datos del kid seleccionado en el kid temporal
        SharedObjects.kidTemporal.setNombre(kids.get(posicion).getNombre());
        SharedObjects.kidTemporal.setFecha(kids.get(posicion).getFecha());
        SharedObjects.kidTemporal.setHora(kids.get(posicion).getHora());
        SharedObjects.kidTemporal.setTratamiento(kids.get(posicion).getTratamiento());
        SharedObjects.kidTemporal.setRepeticion(kids.get(posicion).isRepeticion());
        SharedObjects.kidTemporal.setRepetir_minutos(kids.get(posicion).getRepetir_minutos());
        //Guardo el Id de ese kid
        db = new DBAdapter(getApplicationContext());
        SharedObjects.kidTemporal_id = db.obtenerKidId(SharedObjects.kidTemporal);
        db.close();

        //Creamos el intent
        Intent i = new Intent(TratamientosEnProceso.this, IntroducirComprobacion.class);
        i.putExtra(COMPROBACION,"editar");
        startActivity(i);


    }

    //onClick del boton borrar
    public void btnBorrarPulsado(View v){

        posicion =  lista.getPositionForView(v);
        //Almacenamos en una variable el kid seleccionado
        kidBorrar = new Kid();
        kidBorrar.setNombre(kids.get(posicion).getNombre());
        kidBorrar.setFecha(kids.get(posicion).getFecha());
        kidBorrar.setHora(kids.get(posicion).getHora());
        kidBorrar.setTratamiento(kids.get(posicion).getTratamiento());
        kidBorrar.setRepeticion(kids.get(posicion).isRepeticion());

        dialogoConfirmacionBorrar();

    }

    private void borrar(){

        db = new DBAdapter(this);

        //Obtenemos un kid de los que estan en la listview
        Kid kidSeleccionado = kids.get(posicion);
        //Buscamos sus tratamientos en la BD
        List<Tratamiento> tratamientoEliminar = db.getTratamientos(kidSeleccionado);
        //Se eliminan las alarmas de los tratamientos del kidSeleccionado
        GeneradorAlarmas.eliminarAlarmasTratamiento(this,kidSeleccionado,tratamientoEliminar);
        //Se borra el kid con el tratamiento
        db.borrarKid(kidBorrar);

        db.close();
        onResume();
    }

    //Dialogo confirmacion borrar
    private Dialog dialogoConfirmacionBorrar(){
        AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
        dialogo.setMessage("¿Seguro que desea borrar el tratamiento?");
        dialogo.setPositiveButton("SI", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                borrar();
            }
        });
        dialogo.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialogo.create();
        return dialogo.show();
    }

    //**** BOTONERA INFERIOR  ****//

    public void btnHomePulsado(View v){
        Intent i = new Intent(TratamientosEnProceso.this, Inicio.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    public void btnInformacionPulsado(View v){
        Intent i = new Intent(TratamientosEnProceso.this, Instrucciones.class);
        startActivity(i);
    }

    public void btnCinfaPulsado(View v){
        String url = "http://www.laboratorio.example";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @Override
    protected void onResume(){
        super.onResume();

        //Recoge los datos de la BBDD
        db = new DBAdapter(this);
        kids = db.getKids();
        db.close();

        //Crea el listener para la listview
        lista = (ListView) findViewById(R.id.listaKids);
        //Borra las lineas que separan los elementos
        lista.setDivider(null);
        lista.setDividerHeight(0);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
                verTratamiento(index);
            }
        });

        //Crea el adaptador y lo vincula a al listview por defecto
        aa = new listaKidsAdapter(this,R.layout.elemento_lista,kids);
        lista.setAdapter(aa);

    }

}
