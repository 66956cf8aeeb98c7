/*
 * Lets the user pick up to three interests from a list filled from the local config table, add new
 * entries typed into a text field, and return the choice to the caller. The adapter holds the
 * per-position checked map and the checkedNum counter, and the item click listener keeps both in
 * step with each row's checkbox. Typed entries pass length and duplicate checks, then go through
 * the same adapter.addItem path as stored ones. The confirm button puts
 * adapter.getSelectedResult() into the result intent under KEY_HOBBYCODE and finishes.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.GroupAdapter;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.Interest;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectInterestActivity extends NormalActivity {
	private EditText input_et;
	private Button add_btn;
	private ListView listView;
	private GroupAdapter adapter;
	/**
	 * The same list is handed to the adapter, and the add button's duplicate check scans it.
	 */
	private ArrayList<String> groups;
	private AdapterView.OnItemClickListener listItemClickListener;
	private TextView selected_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_interest);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		input_et = (EditText) findViewById(R.id.interest_input);
		add_btn = (Button) findViewById(R.id.add_btn);
		selected_btn = (TextView) findViewById(R.id.selected_btn);
		listView = (ListView) findViewById(R.id.interest_list);
		groups = new ArrayList<String>();
		adapter = new GroupAdapter(this,groups);
		listView.setAdapter(adapter);
		
		listItemClickListener = new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The holder comes from the row view's tag, so its checkbox is the one shown for
				// this position.
				GroupAdapter.ViewHolder holder= (GroupAdapter.ViewHolder) view.getTag();
				
				// Below the cap a click flips the row, and the count moves the same way as the
				// checkbox. For example, with 2 rows checked, clicking an unchecked row stores
				// true and brings the count to 3.
				if(adapter.checkedNum<3){
					//控制checkbox的选中与否
	                if(!holder.cb.isChecked()){
	                	
	                	adapter.getIsSelected().put(position, true);
	                	adapter.checkedNum++;
	                }else{
	                	adapter.getIsSelected().put(position, false);
	                	adapter.checkedNum--;
	                }
	                // The toggle runs after the map and count are updated, so the visible checkbox
	                // ends up matching the stored state.
	                holder.cb.toggle();
				}else{
					// At the cap only unchecking is allowed. A click on an unchecked row just
					// shows a toast and changes nothing.
					if(holder.cb.isChecked()){
						adapter.getIsSelected().put(position, false);
	                	adapter.checkedNum--;
	                	holder.cb.toggle();
					}else{
						showCustomToast("只能选择三项");
					}
				}
			}
		};
		listView.setOnItemClickListener(listItemClickListener );
		
		add_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String str = input_et.getText().toString().trim();
				if("".equals(str)){
					showCustomToast("输入不能为空");
					return;
				}
				
				// getWordCount comes from the parent class, and accepted input counts from 2 to 8
				// inclusive. A count of 9 is rejected as too long, and a count of 1 as too short.
				int maxsize = 8;
				// The empty case has already returned above, so the non-empty test here always
				// passes.
				if(!"".equals(str)&&getWordCount(str)>maxsize){
					input_et.requestFocus();
					input_et.setError(Html.fromHtml("<font color=#000000>"+"输入过长"+"</font>"));
					return;
				}
				
				int minsize = 2;
				if(!"".equals(str)&&getWordCount(str)<minsize){
					input_et.requestFocus();
					input_et.setError(Html.fromHtml("<font color=#000000>"+"输入过短"+"</font>"));
					return;
				}
				
				// This is an exact, case-sensitive match against the trimmed input.
				for(String value: groups){
					if(value.equals(str)){
						showCustomToast("此项已经存在，请重新输入");
						return;
					}
				}
				// After adding, the field is cleared and the keyboard hidden so the next entry
				// starts fresh.
				adapter.addItem(str);
				adapter.notifyDataSetChanged();
				input_et.setText("");
				setSoftInputOff(v.getWindowToken());
			}
		});
		selected_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Whatever the adapter reports as selected is returned to the caller with
				// RESULT_OK.
				intent.putExtra("KEY_HOBBYCODE", adapter.getSelectedResult());
				setResult(RESULT_OK,intent);
				finish();
			}
		});
		getData();
	}
	 /**
	  * Reads the ConfigDetail rows whose model is "0", ordered by orderNum, and appends each value
	  * to the adapter. The read runs synchronously on the calling thread, between showProcess and
	  * stopProcess.
	  */
	 private void getData() {
		showProcess();
	 	DbHelper dbhelper = DbHelper.getInstance(context);
	   	List<ConfigDetail> dics = dbhelper.searchByConditionEqualsOrderby(
				ConfigDetail.class, "model", "0", "orderNum", false);
	   	for(ConfigDetail cd :dics)
	   	{
	   		adapter.addItem(cd.getValue());
	   	}
	     adapter.notifyDataSetChanged();
	     stopProcess();
	 }
	 
	 /**
	  * Only sends the GET when a connection is present; otherwise it shows a toast. On success,
	  * parseJson appends the returned interests, and on failure only the progress indicator is
	  * hidden.
	  */
	 private void findData() {
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String url = "http://api.example:8080/api/social/user/get/interests";
			http.send(HttpRequest.HttpMethod.GET, url, params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
						
						}
						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
						}
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							parseJson(responseInfo.result);
							Log.d("info", "userinterest**********************"
									+ responseInfo.result);
							stopProcess();
						}
						@Override
						public void onFailure(HttpException error, String msg) {
							
							stopProcess();
						}
			});
		}else{
			showCustomToast("网络未连接");
		}
	}
	/**
	 * Expects a JSON object with a "body" array of Interest objects and appends each value to the
	 * adapter. On a JSONException the stack trace is printed, the list stays unchanged, and
	 * stopProcess is not called here.
	 */
	public void parseJson(String s) {
		try {
			JSONObject jsonobject = new JSONObject(s);
			JSONArray interejson = jsonobject.getJSONArray("body");
			List<Interest> list = JSONBuilder.getBuilder().jsonToObjects(interejson.toString(),Interest.class);
			for(Interest in :list){
				adapter.addItem(in.getValue());
			}
			adapter.notifyDataSetChanged();
			stopProcess();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 上一页
	 * 
	 * @param v
	 */
	@Override
	public void back(View v) {
		finish();
	}
}
