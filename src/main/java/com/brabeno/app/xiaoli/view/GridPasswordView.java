/*
 * Wraps one full-width EditText that accepts only digits, masks them and stops at six characters;
 * the password methods read and write its text.
 */
package com.brabeno.app.xiaoli.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Six-digit payment password field.
 */
public class GridPasswordView extends LinearLayout {

	private static final int PASSWORD_LENGTH = 6;

	private EditText mInput;

	public GridPasswordView(Context context) {
		super(context);
		init();
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GridPasswordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mInput = new EditText(getContext());
		// The number class with the password variation gives a digit keypad and masked characters.
		mInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// Both typed input and setPassword are cut to six characters, since setText also runs the
		// InputFilters.
		mInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(PASSWORD_LENGTH) });
		addView(mInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public String getPassWord() {
		return mInput.getText().toString();
	}

	public void setPassword(String password) {
		mInput.setText(password);
	}

	public void clearPassword() {
		mInput.setText("");
	}
}
