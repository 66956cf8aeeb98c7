package com.brabeno.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * One tag of a TagListView: a toggle showing the tag title. In delete mode it shows a mark that
 * a click will delete the tag.
 */
public class TagView extends ToggleButton {

	/**
	 * Only stored here: nothing in this class draws the mark or reacts to it. Callers read it back
	 * through ismShowDelBtn.
	 */
	private boolean mShowDelBtn;

	public TagView(Context context) {
		super(context);
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean ismShowDelBtn() {
		return mShowDelBtn;
	}

	public void setmShowDelBtn(boolean showDelBtn) {
		mShowDelBtn = showDelBtn;
	}
}
