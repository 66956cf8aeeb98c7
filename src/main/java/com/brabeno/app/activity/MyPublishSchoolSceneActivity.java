/*
 * Shows the signed-in user's own campus posts across three swipeable pages, selected by a row of
 * three tab buttons. Each onResume clears the shared static list, wires and highlights the tabs,
 * then sends an asynchronous GET. Both the success and failure callbacks build the ViewPager, so
 * the pages exist only after the request ends. A 200 response replaces the public static list from
 * the JSON body. Swiping recolours the tabs and updates tag, and tapping a tab moves the pager
 * once it exists.
 */
package com.brabeno.app.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.fragment.MyPublishSchoolViewFrament;
import com.brabeno.app.model.CampusView;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.SortFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPublishSchoolSceneActivity extends FragmentActivity {
	private ViewPager mPager;// 页卡内容
	private ArrayList<Fragment> fragmentsList;
	/**
	 * Static and public, so it outlives this activity instance; onResume clears it, and a
	 * successful response swaps in a new list rather than adding to this one.
	 */
	public static List<CampusView> myPubllishDataList = new ArrayList<CampusView>();// 动态列表
	private Button tv_tab_1, tv_tab_2, tv_tab_3;// 顶部导航栏按钮
	private Resources resources; // 资源文件
	/**
	 * Page index from 0 to 2. It is kept across onResume, so on return the highlighted tab and the
	 * pager's starting page match the last selection.
	 */
	private int tag = 0; // 记录当前选择的导航按钮位置
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_publish_school_scene_view);
        resources = getResources();
        
    }

    @Override
	protected void onResume() {
		super.onResume();
		// Clearing first means a failed or non-200 request rebuilds the pages with an empty list
		// instead of stale entries.
		myPubllishDataList.clear();
		InitTextView();
		// Only the selected tab is painted here; the other two keep whatever colours they already
		// have.
		intTextColor();
	    // The call returns at once; the pager is not built until one of the callbacks runs.
	    requestDatas("http://social.campus.example:8080/api/social/campusview/getLatestMine");
	}
    /** 初始化顶部导航按钮，颜色变化*/
    private void intTextColor(){
    	if(tag == 0){
    		tv_tab_1.setTextColor(resources.getColor(R.color.white));
    		tv_tab_1.setBackgroundResource(R.color.springgreen);
    	}else if(tag == 1){
    		tv_tab_2.setTextColor(resources.getColor(R.color.white));
    		tv_tab_2.setBackgroundResource(R.color.springgreen);
    	}else if(tag == 2){
    		tv_tab_3.setTextColor(resources.getColor(R.color.white));
    		tv_tab_3.setBackgroundResource(R.color.springgreen);
    	}
    }
    
    /**
	 * 初始化top标签栏
	 */
	private void InitTextView() {
		tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
		tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
		tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);
		tv_tab_1.setOnClickListener(new MyOnClickListener(0));
		tv_tab_2.setOnClickListener(new MyOnClickListener(1));
		tv_tab_3.setOnClickListener(new MyOnClickListener(2));
	}
	/**
	 * 初始化viewpage
	 */
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		fragmentsList = new ArrayList<Fragment>();
		// Each page gets this activity and its own int code; the three pages line up with tab
		// indexes 0, 1 and 2.
		MyPublishSchoolViewFrament slf1 = new MyPublishSchoolViewFrament(this,0x00010101);
		MyPublishSchoolViewFrament slf2 = new MyPublishSchoolViewFrament(this,0x00010102);
		MyPublishSchoolViewFrament slf3 = new MyPublishSchoolViewFrament(this,0x00010103);
		fragmentsList.add(slf1);
		fragmentsList.add(slf2);
		fragmentsList.add(slf3);
		// 给ViewPager添加适配器
		mPager.setAdapter(new SortFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
		// Restores the last page from tag, so resuming after choosing tab 3 reopens page index 2.
		mPager.setCurrentItem(tag);
		// 设置ViewPager的滑动监听
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	/**
	 * 请求数据
	 * 
	 * @param url
	 */
	private void requestDatas(String url) {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		// Token and user id are read from the global AppConstants.TOKENINFO, which must be set
		// before this screen resumes.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.setHeader("Content-Type", "application/json");
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("Info", "responseInfo.result" + (String) responseInfo.result);
				JSONObject obj;
				
					
					try {
						obj = new JSONObject(responseInfo.result);
						Log.d("Info", "code" + String.valueOf(obj.optInt("code")));

						// Any other code, including a missing one that optInt reads as 0, shows
						// the code and message in a toast and leaves the cleared list in place.
						if (obj.optInt("code") == 200) {
							// getJSONArray throws if body is absent, and the catch then skips
							// InitViewPager, leaving no pages.
							JSONArray body = obj.getJSONArray("body");
							myPubllishDataList = JSONBuilder.getBuilder().jsonToObjects(body.toString(), CampusView.class);
						} else {
							ToastUtil.showL(MyPublishSchoolSceneActivity.this, obj.optInt("code") + " " + obj.optString("message"));
						}
						// Runs for both 200 and non-200 responses, so the tabs still get pages.
						InitViewPager();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showL(MyPublishSchoolSceneActivity.this, "获取数据失败，请稍后重试");
				// Building the pager on failure as well keeps the tab buttons working, with empty
				// pages.
				InitViewPager();
			}
		});
	}
    public void back(View v){
    	finish();
    }
    
    /**
	 * 指页监听器
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int arg0) {
			// At this point tag still holds the previous page, so only that tab's text turns
			// black. For example, moving from page 2 to page 0 blackens tab 3's text and whitens
			// tab 1's, while all three backgrounds are reset.
			switch (arg0) {
			case 0:
				if (tag == 1) {
					tv_tab_2.setTextColor(resources.getColor(R.color.black));
				} else if (tag == 2) {
					tv_tab_3.setTextColor(resources.getColor(R.color.black));
				}
				tv_tab_1.setTextColor(resources.getColor(R.color.white));
				// 其余按钮恢复默认背景
				tv_tab_2.setBackgroundResource(R.color.white);
				tv_tab_3.setBackgroundResource(R.color.white);
				tv_tab_1.setBackgroundResource(R.color.springgreen);
				break;
			case 1:
				if (tag == 0) {
					tv_tab_1.setTextColor(resources.getColor(R.color.black));
				} else if (tag == 2) {
					tv_tab_3.setTextColor(resources.getColor(R.color.black));
				}
				tv_tab_2.setTextColor(resources.getColor(R.color.white));
				// 其余按钮恢复默认背景
				tv_tab_1.setBackgroundResource(R.color.white);
				tv_tab_2.setBackgroundResource(R.color.springgreen);
				tv_tab_3.setBackgroundResource(R.color.white);
				break;
			case 2:
				if (tag == 0) {
					tv_tab_1.setTextColor(resources.getColor(R.color.black));
				} else if (tag == 1) {
					tv_tab_2.setTextColor(resources.getColor(R.color.black));
				}
				tv_tab_3.setTextColor(resources.getColor(R.color.white));
				// 其余按钮恢复默认背景
				tv_tab_1.setBackgroundResource(R.color.white);
				tv_tab_2.setBackgroundResource(R.color.white);
				tv_tab_3.setBackgroundResource(R.color.springgreen);
				break;

			default:
				break;

			}
			// Stored after the switch so that the next page change knows which tab to revert.
			tag = arg0;
		}
	}
	/**
	 * 头标点击监听 3个
	 */
	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * Page index this listener selects; it is set once when the listener is constructed.
		 */
		private int index = 0;
		public MyOnClickListener(int i) {
			index = i;
		}
		/**
		 * mPager stays null until the first response arrives, so taps before then do nothing.
		 */
		@Override
		public void onClick(View v) {
			// 点击切换
			if (mPager != null) {
				mPager.setCurrentItem(index);
			}
		}
	};
}
