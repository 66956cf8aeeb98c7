/*
 * Loads the members of one organization, students and employees, from a server and shows them in a
 * pull-to-refresh list, where tapping a row either returns the chosen person to the caller or
 * opens that person's detail screen. The caller supplies collegeId, orgId, orgName, type and
 * memberType as intent extras, and onCreate finishes at once when collegeId is blank. onResume and
 * onRefresh both call getData, which clears and refills the list that the activity and
 * OrgPeopleAdapter share, then notifies the adapter. isRefresh links a pull gesture to the request
 * it starts, so the refresh indicator is stopped when that response or failure arrives.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairOrgSelectActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机构成员列表，可选择人员返回结果或查看人员详情
 *
 */
public class OrgPeopleAddListActivity extends NormalActivity implements View.OnClickListener,XSwipeMenuListView.IXListViewListener {
	private XSwipeMenuListView listView;
	/**
	 * Mixes OrganStudentBean and OrganEmployeeBean rows; the adapter keeps this same instance, so
	 * it is only cleared and refilled, never reassigned.
	 */
	private List<Object> list = new ArrayList<Object>();
	private OrgPeopleAdapter adapter;
	private TextView tv_title,btn_import_emp;
	private TextView tv_fromCollege ;
	/**
	 * True only from an accepted pull in onRefresh until getData's callback stops the indicator;
	 * while true, further pulls start no new request.
	 */
	private boolean isRefresh = false;
	private String collegeId = null,collegeName = "", orgId = "", orgName = "";
	/**
	 * memberType picks the rows: 0 gives students then employees, 1 employees only, 2 students
	 * only; any other value leaves the list empty after a successful load.
	 */
	private int type = 0 ,memberType = 0;		//type 1 选择人员后返回结果
	private EditText et_search;
	private LinearLayout search_layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_org_people_list);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		collegeId = this.getIntent().getStringExtra("collegeId");
		collegeName = this.getIntent().getStringExtra("collegeName");
		orgId = this.getIntent().getStringExtra("orgId");
		orgName = this.getIntent().getStringExtra("orgName");

		type = this.getIntent().getIntExtra("type", 0);
		memberType = this.getIntent().getIntExtra("memberType", 0);

		// collegeId is required; the title shows orgName only when orgId is non-empty, otherwise
		// the layout's own title stays.
		if(collegeId != null && !"".equals(collegeId)){
			initViews();
			if(orgId != null && !"".equals(orgId)){
				tv_title.setText(orgName);
			}
			tv_fromCollege.setText(collegeName);
		}else{
			showCustomToast("参数传递错误");
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads every time the screen returns to the foreground, so changes made in a detail
		// screen opened from a row appear on return; the search field is hidden, so its text is
		// normally blank.
		getData(orgId,et_search.getText().toString().toLowerCase());
	}

	private void initViews(){
		search_layout = (LinearLayout)findViewById(R.id.search_layout);
		search_layout.setVisibility(View.GONE);
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_fromCollege = (TextView)findViewById(R.id.tv_from_college);
		listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
		// Load-more is enabled although onLoadMore only stops the footer, because getData fetches
		// all members in one response.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		adapter = new OrgPeopleAdapter(context, list);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the row through the parent, which accounts for any header views the list
				// places before the adapter rows, instead of indexing list directly.
				Object item = parent.getItemAtPosition(position);
				// Selection mode: an employee goes back through updateOfficer with result code
				// 1102, a student goes back with RESULT_OK and the bean, so the caller can tell
				// the two apart by code.
				if(type == 1){
					if(item instanceof OrganEmployeeBean){
						updateOfficer((OrganEmployeeBean)item);
					}else if(item instanceof OrganStudentBean){
						Intent modifyIntent = new Intent(OrgPeopleAddListActivity.this.context, StudentBasicInforActivity.class);
						modifyIntent.putExtra("orgId", orgId);
						modifyIntent.putExtra("OrganStudentBean", (OrganStudentBean)item);
						modifyIntent.putExtra("orgName",orgName);
						modifyIntent.putExtra("collegeId", collegeId);
						setResult(RESULT_OK, modifyIntent);
						finish();
					}
				}else{
					// Browse mode opens a detail screen and keeps this activity on the stack;
					// these extras use the keys inorg and inorgName rather than orgId and orgName.
					if(item instanceof OrganEmployeeBean){
						Intent modifyIntent = new Intent(OrgPeopleAddListActivity.this.context, TeacherBasicInforActivity.class);
						modifyIntent.putExtra("collegeId", collegeId);
						modifyIntent.putExtra("OrganEmployeeBean", (OrganEmployeeBean)item);
						modifyIntent.putExtra("inorgName",orgName);
						modifyIntent.putExtra("inorg", orgId);
						startActivity(modifyIntent);
					}else if(item instanceof OrganStudentBean){
						Intent modifyIntent = new Intent(OrgPeopleAddListActivity.this.context, StudentBasicInforActivity.class);
						modifyIntent.putExtra("collegeId", collegeId);
						modifyIntent.putExtra("OrganStudentBean", (OrganStudentBean)item);
						modifyIntent.putExtra("inorgName",orgName);
						modifyIntent.putExtra("inorg", orgId);
						startActivity(modifyIntent);
					}
				}
			}
		});

        et_search = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the search key is handled; returning false for other actions leaves them to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Blank or all-space input shows a prompt instead of sending a query; a
                    // non-blank query is lowercased before sending.
                    if (et_search.getText() != null && !et_search.getText().toString().trim().equals("")) {
                        getData(orgId,et_search.getText().toString().toLowerCase());
                    } else {
                        showCustomToast("请输入查询条件");
                    }
                    flag = true;
                }

                return flag;
            }
        });
        et_search.setVisibility(View.GONE);

		btn_import_emp = (TextView) findViewById(R.id.btn_import_emp);
		btn_import_emp.setOnClickListener(this);
		// Hidden here, so onClick's import branch runs only if the button is made visible again.
		btn_import_emp.setVisibility(View.GONE);
	}

	/**
	 * 选择职工作为责任人并返回结果
	 *
	 * @param organEmployeeBean
	 */
	private void updateOfficer(OrganEmployeeBean organEmployeeBean) {
		// Wraps the employee in a TeamOfficer, User and UserMember chain, puts a one-element
		// ArrayList in the result under updata and finishes; ArrayList is Serializable, so the
		// cast holds.
		List<TeamOfficer> updata = new ArrayList<TeamOfficer>();
		try{
			TeamOfficer teamOfficer = new TeamOfficer();
			User user = new User();
			UserMember userMember = new UserMember();
			userMember.setEmployeeBean(organEmployeeBean);
			user.setUserMember(userMember);
			// Sex is copied only when it is all digits: "1" becomes 1, while a non-digit value
			// leaves the User's default; the isEmpty check keeps an empty string, which isNumeric
			// accepts, away from parseInt.
			if(!TextUtils.isEmpty(organEmployeeBean.getSex()) && isNumeric(organEmployeeBean.getSex())){
				user.setSex(Integer.parseInt(organEmployeeBean.getSex()));
			}
			teamOfficer.setUser(user);
			teamOfficer.setUserId(organEmployeeBean.getUserId());
			teamOfficer.setPhone(organEmployeeBean.getTelephone());
			updata.add(teamOfficer);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("updata", (Serializable) updata);
			intent.putExtras(bundle);
			intent.setClass(context,SchoolRepairOrgSelectActivity.class);
			// 1102 is a custom result code; the caller has to check for this value rather than
			// RESULT_OK.
			OrgPeopleAddListActivity.this.setResult(1102, intent);
			OrgPeopleAddListActivity.this.finish();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * matches() requires the whole string to fit [0-9]*, so "12" gives true, "1a" false and ""
	 * true.
	 */
	public boolean isNumeric(String str){
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if( !isNum.matches() ){
			return false;
		}
		return true;
	}

	/**
	 * 根据机构id获取机构成员信息
	 * @param orgId
	 * @param condition
	 */
	private void getData(String orgId,String condition) {
		// Without a connection only a toast appears; the current rows stay as they were.
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();

			String webApi = "http://server.example:8080/api/app/orgMember/getAllMemberByOrgId";
			params.addQueryStringParameter("orgId", orgId);
			params.addQueryStringParameter("collegeId", collegeId);
			// The token comes from the shared AppConstants.TOKENINFO, so it has to be set before
			// this screen loads.
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("search",condition);
			params.addQueryStringParameter("containSub","true");

			http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject object = new JSONObject(result);
						// Success is the code field inside the JSON body, not the HTTP status; any
						// other code is shown to the user with the server's message.
						if(object.optInt("code") == 200){
							JSONObject obj = object.getJSONObject("body");
							// Both arrays are read with getJSONArray, so a missing key throws
							// JSONException and the catch below only closes the progress dialog.
							JSONArray studentsObj = obj.getJSONArray("studetMember");
							Log.i("info","stu list->"+studentsObj.toString());
							JSONArray employeeObj = obj.getJSONArray("employeeMember");
							Log.i("info","emp list->"+employeeObj.toString());
							List<OrganStudentBean> studentlist = JSONBuilder.getBuilder().jsonToObjects(studentsObj.toString(),
									OrganStudentBean.class);
							List<OrganEmployeeBean> employeelist = JSONBuilder.getBuilder().jsonToObjects(employeeObj.toString(),
									OrganEmployeeBean.class);
							stopProcess();

							// When both lists come back empty the old rows are kept and only a
							// toast is shown, so a search with no hits still displays the previous
							// results.
							if((studentlist == null || studentlist.size() == 0) &&(employeelist == null || employeelist.size() == 0)){
								showCustomToast("没有人员数据噢（>_<）");
							}else{
								// Students are added before employees, so with memberType 0 every
								// student row is numbered ahead of every employee row.
								list.clear();
								if(memberType == 0){
									if(studentlist != null && studentlist.size() >0){
										list.addAll(studentlist);
									}
									if(employeelist != null && employeelist.size() >0){
										list.addAll(employeelist);
									}
								}else if(memberType == 1){
									if(employeelist != null && employeelist.size() >0){
										list.addAll(employeelist);
									}
								}else if(memberType == 2){
									if(studentlist != null && studentlist.size() >0){
										list.addAll(studentlist);
									}
								}
								adapter.notifyDataSetChanged();
							}
						}else{
							stopProcess();
							showCustomToast(object.optInt("code") + " " + object.optString("message"));
						}

						// Only loads started by onRefresh set isRefresh; loads from onResume or
						// search leave it false and skip stopRefresh.
						if(isRefresh){
							listView.stopRefresh();
							isRefresh = false;
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					// Stops the pull indicator on failure too, otherwise the list would stay in
					// its refreshing state and onRefresh would ignore later pulls.
					if(isRefresh){
						listView.stopRefresh();
						isRefresh = false;
					}
					showCustomToast("获取数据失败");
				}
			});
		}else{
			showCustomToast("网络未连接");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_import_emp:
				// Opens the import screen with type 1 for this college and organization; onResume
				// reloads the list when it returns.
				Intent intent = new Intent(context,PeopleImportActivity.class);
				intent.putExtra("collegeId", collegeId);
				intent.putExtra("collegeName", collegeName);
				intent.putExtra("type",1);
				intent.putExtra("orgId",orgId);
				startActivity(intent);
				break;

			default:
				break;
		}
	}

	@Override
	public void back(View view){
		// Finishes without setting a result, so a caller waiting in selection mode receives
		// RESULT_CANCELED.
		finish();
	}

	/**
	 * Renders the activity's shared list; a row's type decides which fields, badges and icon
	 * appear.
	 */
	class OrgPeopleAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<Object> list;

		public OrgPeopleAdapter(Context context, List<Object> list) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int i) {
			return list.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Every row reports id 0; the click handler relies on position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			// A fresh holder is replaced by the tagged one when a recycled view arrives, so each
			// view keeps the holder filled when it was inflated.
			OrgPeopleAdapter.ViewHolder holder = new OrgPeopleAdapter.ViewHolder();
			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.org_people_list_item, viewGroup,
						false);
				holder.index = (TextView) convertView.findViewById(R.id.item_index);
				holder.idno = (TextView) convertView.findViewById(R.id.item_idno);
				holder.name = (TextView) convertView.findViewById(R.id.item_name);
				holder.admin = (ImageView) convertView.findViewById(R.id.item_admin);
				holder.portrait = (ImageView) convertView.findViewById(R.id.item_portrait);
				holder.notofficial = (ImageView) convertView.findViewById(R.id.item_notofficial);
				holder.taixueuser = (ImageView) convertView.findViewById(R.id.item_taixueuser);
				holder.persontype = (ImageView) convertView.findViewById(R.id.item_type);
				holder.sex = (TextView) convertView.findViewById(R.id.item_sex);
				holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
				holder.age = (TextView) convertView.findViewById(R.id.item_age);
				holder.dep = (TextView) convertView.findViewById(R.id.item_dep);
				holder.sfzh_tv = (TextView) convertView.findViewById(R.id.sfzh_tv);
				holder.gh_xh_tv = (TextView) convertView.findViewById(R.id.gh_xh_tv);
				convertView.setTag(holder);
			}else{
				holder = (OrgPeopleAdapter.ViewHolder) convertView.getTag();
			}

			Object ob = list.get(position);
			if(ob instanceof OrganStudentBean){
				OrganStudentBean osb = (OrganStudentBean)ob;
				// Rows are numbered from 1, so position 0 shows "1".
				holder.index.setText(""+(position+1));
				holder.idno.setText(osb.getStudentNo());
				holder.name.setText(osb.getName());
				// The label prefix stays even when no identity number is present, so the field
				// never shows a stale value from a recycled row.
				holder.sfzh_tv.setText(osb.getIdentityNo() == null ? "身份证号:" : "身份证号:"+osb.getIdentityNo());
				// Only the string "1" shows as 女; any other value, null included, shows as 男.
				holder.sex.setText(osb.getSex() != null && osb.getSex().equals("1") ? "女" : "男");
				// Student rows always hide the admin badge, which a recycled employee row may have
				// left visible.
				holder.admin.setVisibility(View.GONE);
				if(osb.getImageUrl() == null || "".equals(osb.getImageUrl())){

					holder.portrait.setVisibility(View.GONE);
				}else{

					holder.portrait.setVisibility(View.VISIBLE);
				}
				// The badge appears for members whose isOfficial is false.
				if(!osb.isOfficial()){

					holder.notofficial.setVisibility(View.VISIBLE);
				}else{

					holder.notofficial.setVisibility(View.GONE);
				}
				// The badge shows only when the member has a non-empty userId.
				if(osb.getUserId() == null || "".equals(osb.getUserId())){
					holder.taixueuser.setVisibility(View.GONE);
				}else{
					holder.taixueuser.setVisibility(View.VISIBLE);
				}
				holder.persontype.setBackgroundResource(R.drawable.ico_student);
				// A missing or empty birthday shows "-" instead of calling getAgeByBirthday.
				if(osb.getBirthday() == null || "".equals(osb.getBirthday())){

					holder.age.setText("-");
				}else{

					holder.age.setText(""+NormalActivity.getAgeByBirthday(osb.getBirthday()));
				}
				// The department is cleared when absent so a recycled row does not keep another
				// person's organization name.
				if(osb.getOrganization() != null) {
					holder.dep.setText(osb.getOrganization().getName());
				}else{
					holder.dep.setText("");
				}

				holder.gh_xh_tv.setText(osb.getStudentNo() == null ? "学号:" : "学号:"+osb.getStudentNo());
			}
			else if(ob instanceof OrganEmployeeBean){
				OrganEmployeeBean oeb = (OrganEmployeeBean)ob;
				holder.index.setText(""+(position+1));
				holder.idno.setText(oeb.getEmployeeCode());
				holder.name.setText(oeb.getName());
				holder.sfzh_tv.setText(oeb.getIdentityNo() == null ? "身份证号:" : "身份证号:"+oeb.getIdentityNo());
				holder.sex.setText(oeb.getSex() != null && oeb.getSex().equals("1") ? "女" : "男");
				// Only employee rows can show the admin badge, driven by isAdmin.
				if(oeb.isAdmin()){
					holder.admin.setVisibility(View.VISIBLE);
				}else{
					holder.admin.setVisibility(View.GONE);
				}
				if(oeb.getImageUrl() == null || "".equals(oeb.getImageUrl())){

					holder.portrait.setVisibility(View.GONE);
				}else{

					holder.portrait.setVisibility(View.VISIBLE);
				}
				if(!oeb.isOfficial()){

					holder.notofficial.setVisibility(View.VISIBLE);
				}else{

					holder.notofficial.setVisibility(View.GONE);
				}
				if(oeb.getUserId() == null || "".equals(oeb.getUserId())){
					holder.taixueuser.setVisibility(View.GONE);
				}else{
					holder.taixueuser.setVisibility(View.VISIBLE);
				}
				holder.persontype.setBackgroundResource(R.drawable.ico_employee);
				if(oeb.getBirthday() == null || "".equals(oeb.getBirthday())){

					holder.age.setText("-");
				}else{

					holder.age.setText(""+NormalActivity.getAgeByBirthday(oeb.getBirthday()));
				}
				if(oeb.getOrganization() != null) {
					holder.dep.setText(oeb.getOrganization().getName());
				}else{
					holder.dep.setText("");
				}

				// Employees show their employee code under the 工号 label where students show the
				// student number.
				holder.gh_xh_tv.setText(oeb.getEmployeeCode() == null ? "工号:" : "工号:"+oeb.getEmployeeCode());
			}

			return convertView;
		}

		/**
		 * Holds the row's views, found once at inflation and reused through the view's tag.
		 */
		class ViewHolder {
			public TextView index;
			public TextView idno;
			public TextView name;
			public ImageView admin;
			public ImageView portrait;
			public ImageView notofficial;
			public ImageView taixueuser;
			public ImageView persontype;
			public TextView sex;
			public TextView gap;
			public TextView age;
			public TextView dep;
			public TextView sfzh_tv;
			public TextView gh_xh_tv;
		}
	}

	@Override
	public void onRefresh() {
		// A pull without a connection stops the indicator at once, since no callback will arrive
		// to stop it.
		if(NetworkState.hasInternet(this)){
			// A pull while a refresh is still running is ignored, so only one refresh request runs
			// at a time.
			if(!isRefresh){
				isRefresh = true;
				// The refresh time shows month-day and hour:minute:second from the moment of the
				// pull.
				listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				getData(orgId,et_search.getText().toString().toLowerCase());
			}
		}else{
			showCustomToast("当前无可用网络");
			listView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// All members arrive in one response, so load-more only closes its footer and tells the
		// user there is no more data.
		listView.stopLoadMore();
		showCustomToast("没有更多数据了");
	}
}
