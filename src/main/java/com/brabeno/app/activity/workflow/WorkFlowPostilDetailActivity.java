/*
 * Shows a workflow's document text and its annotations in two tabs: the first tab renders the body
 * with each annotated range in blue and clickable, and the second lists the annotations. The
 * workflow arrives as the "ucWorkflow" intent extra, and its id keys every request. Each onResume
 * fetches the annotation list into ucWorkflowLogList, rebuilds the list adapter, and then
 * re-renders the text tab. The adapter, the span click lookup and deletePostil all work on that
 * one list instance. Selecting text and choosing the annotate menu item sends the chosen range to
 * WorkFlowPostilDialogActivity.
 */
package com.brabeno.app.activity.workflow;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.workflow.bean.UcWorkflow;
import com.brabeno.app.activity.workflow.bean.UcWorkflowNode;
import com.brabeno.app.activity.workflow.bean.UcWorkflowPostil;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.PhoneModelUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkFlowPostilDetailActivity  extends NormalActivity implements View.OnClickListener{

	/**
	 * Overwritten in onCreate by the "right" extra, which defaults to false when absent, so the
	 * true initializer never takes effect there.
	 */
	private boolean showRight=true;
	TextView right_Button;
	private TabHost tabHost;
	private TextView tabButton1;
	private TextView tabButton2;
	private UcWorkflow ucWorkflow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_flow_postil_detail_layout);
		// This extra must be present, because onResume and the click handlers call methods on
		// ucWorkflow without a null check.
		ucWorkflow=(UcWorkflow) getIntent().getSerializableExtra("ucWorkflow");
		showRight=getIntent().getBooleanExtra("right", false);
		initTitle();
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate means returning from the annotation dialog reloads
		// the list and the spans, so new or edited annotations appear.
		getRightPostilList();
	}

    private void initTitle() {
		ImageButton leftButton=(ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView title=(TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("批阅详情");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18.0f);
		leftButton.setOnClickListener(this);
		
		right_Button=(TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		right_Button.setText("结束批阅");
		right_Button.setTextSize(14.0f);
		right_Button.setTextColor(Color.WHITE);
		right_Button.setOnClickListener(this);
		// Visibility here depends only on the launch flag.
		if(showRight){
			right_Button.setVisibility(View.VISIBLE);
		}else{
			right_Button.setVisibility(View.GONE);
		}
    }
    
    
	private void initViews() {
		// Each tab indicator is inflated separately from the same layout, so each tab gets its own
		// label and underline views to restyle.
		RelativeLayout inflate1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
		tabButton1 = (TextView)inflate1.findViewById(R.id.tv_tab_1);
		final TextView tabLine1 = (TextView)inflate1.findViewById(R.id.tv_tab_bottom_text);
		tabButton1.setText("文本正文");
		
		RelativeLayout inflate2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
		tabButton2 = (TextView)inflate2.findViewById(R.id.tv_tab_1);
		final TextView tabLine2 = (TextView)inflate2.findViewById(R.id.tv_tab_bottom_text);
		tabButton2.setText("批注详情");
		// Tab two starts unselected: its underline is fully transparent and its label is white at
		// alpha 0x80 (128/255, about half opacity).
		tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));
		
		tabHost=(TabHost)findViewById(R.id.tabhost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(inflate1).setContent(R.id.linear1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(inflate2).setContent(R.id.linear2));
		// The two styles swap on every change. Any tab id other than "tab1" gets the second-tab
		// styling, with full white text and a yellow underline.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				//当tab被选中时
				if(tabId.equals("tab1")){
					tabButton1.setTextColor(Color.parseColor("#ffffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
				}else{
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton2.setTextColor(Color.parseColor("#ffffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case com.brabeno.app.sxsfdx.R.id.right_text:
			// Ends the review by opening the dialog with isEnd set and the current node, and no
			// text range.
			Intent intent = new Intent(context, WorkFlowPostilDialogActivity.class);
			intent.putExtra("isEnd", true);
			intent.putExtra("flow", ucWorkflow.getCurrentNode());
			startActivity(intent);
			break;
		case R.id.title_left_text:
		    finish();
			break;
		default:
			break;
		}
	}

	private void getDetail() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("id", ucWorkflow.getId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, 
				"http://social.example:8080/api/app/workflow/getById", params,  
				new com.lidroid.xutils.http.callback.RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							JSONObject object = new JSONObject(result);
							if (object != null && object.has("code")&& object.optInt("code") == 200) {
								ucWorkflow = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), UcWorkflow.class);
								if(ucWorkflow != null && ucWorkflow.getCurrentNode() !=null){
									UcWorkflowNode workflowNode = ucWorkflow.getCurrentNode();
									if(workflowNode.getCurrentAction() == 0){
										right_Button.setVisibility(View.GONE);
									}else{
										right_Button.setVisibility(View.VISIBLE);
									}
								}
							} else {
								showCustomToast(object.optInt("code")+" "+ object.optString("message"));
							}
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							showCustomToast("获取数据失败");
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}

	/**
	 * Replaced wholesale by each successful fetch and stays null until the first one. Its
	 * reference is shared with the adapter and with the span click lookup.
	 */
	List<UcWorkflowPostil> ucWorkflowLogList;
	private void getRightPostilList() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("id", ucWorkflow.getId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, 
				"http://social.example:8080/api/app/workflow/getWorkflowPostilList", params,  
				new com.lidroid.xutils.http.callback.RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							JSONObject object = new JSONObject(result);
							// Only code 200 counts as success. Any other code is shown to the user
							// as the code followed by the message, and the previous list is kept.
							if (object != null && object.has("code")&& object.optInt("code") == 200) {
								ucWorkflowLogList = JSONBuilder.getBuilder().jsonToObjects(object.optString("body"), UcWorkflowPostil.class);
								// The list tab is rebuilt only when parsing produced a list.
								if(ucWorkflowLogList!=null){
									refreshRightReadInfoUI();
								}
							} else {
								showCustomToast(object.optInt("code")+" "+ object.optString("message"));
							}
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							showCustomToast("获取数据失败");
							e.printStackTrace();
						} finally{
							// Runs after every response that reaches onSuccess, whether it
							// succeeded, returned a non-200 code, or failed JSON parsing, so the
							// text tab is redrawn from whatever list is current. A network failure
							// goes to onFailure and skips this redraw.
							refreshLeftUI();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}
	

	private ListView readInfoListView;
	private ReadInfoAdapter adapter;
	/**
	 * A new adapter is made on each fetch, bound to the current ucWorkflowLogList reference, so
	 * removing from that list in deletePostil is visible to this adapter.
	 */
	private void refreshRightReadInfoUI() {
		readInfoListView=(ListView) findViewById(R.id.listView2);
		adapter=new ReadInfoAdapter(ucWorkflowLogList);
		readInfoListView.setAdapter(adapter);
	}
	class ReadInfoAdapter extends BaseAdapter{

		/**
		 * The empty ArrayList is replaced by the constructor argument. The adapter keeps the
		 * caller's list reference, not a copy.
		 */
		private List<UcWorkflowPostil> actList=new ArrayList<UcWorkflowPostil>();
		public ReadInfoAdapter(List<UcWorkflowPostil> nodeList) {
			actList=nodeList;
		}

		@Override
		public int getCount() {
			return actList.size();
		}

		@Override
		public Object getItem(int position) {
			return actList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Views are looked up on every call. Only the inflated row layout is reused when
			// convertView is recycled.
			ViewHolder holder=new ViewHolder();
			if(convertView==null){
				convertView=LayoutInflater.from(context).inflate(R.layout.work_flow_postil_item, null);
			}
			holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time_read=(TextView) convertView.findViewById(R.id.tv_user_name);
			holder.tv_atention=(TextView) convertView.findViewById(R.id.tv_content);
			// holder.tv_time holds the delete control, and its click calls deletePostil.
			holder.tv_time=(TextView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.tv_delete);
			holder.tv_edit=(TextView) convertView.findViewById(R.id.tv_edit);
			final UcWorkflowPostil postil=actList.get(position);
			if(null!=postil){
				// Delete and edit are shown only on the current user's own annotations.
				// postil.getUserId() must be non-null, since equals is called on it.
				if(postil.getUserId().equals(AppConstants.USERINFO.getId())){
					holder.tv_time.setVisibility(View.VISIBLE);
					holder.tv_edit.setVisibility(View.VISIBLE);
				}else{
					holder.tv_time.setVisibility(View.GONE);
					holder.tv_edit.setVisibility(View.GONE);
				}
				holder.tv_name.setText(postil.getText());
				// The second line shows the author's name and the creation time, separated by a
				// space.
				holder.tv_time_read.setText(postil.getMember().getName()+" "+postil.getCreateTime());
				holder.tv_atention.setText(postil.getPostil());
				holder.tv_time.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position captured at bind time is the index deletePostil removes
						// from the shared list on success.
						deletePostil(postil.getId(), position);
					}
				});
				// Editing and tapping the row both open the dialog with only the annotation id.
				holder.tv_edit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, WorkFlowPostilDialogActivity.class);
						intent.putExtra("id", postil.getId());
						startActivity(intent);
					}
				});
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, WorkFlowPostilDialogActivity.class);
						intent.putExtra("id", postil.getId());
						startActivity(intent);	
					}
				});
			}

		
			return convertView;
		}
		
		class ViewHolder{
			CircleImageView iv_icon;
			TextView tv_name,tv_time_read,tv_atention,tv_time,tv_edit;
		}
	}
	
	/**
	 * Whitelist for the selection menu. onPrepareActionMode hides every item whose id is not
	 * listed here.
	 */
	private List<Integer> menuIds=new ArrayList<>();
	private ActionMode actionMode;
	private ActionMode.Callback callback;
	private void refreshLeftUI() {
		menuIds.add(R.id.menu_postil);
		menuIds.add(R.id.menu_close);
		// The workflow text is the base string, and annotation ranges are layered on top of it as
		// spans.
		SpannableString spannable = new SpannableString(ucWorkflow.getText());
		if(ucWorkflowLogList!=null&&ucWorkflowLogList.size()>0){
			for(UcWorkflowPostil ucWorkflowPostil:ucWorkflowLogList){
				// Indices arrive as strings and are parsed. Each pair must satisfy 0 <= start <=
				// end <= text length, as setSpan requires. For example, "3" and "7" colour and
				// link characters 3 to 6. Overlapping annotations each add their own pair of
				// spans.
				int startIndex=Integer.valueOf(ucWorkflowPostil.getStartIndex());
				int endIndex=Integer.valueOf(ucWorkflowPostil.getEndIndex());
				spannable.setSpan(new ForegroundColorSpan(Color.BLUE), startIndex, endIndex,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannable.setSpan(new TextClick(startIndex,endIndex), startIndex,
						endIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		final CustomTextView content_tv=(CustomTextView) findViewById(R.id.content_tv);
		content_tv.setText(spannable);
		// LinkMovementMethod routes taps to the TextClick spans; without it their onClick would
		// not fire.
		content_tv.setMovementMethod(LinkMovementMethod.getInstance());
		callback = new ActionMode.Callback() {

			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				mode.getMenuInflater().inflate(R.menu.text_opration_menu, menu);
				return true;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				for (int i = 0; i < menu.size(); i++) {
					MenuItem item = menu.getItem(i);
					if (!menuIds.contains(item.getItemId())){
						item.setVisible(false);
					}
				}
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				int start,end;
				switch (item.getItemId()) {
				case R.id.menu_postil:
					// The range defaults to the whole text when the view is not focused.
					start = 0;
					end = content_tv.getText().length();
					if (content_tv.isFocused()) {
						final int selStart = content_tv.getSelectionStart();
						final int selEnd = content_tv.getSelectionEnd();
						// Normalises a backwards drag: selStart 10 and selEnd 4 give start 4, end
						// 10 and length 6. Clamping at 0 covers getSelectionStart returning -1
						// when there is no selection.
						start = Math.max(0, Math.min(selStart, selEnd));
						end = Math.max(0, Math.max(selStart, selEnd));
					}
					// The action mode is closed before the dialog launches, so the selection
					// toolbar does not stay over the text.
					mode.finish();
					Intent intent = new Intent(context, WorkFlowPostilDialogActivity.class);
					intent.putExtra("start", start);
					intent.putExtra("end", end);
					intent.putExtra("length", end-start);
					intent.putExtra("text", content_tv.getText().subSequence(start, end).toString());
					intent.putExtra("flow", ucWorkflow.getCurrentNode());
					startActivity(intent);
					return true;
				case R.id.menu_close:
					mode.finish();
					return true;
				default:
					break;
				}
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {
				// Clearing the field lets the long-press and double-click handlers start a new
				// action mode.
				actionMode = null;
			}
		};
		// Selection, and with it the annotate menu, is enabled only when modify is 1.
		if(ucWorkflow.getModify()==1){
			content_tv.setTextIsSelectable(true);
		}else{
			content_tv.setTextIsSelectable(false);
		}
		content_tv.setCustomSelectionActionModeCallback(callback);
		// When PhoneModelUtil reports "sys_miui", the action mode is also started by hand from a
		// long press or a fast double click. The actionMode null check stops a second mode from
		// stacking on an open one.
		if(PhoneModelUtil.getSystem().equals("sys_miui")){
			content_tv.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					if (actionMode == null){
						// ActionMode.TYPE_FLOATING needs API 23 (M); older releases start the
						// default action mode.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
							actionMode = content_tv.startActionMode(callback, ActionMode.TYPE_FLOATING);
						}else {
							actionMode = content_tv.startActionMode(callback);
						}
						view.setSelected(true);
					}
					// Returning false leaves the long click unconsumed, so the view's default
					// long-click handling still runs.
					return false;
				}
			});

			content_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.i("click","click");
					// A single click does nothing beyond logging. The action mode starts only when
					// UIUtil.isFastDoubleClick() returns true.
					if (UIUtil.isFastDoubleClick()) {
						Log.i("click2","click2");
						if (actionMode == null){
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
								actionMode = content_tv.startActionMode(callback, ActionMode.TYPE_FLOATING);
							}else {
								actionMode = content_tv.startActionMode(callback);
							}
							view.setSelected(true);
						}
					}
				}
			});
		}
	}
	
	/**
	 * Returns every annotation whose stored indices equal start and end exactly, compared as
	 * strings. Annotations that only overlap the range are not returned. With no list loaded, the
	 * result is empty.
	 */
	private List<UcWorkflowPostil> getUcWorkflowLogList(int start,int end){
		List<UcWorkflowPostil> ucWorkflowPostils = new ArrayList<>();
		if(ucWorkflowLogList!=null&&ucWorkflowLogList.size()>0){
			for (int i = 0; i < ucWorkflowLogList.size(); i++) {
				UcWorkflowPostil ucWorkflowPostil = ucWorkflowLogList.get(i);
				if(ucWorkflowPostil.getStartIndex().equals(String.valueOf(start))&&ucWorkflowPostil.getEndIndex().equals(String.valueOf(end))){
					ucWorkflowPostils.add(ucWorkflowPostil);
				}
			}
		}
		return ucWorkflowPostils;
	}
	
	/**
	 * Remembers the range it was attached to, so a tap can look up the annotations for exactly
	 * that range.
	 */
	private class TextClick extends ClickableSpan{
		private int start,end;
		public TextClick(int s,int e){
			start=s;
			end=e;
		}
		@Override
		public void updateDrawState(TextPaint ds) {}
		@Override
		public void onClick(View widget) {
			List<UcWorkflowPostil> list = getUcWorkflowLogList(start, end);
			if(list.size()>0){
				// The ArrayList built by getUcWorkflowLogList is serializable, which lets it
				// travel as an intent extra.
				startActivity(new Intent(context, WorkFlowPostilLogDialogActivity.class).putExtra("postils", (Serializable)list));
			}else{
				showCustomToast("暂无有效批注");
			}

		}
	}

	private void deletePostil(String workflowPostilId, final int position) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// The user id here comes from USERINFO, while the fetch requests above use TOKENINFO's id.
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("workflowPostilId", workflowPostilId);
		HttpUtils http = HttpTools.getHttpUtils();
		showProcess();
		http.send(HttpRequest.HttpMethod.DELETE, "http://social.example:8080/api/app/workflow/deletePostil", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String result = responseInfo.result;
				try {
					JSONObject obj = new JSONObject(result);
					// On code 200 the local entry at position is removed and the list is refreshed
					// without a refetch. The text spans are not rebuilt until the next fetch, so
					// tapping the old range then shows the no-annotation toast.
					if(obj.getInt("code")==200){
						showCustomToast("操作成功");
						ucWorkflowLogList.remove(position);
						adapter.notifyDataSetChanged();
					}else{
						showCustomToast("操作失败："+obj.getInt("code")+"="+obj.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure shows the library's message after the failure prefix, and the
				// list is unchanged.
				stopProcess();
				showCustomToast("操作失败："+msg);
			}
		});
	}

}
