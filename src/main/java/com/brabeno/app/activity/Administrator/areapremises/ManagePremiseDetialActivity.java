/*
 * Shows the details of one building that arrives in the intent as "item", filling the form from
 * that object at once and then fetching fresh details from the server on every resume. The network
 * callback stores the response bean, the header labels, the building and the row data in fields,
 * then posts message 1000 to the handler. The handler's prepareData refills the form and rebuilds
 * the floor table. Tapping a data row opens the floor-room screen for the floor id held in that
 * row's tag. The right-hand title text opens the update screen with request code 1101, and a 1102
 * result triggers a refetch.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SetSignBoundActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 区域楼宇详情类
 */
public class ManagePremiseDetialActivity extends NormalActivity {

    /**
     * The building passed in the intent. It is kept for the title and for floor-row clicks, which
     * read its id and name and pass it on as an extra.
     */
    private Premises item;
    /**
     * The most recent successful server response. It stays null until the first fetch succeeds, so
     * the update screen receives a null extra if it is opened before then.
     */
    private PremiseDetialBean premiseDetialBean;
    /**
     * Starts out as the intent's item and is replaced by the server's copy after each fetch.
     * setData always reads from this field, not from item.
     */
    private Premises premises;
    /**
     * Taken from item. When it is null or empty, getPremiseDetial only shows a toast and sends no
     * request.
     */
    private String premisesId;
    private String[] titleList;
    /**
     * Each array is one table row. Element 0 is the floor id, which is stored as the row's tag and
     * not shown; the remaining elements become the visible cells.
     */
    private List<String[]> contentList;

    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.house_manage_right_text)
    TextView houseManageRightText;
    @Bind(R.id.premise_num)
    TextView premiseNum;
    @Bind(R.id.premise_type)
    TextView premiseType;
    @Bind(R.id.premise_build_time)
    TextView premiseBuildTime;
    @Bind(R.id.premise_build_area)
    TextView premiseBuildArea;
    @Bind(R.id.premise_floor_count)
    TextView premiseFloorCount;
    @Bind(R.id.premise_floor_room_count)
    TextView premiseFloorRoomCount;
    @Bind(R.id.premise_room_area)
    TextView premiseRoomArea;
    @Bind(R.id.premise_all_room_count)
    TextView premiseAllRoomCount;
    @Bind(R.id.premise_address)
    TextView premiseAddress;
    @Bind(R.id.premise_location_icon)
    ImageButton premiseLocationIcon;
    @Bind(R.id.premise_coordinate)
    TextView premiseCoordinate;
    @Bind(R.id.premise_desc)
    TextView premiseDesc;
    @Bind(R.id.premise_list_layout)
    LinearLayout premiseListLayout;
    @Bind(R.id.premise_address_detial)
    TextView premiseAddressDetial;
    @Bind(R.id.premise_address_location_layout)
    RelativeLayout premise_address_location_layout;
    @Bind(R.id.premise_door_direction)
    TextView premiseDoorDirection;
    @Bind(R.id.premise_floor_direction)
    TextView premiseFloorDirection;
    @Bind(R.id.layout_change_phone)
    TextView layoutChangePhone;
    @Bind(R.id.layout_change_time)
    TextView layoutChangeTime;
    @Bind(R.id.change_time_layout)
    LinearLayout changeTimeLayout;
    @Bind(R.id.premises_entrance)
    TextView premisesEntrance;


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity. Only
     * what == 1000 does anything here; any other message falls through to the superclass.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    prepareData();
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * setContentView must come before ButterKnife.bind, and bind before initTitle, initViews and
     * setData, because all three use bound views. Without an item, the title and fields keep their
     * layout defaults.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_premise_detial_layout);
        ButterKnife.bind(this);
        item = (Premises) getIntent().getSerializableExtra("item");
        if (item != null) {
            premisesId = item.getId();
            premises = item;
        }
        initTitle();
        initViews();
        setData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here instead of in onCreate refreshes the data on the first showing and again
        // whenever the user returns from another screen.
        getPremiseDetial();
    }

    private void initTitle() {
        if (item != null) {
            titleTxt.setText(item.getName());
        }
    }

    private void initViews() {
        closeButton.setOnClickListener(this);
        houseManageRightText.setOnClickListener(this);
        premise_address_location_layout.setOnClickListener(this);
        premisesEntrance.setOnClickListener(this);
    }

    /**
     * Numeric getters are concatenated with "" so that TextView.setText(CharSequence) is called.
     * An int passed directly would go to the setText(int) overload, which treats it as a string
     * resource id.
     */
    private void setData() {
        if (premises != null) {
            premiseNum.setText(premises.getNum());
            premiseBuildTime.setText(premises.getBuiltDay());
            premiseBuildArea.setText(premises.getBuiltArea() + "");
            premiseFloorCount.setText(premises.getFloorCount() + "");

            premiseFloorRoomCount.setText(premises.getOneFloorRoomCount() + "");
            premiseRoomArea.setText(premises.getRoomArea() + "");
            premiseAllRoomCount.setText(premises.getRoomAllCount() + "");

            premiseAddress.setText(premises.getAddress());
            premiseAddressDetial.setText("(经度:" + premises.getLongitude() + "纬度:" + premises.getLatitude() + ")");
            // The coordinate status shows one of two fixed labels, depending only on whether the
            // coordinate list is non-null and non-empty.
            if (premises.getCoordinates() != null && premises.getCoordinates().size() > 0) {
                premiseCoordinate.setText("已设置");
            } else {
                premiseCoordinate.setText("未设置");
            }
            premiseDesc.setText(premises.getDescription());
            premiseType.setText(transValue(32, premises.getType() + ""));

            // Door and floor positions are written only when non-empty, so an empty value leaves
            // whatever text the view already held.
            if (!TextUtils.isEmpty(premises.getDoorPosition())) {
                premiseDoorDirection.setText(premises.getDoorPosition());
            }
            if (!TextUtils.isEmpty(premises.getFloorPosition())) {
                premiseFloorDirection.setText(premises.getFloorPosition());
            }
            // The update row is shown only when an update time exists. Inside it, the phone is set
            // only when present, so otherwise the phone view keeps its earlier text.
            if (!TextUtils.isEmpty(premises.getUpdateTime())) {
                changeTimeLayout.setVisibility(View.VISIBLE);
                layoutChangeTime.setText(premises.getUpdateTime());
                if (!TextUtils.isEmpty(premises.getUpdateUserPhone())) {
                    layoutChangePhone.setText(premises.getUpdateUserPhone());
                }
            } else {
                changeTimeLayout.setVisibility(View.GONE);
            }





        }
    }


    /**
     * The superclass handler runs first. The views are then matched by identity against the bound
     * fields, so only those four views registered in initViews reach these branches.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == closeButton) {
            finish();
        } else if (v == houseManageRightText) {
            // Request code 1101 is the value that onActivityResult checks before it refetches.
            startActivityForResult(new Intent(ManagePremiseDetialActivity.this, ManageSchoolHourseUpdateActivity.class)
                    .putExtra("premiseDetialBean", premiseDetialBean), 1101);
        } else if (v == premise_address_location_layout) {
            Intent setBoundIntent = new Intent(ManagePremiseDetialActivity.this,
                    SetSignBoundActivity.class);
            // The coordinate list is attached only when it is non-empty. The cast makes the call
            // use the putExtra(String, Serializable) overload.
            if (premises != null && premises.getCoordinates() != null && premises.getCoordinates().size() > 0) {
                setBoundIntent.putExtra("coordinates", (Serializable) premises.getCoordinates());
            }
            startActivity(setBoundIntent);
        } else if (v == premisesEntrance) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. Any other result, including a cancelled update screen, leaves the
        // shown data untouched.
        if (requestCode == 1101 && resultCode == 1102) {
            getPremiseDetial();
        }
    }



    /**
     * Sends a GET request with userId, collegeId and premisesId as query parameters. showProcess
     * is matched by stopProcess on every path of the callback: normal completion, JSONException
     * and onFailure.
     */
    private void getPremiseDetial() {
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        showProcess();
        String mySendNoteUrl = "http://campus.example:8080/api/app/areaPremises/getPremisesById";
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
                    // A response counts as successful only when code is 200. A missing body, or a
                    // body that maps to null, shows a toast and changes no fields.
                    if (object != null && object.has("code") && object.optInt("code") == (200)) {
                        if (object.has("body")) {
                            JSONObject body = object.getJSONObject("body");
                            PremiseDetialBean data = JSONBuilder.getBuilder().jsonToObject(body.toString(), PremiseDetialBean.class);

                            if (data != null) {

                                premiseDetialBean = data;
                                titleList = data.getTitleList();
                                premises = data.getPremises();
                                contentList = data.getContentList();

                                // All view work is deferred to the handler's prepareData; this
                                // callback itself only assigns fields.
                                handler.sendEmptyMessage(1000);
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }

                    } else {
                        // For a non-200 reply, the toast shows "code : message" when both keys
                        // exist, and a generic failure text otherwise.
                        if (object != null && object.has("code") && object.has("message")) {
                            showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Builds one horizontal row per table line. For example, titleList ["Floor","Rooms"] and
     * contentList [["f1","1F","10"]] give a header row tagged "" with two cells, and a data row
     * tagged "f1" showing "1F" and "10". Old rows are removed only when at least one new row
     * exists, so an empty response leaves the previous table in place.
     */
    private void prepareData() {
        setData();
        List<LinearLayout> linearLayouts = new ArrayList<>();
        if (titleList != null && titleList.length > 0) {
            LinearLayout layout = getLinearLayout();
            // An empty tag makes the shared click listener ignore taps on the header row.
            layout.setTag("");
            for (String s : titleList) {
                TextView textView = setTitleTextVeiw();
                textView.setText(s);
                layout.addView(textView);
            }
            linearLayouts.add(layout);
        }
        if (contentList != null && contentList.size() > 0) {
            for (String[] strings : contentList) {
                LinearLayout layout = getLinearLayout();
                for (int i = 0; i < strings.length; i++) {
                    // A cell is created even for index 0, but only cells with i > 0 are added, so
                    // the floor id never appears on screen.
                    TextView textView = setTextVeiw();
                    // 第一列为楼层id，存入tag，不显示
                    if (i == 0) {
                        layout.setTag(strings[0]);
                    }
                    if (i > 0 ) {
                        textView.setText(strings[i]);
                        layout.addView(textView);
                    }
                }
                linearLayouts.add(layout);
            }
        }
        if (linearLayouts.size() > 0) {
            premiseListLayout.removeAllViews();
            for (int i = 0; i < linearLayouts.size(); i++) {
                premiseListLayout.addView(linearLayouts.get(i), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Every row, header included, gets the same listener. It acts only when the tag is a non-empty
     * String. A data row built from an empty array keeps a null tag and is ignored the same way.
     * Extras come from item, the intent's object, not from the refreshed premises.
     */
    private LinearLayout getLinearLayout() {
        LinearLayout linearLayout = new LinearLayout(ManagePremiseDetialActivity.this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout linearLayout = (LinearLayout) v;
                if (!TextUtils.isEmpty((String) linearLayout.getTag())) {
                    String floorId = (String) linearLayout.getTag();
                    String premisesId = item.getId();
                    startActivity(new Intent(ManagePremiseDetialActivity.this, ManageFloorRoomActivity.class)
                            .putExtra("bottomName", item.getName())
                            .putExtra("premisesId", premisesId)
                            .putExtra("floorId", floorId)
                            .putExtra("item", item)
                    );
                }
            }
        });
        return linearLayout;
    }

    /**
     * A data cell has a fixed width of 200 pixels, so columns in different rows line up. Text size
     * 16 is in sp, and the drawable background draws the cell's border.
     */
    private TextView setTextVeiw() {
        TextView mTextView = new TextView(ManagePremiseDetialActivity.this);
        mTextView.setLayoutParams(new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.WRAP_CONTENT));
        mTextView.setTextSize(16);
        mTextView.setBackgroundResource(R.drawable.manage_premise_detial_shape);
        mTextView.setTextColor(Color.BLACK);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setPadding(0,4,0,4);

        return mTextView;
    }

    /**
     * Matches the data cell's width, size, color, gravity and padding, so headers line up with the
     * data columns, but it has no background drawable.
     */
    private TextView setTitleTextVeiw() {
        TextView mTextView = new TextView(ManagePremiseDetialActivity.this);
        mTextView.setLayoutParams(new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.WRAP_CONTENT));
        mTextView.setTextSize(16);
        mTextView.setTextColor(Color.BLACK);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setPadding(0,4,0,4);
        return mTextView;
    }


}
