/* Stand-in for the design library's TabLayout (android.support.design, not served as a jar): a row of text tabs that
   reports selection to its listeners and, when set up with a ViewPager, follows and drives the pager. */
package android.support.design.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class TabLayout extends HorizontalScrollView {

	public interface OnTabSelectedListener {
		void onTabSelected(Tab tab);

		void onTabUnselected(Tab tab);

		void onTabReselected(Tab tab);
	}

	/** One tab: its text and position in the row. */
	public static final class Tab {
		private final TabLayout mParent;
		private CharSequence mText;
		private Object mTag;
		private int mPosition = -1;
		final TextView mView;

		Tab(TabLayout parent) {
			mParent = parent;
			// Labels keep their own case here; the library's tab text appearance shows them in
			// capitals by default.
			mView = new TextView(parent.getContext());
			mView.setGravity(Gravity.CENTER);
			int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
			mView.setPadding(pad, pad / 2, pad, pad / 2);
			mView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					select();
				}
			});
		}

		public Tab setText(CharSequence text) {
			mText = text;
			mView.setText(text);
			return this;
		}

		public CharSequence getText() {
			return mText;
		}

		public Tab setTag(Object tag) {
			mTag = tag;
			return this;
		}

		public Object getTag() {
			return mTag;
		}

		public int getPosition() {
			return mPosition;
		}

		public void select() {
			mParent.selectTab(this);
		}

		public boolean isSelected() {
			return mParent.getSelectedTabPosition() == mPosition;
		}
	}

	private final LinearLayout mStrip;
	private final List<Tab> mTabs = new ArrayList<>();
	private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
	private Tab mSelected;
	private ViewPager mViewPager;

	public TabLayout(Context context) {
		this(context, null);
	}

	public TabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		mStrip = new LinearLayout(context);
		mStrip.setOrientation(LinearLayout.HORIZONTAL);
		addView(mStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public Tab newTab() {
		return new Tab(this);
	}

	public void addTab(Tab tab) {
		addTab(tab, mTabs.size(), mTabs.isEmpty());
	}

	public void addTab(Tab tab, int position) {
		addTab(tab, position, mTabs.isEmpty());
	}

	public void addTab(Tab tab, boolean setSelected) {
		addTab(tab, mTabs.size(), setSelected);
	}

	public void addTab(Tab tab, int position, boolean setSelected) {
		// A tab made by another TabLayout is accepted here, while the library's addTab throws
		// IllegalArgumentException for it.
		mTabs.add(position, tab);
		mStrip.addView(tab.mView, position, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		renumber();
		if (setSelected) {
			selectTab(tab);
		}
	}

	public void removeAllTabs() {
		mTabs.clear();
		mStrip.removeAllViews();
		mSelected = null;
	}

	public int getTabCount() {
		return mTabs.size();
	}

	public Tab getTabAt(int index) {
		return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
	}

	public int getSelectedTabPosition() {
		return mSelected != null ? mSelected.getPosition() : -1;
	}

	public void addOnTabSelectedListener(OnTabSelectedListener listener) {
		if (listener != null && !mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
		mListeners.remove(listener);
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		// Drops every listener, including those added with addOnTabSelectedListener; the library's
		// version replaces only the listener set earlier through this method.
		mListeners.clear();
		addOnTabSelectedListener(listener);
	}

	/**
	 * Builds one tab per page of the pager's adapter (titled by getPageTitle), and keeps the selected tab and the
	 * current page in step.
	 */
	public void setupWithViewPager(final ViewPager viewPager) {
		mViewPager = viewPager;
		removeAllTabs();
		if (viewPager == null) {
			return;
		}
		PagerAdapter adapter = viewPager.getAdapter();
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				addTab(newTab().setText(adapter.getPageTitle(i)), false);
			}
			if (!mTabs.isEmpty()) {
				selectTab(mTabs.get(Math.min(viewPager.getCurrentItem(), mTabs.size() - 1)));
			}
		}
		ViewPager.OnPageChangeListener follower = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				Tab tab = getTabAt(position);
				if (tab != null && tab != mSelected) {
					selectTab(tab);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		};
		// the pager's internal listener slot leaves the app's own setOnPageChangeListener free
		try {
			Method m = ViewPager.class.getDeclaredMethod("setInternalPageChangeListener", ViewPager.OnPageChangeListener.class);
			m.setAccessible(true);
			m.invoke(viewPager, follower);
		} catch (Exception e) {
			viewPager.setOnPageChangeListener(follower);
		}
	}

	void selectTab(Tab tab) {
		Tab old = mSelected;
		if (old == tab) {
			if (tab != null) {
				for (OnTabSelectedListener l : new ArrayList<>(mListeners)) {
					l.onTabReselected(tab);
				}
			}
			return;
		}
		mSelected = tab;
		for (Tab t : mTabs) {
			t.mView.setSelected(t == tab);
			// Selection shows only as bold text and the view's selected state; the library's
			// TabLayout also draws an indicator line under the selected tab.
			t.mView.setTypeface(null, t == tab ? Typeface.BOLD : Typeface.NORMAL);
		}
		if (old != null) {
			for (OnTabSelectedListener l : new ArrayList<>(mListeners)) {
				l.onTabUnselected(old);
			}
		}
		if (tab != null) {
			if (mViewPager != null && mViewPager.getCurrentItem() != tab.getPosition()
					&& mViewPager.getAdapter() != null && tab.getPosition() < mViewPager.getAdapter().getCount()) {
				mViewPager.setCurrentItem(tab.getPosition());
			}
			for (OnTabSelectedListener l : new ArrayList<>(mListeners)) {
				l.onTabSelected(tab);
			}
		}
	}

	private void renumber() {
		for (int i = 0; i < mTabs.size(); i++) {
			mTabs.get(i).mPosition = i;
		}
	}
}
