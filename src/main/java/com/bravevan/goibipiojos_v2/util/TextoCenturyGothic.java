package com.bravevan.goibipiojos_v2.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that shows its text in the app's regular Century Gothic font from assets.
 */
public class TextoCenturyGothic extends TextView {

	public TextoCenturyGothic(Context context, AttributeSet attrs) {
		this(context, attrs, "century_gothic.ttf");
	}

	protected TextoCenturyGothic(Context context, AttributeSet attrs, String fuente) {
		super(context, attrs);
		setTypeface(Typeface.createFromAsset(context.getAssets(), fuente));
	}
}
