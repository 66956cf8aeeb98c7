/*
 * Lists the floors of one premises with two counts per floor, taken from the floor-rate endpoint.
 * onCreate needs a non-empty premisesId extra; it binds the views, installs the adapter and then
 * sends a GET request. The success callback refills floorList in place. That same list object is
 * the adapter's data, so notifyDataSetChanged is enough to redraw. Each nonzero count is shown as
 * an underlined link that opens RetreatRoomRecordListActivity for that floor, with goWhere 2 for
 * the retreat count and 1 for the waiting count.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.FloorRate;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetreatRoomRecordByFloorActivity extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(com.brabeno.app.R.id.title_name)
    TextView titleName;
    @Bind(R.id.listView)
    ListView listView;


    /**
     * Created in initViews. getData's callback uses it, so initViews must run first.
     */
    private FloorListAdapter adapter;

    private String premisesId = "";
    private String premisesName = "";
    /**
     * Shared by reference with the adapter. Reassigning this field instead of clearing and
     * refilling it would leave the adapter showing the old list.
     */
    private List<FloorRate> floorList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.activity_retreat_room_record_by_floor);
        // getStringExtra gives null for a missing extra. TextUtils.isEmpty treats null and ""
        // alike, so either case ends in the error toast and finish.
        premisesId = getIntent().getStringExtra("premisesId");
        // The name is optional: when it is empty the title keeps its layout text.
        premisesName = getIntent().getStringExtra("premisesName");
        if (!TextUtils.isEmpty(premisesId)) {
            initViews();
            getData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        // Binding has to happen before titleName and listView are used below.
        ButterKnife.bind(this);
        if (!TextUtils.isEmpty(premisesName)) {
            titleName.setText(premisesName);
        }
        adapter = new FloorListAdapter(floorList);
        listView.setAdapter(adapter);
    }

    private void getData() {
        // The progress indicator is dismissed in every branch of both callbacks.
        showProcess();
        String mySendNoteUrl = "http://app-server.example:8080/api/app/houseManage/getFloorRateList";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Token, user and premises ids go as query parameters on a GET request.
        params.addQueryStringParameter("premisesId", premisesId);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("**************************" + result);

                    // Dismissing the indicator before parsing keeps it from staying up when
                    // parsing throws; the catch dismisses it too.
                    stopProcess();
                    JSONObject object = new JSONObject(result);
                    // Code 200 with a body refreshes the list. Another code that comes with a
                    // message shows both, so {"code":500,"message":"x"} gives the toast "500 : x".
                    // Anything else gets the generic failure toast.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            // getJSONArray throws if body is not an array, which lands in the
                            // catch with no toast.
                            JSONArray body = object.getJSONArray("body");
                            List<FloorRate> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), FloorRate.class);
                            // Clearing first means a null or empty result leaves an empty list
                            // rather than the previous floors.
                            floorList.clear();
                            if (data != null && data.size() > 0) {
                                floorList.addAll(data);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // A 200 response without a body leaves the current list untouched.
                            showCustomToast("没有更多数据了");
                        }
                    } else if (object != null && object.has("code") && object.has("message")) {
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // Network or HTTP failures leave the current list as it is.
                showCustomToast("获取数据失败");
            }
        });
    }

    @OnClick(R.id.left_button)
    public void onViewClicked(View view) {
        // Only left_button is bound to this handler, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Reads straight from the list it was given, so its count follows every change made to
     * floorList.
     */
    class FloorListAdapter extends BaseAdapter {
        private List<FloorRate> floorRates;

        public FloorListAdapter(List<FloorRate> floorRates) {
            this.floorRates = floorRates;
        }

        @Override
        public int getCount() {
            return floorRates.size();
        }

        @Override
        public FloorRate getItem(int position) {
            return floorRates.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id; it is not tied to the floor's own id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FloorViewHolder holder;
            // A new row is inflated only when there is no recycled view. The holder made for it is
            // kept in the view's tag, so the line after the if reads the holder the same way for
            // new and recycled rows.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(com.brabeno.app.R.layout.retreat_record_premises_child_item, parent, false);
                holder = new FloorViewHolder(convertView);
                convertView.setTag(holder);
            }
            holder = (FloorViewHolder) convertView.getTag();
            // The id column is hidden on every call, recycled rows included.
            holder.houseManageItemChildId.setVisibility(View.GONE);
            final FloorRate item = getItem(position);
            if (item != null) {
                // The floor number gets an F suffix, so floor 3 shows as "3F".
                holder.houseManageItemChildName.setText(item.getFloorNum() + "F");
                // A nonzero count is drawn as underlined blue HTML and becomes clickable. Zero
                // shows plain "0" and removes the listener. Removing it matters because a recycled
                // row may still carry the previous floor's listener.
                if (item.getRetreatCount() != 0) {
                    holder.houseManageItemChildGraduateRetreat.setText(Html.fromHtml("<font color=#5599e5 ><u>"
                            + item.getRetreatCount() + "</u></font>"));
                    holder.houseManageItemChildGraduateRetreat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context,RetreatRoomRecordListActivity.class);
                            intent.putExtra("floorId",item.getId());
                            // goWhere 2 tells the record list which kind of record to request for
                            // this floor.
                            intent.putExtra("goWhere",2);
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.houseManageItemChildGraduateRetreat.setText("0");
                    holder.houseManageItemChildGraduateRetreat.setOnClickListener(null);
                }
                // The same pattern as the retreat count, except this link sends goWhere 1.
                if (item.getWaittingArrangeCount() != 0) {
                    holder.houseManageItemChildReset.setText(Html.fromHtml("<font color=#5599e5 ><u>" +
                            item.getWaittingArrangeCount() + "</u></font>"));
                    holder.houseManageItemChildReset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context,RetreatRoomRecordListActivity.class);
                            intent.putExtra("floorId",item.getId());
                            intent.putExtra("goWhere",1);
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.houseManageItemChildReset.setText("0");
                    holder.houseManageItemChildReset.setOnClickListener(null);
                }
            }
            return convertView;
        }

        /**
         * Filled by ButterKnife in the constructor; an instance is created once per inflated row
         * and then reused through the view tag.
         */
        class FloorViewHolder {
            @Bind(com.brabeno.app.R.id.house_manage_item_child_id)
            TextView houseManageItemChildId;
            @Bind(com.brabeno.app.R.id.house_manage_item_child_name)
            TextView houseManageItemChildName;
            @Bind(com.brabeno.app.R.id.house_manage_item_child_graduate_retreat)
            TextView houseManageItemChildGraduateRetreat;
            @Bind(com.brabeno.app.R.id.house_manage_item_child_reset)
            TextView houseManageItemChildReset;

            FloorViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
