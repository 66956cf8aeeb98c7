/*
 * Shows one organization, passed in through the Intent, as an editable form together with the list
 * of its accepters, and sends changes to the server. onCreate only sets the layout and a flag. The
 * first onResume then reads the extras, builds the title bar and views, and fetches the list.
 * Swipe-delete, tap-to-set-default and the footer's add screen all change the list through the
 * shared `data` list behind the adapter. Manager selection comes back through onActivityResult,
 * and the submit button PUTs the edited organization as JSON.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.brabeno.app.adapter.ReceiveManageSetAdapter;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.OrganizationAccept;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveManagerSetActivity extends NormalActivity implements View.OnClickListener{
	
	/**
	 * Set in onCreate and cleared on the first onResume, so reading the extras, building the views
	 * and the first fetch run once per instance and not on every later resume.
	 */
	private boolean isOnCreate = false;
	private TextView tv_dept, tv_accept;
	private EditText tv_name, tv_manager, tv_manager_phone, tv_unit_code,tv_accept_phone;
	/**
	 * Organization taken from the "item" extra; it fills the form, supplies the orgId for the list
	 * query, is handed to child screens, and is changed in place and sent as the body by doUpdate.
	 */
	private Organization item;

	private XSwipeMenuListView_WrapScrollView listView;
	/**
	 * Backing list handed to the adapter; every change is made in place (clear/addAll, remove,
	 * flag updates) so the adapter keeps seeing the same list object.
	 */
	private List<OrganizationAccept> data = new ArrayList<OrganizationAccept>();
	private ReceiveManageSetAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 isOnCreate = true;
		 setContentView(R.layout.receive_manager_set_layout);
	}
	
	@Override
	protected  void onResume()
	{
		super.onResume();
		if(isOnCreate)
		{
			isOnCreate=false;
			   item=(Organization)getIntent().getSerializableExtra("item");
			    String title=getIntent().getStringExtra("title");
			   // initViews must run before getReceivePlans, because the fetch callback calls
			   // notifyDataSetChanged on the adapter that initViews creates.
			   initTitle(title);
			   initViews();
			   getReceivePlans();
		}
	}
	
	private void initTitle(String titleString)
	{
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		// A null or empty title from the extra falls back to the fixed default text.
		if(TextUtils.isEmpty(titleString))
			title.setText("设置受理人");
		else  
			title.setText(titleString);
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
		
		TextView right_text = (TextView) findViewById(R.id.right_text);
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
	
	private void initViews()
	{
		listView = (XSwipeMenuListView_WrapScrollView)findViewById(R.id.listView);
		// Tapping a row asks the server to make it the default only when it is not already the
		// default, so tapping the current default sends nothing; the type argument is ignored.
		adapter = new ReceiveManageSetAdapter(this, data, new ReceiveManageSetAdapter.OnClickLisener() {		
			@Override
			public void onClick(OrganizationAccept item, int position, int type) {
				if(!item.isDefaultAccept()){
					setDefaultAccept(item.getId(), position);
				}
			}
		});
		listView.setAdapter(adapter);
		
		View view = getLayoutInflater().inflate(R.layout.work_set_receiver_listview_footer, null);
		((TextView)view.findViewById(R.id.tv_name)).setText("继续添加");
		// The footer opens the selection screen with request code 1101; onActivityResult reloads
		// the list when that screen returns result 1102.
		view.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(ReceiveManagerSetActivity.this, ReceiveManagerSelectOrgMgrActivity.class)
				.putExtra("item", item)
				.putExtra("title", "选择人员")
				.putExtra("collegeId", AppConstants.USERINFO.getCollegeId()), 1101);
			}
		});
		listView.addFooterView(view);
		// 定义创建菜单项
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// The creator adds exactly one item to each row's menu, so the delete action is
				// always menu index 0; it is 90dp wide via dp2px.
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// set item width
				deleteItem.setWidth(dp2px(90));
				// set item title
				deleteItem.setTitle("删除");
				// set item title fontsize
				deleteItem.setTitleSize(18);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// 为菜单添加项
		listView.setMenuCreator(creator);
		// Pull-to-load and pull-to-refresh are off, so the list only changes through
		// getReceivePlans and the local edits below.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		// 菜单项的点击事件
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				// 删除
				case 0:
					// The position indexes `data` directly; the row's id is sent, and the same
					// position is removed locally once the server confirms.
					OrganizationAccept item = data.get(position);
					deleteReceiveById(item.getId(), position);					
				}
			}
		});
		
		tv_name = (EditText)findViewById(R.id.tv_name);
		tv_manager_phone = (EditText)findViewById(R.id.tv_manager_phone);
		tv_manager_phone.setEnabled(true);
		tv_dept = (TextView)findViewById(R.id.tv_dept);
		tv_manager = (EditText)findViewById(R.id.tv_manager);
		// The parent-organization and unit-code fields are display-only, while both phone fields
		// stay editable.
		tv_manager.setEnabled(false);
		tv_unit_code = (EditText)findViewById(R.id.tv_unit_code);
		tv_unit_code.setEnabled(false);
		tv_accept = (TextView)findViewById(R.id.tv_accept);
		tv_accept_phone = (EditText)findViewById(R.id.tv_accept_phone);
		tv_accept_phone.setEnabled(true);

		
		findViewById(R.id.rl_dept).setOnClickListener(this);
		findViewById(R.id.rl_accept).setOnClickListener(this);
		
		// Each field falls back to an empty string when the item or the nested value is null; for
		// example, an item whose admin employee is null leaves both the manager phone and tv_dept
		// blank.
		if (item != null && item.getName() != null) {
			tv_name.setText(item.getName());
		} else {
			tv_name.setText("");
		}
		
		if (item != null && item.getAdminEmployee() != null && item.getAdminEmployee().getTelephone() != null) {
			tv_manager_phone.setText(item.getAdminEmployee().getTelephone());
		} else {
			tv_manager_phone.setText("");
		}
		
		if (item != null && item.getAdminEmployee() != null && item.getAdminEmployee().getName() != null) {
			// tv_dept holds the manager's name. Its tag is set only when a manager is picked in
			// onActivityResult, and doUpdate reads that tag as the new admin id.
			tv_dept.setText(item.getAdminEmployee().getName());
		} else {
			tv_dept.setText("");
		}
		
		if (item != null && item.getParentNameAll() != null) {
			tv_manager.setText(item.getParentNameAll());
		} else {
			tv_manager.setText("");
		}
		if (item != null && item.getCode() != null) {
			tv_unit_code.setText(item.getCode());
		} else {
			tv_unit_code.setText("");
		}

	}
	
	private void deleteReceiveById(String officerId, final int position) {
		// An empty or null id only shows a toast and sends no request.
		if (TextUtils.isEmpty(officerId)) {
			showCustomToast("id不能为空");
		} else {
			showProcess();
			String url = "http://social.example:8080/api/app/orgMember/deleteAccept";
			// 请求数据
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("id", officerId);
			HttpUtils http = HttpTools.getHttpUtils();
			// DELETE with the parameters in the query string; `position` is captured as final so
			// the success callback can remove the matching row.
			http.send(HttpRequest.HttpMethod.DELETE, url,params,new RequestCallBack<Object>() {

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					try {
						String result = responseInfo.result.toString();
						Logs.log("dogetMySendNotes**************************" +  result);
						JSONObject object = new JSONObject(result);
						if (object != null) {
							if (object.has("code")) {
								// Only code 200 removes the row and refreshes the list; any other
								// code shows the code and message, and a reply with no "code" key
								// leaves the list untouched.
								if (object.optInt("code") == 200) {
									data.remove(position);
									adapter.notifyDataSetChanged();
									stopProcess();
								} else  {
									showCustomToast(object.optInt("code")+ " " + object.optString("message"));
									stopProcess();
								}
							}
						}
						stopProcess();
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}	
				}
				
				@Override
				public void onFailure(HttpException e, String s) {
					showCustomToast("数据异常，请稍后重试.");
					stopProcess();
				}
			});
		}
	}
	@Override
	public void onClick(View v) {	
		// Dispatches on the clicked view id; ids without a case are ignored.
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.right_text:
			doUpdate();
			break;
		   case R.id.title_lefttext:
			   finish();
			   break;
		   case R.id.rl_dept:
			   // Opens the member picker in "manager" mode with the current organization under
			   // "getItem"; a result of 1104 sends back "tel", "name" and "id" extras.
			   Intent inviteIntent = new Intent(context, ReceiveSelectMemberActivity.class);
			   inviteIntent.putExtra("type", "manager");
			   inviteIntent.putExtra("title", "添加负责人");
			   Bundle b = new Bundle();
			   b.putSerializable("getItem", item);
			   inviteIntent.putExtras(b);
			   startActivityForResult(inviteIntent, 1103);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After adding accepters, reload the list and pass 1102 back to this screen's own caller
		// so it can react too.
		if (requestCode == 1101 && resultCode == 1102) {
			getReceivePlans();
			setResult(1102);
		} else if (requestCode == 1103 && resultCode == 1104) {
			// The phone field is overwritten only when "tel" is present, while the name and the id
			// tag are always replaced, even with null.
			String telephone = data.getStringExtra("tel");
            String name =data.getStringExtra("name");
            String id =data.getStringExtra("id");
            if (telephone != null) {
            	tv_manager_phone.setText(telephone);
            }
            tv_dept.setText(name);
            tv_dept.setTag(id);
		}
		
		// This check is separate from the chain above. A selected OrganEmployeeBean or
		// OrganStudentBean supplies the id, name and phone; any other object leaves id and name as
		// "", which clears the label and sets an empty tag that doUpdate treats as no selection.
		if (requestCode == SELECTORG_REQUEST && resultCode == RESULT_OK) {
			Serializable obj = data.getSerializableExtra("selected");
			String id = "";
			String name = "";
			if (obj instanceof OrganEmployeeBean) {
				OrganEmployeeBean oe = (OrganEmployeeBean) obj;
				id = oe.getId();
				name = oe.getName();
				if (oe.getTelephone() != null) {
					tv_manager_phone.setText(oe.getTelephone());
				}
			} else if (obj instanceof OrganStudentBean) {
				OrganStudentBean os = (OrganStudentBean) obj;
				id = os.getId();
				name = os.getName();
				if (os.getTelephone() != null) {
					tv_manager_phone.setText(os.getTelephone());
				}
			} 
			tv_dept.setText(name);
			tv_dept.setTag(id);
		} else if (requestCode == SELECTDUTY_REQUEST && resultCode == RESULT_OK) {
			Serializable obj = data.getSerializableExtra("selected");
			String id = "";
			String name = "";
			if (obj instanceof OrganEmployeeBean) {
				OrganEmployeeBean oe = (OrganEmployeeBean) obj;
				id = oe.getId();
				name = oe.getName();
				if (oe.getTelephone() != null) {
					tv_accept_phone.setText(oe.getTelephone());
				}
			} else if (obj instanceof OrganStudentBean) {
				OrganStudentBean os = (OrganStudentBean) obj;
				id = os.getId();
				name = os.getName();
				if (os.getTelephone() != null) {
					tv_accept_phone.setText(os.getTelephone());	
				}				
			} 
			tv_accept.setText(name);
			tv_accept.setTag(id);
		}	
	}
	/**
	 * Request codes matched in onActivityResult with RESULT_OK; they are distinct from the 1101
	 * and 1103 codes used for this screen's own launches.
	 */
	public static final int SELECTORG_REQUEST = 101;
	public static final int SELECTDUTY_REQUEST = 102;
	/**
	 * 修改机构信息
	 */
	private void doUpdate() {
		// The only validation is that the trimmed manager phone is not empty.
		if (TextUtils.isEmpty(tv_manager_phone.getText().toString().trim())) {
			showCustomToast("负责人电话不能为空");
		} else {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
			// The item is changed in place before sending, so the edits stay on the object even if
			// the request fails.
			item.setName(tv_name.getText().toString().trim());
			item.setCode(tv_unit_code.getText().toString().trim());
			item.setCollegeId(AppConstants.USERINFO.getCollegeId());
			
			// The admin id and employee telephone are copied into the item only when a manager was
			// picked (non-empty tag); editing just the phone text does not put it into the item.
			if (tv_dept.getTag() != null && !"".equals(tv_dept.getTag().toString())) {
				item.setAdminEmployeeId(tv_dept.getTag().toString());			
				item.setEmployeeTelephone(tv_manager_phone.getText().toString().trim());	
			} 
			// The organization goes as a UTF-8 JSON body, while the token and college id stay in
			// the query string.
			params.setHeader("Content-Type", "application/json");
			try {
				params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(item),"utf-8"));
				Log.i("xpf", JSONBuilder.getBuilder().toJson(item).toString());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Logs.log(params);
			http.send(HttpRequest.HttpMethod.PUT, "http://social.example:8080/api/app/orgMember/updateOrganization", params,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {
							setProcessMsg("提交信息");
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							showCustomToast("编辑失败，请稍后重试..");
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.d("info", "update organization **************************" +  responseInfo.result);
							try {
								JSONObject obj = new JSONObject(responseInfo.result);
								// getInt throws JSONException when "code" is missing, which the
								// catch below handles.
								int retCode = obj.getInt("code");
								stopProcess();
								if (retCode == 200) {
									showCustomToast("设置成功");
									// Result code 103 tells the calling screen that the
									// organization was saved before this screen closes.
									setResult(103);
									finish();		
								} else  {
									showCustomToast(obj.optInt("code") +" : " + obj.optString("message"));
					              
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}	
							stopProcess();
						}

						@Override
						public void onLoading(long total, long current, boolean isUploading) {

						}
					});
		}
	}

	/**
	 * 获取某机构下面服务受理人员数据(支持子机构级联)
	 */
	private void getReceivePlans() {
		String  mySendNoteUrl = "http://social.example:8080/api/app/orgMember/getAcceptByOrgId";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("orgId", item.getId());
		// containSub "false" asks only for the organization's own accepters, not those of its
		// sub-organizations.
		params.addQueryStringParameter("containSub", "false");
		HttpUtils http = HttpTools.getHttpUtils();
		Logs.log(params);
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("获取某机构下面服务受理人员数据(支持子机构级联/检索) 列表**************************" +  result);
					JSONObject object = new JSONObject(result);
					if (object != null && object.has("code") && object.optInt("code") == 200) {
						// 转成JSON对象
						if (object.has("body")) {
							JSONArray obj = object.getJSONArray("body");
							List<OrganizationAccept> data = JSONBuilder.getBuilder()
							.jsonToObjects(obj.toString(), OrganizationAccept.class);
							// An empty or null body list leaves the current rows as they are
							// rather than clearing them.
							if (data != null && data.size() > 0) {
								// The local `data` shadows the field, hence the qualified
								// reference; clear plus addAll keeps the adapter's list object.
								ReceiveManagerSetActivity.this.data.clear();
								ReceiveManagerSetActivity.this.data.addAll(data);
								adapter.notifyDataSetChanged();
							}
						}
					} else  {
						showCustomToast(object.optInt("code")+ " " + object.optString("message"));
						
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}	
			}
			
			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}
	
	/**
	 * Marks one accepter as the default on the server, then mirrors that locally. On success
	 * exactly one row, the one at `position`, ends up flagged; for example, three rows with
	 * position 1 become false, true, false.
	 */
	private void setDefaultAccept(String id, final int position) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("id", id);
		Logs.log(params);
		http.send(HttpRequest.HttpMethod.PUT, "http://social.example:8080/api/app/orgMember/setDefault", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("编辑失败，请稍后重试..");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logs.log(" set defalut accept **************************" +  responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// A reply without "code" throws here and skips the local update; any
							// non-200 code only shows a toast.
							int retCode = obj.getInt("code");
							stopProcess();
							if (retCode == 200) {						
								for(int i=0; i<data.size(); i++){
									if(i == position){
										data.get(i).setDefaultAccept(true);
									}else{
										data.get(i).setDefaultAccept(false);							
									}
									adapter.notifyDataSetChanged();
								}		
							} else  {
								showCustomToast(obj.optInt("code") +" : " + obj.optString("message"));
				              
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}	
						stopProcess();
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {

					}
				});
	}
}
