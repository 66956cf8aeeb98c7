/*
 * Shows the college scenery items passed in the intent as a swipeable pager, with a row of dot
 * indicators and the current item's name and description. onCreate binds the views, reads the
 * "images" extra, and closes the screen when it is null or empty. showGallery builds one page per
 * item, loads each item's small image with a progress bar, and adds one dot per page.
 * NavigationPageChangeListener keeps the dots and text in step with the selected page, and tapping
 * a page opens the full image viewer at the current position.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.CollegeScenery;

import java.util.ArrayList;
import java.util.List;

public class CollegeConditionGalleryActivity extends NormalActivity {
	@Bind(R.id.title_name)
	TextView titleName;
	@Bind(R.id.back)
	Button back;
	@Bind(R.id.viewpager)
	ViewPager viewpager;
	@Bind(R.id.viewGroup)
	LinearLayout viewGroup;
	@Bind(R.id.tv_pic_title)
	TextView tvPicTitle;
	@Bind(R.id.tv_pic_describ)
	TextView tvPicDescrib;
	
	/**
	 * Read once in onCreate. Page taps and NavigationPageChangeListener index into it by pager
	 * position, so its order must match the page order.
	 */
	private ArrayList<CollegeScenery> arrayList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_college_condition_gallery);
		ButterKnife.bind(this);
		arrayList = (ArrayList<CollegeScenery>) this.getIntent().getExtras().getSerializable("images");
		if(arrayList!=null&&arrayList.size()>0){
			showGallery();
		}else{
			showCustomToast("没有相关数据");
			finish();
		}
		
	}
	private void showGallery() {
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < arrayList.size(); i++) {
			View itemView = LayoutInflater.from(context).inflate(R.layout.gallery_item_image, null);
			
			final ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
			final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
			CollegeScenery cs =  arrayList.get(i);
			// Exceptions from the getter chain are caught, so an item without image data does not
			// stop the remaining pages from being built.
			String imgurl = "";
			try {
				imgurl = cs.getImage().getSmall().getUrl();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ImageLoader.getInstance().displayImage(imgurl, imageView, App.getImageLoaderDisplayOpition(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    progressBar.setVisibility(View.GONE);
                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {
                    // Converts bytes to a percentage; for example, 512 of 2048 gives round(25.0) =
                    // 25.
                    progressBar.setProgress(Math.round(100.0f * current / total));
                }
            });	
			itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context, DynamicListImageActivity.class);
					intent.putExtra("ImageConstants",4);
					intent.putExtra("positionInner",viewpager.getCurrentItem());
					// Every page opens the viewer with the full list at the position of the
					// page that was tapped.
					intent.putExtra("images",arrayList);
					startActivity(intent);
				}
			});
			views.add(itemView);
		}
		// The page listener is attached only after setCurrentItem(0), so the first item's text is
		// set here directly.
		tvPicTitle.setText(arrayList.get(0).getName());
		tvPicDescrib.setText(arrayList.get(0).getDesc());
		// Old dots are removed before new ones are added, so the dot count equals the page count.
		if (viewGroup.getChildCount() > 0) {
			viewGroup.removeAllViews();
		}
		// 页卡小圆点
		ImageView[] imageviews = new ImageView[views.size()];
		for (int i = 0; i < views.size(); i++) {
			ImageView imageView = new ImageView(context);
			// The dot size is converted from dp, while the 5 used for the side margins is passed
			// as raw pixels.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp2px(5), dp2px(5));
			params.setMargins(5, 0, 5, 0);
			imageView.setLayoutParams(params);
			imageviews[i] = imageView;
			if (i == 0) {
				// 默认选中第一张图片
				imageviews[i].setBackgroundResource(R.drawable.dot_focused);
			} else {
				imageviews[i].setBackgroundResource(R.drawable.dot_normal);
			}
			viewGroup.addView(imageviews[i]);
		}
		NavigationPageAdapter adapter = new NavigationPageAdapter(views);
		viewpager.setAdapter(adapter);
		viewpager.setCurrentItem(0);
		viewpager.setOnPageChangeListener(new NavigationPageChangeListener(imageviews));
	}
	
	/**
	 * Moves the focused dot to the selected page and updates the title and description from the
	 * matching list item.
	 */
	class NavigationPageChangeListener implements ViewPager.OnPageChangeListener {
		private ImageView[] mImageViews;
		private boolean isScrolled = true;
		
		public NavigationPageChangeListener(ImageView[] imageViews) {
			mImageViews = new ImageView[imageViews.length];
			mImageViews = imageViews;
		}
		
		@Override
		public void onPageScrollStateChanged(int status) {
			switch (status) {
			case 0:
				isScrolled = false;
				break;
			case 1:
				isScrolled = false;
				break;
			case 2:
				isScrolled = true;
				break;
			}
		}
		
		@Override
		public void onPageScrolled(int position, float arg1, int arg2) {
			
		}
		
		/**
		 * For example, selecting position 2 of 4 gives dot 2 the focused background and dots 0, 1
		 * and 3 the normal one, then shows item 2's name and description.
		 */
		@Override
		public void onPageSelected(int position) {
			// 改变所有导航的背景图片为：未选中
			for (int i = 0; i < mImageViews.length; i++) {
				// 改变当前背景图片为：选中
				mImageViews[position].setBackgroundResource(R.drawable.dot_focused);
				if (position != i) {
					mImageViews[i].setBackgroundResource(R.drawable.dot_normal);
				}
			}
			CollegeScenery cs = arrayList.get(position);
			tvPicTitle.setText(cs.getName());
			tvPicDescrib.setText(cs.getDesc());
		}
	}
	
	/**
	 * Serves the prebuilt page views. A page is attached to the pager when instantiated and
	 * detached when destroyed, and the view itself serves as the page key.
	 */
	class NavigationPageAdapter extends PagerAdapter {
		private List<View> viewPages;
		
		public NavigationPageAdapter(List<View> pages) {
			viewPages = pages;
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
		
		@Override
		public int getCount() {
			return viewPages.size();
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The key returned by instantiateItem is the page view itself, so identity comparison
			// is enough.
			return arg0 == arg1;
		}
		
		@Override
		public Object instantiateItem(View container, final int position) {
			// Views are reused from the list, not inflated here, so each view must be detached in
			// destroyItem before it can be added again.
			View contentView = viewPages.get(position);
			((ViewPager) container).addView(contentView);
			return viewPages.get(position);
		}
		
		@Override
		public void startUpdate(View container) {

			super.startUpdate(container);
		}
		
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
	}
}
