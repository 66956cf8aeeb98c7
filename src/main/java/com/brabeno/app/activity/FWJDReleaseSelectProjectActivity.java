/*
 * Two-level picker for a feedback service. It loads the top-level services for the user's college
 * into the left list and the children of the selected left item into the right list, then returns
 * the chosen item's id and name to the caller. getLeftData defaults the selection to the first
 * left item and calls getRightData. Tapping a different left row moves the selection and reloads
 * the right list. Tapping the row already selected on the left, or any right row, sets the result
 * and finishes. Each id list and its name list share indices because the names are copied from the
 * beans in order.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.brabeno.app.model.FeedbackServiceBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FWJDReleaseSelectProjectActivity extends NormalActivity {
	
	/**
	 * Used as the log tag when a right-list response cannot be parsed.
	 */
	private String TAG = FWJDReleaseSelectProjectActivity.class.getSimpleName();
	private ListView lvLeft;
	private ListView lvRight;
	/**
	 * Names of mListLeft in the same order; LeftAdapter reads only this list.
	 */
	private List<String> mListStringLeft; 
	private List<String> mListStringRight;
	private List<FeedbackServiceBean> mListLeft;
	private List<FeedbackServiceBean> mListRight;
	private LeftAdapter leftAdapter;
	/**
	 * Starts at 0 to match the default first item, so tapping row 0 before any other row returns
	 * it at once.
	 */
	private int currentItem = 0;
	private boolean isLeftCanBeChecked = false;
	private String title;//当前显示的  title
	/**
	 * Sent as the "id" query parameter in getRightData; set to the first left item on load, then
	 * to each newly clicked left item.
	 */
	private String defaultLeftID;//默认选中的左侧 item id
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fwjd_release_select_project);
		// initView must run before addListener because the listeners attach to the lists it finds.
		// getLeftData comes after the adapter is set because its callback notifies leftAdapter.
		initData();
		initView();
		addListener();
		getLeftData();
		// Explains that tapping an already selected left category picks it directly; the OK button
		// only dismisses the dialog.
		CustomDialog(this, "温馨提示", "左边的大类选中的情况下再次点击可将其作为服务监督的对象哦", 0);
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * 初始化数据信息
	 */
	private void initData(){
		title = getIntent().getStringExtra("title");
		setTitle(title);
	}
	
	/**
	 * 初始化布局信息
	 */
	private void initView(){
		lvLeft = (ListView) findViewById(R.id.lv_left);
		lvRight = (ListView) findViewById(R.id.lv_right);
		leftAdapter = new LeftAdapter();
		lvLeft.setAdapter(leftAdapter);
	}
	
	/**
	 * 点击事件处理
	 */
	private void addListener(){
		//左侧item click，再次点击已选中的项则直接将其作为结果返回
		lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example: with row 2 selected, tapping row 2 returns it, while tapping row 4
				// selects row 4 and loads its children.
				if (currentItem == position) {
					// The same position is valid in mListLeft and mListStringLeft because both are
					// filled from one list in one loop.
					setResult(RESULT_OK, new Intent().putExtra("serviceId", mListLeft.get(position).getId()).putExtra("serviceName", mListStringLeft.get(position)));
					finish();
				}else {
					currentItem = position;
					defaultLeftID = mListLeft.get(position).getId();
					// The adapter tracks the highlight separately from currentItem, so both must
					// be updated for the highlight to move.
					leftAdapter.setSelectedItem(position);
					leftAdapter.notifyDataSetChanged();
					lvLeft.setSelection(position);
					lvLeft.setSelected(true);
					// Loads the children of the new selection, using the defaultLeftID set above.
					getRightData();
				}
				
				
			}
		});
		//右侧item click
		lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setResult(RESULT_OK, new Intent().putExtra("serviceId", mListRight.get(position).getId()).putExtra("serviceName", mListStringRight.get(position)));
				finish();
			}
		});
	}
	
	/**
	 * 获取左侧数据
	 */
	private void getLeftData(){
		RequestParams params = HttpTools.getRequestParams();
		// Both requests are scoped by the logged-in user's college from the shared user info.
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/feedback/getFeedbackServices", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					// Only code 200 counts as success; any other code shows the server's message
					// and leaves the lists as they were.
					if (200 == json.getInt("code")) {
						JSONArray array = json.getJSONArray("body");
						mListLeft = JSONBuilder.getBuilder().jsonToObjects(
								array.toString(), FeedbackServiceBean.class);
						if (mListLeft != null && mListLeft.size() > 0) {
							// The right-list request is sent before the names are built, but its
							// reply arrives asynchronously.
							defaultLeftID = mListLeft.get(0).getId();
							//加载默认左侧项对应的右侧数据
							getRightData();
							mListStringLeft = new ArrayList<String>();
							for (FeedbackServiceBean bean: mListLeft) {
								mListStringLeft.add(bean.getName());
							}
						}else {
							// A null name list makes LeftAdapter report zero rows.
							mListStringLeft = null;

							showCustomToast("暂无数据");
						}
						// Runs for both a filled and an empty result, so the list always reflects
						// the latest reply.
						leftAdapter.notifyDataSetChanged();
					}else {
						showCustomToast(json.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					stopProcess();
					showCustomToast("数据异常");
				}finally{
					stopProcess();				
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast(msg);
			}
		});
	}
	
	/**
	 * 获取右侧数据
	 */
	private void getRightData(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		// Selects which left item's children the server returns.
		params.addQueryStringParameter("id", defaultLeftID);
		HttpUtils http = HttpTools.getHttpUtils();
		showProcess();
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/feedback/getFeedbackServiceChilds", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					if (200 == json.getInt("code")) {
						JSONArray array = json.getJSONArray("body");
						mListRight = JSONBuilder.getBuilder().jsonToObjects(
								array.toString(), FeedbackServiceBean.class);
						if (mListRight != null && mListRight.size() > 0) {
							mListStringRight = new ArrayList<String>();
							for (FeedbackServiceBean bean: mListRight) {
								mListStringRight.add(bean.getName());
							}
						}else if(mListStringRight != null && mListStringRight.size() > 0){
							mListStringRight.clear();
						}
						// A new adapter is made for each reply, so no notify call is needed for
						// the right list.
						lvRight.setAdapter(new ArrayAdapter<String>(FWJDReleaseSelectProjectActivity.this,R.layout.custom_simple_item_text_layout,mListStringRight == null?new ArrayList<String>():mListStringRight));
					}else {
						showCustomToast(json.getString("message"));;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showCustomToast("数据异常");
					LogForYJP.i(TAG, e.toString());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast(msg);
			}
		});
	}
	
	//左侧listview适配器
	class LeftAdapter extends BaseAdapter{

		/**
		 * Defaults to 0, so the first row is highlighted before any click.
		 */
		private int selectedItem;
		@Override
		public int getCount() {
			return mListStringLeft==null?0:mListStringLeft.size();
		}

		@Override
		public Object getItem(int position) {
			return mListStringLeft==null?null:mListStringLeft.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public void setSelectedItem(int selectedItem) {
			this.selectedItem = selectedItem;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Recycled row views are reused, and only a missing view is inflated from the
				// standard one-line layout.
				convertView = LayoutInflater.from(FWJDReleaseSelectProjectActivity.this).inflate(android.R.layout.simple_list_item_1, null);
			}
			TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
			textView.setText(mListStringLeft.get(position));
			textView.setTextSize(14);
			// Both branches set a background because a recycled view keeps the color from its
			// previous position.
			if (selectedItem == position) {
				textView.setBackgroundResource(R.color.white);
			}else{
				textView.setBackgroundResource(R.color.hint_color);
			}
			return convertView;
		}
		
	}

}
