/*
 * Shows one vote in full and lets the user like it, share it, comment on it, report it, change
 * their own vote or delete it. onCreate wires the views and reads the voteId and admin extras.
 * Each onResume and each pull-to-refresh calls getData, whose callback stores the first Vote of
 * the response in voteDetail and passes it to showDetailInfo. showDetailInfo fills the header, the
 * cover, one row per option with a proportional bar, and the voter avatar strip. Most clicks reach
 * the single onClick, which dispatches by view id to doLike, doShare, doDelete or to other
 * activities. voteDetail, isLike and isDeleteValidate are set by the load and read by later
 * clicks, and the top-right popup changes its buttons by ownership, delete permission and the
 * "shield" admin mode.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.User;
import com.brabeno.app.model.Vote;
import com.brabeno.app.model.VoteItem;
import com.brabeno.app.model.VoteRecord;
import com.brabeno.app.share.QShare;
import com.brabeno.app.share.QShareListener;
import com.brabeno.app.share.ShareContentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.ColumnHorizontalScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * 投票详情
 */
public class VoteDetailActivity extends NormalActivity implements OnClickListener {

    /**
     * The vote currently shown; null until the first successful getData, and replaced on every
     * later reload.
     */
    private Vote voteDetail;
    private TextView authorName;
    private TextView authorTime;
    private TextView authorComefrom;
    private CircleImageView authorPortrait;
    private SwipeRefreshLayout swipeRefreshLayout;

    private ImageView iv_cover;
    private TextView tv_title;
    private ImageView iv_status;
    private TextView tvAnonymous;
    private TextView btnPieChart;
    private TextView tvMyVoteChange;

    private TextView btnTopShare;
    private ColumnHorizontalScrollView hscrollview;
    private ImageView shade_left;
    private ImageView shade_right;
    private RelativeLayout contentLay; // 放水平移动条的父布局内容
    private TextView tv_btn_like;
    private TextView tv_btn_comment;
    private TextView tv_btn_share;

    private TextView tvType;
    private TextView tvPeopleCount;

    private LinearLayout voteItemsLayout;
    private LinearLayout votePeopleLayout;
    private LinearLayout votePeopleList;


    /**
     * Whether the current user has liked the vote. It is set from the loaded data and flipped
     * after a successful doLike, and it picks between like and unlike on the next tap.
     */
    private boolean isLike;

    /**
     * Filled by ButterKnife.bind in onCreate through the matching view binder rather than by
     * findViewById; it is also the anchor the popup menu drops down from.
     */
    @Bind(R.id.vote_detail_menu_btn)
    ImageButton voteDetailMenuBtn;
    private TextView tvShield;
    /**
     * Rebuilt on every showPopupWindow call; null until the menu is first opened, which the report
     * and delete cases rely on having happened.
     */
    private PopupWindow mPopupWindow;
    /**
     * Taken from the "voteId" extra. It is used in the request paths, the comment and participant
     * screens, and the report and shield calls.
     */
    private String voteId = "";
    /**
     * Parsed large-image URL of the cover; the cover_top click passes it to PhotoActivity. It is
     * reset to null when the vote has no image array.
     */
    private Uri uri = null;
    /**
     * Cover image height in pixels, computed once in initViews from the screen width.
     */
    double coverH = 0.0;

    /**
     * Value of the "admin" extra; only the exact string "shield" turns on the shield-management
     * mode (tag visible, cancel-shield and shield-delete in the popup).
     */
    private String fromAdmin = "";
    /**
     * Largest option vote count, used as the denominator for bar widths. The initial 10 is
     * replaced by getMaxCount before any bar is built.
     */
    private int MAXCOUNT = 10;

    /**
     * Result of the vote-delete permission check for the vote's college. It shows the delete
     * button to non-owners and is forwarded to the comment screen.
     */
    private boolean isDeleteValidate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_detail);
        // Must come after setContentView, because the binder looks up vote_detail_menu_btn in the
        // inflated layout and findRequiredView throws if it is missing.
        ButterKnife.bind(this);
        initViews();

        // No request is sent here; loading is left to onResume, so the data is fetched again each
        // time the screen returns to the foreground, e.g. after changing a vote or commenting.
        voteId = getIntent().getStringExtra("voteId");
        fromAdmin = getIntent().getStringExtra("admin");

        tvShield = (TextView) findViewById(R.id.tv_shield);
        // Null-safe string check; any other value, or a missing extra, leaves the shield tag at
        // its layout default.
        if (fromAdmin != null && fromAdmin.equals("shield")) {
            tvShield.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null or empty voteId skips loading entirely; only a toast appears and voteDetail stays
        // null.
        if (voteId != null && !"".equals(voteId)) {
            getData();
        } else {
            showCustomToast("参数传递错误");
        }
    }

    /**
     * Looks up the static views and registers this activity as the click handler for the chart,
     * share, like, comment and change-vote buttons. It must run before any data is shown because
     * showDetailInfo writes into these fields.
     */
    private void initViews() {
        iv_cover = (ImageView) findViewById(R.id.cover_top);
        tv_title = (TextView) findViewById(R.id.vote_tv_title);
        iv_status = (ImageView) findViewById(R.id.vote_iv_status);
        authorPortrait = (CircleImageView)findViewById(R.id.vote_iv_portrait);
        authorName = (TextView) findViewById(R.id.vote_author_nickname);
        authorComefrom = (TextView) findViewById(R.id.vote_tv_from);
        authorTime = (TextView) findViewById(R.id.vote_tv_time);
        tvAnonymous = (TextView) findViewById(R.id.vote_tv_anonymous);
        btnPieChart = (TextView) findViewById(R.id.pie_chart_btn);

        btnTopShare = (TextView) findViewById(R.id.top_share);
        tv_btn_like = (TextView) findViewById(R.id.vote_item_like);
        tv_btn_share = (TextView) findViewById(R.id.vote_item_share);
        tv_btn_comment = (TextView) findViewById(R.id.vote_item_comment);
        tvMyVoteChange = (TextView) findViewById(R.id.vote_my_vote_change);

        btnPieChart.setOnClickListener(this);
        btnTopShare.setOnClickListener(this);
        tv_btn_like.setOnClickListener(this);
        tv_btn_share.setOnClickListener(this);
        tv_btn_comment.setOnClickListener(this);
        tvMyVoteChange.setOnClickListener(this);

        tvType = (TextView) findViewById(R.id.vote_tv_type);
        tvPeopleCount = (TextView) findViewById(R.id.vote_people_count);

        voteItemsLayout = (LinearLayout) findViewById(R.id.vote_items_layout);
        votePeopleLayout = (LinearLayout) findViewById(R.id.vote_people_layout);
        votePeopleList = (LinearLayout) findViewById(R.id.vote_person_list_view);

        // Cover height for a 2.2 width-to-height ratio after a dp2px(10) margin on each side. For
        // example, a 1080 px wide screen with dp2px(10) = 30 gives (1080 − 60) / 2.2 ≈ 463.6,
        // truncated to 463 when showDetailInfo applies it.
        coverH = (dm.widthPixels-dp2px(10)*2)/2.2;

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.vote_swipe);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_green_light);
        // Pull-to-refresh reuses the same load path; the spinner is stopped in getData's success
        // and failure callbacks.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        shade_left = (ImageView) findViewById(R.id.shade_left);
        shade_right = (ImageView) findViewById(R.id.shade_right);
        // The horizontal scroller, the two edge shade images and contentLay are only handed to
        // ColumnHorizontalScrollView.setParam once voters have been drawn.
        hscrollview = (ColumnHorizontalScrollView) findViewById(R.id.hscrollview);
        contentLay = (RelativeLayout) findViewById(R.id.vote_person_list_layout);
    }

    /**
     * 右上角菜单按钮显示的内容
     */
    private void showPopupWindow() {
        // Inflates a fresh menu view and PopupWindow on every call, then sets each button's
        // visibility from ownership, isDeleteValidate and the shield mode. It reads voteDetail, so
        // before the first load it falls into the non-owner branch.
        View titlePopupView = LayoutInflater.from(this).inflate(
                R.layout.school_news_detail_title_popwindow, null);
        TextView shareButton = (TextView) titlePopupView
                .findViewById(R.id.news_top_share_btn);
        TextView reportButton = (TextView) titlePopupView
                .findViewById(R.id.news_top_report_btn);
        TextView modifyButton = (TextView) titlePopupView
                .findViewById(R.id.news_modify_btn);
        TextView deleteButton = (TextView) titlePopupView
                .findViewById(R.id.news_top_delete_btn);
        TextView cacelShieldButton = (TextView) titlePopupView
                .findViewById(R.id.news_top_cancel_shield_btn);
        // The shared popup layout offers a modify button that this screen always hides.
        modifyButton.setVisibility(View.GONE);

        // Full width, content height; passing true makes the popup focusable so it can be
        // dismissed with the back key.
        mPopupWindow = new PopupWindow(titlePopupView,
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Allow touch events to be transmitted
        mPopupWindow.setTouchable(true);
        // Outside-touch dismissal only works when the popup has a background, so an empty
        // BitmapDrawable is set purely to serve as one.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(voteDetailMenuBtn);
        }
        // These three buttons route back to onClick, where their view ids select the report,
        // delete and share cases; the shield branch below replaces the delete listener.
        reportButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // Owner of the vote: delete is shown and report hidden. Anyone else sees report, and sees
        // delete only when isDeleteValidate is true.
        if (voteDetail != null && voteDetail.getUserId().equals(AppConstants.USERINFO.getId())) {
            deleteButton.setVisibility(View.VISIBLE);
            reportButton.setVisibility(View.GONE);
        } else {
            reportButton.setVisibility(View.VISIBLE);
            //管理员才能进行其他规则的删除
            if (isDeleteValidate){
                deleteButton.setVisibility(View.VISIBLE);
            }else {
                deleteButton.setVisibility(View.GONE);
            }
        }
        // Shield mode overrides the choices above: report is hidden, and delete is forced visible
        // and re-pointed at the shield-delete call.
        if (fromAdmin != null && fromAdmin.equals("shield")) {
            cacelShieldButton.setVisibility(View.VISIBLE);
            cacelShieldButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // CustomDialog sets up the shared dialog, okButton and cancelButton fields
                    // inherited by this activity; attaching a new listener to okButton here means
                    // confirming runs the cancel-shield call.
                    CustomDialog(context, "提示", "是否撤销屏蔽？", 0);
                    okButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The call returns its result directly, which is checked right away.
                            // 13 is the same module code sent as "module" with a report, marked
                            // there as the vote module. On success the screen closes.
                            boolean res = ComplainMgrActivity.doCancelShieldContent(13, voteId, null);
                            if (res) {
                                showCustomToast("撤销屏蔽成功");
                                finish();
                            } else {
                                showCustomToast("撤销屏蔽失败");
                            }
                        }
                    });
                    // The popup closes as soon as the dialog is raised; the dialog itself is
                    // dismissed on confirmation.
                    mPopupWindow.dismiss();
                }
            });
            reportButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            // Replaces the onClick listener set a few lines above, so in shield mode delete goes
            // through doDeleteShieldContent rather than the owner's DELETE request in doDelete.
            deleteButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    CustomDialog(context, "提示", "是否删除此帖？", 0);
                    okButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Same pattern as cancel-shield: a synchronous boolean result, a
                            // toast, and finish on success.
                            boolean res = ComplainMgrActivity.doDeleteShieldContent(13, voteId, null);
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
     * 获取投票详情
     */
    private void getData() {
        // Shows the progress indicator, then sends a GET for the vote. The callback stops the
        // indicator and the refresh spinner on every path and calls showDetailInfo only for a
        // non-empty code-200 body.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // xUtils counts this in milliseconds, so a cached GET for this URL is reused for at most
        // half a second and reloads normally reach the server.
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        // Token and user id are sent only when logged in; otherwise the vote is requested without
        // them.
        if (checkUserState()) {
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        // The vote id is appended to the votes path; doDelete sends DELETE to the same path.
        String web = "http://social.example:8080/api/social/votes/" + voteId;

        http.send(HttpRequest.HttpMethod.GET, web, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get voteDetail" + responseInfo.result);
                // The spinner is stopped before parsing, so it also stops when the body fails to
                // parse.
                swipeRefreshLayout.setRefreshing(false);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                    // The HTTP call can succeed while the body reports an error; only code 200
                    // counts, and any other code is shown with the server's message.
                    if (obj.optInt("code") == 200) {
                        JSONArray body = obj.getJSONArray("body");
                        // body is a JSON array converted into Vote objects; only the first element
                        // is used. An empty or null result keeps the previous voteDetail and
                        // leaves the screen unchanged.
                        List<Vote> resArr = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Vote.class);
                        if (resArr != null && resArr.size() > 0) {
                            voteDetail = resArr.get(0);

                            // Recomputed on every load from the vote's college, so the popup and
                            // the comment screen reflect the latest data.
                            isDeleteValidate = judgePermission(ResourceId.PUBLISH_VOTE_DELETE, voteDetail.getCollegeId());
                            showDetailInfo(voteDetail);
                        }
                        // The progress indicator is stopped whether or not a vote was found.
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
                // Network failure also clears both indicators; voteDetail keeps any earlier value.
                swipeRefreshLayout.setRefreshing(false);
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * 显示详情信息
     *
     * @param voteDetail
     */
    private void showDetailInfo(Vote voteDetail) {
        // Rebuilds the screen from one Vote. Flags and counts are set first, then the option rows
        // and voter avatars are cleared and recreated, so repeated reloads do not duplicate rows.
        // isAnon equal to 0 means not anonymous and drives both the anonymous tag and whether
        // voters are listed.
        int isAnon = voteDetail.getIsAnon();

        // 匿名
        if (isAnon == 0) {
            tvAnonymous.setVisibility(View.GONE);
        } else {
            tvAnonymous.setVisibility(View.VISIBLE);
        }

        // 点赞状态
        if (voteDetail.getIsLiked() == 1) {
            isLike = true;
        } else {
            isLike = false;
        }
        setLikeIcon(tv_btn_like, isLike);

        // 点赞数
        if (voteDetail.getLikeCount() != 0) {
            tv_btn_like.setText(String.valueOf(voteDetail.getLikeCount()));
        } else {
            tv_btn_like.setText("点赞");
        }

        // 评论数
        if (voteDetail.getCommentCount() != 0) {
            tv_btn_comment.setText(String.valueOf(voteDetail.getCommentCount()));
        } else {
            tv_btn_comment.setText("评论");
        }

        // 分享数
        if (voteDetail.getShareCount() != 0) {
            tv_btn_share.setText(String.valueOf(voteDetail.getShareCount()));
        } else {
            tv_btn_share.setText("分享");
        }

        // 是否结束
        if (voteDetail.getIsFinished() == 0) {
            iv_status.setBackgroundResource(R.drawable.act_lasting);
            if (checkUserState()) {

                // 自己已投票时是否允许修改
                int changeable = voteDetail.getRepeatable();
                if (changeable == 0) {
                    tvMyVoteChange.setVisibility(View.GONE);
                } else {
                    tvMyVoteChange.setVisibility(View.VISIBLE);
                }
            } else {
                tvMyVoteChange.setVisibility(View.GONE);
            }
        } else {
            iv_status.setBackgroundResource(R.drawable.act_finish);
        }

        // 匿名不显示投票人列表
        if (isAnon == 0) {
            votePeopleLayout.setVisibility(View.VISIBLE);
        } else {
            votePeopleLayout.setVisibility(View.GONE);
        }

        // 问题标题
        if (voteDetail.getTitle() != null) {
            tv_title.setText(voteDetail.getTitle());
        } else {
            tv_title.setText("");
        }

        // 头像
        if (voteDetail.getSmallPortrait() != null && !"".equals(voteDetail.getSmallPortrait())) {
            ImageLoader.getInstance().displayImage(voteDetail.getSmallPortrait(), authorPortrait, App.getPortraitImageLoaderDisplayOpition());
        } else {
            ImageLoader.getInstance().displayImage("drawable://2130838301", authorPortrait);
        }

        // 昵称
        if (!TextUtils.isEmpty(voteDetail.getNickName())) {
            authorName.setText(voteDetail.getNickName());
        } else {
            authorName.setText("");
        }

        // Declared final because the portrait click listener captures it. When the vote has no
        // User, the portrait gets no listener and the college line is left as it was.
        final User user = voteDetail.getUser();
        // 用户监听
        if (user != null) {
            authorPortrait.setOnClickListener(new OnClickListener() {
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

            // 学校
            if (user.getCollegeId() != null && !SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()).equals("")) {
                String s = voteDetail.getCollegeName() == null ? "" : voteDetail.getCollegeName();
                authorComefrom.setText("来自【" + s + "】");
            } else {
                authorComefrom.setText("");
            }
        }
        // 时间（“3分钟前”，“1小时前”等）
        if (voteDetail.getCreateTime() != null) {
            authorTime.setText(TimeUtils.getBeforeTimeFromNow(voteDetail.getCreateTime()));
        }

        // 帖子顶部图片
        if (voteDetail.getImage() != null) {
            ImageContainer[] images = voteDetail.getImage();
            if (images.length > 0) {
                final String topPicUrl = images[0].getSmall().getUrl();
                String largePicUrl = images[0].getLarge().getUrl();
                uri = Uri.parse(largePicUrl);

                // Applies the height computed in initViews with 10 dp margins on top and both
                // sides, keeping the cover at the 2.2 ratio.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) coverH);
                params.setMargins(dp2px(10), dp2px(10), dp2px(10), 0);
                iv_cover.setLayoutParams(params);


                ImageLoader.getInstance().displayImage(topPicUrl, iv_cover, App.getImageLoaderDisplayOpition());
                iv_cover.setOnClickListener(this);
            }
        } else {
            // Clearing uri keeps a later cover click from opening an earlier vote's image.
            uri = null;
            iv_cover.setVisibility(View.GONE);
        }

        // 投票选项
        voteItemsLayout.removeAllViews();
        VoteItem[] voteItems = voteDetail.getVoteItems();
        if (voteItems != null && voteItems.length > 0) {
            String optName;
            int optCount;
            String smallUrl;
            String largeUrl;
            // Computed before the loop because every row's bar is scaled against this one maximum.
            MAXCOUNT = getMaxCount(voteItems);
            for (int i = 0; i < voteItems.length; i++) {
                VoteItem vitem = voteItems[i];
                vitem.getId();
                optName = vitem.getName();
                optCount = vitem.getCount();
                vitem.getSeq();
                smallUrl = null;
                largeUrl = null;
                // Option images are optional; both URLs stay null unless the first image container
                // is present, and the thumbnail is then skipped.
                if (vitem.getImage() != null) {
                    ImageContainer[] images = vitem.getImage();
                    if (images.length > 0) {
                        ImageContainer ic = images[0];
                        smallUrl = ic.getSmall().getUrl();
                        largeUrl = ic.getLarge().getUrl();
                    }
                }

                // Each option becomes a horizontal row: order number, optional thumbnail, a column
                // with the name over the bar, and the vote count. Final so the click listener can
                // read its id.
                final LinearLayout insideLayout = new LinearLayout(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, dp2px(1));
                insideLayout.setLayoutParams(params);
                // Vertical padding uses dp2px, but the 5 on the right is raw pixels.
                insideLayout.setPadding(0, dp2px(10), 5, dp2px(10));
                insideLayout.setGravity(Gravity.CENTER_VERTICAL);
                insideLayout.setBackgroundColor(Color.parseColor("#ffffff"));

                TextView orderNum = new TextView(context);
                // The expression is evaluated left to right, so i + 1 is added as integers before
                // becoming text: the first row shows "1".
                orderNum.setText(i + 1 + "");
                orderNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                orderNum.setTextColor(Color.parseColor("#333333"));
                orderNum.setGravity(Gravity.CENTER);
                // Weight 1 here against weight 9 on the info column splits the width left after
                // the thumbnail and count roughly one tenth to nine tenths.
                LinearLayout.LayoutParams op = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                op.setMargins(0, 0, dp2px(5), 0);
                orderNum.setLayoutParams(op);
                insideLayout.addView(orderNum);

                // The thumbnail is added only when both small and large URLs exist; its tag
                // carries the large URL, which the click handler reads back and parses for
                // PhotoActivity.
                if (smallUrl != null && largeUrl != null) {
                    ImageView optPic = new ImageView(context);
                    LinearLayout.LayoutParams picParams = new LinearLayout.LayoutParams(dp2px(37), dp2px(37));
                    picParams.setMargins(0, 0, dp2px(10), 0);
                    optPic.setLayoutParams(picParams);
                    optPic.setScaleType(ScaleType.CENTER_CROP);
                    optPic.setTag(largeUrl);

                    ImageLoader.getInstance().displayImage(smallUrl, optPic, App.getImageLoaderDisplayOpition());
                    optPic.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Uri uri = Uri.parse(v.getTag().toString());
                            Intent intent = new Intent(context, PhotoActivity.class);
                            intent.putExtra("photo", uri);
                            startActivity(intent);
                        }
                    });
                    insideLayout.addView(optPic);
                }

                LinearLayout infoLayout = new LinearLayout(context);
                infoLayout.setOrientation(LinearLayout.VERTICAL);
                // Zero width with weight 9 lets this column stretch over the remaining space.
                LinearLayout.LayoutParams infop = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 9);
                infop.gravity = Gravity.CENTER_VERTICAL;
                infop.setMargins(0, 0, dp2px(10), 0);
                infoLayout.setLayoutParams(infop);

                TextView tvOptName = new TextView(context);
                tvOptName.setGravity(Gravity.CENTER_VERTICAL);
                tvOptName.setText(optName);
                tvOptName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvOptName.setTextColor(Color.parseColor("#666666"));
                tvOptName.setSingleLine(false);
                tvOptName.setEllipsize(TruncateAt.END);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                p.gravity = Gravity.CENTER_VERTICAL;
                tvOptName.setLayoutParams(p);

                View bar = new View(context);
                bar.setBackgroundColor(Color.parseColor("#53d989"));
                // Bar width is proportional to the option's share of the maximum, computed in
                // integer arithmetic with the multiply first, plus dp2px(1) so a zero-vote option
                // still shows a sliver. E.g. a 1080 px screen with dp2px(70) = 210 gives 870; 3
                // votes against a maximum of 6 gives 870 × 3 / 6 = 435, plus dp2px(1) = 3, for 438
                // px.
                bar.setLayoutParams(new LinearLayout.LayoutParams(
                        (dm.widthPixels - dp2px(70)) * optCount / MAXCOUNT + dp2px(1), dp2px(9)));

                infoLayout.addView(tvOptName);
                infoLayout.addView(bar);

                insideLayout.addView(infoLayout);

                // Count text shown as the number followed by 票, e.g. "3票".
                TextView tvNum = new TextView(context);
                tvNum.setText(optCount + "票");
                tvNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvNum.setTextColor(Color.parseColor("#333333"));
                tvNum.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                insideLayout.addView(tvNum);

                // The row index is stored as the view id so the listener can send it as "pos"; the
                // first row gets id 0, which the pie-chart button also uses.
                insideLayout.setId(i);
                // Final copy for the listener, since the method parameter is not final.
                final Vote vote = voteDetail;
                insideLayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, VoteOptionDetailActivity.class).putExtra("vote", vote).putExtra("pos", insideLayout.getId()));
                    }
                });
                voteItemsLayout.addView(insideLayout);
            }
        }

        if (isAnon == 0) {
            // 投票人
            VoteRecord[] vrs = voteDetail.getRecords();
            // When there are no records, the previous avatars are not cleared and the count text
            // is not updated.
            if (vrs != null && vrs.length > 0) {
                votePeopleList.removeAllViews();
                // Shows the total vote count from the vote, which can differ from the number of
                // avatars drawn.
                tvPeopleCount.setText("(" + voteDetail.getVoteCount() + ")");
                for (int i = 0; i < vrs.length; i++) {
                    CircleImageView circleImageView = new CircleImageView(context);
                    String userid = vrs[i].getUserId();
                    // Each avatar is tagged with its voter's user id.
                    circleImageView.setTag(userid);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp2px(35), dp2px(35));
                    params.gravity = Gravity.CENTER_VERTICAL;
                    // These margins are raw pixels, unlike the dp2px sizes used elsewhere.
                    params.setMargins(0, 10, 10, 10);
                    circleImageView.setLayoutParams(params);

                    User u = vrs[i].getUser();
                    if (u != null && !TextUtils.isEmpty(u.getSmallPortrait())) {
                        ImageLoader.getInstance().displayImage(u.getSmallPortrait(), circleImageView, App.getPortraitImageLoaderDisplayOpition());
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://2130838301", circleImageView);
                    }

                    // Inserting at index i right after clearing is the same as appending in record
                    // order.
                    votePeopleList.addView(circleImageView, i);
                }

                // A trailing "查看" chip added after the last avatar; it has no listener of its own.
                TextView tvSee = new TextView(context);
                tvSee.setText("查看");
                tvSee.setTextSize(13);
                tvSee.setTextColor(Color.parseColor("#a0a0a0"));
                tvSee.setBackgroundResource(R.drawable.round_gray_shape);
                tvSee.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                params.setMargins(0, 10, 10, 10);
                tvSee.setLayoutParams(params);
                votePeopleList.addView(tvSee, params);
                // Passes the list, a usable width of the screen minus dp2px(40), the two edge
                // shades and the parent layout to the scroller, after all children are added.
                hscrollview.setParam(this, dm.widthPixels - dp2px(40), votePeopleList, shade_left, shade_right, contentLay);
                // The whole avatar strip is one click target: logged-in users open the full
                // participant list for this voteId, others are sent to login.
                votePeopleList.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (checkUserState()) {
                            Intent participant = new Intent(context, VoteParticipantActivity.class);
                            participant.putExtra("voteId", voteId);
                            startActivity(participant);
                        } else {
                            startActivity(new Intent(context, LoginActivity.class));
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns the largest option count, never less than 1, so bar widths never divide by zero.
     * Counts {0, 0} give 1; {2, 5, 3} give 5.
     */
    private int getMaxCount(VoteItem[] voteItems) {
        int res = 1;
        for (VoteItem vi : voteItems) {
            int c = vi.getCount();
            if (c > res) {
                res = c;
            }
        }
        return res;
    }

    /**
     * 删除投票
     */
    private void doDelete() {
        // Sends DELETE for the vote with the user's token. On code 200 it marks the vote list for
        // refresh and closes; otherwise it shows the server's code and message.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // No login check here; the token info is read directly, and this path is reached only
        // through the delete confirmation dialog.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        String web = "http://social.example:8080/api/social/votes/" + voteId;
        http.send(HttpRequest.HttpMethod.DELETE, web, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "vote do delete***" + responseInfo.result);

                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        showCustomToast("投票删除成功");
                        // Static flag on the list screen, set before finishing so the deleted vote
                        // drops out of that list.
                        VoteListActivity.isRefresh = true;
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
                // On failure the screen stays open and a generic retry message is shown.
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * 点赞图标显示
     *
     * @param tv_btnLike
     * @param isliked
     */
    private void setLikeIcon(TextView tv_btnLike, boolean isliked) {
        // Builds both drawables and gives each explicit bounds, because setCompoundDrawables draws
        // nothing when a drawable has no bounds (unlike the WithIntrinsicBounds variant).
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

    /**
     * 点赞或取消点赞操作
     *
     * @param islike
     */
    private void doLike(final boolean islike) {
        // Posts a like or unlike for the loaded vote and, on code 200, updates the count text and
        // icon locally instead of reloading. It reads voteDetail, so it can only run after a load.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", voteDetail.getId());
        params.setHeader("Content-Type", "application/json");

        String web = null;
        HttpRequest.HttpMethod method = null;
        // Both branches use POST; only the endpoint differs.
        if (islike) {
            method = HttpRequest.HttpMethod.POST;
            web = "http://social.example:8080/api/social/votes/like";
        } else {
            method = HttpRequest.HttpMethod.POST;
            web = "http://social.example:8080/api/social/votes/cancleLike";
        }
        http.send(method, web, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "vote do like***" + islike + responseInfo.result);

                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        if (islike) {
                            // voteDetail keeps the count from the last load. When that count was
                            // 0, the button shows the word label, so the new text is built from
                            // the count (0 + 1 = 1). Otherwise the number on the button, e.g. "4",
                            // is parsed and becomes "5".
                            if (voteDetail.getLikeCount() == 0) {
                                tv_btn_like.setText(voteDetail.getLikeCount() + 1 + "");
                            } else {
                                tv_btn_like.setText(Integer.parseInt(tv_btn_like.getText().toString()) + 1 + "");
                            }
                            isLike = true;
                        } else {
                            // Unliking parses the current number on the button and subtracts one,
                            // e.g. "5" becomes "4".
                            tv_btn_like.setText(Integer.parseInt(tv_btn_like.getText().toString()) - 1 + "");
                            isLike = false;
                        }
                        // The icon and isLike change only after a code-200 reply; a failed request
                        // leaves both as they were.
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
     * 分享
     */
    private void doShare() {
        // Records a completed share with the server and bumps the share count on the button. It is
        // called only from the share listener's success callback in onClick.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", voteDetail.getId());
        params.setHeader("Content-Type", "application/json");

        String web = null;
        HttpRequest.HttpMethod method = null;

        method = HttpRequest.HttpMethod.POST;
        web = "http://social.example:8080/api/social/votes/share";

        http.send(method, web, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("info", "vote do share***" + responseInfo.result);

                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        Log.i("info", "vote share success!");
                        // Same counting rule as likes: a stored count of 0 means the button shows
                        // the word label, so the new value is 0 + 1; otherwise the displayed
                        // number is parsed and incremented.
                        if (voteDetail.getShareCount() == 0) {
                            tv_btn_share.setText(voteDetail.getShareCount() + 1 + "");
                        } else {
                            tv_btn_share.setText(Integer.parseInt(tv_btn_share.getText().toString()) + 1 + "");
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
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * Overrides the base activity's back handler to simply close this screen.
     */
    @Override
    public void back(View v) {
        finish();
    }

    /**
     * Central click dispatcher for the static buttons, the cover, the popup menu buttons and the
     * delete confirmation dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The cover is clickable only after showDetailInfo has set it up with an image, so uri
            // then holds that image's large URL.
            case R.id.cover_top:
                Intent intent = new Intent(context, PhotoActivity.class);
                intent.putExtra("photo", uri);
                startActivity(intent);
                break;
            case R.id.top_share:
            case R.id.vote_item_share:
            case R.id.news_top_share_btn:
                // Sharing needs the loaded title and id, so taps before the first load are
                // ignored.
                if (voteDetail == null) break;
                ShareContentBean shareContentBean = new ShareContentBean(13, voteDetail.getId(), voteDetail.getTitle());
                // Logged-out users are sent to login. The popup dismissal below still runs, since
                // it sits outside both branches.
                if (!checkUserState()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // The server is told of the share, through doShare, only when the share SDK
                    // reports success; errors and cancels just show a toast.
                    new QShare(this).showShare(shareContentBean, new QShareListener() {

                        @Override
                        public void onShareSucess() {
                            ToastUtil.showS(VoteDetailActivity.this, "分享成功");
                            doShare();
                        }

                        @Override
                        public void onShareError() {
                            ToastUtil.showS(VoteDetailActivity.this, "分享失败");
                        }

                        @Override
                        public void onShareCancle() {
                            ToastUtil.showS(VoteDetailActivity.this, "分享取消");
                        }
                    });
                }
                // Share can be triggered from the popup, so it is closed here if it was the
                // source.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.vote_detail_menu_btn:
                showPopupWindow();
                break;
            // Tapping toggles: not yet liked sends a like, already liked sends an unlike.
            case R.id.vote_item_like:
                if (checkUserState()) {
                    if (!isLike) {
                        doLike(true);
                    } else {
                        doLike(false);
                    }
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.vote_item_comment:
                if (checkUserState()) {
                    Intent commentIntent = new Intent(context, VoteCommentActivity.class);
                    commentIntent.putExtra("voteId", voteId);
                    // The permission computed during the load is forwarded, so the comment screen
                    // can apply the same delete rule.
                    commentIntent.putExtra("isDeleteValidate",isDeleteValidate);
                    startActivity(commentIntent);
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            // Opens the option chart starting at the first option; the option rows open the same
            // screen at their own index.
            case R.id.pie_chart_btn:
                // 弹出饼图
                startActivity(new Intent(context, VoteOptionDetailActivity.class).putExtra("vote", voteDetail).putExtra("pos", 0));
                break;
            // Opens the voting screen in change mode for this vote; onResume reloads the detail
            // when the user returns.
            case R.id.vote_my_vote_change:
                //修改投票
                Intent cintent = new Intent(context, VoteActionActivity.class);
                cintent.putExtra("voteId", voteDetail.getId());
                cintent.putExtra("change", "change");
                startActivity(cintent);
                break;
            case R.id.btn_no:
                dialog.dismiss();
                break;
            // Confirmation for the owner or permitted delete. The request is sent and the dialog
            // closed right away; the result arrives later in doDelete's callback.
            case R.id.btn_yes:
                doDelete();
                dialog.dismiss();
                break;
            // Report needs a login. The extras give report type 2, this vote's id and module 13.
            case R.id.news_top_report_btn:
                if (checkUserState()) {
                    // 举报
                    Intent repintent = new Intent(context, ComplainActivity.class);
                    repintent.putExtra("reporttype", 2);
                    repintent.putExtra("reportid", voteId);
                    repintent.putExtra("module", 13);      // 投票
                    startActivity(repintent);
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                // mPopupWindow exists here because this button is only in the popup.
                mPopupWindow.dismiss();
                break;
            case R.id.news_top_delete_btn:
                // Raises the shared confirmation dialog and routes its ok and cancel buttons back
                // into this method, where the btn_yes and btn_no cases handle them.
                CustomDialog(context, "提示", "是否执行删除？", 0);
                okButton.setOnClickListener(this);
                cancelButton.setOnClickListener(this);
                mPopupWindow.dismiss();
                break;
        }
    }

    /**
     * Forwards activity results to QShare, so results returned from share targets reach the share
     * listeners registered in onClick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QShare.onResult(this, requestCode, resultCode, data);
    }

}
