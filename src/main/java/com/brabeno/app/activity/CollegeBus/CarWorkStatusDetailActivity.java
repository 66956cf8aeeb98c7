/*
 * Shows one car's details and its driving record for a single day. onCreate reads carId and date
 * from the launching Intent, binds the views and calls getData, which sends a GET request with the
 * user token, college id, car id and date. On a reply whose code is 200, the body is parsed into
 * mDetail and showData fills the header views and builds a timeline. The timeline pads the record
 * list with idle entries (out type -1) wherever the day has gaps and records each entry's
 * predecessor type. StateListAdapter then draws the entries as rows whose connector lines are
 * coloured by those types.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarStateInId;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecordStates;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarWorkStatusDetailActivity extends NormalActivity {
    /**
     * Car and day to query, both taken from Intent extras. onCreate finishes the activity if
     * either is empty, so getData can rely on both being set.
     */
    private String carId = "";
    private String date = "";
    /**
     * Parsed response body. It is assigned only in onSuccess, just before showData reads it.
     */
    private CarStateInId mDetail;
    private StateListAdapter adapter;

    @Bind(R.id.detail_layout)
    LinearLayout detailLayout;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.sub_title)
    TextView subTitle;
    @Bind(R.id.bus_pic)
    ImageView busPic;
    @Bind(R.id.bus_plate)
    TextView busPlate;
    @Bind(R.id.bus_type)
    TextView busType;
    @Bind(R.id.bus_color)
    TextView busColor;
    @Bind(R.id.bus_brand)
    TextView busBrand;
    @Bind(R.id.bus_driver)
    TextView busDriver;
    @Bind(R.id.car_lay)
    LinearLayout carLay;
    @Bind(com.brabeno.app.sxsfdx.R.id.rvTrace)
    RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_work_status_detail);
        carId = getIntent().getStringExtra("carId");
        date = getIntent().getStringExtra("date");
        // The check runs before ButterKnife.bind, so on bad input the activity finishes without
        // binding views or sending a request. The return keeps the rest of onCreate from running
        // after finish().
        if(TextUtils.isEmpty(carId) || TextUtils.isEmpty(date)){
            showCustomToast("参数传递错误");
            finish();
            return;
        }
        // Binding has to follow setContentView and come before subTitle or any other bound view is
        // used.
        ButterKnife.bind(this);
        subTitle.setText(date);
        getData();
    }


    private void getData(){
        // The progress indicator shown here is hidden by stopProcess on every outcome: a 200
        // reply, another code, a JSON error and a network failure.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams param = HttpTools.getRequestParams();
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        param.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // collegeId is read from a static field of CollegeBusIndexActivity, so it carries whatever
        // that screen last stored.
        param.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        param.addQueryStringParameter("carId", carId);
        param.addQueryStringParameter("date", date);

        http.send(HttpRequest.HttpMethod.GET,  "http://server.example:8080/api/app/schoolcar/getOnlineCarStateById", param, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get car status Detail"+responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code"+String.valueOf(obj.optInt("code")));
                    // optInt returns 0 when "code" is absent, so such a reply takes the else
                    // branch and the toast shows 0 followed by the message (an empty string if
                    // "message" is missing).
                    if (obj.optInt("code") == 200){
                        // getJSONObject throws JSONException when "body" is missing or not an
                        // object. The catch below then only hides the progress indicator and shows
                        // no toast.
                        JSONObject body = obj.getJSONObject("body");
                        mDetail = (CarStateInId) JSONBuilder.getBuilder().jsonToObject(body.toString(),
                                CarStateInId.class);
                        showData();
                        stopProcess();
                    }else{
                        stopProcess();
                        showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                    }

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

    private void showData(){
        busPlate.setText(mDetail.getCarNum());
        busType.setText("类型:"+String.valueOf(mDetail.getCarType()));
        busColor.setText("颜色:"+mDetail.getCarColor());
        busBrand.setText("品牌:"+mDetail.getCarBrand());
        busDriver.setText("驾驶员:"+mDetail.getDriverName());

        // url stays empty unless the first image has a small-size url. Any exception while walking
        // that chain is swallowed and leaves url empty, so the default picture is shown instead.
        String url="";
        if(mDetail.getImage()!=null && mDetail.getImage().size()>0){
            try {
                url = mDetail.getImage().get(0).getSmall().getUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url,busPic, App.getImageLoaderDisplayOpition());
        }else{
            busPic.setImageResource(R.drawable.default_pic);
        }

        List<DrivingRecordStates> states = mDetail.getDrivingRecordStatesList();
        // With a null or empty record list no adapter is attached and the timeline stays blank.
        if(states != null && states.size()>0){

            //parse the data list to get right display data; out type -1 marks an idle gap
            List<DrivingRecordStates> slist = new ArrayList<>();
            for(int i=0; i<states.size(); i++){
                DrivingRecordStates drs = states.get(i);

                // Example: records 08:00–09:30 and 10:00–11:00. 08:00 is 480 minutes, which is
                // greater than 0, so an idle entry comes first. 09:30 differs from 10:00, so a
                // second idle entry goes between the two records. 11:00 is 660, which is below
                // 1440, so a third idle entry closes the day. The result is idle, r1, idle, r2,
                // idle.
                if(i==0){
                    //check if is start from 0:00
                    int startMin = convertToMin(drs.getStartTime());
                    if(startMin > 0){
                        DrivingRecordStates newDrs = new DrivingRecordStates();
                        newDrs.setOutType(-1);
                        slist.add(newDrs);
                    }
                }else{
                    DrivingRecordStates preDrs = states.get(i-1);
                    // Gaps are found by comparing the time strings as text, not as minutes, so
                    // "9:30" and "09:30" count as a gap. A null end time on the earlier record
                    // would throw here.
                    if(!preDrs.getEndTime().equals(drs.getStartTime())){
                        DrivingRecordStates newDrs = new DrivingRecordStates();
                        newDrs.setOutType(-1);
                        slist.add(newDrs);
                    }
                }

                slist.add(drs);

                if(i==states.size()-1){
                    //check if is end to 24:00
                    int endMin = convertToMin(drs.getEndTime());
                    // An end time of 24:00 gives exactly 1440, so no trailing idle entry is added.
                    // Text that convertToMin cannot read counts as 0, which suppresses the leading
                    // idle entry and forces the trailing one.
                    if(endMin<24*60){
                        DrivingRecordStates newDrs = new DrivingRecordStates();
                        newDrs.setOutType(-1);
                        slist.add(newDrs);
                    }
                }
            }

            //set former state for each item
            for(int j=1; j<slist.size(); j++){
                // The loop starts at 1, so the first item gets no former type from it. That does
                // not change the display, because position 0 is TYPE_TOP and its top line is
                // hidden.
                DrivingRecordStates preDrs = slist.get(j-1);
                DrivingRecordStates drs = slist.get(j);
                drs.setFormerType(preDrs.getOutType());
            }

            // Each call creates a new adapter and layout manager, replacing any previous ones.
            adapter = new StateListAdapter(context, slist);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Converts "HH:MM" to minutes since midnight, for example "08:30" gives 8*60+30 = 510. Fields
     * after the second are ignored, so "08:30:15" also gives 510. Text without a colon, or with
     * non-numeric hour or minute parts, yields 0.
     */
    private int convertToMin(String hhmm){
        int res = 0;
        if(hhmm.contains(":")){
            String[] arr = hhmm.split(":");
            try{
                int h = Integer.parseInt(arr[0]);
                int m = Integer.parseInt(arr[1]);
                res = h*60+m;
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Renders the padded list as a vertical timeline. A row's view type depends only on its
     * position, while its colours come from its own and the previous entry's out type.
     */
    class StateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private static final int TYPE_TOP = 0;
        private static final int TYPE_NORMAL = 1;
        private static final int TYPE_BOTTOM = 2;

        /**
         * The empty initial list is always replaced by the list passed to the constructor.
         */
        private List<DrivingRecordStates> stateList = new ArrayList<>(1);
        private LayoutInflater inflater;

        public StateListAdapter(Context context, List<DrivingRecordStates> sList){
            inflater = LayoutInflater.from(context);
            stateList = sList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // All three view types inflate the same layout. The type only changes which lines and
            // dots are visible in onBindViewHolder.
            return new ViewHolder(inflater.inflate(R.layout.item_car_state_detail_trace,
                    parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder itemHolder = (ViewHolder) holder;
            // TYPE_TOP hides the line above the first dot, and TYPE_BOTTOM shows an extra closing
            // dot under the last row. Each branch sets both views because holders are reused
            // across positions.
            if(getItemViewType(position) == TYPE_TOP){
                itemHolder.tvTopLine.setVisibility(View.INVISIBLE);
                itemHolder.tvDotBottom.setVisibility(View.GONE);
            }else if(getItemViewType(position) == TYPE_NORMAL){
                itemHolder.tvTopLine.setVisibility(View.VISIBLE);
                itemHolder.tvDotBottom.setVisibility(View.GONE);
            }else if(getItemViewType(position) == TYPE_BOTTOM){
                itemHolder.tvTopLine.setVisibility(View.VISIBLE);
                itemHolder.tvDotBottom.setVisibility(View.VISIBLE);
            }

            itemHolder.bindHolder(stateList.get(position));
        }

        @Override
        public int getItemCount() {
            return stateList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is checked first, so a one-item list (such as a single 00:00–24:00
            // record) is TYPE_TOP and gets no closing dot.
            if(position == 0){
                return TYPE_TOP;
            }else if(position == stateList.size()-1) {
                return TYPE_BOTTOM;
            }
            return TYPE_NORMAL;
        }

        /**
         * The holder is nested inside the non-static adapter, so bindHolder can call the
         * activity's getResources() for the status colours.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{
            private TextView tvStartStop;
            private TextView tvEndStop;
            private TextView tvDuration;
            private TextView tvStartTime;
            private TextView tvEndTime;
            private TextView tvType;
            private TextView tvDriver;
            private TextView tvTopLine;
            private TextView tvBottomLine;
            private TextView tvDot;
            private TextView tvDotBottom;
            private RelativeLayout infoLay;

            public ViewHolder(View itemView) {
                super(itemView);
                tvStartStop = (TextView) itemView.findViewById(R.id.start_stop);
                tvEndStop = (TextView) itemView.findViewById(R.id.end_stop);
                tvDuration = (TextView) itemView.findViewById(R.id.duration);
                tvStartTime = (TextView) itemView.findViewById(R.id.start_time);
                tvEndTime = (TextView) itemView.findViewById(R.id.end_time);
                tvType = (TextView) itemView.findViewById(R.id.tvType);
                tvDriver = (TextView) itemView.findViewById(R.id.tvDriver);
                tvTopLine = (TextView) itemView.findViewById(R.id.tvTopLine);
                tvBottomLine = (TextView) itemView.findViewById(R.id.tvBottomLine);
                tvDot = (TextView) itemView.findViewById(R.id.tvDot);
                tvDotBottom = (TextView) itemView.findViewById(R.id.tvDotBottom);
                infoLay = (RelativeLayout) itemView.findViewById(R.id.rlCenter);
            }

            // out type: -1 idle, 0 temporary trip, 1 commuter trip
            public void bindHolder(DrivingRecordStates drs){
                // Idle rows keep their space but hide the info block, and only the bottom line is
                // coloured. The bottom line follows the row's own type, and the next row's top
                // line follows the same value through formerType, so the connector between two
                // rows has one continuous colour.
                if(drs.getOutType()==-1){
                    infoLay.setVisibility(View.INVISIBLE);
                    tvBottomLine.setBackgroundColor(getResources().getColor(R.color.status_free));
                }else{
                    infoLay.setVisibility(View.VISIBLE);
                    tvStartStop.setText(drs.getStartStation());
                    tvEndStop.setText(drs.getEndStation());
                    tvStartTime.setText(drs.getStartTime());
                    tvEndTime.setText(drs.getEndTime());
                    if(drs.getOutType() == 0){
                        tvType.setText("临时出车");
                        tvBottomLine.setBackgroundColor(getResources().getColor(R.color.status_tmp));
                    }else if(drs.getOutType() == 1){
                        tvType.setText("通勤出车");
                        tvBottomLine.setBackgroundColor(getResources().getColor(R.color.status_bus));
                    }
                    tvDriver.setText(drs.getDriverName());
                }

                // The colour of the line above this row comes from the previous entry's out type,
                // which the loop in showData copied into formerType.
                if(drs.getFormerType() == 0){
                    tvTopLine.setBackgroundColor(getResources().getColor(R.color.status_tmp));
                }else if(drs.getFormerType() == 1){
                    tvTopLine.setBackgroundColor(getResources().getColor(R.color.status_bus));
                }else if(drs.getFormerType() == -1){
                    tvTopLine.setBackgroundColor(getResources().getColor(R.color.status_free));
                }
            }
        }
    }
}
