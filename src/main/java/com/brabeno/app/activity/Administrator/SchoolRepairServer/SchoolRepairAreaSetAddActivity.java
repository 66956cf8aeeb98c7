/*
 * Lets the user create or edit repair-project configuration entries, each binding a project or
 * premises to a repair team, an optional handling member and a cost option. onResume reads the
 * intent extras once and fills the title and form. Taps on the form rows open picker screens,
 * whose results come back through onActivityResult into shared fields: team, teamOfficer, data3,
 * updataCategery and isAllSelect. Submit chooses addAllArea when "all projects" was picked,
 * updateArea when an existing item was passed in, and otherwise addArea, which hands types 2 and 3
 * to addArea2. Each path sends the session query parameters and, on response code 200, sets a
 * result code and finishes.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.PremisesProjectOfficer;
import com.brabeno.app.model.Project;
import com.brabeno.app.model.SystemSetting;
import com.brabeno.app.model.Team;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置
 */
public class SchoolRepairAreaSetAddActivity extends NormalActivity implements
		 View.OnClickListener {
	private ImageButton right_button;
	private String premiseId; // 场所id
	private Team team;
	private TeamOfficer teamOfficer;
	private TextView tv_address;
	private String picUserId;
	private String areaId;
	/**
	 * Request rows built by addArea and addArea2 and sent as premisesProjectOfficerList; each
	 * build clears it first, so a repeated submit does not append to the rows of an earlier
	 * attempt.
	 */
	private List<Map<String,String>> upData = new ArrayList<>();
	private PremisesProjectOfficer item;//传过来的维修项目配置信息  编辑
	/**
	 * Mode from the "type" extra, default 0: types 0 and 1 pick through
	 * SchoolRepairProjectAddActivity and submit through addArea's own loop, types 2 and 3 pick
	 * through SchoolRepairQuickFastProjectSelectActivity and submit through addArea2, and other
	 * values disable the project row.
	 */
	private int type=0;
	/**
	 * Premises list returned for request 1501 with result 1502; it is cleared each time that
	 * picker is reopened.
	 */
	private List<Premises> updataCategery = new ArrayList<>();
	/**
	 * Index of the checked cost option, 0 or 1, written only by setCheck and sent as costOption; 1
	 * also requires a positive percent in et_percent.
	 */
	private int cost;
	/**
	 * Set in onCreate and cleared by the first onResume, so returning from a picker screen does
	 * not re-read the extras and overwrite the user's selections.
	 */
	private boolean isOnCreate;
	/**
	 * The two cost option views, in the order that setCheck's index and the cost value use.
	 */
	private ArrayList<TextView> costs;
	/**
	 * Projects returned for request 1401 with result 1402; addArea makes one request row per
	 * element.
	 */
	private List<Project> data3;
	/**
	 * Set only by picker result 1503, and reset when that picker is reopened or after a successful
	 * addAllArea.
	 */
	private boolean isAllSelect =false;//是否全选 点击全选时有
	/**
	 * When the extra is 1, a clear button for the chosen handler is shown.
	 */
	private int shoulipeizhi=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Marks that the next onResume must do the one-time setup of extras and views.
		isOnCreate=true;
		setContentView(R.layout.sr_area_set_add_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Setup runs here rather than in onCreate, guarded so it runs only once per instance.
		if (isOnCreate) {
			isOnCreate=false;
			// A non-null item means edit mode: submit goes to updateArea and the project row
			// ignores taps.
			item  = (PremisesProjectOfficer) getIntent().getSerializableExtra("item");
			 areaId = getIntent().getStringExtra("areaId");
			 premiseId = getIntent().getStringExtra("premiseId");
			 team=(Team) getIntent().getSerializableExtra("team");
			 type=getIntent().getIntExtra("type", 0);
			shoulipeizhi=getIntent().getIntExtra("shoulipeizhi", 0);
			initTitle();
			initViews();
		}

	}

	

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		// The edit title is the default and types 1, 2 and 3 all switch to the add title, so only
		// type 0 or an unknown type keeps the edit title, even when no item was passed.
		String titleStr="编辑维修项目配置";
		if(type==1){
			titleStr="添加维修项目配置";
		}else if(type==2){
			titleStr="添加维修项目配置";
		}else if(type==3){
			titleStr="添加维修项目配置";
		}
		title.setText(titleStr);
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
		// The right-hand text acts as the submit button and is routed through onClick.
		TextView right_text = (TextView) findViewById(R.id.right_text);
		right_text.setText("提交");
		right_text.setTextColor(Color.WHITE);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		findViewById(R.id.rl_manager).setVisibility(View.GONE);
		tv_address=(TextView)findViewById(R.id.tv_address);
		findViewById(R.id.rl_address).setOnClickListener(this);
		findViewById(R.id.rl_unit_code).setOnClickListener(this);
		findViewById(R.id.rl_name).setOnClickListener(this);

		// The clear button for the handler is shown and wired only when shoulipeizhi is 1;
		// otherwise it stays as the layout defines it.
		if (shoulipeizhi==1) {
			findViewById(R.id.tv_address_delete_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_address_delete_layout).setOnClickListener(this);
		}
		// Adding order matters: cost must be index 0 and cost1 index 1, because setCheck and the
		// cost value both use these positions.
		costs=new ArrayList<>();
		costs.add((TextView)findViewById(R.id.cost));
		costs.add((TextView)findViewById(R.id.cost1));
		findViewById(R.id.cost).setOnClickListener(this);
		findViewById(R.id.cost1).setOnClickListener(this);

		//信息填充 编辑
		if (item !=null){
			if (item.getPremises() !=null){
				// A premiseId from the intent wins; the item's premises id is only a fallback.
				if (premiseId == null) {
					premiseId = item.getPremisesId();
				}
				setTextMsg(R.id.tv_name,item.getPremises().getName());
			}
			// The item's team replaces any team passed as an extra.
			if (item.getTeam() !=null){
				team = item.getTeam();
			}
			// The shown handler name prefers the employee name and falls back to the user's
			// nickname when that chain is missing or the name is empty; either way teamOfficer
			// takes the item's officer so updateArea sends it.
			if (item.getOfficer()!=null && item.getOfficer().getUser() !=null &&item.getOfficer().getUser().getUserMember() !=null && item.getOfficer().getUser().getUserMember().getEmployeeBean()!=null
					&&!TextUtils.isEmpty(item.getOfficer().getUser().getUserMember().getEmployeeBean().getName())){
				teamOfficer = item.getOfficer();
				setTextMsg(R.id.tv_address,item.getOfficer().getUser().getUserMember().getEmployeeBean().getName());
			}
			else if (item.getOfficer() !=null &&item.getOfficer().getUser()!=null){
				teamOfficer = item.getOfficer();
				setTextMsg(R.id.tv_address,item.getOfficer().getUser().getNickName());
			}
			// costOption 0 checks the first box; any other value checks the second and fills the
			// percent, since repairOption is stored as a fraction, e.g. 0.15 × 100 = 15 gives
			// "15".
			if (item.getCostOption()==0){
				setCheck(0);
			}else {
				setCheck(1);
				setEtText(R.id.et_percent,""+Math.round(item.getRepairOption()*100));
			}
		}else {
			// New entries start on cost option 0.
			setCheck(0);
		}
		// The team may have come from the extra or from the item.
		if (team !=null){
			setTextMsg(R.id.tv_unit_code,team.getName());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.right_text://提交
			closeSoftKeyboard();
			// The "all projects" choice overrides both edit mode and type, so it always submits
			// through addAllArea.
			if (isAllSelect){
				addAllArea();
				break;
			}
			if (item == null){
				addArea();
			}else {//编辑
				updateArea();
			}
			break;
		case R.id.rl_name://选择项目
			// In edit mode the project cannot be changed.
			if (item!=null)//如果是编辑
				break;
			if (type!=0&&type!=1&&type!=2&&type!=3)
				break;
			if (type==0||type==1) {
				Intent it = new Intent(this,SchoolRepairProjectAddActivity.class);
				// Answered in onActivityResult by result 1402 with a list of Project.
				startActivityForResult(it, 1401);
			}else if (type==2||type==3) {
				Intent dutyIntent = new Intent(this,SchoolRepairQuickFastProjectSelectActivity.class);
				dutyIntent.putExtra("type", 1);
				Bundle bundle =new Bundle();
				bundle.putSerializable("item", team);
				dutyIntent.putExtras(bundle);
				startActivityForResult(dutyIntent, 1501);
				// The previous selection and the all flag are cleared as soon as the picker opens,
				// so backing out of it leaves no project chosen.
				if (updataCategery!=null) {
					updataCategery.clear();
				}
				isAllSelect=false;
			}
			break;
		case R.id.rl_unit_code://承修组
			Intent i = (new Intent(context,
					SchoolRepairTeamActivity.class)).putExtra("type", 1);
			// Answered by result 1102 with the chosen Team.
			startActivityForResult(i, 1101);
			break;
		case R.id.rl_address:
			// The member picker gets the current team as "item", so a team must be chosen first;
			// it answers request 1301 with result 1302.
			if (team !=null){
				Intent intent = new Intent(context,
						SchoolRepairTeamMemberActivity.class).putExtra("type", 0);
				Bundle bundle =new Bundle();
				bundle.putSerializable("item", team);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1301);

			}else
				showCustomToast("请先选择承修组");
			break;
		case R.id.title_left_text:
			finish();
			break;

		case R.id.tv_address_delete_layout:
			// Clearing blanks the label and sets the officer's id to an empty string rather than
			// nulling teamOfficer, so the non-null checks at submit still pass and an empty
			// officerId is what gets sent.
			setTextMsg(R.id.tv_address,"");
			if (teamOfficer!=null){
				teamOfficer.setId("");
			}
			break;
		case R.id.cost:
			setCheck(0);
			break;
		case R.id.cost1:
			setCheck(1);
			break;
		default:
			break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each branch pairs a request code with the picker's own result code; any other pairing,
		// such as a cancelled picker, changes nothing.
		if (requestCode ==1101&&resultCode == 1102){
			//承修组 需要赋值给上一个界面
			team = (Team) data.getSerializableExtra("item");
			if (team !=null)
				setTextMsg(R.id.tv_unit_code,team.getName());
		}else  if (requestCode ==1301&&resultCode == 1302){
			//承修组里面的人
			teamOfficer = (TeamOfficer) data.getSerializableExtra("item");
			// Name lookup order: employee name, then nickname, then an empty string, so the label
			// never receives null.
			if (teamOfficer!=null && teamOfficer.getUser()!=null) {
				String name = "";
				if (teamOfficer.getUser().getUserMember() != null && teamOfficer.getUser().getUserMember().getEmployeeBean() != null) {
					name = teamOfficer.getUser().getUserMember().getEmployeeBean().getName();
				}
				if (TextUtils.isEmpty(name)) {
					name=teamOfficer.getUser().getNickName();
				}
				if (TextUtils.isEmpty(name)){
					name="";
				}
				setTextMsg(R.id.tv_address, name);
			}
		}else if (requestCode == 1201 && resultCode == Activity.RESULT_OK){
			// The selection may be an employee or a student: an employee gives its userId and a
			// student its id, and any other object leaves both id and name empty.
			Object obj = data.getSerializableExtra("selected");
			String id = "";
			String name = "";
			if (obj instanceof OrganEmployeeBean){
				OrganEmployeeBean oe = (OrganEmployeeBean) obj;
				id = oe.getUserId();
				name = oe.getName();
			}else if (obj instanceof OrganStudentBean){
				OrganStudentBean os = (OrganStudentBean) obj;
				id = os.getId();
				name = os.getName();
			}
			tv_address.setText(name);
			picUserId = id;
		}
		// A separate if rather than else-if, but the request codes differ, so at most one of these
		// branches applies.
		if (requestCode ==1401&&resultCode == 1402){
			// Only the first project's name is shown, while addArea still sends a row for every
			// element.
			data3 = (List<Project>) data.getSerializableExtra("item");
			if (data3!=null&&data3.size()>0)
			setTextMsg(R.id.tv_name,data3.get(0).getName());
		}
		if (requestCode ==1501&&resultCode == 1502){
			updataCategery = (List<Premises>) data.getSerializableExtra("item");
			// The label shows a count, e.g. three premises gives "已选择3个项目"; an empty list leaves
			// the label unchanged.
			if (updataCategery!=null&&updataCategery.size()>0)
			setTextMsg(R.id.tv_name,"已选择"+updataCategery.size()+"个项目");
		}else if (requestCode ==1501&&resultCode == 1503){
			isAllSelect=true;
			setTextMsg(R.id.tv_name,"已选择全部项目");
		}
	}
	/**
	 * Works like a radio group: the view at index check gets the checked image and the rest get
	 * the unchecked one, and the percent input and its label are visible only when index 1 is the
	 * checked one.
	 */
	public void setCheck(int check){
		cost=check;
		for (int i=0;i<costs.size();i++){
			if (i==check){
				Drawable drawable=getResources().getDrawable(R.drawable.check_box_checked);
				// setCompoundDrawables does not size the drawable, so its bounds must be set here
				// or it would not show.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				costs.get(i).setCompoundDrawables(drawable, null, null, null);
				if (i==1){
					findViewById(R.id.et_percent).setVisibility(View.VISIBLE);
					findViewById(R.id.tv_percent).setVisibility(View.VISIBLE);
				}else {
					findViewById(R.id.et_percent).setVisibility(View.GONE);
					findViewById(R.id.tv_percent).setVisibility(View.GONE);
				}
			}else {
				Drawable drawable1=getResources().getDrawable(R.drawable.check_box_unchecked);
				drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
				costs.get(i).setCompoundDrawables(drawable1, null, null, null);
			}
		}

	}

	/**
	 * Needs both team and handler but no project list; the request has no body, and officer, team
	 * and costOption go only as query parameters.
	 */
	private void addAllArea() {
		if (team==null) {
			showCustomToast("请选择承修组");
			return;
		}
		if (teamOfficer==null) {
			showCustomToast("请选择受理人");
			return;
		}
		showProcess();
		String mySendNoteUrl = "http://repair-api.example:8080/api/app/repair/setting/premisesProjectOfficer/createAll";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("officerId", teamOfficer.getId());
		params.addQueryStringParameter("teamId", team.getId());
		params.addQueryStringParameter("costOption", cost+"");
		Logs.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log("根据条件获取承修组**************************" + result);
							JSONObject object = new JSONObject(result);
							if (object != null && object.has("code")
									&& object.optInt("code") == 200) {
								showCustomToast("创建成功");
								Intent intent=new Intent();
								Bundle bundle=new Bundle();
								bundle.putSerializable("item",team);
								intent.putExtras(bundle);
								// Returns result 1103 with the team in the extras, unlike the 1102
								// without extras of the other submit paths.
								setResult(1103,intent);
								data3=null;
								teamOfficer=null;
								team=null;
								isAllSelect=false;
								finish();
							} else if (object != null && object.has("code") && object.has("message")) {
								showCustomToast(object.optInt("code")+" : "+object.optString("message"));
							}else {
								showCustomToast("发送失败，稍后请重试");
							}
							// Every non-exception branch stops the progress indicator after its
							// toast, and the JSON error branch stops it as well.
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

	private void addArea() {
		// Types 2 and 3 hold premises from the quick picker instead of data3, so they take the
		// other builder.
		if (type==2||type==3) {
			addArea2();
			return;
		}
		// The handler is optional on this path; officerId and picUserId are simply left out when
		// teamOfficer is null.
		if (data3==null) {
			showCustomToast("请选择项目");
			return;
		}
		if (team==null) {
			showCustomToast("请选择承修组");
			return;
		}
		upData.clear();
		// One row per selected project, each sharing premiseId, team, handler and cost option.
		for (int k=0;k<data3.size();k++){
			Map<String,String> map = new HashMap<>();
			map.put("projectId",data3.get(k).getId());
			map.put("collegeId",AppConstants.indexCollegeId);
			map.put("premisesId",premiseId);
			if (teamOfficer!=null) {
				map.put("officerId",teamOfficer.getId());
			}
			map.put("costOption",cost+"");
			map.put("teamId",team.getId());
			if (teamOfficer!=null) {
				map.put("picUserId",teamOfficer.getUserId());
			}
			// The percent is parsed again for each row; an empty, non-numeric or non-positive
			// value stops the whole submit before showProcess, so there is no progress indicator
			// to stop.
			if (cost==1){
				int i=0;
				if (!TextUtils.isEmpty(getEtText(R.id.et_percent))){
					try {
						i=Integer.parseInt(getEtText(R.id.et_percent));
					} catch (NumberFormatException e) {
						i=0;
					}
				}
				if (i<=0){
					showCustomToast("请输入大于0的数字");
					return;
				}
				// The float cast makes the division fractional, e.g. 15 gives "0.15" rather than
				// the integer result 0.
				map.put("repairOption",(float)i/100+"");
			}
			upData.add(map);
		}
		showProcess();
		String mySendNoteUrl = "http://repair-api.example:8080/api/app/repair/setting/premisesProjectOfficer/create";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.setHeader("Content-Type", "application/json");
		try {
			// Body shape is {"premisesProjectOfficerList": [rows]}, with the rows serialized by
			// JSONBuilder.
			params.setBodyEntity(new StringEntity("{\"premisesProjectOfficerList\": " + JSONBuilder.getBuilder().toJson(upData) + "} ", "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logs.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log("根据条件获取承修组**************************" + result);
							JSONObject object = new JSONObject(result);
							if (object != null && object.has("code")
									&& object.optInt("code") == 200) {
								showCustomToast("创建成功");
								// The caller gets result 1102 with no extras.
								setResult(1102);
								data3=null;
								teamOfficer=null;
								team=null;
								finish();
							} else if (object != null && object.has("code") && object.has("message")) {
								showCustomToast(object.optInt("code")+" : "+object.optString("message"));
							}else {
								showCustomToast("发送失败，稍后请重试");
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
	private void addArea2() {
		// Unlike addArea, this path also requires a handler.
		if (updataCategery==null) {
			showCustomToast("请选择项目");
			return;
		}
		if (team==null) {
			showCustomToast("请选择承修组");
			return;
		}
		if (teamOfficer==null) {
			showCustomToast("请选受理人");
			return;
		}
		upData.clear();
		for (int k=0;k<updataCategery.size();k++){
			Map<String,String> map = new HashMap<>();
			// Each chosen Premises becomes one row, sending its createTime value as projectId and
			// its id as premisesId.
			Premises premises=updataCategery.get(k);
			map.put("projectId",premises.getCreateTime());
			map.put("collegeId",AppConstants.indexCollegeId);
			map.put("premisesId",premises.getId());
			map.put("officerId",teamOfficer.getId());
			map.put("costOption",cost+"");
			map.put("teamId",team.getId());
			map.put("picUserId",teamOfficer.getUserId());
			if (cost==1){
				int i=0;
				if (!TextUtils.isEmpty(getEtText(R.id.et_percent))){
					try {
						i=Integer.parseInt(getEtText(R.id.et_percent));
					} catch (NumberFormatException e) {
						i=0;
					}
				}
				if (i<=0){
					showCustomToast("请输入大于0的数字");
					return;
				}
				map.put("repairOption",(float)i/100+"");
			}
			upData.add(map);
		}
		showProcess();
		String mySendNoteUrl = "http://repair-api.example:8080/api/app/repair/setting/premisesProjectOfficer/create";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity("{\"premisesProjectOfficerList\": " + JSONBuilder.getBuilder().toJson(upData) + "} ", "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logs.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log("根据条件获取承修组**************************" + result);
							JSONObject object = new JSONObject(result);
							if (object != null && object.has("code")
									&& object.optInt("code") == 200) {
								showCustomToast("编辑成功");
								// The ADD_PROJECT broadcast is sent before the result is set and
								// the screen closes.
								startNofication();
								setResult(1102);
								data3=null;
								teamOfficer=null;
								team=null;
								finish();
							} else if (object != null && object.has("code") && object.has("message")) {
								showCustomToast(object.optInt("code")+" : "+object.optString("message"));
							}else {
								showCustomToast("发送失败，稍后请重试");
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

	private void startNofication() {
		// Broadcast with action "ADD_PROJECT" and no extras.
		Intent intent = new Intent("ADD_PROJECT");
		sendBroadcast(intent);

	}

	private void updateArea() {
		// onClick only reaches this method when item is non-null, so the guard matters only for
		// other callers.
		if (item==null){
			showCustomToast("请选择项目");
			return;
		}
		// The progress indicator starts before the percent check, which is why that failure path
		// calls stopProcess itself.
		showProcess();
		String mySendNoteUrl = "http://repair-api.example:8080/api/app/repair/setting/premisesProjectOfficer/update";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		Map<String,String> map = new HashMap<>();
		map.put("projectId",item.getProjectId());
		map.put("collegeId",AppConstants.indexCollegeId);
		map.put("premisesId",item.getPremisesId());
		map.put("costOption",cost+"");
		map.put("teamId",team.getId());

		// A newly picked member replaces the item's officer; otherwise the item's own officer is
		// sent, including an id blanked by the clear button.
		if (teamOfficer!=null)
			item.setOfficer(teamOfficer);

        if (item.getOfficer() !=null){
            map.put("picUserId",item.getOfficer().getUserId());
			map.put("officerId",item.getOfficer().getId());
        }
		// The id of the existing record selects which entry the server updates.
		map.put("id",item.getId());
		if (cost==1){
			int i=0;
			if (!TextUtils.isEmpty(getEtText(R.id.et_percent))){
				try {
					i=Integer.parseInt(getEtText(R.id.et_percent));
				} catch (NumberFormatException e) {
					i=0;
				}
			}
			if (i<=0){
				showCustomToast("请输入大于0的数字");
				stopProcess();
				return;
			}
			map.put("repairOption",(float)i/100+"");
		}
		params.setHeader("Content-Type", "application/json");
		try {
			// The single row is wrapped in brackets so the body has the same list shape as the
			// create requests.
			params.setBodyEntity(new StringEntity("{\"premisesProjectOfficerList\": " + "["+JSONBuilder.getBuilder().toJson(map) +"]"+ "} ", "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logs.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		// Updates go out as PUT, while creates use POST.
		http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log("根据条件获取承修组**************************" + result);
							JSONObject object = new JSONObject(result);
							if (object != null && object.has("code")
									&& object.optInt("code") == 200) {
								showCustomToast("修改成功");
								setResult(1102);
								finish();
							} else if (object != null && object.has("code") && object.has("message")) {
								showCustomToast(object.optInt("code")+" : "+object.optString("message"));
							}else {
								showCustomToast("发送失败，稍后请重试");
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
	 * 获取系统配置信息
	 */
	private void getSystemSetting(){
		// Identifies the user by USERINFO's id, while the submit requests use TOKENINFO's userId.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		HttpUtils http = HttpTools.getHttpUtils();
		showProcess();
		http.send(HttpRequest.HttpMethod.GET,"http://repair-api.example:8080/api/app/repair/system/setting/getSystemSetting",params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				Logs.log("根据条件获取配制**************************"+responseInfo.result);
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					if (object.optInt("code")==200){
						SystemSetting systemSetting = JSONBuilder.getBuilder().jsonToObject(object.optString("body"),SystemSetting.class);
						// autoCheck being true hides the manager row; initViews has already hidden
						// it, and nothing here makes it visible.
						if (systemSetting!=null && systemSetting.isAutoCheck()){
							findViewById(R.id.rl_manager).setVisibility(View.GONE);
						}
						stopProcess();
					}else {
						stopProcess();
						showCustomToast(object.optInt("code")+":"+object.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showCustomToast("数据异常");
				}finally {
					// The finally block also stops the progress indicator on the JSON error path,
					// which has no stopProcess call of its own.
					stopProcess();

				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast(error+" "+msg);
			}


		});
	}
}
