/*
 * Lists the members of one organization within a college, fetched in a single GET request that
 * returns students and employees together, and lets the user search, pull to refresh, open a
 * member's details or import members. onCreate reads the intent extras, builds the views and loads
 * once. getData then refills the shared list that the adapter renders. The isRefresh flag ties
 * onRefresh to the network callbacks, which stop the pull-to-refresh header. Opened with isSelect
 * set, a tap returns the chosen member to the caller through setResult instead of opening the
 * detail screen.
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
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单位人员列表页
 */
public class OrgPeopleListActivity extends NormalActivity implements
		View.OnClickListener, XSwipeMenuListView.IXListViewListener {
	private XSwipeMenuListView listView;
	private OrgPeopleAdapter adapter;
	/**
	 * The same list instance is handed to OrgPeopleAdapter, so getData must clear and refill it in
	 * place before notifyDataSetChanged; assigning a new list here would leave the adapter showing
	 * the old one.
	 */
	private List<Object> list = new ArrayList<Object>();
	private TextView tv_title;
	private TextView tv_fromCollege;
	private TextView btn_import_emp;
	/**
	 * Set only by onRefresh and cleared in the request callbacks, so a second pull while a refresh
	 * is in flight starts no new request.
	 */
	private boolean isRefresh = false;

	private boolean isSelect = false;
	private String collegeId = null;
	private String collegeName = "";
	private String orgId = "";
	private String orgName = "";
	/**
	 * Filters which members are shown: 0 shows students then employees, 1 shows only employees and
	 * 2 shows only students (this value also disables the import button).
	 */
	private int memberType = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_org_people_list);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		isSelect = getIntent().getBooleanExtra("isSelect", false);
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		orgId = getIntent().getStringExtra("orgId");
		orgName = getIntent().getStringExtra("orgName");
		memberType = getIntent().getIntExtra("memberType",0);
		// Without a collegeId the activity finishes before initViews, so no view field is ever
		// assigned and no request is sent.
		if(collegeId == null || "".equals(collegeId) 
				){
			showCustomToast("参数传递错误");
			finish();
		}else{
			initViews();
			// The organization name replaces the layout's title only when an orgId was passed.
			if(orgId != null && !"".equals(orgId)){
				tv_title.setText(orgName);
			}
			tv_fromCollege.setText(collegeName);
			// et_search has only just been looked up and is still empty, so the first load sends
			// an empty search term.
			getData(orgId,et_search.getText().toString().toLowerCase());
		}
	}
	/**
	 * Assigned in initViews; onCreate, onRefresh and the search listener read it afterwards, so
	 * initViews must run before any of them.
	 */
	private EditText et_search;
	private void initViews(){
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_fromCollege = (TextView)findViewById(R.id.tv_from_college);
		listView = (XSwipeMenuListView)findViewById(R.id.people_listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new OrgPeopleAdapter(context,list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the row through the parent view rather than the list, and acts only when
				// the item is one of the two bean types; any other position does nothing.
				Object item = parent.getItemAtPosition(position);
				if(item instanceof OrganEmployeeBean){
					if(isSelect){
						OrganEmployeeBean oeb = (OrganEmployeeBean)item;
						// In selection mode, only members linked to an app account (non-empty
						// userId) can be returned; the others produce a toast and the screen stays
						// open.
						if(!TextUtils.isEmpty(oeb.getUserId())){
							Intent intent = new Intent();
							intent.putExtra("selected", (OrganEmployeeBean)item);
							setResult(RESULT_OK, intent);
							finish();
						}else{
							showCustomToast("请选择优圈用户");
						}

					}else{
						// The employee editor receives the college and the current organization's
						// id and name along with the bean.
						Intent modifyIntent = new Intent(OrgPeopleListActivity.this.context,TeacherBasicInforActivity.class);
						modifyIntent.putExtra("collegeId", collegeId);
						modifyIntent.putExtra("OrganEmployeeBean", (OrganEmployeeBean)item);
						modifyIntent.putExtra("inorgName", orgName);
						modifyIntent.putExtra("inorg", orgId);
						OrgPeopleListActivity.this.startActivity(modifyIntent);
					}
				}else if(item instanceof OrganStudentBean){
					if(isSelect){
						OrganStudentBean osb = (OrganStudentBean)item;
						if(!TextUtils.isEmpty(osb.getUserId())){
							Intent intent = new Intent();
							intent.putExtra("selected", (OrganStudentBean)item);
							setResult(RESULT_OK, intent);
							finish();
						}else{
							showCustomToast("请选择优圈用户");
						}
					}else{
						Intent modifyIntent = new Intent(OrgPeopleListActivity.this.context,StudentBasicInforActivity.class);
						modifyIntent.putExtra("collegeId", collegeId);
						modifyIntent.putExtra("OrganStudentBean", (OrganStudentBean)item);
						modifyIntent.putExtra("inorgName", orgName);
						modifyIntent.putExtra("inorg", orgId);
						OrgPeopleListActivity.this.startActivity(modifyIntent);
					}
				}
			}
		});

		et_search = (EditText) this.findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean flag = false;
				// Only the keyboard's search action is handled; other actions return false, so the
				// framework processes them.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v
								.getApplicationWindowToken(), 0);
					}
					// Blank or whitespace-only input is rejected. Otherwise the raw text is
					// lowercased but not trimmed, so "  Li " is sent as "  li ".
					if (et_search.getText() == null
							|| et_search.getText().toString().trim()
									.equals("")) {
						showCustomToast("请输入查询条件");
					} else {
						// 关键字查询
						getData(orgId, et_search.getText().toString()
								.toLowerCase());
					}
					// Returning true marks the search action as consumed, even when the input was
					// rejected.
					flag = true;
				}
				return flag;
			}
		});
		btn_import_emp = (TextView)findViewById(R.id.btn_import_emp);
		// When only students are shown, the import button is blanked out and made unclickable,
		// because it always imports with type 1.
		if (memberType == 2){
			btn_import_emp.setText("    ");
			btn_import_emp.setOnClickListener(null);
		}else{
			btn_import_emp.setOnClickListener(OrgPeopleListActivity.this);
		}

	}
	/**
	 * Sends the organization, college, token and search term in the query string and replaces the
	 * list contents only on a code-200 response. On other codes or a failed request the current
	 * rows stay and a toast reports it. Without a network it returns before showing the progress
	 * indicator.
	 */
	private void getData(String orgId,String condition){
		if(!NetworkState.hasInternet(this)){
			showCustomToast("网络未连接");
		}else{
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String webApi = "http://api.school.example:8080/api/app/orgMember/getAllMemberByOrgId";
			params.addQueryStringParameter("orgId", orgId); //单位ID
			params.addQueryStringParameter("collegeId", collegeId); //学校ID
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("search", condition);
			// Always asks the server to include members of sub-organizations as well.
			params.addQueryStringParameter("containSub", "true");

			http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>(){

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {

					String result = responseInfo.result.toString();
					try {
						JSONObject object = new JSONObject(result);
						// An absent code is read as 0 by optInt, so it takes the error branch
						// below.
						if(object.optInt("code") == 200){

							JSONObject obj = object.getJSONObject("body");
							// Field names must match the server's response exactly; a missing
							// array throws JSONException and skips the rest of this block.
							JSONArray studentsObj = obj.getJSONArray("studetMember");
							Log.i("info","stu list->"+ studentsObj.toString());
							JSONArray employeeObj = obj.getJSONArray("employeeMember");
							Log.i("info","emp list->"+ employeeObj.toString());

							List<OrganStudentBean> studentlist =  JSONBuilder.getBuilder().jsonToObjects(studentsObj.toString(), OrganStudentBean.class);
							List<OrganEmployeeBean> employeelist =  JSONBuilder.getBuilder().jsonToObjects(employeeObj.toString(), OrganEmployeeBean.class);
							stopProcess();
							// Both lists being null or empty clears the rows, so a search with no
							// matches empties the screen rather than keeping the old results.
							if( (studentlist==null || studentlist.size()==0) && (employeelist==null || employeelist.size()==0)){
								list.clear();
								adapter.notifyDataSetChanged();
								showCustomToast("没有人员数据噢（>_<）");
							}else {
								list.clear();
								//列表显示的用户
								if (memberType == 0){//所有用户
									if(studentlist != null && studentlist.size() > 0){
										list.addAll(studentlist);
									}
									if(employeelist != null && employeelist.size() > 0){
										list.addAll(employeelist);
									}
								}else if (memberType == 1){//只显示教师
									if(employeelist != null && employeelist.size() > 0){
										list.addAll(employeelist);
									}
								}else if (memberType == 2){//只显示学生
									if(studentlist != null && studentlist.size() > 0){
										list.addAll(studentlist);
									}
								}
								adapter.notifyDataSetChanged();
							}
						}
						else{
							stopProcess();
							showCustomToast(object.optInt("code")+" "+object.optString("message"));
						}
						// Ends the pull-to-refresh animation only for requests started by
						// onRefresh; loads from onCreate or search leave the header alone.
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
					if(isRefresh){
						listView.stopRefresh();
						isRefresh = false;
					}
					showCustomToast("获取数据失败");
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_import_emp:/*导入人员*/
			Intent intent = new Intent(context,PeopleImportActivity.class);
			intent.putExtra("collegeId", collegeId);
			intent.putExtra("collegeName", collegeName);
			// The import screen is always opened with type 1, whatever memberType is.
			intent.putExtra("type", 1);/*导入人员的类型*/
			intent.putExtra("orgId", orgId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	public void back(View v){
		finish();
	}
	/**
	 * Renders a mixed list of student and employee beans, choosing each row's content by the
	 * item's runtime type; items of any other type leave a recycled row showing its old values.
	 */
	class OrgPeopleAdapter extends BaseAdapter{
		private LayoutInflater inflater = null;
		private Context context;
		private List<Object> list;

		public OrgPeopleAdapter(Context context,List<Object> list)
		{
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so row ids cannot tell items apart; the click handler looks
			// items up by position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// A new row view is inflated only when none is recycled, and its child views are
			// cached in a ViewHolder stored as the tag; recycled views reuse that holder.
			if(convertView == null){

				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.org_people_list_item, parent, false);
				holder.index = (TextView)convertView.findViewById(R.id.item_index);
				holder.idno = (TextView)convertView.findViewById(R.id.item_idno);
				holder.name = (TextView)convertView.findViewById(R.id.item_name);
				holder.admin = (ImageView)convertView.findViewById(R.id.item_admin);
				holder.portrait = (ImageView)convertView.findViewById(R.id.item_portrait);
				holder.notofficial = (ImageView)convertView.findViewById(R.id.item_notofficial);
				holder.taixueuser = (ImageView)convertView.findViewById(R.id.item_taixueuser);
				holder.persontype = (ImageView)convertView.findViewById(R.id.item_type);
				holder.sex = (TextView)convertView.findViewById(R.id.item_sex);
				holder.gap = (TextView)convertView.findViewById(R.id.item_gap);
				holder.age = (TextView)convertView.findViewById(R.id.item_age);
				holder.dep = (TextView)convertView.findViewById(R.id.item_dep);
				holder.sfzh_tv = (TextView)convertView.findViewById(R.id.sfzh_tv);
				holder.gh_xh_tv = (TextView)convertView.findViewById(R.id.gh_xh_tv);
				convertView.setTag(holder);

			}
			else{
				holder = (ViewHolder)convertView.getTag();
			}
			Object ob = list.get(position);
			// Each branch sets every visibility and text it uses in both cases, because a recycled
			// row may still carry another member's values.
			if(ob instanceof OrganStudentBean){
				OrganStudentBean osb = (OrganStudentBean)ob;
				// Row numbers are 1-based: position 0 shows "1".
				holder.index.setText((position+1)+"");
				holder.idno.setText(osb.getStudentNo());
				holder.name.setText(osb.getName());
				holder.sfzh_tv.setText(osb.getIdentityNo() == null ? ("身份证号:") : ("身份证号:"+osb.getIdentityNo()));
				// A sex value of "1" shows the female label; any other value, including null,
				// shows the male label.
				holder.sex.setText(osb.getSex() != null && osb.getSex().equals("1") ? "女" : "男");
				// Students never show the admin badge; only employees can have it.
				holder.admin.setVisibility(View.GONE);
				if(osb.getImageUrl() != null && !"".equals(osb.getImageUrl())){
					holder.portrait.setVisibility(View.VISIBLE);
				}else{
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
				if(osb.getBirthday() != null && !"".equals(osb.getBirthday())){
					// The age is computed from the birthday string by NormalActivity; an empty or
					// missing birthday shows a dash.
					holder.age.setText(NormalActivity.getAgeByBirthday(osb.getBirthday()) + "");
				}else{
					holder.age.setText("-");
				}
				if(osb.getOrganization() != null ){
					holder.dep.setText(osb.getOrganization().getName());
				}else{
					holder.dep.setText("");
				}
				// With a null student number, only the label prefix is shown, with no value after
				// it.
				holder.gh_xh_tv.setText(osb.getStudentNo() == null ? ("学号:") : ("学号:"+osb.getStudentNo()));
			}else if(ob instanceof OrganEmployeeBean){
				OrganEmployeeBean oeb = (OrganEmployeeBean)ob;
				holder.index.setText((position+1)+"");
				holder.idno.setText(oeb.getEmployeeCode());
				holder.name.setText(oeb.getName());
				holder.sfzh_tv.setText(oeb.getIdentityNo() == null ? ("身份证号:") : ("身份证号:"+oeb.getIdentityNo()));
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
					holder.age.setText(NormalActivity.getAgeByBirthday(oeb.getBirthday()) + "");
				}else{
					holder.age.setText("-");
				}
				if(oeb.getOrganization() != null ){
					holder.dep.setText(oeb.getOrganization().getName());
				}else{
					holder.dep.setText("");
				}
				// Employees show their employee code under a work-number label, in the same field
				// that students use for their student number.
				holder.gh_xh_tv.setText(oeb.getEmployeeCode() == null ? ("工号:") : ("工号:"+oeb.getEmployeeCode()));

			}

			return convertView;
		}

		class ViewHolder{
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
			public TextView sfzh_tv, gh_xh_tv;
		}



	}
	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			if (!isRefresh) {
				isRefresh = true;
				listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				getData(orgId, et_search.getText().toString().toLowerCase());
			}
		} else {
			showCustomToast("当前无可用网络");
			listView.stopRefresh();
		}


	}
	@Override
	public void onLoadMore() {
        // Every member arrives in one response, so loading more just ends the footer animation and
        // reports that there is nothing else.
        listView.stopLoadMore();
        showCustomToast("没有更多数据了");
	}
}
