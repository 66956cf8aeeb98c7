/*
 * Shows a user's profile. onCreate reads a user id and type from the launching Intent, binds the
 * title and views, then sends an HTTP GET with the stored token. On a code-200 reply, the JSON
 * body is mapped to UserLookDetailVo. showMemberInfos then writes into the shared view fields and
 * reveals one of three role sections chosen by member type. Every reply path (success, error code,
 * exception or network failure) ends with stopProcess.
 */
package com.brabeno.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.UserLookDetailVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserInfoNotQuanquanActivity extends NormalActivity{
	private ImageButton rightButton;
	private CircleImageView circleImageView;
	
	private TextView userNameText,infosText,qianmingText,shenfenText, birthdayText,
	xuexingText,emailText,mobileText;
	private RelativeLayout shenfen_layout,yuanxiLayout,zhuanyeLayout,
	jzg_zhiwuLayout,bumenLayout,jiaoshileixingLayout,zhuanyefangxiangLayout,
	hangyeLayout,xy_zhiwuLayout,mobileLayout;
	private LinearLayout studentLayout,employeeLayout,alumniLayout;
	private TextView yuanxiText,zhuanyeText,jzg_zhiwuText,bumenText,
	jiaoshileixingText,zhuanyefangxiangText,hangyeText,xy_zhiwuText;
	private Button lookDetailButton;
	
	private String userId;
	private String type;
	/**
	 * Set in onSuccess only when the body parses to a non-null object; stays null if the request
	 * fails or has no body.
	 */
	private UserLookDetailVo userlookdetail=null;
	/**
	 * Copied from the response in showMemberInfos. 0 hides the identity row, and 1, 2 and 3 select
	 * the student, staff and alumni sections.
	 */
	private int  memberType=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info_not_quanquan);
		userId=getIntent().getStringExtra("userId");
		type=getIntent().getStringExtra("type");
		initTitle();
		initViews();
		// Both extras must be non-empty; otherwise the activity toasts and finishes without any
		// request. Views are bound before this point so the callback has fields to write into.
		if(!TextUtils.isEmpty(userId)&&!TextUtils.isEmpty(type)){
			findPersonInfoByUserId(userId, type);
		}else{
			showCustomToast("参数传递错误");
			finish();
		}
	}
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("Ta的资料");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// The superclass handler runs first. look_detail_button has no case here, so its clicks
		// are handled only by that super call.
		super.onClick(v);
		switch (v.getId()){
		case R.id.left_button:
			finish();
			break;
		}
	}
	private void initViews() {
		circleImageView=(CircleImageView) findViewById(R.id.profile_image);
		userNameText=(TextView) findViewById(R.id.username_text);
		infosText=(TextView) findViewById(R.id.infos_text);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		qianmingText=(TextView) findViewById(R.id.qianming_text);
		shenfen_layout=(RelativeLayout) findViewById(R.id.shenfen_layout);
		shenfenText=(TextView) findViewById(R.id.shenfen_value);
		birthdayText=(TextView) findViewById(R.id.birthday_value);
		xuexingText=(TextView) findViewById(R.id.xuexing_value);
		emailText=(TextView) findViewById(R.id.youxiang_value);
		mobileLayout=(RelativeLayout)findViewById(R.id.mobile_layout);
		mobileText=(TextView) findViewById(R.id.mobile_value);
		
		studentLayout=(LinearLayout) findViewById(R.id.student_lay);
		employeeLayout=(LinearLayout) findViewById(R.id.employee_lay);
		alumniLayout=(LinearLayout) findViewById(R.id.alumni_lay);
		yuanxiLayout=(RelativeLayout) findViewById(R.id.yuanxi_layout);
		yuanxiText=(TextView) findViewById(R.id.yuanxi_value);
		zhuanyeLayout=(RelativeLayout) findViewById(R.id.zhuanye_layout);
		zhuanyeText=(TextView) findViewById(R.id.zhuanye_name_value);
		
		bumenLayout=(RelativeLayout) findViewById(R.id.bumen_layout);
		bumenText=(TextView) findViewById(R.id.bumen_value);
		jzg_zhiwuLayout=(RelativeLayout) findViewById(R.id.jzg_zhiwu_layout);
		jzg_zhiwuText=(TextView) findViewById(R.id.jzg_zhiwu_value);
		jiaoshileixingLayout=(RelativeLayout) findViewById(R.id.jiaoshileixing_layout);
		jiaoshileixingText=(TextView) findViewById(R.id.jiaoshileixing_value);
		zhuanyefangxiangLayout=(RelativeLayout) findViewById(R.id.zyfx_layout);
		zhuanyefangxiangText=(TextView) findViewById(R.id.zhuanyefangxiang_value);
		
		hangyeLayout=(RelativeLayout) findViewById(R.id.hangye_layout);
		hangyeText=(TextView) findViewById(R.id.hangye_value);
		xy_zhiwuLayout=(RelativeLayout) findViewById(R.id.xy_zhiwu_layout);
		xy_zhiwuText=(TextView) findViewById(R.id.xy_zhiwu_value);
		
		lookDetailButton=(Button) findViewById(R.id.look_detail_button);
		lookDetailButton.setOnClickListener(this);
		
	}
	/**
	 * Sends the caller's token and own user id as query parameters on every request.
	 */
	private void findPersonInfoByUserId(final String userId,final String type) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// The lookup parameters are added only when viewing someone else, so a request for one's
		// own id carries just the token and user id.
		if(!userId.equals(AppConstants.TOKENINFO.getUserId())){
			params.addQueryStringParameter("lookupId", userId);
			params.addQueryStringParameter("lookupType", type);
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/social/user/lookup/findPersonById", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// Only code 200 counts as success. A missing or unparsable body leaves
							// the views untouched, but progress is still stopped.
							if (obj.getInt("code") == 200) {
								if(obj.has("body")){
									userlookdetail = JSONBuilder.getBuilder()
											.jsonToObject(obj.getString("body"), UserLookDetailVo.class);
									if(userlookdetail!=null){
										showMemberInfos(userlookdetail);
									}
								}
								stopProcess();
							} else {
								stopProcess();
								// The toast shows the server's code and message side by side, e.g.
								// "403 " followed by the message text.
								showCustomToast(obj.optInt("code") + " "
										+ obj.optString("message"));
							}
						} catch (Exception e) {
							// Reached by JSON errors and by any exception thrown while filling
							// views in showMemberInfos. Progress is stopped, but no toast is
							// shown.
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("信息获取失败，稍后请重试");
					}
				});
	}
	/**
	 * Reads the memberInfo map key by key. Each value is turned into text with toString, and
	 * absent keys leave the empty default.
	 */
	private void showMemberInfos(UserLookDetailVo userlookdetail) {
    	String 
    	imageUrl="",
    	userName="",
    	sex="",
    	height="",
    	birthday="",
    	bloodType="",
    	email="",
    	telephone="",
    	collegeId="",
    	maritalStatus="";
		// If the map is null, every string stays empty, so the basic rows below fall back to 未设置.
		HashMap<String,Object> infomap=(HashMap)userlookdetail.getMemberInfo();
		if(infomap!=null){
			if(infomap.containsKey("imageUrl")){
				imageUrl=infomap.get("imageUrl").toString();
			}else{
				imageUrl="";
			}
			if(infomap.containsKey("name")){
				userName=infomap.get("name").toString();
			}else{
				userName="";
			}
			if(infomap.containsKey("sex")){
				sex=infomap.get("sex").toString();
			}else{
				sex="";
			}
			if(infomap.containsKey("height")){
				height=infomap.get("height").toString();
			}else{
				height="";
			}
			if(infomap.containsKey("birthday")){
				birthday=infomap.get("birthday").toString();
			}else{
				birthday="";
			}
			if(infomap.containsKey("bloodType")){
				bloodType=infomap.get("bloodType").toString();
			}else{
				bloodType="";
			}
			if(infomap.containsKey("email")){
				email=infomap.get("email").toString();
			}else{
				email="";
			}
			if(infomap.containsKey("telephone")){
				telephone=infomap.get("telephone").toString();
			}else{
				telephone="";
			}
			if(infomap.containsKey("maritalStatus")){
				maritalStatus=infomap.get("maritalStatus").toString();
			}
			if(infomap.containsKey("collegeId")){
				collegeId=infomap.get("collegeId").toString();
			}else{
				collegeId="";
			}
		}
	    // The portrait is requested only for a non-empty URL; otherwise the image view keeps
	    // whatever the layout gave it.
	    if (!TextUtils.isEmpty(imageUrl)) {
	        ImageLoader.getInstance().displayImage(imageUrl, circleImageView,
	                App.getPortraitImageLoaderDisplayOpition());
	    }
	    userNameText.setText(TextUtils.isEmpty(userName) ? "未设置" : userName);
		// Builds a pipe-separated summary. For example, sex "1", age 20 and height "170" give
		// "女|20岁|170cm|", followed by the college name.
		String infos="";
		if (!TextUtils.isEmpty(sex)) {
			if(sex.equals("男")){
				infos+="男|";
			}else if(sex.equals("女")){
				infos+="女|";
			}else{
				// Here sex is treated as a numeric code: 1 maps to 女 and any other number to 男. A
				// non-numeric value throws NumberFormatException, which reaches the catch in
				// onSuccess and stops all later view updates.
				int sexv = Integer.parseInt(sex);
				if (sexv == 1) {
					infos+="女|";
				}else{
					infos+="男|";
				}
			}
		}
		int age=getAgeByBirthday(birthday);
		// Only a positive age is appended, so a result of zero or less adds nothing.
		if(age>0){
			infos+=age+"岁|";
		}
		if(!TextUtils.isEmpty(height)){
			infos+=height+"cm|";
		}
		// The college name is appended even when collegeId is empty; the summary ends with
		// whatever the lookup returns.
		String schoolNameValue=SelectCollegeActivity.getCollegeNameById(context, collegeId);
		infos+=schoolNameValue;
		infosText.setText(infos);
		
	    if (!TextUtils.isEmpty(birthday)) {
	    	birthdayText.setText(birthday);
	    } else {
	    	birthdayText.setText("未设置");
	    }	
	    // "0" is treated as unset. A letter type is shown as-is, and any other code is translated
	    // through the blood_item and blood_code arrays.
	    if (!TextUtils.isEmpty(bloodType) && !bloodType.equals("0")) {
	    	if(bloodType.equals("A")||bloodType.equals("B")||bloodType.equals("AB")||bloodType.equals("O")){
	    		xuexingText.setText(bloodType);
			}else {
				transValue(R.array.blood_item,R.array.blood_code,xuexingText ,bloodType);
			}
	    } else {
	    	xuexingText.setText("未设置");
	    }
	    if (!TextUtils.isEmpty(email)) {
	    	emailText.setText(email);
	    } else {
	    	emailText.setText("未设置");
	    }
	    if (!TextUtils.isEmpty(telephone)) {
	    	mobileText.setText(telephone);
	    } else {
	    	mobileText.setText("未设置");

	    }
	    memberType=userlookdetail.getMemberType();
	    // Values other than 0 to 3 match no case, so every role section keeps the state the layout
	    // gives it.
	    switch (memberType) {
//	    1.2.3分别是学生、 教师、 校友、
		case 0:
			shenfen_layout.setVisibility(View.GONE);
			break;
		case 1://学生
			shenfenText.setText("学生");
			studentLayout.setVisibility(View.VISIBLE);
		    // Rereads the same memberInfo map. The nested organization map supplies the department
		    // name, and program supplies the major.
		    HashMap<String,Object> studentInfo=(HashMap)userlookdetail.getMemberInfo();
		    HashMap studentOrg=new HashMap();
		    String yuanxi="",zhuanye="";
		    if(studentInfo!=null){
		    	if(studentInfo.containsKey("organization")){
		    		studentOrg=(HashMap)studentInfo.get("organization");
		    	}else{
		    		// When there is no organization entry, the name lookup below is skipped and
		    		// yuanxi stays empty.
		    		studentOrg=null;
		    	}
		    	if(studentOrg!=null){
		    		if(studentOrg.containsKey("name")){
		    			yuanxi=studentOrg.get("name").toString();
		    		}else{
		    			yuanxi="";
		    		}
		    	}
		    	if(studentInfo.containsKey("program")){
	    			zhuanye=studentInfo.get("program").toString();
	    		}else{
	    			zhuanye="";
	    		}
		    }
		    // In the role sections, an empty field hides its whole row rather than showing 未设置 as
		    // the basic rows do.
		    if (TextUtils.isEmpty(yuanxi)) {
		    	yuanxiLayout.setVisibility(View.GONE);
			}else{
				yuanxiText.setText(yuanxi);
			}
		    if (TextUtils.isEmpty(zhuanye)) {
		    	zhuanyeLayout.setVisibility(View.GONE);
			}else{
				zhuanyeText.setText(zhuanye);
			}
			break;
		case 2://教工
			shenfenText.setText("教工");
			employeeLayout.setVisibility(View.VISIBLE);
		    // For staff, organization.name fills the department, and jobTitle, employeeTitle and
		    // professionalEmphasis fill the other three rows.
		    Map<String,Object> employeeInfo=(Map)userlookdetail.getMemberInfo();
		    Map employeeOrg=new HashMap();
		    String bumen="",zhiwu="",leixing="",fangxiang="";
		    if(employeeInfo!=null){
		    	if(employeeInfo.containsKey("organization")){
		    		employeeOrg=(Map)employeeInfo.get("organization");
		    	}else{
		    		employeeOrg=null;
		    	}
		    	if(employeeOrg!=null){
		    		if(employeeOrg.containsKey("name")){
		    			bumen=employeeOrg.get("name").toString();
		    		}else{
		    			bumen="";
		    		}
		    	}
		    	if(employeeInfo.containsKey("jobTitle")){
		    		zhiwu=employeeInfo.get("jobTitle").toString();
	    		}else{
	    			zhiwu="";
	    		}
		    	if(employeeInfo.containsKey("employeeTitle")){
		    		leixing=employeeInfo.get("employeeTitle").toString();
	    		}else{
	    			leixing="";
	    		}
		    	if(employeeInfo.containsKey("professionalEmphasis")){
		    		fangxiang=employeeInfo.get("professionalEmphasis").toString();
	    		}else{
	    			fangxiang="";
	    		}
		    }
		    if (TextUtils.isEmpty(bumen)) {
		    	bumenLayout.setVisibility(View.GONE);
			}else{
				bumenText.setText(bumen);
			}
		    if (TextUtils.isEmpty(zhiwu)) {
		    	jzg_zhiwuLayout.setVisibility(View.GONE);
			}else{
				jzg_zhiwuText.setText(zhiwu);
			}
		    if (TextUtils.isEmpty(leixing)) {
		    	jiaoshileixingLayout.setVisibility(View.GONE);
			}else{
				// The employee title code goes through the transValue overload that takes a single
				// number instead of two array resource ids.
				transValue(29,jiaoshileixingText ,leixing);
			}
		    if (TextUtils.isEmpty(fangxiang)) {
		    	zhuanyefangxiangLayout.setVisibility(View.GONE);
			}else{
				zhuanyefangxiangText.setText(fangxiang);
			}
			break;
		case 3://校友
			shenfenText.setText("校友");
			alumniLayout.setVisibility(View.VISIBLE);
		    // For alumni, industry fills the industry row and program fills the second row.
		    HashMap<String,Object> alumniInfo=(HashMap)userlookdetail.getMemberInfo();
		    String hangye="",xy_zhiwu="";
		    if(alumniInfo!=null){
		    	if(alumniInfo.containsKey("industry")){
    				hangye=alumniInfo.get("industry").toString();
    			}else{
    				hangye="";
    			}
		    	if(alumniInfo.containsKey("program")){
    				xy_zhiwu=alumniInfo.get("program").toString();
    			}else{
    				xy_zhiwu="";
    			}
		    }
		    if (TextUtils.isEmpty(hangye)) {
		    	hangyeLayout.setVisibility(View.GONE);
			}else{
				hangyeText.setText(hangye);
			}
		    if (TextUtils.isEmpty(xy_zhiwu)) {
		    	xy_zhiwuLayout.setVisibility(View.GONE);
			}else{
				xy_zhiwuText.setText(xy_zhiwu);
			}
			break;
		}
	}
	
}
