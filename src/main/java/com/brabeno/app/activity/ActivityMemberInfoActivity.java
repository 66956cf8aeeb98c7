/*
 * Shows one activity member's profile and sign-up state from the serialized "member" extra, or
 * only a parameter-error toast when the extra is absent. The member's user fills the portrait,
 * name, sex, college and age fields and makes the portrait open that user's profile. The member
 * record itself supplies the phone number, time, and a status worded by its invite and approve
 * codes. A call button opens the dialer with the member's phone number.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.ActivityMember;
import com.brabeno.app.model.User;

public class ActivityMemberInfoActivity extends NormalActivity {

	private ImageView iv_head;
	private ImageView iv_sex;
	private TextView tv_name;
	private TextView tv_age;
	private TextView tv_college;
	private TextView tv_phone;
	private TextView tv_status;
	private TextView tv_enrolltime_title;
	private TextView tv_enrolltime;	
	private ImageView btn_call ;
	
	private ActivityMember am = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_member_info);
		am = (ActivityMember) getIntent().getSerializableExtra("member");
		iv_head = (ImageView) findViewById(R.id.show_iv_portrait);
		iv_sex = (ImageView) findViewById(R.id.show_iv_sex);
		tv_name = (TextView) findViewById(R.id.show_tv_nickname);
		tv_age = (TextView) findViewById(R.id.show_tv_age);
		tv_college = (TextView) findViewById(R.id.show_tv_college);
		tv_phone = (TextView) findViewById(R.id.show_tv_mobile);
		tv_enrolltime_title = (TextView) findViewById(R.id.tv_enrolltime_title);
		tv_enrolltime = (TextView) findViewById(R.id.show_tv_enrolltime);
		tv_status = (TextView) findViewById(R.id.show_tv_status);
		btn_call = (ImageView) findViewById(R.id.btn_call);
		initData();
	}

	private void initData() {
		if(am!=null){
			User us =am.getUser();
			if(us!=null){
				// The id is copied into a final local so the click listener can capture it.
				final String userId = us.getId();
				iv_head.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						startActivity(new Intent(context, UserInfoActivity.class).putExtra("userId", userId));
					}
					
				});
				if (us.getSmallPortrait() != null
						&& !"".equals(us.getSmallPortrait())) {
					ImageLoader.getInstance().displayImage(us.getSmallPortrait(),
							iv_head, App.getPortraitImageLoaderDisplayOpition());
				} else {
					iv_head.setImageResource(R.drawable.default_head);
				}
				tv_name.setText(us.getNickName());
				// Sex code 0 picks the male icon and 1 the female icon; a null or any other code
				// leaves the icon unset.
				if (us.getSex() != null && us.getSex() == 0) {
					iv_sex.setBackgroundResource(R.drawable.sexmale);
				} else if (us.getSex() != null && us.getSex() == 1) {
					iv_sex.setBackgroundResource(R.drawable.sexfemale);
				}
				if (us.getCollegeId() != null
						&& !"".equals(us.getCollegeId())) {
					tv_college.setText(SelectCollegeActivity
							.getCollegeNameById(context, us.getCollegeId()));
				}
				if (us.getBirthday() != null
						&& !"".equals(us.getBirthday())) {
					tv_age.setText(""
							+ getAgeByBirthday(us.getBirthday()));
				}
			}
			tv_phone.setText(am.getPhone());
			// Keeps only the first 19 characters of the creation time, so the time must be
			// non-null and at least 19 characters long.
			tv_enrolltime.setText(am.getCreateTime().substring(0, 19));
			Integer approveState = am.getApproveStatus();
			Integer inviteState = am.getInviteStatus();
			// An invite code of 0 marks a member who applied: approve code 0 means awaiting
			// review, 1 approved, and any other value rejected. A null invite code, or any code
			// besides 0 and 1, leaves the status text as laid out.
			if(inviteState!=null&&inviteState.intValue() == 0 ){
				// The approve code is unboxed here, so it must be non-null whenever the invite
				// code is 0 or 1.
				if(approveState.intValue()==0){
					tv_status.setText("等待审核");
				}else if(approveState.intValue()==1){
					tv_status.setText("审核已通过");
				}else {
					tv_status.setText("审核未通过");
				}
			}else if(inviteState!=null&&inviteState.intValue() == 1 ){
				// An invite code of 1 marks a member who was invited, so the time label reads as a
				// response time. While the invite is still pending (approve code 0), the time is
				// cleared.
				tv_enrolltime_title.setText("响应时间");
				if(approveState.intValue()==0){
					tv_status.setText("等待同意邀请");
					tv_enrolltime.setText("");
				}else if(approveState.intValue()==1){
					tv_status.setText("邀请已接受");	
				}else {
					tv_status.setText("邀请已拒绝");	
				}
			}
			btn_call.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// ACTION_DIAL opens the dialer with the number filled in but does not place
					// the call.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + am.getPhone()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			});
		}else{
			showCustomToast("参数传递错误");
		}
	}
	@Override
	public void back(View v) {
		finish();
	}

}
