/*
 * Lets the user browse an organization tree one level at a time and return one chosen organization
 * to the calling screen. Launch extras set the college, the starting parent, an organization that
 * may not be chosen, a row position to echo back, and whether only departments are accepted or a
 * flat all-faculty view is shown. getData fetches one level from the server into the list that
 * OrgListAdapter renders. Tapping a row's child count drills down by appending its id to pathStr,
 * while the back button and back key walk pathStr upward through turnback until the root, where
 * the activity closes. Tapping a row itself returns it through setResult.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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

public class OrgSelectActivity extends NormalActivity implements
		View.OnClickListener {
	private ImageButton back_btn;
	private ListView listView;
	private OrgListAdapter adapter;
	private LinearLayout linearLayout1;
	private LinearLayout linearLayout2;

	/**
	 * This one list instance is shared with OrgListAdapter; getData clears and refills it in
	 * place, so the adapter only sees new data as long as this reference is kept.
	 */
	private List<Organization> list = new ArrayList<Organization>();

	private String collegeId = null;
	private String parentId = "";
	private String oldOrgId = "";
	/**
	 * Slash-separated trail of drilled-into organization ids rooted at "/0"; after drilling into
	 * 12 and then 34 it reads "/0/12/34", and turnback pops the last segment.
	 */
	private String pathStr = "/0";
	/**
	 * Row position passed in by the caller and returned unchanged in the result intent; -1 when
	 * none was given.
	 */
	private int itemPosition = -1;
	private boolean isFilter = false;//是否进行院系筛选
	private boolean isAllFaculty = false;//是否为全学校学院筛选

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_org_select);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		collegeId = getIntent().getStringExtra("collegeId");
		parentId = getIntent().getStringExtra("parentId");
		oldOrgId = getIntent().getStringExtra("currentOrgId");
		itemPosition = getIntent().getIntExtra("position", -1);
		isFilter = getIntent().getBooleanExtra("isFilter", false);
		isAllFaculty=getIntent().getBooleanExtra("isAllFaculty",false);

		// Every request sends collegeId, so the screen is closed before any views are built when
		// it is missing or empty.
		if (collegeId == null || "".equals(collegeId)) {
			showCustomToast("参数传递错误");
			finish();
		} else {
			initViews();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the level named by parentId on every resume, including the first, independent of
		// where pathStr currently points.
		getData(parentId);
	}

	private void initViews() {
		linearLayout1= (LinearLayout) findViewById(R.id.linearLayout1);
		linearLayout2= (LinearLayout) findViewById(R.id.linearLayout2);

		// In all-faculty mode the alternate header is shown instead of the default one; the
		// adapter reads the same flag to pick its row layout.
		if(isAllFaculty){
			linearLayout1.setVisibility(View.GONE);
			linearLayout2.setVisibility(View.VISIBLE);
		}

		back_btn=(ImageButton) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.org_listView);
		adapter = new OrgListAdapter(context, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Organization obj = (Organization) parent
						.getItemAtPosition(position);
				// The caller's current organization cannot be picked again; this check is skipped
				// when no current id was passed.
				if (oldOrgId != null && !"".equals(oldOrgId)
						&& obj.getId().equals(oldOrgId)) {
					showCustomToast("不能设置为原机构");
				} else {
					// In filter mode only departments are returned; otherwise any row is. Both
					// paths put orgId, orgName, the echoed position and the serialized
					// Organization under "item".
					if (isFilter) {
						if (obj.isDepartment()) {
							Intent doneintent = new Intent();
							doneintent.putExtra("orgId", obj.getId());
							doneintent.putExtra("orgName", obj.getName());
							doneintent.putExtra("position", itemPosition);
							Bundle bundle = new Bundle();
							bundle.putSerializable("item", obj);
							doneintent.putExtras(bundle);
							setResult(RESULT_OK, doneintent);
							finish();
						} else {
							showCustomToast("该机构不是院系");
						}
					} else {
						Intent doneintent = new Intent();
						doneintent.putExtra("orgId", obj.getId());
						doneintent.putExtra("orgName", obj.getName());
						doneintent.putExtra("position", itemPosition);
						Bundle bundle = new Bundle();
						bundle.putSerializable("item", obj);
						doneintent.putExtras(bundle);
						setResult(RESULT_OK, doneintent);
						finish();
					}
				}
			}
		});
	}

	/**
	 * A null or empty id loads the top level: the department list in all-faculty mode, otherwise
	 * the college's organizations. Any other id loads that organization's children. Without a
	 * network connection only a toast is shown and the list stays as it was.
	 */
	private void getData(String organizationId) {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String url = "";
			if (organizationId == null || "".equals(organizationId)) {
				if(isAllFaculty){
					url="http://social.example:8080/api/app/orgMember/getDepartment";
				}else{
					url = "http://social.example:8080/api/app/orgMember/getOrganizationByCollege";
				}
			} else {
				params.addQueryStringParameter("organizationId",
						organizationId);
				url = "http://social.example:8080/api/app/orgMember/getNextOrganization";
			}
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());

			http.send(HttpRequest.HttpMethod.GET, url, params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String str = responseInfo.result.toString();
							JSONObject obj = null;
							try {
								obj = new JSONObject(str);
								// Code 200 means "body" holds an array of organizations; any other
								// code is shown to the user together with the server message.
								if (obj.optInt("code") == 200) {
									JSONArray jsonArray = obj.getJSONArray("body");
									Log.i("info", "list->" + jsonArray.toString());
									List<Organization> tmplist = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Organization.class);
									stopProcess();
									list.clear();
									// The list is cleared even when the new level is empty, so an
									// empty response shows an empty list; entries whose id is "-1"
									// are left out.
									if (tmplist != null && tmplist.size() > 0) {
										for (Organization tmp : tmplist) {
											if (!tmp.getId().equals("-1")) {
												list.add(tmp);
											}
										}
									}
									adapter.notifyDataSetChanged();
								} else {
									stopProcess();
									showCustomToast(obj.optInt("code") + " "
											+ obj.optString("message"));
								}
							} catch (JSONException e) {
								// The progress indicator is stopped on parse failure as well, and
								// the previous list stays on screen.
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
		} else {
			showCustomToast("网络未连接");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_btn:
				turnback();
				break;
			default:
				break;
		}

	}

	public void turnback() {
		// Walks one level up. For "/0/12/34" it becomes "/0/12" and loads children of 12; for
		// "/0/12" it becomes "/0" and loads the top level; at "/0" (length 2) the activity
		// finishes.
		if (pathStr.length() > 3) {
			pathStr = pathStr.substring(0, pathStr.lastIndexOf("/"));
			if (pathStr.equals("/0"))
				getData("");
			else {
				String orgid = pathStr.substring(pathStr.lastIndexOf("/") + 1);
				getData(orgid);
			}
		} else
			finish();
		Log.i("info", "pathstr=" + pathStr);
	}

	// 点击手机自带的返回键时，先回退一级机构层级
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so that it climbs the tree like the back button instead of
		// closing the screen at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			turnback();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Renders the activity's shared organization list; the row layout and the holder fields that
	 * get filled depend on the enclosing activity's isAllFaculty flag.
	 */
	class OrgListAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private List<Organization> list = null;
		private Context context;

		public OrgListAdapter(Context context, List<Organization> list) {
			this.inflater = LayoutInflater.from(context);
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
			ViewHolder vh;
			// Only the holder fields for the current mode are looked up; because isAllFaculty is
			// fixed at launch, recycled rows always carry the matching fields.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = inflater.inflate(R.layout.org_select_list_item, parent, false);
				LinearLayout item_layout1= (LinearLayout) convertView.findViewById(R.id.item_layout1);
				LinearLayout item_layout2= (LinearLayout) convertView.findViewById(R.id.item_layout2);
				if(isAllFaculty){
					item_layout1.setVisibility(View.GONE);
					item_layout2.setVisibility(View.VISIBLE);
					vh.item_name= (TextView) convertView.findViewById(R.id.item_name);
					vh.item_user_name= (TextView) convertView.findViewById(R.id.item_user_name);
					vh.item_user_count= (TextView) convertView.findViewById(R.id.item_user_count);
				}else{
					vh.org = (TextView) convertView.findViewById(R.id.item_org);
					vh.subOrg = (TextView) convertView.findViewById(R.id.item_sub_org);
				}
				vh.facultyIco = (ImageView) convertView.findViewById(R.id.isfaculty);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			if(isAllFaculty){
				final Organization org = list.get(position);
				String item_name=org.getName()==null?"":org.getName();
				String item_user_name=org.getEmployeeName()==null?"":org.getEmployeeName();
				int item_user_count=org.getMemberCount();
				vh.item_name.setText(item_name);
				vh.item_user_name.setText(item_user_name);
				vh.item_user_count.setText(""+item_user_count);
			}else{
				vh.org.setTag(position);
				final Organization org = list.get(position);
				vh.org.setText(org.getName());
				// The department icon is toggled only in filter mode; in other modes it keeps the
				// visibility set by the layout.
				if (isFilter) {
					if (org.isDepartment()) {
						vh.facultyIco.setVisibility(View.VISIBLE);
					} else {
						vh.facultyIco.setVisibility(View.GONE);
					}
				}
				// The child count is underlined and has its own click listener, separate from the
				// row click that selects the organization.
				vh.subOrg.setText(Html.fromHtml("<u>"
						+ org.getChildOrgCount() + "</u>"));
				vh.subOrg
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (oldOrgId != null
										&& !"".equals(oldOrgId)
										&& org.getId().equals(oldOrgId)) {
									showCustomToast("不能设置为原机构的子机构");
								} else {
									// A null count is treated as having children; a count of "0"
									// shows a toast, while "3" drills down.
									if (org.getChildOrgCount() == null
											|| Integer.parseInt(org
											.getChildOrgCount()) > 0) {
										// The id is pushed before loading so that turnback can pop
										// back to the level that is currently shown.
										pathStr += "/" + org.getId();
										Log.i("info", "+ pathstr=" + pathStr);
										getData(org.getId());
									} else {
										showCustomToast("无子机构");
									}
								}
							}
						});
			}
			return convertView;
		}

		class ViewHolder {
			public TextView org,subOrg,item_name,item_user_name,item_user_count;
			public ImageView facultyIco;
		}

	}
}
