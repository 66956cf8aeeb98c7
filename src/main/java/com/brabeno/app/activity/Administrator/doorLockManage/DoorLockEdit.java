/*
 * Runs one form screen that searches for, adds or edits door locks, choosing its behaviour from
 * the integer type in the launching intent. Types 0, 2 and 3 build a DoorLock filter and open
 * another screen, type 1 adds, and -1 edits the Entrance passed as childBean. onCreate binds views
 * and reads the extras, initViews retitles and prefills the form, and onClick routes each tap. The
 * location field opens a picker, and onActivityResult stores the pick in premises or in
 * premisesIds, which submit reads later. Add and edit both send an EntranceVo through
 * addOrUpdateDoorLock, which finishes the screen when the reply's code is 200.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.DoorLock;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.EntranceVo;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.AccessWaterDoorLockDetial;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class DoorLockEdit extends NormalActivity {

    @Bind(R.id.pop_close_button)
    ImageButton mPopCloseButton;
    @Bind(R.id.pop_title_name)
    TextView mPopTitleName;
    @Bind(R.id.pop_door_lock_name)
    EditText mPopDoorLockName;
    @Bind(R.id.pop_door_lock_serial_no)
    EditText mPopDoorLockSerialNo;
    @Bind(R.id.pop_door_lock_controller_ip)
    EditText mPopDoorLockControllerIp;
    @Bind(R.id.pop_door_lock_gateway)
    EditText mPopDoorLockGateway;
    @Bind(R.id.pop_door_lock_sub_net)
    EditText mPopDoorLockSubNet;
    @Bind(R.id.pop_door_lock_install_location)
    TextView mPopDoorLockInstallLocation;
    @Bind(R.id.pop_door_lock_bu_xian)
    CheckBox mPopDoorLockBuXian;
    @Bind(R.id.pop_door_lock_bu_xian_layout)
    LinearLayout mPopDoorLockBuXianLayout;
    @Bind(R.id.pop_door_lock_open)
    CheckBox mPopDoorLockOpen;
    @Bind(R.id.pop_door_lock_stop)
    CheckBox mPopDoorLockStop;
    @Bind(R.id.pop_door_lock_open_layout)
    LinearLayout mPopDoorLockOpenLayout;
    @Bind(R.id.pop_door_lock_search)
    TextView mPopDoorLockSearch;
    /**
     * onClick also branches on 2 and 3, which initViews does not handle, so those types keep the
     * title and button text from the layout.
     */
    private int type = -1;//0查询 1新建 -1编辑

    /**
     * Comes from the childBean extra. Only the edit path reads it to prefill the form and then
     * writes the submitted values back into it.
     */
    private Entrance mEntrance;
    /**
     * Single location returned for request 1101. The search-style submits copy its area id and
     * premises id into the DoorLock filter.
     */
    private Premises premises; //门锁位置
    /**
     * Multi-selection returned for request 2101. It is passed to the picker as the select extra
     * each time the picker opens for add or edit.
     */
    private List<Premises> premisesList=new ArrayList<Premises>(); //楼宇
    /**
     * Ids taken from premisesList. They are cleared and refilled on each non-empty multi-selection
     * and sent as the EntranceVo's premisesIds. Add refuses to submit while this is empty; edit
     * sends the ids only when there are some.
     */
    private List<String> premisesIds=new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before ButterKnife.bind resolves the required
        // views, and the extras must be read before initViews, which branches on type and
        // mEntrance.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.door_lock_set_search_pop_layout);
        ButterKnife.bind(this);
        // If the extra is absent this is null, and initViews then skips the edit prefill even when
        // type is -1.
        mEntrance= (Entrance) getIntent().getSerializableExtra("childBean");
        // A missing type extra defaults to -1, so an intent without it is treated as an edit.
        type=getIntent().getIntExtra("type",-1);
        initViews();
    }

    /**
     * Registers the activity as click listener for the six interactive views, then adjusts the
     * form by type. Add and edit hide mPopDoorLockBuXianLayout because only the search-style
     * submits read mPopDoorLockBuXian.
     */
    private void initViews() {
        mPopCloseButton.setOnClickListener(this);
        mPopDoorLockSearch.setOnClickListener(this);
        mPopDoorLockBuXian.setOnClickListener(this);
        mPopDoorLockStop.setOnClickListener(this);
        mPopDoorLockOpen.setOnClickListener(this);
        mPopDoorLockInstallLocation.setOnClickListener(this);

        if(type==0){
            //楼宇门锁查询
        }else if(type==1){
            //楼宇门锁添加
            mPopTitleName.setText("添加门锁");//设置标题
            // The search button becomes the submit button. The same id still reaches the submit
            // case in onClick, which tells search and submit apart by type.
            mPopDoorLockSearch.setText("提交");
            mPopDoorLockBuXianLayout.setVisibility(View.GONE);//隐藏不限
        }
        else if(type==-1&&mEntrance!=null){
            //楼宇门锁编辑
            mPopTitleName.setText("编辑门锁");//设置标题
            mPopDoorLockSearch.setText("提交");
            mPopDoorLockBuXianLayout.setVisibility(View.GONE);//隐藏不限

            // Text fields are filled only when the stored value is non-empty; otherwise the
            // layout's own content stays.
            if(!TextUtils.isEmpty(mEntrance.getName())){
                mPopDoorLockName.setText(mEntrance.getName());//门锁名称
            }
            // The serial number is concatenated with an empty string so that its value shows as
            // text. Unlike the other fields, it is set without an emptiness check.
            mPopDoorLockSerialNo.setText(""+mEntrance.getControllerSn());//序列号
            if(!TextUtils.isEmpty(mEntrance.getControllerIp())){
                mPopDoorLockControllerIp.setText(mEntrance.getControllerIp());//控制器ip
            }
            if(!TextUtils.isEmpty(mEntrance.getGateway())){
                mPopDoorLockGateway.setText(mEntrance.getGateway());//网关
            }
            if(!TextUtils.isEmpty(mEntrance.getSubnetMask())){
                mPopDoorLockSubNet.setText(mEntrance.getSubnetMask());//子网掩码
            }
            // Builds the label as area-premises. Area "North" with premises "B1" gives "North-B1".
            // Premises alone gives "-B1", and neither gives an empty label.
            String append="";
            if(!TextUtils.isEmpty(mEntrance.getAreaName())){
                append=mEntrance.getAreaName();
            }
            if(!TextUtils.isEmpty(mEntrance.getPremisesName())){
                append=append+"-"+mEntrance.getPremisesName();
            }
            mPopDoorLockInstallLocation.setText(append);//安装位置
            // Open and stop are set as an exclusive pair from isEnabled, so the submit check that
            // one of them is ticked passes without the user touching them.
            if(mEntrance.isEnabled()){
                mPopDoorLockOpen.setChecked(true);
                mPopDoorLockStop.setChecked(false);
            }else {
                mPopDoorLockOpen.setChecked(false);
                mPopDoorLockStop.setChecked(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.pop_close_button://关闭按钮
                // Closing sets no result and sends nothing, so any picker state is dropped.
                finish();
                break;
            case R.id.pop_door_lock_install_location://安装位置
                // Search-style types use the single-pick screen with request 1101. Add and edit
                // use the multi-select screen with 2101, and onActivityResult tells the two
                // replies apart by these codes.
                if(type==0||type==2||type==3){
                    startActivityForResult(new Intent(this,DoorLockAreaPremises.class),1101);
                }else{
                    startActivityForResult(new Intent(this,DoorLockAreaPremisesSelectActivity.class).putExtra("select", (Serializable) premisesList), 2101);
                }
                break;
            case R.id.pop_door_lock_bu_xian://不限
                // The three status boxes act like a radio group: ticking one unticks the other
                // two. The else branch only repeats the unchecked state the click already
                // produced, so a ticked box can be cleared, leaving none ticked.
                if(mPopDoorLockBuXian.isChecked()){
                    mPopDoorLockOpen.setChecked(false);
                    mPopDoorLockStop.setChecked(false);
                }else {
                    mPopDoorLockBuXian.setChecked(false);
                }
                break;
            case R.id.pop_door_lock_open://开启
                if(mPopDoorLockOpen.isChecked()){
                    mPopDoorLockBuXian.setChecked(false);
                    mPopDoorLockStop.setChecked(false);
                }else {
                    mPopDoorLockOpen.setChecked(false);
                }
                break;
            case R.id.pop_door_lock_stop://停用
                if(mPopDoorLockStop.isChecked()){
                    mPopDoorLockBuXian.setChecked(false);
                    mPopDoorLockOpen.setChecked(false);
                }else {
                    mPopDoorLockStop.setChecked(false);
                }
                break;
            // Each type builds a different object from the form. A validation failure shows a
            // toast and breaks out of the switch, so nothing is sent and the screen stays open.
            case R.id.pop_door_lock_search:
                //查询或提交
                if(type==0){
                    //楼宇门锁查询传查询条件到列表页
                    DoorLock doorLock=new DoorLock();
                    // Search branches copy only non-empty fields, so blank inputs are never passed
                    // to the DoorLock setters.
                    if(!TextUtils.isEmpty(mPopDoorLockName.getText())){
                        doorLock.setName(mPopDoorLockName.getText().toString());//门锁名称
                    }
                    if(!TextUtils.isEmpty(mPopDoorLockSerialNo.getText())){
                        doorLock.setSn(mPopDoorLockSerialNo.getText().toString());//序列号
                    }
                    if(!TextUtils.isEmpty(mPopDoorLockControllerIp.getText())){
                        doorLock.setIp(mPopDoorLockControllerIp.getText().toString());//控制器ip
                    }
                    if(!TextUtils.isEmpty(mPopDoorLockGateway.getText())){
                        doorLock.setGateway(mPopDoorLockGateway.getText().toString());//网关
                    }
                    if(!TextUtils.isEmpty(mPopDoorLockSubNet.getText())){
                        doorLock.setSubnetMask(mPopDoorLockSubNet.getText().toString());//子网掩码
                    }
                    //状态
                    if(mPopDoorLockBuXian.isChecked()){
                        //不限
                        doorLock.setStatus(0);
                    }else if(mPopDoorLockStop.isChecked()){
                        //停用
                        doorLock.setStatus(2);
                    }else if(mPopDoorLockOpen.isChecked()){
                        doorLock.setStatus(1);
                    }else {
                        // The checks run in the order mPopDoorLockBuXian, stop, open, giving 0, 2
                        // and 1. -1 means none is ticked, which happens when the user clears the
                        // last ticked box.
                        doorLock.setStatus(-1);
                    }
                    //当前页
                    doorLock.setCurPage(1);

                    // premises is set only by the 1101 reply. If no location was picked, no area
                    // or premises id is added.
                    if(premises!=null){
                        //区域ID
                        if(!TextUtils.isEmpty(premises.getAreaId())){
                            doorLock.setAreaId(premises.getAreaId());
                        }
                        //楼宇ID
                        if(!TextUtils.isEmpty(premises.getId())){
                            doorLock.setPremisesId(premises.getId());
                        }
                    }
                    //安装位置label
                    if(!TextUtils.isEmpty(mPopDoorLockInstallLocation.getText())){
                        // The visible location label is copied into premisesName alongside the
                        // ids.
                        doorLock.setPremisesName(mPopDoorLockInstallLocation.getText().toString());
                    }
                    //跳转到列表页并把搜索参数传过去
                    Intent intent = new Intent(this, AccessWaterDoorLockDetial.class);
                    intent.putExtra("doorLock",doorLock);
                    // The search flag is always true here. The type 2 and 3 branches send the
                    // filter without it.
                    intent.putExtra("search", true);
                    startActivity(intent);
                    // Finishing here removes the form from the back stack, so going back from the
                    // opened screen skips it.
                    finish();
                }else if(type==1){
                    //楼宇门锁添加
                    Entrance mEntrance=new Entrance();
                    // Add fills a new local Entrance that shadows the field. Checks run in form
                    // order, and the first empty or invalid field stops the submit with its own
                    // toast.
                    if(!TextUtils.isEmpty(mPopDoorLockName.getText())){
                        mEntrance.setName(mPopDoorLockName.getText().toString());//门锁名称
                    }else{
                        showCustomToast("请输入门锁名称");
                        break;
                    }
                    if(!TextUtils.isEmpty(mPopDoorLockSerialNo.getText())){
                        try{
                            // Integer.valueOf accepts only a decimal int. "1234" passes, but
                            // "12a4" or "3000000000" (above 2147483647) throws
                            // NumberFormatException and shows the serial-number toast.
                            mEntrance.setControllerSn(Integer.valueOf(mPopDoorLockSerialNo.getText().toString()));//序列号
                        }catch(NumberFormatException e){
                            showCustomToast("请输入正确的序列号");
                            break;
                        }
                    }else{
                        showCustomToast("请输入序列号");
                        break;
                    }
                    if(!TextUtils.isEmpty(mPopDoorLockControllerIp.getText())){
                        mEntrance.setControllerIp(mPopDoorLockControllerIp.getText().toString());//控制器ip
                    }else{
                        showCustomToast("请输入控制器ip");
                        break;
                    }
                    if(!TextUtils.isEmpty(mPopDoorLockGateway.getText())){
                        mEntrance.setGateway(mPopDoorLockGateway.getText().toString());//网关
                    }else{
                        showCustomToast("请输入网关");
                        break;
                    }
                    if(!TextUtils.isEmpty(mPopDoorLockSubNet.getText())){
                        mEntrance.setSubnetMask(mPopDoorLockSubNet.getText().toString());//子网掩码
                    }else{
                        showCustomToast("请输入子网掩码");
                        break;
                    }

                    //停用
                    if(mPopDoorLockStop.isChecked()){
                        // The enabled state needs stop or open ticked. mPopDoorLockBuXian is
                        // hidden for add, so it cannot satisfy this check.
                        mEntrance.setEnabled(false);
                    }else if(mPopDoorLockOpen.isChecked()){
                        //开启
                        mEntrance.setEnabled(true);
                    }else {
                        showCustomToast("请选择是否开启");
                        break;
                    }
                    // Add needs at least one premises id from the multi-select picker. Only then
                    // is the EntranceVo built and sent.
                    if(premisesIds!=null&&premisesIds.size()>0){
                        EntranceVo mEntranceVo=new EntranceVo();
                        mEntranceVo.setEntrance(mEntrance);
                        mEntranceVo.setPremisesIds(premisesIds);
                        addOrUpdateDoorLock(mEntranceVo);
                    }else{
                        showCustomToast("请选择安装位置");
                        break;
                    }
                }else if(type==-1){
                    //楼宇门锁信息编辑
                    if(!TextUtils.isEmpty(mPopDoorLockName.getText())){
                        // Edit writes the form values directly into the Entrance from the intent,
                        // so its fields not on this form go to the request unchanged.
                        mEntrance.setName(mPopDoorLockName.getText().toString());//门锁名称
                    }else{
                        showCustomToast("请输入门锁名称");
                        break;
                    }
                    if(!TextUtils.isEmpty(mPopDoorLockSerialNo.getText())){
                        try{
                            mEntrance.setControllerSn(Integer.valueOf(mPopDoorLockSerialNo.getText().toString()));//序列号
                        }catch(NumberFormatException e){
                            showCustomToast("请输入正确的序列号");
                            break;
                        }
                    }else{
                        showCustomToast("请输入序列号");
                        break;
                    }
                    if(!TextUtils.isEmpty(mPopDoorLockControllerIp.getText())){
                        mEntrance.setControllerIp(mPopDoorLockControllerIp.getText().toString());//控制器ip
                    }else{
                        showCustomToast("请输入控制器ip");
                        break;
                    }
                    if(!TextUtils.isEmpty(mPopDoorLockGateway.getText())){
                        mEntrance.setGateway(mPopDoorLockGateway.getText().toString());//网关
                    }else{
                        showCustomToast("请输入网关");
                        break;
                    }
                    if(!TextUtils.isEmpty(mPopDoorLockSubNet.getText())){
                        mEntrance.setSubnetMask(mPopDoorLockSubNet.getText().toString());//子网掩码
                    }else{
                        showCustomToast("请输入子网掩码");
                        break;
                    }

                    //停用
                    if(mPopDoorLockStop.isChecked()){
                        mEntrance.setEnabled(false);
                    }else if(mPopDoorLockOpen.isChecked()){
                        //开启
                        mEntrance.setEnabled(true);
                    }else {
                        showCustomToast("请选择是否开启");
                        break;
                    }
                    EntranceVo mEntranceVo=new EntranceVo();
                    mEntranceVo.setEntrance(mEntrance);
                    // Unlike add, edit still submits when no new location was picked; premisesIds
                    // is then never set on the EntranceVo.
                    if(premisesIds!=null&&premisesIds.size()>0){
                        mEntranceVo.setPremisesIds(premisesIds);
                    }
                    addOrUpdateDoorLock(mEntranceVo);
                }else if(type==2){
                    //楼宇门锁授权的设置
                    DoorLock doorLock=new DoorLock();
                    // Types 2 and 3 build the same filter as type 0. They differ only in the
                    // screen they open and in sending no search flag.
                    if(!TextUtils.isEmpty(mPopDoorLockName.getText())){
                        doorLock.setName(mPopDoorLockName.getText().toString());//门锁名称
                    }
                    if(!TextUtils.isEmpty(mPopDoorLockSerialNo.getText())){
                        doorLock.setSn(mPopDoorLockSerialNo.getText().toString());//序列号
                    }
                    if(!TextUtils.isEmpty(mPopDoorLockControllerIp.getText())){
                        doorLock.setIp(mPopDoorLockControllerIp.getText().toString());//控制器ip
                    }
                    if(!TextUtils.isEmpty(mPopDoorLockGateway.getText())){
                        doorLock.setGateway(mPopDoorLockGateway.getText().toString());//网关
                    }
                    if(!TextUtils.isEmpty(mPopDoorLockSubNet.getText())){
                        doorLock.setSubnetMask(mPopDoorLockSubNet.getText().toString());//子网掩码
                    }
                    //状态
                    if(mPopDoorLockBuXian.isChecked()){
                        //不限
                        doorLock.setStatus(0);
                    }else if(mPopDoorLockStop.isChecked()){
                        //停用
                        doorLock.setStatus(2);
                    }else if(mPopDoorLockOpen.isChecked()){
                        doorLock.setStatus(1);
                    }else {
                        doorLock.setStatus(-1);
                    }
                    //当前页
                    doorLock.setCurPage(1);

                    if(premises!=null){
                        //区域ID
                        if(!TextUtils.isEmpty(premises.getAreaId())){
                            doorLock.setAreaId(premises.getAreaId());
                        }
                        //楼宇ID
                        if(!TextUtils.isEmpty(premises.getId())){
                            doorLock.setPremisesId(premises.getId());
                        }
                    }
                    //安装位置label
                    if(!TextUtils.isEmpty(mPopDoorLockInstallLocation.getText())){
                        doorLock.setPremisesName(mPopDoorLockInstallLocation.getText().toString());
                    }
                    //跳转到设置页并把搜索参数传过去
                    Intent intent = new Intent(this, DoorLockSetDetial.class);
                    intent.putExtra("doorLock",doorLock);
                    startActivity(intent);
                    // As in the search branch, the form finishes once the next screen starts.
                    finish();

                }else if(type==3){
                    //楼宇门锁授权查看授权的设备
                    DoorLock doorLock=new DoorLock();
                    if(!TextUtils.isEmpty(mPopDoorLockName.getText())){
                        doorLock.setName(mPopDoorLockName.getText().toString());//门锁名称
                    }
                    if(!TextUtils.isEmpty(mPopDoorLockSerialNo.getText())){
                        doorLock.setSn(mPopDoorLockSerialNo.getText().toString());//序列号
                    }
                    if(!TextUtils.isEmpty(mPopDoorLockControllerIp.getText())){
                        doorLock.setIp(mPopDoorLockControllerIp.getText().toString());//控制器ip
                    }
                    if(!TextUtils.isEmpty(mPopDoorLockGateway.getText())){
                        doorLock.setGateway(mPopDoorLockGateway.getText().toString());//网关
                    }
                    if(!TextUtils.isEmpty(mPopDoorLockSubNet.getText())){
                        doorLock.setSubnetMask(mPopDoorLockSubNet.getText().toString());//子网掩码
                    }
                    //状态
                    if(mPopDoorLockBuXian.isChecked()){
                        //不限
                        doorLock.setStatus(0);
                    }else if(mPopDoorLockStop.isChecked()){
                        //停用
                        doorLock.setStatus(2);
                    }else if(mPopDoorLockOpen.isChecked()){
                        doorLock.setStatus(1);
                    }else {
                        doorLock.setStatus(-1);
                    }
                    //当前页
                    doorLock.setCurPage(1);

                    if(premises!=null){
                        //区域ID
                        if(!TextUtils.isEmpty(premises.getAreaId())){
                            doorLock.setAreaId(premises.getAreaId());
                        }
                        //楼宇ID
                        if(!TextUtils.isEmpty(premises.getId())){
                            doorLock.setPremisesId(premises.getId());
                        }
                    }
                    //安装位置label
                    if(!TextUtils.isEmpty(mPopDoorLockInstallLocation.getText())){
                        doorLock.setPremisesName(mPopDoorLockInstallLocation.getText().toString());
                    }
                    //跳转到授权页并把搜索参数传过去
                    Intent intent = new Intent(this, DoorLockAuthDetial.class);
                    intent.putExtra("doorLock",doorLock);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }

    }

    /**
     * 添加门锁
     * @param mEntrance
     */
    private void addDoorLock(Entrance mEntrance) {
        // Sends a single Entrance as JSON by POST. AppConstants.TOKENINFO and USERINFO must be
        // non-null here, because their getters are called directly for the query parameters.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();

        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.setHeader("Content-Type", "application/json");
        try {
            // The body is the JSON from JSONBuilder, encoded as UTF-8. If building the entity
            // throws, the request is still sent, but without this body.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mEntrance), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(
                HttpRequest.HttpMethod.POST,
                "http://api.campus.example:8080/api/app/entrance/insert",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try {
                            // The reply must be a JSON object with an integer code. 200 shows the
                            // success toast and closes the screen, and any other code shows the
                            // server's message. A parse error only hides the progress indicator.
                            JSONObject obj = new JSONObject(responseInfo.result);
                            int retCode = obj.getInt("code");
                            stopProcess();
                            if (retCode == 200) {
                                showCustomToast("添加门锁成功");
                                finish();
                            }else {
                                // optString returns an empty string when message is absent, so the
                                // toast can be blank.
                                showCustomToast(obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On a network or HTTP failure the progress indicator is hidden and a
                        // retry toast is shown. The form stays open with its input intact.
                        stopProcess();
                        showCustomToast("添加失败，请稍后重试..");
                    }
                });
    }

    /**
     * 编辑门锁信息
     * @param mEntrance
     */
    private void updateEntrance(Entrance mEntrance) {
        // Same query parameters, header and reply handling as addDoorLock, but the Entrance goes
        // to the update endpoint with PUT.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();

        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mEntrance), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(
                HttpRequest.HttpMethod.PUT,//修改
                "http://api.campus.example:8080/api/app/entrance/update",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            int retCode = obj.getInt("code");
                            stopProcess();
                            if (retCode == 200) {
                                showCustomToast("编辑门锁成功");
                                finish();
                            }else {
                                showCustomToast(obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("添加失败，请稍后重试..");
                    }
                });
    }

    /**
     * 添加或者编辑门锁
     * @param mEntranceVo
     */
    private void addOrUpdateDoorLock(EntranceVo mEntranceVo) {
        // Both the add and edit branches submit through this one POST. The body is the EntranceVo,
        // so the Entrance and any premises ids travel in one JSON object.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();

        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mEntranceVo), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(
                HttpRequest.HttpMethod.POST,
                "http://api.campus.example:8080/api/app/entrance/insertBySn",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            int retCode = obj.getInt("code");
                            stopProcess();
                            if (retCode == 200) {
                                // A 200 code closes the form. Any other code leaves it open with
                                // the server's message, so the user can correct the input and
                                // submit again.
                                showCustomToast("设置门锁成功");
                                finish();
                            }else {
                                showCustomToast(obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("发送数据失败，请稍后重试..");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only replies with result 1102 are used. Any other request or result leaves the earlier
        // selections and label unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        //楼宇门锁设置楼宇
        if(requestCode==2101&&resultCode==1102){
            // The multi-select reply holds a List of Premises under the premises key. An empty or
            // missing list keeps the earlier ids and label.
            premisesList=(List<Premises>) data.getSerializableExtra("premises");
            if(premisesList!=null&&premisesList.size()>0){
                //多选
                premisesIds.clear();
                for(Premises pre:premisesList){
                    premisesIds.add(pre.getId());
                }
                // The label shows the first name alone, or the first name plus the count. Three
                // picks starting with "B1" give "B1等3个楼宇".
                if(premisesList.size()==1){
                    mPopDoorLockInstallLocation.setText(premisesList.get(0).getName());//安装位置
                }else{
                    mPopDoorLockInstallLocation.setText(premisesList.get(0).getName()+"等"+premisesList.size()+"个楼宇");//安装位置
                }

            }

         }
        else if(requestCode==1101&&resultCode==1102){
            // The single-pick reply replaces premises, which the search-style submits read. The
            // label keeps its old text when the name is empty, and the premises id is stored as
            // the label's tag.
            premises=(Premises) data.getSerializableExtra("premises");
            if(premises!=null){
                if(!TextUtils.isEmpty(premises.getName())){
                    mPopDoorLockInstallLocation.setText(premises.getName());//门锁安装位置
                }
                mPopDoorLockInstallLocation.setTag(premises.getId());
            }
        }
    }
}
