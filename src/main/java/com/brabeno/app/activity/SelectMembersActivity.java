/*
 * Shows a group's members in a pinyin-sorted, searchable list where the user can pick members, set
 * weights, open profiles or manage admins and removals. Intent extras are read once on the first
 * onResume. getGroupMembers fetches the list, getData gives each member a sort letter, and setData
 * builds the SortAdapter; in member mode getAllUsers runs first so that existing reporters start
 * checked. SourceDateList is shared by the filter, the adapter's click callback, the dialogs and
 * the network callbacks. Depending on type, the confirm button either returns the selection
 * through setResult or posts it to the server.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.brabeno.app.model.GroupMember;
import com.brabeno.app.model.GroupUserConfigs;
import com.brabeno.app.model.IdListVo;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.PinyinHelper;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.sortlistview.CharacterParser;
import com.brabeno.app.widget.sortlistview.ClearEditText;
import com.brabeno.app.widget.sortlistview.PinyinComparator;
import com.brabeno.app.widget.sortlistview.SideBar;
import com.brabeno.app.widget.sortlistview.SortAdapter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectMembersActivity extends NormalActivity implements View.OnClickListener{
	
	/**
	 * Result code passed to setResult on the "signNew" and default confirm paths; the other paths
	 * use their own numeric codes.
	 */
	public static final int RESULT_CODE = 1001;
	private ListView sortListView;
	private ClearEditText mClearEditText;
	
	private CharacterParser characterParser;
	/**
	 * Full member list from the server, with sort letters set. It stays null until the first
	 * successful fetch, and filterData, the click callback, showWeightDialog and deleteMember all
	 * read or change it.
	 */
	private List<GroupMember> SourceDateList;
	
	private SortAdapter adapter;
	private Button bt;	
	private TextView dialog;
	private SideBar sideBar;
	
	private PinyinComparator pinyinComparator;
	/**判断是不是第一次进入*/
	private boolean isOnCreate = true;
	/** 群组ID*/
	private String groupId;
	/** 是否全选*/
	private boolean isSelectAll = false;
	private String titleValue;//标题值如果设置就显示已设置的标题 不设置就显示圈子成员
	/**是否显示多选框 默认显示*/
	private boolean isShowCheck = true;
	/**是否单选 默认多选*/
	private boolean isSingle = false;
	/**
	 * Holds the weight or manager dialog shown last. The click handlers dismiss a showing one
	 * before opening another, so this field refers to the visible dialog.
	 */
	private Dialog mDialog;
	/**所有人的ID，用’，‘分割**/
	private String ids;
	/**
	 * Mode string from the intent. "workSetAddLeader", "workSetAddMember", "workPlanAdd" and
	 * "signNew" each change which buttons show, how row clicks behave and what confirm does.
	 */
	private String type;
	/**
	 * Leadership config id, sent by getAllUsers and addUsers.
	 */
	private String configId;
	private int groupType=0;
	/**
	 * When this is "oa", the fetch also sends groupType and the adapter is switched with
	 * setFrom(true). getStringExtra can set it to null, so later checks use null-safe comparisons.
	 */
	private String from = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the layout is set here; the extras and the views are handled in onResume.
		setContentView(R.layout.select_member_layout);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The isOnCreate guard means the extras are read, the views are wired and the list is
		// fetched only on the first onResume. Returning from the profile or login screen therefore
		// keeps the current list and selections.
		if(isOnCreate){
			isOnCreate = false;
			groupId = getIntent().getStringExtra("groupId");
			isShowCheck = getIntent().getBooleanExtra("isShowCheck" ,true);
			isSingle = getIntent().getBooleanExtra("isSingle" ,false);
			ids = getIntent().getStringExtra("ids");
			type = getIntent().getStringExtra("type");
			configId = getIntent().getStringExtra("configId");
			groupType=getIntent().getIntExtra("groupType",0);
			from = getIntent().getStringExtra("from");
			titleValue = getIntent().getStringExtra("title");
			// initViews must run before the fetch, because the fetch callback calls setData, which
			// uses sortListView.
			initViews();
			if(!TextUtils.isEmpty(groupId)){
				
				getGroupMembers(groupId);
			}else{
				showCustomToast("圈子id为空");
			}
		}
	}
	
	private void initViews() {
		bt = (Button)findViewById(R.id.bt);
		bt.setOnClickListener(this);
		// In view-only mode the select-all and confirm buttons are hidden. The title then falls
		// back to a default text when no "title" extra was given.
		if(!isShowCheck){//不是选择人只是查看
			bt.setVisibility(View.GONE);
			findViewById(R.id.select_friends_top_btn).setVisibility(View.GONE);
			TextView title = (TextView) findViewById(R.id.title);
			if(TextUtils.isEmpty(titleValue)){
				title.setText("圈子成员");
			}else{				
				title.setText(titleValue);
			}
		}
		// Leader mode hides select-all, because each leader is picked through the weight dialog.
		if (type!=null&&type.equals("workSetAddLeader")) {
			//不允许选择全部
			bt.setVisibility(View.GONE);
		}

		findViewById(R.id.bt_back).setOnClickListener(this);
		//实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		// The side bar shows the touched letter in this TextView while the user drags.
		sideBar.setTextView(dialog);
		
		//设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				if(adapter != null){					
					// getPositionForSection returns the first row whose sort letter equals the
					// touched letter, or -1. For example, touching 'M' when no member sorts under
					// M leaves the list where it is.
					int position = adapter.getPositionForSection(s.charAt(0));
					if(position != -1){
						sortListView.setSelection(position);
					}
				}
				
			}
		});
		
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		//根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
	}
	
	/**
	 * 为成员设置排序字母
	 * @param mSortList
	 * @return
	 */
	public List<GroupMember> getData(List<GroupMember> mSortList){
		// Each member's letter comes from the first pinyin character of the alias, or of the
		// nickname when the alias is empty, or of the phone when that pinyin is empty. For
		// example, a nickname spelling "zhang" gives "Z", and a name starting with a digit gives
		// "#". Members with a null user are skipped. The list is changed in place and the same
		// list is returned.
		for(int i=0; i<mSortList.size(); i++){
			GroupMember model = mSortList.get(i);
			User user = model.getUser();
			if(user!=null){
				String pinyin = PinyinHelper.getInstance().getPinyins(TextUtils.isEmpty(model.getAlias())?user.getNickName():model.getAlias() , "");
				if(TextUtils.isEmpty(pinyin)){
					pinyin = PinyinHelper.getInstance().getPinyins(user.getPhone() , "");
				}
				String sortString = pinyin.substring(0, 1).toUpperCase();
				if(sortString.matches("[A-Z]")){
					user.setSortLetter(sortString.toUpperCase());
				}else{
					user.setSortLetter("#");
				}
				model.setUser(user);
			}
		}
		return mSortList;
		
	}
	
	public void setData(){
		// A null list becomes an empty one, so the adapter can still be built when the fetch
		// returned nothing usable.
		if(SourceDateList == null){
			SourceDateList = new ArrayList<GroupMember>();
		}
		// 根据a-z进行排序源数据
		Collections.sort(SourceDateList, pinyinComparator);
		// The adapter gets ids so that those members can start checked. It reports each row tap as
		// a position plus an action code, and the codes are handled below.
		adapter = new SortAdapter(this, SourceDateList,isShowCheck,ids,type,new SortAdapter.onPositionClickListener() {
						
						@Override
						public void onClick(int position,int type) {
							Logs.log("onclick");
							// Code 1 on an unchecked row goes to showWeightDialog, which asks for
							// a weight in leader mode and toggles the check in other modes. On a
							// checked row it clears the weight and unchecks the row.
							if (type==1) {
								
								if (adapter.selectPostions[position]==false){
									//显示权重对话框
									if(mDialog!=null&&mDialog.isShowing()){mDialog.dismiss();}
									showWeightDialog(position ,1);

								}else {
									//删除权重
									if(SourceDateList != null ){
										GroupMember model = adapter.getItem(position);
										model.setWeight("");
										// The edited member is put back at the index indexOf
										// finds, so the list order does not change.
										int index = SourceDateList.indexOf(model);
										SourceDateList.remove(index);
										SourceDateList.add(index, model);
									}
									if (adapter.selectPostions != null && type == 1) {
										adapter.selectPostions[position] = false;
									}
									adapter.notifyDataSetChanged();
								}
							}else if(type==2){

								// Code 2 opens the member's profile, and sends the user to login
								// first when checkUserState fails.
								GroupMember model = adapter.getItem(position);
									Intent intent = null;
									if (!checkUserState()) {
										startActivity(new Intent(context,LoginActivity.class));
										return;
									} else {

										 intent= new Intent(SelectMembersActivity.this,UserInfoActivity.class);
										 intent.putExtra("userId", model.getUserId());
										startActivity(intent);
									}

							}else if (type==3) {
								//显示权重对话框
								if (SelectMembersActivity.this.type!=null&& SelectMembersActivity.this.type.equals("workSetAddLeader")) {
									if(mDialog!=null&&mDialog.isShowing()){mDialog.dismiss();}
									showWeightDialog(position ,3);
								}
							}else  if (type==100) {//管理员设置或删除成员
								// Code 100 first scans the list for the current user. isFlage is
								// set when the user is the owner, and isFlage2 when the user is
								// the owner or an admin. The owner may make non-owners admins or
								// revoke their admin status, and that dialog also offers removal.
								// An admin may only remove plain members. In every other case no
								// dialog opens.
								if(SourceDateList!=null){
									boolean isFlage=false;
									boolean isFlage2=false;
									for(int i=0;i<SourceDateList.size();i++){
										if(SourceDateList.get(i).getUserId().equals(AppConstants.TOKENINFO.getUserId())&&
												SourceDateList.get(i).isOwner()){
											isFlage=true;
											isFlage2=true;
											SourceDateList.get(i).getUserId();
										}else if(SourceDateList.get(i).getUserId().equals(AppConstants.TOKENINFO.getUserId())&&
												SourceDateList.get(i).isAdmin()){
											isFlage2=true;
											SourceDateList.get(i).getUserId();
										}
									}
									GroupMember member = adapter.getItem(position);
									if(isFlage||isFlage2){
										if(isFlage){
											if(member.isOwner()){
												//自己不支持对自己的操作
											} else if(member.isAdmin()){
												if(mDialog!=null&&mDialog.isShowing()){mDialog.dismiss();}
												//取消管理员
												showManagerDialog("取消管理员",0,member.getGroupId(),
														AppConstants.TOKENINFO.getUserId(),member.getUserId(),position);
											}else{
												if(mDialog!=null&&mDialog.isShowing()){mDialog.dismiss();}
												//设为管理员
												showManagerDialog("设为管理员",1,member.getGroupId(),
														AppConstants.TOKENINFO.getUserId(),member.getUserId(),position);
											}
										}else if(isFlage2){
											if(member.isOwner()){
												//管理员不能操作圈主
											} else if(member.isAdmin()){
												//管理员不能操作其他管理员
											}else{
												//删除圈子成员
												if(mDialog!=null&&mDialog.isShowing()){mDialog.dismiss();}
												showManagerDialog("",2,member.getGroupId(),
														AppConstants.TOKENINFO.getUserId(),member.getUserId(),position);
											}		
										}
									}
								}
							}
						}}
		);
		// The "oa" flag changes the adapter's mode before it is attached.
		if(from!=null&&from.equals("oa")){
			adapter.setFrom(true);
		}
		sortListView.setAdapter(adapter);
	}
	



	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.select_friends_top_btn:
			// Confirm does nothing until the list has loaded and the adapter exists.
			if (adapter == null) {
				break;
			}
			// Leader mode posts leaders and member mode posts reporters. "workPlanAdd" returns the
			// ids with code 1002, and "signNew" returns the selected member list itself. Any other
			// type returns ids and a count, plus the name when single-select is on.
			if (type!=null&&type.equals("workSetAddLeader")) {
				addLeaders();
			}else if (type!=null&&type.equals("workSetAddMember")) {
				addUsers();
			}else if (type!=null&&type.equals("workPlanAdd")) {
				Intent intent = new Intent();
				intent.putExtra("friendIds", adapter.getSelectIds());
				intent.putExtra("count", adapter.getSelect().size());
				setResult(1002, intent);
				finish();
			}else if(type!=null&&type.equals("signNew")){
				Intent intent = new Intent();
				// The cast puts the list object into the Intent as a Serializable extra, so the
				// runtime list type must implement Serializable.
				intent.putExtra("friendIds", (Serializable)adapter.getSelect());
				intent.putExtra("count", adapter.getSelect().size());
				setResult(RESULT_CODE, intent);
				finish();
			}else {
				Intent intent = new Intent();
				intent.putExtra("friendIds", adapter.getSelectIds());
				intent.putExtra("count", adapter.getSelect().size());
				if(isSingle){
					intent.putExtra("name", adapter.getSelectName());
				}
				setResult(RESULT_CODE, intent);
				finish();
			}
			
			break;
		case R.id.bt_back://返回
			finish();
			break;
		case R.id.bt://全选
			if (adapter!=null) {
				// isSelectAll flips after each tap, which keeps the button text in step with the
				// adapter's state.
				if (isSelectAll==false) {
					adapter.setSelectAll();
					bt.setText("取消全选");
				}else {
					adapter.setDisSelectAll();
					bt.setText("全选");
				}
				
				isSelectAll = !isSelectAll;
			}
			break;
			default:
				break;
		}
	}
	
	
	/**
	 * In leader mode this opens a weight dialog prefilled with the member's weight, or "1" when
	 * the weight is empty. OK stores the weight and, when type is 1, checks the row; Cancel
	 * unchecks the row when type is 1. In other modes it only toggles the row's check.
	 */
	private void showWeightDialog(final int position,final int type) {
		if (this.type!=null&&this.type.equals("workSetAddLeader")) {

			LayoutInflater inflater = LayoutInflater.from(this);
			View layout =  inflater.inflate(R.layout.work_weight_info, null);
			mDialog = new Dialog(this ,R.style.dialog);
			mDialog.setContentView(layout);
			final EditText request_content = (EditText)layout.findViewById(R.id.request_content);
			if(SourceDateList!=null){
				String weight = adapter.getItem(position).getWeight();
				if (!TextUtils.isEmpty(weight)) {
					request_content.setText(weight);
				}else {
					request_content.setText("1");
				}
			}

			Display display = getWindowManager().getDefaultDisplay(); 
			Window dialogWindow = mDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// The dialog is sized to 60% of the display width; for example, a 1080 px display
			// gives 648 px.
			lp.width = (int) (display.getWidth() * 0.6);
			dialogWindow.setAttributes(lp);
			mDialog.show();

			Button cancel_bt = (Button) layout.findViewById(R.id.cancel_bt);
			Button ok_bt = (Button) layout.findViewById(R.id.ok_bt);
			ok_bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String content = request_content.getText().toString().trim();
					if(TextUtils.isEmpty(content)){
						ToastUtil.showS(SelectMembersActivity.this, "请输入权重");
					}else {
						try {
							// Parsing is used only to validate the input, and the value is thrown
							// away. For example, "2.5" is stored as the text "2.5", while "abc"
							// shows a toast and the dialog stays open.
							Double.valueOf(Double.parseDouble(content));
						} catch (NumberFormatException e) {
							showCustomToast("请输入正确的数值");
							return;
						}
						InputMethodManager imm = (InputMethodManager) SelectMembersActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(request_content.getWindowToken(), 0); //强制隐藏键盘
						if(SourceDateList != null ){
							GroupMember model = adapter.getItem(position);
							model.setWeight(content);
							int index = SourceDateList.indexOf(model);
							SourceDateList.remove(index);
							SourceDateList.add(index, model);
						}
						if (adapter.selectPostions != null && type == 1) {
							adapter.selectPostions[position] = true;
						}
						adapter.notifyDataSetChanged();
						mDialog.dismiss();
					}
				}
			});
			cancel_bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (adapter.selectPostions != null && type == 1) {
						adapter.selectPostions[position] = false;
					}
					adapter.notifyDataSetChanged();
					mDialog.dismiss();
					closeSoftKeyboard();
				}
			});

		}else {//设置其它状态
			// In single-select mode, checking a row clears every other row, and unchecking it
			// leaves none checked. For example, with row 0 checked, tapping row 3 makes row 3 true
			// and row 0 false.
			if( adapter.selectPostions != null ){
				if (isSingle) {
					adapter.selectPostions[position] = ! adapter.selectPostions[position];
					//单选状态下 其它的为false
					if (adapter.selectPostions[position]) {
						for (int i = 0; i < adapter.selectPostions.length; i++) {
							if (i!=position) {
								adapter.selectPostions[i] =false;
							}
						}
					}
					adapter.notifyDataSetChanged();
				}
				else {
					adapter.selectPostions[position] = ! adapter.selectPostions[position];
					adapter.notifyDataSetChanged();
				}
			}
		}

	}
	/**
	 * kind 0 offers revoking admin status, kind 1 offers granting it, and kind 2 hides that option
	 * so only removal remains. The second option calls deleteMember for every kind. ownerId
	 * carries the current user's id.
	 */
	private void showManagerDialog(String msg, final int kind, final String groupId, final String ownerId, final String adminId
			, final int position) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout =  inflater.inflate(R.layout.dialog_manager_group, null);
		mDialog = new Dialog(this ,R.style.dialog);
		mDialog.setContentView(layout);
		EditText text = (EditText) layout.findViewById(R.id.request_content);
		WindowManager manager = getWindowManager(); 
		Display display = manager.getDefaultDisplay(); 
		Window dialogWindow = mDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) (display.getWidth() * 0.6);
		dialogWindow.setAttributes(lp);
		mDialog.show();
		
		Button cancel_bt = (Button) layout.findViewById(R.id.cancel_bt);
		Button ok_bt = (Button) layout.findViewById(R.id.ok_bt);
		TextView tv0 = (TextView) layout.findViewById(R.id.request_title0);
		TextView tv = (TextView) layout.findViewById(R.id.request_title);
		TextView tv2 = (TextView) layout.findViewById(R.id.request_title2);
		tv.setText(msg);
		if(kind==2){//群成员
			tv.setVisibility(View.GONE);
			layout.findViewById(R.id.tv_line).setVisibility(View.GONE);
		}

		// This option is hidden for kind 2, so it only fires for kinds 0 and 1.
		tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				if(kind==1){//设为管理员
					assignAdmin(groupId, ownerId, adminId);
					
				}if(kind==0){//取消管理员
					cancelAdmin(groupId, ownerId, adminId);
				}
			}
		});
		tv2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				// The current user is sent as the acting admin, and the tapped member as the one
				// to remove.
				deleteMember(groupId, ownerId, adminId , position);
			}
		});

		cancel_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * @param filterStr
	 */
	private void filterData(String filterStr){
		// A member matches when the filter occurs in its display name, when the spelling of that
		// name starts with the filter, or when its phone contains the filter. For example, "zh"
		// matches a nickname spelled "zhang". An empty filter hands SourceDateList itself to the
		// adapter; otherwise a new list is built and SourceDateList is not changed.
		if(SourceDateList!= null){
			List<GroupMember> filterDateList = new ArrayList<GroupMember>();
			
			if(TextUtils.isEmpty(filterStr)){
				filterDateList = SourceDateList;
			}else{
				filterDateList.clear();
				for(GroupMember sortModel : SourceDateList){
					String name = "";
					if(TextUtils.isEmpty(sortModel.getAlias())){
						name = sortModel.getUser().getNickName();
					}else{
						name = sortModel.getAlias();
					}
					String phone = sortModel.getUser().getPhone() == null ? "" : sortModel.getUser().getPhone();
					if(name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())||phone.contains(filterStr)){
						filterDateList.add(sortModel);
					}
				}
			}
			
			// 根据a-z进行排序
			Collections.sort(filterDateList, pinyinComparator);
			adapter.updateListView(filterDateList);
		}
		
		
	}

	/**
	 * GET request with the user, token and group id, plus groupType in "oa" mode. It is also
	 * called again after admin changes. Each successful call replaces SourceDateList and makes
	 * setData build a new adapter, which resets the check states.
	 */
	private void getGroupMembers(String groupId){
		Logs.log("获取全部成员开始");
		String mySendNoteUrl="";
		if ("oa".equals(from)) {
			mySendNoteUrl = "http://social.app.example:8080/api/social/group/member/getAll";
		}else {
			mySendNoteUrl = "http://social.app.example:8080/api/social/group/member/getAll";
		}
		com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupId", groupId);
		if ("oa".equals(from)) {
			params.addQueryStringParameter("groupType","" + groupType);
		}

		HttpUtils http = HttpTools.getHttpUtils();
		showProcess();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					JSONObject jsonObject = new JSONObject(result);
					// Only code 200 with a non-empty body replaces the list. An empty body or an
					// error code shows a toast and leaves the current list unchanged.
					if(jsonObject != null&&jsonObject.has("code")&&jsonObject.optInt("code")==200){
						if(jsonObject.has("body")){
							JSONArray json = jsonObject.getJSONArray("body");
							List<GroupMember> data = JSONBuilder.getBuilder().jsonToObjects(json.toString(), GroupMember.class);
							if(data != null && data.size() != 0){
								stopProcess();
								Logs.log("获取全部成员完成");
								SourceDateList = data;
								// 根据a-z进行排序源数据
								Logs.log("排序前**************************" + result);
								getData(SourceDateList);
								Logs.log("排序后"+result);
								// Member mode first loads the existing reporters so that
								// getAllUsers can set ids before setData builds the adapter.
								if (type!=null&&type.equals("workSetAddMember")) {
									getAllUsers();
								}else {
									Logs.log("setData开始");
									setData();
									Logs.log("setData结束");
								}
							}else{
								stopProcess();
								showCustomToast("没有更多数据了");
							}
						}else{//可能接口有错误返回
							stopProcess();
							showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
						}
					}else{//可能接口有错误返回
						stopProcess();
						showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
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
	 * Posts one config entry per selected member: group id, group type, user id, a reporterCount
	 * of "0", and a weight when one is set. The entries are wrapped as {"configs":[...]}. Nothing
	 * is sent when no member is selected.
	 */
	private void addLeaders(){
		com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupType", "" + groupType);
		params.addQueryStringParameter("groupId", groupId);
		params.setHeader("Content-Type", "application/json");
		List<HashMap<String, String>> configList = new ArrayList<HashMap<String, String>>();

		if(adapter.getSelect() != null && adapter.getSelect().size() > 0){
			String json = "";
			for ( GroupMember groupUser: adapter.getSelect()) {
				HashMap<String , String>map=new HashMap<>();
				map.put("groupId",groupId);
				map.put("groupType",""+groupType);
				map.put("userId",groupUser.getUser().getId());
				map.put("reporterCount","0");
				map.put("groupId",groupId);
				map.put("groupId",groupId);
				// The weight is sent only when it matches the pattern; for example, "3" and "2.5"
				// pass, while "-1" is left out.
				if (!TextUtils.isEmpty(groupUser.getWeight())&&groupUser.getWeight().matches("^[0-9]+(.[0-9]*)?$")) {
					map.put("weight",groupUser.getWeight());
				}
				//过滤掉无用字段
				groupUser.setWeight(null);
				User u=groupUser.getUser();
				u.setSortLetter(null);
				groupUser.setUser(u);
				configList.add(map);
			}
			try {
				json = JSONBuilder.getBuilder().toJson(configList).replace("\"weight\":null,", "").replace("\"sortLetter\":null,", "");
				json = "{\"configs\":" + json + "}";
				params.setBodyEntity(new StringEntity(json, "utf-8"));//设置请求参数
				Logs.log(params);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			HttpUtils http = HttpTools.getHttpUtils();
			showProcess();

			http.send(HttpRequest.HttpMethod.POST,"http://social.app.example:8080/api/social/diaries/config/leadership/leader/create",params,new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					try {
						String result = responseInfo.result.toString();
						Logs.log("创建领导配置**************************" + result);
						JSONObject jsonObject = new JSONObject(result);
						if (jsonObject != null && jsonObject.has("code")&& jsonObject.optInt("code") == 200) {
							// 202 marks success. A parsed error response still finishes the screen
							// after showing its toast.
							setResult(202);
						} else {//可能接口有错误返回
							showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
						}
						finish();
						stopProcess();
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("获取数据失败");
				}
			});

		}else{
			showCustomToast("没有选中作何人.");
		}
	}

	/**
	 * The selected ids arrive as a comma-separated string. "a,b" becomes the id list [a, b], and a
	 * single "a" becomes [a]. They are posted as JSON under configId, and 204 marks success.
	 */
	private void addUsers(){
		if(adapter.getSelectIds().length()==0){
			showCustomToast("请选择汇报接收人");
		}else{
			String mySendNoteUrl= "http://social.app.example:8080/api/social/diaries/config/leadership/user/createList";
			com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("configId", configId);
			try {
				if(!TextUtils.isEmpty(adapter.getSelectIds())){
					IdListVo vo = new IdListVo();
					if(adapter.getSelectIds().contains(",")){
						vo.setIdList(Arrays.asList(adapter.getSelectIds().split(",")));
					}else{
						vo.setIdList(Arrays.asList(adapter.getSelectIds()));
					}
					String json = JSONBuilder.getBuilder().toJson(vo);
					StringEntity entity = new StringEntity(json, "utf-8");
					params.setHeader("Content-Type", "application/json");
					params.setBodyEntity(entity);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			HttpUtils http = HttpTools.getHttpUtils();
			showProcess();

			http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl,params,new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					try {
						String result = responseInfo.result.toString();
						Logs.log("创建汇报人**************************" + result);
						JSONObject jsonObject = new JSONObject(result);
						if (jsonObject != null && jsonObject.has("code")&& jsonObject.optInt("code") == 200) {
							setResult(204);
						} else {//可能接口有错误返回
							showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
						}
						finish();
						stopProcess();
					} catch (JSONException e) {
						stopProcess();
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
	}
	/**
	 * Without a configId this shows a toast and builds the list anyway. Otherwise it loads the
	 * existing reporter configs and joins their user ids into ids; for example, u1 and u2 give
	 * "u1,u2,", which is trimmed to "u1,u2". setData then checks those rows. setData runs after a
	 * success, an error code, a JSON error and a network failure.
	 */
	public void getAllUsers(){
		if(TextUtils.isEmpty(configId)){
			showCustomToast("领导id为空");
			setData();
		}else{
			com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
			String mySendNoteUrl= "http://social.app.example:8080/api/social/diaries/config/leadership/user/getLeaderConfig";
			params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("configId", configId);

			Logs.log("取汇报人");
			Logs.log(params);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,params,new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					try {
						String result = responseInfo.result.toString();
						Logs.log("根据领导配置ID 获取所有汇报人配置**************************" + result);
						JSONObject jsonObject = new JSONObject(result);
						// Some responses carry code and body inside exceptionInfo, so the object
						// is unwrapped before it is checked.
						if(jsonObject.has("exceptionInfo")){
							jsonObject = jsonObject.getJSONObject("exceptionInfo");
						}
						if (jsonObject.has("code")&& jsonObject.optInt("code") == 200 && jsonObject.has("body")) {
							JSONArray json = jsonObject.getJSONArray("body");
							List<GroupUserConfigs> data = JSONBuilder.getBuilder().jsonToObjects(json.toString(), GroupUserConfigs.class);
							if(data != null && data.size() != 0){
								String memId = "";
								for (int i = 0; i < data.size(); i++) {
									memId = memId + data.get(i).getUserId()+",";
								}
								if(memId.length()>0){
								SelectMembersActivity.this.ids = memId.substring(0, memId.length()-1);
								}
							}
						}else {//可能接口有错误返回
							showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
						}
						setData();
						stopProcess();
					} catch (JSONException e) {
						stopProcess();
						setData();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("获取数据失败");
					setData();
				}
			});

		}
	}
	//1 设为管理员
	private void assignAdmin(String groupId, String ownerId, String memberId){
		// Sends a PUT that grants admin status. On code 200 the members are fetched again so that
		// the owner and admin flags driving the code 100 clicks are up to date.
		showProcess();
		String url = "http://social.app.example:8080/api/social/group/member/assignAdmin";
		com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("ownerId", ownerId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("memberId", memberId);
		params.addQueryStringParameter("groupId", groupId);

		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Log.d("info", "任命为管理员**************************" + result);
					JSONObject object = new JSONObject(result);
					if (object.optInt("code") == 200) {
						stopProcess();
						getGroupMembers(SelectMembersActivity.this.groupId);
					} else {
						showCustomToast(object.optInt("code") + " " + object.optString("message"));
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
			}
		});
	}
	//0 取消管理员
	private void cancelAdmin(String groupId, String ownerId, String memberId){
		showProcess();
		// Same flow as assignAdmin, but the target member is sent as adminId.
		String url = "http://social.app.example:8080/api/social/group/member/unassignAdmin";
		com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("ownerId", ownerId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("adminId", memberId);
		params.addQueryStringParameter("groupId", groupId);

		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Log.d("info", "取消管理员权限**************************" + result);
					JSONObject object = new JSONObject(result);
					if (object.optInt("code") == 200) {
						stopProcess();
						getGroupMembers(SelectMembersActivity.this.groupId);
					} else {
						showCustomToast(object.optInt("code") + " " + object.optString("message"));
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
			}
		});
	}
	//删除成员
	private void deleteMember(String groupId, String adminId, String memberId , final int position){
		// The member object is captured before the request, so the removal in the callback does
		// not depend on row positions, which may change while the request runs.
		final GroupMember removed = adapter.getItem(position);
		showProcess();
		Logs.log("删除人员开始");
		String url = "http://social.app.example:8080/api/social/group/member/delete";
		com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("adminId", adminId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("memberId", memberId);
		params.addQueryStringParameter("groupId", groupId);

		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Log.d("info", "删除群成员**************************" + result);
					JSONObject object = new JSONObject(result);
					// After broadcasting both update actions, the member is removed locally and
					// the current filter is applied again, so the list updates without a new
					// fetch.
					if (object.optInt("code") == 200) {
						Logs.log("删除人员完成");
						Intent intent =new Intent();
						intent.setAction(CreateTeamActivity.UPDATE_TEAM);
						Intent intent2 =new Intent();
						intent2.setAction("com.brabeno.app.update.groupmember");
						sendBroadcast(intent);
						sendBroadcast(intent2);
						SourceDateList.remove(removed);
						filterData(mClearEditText.getText().toString());
						stopProcess();
					} else {
						stopProcess();
						showCustomToast(object.optInt("code") + " " + object.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
					showCustomToast("删除失败");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("删除失败");
			}
		});
	}
}
