/*
 * Lets an administrator edit one building record and its floors. The record arrives in the
 * launching Intent as a PremiseDetialBean: its Premises fills the form, and its title and content
 * lists become a grid of floor rows. The map, floor-direction and person screens report back
 * through onActivityResult, which updates the fields that updateArea later copies into the same
 * Premises object before posting it as JSON. Adding or deleting a floor sends its own request and,
 * on success, refetches the record through getPremiseDetial, which re-runs the form and grid
 * setup. Building types are fetched on the first resume into the parallel names and codes arrays
 * that the type picker reads.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseDetialBean;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑学校楼宇
 */
public class ManageSchoolHourseUpdateActivity extends NormalActivity implements View.OnClickListener {
    /**
     * Building being edited. It comes from the Intent's bean and is replaced after each successful
     * floor add or delete, and updateArea writes the form values straight into this object.
     */
    private Premises item;
    private PremiseDetialBean premiseDetialBean;
    /**
     * Header cells of the floor grid; each entry becomes one TextView in the first row.
     */
    private String[] titleList;
    /**
     * Floor rows of the grid. Element 0 of each array is the floor id, used as the row tag; the
     * remaining elements are shown as cells.
     */
    private List<String[]> contentList;
    /**
     * Set in onCreate and cleared on the first onResume, so the setup there runs once per
     * instance.
     */
    private boolean isOnCreate;
    /**
     * The views below are bound by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.manage_sr_add_name_lable)
    TextView manageSrAddNameLable;
    @Bind(R.id.manage_sr_add_name)
    EditText manageSrAddName;
    @Bind(R.id.manage_sr_add_name_layout)
    RelativeLayout manageSrAddNameLayout;
    @Bind(R.id.manage_sr_add_paixuma_code_lable)
    TextView manageSrAddPaixumaCodeLable;
    @Bind(R.id.manage_sr_add_paixuma_code)
    EditText manageSrAddPaixumaCode;
    @Bind(R.id.manage_sr_add_paixuma_code_layout)
    RelativeLayout manageSrAddPaixumaCodeLayout;
    @Bind(R.id.manage_sr_add_unit_code_lable)
    TextView manageSrAddUnitCodeLable;
    @Bind(R.id.manage_sr_add_unit_code)
    EditText manageSrAddUnitCode;
    @Bind(R.id.manage_sr_add_unit_code_layout)
    RelativeLayout manageSrAddUnitCodeLayout;
    @Bind(R.id.manage_sr_add_build_time_lable)
    TextView manageSrAddBuildTimeLable;
    @Bind(R.id.manage_sr_build_time_code)
    TextView manageSrBuildTimeCode;
    @Bind(R.id.manage_sr_add_build_time_layout)
    RelativeLayout manageSrAddBuildTimeLayout;
    @Bind(R.id.manage_sr_add_build_area_lable)
    TextView manageSrAddBuildAreaLable;
    @Bind(R.id.manage_sr_build_area_code)
    EditText manageSrBuildAreaCode;
    @Bind(R.id.manage_sr_add_build_area_layout)
    RelativeLayout manageSrAddBuildAreaLayout;
    @Bind(R.id.manage_sr_add_floor_no_lable)
    TextView manageSrAddFloorNoLable;
    @Bind(R.id.manage_sr_floor_no_code)
    EditText manageSrFloorNoCode;
    @Bind(R.id.manage_sr_add_floor_no_layout)
    RelativeLayout manageSrAddFloorNoLayout;
    @Bind(R.id.manage_sr_add_floor_room_no_lable)
    TextView manageSrAddFloorRoomNoLable;
    @Bind(R.id.manage_sr_floor_room_no_code)
    EditText manageSrFloorRoomNoCode;
    @Bind(R.id.manage_sr_add_floor_room_no_layout)
    RelativeLayout manageSrAddFloorRoomNoLayout;
    @Bind(R.id.manage_sr_add_floor_room_area_lable)
    TextView manageSrAddFloorRoomAreaLable;
    @Bind(R.id.manage_sr_floor_room_area_code)
    EditText manageSrFloorRoomAreaCode;
    @Bind(R.id.manage_sr_add_floor_room_area_layout)
    RelativeLayout manageSrAddFloorRoomAreaLayout;
    @Bind(R.id.manage_sr_add_address_lable)
    TextView manageSrAddAddressLable;
    @Bind(R.id.manage_sr_add_address)
    TextView manageSrAddAddress;
    @Bind(R.id.manage_sr_add_address_layout)
    RelativeLayout manageSrAddAddressLayout;
    @Bind(R.id.manage_sr_add_dzwl_lable)
    TextView manageSrAddDzwlLable;
    @Bind(R.id.manage_sr_add_dzwl_biaozhu)
    TextView manageSrAddDzwlBiaozhu;
    @Bind(R.id.manage_sr_add_dzwl_layout)
    RelativeLayout manageSrAddDzwlLayout;
    @Bind(R.id.manage_sr_add_type_lable)
    TextView manageSrAddTypeLable;
    @Bind(R.id.manage_sr_add_type)
    TextView manageSrAddType;
    @Bind(R.id.manage_sr_add_type_layout)
    RelativeLayout manageSrAddTypeLayout;
    @Bind(R.id.manage_sr_add_manager_xinxi)
    EditText manageSrAddManagerXinxi;
    @Bind(R.id.premise_list_layout)
    LinearLayout premiseListLayout;//楼层列表
    @Bind(R.id.manage_premise_footer_layout)
    RelativeLayout managePremiseFooterLayout;
    @Bind(R.id.direction_name_value)
    TextView directionNameValue;//大门朝向
    @Bind(R.id.floor_direction_name_value)
    TextView floorDirectionNameValue;//过道方向
    private ImageButton right_button;
    /**
     * Id of the person chosen through a request 1201 result; updateArea sends it only when it is
     * non-empty.
     */
    private String picUserId;
    private int cost = 0;
    private String areaId;
    private int check;
    private String maxNum;
    private int maxSort;
    /**
     * Zero means no position. updateArea copies only non-zero values, and initViews falls back to
     * the college position when no building is given.
     */
    private double longitude = 0;
    private double latitude = 0;
    /**
     * Set from the isSetSignBound extra of a map or fence result.
     */
    private boolean isSetGeoFence = false;
    /**
     * Fence points. Only a non-empty list replaces the building's own points in updateArea, and
     * initViews shows the building's address only when the building has points.
     */
    private List<Coordinate> coordinates;
    private String address;

    /**
     * Room numbering rules, default 1. initViews overwrites them from the building, and updateArea
     * sends them back unchanged.
     */
    private int roomNumMakeRule = 1;
    private int roomNumOrderByRule = 1;
    /**
     * Types loaded by getPremiseType; the type picker refuses to open while this list is empty.
     */
    private List<PremiseTypeBean> premiseTypeList = new ArrayList<>();
    /**
     * Parallel arrays for the type picker: names[i] is the shown text and codes[i] its key. They
     * start with one null entry and are replaced only when the type request returns a non-empty
     * list.
     */
    private String[] names = new String[1];
    private String[] codes = new String[1];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks that onResume should run the one-time setup.
        isOnCreate = true;
        setContentView(R.layout.manage_update_premise_layout);

        // Binding must follow setContentView so the annotated ids resolve against the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setup runs only on the first resume. onActivityResult runs before onResume, so reloading
        // the form from item on later resumes would discard the values a picker just returned.
        if (isOnCreate) {
            isOnCreate = false;
            // A missing bean leaves item null, so the form stays empty and initViews uses the
            // college position.
            premiseDetialBean = (PremiseDetialBean) getIntent().getSerializableExtra("premiseDetialBean");
            if (premiseDetialBean != null) {
                item = premiseDetialBean.getPremises();
                titleList = premiseDetialBean.getTitleList();
                contentList = premiseDetialBean.getContentList();
            }

            // Views get their listeners and values first. The type request then completes in the
            // background while prepareData builds the floor grid at once.
            initTitle();
            initViews();
            getPremiseType();

            prepareData();
        }
    }

    private void initTitle() {
        // Also re-run by getPremiseDetial, which sets the same listeners and texts again.
        directionNameValue.setOnClickListener(this);
        floorDirectionNameValue.setOnClickListener(this);

        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("编辑楼宇");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);
        leftButton.setOnClickListener(this);
        rightText.setText("保存");
        rightText.setTextColor(Color.WHITE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
    }

    private void initViews() {
        manageSrBuildTimeCode.setOnClickListener(this);
        manageSrAddDzwlLayout.setOnClickListener(this);

        // names and codes are read at click time, so types that arrive after setup are used
        // without rebinding the listener.
        manageSrAddTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (premiseTypeList.size() > 0) {
                    showSelectDialog(names, codes, manageSrAddType);
                } else {
                    showCustomToast("不存在可选的类型");
                }
            }
        });

        if (item != null) {
            manageSrAddName.setText(item.getName());
            // The shown text comes from transValue with key 32, while the raw type number is kept
            // in the tag, which updateArea parses back with Integer.valueOf.
            manageSrAddType.setText(transValue(32, "" + item.getType()));
            manageSrAddType.setTag("" + item.getType());
            manageSrAddManagerXinxi.setText(item.getDescription());

            // Numbers are prefixed with an empty string to make text; for example, sort 5 shows as
            // "5".
            manageSrAddPaixumaCode.setText("" + item.getSort());

            manageSrBuildTimeCode.setText(item.getBuiltDay());

            manageSrBuildAreaCode.setText("" + item.getBuiltArea());
            manageSrFloorNoCode.setText("" + item.getFloorCount());
            manageSrFloorRoomNoCode.setText("" + item.getOneFloorRoomCount());

            manageSrFloorRoomAreaCode.setText("" + item.getRoomArea());

            if (!TextUtils.isEmpty(item.getNum())) {
                manageSrAddUnitCode.setText(item.getNum());

            }

            // Person and position are copied so that a save without new picks sends the building's
            // own values back.
            picUserId = item.getPicUserId();
            longitude = item.getLongitude();
            latitude = item.getLatitude();
            coordinates = item.getCoordinates();

            // The address is kept and shown only when the building also has fence points.
            // Otherwise the label is cleared and the address field keeps its current value.
            if (!TextUtils.isEmpty(item.getAddress()) && coordinates != null && coordinates.size() > 0) {
                address = item.getAddress();
                manageSrAddDzwlBiaozhu.setText(item.getAddress());
            } else {
                manageSrAddDzwlBiaozhu.setText("");
            }

            if (!TextUtils.isEmpty(item.getDoorPosition())) {
                directionNameValue.setText(item.getDoorPosition());
            }

            if (!TextUtils.isEmpty(item.getFloorPosition())) {
                floorDirectionNameValue.setText(item.getFloorPosition());
            }
            roomNumMakeRule = item.getRoomNumMakeRule();
            roomNumOrderByRule = item.getRoomNumOrderByRule();
        } else {
            // New-record path: centres the map on the college's stored position when user info is
            // present.
            User user = AppConstants.USERINFO;
            if (user != null) {
                College college = user.getCollege();
                longitude = college.getXxjd();
                latitude = college.getXxwd();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // Passes the loaded building's area id; updateArea copies it into the record and
                // into the areaId query parameter.
                updateArea(item.getAreaId());
                closeSoftKeyboard();

                break;
            case R.id.manage_sr_build_time_code://修建日期
                showDateSelecterNormal(manageSrBuildTimeCode);
                break;
            case R.id.direction_name_value:
                // These local arrays shadow the type fields. The eight directions are coded 1 to 8
                // in order.
                String[] names = {"东", "南", "西", "北", "东南", "东北", "西南", "西北"};
                String[] codes = {"1", "2", "3", "4", "5", "6", "7", "8"};
                showSelectDialog(names, codes, directionNameValue);

                break;

            case R.id.floor_direction_name_value:
                // Passes the current floor direction as name when one exists; the reply comes back
                // under result code 2102.
                if (item != null && !TextUtils.isEmpty(item.getFloorPosition())) {
                    startActivityForResult(new Intent(this, FloorDirectionActivity.class).putExtra("name", item.getFloorPosition()), 2101);
                } else {
                    startActivityForResult(new Intent(this, FloorDirectionActivity.class), 2101);
                }

                break;

            case R.id.manage_sr_add_dzwl_layout://地址位置 标注

                // Opens the map at the current position. The reply under request 1101 carries the
                // address, the position and the fence.
                Intent intent = new Intent(context, ManageSchoolCoordActivity.class);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                startActivityForResult(intent, 1101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch matches a request code to the screen it came from. A cancelled result
        // matches no branch and changes nothing.
        if (requestCode == 1201 && resultCode == RESULT_OK) {
            //自定义用户选择
            String id = "";
            String name = "";
            // The selection can be an employee or a student. Any other object leaves id and name
            // empty, which clears the field and makes updateArea skip picUserId.
            Serializable obj = data.getSerializableExtra("selected");
            if (obj instanceof OrganEmployeeBean) {
                OrganEmployeeBean oe = (OrganEmployeeBean) obj;
                id = oe.getUserId();
                name = oe.getName();
            } else if (obj instanceof OrganStudentBean) {
                OrganStudentBean os = (OrganStudentBean) obj;
                id = os.getId();
                name = os.getName();
            }

            // The chosen person's name goes into the number field and the id into picUserId.
            manageSrAddUnitCode.setText(name);
            picUserId = id;
        } else if (requestCode == 1101 && resultCode == RESULT_OK) {
            if (data != null) {
                address = data.getStringExtra("address");
                longitude = data.getDoubleExtra("longitude", 0);
                latitude = data.getDoubleExtra("latitude", 0);
                // Position and address are taken even when the fence failed. coordinates is
                // replaced only when isSetSignBound is true; otherwise the previous points stay.
                isSetGeoFence = data.getBooleanExtra("isSetSignBound", false);
                if (data != null && isSetGeoFence) {
                    coordinates = (List<Coordinate>) data.getSerializableExtra("coords");
                } else {
                    showCustomToast("设置电子围栏失败");
                }

                // An empty address leaves the previous label text in place.
                if (!TextUtils.isEmpty(address)) {
                    manageSrAddDzwlBiaozhu.setText(address);
                }

            }
        } else if (requestCode == 301 && resultCode == RESULT_OK) {

            //获取电子围栏回执
            isSetGeoFence = data.getBooleanExtra("isSetSignBound", false);
            // A failed fence result shows a message only when the label had already been marked,
            // and then resets the label's hint.
            if (data != null && isSetGeoFence) {
                manageSrAddDzwlBiaozhu.setText("已标注");
                coordinates = (List<Coordinate>) data.getSerializableExtra("coords");
            } else {
                if (manageSrAddDzwlBiaozhu.getText().toString().equals("已标注")) {
                    showCustomToast("设置电子围栏失败");
                    manageSrAddDzwlBiaozhu.setHint("去标注");
                }
            }
        } else if (requestCode == 2101 && resultCode == 2102) {
            // Only the name is applied; an empty name keeps the current direction.
            String name = data.getStringExtra("name");
            String code = data.getStringExtra("code");

            if (!TextUtils.isEmpty(name)) {
                floorDirectionNameValue.setText(name);
            }


        }
    }

    /**
     * 修改
     *
     * @param id
     */

    private void updateArea(String id) {
        // Checks run in order, and the first failure shows its message and sends nothing. Name,
        // number, sort, door direction and floor direction are required; the two areas are
        // optional.
        if (TextUtils.isEmpty(getEtText(R.id.manage_sr_add_name).trim())) {
            showCustomToast("请输入楼宇名");
        } else if (TextUtils.isEmpty(manageSrAddUnitCode.getText())) {
            showCustomToast("编号不能为空");
        } else if (TextUtils.isEmpty(manageSrAddPaixumaCode.getText())) {
            showCustomToast("请输入排序码");
        } else if (!TextUtils.isEmpty(manageSrBuildAreaCode.getText()) && manageSrBuildAreaCode.getText().toString().startsWith(".") || ((!TextUtils.isEmpty(manageSrBuildAreaCode.getText()) && (manageSrBuildAreaCode.getText().toString().endsWith(".")) ? true : false))) {
            showCustomToast("建筑面积输入有误");
        } else if (!TextUtils.isEmpty(manageSrFloorRoomAreaCode.getText()) && (manageSrFloorRoomAreaCode.getText().toString().startsWith(".") || manageSrFloorRoomAreaCode.getText().toString().endsWith("."))) {
            showCustomToast("房间面积输入有误");
        } else if (TextUtils.isEmpty(directionNameValue.getText())) {
            showCustomToast("请设置大门朝向");
        } else if (TextUtils.isEmpty(floorDirectionNameValue.getText())) {
            showCustomToast("请设置过道方向");
        } else {

            // premises is item itself, not a copy, so every setter below changes the loaded record
            // before the request is sent.
            Premises premises = item;
            if (!TextUtils.isEmpty(id)) {
                premises.setAreaId(id);
            }
            // Empty inputs leave the record's existing values in place rather than clearing them.
            if (!TextUtils.isEmpty(getEtText(R.id.manage_sr_add_name))) {
                premises.setName(getEtText(R.id.manage_sr_add_name));
            }
            if (!TextUtils.isEmpty(getEtText(R.id.manage_sr_add_manager_xinxi))) {
                premises.setDescription(getEtText(R.id.manage_sr_add_manager_xinxi));
            }

            if (!TextUtils.isEmpty(picUserId)) {
                premises.setPicUserId(picUserId);
            }

            if (!TextUtils.isEmpty(directionNameValue.getText().toString())) {
                premises.setDoorPosition(directionNameValue.getText().toString());
            }

            if (!TextUtils.isEmpty(floorDirectionNameValue.getText().toString())) {
                premises.setFloorPosition(floorDirectionNameValue.getText().toString());
            }

            if (!TextUtils.isEmpty(address)) {
                premises.setAddress(address);
            }

            premises.setRoomNumMakeRule(roomNumMakeRule);
            premises.setRoomNumOrderByRule(roomNumOrderByRule);

            // A zero coordinate is treated as unset and keeps the stored one.
            if (latitude != 0) {
                premises.setLatitude(latitude);
            }

            if (longitude != 0) {
                premises.setLongitude(longitude);
            }

            if (!TextUtils.isEmpty(manageSrAddUnitCode.getText().toString())) {
                premises.setNum(manageSrAddUnitCode.getText().toString());
            }

            if (coordinates != null && coordinates.size() > 0) {
                premises.setCoordinates(coordinates);
            }
            // The tag holds the type key as a string, as set by initViews.
            if (!TextUtils.isEmpty((String) manageSrAddType.getTag())) {
                premises.setType(Integer.valueOf((String) manageSrAddType.getTag()));
            }

            if (!TextUtils.isEmpty(manageSrAddPaixumaCode.getText().toString())) {
                // Sort, floor count and room count are parsed as integers and the areas as
                // doubles; for example, "12.5" becomes 12.5.
                premises.setSort(Integer.valueOf(manageSrAddPaixumaCode.getText().toString()));
            }
            if (!TextUtils.isEmpty(manageSrBuildTimeCode.getText().toString())) {
                premises.setBuiltDay(manageSrBuildTimeCode.getText().toString());
            }
            if (!TextUtils.isEmpty(manageSrBuildAreaCode.getText().toString())) {
                premises.setBuiltArea(Double.valueOf(manageSrBuildAreaCode.getText().toString()));
            }
            if (!TextUtils.isEmpty(manageSrFloorNoCode.getText().toString())) {
                premises.setFloorCount(Integer.valueOf(manageSrFloorNoCode.getText().toString()));
            }
            if (!TextUtils.isEmpty(manageSrFloorRoomNoCode.getText().toString())) {
                premises.setOneFloorRoomCount(Integer.valueOf(manageSrFloorRoomNoCode.getText().toString()));
            }
            if (!TextUtils.isEmpty(manageSrFloorRoomAreaCode.getText().toString())) {
                premises.setRoomArea(Double.valueOf(manageSrFloorRoomAreaCode.getText().toString()));
            }

            showProcess();
            String mySendNoteUrl = "http://api.campus.example:8080/api/app/areaPremises/updatePremises";
            // Identity and area go in the query string; the whole record goes as a UTF-8 JSON
            // body.
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("areaId", id);
            params.setHeader("Content-Type", "application/json");
            try {
                // If encoding fails, no body is set and the request is still sent.
                params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(premises), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Logs.log(params);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST,
                    mySendNoteUrl,
                    params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();
                                Logs.log("根据条件获取承修组**************************" + result);
                                JSONObject object = new JSONObject(result);
                                // Code 200 returns result 1102 to the caller and closes the
                                // screen. A reply with both a code and a message shows them joined
                                // by " : ".
                                if (object != null && object.has("code") && object.optInt("code") == 200) {


                                    showCustomToast("更新成功");
                                    setResult(1102);
                                    finish();

                                } else if (object != null && object.has("code") && object.has("message")) {
                                    showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }

                                stopProcess();
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // On a network failure the screen stays open with the edited values.
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    });
        }
    }

    /**
     * Sets the text of the view with the given id, using an empty string for null.
     */
    private void setText(int id, String msg) {
        TextView tv = (TextView) findViewById(id);
        tv.setText(msg == null ? "" : msg);
    }

    /**
     * Rebuilds the floor grid: an optional header row, then one row per contentList entry, then a
     * final add row.
     */
    private void prepareData() {

        List<LinearLayout> linearLayouts = new ArrayList<>();
        if (titleList != null && titleList.length > 0) {
            LinearLayout linearLayout = getLinearLayout();
            // The empty tag makes the header row ignore clicks and long clicks.
            linearLayout.setTag("");
            for (String s : titleList) {
                TextView textView = setTitleTextVeiw();
                textView.setText(s);
                linearLayout.addView(textView);
            }

            linearLayouts.add(linearLayout);
        }


        if (contentList != null && contentList.size() > 0) {
            for (String[] strings : contentList) {
                LinearLayout linearLayout = getLinearLayout();
                // Element 0 becomes the row tag and is not displayed. For example, {"f1", "1F",
                // "10"} gives tag f1 and two cells. A TextView is also created for index 0 but is
                // not added.
                for (int i = 0; i < strings.length; i++) {
                    TextView textView = setTextVeiw();
                    if (i == 0) {
                        linearLayout.setTag(strings[0]);
                    }
                    if (i > 0) {
                        textView.setText(strings[i]);
                        linearLayout.addView(textView);
                    }
                }
                linearLayouts.add(linearLayout);
            }
        }

        // The add row carries tag add, which the row click handler turns into the add-floor
        // dialog.
        View addView = getLayoutInflater().inflate(R.layout.manage_add_layout, null);
        TextView textView = (TextView) addView.findViewById(R.id.manage_add_text);
        textView.setText("添加楼层");
        LinearLayout linearLayout = getLinearLayout();
        linearLayout.addView(addView);
        linearLayout.setTag("add");
        linearLayouts.add(linearLayout);

        // This is true on every call because the add row is always appended. Existing rows are
        // removed first, so a reload replaces the grid instead of appending to it.
        if (linearLayouts.size() > 0) {
            premiseListLayout.removeAllViews();
            for (int j = 0; j < linearLayouts.size(); j++) {
                premiseListLayout.addView(linearLayouts.get(j), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

    }

    /**
     * Creates a horizontal row whose click and long-click behaviour depends on the String tag that
     * prepareData sets afterwards.
     */
    private LinearLayout getLinearLayout() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOnClickListener(new View.OnClickListener() {//添加监听器
            @Override
            public void onClick(View v) {
                LinearLayout linearLayout = (LinearLayout) v;
                // Rows with an empty tag do nothing on click.
                if (!TextUtils.isEmpty((String) linearLayout.getTag())) {
                    String floorId = (String) linearLayout.getTag();
                    if ("add".equals(floorId)) {
                        String premisesId = item.getId();
                        showAddNormalDialog(premisesId);
                    } else {
                        String premisesId = item.getId();
                        // Opens the floor's rooms, passing the building id, the floor id and the
                        // building itself.
                        startActivity(new Intent(ManageSchoolHourseUpdateActivity.this, ManageFloorRoomActivity.class).putExtra("premisesId", premisesId).putExtra("floorId", floorId).putExtra("item", item));
                    }
                }

            }

        });
        linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LinearLayout linearLayout = (LinearLayout) v;
                // A long press on a floor row asks to delete it and consumes the event. The header
                // and add rows return false, so their press is not consumed.
                if (!TextUtils.isEmpty((String) linearLayout.getTag())) {
                    String floorId = (String) linearLayout.getTag();
                    String premisesId = item.getId();
                    if (!"add".equals(floorId)) {
                        showDeleteNormalDialog(premisesId, floorId);
                        return true;
                    }
                }

                return false;
            }
        });

        return linearLayout;
    }

    /**
     * Body cell, 200 pixels wide with the bordered background. The header variant below differs
     * only by having no background.
     */
    private TextView setTextVeiw() {
        TextView mTextView = new TextView(this);
        mTextView.setLayoutParams(new LinearLayout.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTextView.setTextSize(16);
        mTextView.setBackgroundResource(R.drawable.manage_premise_detial_shape);
        mTextView.setTextColor(Color.BLACK);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setPadding(0, 4, 0, 4);
        return mTextView;
    }

    private TextView setTitleTextVeiw() {
        TextView mTextView = new TextView(this);
        mTextView.setLayoutParams(new LinearLayout.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTextView.setTextSize(16);
        mTextView.setTextColor(Color.BLACK);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setPadding(0, 4, 0, 4);
        return mTextView;
    }

    /**
     * Asks for confirmation before creating a floor; cancel only closes the dialog.
     */
    private void showAddNormalDialog(final String premisesId) {
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setTitle("确定添加吗");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override

                    public void onClick(DialogInterface dialog, int which) {
                        addPremise(premisesId);
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // 显示
        normalDialog.show();
    }

    /**
     * Asks for confirmation before deleting the floor with the given id.
     */
    private void showDeleteNormalDialog(final String premisesId, final String floorId) {
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setTitle("确定删除吗");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override

                    public void onClick(DialogInterface dialog, int which) {
                        deleteRoom(premisesId, floorId);
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // 显示
        normalDialog.show();
    }

    /**
     * Deletes one floor, then reloads the building so the grid reflects the change.
     */
    private void deleteRoom(final String premisesId, String floorId) {
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/houseManage/deleteFloorById";
        RequestParams params = HttpTools.getRequestParams();
        // Uses the user info id here, where updateArea and the fetch methods use the token's user
        // id.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("floorId", floorId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // A non-200 reply only stops the progress and shows nothing.
                    if (object.has("code") && object.optInt("code") == 200) {
                        stopProcess();
                        showCustomToast("删除成功");
                        getPremiseDetial(premisesId);

                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("删除失败");
            }
        });
    }

    private void addPremise(final String premisesId) {
        // An empty building id is reported, and no request is made.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("premisesId为空");
        } else {
            showProcess();
            String mySendNoteUrl = "http://api.campus.example:8080/api/app/houseManage/floor/create";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("premisesId", premisesId);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    stopProcess();
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject object = new JSONObject(result);
                        if (object.has("code") && object.optInt("code") == 200) {
                            stopProcess();
                            showCustomToast("添加成功");
                            // Reloading after success rebuilds the grid so the new floor row
                            // appears.
                            getPremiseDetial(premisesId);
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();

                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("添加失败");
                }
            });
        }
    }

    /**
     * Refetches the building and re-runs initTitle, initViews and prepareData, so the form fields
     * are reset to the server's values and the grid is rebuilt; the type list is not fetched
     * again.
     */
    private void getPremiseDetial(String premisesId) {//根据楼宇id获取楼层
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
        } else {
            showProcess();
            String mySendNoteUrl = "http://api.campus.example:8080/api/app/areaPremises/getPremisesById";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("premisesId", premisesId);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject object = new JSONObject(result);
                        if (object != null && object.has("code") && object.optInt("code") == 200) {
                            if (object.has("body")) {
                                JSONObject body = object.getJSONObject("body");
                                // The body object is converted back into the same bean type that
                                // the Intent supplied.
                                PremiseDetialBean data = JSONBuilder.getBuilder().jsonToObject(body.toString(), PremiseDetialBean.class);
                                if (data != null) {
                                    premiseDetialBean = data;
                                    if (premiseDetialBean != null) {
                                        item = premiseDetialBean.getPremises();
                                        titleList = premiseDetialBean.getTitleList();
                                        contentList = premiseDetialBean.getContentList();
                                    }

                                    initTitle();
                                    initViews();

                                    prepareData();


                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                showCustomToast("没有更多数据了");
                            }


                        } else if (object != null && object.has("code") && object.has("message")) {
                            showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                        // Runs after every parsed reply, whichever branch was taken.
                        stopProcess();

                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();

                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        }
    }

    /**
     * Loads the building types for the picker; only a non-empty list replaces the current names
     * and codes.
     */
    private void getPremiseType() {
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/apartment/setting/premises/type/get";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据获取楼宇类型**************************" + result);
                            JSONObject object = new JSONObject(result);
                            if (object != null && object.has("code") && object.optInt("code") == 200) {


                                if (object.has("body")) {


                                    JSONArray body = object.getJSONArray("body");

                                    List<PremiseTypeBean> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), PremiseTypeBean.class);
                                    if (data != null && data.size() > 0) {
                                        premiseTypeList.clear();
                                        premiseTypeList.addAll(data);
                                        // Both arrays are sized to the list, and index i matches
                                        // entry i. For example, an entry with key 3 gives codes[i]
                                        // = "3" and names[i] its value.
                                        names = new String[data.size()];
                                        codes = new String[data.size()];
                                        for (int i = 0; i < data.size(); i++) {
                                            names[i] = data.get(i).getValue();
                                            codes[i] = data.get(i).getKey() + "";
                                        }
                                    }

                                } else {
                                    // A reply without a body keeps the previous type list.
                                    showCustomToast("没有更多数据了");
                                }

                            } else if (object != null && object.has("code") && object.has("message")) {
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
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
                        showCustomToast("获取数据失败");
                    }
                });
    }
}
