package com.bravevan.goibipiojos_v2.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * TextView in the bold Century Gothic font.
 */
public class TextoCenturyGothicBold extends TextoCenturyGothic {

	public TextoCenturyGothicBold(Context context, AttributeSet attrs) {
		super(context, attrs, "century_gothic_bold.ttf");
	}
}
