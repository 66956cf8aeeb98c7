/*
 * Shows one received work arrangement and the replies to it. onCreate reads the intent extras and
 * sets up pull-to-refresh, and the first onResume calls getReceiveDetailById. When that request
 * succeeds it stores the arrangement in item, then calls initViews to fill in the header and
 * media, then setData to reload the replies and mark the arrangement as read. Replies are kept in
 * the shared data list and drawn into comment_layout by showCommentLayout. Each reply row's view
 * tag is its index in data, and deletion uses that index. The reply screen is started for result
 * 100, and a result of 1001 reloads the replies.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.brabeno.app.adapter.WorkReplyDetailMatchAdapter;
import com.brabeno.app.model.Favorite;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.ReplyItem;
import com.brabeno.app.model.WorkArrange;
import com.brabeno.app.model.WorkPlanReceive;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.MusicPlayer;
import com.brabeno.app.util.PlayerTool;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * Click handler for the back, play, favorite and reply controls. The XSwipeMenuListView listener
 * callbacks are used only through onLoadMore, which the "more" button calls.
 */
public class WorkReceiveDetailActivity extends NormalActivity implements View.OnClickListener,XSwipeMenuListView.IXListViewListener{
	/**
	 * The arrangement on display. It may start as the intent extra, and each successful detail
	 * fetch replaces it with the first element of the response body.
	 */
	private WorkPlanReceive item;
	private LinearLayout comment_layout;
	/**
	 * Replies in display order. Positions here must match the row tags set in addCommentItem,
	 * because deletion removes by index.
	 */
	private List<ReplyItem> data = new ArrayList<ReplyItem>();
	private String groupId;//接收用户所在群组Id
	/**
	 * True only between onCreate and the first onResume, so the detail is fetched once per
	 * creation and not again each time the screen returns to the foreground.
	 */
	private boolean isOnCreate;
	private SwipeRefreshLayout swipeRefreshLayout;
	private TextView tv_reply;
	/**
	 * Arrangement id sent to the detail query; onResume replaces it with the arrangement's own id
	 * when an item extra was passed.
	 */
	private String id;
	private int groupType;
	private RecyclerView mRecyclerView;
	private WorkReplyDetailMatchAdapter mAdapter;
	private LinearLayout ll_audio;
	private ImageButton playAudioButton;
	private TextView durationTv;
	/**
	 * URL of the arrangement's first voice clip, or empty when it has none; the play button uses
	 * it to decide between pause, resume and new playback.
	 */
	private String voiceUrl="";
	private ScrollView scrollView;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.work_receive_detail_layout);
		// Null when the caller passed only an id; onResume then fetches by that id alone.
		item = (WorkPlanReceive) getIntent().getSerializableExtra("item");
		id = getIntent().getStringExtra("id");
		groupId = getIntent().getStringExtra("groupId");
		// Defaults to 0 when the extra is absent; it is sent again as a query value when replies
		// are loaded and when the reply screen is opened.
		groupType = getIntent().getIntExtra("groupType",0);
		// 刷新控件
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.myhomework_swipe);
		swipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
				android.R.color.holo_green_light, android.R.color.holo_green_light);
		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Empties the reply list right away so the reload does not add onto old
						// replies; setData clears it again once the detail arrives.
						data.clear();
						getReceiveDetailById(id,groupId);
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset before the request, so returning from another activity does not trigger another
		// fetch.
		if (isOnCreate) {
			isOnCreate = false;
			if(item==null){
				getReceiveDetailById(id,groupId);
			}else{
				// When an item was passed in, its arrangement id replaces the "id" extra, and the
				// arrangement is still fetched fresh from the server.
				id = item.getWorkArrange().getId();
				getReceiveDetailById(id,groupId);
			}

		}
	}

	/**
	 * Binds the current item to the header views. It runs after every successful detail fetch,
	 * including swipe refreshes, so it rebuilds the media adapter and the reply rows each time.
	 */
	private void initViews(){
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(layoutManager);
		ll_audio = (LinearLayout)findViewById(R.id.ll_audio);
		playAudioButton = (ImageButton)findViewById(R.id.play_audio_button);
		durationTv = (TextView)findViewById(R.id.duration_tv);
		TextView tv_sender = (TextView) findViewById(R.id.tv_sender);
		TextView tv_time = (TextView) findViewById(R.id.tv_time);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		TextView tv_send_content = (TextView) findViewById(R.id.tv_send_content);
		tv_reply = (TextView) findViewById(R.id.tv_reply);
		tv_reply.setOnClickListener(this);
		if (item!=null){
			WorkArrange workArrange = item.getWorkArrange();
			if (workArrange !=null){
				if (workArrange.getTitle() != null) {
					tv_title.setText(workArrange.getTitle());
				}
				if (workArrange.getContent() != null) {
					tv_send_content.setText(workArrange.getContent());
					tv_send_content.setAutoLinkMask(Linkify.ALL);
					tv_send_content.setMovementMethod(LinkMovementMethod.getInstance());
				}

				if (workArrange.getCreateTime() != null) {
					tv_time.setText(workArrange.getCreateTime());
				}
			}else{
				tv_title.setText("");
				tv_send_content.setText("");
				tv_time.setText("");
			}
			if (item.getWorkArrange().getNickName()!=null){
				tv_sender.setText(item.getWorkArrange().getNickName());
			}else{
				tv_sender.setText("");
			}
			// Only the first voice clip is used. A duration of 15 is shown as "15'", and the tag
			// keeps that same label.
			if (workArrange.getVoice()!=null&&workArrange.getVoice().length>0){
				ll_audio.setVisibility(View.VISIBLE);
				playAudioButton.setOnClickListener(this);
				voiceUrl = workArrange.getVoice()[0].getUrl();
				int duration = workArrange.getVoice()[0].getSeconds();
				if(duration>=0) {
					durationTv.setText(duration+"'");
					durationTv.setTag(duration+"'");
				}
			}else{
				voiceUrl = "";
				ll_audio.setVisibility(View.GONE);
			}
			// The video thumbnail is added before the images, so when a video exists it sits at
			// position 0. Both the small and large entries take the video's type.
			List<ImageContainer> images = new ArrayList<ImageContainer>();
			if (workArrange.getVideo() != null && workArrange.getVideo().length>0) {
				ImageDetail small = new ImageDetail();
				small.setUrl(workArrange.getVideo()[0].getSmall().getUrl());
				small.setType(workArrange.getVideo()[0].getVideo().getType());
				ImageDetail large = new ImageDetail();
				large.setUrl(workArrange.getVideo()[0].getVideo().getUrl());
				large.setType(workArrange.getVideo()[0].getVideo().getType());
				ImageContainer image = new ImageContainer();
				image.setSmall(small);
				image.setLarge(large);
				images.add(image);
			}
			if (workArrange.getImage()!=null){
				ImageContainer[] image = workArrange.getImage();
				for (int i =0;i<image .length;i++){
					images.add(image[i]);
				}
			}
			// images is never null here, so only an empty list hides the media row.
			if (images != null && images.size() > 0){
				mAdapter = new WorkReplyDetailMatchAdapter(this, images);
				mRecyclerView.setAdapter(mAdapter);
				mRecyclerView.setVisibility(View.VISIBLE);
			} else{
				mRecyclerView.setVisibility(View.GONE);
			}
		}

		// Shows whatever replies data holds at this moment. setData runs next, clears the list and
		// draws the rows again when the new replies arrive.
		comment_layout = (LinearLayout) findViewById(R.id.comment_layout);
		showCommentLayout();
	}

	/**
	 * 附加回复
	 */
	private void showCommentLayout(){
		// Rows are rebuilt from scratch each time, so after a removal every remaining row gets a
		// tag that matches its new index.
		comment_layout.removeAllViews();
		// With no replies the section is left empty and the "more" button keeps whatever
		// visibility it already had.
		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				ReplyItem replyItem = data.get(i);
				comment_layout.addView(addCommentItem(replyItem, i));
			}
			TextView textMore = (TextView) findViewById(R.id.btn_more_samecollege);
			textMore.setVisibility(View.VISIBLE);
			// The listener is set again on each render and asks for the page after the last loaded
			// reply.
			textMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onLoadMore();
				}
			});
		}
	}

	/**
	 * Builds one reply row. position is stored as the view tag and later read back to tell
	 * deleteCommentById which element of data to remove.
	 */
	private View addCommentItem(final ReplyItem item,int position) {
		final View itemView = LayoutInflater.from(context).inflate(R.layout.work_reply_list_item, null);
		itemView.setTag(position);
		TextView title = (TextView) itemView.findViewById(R.id.act_alarm_litem_title);
		TextView timeAndWhere = (TextView) itemView.findViewById(R.id.act_alarm_litem_timeAndWhere);
		CircleImageView iv_photo = (CircleImageView) itemView.findViewById(R.id.iv_photo);
		ImageView rimg = (ImageView) itemView.findViewById(R.id.act_alarm_litem_rimg);
		TextView describe = (TextView) itemView.findViewById(R.id.act_alarm_litem_describe);
		WarpGridView gridImg = (WarpGridView) itemView.findViewById(R.id.act_alarm_litem_gridImg);
		// The voice icon is shown only when the reply has at least one clip. Its click handler is
		// attached either way, but a gone view cannot be clicked.
		if(item.getVoice()!=null&&item.getVoice().size()>0){
			rimg.setVisibility(View.VISIBLE);
		}else{
			rimg.setVisibility(View.GONE);
		}
		rimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Plays only the first clip, and each click creates a new MusicPlayer.
				String url = item.getVoice().get(0).getUrl();
				MusicPlayer player=new MusicPlayer();
				player.startPlay(url);
			}
		});
		title.setText(item.getNickName());
		ImageLoader.getInstance().displayImage(item.getSmallPortrait(), iv_photo, App.getPortraitImageLoaderDisplayOpition());
		timeAndWhere.setText(TimeUtils.getBeforeTimeFromNow(item.getCreateTime()));
		describe.setText(item.getText());
		describe.setAutoLinkMask(Linkify.ALL);
		describe.setMovementMethod(LinkMovementMethod.getInstance());
		// Same order as the header: an optional video thumbnail first, then the reply's images.
		final List<ImageContainer> images = new ArrayList<ImageContainer>();
		if (item.getVideo()!=null && item.getVideo().size()>0){
			ImageDetail small = new ImageDetail();
			small.setUrl(item.getVideo().get(0).getSmall().getUrl());
			small.setType(item.getVideo().get(0).getVideo().getType());
			ImageDetail large = new ImageDetail();
			large.setUrl(item.getVideo().get(0).getVideo().getUrl());
			large.setType(item.getVideo().get(0).getVideo().getType());
			ImageContainer image = new ImageContainer();
			image.setSmall(small);
			image.setLarge(large);
			images.add(image);
		}
		if (item.getImage()!=null){
			List<ImageContainer> image = item.getImage();
			for (int i =0;i<image .size();i++){
				images.add(image.get(i));
			}
		}
		if (images!=null&&images.size()>0) {
			gridImg.setVisibility(View.VISIBLE);
			gridImg.setAdapter(new GridAdapter(context, images));
			gridImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A small entry of type 1 opens the video player with the large URL. Any other
					// type opens the photo viewer with the large URL parsed as a Uri.
					if (images.get(position).getSmall().getType() == 1) {
						Intent intent = new Intent(context, PlayVideoActivty.class);
						intent.putExtra("videoUrl", images.get(position).getLarge().getUrl());
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context, PhotoActivity.class);
						intent.putExtra("photo", Uri.parse(images.get(position).getLarge().getUrl()));
						context.startActivity(intent);
					}
				}
			});
		}else{
			gridImg.setVisibility(View.GONE);
		}
		//回复长按
		itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				//删除回复
				if(item.getSentUserId().equals(AppConstants.USERINFO.getId())){
					// The inherited okButton, cancelButton and dialog fields are used right after
					// this call to wire the confirmation.
					CustomDialog(context,
							"提示",
							"确认删除该回复？",0);
					okButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// The index is read from the row tag at confirm time. For example, the
							// third row carries tag 2, so on success data.remove(2) runs.
							deleteCommentById(item.getId(),item.getGroupId(),Integer.parseInt(itemView.getTag().toString()));
						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
				return true;
			}
		});
		// The same delete handler is also attached to the reply text, which has its own movement
		// method for links.
		describe.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				//删除回复
				if(item.getSentUserId().equals(AppConstants.USERINFO.getId())){

					CustomDialog(context,
							"提示",
							"确认删除该回复？",0);
					okButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							deleteCommentById(item.getId(),item.getGroupId(),Integer.parseInt(itemView.getTag().toString()));
						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
				return true;
			}
		});
		return itemView;
	}

	/**
	 * 删除回复
	 * @param id 回复Id
	 * @param groupId 所属群ID
	 * @param position index
	 */
	private void deleteCommentById(String id, String groupId, final int position) {
		if (!TextUtils.isEmpty(id)&&!TextUtils.isEmpty(groupId)) {
			showProcess();
			String url = "http://backend.example:8080/api/social/group/replies/delete";
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("groupId", groupId);
			params.addQueryStringParameter("id", id);

			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					try {
						String result = responseInfo.result.toString();
						Logs.log("dogetMySendNotes**************************" + result);
						JSONObject object = new JSONObject(result);
						// A response without a "code" key changes nothing and only stops the
						// progress indicator.
						if (object != null && object.has("code")) {
							if (object.optInt("code") == 200) {
								data.remove(position);
								showCommentLayout();
							}else {
								showCustomToast(object.optInt("code")+" "+object.optString("message"));
							}
						}
						stopProcess();
					} catch (JSONException e) {
						stopProcess();
						showCustomToast("删除失败，请稍后重试.");
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					showCustomToast("删除失败，请稍后重试.");
					stopProcess();
				}
			});
		}else {
			showCustomToast("id不能为空");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both back controls simply finish the activity.
		case com.brabeno.app.sxsfdx.R.id.left_button://返回
		case R.id.title_left_text:
			finish();
			break;
		// If this clip is playing it pauses. If it is paused it reattaches durationTv and resumes.
		// In every other case it starts the clip from the beginning.
		case R.id.play_audio_button:
			final String url = voiceUrl;
			if (PlayerTool.getInatance().isPlaying() && PlayerTool.getInatance().getAddress().equals(url)) {
				PlayerTool.getInatance().pause();
			} else if (PlayerTool.getInatance().isPause() && PlayerTool.getInatance().getAddress().equals(url)) {
				PlayerTool.getInatance().setProgressText(durationTv);
				PlayerTool.getInatance().continuePlay();
			} else {
				// Off Wi-Fi the user must confirm before streaming. Only item position 0, the
				// single "确定" entry, starts playback.
				if (!isWifi()) {
					final AlertView alert = new AlertView("提示", "当前为移动网络，确认播放？", "取消", new String[]{"确定"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
						@Override
						public void onItemClick(Object o, int position) {
							switch (position) {
								case 0:
									PlayerTool.getInatance().setProgressText(durationTv);
									PlayerTool.getInatance().Play(url);
									break;
							}
						}
					});
					alert.show();
				} else {
					PlayerTool.getInatance().setProgressText(durationTv);
					PlayerTool.getInatance().Play(url);
				}
			}
			break;
		case R.id.right_button:
			//添加到收藏
			addCollection();
			break;
		// Opens the reply editor for request code 100. onActivityResult reloads the replies when
		// it returns 1001.
		case R.id.tv_reply:
			if (item != null) {
				Intent intent = new Intent();
				intent.setClass(this, WorkPlanReplyActivity.class);
				if (item.getWorkArrange() != null) {
					intent.putExtra("id",item.getWorkArrange().getId());
				}
				intent.putExtra("groupId",item.getWorkArrange().getGroupId());
				intent.putExtra("groupType",groupType);
				intent.putExtra("sentUserId", item.getSentUser().getUser().getId());
				startActivityForResult(intent, 100);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Starts the replies from an empty list, with an empty lastId meaning the first page. It also
	 * marks the arrangement read when its isRead flag is 0.
	 */
	private void setData() {
		data.clear();
		getReplyAll("");
		if (item!=null && item.getWorkArrange()!=null && item.getIsRead() == 0){
			updateToRead(item.getWorkArrange().getId());
		}
	}

	/**
	 * 根据id查询view
	 * @param id 被安排人员安排id
	 */
	private void getReceiveDetailById(String id, String groupId) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		if(groupId!=null)
			params.addQueryStringParameter("groupId", groupId);
		params.addQueryStringParameter("id", id);
		String url = "http://backend.example:8080/api/social/group/works/arrangements/received/findMyReceivedWork";
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Both the progress dialog and the refresh spinner are stopped before parsing, so
				// they stop even when the body cannot be read.
				stopProcess();
				swipeRefreshLayout.setRefreshing(false);
				String result = responseInfo.result;
				try {
					JSONObject jsonObject = new JSONObject(result);
					if(jsonObject.getInt("code")==200){
						if (jsonObject.has("body")){
							List<WorkPlanReceive> list = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"), WorkPlanReceive.class);
							if (list!=null && list.size()>0) {
								item = list.get(0);
								initViews();
								setData();
							}else
								showCustomToast("获取安排失败");
						}else
							showCustomToast("获取安排失败:"+"no value for body");

					}else
						showCustomToast("获取安排失败:"+jsonObject.getInt("code")+"=="+ jsonObject.getString("message"));

				} catch (Exception e) {
					showCustomToast("获取安排失败:"+e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				swipeRefreshLayout.setRefreshing(false);
				stopProcess();
				showCustomToast("获取安排失败:"+s);
			}
		});
	}

	/**
	 * 获取工作安排回复列表
     */
	private void getReplyAll(final String lastId) {
		if (item!=null && item.getWorkArrange()!=null && item.getWorkArrange().getId()!=null && item.getGroupId() != null) {
			showProcess();

			RequestParams params = HttpTools.getRequestParams();
			String mySendNoteUrl = "http://backend.example:8080/api/social/group/replies/findRepliesByBothId";
			params.addQueryStringParameter("groupType", groupType+"");
			params.addQueryStringParameter("groupId", item.getGroupId());
			// The same module code 16 is sent by addCollection when it saves a favorite.
			params.addQueryStringParameter("moduleCode", 16+"");
			params.addQueryStringParameter("moduleId", item.getWorkArrange().getId());
			params.addQueryStringParameter("sentUserId", item.getSentUser().getUserId());
			params.addQueryStringParameter("receivedUserId", AppConstants.TOKENINFO.getUserId());
			// Once replies are loaded, the last reply's id is sent as noticeUserId. onLoadMore
			// sends that same id again as lastId.
			if (data.size()>0)
				params.addQueryStringParameter("noticeUserId", data.get(data.size()-1).getId());
			if (!TextUtils.isEmpty(lastId)) {
				params.addQueryStringParameter("lastId", lastId);
			}
			Log.i("WorkReceive", "获取工作安排回复列表************************** groupId:   " + item.getGroupId());
			Log.i("WorkReceive", "获取工作安排回复列表************************** moduleId:   " + 16);
			Log.i("WorkReceive", "获取工作安排回复列表************************** sentUserId:   " + item.getSentUser().getUserId());
			Log.i("WorkReceive", "获取工作安排回复列表************************** receivedUserId:   " + AppConstants.TOKENINFO.getUserId());

			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					try {
						String result = responseInfo.result.toString();
						Logs.log("获取工作安排回复列表all**************************" + result);
						JSONObject object = new JSONObject(result);
						// Non-200 codes with a message are shown as "code : message". Responses
						// with no code fall back to a generic failure toast.
						if (object != null && object.has("code") && object.optInt("code") == 200) {
							if (object.has("body")) {
								JSONArray body = object.getJSONArray("body");
								List<ReplyItem> list = JSONBuilder.getBuilder().jsonToObjects(body.toString(), ReplyItem.class);
								if (list != null && list.size() > 0) {
									data.addAll(list);
									showCommentLayout();
								}else if (!TextUtils.isEmpty(lastId)){
									showCustomToast("没有更多回复哦");
								}
							}
						} else if (object != null && object.has("code") && object.has("message")) {
							showCustomToast(object.optInt("code")+" : "+ object.optString("message"));
						} else {
							showCustomToast("获取失败，稍后请重试");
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
		}else {
			showCustomToast("id不能为空");
		}
	}

	/**
	 * 添加到收藏
	 */
	private void addCollection(){
		if (item!=null && item.getWorkArrange()!=null && item.getWorkArrange().getId()!=null) {
			showProcess();
			String mySendNoteUrl = "http://backend.example:8080/api/social/favorites";
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			Favorite favor = new Favorite();
			favor.setUserId(AppConstants.TOKENINFO.getUserId());
			favor.setModuleId(item.getWorkArrange().getId());
			favor.setModuleCode(16);
			// The header declares the body as JSON, since the Favorite is sent as a JSON string
			// entity.
			params.setHeader("Content-Type", "application/json");
			try {
				params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(favor), "utf-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					try {
						String result = responseInfo.result.toString();
						Logs.log("dogetMySendNotes**************************" + result);
						JSONObject object = new JSONObject(result);
						if (object != null && object.has("code") && object.optInt("code") == 200) {
							showCustomToast("已收藏.");
						} else {
							showCustomToast(object.optInt("code")+" "+object.optString("message"));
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
		}else {
			showCustomToast("id不能为空");
		}
	}


	/**
	 * 更新已读
	 */
	private void updateToRead(final String id) {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		String url ="http://backend.example:8080/api/social/group/works/arrangements/received/read/"+id;
		if (TextUtils.isEmpty(id)) {
			showCustomToast("id不能为空");
			return;
		}
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupId", item.getGroupId());
		params.addQueryStringParameter("reportId",id);
		Log.i("WorkReceive", "doAddNotice************************** userID: " + AppConstants.TOKENINFO.getUserId());
		Log.i("WorkReceive", "doAddNotice************************** groupId: id  " + id);
		http.send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total,long current,boolean isUploading){
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("WorkReceive", "标为已读doAddNotice**************************" + responseInfo.result);
				try {
					JSONObject	obj = new JSONObject(responseInfo.result);
					// The code may sit inside an "exceptionInfo" object, so that object is
					// unwrapped first when it is present.
					if (obj!=null && obj.has("exceptionInfo")) {
						obj = obj.getJSONObject("exceptionInfo");
					}
					if (obj!=null && obj.has("code")) {
						if(obj.getInt("code") == 200){
							// Result 206 tells the caller the arrangement was marked read. The
							// local isRead flag is never changed here, so the check passes
							// whenever setData triggered this request.
							if(item.getIsRead()==0)
							setResult(206);
						}else{
							if (obj.has("message")) {
								showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
							}else {
								showCustomToast("发送失败，稍后请重试");
							}
						}
					}else{
						showCustomToast("读取失败，稍后请重试");
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				stopProcess();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Logs.log("read" + msg);
				stopProcess();
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the reply editor's request code 100 is handled. A result of 1001 reloads the
		// replies through setData, which may send the read update again.
		switch (requestCode){
			case 100 :
				if (resultCode == 1001){
					setData();
				}
				break;
			default :
		}

	}
	/**
	 * Not used; pull-to-refresh goes through the SwipeRefreshLayout listener set in onCreate.
	 */
	@Override
	public void onRefresh() {

	}

	/**
	 * Uses the last loaded reply's id as the paging cursor. With replies a, b and c it asks for
	 * the page after c. With no replies it sends an empty id, which getReplyAll treats as the
	 * first page.
	 */
	@Override
	public void onLoadMore() {
		String lastId = "";
		if (data !=null && data.size() >0){
			lastId = data.get(data.size()-1).getId();
		}
		getReplyAll(lastId);
	}
}
