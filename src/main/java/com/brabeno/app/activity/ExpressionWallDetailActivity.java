/*
 * Shows one confession-wall post, fetched by id, with a paged list of its comments, and lets the
 * user like it, comment, reply, share, report, delete it or block its sender. onCreate reads the
 * post id and the role flags from the launching Intent, loads the post synchronously through
 * getExpressionWallById, binds it with refreshUI and then requests the first comment page with
 * getCommentsById(""). Comments build up in the shared comments list that CommentAdapter renders.
 * Reaching the bottom of the scroll view pages more in through onLoadMore, while onRefresh, a
 * successful new comment and a deleted comment clear the list and reload from the first page. A
 * post like reloads the post from the server and rebinds it, whereas a comment like changes the
 * cached comment in place. Post deletions, post likes and new comments send the same update
 * broadcast; blocking a sender sends a different one.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.ExpressionWall;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.LoveWallComment;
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
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.BottomScrollView;
import com.brabeno.app.view.CommentView;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.activities.GifPhotoActivity;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;
import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 *@ClassName ExpressionWallDetailActivity
 *@Description 表白墙详情界面
 */
public class ExpressionWallDetailActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener ,CommentResultListener{
    /**
     * Set to this activity in onCreate, then used as the context for toasts, the adapter and the
     * layout inflater.
     */
    private Context mContext;
    private TextView leftName,receiverName,rightName,commentCountText,likeCount;
    private TextView sendName,time,content,isNotify;
    private ImageView zanButton,commentBtn,moreBtn,noCommentView;
    private NoScrollListView listView;
    private CircleImageView photo;
    /**
     * The post currently on screen. refreshUI reads every field from it, so it must be non-null
     * before refreshUI runs. After each like or unlike it is replaced by a fresh copy from the
     * server.
     */
    private ExpressionWall expressionWall;
    /**
     * The "more" menu. A new one is built on every tap of the more button, and any previous one is
     * dismissed first.
     */
    private PopupWindow mPopupWindow;
    /**
     * The one backing list shared by the adapter, paging and the like and delete handlers. Pages
     * are appended in server order, and the id of the last item is the cursor for the next page.
     */
    private List<LoveWallComment> comments=new ArrayList<>();
    private CommentAdapter adapter;
    private CommentView commentView;
    private BottomScrollView scrollView;

    /**
     * Comes from the "isMine" extra. When true the sender name and photo are hidden, the notify
     * label can show, and the menu offers delete instead of report and block.
     */
    private boolean isMine=false;
    /**
     * Comes from the "isDeleteValidate" extra. It lets the user delete posts and comments they did
     * not write.
     */
    private  boolean isDeleteValidate=false;
    /**
     * Comes from the "admin" extra and is only tested for emptiness. A missing extra gives null,
     * which TextUtils.isEmpty treats as empty. Any non-empty value switches the menu to its delete
     * branch.
     */
    private String fromAdmin="";
    /**
     * Paging cursor, meaning the id of the last loaded comment. When the list is empty, onLoadMore
     * leaves it at its previous value, which starts as "".
     */
    private String lastId = "";
    /**
     * Id of the comment being liked or deleted. doCommentLike and doDeleteComment read this field
     * rather than take a parameter, so it must be set just before each call. A successful delete
     * resets it to "".
     */
    private String commentId = "";
    // 正在加载更多时为true
    private boolean isLoadMore = false;
    /**
     * Load-more throttle. The value 5 means idle, and paging is allowed only then. mHandler counts
     * down once a second: a trigger at 0 s gives 4 at 1 s, 3 at 2 s, 2 at 3 s, 1 at 4 s, and 0 at
     * 5 s, which restores 5. So a second load-more is refused for about five seconds.
     */
    private int SECONDS=5;//刷新响应时间
    /**
     * Post id from the Intent. It is also sent as loveWallId on every comment query.
     */
    private String id;
   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.expression_wall_detail_layout);
       mContext=this;
       // The extras are read before the views are built because refreshUI and the menu branch on
       // these flags.
       isMine=getIntent().getBooleanExtra("isMine",false);
       isDeleteValidate=getIntent().getBooleanExtra("isDeleteValidate",false);
       id = getIntent().getStringExtra("id");
       fromAdmin=getIntent().getStringExtra("admin");
       // A null or empty id shows an error toast and closes the screen.
       if (id == null || "".equals(id)){
           ToastUtil.showL(mContext,"参数传递错误");
           finish();
       }
       initTitle();
       initViews();
       // This blocks the current thread on a synchronous request until the server answers. A null
       // result, meaning an error, a non-200 code or an empty body, is reported as a post that no
       // longer exists.
       expressionWall=getExpressionWallById(id);
       if (expressionWall==null){
           ToastUtil.showS(mContext,"该表白已不存在");
           finish();
       }else {
           // The comment composer gets a template comment that holds only the post id, the create
           // endpoint and module code 10, the same code used for sharing and reporting. Its
           // results come back through onSuccess.
           LoveWallComment  wallComment=new LoveWallComment();
           wallComment.setLoveWallId(id);
           commentView.setRequestObject(wallComment);
           commentView.setConfigUrl("http://social.example:8080/api/social/lovewalls/comment/create");
           commentView.setModuleCode(10);
           commentView.setCommentResultListener(this);
           refreshUI();
           // An empty cursor asks for the first page, because getCommentsById only adds lastId
           // when it is non-empty.
           getCommentsById("");
       }
   }

    /**
     * Shows the back button and a fixed white title. The right button gets the activity itself as
     * its click listener but is then hidden.
     */
    private void initTitle(){
        ImageButton leftButton = (ImageButton)
                findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("表白墙");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(22);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only closes this screen. No result is returned to the caller.
                finish();
            }
        });
        ImageButton rightButton = (ImageButton) findViewById(R.id.right_button);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.GONE);
    }
    /**
     * Finds the views, attaches CommentAdapter over the shared comments list, and installs the
     * bottom-scroll listener that drives paging.
     */
    private void initViews(){
        leftName=(TextView)findViewById(R.id.biaobai_name_left);
        receiverName=(TextView)findViewById(R.id.biaobai_name);
        rightName=(TextView)findViewById(R.id.biaobai_name_right);

        commentCountText=(TextView)findViewById(R.id.biaobai_comment_count);
        commentBtn =(ImageView)findViewById(R.id.biaobai_comment_btn);
        likeCount =(TextView)findViewById(R.id.biaobai_zan_count);
        zanButton=(ImageView)findViewById(R.id.biaobai_zan_btn);

        moreBtn=(ImageView)findViewById(R.id.more_btn);

        content=(TextView)findViewById(R.id.biaobai_content);

        photo=(CircleImageView)findViewById(R.id.biao_bai_person_photo);
        sendName=(TextView)findViewById(R.id.biaobai_person_name);

        time=(TextView)findViewById(R.id.biaobai_time);
        isNotify=(TextView)findViewById(R.id.isnotify);

        listView=(NoScrollListView)findViewById(R.id.expression_wall_comment_list);
        adapter=new CommentAdapter(mContext);
        listView.setAdapter(adapter);

        commentView=(CommentView)findViewById(R.id.commentview);

        noCommentView=(ImageView)findViewById(R.id.no_comment);

        scrollView=(BottomScrollView)findViewById(R.id.scrollview);
        scrollView.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                // 判定上次时间间隔是否在刷新的范围内
                Log.i("isBottom",isBottom+"");
                // Paging starts only when no load is running and the view is at the bottom. If
                // SECONDS is still counting down, a "too fast" toast is shown instead.
                if (!isLoadMore && isBottom) {
                    if (SECONDS ==5) {
                        onLoadMore();
                        // The first countdown message starts the five-second throttle window
                        // described at SECONDS.
                        mHandler.sendEmptyMessageDelayed(100, 1000);
                    } else {
                        showCustomToast("刷新太快了，稍后再试");
                    }

                }
            }

        });
    }

    /**
     * Binds every visible field from expressionWall. It runs once after the first load and again
     * after each like or unlike, so each run replaces the click listeners set by the run before.
     */
    private void refreshUI(){
        commentCountText.setText(expressionWall.getCommentCount()+"");
        //留言
        commentCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the comment count opens the keyboard on the composer instead of going to
                // another screen.
                commentView.showKeyboard();
            }
        });
        // An isLiked of 0 shows the empty icon and 1 shows the filled icon. Any other value leaves
        // the current icon as it is.
        if (expressionWall.getIsLiked()==0){
            zanButton.setImageDrawable(getResources().getDrawable(R.drawable.zan_unselect));
        }
       else if (expressionWall.getIsLiked()==1){
            zanButton.setImageDrawable(getResources().getDrawable(R.drawable.zan_select));
        }
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A menu that is still open is closed before a new one is built, so two menus are
                // never stacked.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                showDeleteAndReportButton(expressionWall,moreBtn);
            }
        });
        // For the poster's own post, the sender avatar and name are hidden. The "notified" label
        // is set only when isNotify is 1; otherwise it keeps its layout visibility.
        if (isMine){
            leftName.setVisibility(View.VISIBLE);
            rightName.setVisibility(View.GONE);
            photo.setVisibility(View.GONE);
            sendName.setVisibility(View.GONE);
            if (expressionWall.getIsNotify()==1){
                isNotify.setVisibility(View.VISIBLE);
                isNotify.setText("已通知对方");
            }
        }else {
            rightName.setVisibility(View.GONE);
            sendName.setVisibility(View.VISIBLE);
            leftName.setVisibility(View.VISIBLE);
            isNotify.setVisibility(View.GONE);
            // An anonymous post shows the fixed anonymous name and a built-in drawable. Tapping it
            // opens the sender's profile only after the login check and the report-operate
            // permission check both pass.
            if (expressionWall.getIsAnon()==1){
                sendName.setText("匿名");
                photo.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("drawable://2130838301", photo);
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!checkUserState()) {
                            // 调转登陆界面
                            startActivity(new Intent(context, LoginActivity.class));
                        } else {
                            if (judgePermission(ResourceId.COMMON_REPORT_OPERATE)) {
                                Intent intent=new Intent(context, UserInfoActivity.class);
                                intent.putExtra("userId",expressionWall.getSentUserId());
                                context.startActivity(intent);
                            }
                        }
                    }
                });
            }else if (expressionWall.getIsAnon()==0){
                sendName.setText(expressionWall.getNickName());
                photo.setVisibility(View.VISIBLE);
                // The avatar image is requested only when the sender's small portrait is non-null.
                // Tapping it opens the sender's profile after the login check alone.
                String profileUrl =expressionWall.getSentUser().getSmallPortrait();
                if (profileUrl != null) {
                    ImageLoader.getInstance().displayImage(
                            expressionWall.getSmallPortrait(), photo,
                            App.getPortraitImageLoaderDisplayOpition());
                }
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!checkUserState()) {
                            // 调转登陆界面
                            startActivity(new Intent(context, LoginActivity.class));
                        } else {

                                Intent intent=new Intent(context, UserInfoActivity.class);
                                intent.putExtra("userId",expressionWall.getSentUserId());
                                context.startActivity(intent);

                        }
                    }
                });
            }
        }
        receiverName.setText(expressionWall.getReceivedName());
        likeCount.setText(expressionWall.getLikeCount()+"");
        content.setText(expressionWall.getText());
        String timeValue=expressionWall.getCreateTime();
        // The raw createTime string is shown as a relative "time ago" text.
        time.setText(TimeUtils.getBeforeTimeFromNow(timeValue));
        zanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLike(expressionWall.getId());
            }
        });
        // An allowComment of 0 hides the composer and the list and shows the "comments closed"
        // image. Any other value shows both.
        if (expressionWall.getAllowComment()==0){
            noCommentView.setVisibility(View.VISIBLE);
            commentView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }else {
            noCommentView.setVisibility(View.GONE);
            commentView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Sends an HTTP DELETE for the post with the token and user id. Caching is turned off with an
     * expiry of 0. Both the owner's delete and the privileged delete in the menu use this method.
     */
    private void adminDelete(String expressionId){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils http=HttpTools.getHttpUtils();
        LogForYJP.log(params);
        http.configCurrentHttpCacheExpiry(0);
        LogForYJP.i(TAG, "adminDelete: http://social.example:8080/api/social/lovewalls/admin/"+expressionId);
        http.send(HttpRequest.HttpMethod.DELETE, "http://social.example:8080/api/social/lovewalls/admin/"+expressionId, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "onSuccess: "+responseInfo.result);
                String result = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    // On code 200 the screen broadcasts the wall update action and closes. Any
                    // other code shows the code and message, and a parse error is only printed.
                    if (code == 200) {
                        showCustomToast("删除成功");
                        Intent intent = new Intent();
                        intent.setAction("com.ydt.app.update.expressionwall");
                        sendBroadcast(intent);
                        finish();
                    } else {
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogForYJP.i(TAG, "onFailure: "+e+" "+s);
                ToastUtil.showS(mContext,"删除失败，请重试");
            }
        });
    }

    /**
     * 弹出菜单
     * @param expressionWall
     * @param asDroDown
     */
    private void showDeleteAndReportButton(final ExpressionWall expressionWall, View asDroDown) {
        // 一个自定义的布局，作为显示的内容
        View titlePopupView = LayoutInflater.from(mContext).inflate(
                R.layout.expression_wall_item_more_menu_layout, null);
        // The menu layout holds share, delete, report and block entries, each with its own
        // divider. The branches below decide which pairs stay visible.
        TextView shareButton=(TextView)titlePopupView.findViewById(R.id.share_button);
        TextView delButton = (TextView) titlePopupView.findViewById(R.id.delete_button);
        TextView reportButton = (TextView) titlePopupView.findViewById(R.id.report_button);
        final TextView add_black_button = (TextView) titlePopupView.findViewById(R.id.add_black_button);
        View dividerView = (View) titlePopupView.findViewById(R.id.divider_share_line);
        View dividerView2 = (View) titlePopupView.findViewById(R.id.divider_line);
        View dividerView3 = (View) titlePopupView.findViewById(R.id.divider_report_line);

        // When the post is the user's own, by flag or because the sender id equals the current
        // user id, the report and block entries and their dividers are hidden.
        if (isMine||expressionWall.getSentUserId().equals(AppConstants.USERINFO.getId())){
            dividerView2.setVisibility(View.GONE);
            dividerView3.setVisibility(View.GONE);
            add_black_button.setVisibility(View.GONE);
            reportButton.setVisibility(View.GONE);

        }

        // The popup is created focusable and touchable outside. Together with the empty background
        // set next, that lets a tap outside dismiss it.
        mPopupWindow = new PopupWindow(titlePopupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // 设置一个透明的背景，不然无法实现点击弹框外，弹框consume点击事件
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap)null));
        // 设置好参数之后再show
        if (mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }else {
            mPopupWindow.showAsDropDown(asDroDown, -100, 0);
        }
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing requires a login. It sends module 10, the post id and the receiver name
                // as the share content, and results are reported as toasts. The menu is closed on
                // either path.
                if (!checkUserState()) {
                    // 调转登陆界面
                    startActivity(new Intent(ExpressionWallDetailActivity.this, LoginActivity.class));
                } else {
                    new QShare(ExpressionWallDetailActivity.this).showShare(new ShareContentBean(10,
                            expressionWall.getId(),expressionWall.getReceivedName()), new QShareListener() {
                        @Override
                        public void onShareSucess() {
                            ToastUtil.showS(ExpressionWallDetailActivity.this, "分享成功");
                        }

                        @Override
                        public void onShareError() {
                            ToastUtil.showS(ExpressionWallDetailActivity.this, "分享失败");

                        }

                        @Override
                        public void onShareCancle() {
                            ToastUtil.showS(ExpressionWallDetailActivity.this, "分享取消");

                        }
                    });
                }
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        // A post that is not the user's own, opened without the admin extra, offers report. Delete
        // appears there only with isDeleteValidate. The else branch, for admin entry or the user's
        // own post, always offers delete.
        if (TextUtils.isEmpty(fromAdmin)&&!isMine&&!expressionWall.getSentUserId().equals(AppConstants.USERINFO.getId())) {//不是管理者进入，而且不属于自己的表白
            delButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            reportButton.setVisibility(View.VISIBLE);
            dividerView2.setVisibility(View.VISIBLE);
            reportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Report closes the menu, then either sends the user to login or opens the
                    // complaint screen with report type 2, the post id and module 10.
                    mPopupWindow.dismiss();
                    if (!checkUserState()) {
                        // 调转登陆界面
                        mPopupWindow.dismiss();
                        ToastUtil.showL(mContext, "请先登录");
                        startActivity(new Intent(ExpressionWallDetailActivity.this, LoginActivity.class));
                    } else if (checkUserState()) {
                        Intent intent = new Intent(context, ComplainActivity.class);
                        intent.putExtra("reporttype",2);
                        intent.putExtra("reportid",expressionWall.getId());
                        intent.putExtra("module",10);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });

            // With isDeleteValidate a non-owner can delete too. After the confirm dialog this goes
            // through the same adminDelete call.
            if (isDeleteValidate){
                delButton.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                delButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog(context, "提示", "是否执行删除？",0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The menu and the dialog are both closed before the delete
                                // request starts, so neither stays up while it runs.
                                mPopupWindow.dismiss();
                                dialog.dismiss();
                                adminDelete(expressionWall.getId());
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPopupWindow.dismiss();
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }else {
                delButton.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            }
        } else {
            reportButton.setVisibility(View.GONE);
            dividerView2.setVisibility(View.GONE);
            delButton.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            delButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete requires a login first. It then asks for confirmation before calling
                    // adminDelete.
                    if (!checkUserState()) {
                        // 调转登陆界面
                        mPopupWindow.dismiss();
                        ToastUtil.showL(mContext, "请先登录");
                        startActivity(new Intent(ExpressionWallDetailActivity.this, LoginActivity.class));
                    }else {
                        CustomDialog(context, "提示", "是否执行删除？",0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPopupWindow.dismiss();
                                dialog.dismiss();
                                adminDelete(expressionWall.getId());
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPopupWindow.dismiss();
                                dialog.dismiss();
                            }
                        });

                    }
                }
            });
        }
        // The block entry is visible unless the own-post check above hid it. After a confirmation
        // that explains the effect, it calls addToBlackList with the sender's id.
        add_black_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkUserState()) {
                    // 调转登陆界面
                    mPopupWindow.dismiss();
                    ToastUtil.showL(mContext, "请先登录");
                    startActivity(new Intent(ExpressionWallDetailActivity.this, LoginActivity.class));
                }else {
                    CustomDialog(context, "请确认", "拉黑Ta后，Ta的表白将对你不可见，并不再接收Ta对你发出的任何表白通知",0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mPopupWindow.dismiss();
                            dialog.dismiss();
                            addToBlackList(expressionWall.getSentUserId());
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mPopupWindow.dismiss();
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches one post with a synchronous GET on the calling thread, with caching off so each call
     * reaches the server. onCreate, clickLike and both like callbacks use it.
     */
    private ExpressionWall getExpressionWallById(String expressionId){
       ExpressionWall expressionWall=null;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils   http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(0);
        try {
            ResponseStream responseStream = http.sendSync(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/lovewalls/"+expressionId, params);
            if (responseStream != null) {
                String result = responseStream.readString();
                JSONObject obj = new JSONObject(result);
                int code = obj.getInt("code");
                // The body is parsed as a list, and only its first element is used. The result
                // stays null for a null stream, a non-200 code, a missing or empty body, or any
                // exception, which is printed.
                if (code == 200) {
                    if (obj.has("body")){
                        JSONBuilder builder=JSONBuilder.getBuilder();
                        List<ExpressionWall> expressionWalls=builder.jsonToObjects(obj.getString("body"),ExpressionWall.class);
                        if(expressionWalls!=null&&expressionWalls.size()>0){
                            expressionWall=expressionWalls.get(0);
                        }else {
                            expressionWall=null;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return expressionWall;
    }

    /**
     * Reloads the post from the server to choose between like and unlike, instead of trusting the
     * cached expressionWall. An isLiked of 0 likes and 1 unlikes. Any exception, including one
     * from a null result, is only printed, and then no request is sent.
     */
    private void clickLike(String expressionId){
        try {
            ExpressionWall wall=getExpressionWallById(expressionId);
            if (wall.getIsLiked()==0){
                addLike(expressionId);
            }else if (wall.getIsLiked()==1){
                cancelLike(expressionId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *点赞
     */
    private void addLike(final String expressionId) {
        // A like needs a non-empty current user id. Without one the user gets a login toast and
        // the login screen.
        if (AppConstants.USERINFO.getId() != null && !"".equals(AppConstants.USERINFO.getId())) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                    .getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO
                    .getId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.configCurrentHttpCacheExpiry(0);
            http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/social/lovewalls/"+expressionId+"/like", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    try {
                        JSONObject obj = new JSONObject(result);
                        int code = obj.getInt("code");
                        if (code == 200) {
                            // After a successful like the post is fetched again and the whole
                            // header is rebound, so the count and icon come from the server rather
                            // than a local increment. A non-200 code changes nothing on screen.
                            expressionWall=getExpressionWallById(expressionId);
                            refreshUI();
                            Intent intent=new Intent();
                            intent.setAction("com.ydt.app.update.expressionwall");
                            sendBroadcast(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showS(mContext,"点赞失败，请重试");
                }
            });
        }else {
            ToastUtil.showL(mContext, "请先登录");
            startActivity(new Intent(ExpressionWallDetailActivity.this, LoginActivity.class));
        }
    }
    /**
     * 取消点赞
     */
    private void cancelLike(final String expressionId) {
        // Mirrors addLike with a DELETE to the cancel endpoint. On success it refetches, rebinds
        // and broadcasts in the same way.
        if (AppConstants.USERINFO.getId() != null && !"".equals(AppConstants.USERINFO.getId())) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                    .getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO
                    .getId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.configCurrentHttpCacheExpiry(0);
            http.send(HttpRequest.HttpMethod.DELETE, "http://social.example:8080/api/social/lovewalls/"+expressionId+"/cancleLike", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    try {
                        JSONObject obj = new JSONObject(result);
                        int code = obj.getInt("code");
                        if (code == 200) {
                            expressionWall=getExpressionWallById(expressionId);
                            refreshUI();
                            Intent intent=new Intent();
                            intent.setAction("com.ydt.app.update.expressionwall");
                            sendBroadcast(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showS(mContext,"点赞失败，请重试");
                }
            });
        }else {
            ToastUtil.showL(mContext, "请先登录");
            startActivity(new Intent(ExpressionWallDetailActivity.this, LoginActivity.class));
        }
    }
    /**
     * Created as a field with the no-argument Handler constructor, so it uses the looper of the
     * thread that constructs the activity. Message 100 is one tick of the load-more throttle.
     */
    private Handler mHandler= new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // Each tick lowers SECONDS by one and schedules the next tick a second later.
                    // Reaching 0 stops the chain and restores the idle value 5.
                    SECONDS--;
                    if (SECONDS == 0) {
                        // 倒计时结束，重置时间间隔
                        SECONDS = 5;
                    } else {
                        // 每隔1秒继续倒计时
                        mHandler.sendEmptyMessageDelayed(100, 1000);
                    }
                    break;
            }
        }
    };
    /**
     * Requests one page of comments for this post. A null token or user id is sent as an empty
     * string, so the request is still made when nobody is logged in.
     */
    private void getCommentsById(String lastId){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId() == null ? "" : AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId() == null ? "" : AppConstants.USERINFO.getId());
        params.addQueryStringParameter("loveWallId", id);
        // Without a cursor the server is asked for the first page. With one, it is asked for the
        // comments after that id.
        if (lastId!=null&&!"".equals(lastId)) {
            params.addQueryStringParameter("lastId", lastId);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(0);
        showProcess();
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/lovewalls/comment/getByLoveWallId", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The progress indicator and the isLoadMore flag are both cleared on success and
                // on failure. Otherwise the bottom-scroll listener would never page again.
                stopProcess();
                // 停止加载更多
                isLoadMore= false;
                String result = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if (code == 200) {
                        if (object.has("body")) {
                            JSONBuilder builder = JSONBuilder.getBuilder();
                            List<LoveWallComment> loveWallComments= builder.jsonToObjects(object.getString("body"), LoveWallComment.class);
                            if (loveWallComments!=null&&loveWallComments.size()>0){
                                    // Pages are appended without any duplicate check, so every
                                    // reload from the first page clears the list before it asks.
                                    comments.addAll(loveWallComments);
                            }
                        }else {
                            ToastUtil.showS(mContext,"拉取评论失败:no value for body");
                        }
                        // On code 200 showComments runs even when the body was missing, after the
                        // toast.
                        showComments();
                    } else {
                        ToastUtil.showS(mContext,"拉取评论失败:"+code+"=="+object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(mContext,"拉取评论失败:"+e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // 停止加载更多
                isLoadMore=false;
                ToastUtil.showS(mContext,"拉取评论失败："+s);
            }
        });
    }
    /**
     * Makes the list visible and refreshes the adapter only when there are comments. An empty list
     * leaves the current visibility unchanged.
     */
    private void showComments(){
        if (comments.size()>0){
            listView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }

    }
    @Override
    public void onRefresh() {
        // The adapter is notified right after clearing, so it does not keep positions from the old
        // list while the first page loads.
        comments.clear();
        adapter.notifyDataSetChanged();
        getCommentsById("");
    }
    @Override
    public void onLoadMore() {
        // The cursor is the id of the last cached comment. For example, with comments whose ids
        // are a, b and c, the next request sends lastId=c.
        if (comments.size()>0){
            lastId = comments.get(comments.size() - 1).getId();
        }
        // Set before the request so repeated bottom events are ignored until the callback clears
        // it.
        isLoadMore=true;
        getCommentsById(lastId);
    }

    @Override
    public void onSuccess() {
        ToastUtil.showL(mContext,"评论成功");
        onRefresh();
        Intent intent=new Intent();
        intent.setAction("com.ydt.app.update.expressionwall");
        sendBroadcast(intent);
    }

    /**
     * Holds one row's views so that a recycled row does not need its view lookups again.
     */
    class ViewCommentHolder {
        TextView info_tv_name; // 用户名
        TextView item_comment_Content;
        TextView from_time;
        TextView from_place;

        TextView tv_zan_num;

        CircleImageView portrait;
        WarpGridView gridView;
    }

    /**
     * Reads the outer comments list directly, so the activity must call notifyDataSetChanged after
     * every change to that list. getItemId returns the position.
     */
    public class CommentAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        private Context context;
        CommentAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            this.context=context;
        }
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
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewCommentHolder holderComment;
            // A new row is inflated only when none is being recycled. A recycled row brings its
            // holder back from the view tag.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.circle_dynamic_comment_item, parent,false);
                holderComment = new ViewCommentHolder();
                assert convertView != null;
                holderComment.portrait = (CircleImageView) convertView
                        .findViewById(R.id.comment_portrait);
                holderComment.item_comment_Content = (TextView) convertView
                        .findViewById(R.id.item_comment_Content);

                holderComment.info_tv_name = (TextView) convertView
                        .findViewById(R.id.info_tv_name);
                holderComment.from_time = (TextView) convertView.findViewById(R.id.from_time);
                holderComment.from_place=(TextView) convertView.findViewById(R.id.from_place);

                holderComment.tv_zan_num = (TextView) convertView
                        .findViewById(R.id.pinglun_zan_num);
                holderComment.gridView=(WarpGridView)convertView.findViewById(R.id.img_grid);
                convertView.setTag(holderComment);

            } else {
                holderComment = (ViewCommentHolder) convertView.getTag();
            }
            //在这里设置视图数据
            final LoveWallComment comment = comments.get(position);
            final User user=comment.getUser();
            User replyUser=comment.getReplyUser();
            // Avatar, name, college line and the avatar click are set only when the comment has a
            // user.
            if (user!=null) {
                if (user.getSmallPortrait() != null) {
                    ImageLoader.getInstance().displayImage(
                            user.getSmallPortrait(), holderComment.portrait,
                            App.getPortraitImageLoaderDisplayOpition());
                }else{
                    // A comment user without a small portrait shows the built-in drawable.
                    ImageLoader.getInstance().displayImage("drawable://2130838301", holderComment.portrait);
                }
                if (replyUser!=null) {
                    // Both nicknames are HTML-escaped before the grey bold "回复" markup is added,
                    // so the names show literally. For example, "A<b" becomes "A&lt;b".
                    // String.valueOf turns a null nickname into "null".
                    String replayNames = TextUtils.htmlEncode(String.valueOf(comment.getNickName())) + "<font color='#999999'><b> 回复 </b></font>" + TextUtils.htmlEncode(String.valueOf(replyUser.getNickName()));
                    holderComment.info_tv_name.setText(Html.fromHtml(replayNames));
                }else {
                    holderComment.info_tv_name.setText(comment.getNickName());
                }

                // The college line shows only when the user has a college id that
                // SelectCollegeActivity resolves to a non-empty name. The text uses the comment's
                // own collegeName, which is empty when null.
                if(user.getCollegeId() != null && !SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()).equals("")) {
                    String s = comment.getCollegeName() == null ? "" :  comment.getCollegeName();
                    holderComment.from_place.setText("来自【" + s + "】");
                }else {
                    holderComment.from_place.setText("");
                }

                holderComment.portrait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!checkUserState()) {
                            // 调转登陆界面
                            startActivity(new Intent(context, LoginActivity.class));
                        } else {
                                Intent intent=new Intent(context, UserInfoActivity.class);
                                intent.putExtra("userId",user.getId());
                                context.startActivity(intent);
                        }
                    }
                });
            }
            // Only an isLiked of 1 counts as liked. The captured value is what this row's click
            // uses until the adapter binds the row again.
            boolean isLike;
            if (comment.getIsLiked()==1){
                isLike=true;
            }else{
                isLike=false;
            }
            setLikeIcon(holderComment.tv_zan_num, isLike);
            holderComment.tv_zan_num.setText(""+comment.getLikeCount());
            final boolean liked = isLike;
            holderComment.tv_zan_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkUserState()) {
                         // commentId is set before doCommentLike because the request reads that
                         // field. The row position is passed so the callback can update the same
                         // cached comment.
                         commentId = comment.getId();
                        if (!liked) {// 点赞
                            doCommentLike(true, position);
                        } else {//取消点赞
                            doCommentLike(false, position);
                        }
                    } else {
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });

            // The row action menu is attached only when the user is logged in at bind time.
            if (checkUserState()) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 自己的评论只能删除
                        if (comment.getUserId().equals(AppConstants.USERINFO.getId())) {
                            new AlertView("请选择操作", null, "取消", new String[]{"删除"}, null, context,
                                    AlertView.Style.ActionSheet, new com.bigkoo.alertview.OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    switch (position) {
                                        case 0: // 删除
                                            CustomDialog(context, "提示", "是否删除这条评论？",0);
                                            okButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.cancel();
                                                    commentId = comment.getId();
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
                                    }
                                }
                            }).show();
                        } else {
                            if (isDeleteValidate){
                                //可以删除
                                new AlertView("请选择操作", null, "取消", new String[]{"回复","删除"}, null, context,
                                        AlertView.Style.ActionSheet, new com.bigkoo.alertview.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        switch (position) {
                                            case 0: // 回复
                                                // Reply points the composer at the comment author,
                                                // clears the text and sets a "回复 name:" hint. The
                                                // next post then becomes a reply.
                                                String replyUserId = comment.getUser().getId();
                                                commentView.setReplyUserId(replyUserId);
                                                commentView.getmEtText().setText("");
                                                commentView.getmEtText().setHint("回复 " + comment.getUser().getNickName() + ":");
                                                break;
                                            case 1: //删除
                                                CustomDialog(context, "提示", "是否删除这条评论？",0);
                                                okButton.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        dialog.cancel();
                                                        commentId = comment.getId();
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
                                        }
                                    }
                                }).show();

                            }else {
                                new AlertView("请选择操作", null, "取消", new String[]{"回复"}, null, context,
                                        AlertView.Style.ActionSheet, new com.bigkoo.alertview.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        switch (position) {
                                            case 0: // 回复
                                                String replyUserId = comment.getUser().getId();
                                                commentView.setReplyUserId(replyUserId);
                                                commentView.getmEtText().setText("");
                                                commentView.getmEtText().setHint("回复 " + comment.getUser().getNickName() + ":");
                                                break;
                                        }
                                    }
                                }).show();
                            }

                        }
                    }
                });
            }
            holderComment.item_comment_Content.setText(comment.getText());
            holderComment.from_time.setText(TimeUtils.getBeforeTimeFromNow(comment.getCreateTime()));
            // The image grid shows only when the comment has at least one image. It gets a new
            // GridAdapter on every bind.
            final List<ImageContainer> imageContainers=comment.getImage();
            if (imageContainers != null) {
                if (imageContainers.size() > 0) {
                    holderComment.gridView.setVisibility(View.VISIBLE);
                    holderComment.gridView.setAdapter(new GridAdapter(ExpressionWallDetailActivity.this, imageContainers));
                    holderComment.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // A tapped image opens its large version. A URL ending in "gif" goes
                            // to the GIF viewer and anything else to the photo viewer, passed as
                            // the "photo" Uri extra. An image without a large version shows an
                            // error toast.
                            if (imageContainers.get(position).getLarge() != null) {
                                String url=imageContainers.get(position).getLarge().getUrl();
                                Intent intent;
                                if (url.endsWith("gif")){
                                    intent = new Intent(ExpressionWallDetailActivity.this, GifPhotoActivity.class);
                                }else {
                                    intent = new Intent(ExpressionWallDetailActivity.this, PhotoActivity.class);
                                }
                                intent.putExtra("photo", Uri.parse(url));
                                startActivity(intent);
                            } else {
                                ToastUtil.showL(ExpressionWallDetailActivity.this, "图片资源错误");
                            }
                        }
                    });
                }else {
                    holderComment.gridView.setVisibility(View.GONE);
                }
            } else {
                holderComment.gridView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    // 点赞图标设置
    private void setLikeIcon(TextView dianzan_tv, boolean isliked) {
        // setCompoundDrawables uses each drawable's own bounds, so the bounds are set to the
        // minimum size first; otherwise the icon would not be sized. Liked uses zan_select and not
        // liked uses zan_selector.
        Drawable zan = getResources().getDrawable(R.drawable.zan_select);
        zan.setBounds(0, 0, zan.getMinimumWidth(), zan.getMinimumHeight());
        Drawable unzan = getResources().getDrawable(R.drawable.zan_selector);
        unzan.setBounds(0, 0, unzan.getMinimumWidth(), unzan.getMinimumHeight());
        if (isliked) {
            dianzan_tv.setCompoundDrawables(zan, null, null, null);
        } else {
            dianzan_tv.setCompoundDrawables(unzan, null, null, null);
        }
    }

    /**
     * Sends a POST to like or a DELETE to unlike the comment in commentId. Here the user id comes
     * from the token info and not from the user info.
     */
    private void doCommentLike(final boolean islike, final int position) {
        showProcess();

        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(100);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("commentId", commentId);
        params.setHeader("Content-Type", "application/json");
        HttpRequest.HttpMethod method;
        String webApi;
        if(islike){
            method = HttpRequest.HttpMethod.POST;
            webApi = "http://social.example:8080/api/social/lovewalls/comment/like";
        }  else {
            method = HttpRequest.HttpMethod.DELETE;
            webApi = "http://social.example:8080/api/social/lovewalls/comment/cancleLike";
        }
        http.send(method, webApi, params, new RequestCallBack<String>() {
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
                Log.d("Info", "dynamic comment do like***" + islike + responseInfo.result);

                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));

                    // On code 200 the cached comment is changed locally, with no refetch. For
                    // example, a count of 3 becomes 4 with isLiked 1 after a like, or 2 with
                    // isLiked 0 after an unlike.
                    if (obj.optInt("code") == 200) {
                        LoveWallComment ct = comments.get(position);
                        int likecount = ct.getLikeCount();
                        if (islike) {
                            likecount += 1;
                            ct.setIsLiked(1);
                            comments.set(position, ct);
                        } else {
                            likecount -= 1;
                            ct.setIsLiked(0);
                        }
                        ct.setLikeCount(likecount);
                        comments.set(position,ct);
                        // Notifying rebinds the rows, so each row captures its new liked state for
                        // the next tap.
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
     * 删除评论
     */
    private void doDeleteComment() {

        // Deletes the comment whose id is in commentId, so callers must set that field first.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("commentId",
                commentId);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, "http://social.example:8080/api/social/lovewalls/comment/delete", params,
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
                        String result = responseInfo.result;
                        Log.d("result", result);
                        try {
                            JSONObject obj = new JSONObject(result);
                            if (obj.optInt("code") == 200) {
                                // 从头重新拉取评论，先清空旧列表
                                comments.clear();
                                adapter.notifyDataSetChanged();
                                getCommentsById("");
                                showCustomToast("删除成功");
                                commentId = "";
                            } else {
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // A network failure does nothing here, so no toast appears and the list stays
                    // as it was.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
    }


    /**
     * 拉黑表白发送者
     * @param sendUserId
     */
    private void addToBlackList(String sendUserId){
        // Adds the post sender to the current user's wall blacklist by sending their id as
        // blackUserId.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("blackUserId",
                sendUserId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/social/lovewalls/blacklist/add", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        LogUtils.d("result");
                        try {
                            JSONObject obj = new JSONObject(result);
                            if (obj.optInt("code") == 200) {
                                // Success is shown in a dialog. Its confirm button broadcasts the
                                // block action and closes this screen.
                                SimpleDialog(context, "成功", "已将Ta拉入你的表白墙黑名单！（可前往“表白墙”-“黑名单”里查看。）", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent();
                                        intent.setAction("love_wall_add_black");
                                        sendBroadcast(intent);
                                        finish();
                                    }
                                });
                            } else {
                                showCustomToast("拉黑失败："+ obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("拉黑失败："+ e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showCustomToast("拉黑失败："+ msg);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 with RESULT_OK carries picked media, which go to the comment composer.
        // A null or empty selection is only logged.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
                if (mMediaSelectedList != null && mMediaSelectedList.size() > 0) {
                    commentView.setMediaItems(mMediaSelectedList, mContext);
                } else {
                    Log.e("MediaChooseResult", "Error to get media, NULL");
                }
            }
        }
        // Every result also goes to the superclass and to QShare.onResult, whatever the request
        // code.
        super.onActivityResult(requestCode, resultCode, data);
        QShare.onResult(this,requestCode, resultCode, data);
    }
}
