/*
 * Shows one student's education history as a swipe list, loaded from the server and reloaded on
 * every resume. Because of the reload, records added or edited on StudentAddEduExpeActivity appear
 * on return. The student bean and college id come from intent extras, and onResume closes the
 * screen when the bean is absent. getData fills the list field that the adapter reads directly, so
 * notifyDataSetChanged is enough to redraw. A swipe delete asks for confirmation, calls doDelete,
 * and reloads through getData on success. Pull-down refresh goes through onRefresh, with isRefresh
 * telling the response callbacks to stop the list header.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.MemberEducationExp;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生教育经历列表页面
 */
public class StudentEduExpeListActivity extends NormalActivity implements View.OnClickListener ,XSwipeMenuListView.IXListViewListener{
	
	private Button mBtnAdd ; 
	
	private XSwipeMenuListView listView ;
	
	private EducationExperienceAdapter adapter ;
	
	private String collegeId;
	
	/**
	 * Shared with the adapter by reference: getData changes this same instance in place (clear,
	 * then addAll) instead of reassigning it, so the adapter and the click handlers index the same
	 * rows.
	 */
	private List<MemberEducationExp> list = new ArrayList<MemberEducationExp>();
	
	/**
	 * Student whose records are listed; its id is sent as memberId in the fetch and passed to the
	 * add and edit screens. When it is null, onResume closes the screen.
	 */
	private OrganStudentBean  mStudent = null ;
	
	/**
	 * True while a pull-to-refresh request is in flight; set by onRefresh and cleared in the
	 * response callbacks, where it decides whether the list header must be told to stop
	 * refreshing.
	 */
	private boolean isRefresh = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_edu_expe_list);
		initView();
	}

	/**
	 * findView must run before addListener, since addListener attaches handlers to the list and
	 * button that findView looks up. The extras are read afterwards because they are only used
	 * once onResume or a click fires.
	 */
	private void initView() {
		findView();
		addListener();
		mStudent = (OrganStudentBean) getIntent().getSerializableExtra("OrganStudentBean");
		collegeId = getIntent().getStringExtra("collegeId");
		
	}
	
	
	

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching happens here rather than in onCreate so the list is reloaded each time the
		// screen comes back to the front, e.g. after the add or edit screen finishes.
		if(mStudent!=null){
			getData();
		}else{
			showCustomToast("参数传递错误");
			finish();
		}
	}
	
	
	/**
	 * Loads the member's education records with memberType 0. Without a connection it only shows a
	 * toast and sends nothing, so no progress dialog is opened and isRefresh is not cleared here.
	 */
	private void getData(){
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils() ;
			// GET responses may be answered from the xUtils cache only within 500 ms, so a reload
			// after a delete or edit normally asks the server again.
			http.configCurrentHttpCacheExpiry(500);
			RequestParams params = HttpTools.getRequestParams() ;
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("memberId", mStudent.getId());
			params.addQueryStringParameter("memberType", "0");
			http.send(HttpRequest.HttpMethod.GET, "http://app-host.example:8080/api/app/orgMember/getEducationExpList", params,new RequestCallBack<Object>() {
				
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString() ;
					try {
						JSONObject object = new JSONObject(result);
						// Any code other than 200 is shown as "code message" and leaves the list
						// unchanged.
						if(object.optInt("code") == 200){
							JSONArray obj = object.getJSONArray("body") ;
							List<MemberEducationExp> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), MemberEducationExp.class) ;
							stopProcess();
							// The list is replaced only when the parsed array has at least one
							// entry; a null or empty result leaves the rows already shown.
							if(tmplist != null && tmplist.size() != 0){
								list.clear() ;
								list.addAll(tmplist) ;
								adapter.notifyDataSetChanged() ;
							}
						}else{
							stopProcess();
							showCustomToast(object.optInt("code")+" "+object.optString("message"));
						}
						// Placed after both the 200 and non-200 branches so the pull header stops
						// once any parsed response has been handled.
						if(isRefresh){
							listView.stopRefresh();
							isRefresh = false ;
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
						isRefresh = false ;
					}
					showCustomToast("获取数据失败");
				}
			});
		}else{
			showCustomToast("网络未连接");
		}
	}

	private void findView() {
		mBtnAdd = (Button) findViewById(R.id.btn_act_edu_expe_add);
		listView = (XSwipeMenuListView) findViewById(R.id.lv_act_edu_expe);
		// Load-more is enabled, but onLoadMore only stops the footer and reports that there is no
		// more data; the whole list comes from one request.
		listView.setPullRefreshEnable(true); // 下拉
		listView.setPullLoadEnable(true);   //上拉
		listView.setXListViewListener(this) ;
		// The adapter receives the activity's own list instance, which getData fills later.
		adapter = new EducationExperienceAdapter(context, list);
		listView.setAdapter(adapter);
		
	}
	

	private void addListener() {
		mBtnAdd.setOnClickListener(this);
		
		// Each row gets exactly one swipe item, so index 0 in the menu click listener is always
		// the delete action.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        context);
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);
        
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Captured as final so the dialog's OK handler, which runs later, deletes the
				// record that was swiped.
				final MemberEducationExp item =  list.get(position) ;
				switch (index) {
				case 0:
					// delete
					CustomDialog(context,"提示","是否删除该条教育经历？",0);
					// Listeners are attached to okButton and cancelButton after CustomDialog is
					// called; nothing is deleted until OK is tapped, and cancel only dismisses.
					okButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							doDelete(item.getId());
							dialog.dismiss();
						}
					});
					
					cancelButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					break;
				default:
					break;
				}
			}
		});
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The click position is one higher than the index into list, so position - 1 is
				// used; e.g. position 1 opens list.get(0). The edit screen gets the record as
				// "eduexp" plus the same collegeId, memberId and memberType that the add button
				// sends.
				MemberEducationExp item = list.get(position - 1);
				Intent modifyIntent = new Intent(context,StudentAddEduExpeActivity.class);
				modifyIntent.putExtra("collegeId", collegeId);
				modifyIntent.putExtra("memberId", mStudent.getId());
				modifyIntent.putExtra("memberType", "0");
				modifyIntent.putExtra("eduexp", item);
				startActivity(modifyIntent);
			}
		});
	}
	
	// 删除
	private void doDelete(String id){
		// Deletes one record by id using an HTTP DELETE whose parameters go in the query string.
		// On code 200 it reloads the whole list through getData instead of removing the row
		// locally.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("id", id);
		params.setHeader("Content-Type", "application/json");
		http.send(HttpRequest.HttpMethod.DELETE, "http://app-host.example:8080/api/app/orgMember/deleteEducationExpById",
				 params, new RequestCallBack<String>() {

							@Override
							public void onStart() {
								// Replaces the progress text of the dialog opened by showProcess
								// above once the request starts.
								setProcessMsg("正在删除");
							}

							@Override
							public void onLoading(long total, long current,boolean isUploading) {
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								Log.d("info", "delete edu  exp **************************"+ responseInfo.result);
								try {
									stopProcess();
									JSONObject obj = new JSONObject(responseInfo.result);
									// getInt, unlike the optInt used in getData, throws when
									// "code" is missing; that case lands in the catch, which only
									// closes the progress dialog.
									if(obj.getInt("code")==200){
										showCustomToast("删除成功");
										getData();
									}else{
										showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
									}
								} catch (JSONException e) {
									stopProcess();
									e.printStackTrace();
								}
							}
							

							@Override
							public void onFailure(HttpException error,
									String msg) {
								stopProcess();
								showCustomToast("删除失败，请稍后重试..");
							}
						});
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_act_edu_expe_add:
			// Opens the same screen as a row click but without an "eduexp" extra.
			Intent eduIntent = new Intent(context,StudentAddEduExpeActivity.class);
			eduIntent.putExtra("collegeId", collegeId);
			eduIntent.putExtra("memberId", mStudent.getId());
			eduIntent.putExtra("memberType", "0");
			startActivity(eduIntent);
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Renders MemberEducationExp rows from the list it was given, keeping a reference rather than
	 * a copy, so changes to the activity's list appear after notifyDataSetChanged.
	 */
	class EducationExperienceAdapter extends BaseAdapter{
		
		private Context mContext ;
		
		private List<MemberEducationExp> mDatas ;
		
		public EducationExperienceAdapter(Context context,List<MemberEducationExp> datas){
			this.mContext = context ;
			this.mDatas = datas ;
		}
		
		public void changeDatas(List<MemberEducationExp> datas){
			this.mDatas = datas ;
			this.notifyDataSetChanged() ;
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			return mDatas==null?0:mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas==null?null:mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions; the records' own ids are not used here.
			return position ;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder ;
			// The six TextViews are looked up only when a new row is inflated; recycled rows reuse
			// the holder stored in the view's tag.
			if(convertView == null){
				holder = new ViewHolder() ;
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_education_experience, null) ;
				holder.tv_start = (TextView) convertView.findViewById(R.id.item_starttime) ;
				holder.tv_end = (TextView) convertView.findViewById(R.id.item_endtime) ;
				holder.tv_college = (TextView) convertView.findViewById(R.id.item_collegename) ;
				holder.tv_faculty = (TextView) convertView.findViewById(R.id.item_faculty) ;
				holder.tv_education = (TextView) convertView.findViewById(R.id.item_education) ;
				holder.tv_major = (TextView) convertView.findViewById(R.id.item_major) ;
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag() ;
			}
			// Shows only the first seven characters of the start date string. An empty or null end
			// date shows "今" instead of a trimmed end date.
			holder.tv_start.setText(mDatas.get(position).getStartDate().substring(0, 7));
			if(!TextUtils.isEmpty(mDatas.get(position).getEndDate())){
				holder.tv_end.setText(mDatas.get(position).getEndDate().substring(0, 7));
			}else{
				holder.tv_end.setText("今");
			}
			holder.tv_college.setText(mDatas.get(position).getCollegeName());
			holder.tv_faculty.setText(mDatas.get(position).getCampusName());
			transValue(6, holder.tv_education, mDatas.get(position).getEducation()); 
			holder.tv_major.setText(mDatas.get(position).getProgram());
			return convertView;
		}
		
		class ViewHolder{
			
			TextView tv_start ;
			
			TextView tv_end ;
			
			TextView tv_college ;
			
			TextView tv_faculty ;
			
			TextView tv_education ;
			
			TextView tv_major ;
		}
		
	}

	@Override
	public void onRefresh() {
		
		// A second pull while isRefresh is true is ignored, so at most one refresh request runs at
		// a time. Without a network the header is stopped here, because no response callback will
		// run.
		if(NetworkState.hasInternet(this)){
			if(!isRefresh){
				isRefresh = true ;
				// The refresh time shown under the header is the local clock formatted as
				// month-day and time.
				listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
						.format(new Date()));
				getData();
			}
		}else{
			showCustomToast("当前无可用网络") ;
			listView.stopRefresh() ;
		}
		
	}

	@Override
	public void onLoadMore() {
		// Nothing is paged, so the footer is stopped at once and the user is told there is no more
		// data.
		listView.stopLoadMore();
		showCustomToast("没有更多数据了") ;
	}

	@Override
	public void back(View v) {
		this.finish() ;
	}
}
