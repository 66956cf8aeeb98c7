/*
 * Shows a paged, searchable list of lost-and-found posts loaded from a server, with
 * pull-to-refresh and load-more. onCreateView builds the views, attaches the adapter and a search
 * watcher, then loads page 1. Refresh, load-more and search edits all go through getDatas, which
 * sends a GET and then replaces or extends mlist before notifying the adapter. Shared state is
 * currentPage, totalPage, the isRefresh and isLoadMore flags, and searchSeq, which drops replies
 * to superseded searches. A static handler lets callers of getHandler trigger a refresh with
 * message 100.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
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

public class Fragment_zhaoling extends BaseFragment implements
		XSwipeMenuListView.IXListViewListener {
	// Refreshes the list when message 100 arrives
	class ShiwuzhaolingHand extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int number = msg.what;
			System.out.println("==============type=====================" + number);
			// Any other message code is only printed and otherwise ignored.
			if (number == 100) {
				onRefresh();// 刷新数据
			}
		}
	}

	private static final String TAG = "Fragment_zhaoling";

	/**
	 * Returns null before any onCreateView has run and again after onDestroy.
	 */
	public static Handler getHandler() {
		return hand;
	}

	/**
	 * Being static, one handler is shared by all instances: each onCreateView replaces it, and any
	 * instance's onDestroy clears it.
	 */
	static ShiwuzhaolingHand hand;

	class Adapter_swzl extends BaseAdapter {
		// =====================图片加载
				private DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.default_pic)
						.showImageForEmptyUri(R.drawable.default_pic)
						.showImageOnFail(R.drawable.default_pic).cacheInMemory(true)
						.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		public Adapter_swzl() {
			super();
		}

		@Override
		public int getCount() {
			return mlist != null ? mlist.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mlist != null ? mlist.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every view is looked up again and every text and visibility is
			// set on each call; otherwise a reused row would keep an older item's values.
			if (convertView == null) {
				convertView = inflater1.inflate(R.layout.avtivity_awzl_item, null);
			}
			TextView type = (TextView) convertView.findViewById(R.id.type);
			TextView titleText = (TextView) convertView.findViewById(R.id.title);
			TextView close_reason_tv = (TextView) convertView
					.findViewById(R.id.close_reason_tv);
			TextView desc = (TextView) convertView.findViewById(R.id.desc);
			TextView school = (TextView) convertView.findViewById(R.id.school);
			TextView pinglun = (TextView) convertView.findViewById(R.id.pinglun);
			TextView time = (TextView) convertView.findViewById(R.id.time);
			ImageView img = (ImageView) convertView.findViewById(R.id.img);
			// Any type other than "0" is shown as a found item.
			if (mlist.get(position).getType().equals("0")) {
				type.setText("报失");
				type.setBackgroundColor(getResources().getColor(R.color.juse));
			} else {
				type.setText("招领");
				type.setBackgroundColor(getResources().getColor(R.color.lightgreen));
			}// 0是报失，1是招领

			LostBean bean = mlist.get(position);
			titleText.setText(bean.getLostName() == null ? "" : bean.getLostName());
			String isCloseed = bean.getStatus();
			// Only status "1" shows the closed label; null, empty or any other value hides it.
			if (null != isCloseed && !"".equals(isCloseed)) {
				if (isCloseed.equals("1")) { // 已关闭
					close_reason_tv.setVisibility(View.VISIBLE);
				} else {
					close_reason_tv.setVisibility(View.GONE);
				}
			} else {
				close_reason_tv.setVisibility(View.GONE);
			}
			desc.setText(bean.getContent() == null ? "" : bean.getContent());
			// With a college chosen in indexCollegeId, only the nickname is shown; otherwise it
			// reads "nick|college".
			if (null != AppConstants.indexCollegeId
					&& !"".equals(AppConstants.indexCollegeId)) {
				school.setText(mlist.get(position).getNickName());
			} else {
				school.setText(mlist.get(position).getNickName() + "|"
						+ mlist.get(position).getCollegeName());
			}
			pinglun.setText(bean.getCommentCount() + "条评论");
			time.setText(TimeUtils.getBeforeTimeFromNow(bean.getLostTime()));
			String imgurl = null;
			// Only the small version of the first image is shown; if it is null, a null URL is
			// passed to the loader and the view stays visible.
			if (bean.getImage() != null && bean.getImage().size() > 0) {
				ImageDetail imgsmall = bean.getImage().get(0).getSmall();
				imgurl = imgsmall != null ? imgsmall.getUrl() : null;
				System.out.println("==============图片路径===================="
						+ imgurl);
				img.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(imgurl, img,
						App.getImageLoaderDisplayOpition());

			} else {
				img.setVisibility(View.GONE);
			}
			// position is final and captured, so each row's listener opens the detail screen for
			// its own index, passing type, id, college id and the whole bean.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							Activity_swzl_xiangqing.class);
					intent.putExtra("type", mlist.get(position).getType());
					intent.putExtra("id", mlist.get(position).getId());
					intent.putExtra("CollegeId", mlist.get(position).getCollegeId());
					intent.putExtra("LostBean", mlist.get(position));
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	LayoutInflater inflater1;
	View view;
	List<LostBean> mlist = new ArrayList<LostBean>();
	XSwipeMenuListView mlistview;
	ImageView shiwuzhaoling_xinzeng;
	Adapter_swzl adapter;
	EditText sousuo;
	/**
	 * Pages are 1-based; totalPage comes from the last successful reply and bounds onLoadMore.
	 */
	private int currentPage = 1;
	/**
	 * These flags tell the reply handler whether to clear the list first and which spinner to
	 * stop.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	private int totalPage = 1;
	/**
	 * Bumped on each search edit; each request captures it, and a reply whose captured value no
	 * longer matches is dropped. Typing "a" then "b" sends requests tagged 1 and 2, so a late
	 * reply tagged 1 is ignored.
	 */
	private int searchSeq = 0;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.listview, container, false);

		// The no-argument Handler binds to the calling thread's looper, here the main thread, so
		// handleMessage can touch views.
		hand = new ShiwuzhaolingHand();
		// init looks views up in view, so it must run after the inflate above.
		init();
		adapter = new Adapter_swzl();
		// Set before the list can ask the adapter for rows, since getView inflates with it.
		inflater1 = LayoutInflater.from(getActivity());
		mlistview.setAdapter(adapter);
		///// 条件搜索
		sousuo.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A new search starts at page 1 and is marked as a refresh, so its reply replaces
				// the list instead of appending.
				currentPage = 1;
				isRefresh = true;
				searchSeq++;
				if (s.length() > 0) {
					getDatas(s.toString(), currentPage);
				} else {
					// An empty term makes getDatas omit the lostName filter.
					getDatas("", currentPage);
				}
			}
		});

		// The first load is not flagged as a refresh; the list is still empty, so appending gives
		// the same result.
		getDatas("", currentPage);
		return view;
	}

	public void init() {
		sousuo = (EditText) view.findViewById(R.id.sousuo);
		mlistview = (XSwipeMenuListView) view
				.findViewById(R.id.shiwuzhaolinglist);
		mlistview.setPullRefreshEnable(true);
		mlistview.setPullLoadEnable(true);
		// Pull gestures on the list call back into onRefresh and onLoadMore.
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
		// The page is raised before asking; each failure path lowers it again. With totalPage 3
		// and currentPage 3, it becomes 4, exceeds 3, and is set back to 3 without a request.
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

	public void getDatas(String search, int page) {
		// Without a connection no request is sent and the refresh or load-more state is reset.
		if (NetworkState.hasInternet(getActivity())) {
			showProcess();
			// Captured now so the reply can be compared with later search edits.
			final int seq = searchSeq;
			RequestParams params = HttpTools.getRequestParams();
			String url = "http://social.example:8080/api/app/losts/getPage";
			// userId is sent only for a logged-in user; collegeId is the selected college or else
			// the user's own.
			if (checkUserState()) {
				params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			}
			if (AppConstants.indexCollegeId != null && !AppConstants.indexCollegeId.equals("")) {
				params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
			} else {
				params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
			}
			if (search != null && !"".equals(search)) {
				params.addQueryStringParameter("lostName", search);
			}
			params.addQueryStringParameter("type", "1");
			params.addQueryStringParameter("curPage", page + "");

			LogForYJP.i(TAG, "getDatas: " + url);
			LogForYJP.log(params);

			HttpUtils httpUtils = HttpTools.getHttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					// The progress indicator is hidden even for a stale reply, before it is
					// discarded.
					stopProcess();
					if (seq != searchSeq) {
						return;
					}

					String result = responseInfo.result.toString();
					LogForYJP.i(TAG, "onSuccess: " + result);
					try {
						JSONObject object = new JSONObject(result);
						// Success needs both code 200 and a body; anything else takes the error
						// branch.
						if (object.optInt("code") == 200	&& object.has("body")) {

							JSONObject obj = object.getJSONObject("body");
							// The server's page numbers replace the local ones: a reply with
							// curPage 2 and totalPage 5 makes the next load-more request page 3.
							currentPage = obj.getInt("curPage");
							totalPage = obj.getInt("totalPage");
							List<LostBean> mlist_xinzeng = JSONBuilder.getBuilder().jsonToObjects(obj.get("list").toString(), LostBean.class);
							// Clearing only on refresh makes a refresh replace the list, while a
							// load-more appends.
							if (isRefresh) {
								isRefresh = false;
								mlistview.stopRefresh();
								mlist.clear();
							}
							if (isLoadMore) {
								isLoadMore = false;
								mlistview.stopLoadMore();
							}
							// An empty or missing page adds nothing;
							// after a refresh that means the cleared list stays empty.
							if (mlist_xinzeng != null && mlist_xinzeng.size() > 0) {
								mlist.addAll(mlist_xinzeng);
							}
							adapter.notifyDataSetChanged();
						}else {

							// On a server error a refresh empties the list, and a load-more undoes
							// its page increment so a retry asks for the same page.
							if (isRefresh) {
								isRefresh = false;
								mlistview.stopRefresh();
								mlist.clear();
								adapter.notifyDataSetChanged();
							}
							if (isLoadMore) {
								isLoadMore = false;
								mlistview.stopLoadMore();
								currentPage--;
							}
							// If the reply has no message, getString throws and the catch block
							// below reports the exception instead.
							showCustomToast("获取数据失败," + object.optInt("code") + ":" + object.getString("message"));
						}
					} catch (Exception e) {
						e.printStackTrace();
						stopProcess();
						e.printStackTrace();
						// Covers parse errors too; the same flag reset and page rollback keep
						// later refreshes and load-mores consistent.
						if (isRefresh) {
							isRefresh = false;
							mlistview.stopRefresh();
							mlist.clear();
							adapter.notifyDataSetChanged();
						}
						if (isLoadMore) {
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
					if (seq != searchSeq) {
						return;
					}
					showCustomToast("获取数据失败," + e.getMessage());
					// Unlike the server-error path, a failed refresh here keeps the rows already
					// shown.
					if (isRefresh) {
						isRefresh = false;
						mlistview.stopRefresh();
					}
					if (isLoadMore) {
						isLoadMore = false;
						mlistview.stopLoadMore();
						currentPage--;
					}
				}
			});
		} else {
			// No request is sent, so the spinners are stopped here, and a load-more gives back its
			// page.
			stopProcess();
			showCustomToast("网络未连接");
			if (isRefresh) {
				isRefresh = false;
				mlistview.stopRefresh();
			}
			if (isLoadMore) {
				isLoadMore = false;
				mlistview.stopLoadMore();
				currentPage--;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the static field makes getHandler return null after the fragment is destroyed.
		hand = null;
	}
}
