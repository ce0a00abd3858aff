/*
 * Shows each Kid as a row with its name and a localized treatment label. Rows are inflated from
 * the given layout resource into a new LinearLayout, or reused when the list passes one back. The
 * layout must contain two TextoCenturyGothicBold views, txtNombreLista and txtTratamientoLista.
 */
package com.bravevan.goibipiojos_v2.clases;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.bravevan.goibipiojos_v2.R;
import com.bravevan.goibipiojos_v2.util.TextoCenturyGothicBold;

import java.util.List;

public class listaKidsAdapter extends ArrayAdapter<Kid> {

		
		int resource;
		Context contexto;
		
		public listaKidsAdapter(Context context, int resource, List<Kid> objects) {
			super(context, resource, objects);		
			this.contexto = context;
			this.resource = resource;
		}
        //Crea o reutiliza la fila y muestra nombre y tipo de tratamiento
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Kid item = getItem(position);
			LinearLayout KidsView = null;		
			
			if (convertView == null){
				KidsView = new LinearLayout(getContext());
				String inflater = Context.LAYOUT_INFLATER_SERVICE;
				LayoutInflater vi;
				vi = (LayoutInflater)getContext().getSystemService(inflater);
				// Passing true attaches the inflated layout inside KidsView, which later casts
				// rely on.
				vi.inflate(resource, KidsView, true);				
			} else {
				KidsView = (LinearLayout) convertView;
			}		
			
			
			TextoCenturyGothicBold tvN = (TextoCenturyGothicBold) KidsView.findViewById(R.id.txtNombreLista);
            TextoCenturyGothicBold tvT = (TextoCenturyGothicBold) KidsView.findViewById(R.id.txtTratamientoLista);

			tvN.setText(item.getNombre());
			// Only an exact match with Kid.T_PREVENCION selects the prevention label; every other
			// string, including an empty one, shows the elimination label.
			if (item.getTratamiento().equals(Kid.T_PREVENCION)) {
                tvT.setText(getContext().getResources().getString(R.string.tratamientos_lista_tratamiento_prevencion));
			} else {
                tvT.setText(getContext().getResources().getString(R.string.tratamientos_lista_tratamiento_eliminacion));
            }

			return KidsView;
		}

	}
