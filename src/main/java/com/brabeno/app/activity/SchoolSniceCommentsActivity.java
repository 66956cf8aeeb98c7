/*
 * Shows the comments for one campus tour item in a list. From each row the user can like or unlike
 * a comment, delete it, or reply to it, and new comments are posted through the embedded
 * CommentView. onCreate reads the tour id and starts a GET for the latest comments. That callback
 * appends to `comments`, appends a parallel `commentsIsLike` entry for each comment, and
 * configures CommentView for posting. Like, unlike and delete send requests keyed by comment id,
 * update the row or the list, and broadcast UPDATE_SCHOOL_GUIDE_AFTER_SEND_COMMENT with the tour
 * id. The adapter reads `comments` by position and `commentsIsLike` by the button tag, so both
 * lists must stay index-aligned.
 */
package com.brabeno.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.AlertView.Style;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.CampusTourComment;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CommentResultListener;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.CommentView;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.view.XListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.activities.GifPhotoActivity;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;
import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * 校园说-景点评论activity类
 *
 */
public class SchoolSniceCommentsActivity extends NormalActivity implements OnClickListener,XListView.IXListViewListener, CommentResultListener {
	
	/**
	 * Sent after a successful like, unlike, delete or new comment. The tour id travels in the
	 * extra spelled "camusTourId".
	 */
	public static final String UPDATE_SCHOOL_GUIDE_AFTER_SEND_COMMENT = "com.ydt.app.update.school";//发送评论能更新广播
    private XListView listView;// 评论列表显示控件
    private CommentsAdapter adapter;// 评论适配器
    private CommentView commentView;// 评论模块
    
    /**
     * Each request callback checks these flags, stops the matching XListView animation and resets
     * the flag to false.
     */
    private boolean isRefresh = false;// 是否是刷新动作(下拉刷新)
	private boolean isLoadMore = false;// 是否是更多加载动作（上拉加载更多） 
	
	InputMethodManager imm;// 输入法
	
	/**
	 * Data source of CommentsAdapter. A load appends to it, a delete removes from it, a refetch
	 * replaces items at their position, and onSuccess clears it before reloading.
	 */
	private List<CampusTourComment> comments = new ArrayList<CampusTourComment>();// 景点评论信息列表
    
	private Context mContext;// 上下文信息
	
	/**
	 * Read from the "campusTourId" extra. It is used for the load request, for CommentView's
	 * request params and as the broadcast extra.
	 */
	private String camusTourId;// 校园说ID
	
	/**
	 * Decides whether the action sheet for another user's comment offers 删除 alongside 回复.
	 */
	private boolean isDeleteValidate;// 是否有删除权限
    
    @SuppressLint("WrongViewCast") 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        setContentView(R.layout.school_snice_comment_replay_listlayout);
        // The permission is evaluated once at creation, so a later change takes effect only when
        // the activity is recreated.
        isDeleteValidate = judgePermission(ResourceId.PUBLISH_FEEDBACK_DELETE);  
        mContext = this;
        
        initTitle();// 初始化标题
        initViews();
        
        camusTourId = getIntent().getStringExtra("campusTourId");
        // Only a non-null, non-empty id starts the first load. An empty commentId is passed, and
        // the same call is made again on reload after posting.
        if(camusTourId != null && !camusTourId.equals("")){
        	getSchoolGuideCommentById(camusTourId,"");
        }else{
        	ToastUtil.showS(mContext, "无效参数，页面结束");
        }
    }
    
    /**
     * <p>初始化标题</p>
     */
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		TextView titText = (TextView) findViewById(R.id.title_lefttext);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		titText.setVisibility(View.GONE);
		title.setVisibility(View.VISIBLE);
		title.setTextSize(18);
		title.setTextColor(Color.WHITE);
		title.setText("景点评论");
		leftButton.setOnClickListener(this);
		// The text view is hidden, and onClick handles only the left button id.
		titText.setOnClickListener(this);
	}
	
	private void initViews() {
		listView = (XListView) findViewById(R.id.listView);
		listView.setPullLoadEnable(false);//取消上拉加载更多
		listView.setPullRefreshEnable(false);//取消下拉刷新
		listView.setXListViewListener(this);
		listView.setmColumnNumber(1);
		adapter = new CommentsAdapter();
		listView.setAdapter(adapter);
		commentView = (CommentView) findViewById(R.id.commentview);
	}
	
    /**
     * Both listener methods have empty bodies because pull refresh and pull load-more are switched
     * off in initViews.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

	@Override
	public void onClick(View v) {
		// Only the back button has an action. Any other id falls through without effect.
		switch (v.getId()) {
		case R.id.left_button:// 返回操作
			finish();
			break;

		default:
			break;
		}
	}
	
	/*************************** 
	* <p>根据id获取景点评论信息</p>
	*/
	private List<Map<String, Boolean>> commentsIsLike = new ArrayList<Map<String, Boolean>>();// 记录列表信息点赞状态
	
	/**
	 * Loads comments for the tour after commentLastId and appends them to `comments`. For each
	 * comment it also appends a one-entry map to `commentsIsLike`, keyed by comment id. It
	 * configures CommentView each time a body arrives, so CommentView only gets its URL, module
	 * code, listener and params once a load has succeeded.
	 */
	private void getSchoolGuideCommentById(String camusTourId,String commentLastId) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("id", camusTourId);
		params.addQueryStringParameter("commentId", commentLastId);
		HttpUtils http = HttpTools.getHttpUtils();
		// Cache expiry 0 keeps xUtils HttpUtils from answering a repeated GET with a cached
		// response, so a reload after a post or delete sees fresh data.
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpMethod.GET, "http://api.example:8080/api/social/compustours/comments/findLatest", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				// Stops whichever pull animation was active. The same cleanup is repeated in the
				// catch and in onFailure, so every outcome leaves the list idle.
				if (isRefresh) {
					listView.stopRefresh();
					isRefresh = false;
				}
				if (isLoadMore) {
					listView.stopLoadMore();
					isLoadMore = false;
				}
				String result = responseInfo.result;
				try {
					JSONObject object = new JSONObject(result);
					// The check reads the JSON "code" field, not the HTTP status. Any other value
					// only produces a toast.
					if (object.getInt("code") == 200) {
						if(object.has("body")){
							List<CampusTourComment> commentList = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), CampusTourComment.class);
							// CommentView is given only the tour id as a parameter. The module
							// code and URL are passed through unchanged.
							RequestParams params = HttpTools.getRequestParams();
							params.addQueryStringParameter("id", camusTourId);
							commentView.setConfigUrl("http://api.example:8080/api/social/compustours/comments");
							commentView.setModuleCode(4);
							commentView.setCommentResultListener(SchoolSniceCommentsActivity.this);
							commentView.setRequestParams(params);
							if(commentList.size() > 0){
								for (int i = 0; i < commentList.size(); i++) {
									CampusTourComment comment = commentList.get(i);
									// The server flag maps isLiked 0 to false and 1 to true. For
									// example, comments a(0) and b(1) give [{a:false},{b:true}],
									// one map per comment in list order.
									if(comment.getIsLiked() == 0){//当前用户评论未点赞
										Map<String,Boolean> map = new HashMap<String, Boolean>();
										map.put(comment.getId(), false);
										commentsIsLike.add(map);
									}else if(comment.getIsLiked() == 1){//当前用户评论已点赞
										Map<String,Boolean> map = new HashMap<String, Boolean>();
										map.put(comment.getId(), true);
										commentsIsLike.add(map);
									}
								}
								// Flags are appended in the same loop order as these comments, so
								// starting from two empty lists, index i in both lists refers to
								// the same comment.
								comments.addAll(commentList);
								adapter.notifyDataSetChanged();
							}else{
								// An empty result or a missing body leaves both lists untouched
								// and only shows a toast.
								ToastUtil.showS(mContext,"未获取到数据");
							}
						}else{
							ToastUtil.showS(mContext,"未获取到数据");
						}
					} else {
						ToastUtil.showS(mContext,"获取数据失败");
					}
				} catch (Exception e) {
					// Reached when the JSON is unreadable or the body cannot be mapped to
					// CampusTourComment. The list stays as it was.
					stopProcess();
					if (isRefresh) {
						listView.stopRefresh();
						isRefresh = false;
					}
					if (isLoadMore) {
						listView.stopLoadMore();
						isLoadMore = false;
					}
					e.printStackTrace();
					ToastUtil.showS(mContext, "数据解析异常："+e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException e, String error) {
				stopProcess();
				if (isRefresh) {
					listView.stopRefresh();
					isRefresh = false;
				}
				if (isLoadMore) {
					listView.stopLoadMore();
					isLoadMore = false;
				}
				ToastUtil.showS(mContext, "获取数据失败："+error);
			}
		});
	}
	
	/**
	 * 
	  * <p>进行评论点赞</p>
	 */
	private void giveSchoolGuideCommentLike(final CampusTourComment comment,final ImageButton commentButton,final TextView commentNumberText,final String tag){
		// Handles a tap on a not-yet-liked comment. It sends a POST to the comment's like
		// endpoint. On code 200 it swaps in the liked drawable, raises the shown count, marks the
		// flag true, broadcasts, and refetches the comment so later redraws use the server state.
		// The tag is the row position as text and indexes commentsIsLike. The button, disabled by
		// the click handler, is re-enabled on every path.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpMethod.POST, "http://api.example:8080/api/social/compustours/comments/"+comment.getId()+"/like", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String result = responseInfo.result;
				try {
					JSONObject obj = new JSONObject(result);
					if(obj.getInt("code") == 200){//评论点赞成功
						// zan_select is the same drawable the adapter uses for isLiked == 1.
						commentButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.zan_select));// 更换点赞按钮图片
						commentButton.setEnabled(true);// 设置点赞按钮可用
						// 更改当前评论点赞数
						String likeCount = commentNumberText.getText().toString();
						// The new count comes from the displayed text rather than the model. For
						// example, "7" becomes "8". Text that is not a number throws, and the
						// throw lands in the catch below.
						commentNumberText.setText(""+(Integer.valueOf(likeCount).intValue()+1));
						// 记录当前评论点赞状态
						commentsIsLike.get(Integer.parseInt(tag)).put(comment.getId(), true);
						
						//发送广播消息
						Intent intent = new Intent(UPDATE_SCHOOL_GUIDE_AFTER_SEND_COMMENT);
						intent.putExtra("camusTourId", camusTourId);
						sendBroadcast(intent);
						
						//根据景点评论id获取景点评论
						getSchoolGuideDetailById(comment);
					}else{
						// The tap started from the unliked state, so on any failure the flag goes
						// back to false and the drawable and count are left unchanged.
						commentsIsLike.get(Integer.parseInt(tag)).put(comment.getId(), false);
						commentButton.setEnabled(true);
						ToastUtil.showS(mContext, "评论点赞失败："+obj.getString("message"));
					}
				} catch (Exception e) {
					commentsIsLike.get(Integer.parseInt(tag)).put(comment.getId(), false);
					commentButton.setEnabled(true);
					ToastUtil.showS(mContext, "评论点赞失败：");
				}
			}

			@Override
			public void onFailure(HttpException e, String error) {
				stopProcess();
				commentsIsLike.get(Integer.parseInt(tag)).put(comment.getId(), false);
				commentButton.setEnabled(true);
				ToastUtil.showS(mContext, "评论点赞失败："+error);
			}
		});
	}
	
	/**
	 * Mirror of the like call for an already-liked comment. It sends a POST to the cancleLike
	 * endpoint. On code 200 it restores zan_selector, lowers the shown count, sets the flag false,
	 * broadcasts and refetches. On any failure the flag returns to true.
	 */
	private void cancelSchoolGuideCommentLike(final CampusTourComment comment,final ImageButton commentButton,final TextView commentNumberText,final String tag){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpMethod.POST, "http://api.example:8080/api/social/compustours/comments/"+comment.getId()+"/cancleLike", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String result = responseInfo.result;
				try {
					JSONObject obj = new JSONObject(result);
					if(obj.getInt("code") == 200){//取消点赞
						commentButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.zan_selector));
						commentButton.setEnabled(true);
						// 更改当前点赞数
						String likeCount = commentNumberText.getText().toString();
						// The count text goes down by one, so "8" becomes "7".
						commentNumberText.setText(""+(Integer.valueOf(likeCount).intValue()-1));
						// 记录当前评论点赞状态
						commentsIsLike.get(Integer.parseInt(tag)).put(comment.getId(), false);
						
						//发送广播通知
						Intent intent = new Intent(UPDATE_SCHOOL_GUIDE_AFTER_SEND_COMMENT);
						intent.putExtra("camusTourId", camusTourId);
						sendBroadcast(intent);
						
						//根据评论id获取当前评论
						getSchoolGuideDetailById(comment);
					}else{
						commentsIsLike.get(Integer.parseInt(tag)).put(comment.getId(), true);
						commentButton.setEnabled(true);
						ToastUtil.showS(mContext, "评论取消赞失败："+obj.getString("message"));
					}
				} catch (Exception e) {
					commentsIsLike.get(Integer.parseInt(tag)).put(comment.getId(), true);
					commentButton.setEnabled(true);
					ToastUtil.showS(mContext, "评论取消赞失败：");
				}
			}

			@Override
			public void onFailure(HttpException e, String error) {
				stopProcess();
				commentsIsLike.get(Integer.parseInt(tag)).put(comment.getId(), true);
				commentButton.setEnabled(true);
				ToastUtil.showS(mContext, "评论取消赞失败："+error);
			}
		});
	}
	
	
	/********************************
	* <p>根据景点评论id和景点评论获取景点评论</p>
	*/
	private void getSchoolGuideDetailById(final CampusTourComment comment) {
		// Fetches the current server copy of one comment by tour id and comment id. It puts that
		// copy in place of the entry with the same id, at the same index, so `commentsIsLike`
		// stays aligned. Failures and parse errors are silent, and the row keeps the locally
		// adjusted count.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("id", comment.getCampusTourId());
		params.addQueryStringParameter("commentId", comment.getId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpMethod.GET, "http://api.example:8080/api/social/compustours/comments/getCommentByTourIdAndId", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject object = new JSONObject(result);
					if (object.getInt("code") == 200) {
						if(object.has("body")){
							List<CampusTourComment> campusTourComments = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), CampusTourComment.class);
							if(campusTourComments.size() > 0){
								CampusTourComment commentNew = campusTourComments.get(0);//最新的当前评论
								// temp is the same list object as comments, so the remove and add
								// below edit the adapter's data directly.
								List<CampusTourComment> temp = SchoolSniceCommentsActivity.this.comments;
								for (int i = 0; i < temp.size(); i++) {
									if(temp.get(i).getId().equals(commentNew.getId())){
										// Removing and then inserting at i keeps the order. For
										// example, [a,b,c] with a fresh b' becomes [a,b',c].
										temp.remove(i);
										temp.add(i, commentNew);
										break;
									}
								}
								SchoolSniceCommentsActivity.this.comments = temp;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// No action is taken, so the row keeps what the like or unlike handler already showed.
			@Override
			public void onFailure(HttpException e, String error) {
				
			}
		});
	}
	
	/**
	 * 
	  * <p>根据id删除景点评论</p>
	 */
	private void deleteCommentByid(final CampusTourComment comment){
		// Sends a DELETE for the comment's id. On code 200 it removes the first comment with that
		// id, rebuilds `commentsIsLike` from the remaining comments, refreshes the list and
		// broadcasts. Errors only show a toast.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpMethod.DELETE, "http://api.example:8080/api/social/compustours/comments/"+comment.getId(), params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject object = new JSONObject(result);
					if (object.getInt("code") == 200) {//成功
						for (int i = 0; i < comments.size(); i++) {
							CampusTourComment campusTourComment = comments.get(i);
							if(campusTourComment.getId().equals(comment.getId())){
								comments.remove(i);
								break;
							}
						}
						// 重新过滤点赞列表
						if(comments.size() > 0){
							// Removing a comment shifts later positions, and the flags are indexed
							// by position, so the flag list is rebuilt. For example, deleting b
							// from [a,b,c] moves c from 2 to 1, giving flags for [a,c]. Values
							// come from each comment's isLiked, which a refetch after a like or
							// unlike has already replaced.
							commentsIsLike.clear();
							for (int i = 0; i < comments.size(); i++) {
								CampusTourComment comment = comments.get(i);
								if(comment.getIsLiked() == 0){//当前用户评论未点赞
									Map<String,Boolean> map = new HashMap<String, Boolean>();
									map.put(comment.getId(), false);
									commentsIsLike.add(map);
								}else if(comment.getIsLiked() == 1){//当前用户评论已点赞
									Map<String,Boolean> map = new HashMap<String, Boolean>();
									map.put(comment.getId(), true);
									commentsIsLike.add(map);
								}
							}
						}
						adapter.notifyDataSetChanged();
						//发送广播消息
						Intent intent = new Intent(UPDATE_SCHOOL_GUIDE_AFTER_SEND_COMMENT);
						intent.putExtra("camusTourId", camusTourId);
						sendBroadcast(intent);
					}else{
						// The toast shows the JSON code that was returned in place of 200.
						ToastUtil.showS(mContext, "删除失败："+object.getInt("code"));
					}
				} catch (Exception e) {
					ToastUtil.showS(mContext, "删除失败："+e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException e, String error) {
				ToastUtil.showS(mContext, "删除失败："+error);
			}
		});
	}
	
	//响应set后续动作
	@SuppressLint("ShowToast") @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request code 100 is handled. A non-empty picked media list
		// is passed to CommentView, and a null or empty one is only logged.
		if (requestCode == 100 && resultCode == RESULT_OK) {//选择评论图片的结果
			List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
			if (mMediaSelectedList != null && mMediaSelectedList.size() > 0) {
				commentView.setMediaItems(mMediaSelectedList, mContext);
			} else {
				Log.e("MediaChooseResult", "Error to get media, NULL");
			}
		}
		// The super call runs for every request code, including 100.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSuccess() {
		ToastUtil.showL(mContext, "评论成功");
		comments.clear();
		commentsIsLike.clear();
		adapter.notifyDataSetChanged();
		//发送广播消息
		Intent intent = new Intent(UPDATE_SCHOOL_GUIDE_AFTER_SEND_COMMENT);
		intent.putExtra("camusTourId", camusTourId);
		sendBroadcast(intent);
		getSchoolGuideCommentById(camusTourId,"");
	}
	
	private static String htmlText(String text) {
		// Escapes a name before it is put into the Html.fromHtml markup, so "A&B" becomes
		// "A&amp;B" and shows literally. A null name is rendered as the text "null".
		return text == null ? "null" : TextUtils.htmlEncode(text);
	}
	
	/**************************************
	* <p>评论适配器</p>
	*/
	class CommentsAdapter extends BaseAdapter {
		/**
		 * The row count follows `comments`. Every row is bound from comments.get(position).
		 */
		@Override
		public int getCount() {
			return comments.size();
		}

		@Override
		public Object getItem(int position) {
			return comments.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item id is the position itself, so it changes when a delete shifts the rows.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled view is reused. Every call re-binds all views and replaces the tag and
			// listeners, so nothing from the row's previous position remains.
			if (convertView == null)
				convertView = LayoutInflater.from(SchoolSniceCommentsActivity.this).inflate(
						R.layout.school_scnice_pinglun_list_iten_layout, null);
			
			CircleImageView pingLunProfile = (CircleImageView)convertView.findViewById(R.id.pinglun_profile_image);// 用户头像
			TextView pingLunNickName = (TextView)convertView.findViewById(R.id.pinglun_nickname);// 用户昵称
			final ImageButton pingLunZanButton = (ImageButton)convertView.findViewById(R.id.pinglun_zan_button);// 用户点赞按钮
			// The position is stored as the tag and later read back as text. For example, 3
			// becomes "3" and is parsed back to 3 to index `commentsIsLike`.
			pingLunZanButton.setTag(position);// 设置与评论相关联的tag
			// 根据评论点赞分别加载图片资源
			if(comments.get(position).getIsLiked() == 0){//评论未点赞
				pingLunZanButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.zan_selector));
			}else if(comments.get(position).getIsLiked() == 1){//评论已点赞
				pingLunZanButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.zan_select));
			}
			final TextView pingLunZanNum = (TextView)convertView.findViewById(R.id.pinglun_zan_num);// 点赞数
			TextView comeFromText = (TextView)convertView.findViewById(R.id.come_from_text);// 显示评论来自学校
			TextView pingLunTime = (TextView)convertView.findViewById(R.id.pinglun_time);// 评论创建时间
			TextView pingLunContent = (TextView)convertView.findViewById(R.id.pinglun_content);// 评论内容
			
			//加载图片
			ImageLoader.getInstance().displayImage(comments.get(position).getSmallPortrait(), 
					pingLunProfile, App.getPortraitImageLoaderDisplayOpition());
			
			// 若回复指定用户，显示该用户昵称
			if(comments.get(position).getReplyUser() != null){
				// Builds "name 回复 replyName" with a grey bold separator. Both names are escaped
				// first.
				String replayNames = htmlText(comments.get(position).getNickName())+"<font color='#999999'><b> 回复 </b></font>"+htmlText(comments.get(position).getReplyUser().getNickName());
				pingLunNickName.setText(Html.fromHtml(replayNames));
			}else{
				pingLunNickName.setText(comments.get(position).getNickName());
			}
			
			// 注册评论点赞监听器
			pingLunZanButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A debounced tap disables the button until the request callback re-enables
					// it, so only one like or unlike request is in flight per button.
					if (!UIUtil.isFastDoubleClick()) {
						pingLunZanButton.setEnabled(false);// 防止多次点击，设置点赞按钮不可用
						
						String tag = pingLunZanButton.getTag().toString();// 获取与按钮关联的tag
						
						// The flag is found by the tag's index and then by this comment's id.
						// false leads to the like request, and true leads to the unlike request.
						boolean isLike = commentsIsLike.get(Integer.parseInt(tag)).get(comments.get(position).getId());// 判断当前评论是否点过赞
						if(isLike == false){// 未点赞
							giveSchoolGuideCommentLike(comments.get(position), pingLunZanButton, pingLunZanNum,tag);// 设置点赞
						}else if(isLike == true){//已点赞
							cancelSchoolGuideCommentLike(comments.get(position),pingLunZanButton, pingLunZanNum,tag);// 取消点赞
						}
					}
				}
			});
			
			// The count starts from the model's likeCount, and the like and unlike handlers then
			// adjust this text in place.
			pingLunZanNum.setText(comments.get(position).getLikeCount()+"");// 景点评论点赞数
			
			// The college name is resolved from the comment's collegeId through
			// SelectCollegeActivity.
			comeFromText.setText("来自["+SelectCollegeActivity.getCollegeNameById(mContext, comments.get(position).getCollegeId())+"]");// 景点评论来自
			pingLunTime.setText(TimeUtils.getBeforeTimeFromNow(comments.get(position).getCreateTime()));// 景点评论创建时间
			pingLunContent.setText(comments.get(position).getText());// 景点评论内容
			
			// 注册评论监听器
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The comment is read again by position at tap time, from the current list.
					final CampusTourComment comment = comments.get(position);
				if (comment != null) {
							// For the user's own comment the sheet offers only 删除. For someone
							// else's comment it offers 回复, plus 删除 when isDeleteValidate is true.
							// Item indexes follow the order of the button array.
							if (comment.getUserId().equals(AppConstants.USERINFO.getId())) {//点击自己的消息
								new AlertView("请选择操作", null, "取消", new String[] { "删除" }, null, context,
										Style.ActionSheet, new OnItemClickListener() {
											@Override
											public void onItemClick(Object o, int position) {
												switch (position) {
												case 0:
													// After CustomDialog, listeners are set on okButton
													// and cancelButton. The delete runs only when OK is
													// pressed, after the dialog is cancelled.
													CustomDialog(context, "提示", "是否删除这条评论？",0);
													okButton.setOnClickListener(new OnClickListener() {
														@Override
														public void onClick(View v) {
															dialog.cancel();
															deleteCommentByid(comment);
														}
													});
													cancelButton.setOnClickListener(new OnClickListener() {
														@Override
														public void onClick(View v) {
															dialog.cancel();
														}
													});
													break;
												default:
													break;
												}
											}
										}).show();
							} else {//点击他人消息
								if (isDeleteValidate) {// 有删除权限
									new AlertView("请选择操作", null, "取消", new String[] { "回复", "删除" }, null, context,
													Style.ActionSheet, new OnItemClickListener() {
														@Override
														public void onItemClick(Object o, int position) {
															switch (position) {
															case 0://回复
																// Reply prepares CommentView with the author's user
																// id, clears the input and shows the author's
																// nickname as the hint.
																String replyUserId = comment.getUser().getId();
																commentView.setReplyUserId(replyUserId);
																commentView.getmEtText().setText("");
																commentView.getmEtText().setHint("回复 "+comment.getUser().getNickName()+":");
																break;
															case 1://删除
																// Same confirm-then-delete sequence as for the
																// user's own comment, at index 1 because 回复 comes
																// first here.
																CustomDialog(context, "提示", "是否删除这条评论？",0);
																okButton.setOnClickListener(new OnClickListener() {
																	@Override
																	public void onClick(View v) {
																		dialog.cancel();
																		deleteCommentByid(comment);
																	}
																});
																cancelButton.setOnClickListener(new OnClickListener() {
																	@Override
																	public void onClick(View v) {
																		dialog.cancel();
																	}
																});
																break;
															default:
																break;
															}
														}
													}).show();
								} else {// 无删除权限
									new AlertView("请选择操作", null, "取消", new String[] { "回复" }, null, context, Style.ActionSheet, new OnItemClickListener() {
										@Override
										public void onItemClick(Object o, int position) {
											switch (position) {
											case 0://回复
												// Without delete permission, index 0 is the only
												// action and prepares a reply exactly as in the
												// branch above.
												String replyUserId = comment.getUser().getId();
												commentView.setReplyUserId(replyUserId);
												commentView.getmEtText().setText("");
												commentView.getmEtText().setHint("回复 "+comment.getUser().getNickName()+":");
												break;
											default:
												break;
											}
										}
									}).show();
								}
							}
						}
				}
			});
			
			// 获取高度可变九宫格控件,加载评论图片列表
			WarpGridView gridView = (WarpGridView)convertView.findViewById(R.id.img_grid);
			// The grid is shown only for a non-null, non-empty image list. Otherwise it is hidden,
			// because a recycled row may still show another comment's images.
			final List<ImageContainer> imageContainers = comments.get(position).getImage();
			if(imageContainers != null){
				if(imageContainers.size() > 0){
					gridView.setVisibility(View.VISIBLE);
					gridView.setAdapter(new GridAdapter(mContext,imageContainers));
					
					/**
					 * 注册景点评论图片点击监听器
					 */
					gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int index, long id) {
							// The index from the grid selects the tapped image's large URL. A URL
							// ending in "gif" opens GifPhotoActivity, and anything else, including
							// a name ending in ".GIF" since endsWith is case-sensitive, opens
							// PhotoActivity.
							String url = imageContainers.get(index).getLarge().getUrl();//获取景点大图的url路径
							
							Intent intent;
							if (url.endsWith("gif")) {//gif格式
								intent = new Intent(mContext, GifPhotoActivity.class);
							}else {
								intent = new Intent(mContext, PhotoActivity.class);
							}
							// The viewer receives the URL as a Uri under the "photo" extra.
							intent.putExtra("photo", Uri.parse(url));
							startActivity(intent);
						}
					});
				}else{
					gridView.setVisibility(View.GONE);
				}
			}else{
				gridView.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
	
}
