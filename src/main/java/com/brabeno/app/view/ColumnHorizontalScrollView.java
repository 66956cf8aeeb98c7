/*
 * Hides or shows the two shade images from the scroll offset, comparing the content width against
 * a screen width passed in by the caller. setParam must be called before the shades change; until
 * then updates are skipped. Each scroll change rechecks both shades.
 */
package com.brabeno.app.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Horizontal scroll strip of columns. When its content is wider than the screen, the left and
 * right shades show that more columns lie beyond the visible edge.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

	private View ll_content;
	private View rl_column;
	private ImageView leftImage;
	private ImageView rightImage;
	private int mScreenWitdh;
	private Activity activity;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setParam(Activity activity, int mScreenWitdh, LinearLayout contentLayout, ImageView leftShade,
			ImageView rightShade, RelativeLayout columnLayout) {
		this.activity = activity;
		this.mScreenWitdh = mScreenWitdh;
		ll_content = contentLayout;
		leftImage = leftShade;
		rightImage = rightShade;
		rl_column = columnLayout;
		// Before layout the content width is 0, so both shades stay hidden until the next scroll.
		updateShades(getScrollX());
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateShades(l);
	}

	private void updateShades(int scrollX) {
		if (ll_content == null || leftImage == null || rightImage == null) {
			return;
		}
		if (ll_content.getWidth() <= mScreenWitdh) {
			leftImage.setVisibility(View.GONE);
			rightImage.setVisibility(View.GONE);
			return;
		}
		leftImage.setVisibility(scrollX == 0 ? View.GONE : View.VISIBLE);
		// The right shade disappears once the remaining content fits the screen. With content 1000
		// and screen 720, it shows at scrollX 0 and hides at scrollX 280, where 1000 minus 280 is
		// 720.
		rightImage.setVisibility(ll_content.getWidth() - scrollX <= mScreenWitdh ? View.GONE : View.VISIBLE);
	}
}
