/*
 * Shows one dormitory bed occupant's details in a window sized to part of the screen, and offers
 * actions on that student. onCreate sizes the window, reads the choice status, bed item and
 * student id from the intent, and checks two permissions. Each onResume then fetches either the
 * locked-bed student (choice status 2) or the person detail by student id, and the response fills
 * the views through freshViews or showDatas. Those fills set the shared fields userId, name, ifDon
 * and changeRecordCount. onClick reads them to build the action menu, open the message screen or
 * call setDon, and a successful setDon updates ifDon and the tvIfDon label.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStudent;
import com.brabeno.app.activity.CollegeApartment.changeRoom.ChangeRoomRecord;
import com.brabeno.app.activity.CollegeApartment.changeRoom.HandChangeRoom;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.PersonDetail;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.HandRetreatRoom;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomDetial;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PaperSendActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * context, showProcess, stopProcess, showCustomToast, dialTelephone, judgePermission and the base
 * onClick are not declared here, so they come through NormalActivity.
 */
public class FloorRoomSimpleDetialActivity extends NormalActivity {
	/**
	 * These fields are package-private so the binder in this package can assign them; they are
	 * null until ButterKnife.bind runs in onCreate.
	 */
	@Bind(R.id.title_name)
	TextView titleTxt;

	@Bind(R.id.floor_room_user_icon)
	ImageView floorRoomUserIcon;
	@Bind(R.id.if_don)
	TextView tvIfDon;
	@Bind(R.id.floor_room_user_jibie)
	TextView floorRoomUserJibie;
	@Bind(R.id.floor_room_user_jiguan)
	TextView floorRoomUserJiguan;
	@Bind(R.id.floor_room_user_name)
	TextView floorRoomUserName;
	@Bind(R.id.floor_room_send_paper)
	TextView btnSendPaper;
	@Bind(R.id.floor_room_user_sex)
	TextView floorRoomUserSex;
	@Bind(R.id.floor_room_user_fee_state)
	TextView floorRoomUserFeeState;
	@Bind(R.id.floor_room_user_college_no)
	TextView floorRoomUserCollegeNo;
	@Bind(R.id.floor_room_user_birth)
	TextView floorRoomUserBirth;
	@Bind(R.id.floor_room_user_phone)
	TextView floorRoomUserPhone;
	@Bind(R.id.floor_room_user_call_phone)
	LinearLayout floorRoomUserCallPhone;
	@Bind(R.id.floor_simple_phone_layout)
	LinearLayout floorSimplePhoneLayout;
	@Bind(R.id.floor_room_user_unit)
	TextView floorRoomUserUnit;
	@Bind(R.id.floor_room_user_major)
	TextView floorRoomUserMajor;
	@Bind(R.id.floor_room_user_grade_class)
	TextView floorRoomUserGradeClass;
	@Bind(R.id.floor_room_user_from)
	TextView floorRoomUserFrom;
	@Bind(R.id.floor_room_user_detial)
	TextView floorRoomUserDetial;
	@Bind(R.id.floor_room_user_more)
	TextView floorRoomUserMore;
	@Bind(R.id.ll_btn_more)
	LinearLayout llBtnMore;
	@Bind(com.brabeno.app.sxsfdx.R.id.left_button)
	ImageButton leftButton;
	@Bind(R.id.tvGoTime)
	TextView tvGoTime;
	@Bind(R.id.goTimeLayout)
	LinearLayout goTimeLayout;

	/**
	 * The bed passed under "item". getLookRoom and freshViews read it without a check, so the
	 * choiceStatus 2 path needs it present.
	 */
	private BedList bedListBean;
	/**
	 * Comes from the intent or, when empty, is filled in onResume from the bed's student. It keys
	 * the detail request, every menu action and setDon.
	 */
	private String studentId;
	private int choiceStatus;//2-在线选房锁定床位
	/**
	 * Both flags are set once in onCreate from permission checks and decide whether the bed
	 * adjustment and move-out entries appear in the menu.
	 */
	private boolean isChangeRoom = false;
	private boolean isRetreatRoom = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.floor_room_gridview_item_layout);
		// Must come after setContentView so the ids can be found, and before initView, which sets
		// listeners on the bound views.
		ButterKnife.bind(this);
		//设置宽，高，透明度
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();  // 获取屏幕宽、高用
		WindowManager.LayoutParams p = getWindow().getAttributes();  // 获取对话框当前的参数值
		// On a 1080x1920 display this gives height (int)(1920*0.8)=1536 and width
		// (int)(1080*0.9)=972.
		p.height = (int) (d.getHeight() * 0.8);   // 高度设置为屏幕的0.8
		p.width = (int) (d.getWidth() * 0.9);    // 宽度设置为屏幕的0.9
		p.alpha = 1.0f;      // 设置本身透明度
		p.dimAmount = 0.0f;      // 设置黑暗度
		getWindow().setAttributes(p);     // 设置生效
		getWindow().setGravity(Gravity.CENTER);
		setFinishOnTouchOutside(true);
		// The default is -1 when the extra is absent, so only an explicit 2 selects the locked-bed
		// request in onResume.
		choiceStatus=getIntent().getIntExtra("choiceStatus",-1);
		bedListBean = (BedList)getIntent().getSerializableExtra("item");
		studentId=getIntent().getStringExtra("studentId");
		// Permissions are read only here, not on each resume.
		isChangeRoom=judgePermission(ResourceId.APARTMENT_ROOM_CHANGE_APPROVE_OPERATE);
		isRetreatRoom=judgePermission(ResourceId.APARTMENT_ENTRANCE_REVERT_OPERATE);
		initView();
	}

	/**
	 * Fills the views from a locked-bed response. It reads student fields from the nested
	 * OrganStudentBean and leaves name, ifDon and changeRecordCount untouched, so the menu
	 * afterwards offers only the set entry plus the permission entries.
	 */
	private void freshViews(BedStudent bedStudentBean) {
		if(!TextUtils.isEmpty(bedListBean.getBedNum())){
			titleTxt.setVisibility(View.VISIBLE);
			titleTxt.setTextColor(Color.WHITE);
			// The label 床位号 ("bed number") is prefixed here, while showDatas shows the bare bed
			// number.
			titleTxt.setText("床位号"+bedListBean.getBedNum() );
		}
		if(bedStudentBean!=null){
			// Kept in the shared field so the send-paper click can pass it on; the button is shown
			// only when it is non-empty.
			userId=bedStudentBean.getUserId();

			if(!TextUtils.isEmpty(userId)){
				btnSendPaper.setVisibility(View.VISIBLE);
			}
			final OrganStudentBean studentBean=bedStudentBean.getOrganStudentBean();
			if(studentBean!=null){
				if(!TextUtils.isEmpty(studentBean.getTelephone())){
					floorSimplePhoneLayout.setVisibility(View.VISIBLE);
					floorRoomUserPhone.setText(studentBean.getTelephone());
					// The listener captures studentBean, so a tap dials the number from this
					// response.
					floorSimplePhoneLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialTelephone(studentBean.getTelephone());
						}
					});
				}else{
					// Cleared so a number from an earlier fill is not left in a hidden row.
					floorRoomUserPhone.setText("");
					floorSimplePhoneLayout.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(studentBean.getImageUrl())) {
					ImageLoader.getInstance().displayImage(studentBean.getImageUrl(), floorRoomUserIcon, App.getPortraitImageLoaderDisplayOpition());
				}
				if(!TextUtils.isEmpty(studentBean.getBirthday())){
					floorRoomUserBirth.setText(studentBean.getBirthday());
				}else{
					// Nothing in this class sets these detail rows back to VISIBLE, so a row
					// hidden once stays hidden even if a later response has a value.
					floorRoomUserBirth.setVisibility(View.GONE);
				}
				if(!TextUtils.isEmpty(studentBean.getName())){
					floorRoomUserName.setText(studentBean.getName());
				}else{
					floorRoomUserName.setVisibility(View.GONE);
				}
				// A sex code of 0 shows 男 (male), and any other value shows 女 (female).
				if(Integer.valueOf(studentBean.getSex()) == 0){
					floorRoomUserSex.setText("男");
				}else{
					floorRoomUserSex.setText("女");
				}
				if(!TextUtils.isEmpty(studentBean.getStudentNo())){
					floorRoomUserCollegeNo.setText(studentBean.getStudentNo());
				}else{
					floorRoomUserCollegeNo.setVisibility(View.GONE);
				}
				// The organization is null-checked before its name is read.
				if(studentBean.getOrganization()!=null&&!TextUtils.isEmpty(studentBean.getOrganization().getName())){
					floorRoomUserUnit.setText(studentBean.getOrganization().getName());
				}else{
					floorRoomUserUnit.setVisibility(View.GONE);
				}
				if(!TextUtils.isEmpty(studentBean.getProgram())){
					floorRoomUserMajor.setText(studentBean.getProgram());
				}else{
					floorRoomUserMajor.setVisibility(View.GONE);
				}
				String gradeClass = TextUtils.isEmpty(studentBean.getGradeName()) ? "" : studentBean.getGradeName();
				// With grade "2016" and class "Class 3" this gives "2016Class 3". With only the
				// class it gives "Class 3". With both empty it gives "" and the row is hidden.
				gradeClass = TextUtils.isEmpty(studentBean.getClassRealName()) ? gradeClass + "" : gradeClass + studentBean.getClassRealName();
				if(!TextUtils.isEmpty(gradeClass)){
					floorRoomUserGradeClass.setText(gradeClass);
				}else{
					floorRoomUserGradeClass.setVisibility(View.GONE);
				}
				if(!TextUtils.isEmpty(studentBean.getSourcePlace())){
					floorRoomUserFrom.setText(studentBean.getSourcePlace());
				}else {
					floorRoomUserFrom.setVisibility(View.GONE);
				}
				if(!TextUtils.isEmpty(studentBean.getNativePlace())){
					floorRoomUserJiguan.setText(studentBean.getNativePlace());
				}else{
					floorRoomUserJiguan.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Asks the server for the student holding this locked bed, using the logged-in user's id,
	 * college and token plus bedId, and passes the mapped body to freshViews.
	 */
	@SuppressWarnings("rawtypes")
	private void getLookRoom() {
		// Each handled outcome in the callback calls stopProcess to close this indicator.
		showProcess();
		String mySendNoteUrl =  "http://campus-api.example:8080/api/app/apartment/onLineChoiceRoom/getLockBedStudent";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("bedId",bedListBean.getId());

		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> response) {
				try{
					String result=response.result.toString();
					JSONObject object = new JSONObject(result);
					// Only code 200 counts as success. Anything else goes to the message branch
					// below.
					if (object != null&& object.has("code") && object.optInt("code")==200) {
						if(object.has("body")){
							JSONObject body=object.getJSONObject("body");
							// JSONBuilder maps the body to BedStudent. A null result leaves the
							// views unchanged.
							BedStudent bedStudentBean=JSONBuilder.getBuilder().jsonToObject(body.toString(),BedStudent.class);
							if(bedStudentBean!=null){
								freshViews(bedStudentBean);
							}
						}else{
							// A 200 reply without a body shows "no more data".
							showCustomToast("没有更多数据了");
						}
					} else {
						// When the reply carries both fields, it is shown as "code : message", for
						// example "500 : error". Otherwise a generic retry text appears.
						if (object != null && object.has("code")
								&& object.has("message")) {
							showCustomToast(object.optInt("code") + " : "
									+ object.optString("message"));
						} else {
							showCustomToast("发送失败，稍后请重试");
						}
					}
					stopProcess();
				}catch (JSONException e) {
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
	 * Fetches the person detail for studentId. It handles code and body like getLookRoom, but
	 * stores userId and hands the result to showDatas.
	 */
	private void getSimpleDetial(){
		showProcess();
		String mySendNoteUrl =  "http://campus-api.example:8080/api/app/houseManage/getPersonDetail";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("studentId",studentId);

		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> response) {
				try{
					String result=response.result.toString();
					JSONObject object = new JSONObject(result);
					if (object != null&& object.has("code") && object.optInt("code")==200) {
						if(object.has("body")){
							JSONObject body=object.getJSONObject("body");
							final PersonDetail personDetail=JSONBuilder.getBuilder().jsonToObject(body.toString(),PersonDetail.class);
							if(personDetail!=null){
								// userId is stored before showDatas so the send-paper button works
								// as soon as it is shown.
								userId=personDetail.getUserId();
								if(!TextUtils.isEmpty(userId)){
									btnSendPaper.setVisibility(View.VISIBLE);
								}
								showDatas(personDetail);
							}
						}else{
							showCustomToast("没有更多数据了");
						}
					} else {
						if (object != null && object.has("code")
								&& object.has("message")) {
							showCustomToast(object.optInt("code") + " : "
									+ object.optString("message"));
						} else {
							showCustomToast("发送失败，稍后请重试");
						}
					}
					stopProcess();
				}catch (JSONException e) {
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
	 * Fills the views from a person detail and sets the name, changeRecordCount and ifDon fields
	 * that onClick reads.
	 */
	private void showDatas(final PersonDetail personDetail) {
		// The leave-date row appears only when ifRetreat is 1 and goWhere is 2. The text after the
		// label is empty when goTime is empty.
		if(personDetail.getIfRetreat()==1&&personDetail.getGoWhere()==2){
			goTimeLayout.setVisibility(View.VISIBLE);
			tvGoTime.setText("已办理毕业手续，离校日期："+(!TextUtils.isEmpty(personDetail.getGoTime())?personDetail.getGoTime():""));
			if(!TextUtils.isEmpty(personDetail.getRetreatId())){
				floorRoomUserMore.setOnClickListener(null);
				floorRoomUserMore.setText("离校退宿详情");
				// Replacing the listener means a tap on floorRoomUserMore opens RetreatRoomDetial,
				// and onClick's action-menu branch no longer runs for that view.
				floorRoomUserMore.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								RetreatRoomDetial.class);
						intent.putExtra("retreatId", personDetail.getRetreatId());
						startActivity(intent);
					}
				});
			}
		}
		if(!TextUtils.isEmpty(personDetail.getBedNum())){
			titleTxt.setVisibility(View.VISIBLE);
			titleTxt.setTextColor(Color.WHITE);
			titleTxt.setText(personDetail.getBedNum() );
		}
		if(!TextUtils.isEmpty(personDetail.getPhone())){
			floorSimplePhoneLayout.setVisibility(View.VISIBLE);
			floorRoomUserPhone.setText(personDetail.getPhone());
			floorSimplePhoneLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialTelephone(personDetail.getPhone());
				}
			});
		}else{
			floorRoomUserPhone.setText("");
			floorSimplePhoneLayout.setVisibility(View.GONE);
		}
		if (personDetail!=null&& !TextUtils.isEmpty(personDetail.getImageUrl())) {
			ImageLoader.getInstance().displayImage(personDetail.getImageUrl(), floorRoomUserIcon, App.getPortraitImageLoaderDisplayOpition());
		}
		if(!TextUtils.isEmpty(personDetail.getBirthday())){
			floorRoomUserBirth.setText(personDetail.getBirthday());
		}else{
			floorRoomUserBirth.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(personDetail.getName())){
			floorRoomUserName.setText(personDetail.getName());
			// Cached for the change-record screen. It is set only when non-empty, so an earlier
			// name is kept otherwise.
			name=personDetail.getName();
		}else{
			floorRoomUserName.setVisibility(View.GONE);
		}
		// A null sex shows empty text instead of hiding the row.
		if(personDetail.getSex()!=null){
			if(Integer.valueOf(personDetail.getSex()) == 0){
				floorRoomUserSex.setText("男");
			}else{
				floorRoomUserSex.setText("女");
			}

		}else{
			floorRoomUserSex.setText("");
		}
		if(!TextUtils.isEmpty(personDetail.getStudentNo())){
			floorRoomUserCollegeNo.setText(personDetail.getStudentNo());
		}else{
			floorRoomUserCollegeNo.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(personDetail.getFaculty())){
			floorRoomUserUnit.setText(personDetail.getFaculty());
		}else{
			floorRoomUserUnit.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(personDetail.getProgramName())){
			floorRoomUserMajor.setText(personDetail.getProgramName());
		}else{
			floorRoomUserMajor.setVisibility(View.GONE);
		}
		String gradeClass = TextUtils.isEmpty(personDetail.getGradeName()) ? "" : personDetail.getGradeName();
		gradeClass = TextUtils.isEmpty(personDetail.getClassRealName()) ? gradeClass + "" : gradeClass + personDetail.getClassRealName();
		if(!TextUtils.isEmpty(gradeClass)){
			floorRoomUserGradeClass.setText(gradeClass);
		}else{
			floorRoomUserGradeClass.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(personDetail.getSourcePlace())){
			floorRoomUserFrom.setText(personDetail.getSourcePlace());
		}else {
			floorRoomUserFrom.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(personDetail.getNativePlace())){
			floorRoomUserJiguan.setText(personDetail.getNativePlace());
		}else{
			floorRoomUserJiguan.setVisibility(View.GONE);
		}

		// A count above zero adds a menu entry with the count, for example 3 gives 变更记录(3).
		changeRecordCount=personDetail.getChangeRecordCount();
		// Only the value 1 has an effect: the flag and label are set here but never cleared;
		// clearing happens only in setDon.
		if(personDetail.getIfDon()==1){
			tvIfDon.setVisibility(View.VISIBLE);
			ifDon=true;
		}
	}

	private boolean ifDon=false;
	private int changeRecordCount=0;
	private String name="";
	/**
	 * Runs on every return to this screen, so the data reloads after any screen started from here
	 * finishes.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Choice status 2 loads the locked-bed student. Otherwise studentId is used, or taken from
		// the bed's student. If both are empty, no request is sent.
		if(choiceStatus==2){
			getLookRoom();
		}else{
			if(!TextUtils.isEmpty(studentId)){
				getSimpleDetial();
			}else if(bedListBean!=null&&bedListBean.getBedStudent()!=null){
				// Once filled here, studentId stays set, so later resumes take the first branch.
				studentId=bedListBean.getBedStudent().getStudentId();
				if(!TextUtils.isEmpty(studentId)){
					getSimpleDetial();
				}
			}
		}

	}

	/**
	 * Most taps go to this activity's onClick. A tap on the name instead shows its text as a
	 * toast.
	 */
	private void initView() {
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		titleTxt.setOnClickListener(this);
		floorRoomUserCallPhone.setOnClickListener(this);
		floorRoomUserDetial.setOnClickListener(this);
		llBtnMore.setVisibility(View.VISIBLE);
		floorRoomUserMore.setOnClickListener(this);
		
		floorRoomUserName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showCustomToast(floorRoomUserName.getText().toString());

			}
		});

		btnSendPaper.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the tap first. Views are then matched by identity against the
		// bound fields.
		super.onClick(v);
		if(v==floorRoomUserDetial||v==titleTxt){
			// studentId is preferred, then the bed's student id. If both are empty, the intent
			// carries only the bed.
			Intent intent = new Intent(this, StudentDetialActivity.class);
			intent.putExtra("bedListBean", bedListBean);
			if(!TextUtils.isEmpty(studentId)){
				intent.putExtra("studentId", studentId);
			}else if(bedListBean!=null&&bedListBean.getBedStudent()!=null){
				if(!TextUtils.isEmpty(bedListBean.getBedStudent().getStudentId())){
					intent.putExtra("studentId", bedListBean.getBedStudent().getStudentId());
				}
			}
			startActivity(intent);
		}else if(v==leftButton){
			finish();
		}else if(v==floorRoomUserMore){
			// Entries are added in a fixed order: set or cancel first, then the record count, then
			// the permission entries. With ifDon false, a count of 2 and both permissions, the
			// menu is 设为室长, 变更记录(2), 床位调整, 办理退宿.
			List<String> menulist=new ArrayList<String>();
			if(ifDon){
				menulist.add("取消室长");
			}else{
				menulist.add("设为室长");
			}
			if(changeRecordCount>0){
				menulist.add("变更记录("+changeRecordCount+")");
			}
			if(isChangeRoom){
				menulist.add("床位调整");
			}
			if(isRetreatRoom){
				menulist.add("办理退宿");
			}

			// Copied to an array because AlertView takes a String[] and the listener below indexes
			// the same array.
			final String[] menu=new String[menulist.size()];
			for(int i=0;i<menu.length;i++){
				menu[i]=menulist.get(i);
			}
			OnItemClickListener listener = new OnItemClickListener() {
				@Override
				public void onItemClick(Object o, int position) {
					// Position -1 does nothing. Other positions are matched by label text, so the
					// labels here must equal those added to menulist.
					if (position != -1) {
						String btn = menu[position];
						if(btn.equals("取消室长")){
							setDon(false,studentId);
						}else if(btn.equals("设为室长")){
							setDon(true,studentId);
						}else if(btn.startsWith("变更记录")){
							Intent intent = new Intent(context,ChangeRoomRecord.class);
							intent.putExtra("studentId", studentId);
							if(!TextUtils.isEmpty(name)){
								intent.putExtra("name",name);
							}
							startActivity(intent);
						}else if(btn.equals("床位调整")){
							doChangeRoom();
						}else if(btn.equals("办理退宿")){
							doRetreatRoom();
						}
					}
				}
			};
			//显示菜单选项
			AlertView alertView = new AlertView("请选择操作", null, "取消", menu, null, context, AlertView.Style.ActionSheet, listener);
			alertView.show();
		}else if(v==btnSendPaper){
			Intent paperIntent = new Intent(context, PaperSendActivity.class);
			// userId is filled by either response, and the button only becomes visible once it is
			// non-empty.
			paperIntent.putExtra("friendId", userId);
			paperIntent.putExtra("nickName", floorRoomUserName.getText().toString());
			startActivity(paperIntent);
		}
	}

	/**
	 * Uses the same studentId fallback as onClick. If both are empty, the screen starts without
	 * the extra.
	 */
	private void doChangeRoom(){
		Intent changeIntent = new Intent(context, HandChangeRoom.class);
		if(!TextUtils.isEmpty(studentId)){
			changeIntent.putExtra("studentId", studentId);
		}else if(bedListBean!=null&&bedListBean.getBedStudent()!=null){
			if(!TextUtils.isEmpty(bedListBean.getBedStudent().getStudentId())){
				changeIntent.putExtra("studentId", bedListBean.getBedStudent().getStudentId());
			}
		}
		    startActivity(changeIntent);
	}

	private void doRetreatRoom(){
		Intent retreatIntent = new Intent(context, HandRetreatRoom.class);
		// Passes the field as it stands, which may be null.
		retreatIntent.putExtra("studentId", studentId);
		startActivity(retreatIntent);
	}
	private String userId;
	/**
	 * The studentId parameter shadows the field, and callers pass the field. The flag picks the
	 * set or cancel endpoint for a PUT. On code 200 the label and ifDon flip, so the next menu
	 * offers the opposite entry.
	 */
	private void setDon(final boolean doSetOrCancel,String studentId){
	    showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params =HttpTools.getRequestParams();
		String webApi;
		if(doSetOrCancel){
			webApi="http://campus-api.example:8080/api/app/houseManage/setDon";
		}else{
			webApi="http://campus-api.example:8080/api/app/houseManage/cancelDon";
		}
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("studentId", studentId);
		params.setHeader("Content-Type", "application/json");

		http.send(HttpRequest.HttpMethod.PUT, webApi,params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try{
							JSONObject obj=new JSONObject(responseInfo.result);
							// getInt throws when "code" is missing, which lands in the catch
							// below.
							int retCode=obj.getInt("code");
							stopProcess();
							if (retCode == 200) {
								if(doSetOrCancel){
									tvIfDon.setVisibility(View.VISIBLE);
									ifDon=true;
									showCustomToast("设置成功");
								}else{
									tvIfDon.setVisibility(View.GONE);
									ifDon=false;
									showCustomToast("取消成功");
								}
							}else{
								// On any code other than 200, the server's message is shown and
								// ifDon is unchanged.
								showCustomToast(obj.optString("message"));
							}
						}catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
						stopProcess();
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						// A network failure leaves ifDon and the label as they were.
						showCustomToast("操作失败，请稍后重试..");
					}
				});
	}
}
