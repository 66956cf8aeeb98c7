/*
 * Lets an administrator set which permissions a role holds, shown as an expandable list where each
 * group is a parent permission and each child row has up to three checkboxes. The tree comes from
 * the intent extra "ParentPermissions", or, when that is missing or empty, is fetched as a flat
 * list from the server and grouped by parent permission id. Ticking or clearing a checkbox writes
 * "add" or null into that child's ids list in place, so the adapter's list holds the edits. Commit
 * returns that list as the result extra. Select-all sets a flag and adapter state that child rows
 * apply when they are rebuilt.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ParentPermission;
import com.brabeno.app.model.PermissionSelectVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoleAuthoritySettingActivity extends NormalActivity {
	private String TAG = RoleAuthoritySettingActivity.class.getSimpleName();
	
	private TextView tvAll, tvCommit;
	private ExpandableListView listview;
	private MyAdapter adapter;
	
	/**
	 * Tree of groups handed to the adapter. The fetch clears and refills this same object, then
	 * wraps it in a new adapter.
	 */
	private ArrayList<ParentPermission> list = new ArrayList<ParentPermission>();
	/**
	 * Flat list parsed from the server body, before it is grouped.
	 */
	private List<PermissionSelectVo> permissionSelectVoList;
	/**
	 * Both ids are overwritten in initData by intent extras, so they become null when the caller
	 * leaves an extra out.
	 */
	private String parentRoleId = "0";
	private String roleId = "0";
	private String collegeId;
	/** 表示是否可以进行全选 */
	private boolean canAllClick = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_authority_setting);
        // initData runs first so list is non-null when findView builds the first adapter. When a
        // fetch is started, its callback later replaces that adapter.
        initData();
        initView();
	}
	
	private void initData() {
		roleId = getIntent().getStringExtra("roleId");
		collegeId = getIntent().getStringExtra("collegeId");
		parentRoleId = getIntent().getStringExtra("parentRoleId");
		list = (ArrayList<ParentPermission>) getIntent().getSerializableExtra("ParentPermissions");
		// A non-empty tree from the intent is used as it is, and nothing is fetched.
		if (list != null && list.size() >= 1) {
		} else {
			if (list == null) {
				list = new ArrayList<ParentPermission>();
			}
			getData();
		}
		
	}
	
	private void initView() {
		findView();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_select_all:
			// Set before toggling so getChildView starts forcing checkbox states. It stays true
			// from then on; until the first press, rows show states taken from ids.
			canAllClick=true;
			// The button's own label is the toggle state: one label means the next press selects
			// all, the other means it clears all.
			if (tvAll.getText().toString().equals("\u5168\u9009")) {
				tvAll.setText("\u53d6\u6d88\u5168\u9009");
				adapter.setSelectAll(true);
			} else {
				tvAll.setText("\u5168\u9009");
				adapter.setSelectAll(false);
			}
			break;
		case R.id.tv_commit:
			Intent intent=new Intent();
			// This is the same tree the checkbox listeners edit, so it carries every "add" or null
			// written into ids.
			intent.putExtra("ParentPermissions", adapter.getList());
			setResult(RESULT_OK, intent);
		}
	}
	
	private void findView() {
		tvAll = (TextView) findViewById(R.id.tv_select_all);
		tvAll.setOnClickListener(this);
		
		tvCommit = (TextView) findViewById(R.id.tv_commit);
		tvCommit.setOnClickListener(this);
		
		listview = (ExpandableListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		// Removes the default expand arrow; groups are kept open by getGroupView instead.
		listview.setGroupIndicator(null);
		adapter = new MyAdapter(list, false);
		listview.setAdapter(adapter);
	}

	/**
	 * Groups are ParentPermission entries and children are each entry's getChild() list.
	 */
	class MyAdapter extends BaseExpandableListAdapter {
		private ArrayList<ParentPermission> list;
		private boolean selectAll = false;
		
		public MyAdapter(ArrayList<ParentPermission> list, boolean selectAll) {
			super();
			this.list = list;
			this.selectAll = selectAll;
		}

		/**
		 * notifyDataSetChanged rebuilds the visible rows, and getChildView applies this flag only
		 * when canAllClick is true.
		 */
		public void setSelectAll(boolean selectAll) {
			this.selectAll = selectAll;
			notifyDataSetChanged();	
		}

		public void setList(ArrayList<ParentPermission> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		public ArrayList<ParentPermission> getList() {
			return list;
		}

		@Override
		public int getGroupCount() {
			// A null or empty list gives zero groups, so no other getter is called with a
			// position.
			return (list == null || 1 > list.size()) ? 0: list.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return (list == null || 1 > list.size()) ? 0
					: (list.get(groupPosition).getChild() == null) ? 0: list.get(groupPosition).getChild().size();
		}

		@Override
		public ParentPermission getGroup(int groupPosition) {
			return (list == null || 1 > list.size()) ? null
					: list.get(groupPosition);
		}

		@Override
		public PermissionSelectVo getChild(int groupPosition, int childPosition) {
			return (list == null || 1 > list.size()) ? null
					: (list.get(groupPosition) == null) ? null
							: (list.get(groupPosition).getChild() == null) ? null
									: list.get(groupPosition).getChild().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Parses the parent's permission id as a long, and hasStableIds relies on these ids. A
			// non-numeric id throws NumberFormatException here.
			return (list == null || 1 > list.size() || (list.get(groupPosition) == null)) ? 0
					: Long.valueOf(list.get(groupPosition).getParent().getPermissionId());
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return (list == null || 1 > list.size() || (list.get(groupPosition) == null || list.get(groupPosition).getChild() == null)) ? 0
					: Long.valueOf(list.get(groupPosition).getChild().get(childPosition).getPermissionId());
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// A new view is inflated on every call and convertView is ignored, so no state from a
			// recycled row carries over.
			View view = LayoutInflater.from(RoleAuthoritySettingActivity.this).inflate(R.layout.item_permission_parent_title, null);
			TextView tvName = (TextView) view.findViewById(R.id.tv_name);
			TextView tvPermission1 = (TextView) view.findViewById(R.id.tv_permission1);
			TextView tvPermission2 = (TextView) view.findViewById(R.id.tv_permission2);
			TextView tvPermission3 = (TextView) view.findViewById(R.id.tv_permission3);
			
			if (list != null && list.size() > 0) {
				ParentPermission item = list.get(groupPosition);
				tvName.setText(item.getParent().getPermissionName());
				// The number of codes picks the header columns from the right: 1 code fills column
				// 3 only, 2 fill columns 2 and 3, and 3 fill all three. With 0 codes or more than
				// 3, the columns stay as inflated.
				if (item.getParent().getPermissionCodes().size() == 1) {
					tvPermission1.setVisibility(View.INVISIBLE);
					tvPermission2.setVisibility(View.INVISIBLE);
					tvPermission3.setVisibility(View.VISIBLE);
					tvPermission3.setText(getPermissionNameByCode(item.getParent().getPermissionCodes().get(0)));
				} else if (item.getParent().getPermissionCodes().size() == 2) {
					tvPermission1.setVisibility(View.INVISIBLE);
					
					tvPermission2.setVisibility(View.VISIBLE);
					tvPermission2.setText(getPermissionNameByCode(item.getParent().getPermissionCodes().get(0)));
					tvPermission3.setVisibility(View.VISIBLE);
					tvPermission3.setText(getPermissionNameByCode(item.getParent().getPermissionCodes().get(0)));
					tvPermission3.setText(getPermissionNameByCode(item.getParent().getPermissionCodes().get(1)));
				} else if (item.getParent().getPermissionCodes().size() == 3) {
					tvPermission1.setVisibility(View.VISIBLE);
					tvPermission1.setText(getPermissionNameByCode(item.getParent().getPermissionCodes().get(0)));
					tvPermission2.setVisibility(View.VISIBLE);
					tvPermission2.setText(getPermissionNameByCode(item.getParent().getPermissionCodes().get(1)));
					tvPermission3.setVisibility(View.VISIBLE);
					tvPermission3.setText(getPermissionNameByCode(item.getParent().getPermissionCodes().get(2)));
				}
			}
			
			ExpandableListView listview = ((ExpandableListView) parent);
			// Expanding on every draw keeps each group open, including groups that come into view
			// later.
			listview.expandGroup(groupPosition);
			return view;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(RoleAuthoritySettingActivity.this).inflate(R.layout.item_permission_child_title, null);
			TextView tvName = (TextView) view.findViewById(R.id.tv_name);
			final CheckBox cb1 = (CheckBox) view.findViewById(R.id.cb1);
			final CheckBox cb2 = (CheckBox) view.findViewById(R.id.cb2);
			final CheckBox cb3 = (CheckBox) view.findViewById(R.id.cb3);
			
			// All three boxes start hidden. A box becomes visible only when its isParentPermission
			// flag is true.
			cb1.setVisibility(View.INVISIBLE);
			cb2.setVisibility(View.INVISIBLE);
			cb3.setVisibility(View.INVISIBLE);
			if (list != null && list.size() > 0) {
				final ParentPermission parentPermission = list.get(groupPosition);
				final List<PermissionSelectVo> child = parentPermission.getChild();
				// isParentPermission and ids are indexed in parallel with permissionCodes. A
				// shorter list throws IndexOutOfBoundsException.
				final PermissionSelectVo item = child.get(childPosition);
				List<String> permissionCodes = item.getPermissionCodes();
				final List<Boolean> isParentPermission = item.getIsParentPermission();
				final List<String> ids = item.getIds();
				
				tvName.setText(item.getPermissionName());
				if (permissionCodes != null && permissionCodes.size() > 0) {
					if (permissionCodes.size() == 1) {							
						if (isParentPermission.get(0)) {
							cb3.setClickable(true);
							cb3.setVisibility(View.VISIBLE);
							// A slot counts as granted when its id is non-empty and not the
							// literal text "null". For example, with three codes, all flags true
							// and ids ["12", null, "null"], cb3 is checked while cb2 and cb1 are
							// not. Index 0 always drives cb3, index 1 cb2 and index 2 cb1.
							if (!TextUtils.isEmpty(ids.get(0)) && !ids.get(0).equals("null")) {
								cb3.setChecked(true);
							}else{
								cb3.setChecked(false);
							}
						}else{
							cb3.setClickable(false);
							cb3.setBackgroundResource(R.drawable.check_box_cannotchecked);
						}
					} else if (permissionCodes.size() == 2) {
						if (isParentPermission.get(0)) {
							cb3.setClickable(true);
							cb3.setVisibility(View.VISIBLE);
							if (!TextUtils.isEmpty(ids.get(0)) && !ids.get(0).equals("null")) {
								cb3.setChecked(true);
							}else{
								cb3.setChecked(false);
							}
						}else{
							cb3.setClickable(false);
							cb3.setBackgroundResource(R.drawable.check_box_cannotchecked);
						}
						if (isParentPermission.get(1)) {
							cb2.setClickable(true);
							cb2.setVisibility(View.VISIBLE);
							if (!TextUtils.isEmpty(ids.get(1)) && !ids.get(1).equals("null")) {
								cb2.setChecked(true);
							}else{
								cb2.setChecked(false);
							}							
						}else{
							cb2.setClickable(false);
							cb2.setBackgroundResource(R.drawable.check_box_cannotchecked);
						}
					} else if (permissionCodes.size() == 3) {
						if (isParentPermission.get(0)) {
							cb3.setClickable(true);
							cb3.setVisibility(View.VISIBLE);
							if (!TextUtils.isEmpty(ids.get(0)) && !ids.get(0).equals("null")) {
								cb3.setChecked(true);
							}else{
								cb3.setChecked(false);
							}
						}else{
							cb3.setClickable(false);
							cb3.setBackgroundResource(R.drawable.check_box_cannotchecked);
						}
						if (isParentPermission.get(1)) {
							cb2.setClickable(true);
							cb2.setVisibility(View.VISIBLE);
							if (!TextUtils.isEmpty(ids.get(1)) && !ids.get(1).equals("null")) {
								cb2.setChecked(true);
							}else{
								cb2.setChecked(false);
							}
						}else{
							cb2.setClickable(false);
							cb2.setBackgroundResource(R.drawable.check_box_cannotchecked);
						}	
						if (isParentPermission.get(2)) {
							cb1.setClickable(true);
							cb1.setVisibility(View.VISIBLE);
							if (!TextUtils.isEmpty(ids.get(2)) && !ids.get(2).equals("null")) {
								cb1.setChecked(true);
							}else{
								cb1.setChecked(false);
							}
						}else{
							cb1.setClickable(false);
							cb1.setBackgroundResource(R.drawable.check_box_cannotchecked);
						}	
					}	
				}	
				
				//设置选中事件
				cb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							
							// These listeners are attached after the initial setChecked calls
							// above, so loading a row never rewrites ids.
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								//长度不为空
								if (ids != null && ids.size() > 0) {
									//选中时标记为add，否则置空
									if (isChecked) {
										// Writes straight into the item's own ids list, so the
										// shared tree changes at once. A slot set to null reads as
										// not granted the next time the row is built.
										ids.set(0,"add");									
									}else{
										ids.set(0,null);
									}									
									// These calls store the same objects back where they already
									// are; the edit has already happened in ids.
									item.setIds(ids);
									child.set(childPosition, item);
									parentPermission.setChild(child);
									list.set(groupPosition, parentPermission);									
								}
							}
						});
				cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								//长度不为空
								if (ids != null && ids.size() > 1) {
									//选中时标记为add，否则置空
									if (isChecked) {
										ids.set(1,"add");									
									}else{
										ids.set(1,null);
									}									
									item.setIds(ids);
									child.set(childPosition, item);
									parentPermission.setChild(child);
									list.set(groupPosition, parentPermission);									
								}
							}
						});
				cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								//长度不为空
								if (ids != null && ids.size() > 2) {
									//选中时标记为add，否则置空
									if (isChecked) {
										ids.set(2,"add");									
									}else{
										ids.set(2,null);
									}									
									item.setIds(ids);
									child.set(childPosition, item);
									parentPermission.setChild(child);
									list.set(groupPosition, parentPermission);									
								}
							}
						});
				// These calls run after the listeners are attached, so they write into ids. A
				// listener fires only on a state change, so a box already checked from a real id
				// keeps that id under select-all instead of getting "add". Hidden boxes are set
				// too, which reaches any ids slot that exists.
				if (canAllClick){
					if (selectAll) {
						cb1.setChecked(true);
						cb2.setChecked(true);
						cb3.setChecked(true);
					}else {
						cb1.setChecked(false);
						cb2.setChecked(false);
						cb3.setChecked(false);
					}
				}
			}
			return view;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	
		
		/**
		 * Maps codes "1" to "8" to fixed labels and gives null for any other code. A null code
		 * throws NullPointerException, since equals is called on it.
		 */
		private String getPermissionNameByCode(String permissionCode) {
			return permissionCode.equals("1") ? "\u64cd\u4f5c\u6743\u9650"
					: permissionCode.equals("2") ? "\u65b0\u589e\u6743\u9650"
							: permissionCode.equals("3") ? "\u7f16\u8f91\u6743\u9650"
									: permissionCode.equals("4") ? "\u5220\u9664\u6743\u9650"
											: permissionCode.equals("5") ? "\u83b7\u53d6\u6743\u9650"
													: permissionCode.equals("6") ? "\u9501\u5b9a\u6743\u9650"
															: permissionCode.equals("7") ? "\u8b66\u544a\u6743\u9650"
																	: permissionCode.equals("8") ? "\u5ba1\u6838\u6743\u9650"
																			: null;
		}
	}
	
	/**
	 * Needed after a fetch because the new adapter starts with every group collapsed.
	 */
	private static void expandListView(List<ParentPermission> list, ExpandableListView listview) {
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				listview.expandGroup(i);
			}
		}
	}
	
	private void getData() {
		getAllPermission();
	}
	

	/** 查询当前角色的所有权限 */
	private void getAllPermission() {
		// Paired with stopProcess in the finally block on success and in onFailure.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		// Reads the token and user from AppConstants, so both must be set before this screen
		// fetches.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("parentRoleId", parentRoleId);
		params.addQueryStringParameter("roleId", roleId);

		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080/api/common/role/permission/getByRoleId", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					int code = object.optInt("code");
					// optInt returns 0 when "code" is missing, which leads to the else branch.
					// There getInt("code") throws JSONException, and the catch below shows the
					// data-error toast.
					if (code == 200) {
						JSONArray array = object.getJSONArray("body");
						permissionSelectVoList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), PermissionSelectVo.class);
						if (permissionSelectVoList != null && permissionSelectVoList.size() > 0) {
							list.clear();
						for (PermissionSelectVo permission : permissionSelectVoList) {
							// Items with an empty parent id become groups, and every item whose
							// parent id equals a group's permission id becomes its child. For
							// example, A(id "1", parent ""), B(id "2", parent "1") and C(id "3",
							// parent "9") give one group A holding B; C appears nowhere.
							if (TextUtils.isEmpty(permission.getParentPermissionId())) {
								ParentPermission parent = new ParentPermission();
								parent.setParent(permission);
								List<PermissionSelectVo> children = new ArrayList<PermissionSelectVo>();
								for (PermissionSelectVo child : permissionSelectVoList) {
									if (child.getParentPermissionId() != null) {
										if (child.getParentPermissionId().equals(permission.getPermissionId())) {
											children.add(child);
										}
									}
								}
								parent.setChild(children);
								list.add(parent);
							}
						}	
					// The new adapter starts with selectAll false, but canAllClick keeps its
					// value, so a fetch after select-all was pressed shows every box cleared.
					adapter = new MyAdapter(list, false);
					listview.setAdapter(adapter);
					expandListView(list, listview);
					} else {
						// An empty or null body empties the tree and the list view before showing
						// a toast.
						list.clear();
						adapter = new MyAdapter(list, false);
						listview.setAdapter(adapter);				
						showCustomToast("\u6682\u65e0\u6570\u636e");
					}
					} else {
						showCustomToast(object.getInt("code") + " : " + object.getString("message"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					showCustomToast("\u6570\u636e\u5f02\u5e38");
					LogForYJP.e(TAG, e.toString());
				} finally {
					// Runs whether parsing succeeds or throws, so the progress indicator is always
					// dismissed on this path.
					stopProcess();			
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();				
				showCustomToast(msg);
			}
		});
	}
	
}
