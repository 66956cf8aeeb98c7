/*
 * Shows the signed-in user's paged list of ride records with a summary line giving the trip count
 * and total fee. Each resume and each pull-to-refresh reloads the first page through getData,
 * which replaces the contents of drList. Load-more raises pageNum and calls getMoreData, which
 * appends to drList. Both requests send the token, user and college ids, and both read the same
 * JSON body of totalPage, totalCount and list. The adapter holds the same drList instance, so each
 * change to it is followed by notifyDataSetChanged.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserTakeRecordListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(com.brabeno.app.R.id.tv_extra_info)
    TextView tvExtraInfo;

    /**
     * This is the same instance the adapter reads from, so it is cleared and refilled in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<DrivingRecord> drList = new ArrayList<>();
    private TakeRecordListAdapter adapter;
    /**
     * pageNum is the last page requested, counting from 1. totalPage is taken from each response
     * and limits load-more in onLoadMore.
     */
    private int pageNum = 1;
    private int totalPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.activity_user_take_record_list);
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
            // Resuming always starts over at page 1, so returning to this screen drops any
            // appended pages. The first load also happens here, because onResume follows onCreate.
            pageNum = 1;
            getData();
    }

    private void initViews() {
        // This must run before the listView calls below, because the Bind fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // The adapter receives drList itself, which is why later code clears and refills drList
        // rather than replacing it.
        adapter = new TakeRecordListAdapter(context, drList);
        listView.setAdapter(adapter);
    }

    private void getData() {
        // Without a connection only a toast is shown, and drList keeps its current rows.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            // This request always asks for page 1 whatever pageNum holds; later pages go through
            // getMoreData.
            params.addQueryStringParameter("curPage", "1");
            http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/schoolcar/getTakeRecordByUserId", params
                    , new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                if (object.optInt("code") == 200) {
                                    JSONObject body = object.getJSONObject("body");
                                    // totalPage is refreshed here so onLoadMore can compare the
                                    // next page against the server's latest count.
                                    totalPage = body.optInt("totalPage");
                                    int totalCount = body.optInt("totalCount");
                                    // The fee shown is read from the first record's getTotalCost,
                                    // not summed over the rows; with an empty list it stays "0".
                                    String totalFee = "0";
                                    JSONArray obj = body.getJSONArray("list");
                                    List<DrivingRecord> list = JSONBuilder.getBuilder()
                                            .jsonToObjects(obj.toString(), DrivingRecord.class);
                                    stopProcess();
                                    // Clearing before addAll makes a refresh replace the rows; a
                                    // null or empty parsed list leaves the view empty.
                                    drList.clear();
                                    if (list != null && list.size() > 0) {
                                        drList.addAll(list);
                                        totalFee = drList.get(0).getTotalCost();
                                    }
                                    adapter.notifyDataSetChanged();
                                    // The text gives the count, then the total; for example,
                                    // totalCount 12 and totalFee 35.5 give 12个行程，共35.5元.
                                    tvExtraInfo.setText(totalCount + "个行程，共" + totalFee + "元");

                                } else {
                                    stopProcess();
                                    // A non-200 reply leaves drList unchanged and shows the
                                    // numeric code followed by the server's message.
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                }

                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取数据失败,稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Fetches page pageNum, which onLoadMore has already incremented, and appends its records to
     * drList instead of replacing them.
     */
    private void getMoreData() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        params.addQueryStringParameter("curPage", pageNum + "");

        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/schoolcar/getTakeRecordByUserId", params
                , new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.optInt("code") == 200) {
                                JSONObject body = object.getJSONObject("body");
                                totalPage = body.optInt("totalPage");
                                int totalCount = body.optInt("totalCount");
                                String totalFee = "0";
                                JSONArray obj = body.getJSONArray("list");
                                List<DrivingRecord> morelist = JSONBuilder.getBuilder()
                                        .jsonToObjects(obj.toString(), DrivingRecord.class);

                                stopProcess();
                                // An empty page keeps the existing rows and shows only the
                                // no-more-data toast; the summary is still rewritten, with the fee
                                // falling back to "0".
                                if (morelist != null && morelist.size() > 0) {
                                    drList.addAll(morelist);
                                    adapter.notifyDataSetChanged();
                                    // The fee again comes from the first row of the combined list,
                                    // which is the first record of page 1.
                                    totalFee = drList.get(0).getTotalCost();
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                                tvExtraInfo.setText(totalCount + "个行程，共" + totalFee + "元");

                            } else {
                                // Undoes the increment made by onLoadMore so the next load-more
                                // asks for the same page; for example, pageNum goes from 1 to 2
                                // before the request and back to 1 here.
                                pageNum--;
                                stopProcess();
                                showCustomToast(object.optInt("code") + " " + object.optString("message"));
                            }

                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // The same rollback applies to a transport failure, keeping pageNum equal
                        // to the last page actually appended.
                        pageNum--;
                        stopProcess();
                        showCustomToast("获取数据失败,稍后请重试");
                    }
                });
    }

    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(this)){
            pageNum = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        }else {
            showCustomToast("当前无可用网络");
        }
        // stopRefresh runs as soon as the request is started, while that request may still be
        // running.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if(NetworkState.hasInternet(this)){
            // Load-more goes ahead only while pages remain: with pageNum 2 and totalPage 3 it
            // requests page 3, and at pageNum 3 it shows the no-more-data toast instead.
            if(pageNum<totalPage){
                pageNum++;
                getMoreData();
            }else {
                showCustomToast("没有更多数据了");
            }
        }else {
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();

    }


    /**
     * Shows each drList row with a row number counting from 1, its stations, time, date, fee,
     * trip-type icon and payment label, reusing row views through a ViewHolder stored as the
     * view's tag.
     */
    class TakeRecordListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        private List<DrivingRecord> list;

        public TakeRecordListAdapter(Context context, List<DrivingRecord> list) {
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
            // Every row reports id 0, so item ids do not tell rows apart.
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types are declared and chosen in getItemViewType, but getView inflates the
            // same layout for both.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            DrivingRecord dr = list.get(position);
            // Returns type 1 when compareDateByString, given today's date string and the record's
            // date, returns -1, and type 0 for any other result.
            return DateTimePicker.compareDateByString(TimeUtils.getDateString(), dr.getDate()) == -1 ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            // A new row is inflated and its children are looked up once; a recycled row gets its
            // holder back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(com.brabeno.app.R.layout.user_take_record_list_item, parent, false);
                holder.order = (TextView) convertView.findViewById(com.brabeno.app.R.id.tv_order);
                holder.startStop = (TextView) convertView.findViewById(com.brabeno.app.R.id.start_stop);
                holder.startTime = (TextView) convertView.findViewById(com.brabeno.app.R.id.start_time);
                holder.date = (TextView) convertView.findViewById(com.brabeno.app.R.id.date);
                holder.endStop = (TextView) convertView.findViewById(com.brabeno.app.R.id.end_stop);
                holder.tvFee = (TextView) convertView.findViewById(com.brabeno.app.R.id.tv_fee);
                holder.typeIco = (ImageView) convertView.findViewById(com.brabeno.app.R.id.type_ico);
                holder.payType = (TextView) convertView.findViewById(com.brabeno.app.R.id.tv_pay_type);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            DrivingRecord dr = list.get(position);
            // Row numbers start at 1, so position 0 shows 1.
            holder.order.setText(position+1+"");
            holder.startTime.setText(dr.getRealStartTime());
            holder.date.setText(dr.getDate());
            holder.startStop.setText(dr.getStartStation());
            holder.endStop.setText(dr.getEndStation());

            // The fee is rendered as HTML so the label is grey and the yen amount red; a user cost
            // of 2 shows 费用: ¥2.
            holder.tvFee.setText(Html.fromHtml("<font color=#666666 >费用: </font>" +
                    "<font color=#FD2524 >¥"+dr.getUserCost()+"</font>"));
            // Out type "0" picks the bus icon and "1" the other car icon; any other value sets no
            // image.
            if("0".equals(dr.getOutType())){//公交
                holder.typeIco.setImageResource(com.brabeno.app.R.drawable.car_bus_ico);
            }else if("1".equals(dr.getOutType())){
                holder.typeIco.setImageResource(com.brabeno.app.R.drawable.car_fr_ico);
            }
            // Pay type 1 shows 微信 and 2 shows 支付宝. Any other value clears the text, so a recycled
            // row does not keep an earlier label.
            if(dr.getPayType() == 1){
                holder.payType.setText("微信");
            }else if(dr.getPayType() == 2){
                holder.payType.setText("支付宝");
            }else {
                holder.payType.setText("");

            }

            return convertView;
        }

        /**
         * Holds the eight child views of a row so getView does not search the layout again for
         * recycled rows.
         */
        class ViewHolder {
            public TextView order;
            public TextView startStop;
            public TextView startTime;
            public TextView date;
            public TextView endStop;
            public TextView tvFee;
            public ImageView typeIco;
            public TextView payType;
        }
    }

}
