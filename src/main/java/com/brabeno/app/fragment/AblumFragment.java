/*
 * Shows a swipeable pager of album photos and keeps a like counter, a description line, an
 * "n/total" title and a horizontal row of liker avatars in step with the selected page. The photo
 * list and start index come from the launching activity's intent extras. setLike is the hub: page
 * selection, like toggles, deletions and list reloads all end in it. It fills the avatar row from
 * the photo's cached like users, or fetches the photo by id to get them. Like, unlike, delete and
 * reload requests go over HTTP through xUtils, and on a code of 200 they change the shared
 * arrayList before the views are refreshed.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.MyAblumEditActivity;
import com.brabeno.app.adapter.MyIDinfoAdapter;
import com.brabeno.app.model.Photo;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.WrapWidthListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;

/**
 * Hosted by an activity whose intent carries the photo list; pressing the left title button
 * finishes that activity, returning result code 1102 when isChanged is set.
 */
public class AblumFragment extends BaseFragment implements View.OnClickListener {

	private ViewPager pager;
	/**
	 * The same list object is handed to ImageAdapter, which keeps the reference, so in-place
	 * remove, add and clear calls are seen by the pager adapter as well.
	 */
	private List<Photo> arrayList;
	private ImageAdapter imageAdapter;
	/**
	 * Index of the photo currently shown. setLike and delete update it, and the like button and
	 * popup menu act on it.
	 */
	private int positionInner;
	private RecyclerView mRecyclerView;

	private ImageButton right_button;
	private TextView title;

	// 下拉菜单相关类 start
	private ListView menulist;
	/**
	 * Only the toggle branch in showPopWindow resets this to 0. A dismissal by an outside touch
	 * leaves it at 1, so showPopWindow also checks pop.isShowing().
	 */
	private int state; // 1打开下拉菜单 0关闭
	private View layout;
	private PopupWindow pop;
	// 下拉菜单相关类 end

	private String id;

	/* 是否改变数据 */
	private boolean isChanged = false;
	/* 启动标志 */
	public final static int INDEX = 3;

	private TextView tv_zan;
	private TextView tv_des;
	private static final String TAG = "PopupWindowActivity";
	private String otherId;
	private String name;
	/**
	 * Backing list of the avatar adapter built in initView. It is cleared and refilled in place so
	 * that adapter keeps seeing the same object.
	 */
	private List<MediaItem> data;
	private MyIDinfoAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logs.log("启动Activity " + getClass().getName());
		View rootView = inflater.inflate(R.layout.ablum_fragment_layout, container, false);
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		// The intent must carry extras: a serializable Photo list under "Photo" and a start index
		// under "positionInner". otherId and name are read as plain string extras.
		Bundle bundle = getActivity().getIntent().getExtras();
		arrayList = (List<Photo>) bundle.getSerializable("Photo");
		positionInner = bundle.getInt("positionInner");
		otherId = getActivity().getIntent().getStringExtra("otherId");
		name = getActivity().getIntent().getStringExtra("name");
		// 初始化界面
		initTitle(rootView);
		// initTitle reads name, arrayList and positionInner, so they are set first. initView must
		// run before any setLike call, because setLike writes to tv_zan, tv_des, data and adapter,
		// which are created there.
		initView(rootView);

		imageAdapter = new ImageAdapter(arrayList);
		pager.setAdapter(imageAdapter);
		// Each newly selected page is handed to setLike, which refreshes the like count, title,
		// description and avatars for that photo.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			/**
			 * This method will be invoked when the current page is scrolled
			 */
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Empty implementation
			}

			/**
			 * This method will be invoked when a new page becomes selected.
			 * 
			 * @param position
			 *            Position index of the new selected page.
			 */
			@Override
			public void onPageSelected(int position) {
				setLike(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Empty implementation
			}
		});
		Logs.log("inti");
		// ViewPager only reports onPageSelected when the index actually changes. With
		// positionInner 3 the listener calls setLike(3), but with positionInner 0 nothing fires,
		// hence the explicit call below.
		pager.setCurrentItem(positionInner);
		if (positionInner == 0 && arrayList != null && arrayList.size() > 0)
			setLike(0);
		return rootView;
	}

	/**
	 * 按位置设置点赞信息
	 * 
	 * @param postion
	 */
	private void setLike(int postion) {
		// Out-of-range positions, including any position in an empty list after a deletion, only
		// log and leave the views unchanged.
		if (arrayList != null && arrayList.size() > postion) {
			Photo photo = arrayList.get(postion);
			setLikeIcon(tv_zan, photo.getIsLiked() == 1, photo.getLikeCount());
			positionInner = postion;
			// Title is the one-based position over the total: index 2 of 5 photos shows "3/5".
			title.setText((positionInner + 1) + "/" + arrayList.size());
			id = photo.getId();
			// The description comes from the first image's small variant, falling back to the
			// photo's creation time when that description is null or the image data is missing.
			if (photo.getImage().size() > 0 && photo.getImage().get(0) != null
					&& photo.getImage().get(0).getSmall() != null) {
				tv_des.setText(photo.getImage().get(0).getSmall().getDescription() == null ? photo.getCreateTime() : photo.getImage()
						.get(0).getSmall().getDescription());
			} else {
				tv_des.setText(photo.getCreateTime());
			}
			// Cached likers fill the avatar row directly. Otherwise getUserById fetches the photo,
			// so a photo with no likers is requested again each time it is selected.
			if (photo != null && photo.getLikeUsers() != null && photo.getLikeUsers().size() > 0) {
				List<User> users = photo.getLikeUsers();
				data.clear();
				for (int i = 0; users != null && i < users.size(); i++) {
					data.add(new MediaItem(1, Uri.parse(users.get(i).getSmallPortrait())));
				}
				adapter.notifyDataSetChanged();
				Logs.log("有数据" + postion);
			} else {
				Logs.log("重\u762d下载" + postion);
				getUserById(postion);
			}
		} else {
			Logs.log("有数据33" + postion);
		}
	}

	/**
	 * Builds the horizontal avatar strip and binds the like counter view. tv_zan and tv_des are
	 * later written by setLike and setLikeIcon.
	 */
	private void initView(View rootView) {
		mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());// 这里用线性显示
																					// 类似于listview
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(layoutManager);
		data = new ArrayList<MediaItem>();

		adapter = new MyIDinfoAdapter(getActivity(), data, "-1", "");
		mRecyclerView.setAdapter(adapter);
		mRecyclerView.setVisibility(View.VISIBLE);
		tv_zan = (TextView) rootView.findViewById(R.id.tv_zan);
		tv_des = (TextView) rootView.findViewById(R.id.tv_des);
		// Tapping the like counter toggles the like state of the current photo through
		// changeState.
		tv_zan.setOnClickListener(this);
	}

	/**
	 * 初始化标题
	 * 
	 * @param view
	 */
	private void initTitle(View view) {
		// Title text starts as the album name, but it is overwritten with "n/total" whenever
		// arrayList is non-null.
		ImageButton leftButton = (ImageButton) view.findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		title = (TextView) view.findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(name)) {
			title.setText("我的相册");
		} else {
			title.setText(name + "的相册");
		}
		if (arrayList != null)
			title.setText((positionInner + 1) + "/" + arrayList.size());
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18f);
		leftButton.setOnClickListener(this);
		right_button = (ImageButton) view.findViewById(R.id.right_button);
		right_button.setVisibility(View.VISIBLE);
		right_button.setOnClickListener(this);
	}

	/**
	 * Title and like-counter clicks arrive here; the left button's result code tells the caller
	 * whether the album changed during this screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_zan:
			if (positionInner != -1) {
				changeState(id, positionInner);
			}
			break;
		case com.brabeno.app.sxsfdx.R.id.left_button:
			if (isChanged)
				getActivity().setResult(1102);
			getActivity().finish();
			break;
		case R.id.right_button:
			// The popup menu with edit and delete opens only when no name extra was supplied.
			if (TextUtils.isEmpty(name)) {
				showPopWindow();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 图标和文字样式设置
	 * 
	 * @param tv_btnLike
	 * @param isliked
	 * @param count
	 */
	private void setLikeIcon(TextView tv_btnLike, boolean isliked, int count) {
		// Both drawables are loaded on every call. setCompoundDrawables uses the bounds as set,
		// which is why bounds are assigned before use. The count is shown as plain text next to
		// the chosen icon.
		Drawable zan = tv_btnLike.getResources().getDrawable(R.drawable.zan_select);
		zan.setBounds(0, 0, zan.getMinimumWidth(), zan.getMinimumHeight()); // 这一步必须要做,否则不会显示.
		Drawable unzan = tv_btnLike.getResources().getDrawable(R.drawable.zan_unselect);
		unzan.setBounds(0, 0, unzan.getMinimumWidth(), unzan.getMinimumHeight()); // 这一步必须要做,否则不会显示.
		if (isliked) {
			tv_btnLike.setCompoundDrawables(zan, null, null, null); // 设置左图标
		} else {
			tv_btnLike.setCompoundDrawables(unzan, null, null, null); // 设置左图标
		}
		tv_btnLike.setText("" + count);
	}

	/**
	 * 执行点赞状态改变
	 * 
	 * @param id
	 */
	private void changeState(final String id, final int postion) {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		String url = "http://social.campus.example:8080/api/social/photo/like/create";
		boolean isLike = false;
		if (arrayList.size() > postion) {
			if (arrayList.get(postion).getIsLiked() == 1) {
				isLike = true;
			} else {
				isLike = false;
			}
		}
		// Captures the pre-request state so the callback flips the like from what was sent, not
		// from whatever the list holds when the response arrives.
		final boolean backLike = isLike;
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
		if (isLike) {
			url = "http://social.campus.example:8080/api/social/photo/like/delete";
			method = HttpRequest.HttpMethod.DELETE;
		} else {
			method = HttpRequest.HttpMethod.POST;
		}
		// A null id shows a toast and sends nothing.
		if (id == null) {
			showCustomToast("id不能为空");
			return;
		} else {
			// Every request carries the user id and token id read from AppConstants, plus the
			// photo id.
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("id", id);
			Logs.log(params);
			http.send(method, url, params, new RequestCallBack<String>() {

				// 初始化
				@Override
				public void onStart() {
				}

				// 下载中
				@Override
				public void onLoading(long total, long current, boolean isUploading) {

				}

				// 下载成功
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.i("album", "关闭重复签到功能**************************" + responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						// Some responses wrap code and message inside "exceptionInfo", so that
						// object is read in place of the top level when present.
						if (obj != null && obj.has("exceptionInfo")) {
							obj = obj.getJSONObject("exceptionInfo");
						}
						if (obj != null && obj.has("code")) {
							if (obj.getInt("code") == 200) {
								// Re-checks the size because a deletion may have shrunk the list
								// while this request was in flight. Example: liked with count 4
								// becomes unliked with count 3.
								if (arrayList.size() > postion) {
									arrayList.get(postion).setIsLiked(backLike ? 0 : 1);
									arrayList.get(postion).setLikeCount(
											arrayList.get(postion).getLikeCount() + (backLike ? -1 : 1));
									imageAdapter.notifyDataSetChanged();
									// Clearing the cached likers makes the following setLike call
									// getUserById, so the avatar row is refreshed from the server.
									arrayList.get(postion).setLikeUsers(null);
									setLike(postion);
								}
							} else {
								if (obj.has("message")) {
									showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
								} else {
									showCustomToast("发送失败，稍后请重试");
								}
							}
						} else {
							showCustomToast("读取失败，稍后请重试");
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
					stopProcess();
				}

				// 下载失败
				@Override
				public void onFailure(HttpException error, String msg) {
					showCustomToast("发送失败，稍后请重试");
					stopProcess();
				}
			});
		}
	}

	/**
	 * 执行删除
	 * 
	 * @param id
	 */
	private void delete(final String id, final int postion, final boolean showMsg) {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		String url = "http://social.campus.example:8080/api/social/photo/delete";
		if (id == null) {
			showCustomToast("id不能为空");
			return;
		} else {
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("id", id);
			Logs.log(params);
			http.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<String>() {

				// 初始化
				@Override
				public void onStart() {
				}

				// 下载中
				@Override
				public void onLoading(long total, long current, boolean isUploading) {

				}

				// 下载成功
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.i("album", "关闭重复签到功能**************************" + responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						if (obj != null && obj.has("exceptionInfo")) {
							obj = obj.getJSONObject("exceptionInfo");
						}
						if (obj != null && obj.has("code")) {
							if (obj.getInt("code") == 200) {
								if (arrayList.size() > postion) {
									arrayList.remove(postion);
									// A fresh adapter is set because PagerAdapter's default
									// getItemPosition keeps existing pages, so
									// notifyDataSetChanged alone would not drop the removed page's
									// view.
									imageAdapter = new ImageAdapter(arrayList);
									pager.setAdapter(imageAdapter);
									if (showMsg)
										showCustomToast("删除成功");
									// Selects the previous photo. Deleting index 2 selects 1, and
									// deleting index 0 stays at 0, where the next photo has slid
									// in. If the list is now empty, setLike(0) only logs.
									if (postion - 1 >= 0) {
										positionInner = postion - 1;
									} else {
										positionInner = 0;
									}
									pager.setCurrentItem(positionInner);
									setLike(positionInner);
								}
							} else {
								if (obj.has("message")) {
									showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
								} else {
									showCustomToast("删除失败，稍后请重试");
								}
							}
						} else {
							showCustomToast("删除失败，稍后请重试");
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
					stopProcess();
				}

				// 下载失败
				@Override
				public void onFailure(HttpException error, String msg) {
					showCustomToast("删除失败，稍后请重试");
					stopProcess();
				}
			});
		}
	}

	/**
	 * Menu rows for the popup; each row maps "menuItemName" to its label. The list is cleared and
	 * rebuilt every time the popup opens.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	/**
	 * 弹出下拉菜单
	 */
	private void showPopWindow() {
		// Acts as a toggle: a second tap on the right button closes an open popup, and any other
		// tap builds a new PopupWindow from scratch.
		if (state == 1 && pop.isShowing()) {
			state = 0;
			pop.dismiss();
		} else {
			list.clear();

			HashMap<String, String> map3 = new HashMap<String, String>();
			map3.put("menuItemName", "编辑说明");
			list.add(map3);

			HashMap<String, String> map4 = new HashMap<String, String>();
			map4.put("menuItemName", "删除");
			list.add(map4);

			layout = getActivity().getLayoutInflater().inflate(R.layout.work_popwindow_layout, null, true);
			menulist = (WrapWidthListView) layout.findViewById(R.id.menulist);
			// 添加数据
			SimpleAdapter listAdapter = new SimpleAdapter(getActivity(), list, R.layout.work_popwindow_list_item,
					new String[] { "menuItemName" }, new int[] { R.id.menuitem });
			menulist.setAdapter(listAdapter);

			pop = new PopupWindow(getActivity());
			pop.setContentView(layout);
			pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// A non-null background drawable is set so that outside touches and the back key can
			// dismiss the window on older platform versions.
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.update();
			pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pop.setTouchable(true);
			pop.setOutsideTouchable(true);
			pop.setFocusable(true);
			pop.showAsDropDown(right_button);
			state = 1;
			pop.setTouchInterceptor(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Touches outside the popup dismiss it without changing state.
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pop.dismiss();
						return true;
					}
					return false;
				}
			});
			menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// Row 0 opens MyAblumEditActivity for the current photo with request code
					// 1101. Row 1 deletes the current photo and sets isChanged at once, before the
					// server has answered.
					switch (arg2) {
					case 0:
						// 编辑说明
						Intent intent = new Intent(getActivity(), MyAblumEditActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("item", (Serializable) arrayList.get(positionInner));
						intent.putExtras(bundle);
						getActivity().startActivityForResult(intent, 1101);
						pop.dismiss();
						break;
					case 1:
						delete(id, positionInner, true);
						isChanged = true;
						pop.dismiss();
						break;
					}

				}

			});
		}
	}

	/**
	 * 获取照片详情及点赞用户
	 * 
	 * @param position
	 */
	private void getUserById(final int position) {
		// Fetches one photo by id to get its like users. Position must be in range, since
		// arrayList.get runs before any check, and this request sends the user id from TOKENINFO
		// rather than USERINFO.
		String url = "http://social.campus.example:8080/api/social/photo/getById";
		String id = arrayList.get(position).getId();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		if (!TextUtils.isEmpty(id)) {
			params.addQueryStringParameter("id", id);
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					try {
						String result = responseInfo.result.toString();
						Logs.log("dogetMySendNotes**************************" + result);
						JSONObject object = new JSONObject(result);
						if (object != null && object.has("code")) {
							if (object.optInt("code") == 200) {
								if (object.has("body")) {
									JSONObject body = object.getJSONObject("body");
									// This local data shadows the avatar list field, which is why
									// the field is reached through AblumFragment.this.data below.
									Photo data = JSONBuilder.getBuilder().jsonToObject(body.toString(), Photo.class);
									if (data != null && data.getLikeUsers() != null && data.getLikeUsers().size() > 0) {
										// A photo with likers replaces the cached entry at the
										// same index. Otherwise the cached likers are set to null
										// and the avatar row is emptied.
										arrayList.remove(position);
										arrayList.add(position, data);
										List<User> users = data.getLikeUsers();
										AblumFragment.this.data.clear();
										for (int i = 0; users != null && i < users.size(); i++) {
											AblumFragment.this.data.add(new MediaItem(1, Uri
													.parse(users.get(i).getSmallPortrait())));
										}
										Logs.log("重\u762d下载1" + data.getLikeUsers().size());
										Logs.log("重\u762d下载2" + AblumFragment.this.data.size());
										adapter.notifyDataSetChanged();
									} else {
										arrayList.get(position).setLikeUsers(null);
										AblumFragment.this.data.clear();
										adapter.notifyDataSetChanged();
									}
								} else {
									showCustomToast("没有更多数据了");
								}
							} else {
								// A non-200 response shows its code and message when both are
								// present, and a generic toast otherwise.
								if (object == null || !object.has("code") || !object.has("message")) {
									showCustomToast("发送失败，稍后请重试");
								} else {
									showCustomToast(object.optInt("code") + " : " + object.optString("message"));
								}
							}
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
				public void onFailure(HttpException e, String s) {
					stopProcess();
					showCustomToast("获取数据失败");
				}
			});
		} else {
			showCustomToast("id为空");
		}

	}

	/**
	 * Reloads the whole album for the user. On code 200 with a non-empty body, it replaces the
	 * list contents in place and rebuilds the adapter at the current index.
	 */
	private void getPhoto() {
		String url = "http://social.campus.example:8080/api/social/photo/getAll";
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			// 初始化
			@Override
			public void onStart() {
			}

			// 下载中
			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			// 下载成功
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Logs.log("获取照片列表" + responseInfo.result);
				Log.d("info", "campusview get " + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
					if (obj.optInt("code") == 200) {
						if (obj.has("body")) {
							JSONArray body = obj.getJSONArray("body");
							List<Photo> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Photo.class);
							// A null or empty result returns early and keeps the current list and
							// pages.
							if (data == null || data.size() == 0)
								return;
							arrayList.clear();
							arrayList.addAll(data);
							imageAdapter = new ImageAdapter(arrayList);
							pager.setAdapter(imageAdapter);
							pager.setCurrentItem(positionInner);
							// setLike may already have called getUserById for a photo without
							// cached likers, so the same photo can be requested twice here.
							setLike(positionInner);
							getUserById(positionInner);
						}

					} else {
						showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// 下载失败
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("获取校景失败");
			}
		});
	}

	/**
	 * Each page inflates item_pager_image and loads the first image's small URL through
	 * ImageLoader, showing the spinner while loading. Tapping a loaded image finishes the
	 * activity.
	 */
	private class ImageAdapter extends PagerAdapter {
		private List<Photo> arrayList;

		private LayoutInflater inflater;

		ImageAdapter(List<Photo> arrayList) {
			// The inflater is created only while the fragment is attached; instantiateItem then
			// uses it without a check.
			if (getActivity() != null)
				inflater = LayoutInflater.from(getActivity());
			this.arrayList = arrayList;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
			assert imageLayout != null;
			ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

			// Every photo must have at least one image with a small variant and URL, because the
			// chain is followed without null checks.
			ImageLoader.getInstance().displayImage(arrayList.get(position).getImage().get(0).getSmall().getUrl(), imageView,
					App.getImageLoaderDisplayOpition(), new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							// Every listed failure type yields the same toast text, and the
							// spinner is hidden whatever the cause.
							String message = null;
							switch (failReason.getType()) {
							case IO_ERROR:
								message = "网络异常";
								break;
							case DECODING_ERROR:
								message = "网络异常";
								break;
							case NETWORK_DENIED:
								message = "网络异常";
								break;
							case OUT_OF_MEMORY:
								message = "网络异常";
								break;
							case UNKNOWN:
								message = "网络异常";
								break;
							}
							ToastUtil.showL(getActivity(), message);

							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
							// The click listener is attached only after a successful load, so a
							// page whose image failed does not close the screen on tap.
							view.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									getActivity().finish();
								}
							});
						}
					});
			// The page view itself is returned as the key object, which isViewFromObject below
			// compares against.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
	}

	/**
	 * Public entry that reloads the album from the server and marks it changed, so leaving through
	 * the left button returns result 1102.
	 */
	public void getData() {
		getPhoto();
		isChanged = true;
	}
}
