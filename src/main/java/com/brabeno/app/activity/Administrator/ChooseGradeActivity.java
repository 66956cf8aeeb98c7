/*
 * Lets the user pick either a grade or a class of the current user's college and hands the choice
 * back to the calling screen as an activity result. The integer "type" extra of the launching
 * intent (0 grade, 1 class, default 0) is read once into a field. That field picks which endpoint
 * is called and which list is filled, and it also steers how the adapter binds rows and what a
 * click returns. Each fetch sends the stored user id, token id and college id, parses the "body"
 * array into model objects, refills its list and sets a new adapter over it.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeClass;
import com.brabeno.app.model.CollegeGrade;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择年级班级
 * 
 */
public class ChooseGradeActivity extends NormalActivity {

	private ListView listView;
	
	private List<CollegeGrade> collegeGradeList = new ArrayList<CollegeGrade>();
	private List<CollegeClass> collegeClassList = new ArrayList<CollegeClass>();
	private MyAdapter myAdapter;
	
	/**
	 * Shared by the click listener and the adapter, which both read it at use time; a value other
	 * than 0 or 1 leaves the screen empty and makes clicks do nothing.
	 */
	private int type = 0 ;//0.年级    1.班级
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_grade_layout);
		listView = (ListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		// Registering the listener before type is read is fine, because the listener checks type
		// only when a row is clicked.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//0.年级    1.班级
				if(type == 0){
					// position indexes collegeGradeList directly, which works because the adapter
					// was built over this same list object.
					CollegeGrade grade = (CollegeGrade) collegeGradeList.get(position);
					Intent intent = new Intent();
					intent.putExtra("id", grade.getId());
					intent.putExtra("name", grade.getName());
					intent.putExtra("type", type);
					// Passing the whole model object requires CollegeGrade to be Serializable or
					// Parcelable for this putExtra overload; callers also get id and name as
					// separate extras.
					intent.putExtra("grade", grade);
					// Setting RESULT_OK before finish() delivers the choice to onActivityResult of
					// the screen that started this one.
					setResult(RESULT_OK, intent);
					finish();
				}else if(type == 1){
					CollegeClass ccs = (CollegeClass) collegeClassList.get(position);
					Intent intent = new Intent();
					intent.putExtra("id", ccs.getId());
					intent.putExtra("name", ccs.getName());
					intent.putExtra("type", type);
					intent.putExtra("ccs", ccs);
					setResult(RESULT_OK, intent);
					finish();
				}
				
			}
		});
		type = getIntent().getIntExtra("type", 0);
		//0.年级    1.班级
		if(type == 0){
			getGradeData();
		}else if(type == 1){
			getClassData();
		}
	}
	
	/**
	 * 获取年级信息
	 */
	private void getGradeData(){
		// Without a connection only a toast is shown and no request is sent, so the list stays
		// empty.
		if (NetworkState.hasInternet(this)) {
			HttpUtils http = HttpTools.getHttpUtils();
			// Gives this HttpUtils instance a 500 ms cache expiry, so only a repeat GET within
			// that short window can be served from its cache.
			http.configCurrentHttpCacheExpiry(500);
			RequestParams params = HttpTools.getRequestParams();
			String webApi = "http://social.app.example:8080/api/social/college/grade/getByCollegeId";
			
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
			http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject object = new JSONObject(result);
						int code = object.optInt("code");
						// Only code 200 counts as success; any other code toasts the code followed
						// by the server message, for example "401 " plus the message, which is
						// empty when missing.
						if (code == 200) {
							// getJSONArray throws when "body" is absent or not an array, which
							// lands in the catch below and leaves the list as it was.
							JSONArray obj = object.getJSONArray("body");
							List<CollegeGrade> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), CollegeGrade.class);
							stopProcess();
							// Clearing first keeps a reload from appending duplicates.
							collegeGradeList.clear();
							// With a null or empty result the list is cleared but no adapter is
							// set, so on first load the ListView stays blank.
							if(tmplist != null && tmplist.size() > 0){
								collegeGradeList.addAll(tmplist);
								myAdapter = new MyAdapter(collegeGradeList);
								listView.setAdapter(myAdapter);
							}
						} else {
							stopProcess();
							showCustomToast(object.optInt("code") + " " + object.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(HttpException e, String msg) {
					stopProcess();
					showCustomToast("获取数据失败");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * 获取班级信息
	 */
	private void getClassData(){
		// Same flow as getGradeData, differing only in the endpoint, the CollegeClass model and
		// the list it fills.
		if (NetworkState.hasInternet(this)) {
			HttpUtils http = HttpTools.getHttpUtils();
			http.configCurrentHttpCacheExpiry(500);
			RequestParams params = HttpTools.getRequestParams();
			String webApi = "http://social.app.example:8080/api/social/college/class/getByCollegeId";
			
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
			http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject object = new JSONObject(result);
						int code = object.optInt("code");
						if (code == 200) {
							JSONArray obj = object.getJSONArray("body");
							List<CollegeClass> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), CollegeClass.class);
							stopProcess();
							collegeClassList.clear();
							if(tmplist != null && tmplist.size() > 0){
								collegeClassList.addAll(tmplist);
								myAdapter = new MyAdapter(collegeClassList);
								listView.setAdapter(myAdapter);
							}
						} else {
							stopProcess();
							showCustomToast(object.optInt("code") + " " + object.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(HttpException e, String msg) {
					stopProcess();
					showCustomToast("获取数据失败");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * Holds the activity's list by reference rather than a copy, and getView casts items by the
	 * outer type field, so the list handed in must match that type.
	 */
	class MyAdapter extends BaseAdapter {
		
		private List<?> list;
		
		public MyAdapter(List<?> dataList) {
			this.list = dataList;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable ids, so the position itself serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as is and only inflated when none is offered; the child
			// lookups still run on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.choose_grade_item_layout, null);
			}
			TextView numberTv = (TextView) convertView.findViewById(R.id.number_tv);
			TextView nameTv = (TextView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.name_tv);
			
			if(type == 0){
				CollegeGrade grade = (CollegeGrade) list.get(position);
				numberTv.setText(grade.getNum());
				nameTv.setText(grade.getName());
			}else if(type == 1){
				CollegeClass ccs = (CollegeClass) list.get(position);
				numberTv.setText(ccs.getNum());
				nameTv.setText(ccs.getName());
			}
			
			return convertView;
		}
	}
}
