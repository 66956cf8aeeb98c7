/*
 * Shows one moment (a social post) by id, with its author, text, media, like avatars and paged
 * comments, and lets the user like, comment, reply, share, report and delete. onCreate checks the
 * delete permission, onCreateView reads the host activity's extras, and ByIdDynamicMessage loads
 * the post. That load then chains into refreshComment and getLikedUsers, but only when the post's
 * counts are non-zero. The fields moment, arrayList, isLike and commentId are shared between the
 * callbacks. commentId must be set before doCommentLike or doDeleteComment runs. The server's
 * status is read from a "code" field in the JSON body, and any value other than 200 is shown as a
 * toast of code plus message.
 */
package com.brabeno.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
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
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.ComplainActivity;
import com.brabeno.app.activity.ComplainMgrActivity;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.PlayVideoActivty;
import com.brabeno.app.activity.PublishDynamicMainActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.Comment;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.Moment;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.User;
import com.brabeno.app.model.VideoContainer;
import com.brabeno.app.share.QShare;
import com.brabeno.app.share.QShareListener;
import com.brabeno.app.share.ShareContentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CommentResultListener;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.CommentView;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.WrapScrollViewListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/**
 * Listens for its own header buttons and popup menu items through the single onClick switch below,
 * and receives posted-comment results from commentView through CommentResultListener.onSuccess.
 */
public class DynamicDetailImageFragment extends BaseFragment implements OnClickListener, CommentResultListener {
    public static final int INDEX = 3;
    private SwipeRefreshLayout swipeRefreshLayout;
    private WrapScrollViewListView talk_about_lv;
    private TextView btn_more;
    /**
     * Replaced by each getById response. Before the first response it may be a stub that only
     * carries the id, so only getId is safe to read until ByIdDynamicMessage succeeds.
     */
    private Moment moment;
    /**
     * refreshComment hands this same list instance to DynamicCommentAdapter. getMoreComment
     * appends to it and doCommentLike edits it by position, so the adapter sees every change after
     * notifyDataSetChanged. refreshComment replaces the reference with a new list and a new
     * adapter.
     */
    private List<Comment> arrayList = new ArrayList<Comment>();
    private List<User> likedusers = null;
    /**
     * Set from the last getById response. The image click listeners read this field when tapped,
     * so they always pass the current array to the viewer.
     */
    private ImageContainer[] images = null;
    private TextView tvfb;
    private TextView tvTitle;
    private TextView tvType;
    private CircleImageView portrait;
    private TextView from_place;
    private TextView from_time;
    private LinearLayout piclayout;
    private LinearLayout zanPersonListLay;
    private TextView tv_username;
    private LinearLayout pinglun_layout;
    private LinearLayout share_layout;
    private LinearLayout dianzan_layout;
    private TextView dianzan_tv;
    private TextView pinglun_tv;
    private RelativeLayout publish_layout;
    private CommentView commentView;
    DynamicCommentAdapter commentAdapter;
    protected DisplayMetrics dm;
    View rootView;
    private String id;
    /**
     * Current user's like state for the post. It is seeded from isLiked == 1 on load and flipped
     * only after a like/unlike request returns code 200. The like button uses it to choose between
     * create and delete.
     */
    private boolean isLike;
    private ImageButton menu_btn;
    /**
     * Built anew on every menu tap. The popup branches of onClick dismiss it, so those branches
     * only run after showPopupWindow has assigned it.
     */
    private PopupWindow mPopupWindow;
    /**
     * Result of the base class's permission check for the moment-delete resource. It is computed
     * once in onCreate and read by the popup menu and the comment action sheet.
     */
    private boolean isDeleteValidate;
    private TextView tvShield;
    /**
     * Holds the "admin" extra. It is null when the extra is absent, which is why every use checks
     * for null before comparing with "shield".
     */
    private String fromAdmin="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the page opens, even though the comment input is on
        // screen.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dm = new DisplayMetrics();
        // Full display metrics. dm.widthPixels is the basis for every media height computed in
        // ByIdDynamicMessage.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Must run in onCreate, before any popup or comment row reads the flag.
        isDeleteValidate=judgePermission(ResourceId.PUBLISH_MOMENT_DELETE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.detail_image_grid, container,
                false);
        // Extras come from the host activity's intent rather than fragment arguments, and the
        // bundle is expected to be present.
        Bundle bundle = getActivity().getIntent().getExtras();
        moment = (Moment) bundle.getSerializable("moment");
        id = bundle.getString("id");
        fromAdmin = bundle.getString("admin");
        // Opening with only an id still works. A stub moment carries the id so ByIdDynamicMessage
        // can send postId and then replace the stub with the full object.
        if (moment == null) {
            moment = new Moment();
            moment.setId(id);
        }
        // initView must run before the network call and before the listeners are set, because the
        // callbacks write into the views it looks up.
        initView(rootView);
        ByIdDynamicMessage();
        pinglun_layout.setOnClickListener(this);
        share_layout.setOnClickListener(this);
        dianzan_layout.setOnClickListener(this);
        return rootView;
    }

    /**
     * Looks up every header view and computes the avatar sizes. It also wires the back button,
     * pull-to-refresh, the "more" button and commentView.
     */
    void initView(View rootView) {
        piclayout = (LinearLayout) rootView.findViewById(R.id.piclayout);
        tvTitle = (TextView) rootView.findViewById(R.id.item_Content);
        tvType = (TextView) rootView.findViewById(R.id.info_tv_type);
        tvShield = (TextView) rootView.findViewById(R.id.tv_shield);
        // The shield banner is shown only when the activity was opened with admin set to "shield".
        // The same value later changes the popup menu.
        if (fromAdmin!=null && fromAdmin.equals("shield")) {
            tvShield.setVisibility(View.VISIBLE);
        }
        from_place = (TextView) rootView.findViewById(R.id.from_place);
        from_time = (TextView) rootView.findViewById(R.id.from_time);
        tvfb = (TextView) rootView.findViewById(R.id.tvfb);
        Button btnBack = (Button) rootView.findViewById(R.id.back);
        pinglun_layout = (LinearLayout) rootView
                .findViewById(R.id.pinglun_layout);
        share_layout = (LinearLayout) rootView.findViewById(R.id.share_layout);
        dianzan_layout = (LinearLayout) rootView
                .findViewById(R.id.dianzan_layout);
        portrait = (CircleImageView) rootView.findViewById(R.id.portrait);
        tv_username = (TextView) rootView.findViewById(R.id.info_tv_name);
        dianzan_tv = (TextView) rootView.findViewById(R.id.dianzan_tv);
        pinglun_tv = (TextView) rootView.findViewById(R.id.pinglun_tv);
        publish_layout = (RelativeLayout) rootView
                .findViewById(R.id.publish_layout);
        menu_btn = (ImageButton) rootView
                .findViewById(R.id.dynamic_detail_menu_btn);
        menu_btn.setOnClickListener(this);


        talk_about_lv = (WrapScrollViewListView) rootView.findViewById(R.id.talk_about_lv);
        zanPersonListLay = (LinearLayout) rootView.findViewById(R.id.zan_person_list_view);
        // Converts dp to pixels for the liked-user avatars. At a density of 3.0, 32 dp gives wh =
        // 96 px and 10 dp gives marginRight = 30 px. Both stay 0 until this line runs, and
        // getLikedUsers and assistLike depend on them.
        wh = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
                getResources().getDisplayMetrics());
        marginRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());

        btnBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.dynamic_swipe);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_green_light);

        // Pull-to-refresh reloads the whole post, not just the comments. That reload then
        // refreshes comments and liked users when their counts are non-zero.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        ByIdDynamicMessage();
                    }
                });

        btn_more = (TextView) rootView.findViewById(R.id.btn_more);
        btn_more.setOnClickListener(this);

        commentView = (CommentView) rootView.findViewById(R.id.commentview);
        // Only the fragment link is set here. The URL, request object and listener are configured
        // in the getById success path, because they need the loaded moment's id.
        commentView.setFragment(this);

    }

    /**
     * Loads the first page of comments and rebuilds the list adapter from scratch. It runs after
     * the post loads, after a comment is posted and after a comment is deleted.
     */
    private void refreshComment(){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // userId is added only when logged in, and anonymous requests send just postId.
        if (checkUserState()){
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        params.addQueryStringParameter("postId",moment.getId());
        params.setHeader("Content-Type", "application/json");
        HttpUtils http = HttpTools.getHttpUtils();
        // Sets the xUtils GET cache expiry to 500 ms, so a reload more than half a second after
        // the last one goes back to the server.
        http.configCurrentHttpCacheExpiry(500);
        http.send(HttpRequest.HttpMethod.GET,"http://api.example:8080/api/social/moment/comment/get",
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
                        swipeRefreshLayout.setRefreshing(false);
                        stopProcess();
                        Log.d("info","dynamic comment ***"+responseInfo.result);
                        try {
                            JSONObject obj=new JSONObject(responseInfo.result);
                            Log.d("Info","code"+String.valueOf(obj.optInt("code")));
                            // Success is judged by the JSON "code" field, not the HTTP status. Any
                            // other code, including a missing one (optInt yields 0), is shown as a
                            // toast.
                            if(obj.optInt("code")==200) {
                                JSONArray body=obj.getJSONArray("body");
                                // A new list and a new adapter replace the old ones.
                                // getMoreComment appends to this exact list, so the adapter must
                                // keep this reference.
                                arrayList=JSONBuilder.getBuilder().jsonToObjects(body.toString(),Comment.class);
                                if(arrayList!=null){
                                    commentAdapter = new DynamicCommentAdapter(getActivity(), arrayList);
                                    talk_about_lv.setAdapter(commentAdapter);
                                    commentAdapter.notifyDataSetChanged();
                                    // The more button appears only when something loaded and fewer
                                    // comments are shown than the post's total. For example, 10
                                    // loaded of 25 shows it, 25 of 25 hides it, and 0 hides it.
                                    // Because of this, getMoreComment never runs on an empty list.
                                    if (arrayList.size() != 0 && arrayList.size() < moment.getCommentCount()) {
                                        btn_more.setVisibility(View.VISIBLE);
                                    }else{
                                        btn_more.setVisibility(View.GONE);
                                    }
                                }
                            }else{
                                showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        swipeRefreshLayout.setRefreshing(false);
                        stopProcess();
                        showCustomToast("获取评论失败,请稍后重试");
                    }
                });
    }
    /**
     * Fetches the post by id and rebuilds the header, media block, counts and comment input from
     * the response. It runs from onCreateView and on every pull-to-refresh.
     */
    private void ByIdDynamicMessage() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        if (checkUserState()){
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        params.addQueryStringParameter("postId",moment.getId());
        params.setHeader("Content-Type", "application/json");
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(500);
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/moment/getById",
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
                        stopProcess();
                        Log.d("Info","responseInfo.result"+responseInfo.result);
                        swipeRefreshLayout.setRefreshing(false);
                        try {
                            JSONObject obj=new JSONObject(responseInfo.result);
                            Log.d("Info","code"+String.valueOf(obj.optInt("code")));
                            if(obj.optInt("code")==200) {
                                JSONObject body=obj.getJSONObject("body");
                                // The stub or previous moment is replaced. Every later read of
                                // moment, including in already-registered click listeners, sees
                                // this object.
                                moment=JSONBuilder.getBuilder().jsonToObject(body.toString(), Moment.class);

                                // 配置评论输入框
                                Comment comment = new Comment();
                                // Reconfigured on each load, so the input always posts against the
                                // id the server returned. The module code 2 matches the 2 used for
                                // share, report and shield calls in this class.
                                comment.setPostId(moment.getId());
                                commentView.setConfigUrl("http://api.example:8080/api/social/moment/comment/create");
                                commentView.setModuleCode(2);
                                commentView.setRequestObject(comment);
                                RequestParams requestParams = HttpTools.getRequestParams();
                                commentView.setRequestParams(requestParams);
                                commentView.setCommentResultListener(DynamicDetailImageFragment.this);

                                // Both branches show tvfb. Only the time text differs, and it
                                // falls back to blank when the post has no creation time.
                                if(!TextUtils.isEmpty(moment.getCreateTime())){
                                    from_time.setText(TimeUtils.getBeforeTimeFromNow(moment.getCreateTime()));
                                    tvfb.setVisibility(View.VISIBLE);
                                }else{
                                    from_time.setText("");
                                    tvfb.setVisibility(View.VISIBLE);
                                }

                                if (moment.getText() != null) {
                                    tvTitle.setText(moment.getText());
                                } else {
                                    tvTitle.setText("");
                                }

                                // An empty or null portrait URL falls back to a bundled drawable,
                                // loaded without the display options.
                                if (moment.getSmallPortrait() != null && !"".equals(moment.getSmallPortrait())) {
                                    ImageLoader.getInstance().displayImage(
                                            moment.getSmallPortrait(),
                                            portrait, App.getImageLoaderDisplayOpition());
                                } else {
                                    ImageLoader.getInstance().displayImage(
                                            "drawable://2130838301",
                                            portrait);
                                }
                                // Name, college and the portrait click are filled only when the
                                // post carries a user object. Otherwise those views keep their
                                // previous content.
                                if(moment.getUser()!=null){
                                    portrait.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Viewing a profile requires login. Logged-out users
                                            // are sent to the login screen instead.
                                            if(!checkUserState()){
                                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                                return;
                                            }
                                            Intent intent = new Intent(getActivity(),
                                                    UserInfoActivity.class);
                                            String userid = moment.getUser()
                                                    .getId();
                                            intent.putExtra("userId", userid);
                                            getActivity().startActivity(intent);
                                        }
                                    });
                                    // The null check is on the embedded user's nickname, but the
                                    // text shown is the moment's own nickname field.
                                    if(moment.getUser().getNickName()!=null){
                                        tv_username.setText(moment.getNickName());
                                    }else{
                                        tv_username.setText("");
                                    }
                                    // A null college id or "0" shows no place. Any other id shows
                                    // the moment's college name in brackets, and a null name gives
                                    // empty brackets.
                                    if (moment.getUser().getCollegeId() == null
                                            || moment.getUser().getCollegeId().equals("0")) {
                                        from_place.setText("");
                                    } else {
                                        String s = moment.getCollegeName();
                                        if (s == null)
                                            s = "";
                                        from_place.setText("来自【" + s + "】");
                                    }

                                }
                                // A video takes precedence, and the image array is ignored
                                // whenever a video is present. Neither branch runs for a text-only
                                // post, which leaves piclayout empty.
                                final VideoContainer videoContainer = moment.getVideo();
                                images = moment.getImage();

                                // Cleared first because a refresh would otherwise stack a second
                                // copy of the media under the first.
                                piclayout.removeAllViews();
                                if(videoContainer != null) {
                                    RelativeLayout insideLayout = new RelativeLayout(
                                            getActivity());
                                    insideLayout.setLayoutParams(new LinearLayout.LayoutParams(
                                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                                    insideLayout.setPadding(dp2px(10), 15, dp2px(10), 15);
                                    insideLayout.setGravity(Gravity.CENTER_VERTICAL);

                                    GifImageView imageview = new GifImageView(getActivity());
                                    // The height keeps the thumbnail's aspect ratio at full
                                    // content width. With widthPixels 1080, dp2px(10) = 30 and a
                                    // 640x360 thumbnail, the height is (1080 - 60) * 360 / 640 =
                                    // 573 px. Multiplying before dividing keeps integer truncation
                                    // to the last step. The size strings must parse as integers,
                                    // and a width of 0 throws ArithmeticException.
                                    int wid = Integer.parseInt(videoContainer.getSmall().getWidth());
                                    int hei = Integer.parseInt(videoContainer.getSmall().getHeight());
                                    imageview.setLayoutParams(new LinearLayout.LayoutParams(
                                            LayoutParams.MATCH_PARENT, (dm.widthPixels - 2 * dp2px(10)) * hei / wid));
                                    imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    ImageLoader.getInstance().displayImage(videoContainer.getSmall().getUrl(), imageview, App.getImageLoaderDisplayOpition());
                                    imageview.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The player gets only the video URL. The play icon
                                            // added below has no listener of its own.
                                            Intent intent = new Intent(getContext(), PlayVideoActivty.class);
                                            intent.putExtra("videoUrl", videoContainer.getVideo().getUrl());
                                            startActivity(intent);
                                        }
                                    });

                                    ImageView playButton = new ImageView(getActivity());
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    playButton.setLayoutParams(layoutParams);
                                    playButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    playButton.setBackgroundResource(R.drawable.ic_play_icon);

                                    insideLayout.addView(imageview);
                                    insideLayout.addView(playButton);

                                    piclayout.addView(insideLayout);
                                }else if (images != null && images.length > 0) {
                                    // Each image gets its own padded vertical LinearLayout holding
                                    // one GifImageView. The images stack vertically at full width.
                                    int num = images.length;
                                    for (int i = 0; i < num; i++) {
                                        final ImageDetail imgd = images[i].getLarge();
                                        LinearLayout insideLayout = new LinearLayout(
                                                getActivity());
                                        insideLayout.setOrientation(LinearLayout.VERTICAL);
                                        insideLayout.setLayoutParams(new LinearLayout.LayoutParams(
                                                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                                        insideLayout.setPadding(dp2px(10), 15, dp2px(10), 15);
                                        insideLayout.setGravity(Gravity.CENTER_VERTICAL);
                                        final GifImageView imageview = new GifImageView(
                                                getActivity());
                                        // The large variant's dimensions set the height. An
                                        // 800x600 image on a 1080 px screen with 30 px side
                                        // padding gets (1080 - 60) * 600 / 800 = 765 px.
                                        int wid = Integer.parseInt(imgd.getWidth());
                                        int hei = Integer.parseInt(imgd.getHeight());
                                        imageview.setLayoutParams(new LinearLayout.LayoutParams(
                                                LayoutParams.MATCH_PARENT, (dm.widthPixels - 2 * dp2px(10)) * hei / wid));  //宽度铺满，高度按原图比例
                                        imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                        // Both branches load through the same ImageLoader call.
                                        // URLs ending in ".gif" additionally get
                                        // setFreezesAnimation(true) on the GifImageView.
                                        if (imgd.getUrl().endsWith(".gif")) {
                                            ImageLoader.getInstance().displayImage(imgd.getUrl(),
                                                    imageview, App.getImageLoaderDisplayOpition());
                                            imageview.setFreezesAnimation(true);
                                        } else {
                                            ImageLoader.getInstance().displayImage(imgd.getUrl(),
                                                    imageview, App.getImageLoaderDisplayOpition());
                                        }
                                        // The view id doubles as the image's index. The click
                                        // listener reads it back as positionInner, so the viewer
                                        // opens on the tapped image.
                                        imageview.setId(i);
                                        imageview.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(
                                                        getActivity(),
                                                        DynamicListImageActivity.class);
                                                intent.putExtra("ImageConstants", 2);
                                                intent.putExtra("positionInner", imageview.getId());
                                                // Arrays.asList returns a serializable list, so the
                                                // whole array can travel in the intent extra.
                                                intent.putExtra("images", (Serializable) Arrays.asList(images));
                                                startActivity(intent);
                                            }
                                        });
                                        insideLayout.addView(imageview);
                                        piclayout.addView(insideLayout);
                                    }
                                }

                                // A non-zero count shows the number and loads the first comment
                                // page. Zero shows a placeholder word and skips the request.
                                if(moment.getCommentCount()!=0){
                                    pinglun_tv.setText(String.valueOf(moment.getCommentCount()));
                                    refreshComment();
                                }else{
                                    pinglun_tv.setText("评论");
                                }
                                // Any isLiked value other than 1 counts as not liked.
                                if (moment.getIsLiked() == 1)
                                    isLike = true;
                                else
                                    isLike = false;
                                setLikeIcon(dianzan_tv,isLike);
                                // Liked avatars are fetched only when the count is non-zero. With
                                // zero likes, the label shows a placeholder word instead of a
                                // number.
                                if(moment.getLikeCount()!=0){
                                    dianzan_tv.setText(String.valueOf(moment.getLikeCount()));
                                    getLikedUsers();
                                }else{
                                    dianzan_tv.setText("点赞");
                                }

                            }else{
                                showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        swipeRefreshLayout.setRefreshing(false);
                        showCustomToast("获取数据，请稍后重试");
                    }
                });
    }


    /**
     * Avatar size and right margin in pixels, set by initView.
     */
    int wh = 0;
    int marginRight = 0;
    // 获取点赞用户并显示其头像
    private void getLikedUsers(){
        // Only postId is sent, and this request keeps the default cache setting.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("postId",moment.getId());
        params.setHeader("Content-Type", "application/json");
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,"http://api.example:8080/api/social/moment/getLikedUser",params, new RequestCallBack<String>() {
            @Override
            public void onStart() {}
            @Override
            public void onLoading(long total, long current, boolean isUploading) {}
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "act get liked user***" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        JSONArray body = obj.getJSONArray("body");
                        // Cleared before adding, so a refresh replaces the avatar row instead of
                        // appending duplicates. Clearing happens only on a code 200 response.
                        zanPersonListLay.removeAllViews();
                        likedusers = JSONBuilder.getBuilder().jsonToObjects(body.toString(), User.class);
                        if (likedusers != null && likedusers.size() > 0) {
                            for (int i = 0; i < likedusers.size(); i++) {
                                CircleImageView circleImageView = new CircleImageView(getActivity());
                                final String userid = likedusers.get(i).getId();
                                // The user id tag is how assistLike later finds and removes the
                                // current user's avatar on unlike.
                                circleImageView.setTag(userid);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wh, wh);
                                // Top and bottom margins are raw pixels (25 and 15). The right
                                // margin is the dp-derived marginRight.
                                params.setMargins(0, 25, marginRight, 15);
                                circleImageView.setLayoutParams(params);
                                ImageLoader.getInstance().displayImage(likedusers.get(i).getSmallPortrait(),
                                        circleImageView, App.getPortraitImageLoaderDisplayOpition());
                                // Adding at index i in order from 0 has the same effect as
                                // appending.
                                zanPersonListLay.addView(circleImageView, i);
                                circleImageView.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!checkUserState()) {
                                            startActivity(new Intent(getActivity(), LoginActivity.class));
                                        } else {
                                            Intent intent = new Intent(
                                                    getActivity(),
                                                    UserInfoActivity.class);
                                            intent.putExtra("userId", userid);
                                            getActivity().startActivity(intent);
                                        }
                                    }
                                });
                            }
                        }
                    }else{
                        showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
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
    public void onResume() {
        super.onResume();
    }

    /**
     * Sends a like (POST to create) or unlike (DELETE to delete) for the post. On code 200 it
     * patches the count label, the avatar row and the icon locally instead of reloading.
     */
    private void assistLike(final boolean islike) {
        HttpRequest.HttpMethod method = null;
        String webApi = "";
        RequestParams params = HttpTools.getRequestParams();
        // tokenId and userId are read without a login check, so callers must ensure the user is
        // logged in, as the dianzan_layout branch of onClick does.
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("postId",String.valueOf(moment.getId()));
        params.setHeader("Content-Type", "application/json");
        if (islike) {
            method = HttpRequest.HttpMethod.POST;
            webApi ="http://api.example:8080/api/social/moment/like/create";
        }
        else {
            method = HttpRequest.HttpMethod.DELETE;
            webApi = "http://api.example:8080/api/social/moment/like/delete";
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(method, webApi, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {}
            @Override
            public void onLoading(long total, long current, boolean isUploading) {}
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "act do like***" + islike + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        // On unlike, the displayed number is parsed and reduced by one, for
                        // example "5" becomes "4". The current user's avatar is then removed.
                        if (!islike) {
                            dianzan_tv.setText((Integer.parseInt(dianzan_tv.getText().toString()) - 1) + "");
                            isLike = false;
                            // Scans the avatar row for the child tagged with the current user's id
                            // and stops at the first match.
                            for (int i = 0; i < zanPersonListLay.getChildCount(); i++) {
                                CircleImageView civ = (CircleImageView) zanPersonListLay.getChildAt(i);
                                String id = civ.getTag().toString();
                                if (id.equals(AppConstants.TOKENINFO.getUserId())) {
                                    zanPersonListLay.removeView(civ);
                                    break;
                                }
                            }
                        } else {
                            // When the post loaded with zero likes, the label holds a placeholder
                            // word rather than a number. In that case the new text is likeCount +
                            // 1, which is "1", instead of parsing the label. Otherwise the label
                            // is parsed and incremented, for example "3" becomes "4".
                            if (moment.getLikeCount() == 0) {
                                dianzan_tv.setText((moment.getLikeCount() + 1) + "");
                            } else {
                                dianzan_tv.setText((Integer.parseInt(dianzan_tv.getText().toString()) + 1) + "");
                            }
                            isLike = true;
                            CircleImageView circleImageView = new CircleImageView(getActivity());
                            final String userid = AppConstants.TOKENINFO.getUserId();
                            circleImageView.setTag(userid);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wh, wh);
                            params.setMargins(0, 25, marginRight, 15);
                            circleImageView.setLayoutParams(params);
                            ImageLoader.getInstance().displayImage(AppConstants.USERINFO.getSmallPortrait(),
                                    circleImageView, App.getPortraitImageLoaderDisplayOpition());
                            // The current user's avatar is appended at the end of the row, after
                            // the avatars the server returned.
                            zanPersonListLay.addView(circleImageView);
                            circleImageView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!checkUserState()) {
                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                    } else {
                                        Intent intent = new Intent(
                                                getActivity(),
                                                UserInfoActivity.class);
                                        intent.putExtra("userId", userid);
                                        getActivity().startActivity(intent);
                                    }
                                }
                            });

                        }
                        // The icon is refreshed only after a code 200 response, so a failed
                        // request leaves both the icon and isLike unchanged.
                        setLikeIcon(dianzan_tv,isLike);
                    }else{
                        showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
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
     * Sets the like or unlike drawable on the left of the given label. setCompoundDrawables draws
     * nothing without explicit bounds, so each drawable gets bounds from its minimum size. The
     * post header and every comment row share this method.
     */
    private void setLikeIcon(TextView dianzan_tv,boolean isliked){
        Drawable zan = getResources().getDrawable(R.drawable.zan_select);
        zan.setBounds(0, 0, zan.getMinimumWidth(), zan.getMinimumHeight());
        Drawable unzan = getResources().getDrawable(R.drawable.zan_selector);
        unzan.setBounds(0, 0, unzan.getMinimumWidth(), unzan.getMinimumHeight());
        if (isliked){
            dianzan_tv.setCompoundDrawables(zan, null, null,
                    null);
        }else{
            dianzan_tv.setCompoundDrawables(unzan, null, null,
                    null);
        }
    }

    @Override
    public void onClick(View v) {
        // A single dispatcher handles the header buttons, dialog buttons and popup items, because
        // showPopupWindow registers this fragment as their listener.
        switch (v.getId()) {
            case R.id.share_layout:
                // Sharing requires login. The share bean carries the type 2, the post id and its
                // text.
                if (!checkUserState()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                }
                QShare share = new QShare(getActivity());
                share.showShare(new ShareContentBean(2,moment.getId(),moment.getText()), new QShareListener() {
                    @Override
                    public void onShareSucess() {
                        ToastUtil.showS(getActivity(), "分享成功");
                    }

                    @Override
                    public void onShareError() {
                        ToastUtil.showS(getActivity(), "分享失败");
                    }

                    @Override
                    public void onShareCancle() {
                        ToastUtil.showS(getActivity(), "分享取消");
                    }
                });


                break;
            // getMoreComment is reachable only while btn_more is visible, which requires at least
            // one loaded comment.
            case R.id.btn_more:
                getMoreComment();
                break;
            case R.id.dianzan_layout:
                if (checkUserState()) {
                    // isLike chooses the direction: a post not yet liked sends a like, a liked
                    // post sends an unlike.
                    if (!isLike)
                        assistLike(true);
                    else
                        assistLike(false);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.pinglun_layout:

                // For logged-in users this branch does nothing beyond the login check.
                if (!checkUserState()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.btn_no:
                // Cancelling clears commentId, so a later delete cannot reuse the abandoned id.
                commentId = "";
                dialog.dismiss();
                break;
            case R.id.btn_yes:
                doDeleteComment();
                dialog.dismiss();
                break;
            case R.id.dynamic_detail_menu_btn:
                showPopupWindow();
                break;
            case R.id.news_top_share_btn:
                // The bean is built before the login check. The popup is dismissed whether or not
                // the share runs.
                ShareContentBean shareContentBean=new ShareContentBean(2,moment.getId(),moment.getText());
                if(!checkUserState()){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else{
                    QShare share1=new QShare(getActivity());
                    share1.showShare(shareContentBean, new QShareListener() {
                        @Override
                        public void onShareSucess() {
                            ToastUtil.showS(getActivity(),"分享成功");
                        }

                        @Override
                        public void onShareError() {
                            ToastUtil.showS(getActivity(),"分享失败");
                        }

                        @Override
                        public void onShareCancle() {
                            ToastUtil.showS(getActivity(),"分享取消");
                        }
                    });
                }
                mPopupWindow.dismiss();
                break;
            case R.id.news_top_report_btn:
                if(checkUserState()){
                    Intent intent=new Intent(getActivity(), ComplainActivity.class);
                    // The report screen gets the post id with type 2 and module 2. Logged-out
                    // users go to login instead.
                    intent.putExtra("reporttype",2);
                    intent.putExtra("reportid",moment.getId());
                    intent.putExtra("module", 2);
                    startActivity(intent);
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                mPopupWindow.dismiss();
                break;
            case R.id.news_top_cancel_shield_btn:
                // Shown only to admins in shield mode. The static call returns a boolean right
                // away, and on success the activity closes.
                CustomDialog(getActivity(), "提示", "是否撤销屏蔽？", 0);
                // The confirm listener is attached after CustomDialog is called, the same order
                // used for every confirm dialog in this class.
                okButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        boolean res=ComplainMgrActivity.doCancelShieldContent(2,moment.getId(),null);
                        if(res){
                            showCustomToast("撤销屏蔽成功");
                            getActivity().finish();
                        }else{
                            showCustomToast("撤销屏蔽失败");
                        }
                    }
                });
                mPopupWindow.dismiss();
                break;
            case R.id.news_top_delete_btn:
                // Normal delete for the owner or a permitted user. The confirm button runs
                // doDelete and then closes the dialog.
                CustomDialog(getActivity(), "提示", "是否执行删除？", 0);
                okButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doDelete();
                        dialog.dismiss();
                    }
                });
                mPopupWindow.dismiss();

                break;
            default:
                break;
        }
    }

    /**
     * Builds the overflow menu and decides which items appear based on ownership, delete
     * permission and shield mode.
     */
    private void showPopupWindow() {
        View titlePopupView=LayoutInflater.from(getActivity()).inflate(R.layout.school_news_detail_title_popwindow, null);

        TextView shareButton=(TextView)titlePopupView.findViewById(R.id.news_top_share_btn);
        TextView reportButton=(TextView)titlePopupView.findViewById(R.id.news_top_report_btn);
        TextView modifyButton=(TextView)titlePopupView.findViewById(R.id.news_modify_btn);
        TextView deleteButton=(TextView)titlePopupView.findViewById(R.id.news_top_delete_btn);
        TextView cacelShieldButton=(TextView)titlePopupView.findViewById(R.id.news_top_cancel_shield_btn);
        // The modify item is always hidden on this screen.
        modifyButton.setVisibility(View.GONE);

        // The last argument makes the window focusable, so it takes touch focus while open.
        mPopupWindow=new PopupWindow(titlePopupView,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set (one holding no bitmap) together with outside-touchable, so
        // tapping outside closes the window.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        // A new window is created on every call, so isShowing() is false here and the else branch
        // always shows it under the menu button.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(menu_btn);
        }
        reportButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // The owner sees delete and not report. For example, if moment.getUserId() equals the
        // logged-in user's id, only share and delete appear. This comparison runs in every mode,
        // including shield.
        if(moment.getUserId().equals(AppConstants.USERINFO.getId())){//自己可删除
            deleteButton.setVisibility(View.VISIBLE);
            reportButton.setVisibility(View.GONE);
        }else{
            reportButton.setVisibility(View.VISIBLE);
            // For someone else's post, delete appears only with the delete permission and when the
            // viewer's college id equals the post's college id.
            if(isDeleteValidate && AppConstants.USERINFO.getCollegeId().equals(moment.getCollegeId())){
                deleteButton.setVisibility(View.VISIBLE);
            }else{
                deleteButton.setVisibility(View.GONE);
            }
        }
        // Shield mode overrides the choices above. It shows cancel-shield, hides report, always
        // shows delete, and replaces delete's listener so it deletes the shielded content through
        // the complaint-management call instead of the normal delete.
        if(fromAdmin!=null && fromAdmin.equals("shield")){
            cacelShieldButton.setVisibility(View.VISIBLE);
            cacelShieldButton.setOnClickListener(this);
            reportButton.setVisibility(View.GONE);

            deleteButton.setVisibility(View.VISIBLE);

            deleteButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    CustomDialog(getActivity(), "提示", "是否删除此帖？", 0);
                    okButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            boolean res=ComplainMgrActivity.doDeleteShieldContent(2,moment.getId(),null);
                            if(res){
                                showCustomToast("删除成功");
                                getActivity().finish();
                            }else{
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
     * Deletes the post. On code 200 it broadcasts UPDATE_DYNAMIC_LIST so screens listening for
     * that action can reload, then closes the activity.
     */
    private void doDelete() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("postId",moment.getId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, "http://api.example:8080/api/social/moment/delete",params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onLoading(long total, long current,boolean isUploading) {}
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.d("result", result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if(obj.optInt("code")==200){
                        showCustomToast("删除成功");
                        Intent intent = new Intent();
                        // The broadcast is sent before finish, while getActivity() is still
                        // available.
                        intent.setAction(PublishDynamicMainActivity.UPDATE_DYNAMIC_LIST);
                        getActivity().sendBroadcast(intent);
                        getActivity().finish();
                    }else{
                        showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * Grid adapter over an image array. Each cell loads the large image and shows a progress bar
     * while it downloads.
     */
    public class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater = LayoutInflater.from(getActivity());
        private ImageContainer[] image;

        ImageAdapter(ImageContainer[] image) {
            super();
            this.image = image;
        }

        @Override
        public int getCount() {
            return image.length;
        }

        @Override
        public Object getItem(int position) {
            return image[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            final ViewHolder holder;
            // Standard holder pattern: the holder is created with a freshly inflated cell and
            // reused through the view tag when the cell is recycled.
            if (view == null) {
                view = inflater.inflate(R.layout.item_grid_image, parent,
                        false);
                holder = new ViewHolder();
                assert view != null;
                holder.imageView = (ImageView) view.findViewById(R.id.image);
                holder.progressBar = (ProgressBar) view
                        .findViewById(R.id.progress);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The listeners capture the final holder, so progress updates go to this cell's own
            // bar.
            ImageLoader.getInstance().displayImage(
                    image[position].getLarge().getUrl(), holder.imageView,
                    App.getImageLoaderDisplayOpition(),
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            holder.progressBar.setProgress(0);
                            holder.progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri,
                                                      View view, Bitmap loadedImage) {
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view,
                                                     int current, int total) {
                            // The percentage is computed in float, then rounded. For example, 3000
                            // of 12000 bytes gives 25.
                            holder.progressBar
                                    .setProgress(Math.round(100.0f * current
                                            / total));
                        }
                    }
            );
            return view;
        }
    }

    /**
     * Caches the image and progress bar of one ImageAdapter cell.
     */
    class ViewHolder {
        ImageView imageView;
        ProgressBar progressBar;
    }


    /**
     * Loads the next page of comments and appends it to the list the adapter already shows.
     */
    private void getMoreComment(){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        if (checkUserState()){
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        params.addQueryStringParameter("postId",moment.getId());
        // The last loaded comment's id is the page cursor. This needs a non-empty list, which the
        // btn_more visibility rule guarantees.
        params.addQueryStringParameter("lastId",arrayList.get(arrayList.size()-1).getId());
        params.setHeader("Content-Type", "application/json");
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(500);
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/moment/comment/get",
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
                        swipeRefreshLayout.setRefreshing(false);
                        stopProcess();
                        Log.d("Info","responseInfo.result"+responseInfo.result);
                        try {
                            JSONObject obj=new JSONObject(responseInfo.result);
                            Log.d("Info","code"+String.valueOf(obj.optInt("code")));
                            if(obj.optInt("code")==200) {
                                JSONArray body=obj.getJSONArray("body");
                                List<Comment> morelist=JSONBuilder.getBuilder().jsonToObjects(body.toString(), Comment.class);
                                if (morelist != null && morelist.size() > 0) {
                                    // Appending to the shared list and then notifying is enough,
                                    // because the adapter holds this same list instance.
                                    arrayList.addAll(morelist);
                                    commentAdapter.notifyDataSetChanged();
                                    // With 20 shown of 25 the button stays. Once all 25 are loaded
                                    // it hides. An empty page leaves it unchanged.
                                    if (arrayList.size() < moment.getCommentCount()) {
                                        btn_more.setVisibility(View.VISIBLE);
                                    }else{
                                        btn_more.setVisibility(View.GONE);
                                    }

                                }
                            }else{
                                showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        swipeRefreshLayout.setRefreshing(false);
                        stopProcess();
                        showCustomToast("获取评论失败,请稍后重试");
                    }
                });
    }

    /**
     * Id of the comment that the next delete or comment-like acts on. Row handlers set it just
     * before calling doDeleteComment or doCommentLike.
     */
    private String commentId = "";
    /**
     * Deletes the comment named by commentId. On code 200 it reloads the first comment page, so
     * the list and floors match the server, then clears commentId.
     */
    private void doDeleteComment() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("commentId", commentId);
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, "http://api.example:8080/api/social/moment/comment/delete",params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onLoading(long total, long current,boolean isUploading) {}
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.d("result", result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if(obj.optInt("code")==200){
                        refreshComment();
                        showCustomToast("删除成功");
                        commentId = "";
                    }else{
                        showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * Called through CommentResultListener after commentView posts a comment. It reloads the first
     * page so the new comment appears.
     */
    @Override
    public void onSuccess() {
        ToastUtil.showL(getActivity(),"评论成功");
        refreshComment();
    }
    public void back(View v) {
        getActivity().finish();
    }


    /**
     * Likes or unlikes the comment named by commentId. On success it patches that row's count and
     * state in arrayList at the given position, with no reload. The caller must set commentId to
     * the row's id first.
     */
    private void doCommentLike(final boolean islike,final int position) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(100);
        HttpRequest.HttpMethod method=null;
        String webApi="";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("commentId", commentId);
        params.setHeader("Content-Type", "application/json");
        if (islike){
            method=HttpRequest.HttpMethod.POST;
            webApi="http://api.example:8080/api/social/moment/comment/like/create";
        }
        else {
            method=HttpRequest.HttpMethod.DELETE;
            webApi="http://api.example:8080/api/social/moment/comment/like/delete";
        }
        http.send(method, webApi,params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info","dynamic comment do like***"+islike+responseInfo.result);
                try {
                    JSONObject obj=new JSONObject(responseInfo.result);
                    Log.d("Info","code"+String.valueOf(obj.optInt("code")));
                    if(obj.optInt("code")==200) {
                        // The count is adjusted locally. For example, 4 becomes 5 on like or 3 on
                        // unlike, and isLiked becomes 1 or 0 to match.
                        Comment ct=arrayList.get(position);
                        int likecount=ct.getLikeCount();
                        if(islike){
                            likecount=likecount+1;
                            ct.setIsLiked(1);
                            arrayList.set(position,ct);
                        } else {
                            likecount=likecount-1;
                            ct.setIsLiked(0);
                        }
                        ct.setLikeCount(likecount);
                        arrayList.set(position, ct);
                        commentAdapter.notifyDataSetChanged();
                    }else{
                        showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is taken to be the media picker started for comment attachments. Other
        // request codes skip straight to the super call.
        if(requestCode == 100){
            Activity activity = getActivity();

            if (resultCode == Activity.RESULT_OK) {
                List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
                if (mMediaSelectedList != null && mMediaSelectedList.size() > 0) {

                    // Picked items are handed to commentView to attach to the comment being
                    // written. An empty or null selection only logs an error.
                    commentView.setMediaItems(mMediaSelectedList, getActivity());
                } else {
                    Log.e("MediaChooseResult", "Error to get media, NULL");
                }
            }


        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Renders the comment rows: avatar, floor, names, college, time, text, like count and image
     * grid. It also builds each row's action sheet for reply and delete.
     */
    public class DynamicCommentAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * The same list object as the fragment's arrayList, so changes made there show up after
         * notifyDataSetChanged.
         */
        private List<Comment> arrayList;
        private Context context;

        DynamicCommentAdapter(Context context, List<Comment> arrayList) {
            super();
            inflater = LayoutInflater.from(context);
            this.arrayList = arrayList;
            this.context=context;
        }

        public int getCount() {
            return arrayList.size();
        }

        public Object getItem(int position) {
            return arrayList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewCommentHolder holderComment;
            if (view == null) {
                // A new row is inflated only when there is no recycled view. Either way, the
                // holder then comes from the view's tag.
                convertView = inflater.inflate(
                        R.layout.circle_dynamic_comment_item, parent, false);
                holderComment = new ViewCommentHolder();
                assert view != null;
                holderComment.comment_Portrait = (CircleImageView) convertView
                        .findViewById(R.id.comment_portrait);
                holderComment.floor_tv=(TextView) convertView.findViewById(R.id.floor_tv);
                holderComment.item_comment_Content = (TextView) convertView
                        .findViewById(R.id.item_comment_Content);
                holderComment.info_tv_name = (TextView) convertView
                        .findViewById(R.id.info_tv_name);
                holderComment.from_time = (TextView) convertView
                        .findViewById(R.id.from_time);
                holderComment.from_place = (TextView) convertView
                        .findViewById(R.id.from_place);
                holderComment.tv_zan_num= (TextView)convertView.findViewById(R.id.pinglun_zan_num);
                holderComment.gridView=(WarpGridView)convertView.findViewById(R.id.img_grid);
                convertView.setTag(holderComment);
            } else {
                holderComment = (ViewCommentHolder) convertView.getTag();
            }
            final Comment comment=arrayList.get(position);
            User user = comment.getUser();
            User replyUser=comment.getReplyUser();
            // A blank portrait URL falls back to the bundled default drawable.
            if(!TextUtils.isEmpty(comment.getSmallPortrait())){
                ImageLoader.getInstance().displayImage(comment.getSmallPortrait(),
                        holderComment.comment_Portrait, App.getPortraitImageLoaderDisplayOpition());
            }else{
                ImageLoader.getInstance().displayImage(
                        "drawable://2130838301",
                        holderComment.comment_Portrait);
            }
            // The floor label is the number followed by a suffix, for example floor 3 shows "3楼".
            final int floor=comment.getFloor();
            holderComment.floor_tv.setText(floor+"楼");
            if(user != null){
                if(replyUser!=null){
                    // 昵称需转义后再拼入 HTML
                    String replayNames=TextUtils.htmlEncode(String.valueOf(comment.getNickName()))
                            +"<font color='#999999'><b> 回复 </b></font>"
                            +TextUtils.htmlEncode(String.valueOf(replyUser.getNickName()));
                    // Html.fromHtml renders a grey bold separator between the two names.
                    // String.valueOf turns a null nickname into the literal text "null".
                    holderComment.info_tv_name.setText(Html.fromHtml(replayNames));
                }else{
                    holderComment.info_tv_name.setText(comment.getNickName());
                }

                // No place is shown when the user has no college id or when the lookup by id
                // returns an empty name. Otherwise the comment's college name is shown in
                // brackets, with null treated as empty.
                if (user.getCollegeId() == null
                        || SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()).equals("")) {
                    holderComment.from_place.setText("");
                } else {
                    String s = comment.getCollegeName();
                    if (s == null) {
                        s = "";
                    }
                    holderComment.from_place.setText("来自【" + s + "】");

                }

                // The avatar click opens the commenter's profile and is registered only when the
                // comment has a user.
                holderComment.comment_Portrait
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(!checkUserState()){
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    return;
                                }
                                Intent intent = new Intent(context,
                                        UserInfoActivity.class);
                                intent.putExtra("userId",user.getId());
                                context.startActivity(intent);
                            }
                        });
            }

            boolean isLike;
            if(comment.getIsLiked()==1){
                isLike=true;
            }else{
                isLike=false;
            }
            setLikeIcon(holderComment.tv_zan_num,isLike);
            holderComment.tv_zan_num.setText(comment.getLikeCount()+"");
            // z freezes the like state at bind time. Each tap sends the opposite request, and
            // after the row is updated and rebound, the new state is captured.
            final boolean z=isLike;
            holderComment.tv_zan_num.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkUserState()) {
                        // commentId is set before doCommentLike because that method reads the
                        // field, not the row.
                        commentId=arrayList.get(position).getId();
                        if (!z)
                            doCommentLike(true,position);
                        else
                            doCommentLike(false,position);
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
            });
            // A tap on the row opens an action sheet. An owner gets delete only, a user with
            // delete permission gets reply and delete, and any other logged-in user gets reply
            // only.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(checkUserState()){
                        if (comment.getUserId().equals(AppConstants.USERINFO.getId())){
                            new AlertView("请选择操作", null, "取消",
                                    new String[]{"删除"}, null,
                                    context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                // Here position is the sheet item's index, which shadows the row
                                // position. 0 is the first option listed.
                                public void onItemClick(Object o, int position) {
                                    switch (position) {
                                        case 0:
                                            CustomDialog(context, "提示", "是否删除这条评论？", 0);
                                            okButton.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.cancel();
                                                    // commentId is assigned only after confirmation, so
                                                    // dismissing the dialog leaves the shared field
                                                    // unchanged.
                                                    commentId = comment.getId();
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
                        }else{
                            if(isDeleteValidate){
                                new AlertView("请选择操作", null, "取消",
                                        new String[]{"回复","删除"}, null,
                                        context, AlertView.Style.ActionSheet, new OnItemClickListener(){
                                    public void onItemClick(Object o,int position){
                                        switch (position) {
                                            case 0:
                                                // Reply clears the input and hands the commenter's
                                                // id to commentView, with a hint naming them. It
                                                // reads comment.getUser() without a null check.
                                                String replyUserId=comment.getUser().getId();
                                                commentView.setReplyUserId(replyUserId);
                                                commentView.getmEtText().setText("");
                                                commentView.getmEtText().setHint("回复 "+comment.getUser().getNickName()+":");
                                                break;
                                            case 1:
                                                CustomDialog(context, "提示", "是否删除这条评论？", 0);
                                                okButton.setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.cancel();
                                                        commentId = comment.getId();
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
                            }else{
                                new AlertView("请选择操作", null, "取消",
                                        new String[]{"回复"}, null,
                                        context, AlertView.Style.ActionSheet, new OnItemClickListener(){
                                    public void onItemClick(Object o,int position){
                                        switch (position) {
                                            case 0:
                                                String replyUserId=comment.getUser().getId();
                                                commentView.setReplyUserId(replyUserId);
                                                commentView.getmEtText().setText("");
                                                commentView.getmEtText().setHint("回复 "+comment.getUser().getNickName()+":");
                                                break;
                                        }
                                    }
                                }).show();
                            }
                        }
                    }else{
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });
            holderComment.item_comment_Content.setText(comment.getText());
            // The time shows how long ago the comment was created, read from the list entry at
            // this position.
            holderComment.from_time
                    .setText(TimeUtils.getBeforeTimeFromNow(arrayList.get(position).getCreateTime()));
            // The image grid is shown only for a non-empty image list. Null or empty hides it, so
            // a recycled row never keeps another comment's images.
            final List<ImageContainer> imageContainers=comment.getImage();
            if(imageContainers!=null){
                if(imageContainers.size()>0){
                    holderComment.gridView.setVisibility(View.VISIBLE);
                    holderComment.gridView.setAdapter(new GridAdapter(getActivity(),imageContainers));
                    holderComment.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                            Intent intent = new Intent(
                                    context,
                                    DynamicListImageActivity.class);
                            intent.putExtra("ImageConstants", 2);
                            // The grid's item position opens the viewer on the tapped image, and
                            // the comment's own list is passed as the image set.
                            intent.putExtra("positionInner", position);
                            intent.putExtra("images", (Serializable)imageContainers);
                            startActivity(intent);
                        }
                    });
                }else{
                    holderComment.gridView.setVisibility(View.GONE);
                }
            }else{
                holderComment.gridView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Caches the views of one comment row. It is stored in the row's tag so recycled rows skip the
     * lookups.
     */
    class ViewCommentHolder {
        CircleImageView comment_Portrait;
        TextView floor_tv;
        TextView item_comment_Content;
        TextView info_tv_name;
        TextView from_time;
        TextView from_place;
        TextView tv_zan_num;
        WarpGridView gridView;
    }

}
