/*
 * Shows the colleges returned by one paged GET request as a list of badge images and names, and
 * opens AddCollegeActivity for the tapped row. onCreate binds the adapter to the colleges list and
 * then calls getData. The callback in getData refills that same list in place and notifies the
 * adapter. The click handler copies every college's name and id into parallel arrays and passes
 * them with the tapped position, so the next screen receives the whole list.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高校信息列表，点击编辑该校信息
 */
public class CollegeActivity extends NormalActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	private TextView emptyTxt;
	private CollegeAdapter adapter;
	/**
	 * Shared with CollegeAdapter by reference. It must be cleared and refilled in place, not
	 * replaced, or the adapter keeps showing the old list.
	 */
	private List<College> colleges = new ArrayList<College>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_college);

		setTitle("高校信息");
		listView = (ListView) findViewById(R.id.list_view);
		emptyTxt = (TextView) findViewById(R.id.tv_empty);
		adapter = new CollegeAdapter(this, colleges);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		getData();
	}

	/**
	 * 获取列表数据
	 */
	private void getData() {
		// Without a connection only a toast is shown: the list stays as it was and no progress
		// indicator starts.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络不可用，请检查网络");
			return;
		}
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// Only page 1 is requested.
		params.addQueryStringParameter("curPage", "1");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/college/getPage", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Stopped first, so the indicator goes away on every outcome, including a
						// JSON parse error below.
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
								JSONArray array = obj.optJSONArray("body");
								// Accepts either a body that is itself an array or a body object
								// holding the array under "list". Any other shape leaves array
								// null and produces an empty list.
								if (array == null && obj.optJSONObject("body") != null) {
									array = obj.optJSONObject("body").optJSONArray("list");
								}
								// Cleared only on code 200, so a server error keeps the previous
								// rows on screen.
								colleges.clear();
								if (array != null) {
									colleges.addAll(JSONBuilder.getBuilder().jsonToObjects(array.toString(), College.class));
								}
								adapter.notifyDataSetChanged();
								emptyTxt.setVisibility(colleges.isEmpty() ? View.VISIBLE : View.GONE);
							} else {
								// Any code other than 200, including a missing code that optInt
								// reads as 0, shows the code followed by the server message.
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("加载失败：" + msg);
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// names and ids are parallel arrays in list order, so position indexes the tapped college
		// in both.
		String[] names = new String[colleges.size()];
		String[] ids = new String[colleges.size()];
		for (int i = 0; i < colleges.size(); i++) {
			names[i] = colleges.get(i).getXxmc();
			ids[i] = colleges.get(i).getId();
		}
		startActivity(new Intent(this, AddCollegeActivity.class).putExtra("names", names).putExtra("ids", ids).putExtra("pos", position));
	}

	/**
	 * 学校列表适配器
	 */
	class CollegeAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<College> adapterList;

		CollegeAdapter(Context context, List<College> list) {
			inflater = LayoutInflater.from(context);
			// Keeps the activity's list object itself, so notifyDataSetChanged reflects the
			// changes getData makes.
			adapterList = list;
		}

		@Override
		public int getCount() {
			return adapterList.size();
		}

		@Override
		public College getItem(int position) {
			return adapterList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when no recycled view is given. Because views are reused
			// across positions, every field below is set on each call.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_college_with_roleusername_and_count, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.collegelist_item_name);
			CircleImageView icon = (CircleImageView) convertView.findViewById(R.id.collegelist_item_image);
			icon.setVisibility(View.VISIBLE);
			// A null or empty badge URL shows the default_pic placeholder from App's shared
			// options.
			ImageLoader.getInstance().displayImage(adapterList.get(position).getBadge(), icon,
					App.getImageLoaderDisplayOpition());
			tv.setText(adapterList.get(position).getXxmc());
			return convertView;
		}
	}
}
