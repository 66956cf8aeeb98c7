/*
 * Describes one selectable tag: an int id and title, a checked flag, int resource ids for
 * background, side drawables and text color, plus width, text size and a string title id. Both
 * constructors leave every other field at its default, so those fields read 0 or null until their
 * setters run.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Tag implements Serializable {

	/**
	 * Fixes the serialization stream id; changing it makes Tags written with the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 2684657309332033242L;
	/**
	 *  mWidth、textSize、titleId，这三个字段为使用Tags时可能会用到的字段
	 */
	private int mWidth = 0;
	private int textSize = 0;
	private String titleId;
	private int backgroundResId;
	private int id;
	private boolean isChecked;
	private int leftDrawableResId;
	private int rightDrawableResId;
	private String title;
	private int textColorResId;
	
	
	/**
	 * Leaves every field at its default: ids and sizes 0, title and titleId null, not checked.
	 */
	public Tag()
	{
	}
	
	/**
	 * Sets only id and title.
	 */
	public Tag(int id, String title)
	{
		this.id = id;
		this.title = title;
	}
	
	public int getBackgroundResId() {
		return backgroundResId;
	}
	
	public int getId() {
		return id;
	}
	
	public int getLeftDrawableResId() {
		return leftDrawableResId;
	}
	
	public int getRightDrawableResId() {
		return rightDrawableResId;
	}
	
	public String getTitle() {
		return title;
	}
	
	/**
	 * The boolean field and this getter share the name isChecked; setChecked writes the same
	 * field.
	 */
	public boolean isChecked() {
		return isChecked;
	}
	
	public void setBackgroundResId(int paramInt) {
		this.backgroundResId = paramInt;
	}
	
	

	public int getTextColorResId() {
		return textColorResId;
	}

	public void setTextColorResId(int textColorResId) {
		this.textColorResId = textColorResId;
	}

	public void setChecked(boolean paramBoolean) {
		this.isChecked = paramBoolean;
	}
	
	public void setId(int paramInt) {
		this.id = paramInt;
	}
	
	public void setLeftDrawableResId(int paramInt) {
		this.leftDrawableResId = paramInt;
	}
	
	public void setRightDrawableResId(int paramInt) {
		this.rightDrawableResId = paramInt;
	}
	
	public void setTitle(String paramString) {
		this.title = paramString;
	}

	public int getmWidth() {
		return mWidth;
	}

	public void setmWidth(int mWidth) {
		this.mWidth = mWidth;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public String getTitleId() {
		return titleId;
	}

	public void setTitleId(String titleId) {
		this.titleId = titleId;
	}
	
}
