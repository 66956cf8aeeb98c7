/*
 * Edits one building's extended details: the form is prefilled from serializable intent extras,
 * and the edited values go to the server. onCreate binds the views, reads the extras, then runs
 * initTitle, initVeiws, reFreshUI and initPop in that order. reFreshUI fills the form and seeds
 * roomType, roomPositon, longitude and latitude. Later the type dialog, the bed-count popup and
 * the location picker overwrite these values. Tapping the right-hand title text calls upManagers,
 * which copies the form into premisesExtendBean, serialises it to JSON and sends it with PUT; the
 * screen closes only when the response carries code 200.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.CollegeApartment.ApartmentConst;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PickerSchoolCoordActivity;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宿舍管理-》楼房详情-》编辑楼房
 */
public class HouseManagePremiseBianJiActivity extends NormalActivity {

    @Bind(R.id.house_manage_bianji_res_no)
    TextView houseManageBianjiResNo;
    @Bind(R.id.house_manage_bianji_room_type)
    TextView houseManageBianjiRoomType;
    @Bind(R.id.house_manage_bianji_build_time)
    TextView houseManageBianjiBuildTime;
    @Bind(R.id.house_manage_bianji_build_area)
    EditText houseManageBianjiBuildArea;
    @Bind(R.id.house_manage_bianji_floor_room_no)
    EditText houseManageBianjiFloorRoomNo;
    @Bind(R.id.house_manage_bianji_room_bed_no)
    TextView houseManageBianjiRoomBedNo;
    @Bind(R.id.house_manage_bianji_build_room_area)
    EditText houseManageBianjiBuildRoomArea;
    @Bind(R.id.house_manage_bianji_room_fee)
    EditText houseManageBianjiRoomFee;
    @Bind(R.id.house_manage_bianji_location)
    TextView houseManageBianjiLocation;

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_title2)
    TextView tvTitle2;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;

    /**
     * Holds the detail passed in by the caller. Only its PremisesExtend part is read.
     */
    private HouseManagePremiseDetialBean houseManagePremiseDetialBean;
    /**
     * A list item used for the title and as a fallback source of coordinates.
     */
    private HouseManageChildBean item;
    /**
     * The object that is edited and sent. It is the loaded PremisesExtend itself when one exists,
     * so any of its values that the form does not touch are sent back unchanged.
     */
    private HouseManagePremiseDetialBean.PremisesExtendBean premisesExtendBean;
    /**
     * The bed count sent as OneRoomBedCount. It starts as the stored count and is replaced when a
     * popup row is chosen.
     */
    private int roomPositon;
    /**
     * The numeric room type code sent as Type. It is kept apart from the displayed text, which
     * transValue produces from that code.
     */
    private int roomType;
    private PopupWindow popupWindow;  //宿舍床位，下拉列表弹窗
    private double longitude, latitude;  //经纬度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_premise_bianji_layout);
        ButterKnife.bind(this);
        // Either extra may be missing and come back null. reFreshUI and initTitle both check for
        // that before using it.
        houseManagePremiseDetialBean = (HouseManagePremiseDetialBean) getIntent().getSerializableExtra("houseManagePremiseDetialBean");
        item= (HouseManageChildBean) getIntent().getSerializableExtra("item");

        initTitle();
        initVeiws();
        reFreshUI();
        initPop(ApartmentConst.MoRen_Room_Beds);
    }

    /**
     * 初始化控件
     */
    private void initVeiws(){
        houseManageBianjiRoomType.setOnClickListener(this);
        houseManageBianjiBuildTime.setOnClickListener(this);
        houseManageBianjiRoomBedNo.setOnClickListener(this);
        houseManageBianjiLocation.setOnClickListener(this);
        // The room type view's text change is only a trigger; the code itself is taken from the
        // view's tag.
        houseManageBianjiRoomType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String code  = (String) houseManageBianjiRoomType.getTag();
                // An empty or null tag leaves roomType at its previous value rather than resetting
                // it.
                if(!TextUtils.isEmpty(code)){
                    roomType = Integer.parseInt(code);
                }
            }
        });
    }

    private void reFreshUI(){
        if(houseManagePremiseDetialBean!=null){
            premisesExtendBean = houseManagePremiseDetialBean.getPremisesExtend();
            if(premisesExtendBean!=null){
                if(!TextUtils.isEmpty(premisesExtendBean.getNumber())){
                    houseManageBianjiResNo.setText(premisesExtendBean.getNumber());
                }
                if(!TextUtils.isEmpty(premisesExtendBean.getType())){
                    // The view shows the text transValue gives for the stored code, while roomType
                    // keeps the code parsed as an int, so the display and the value to send can
                    // differ.
                    houseManageBianjiRoomType.setText(transValue(32, premisesExtendBean.getType()));
                    roomType = Integer.parseInt(premisesExtendBean.getType());
                }
                if(!TextUtils.isEmpty(premisesExtendBean.getBuiltDay())){
                    houseManageBianjiBuildTime.setText(premisesExtendBean.getBuiltDay());
                }
                // Concatenating with "" turns the numeric values into text, so a stored 0 shows as
                // "0" rather than leaving the field empty.
                houseManageBianjiBuildArea.setText(""+premisesExtendBean.getBuiltArea());
                houseManageBianjiFloorRoomNo.setText(""+premisesExtendBean.getOneFloorRoomCount());
                // Seeding roomPositon from the stored count means a save made without opening the
                // popup resends the same count.
                roomPositon = premisesExtendBean.getOneRoomBedCount();
                // A count n below the length of ApartmentConst.MoRen_Room_Bed is used directly as
                // an index into that label array; any larger count shows the fixed label below.
                if(premisesExtendBean.getOneRoomBedCount()<ApartmentConst.MoRen_Room_Bed.length){
                    houseManageBianjiRoomBedNo.setText(ApartmentConst.MoRen_Room_Bed[premisesExtendBean.getOneRoomBedCount()]);
                }else {
                    houseManageBianjiRoomBedNo.setText("四人间");
                }
                houseManageBianjiBuildRoomArea.setText(""+premisesExtendBean.getRoomArea());
                houseManageBianjiRoomFee.setText(""+premisesExtendBean.getFeeScale());
                if(!TextUtils.isEmpty(premisesExtendBean.getAddress())){
                    houseManageBianjiLocation.setText(premisesExtendBean.getAddress());
                }
                longitude = premisesExtendBean.getLongitude();
                latitude = premisesExtendBean.getLatitude();
                // Only when both stored coordinates are exactly 0 does it take the list item's
                // coordinates, so the location picker opens at a known point.
                if(latitude==0&&longitude==0){
                    latitude = item.getLatitude();
                    longitude = item.getLongitude();
                }
            }
        }
    }

    private void initTitle(){
        // The title falls back to fixed text when there is no item or its name is empty; the
        // subtitle is set only when the logged-in user has a college with a non-empty Xxmc.
        if(item!=null&&!TextUtils.isEmpty(item.getName())){
            titleTxt.setText(item.getName());
        }else {
            titleTxt.setText("楼宇编辑");
        }
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setTextColor(Color.WHITE);
        User mUser = AppConstants.USERINFO;
        if(mUser!=null){
            if(mUser.getCollege()!=null&&!TextUtils.isEmpty(mUser.getCollege().getXxmc())){
                tvTitle2.setText(mUser.getCollege().getXxmc());
            }
        }
        leftButton.setVisibility(View.VISIBLE);
        // The back button and the save text both route to this activity's onClick.
        leftButton.setOnClickListener(this);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("保存");
        rightText.setTextColor(Color.WHITE);
        rightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The parent NormalActivity handles the click first; the branches below compare the view
        // by identity.
        super.onClick(v);
        if(v==leftButton){
            finish();
        }else if(v == rightText){
            upManagers();
        }else if(v == houseManageBianjiLocation){  //点击选择楼宇位置
            Intent intent =new Intent(context, PickerSchoolCoordActivity.class);
            intent.putExtra("longitude", longitude);
            intent.putExtra("latitude", latitude);
            // Request code 1101 must match the check in onActivityResult, or the picked location
            // is ignored.
            startActivityForResult(intent, 1101);
        }else if(v == houseManageBianjiRoomBedNo){  //点击选择宿舍床位数
            // Each tap toggles the popup, which exists once onCreate has run initPop.
            if(popupWindow!=null){
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(houseManageBianjiRoomBedNo);
                }
            }
        }else if(v == houseManageBianjiBuildTime){  //建筑时间控件
            showYearMonthSelecterBeforeThisYear(houseManageBianjiBuildTime);
        }else if(v == houseManageBianjiRoomType){  //宿舍类型控件
            showNoReSelectDialog(32, houseManageBianjiRoomType);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1101 is applied. A missing coordinate extra becomes 0, and
        // the returned address replaces the shown location.
        if(requestCode==1101&&resultCode== Activity.RESULT_OK){
            String address= data.getStringExtra("address");
            longitude= data.getDoubleExtra("longitude", 0);
            latitude = data.getDoubleExtra("latitude", 0);
            houseManageBianjiLocation.setText(address);
        }
    }

    /**
     * 初始化宿舍几人间，popupWindow
     * @param selecter
     */
    private void initPop(final String[] selecter) {
        View vc = getLayoutInflater().inflate(R.layout.sr_dialog_layout3, null, true);

        ListView listView = (ListView)vc.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,selecter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions start at 0 but the count starts at 1: tapping the first row gives
                // roomPositon 1.
                roomPositon = position+1;
                String text = (String) parent.getAdapter().getItem(position);
                houseManageBianjiRoomBedNo.setText(text);
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(vc);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background set and outside touch enabled, a tap outside the popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Focusable lets the popup take key input, so the back key closes the popup before it
        // closes the activity.
        popupWindow.setFocusable(true);
    }


    /**
     * 保存宿舍信息至服务器
     */
    private void upManagers(){
        // The progress indicator is shown first and hidden again on each exit path below.
        showProcess();
        String mySendNoteUrl= "http://api.example:8080/api/app/houseManage/updatePremisesExtend";
        RequestParams params = HttpTools.getRequestParams();
        // The user id and token go in the query string; the building data goes in the JSON body.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        // With no loaded details, a new bean is filled from the form alone.
        if(premisesExtendBean==null){
            premisesExtendBean = new HouseManagePremiseDetialBean.PremisesExtendBean();
        }
        premisesExtendBean.setNumber(houseManageBianjiResNo.getText().toString());
        premisesExtendBean.setType(""+roomType);
        // All integer fields are parsed before anything is sent. An empty or non-integer entry
        // such as "12.5" aborts the save with a toast, and the bean keeps the values set before
        // the failing line.
        try {
            premisesExtendBean.setFeeScale(Integer.parseInt(houseManageBianjiRoomFee.getText().toString()));
            premisesExtendBean.setRoomArea(Integer.parseInt(houseManageBianjiBuildRoomArea.getText().toString()));
            premisesExtendBean.setOneRoomBedCount(roomPositon);
            premisesExtendBean.setOneFloorRoomCount(Integer.parseInt(houseManageBianjiFloorRoomNo.getText().toString()));
            premisesExtendBean.setBuiltDay(houseManageBianjiBuildTime.getText().toString());
            premisesExtendBean.setBuiltArea(Integer.parseInt(houseManageBianjiBuildArea.getText().toString()));
        } catch (NumberFormatException e) {
            stopProcess();
            showCustomToast("请输入正确的数字");
            return;
        }
        // The address is whatever the location view shows, taken from the loaded data or the
        // picker result.
        premisesExtendBean.setAddress(houseManageBianjiLocation.getText().toString());
        premisesExtendBean.setLatitude((int)latitude);
        premisesExtendBean.setLongitude((int)longitude);
        // If utf-8 is rejected, the exception is only printed and the request is still sent
        // without a body.
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(premisesExtendBean), "utf-8"));
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        // HttpUtils sends a PUT, and the result arrives in one of the two callbacks below.
        http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    // The result is read as a JSON object. Only a "code" of 200 shows success and
                    // closes the screen; any other code, or no code, leaves the form open without
                    // a message.
                    String str = responseInfo.result.toString();
                    JSONObject jsonObjectMain = new JSONObject(str);
                    if(jsonObjectMain.has("code")){
                        int code = jsonObjectMain.optInt("code");
                        if(code==200){
                            showCustomToast("更新成功");
                            finish();
                        }
                    }
                 } catch (JSONException e) {
                    // Hides the progress again after a parse error; the form stays open.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network or HTTP failure the form stays open with its values, so the user
                // can save again.
                stopProcess();
                showCustomToast("更新失败");
            }
        });
    }

}
