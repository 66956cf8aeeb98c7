/*
 * Shows the signed-in user's balance and a paged, date-filtered list of withdrawal records, and
 * opens the withdrawal screen. onCreate binds the views and then fires two independent GET
 * requests. getMyCash fills the four summary text views, and onRefresh loads page 1 of records
 * through getMyRecordList. Pull-to-refresh, load-more, date picks and a successful return from the
 * withdrawal screen all lead back into onRefresh or onLoadMore. The isRefresh and isLoadMore
 * flags, currentPage and totalPage are shared between those triggers and the network callbacks.
 * The callbacks read the flags to decide whether to replace or append dishesCommentList, which the
 * inner adapter renders.
 */
package com.brabeno.app.activity.mycash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.mycash.bean.UserBalanceVo;
import com.brabeno.app.activity.mycash.bean.UserTransferRecord;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyCashActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView right_text;
    @Bind(R.id.money_tv)
    TextView money_tv;
    @Bind(R.id.all_money_tv)
    TextView all_money_tv;
    @Bind(R.id.in_money_tv)
    TextView in_money_tv;
    @Bind(R.id.record_tv)
    TextView record_tv;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_start_time2)
    TextView tv_start_time2;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_end_time2)
    TextView tv_end_time2;
    @Bind(R.id.listview)
    XSwipeMenuListView listview;

    /**
     * Backing list for RecordAdapter, shared with the request callback that fills it. Change it
     * only on the main thread and follow each change with notifyDataSetChanged.
     */
    private List<UserTransferRecord> dishesCommentList = new ArrayList<>();
    RecordAdapter recordAdapter;

    /**
     * Kept as fields so each dialog's own listener can reach the instance and dismiss it.
     */
    private MyCalendarDialog canlendarDialog,cDialog;

    /**
     * Pages are 1-based. After each successful response the page counters are overwritten with the
     * server's pageSize, totalPage and curPage.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * totalPage starts at 0, so a load-more before any records response takes the last-page branch
     * in onLoadMore.
     */
    private int totalPage = 0;
    /**
     * These two flags tell getMyRecordList's callbacks which list operation and which spinner stop
     * apply. Each is cleared once its request ends, on success or failure.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_cash_layout);
        // Binding has to come before initTitle and initViews, which dereference the bound fields.
        ButterKnife.bind(this);
        initTitle();
        initViews();
        // The balance request and the first records request run concurrently. Either may finish
        // first.
        getMyCash();
        onRefresh();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setText("我的资金");
        titleTxt.setTextSize(16);

        leftButton.setOnClickListener(this);

        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("提现");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    private void initViews() {
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        recordAdapter = new RecordAdapter();
        listview.setAdapter(recordAdapter);

        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:   //提现
                // Expects money_tv to hold a number followed by 元, the format getMyCash writes.
                // For example, "12.5元" parses to 12.5, passes the 0.1 check, and is sent as the
                // string "12.5" under the extra "yu".
                double m = Double.parseDouble(money_tv.getText().toString().replace("元",""));
                if(m < 0.1){
                    showCustomToast("余额小于0.1元，不能提现");
                } else
                    startActivityForResult(new Intent(this, GetCashActivity.class).putExtra("yu",""+m),10005);
                break;
            case com.brabeno.app.sxsfdx.R.id.tv_start_time2:
                // Both date fields pass true, so the picker always includes the reset option that
                // clears the field.
                pickDate(v.getId(),true);
                break;
            case com.brabeno.app.sxsfdx.R.id.tv_end_time2:
                pickDate(v.getId(),true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The two date views act as the filter bounds. Empty text means no bound, because
        // getMyRecordList leaves out empty parameters.
        String start = tv_start_time2.getText().toString();
        String end = tv_end_time2.getText().toString();
        isRefresh = true;
        // Refresh always restarts at page 1 and sets isRefresh, so the callback replaces the list
        // instead of appending.
        currentPage = 1;
        if (!NetworkState.hasInternet(MyCashActivity.this))
            showCustomToast("当前无可用网络");
        else
            getMyRecordList(start,end,currentPage);
    }

    @Override
    public void onLoadMore() {
        String start = tv_start_time2.getText().toString();
        String end = tv_end_time2.getText().toString();
        if (!NetworkState.hasInternet(MyCashActivity.this))
            showCustomToast("当前无可用网络");
        else if (currentPage >= totalPage) {
            showCustomToast("已经是最后一页了");
            listview.stopLoadMore();
            isLoadMore = false;
        }  else{
            isLoadMore = true;
            // The page is advanced before the request. The callbacks step it back by one if
            // nothing comes back for that page.
            currentPage ++;
            getMyRecordList(start,end,currentPage);
        }
    }

    /**
     * 获取我的资金信息
     */
    private void getMyCash(){
        // The progress indicator is closed in both onSuccess and onFailure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://server.example:8080/api/social/user/account/getBanlance",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // A body is used only when code is 200 and a body key exists. Any
                            // parse error falls through to the catch and a generic error toast.
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                UserBalanceVo businessBalanceVo = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"),
                                        UserBalanceVo.class);
                                if(businessBalanceVo != null) {
                                    money_tv.setText(businessBalanceVo.getBalance() + "元");
                                    all_money_tv.setText("总收入:" + businessBalanceVo.getTotalIncome() + "元");
                                    in_money_tv.setText("已到账:" + businessBalanceVo.getTransfer() + "元");
                                    record_tv.setText("提现记录 ("+businessBalanceVo.getTransferCount() + "笔)");
                                } else {
                                    // With no parsable balance object the summary shows zeros, and
                                    // the record count is dropped from the label.
                                    money_tv.setText("0.0元");
                                    all_money_tv.setText("总收入:0.0元");
                                    in_money_tv.setText("已到账:0.0元");
                                    record_tv.setText("提现记录");
                                }
                            } else
                                showCustomToast("查询失败，请重试");
                        } catch (Exception e) {
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("查询失败，请重试");
                    }
                });
    }

    /**
     * 获取提现记录
     */
    private void getMyRecordList(String start,String end,int page) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The page is sent as a decimal string, and the optional date bounds are added only when
        // non-empty.
        params.addQueryStringParameter("curPage", ""+page);
        if(!TextUtils.isEmpty(start))
            params.addQueryStringParameter("startTime", start);
        if(!TextUtils.isEmpty(end))
            params.addQueryStringParameter("endTime", end);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://server.example:8080/api/social/user/account/getTransferRecord",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                JSONObject jsonObject = obj.getJSONObject("body");
                                pageSize = jsonObject.getInt("pageSize");
                                totalPage = jsonObject.getInt("totalPage");
                                // The counters come from the server rather than from the request,
                                // so totalPage also controls the next onLoadMore check.
                                currentPage = jsonObject.getInt("curPage");
                                List<UserTransferRecord> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"),
                                        UserTransferRecord.class);
                                if (userList != null && userList.size() > 0) {
                                    // When a refresh returns rows, they replace the old ones. When
                                    // a load-more returns rows, they are appended after the rows
                                    // already shown.
                                    if (isRefresh) {
                                        dishesCommentList.clear();
                                        dishesCommentList.addAll(userList);
                                        listview.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        dishesCommentList.addAll(userList);
                                        listview.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    recordAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty refresh result clears the list so old rows are not
                                    // left under a new filter.
                                    if (isRefresh) {
                                        listview.stopRefresh();
                                        isRefresh = false;
                                        dishesCommentList.clear();
                                        recordAdapter.notifyDataSetChanged();
                                    }
                                    if (isLoadMore) {
                                        // Steps back by one from the page the server reported, so
                                        // a later load-more asks for that page number again.
                                        currentPage--;
                                        listview.stopLoadMore();
                                        isLoadMore = false;
                                        showCustomToast("没有数据了");
                                    }
                                }
                            } else {
                                // A non-200 reply shows the server's message and ends whichever
                                // spinner is active, with the same page rollback as an empty
                                // load-more.
                                showCustomToast(obj.optString("message"));
                                if (isRefresh) {
                                    listview.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) {
                                    currentPage--;
                                    listview.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                        } catch (Exception e) {
                            // A malformed reply is handled like a failed request, so the flags and
                            // the spinners are always reset.
                            if (isRefresh) {
                                listview.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                currentPage--;
                                listview.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure resets the state the same way, so the user can pull
                        // again.
                        if (isRefresh) {
                            listview.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listview.stopLoadMore();
                            isLoadMore = false;
                        }
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }

    /**
     * 选择日期
     */
    private void pickDate(final int id, boolean isShowReset) {
        // The view is looked up by the clicked id, so the same method serves both date fields. Its
        // current text is passed to the dialog as its starting value.
        final TextView tv = (TextView) findViewById(id);
        if (isShowReset) {
            canlendarDialog = new MyCalendarDialog(MyCashActivity.this, tv.getText().toString(),
                    new OnChooseListener() {
                        @Override
                        public void onDaySelecte(int day, int month, int year, String week) {
                            // Logs the dialog instance when a day is chosen.
                            Log.i("info", " dialog="+String.valueOf(canlendarDialog));
                            if (canlendarDialog != null)
                                canlendarDialog.dismiss();
                            String monStr = "";
                            // Zero-pads month and day to two digits. For example, month 3 and day
                            // 5 become "03" and "05", giving year-03-05 in the field.
                            if (month < 10)
                                monStr =  "0"+month;
                            else
                                monStr = ""+month;
                            String dayStr = "";
                            if (day < 10)
                                dayStr =  "0"+day;
                            else
                                dayStr = ""+day;
                            tv.setText(year + "-" + monStr + "-"
                                    + dayStr);
                            // Every pick reloads page 1 with the new bounds.
                            onRefresh();
                        }
                    }, new MyCalendarDialog.OnResetListener() {
                @Override
                public void onClick(View v) {
                    if (canlendarDialog != null)
                        canlendarDialog.dismiss();
                    // Clearing the text removes that bound from the next query, since
                    // getMyRecordList skips empty values.
                    tv.setText("");
                    onRefresh();
                }
            });
            canlendarDialog.show();
        } else {
            // This branch builds a picker without the reset listener. Neither date field reaches
            // it, because both click handlers pass true.
            cDialog = new MyCalendarDialog(MyCashActivity.this,tv.getText().toString(),
                    new OnChooseListener() {
                        @Override
                        public void onDaySelecte(int day, int month, int year, String week) {
                            if (cDialog!= null)
                                cDialog.dismiss();
                            String monStr = "";
                            if (month < 10)
                                monStr =  "0"+month;
                            else
                                monStr = ""+month;
                            String dayStr = "";
                            if (day < 10)
                                dayStr =  "0"+day;
                            else
                                dayStr = ""+day;
                            tv.setText(year + "-" + monStr + "-"
                                    + dayStr);
                            onRefresh();
                        }
                    });
            cDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the withdrawal screen (request 10005) reloads both the
        // balance and the first page of records.
        if(requestCode == 10005 && resultCode == Activity.RESULT_OK){
            getMyCash();
            onRefresh();
        }
    }

    class RecordAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Every adapter method reads the shared list directly, so the list must not change
            // between a change and its notifyDataSetChanged.
            return dishesCommentList.size();
        }

        @Override
        public Object getItem(int position) {
            return dishesCommentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated only when no recycled view is supplied. The child views are
                // still looked up on every call.
                convertView = LayoutInflater.from(context).inflate(R.layout.my_transfer_record_item_layout, null);
            }
            TextView record_time_tv = (TextView)convertView.findViewById(R.id.record_time_tv);
            TextView record_money_tv = (TextView)convertView.findViewById(R.id.record_money_tv);
            TextView account_tv = (TextView)convertView.findViewById(R.id.account_tv);
            TextView yu_tv = (TextView)convertView.findViewById(R.id.yu_tv);

            UserTransferRecord userTransferRecord = dishesCommentList.get(position);
            record_time_tv.setText(userTransferRecord.getCreateTime());
            account_tv.setText(userTransferRecord.getOpenId());
            // The money and balance values are passed straight to setText, so these getters must
            // return text rather than resource ids.
            record_money_tv.setText(userTransferRecord.getMoney());
            yu_tv.setText(userTransferRecord.getBalance());
            return convertView;
        }
    }

}
