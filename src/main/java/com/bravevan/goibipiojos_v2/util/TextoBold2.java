package com.bravevan.goibipiojos_v2.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Bold Century Gothic text used by the layouts.
 */
public class TextoBold2 extends TextoCenturyGothicBold {

	public TextoBold2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
