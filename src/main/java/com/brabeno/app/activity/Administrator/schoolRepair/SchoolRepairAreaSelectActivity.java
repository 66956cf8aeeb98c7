/*
 * Lets the user choose an area, then a premises inside it, then a project for that premises, and
 * hands the chosen premises and project to SchoolRepairAddActivity. The left list's groups are
 * areas fetched by getAllTeam(). Expanding a group fetches that area's premises through
 * getAllTeam2 and stores them in the group's map. Tapping a premises records it, clears any
 * project choice and calls getAllTeam(id, premisesId). That call fills data1 with project-officer
 * rows and data2 with one row per project category, which the right list shows as groups. The
 * checks array and the two select fields hold the current choice that the next-step button
 * validates.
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
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Area;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.PremisesProjectOfficer;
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

/**
 * 报修事件添加区域及项目选择
 */
public class SchoolRepairAreaSelectActivity extends NormalActivity implements
		OnClickListener {
	private ImageButton right_button;
	/**
	 * Set in onCreate and cleared on the first onResume, so the title, views and area load are set
	 * up once per instance rather than on every resume.
	 */
	private boolean isOnCreate;
	private Team item;
	/**
	 * Each entry maps "org" to an Area and, once its premises have been fetched, "member" to a
	 * List of Premises; no "member" entry means the group has not been loaded yet.
	 */
	private List<Map<String, Object>> data;
	private List<TeamOfficer> updata = new ArrayList<TeamOfficer>();
	/**
	 * Every project-officer row returned for the selected premises; right-list children are
	 * filtered out of it by project category id.
	 */
	private List<PremisesProjectOfficer> data1;
	/**
	 * One representative row per distinct project category id, in first-seen order; its size is
	 * the right list's group count.
	 */
	private List<PremisesProjectOfficer> data2;
	private MyAdapter adapter;
	private MyAdapter2 adapter2;
	/**
	 * Slots 0 and 1 are the group and child of the chosen premises in the left list, slots 2 and 3
	 * the group and child of the chosen project in the right list, and -1 means nothing chosen.
	 * Picking the third premises of the second area gives {1, 2, -1, -1}.
	 */
	private int checks[] = new int[] { -1, -1, -1, -1 };
	ExpandableListView mainlistview = null;
	ExpandableListView mainlistview2 = null;
	private Premises selectPremises;
	private PremisesProjectOfficer selectPremisesProjectOfficer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.sr_select_layout0);

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			// The "item" extra is read only on this first resume, after the layout from onCreate
			// is in place.
			item = (Team) getIntent().getSerializableExtra("item");
			initTitle();
			initViews();
			getAllTeam();
		}
	}

	private void initTitle() {

		ImageButton bt = (ImageButton) findViewById(R.id.left_button);
		// The title view id is taken from the io.rong.imkit R class rather than the app's own R.
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		bt.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("报修区域及项目选择");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		bt.setOnClickListener(this);
		// This local TextView, not the ImageButton field of the same name, gets the click
		// listener, and its id is the one onClick matches for the next step.
		TextView right_button = (TextView) findViewById(R.id.right_text);
		right_button.setText("下一步");
		right_button.setTextColor(Color.WHITE);
		right_button.setVisibility(View.VISIBLE);
		right_button.setOnClickListener(this);
	}

	private void initViews() {

		mainlistview = (ExpandableListView) findViewById(R.id.listView1);
		data = new ArrayList<Map<String, Object>>();
		adapter = new MyAdapter();
		mainlistview.setAdapter(adapter);

		// Both lists drop the default group indicator because the row layouts draw their own arrow
		// image.
		mainlistview.setGroupIndicator(null);

		mainlistview2 = (ExpandableListView) findViewById(R.id.listView2);
		data1 = new ArrayList<PremisesProjectOfficer>();
		data2 = new ArrayList<PremisesProjectOfficer>();
		adapter2 = new MyAdapter2();
		mainlistview2.setAdapter(adapter2);

		mainlistview2.setGroupIndicator(null);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.right_text:// 下一步
			// A named premises and a project with a name are both required; choosing another
			// premises nulls the project, so the user must pick a project again after switching
			// buildings.
			if (selectPremises == null
					|| selectPremises.getName() == null
					|| selectPremisesProjectOfficer == null
					|| selectPremisesProjectOfficer.getProject() == null
					|| selectPremisesProjectOfficer.getProject().getName() == null) {
				showCustomToast("请选择区域和项目");
				return;
			}

			Intent intent = new Intent(this, SchoolRepairAddActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("item", selectPremises);
			bundle.putSerializable("item2", selectPremisesProjectOfficer);
			intent.putExtras(bundle);
			// Request code 1101 is the one onActivityResult matches, together with result code
			// 1102, to reload the area list.
			startActivityForResult(intent, 1101);
			finish();
			break;
		case R.id.title_left_text:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1101 && resultCode == 1102) {
			getAllTeam();
		}
	}

	/**
	 * Scans data1 on each call and returns, in data1 order, the rows whose category id equals id;
	 * rows with a null category or null id are skipped. With categories [A, B, A] and id A it
	 * returns rows 0 and 2.
	 */
	private List<PremisesProjectOfficer> getChilds(String id) {
		List<PremisesProjectOfficer> data3 = new ArrayList<PremisesProjectOfficer>();
		for (int i = 0; i < data1.size(); i++) {
			PremisesProjectOfficer item = data1.get(i);
			if (item != null && item.getProjectCategory() != null
					&& item.getId() != null
					&& item.getProjectCategory().getId().equals(id)) {
				data3.add(item);
			}
		}
		return data3;
	}

	/**
	 * Builds a dialog for entering a detailed address and, on confirm, returns the chosen
	 * premises, project and address to the caller with result code 1102.
	 */
	private void showManagerDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.sign_dialog, null);

		Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(layout);

		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		Window dialogWindow = dialog.getWindow();
		// The dialog takes 60 percent of the display width; on a 1080 px wide screen p.width
		// becomes 648.
		p.width = (int) (d.getWidth() * 0.6); // 宽度为屏幕宽度的0.6
		dialogWindow.setAttributes(p);

		dialog.show();

		TextView request_title = (TextView) layout
				.findViewById(R.id.request_title);
		EditText request_content = (EditText) layout
				.findViewById(R.id.request_content);
		Button cancel_bt = (Button) layout.findViewById(R.id.cancel_bt);
		Button ok_bt = (Button) layout.findViewById(R.id.ok_bt);
		TextView request_title2 = (TextView) layout
				.findViewById(R.id.request_title2);

		request_title.setText("请输入详细地址");
		if (selectPremises != null
				&& selectPremises.getName() != null
				&& selectPremisesProjectOfficer != null
				&& selectPremisesProjectOfficer.getProject() != null
				&& selectPremisesProjectOfficer.getProject().getName() != null) {
			String area = "";
			String premise = "";
			if (selectPremisesProjectOfficer.getArea() != null
					&& selectPremisesProjectOfficer.getArea().getName() != null) {
				area = selectPremisesProjectOfficer.getArea().getName();
			}
			if (selectPremises.getName() != null) {
				premise = selectPremises.getName();
			}
			// Shows "area-premises"; with no area name the text starts with the dash, e.g.
			// "-Building 3".
			request_title2.setText(area + "-" + premise);
		}

		request_content.setHint("");

		ok_bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
				String content = request_content.getText().toString().trim();

				// A result is set and the screen finished only when a project has been chosen;
				// otherwise confirming just closes the dialog.
				if (selectPremisesProjectOfficer != null) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("item", selectPremises);
					bundle.putSerializable("item2", selectPremisesProjectOfficer);
					intent.putExtras(bundle);
					intent.putExtra("address", content);
					SchoolRepairAreaSelectActivity.this.setResult(1102, intent);
					finish();
				}
			}
		});
		cancel_bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
	}

	/**
	 * Adapter for the left list: groups are the Area objects in data, and children are the
	 * premises stored under "member" for that group.
	 */
	class MyAdapter extends BaseExpandableListAdapter {
		public boolean hasStableIds() {
			return true;
		}

		/**
		 * Returns null when the group's premises are not loaded yet or the position is past the
		 * end of the list.
		 */
		public Premises getChild(int groupPosition, int childPosition) {
			List<Premises> employeelist = (List<Premises>) data.get(
					groupPosition).get("member");
			if (employeelist == null || employeelist.size() <= childPosition) {
				return null;
			}
			return employeelist.get(childPosition);
		}

		/**
		 * Child and group ids are plain positions within the current data.
		 */
		public long getChildId(int groupPosition, int childPosition) {

			return childPosition;
		}

		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			final Premises item = getChild(groupPosition, childPosition);
			if (convertView == null) {
				convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.sr_select_list_item1, parent, false);
				new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (item != null) {
				holder.num.setText(item.getName() == null ? "" : item
						.getName());
				holder.num.setPadding(30, 0, 0, 0);
			} else {
				holder.num.setText("");
			}
			holder.user_count.setPadding(0, 0, 20, 0);
			// Only the row whose group and child both match checks[0] and checks[1] shows a
			// checked box, so exactly one premises at most looks selected.
			if (groupPosition == checks[0]// 主键
					&& childPosition == checks[1])// 从键
			{
				holder.user_count.setImageResource(R.drawable.check_box_checked);
			} else {
				holder.user_count
						.setImageResource(R.drawable.check_box_unchecked);
			}
			final String id = item.getAreaId();

			// 选中楼宇后重置项目选择并加载其项目
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A new premises resets the right-list choice in checks and the selected
					// project before the list refreshes and that premises' projects are requested.
					checks[0] = groupPosition;
					checks[1] = childPosition;
					checks[2] = -1;
					checks[3] = -1;
					selectPremises = item;
					selectPremisesProjectOfficer = null;
					notifyDataSetChanged();

					// The premises' area id and its own id are both needed; getAllTeam(String,
					// String) stops with a toast if either is empty.
					getAllTeam(id, item.getId());

				}
			});
			return convertView;
		}

		/**
		 * Unloaded groups report zero children, so they show nothing until getAllTeam2 has stored
		 * their premises.
		 */
		public int getChildrenCount(int groupPosition) {
			List<Premises> employeelist = (List<Premises>) data.get(
					groupPosition).get("member");
			if (employeelist != null) {
				return employeelist.size();
			} else {
				return 0;
			}

		}

		public Area getGroup(int groupPosition) {
			Area org = (Area) data.get(groupPosition).get("org");

			return org;

		}

		public int getGroupCount() {
			return data.size();
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			final Area item = getGroup(groupPosition);

			if (convertView == null) {
				convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.sr_select_list_item1, parent, false);
				new ViewHolder(convertView);
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.num.getPaint().setFakeBoldText(true);
			if (item != null) {
				holder.num.setText(item.getName() == null ? "" : item
						.getName());
			}
			if (isExpanded) {
				holder.user_count.setImageResource(R.drawable.arrow_down);
			} else {
				holder.user_count.setImageResource(R.drawable.arrow_right);
			}
			convertView.setBackgroundColor(getResources().getColor(
					R.color.bg_gray));
			/*
			 * 点击展开或关闭详细列表
			 */
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean isExpand = mainlistview
							.isGroupExpanded(groupPosition);
					if (isExpand) {
						mainlistview.collapseGroup(groupPosition);

					} else {
						Map<String, Object> map = data.get(groupPosition);
						Area org = (Area) map.get("org");
						List<Premises> employeelist = (List<Premises>) map
								.get("member");
						if (employeelist == null) {
							getAllTeam2(groupPosition, org.getId(), org);

						} else {
							notifyDataSetChanged();
							mainlistview.expandGroup(groupPosition);
						}
					}
				}
			});

			return convertView;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		class ViewHolder {
			TextView num;
			ImageView user_count;

			public ViewHolder(View view) {
				num = (TextView) view.findViewById(R.id.num);
				user_count = (ImageView) view.findViewById(R.id.user_count);

				view.setTag(this);
			}
		}
	}

	/**
	 * Fetches the areas for the current user and college and rebuilds data with maps that hold
	 * only "org", so every previously loaded premises list is dropped and each group fetches again
	 * when expanded.
	 */
	private void getAllTeam() {
		showProcess();
		String mySendNoteUrl = "http://repair-api.example:8080/api/app/repair/setting/area/get";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO
				.getUserId());
		params.addQueryStringParameter("collegeId",
				AppConstants.indexCollegeId);
		HttpUtils http = HttpTools.getHttpUtils();

		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {

						try {
							String result = responseInfo.result.toString();
							Logs.log("根据条件获取承修组**************************" + result);
							JSONObject object = new JSONObject(result);
							if (object != null && object.has("code")
									&& object.optInt("code") == 200) {
								if (object.has("body")) {
									JSONArray body = object.getJSONArray("body");
									List<Area> data = JSONBuilder.getBuilder()
											.jsonToObjects(body.toString(),
													Area.class);
									// The local list named data shadows the field, so the field is
									// reached through the qualified this.
									SchoolRepairAreaSelectActivity.this.data = new ArrayList<Map<String, Object>>();
									for (int i = 0; data != null
											&& i < data.size(); i++) {
										Map<String, Object> map = new HashMap<String, Object>();
										map.put("org", data.get(i));
										SchoolRepairAreaSelectActivity.this.data
												.add(map);
									}
									adapter.notifyDataSetChanged();
								}
							} else if (object != null && object.has("code")
									&& object.has("message")) {
								// A non-200 reply that carries a message is shown as "code :
								// message"; any other reply gets the generic failure toast.
								showCustomToast(object.optInt("code") + " : "
										+ object.optString("message"));

							} else {
								showCustomToast("发送失败，稍后请重试");
							}
							// stopProcess runs on every success path and in the JSONException
							// handler, so the progress shown by showProcess is closed whether or
							// not the body parses.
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
	 * i is the group position to fill, id the area id sent as areaId, and area the Area kept as
	 * "org" in the new map.
	 */
	private void getAllTeam2(final int i, String id, final Area area) {
		String mySendNoteUrl = "http://repair-api.example:8080/api/app/repair/setting/area/premises/get";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO
				.getUserId());
		params.addQueryStringParameter("collegeId",
				AppConstants.indexCollegeId);
		params.addQueryStringParameter("areaId", id);

		showProcess();

		HttpUtils http = HttpTools.getHttpUtils();

		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
				new RequestCallBack<Object>() {

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {

						try {
							String result = responseInfo.result.toString();
							Logs.log("根据条件获取承修组**************************" + result);
							JSONObject object = new JSONObject(result);
							if (object != null && object.has("code")
									&& object.optInt("code") == 200) {
								if (object.has("body")) {
									JSONArray body = object.getJSONArray("body");

									List<Premises> employeelist = JSONBuilder
											.getBuilder().jsonToObjects(
													body.toString(),
													Premises.class);

									if (employeelist != null
											&& employeelist.size() <= 0) {
									}

									Map<String, Object> map = new HashMap<String, Object>();
									map.put("org", area);
									map.put("member", employeelist);

									Logs.log("i-" + i + " data.size="
											+ data.size());
									// Removing and re-inserting at the same index replaces the
									// group's map while keeping group order.
									data.remove(i);
									data.add(i, map);
									Logs.log("i   z-" + i + " data.size="
											+ data.size());
									adapter.notifyDataSetChanged();
									// The group is expanded only after notifyDataSetChanged, so
									// the list already reports the new child count.
									mainlistview.expandGroup(i);

								}
							} else if (object != null && object.has("code")
									&& object.has("message")) {
								showCustomToast(object.optInt("code") + " : "
										+ object.optString("message"));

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

	/**
	 * Adapter for the right list: groups are the rows in data2, one per project category, and
	 * children are the data1 rows of that category found through getChilds.
	 */
	class MyAdapter2 extends BaseExpandableListAdapter {
		public boolean hasStableIds() {
			return true;
		}

		public PremisesProjectOfficer getChild(int groupPosition,
				int childPosition) {
			PremisesProjectOfficer item = data2.get(groupPosition);

			if (item != null && item.getProjectCategory() != null
					&& item.getProjectCategory().getId() != null) {
				List<PremisesProjectOfficer> item2 = getChilds(item
						.getProjectCategory().getId());
				// childPosition indexes the filtered list, so it counts only rows of this group's
				// category.
				return item2.get(childPosition);
			}
			return null;
		}

		public long getChildId(int groupPosition, int childPosition) {

			return childPosition;
		}

		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			final PremisesProjectOfficer item = getChild(groupPosition,
					childPosition);
			if (convertView == null) {
				convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.sr_select_list_item1, parent, false);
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
			} else {
				holder.num.setText("");
			}
			holder.num.setPadding(30, 0, 0, 0);
			holder.user_count.setPadding(0, 0, 20, 0);
			// Checked only for the row matching checks[2] and checks[3], the right-list slots that
			// selecting a premises resets to -1.
			if (groupPosition == checks[2]// 主键
					&& childPosition == checks[3])// 从键
			{
				holder.user_count.setImageResource(R.drawable.check_box_checked);
			} else {
				holder.user_count
						.setImageResource(R.drawable.check_box_unchecked);
			}

			// 点击选中该项目
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// Choosing a project changes only the right-list slots and the selected
					// project; the premises choice stays as it is.
					checks[2] = groupPosition;
					checks[3] = childPosition;
					selectPremisesProjectOfficer = item;
					notifyDataSetChanged();

				}
			});
			return convertView;
		}

		public int getChildrenCount(int groupPosition) {
			PremisesProjectOfficer item = data2.get(groupPosition);

			if (item != null && item.getProjectCategory() != null
					&& item.getProjectCategory().getId() != null) {
				List<PremisesProjectOfficer> item2 = getChilds(item
						.getProjectCategory().getId());
				return item2.size();
			}
			return 0;
		}

		public PremisesProjectOfficer getGroup(int groupPosition) {
			PremisesProjectOfficer item = data2.get(groupPosition);

			return item;
		}

		public int getGroupCount() {
			return data2.size();
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			final PremisesProjectOfficer item = getGroup(groupPosition);
			if (convertView == null) {
				convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.sr_select_list_item1, parent, false);
				new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.num.getPaint().setFakeBoldText(true);
			if (item != null && item.getProjectCategory() != null
					&& item.getProjectCategory().getName() != null) {
				// The group label is the category name with its child count, e.g. "Plumbing(3)"
				// when three rows share that category.
				holder.num.setText(item.getProjectCategory().getName() + "("
						+ getChildrenCount(groupPosition) + ")");
			} else {
				holder.num.setText("");
			}
			if (isExpanded) {
				holder.user_count.setImageResource(R.drawable.arrow_down);
			} else {
				holder.user_count.setImageResource(R.drawable.arrow_right);
			}
			convertView.setBackgroundColor(getResources().getColor(
					R.color.bg_gray));
			// No click listener is set on group rows here, so expanding and collapsing is left to
			// the list's own group click handling.
			return convertView;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		class ViewHolder {
			TextView num;
			ImageView user_count;

			public ViewHolder(View view) {
				num = (TextView) view.findViewById(R.id.num);
				user_count = (ImageView) view.findViewById(R.id.user_count);

				view.setTag(this);
			}
		}
	}

	/**
	 * id is the area id and perimsesId the premises id; both must be non-empty before any request
	 * is sent.
	 */
	private void getAllTeam(String id, String perimsesId) {

		if (TextUtils.isEmpty(id) || TextUtils.isEmpty(perimsesId)) {
			showCustomToast("id为空");
			return;
		}

		showProcess();
		String mySendNoteUrl = "http://repair-api.example:8080/api/app/repair/setting/premisesProjectOfficer/get";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO
				.getUserId());
		params.addQueryStringParameter("collegeId",
				AppConstants.indexCollegeId);
		params.addQueryStringParameter("areaId", id);
		params.addQueryStringParameter("premisesId", perimsesId);
		// onlyActive is sent as "true" with the area and premises ids.
		params.addQueryStringParameter("onlyActive", "true");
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
							if (object != null && object.has("code")
									&& object.optInt("code") == 200) {
								if (object.has("body")) {
									JSONArray body = object.getJSONArray("body");
									// data1 is replaced wholesale by the parsed response before
									// the category groups are rebuilt.
									data1 = JSONBuilder.getBuilder()
											.jsonToObjects(body.toString(),
													PremisesProjectOfficer.class);
									if (data1 != null && data1.size() > 0) {
										data2.clear();
										// 按项目分类去重，每个分类保留第一项作为分组
										for (int i = 0; i < data1.size(); i++) {
											PremisesProjectOfficer item = data1
													.get(i);
											int j = 0;
											for (j = 0; j < data2.size(); j++) {
												PremisesProjectOfficer item2 = data2
														.get(j);
												// Rows with a null category or null category id
												// never match, so each such row becomes a group of
												// its own.
												if (item != null
														&& item.getProjectCategory() != null
														&& item.getProjectCategory()
																.getId() != null
														&& item2 != null
														&& item2.getProjectCategory() != null
														&& item2.getProjectCategory()
																.getId() != null
														&& item.getProjectCategory()
																.getId()
																.equals(item2
																		.getProjectCategory()
																		.getId())) {
													break;
												}
											}
											// j reaching data2.size() means the inner loop found
											// no row with the same category, so this row becomes
											// the group for it.
											if (j == data2.size()) {
												data2.add(item);
											}
										}
										// Both adapters are refreshed, so the left list redraws
										// its check boxes and the right list shows the new groups.
										adapter.notifyDataSetChanged();
										adapter2.notifyDataSetChanged();
									}
								}
							} else if (object != null && object.has("code")
									&& object.has("message")) {
								showCustomToast(object.optInt("code") + " : "
										+ object.optString("message"));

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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The selection state is cleared when the activity is destroyed.
		checks = null;
		selectPremises = null;
		selectPremisesProjectOfficer = null;
	}
}
