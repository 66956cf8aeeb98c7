/*
 * A flow layout that turns each Tag into a TagView child and keeps the tags in mTags in the same
 * order as the child views; removeTag relies on this to remove both at one index. Every add path
 * ends in addTag, which binds the tag to a new view and makes this class its click and long-click
 * listener. Clicks are passed on with the Tag read back from the view's tag. setTags and addTags
 * with a list both replace whatever was shown before.
 */
package com.brabeno.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.brabeno.app.model.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of tags as TagViews in a flow layout and reports clicks, long clicks and checked
 * changes. Each TagView gets the tag's id as its view id.
 */
public class TagListView extends FlowLayout implements View.OnClickListener, View.OnLongClickListener {

	public interface OnTagClickListener {
		void onTagClick(TagView tagView, Tag tag);
	}

	public interface OnTagLongClickListener {
		void onTagLongClick(TagView tagView, Tag tag);
	}

	public interface OnTagCheckedChangedListener {
		void onTagCheckedChanged(TagView tagView, Tag tag);
	}

	/**
	 * Kept index-aligned with the child views; an index into one is used for the other.
	 */
	private final List<Tag> mTags = new ArrayList<Tag>();
	/**
	 * Read only when a view is bound and in refreshTagView; changing it by itself does not update
	 * views already shown.
	 */
	private boolean mIsDeleteMode;
	private OnTagClickListener mOnTagClickListener;
	private OnTagLongClickListener mOnTagLongClickListener;
	private OnTagCheckedChangedListener mOnTagCheckedChangedListener;

	public TagListView(Context context) {
		super(context);
	}

	public TagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TagListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTagClickListener(OnTagClickListener l) {
		mOnTagClickListener = l;
	}

	public void setOnTagLongClickListener(OnTagLongClickListener l) {
		mOnTagLongClickListener = l;
	}

	public void setOnTagCheckedChangedListener(OnTagCheckedChangedListener l) {
		mOnTagCheckedChangedListener = l;
	}

	public void setDeleteMode(boolean deleteMode) {
		mIsDeleteMode = deleteMode;
	}

	public List<Tag> getTags() {
		return mTags;
	}

	public void setTags(List<? extends Tag> tags) {
		setTags(tags, false);
	}

	public void setTags(List<? extends Tag> tags, boolean checkable) {
		addTags(tags, checkable);
	}

	public void addTags(List<? extends Tag> tags) {
		addTags(tags, false);
	}

	/** Shows these tags in place of the ones shown before. */
	public void addTags(List<? extends Tag> tags, boolean checkable) {
		// Views and tags are cleared together so the two stay aligned; a null list leaves the
		// layout empty.
		removeAllViews();
		mTags.clear();
		if (tags == null) {
			return;
		}
		for (Tag tag : tags) {
			addTag(tag, checkable);
		}
	}

	public void addTag(Tag tag) {
		addTag(tag, false);
	}

	public void addTag(final Tag tag, boolean checkable) {
		mTags.add(tag);
		final TagView tagView = new TagView(getContext());
		bindTag(tagView, tag);
		// Checkable tags copy the toggle state into the Tag before telling the listener; other
		// tags only have clickable set.
		if (checkable) {
			tagView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					tag.setChecked(isChecked);
					if (mOnTagCheckedChangedListener != null) {
						mOnTagCheckedChangedListener.onTagCheckedChanged(tagView, tag);
					}
				}
			});
		} else {
			tagView.setClickable(true);
		}
		// Both kinds of tag use these listeners, so a click on a checkable tag both toggles it and
		// fires onTagClick.
		tagView.setOnClickListener(this);
		tagView.setOnLongClickListener(this);
		MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Converts 4dp to pixels for the screen density; the margin is applied on every side.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
				getResources().getDisplayMetrics());
		lp.setMargins(margin, margin, margin, margin);
		addView(tagView, lp);
	}

	private void bindTag(TagView tagView, Tag tag) {
		String title = tag.getTitle() == null ? "" : tag.getTitle();
		tagView.setText(title);
		tagView.setTextOn(title);
		tagView.setTextOff(title);
		tagView.setChecked(tag.isChecked());
		tagView.setTag(tag);
		// The tag's id becomes the view id, so tags with equal ids give children with the same id.
		tagView.setId(tag.getId());
		tagView.setmShowDelBtn(mIsDeleteMode);
		// A background is only set when the resource id is positive; a drawable id of 0 means no
		// icon on that side.
		if (tag.getBackgroundResId() > 0) {
			tagView.setBackgroundResource(tag.getBackgroundResId());
		}
		tagView.setCompoundDrawablesWithIntrinsicBounds(tag.getLeftDrawableResId(), 0,
				tag.getRightDrawableResId(), 0);
	}

	public void removeTag(Tag tag) {
		// indexOf matches with Tag.equals, and the same index finds the child view because mTags
		// and the children are filled in step.
		int index = mTags.indexOf(tag);
		if (index >= 0) {
			mTags.remove(index);
			removeViewAt(index);
		}
	}

	/** Re-shows the tag's view in the current (delete) mode with the given checked state. */
	public void refreshTagView(Tag tag, boolean checked) {
		// Every TagView gets the current delete mode, not only the one that matches.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof TagView) {
				((TagView) child).setmShowDelBtn(mIsDeleteMode);
				// Matches by identity against the Tag stored on the view.
				if (child.getTag() == tag) {
					tag.setChecked(checked);
					((TagView) child).setChecked(checked);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v instanceof TagView && mOnTagClickListener != null) {
			mOnTagClickListener.onTagClick((TagView) v, (Tag) v.getTag());
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (v instanceof TagView && mOnTagLongClickListener != null) {
			mOnTagLongClickListener.onTagLongClick((TagView) v, (Tag) v.getTag());
			// The long click is consumed only when a listener received it; otherwise false lets it
			// pass on.
			return true;
		}
		return false;
	}
}
