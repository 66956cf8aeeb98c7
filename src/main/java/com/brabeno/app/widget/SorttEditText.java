/*
 * An EditText that clears its own focus when Back reaches it before the input method while the
 * input method service reports itself active. The key is always passed on to the normal handling
 * afterwards.
 */
package com.brabeno.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SorttEditText extends EditText {

	/**
	 * Set by every constructor and used only to look up the input method service.
	 */
	private Context context;

	public SorttEditText(Context context) {
		super(context);
		this.context = context;
	}

    public SorttEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
	}

    public SorttEditText(Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);
        this.context = context;
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		if (context != null) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			// isActive() with no argument reports whether any view is currently active in the
			// input method, not only this one.
			if (imm.isActive() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) { // 输入法打开时按返回键，清除焦点
				clearFocus();
			}
		}
		return super.dispatchKeyEventPreIme(event);
	}

}
