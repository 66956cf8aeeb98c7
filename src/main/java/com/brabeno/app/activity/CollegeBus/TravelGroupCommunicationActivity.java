/*
 * Shows a travel group's shared map and its recent chat. Once the map loads, periodic Baidu
 * location fixes start, and each GPS or network fix is sent to the server, whose reply carries the
 * members' positions. That reply rebuilds the userId-to-nickname map, fits the map around moving
 * members and redraws their overlays. getLastestMsg then renders the newest group messages using
 * those nicknames. The screen closes at once without a non-empty group id extra, and the group
 * creator can edit the name, end time and refresh interval, which restarts location at the new
 * interval.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarTravelGroup;
import com.brabeno.app.activity.CollegeBus.model.CarTravelGroupUser;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CommentResultListener;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.TempTalkView;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.util.TimeUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

public class TravelGroupCommunicationActivity extends NormalActivity implements CommentResultListener, BaiduMap.OnMapLoadedCallback {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.sub_title)
    TextView tvSubTitle;
    @Bind(R.id.setting_btn)
    TextView btnSetting;
    @Bind(R.id.temp_talk_view)
    TempTalkView tempTalkView;
    @Bind(R.id.ll_talk_rec_lay)
    LinearLayout talkRecLay;
    /**
     * Set only when onCreate gets a valid group id. On the early-finish path it stays null, which
     * is why the lifecycle methods null-check it.
     */
    MapView mMapView;
    BaiduMap baiduMap;
    /**
     * Created lazily on the first successful member-list response. It draws the member overlays
     * and the initial centering.
     */
    private MapUtil mapUtil;
    private LocationClient mLocationClient = null;
    /**
     * One listener instance for the whole activity, registered on the LocationClient each time
     * startGetCurrentLocation runs.
     */
    private BDLocationListener myListener = new MyLocationListener();
    /**
     * Makes the first member-list response center the map and load messages once; later responses
     * only refit bounds and overlays.
     */
    private boolean firstComeIn = true;
    /**
     * Maps userId to nickname. It is rebuilt from each updateLocation reply and read by
     * getLastestMsg to label senders.
     */
    private HashMap<String,String> memberNameMap = new HashMap<>();
    /**
     * Location refresh interval in seconds, turned into milliseconds in getLocationOption. It is
     * static, so a value taken from one group's interTime stays in place for later instances until
     * it is overwritten.
     */
    private static int DEFAULT_WAIT_TIME = 5;
    private String groupId = "";
    //群组资料
    private CarTravelGroup ctGroup = null;
    /**
     * Latest member list from the server. It is cleared and refilled on every successful
     * updateLocation reply.
     */
    private List<CarTravelGroupUser> groupUserList = new ArrayList<>();
    /**
     * Last accepted fix, written by MyLocationListener just before updateLocation sends it. Both
     * values are 0.0 until the first fix arrives.
     */
    private double longitude = 0.0;
    private double latitude = 0.0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_group_communication);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // "id" is required. "group" is optional, and without it the title is built later from
        // member nicknames.
        groupId = getIntent().getStringExtra("id");
        ctGroup = (CarTravelGroup)getIntent().getSerializableExtra("group");
        // A missing or empty id shows a parameter-error toast and finishes without binding views
        // or touching the map.
        if(!TextUtils.isEmpty(groupId)){
            ButterKnife.bind(this);
            if(ctGroup != null){
                // The group's own interval replaces the static default before location starts in
                // onMapLoaded.
                DEFAULT_WAIT_TIME = ctGroup.getInterTime();
                tvTitle.setText(ctGroup.getName());
                // For example, memCount 8 and groupId "1234" give "(8人,口令1234)".
                tvSubTitle.setText("("+ctGroup.getMemCount()+"人,口令"+groupId+")");
                // The settings button is only made visible here, so only the creator can reach
                // showGroupSettingDialog. This also means ctGroup is non-null whenever that button
                // is clicked.
                if(ctGroup.getCreateUserId().equals(AppConstants.TOKENINFO.getUserId())){
                    btnSetting.setVisibility(View.VISIBLE);
                }
            }
            // After tempTalkView sends something, it calls back onSuccess on this activity, which
            // reloads the message rows.
            tempTalkView.setGroupId(groupId);
            tempTalkView.setCommentResultListener(this);
            //加入群组
            RongIM.getInstance().getRongIMClient().joinGroup(groupId, tvTitle.getText().toString(),null);
            RongIM.getInstance().getRongIMClient();
            // Messages for other conversations are ignored. Only messages whose target is this
            // group trigger a reload of the recent-message list.
            RongIMClientWrapper.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
                @Override
                public boolean onReceived(Message message, int i) {
                    if(message.getTargetId().equals(TravelGroupCommunicationActivity.this.groupId))
                        getLastestMsg();
                    return false;
                }
            });
            mMapView = (MapView) findViewById(R.id.map_activity_sign);
            mMapView.showZoomControls(true);
            baiduMap = mMapView.getMap();
            // Location updates wait for onMapLoaded, so the map's width and height are known when
            // updateLocation fits bounds.
            baiduMap.setOnMapLoadedCallback(this);
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to the map view. Messages are reloaded on return only once the
        // nickname map has been filled by a member-list reply.
        if (mMapView != null)
            mMapView.onResume();
        if(memberNameMap.size()>0)
            getLastestMsg();
    }

    @Override
    protected void onPause() {
        if (mMapView != null)
            mMapView.onPause();
        super.onPause();
    }

    /**
     * Uses the current DEFAULT_WAIT_TIME, so calling this again after groupSetting applies the new
     * interval.
     */
    private void initLocation(){
        //开始定位
        startGetCurrentLocation(DEFAULT_WAIT_TIME);
    }

    /**
     * Called for each accepted location fix. It sends this user's position and receives the whole
     * group's member list, which drives the name map, the title, the map view and the overlays.
     */
    private void updateLocation() {

        if(NetworkState.hasInternet(this)){
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("groupId",groupId);
            params.addQueryStringParameter("longitude",""+longitude);
            params.addQueryStringParameter("latitude",""+latitude);
            // A PUT with all values in the query string. The reply is expected to be JSON with a
            // "code" field, where 200 means success, and a "body" array of members.
            http.send(HttpRequest.HttpMethod.PUT, "http://api.server.example:8080/api/app/schoolcar/updateLocation",
                    params, new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                if (object.optInt("code") == 200) {
                                    JSONArray obj = object.getJSONArray("body");
                                    List<CarTravelGroupUser> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(),
                                            CarTravelGroupUser.class);
                                    // Each callback path ends the progress indicator that
                                    // onMapLoaded showed, whether the reply succeeds, carries an
                                    // error code, fails to parse or fails to arrive.
                                    stopProcess();
                                    // The list is emptied even when the reply holds no members. In
                                    // that case nothing else on the map or title is updated.
                                    groupUserList.clear();
                                    if (list != null && list.size() > 0) {
                                        groupUserList.addAll(list);
                                        String groupName = "";
                                        if (groupUserList != null && groupUserList.size()>0) {
                                            memberNameMap.clear();
                                            for (CarTravelGroupUser u : groupUserList) {
                                                memberNameMap.put(u.getUserId(), u.getNickName());
                                            }
                                            // The name summary uses at most three nicknames. With
                                            // members A, B, C, D and E it becomes "A,B,C 等"; with
                                            // A and B it is "A,B", with the trailing comma removed
                                            // in both cases.
                                            if (groupUserList.size() > 3) {
                                                for (int i = 0; i < 3; i++) {
                                                    groupName += groupUserList.get(i).getNickName() + ",";
                                                    memberNameMap.put(groupUserList.get(i).getUserId(), groupUserList.get(i).getNickName());
                                                }
                                                groupName = groupName.substring(0, groupName.length() - 1) + " 等";
                                            } else {
                                                for (CarTravelGroupUser u : groupUserList) {
                                                    groupName += u.getNickName() + ",";
                                                    memberNameMap.put(u.getUserId(), u.getNickName());
                                                }
                                                groupName = groupName.substring(0, groupName.length() - 1);
                                            }
                                            // The generated "(count人)names" title is used only
                                            // when no group object was passed in; otherwise the
                                            // group's own name stays.
                                            if(ctGroup == null)
                                                tvTitle.setText("(" + groupUserList.size() + "人)" + groupName);
                                        }
                                        if(mapUtil == null){
                                            mapUtil = new MapUtil(TravelGroupCommunicationActivity.this, mMapView, 16, false, true, false);
                                        }
                                        // The first member in the reply serves as the initial
                                        // center, with its latitude and longitude strings parsed
                                        // as doubles.
                                        CarTravelGroupUser gu = groupUserList.get(0);
                                        if (firstComeIn) {
                                            mapUtil.moveToCenter(new LatLng(Double.parseDouble(gu.getLatitude()), Double.parseDouble(gu.getLongitude())));
                                            getLastestMsg();
                                            firstComeIn = false;
                                        }
                                        //地图视角
                                        List<LatLng> points = new ArrayList<LatLng>();
                                        // Only members flagged as moving count toward the visible
                                        // area. If none move, the camera is left where it is.
                                        for(CarTravelGroupUser u : groupUserList){
                                            if(u.isIfMove()) {
                                                LatLng p = new LatLng(Double.parseDouble(u.getLatitude()), Double.parseDouble(u.getLongitude()));
                                                points.add(p);
                                            }
                                        }
                                        if(points.size()>0) {
                                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                            for (LatLng p : points) {
                                                builder = builder.include(p);
                                            }
                                            LatLngBounds latlngBounds = builder.build();
                                            // Fits every moving member into the map view's current
                                            // pixel size and animates the camera there.
                                            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(latlngBounds, mMapView.getWidth(), mMapView.getHeight());
                                            mMapView.getMap().animateMapStatus(u);
                                        }
                                        // Overlays are drawn for every member in the reply, not
                                        // just the moving ones.
                                        mapUtil.addOverlayByTravelGroupUsers(groupUserList);
                                    }
                                } else {
                                    stopProcess();
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取数据失败,稍后请重试");
                        }
                    });
        }else{
            // Offline, no request is sent and this fix is dropped; the next periodic fix tries
            // again.
            showCustomToast("网络未连接");
        }
    }

    @OnClick({R.id.setting_btn, R.id.ll_talk_rec_lay })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_btn:
                showGroupSettingDialog(ctGroup);
                break;
            case R.id.ll_talk_rec_lay:
                // Opens the full group conversation, passing the current title with a fixed prefix
                // as the conversation title.
                RongIM.getInstance().startGroupChat(context, groupId, "*#06#" + tvTitle.getText().toString());
                break;
        }
    }

    /**
     * Prefills the form from the group, validates the input on OK, and only then writes the values
     * into the group and sends them.
     */
    private void showGroupSettingDialog(final CarTravelGroup travelGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.car_travel_group_setting_dialog_layout, null);
        TextView title = (TextView) view.findViewById(R.id.edit_title_text);
        final EditText etGroupName = (EditText) view.findViewById(R.id.et_group_name);
        final TextView tvEndTime = (TextView) view.findViewById(R.id.tv_end_time);
        final EditText etRefreshPeriod = (EditText) view.findViewById(R.id.et_refresh_period);
        title.setText("同行组编辑");
        etGroupName.setText(travelGroup.getName());
        tvEndTime.setText(travelGroup.getEndTime());
        // A zero or negative interval leaves the field empty, so the user must enter one before OK
        // is accepted.
        if (travelGroup.getInterTime() > 0) {
            etRefreshPeriod.setText(travelGroup.getInterTime() + "");
        }
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimeSelecterAfterNow(tvEndTime);
            }
        });
        TextView cancelButton = (TextView) view
                .findViewById(R.id.cancel_button);
        TextView okButton = (TextView) view.findViewById(R.id.ok_button);
        // Stored in the shared dialog field so that the cancel and OK listeners can dismiss it.
        dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String namestr = etGroupName.getText().toString().trim();
                String endTimestr = tvEndTime.getText().toString().trim();
                String periodstr = etRefreshPeriod.getText().toString().trim();
                // Checks run in order and stop at the first failure. For example, a 23-character
                // name reports that it is 3 characters over.
                if (TextUtils.isEmpty(namestr)) {
                    showCustomToast("请设置名称");
                } else if (!TextUtils.isEmpty(namestr) && namestr.length() > 20) {
                    showCustomToast("名称长度最多20字哦^_^，您已超出" + (namestr.length() - 20) + "字~");
                } else if (TextUtils.isEmpty(endTimestr)) {
                    showCustomToast("请设置截止时间");
                } else if (TextUtils.isEmpty(periodstr)) {
                    showCustomToast("请设置定位刷新间隔");
                } else {
                    // The edits are written into the same object held in ctGroup before the
                    // request is sent, so they stay there whatever the server answers.
                    travelGroup.setName(namestr);
                    travelGroup.setEndTime(endTimestr);
                    travelGroup.setInterTime(Integer.parseInt(periodstr));
                    groupSetting(travelGroup);
                    dialog.dismiss();
                }

            }
        });
    }

    /**
     * Sends the edited name, end time and interval. A 200 reply updates the interval, updates the
     * title and restarts location with the new scan span.
     */
    private void groupSetting(final CarTravelGroup tGroup) {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("name", tGroup.getName());
        params.addQueryStringParameter("endTime", tGroup.getEndTime());
        params.addQueryStringParameter("interTime", tGroup.getInterTime() + "");
        params.addQueryStringParameter("groupId", tGroup.getId());
        http.send(HttpRequest.HttpMethod.PUT, "http://api.server.example:8080/api/app/schoolcar/updateNameEtc", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "travel group setting***" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        // The client is stopped first so that startGetCurrentLocation goes through
                        // start() with the new option instead of only requesting a single fix.
                        DEFAULT_WAIT_TIME = tGroup.getInterTime();
                        tvTitle.setText(tGroup.getName());
                        //按新的间隔重新开始定位
                        if(mLocationClient != null && mLocationClient.isStarted())
                            mLocationClient.stop();
                        initLocation();
                    } else {
                        showCustomToast(obj.optString("message"));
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
        // Only successful results with request code 100 are handled; their selected media items
        // are handed to tempTalkView.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (null != mMediaSelectedList && mMediaSelectedList.size() > 0) {
                tempTalkView.setMediaItems(mMediaSelectedList, context);
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //请求最新的消息
    @Override
    public void onSuccess() {
        // Callback from tempTalkView after a successful send, so the user's own message appears in
        // the recent list.
        getLastestMsg();
    }

    //请求最新的5条消息
    private void getLastestMsg(){
        // The rows are removed before the asynchronous fetch, so repeated calls replace the list
        // instead of appending to it.
        talkRecLay.removeAllViews();
        try{
            // Asks RongIM for the five most recent messages of this group conversation.
            RongIM.getInstance().getRongIMClient().getLatestMessages(Conversation.ConversationType.GROUP, groupId, 5, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if(messages!=null && messages.size()>0){
                    for(Message msg : messages){
                        LinearLayout insideLayout = new LinearLayout(context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, 0, dp2px(1));
                        insideLayout.setLayoutParams(params);
                        // The padding values are raw pixels, while the margins go through dp2px.
                        insideLayout.setPadding(15, 0, 5, 0);
                        insideLayout.setGravity(Gravity.CENTER_VERTICAL);
                            TextView tvNew = new TextView(context);
                            MessageContent mc = msg.getContent();
                            String msgContent = "";
                            if(mc instanceof TextMessage){
                                msgContent = ((TextMessage)mc).getContent();
                            }else if(mc instanceof ImageMessage){
                                msgContent = "[图片]";
                            }else if(mc instanceof VoiceMessage){
                                msgContent = "[语音]";
                            }else if(mc instanceof LocationMessage){
                                msgContent = "[位置]";
                            }else if(mc instanceof RichContentMessage){
                                msgContent = "[图文]";
                            }else{
                                // Messages of any other content type get no row, so fewer than
                                // five rows can appear.
                                continue;
                            }
                            // The sender is labelled through memberNameMap. A sender id not yet in
                            // the map is looked up as null and shows as the text "null".
                            tvNew.setText(memberNameMap.get(msg.getSenderUserId())+" :" + msgContent);
                            tvNew.setGravity(Gravity.CENTER_VERTICAL);
                            tvNew.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            tvNew.setTextColor(Color.parseColor("#333333"));
                            tvNew.setSingleLine(false);
                            tvNew.setEllipsize(TextUtils.TruncateAt.END);
                            // Zero width with weight 1 lets the message text take the remaining
                            // width, leaving the time at its natural width on the right.
                            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                            p.gravity = Gravity.CENTER_VERTICAL;
                            p.setMargins(dp2px(10), 0, dp2px(5), 0);
                            tvNew.setLayoutParams(p);
                            TextView tvTime = new TextView(context);
                            tvTime.setText(TimeUtils.formatTime(msg.getSentTime()));
                            tvTime.setGravity(Gravity.CENTER_VERTICAL);
                            tvTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            tvTime.setTextColor(Color.parseColor("#333333"));
                            tvTime.setSingleLine(false);
                            tvTime.setEllipsize(TextUtils.TruncateAt.END);
                            LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            p1.gravity = Gravity.CENTER_VERTICAL;
                            p1.setMargins(dp2px(5), 0, dp2px(5), 0);
                            tvTime.setLayoutParams(p1);
                        insideLayout.addView(tvNew);
                        insideLayout.addView(tvTime);
                        talkRecLay.addView(insideLayout);
                    }
                }
            }
            // On error, the list stays empty because it was already cleared.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //地图加载完成
    @Override
    public void onMapLoaded() {
        // The progress indicator shown here is ended by the first updateLocation reply or failure.
        showProcess();
        initLocation();
    }

    /**
     * Reuses one LocationClient across calls. If the client is already running, it asks for an
     * immediate fix, otherwise it starts periodic fixes at the new option.
     */
    public void startGetCurrentLocation(int second) {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(context);
        }
        mLocationClient.registerLocationListener(myListener); // 注册监听函数
        mLocationClient.setLocOption(getLocationOption(second));
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        } else {
            mLocationClient.requestLocation();
        }
    }

    private static LocationClientOption getLocationOption(int second) {
        // Builds a fresh option on each call. For example, a 5-second interval gives a scan span
        // of 5000 ms.
        LocationClientOption mOption = new LocationClientOption();
        //可选，设置定位模式，默认高精度，LocationMode.Hight_Accuracy：高精度；， LocationMode. Device_Sensors：仅使用设备；LocationMode.Battery_Saving：低功耗；
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置返回经纬度坐标类型，默认gcj02 gcj02：国测局坐标；bd09ll：百度经纬度坐标；bd09：百度墨卡托坐标；海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        mOption.setCoorType("bd09ll");
        //可选，设置发起定位请求的间隔，需要大于等于1000ms才是有效的
        mOption.setScanSpan(second*1000);
        //可选，设置是否使用gps，默认false 使用高精度和仅用设备两种定位模式的，参数必须设置为true
        mOption.setOpenGps(true);
        //可选，定位SDK内部是一个service，并放到了独立进程，设置是否在stop的时候杀死这个进程
        mOption.setIgnoreKillProcess(false);
        //可选，设置是否收集Crash信息，默认收集，即参数为false
        mOption.SetIgnoreCacheException(false);
        mOption.setEnableSimulateGps(false);
        mOption.setIsNeedAddress(true); //可选，设置是否需要地址信息，默认不需要
        mOption.setPriority(1);// 设置定位优先级
        mOption.setLocationNotify(false);  //可选，设置是否当GPS有效时按照1S1次频率输出GPS结果，默认false
        mOption.setIsNeedLocationDescribe(true);  //可选，是否需要位置描述信息，默认为不需要，即参数为false
        mOption.setIsNeedLocationPoiList(false); //可选，是否需要周边POI信息，默认为不需要，即参数为false
        return mOption;
    }

    @Override
    protected void onDestroy() {
        // Stopping the client ends periodic fixes, so no further updateLocation requests follow
        // once the activity is gone.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Accepts only GPS and network fixes and ignores null or other location types. Each accepted
     * fix stores its coordinates and starts one server round trip, so requests follow the
     * scan-span rate.
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation)) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                updateLocation();
            }
        }
    }
}
