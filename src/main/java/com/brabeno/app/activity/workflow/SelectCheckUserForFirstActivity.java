/*
 * Lets the user browse a college's organization tree and pick students and employees, then hands
 * the picks back to the caller. onCreate reads the intent extras and either lists the members of a
 * given organization straight away or loads the college's top-level organizations. Rows of
 * OrgListAdapter drill into child organizations through getOrgData or open a member list through
 * getOrgPeopleData, while pathStr and pathOrgStr record the id and name trail that turnback pops.
 * OrgPeopleAdapter shows members either with checkboxes that fill selectedStus and selectedEmps,
 * or as rows where one tap returns that person at once. The selected button merges the picks and
 * then returns them with result code 10800, opens CheckUserListWithSwapActivity for request 1101,
 * or sets RESULT_OK and may also send the "ADD_POPLE" broadcast.
 */
package com.brabeno.app.activity.workflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the swipe list's listener, but initViews switches off pull refresh and load
 * more, so its callbacks only stop the list's indicators.
 */
public class SelectCheckUserForFirstActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	private TextView tv_turnBack,tv_orgName,tv_subTitle,tv_countEmp,tv_countStu;
	private ListView orgListview;
	private XSwipeMenuListView listView2;
	/**
	 * mAdapter2 is given this same list object, so getOrgPeopleData refills it in place and must
	 * then call initData and notifyDataSetChanged.
	 */
	private List<Object> memberlist2 = new ArrayList<Object>();
	/**
	 * orgAdapter holds this same list object, so getOrgData replaces its contents in place instead
	 * of assigning a new list.
	 */
	private List<Organization> orglist = new ArrayList<Organization>();
	private OrgPeopleAdapter mAdapter2 = null;
	private OrgListAdapter orgAdapter = null;
	private String collegeId="";
	private String collegeName="";
	/**
	 * Breadcrumb of organization ids, rooted at "/0"; each drill-down appends "/id" and turnback
	 * strips the last segment, e.g. "/0" -> "/0/12" -> "/0/12/34".
	 */
	private String pathStr="/0";
	/**
	 * Breadcrumb of organization names, kept segment for segment in step with pathStr so both can
	 * be popped together.
	 */
	private String pathOrgStr="/0";
	/**
	 * When the intent supplies it, the tree is skipped and both the first load and every search
	 * are confined to this organization.
	 */
	private String orgId = "";
	/**
	 * Organization whose member list was opened from the tree, used as the search scope when orgId
	 * is empty; turnback puts it back to "0".
	 */
	private String searchOrgId="0";
	private String orgName="";
	/**
	 * Defaults to true; when true, the default path and the single-tap path also send the result
	 * intent as a broadcast.
	 */
	private boolean closeParent=true;
	private TextView selected_btn;
	/**
	 * Picks survive list reloads and searches; addSelectObj keeps them unique by id and
	 * getSelectStatus uses them to restore checkboxes.
	 */
	private List<OrganEmployeeBean> selectedEmps=new ArrayList<OrganEmployeeBean>();
	private List<OrganStudentBean> selectedStus=new ArrayList<OrganStudentBean>();
	private EditText et_search;
	/**
	 * List handed back to the caller; the selected button rebuilds it from the picks, while a
	 * single tap in no-checkbox mode appends one member.
	 */
	private ArrayList<Object> objectList = new ArrayList<Object>();
	/**
	 * True gives multi-select with checkboxes and the selected button; false makes a row tap
	 * return that member at once.
	 */
	private boolean showBox=false;
	private boolean sort=false;
	private String from;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_user_workflow);
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		orgId = getIntent().getStringExtra("orgId");
		orgName = getIntent().getStringExtra("orgName");
		closeParent = getIntent().getBooleanExtra("closeParent", true);
		showBox = getIntent().getBooleanExtra("showBox", false);
		sort = getIntent().getBooleanExtra("sort", false); 
		from=getIntent().getStringExtra("from");
		// Every request sends collegeId, so without it the activity closes before any view is set
		// up.
		if (collegeId == null || "".equals(collegeId)) {
			showCustomToast("参数传递错误");
			this.finish();
			return;
		}
		initViews();
		// With an organization given, the tree widgets are hidden and that organization's students
		// and employees (type 0) are loaded together.
		if(!TextUtils.isEmpty(orgId)){
			tv_orgName.setText(TextUtils.isEmpty(orgName) ? "" : orgName);
			tv_subTitle.setVisibility(View.INVISIBLE);
			tv_countEmp.setVisibility(View.GONE);
			tv_countStu.setVisibility(View.GONE);
			orgListview.setVisibility(View.GONE);
			listView2.setVisibility(View.VISIBLE);
			getOrgPeopleData(orgId,"",0);
		}else {
			// An empty id makes getOrgData use the college-level endpoint, giving the root of the
			// tree.
			getOrgData("");
		}
		
	}
	
	private void initViews(){
		((TextView)this.findViewById(R.id.title_tv)).setText("选择接收人");
		selected_btn=(TextView)findViewById(R.id.selected_btn);
		selected_btn.setTextSize(14);
		selected_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Rebuilt on every click so repeated clicks never duplicate entries; students go
				// in before employees.
				objectList.clear();
				objectList.addAll(selectedStus);
				objectList.addAll(selectedEmps);
				
				if (objectList.size() == 0) {
					showCustomToast("请选择人员");
				} else {
				// The "swap" caller is checked first and wins over sort; only when neither applies
				// does the default result path run.
				if(!TextUtils.isEmpty(from) && from.equals("swap")){
						Intent intent = new Intent();  
						intent.putExtra("selected",objectList);
						// 10800 is a custom result code, so the caller must test for it rather
						// than RESULT_OK.
						setResult(10800, intent); 
						finish();
					}else if (sort) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("data", objectList);
						intent.setClass(context, CheckUserListWithSwapActivity.class);
						intent.putExtras(bundle);
						// onActivityResult closes this screen only when request 1101 comes back
						// with RESULT_OK.
						startActivityForResult(intent, 1101);
					}else{
						Intent intent = new Intent("ADD_POPLE");  
						// Limiting the intent to this app's package keeps the broadcast from
						// reaching other apps.
						intent.setPackage(getPackageName());
						intent.putExtra("selected",objectList);  
						setResult(Activity.RESULT_OK, intent);
						if(closeParent) sendBroadcast(intent);
						finish(); 
					}
				}
				
			}
		});
		listView2 = (XSwipeMenuListView) findViewById(R.id.peoplelistView);
		// Both gestures are switched off, which is why onRefresh and onLoadMore only stop the
		// indicators.
		listView2.setPullRefreshEnable(false);
		listView2.setPullLoadEnable(false);
		listView2.setXListViewListener(this);
		mAdapter2 = new OrgPeopleAdapter(context, memberlist2,showBox);
		listView2.setAdapter(mAdapter2);
		
		orgListview=(ListView)findViewById(R.id.orglistView);
		orgAdapter = new OrgListAdapter(context, orglist);
		orgListview.setAdapter(orgAdapter);
		
		tv_turnBack = (TextView)findViewById(R.id.tv_turnback);
		tv_turnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				turnback();
			}
		});
		
		tv_orgName = (TextView)findViewById(R.id.tv_orgname);
		// Starts with the college name; onCreate replaces it when an organization is given.
		tv_orgName.setText(collegeName);
		tv_subTitle = (TextView)findViewById(R.id.tv_subtitle);
		tv_countEmp = (TextView)findViewById(R.id.tv_countemp);
		tv_countStu= (TextView)findViewById(R.id.tv_countstu);	
		et_search  = (EditText)findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {// 输入完毕后监听回车键，隐藏输入法
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean flag = false;
						// Only the search key of the soft keyboard is handled; other actions
						// return false so the system's default handling still runs.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							InputMethodManager imm = (InputMethodManager) v
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							if (imm.isActive()) {
								imm.hideSoftInputFromWindow(
										v.getApplicationWindowToken(), 0);
							}
							// A search always switches to the member list, wherever the user was
							// in the tree.
							tv_subTitle.setVisibility(View.INVISIBLE);
							tv_countEmp.setVisibility(View.GONE);
							tv_countStu.setVisibility(View.GONE);
							orgListview.setVisibility(View.GONE);
							listView2.setVisibility(View.VISIBLE);
							tv_turnBack.setVisibility(View.VISIBLE);
							// Scope is the given organization if any, otherwise searchOrgId, which
							// stays "0" unless a member list was opened from the tree; the text is
							// lowercased and type 0 returns both kinds of member.
							if(!TextUtils.isEmpty(orgId)){
								tv_orgName.setText(TextUtils.isEmpty(orgName) ? "" : orgName);
								getOrgPeopleData(orgId,et_search.getText().toString().toLowerCase(),0);
							}else{
								getOrgPeopleData(searchOrgId,et_search.getText().toString().toLowerCase(),0);
							}
							
							flag = true;
						}
						return flag;
					}
				});
	}
	
	/**
	 * A null or empty id asks for the college's top-level organizations, any other id for the
	 * children of that organization; a non-empty answer replaces orglist, while an empty one
	 * leaves the current level on screen with no message.
	 */
	private void getOrgData(final String orgId){
		if (NetworkState.hasInternet(this)) {
			// The progress dialog opened here is closed on every exit of the callback: success,
			// server error, JSON error and network failure.
			showProcess();
			 HttpUtils http = HttpTools.getHttpUtils();
			 // Cache expiry of zero for this request, so each level is fetched fresh rather than
			 // served from the HTTP cache.
			 http.configCurrentHttpCacheExpiry(0);
		     RequestParams params = HttpTools.getRequestParams();
	
		     String webApi;
		     if (orgId != null && ! "".equals(orgId)) {
		    	 webApi = "http://api.example:8080/api/app/orgMember/getNextOrganization";
		    	 params.addQueryStringParameter("organizationId", orgId);
		     } else {
		    	 webApi = "http://api.example:8080/api/app/orgMember/getOrganizationByCollege";
		     }
		     params.addQueryStringParameter("collegeId", collegeId);
			 params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		     params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			 http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
	             @Override
	             public void onSuccess(ResponseInfo<Object> responseInfo) {
	            	 String result=responseInfo.result.toString(); 
	            	try {
						JSONObject object=new JSONObject(result);
						 // Only a JSON code of 200 counts as success, and then body must be an
						 // array of organizations; any other code shows the code and the server's
						 // message.
						 if (object.optInt("code")==200) {
							 JSONArray obj=object.getJSONArray("body");
							 Log.i("info","list->"+obj.toString());
							 List<Organization> tmplist=JSONBuilder.getBuilder().jsonToObjects(obj.toString(),Organization.class);
							 stopProcess();
							 if(tmplist!=null && tmplist.size()!=0){
								 orglist.clear();
								 orglist.addAll(tmplist);
								 orgAdapter.notifyDataSetChanged();
								 // Nothing on the organization list can be picked, so the selected
								 // button stays hidden while browsing it.
								 selected_btn.setVisibility(View.GONE);
								 // The click handler extends pathStr before the request is sent,
								 // so by the time this asynchronous answer arrives a child level
								 // already reads as not "/0" and gets the back button.
								 if(!pathStr.equals("/0")){
									tv_turnBack.setVisibility(View.VISIBLE);
									tv_subTitle.setVisibility(View.INVISIBLE);
									tv_countEmp.setVisibility(View.GONE);
									tv_countStu.setVisibility(View.GONE);
								 }
							 }
							
						}else{
							stopProcess();
							showCustomToast(object.optInt("code")+" "+object.optString("message"));
						}
					} catch (JSONException e) {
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
		}else{
			this.showCustomToast("网络未连接");
		}
	}
	
	/**
	 * type selects what is shown: 0 gives students then employees, 1 employees only, 2 students
	 * only; containSub is sent as true and the search text may be empty.
	 */
	private void getOrgPeopleData(String orgId,String condition,final int type){
		if (NetworkState.hasInternet(this)) {
			showProcess();
			 HttpUtils http = HttpTools.getHttpUtils();
			 http.configCurrentHttpCacheExpiry(0);
		     RequestParams params = HttpTools.getRequestParams();
		     
		     String webApi = "http://api.example:8080/api/app/orgMember/getAllMemberByOrgId";
		     params.addQueryStringParameter("orgId", orgId);
		     params.addQueryStringParameter("collegeId", collegeId);
			 params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			 params.addQueryStringParameter("containSub", "true");
			 params.addQueryStringParameter("search", condition);
			 http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
		            @Override
		            public void onSuccess(ResponseInfo<Object> responseInfo) {
		            	String result=responseInfo.result.toString(); 
		            	// The refresh indicator is stopped on success and on failure alike.
		            	listView2.stopRefresh();
		            	try {
		            		JSONObject object=new JSONObject(result);
							 if (object.optInt("code")==200) {
								 JSONObject obj=object.getJSONObject("body");
								 JSONArray studentsObj=obj.getJSONArray("studetMember");
								 Log.i("info","stu list->"+studentsObj.toString());
								 JSONArray employeeObj=obj.getJSONArray("employeeMember");
								 Log.i("info","emp list->"+employeeObj.toString());
								 List<OrganStudentBean> studentlist=JSONBuilder.getBuilder().jsonToObjects(studentsObj.toString(),OrganStudentBean.class);
								 List<OrganEmployeeBean> employeelist=JSONBuilder.getBuilder().jsonToObjects(employeeObj.toString(),OrganEmployeeBean.class);
								 stopProcess();
								 // When both arrays are empty the old list stays on screen;
								 // otherwise it is cleared first, so type 1 with 3 students and 0
								 // employees ends up as an empty list without any message.
								 if((studentlist==null || studentlist.size()==0) && (employeelist==null || employeelist.size()==0)){
									 showCustomToast("没有人员数据噢（>_<）");
								 }else {
									 memberlist2.clear();
									 if(type == 0){
										 if(studentlist != null && studentlist.size()>0)
											 memberlist2.addAll(studentlist);
										 if(employeelist != null && employeelist.size()>0)
											 memberlist2.addAll(employeelist);
									 }			
									 if(studentlist != null && studentlist.size()>0 && type == 2)
										 memberlist2.addAll(studentlist);
									 if(employeelist!=null && employeelist.size()>0 && type == 1)
										 memberlist2.addAll(employeelist);
									 if(showBox){
										 selected_btn.setVisibility(View.VISIBLE);
									 }else{
										 selected_btn.setVisibility(View.GONE);
									 }
									 // initData must run before the refresh because getView
									 // unboxes getIsSelected().get(position), and a position with
									 // no entry would throw.
									 mAdapter2.initData();
									 mAdapter2.notifyDataSetChanged();
								 }
								
							}else{
								stopProcess();
								showCustomToast(object.optInt("code")+" "+object.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
		             }

		             @Override
		             public void onFailure(HttpException error, String msg) {
		            	 listView2.stopRefresh();
		            	 stopProcess();
		            	 showCustomToast("获取数据失败");
		             }
		         });
		}else{
			this.showCustomToast("网络未连接");
		}
	}
	
	/**
	 * Each organization row shows its number, name and three underlined counts; the child count
	 * drills down, and the employee and student counts open the member list.
	 */
	class OrgListAdapter extends BaseAdapter{
        private LayoutInflater inflater = null;
        private Context context;
        private List<Organization> list;
        
        public OrgListAdapter(Context context,List<Organization> list) {
        	inflater = LayoutInflater.from(context);
        	this.context=context;
        	this.list=list;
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
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;	
			
			// Standard holder reuse: children are looked up only when a row is inflated, then
			// fetched back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.org_browse_list_item, parent, false);
				holder.index = (TextView) convertView.findViewById(R.id.item_index);
				holder.org = (TextView) convertView.findViewById(R.id.item_org);
				holder.subOrg = (TextView) convertView.findViewById(R.id.item_sub_org);
				holder.empCount=(TextView)convertView.findViewById(R.id.item_member_count);
				holder.stuCount=(TextView)convertView.findViewById(R.id.item_stu_count);
				holder.stuCount.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.org.setTag(position);
			final Organization org = list.get(position);
			holder.index.setText(""+(position+1));
			holder.org.setText(org.getName());
			// Each count is wrapped in <u> so Html.fromHtml renders it underlined.
			holder.subOrg.setText(Html.fromHtml("<u>"+org.getChildOrgCount()+"</u>"));
			holder.empCount.setText(Html.fromHtml("<u>"+org.getEmpCount()+"</u>"));
			holder.stuCount.setText(Html.fromHtml("<u>"+org.getStuCount()+"</u>"));
			
			// Listeners are set on every bind so a recycled row acts on the organization now shown
			// in it, not the one it last held.
			holder.subOrg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The child count is held as a string and parsed here; a non-numeric value
					// would throw NumberFormatException.
					if(org.getChildOrgCount()!=null && (Integer.parseInt(org.getChildOrgCount())>0)){
						// The id is appended before getOrgData is called, and the name right
						// after, keeping both breadcrumbs in step for turnback.
						pathStr=pathStr+"/"+org.getId();
						Log.i("info","+ pathstr="+pathStr);
						getOrgData(org.getId());
						pathOrgStr =pathOrgStr+"/"+org.getName();
						Log.i("info","+ pathOrgStr="+pathOrgStr);
						tv_orgName.setText(org.getName());
					}else{
						showCustomToast("无子机构");
					}	
				}	
			});
			
			holder.empCount.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both the employee and the student link gate on getMemberCount(), not on
					// their own counts.
					if(org.getMemberCount()>0){
						// The name view is hidden while members are shown; turnback makes it
						// visible again.
						tv_orgName.setVisibility(View.GONE);
						tv_subTitle.setVisibility(View.INVISIBLE);
						tv_countEmp.setVisibility(View.GONE);
						tv_countStu.setVisibility(View.GONE);
						orgListview.setVisibility(View.GONE);
						listView2.setVisibility(View.VISIBLE);
						tv_turnBack.setVisibility(View.VISIBLE);
						// Recorded so a later search stays within this organization.
						searchOrgId = org.getId();
						getOrgPeopleData(org.getId(),"",1);
					}else{
						showCustomToast("机构下无人员");
					}	
				}	
			});
			
			holder.stuCount.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(org.getMemberCount()>0){
						tv_orgName.setVisibility(View.GONE);
						tv_subTitle.setVisibility(View.INVISIBLE);
						tv_countEmp.setVisibility(View.GONE);
						tv_countStu.setVisibility(View.GONE);
						orgListview.setVisibility(View.GONE);
						listView2.setVisibility(View.VISIBLE);
						tv_turnBack.setVisibility(View.VISIBLE);
						searchOrgId = org.getId();
						// Type 2 loads students only; the employee link above uses type 1.
						getOrgPeopleData(org.getId(),"",2);
					}else{
						showCustomToast("机构下无人员");
					}	
				}	
			});
			return convertView;
		}
        
        class ViewHolder{
        	public TextView index;
        	public TextView org;
        	public TextView subOrg;
        	public TextView empCount;
        	public TextView stuCount;
        }
	}
	
	/**
	 * Shows a mixed list of students and employees; isSelected maps each list position to its
	 * checkbox state.
	 */
	class OrgPeopleAdapter extends BaseAdapter{
        private LayoutInflater inflater = null;
        private Context context;
        private List<Object> memberList;
        /**
         * Keyed by position, so it must hold an entry for every position of memberList before any
         * row is bound.
         */
        private LinkedHashMap<Integer, Boolean> isSelected;
        private boolean showCheck=false;
        public OrgPeopleAdapter(Context context,List<Object> arrayList,boolean showcheck) {
        	inflater = LayoutInflater.from(context);
        	this.context=context;
        	this.memberList=arrayList;
        	this.showCheck=showcheck;
        	isSelected = new LinkedHashMap<Integer, Boolean>();
        	initData();
        }
        
        public LinkedHashMap<Integer, Boolean> getIsSelected() {
    		return isSelected;
    	}
        
        public void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {
    	}
        
        /**
         * Each position's state is derived from the current picks by id, so a person picked
         * earlier stays checked after a reload or search returns them again.
         */
        public void initData() {
    		// 初始化数据 
    		for (int i = 0; i < memberList.size(); i++) {
    			Object ob=memberList.get(i);
                getIsSelected().put(i, getSelectStatus(ob));
    		}
    	}
        
		@Override
		public int getCount() {
			return memberList.size();
		}

		@Override
		public Object getItem(int position) {
			return memberList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh holder is made on every call but replaced by the tagged one when the view is
			// recycled.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {	
				convertView = inflater.inflate(R.layout.org_people_list_item, parent, false);
				holder.index = (TextView) convertView.findViewById(R.id.item_index);
				holder.idno = (TextView) convertView.findViewById(R.id.item_idno);
				holder.name=(TextView)convertView.findViewById(R.id.item_name);
				holder.admin=(ImageView)convertView.findViewById(R.id.item_admin);
				holder.portrait=(ImageView)convertView.findViewById(R.id.item_portrait);
				holder.notofficial=(ImageView)convertView.findViewById(R.id.item_notofficial);
				holder.taixueuser=(ImageView)convertView.findViewById(R.id.item_taixueuser);
				holder.persontype=(ImageView)convertView.findViewById(R.id.item_type);
				holder.sex=(TextView)convertView.findViewById(R.id.item_sex);
				holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
				holder.age = (TextView) convertView.findViewById(R.id.item_age);
				holder.dep = (TextView) convertView.findViewById(R.id.item_dep);
				holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
				holder.gh_xh_tv = (TextView) convertView.findViewById(R.id.gh_xh_tv);//学号、工号
				holder.sfzh_tv = (TextView) convertView.findViewById(R.id.sfzh_tv);//身份证号
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			if(showCheck){
				holder.cb.setVisibility(View.VISIBLE);
			}else{
				holder.cb.setVisibility(View.GONE);
			}
			final Object ob=memberList.get(position);
			// The runtime type picks how the row is filled; any other object type leaves a
			// recycled row showing its old text.
			if(ob instanceof OrganStudentBean){
				OrganStudentBean osb=(OrganStudentBean)ob;
				holder.index.setText(""+(position+1));
				holder.idno.setText(osb.getStudentNo());
				holder.name.setText(osb.getName());
				holder.sfzh_tv.setText(osb.getIdentityNo()==null ? "身份证号:" : "身份证号:"+osb.getIdentityNo());
				
				// Only a sex of "1" shows 女; any other value, including null, shows 男.
				holder.sex.setText((osb.getSex() == null || !osb.getSex().equals("1")) ? "男" : "女");
				// The admin badge applies to employees only, so it is always hidden for students.
				holder.admin.setVisibility(View.GONE);
				if(osb.getImageUrl()!=null && !"".equals(osb.getImageUrl())){
					holder.portrait.setVisibility(View.VISIBLE);	
				}else{
					holder.portrait.setVisibility(View.GONE);
				}
				if(!osb.isOfficial()){
					holder.notofficial.setVisibility(View.VISIBLE);
				}else{
					holder.notofficial.setVisibility(View.GONE);
				}
				if(osb.getUserId()!=null && !"".equals(osb.getUserId())){
					holder.taixueuser.setVisibility(View.VISIBLE);
				}else{
					holder.taixueuser.setVisibility(View.GONE);
				}
				holder.persontype.setBackgroundResource(R.drawable.ico_student);
				if(osb.getBirthday()!=null && !"".equals(osb.getBirthday())){
					// Age is worked out from the birthday string; a null or empty birthday shows
					// "-".
					holder.age.setText(""+getAgeByBirthday(osb.getBirthday()));
				}else{
					holder.age.setText("-");
				}
				if(osb.getOrganization()!=null){
					holder.dep.setText(osb.getOrganization().getName());
				}else{
					holder.dep.setText("");
				}
				holder.gh_xh_tv.setText(osb.getStudentNo()==null ? "学号:" : "学号:"+osb.getStudentNo());
			}else if(ob instanceof OrganEmployeeBean){
				OrganEmployeeBean oeb=(OrganEmployeeBean)ob;
				holder.index.setText(""+(position+1));
				holder.idno.setText(oeb.getEmployeeCode());
				holder.name.setText(oeb.getName());
				holder.sex.setText((oeb.getSex() == null || !oeb.getSex().equals("1")) ? "男" : "女");
				if(!TextUtils.isEmpty(oeb.getEmployeeCode())){
					holder.gh_xh_tv.setText("工号:"+oeb.getEmployeeCode());
				}else{
					holder.gh_xh_tv.setText("");
				}
				
				if(!TextUtils.isEmpty(oeb.getIdentityNo())){
					holder.sfzh_tv.setText("身份证号:"+oeb.getIdentityNo());
				}else{
					holder.sfzh_tv.setText("身份证号:");
				}
				
				if(oeb.isAdmin()){
					holder.admin.setVisibility(View.VISIBLE);
				}else{
					holder.admin.setVisibility(View.GONE);
				}
				if(oeb.getImageUrl()!=null && !"".equals(oeb.getImageUrl())){
					holder.portrait.setVisibility(View.VISIBLE);	
				}else{
					holder.portrait.setVisibility(View.GONE);
				}
				if(!oeb.isOfficial()){
					holder.notofficial.setVisibility(View.VISIBLE);
				}else{
					holder.notofficial.setVisibility(View.GONE);
				}
				if(oeb.getUserId()!=null && !"".equals(oeb.getUserId())){
					holder.taixueuser.setVisibility(View.VISIBLE);
				}else{
					holder.taixueuser.setVisibility(View.GONE);
				}
				holder.persontype.setBackgroundResource(R.drawable.ico_employee);
				if(oeb.getBirthday()!=null && !"".equals(oeb.getBirthday())){
					holder.age.setText(""+getAgeByBirthday(oeb.getBirthday()));
				}else{
					holder.age.setText("-");
				}
				if(oeb.getOrganization()!=null){
					holder.dep.setText(oeb.getOrganization().getName());
				}else{
					holder.dep.setText("");
				}
				// This later assignment replaces the text set above, so a null code ends up as the
				// bare label instead of an empty string.
				holder.gh_xh_tv.setText(oeb.getEmployeeCode()==null ? "工号:" : "工号:"+oeb.getEmployeeCode());
			}
			
			if (showCheck) {
				// The new listener must be in place before setChecked below, otherwise the change
				// would reach the listener of the row's previous object and position.
				holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if(isChecked){
							if(ob instanceof OrganEmployeeBean){
								OrganEmployeeBean oe=(OrganEmployeeBean)ob;
								// Members without a user id cannot be picked; unchecking the box
								// fires this listener again with false, which marks the position
								// false and finds nothing to remove.
								if(TextUtils.isEmpty(oe.getUserId())){
									showCustomToast("不能选择非优圈用户");
									buttonView.setChecked(false);
									return;
								}
							}
							
							if(ob instanceof OrganStudentBean){
								OrganStudentBean os=(OrganStudentBean)ob;
								if(TextUtils.isEmpty(os.getUserId())){
									showCustomToast("不能选择非优圈用户");
									buttonView.setChecked(false);
									return;
								}
							}
							
							// The position map and the activity-wide pick lists are updated
							// together so they agree.
							getIsSelected().put(position,true);	
							addSelectObj(ob);
						}else{
							getIsSelected().put(position,false);
							removeSelectObj(ob);
						}
					}
				});
				// Reading back the stored state restores the check after recycling or reloading;
				// setChecked only calls the listener when the state actually changes.
				holder.cb.setChecked(getIsSelected().get(position));
			} else {
		    	// Single-pick mode: a valid tap returns just that member and closes the screen.
		    	convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(ob instanceof OrganEmployeeBean){
							OrganEmployeeBean oe=(OrganEmployeeBean)ob;
							if(TextUtils.isEmpty(oe.getUserId())){
								showCustomToast("不能选择非优圈用户");
								return;
							}
						}
						
						if(ob instanceof OrganStudentBean){
							OrganStudentBean os=(OrganStudentBean)ob;
							if(TextUtils.isEmpty(os.getUserId())){
								showCustomToast("不能选择非优圈用户");
								return;
							}
						}
						
						// The member is appended to objectList, which is empty unless the selected
						// button was clicked first.
						objectList.add(ob);
				        Intent intent = new Intent("ADD_POPLE");  
				        intent.setPackage(getPackageName());
				        intent.putExtra("selected",objectList);  
				        setResult(Activity.RESULT_OK, intent);
				        if(closeParent) sendBroadcast(intent);
				        finish();
					}
				});
			}
			return convertView;
		}
		
        /**
         * Matches by id against the pick list of the same kind; objects of any other type are
         * never selected.
         */
        private boolean getSelectStatus(Object obj){
        	boolean flag=false;
        	if(obj instanceof OrganStudentBean){
        		OrganStudentBean os=(OrganStudentBean)obj;
        		for(OrganStudentBean student:selectedStus){
        			if(student.getId().equals(os.getId())){
        				flag=true;
        				break;
        			}
        		}
        	}else if(obj instanceof OrganEmployeeBean){
        		OrganEmployeeBean oe=(OrganEmployeeBean)obj;
        		for(OrganEmployeeBean employee:selectedEmps){
        			if(employee.getId().equals(oe.getId())){
        				flag=true;
        				break;
        			}
        		}
        	}
        	return flag;
        }
        
        /**
         * Counts how many members of the current list are among the picks.
         */
        public int getSelectedCount(){
        	int count=0;
        	for (int i = 0; i < memberList.size(); i++) {
        		if(this.getSelectStatus(memberList.get(i))) count++;
    		}
        	return count;
        }
        
        /**
         * Only the position map changes here; the pick lists follow as getView binds each row and
         * setChecked fires the checkbox listener.
         */
        public void selectAll(){
        	for (int i = 0; i < memberList.size(); i++) {
        		getIsSelected().put(i,true);
    		}
        	notifyDataSetChanged();
        }
        
        /**
         * As with selectAll, the pick lists change only as rows are bound and their boxes
         * unchecked.
         */
        public void unSelectAll(){
        	for (int i = 0; i < memberList.size(); i++) {
        		getIsSelected().put(i,false);
    		}
        	notifyDataSetChanged();
        }
        
        public class ViewHolder{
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
        	public TextView gh_xh_tv;
        	public TextView sfzh_tv;
        	public CheckBox cb;
        }
	}

	/**
	 * One back step: from a member list it returns to the tree at the current level; from the tree
	 * it pops one breadcrumb level and reloads that level, or restores the root headers.
	 */
	public void turnback(){
        
		// Leaving a member list always shows the tree again and clears the search scope.
		if(listView2.getVisibility()==View.VISIBLE){
			listView2.setVisibility(View.GONE);
			orgListview.setVisibility(View.VISIBLE);
			tv_orgName.setVisibility(View.VISIBLE);
			mAdapter2.notifyDataSetChanged();
			searchOrgId = "0";
			// A length over 3 means at least one level below the root, since "/0" has 2
			// characters; the user then stays on that level instead of popping another.
			if(pathStr.length()>3){
				return;
			}
		}
		
		if(pathStr.length()>3){
			// Both breadcrumbs lose their last segment together, e.g. "/0/12/34" becomes "/0/12".
			pathStr=pathStr.substring(0, pathStr.lastIndexOf("/"));
			pathOrgStr=pathOrgStr.substring(0, pathOrgStr.lastIndexOf("/"));
			// Back at the root, the top level is reloaded and the headers and college name return.
			if(pathStr.equals("/0")){
				getOrgData("");
				tv_turnBack.setVisibility(View.GONE);
				tv_subTitle.setVisibility(View.VISIBLE);
				tv_countEmp.setVisibility(View.VISIBLE);
				tv_countStu.setVisibility(View.VISIBLE);
				tv_orgName.setText(collegeName);
			}else{
				// The parent's id is the last remaining segment, e.g. "12" from "/0/12", and its
				// name comes from the same place in pathOrgStr.
				String orgid=pathStr.substring(pathStr.lastIndexOf("/")+1);
				getOrgData(orgid);
				String org=pathOrgStr.substring(pathOrgStr.lastIndexOf("/")+1);
				tv_orgName.setText(org);
			}
		}else{
			// Already at the root: only the headers and the college name are restored, with no
			// reload.
			tv_turnBack.setVisibility(View.GONE);
			tv_subTitle.setVisibility(View.VISIBLE);
			tv_countEmp.setVisibility(View.VISIBLE);
			tv_countStu.setVisibility(View.VISIBLE);
			tv_orgName.setText(collegeName);
		}
	}
	
	@Override
	public void onRefresh() {
		listView2.stopRefresh();
	}



	@Override
	public void onLoadMore() {
		listView2.stopLoadMore();
	}
	
	/**
	 * Ignores an id already picked so each person is held once; students and employees go to
	 * separate lists and any other type is ignored.
	 */
	private void addSelectObj(Object obj){
		if(obj instanceof OrganStudentBean){
    		OrganStudentBean os=(OrganStudentBean)obj;
    		for(OrganStudentBean student:selectedStus){
    			if(student.getId().equals(os.getId())){
    				return;
    			}
    		}
    		selectedStus.add(os);
    	}else if(obj instanceof OrganEmployeeBean){
    		OrganEmployeeBean oe=(OrganEmployeeBean)obj;
    		for(OrganEmployeeBean employee:selectedEmps){
    			if(employee.getId().equals(oe.getId())){
    				return;
    			}
    		}
    		selectedEmps.add(oe);
    	}
	}
	
	/**
	 * Loops over a copy so removing from the pick list does not disturb the iteration;
	 * List.remove(Object) finds the entry by the beans' equals.
	 */
	private void removeSelectObj(Object obj){
		if(obj instanceof OrganStudentBean){
			List<OrganStudentBean> tmplist=new ArrayList<OrganStudentBean>();
			tmplist.addAll(selectedStus);
    		OrganStudentBean os=(OrganStudentBean)obj;
    		for(OrganStudentBean student:tmplist){
    			if(student.getId().equals(os.getId())){
    				selectedStus.remove(os);
    			}
    		}
    	}else if(obj instanceof OrganEmployeeBean){
    		List<OrganEmployeeBean> tmplist=new ArrayList<OrganEmployeeBean>();
			tmplist.addAll(selectedEmps);
    		OrganEmployeeBean oe=(OrganEmployeeBean)obj;
    		for(OrganEmployeeBean employee:tmplist){
    			if(employee.getId().equals(oe.getId())){
    				selectedEmps.remove(oe);
    			}
    		}
    	}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closes only when the request 1101 screen answers RESULT_OK; any other answer leaves this
		// screen open with the picks intact.
		if(requestCode==1101 &&  resultCode==Activity.RESULT_OK){
			this.finish();
		}
	}
}
