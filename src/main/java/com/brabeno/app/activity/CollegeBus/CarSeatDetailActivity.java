/*
 * Shows the seats of one bus, passed in the launching Intent, as a grid, and lets the user move on
 * to seat editing when the server allows it. onCreate reads the car and a read-only flag, binds
 * the views and then loads the seats over HTTP. The success callback sizes the grid by the first
 * seat's column count and hands the list to SeatGridAdapter. Pressing the edit button asks the
 * server whether the seats can still be edited; on a yes it opens the seat-setting screen with the
 * same car and closes this one.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.Seat;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarSeatDetailActivity extends NormalActivity {

    /**
     * Set once from the Intent extra "car" and forwarded unchanged to the seat-setting screen.
     */
    private Car car = null;
    /**
     * Copied from car in onCreate and sent as the carId query parameter by both requests.
     */
    private String carId = "";
    /**
     * Shared with the adapter by reference, so clearing and refilling it here changes what the
     * grid draws.
     */
    private List<Seat> seatList = new ArrayList<Seat>();
    private SeatGridAdapter adapter;
    @Bind(R.id.btn_edit)
    TextView btnEdit;
    /**
     * When true the edit button is hidden, so checkCanEdit can't be reached from the UI.
     */
    private boolean isReadOnly = false;
    @Bind(R.id.seat_grid)
    GridView seatGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_seat_detail);
        car = (Car) getIntent().getSerializableExtra("car");
        isReadOnly = getIntent().getBooleanExtra("readOnly",false);
        // A missing car or empty id ends the screen. The else branch matters because finish() does
        // not stop onCreate, and it keeps the seat request from running without a car id.
        if(car==null || TextUtils.isEmpty(car.getId())){
            showCustomToast("参数传递错误");
            finish();
        }else{
            carId = car.getId();
            // Binding must follow setContentView so the ids resolve, and must come before btnEdit
            // is used on the next line.
            ButterKnife.bind(this);
            if(isReadOnly) btnEdit.setVisibility(View.GONE);
            getSeatData();
        }
    }


    private void getSeatData(){
        // Without a connection only a toast is shown and the grid stays empty.
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            // Sets the client's GET cache expiry to 500 milliseconds, so a repeat request inside
            // that window may get the cached reply.
            http.configCurrentHttpCacheExpiry(500);
            RequestParams params = HttpTools.getRequestParams();
            String webApi = "http://api.example:8080/api/app/schoolcar/getAllSeat";

            // AppConstants.TOKENINFO is dereferenced here, so it must already be set when this
            // screen opens.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("carId", carId);
            http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only code 200 counts as success. Any other code is shown to the user as
                        // the code followed by the server's message.
                        if(object.optInt("code")==200){
                            // getJSONArray throws when body is absent or is not an array, which
                            // lands in the catch block; that block hides the progress without
                            // telling the user.
                            JSONArray obj = object.getJSONArray("body");
                            List<Seat> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(),Seat.class);

                            // stopProcess is called on every path shown: success, error code,
                            // parse failure and HTTP failure.
                            stopProcess();
                            // An empty list leaves the previous grid and adapter as they were.
                            if(tmplist!=null && tmplist.size()>0) {
                                // The column count comes from the first seat alone. For example, 5
                                // seats whose first has column 2 give 2 columns and 3 rows, with
                                // the last row half filled.
                                int column = tmplist.get(0).getColumn();
                                seatGrid.setNumColumns(column);
                                seatList.clear();
                                seatList.addAll(tmplist);
                                adapter = new SeatGridAdapter(context,seatList,column);
                                seatGrid.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }

                        }else{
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
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
    }

    private void checkCanEdit(){
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // collegeId is read from a static field of CollegeBusIndexActivity, so that screen must
        // have set it earlier.
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        params.addQueryStringParameter("carId", carId);
        String webApi = "http://api.example:8080/api/app/schoolcar/checkIfCanEditSeats";
        http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info","bus check can edit seats***"+responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info","code"+String.valueOf(obj.optInt("code")));
                    if(obj.optInt("code") == 200){
                        // A missing or non-boolean body counts as false, which leads to the
                        // cannot-edit toast.
                        boolean canEdit = obj.optBoolean("body",false);
                        Log.i("info","check result="+canEdit);
                        if(canEdit){
                            startActivity(new Intent(context,CarSeatSetActivity.class)
                                    .putExtra("car",car));
                            // This screen closes after it launches the editor, so going back from
                            // the editor does not return to the old grid.
                            finish();
                        }else{
                            showCustomToast("存在已被预订的座位，无法编辑");
                        }

                    }else{
                        showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("获取操作权限失败，请稍后重试");

            }
        });
    }


    @OnClick(R.id.btn_edit)
    @Override
    public void onClick(View v) {
        // Only btn_edit clicks reach the permission check, both through the binder's listener and
        // through this id test.
        if(v.getId()==R.id.btn_edit){
            //check can edit
            checkCanEdit();

        }
    }


    /**
     * Draws one cell per Seat, filling the GridView row by row in list order.
     */
    class SeatGridAdapter extends BaseAdapter{
        private Context mContext;
        private List<Seat> seatList;
        private int column = 1;
        public SeatGridAdapter(Context c,List<Seat> list,int col){
            mContext = c;
            seatList = list;
            column = col;
        }

        @Override
        public int getCount() {
            return seatList.size();
        }

        @Override
        public Object getItem(int position) {
            return seatList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView(int position,View convertView,ViewGroup parent){
            ViewHolder holder;
            // Cells are recycled. A new cell is inflated and its child views are looked up once,
            // and later positions reuse the ViewHolder stored as the tag.
            if(convertView==null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.seat_grid_item_layout,parent,false);
                holder.seat_lay = (RelativeLayout) convertView.findViewById(R.id.seat_lay);
                holder.not_seat_lay = (RelativeLayout) convertView.findViewById(R.id.not_seat_lay);
                holder.mainLay = (RelativeLayout) convertView.findViewById(R.id.main_lay);
                holder.seatNo = (TextView) convertView.findViewById(R.id.seat_no);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.ivSpecial = (ImageView) convertView.findViewById(R.id.special_icon);
                holder.specialName = (TextView) convertView.findViewById(R.id.special_name);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            Seat seat = seatList.get(position);
            // Type 0 is a seat that shows its number and price. Every other type hides that part
            // and shows the non-seat layout instead.
            if(seat.getType() == 0){
                holder.seat_lay.setVisibility(View.VISIBLE);
                holder.not_seat_lay.setVisibility(View.GONE);
                //set seat no and price
                holder.seatNo.setText(seat.getSeatNum());
                // "#.00" drops a zero integer part, so 0.5 formats as ".50" and the next line adds
                // a leading zero to give "0.50". A price of 12 formats as "12.00".
                String priceStr = new DecimalFormat("#.00").format(seat.getSeatPrice());
                holder.price.setText(priceStr.startsWith(".")?"0"+priceStr:priceStr);
            }else{
                holder.seat_lay.setVisibility(View.GONE);
                holder.not_seat_lay.setVisibility(View.VISIBLE);
                //set background
                switch (seat.getType()){
                    // Types 1 and 2 share a white background and a visible icon, and differ only
                    // in drawable and label.
                    case 1: //driver
                        holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.ivSpecial.setVisibility(View.VISIBLE);
                        holder.ivSpecial.setBackgroundResource(R.drawable.driver);
                        holder.specialName.setText("司机");
                        break;
                    case 2: //door
                        holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.ivSpecial.setVisibility(View.VISIBLE);
                        holder.ivSpecial.setBackgroundResource(R.drawable.door);
                        holder.specialName.setText("车门");
                        break;
                    // The aisle hides the icon with INVISIBLE rather than GONE, so the icon's
                    // space is still reserved in the cell.
                    case 4: //aisle
                        holder.not_seat_lay.setBackgroundResource(R.drawable.empty_road_ico);
                        holder.ivSpecial.setVisibility(View.INVISIBLE);
                        holder.specialName.setText("过道");
                        break;
                    // Type 3 and any unknown type only get a white background.
                    default:
                        holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        break;
                }

            }
            return convertView;
        }

        /**
         * Holds the child views of one cell, so a reused cell needs no findViewById calls.
         */
        class ViewHolder{
            public RelativeLayout seat_lay;
            public RelativeLayout not_seat_lay;
            public RelativeLayout mainLay;
            public TextView seatNo;
            public TextView price;
            public TextView specialName;
            public ImageView ivSpecial;
        }

    }


}
