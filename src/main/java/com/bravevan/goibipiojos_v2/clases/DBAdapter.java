/*
 * Stores kid records and their day-by-day treatment rows in a local SQLite database, and
 * broadcasts a widget update after most writes. The constructor builds the nested helper, which
 * creates both tables the first time the database file is made, and opens one handle that every
 * method shares through the db field. Kids are usually located by NOMBRE, and that lookup gives
 * the _ID that keys their rows in the treatment table. insertarTratamiento turns a kid's treatment
 * type into a fixed run of per-day rows, so the kid must already be inserted before it is called.
 */
package com.bravevan.goibipiojos_v2.clases;

import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bravevan.goibipiojos_v2.R;
import com.bravevan.goibipiojos_v2.inicio.BadgeWidgetProvider;

import java.io.IOException;
import java.util.ArrayList;

public class DBAdapter {
	private static String DB_PATH = "data/data/com.bravevan.goibipiojos/databases/" ;
	/**
	 * File name handed to SQLiteOpenHelper; the platform resolves it inside the app's own
	 * databases directory.
	 */
	private static String DB_NAME = "goibipiojos.db";
	private Context context;
	/**
	 * Single handle shared by every query, insert, update and delete below; it is set by open(),
	 * so calls made after close() act on a closed handle.
	 */
	private SQLiteDatabase db;
	private DataBaseHelper myDbHelper;
	
	// TABLA KIDS
	private static final String DATABASE_TABLE1 = "kids";
    private static final String KID_ID = "_ID";
    private static final String KID_NOMBRE = "NOMBRE";
    private static final String KID_FECHA = "FECHA";
    private static final String KID_HORA = "HORA";
    private static final String KID_REPETIR = "REPETIR";
    private static final String KID_REPETIR_MINUTOS = "REPETIR_MINUTOS";
    private static final String KID_TRATAMIENTO = "TRATAMIENTO";
    
 // TABLA TRATAMIENTOS
 	private static final String DATABASE_TABLE2 = "tratamiento";
 	private static final String TRATAMIENTO_ID = "_ID";
 	private static final String TRATAMIENTO_TIPO = "TIPO";
 	private static final String TRATAMIENTO_KID_ID = "KID_ID";
 	private static final String TRATAMIENTO_DIA = "DIA";
 	private static final String TRATAMIENTO_FECHA = "FECHA";
 	
 	private static final String TRATAMIENTO_NUMACCIONES = "NUMACCIONES";
 	private static final String TRATAMIENTO_ACCION1 = "ACCION1";
 	private static final String TRATAMIENTO_ACCION2 = "ACCION2";
 	private static final String TRATAMIENTO_ACCION3 = "ACCION3";
 	private static final String TRATAMIENTO_ACCION4 = "ACCION4";
 	
 	private static final String TRATAMIENTO_BOO1 = "BOO1";
 	private static final String TRATAMIENTO_BOO2 = "BOO2";
 	private static final String TRATAMIENTO_BOO3 = "BOO3";
 	private static final String TRATAMIENTO_BOO4 = "BOO4";
 	
 	private static final String TRATAMIENTO_COMPLETADO = "COMPLETADO";
 	
 	/**
 	 * Passed to SQLiteOpenHelper; while it stays 1, onCreate runs only when the file does not
 	 * exist yet and onUpgrade is never triggered.
 	 */
 	private static final int DATABASE_VERSION = 1;
	
    /**
     * Opens the database right away, so callers can use any method directly after construction
     * without calling open() themselves.
     */
    public DBAdapter(Context _context) {
    	this.context = _context;
        try {
			myDbHelper = new DataBaseHelper(context);
			open();
        } 
		catch (IOException e) {
		}
		

    }
    
    
    /**
     * Sends ACTION_APPWIDGET_UPDATE straight to BadgeWidgetProvider through the application
     * context, which asks the provider to redraw. Almost every write method below ends by calling
     * this.
     */
    public void updateWidget() {
    	  Intent intent = new Intent(context.getApplicationContext(), BadgeWidgetProvider.class);
    	  intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
    	  int[] ids = { R.xml.appwidget_info };
    	  intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
    	  context.getApplicationContext().sendBroadcast(intent);
    	}
     
    /**
     * Prefers a writable handle. If that throws, it asks for a readable one instead, and if that
     * also fails the SQLiteException reaches the caller.
     */
    public void open() throws SQLiteException {
    	try {
    		db = myDbHelper.getWritableDatabase();	           
    	}
    	catch(SQLiteException sqle) {
    		db = myDbHelper.getReadableDatabase();
    	}

    }
    
    /**
     * Closes the shared handle; the helper keeps its own state and is not closed here.
     */
    public void close() {
        db.close();
    }
    
    /**
     * Empties both tables but keeps their schemas; unlike the other writes, it sends no widget
     * update.
     */
    public void borrarTablas() {
    	db.delete(DATABASE_TABLE1, null, null);
    	db.delete(DATABASE_TABLE2, null, null);
    }
    ////////////////////////////////////// CRUD KIDS /////////////////////////////////////////////////////////////
    
    public long insertarRegistroKid(Kid k) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KID_NOMBRE, k.getNombre());
        initialValues.put(KID_FECHA, k.getFecha());
        initialValues.put(KID_HORA,k.getHora());
        initialValues.put(KID_REPETIR,k.isRepeticion());
        initialValues.put(KID_REPETIR_MINUTOS,k.getRepetir_minutos());
        initialValues.put(KID_TRATAMIENTO,k.getTratamiento());
 
        // SQLiteDatabase.insert returns the new row's _ID, or -1 when the insert fails; that value
        // is passed back unchanged after the widget broadcast.
        long insercion = db.insert(DATABASE_TABLE1, null, initialValues);
        this.updateWidget();
        return insercion;
    }
    
    /**
     * Copies every field of t into one new row of the treatment table. The boolean flags are
     * stored through ContentValues and later read back with getInt(...) > 0.
     */
    public long insertarRegistroTratamiento(Tratamiento t) {
    	 ContentValues initialValues = new ContentValues();
         initialValues.put(TRATAMIENTO_TIPO, t.getTipo());
         initialValues.put(TRATAMIENTO_KID_ID,t.getKidId());
         initialValues.put(TRATAMIENTO_DIA,t.getDiaNum());
         initialValues.put(TRATAMIENTO_FECHA,t.getFecha());
         initialValues.put(TRATAMIENTO_NUMACCIONES,t.getAccionesARealizar());
         initialValues.put(TRATAMIENTO_ACCION1,t.getAccion1());
         initialValues.put(TRATAMIENTO_ACCION2,t.getAccion2());
         initialValues.put(TRATAMIENTO_ACCION3,t.getAccion3());
         initialValues.put(TRATAMIENTO_ACCION4,t.getAccion4());
         initialValues.put(TRATAMIENTO_BOO1,t.isBoo1());
         initialValues.put(TRATAMIENTO_BOO2,t.isBoo2());
         initialValues.put(TRATAMIENTO_BOO3,t.isBoo3());
         initialValues.put(TRATAMIENTO_BOO4,t.isBoo4());
         initialValues.put(TRATAMIENTO_COMPLETADO,t.isTratamientoCompletado());
  
         long insercion = db.insert(DATABASE_TABLE2, null, initialValues);
         this.updateWidget();
         return insercion;
    }
    
    /**
     * Expands a kid's treatment type into per-day rows. "PREVENCION" gives 4 days; any other type
     * gives 8 days. Day n is dated k.getFecha() plus n-1 days, so for a start date D, day 4 gets
     * D+3. The kid's row must already exist, or obtenerKidId returns -1 (no match) or -2 (several
     * matches) and that value is stored as KID_ID.
     */
    public void insertarTratamiento(Kid k) {
    	Tratamiento t = new Tratamiento();
    	// Resolved once and reused for every day row, so each generated row points at the same
    	// kid.
    	int kidId = obtenerKidId(k);
    	
    	String tipo = k.getTratamiento();
    	Log.i("#### DBADAPTER INSERTAR TRATAMIENTO"," tipo tratamiento: "+k.getTratamiento());
    	// The comparison is exact and case-sensitive. A null treatment type throws
    	// NullPointerException here, before anything is inserted.
    	if(tipo.compareTo("PREVENCION")==0) {
	    	t.setTipo(tipo);
	    	t.setKidId(kidId);
	    	t.setDiaNum(1);
	    	t.setFecha(k.getFecha());
	    	t.setAccionesARealizar(2);
	    	t.setAccion1("lavar_1");
	    	t.setAccion2("tratamiento_p");
	    	t.setAccion3(null);
	    	t.setAccion4(null);
	    	t.setBoo1(false);
	    	t.setBoo2(false);
	    	t.setBoo3(false);
	    	t.setBoo4(false);
	    	t.setTratamientoCompletado(false);
	    	// Each insert copies t's current values into ContentValues, so the same Tratamiento
	    	// object can be reused. That is why every field, including the unused null actions and
	    	// false flags, is set again before each insert; a leftover value from the previous day
	    	// would otherwise be written.
	    	insertarRegistroTratamiento(t);
	    	
	    	t.setTipo(tipo);
	    	t.setKidId(kidId);
	    	t.setDiaNum(2);
	    	// addDias takes the kid's start date each time rather than the previous row's date, so
	    	// the offsets never build on each other: day 2 is start+1 and day 3 is start+2.
	    	t.setFecha(t.addDias(k.getFecha(),1));
	    	t.setAccionesARealizar(1);
	    	t.setAccion1("lendrera_opcional_p");
	    	t.setAccion2(null);
	    	t.setAccion3(null);
	    	t.setAccion4(null);
	    	t.setBoo1(false);
	    	t.setBoo2(false);
	    	t.setBoo3(false);
	    	t.setBoo4(false);
	    	t.setTratamientoCompletado(false);
	    	insertarRegistroTratamiento(t);
	    	
	    	t.setTipo(tipo);
	    	t.setKidId(kidId);
	    	t.setDiaNum(3);
	    	t.setFecha(t.addDias(k.getFecha(),2));
	    	t.setAccionesARealizar(1);
	    	t.setAccion1("lendrera_opcional_p");
	    	t.setAccion2(null);
	    	t.setAccion3(null);
	    	t.setAccion4(null);
	    	t.setBoo1(false);
	    	t.setBoo2(false);
	    	t.setBoo3(false);
	    	t.setBoo4(false);
	    	t.setTratamientoCompletado(false);
	    	insertarRegistroTratamiento(t);
	    	
	    	t.setTipo(tipo);
	    	t.setKidId(kidId);
	    	t.setDiaNum(4);
	    	t.setFecha(t.addDias(k.getFecha(),3));
	    	t.setAccionesARealizar(2);
	    	t.setAccion1("lavar_1");
	    	t.setAccion2("lendrera_1");
	    	t.setAccion3(null);
	    	t.setAccion4(null);
	    	t.setBoo1(false);
	    	t.setBoo2(false);
	    	t.setBoo3(false);
	    	t.setBoo4(false);
	    	t.setTratamientoCompletado(false);
	    	insertarRegistroTratamiento(t);
    	}
    	else {
	    	// Day 1 of the non-prevention plan is the only day with four actions; days 2 to 8 each
	    	// carry one.
	    	t.setTipo(tipo);
	    	t.setKidId(kidId);
	    	t.setDiaNum(1);
	    	t.setFecha(k.getFecha());
	    	t.setAccionesARealizar(4);
	    	t.setAccion1("tratamiento_e");
	    	t.setAccion2("lendrera_2");
	    	t.setAccion3("sabanas");
	    	t.setAccion4("evitar_contagio");
	    	t.setBoo1(false);
	    	t.setBoo2(false);
	    	t.setBoo3(false);
	    	t.setBoo4(false);
	    	t.setTratamientoCompletado(false);
	    	insertarRegistroTratamiento(t);
	    
	    	t.setTipo(tipo);
	    	t.setKidId(kidId);
	    	t.setDiaNum(2);
	    	t.setFecha(t.addDias(k.getFecha(),1));
	    	t.setAccionesARealizar(1);
	    	t.setAccion1("lendrera_opcional_e");
	    	t.setAccion2(null);
	    	t.setAccion3(null);
	    	t.setAccion4(null);
	    	t.setBoo1(false);
	    	t.setBoo2(false);
	    	t.setBoo3(false);
	    	t.setBoo4(false);
	    	t.setTratamientoCompletado(false);
	    	insertarRegistroTratamiento(t);
	    
	    	t.setTipo(tipo);
	    	t.setKidId(kidId);
	    	t.setDiaNum(3);
	    	t.setFecha(t.addDias(k.getFecha(),2));
	    	t.setAccionesARealizar(1);
	    	t.setAccion1("lendrera_opcional_e");
	    	t.setAccion2(null);
	    	t.setAccion3(null);
	    	t.setAccion4(null);
	    	t.setBoo1(false);
	    	t.setBoo2(false);
	    	t.setBoo3(false);
	    	t.setBoo4(false);
	    	t.setTratamientoCompletado(false);
	    	insertarRegistroTratamiento(t);
	    	
	    	t.setTipo(tipo);
	    	t.setKidId(kidId);
	    	t.setDiaNum(4);
	    	t.setFecha(t.addDias(k.getFecha(),3));
	    	t.setAccionesARealizar(1);
	    	t.setAccion1("lendrera_3");
	    	t.setAccion2(null);
	    	t.setAccion3(null);
	    	t.setAccion4(null);
	    	t.setBoo1(false);
	    	t.setBoo2(false);
	    	t.setBoo3(false);
	    	t.setBoo4(false);
	    	t.setTratamientoCompletado(false);
	    	insertarRegistroTratamiento(t);
	    	
	    	t.setTipo(tipo);
	    	t.setKidId(kidId);
	    	t.setDiaNum(5);
	    	t.setFecha(t.addDias(k.getFecha(),4));
	    	t.setAccionesARealizar(1);
	    	t.setAccion1("lendrera_opcional_e");
	    	t.setAccion2(null);
	    	t.setAccion3(null);
	    	t.setAccion4(null);
	    	t.setBoo1(false);
	    	t.setBoo2(false);
	    	t.setBoo3(false);
	    	t.setBoo4(false);
	    	t.setTratamientoCompletado(false);
	    	insertarRegistroTratamiento(t);
	    	
	    	t.setTipo(tipo);
	    	t.setKidId(kidId);
	    	t.setDiaNum(6);
	    	t.setFecha(t.addDias(k.getFecha(),5));
	    	t.setAccionesARealizar(1);
	    	t.setAccion1("lendrera_opcional_e");
	    	t.setAccion2(null);
	    	t.setAccion3(null);
	    	t.setAccion4(null);
	    	t.setBoo1(false);
	    	t.setBoo2(false);
	    	t.setBoo3(false);
	    	t.setBoo4(false);
	    	t.setTratamientoCompletado(false);
	    	insertarRegistroTratamiento(t);
	    	
	    	t.setTipo(tipo);
	    	t.setKidId(kidId);
	    	t.setDiaNum(7);
	    	t.setFecha(t.addDias(k.getFecha(),6));
	    	t.setAccionesARealizar(1);
	    	t.setAccion1("lendrera_opcional_e");
	    	t.setAccion2(null);
	    	t.setAccion3(null);
	    	t.setAccion4(null);
	    	t.setBoo1(false);
	    	t.setBoo2(false);
	    	t.setBoo3(false);
	    	t.setBoo4(false);
	    	t.setTratamientoCompletado(false);
	    	insertarRegistroTratamiento(t);
	    	
	    	t.setTipo(tipo);
	    	t.setKidId(kidId);
	    	t.setDiaNum(8);
	    	t.setFecha(t.addDias(k.getFecha(),7));
	    	t.setAccionesARealizar(1);
	    	t.setAccion1("lendrera_8");
	    	t.setAccion2(null);
	    	t.setAccion3(null);
	    	t.setAccion4(null);
	    	t.setBoo1(false);
	    	t.setBoo2(false);
	    	t.setBoo3(false);
	    	t.setBoo4(false);
	    	t.setTratamientoCompletado(false);
	    	insertarRegistroTratamiento(t);
    	}
	// Each insertarRegistroTratamiento call has already sent a broadcast, so a full run sends 5
	// broadcasts for PREVENCION and 9 for any other type.
	this.updateWidget();
    }
    
    /**
     * Reads the first matching kid's _ID (column 0) before deleting, because the treatment rows
     * are removed by KID_ID after the kid row is gone. Every kid with this name is deleted, but
     * only the first one's treatment rows are.
     */
    public void borrarKidNombre(String nombre) {
		Cursor datos = db.query(DATABASE_TABLE1, null, KID_NOMBRE+"=?", new String[]{nombre}, null, null, null);
		int numRegistros = datos.getCount();
		int id = 0;
		
		// With no match, id stays 0 and the second delete targets KID_ID 0.
		if(numRegistros != 0) { //Existe el kid
			datos.moveToFirst();
			id = datos.getInt(0);
		}
		datos.close();

		// Kid rows go first and treatment rows second. The treatment rows are deleted explicitly
		// instead of relying on the schema's ON DELETE CASCADE clause.
		db.delete(DATABASE_TABLE1, KID_NOMBRE+"=?", new String[]{nombre});
		db.delete(DATABASE_TABLE2, TRATAMIENTO_KID_ID+"=?", new String[]{Integer.toString(id)});
		this.updateWidget();
    }
    
    /**
     * Removes only the treatment rows and keeps the kid. If the name lookup gives -1 or -2, the
     * delete uses that value as KID_ID.
     */
    public void borrarTratamientoKid(Kid k) {
    	int id = obtenerKidId(k);
		db.delete(DATABASE_TABLE2, TRATAMIENTO_KID_ID+"=?", new String[]{Integer.toString(id)});
		this.updateWidget();
    }
    
    /**
     * Follows the same steps as borrarKidNombre, using the name taken from k.
     */
    public void borrarKid(Kid k) {
		Cursor datos = db.query(DATABASE_TABLE1, null, KID_NOMBRE+"=?", new String[]{k.getNombre()}, null, null, null);
		int numRegistros = datos.getCount();
		int id = 0;
		
		if(numRegistros != 0) { //Existe el kid
			datos.moveToFirst();
			id = datos.getInt(0);
		}
		datos.close();
		db.delete(DATABASE_TABLE1, KID_NOMBRE+"=?", new String[]{k.getNombre()});
		db.delete(DATABASE_TABLE2, TRATAMIENTO_KID_ID+"=?", new String[]{Integer.toString(id)});
		this.updateWidget();
    }
    
    /**
     * Looks up the kid by name and returns its _ID from column 0. It returns -1 when no row
     * matches and -2 when two or more rows share the name, so callers can tell a missing name from
     * an ambiguous one.
     */
    public int obtenerKidId(Kid k) {
		String nombre = k.getNombre();
		Cursor datos = db.query(DATABASE_TABLE1, null, KID_NOMBRE+"=?", new String[]{nombre}, null, null, null);
		int numRegistros = datos.getCount();
		int id;
		
		if(numRegistros == 0) //No existe el kid 
			id = -1;
		else if(numRegistros == 1) { //existe solo 1 con ese kid
			datos.moveToFirst();
			id = datos.getInt(0);
		}
		else { //Habia mas de uno error
			id = -2;
		}
		datos.close();
		return id;
    }
    
    /**
     * Performs the same lookup as obtenerKidId, with the same -1 and -2 results, but takes the
     * name directly instead of a Kid.
     */
    public int obtenerKidIdNombre(String nombre) {
		Cursor datos = db.query(DATABASE_TABLE1, null, KID_NOMBRE+"=?", new String[]{nombre}, null, null, null);
		int numRegistros = datos.getCount();
		int id;
		
		if(numRegistros == 0) //No existe el kid 
			id = -1;
		else if(numRegistros == 1) { //existe solo 1 con ese kid
			datos.moveToFirst();
			id = datos.getInt(0);
		}
		else { //Habia mas de uno error
			id = -2;
		}
		datos.close();
		return id;
    }
    
    /**
     * Overwrites all columns of the treatment row whose FECHA and KID_ID equal t's values. Each
     * generated day has its own date, so a kid normally has one row per date, but every row with
     * that date and kid would be overwritten.
     */
    public void actualizarAccionTratamiento(Tratamiento t){
    	ContentValues valores = new ContentValues();
    	valores.put(TRATAMIENTO_TIPO, t.getTipo());
        valores.put(TRATAMIENTO_KID_ID,t.getKidId());
        valores.put(TRATAMIENTO_DIA,t.getDiaNum());
        valores.put(TRATAMIENTO_FECHA,t.getFecha());
        valores.put(TRATAMIENTO_NUMACCIONES,t.getAccionesARealizar());
        valores.put(TRATAMIENTO_ACCION1,t.getAccion1());
        valores.put(TRATAMIENTO_ACCION2,t.getAccion2());
        valores.put(TRATAMIENTO_ACCION3,t.getAccion3());
        valores.put(TRATAMIENTO_ACCION4,t.getAccion4());
        valores.put(TRATAMIENTO_BOO1,t.isBoo1());
        valores.put(TRATAMIENTO_BOO2,t.isBoo2());
        valores.put(TRATAMIENTO_BOO3,t.isBoo3());
        valores.put(TRATAMIENTO_BOO4,t.isBoo4());
        valores.put(TRATAMIENTO_COMPLETADO,t.isTratamientoCompletado());
        
    	// The row is found by date plus kid rather than by _ID, because the Tratamiento built in
    	// getTratamientos does not carry its _ID.
    	db.update(DATABASE_TABLE2, valores, TRATAMIENTO_FECHA+"=?"+" AND "+TRATAMIENTO_KID_ID+"=?" , new String[]{t.getFecha(), Integer.toString(t.getKidId())});
    	this.updateWidget();
    }
    
    /**
     * Because the row is found by the name in k, the name itself cannot change through this
     * method; actualizarKid_porID matches on _ID instead. Every row with that name receives the
     * same values.
     */
    public void actualizarKid(Kid k){
    	ContentValues valores = new ContentValues();
    	valores.put(KID_NOMBRE, k.getNombre());
        valores.put(KID_FECHA,k.getFecha());
        valores.put(KID_HORA,k.getHora());
        valores.put(KID_REPETIR,k.isRepeticion());
        valores.put(KID_REPETIR_MINUTOS,k.getRepetir_minutos());
        valores.put(KID_TRATAMIENTO,k.getTratamiento());
        
    	db.update(DATABASE_TABLE1, valores, KID_NOMBRE+"=?" , new String[]{k.getNombre()});
    	this.updateWidget();
    }
    
    /**
     * Rewrites every column of the kid whose _ID equals id, including NOMBRE, so this method can
     * rename a kid.
     */
    public void actualizarKid_porID(int id, Kid k){
    	ContentValues valores = new ContentValues();
    	valores.put(KID_NOMBRE, k.getNombre());
        valores.put(KID_FECHA,k.getFecha());
        valores.put(KID_HORA,k.getHora());
        valores.put(KID_REPETIR,k.isRepeticion());
        valores.put(KID_REPETIR_MINUTOS,k.getRepetir_minutos());
        valores.put(KID_TRATAMIENTO,k.getTratamiento());
        
    	db.update(DATABASE_TABLE1, valores, KID_ID+"=?" , new String[]{Integer.toString(id)});
    	this.updateWidget();
    }
    
    
    /**
     * Deletes every treatment row for the given _ID. Integer.toString is called on the boxed
     * value, so a null kidId throws NullPointerException.
     */
    public void borrarTratamiento(Integer kidId) {
    	db.delete(DATABASE_TABLE2, TRATAMIENTO_KID_ID+"=?" , new String[]{kidId.toString()});
    	this.updateWidget();
    }
    
    /**
     * Returns a blank Kid, built with the no-argument constructor, when no row has this _ID, so
     * callers cannot tell a missing kid from an empty one by null.
     */
    public Kid getKid(int id){
    	Kid kid = new Kid();
    	Cursor datos = db.query(DATABASE_TABLE1, null, KID_ID+"=?", new String[]{Integer.toString(id)}, null, null, null);
		int numRegistros = datos.getCount();
		datos.moveToFirst();
		if(numRegistros != 0) { //Existe el kid
			datos.moveToFirst();
	    	kid.setNombre(datos.getString(1));
	    	kid.setFecha(datos.getString(2));
	    	kid.setHora(datos.getString(3));
	    	// Column positions follow the CREATE TABLE order: 0 is _ID, 1 NOMBRE, 2 FECHA, 3 HORA,
	    	// 4 REPETIR, 5 REPETIR_MINUTOS and 6 TRATAMIENTO. A stored 1 becomes true and 0
	    	// becomes false.
	    	kid.setRepeticion(datos.getInt(4) > 0);
	    	kid.setRepetir_minutos(datos.getInt(5));
	    	kid.setTratamiento(datos.getString(6));
		}
		datos.close();
		return kid;
    }
    
    
    /**
     * Reads every kid row with no ordering clause and builds Kids with the six-argument
     * constructor. The _ID is not carried into the objects, so callers find it again through
     * obtenerKidId.
     */
    public ArrayList<Kid> getKids() 
    {
    	ArrayList<Kid> kids = new ArrayList<Kid>();
    	Cursor datos = db.query(DATABASE_TABLE1, null, null, null, null, null,null);
    
        // moveToFirst returns false on an empty table, so the do-while body never reads from an
        // empty cursor and the method returns an empty list.
        if(datos.moveToFirst()) { 
        	do{
        		String nombre = datos.getString(1);
        		String fecha = datos.getString(2);
        		String hora = datos.getString(3);
        		boolean repeticion = datos.getInt(4) > 0;
        		int repetir_minutos = datos.getInt(5);
        		String tratamiento = datos.getString(6);
        		Kid item = new Kid(nombre, fecha, hora, tratamiento, repeticion, repetir_minutos);
        		kids.add(item);
        	}while(datos.moveToNext());
        }
        datos.close();
        return kids;
    }
    
    /**
     * dia is a list index, not a DIA value: index 0 is the first row the query returns. Going from
     * an _ID to a Kid and back to an _ID by name means two kids with the same name give -2 and an
     * empty list. Any index past the end throws IndexOutOfBoundsException.
     */
    public Tratamiento getTratamientoDiaKid(int dia, int kidId) {
		Kid k = getKid(kidId);
		
		ArrayList<Tratamiento> t = getTratamientos(k);
    	return t.get(dia);
    }
    
    /**
     * Returns the kid's treatment rows in the order the query gives them, with no ORDER BY. An
     * unknown or duplicated name queries KID_ID -1 or -2 and normally yields an empty list.
     */
    public ArrayList<Tratamiento>getTratamientos(Kid k) {
    	ArrayList<Tratamiento> t = new ArrayList<Tratamiento>();
    	int kidId = obtenerKidId(k);
    	Cursor datos = db.query(DATABASE_TABLE2, null, TRATAMIENTO_KID_ID+"=?", new String[]{Integer.toString(kidId)}, null, null, null);
    
        if(datos.moveToFirst()) { 
        	do{      		
        		String tipo = datos.getString(1);
        		// Column 0 (_ID) is skipped. Indexes 1 to 14 follow the CREATE TABLE order of the
        		// treatment table, and kidId is overwritten with each row's stored value.
        		kidId = datos.getInt(2);
        		int dia = datos.getInt(3);
        		String fecha = datos.getString(4);
        		int numAcciones = datos.getInt(5);
        		String accion1 = datos.getString(6);
        		String accion2 = datos.getString(7);
        		String accion3 = datos.getString(8);
        		String accion4 = datos.getString(9);
        		// BOO1..BOO4 and COMPLETADO are declared TEXT. Written booleans come back as 1 or
        		// 0, and getInt(...) > 0 turns them into true or false.
        		boolean boo1 = datos.getInt(10) > 0;
        		boolean boo2 = datos.getInt(11) > 0;
        		boolean boo3 = datos.getInt(12) > 0;
        		boolean boo4 = datos.getInt(13) > 0;
        		boolean completado = datos.getInt(14) > 0;
        		Tratamiento item = new Tratamiento(tipo, kidId, dia, fecha, numAcciones, accion1, accion2, accion3, accion4, boo1, boo2, boo3, boo4, completado);
        		t.add(item);
        	}while(datos.moveToNext());
        }
        datos.close();
        return t;
    }
    
    /**
     * Writes a table's header and every row to the log, one line each. TABLE is joined into the
     * query as a table name, so it must be a real table such as "kids" or "tratamiento".
     */
    public void mostrarRegistrosTabla(String TABLE) {
    	Cursor datos = db.query(TABLE, null, null, null, null, null, null);
    	String columnas, registro;
    	Log.i("####","***** Datos de la tabla "+TABLE+ " con "+datos.getCount()+" registros y "+datos.getColumnCount()+" columnas  ****");
    	
    	//Montamos la cabecera con el nombre de las columnas
    	columnas="";
    	for(int i=0; i<datos.getColumnCount(); i++) {
    		columnas = columnas.concat(datos.getColumnName(i)+" || ");
    	}
    	Log.i("####", "COLUMNAS :"+columnas);

    	// On an empty table moveToFirst leaves the cursor after the last row, so the while loop
    	// never runs.
    	datos.moveToFirst();
    	while(!datos.isAfterLast()) {
    		    //Montamos la fila con el valor de las columnas
    		    registro = "";
    		    for(int i=0; i<datos.getColumnCount(); i++)	
    		    	registro = registro.concat(datos.getString(i)+" || ");
            	Log.i("####","Fila "+datos.getPosition()+": "+registro);
            	// El cursor se mueve al siguiente registro
    			datos.moveToNext();
    	}
    
    	datos.close();
    	Log.i("####","**** FIN DATOS DE LA TABLA "+TABLE+" ****");
    }
    

    /**
     * Closes the shared handle when the adapter is garbage-collected, in case the caller never
     * called close().
     */
    protected void finalize () throws Throwable {
    	db.close(); 
    	super.finalize (); 
    }
    
    /**
     * Owns creation of the schema. SQLiteOpenHelper calls onCreate the first time a handle is
     * requested for a missing database file.
     */
    private static class DataBaseHelper extends SQLiteOpenHelper 
	{
	    private SQLiteDatabase myDataBase; 
	    private final Context myContext;
	 
	    public DataBaseHelper(Context context) throws IOException
	    {
	    	// The null argument selects the default cursor factory, and DB_NAME with
	    	// DATABASE_VERSION decide whether onCreate or onUpgrade runs.
	    	super(context, DB_NAME, null, DATABASE_VERSION);
	    	this.myContext = context;
	    }

		/**
		 * Builds both tables with _ID as the first column, which is why the read methods use
		 * column 0 for the id. KID_ID is declared NOT NULL with a reference to kids(_ID) and ON
		 * DELETE CASCADE.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
	        // Table KIDS
	        db.execSQL("CREATE TABLE " + DATABASE_TABLE1 + " (" + 
	                KID_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + 
	                KID_NOMBRE + " TEXT, " + 
	                KID_FECHA + " TEXT, "  + 
	                KID_HORA + " TEXT, "  + 
	                KID_REPETIR + " TEXT, " +
	                KID_REPETIR_MINUTOS + " TEXT, "+
	                KID_TRATAMIENTO + " TEXT);");
	        
	        //Tabla TRATAMIENTOS
	        db.execSQL("CREATE TABLE " + DATABASE_TABLE2 + " (" + 
	                TRATAMIENTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + 
	                TRATAMIENTO_TIPO + " TEXT, " + 
	                TRATAMIENTO_KID_ID + " INTEGER NOT NULL CONSTRAINT KIDID REFERENCES kids(_ID) ON DELETE CASCADE, " +
	                TRATAMIENTO_DIA + " INTEGER, " +
	                TRATAMIENTO_FECHA + " TEXT, " +
	                TRATAMIENTO_NUMACCIONES + " INTEGER, " +
	                TRATAMIENTO_ACCION1 + " TEXT, " +
	                TRATAMIENTO_ACCION2 + " TEXT, " +
	                TRATAMIENTO_ACCION3 + " TEXT, " +
	                TRATAMIENTO_ACCION4 + " TEXT, " +
	                TRATAMIENTO_BOO1 + " TEXT, " +
	                TRATAMIENTO_BOO2 + " TEXT, " +
	                TRATAMIENTO_BOO3 + " TEXT, " +
	                TRATAMIENTO_BOO4 + " TEXT, " +
	                TRATAMIENTO_COMPLETADO+" TEXT);");
	        
		}

		/**
		 * Closes myDataBase when it has been set, then lets SQLiteOpenHelper close the handles it
		 * owns.
		 */
		@Override
		public synchronized void close() {
		    if(myDataBase != null) {
		    	myDataBase.close();
		    }
		    super.close();
		}

	    /**
	     * Has an empty body: a version change leaves existing tables and rows exactly as they are.
	     */
	    @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    }

	}
}
