/*
 * Full-screen image viewer that reads image addresses and a start position from the launching
 * intent. It pages through them in a ViewPager whose pages are built on demand, and keeps a
 * current/total label in step with the page shown. Tapping any image closes the screen.
 */
package com.brabeno.app.xiaoli.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

import java.util.ArrayList;

/**
 * 大图浏览：左右滑动查看 pics 中的图片，从第 index 张开始
 */
public class ImagePageActivity extends NormalActivity {
	private ArrayList<String> pics;
	private TextView indexText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_page);
		// A missing extra becomes an empty list, so the adapter and the label code never see null.
		pics = getIntent().getStringArrayListExtra("pics");
		if (pics == null) {
			pics = new ArrayList<String>();
		}
		int index = getIntent().getIntExtra("index", 0);
		indexText = (TextView) findViewById(R.id.tv_index);
		ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
		pager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return pics.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(ImagePageActivity.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
				ImageLoader.getInstance().displayImage(pics.get(position), imageView);
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes the ImageView that instantiateItem returned, which is also the key that
				// isViewFromObject compares against.
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		// An out-of-range start position is ignored and the pager stays on page 0; e.g. index 5
		// with 3 images shows 1/3.
		if (index >= 0 && index < pics.size()) {
			pager.setCurrentItem(index);
		}
		// The listener does not fire when the pager stays on page 0, so the first label is set
		// here; with no images it is cleared.
		showIndex(pager.getCurrentItem());
	}

	private void showIndex(int position) {
		// Positions are zero-based, so position 2 of 5 images shows 3/5.
		indexText.setText(pics.isEmpty() ? "" : (position + 1) + "/" + pics.size());
	}
}
