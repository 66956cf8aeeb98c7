/*
 * Shows a searchable, paged list of lost-and-found posts fetched from a server, with
 * pull-to-refresh and load-more. onCreateView builds the list, makes every edit of the search box
 * restart at page 1, and requests the first page. onRefresh and onLoadMore call getDatas with the
 * current search text. The asynchronous response replaces mlist on a refresh or appends to it
 * otherwise, then redraws the adapter, which renders each LostBean and opens a detail screen on
 * tap. The refresh and load-more flags, the page counters and requestSeq are state shared between
 * the list callbacks and those responses, and a static handler lets other code trigger a refresh.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.brabeno.app.activity.Lost.Activity_swzl_xiangqing;
import com.brabeno.app.activity.Lost.LostBean;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Fragment_shiwu extends BaseFragment implements
		XSwipeMenuListView.IXListViewListener {

	private static final String TAG = "Fragment_shiwu";
	View view;
	Adapter_swzl adapter;
	XSwipeMenuListView mlistview;
	EditText sousuo;
	/**
	 * Backing list for Adapter_swzl; it is only changed inside response callbacks, each change
	 * followed by notifyDataSetChanged.
	 */
	List<LostBean> mlist = new ArrayList<LostBean>();
	List<LostBean> mlist_xinzeng = new ArrayList<LostBean>();
	LayoutInflater inflater1;
	ImageView shiwuzhaoling_xinzeng;
	/**
	 * Overwritten by the server's curPage on a successful response and decremented again when a
	 * load-more request fails, so it tracks the last page actually shown.
	 */
	private int currentPage = 1;
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	private int totalPage = 1;
	/**
	 * Incremented only for page-1 requests; a response whose captured sequence no longer matches
	 * is dropped, so only the newest search or refresh fills the list.
	 */
	private int requestSeq = 0;
	/**
	 * Static so getHandler can reach it; it is set in onCreateView and nulled in onDestroy, so
	 * callers get null outside that window.
	 */
	static ShiwuzhaolingHand hand;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.listview, container, false);
		hand = new ShiwuzhaolingHand();
		init();
		adapter = new Adapter_swzl();
		inflater1 = LayoutInflater.from(getActivity());
		mlistview.setAdapter(adapter);
		// 键盘搜索监听
		sousuo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit resets to page 1 and marks a refresh, so the response clears mlist
				// before adding the new results instead of appending to the old ones.
				currentPage = 1;
				isRefresh = true;
				if (s.length() > 0)
					getDatas(s.toString(), currentPage);
				else
					getDatas("", currentPage);
			}
		});

		// The first load leaves isRefresh false, so its results are appended to the still-empty
		// mlist.
		getDatas("", currentPage);
		return view;
	}

	/**
	 * Must run after view is inflated, because every lookup goes through view.
	 */
	public void init() {
		sousuo = (EditText) view.findViewById(R.id.sousuo);
		mlistview = (XSwipeMenuListView) view
				.findViewById(R.id.shiwuzhaolinglist);
		mlistview.setPullRefreshEnable(true);
		mlistview.setPullLoadEnable(true);
		mlistview.setXListViewListener(this);
		sousuo = (EditText) view.findViewById(R.id.sousuo);
		shiwuzhaoling_xinzeng = (ImageView) view
				.findViewById(R.id.shiwuzhaoling_xinzeng);
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		currentPage = 1;
		String search = sousuo.getText().toString();
		if (search == null) {
			search = "";
		}
		getDatas(search, currentPage);

	}

	@Override
	public void onLoadMore() {
		isLoadMore = true;
		// Example: with currentPage 3 and totalPage 3, the page becomes 4, exceeds 3, is put back
		// to 3, and no request is sent.
		currentPage++;
		if (currentPage > totalPage) {
			showCustomToast("没有更多数据了");
			currentPage--;
			isLoadMore = false;
			mlistview.stopLoadMore();
		} else {
			String search = sousuo.getText().toString();
			if (search == null) {
				search = "";
			}
			getDatas(search, currentPage);
		}

	}

	/**
	 * Without a connection no request is made and the refresh or load-more flags are reset at once.
	 */
	public void getDatas(String search, int page) {
		if (NetworkState.hasInternet(getActivity())) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			String url = "http://social.example:8080/api/app/losts/getPage";
			// userId is sent only when checkUserState passes; otherwise the query has no user
			// filter.
			if (checkUserState()) {
				params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());

			}
			// A null or empty indexCollegeId falls back to the logged-in user's college, so a
			// collegeId is always sent.
			if (AppConstants.indexCollegeId == null
					|| AppConstants.indexCollegeId.equals("")) {
				params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());

			} else {
				params.addQueryStringParameter("collegeId",
						AppConstants.indexCollegeId);

			}
			if (search != null && !"".equals(search)) {
				params.addQueryStringParameter("lostName", search);

			}
			params.addQueryStringParameter("type","0");
			params.addQueryStringParameter("curPage", "" + page);
			LogForYJP.i(TAG, "getDatas: " + url);
			LogForYJP.log(params);
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			// Example: typing "a" then "ab" sends two page-1 requests with seq 1 and 2; if the
			// reply for "a" arrives last it sees 1 != 2 and is ignored. Load-more reuses the
			// current seq, so a newer search also discards a pending later page.
			final int seq = page == 1 ? ++requestSeq : requestSeq;
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							// Runs before the sequence check, so even a discarded stale reply
							// hides the progress indicator.
							stopProcess();
							if (seq != requestSeq)
								return;
							String result = responseInfo.result.toString();
							LogForYJP.i(TAG, "onSuccess: " + result);
							try {
								JSONObject object = new JSONObject(result);
								if (object.optInt("code") == 200
										&& object.has("body")) {
									JSONObject obj = object
											.getJSONObject("body");
									// The server's page numbers replace the local ones, keeping
									// onLoadMore's bound check in step with what was returned.
									currentPage = obj.getInt("curPage");
									totalPage = obj.getInt("totalPage");
									List<LostBean> mlist_xinzeng = JSONBuilder
											.getBuilder()
											.jsonToObjects(
													obj.get("list")
															.toString(),
													LostBean.class);
									// Clearing only on refresh is what separates replacing the
									// list from appending a later page.
									if (isRefresh == true) {
										isRefresh = false;
										mlistview.stopRefresh();
										mlist.clear();
									}

									if (isLoadMore == true) {
										isLoadMore = false;
										mlistview.stopLoadMore();
									}

									// An empty or null page adds nothing to mlist.
									if (mlist_xinzeng != null
											&& mlist_xinzeng.size() > 0) {
										mlist.addAll(mlist_xinzeng);
									}
									adapter.notifyDataSetChanged();

								} else {
									// A non-200 code or a missing body clears the list on a
									// refresh and undoes the page increment on a load-more.
									if (isRefresh == true) {
										isRefresh = false;
										mlistview.stopRefresh();
										mlist.clear();
										adapter.notifyDataSetChanged();
									}
									if (isLoadMore == true) {
										isLoadMore = false;
										mlistview.stopLoadMore();
										currentPage--;
									}
									showCustomToast("获取数据失败,"
											+ object.optInt("code") + ":"
											+ object.getString("message"));
								}
							} catch (Exception e) {
								// Reached when the reply is not valid JSON or lacks curPage,
								// totalPage or list; the same clear and rollback as the error-code
								// branch apply.
								e.printStackTrace();
								stopProcess();
								e.printStackTrace();
								if (isRefresh == true) {
									isRefresh = false;
									mlistview.stopRefresh();
									mlist.clear();
									adapter.notifyDataSetChanged();
								}
								if (isLoadMore == true) {
									isLoadMore = false;
									mlistview.stopLoadMore();
									currentPage--;
								}
								showCustomToast("获取数据失败," + e.getMessage());
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							// Unlike the error-code branch, a failed refresh here stops the
							// spinner but keeps the current items in mlist.
							if (seq != requestSeq)
								return;
							showCustomToast("获取数据失败," + e.getMessage());
							if (isRefresh == true) {
								isRefresh = false;
								mlistview.stopRefresh();
							}
							if (isLoadMore == true) {
								isLoadMore = false;
								mlistview.stopLoadMore();
								currentPage--;
							}
						}
					});

		} else {
			stopProcess();
			if (isRefresh == true) {
				isRefresh = false;
				mlistview.stopRefresh();
			}
			if (isLoadMore == true) {
				isLoadMore = false;
				mlistview.stopLoadMore();
				currentPage--;
			}

			showCustomToast("网络未连接");
		}
	}

	class Adapter_swzl extends BaseAdapter {

		public Adapter_swzl() {
		}

		@Override
		public int getCount() {
			return mlist !=null?mlist.size():0;
		}

		@Override
		public Object getItem(int position) {
			return mlist!=null?mlist.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Rows are recycled, so every field, visibility and listener below is set again each
			// time to overwrite values left from a previous item.
			if (convertView == null) {
				convertView = inflater1.inflate(
						R.layout.avtivity_awzl_item, null);
			}

			TextView type = (TextView) convertView.findViewById(R.id.type);
			TextView titleText = (TextView) convertView
					.findViewById(R.id.title);

			TextView close_reason_tv = (TextView) convertView
					.findViewById(R.id.close_reason_tv);

			TextView desc = (TextView) convertView.findViewById(R.id.desc);
			TextView school = (TextView) convertView.findViewById(R.id.school);
			TextView pinglun = (TextView) convertView.findViewById(R.id.pinglun);
			TextView time = (TextView) convertView.findViewById(R.id.time);
			ImageView img = (ImageView) convertView.findViewById(R.id.img);

			// A type of "0" is shown as a loss report; any other value is shown as a found-item
			// notice with a different background colour.
			if (mlist.get(position).getType().equals("0")) {
				type.setText("报失");
				type.setBackgroundColor(getResources().getColor(R.color.juse));
			} else {
				type.setText("招领");
				type.setBackgroundColor(getResources().getColor(R.color.lightgreen));

			}
			LostBean bean = mlist.get(position);
			titleText.setText(bean.getLostName()==null?"":bean.getLostName());
			
			// The close-reason label is visible only when status is exactly "1"; null, empty or
			// other values hide it.
			String isCloseed=bean.getStatus();
			if(isCloseed != null && !"".equals(isCloseed)){
				if(isCloseed.equals("1"))
				close_reason_tv.setVisibility(View.VISIBLE);
				else{
					close_reason_tv.setVisibility(View.GONE);
				}
			}else{
				close_reason_tv.setVisibility(View.GONE);
			}
			
			desc.setText(bean.getContent()==null?"":bean.getContent());
			

			// With a selected college only the nickname is shown; otherwise the college name is
			// added, as in "Tom|North Campus".
			if (AppConstants.indexCollegeId != null
					&& !"".equals(AppConstants.indexCollegeId))
				school.setText(mlist.get(position).getNickName());
			else {
				school.setText(mlist.get(position).getNickName() + "|"
						+ mlist.get(position).getCollegeName());
			}
			pinglun.setText(bean.getCommentCount()+"条评论");

			time.setText(TimeUtils.getBeforeTimeFromNow(bean.getLostTime()));

			// Only the small version of the first image is used; when that small entry is null,
			// the view stays visible and the loader is given a null URL.
			String imgurl = null;
			if (bean.getImage() != null && bean.getImage().size() > 0) {
				ImageDetail imgsmall = bean.getImage().get(0).getSmall();
				System.out.println("==============图片路径===================="
						+ (imgsmall == null ? null : imgsmall.getUrl()));
				if (imgsmall != null){
					imgurl = imgsmall.getUrl();
				}
				img.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(imgurl, img,
						App.getImageLoaderDisplayOpition());
			}else{
				img.setVisibility(View.GONE);
			}



			// The listener reads mlist at click time by position, then passes type, id, college id
			// and the whole bean to the detail screen.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							Activity_swzl_xiangqing.class);
					intent.putExtra("type", mlist.get(position).getType());
					intent.putExtra("id", mlist.get(position).getId());
					intent.putExtra("CollegeId",
							mlist.get(position).getCollegeId());
					intent.putExtra("LostBean", mlist.get(position));
					startActivity(intent);

				}
			});
			return convertView;

		}
	}

	/**
	 * Returns null before onCreateView has run or after onDestroy.
	 */
	public static Handler getHandler() {
		return hand;
	}

	class ShiwuzhaolingHand extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int number = msg.what;

			System.out
					.println("==============type====================="
							+ number);
			// Message code 100 is the only one acted on; it triggers the same page-1 reload as a
			// pull-to-refresh.
			if (number == 100)
				 onRefresh();// 主动刷新
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the static reference keeps callers from sending messages to the handler of a
		// destroyed fragment.
		hand = null;
	}
}
