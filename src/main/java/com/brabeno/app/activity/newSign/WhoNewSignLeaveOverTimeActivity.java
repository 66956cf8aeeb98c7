/*
 * Shows one leave or overtime request to the approver who opened it, and lets them reject or
 * approve it with a reason. onCreate reads the intent extras, sets a provisional title and fetches
 * the record by id. A successful fetch stores the record and redraws the title. If the current
 * approver has not read it yet, it marks it read first, then fills the screen. Approve and reject
 * post the reason under the current approver's id, broadcast UPDATE_SIGN_LEAVE_OVERTIME and fetch
 * the record again, so the state line and buttons reflect the decision.
 */
package com.brabeno.app.activity.newSign;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CheckinLeaveOvertime;
import com.brabeno.app.model.CheckinLeaveOvertimeApprover;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.view.NoScrollListView;

import java.util.List;

import org.json.JSONObject;

public class WhoNewSignLeaveOverTimeActivity extends NormalActivity
{

	@Bind(com.brabeno.app.sxsfdx.R.id.left_button)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView   titleTxt;
	@Bind(R.id.right_button)
	ImageButton            right_Button;
	@Bind(R.id.tv_creat_time)
	TextView               tv_creat_time;
	@Bind(R.id.tv_leave_time_title)
	TextView               tv_leave_time_title;
	@Bind(R.id.tv_leave_time)
	TextView               tv_leave_time;
	@Bind(R.id.tv_reason_title)
	TextView               tv_reason_title;
	@Bind(com.brabeno.app.sxsfdx.R.id.tv_reason)
	EditText                 tv_reason;
	@Bind(R.id.tv_address_title)
	TextView               tv_address_title;
	@Bind(R.id.tv_address)
	TextView                 tv_address;
	@Bind(R.id.tv_timelong_title)
	TextView               tv_timelong_title;
	@Bind(com.brabeno.app.sxsfdx.R.id.tv_time_long)
	TextView                 tv_time_long;
	@Bind(R.id.tv_state)
	TextView                 tv_state;
	@Bind(R.id.listview)
	NoScrollListView         listview;
	@Bind(R.id.bottom_layout)
	LinearLayout bottom_layout;
	@Bind(R.id.tv_unAgree)
	TextView               tv_unAgree;
	@Bind(R.id.tv_agree)
	TextView               tv_agree;


	/**
	 * Starts from the "readState" extra, default 0, and is replaced by the record's
	 * current-approver status after each fetch. A value of 0 sends the record through
	 * changeReadState before it is shown.
	 */
	private int readStat = 0;
	private String checkInUserName;
	/**
	 * 0 means a leave request and any other value means overtime. It is used only for the title
	 * and is overwritten by the record's own type once fetched.
	 */
	private int type = 0;
	/**
	 * The "id" extra, sent as the id to the getById request; it is the only id used for fetching.
	 */
	private String currentApproverId;
	private String checkinId;
	/**
	 * Null until the first successful fetch, and replaced on every refetch. pass, unpass,
	 * changeReadState and initView all read it, so none of them may run before a fetch has stored
	 * it.
	 */
	private CheckinLeaveOvertime checkinLeaveOvertime;
	/**
	 * Broadcast after a successful read, approve or reject, so that any receiver registered for
	 * this action can reload its own data.
	 */
	public static final String UPDATE_SIGN_LEAVE_OVERTIME = "com.brabeno.app.update.leaveovertime";
	
	private double longitude;  
	private double latitude;
	private String checkInUserId;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.who_sign_leave_overtime_layout);
		// Binding must come before initTitle, because initTitle uses the bound widgets at once.
		ButterKnife.bind(this);
		checkInUserName = getIntent().getStringExtra("userName");
		readStat = getIntent().getIntExtra("readState", 0);
		currentApproverId = getIntent().getStringExtra("id");
		// A missing "type" extra defaults to 0, so the provisional title reads as a leave request.
		type = getIntent().getIntExtra("type", 0);		
		initTitle();
		// This call is asynchronous. The detail widgets stay as the layout defines them until the
		// response arrives.
		getLeaveDetail();
		
	}
	
	/**
	 * Runs twice: once with the intent's name and type, and again after a fetch with the record's
	 * values. The second run corrects the provisional title.
	 */
	private void initTitle()
	{
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		if (type == 0)
		{
			// The title is the applicant's name with a leave-form suffix; the else branch appends
			// an overtime-form suffix instead.
			titleTxt.setText(checkInUserName+"的请假单");
		}
		else
		{
			titleTxt.setText(checkInUserName+"的加班单");
		}
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);
		right_Button.setBackgroundResource(R.drawable.school_scene_menu);
		right_Button.setVisibility(View.GONE);
		right_Button.setOnClickListener(this);
	}
	

	private void initView()
	{
		// Assumes checkinLeaveOvertime is non-null. It is only called from fetch and read
		// callbacks after a record was stored.
		tv_creat_time.setText(checkinLeaveOvertime.getCreateTime());
		if (checkinLeaveOvertime.getType() == 0)
		{
			tv_leave_time_title.setText("请假时段:");
			tv_reason_title.setText("请假事由:");
			tv_address_title.setText("请假地址:");
			tv_timelong_title.setText("请假时长:");
		}
		else
		{
			tv_leave_time_title.setText("加班时段:");
			tv_reason_title.setText("加班事由:");
			tv_address_title.setText("加班地址:");
			tv_timelong_title.setText("加班时长:");
		}
		// The period is shown as start and end joined by a hyphen, e.g. "S" and "E" give "S-E".
		tv_leave_time.setText(checkinLeaveOvertime.getStartDateStr()+"-"+checkinLeaveOvertime.getEndDateStr());
		tv_reason.setText(checkinLeaveOvertime.getReason());
		tv_address.setText(checkinLeaveOvertime.getAddress());
		tv_time_long.setText(checkinLeaveOvertime.getHour());
		// Status 1 means revoked, whatever the approval state. Under status 0, approve status 0, 2
		// and 1 map to in approval, passed and not passed. Any other combination leaves tv_state's
		// text as it already was.
		if (checkinLeaveOvertime.getStatus() == 1)
		{
			tv_state.setText("已撤销");
		}
		else if(checkinLeaveOvertime.getStatus() == 0)
		{
			if (checkinLeaveOvertime.getApproveStatus() == 0)
			{
				tv_state.setText("审批中");
			}
			else if (checkinLeaveOvertime.getApproveStatus() == 2)
			{
				tv_state.setText("已通过");
			}
			else if (checkinLeaveOvertime.getApproveStatus() == 1) {
			    tv_state.setText("未通过");
            }
        }
		List<CheckinLeaveOvertimeApprover> approverList = checkinLeaveOvertime.getApproverList();
		// A null or empty list sets no adapter, so the list keeps whatever adapter it already had.
		if (approverList != null && approverList.size() > 0)
		{
			MyAdapter   adapter = new MyAdapter(approverList);
			listview.setAdapter(adapter);
		}
		// The approve/reject bar is visible only while the current approver's status is 0 or 1.
		// After a decision (2 or 3), the refetch hides it, so the same approver cannot act twice
		// from this screen.
		if (checkinLeaveOvertime.getCurrentApproverStatus() == 0)//未读
		{
			bottom_layout.setVisibility(View.VISIBLE);
		}
		else if (checkinLeaveOvertime.getCurrentApproverStatus() == 1) //已读
		{		
			bottom_layout.setVisibility(View.VISIBLE);
		}
		else if (checkinLeaveOvertime.getCurrentApproverStatus() == 2) //已驳回
		{			
			bottom_layout.setVisibility(View.GONE);
		}
		else if (checkinLeaveOvertime.getCurrentApproverStatus() == 3)  //已同意
		{	
			bottom_layout.setVisibility(View.GONE);
		}
		else
		{
			bottom_layout.setVisibility(View.GONE);
		}
		// The decision listeners are attached only here, so the buttons do nothing until a record
		// has been loaded and drawn.
		tv_unAgree.setOnClickListener(this);
		tv_agree.setOnClickListener(this);
	
	}
	
	@Override
	public void onClick(View v)
	{		
		super.onClick(v);	
		switch (v.getId())
		{
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
            case R.id.tv_unAgree:
                {
                    // The dialog's text goes to unpass. An empty entry is still sent, just without
                    // a reason parameter.
                    SimpleInputDialog(context, "驳回理由", "请输入驳回理由", "", new OnDialogClick() {
                        @Override
                        public void onClick(String msg) {
                            unpass(msg);
                        }
                    }, -1, 500);
                }
                break;
            case R.id.tv_agree:
                {
                    // Same flow as reject, but the text goes to pass.
                    SimpleInputDialog(context, "同意申请", "请输入批准理由", "", new OnDialogClick() {
                        @Override
                        public void onClick(String msg) {
                            pass(msg);
                        }
                    }, -1, 500);
                }
                break;
            default:
                break;
		}

		
	}
	
	private void getLeaveDetail() 
	{		
		RequestParams params = HttpTools.getRequestParams();
		// The user and token ids come from the shared login state in AppConstants.TOKENINFO, which
		// must be set before this screen opens.
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId()); 
		params.addQueryStringParameter("id",currentApproverId);
		HttpUtils http = HttpTools.getHttpUtils();
		// Each showProcess here is matched by a stopProcess in both callbacks, so the progress
		// indicator closes on success and on failure.
		showProcess();
		http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/sign/leaveOvertime/getById", params,  new RequestCallBack<String>(){
			@Override  
		    public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result); 
					
					// The response counts as success only when code is 200 and a body is present.
					// Otherwise the toast shows the code and message; optInt gives 0 and optString
					// gives "" when a key is absent.
					if (obj.has("code") && obj.getInt("code") == 200)
					{
					    if (obj.has("body")) {
		                    JSONObject body = obj.getJSONObject("body");
		                    checkinLeaveOvertime = JSONBuilder.getBuilder().jsonToObject(
		                            body.toString(), CheckinLeaveOvertime.class);
		                    if (checkinLeaveOvertime != null) {
		       
		                    	type = checkinLeaveOvertime.getType();
		                    	// If the record carries no user, the name from the intent is kept.
		                    	checkInUserName = checkinLeaveOvertime.getUser() != null ? checkinLeaveOvertime.getUser().getNickName() : checkInUserName;
		                    	readStat = checkinLeaveOvertime.getCurrentApproverStatus();
		                    	initTitle(); 
		                    	// An unread record (0) is marked read first, and the screen is
		                    	// filled from that request's callback. Any other status fills it
		                    	// straight away.
		                    	if (readStat == 0)
								{
									changeReadState();
								}
								else
								{
									initView();
								}
		                    }
		                    else {
		                        showCustomToast("获取信息失败");
		                    }
		                }
		                else
		                {
		                    showCustomToast("获取信息失败");
		                }
					}
					else {
					    showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                    }
					

				} catch (Exception e) {
					e.printStackTrace();
					showCustomToast("获取信息失败");
				}

		    }

			@Override  
		    public void onFailure(HttpException error, String msg) {			
				stopProcess();				
				showCustomToast("获取信息失败");
			}
		});
	}
	
	private void pass(String reason)
	{
		
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// Uses the current approver entry's id, not currentApproverId. getCurrentApprover must be
		// non-null, or this throws before the request is sent.
		params.addQueryStringParameter("id",checkinLeaveOvertime.getCurrentApprover().getId());	
		// A null or empty reason is left out of the request entirely.
		if(!TextUtils.isEmpty(reason)){
			params.addQueryStringParameter("reason",reason);		
		}
		HttpUtils http = HttpTools.getHttpUtils();
		showProcess();
		http.send(HttpRequest.HttpMethod.POST,"http://server.example:8080/api/sign/leaveOvertime/approler/pass",params,new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				LogForYJP.i(TAG, "onSuccess："  +responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if (obj.getInt("code") == 200)
					{
						showCustomToast("操作成功");
						Intent intent = new Intent();
						intent.setAction(UPDATE_SIGN_LEAVE_OVERTIME);
						sendBroadcast(intent);
						// The refetch redraws the state line and, once the approver's status
						// becomes 2 or 3, hides the decision bar.
						getLeaveDetail();
					}
					else
					{
						showCustomToast("操作失败");
					}    
				} catch (Exception e) {
					e.printStackTrace();
					showCustomToast("操作失败");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {	
				stopProcess();
				LogForYJP.i(TAG, "onFailure：" +msg+  error);	
				showCustomToast("操作失败");
			}
		}); 
		
	}
	
	private void unpass(String reason)
	{
		
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// Same parameters as pass; only the reject endpoint differs.
		params.addQueryStringParameter("id",checkinLeaveOvertime.getCurrentApprover().getId());
		if(!TextUtils.isEmpty(reason)){
			params.addQueryStringParameter("reason",reason);		
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST,"http://server.example:8080/api/sign/leaveOvertime/approler/reject",params,new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				LogForYJP.i(TAG, "onSuccess："  +responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if (obj.getInt("code") == 200)
					{
						showCustomToast("操作成功");
						Intent intent = new Intent();
						intent.setAction(UPDATE_SIGN_LEAVE_OVERTIME);
						sendBroadcast(intent);
						getLeaveDetail();
					}
					else
					{
						showCustomToast("操作失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
					showCustomToast("操作失败");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				LogForYJP.i(TAG, "onFailure：" +msg+  error);	
				showCustomToast("操作失败");
			}
		});
		
	}
	
	private void changeReadState()
	{
		RequestParams params  =HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// Needs checkinLeaveOvertime and its current approver, which the fetch stored just before
		// calling this.
		params.addQueryStringParameter("id",checkinLeaveOvertime.getCurrentApprover().getId());
		HttpUtils http = HttpTools.getHttpUtils();
		showProcess();
		http.send(HttpRequest.HttpMethod.POST,"http://server.example:8080/api/sign/leaveOvertime/approler/read",params,new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				LogForYJP.i(TAG, "onSuccess："  +responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if (obj.getInt("code") == 200)
					{
						Intent intent = new Intent();
						intent.setAction(UPDATE_SIGN_LEAVE_OVERTIME);
						sendBroadcast(intent);
						// The broadcast is sent only on a 200 reply. The screen is filled on
						// success, on a non-200 code and on network failure, but not when the
						// reply fails to parse.
						initView();						
					}
					else
					{
						showCustomToast("读取失败");
						initView();
					}
				} catch (Exception e) {
					e.printStackTrace();
					showCustomToast("读取失败");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("读取失败");
				initView();
			}
		}); 
	}
	
	/**
	 * One row per approver, showing their name and how far they got with this request.
	 */
	class MyAdapter extends BaseAdapter
	{
		private  List<CheckinLeaveOvertimeApprover> approverList;

		
		public MyAdapter(List<CheckinLeaveOvertimeApprover> approverList)
		{
			this.approverList = approverList;
		}
		
		@Override
		public int getCount()
		{
			// Assumes a non-null list; initView only builds the adapter with a non-empty one.
			return approverList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return approverList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// The row position doubles as the item id, since approvers carry no stable id used
			// here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Rows are inflated only when none is recycled; a reused row is overwritten below.
			if (convertView ==null)
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.approver_list_item_layout, null);
			}
			TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			CheckinLeaveOvertimeApprover approver = approverList.get(position);
			tvName.setText(approver.getNickName());
			// Status 0 is unread in gray; 1 is read, 2 rejected and 3 agreed. The text is built as
			// name + "于" + update time + the outcome, e.g. "N于T已读". Rejection is shown in red with
			// the reason and agreement in green.
			switch (approver.getApproveStatus())
			{
			case 0:
				tv_content.setText("未读");
				tv_content.setTextColor(context.getResources().getColor(R.color.gray));
				break;
			case 1:
				tv_content.setText(approver.getUser().getNickName()+"于"+approver.getUpdateTime() +"已读");
				tv_content.setTextColor(context.getResources().getColor(R.color.gray));
				break;
			case 2:
				// A null reason becomes "", so the text ends after the reason label instead of
				// showing "null".
				String s = approver.getReason() == null ? "" : approver.getReason();
				tv_content.setText(approver.getUser().getNickName()+"于"+approver.getUpdateTime() +"驳回"+"，理由:"+s);
				tv_content.setTextColor(context.getResources().getColor(R.color.red));
				break;
			case 3:
				tv_content.setText(approver.getUser().getNickName()+"于"+approver.getUpdateTime() +"同意");
				tv_content.setTextColor(context.getResources().getColor(R.color.green));
				break;
			default:
				break;
			}
			return convertView;
		}
		
	}

}
