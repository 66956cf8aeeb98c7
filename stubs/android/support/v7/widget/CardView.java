/* Stand-in for the support library's CardView (android.support.v7, not served as a jar): a FrameLayout with a
   background colour and corner radius. */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {

	private final GradientDrawable mBackground = new GradientDrawable();

	public CardView(Context context) {
		this(context, null);
	}

	public CardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
		// Ignores XML card attributes, which CardView reads.
		super(context, attrs, defStyleAttr);
		mBackground.setColor(0xFFFFFFFF);
		setBackground(mBackground);
	}

	public void setCardBackgroundColor(int color) {
		mBackground.setColor(color);
	}

	public void setRadius(float radius) {
		mBackground.setCornerRadius(radius);
	}
}
