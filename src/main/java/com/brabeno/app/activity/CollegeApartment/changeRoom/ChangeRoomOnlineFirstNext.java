/*
 * Shows the floors of one chosen building for an online room change and lets the user pick one.
 * onCreate reads the building, the student and a reserve-goods flag from the intent, fills the
 * header, attaches an adapter to an empty list and then requests the floors with their room and
 * bed counts. The response replaces the shared floor list and redraws it. Rows marked selectable
 * open ChangeRoomOnlineSecond with that floor and the carried extras. When that screen returns
 * result 1102, this one passes 1102 on and closes.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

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
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomStudent;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoiceFloorAndBedCount;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoicePremisesAndBedCount;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线换宿舍：选择楼层
 */
public class ChangeRoomOnlineFirstNext extends NormalActivity {

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.premises_name)
    TextView premisesName;
    @Bind(com.brabeno.app.sxsfdx.R.id.listView)
    NoScrollListView listView;
    @Bind(R.id.premises_door)
    TextView premisesDoor;
    @Bind(R.id.floor_direction)
    TextView floorDirection;
    private MyAdapter adapter;
    /**
     * Backs the adapter and is filled only by the server response. It starts empty, so the list
     * shows no rows until a non-empty body arrives.
     */
    private List<CanChoiceFloorAndBedCount> canChoicePremisesList = new ArrayList<CanChoiceFloorAndBedCount>();
    private CanChoicePremisesAndBedCount canChoicePremisesAndBedCount;
    private ChangeRoomStudent choiceRoomStudent;
    private String premisesId;
    private int ifOpenReserveGoods;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_room_online_first_next_layout);
        // Binding must come before initViews, which reads the bound views.
        ButterKnife.bind(this);
        canChoicePremisesAndBedCount = (CanChoicePremisesAndBedCount) getIntent().getSerializableExtra("item");
        choiceRoomStudent = (ChangeRoomStudent) getIntent().getSerializableExtra("choiceRoomStudent");
        // The flag is passed through unchanged to the next step and defaults to 1 when the caller
        // sets no extra.
        ifOpenReserveGoods = getIntent().getIntExtra("ifOpenReserveGoods",1);
        // initViews creates the adapter before the request starts, because the success callback
        // calls notifyDataSetChanged on it.
        initViews();
        getCanChoiceFloorAndBedCount();
    }

    private void initViews() {
        // Without the building extra, the header keeps its layout text and premisesId stays null,
        // and it is handed on as null.
        if (canChoicePremisesAndBedCount != null){
            if (!TextUtils.isEmpty(canChoicePremisesAndBedCount.getPremisesName() )){
                premisesName.setText(canChoicePremisesAndBedCount.getPremisesName() );
            }
            premisesId = canChoicePremisesAndBedCount.getPremisesId();
            if (!TextUtils.isEmpty(canChoicePremisesAndBedCount.getDoorPosition() )){
                floorDirection.setText(canChoicePremisesAndBedCount.getDoorPosition() );
            }
        }
        leftButton.setOnClickListener(this);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first. Only the back button is handled here, by closing
        // the screen.
        super.onClick(v);
        if (v == leftButton){
            finish();
        }
    }



    /**
     * Cached on each row's tag so a recycled row reuses its bound views instead of looking them up
     * again.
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
        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }



    class MyAdapter extends BaseAdapter {

        public MyAdapter() {
            super();
        }

        @Override
        public int getCount() {
            return canChoicePremisesList.size();
        }

        @Override
        public CanChoiceFloorAndBedCount getItem(int i) {
            return canChoicePremisesList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, because rows have no stable ids.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A null view means there is no row to recycle, so one is inflated and given a holder.
            // Otherwise its tag already carries one.
            if (view == null){
                view = getLayoutInflater().inflate(R.layout.can_select_premises_item_child, viewGroup, false);
                view.setTag(new ViewHolder(view));
            }
            final CanChoiceFloorAndBedCount item = getItem(i);
            ViewHolder holder = (ViewHolder) view.getTag();
            if (item != null){
                // An empty floor number leaves whatever text the recycled row last showed.
                if (!TextUtils.isEmpty(item.getFloorNum() )){
                    holder.floorNum.setText(item.getFloorNum() );
                }
                // ifShow 0 greys the row and removes its click listener, while 1 shows the counts
                // and makes the row clickable. Any other value changes nothing, so a recycled row
                // keeps the previous floor's state.
                if (item.getIfShow() == 0){
                    // 不可以点击的楼层
                    holder.floorShowNoDataLayout.setVisibility(View.VISIBLE);
                    holder.floorShowDataLayout.setVisibility(View.GONE);
                    view.setBackgroundResource(R.drawable.select_room_floor_can_not_selected);
                    view.setOnClickListener(null);
                }else if (item.getIfShow() == 1){
                    // 可以点击的楼层
                    holder.floorShowNoDataLayout.setVisibility(View.GONE);
                    holder.floorShowDataLayout.setVisibility(View.VISIBLE);
                    // For example, 3 beds and 2 rooms display as "3个" and "2间".
                    holder.bedCount.setText(item.getCanChoiceBedCount() + "个");
                    holder.roomCount.setText(item.getCanChoiceRoomCount() + "间");
                    view.setBackgroundResource(R.drawable.select_room_floor_can_selected);
                    // A new listener is made on each bind and captures this row's item, so a click
                    // sends the floor the row currently shows.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 去到下一步
                            String name = "";
                            if (canChoicePremisesAndBedCount != null && !TextUtils.isEmpty(canChoicePremisesAndBedCount.getPremisesName())){
                                name = canChoicePremisesAndBedCount.getPremisesName();
                            }
                            // Request code 1101 is matched in onActivityResult. name falls back to
                            // an empty string when the building has no name.
                            startActivityForResult(new Intent(ChangeRoomOnlineFirstNext.this,ChangeRoomOnlineSecond.class)
                                    .putExtra("ifOpenReserveGoods",ifOpenReserveGoods)
                                    .putExtra("item",item).putExtra("name",name)
                                    .putExtra("premisesId",premisesId).putExtra("choiceRoomStudent", choiceRoomStudent),1101);
                        }
                    });
                }
            }
            return view;
        }
    }



    private void getCanChoiceFloorAndBedCount() {
        showProcess();
        String mySendNoteUrl = "http://app-server.example:8080/api/app/apartment/onLineChangeRoom/getCanChangeFloorAndBedCount";
        // HttpTools supplies the base params, and the user, college and token ids come from the
        // global login state.
        RequestParams params = HttpTools.getRequestParams();
        //公用参数
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        //自用参数
        if (!TextUtils.isEmpty( canChoicePremisesAndBedCount.getPremisesId() )){
            params.addQueryStringParameter("premisesId", canChoicePremisesAndBedCount.getPremisesId()  );
        }
        // orgId is always sent, as an empty value when the building has none, whereas premisesId
        // is left out when empty.
        if (!TextUtils.isEmpty(canChoicePremisesAndBedCount.getOrgId() )){
            params.addQueryStringParameter("orgId", canChoicePremisesAndBedCount.getOrgId() );
        }else {
            params.addQueryStringParameter("orgId", "");
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Success needs code 200, and a 200 without a body gives a no-more-data toast.
                    // Any other code with a message shows both, e.g. "500 : busy", and anything
                    // else shows a generic failure toast.
                    if (object != null && object.has("code") && object.optInt("code") == 200){
                        if (object.has("body")){
                            //请求数据成功
                            List<CanChoiceFloorAndBedCount> data = JSONBuilder.getBuilder().jsonToObjects(object.getJSONArray("body").toString(),CanChoiceFloorAndBedCount.class);
                            // An empty or null parse result keeps the old rows. For example, a
                            // body of three floors replaces the list with those three and redraws
                            // it.
                            if (data != null && data.size() > 0){
                                canChoicePremisesList.clear();
                                canChoicePremisesList.addAll(data);
                                adapter.notifyDataSetChanged();
                            }
                        }else {
                            showCustomToast("没有更多数据了");
                        }
                    }else if (object != null && object.has("code") && object.has("message")){
                        showCustomToast(object.optInt("code")  + " : " + object.optString("message"));
                    }else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // The progress indicator is stopped on each handled branch, and again in the
                    // JSONException handler when the text is not valid JSON or body is not an
                    // array.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network or HTTP failure, the progress indicator stops and a generic error
                // is shown, leaving the list as it was.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1102 from the next step means the change is complete. Relaying it and finishing closes
        // this screen too, so the screen that opened this one receives the same result.
        if (requestCode == 1101 && resultCode == 1102){
            setResult(1102);
            finish();
        }
    }
}
