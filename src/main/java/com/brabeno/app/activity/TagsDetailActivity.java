/*
 * Shows a user's tags in two tabs: tags the user put on themself and tags others put on them,
 * reloaded from the server by requestDatas on every onResume. The isMine extra, read once in
 * onCreate, decides whether the logged-in user's own tags or another user's tags (sent as
 * otherUserId) are fetched, and which texts, buttons and listeners are set up. On the own page, a
 * long press puts a tag list into delete mode, a tap then asks for confirmation, and doTagDelete
 * posts the removal. Also on the own page, the second tab's button switches to a pull-to-refresh
 * list of received tag records, paged by the id of the last loaded record.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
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
import com.brabeno.app.model.Tag;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserTag;
import com.brabeno.app.model.UserTagVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.TagListView;
import com.brabeno.app.view.TagView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签详情
 */
public class TagsDetailActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {

	private LinearLayout ll_tab1, ll_tab2;
	/**
	 * The "my" list holds tags the user put on themself (getMyTagList); the "other" list holds
	 * tags others put on them (getAllTags).
	 */
	private TagListView mTagListView_my, mTagListView_other;// 用户标签列表

	private TextView tv_no_tag, tv_no_other_tag;

	/**
	 * On the own page btn_AddOtherTag toggles between the tag cloud and the record list
	 * ("查看详情"/"返回"); on another user's page it opens AddTagsActivity for that user.
	 */
	private Button btn_AddMyTag, btn_AddOtherTag;// 添加标签

	/**
	 * Fixed after onCreate; it picks the request parameters, tab labels, the onSuccess branch and
	 * the behaviour of add_all_tag.
	 */
	private boolean isMine = false;

	/**
	 * Target user from the intent; getStringExtra can overwrite the "" default with null when the
	 * extra is absent.
	 */
	private String userId = "";
	/**
	 * Only tested for emptiness: when non-empty, adding own tags is started for a result so that a
	 * change can be reported back to this activity's caller.
	 */
	private String from = "";

	/**
	 * Paging cursor for the received-records list: reset to "" on refresh, set to the id of the
	 * last loaded record before loading more.
	 */
	private String lastId = "";
	/**
	 * Overwritten by each request method before sending; it holds whichever endpoint was called
	 * last.
	 */
	private String webApiUrl = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tags_detail);
		// Extras are read before initViews because initViews chooses the tab labels from isMine.
		isMine = getIntent().getBooleanExtra("isMine", false);
		userId = getIntent().getStringExtra("userId");
		from = getIntent().getStringExtra("from");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, not only the first, so tags added in AddTagsActivity
		// appear after coming back.
		requestDatas(isMine, userId);
	}

	/**
	 * List of tag records the user has received; it is only made visible from the own page via the
	 * add_all_tag toggle.
	 */
	private XSwipeMenuListView myReceivedTaglistView;

	private void initViews() {
		ll_tab1 = (LinearLayout) findViewById(R.id.ll_tab1);
		ll_tab2 = (LinearLayout) findViewById(R.id.ll_tab2);
		mTagListView_my = (TagListView) findViewById(R.id.tagview);
		mTagListView_other = (TagListView) findViewById(R.id.alltagview);
		tv_no_tag = (TextView) findViewById(R.id.text_no_tag);
		tv_no_other_tag = (TextView) findViewById(R.id.text_no_all_tag);
		btn_AddMyTag = (Button) findViewById(R.id.add_tag);
		btn_AddOtherTag = (Button) findViewById(R.id.add_all_tag);
		btn_AddMyTag.setOnClickListener(this);
		btn_AddOtherTag.setOnClickListener(this);

		myReceivedTaglistView = (XSwipeMenuListView) findViewById(R.id.myreceivelistView);
		myReceivedTaglistView.setPullRefreshEnable(true);
		myReceivedTaglistView.setPullLoadEnable(true);
		myReceivedTaglistView.setXListViewListener(this);
		// adapter is built by a field initializer, which runs when the activity is constructed, so
		// it is already non-null here.
		myReceivedTaglistView.setAdapter(adapter);
		tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
		tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);

		tv_tab_1.setOnClickListener(new MyOnClickListener(0));
		tv_tab_2.setOnClickListener(new MyOnClickListener(1));
		if (isMine) {
			tv_tab_1.setText("我的标签");
			tv_tab_2.setText("大家眼中的我");
		} else {
			tv_tab_1.setText("Ta的标签");
			tv_tab_2.setText("大家眼中的Ta");
		}
		// setCompoundDrawables needs explicit bounds; this single top1 instance is moved between
		// the two buttons by the tab listener, so only the selected tab shows the indicator.
		Drawable top1 = getResources().getDrawable(R.drawable.tab_base);
		top1.setBounds(0, 0, dm.widthPixels / 2, top1.getMinimumHeight());
		tv_tab_1.setCompoundDrawables(null, null, null, top1);
		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1")
				.setContent(R.id.ll_tab1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2")
				.setContent(R.id.ll_tab2));

		// Selected tab gets opaque white text and the indicator; the other gets half-transparent
		// white. The tag field records 1 or 2.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				if (tabId.equals("tab1")) {
					tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, top1);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tag = 1;
				} else if (tabId.equals("tab2")) {
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, top1);
					tag = 2;
				}

			}
		});
		tabHost.setCurrentTab(0);
		tag = 1;
	}

	private Button tv_tab_1, tv_tab_2;
	private TabHost tabHost;
	/**
	 * Current tab number (0 before initViews, then 1 or 2); it is only written to log messages.
	 * The local Tag variables named tag in the loops below shadow it.
	 */
	private int tag = 0;

	private UserTagVo userTagVo_my = null;
	/**
	 * Reused on every reload; each fill starts with clear(), so repeated onResume calls do not
	 * duplicate tags.
	 */
	private final List<Tag> mTags_my = new ArrayList<Tag>();

	private UserTagVo userTagVo_other = null;
	private final List<Tag> mTags_other = new ArrayList<Tag>();

	/**
	 * Created once and reattached on each successful load of the own page.
	 */
	private MyTagClickListener myTagClickListener = new MyTagClickListener();
	private MyTagLongClickListener myTagLongClickListener = new MyTagLongClickListener();
	private OtherTagClickListener otherTagClickListener = new OtherTagClickListener();
	private OtherTagLongClickListener otherTagLongClickListener = new OtherTagLongClickListener();

	private void requestDatas(final boolean isMine, String userid) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		// Cache expiry 0 keeps xUtils from answering this repeated GET from its HTTP cache, so
		// every resume sees fresh tags.
		http.configCurrentHttpCacheExpiry(0);
		webApiUrl = "http://app-server.example:8080/api/social/user/lookup/tag/getTags";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId()); // 当前token
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId()); // 当前token
		// Without otherUserId the request names only the logged-in user, which is what the own
		// page needs.
		if (!isMine) {
			params.addQueryStringParameter("otherUserId", userid);
		}
		// The callback reads the final parameter isMine, not the field, when choosing a branch.
		http.send(HttpRequest.HttpMethod.GET, webApiUrl, params,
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
						Log.d("info", "get all tags :" + tag + " "
								+ responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("info", "code" + String.valueOf(obj.optInt("code")));
							// The status comes from the JSON "code", not the HTTP status; optInt
							// yields 0 when it is missing, which lands in the error toast branch.
							if (obj.optInt("code") == 200) {
								JSONObject body = obj
										.getJSONObject("body");
								stopProcess();
								if (isMine) {
									userTagVo_my = JSONBuilder.getBuilder()
											.jsonToObject(body.toString(),
													UserTagVo.class);
									// Only a null array counts as "no tags"; an empty array shows
									// the list view with no tags and hides the empty text.
									if (userTagVo_my != null
											&& userTagVo_my.getMyTagList() != null) {
										tv_no_tag.setVisibility(View.GONE);
										mTagListView_my
												.setVisibility(View.VISIBLE);
										// 初始化TagView数据
										final String[] tagList_my = userTagVo_my
												.getMyTagList();// 我所拥有的标签
										mTags_my.clear();
										// Each tag's id is its position and its background cycles
										// by position, e.g. index 8 gives 8 % 6 = 2, tag_bg_3.
										for (int i = 0; i < tagList_my.length; i++) {
											Tag tag = new Tag();
											tag.setId(i);
											tag.setChecked(true);
											tag.setTitle(tagList_my[i]);
											tag.setTextColorResId(Color
													.parseColor("#666666"));
											tag.setBackgroundResId(getRandomBackRes(i));
											mTags_my.add(tag);
										}
										mTagListView_my
												.setOnTagLongClickListener(myTagLongClickListener);
										mTagListView_my
												.setOnTagClickListener(myTagClickListener);
										mTagListView_my.setTags(mTags_my);
									} else {
										tv_no_tag
												.setText("您还没有给自己加标签哦，赶快来添加吧^-^");
										mTagListView_my.setVisibility(View.GONE);
									}

									// Reloading always puts the second tab back on the tag cloud,
									// so the toggle text is reset to match.
									btn_AddOtherTag.setText("查看详情");
									if (userTagVo_my != null
											&& userTagVo_my.getAllTags() != null) {
										tv_no_other_tag.setVisibility(View.GONE);
										mTagListView_other
												.setVisibility(View.VISIBLE);
										// 初始化TagView数据
										final String[] tagList_other = userTagVo_my
												.getAllTags();// 别人给我贴的标签
										mTags_other.clear();
										for (int i = 0; i < tagList_other.length; i++) {
											Tag tag = new Tag();
											tag.setId(i);
											tag.setChecked(true);
											tag.setTitle(tagList_other[i]);
											tag.setTextColorResId(Color
													.parseColor("#666666"));
											tag.setBackgroundResId(getRandomBackRes(i));
											mTags_other.add(tag);
										}
										mTagListView_other
												.setOnTagLongClickListener(otherTagLongClickListener);
										mTagListView_other
												.setOnTagClickListener(otherTagClickListener);
										mTagListView_other.setTags(mTags_other);
									} else {
										tv_no_other_tag
												.setVisibility(View.VISIBLE);
										tv_no_other_tag
												.setText("还没有人给您贴标签噢，多去优圈转转吧，让大家了解您哦~");
										mTagListView_other
												.setVisibility(View.VISIBLE);
									}
								} else {// 别人的详情
									// Another user's page: no self-add button, no delete
									// listeners, the record list is hidden, and the prompt text is
									// shown unless that user has received tags.
									btn_AddMyTag.setVisibility(View.GONE);
									userTagVo_other = JSONBuilder.getBuilder()
											.jsonToObject(body.toString(),
													UserTagVo.class);
									if (userTagVo_other != null
											&& userTagVo_other.getMyTagList() != null) {
										tv_no_tag.setVisibility(View.GONE);
										mTagListView_my
												.setVisibility(View.VISIBLE);
										// 初始化TagView数据
										final String[] tagList_my = userTagVo_other
												.getMyTagList();// Ta给自己加的标签
										mTags_my.clear();
										for (int i = 0; i < tagList_my.length; i++) {
											Tag tag = new Tag();
											tag.setId(i);
											tag.setChecked(true);
											tag.setTitle(tagList_my[i]);
											tag.setTextColorResId(Color
													.parseColor("#666666"));
											tag.setBackgroundResId(getRandomBackRes(i));
											mTags_my.add(tag);
										}
										mTagListView_my.setTags(mTags_my);
									} else {
										tv_no_tag.setText("Ta还比较害羞，没有给自己加标签噢~");
										mTagListView_my.setVisibility(View.GONE);
									}
									btn_AddOtherTag.setVisibility(View.VISIBLE);
									tv_no_other_tag.setText("我来给Ta加标签~");
									tv_no_other_tag.setVisibility(View.VISIBLE);
									mTagListView_other
											.setVisibility(View.VISIBLE);
									myReceivedTaglistView
											.setVisibility(View.GONE);
									if (userTagVo_other != null
											&& userTagVo_other.getAllTags() != null) {
										tv_no_other_tag.setVisibility(View.GONE);
										final String[] tagList_other = userTagVo_other
												.getAllTags();// 别人给Ta贴的标签
										mTags_other.clear();
										for (int i = 0; i < tagList_other.length; i++) {
											Tag tag = new Tag();
											tag.setId(i);
											tag.setChecked(true);
											tag.setTitle(tagList_other[i]);
											tag.setTextColorResId(Color
													.parseColor("#666666"));
											tag.setBackgroundResId(getRandomBackRes(i));
											mTags_other.add(tag);
										}
										mTagListView_other.setTags(mTags_other);
									} else {
										tv_no_other_tag
												.setVisibility(View.VISIBLE);
									}
								}
							} else {
								stopProcess();
								showCustomToast(obj.optInt("code") + " "
										+ obj.optString("message"));
							}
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
	 * Deletes one tag by sending its title as "tags"; isOther adds isOtherTag=true so the request
	 * targets a tag received from others instead of a self-set one.
	 */
	private void doTagDelete(final boolean isOther, final Tag t) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(0);
		webApiUrl = "http://app-server.example:8080/api/social/user/lookup/tag/deleteSome";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId()); // 当前token
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId()); // 当前token
		params.addQueryStringParameter("tags", t.getTitle());
		if (isOther) {
			params.addQueryStringParameter("isOtherTag", String.valueOf(true));
		}
		http.send(HttpRequest.HttpMethod.POST, webApiUrl, params,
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
						Log.d("info", "delete tags :" + tag + " "
								+ responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("info", "code" + String.valueOf(obj.optInt("code")));
							if (obj.optInt("code") == 200) {
								// On success only the matching view is updated, with no reload;
								// the Tag object is the one passed from the click handler.
								if (isOther) {
									mTagListView_other.removeTag(t);
								} else {
									mTagListView_my.removeTag(t);
								}

								stopProcess();
								showCustomToast("删除成功");
								// Signals the caller that the user's tags changed.
								setResult(RESULT_OK);
							} else {
								stopProcess();
								showCustomToast(obj.optInt("code") + " "
										+ obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("删除失败，稍后请重试");
					}
				});

	}

	class MyTagClickListener implements TagListView.OnTagClickListener {

		@Override
		public void onTagClick(TagView tagView, final Tag tag) {
			// Taps are ignored unless a long press has already switched the view into delete mode.
			if (tagView.ismShowDelBtn()) {
				CustomDialog(context, "提示", "是否删除该标签？", 0);
				okButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// false selects the self-set list in doTagDelete; the dialog closes right
						// away while the request runs.
						doTagDelete(false, tag);
						dialog.dismiss();
					}
				});

				cancelButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Cancel leaves delete mode for the whole list and redraws the tapped tag.
						mTagListView_my.setDeleteMode(false);
						mTagListView_my.refreshTagView(tag, false);
						dialog.dismiss();
					}
				});
			}
		};

	}

	class MyTagLongClickListener implements TagListView.OnTagLongClickListener {
		@Override
		public void onTagLongClick(TagView tagView, Tag tag) {
			// Delete mode is set for the whole list, so any tag tapped afterwards goes through the
			// confirm dialog.
			mTagListView_my.setDeleteMode(true);
			mTagListView_my.refreshTagView(tag, false);
		}
	}

	class OtherTagClickListener implements TagListView.OnTagClickListener {

		@Override
		public void onTagClick(TagView tagView, final Tag tag) {
			// Same flow as MyTagClickListener, but for received tags, deleted with isOther true.
			if (tagView.ismShowDelBtn()) {
				CustomDialog(context, "提示", "是否删除该标签？", 0);
				okButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						doTagDelete(true, tag);
						dialog.dismiss();
					}
				});
				cancelButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mTagListView_other.setDeleteMode(false);
						mTagListView_other.refreshTagView(tag, false);
						dialog.dismiss();
					}
				});

			}
		}
	}

	class OtherTagLongClickListener implements TagListView.OnTagLongClickListener {
		@Override
		public void onTagLongClick(TagView tagView, Tag tag) {
			// Enables delete mode on the received-tags list only; the self-set list is unaffected.
			mTagListView_other.setDeleteMode(true);
			mTagListView_other.refreshTagView(tag, false);
		}
	}

	// 按位置循环选取标签背景
	private int getRandomBackRes(int pos) {

		// Maps a position to one of six backgrounds: pos 7 gives 7 % 6 = 1, tag_bg_2. tag_bg stays
		// only when pos % 6 is negative, i.e. for negative pos.
		int res = R.drawable.tag_bg;
		switch (pos % 6) {
		case 0:
			res = R.drawable.tag_bg_1;
			break;
		case 1:
			res = R.drawable.tag_bg_2;
			break;
		case 2:
			res = R.drawable.tag_bg_3;
			break;
		case 3:
			res = R.drawable.tag_bg_4;
			break;
		case 4:
			res = R.drawable.tag_bg_5;
			break;
		case 5:
			res = R.drawable.tag_bg_6;
			break;
		default:
			break;
		}
		return res;
	}

	public void onClick(View v) {
		// The superclass handler runs first, then the two add buttons are handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.add_tag:// 给自己添加标签
			Intent addMyIntent = new Intent(context, AddTagsActivity.class);
			addMyIntent.putExtra("isMine", true);
			addMyIntent.putExtra("userId", userId);
			// With a non-empty from, request code 5 is used so that onActivityResult can forward
			// RESULT_OK; otherwise no result is awaited.
			if(!TextUtils.isEmpty(from)) {
				addMyIntent.putExtra("from", "idinfo");
				startActivityForResult(addMyIntent, 5);
			} else {
				startActivity(addMyIntent);
			}
			break;
		case R.id.add_all_tag:

			if (isMine) {

				// The cloud's visibility is the toggle state: cloud visible means switch to
				// records and fetch the first page again; otherwise switch back to the cloud.
				if (mTagListView_other.getVisibility() == View.VISIBLE) {

					btn_AddOtherTag.setText("返回");
					mTagListView_other.setVisibility(View.GONE);
					myReceivedTaglistView.setVisibility(View.VISIBLE);

					findMyReceivedTagRecord();
				} else {
					btn_AddOtherTag.setText("查看详情");
					mTagListView_other.setVisibility(View.VISIBLE);
					myReceivedTaglistView.setVisibility(View.GONE);
				}

			} else {// 给别人加标签
				// No isMine extra is put here, unlike the self-add path.
				Intent addOtherIntent = new Intent(context, AddTagsActivity.class);
				addOtherIntent.putExtra("userId", userId);
				startActivity(addOtherIntent);
			}
			break;

		default:
			break;
		}
	}

	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * Tab index for this button: 0 for the first tab, 1 for the second.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			tabHost.setCurrentTab(index);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful add started with request code 5 is reported to this activity's own caller.
		if(requestCode == 5  && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
		}
		
	}
	
	/*************** 我接收到的标签*********************/

	private List<UserTag> userTagRecords = new ArrayList<UserTag>();
	/**
	 * The adapter holds this same list instance, so the fetch methods must change it in place
	 * (clear/addAll) and call notifyDataSetChanged. It is declared after userTagRecords because
	 * field initializers run in textual order.
	 */
	private TagRecordAdapter adapter = new TagRecordAdapter(userTagRecords);

	/**
	 * Loads the first page (lastId "") and replaces the records. An empty result keeps the old
	 * records and shows a toast.
	 */
	private void findMyReceivedTagRecord() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId()); // 当前token
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId()); // 当前token
		params.addQueryStringParameter("lastId", "");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				"http://app-server.example:8080/api/social/user/lookup/tag/getHistoryTagList", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Ends the pull-to-refresh animation whatever the outcome.
						myReceivedTaglistView.stopRefresh();
						try {
							String result = responseInfo.result;
							JSONObject obj = new JSONObject(result);

							// getInt throws when "code" is missing; the broad catch below then
							// just stops the progress indicator.
							if (obj.getInt("code") == 200) {

								// Without a "body" key nothing changes apart from stopping the
								// progress indicator.
								if (obj.has("body")) {
									JSONArray bodyobj = obj
											.getJSONArray("body");
									List<UserTag> reclist = JSONBuilder
											.getBuilder().jsonToObjects(
													bodyobj.toString(),
													UserTag.class);
									if (reclist != null && reclist.size() > 0) {
										userTagRecords.clear();
										userTagRecords.addAll(reclist);
										adapter.notifyDataSetChanged();
										stopProcess();
									} else {
										stopProcess();
										showCustomToast("没有查询到相关信息");
									}
								}
								stopProcess();
							} else {
								stopProcess();
								showCustomToast(obj.optInt("code") + " "
										+ obj.optString("message"));
							}
						} catch (Exception e) {
							stopProcess();
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						myReceivedTaglistView.stopRefresh();
						stopProcess();
						showCustomToast("查询失败，稍后请重试");
					}
				});

	}

	/**
	 * Loads the page after lastId and appends it to the shown records; onLoadMore must set lastId
	 * first.
	 */
	private void findMyReceivedTagRecordMore() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId()); // 当前token
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId()); // 当前token
		params.addQueryStringParameter("lastId", lastId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				"http://app-server.example:8080/api/social/user/lookup/tag/getHistoryTagList", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Ends the load-more footer animation whatever the outcome.
						myReceivedTaglistView.stopLoadMore();
						try {
							String result = responseInfo.result;
							JSONObject obj = new JSONObject(result);

							if (obj.getInt("code") == 200) {

								if (obj.has("body")) {
									JSONArray bodyobj = obj
											.getJSONArray("body");
									List<UserTag> morereclist = JSONBuilder
											.getBuilder().jsonToObjects(
													bodyobj.toString(),
													UserTag.class);
									if (morereclist != null
											&& morereclist.size() > 0) {

										// Appended rather than replaced, so the next lastId comes
										// from the newest page's last record.
										userTagRecords.addAll(morereclist);
										adapter.notifyDataSetChanged();
										stopProcess();
									} else {
										stopProcess();
										showCustomToast("没有更多数据了");
									}
								}
								stopProcess();
							} else {
								stopProcess();
								showCustomToast(obj.optInt("code") + " "
										+ obj.optString("message"));
							}
						} catch (Exception e) {
							stopProcess();
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {

						myReceivedTaglistView.stopLoadMore();
						stopProcess();
						showCustomToast("查询失败，稍后请重试");
					}
				});
	}

	@Override
	public void onRefresh() {
		// With no network, no request is made and the refresh header is closed at once.
		if (NetworkState.hasInternet(this)) {
			myReceivedTaglistView.setRefreshTime(new SimpleDateFormat(
					"MM-dd HH:mm:ss").format(new Date()));
			// Clearing the cursor makes the next load-more start after the first page again.
			lastId = "";
			findMyReceivedTagRecord();
		} else {
			showCustomToast("当前无可用网络");
			myReceivedTaglistView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {

			if (userTagRecords != null && userTagRecords.size() > 0) {
				// Uses the last loaded record as the cursor: with 20 records, lastId is the id of
				// the record at index 19.
				lastId = userTagRecords.get(userTagRecords.size() - 1).getId();
				findMyReceivedTagRecordMore();
			} else {

				// With no records there is no cursor, so no request is sent.
				myReceivedTaglistView.stopLoadMore();
				showCustomToast("没有更多数据了");
			}

		} else {
			showCustomToast("当前无可用网络");
			myReceivedTaglistView.stopLoadMore();
		}
	}

	/**
	 * Renders received tag records: the sender's portrait, name, sex icon and relative time, plus
	 * the tags from that record.
	 */
	class TagRecordAdapter extends BaseAdapter {

		private List<UserTag> fList;

		public TagRecordAdapter(List<UserTag> recordlist) {
			fList = recordlist;
		}

		@Override
		public int getCount() {
			// Reads the shared userTagRecords list live, so in-place changes show after
			// notifyDataSetChanged.
			return fList.size();
		}

		@Override
		public Object getItem(int position) {
			return fList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A holder is filled on every call and the children are looked up again each time;
			// only the row view itself is recycled.
			ViewHolder view = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.tag_record_list_item, null);
			}
			view.headpic = (CircleImageView) convertView
					.findViewById(R.id.tag_item_icon);
			view.name = (TextView) convertView.findViewById(R.id.tag_item_name);
			view.sex = (ImageView) convertView.findViewById(R.id.tag_item_sex);

			view.time = (TextView) convertView.findViewById(R.id.tag_item_time);

			view.tagListView = (TagListView) convertView
					.findViewById(R.id.tag_tagview);
			final UserTag ut = fList.get(position);
			final User sender = ut.getSentUser();
			final String profileUrl = sender.getSmallPortrait();
			ImageLoader.getInstance().displayImage(profileUrl, view.headpic,
					App.getPortraitImageLoaderDisplayOpition());

			String friendNameValue = sender.getNickName();
			view.name.setText(friendNameValue != null ? friendNameValue : "");
			// null hides the icon; 1 shows the female drawable, and any other value shows the male
			// one.
			if (sender.getSex() == null) {

				view.sex.setVisibility(View.GONE);
			} else {

				view.sex.setVisibility(View.VISIBLE);
				if (sender.getSex().intValue() == 1) {
					view.sex.setBackgroundResource(R.drawable.sexfemale);
				} else {
					view.sex.setBackgroundResource(R.drawable.sexmale);
				}
			}
			String time = TimeUtils.getBeforeTimeFromNow(ut.getCreateTime());
			view.time.setText(time);

			// 初始化TagView数据
			final String[] tagList = ut.getTagList();// 该条记录中的标签
			// A new list per row, with tags unchecked, unlike the tag clouds above.
			List<Tag> mTags = new ArrayList<Tag>();
			for (int i = 0; i < tagList.length; i++) {
				Tag tag = new Tag();
				tag.setId(i);

				tag.setChecked(false);
				tag.setTitle(tagList[i]);
				tag.setTextColorResId(Color.parseColor("#666666"));
				tag.setBackgroundResId(getRandomBackRes(i));
				mTags.add(tag);
			}
			view.tagListView.setTags(mTags);
			view.headpic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// If checkUserState() returns true, the sender's profile opens; otherwise the
					// login screen opens.
					if (checkUserState()) {
						startActivity(new Intent(context,
								UserInfoActivity.class).putExtra("userId",
								sender.getId()));
					} else {
						startActivity(new Intent(context, LoginActivity.class));
					}
				}
			});
			return convertView;
		}

		class ViewHolder {
			CircleImageView headpic;
			TextView name;
			ImageView sex;
			TextView time;
			TagListView tagListView;

		}
	}
}
