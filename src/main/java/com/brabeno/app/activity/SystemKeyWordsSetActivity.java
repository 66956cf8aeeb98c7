/*
 * Lets the user edit a list of filter keywords for one system and save it to the server. onResume
 * reads the "keys" and "id" extras once and turns each keyword into a row map shown by the
 * adapter. The footer and the swipe menu open an input dialog or delete rows, and all of these act
 * on that row list. Tapping the right title text copies the row names back into keys, and
 * updateConfigs joins them with "-" and sends them with a PUT. Only a response code of 200 returns
 * the list to the caller with RESULT_OK and closes the screen.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.SystemKeyWordSetAdapter;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemKeyWordsSetActivity extends NormalActivity implements View.OnClickListener
{
	private XSwipeMenuListView listView;
	
	private SystemKeyWordSetAdapter adapter;
	/**
	 * Keyword list from the caller's "keys" extra; it is null when the extra is absent and is
	 * overwritten with the on-screen rows before each submit.
	 */
	private ArrayList<String> keys;
	/**
	 * Rows backing the adapter, each holding "name" (the keyword) and "state" (set to "0" for
	 * every row created here); edits, additions and deletions all act on this list.
	 */
	private List<Map<String, String>> data;
	String id;
	
	/**
	 * Set in onCreate and cleared on the first onResume, so the extras are read and the views
	 * built once; later resumes, such as after returning from another screen, keep the edited
	 * rows.
	 */
	private boolean isOnCreate=false;
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		isOnCreate=true;
		setContentView(R.layout.system_params_set_layout);
		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		if(isOnCreate)
		{
			keys=getIntent().getStringArrayListExtra("keys");
			id=getIntent().getStringExtra("id");
			isOnCreate=false;
			initTitle();
			initViews();
		}
		
	}

	private void initTitle()
	{
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);// 左边按钮
		TextView title = (TextView) this.findViewById(R.id.titleTxt);// 中间标题栏
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("关键词过滤");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
		TextView right_text = (TextView) findViewById(R.id.right_text);
		right_text.setText("提交");
		right_text.setTextColor(Color.WHITE);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
		TextView title_lefttext=(TextView) findViewById(R.id.title_lefttext);//titlebar左边的文字
		title_lefttext.setText("返回");
		title_lefttext.setTextSize(16);
		title_lefttext.setTextColor(Color.WHITE);
		title_lefttext.setVisibility(View.GONE);
		title_lefttext.setOnClickListener(this);
	}

	private void initViews()
	{
		listView = (XSwipeMenuListView) findViewById(R.id.listView);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		data = new ArrayList<Map<String, String>>();
		// The null check in the loop condition makes a missing "keys" extra give an empty list
		// instead of failing.
		for(int i=0; keys!=null&&i<keys.size(); i++)
		{
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", keys.get(i));
			map.put("state", "0");
			data.add(map);
		}
		adapter = new SystemKeyWordSetAdapter(SystemKeyWordsSetActivity.this,data);
		listView.setAdapter(adapter);
		
		View view = getLayoutInflater().inflate(R.layout.work_set_receiver_listview_footer, null);
		((TextView)view.findViewById(R.id.tv_name)).setText("继续添加");//listview的footerview，用于添加关键词
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// Type 1 appends a new keyword, so the position argument is not used here.
				showWeightDialog(0,1);
			}
		});
		listView.addFooterView(view);
		
		// Menu items are added edit first, then delete, which gives them the indexes 0 and 1
		// checked in the click listener below.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu)
			{
				// create "modify" item
		        SwipeMenuItem modifyItem = new SwipeMenuItem(
		                context);
		        // set item background
		        modifyItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
		        // set item width
		        modifyItem.setWidth(dp2px(90));
		        // set item title
		        modifyItem.setTitle("编辑");
		        // set item title fontsize
		        modifyItem.setTitleSize(14);
		        // set item title font color
		        modifyItem.setTitleColor(Color.WHITE);
		        // add to menu
		        menu.addMenuItem(modifyItem);

		        // create "delete" item
		        SwipeMenuItem deleteItem = new SwipeMenuItem(
		                context);
		        // set item background
		        deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
		        // set item width
		        deleteItem.setWidth(dp2px(90));
		        // set item title
		        deleteItem.setTitle("删除");
		        // set item title fontsize
		        deleteItem.setTitleSize(14);
		        // set item title font color
		        deleteItem.setTitleColor(Color.WHITE);
		        // add to menu
		        menu.addMenuItem(deleteItem);
			}
		};
		listView.setMenuCreator(creator);
		
		
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The position is used directly as an index into data, so the row order on screen
				// must match the list order.
				switch (index) {
				case 0:
					showWeightDialog(position,0);
					break;
				case 1:
					// Deletion changes only the local list; the server sees it only when the user
					// submits.
					data.remove(position);
					adapter.notifyDataSetChanged();
					break;
				}
				
			}
		});
		
		
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.left_button:
			finish();
			break;
		case R.id.right_text:
			// The keys list passed in by the caller is rebuilt in place from the rows on screen,
			// so edits and deletions made in the list become the order sent to the server and
			// returned in the result. If no "keys" extra was given, a new list is used here.
			if(keys==null)
			{
				keys=new ArrayList<String>();
			}
			keys.clear();
			for(Map<String, String> map : data)
			{
				String name = map.get("name");
				keys.add(name);
			}
			updateConfigs(id);
			break;
		case R.id.title_lefttext:
			finish();
			break;
		}
		
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	
	/**
	 * 关键词输入（type为0时编辑position处的关键词，否则新增）
	 * @param position
	 * @param type
	 */
	private void showWeightDialog(final int position,final int type)
	{
		View layout=LayoutInflater.from(this).inflate(R.layout.work_weight_info, null);
		final Dialog dialog=new Dialog(this, R.style.dialog);
		dialog.setContentView(layout);
		final EditText request_content=(EditText) layout.findViewById(R.id.request_content);
		// Keywords are capped at 30 characters as they are typed.
		request_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
		TextView request_title=(TextView) layout.findViewById(R.id.request_title);
		request_title.setText("请输入关键词");
		WindowManager m=getWindowManager();//获取屏幕
		Display d=m.getDefaultDisplay();// 为获取屏幕宽、高 
		Window dialogWindow=dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();// 获取对话框当前的参数值
		// The dialog is 60% of the screen width, e.g. a 1080 px wide screen gives a 648 px dialog.
		p.width = (int) (d.getWidth() * 0.6);    // 宽度为屏幕宽度 的60%  
		dialogWindow.setAttributes(p);
		dialog.show();
		
		if(type==0)
		{
			String name = data.get(position).get("name");
			request_content.setText(name);
			// Places the cursor after the existing text so the user can continue typing.
			request_content.setSelection(name.length());
		}
		else {
			request_content.setText("");
		}
		request_content.setInputType(InputType.TYPE_CLASS_TEXT);
		
		final Button cancel_bt=(Button) layout.findViewById(R.id.cancel_bt);
		Button ok_bt=(Button) layout.findViewById(R.id.ok_bt);
		ok_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				String content = request_content.getText().toString().trim();
				// Input that is empty after trimming shows a toast and leaves the dialog open for
				// another try.
				if(TextUtils.isEmpty(content)){
					ToastUtil.showL(SystemKeyWordsSetActivity.this,"请输入关键字");
					return;
				}
				else
				{
					if(type==0)
					{
						// Removing and reinserting at the same index keeps the row in place; the
						// same map is reused, so its "state" value is kept.
						Map<String, String> map = data.get(position);
						data.remove(position);
						map.put("name", content);
						data.add(position,map);
					}
					else
					{
						Map<String, String> map2 = new HashMap<String, String>();
						map2.put("name", content);
						map2.put("state", "0");
						// New keywords go to the end of the list, just above the footer.
						data.add(map2);
					}
					adapter.notifyDataSetChanged();
					dialog.dismiss();
					closeSoftKeyboard();
				}
			}
		});
		cancel_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// Cancel leaves data unchanged; only the dialog and keyboard are closed.
				adapter.notifyDataSetChanged();
				dialog.dismiss();
				closeSoftKeyboard();
			}
		});
	}


	
	public void updateConfigs(String id)
	{
		// Without a system id no request is made; only a toast is shown.
		if(TextUtils.isEmpty(id))
		{
			showCustomToast("id为空");
			return;
		}
		
		final RequestParams params=HttpTools.getRequestParams();
		String mySendNoteUrl = "http://server.example:8080/api/app/feedback/setting/system/keyword/insert";
		HttpRequest.HttpMethod postType=HttpRequest.HttpMethod.PUT;
		
		String keyword="";
		// Every keyword gets a leading "-", e.g. ["a","b"] builds "-a-b", and the step below
		// strips the first dash to give "a-b"; an empty list stays "".
		for(String item : keys)
		{
			keyword=keyword+"-"+item;
		}
		if(keyword.length()>0&&keyword.charAt(0) == '-')
		{
			keyword=keyword.substring(1,keyword.length());
		}
		
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("systemId", id);
		params.addQueryStringParameter("keyword",keyword);
		showProcess();
		HttpUtils http =HttpTools.getHttpUtils();
		// The keywords go as query string parameters together with the user, token and college
		// values from AppConstants.
		http.send(postType, mySendNoteUrl, params, new RequestCallBack<Object>() {
			
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					
					String result = responseInfo.result.toString();
					Logs.log("服务监督系统参数增加关键词**************************" + result);
					JSONObject obj = new JSONObject(result);
					// The status may arrive nested under "exceptionInfo"; when present, code and
					// message are read from that object instead of the top level.
					if(obj.has("exceptionInfo")){
						obj = obj.getJSONObject("exceptionInfo");
					}
					// On 200 the rebuilt keys list is returned under the same "keys" extra name it
					// came in with; the local Intent named data hides the row field inside this
					// block.
					if(obj.has("code")&&obj.optInt("code")==200){
						showCustomToast("更新成功");
						Intent data=new Intent();
						data.putStringArrayListExtra("keys",keys);
						setResult(RESULT_OK,data);
						finish();
						
					}else{
						// Any other code leaves the screen open and shows the code and message.
						showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// Network failure also keeps the screen and the edits, so the user can submit
				// again.
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
		
	}
	
	
}
