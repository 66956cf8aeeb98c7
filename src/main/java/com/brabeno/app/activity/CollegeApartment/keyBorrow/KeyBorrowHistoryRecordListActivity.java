/*
 * Shows one user's paged history of key borrowing and returning, and opens a record's detail
 * screen when it is tapped. onCreate reads userId and name from the launching Intent; only when
 * userId is present does it bind the views and load page one. Pull-to-refresh resets pageNum to 1,
 * and load-more advances it while it is below totalPage. getData requests the current page. On a
 * success code it replaces the shared historyList on page one and appends to it on later pages,
 * then notifies the adapter, which reads that same list. When the detail screen returns RESULT_OK,
 * this screen passes RESULT_OK on and reloads.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.CollegeApartment.keyBorrow.bean.BorrowHistory;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyBorrowHistoryRecordListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(com.brabeno.app.R.id.title_name)
    TextView titleName;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;

    private BorrowRecAdapter adapter;
    /**
     * Request code checked in onActivityResult to recognise a return from the detail screen.
     */
    private final int REQUEST_SEE_DETAIL=999;
    /**
     * One-based page that getData requests. It is wound back by one after a failed load, so it
     * keeps naming the last page that actually loaded.
     */
    private int pageNum = 1;
    /**
     * Page count from the last successful response; load-more stops once pageNum reaches it. Its
     * starting value of 1 means no extra page is tried before the first response arrives.
     */
    private int totalPage = 1;
    /**
     * Shared by reference with the adapter. getData changes it in place and then calls
     * notifyDataSetChanged, so this field must not be pointed at a new list.
     */
    private List<BorrowHistory> historyList=new ArrayList<>();
    private String userId="",userName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.activity_key_borrow_history_record_list);

        // Either extra may be absent and therefore null. TextUtils.isEmpty treats null and empty
        // alike, so a missing userId closes the screen before any view is bound.
        userId=getIntent().getStringExtra("userId");
        userName=getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(userId)){
            initViews();
            getData();
        }else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews(){
        // Must run after setContentView, because it finds views in the layout already set. With no
        // name passed, the title keeps the layout's text until data arrives.
        ButterKnife.bind(this);
        if (!TextUtils.isEmpty(userName)){
            titleName.setText(userName+"的借还记录");
        }
        listView.setPullRefreshEnable(true);
        // With both gestures enabled, the list calls onRefresh and onLoadMore on this activity,
        // which is registered as the listener on the next line.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(KeyBorrowHistoryRecordListActivity.this);
        // The adapter receives the same list object that getData fills, not a copy.
        adapter=new BorrowRecAdapter(historyList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!UIUtil.isFastDoubleClick()) {
                    // The row's BorrowHistory is read through the AdapterView, which resolves the
                    // position. Its borrowId is the only data handed to the detail screen.
                    BorrowHistory trackManage = (BorrowHistory) parent.getItemAtPosition(position);
                    Intent intent = new Intent(context, KeyBorrowDetailActivity.class);
                    intent.putExtra("borrowId",trackManage.getBorrowId());
                    startActivityForResult(intent,REQUEST_SEE_DETAIL);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            listView.setRefreshTime(new SimpleDateFormat(
                    "MM-dd HH:mm:ss").format(new Date()));
            // Setting page 1 makes getData clear historyList before adding, so a refresh replaces
            // the rows instead of appending. Example: after pages 1 to 3 have loaded, a refresh
            // shows only page 1 again.
            pageNum = 1;
            getData();
        }
        // The refresh indicator is stopped at once, whether or not a request was sent; the
        // progress shown by getData covers the network wait.
        listView.stopRefresh();
    }
    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // Example: with totalPage 3 and pageNum 2, the next load asks for page 3. At pageNum 3
            // only a toast appears and no request is sent.
            if (pageNum < totalPage){
                pageNum ++;
                getData();
            }else {
                showCustomToast("没有更多数据了");
            }
        }
        listView.stopLoadMore();
    }


    private void getData() {
        if (NetworkState.hasInternet(this)) {
            // Each branch of the callbacks below calls stopProcess, ending the progress started
            // here.
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("userId", userId);
            params.addQueryStringParameter("curPage",pageNum+"");
            http.send(HttpRequest.HttpMethod.GET,
                    "http://api.campus.example:8080/api/app/borrowKey/getMineBorrowList",
                    params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);

                                // A success needs a code field equal to 200. If code is 200 but
                                // body or list is missing, getJSONObject or getJSONArray throws
                                // JSONException, and the catch below handles it instead.
                                if (object.has("code")
                                        && object.optInt("code") == 200) {
                                    JSONObject obj = object.getJSONObject("body");
                                    // optInt gives 0 when totalPage is absent, after which
                                    // load-more never requests another page.
                                    totalPage = obj.optInt("totalPage");
                                    int totalCount=obj.optInt("totalCount");
                                    if (!TextUtils.isEmpty(userName)){
                                        titleName.setText(userName+"的借还记录"+"("+totalCount+")");
                                    }else {
                                        titleName.setText("借还记录"+"("+totalCount+")");
                                    }
                                    JSONArray jsonlist = obj.getJSONArray("list");
                                    List<BorrowHistory> reslist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), BorrowHistory.class);

                                    // Page one replaces the rows and later pages append. Clearing
                                    // happens only here, after a good response, so a failed
                                    // refresh leaves the old rows on screen.
                                    if (pageNum == 1){
                                        historyList.clear();
                                    }
                                    // A null or empty result adds nothing but still refreshes the
                                    // adapter, so a cleared first page shows as an empty list.
                                    if (reslist!=null && reslist.size()>0){
                                        historyList.addAll(reslist);
                                    }
                                    adapter.notifyDataSetChanged();
                                    stopProcess();

                                } else {
                                    stopProcess();
                                    // Undoes the increment made in onLoadMore. Example: pageNum
                                    // went from 2 to 3 and page 3 failed, so it returns to 2 and
                                    // the next load-more asks for page 3 again. It never drops
                                    // below 1.
                                    if (pageNum > 1){
                                        pageNum --;
                                    }
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                }

                            } catch (JSONException e) {
                                stopProcess();
                                // A reply that cannot be parsed is treated like a failed page: the
                                // counter is wound back, but only a stack trace is written and no
                                // toast is shown.
                                if (pageNum > 1){
                                    pageNum --;
                                }
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException e, String arg1) {
                            stopProcess();
                            if (pageNum > 1){
                                pageNum --;
                            }
                            showCustomToast("获取数据失败,稍后请重试");
                        }
                    });

        }else {
            showCustomToast("网络未连接");
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a detail screen that finished with RESULT_OK triggers this. The result is passed on
        // to whoever started this screen, and the list reloads from page one through onRefresh.
        if (requestCode == REQUEST_SEE_DETAIL && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            onRefresh();
        }
    }

    @OnClick({R.id.left_button})
    public void onViewClicked(View view) {
        // Only the back button is handled, and it closes the screen. Ids not listed in @OnClick
        // never arrive here.
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            default:
                break;
        }
    }

    class ViewHolder{
        TextView mApplyTime;
        TextView mOperator;
        TextView mSpanTime;
        TextView mStatus;
    }

    /**
     * Adapter over the list it is given, which is historyList. It reads that list directly, so
     * changes appear after notifyDataSetChanged. Item ids are simply the positions.
     */
    class BorrowRecAdapter extends BaseAdapter{

        private List<BorrowHistory> recordList;

        public BorrowRecAdapter(List<BorrowHistory> recordList) {
            this.recordList = recordList;
        }

        @Override
        public int getCount() {
            return recordList.size();
        }

        @Override
        public Object getItem(int position) {
            return recordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused, but their child views are looked up again on every
            // call.
            ViewHolder holder=new ViewHolder();
            if (convertView==null){
                convertView= LayoutInflater.from(context).inflate(com.brabeno.app.R.layout.key_borrow_history_record_list_item,null);
            }
            holder.mApplyTime= (TextView) convertView.findViewById(com.brabeno.app.R.id.apply_time);
            holder.mSpanTime= (TextView) convertView.findViewById(com.brabeno.app.R.id.span_time);
            holder.mOperator= (TextView) convertView.findViewById(com.brabeno.app.R.id.operator);
            holder.mStatus= (TextView) convertView.findViewById(com.brabeno.app.R.id.status);

            BorrowHistory item= recordList.get(position);
            if (item!=null){
                String applyTime=item.getApplyTime();
                // A value with at least one space has every space turned into a line break, so a
                // value of the form date, space, time shows on two lines. An empty value, or one
                // with no space, is blanked.
                if (!TextUtils.isEmpty(applyTime) && applyTime.contains(" ")){
                    applyTime=applyTime.replace(" ","\n");
                }else {
                    applyTime="";
                }
                holder.mApplyTime.setText(applyTime);

                if (!TextUtils.isEmpty(item.getSpanTime())){
                    holder.mSpanTime.setText(item.getSpanTime());
                }else {
                    holder.mSpanTime.setText("");
                }

                if (!TextUtils.isEmpty(item.getOperatorName())){
                    holder.mOperator.setText(item.getOperatorName());
                }else {
                    holder.mOperator.setText("");
                }

                // The status text and the span time share one colour, chosen by matching four
                // fixed status strings. Any other status keeps whatever colour the reused row view
                // already had. An empty status blanks the text but leaves the colours unchanged.
                String status=item.getStatus();
                if (!TextUtils.isEmpty(status)){
                    holder.mStatus.setText(status);
                    if ("未归还".equals(status)){
                        holder.mStatus.setTextColor(Color.parseColor("#FF0000"));
                        holder.mSpanTime.setTextColor(Color.parseColor("#FF0000"));
                    }else if ("未通过".equals(item.getStatus())){
                        holder.mStatus.setTextColor(Color.parseColor("#8D8D8D"));
                        holder.mSpanTime.setTextColor(Color.parseColor("#8D8D8D"));
                    }else if ("待审核".equals(item.getStatus())){
                        holder.mStatus.setTextColor(Color.parseColor("#2FB8FF"));
                        holder.mSpanTime.setTextColor(Color.parseColor("#2FB8FF"));
                    }else if ("已归还".equals(item.getStatus())){
                        holder.mStatus.setTextColor(Color.parseColor("#009B64"));
                        holder.mSpanTime.setTextColor(Color.parseColor("#009B64"));
                    }
                }else {
                    holder.mStatus.setText("");
                }
            }

            return convertView;
        }
    }
}
