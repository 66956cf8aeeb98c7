/*
 * Shows a menu of apartment configuration entries that open other screens, plus two on/off
 * switches and a deadline field whose changes go to the server. onCreate binds the views, then
 * starts four requests whose callbacks can arrive in any order: the online room-choice task count,
 * the user's permissions, the student recharge flag and the graduate-retreat config. The
 * permission reply makes each permitted entry visible and marks its section in one of six
 * SparseBooleanArrays. Message 100 on handler then hides every section whose array stayed empty.
 * retreatConfig keeps the fetched retreat settings that setGraduateRetreatConfig edits and PUTs
 * back, and textwatcherEnable keeps code-driven text changes on the deadline view from starting
 * that PUT.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageNewActivity;
import com.brabeno.app.activity.CollegeApartment.changeRoom.EditChangeRoomNotice;
import com.brabeno.app.activity.CollegeApartment.changeRoom.ManageChangeRoom;
import com.brabeno.app.activity.CollegeApartment.distributeRoom.AutoDistributeRoomActivity;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean.RetreatConfig;
import com.brabeno.app.activity.CollegeApartment.manageConfigAir.ManageConfigAir;
import com.brabeno.app.activity.CollegeApartment.managerSetting.ManagerSettingActivity;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.CanSelectGoodsActivity;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.SelectRoomOnlineNewWork;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.ChoiceRoomTask;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Resource;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公寓管理配置 activity
 */
public class ManageConfigActivity extends NormalActivity {
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;

    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.manage_config_room_used)   //房间用途设置
            LinearLayout manageConfigRoomUsed;
    @Bind(R.id.manage_config_manager_type)    //院系管理类型设置
            LinearLayout manageConfigManagerType;
    @Bind(R.id.manage_config_room_resource)  //房间资源配置
            LinearLayout manageConfigRoomResource;
    @Bind(R.id.manage_config_hostel)    //公寓管理
            LinearLayout manageConfigHostel;
    @Bind(R.id.manage_config_worker)    //公寓管理员及保洁人员设置
            LinearLayout manageConfigWorker;
    @Bind(R.id.manage_config_resource_authorize)   //房间分配授权设置
            LinearLayout manageConfigResourceAuthorize;
    @Bind(R.id.manage_config_bed_apply)     //床品申请配置
            LinearLayout manageConfigBedApply;
    @Bind(R.id.manage_config_bedding_foods)    //在线选房任务
            LinearLayout manageConfigBeddingFoods;
    @Bind(R.id.manage_config_select_room)    //选房通知设置
            LinearLayout manageConfigSelectRoom;
    /**
     * getTask fills this with the number of online room-choice tasks in parentheses, for example
     * "(3)", or empties it when there are none.
     */
    @Bind(R.id.manage_config_select_room_online_count) //在线选房任务进度
            TextView manageConfigSelectRoomOnlineCount;
    @Bind(R.id.manage_config_air) //空调计费配置
            LinearLayout manageConfigAir;
    @Bind(R.id.manage_config_bed_change)     //调房流程配置
            LinearLayout manageConfigBedChange;
    @Bind(R.id.manage_config_bed_change_set)    //调房申请设置
            LinearLayout manageConfigBedChangeSet;

    /**
     * These are section containers. Message 100 on handler sets each to GONE or VISIBLE according
     * to whether its SparseBooleanArray received any entry from getUserPermission.
     */
    @Bind(R.id.canshu_peizhi_layout)    //参数配置区域
            LinearLayout canshuPeizhiLayout;
    @Bind(R.id.jichu_peizhi_layout)
    //基础配置区域
            LinearLayout jichuPeizhiLayout;
    @Bind(R.id.online_bed_layout)
            LinearLayout onlineBedLayout;
    @Bind(R.id.online_change_layout)
            LinearLayout onlineChangeLayout;

    /**
     * There is one array per section. Only size() is ever read, so the keys are just slots and
     * every value put is true; any put makes the section non-empty. The handler maps canshu to
     * canshuPeizhiLayout, jichu to jichuPeizhiLayout, onlineBed to onlineBedLayout, onlineChange
     * to onlineChangeLayout, graduateRetreat to manageConfigGraduateRetreatTitleLay, and
     * studentOnlineCharge to manageConfigEnergy.
     */
    SparseBooleanArray canshuBooleanArray = new SparseBooleanArray();
    SparseBooleanArray jichuBooleanArray = new SparseBooleanArray();
    SparseBooleanArray onlineBedBooleanArray = new SparseBooleanArray();
    SparseBooleanArray onlineChangeBooleanArray = new SparseBooleanArray();
    SparseBooleanArray graduateRetreatBooleanArray = new SparseBooleanArray();
    SparseBooleanArray studentOnlineChargeBooleanArray = new SparseBooleanArray();

    @Bind(R.id.manage_config_water_and_ecl)    //水电设备模块
            LinearLayout manageConfigWaterEcl;

    /**
     * This row holds the recharge switch. getUserPermission makes it visible for the energy-charge
     * permission, while the section-level show or hide is applied to manageConfigEnergy.
     */
    @Bind(R.id.energy_mgr_layout)
    LinearLayout energyMgrLayout;

    @Bind(R.id.tv_charge_state)
    TextView tvChargeState;

    /**
     * Its checked state comes from the server in checkIfStudentCanCharge. A user tap flips it
     * first; onClick then asks for confirmation and puts it back on cancel.
     */
    @Bind(R.id.tb_charge_switch)
    ToggleButton tbChargeSwitch;

    @Bind(R.id.manage_config_graduate_retreat_title_lay)
    LinearLayout manageConfigGraduateRetreatTitleLay;

    //毕业退宿配置
    @Bind(R.id.manage_config_graduate_retreat_notice_lay)
    LinearLayout manageConfigGraduateRetreatNoticeLay;
    @Bind(R.id.btn_modify_graduate_retreat_deadline)
    TextView btnModifyGraduateRetreatDeadline;
    /**
     * This view holds the graduate-retreat deadline and also acts as its input. The TextWatcher
     * added in initViews sends any non-empty text that lands here while textwatcherEnable is true.
     */
    @Bind(R.id.tv_graduate_retreat_deadline)
    TextView tvGraduateRetreatDeadline;
    @Bind(R.id.manage_config_graduate_retreat_deadline_lay)
    LinearLayout manageConfigGraduateRetreatDeadlineLay;
    @Bind(R.id.tv_graduate_retreat_stu_apply)
    TextView tvGraduateRetreatStuApply;
    @Bind(R.id.tb_graduate_retreat_stu_apply_switch)
    ToggleButton tbGraduateRetreatStuApplySwitch;
    @Bind(R.id.manage_config_graduate_stu_apply_lay)
    LinearLayout manageConfigGraduateStuApplyLay;
    @Bind(R.id.manage_config_graduate_things_lay)
    LinearLayout manageConfigGraduateThingsLay;
    //毕业退宿配置


    @Bind(R.id.manage_config_energy)
    LinearLayout manageConfigEnergy;


    /**
     * The handler is created with no Looper argument, so it posts to the looper of the thread that
     * constructs the activity, the main thread. Only what == 100 is handled. getUserPermission
     * sends it on both success and failure, so sections are shown or hidden once the permission
     * reply is in. Example: if only the bedding permission matched, onlineBedBooleanArray has size
     * 1, so onlineBedLayout becomes VISIBLE while the other five sections become GONE.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    if (canshuBooleanArray.size() == 0) {
                        canshuPeizhiLayout.setVisibility(View.GONE);
                    } else {
                        canshuPeizhiLayout.setVisibility(View.VISIBLE);
                    }


                    if (jichuBooleanArray.size() == 0) {
                        jichuPeizhiLayout.setVisibility(View.GONE);
                    } else {
                        jichuPeizhiLayout.setVisibility(View.VISIBLE);
                    }

                    if (onlineBedBooleanArray.size() == 0) {
                        onlineBedLayout.setVisibility(View.GONE);
                    } else {
                        onlineBedLayout.setVisibility(View.VISIBLE);
                    }

                    if (onlineChangeBooleanArray.size() == 0) {
                        onlineChangeLayout.setVisibility(View.GONE);
                    } else {
                        onlineChangeLayout.setVisibility(View.VISIBLE);
                    }

                    if (graduateRetreatBooleanArray.size() == 0) {
                        manageConfigGraduateRetreatTitleLay.setVisibility(View.GONE);
                    } else {
                        manageConfigGraduateRetreatTitleLay.setVisibility(View.VISIBLE);
                    }


                    if (studentOnlineChargeBooleanArray.size()==0){
                        manageConfigEnergy.setVisibility(View.GONE);
                    }else{
                        manageConfigEnergy.setVisibility(View.VISIBLE);
                    }

                    break;
            }
        }
    };
    /**
     * This stays null until getGraduateRetreatConfigs parses a non-null body from a code-200
     * reply. setGraduateRetreatConfig edits this same object in place and sends it whole, and it
     * refuses to send while the object is null.
     */
    private RetreatConfig retreatConfig;

    /**
     * ifStudentCanCharge follows the server's recharge flag; checkIfStudentCanCharge sets it, and
     * so does ifOpenApply after a 200 reply. ifStudentGraduateRetreat copies
     * retreatConfig.isOpen() after a load or a successful update.
     */
    private boolean ifStudentCanCharge = false;
    private boolean ifStudentGraduateRetreat = false;

    /**
     * setContentView must come before initViews, since ButterKnife.bind looks the views up in the
     * content view. initViews must come before the requests, whose callbacks write to the bound
     * fields. The four requests are not chained. getTask and getUserPermission each call
     * showProcess and stopProcess around their own request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_config_layout);
        initViews();
        getTask();
        getUserPermission();
        checkIfStudentCanCharge();
        getGraduateRetreatConfigs();
    }

    /**
     * ButterKnife.bind has to run first: tvGraduateRetreatDeadline is null until then, and
     * addTextChangedListener would throw a NullPointerException.
     */
    private void initViews() {
        ButterKnife.bind(this);
        tvGraduateRetreatDeadline.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The call passes -1, so setGraduateRetreatConfig changes only lastTime and leaves the
            // open flag as loaded. Empty text is ignored. While textwatcherEnable is false, the
            // code-driven setText calls in the two retreat callbacks pass through here without
            // sending anything.
            @Override
            public void afterTextChanged(Editable s) {
                if (textwatcherEnable) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        setGraduateRetreatConfig(s.toString(), -1);
                    }
                }
            }
        });
    }


    //在线选房任务数量获取
    private void getTask() {
        // showProcess is matched by stopProcess in the success, JSONException and failure paths
        // below. The request is a GET that carries userId, collegeId, tokenId and type as query
        // parameters.
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/apartment/onLineChoiceRoomTask/getTask";
        com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("type", "1");
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            if (object != null) {
                                if (object.has("code")) {
                                    if (object.optInt("code") == 200) {
                                        if (object.has("body")) {
                                            JSONObject body = object.getJSONObject("body");
                                            // getJSONObject and getJSONArray throw JSONException
                                            // when a key is missing. The catch below then stops
                                            // the progress and leaves the label as it was.
                                            JSONArray choiceRoomTasks = body.getJSONArray("choiceRoomTasks");
                                            List<ChoiceRoomTask> data = JSONBuilder.getBuilder().jsonToObjects(choiceRoomTasks.toString(),ChoiceRoomTask.class);
                                            // Example: three tasks give "(3)", while an empty
                                            // array or a null list from jsonToObjects clears the
                                            // label. A reply with any code other than 200 leaves
                                            // the label untouched.
                                            if (data != null && data.size() > 0) {
                                                manageConfigSelectRoomOnlineCount.setText("(" + data.size() + ")");
                                            }else{
                                                manageConfigSelectRoomOnlineCount.setText("");
                                            }
                                        }
                                    }
                                }
                            }

                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                    }
                });

    }


    /**
     * This loads the student recharge flag without a progress indicator. A failed request is
     * ignored, so the switch and label keep whatever the layout gives them. A reply with a code
     * other than 200 likewise changes nothing.
     */
    private void checkIfStudentCanCharge() {
        HttpUtils http = new HttpUtils();
        com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.example:8080/api/app/energy/getStudentIfCanRecharge",
                params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.optInt("code") == 200) {
                                // optInt reads a missing or non-numeric body as 0, so only an
                                // explicit 1 shows the enabled state; every other value shows
                                // disabled.
                                int res = object.optInt("body");
                                if (res == 1) {
                                    ifStudentCanCharge = true;
                                    // setChecked fires no click listener, so setting the loaded
                                    // state here does not open the confirmation dialog in onClick.
                                    tbChargeSwitch.setChecked(true);
                                    tvChargeState.setText("(已开启)");
                                    tvChargeState.setTextColor(0xff5599e5);
                                } else {
                                    ifStudentCanCharge = false;
                                    tbChargeSwitch.setChecked(false);
                                    tvChargeState.setText("(未开启)");
                                    tvChargeState.setTextColor(0xffff8b78);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    /**
     * This sends the new recharge setting: ifOpen 1 enables and 0 disables, passed as the text "1"
     * or "0" in ifCanCharge on a POST. The user has already seen the toggled switch, so on success
     * only the label, its colour, the toast and ifStudentCanCharge are updated here.
     */
    private void ifOpenApply(final int ifOpen) {
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/energy/updateStudentIfCanRecharge";
        com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("ifCanCharge", ifOpen + "");
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            if (object != null) {
                                if (object.has("code")) {
                                    if (object.optInt("code") == 200) {
                                        // The branch follows the requested ifOpen, not any value
                                        // from the reply body.
                                        if (ifOpen == 1) {
                                            showCustomToast("开启成功");
                                            tvChargeState.setText("(已开启)");
                                            tvChargeState.setTextColor(0xff5599e5);
                                            ifStudentCanCharge = true;
                                        } else {
                                            showCustomToast("关闭成功");
                                            tvChargeState.setText("(未开启)");
                                            tvChargeState.setTextColor(0xffff8b78);
                                            ifStudentCanCharge = false;
                                        }
                                    }
                                }
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("设置失败，稍后请重试");
                    }
                });
    }

    /**
     * This loads the retreat settings into retreatConfig and renders them. Nothing is shown while
     * it runs, and a failure is ignored. retreatConfig then stays null, so later switch or
     * deadline edits only show a toast.
     */
    private void getGraduateRetreatConfigs() {
        HttpUtils http = new HttpUtils();
        com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.example:8080/api/app/retreat/manage/config/get",
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.optInt("code") == 200) {
                                RetreatConfig config = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), RetreatConfig.class);
                                // Only a non-null parsed config replaces retreatConfig; otherwise
                                // the previous value stays, which is null on the first load.
                                if (config != null) {
                                    retreatConfig = config;
                                    ifStudentGraduateRetreat = config.isOpen();
                                    if (ifStudentGraduateRetreat) {
                                        tbGraduateRetreatStuApplySwitch.setChecked(true);
                                        tvGraduateRetreatStuApply.setText("(已开启)");
                                        tvGraduateRetreatStuApply.setTextColor(0xff5599e5);
                                    } else {
                                        tbGraduateRetreatStuApplySwitch.setChecked(false);
                                        tvGraduateRetreatStuApply.setText("(未开启)");
                                        tvGraduateRetreatStuApply.setTextColor(0xffff8b78);
                                    }
                                    String deadlineStr = config.getLastTime();
                                    if (!TextUtils.isEmpty(deadlineStr)) {
                                        // TextWatcher callbacks run synchronously inside setText.
                                        // Switching textwatcherEnable off around the call keeps
                                        // the watcher from PUTting the value that was just loaded,
                                        // and switching it back on re-enables user edits.
                                        textwatcherEnable = false;
                                        tvGraduateRetreatDeadline.setText(deadlineStr);
                                        textwatcherEnable = true;
                                    } else {
                                        // An empty deadline shows the hint and clears any old
                                        // text; the watcher is guarded here in the same way.
                                        textwatcherEnable = false;
                                        tvGraduateRetreatDeadline.setHint("未设置");
                                        tvGraduateRetreatDeadline.setText("");
                                        textwatcherEnable = true;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }


    /**
     * This is set false only for the span of a code-driven setText on tvGraduateRetreatDeadline.
     * It is true at all other times, so text changes from user actions are sent. It is initialised
     * when the activity is constructed, like the fields above.
     */
    private boolean textwatcherEnable = true;

    /**
     * This edits retreatConfig and PUTs the whole object. A non-empty deadline updates lastTime
     * and ignores ifOpen. With a null or empty deadline, ifOpen 1 sets open to true, 0 sets it to
     * false, and -1 changes nothing. The deadline watcher passes (text, -1), and the retreat
     * switch passes (null, 1) or (null, 0). Example: (null, 0) sets open to false and keeps
     * lastTime; on success it unchecks the switch and shows the disabled label.
     */
    private void setGraduateRetreatConfig(String deadline, final int ifOpen) {
        showProcess();
        String mySendNoteUrl =
                "http://api.example:8080/api/app/retreat/manage/config/update";
        com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId",
                AppConstants.indexCollegeId);

        // Without a loaded config there is nothing to send, so the parameters built above are
        // dropped and only a toast is shown.
        if (retreatConfig == null) {
            stopProcess();
            showCustomToast("未获取设置信息，请刷新页面重试");
        } else {
            // The change is written into retreatConfig before the request and is kept whatever the
            // reply, so the next update sends it along as well.
            if (!TextUtils.isEmpty(deadline)) {
                retreatConfig.setLastTime(deadline);
            } else {
                if (ifOpen != -1) {
                    if (ifOpen == 1) {
                        retreatConfig.setOpen(true);
                    } else {
                        retreatConfig.setOpen(false);
                    }
                }
            }

            // The config travels as a UTF-8 JSON body on a PUT, while tokenId, userId and
            // collegeId still go as query parameters.
            params.setHeader("Content-Type", "application/json");
            try {
                params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(retreatConfig), "utf-8"));
                Log.i("info", JSONBuilder.getBuilder().toJson(retreatConfig).toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();
                                JSONObject object = new JSONObject(result);
                                if (object != null) {
                                    if (object.has("code")) {
                                        if (object.optInt("code") == 200) {
                                            showCustomToast("设置成功");
                                            // The view is re-rendered from retreatConfig rather
                                            // than from the reply, so after a 200 the switch,
                                            // label and deadline show what was sent. The deadline
                                            // setText is guarded the same way as in
                                            // getGraduateRetreatConfigs.
                                            ifStudentGraduateRetreat = retreatConfig.isOpen();
                                            if (ifStudentGraduateRetreat) {
                                                tbGraduateRetreatStuApplySwitch.setChecked(true);
                                                tvGraduateRetreatStuApply.setText("(已开启)");
                                                tvGraduateRetreatStuApply.setTextColor(0xff5599e5);
                                            } else {
                                                tbGraduateRetreatStuApplySwitch.setChecked(false);
                                                tvGraduateRetreatStuApply.setText("(未开启)");
                                                tvGraduateRetreatStuApply.setTextColor(0xffff8b78);
                                            }
                                            String deadlineStr = retreatConfig.getLastTime();
                                            if (!TextUtils.isEmpty(deadlineStr)) {
                                                textwatcherEnable = false;
                                                tvGraduateRetreatDeadline.setText(deadlineStr);
                                                textwatcherEnable = true;
                                            } else {
                                                textwatcherEnable = false;
                                                tvGraduateRetreatDeadline.setHint("未设置");
                                                tvGraduateRetreatDeadline.setText("");
                                                textwatcherEnable = true;
                                            }

                                        }
                                    }
                                }
                                stopProcess();
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // On failure the progress stops and a toast asks the user to try again
                            // later.
                            stopProcess();
                            showCustomToast("设置失败，稍后请重试");
                        }
                    });
        }

    }


    @Override
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button,
            R.id.manage_config_room_used,//房间用途设置
            R.id.manage_config_manager_type,//院系管理类型设置
            R.id.manage_config_room_resource,//房间资源配置
            R.id.manage_config_hostel,//公寓管理
            R.id.manage_config_resource_authorize,//房间分配授权设置
            R.id.manage_config_worker,//管理人员及保洁人员设置
            R.id.manage_config_air,//空调计费配置
            R.id.manage_config_bed_apply,//床品申请配置
            R.id.manage_config_bedding_foods,//在线选房任务
            R.id.manage_config_select_room,//选房通知设置
            R.id.manage_config_bed_change,//调房流程配置
            R.id.manage_config_bed_change_set,//调房申请设置
            R.id.manage_config_water_and_ecl,
            R.id.tb_charge_switch,
            R.id.manage_config_graduate_retreat_notice_lay,
            R.id.btn_modify_graduate_retreat_deadline,
            R.id.tb_graduate_retreat_stu_apply_switch,
            R.id.manage_config_graduate_things_lay})
    public void onClick(View view) {
        switch (view.getId()) {

            case com.brabeno.app.sxsfdx.R.id.left_button: //返回键
                finish();
                break;
            case R.id.manage_config_room_used: //房间用途设置
                startActivity(new Intent(this, HouseUseTypeActivity.class));
                break;
            case R.id.manage_config_manager_type:    //管理类型设置
                startActivity(new Intent(this, HouseManagerTypeActivity.class));
                break;
            case R.id.manage_config_room_resource:    //房间资源配置
                startActivity(new Intent(this, HouseResConfigNewActivity.class));
                break;
            case R.id.manage_config_hostel:    //公寓管理
                startActivity(new Intent(this, HouseManageNewActivity.class));
                break;
            case R.id.manage_config_resource_authorize:    //房间分配授权设置
                startActivity(new Intent(this, AutoDistributeRoomActivity.class));
                break;
            case R.id.manage_config_worker:    //管理人员及保洁人员设置
                startActivity(new Intent(this, ManagerSettingActivity.class));
                break;
            case R.id.manage_config_air:    //空调计费配置
                startActivity(new Intent(this, ManageConfigAir.class));
                break;

            case R.id.manage_config_bed_apply:    //床品申请配置
                startActivity(new Intent(this, CanSelectGoodsActivity.class));
                break;
            case R.id.manage_config_bedding_foods:    //在线选房任务
                startActivity(new Intent(this, SelectRoomOnlineNewWork.class));
                break;
            case R.id.manage_config_select_room:    //选房通知设置
                startActivity(new Intent(this, EditSelectRoomNotice.class));
                break;
            case R.id.manage_config_bed_change:    //调房流程配置
                startActivity(new Intent(this, ManageChangeRoom.class));
                break;
            case R.id.manage_config_bed_change_set:    //调房申请设置
                startActivity(new Intent(this, EditChangeRoomNotice.class));
                break;


            // The ToggleButton has already flipped when this runs, so isChecked true means the
            // user just turned recharge on. Cancel, at position 0 of the two-button array, puts
            // the switch back with setChecked; that does not call onClick again, so no second
            // dialog opens. Confirm, at position 1, sends the request.
            case R.id.tb_charge_switch:   //开启或关闭水电在线缴费
                if (tbChargeSwitch.isChecked()) {
                    new AlertView("确认开启", "是否确认开启学生水电在线缴费？", null, new String[]{"取消", "确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            switch (position) {
                                case 0:
                                    tbChargeSwitch.setChecked(false);
                                    break;
                                case 1:
                                    ifOpenApply(1);
                                    break;
                            }
                        }
                    }).show();
                } else {
                    new AlertView("确认关闭", "是否确认关闭学生水电在线缴费？", null, new String[]{"取消", "确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            switch (position) {
                                case 0:
                                    tbChargeSwitch.setChecked(true);
                                    break;
                                case 1:
                                    ifOpenApply(0);
                                    break;

                            }
                        }
                    }).show();
                }
                break;

            case R.id.manage_config_graduate_retreat_notice_lay:
                startActivity(new Intent(this, EditGraduateRetreatNoticeActivity.class));
                break;
            // This opens a date-time selector for tvGraduateRetreatDeadline. A text change there
            // reaches the server through the watcher set up in initViews.
            case R.id.btn_modify_graduate_retreat_deadline:
                showNotClearDateTimeSelecterNormal(tvGraduateRetreatDeadline);
                break;
            // The retreat switch uses the same confirm pattern. The call passes a null deadline,
            // so setGraduateRetreatConfig changes only the open flag.
            case R.id.tb_graduate_retreat_stu_apply_switch:
                if (tbGraduateRetreatStuApplySwitch.isChecked()) {
                    new AlertView("确认开启", "是否确认开启学生在线毕业退宿？", null, new String[]{"取消", "确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            switch (position) {
                                case 0:
                                    tbGraduateRetreatStuApplySwitch.setChecked(false);
                                    break;
                                case 1:
                                    setGraduateRetreatConfig(null, 1);
                                    break;
                            }
                        }
                    }).show();
                } else {
                    new AlertView("确认关闭", "是否确认关闭学生在线毕业退宿？", null, new String[]{"取消", "确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            switch (position) {
                                case 0:
                                    tbGraduateRetreatStuApplySwitch.setChecked(true);
                                    break;
                                case 1:
                                    setGraduateRetreatConfig(null, 0);
                                    break;

                            }
                        }
                    }).show();
                }
                break;
            // This uses the inherited context field rather than this, and passes the current
            // collegeId as an extra.
            case R.id.manage_config_graduate_things_lay:
                startActivity(new Intent(context, EquipItemsConfigActivity.class)
                        .putExtra("collegeId",AppConstants.indexCollegeId));
                break;
        }
    }

    /**
     * This fetches the user's permissions and decides which entries and sections are visible.
     * Unlike the other requests, userId comes from USERINFO.getId() instead of
     * TOKENINFO.getUserId(). The callback is typed RequestCallBack<String>, so the result is used
     * directly without toString().
     */
    private void getUserPermission() {
        showProcess();
        com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/common/role/getUserPermission", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getUserPermission-->onSuccess: " + responseInfo.result);
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt throws when code is missing. The broad catch below covers that case,
                    // malformed JSON and a resource with a null id; in each of them, entries
                    // matched before the exception stay visible.
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray resourceVos = jsonObject.getJSONArray("body");
                        List<Resource> resourceVosList = JSONBuilder.getBuilder().jsonToObjects(resourceVos.toString(), Resource.class);
                        if (resourceVosList != null && resourceVosList.size() > 0) {
                            // Each resource is compared with every permission constant in turn.
                            // Entries are only ever made visible here, never hidden, and several
                            // resources may fill the same section.
                            for (Resource resource : resourceVosList) {
                                // The room-use permission shows its entry, like the other
                                // permissions.
                                if (resource.getId().equals(ResourceId.APARTMENT_ROOM_USE_OPERATE.getId())) { // 房间用途类型设置
                                    manageConfigRoomUsed.setVisibility(View.VISIBLE);
                                    // Keys distinguish entries within one array. Putting the same
                                    // key again overwrites it and leaves the size unchanged.
                                    canshuBooleanArray.put(1, true);
                                }
                                if (resource.getId().equals(ResourceId.APARTMENT_ADMIN_TYPE_OPERATE.getId())) {//管理员类型设置
                                    manageConfigManagerType.setVisibility(View.VISIBLE);
                                    canshuBooleanArray.put(0, true);
                                }
                                if (resource.getId().equals(ResourceId.APARTMENT_HOUSE_SET_OPERATE.getId())) {//房间资源设置
                                    manageConfigRoomResource.setVisibility(View.VISIBLE);
                                    jichuBooleanArray.put(0, true);  //基础配置层是否显示
                                }
                                if (resource.getId().equals(ResourceId.APARTMENT_ALLOT_RULE_OPERATE.getId())) {//房间分配设置
                                    manageConfigResourceAuthorize.setVisibility(View.VISIBLE);
                                    jichuBooleanArray.put(1, true);  //基础配置层是否显示
                                }
                                if (resource.getId().equals(ResourceId.APARTMENT_ROOM_MANAGE_OPERATE.getId())) {//公寓管理
                                    manageConfigHostel.setVisibility(View.VISIBLE);
                                    jichuBooleanArray.put(2, true);  //基础配置层是否显示
                                }
                                if (resource.getId().equals(ResourceId.APARTMENT_WORKER_MANAGE_OPERATE.getId())) {//管理人员配置
                                    manageConfigWorker.setVisibility(View.VISIBLE);
                                    jichuBooleanArray.put(3, true);  //基础配置层是否显示
                                }

                                if (resource.getId().equals(ResourceId.APARTMENT_AIR_CONDITION_CHARGE_OPERATE.getId())) {//空调计费设置
                                    manageConfigAir.setVisibility(View.VISIBLE);
                                    jichuBooleanArray.put(4, true);  //基础配置层是否显示
                                }


                                if (resource.getId().equals(ResourceId.APARTMENT_BEDDING_MANAGE_OPERATE.getId())) {//床品申请配置
                                    manageConfigBedApply.setVisibility(View.VISIBLE);
                                    onlineBedBooleanArray.put(0, true);  //在线床品层是否显示
                                }

                                if (resource.getId().equals(ResourceId.APARTMENT_ROOM_CHOOSE_OPERATE.getId())) {//在线选房任务
                                    manageConfigBeddingFoods.setVisibility(View.VISIBLE);
                                    onlineBedBooleanArray.put(1, true);  //在线床品层是否显示
                                }
                                if (resource.getId().equals(ResourceId.APARTMENT_ROOM_CHOOSE_NOTICE_OPERATE.getId())) {//选房通知设置
                                    manageConfigSelectRoom.setVisibility(View.VISIBLE);
                                    onlineBedBooleanArray.put(2, true);  //在线床品层是否显示
                                }


                                if (resource.getId().equals(ResourceId.APARTMENT_CHANGE_ROOM_NOTICE_OPERATE.getId())) {//调房通知配置
                                    manageConfigBedChangeSet.setVisibility(View.VISIBLE);
                                    onlineChangeBooleanArray.put(1, true);  //在线调房层是否显示
                                }

                                if (resource.getId().equals(ResourceId.APARTMENT_RETREAT_NOTICE_OPERATE.getId())) {   //毕业退宿通知
                                    manageConfigGraduateRetreatNoticeLay.setVisibility(View.VISIBLE);
                                    // All four retreat entries use key 1, so the array's size is 1
                                    // after any of them matches. The handler only checks for
                                    // emptiness, so the retreat section still shows.
                                    graduateRetreatBooleanArray.put(1,true);  //毕业退宿层是否显示
                                }

                                if (resource.getId().equals(ResourceId.APARTMENT_RETREAT_LASTTIME_OPERATE.getId())) {   //毕业退宿最晚离寝时间设置
                                    manageConfigGraduateRetreatDeadlineLay.setVisibility(View.VISIBLE);
                                    graduateRetreatBooleanArray.put(1,true);  //毕业退宿层是否显示
                                }

                                if (resource.getId().equals(ResourceId.APARTMENT_RETREAT_OPEN_OPERATE.getId())) {   //毕业退宿开关
                                    manageConfigGraduateStuApplyLay.setVisibility(View.VISIBLE);
                                    graduateRetreatBooleanArray.put(1,true);  //毕业退宿层是否显示
                                }

                                if (resource.getId().equals(ResourceId.APARTMENT_RETREAT_ITEM_OPERATE.getId())) {   //毕业退宿物品
                                    manageConfigGraduateThingsLay.setVisibility(View.VISIBLE);
                                    graduateRetreatBooleanArray.put(1,true);  //毕业退宿层是否显示
                                }

                                // Example: when this is the only matched permission,
                                // studentOnlineChargeBooleanArray has size 1 and every other array
                                // is empty. The handler then shows manageConfigEnergy and hides
                                // the other five sections.
                                if (resource.getId().equals(ResourceId.APARTMENT_ENERGY_CHARGE_OPERATE.getId())) {   //水电缴费
                                    energyMgrLayout.setVisibility(View.VISIBLE);
                                    studentOnlineChargeBooleanArray.put(0,true);  //水电在线缴费层是否显示
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    stopProcess();
                    e.printStackTrace();
                }
                // This is sent after both the normal and the exception path, so section visibility
                // is recomputed once the reply has been handled.
                handler.sendEmptyMessage(100);

                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // On failure every array is still empty, since only the success path puts into
                // them, so message 100 hides all six sections.
                handler.sendEmptyMessage(100);
            }
        });
    }

}
