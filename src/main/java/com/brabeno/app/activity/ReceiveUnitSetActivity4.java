/*
 * Lets the user pick one organization from a tree loaded from the server and hands the pick back
 * to the calling screen. A GET request fills dataAll with a flat list of organizations. Both the
 * expandable list and the dropdown popups filter that list by parent id through getDataByType, so
 * the parentId field decides which level appears as groups, with each group's own children under
 * it. Picking a popup entry sets parentId and refetches. Tapping a child row's name drills down
 * one level, and tapping a row's check image returns that organization and finishes.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.ServiceOrganization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveUnitSetActivity4 extends NormalActivity implements View.OnClickListener {
	
	public static final int READ_RECEIVE = 101;
	/**
	 * ADD is the request code and ADD_BACK the result code; onActivityResult reloads the list only
	 * when both match.
	 */
	public static final int ADD = 102;
	public static final int ADD_BACK = 103;
	
	private TextView first_unit,second_unit;
	
	private MyAdapter adapter2;
	/**
	 * The id whose direct children become the groups of the expandable list; "0" starts at the
	 * entries whose parent id is "0".
	 */
	private String parentId="0";
	/**
	 * The single source every filter reads; each successful fetch replaces its contents.
	 */
	private List<Organization> dataAll;
	private List<Organization> data1;
	private ListView menulist2;
	private ImageView first_unit_arrow,second_unit_arrow;
	private PopupWindow pop2;
	private View layout2;
	/**
	 * Rows for the current popup, each map holding "menuItemName" for display and "key" for the
	 * organization id; click handling indexes this list by position.
	 */
	private List<HashMap<String, String>> list2 = new ArrayList<HashMap<String, String>>();
	ExpandableListView mainlistview = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receive_unit_list_layout4);
		setTitle("选择受理单位");
		initViews();
		// A null orgId leaves out the orgId parameter, so the first load asks without one.
		getServiceOrganization(null);
	}
	
	private void initViews(){
		first_unit = (TextView) findViewById(R.id.first_unit);
		first_unit.setOnClickListener(this);
		first_unit_arrow = (ImageView) findViewById(R.id.first_unit_arrow);
		first_unit_arrow.setOnClickListener(this);
		second_unit = (TextView) findViewById(R.id.second_unit);
		second_unit.setOnClickListener(this);
		second_unit_arrow = (ImageView) findViewById(R.id.second_unit_arrow);
		second_unit_arrow.setOnClickListener(this);
		
		mainlistview = (ExpandableListView) findViewById(R.id.listView1);
		data1 = new ArrayList<Organization>();
		dataAll = new ArrayList<Organization>();
		adapter2 = new MyAdapter();
		mainlistview.setAdapter(adapter2);
		mainlistview.setGroupIndicator(null);
		// At this point dataAll is still empty, so no group is expanded; expansion is repeated
		// after each load.
		openListViewChild();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.first_unit:
		case R.id.first_unit_arrow:
			showPopWindow2(first_unit,"0");
			break;
		case R.id.second_unit:
		case R.id.second_unit_arrow:
			// The second header lists the children of the entry picked in the first header, read
			// from its tag; before any pick the tag is null and getDataByType(null) gives an empty
			// popup.
			showPopWindow2(second_unit,(String) first_unit.getTag());
			break;
		}
	}
	
	/**
	 * Fetches organizations for the user's college with type "0" and hasParent "true", optionally
	 * narrowed by orgId, then rebuilds the list and expands every group. The progress indicator
	 * shown here is stopped on every path of both callbacks.
	 */
	private void getServiceOrganization(String orgId){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());  
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("type", "0");
		params.addQueryStringParameter("hasParent", "true");
		if (!TextUtils.isEmpty(orgId)) {
			params.addQueryStringParameter("orgId", orgId);
		}
		HttpUtils http = HttpTools.getHttpUtils();
		showProcess();
		http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/app/orgMember/getServiceOrganization",
				params,new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				LogForYJP.i(TAG,"getServiceOrganization-->onSuccess:"+responseInfo.result);
				try {
					String result = responseInfo.result.toString();
					JSONObject object = new JSONObject(result);
					// Only a response whose code is 200 counts as success; any other code shows
					// the failure toast, while code 200 without a body just stops the progress
					// indicator.
					if (object != null && object.has("code") && object.optInt("code") == 200) {
						if (object.has("body")) {
							JSONObject obj = object.getJSONObject("body");
							ServiceOrganization data = JSONBuilder.getBuilder().jsonToObject(obj.toString(),ServiceOrganization.class);
							if (data != null) {
								// Clearing before adding makes a refetch replace the list instead
								// of appending to it.
								dataAll.clear();
								data1.clear();
								if (data.getList() != null) {
									dataAll.addAll(data.getList());
									data1.addAll(data.getList());
								}
								adapter2.notifyDataSetChanged();
								// Groups are counted from the current parentId, so after a popup
								// pick this expands the children of the picked entry.
								for(int i=0; i<adapter2.getGroupCount(); i++){
				                    mainlistview.expandGroup(i);     
				                }
							}
						}
					}else {
						showCustomToast("获取受理单位失败，请稍后重试");
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				LogForYJP.i(TAG,"getServiceOrganization-->onFailure:"+e+"  "+s);
				stopProcess();
				showCustomToast("获取受理单位失败，请稍后重试");
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ADD && resultCode == ADD_BACK) {
			getServiceOrganization(null);
		}
	}
	
	/* 设置背景变暗 0.0 --1.0 */
	public void backgroundAlpha(float bgAlpha) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}
	
	/**
	 * The parameter shadows the parentId field: rows are the entries whose parent id equals the
	 * argument, for example "0" gives the top level. A new layout and PopupWindow are built on
	 * each call, and the first header's arrow and color change whichever header opened it.
	 */
	private void showPopWindow2(final TextView view,String parentId) {
		first_unit_arrow.setImageResource(R.drawable.open_spinner);
		first_unit.setTextColor(Color.parseColor("#589be2"));
		list2.clear();
		List<Organization> selectData = getDataByType(parentId);
		for (Organization item : selectData) {
			HashMap<String, String> map1 = new HashMap<String, String>();
			map1.put("menuItemName", item.getName());
			map1.put("key", item.getId());
			list2.add(map1);
		}
		layout2 = LayoutInflater.from(this).inflate(R.layout.receive_unit_pop_window_layout, null,true);
		menulist2 = (ListView) layout2.findViewById(R.id.menulist);
		DataAdapter cityAdapter = new DataAdapter(this,R.layout.list_item_popupwindow, list2);
		menulist2.setAdapter(cityAdapter);
		pop2 = new PopupWindow(this);
		pop2.setContentView(layout2);
		pop2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pop2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that outside touches can dismiss the popup on platform
		// versions that require one.
		pop2.setBackgroundDrawable(new BitmapDrawable());
		pop2.update();
		pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		pop2.setTouchable(true);
		pop2.setOutsideTouchable(true);
		pop2.setFocusable(true);
		// The popup is anchored under the header row for both headers, not under the tapped view.
		pop2.showAsDropDown(findViewById(R.id.ll_unit_title));
		pop2.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean dismiss = false;
				// Touches outside the popup dismiss it and are consumed by returning true; all
				// other touches pass through.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					pop2.dismiss();
					dismiss = true;
				}
				return dismiss;
			}
		});
		
		menulist2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0,View arg1,int arg2,long arg3) {
				HashMap<String, String> map = list2.get(arg2);
				String key = map.get("key");
				String val = map.get("menuItemName");
				view.setText(val);
				view.setTag(key);
				// Writes the field, so the expandable list now shows the picked entry's children
				// as groups; the fetch that follows replaces dataAll with the server's answer for
				// that orgId.
				ReceiveUnitSetActivity4.this.parentId = key;
				pop2.dismiss();
				getServiceOrganization(key);
			}
		});
		// Closing the popup by any route restores the first header's closed arrow and default
		// color.
		pop2.setOnDismissListener(new poponDismissListener(new OncloseListner() {
			@Override
			public void onClosed() {
				first_unit_arrow.setImageResource(R.drawable.close_spinner);
				first_unit.setTextColor(Color.parseColor("#333333"));
			}
		}));
	}
	
	/**
	 * getView ignores convertView and inflates a new row for every position, showing menuItemName
	 * and tagging the text with the key.
	 */
	class DataAdapter extends ArrayAdapter {
		private List<HashMap<String, String>> items;
		private int resourceId;

		public DataAdapter(Context context, int textViewResourceId,
				List<HashMap<String, String>> items) {
			super(context, textViewResourceId, items);
			this.resourceId = textViewResourceId;
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HashMap<String,String> map = items.get(position);
			LinearLayout userListItem;
			userListItem = new LinearLayout(getContext());
			String inflater = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(inflater);
			vi.inflate(resourceId, userListItem, true);
			TextView typeText = (TextView) userListItem.findViewById(R.id.text1);
			typeText.setText(map.get("menuItemName"));
			typeText.setTag(map.get("key"));
			return userListItem;
		}
	}
	
	/**
	 * Linear scan of dataAll that keeps the entries whose parent id equals parentId. A null
	 * parentId or null entries are skipped, so the result is never null and may be empty. The
	 * adapter calls this several times per bind, each costing a full pass.
	 */
	private List<Organization> getDataByType(String parentId){
		List<Organization> data = new ArrayList<Organization>();
		if (dataAll != null) {
			for (Organization item : dataAll) {
				if (parentId != null && item != null && parentId.equals(item.getParentId())) {
					data.add(item);
				}
			}
		}
		return data;
	}
	
	private void openListViewChild(){
		for(int i=0; i<adapter2.getGroupCount(); i++){
            mainlistview.expandGroup(i);     
        }
	}
	
	/**
	 * Two-level view over dataAll with nothing cached: groups are the children of parentId, and
	 * the children of group g are the entries whose parent id is g's id. For example, with
	 * parentId "0", a top entry A is a group and every entry with parent id A.id is listed under
	 * A. Changing parentId and calling notifyDataSetChanged is all it takes to move the tree.
	 */
	class MyAdapter extends BaseExpandableListAdapter {
		public Object getChild(int groupPosition, int childPosition) {
			String id = getDataByType(parentId).get(groupPosition).getId();
			return getDataByType(id).get(childPosition);
		}
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}
		// 取得用于显示给定分组和给定子位置的子元素的View
		public View getChildView(final int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			String id = getDataByType(parentId).get(groupPosition).getId();
			final Organization item = getDataByType(id).get(childPosition);
			// The ViewHolder1 constructor stores itself as the view's tag, so recycled views
			// recover it through getTag.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.select_accept_unit_item_415, parent, false);
				new ViewHolder1(convertView);
			}
			final ViewHolder1 holder = (ViewHolder1) convertView.getTag();
			if (item != null) {
				holder.num.setText(""+item.getName());
				// The admin line is filled only when the admin employee has a non-empty name;
				// otherwise it is cleared so a recycled view shows no stale text.
				if (item.getAdminEmployee() != null && !TextUtils.isEmpty(item.getAdminEmployee().getName())) {
					holder.name.setText(item.getAdminEmployee().getName()+" "+item.getAdminEmployee().getTelephone());
					holder.name.setTextColor(Color.parseColor("#333333"));
				} else {
					holder.name.setText("");
				}
			}
			// Listeners are set on every bind so that a recycled row acts on its current item, not
			// on the one it first showed.
			holder.user_count.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					holder.user_count.setImageResource(R.drawable.check_box_checked);
					setResultFinish(item);
				}
			});
			holder.name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Drill-down happens only when the tapped item has children; its id becomes
					// parentId, so its children turn into groups and are expanded again.
					List<Organization> selectData = getDataByType(item.getId());
					if(selectData.size()>0){
						parentId = item.getId();
						adapter2.notifyDataSetChanged();
						openListViewChild();
					}
				}
			});
			return convertView;
		}
		public int getChildrenCount(int groupPosition) {
			String id = getDataByType(parentId).get(groupPosition).getId();
			int size = getDataByType(id).size();
			return size;
		}
		public Object getGroup(int groupPosition) {
			return getDataByType(parentId).get(groupPosition);
		}
		public int getGroupCount() {
			return getDataByType(parentId).size();
		}
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			final Organization item = getDataByType(parentId).get(groupPosition);
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.select_accept_unit_item_parent_415, parent, false);
				new ViewHolder(convertView);
			}
			final ViewHolder holder = (ViewHolder) convertView.getTag();
			// The arrow image follows the group's expanded state on each bind.
			if(isExpanded){//显示下箭头  
                holder.img.setImageResource(R.drawable.open_spinner); 
            }else{  //显示右箭头  
            	holder.img.setImageResource(R.drawable.close_spinner); 
            }
			if (item != null) {
				holder.num.setText(""+item.getName());
				// Unlike child rows, group rows show the admin line whenever an admin employee
				// exists, even if its name is empty.
				if(item.getAdminEmployee() != null){
					holder.name.setText(item.getAdminEmployee().getName()+" "+item.getAdminEmployee().getTelephone());
					holder.name.setTextColor(Color.parseColor("#333333"));
				} else {
					holder.name.setText("");
				}
			}
			holder.user_count.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					holder.user_count.setImageResource(R.drawable.check_box_checked);
					setResultFinish(item);
				}
			});
			return convertView;
		}
		public boolean hasStableIds() {
			return true;
		}
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		/**
		 * 子item
		 */
		class ViewHolder1 {
			ImageView user_count;
			TextView num;
			TextView name;
			public ViewHolder1(View view) {
				this.num = (TextView) view.findViewById(R.id.num);
				this.name = (TextView) view.findViewById(R.id.name);
				this.user_count = (ImageView) view.findViewById(R.id.user_count);
				view.setTag(this);
			}
		}

		/**
		 * Group row holder with the extra arrow image; it also registers itself as the row's tag.
		 */
		class ViewHolder {
			ImageView user_count;
			ImageView img;
			TextView num;
			TextView name;
			public ViewHolder(View view) {
				this.num = (TextView) view.findViewById(R.id.num);
				this.name = (TextView) view.findViewById(R.id.name);
				this.user_count = (ImageView) view.findViewById(R.id.user_count);
				this.img = (ImageView) view.findViewById(R.id.img);
				view.setTag(this);
			}
		}
	}
	
	/**
	 * Returns the picked organization as a Serializable extra under "item" with RESULT_OK and
	 * closes the screen; the caller reads it in its own onActivityResult.
	 */
	private void setResultFinish(Organization item){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("item", item);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		ReceiveUnitSetActivity4.this.finish();
	}
	
	/**
	 * 设置一个接口回调,监听popupWindow关闭
	 */
	public interface OncloseListner {
		void onClosed();
	}
	
	/**
	 * Forwards the popup's dismiss event to the callback given at construction, which must not be
	 * null.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {
		OncloseListner oncloseListner;

		public poponDismissListener(OncloseListner oncloseListner) {
			this.oncloseListner = oncloseListner;
		}

		@Override
		public void onDismiss() {
			oncloseListner.onClosed();
		}
	}
}
