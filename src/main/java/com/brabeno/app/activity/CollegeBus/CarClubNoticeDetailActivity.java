/*
 * Shows one notice loaded by id, with its images, like state and a paged comment list. The user
 * can like it and can post, reply to, like and delete comments. onCreate reads the notice from the
 * intent and calls getData, whose reply replaces mNotice and feeds showData; showData then loads
 * comment page one when the count is nonzero. The adapter sets the shared commentId just before
 * doCommentLike or doDeleteComment, which read it when they build their request. A posted comment
 * comes back through onSuccess, which reloads page one.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.brabeno.app.activity.CollegeBus.model.CarNotice;
import com.brabeno.app.activity.CollegeBus.model.CarNoticeComment;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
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
import com.brabeno.app.widget.WrapScrollViewListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.activities.GifPhotoActivity;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;
import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * 车辆俱乐部公告详情
 */

public class CarClubNoticeDetailActivity extends NormalActivity implements CommentResultListener {

    /**
     * These fields are filled by the view binder when initViews calls ButterKnife.bind, and are
     * null before that.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.piclayout)
    LinearLayout piclayout;
    @Bind(R.id.tvLikeCount)
    TextView tvLikeCount;
    @Bind(R.id.tvCommentCount)
    TextView tvCommentCount;
    @Bind(R.id.zan_person_list_view)
    LinearLayout zanPersonListView;
    @Bind(R.id.zan_person_list_layout)
    LinearLayout zanPersonListLayout;
    @Bind(R.id.talk_about_lv)
    WrapScrollViewListView talkAboutLv;
    @Bind(R.id.btn_more)
    TextView btnMore;
    @Bind(R.id.scroll_view_detail)
    ScrollView scrollViewDetail;
    @Bind(R.id.notice_swipe)
    SwipeRefreshLayout noticeSwipe;
    @Bind(R.id.commentview)
    CommentView commentView;
    @Bind(R.id.publish_layout)
    RelativeLayout publishLayout;
    /**
     * Starts as the intent's copy, whose id drives every request, and is replaced by the server's
     * copy on each successful getData.
     */
    private CarNotice mNotice = null;
    /**
     * Mirrors the server's isLiked == 1 after showData, and flips only after a like or unlike
     * request succeeds, so a click chooses the request from the last confirmed state.
     */
    private boolean isLike;//是否已点赞（默认无）
    /**
     * Shared with every image click listener built in showData, which passes the whole list to the
     * viewer along with the tapped index.
     */
    private List<ImageContainer> images = new ArrayList<ImageContainer>();
    private CommentsAdapter adapter;
    private List<CarNoticeComment> commentlist = new ArrayList<CarNoticeComment>();
    /**
     * Holds the id of the comment being liked or deleted between the tap that sets it and the
     * request that reads it; it goes back to empty after a delete succeeds.
     */
    private String commentId = "";
    /**
     * pageNum is the last comment page requested, and totalPage is the page count the server last
     * reported. For example, with totalPage 3 the "more" button loads pages 2 and 3, and a third
     * tap only shows the no-more-data toast.
     */
    private int pageNum = 1;
    private int totalPage = 1;
    private String replyUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_club_notice_detail);
        // Keeps the soft keyboard hidden when the screen opens, even though the comment input is
        // on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mNotice = (CarNotice) getIntent().getSerializableExtra("notice");
        // Without a notice there is no id to request, so the screen shows an error toast and
        // closes instead of binding views.
        if (mNotice != null) {
            initViews();
            getData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    /**
     * Views must be bound before the refresh listener and adapter are attached. The comment view
     * gets module code 49 and a request object that carries only this notice's id.
     */
    private void initViews() {
        ButterKnife.bind(this);
        noticeSwipe.setColorSchemeResources(
                android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_green_light);

        noticeSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh reloads the whole notice, which redraws the images and like
                // state and refetches comment page one.
                getData();
            }
        });
        adapter = new CommentsAdapter();
        talkAboutLv.setAdapter(adapter);
        //评论
        commentView.setConfigUrl("http://api.campusbus.example:8080/api/app/schoolcar/createCarNoticeComment");
        commentView.setModuleCode(49);
        CarNoticeComment cnc = new CarNoticeComment();
        cnc.setCarNoticeId(mNotice.getId());
        commentView.setRequestObject(cnc);
        commentView.setCommentResultListener(this);
    }

    private void getData() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // Limits reuse of a cached response for this GET to 500 ms, so a refresh hits the server
        // again.
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("id", mNotice.getId());
        http.send(HttpRequest.HttpMethod.GET, "http://api.campusbus.example:8080/api/app/schoolcar/getByCarNoticeId", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get club notice Detail" + responseInfo.result);
                // The spinner is stopped on every reply, including non-200 codes and unparsable
                // bodies.
                noticeSwipe.setRefreshing(false);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        JSONObject body = obj.getJSONObject("body");
                        // The reply's body fully replaces the notice. Later counts and ids come
                        // from the server's copy, not from the intent.
                        mNotice = JSONBuilder.getBuilder().jsonToObject(
                                body.toString(), CarNotice.class);
                        showData();
                        stopProcess();
                    } else {
                        stopProcess();
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                noticeSwipe.setRefreshing(false);
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Redraws the notice from mNotice. It clears the picture container first, so a refresh does
     * not stack a second set of images.
     */
    private void showData() {
        tvTitle.setText(mNotice.getTitle());
        tvDate.setText(mNotice.getCreateTime());
        tvContent.setText(mNotice.getText());
        images = mNotice.getImage();
        piclayout.removeAllViews();
        if (images != null && images.size() > 0) {
            int num = images.size();
            for (int i = 0; i < num; i++) {
                ImageDetail imgd = images.get(i).getSmall();
                LinearLayout insideLayout = new LinearLayout(context);
                insideLayout.setOrientation(LinearLayout.VERTICAL);
                insideLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
                // The horizontal padding of 10 dp on each side is the same amount subtracted from
                // the screen width below, so each image fills the padded width.
                insideLayout.setPadding(dp2px(10), 15, dp2px(10), 15);
                insideLayout.setGravity(Gravity.CENTER_VERTICAL);
                final ImageView imageview = new ImageView(context);
                // Both sizes must parse as integers and the width must be nonzero, or an exception
                // is thrown while building the view.
                int wid = Integer.parseInt(imgd.getWidth());
                int hei = Integer.parseInt(imgd.getHeight());
                // The height keeps the small image's aspect ratio with integer maths. For example,
                // 1020 px of usable width for a 600×400 image gives 1020*400/600 = 680 px.
                imageview.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, (dm.widthPixels - dp2px(10) * 2)
                        * hei / wid));
                imageview.setScaleType(ScaleType.FIT_CENTER);
                ImageLoader.getInstance().displayImage(imgd.getUrl(),
                        imageview, App.getImageLoaderDisplayOpition());
                // The loop index is kept as the view id, so the click handler can pass the tapped
                // image's position to the viewer.
                imageview.setId(i);
                imageview.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,
                                DynamicListImageActivity.class);
                        intent.putExtra("ImageConstants", 2);
                        intent.putExtra("positionInner", imageview.getId());
                        intent.putExtra("images", (Serializable) images);
                        startActivity(intent);
                    }
                });
                insideLayout.addView(imageview);
                piclayout.addView(insideLayout);
            }
        }

        // Comments are only fetched when the notice reports at least one, so a notice with zero
        // comments makes no comment request.
        if (mNotice.getCommentCount() != 0) {
            tvCommentCount.setText(String.valueOf(mNotice.getCommentCount()));
            getCommentList();
        } else {
            tvCommentCount.setText("0");
        }
        if (mNotice.getIsLiked() == 1) {
            isLike = true;
        } else {
            isLike = false;
        }

        setLikeIcon(tvLikeCount, isLike);
        if (mNotice.getLikeCount() != 0) {
            tvLikeCount.setText(String.valueOf(mNotice.getLikeCount()));
        } else {
            tvLikeCount.setText("0");
        }
    }

    @OnClick({R.id.btn_more, R.id.tvLikeCount, R.id.tvCommentCount})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_more:
                if (NetworkState.hasInternet(CarClubNoticeDetailActivity.this)) {
                    if (pageNum < totalPage) {
                        pageNum++;
                        getMoreCommentList();
                    } else {
                        showCustomToast("没有更多数据了");
                    }
                } else {
                    showCustomToast("当前无可用网络");
                }
                break;
            case R.id.tvLikeCount:
                // The like view stays disabled until the request finishes, so repeated taps cannot
                // send overlapping like and unlike requests. doLike enables it again on every
                // outcome.
                if (checkUserState()) {
                    tvLikeCount.setEnabled(false);
                    if (!isLike) {
                        //如果没有点赞，就提交点赞
                        doLike(true);
                    } else {
                        //如果点过赞，就提交取消点赞
                        doLike(false);
                    }
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }

                break;
            case R.id.tvCommentCount:
                // Tapping the comment count only moves focus to the comment input.
                commentView.requestFocus();
                break;
        }
    }

    @Override
    public void onSuccess() {
        //评论发送成功，刷新页面
        ToastUtil.showL(context, "评论成功");
        int commentcount = mNotice.getCommentCount();
        commentcount++;
        tvCommentCount.setText("" + commentcount);
        getCommentList();//刷新评论列表
    }

    /**
     * 点赞、取消点赞
     */
    private void doLike(final boolean islike) {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("carNoticeId", mNotice.getId());
        params.setHeader("Content-Type", "application/json");
        HttpRequest.HttpMethod method;
        String webApi;
        if (islike) {
            method = HttpRequest.HttpMethod.POST;
            webApi = "http://api.campusbus.example:8080/api/app/schoolcar/likeCarNotice";
        } else {
            method = HttpRequest.HttpMethod.DELETE;
            webApi = "http://api.campusbus.example:8080/api/app/schoolcar/cancleLikeCarNotice";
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
                Log.d("Info", "memorabilia do like***" + islike + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        // An unlike lowers the shown count by parsing the current text, so it
                        // relies on that text being a plain integer.
                        if (!islike) {
                            tvLikeCount.setText(""
                                    + (Integer.parseInt(tvLikeCount.getText().toString()) - 1));
                            isLike = false;
                            //点过赞直接取消点赞，动态数量-1
                            for (int i = 0; i < zanPersonListView.getChildCount(); i++) {
                                CircleImageView civ = (CircleImageView) zanPersonListView
                                        .getChildAt(i);
                                String id = civ.getTag().toString();
                                if (id.equals(AppConstants.TOKENINFO.getUserId())) {
                                    zanPersonListView.removeView(civ);
                                    return;
                                }
                            }
                        } else {
                            // When the loaded notice had no likes, the text is set straight to 1
                            // instead of being parsed, so 0 becomes 1. Otherwise the shown number
                            // goes up by one.
                            if (mNotice.getLikeCount() == 0) {
                                tvLikeCount.setText(""
                                        + (mNotice.getLikeCount() + 1));
                            } else {
                                tvLikeCount.setText(""
                                        + (Integer.parseInt(tvLikeCount.getText()
                                        .toString()) + 1));
                            }
                            isLike = true;
                            //未点赞，提交点赞，数量+1
                            final CircleImageView circleImageView = new CircleImageView(context);
                            final String userid = AppConstants.TOKENINFO.getUserId();
                            circleImageView.setTag(userid);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp2px(37), dp2px(37));
                            params.gravity = Gravity.CENTER_VERTICAL;
                            params.setMargins(0, 10, 10, 10);
                            circleImageView.setLayoutParams(params);

                            ImageLoader.getInstance().displayImage(AppConstants.USERINFO.getSmallPortrait(), circleImageView, App.getPortraitImageLoaderDisplayOpition());
                            zanPersonListView.addView(circleImageView);
                            circleImageView.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (!checkUserState()) {
                                        startActivity(new Intent(context, LoginActivity.class));
                                    } else {
                                        Intent intent = new Intent(context, UserInfoActivity.class);
                                        intent.putExtra("userId", userid);
                                        context.startActivity(intent);
                                    }

                                }
                            });
                        }
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on a 200, a server error code and a parse failure alike, so the like
                    // view never stays disabled after a reply.
                    tvLikeCount.setEnabled(true);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
                tvLikeCount.setEnabled(true);
            }
        });
    }

    /**
     * 获取评论信息
     */
    private void getCommentList() {
        // Always asks for page one and adds the user id only when logged in, so the reply can mark
        // the user's own likes. It replaces the whole list, so it serves both first load and
        // reload after a post or delete.
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        if (checkUserState()) {
            params.addQueryStringParameter("userId",
                    AppConstants.TOKENINFO.getUserId());
        }
        params.addQueryStringParameter("id", mNotice.getId());
        params.addQueryStringParameter("curPage", "1");
        params.setHeader("Content-Type", "application/json");
        http.send(HttpRequest.HttpMethod.GET, "http://api.campusbus.example:8080/api/app/schoolcar/getCommentsByCarNoticeId", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("Info", "club notice get comment list***" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                            if (obj.optInt("code") == 200) {
                                JSONObject body = obj.getJSONObject("body");
                                // totalPage is refreshed from every reply, and the "more" button
                                // compares pageNum against it.
                                totalPage = body.optInt("totalPage");
                                JSONArray listobj = body.getJSONArray("list");
                                List<CarNoticeComment> list = JSONBuilder.getBuilder().jsonToObjects(
                                        listobj.toString(), CarNoticeComment.class);
                                // The old list is cleared before the new page is added. If the new
                                // page is empty, the list stays empty and the "more" button keeps
                                // its current visibility.
                                commentlist.clear();
                                if (list != null && list.size() > 0) {
                                    commentlist.addAll(list);
                                    // "More" shows only while fewer comments are loaded than the
                                    // notice reports. For example, 10 loaded of 25 shows it, and
                                    // 25 of 25 hides it.
                                    if (commentlist.size() != 0 && commentlist.size() < mNotice.getCommentCount()) {
                                        btnMore.setVisibility(View.VISIBLE);
                                    } else {
                                        btnMore.setVisibility(View.GONE);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取评论失败，请稍后重试");
                    }
                });
    }

    /**
     * 获取更多评论
     */
    private void getMoreCommentList() {
        // Requests the page that pageNum already names, since onViewClicked raises it before
        // calling here. The new page is added after the rows already loaded.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        if (checkUserState()) {
            params.addQueryStringParameter("userId",
                    AppConstants.TOKENINFO.getUserId());
        }
        params.addQueryStringParameter("id", mNotice.getId());
        params.addQueryStringParameter("curPage", "" + pageNum);
        params.setHeader("Content-Type", "application/json");
        http.send(HttpRequest.HttpMethod.GET, "http://api.campusbus.example:8080/api/app/schoolcar/getCommentsByCarNoticeId", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("Info", "club notice get more comment list***" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                            if (obj.optInt("code") == 200) {
                                JSONObject body = obj.getJSONObject("body");
                                totalPage = body.optInt("totalPage");
                                JSONArray listobj = body.getJSONArray("list");
                                List<CarNoticeComment> morecommentlist = JSONBuilder.getBuilder()
                                        .jsonToObjects(listobj.toString(), CarNoticeComment.class);
                                stopProcess();
                                if (morecommentlist == null || morecommentlist.size() == 0) {
                                    showCustomToast("没有更多数据了");
                                } else {
                                    // Adding through the adapter appends to commentlist itself, so
                                    // the size check below counts every page loaded so far.
                                    adapter.addItemLast(morecommentlist);
                                    adapter.notifyDataSetChanged();
                                    //获取更多完成后，判断是否需要显示加载更多按钮
                                    if (commentlist.size() != 0 && commentlist.size() < mNotice.getCommentCount()) {
                                        btnMore.setVisibility(View.VISIBLE);
                                    } else {
                                        btnMore.setVisibility(View.GONE);
                                    }
                                }

                            } else {
                                stopProcess();
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取更多评论失败，请稍后重试");
                    }
                });
    }

    /**
     * 删除评论
     */
    private void doDeleteComment() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("commentId", commentId);
        http.send(HttpRequest.HttpMethod.DELETE, "http://api.campusbus.example:8080/api/app/schoolcar/deleteCarNoticeComment", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        Log.d("Info", "memorabilia comment do delete***" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                            if (obj.optInt("code") == 200) {
                                showCustomToast("评论已删除");
                                // The id is cleared once the server confirms, so a stale id is not
                                // reused by a later request.
                                commentId = "";
                                int commentcount = mNotice.getCommentCount();
                                commentcount--;
                                // The shown count is one less than the loaded notice's count, and
                                // never goes below 0. The list is then reloaded from page one.
                                if (commentcount > 0) {
                                    tvCommentCount.setText("" + commentcount);
                                } else {
                                    tvCommentCount.setText("0");
                                }
                                getCommentList();
                            } else {
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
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
     * 评论点赞、取消点赞
     */
    private void doCommentLike(final boolean islike, final int position) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // A short cache expiry, so a quick like-then-unlike on the same comment is not answered
        // from cache.
        http.configCurrentHttpCacheExpiry(100);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("commentId", commentId);
        params.setHeader("Content-Type", "application/json");
        HttpRequest.HttpMethod method;
        String webApi;
        if (islike) {
            method = HttpRequest.HttpMethod.POST;
            webApi = "http://api.campusbus.example:8080/api/app/schoolcar/likeCarNoticeComment";
        } else {
            method = HttpRequest.HttpMethod.DELETE;
            webApi = "http://api.campusbus.example:8080/api/app/schoolcar/cancleCarNoticeCommentLike";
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
                Log.d("Info", "memorabilia comment do like***" + islike + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        CarNoticeComment ac = commentlist.get(position);
                        int likecount = ac.getLikeCount();
                        // A like adds one and sets isLiked to 1, and an unlike removes one and
                        // sets it to 0. notifyDataSetChanged then redraws the row with the new
                        // icon and count.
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
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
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
     * setCompoundDrawables draws a drawable within its own bounds, so each one is given its
     * minimum size first; without that it would not be drawn at its natural size.
     */
    private void setLikeIcon(TextView dianzan_tv, boolean isliked) {
        Drawable zan = getResources().getDrawable(R.drawable.club_annonce_like);
        zan.setBounds(0, 0, zan.getMinimumWidth(),
                zan.getMinimumHeight());
        Drawable unzan = getResources().getDrawable(R.drawable.club_annonce_like);
        unzan.setBounds(0, 0, unzan.getMinimumWidth(),
                unzan.getMinimumHeight());
        if (isliked) {
            dianzan_tv.setCompoundDrawables(zan, null, null, null);
        } else {
            dianzan_tv.setCompoundDrawables(unzan, null, null, null);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Only a successful result for request code 100 is handled. Its picked media items are
        // handed to the comment view to attach to the next comment.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null && mMediaSelectedList.size() > 0) {
                commentView.setMediaItems(mMediaSelectedList, context);
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }
        // The super call runs for every result, handled here or not, so other request codes still
        // reach the base activity.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 评论列表适配器
     *
     */
    class CommentsAdapter extends BaseAdapter {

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
            // The position doubles as the id, so ids are not stable across reloads or appends.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, so every view in it is set again below. This keeps a
            // recycled row from showing the previous comment's data.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.comment_list_item, null);
            }
            final CircleImageView pingLunProfile = (CircleImageView) convertView
                    .findViewById(R.id.pinglun_profile_image);
            final TextView pingLunNickName = (TextView) convertView.findViewById(R.id.pinglun_nickname);
            final TextView floorTv = (TextView) convertView.findViewById(R.id.floor_tv);
            final TextView pingLunZanNum = (TextView) convertView.findViewById(R.id.pinglun_zan_num);
            final TextView comeFromText = (TextView) convertView.findViewById(R.id.come_from_text);
            final TextView pingLunTime = (TextView) convertView.findViewById(R.id.pinglun_time);
            final TextView pingLunContent = (TextView) convertView.findViewById(R.id.pinglun_content);
            final WarpGridView gridView = (WarpGridView) convertView.findViewById(R.id.img_grid);

            final CarNoticeComment cnc = commentlist.get(position);
            User user = commentlist.get(position).getUser();
            final User replyUser = commentlist.get(position).getReplyUser();
            boolean isLike;
            if (commentlist.get(position).getIsLiked() == 1) {
                isLike = true;
            } else {
                isLike = false;
            }

            setLikeIcon(pingLunZanNum, isLike);

            if (cnc.getSmallPortrait() != null) {
                ImageLoader.getInstance().displayImage(cnc.getSmallPortrait(), pingLunProfile,
                        App.getPortraitImageLoaderDisplayOpition());
            } else {
                ImageLoader.getInstance().displayImage("drawable://2130838301", pingLunProfile);
            }
            if (user != null) {
                // Both nicknames are escaped before going into the HTML, so characters such as <
                // or & show as text. String.valueOf turns a missing nickname into the word "null"
                // instead of throwing.
                if (replyUser != null) {
                    String replayNames = TextUtils.htmlEncode(String.valueOf(cnc.getNickName())) + "<font color='#999999'><b> 回复 </b></font>" + TextUtils.htmlEncode(String.valueOf(replyUser.getNickName()));
                    pingLunNickName.setText(Html.fromHtml(replayNames));
                } else {
                    pingLunNickName.setText(cnc.getNickName());
                }

                comeFromText.setText("");
            }

            pingLunZanNum.setText(commentlist.get(position).getLikeCount() + "");
            pingLunTime.setText(TimeUtils.getBeforeTimeFromNow(commentlist.get(position).getCreateTime()));
            pingLunContent.setText(commentlist.get(position).getText());
            // The like state is captured when the row is drawn. A tap sends whichever request
            // undoes the state shown, and the row is redrawn after the reply.
            final boolean commentLiked = isLike;
            pingLunZanNum.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (checkUserState()) {
                        // The tapped comment's id goes into the shared field before the request,
                        // because doCommentLike reads it from there.
                        commentId = commentlist.get(position).getId();
                        if (!commentLiked) {
                            doCommentLike(true, position);
                        } else {
                            doCommentLike(false, position);
                        }
                    } else {
                        startActivity(new Intent(context, LoginActivity.class));
                    }

                }
            });
            // The row menu is only attached when the user is logged in at the time the row is
            // drawn.
            if (checkUserState()) {
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final CarNoticeComment item = commentlist.get(position);
                        // The user's own comment offers only delete, behind a confirm dialog.
                        // Anyone else's comment offers only reply.
                        if (item.getUserId().equals(AppConstants.USERINFO.getId())) {
                            new AlertView("请选择操作", null, "取消", new String[]{"删除"}, null, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // Here position is the index of the tapped action sheet
                                    // button, not the row. Index 0 is the single action offered.
                                    switch (position) {
                                        case 0:
                                            CustomDialog(context, "提示",
                                                    "是否删除这条评论？", 0);
                                            okButton.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.cancel();
                                                    // The comment id is set only after confirmation,
                                                    // right before doDeleteComment reads it.
                                                    commentId = item.getId();
                                                    doDeleteComment();
                                                }
                                            });
                                            cancelButton.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.cancel();
                                                }
                                            });
                                            break;
                                    }
                                }
                            }).show();
                        } else {
                            new AlertView("请选择操作", null, "取消", new String[]{"回复"}, null, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    switch (position) {
                                        case 0:
                                            // The comment view is put into reply mode. It clears
                                            // the typed text and names the author in the hint, so
                                            // the next post is sent as a reply to that user.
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
                });
            }

            // The image grid is hidden when the comment has no image list or an empty one, so a
            // recycled row does not keep the previous comment's pictures.
            final List<ImageContainer> imageContainers = commentlist.get(position).getImage();
            // image
            if (imageContainers != null) {
                if (imageContainers.size() > 0) {
                    gridView.setVisibility(View.VISIBLE);
                    gridView.setAdapter(new GridAdapter(context, imageContainers));
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            String url = imageContainers.get(position).getLarge().getUrl();
                            Intent intent;
                            // URLs ending in "gif" open the GIF viewer and everything else opens
                            // the still photo viewer. Both get the large image's URL as a Uri.
                            if (url.endsWith("gif")) {
                                intent = new Intent(context, GifPhotoActivity.class);
                            } else {
                                intent = new Intent(context, PhotoActivity.class);
                            }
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


            return convertView;
        }

        /**
         * Appends to the shared commentlist; the caller must notify the adapter afterwards.
         */
        public void addItemLast(List<CarNoticeComment> datas) {
            commentlist.addAll(datas);
        }

    }
}
