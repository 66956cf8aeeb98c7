/*
 * Lists the ride records fetched for the user named in the stored token info, in a pull-to-refresh
 * list, and opens the outward-run screen in type 1 for the tapped record. getData runs on every
 * onResume and on pull-to-refresh. Its response handler clears and refills drList in place and
 * then notifies the adapter, which reads that same list object. drList therefore must keep its
 * identity, being cleared and refilled but never replaced. Each row shows one DrivingRecord's
 * time, stops, car and the inner stations of its comma-separated via-station string.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自由拼车外出跑列表
 */
public class FreeRideOutwardRunListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {


    private XSwipeMenuListView listView;
    private PlanListAdapter adapter;
    /**
     * Shared by reference with the adapter; only getData's success path changes it, clearing it
     * before adding so each load fully replaces the rows.
     */
    private List<DrivingRecord> drList = new ArrayList<DrivingRecord>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_ride_outward_run_list);

        // Only views and adapter are prepared here; the first fetch comes from onResume, which
        // always follows onCreate.
        initViews();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume shows changes made in the outward-run screen once the user
        // returns.
        getData();
    }

    private void initViews(){

        listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);
        // Passing drList itself lets notifyDataSetChanged alone bring new data to screen.
        adapter = new PlanListAdapter(context, drList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition resolves the position against the list's own adapter; the
                // detail screen receives type 1 and the record's id as recId.
                DrivingRecord dr = (DrivingRecord) parent.getItemAtPosition(position);
                startActivity(new Intent(context, FreeRideOutwardRunActivity.class).putExtra("type",1).putExtra("recId", dr.getId()));
            }
        });
    }

    /**
     * Sends a GET carrying userId and tokenId and shows the progress indicator until a callback
     * ends. On code 200 the body array replaces the list. Another code becomes a toast of code and
     * message. Without a connection only a toast appears and the rows stay unchanged.
     */
    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            http.send(HttpRequest.HttpMethod.GET, "http://social.app.example:8080/api/app/schoolcar/getLiftListByUserId", params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            // A result that is not a JSON object makes the JSONException branch
                            // hide progress and log, leaving the old rows.
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                // optInt returns 0 for a missing code, so such a reply is treated
                                // as an error; code 403 with message y would toast "403 y".
                                if (object.optInt("code") == 200) {
                                    JSONArray obj = object.getJSONArray("body");
                                    // Maps body into DrivingRecord objects; the check below covers
                                    // a null or empty mapping.
                                    List<DrivingRecord> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), DrivingRecord.class);
                                    stopProcess();
                                    // Clearing first means an empty body shows an empty list
                                    // rather than stale rows.
                                    drList.clear();
                                    if (list != null && list.size() > 0) {
                                        drList.addAll(list);
                                    }
                                    // getCount and getView read drList directly, so this call is
                                    // what makes the new contents appear.
                                    adapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    showCustomToast(object.optInt("code")+" "+object.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // A transport failure hides progress and shows a retry toast; drList
                            // is left untouched.
                            stopProcess();
                            showCustomToast("获取数据失败,稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // Sets the header's last-refresh label in month-day hour:minute:second form before the
            // request begins.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // getData only starts an asynchronous request, so the header closes at once and getData's
        // progress indicator stands in for the wait.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // No paging exists; a load-more trigger is closed immediately.
        listView.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        // Only the create_btn id leads anywhere, to the dispatch creation screen; other ids do
        // nothing.
        switch (v.getId()) {
            case R.id.create_btn:
                startActivity(new Intent(context, FreeRideDispatchActivity.class));
                break;
        }
    }
    /**
     * Adapter bound to drList; count and items come from it directly, one DrivingRecord per row.
     */
    class PlanListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<DrivingRecord> list;

        public PlanListAdapter(Context context, List<DrivingRecord> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // All rows report id 0; item clicks take the record from getItemAtPosition instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder made here is kept only for a newly inflated row; a recycled row replaces
            // it with the one saved in its tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.free_ride_dispatch_list_item, parent, false);
                holder.order = (TextView) convertView.findViewById(R.id.tv_order);
                holder.startStop = (TextView) convertView.findViewById(R.id.start_stop);
                holder.startTime = (TextView) convertView.findViewById(R.id.start_time);
                holder.duration = (TextView) convertView.findViewById(R.id.duration);
                holder.endStop = (TextView) convertView.findViewById(R.id.end_stop);
                holder.tvCar = (TextView) convertView.findViewById(R.id.tv_car);
                holder.tvCarInfo = (TextView) convertView.findViewById(R.id.tv_car_info);
                holder.tvPosition = (TextView) convertView.findViewById(R.id.tv_position);
                holder.tvViaStation = (TextView) convertView.findViewById(R.id.via_station);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DrivingRecord dr = list.get(position);
            // One-based numbering, so the row at position 2 shows "3".
            holder.order.setText("" + (position + 1));
            holder.startTime.setText(dr.getDate() + " " + dr.getStartTime());
            // Emptied on each bind so recycled rows drop earlier text.
            holder.duration.setText("");
            holder.startStop.setText(dr.getStartStation());
            holder.endStop.setText(dr.getEndStation());
            holder.tvCar.setText(dr.getCarNum());
            String carBrand = dr.getCarBrand();
            String carColor = dr.getCarColor();
            int carSeatNum = dr.getSeatNum();
            // Brand and colour are each followed by two spaces only if non-empty, and the seat
            // count with 座 always closes the text; for example brand Car, empty colour and 7 seats
            // gives "Car  7座".
            holder.tvCarInfo.setText((!TextUtils.isEmpty(carBrand) ? carBrand + "  " : "") + (!TextUtils.isEmpty(carColor) ? carColor + "  " : "") + carSeatNum + "座");
            // The label and the start position are rendered in different colours through
            // Html.fromHtml.
            holder.tvPosition.setText(Html
                    .fromHtml("<font color=#333333 >乘车地点: </font><font color=#666666 >" + dr.getStartPosition() + "</font>"));
            // first and last entries are the start and end stations; only the middle ones are shown
            if(!TextUtils.isEmpty(dr.getViaStation())){
                String viastr = dr.getViaStation();
                // The split array is used only for its length; more than two entries leaves at
                // least one middle station.
                String station[] =viastr.split(",");
                if(station.length > 2){
                    holder.tvViaStation.setVisibility(View.VISIBLE);
                    // Takes the text between the first and last comma, so X,Y,Z gives Y and
                    // X,Y,Z,W gives Y,Z.
                    holder.tvViaStation.setText(Html.fromHtml("<font color=#333333 >途经站: </font><font color=#666666 >" + viastr.substring(viastr.indexOf(",") + 1, viastr.lastIndexOf(",")) + "</font>"));
                }else{
                    holder.tvViaStation.setVisibility(View.GONE);
                }
            }else{
                // Every branch sets visibility, since a recycled row may still be VISIBLE from an
                // earlier record.
                holder.tvViaStation.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Holds the row's text views so a recycled row skips the findViewById lookups.
         */
        class ViewHolder {
            public TextView order;
            public TextView startStop;
            public TextView startTime;
            public TextView duration;
            public TextView endStop;
            public TextView tvCar;
            public TextView tvCarInfo;
            public TextView tvPosition;
            public TextView tvViaStation;
        }
    }
}
