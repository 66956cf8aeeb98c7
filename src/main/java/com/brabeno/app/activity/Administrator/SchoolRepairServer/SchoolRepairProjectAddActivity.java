/*
 * Lets the user pick repair projects grouped by category and returns the checked ones to the
 * calling screen. On the first resume it fetches the categories over HTTP, then sends one request
 * per category and stores each answer in data2 as a map holding the category id, its project list
 * and a parallel boolean array of check states. The left list shows categories with their check
 * states in check1. Choosing a category copies its projects into data3 for the right list and
 * points check2 at that category's stored array, so toggles on the right persist per category.
 * Submitting walks every stored map, collects the checked projects and returns them under result
 * code 1402.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.brabeno.app.adapter.OnAdapterClickListener;
import com.brabeno.app.model.Project;
import com.brabeno.app.model.ProjectCategory;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SchoolRepairProjectAddActivity extends NormalActivity implements
		View.OnClickListener {

	/**
	 * Categories shown in the left list; check1 is indexed in parallel with it.
	 */
	private List<ProjectCategory> data;
	/**
	 * One map per category whose projects have loaded, with entries "key" (category id), "value"
	 * (List<Project>) and "check" (boolean[] of the same length as the list). Maps are added in
	 * the order the responses arrive, not the order of the categories.
	 */
	private List<HashMap<String, Object>> data2;
	/**
	 * Projects shown in the right list, meaning the current category's projects. On submit it is
	 * reused to hold the selected projects that are sent back.
	 */
	private List<Project> data3;

	private ProjectAdapter adapter;
	private ProjectAdapter2 adapter2;
	private ListView listView,listView2;
	private ImageButton right_button;

	/**
	 * Set in onCreate and cleared on the first onResume, so views and network loading are set up
	 * once and not again when the activity comes back to the foreground.
	 */
	private boolean isOnCreate;
	/**
	 * Row of the left list drawn with a white background; -1 means no row is highlighted.
	 */
	private int currentPostiont = -1;
	private boolean[] check1;
	/**
	 * Not owned by the activity. After a category is chosen it is the same array object stored
	 * under "check" in that category's map, so writes through check2 change the stored state.
	 */
	private boolean[] check2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.sr_project_add_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			initTitle();
			initViews();

			getSchoolRepairProjectCategory();

		}
	}

	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		TextView title = (TextView) this.findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		String titile = "选择项目";
		title.setText(titile);
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);

		TextView right_text = (TextView) findViewById(R.id.right_text);
		right_text.setText("提交");
		right_text.setTextColor(Color.WHITE);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);

	}

	private void initViews() {
		data = new ArrayList<ProjectCategory>();
		data2 = new ArrayList<HashMap<String, Object>>();
		data3 = new ArrayList<Project>();

		// Empty arrays are safe because both lists have zero rows until data arrives, so getView
		// never indexes them.
		check1 = new boolean[]{};
		check2 = new boolean[]{};

		listView = (ListView) findViewById(R.id.listView);
		listView2 = (ListView) findViewById(R.id.listView2);
		adapter = new ProjectAdapter(context, data,
				new OnAdapterClickListener() {
					@Override
					public void onClick(Object item, int position, int type) {
						// Type 0 comes from the checkbox image. The adapter has already flipped
						// check1[position], so the new state is read here and copied to every
						// project of the category. If that category's projects have not loaded
						// yet, no map matches and the right list is left as it is.
						if(type == 0){
							// category checkbox toggled: show its projects and apply the state to all of them
							ProjectCategory projectCategory = (ProjectCategory)item;
							for(int i=0;i<data2.size();i++){
								HashMap<String,Object> map = data2.get(i);
								String key  = (String) map.get("key");
								if(key!=null&&key.equals(projectCategory.getId())){
									List<Project> value = (List<Project>) map.get("value");
									if(value!=null){
										data3.clear();
										data3.addAll(value);
										// Points check2 at the stored array before the loop, so
										// the bulk update below also changes the saved state for
										// this category.
										check2 = (boolean[])map.get("check");
										if(check1[position]){
											for(int k=0;k<check2.length;k++){
												check2[k] = true;
											}
										}
										else{
											for(int k=0;k<check2.length;k++){
												check2[k] = false;
											}
										}
										adapter2.notifyDataSetChanged();
									}
									break;
								}
							}
						}
						else if(type == 1){
							// category row clicked: show its projects
							ProjectCategory projectCategory = (ProjectCategory)item;
							// Type 1 comes from a row click. It only switches the right list to
							// this category and keeps the stored check states unchanged.
							for(int i=0;i<data2.size();i++){
								HashMap<String,Object> map = data2.get(i);
								String key  = (String) map.get("key");
								if(key!=null&&key.equals(projectCategory.getId())){
									List<Project> value = (List<Project>) map.get("value");
									if(value!=null){
										data3.clear();
										data3.addAll(value);
										check2 = (boolean[])map.get("check");
										adapter2.notifyDataSetChanged();
									}
									break;
								}
							}
						}
					}
				});
		// The right adapter handles its own clicks in getView and never calls this listener.
		adapter2 = new ProjectAdapter2(context, data3,
				new OnAdapterClickListener() {
					@Override
					public void onClick(Object item, int position, int type) {

					}
				});
		listView.setAdapter(adapter);// 显示listview
		listView2.setAdapter(adapter2);
	}

	@Override
	public void onClick(View v) {
		// Both the left button and title_left_text close the screen without setting a result.
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.title_left_text:
			finish();
			break;
		case R.id.right_text:
			// Clears the displayed list so it can be refilled with the selection across every
			// category, not just the one on screen.
			data3.clear();
			for(int i=0;i<data2.size();i++){
				HashMap<String,Object> map = data2.get(i);
				String key  = (String) map.get("key");
				List<Project> value = (List<Project>) map.get("value");
				if(value!=null){
					// Index k in the check array matches index k in the project list because both
					// come from the same response. For example, projects [p0,p1,p2] with checks
					// [true,false,true] add p0 and p2.
					check2 = (boolean[])map.get("check");
					for(int k=0;k<check2.length;k++){
						if(check2[k]){
							data3.add(value.get(k));
							Logs.log("name="+value.get(k).getName());
						}
					}
				}
			}
			// The list goes back under the key "item" as a Serializable, and the caller is told by
			// result code 1402 rather than RESULT_OK.
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("item", (Serializable) data3);
			intent.putExtras(bundle);
			setResult(1402, intent);
			finish();
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only passes the call to the superclass; this screen starts no activity for a result.
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Adapter for the project list. It reads check states from the outer check2 field, so that
	 * field must have at least data3.size() entries whenever the list is redrawn.
	 */
	public class ProjectAdapter2 extends BaseAdapter {
		private LayoutInflater inflater = null;
		private List<Project> data;
		private OnAdapterClickListener onAdapterClickListener;

		public ProjectAdapter2(Context context, List<Project> arrayList,
							   OnAdapterClickListener onAdapterClickListener) {
			inflater = LayoutInflater.from(context);
			this.data = arrayList;
			this.onAdapterClickListener = onAdapterClickListener;

		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Project getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}


		/**
		 * Views are reused through the ViewHolder tag. The click listener is attached again on
		 * each bind because a recycled view may now show a different position.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.sr_project_add_list_item,
						null);
				holder.tv = (TextView) convertView.findViewById(R.id.tv);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (getItem(position) != null && getItem(position).getName() != null) {
				holder.tv.setText(getItem(position).getName());
			} else {
				holder.tv.setText("");
			}
			// Safe as long as data3 and check2 are assigned from the same map, which every caller
			// that refills data3 for display does.
			if(check2[position]){
				holder.img.setImageResource(R.drawable.check_box_checked);
			}
			else{
				holder.img.setImageResource(R.drawable.check_box_unchecked);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flips the shared array in place, so the change is kept in data2 and seen
					// again when this category is chosen later.
					check2[position] = !check2[position];
					adapter2.notifyDataSetChanged();
				}
			});

			return convertView;
		}

		class ViewHolder {
			public TextView tv;
			public ImageView img;
		}
	}

	/**
	 * Adapter for the category list. The checkbox image and the rest of the row have separate
	 * click handlers, which report type 0 and type 1 to the listener.
	 */
	public class ProjectAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private List<ProjectCategory> data;
		private OnAdapterClickListener onAdapterClickListener;

		public ProjectAdapter(Context context, List<ProjectCategory> arrayList,
										 OnAdapterClickListener onAdapterClickListener) {
			inflater = LayoutInflater.from(context);
			this.data = arrayList;
			this.onAdapterClickListener = onAdapterClickListener;

		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public ProjectCategory getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}


		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.sr_project_add_list_item,
						null);
				holder.tv = (TextView) convertView.findViewById(R.id.tv);
				holder.img = (ImageView) convertView.findViewById(R.id.img);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (getItem(position) != null && getItem(position).getName() != null) {
				holder.tv.setText(getItem(position).getName());
			} else {
				holder.tv.setText("");
			}

			if(check1[position]){
				holder.img.setImageResource(R.drawable.check_box_checked);
			}
			else{
				holder.img.setImageResource(R.drawable.check_box_unchecked);
			}
			holder.img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles before calling the listener, so the listener sees the new state.
					check1[position] = !check1[position];
					adapter.notifyDataSetChanged();

					onAdapterClickListener.onClick(getItem(position), position, 0);

				}
			});

			// Reset on every bind because recycled views keep the background from their previous
			// row.
			if(currentPostiont==position){
				convertView.setBackgroundColor(Color.WHITE);
			}
			else{
				convertView.setBackgroundColor(Color.TRANSPARENT);
			}

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener fills the right list before the highlight moves; redrawing the
					// whole list clears the old white row.
					onAdapterClickListener.onClick(getItem(position), position, 1);
					currentPostiont = position;
					adapter.notifyDataSetChanged();
				}
			});

			return convertView;
		}

		class ViewHolder {
			public TextView tv;
			public ImageView img;
		}
	}

	/**
	 * Loads the project categories, then the projects of each category.
	 * */
	private void getSchoolRepairProjectCategory() {
		// The progress indicator started here is stopped on every failure path below, or by the
		// last per-category response.
		showProcess();

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET,
				"http://service.example:8080/api/app/repair/setting/project/category/get",
				params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject obj = new JSONObject(result);
							// The server reports success in the JSON "code" field; anything other
							// than 200 shows the code and message and stops loading.
							if(obj.getInt("code") == 200){
								if(obj.has("body")) {
									List<ProjectCategory> data1 = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), ProjectCategory.class);
									if(data1!=null&&data1.size()!=0){
										data.clear();
										data.addAll(data1);

										// A new all-false array sized to the loaded categories, so
										// every category starts unchecked.
										check1 = new boolean[data.size()];

										adapter.notifyDataSetChanged();

										// The counter is set before any project request is sent.
										// For example, 3 categories give count 3, and the third
										// response to return, whatever its outcome, brings it to 0
										// and hides the progress indicator.
										count = data.size();
										for(int i=0;i<data1.size();i++){
											ProjectCategory item = data1.get(i);
											getSchoolRepairProject(item.getId());
										}
									}
									else{
										ToastUtil.showL(context, "没有数据");
										stopProcess();
									}
								}
								else{
									ToastUtil.showL(context, "未获取维修项目：no value for body");
									stopProcess();
								}
							}
							else{
								stopProcess();
								ToastUtil.showL(context, "未获取维修项目：" + obj.getInt("code") + "==" + obj.getString("message"));
							}
						} catch (Exception e) {
							ToastUtil.showL(context, "未获取维修项目：" + e.getMessage());
							stopProcess();
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						ToastUtil.showL(context, "未获取维修项目：" + s);
						stopProcess();
					}
				});
	}
	// number of category project requests still pending
	int count = 0;
	/**
	 * Loads the projects of one category and stores them with their check states.
	 * */
	private void getSchoolRepairProject(final String categoryId) {
		// Sends the same user and college parameters as the category request, plus the category
		// id.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("categoryId", categoryId);

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET,
				"http://service.example:8080/api/app/repair/setting/project/get",
				params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject obj = new JSONObject(result);
							if(obj.getInt("code") == 200){
								if(obj.has("body")) {
									List<Project> data1 = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), Project.class);
									if(data1!=null&&data1.size()>=0){
										// An empty project list still gets a map with a
										// zero-length check array, so choosing that category shows
										// an empty right list.
										HashMap<String,Object> map = new HashMap<String, Object>();
										map.put("key", categoryId);
										map.put("value", data1);

										// Each category gets its own check array, all false at
										// first; check2 later points at it when the category is
										// chosen.
										boolean[] check2 = new boolean[data1.size()];
										map.put("check", check2);

										data2.add(map);

										// Every outcome of this request, including errors and
										// failures below, lowers the counter once, so the progress
										// indicator stops exactly when the last of the category
										// requests has answered.
										count--;
										if(count==0){
											stopProcess();
										}
									}
									else{
										if(--count==0) stopProcess();
									}
								}
								else{
									ToastUtil.showL(context, "未获取维修项目：no value for body");
									if(--count==0) stopProcess();
								}
							}
							else{
								ToastUtil.showL(context, "未获取维修项目：" + obj.getInt("code") + "==" + obj.getString("message"));
								if(--count==0) stopProcess();
							}
						} catch (Exception e) {
							ToastUtil.showL(context, "未获取维修项目：" + e.getMessage());
							if(--count==0) stopProcess();
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						ToastUtil.showL(context, "未获取维修项目：" + s);
						if(--count==0) stopProcess();
					}
				});
	}
}
