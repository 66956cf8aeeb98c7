/*
 * Shows a pull-to-refresh, load-more list of the current user's own posted Beauty entries,
 * filtered by the sex value passed in the hosting activity's intent, and opens a detail screen
 * when a row is tapped. onCreateView wires up the list, adapter and click listener, then fetches
 * the first page; onRefresh repeats that fetch, and onLoadMore asks for the entries after the id
 * of the last item held. Both fetch paths send the same GET query with the stored user id, token
 * id and sex. The first-page path replaces the contents of the shared arrayList, while the
 * load-more path appends to it. The adapter holds that same list object, so calling
 * notifyDataSetChanged after each change is what redraws the rows.
 */
package com.brabeno.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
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
import com.brabeno.app.activity.CustomImageShowDetailActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.Beauty;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolBeautyMyListFrament extends BaseFragment implements XSwipeMenuListView.IXListViewListener{
	private View view;
	public static final int INDEX = 10901;
	private XSwipeMenuListView customListView = null; // 自定义列表
	private StaggeredAdapter mAdapter = null; // 自定义Adapter
	/**
	 * The adapter keeps a reference to this exact list, so it is changed in place with clear and
	 * addAll and never reassigned; a new list here would leave the adapter showing the old one.
	 */
	private List<Beauty> arrayList = new ArrayList<Beauty>(); // 存放来自网络的列表数据
	/**
	 * Read once in onCreateView from the activity's intent extras and sent as the sex query
	 * parameter on every request.
	 */
	private String sex;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.my_school_beauty_info, container, false);
			sex=getActivity().getIntent().getExtras().getString("sex");
			Button btnBack = (Button) view.findViewById(R.id.back);
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
			customListView = (XSwipeMenuListView) view.findViewById(R.id.list);
			// Enabling pull-load lets the list call onLoadMore, and setXListViewListener sends
			// both the refresh and load-more gestures to this fragment.
			customListView.setPullLoadEnable(true);
			customListView.setXListViewListener(this);

			// Built around arrayList itself, so later changes to that list become visible to the
			// adapter after notifyDataSetChanged.
			mAdapter = new StaggeredAdapter(getActivity(), arrayList);
			customListView.setOnItemClickListener(itemClickListener);
			customListView.setAdapter(mAdapter);

			// The first page is fetched each time the view is created.
			requestDatas("http://social.campus.example:8080/api/social/beauty/getByUserId");
			return view;
		}
	
	
	/**
	 * 发起HTTP请求获取我发布的列表（第一页）
	 * 
	 * @param url
	 *            请求地址
	 */
	private void requestDatas(String url) {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		if (checkUserState()) {
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO
					.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
					.getTokenId());
			params.addQueryStringParameter("sex", sex);
		} else {
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}
		params.setHeader("Content-Type", "application/json");
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Called before parsing, so it still runs when the body turns out not to be valid
				// JSON.
				stopProcess();
				Log.d("Info", "responseInfo.result" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
					// Only code 200 counts as success. optInt returns 0 when the code is missing,
					// so such a reply falls into the toast branch as "0 " plus the message.
					if (obj.optInt("code") == 200) {
						// getJSONArray throws when body is absent or is not an array; the catch
						// below then leaves the current list untouched.
						JSONArray body = obj.getJSONArray("body");
						List<Beauty> list = JSONBuilder.getBuilder()
								.jsonToObjects(body.toString(),
										Beauty.class);
						// Clearing comes before the null and size check, so an empty result
						// empties the screen: with 8 rows shown and 0 returned, 0 rows remain.
						arrayList.clear();
						if (list != null && list.size() > 0) {
							arrayList.addAll(list);
						}
						mAdapter.notifyDataSetChanged();
					} else {
						showCustomToast(obj.optInt("code") + " "+ obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("获取我的发布失败");
			}
		});
	}
	
	/**
	 * 发起HTTP请求加载更多我发布的数据
	 * 
	 * @param lastId
	 *            当前列表最后一条的id
	 */
	private void getMoreData(String lastId) {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		if (checkUserState()) {
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO
					.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
					.getTokenId());
			params.addQueryStringParameter("sex", sex);
			// Only the load-more request carries lastId, which is the id of the last entry already
			// shown.
			params.addQueryStringParameter("lastId", lastId);
		} else {
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}
		params.setHeader("Content-Type", "application/json");
		http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/social/beauty/getByUserId", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						Log.d("Info", "responseInfo.result"
								+ responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("Info",
									"code" + String.valueOf(obj.optInt("code")));
							if (obj.optInt("code") == 200) {
								JSONArray body = obj.getJSONArray("body");
								List<Beauty> morelist = JSONBuilder
										.getBuilder().jsonToObjects(
												body.toString(),
												Beauty.class);
								// An empty or null page means the end has been reached: nothing is
								// appended, and a toast replaces the redraw.
								if (morelist != null && morelist.size() > 0) {
									arrayList.addAll(morelist);
									mAdapter.notifyDataSetChanged();
								} else {
									showCustomToast("没有更多数据了");
								}
							} else {
								showCustomToast(obj.optInt("code") + " "
										+ obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("获取我的发布失败");
					}
				});
	}
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(getActivity())) {
			requestDatas("http://social.campus.example:8080/api/social/beauty/getByUserId");
			// The time is stamped when the request is sent, in month-day hour:minute:second form,
			// not when the reply arrives.
			customListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
			.format(new Date()));
		} else {
			showCustomToast("请连接网络");
		}
		// send returns before the reply comes back, so the refresh header is hidden right away,
		// and the callback fills in the rows later.
		customListView.stopRefresh();
	}
	
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			Beauty beauty = (Beauty) parent.getItemAtPosition(position);
			Intent intent = new Intent(getActivity(), CustomImageShowDetailActivity.class);
			// Putting the Beauty into the intent compiles only because the type is Serializable or
			// Parcelable.
			intent.putExtra("beauty", beauty);
			intent.putExtra("ImageConstants", 501);
			getActivity().startActivity(intent);
		}
	};

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(getActivity())) {
			// A last id can only be taken from a non-empty list. For example, with 10 items held,
			// the id at index 9 is sent.
			if (arrayList != null && arrayList.size() > 0) {
				String lastid = arrayList.get(arrayList.size() - 1).getId();
				getMoreData(lastid);
			} else {
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("请连接网络");
		}
		// As in onRefresh, the footer is reset at once while the request is still running.
		customListView.stopLoadMore();
	}

	
	
	class StaggeredAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		/**
		 * This is the same object as the fragment's arrayList, under the same name.
		 */
		List<Beauty> arrayList;

		public StaggeredAdapter(Context context,
				List<Beauty> arrayList) {
			inflater = LayoutInflater.from(context);
			this.arrayList = arrayList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Beauty beauty = arrayList.get(position);
			// New rows are inflated and given a ViewHolder in their tag, while recycled rows reuse
			// that holder, so findViewById runs once per inflated row.
			if (null == convertView) {
				convertView = inflater.inflate(
						R.layout.school_beauty_item, null);
				ViewHolder holder = new ViewHolder();
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.news_pic);
				holder.contentView = (TextView) convertView
						.findViewById(R.id.news_title);
				holder.from_school = (TextView) convertView.findViewById(R.id.from_school);
				holder.zan_num= (TextView) convertView.findViewById(R.id.zan_num);
				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.contentView.setText(beauty.getName());
			holder.zan_num.setText(String.valueOf(beauty
					.getLikeCount()));
			// Only the small version of the first image is loaded, and the loader call is skipped
			// when there are no images.
			if (beauty.getImage() != null&& beauty.getImage().length > 0) {
				ImageLoader.getInstance().displayImage(
						beauty.getImage()[0].getSmall().getUrl(),
						holder.imageView, App.getImageLoaderDisplayOpition());
			}
			// A college id of "0" gets empty text. The text is set in both branches because a
			// recycled row could otherwise keep another entry's school.
			if (!beauty.getCollegeId().equals("0")) {
				holder.from_school.setText("来自["+SelectCollegeActivity.getCollegeNameById(getActivity(), beauty.getCollegeId())+"]");
			}else{
				holder.from_school.setText("");
			}
			return convertView;
		}

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id, so ids change whenever the list is cleared or
			// reordered.
			return position;
		}

		/**
		 * Caches the child views of one row, and is attached to it through setTag.
		 */
		class ViewHolder {
			ImageView imageView;
			TextView contentView;
			TextView zan_num;
			TextView cai_num;
			TextView pinglun_num;
			TextView from_school;
		}

	}
}
