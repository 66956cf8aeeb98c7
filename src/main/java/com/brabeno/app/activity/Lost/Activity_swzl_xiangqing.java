/*
 * Shows one lost-and-found post with its images, likers and comments, and lets the user like,
 * comment, reply, chat with or call the poster, share, report and delete. A logged-in user's
 * onCreate fetches the post into lostBeans and the request callback renders it; otherwise the
 * intent's LostBean is rendered and lostBeans stays empty, so handlers reading lostBeans.get(0)
 * depend on the fetch. Like, unlike, comment and delete calls refresh by refetching the whole post
 * or the first comment page. pinglun() rebuilds every comment row from comentList each time.
 */
package com.brabeno.app.activity.Lost;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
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
import com.brabeno.app.activity.ComplainActivity;
import com.brabeno.app.activity.ComplainMgrActivity;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.fragment.Fragment_quanbu;
import com.brabeno.app.fragment.Fragment_shiwu;
import com.brabeno.app.fragment.Fragment_zhaoling;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.User;
import com.brabeno.app.share.QShare;
import com.brabeno.app.share.QShareListener;
import com.brabeno.app.share.ShareContentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CommentResultListener;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.CommentView;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/**
 * Acts as the click listener for the static views, popup buttons and dialog buttons, and as the
 * CommentResultListener that CommentView calls after a successful post.
 */
public class Activity_swzl_xiangqing extends NormalActivity implements OnClickListener, CommentResultListener {

    TextView name_lost, school_lost, time, shiwumiaoshu_tv, isCloseTv, closeReasonTv;
    String school_id;
    ImageView xinzen_pinglun;
    ImageView dianhua, zhitiao;
    TextView time_lost_title;
    Button more;
    String content;
    LinearLayout punglun_list, touxiang_list;
    LayoutInflater layout;
    /**
     * dongtai_zan and dongtai_pinglun show the post's like and comment counts, fenye is the
     * load-more control, and tel_lost holds the number the call button dials.
     */
    TextView nicheng_lost, liulan_lost, address_lost, time_lost, gengduoshuoming_lost, dongtai_zan, dongtai_pinglun,
            fenye, nicheng1_lost, tel_lost;
    /**
     * id names the post in every request URL and parameter; type starts from the intent and is
     * overwritten by the post data once that is rendered.
     */
    String id, type;
    /**
     * options uses default_pic placeholders and options1 uses default_head for avatars; both are
     * null until loadImages() runs at the end of onCreate.
     */
    private DisplayImageOptions options, options1;
    CircleImageView touxiang;
    ImageView dianzan;
    /**
     * Images of the shown post; the whole list goes to the viewer so it can page from the tapped
     * index.
     */
    List<ImageContainer> imageList;
    private LinearLayout piclayout;
    boolean aaa = false;
    private List<LostBean> list_total = new ArrayList<>();
    /**
     * Holds the detail request's result; only index 0 is read, and the list stays empty until that
     * request succeeds.
     */
    private List<LostBean> lostBeans = new ArrayList<>();
    /**
     * Users who liked the post, drawn as a row of avatars.
     */
    List<User> praiseList = new ArrayList<>();
    /**
     * Avatar views built for praiseList, cleared and rebuilt on each render; each carries its list
     * index as tag.
     */
    ArrayList<CircleImageView> tuxiangjihe = new ArrayList<>();
    /**
     * Comments currently drawn by pinglun(); a refresh replaces them and load-more appends to
     * them.
     */
    List<Comment_Bean> comentList = new ArrayList<>();
    /**
     * The last page returned by the comments request; its size decides whether the load-more
     * control stays visible.
     */
    List<Comment_Bean> comentList1 = new ArrayList<>();

    TextView miaoshu_title_tv;

    /**
     * Post handed over by the caller; it is drawn only when the user is not logged in.
     */
    private LostBean mLostBean;
    private PopupWindow mPopupWindow;
    private CommentView commentView;
    private static final String TAG = "Activity_swzl_xiangqing";
    /**
     * Holds "shield" when the screen was opened for shield management, which adds the shield
     * banner and changes the menu actions.
     */
    private String admin = "";
    private TextView tvShield;
    /**
     * Set once in onCreate; lets the delete options appear on other users' posts and comments.
     */
    private boolean isDeleteValidate;
    /**
     * Filled by ButterKnife.bind in onCreate; initView() reads it, so binding has to happen first.
     */
    @Bind(R.id.iv_menu)
    ImageView ivMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swzl_xiangqing);
        // Must run before initView(), which sets ivMenu's visibility and would hit a null field
        // otherwise.
        ButterKnife.bind(this);
        initView();
        initTitle();
        // CollegeId is sent as collegeId with the detail request.
        school_id = getIntent().getStringExtra("CollegeId");
        mLostBean = (LostBean) getIntent().getSerializableExtra("LostBean");
        layout = getLayoutInflater();
        type = getIntent().getStringExtra("type");//0 失物 1 招领
        id = getIntent().getStringExtra("id");
        admin = getIntent().getStringExtra("admin");
        tvShield = (TextView) findViewById(R.id.tv_shield);
        // The shield banner appears only in shield mode; the menu applies the same check again in
        // showPopupWindow().
        if (admin != null && admin.equals("shield")) {
            tvShield.setVisibility(View.VISIBLE);
        }
        // Logged-in users get fresh data from the server and the callback renders it; otherwise
        // the intent's LostBean is drawn here by the same rules without a request.
        if (checkUserState()) {
            get_swzl_xiangqing();
        } else {
            if (mLostBean != null) {
                type = mLostBean.getType();//0 失物 1 招领
                // Type "0" sets the lost title and time label and shows the description block; "1"
                // sets the found title and label and hides it; any other value keeps a generic
                // title.
                if (type.equals("0")) {
                    setTitle("失物启事");
                    time_lost_title.setText("丢失时间:");
                    shiwumiaoshu_tv.setVisibility(View.VISIBLE);
                    miaoshu_title_tv.setVisibility(View.VISIBLE);
                } else if (type.equals("1")) {
                    setTitle("招领启事");
                    time_lost_title.setText("拾捡时间:");
                    shiwumiaoshu_tv.setVisibility(View.GONE);
                    miaoshu_title_tv.setVisibility(View.GONE);
                } else {
                    setTitle("详情");
                }
                // This text is replaced a few lines below by the plain title; the closed state
                // ends up in isCloseTv and closeReasonTv instead.
                if ("1".equals(mLostBean.getStatus())) {
                    name_lost.setText(mLostBean.getLostName() + "已关闭");
                } else {
                    name_lost.setText(mLostBean.getLostName());
                }
                String isCloseed = mLostBean.getStatus();
                String title = mLostBean.getLostName() == null ? "" : mLostBean.getLostName();
                String reson = mLostBean.getCloseReason() == null ? "" : mLostBean.getCloseReason();
                // A status of "1" shows the closed label and reason and hides the comment input;
                // another non-empty status hides both labels and shows the input; null or empty
                // hides the labels and leaves the input as the layout has it.
                if (isCloseed != null && !"".equals(isCloseed)) {
                    if (isCloseed.equals("1")) {
                        name_lost.setText(title);
                        isCloseTv.setText("(已关闭)");
                        closeReasonTv.setText("关闭理由:" + reson);
                        closeReasonTv.setVisibility(View.VISIBLE);
                        /*屏蔽掉评论功能*/
                        commentView.setVisibility(View.GONE);
                    } else {
                        name_lost.setText(title);
                        closeReasonTv.setVisibility(View.GONE);
                        isCloseTv.setVisibility(View.GONE);
                        commentView.setVisibility(View.VISIBLE);
                    }
                } else {
                    name_lost.setText(title);
                    isCloseTv.setVisibility(View.GONE);
                    closeReasonTv.setVisibility(View.GONE);
                }
                school_lost.setText(mLostBean.getCollegeName());
                // The time row shows the poster's auth time, not the post's time.
                time.setText(mLostBean.getUser().getAuthTime());
                ImageLoader.getInstance().displayImage(mLostBean.getUser().getSmallPortrait(), touxiang, options1);
                nicheng_lost.setText(mLostBean.getNickName());
                liulan_lost.setText("已有" + mLostBean.getReadCount() + "人次阅读");
                address_lost.setText(mLostBean.getAddress());
                String lostTime = mLostBean.getLostTime();
                try {
                    // parse(String) reads only the leading yyyy-MM-dd and ignores any trailing
                    // time part, so the field shows just the date.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

                    time_lost.setText(TimeUtils.getTimeStringByFormat(simpleDateFormat.parse(lostTime), new SimpleDateFormat("yyyy-MM-dd")));
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }

                gengduoshuoming_lost.setText(mLostBean.getDescription());
                shiwumiaoshu_tv.setText(mLostBean.getContent() == null ? "" : mLostBean.getContent());
                nicheng1_lost.setText(mLostBean.getUser().getNickName());
                tel_lost.setText(mLostBean.getTelephone());
                dongtai_zan.setText(mLostBean.getLikeCount() + "");
                dongtai_pinglun.setText(mLostBean.getCommentCount() + "");
                if (mLostBean.getIsLiked() == 1) {
                    dianzan.setImageResource(R.drawable.zan_select);
                } else {
                    dianzan.setImageResource(R.drawable.zan_unselect);
                }
                imageList = mLostBean.getImage();
                // Cleared first so rendering again does not stack a second copy of the images.
                piclayout.removeAllViews();
                if (imageList != null && imageList.size() > 0) {
                    piclayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < imageList.size(); i++) {
                        ImageDetail imgd = imageList.get(i).getSmall();
                        LinearLayout insideLayout = new LinearLayout(context);
                        insideLayout.setOrientation(LinearLayout.VERTICAL);
                        insideLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                        // The horizontal padding of dp2px(10) on each side is the same amount
                        // subtracted from the screen width below, so the image fills the padded
                        // row.
                        insideLayout.setPadding(dp2px(10), 15, dp2px(10), 15);
                        insideLayout.setGravity(Gravity.CENTER_VERTICAL);
                        final ImageView imageview = new ImageView(context);
                        // Height keeps the image's aspect ratio: with dm.widthPixels 1080,
                        // dp2px(10) returning 30 and a 400 by 300 image, the height is (1080 - 60)
                        // * 300 / 400 = 765 pixels.
                        int wid = Integer.parseInt(imgd.getWidth());
                        int hei = Integer.parseInt(imgd.getHeight());
                        imageview.setLayoutParams(
                                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (dm.widthPixels - dp2px(10) * 2) * hei / wid));
                        imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        ImageLoader.getInstance().displayImage(imgd.getUrl(), imageview, App.getImageLoaderDisplayOpition());

                        // The view id is the image's list index, which the click handler sends as
                        // positionInner so the viewer opens on the tapped image.
                        imageview.setId(i);
                        imageview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, DynamicListImageActivity.class);
                                intent.putExtra("ImageConstants", 2);
                                intent.putExtra("positionInner", imageview.getId());
                                // The whole image list is sent, so the viewer can page through all
                                // images of the post.
                                intent.putExtra("images", (Serializable) imageList);
                                context.startActivity(intent);
                            }
                        });
                        TextView description = new TextView(context);
                        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
                        llp.setMargins(0, 20, 0, 0);
                        description.setLayoutParams(llp);
                        description.setGravity(Gravity.CENTER_HORIZONTAL);
                        // A null or empty caption falls back to a fixed placeholder caption.
                        String s1 = imgd.getDescription() == null ? "" : imgd.getDescription();
                        if (s1.equals("")) {
                            s1 = "资料图";
                        }
                        description.setText(s1);
                        description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        description.setTextColor(Color.parseColor("#999999"));

                        insideLayout.addView(imageview);
                        insideLayout.addView(description);
                        piclayout.addView(insideLayout);
                    }
                } else {
                    piclayout.setVisibility(View.GONE);
                }

                praiseList = mLostBean.getLikeUsers();

                // Both the view list and the row are cleared so a second render does not duplicate
                // avatars.
                tuxiangjihe.clear();
                touxiang_list.removeAllViews();
                if (praiseList != null && praiseList.size() > 0) {
                    for (int i = 0; i < praiseList.size(); i++) {
                        CircleImageView imageView = new CircleImageView(this);
                        // Each liker avatar is 100 by 100 pixels with small margins, appended left
                        // to right in list order.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 100);
                        params.setMargins(0, 10, 5, 10);
                        imageView.setLayoutParams(params);
                        imageView.setTag(i);
                        ImageLoader.getInstance().displayImage(praiseList.get(i).getSmallPortrait(), imageView,
                                options1);
                        tuxiangjihe.add(imageView);
                        touxiang_list.addView(imageView);
                    }
                }

                // The post's embedded comments become comentList and pinglun() redraws the rows
                // and the load-more control from them.
                comentList.clear();
                comentList = mLostBean.getComments();
                pinglun();
            } else {
                showCustomToast("没有数据（>_<）");
            }
        }
        // The read count is bumped on every creation, in both branches.
        swzl_xiangqing_read();
        // Builds the two display option sets; the renders above that use options1 may run before
        // this line.
        loadImages();
        // Evaluated after the render, so the permission matters only for later clicks on the menu
        // and comment rows.
        isDeleteValidate = judgePermission(ResourceId.PUBLISH_LOST_DELETE);
    }

    private void initTitle() {
        setTitle("失物招领");
    }

    public void initView() {
        dianhua = (ImageView) findViewById(R.id.dianhua);
        zhitiao = (ImageView) findViewById(R.id.zhitiao);
        dianhua.setOnClickListener(this);
        zhitiao.setOnClickListener(this);
        dianzan = (ImageView) findViewById(R.id.dianzan);
        dianzan.setOnClickListener(this);
        more = (Button) findViewById(R.id.more);
        more.setOnClickListener(this);
        xinzen_pinglun = (ImageView) findViewById(R.id.jiapinglun);
        xinzen_pinglun.setOnClickListener(this);
        name_lost = (TextView) findViewById(R.id.name_lost);
        closeReasonTv = (TextView) findViewById(R.id.reason_tv);
        isCloseTv = (TextView) findViewById(R.id.is_close_tv);
        school_lost = (TextView) findViewById(R.id.school_lost);
        time = (TextView) findViewById(R.id.time);
        shiwumiaoshu_tv = (TextView) findViewById(R.id.shiwumiaoshu_tv);
        miaoshu_title_tv = (TextView) findViewById(R.id.tv_miaoshu_title);
        nicheng_lost = (TextView) findViewById(R.id.nicheng_lost);
        liulan_lost = (TextView) findViewById(R.id.liulan_lost);
        address_lost = (TextView) findViewById(R.id.address_lost);
        time_lost = (TextView) findViewById(R.id.time_lost);
        time_lost_title = (TextView) findViewById(R.id.time_lost_title);
        gengduoshuoming_lost = (TextView) findViewById(R.id.gengduoshuoming_lost);
        dongtai_zan = (TextView) findViewById(R.id.dongtai_zan);
        dongtai_pinglun = (TextView) findViewById(R.id.dongtai_pinglun);
        fenye = (TextView) findViewById(R.id.fenye);
        fenye.setOnClickListener(this);
        nicheng1_lost = (TextView) findViewById(R.id.nicheng1);
        tel_lost = (TextView) findViewById(R.id.tel);
        piclayout = (LinearLayout) findViewById(R.id.piclayout);
        touxiang = (CircleImageView) findViewById(R.id.touxiang_lost);
        touxiang_list = (LinearLayout) findViewById(R.id.zan_list);
        punglun_list = (LinearLayout) findViewById(R.id.pinglun_list);
        commentView = (CommentView) findViewById(R.id.commentview);
        // comentList is still empty here, so fenye always starts hidden; pinglun() sets it again
        // once comments are drawn.
        if (comentList.size() < 20) {
            fenye.setVisibility(View.GONE);
        } else {
            fenye.setVisibility(View.VISIBLE);
        }
        // The top-right menu exists only for logged-in users, which are also the only ones whose
        // onCreate fetches the post into lostBeans.
        if (checkUserState()) {
            ivMenu.setVisibility(View.VISIBLE);
        } else {
            ivMenu.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // ACTION_CALL dials the shown number directly instead of opening the dialer, which
            // needs the CALL_PHONE permission.
            case R.id.dianhua:// 电话
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + tel_lost.getText().toString().trim()));
                startActivity(intent);

                break;
            case R.id.dianzan:// 点赞
            {
                if (checkUserState()) {
                    // Users without a college id are stopped with a toast before any like request.
                    if (AppConstants.USERINFO.getCollegeId() == null || AppConstants.USERINFO.getCollegeId().equals("")) {
                        showCustomToast("游客不能评论哦");
                        return;
                    } else if (lostBeans == null || lostBeans.isEmpty()) {
                        return;
                    } else if (lostBeans.get(0).getStatus().equals("1")) {
                        showCustomToast("关闭的帖子不支持点赞哦");
                        return;
                    }
                    // getIsLiked() == 0 sends a like, any other value an unlike; the false flag
                    // and empty id select the post endpoints rather than the comment ones.
                    if (lostBeans.get(0).getIsLiked() == 0) {
                        swzl_xiangqing_dianzan(false, "");
                    } else {
                        swzl_xiangqing_qvxiaodianzan(false, "");
                    }
                } else {
                    Intent intent1 = new Intent(this, LoginActivity.class);
                    startActivity(intent1);
                }
            }
            break;
            case R.id.jiapinglun:// 添加评论
            {
                if (checkUserState()) {
                    commentView.showKeyboard();
                } else {
                    Intent intent1 = new Intent(this, LoginActivity.class);
                    startActivity(intent1);
                }

            }
            break;
            case R.id.fenye:// 分页
            {
                // Requests the page after the last shown comment and appends it.
                get_swzl_xiangqing_pinglun(true);
            }
            break;
            case R.id.zhitiao:
                if (checkUserState()) {
                    if (lostBeans == null || lostBeans.isEmpty()) {
                        return;
                    }
                    // Chat is refused when the post's author is the logged-in user; otherwise a
                    // private chat opens with the author's id and nickname.
                    if (lostBeans.get(0).getUserId() != null
                            && lostBeans.get(0).getUserId().equals(AppConstants.USERINFO.getId())) {
                        ToastUtil.showL(Activity_swzl_xiangqing.this, "你不能向自己发起聊天哦");
                    } else {
                        RongIM.getInstance().startPrivateChat(Activity_swzl_xiangqing.this, lostBeans.get(0).getUserId(),
                                lostBeans.get(0).getNickName());
                    }
                } else {
                    Intent intent1 = new Intent(this, LoginActivity.class);
                    startActivity(intent1);
                }

                break;
            case R.id.iv_menu:
                showPopupWindow();
                break;
            // The confirmation dialog's buttons are routed back into this method and land on these
            // two cases.
            case R.id.btn_no:
                dialog.dismiss();
                break;
            case R.id.btn_yes:
                doDelete();
                dialog.dismiss();
                break;
            case R.id.news_top_share_btn:
                if (!checkUserState()) {
                    Intent intent1 = new Intent(this, LoginActivity.class);
                    startActivity(intent1);
                } else {
                    // Only the toasts react to the share outcome; nothing on the page changes.
                    new QShare(this).showShare(new ShareContentBean(), new QShareListener() {
                        @Override
                        public void onShareSucess() {
                            ToastUtil.showS(Activity_swzl_xiangqing.this, "分享成功");
                        }

                        @Override
                        public void onShareError() {
                            ToastUtil.showS(Activity_swzl_xiangqing.this, "分享失败");
                        }

                        @Override
                        public void onShareCancle() {
                            ToastUtil.showS(Activity_swzl_xiangqing.this, "分享取消");
                        }
                    });
                }
                // The popup closes whether the share sheet or the login screen was opened.
                mPopupWindow.dismiss();
                break;
            case R.id.news_top_report_btn:
                if (checkUserState()) {
                    Intent reportintent = new Intent(context, ComplainActivity.class);
                    // The report screen gets report type 2, the post id and the lost-and-found
                    // module constant.
                    reportintent.putExtra("reporttype", 2);
                    reportintent.putExtra("reportid", id);
                    reportintent.putExtra("module", ComplainActivity.MODULE_LOSTS);
                    startActivity(reportintent);
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                mPopupWindow.dismiss();

                break;
            case R.id.news_top_delete_btn:
                // Shows the confirm dialog and routes its buttons back to this method, whose
                // confirm case calls doDelete() and dismisses the dialog.
                CustomDialog(context, "提示", "是否执行删除？", 0);
                okButton.setOnClickListener(this);
                cancelButton.setOnClickListener(this);
                mPopupWindow.dismiss();

            default:
                break;
        }

    }

    /**
     * Deletes the loaded post with the current token and user id; it reads lostBeans.get(0), so it
     * runs only after the detail request has filled the list.
     */
    private void doDelete() {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", lostBeans.get(0).getId());
        http.send(HttpRequest.HttpMethod.DELETE,
                "http://api.example:8080/api/app/losts/" + lostBeans.get(0).getId() + "/delete", params,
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
                        LogForYJP.i(TAG, "onSuccess: " + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // On code 200 each of the three list fragments' handlers receives
                            // message 100 before this screen closes; any other code is shown to
                            // the user with its message.
                            if (obj.optInt("code") == 200) {
                                showCustomToast("删除成功");
                                Fragment_quanbu.getHandler().sendEmptyMessage(100);
                                Fragment_zhaoling.getHandler().sendEmptyMessage(100);
                                Fragment_shiwu.getHandler().sendEmptyMessage(100);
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
                        // Network failure gives a generic retry toast and the screen stays open.
                        stopProcess();
                        showCustomToast("操作失败，请稍后重试");
                    }
                });
    }

    /**
     * Builds a fresh menu popup under ivMenu on each tap and chooses its buttons from ownership,
     * the delete permission and shield mode; it reads lostBeans.get(0).
     */
    private void showPopupWindow() {
        View titlePopupView = LayoutInflater.from(this).inflate(R.layout.school_news_detail_title_popwindow, null);
        TextView shareButton = (TextView) titlePopupView.findViewById(R.id.news_top_share_btn);
        TextView reportButton = (TextView) titlePopupView.findViewById(R.id.news_top_report_btn);
        TextView modifyButton = (TextView) titlePopupView.findViewById(R.id.news_modify_btn);
        TextView deleteButton = (TextView) titlePopupView.findViewById(R.id.news_top_delete_btn);
        TextView cacelShieldButton = (TextView) titlePopupView.findViewById(R.id.news_top_cancel_shield_btn);
        modifyButton.setVisibility(View.GONE);
        // The true argument makes the popup focusable so it takes touches and the back key.
        mPopupWindow = new PopupWindow(titlePopupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set, even an empty one, so touches outside can dismiss the
        // window.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // The window was just created, so isShowing() is false here and the dropdown is shown.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(ivMenu);
        }

        shareButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // The author sees delete and no report; others see report, and delete only with
        // isDeleteValidate.
        if (lostBeans.get(0).getUserId().equals(AppConstants.USERINFO.getId())) {
            deleteButton.setVisibility(View.VISIBLE);
            reportButton.setVisibility(View.GONE);
        } else {
            reportButton.setVisibility(View.VISIBLE);
            if (isDeleteValidate) {
                deleteButton.setVisibility(View.VISIBLE);
            } else
                deleteButton.setVisibility(View.GONE);
        }
        // Shield mode overrides the above: report is hidden, delete is always shown, and both the
        // cancel-shield and delete buttons get their own listeners.
        if (admin != null && admin.equals("shield")) {
            cacelShieldButton.setVisibility(View.VISIBLE);
            cacelShieldButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog(context, "提示", "是否撤销屏蔽？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // The static call returns its result directly; on success the screen
                            // closes, on failure only a toast appears.
                            boolean res = ComplainMgrActivity.doCancelShieldContent(ComplainActivity.MODULE_LOSTS, id, null);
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
            //修改删除请求
            deleteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    CustomDialog(context, "提示", "是否删除此帖？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            boolean res = ComplainMgrActivity.doDeleteShieldContent(ComplainActivity.MODULE_LOSTS, id, null);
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
     * Drops all comment rows and inflates one row per entry of comentList, each with its own like,
     * reply, delete and image handlers.
     */
    public void pinglun() {
        punglun_list.removeAllViews();
        // The control shows when at least 20 comments are on screen: 20 shows it, 19 hides it, and
        // a null list hides it.
        fenye.setVisibility(comentList != null && comentList.size() >= 20 ? View.VISIBLE : View.GONE);
        if (comentList != null && comentList.size() != 0) {
            for (int i = 0; i < comentList.size(); i++) {
                int position = i;
                View view = layout.inflate(R.layout.layout_pinglun_item, null);
                LinearLayout likeLay = (LinearLayout) view.findViewById(R.id.like_layout);
                ImageView pinglun_dianzan = (ImageView) view
                        .findViewById(R.id.pinglun_dianzan);
                CircleImageView touxiang_pinglun = (CircleImageView) view
                        .findViewById(R.id.touxiang_pinglun);
                TextView pinglun_nicheng = (TextView) view
                        .findViewById(R.id.pinglun_nicheng);
                TextView pinglun_zan_cishu = (TextView) view
                        .findViewById(R.id.pinglun_zan_cishu);
                pinglun_dianzan.setTag(i);
                TextView time_pinglun = (TextView) view
                        .findViewById(R.id.time_pinglun);
                TextView school_pinglun = (TextView) view
                        .findViewById(R.id.school_pinglun);
                TextView pinglun = (TextView) view.findViewById(R.id.pinglun);
                WarpGridView gridView = (WarpGridView) view.findViewById(R.id.img_grid);
                // The row's comment is captured as final so the click handlers below act on this
                // comment, not on the loop index.
                final Comment_Bean cb = comentList.get(position);
                if (cb.getIsLiked() == 1) {
                    pinglun_dianzan.setBackgroundResource(R.drawable.zan_select);
                } else {
                    pinglun_dianzan.setBackgroundResource(R.drawable.zan_unselect);
                }
                likeLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The like area toggles on the comment's own state and sends its id;
                        // success refetches the first comment page.
                        if (cb.getIsLiked() == 0) {
                            swzl_xiangqing_dianzan(true, cb.getId());
                        } else {
                            swzl_xiangqing_qvxiaodianzan(true, cb.getId());
                        }
                    }
                });
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The user's own comment offers only delete; others' comments offer reply
                        // and delete with isDeleteValidate, or reply alone without it.
                        if (cb.getUserId().equals(AppConstants.USERINFO.getId())) {
                            new AlertView("请选择操作", null, "取消", new String[]{"删除"}, null, context, AlertView.Style.ActionSheet,
                                    new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int position) {
                                            // position is the index into the options array, so
                                            // case 0 here is delete.
                                            switch (position) {
                                                case 0: {
                                                    CustomDialog(context, "提示", "是否删除这条评论？", 0);
                                                    okButton.setOnClickListener(new OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // The dialog is cancelled before deleteComment() so
                                                            // it does not stay open over the request.
                                                            dialog.cancel();
                                                            deleteComment(cb.getId());
                                                        }
                                                    });
                                                    cancelButton.setOnClickListener(new OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dialog.cancel();
                                                        }
                                                    });
                                                }
                                                break;
                                            }
                                        }
                                    }).show();
                        } else if (isDeleteValidate)
                            new AlertView("请选择操作", null, "取消", new String[]{"回复", "删除"}, null, context, AlertView.Style.ActionSheet,
                                    new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int position) {
                                            // In this sheet case 0 is reply and case 1 is delete,
                                            // matching the order of the options array.
                                            switch (position) {
                                                case 0: {
                                                    // Reply stores the author's user id in commentView,
                                                    // clears the input and sets a hint with the author's
                                                    // nickname, so the next post from the input becomes
                                                    // a reply.
                                                    String replyUserId = cb.getUser().getId();
                                                    commentView.setReplyUserId(replyUserId);
                                                    commentView.getmEtText().setText("");
                                                    commentView.getmEtText().setHint("回复 " + cb.getUser().getNickName() + ":");
                                                }
                                                break;
                                                case 1: {
                                                    CustomDialog(context, "提示", "是否删除这条评论？", 0);
                                                    okButton.setOnClickListener(new OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dialog.cancel();
                                                            deleteComment(cb.getId());
                                                        }
                                                    });
                                                    cancelButton.setOnClickListener(new OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dialog.cancel();
                                                        }
                                                    });
                                                }
                                                break;
                                            }
                                        }
                                    }).show();
                        else new AlertView("请选择操作", null, "取消", new String[]{"回复"}, null, context, AlertView.Style.ActionSheet,
                                new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        switch (position) {
                                            case 0: {
                                                String replyUserId = cb.getUser().getId();
                                                commentView.setReplyUserId(replyUserId);
                                                commentView.getmEtText().setText("");
                                                commentView.getmEtText().setHint("回复 " + cb.getUser().getNickName() + ":");
                                            }
                                            break;
                                        }
                                    }
                                }).show();
                    }
                });
                ImageLoader.getInstance().displayImage(cb.getSmallPortrait(),
                        touxiang_pinglun, options1);
                if (cb.getReplyUser() != null) {
                    // Both nicknames are HTML-escaped before Html.fromHtml so names with markup
                    // characters show literally; String.valueOf turns a null nickname into the
                    // text null.
                    String replayNames = TextUtils.htmlEncode(String.valueOf(cb.getNickName()))
                            + "<font color='#999999'><b> 回复 </b></font>"
                            + TextUtils.htmlEncode(String.valueOf(cb.getReplyUser().getNickName()));
                    pinglun_nicheng.setText(Html.fromHtml(replayNames));
                } else pinglun_nicheng.setText(cb.getNickName());
                pinglun_zan_cishu.setText(cb.getLikeCount() + "");
                time_pinglun.setText(cb.getCreateTime());
                String collegeName = cb.getCollegeName() == null ? "" : cb.getCollegeName();
                // A null college name shows as empty brackets rather than the text null.
                school_pinglun.setText("来自【" + collegeName + "】");
                pinglun.setText(cb.getText());
                final List<ImageContainer> imageContainers = cb.getImage();
                // A null image list leaves the grid in its layout state; an empty one hides it.
                if (imageContainers != null) {
                    if (imageContainers.size() > 0) {
                        gridView.setVisibility(View.VISIBLE);
                        gridView.setAdapter(new GridAdapter(context, imageContainers));
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(context, DynamicListImageActivity.class);
                                intent.putExtra("ImageConstants", 2);
                                // Any grid tap opens the viewer at position 0 of this comment's
                                // images, not at the tapped cell.
                                intent.putExtra("positionInner", 0);
                                intent.putExtra("images", (Serializable) imageContainers);
                                startActivity(intent);
                            }
                        });
                    } else {
                        gridView.setVisibility(View.GONE);
                    }
                }

                punglun_list.addView(view);
            }
        }
    }



    /**
     * Loads the post by id and renders it, and on every success it reconfigures commentView, so
     * the like and unlike paths reuse it as their refresh.
     */
    private void get_swzl_xiangqing() {// 获取失物招领详情
        if (NetworkState.hasInternet(Activity_swzl_xiangqing.this)) {
            RequestParams params = HttpTools.getRequestParams();
            String url = "http://api.example:8080/api/app/losts/" + id;
            params.addQueryStringParameter("collegeId", school_id);
            // userId is attached only for a logged-in user; otherwise the login screen is opened
            // and the request still goes out without it.
            if (checkUserState()) {
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            } else {
                startActivity(new Intent(context, LoginActivity.class));
            }
            params.addQueryStringParameter("id", id);
            LogForYJP.i(TAG, "get_swzl_xiangqing-->url: " + url);
            LogForYJP.log(params);
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result.toString();
                    LogForYJP.i(TAG, "get_swzl_xiangqing-->onSuccess: " + result);
                    try {
                        JSONObject object = new JSONObject(result);

                        if (object.optInt("code") == 200) {
                            System.out.println("==============有没有重调=====================");

                            stopProcess();
                            // The body is parsed as a list of LostBean and only the first entry is
                            // used.
                            String data = object.getString("body");
                            lostBeans = JSONBuilder.getBuilder().jsonToObjects(data, LostBean.class);
                            // The comment input is wired up here, after a successful load: its
                            // request object carries this post's id, plus the insert endpoint,
                            // module code 15 and this activity as result listener.
                            Comment_Bean comment = new Comment_Bean();
                            comment.setLostId(id);
                            commentView.setRequestObject(comment);
                            commentView.setConfigUrl("http://api.example:8080/api/app/losts/comment/insert");
                            commentView.setModuleCode(15);
                            commentView.setCommentResultListener(Activity_swzl_xiangqing.this);
                            stopProcess();
                            if (lostBeans != null && lostBeans.size() > 0) {
                                type = lostBeans.get(0).getType();//0 失物 1 招领
                                // Same type rules as the intent branch in onCreate.
                                if (type.equals("0")) {
                                    setTitle("失物启事");
                                    time_lost_title.setText("丢失时间:");
                                    shiwumiaoshu_tv.setVisibility(View.VISIBLE);
                                    miaoshu_title_tv.setVisibility(View.VISIBLE);
                                } else if (type.equals("1")) {
                                    setTitle("招领启事");
                                    time_lost_title.setText("拾捡时间:");
                                    shiwumiaoshu_tv.setVisibility(View.GONE);
                                    miaoshu_title_tv.setVisibility(View.GONE);
                                } else {
                                    setTitle("详情");
                                }
                                // Unlike the intent branch, a null status here throws and the
                                // catch below stops the render.
                                if (lostBeans.get(0).getStatus().equals("1")) {
                                    name_lost.setText(lostBeans.get(0).getLostName() + "已关闭");
                                } else {
                                    name_lost.setText(lostBeans.get(0).getLostName());
                                }
                                String isCloseed = lostBeans.get(0).getStatus();
                                String title = lostBeans.get(0).getLostName() == null ? "" : lostBeans.get(0).getLostName();
                                String reson = lostBeans.get(0).getCloseReason() == null ? "" : lostBeans.get(0).getCloseReason();
                                // Same closed-state rules as onCreate: status "1" hides the
                                // comment input and shows the reason.
                                if (isCloseed != null && !"".equals(isCloseed)) {
                                    if (isCloseed.equals("1")) {
                                        name_lost.setText(title);
                                        isCloseTv.setText("(已关闭)");
                                        closeReasonTv.setText("关闭理由:" + reson);
                                        closeReasonTv.setVisibility(View.VISIBLE);
                                        /*屏蔽掉评论功能*/
                                        commentView.setVisibility(View.GONE);
                                    } else {
                                        name_lost.setText(title);
                                        closeReasonTv.setVisibility(View.GONE);
                                        isCloseTv.setVisibility(View.GONE);
                                        commentView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    name_lost.setText(title);
                                    isCloseTv.setVisibility(View.GONE);
                                    closeReasonTv.setVisibility(View.GONE);
                                }
                                school_lost.setText(lostBeans.get(0).getCollegeName());
                                time.setText(lostBeans.get(0).getUser().getAuthTime());
                                // Unlike the intent branch, the header avatar comes from the
                                // post's own portrait field, not from its user object.
                                ImageLoader.getInstance().displayImage(lostBeans.get(0).getSmallPortrait(), touxiang,
                                        options1);
                                nicheng_lost.setText(lostBeans.get(0).getNickName());
                                liulan_lost.setText("已有" + lostBeans.get(0).getReadCount() + "人次阅读");
                                address_lost.setText(lostBeans.get(0).getAddress());
                                String lostTime = lostBeans.get(0).getLostTime();
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                // A ParseException here is caught by the outer catch, so an
                                // unparseable date leaves every field after this line unrendered.
                                time_lost.setText(TimeUtils.getTimeStringByFormat(simpleDateFormat.parse(lostTime), new SimpleDateFormat("yyyy-MM-dd")));
                                gengduoshuoming_lost.setText(lostBeans.get(0).getDescription());
                                shiwumiaoshu_tv.setText(lostBeans.get(0).getContent() == null ? "" : lostBeans.get(0).getContent());
                                nicheng1_lost.setText(lostBeans.get(0).getUser().getNickName());
                                tel_lost.setText(lostBeans.get(0).getTelephone());
                                dongtai_zan.setText(lostBeans.get(0).getLikeCount() + "");
                                dongtai_pinglun.setText(lostBeans.get(0).getCommentCount() + "");
                                // This path sets the like icon as background, while the intent
                                // branch sets it as image resource.
                                if (lostBeans.get(0).getIsLiked() == 1) {
                                    dianzan.setBackgroundResource(R.drawable.zan_select);
                                } else {
                                    dianzan.setBackgroundResource(R.drawable.zan_unselect);
                                }
                                imageList = lostBeans.get(0).getImage();
                                piclayout.removeAllViews();
                                if (imageList != null && imageList.size() > 0) {
                                    piclayout.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < imageList.size(); i++) {
                                        ImageDetail imgd = imageList.get(i).getSmall();
                                        LinearLayout insideLayout = new LinearLayout(context);
                                        insideLayout.setOrientation(LinearLayout.VERTICAL);
                                        insideLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                                        insideLayout.setPadding(dp2px(10), 15, dp2px(10), 15);
                                        insideLayout.setGravity(Gravity.CENTER_VERTICAL);
                                        final ImageView imageview = new ImageView(context);
                                        // A non-numeric size throws here and a width of "0" throws
                                        // ArithmeticException at the division below; either way
                                        // the outer catch ends the render.
                                        int wid = Integer.parseInt(imgd.getWidth());
                                        int hei = Integer.parseInt(imgd.getHeight());
                                        imageview.setLayoutParams(
                                                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (dm.widthPixels - dp2px(10) * 2) * hei / wid));
                                        imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        ImageLoader.getInstance().displayImage(imgd.getUrl(), imageview, App.getImageLoaderDisplayOpition());

                                        // As in onCreate, the index doubles as the view id and is
                                        // read back as the viewer's start position.
                                        imageview.setId(i);
                                        imageview.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(context, DynamicListImageActivity.class);
                                                intent.putExtra("ImageConstants", 2);
                                                intent.putExtra("positionInner", imageview.getId());
                                                intent.putExtra("images", (Serializable) imageList);
                                                context.startActivity(intent);
                                            }
                                        });
                                        TextView description = new TextView(context);
                                        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                                LayoutParams.WRAP_CONTENT);
                                        llp.setMargins(0, 20, 0, 0);
                                        description.setLayoutParams(llp);
                                        description.setGravity(Gravity.CENTER_HORIZONTAL);
                                        String s = imgd.getDescription() == null ? "" : imgd.getDescription();
                                        if (s.equals("")) {
                                            s = "资料图";
                                        }
                                        description.setText(s);
                                        description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                                        description.setTextColor(Color.parseColor("#999999"));

                                        insideLayout.addView(imageview);
                                        insideLayout.addView(description);
                                        piclayout.addView(insideLayout);
                                    }
                                } else {
                                    piclayout.setVisibility(View.GONE);
                                }

                                praiseList = lostBeans.get(0).getLikeUsers();

                                tuxiangjihe.clear();
                                touxiang_list.removeAllViews();
                                // Unlike the intent branch, a null liker list throws here and the
                                // catch stops the render.
                                if (praiseList.size() > 0) {
                                    for (int i = 0; i < praiseList.size(); i++) {
                                        CircleImageView imageView = new CircleImageView(Activity_swzl_xiangqing.this);
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 100);
                                        params.setMargins(0, 10, 5, 10);
                                        imageView.setLayoutParams(params);
                                        imageView.setTag(i);
                                        ImageLoader.getInstance().displayImage(praiseList.get(i).getSmallPortrait(),
                                                imageView, options1);
                                        tuxiangjihe.add(imageView);
                                        touxiang_list.addView(imageView);
                                    }
                                }

                                comentList.clear();
                                // The embedded comments replace comentList, which also resets any
                                // pages loaded through the load-more control.
                                comentList = lostBeans.get(0).getComments();
                                pinglun();
                            } else {
                                showCustomToast("没有数据（>_<）");
                            }
                        } else {
                            // A non-200 code shows the code and server message; the page keeps
                            // whatever it showed before.
                            stopProcess();
                            ToastUtil.showL(Activity_swzl_xiangqing.this,
                                    object.optInt("code") + "" + "  " + object.optString("message"));
                        }
                    } catch (Exception e) {
                        // Any exception in parsing or rendering only stops the progress indicator
                        // and is logged.
                        stopProcess();
                        LogForYJP.e(TAG, "onSuccess: " + e.toString());
                        e.printStackTrace();
                        Log.e("app-error", e.toString());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    LogForYJP.i(TAG, "get_swzl_xiangqing-->onFailure: " + e + " " + s);
                    stopProcess();
                    ToastUtil.showL(Activity_swzl_xiangqing.this, "访问失败");
                }
            });
        } else {
            // Without a network nothing is requested and no message is shown.
            stopProcess();
        }
    }

    /**
     * Fetches a comment page; isLoadMore appends after the shown comments, otherwise the first
     * page replaces them.
     */
    private void get_swzl_xiangqing_pinglun(final boolean isLoadMore) {// 获取失物招领详情下的评论
        if (NetworkState.hasInternet(Activity_swzl_xiangqing.this)) {
            RequestParams params = HttpTools.getRequestParams();
            String url = "http://api.example:8080/api/app/losts/" + id + "/comments";
            if (isLoadMore) {
                // The id of the last shown comment goes out as commentId; comentList must hold at
                // least one comment here.
                params.addQueryStringParameter("commentId", comentList.get(comentList.size() - 1).getId());
            }
            params.addQueryStringParameter("id", id);
            if (checkUserState()) {
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            } else {
                startActivity(new Intent(context, LoginActivity.class));
            }

            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();

                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            stopProcess();
                            String data = object.getString("body");
                            comentList1 = JSONBuilder.getBuilder().jsonToObjects(data, Comment_Bean.class);
                            // A refresh clears the old rows before the new page is added;
                            // load-more keeps them.
                            if (!isLoadMore) {
                                comentList.clear();
                            }
                            comentList.addAll(comentList1);
                            pinglun();
                            stopProcess();

                            // This overrides pinglun()'s choice by page size: a load-more page of
                            // 7 leaves 27 comments shown but hides the control, while a full page
                            // of 20 keeps it.
                            if (comentList1.size() < 20) {
                                fenye.setVisibility(View.GONE);
                            } else {
                                fenye.setVisibility(View.VISIBLE);
                            }
                            // An empty page keeps the shown rows and only toasts that nothing more
                            // exists.
                            if (comentList1 != null) {
                                if (comentList1.size() == 0) {

                                    showCustomToast("没有数据喽！（>_<）");
                                }
                            }
                        } else {
                            stopProcess();
                            ToastUtil.showL(Activity_swzl_xiangqing.this,
                                    object.optInt("code") + "" + "  " + object.optString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("app-error", e.toString());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    ToastUtil.showL(Activity_swzl_xiangqing.this, "访问失败");
                }
            });
        } else {
            stopProcess();
        }

    }

    /**
     * Likes the post when flag is false or the comment commentId when true, then refreshes what
     * changed.
     */
    private void swzl_xiangqing_dianzan(final boolean flag, String commentId) {// 评论和帖子的点赞
        if (NetworkState.hasInternet(Activity_swzl_xiangqing.this)) {
            RequestParams params = HttpTools.getRequestParams();
            String url;
            if (flag) {
                url = "http://api.example:8080/api/app/losts//comments/like";
            } else {
                // Only the post like disables its button; onSuccess and onFailure re-enable it,
                // blocking double taps while a request is pending.
                dianzan.setEnabled(false);
                url = "http://api.example:8080/api/app/losts/" + id + "/like";
            }
            System.out.println("============url================" + url);
            if (!flag) {
                // collegeId is sent only for the post like.
                params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            }
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            if (checkUserState()) {
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            } else {
                startActivity(new Intent(context, LoginActivity.class));
            }
            // The post id is sent in both cases; the comment like adds commentId below.
            params.addQueryStringParameter("id", id);
            if (flag) {
                params.addQueryStringParameter("commentId", commentId);
                System.out.println("============commentId================" + commentId);
            }
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    // Re-enabled on every response, including error codes and unparseable bodies.
                    dianzan.setEnabled(true);
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);

                        if (object.optInt("code") == 200) {
                            // A comment like refetches only the first comment page; a post like
                            // refetches the whole post so the count, icon and liker avatars
                            // update.
                            if (flag) {
                                get_swzl_xiangqing_pinglun(false);
                            } else {
                                get_swzl_xiangqing();
                            }

                            System.out.println("============点赞成功================");
                            stopProcess();
                        } else {
                            stopProcess();
                            ToastUtil.showL(Activity_swzl_xiangqing.this,
                                    object.optInt("code") + "" + "  " + object.optString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("app-error", e.toString());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dianzan.setEnabled(true);
                    stopProcess();
                    ToastUtil.showL(Activity_swzl_xiangqing.this, "访问失败");
                }
            });
        } else {
            stopProcess();
            // Unlike the other requests, a missing network gives a visible toast here.
            showCustomToast("网络不可用");
        }
    }

    /**
     * Mirror of the like request with the cancel endpoints; the request is sent only for a
     * logged-in user.
     */
    private void swzl_xiangqing_qvxiaodianzan(final boolean flag, String commentId) {// 评论和帖子取消点赞
        if (NetworkState.hasInternet(Activity_swzl_xiangqing.this)) {
            RequestParams params = HttpTools.getRequestParams();
            String url;
            if (flag) {
                url = "http://api.example:8080/api/app/losts//comments/cancleLike";
            } else {
                dianzan.setEnabled(false);
                // The button is disabled before the login check below, and only the response
                // handlers turn it back on.
                url = "http://api.example:8080/api/app/losts/" + id + "/cancelLike";
            }
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            // userId, commentId and id are added only inside this branch, so a logged-out user
            // gets the login screen and no request.
            if (checkUserState()) {
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                if (flag) {
                    params.addQueryStringParameter("commentId", commentId);
                }
                params.addQueryStringParameter("id", id);
                HttpUtils httpUtils = HttpTools.getHttpUtils();
                httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        dianzan.setEnabled(true);
                        System.out.println("============取消点赞成功================");
                        String result = responseInfo.result.toString();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.optInt("code") == 200) {
                                if (flag) {
                                    // Same refresh choice as the like path: comment page for a
                                    // comment, whole post for the post.
                                    get_swzl_xiangqing_pinglun(false);
                                } else {
                                    get_swzl_xiangqing();
                                }

                                stopProcess();
                            } else {
                                stopProcess();
                                ToastUtil.showL(Activity_swzl_xiangqing.this,
                                        object.optInt("code") + "" + "  " + object.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("app-error", e.toString());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dianzan.setEnabled(true);
                        stopProcess();
                        ToastUtil.showL(Activity_swzl_xiangqing.this, "访问失败");
                    }
                });
            } else {
                // Reached only for a logged-out user; no request is made.
                startActivity(new Intent(context, LoginActivity.class));
            }
        } else {
            stopProcess();
        }
    }

    /**
     * Asks the server to count one read of this post, using the app-wide index college id rather
     * than the intent's CollegeId.
     */
    private void swzl_xiangqing_read() {// 帖子阅读
        if (NetworkState.hasInternet(Activity_swzl_xiangqing.this)) {
            RequestParams params = HttpTools.getRequestParams();
            String url = "http://api.example:8080/api/app/losts/" + id + "/updateReadCount";
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("id", id);
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {

                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);

                        // Success changes nothing on screen; a non-200 code is shown to the user.
                        if (object.optInt("code") == 200) {
                            System.out.println("============更新成功================");
                            stopProcess();
                        } else {
                            stopProcess();
                            ToastUtil.showL(Activity_swzl_xiangqing.this,
                                    object.optInt("code") + "" + "  " + object.optString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("app-error", e.toString());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    ToastUtil.showL(Activity_swzl_xiangqing.this, "访问失败");
                }
            });
        } else {
            stopProcess();
        }
    }

    /**
     * Builds the display options: options with default_pic placeholders for post pictures and
     * options1 with default_head for avatars, both cached in memory and on disk.
     */
    public void loadImages() {
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_pic)
                .showImageForEmptyUri(R.drawable.default_pic).showImageOnFail(R.drawable.default_pic)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();// 设置图片显示参数

        options1 = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head)
                .showImageForEmptyUri(R.drawable.default_head).showImageOnFail(R.drawable.default_head)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 100 carries media picked for a comment; the picked items are handed to
            // commentView, and a null or empty pick is only logged.
            case 100:
                if (resultCode == RESULT_OK) {
                    List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
                    if (mMediaSelectedList != null && mMediaSelectedList.size() > 0) {
                        commentView.setMediaItems(mMediaSelectedList, this);
                    } else {
                        Log.e("MediaChooseResult", "Error to get media, NULL");
                    }
                }
                break;
        }
        // The super call and QShare.onResult run for every request code, so the share library also
        // receives its own results.
        super.onActivityResult(requestCode, resultCode, data);
        QShare.onResult(this, requestCode, resultCode, data);
    }

    /**
     * 评论成功之后回调
     */
    @Override
    public void onSuccess() {
        // CommentView calls this after a post succeeds; refetching the whole post updates the
        // comment count and the comment list together.
        ToastUtil.showL(this, "评论成功");
        get_swzl_xiangqing();
    }

    /**
     * The parameter is the comment's id and shadows the post id field, so only the comment's id is
     * sent.
     */
    private void deleteComment(String id) {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("commentId", id);
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/app/losts/comments/deleteById", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "onSuccess: " + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // On code 200 the first comment page is refetched and replaces the rows,
                    // dropping pages added by load-more.
                    if (obj.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        get_swzl_xiangqing_pinglun(false);
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failure only stops the progress indicator and toasts; the comment row stays on
                // screen.
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }
}
