/*
 * Shows the floors of one chosen dormitory building with each floor's selectable room and bed
 * counts, and opens the next selection screen for a floor that still has beds. onCreate reads the
 * building, student, task and flag extras, then binds views and sets up the adapter before it
 * requests the floor counts over HTTP. The request callback refills the shared floor list and
 * notifies the adapter. Results from the next screen either close this screen and pass the result
 * on, or reload the counts.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoiceFloorAndBedCount;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoicePremisesAndBedCount;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ChoiceRoomStudent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectRoomOnlineFirstMapNextActivity extends NormalActivity{
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.premises_name)
    TextView premisesName;
    @Bind(R.id.premises_door)
    TextView premisesDoor;
    @Bind(R.id.floor_direction)
    TextView floorDirection;

    @Bind(com.brabeno.app.sxsfdx.R.id.listView)
    NoScrollListView listView;//宿舍楼楼层中可选房间的数量列表


    private String premisesId;//楼栋id
    private String areaPremisesName;//所选择的公寓区域和楼栋名称
    private CanChoicePremisesAndBedCount canChoicePremisesAndBedCount;//选择的楼栋和楼栋下可选床位数
    private ChoiceRoomStudent choiceRoomStudent;//查询可选房间的学生信息
    /**
     * The adapter reads this same instance. It is only cleared and refilled and never replaced, so
     * a notifyDataSetChanged call is enough to show new data.
     */
    private List<CanChoiceFloorAndBedCount> canChoicePremisesList = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * The empty default is overwritten in onCreate by the extra, and getStringExtra returns null
     * when the caller sent no taskId.
     */
    private String taskId="";//任务ID
    /**
     * Forwarded unchanged to the next screen. onCreate sets it to 1 when the extra is missing.
     */
    private int ifOpenReserveGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_online_first_map_next_layout);
        // Binding has to come before initViews, because initViews dereferences the bound views.
        ButterKnife.bind(this);
        canChoicePremisesAndBedCount = (CanChoicePremisesAndBedCount) getIntent().getSerializableExtra("item");
        choiceRoomStudent = (ChoiceRoomStudent) getIntent().getSerializableExtra("choiceRoomStudent");
        ifOpenReserveGoods = getIntent().getIntExtra("ifOpenReserveGoods",1);
        areaPremisesName = getIntent().getStringExtra("name");
        taskId = getIntent().getStringExtra("taskId");
        // initViews creates the adapter before the request starts, so the response callback always
        // has an adapter to notify.
        initViews();
        getCanChoiceFloorAndBedCount();
    }
    /**
     * Fills the header from the building that was passed in and records premisesId for the next
     * screen. A name or door position that is empty leaves the layout's own text in place.
     */
    private void initViews() {
        if (canChoicePremisesAndBedCount != null) {
            if (!TextUtils.isEmpty(canChoicePremisesAndBedCount.getPremisesName()))
                premisesName.setText(canChoicePremisesAndBedCount.getPremisesName());
            premisesId = canChoicePremisesAndBedCount.getPremisesId();
            if (!TextUtils.isEmpty(canChoicePremisesAndBedCount.getDoorPosition()))
                floorDirection.setText(canChoicePremisesAndBedCount.getDoorPosition());
        }
        // Clicks arrive in this class's onClick override below.
        leftButton.setOnClickListener(this);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton){
            finish();
        }
    }


    /**
     * 查询楼栋下各楼层可选房间和床位数量
     */
    private void getCanChoiceFloorAndBedCount() {
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/apartment/onLineChoiceRoom/getCanChoiceFloorAndBedCount";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        //楼栋id
        if (!TextUtils.isEmpty(canChoicePremisesAndBedCount.getPremisesId()))
            params.addQueryStringParameter("premisesId", canChoicePremisesAndBedCount.getPremisesId());

        if (!TextUtils.isEmpty(canChoicePremisesAndBedCount.getOrgId())) //没有组织ID时传空字符串
            params.addQueryStringParameter("orgId", canChoicePremisesAndBedCount.getOrgId());//组织id
        else params.addQueryStringParameter("orgId", "");

        // The callbacks run after the response arrives, and the progress indicator started above
        // is stopped in each of them.
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject json = new JSONObject(result);
                            // Code 200 with a body replaces the floor list. Code 200 without a
                            // body only shows a toast and leaves the current rows in place.
                            if (json != null && json.has("code") && json.optInt("code") == 200) {
                                if (json.has("body")) {
                                    List<CanChoiceFloorAndBedCount> tmpList = JSONBuilder.getBuilder()
                                            .jsonToObjects(json.getJSONArray("body").toString(), CanChoiceFloorAndBedCount.class);
                                    // The list is cleared before adding, so an empty body array
                                    // empties the list instead of keeping old floors. This matters
                                    // when the counts are reloaded after a bed is chosen.
                                    canChoicePremisesList.clear();
                                    if (tmpList != null && tmpList.size() > 0)
                                        canChoicePremisesList.addAll(tmpList);
                                    adapter.notifyDataSetChanged();
                                } else showCustomToast("没有更多数据了");
                            } else if (json != null && json.has("code") && json.has("message")) {
                                // For example, code 500 with message "busy" is shown as "500 :
                                // busy".
                                showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            // Stops the progress indicator on every branch above. The catch block
                            // below stops it when the body cannot be parsed as JSON.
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

    /**
     * Serves rows straight from canChoicePremisesList, with the position used as the item id.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return canChoicePremisesList.size();
        }

        @Override
        public CanChoiceFloorAndBedCount getItem(int position) {
            return canChoicePremisesList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row already carries its ViewHolder as its tag, so the row is inflated and
            // bound only the first time.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.can_select_premises_item_child, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }

            final CanChoiceFloorAndBedCount item = getItem(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();

            if (item != null) {
                if (!TextUtils.isEmpty(item.getFloorNum()))
                    holder.floorNum.setText(item.getFloorNum());

                // Only ifShow values 0 and 1 are handled. With any other value neither branch
                // runs, and a recycled row keeps the visibility and background of the item it
                // showed before.
                if (item.getIfShow() == 0) {   //0不显示可选数量
                    holder.floorShowNoDataLayout.setVisibility(View.VISIBLE);
                    holder.floorShowDataLayout.setVisibility(View.GONE);
                    convertView.setBackgroundResource(R.drawable.select_room_floor_can_not_selected);
                } else if (item.getIfShow() == 1) { //1展示可选数量
                    holder.floorShowNoDataLayout.setVisibility(View.GONE);
                    holder.floorShowDataLayout.setVisibility(View.VISIBLE);
                    // For example, 5 beds and 2 rooms show as "5个" and "2间".
                    holder.bedCount.setText(item.getCanChoiceBedCount() + "个");
                    holder.roomCount.setText(item.getCanChoiceRoomCount() + "间");
                    convertView.setBackgroundResource(R.drawable.select_room_floor_can_selected);
                }

                // The listener is set again on each getView call, so a recycled row acts on its
                // current item rather than the previous one.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A floor whose counts are shown but which has zero selectable beds does
                        // not open anything.
                        if (item.getIfShow() == 1 && item.getCanChoiceBedCount() > 0) { //1展示可选数量 &&有可选床位数
                            // The area name and building name are joined with nothing between
                            // them. For example, area "East" and building "3" give "East3", and
                            // either part is skipped when it is empty.
                            String name = "";
                            if (canChoicePremisesAndBedCount != null) {
                                if (!TextUtils.isEmpty(canChoicePremisesAndBedCount.getAreaName())) {
                                    name = canChoicePremisesAndBedCount.getAreaName();
                                }
                                if (!TextUtils.isEmpty(canChoicePremisesAndBedCount.getPremisesName())) {
                                    name = name + canChoicePremisesAndBedCount.getPremisesName();
                                }
                            }
                            // Request code 1101 is the one that onActivityResult checks to handle
                            // the next screen's outcome.
                            startActivityForResult(new Intent(SelectRoomOnlineFirstMapNextActivity.this,
                                    SelectRoomOnlineSecondNewActivity.class)
                                            .putExtra("ifOpenReserveGoods",ifOpenReserveGoods)
                                            .putExtra("item", item)//楼层可选房间和床位的实体类
                                            .putExtra("name", name)//公寓区域和楼栋名称
                                            .putExtra("premisesId", premisesId)//楼栋id
                                            .putExtra("taskId", taskId)//任务ID
                                            .putExtra("choiceRoomStudent", choiceRoomStudent) //查询可选房间的学生信息
                                    , 1101);
                        }
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Holds the views of one floor row. It is static, so it keeps no reference to the activity.
     */
    static class ViewHolder {
        @Bind(R.id.floor_num)
        TextView floorNum;
        @Bind(R.id.room_count)
        TextView roomCount;
        @Bind(R.id.bed_count)
        TextView bedCount;
        @Bind(R.id.floor_show_data_layout)
        LinearLayout floorShowDataLayout;
        @Bind(R.id.floor_show_no_data_layout)
        LinearLayout floorShowNoDataLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Setting 1102 as this screen's own result passes the close request on, so the screen that
        // opened this one can close as well.
        if (requestCode == 1101 && resultCode == 1102) { //下级页面要求结束时一并结束当前页面
            setResult(1102);
            finish();
        } else if (requestCode == 1101 && resultCode == 1201) { //选床成功时刷新各楼层可选数量
            getCanChoiceFloorAndBedCount();
            // This screen stays open to show the reloaded counts, and 1201 is kept as its result
            // so the caller learns of the selection when this screen finishes later.
            setResult(1201);
        }
    }
}
