/*
 * Lets an administrator view the home-page and app-module menu layouts for a set of selected
 * colleges and submit them back to the server. On creation it takes the college selection from the
 * static ModuleConfig.selectedCollegeList, shows the college names, and POSTs the comma-joined
 * college ids to fetch module data. The response is kept in collegeModule and split into four
 * lists, each bound to its own DragGridView through a dedicated adapter. Tapping the right title
 * text sends that same collegeModule object, stamped with the college ids, to the update endpoint;
 * on success a broadcast goes out and the screen closes.
 */
package com.brabeno.app.activity.Administrator.modulecofig;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeCount;
import com.brabeno.app.model.CollegeId;
import com.brabeno.app.model.CollegeModuleSet;
import com.brabeno.app.model.CollegeModuleSetReturn;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.draggridview.AppBodyDragAdapter;
import com.brabeno.app.widget.draggridview.AppDragAdapter;
import com.brabeno.app.widget.draggridview.DragGridView;
import com.brabeno.app.widget.draggridview.HomeBodyDragAdapter;
import com.brabeno.app.widget.draggridview.HomeDragAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 模块可见配置
 *
 */

public class ModuleVisibleConfigActivity extends NormalActivity {
	
	private Context mContext;
	/**
	 * Module data returned by the fetch; stays null until a successful response, and this same
	 * object is later posted back on submit.
	 */
	private CollegeModuleSetReturn collegeModule;
	/**
	 * Starts as an empty list so later size checks work; it is replaced by the shared selection
	 * only when that selection has entries.
	 */
	private List<CollegeCount> collegeCountList = new ArrayList<CollegeCount>();
	TextView school_names_tv;// 用户选中的学校名称
	DragGridView homeMenuGrid;//首页功能菜单列表
	DragGridView homebodyGrid;//首页二级菜单列表
	DragGridView app_menu_gridview;//应用模块菜单列表
	DragGridView app_body_gridview;//应用模块二级菜单列表
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_visible_config_layout);
		mContext = this;
		// Assigns the shared list by reference rather than copying it, so this screen reads
		// whatever entries the selection screen left there.
		if (ModuleConfig.selectedCollegeList != null && ModuleConfig.selectedCollegeList.size() > 0) {
			collegeCountList = ModuleConfig.selectedCollegeList;
		}
		// The content view must be set first because both init methods look up views by id, and
		// the fetch comes last since its callback writes into the grid fields set by initViews.
		initTitle();
		initViews();
		getModulesByCollegeIds(getCollegeIds());//获取特定范围高校的模块（首页、应用）
	}
	
	private void initTitle() {
		ImageButton back = (ImageButton) findViewById(R.id.left_button);
		TextView tv_lefttext = (TextView) findViewById(R.id.title_lefttext);
		TextView tv_title = (TextView) findViewById(R.id.titleTxt);
		back.setVisibility(View.VISIBLE);
		tv_lefttext.setVisibility(View.GONE);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setTextSize(18);
		tv_title.setTextColor(Color.WHITE);
		tv_title.setText("模块可见配置");
		back.setOnClickListener(this);
		tv_lefttext.setOnClickListener(this);
		
		TextView right_text = (TextView) findViewById(R.id.right_text);
		right_text.setText("提交");
		right_text.setTextColor(getResources().getColor(R.color.white));
		right_text.setTextSize(14);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
	}
	
	private void initViews() {
		school_names_tv = (TextView) findViewById(R.id.school_names_tv);
		if (collegeCountList != null && collegeCountList.size() > 0) {
			StringBuffer buffer = new StringBuffer("");
			for (int i = 0; i < collegeCountList.size(); i++) {
				CollegeCount collegeCount = collegeCountList.get(i);
				buffer.append(collegeCount.getCollege().getXxmc() + ",");
			}
			// The 等 prefix before the count is added only for more than three colleges; with two
			// colleges named A and B the text becomes A,B,2所学校.
			if (collegeCountList.size() > 3) {
				school_names_tv.setText(buffer.toString() + "等" + collegeCountList.size() + "所学校");
			} else {
				school_names_tv.setText(buffer.toString() + collegeCountList.size() + "所学校");
			}
		}
		
		homeMenuGrid = (DragGridView) findViewById(R.id.home_menu_grid);
		homebodyGrid = (DragGridView) findViewById(R.id.home_body_grid);
		app_menu_gridview = (DragGridView) findViewById(R.id.app_menu_gridview);
		app_body_gridview = (DragGridView) findViewById(R.id.app_body_gridview);
		
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.left_button:
			finish();
			break;
			
		case R.id.right_text:
			// Submits the loaded module data; before the fetch succeeds collegeModule is null and
			// updateAll returns without sending anything.
			updateAll(collegeModule, getCollegeIds());//更新多个高校的模块内容
			break;
		}
	}
	
	//获取特定范围高校的模块（首页、应用）
	private void getModulesByCollegeIds(String collegeIds) {
		// Token and user id go in the query string, while the college ids travel as a JSON body
		// built from a CollegeId object.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		try {
			CollegeId collegeId = new CollegeId();	
			collegeId.setCollegeIds(collegeIds);
			String json = JSONBuilder.getBuilder().toJson(collegeId);
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(new StringEntity(json, "utf-8"));//设置参数实体  
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		
		// The progress indicator shown here is stopped in both callbacks, so every outcome
		// dismisses it.
		showProcess();
		http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/social/college/module/get", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String result = responseInfo.result;
				try {
					JSONObject obj = new JSONObject(result);
					// Only code 200 counts as success; any other code shows that code with the
					// server message, and a parse error shows the exception message.
					if(obj.getInt("code")== 200) {
						String moduleJson =obj.getString("body");//获取模块数据
						Log.i("homeData=====", moduleJson);
						// The body string is mapped onto CollegeModuleSetReturn and stored in the
						// field so the submit button can send it back.
						collegeModule = JSONBuilder.getBuilder().jsonToObject(moduleJson,CollegeModuleSetReturn.class);
						if (collegeModule != null) {
							refreshUI(collegeModule);
						}
					}else {
						showCustomToast("获取模块失败:"+ obj.getInt("code")+"--"+obj.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					showCustomToast("获取模块失败:"+e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("获取模块失败:"+msg);
			}
		});
	}
	
	/**
	 * Splits the response into home head, home body, app head and app body lists and gives each
	 * grid its own adapter type. A null or empty list leaves that grid without a new adapter, so
	 * it keeps whatever it showed before.
	 */
	private void refreshUI(CollegeModuleSetReturn collegeModule) {
		List<CollegeModuleSet> homeHeadList = collegeModule.getSocialHead();//首页-功能菜单
		List<CollegeModuleSet> homeBodyList =collegeModule.getSocialBody();//首页-主体
		List<CollegeModuleSet> appHeadList =collegeModule.getAppHead();//应用模块--功能菜单
		List<CollegeModuleSet> appBodyList =collegeModule.getAppBody();//应用模块--主体部分
		if(homeHeadList!= null && homeHeadList.size()>0){
			HomeDragAdapter homeAdapter = new HomeDragAdapter(mContext,homeHeadList);
			homeMenuGrid.setAdapter(homeAdapter);
		}
		if(homeBodyList!= null && homeBodyList.size()>0){
			HomeBodyDragAdapter homebodyAdapter = new HomeBodyDragAdapter(mContext,homeBodyList);
			homebodyGrid.setAdapter(homebodyAdapter);
		}
		
		if(appHeadList!= null && appHeadList.size()>0){
			AppDragAdapter appAdapter = new AppDragAdapter(mContext,appHeadList);
			app_menu_gridview.setAdapter(appAdapter);
		}
		
		if(appBodyList!= null && appBodyList.size()>0){
			AppBodyDragAdapter appbodyAdapter = new AppBodyDragAdapter(mContext,appBodyList);
			app_body_gridview.setAdapter(appbodyAdapter);
		}
	}
	

	/**
	 * Joins the college ids with commas and drops the trailing comma, so ids 5 and 9 give 5,9;
	 * with no colleges it returns an empty string.
	 */
	private String getCollegeIds() {
		StringBuffer buffer = new StringBuffer("");
		if (collegeCountList != null && collegeCountList.size() > 0) {
			for (CollegeCount collegeCount : collegeCountList) {
				buffer.append(collegeCount.getCollegeId() + ",");
			}
		}
		return collegeCountList != null && collegeCountList.size() > 0 ? buffer.substring(0, buffer.length()-1)  : buffer.toString();
	}
	
	//更新多个高校的模块内容
	private void updateAll(final CollegeModuleSetReturn collegeModuleSetReturn, String collegeIds) {
		// 模块数据尚未加载成功时无可提交内容
		if (collegeModuleSetReturn == null) {
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// Writes the college ids into the module object itself, so the same payload tells the
		// server which colleges to update; this also changes the collegeModule field.
		collegeModuleSetReturn.setCollegeIds(collegeIds);
		try {
			String json = JSONBuilder.getBuilder().toJson(collegeModuleSetReturn);
			StringEntity entity = new StringEntity(json, "utf-8");  
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		// Disables response caching for this submit and raises the socket timeout to 120000 ms,
		// two minutes, for the multi-college update.
		http.configDefaultHttpCacheExpiry(0);
		http.configSoTimeout(120000);
		showProcess();
		http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/social/college/module/updateAll", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String s = responseInfo.result;
				try {
					JSONObject object = new JSONObject(s);
					if (object.getInt("code") == 200) {
						ToastUtil.showS(mContext, "配置更新成功");
						Intent intent = new Intent();
						// Components listening for this action are told the module visibility
						// changed; the screen closes only after a 200 response, so failures leave
						// it open for another try.
						intent.setAction("action_update_college_module_is_visible");
						sendBroadcast(intent);
						finish();
					}else {
						ToastUtil.showS(mContext, "配置更新失败：" + object.getInt("code"));
					}
				} catch (Exception e) {
					ToastUtil.showS(mContext, "配置更新失败：" + e.getMessage());
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
				stopProcess();
				ToastUtil.showS(mContext, "配置更新失败：" + msg);
			}
		});
	}
}
