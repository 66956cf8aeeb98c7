/*
 * Lets an administrator choose which students of an organization are assigned to a role user, then
 * submit that choice. onCreate reads the role user, college and organization from the intent and
 * fetches the IDs already assigned, split into employee and student IDs. When that reply arrives,
 * it loads the first page of students into the list the inner adapter displays. Row checkboxes add
 * or remove student IDs, pull-to-refresh and load-more page through the results, and filters
 * returned by a separate condition screen go with each page request. Submit posts the student and
 * employee IDs together and closes with RESULT_OK when the reply code is 200.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.StudentConditionActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.UserCollegeOrgUserIdVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributeSelectOrgStuActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

	@Bind(com.brabeno.app.sxsfdx.R.id.left_button)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.title_bottom)
	TextView titleBottom;
	@Bind(com.brabeno.app.sxsfdx.R.id.right_text)
	TextView rightText;
	@Bind(R.id.auth_list)
	XSwipeMenuListView listView;
	@Bind(R.id.btn_submit)
	TextView btnSubmit;

	private OrgPeopleAdapter adapter;
	/**
	 * The adapter holds this same list instance. Replies must therefore change it in place with
	 * clear and addAll, followed by notifyDataSetChanged, and never replace it.
	 */
	private List<Object> list = new ArrayList<>();  // 组织成员列表
	private String roleUserId = "";
	private String collegeId = null;
	private String collegeName = "";
	private String orgName = "";
	private String orgId = "";
	/**
	 * pageNum is the 1-based page last requested and totalPage comes from the latest reply.
	 * onLoadMore advances only while pageNum < totalPage: pageNum 3 with totalPage 3 shows the
	 * no-more-data toast instead.
	 */
	private int pageNum = 1;
	private int totalPage = 1;

	/**
	 * Both lists are filled from the assigned-ID reply. The row checkboxes edit stuIds, while
	 * empIds is sent back on submit as it was received.
	 */
	private ArrayList<String> empIds = new ArrayList<String>();
	private ArrayList<String> stuIds = new ArrayList<String>();

	private int selectCount = 0;

	/**
	 * Keeps the last filter result so it can be handed back to the condition screen. The strings
	 * below are the individual filters, and a null or empty one is left out of the page query.
	 */
	private Bundle conditionBundle = null;
	private final int REQUEST_CONDITION_SEARCH = 500;
	private String studentNo = "";
	private String name = "";
	private String sex = "" ;
	private String age = "";
	private String phone = "";
	private String peoples = "";
	private String nativePlace = "";
	private String politicalStatus = "";
	private String maritalStatus = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_distribute_select_org_stu);
		// Any extra may be absent, but only collegeId is checked. A missing or empty collegeId
		// closes the screen before any view is bound or request sent.
		roleUserId = getIntent().getStringExtra("roleUserId");
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		orgName = getIntent().getStringExtra("orgName");
		orgId = getIntent().getStringExtra("orgId");
		if(TextUtils.isEmpty(collegeId)){
			showCustomToast("参数传递错误");
			finish();
			return ;
		}
		initViews();
		// On success this chains into getOrgPeopleData. The first page therefore loads only after
		// the assigned IDs are known, so checkboxes can be set from them.
		getManagerUserIds();
	}

	//初始化
	private void initViews() {
		// Views must be bound before the titles are set. The adapter receives this activity's
		// list, so later changes to it appear after notifyDataSetChanged.
		ButterKnife.bind(this);
		titleTxt.setText(orgName);
		titleBottom.setText(collegeName);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new OrgPeopleAdapter(context, list);
		listView.setAdapter(adapter);

	}

	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			// Going back to page 1 makes the success handler clear the list before adding rows, so
			// a refresh or new filter replaces the rows rather than appending.
			pageNum = 1;
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			getOrgPeopleData(orgId);
		} else {
			showCustomToast("当前无可用网络");
		}
		// The pull indicator stops at once in every case; the request runs on its own and shows
		// its own progress dialog.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			if (pageNum < totalPage) {
				pageNum = pageNum + 1;
				getOrgPeopleData(orgId);
			} else {
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		listView.stopLoadMore();
	}
	
	/**
	 * Fetches the user IDs currently assigned to roleUserId for this college and organization. On
	 * code 200 it replaces empIds and stuIds with the reply's lists; a null or empty list leaves
	 * that set empty. It then updates the submit count and goes straight on to load page one with
	 * the progress dialog still open, and that load closes it. A non-200 code toasts the code and
	 * message, and a JSON error or network failure also stops the dialog.
	 */
	private void getManagerUserIds() {
		if(NetworkState.hasInternet(this)){
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			HttpUtils http = HttpTools.getHttpUtils();
			String webApi = "http://api.server.example:8080/api/common/role/getAllManagerUserIds";
			params.addQueryStringParameter("orgId", orgId);
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("userId", roleUserId);
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
				@Override public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject object = new JSONObject(result);
						if (object.optInt("code") == 200) {
							JSONObject body = object.getJSONObject("body");
							UserCollegeOrgUserIdVo idsVo = JSONBuilder.getBuilder().jsonToObject(body.toString(), UserCollegeOrgUserIdVo.class);

							List<String> eidlist = idsVo.getEmpIds();
							List<String> sidlist = idsVo.getStuIds();
							empIds.clear();
							if(eidlist != null && eidlist.size()>0){
								empIds.addAll(eidlist);
							}
							stuIds.clear();
							if(sidlist != null && sidlist.size()>0){
								stuIds.addAll(sidlist);
							}
							// The label counts students only. With 3 student IDs and 2 employee
							// IDs it shows 3, while submit sends all 5.
							btnSubmit.setText("提交(已选" + stuIds.size()+"人)");
							getOrgPeopleData(orgId);
						} else {
							stopProcess();
							showCustomToast(object.optInt("code") + " " + object.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}
				@Override public void onFailure(HttpException e, String msg) {
					stopProcess();
					showCustomToast("获取数据失败");
				}
			});

		}else{
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Requests page pageNum of students, sending the orgId argument as faculty. Each non-empty
	 * filter is added as a query parameter. totalPage is read from each 200 reply and is 0 when
	 * absent, in which case load-more reports no more data.
	 */
	private void getOrgPeopleData(String orgId) {
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			
			String webApi = "http://api.server.example:8080/api/app/orgMember/lookupStudent";

			params.addQueryStringParameter("faculty", orgId);
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			// This is the signed-in user's ID, not roleUserId, which the assigned-ID request sends
			// instead.
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

			if(!TextUtils.isEmpty(studentNo)){
				params.addQueryStringParameter("studentNo", studentNo);
			}
			if(!TextUtils.isEmpty(name)){
				params.addQueryStringParameter("name", name);
			}
			if(!TextUtils.isEmpty(sex)){
				params.addQueryStringParameter("sex", sex);
			}
			if(!TextUtils.isEmpty(age)){
				params.addQueryStringParameter("age", age);
			}
			if(!TextUtils.isEmpty(phone)){
				params.addQueryStringParameter("phone", phone);
			}
			if(!TextUtils.isEmpty(peoples)){
				params.addQueryStringParameter("peoples", peoples);
			}
			if(!TextUtils.isEmpty(nativePlace)){
				params.addQueryStringParameter("nativePlace", nativePlace);
			}
			if(!TextUtils.isEmpty(politicalStatus)){
				params.addQueryStringParameter("politicalStatus", politicalStatus);
			}
			if(!TextUtils.isEmpty(maritalStatus)){
				params.addQueryStringParameter("maritalStatus", maritalStatus);
			}

			params.addQueryStringParameter("containSub", "true");
            params.addQueryStringParameter("curPage", pageNum + "");
			http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
				@Override public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject object = new JSONObject(result);
						if (object.optInt("code") == 200) {
							JSONObject body = object.getJSONObject("body");
							totalPage = body.optInt("totalPage");
							JSONArray jsonlist = body.getJSONArray("list");
							// The dialog closes once a 200 reply parses with a list, whether or
							// not the page has any rows.
							stopProcess();
							if (pageNum == 1) {
								list.clear();
							}
							// The list is only ever filled here, so it holds student rows only. An
							// empty or null page leaves the list unchanged, but the adapter is
							// still notified.
							List<OrganStudentBean> stulist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(),
									OrganStudentBean.class);
							if (stulist != null && stulist.size() > 0) {
								list.addAll(stulist);
							}
							adapter.notifyDataSetChanged();
						} else {
							stopProcess();
							showCustomToast(object.optInt("code") + " " + object.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}
				@Override public void onFailure(HttpException e, String msg) {
					stopProcess();
					showCustomToast("获取数据失败");
				}
			});
		}else{
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Back closes the screen. The right text opens the condition screen with the college and any
	 * earlier filter bundle so it can show the previous filters. Submit sends the combined IDs.
	 */
	@OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text, R.id.btn_submit})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case com.brabeno.app.sxsfdx.R.id.left_button:
				finish();
				break;
			case com.brabeno.app.sxsfdx.R.id.right_text:
				Intent intent = new Intent(context, StudentConditionActivity.class);
				intent.putExtra("collegeId", collegeId);
				intent.putExtra("fromPermission", true);

				if(conditionBundle != null){
					intent.putExtra("bundle", conditionBundle);
				}
				startActivityForResult(intent, REQUEST_CONDITION_SEARCH);

				break;
			case R.id.btn_submit:
				// Student IDs come first, then the employee IDs received at load, so both are in
				// one list.
				List<String> allIds = new ArrayList<String>();
				allIds.addAll(stuIds);
				allIds.addAll(empIds);

				doSubmit(allIds);
				break;
		}
	}

	/**
	 * Posts the IDs as a JSON body under the key ids. The signed-in user's token and ID, the role
	 * user, the college and the organization go as query parameters. Unlike the two fetches, it
	 * does not check the network first. On code 200 it sets RESULT_OK and finishes; any other code
	 * keeps the screen open and toasts the code and message.
	 */
	private void doSubmit(List<String> userIds) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();

		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("roleUserId", roleUserId);
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("orgId", orgId);

		params.setHeader("Content-Type", "application/json");
		try {
			// The body is built by placing the serialised ID list as the value of ids inside a
			// hand-written JSON object, encoded as UTF-8.
			params.setBodyEntity(new StringEntity("{\"ids\":" + JSONBuilder.getBuilder().toJson(userIds) + "}", "utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(userIds).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		http.send(HttpRequest.HttpMethod.POST, "http://api.server.example:8080/api/common/role/setUserCollegeOrgUser", params, new RequestCallBack<String>() {
			// onStart relabels the progress dialog opened at the top of doSubmit.
			@Override public void onStart() {setProcessMsg("提交信息");}
			@Override public void onLoading(long total, long current, boolean isUploading) {}
			@Override public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "submit permission college org user set **************************" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					// getInt throws when code is missing, which lands in the catch and only stops
					// the dialog.
					int retCode = obj.getInt("code");
					stopProcess();
					if (retCode == 200) {
						showCustomToast("设置成功");
						setResult(Activity.RESULT_OK);
						DistributeSelectOrgStuActivity.this.finish();
					} else {
						showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}
			@Override public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("提交失败，请稍后重试..");
			}
		});

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or other result leaves the current filters and list as they are.
		if (requestCode == REQUEST_CONDITION_SEARCH && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				// Every filter is overwritten from the returned bundle, so a key the condition
				// screen leaves out becomes null, which the page query skips. onRefresh then
				// reloads from page 1 with the new filters.
				conditionBundle = data.getBundleExtra("bundle");
				studentNo = conditionBundle.getString("studentNo");
				name = conditionBundle.getString("name");
				sex = conditionBundle.getString("sex");
				age = conditionBundle.getString("age");
				phone = conditionBundle.getString("phone");
				peoples = conditionBundle.getString("peoples");
				nativePlace = conditionBundle.getString("nativePlace");
				politicalStatus = conditionBundle.getString("politicalStatus");
				maritalStatus = conditionBundle.getString("maritalStatus");
				onRefresh();
			}
		}
	}

	/**
	 * Removes the student's ID if it is selected, then refreshes the count on the submit button.
	 * For an ID that is not selected, only the label is rewritten.
	 */
	private void removeStu(int position, OrganStudentBean osb) {
		if(stuIds.contains(osb.getId())){
			stuIds.remove(osb.getId());
		}
		btnSubmit.setText("提交(已选" + stuIds.size()+"人)");
	}

	/**
	 * Adds the ID only when absent. With [a] already selected, adding a leaves the size at 1, and
	 * the label still shows 1.
	 */
	private void addStu(int position, OrganStudentBean osb) {
		if (!stuIds.contains(osb.getId())) {
			stuIds.add(osb.getId());
		}
		btnSubmit.setText("提交(已选" + stuIds.size()+"人)");
	}

	/**
	 * Renders rows from the activity's list and picks the fields by element type. Student rows
	 * show the student number and a checkbox tied to stuIds; employee rows show the employee code
	 * and the admin mark.
	 */
	class OrgPeopleAdapter extends BaseAdapter {

		class ViewHolder {
			@Bind(R.id.item_cb) CheckBox cb;  // 选择框
			@Bind(R.id.item_index) TextView index;  // 顺序号
			@Bind(R.id.item_idno) TextView idno;  // 证件号
			@Bind(R.id.item_name) TextView name; // 姓名
			@Bind(R.id.item_admin) ImageView admin; //是否是组织管理员
			@Bind(R.id.item_portrait) ImageView portrait;  // 有头像时显示
			@Bind(R.id.item_notofficial) ImageView notofficial; // 非正式成员时显示
			@Bind(R.id.item_taixueuser) ImageView taixueuser; // 已注册用户时显示
			@Bind(R.id.item_type) ImageView persontype;  // 用户类型
			@Bind(R.id.item_sex) TextView sex;  // 性别
			@Bind(R.id.item_gap) TextView gap;
			@Bind(R.id.item_age) TextView age;  // 年龄
			@Bind(R.id.sfzh_tv) TextView sfzh_tv; //身份证
			@Bind(R.id.gh_xh_tv) TextView gh_xh_tv;  // 工号学号
			@Bind(R.id.item_dep) TextView dep;  // 所属组织

			ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
		private LayoutInflater inflater = null;
		private Context context;
		private List<Object> list;

		public OrgPeopleAdapter(Context context, List<Object> list) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}
		@Override public int getCount() {return list.size();}
		@Override public Object getItem(int position) {return list.get(position);}
		@Override public long getItemId(int position) {return 0;}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled. A new row is inflated and its holder stored in the tag once, and
			// later calls reuse that holder. Every view state is therefore set on each call, or a
			// row would show the previous row's values.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.org_people_list_item, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.cb.setVisibility(View.VISIBLE);
			Object ob = list.get(position);
			if (ob instanceof OrganStudentBean) {
				final OrganStudentBean osb = (OrganStudentBean) ob;
				// The index is 1-based: position 0 shows 1.
				holder.index.setText((position + 1) + "");
				holder.idno.setText(osb.getStudentNo());
				holder.name.setText(osb.getName());
				holder.sfzh_tv.setText(osb.getIdentityNo() == null ? "身份证号:" : "身份证号:" + osb.getIdentityNo());
				// Sex code "1" shows female (女); any other value, including null, shows male (男).
				holder.sex.setText(osb.getSex() != null && osb.getSex().equals("1") ? "女" : "男");
				holder.admin.setVisibility(View.GONE);
				if(osb.getImageUrl() != null && !"".equals(osb.getImageUrl())){
					holder.portrait.setVisibility(View.VISIBLE);
				}else {
					holder.portrait.setVisibility(View.GONE);
				}
				if(!osb.isOfficial()){
					holder.notofficial.setVisibility(View.VISIBLE);
				}else{
					holder.notofficial.setVisibility(View.GONE);
				}

				if(osb.getUserId() != null && !"".equals(osb.getUserId())){
					holder.taixueuser.setVisibility(View.VISIBLE);
				}else{
					holder.taixueuser.setVisibility(View.GONE);
				}

				holder.persontype.setBackgroundResource(R.drawable.ico_student);
				// Age is computed only when a birthday string is present; otherwise a dash is
				// shown.
				if(osb.getBirthday() != null && !"".equals(osb.getBirthday())){
					holder.age.setText(getAgeByBirthday(osb.getBirthday()) + "");
				}else{
					holder.age.setText("-");
				}
				if(osb.getOrganization() != null){
					holder.dep.setText(osb.getOrganization().getName());
				}else{
					holder.dep.setText("");
				}
				holder.gh_xh_tv.setText(osb.getStudentNo() == null ? "学号:" : "学号:" + osb.getStudentNo());
				// The checked state follows membership in stuIds, so a recycled row shows the
				// current selection for this student.
				if (stuIds != null && stuIds.size() > 0) {
					if (stuIds.contains(osb.getId())) {
						holder.cb.setChecked(true);
					} else {
						holder.cb.setChecked(false);
					}
				}
				// The listener is replaced on each bind so it captures this row's bean. It reads
				// the checkbox state after the click has toggled it: checked adds the ID,
				// unchecked removes it.
				holder.cb.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						if (((CheckBox) v).isChecked()) {
							addStu(position, osb);
						} else {
							removeStu(position, osb);
						}
					}
				});

			} else if (ob instanceof OrganEmployeeBean) {
				// Employee rows use the employee code for both number fields, show the admin mark
				// from isAdmin and use the employee icon.
				final OrganEmployeeBean oeb = (OrganEmployeeBean) ob;
				holder.index.setText((position + 1) + "");
				holder.idno.setText(oeb.getEmployeeCode());
				holder.name.setText(oeb.getName());
				holder.sfzh_tv.setText(oeb.getIdentityNo() == null ? "身份证号:" : "身份证号:" + oeb.getIdentityNo());
				holder.sex.setText(oeb.getSex() != null && oeb.getSex().equals("1") ? "女" : "男");

				if(oeb.isAdmin()){
					holder.admin.setVisibility(View.VISIBLE);
				}else{
					holder.admin.setVisibility(View.GONE);
				}

				if(oeb.getImageUrl() != null && !"".equals(oeb.getImageUrl())){
					holder.portrait.setVisibility(View.VISIBLE);
				}else{
					holder.portrait.setVisibility(View.GONE);
				}
				if(!oeb.isOfficial()){
					holder.notofficial.setVisibility(View.VISIBLE);
				}else{
					holder.notofficial.setVisibility(View.GONE);
				}

				if(oeb.getUserId() != null && !"".equals(oeb.getUserId())){
					holder.taixueuser.setVisibility(View.VISIBLE);
				}else{
					holder.taixueuser.setVisibility(View.GONE);
				}

				holder.persontype.setBackgroundResource(R.drawable.ico_employee);
				if(oeb.getBirthday() != null && !"".equals(oeb.getBirthday())){
					holder.age.setText(getAgeByBirthday(oeb.getBirthday()) + "");
				}else{
					holder.age.setText("-");
				}
				if (oeb.getOrganization() != null) {
					holder.dep.setText(oeb.getOrganization().getName());
				} else {
					holder.dep.setText("");
				}
				holder.gh_xh_tv.setText(oeb.getEmployeeCode() == null ? "工号:" : "工号:" + oeb.getEmployeeCode());

			}
			return convertView;
		}
	}
}
