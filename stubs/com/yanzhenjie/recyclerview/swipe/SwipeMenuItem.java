/* Stand-in for yanzhenjie's SwipeRecyclerView (not served on any registry): one button of a swipe menu (text, text style,
   background colour and size). */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;

public class SwipeMenuItem {

	private final Context mContext;
	private String mText;
	private int mTextSize = 16;
	private int mTextColor = Color.BLACK;
	private int mBackgroundColor = Color.TRANSPARENT;
	private int mWidth = -2;
	private int mHeight = -2;

	public SwipeMenuItem(Context context) {
		mContext = context;
	}

	public SwipeMenuItem setText(String text) {
		mText = text;
		return this;
	}

	public String getText() {
		return mText;
	}

	public SwipeMenuItem setTextSize(int textSize) {
		mTextSize = textSize;
		return this;
	}

	public int getTextSize() {
		return mTextSize;
	}

	public SwipeMenuItem setTextColor(int textColor) {
		mTextColor = textColor;
		return this;
	}

	public int getTextColor() {
		return mTextColor;
	}

	public SwipeMenuItem setBackgroundColor(int color) {
		mBackgroundColor = color;
		return this;
	}

	public int getBackgroundColor() {
		return mBackgroundColor;
	}

	public SwipeMenuItem setWidth(int width) {
		mWidth = width;
		return this;
	}

	public int getWidth() {
		return mWidth;
	}

	public SwipeMenuItem setHeight(int height) {
		mHeight = height;
		return this;
	}

	public int getHeight() {
		return mHeight;
	}
}
