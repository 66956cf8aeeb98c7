/*
 * Shows one chat group's profile for the groupId in the launching intent, and lets the current
 * user rename, join, leave, transfer or dismiss the group depending on their role. onCreate loads
 * the group with a blocking request. initViews binds the views, then getAllGroupMembersByGroupId
 * fetches members asynchronously and showInfos fills the screen and sets the owner/admin flags.
 * Actions that change the group broadcast CreateGroupActivity.UPDATE_GROUP, which this activity's
 * own receiver also catches to reload group and members. The do-not-disturb switch keeps RongIM's
 * local notification status in step with the server's silence flag.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Group;
import com.brabeno.app.model.GroupMember;
import com.brabeno.app.model.IdListVo;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * Implements View.OnClickListener so that a single onClick switch, keyed by view id, handles the
 * title button and every clickable row.
 */
public class GroupInfoActivity extends NormalActivity implements View.OnClickListener {
	CircleImageView groupProfile;
	TextView groupNameText;
	TextView groupTypeText;
	TextView groupMemberCountText;
	ImageButton groupMemberInfoButton;
	LinearLayout groupMemberProfileLayout;
	ImageButton addGroupMemberButton;
	TextView groupNameText2;
	TextView groupErWeiMaText;
	ImageButton groupErWeiMaButton;
	RelativeLayout myNickNameLayout;
	TextView myNickNameText;
	TextView createTimeText;
	RelativeLayout msgDisturbLayout;
	ToggleButton msgDisturbSwitch;
	RelativeLayout findChatRecordsLayout;
	RelativeLayout cleanChatRecordsLayout;
	ImageButton findChatRecordsButton;
	ImageButton cleanChatRecordsButton;
    RelativeLayout noCheckJoinGroup_layout;
    ToggleButton noCheckJoinSwitch;
	private Context mContext;
	/**
	 * Avatar side length in pixels, set by initViews from 50dp; at a display density of 2.0 this
	 * is 100 px. It is zero until initViews runs, and showInfos uses it for every member avatar.
	 */
	int wh = 0;
	/**
	 * Gap to the right of each member avatar: 10dp converted to pixels, for example 20 px at
	 * density 2.0, with the fraction dropped by the int cast.
	 */
	int marginRight = 0;
	/** 组信息 */
	private Group group;
	/**
	 * Group id from the launching intent. Every server call and every RongIM conversation call
	 * here is keyed by it, and each reload fetches the group again with it.
	 */
	private String groupId;
	/** 组成员信息 */
	private List<GroupMember> memberList = new ArrayList<GroupMember>();
	/** 我在该群组的昵称 */
	private String myAliasInGroup;
	/** 是否开启了群验证 0：否 1：是 */
	private int isAudit = 0;
	/** 是否免打扰 0：否 1：是 */
	private int msgDiatrub = 0;
	/**
	 * True only while updateMessageDistrubSwitch changes the switch in code. The switch listener
	 * then returns early instead of sending another silence update to the server.
	 */
	private boolean isRevertingDisturb = false;
	InputMethodManager imm;
    LinearLayout creator_admin_layout;
    LinearLayout join_group_layout;
    LinearLayout exit_group_layout;
    ImageButton reportButton;
    RelativeLayout workSetLayout,teachSetLayout;
    private RelativeLayout workAttendanceLayout;

    private LayoutInflater inflate;
    /**
     * Broadcast action that other screens can send. On it the receiver reloads group and members,
     * just as for an UPDATE_GROUP without the isFinish extra.
     */
    public static final String UPDATE_GROUP_MEMBER_ACTION = "com.brabeno.app.update.groupmember";
    /**
     * Dialog mode passed to showDialog for renaming the group. showDialog's OK handler tests the
     * literal 0, so the two values must stay the same.
     */
    private final int UPDATE_GROUP_INFO = 0;
    /**
     * Dialog mode for changing the user's own alias in the group; it matches the literal 1 tested
     * in showDialog.
     */
    private final int UPDATE_GROUP_MEMBER = 1;

    /**
     * Whether the server lets this user invite strangers. It stays false until the
     * isAddStrangerPermission request succeeds, so an early tap on the add button goes straight to
     * friend selection.
     */
    private boolean isAddStrangerPermission=false;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initTitle and initViews look up views by id.
		setContentView(R.layout.group_info_layout);
        // The receiver is registered before the groupId check. onDestroy's unregister therefore
        // always has a matching registration, even when the activity finishes at once because the
        // id is missing.
        registerReceiver();
		mContext = this;
        inflate = LayoutInflater.from(mContext);
		imm = (InputMethodManager) getApplicationContext().getSystemService(mContext.INPUT_METHOD_SERVICE);
        // Starts the asynchronous stranger-permission lookup early; its result is read only when
        // the add-member button is tapped.
        isAddStrangerPermission();
		initTitle();
		Intent intent = getIntent();
		groupId = intent.getStringExtra("groupId");
		// A null or empty id cannot load a group, so the user is told to reopen the screen and the
		// activity closes.
		if(groupId != null && !"".equals(groupId)){
			// Waits for the server's reply. A null result makes initViews bind the views without
			// loading members, so the screen keeps the layout's defaults.
			group = getGroupByGroupId(groupId);
			initViews();
		}else{
			ToastUtil.showS(mContext, "参数传递错误，请重新打开");
			finish();
		}
	}
    /**
     * One receiver instance listens for both the shared group-update action and this screen's
     * member-update action.
     */
    private void registerReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CreateGroupActivity.UPDATE_GROUP);
        intentFilter.addAction(UPDATE_GROUP_MEMBER_ACTION);
        registerReceiver(mBroadcastReciver, intentFilter);
    }

    /**
     * Reloads the group and its members when another action changes them. The reload runs the same
     * blocking fetch as onCreate, then initViews, which starts a new member fetch.
     */
    private class UpdateGroupReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(CreateGroupActivity.UPDATE_GROUP)){
                // A dismissal broadcast carries isFinish. Skipping the reload then avoids fetching
                // a group that no longer exists while dissmissGroup closes this screen.
                if(!intent.hasExtra("isFinish")){
                    group = getGroupByGroupId(groupId);
                    initViews();
                }
            }else if(action.equals(UPDATE_GROUP_MEMBER_ACTION)){
                group = getGroupByGroupId(groupId);
                initViews();
            }
        }
    }
	/**
	 * Asks the server whether the current user may add strangers and stores the boolean body in
	 * the field of the same name; Java keeps method and field names separate. A failure, a missing
	 * body or an unparsable reply leaves the previous value, which starts as false.
	 */
	private void isAddStrangerPermission(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET,
				"http://social.example:8080/api/social/group/stranger/allow", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject obj=new JSONObject(result);
							if(obj.has("body")){
								isAddStrangerPermission=obj.getBoolean("body");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {

					}
				});

	}
	/**
	 * Shows the back button and the white title and hides the left text label. Both views are
	 * routed to onClick, where the back button's id closes the activity.
	 */
	private void initTitle(){
		ImageButton leftButton = (ImageButton)findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView lefttextView=(TextView) findViewById(R.id.title_lefttext);
		TextView titleView = (TextView)findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		lefttextView.setVisibility(View.GONE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setTextSize(18);
		titleView.setTextColor(Color.WHITE);
		titleView.setText("圈子资料");
		leftButton.setOnClickListener(this);
		lefttextView.setOnClickListener(this);
	}
	/**
	 * Binds every view and click listener, then starts the asynchronous member fetch whose
	 * callback runs showInfos. It runs again on each reload broadcast, so it does nothing that
	 * cannot be repeated.
	 */
	private void initViews(){
		// applyDimension multiplies dp by the display density: at density 3.0, 50dp gives 150 px
		// and 10dp gives 30 px.
		wh = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		marginRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		groupProfile = (CircleImageView) findViewById(R.id.group_profile);
		groupProfile.setOnClickListener(this);
		groupNameText = (TextView) findViewById(R.id.group_name_text);
		groupTypeText = (TextView) findViewById(R.id.group_type_text);
		groupMemberCountText = (TextView) findViewById(R.id.group_member_count_txt);
		groupMemberInfoButton = (ImageButton) findViewById(R.id.group_member_info_button);
		groupMemberInfoButton.setOnClickListener(this);
		groupMemberCountText.setOnClickListener(this);
		groupMemberProfileLayout = (LinearLayout) findViewById(R.id.group_member_profile_layout);
		addGroupMemberButton = (ImageButton) findViewById(R.id.add_group_member_button);
		addGroupMemberButton.setOnClickListener(this);
		
		groupNameText2 = (TextView) findViewById(R.id.group_name_txt1);
		groupNameText2.setOnClickListener(this);
		groupErWeiMaText = (TextView) findViewById(R.id.group_erweima_txt);
		groupErWeiMaButton = (ImageButton) findViewById(R.id.group_erweima_button);
		myNickNameLayout = (RelativeLayout) findViewById(R.id.my_nick_name_in_group_layout);
		myNickNameText = (TextView) findViewById(R.id.group_nick_name_txt);
		myNickNameText.setOnClickListener(this);
		createTimeText = (TextView) findViewById(R.id.group_create_time_txt);
		msgDisturbLayout = (RelativeLayout) findViewById(R.id.msg_not_disturb_layout);
		msgDisturbSwitch = (ToggleButton) findViewById(R.id.msg_not_disturb_switch);
		findChatRecordsLayout = (RelativeLayout) findViewById(R.id.find_chat_records_layout);
		findChatRecordsButton = (ImageButton) findViewById(R.id.find_group_chat_message_button);
		cleanChatRecordsLayout = (RelativeLayout) findViewById(R.id.clean_chat_records_layout);
		cleanChatRecordsLayout.setOnClickListener(this);
		cleanChatRecordsButton = (ImageButton) findViewById(R.id.clean_group_chat_message_button);
		noCheckJoinGroup_layout=(RelativeLayout) findViewById(R.id.no_check_join_group_layout);
		noCheckJoinSwitch=(ToggleButton) findViewById(R.id.no_check_join_group_switch);
		workSetLayout=(RelativeLayout) findViewById(R.id.work_set_rl);
		teachSetLayout=(RelativeLayout) findViewById(R.id.teach_set_rl);
		workAttendanceLayout=(RelativeLayout) findViewById(R.id.work_attendance_layout);
        reportButton = (ImageButton) findViewById(R.id.report_group_button);
        creator_admin_layout= (LinearLayout) findViewById(R.id.creator_admin_layout);
        join_group_layout= (LinearLayout) findViewById(R.id.join_group_layout);
        exit_group_layout= (LinearLayout) findViewById(R.id.exit_group_layout);
		// showInfos reads group throughout, so without a loaded group the member fetch is not
		// started at all.
		if(group != null){
			getAllGroupMembersByGroupId();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case com.brabeno.app.sxsfdx.R.id.left_button:
            finish();
            break;
        case R.id.group_profile:
            // Opens the large version of the first group image only when the image array is
            // non-empty and that URL is present; otherwise the tap does nothing.
            if(group != null && group.getImage() != null && group.getImage().length > 0
                    && group.getImage()[0].getLarge().getUrl() != null){

                Uri uri=Uri.parse(group.getImage()[0].getLarge().getUrl());
                Intent intent = new Intent(context, PhotoActivity.class);
                intent.putExtra("photo", uri);
                startActivity(intent);
            }
            break;
		// Opens the member list in view-only mode (isShowCheck false); tapping the member count
		// opens the same screen.
		case R.id.group_member_info_button:
			Intent i = new Intent(this,SelectMembersActivity.class);
			i.putExtra("groupId", groupId);
            i.putExtra("isShowCheck",false);
			startActivity(i);
			break;
        case R.id.add_group_member_button:
			// Collects the current member ids, e.g. members u1 and u2 give {u1, u2}, and passes
			// them to the selection screens. onActivityResult later filters these ids out again
			// before adding anyone.
			String[] ids=new String[memberList.size()];
			for (int j=0;j<memberList.size();j++) {
				GroupMember member=memberList.get(j);
				ids[j]=member.getUserId();
			}
			// With stranger permission the user picks friends or strangers from an action sheet;
			// without it, friend selection opens directly. Both routes use request code 300, which
			// onActivityResult handles.
			if(isAddStrangerPermission){
				String[] project = { "添加圈友", "添加陌生人" };
			new AlertView("请选择操作", null, "取消", null, project, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
				@Override
				public void onItemClick(Object o, int position) {
					// Position -1 is the sheet's cancel button; positions 0 and 1 follow the order
					// of the project array.
					if (position == -1) {
						((AlertView) o).dismiss();
					} else if (position == 0) {
						Intent i = new Intent(GroupInfoActivity.this, SelectFriendsActivity.class);
						i.putExtra("fromGroup", true);
						i.putExtra("isOwnerAdmin",isAdminOrOwner);
						i.putExtra("ids",ids);
						i.putExtra("groupType",group.getType());
						i.putExtra("groupId", groupId);
						startActivityForResult(i, 300);
					} else if (position == 1) {
						Intent i = new Intent(GroupInfoActivity.this, SelectStrangersActivity.class);
						i.putExtra("fromGroup", true);
						i.putExtra("isOwnerAdmin",isAdminOrOwner);
						i.putExtra("ids",ids);
						i.putExtra("groupType",group.getType());
						i.putExtra("groupId", groupId);
						startActivityForResult(i, 300);
					}
				}
			}).show();

			}else {
				Intent intent = new Intent(this, SelectFriendsActivity.class);
				intent.putExtra("ids",ids);
				intent.putExtra("fromGroup", true);
				intent.putExtra("isOwnerAdmin",isAdminOrOwner);
				intent.putExtra("groupType",group.getType());
				intent.putExtra("groupId", groupId);
				startActivityForResult(intent, 300);
			}
			break;
		case R.id.group_member_count_txt:
			Intent i2 = new Intent(this,SelectMembersActivity.class);
			i2.putExtra("groupId", groupId);
            i2.putExtra("isShowCheck",false);
			startActivity(i2);
			break;
		case R.id.group_name_txt1:
			//修改群组名称
			for(GroupMember m : memberList){
                if(m.isOwner()){
                    if(m.getUserId().equals(AppConstants.USERINFO.getId())){
                        showDialog("请填写新的圈子名称",UPDATE_GROUP_INFO);
                        return;
                    }
                }
			}
			ToastUtil.showS(mContext, "只有圈主才可以修改圈子昵称");
			break;
		// The QR text and the QR button both open the group card screen with the loaded group
		// object.
		case R.id.group_erweima_txt:
		case R.id.group_erweima_button:
			Intent intent3 = new Intent(this,GroupCardActivity.class);
			intent3.putExtra("group", group);
			startActivity(intent3);
			break;
		case R.id.group_nick_name_txt:
			//修改群成员昵称
            showDialog("请填写新的昵称",UPDATE_GROUP_MEMBER);
			break;
		case R.id.clean_chat_records_layout:
			//清除聊天记录
			RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback<Boolean>() {
				@Override
				public void onSuccess(Boolean aBoolean) {
					ToastUtil.showS(mContext, "聊天记录已清除");
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
					ToastUtil.showS(mContext, "聊天记录清除失败");
				}
			});
			break;
		case R.id.work_set_rl: //工作应用设置
			// The group type is added only when a group has loaded. isOwner comes from the last
			// showInfos run and is false before members have loaded.
			Intent intentw=new Intent(this,WorkSetActivity.class);
			if(group!=null){
				intentw.putExtra("groupType",group.getType());
			}
			intentw.putExtra("groupId",groupId);
			intentw.putExtra("isOwner",isOwner);
			startActivity(intentw);
			break;
		case R.id.teach_set_rl://教学工具设置
			ToastUtil.showS(mContext, "待完善");
			break;
		case R.id.work_attendance_layout: //工作考勤
			Intent intentw1=new Intent(this,WorkAttendanceActivity.class);
			if(group!=null){
				intentw1.putExtra("groupType",0);
			}
			intentw1.putExtra("groupId",groupId);
			startActivity(intentw1);
			break;
        case R.id.group_report_layout:
            // checkUserState decides whether the user is logged in; logged-out users go to the
            // login screen instead of the report form.
            if (checkUserState()) {
                Intent intent_report = new Intent(context, ComplainActivity.class);
                intent_report.putExtra("reporttype", 2); //举报群
                intent_report.putExtra("reportid", groupId);
                intent_report.putExtra("module", 6);
                startActivity(intent_report);
            } else {
                startActivity(new Intent(context, LoginActivity.class));
            }
            break;
        case R.id.transfer_creator:
            //转让群主
            Intent intent1 = new Intent(this, SelectMembersActivity.class);
            intent1.putExtra("groupId", groupId);
            intent1.putExtra("isShowCheck", true);
            intent1.putExtra("isSingle", true);// 是否单选
            startActivityForResult(intent1, 500);
            break;
        case R.id.transfer_creator_exit:
            //群主离开圈子
            Intent intent2 = new Intent(this, SelectMembersActivity.class);
            intent2.putExtra("groupId", groupId);
            intent2.putExtra("isShowCheck", true);
            intent2.putExtra("isSingle", true);// 是否单选
            startActivityForResult(intent2, 600);
            break;
        // Dismissal goes through a confirmation dialog first, because the group cannot be restored
        // afterwards.
        case R.id.dismiss_group:
            //解散圈子
            new AlertDialog.Builder(mContext)
                    .setIcon(R.drawable.ic_launcher)
                    .setTitle("确定要解散该圈子吗？")
                    .setMessage("圈子一旦解散，将不能回复！")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    // 解散圈子
                                    dissmissGroup();
                                }
                            })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                }
                            }).show();
            break;
        case R.id.join_group:
            //加入圈子
            if(checkUserState()){
                // The join request message is the user's nickname followed by a fixed text; the
                // server's reply decides the outcome.
                applyGetInGroup(groupId,AppConstants.USERINFO.getNickName()+"申请加入圈子");
            }else{
                startActivity(new Intent(context,LoginActivity.class));
            }
            break;
        // Leaves without transferring anything. exitGroup's broadcast then reloads this screen
        // with the server's new membership state.
        case R.id.exit_group:
            //退出圈子
            exitGroup();
            break;
			case R.id.start_group_chat:
				// Opens the RongIM group conversation for this id, titled with the group name.
				RongIM.getInstance().startGroupChat(mContext, groupId, group.getName());
				break;
        default:
            break;
		}
	}
	/** 弹出修改昵称和群名称的对话框 */
    private void showDialog(String title,final int updateType){
        View infoView = inflate.inflate(R.layout.show_pick_scnice_dialog_layout, null);
        TextView dialogTitle=(TextView) infoView.findViewById(R.id.dialog_title);
        final EditText editText=(EditText) infoView.findViewById(R.id.edit_text);
        TextView cancelButton=(TextView) infoView.findViewById(R.id.cancel_button);
        TextView okButton=(TextView) infoView.findViewById(R.id.ok_button);
        dialogTitle.setText(title);
        final Dialog dialog = new Dialog(mContext,R.style.MyDialogStyle);
        dialog.setContentView(infoView);
        dialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name=editText.getText().toString();
                if(name!=null&&(!"".equals(name))){
                    if(updateType==0){
                        // An unchanged name is rejected without a server call. Otherwise the name
                        // is written into the group object and both name views before
                        // updateGroupInfo sends the whole object.
                        if(name.equals(group.getName())){
                            ToastUtil.showS(mContext,"请换个不同的圈子名称吧");
                        }else{
                            group.setName(name);
                            groupNameText.setText(name);
                            groupNameText2.setText(name);
                            updateGroupInfo(group);
                        }
                    }else if(updateType==1){
                        updateMyNickNameInGroup(name);
                    }
                    dialog.dismiss();
                }else{
                    ToastUtil.showS(mContext, title);
                }
            }
        });
    }
	//根据groupId去服务器获取群组信息，此处有同步
	/**
	 *
	 * @param groupId
	 * @return group 群组信息
	 */
	public Group getGroupByGroupId(String groupId){
		Group group = null;
		try{
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
			params.addQueryStringParameter("groupId",groupId);
			HttpUtils http = HttpTools.getHttpUtils();
			// sendSync waits for the reply, so the caller gets the group, or null, before it goes
			// on to initViews.
			ResponseStream rs = http.sendSync(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/group/getGroupById",params);
			if(rs != null){
				String result = rs.readString();
				JSONObject obj = new JSONObject(result);
                // Returns null unless the code is 200 and a body is present. A non-200 code gives
                // null with no message, and only a missing body produces a toast. Exceptions are
                // printed and also give null.
                if (obj.getInt("code") == 200) {
                    if(obj.has("body")){
                        group = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), Group.class);
                    }else{
						ToastUtil.showS(mContext,"无该圈子或者圈子已被解散");
                    }

                }
			}
		}catch (HttpException e){
			e.printStackTrace();
		}catch (IOException e){
			e.printStackTrace();
		}catch (JSONException e){
			e.printStackTrace();
		}
		return group;
	}

	//同步所有圈子成员
	public void getAllGroupMembersByGroupId(){
		// Shows the progress indicator; both callbacks call stopProcess, so it is dismissed on
		// success, failure or a parse error.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("groupId", groupId);
		HttpUtils http = HttpTools.getHttpUtils();
		// Sets the default cache expiry to 0 so that this GET is not answered from an earlier
		// cached reply, and a reload after a change sees the current members.
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/group/member/getAll",params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String result = responseInfo.result;
				try {
					JSONObject object = new JSONObject(result);
                    if (object.getInt("code") == 200) {
                        if(object.has("body")){
                            // Replaces the whole list, so onClick, onActivityResult and showInfos
                            // all read only the latest sync.
                            memberList = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), GroupMember.class);
                            showInfos();
                        }else{
							ToastUtil.showS(mContext,"无圈子成员");
                        }

                    } else {
                        // A non-200 code is shown with its number; the previous memberList and the
                        // screen stay as they were.
                        ToastUtil.showS(mContext, "同步圈子成员失败：" + object.getInt("code"));
                    }
				} catch (Exception e) {
					ToastUtil.showS(mContext, "同步圈子成员失败：" + e.getMessage());
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				ToastUtil.showS(mContext, "同步圈子成员失败："+s);
			}
		});
	}

    /**
     * Role flags recomputed on each showInfos run. isAdminOrOwner is set by an admin or owner
     * entry that matches the current user; isOwner only by the owner entry. Both are false until
     * members load.
     */
    boolean isAdminOrOwner;
    boolean isOwner;
	private void showInfos(){
		// Reset first so that a reload after losing a role does not keep the old flags.
		isAdminOrOwner=false;
		isOwner=false;
		for (GroupMember member : memberList) {
			if(member.isAdmin()&&member.getUserId().equals(AppConstants.USERINFO.getId())){
				isAdminOrOwner=true;
            }
			if(member.isOwner()&&member.getUserId().equals(AppConstants.USERINFO.getId())){
				isAdminOrOwner=true;
                isOwner=true;
            }
		}
		//圈子头像
		if(group.getImage()!=null&&group.getImage().length>0){
			// Uses the small image of the first entry; a group without images leaves the view
			// showing whatever it showed before.
			ImageLoader.getInstance().displayImage(group.getImage()[0].getSmall().getUrl(), groupProfile, App.getPortraitImageLoaderDisplayOpition());
		}
		//圈子名称
		groupNameText.setText(group.getName());
        groupTypeText.setVisibility(View.VISIBLE);
       // transValue, from the base class, maps the group type under key 11. An empty result means
       // no mapping was found, so the raw type string is shown instead.
       String value= transValue(11,group.getGroupType());
        if("".equals(value)){
            groupTypeText.setText(group.getGroupType());
        }else {
            groupTypeText.setText(value);
        }

		//成员个数
		groupMemberCountText.setText("共" + group.getMemberCount() + "人");
		groupNameText2.setText(group.getName());

		String timr =group.getCreateTime();
		//去掉创建时间末尾的8个字符
		createTimeText.setText(timr==null?"":timr.substring(0, timr.length()-8));

        // isAudit 0 means joining needs no check, so the switch is on; 1 means approval is
        // required, so it is off. Any other value leaves the switch as it was.
        isAudit = group.getIsAudit();
        if(isAudit == 0){
            noCheckJoinSwitch.setChecked(true);
        }else if(isAudit == 1){
            noCheckJoinSwitch.setChecked(false);
        }
        //修改群验证状态
        noCheckJoinSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    isAudit = 0;
                }else{
                    isAudit = 1;
                }
                group.setIsAudit(isAudit);
                updateGroupInfo(group);
            }
        });

		// Finds the current user's own member entry to fill the alias row and the do-not-disturb
		// state; if the user is not a member, neither is set.
		for(int i = 0; i < memberList.size(); i ++){
			GroupMember member = memberList.get(i);
			if(member.getUserId().equals(AppConstants.USERINFO.getId())){
				myAliasInGroup = member.getAlias();
				msgDiatrub = member.getSilence();
				// An empty alias falls back to the user's nickname; if the entry has no user
				// object either, the alias row keeps its previous text.
				if(myAliasInGroup != null && !"".equals(myAliasInGroup)){
					myNickNameText.setText(myAliasInGroup);
				}else{
					User u = member.getUser();
					if(u != null){
						myAliasInGroup = u.getNickName();
						myNickNameText.setText(myAliasInGroup);
					}
				}
				// Applies the server's silence value to the local RongIM conversation. A value of
				// 0 sets NOTIFY and clears the switch; any other value sets DO_NOT_DISTURB and
				// checks it, so local notifications follow the server.
				if(msgDiatrub == 0){
					msgDisturbSwitch.setChecked(false);
					RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId, Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
						@Override
						public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

						}

						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {

						}
					});
				}else{
					msgDisturbSwitch.setChecked(true);
					RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
						@Override
						public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

						}

						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {

						}
					});
				}
			}
		}
		// Each toggle by the user updates RongIM locally first and then sends the new silence
		// value. openOffMsgDistrub undoes both if the server call fails, and setting
		// isRevertingDisturb during that undo keeps this listener from sending a second request.
		msgDisturbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isRevertingDisturb) {
					return;
				}
				if (group.getIsUserInGroup() == 0) {
					ToastUtil.showS(mContext, "您不在该群，不能操作");
					if (msgDiatrub == 0) {
						msgDisturbSwitch.setChecked(false);
					} else {
						msgDisturbSwitch.setChecked(true);
					}
				}
				// Example: switching on sets msgDiatrub to 1, sets DO_NOT_DISTURB and sends "1". A
				// failed reply then calls updateMessageDistrubSwitch(1), which restores 0, NOTIFY
				// and the unchecked switch.
				if (isChecked) {
					msgDiatrub = 1;
					//打开开关
					RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
						@Override
						public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

						}

						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {

						}
					});
					openOffMsgDistrub(msgDiatrub + "");
				} else {
					msgDiatrub = 0;
					//关闭开关
					RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId, Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
						@Override
						public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

						}

						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {

						}
					});
					openOffMsgDistrub(msgDiatrub + "");
				}
			}
		});
		//展示圈子成员头像
		groupMemberProfileLayout.removeAllViews();
		if(memberList != null && memberList.size() > 0){
			for(int i = 0; i < memberList.size(); i++){
                final GroupMember member = memberList.get(i);
				CircleImageView circleImageView = new CircleImageView(mContext);
				// The tag holds the member's user id; the click handler uses the captured member
				// instead of the tag.
				circleImageView.setTag(member.getUserId());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wh, wh);
				// Top and bottom margins are raw pixels (10), while the size and the right margin
				// come from the dp conversion.
				params.setMargins(0, 10, marginRight, 10);
				circleImageView.setLayoutParams(params);
                // Starts empty and stays empty when the member has no user object, because the
                // resulting exception is caught below.
                String url = "";
                try {
                    url = member.getUser().getSmallPortrait();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ImageLoader.getInstance().displayImage(url,
                        circleImageView,
                        App.getPortraitImageLoaderDisplayOpition());
				groupMemberProfileLayout.addView(circleImageView, i);
				circleImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Logged-out users go to the login screen rather than to the member's
						// profile.
						if(!checkUserState()){
							startActivity(new Intent(context,LoginActivity.class));
						}else{
							Intent intent = new Intent(GroupInfoActivity.this, UserInfoActivity.class);
							intent.putExtra("userId", member.getUserId());
							intent.putExtra("fromSearch",true);
							startActivity(intent);
						}
					}
				});
			}
		}
        // Decides which rows the user sees. The owner gets the creator/admin controls; an admin
        // gets exit instead of join. Both get work settings, the join-verification switch and an
        // enabled add button. Other users get join or exit depending on whether the server reports
        // them as in the group, and the add button is disabled.
        if(isAdminOrOwner) {
            if(isOwner){
                creator_admin_layout.setVisibility(View.VISIBLE);
            }else{
                creator_admin_layout.setVisibility(View.GONE);
                exit_group_layout.setVisibility(View.VISIBLE);
                join_group_layout.setVisibility(View.GONE);
            }
            if(group.getType()!=3||group.getType()!=4){
                workSetLayout.setVisibility(View.VISIBLE);
            }
            workAttendanceLayout.setVisibility(View.GONE);
            teachSetLayout.setVisibility(View.GONE);
            noCheckJoinGroup_layout.setVisibility(View.VISIBLE);
            findChatRecordsLayout.setVisibility(View.GONE);
            addGroupMemberButton.setEnabled(true);
        }else {
            addGroupMemberButton.setEnabled(false);
            creator_admin_layout.setVisibility(View.GONE);
            noCheckJoinGroup_layout.setVisibility(View.GONE);
            workSetLayout.setVisibility(View.GONE);
            workAttendanceLayout.setVisibility(View.GONE);
            teachSetLayout.setVisibility(View.GONE);
            // getIsUserInGroup 0 hides every member-only row and shows join; 1 shows exit,
            // do-not-disturb and clear history. Any other value changes none of these rows.
            if(group.getIsUserInGroup()==0){
                join_group_layout.setVisibility(View.VISIBLE);
                myNickNameLayout.setVisibility(View.GONE);
                msgDisturbLayout.setVisibility(View.GONE);
                findChatRecordsLayout.setVisibility(View.GONE);
                cleanChatRecordsLayout.setVisibility(View.GONE);
                exit_group_layout.setVisibility(View.GONE);
            }else if(group.getIsUserInGroup()==1){
                exit_group_layout.setVisibility(View.VISIBLE);
                myNickNameLayout.setVisibility(View.GONE);
                join_group_layout.setVisibility(View.GONE);
                msgDisturbLayout.setVisibility(View.VISIBLE);
                findChatRecordsLayout.setVisibility(View.GONE);
                cleanChatRecordsLayout.setVisibility(View.VISIBLE);
            }
        }
        // A logged-out user never sees the attendance row, whatever their role.
        if(!checkUserState()){
            workAttendanceLayout.setVisibility(View.GONE);
        }
	}
    /** 添加群成员 */
    private void addFriendsToGroup(String friendIds) {
        // Posts the ids as a JSON IdListVo body to add members, with the current user as memberId.
        // A comma string is split, so "a,c," gives [a, c] because String.split drops trailing
        // empty strings; a string with no comma becomes a one-element list. An empty string sends
        // no body.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("memberId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("groupId", groupId);
        try {
            if (!TextUtils.isEmpty(friendIds)) {
                IdListVo vo = new IdListVo();
                if (friendIds.contains(",")) {
                    vo.setIdList(Arrays.asList(friendIds.split(",")));
                } else {
                    vo.setIdList(Arrays.asList(new String[]{friendIds}));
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
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/social/group/member/addList",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject object = new JSONObject(result);
                            // Code 10509 is shown to the user as "already a member". Only 200
                            // broadcasts UPDATE_GROUP, which reloads this screen through its own
                            // receiver.
                            if (object.getInt("code") == 200) {
								ToastUtil.showS(mContext, "加入圈子成功");
                                //刷新成员界面
                                Intent intent = new Intent();
                                intent.setAction(CreateGroupActivity.UPDATE_GROUP);
                                sendBroadcast(intent);
                            } else if (object.getInt("code") == 10509) {
                                ToastUtil.showS(mContext, "用户已经是圈子成员");
                            } else {
                                ToastUtil.showS(mContext, "加入圈子失败");
                            }
                        } catch (Exception e) {
                            ToastUtil.showS(mContext, "加入圈子失败:" + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(mContext, "加入圈子失败：" + s);
                    }
                });
    }
	
    /** 选择联系人完成后的操作 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles the selection results. Code 300 with RESULT_OK adds the chosen friends. Codes
		// 500 and 600 with result code 1001 transfer ownership, and 600 also exits. Code 300 with
		// 301 only triggers a reload.
		super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 300 && resultCode == Activity.RESULT_OK){
            //添加群成员
            String friendIds = data.getStringExtra("friendIds");
            if (friendIds != null && !"".equals(friendIds)) {
                // temp is a modifiable copy. Arrays.asList returns a fixed-size list whose remove
                // throws, so ids is only read while temp is trimmed.
                List<String> temp = new ArrayList<String>();
                String[] strIds = friendIds.split(",");
                List<String> ids = Arrays.asList(strIds);
                for (int m = 0; m < strIds.length; m++) {
                    temp.add(strIds[m]);
                }
                //去掉已经是圈子成员的人
                for (int i = 0; i < ids.size(); i++) {
                    String id = ids.get(i);
                    for (int j = 0; j < memberList.size(); j++) {
                        if (id.equals(memberList.get(j).getUserId())) {
                            temp.remove(id);
                            Log.i("remove", id);
                            Log.i("ids", ids.toString());
                        }
                    }
                }
                if (temp.size() > 0) {
                    // Joins the remaining ids with a trailing comma, e.g. "u1,u3,"; the split in
                    // addFriendsToGroup drops the empty last piece.
                    StringBuffer buffer = new StringBuffer();
                    for (String memberId : temp) {
                        buffer.append(memberId + ",");
                    }
                    Log.i("ids", buffer.toString());

                    addFriendsToGroup(buffer.toString());
                }
            }
        }else if(requestCode == 500 && resultCode == 1001){
            /** 转让群主 */
            String friendIds = data.getStringExtra("friendIds");
            // friendIds holds the single chosen member's id, and name is that member's display
            // name, used in the success toast.
            String name = data.getStringExtra("name");
            transferOwner(friendIds,name);
        }else if(requestCode == 600 && resultCode == 1001){
            /** 转让群主并退出群 */
            String friendIds = data.getStringExtra("friendIds");
            String name = data.getStringExtra("name");
            //group/ownerExit 使用此接口
            transferOwnerAndExit(friendIds,name);
        }
       else if (requestCode == 300 && resultCode == 301) {
            Intent intent = new Intent();
            intent.setAction(CreateGroupActivity.UPDATE_GROUP);
            sendBroadcast(intent);

        }
	}
	
	/**
	 * Sends the whole group object as JSON, with the current user as adminId; both renaming and
	 * the join-verification switch use it. Success broadcasts UPDATE_GROUP with the group
	 * attached, which also reloads this screen.
	 */
	private void updateGroupInfo(final Group gp){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("adminId", AppConstants.USERINFO.getId());
		try {
			String json = JSONBuilder.getBuilder().toJson(gp);
			StringEntity entity = new StringEntity(json,"utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.PUT, "http://social.example:8080/api/social/group/updateGroup",
				params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						Log.d("info", "updateGroupInfo**************************"+result);
						try {
							JSONObject object = new JSONObject(result);
                            if (object.getInt("code") == 200) {
                                ToastUtil.showS(mContext, "更新圈子信息成功");
                                //更新列表
                                Intent intent = new Intent();
                                intent.putExtra("group",group);
                                intent.setAction(CreateGroupActivity.UPDATE_GROUP);
                                sendBroadcast(intent);
                            } else {
								// A non-200 reply shows the server's code and message text
								// together.
								showCustomToast(object.optInt("code") + " "+object.optString("message"));
                            }
						} catch (Exception e) {
                            ToastUtil.showS(mContext, "更新圈子信息失败：" + e.getMessage());
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
                        ToastUtil.showS(mContext, "更新圈子信息失败："+s);
					}
				});
	}
	/**
	 * Sends the new alias; the alias row changes only after a 200 reply.
	 */
	private void updateMyNickNameInGroup(final String alias){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("memberId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("groupId", groupId);
		params.addQueryStringParameter("alias", alias);
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.PUT, "http://social.example:8080/api/social/group/member/updateAlias",params,new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("code") == 200) {
								ToastUtil.showS(mContext, "修改圈子昵称成功");
								myNickNameText.setText(alias);
							} else {
                                ToastUtil.showS(mContext, "修改圈子昵称失败：" + jsonObject.getInt("code"));
							}
						} catch (Exception e) {
							ToastUtil.showS(mContext, e.getMessage());
						}
					}
					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						ToastUtil.showS(mContext, "修改圈子昵称失败："+s);
					}
				});
	}
	/** 是否免打扰 0:不免打扰 1：免打扰  */
	private void openOffMsgDistrub(final String silence){
		// silence is "0" or "1", built from msgDiatrub by the switch listener. Any failure,
		// whether a non-200 code, an unparsable reply or a transport error, calls
		// updateMessageDistrubSwitch with that value to undo the toggle.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("memberId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("groupId", groupId);
		params.addQueryStringParameter("silence", silence);
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.PUT, "http://social.example:8080/api/social/group/member/updateSilence",params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("code") == 200) {
                                ToastUtil.showS(mContext, "设置成功");
                            } else {
                                ToastUtil.showS(mContext, "设置失败:" + jsonObject.getInt("code") + "="+jsonObject.getInt("message"));
                                updateMessageDistrubSwitch(Integer.parseInt(silence));
                            }
						} catch (Exception e) {
                            ToastUtil.showS(mContext, "设置失败:" + e.getMessage());
                            updateMessageDistrubSwitch(Integer.parseInt(silence));
						}
					}
					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
                        ToastUtil.showS(mContext, "设置失败:" + s);
                        updateMessageDistrubSwitch(Integer.parseInt(silence));
					}
				});
	}
    /**
     * Undoes the switch after a failed silence update, where state is the value that failed. A
     * failed 0 restores 1, DO_NOT_DISTURB and a checked switch; a failed 1 restores 0, NOTIFY and
     * an unchecked switch.
     */
    private void updateMessageDistrubSwitch(int state){
        if(state==0){
            msgDiatrub = 1;
            // The flag wraps setChecked so the switch listener ignores this change. Without it the
            // undo would send a new update, which could fail and undo again.
            isRevertingDisturb = true;
            msgDisturbSwitch.setChecked(true);
            isRevertingDisturb = false;
            //打开开关
            RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }else{
            msgDiatrub = 0;
            isRevertingDisturb = true;
            msgDisturbSwitch.setChecked(false);
            isRevertingDisturb = false;
            //关闭开关
            RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId, Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }
    /** 直接退出群组 */
    private void exitGroup(){
        // Removes the current user from the group. Success broadcasts UPDATE_GROUP, so the screen
        // reloads with the server's new membership state while the activity stays open.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("memberId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("groupId", groupId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.DELETE, "http://social.example:8080/api/social/group/memberExit", params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.getInt("code") == 200){
                        ToastUtil.showS(mContext, "成功退出该圈子");
                        Intent intent = new Intent();
                        intent.setAction(CreateGroupActivity.UPDATE_GROUP);
                        sendBroadcast(intent);
                    }else{
                        ToastUtil.showS(mContext,"退出圈子失败:"+jsonObject.getInt("code"));
                    }
                } catch (Exception e) {
                    ToastUtil.showS(mContext,"退出圈子失败:"+e.getMessage());
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(mContext,"退出圈子失败:"+s);
            }
        });
    }
    /** 申请加入某群组 */
    private void applyGetInGroup(String groupId,String message){
        // Sends a join request with the given message and shows no progress indicator. A 200 reply
        // broadcasts UPDATE_GROUP, other codes show the server's code and message, and an
        // unparsable reply is only printed.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("groupId",groupId);
        params.addQueryStringParameter("message",message);
        http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/social/group/member/request", params,new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info","group apply get in***"+responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if(obj.optInt("code")==200){
                        ToastUtil.showL(context,"已提交申请");
                        Intent intent = new Intent();
                        intent.setAction(CreateGroupActivity.UPDATE_GROUP);
                        sendBroadcast(intent);
                    }else{
                        ToastUtil.showL(context,obj.optInt("code")+"  "+obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showL(context,"操作失败，请稍后重试");
            }
        });
    }


    /**
     * Hands group ownership to memberId while the current user stays in the group. Success
     * broadcasts UPDATE_GROUP, so the reload recomputes the role flags from the new member list.
     */
    private void transferOwner(String memberId,final String memberName){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("ownerId",AppConstants.USERINFO.getId());
        params.addQueryStringParameter("memberId", memberId);
        params.addQueryStringParameter("groupId",groupId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.PUT, "http://social.example:8080/api/social/group/member/transferOwnership", params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.getInt("code") == 200){
                        ToastUtil.showS(mContext, memberName+"已任命为新的圈主");
                        Intent intent = new Intent();
                        intent.setAction(CreateGroupActivity.UPDATE_GROUP);
                        sendBroadcast(intent);
                    }else{
                        ToastUtil.showS(mContext,"转让圈主失败:"+jsonObject.getInt("code"));
                    }
                } catch (Exception e) {
                    ToastUtil.showS(mContext,"转让圈主失败:"+e.getMessage());
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(mContext,"转让圈主失败:"+s);
            }
        });
    }
    /** 转让圈主并退出圈子 */
    private void transferOwnerAndExit(String memberId,String memberName){
        // Transfers ownership to memberId, sent as transferId, and removes the current user in the
        // same request; success broadcasts UPDATE_GROUP to reload.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("ownerId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("transferId", memberId);
        params.addQueryStringParameter("groupId", groupId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.DELETE, "http://social.example:8080/api/social/group/ownerExit", params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.getInt("code") == 200){
                        ToastUtil.showS(mContext, "您已退出该圈子，"+memberName+"为新圈主");
                        Intent intent = new Intent();
                        intent.setAction(CreateGroupActivity.UPDATE_GROUP);
                        sendBroadcast(intent);
                    }else{
                        ToastUtil.showS(mContext,"转让圈主并退出圈子失败:"+jsonObject.getInt("code"));
                    }
                } catch (Exception e) {
                    ToastUtil.showS(mContext,"转让圈主并退出圈子失败:"+e.getMessage());
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(mContext,"转让圈主并退出圈子失败:"+s);
            }
        });
    }
    /** 解散圈子 */
    private void dissmissGroup(){
        // Deletes the group after the user has confirmed. On success the broadcast carries
        // isFinish, so this activity's receiver skips the reload, and the activity finishes.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("ownerId",AppConstants.USERINFO.getId());
        params.addQueryStringParameter("groupId",groupId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.DELETE, "http://social.example:8080/api/social/group/dismiss", params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.getInt("code") == 200){
                        ToastUtil.showS(mContext, "解散圈子成功");
                        Intent intent = new Intent();
                        intent.putExtra("isFinish",true);
                        intent.setAction(CreateGroupActivity.UPDATE_GROUP);
                        sendBroadcast(intent);
                        GroupInfoActivity.this.finish();

                    }else{
                        ToastUtil.showS(mContext,"解散圈子失败:"+jsonObject.getInt("code"));
                    }
                } catch (Exception e) {
                    ToastUtil.showS(mContext,"解散圈子失败:"+e.getMessage());
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(mContext, "解散圈子失败:" + s);
            }
        });
    }
    /**
     * Created when the activity object is constructed, so it already exists when onCreate
     * registers it, even though it is declared at the end of the class.
     */
    private UpdateGroupReceiver  mBroadcastReciver=new UpdateGroupReceiver();
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate always registers; left registered, it would keep
        // getting broadcasts after the activity is destroyed.
        if(mBroadcastReciver!=null){
            unregisterReceiver(mBroadcastReciver);
        }
    }


}
