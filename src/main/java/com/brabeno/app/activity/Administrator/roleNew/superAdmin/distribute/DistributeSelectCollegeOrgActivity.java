/*
 * Shows a college's top-level organizations, or the child organizations of one organization,
 * fetched over HTTP into a list the user can tick. Ticking updates three pieces of shared state
 * together: the chosen organizations, their ids and a running member total. Rows with children
 * open another copy of this screen for the next level down. Rows with staff or students open the
 * employee or student screens. The submit button returns the selection with result 1102 so the
 * parent level can adopt it. A 1111 result from a lower screen closes every level in turn.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributeSelectCollegeOrgActivity  extends NormalActivity {

	@Bind(com.brabeno.app.sxsfdx.R.id.left_button)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.title_bottom)
	TextView titleBottom;
	@Bind(com.brabeno.app.sxsfdx.R.id.right_text)
	TextView rightText;
	@Bind(R.id.auth_list)
	ListView authList;

	/**
	 * Rows currently shown in the list, replaced as a whole by each successful fetch that returns
	 * at least one row.
	 */
	private List<Organization> organizationBeanList = new ArrayList<Organization>();
	/**
	 * Organizations ticked on this level or adopted from a child level, sent back to the caller on
	 * submit.
	 */
	private ArrayList<Organization> selectOrg = new ArrayList<>();
	/**
	 * Sum of member counts of the ticked organizations, seeded from the caller so totals carry
	 * across levels.
	 */
	private int selectCount = 0;
	private MyAdapter adapter;
	private String roleUserId = "",collegeId = null,collegeName = "",organizationId = "";
	/**
	 * Request code for the employee and student screens, whose RESULT_OK closes this screen with
	 * 1111.
	 */
	private final int REQUEST_SET_COLLEGE_ORG_USERS = 600;
	/**
	 * Ids of ticked organizations; it decides which rows show as checked and is handed to every
	 * child level.
	 */
	private ArrayList<String> orgIds;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_distribute_select_college_org);
		ButterKnife.bind(this);
		// An empty or missing organizationId makes getData load the college's top-level
		// organizations instead of a sublevel.
		roleUserId = getIntent().getStringExtra("roleUserId");
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		organizationId = getIntent().getStringExtra("organizationId");
		orgIds = getIntent().getStringArrayListExtra("orgIds");
		selectCount = getIntent().getIntExtra("selectCount", 0);
		// initViews must run before getData so the adapter exists when the response callback calls
		// notifyDataSetChanged.
		initViews();
		getData(organizationId);
	}

	private void initViews(){
		if(!TextUtils.isEmpty(collegeName)) titleBottom.setText(collegeName);
		adapter = new MyAdapter();
		authList.setAdapter(adapter);
		// addOrg and onActivityResult use orgIds without a null check, so a missing extra is
		// replaced with an empty list here.
		if(orgIds == null){
			orgIds = new ArrayList<>();
		}
	}

	/**
	 * Sends a GET with the college, token and user ids; on code 200 the body array is parsed into
	 * Organization rows. Any other code shows that code and the server message in a toast.
	 */
	private void getData(String orgId){
		if(NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String webApi;
			// With a parent organization load its children, otherwise the college's top-level organizations
			if(orgId != null && !"".equals(orgId)) {
				params.addQueryStringParameter("organizationId", orgId);
				webApi = "http://api.example:8080/api/app/orgMember/getNextOrganization";
			} else {
				webApi = "http://api.example:8080/api/app/orgMember/getOrganizationByCollege";
			}
			// collegeId is sent with both endpoints, so the child-level request is still scoped to
			// the same college.
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject object = new JSONObject(result);
						if (object.optInt("code") == 200) {
							JSONArray obj = object.getJSONArray("body");
							Log.i("info", "list->" + obj.toString());
							List<Organization> tmplist = JSONBuilder.getBuilder()
									.jsonToObjects(obj.toString(), Organization.class);
							stopProcess();
							// An empty or null result leaves the previous rows on screen instead
							// of clearing the list.
							if (tmplist != null && tmplist.size() != 0) {
								organizationBeanList.clear();
								organizationBeanList.addAll(tmplist);
								adapter.notifyDataSetChanged();
							}
						} else {
							stopProcess();
							showCustomToast(object.optInt("code") + " " + object.optString("message"));
						}

					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					showCustomToast("获取数据失败");
				}
			});
		} else {
			showCustomToast("网络未连接");

		}
	}

	/**
	 * The back button closes the screen with no result, so the caller keeps its own selection.
	 */
	@OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case com.brabeno.app.sxsfdx.R.id.left_button:
				finish();
				break;
			case com.brabeno.app.sxsfdx.R.id.right_text:
				// With nothing ticked, submitting needs a confirming tap on the dialog's OK
				// button; otherwise the result is returned at once.
				if(orgIds == null || orgIds.size() <= 0){
					CustomDialog(context, "提示", "您还没有选择机构，确认提交吗？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							Intent intent = new Intent();
							intent.putExtra("selectOrg",selectOrg);
							intent.putExtra("selectCount",selectCount);
							intent.putExtra("orgIds",orgIds);
							intent.putExtra("collegeId",collegeId);
							// 1102 is the result code the parent level checks for request 1001
							// before adopting selectOrg, selectCount and orgIds.
							setResult(1102, intent);
							finish();
						}
					});
				} else {
					Intent intent = new Intent();
					intent.putExtra("selectOrg", selectOrg);
					intent.putExtra("selectCount", selectCount);
					intent.putExtra("orgIds", orgIds);
					intent.putExtra("collegeId", collegeId);
					setResult(1102, intent);
					finish();
				}
				break;
		}
	}

	/**
	 * The total is reduced only when it covers the organization's members, so it never goes
	 * negative: 10 minus 4 gives 6, but with a total of 3 and 4 members it stays at 3.
	 */
	private void removeOrg(int position, Organization organizationBean){
		selectOrg.remove(organizationBean);
		if(selectCount >= organizationBean.getMemberCount())
			selectCount -= organizationBean.getMemberCount();
		if(orgIds != null) orgIds.remove(organizationBean.getId());
	}

	/**
	 * Relies on orgIds being non-null, which initViews ensures, and adds the member count with no
	 * upper bound check.
	 */
	private void addOrg(int position, Organization organizationBean){
		selectOrg.add(organizationBean);
		orgIds.add(organizationBean.getId());
		selectCount += organizationBean.getMemberCount();
	}

	class MyAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return organizationBeanList.size();
		}

		@Override
		public Organization getItem(int position) {
			return organizationBeanList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled, so every listener and label is set again on each call to keep it from
		 * carrying over from an earlier row.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.setting_auth_org_item, parent, false);
				convertView.setTag(new ViewHolder(convertView));
			}
			final Organization organizationBean = getItem(position);
			final ViewHolder holder = (ViewHolder)convertView.getTag();
			if (organizationBean != null){
				if (!TextUtils.isEmpty(organizationBean.getName())){
					holder.itemName.setText(organizationBean.getName());
				}
				holder.itemSubOrg.setOnClickListener(null);
				holder.checkBox.setVisibility(View.VISIBLE);
				// An organization with id "-1" cannot be ticked and shows "-" for its children, so
				// it cannot be opened for a sublevel.
				if (organizationBean.getId().equals("-1")){
					holder.checkBox.setVisibility(View.INVISIBLE);
					holder.itemSubOrg.setText("-");
				} else {
					// childOrgCount is parsed as a decimal integer; a positive value becomes an
					// underlined link to the next level.
					int count = Integer.valueOf(organizationBean.getChildOrgCount());
					if(count > 0){
						holder.itemSubOrg.setText(Html.fromHtml("<u>" + organizationBean.getChildOrgCount()+"</u>"));
						holder.itemSubOrg.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Opens the next level with the current total and ids; its 1102
								// result comes back through onActivityResult under request 1001.
								startActivityForResult(new Intent(context, DistributeSelectCollegeOrgActivity.class)
										.putExtra("roleUserId", roleUserId)
										.putExtra("collegeId", collegeId)
										.putExtra("collegeName", collegeName)
										.putExtra("selectCount", selectCount)
										.putExtra("item", organizationBean)
										.putExtra("ifSelect", holder.checkBox.isChecked())
										.putExtra("organizationId", organizationBean.getId())
										.putExtra("orgIds",orgIds),1001);
							}
						});
					} else {
						holder.itemSubOrg.setText("0");
						holder.itemSubOrg.setOnClickListener(null);
					}
				}
				int empCnt = organizationBean.getEmpCount();
				int stuCnt = organizationBean.getStuCount();
				// Positive employee or student counts become links to the member screens, with
				// memberType 1 for employees and 2 for students.
				if(empCnt > 0){
					holder.itemEmpCnt.setText(Html.fromHtml("<u>" + empCnt + "</u>"));
					holder.itemEmpCnt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent pintent = new Intent(context, DistributeSelectOrgEmpActivity.class);
							pintent.putExtra("roleUserId", roleUserId);
							pintent.putExtra("collegeId", collegeId);
							pintent.putExtra("collegeName", collegeName);
							pintent.putExtra("orgId", organizationBean.getId());
							pintent.putExtra("orgName", organizationBean.getName());
							pintent.putExtra("memberType",1);
							startActivityForResult(pintent,REQUEST_SET_COLLEGE_ORG_USERS);
						}
					});
				} else {
					holder.itemEmpCnt.setText("0");
					holder.itemEmpCnt.setOnClickListener(null);
				}
				if(stuCnt > 0){
					holder.itemStuCnt.setText(Html.fromHtml("<u>" + stuCnt + "</u>"));
					holder.itemStuCnt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent pintent = new Intent(context, DistributeSelectOrgStuActivity.class);
							pintent.putExtra("roleUserId", roleUserId);
							pintent.putExtra("collegeId", collegeId);
							pintent.putExtra("collegeName", collegeName);
							pintent.putExtra("orgId", organizationBean.getId());
							pintent.putExtra("orgName", organizationBean.getName());
							pintent.putExtra("memberType",2);
							startActivityForResult(pintent,REQUEST_SET_COLLEGE_ORG_USERS);
						}
					});
				} else {
					holder.itemStuCnt.setText("0");
					holder.itemStuCnt.setOnClickListener(null);
				}

				// A row is checked only when its id is in orgIds, so ticks made on a child level
				// show here after onActivityResult updates orgIds.
				if(orgIds!=null && orgIds.size()>0) {
					if (orgIds.contains(organizationBean.getId())) {
						holder.checkBox.setChecked(true);
					} else{
						holder.checkBox.setChecked(false);
					}
				}
				// The check box has already changed state when this runs, so isChecked gives the
				// new state to apply.
				holder.checkBox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(holder.checkBox.isChecked()){
							addOrg(position,organizationBean);
						} else {
							removeOrg(position,organizationBean);
						}
					}
				});
			}
			return convertView;
		}

		class ViewHolder{
			@Bind(R.id.check_box)
			CheckBox checkBox;
			@Bind(R.id.item_name)
			TextView itemName;
			@Bind(R.id.item_sub_org)
			TextView itemSubOrg;
			@Bind(R.id.item_emp_count)
			TextView itemEmpCnt;
			@Bind(R.id.item_stu_count)
			TextView itemStuCnt;

			ViewHolder(View view){
				ButterKnife.bind(this, view);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The child's orgIds and count replace ours; held selectOrg entries no longer in orgIds are
		// dropped, and the child's entries are appended and may repeat ones already held.
		if(requestCode == 1001 && resultCode == 1102){
			ArrayList<Organization> datas = (ArrayList<Organization>) data.getSerializableExtra("selectOrg");
			int count = data.getIntExtra("selectCount", 0);
			ArrayList<String> ids = data.getStringArrayListExtra("orgIds");
			if(ids != null){
				orgIds.clear();
				orgIds.addAll(ids);
			}
			selectCount = count;
			// Walking from the end lets selectOrg.remove(i) shift only entries that were already
			// checked.
			for (int i = selectOrg.size() - 1; i >= 0; i--) {
				if (!orgIds.contains(selectOrg.get(i).getId())) selectOrg.remove(i);
			}
			if(datas != null && datas.size() > 0) {
				selectOrg.addAll(datas);
			}
		} else if(requestCode == 1001 && resultCode == 1111){
			setResult(1111);
			finish();
		} else if (requestCode == REQUEST_SET_COLLEGE_ORG_USERS && resultCode == Activity.RESULT_OK){
			setResult(1111);
			finish();
		}
	}
}
