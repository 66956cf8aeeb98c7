/*
 * Shows and edits the teachers of one category, which arrives as the serializable "category"
 * extra. The screen lists the teachers already stored on the server, loading them page by page,
 * and lets the user add more through SelectTeachersActivity or the getEmployee callback. Only the
 * newly added teachers are sent, as one JSON POST. The adapter reads allCollegeTeachers, and every
 * teacher also goes into pickedTeachers when added locally or into checkEdTeachers when loaded
 * from the server. Swipe-delete drops a local pick at once, but deletes a loaded teacher on the
 * server first.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.brabeno.app.adapter.AddEmployeeListener;
import com.brabeno.app.model.CollegeTeacher;
import com.brabeno.app.model.CollegeTeacherCategory;
import com.brabeno.app.model.CollegeTeacherListVo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加老师 分类下的老师 
 */
public class AddSchoolSceneTeachersActivity extends NormalActivity implements View.OnClickListener, AddEmployeeListener,
		XSwipeMenuListView.IXListViewListener{

	/**
	 * Set in onCreate and used by MemberAdapter to inflate row layouts.
	 */
	private Context mContext;
	private EditText categoryNameEdit,categorySortEdit;
	private XSwipeMenuListView listView;
    private MemberAdapter adapter;
    private TextView people_count_tv;
    
    /**
     * Backs the adapter, so every add or remove here must be followed by notifyDataSetChanged.
     */
    private List<CollegeTeacher> allCollegeTeachers=new ArrayList<CollegeTeacher>();//所有的老师列表
    /**
     * Teachers added on this screen but not yet submitted; the submit button sends only these.
     */
    private List<CollegeTeacher> pickedTeachers=new ArrayList<CollegeTeacher>();//选择的老师列表
    /**
     * Only server-loaded teachers go here; the id of its last entry is the paging cursor, and its
     * size is the count shown in the header.
     */
    private List<CollegeTeacher> checkEdTeachers=new ArrayList<CollegeTeacher>();//已经是该分类的老师  用于分页
    
    private ImageButton addButton;
    
    /**
     * Its id goes into every request and is stamped on each new teacher.
     */
    private CollegeTeacherCategory category;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_school_scene_teachers_layout);
		mContext=this;
		// getSerializableExtra returns null when the extra is missing, which ends the screen
		// below.
		category = (CollegeTeacherCategory) getIntent().getSerializableExtra("category");//编辑
		if(category==null){
			showCustomToast("参数错误");
			finish();
			// Returning here is needed because initTitle and initViews dereference category.
			return;
		}
		initTitle();
		initViews();
		// An empty lastId requests the first page, since getData then omits the lastId parameter.
		getData("");
	}
	
	/**
	 * 初始化Titile
	 */
	private void initTitle(){
		// The back button and the "提交" text both route to onClick, which dispatches on view id.
		ImageButton leftButton = (ImageButton)findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView title = (TextView)findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		title.setVisibility(View.VISIBLE);
		title.setText(category.getName());
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		TextView rightText=(TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		rightText.setText("提交");
		rightText.setTextSize(16);
		rightText.setTextColor(getResources().getColor(R.color.white));
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(this);
	}
	
	private void initViews(){
		categoryNameEdit=(EditText) findViewById(R.id.fl_name_edit);
		categorySortEdit=(EditText) findViewById(R.id.sort_no_edit);
		listView = (XSwipeMenuListView) findViewById(R.id.listview);
        // Load-more stays on, so scrolling to the end calls onLoadMore, which asks for the page
        // after the last loaded teacher.
        listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
        adapter = new MemberAdapter();
        listView.setAdapter(adapter);
        //滑动菜单 删除成员
        SwipeMenuCreator creator = new SwipeMenuCreator() {
			
			// The menu holds one item, so index 0 is the only case handled on click.
			@Override
			public void create(SwipeMenu menu) {
				//删除
                SwipeMenuItem unpassItem = new SwipeMenuItem(context);
                // set item background
                unpassItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                unpassItem.setWidth(dp2px(90));
                // set item title
                unpassItem.setTitle("删除");
                // set item title fontsize
                unpassItem.setTitleSize(14);
                // set item title font color
                unpassItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(unpassItem);
			}
		};
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
                case 0://删除
                	// position indexes allCollegeTeachers, the same list the adapter renders.
                	CollegeTeacher teacher=allCollegeTeachers.get(position);
                	// A local pick never reached the server, so dropping it from both lists is
                	// enough. A loaded teacher is removed from the lists only after the server
                	// confirms the delete.
                	if(pickedTeachers.contains(teacher)){
                		allCollegeTeachers.remove(teacher);
                		pickedTeachers.remove(teacher);
                		adapter.notifyDataSetChanged();
                	}else if(checkEdTeachers.contains(teacher)){
                		deleteTeacher(teacher);
                	}
                    break;
                }				
			}
		});
        
        addButton=(ImageButton) findViewById(R.id.add_top_bg_button);
        
        categoryNameEdit.setText(category.getName());
		// Concatenating with "" turns the sort number into text for the EditText.
		categorySortEdit.setText(""+category.getSortNum());
		
		people_count_tv=(TextView) findViewById(R.id.people_count_tv);
		
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case com.brabeno.app.sxsfdx.R.id.right_text:
			// Teachers already in checkEdTeachers are never resent; with no new picks, only a
			// toast is shown.
			if(pickedTeachers.size()>0){
				addTeachersForCategory(pickedTeachers);
			}else{
				showCustomToast("未添加教师信息");
			}
			break;
		case R.id.add_top_bg_button://添加老师
			// Registers this activity as the AddEmployeeListener, so getEmployee may be called
			// back. The picker's own result comes back through onActivityResult with request code
			// 1003.
			TeacherBasicInforActivity.setAddEmployeeListener(this);
			intent=new Intent(this, SelectTeachersActivity.class);
			intent.putExtra("collegeId", category.getCollegeId());
			// The current list is passed along with the college id; the cast is needed because
			// List itself is not Serializable.
			intent.putExtra("list", (Serializable)allCollegeTeachers);
			startActivityForResult(intent, 1003);
			break;
		}
	}

	@Override
	public void getEmployee(OrganEmployeeBean bean) {
		// Builds a CollegeTeacher from an employee bean the same way onActivityResult does. The
		// teacher goes into both allCollegeTeachers and pickedTeachers, so it is shown and also
		// submitted.
		CollegeTeacher teacher=new CollegeTeacher();
		teacher.setName(bean.getName());
		String birthday=bean.getBirthday();
		if(birthday!=null&&!"".equals(birthday)){
			// Age is derived only from a non-empty birthday. Otherwise it keeps its default, and
			// the adapter shows "-" when age is 0.
			teacher.setAge(getAgeByBirthday(birthday));
		}
		teacher.setCategoryId(category.getId());
		teacher.setEmployeeId(bean.getId());
		teacher.setSex(bean.getSex());
		teacher.setTelephone(bean.getTelephone());
		teacher.setImageUrl(bean.getImageUrl());
		allCollegeTeachers.add(teacher);
		pickedTeachers.add(teacher);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onRefresh() {
		// Only the displayed list is cleared before the first page is requested again.
		allCollegeTeachers.clear();
		adapter.notifyDataSetChanged();
		getData("");
	}

	@Override
	public void onLoadMore() {
		// Cursor example: if the loaded teachers have ids a, b, c, the next request carries
		// lastId=c. With none loaded, it is the first-page request.
		String lastId="";
		if(checkEdTeachers.size()>0){
			lastId=checkEdTeachers.get(checkEdTeachers.size()-1).getId();
		}
		getData(lastId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1003 matches the request code used when opening SelectTeachersActivity.
		if(requestCode == 1003 && resultCode == RESULT_OK){//添加教师
			// The "data" extra is cast unchecked to a list of employee beans.
			List<OrganEmployeeBean> beans = (List<OrganEmployeeBean>) data.getSerializableExtra("data");
			if(beans.size()>0){
				CollegeTeacher teacher;
				OrganEmployeeBean bean;
				for(int i=0;i<beans.size();i++){
					bean=beans.get(i);
					teacher=new CollegeTeacher();
					teacher.setName(bean.getName());
					String birthday=bean.getBirthday();
					if(birthday!=null&&!"".equals(birthday)){
						teacher.setAge(getAgeByBirthday(birthday));
					}
					teacher.setCategoryId(category.getId());
					teacher.setEmployeeId(bean.getId());
					teacher.setSex(bean.getSex());
					teacher.setTelephone(bean.getTelephone());
					teacher.setImageUrl(bean.getImageUrl());
					allCollegeTeachers.add(teacher);
					pickedTeachers.add(teacher);
					// The list is refreshed once per added teacher, inside the loop.
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	/**
	 * 提交添加的老师
	 * @param teachers
	 */
	private void addTeachersForCategory(List<CollegeTeacher> teachers){
		if(NetworkState.hasInternet(this)){
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			// Token and user id come from the shared login info; categoryId tells the server which
			// category receives the teachers.
			params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("categoryId",category.getId());
			List<CollegeTeacherCategory> list=new ArrayList<CollegeTeacherCategory>();
			list.add(category);
			CollegeTeacherListVo vo = new CollegeTeacherListVo();
			vo.setTeachers(teachers);
			try {
				// The teachers are wrapped in a CollegeTeacherListVo and serialized as the UTF-8
				// JSON request body.
				String json=JSONBuilder.getBuilder().toJson(vo);
				StringEntity entity;
				entity = new StringEntity(json, "utf-8");
				params.setHeader("Content-Type", "application/json");  
				params.setBodyEntity(entity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The progress dialog is closed in both onSuccess and onFailure.
			showProcess();
			http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/social/college/basic/teacher", params, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					stopProcess();
					String result=responseInfo.result;
					try {
						JSONObject json=new JSONObject(result);
						// Success is signalled by code 200 in the JSON body, not by the HTTP
						// status. The caller then gets RESULT_OK and the screen closes.
						if(json.getInt("code")==200){
							showCustomToast("添加教师信息成功");
							Intent intent = new Intent();
							setResult(RESULT_OK,intent);
							finish();
						}else{
							showCustomToast("添加教师信息失败："+json.getInt("code")+"====="+json.getString("message"));
						}
					} catch (Exception e) {
						showCustomToast("添加教师信息失败："+e.getMessage());
					}				
				}

				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					showCustomToast("添加教师信息失败："+s);
				}
			});
		}else{
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * 获取老师 分页
	 */
	private void getData(String lastId){
		// Offline, only a toast is shown, so the list indicators are not stopped here.
		if(NetworkState.hasInternet(AddSchoolSceneTeachersActivity.this)){
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("categoryId",category.getId());
			// lastId is added only when non-empty, so both null and "" fetch the first page.
			if(lastId!=null&&!"".equals(lastId))
				params.addQueryStringParameter("lastId",lastId);
			http.send(HttpRequest.HttpMethod.GET, 
					"http://social.example:8080/api/social/college/basic/teacher/getByCategoryId",
					params,
					new RequestCallBack<Object>() {
						@Override
						public void onFailure(HttpException exception, String errormsg) {
		                	stopProcess();
							// Both indicators are stopped, because the request may come from a
							// refresh or from load-more.
							listView.stopLoadMore();
							listView.stopRefresh();
		                	showCustomToast("获取数据失败");
						}	
						@Override
						public void onSuccess(ResponseInfo<Object> arg0) {
		                	stopProcess();
		                	listView.stopLoadMore();
							listView.stopRefresh();
		    				// The callback is typed Object, so the result is turned into a string
		    				// before parsing.
		    				String result = arg0.result.toString();
		    				try {
								JSONObject object=new JSONObject(result);
								// optInt returns 0 for a missing code, which sends such replies to
								// the else branch.
								if(object.optInt("code")==200){
									JSONArray obj=object.getJSONArray("body");
									Log.i("info", "list->"+obj.toString());
									List<CollegeTeacher> tmplist=JSONBuilder.getBuilder().jsonToObjects(obj.toString(), CollegeTeacher.class);
									// An empty or null page ends paging with a toast and leaves
									// all lists as they were.
									if(tmplist==null||tmplist.size()==0){
										showCustomToast("没有更多数据了");
										return;
									}
									allCollegeTeachers.addAll(tmplist);
									// Loaded teachers also go to checkEdTeachers, which supplies
									// the next cursor and the header count.
									checkEdTeachers.addAll(tmplist);
									adapter.notifyDataSetChanged();
									// Only server-loaded teachers are counted; for example, two
									// pages of 10 give "(已录入20人)".
									String count="(已录入"+checkEdTeachers.size()+"人)";
									people_count_tv.setText("人员"+Html.fromHtml("<font color=red>"+count+"</font>"));
								}else{
									showCustomToast(object.optInt("code")+" "+object.optString("message"));
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
		    				
						}
	        });
		}else{
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * 删除老师
	 * @param teacher
	 */
	private void deleteTeacher(final CollegeTeacher teacher){
		if(NetworkState.hasInternet(this)){
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("categoryId",category.getId());
			// The id belongs to a server-loaded teacher, since only those reach this method.
			params.addQueryStringParameter("teacherId", teacher.getId());
			showProcess();
			http.send(HttpRequest.HttpMethod.DELETE, "http://social.example:8080/api/social/college/basic/teacher/deleteById", params, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					stopProcess();
					String result=responseInfo.result;
					try {
						JSONObject json=new JSONObject(result);
						if(json.getInt("code")==200){
							showCustomToast("删除分类成功");
							// Lists change only after the server reports code 200. The
							// UPDATE_LIST_ACTION broadcast then lets receivers of that action
							// refresh.
							allCollegeTeachers.remove(teacher);
							checkEdTeachers.remove(teacher);
							adapter.notifyDataSetChanged();
							Intent intent=new Intent();
							intent.setAction(TeachsActivity.UPDATE_LIST_ACTION);
							sendBroadcast(intent);
						}else{
							showCustomToast("删除分类失败："+json.getInt("code")+"====="+json.getString("message"));
						}
					} catch (Exception e) {
						showCustomToast("删除分类失败："+e.getMessage());
					}				
				}

				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					showCustomToast("删除分类失败："+s);
				}
			});
		}else{
			showCustomToast("网络未连接");
		}
	}
	
	
	 /**
     * 老师列表Adapter
     * 
     */
    class MemberAdapter extends BaseAdapter {

        /**
         * Reads straight from allCollegeTeachers, so the row count always matches that list.
         */
        @Override
        public int getCount() {
            return allCollegeTeachers.size();
        }

        @Override
        public Object getItem(int position) {
            return allCollegeTeachers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and their child views are looked up again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.office_teach__people_list_item, null);
            }
            CircleImageView portrait = (CircleImageView)convertView.findViewById(R.id.office_item_portrait);
            TextView name = (TextView) convertView.findViewById(R.id.office_item_name);
            TextView sex = (TextView) convertView.findViewById(R.id.office_item_sex);
            TextView age = (TextView)convertView.findViewById(R.id.office_item_age);
            TextView depart=(TextView) convertView.findViewById(R.id.office_item_depart);
            CollegeTeacher user=allCollegeTeachers.get(position);
            // The portrait is always hidden in this list.
            portrait.setVisibility(View.GONE);
            name.setText(user.getName());
            String s=null;
			// A null sex becomes "-1", so it falls through to empty text. "0" shows male and "1"
			// shows female.
			if(user.getSex() == null) s = "-1";
			else s = user.getSex();
			if("0".equals(s))
				sex.setText("男");
			else if("1".equals(s))
				sex.setText("女");
			else
				sex.setText("");
            // For example, age 35 shows "35岁" and age 0 shows "-".
            age.setText(user.getAge()==0?"-":user.getAge()+"岁");
            // The depart view is filled with the telephone number, or left empty when it is null.
            depart.setText(user.getTelephone()==null?"":user.getTelephone());
            return convertView;
        }
       
    }
}
