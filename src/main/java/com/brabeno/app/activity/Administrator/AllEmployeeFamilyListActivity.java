/*
 * Shows a paged, searchable list of family members for the college whose id arrives in the
 * launching intent, with swipe actions to edit or delete an entry. onCreate checks the id and
 * binds the views, and onResume reloads page one each time the screen is shown, so edits made
 * elsewhere appear on return. Pull-to-refresh and the search key go through onRefresh to getData,
 * which replaces familyList; pulling up at the end goes through onLoadMore to getMoreData, which
 * appends the next page. currentPage and totalPage are shared by these paths, and
 * FamilyListAdapter renders the same familyList object that the requests fill.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeFamily;
import com.brabeno.app.sxsfdx.R;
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
 * Acts as the list's listener, so pulling down calls onRefresh and pulling up at the end calls
 * onLoadMore.
 */
public class AllEmployeeFamilyListActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {

	@Bind(com.brabeno.app.R.id.tv_title)
	TextView tvTitle;
	@Bind(com.brabeno.app.R.id.tv_from_college)
	TextView tvSubTitle;
	@Bind(R.id.search_edit)
	EditText searchEdit;
	@Bind(R.id.listView)
	XSwipeMenuListView listView;
	
	
	private FamilyListAdapter adapter;
	/**
	 * Shared with the adapter by reference; requests only clear it and add to it, then notify the
	 * adapter, and never replace the list object.
	 */
	private List<OrganEmployeeFamily> familyList = new ArrayList<OrganEmployeeFamily>();
	
	private String collegeId = "";
	private String collegeName = "";
	/**
	 * Page last requested, counted from 1; onLoadMore raises it before a request, and getMoreData
	 * lowers it again when that request fails or returns a non-200 code.
	 */
	private int currentPage = 1;
	/**
	 * Page count from the last successful response; a body without totalPage sets it to 0, which
	 * stops any further loads.
	 */
	private int totalPage = 1;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.activity_all_employee_family_list);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    	collegeId = getIntent().getStringExtra("collegeId");
    	collegeName = getIntent().getStringExtra("collegeName");
        // Views are bound only when a college id was passed; otherwise a toast reporting a
        // parameter error is shown and the activity finishes.
        if(!TextUtils.isEmpty(collegeId)){
        	initViews();
        }else{
        	showCustomToast("参数传递错误");
        	finish();
        }
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Runs on first show and again on every return, for example after editing an entry, and
    	// reloads from page 1 with the current search text.
    	getData();
    }

    private void initViews(){
    	// Must run before any view field is touched below; it fills tvTitle, tvSubTitle,
    	// searchEdit and listView through the generated binder.
    	ButterKnife.bind(this);
    	tvSubTitle.setText(collegeName);   	
    	listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // The adapter holds the same familyList instance, so the later clear and addAll calls,
        // followed by notifyDataSetChanged, are what refresh the rows.
        adapter = new FamilyListAdapter(context, familyList);
        listView.setAdapter(adapter); 
        
        // 滑动菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
        		// Each row gets two 90dp buttons, and the order of the addMenuItem calls sets the
        		// index handed to onMenuItemClick: 0 for the green edit button, 1 for the red
        		// delete button.
        		SwipeMenuItem modifyItem = new SwipeMenuItem(
        				context);
        				modifyItem.setBackground(new ColorDrawable(Color
        						.parseColor("#33d359")));
        				modifyItem.setWidth(dp2px(90));
        				modifyItem.setTitle("编辑");
        				modifyItem.setTitleSize(14);
        				modifyItem.setTitleColor(Color.WHITE);
        				menu.addMenuItem(modifyItem);
        				// create "delete" item
        				SwipeMenuItem delItem = new SwipeMenuItem(
        						context);
        				delItem.setBackground(new ColorDrawable(Color
        						.parseColor("#f84f46")));
        				delItem.setWidth(dp2px(90));
        				delItem.setTitle("删除");
        				delItem.setTitleSize(14);
        				delItem.setTitleColor(Color.WHITE);
        				menu.addMenuItem(delItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
            	// Captured as final when the row is swiped, so the edit screen and the delete
            	// confirmation act on that entry even if the list reloads later.
            	final OrganEmployeeFamily oef = familyList.get(position);
            	switch (index) {
				case 0:
					Intent intentF = new Intent(context, AddEmployeeFamilyActivity.class);
					intentF.putExtra("collegeId", collegeId);
					intentF.putExtra("empId", oef.getEmpId());
					intentF.putExtra("item", oef);
					startActivity(intentF);
					break;
				case 1:
					// Asks whether to delete this family member; the OK and Cancel listeners are
					// attached after CustomDialog, and OK starts the delete request before
					// dismissing.
					CustomDialog(context, "提示", "是否删除该家属？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							doDelete(oef.getId());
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
        
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {            
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search: the keyboard is hidden and
                // onRefresh reloads page 1 with the trimmed text. Returning false leaves the event
                // to the default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive())
                    {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
                    }
                    onRefresh();
                }
                return false;
            }
        });
    }
	
	/**
	 * Loads page 1 and replaces the whole list; with no network it only shows a toast, and the
	 * list stays as it was.
	 */
	private void getData(){
		if(NetworkState.hasInternet(this)){
			showProcess();
			// 列表整体重新加载，从第一页开始
			currentPage = 1;
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			// 调用接口
			String webApi = "http://api.example:8080/api/app/orgMember/empFamily/getPage";
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("collegeId", collegeId);
			// Blank or whitespace-only input is sent as an empty search parameter, so every
			// request carries the search key.
			String searchContent = searchEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(searchContent)) {
				params.addQueryStringParameter("search", searchContent);
			} else {
				params.addQueryStringParameter("search", "");
			}
			params.addQueryStringParameter("curPage", "" + currentPage);
			
			http.send(HttpRequest.HttpMethod.GET, webApi, params,
					new RequestCallBack<Object>() {
						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							listView.stopRefresh();
							showCustomToast("获取数据失败");
						}
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							// The result arrives as an Object and is parsed from its string form;
							// the refresh indicator is stopped before parsing, so it ends on every
							// outcome of the response.
							String result = responseInfo.result.toString();
							listView.stopRefresh();
							JSONObject object;
							try {
								object = new JSONObject(result);
								// Only code 200 changes the list; any other code shows the code
								// and the server message and leaves the list and totalPage
								// untouched.
								if (object.optInt("code") == 200) {
									// getJSONObject and getJSONArray throw JSONException when body
									// or list is missing, which lands in the catch below and keeps
									// the old list.
									JSONObject obj = object
											.getJSONObject("body");
									totalPage = obj.optInt("totalPage");
									JSONArray jsonlist = obj
											.getJSONArray("list");
									List<OrganEmployeeFamily> reslist = JSONBuilder
											.getBuilder().jsonToObjects(
													jsonlist.toString(),
													OrganEmployeeFamily.class);
									stopProcess();
									// The list is cleared before adding, so an empty or null page
									// 1 leaves it empty rather than showing stale rows.
									familyList.clear();
									if (reslist != null && reslist.size() > 0) {
										familyList.addAll(reslist);
									}
									adapter.notifyDataSetChanged();
								} else {
									stopProcess();
									showCustomToast(object.optInt("code") + " "
											+ object.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}
					});
		}else{
			showCustomToast("网络未连接");
		}
	}
	
	// 加载下一页
	private void getMoreData() {
		// Requests the page that onLoadMore has just advanced currentPage to, and appends it.
		// Example: with currentPage 2 and totalPage 3, onLoadMore sets 3 and this asks for page 3;
		// if that request fails, currentPage goes back to 2, so the next pull-up asks for page 3
		// again.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			// 调用接口
			String webApi = "http://api.example:8080/api/app/orgMember/empFamily/getPage";
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("collegeId", collegeId);
			String searchContent = searchEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(searchContent)) {
				params.addQueryStringParameter("search", searchContent);
			} else {
				params.addQueryStringParameter("search", "");
			}
			params.addQueryStringParameter("curPage", "" + currentPage);
			
			http.send(HttpRequest.HttpMethod.GET, webApi, params,
					new RequestCallBack<Object>() {
						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							// Undoes the increment from onLoadMore, since the page was never
							// received.
							currentPage -= 1;
							listView.stopLoadMore();
							showCustomToast("获取数据失败");
						}

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result.toString();
							listView.stopLoadMore();
							JSONObject object;
							try {
								object = new JSONObject(result);
								if (object.optInt("code") == 200) {
									JSONObject obj = object
											.getJSONObject("body");
									totalPage = obj.optInt("totalPage");
									JSONArray jsonlist = obj
											.getJSONArray("list");
									List<OrganEmployeeFamily> morelist = JSONBuilder
											.getBuilder().jsonToObjects(
													jsonlist.toString(),
													OrganEmployeeFamily.class);
									stopProcess();
									// An empty page keeps currentPage at its new value and only
									// reports that there is no more data.
									if ((morelist != null && morelist.size() > 0)) {
										familyList.addAll(morelist);
										adapter.notifyDataSetChanged();
									} else {
										showCustomToast("没有更多数据了");
									}
								} else {
									stopProcess();
									currentPage -= 1;
									showCustomToast(object.optInt("code") + " "
											+ object.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								currentPage -= 1;
								e.printStackTrace();
							}
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * Sends a DELETE request for the entry id along with the user and token ids; on code 200 it
	 * reloads the list from page 1 through getData, so the removed row disappears and paging
	 * restarts.
	 */
	private void doDelete(String id){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		//调用接口
		String webApi = "http://api.example:8080/api/app/orgMember/empFamily/delete";
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("id", id);
		
		http.send(HttpRequest.HttpMethod.DELETE,
				webApi,
				params,
				new RequestCallBack<String>(){

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The spinner is stopped before parsing, so it also ends when the body is
						// not valid JSON; in that case no toast is shown.
						stopProcess();
						Log.d("Info", "emp family do delete***"+responseInfo.result);
						JSONObject obj;
						try {
							obj = new JSONObject(responseInfo.result);
							Log.d("Info", "code"+String.valueOf(obj.optInt("code")));
							if(obj.optInt("code")==200){
								showCustomToast("删除成功");
								getData();
							}else{
								showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(com.lidroid.xutils.exception.HttpException error,
							String msg) {
						stopProcess();
						showCustomToast("操作失败，请稍后重试");
					}
					
				});
	}

	@Override
	public void onRefresh() {
		// Sets currentPage to 1 and stamps the refresh time as month-day hour:minute:second before
		// calling getData, which also resets the page and reloads.
		if(NetworkState.hasInternet(this)){
			currentPage = 1;
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			getData();
		}else{
			showCustomToast("当前无可用网络");
		}
		// Runs on both branches, so the pull indicator stops even without a network; getData's
		// callbacks stop it again when the response arrives.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// More is loaded only while pages remain. Example: with totalPage 3 and currentPage 3, the
		// test 3 > 3 is false and a no-more-data toast appears, while with currentPage 2 the page
		// advances to 3 and is fetched.
		if(NetworkState.hasInternet(this)){
			if(totalPage>currentPage){
				currentPage += 1;
				getMoreData();
			}else{
				showCustomToast("没有更多数据了");
			}
		}else{
			showCustomToast("当前无可用网络");
		}
		// Stopped right away on every branch; getMoreData's callbacks call stopLoadMore again when
		// the request finishes.
		listView.stopLoadMore();
	}
	
	/**
	 * Renders familyList rows from employee_family_list_item and reuses inflated rows through a
	 * ViewHolder stored in the view's tag.
	 */
	class FamilyListAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private Context context;
		private List<OrganEmployeeFamily> list;
		
		public FamilyListAdapter(Context context,List<OrganEmployeeFamily> list){
			inflater = LayoutInflater.from(context);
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
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();  
            // A new row is inflated and its child views are looked up once and kept in the tag; a
            // recycled row reads them back, so the lookups are not repeated on scroll.
            if (convertView == null){
            	convertView = inflater.inflate(com.brabeno.app.R.layout.employee_family_list_item, parent, false);
            	holder.userIcon = (ImageView)convertView.findViewById(com.brabeno.app.R.id.user_icon);
            	holder.familyType = (TextView)convertView.findViewById(com.brabeno.app.R.id.family_type);
            	holder.name = (TextView)convertView.findViewById(com.brabeno.app.R.id.family_name);
            	holder.sex = (TextView)convertView.findViewById(com.brabeno.app.R.id.sex);
            	holder.relationship = (TextView)convertView.findViewById(com.brabeno.app.R.id.relationship);
            	holder.peoples = (TextView)convertView.findViewById(com.brabeno.app.R.id.peoples);
            	holder.natives = (TextView)convertView.findViewById(com.brabeno.app.R.id.natives);
            	holder.phone = (TextView)convertView.findViewById(com.brabeno.app.R.id.phone);
            	holder.phoneCallBtn = (LinearLayout)convertView.findViewById(com.brabeno.app.R.id.call_phone);
            	holder.idcard = (TextView)convertView.findViewById(com.brabeno.app.R.id.id_card);
            	
            	holder.empNoLayout = (LinearLayout)convertView.findViewById(com.brabeno.app.R.id.emp_no_layout);
            	holder.empNoTitle = (TextView)convertView.findViewById(com.brabeno.app.R.id.emp_no_title);
            	holder.empNo = (TextView)convertView.findViewById(com.brabeno.app.R.id.emp_no);
            	holder.depLayout = (LinearLayout)convertView.findViewById(com.brabeno.app.R.id.dep_layout);
            	holder.depTitle = (TextView)convertView.findViewById(com.brabeno.app.R.id.dep_title);
            	holder.dep = (TextView)convertView.findViewById(com.brabeno.app.R.id.dep);
            	
            	convertView.setTag(holder);
            }else {
            	holder = (ViewHolder) convertView.getTag();
            }
           
            final OrganEmployeeFamily oef = list.get(position);

            // Rows are recycled, so every branch sets the icon: a URL loads through ImageLoader
            // with the app's portrait options, and no URL restores the default drawable.
            if(!TextUtils.isEmpty(oef.getImageUrl())){
            	 ImageLoader.getInstance().displayImage(oef.getImageUrl(),holder.userIcon, App.getPortraitImageLoaderDisplayOpition());
            }else{
            	holder.userIcon.setImageResource(com.brabeno.app.R.drawable.home_button_info_normal);
            }
            
            holder.name.setText(oef.getName());
            // Sex is a numeric string: "0" shows 男 (male), "1" shows 女 (female), and any other
            // number or an empty value shows blank text.
            if(!TextUtils.isEmpty(oef.getSex())){
	            if(Integer.valueOf(oef.getSex())==0){
	            	holder.sex.setText("男");
	            }else if(Integer.valueOf(oef.getSex())==1){
	            	holder.sex.setText("女");
	            }else{
	            	holder.sex.setText("");
	            }	
            }else{
            	holder.sex.setText("");
            }
            holder.relationship.setText(oef.getRelation());
            holder.peoples.setText(oef.getPeoples());
            holder.natives.setText(oef.getNativePlace());
            // With a phone number, the call button is shown and dials that number; without one,
            // the button is hidden and its listener cleared, so a recycled row cannot dial the
            // previous entry's number.
            if(!TextUtils.isEmpty(oef.getTelephone())){
    			holder.phone.setText(oef.getTelephone());
    			holder.phoneCallBtn.setVisibility(View.VISIBLE);
    			holder.phoneCallBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialTelephone(oef.getTelephone());
					}
				});
    		}else{
    			holder.phone.setText("");
    			holder.phoneCallBtn.setVisibility(View.GONE);
    			holder.phoneCallBtn.setOnClickListener(null);
    		}

            // Both employee-only sections start hidden on every bind because recycled rows may
            // have shown them; only type 2 turns them back on.
            holder.empNoLayout.setVisibility(View.GONE);
			holder.depLayout.setVisibility(View.GONE);
			
            // Type 1 shows student, 2 shows staff along with employee number and department, 3
            // shows alumni, and any other value shows family member.
            switch (oef.getFamilyType()){
            case 1:
            	holder.familyType.setText("学生");
            	break;
            case 2:
            	holder.familyType.setText("教工");
            	holder.empNoLayout.setVisibility(View.VISIBLE);
            	holder.empNo.setText(oef.getEmployeeCode());
            	holder.depLayout.setVisibility(View.VISIBLE);
            	holder.dep.setText(oef.getDepartmentName());
            	break;
            case 3:
            	holder.familyType.setText("校友");
            	break;
            default:
            	holder.familyType.setText("家属");
            }
            holder.idcard.setText(oef.getIdentityNo());
            
            return convertView;
		}
		
		/**
		 * Holds the child views found once per inflated row, so getView only has to set their
		 * content.
		 */
		class ViewHolder{
			public ImageView userIcon;
			public TextView familyType;
			public TextView name;
			public TextView sex;
			public TextView relationship;
			public TextView peoples;
			public TextView natives;
			public TextView phone;
			public LinearLayout phoneCallBtn;
			public TextView idcard;
			
			public LinearLayout empNoLayout;
			public TextView empNoTitle;
			public TextView empNo;
			public LinearLayout depLayout;
			public TextView depTitle;
			public TextView dep;
		}

	}
}
