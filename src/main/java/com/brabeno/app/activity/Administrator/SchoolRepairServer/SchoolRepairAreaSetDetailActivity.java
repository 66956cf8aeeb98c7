/*
 * Shows the PremisesProjectOfficer records of one area or premises as a two-level expandable list,
 * and lets the user add, edit and delete them, reloading from the server after each change. A GET
 * request fills data1 with every record. data2 is then rebuilt to hold the first record of each
 * project category, and the adapter draws one group per data2 entry and finds its children by
 * scanning data1 for the same category id. Adding and editing go through
 * SchoolRepairAreaSetAddActivity under request code 1101, and a 1102 result triggers a reload. A
 * long press on a child asks for confirmation and sends a DELETE; when that succeeds, the list
 * reloads and tries to reselect the same position.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.AlertView.Style;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.PremisesProjectOfficer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity hosting the list; it is also the click listener for the title bar's back button and add
 * button.
 */
public class SchoolRepairAreaSetDetailActivity extends NormalActivity
		implements OnClickListener {

	ExpandableListView mainlistview = null;
	private MyAdapter adapter;
	private String areaId;
	private String premiseId;
	private String pName;
	private ImageButton right_button;
	/**
	 * Set in onCreate and cleared on the first onResume, so the intent extras are read and the
	 * first load runs once per activity instance rather than on every return to the foreground.
	 */
	private boolean isOnCreate;
	/**
	 * Replaced as a whole by each successful load; getChilds scans it for every group's children,
	 * so it must hold the same records data2 was built from.
	 */
	private List<PremisesProjectOfficer> data1; // 所有数据
	/**
	 * Holds one representative record per category id, in order of first appearance in data1;
	 * group positions index this list.
	 */
	private List<PremisesProjectOfficer> data2; // 第一层数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.area_set_detail_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			areaId = getIntent().getStringExtra("areaId");
			premiseId = getIntent().getStringExtra("premiseId");
			pName = getIntent().getStringExtra("pName");
			initTitle();
			initViews();
			// Passing -1, -1 means there is no child to reselect after the load.
			getAllTeam(areaId, -1, -1);
		}
	}

	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("项目受理配置");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);

		TextView tv_title2 = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.tv_title2);
		tv_title2.setTextSize(13.0f);
		tv_title2.setTextColor(Color.WHITE);
		findViewById(com.brabeno.app.sxsfdx.R.id.tv_title2).setVisibility(
				View.VISIBLE);
		this.setTextMsg(com.brabeno.app.sxsfdx.R.id.tv_title2, pName);

		TextView right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		right_text.setText("提交");
		right_text.setTextColor(Color.WHITE);
		// The text button stays hidden; the image button set up below is the one that opens the
		// add screen.
		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);

		right_button = (ImageButton) findViewById(R.id.right_button);
		right_button.setVisibility(View.VISIBLE);
		right_button.setBackgroundResource(R.drawable.add_friend_button);
		right_button.setOnClickListener(this);
	}

	private void initViews() {
		mainlistview = (ExpandableListView) findViewById(R.id.listView1);
		data1 = new ArrayList<PremisesProjectOfficer>();
		data2 = new ArrayList<PremisesProjectOfficer>();
		adapter = new MyAdapter();
		mainlistview.setAdapter(adapter);
		mainlistview.setGroupIndicator(null);
		// data2 is still empty at this point, so nothing expands yet; expansion that matters
		// happens after a load.
		openListViewChild();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case R.id.right_button:
			// type 1 plus areaId and premiseId open the add screen for a new record; request code
			// 1101 lets onActivityResult reload when it returns.
			startActivityForResult(new Intent(SchoolRepairAreaSetDetailActivity.this, SchoolRepairAreaSetAddActivity.class)
					.putExtra("areaId", areaId).putExtra("type", 1)
					.putExtra("premiseId", premiseId), 1101);
			break;
		case R.id.title_left_text:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as the default cancel code, leaves the list unchanged.
		if (requestCode == 1101 && resultCode == 1102) {
			getAllTeam(areaId, -1, -1);
		}
	}

	/**
	 * Adapter over data2 (groups) and data1 (children) that keeps no lists of its own, so
	 * notifyDataSetChanged after the lists are rebuilt is enough to redraw.
	 */
	class MyAdapter extends BaseExpandableListAdapter {

		@Override
		public PremisesProjectOfficer getChild(int groupPosition,
				int childPosition) {
			// Children are recomputed from data1 on every call rather than cached; a group whose
			// record has no category id has no children.
			PremisesProjectOfficer item = data2.get(groupPosition);
			if (item != null && item.getProjectCategory() != null
					&& item.getProjectCategory().getId() != null) {
				return getChilds(item.getProjectCategory().getId()).get(
						childPosition);
			}
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			final PremisesProjectOfficer item = getChild(groupPosition,
					childPosition);
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.sr_area_set_detial_list_item, parent, false);
				// The ViewHolder constructor stores itself as the view's tag, which the next line
				// reads back; a recycled convertView already carries its holder.
				new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (item != null) {
				if (item.getProject() != null
						&& item.getProject().getName() != null) {
					holder.num.setText(item.getProject().getName());
				} else {
					holder.num.setText("");
				}
				if (item.getTeam() != null && item.getTeam().getName() != null) {
					holder.name.setText(item.getTeam().getName());
				} else {
					holder.name.setText("");
				}

				// The manager text prefers the employee name linked to the officer's user, falls
				// back to the user's nickname, and is blank when the officer or user is missing.
				if (item.getOfficer() != null && item.getOfficer().getUser() != null
						&& item.getOfficer().getUser().getUserMember() != null && 
						item.getOfficer().getUser().getUserMember().getEmployeeBean() != null && 
						!TextUtils.isEmpty(item.getOfficer().getUser().getUserMember().getEmployeeBean().getName())) {
					holder.manager.setText(item.getOfficer().getUser().getUserMember().getEmployeeBean().getName());
				} else if (item.getOfficer() != null
						&& item.getOfficer().getUser() != null
						&& item.getOfficer().getUser().getNickName() != null) {
					holder.manager.setText(item.getOfficer().getUser()
							.getNickName());
				} else {
					holder.manager.setText("");
				}
				// costOption 1 shows the paid label; any other value, including 0, shows the free
				// label.
				if (item.getCostOption() == 1) {
					holder.manager2.setText("有偿");
				} else {
					holder.manager2.setText("无偿");
				}
			}
			// Tapping a row opens the add screen in edit mode with the whole record serialized
			// under "item" and shoulipeizhi set to 1; the same 1101 code makes a 1102 result
			// reload the list.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(
							SchoolRepairAreaSetDetailActivity.this,
							SchoolRepairAreaSetAddActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("item", item);
					intent.putExtras(bundle);
					intent.putExtra("shoulipeizhi", 1);
					startActivityForResult(intent, 1101);
				}
			});
			// The final group and child positions are captured so the reload after deletion can
			// try to reselect the same slot.
			convertView.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					new AlertView("操作确认", "是否确认删除?", "取消",
							new String[] { "确定" }, null, context,
							Style.Alert, new OnItemClickListener() {
								@Override
								public void onItemClick(Object o, int position) {
									// Position 0 is the only entry of the button array, the
									// confirm button; the cancel button is not in that array and
									// falls to default.
									switch (position) {
									case 0: {
										deleteItem(item.getId(), groupPosition, childPosition);
										break;
									}
									default:
										break;
									}
								}
							}).show();
					// Returning true consumes the long press so the row's click listener does not
					// also fire.
					return true;
				}
			});
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Builds the same filtered list as getChild, so each call is a full scan of data1;
			// drawing a group header calls it as well.
			PremisesProjectOfficer item = data2.get(groupPosition);
			if (item != null && item.getProjectCategory() != null
					&& item.getProjectCategory().getId() != null) {
				List<PremisesProjectOfficer> item2 = getChilds(item
						.getProjectCategory().getId());
				return item2.size();
			} else {
				return 0;
			}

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
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			final PremisesProjectOfficer item = getGroup(groupPosition);
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater
						.inflate(R.layout.sr_area_set_parent_list_item2,
								parent, false);
				new ViewHolder(convertView);

			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (item != null) {
				if (item.getProjectCategory() != null
						&& item.getProjectCategory().getName() != null) {
					// The header reads as category name plus child count; for example, a category
					// "Water" whose id matches records A and C in data1 shows "Water(2)".
					holder.num.setText(item.getProjectCategory().getName()
							+ "(" + this.getChildrenCount(groupPosition) + ")");
				} else {
					holder.num.setText("");
				}
				// Blanked so a reused header never shows stale text in these fields.
				holder.name.setText("");
				holder.manager.setText("");
			}

			// The arrow is set outside the null check so it always follows the expanded state.
			if (isExpanded)
				holder.user_count
						.setImageResource(R.drawable.arrow_down);
			else
				holder.user_count
						.setImageResource(R.drawable.arrow_right);
			return convertView;
		}

		/**
		 * Shared by group and child rows; a field whose id is absent from the inflated layout
		 * stays null, which is why each row type touches only the fields its layout uses.
		 */
		class ViewHolder {
			TextView num, name, manager, manager2;
			ImageView user_count;

			public ViewHolder(View view) {
				num = (TextView) view.findViewById(R.id.num);
				name = (TextView) view.findViewById(R.id.name);
				user_count = (ImageView) view
						.findViewById(R.id.user_count);
				manager = (TextView) view.findViewById(R.id.manager);
				manager2 = (TextView) view.findViewById(R.id.manager2);
				view.setTag(this);
			}
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	/**
	 * Expands every group so all children are always visible; it has to run after data2 changes
	 * because only existing groups can be expanded.
	 */
	private void openListViewChild() {
		for (int i = 0; i < data2.size(); i++)
			mainlistview.expandGroup(i);
	}

	// 根据条件获取承修组
	private void getAllTeam(final String id, final int groupPosition,
			final int childPosition) {
		// Guarded on the areaId field rather than the id argument; without an area id, no request
		// is made and no progress indicator is shown.
		if (TextUtils.isEmpty(areaId)) {
			showCustomToast("id为空");
		} else {
			showProcess();
			String mySendNoteUrl = "http://social.example:8080/api/app/repair/setting/premisesProjectOfficer/get";
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO
					.getUserId());
			params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
			// premisesId takes precedence: when a premise id came in the intent, the area id is
			// not sent at all.
			if (!TextUtils.isEmpty(premiseId)) {
				params.addQueryStringParameter("premisesId", premiseId);
			} else {
				params.addQueryStringParameter("areaId", id);
			}
			Logs.log(params);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							try {
								String result = responseInfo.result.toString();
								Logs.log("根据条件获取承修组**************************" + result);
								JSONObject object = new JSONObject(result);
								// Only code 200 counts as success; another code with a message is
								// shown as "code : message", and anything else gets a generic
								// failure toast.
								if (object != null && object.has("code")
										&& object.optInt("code") == 200) {
									if (object.has("body")) {

										JSONArray body = object
												.getJSONArray("body");
										data1 = (List<PremisesProjectOfficer>) JSONBuilder
												.getBuilder().jsonToObjects(body.toString(), PremisesProjectOfficer.class);
										if (data1 != null) {
											if (data1.size() <= 0) {
												showCustomToast("没有更多数据了");
											} else {
												// Groups are rebuilt from scratch: for each record,
												// data2 is searched for one with an equal category
												// id, and the record is appended only if none is
												// found. For data1 = [A(cat 5), B(cat 7), C(cat 5)],
												// data2 becomes [A, B], and group 0 later shows
												// children A and C.
												data2.clear();
												for (int i = 0; i < data1.size(); i++) {
													PremisesProjectOfficer item1 = data1
															.get(i);
													int j = 0;
													for (; j < data2.size(); j++) {
														PremisesProjectOfficer item2 = data2
																.get(j);
														if (item1 != null
																&& item1.getProjectCategory() != null
																&& item1.getProjectCategory().getId() != null
																&& item2.getProjectCategory() != null
																&& item2.getProjectCategory().getId() != null
																&& item1.getProjectCategory().getId().equals(item2.getProjectCategory().getId())) {
															break;
														}
													}
													// j reaches data2.size() only when no break
													// happened, meaning the category is new; a record
													// with a null category or category id never matches,
													// so it always forms its own group with zero
													// children.
													if (j == data2.size()) {
														data2.add(item1);
													}
												}
												adapter.notifyDataSetChanged();
												// Re-expanding is needed because groups added by
												// this load start collapsed.
												openListViewChild();
												// Reselection happens only for a real position that
												// still exists after the reload; after a deletion,
												// the same indices usually point at the record that
												// followed the deleted one, and a child index past
												// the group's new end is skipped.
												if (groupPosition != -1
														&& childPosition != -1
														&& groupPosition < data2.size()
														&& childPosition < adapter.getChildrenCount(groupPosition)) {
													mainlistview
															.setSelectedChild(
																	groupPosition,
																	childPosition,
																	true);
												}
											}

										}
									} else {
										showCustomToast("没有更多数据了");
									}
								} else if (object != null
										&& object.has("code")
										&& object.has("message")) {
									showCustomToast(object.optInt("code")
											+ " : " + object.optString("message"));
								} else {
									showCustomToast("发送失败，稍后请重试");
								}
								// stopProcess runs on every path that does not throw, and the
								// catch repeats it for malformed JSON so the indicator is
								// dismissed either way.
								stopProcess();
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							// A network failure leaves data1 and data2 as they were, so the list
							// keeps showing the previous load.
							showCustomToast("获取数据失败");
						}
					});
		}

	}

	/**
	 * Returns a new list on each call, in data1 order, of records whose category id equals id; a
	 * null id yields an empty list.
	 */
	private List<PremisesProjectOfficer> getChilds(String id) {
		List<PremisesProjectOfficer> data3 = new ArrayList<PremisesProjectOfficer>();
		int i = 0;
		for (; i < data1.size(); i++) {
			PremisesProjectOfficer item1 = data1.get(i);
			if (item1 != null && item1.getProjectCategory() != null && item1.getProjectCategory().getId() != null && id != null && item1.getProjectCategory().getId().equals(id)) {
				data3.add(item1);
			}
		}
		return data3;
	}

	// 删除受理配置
	private void deleteItem(String ids, final int groupPosition,
			final int childPosition) {
		// Sends the record id as ids along with the user, college and token ids.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("ids", ids);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.DELETE, "http://social.example:8080/api/app/repair/setting/premisesProjectOfficer/delete", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try{
					JSONObject object = new JSONObject(result);
					// Success is judged by code 200 alone; a missing code reads as 0 through
					// optInt and counts as failure.
					if (object.optInt("code") == 200) {
						showCustomToast("删除成功");
						// The reload passes the deleted row's positions so the selection lands
						// near where the user was.
						getAllTeam(areaId, groupPosition, childPosition);
					} else {
						showCustomToast("删除失败");
					}
				}catch (JSONException e) {
					e.printStackTrace();
					showCustomToast("删除失败");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("删除失败");
			}

		});
	}

}
