/*
 * Shows three on/off feedback-system settings and a keyword footer for the user's college, loads
 * the saved configuration from the server on first resume, and submits edits back. Rows live in
 * `data` as maps whose "state" is "0" or "1", and their order follows `strs`.
 * `feedbackSystemBean`, `keys` and `configExists` carry the loaded configuration into submission.
 * The submit request inserts with POST when nothing was loaded and updates with PUT otherwise.
 * Keywords are edited in a separate activity and come back through `onActivityResult`.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.SystemParamsSetAdapter;
import com.brabeno.app.model.FeedbackSystemBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemParamsSetActivity  extends NormalActivity implements View.OnClickListener{

	private XSwipeMenuListView listView;
	private TextView tv_accept_phone;
	private SystemParamsSetAdapter adapter;
	
	/**
	 * Ties the footer's `startActivityForResult` call to the branch in `onActivityResult` that
	 * reads the returned keywords.
	 */
	public final int REQUEST_CODE = 1113;
	private FeedbackSystemBean feedbackSystemBean;
	/**
	 * Becomes true only when `getConfigsById` parses a non-null bean; `updateConfigs` reads it to
	 * choose between the insert and update endpoints.
	 */
	private boolean configExists = false;

	/**
	 * Set in `onCreate` and cleared on the first `onResume`, so setup and the initial fetch run
	 * once per creation rather than on every resume.
	 */
	private boolean isOnCreate = false;
	/**
	 * Holds one row per entry of `strs`, each map carrying "name" and a "state" of "0" (off) or
	 * "1" (on); row index equals the index in `strs`.
	 */
	private List<Map<String, String>> data;
	
	
	/**
	 * Row order here fixes positions 0, 1 and 2, which `replaceData` calls and the name matching
	 * in `updateConfigs` both rely on.
	 */
	private String[] strs = new String[]{"是否跟贴","官方回复定义","启用消息推送"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.system_params_set_layout);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if(isOnCreate){
			isOnCreate = false;
			initTitle();
			initViews();
			// Runs after `initViews`, because its response callback writes into `data`, `adapter`
			// and `tv_accept_phone`.
			getConfigsById();
			
			
		}
	}
	
	private void initTitle(){
		ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("系统参数");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
		
		TextView right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		right_text.setText("提交");
		right_text.setTextColor(Color.WHITE);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
		
		TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
		title_lefttext.setText("返回");
		title_lefttext.setTextSize(16);
		title_lefttext.setTextColor(Color.WHITE);
		title_lefttext.setVisibility(View.GONE);
		title_lefttext.setOnClickListener(this);
	}

	private void initViews(){
		
		findViewById(R.id.rl2).setVisibility(View.GONE);
		listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		// Every row starts in state "0" until the server configuration replaces it.
		data = new ArrayList<Map<String,String>>();
		for(int i=0; i<strs.length; i++){
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", strs[i]);
			map.put("state", "0");
			data.add(map);
		}
		adapter = new SystemParamsSetAdapter(this, data, new SystemParamsSetAdapter.OnClickListner(){
			@Override
			public void onClicked(int position, int type, View v) {
				// Only type 1 toggles a row. "0" becomes "1", and any other value, null included,
				// becomes "0".
				if(type == 1){
					Map<String, String> map = data.get(position);
					// Removing and reinserting the same map at the same index keeps row order
					// unchanged while updating it.
					data.remove(position);
					String state = map.get("state");
					if(state!=null && state.equals("0")){
						map.put("state", "1");
					}else{
						map.put("state", "0");
					}
					data.add(position, map);
					adapter.notifyDataSetChanged();
				}
			}
			
		});

		listView.setAdapter(adapter);
		View view = getLayoutInflater().inflate(R.layout.system_params_list_footer, null);
		tv_accept_phone = (TextView) view.findViewById(R.id.tv_accept_phone);
		view.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Does nothing until a bean exists, either loaded by `getConfigsById` or created
				// by `updateConfigs`. It passes the bean's id and keyword list to the editor.
				if(feedbackSystemBean!=null){
					startActivityForResult(new Intent(SystemParamsSetActivity.this, SystemKeyWordsSetActivity.class)
					.putExtra("id", feedbackSystemBean.getId())
					.putStringArrayListExtra("keys", (ArrayList<String>)feedbackSystemBean.getKeywordList()), REQUEST_CODE);
				}
				
			}
			
		});
		listView.addFooterView(view);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case R.id.title_lefttext:
			finish();
			break;
		case com.brabeno.app.sxsfdx.R.id.right_text:
			updateConfigs();
			break;
		default:
			break;
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_CODE && resultCode == RESULT_OK){
			keys = data.getStringArrayListExtra("keys");
			String keyword = "";
			// Joins keywords with '-': ["a","b"] gives "-a-b", and the leading dash is then
			// stripped to give "a-b". An empty list gives "".
			for(String item:keys){
				keyword +="-"+item;
			}
			if(keyword.length()>0 && keyword.charAt(0)=='-'){
				keyword = keyword.substring(1, keyword.length());
			}
			tv_accept_phone.setText(keyword);
			// The request code is only started from the footer when the bean is non-null.
			feedbackSystemBean.setKeyword(keyword);
			feedbackSystemBean.setKeywordList(keys);
		} 
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	public void updateConfigs(){
		RequestParams params = HttpTools.getRequestParams();
		String mySendNoteUrl;
		HttpRequest.HttpMethod postType;
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.setHeader("Content-Type", "application/json");
		// Without a loaded configuration, a new bean scoped to the user's college is created if
		// needed and sent by POST to the insert endpoint. Otherwise the loaded bean is sent by PUT
		// to the update endpoint.
		if(!configExists){
			if(feedbackSystemBean==null){
				feedbackSystemBean = new FeedbackSystemBean();
				feedbackSystemBean.setCollegeId(AppConstants.USERINFO.getCollegeId());
			}
			mySendNoteUrl = "http://app-server.example:8080/api/app/feedback/setting/system/insert";
			postType = HttpRequest.HttpMethod.POST;
		}else{
			mySendNoteUrl = "http://app-server.example:8080/api/app/feedback/setting/system/update";
			postType = HttpRequest.HttpMethod.PUT;
		}
		// Maps each row back to its bean flag by matching the row name against `strs`. State "0"
		// gives false, and any other value gives true.
		if(data!=null){
			for(Map<String, String> map: data){
				String name = map.get("name");
				String state = map.get("state");
				if(name!=null){
					if(name.equals(strs[0])){
						feedbackSystemBean.setWhetherFollowUp(!state.equals("0"));
					}else if(name.equals(strs[1])){
						feedbackSystemBean.setOfficialReply(!state.equals("0"));
					}else if(name.equals(strs[2])){
						feedbackSystemBean.setEnablePush(!state.equals("0"));
					}
				}
			}
			// The submitted keyword list always comes from `keys`, set by the initial load or the
			// keyword editor.
			feedbackSystemBean.setKeywordList(keys);
			try {
				String json = JSONBuilder.getBuilder().toJson(feedbackSystemBean);
				// If UTF-8 encoding throws, the body is left unset and the request is still sent.
				params.setBodyEntity(new StringEntity(json,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Logs.log(params);
			
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(postType, mySendNoteUrl, params, new RequestCallBack<Object>(){

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					try {
						String result = responseInfo.result.toString();
						Logs.log("修改服务监督系统参数配置**************************" + result);
						JSONObject json = new JSONObject(result);
						// Some responses nest `code` and `message` under "exceptionInfo", so the
						// checks below read from that inner object when it is present.
						if(json.has("exceptionInfo")){
							json = json.getJSONObject("exceptionInfo");	
						}
						// A code of 200 closes the screen after the toast. Any other code shows
						// the code and server message, and the user stays on the screen.
						if (json.has("code")&&json.optInt("code") == 200) {
							showCustomToast("更新成功");
							finish();
						}else{
							showCustomToast(json.optInt("code") + " " + json.optString("message"));
						}
						stopProcess();
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
					
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					stopProcess();
					showCustomToast("获取数据失败");
				}
			});
			
		}else{
			// Reached only when `data` is null, in which case no request is sent.
			showCustomToast("评级不能为空.");
		}
	}

	

	public void getConfigsById(){
		RequestParams params = HttpTools.getRequestParams();
		String mySendNoteUrl = "http://app-server.example:8080/api/app/feedback/setting/system/getByCollegeId";
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		Logs.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>(){

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("根据学校id获取服务监督系统参数配置**************************" + result);
					JSONObject json = new JSONObject(result);
					if(json.has("exceptionInfo")){
						json = json.getJSONObject("exceptionInfo");	
					}
					if (json.has("code")&&json.optInt("code") == 200) {
						// A 200 response without a "body", or whose body parses to null, leaves
						// the defaults in place and `configExists` false, so a later submit
						// inserts.
						if(json.has("body")){
							FeedbackSystemBean bean = JSONBuilder.getBuilder().jsonToObject(json.getJSONObject("body").toString(), FeedbackSystemBean.class);
							if(bean!=null){
								feedbackSystemBean = bean;
								configExists = true;
								// Indices 0, 1 and 2 follow `strs`: follow-up, official reply and
								// push. `replaceData` does not notify the adapter, hence the call
								// below.
								replaceData(0, bean.isWhetherFollowUp());
								replaceData(1, bean.isOfficialReply());
								replaceData(2, bean.isEnablePush());
								adapter.notifyDataSetChanged();
								tv_accept_phone.setText(bean.getKeyword());
								// Replaces the local keyword list so that a later submit sends the
								// server's keywords unless the editor changes them.
								keys = bean.getKeywordList();
							}else{
								showCustomToast("没有数据");
							}
						}else{
							showCustomToast("没有数据");
						}
					}else{
						showCustomToast(json.optInt("code") + " " + json.optString("message"));
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}
	
	/**
	 * Writes "1" for true and "0" for false into the row at `postion`, keeping its place. Callers
	 * must call `notifyDataSetChanged` themselves.
	 */
	private void replaceData(int postion, boolean stateBol){
		Map<String, String> map = data.get(postion);
		data.remove(postion);
		map.put("state", stateBol?"1":"0");
		data.add(postion, map);
	}
	
	public void backgroundAlpha(float bgAlpha)
	{
		// The flag lets the window's dim-behind setting apply, and the given alpha is stored in
		// the window attributes.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		getWindow().setAttributes(lp);
	}
	
	
	/**
	 * Current keyword list, shared by the initial load, the keyword editor result and submission.
	 */
	private List<String> keys = new ArrayList<String>();
	/**
	 * Forwards a popup's dismissal to the wrapped close listener's `onClosed`.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener{
		ReceiveUnitSetActivity3.OncloseListner oncloseListner;
		
		public poponDismissListener(ReceiveUnitSetActivity3.OncloseListner oncloseListner){
			this.oncloseListner = oncloseListner;
		}

		@Override
		public void onDismiss() {
			oncloseListner.onClosed();
		}
	}
	
	
	
	/**
	 * @param count 要准确计算item高度的个数
	 * @return 未准确计算的item的总高度
	 */
	private int getListItemHeight(int count) {  

		int totalHeight = 0;  
		for (int i = 0; i < count ; i++) {  
			// Builds each row fresh from the adapter without a recycled view, so its height
			// reflects its own content.
			View listItem = adapter.getView(i, null, listView);  
			// Both measure specs of 0 are UNSPECIFIED, so each row reports its natural height.
			listItem.measure(0, 0);

			// Each row is counted with one divider.
			int list_child_item_height = listItem.getMeasuredHeight()+listView.getDividerHeight();
			totalHeight += list_child_item_height;
		} 
		Logs.log("totalHeight="+totalHeight);
		// Returns the list view's height minus the summed row heights. For example, a 1000-pixel
		// list with three 120-pixel rows (divider included) gives 1000 - 360 = 640.
		return listView.getHeight() - totalHeight;
	}  
}
