/*
 * Lets a user page through colleges passed in by the launching Intent and open management screens
 * for the one at index pos. Each time pos lands on a college, getUserPermission hides every
 * section and then shows only those whose resource id the server returns, while findCollegeData
 * loads the college's lsyg text for the description editor. The arrow buttons move pos and start
 * both requests again. onActivityResult takes a new pos from the edit screen, or new lsyg text
 * from the content editor. Both requests share the progress indicator that getUserPermission
 * starts.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.OrgApartmentGradeClass.SelectOrgMgrActivity;
import com.brabeno.app.activity.CollegeContentInputActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.Resource;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllCollegeSettingActivity extends NormalActivity implements
		View.OnClickListener {

	private static final String TAG = "AllCollegeSettingActivity";
	/**
	 * Request code for AddCollegeActivity; its result must carry the index in "pos" or
	 * onActivityResult shows an error toast instead of updating the title.
	 */
	public static final int REQUEST_EDITCOLLEGE = 1100;
	private RelativeLayout btn_baseInfo; 
	private RelativeLayout btn_orgSetting;
	private RelativeLayout btn_peopleMgr; 
	private RelativeLayout college_info_btn,college_scene_btn,college_major_btn,college_teacher_btn,data_info_btn,btn_leaders;
	
	private Button btn_left;
	private Button btn_right;
	private TextView tv_currentName;
	/**
	 * Parallel arrays from the Intent: index i of collegeIds and collegeNames describe the same
	 * college, and pos indexes both.
	 */
	private String[] collegeIds = null;
	private String[] collegeNames = null;
	/**
	 * Description text of the current college, reset to "" before each fetch and handed to the
	 * description editor as its starting content; it stays "" until getById answers.
	 */
	private String lsyg = "";
	/**
	 * Defaults to 1 when the Intent has no nationId; it is only forwarded to AddCollegeActivity.
	 */
	private int nationId = 1;
	private int pos = 0;

	/**
	 * Set by getUserPermission when at least one known resource id comes back; decides whether the
	 * no-permission toast appears.
	 */
	private boolean hasPermission = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_college_setting);
		collegeIds = getIntent().getStringArrayExtra("ids");
		collegeNames = getIntent().getStringArrayExtra("names");
		nationId = getIntent().getIntExtra("nationId", 1);
		// A pos of -1 skips the title and arrow setup in initViews.
		pos =getIntent().getIntExtra("pos",0);
		initViews();
	}
	
	private void initViews(){
		tv_currentName = (TextView) findViewById(R.id.current_name);
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		
		btn_baseInfo = (RelativeLayout) findViewById(R.id.base_info_btn);
		btn_orgSetting = (RelativeLayout) findViewById(R.id.org_setting_btn);
		btn_peopleMgr = (RelativeLayout) findViewById(R.id.people_mgr_btn);
		btn_leaders = (RelativeLayout) findViewById(R.id.leaders_btn);
		college_info_btn = (RelativeLayout) findViewById(R.id.college_info_btn);
		college_scene_btn = (RelativeLayout) findViewById(R.id.college_scene_btn);
		college_major_btn = (RelativeLayout) findViewById(R.id.college_major_btn);
		college_teacher_btn = (RelativeLayout) findViewById(R.id.college_teacher_btn);
		data_info_btn = (RelativeLayout) findViewById(R.id.data_info_btn);
		// Sections start hidden so none can be tapped before permissions arrive; getUserPermission
		// hides them again for each college.
		hideSections();
		
		btn_baseInfo.setOnClickListener(this);
		btn_orgSetting.setOnClickListener(this);
		btn_peopleMgr.setOnClickListener(this);
		btn_leaders.setOnClickListener(this);
		college_info_btn.setOnClickListener(this);
		
		// Arrow rule: with one college both arrows hide; at the first index only left hides, at
		// the last only right. With 3 names and pos 2, right hides and left stays visible.
		if(collegeIds != null && collegeNames != null && pos != -1){
			tv_currentName.setText(collegeNames[pos]);
		
			if(collegeNames.length == 1){
				btn_left.setVisibility(View.INVISIBLE);
				btn_right.setVisibility(View.INVISIBLE);
			} else {
				if(pos == 0){
					btn_left.setVisibility(View.INVISIBLE);
				} else if(pos == (collegeNames.length -1)){
					btn_right.setVisibility(View.INVISIBLE);
				}
			}
		}
		// Without ids nothing is fetched, so every section stays hidden.
		if(null == collegeIds){
			return;
		}
		// Requests run only when pos fits the ids array: with 3 ids, pos 0 to 2 load and pos 3
		// does nothing.
		if(collegeIds.length -1 >= pos){
			getUserPermission(collegeIds[pos]);
			findCollegeData(collegeIds[pos]);
		}
	}
	
	
	
	/** Hides every section until the user's permission for the college shows it. */
	private void hideSections() {
		btn_baseInfo.setVisibility(View.GONE);
		btn_orgSetting.setVisibility(View.GONE);
		btn_peopleMgr.setVisibility(View.GONE);
		college_info_btn.setVisibility(View.GONE);
		college_scene_btn.setVisibility(View.GONE);
		college_major_btn.setVisibility(View.GONE);
		college_teacher_btn.setVisibility(View.GONE);
		data_info_btn.setVisibility(View.GONE);
	}

	/**
	 * Asks the server which resources the user may operate in this college and reveals the
	 * matching section for each. Clearing hasPermission and hiding all sections first means a
	 * college reached with the arrows never keeps the previous college's sections.
	 */
	private void getUserPermission(String collegeId) {
		showProcess();
		hasPermission = false;
		hideSections();
		RequestParams params = HttpTools.getRequestParams();
		// The user and token come from the global AppConstants info, read when the request is
		// built.
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", collegeId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/common/role/getUserPermission", params,
				new RequestCallBack<String>() {
			
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG, "getUserPermission-->onSuccess: "
								+ responseInfo.result);
						String result = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(result);

							// Any code other than 200 leaves the sections hidden and shows no
							// toast.
							if(jsonObject.getInt("code") == 200){
								// 操作成功
								JSONArray resourceVos = jsonObject
										.getJSONArray("body");
								// The body array is mapped to Resource objects; only each object's
								// id is used below.
								List<Resource> resourceVosList = JSONBuilder
										.getBuilder().jsonToObjects(
												resourceVos.toString(),
												Resource.class);
								if (resourceVosList != null
										&& resourceVosList.size() > 0
										) {
									// Each resource id maps to one section through the else-if
									// chain; ids that match none are ignored, and several matching
									// ids reveal several sections.
									for (Resource resource : resourceVosList) {
										if (resource.getId().equals(
												ResourceId.COLLEGE_INFO_OPERATE.getId())) {
											btn_baseInfo.setVisibility(View.VISIBLE);
											hasPermission = true;
											LogForYJP.i(TAG, "has: 1");
										} else if (resource.getId().equals(
												ResourceId.COLLEGE_ORGANIZATION_OPERATE.getId())) {
											btn_orgSetting.setVisibility(View.VISIBLE);
											hasPermission = true;
											LogForYJP.i(TAG, "has: 2");
										} else if (resource.getId().equals(
												ResourceId.COLLEGE_MEMBER_OPERATE.getId())) {
											btn_peopleMgr.setVisibility(View.VISIBLE);
											hasPermission = true;
											LogForYJP.i(TAG, "has: 3");
										}else if (resource.getId().equals(
												ResourceId.COLLEGE_DESCRIPTION_OPERATE.getId())) {
											college_info_btn.setVisibility(View.VISIBLE);
											hasPermission = true;
											LogForYJP.i(TAG, "has: 4");
										}else if (resource.getId().equals(
												ResourceId.COLLEGE_VIEW_OPERATE.getId())) {
											college_scene_btn.setVisibility(View.VISIBLE);
											hasPermission = true;
											LogForYJP.i(TAG, "has: 5");
										}else if (resource.getId().equals(
												ResourceId.COLLEGE_SPECIALITY_OPERATE.getId())) {
											college_major_btn.setVisibility(View.VISIBLE);
											hasPermission = true;
											LogForYJP.i(TAG, "has: 6");
										}else if (resource.getId().equals(
												ResourceId.COLLEGE_TEACHER_OPERATE.getId())) {
											college_teacher_btn.setVisibility(View.VISIBLE);
											hasPermission = true;
											LogForYJP.i(TAG, "has: 7");
										}
										// 数据模块
										else if (resource.getId().equals(
												ResourceId.COLLEGE_DATA_OPERATE.getId())) {
											data_info_btn.setVisibility(View.VISIBLE);
											hasPermission = true;
											LogForYJP.i(TAG, "has: 8");
										}
									}
								}
								// The indicator is stopped here only when no section was revealed;
								// otherwise the success reply of findCollegeData stops it.
								if (!hasPermission) {
									stopProcess();
									showCustomToast("您没有操作本校的权限");
								}
							}
						} catch (Exception e) {
							// A malformed reply stops the indicator and leaves whatever sections
							// were already revealed.
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						LogForYJP.i(TAG, "getUserPermission-->onFailure: " + msg);
					}
				});
	}
	
	/**
	 * 获取学校详细信息
	 * @param id
	 */
	private void findCollegeData(String id){
		// Clearing lsyg first keeps the previous college's text from reaching the editor while
		// this request is pending.
		lsyg = "";
		RequestParams params = HttpTools.getRequestParams();
		// The query uses collegeIds[pos]; every caller passes that same value as id.
		params.addQueryStringParameter("Id", collegeIds[pos]);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/college/getById", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.d("info", "get college by id ****************************"+responseInfo.result);
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							
							if (obj.getInt("code") == 200) {
								JSONObject body = obj.getJSONObject("body");
								College coll = JSONBuilder.getBuilder().jsonToObject(body.toString(),
										College.class);
								if(coll != null){
									// A null or empty lsyg is stored as "", so this path never
									// hands null to the editor.
									lsyg =  TextUtils.isEmpty(coll.getLsyg())?"":coll.getLsyg();
								}
								
							} else {
								stopProcess();
								// Non-200 replies show the code and message, for example "404 not
								// found" for code 404 with message "not found".
								showCustomToast(obj.optInt("code") + " "
										+ obj.optString("message"));

							}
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

	@Override
	public void back(View v) {
		// Closes only this screen; no result is set for the caller.
		this.finish();
	}


	@Override
	public void onClick(View v) {
		Intent intent ;
		switch (v.getId()) {
		// Left arrow steps pos down and reloads permissions and data; at pos 0 it just hides
		// itself. Both arrows are shown before the step, so leaving the last college brings the
		// right arrow back.
		case R.id.btn_left:
			if(pos > 0){
				btn_left.setVisibility(View.VISIBLE);
				btn_right.setVisibility(View.VISIBLE);
				pos--;
				tv_currentName.setText(collegeNames[pos]);
				getUserPermission(collegeIds[pos]);
				findCollegeData(collegeIds[pos]);
			} else {
				btn_left.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.btn_right:
			// Right arrow mirrors the left one: with 3 names it advances from pos 1 to 2, and at
			// pos 2 it only hides itself.
			if(pos < (collegeNames.length -1)){
				btn_left.setVisibility(View.VISIBLE);
				btn_right.setVisibility(View.VISIBLE);
				pos++;
				tv_currentName.setText(collegeNames[pos]);
				getUserPermission(collegeIds[pos]);
				findCollegeData(collegeIds[pos]);
			} else {
				btn_right.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.base_info_btn:
			// Passes the full arrays and pos so the edit screen knows every college; its result
			// returns the pos to display.
			intent = new Intent(context, AddCollegeActivity.class);
			intent.putExtra("names", collegeNames);
			intent.putExtra("ids", collegeIds);
			intent.putExtra("pos", pos);
			intent.putExtra("nationId", nationId);
			startActivityForResult(intent, REQUEST_EDITCOLLEGE);
			break;
			
		case R.id.org_setting_btn:
			//发布组织架构权限
			Intent intentorg = new Intent(context, SelectOrgMgrActivity.class);
			// The organisation and people screens get both the id and the name of the current
			// college, while the other screens get only the id.
			intentorg.putExtra("collegeId", collegeIds[pos]);
			intentorg.putExtra("collegeName", collegeNames[pos]);
			startActivity(intentorg);
			break;
			
		case R.id.people_mgr_btn:
				//发布人员管理
				Intent intentp = new Intent(context, PeopleMgrMenuActivity.class);
				intentp.putExtra("collegeId", collegeIds[pos]);
				intentp.putExtra("collegeName", collegeNames[pos]);
				startActivity(intentp);
			break;
			
		case R.id.college_info_btn:
			// 学校概况
			startActivityForResult(new Intent(context, CollegeContentInputActivity.class).putExtra("title", "添加学校概况介绍")
					.putExtra("content", lsyg).putExtra("collegeId", collegeIds[pos])
					.putExtra("position", pos).putExtra("limit", 5000),9222);
			
			break;
		case R.id.college_scene_btn:
			// 校园风光
			intent= new Intent(this, AddSchoolSceneIntroduceActivity.class);
			intent.putExtra("collegeId", collegeIds[pos]);
			startActivity(intent);
			break;
		case R.id.college_major_btn:
			// 学院专业
			intent= new Intent(this, FacultyMajorSettingActivity.class);
			intent.putExtra("collegeId", collegeIds[pos]);
			startActivity(intent);
			break;
		case R.id.college_teacher_btn:
			// 师资力量
			intent= new Intent(this, TeachsActivity.class);
			intent.putExtra("collegeId", collegeIds[pos]);
			startActivity(intent);
			break;
		case R.id.data_info_btn:
			// 数据模块
			intent= new Intent(this, CollegeDataInfoActivity.class);
			intent.putExtra("collegeId", collegeIds[pos]);
			startActivity(intent);
			break;
		case R.id.leaders_btn:
			// 校领导管理
			showCustomToast("building");
			break;
		default:
			break;
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_EDITCOLLEGE && resultCode == Activity.RESULT_OK) {
			// pos is overwritten before the check, so a result without "pos" sets it to -1 and
			// shows the error toast.
			pos = data.getIntExtra("pos", -1);
			if(pos != -1){
				// Applies the same arrow rule as initViews; permissions and college data are not
				// reloaded here.
				tv_currentName.setText(collegeNames[pos]);
		
				if(collegeNames.length == 1){
					btn_left.setVisibility(View.INVISIBLE);
					btn_right.setVisibility(View.INVISIBLE);
				} else {
					if(pos == 0){
						btn_left.setVisibility(View.INVISIBLE);
					} else if(pos == (collegeNames.length -1)){
						btn_right.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				showCustomToast("参数传递错误");
			}
			
		}else if(requestCode ==  9222 && resultCode == Activity.RESULT_OK){
			// Keeping the edited text means reopening the editor starts from it without another
			// getById request.
			String contentString = data.getStringExtra("content");
			lsyg = contentString;
		}
	}
}
