package com.brabeno.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Long text shown folded to a few lines; a tap unfolds it and a second tap folds it again.
 */
public class ExpandTextView extends TextView implements View.OnClickListener {

	private static final int FOLDED_LINES = 4;

	private boolean mExpanded;

	public ExpandTextView(Context context) {
		super(context);
		init();
	}

	public ExpandTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setMaxLines(FOLDED_LINES);
		// The view listens to its own taps, so a click listener set later replaces the fold
		// toggle.
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		mExpanded = !mExpanded;
		// Integer.MAX_VALUE lifts the line limit entirely, and folding returns to FOLDED_LINES.
		setMaxLines(mExpanded ? Integer.MAX_VALUE : FOLDED_LINES);
	}
}
