/*
 * Shows the comment thread of one activity post, whose id comes from the "actId" intent extra, and
 * lets signed-in users post, like, unlike, reply to and delete comments. onCreate points the
 * CommentView composer at the create endpoint and calls getCommentList for the first page.
 * Pull-to-refresh goes through onRefresh, which reloads from the start. Load-more goes through
 * onLoadMore and getMoreCommentList, which sends the id of the last loaded comment as a cursor and
 * appends the results. All rows come from the shared commentlist, which the inner adapter reads
 * directly. The isRefresh flag keeps a refresh and a load-more from running together. The
 * commentId field holds the target of a like, unlike or delete, and must be set before
 * doCommentLike or doDeleteComment runs. A successful delete, or a successful post reported
 * through onSuccess, reloads the list from the first page.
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
import com.brabeno.app.model.ActivityComment;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.User;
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
 * Serves as the list's refresh and load-more listener, the click handler for the inherited dialog
 * buttons, and the composer's result listener, so every callback works on the same fields below.
 */
public class ActivityCommentActivity extends NormalActivity implements
        XSwipeMenuListView.IXListViewListener, View.OnClickListener,
        CommentResultListener {
    /**
     * Post id from the intent. If it is null or empty, onCreate skips all setup and loading.
     */
    private String actId = "";
    /**
     * Id of the comment the next like, unlike or delete request targets. Click handlers set it
     * just before calling the request method. It is cleared after a successful delete or when the
     * dialog's "no" button is pressed.
     */
    private String commentId = "";
    private XSwipeMenuListView commentListview;
    private ActivityCommentsAdapter adapter;
    /**
     * Backing data for the adapter. getCommentList replaces the reference, addItemLast appends to
     * it, and onRefresh clears it in place.
     */
    private List<ActivityComment> commentlist = new ArrayList<ActivityComment>();
    /**
     * True while a pull-to-refresh or load-more request is in flight. onRefresh and onLoadMore
     * ignore new triggers while it is set, and the response callbacks reset it after stopping the
     * list's header or footer animation.
     */
    private boolean isRefresh = false;
    /**
     * Paging cursor: the id of the last comment currently loaded. An empty string means the first
     * page.
     */
    private String lastId = "";
    private RelativeLayout comment_input_lay;
    private CommentView commentView;
    /**
     * Intent flag. When true, the action sheet for other users' comments also offers delete, not
     * just reply.
     */
    private boolean isDeleteValidate;
    /**
     * Id of the author being replied to. It is handed to the composer when "reply" is picked.
     */
    private String replyUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_comment);
        // A missing extra leaves actId null, and the check below catches that.
        actId = getIntent().getStringExtra("actId");
        isDeleteValidate = getIntent().getBooleanExtra("isDeleteValidate",
                false);
        // Must run before commentView is configured, because the view is looked up here.
        initViews();
        if (actId != null && !"".equals(actId)) {
            commentView
                    .setConfigUrl("http://social.example:8080/api/social/activity/comment/create");
            commentView.setModuleCode(12);// 模块Id
            // The composer gets an ActivityComment holding only the post id, and this activity is
            // registered so that onSuccess can reload the list after a post.
            ActivityComment ac = new ActivityComment();
            ac.setPostId(actId);
            commentView.setRequestObject(ac);
            commentView.setCommentResultListener(this);
            getCommentList();
        } else {
            // No request is sent in this case, so the list stays empty.
            showCustomToast("参数传递错误");
        }
    }

    /**
     * Wires the pull list to this activity and the inner adapter, and hides the input area for
     * signed-out users so only signed-in users can post.
     */
    private void initViews() {
        commentListview = (XSwipeMenuListView) findViewById(R.id.commentListview);
        commentListview.setPullRefreshEnable(true);
        commentListview.setPullLoadEnable(true);
        commentListview.setXListViewListener(this);
        adapter = new ActivityCommentsAdapter();
        commentListview.setAdapter(adapter);
        comment_input_lay = (RelativeLayout) this
                .findViewById(R.id.comment_input_layout);
        // checkUserState is inherited. When it returns false, the composer's container is removed
        // from the layout.
        if (!checkUserState()) {
            comment_input_lay.setVisibility(View.GONE);
        }
        commentView = (CommentView) findViewById(R.id.commentview);
    }

    /**
     * Loads the first page. It always sends an empty lastId whatever the field holds, and replaces
     * commentlist with the parsed result instead of appending to it.
     */
    private void getCommentList() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // Sets a short cache expiry of 500 on this HttpUtils instance so a refresh soon after a
        // fetch goes back to the server.
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        // Token and user id are sent only when signed in. Anonymous users still get the list, with
        // no user identity attached.
        if (checkUserState()) {
            params.addQueryStringParameter("tokenId",
                    AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId",
                    AppConstants.TOKENINFO.getUserId());
        }
        params.addQueryStringParameter("postId", actId);
        params.addQueryStringParameter("lastId", "");
        params.setHeader("Content-Type", "application/json");
        http.send(HttpRequest.HttpMethod.GET,
                "http://social.example:8080/api/social/activity/comment/get", params,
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

                        Log.d("Info", "act get comment list***"
                                + responseInfo.result);
                        // The pull header is stopped only when onRefresh started this load. The
                        // initial load from onCreate leaves isRefresh false, so nothing is
                        // stopped.
                        if (isRefresh) {
                            commentListview.stopRefresh();
                            isRefresh = false;
                        }
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("Info",
                                    "code" + String.valueOf(obj.optInt("code")));
                            // The success check uses the "code" field in the JSON body, not the
                            // HTTP status. Any other code is shown in a toast together with the
                            // server's message.
                            if (obj.optInt("code") == 200) {
                                JSONArray body = obj.getJSONArray("body");
                                // Assigning a new list is enough for the adapter, because it reads
                                // the field on every call.
                                commentlist = JSONBuilder.getBuilder()
                                        .jsonToObjects(body.toString(),ActivityComment.class);
                                stopProcess();
                                // An empty page only shows a toast. When this load comes from
                                // onRefresh, the list was already cleared and notified there.
                                if (commentlist == null
                                        || commentlist.size() == 0) {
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
                        if (isRefresh) {
                            commentListview.stopRefresh();
                            isRefresh = false;
                        }
                        showCustomToast("获取评论失败，请稍后重试");
                    }

                });
    }

    /**
     * Loads the page after the last comment held. For example, with loaded ids a, b, c the request
     * carries lastId=c and the returned items are appended after c. With nothing loaded there is
     * no cursor, so no request is sent.
     */
    private void getMoreCommentList() {
        if (commentlist != null && commentlist.size() > 0) {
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
            params.addQueryStringParameter("postId", actId);
            params.addQueryStringParameter("lastId", lastId);
            params.setHeader("Content-Type", "application/json");
            http.send(HttpRequest.HttpMethod.GET,
                    "http://social.example:8080/api/social/activity/comment/get", params,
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
                            Log.d("Info", "act get comment list***"
                                    + responseInfo.result);
                            // Here isRefresh was set by onLoadMore, so the footer is stopped with
                            // stopLoadMore rather than stopRefresh.
                            if (isRefresh) {
                                commentListview.stopLoadMore();
                                isRefresh = false;
                            }
                            try {
                                JSONObject obj = new JSONObject(
                                        responseInfo.result);
                                Log.d("Info", "code"
                                        + String.valueOf(obj.optInt("code")));
                                if (obj.optInt("code") == 200) {
                                    JSONArray body = obj
                                            .getJSONArray("body");
                                    List<ActivityComment> morecommentlist=JSONBuilder
                                            .getBuilder().jsonToObjects(
                                                    body.toString(),ActivityComment.class);
                                    stopProcess();
                                    if (morecommentlist == null
                                            || morecommentlist.size() == 0) {
                                        showCustomToast("没有更多数据了");
                                    } else {
                                        // addItemLast only appends, so the notify that follows is
                                        // needed for the rows to appear.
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
            // Resets the flag even though no request was sent, so a later pull or load is
            // accepted.
            if (isRefresh) {
                commentListview.stopLoadMore();
                isRefresh = false;
            }
            showCustomToast("没有更多数据了");
        }

    }

    /**
     * Without a network connection, it stops the header and keeps the current rows. Otherwise it
     * clears the rows at once so stale comments disappear, resets the cursor, stamps the header
     * time and reloads the first page. After a delete or a post it is called directly, and it does
     * nothing while another load is in flight.
     */
    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            commentListview.stopRefresh();
        } else if (!isRefresh) {
            isRefresh = true;
            commentlist.clear();
            adapter.notifyDataSetChanged();
            lastId = "";
            // The header shows the refresh time as month-day hour:minute:second.
            commentListview.setRefreshTime(new SimpleDateFormat(
                    "MM-dd HH:mm:ss").format(new Date()));
            getCommentList();
        }
    }

    /**
     * Uses the same isRefresh flag as onRefresh, so a load-more and a refresh can never overlap.
     * The flag is cleared in getMoreCommentList's callbacks or its no-data branch.
     */
    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            commentListview.stopLoadMore();
        } else if (!isRefresh) {
            isRefresh = true;
            getMoreCommentList();
        }
    }

    /**
     * Handles the yes/no buttons of the inherited confirmation dialog: yes deletes the comment in
     * commentId, and no clears that id. The row handlers in the adapter set their own listeners on
     * okButton and cancelButton instead of relying on this.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                doDeleteComment();
                dialog.dismiss();
                break;

            case R.id.btn_no:
                commentId = "";
                dialog.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Sends a DELETE for the comment in commentId. It reads the token without checking the sign-in
     * state; it is reached only from row handlers that are bound when checkUserState is true.
     */
    private void doDeleteComment() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("commentId", commentId);
        http.send(HttpRequest.HttpMethod.DELETE,
                "http://social.example:8080/api/social/activity/comment/delete", params,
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
                        Log.d("Info", "act comment do delete***"
                                + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("Info",
                                    "code" + String.valueOf(obj.optInt("code")));
                            if (obj.optInt("code") == 200) {
                                showCustomToast("评论已删除");
                                commentId = "";
                                // After a successful delete, the whole list is reloaded from the
                                // first page rather than removing the row locally. This also drops
                                // any pages added by load-more.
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
     * Likes the comment in commentId when islike is true (POST to like/create), or unlikes it when
     * false (DELETE to like/delete). On a 200 response it updates the row at position locally
     * instead of reloading. For example, a likeCount of 4 with isLiked 0, tapped, becomes
     * likeCount 5 with isLiked 1.
     */
    private void doCommentLike(final boolean islike, final int position) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // Uses a cache expiry of 100 for this instance before sending.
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
        if (islike) {
            method = HttpRequest.HttpMethod.POST;
            webApi = "http://social.example:8080/api/social/activity/comment/like/create";
        } else {
            method = HttpRequest.HttpMethod.DELETE;
            webApi = "http://social.example:8080/api/social/activity/comment/like/delete";
        }
        http.send(method, webApi, params,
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
                        Log.d("Info", "act comment do like***" + islike
                                + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("Info",
                                    "code" + String.valueOf(obj.optInt("code")));
                            if (obj.optInt("code") == 200) {
                                // position was captured when the row was bound and indexes
                                // commentlist at the moment the response arrives.
                                ActivityComment ac = commentlist.get(position);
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
     * Puts the liked or not-liked drawable to the left of the count text. setCompoundDrawables
     * uses each drawable's own bounds, so setBounds must be called first or nothing is drawn.
     */
    private void setLikeIcon(TextView tv_btnLike, boolean isliked) {
        Drawable zan = getResources()
                .getDrawable(R.drawable.zan_select);
        zan.setBounds(0, 0, zan.getMinimumWidth(), zan.getMinimumHeight());
        Drawable unzan = getResources()
                .getDrawable(R.drawable.zan_selector);
        unzan.setBounds(0, 0, unzan.getMinimumWidth(),
                unzan.getMinimumHeight());
        if (isliked) {
            tv_btnLike.setCompoundDrawables(zan, null, null, null);
        } else {
            tv_btnLike.setCompoundDrawables(unzan, null, null, null);
        }
    }

    /**
     * Overrides the inherited back(View) handler and simply closes the screen.
     */
    @Override
    public void back(View v) {
        finish();
    }

    /**
     * Reads the outer commentlist field on every call, so both reassignment and in-place changes
     * show up after notifyDataSetChanged.
     */
    class ActivityCommentsAdapter extends BaseAdapter {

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
            // The item id is just the row position; no stable ids are used.
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // Inflates a row only when there is no recycled view. Because views are reused, fields
            // set on one path must be set on the other paths too, as the grid's visibility is in
            // all three branches below.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.comment_list_item, null);
            }
            CircleImageView pingLunProfile = (CircleImageView) convertView
                    .findViewById(R.id.pinglun_profile_image);
            TextView pingLunNickName = (TextView) convertView
                    .findViewById(R.id.pinglun_nickname);
            TextView pingLunZanNum = (TextView) convertView
                    .findViewById(R.id.pinglun_zan_num);
            TextView comeFromText = (TextView) convertView
                    .findViewById(R.id.come_from_text);
            TextView pingLunTime = (TextView) convertView
                    .findViewById(R.id.pinglun_time);
            TextView pingLunContent = (TextView) convertView
                    .findViewById(R.id.pinglun_content);
            WarpGridView gridView = (WarpGridView) convertView
                    .findViewById(R.id.img_grid);

            final ActivityComment ac = commentlist.get(position);
            User user = commentlist.get(position).getUser();
            User replyUser = commentlist.get(position).getReplyUser();
            // The liked flag is an Integer that may be null. null and any value other than 1 both
            // count as not liked.
            final boolean isLike = commentlist.get(position).getIsLiked() != null && commentlist
                    .get(position).getIsLiked() == 1 ? true : false;
            setLikeIcon(pingLunZanNum, isLike);
            // A missing small portrait falls back to the default head image instead of loading a
            // URL.
            if (ac.getSmallPortrait() != null)
                ImageLoader.getInstance().displayImage(
                        ac.getSmallPortrait(), pingLunProfile,
                        App.getPortraitImageLoaderDisplayOpition());
            else
                pingLunProfile.setImageResource(R.drawable.default_head);
            if (user != null) {
                if (replyUser != null) {
                    // For a reply, the author and the reply target are joined by a grey bold
                    // label. Both names are HTML-escaped so that characters such as < in a name
                    // are shown as text, not markup. String.valueOf turns a null name into "null".
                    String replayNames = TextUtils.htmlEncode(String.valueOf(commentlist.get(position).getNickName()))
                            + "<font color='#999999'><b> 回复 </b></font>" + TextUtils.htmlEncode(String.valueOf(replyUser.getNickName()));
                    pingLunNickName.setText(Html
                            .fromHtml(replayNames));
                } else {
                    pingLunNickName.setText(commentlist.get(
                            position).getNickName());
                }
                // The source label is blank when the user has no college id or the id maps to an
                // empty name. Otherwise it shows the comment's own collegeName in brackets, with
                // null shown as empty.
                if (user.getCollegeId() == null
                        || SelectCollegeActivity.getCollegeNameById(
                        context, user.getCollegeId()).equals("")) {
                    comeFromText.setText("");
                } else {
                    String s = commentlist.get(position).getCollegeName() == null ? ""
                            : commentlist.get(position).getCollegeName();
                    comeFromText.setText("来自【" + s + "】");
                }
            }
            pingLunZanNum.setText(commentlist.get(position).getLikeCount()
                    + "");
            pingLunTime.setText(TimeUtils.getBeforeTimeFromNow(commentlist
                    .get(position).getCreateTime()));
            pingLunContent.setText(commentlist.get(position)
                    .getText());
            // The liked state is captured at bind time: a tap sends create when the row was not
            // liked and delete when it was. Signed-out users are sent to the login screen instead.
            final boolean liked = isLike;
            pingLunZanNum.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (checkUserState()) {
                        // commentId must be set before doCommentLike, which reads the field rather
                        // than taking the id as a parameter.
                        commentId = commentlist.get(position).getId();
                        if (!liked)
                            doCommentLike(true, position);
                        else
                            doCommentLike(false, position);
                    } else
                        startActivity(new Intent(context, LoginActivity.class));
                }
            });
            // Row clicks are bound only for signed-in users. On their own comment the sheet offers
            // only delete; on others' comments it offers reply, plus delete when isDeleteValidate
            // is set.
            if (checkUserState()) {
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final ActivityComment item = commentlist
                                .get(position);
                        if (item.getUserId().equals(
                                AppConstants.USERINFO.getId())) {
                            new AlertView("请选择操作", null, "取消",
                                    new String[]{"删除"}, null, context,
                                    AlertView.Style.ActionSheet, new OnItemClickListener() {
                                @Override
                                public void onItemClick(
                                        Object o, int position) {
                                    // This position parameter shadows the row's position. It is
                                    // the index of the chosen sheet button, so 0 is the first
                                    // entry.
                                    switch (position) {
                                        case 0:
                                            // Builds the inherited confirmation dialog, then
                                            // replaces its button listeners so that confirming
                                            // stores this comment's id and deletes it, and
                                            // cancelling only closes the dialog.
                                            CustomDialog(context, "提示",
                                                    "是否删除这条评论？", 0);
                                            okButton.setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(
                                                        View v) {
                                                    dialog.cancel();
                                                    commentId = item
                                                            .getId();
                                                    doDeleteComment();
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
                            if (isDeleteValidate) {
                                new AlertView("请选择操作", null, "取消",
                                        new String[]{"回复", "删除"}, null, context,
                                        AlertView.Style.ActionSheet, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(
                                            Object o, int position) {
                                        // In this sheet, index 0 is reply and index 1 is delete.
                                        switch (position) {
                                            case 0:
                                                // A reply sets the target user on the composer,
                                                // empties the text field and puts the target's
                                                // nickname in the hint.
                                                replyUserId = item.getUser().getId();
                                                commentView.setReplyUserId(replyUserId);
                                                commentView.getmEtText().setText("");
                                                commentView.getmEtText().setHint("回复 " + item.getUser().getNickName() + ":");
                                                break;
                                            case 1:
                                                CustomDialog(context, "提示",
                                                        "是否删除这条评论？", 0);
                                                okButton.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(
                                                            View v) {
                                                        dialog.cancel();
                                                        commentId = item
                                                                .getId();
                                                        doDeleteComment();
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
                                        new String[]{"回复"}, null, context,
                                        AlertView.Style.ActionSheet, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(
                                            Object o, int position) {
                                        switch (position) {
                                            case 0:
                                                replyUserId = item.getUser().getId();
                                                commentView.setReplyUserId(replyUserId);
                                                commentView.getmEtText().setText("");
                                                commentView.getmEtText().setHint("回复 " + item.getUser().getNickName() + ":");
                                                break;
                                        }
                                    }
                                }).show();
                            }
                        }
                    }
                });
            }

            // The image grid is shown only for a non-empty image list and hidden otherwise.
            final List<ImageContainer> imageContainers = commentlist.get(position).getImage();
            if (imageContainers != null) {
                if (imageContainers.size() > 0) {
                    gridView.setVisibility(View.VISIBLE);
                    gridView.setAdapter(new GridAdapter(
                            ActivityCommentActivity.this, imageContainers));
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    String url = imageContainers.get(position).getLarge().getUrl();
                                    Intent intent;
                                    // URLs ending in "gif" open the GIF viewer and all others open
                                    // the photo viewer. The URL is passed as a Uri under the
                                    // "photo" extra.
                                    if (url.endsWith("gif")) {
                                        intent = new Intent(ActivityCommentActivity.this, GifPhotoActivity.class);
                                    } else {
                                        intent = new Intent(ActivityCommentActivity.this, PhotoActivity.class);
                                    }
                                    intent.putExtra("photo", Uri.parse(url));
                                    startActivity(intent);
                                }
                            }
                    );
                } else {
                    gridView.setVisibility(View.GONE);
                }
            } else {
                gridView.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Appends to the shared list without notifying, so callers must call notifyDataSetChanged.
         */
        public void addItemLast(List<ActivityComment> datas) {
            commentlist.addAll(datas);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 with RESULT_OK is handled. A non-empty selection of picked media
        // is passed to the composer; an empty or null one is just logged.
        if (requestCode == 100
                && resultCode == RESULT_OK) {
            List<MediaItem> mMediaSelectedList = MediaPickerActivity
                    .getMediaItemSelected(data);
            if (mMediaSelectedList != null && mMediaSelectedList.size() > 0) {
                commentView.setMediaItems(mMediaSelectedList, this);
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }
        // The superclass is called in every case, whether or not the result was handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called by the composer after a comment is posted. It reloads from the first page so the new
     * comment appears in server order.
     */
    @Override
    public void onSuccess() {
        ToastUtil.showL(this, "评论成功");
        onRefresh();
    }

}
