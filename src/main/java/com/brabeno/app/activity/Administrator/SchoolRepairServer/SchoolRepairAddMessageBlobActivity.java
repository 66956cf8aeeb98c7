/*
 * Screen for creating or editing a repair-message reminder setting. It fills a form from the
 * MessageDetailSetting passed in the intent and lets the user pick start and end times, weekdays,
 * a template, one post status and any number of recipients. It then validates the form and sends
 * it to the server as JSON. onCreate only binds views; the first onResume reads the intent and
 * runs initTitle, initViews (which calls initData) and addListener in that order. Selections live
 * in unitMap and manaMap, keyed by label, which the adapters draw from and the submit methods turn
 * back into array indexes.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SystemMessageAddTemplateActivity;
import com.brabeno.app.model.MessageDetailSetting;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.TemporaryMessageSettingBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.DateTimePickerDialog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairAddMessageBlobActivity extends NormalActivity{

    /**
     * Log tag for the request and response logging in the submit methods.
     */
    private String TAG = SchoolRepairAddMessageBlobActivity.class.getSimpleName();

    @Bind(R.id.rl_unit_code_list_gridview)
    GridView rlUnitCodeListGridview;

    @Bind(R.id.rl_manager_list_gridview)
    GridView rlManagerListGridview;

    @Bind(R.id.setting_message_item_iv)
    ImageView settingMessageItemIv;

    @Bind(R.id.setting_message_item_tv)
    TextView settingMessageItemTv;

    @Bind(R.id.setting_message_item_et)
    EditText settingMessageItemEt;

    @Bind(R.id.setting_message_item_layout)
    LinearLayout settingMessageItemLayout;

    @Bind(R.id.rl_manager_list)
    RelativeLayout rlManagerList;

    @Bind(R.id.rl_unit_code_list)
    RelativeLayout rlUnitCodeList;


    /**
     * Seven weekday boxes; box N stands for value N-1 in the remindDate string that getRepeatDay
     * builds and setRemainDay reads.
     */
    private CheckBox amRepeatDayCheckBox1;
    private CheckBox amRepeatDayCheckBox2;
    private CheckBox amRepeatDayCheckBox3;
    private CheckBox amRepeatDayCheckBox4;
    private CheckBox amRepeatDayCheckBox5;
    private CheckBox amRepeatDayCheckBox6;
    private CheckBox amRepeatDayCheckBox7;
    private EditText tv_name;//名称
    private TextView tv_dept;//开始时间
    private TextView tv_manager_phone;//结束时间
    private EditText tv_manager;
    private EditText tv_unit_code;
    private EditText tv_phone;//提前提醒时间分钟
    private TextView tv_accept;
    private TextView tv_accept_phone;//消息模板
    private TextView tv_select_receiver;


    /**
     * Setting being edited, read from the "MessageDetailSetting" intent extra; when null the form
     * starts empty. updateConfigs writes the form back into this object and sends it, so edit mode
     * needs it non-null.
     */
    private MessageDetailSetting item;
    /**
     * Read from the "type" intent extra in onResume; any value other than 1 takes the edit path in
     * initTitle, initData, onClick and the submit choice.
     */
    private int type = 0;//0,编辑  1 新增
    private boolean isOnCreate = false;

    /**
     * Formats the current time that is handed to DateTimePickerDialog for the start and end
     * pickers.
     */
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    public static final int SELECTORG_REQUEST = 101;// 选择组织架构返回码
    public static final int SELECTDUTY_REQUEST = 102;// 选择值班人员返回码

    /**
     * The index of each label is the postStatus value sent to and read from the server, so
     * reordering or inserting entries changes the meaning of stored settings.
     */
    private String[] unitListArray = {"受理人待响应","受理人响应","受理人取消",
            "受理人派工","受理人转单" ,"受理人关闭","维修工响应",
            "维修工关闭","维修工签到","维修工完工","维修工上传工时材料",
            "用户评价","用户返修"};

    /**
     * The index of each label is its code in the comma-separated remindObject string, so codes run
     * from 0 to 4; initData treats a single stored value above 4 as the custom-phone choice.
     */
    private String[] managerListArray = {"受理人","所有受理人","负责人","申报人",
            "维修工"};

    /**
     * Selection state per label, 1 for selected and 0 for not. unitMap has one entry per
     * unitListArray label, and at most one of them is 1. manaMap has one entry per
     * managerListArray label plus the "自定义" key for custom phone numbers, and any number of them
     * may be 1.
     */
    private HashMap<String,Integer> unitMap = new HashMap<>();
    private HashMap<String,Integer> manaMap = new HashMap<>();
    private MyUnitAdapter unitAdapter;
    private MyManagerAdapter managerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells onResume that the form still has to be built.
        isOnCreate = true;
        setContentView(R.layout.system_message_detail_layout);
        // Binding has to follow setContentView so that the @Bind ids exist in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Builds the form only on the first resume after onCreate. Later resumes, such as
        // returning from the template picker, would otherwise reload item over what the user has
        // entered.
        if (isOnCreate){
            isOnCreate = false;
            item = (MessageDetailSetting) getIntent().getSerializableExtra("MessageDetailSetting");
            type= getIntent().getIntExtra("type",0);
            initTitle();
            initViews();
            addListener();

        }

    }

    /**
     * Keeps the "自定义" flag in manaMap in step with the phone text box: any text sets it to 1 and
     * shows the selected icon, while empty text sets it to 0. The listener is added after
     * initViews has filled the box, so loading an existing remindPhone does not pass through it.
     */
    private void addListener() {

        settingMessageItemEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())){
                    manaMap.put("自定义",0);
                    settingMessageItemIv.setImageResource(R.drawable.setting_message_item_manager_img);
                }else {
                    manaMap.put("自定义",1);
                    settingMessageItemIv.setImageResource(R.drawable.setting_message_item_manager_select_img);
                }
            }
        });

    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        // Only type 1 gets the add title; every other value gets the edit title.
        if(type == 1) {
            title.setText("添加消息提醒");
        }else {
            title.setText("编辑消息提醒");
        }
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        // The activity itself handles the back button, the "提交" text and the hidden left text, all
        // dispatched in onClick.
        leftButton.setOnClickListener(this);

        TextView right_text = (TextView) findViewById(R.id.right_text);
        right_text.setText("提交");
        right_text.setTextColor(Color.WHITE);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);

        TextView title_lefttext = (TextView)findViewById(R.id.title_lefttext);
        title_lefttext.setText("返回");
        title_lefttext.setTextSize(16);
        title_lefttext.setTextColor(Color.WHITE);
        title_lefttext.setVisibility(View.GONE);
        title_lefttext.setOnClickListener(this);
    }

    private void initViews() {
        rlUnitCodeList.setVisibility(View.VISIBLE);
        rlManagerList.setVisibility(View.VISIBLE);
        // All seven boxes are found before the first setRemainDay call because its "*" branch sets
        // every box, not only the one passed in.
        amRepeatDayCheckBox1 = (CheckBox) findViewById(R.id.am_cb_weekday_1);
        amRepeatDayCheckBox2 = (CheckBox) findViewById(R.id.am_cb_weekday_2);
        amRepeatDayCheckBox3 = (CheckBox) findViewById(R.id.am_cb_weekday_3);
        amRepeatDayCheckBox4 = (CheckBox) findViewById(R.id.am_cb_weekday_4);
        amRepeatDayCheckBox5 = (CheckBox) findViewById(R.id.am_cb_weekday_5);
        amRepeatDayCheckBox6 = (CheckBox) findViewById(R.id.am_cb_weekday_6);
        amRepeatDayCheckBox7 = (CheckBox) findViewById(R.id.am_cb_weekday_7);

        setRemainDay(amRepeatDayCheckBox1, 0);
        setRemainDay(amRepeatDayCheckBox2, 1);
        setRemainDay(amRepeatDayCheckBox3, 2);
        setRemainDay(amRepeatDayCheckBox4, 3);
        setRemainDay(amRepeatDayCheckBox5, 4);
        setRemainDay(amRepeatDayCheckBox6, 5);
        setRemainDay(amRepeatDayCheckBox7, 6);

        tv_name = (EditText) findViewById(R.id.tv_name);
        tv_manager_phone = (TextView) findViewById(R.id.tv_manager_phone);
        tv_manager_phone.setEnabled(true);
        tv_dept = (TextView) findViewById(R.id.tv_dept);
        tv_manager = (EditText) findViewById(R.id.tv_manager);
        // The manager and unit code text boxes are hidden and disabled, and neither submit method
        // reads them.
        tv_manager.setEnabled(false);
        tv_manager.setVisibility(View.GONE);
        tv_unit_code = (EditText) findViewById(R.id.tv_unit_code);
        tv_unit_code.setEnabled(false);
        tv_unit_code.setVisibility(View.GONE);
        tv_accept = (TextView) findViewById(R.id.tv_accept);
        tv_phone = (EditText) findViewById(R.id.tv_phone);
        tv_phone.setEnabled(true);
        tv_accept_phone = (TextView) findViewById(R.id.tv_accept_phone);
        tv_accept_phone.setEnabled(true);
        findViewById(R.id.rl_dept).setOnClickListener(this);
        findViewById(R.id.rl_manager_phone).setOnClickListener(this);
        findViewById(R.id.rl_accept_phone).setOnClickListener(this);

        if (item != null &&  item.getName() != null){
            tv_name.setText(item.getName());
        }else {
            tv_name.setText("");
        }

        if (item != null){
            // The interval is shown as text, for example 15 becomes "15". The submit methods parse
            // tv_phone back with Integer.parseInt.
            tv_phone.setText(""+item.getInterval());
            tv_dept.setText(item.getStartTime());
            tv_manager_phone.setText(item.getEndTime());
        }else {
            tv_phone.setText("");
        }

        if (item != null &&  item.getTemplate() != null){
            tv_accept_phone.setText(item.getTemplate());
        }else {
            tv_accept_phone.setText("");
        }

        // initData must run before the adapters are attached, because their getView unboxes the
        // map value for every label, and a missing key would throw.
        initData();
        unitAdapter = new MyUnitAdapter();
        rlUnitCodeListGridview.setAdapter(unitAdapter);
        // Single choice: tapping an unselected status selects it and clears every other, while
        // tapping the selected one clears all of them, leaving no status chosen.
        rlUnitCodeListGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String text = unitListArray[position];
                int state = unitMap.get(text);
                if (state == 0){
                    // Putting a value for a key that already exists is not a structural change to
                    // a HashMap, so calling put inside this entrySet loop does not throw
                    // ConcurrentModificationException.
                    Set<Map.Entry<String, Integer>> set = unitMap.entrySet();
                    for (Map.Entry<String, Integer> entry:set) {
                        if (entry.getKey().equals(text)){
                            unitMap.put(entry.getKey(),1);
                        }else {
                            unitMap.put(entry.getKey(),0);
                        }
                    }
                    //更新全部
                    unitAdapter.notifyDataSetChanged();
                }else {
                    Set<Map.Entry<String, Integer>> set = unitMap.entrySet();
                    for (Map.Entry<String, Integer> entry:set) {
                        if (entry.getKey().equals(text)){
                            unitMap.put(entry.getKey(),0);
                        }else {
                            unitMap.put(entry.getKey(),0);
                        }
                    }
                    //取消
                    unitAdapter.notifyDataSetChanged();
                }

            }
        });


        managerAdapter = new MyManagerAdapter();
        rlManagerListGridview.setAdapter(managerAdapter);
        // Multiple choice: each tap flips only the tapped recipient between 0 and 1.
        rlManagerListGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String text = managerListArray[position];
                int state = manaMap.get(text);
                if (state == 0){
                    manaMap.put(text,1);
                    //更新选中view
                    managerAdapter.notifyDataSetChanged();
                }else {
                    //取消
                    manaMap.put(text,0);
                    managerAdapter.notifyDataSetChanged();
                }

            }
        });

        settingMessageItemLayout.setOnClickListener(this);
        // An existing remindPhone takes precedence over the flag initData derived from
        // remindObject. A non-empty phone selects "自定义" and fills the box; otherwise the flag is
        // reset to 0, even when remindObject held a value above 4.
        if (item != null && !TextUtils.isEmpty(item.getRemindPhone())){
            manaMap.put("自定义",1);
            settingMessageItemIv.setImageResource(R.drawable.setting_message_item_manager_select_img);
            if (item != null && !TextUtils.isEmpty(item.getRemindPhone())){
                settingMessageItemEt.setText(item.getRemindPhone());
            }

        }else {
            manaMap.put("自定义",0);
            settingMessageItemIv.setImageResource(R.drawable.setting_message_item_manager_img);
        }
    }

    /**
     * Seeds unitMap and manaMap with 0 for every label, then in edit mode (type 0) marks the
     * entries stored in item.
     */
    private void initData() {
        if (type == 0){
            for (int i=0;i<unitListArray.length;i++){
                if (item != null && item.getPostStatus() != null){
                    // postStatus is an index into unitListArray, so postStatus 3 selects "受理人派工".
                    // A value outside 0 to 12 leaves every status unselected.
                    if (i == item.getPostStatus()){
                        unitMap.put(unitListArray[i],1);
                    }else {
                        unitMap.put(unitListArray[i],0);
                    }
                }else {
                    unitMap.put(unitListArray[i],0);
                }

            }

            for (String current:managerListArray){
                manaMap.put(current,0);
            }
            // "自定义" is not in managerListArray, so it is added separately. onClick, the text
            // watcher and both submit methods unbox this entry and need it present.
            manaMap.put("自定义",0);

            if (item != null && !TextUtils.isEmpty(item.getRemindObject())){
                String manaState = item.getRemindObject();
                if (!TextUtils.isEmpty(manaState)){

                    // A comma list marks each listed index, so "0,3" selects "受理人" and "申报人".
                    // Empty pieces such as the one in "0,,3" are skipped, and values outside 0 to
                    // 4 select nothing in this branch. A non-numeric piece makes parseInt throw
                    // NumberFormatException.
                    if (manaState.contains(",")){
                        String[] stateStr = manaState.split(",");
                        for (int i=0;i<managerListArray.length;i++){
                            for (int j=0;j<stateStr.length;j++){

                                if (!TextUtils.isEmpty(stateStr[j]) &&  i== Integer.parseInt(stateStr[j])){
                                    manaMap.put(managerListArray[i],1);
                                }
                            }

                        }

                    }else {
                        // A single value selects one recipient, so "2" selects "负责人", while any
                        // value above 4 stands for the custom-phone choice.
                        int state = Integer.parseInt(manaState);
                        if (state > 4){
                            manaMap.put("自定义",1);
                        }else {
                            for (int i = 0; i < managerListArray.length; i++) {
                                if (state == i) {
                                    manaMap.put(managerListArray[i], 1);
                                }
                            }
                        }


                    }



                }

            }
        }else {

            // Add mode starts with nothing selected in either grid.
            for (String current:unitListArray){
                unitMap.put(current,0);
            }

            for (String current:managerListArray){
                manaMap.put(current,0);
            }
            manaMap.put("自定义",0);

        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                // checkConfig returns true when a check failed, so the request is sent only on
                // false. Type 1 creates a setting; any other type updates one.
                if (!checkConfig()) {
                    if (type == 1){
                        addDataConfigs();
                    }else {
                        updateConfigs();
                    }

                }
                break;
            case R.id.title_lefttext:
                finish();
                break;

            case R.id.rl_dept:
                // Picks the start time into tv_dept, passing the current time formatted with sdf2.
                DateTimePickerDialog ddd = new DateTimePickerDialog(
                        SchoolRepairAddMessageBlobActivity.this, sdf2.format(new Date()));
                ddd.dateTimePicKDialog(tv_dept, tv_dept, false,
                        false);
                break;
            case R.id.rl_accept_phone://选择消息模板
                // In edit mode the template picker gets the setting's id and current template, so
                // item must be non-null here. The chosen template comes back in onActivityResult
                // under REQUEST_INVITE.
                if (type == 0) {
                    startActivityForResult(
                            new Intent(SchoolRepairAddMessageBlobActivity.this,
                                    SystemMessageAddTemplateActivity.class).putExtra("remindSmsId", item.getId()).putExtra("template", item.getTemplate()),
                            REQUEST_INVITE);
                } else {
                    startActivityForResult(
                            new Intent(SchoolRepairAddMessageBlobActivity.this,
                                    SystemMessageAddTemplateActivity.class),
                            REQUEST_INVITE);
                }
                break;
            case R.id.rl_manager_phone:
                // Picks the end time into tv_manager_phone in the same way as the start time.
                DateTimePickerDialog d = new DateTimePickerDialog(
                        SchoolRepairAddMessageBlobActivity.this, sdf2.format(new Date()));
                d.dateTimePicKDialog(tv_manager_phone, tv_manager_phone, false,
                        false);
                break;
            case R.id.setting_message_item_layout:
                // Uses the row's label text as the manaMap key, so that text must equal a key put
                // in by initData ("自定义"). An unknown key returns null, and unboxing it throws.
                String text = settingMessageItemTv.getText().toString();
                int state = manaMap.get(text);
                if (state == 0){
                    settingMessageItemIv.setImageResource(R.drawable.setting_message_item_manager_select_img);
                    manaMap.put(text,1);

                }else {
                    settingMessageItemIv.setImageResource(R.drawable.setting_message_item_manager_img);
                    manaMap.put(text,0);
                }
                break;


            default:
                break;
        }
    }

    /**
     * Returns true when the form must not be sent. The two times are compared as strings, so equal
     * values are rejected too, and two empty texts compare as 0, which makes both times
     * effectively required. With the zero-padded sdf2 pattern, string order matches time order.
     * When the custom choice is on and numbers were typed, every comma-separated piece must pass
     * CheckInput.isMobileNO; one bad piece shows the alert and stops the check.
     */
    private boolean checkConfig() {

        String start = tv_dept.getText().toString();
        String end = tv_manager_phone.getText().toString();

        if (getTexts(R.id.tv_dept).compareTo(
                getTexts(R.id.tv_manager_phone)) >= 0) {
            showCustomToast("开始时间不能大于结束时间");

            return true;
        }else {
            String multiPhoneNum = settingMessageItemEt.getText().toString().trim();
            if (manaMap.get("自定义") == 1 && !TextUtils.isEmpty(multiPhoneNum) && !TextUtils.isEmpty(multiPhoneNum)){
                String[] split = multiPhoneNum.split(",");
                if (split != null && split.length > 0){
                    for (String phoneNum:split) {
                        if (!CheckInput.isMobileNO(phoneNum)){

                            new AlertView("提示", "请输入正确的手机号，多个手机号以英文下的逗号分隔", null, new String[]{"确定"},
                                    null, this, AlertView.Style.Alert, null).show();
                            return true;
                        }
                    }
                }

            }
            return false;
        }
    }

    /**
     * Builds a new TemporaryMessageSettingBean from the form and sends it with POST as a JSON
     * body. The local item hides the field of the same name, so the loaded setting is left
     * untouched. Checks run in the order empty custom phone, empty name, empty template; each
     * failure shows a toast and sends nothing.
     */
    private void addDataConfigs() {
        TemporaryMessageSettingBean item = new TemporaryMessageSettingBean();
        String url = "http://api.example:8080/api/app/repair/system/setting/insertMessageDetailSetting";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.setHeader("Content-Type", "application/json");
        item.setStartTime(tv_dept.getText().toString());
        item.setEndTime(tv_manager_phone.getText().toString());
        item.setRemindDate(getRepeatDay());
        if (manaMap.get("自定义") == 1 && TextUtils.isEmpty(settingMessageItemEt.getText().toString().trim())){
            ToastUtil.showS(SchoolRepairAddMessageBlobActivity.this, "自定义号码不能为空");
        }else if (!TextUtils.isEmpty(tv_name.getText().toString().trim())){

            item.setName(tv_name.getText().toString().trim());

            if (!TextUtils.isEmpty(tv_accept_phone.getText().toString().trim())){
                item.setTemplate(tv_accept_phone.getText().toString().trim());
                // Copies the index of the selected status into postStatus; with no status
                // selected, postStatus is not set on the bean.
                Set<Map.Entry<String, Integer>> set = unitMap.entrySet();
                for (Map.Entry<String, Integer> entry:set){

                    if (entry.getValue() == 1){
                        for (int i=0;i<unitListArray.length;i++){

                            if (entry.getKey().equals(unitListArray[i])){
                                item.setPostStatus(i);
                            }
                        }
                    }

                }

                // l counts the selected manaMap entries, including "自定义", which adds no index
                // because it is not in managerListArray. Selecting "受理人" and "申报人" gives ",0,3"
                // with l 2, and the leading comma is cut to give "0,3". A single selection such as
                // "负责人" gives ",2", and the replace turns it into "2". Indexes follow HashMap
                // iteration order, not array order.
                int l = 0;
                String remindObject = "";
                Set<Map.Entry<String, Integer>> set1 = manaMap.entrySet();
                for (Map.Entry<String, Integer> entry:set1){
                    if (entry.getValue() == 1){
                        l++;
                        for (int i=0;i<managerListArray.length;i++){
                            if (entry.getKey().equals(managerListArray[i])){
                                remindObject += ","+i ;
                            }
                        }
                    }
                }
                if (l == 1){
                    remindObject = remindObject.replace(",","");
                }
                // With no recipient selected, remindObject stays empty and is not set on the bean.
                if (!TextUtils.isEmpty(remindObject)){
                    if (remindObject.startsWith(",")){
                        remindObject = remindObject.substring(1,remindObject.length());
                    }
                    item.setRemindObject(remindObject);
                }


                if (manaMap.get("自定义") == 1 && !TextUtils.isEmpty(settingMessageItemEt.getText().toString().trim())){
                    item.setRemindPhone(settingMessageItemEt.getText().toString().trim());
                }
                // An empty box leaves interval unset, and non-numeric text makes parseInt throw
                // NumberFormatException, which is not caught here.
                if (!TextUtils.isEmpty(tv_phone.getText().toString().trim())){
                    item.setInterval(Integer.parseInt(tv_phone.getText().toString().trim()));
                    LogForYJP.i(TAG, item.toString());
                }
                try {
                    // Serializes the bean with JSONBuilder into a UTF-8 body; the Content-Type
                    // header set above marks it as JSON.
                    params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(item), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each callback path below calls stopProcess to end the progress display started
                // here.
                showProcess();
                HttpUtils http = HttpTools.getHttpUtils();
                http.send(HttpRequest.HttpMethod.POST,
                        url, params,
                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                LogForYJP.i(TAG, responseInfo.result);
                                try {
                                    JSONObject object = new JSONObject(responseInfo.result);
                                    // Only a body whose "code" is 200 counts as success and closes
                                    // the screen. Any other code is shown together with the
                                    // server's "message", and a body that is not JSON only stops
                                    // the progress display.
                                    if (object.has("code")
                                            && object.optInt("code") == 200) {
                                        showCustomToast("添加成功");
                                        finish();
                                    } else {
                                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                    }
                                    stopProcess();
                                } catch (JSONException e1) {
                                    stopProcess();
                                    e1.printStackTrace();
                                }
                            }
                            @Override
                            public void onFailure(HttpException error, String msg) {
                                stopProcess();
                                showCustomToast("添加数据失败");
                            }
                        });
            }else {
                ToastUtil.showS(this,"请添加消息模板");
            }
        }else {
            ToastUtil.showS(SchoolRepairAddMessageBlobActivity.this, "名称不能为空");
        }
    }

    /**
     * Builds remindDate from the weekday boxes. For example, boxes 1 and 3 checked give "0,2,",
     * and the last comma is cut to give "0,2"; with no box checked it returns "".
     */
    private String getRepeatDay() {
        String days = "";
        StringBuilder repeatDay = new StringBuilder("");
        if (amRepeatDayCheckBox1.isChecked()) {
            repeatDay.append("0,");
        }
        if (amRepeatDayCheckBox2.isChecked()) {
            repeatDay.append("1,");
        }
        if (amRepeatDayCheckBox3.isChecked()) {
            repeatDay.append("2,");
        }
        if (amRepeatDayCheckBox4.isChecked()) {
            repeatDay.append("3,");
        }
        if (amRepeatDayCheckBox5.isChecked()) {
            repeatDay.append("4,");
        }
        if (amRepeatDayCheckBox6.isChecked()) {
            repeatDay.append("5,");
        }
        if (amRepeatDayCheckBox7.isChecked()) {
            repeatDay.append("6,");
        }
        if (!repeatDay.toString().equals("")) {
            days = repeatDay.substring(0, repeatDay.length() - 1);
        }
        return days;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A SELECTORG result puts the picked person's name into tv_dept, with the id as its tag,
        // and the telephone, when present, into tv_manager_phone. An extra that is neither bean
        // type leaves the name and id empty.
        if (requestCode == SELECTORG_REQUEST && resultCode == RESULT_OK){
            Serializable extra = data.getSerializableExtra("selected");
            String id = "";
            String name = "";
            if (extra instanceof OrganEmployeeBean) {
                OrganEmployeeBean oe = (OrganEmployeeBean) extra;
                id = oe.getId();
                name = oe.getName();
                if (oe.getTelephone() != null){
                    tv_manager_phone.setText(oe.getTelephone());
                }
            }
            else if (extra instanceof OrganStudentBean) {
                OrganStudentBean os = (OrganStudentBean) extra;
                id = os.getId();
                name = os.getName();
                if (os.getTelephone() != null){
                    tv_manager_phone.setText(os.getTelephone());
                }
            }

            tv_dept.setText(name);
            tv_dept.setTag(id);
        }else if (requestCode == SELECTDUTY_REQUEST && resultCode == RESULT_OK){
            Serializable extra = data.getSerializableExtra("selected");
            String id = "";
            String name = "";
            if (extra instanceof OrganEmployeeBean) {
                OrganEmployeeBean oe = (OrganEmployeeBean) extra;
                id = oe.getId();
                name = oe.getName();
                if (oe.getTelephone() != null){
                    tv_accept_phone.setText(oe.getTelephone());
                }
            }
            else if (extra instanceof OrganStudentBean) {
                OrganStudentBean os = (OrganStudentBean) extra;
                id = os.getId();
                name = os.getName();
                if (os.getTelephone() != null){
                    tv_accept_phone.setText(os.getTelephone());
                }
            }
            tv_accept.setText(name);
            tv_accept.setTag(id);

        }

        // The template picker reports a chosen template with result code 1102 and the text in the
        // "str" extra. The text replaces the template field, and item is updated only when it
        // already had a template.
        if (requestCode == REQUEST_INVITE && resultCode == 1102) {
            tv_accept_phone.setText(data.getStringExtra("str"));
            if (item != null && item.getTemplate() != null){
                item.setTemplate( data.getStringExtra("str"));
            }
        }

    }

    /**
     * 设置CheckBox的形态
     *
     * @param checbox
     * @param day
     */
    private void setRemainDay(CheckBox checbox, int day) {
        // Checks this box when remindDate contains the day digit, so "0,2" checks days 0 and 2.
        // The values are single digits from 0 to 6, so a substring match is enough.
        if (item != null && item.getRemindDate() != null && item.getRemindDate().contains(day+"")) {
            checbox.setChecked(true);
        } else {
            checbox.setChecked(false);
        }

        // "*" stands for every day and checks all seven boxes.
        if (item != null && !TextUtils.isEmpty(item.getRemindDate()) && item.getRemindDate().equals("*")){
            amRepeatDayCheckBox1.setChecked(true);
            amRepeatDayCheckBox2.setChecked(true);
            amRepeatDayCheckBox3.setChecked(true);
            amRepeatDayCheckBox4.setChecked(true);
            amRepeatDayCheckBox5.setChecked(true);
            amRepeatDayCheckBox6.setChecked(true);
            amRepeatDayCheckBox7.setChecked(true);
        }



    }

    /**
     * Writes the form into item and sends it with PUT, using the same checks and field mapping as
     * addDataConfigs, and needs item to be non-null. Unlike the add path, remindObject is always
     * set, as an empty string when no recipient is chosen. remindPhone is cleared to "" unless the
     * custom choice has numbers, so clearing a choice also clears it in the sent object.
     */
    public void updateConfigs() {
        String url = "http://api.example:8080/api/app/repair/system/setting/updateMessageDetailSetting";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.setHeader("Content-Type", "application/json");
        item.setStartTime(tv_dept.getText().toString());
        item.setEndTime(tv_manager_phone.getText().toString());
        item.setRemindDate(getRepeatDay());

        if (manaMap.get("自定义") == 1 && TextUtils.isEmpty(settingMessageItemEt.getText().toString().trim())){
            ToastUtil.showS(SchoolRepairAddMessageBlobActivity.this, "自定义号码不能为空");
        }else if (!TextUtils.isEmpty(tv_name.getText().toString().trim())){

            item.setName(tv_name.getText().toString().trim());

            if (!TextUtils.isEmpty(tv_accept_phone.getText().toString().trim())){
                item.setTemplate(tv_accept_phone.getText().toString().trim());
                // With no status selected, item keeps the postStatus it was loaded with.
                Set<Map.Entry<String, Integer>> set = unitMap.entrySet();
                for (Map.Entry<String, Integer> entry:set){
                    if (entry.getValue() == 1){
                        for (int i=0;i<unitListArray.length;i++){
                            if (entry.getKey().equals(unitListArray[i])){
                                item.setPostStatus(i);
                            }
                        }
                    }

                }

                int l = 0;
                String remindObject = "";
                Set<Map.Entry<String, Integer>> set1 = manaMap.entrySet();
                for (Map.Entry<String, Integer> entry:set1){
                    if (entry.getValue() == 1){
                        l++;
                        for (int i=0;i<managerListArray.length;i++){
                            if (entry.getKey().equals(managerListArray[i])){
                                remindObject += ","+i;
                            }
                        }
                    }
                }
                if (l == 1){
                    remindObject = remindObject.replace(",","");
                }
                if (!TextUtils.isEmpty(remindObject)){
                    if (remindObject.startsWith(",")){
                        remindObject = remindObject.substring(1,remindObject.length());
                    }
                }
                item.setRemindObject(remindObject);


                if (manaMap.get("自定义") == 1 && !TextUtils.isEmpty(settingMessageItemEt.getText().toString().trim())){
                    item.setRemindPhone(settingMessageItemEt.getText().toString().trim());
                }else {
                    item.setRemindPhone("");
                }

                if (!TextUtils.isEmpty(tv_phone.getText().toString().trim())){
                    item.setInterval(Integer.parseInt(tv_phone.getText().toString().trim()));
                    LogForYJP.i(TAG, item.toString());
                }

                // Only UnsupportedEncodingException is caught, which is the exception the
                // StringEntity constructor declares.
                try {
                    params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(item), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                showProcess();
                HttpUtils http = HttpTools.getHttpUtils();
                http.send(HttpRequest.HttpMethod.PUT,
                        url, params,
                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                LogForYJP.i(TAG, responseInfo.result);
                                try {
                                    JSONObject object = new JSONObject(responseInfo.result);
                                    if (object.has("code")
                                            && object.optInt("code") == 200) {
                                        showCustomToast("更新成功");
                                        finish();
                                    } else {
                                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                    }
                                    stopProcess();
                                } catch (JSONException e1) {
                                    stopProcess();
                                    e1.printStackTrace();
                                }
                            }
                            @Override
                            public void onFailure(HttpException error, String msg) {
                                stopProcess();
                                // Network failure stops the progress display and shows a toast
                                // without closing the screen.
                                showCustomToast("获取数据失败");
                            }
                        });
            }else {
                ToastUtil.showS(this,"请添加消息模板");
            }
        }else {
            ToastUtil.showS(SchoolRepairAddMessageBlobActivity.this, "名称不能为空");
        }
    }

    /**
     * Adapter for the status grid; each cell shows a label with the selected or plain unit icon,
     * according to unitMap.
     */
    class MyUnitAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return unitListArray.length;
        }

        @Override
        public Object getItem(int position) {
            return unitListArray[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell gets a holder that stores itself as the view's tag. Recycled cells reuse
            // that tag instead of finding the child views again.
            if (convertView == null){
                convertView = LayoutInflater.from(SchoolRepairAddMessageBlobActivity.this).inflate(R.layout.setting_message_list_item,parent,false);
                new UnitViewHolder(convertView);

            }
            String text = (String) getItem(position);
            UnitViewHolder holder = (UnitViewHolder) convertView.getTag();
            holder.setting_message_item_tv.setText(text);

            if (unitMap.get(text) == 1){
                holder.setting_message_item_iv.setImageResource(R.drawable.setting_message_item_unit_select_img);
            }else {
                holder.setting_message_item_iv.setImageResource(R.drawable.setting_message_item_unit_img);
            }

            return convertView;
        }

        class UnitViewHolder{
            ImageView setting_message_item_iv;
            TextView setting_message_item_tv;
            UnitViewHolder(View v){
                setting_message_item_iv = ((ImageView) v.findViewById(R.id.setting_message_item_iv));
                setting_message_item_tv = ((TextView) v.findViewById(R.id.setting_message_item_tv));
                v.setTag(this);
            }
        }
    }

    /**
     * Same pattern for the recipient grid, using manaMap and the manager icons, with its own
     * holder class of the same shape.
     */
    class MyManagerAdapter extends BaseAdapter{


        @Override
        public int getCount() {
            return managerListArray.length;
        }

        @Override
        public Object getItem(int position) {
            return managerListArray[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null){
                convertView = LayoutInflater.from(SchoolRepairAddMessageBlobActivity.this).inflate(R.layout.setting_message_list_item,parent,false);
                new UnitViewHolder(convertView);

            }
            String text = (String) getItem(position);
            UnitViewHolder holder = (UnitViewHolder) convertView.getTag();
            holder.setting_message_item_tv.setText(text);

            if (manaMap.get(text) == 1){
                holder.setting_message_item_iv.setImageResource(R.drawable.setting_message_item_manager_select_img);
            }else {
                holder.setting_message_item_iv.setImageResource(R.drawable.setting_message_item_manager_img);
            }

            return convertView;
        }

        class UnitViewHolder{
            ImageView setting_message_item_iv;
            TextView setting_message_item_tv;
            UnitViewHolder(View v){
                setting_message_item_iv = ((ImageView) v.findViewById(R.id.setting_message_item_iv));
                setting_message_item_tv = ((TextView) v.findViewById(R.id.setting_message_item_tv));
                v.setTag(this);
            }
        }
    }

    /**
     * Request code for the template picker, started in onClick and matched in onActivityResult.
     */
    private static final int REQUEST_INVITE = 200;
    private static final int REQUEST_INVITE_BACK = 201;

}
