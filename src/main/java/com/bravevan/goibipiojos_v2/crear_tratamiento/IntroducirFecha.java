package com.bravevan.goibipiojos_v2.crear_tratamiento;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;

import com.bravevan.goibipiojos_v2.R;
import com.bravevan.goibipiojos_v2.clases.SharedObjects;
import com.bravevan.goibipiojos_v2.inicio.Inicio;
import com.bravevan.goibipiojos_v2.instrucciones.Instrucciones;
import com.bravevan.goibipiojos_v2.util.Texto2;
import com.bravevan.goibipiojos_v2.util.TextoBold;
import com.bravevan.goibipiojos_v2.util.utilidadesFecha;

import java.util.Calendar;

/**
 * Step three of the creation flow, highlighted in blue in the header. It picks the treatment start
 * date and writes it into the shared draft.
 */
public class IntroducirFecha extends Activity {
	
	/*************************** CAMPOS PRINCIPALES *************************************/
	private TextoBold paso1, paso2, paso3, paso4;
	private Texto2 txtDia, txtDiaSemana, txtMes; 

	private int mYear;
	private int mMonth;
	private int mDay;
	private String diaSemana, mes, ano, diaNumero;
	private Boolean booCancelled=false;

	
	/**
	 * Método invocado al crear el activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

	  super.onCreate(savedInstanceState);
	  
	  //Asignamos la plantilla y obtenemos los elementos correspondientes a los labels
	  setContentView(R.layout.pantalla_introducir_fecha_alarma);
	  colorearCabecera();
	  
	  //Definimos los textos
	  txtDia = (Texto2)findViewById(R.id.txtDiaAlarma);
	  txtDiaSemana = (Texto2)findViewById(R.id.txtDiaSemanaAlarma);
	  txtMes = (Texto2)findViewById(R.id.txtMesAlarma);

	  //Inicializamos el datepicker con la fecha de hoy (o la guardada en caso de segunda vez)
	  Calendar c = Calendar.getInstance();
	  
	  //Si ya hay una fecha guardada, partimos de ella
	  if (SharedObjects.kidTemporal.getFecha().length()!=0){
		  // An empty string means no date was chosen yet, so the calendar stays on today.
		  // Otherwise the saved date is the starting point.
		  c.setTime(utilidadesFecha.getDate(SharedObjects.kidTemporal.getFecha()));
	  }

	  mYear = c.get(Calendar.YEAR);
	  // This is zero-based like Calendar (January is 0). It is only shifted when the date is
	  // saved.
	  mMonth = c.get(Calendar.MONTH);
	  mDay = c.get(Calendar.DAY_OF_MONTH);
	  
	  actualizarTextoFecha(mDay,mMonth,mYear);
	  
	 }

	
	/**
	 * Función que es llamada desde el boton Editar Fecha. Desplegará un popup con un datepicker para poder escoger
	 * el mes, ano y dia deseado
	 */
	public void btnEditarFechaPulsado(View v) {	
		
		// The dialog opens on the date currently held. The fields change only in onDateSet, so
		// cancelling leaves them as they were.
		DatePickerDialog dpd = new DatePickerDialog(this, 
				new DatePickerDialog.OnDateSetListener() {
					
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear,
							int dayOfMonth) {
							actualizarTextoFecha(dayOfMonth,monthOfYear,year);
							Log.e("#### introducir fecha","set!");
							
							//actualizamos los campos para la nueva fecha
							mYear = year;
							mMonth = monthOfYear;
							mDay = dayOfMonth;
																
						}
					}					
					,mYear, mMonth, mDay
						);

		dpd.show();
		}
	
	
	/**
	 * This has the same effect as the dialog listener: it refreshes the labels and then stores the
	 * new date.
	 */
	public void updateDate(int year, int monthOfYear, int dayOfMonth) {
		
		actualizarTextoFecha(dayOfMonth,monthOfYear,year);
		Log.e("#### introducir fecha","set!");
		
		//actualizamos los campos para la nueva fecha
		mYear = year;
		mMonth = monthOfYear;
		mDay = dayOfMonth;
		
		}
	
	/**
	 * Guarda la fecha elegida y pasa a la pantalla de la hora
	 */
	public void btnPiePulsado(View v){
		// The zero-based month gets one added here, so day 5 with mMonth 2 is stored as "05/03/"
		// followed by the year.
		SharedObjects.kidTemporal.setFecha(new StringBuilder().append(pad(mDay)).append("/").append(pad(mMonth + 1)).append("/").append(mYear).toString());
		
		Intent i = new Intent(this, IntroducirHora.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(i);
		finish();
	}

	/**
	 * Actualiza todos los TextView con la información correspondiente a la fecha.
	 * @param d Integer correspondiente al día del mes
	 * @param m Integer correspondiente al mes (a partir del 0)
	 * @param y Integer correspondiente al año
	 */
	private void actualizarTextoFecha(int d, int m, int y)
	{
		diaNumero = pad(d);
		Calendar cal = Calendar.getInstance();
        // The time-of-day fields keep the current values. Only the weekday is read from this
        // calendar.
        cal.set(y, m, d) ;
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) ;
        
        /*Se meten los dias de la semana, lo uso para sacar el dia de la semana despues:
         Calendar
         SUNDAY = 1 (domingo)
         MONDAY = 2 (lunes)
         TUESDAY = 3 (martes)
         WEDNESDAY = 4 (miercoles)
         THURSDAY = 5 (jueves)
         FRIDAY = 6 (viernes)
         SATURDAY = 7 (sabado)
        */
        diaSemana = DiaSemana(dayOfWeek);
		mes = Mes(m);
		ano = String.valueOf(y);
		
		txtDia.setText(diaNumero);
		txtDiaSemana.setText(diaSemana);
		txtMes.setText(mes+" de "+ano);
		
		txtDiaSemana.setGravity(Gravity.BOTTOM);
		
	}
	
	/**
	 * Adds a leading zero to the number specified
	 */
	private static String pad(int c) {
		// This adds a leading zero below 10, so 7 gives "07" and 12 gives "12".
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}
	
	

	/**
	 * Obtenemos el string correspondiente al día de la semana (numero a partir de 1)
	 * @param diasem
	 */
	private String DiaSemana(int diasem){
		String s = "";
		switch(diasem){
		case 1:
			s = "Domingo";
			break;
		case 2:
			s = "Lunes";
			break;
		case 3:
			s = "Martes";
			break;
		case 4:
			s = "Miércoles";
			break;
		case 5:
			s = "Jueves";
			break;
		case 6:
			s = "Viernes";
			break;
		default:
			// Any value outside 1 to 6 falls through to Saturday.
			s= "Sábado";
			break;
	}
	return s;
	}
	
	/**
	 * Obtenemos el string correspondiente al mes (números a partir de 0)
	 * @param mes
	 */
	private String Mes(int mes){
		String s = "";
		switch(mes){
		case 0:
			s = "Enero";
			break;
		case 1:
			s = "Febrero";
			break;
		case 2:
			s = "Marzo";
			break;
		case 3:
			s = "Abril";
			break;
		case 4:
			s = "Mayo";
			break;
		case 5:
			s = "Junio";
			break;
		case 6:
			s = "Julio";
			break;
		case 7:
			s = "Agosto";
			break;
		case 8:
			s = "Septiembre";
			break;
		case 9:
			s = "Octubre";
			break;
		case 10:
			s = "Noviembre";
			break;
		default:
			// Any value outside 0 to 10 falls through to December.
			s = "Diciembre";
			break;
	}
	return s;
	}


	/**
	 * Coloreamos de GRIS todos los pasos del proceso de crear el tratamiento excepto el correspondiente a la fecha (será de AZUL)
	 */
	private void colorearCabecera(){
		paso1 = (TextoBold)findViewById(R.id.txtPaso1);
		paso2 = (TextoBold)findViewById(R.id.txtPaso2);
		paso3 = (TextoBold)findViewById(R.id.txtPaso3);
		paso4 = (TextoBold)findViewById(R.id.txtPaso4);
		
		paso1.setTextColor(getResources().getColor(R.color.goibi_grey));
		paso2.setTextColor(getResources().getColor(R.color.goibi_grey));
		paso3.setTextColor(getResources().getColor(R.color.goibi_blue));
		paso4.setTextColor(getResources().getColor(R.color.goibi_grey));
	}

	/************** TOOLBAR BUTTONS ***************/

	public void btnHomePulsado(View v) {
		Intent i = new Intent(this, Inicio.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	public void btnInformacionPulsado(View v) {
		Intent i = new Intent(this, Instrucciones.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	public void btnCinfaPulsado(View v){
		String url = "http://www.laboratorio.example";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	public Boolean getBooCancelled() {
		return booCancelled;
	}

	public void setBooCancelled(Boolean booCancelled) {
		this.booCancelled = booCancelled;
	}
}
