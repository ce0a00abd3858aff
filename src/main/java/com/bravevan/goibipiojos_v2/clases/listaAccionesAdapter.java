/*
 * Shows a list of drawable resource ids as rows, each holding one image. New rows come from
 * inflating the given layout resource, and rows passed back by the list are reused.
 */
package com.bravevan.goibipiojos_v2.clases;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravevan.goibipiojos_v2.R;

import java.util.List;

public class listaAccionesAdapter extends ArrayAdapter<Integer> {

		
		int resource;
		Context contexto;
		
		public listaAccionesAdapter(Context context, int resource, List<Integer> objects) {
			super(context, resource, objects);		
			this.contexto = context;
			this.resource = resource;
		}

		//Crea o reutiliza la fila y muestra la imagen del elemento
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Integer item = getItem(position);
			LinearLayout ListaAccionesView = null;		
			
			// A new row is a fresh LinearLayout with the layout inflated into it, and a reused row
			// is cast back to LinearLayout. The layout must therefore contain an ImageView with id
			// imagelista.
			if (convertView == null){
				ListaAccionesView = new LinearLayout(getContext());
				String inflater = Context.LAYOUT_INFLATER_SERVICE;
				LayoutInflater vi;
				vi = (LayoutInflater)getContext().getSystemService(inflater);
				vi.inflate(resource, ListaAccionesView, true);				
			} else {
				ListaAccionesView = (LinearLayout) convertView;
			}		
			
			
			ImageView imagenMostrar = (ImageView) ListaAccionesView.findViewById(R.id.imagelista);
			// The Integer item itself is the drawable resource id.
			imagenMostrar.setImageResource(item.intValue());
						
			return ListaAccionesView;
		}

	}
