/*
 * Shows one school history event chosen by the id in the launching intent: its category, text,
 * images, like, comment and share counts, the avatars of users who liked it and a paged comment
 * list. A signed-in user can like or unlike the event and comments, share, post, reply to or
 * delete their own comments, and, when the server grants it, edit or delete the event. onCreate
 * binds the views and calls getData, whose response fills mDetail; showDetailInfo renders it and
 * may start getLikedUsers and getCommentList, and getData also runs checkCanOperate for signed-in
 * users. Each request reads a JSON envelope where code 200 means success and body carries the
 * payload. commentlist is shared by the adapter and all comment requests, so it is refilled or
 * appended before notifyDataSetChanged.
 */
package com.brabeno.app.activity.SchoolMemorabilia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.Memorabilia;
import com.brabeno.app.model.MemorabiliaComment;
import com.brabeno.app.model.User;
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

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.activities.GifPhotoActivity;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;
import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * 校史档案
 */
public class MemorabiliaDetailActivity extends NormalActivity implements CommentResultListener{

    public static final int MAX_PHOTO = 8;
    public static final int MEDIA_TYPE_PHOTO = 0;
    /**
     * Request code that onActivityResult matches so that media picked for a comment is passed to
     * the comment box.
     */
    public static final int REQUEST_MEDIA = 100;

    /**
     * The view fields below are package-private so the binder in this package can assign them;
     * they stay null until initViews calls ButterKnife.bind.
     */
    @Bind(R.id.menu_btn)
    ImageButton menuBtn;
    @Bind(R.id.tv_category)
    TextView tvCategory;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_college)
    TextView tvCollege;
    /**
     * Holds one wrapper layout per event image; showDetailInfo empties and rebuilds it on every
     * load.
     */
    @Bind(R.id.piclayout)
    LinearLayout piclayout;
    @Bind(R.id.tv_content)
    TextView tvContent;
    /**
     * Shows the like count as a number, or a placeholder word when the count is zero; doLike
     * parses this text when adjusting the count.
     */
    @Bind(R.id.dianzan_tv)
    TextView dianzanTv;
    @Bind(R.id.dianzan_layout)
    LinearLayout dianzanLayout;
    @Bind(R.id.pinglun_layout)
    LinearLayout pinglunLayout;
    /**
     * Shows the comment count, or a placeholder word at zero.
     */
    @Bind(R.id.pinglun_tv)
    TextView pinglunTv;
    @Bind(R.id.share_layout)
    LinearLayout shareLayout;
    /**
     * Shows the share count when it is nonzero; doShare parses this text to add one.
     */
    @Bind(R.id.share_tv)
    TextView shareTv;
    /**
     * Row of liker avatars, each tagged with that user's id; doLike searches these tags to remove
     * the current user's avatar on unlike.
     */
    @Bind(R.id.zan_person_list_view)
    LinearLayout zanPersonListView;
    /**
     * Comment list backed by MCommentsAdapter over commentlist.
     */
    @Bind(R.id.talk_about_lv)
    WrapScrollViewListView talkAboutLv;
    /**
     * Shown only while fewer comments are loaded than the count in mDetail.
     */
    @Bind(R.id.btn_more)
    TextView btnMore;
    @Bind(R.id.scroll_view_detail)
    ScrollView scrollViewDetail;
    @Bind(R.id.memorabilia_swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Posts comments itself and reports a successful post back through onSuccess.
     */
    @Bind(R.id.commentview)
    CommentView commentView;

    /**
     * Event id from the intent extra "id"; sent as "id" or "postId" in every request for this
     * event.
     */
    private String Id="";
    /**
     * Event parsed by getData; null until the first successful response, and most handlers read
     * it.
     */
    private Memorabilia mDetail;
    /**
     * Created on the first menu tap and reused by later taps.
     */
    private PopupWindow mPopupWindow;

    /**
     * Image array taken from mDetail; an image click passes the whole array to the viewer.
     */
    private ImageContainer[] images = null;
    private List<User> likedusers = null;
    /**
     * Backing list of the adapter: getCommentList replaces its contents, getMoreCommentList
     * appends through addItemLast and doCommentLike edits entries in place.
     */
    private List<MemorabiliaComment> commentlist = new ArrayList<MemorabiliaComment>();

    /**
     * Whether the current user has liked the event; set from mDetail, flipped after each
     * successful doLike, and read by onClick to pick like or unlike.
     */
    private boolean isLike;
    /**
     * Target comment for doCommentLike and doDeleteComment, which read it instead of taking a
     * parameter, so it must be set just before each call; cleared after a delete.
     */
    private String commentId = "";
    /**
     * Taken from the tail of commentlist just before each request for more comments.
     */
    private String lastId = "";//评论中最后一条 id
    /**
     * Set when the user picks reply on another user's comment and handed to the comment box.
     */
    private String replyUserId = ""; //回复用户id

    /**
     * Taken from the boolean body of checkCanOperate; drives whether the menu button is shown.
     */
    private boolean canOperate = false;//当前用户是否能操作

    /**
     * The layout is set before initViews binds the views; a null or empty id shows a
     * parameter-error toast and closes the screen without sending any request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memorabilia_detail);
        Id = getIntent().getStringExtra("id");
        if(Id!=null&&!"".equals(Id)){
            initViews();
            getData();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }

    }
    /**
     * Binds the views, makes pull-to-refresh reload everything through getData and sets up the
     * comment box with the create endpoint, module code 45 and a template comment carrying this
     * event's id, so comments posted there attach to this event.
     */
    private void initViews(){
        ButterKnife.bind(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // Created here, before getData runs, because getCommentList's callback calls
        // notifyDataSetChanged on it.
        adapter = new MCommentsAdapter();
        talkAboutLv.setAdapter(adapter);
        commentView.setConfigUrl("http://api.campus.example:8080/api/social/memorabilia/comment/create");
        commentView.setModuleCode(45);
        MemorabiliaComment mc=new MemorabiliaComment();
        mc.setPostId(Id);
        commentView.setRequestObject(mc);
        commentView.setCommentResultListener(this);
    }
    /**
     * Asks the server whether the signed-in user may edit or delete this event and shows or hides
     * the menu button from the boolean body. type is the category value getData passes from the
     * event; only type "0" also sends the event's college, so mDetail must already be loaded. A
     * non-200 code toasts the code and message and leaves the button as it was; a JSON error is
     * only printed.
     */
    private void checkCanOperate(String type){
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // Token and user id are added only when signed in, although getData calls this only in
        // that state.
        if(checkUserState()){
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        params.addQueryStringParameter("type",type);
        if(type.equals("0")){
            params.addQueryStringParameter("collegeId",mDetail.getCollege());
        }
        params.setHeader("Content-Type", "application/json");
        String webApi = "http://api.campus.example:8080/api/social/memorabilia/canOperate";
        http.send(HttpRequest.HttpMethod.GET, webApi, params,new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "memorabilia check can operate***" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        // optBoolean with false as default means a missing or non-boolean body
                        // counts as no permission.
                        canOperate = obj.optBoolean("body",false);
                        Log.i("info","check result="+canOperate);
                        if(canOperate){
                            menuBtn.setVisibility(View.VISIBLE);
                        }else{
                            menuBtn.setVisibility(View.GONE);
                        }
                    }else {
                        showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("获取操作权限失败，请稍后重试");
            }
        });
    }
    /**
     * Toggles a drop-down under the top layout with two entries relabeled as edit and delete, and
     * hides the menu layout's search entry. Edit opens the edit screen with mDetail as an extra;
     * delete asks for confirmation before calling doDelete.
     */
    private void showTitleMenu() {
        final View titleView = findViewById(com.brabeno.app.sxsfdx.R.id.top_layout);
        View titlePopupView = LayoutInflater.from(context).inflate(R.layout.memorabilia_top_menu_layout, null);
        TextView btn_update = (TextView) titlePopupView.findViewById(R.id.add_memorabilia);
        btn_update.setText("编辑");
        btn_update.setVisibility(View.VISIBLE);
        TextView btn_delete = (TextView) titlePopupView.findViewById(R.id.config_memorabilia);
        btn_delete.setText("删除");
        btn_delete.setVisibility(View.VISIBLE);
        titlePopupView.findViewById(R.id.search_memorabilia).setVisibility(View.GONE);

        if (mPopupWindow == null) {
            // Created once with focusable true, so later taps reuse this window.
            mPopupWindow = new PopupWindow(titlePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // PopupWindow needs some background drawable, here one wrapping no bitmap, for
        // setOutsideTouchable to dismiss it on older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // A tap while the menu is open closes it instead of showing it again.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(titleView);
        }

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                startActivity(new Intent(context,MemorabiliaEditActivity.class).putExtra("memo",mDetail));
                // Closing this screen means the user returns to the list, not to this detail view,
                // after editing.
                finish();
            }
        });
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                CustomDialog(context, "提示", "是否执行删除？",0);
                // Listeners go on the inherited ok and cancel buttons after CustomDialog returns,
                // and are set again on each delete tap.
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doDelete(Id);
                        dialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }
    /**
     * Loads the event by Id behind a progress indicator, with GET responses cached for 500 ms,
     * parses body into mDetail, renders it and, when signed in, checks edit permission. Every path
     * that ends the request stops the progress indicator, and both success and failure stop the
     * pull-to-refresh spinner.
     */
    private void getData(){
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params= HttpTools.getRequestParams();
        params.addQueryStringParameter("id",Id);
        http.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080/api/social/memorabilia/getById", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info","get memorabilia Detail"+responseInfo.result);
                // Stopped before parsing, so the spinner also stops when the response turns out to
                // be malformed.
                swipeRefreshLayout.setRefreshing(false);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info","code"+String.valueOf(obj.optInt("code")));
                    if(obj.optInt("code")==200) {
                        // getJSONObject throws when body is missing, which lands in the catch that
                        // stops the progress indicator.
                        JSONObject body = obj.getJSONObject("body");
                        mDetail = JSONBuilder.getBuilder().jsonToObject(body.toString(), Memorabilia.class);
                        showDetailInfo(mDetail);
                        if (checkUserState()) {
                            // The category value also decides whether the college id is sent with
                            // the check.
                            checkCanOperate(mDetail.getIsCollegeEvent());
                        }
                        stopProcess();
                    }else{
                        stopProcess();
                        showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                    }
                } catch (JSONException e) {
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
     * Renders mDetail. The category label comes from the intent's "tag" extra, default 1: with 1
     * it is read from the event's category string, otherwise tags 2, 3 and 4 fix the label, and
     * only 4 also shows the college line. Nonzero comment and like counts then start
     * getCommentList and getLikedUsers.
     */
    private void showDetailInfo(Memorabilia mDetail){
        int tag = getIntent().getIntExtra("tag",1);
        if(tag == 1) {
            String eventCategory = mDetail.getIsCollegeEvent();
            // Checks use contains in the order "1", "2", "0", so the first match wins: "0" gives
            // the campus label, while "10" would give the history label.
            if (eventCategory.contains("1")) {
                tvCategory.setText("历史大事件");
            } else if (eventCategory.contains("2")) {
                tvCategory.setText("行业大事件");
            } else if (eventCategory.contains("0")) {
                tvCategory.setText("校园大事件");
            }
        }else{
            if(tag == 2){
                tvCategory.setText("历史大事件");
            }else if(tag == 3){
                tvCategory.setText("行业大事件");
            }else if(tag == 4){
                tvCategory.setText("校园大事件");
                tvCollege.setVisibility(View.VISIBLE);
            }
        }

        tvTitle.setText(mDetail.getTitle());
        tvDate.setText(mDetail.getDate());
        tvContent.setText(mDetail.getContent());
        tvContent.setAutoLinkMask(Linkify.ALL);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Joins range and type with two spaces, putting an empty string in place of an empty part:
        // range "A" with an empty type gives "A  ", and an empty range with type "B" gives "  B".
        final String text = ((TextUtils.isEmpty(mDetail.geteRange())?(""):(mDetail.geteRange()+""))+"  "+(TextUtils.isEmpty(mDetail.geteType())?(""):(mDetail.geteType())));
        tvType.setText(text);
        tvCollege.setText(mDetail.getCollegeName());
        images=mDetail.getImage();
        // Emptied first so a refresh does not add a second copy of every image.
        piclayout.removeAllViews();
        if(images!=null&&images.length>0) {
            int num = images.length;
            for (int i= 0;i<num;i++) {
                ImageDetail imgd = images[i].getSmall();
                LinearLayout insideLayout = new LinearLayout(context);
                insideLayout.setOrientation(LinearLayout.VERTICAL);
                insideLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                insideLayout.setPadding(dp2px(10), 15, dp2px(10), 15);
                insideLayout.setGravity(Gravity.CENTER_VERTICAL);
                final ImageView imageview = new ImageView(context);
                // Width and height arrive as strings and are parsed to size the image before it
                // loads.
                int wid = Integer.parseInt(imgd.getWidth());
                int hei = Integer.parseInt(imgd.getHeight());
                // The height keeps the image's aspect ratio over the width left after 10 dp
                // padding on each side; if dm.widthPixels is 1080 and dp2px(10) returns 30, a
                // 400x300 image gets (1080 - 60) * 300 / 400 = 765 px, multiplying before dividing
                // so integer division loses less.
                imageview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((dm.widthPixels - dp2px(10) * 2) * hei / wid)));
                imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.getInstance().displayImage(imgd.getUrl(), imageview, App.getImageLoaderDisplayOpition());
                // The view id doubles as the image's index, which the click listener sends as the
                // starting position for the viewer.
                imageview.setId(i);
                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, DynamicListImageActivity.class);
                        intent.putExtra("ImageConstants", 2);
                        intent.putExtra("positionInner", imageview.getId());
                        // Arrays.asList returns a serializable list, so the cast holds; the field
                        // is read at click time, so it uses the most recently loaded images.
                        intent.putExtra("images", (Serializable) Arrays.asList(images));
                        startActivity(intent);
                    }
                });
                insideLayout.addView(imageview);
                piclayout.addView(insideLayout);
            }

        }
        // At zero the placeholder word is shown and no comment request is made.
        if(mDetail.getCommentCount()!=0){
            pinglunTv.setText(String.valueOf(mDetail.getCommentCount()));
            getCommentList();
        }else{
            pinglunTv.setText("评论");
        }
        // At zero shareTv keeps the text it already had.
        if(mDetail.getShareCount()!=0){
            shareTv.setText(String.valueOf(mDetail.getShareCount()));
        }
        //点赞状态判断
        if(mDetail.getIsLiked()==1){
            isLike = true;
        }else{
            isLike = false;
        }
        setLikeIcon(dianzanTv, isLike);
        //点赞数目判断
        if(mDetail.getLikeCount()!=0){
            dianzanTv.setText(String.valueOf(mDetail.getLikeCount()));
            // Liker avatars are fetched only when the count is nonzero.
            getLikedUsers();
        }else{
            dianzanTv.setText("点赞");
        }
    }
    /**
     * Replaces the avatar row with one 37 dp round avatar per liker, in server order, each tagged
     * with the user's id; tapping one opens that user's profile, or the login screen when signed
     * out. Users with no small portrait get a fixed drawable resource URI instead.
     */
    private void getLikedUsers(){
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("postId",Id);
        params.setHeader("Content-Type", "application/json");
        http.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080/api/social/memorabilia/getLikedUsers", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("Info","memorabilia get liked user***"+responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info","code"+String.valueOf(obj.optInt("code")));
                    if(obj.optInt("code")==200) {
                        // Cleared only on a 200 response, so a failed request keeps the previous
                        // avatars.
                        zanPersonListView.removeAllViews();
                        JSONArray body = obj.getJSONArray("body");
                        likedusers = JSONBuilder.getBuilder().jsonToObjects(body.toString(), User.class);
                        if(likedusers!=null&&likedusers.size()>0) {
                            for (int i = 0; i < likedusers.size(); i++) {
                                CircleImageView circleImageView = new CircleImageView(context);
                                // Final copy per iteration so each click listener opens its own
                                // user.
                                final String userid = likedusers.get(i).getId();
                                circleImageView.setTag(userid);
                                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(dp2px(37),dp2px(37));
                                params.gravity=Gravity.CENTER_VERTICAL;
                                // Margins are raw pixels, while the size goes through dp2px.
                                params.setMargins(0, 10, 10, 10);
                                circleImageView.setLayoutParams(params);
                                if(!TextUtils.isEmpty(likedusers.get(i).getSmallPortrait())) {
                                    ImageLoader.getInstance().displayImage(likedusers.get(i).getSmallPortrait(), circleImageView, App.getPortraitImageLoaderDisplayOpition());
                                }else{
                                    ImageLoader.getInstance().displayImage("drawable://2130838301",circleImageView);
                                }
                                // Adding at index i keeps the server's order.
                                zanPersonListView.addView(circleImageView, i);
                                circleImageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if(!checkUserState()) {
                                            startActivity(new Intent(context,LoginActivity.class));
                                        }else{
                                            Intent intent = new Intent(context,UserInfoActivity.class);
                                            intent.putExtra("userId",userid);
                                            context.startActivity(intent);
                                        }
                                    }
                                });
                            }
                        }
                    }else {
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
    /**
     * islike true sends POST to the create endpoint, false sends DELETE to the delete endpoint; a
     * 200 updates the count text, isLike, the avatar row and the icon locally, without reloading.
     * Token and user id are always sent, so onClick calls this only when signed in.
     */
    private void doLike(final boolean islike){
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("postId", Id);
        params.setHeader("Content-Type", "application/json");
        HttpRequest.HttpMethod method;
        String webApi;
        if(islike){
            method = HttpRequest.HttpMethod.POST;
            webApi = "http://api.campus.example:8080/api/social/memorabilia/like/create";
        }else{
            method = HttpRequest.HttpMethod.DELETE;
            webApi = "http://api.campus.example:8080/api/social/memorabilia/like/delete";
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
                Log.d("Info", "memorabilia do like***"+islike + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        if (!islike) {
                            // Unlike subtracts one from the number currently shown, for example
                            // "4" becomes "3".
                            dianzanTv.setText(String.valueOf(Integer.parseInt(dianzanTv.getText().toString()) - 1));
                            isLike = false;
                            // Stops at the first avatar tagged with the current user's id, so only
                            // one is removed.
                            for (int i = 0; i < zanPersonListView.getChildCount(); i++) {
                                CircleImageView civ = (CircleImageView) zanPersonListView.getChildAt(i);
                                String id = civ.getTag().toString();
                                if (id.equals(AppConstants.TOKENINFO.getUserId())) {
                                    zanPersonListView.removeView(civ);
                                    break;
                                }
                            }
                        } else {
                            // With a loaded count of zero the text holds the placeholder word, not
                            // a number, so the new value is 0 + 1 = "1"; otherwise the shown
                            // number is parsed, for example "3" becomes "4".
                            if (mDetail.getLikeCount() == 0) {
                                dianzanTv.setText(String.valueOf(mDetail.getLikeCount() + 1));
                            } else {
                                dianzanTv.setText(String.valueOf(Integer.parseInt(dianzanTv.getText().toString()) + 1));
                            }
                            isLike = true;
                            CircleImageView circleImageView = new CircleImageView(context);
                            final String userid = AppConstants.TOKENINFO.getUserId();
                            circleImageView.setTag(userid);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp2px(37), dp2px(37));
                            params.gravity = Gravity.CENTER_VERTICAL;
                            params.setMargins(0, 10, 10, 10);
                            circleImageView.setLayoutParams(params);

                            ImageLoader.getInstance().displayImage(AppConstants.USERINFO.getSmallPortrait(), circleImageView, App.getPortraitImageLoaderDisplayOpition());
                            // The current user's avatar is appended at the end of the row, after
                            // the avatars already loaded.
                            zanPersonListView.addView(circleImageView);
                            circleImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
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
                        // Runs after either branch so the icon matches the new isLike.
                        setLikeIcon(dianzanTv, isLike);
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
     * Sets the liked or unliked drawable as the left compound drawable of the given text view;
     * setCompoundDrawables uses the drawables' bounds, so each is first bounded to its minimum
     * size. Used for the event's like text and for each comment row's like count.
     */
    private void setLikeIcon(final TextView dianzan_tv,boolean isliked) {
        Drawable zan=getResources().getDrawable(R.drawable.zan_select);
        zan.setBounds(0,0,zan.getMinimumWidth(),zan.getMinimumHeight());
        Drawable unzan=getResources().getDrawable(R.drawable.zan_selector);
        unzan.setBounds(0,0,unzan.getMinimumWidth(),unzan.getMinimumHeight());
        if(isliked) {
            dianzan_tv.setCompoundDrawables(zan, null, null, null);
        }else{
            dianzan_tv.setCompoundDrawables(unzan,null,null,null);
        }
    }

    /**
     * Shared handler for the annotated views; the binder forwards their clicks here and the view
     * id picks the action.
     */
    @OnClick({R.id.dianzan_layout,R.id.pinglun_layout,R.id.share_layout,R.id.btn_more,R.id.menu_btn})
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.menu_btn:
                showTitleMenu();
                break;
            case R.id.dianzan_layout:
                // Liking needs sign-in; signed-out users are sent to the login screen instead.
                if(checkUserState()) {
                    if (!isLike) {
                        doLike(true);
                    } else {
                        doLike(false);
                    }
                }else{
                    startActivity(new Intent(context,LoginActivity.class));
                }
                break;
            case R.id.share_layout:
                shareContent(new ShareContentBean());
                break;
            case R.id.btn_more:
                // Only reachable while the More button is visible, that is while comments remain
                // to load.
                getMoreCommentList();
                break;
            default:
                break;

        }
    }
    /**
     * Signed-out users go to login; otherwise the share sheet opens, and only a successful share
     * records it through doShare, while error and cancel just show a toast.
     */
    private void shareContent(final ShareContentBean content){
        if(!checkUserState()){
            startActivity(new Intent(this,LoginActivity.class));
        }else {
            QShare share = new QShare(this);
            share.showShare(content, new QShareListener() {
                @Override
                public void onShareSucess() {
                    ToastUtil.showS(context, "分享成功");
                    doShare();
                }
                @Override
                public void onShareError() {
                    ToastUtil.showS(context, "分享失败");
                }

                @Override
                public void onShareCancle() {
                    ToastUtil.showS(context, "分享取消");
                }
            });
        }
    }
    /**
     * Records a share with source "1" and adds one to shareTv on a 200 response: when mDetail's
     * count was zero shareTv does not hold that count, so the value comes from 0 + 1, otherwise
     * the shown number is parsed, for example "5" becomes "6".
     */
    private void doShare(){
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("postId", Id);
        params.addQueryStringParameter("source","1");
        params.setHeader("Content-Type", "application/json");
        String webApi = "http://api.campus.example:8080/api/social/memorabilia/share/create";
        http.send(HttpRequest.HttpMethod.POST, webApi, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("info", "memorabilia do share***" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        Log.i("info","act share success!");
                        if(mDetail.getShareCount() == 0){
                            shareTv.setText(String.valueOf(mDetail.getShareCount()+1));
                        }else{
                            shareTv.setText(String.valueOf(Integer.parseInt(shareTv.getText().toString())+1));
                        }
                    }else {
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
        // Media picked for a comment goes to the comment box; a null or empty selection is only
        // logged.
        if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            final List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if(mMediaSelectedList!=null&&mMediaSelectedList.size()>0){
                commentView.setMediaItems(mMediaSelectedList,context);
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }
        // Every result also goes to super and to QShare.onResult, so share flows started from this
        // screen receive their results.
        super.onActivityResult(requestCode, resultCode, data);
        QShare.onResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onSuccess() {
        ToastUtil.showL(context,"评论成功");
        int commentcount=mDetail.getCommentCount();
        commentcount++;
        pinglunTv.setText(""+commentcount);
        getCommentList();
        MemorabiliaListActivity.isRefresh=true;
    }
    /**
     * 获取评论列表
     */
    private void getCommentList() {
        // Fetches the first page by sending an empty lastId and replaces commentlist with it.
        // Identity parameters are added only when signed in, so comments can be read while signed
        // out.
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        if(checkUserState()){
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        }
        params.addQueryStringParameter("postId", Id);
        params.addQueryStringParameter("lastId","");
        params.setHeader("Content-Type", "application/json");
        http.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080/api/social/memorabilia/comment/get", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("Info", "memorabilia get comment list***" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        JSONArray body = obj.getJSONArray("body");
                        List<MemorabiliaComment> list = JSONBuilder.getBuilder().jsonToObjects(body.toString(), MemorabiliaComment.class);
                        // Cleared before adding, so an empty page empties the list on the next
                        // redraw.
                        commentlist.clear();
                        if (list != null && list.size() > 0) {
                            commentlist.addAll(list);
                            //评论未全部加载时，展示更多按钮
                            if (commentlist.size() != 0 && commentlist.size() < mDetail.getCommentCount()) {
                                btnMore.setVisibility(View.VISIBLE);
                            } else {
                                btnMore.setVisibility(View.GONE);
                            }
                        }
                        //通知数据更新UI
                        adapter.notifyDataSetChanged();
                    } else {
                        showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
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
     * 获取更多评论列表
     */
    private void getMoreCommentList() {
        // Pages from the id of the last loaded comment; with nothing loaded it only shows the
        // no-more-data toast. New items are appended through addItemLast and the button is checked
        // again against mDetail's count.
        if (commentlist != null && commentlist.size() > 0) {
            lastId =commentlist.get(commentlist.size() - 1).getId();
        showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            if (checkUserState()) {
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }
            params.addQueryStringParameter("postId", Id);
            params.addQueryStringParameter("lastId", lastId);
            params.setHeader("Content-Type", "application/json");
            http.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080/api/social/memorabilia/comment/get", params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                }
                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("Info", "act get comment list***" + responseInfo.result);
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                        if (obj.optInt("code") == 200) {
                            JSONArray body = obj.getJSONArray("body");
                            List<MemorabiliaComment> morecommentlist = JSONBuilder.getBuilder().jsonToObjects(body.toString(), MemorabiliaComment.class);
                            stopProcess();
                            // An empty page shows the no-more-data toast and leaves the button as
                            // it was.
                            if (morecommentlist != null && morecommentlist.size() != 0) {
                                adapter.addItemLast(morecommentlist);
                                adapter.notifyDataSetChanged();
                                //评论列表少于总评论数时显示更多按钮，否则隐藏
                                if (commentlist.size() != 0 && commentlist.size() < mDetail.getCommentCount()) {
                                    btnMore.setVisibility(View.VISIBLE);
                                } else {
                                    btnMore.setVisibility(View.GONE);
                                }
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            stopProcess();
                            showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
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
        }else{
            showCustomToast("没有更多数据了");
        }
    }
    /**
     * Deletes the comment in commentId, which the row's delete confirmation sets just before
     * calling. On a 200 it clears commentId, shows the loaded count minus one, or the placeholder
     * word when that reaches zero (a count of 1 becomes the word), and reloads the first page.
     */
    private void doDeleteComment() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("commentId", commentId);
        http.send(HttpRequest.HttpMethod.DELETE, "http://api.campus.example:8080/api/social/memorabilia/comment/delete", params, new RequestCallBack<String>() {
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
                        commentId = "";
                        int commentcount = mDetail.getCommentCount();
                        commentcount--;
                        if (commentcount > 0) {
                            pinglunTv.setText("" + commentcount);
                        } else {
                            pinglunTv.setText("评论");
                        }
                        getCommentList();
                    } else {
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
     * Likes or unlikes the comment in commentId, which the row's like handler sets to that row's
     * id just before calling; position is the row's index in commentlist. On a 200 the comment at
     * position gets its liked flag set and its count changed by one, for example 2 becomes 3 on
     * like, and the list redraws without reloading.
     */
    private void doCommentLike(final boolean islike, final int position) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // Cache window here is 100 ms.
        http.configCurrentHttpCacheExpiry(100);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("commentId", commentId);
        params.setHeader("Content-Type", "application/json");
        HttpRequest.HttpMethod method;
        String webApi;
        if(islike){
            method = HttpRequest.HttpMethod.POST;
            webApi = "http://api.campus.example:8080/api/social/memorabilia/comment/like/create";
        }else{
            method = HttpRequest.HttpMethod.DELETE;
            webApi = "http://api.campus.example:8080/api/social/memorabilia/comment/like/delete";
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
                Log.d("Info", "memorabilia comment do like***"+islike +responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        MemorabiliaComment ac=commentlist.get(position);
                        int likecount = ac.getLikeCount();
                        if(islike) {
                            likecount++;
                            ac.setIsLiked(1);
                            commentlist.set(position,ac);
                        }else{
                            likecount--;
                            ac.setIsLiked(0);
                        }
                        ac.setLikeCount(likecount);
                        commentlist.set(position,ac);
                        adapter.notifyDataSetChanged();

                    }else {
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
     * Deletes the event by id with the user's token; on a 200 it shows a toast, sets
     * MemorabiliaListActivity.isRefresh and closes this screen. A failure keeps the screen open.
     */
    private void doDelete(String id) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        http.send(HttpRequest.HttpMethod.DELETE, "http://api.campus.example:8080/api/social/memorabilia/delete", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "memorabilia do delete***" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        MemorabiliaListActivity.isRefresh=true;
                        finish();
                    } else {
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
     * Assigned in initViews; null before that.
     */
    private MCommentsAdapter adapter;


    /**
     * Draws rows straight from commentlist and keeps no data of its own, so every change to
     * commentlist needs notifyDataSetChanged. Each row binds avatar, names with the reply target,
     * college, floor, like count and icon, time, text and image grid, and wires the like, row-tap
     * and image-tap handlers.
     */
    class MCommentsAdapter extends BaseAdapter{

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
            // Uses the position as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows but looks up every child view on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, null);
            }
            CircleImageView pingLunProfile = (CircleImageView) convertView.findViewById(R.id.pinglun_profile_image);
            TextView pingLunNickName=(TextView)convertView.findViewById(R.id.pinglun_nickname);
            TextView floor_tv=(TextView)convertView.findViewById(R.id.floor_tv);
            TextView pingLunZanNum = (TextView) convertView.findViewById(R.id.pinglun_zan_num);
            TextView comeFromText = (TextView) convertView.findViewById(R.id.come_from_text);
            TextView pingLunTime = (TextView) convertView.findViewById(R.id.pinglun_time);
            TextView pingLunContent = (TextView) convertView.findViewById(R.id.pinglun_content);
            WarpGridView gridView = (WarpGridView) convertView.findViewById(R.id.img_grid);

            final MemorabiliaComment ac =commentlist.get(position);
            final User user =commentlist.get(position).getUser();
            final User replyUser = commentlist.get(position).getReplyUser();
            boolean isLike;
            if(commentlist.get(position).getIsLiked()==1){
                isLike=true;
            }else{
                isLike=false;
            }
            setLikeIcon(pingLunZanNum, isLike);
            // A null portrait falls back to a fixed drawable resource URI.
            if(ac.getSmallPortrait()!=null) {
                ImageLoader.getInstance().displayImage(ac.getSmallPortrait(), pingLunProfile, App.getPortraitImageLoaderDisplayOpition());
            }else{
                ImageLoader.getInstance().displayImage("drawable://2130838301",pingLunProfile);
            }
            if(user!=null){
                if(replyUser!=null){
                    String nickName = commentlist.get(position).getNickName();
                    String replyNickName = replyUser.getNickName();
                    // Both names are HTML-escaped before being placed in markup, so a nickname
                    // "a<b" becomes "a&lt;b" and shows as typed; the reply word between them is
                    // bold gray.
                    String replayNames = (nickName == null ? "" : TextUtils.htmlEncode(nickName)) + "<font color='#999999'><b> 回复 </b></font>" + (replyNickName == null ? "" : TextUtils.htmlEncode(replyNickName));
                    pingLunNickName.setText(Html.fromHtml(replayNames));
                }else{
                    pingLunNickName.setText(commentlist.get(position).getNickName());
                }
                // The from-college line appears only when the commenter has a college id that the
                // college lookup maps to a non-empty name; the text shown is the comment's own
                // college name, or empty when that is null.
                if(user.getCollegeId()!=null&&!SelectCollegeActivity.getCollegeNameById(context,user.getCollegeId()).equals("")){
                    String s = commentlist.get(position).getCollegeName()==null?"":commentlist.get(position).getCollegeName();
                    comeFromText.setText("来自【" + s + "】");
                }else{
                    comeFromText.setText("");
                }
            }
            int floor = ac.getFloor();
            floor_tv.setText(floor+"楼");
            pingLunZanNum.setText(commentlist.get(position).getLikeCount()+"");
            pingLunTime.setText(TimeUtils.getBeforeTimeFromNow(commentlist.get(position).getCreateTime()));
            pingLunContent.setText(commentlist.get(position).getText());
            // The liked state is captured when the row is bound; after a like the list redraws, so
            // the next tap sees the new state.
            final boolean liked=isLike;
            pingLunZanNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(checkUserState()){
                        // Set first because doCommentLike reads commentId instead of taking it as
                        // an argument.
                        commentId=commentlist.get(position).getId();
                        if(!liked){
                            doCommentLike(true, position);
                        }else{
                            doCommentLike(false,position);
                        }
                    }else{
                        startActivity(new Intent(context,LoginActivity.class));
                    }
                }
            });
            // Row taps are wired only when signed in at bind time.
            if(checkUserState()){
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final MemorabiliaComment item =commentlist.get(position);
                        // The user's own comment offers delete; any other comment offers reply. In
                        // both sheets the listener's position parameter is the chosen entry's
                        // index, hiding the row's position, and 0 is the only entry.
                        if(item.getUserId().equals(AppConstants.USERINFO.getId())){
                            new AlertView("请选择操作", null, "取消", new String[]{"删除"}, null, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    switch(position){
                                        case 0:
                                            CustomDialog(context, "提示", "是否删除这条评论？",0);
                                            okButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.cancel();
                                                    // commentId is taken from the captured item right
                                                    // before doDeleteComment reads it.
                                                    commentId=item.getId();
                                                    doDeleteComment();
                                                }
                                            });
                                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.cancel();
                                                }
                                            });

                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }).show();
                        } else {
                            new AlertView("请选择操作", null, "取消", new String[]{"回复"}, null, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    switch(position){
                                        case 0:
                                            // Points the comment box at the author as reply
                                            // target, clears its text and sets the hint to that
                                            // author's nickname, so the next post is a reply.
                                            replyUserId = item.getUser().getId();
                                            commentView.setReplyUserId(replyUserId);
                                            commentView.getmEtText().setText("");
                                            commentView.getmEtText().setHint("回复 "+item.getUser().getNickName()+":");
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }).show();
                        }
                    }
                });
            }
            // The grid shows only for a non-null, non-empty image list; otherwise it is hidden, so
            // a recycled row does not show another comment's images.
            final List<ImageContainer> imageContainers=commentlist.get(position).getImage();
            if(imageContainers!=null){
                if(imageContainers.size()>0){
                    gridView.setVisibility(View.VISIBLE);
                    gridView.setAdapter(new GridAdapter(context,imageContainers));
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String url = imageContainers.get(position).getLarge().getUrl();
                            Intent intent;
                            // Large-image URLs ending in "gif" open the GIF viewer, any other
                            // opens the photo viewer, with the URL passed as a Uri under "photo";
                            // the position here is the grid cell, hiding the row's position.
                            if(url.endsWith("gif")) {
                                 intent = new Intent(context, GifPhotoActivity.class);
                            }else{
                                 intent = new Intent(context, PhotoActivity.class);
                            }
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
        /**
         * Appends to the shared commentlist only; the caller has to call notifyDataSetChanged
         * afterwards.
         */
        public void addItemLast(List<MemorabiliaComment> datas) {
            commentlist.addAll(datas);
        }
    }
}
