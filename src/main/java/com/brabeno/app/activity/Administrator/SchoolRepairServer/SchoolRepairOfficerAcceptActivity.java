/*
 * Shows the project acceptances recorded for one officer in the selected college and lets the user
 * remove them one at a time. onCreate only sets the layout. The first onResume after it reads the
 * "item" TeamOfficer extra, sets up the title bar and expandable list, then loads records over
 * HTTP. getAllTeam replaces the shared data list and notifies the adapter. deleteById sends a
 * DELETE for one record id and, on code 200, reloads through getAllTeam. Each group row shows a
 * record's area, premises and category project count, and its single child row shows the category
 * and project names beside a button that calls deleteById.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.PremisesProjectOfficer;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairOfficerAcceptActivity extends NormalActivity implements View.OnClickListener {

	private MyAdapter adapter;
	private List<PremisesProjectOfficer> data = new ArrayList<PremisesProjectOfficer>();
	ExpandableListView mainlistview = null;
	private TeamOfficer item;
	/**
	 * Set in onCreate and cleared in the first onResume, so setup and the first load run once per
	 * creation rather than on every return to the screen.
	 */
	private boolean isOnCreate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.area_set_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			isOnCreate = false;
			// The extra may be absent, leaving item null; getAllTeam then sends no officer or team
			// filter.
			item = (TeamOfficer) getIntent().getSerializableExtra("item");
			initTitle();

			initViews();
			getAllTeam();
		}
	}

	private void initTitle() {
		ImageButton left_button = (ImageButton) findViewById(R.id.left_button);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		left_button.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("受理项目列表");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(16);
		left_button.setOnClickListener(this);
		TextView right_text = (TextView) findViewById(R.id.right_text);
		right_text.setText("快速配置");
		right_text.setTextColor(Color.WHITE);
		// The right text is hidden, so its click branch runs only if the view is made visible
		// elsewhere.
		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);
		//显示学校名字
		String schoolName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId);
		TextView tv_title2 = (TextView)findViewById(R.id.tv_title2);
		tv_title2.setTextSize(8);
		tv_title2.setTextColor(Color.WHITE);
		tv_title2.setVisibility(View.VISIBLE);
		tv_title2.setText(schoolName);

	}

	private void initViews() {
		findViewById(R.id.ll_title).setVisibility(View.GONE);
		mainlistview = (ExpandableListView) findViewById(R.id.listView1);
		// The adapter reads the data field directly, so getAllTeam can later swap in a new list
		// and the adapter sees it after notifyDataSetChanged.
		data = new ArrayList<PremisesProjectOfficer>();
		adapter = new MyAdapter();
		mainlistview.setAdapter(adapter);
		mainlistview.setGroupIndicator(null);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_text :
				finish();
				break;
			case R.id.left_button :
				finish();
				break;
			case R.id.right_text :
				Intent intent = new Intent(context, SchoolRepairAreaSetAddActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtras(bundle);
				intent.putExtra("type", 3);
				startActivityForResult(intent, 1301);
				break;
			default :
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when request code 1101 comes back with result code 1102.
		if(requestCode == 1101 && resultCode == 1102){
			getAllTeam();
		}
	}


	/**
	 * Returns the record's id, or null for a null record; deleteById then stops with a toast
	 * instead of sending a request.
	 */
	private String getIds( PremisesProjectOfficer item){
		String ids = null;
		if(item != null){
			ids = item.getId();
		}
		return ids;
	}

	/**
	 * 解除受理
	 * @param ids
	 */
	private void deleteById(String ids){
		if(TextUtils.isEmpty(ids) || TextUtils.isEmpty(ids)){
			showCustomToast("id不能为空");
			return;
		}
		// The progress indicator stays up until a callback below calls stopProcess on success,
		// JSON error or network failure.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		// A single record id is sent in the "ids" query parameter.
		params.addQueryStringParameter("ids",ids);

		String url = "http://repair.example:8080/api/app/repair/setting/premisesProjectOfficer/delete";
		com.lidroid.xutils.HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.DELETE,url, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {

						try {
							String result = responseInfo.result.toString();
							Logs.log("dogetMySendNotes**************************"
									+ result);
							JSONObject object = new JSONObject(result);
							// A reply without a "code" field shows no toast, but the progress
							// indicator is still hidden.
							if (object != null && object.has("code")) {
								if (object.optInt("code") == 200) {
									showCustomToast("删除成功");
									// Reloads the list from the server so the removed row
									// disappears.
									getAllTeam();
								} else {
									showCustomToast(object.optInt("code") + " " + object.optString("message"));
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
						showCustomToast("数据异常，请稍后重试.");
						stopProcess();
					}
				});
	}


	private void getAllTeam(){
		showProcess();
		String getMySendNoteUrl ="http://repair.example:8080/api/app/repair/setting/premisesProjectOfficer/get";

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		// With no officer item, only userId and collegeId are sent.
		if(item!=null){
			params.addQueryStringParameter("officerUserId", item.getUserId());
			params.addQueryStringParameter("teamId", item.getTeamId());
		}
		com.lidroid.xutils.HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, getMySendNoteUrl, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log("根据条件获取承修组**************************"
									+ result);
							JSONObject object = new JSONObject(result);
							if (object != null && object.has("code") && object.optInt("code") == 200) {
								if(object.has("body")){
									JSONArray body = object.getJSONArray("body");
									List<PremisesProjectOfficer> lists = JSONBuilder.getBuilder().jsonToObjects(body.toString(), PremisesProjectOfficer.class);
									if(lists != null) {
										// The list is replaced only when parsing returns non-null.
										// An empty list clears all rows and also shows the
										// no-more-data toast.
										data = lists;
										if (lists.size() > 0) {
											adapter.notifyDataSetChanged();
										} else {
											adapter.notifyDataSetChanged();
											showCustomToast("没有更多数据了");
										}
									}
								} else {
									showCustomToast("没有更多数据了");
								}
							}else if(object != null && object.has("code") && object.has("message")){
								showCustomToast(object.optInt("code") + " : " + object.optString("message"));
							} else {
								showCustomToast("发送失败，稍后请重试");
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




	class MyAdapter extends BaseExpandableListAdapter {

		@Override
		public PremisesProjectOfficer getChild(int groupPosition, int childPosition) {
			// Only groupPosition is used, so each child shows the same record as its group; for
			// example, group 2, child 0 returns data.get(2).
			PremisesProjectOfficer child = data.get(groupPosition);
			if (child == null) {
				child = null;
			}
			return child;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
								 boolean isLastChild, View convertView, ViewGroup parent) {
			final PremisesProjectOfficer item = getChild(groupPosition, childPosition);
			if (convertView == null) {
				final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.sr_area_set_officer_accept_list_item, parent,
						false);
				// The holder constructor stores itself as the view's tag, which the next line
				// reads back for both new and recycled views.
				new ChildViewHolder(convertView);
			}

			ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
			if (item != null) {

				// If either part is null, the name text is not set and keeps whatever a recycled
				// view last showed. With category "Water" and project "Pipe", the row shows
				// "Water-Pipe".
				if (item.getProjectCategory() != null && item.getProject() != null) {
					holder.accept_project_name.setText(item.getProjectCategory().getName() +"-" + item.getProject().getName());
				}

				holder.jiechu_accept.setText("解除受理");
			} else {
				holder.accept_project_name.setText("");
				holder.accept_project_name.setText("");
			}
			// The listener is reattached on each bind, so a recycled view deletes the record of
			// the row it currently shows.
			holder.jiechu_accept.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteById(getIds( item));

				}
			});


			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {

			// Each group has exactly one child whenever the list exists, matching getChild.
			return data != null ? 1 : 0;
		}

		@Override
		public PremisesProjectOfficer getGroup(int groupPosition) {
			// Returns null for an empty list, and getGroupView then leaves the text fields unset.
			return data!=null&&data.size()>0?data.get(groupPosition):null;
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
			final PremisesProjectOfficer item = getGroup(groupPosition);
			if(convertView == null){
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.sr_area_set_parent_list_item, parent, false);
				new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if(item != null){
				// Numbering is one-based: group position 0 shows "1".
				holder.num.setText("" + (groupPosition + 1));
				if (item.getArea() != null) {
					// An area or area name that is null shows as an empty string.
					holder.name.setText(item.getArea()==null?"":item.getArea().getName()== null?"":item.getArea().getName());
				}

				if (item.getPremises() != null) {
					holder.manager.setText(item.getPremises()==null?"":item.getPremises().getName()== null?"":item.getPremises().getName());
				}
				if (item.getProjectCategory() != null) {
					holder.manager2.setText(item.getProjectCategory().getProjectCount() + "");
				}
			}

			// Set on every bind so a recycled view shows the arrow for this group's own expansion
			// state.
			if(isExpanded) {
				holder.user_count.setImageResource(R.drawable.arrow_down);
			}else{
				holder.user_count.setImageResource(R.drawable.arrow_right);
			}
			// A click on the row toggles the group itself. notifyDataSetChanged rebinds the row so
			// the arrow follows the new state.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean isExpand = mainlistview.isGroupExpanded(groupPosition);
					if(isExpand){
						mainlistview.collapseGroup(groupPosition);
						notifyDataSetChanged();
					}else{
						mainlistview.expandGroup(groupPosition);
						notifyDataSetChanged();
					}
				}
			});
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are list positions (see getGroupId and getChildId).
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * Caches the group row's subviews and stores itself in the view tag, so recycled rows skip
		 * findViewById.
		 */
		class ViewHolder {
			TextView num;
			TextView name;
			ImageView user_count;
			TextView manager;
			TextView manager2;

			public ViewHolder(View view) {
				num = (TextView) view.findViewById(R.id.num);
				name = (TextView) view.findViewById(R.id.name);
				user_count = (ImageView) view.findViewById(R.id.user_count);
				manager = (TextView) view.findViewById(R.id.manager);
				manager2 = (TextView) view.findViewById(R.id.manager2);

				view.setTag(this);
			}
		}

		/**
		 * Caches the child row's name text and release button for reuse by getChildView.
		 */
		class ChildViewHolder {
			TextView accept_project_name;
			TextView jiechu_accept;
			public ChildViewHolder(View view) {
				accept_project_name = (TextView) view.findViewById(R.id.accept_project_name);
				jiechu_accept = (TextView) view.findViewById(R.id.jiechu_accept);

				view.setTag(this);
			}
		}
	}
}
