/*
 * Shows one activity post, loaded by the id passed in the launching intent, and lets the user
 * apply, answer an invitation, like, comment, share, report or delete it. onResume calls getData
 * each time the screen comes to the foreground, and pull-to-refresh calls it again. Its success
 * handler stores the parsed post in actDetail and the delete permission in isDeleteValidate, then
 * showDetailInfo fills the views; when there are likes, getLikedUsers fills the row of liker
 * portraits. All clicks go through onClick, which ignores most buttons until actDetail is set.
 * Like and invitation requests change what is shown only after the server answers with code 200,
 * and invitation replies reload the whole post.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.fragment.ActivityListFragment;
import com.brabeno.app.model.Activity;
import com.brabeno.app.model.ActivityMember;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.User;
import com.brabeno.app.share.QShare;
import com.brabeno.app.share.QShareListener;
import com.brabeno.app.share.ShareContentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * 活动详情界面
 */
public class ActivityDetailActivity extends NormalActivity implements View.OnClickListener {
    /**
     * Filled by ButterKnife.bind in onCreate; showPopupWindow drops its menu down beneath this
     * button.
     */
    @Bind(R.id.act_detail_menu_btn)
    ImageButton actDetailMenuBtn;
    /**
     * Post id from the "actId" extra; onResume refuses to load when it is null or empty, and it is
     * sent as the postId query parameter.
     */
    private String actId = "";
    private TextView tv_title, tv_type, tv_actTime, tv_place, tv_personnum, tv_enrollnum, tv_cost, tv_description, authorTime, authorName, tv_btn_like,
            tv_btn_comment, tv_enrollend, tvShield, authorComefrom;
    private TextView tv_contact_tel, act_btn_share;
    private LinearLayout ll_contact_tel;
    private ImageView iv_cover, iv_status;
    private CircleImageView authorPortrait;
    /**
     * btn_apply acts as the apply button, the member-list button or a disabled status label,
     * depending on what showDetailInfo decides.
     */
    private Button btn_apply, btn_invite_accept, btn_invite_refuse;
    private LinearLayout inviteLay;
    /**
     * Latest post parsed by getData; it stays null until the first successful load, which is why
     * most onClick cases check it first.
     */
    protected Activity actDetail;
    /**
     * Whether the current user has liked the post; it is set from the server's isLiked flag,
     * flipped by doLike after a successful response, and used to choose between the like and
     * unlike requests.
     */
    private boolean isLike;
    /**
     * Row of liker portraits; each child is a CircleImageView tagged with that user's id.
     */
    private LinearLayout zanPersonListLay;
    /**
     * Large URL of the first cover image, passed to PhotoActivity when the cover is tapped; it is
     * null when the post has no image array.
     */
    private Uri uri = null;
    private List<User> likedusers = null;
    /**
     * Created anew by each showPopupWindow call; the popup-entry cases in onClick dismiss it.
     */
    private PopupWindow mPopupWindow;
    /**
     * Values of the "from" and "admin" extras; an admin value of "shield" shows the shield banner
     * and switches the popup to the unshield and admin-delete actions.
     */
    private String fromstr = "", fromAdmin = "";
    /**
     * Cover height in pixels, set in initViews to the screen width divided by 2.2; a
     * 1080-pixel-wide screen gives about 490.9, cast to 490 when the cover is laid out.
     */
    double coverH = 0;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Result of the permission check for deleting posts in the post's college; it shows the delete
     * entry to non-authors and is passed on to the comment screen.
     */
    private boolean isDeleteValidate = false;

    /**
     * Binding has to come after setContentView so the views exist; no request is made here,
     * because loading waits for onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_detail);
        ButterKnife.bind(this);
        initViews();
        actId = getIntent().getStringExtra("actId");
        fromstr = getIntent().getStringExtra("from");
        fromAdmin = getIntent().getStringExtra("admin");
        tvShield = (TextView) findViewById(R.id.tv_shield);
        // A missing extra is null and fails the first test, so the banner keeps its layout
        // default.
        if (fromAdmin != null && fromAdmin.equals("shield")) {
            tvShield.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads every time the screen returns to the foreground, so the post is fetched again after
     * any screen opened from here is closed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (actId != null && !"".equals(actId)) {
            getData();
        } else {
            showCustomToast("参数传递错误");
        }
    }

    /**
     * Looks up the views and sends their clicks to this activity's onClick; the cover only gets
     * its listener in showDetailInfo, once an image is actually shown.
     */
    private void initViews() {
        iv_cover = (ImageView) findViewById(R.id.cover_top);
        tv_title = (TextView) findViewById(R.id.tv_act_detail_title);
        tv_type = (TextView) findViewById(R.id.act_type);
        iv_status = (ImageView) findViewById(R.id.act_status);
        authorPortrait = (CircleImageView) findViewById(R.id.act_author_portrait);
        authorName = (TextView) findViewById(R.id.act_author_nickname);
        authorComefrom = (TextView) findViewById(R.id.author_come_from);
        authorTime = (TextView) findViewById(R.id.author_time);
        tv_enrollend = (TextView) findViewById(R.id.tv_enroll_end);
        tv_actTime = (TextView) findViewById(R.id.tv_act_datetime);
        tv_place = (TextView) findViewById(R.id.tv_act_place);
        tv_personnum = (TextView) findViewById(R.id.tv_act_personnum);
        tv_enrollnum = (TextView) findViewById(R.id.tv_act_enrollnum);
        tv_cost = (TextView) findViewById(R.id.tv_act_cost);
        tv_contact_tel = (TextView) findViewById(R.id.tv_act_contact_tel);
        ll_contact_tel = (LinearLayout) findViewById(R.id.ll_contact_tel);
        tv_description = (TextView) findViewById(R.id.tv_act_description);
        tv_btn_like = (TextView) findViewById(R.id.act_btn_like);
        tv_btn_comment = (TextView) findViewById(R.id.act_btn_comment);
        act_btn_share = (TextView) findViewById(R.id.act_btn_share);
        btn_apply = (Button) findViewById(R.id.act_apply_btn);
        btn_invite_accept = (Button) findViewById(R.id.act_invite_accept);
        btn_invite_refuse = (Button) findViewById(R.id.act_invite_refuse);
        inviteLay = (LinearLayout) findViewById(R.id.act_invite_layout);
        zanPersonListLay = (LinearLayout) findViewById(R.id.zan_person_list_view);
        btn_invite_accept.setOnClickListener(this);
        btn_invite_refuse.setOnClickListener(this);
        tv_btn_like.setOnClickListener(this);
        tv_btn_comment.setOnClickListener(this);
        act_btn_share.setOnClickListener(this);
        btn_apply.setOnClickListener(this);
        coverH = dm.widthPixels / 2.2;

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.act_swipe);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_green_light);
        // Pull-to-refresh reuses getData, whose callbacks stop the spinner on both success and
        // failure.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    /**
     * 获取远程数据
     */
    private void getData() {
        // The progress indicator is shown before the request and hidden in every callback path
        // below.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // Limits the reuse of a cached response for this request to 500 ms, so a reload soon after
        // a change still reaches the server.
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        // Token and user id are added only for a logged-in user; anonymous viewers still send
        // postId and can load the post.
        if (checkUserState()) {
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        params.addQueryStringParameter("postId", actId);
        http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/social/activity/getById", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "getactDetail" + responseInfo.result);
                // The spinner is cleared before parsing, so it also stops when the response is not
                // valid JSON.
                swipeRefreshLayout.setRefreshing(false);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                    // Only code 200 counts as success; any other code is shown in a toast as the
                    // number followed by the server message.
                    if (obj.optInt("code") == 200) {
                        // getJSONObject throws when body is missing, which lands in the catch
                        // below.
                        JSONObject body = obj.getJSONObject("body");
                        actDetail = JSONBuilder.getBuilder().jsonToObject(body.toString(), Activity.class);
                        // Computed before showDetailInfo runs, so later popup and comment clicks
                        // see the value for this post.
                        isDeleteValidate = ActivityDetailActivity.this.judgePermission(ResourceId.PUBLISH_ACTIVITY_DELEE, actDetail.getCollegeId());
                        showDetailInfo(actDetail);
                        stopProcess();
                    } else {
                        stopProcess();
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON only hides the progress indicator and logs the error; the
                    // screen keeps whatever it showed before.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                swipeRefreshLayout.setRefreshing(false);
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * 显示活动详情数据
     *
     * @param actDetail
     */
    protected void showDetailInfo(Activity actDetail) {
        // 活动发布人为自己的时候，按钮为“查看报名人员”
        if (actDetail.getUserId().equals(AppConstants.TOKENINFO.getUserId())) {
            // For the author, the same button stays enabled and onClick sends them to member
            // management instead of enrollment.
            btn_apply.setEnabled(true);
            btn_apply.setText("查看报名人员");
        } else {
            // A null status counts as finished, just like any non-zero value; only 0 (ongoing)
            // lets a non-author see the invite or enrollment states.
            if (actDetail.getActivityStatus() == null || actDetail.getActivityStatus() != 0) {
                btn_apply.setEnabled(false);
                btn_apply.setText("报名已结束");
            } else {
                // 如果当前用户收到了邀请
                if (actDetail.getUserInviteStatus() != null && actDetail.getUserInviteStatus() == 0) {
                    // 没有受到邀请
                    btn_apply.setEnabled(false);
                    // Approval 0, 1 or any other value shows pending, approved or rejected; the
                    // button stays disabled, so it only reports status.
                    if (actDetail.getUserApproveStatus() == 0) {
                        btn_apply.setText("等待审核中");
                    } else if (actDetail.getUserApproveStatus() == 1) {
                        btn_apply.setText("审核已通过");
                    } else {
                        btn_apply.setText("审核未通过");
                    }
                } else if (actDetail.getUserInviteStatus() != null && actDetail.getUserInviteStatus() == 1) {
                    // Invite status 1 with approval 0 swaps the button for the accept/refuse pair,
                    // whose clicks call doAcceptInvite or doDeclineInvite; other approval values
                    // hide the pair and show the outcome.
                    btn_apply.setEnabled(false);
                    if (actDetail.getUserApproveStatus() == 0) {
                        // 接受处理邀请
                        btn_apply.setVisibility(View.GONE);
                        inviteLay.setVisibility(View.VISIBLE);
                    } else if (actDetail.getUserApproveStatus() == 1) {
                        // 已接收
                        inviteLay.setVisibility(View.GONE);
                        btn_apply.setVisibility(View.VISIBLE);
                        btn_apply.setText("已接受邀请");
                    } else {
                        // 已经拒绝
                        inviteLay.setVisibility(View.GONE);
                        btn_apply.setVisibility(View.VISIBLE);
                        btn_apply.setText("已拒绝邀请");
                    }
                } else {
                    // 没有收到邀请
                    btn_apply.setEnabled(true);
                    // A null or other invite status lets the user apply; onClick then opens the
                    // confirm screen with the whole post.
                    btn_apply.setText("我要报名");
                }

            }
        }
        // 当前用户是否已经点赞
        if (actDetail.getIsLiked() == 1) {
            isLike = true;
        } else {
            isLike = false;
        }
        // The icon is redrawn from the server flag on each load, so it matches the isLike value
        // that doLike relies on.
        setLikeIcon(tv_btn_like, isLike);
        if (actDetail.getTitle() != null) {
            tv_title.setText(actDetail.getTitle());
        } else {
            tv_title.setText("");
        }
        transValue(27, tv_type, "" + actDetail.getType());
        if (actDetail.getDescription() != null) {
            tv_description.setText(actDetail.getDescription());
        } else {
            tv_description.setText("");
        }
        // A non-zero count is written as a bare number so that doLike can parse and adjust it;
        // zero shows a word instead, which is why doLike handles a zero count separately. Liker
        // portraits are fetched only when the count is non-zero.
        if (actDetail.getLikeCount() != 0) {
            tv_btn_like.setText(String.valueOf(actDetail.getLikeCount()));
            getLikedUsers();
        } else {
            tv_btn_like.setText("点赞");
        }
        if (actDetail.getCommentCount() != 0) {
            tv_btn_comment.setText(String.valueOf(actDetail.getCommentCount()));
        } else {
            tv_btn_comment.setText("评论");
        }
        // 判断是否过期,0是进行中，1是结束
        if (actDetail.getActivityStatus() != null && actDetail.getActivityStatus() == 0) {
            // Status 0 gets the ongoing badge; null or any other value gets the finished badge,
            // the same rule the apply button uses.
            iv_status.setBackgroundResource(R.drawable.act_lasting);
        } else {
            iv_status.setBackgroundResource(R.drawable.act_finish);
        }
        String nickName = actDetail.getNickName();
        if (nickName != null) {
            authorName.setText(nickName);
        } else {
            authorName.setText("");
        }
        if (actDetail.getSmallPortrait() != null && !"".equals(actDetail.getSmallPortrait())) {
            ImageLoader.getInstance().displayImage(actDetail.getSmallPortrait(), (ImageView) authorPortrait, App.getPortraitImageLoaderDisplayOpition());
        } else {
            ImageLoader.getInstance().displayImage("drawable://2130838301", authorPortrait);
        }
        // The portrait click and the college label are set only when the embedded user object is
        // present; tapping the portrait sends anonymous viewers to login first.
        final User user = actDetail.getUser();
        if (user != null) {
            authorPortrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!checkUserState()) {
                        startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        Intent intent = new Intent(context, UserInfoActivity.class);
                        String userid = user.getId();
                        intent.putExtra("userId", userid);
                        context.startActivity(intent);
                    }

                }
            });
            // A null college name becomes empty and leaves the label blank; otherwise the name is
            // wrapped as 来自【name】.
            String collegeName = actDetail.getCollegeName() == null ? "" : actDetail.getCollegeName();
            if (collegeName == null || collegeName.equals("")) {
                authorComefrom.setText("");
            } else {
                authorComefrom.setText("来自【" + collegeName + "】");
            }
        }
        if (actDetail.getCreateTime() != null) {
            // Creation time is shown relative to now by TimeUtils; a null time leaves the label
            // unchanged.
            authorTime.setText(TimeUtils.getBeforeTimeFromNow(actDetail.getCreateTime()));
        }
        // Only the first image is used: its small URL is shown as the cover and its large URL is
        // kept in uri for the full-screen viewer. An empty array leaves the cover untouched, while
        // a null array hides it.
        if (actDetail.getImage() != null) {
            ImageContainer[] images = actDetail.getImage();
            if (images.length > 0) {
                String topPicUrl = images[0].getSmall().getUrl();
                String largePicUrl = images[0].getLarge().getUrl();
                uri = Uri.parse(largePicUrl);
                // The height is fixed to coverH, so the cover box keeps a 2.2:1 width-to-height
                // ratio whatever the image size.
                iv_cover.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, (int) this.coverH));
                ImageLoader.getInstance().displayImage(topPicUrl, iv_cover, App.getImageLoaderDisplayOpition());
                // Clicks reach the cover_top case of onClick, which opens PhotoActivity with uri.
                iv_cover.setOnClickListener(this);
            }
        } else {
            uri = null;
            iv_cover.setVisibility(View.GONE);
        }

        if (actDetail.getDeadline() != null) {
            // Keeps the first 16 characters of the server string, so a 19-character value loses
            // its last 3; start and end times are cut the same way.
            tv_enrollend.setText(actDetail.getDeadline().substring(0, 16));
        }
        if (actDetail.getStartTime() != null && actDetail.getEndTime() != null) {
            tv_actTime.setText(actDetail.getStartTime().substring(0, 16) + " 至 " + actDetail.getEndTime().substring(0, 16));
        }
        if (actDetail.getAddress() != null) {
            tv_place.setText(actDetail.getAddress());
        }

        // A member limit of 0 means unlimited and shows 不限; a cost of 0 likewise shows 免费.
        if (actDetail.getMemberLimit() == 0) {
            tv_personnum.setText("不限");
        } else {
            tv_personnum.setText(actDetail.getMemberLimit() + "");
        }
        tv_enrollnum.setText(actDetail.getEnrollmentCount() + "");
        if (actDetail.getCost() == 0) {
            tv_cost.setText("免费");
        } else {
            tv_cost.setText(String.valueOf(actDetail.getCost()));
        }
        // The contact row appears only when the phone number is non-empty.
        if(!TextUtils.isEmpty(actDetail.getPhone())){
            ll_contact_tel.setVisibility(View.VISIBLE);
            tv_contact_tel.setText(actDetail.getPhone());
        }else{
            ll_contact_tel.setVisibility(View.GONE);
        }

    }

    /**
     * 获取点赞的用户头像
     */
    private void getLikedUsers() {
        // Only called from showDetailInfo, after actDetail is set, because postId is read from it.
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("postId", actDetail.getId());
        params.setHeader("Content-Type", "application/json");
        http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/social/activity/getLikedUsers", params,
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
                        Log.d("Info", "act get liked user***" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                            if (obj.optInt("code") == 200) {
                                // Old portraits are removed first, so repeated loads (resume,
                                // refresh, invite replies) do not add duplicates; a non-200 code
                                // leaves the row as it was.
                                zanPersonListLay.removeAllViews();
                                JSONArray body = obj.getJSONArray("body");
                                likedusers = JSONBuilder.getBuilder().jsonToObjects(body.toString(), User.class);
                                if (likedusers != null && likedusers.size() > 0) {
                                    for (int i = 0; i < likedusers.size(); i++) {
                                        CircleImageView circleImageView = new CircleImageView(context);
                                        // Each portrait is tagged with its user id; the unlike
                                        // branch of doLike finds the current user's portrait by
                                        // this tag.
                                        final String userid = likedusers.get(i).getId();
                                        circleImageView.setTag(userid);
                                        // A 37 dp square with 10 px margins on the top, right and
                                        // bottom, centered vertically; doLike builds its portrait
                                        // the same way.
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp2px(37), dp2px(37));
                                        params.gravity = Gravity.CENTER_VERTICAL;
                                        params.setMargins(0, 10, 10, 10);
                                        circleImageView.setLayoutParams(params);
                                        if (!TextUtils.isEmpty(likedusers.get(i).getSmallPortrait())) {
                                            ImageLoader.getInstance().displayImage(likedusers.get(i).getSmallPortrait(), circleImageView, App.getPortraitImageLoaderDisplayOpition());
                                        } else {
                                            ImageLoader.getInstance().displayImage("drawable://2130838301", circleImageView);
                                        }
                                        // Inserted at index i, so the row keeps the order the
                                        // server returned.
                                        zanPersonListLay.addView(circleImageView, i);
                                        circleImageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Anonymous viewers are sent to login instead of to
                                                // the profile screen.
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
                                }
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
                        showCustomToast("获取点赞用户失败，请稍后重试");
                    }
                });
    }

    @Override
    public void back(View v) {
        // Closes the screen without returning a result.
        finish();
    }

    @Override
    public void onClick(View v) {
        // One dispatcher for the screen's buttons, the popup entries and the confirm-dialog
        // buttons; most cases do nothing until actDetail has loaded.
        switch (v.getId()) {
            case R.id.cover_top:
                if (actDetail != null) {
                    Intent intent = new Intent(context, PhotoActivity.class);
                    Logs.log("url1=" + uri);
                    intent.putExtra("photo", uri);
                    startActivity(intent);
                }
                break;
            case R.id.act_apply_btn:
                // 报名
                if (actDetail != null) {
                    if (checkUserState()) {
                        // The same button means member management for the author and enrollment
                        // for others, and only logged-in users reach either one. Passing the whole
                        // post as an extra requires the Activity model to be Parcelable or
                        // Serializable.
                        if (actDetail.getUserId().equals(AppConstants.TOKENINFO.getUserId())) {
                            startActivity(new Intent(context, ActivityMemberManageActivity.class).putExtra("actId", actId));
                        } else {
                            Intent regIntent = new Intent(context, ActivityConfirmActivity.class);
                            regIntent.putExtra("act", actDetail);
                            startActivity(regIntent);
                        }
                    } else {
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                }
                break;
            case R.id.act_invite_refuse:
                //拒绝邀请
                if (actDetail != null) {
                    doDeclineInvite();
                }
                break;
            case R.id.act_invite_accept:
                //接受邀请
                if (actDetail != null) {
                    doAcceptInvite();
                }
                break;
            case R.id.act_btn_like:
                if (actDetail != null) {
                    // Login is required; the current isLike decides whether to add or remove the
                    // like.
                    if (checkUserState()) {
                        if (!isLike) {
                            doLike(true);
                        } else {
                            doLike(false);
                        }
                    } else {
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                }
                break;
            case R.id.act_btn_comment:
                if (actDetail != null) {
                    // Comments open only when the post's isComment flag is set; the delete
                    // permission is forwarded as the isDeleteValidate extra.
                    if (actDetail.isComment()) {
                        Intent commentIntent = new Intent(context, ActivityCommentActivity.class);
                        commentIntent.putExtra("actId", actId);
                        commentIntent.putExtra("isDeleteValidate", isDeleteValidate);
                        startActivity(commentIntent);
                    } else {
                        showCustomToast("该活动被设置为不支持评论");
                    }
                }
                break;
            case R.id.act_btn_share:
                if (actDetail != null) {
                    shareContent(new ShareContentBean());
                }
                break;
            case R.id.act_detail_menu_btn:
                if (actDetail != null) {
                    showPopupWindow();
                }
                break;
            // Views with ids btn_no and btn_yes: cancel just closes the dialog, while confirm
            // calls doDelete and then closes it.
            case R.id.btn_no:
                dialog.dismiss();
                break;
            case R.id.btn_yes:
                doDelete();
                dialog.dismiss();
                break;
            // This popup share entry exists only in a window that showPopupWindow created, so
            // mPopupWindow is set when it is dismissed here.
            case R.id.news_top_share_btn:
                if (actDetail != null) {
                    shareContent(new ShareContentBean());
                }
                mPopupWindow.dismiss();
                break;
            case R.id.news_top_report_btn:
                // Reporting needs login; the complaint screen receives the post id with reporttype
                // 2 and module 12.
                if (checkUserState()) {
                    Intent intent = new Intent(context, ComplainActivity.class);
                    intent.putExtra("reporttype", 2);
                    intent.putExtra("reportid", actId);
                    intent.putExtra("module", 12);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                mPopupWindow.dismiss();
                break;
            case R.id.news_top_delete_btn:
                // Opens the inherited confirm dialog and points both of its buttons at this
                // listener, so the answer comes back through onClick.
                CustomDialog(context, "提示", "是否执行删除？", 0);
                okButton.setOnClickListener(this);
                cancelButton.setOnClickListener(this);
                mPopupWindow.dismiss();
                break;
        }
    }

    /**
     * 分享内容
     */
    private void shareContent(ShareContentBean shareContentBean) {

        // Requires login; both callers pass a new ShareContentBean, and the listener only reports
        // success, error or cancel with a toast.
        if (!checkUserState()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            QShare share = new QShare(ActivityDetailActivity.this);
            share.showShare(shareContentBean,
                    new QShareListener() {
                        @Override
                        public void onShareSucess() {
                            ToastUtil.showS(ActivityDetailActivity.this, "分享成功");
                        }

                        @Override
                        public void onShareError() {
                            ToastUtil.showS(ActivityDetailActivity.this, "分享失败");
                        }

                        @Override
                        public void onShareCancle() {
                            ToastUtil.showS(ActivityDetailActivity.this, "分享取消");
                        }
                    });
        }
    }

    /**
     * Builds a new popup from the shared title-popup layout every time, with the modify entry
     * hidden; because the window is new, isShowing is false and it is always shown under the menu
     * button.
     */
    private void showPopupWindow() {
        // 加载布局
        View titlePopupView = LayoutInflater.from(this).inflate(R.layout.school_news_detail_title_popwindow, null);
        // 各控件
        TextView shareButton = (TextView) titlePopupView.findViewById(R.id.news_top_share_btn);
        TextView reportButton = (TextView) titlePopupView.findViewById(R.id.news_top_report_btn);
        TextView modifyButton = (TextView) titlePopupView.findViewById(R.id.news_modify_btn);
        TextView deleteButton = (TextView) titlePopupView.findViewById(R.id.news_top_delete_btn);
        TextView cacelShieldButton = (TextView) titlePopupView.findViewById(R.id.news_top_cancel_shield_btn);
        modifyButton.setVisibility(View.GONE);
        mPopupWindow = new PopupWindow(titlePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // The background drawable holds a null bitmap, so nothing is drawn; it is set so that
        // outside touches can dismiss the focusable window on platforms that need a background for
        // that.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();// 关闭
        } else {
            mPopupWindow.showAsDropDown(actDetailMenuBtn);// 显示
        }
        reportButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // The author sees delete and no report; other users see report, and delete only when
        // isDeleteValidate is true.
        if (actDetail.getUserId().equals(AppConstants.USERINFO.getId())) {
            deleteButton.setVisibility(View.VISIBLE);
            reportButton.setVisibility(View.GONE);
        } else {
            reportButton.setVisibility(View.VISIBLE);
            if(isDeleteValidate){
                deleteButton.setVisibility(View.VISIBLE);
            }else{
                deleteButton.setVisibility(View.GONE);
            }
        }
        // Admin "shield" mode overrides the choice above: report is hidden and delete is always
        // shown. Both unshield and delete go through ComplainMgrActivity's static calls with
        // module 12, and the screen finishes when they succeed.
        if (fromAdmin != null && fromAdmin.equals("shield")) {
            cacelShieldButton.setVisibility(View.VISIBLE);
            cacelShieldButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CustomDialog(context, "提示", "是否撤销屏蔽？", 0);

                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The call's boolean result picks the toast; success also closes this
                            // screen.
                            boolean res = ComplainMgrActivity.doCancelShieldContent(12, actId, null);
                            if (res) {
                                showCustomToast("撤销屏蔽成功");
                                finish();
                            } else {
                                showCustomToast("撤销屏蔽失败");
                            }
                        }
                    });
                    mPopupWindow.dismiss();
                }
            });
            reportButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            // Replaces the listener set above, so in this mode delete removes the shielded content
            // instead of reaching doDelete through onClick.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CustomDialog(context, "提示", "是否删除此帖？", 0);

                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            boolean res = ComplainMgrActivity.doDeleteShieldContent(12, actId, null);
                            if (res) {
                                showCustomToast("删除成功");
                                finish();
                            } else {
                                showCustomToast("删除失败");
                            }
                        }
                    });
                    mPopupWindow.dismiss();
                }
            });
        }
    }

    /**
     * 当前用户点赞或者取消赞
     */
    private void doLike(final boolean islike) {
        // Adds the current user's like with POST or removes it with DELETE, then updates the count
        // text, the portrait row and isLike locally instead of reloading. TOKENINFO is read
        // without a check, so it relies on onClick's login check.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("postId", actDetail.getId());
        params.setHeader("Content-Type", "application/json");
        HttpRequest.HttpMethod method;
        String webApi;
        if (islike) {
            method = HttpRequest.HttpMethod.POST;
            webApi = "http://social.campus.example:8080/api/social/activity/like/create";
        } else {
            method = HttpRequest.HttpMethod.DELETE;
            webApi = "http://social.campus.example:8080/api/social/activity/like/delete";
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
                Log.d("Info", "act do like***" + islike + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        if (!islike) {
                            // Unlike parses the shown number and decreases it, e.g. 3 becomes 2;
                            // this works because the text holds a number whenever the count was
                            // non-zero.
                            tv_btn_like.setText((Integer.parseInt(tv_btn_like.getText().toString()) - 1) + "");
                            isLike = false;
                            // 删除点赞头像
                            for (int i = 0; i < zanPersonListLay.getChildCount(); i++) {
                                CircleImageView civ = (CircleImageView) zanPersonListLay.getChildAt(i);
                                String id = civ.getTag().toString();
                                if (id.equals(AppConstants.TOKENINFO.getUserId())) {
                                    zanPersonListLay.removeView(civ);
                                    break;
                                }
                            }
                        } else {
                            // When the loaded count was 0, the text reads 点赞, so the new count
                            // comes from the model (0 + 1 = 1) instead of being parsed; otherwise
                            // the shown number goes up by one, e.g. 4 to 5.
                            if (actDetail.getLikeCount() == 0) {
                                tv_btn_like.setText((actDetail.getLikeCount() + 1) + "");
                            } else {
                                tv_btn_like.setText((Integer.parseInt(tv_btn_like.getText().toString()) + 1) + "");
                            }
                            isLike = true;
                            // 增加点赞头像
                            CircleImageView circleImageView = new CircleImageView(context);
                            final String userid = AppConstants.TOKENINFO.getUserId();
                            circleImageView.setTag(userid);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp2px(37), dp2px(37));
                            params.gravity = Gravity.CENTER_VERTICAL;
                            params.setMargins(0, 10, 10, 10);
                            circleImageView.setLayoutParams(params);
                            ImageLoader.getInstance().displayImage(AppConstants.USERINFO.getSmallPortrait(), circleImageView, App.getPortraitImageLoaderDisplayOpition());
                            zanPersonListLay.addView(circleImageView);
                            circleImageView.setOnClickListener(new View.OnClickListener() {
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
                        setLikeIcon(tv_btn_like, isLike);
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
     * 根据是否点赞设置图标
     *
     * @param tv_btnLike
     */
    private void setLikeIcon(TextView tv_btnLike, boolean isliked) {
        // Bounds must be set because setCompoundDrawables, unlike its WithIntrinsicBounds variant,
        // draws nothing without them; both drawables are loaded on every call and one of them goes
        // on the left.
        Drawable zan = getResources().getDrawable(R.drawable.zan_select);// 点赞后
        zan.setBounds(0, 0, zan.getMinimumWidth(), zan.getMinimumHeight());
        Drawable unzan = getResources().getDrawable(R.drawable.zan_selector);// 点赞前
        unzan.setBounds(0, 0, unzan.getMinimumWidth(), unzan.getMinimumHeight());
        if (isliked) {
            tv_btnLike.setCompoundDrawables(zan, null, null, null);
        } else {
            tv_btnLike.setCompoundDrawables(unzan, null, null, null);
        }
    }

    /**
     * 删除活动
     */
    private void doDelete() {
        // Deletes the post as the current user; on code 200 it raises the static
        // ActivityListFragment.isRefresh flag and then finishes the screen.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("postId", actDetail.getId());
        http.send(HttpRequest.HttpMethod.DELETE, "http://social.campus.example:8080/api/social/activity/delete", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "act do delete***" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        showCustomToast("活动删除成功");
                        ActivityListFragment.isRefresh = true;
                        finish();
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
     * 受邀的用户接受邀请
     */
    private void doAcceptInvite() {
        // Unlike the decline call, accept sends a JSON body built from an ActivityMember holding
        // the user id, the post id and the profile phone; the token stays a query parameter.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        ActivityMember am = new ActivityMember();
        am.setUserId(AppConstants.TOKENINFO.getUserId());
        am.setPostId(actDetail.getId());
        am.setPhone(AppConstants.USERINFO.getPhone());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(am), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(am) + "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.PUT, "http://social.campus.example:8080/api/social/activity/member/acceptInvite", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "act do accept invite***" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        showCustomToast("已接受邀请");
                        // Success reloads the post, so showDetailInfo recomputes the invite
                        // buttons and the status text.
                        getData();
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
     * 受邀的用户拒绝邀请
     */
    private void doDeclineInvite() {
        // Follows the same flow as doAcceptInvite, but the user and post ids travel as query
        // parameters and there is no body.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("postId", actDetail.getId());
        http.send(HttpRequest.HttpMethod.PUT, "http://social.campus.example:8080/api/social/activity/member/declineInvite", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "act do decline invite***" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        showCustomToast("已拒绝邀请");
                        getData();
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
     * Every activity result is passed on to QShare.onResult after the base class has handled it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QShare.onResult(this, requestCode, resultCode, data);
    }
}
