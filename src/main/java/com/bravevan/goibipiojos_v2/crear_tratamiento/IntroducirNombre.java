/*
 * Handles the first step of building a treatment: the child's name in SharedObjects.kidTemporal.
 * When launched with the "accion" extra set to "nuevo", it resets kidTemporal first. Otherwise it
 * edits the one already there and shows its name. The forward button refuses an empty name, or one
 * that DBAdapter finds on a different child. Only then does it store the name, open
 * IntroducirTratamiento without history and finish itself.
 */
package com.bravevan.goibipiojos_v2.crear_tratamiento;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bravevan.goibipiojos_v2.R;
import com.bravevan.goibipiojos_v2.clases.DBAdapter;
import com.bravevan.goibipiojos_v2.clases.SharedObjects;
import com.bravevan.goibipiojos_v2.inicio.Inicio;
import com.bravevan.goibipiojos_v2.instrucciones.Instrucciones;
import com.bravevan.goibipiojos_v2.util.TextoBold;

public class IntroducirNombre extends Activity {
	/**
	 * Intent extra key read in onCreate. Its value "nuevo" means a fresh treatment.
	 */
	public static final String KEY_ACTIVITY = "accion";
	private EditText edNombre;
	private TextoBold txt, paso1, paso2, paso3, paso4;
	private DBAdapter db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pantalla_introducir_nombre);

		Intent intent = getIntent();
		String accion = intent.getStringExtra(KEY_ACTIVITY);
		// The reset runs before the field is filled, so a new treatment shows the name from the
		// freshly set kidTemporal rather than a previous one.
		if (accion.equals("nuevo")) {
			SharedObjects.inicializarKidTemporal();
		}

		colorearCabecera();
		edNombre = (EditText) findViewById(R.id.edtNombre);
		edNombre.setText(SharedObjects.kidTemporal.getNombre());
		txt = (TextoBold) findViewById(R.id.textoBold);
	}

	private void colorearCabecera(){
		paso1=(TextoBold) findViewById(R.id.txtPaso1);
		paso2=(TextoBold) findViewById(R.id.txtPaso2);
		paso3=(TextoBold) findViewById(R.id.txtPaso3);
		paso4=(TextoBold) findViewById(R.id.txtPaso4);
		
		paso1.setTextColor(getResources().getColor(R.color.goibi_blue));
		paso2.setTextColor(getResources().getColor(R.color.goibi_grey));
		paso3.setTextColor(getResources().getColor(R.color.goibi_grey));
		paso4.setTextColor(getResources().getColor(R.color.goibi_grey));
	}
	public void btnPiePulsado(View v) {
		// Only a zero-length name is refused. The text is checked as typed, without trimming.
		if (edNombre.getText().toString().length() == 0) {
			Toast t = Toast.makeText(
					getApplicationContext(),
					"El nombre no puede estar en blanco",
					Toast.LENGTH_LONG);
			t.show();
		} else {
			// The database is opened for this one lookup and closed straight after.
			db=new DBAdapter(IntroducirNombre.this);
			int id = db.obtenerKidIdNombre(edNombre.getText().toString());
			db.close();
			// The code treats -1 as no match. A match on kidTemporal_id is the child being edited
			// keeping its own name, so only a match on another id blocks. For example, re-saving
			// child 4 under its own name passes, but a new child with that same name is refused.
			if ((id != -1)&&(id!= SharedObjects.kidTemporal_id)) {
				Toast t = Toast.makeText(getApplicationContext(),
						"Ya existe un niño con ese nombre",
						Toast.LENGTH_LONG);
				t.show();
			} else {
				SharedObjects.kidTemporal.setNombre(edNombre.getText()
						.toString());
				Intent i = new Intent(IntroducirNombre.this,
						IntroducirTratamiento.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(i);
				finish();
			}
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed on resume only while the field is empty, so a name typed before leaving for
		// another screen or a rotation is kept.
		if (edNombre.getText().length() == 0) {
			edNombre.setText(SharedObjects.kidTemporal.getNombre());
		}
	}
	public void btnHomePulsado(View v) {
		Intent i = new Intent(this, Inicio.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	public void btnInformacionPulsado(View v) {
		Intent i = new Intent(this, Instrucciones.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
	public void btnCinfaPulsado(View v) {
		String url = "http://www.pharma-company.example";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

}
