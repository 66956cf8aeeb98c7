/*
 * Builds a swipeable image viewer. onCreateView reads a serializable images list and a start index
 * from imageArgs, and addImage turns each item into an entry in the parallel urls and texts lists.
 * A ViewPager then gets one ImageView per URL, loaded by Universal Image Loader. Each page change
 * calls showIndex, and subclasses override layoutId, imageArgs and showIndex.
 */
package com.brabeno.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.model.CollegeScenery;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览：参数 images(图片列表)与 positionInner(起始位置)，左右滑动切换
 */
public class DynamicImagePagerFragment extends Fragment {
	/**
	 * Kept in step with texts: addImage appends to both lists or to neither, so index i in each
	 * refers to the same picture.
	 */
	private final List<String> urls = new ArrayList<String>();
	protected final List<String> texts = new ArrayList<String>();
	private TextView indexText;
	protected TextView descText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(layoutId(), container, false);
		Bundle args = imageArgs();
		int position = 0;
		if (args != null) {
			position = args.getInt("positionInner", 0);
			Object images = args.getSerializable("images");
			// Only a List is walked; addImage drops any item that is neither an ImageContainer nor
			// a CollegeScenery.
			if (images instanceof List) {
				for (Object item : (List<?>) images) {
					addImage(item);
				}
			}
		}
		indexText = (TextView) view.findViewById(R.id.tv_index);
		descText = (TextView) view.findViewById(R.id.tv_desc);
		ViewPager pager = (ViewPager) view.findViewById(R.id.image_view_pager);
		pager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(getActivity());
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// A tap on any picture closes the whole host activity, not just this fragment.
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
				ImageLoader.getInstance().displayImage(urls.get(position), imageView);
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		if (position >= 0 && position < urls.size()) {
			pager.setCurrentItem(position);
		}
		// Called directly because setCurrentItem does not report a page that is already current,
		// such as page 0; for example, positionInner 2 with 5 images ends up showing "3/5".
		showIndex(pager.getCurrentItem());
		return view;
	}

	protected int layoutId() {
		return R.layout.fragment_dynamic_image_pager;
	}

	/** images 与 positionInner 所在的参数 */
	protected Bundle imageArgs() {
		return getArguments();
	}

	/**
	 * 取大图地址(没有时用小图)及说明
	 */
	private void addImage(Object item) {
		ImageContainer container = null;
		String text = "";
		if (item instanceof ImageContainer) {
			container = (ImageContainer) item;
		} else if (item instanceof CollegeScenery) {
			container = ((CollegeScenery) item).getImage();
			text = ((CollegeScenery) item).getDesc();
		}
		if (container == null) {
			return;
		}
		// Prefers the large image and falls back to the small one; with neither, the item is
		// skipped and no caption is stored for it.
		ImageDetail detail = container.getLarge() != null ? container.getLarge() : container.getSmall();
		if (detail == null) {
			return;
		}
		urls.add(detail.getUrl());
		// A CollegeScenery description wins; the image's own description is used only when that is
		// null or empty, and a null caption becomes "".
		if ((text == null || text.length() == 0) && detail.getDescription() != null) {
			text = detail.getDescription();
		}
		texts.add(text == null ? "" : text);
	}

	protected void showIndex(int position) {
		// Shows a one-based counter, so position 0 of 4 URLs gives "1/4"; an empty list clears the
		// label.
		indexText.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
	}
}
