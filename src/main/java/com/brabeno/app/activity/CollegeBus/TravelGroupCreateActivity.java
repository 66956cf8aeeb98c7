/*
 * Creates a travel group for the current user once a location fix arrives, shows the returned
 * password, and lets the user share it or enter the group. onCreate shows a progress dialog and
 * registers the activity for location updates. getLocation stores the coordinates and calls
 * doCreateGroup, which posts a JSON body; on code 200 it shows the password and the share and
 * enter controls, and otherwise it shows the failure layout. Button clicks open a friend picker or
 * a contact picker, share to WEIXIN, or open the group chat. onActivityResult then sends the
 * invitation by RongIMClient message or by sendSMS, and every share path reads the password from
 * tvPassword.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarTravelGroup;
import com.brabeno.app.activity.CollegeBus.model.CarTravelGroupUser;
import com.brabeno.app.activity.CollegeBus.model.CarTravelVo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectFriendsCanCancelActivity;
import com.brabeno.app.activity.SelectMobileContactActivity;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelGroupCreateActivity extends NormalActivity implements App.YDTLocationListener{

    /**口令 */
    private String password = "";
    /**经纬度 */
    private double longitude = 0.0;
    /**
     * Both stay 0.0 until getLocation receives a non-null fix, and are sent to the server as
     * strings.
     */
    private double latitude = 0.0;

    /**
     * Filled by TravelGroupCreateActivity$$ViewBinder when ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.tv_password)
    TextView tvPassword;
    @Bind(R.id.tell_uq_friend)
    TextView btnTellUQFriend;
    @Bind(R.id.tell_wechat_friend)
    TextView btnTellWeChatFriend;
    @Bind(R.id.tell_contact_friend)
    TextView btnTellContactFriend;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * success_lay, share_lay and getin_btn become visible together after code 200, while
     * failed_lay is shown on every error path.
     */
    @Bind(R.id.success_lay)
    LinearLayout successLay;
    @Bind(R.id.failed_lay)
    LinearLayout failedLay;
    @Bind(R.id.share_lay)
    LinearLayout tellLay;
    @Bind(R.id.getin_btn)
    Button getinBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up each view in
        // the inflated layout.
        setContentView(R.layout.activity_travel_group_create);
        ButterKnife.bind(this);
        // The dialog stays up through the location wait and the request, and is closed only in the
        // request callbacks.
        showProcess();
        setProcessMsg("正在获取位置");
        initLocation();
    }

    private void initLocation(){
        // The listener is registered before location lookup starts, so the first fix reaches
        // getLocation.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
    }

    /**创建同行组 */
    private void doCreateGroup(){
        // With no network only a toast is shown and no request is sent.
        if (NetworkState.hasInternet(this)) {
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // tokenId and userId travel in the query string, while the group data go in the JSON
            // body.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            // The group carries the creator id, and the member record carries the same user id
            // plus the coordinates; for example, longitude 116.3 becomes "116.3" by string
            // concatenation.
            CarTravelVo vo = new CarTravelVo();
            CarTravelGroup g = new CarTravelGroup();
            g.setCreateUserId(AppConstants.TOKENINFO.getUserId());
            CarTravelGroupUser u = new CarTravelGroupUser();
            u.setUserId(AppConstants.TOKENINFO.getUserId());
            u.setLongitude(longitude + "");
            u.setLatitude(latitude + "");
            vo.setCarTravelGroup(g);
            vo.setCarTravelGroupUser(u);
            // The header marks the body as JSON, and the entity below encodes it as UTF-8.
            params.setHeader("Content-Type","application/json");
            try {
                params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(vo), "utf-8"));
                Log.i("info",JSONBuilder.getBuilder().toJson(vo) +"");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The callbacks below update the views directly.
            http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/app/schoolcar/createCarTravelGroups",params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    // Only the progress text changes here; the dialog stays open.
                    setProcessMsg("创建同行组");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info","do create travel group **************************" + responseInfo.result);
                    // retCode stays 0 if parsing fails before getInt runs.
                    int retCode = 0;
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        // getInt throws JSONException when "code" is missing or not numeric, which
                        // leads to the catch below and the failure layout.
                        retCode = obj.getInt("code");
                        stopProcess();
                        if(retCode == 200){
                            // optString returns "" when body is missing, so a 200 response without
                            // a body shows an empty password.
                            password = obj.optString("body");
                            tvPassword.setText(password);
                            successLay.setVisibility(View.VISIBLE);
                            tellLay.setVisibility(View.VISIBLE);
                            getinBtn.setVisibility(View.VISIBLE);
                        }else {
                            // Any code other than 200 is shown in a toast with the server's
                            // message, for example "500 : message".
                            failedLay.setVisibility(View.VISIBLE);
                            showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        failedLay.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }
                    // This runs after both branches, so the dialog closes whichever path was
                    // taken.
                    stopProcess();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Transport or HTTP failures show the failure layout and a generic retry
                    // toast.
                    stopProcess();
                    failedLay.setVisibility(View.VISIBLE);
                    showCustomToast("操作失败，请稍后重试..");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * The generated binder wires the same handler to all four views, and the switch picks the
     * action by id.
     */
    @OnClick({R.id.tell_contact_friend, R.id.tell_uq_friend, R.id.tell_wechat_friend, R.id.getin_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tell_uq_friend:
                // Request code 1000 marks the friend picker result that onActivityResult handles.
                Intent uqintent = new Intent(context, SelectFriendsCanCancelActivity.class);
                startActivityForResult(uqintent, 1000);
                break;
            case R.id.tell_wechat_friend:
                // Shares the invitation text to WEIXIN with the Umeng ShareAction. Only a
                // successful share shows a toast; errors and cancels are silent.
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText((AppConstants.USERINFO.getNickName()) + "邀请您加入同行组,\n口令：" + tvPassword.getText().toString())
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            /**
                             * 分享成功的回调
                             */
                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                ToastUtil.showS(context, "分享成功");
                            }

                            /**
                             * 分享失败的回调
                             */
                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {

                            }

                            /**
                             * 分享取消的回调
                             */
                            @Override
                            public void onCancel(SHARE_MEDIA platform) {

                            }
                        })
                        .share();
                break;
            case R.id.tell_contact_friend:
                // Request code 2000 marks the phone contact picker result.
                Intent msgintent = new Intent(context, SelectMobileContactActivity.class);
                startActivityForResult(msgintent, 2000);
                break;
            case R.id.getin_btn:
                // Passes the password as the "id" extra and finishes this screen, so Back does not
                // return to it.
                Intent intent = new Intent(context,TravelGroupCommunicationActivity.class);
                intent.putExtra("id",tvPassword.getText().toString());
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void getLocation(BDLocation location) {
        // Null fixes are ignored. Each non-null fix stores the coordinates and starts a create
        // request.
        if(location != null){
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            doCreateGroup();
        }
    }

    /**被选中的 */
    public String getSelectedResult(List<String> idList){
        // Joins ids with commas. For example, ["7","9"] builds "7,9," and the trailing comma is
        // cut to give "7,9"; an empty list returns "".
        String res = "";
        for(int i = 0;i < idList.size();i ++){
            res +=(idList.get(i) + ",");
        }
        if(!"".equals(res))
            res = res.substring(0,res.length() - 1);
        return res;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only RESULT_OK results are handled, so a cancelled picker does nothing.
        if(requestCode == 1000 && resultCode == RESULT_OK){
            String ids = data.getStringExtra("friendIds");
            String from = data.getStringExtra("from");
            if(!TextUtils.isEmpty(ids)) {
                // A list such as "3,5" is split and one private message is sent per id; a single
                // id skips the split.
                if(ids.contains(",")){
                    String[] idsArr = ids.split(",");
                    for(String s : idsArr) {
                        // The invitation joins the user's nickname with the password read from
                        // tvPassword.
                        TextMessage myTextMessage = TextMessage.obtain((AppConstants.USERINFO.getNickName())
                                + "邀请您加入同行组,\n口令：" + tvPassword.getText().toString());
                        io.rong.imlib.model.Message myMessage = io.rong.imlib.model.Message.obtain(s, Conversation.ConversationType.PRIVATE, myTextMessage);
                        RongIMClient.getInstance().sendMessage(myMessage, null, null, new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onSuccess(Integer integer) {

                            }

                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    }
                    // The toast is shown right after the sends are issued, without waiting for
                    // their callbacks.
                    ToastUtil.showS(context,"分享成功");
                }else{
                    TextMessage myTextMessage = TextMessage.obtain((AppConstants.USERINFO.getNickName())
                            + "邀请您加入同行组,\n口令：" + tvPassword.getText().toString());
                    io.rong.imlib.model.Message myMessage = io.rong.imlib.model.Message.obtain(ids, Conversation.ConversationType.PRIVATE, myTextMessage);
                    RongIMClient.getInstance().sendMessage(myMessage, null, null, new RongIMClient.SendMessageCallback() {
                        @Override
                        public void onSuccess(Integer integer) {

                        }

                        @Override
                        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                        }
                    });
                    ToastUtil.showS(context,"分享成功");
                }
            }
        }else if(requestCode == 2000 && resultCode == RESULT_OK){
            // The picker returns a serializable list; null or an empty list sends nothing.
            List<Friend> frds = (List<Friend>)data.getSerializableExtra("selected");
            if(frds != null && frds.size() > 0){
                String phones = "";
                for(Friend fr:frds){
                    // Entries with no linked friend record or an empty phone are skipped.
                    if(fr.getFriend() != null && !TextUtils.isEmpty(fr.getFriend().getPhone())){
                        phones += (fr.getFriend().getPhone() +";");
                    }
                }
                // Phones are joined with ";", so "138;139;" becomes "138;139".
                if(phones.endsWith(";"))
                    phones = phones.substring(0,phones.length() - 1);
                sendSMS(phones,(AppConstants.USERINFO.getNickName())
                        + "邀请您加入同行组,\n口令：" + tvPassword.getText().toString());
            }
        }
        // The superclass is called after this handling so that it also sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
