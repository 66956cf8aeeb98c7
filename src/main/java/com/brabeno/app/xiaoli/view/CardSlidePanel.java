/*
 * Shows one task at a time from a private copy of the list, refilling a single lazily added card
 * for the current position. A horizontal drag past a quarter of the width advances the position
 * and reports which side the card left by. A near-still tap reports a click. fillData restarts at
 * the first task, and appendData redisplays only once every earlier card is used up.
 */
package com.brabeno.app.xiaoli.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.FrameLayout;

import com.brabeno.app.xiaoli.entity.P2PTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of task cards: one CardItemView shows the current task. Swiping it left or right makes
 * it vanish and shows the next one; a tap is an item click.
 */
public class CardSlidePanel extends FrameLayout {

	public static final int VANISH_TYPE_LEFT = 0;
	public static final int VANISH_TYPE_RIGHT = 1;

	/** Told which card shows, which vanished (and to which side), and about clicks. */
	public interface CardSwitchListener {
		void onShow(int index, List<P2PTask> cardData);

		void onCardVanish(int index, int type, List<P2PTask> cardData);

		void onItemClick(int index, List<P2PTask> data);

		void onButtmClick(P2PTask data, Button bt);
	}

	/**
	 * Private copy, so changes to the caller's list after fillData or appendData are not seen.
	 */
	private final List<P2PTask> mDataList = new ArrayList<P2PTask>();
	private CardItemView mCard;
	private CardSwitchListener mListener;
	/**
	 * Position of the shown task; it only grows until fillData resets it, and it equals the list
	 * size once every card is swiped away.
	 */
	private int mIndex;
	private float mDownX;
	private int mTouchSlop;

	public CardSlidePanel(Context context) {
		super(context);
		init();
	}

	public CardSlidePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CardSlidePanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public void setCardSwitchListener(CardSwitchListener listener) {
		mListener = listener;
		if (mCard != null) {
			mCard.setCardSwitchListener(listener);
		}
	}

	/** Shows {@code data} from its first card. */
	public void fillData(List<P2PTask> data) {
		mDataList.clear();
		if (data != null) {
			mDataList.addAll(data);
		}
		mIndex = 0;
		showCurrent();
	}

	/** Adds more cards after the ones already there. */
	public void appendData(List<P2PTask> data) {
		if (data == null) {
			return;
		}
		// True when every card was already swiped and the card is hidden, so it must be shown
		// again with the first new task.
		boolean wasEmpty = mIndex >= mDataList.size();
		mDataList.addAll(data);
		if (wasEmpty) {
			showCurrent();
		}
	}

	private void showCurrent() {
		if (mCard == null) {
			mCard = new CardItemView(getContext());
			mCard.setCardSwitchListener(mListener);
			addView(mCard, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		if (mIndex < mDataList.size()) {
			mCard.setVisibility(View.VISIBLE);
			mCard.fillData(mDataList.get(mIndex));
			if (mListener != null) {
				mListener.onShow(mIndex, mDataList);
			}
		} else {
			mCard.setVisibility(View.GONE);
		}
	}

	private void vanish(int type) {
		if (mIndex >= mDataList.size()) {
			return;
		}
		// The old position is reported, so the listener sees the card that left, not the one that
		// follows it.
		int index = mIndex;
		mIndex++;
		if (mListener != null) {
			mListener.onCardVanish(index, type, mDataList);
		}
		showCurrent();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - mDownX;
			// A swipe needs more than a quarter of the width. On an 800 px panel a 250 px drag
			// makes the card vanish, while a 150 px drag does neither.
			if (Math.abs(dx) > getWidth() / 4f && Math.abs(dx) > mTouchSlop) {
				vanish(dx < 0 ? VANISH_TYPE_LEFT : VANISH_TYPE_RIGHT);
			} else if (Math.abs(dx) <= mTouchSlop && mListener != null && mIndex < mDataList.size()) {
				mListener.onItemClick(mIndex, mDataList);
			}
			return true;
		default:
			return true;
		}
	}
}
