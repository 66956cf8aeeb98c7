/*
 * Shows the progress log of one delivery as a vertical timeline. onCreate reads the delivery id
 * from the launching intent, wires the close button, then fetches the log with one GET request. On
 * a 200 response with a non-empty body, the entries are parsed into DeliveryLog objects and handed
 * to the inner TraceListAdapter; an empty or missing list shows a toast instead. The adapter
 * styles the first row differently from the rest, and each row shows a location link only when its
 * entry has nonzero coordinates.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.ShowAddressActivity;
import com.brabeno.app.model.DeliveryLog;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeliveryLogActivity extends NormalActivity {

    private RecyclerView rvTrace;
    private TextView close_dialog;
    /**
     * Created only after a successful, non-empty response; it stays null on every other outcome.
     */
    private TraceListAdapter adapter;
    /**
     * Read from the intent extra "deliveryId" and sent to the server as the "dishId" query
     * parameter.
     */
    private String deliveryId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace);

        // getStringExtra returns null when the extra is absent; the request is still sent with
        // that value.
        deliveryId = getIntent().getStringExtra("deliveryId");

        // Views must be looked up before the request starts, because the success callback sets the
        // adapter on rvTrace.
        findView();

        getDeliveryLog();
    }

    private void findView() {
        rvTrace = (RecyclerView) findViewById(com.brabeno.app.sxsfdx.R.id.rvTrace);
        close_dialog = (TextView) findViewById(R.id.close_dialog);
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DeliveryLogActivity.this.finish();
            }
        });

    }

    /**
     * Builds the query from the token and user id held in AppConstants plus deliveryId; the result
     * arrives on the callback, which fills the list, shows a toast, or finishes the activity.
     */
    private void getDeliveryLog() {
        //获取配送进度
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("dishId", deliveryId);

        HttpUtils http = HttpTools.getHttpUtils();

        // The indicator shown here is stopped at the top of both onSuccess and onFailure, so no
        // outcome leaves it running.
        showProcess();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/business/takeout/business/getDeliveryLog", params,

                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        // Stopped before parsing, so an exception thrown below still leaves the
                        // indicator hidden.
                        stopProcess();
                        String result = responseInfo.result;


                        try {

                            JSONObject obj = new JSONObject(result);
                            // getInt throws when "code" is missing or not numeric; that ends up in
                            // the catch below.
                            if (obj.getInt("code") == 200) {

                                // A 200 response without a "body" field gets the same failure
                                // toast as a non-200 code.
                                if (obj.has("body")) {

                                    List<DeliveryLog> deliveryLogs = JSONBuilder.getBuilder().jsonToObjects(obj.optString("body").toString(), DeliveryLog.class);

                                    // A null or empty list closes the screen after the toast, so
                                    // the user never sees a blank timeline.
                                    if (deliveryLogs == null || deliveryLogs.size() <= 0) {
                                        showCustomToast("暂无配送信息");
                                        finish();
                                    } else {
                                        adapter = new TraceListAdapter(DeliveryLogActivity.this, deliveryLogs);
                                        // The layout manager is set together with the adapter,
                                        // only on this path.
                                        rvTrace.setLayoutManager(new LinearLayoutManager(DeliveryLogActivity.this));
                                        rvTrace.setAdapter(adapter);
                                    }


                                } else {
                                    // getString throws when "message" is absent, which also lands
                                    // in the catch.
                                    showCustomToast("获取进度失败：" + obj.getInt("code") + "=" + obj.getString("message"));
                                }


                            } else {
                                showCustomToast("获取进度失败：" + obj.getInt("code") + "=" + obj.getString("message"));

                            }
                        } catch (Exception e) {
                            // Parse errors are only printed: no toast is shown and the screen
                            // stays open with an empty list.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        // s is the failure text passed by the HTTP library and is shown after the
                        // prefix.
                        showCustomToast("获取进度失败：" + s);
                    }
                });

    }


    /**
     * Binds the log list to timeline rows, using getItemViewType to give the row at position 0 the
     * top style and every other row the normal style.
     */
    class TraceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final static int TYPE_TOP = 0;       //第一个控件类型
        private final static int TYPE_NORMAL = 1;  //普通的控件类型
        private LayoutInflater inflater;
        /**
         * The constructor replaces this list, and the list it receives must not be null because
         * getItemCount calls size() on it.
         */
        private List<DeliveryLog> traceList = new ArrayList<DeliveryLog>(1);

        public TraceListAdapter(Context context, List<DeliveryLog> traceList) {
            inflater = LayoutInflater.from(context);
            this.traceList  = traceList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // One layout serves both view types; only the styling in onBindViewHolder differs.
            return new ViewHolder(inflater.inflate(R.layout.item_trace, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder itemHolder = (ViewHolder) holder;
            // Both branches set the line visibility, both text colors and the dot, so a recycled
            // row that moves to or from position 0 is restyled completely.
            if (getItemViewType(position) == TYPE_TOP) {
                // The first row hides the connector line above its dot and uses the darker
                // 0xff555555 text; other rows use 0xff999999.
                itemHolder.tvTopLine.setVisibility(View.INVISIBLE);
                itemHolder.tvAcceptTime.setTextColor(0xff555555);
                itemHolder.tvAcceptStation.setTextColor(0xff555555);
                itemHolder.tvDot.setBackgroundResource(R.drawable.timelline_dot_first);
            } else if (getItemViewType(position) == TYPE_NORMAL) {
                itemHolder.tvTopLine.setVisibility(View.VISIBLE);
                itemHolder.tvAcceptTime.setTextColor(0xff999999);
                itemHolder.tvAcceptStation.setTextColor(0xff999999);
                itemHolder.tvDot.setBackgroundResource(R.drawable.timelline_dot_normal);
            }

            itemHolder.bindHolder(traceList.get(position));
        }

        @Override
        public int getItemCount() {
            return traceList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // For example, three entries give types 0, 1, 1.
            return position == 0 ?  TYPE_TOP : TYPE_NORMAL;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvAcceptTime;
            private TextView tvAcceptStation;
            private TextView tvTopLine;
            private TextView tvDot;
            private TextView tvLocation;


            public ViewHolder(View itemView) {
                super(itemView);
                tvAcceptTime = (TextView) itemView.findViewById(R.id.tvAcceptTime);
                tvAcceptStation = (TextView) itemView.findViewById(R.id.tvAcceptStation);
                tvLocation = (TextView) itemView.findViewById(R.id.tvLocation);
                tvTopLine = (TextView) itemView.findViewById(R.id.tvTopLine);
                tvDot = (TextView) itemView.findViewById(R.id.tvDot);
            }

            public void bindHolder(DeliveryLog trace) {
                tvAcceptTime.setText(trace.getLogTime());
                tvAcceptStation.setText(trace.getLog());

                // Null coordinates become 0, and a zero in either coordinate counts as no
                // location.
                final double latitude = trace.getLatitude() == null ? 0 : trace.getLatitude();
                final double longitude = trace.getLongitude() == null ? 0 : trace.getLongitude();

                // For example, latitude 30.5 with longitude 0 hides the link.
                if (latitude != 0 && longitude != 0) {
                    // Visibility is set on both branches because recycled rows may carry the
                    // previous entry's state.
                    tvLocation.setVisibility(View.VISIBLE);
                    tvLocation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the map screen with fixed title and name labels and the
                            // coordinates as double extras; the final locals are captured by this
                            // listener.
                            Intent addressIntent = new Intent(context, ShowAddressActivity.class);
                            addressIntent.putExtra("title", "位置查看");
                            addressIntent.putExtra("name", "配送员");
                            addressIntent.putExtra("longitude", longitude);
                            addressIntent.putExtra("latitude", latitude);
                            startActivity(addressIntent);

                        }
                    });
                } else {
                    tvLocation.setVisibility(View.GONE);
                }
            }
        }
    }
}
