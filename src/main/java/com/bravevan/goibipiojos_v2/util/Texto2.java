package com.bravevan.goibipiojos_v2.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Regular Century Gothic text used by the layouts.
 */
public class Texto2 extends TextoCenturyGothic {

	public Texto2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
