/*
 * Shows a paged, pull-to-refresh list of pending retreat-room applications, filtered by area,
 * premises and floor ids taken from the starting intent. onCreate reads those ids, binds the views
 * and loads page one. onRefresh and onLoadMore move pageNum and call getData, whose response
 * callback replaces or extends the shared mList and tells the adapter to redraw. The adapter turns
 * each record into a row, and tapping a row opens the admin log screen for that record's
 * retreatId.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatRecord;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatRecordPage;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RetreatNotAuditListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(com.brabeno.app.R.id.title_name)
    TextView titleName;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    /**
     * Built over mList itself, so rows change only when getData changes that list and calls
     * notifyDataSetChanged.
     */
    private MyAdapter mAdapter;
    /**
     * pageNum is the page last requested (1-based). totalPage starts at 1 and is set from each
     * response's totalPage, so the check in onLoadMore stops at the server's last page.
     */
    private int pageNum = 1,
            totalPage = 1;
    private List<RetreatRecord> mList = new ArrayList<>();
    /**
     * Filter ids from the intent. getStringExtra gives null when an extra is missing, and getData
     * treats null the same as empty.
     */
    private String areaId = "",
            premisesId = "",
            floorId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.activity_retreat_not_audit_list);
        areaId = getIntent().getStringExtra("areaId");
        premisesId = getIntent().getStringExtra("premisesId");
        floorId = getIntent().getStringExtra("floorId");
        // initViews runs before getData so the adapter already exists when the first response
        // arrives.
        initViews();
        getData();
    }

    private void initViews() {
        // Binding comes first because every line after it uses listView.
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        mAdapter = new MyAdapter(mList);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // Labels the refresh with month-day and 24-hour time, without a year.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            // Resetting to page 1 makes getData's callback clear mList before adding, so a refresh
            // replaces the rows instead of appending to them.
            pageNum = 1;
            getData();
        }
        // Called on both branches so the header never stays in its refreshing state, including
        // when there is no network.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else if (pageNum < totalPage) {
            pageNum++;
            getData();
        } else {
            showCustomToast("没有更多数据了");
        }
        listView.stopLoadMore();
    }


    /**
     * Holds one row's text views. getView fills a fresh holder on each call rather than storing it
     * on the row.
     */
    class ViewHolder {
        TextView mNo, mTime, mName, mCardNo, mRoomNumAndBed;
    }

    /**
     * Reads recordList by position only and never modifies it.
     */
    class MyAdapter extends BaseAdapter {
        private List<RetreatRecord> recordList;

        public MyAdapter(List<RetreatRecord> recordList) {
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
            // Ids are positions, so they shift when a refresh replaces the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            // Recycled rows are reused as they are, and their views are looked up again below on
            // every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(com.brabeno.app.R.layout.retreat_room_record_list_item, null);
            }
            holder.mNo = (TextView) convertView.findViewById(com.brabeno.app.R.id.no);
            holder.mTime = (TextView) convertView.findViewById(com.brabeno.app.R.id.time);
            holder.mName = (TextView) convertView.findViewById(com.brabeno.app.R.id.name);
            holder.mCardNo = (TextView) convertView.findViewById(com.brabeno.app.R.id.card_no);
            holder.mRoomNumAndBed = (TextView) convertView.findViewById(com.brabeno.app.R.id.room_num_and_bed);
            final RetreatRecord item = recordList.get(position);
            if (item != null) {
                // Row numbers are 1-based: position 0 shows 1.
                holder.mNo.setText("" + (position + 1));
                holder.mTime.setText(getNotNullString(item.getCreateTime()));
                holder.mName.setText(getNotNullString(item.getName()));
                holder.mCardNo.setText(getNotNullString(item.getCardNo()));
                // Room and bed are joined with a slash; for example, room 305 and bed 2 show as
                // 305/2.
                holder.mRoomNumAndBed.setText(getNotNullString(item.getRoomNum() + "/" + item.getBedNum()));

                // A sex of 0 puts the male icon to the right of the name and 1 puts the female
                // icon there; any other value sets no icon in this call.
                if (item.getSex() == 0) {
                    holder.mName.setCompoundDrawables(null, null, getResources().getDrawable(
                            com.brabeno.app.R.drawable.sexmale), null);
                } else if (item.getSex() == 1) {
                    holder.mName.setCompoundDrawables(null, null, getResources().getDrawable(
                            com.brabeno.app.R.drawable.sexfemale), null);
                }

                // item is final, so the listener captures this row's record. The listener is
                // replaced on every bind, so a recycled row opens its current record.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,GraduateRetreatApplyLogForAdminActivity.class);
                        // The log screen receives only the retreatId, under the key retreatId.
                        intent.putExtra("retreatId",item.getRetreatId());
                        startActivity(intent);
                    }
                });

            }
            return convertView;
        }

    }


    /**
     * Only the back button is routed here, and it closes the screen.
     */
    @OnClick({R.id.left_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                //返回
                finish();
                break;
        }
    }

    private void getData() {
        // Every callback path below dismisses this progress indicator.
        showProcess();
        String mySendNoteUrl = "http://apps.example:8080/api/app/retreatRoom/apply/page";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("type", "0");//0-待办
        // curPage sends the 1-based pageNum as text.
        params.addQueryStringParameter("curPage", pageNum + "");
        // Each filter is always sent, as an empty value when unset, so the server sees all three
        // keys on every request.
        if (!TextUtils.isEmpty(areaId)) {
            params.addQueryStringParameter("areaId", areaId);
        }else {
            params.addQueryStringParameter("areaId", "");
        }
        if (!TextUtils.isEmpty(premisesId)) {
            params.addQueryStringParameter("premisesId", premisesId);
        }else {
            params.addQueryStringParameter("premisesId", "");
        }
        if (!TextUtils.isEmpty(floorId)) {
            params.addQueryStringParameter("floorId", floorId);
        }else {
            params.addQueryStringParameter("floorId", "");
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        stopProcess();
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // Only a code of 200 is handled. Any other code leaves the list and
                            // the title unchanged and shows no message.
                            if (object.has("code") && object.optInt("code") == 200) {
                                JSONObject body = object.getJSONObject("body");
                                RetreatRecordPage mRetreatRecordPage = JSONBuilder.getBuilder().jsonToObject(body.toString(), RetreatRecordPage.class);
                                if (mRetreatRecordPage != null) {
                                    // totalCount is read from the raw body, not from the parsed
                                    // page, and shown in the title; for example, a count of 12
                                    // shows as 待办理人员(12).
                                    int totalCount = body.getInt("totalCount");
                                    titleName.setText("待办理人员(" + totalCount + ")");
                                    // Page 1 replaces the list and later pages append. Clearing
                                    // happens only here, after a successful response, so a failed
                                    // refresh keeps the old rows.
                                    if (pageNum == 1) mList.clear();
                                    // Updating totalPage on every response lets onLoadMore stop at
                                    // the server's current last page.
                                    totalPage = mRetreatRecordPage.getTotalPage();
                                    // A null or empty page adds nothing but still triggers the
                                    // redraw below, which shows an empty list after a page-1
                                    // clear.
                                    if (mRetreatRecordPage.getList() != null && mRetreatRecordPage.getList().size() > 0) {
                                        mList.addAll(mRetreatRecordPage.getList());
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure leaves mList as it was. pageNum keeps whatever value
                        // onRefresh or onLoadMore already set.
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }
}
