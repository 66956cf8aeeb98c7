/*
 * Shows a pull-to-refresh list of campus tour spots and lets the user like, step on, comment on,
 * share, report, edit or delete them. The list holds either every spot near a coordinate passed in
 * the launching intent or a single spot fetched by id. xUtils HTTP callbacks fill campusTours
 * along with three parallel flag lists (isLikes, isSteps, commentsIsLike), and the row handlers
 * read those lists to decide whether a tap adds or cancels a vote. The inner adapter binds each
 * tour to a row and wires its buttons to the request methods; on success these update the row's
 * views directly and then refetch the tour by id. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, refetches a tour when an update action arrives, and activity results
 * are passed on to the share helper.
 */
package com.brabeno.app.activity.collegemap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.ComplainActivity;
import com.brabeno.app.activity.ComplainMgrActivity;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SchoolGuideActivity;
import com.brabeno.app.activity.SchoolSniceCommentsActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.Audio;
import com.brabeno.app.model.CampusTour;
import com.brabeno.app.model.CampusTourComment;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.User;
import com.brabeno.app.share.QShare;
import com.brabeno.app.share.QShareListener;
import com.brabeno.app.share.ShareContentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.PlayerTool;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.ExpandTextView;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.GifPhotoActivity;
import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * 校园导览简介功能
 */
public class CollegeMapIntroduceActivity extends NormalActivity implements
        OnClickListener,XSwipeMenuListView.IXListViewListener {

    /**
     * Activity context used for toasts, inflation and college-name lookups. It is set to this in
     * onCreate, so it is null before that point.
     */
    private Context mContext;
    private XSwipeMenuListView listView;
    /**
     * Tours shown by the adapter, in display order. Location mode appends pages to this list,
     * while single-tour refreshes replace entries in place by id.
     */
    private List<CampusTour> campusTours = new ArrayList<CampusTour>();
    /**
     * Created with the field, so it already exists when initViews attaches it to the list. It
     * reads campusTours directly, so any change to that list must be followed by
     * notifyDataSetChanged or setAdapter before the rows reflect it.
     */
    private SchoolSniceAdapter adapter = new SchoolSniceAdapter();
    /**
     * Parallel to campusTours: the entry at index i is a one-key map from tour i's id to whether
     * the current user liked it. Row handlers read it by row position, so it must be rebuilt
     * whenever campusTours shrinks or is replaced, as the refresh, delete and detail callbacks do.
     * An entry is added only when the server flag is 0 or 1.
     */
    private List<Map<String,Boolean>> isLikes = new ArrayList<Map<String,Boolean>>();
    /**
     * Same layout as isLikes, holding the step state for each tour position, keyed by that tour's
     * id.
     */
    private List<Map<String,Boolean>> isSteps = new ArrayList<Map<String,Boolean>>();
    /**
     * Pixel size of a liker avatar, converted from 50dp in initViews; for example 100 px on a
     * screen with density 2.0.
     */
    int wh = 0;
    /**
     * Right margin between liker avatars, converted from 10dp; for example 20 px at density 2.0.
     */
    int marginRight = 0;
    /**
     * Set just before a location request that pull-to-refresh started, so that request's callback
     * knows to stop the refresh header. The callback clears it on every outcome.
     */
    private boolean isRefresh = false;
    /**
     * Same role as isRefresh, but for the load-more footer started by onLoadMore.
     */
    private boolean isLoadMore = false;
    /**
     * Coordinates from the launching intent. When both are non-zero the screen is in location
     * mode, where the list is loaded and paged by coordinate.
     */
    double longitude;
    double latitude;
    /**
     * Tour id from the intent, or an empty string when the extra is absent. It is used only when
     * the coordinates are not both non-zero.
     */
    private String id;
    /**
     * Mode string from the intent. "shield" switches rows to undo-shield and shielded-delete
     * actions, and "admin" lets this viewer delete any tour. It is empty when the extra is absent.
     */
    private String admin;

    /**
     * Registers the update receiver first, then reads the intent extras. A location with both
     * values non-zero loads nearby tours. Otherwise a non-empty id loads that one tour with
     * isUpdate true, so the flag lists are built and the adapter is reattached. With neither, the
     * list stays empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_snice_introduce_layout);
        mContext = this;
        registerReceiver();
        // Evaluated once per activity; every row's delete button visibility reads this cached
        // value.
        hasDeleteValidate = judgePermission(ResourceId.PUBLISH_CAMPUSTOUR_DELETE);
        initTitle();
        initViews();
        longitude = getIntent().getDoubleExtra("longitude",0.0);
        latitude = getIntent().getDoubleExtra("latitude",0.0);
        // Null extras become empty strings, so later equals checks and the !"".equals(id) test
        // never see null.
        id = getIntent().getStringExtra("id")==null?"":getIntent().getStringExtra("id");
        admin = getIntent().getStringExtra("admin")==null?"":getIntent().getStringExtra("admin");
        // Both values must be non-zero: for example, longitude 116.3 with latitude 0.0 fails this
        // test and falls through to id mode.
        if(longitude != 0.0 && latitude != 0.0){
            getCampusToursByLocation(longitude,latitude,"");
        }else if(!"".equals(id)){
            getSchoolGuideDetailById(id,true);
        }
    }

    /**
     * Sets up the title bar. The left button finishes the activity and the right button opens the
     * add-spot screen; both are routed through onClick on this activity.
     */
    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
        TextView titleText = (TextView) findViewById(R.id.titleTxt);
        ImageButton rightButton = (ImageButton) findViewById(R.id.right_button);
        rightButton.setBackgroundResource(R.drawable.add_school_snice_btn);
        leftButton.setVisibility(View.VISIBLE);
        leftTextView.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(18);
        titleText.setTextColor(0xffffffff);
        titleText.setText("景点介绍");
        rightButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        leftTextView.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }
    private TextView tvShield;
    private void initViews() {
        tvShield = (TextView) findViewById(R.id.tv_shield);
        if(admin!=null&&admin.equals("shield")){
            tvShield.setVisibility(View.VISIBLE);
        }
        // applyDimension converts 50dp to pixels using the display density, and the int cast
        // truncates the result, so 50dp at density 1.5 gives 75 px.
        wh = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,50f,getResources().getDisplayMetrics());
        marginRight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10f,getResources().getDisplayMetrics());
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        // Both pull gestures report back through onRefresh and onLoadMore on this activity, which
        // was registered as the listener just below.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setDividerHeight(5);
        listView.setAdapter(adapter);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_button:
                if(!checkUserState()){
                    startActivity(new Intent(CollegeMapIntroduceActivity.this,LoginActivity.class));
                }else{
                    if(CollegeParamsConfigActivity.checkCollegePermission(2) || this.judgePermission(ResourceId.PUBLISH_CAMPUSTOUR_CREATE_CAMPUS) || AppConstants.USERINFO.getAuthStatus()==3)
                    {
                        // The new spot is prefilled with this screen's coordinates, which are 0.0
                        // in id mode, and with the user's own college id and name.
                        intent = new Intent(CollegeMapIntroduceActivity.this,AddCollegeMapActivity.class);
                        intent.putExtra("name","");
                        intent.putExtra("latitude",latitude);
                        intent.putExtra("longitude",longitude);
                        intent.putExtra("collegeId",AppConstants.USERINFO.getCollegeId());
                        intent.putExtra("collegeName",AppConstants.USERINFO.getCollege().getXxmc());
                        startActivity(intent);
                    }else{
                        showCustomToast("非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
                    }
                }
                break;
        }
    }

    /**
     * Cached result of judgePermission for the tour delete resource, set in onCreate. When true it
     * shows the delete button on every row, whoever posted the tour.
     */
    private boolean hasDeleteValidate;
    /**
     * Binds one CampusTour per row from campusTours. Row views are reused through convertView, but
     * every listener, the liker avatars and the comment list are rebuilt on each bind, so a row
     * never keeps handlers from an earlier position.
     */
    class SchoolSniceAdapter extends BaseAdapter{

        public SchoolSniceAdapter(){
        }

        @Override
        public int getCount() {
            return campusTours.size();
        }

        @Override
        public Object getItem(int position) {
            return campusTours.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are simply positions; no code here depends on stable ids.
            return position;
        }

        /**
         * Builds a row in sections: cover image, type badge, publisher, audio, report, delete,
         * edit, source and time, description, votes, comments and share. Each handler captures
         * campusTour and position as finals, and the vote buttons also carry the position in their
         * tags to index the parallel flag lists.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // The row is inflated with a null root, so layout params declared on the item layout's
            // root element are not applied.
            if (convertView == null){
                convertView = LayoutInflater.from(CollegeMapIntroduceActivity.this).inflate(R.layout.school_snice_introduce_item_layout,null);
            }
            final CampusTour campusTour = campusTours.get(position);

            /**加载封面图片*/
            final List<ImageContainer> imageContainers = new ArrayList<ImageContainer>();
            // The tour's images are copied into a local list for the viewer. Only the first
            // image's small rendition becomes the cover, and an empty URL is passed when there is
            // no image or no small rendition.
            ImageView scniceFirstImage = (ImageView)convertView.findViewById(R.id.school_snice_cover_img);
            String firtsUrl = "";
            if(campusTour.getImage() != null && campusTour.getImage().size() > 0){
                imageContainers.addAll(campusTour.getImage());
                if(imageContainers.get(0).getSmall() != null){
                    firtsUrl = imageContainers.get(0).getSmall().getUrl();
                }
            }
            ImageLoader.getInstance().displayImage(firtsUrl, scniceFirstImage, App.getImageLoaderDisplayOpition());
            ImageView moreSniceImageButton = (ImageView)convertView.findViewById(R.id.school_snice_more_btn);
            // Opens the image viewer on the copied list, passing ImageConstants 2, the row
            // position and the images as extras. Nothing happens when the tour has no images.
            moreSniceImageButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (imageContainers.size() > 0) {
                        Intent intent = new Intent(CollegeMapIntroduceActivity.this.context,
                                DynamicListImageActivity.class);
                        intent.putExtra("ImageConstants", 2);
                        intent.putExtra("positionInner", position);
                        intent.putExtra("images", (Serializable) imageContainers);
                        startActivity(intent);
                    }
                }
            });

            ImageView type_iv = (ImageView)convertView.findViewById(R.id.type_icon);
            TextView type_name_tv = (TextView)convertView.findViewById(R.id.type_name);

            // A server-supplied type icon is used when present. Otherwise a preinstalled default
            // icon path appended to a fixed media base is loaded. The type label likewise falls
            // back to a fixed scenery label.
            String iconUrl = campusTour.getTypeIcon();
            if(!TextUtils.isEmpty(iconUrl)){
                ImageLoader.getInstance().displayImage(iconUrl, type_iv, App.getImageLoaderDisplayOpition());
            }else {
                iconUrl = "http://campus-api.example:8088/media".replace(":8080","");
                iconUrl += "/preinstalled/campusmaptype/01.png";
                ImageLoader.getInstance().displayImage(iconUrl, type_iv, App.getImageLoaderDisplayOpition());
            }
            String typeName = campusTour.getTypeName();
            if(!TextUtils.isEmpty(typeName)){
                type_name_tv.setText(typeName);
            }else {
                type_name_tv.setText("景色");
            }
            /**发布人*/
            CircleImageView scniceCreaterProfile = (CircleImageView)convertView.findViewById(R.id.profile_image);
            TextView publisherName = (TextView)convertView.findViewById(R.id.publisher_text);
            TextView scniceName = (TextView)convertView.findViewById(R.id.school_snice_name);
            if(campusTour.getSmallPortrait() != null){
                ImageLoader.getInstance().displayImage(campusTour.getSmallPortrait(), scniceCreaterProfile, App.getImageLoaderDisplayOpition());
            }else {
                ImageLoader.getInstance().displayImage("drawable://2130838301", scniceCreaterProfile);
            }
            publisherName.setText(campusTour.getNickName());
            scniceName.setText(campusTour.getName());

            /**音频时长*/
            final TextView durationTv = (TextView) convertView.findViewById(R.id.duration_tv);
            // The play button is shown only when the first voice entry exists. A non-negative
            // duration is written as seconds followed by an apostrophe, so 35 gives 35', and the
            // same text is stored as the view's tag.
            ImageButton playAudioButton = (ImageButton)convertView.findViewById(R.id.play_audio_button);
            if (campusTour.getVoice() != null) {
                final Audio[] audio = campusTour.getVoice();
                if (audio.length > 0 && audio[0] != null) {
                    int duration = audio[0].getSeconds();
                    if (duration >= 0) {
                        durationTv.setText(duration + "'");
                        durationTv.setTag(duration + "'");
                    }
                    playAudioButton.setVisibility(View.VISIBLE);
                    playAudioButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Playback goes through the PlayerTool singleton and is matched by
                            // URL. A tap while this clip plays pauses it, and a tap while this
                            // clip is paused resumes it with the progress text bound to this row.
                            // Any other tap starts this clip, first asking for confirmation when
                            // isWifi is false; in that case playback starts only for alert
                            // position 0, the single entry of the buttons array.
                            if (PlayerTool.getInatance().isPlaying() && PlayerTool.getInatance().getAddress().equals(audio[0].getUrl())) {
                                PlayerTool.getInatance().pause();
                            } else if (PlayerTool.getInatance().isPause() && PlayerTool.getInatance().getAddress().equals(audio[0].getUrl())) {
                                PlayerTool.getInatance().setProgressText(durationTv);
                                PlayerTool.getInatance().continuePlay();
                            } else if (!isWifi()) {
                                new AlertView("提示", "当前为移动网络，确认播放？", "取消", new String[]{"确定"}, null, CollegeMapIntroduceActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        switch (position) {
                                            case 0:
                                                PlayerTool.getInatance().setProgressText(durationTv);
                                                PlayerTool.getInatance().Play(audio[0].getUrl());
                                                break;
                                        }
                                    }
                                }).show();
                            } else {
                                PlayerTool.getInatance().setProgressText(durationTv);
                                PlayerTool.getInatance().Play(audio[0].getUrl());
                            }
                        }
                    });
                }else {
                    playAudioButton.setVisibility(View.GONE);
                }
            } else {
                playAudioButton.setVisibility(View.GONE);
            }

            /**举报*/
            final TextView btn_report = (TextView)convertView.findViewById(R.id.btn_report);

            // In shield mode the report button becomes an undo-shield action. After the confirm
            // dialog, ComplainMgrActivity.doCancelShieldContent is called with module 4 and the
            // tour id, and its boolean result picks the toast; success also closes the screen. The
            // okButton listener is set right after CustomDialog is called, for this tour.
            if(admin!=null&&admin.equals("shield")){
                btn_report.setText("撤销屏蔽");
                btn_report.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog(context,"提示","是否撤销屏蔽？",0);
                        okButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                boolean res = ComplainMgrActivity.doCancelShieldContent(4,campusTour.getId(),null);
                                if(res){
                                    showCustomToast("撤销屏蔽成功");
                                    finish();
                                }else{
                                    showCustomToast("撤销屏蔽失败");
                                }
                            }
                        });
                    }
                });
            }else{
                // Outside shield mode, the viewer's own tour hides the report button with
                // INVISIBLE, which keeps its space in the row. Other users' tours get a report
                // action that requires login and opens ComplainActivity with report type 2, the
                // tour id and module 4.
                final User user=campusTour.getUser();
                if(user!=null&&AppConstants.USERINFO.getId().equals(user.getId())) {

                    btn_report.setVisibility(View.INVISIBLE);

                }else {
                    btn_report.setVisibility(View.VISIBLE);
                    btn_report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        if(!checkUserState()){
                            Intent intent = new Intent(context, LoginActivity.class);
                            startActivity(intent);
                            return ;
                        }
                            Intent intent = new Intent(context, ComplainActivity.class);
                            intent.putExtra("reporttype", 2);
                            intent.putExtra("reportid", campusTour.getId());
                            intent.putExtra("module", 4);
                            startActivity(intent);
                        }
                    });
                }
            }

            /**删除*/
            final ImageButton deleteButton = (ImageButton) convertView.findViewById(R.id.delete_button);
            // Delete rules apply only to a logged-in viewer and a tour that has a user. The owner,
            // admin mode or the cached delete permission get a confirmed delete through
            // deleteCampusTourById. Failing those, shield mode gets a confirmed delete of shielded
            // content that closes the screen on success. Everyone else sees no button; for
            // example, a non-owner without permission in shield mode lands in the second branch.
            final User user=campusTour.getUser();
            if(user!=null&&checkUserState()) {
                if (AppConstants.USERINFO.getId().equals(user.getId()) || admin.equals("admin") || hasDeleteValidate) {
                    deleteButton.setVisibility(View.VISIBLE);
                    deleteButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            CustomDialog(context,"提示","是否执行删除？",0);
                            okButton.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        // The request is sent before the dialog closes. The row
                                        // disappears only when the delete callback removes the
                                        // tour and notifies the adapter.
                                        deleteCampusTourById(campusTour.getId());
                                        dialog.dismiss();
                                }
                            });
                            cancelButton.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                } else if(admin!=null&&admin.equals("shield")){
                    deleteButton.setVisibility(View.VISIBLE);
                    deleteButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomDialog(context,"提示","是否删除此帖？",0);
                            okButton.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    boolean res = ComplainMgrActivity.doDeleteShieldContent(4,campusTour.getId(),null);
                                    if(res){
                                        showCustomToast("删除成功");
                                        finish();
                                    }else{
                                        showCustomToast("删除失败");
                                    }

                                }
                            });
                        }
                    });
                }else{
                    deleteButton.setVisibility(View.GONE);
                }

            } else{
                deleteButton.setVisibility(View.GONE);
            }

            /**编辑*/
            final TextView edit_tv = (TextView)convertView.findViewById(R.id.edit_tv);
            // Only the poster gets the edit action, which passes the whole tour object under the
            // guide extra.
            if(user!=null&&checkUserState()) {

                if (AppConstants.USERINFO.getId().equals(user.getId())) {
                    edit_tv.setVisibility(View.VISIBLE);
                    edit_tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, EditCollegeMapActivity.class);
                            intent.putExtra("guide", campusTour);
                            startActivity(intent);
                        }
                    });
                }else {
                    edit_tv.setVisibility(View.GONE);
                }
            }else {
                edit_tv.setVisibility(View.GONE);
            }
            /**创建时间（来自）*/
            TextView comeFormText = (TextView)convertView.findViewById(R.id.come_from_text);
            // The source label is set only when the tour has a college object. The name itself is
            // looked up from the tour's college id through SelectCollegeActivity.
            if(campusTour.getCollege() != null){
                comeFormText.setText("来自【"+ SelectCollegeActivity.getCollegeNameById(mContext,campusTour.getCollegeId()) + "】");
            }
            TextView sniceTime = (TextView)convertView.findViewById(R.id.publish_time);
            if(campusTour.getCreateTime() != null){
                sniceTime.setText(TimeUtils.getBeforeTimeFromNow(campusTour.getCreateTime()));
            }
            /**景点介绍*/
            ExpandTextView sniceContent = (ExpandTextView)convertView.findViewById(R.id.scnice_introduce_text);
            if(campusTour.getDescription() != null){
                sniceContent.setText(campusTour.getDescription());
            }
            /**点赞和踩*/
            final LinearLayout zanPersonLayout = (LinearLayout)convertView.findViewById(R.id.zan_person_list_view);
            final ImageButton zanButton = (ImageButton)convertView.findViewById(R.id.zan_button);
            final TextView zanNum = (TextView)convertView.findViewById(R.id.zan_num_text);
            final ImageButton caiButton = (ImageButton)convertView.findViewById(R.id.cai_button);
            final TextView caiNum = (TextView)convertView.findViewById(R.id.cai_num_text);
            // Both vote buttons carry the row position as their tag. The click handlers parse it
            // back to index isLikes and isSteps, and the request methods use the same string to
            // update those lists when the server replies.
            zanButton.setTag(position);
            caiButton.setTag(position);
            // Flag 0 shows the normal selector and flag 1 the selected icon; the step button below
            // uses the matching pair of drawables.
            if(campusTour.getIsLiked() == 0){
                zanButton.setBackgroundResource(R.drawable.zan_selector);
            }else if(campusTour.getIsLiked() == 1){
                zanButton.setBackgroundResource(R.drawable.zan_select);
            }

            if(campusTour.getIsStepped() == 0){
                caiButton.setBackgroundResource(R.drawable.cai_selector);
            }else if(campusTour.getIsStepped() == 1){
                caiButton.setBackgroundResource(R.drawable.cai_select);
            }
            zanNum.setText(""+campusTour.getLikeCount());
            caiNum.setText(""+campusTour.getStepCount());
            // Liker avatars are rebuilt from scratch on every bind. Each one is wh by wh pixels,
            // with a 10 px top and bottom margin and marginRight on its right, and is tagged with
            // the liker's id so cancelSchoolGuideLike can later find the current user's avatar.
            List<User> zanPersons = campusTour.getLikeUsers();
            zanPersonLayout.removeAllViews();
            if(zanPersons != null && zanPersons.size() > 0){
                for(int i=0;i<zanPersons.size();i++){
                    CircleImageView circleImageView = new CircleImageView(CollegeMapIntroduceActivity.this);
                    circleImageView.setTag(zanPersons.get(i).getId());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wh,wh);
                    params.setMargins(0,10,marginRight,10);
                    circleImageView.setLayoutParams(params);
                    ImageLoader.getInstance().displayImage(zanPersons.get(i).getSmallPortrait(), circleImageView, App.getImageLoaderDisplayOpition());
                    zanPersonLayout.addView(circleImageView,i);
                }
            }
            // The like tap is debounced by UIUtil.isFastDoubleClick, and the button stays disabled
            // until the request returns. If the tour is not liked but is stepped, the step is
            // cancelled first and the like is given from that callback, so the two never hold
            // together. If it is neither liked nor stepped, a plain like is sent. If it is already
            // liked, the like is cancelled with no step afterwards.
            zanButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!UIUtil.isFastDoubleClick()) {
                        zanButton.setEnabled(false);
                        String tag = zanButton.getTag().toString();
                        // The map lookup returns a Boolean that is unboxed here, so the row's flag
                        // entry must exist under this tour id at this position.
                        boolean isLike = isLikes.get(Integer.parseInt(tag)).get(campusTour.getId());
                        boolean isStep = isSteps.get(Integer.parseInt(tag)).get(campusTour.getId());
                        if (!isLike) {
                            if (isStep) {
                                cancelSchoolGuideStep(campusTour, caiButton, caiNum, zanButton, zanNum, zanPersonLayout, true, tag);
                            } else {
                                giveSchoolGuideLike(campusTour, zanButton, zanNum, zanPersonLayout, tag);
                            }
                        } else if (isLike) {
                            cancelSchoolGuideLike(campusTour, caiButton, caiNum, zanButton, zanNum, zanPersonLayout, false, tag);
                        }
                    }
                }
            });

            // The step tap mirrors the like tap. When the tour is liked, the like is cancelled
            // with isAddStep true so that a step follows. When it is neither, a plain step is
            // sent. When it is already stepped, the step is cancelled. For example, a liked tour
            // with 7 likes and 2 steps shows 6 and 3 after both requests succeed.
            caiButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!UIUtil.isFastDoubleClick()) {
                        caiButton.setEnabled(false);
                        String tag = caiButton.getTag().toString();
                        boolean isLike = isLikes.get(Integer.parseInt(tag)).get(campusTour.getId());
                        boolean isStep = isSteps.get(Integer.parseInt(tag)).get(campusTour.getId());
                        if (!isStep) {
                            if (isLike) {
                                cancelSchoolGuideLike(campusTour, caiButton, caiNum, zanButton, zanNum, zanPersonLayout, true, tag);
                            } else {
                                giveSchoolGuideStep(campusTour, caiButton, caiNum, tag);
                            }
                        } else if (isStep) {
                            cancelSchoolGuideStep(campusTour, caiButton, caiNum, zanButton, zanNum, zanPersonLayout, false, tag);
                        }
                    }
                }
            });

            /**评论*/
            ImageButton pinglunButton = (ImageButton)convertView.findViewById(R.id.pinglun_button);
            // Opening the comment screen requires login and passes only the tour id.
            pinglunButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(!checkUserState()){
                        startActivity(new Intent(CollegeMapIntroduceActivity.this.context, LoginActivity.class));
                    }else{
                        Intent intent = new Intent(CollegeMapIntroduceActivity.this,SchoolSniceCommentsActivity.class);
                        intent.putExtra("campusTourId",campusTour.getId());
                        startActivity(intent);
                    }
                }
            });
            TextView pnglunNum = (TextView)convertView.findViewById(R.id.pinglun_num_text);
            pnglunNum.setText(""+campusTour.getCommentCount());
            // The share count is shown on the share label, and tapping the more area shares this
            // tour by id through shareContent.
            LinearLayout moreButton = (LinearLayout)convertView.findViewById(R.id.more_button);
            TextView share_btn = (TextView) convertView.findViewById(R.id.share_btn);
            share_btn.setText(""+campusTour.getShareCount());
            moreButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ShareContentBean shareContentBean = new ShareContentBean();
                    shareContentBean.shareId = campusTour.getId();
                    shareContent(shareContentBean);
                }
            });
            // The expand button and its text are both tagged with the row position. Both taps look
            // the comments up again from campusTours by that position before toggling.
            final ImageButton zhankai_shouqo_PingLun_Button = (ImageButton)convertView.findViewById(R.id.zhankai_shouqi_pinglun_button);
            zhankai_shouqo_PingLun_Button.setTag(position);
            final TextView zhankai_shouqi_pinglun_Text = (TextView)convertView.findViewById(R.id.zhankai_shouqi_pinglun_text);
            zhankai_shouqi_pinglun_Text.setTag(position);
            final LinearLayout pingLunListView = (LinearLayout)convertView.findViewById(R.id.pinglun_listView);
            List<CampusTourComment> campusTourComments = campusTours.get(position).getComments();
            // Resetting the container to GONE and emptying it first ensures the following toggle
            // lands in the expanding branch, even for a reused row that was left in either state.
            pingLunListView.setVisibility(View.GONE);
            pingLunListView.removeAllViews();
            //默认展开评论
            showPingLun(zhankai_shouqo_PingLun_Button, zhankai_shouqi_pinglun_Text, pingLunListView, campusTourComments);

            zhankai_shouqo_PingLun_Button.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String tag = zhankai_shouqo_PingLun_Button.getTag().toString();
                    List<CampusTourComment> campusTourComments = campusTours.get(Integer.parseInt(tag)).getComments();
                    showPingLun(zhankai_shouqo_PingLun_Button, zhankai_shouqi_pinglun_Text, pingLunListView, campusTourComments);
                }
            });
            zhankai_shouqi_pinglun_Text.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String tag = zhankai_shouqo_PingLun_Button.getTag().toString();
                    List<CampusTourComment> campusTourComments = campusTours.get(Integer.parseInt(tag)).getComments();
                    showPingLun(zhankai_shouqo_PingLun_Button, zhankai_shouqi_pinglun_Text, pingLunListView, campusTourComments);
                }
            });
            return convertView;

        }

        /**
         * Toggles one row's comment area based on its current visibility. From GONE it inflates
         * all comments through setPingLunAdapter and switches the icon and label to collapse. From
         * VISIBLE it hides and removes them and switches back to expand. Any other visibility,
         * such as INVISIBLE, does nothing.
         */
        private void showPingLun(ImageButton imageButton,TextView tv,LinearLayout listView,List<CampusTourComment> campusTourComments){
            if(listView.getVisibility() == View.GONE){
                setPingLunAdapter(listView, campusTourComments);
                listView.setVisibility(View.VISIBLE);
                imageButton.setBackgroundResource(R.drawable.shouqi_pinglun);
                tv.setText("收起评论");
            }else if(listView.getVisibility() == View.VISIBLE){
                listView.setVisibility(View.GONE);
                listView.removeAllViews();
                imageButton.setBackgroundResource(R.drawable.zhankai_pinglun);
                tv.setText("展开评论");
            }
        }
    }

    /**
     * Pull-to-refresh clears the tours and all three flag lists and redraws the empty list before
     * reloading. In location mode the first page is fetched again and the header stops in that
     * request's callback. In id mode the header stops at once and the single tour is fetched with
     * isUpdate true; because the list is now empty, that fetch re-adds the tour at position 0.
     */
    @Override
    public void onRefresh() {
        campusTours.clear();
        isLikes.clear();
        isSteps.clear();
        commentsIsLike.clear();
        adapter.notifyDataSetChanged();
        if(longitude != 0.0 && latitude != 0.0){
            isRefresh = true;
            getCampusToursByLocation(longitude,latitude,"");
        }else{
            listView.stopRefresh();
            if(!"".equals(id)){
                getSchoolGuideDetailById(id,true);
            }
        }
    }

    /**
     * Paging works only in location mode; otherwise the footer stops immediately. The id of the
     * last loaded tour is sent as the cursor, so with 20 tours loaded the 20th tour's id is passed
     * and the callback appends the next page. When the list is empty, no request is sent.
     */
    @Override
    public void onLoadMore() {
        if(longitude == 0.0 || latitude == 0.0){
            listView.stopLoadMore();
            return;
        }
        if(campusTours.size() > 0){
            String lastId = campusTours.get(campusTours.size() - 1).getId();
            isLoadMore = true;
            getCampusToursByLocation(longitude,latitude,lastId);
        }
    }

    /**
     * Sharing requires login. QShare shows the share UI. On success a toast appears and
     * upSharePoint reports the share to the server; an error or a cancel only shows a toast.
     */
    private void shareContent(final ShareContentBean shareContentBean){
        if(!checkUserState()){
            startActivity(new Intent(CollegeMapIntroduceActivity.this,LoginActivity.class));
        }else{
            new QShare(this).showShare(shareContentBean, new QShareListener() {
                @Override
                public void onShareSucess() {
                    ToastUtil.showS(CollegeMapIntroduceActivity.this,"分享成功");
                    upSharePoint(shareContentBean.shareId);
                }

                @Override
                public void onShareError() {
                    ToastUtil.showS(CollegeMapIntroduceActivity.this,"分享失败");
                }

                @Override
                public void onShareCancle() {
                    ToastUtil.showS(CollegeMapIntroduceActivity.this,"分享取消");
                }
            });
        }
    }
    /**
     * Posts a share record for a tour with the user id, token and an empty source. On code 200 the
     * tour is refetched with isUpdate false, which replaces it in campusTours without rebuilding
     * the flags or resetting the adapter. Parse errors and network failures are ignored.
     */
    private void upSharePoint(final String id) {
        if (checkUserState()) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("id", id);
            params.addQueryStringParameter("source", "");
            HttpUtils http = HttpTools.getHttpUtils();
            // Setting the default cache expiry to 0 stops this HttpUtils instance from answering
            // from xUtils' response cache, so every request here reaches the server.
            http.configDefaultHttpCacheExpiry(0);
            String uri = "http://campus-api.example:8080/api/social/compustours/" + id + "/share";
            http.send(HttpRequest.HttpMethod.POST, uri, params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.getInt("code") == 200) {
                            getSchoolGuideDetailById(id, false);
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        }
    }
    /**设置评论列表
     * @param listView
     * @param campusTourComments
     */
    private void setPingLunAdapter(LinearLayout listView,List<CampusTourComment> campusTourComments){
        // Inflates one row per comment and appends it to the container in list order. Nothing is
        // reused, which is why showPingLun removes these views when collapsing. Each row binds the
        // avatar, name, like state and count, college, age, text and an image grid.
        for(int i=0;i<campusTourComments.size();i++){
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.school_scnice_pinglun_list_iten_layout,null);
            CircleImageView pingLunProfile = (CircleImageView)convertView.findViewById(R.id.pinglun_profile_image);
            TextView pingLunNickName = (TextView)convertView.findViewById(R.id.pinglun_nickname);
            final ImageButton pingLunZanButton = (ImageButton)convertView.findViewById(R.id.pinglun_zan_button);
            // The like button's tag is the comment id, which the click handler matches against the
            // keys in commentsIsLike.
            pingLunZanButton.setTag(campusTourComments.get(i).getId());
            final TextView pingLunZanNum = (TextView)convertView.findViewById(R.id.pinglun_zan_num);
            TextView comeFromText = (TextView)convertView.findViewById(R.id.come_from_text);
            TextView pingLunTime = (TextView)convertView.findViewById(R.id.pinglun_time);
            TextView pingLunContent = (TextView)convertView.findViewById(R.id.pinglun_content);
            final CampusTourComment comment = campusTourComments.get(i);
            if(comment.getIsLiked() == 0){
                pingLunZanButton.setBackgroundResource(R.drawable.zan_selector);
            }else if(comment.getIsLiked() == 1){
                pingLunZanButton.setBackgroundResource(R.drawable.zan_select);
            }
            // Comment avatars use the portrait display options. A missing portrait falls back to
            // the same fixed drawable URI used for the publisher avatar.
            if(comment.getSmallPortrait() != null){
                ImageLoader.getInstance().displayImage(comment.getSmallPortrait(), pingLunProfile, App.getPortraitImageLoaderDisplayOpition());
            }else{
                ImageLoader.getInstance().displayImage("drawable://2130838301",pingLunProfile);
            }
            // Tapping an avatar opens that commenter's profile by user id, or the login screen for
            // a guest.
            pingLunProfile.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!checkUserState()) {
                        startActivity(new Intent(context, LoginActivity.class));
                    }else
                    {
                        Intent intent = new Intent(CollegeMapIntroduceActivity.this,UserInfoActivity.class);
                        intent.putExtra("userId",comment.getUserId());
                        startActivity(intent);
                    }
                }
            });
            // A reply shows the replied-to user's nickname, then a gray bold reply label, then the
            // commenter's nickname. Both names go through htmlEncode before Html.fromHtml, so a
            // nickname containing < or & is shown as text rather than read as markup.
            // String.valueOf turns a null nickname into the text null.
            if(comment.getReplyUser() != null){
                String replayNames = TextUtils.htmlEncode(String.valueOf(comment.getReplyUser().getNickName())) + "<font color='#999999'><b> 回复 </b></font>" + TextUtils.htmlEncode(String.valueOf(comment.getNickName()));
                pingLunNickName.setText(Html.fromHtml(replayNames));
            }else{
                pingLunNickName.setText(comment.getNickName());
            }
            // Scans commentsIsLike for the one-key map whose key equals this comment's id, then
            // likes or cancels according to its value. The labeled break stops at the first match,
            // and a comment with no entry does nothing.
            pingLunZanButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = pingLunZanButton.getTag().toString();
                    outer:
                    for(int i = 0; i < commentsIsLike.size();i++){
                        Set<Map.Entry<String, Boolean>> sets = commentsIsLike.get(i).entrySet();
                        for(Map.Entry<String,Boolean> set : sets){
                            String commentId = set.getKey().toString();
                            boolean commentIsLike = Boolean.parseBoolean(set.getValue().toString());
                            if(commentId.equals(tag)){
                                if(!commentIsLike){
                                    giveSchoolGuideCommentLike(comment, pingLunZanButton, pingLunZanNum);
                                }else if(commentIsLike){
                                    cancelSchoolGuideCommentLike(comment, pingLunZanButton, pingLunZanNum);
                                }
                                break outer;
                            }
                        }
                    }
                }
            });
            pingLunZanNum.setText(""+comment.getLikeCount());
            comeFromText.setText("来自"+SelectCollegeActivity.getCollegeNameById(mContext,comment.getCollegeId()));
            pingLunTime.setText(TimeUtils.getBeforeTimeFromNow(comment.getCreateTime()));
            pingLunContent.setText(comment.getText());
            // The image grid is shown only for a non-empty image list. Tapping an image opens its
            // large rendition, in GifPhotoActivity when the address ends with gif and in
            // PhotoActivity otherwise, passed as a Uri under the photo extra.
            WarpGridView gridView = (WarpGridView) convertView.findViewById(R.id.img_grid);
            final List<ImageContainer> imageContainers = comment.getImage();
            if(imageContainers != null){
                if(imageContainers.size()>0){
                    gridView.setVisibility(View.VISIBLE);
                    gridView.setAdapter(new GridAdapter(mContext, imageContainers));
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String url = imageContainers.get(position).getLarge().getUrl();
                            Intent intent = null;
                            if (url.endsWith("gif")) {
                                intent = new Intent(mContext, GifPhotoActivity.class);
                            } else {
                                intent = new Intent(mContext, PhotoActivity.class);
                            }
                            intent.putExtra("photo",
                                    Uri.parse(url));
                            startActivity(intent);
                        }
                    });
                }else {
                    gridView.setVisibility(View.GONE);
                }
            }
            listView.addView(convertView);
        }
    }

    /**
     * Fetches a page of tours near the given coordinate. Every outcome stops the progress
     * indicator and whichever pull indicator started the request. On code 200 with a non-empty
     * body, the new tours are appended and the adapter is notified. An empty body, a missing body
     * or another code only shows a toast.
     */
    private void getCampusToursByLocation(double longitude,double latitude,String lastId){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("longitude",""+longitude);
        params.addQueryStringParameter("latitude",""+latitude);
        // An empty lastId leaves out the id parameter, which is how the first page is requested;
        // any other value asks for tours after that one.
        if(!"".equals(lastId)){
            params.addQueryStringParameter("id",lastId);
        }
        LogForYJP.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.configDefaultHttpCacheExpiry(0);
        String uri = "http://campus-api.example:8080/api/social/compustours/findByCoordinate";
        http.send(HttpRequest.HttpMethod.GET, uri, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "http://campus-api.example:8080/api/social/compustours/findByCoordinate");
                LogForYJP.i(TAG, "getCampusToursByLocation-->onSuccess-->" + responseInfo.result);
                stopProcess();
                // Only the indicator whose flag was set is stopped, so a first load from onCreate,
                // which sets neither flag, stops only the progress indicator.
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
                    if (object.getInt("code") == 200) {
                        if (object.has("body")) {
                            List<CampusTour> campusToursTemp = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), CampusTour.class);
                            // Flag entries for the new tours are appended before the tours
                            // themselves, so indexes stay aligned with campusTours. For example,
                            // with 20 tours loaded and 10 returned, isLikes and isSteps each gain
                            // entries 20 to 29. commentsIsLike gains one entry per comment, in
                            // order.
                            if (campusToursTemp.size() > 0) {
                                for (int i = 0; i < campusToursTemp.size(); i++) {
                                    int isLike = campusToursTemp.get(i).getIsLiked();
                                    int isStep = campusToursTemp.get(i).getIsStepped();
                                    List<CampusTourComment> campusTourComments = campusToursTemp.get(i).getComments();
                                    if (isLike == 0) {
                                        Map<String, Boolean> map = new HashMap<String, Boolean>();
                                        map.put(campusToursTemp.get(i).getId(), false);
                                        isLikes.add(map);
                                    } else if (isLike == 1) {
                                        Map<String, Boolean> map = new HashMap<String, Boolean>();
                                        map.put(campusToursTemp.get(i).getId(), true);
                                        isLikes.add(map);
                                    }
                                    if (isStep == 0) {
                                        Map<String, Boolean> map = new HashMap<String, Boolean>();
                                        map.put(campusToursTemp.get(i).getId(), false);
                                        isSteps.add(map);
                                    } else if (isStep == 1) {
                                        Map<String, Boolean> map = new HashMap<String, Boolean>();
                                        map.put(campusToursTemp.get(i).getId(), true);
                                        isSteps.add(map);
                                    }
                                    // The comment list is iterated without a null check. A tour
                                    // whose comments are null would throw here and be handled by
                                    // the catch below, and none of that page's tours would be
                                    // added.
                                    for (int j = 0; j < campusTourComments.size(); j++) {
                                        int commentIsLike = campusTourComments.get(j).getIsLiked();
                                        if (commentIsLike == 0) {
                                            Map<String, Boolean> map = new HashMap<String, Boolean>();
                                            map.put(campusTourComments.get(j).getId(), false);
                                            commentsIsLike.add(map);
                                        } else if (commentIsLike == 1) {
                                            Map<String, Boolean> map = new HashMap<String, Boolean>();
                                            map.put(campusTourComments.get(j).getId(), true);
                                            commentsIsLike.add(map);
                                        }
                                    }

                                }
                                campusTours.addAll(campusToursTemp);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showS(mContext, "没有数据哦，亲");
                            }
                        } else {
                            ToastUtil.showS(mContext, "没有数据哦，亲");
                        }
                    } else {
                        ToastUtil.showS(mContext, "没有数据哦，亲");
                    }
                } catch (Exception e) {
                    // A parse or mapping error in the success body takes the same cleanup path as
                    // a network failure and shows the exception message in a toast.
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
                    ToastUtil.showS(mContext, "数据解析异常：" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogForYJP.i(TAG, "getCampusToursByLocation-->onFailure-->" + e + " " + s);
                stopProcess();
                if (isRefresh) {
                    listView.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    listView.stopLoadMore();
                    isLoadMore = false;
                }
                ToastUtil.showS(mContext, "没有数据哦，亲：" + s);
            }
        });
    }

    /**
     * Posts a like for the tour. On code 200 the flag at the tag's position is set, the icon
     * switches to selected, the current user's avatar is appended to the likers, and the tour is
     * refetched without rebuilding. On a non-200 code, a parse error or a network failure, the
     * flag is set back to false and the button is re-enabled. A guest is sent to login and the
     * button is re-enabled at once.
     */
    private void giveSchoolGuideLike(final CampusTour campusTour, final ImageButton likeButton, final TextView likeText, final LinearLayout linearLayout,final String tag) {
        if (!checkUserState()) {
            startActivity(new Intent(context, LoginActivity.class));
            likeButton.setEnabled(true);
        } else {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.configDefaultHttpCacheExpiry(0);
            String uri = "http://campus-api.example:8080/api/social/compustours/" + campusTour.getId() + "/like";
            http.send(HttpRequest.HttpMethod.POST, uri, params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (obj.getInt("code") == 200) {
                            isLikes.get(Integer.parseInt(tag)).put(campusTour.getId(), true);
                            likeButton.setBackgroundResource(R.drawable.zan_select);
                            likeButton.setEnabled(true);
                            String likeCount = likeText.getText().toString();
                            // The new count comes from the text on screen, not from the model, so
                            // the displayed number must be a plain integer; 7 becomes 8.
                            likeText.setText(""+(Integer.valueOf(likeCount)+1));
                            // The appended avatar is tagged with the current user's id so that a
                            // later cancel can find and remove it.
                            final CircleImageView circleImageView = new CircleImageView(CollegeMapIntroduceActivity.this);
                            circleImageView.setTag(AppConstants.USERINFO.getId());
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wh,wh);
                            params.setMargins(0,10,marginRight,10);
                            circleImageView.setLayoutParams(params);
                            ImageLoader.getInstance().displayImage(AppConstants.USERINFO.getSmallPortrait(), circleImageView, App.getImageLoaderDisplayOpition());
                            linearLayout.addView(circleImageView);
                            getSchoolGuideDetailById(campusTour.getId(),false);
                        } else {
                            isLikes.get(Integer.parseInt(tag)).put(campusTour.getId(), false);
                            likeButton.setEnabled(true);
                            ToastUtil.showS(mContext, "点赞失败：" + obj.getString("message"));
                        }
                    } catch (Exception e) {
                        isLikes.get(Integer.parseInt(tag)).put(campusTour.getId(), false);
                        likeButton.setEnabled(true);
                        ToastUtil.showS(mContext, "点赞失败：");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    isLikes.get(Integer.parseInt(tag)).put(campusTour.getId(), false);
                    likeButton.setEnabled(true);
                    ToastUtil.showS(mContext, "点赞失败：" + s);
                }
            });
        }
    }

    /**
     * Cancels the like. On 200 the icon reverts, both buttons are re-enabled, the shown count
     * drops by one, the first liker avatar tagged with the current user's id is removed, the flag
     * becomes false, and the tour is refetched. When isAddStep is true a step is then given, which
     * is how a step tap on a liked tour switches the vote. Failures restore the flag to true and
     * re-enable both buttons.
     */
    private void cancelSchoolGuideLike(final CampusTour campusTour, final ImageButton stepButton, final TextView setpText, final ImageButton likeButton, final TextView likeText, final LinearLayout linearLayout, final boolean isAddStep, final String tag) {
        if (!checkUserState()) {
            startActivity(new Intent(context, LoginActivity.class));
            likeButton.setEnabled(true);
            stepButton.setEnabled(true);
        } else {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.configDefaultHttpCacheExpiry(0);
            String uri = "http://campus-api.example:8080/api/social/compustours/" + campusTour.getId() + "/cancleLike";
            http.send(HttpRequest.HttpMethod.POST, uri, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (obj.getInt("code") == 200) {
                            likeButton.setBackgroundResource(R.drawable.zan_selector);
                            likeButton.setEnabled(true);
                            stepButton.setEnabled(true);
                            String likeCount = likeText.getText().toString();
                            likeText.setText(""+(Integer.valueOf(likeCount)-1));
                            // getTag is called on every child before the match, so every avatar in
                            // this container must carry a tag; all avatars added in this activity
                            // are tagged with a user id.
                            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                                View view = linearLayout.getChildAt(i);
                                if (view.getTag().equals(AppConstants.USERINFO.getId())) {
                                    linearLayout.removeViewAt(i);
                                    break;
                                }
                            }
                            isLikes.get(Integer.parseInt(tag)).put(campusTour.getId(), false);
                            getSchoolGuideDetailById(campusTour.getId(),false);
                            if (isAddStep) {
                                giveSchoolGuideStep(campusTour, stepButton, setpText,tag);
                            }
                        } else {
                            isLikes.get(Integer.parseInt(tag)).put(campusTour.getId(), true);
                            likeButton.setEnabled(true);
                            stepButton.setEnabled(true);
                            ToastUtil.showS(mContext, "取消赞失败：" + obj.getString("message"));
                        }
                    } catch (Exception e) {
                        isLikes.get(Integer.parseInt(tag)).put(campusTour.getId(), true);
                        likeButton.setEnabled(true);
                        stepButton.setEnabled(true);
                        ToastUtil.showS(mContext, "取消赞失败：");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    isLikes.get(Integer.parseInt(tag)).put(campusTour.getId(), true);
                    likeButton.setEnabled(true);
                    stepButton.setEnabled(true);
                    ToastUtil.showS(mContext, "取消赞失败：" + s);
                }
            });
        }
    }

    /**
     * Posts a step for the tour, following the same pattern as giveSchoolGuideLike but without
     * avatars. On 200 the flag at the tag's position becomes true, the icon switches, the shown
     * count rises by one (2 becomes 3) and the tour is refetched. Failures set the flag to false
     * and re-enable the button.
     */
    private void giveSchoolGuideStep(final CampusTour campusTour, final ImageButton stepButton, final TextView setpText,final String tag) {
        if (!checkUserState()) {
            startActivity(new Intent(context, LoginActivity.class));
            stepButton.setEnabled(true);
        } else {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.configDefaultHttpCacheExpiry(0);
            String uri = "http://campus-api.example:8080/api/social/compustours/" + campusTour.getId() + "/step";
            http.send(HttpRequest.HttpMethod.POST, uri, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (obj.getInt("code") == 200) {
                            isSteps.get(Integer.parseInt(tag)).put(campusTour.getId(), true);
                            stepButton.setBackgroundResource(R.drawable.cai_select);
                            stepButton.setEnabled(true);
                            String stepCount = setpText.getText().toString();
                            setpText.setText(""+(Integer.valueOf(stepCount)+1));
                            getSchoolGuideDetailById(campusTour.getId(),false);
                        } else {
                            isSteps.get(Integer.parseInt(tag)).put(campusTour.getId(), false);
                            stepButton.setEnabled(true);
                            ToastUtil.showS(mContext, "点踩失败：" + obj.getString("message"));
                        }
                    } catch (Exception e) {
                        isSteps.get(Integer.parseInt(tag)).put(campusTour.getId(), false);
                        stepButton.setEnabled(true);
                        ToastUtil.showS(mContext, "点踩失败：");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    isSteps.get(Integer.parseInt(tag)).put(campusTour.getId(), false);
                    stepButton.setEnabled(true);
                    ToastUtil.showS(mContext, "点踩失败：" + s);
                }
            });
        }
    }

    /**
     * Cancels the step. On 200 both buttons are re-enabled, the icon reverts, the shown count
     * drops by one, the flag becomes false and the tour is refetched. When isAddLike is true,
     * giveSchoolGuideLike is then chained with the same views and tag. Failures restore the step
     * flag to true.
     */
    private void cancelSchoolGuideStep(final CampusTour campusTour, final ImageButton stepButton, final TextView setpText, final ImageButton likeButton, final TextView likeText, final LinearLayout linearLayout, final boolean isAddLike,final String  tag) {
        if (!checkUserState()) {
            startActivity(new Intent(context, LoginActivity.class));
            likeButton.setEnabled(true);
            stepButton.setEnabled(true);
        } else {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.configDefaultHttpCacheExpiry(0);
            String uri = "http://campus-api.example:8080/api/social/compustours/" + campusTour.getId() + "/cancleStep";
            http.send(HttpRequest.HttpMethod.POST, uri, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (obj.getInt("code") == 200) {
                            likeButton.setEnabled(true);
                            stepButton.setEnabled(true);
                            stepButton.setBackgroundResource(R.drawable.cai_selector);
                            String stepCount = setpText.getText().toString();
                            setpText.setText(""+(Integer.valueOf(stepCount)-1));
                            isSteps.get(Integer.parseInt(tag)).put(campusTour.getId(), false);
                            getSchoolGuideDetailById(campusTour.getId(),false);
                            if (isAddLike) {
                                giveSchoolGuideLike(campusTour, likeButton, likeText, linearLayout,tag);
                            }
                        } else {
                            isSteps.get(Integer.parseInt(tag)).put(campusTour.getId(), true);
                            likeButton.setEnabled(true);
                            stepButton.setEnabled(true);
                            ToastUtil.showS(mContext, "取消踩失败：" + obj.getString("message"));
                        }
                    } catch (Exception e) {
                        isSteps.get(Integer.parseInt(tag)).put(campusTour.getId(), true);
                        likeButton.setEnabled(true);
                        stepButton.setEnabled(true);
                        ToastUtil.showS(mContext, "取消踩失败：");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    isSteps.get(Integer.parseInt(tag)).put(campusTour.getId(), true);
                    likeButton.setEnabled(true);
                    stepButton.setEnabled(true);
                    ToastUtil.showS(mContext, "取消踩失败：" + s);
                }
            });
        }
    }

    /**
     * Flat list of one-key maps from comment id to liked, covering every comment of every loaded
     * tour in load order. It is searched by id rather than indexed by position, and each update
     * replaces an entry in place.
     */
    private List<Map<String,Boolean>> commentsIsLike = new ArrayList<Map<String,Boolean>>();
    /**
     * Posts a like for a comment. On 200 the icon and count update, the owning tour is refetched
     * by its campus tour id without rebuilding, and the matching commentsIsLike entry is replaced
     * at the same index by a new map set to true. The return statement ends the callback after the
     * first match. A guest goes to login and nothing else happens.
     */
    private void giveSchoolGuideCommentLike(final CampusTourComment comment, final ImageButton commentButton, final TextView commentNumberText){
        if (!checkUserState()) {
            startActivity(new Intent(context, LoginActivity.class));
        } else {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.configDefaultHttpCacheExpiry(0);
            String uri = "http://campus-api.example:8080/api/social/compustours/comments/" + comment.getId() + "/like";
            http.send(HttpRequest.HttpMethod.POST, uri, params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (obj.getInt("code") == 200) {
                            commentButton.setBackgroundResource(R.drawable.zan_select);
                            String likeCount = commentNumberText.getText().toString();
                            commentNumberText.setText(""+(Integer.valueOf(likeCount)+1));
                            getSchoolGuideDetailById(comment.getCampusTourId(),false);
                            // Removing and then adding at index i keeps the entry in the same
                            // position, so a later scan still finds exactly one entry for this id.
                            for(int i = 0; i < commentsIsLike.size();i++){
                                Set<Map.Entry<String, Boolean>> sets = commentsIsLike.get(i).entrySet();
                                for(Map.Entry<String,Boolean> set : sets){
                                    String commentId = set.getKey().toString();
                                    if(commentId.equals(comment.getId())){
                                        Map<String,Boolean> map = new HashMap<String, Boolean>();
                                        map.put(comment.getId(),true);
                                        commentsIsLike.remove(i);
                                        commentsIsLike.add(i,map);
                                        return;
                                    }
                                }
                            }
                        } else {
                            ToastUtil.showS(mContext, "评论点赞失败：" + obj.getInt("code"));
                        }
                    } catch (Exception e) {
                        ToastUtil.showS(mContext, "评论点赞失败：");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    ToastUtil.showS(mContext, "评论点赞失败：" + s);
                }
            });
        }
    }

    /**
     * Mirror of giveSchoolGuideCommentLike. On 200 the icon reverts, the count drops by one (5
     * becomes 4), the tour is refetched, and this comment's entry is replaced with false. On any
     * error only a toast is shown and the stored state is left as it was.
     */
    private void cancelSchoolGuideCommentLike(final CampusTourComment comment, final ImageButton commentButton,final TextView commentNumberText){
        if (!checkUserState()) {
            startActivity(new Intent(context, LoginActivity.class));
        } else {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.configDefaultHttpCacheExpiry(0);
            String uri = "http://campus-api.example:8080/api/social/compustours/comments/" + comment.getId() + "/cancleLike";
            http.send(HttpRequest.HttpMethod.POST, uri, params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (obj.getInt("code") == 200) {
                            commentButton.setBackgroundResource(R.drawable.zan_selector);
                            String likeCount = commentNumberText.getText().toString();
                            commentNumberText.setText(""+(Integer.valueOf(likeCount)-1));
                            getSchoolGuideDetailById(comment.getCampusTourId(),false);
                            for(int i = 0; i < commentsIsLike.size();i++){
                                Set<Map.Entry<String, Boolean>> sets = commentsIsLike.get(i).entrySet();
                                for(Map.Entry<String,Boolean> set : sets){
                                    String commentId = set.getKey().toString();
                                    if(commentId.equals(comment.getId())){
                                        Map<String,Boolean> map = new HashMap<String, Boolean>();
                                        map.put(comment.getId(),false);
                                        commentsIsLike.remove(i);
                                        commentsIsLike.add(i,map);
                                        return;
                                    }
                                }
                            }
                        } else {
                            ToastUtil.showS(mContext, "评论取消赞失败：" + obj.getInt("code"));
                        }
                    } catch (Exception e) {
                        ToastUtil.showS(mContext, "评论取消赞失败：");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    ToastUtil.showS(mContext, "评论取消赞失败：" + s);
                }
            });
        }
    }


    /**
     * Fetches one tour by id for a logged-in user; a guest is sent to login. The body is parsed as
     * a list and its first element is used. With isUpdate true the three flag lists are rebuilt
     * from all tours and the adapter is reattached; with false only the model entry changes.
     * Failures are silent.
     */
    private void getSchoolGuideDetailById(String id,final boolean isUpdate){
        if(!checkUserState()){
            startActivity(new Intent(context,LoginActivity.class));
        }else{
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.configDefaultHttpCacheExpiry(0);
            String uri = "http://campus-api.example:8080/api/social/compustours/" + id;
            http.send(HttpRequest.HttpMethod.GET, uri, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    try{
                        JSONObject object = new JSONObject(result);
                        if(object.getInt("code") == 200){
                            if(object.has("body")){
                                List<CampusTour> campusToursTemp = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), CampusTour.class);
                                if(campusToursTemp.size() > 0){
                                    CampusTour campusTour = campusToursTemp.get(0);
                                    // temp refers to the same list object as campusTours, so the
                                    // edits below happen in place and the later assignment keeps
                                    // the same reference.
                                    List<CampusTour> temp = campusTours;
                                    // If the list is empty, the tour is inserted at position 0.
                                    // Otherwise it replaces the first tour with the same id, and a
                                    // tour not already in a non-empty list is not added.
                                    if(temp.size() > 0){
                                        for(int i=0;i<temp.size();i++){
                                            if(temp.get(i).getId().equals(campusTour.getId())){
                                                // Removing and re-adding at index i keeps the tour
                                                // at the same position, so the position-indexed flag
                                                // lists stay aligned.
                                                temp.remove(i);
                                                temp.add(i, campusTour);
                                                break;
                                            }
                                        }
                                    }else{
                                        temp.add(0, campusTour);
                                    }
                                    campusTours = temp;
                                    // The rebuild clears all three lists and refills them in
                                    // campusTours order, applying the same 0 or 1 rule as the
                                    // location callback.
                                    if (isUpdate) {
                                        if(campusTours.size()>0) {
                                            isSteps.clear();
                                            isLikes.clear();
                                            commentsIsLike.clear();
                                            for (int i = 0; i < campusTours.size(); i++) {
                                                int isLike = campusTours.get(i).getIsLiked();
                                                int isStep = campusTours.get(i).getIsStepped();
                                                List<CampusTourComment> campusTourComments = campusTours.get(i).getComments();
                                                if (isLike == 0) {
                                                    Map<String, Boolean> map = new HashMap<String, Boolean>();
                                                    map.put(campusTours.get(i).getId(), false);
                                                    isLikes.add(map);
                                                } else if (isLike == 1) {
                                                    Map<String, Boolean> map = new HashMap<String, Boolean>();
                                                    map.put(campusTours.get(i).getId(), true);
                                                    isLikes.add(map);
                                                }
                                                if (isStep == 0) {
                                                    Map<String, Boolean> map = new HashMap<String, Boolean>();
                                                    map.put(campusTours.get(i).getId(), false);
                                                    isSteps.add(map);
                                                } else if (isStep == 1) {
                                                    Map<String, Boolean> map = new HashMap<String, Boolean>();
                                                    map.put(campusTours.get(i).getId(), true);
                                                    isSteps.add(map);
                                                }
                                                for (int j = 0; j < campusTourComments.size(); j++) {
                                                    int commentIsLike = campusTourComments.get(j).getIsLiked();
                                                    if (commentIsLike == 0) {
                                                        Map<String, Boolean> map = new HashMap<String, Boolean>();
                                                        map.put(campusTourComments.get(j).getId(), false);
                                                        commentsIsLike.add(map);
                                                    } else if (commentIsLike == 1) {
                                                        Map<String, Boolean> map = new HashMap<String, Boolean>();
                                                        map.put(campusTourComments.get(j).getId(), true);
                                                        commentsIsLike.add(map);
                                                    }
                                                }
                                            }
                                        }
                                        // setAdapter is used instead of notifyDataSetChanged, so
                                        // the list rebinds every visible row from scratch with the
                                        // rebuilt flags.
                                        listView.setAdapter(adapter);
                                    }
                                }
                            }
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        }
    }

    /**
     * Sends DELETE for the tour with the token and user id. On code 200 the first tour with that
     * id is removed, the flag lists are rebuilt from the remaining tours so positions line up
     * again, the adapter is notified, and an UPDATE_GUIDE broadcast is sent. This activity's own
     * receiver also listens for that action. A non-200 code, a parse error or a network failure
     * only shows a toast.
     */
    private void deleteCampusTourById(final String campusId){
        if (!checkUserState()) {
            startActivity(new Intent(context,LoginActivity.class));
        }else{
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.configDefaultHttpCacheExpiry(0);
            LogForYJP.i(TAG, "http://campus-api.example:8080/api/social/compustours/" + campusId);
            http.send(HttpRequest.HttpMethod.DELETE, "http://campus-api.example:8080/api/social/compustours/" + campusId, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogForYJP.i(TAG, "onSuccess: "+responseInfo.result);
                    String result = responseInfo.result;
                    try{
                        JSONObject object = new JSONObject(result);
                        if(object.getInt("code") == 200){
                            for(int i=0;i<campusTours.size();i++){
                                if(campusId.equals(campusTours.get(i).getId())){
                                    campusTours.remove(i);
                                    break;
                                }
                            }
                            // The rebuild is skipped when the last tour has just been removed. The
                            // adapter then reports zero rows, so the old flag entries are never
                            // read.
                            if(campusTours.size() > 0){
                                isSteps.clear();
                                isLikes.clear();
                                commentsIsLike.clear();
                                for(int i = 0;i < campusTours.size(); i++){
                                    int isLike = campusTours.get(i).getIsLiked();
                                    int isStep = campusTours.get(i).getIsStepped();
                                    List<CampusTourComment> campusTourComments = campusTours.get(i).getComments();
                                    if(isLike == 0){
                                        Map<String,Boolean> map = new HashMap<String, Boolean>();
                                        map.put(campusTours.get(i).getId(),false);
                                        isLikes.add(map);
                                    }else if(isLike == 1){
                                        Map<String,Boolean> map = new HashMap<String, Boolean>();
                                        map.put(campusTours.get(i).getId(),true);
                                        isLikes.add(map);
                                    }
                                    if(isStep == 0){
                                        Map<String,Boolean> map = new HashMap<String, Boolean>();
                                        map.put(campusTours.get(i).getId(),false);
                                        isSteps.add(map);
                                    }else if(isStep == 1){
                                        Map<String,Boolean> map = new HashMap<String, Boolean>();
                                        map.put(campusTours.get(i).getId(),true);
                                        isSteps.add(map);
                                    }
                                    for(int j = 0;j < campusTourComments.size();j++){
                                        int commentIsLike = campusTourComments.get(j).getIsLiked();
                                        if(commentIsLike == 0){
                                            Map<String,Boolean> map = new HashMap<String, Boolean>();
                                            map.put(campusTourComments.get(j).getId(),false);
                                            commentsIsLike.add(map);
                                        }else if(commentIsLike == 1){
                                            Map<String,Boolean> map = new HashMap<String, Boolean>();
                                            map.put(campusTourComments.get(j).getId(),true);
                                            commentsIsLike.add(map);
                                        }
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                            Intent intent = new Intent();
                            intent.setAction(SchoolGuideActivity.UPDATE_GUIDE);
                            sendBroadcast(intent);
                        }else{
                            ToastUtil.showS(mContext,"删除失败:"+object.getInt("code"));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        ToastUtil.showS(mContext,"删除失败："+e.getMessage());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showS(mContext,"删除失败："+s);
                }
            });
        }

    }
    // 注册接收器
    private void registerReceiver() {
        // This private no-argument helper calls Context.registerReceiver with the update receiver
        // for two actions: the school update action string and SchoolGuideActivity.UPDATE_GUIDE.
        // It runs from onCreate and is paired with the unregister in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ydt.app.update.school");
        filter.addAction(SchoolGuideActivity.UPDATE_GUIDE);
        registerReceiver(receiver, filter);
    }
    /**
     * Created along with the activity object, so it already exists when onCreate registers it.
     */
    private BroadcastReceiver receiver = new SchoolGuideUpdateReceiver();

    // 更新校园导览广播
    class SchoolGuideUpdateReceiver extends BroadcastReceiver {
        /**
         * On either action, refetches the tour named by the camusTourId extra with isUpdate true,
         * so the list entry, the flag lists and the adapter are all refreshed. The filter delivers
         * only the two registered actions, and getAction is compared with equals.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.ydt.app.update.school")
                    || intent.getAction().equals(SchoolGuideActivity.UPDATE_GUIDE)) {
                Log.i("更新校园导览广播", "更新校园导览广播");
                String camusTourId = intent.getStringExtra("camusTourId");
                getSchoolGuideDetailById(camusTourId, true);
            }
        }
    }
    // 注销接收器
    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy matches the single registration in onCreate, so the
        // receiver does not outlive the activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QShare.onResult receives every request code, result code and data; this activity does no
        // filtering of its own.
        QShare.onResult(mContext, requestCode, resultCode, data);
    }
}
