/*
 * Lets an administrator view and change, for one college, which access level each module uses, and
 * offers two blocking lookups of college settings for other screens. onCreate takes the college id
 * from the intent, and every onResume fetches the module rows again. Rows are split by moduleType
 * into two lists, and each list backs its own list view adapter. Radio taps change those row
 * objects in place. Tapping the right-hand text view merges both lists and posts them back. The
 * two static checks use sendSync, so they block the calling thread until the server answers.
 */
package com.brabeno.app.activity.Administrator;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.CollegeConfig;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.model.PostAuthorization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.NoScrollListView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollegeParamsConfigActivity extends NormalActivity{

	/**
	 * Integer configuration keys. checkCollegePermission sends a key as the decimal string of the
	 * int, so COLLEGECONFIGKEY_BEAUTY would go out as key=7.
	 */
	public static final int COLLEGECONFIGKEY_FANGLE_PERMISSION 			= 0;
	public static final int COLLEGECONFIGKEY_SERVICE_HALL_COMMON_PERMISSION 			= 1;  //学校服务大厅_常用功能

	public static final int COLLEGECONFIGKEY_GUIDE 			= 2;  //生活向导
	public static final int COLLEGECONFIGKEY_SCHOOLDIC 		= 3;  //小百科
	public static final int COLLEGECONFIGKEY_SCHOOLSCENE 	= 4;  //校园风景
	public static final int COLLEGECONFIGKEY_ACTIVITY 		= 5;  //活动
	public static final int COLLEGECONFIGKEY_VOTE 			= 6;  //投票
	public static final int COLLEGECONFIGKEY_BEAUTY 		= 7;  //校花校草
	public static final int COLLEGECONFIGKEY_EXPRESSION 	= 8;  //表白墙
	public static final int COLLEGECONFIGKEY_MOMENT 	    = 9;  //同学圈
	
	
	private TextView tv_right;
	/**
	 * Set from the "collegeId" extra. Because onCreate finishes the activity when it is null or
	 * empty, the other instance methods only run with a non-empty id.
	 */
	private String collegeId = "";
	private TextView tv_collegeName;
	private NoScrollListView college_listView;
	private NoScrollListView service_listView;
	
	private CollegeAuthAdapter collegeAuthAdapter;
	private ServiceAuthAdapter serviceAuthAdapter;
	/**
	 * Shared by reference: the adapter reads these lists directly, radio listeners change their
	 * items, and the save click sends the same objects. So edits need no copy step.
	 */
	private List<PostAuthorization> collegeAuthList=new ArrayList<>();
	private List<PostAuthorization> serviceAuthList=new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_college_params_config);
		collegeId = getIntent().getStringExtra("collegeId");
		// When finish() is called inside onCreate, onStart and onResume are skipped. getAllConfig
		// therefore never runs against the adapters that initViews would have created.
		if(collegeId!=null&&!"".equals(collegeId)){
			initViews();
		}else{
			showCustomToast("参数传递错误");
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen. getAllConfig clears both lists first, so radio
		// changes that were not saved are discarded and the server state is shown again.
		getAllConfig();
	}
	
	private void initViews() {
		tv_collegeName=(TextView) findViewById(R.id.tv_from_college);
		tv_collegeName.setText(SelectCollegeActivity.getCollegeNameById(context, collegeId));
		tv_right=(TextView) findViewById(R.id.tv_right);
		tv_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Builds a new list holding the college rows first, then the service rows. The
				// elements are the same objects the radio listeners changed, so the posted
				// authType values are what the user selected.
				List<PostAuthorization> list=new ArrayList<>();
				list.addAll(collegeAuthList);
				list.addAll(serviceAuthList);
				PostAuthorizationListVo vo=new PostAuthorizationListVo();
				vo.setList(list);
				updateConfig(vo);
			}
		});
		college_listView=(NoScrollListView) findViewById(R.id.college_listView);
		service_listView=(NoScrollListView) findViewById(R.id.service_listView);
		collegeAuthAdapter=new CollegeAuthAdapter();
		serviceAuthAdapter=new ServiceAuthAdapter();
		college_listView.setAdapter(collegeAuthAdapter);
		service_listView.setAdapter(serviceAuthAdapter);
	}

	/**
	 * 获取学校配置
	 */
	private void getAllConfig(){
		// Both lists are emptied and both adapters notified before the request goes out. The views
		// drop the old rows while loading, and a list view is never left holding a count larger
		// than its backing list.
		showProcess();
		collegeAuthList.clear();
		serviceAuthList.clear();
		collegeAuthAdapter.notifyDataSetChanged();
		serviceAuthAdapter.notifyDataSetChanged();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", collegeId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.campus-app.example:8080/api/common/postauth/get", params,new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("info","获取学校配置请求成功："+responseInfo.result);
						try {
							JSONObject object=new JSONObject(responseInfo.result);
							// Only a code of 200 fills the lists. Any other code shows the server
							// code and message in a toast and leaves both lists empty.
							if(object.getInt("code")==200){
								JSONArray body=object.getJSONArray("body");
								List<PostAuthorization> configs=JSONBuilder.getBuilder().jsonToObjects(body.toString(), PostAuthorization.class);
								if(configs!=null&&configs.size()>0){
									for (PostAuthorization cc : configs) {
										// A moduleType of 0 goes to the college list and 1 to the
										// service list. Rows with any other moduleType are dropped
										// and not shown.
										if(cc.getModuleType()==0){
											collegeAuthList.add(cc);
										}else if(cc.getModuleType()==1){
											serviceAuthList.add(cc);
										}
									}
									// Both branches notify, so an empty or null body still
									// refreshes the views to show no rows.
									collegeAuthAdapter.notifyDataSetChanged();
									serviceAuthAdapter.notifyDataSetChanged();
								}else{
									collegeAuthAdapter.notifyDataSetChanged();
									serviceAuthAdapter.notifyDataSetChanged();
								}
								stopProcess();
							}else{
								stopProcess();
								showCustomToast("获取学校配置失败："+object.getInt("code")+" "+object.getString("message"));
								collegeAuthAdapter.notifyDataSetChanged();
								serviceAuthAdapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						stopProcess();
						showCustomToast("获取学校配置失败，稍后请重试");
						collegeAuthAdapter.notifyDataSetChanged();
						serviceAuthAdapter.notifyDataSetChanged();
					}
				});
	}
	
	/**
	 * Posts the combined rows as JSON with the user and token as query parameters. If building the
	 * UTF-8 entity fails, the error is only printed and the POST is still sent without a body.
	 */
	private void updateConfig(PostAuthorizationListVo vo){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		try {
			String json = JSONBuilder.getBuilder().toJson(vo);
			StringEntity entity = new StringEntity(json,"utf-8");
			params.setHeader("Content-Type","application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://api.campus-app.example:8080/api/common/postauth/edit", params,new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("info","修改学校配置请求成功："+responseInfo.result);
						try {
							JSONObject object=new JSONObject(responseInfo.result);
							// A successful save does not fetch again. The screen keeps the local
							// objects, which already hold the values that were just sent.
							if(object.getInt("code")==200){
								stopProcess();
								showCustomToast("修改学校配置成功");
							}else{
								stopProcess();
								showCustomToast("修改学校配置失败："+object.getInt("code")+" "+object.getString("message"));
							}
						} catch (Exception e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						stopProcess();
						showCustomToast("修改学校配置失败，稍后请重试");
					}
				});
	}
	
	/**
	 * 检查学校权限
	 */
	public static boolean checkCollegePermission(int configKey){
		// Starts as false, so any HTTP, JSON or IO error, a null stream, a non-200 code, or a
		// value other than exactly "true" all produce false.
		boolean hasPermission=false;
		RequestParams params = HttpTools.getRequestParams();	
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// Uses the logged-in user's college from USERINFO, not an activity's collegeId. Being
		// static, this method has no instance to read that field from.
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("key", configKey+"");
		HttpUtils http = HttpTools.getHttpUtils();
		try {
			ResponseStream responseStream=http.sendSync(HttpRequest.HttpMethod.GET, "http://api.campus-app.example:8080/api/social/college/config/get", params);			
			if(responseStream!=null){
				String result=responseStream.readString();
				Log.i("info","checkCollegeConfig-->"+configKey+"-->"+result);
				JSONObject obj=new JSONObject(result);
				if(obj.optInt("code")==200){
					JSONObject body=obj.getJSONObject("body");
					CollegeConfig config=JSONBuilder.getBuilder().jsonToObject(body.toString(), CollegeConfig.class);
					// Calling equals on the "true" literal keeps a null value from throwing and
					// treats it as no permission. "True" with a capital letter also counts as
					// false.
					if("true".equals(config.getValue())){
						hasPermission=true;
					}
				}else{
					Log.i("info","checkCollegeConfig-->"+configKey+"-->"+obj.optInt("code")+" "+obj.optString("message"));
				}
			}
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return hasPermission;
	}

	/**
	 * 检查模块权限
	 */
	public static PostAuthResult checkModuleAuthByCid(int moduleCode){
		// Returns the parsed body only when the code is 200. Every other outcome, including any
		// exception caught below, returns null, so callers must handle null.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("moduleCode", moduleCode+"");
		HttpUtils http = HttpTools.getHttpUtils();
		try {
			ResponseStream responseStream=http.sendSync(HttpRequest.HttpMethod.GET, "http://api.campus-app.example:8080/api/common/postauth/check", params);
			if(responseStream!=null){
				String result=responseStream.readString();
				Log.i("info","checkCollegeConfig-->"+moduleCode+"-->"+result);
				JSONObject obj=new JSONObject(result);
				if(obj.optInt("code")==200){
					JSONObject body=obj.getJSONObject("body");
					PostAuthResult authResult=JSONBuilder.getBuilder().jsonToObject(body.toString(), PostAuthResult.class);
					return authResult;
				}else{
					Log.i("info","checkCollegeConfig-->"+moduleCode+"-->"+obj.optInt("code")+" "+obj.optString("message"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Shows the college rows, one per PostAuthorization, using convertView when one is passed in.
	 * A new checked-change listener is set on every getView call, replacing the one bound to the
	 * item the row showed before.
	 */
	class CollegeAuthAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return collegeAuthList.size();
		}

		@Override
		public Object getItem(int position) {
			return collegeAuthList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView=LayoutInflater.from(context).inflate(R.layout.college_params_config_item_layout, null);
			}
			TextView module_name_tv=(TextView) convertView.findViewById(R.id.module_name_tv);
			RadioGroup radioGroup=(RadioGroup) convertView.findViewById(R.id.radiogroup);
			RadioButton allButton=(RadioButton) convertView.findViewById(R.id.tv_tab_21);
			RadioButton authButton=(RadioButton) convertView.findViewById(R.id.tv_tab_22);
			RadioButton adminButton=(RadioButton) convertView.findViewById(R.id.tv_tab_23);
			final PostAuthorization postAuthorization=collegeAuthList.get(position);
			module_name_tv.setText(postAuthorization.getModuleName());
			// authType 0, 1 and 2 select the first, second and third radio button. Any other value
			// leaves the buttons as they were, which on a recycled row is the state of the
			// previous item.
			switch (postAuthorization.getAuthType()) {
			case 0:
				allButton.setChecked(true);
				authButton.setChecked(false);
				adminButton.setChecked(false);
				break;
			case 1:
				allButton.setChecked(false);
				authButton.setChecked(true);
				adminButton.setChecked(false);
				break;
			case 2:
				allButton.setChecked(false);
				authButton.setChecked(false);
				adminButton.setChecked(true);
				break;
			}
			// When setChecked runs above on a recycled row, the previous item's listener is still
			// attached. The isPressed guard below stops that old listener from writing this row's
			// value into the previous item.
			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					View checkView=group.findViewById(checkedId);
					// only react to user taps, not to the programmatic setChecked above
					if (checkView.isPressed()) {
						switch (checkedId) {
						case R.id.tv_tab_21:
							// Written straight into the list element, so the next save click sends
							// it with no further bookkeeping.
							postAuthorization.setAuthType(0);
							break;

						case R.id.tv_tab_22:
							postAuthorization.setAuthType(1);
							break;
							
						case R.id.tv_tab_23:
							postAuthorization.setAuthType(2);
							break;
						}
					}
					
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Behaves like CollegeAuthAdapter, but over serviceAuthList, so edits made here reach the
	 * service half of the merged list that is saved.
	 */
	class ServiceAuthAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return serviceAuthList.size();
		}

		@Override
		public Object getItem(int position) {
			return serviceAuthList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView=LayoutInflater.from(context).inflate(R.layout.college_params_config_item_layout, null);
			}
			TextView module_name_tv=(TextView) convertView.findViewById(R.id.module_name_tv);
			RadioGroup radioGroup=(RadioGroup) convertView.findViewById(R.id.radiogroup);
			RadioButton allButton=(RadioButton) convertView.findViewById(R.id.tv_tab_21);
			RadioButton authButton=(RadioButton) convertView.findViewById(R.id.tv_tab_22);
			RadioButton adminButton=(RadioButton) convertView.findViewById(R.id.tv_tab_23);
			// Taken from serviceAuthList at this position. It is final so the listener created
			// below holds on to this exact row object.
			final PostAuthorization postAuthorization=serviceAuthList.get(position);
			module_name_tv.setText(postAuthorization.getModuleName());
			switch (postAuthorization.getAuthType()) {
			case 0:
				allButton.setChecked(true);
				authButton.setChecked(false);
				adminButton.setChecked(false);
				break;
			case 1:
				allButton.setChecked(false);
				authButton.setChecked(true);
				adminButton.setChecked(false);
				break;
			case 2:
				allButton.setChecked(false);
				authButton.setChecked(false);
				adminButton.setChecked(true);
				break;
			}
			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					View checkView=group.findViewById(checkedId);
					// only react to user taps, not to the programmatic setChecked above
					if (checkView.isPressed()) {
						// Maps the tapped button back to an authType, the reverse of the switch
						// above: the first button gives 0, the second 1, the third 2.
						switch (checkedId) {
						case R.id.tv_tab_21:
							postAuthorization.setAuthType(0);
							break;

						case R.id.tv_tab_22:
							postAuthorization.setAuthType(1);
							break;
							
						case R.id.tv_tab_23:
							postAuthorization.setAuthType(2);
							break;
						}
					}
					
				}
			});
			return convertView;
		}
	}
	
	/**
	 * updateConfig serializes this wrapper rather than the bare list, so the combined rows are
	 * sent under its list field.
	 */
	class PostAuthorizationListVo {
		private List<PostAuthorization> list;

		public PostAuthorizationListVo() {
		}

		public List<PostAuthorization> getList() {
			return list;
		}

		public void setList(List<PostAuthorization> list) {
			this.list = list;
		}
		
	}
}
