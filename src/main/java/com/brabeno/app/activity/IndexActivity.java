/*
 * Runs a first-launch guide: four full-screen images in a ViewPager with a row of four indicator
 * dots. GuidePageChangeListener moves the selected dot as pages change, and on the last page it
 * replaces the dots with an exit control. Pressing exit records in the "appinfo" preferences that
 * the guide has been seen, opens APPStartActivity and finishes this screen. ScrollTask and the
 * handler can step the pager forward one page, wrapping after the last, through the shared
 * currentItem index.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brabeno.app.R;

import java.util.ArrayList;
import java.util.List;

public class IndexActivity extends NormalActivity {
	
	//定义图片资源
	private int[] indexPicResIds = {R.drawable.index1,
									R.drawable.index2,
									R.drawable.index3,
									R.drawable.index4};
	
	private ArrayList<ImageView> imageViews;			//滑动的图片集合
	private List<View> dots;							//装点的集合
	private LinearLayout pointslay;
	private LinearLayout exitLay;
	private ImageView imageView;
	
	private ViewPager viewPager ;
	
	private ArrayList<View> pageViews;

	
	private int currentItem = 0; //当前图片的索引号
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.index_layout);
		
		imageViews = new ArrayList<ImageView>();
		
		// One ImageView per drawable, stretched with FIT_XY to fill the page; the pager adds and
		// removes these same instances.
		for(int i = 0; i < indexPicResIds.length ; i++){
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundResource(indexPicResIds[i]);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViews.add(imageView);
		}
		
		dots = new ArrayList<View>();
		// Exactly four dots, matched by index to the four images. onPageSelected indexes this list
		// by page position, so each added image needs a matching dot.
		dots.add(findViewById(R.id.point0));
		dots.add(findViewById(R.id.point1));
		dots.add(findViewById(R.id.point2));
		dots.add(findViewById(R.id.point3));
		viewPager = (ViewPager)findViewById(R.id.index_vp);
		viewPager.setAdapter(new MyAdapter());
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		
		pointslay = (LinearLayout)findViewById(R.id.points_lay);
		exitLay = (LinearLayout)findViewById(R.id.exit_btn);
		exitLay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setGuided();
				startActivity(new Intent(IndexActivity.this,APPStartActivity.class));
				finish();
			}
		});
	}

	private void setGuided(){
	    // commit writes synchronously. The flag is stored as the string "false", so readers must
	    // use getString on the "isFirst" key.
	    SharedPreferences settings = this.getSharedPreferences("appinfo",Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("isFirst","false");
		editor.commit();
}
	
	private class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison finds its page.
            return v == o;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
            
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so nothing is restored either.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
            
        }

        @Override
        public void finishUpdate(View arg0) {
            
        }

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			 // Adds the cached ImageView for this position to the pager; destroyItem removes it
			 // again, which lets the same view be added on a later visit.
			 View view = imageViews.get(arg1);    
             ViewPager pViewPager = ((ViewPager) arg0);    
             pViewPager.addView(view);    
             return imageViews.get(arg1);  
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
    }
	
	/**  
	 *   定时任务类  
	 */    
	private class ScrollTask implements Runnable {    
		@Override
		public void run() {    
			synchronized (viewPager) {  
				System.out.println("currentItem: " + currentItem);  
				// Advances with wraparound, e.g. index 3 of four images becomes (3 + 1) % 4 = 0.
				// It then posts an empty message so the page change happens on the handler's
				// thread.
				currentItem = (currentItem + 1) % imageViews.size();    
				handler.obtainMessage().sendToTarget();    
			}    
		}    
	}
	/**
	 * Created without a Looper argument, so it binds to the thread constructing the activity and
	 * applies currentItem to the pager there.
	 */
	private Handler handler = new Handler(){    
		@Override
		public void handleMessage(Message msg) {    
			viewPager.setCurrentItem(currentItem);    
		}    
	};
	
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {  
        
        /**
         * Index of the dot currently highlighted, starting at the first page.
         */
        private int oldPosition = 0;  
      
        @Override
        public void onPageScrollStateChanged(int arg0) {  
        }  
      
        @Override
        public void onPageScrolled(int page, float off, int pix) {  
        }  
      
        @Override
        public void onPageSelected(int position) {  
            currentItem = position;
            // Resets the previous dot before highlighting the new one, e.g. moving from page 1 to
            // 2 turns dot 1 normal and dot 2 selected.
            dots.get(oldPosition).setBackgroundResource(R.drawable.point_normal);  
            dots.get(position).setBackgroundResource(R.drawable.point_selected);  
            oldPosition = position;  
          
            // With four images the last index is 3. Only there are the dots hidden and the exit
            // control shown, and leaving that page swaps them back.
            if (position == indexPicResIds.length-1) {  
            	pointslay.setVisibility(View.GONE);
            	exitLay.setVisibility(View.VISIBLE);
            }else{  
            	pointslay.setVisibility(View.VISIBLE);
            	exitLay.setVisibility(View.GONE);
            }  
        }  
    }
	
}
