package com.tellerex.chroisen2eng;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The ID and gold input field of layout/main.xml. */
public class ExEditText extends EditText {

	public ExEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
