/*
 * Receives broadcasts from the JPush SDK and acts on each one according to its intent action.
 * Registration IDs, custom messages, rich-push callbacks and connection changes are only logged.
 * Arriving notifications can trigger a repair-screen refresh or a sound. Tapped notifications open
 * a screen chosen by moduleCode. Both notification paths parse EXTRA_EXTRA as JSON whose "context"
 * field is itself a JSON string holding moduleCode, moduleId and a "parameters" object. Module 49
 * writes collegeId into CollegeBusIndexActivity's static field on both paths, so that value is
 * shared with the bus screens. printBundle builds the log text for every broadcast before any
 * branch runs.
 */
package com.brabeno.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.brabeno.app.activity.Administrator.TaiXueAuthApplyforManagementActivity;
import com.brabeno.app.activity.Administrator.TaiXueUserInfoWarnningListActivity;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairDetailActivity;
import com.brabeno.app.activity.AlarmInfoActivity;
import com.brabeno.app.activity.BusinessCircleClient.AnnouncementDetailActivity;
import com.brabeno.app.activity.BusinessCircleClient.CardListDetailActivity;
import com.brabeno.app.activity.BusinessCircleClient.FAQListActivity;
import com.brabeno.app.activity.BusinessCircleClient.UnObatainCardInfoActivity;
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryListForDeliveryManActivity;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.AccessWaterNew;
import com.brabeno.app.activity.CollegeBus.CollegeBusIndexActivity;
import com.brabeno.app.activity.CollegeBus.ConfirmPlanListActivity;
import com.brabeno.app.activity.CollegeBus.FreeRideOutwardRunListActivity;
import com.brabeno.app.activity.CollegeBus.OutwardRunListActivity;
import com.brabeno.app.activity.CustomImageShowDetailActivity;
import com.brabeno.app.activity.ExpressionWallListActivity;
import com.brabeno.app.activity.FWJDDetailActivity;
import com.brabeno.app.activity.MyHomeworkDetailActivity;
import com.brabeno.app.activity.PaperOfMyActivity;
import com.brabeno.app.activity.SchoolActivity.ActDetailActivity;
import com.brabeno.app.activity.SignActivity;
import com.brabeno.app.activity.SignOutOfChinaActivity;
import com.brabeno.app.activity.UserAuth.AuthMgrActivity;
import com.brabeno.app.activity.WorkDiaryMySendActivity;
import com.brabeno.app.activity.WorkReceiveDetailActivity;
import com.brabeno.app.activity.bulletin.BulletinDetailActivity;
import com.brabeno.app.activity.workflow.WorkFlowDetailForReceiveActivity;
import com.brabeno.app.util.LogUtil;
import com.brabeno.app.util.PlayerTool;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    /**
     * Log tag shared by onReceive and printBundle.
     */
    private static final String TAG = "JPushReceiver";

    /**
     * Context of the latest onReceive call, assigned before any branch runs; only the repair
     * refresh broadcast reads it, and the other branches use the context parameter directly.
     */
    private Context mContext;

    /**
     * Compares the intent action against the JPush action constants in turn and stops at the first
     * match; any action that matches none of them is only logged at the end.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        // Extras of the broadcast; every branch reads its values from here, and printBundle walks
        // all of its keys.
        Bundle bundle = intent.getExtras();
        // printBundle runs for every action, so the EXTRA_EXTRA payload is also parsed once for
        // logging before the branches parse it again.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // The registration ID is only logged; nothing stores it or sends it on.
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // Custom message title and body are written to the "push_msg" log tag and not passed
            // anywhere else.
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String title =  bundle.getString(JPushInterface.EXTRA_TITLE);
            LogUtil.d("push_msg",title + ":" + message);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // The notification ID is read only for logging; the JSON payload below decides what
            // happens.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            // The payload must be a JSON string. A null or malformed value, or any missing
            // required key below, throws inside the try and is caught, so the notification then
            // causes no refresh and no sound.
            String extra=bundle.getString(JPushInterface.EXTRA_EXTRA);
            try {
                JSONObject obj = new JSONObject(extra);
                // "context" holds nested JSON as a string rather than as an object, which is why
                // it is parsed a second time; getString throws if the key is absent.
                JSONObject jsonObject = new JSONObject(obj.getString("context"));
                // org.json getInt also accepts a numeric string, so "24" and 24 both select the
                // repair branch; a non-numeric value throws.
                int moduleCode = jsonObject.getInt("moduleCode");
                if (moduleCode == 24){//报修模块
                    //刷新所有报修详情的数据
                    Intent refreshIntent = new Intent("REFRESH_REPAIR_DETAIL");
                    // The refresh broadcast is sent before "parameters" is read, so repair screens
                    // listening for REFRESH_REPAIR_DETAIL still refresh when the payload lacks
                    // parameters and only the sound is lost.
                    mContext.sendBroadcast(refreshIntent);
                    //判断是否需要铃声提示
                    JSONObject jsonObject1 = jsonObject.getJSONObject
                            ("parameters");
                    // optString returns an empty string when "ring" is missing, so only an exact
                    // "1" plays the reminder sound.
                    String ring = jsonObject1.optString("ring");
                    if(!TextUtils.isEmpty(ring) && ring.equals("1")){//需要铃声提示
                        // Builds an android.resource URI from the package name and the raw
                        // resource id, then hands it to PlayerTool's shared instance for playback.
                        PlayerTool.getInatance().PlayWithUri(context, Uri.parse("android.resource://" +
                                context.getPackageName() + "/" + R.raw.remind));
                    }

                }else if(moduleCode == 49){//通勤车
                    JSONObject jsonObject1 = jsonObject.getJSONObject
                            ("parameters");
                    // Writes the static collegeId before deciding about sound; getString throws
                    // when collegeId is missing, which skips the sound check as well.
                    CollegeBusIndexActivity.collegeId = jsonObject1.getString("collegeId");
                    String outType = jsonObject1.optString("outType");
                    String confirm = jsonObject1.optString("confirm");
                    // Sound plays only when outType is non-empty and confirm is empty. For
                    // example, outType "0" with confirm "" plays new_destination, outType "0" with
                    // confirm "1" stays silent, and an empty outType stays silent.
                    if(!TextUtils.isEmpty(outType)){
                        if(TextUtils.isEmpty(confirm)){//新增目的地提醒
                            PlayerTool.getInatance().PlayWithUri(context, Uri.parse("android.resource://" +
                                    context.getPackageName() + "/" + R.raw.new_destination));
                        }

                    }
                }
            } catch (Exception e) {
               // Every parse or key failure in this branch ends here and is only printed, so one
               // bad payload does not crash the receiver.
               e.printStackTrace();
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            // A tapped notification carries the same nested payload as a received one, with
            // "context" holding moduleCode and the ids.
            String extra=bundle.getString(JPushInterface.EXTRA_EXTRA);
            try {
                JSONObject obj = new JSONObject(extra);
                JSONObject jsonObject = new JSONObject(obj.getString("context"));
                // Each moduleCode below starts at most one activity; a code that no branch matches
                // opens nothing.
                int moduleCode = jsonObject.getInt("moduleCode");
                if(moduleCode==21){
                    // getString throws on a missing moduleId, so the jump to the detail screen
                    // happens only when the payload names the record.
                    String id =jsonObject.getString("moduleId");
                    if(id!=null){
                        //发起操作
                        Intent i = new Intent(context, FWJDDetailActivity.class);
                        i.putExtra("id",id);
                        // NEW_TASK is needed because the activity is started from a receiver
                        // context rather than an Activity; CLEAR_TOP reuses an existing instance
                        // of that screen in the task and drops the screens above it. Every branch
                        // below sets the same pair.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);

                    }
                }else if(moduleCode ==22){//发生警报
                    String id =jsonObject.getString("moduleId");
                    if(id!=null){
                        //发起操作
                        Intent i = new Intent(context, AlarmInfoActivity.class);
                        i.putExtra("id",id);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);

                    }

                }else if(moduleCode ==23){//签到
                    String id =jsonObject.getString("moduleId");
                    if(id!=null){
                        // App.isChina picks the domestic or the overseas sign-in screen; both
                        // receive the same id under "checkinId".
                        if(App.isChina){//国内
                            Intent i = new Intent(context, SignActivity.class);
                            i.putExtra("checkinId",id);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(i);
                        }else{//国外
                            Intent i = new Intent(context, SignOutOfChinaActivity.class);
                            i.putExtra("checkinId",id);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(i);
                        }
                    }
                } else if(moduleCode ==16){//工作

                    String id =jsonObject.getString("moduleId");
                    // Module 16 also requires parameters.groupId; if either is missing, getString
                    // or getJSONObject throws and no screen opens even though moduleId was
                    // present.
                    JSONObject jsonObject1 =jsonObject.getJSONObject("parameters");
                    String groupId =jsonObject1.getString("groupId");
                    if(id!=null){//工作--工作安排--我接收的
                        //发起操作
                         Intent i = new Intent(context, WorkReceiveDetailActivity.class);
                        i.putExtra("id",id);
                        i.putExtra("groupId",groupId);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }
                }else if(moduleCode ==7){//学习通知
                    String id =jsonObject.getString("moduleId");
                    // Like module 16, homework needs both moduleId and parameters.groupId, passed
                    // on as "homeworkId" and "groupId".
                    JSONObject jsonObject1 =jsonObject.getJSONObject("parameters");
                    String groupId =jsonObject1.getString("groupId");

                    if(id!=null){//作业

                        Intent i = new Intent(context, MyHomeworkDetailActivity.class);
                        i.putExtra("homeworkId",id);
                        i.putExtra("groupId",groupId);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }
                }else if(moduleCode ==17){//日志

                    String id =jsonObject.getString("moduleId");
                    // Modules 17 and -8 take identical paths: both open WorkDiaryMySendActivity
                    // with "diaryId" and "groupId".
                    JSONObject jsonObject1 =jsonObject.getJSONObject("parameters");
                    String groupId =jsonObject1.getString("groupId");

                    if(id!=null){//日志--日志管理--我发送的
                        //发起操作
                        Intent i = new Intent(context, WorkDiaryMySendActivity.class);
                        i.putExtra("diaryId",id);
                        i.putExtra("groupId",groupId);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }
                }else if(moduleCode ==-8) {//日志

                    String id =jsonObject.getString("moduleId");
                    // Same handling as module 17, including the required parameters.groupId.
                    JSONObject jsonObject1 =jsonObject.getJSONObject("parameters");
                    String groupId =jsonObject1.getString("groupId");

                    if(id!=null){//日志--日志管理--我发送的
                        //发起操作
                        Intent i = new Intent(context, WorkDiaryMySendActivity.class);
                        i.putExtra("diaryId",id);
                        i.putExtra("groupId",groupId);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }
                }else if(moduleCode ==2){//圈子
                    String id =jsonObject.getString("moduleId");
                    if(id!=null){
                        //发起操作
                        Intent i = new Intent(context, CustomImageShowDetailActivity.class);
                        i.putExtra("id",id);
                        i.putExtra("ImageConstants",3);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }

                }else if(moduleCode ==12){//活动
                    String id =jsonObject.getString("moduleId");
                    if(id!=null){
                        //发起操作
                        Intent i = new Intent(context, ActDetailActivity.class);
                        // Tags the launch with "from" = "push" so the activity detail screen can
                        // tell this entry from others.
                        i.putExtra("from","push");
                        i.putExtra("actId",id);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);

                    }
                }else if(moduleCode ==0){//安全预警
                    // For modules 0, 9 and 10 the moduleId is read only to require its presence;
                    // the list screens open without it.
                    String id =jsonObject.getString("moduleId");
                    if(id!=null){
                        //发起操作
                        Intent i = new Intent(context, TaiXueUserInfoWarnningListActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }
                }else if(moduleCode ==9){//我的书签

                    String id =jsonObject.getString("moduleId");
                    if(id!=null){
                        Intent i = new Intent(context, PaperOfMyActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }
                }else if(moduleCode==10){//表达墙
                    String id  = jsonObject.getString("moduleId");
                    if(id!=null){
                        Intent i = new Intent(context, ExpressionWallListActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }
                }else if(moduleCode ==24){//报修
                    // On tap, module 24 opens the repair detail for moduleId, while on arrival the
                    // same module only refreshes and may ring.
                    String id =jsonObject.getString("moduleId");
                    if(id!=null){
                        Intent i = new Intent(context, SchoolRepairDetailActivity.class);
                        i.putExtra("id",id);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }

                }else if(moduleCode==37){//通知公告
                    JSONObject jsonObject1 = jsonObject.getJSONObject("parameters");
                    // Module 37 takes its id from parameters.noticeId, not from moduleId, and
                    // passes it as "CollegeNoticeId".
                    String id = jsonObject1.getString("noticeId");
                    if(id!=null){
                        Intent i = new Intent(context, BulletinDetailActivity.class);
                        i.putExtra("CollegeNoticeId",id);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }

                }else if(moduleCode==35){//常见问题
                    JSONObject jsonObject1 = jsonObject.getJSONObject("parameters");
                    // Module 35 requires both businessId and businessName; a missing name throws
                    // and no screen opens.
                    String id = jsonObject1.getString("businessId");
                    String businessName = jsonObject1.getString("businessName");
                    if(id!=null){
                        Intent i = new Intent(context, FAQListActivity.class);
                        i.putExtra("busId",id);
                        i.putExtra("busName",businessName);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }

                }else if(moduleCode==33){//卡券详情
                    JSONObject jsonObject1 = jsonObject.getJSONObject("parameters");
                    // Coupon and card branches (33, 32) read their ids from "parameters" under
                    // their own key names and pass them on unchanged.
                    String id = jsonObject1.getString("couponId");
                    if(id!=null){
                        Intent i = new Intent(context, CardListDetailActivity.class);
                        i.putExtra("couponId",id);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }

                }else if(moduleCode==32){//卡包详情
                    JSONObject jsonObject1 = jsonObject.getJSONObject("parameters");
                    String id = jsonObject1.getString("cardId");
                    if(id!=null){
                        Intent i = new Intent(context, UnObatainCardInfoActivity.class);
                        i.putExtra("cardId",id);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }

                }else if(moduleCode==36){//消息频道
                    JSONObject jsonObject1 = jsonObject.getJSONObject("parameters");
                    // Module 36 reads announcementId from parameters and passes it through under
                    // the same key.
                    String id = jsonObject1.getString("announcementId");
                    if(id!=null){
                        Intent i = new Intent(context, AnnouncementDetailActivity.class);
                        i.putExtra("announcementId",id);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }

                }else if(moduleCode==42){//认证受理
                    // Modules 42, 43 and 62 need no ids and open their screens directly; 42 also
                    // sets "refresh" to true.
                    Intent i = new Intent(context, AuthMgrActivity.class);
                    i.putExtra("refresh",true);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                }else if(moduleCode==43){//认证申请
                    Intent i = new Intent(context, TaiXueAuthApplyforManagementActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                }else if(moduleCode==62){//校园外卖（配送员）
                    Intent i = new Intent(context, DeliveryListForDeliveryManActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                }else if(moduleCode ==49){//通勤车
                    JSONObject jsonObject1 = jsonObject.getJSONObject
                            ("parameters");
                    // The static collegeId is set before the branch choice, so it changes even
                    // when no bus screen ends up opening.
                    CollegeBusIndexActivity.collegeId = jsonObject1.getString("collegeId");
                    String outType = jsonObject1.optString("outType");
                    String confirm = jsonObject1.optString("confirm");
                    // Checks run in order: outType "0", then outType "1", then a non-empty
                    // confirm. For example, outType "1" with confirm "1" opens the free-ride list,
                    // and outType "2" with confirm "" opens nothing.
                    if("0".equals(outType)){//校外跑任务表
                        Intent i = new Intent(context, OutwardRunListActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }else if("1".equals(outType)){//校外先接单表
                        Intent i = new Intent(context, FreeRideOutwardRunListActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }else if(!TextUtils.isEmpty(confirm)){//确认计划表
                        Intent i = new Intent(context, ConfirmPlanListActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }
                }else if(moduleCode==65){//工作流（我接收的）
                    String id =jsonObject.getString("moduleId");
                    if(id!=null){
                        Intent i = new Intent(context, WorkFlowDetailForReceiveActivity.class);
                        i.putExtra("id",id);
                        // Passes "right" as false along with the workflow id for the
                        // received-workflow detail screen.
                        i.putExtra("right",false);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }
                }else if(moduleCode==59){//门禁记录提示
                    JSONObject jsonObject1 = jsonObject.getJSONObject("parameters");
                    // All entrance fields use optString, so missing ones become empty strings;
                    // only premisesId and entranceId must be non-empty for the screen to open.
                    String collegeId = jsonObject1.optString("collegeId");
                    String premisesId = jsonObject1.optString("premisesId");
                    String entranceId = jsonObject1.optString("entranceId");
                    jsonObject1.optString("statementId");
                    String entranceName = jsonObject1.optString("entranceName");
                    String areaName = jsonObject1.optString("areaName");
                    String premisesName = jsonObject1.optString("premisesName");
                    if(!TextUtils.isEmpty(premisesId) && !TextUtils.isEmpty(entranceId)){
                        // Builds the Entrance from the push fields and hands it over as the "item"
                        // extra, with "fromPush" set so AccessWaterNew knows the source.
                        Entrance entrance = new Entrance();
                        entrance.setCollegeId(collegeId);
                        entrance.setPremisesId(premisesId);
                        entrance.setId(entranceId);
                        entrance.setName(entranceName);
                        entrance.setAreaName(areaName);
                        entrance.setPremisesName(premisesName);

                        Intent i = new Intent(context, AccessWaterNew.class);
                        i.putExtra("item",entrance);
                        i.putExtra("fromPush",true);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            // Rich-push callbacks are only logged with their extra payload.
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // The connection flag defaults to false when the extra is absent; the change is only
            // logged as a warning.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            // Any action not matched above is logged and otherwise ignored.
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one "\nkey:..., value:..." line per extra. The notification ID and the connection
        // flag use their typed getters because they are not stored as strings.
        StringBuilder sb = new StringBuilder();
        // Iterates every key present, so the output order follows the Bundle's key set.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty EXTRA_EXTRA is logged as having no extra data and skipped without
                // adding a line.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Expands only the top-level JSON keys, one line each as "[key - value]"; the
                    // nested "context" appears as its raw string. For example, {"context":"{...}"}
                    // yields one line.
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A parse failure is logged and the loop continues, so the remaining extras
                    // still appear in the output.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Any other key is read as a string.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));

            }


        }
        // Returns an empty string when the bundle has no keys.
        return sb.toString();
    }

    // 将自定义消息以广播形式发出
    private void processCustomMessage(Context context, String title, String msg) {
        Intent msgIntent = new Intent("action_reveived_push_message");
        msgIntent.putExtra("push_title",title);
        msgIntent.putExtra("push_msg", msg);
        context.sendBroadcast(msgIntent);
    }
}
