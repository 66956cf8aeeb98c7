/*
 * Shows the comments on one vote in a list with pull-to-refresh and load-more, and lets a
 * logged-in user post, reply to, like and delete them. onCreate reads the vote id and a
 * delete-permission flag from the intent, sets up the CommentView composer with its endpoint and
 * request data, then loads the first page. All list data lives in commentlist, which the inner
 * adapter reads directly; the network callbacks replace it, append to it or change its items in
 * place, then notify the adapter. isRefresh is one busy flag shared by refresh and load-more, and
 * lastId is the paging cursor. A successful post or delete reloads from the first page through
 * onRefresh.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.User;
import com.brabeno.app.model.VoteComment;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CommentResultListener;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.CommentView;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.activities.GifPhotoActivity;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;
import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * Implements the list's gesture listener so pulls reach onRefresh and onLoadMore, and
 * CommentResultListener so the composer can report a successful post through onSuccess.
 */
public class VoteCommentActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener, CommentResultListener {
	/**
	 * Holds no data of its own; every method reads the outer commentlist field.
	 */
	private VoteCommentsAdapter adapter;
	private XSwipeMenuListView commentListview;
	private RelativeLayout comment_input_lay;// 底部评论输入框，切换显示和隐藏
	/**
	 * Replaced in onCreate by the intent extra, which is null when the extra is absent, so the
	 * guard there checks both null and empty.
	 */
	private String voteId = "";
	/**
	 * getCommentList replaces the whole reference, onRefresh clears it, addItemLast appends to it,
	 * and a like result edits an item in place. The adapter always reads the field, so a new
	 * reference is seen on the next notify.
	 */
	private List<VoteComment> commentlist = new ArrayList<VoteComment>();
	/**
	 * Set true before a refresh or load-more request and cleared in that request's callbacks,
	 * which also stop the matching indicator. While it is true, further pull or load-more gestures
	 * are ignored.
	 */
	private boolean isRefresh = false;
	/**
	 * Set only from the last loaded item in getMoreCommentList and reset to empty in onRefresh;
	 * the first-page request always sends an empty lastId.
	 */
	private String lastId = "";// 列表最后一条数据id

	/**
	 * Defaults to false when the extra is missing, so comments by other users then offer only a
	 * reply.
	 */
	private boolean isDeleteValidate;// 是否有删除所有评论权限
	/**
	 * Written when a reply is chosen from a row's menu and passed to the composer.
	 */
	private String replyUserId = "";// 回复用户id
	private CommentView commentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote_comment);
		voteId = getIntent().getStringExtra("voteId");
		isDeleteValidate = getIntent().getBooleanExtra("isDeleteValidate",
				false);
		// Must run before the block below, because initViews is what assigns commentView.
		initViews();
		if (voteId != null && !"".equals(voteId)) {
			commentView
					.setConfigUrl("http://social.campus.example:8080/api/social/votes/comment");
			commentView.setModuleCode(13);
			// Template object with the vote id and current user id, given to the composer as the
			// object it sends.
			VoteComment ac = new VoteComment();
			ac.setVoteId(voteId);
			ac.setUserId(AppConstants.TOKENINFO.getUserId());
			commentView.setRequestObject(ac);
			// The composer gets its own token and user parameters, separate from those built for
			// each list request.
			RequestParams requestParams = HttpTools.getRequestParams();
			requestParams.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			requestParams.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			commentView.setRequestParams(requestParams);
			commentView.setCommentResultListener(this);
			// First page; this call does not set isRefresh.
			getCommentList();// 请求数据
		} else {
			// No request is sent and the list stays empty.
			showCustomToast("参数传递错误");
		}
	}

	private void initViews() {

		commentListview = (XSwipeMenuListView) findViewById(R.id.commentListview);
		// Both gestures are routed to this activity by setXListViewListener below.
		commentListview.setPullRefreshEnable(true);
		commentListview.setPullLoadEnable(true);
		commentListview.setXListViewListener(this);// 设置下拉刷新监听
		adapter = new VoteCommentsAdapter();
		commentListview.setAdapter(adapter);
		comment_input_lay = (RelativeLayout) findViewById(R.id.comment_input_layout);// 底部评论框
		// Guests can still read the list; only the input bar is hidden, and tapping a like count
		// sends them to login.
		if (!checkUserState()) {
			// 用户未登录，不显示发表评论输入框
			comment_input_lay.setVisibility(View.GONE);
		}
		commentView = (CommentView) findViewById(R.id.commentview);
	}

	/**
	 * Loads the first page (empty lastId) and replaces commentlist with the parsed result.
	 */
	private void getCommentList() {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		// xUtils caches GET responses; a short expiry in milliseconds means a reload right after a
		// post or delete reaches the server.
		http.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		// Token and user id are added only for a logged-in user; otherwise the list is requested
		// anonymously.
		if (checkUserState()) {
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("voteId", voteId);
		params.addQueryStringParameter("lastId", "");
		params.setHeader("Content-Type", "application/json");
		http.send(HttpRequest.HttpMethod.GET,
				"http://social.campus.example:8080/api/social/votes/comment/getByVoteId",
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("Info", "vote get comment list***"
								+ responseInfo.result);
						// The flag is cleared before parsing, so the next pull can start even if
						// the body cannot be parsed.
						if (isRefresh) {
							commentListview.stopRefresh();
							isRefresh = false;
						}
						try {
							JSONObject obj = new JSONObject(
									responseInfo.result);
							Log.d("Info",
									"code" + String.valueOf(obj.optInt("code")));
							// The status is read from the JSON "code" field, not the HTTP status;
							// 200 means "body" holds the comment array.
							if (obj.optInt("code") == 200) {
								JSONArray body = obj.getJSONArray("body");
								// Assigning a new list is enough for the adapter, which reads this
								// field on each call.
								commentlist = JSONBuilder.getBuilder()
										.jsonToObjects(body.toString(),
												VoteComment.class);
								stopProcess();
								if (commentlist == null
										|| commentlist.size() == 0) {
									// On the refresh path the list was already cleared in
									// onRefresh, so an empty page leaves the screen empty with
									// this toast.
									showCustomToast("暂时没有评论发布噢（>_<）");
								} else {
									adapter.notifyDataSetChanged();
								}
							} else {
								stopProcess();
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
						// Releases the busy flag here too; otherwise later pulls would be ignored.
						if (isRefresh) {
							commentListview.stopRefresh();
							isRefresh = false;
						}
						showCustomToast("获取评论失败，请稍后重试");
					}
				});
	}

	/**
	 * Requests the next page after the last loaded comment and appends it to the list.
	 */
	private void getMoreCommentList() {
		// With nothing loaded there is no cursor, so no request is sent (see the else branch).
		if (commentlist != null && commentlist.size() > 0) {
			// For loaded ids a, b, c, lastId becomes c.
			lastId = commentlist.get(commentlist.size() - 1).getId();
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			if (checkUserState()) {
				params.addQueryStringParameter("tokenId",
						AppConstants.TOKENINFO.getTokenId());
				params.addQueryStringParameter("userId",
						AppConstants.TOKENINFO.getUserId());
			}
			params.addQueryStringParameter("voteId", voteId);
			params.addQueryStringParameter("lastId", lastId);
			params.setHeader("Content-Type", "application/json");
			http.send(
					HttpRequest.HttpMethod.GET,
					"http://social.campus.example:8080/api/social/votes/comment/getByVoteId",
					params, new RequestCallBack<String>() {
						@Override
						public void onStart() {

						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {

						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.d("Info", "vote get comment list***"
									+ responseInfo.result);
							// This callback stops the load-more indicator, not the refresh one.
							if (isRefresh) {
								commentListview.stopLoadMore();
								isRefresh = false;
							}
							try {
								JSONObject obj = new JSONObject(
										responseInfo.result);
								Log.d("Info",
										"code"
												+ String.valueOf(obj
														.optInt("code")));
								if (obj.optInt("code") == 200) {
									JSONArray body = obj.getJSONArray("body");
									// The new page is appended through addItemLast, so the rows
									// already shown stay in place.
									List<VoteComment> morecommentlist = JSONBuilder
											.getBuilder().jsonToObjects(
													body.toString(),
													VoteComment.class);
									stopProcess();
									if (morecommentlist == null
											|| morecommentlist.size() == 0) {
										// An empty page is treated as the end of the list.
										showCustomToast("没有更多数据了");
									} else {
										adapter.addItemLast(morecommentlist);
										adapter.notifyDataSetChanged();
									}
								} else {
									stopProcess();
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
							if (isRefresh) {
								commentListview.stopLoadMore();
								isRefresh = false;
							}
							showCustomToast("获取更多评论失败，请稍后重试");
						}
					});
		} else {
			// The flag is still released here so later gestures are not ignored.
			if (isRefresh) {
				commentListview.stopLoadMore();
				isRefresh = false;
			}
			showCustomToast("没有更多数据了");
		}
	}

	/**
	 * 下拉刷新页面
	 */
	@Override
	public void onRefresh() {
		// When offline, the indicator is stopped but the list and the busy flag are left as they
		// are.
		if (!NetworkState.hasInternet(VoteCommentActivity.this)) {
			showCustomToast("当前无可用网络");
			commentListview.stopRefresh();
		} else {
			// Skipped while a refresh or load-more is in flight, including when a delete or post
			// calls onRefresh during one.
			if (!isRefresh) {
				isRefresh = true;
				// Clearing and notifying first empties the screen at once; the adapter's count
				// changes, so the ListView must be notified.
				commentlist.clear();
				adapter.notifyDataSetChanged();
				lastId = "";
				// The label shows month-day and hour:minute:second of this refresh.
				commentListview.setRefreshTime(new SimpleDateFormat(
						"MM-dd HH:mm:ss").format(new Date()));
				getCommentList();
			}
		}
	}

	/**
	 * 滑动到页面底部加载更多评论
	 */
	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(VoteCommentActivity.this)) {
			showCustomToast("当前无可用网络");
			commentListview.stopLoadMore();
		} else {
			// Shares isRefresh with onRefresh, so a load-more cannot start while a refresh is
			// running, and the reverse.
			if (!isRefresh) {
				isRefresh = true;
				getMoreCommentList();
			}
		}
	}

	/**
	 * Sends a DELETE for one comment. On code 200 it reloads the whole list through onRefresh
	 * instead of removing the row locally.
	 */
	private void doDeleteComment(String commentId) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("commentId", commentId);
		http.send(HttpRequest.HttpMethod.DELETE,
				"http://social.campus.example:8080/api/social/votes/comment/delete", params,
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
						Log.d("Info", "vote comment do delete***"
								+ responseInfo.result);
						try {
							JSONObject obj = new JSONObject(
									responseInfo.result);
							Log.d("Info",
									"code" + String.valueOf(obj.optInt("code")));
							if (obj.optInt("code") == 200) {
								showCustomToast("评论已删除");
								// Has no effect if isRefresh is already true.
								onRefresh();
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
						showCustomToast("操作失败，请稍后重试");
					}
				});
	}

	/**
	 * islike picks the like or cancel endpoint. On success it updates the item at position locally
	 * and does not reload the list.
	 */
	private void doCommentLike(final String commentId, final boolean islike,
			final int position) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(100);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("commentId", commentId);
		params.setHeader("Content-Type", "application/json");
		HttpRequest.HttpMethod method;
		String webApi;
		// Both branches use POST; only the endpoint differs.
		if (islike) {
			method = HttpRequest.HttpMethod.POST;
			webApi = "http://social.campus.example:8080/api/social/votes/comment/like";
		} else {
			method = HttpRequest.HttpMethod.POST;
			webApi = "http://social.campus.example:8080/api/social/votes/comment/cancleLike";
		}
		http.send(method, webApi, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "vote comment do like***" + islike
						+ responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
					if (obj.optInt("code") == 200) {
						// position comes from the row binding that started the request; that index
						// in commentlist is edited in place.
						VoteComment ac = commentlist.get(position);
						// For likeCount 4, a like gives 5 with isLiked 1; a cancel from 5 gives 4
						// with isLiked 0.
						int likecount = ac.getLikeCount();
						if (islike) {
							likecount++;
							ac.setIsLiked(1);
							commentlist.set(position, ac);
						} else {
							likecount--;
							ac.setIsLiked(0);
						}
						ac.setLikeCount(likecount);
						commentlist.set(position, ac);
						// Rebinding the rows refreshes the icon and count, and gives the click
						// listener the new like state.
						adapter.notifyDataSetChanged();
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
				showCustomToast("操作失败，请稍后重试");
			}
		});
	}

	/**
	 * setCompoundDrawables draws nothing unless each drawable already has bounds, so both get
	 * their minimum size before use.
	 */
	private void setLikeIcon(TextView tv_btnLike, boolean isliked) {
		// 为赞Textview设置左边图标
		Drawable zan = getResources().getDrawable(R.drawable.zan_select);
		zan.setBounds(0, 0, zan.getMinimumWidth(), zan.getMinimumHeight());
		Drawable unzan = getResources().getDrawable(R.drawable.zan_selector);
		unzan.setBounds(0, 0, unzan.getMinimumWidth(), unzan.getMinimumHeight());
		if (isliked) {
			tv_btnLike.setCompoundDrawables(zan, null, null, null);
		} else {
			tv_btnLike.setCompoundDrawables(unzan, null, null, null);
		}
	}

	@Override
	public void back(View v) {
		finish();
	}

	/**
	 * A result with request code 100 and RESULT_OK is read as a media-picker selection and passed
	 * to the composer.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100
				&& resultCode == RESULT_OK) {
			// 从相册选择的照片组
			List<MediaItem> mMediaSelectedList = MediaPickerActivity
					.getMediaItemSelected(data);
			// A null or empty selection is only logged.
			if (mMediaSelectedList != null && mMediaSelectedList.size() > 0) {
				commentView.setMediaItems(mMediaSelectedList, this);
			} else {
				Log.e("MediaChooseResult", "Error to get media, NULL");
			}
		}
		// super runs for every result, so other request codes still reach the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Called by the composer after a post succeeds; the first page is reloaded so the new comment
	 * appears.
	 */
	@Override
	public void onSuccess() {
		// 发表评论成功
		ToastUtil.showL(this, "评论成功");
		onRefresh();
	}

	/**
	 * No view holder is used: each bind looks up the child views again and replaces their
	 * listeners, because recycled rows still hold listeners for their old position.
	 */
	class VoteCommentsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return commentlist.size();
		}

		@Override
		public Object getItem(int position) {
			return commentlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position.
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			// Reuses the recycled row when there is one. Every view below must therefore be set on
			// every path, as the grid's visibility is in all three branches.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.comment_list_item, null);
			}
			CircleImageView pingLunProfile = (CircleImageView) view
					.findViewById(R.id.pinglun_profile_image);
			TextView pingLunNickName = (TextView) view
					.findViewById(R.id.pinglun_nickname);
			final TextView pingLunZanNum = (TextView) view
					.findViewById(R.id.pinglun_zan_num);
			TextView comeFromText = (TextView) view
					.findViewById(R.id.come_from_text);
			TextView pingLunTime = (TextView) view
					.findViewById(R.id.pinglun_time);
			TextView pingLunContent = (TextView) view
					.findViewById(R.id.pinglun_content);
			final WarpGridView gridView = (WarpGridView) view
					.findViewById(R.id.img_grid);

			final VoteComment vc = commentlist.get(position);
			final User user = commentlist.get(position).getUser();
			// 回复用户获取
			final User replyUser = commentlist.get(position).getReplyUser();
			// Only isLiked == 1 counts as liked; any other value shows the unliked icon.
			final boolean isLike;
			if (commentlist.get(position).getIsLiked() == 1) {
				isLike = true;
			} else {
				isLike = false;
			}
			setLikeIcon(pingLunZanNum, isLike);
			if (vc.getSmallPortrait() != null) {
				ImageLoader.getInstance().displayImage(vc.getSmallPortrait(),
						pingLunProfile,
						App.getPortraitImageLoaderDisplayOpition());
			} else {
				ImageLoader.getInstance().displayImage(
						"drawable://2130838301",
						pingLunProfile);
			}
			// Name and college text are set only when the comment has a user.
			if (user != null) {
				if(replyUser!=null){
					// Both nicknames are HTML-escaped before they go into markup, so characters
					// like < or & show as text. The result reads "name 回复 name" with a grey bold
					// separator. String.valueOf turns a null nickname into "null".
					String replayNames = TextUtils.htmlEncode(String.valueOf(commentlist.get(position).getNickName()))
							+ "<font color='#999999'><b> 回复 </b></font>" + TextUtils.htmlEncode(String.valueOf(replyUser.getNickName()));
					pingLunNickName.setText(Html.fromHtml(replayNames));
				}else{
					pingLunNickName
							.setText(commentlist.get(position).getNickName());
				}
				
				// The college line is shown only when the user's college id maps to a non-empty
				// name. The text itself comes from the comment's collegeName, and null shows as
				// empty brackets.
				if (user.getCollegeId() != null
						&& !SelectCollegeActivity.getCollegeNameById(
								context, user.getCollegeId())
								.equals("")) {
					String s = commentlist.get(position).getCollegeName() == null ? ""
							: commentlist.get(position).getCollegeName();
					comeFromText.setText("来自【" + s + "】");
				} else {
					comeFromText.setText("");
				}
			}
			// Appending "" makes this setText(CharSequence); passing the int alone would be
			// treated as a string resource id.
			pingLunZanNum.setText(commentlist.get(position).getLikeCount() + ""); // 赞次数
			pingLunTime.setText(TimeUtils.getBeforeTimeFromNow(commentlist
					.get(position).getCreateTime()));// 上传时间
			pingLunContent.setText(commentlist.get(position).getText());
			// Holds the like state at bind time. After a successful like, notifyDataSetChanged
			// rebinds the row and a new listener gets the updated state.
			final boolean wasLiked = isLike;
			pingLunZanNum.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Guests are sent to login instead of liking.
					if (checkUserState()) {
						String commentId = commentlist.get(position).getId();
						if (!wasLiked) {
							doCommentLike(commentId, true, position);
						} else {
							doCommentLike(commentId, false, position);
						}
					} else {
						startActivity(new Intent(context, LoginActivity.class));
					}
				}
			});
			// Row actions are attached only for a logged-in user.
			if (checkUserState()) {
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						final VoteComment item = commentlist.get(position);
						// The author of the comment gets only delete; a user with delete
						// permission gets reply and delete; anyone else gets reply only. pos
						// indexes the button-label array, so 0 is its first label.
						if (item.getUserId()
								.equals(AppConstants.USERINFO.getId())) {
							// 当前评论者是登录用户，显示删除
							new AlertView("请选择操作", null, "取消", new String[] {
									"删除" }, null, context,
									AlertView.Style.ActionSheet,
									new OnItemClickListener() {
										@Override
										public void onItemClick(Object obj,
												int pos) {
											switch (pos) {
											case 0:
												// 删除
												CustomDialog(context, "提示",
														"是否删除这条评论？", 0);
												okButton.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(
															View v) {
														dialog.cancel();
														doDeleteComment(item
																.getId());
													}
												});
												cancelButton
														.setOnClickListener(new View.OnClickListener() {
															@Override
															public void onClick(
																	View v) {
																dialog.cancel();
															}
														});
												break;
											}
										}
									}).show();
						} else if (isDeleteValidate) {
							new AlertView("请选择操作", null, "取消", new String[] {
									"回复", "删除" }, null, context,
									AlertView.Style.ActionSheet,
									new OnItemClickListener() {
										@Override
										public void onItemClick(Object obj,
												int pos) {
											switch (pos) {
											case 0:
												// 回复
												replyUserId = item.getUser()
														.getId();
												commentView
														.setReplyUserId(replyUserId);
												commentView.getmEtText()
														.setText("");
												commentView.getmEtText()
														.setHint(
																"回复 "
																		+ item.getUser()
																				.getNickName()
																		+ ":");
												break;
											// In this menu, delete is the second label, so it is
											// case 1 here but case 0 in the author's menu.
											case 1:
												// 删除
												CustomDialog(context, "提示",
														"是否删除这条评论？", 0);
												okButton.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(
															View v) {
														dialog.cancel();
														doDeleteComment(item
																.getId());
													}
												});
												cancelButton
														.setOnClickListener(new View.OnClickListener() {
															@Override
															public void onClick(
																	View v) {
																dialog.cancel();
															}
														});
												break;
											}
										}
									}).show();
						} else {
							new AlertView("请选择操作", null, "取消",
									new String[] { "回复" }, null, context,
									AlertView.Style.ActionSheet,
									new OnItemClickListener() {
										@Override
										public void onItemClick(Object obj,
												int pos) {
											switch (pos) {
											case 0:
												// 回复
												replyUserId = item.getUser()
														.getId();
												commentView
														.setReplyUserId(replyUserId);
												commentView.getmEtText()
														.setText("");
												commentView.getmEtText()
														.setHint(
																"回复 "
																		+ item.getUser()
																				.getNickName()
																		+ ":");
												break;
											}
										}
									}).show();
						}
					}
				});
			}
			// The image grid is shown only for a non-empty image list and hidden otherwise, so a
			// recycled row never keeps another comment's images.
			final List<ImageContainer> imageContainers = commentlist
					.get(position).getImage();
			if (imageContainers != null) {
				if (imageContainers.size() > 0) {
					gridView.setVisibility(View.VISIBLE);
					gridView.setAdapter(new GridAdapter(VoteCommentActivity.this,
							imageContainers));
					gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						// This position shadows the row's position and indexes the image list.
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							String url = imageContainers.get(position)
									.getLarge().getUrl();
							Intent intent;
							// A large-image URL ending in "gif" (case-sensitive) opens the GIF
							// viewer; any other URL opens the photo viewer.
							if (url.endsWith("gif")) {
								intent = new Intent(VoteCommentActivity.this,
										GifPhotoActivity.class);
							} else {
								intent = new Intent(VoteCommentActivity.this,
										PhotoActivity.class);
							}
							// The viewer gets the parsed Uri under the "photo" extra.
							intent.putExtra("photo", Uri.parse(url));
							startActivity(intent);
						}
					});
				} else {
					gridView.setVisibility(View.GONE);
				}
			} else {
				gridView.setVisibility(View.GONE);
			}
			return view;
		}

		/**
		 * Appends to the shared list without notifying; the caller must call notifyDataSetChanged.
		 */
		public void addItemLast(List<VoteComment> datas) {
			commentlist.addAll(datas);
		}
	}
}
