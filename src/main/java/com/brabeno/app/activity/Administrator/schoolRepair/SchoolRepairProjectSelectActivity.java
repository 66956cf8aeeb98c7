/*
 * Lets an administrator pick where a repair belongs: an area and one of its premises in the left
 * expandable list, then a project category and one of its projects in the right one, and hand the
 * choice back to the caller. Areas load when the screen first resumes. A premises list loads when
 * its area is first expanded, and the project officers load when a premises is chosen. The shared
 * `checks` array and the two select fields hold the current choice. When a `Repair` arrives in the
 * intent, each load step also preselects that repair's area, premises, category and project.
 * Confirming opens a reason dialog and then finishes with result code 1102.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Area;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.PremisesProjectOfficer;
import com.brabeno.app.model.Repair;
import com.brabeno.app.model.Team;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairProjectSelectActivity extends NormalActivity implements OnClickListener {

    /**
     * Set in onCreate and cleared on the first onResume, so intent parsing, view setup and the
     * area request run once per instance rather than on every return to the foreground.
     */
    private boolean isOnCreate;
    /**
     * Backing data of the left list: one map per area, with key "org" holding the Area and, once
     * its premises are fetched, key "member" holding the List<Premises>. A missing "member" entry
     * is how the group click tells that the premises still have to be requested.
     */
    private List<Map<String,Object>> data;
	private MyAdapter adapter;
	private List<TeamOfficer> updata = new ArrayList<TeamOfficer>();
	/**
	 * Selection by list position: [0] and [1] are the group and child of the chosen premises in
	 * the left list, [2] and [3] the group and child of the chosen project in the right list; -1
	 * means nothing chosen.
	 */
	private int[] checks = {-1,-1,-1,-1};
	private Team item;
	private MyAdapter2 adapter2;
	/**
	 * All project officers returned for the current premises, in server order; the right list's
	 * children are filtered out of this list by category id on demand.
	 */
	private List<PremisesProjectOfficer> data1;
	/**
	 * One entry per distinct project category, the first one met in data1; each entry serves only
	 * as a group header of the right list.
	 */
	private List<PremisesProjectOfficer> data2;
	/**
	 * Current premises and project choice; the confirm button and the reason dialog both require
	 * them, and the result intent carries them.
	 */
	private Premises selectPremises;
	private PremisesProjectOfficer selectPremisesProjectOfficer;
	private ImageButton right_button;
	/**
	 * Repair passed in as extra "item", possibly null; used to preselect area, premises, category
	 * and project, and to copy its location and image URLs into the result.
	 */
	private Repair repair;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 isOnCreate = true;
		setContentView(R.layout.sr_select_layout0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate) {
			isOnCreate = false;
			// Read here rather than in onCreate because the isOnCreate guard makes this block the
			// single setup point.
			repair = (Repair)getIntent().getSerializableExtra("item");
			initTitle();
			initViews();
			getAllTeam();
			
        }
	}
	

	private void initTitle(){
		LinearLayout ll_title = (LinearLayout)findViewById(R.id.ll_title);
		// The layout's generic title bar is hidden; the header views set up below serve as the
		// title instead.
		ll_title.setVisibility(View.GONE);
		
		 ImageButton leftButton = (ImageButton)findViewById(R.id.left_button);
		 TextView title = (TextView) findViewById(R.id.titleTxt);
		 leftButton.setVisibility(View.VISIBLE);
	     title.setVisibility(View.VISIBLE);
	     title.setText("报修区域及项目选择");
	     title.setTextColor(getResources().getColor(R.color.white));
	     title.setTextSize(18);
	     leftButton.setOnClickListener(this);
	     
	     // The right-hand text acts as the confirm button; its clicks go to onClick under
	     // R.id.right_text.
	     TextView right_text = (TextView)findViewById(R.id.right_text);
	     right_text.setText("确定");
	     right_text.setTextColor(Color.WHITE);
	     right_text.setVisibility(View.VISIBLE);
	     right_text.setOnClickListener(this);
	}

	
	ExpandableListView mainlistview = null;
	ExpandableListView mainlistview2 = null;

	private void initViews() {
		mainlistview = (ExpandableListView) findViewById(R.id.listView1);
	
		// Both lists start empty and are filled only by the network callbacks; the adapters read
		// the fields directly, so replacing a list and notifying is enough to refresh.
		data = new ArrayList<Map<String,Object>>();
		adapter = new MyAdapter();
		mainlistview.setAdapter(adapter);
		// Default indicators are removed because each group view draws its own
		// arrow_down/arrow_right image.
		mainlistview.setGroupIndicator(null);
		
		mainlistview2 = (ExpandableListView) findViewById(R.id.listView2);
		
		data1 = new ArrayList<PremisesProjectOfficer>();
		data2 = new ArrayList<PremisesProjectOfficer>();
		adapter2 = new MyAdapter2();
		mainlistview2.setAdapter(adapter2);
		mainlistview2.setGroupIndicator(null);
	}
	
	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
	        case R.id.left_button:
	            finish();
	            break;
	        case R.id.right_text:
	        	
	        	// Confirm needs a premises with a non-empty name and a project officer whose
	        	// project has a name; otherwise only a toast appears and no dialog opens.
	        	if(selectPremises != null && !TextUtils.isEmpty(selectPremises.getName()) && selectPremisesProjectOfficer != null && selectPremisesProjectOfficer.getProject() != null && selectPremisesProjectOfficer.getProject().getName() != null) {
	        		showManagerDialog();
	        	} else {
	        		showCustomToast("请选择区域以及相关项目");
	        	}
	        	
	        	break;
	        case R.id.title_left_text:
	        	finish();
	        	break;
	    }
	}

	/**
	 * 返回结果处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When a screen started with request code 1101 returns 1102, the area list is fetched
		// again from scratch, which also drops any loaded premises.
		if(requestCode == 1101 && resultCode == 1102) {
			getAllTeam();
		}
	}
	
	
	/**
	 * Right list adapter: groups are the category representatives in data2, children are the
	 * officers in data1 sharing that category id.
	 */
	class MyAdapter2 extends BaseExpandableListAdapter {

		@Override
		public PremisesProjectOfficer getChild(int groupPosition, int childPosition) {
			// Children are not stored per group; each call recomputes them with getChilds, so a
			// group whose header has no category id yields null here and zero in getChildrenCount.
			PremisesProjectOfficer item = data2.get(groupPosition);
			PremisesProjectOfficer result = null;
			if(item != null && item.getProjectCategory() != null && item.getProjectCategory().getId() != null) {
				List<PremisesProjectOfficer> childs = getChilds(item.getProjectCategory().getId());
				result =  childs.get(childPosition);
			}
			return result;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			final PremisesProjectOfficer item  = getChild(groupPosition, childPosition);
			ViewHolder holder ;
			// A new ViewHolder stores itself as the view's tag, so the tag read below works for
			// both fresh and recycled views.
			if(convertView == null) {
				convertView = ((LayoutInflater) getSystemService(
						Context.LAYOUT_INFLATER_SERVICE)).inflate(
							R.layout.sr_select_list_item1, parent, false);
				holder = new ViewHolder(convertView);
			}

			holder = (ViewHolder) convertView.getTag();
			
			
			
			if(item != null) {
				 if(item.getProject() != null && item.getProject().getName() != null) {
					 holder.num.setText(item.getProject().getName());
				 } else {
					 holder.num.setText("");
				 }
			} else {
				 holder.num.setText("");
			}
			
			// Indents child text 30px relative to the bold group headers.
			holder.num.setPadding(30, 0, 0, 0);

			holder.user_count.setPadding(0, 0, 20, 0);
			
			
			// The box is checked only when both the group and the child index match the saved
			// project selection.
			if(groupPosition == checks[2] && childPosition == checks[3]) {
				holder.user_count.setImageResource(R.drawable.check_box_checked);
			} else {
				holder.user_count.setImageResource(R.drawable.check_box_unchecked);
			}
			
			
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Selecting a project touches only the right-hand slots; the premises choice
					// in checks[0] and checks[1] stays as it is.
					checks[2] = groupPosition;
					checks[3] = childPosition;
					selectPremisesProjectOfficer = item;
					// The full refresh redraws every check box, so the previously checked one is
					// cleared.
					MyAdapter2.this.notifyDataSetChanged();
				}
			});
			
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			int result = 0;
			// Counts by filtering data1 on each call, so the count always follows the current
			// data1 without separate bookkeeping.
			PremisesProjectOfficer item = data2.get(groupPosition);
			if(item != null && item.getProjectCategory() != null && item.getProjectCategory().getId() != null) {
				List<PremisesProjectOfficer> item2 = getChilds(item.getProjectCategory().getId());
				result = item2.size();
			}
			return result ;
		}

		@Override
		public PremisesProjectOfficer getGroup(int groupPosition) {
			PremisesProjectOfficer item = data2.get(groupPosition);
			return item;
		}

		@Override
		public int getGroupCount() {
			
			return data2.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			final PremisesProjectOfficer item = getGroup(groupPosition);
			ViewHolder holder ;
			if(convertView == null) {
				convertView = ((LayoutInflater) getSystemService(
						Context.LAYOUT_INFLATER_SERVICE)).inflate(
							R.layout.sr_select_list_item1, parent, false);
				holder = new ViewHolder(convertView);
			}

			holder = (ViewHolder) convertView.getTag();
			
			holder.num.getPaint().setFakeBoldText(true);
			if(item != null && item.getProjectCategory() != null && item.getProjectCategory().getName() != null) {
				 // Shows the category name with its child count, e.g. a category holding three
				 // officers reads "Name(3)".
				 holder.num.setText(item.getProjectCategory().getName()+"("+getChildrenCount(groupPosition)+")");
			} else {
				 holder.num.setText("");
			}
			
			
			if(isExpanded) {
				holder.user_count.setImageResource(R.drawable.arrow_down);
			} else {
				holder.user_count.setImageResource(R.drawable.arrow_right);
			}
			convertView.setBackgroundColor(getResources().getColor(R.color.bg_gray));
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are positions, so they stay stable only while data2 is not replaced; each reload
			// is followed by notifyDataSetChanged.
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		class ViewHolder{
			public TextView num;
			public ImageView user_count;
			
			public ViewHolder(View view) {
				num = (TextView)view.findViewById(R.id.num);
				user_count = (ImageView)view.findViewById(R.id.user_count);
				
				view.setTag(this);
			}
			
		}
	}
	
	/**
	 * Filters data1 by category id, keeping server order; e.g. with data1 categories [A, B, A] a
	 * call with A returns the first and third entries. A fresh list is built each time, so callers
	 * may index into it freely.
	 */
	private List<PremisesProjectOfficer> getChilds(String id) {
		List<PremisesProjectOfficer> data3 = new ArrayList<PremisesProjectOfficer>();
		for(int i=0; i<data1.size(); i++) {
			PremisesProjectOfficer item1 = data1.get(i);
			// Entries without a category or without their own id are skipped.
			if(item1 != null && item1.getProjectCategory() != null && item1.getId() != null) {
				if(item1.getProjectCategory().getId().equals(id)) {
					data3.add(item1);
				}
			}
		}
		return data3;
	}

	/**
	 * Left list adapter: groups are the areas in data, children are the premises under each area's
	 * "member" key.
	 */
	class MyAdapter extends BaseExpandableListAdapter {

		@Override
		public Premises getChild(int groupPosition, int childPosition) {
			// Returns null when the area's premises are not loaded yet or the index is past the
			// end, and getChildView then shows an empty row.
			List<Premises> employeelist = (List<Premises>) data.get(groupPosition).get("member");
			return employeelist != null && employeelist.size() > childPosition ? employeelist.get(childPosition) : null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			final Premises item  = getChild(groupPosition, childPosition);
			ViewHolder holder ;
			if(convertView == null) {
				convertView = ((LayoutInflater) getSystemService(
						Context.LAYOUT_INFLATER_SERVICE)).inflate(
							R.layout.sr_select_list_item1, parent, false);
				holder = new ViewHolder(convertView);
			}

			holder = (ViewHolder) convertView.getTag();
			
			
			
			if(item != null){
				 holder.num.setText(item.getName() == null?"":item.getName());
				 
				holder.num.setPadding(30, 0, 0, 0);

			} else {
				holder.num.setText("");
			}
			
			holder.user_count.setPadding(0, 0, 20, 0);
			
			// Checked only for the exact group and child saved as the chosen premises.
			if(groupPosition == checks[0] && childPosition == checks[1]) {
				holder.user_count.setImageResource(R.drawable.check_box_checked);
			} else {
				holder.user_count.setImageResource(R.drawable.check_box_unchecked);
			}
			
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Choosing another premises invalidates the project choice, so both right-hand
					// slots and selectPremisesProjectOfficer are cleared before the new officers
					// load.
					checks[0] = groupPosition;
					checks[1] = childPosition;
					checks[2] = -1;
					checks[3] = -1;
					selectPremises = item;
					selectPremisesProjectOfficer = null;
					MyAdapter.this.notifyDataSetChanged();
					
					if(item != null) {
						// Fetches the officers for this premises, which rebuilds data1 and data2
						// for the right list.
						getAllTeam(item.getAreaId(),item.getId());	
					}
				}
			});
			
			
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Zero until the area's premises are loaded, so unloaded groups expand to nothing.
			List<Premises> employeelist = (List<Premises>) data.get(groupPosition).get("member");
			return employeelist != null?employeelist.size():0;
		}

		@Override
		public Area getGroup(int groupPosition) {
			Area org = (Area)data.get(groupPosition).get("org");
			return org;
		}

		@Override
		public int getGroupCount() {
			return data.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			final Area item = getGroup(groupPosition);
			ViewHolder holder ;
			if(convertView == null) {
				convertView = ((LayoutInflater) getSystemService(
						Context.LAYOUT_INFLATER_SERVICE)).inflate(
							R.layout.sr_select_list_item1, parent, false);
				holder = new ViewHolder(convertView);
			}

			holder = (ViewHolder) convertView.getTag();
			
			holder.num.getPaint().setFakeBoldText(true);
			// With a null area the recycled view keeps whatever text it had before.
			if(item != null) {
				 holder.num.setText(item.getName() == null?"":item.getName());
			}
			
			
			if(isExpanded) {
				holder.user_count.setImageResource(R.drawable.arrow_down);
				
			} else {
				holder.user_count.setImageResource(R.drawable.arrow_right);
			}
			convertView.setBackgroundColor(getResources().getColor(R.color.bg_gray));
			
			// 展开时若尚未加载楼宇则先请求
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					boolean isExpand = mainlistview.isGroupExpanded(groupPosition);
					if (isExpand) {
						mainlistview.collapseGroup(groupPosition);
					} else {
						Map<String,Object> map = data.get(groupPosition);
						Area org = (Area)map.get("org");
						List<Premises> employeelist = (List<Premises>) map.get("member");
						// No "member" entry yet: getAllTeam2 loads the premises, stores them under
						// this index and expands the group when the answer arrives.
						if (employeelist == null) {
							getAllTeam2(groupPosition,org.getId(),org);
						} else {
							// Premises already cached, so the group expands at once without a new
							// request.
							MyAdapter.this.notifyDataSetChanged();
							mainlistview.expandGroup(groupPosition);
						}
					}
				}
			});
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		class ViewHolder{
			public TextView num;
			public ImageView user_count;
			
			public ViewHolder(View view) {
				num = (TextView)view.findViewById(R.id.num);
				user_count = (ImageView)view.findViewById(R.id.user_count);
				
				view.setTag(this);
			}
			
		}
	}
	
	/**
	 * Builds the reason dialog shown before confirming; its buttons either build the result and
	 * close the activity or just close the dialog.
	 */
	private void showManagerDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.sign_dialog, null);
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(layout);
		
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
		Window dialogWindow = dialog.getWindow();
		
		p.width = (int) (d.getWidth() * 0.6); //宽度为屏幕的60%
		dialogWindow.setAttributes(p);
		dialog.show();
		
		final TextView request_title = (TextView) layout.findViewById(R.id.request_title);
		final EditText request_content = (EditText) layout.findViewById(R.id.request_content);
		Button cancel_bt = (Button) layout.findViewById(R.id.cancel_bt);
		Button ok_bt = (Button) layout.findViewById(R.id.ok_bt);
		
		final TextView request_title2 = (TextView) layout.findViewById(R.id.request_title2);
		
		// The second title is hidden, yet it is still filled below with "area-premises" text.
		request_title2.setVisibility(View.GONE);
		
		request_title.setText("请输入转单理由");
		
		if(selectPremises != null && selectPremises.getName() != null && selectPremisesProjectOfficer != null && selectPremisesProjectOfficer.getProject() != null && selectPremisesProjectOfficer.getProject().getName() != null){
			String area = "";
			String premise = "";
			// The area name comes from the chosen project officer's area, not from the premises;
			// if either name is missing that side stays empty.
			if(selectPremisesProjectOfficer.getArea() != null && selectPremisesProjectOfficer.getArea().getName() != null){
				area = selectPremisesProjectOfficer.getArea().getName();
			}
			
			if(selectPremises.getName() != null){
				premise = selectPremises.getName();
			}
			
			request_title2.setText(area+"-"+premise);
		}
		
		request_content.setHint("");
		
		ok_bt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The dialog closes first, so it is gone before the activity finishes.
				dialog.dismiss();
				String content = request_content.getText().toString().trim();
				// Without a chosen project officer nothing is returned and the activity stays
				// open.
				if(selectPremisesProjectOfficer != null){
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("item", selectPremises);
					bundle.putSerializable("item2", selectPremisesProjectOfficer);
					intent.putExtras(bundle);
					// Location and image URLs are copied only when a repair was passed in; the
					// caller gets no such extras otherwise.
					if(repair != null) {
						intent.putExtra("latitude", repair.getLatitude());
						intent.putExtra("longitude", repair.getLongitude());
						intent.putExtra("smallImageUrl", repair.getSmallImageUrl());
						intent.putExtra("largeImageUrl", repair.getLargeImageUrl());
					}
					intent.putExtra("parcelReason", content);
					// Result code 1102 is the same code onActivityResult listens for from the
					// screen it starts with 1101.
					setResult(1102, intent);
					finish();
				}
			}
		});

		cancel_bt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Requests the areas for the current user and college, rebuilds data with one "org"-only map
	 * per area, and preloads the premises of the repair's area if that area is in the answer.
	 */
	private void getAllTeam() {
		 showProcess();
		String mySendNoteUrl = "http://service.example:8080/api/app/repair/setting/area/get";
		
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.GET,
				mySendNoteUrl, params,
				new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					try {
						String result = responseInfo.result.toString();
						Logs.log("根据条件获取承修组**************************"+result);
						
						JSONObject json = new JSONObject(result);
						if(json.has("code") && json.optInt("code") == 200){
							if(json.has("body")){
								JSONArray array = json.getJSONArray("body");
								List<Area> ed = JSONBuilder.getBuilder().jsonToObjects(array
										.toString(), Area.class);
								// A new list replaces data, so any premises loaded earlier are
								// discarded with it.
								data = new ArrayList<Map<String,Object>>();
								stopProcess();
								
								if(ed != null) {
									for(int i=0; i<ed.size(); i++) {
										Map<String,Object> map = new HashMap<String,Object>();
								 		map.put("org", ed.get(i));
								 		data.add(map);
								 		// getAllTeam2 gets index i right after the map was added,
								 		// so the replace-at-index in its callback finds this
								 		// area's slot.
								 		if(repair != null && repair.getArea() != null && repair.getArea().getId().equals(ed.get(i).getId())) {
								 			getAllTeam2(i,repair.getAreaId(), repair.getArea());
								 		}
									}
								}
								 
								adapter.notifyDataSetChanged();
							}
						} else {
							// A non-200 answer shows its code and message when both are present,
							// otherwise a generic retry toast.
							if(json.has("code") && json.has("message")){
								showCustomToast(""+json.optInt("code")+" : "+json.optString("message"));
							} else {
								showCustomToast("发送失败，稍后请重试");
							}
						}
						
						
						stopProcess();
						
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
	}
	
	/**
	 * Requests the premises of one area, puts them under the area's "member" key at group index i
	 * and expands that group; when the repair's premises is among them it also becomes the
	 * selection.
	 */
	private void getAllTeam2(final int i, String id, final Area area) {
		String mySendNoteUrl = "http://service.example:8080/api/app/repair/setting/area/premises/get";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("areaId", id);
		showProcess();
		
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.GET,
				mySendNoteUrl, params,
				new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					try {
						String result = responseInfo.result.toString();
						Logs.log("根据条件获取承修组**************************"+result);
						
						JSONObject json = new JSONObject(result);
						if(json.has("code") && json.optInt("code") == 200){
							if(json.has("body")){
								JSONArray array = json.getJSONArray("body");
								List<Premises> employeelist = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Premises.class);
								
								if(employeelist != null && employeelist.size() > 0) {
									for(int j=0; j<employeelist.size(); j++) {
										// Preselects only when the repair has non-empty area and
										// premises ids and its premises id matches this entry.
										if(repair != null && repair.getPremises() != null && repair.getPremises().getId().equals(employeelist.get(j).getId()) 
												&& !TextUtils.isEmpty(repair.getAreaId()) && !TextUtils.isEmpty(repair.getPremisesId())) {
											// The right-hand slots are reset here; the officer
											// request below fills them again for the repair's
											// category and project.
											checks[0] = i;
											checks[1] = j;
											checks[2] = -1;
											checks[3] = -1;
											// Officers are requested with the repair's own ids, so
											// the right list fills without a user tap.
											getAllTeam(repair.getAreaId(),repair.getPremisesId());
											selectPremises = employeelist.get(j);
										}
									}
								}
								stopProcess();
								// A new map replaces the one at index i instead of updating it;
								// the same area object is stored again with the loaded premises.
								Map<String,Object> map = new HashMap<String,Object>();
						 		map.put("org", area);
						 		map.put("member", employeelist);
						 		Logs.log("i-"+i+" data.size="+data.size());
						 		data.remove(i);
						 		data.add(i, map);
						 		Logs.log("i   z-"+i+" data.size="+data.size());
								adapter.notifyDataSetChanged();
								// Expanding after notifyDataSetChanged lets the group open with
								// its new children already counted.
								mainlistview.expandGroup(i);
							}
						} else {
							if(json.has("code") && json.has("message")){
								showCustomToast(""+json.optInt("code")+" : "+json.optString("message"));
							} else {
								showCustomToast("发送失败，稍后请重试");
							}
						}
						
						
						stopProcess();
						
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
	}
	
	
	/**
	 * Requests the active project officers of one premises, stores them in data1, groups them by
	 * category into data2, and preselects the repair's category and project when one was passed
	 * in.
	 */
	private void getAllTeam(String id, String perimsesId) {
		// Both ids are needed for the query; with either empty only a toast appears and no request
		// is sent.
		if(TextUtils.isEmpty(id) || TextUtils.isEmpty(perimsesId)) {
			showCustomToast("id为空");
			return;
		}
		showProcess();
		String mySendNoteUrl = "http://service.example:8080/api/app/repair/setting/premisesProjectOfficer/get";
		
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("areaId", id);
		params.addQueryStringParameter("premisesId", perimsesId);
		params.addQueryStringParameter("onlyActive", "true");
		Logs.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.GET,
				mySendNoteUrl, params,
				new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					try {
						stopProcess();
						
						String result = responseInfo.result.toString();
						Logs.log("根据条件获取承修组**************************"+result);
						
						JSONObject json = new JSONObject(result);
						if(json.has("code") && json.optInt("code") == 200){
							if(json.has("body")){
								JSONArray array = json.getJSONArray("body");
								// data1 is replaced by each answer, so getChilds and the right
								// adapter see only the latest premises.
								data1 = JSONBuilder.getBuilder().jsonToObjects(array.toString(), PremisesProjectOfficer.class);
								
								if(data1 != null) {
									// An empty answer leaves data2 and the right list unchanged
									// and just ends the progress display.
									if(data1.size() <= 0) {
										stopProcess();
									} else {
										// 按项目类别去重，每个类别保留第一条作为分组
										data2.clear();
										// Example: categories [A, B, A, C] in data1 give data2 =
										// [first A, B, C]; entries lacking a category id never
										// match, so each one becomes a group of its own.
										for(int i=0; i<data1.size(); i++) {
											PremisesProjectOfficer item1 = data1.get(i);
											int j = 0;
											for(; j<data2.size(); j++) {
												PremisesProjectOfficer item2 = data2.get(j);
												if(item1 != null && item1.getProjectCategory() != null && item1.getProjectCategory().getId() != null && 
														item2 != null && item2.getProjectCategory() != null && item2.getProjectCategory().getId() != null) {
													if(item1.getProjectCategory().getId().equals(item2.getProjectCategory().getId())) {
														break;
													}
												}
											}
											
											// j reaching data2.size() means the inner loop found
											// no matching category, so item1 opens a new group.
											if(j == data2.size()) {
												data2.add(item1);
											}
										}
										
										// The group whose category equals the repair's project
										// category is saved in checks[2] and expanded; if several
										// match, the last one wins.
										for(int k=0; k<data2.size(); k++) {
											PremisesProjectOfficer item2 = data2.get(k);
											if(repair != null && repair.getProject() != null && item2 != null && !TextUtils.isEmpty(repair.getProject().getCategoryId()) && 
													!TextUtils.isEmpty(item2.getProjectCategory().getId()) && repair.getProject().getCategoryId().equals(item2.getProjectCategory().getId())) {
												checks[2] = k;
												mainlistview2.expandGroup(k);
											}
										}
										
										
										if(repair != null && repair.getCategory() != null && !TextUtils.isEmpty(repair.getCategory().getId()) && 
												repair.getProject() != null && !TextUtils.isEmpty(repair.getProject().getName())) {
											// Child indices come from getChilds with the repair's
											// category id, the same filtering the adapter uses, so
											// checks[3] matches the displayed row order.
											List<PremisesProjectOfficer> premisesProjectOfficerList = getChilds(repair.getCategory().getId());
											if(premisesProjectOfficerList.size() > 0) {
												for(int l=0; l<premisesProjectOfficerList.size(); l++) {
													if(premisesProjectOfficerList.get(l) != null && premisesProjectOfficerList.get(l).getProject() != null
															&& repair.getProject().getName().equals(premisesProjectOfficerList.get(l).getProject().getName())) {
														// Matched by project name, not id; if several share
														// the name, the last one is selected.
														checks[3] = l;
														selectPremisesProjectOfficer = premisesProjectOfficerList.get(l);
													}
												}
											}
										}
										// Both adapters refresh, so the left check box and the
										// right preselection show together.
										adapter.notifyDataSetChanged();
										adapter2.notifyDataSetChanged();
										
										stopProcess();
									}
								}
							}
						} else {
							if(json.has("code") && json.has("message")){
								showCustomToast(""+json.optInt("code")+" : "+json.optString("message"));
							} else {
								showCustomToast("发送失败，稍后请重试");
							}
							
							stopProcess();
						}
						
						
						stopProcess();
						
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
}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the selection state when the activity goes away.
		checks = new int[]{-1,-1,-1,-1};
		selectPremises = null;
		selectPremisesProjectOfficer = null;
	}
}
