/*
 * Shows a searchable, pull-to-refresh list of the employees for the college named by the
 * "collegeId" extra, lets the user open one employee's details, start adding a new teacher, or
 * hand the checked employees back to the calling screen. onCreate checks the extra and wires the
 * views. onResume, pull-to-refresh and the search key all go through getData, which replaces the
 * shared list and rebuilds checkedList to match it. EmployeeAdapter renders that same list object
 * and flips entries in checkedList, and onClick reads those flags to build the returned selection.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.CheckBox;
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
import com.brabeno.app.model.CollegeTeacher;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiGouSelectTeachersActivity extends NormalActivity implements View.OnClickListener,XSwipeMenuListView.IXListViewListener{
      
	private XSwipeMenuListView listView;
	/**
	 * Built over the same list instance as the field below, so clearing or filling that list in
	 * getData is what the adapter shows after notifyDataSetChanged.
	 */
	private EmployeeAdapter adapter;
	private List<OrganEmployeeBean> list = new ArrayList<OrganEmployeeBean>();
	
	/**
	 * Set only by onRefresh and cleared by the request callbacks, so at most one pull-refresh
	 * request is started at a time and the refresh header is stopped only for refresh-started
	 * loads.
	 */
	private boolean isRefresh = false;

	private TextView tv_title;
	private TextView tv_fromCollege;
	private TextView btn_import;
	private TextView btn_add;
	
	private EditText et_search;//查询教工
	
	private String collegeId = null;
	
	/**
	 * Parallel to list: entry i is a one-key map {i -> checked}, read as
	 * checkedList.get(i).get(i). For three employees it starts as [{0:false},{1:false},{2:false}].
	 * It must be rebuilt whenever list is replaced, or the indexes stop matching.
	 */
	private List<Map<Integer, Boolean>> checkedList = new ArrayList<Map<Integer,Boolean>>();
	
	private List<CollegeTeacher> teachers = new ArrayList<CollegeTeacher>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teachers_college_layout);
		// Keeps the keyboard hidden on entry even though the screen opens with a search field.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		collegeId = getIntent().getStringExtra("collegeId");
		teachers = (List<CollegeTeacher>) getIntent().getSerializableExtra("list");
		// A missing or empty college id makes every request meaningless, so the screen shows an
		// error toast and closes instead of building its views.
		if(collegeId == null || "".equals(collegeId)){
			this.showCustomToast("参数传递错误");
			finish();
		}else{
			initViews();
		     tv_fromCollege.setText("");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		  // Reloads on every return to the screen, so changes made in the detail or add screens
		  // show up. The current search text is sent lowercased, and an empty field sends an empty
		  // condition.
		  getData("1",et_search.getText().toString().toLowerCase());   
	}
	
   private void initViews(){
	    tv_title = (TextView) findViewById(R.id.tv_title);
	    tv_fromCollege = (TextView) findViewById(R.id.tv_from_college);
		listView = (XSwipeMenuListView)findViewById(R.id.people_listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new EmployeeAdapter(context,list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is shifted by one for the list header
				OrganEmployeeBean item = list.get(position-1);
				Intent eintent = new Intent(context,TeacherInforActivity.class);
				eintent.putExtra("collegeId", collegeId);
				eintent.putExtra("OrganEmployeeBean", item);
				startActivity(eintent);
			
			}
		});
		btn_import = (TextView) findViewById(R.id.btn_import_people);
		btn_add = (TextView) findViewById(R.id.btn_add_people);
		btn_import.setOnClickListener(this);
		btn_add.setOnClickListener(this);
		// The search field comes from a different R class than the other views.
		et_search = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is handled. Returning false for other actions
				// leaves them to the default handling.
				if(actionId==EditorInfo.IME_ACTION_SEARCH){
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
					if(imm.isActive()){ 
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0); 
					} 
					// Blank or whitespace-only input is rejected here with a toast. onResume and
					// onRefresh do not apply this check and send the text as it is.
					if(et_search.getText()!=null && !et_search.getText().toString().trim().equals("")){
						getData("1",et_search.getText().toString().toLowerCase());   
					}else{
						showCustomToast("请输入查询条件");
					}
					return true;
				}
				return false;
			}
		}); 
   }
   
   /**
    * Sends a GET with the org id, the college id, the current token, containSub=true and the
    * search text. On a 200 code it replaces the list contents and the check flags. On any other
    * code or a transport failure it shows a toast and leaves the list as it was. It does nothing
    * but toast when there is no connection.
    */
   private void getData(String orgId,String condition){
		
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String webApi = "http://api.example:8080/api/app/orgMember/getAllEmpByOrgId";
			params.addQueryStringParameter("orgId", orgId);
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("containSub", "true");
			params.addQueryStringParameter("search", condition);// 查询条件
			http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
				
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject object = new JSONObject(result);
						if(object.optInt("code") == 200){
							JSONArray employeeObj = object.getJSONArray("body");
							Log.i("info", "emp list->"+employeeObj.toString());
							// The "body" array is mapped to OrganEmployeeBean objects by
							// JSONBuilder.
							List<OrganEmployeeBean> employeelist = JSONBuilder.getBuilder().jsonToObjects(employeeObj.toString(), OrganEmployeeBean.class);
							stopProcess();
							
							// Both lists are cleared before filling so they stay the same length.
							// Five returned employees give five rows and five unchecked flags.
							list.clear();
							checkedList.clear();
							// If the server returns an empty or null body, list is cleared and
							// the adapter is told the list shrank in the else branch.
							if(employeelist != null && employeelist.size()!=0){
								list.addAll(employeelist);
								adapter.notifyDataSetChanged();
								for(int i=0;i<list.size();i++){
									Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
									map.put(i, false);
									checkedList.add(map);
								}
							}else{
								adapter.notifyDataSetChanged();
								showCustomToast("没有教工数据噢（>_<）");
							}
							
						}else{
							stopProcess();
							showCustomToast(object.optInt("code")+" "+object.optString("message"));
						}
						// Reached for both the success and the error-code paths, so the refresh
						// header stops either way.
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
				public void onFailure(HttpException error, String msg) {
					stopProcess();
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
   
   /**
    * Binds each OrganEmployeeBean to a people_employee_list_item row, reusing rows through
    * ViewHolder tags, and writes checkbox toggles into the activity's checkedList.
    */
   class EmployeeAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<OrganEmployeeBean> list;

		public EmployeeAdapter(Context context,
		        List<OrganEmployeeBean> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			// Every row reports id 0. Item clicks use the position, not this id.
			return 0;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh holder is created each call but is replaced by the tagged one when a
			// recycled view is passed in.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.people_employee_list_item, parent, false);
				holder.index = (TextView)convertView.findViewById(R.id.item_index);
				holder.idno = (TextView)convertView.findViewById(R.id.item_idno);
				holder.name = (TextView)convertView.findViewById(R.id.item_name);
				holder.admin = (ImageView)convertView.findViewById(R.id.item_admin);
				holder.portrait = (ImageView)convertView.findViewById(R.id.item_portrait);
				holder.notofficial = (ImageView)convertView.findViewById(R.id.item_notofficial);
				holder.taixueuser = (ImageView)convertView.findViewById(R.id.item_taixueuser);
				holder.sex = (TextView)convertView.findViewById(R.id.item_sex);
				holder.gap = (TextView)convertView.findViewById(R.id.item_gap);
				holder.age = (TextView)convertView.findViewById(R.id.item_age);
				holder.dep = (TextView)convertView.findViewById(R.id.item_dep);
				holder.job = (TextView)convertView.findViewById(R.id.item_job);
				holder.checkBox = (CheckBox)convertView.findViewById(R.id.child_check_box);
				// The checkbox is hidden whenever a row is first inflated.
				holder.checkBox.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			OrganEmployeeBean oeb = list.get(position);
			// The shown index is 1-based: position 0 displays "1".
			holder.index.setText(position+1+"");
			holder.idno.setText(oeb.getEmployeeCode());
			holder.name.setText(oeb.getName());
			
			if(oeb.isAdmin()){
				holder.admin.setVisibility(View.VISIBLE);
			}else{
				holder.admin.setVisibility(View.GONE);
			}
			
			// The portrait icon shows only that an image URL exists. No image is loaded here.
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
			
			// A non-empty user id marks the employee as having a linked user account, shown by the
			// icon.
			if(oeb.getUserId() != null && !"".equals(oeb.getUserId())){
				holder.taixueuser.setVisibility(View.VISIBLE);
			}else{
				holder.taixueuser.setVisibility(View.GONE);
			}
			
			// Sex code "1" shows the female label. Any other value, including null, shows the male
			// label.
			if(oeb.getSex() != null && "1".equals(oeb.getSex())){
				holder.sex.setText("女");
			}else{
				holder.sex.setText("男");
			}
			if(oeb.getBirthday() != null && !"".equals(oeb.getBirthday())){
				// Age is computed from the birthday string. A missing birthday shows "-".
				holder.age.setText(""+getAgeByBirthday(oeb.getBirthday()));
			} else {
				holder.age.setText("-");
			}
			if(oeb.getOrganization()!=null){
				holder.dep.setText(oeb.getOrganization().getName());
			} else{
				holder.dep.setText("");
			}
			holder.job.setText(oeb.getJobTitle());
			// The listener is reattached on every bind so that a recycled row toggles the flag for
			// its current position, not the one it was first created for.
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reads the flag for this row from the parallel checkedList. Position 2 reads
					// checkedList.get(2).get(2).
					boolean isChecked = checkedList.get(position).get(position);
					boolean isEnable = v.isEnabled();
					Log.i(""+position, ""+isChecked);
					Log.i(""+position, ""+isEnable);
					if(isChecked){
						Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
						map.put(position, false);
						// The entry is replaced in place, remove then add at the same index, so
						// the index-to-key pairing {position -> flag} stays intact.
						checkedList.remove(position);
						checkedList.add(position, map);
					}else{
						Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
						map.put(position, true);
						checkedList.remove(position);
						checkedList.add(position, map);
					}
					// Redraws the rows after the flag change.
					notifyDataSetChanged();
				}
			});
			
			return convertView;
		}

		class ViewHolder {
			public TextView index;
			public TextView idno;
			public TextView name;
			public ImageView admin;
			public ImageView portrait;
			public ImageView notofficial;
			public ImageView taixueuser;
			public TextView sex;
			public TextView gap;
			public TextView age;
			public TextView dep;
			public TextView job;
			public CheckBox checkBox;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_people:
			
			    // Opens the add-teacher form with phone validation turned off, then closes this
			    // screen, so no selection result is returned on this path.
			    Intent eintent = new Intent(context,TeacherBasicInforActivity.class);
			    eintent.putExtra("collegeId", collegeId);
			    eintent.putExtra("isvilidatephone", false);
			    startActivity(eintent);
			   finish();
			break;
		case R.id.btn_import_people:
			    List<OrganEmployeeBean> employees = new ArrayList<OrganEmployeeBean>();
			// Collects the employees whose flags are true, in list order. For flags
			// [{0:false},{1:true},{2:true}] it returns list items 1 and 2.
			for(int i=0;i<checkedList.size();i++){
				boolean isChecked = checkedList.get(i).get(i);
				if(isChecked){
					employees.add(list.get(i));
				}
			}
			if(employees.size()>0){
				Intent intent = new Intent();
				// The selected beans go back to the caller under "data" with RESULT_OK. With
				// nothing checked, the screen stays open and shows a toast instead.
				intent.putExtra("data", (Serializable)employees);
				setResult(RESULT_OK, intent);
				finish();
			}else{
				showCustomToast("请选择教工");
			}
			
			break;
		default:
			break;
		}
	}

	
	
	@Override
	public void back(View v) {
		finish();
	}
	@Override
	public void onRefresh() {
		// The network is checked before the refresh flag is set, so an offline pull only stops the
		// header and leaves isRefresh false.
		if(NetworkState.hasInternet(this)){
			if(!isRefresh){
				isRefresh = true;
				// Stamps the header with the current time as month-day and hour:minute:second.
				listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				getData("1",et_search.getText().toString().toLowerCase()); 
			}
		}else{
			showCustomToast("当前无可用网络");
			listView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// All matching employees arrive in a single request, so load-more stops at once and only
		// shows a "no more data" toast.
		listView.stopLoadMore();
		showCustomToast("没有更多数据了");
	}
	
}
