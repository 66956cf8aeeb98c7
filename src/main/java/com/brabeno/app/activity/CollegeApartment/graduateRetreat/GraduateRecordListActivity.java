/*
 * Shows a paged list of retreat records fetched by GET, with pull-to-refresh reloading page one
 * and load-more fetching the next page until the server's page count is reached. The fields
 * pageNum, totalPage, mList and mRetreatSearch are shared state. getData reads the page number and
 * the filter. Its callback clears mList on page one and otherwise appends to it, then updates
 * totalPage and the title count. The right-hand text opens a filter screen, and any filter it
 * returns is kept, after which the list restarts from page one; every resume reloads page one too.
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
import com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomDetial;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomRecordSearch;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatRecord;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatRecordPage;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatSearch;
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

/**
 * 历史毕业班退宿记录查看界面
 */

public class GraduateRecordListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(com.brabeno.app.R.id.title_name)
    TextView titleName;
    @Bind(R.id.right_text)
    TextView mRightText;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;

    /**
     * The adapter holds the same list instance as mList, so changes to mList appear once
     * notifyDataSetChanged is called.
     */
    private MyAdapter mAdapter;
    private RetreatSearch mRetreatSearch;
    /**
     * pageNum is the 1-based page sent to the server. totalPage comes from the last response;
     * starting at 1 means load-more fetches nothing until a response reports more pages.
     */
    private int pageNum = 1;
    private int totalPage = 1;
    /**
     * The list is cleared and appended in place and never replaced, because the adapter keeps a
     * reference to this exact instance.
     */
    private List<RetreatRecord> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.activity_graduate_record_list);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page one makes the response callback clear the list, so returning from the
        // detail or filter screen shows fresh data instead of duplicates.
        pageNum = 1;
        getData();
    }

    private void initViews() {
        // Binding must come before any use of listView, which is null until then.
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        mAdapter = new MyAdapter(mList);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        if(!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
        }else{
            // The refresh label shows month, day and time only.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            pageNum = 1;
            getData();
        }
        // The pull indicator stops at once rather than when the response arrives; showProcess in
        // getData covers the wait.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if(!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
        }else{
            // For example, with pageNum 2 and totalPage 3 this fetches page 3; the next load-more
            // sees 3 < 3 as false and shows the no-more-data toast.
            if(pageNum < totalPage){
                pageNum++;
                getData();
            }else{
                showCustomToast("没有更多数据了");
            }
        }
        listView.stopLoadMore();
    }

    @OnClick({R.id.left_button, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                // The filter screen only opens when records are loaded.
                if(mList.size() > 0){
                    Intent intent = new Intent(context, RetreatRoomRecordSearch.class);
                    // Request code 1101 is matched in onActivityResult together with result code
                    // 1102 from the filter screen.
                    startActivityForResult(intent, 1101);
                }else {
                    showCustomToast("暂无数据，无法筛选");
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other code pair is ignored, so leaving the filter screen without result code 1102
        // keeps the previous filter.
        if(requestCode == 1101 && resultCode == 1102){
            // The filter is kept in a field, so it also applies to later load-more, refresh and
            // resume requests.
            mRetreatSearch = (RetreatSearch) data.getSerializableExtra("retreatSearch");
            // Reuses onRefresh so the network check and the reset to page one also apply after
            // filtering.
            onRefresh();
        }
    }

    /**
     * Sends the user, token, college, current page and a fixed goWhere value, plus whichever
     * filter fields are set. The request is asynchronous and the list changes only in the
     * callback.
     */
    private void getData() {
        showProcess();
        String mySendNoteUrl = "http://campus-api.example:8080/api/app/retreatRoom/getRetreatPage";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("pageNum", "" + pageNum);
        params.addQueryStringParameter("goWhere", "2");
        // With no filter the request is unfiltered; with a filter, each field is sent only when it
        // is non-empty.
        if(mRetreatSearch != null){
            if(!TextUtils.isEmpty(mRetreatSearch.getStartTime())){
                params.addQueryStringParameter("startTime", mRetreatSearch.getStartTime());
            }
            if(!TextUtils.isEmpty(mRetreatSearch.getEndTime())){
                params.addQueryStringParameter("endTime", mRetreatSearch.getEndTime());
            }
            if(!TextUtils.isEmpty(mRetreatSearch.getName())){
                params.addQueryStringParameter("name", mRetreatSearch.getName());
            }
            if(!TextUtils.isEmpty(mRetreatSearch.getCardNo())){
                params.addQueryStringParameter("cardNo", mRetreatSearch.getCardNo());
            }
            if(!TextUtils.isEmpty(mRetreatSearch.getIdentityNo())){
                params.addQueryStringParameter("identityNo", mRetreatSearch.getIdentityNo());
            }
            if(!TextUtils.isEmpty(mRetreatSearch.getRoomNum())){
                params.addQueryStringParameter("roomNum", mRetreatSearch.getRoomNum());
            }
            if(!TextUtils.isEmpty(mRetreatSearch.getPremisesId())){
                params.addQueryStringParameter("premisesId", mRetreatSearch.getPremisesId());
            }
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
                            // A response without code 200 changes nothing apart from hiding the
                            // progress indicator, and no toast is shown.
                            if (object.has("code") && object.optInt("code") == 200){
                                JSONObject body = object.getJSONObject("body");
                                // The title shows the count only when the body includes it,
                                // otherwise it keeps its previous text.
                                if(body.has("graduateCount")){
                                    final int graduateCount = body.getInt("graduateCount");
                                    titleName.setText("办理记录("+graduateCount+")");
                                }
                                if(body.has("retreatRecordPage")){
                                    RetreatRecordPage mRetreatRecordPage = JSONBuilder.getBuilder().jsonToObject(body.getString("retreatRecordPage"),
                                            RetreatRecordPage.class);
                                    // totalPage is refreshed on every response, so onLoadMore
                                    // always compares against the latest count.
                                    totalPage = mRetreatRecordPage.getTotalPage();
                                    // Page one replaces the list and later pages append. For
                                    // example, ten rows from page one plus ten from page two give
                                    // twenty rows.
                                    if(pageNum == 1){
                                        mList.clear();
                                    }
                                    // A null or empty page adds nothing, but the adapter is still
                                    // notified.
                                    if(mRetreatRecordPage.getList() != null && mRetreatRecordPage.getList().size() > 0){
                                        mList.addAll(mRetreatRecordPage.getList());
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            // Progress was already hidden at the top of onSuccess; a parse error
                            // is only logged, and the list stays as it was.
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
    }


    /**
     * Holds the five text views of one row; getView fills a new holder on each call.
     */
    class ViewHolder {
        TextView mNo, mTime, mName, mCardNo, mRoomNumAndBed;
    }

    class MyAdapter extends BaseAdapter{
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is reused when one is passed in, but the child views are looked up again
            // on each call.
            ViewHolder holder = new ViewHolder();
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(com.brabeno.app.R.layout.retreat_room_record_list_item,null);
            }
            holder.mNo = (TextView) convertView.findViewById(com.brabeno.app.R.id.no);
            holder.mTime = (TextView) convertView.findViewById(com.brabeno.app.R.id.time);
            holder.mName = (TextView) convertView.findViewById(com.brabeno.app.R.id.name);
            holder.mCardNo = (TextView) convertView.findViewById(com.brabeno.app.R.id.card_no);
            holder.mRoomNumAndBed = (TextView) convertView.findViewById(com.brabeno.app.R.id.room_num_and_bed);
            final RetreatRecord item = recordList.get(position);
            if(item != null){
                // The row number is position plus one, so the first row shows 1.
                holder.mNo.setText(""+(position+1));
                holder.mTime.setText(getNotNullString(item.getCreateTime()));
                holder.mName.setText(getNotNullString(item.getName()));
                holder.mCardNo.setText(getNotNullString(item.getCardNo()));
                // Joins room and bed with a slash; for example, room 301 and bed 2 show as 301/2.
                holder.mRoomNumAndBed.setText(getNotNullString(item.getRoomNum() + "/" + item.getBedNum()));
                // Sex 0 gets the sexmale icon and 1 the sexfemale icon; any other value leaves the
                // icon unchanged.
                if(item.getSex() == 0){
                    holder.mName.setCompoundDrawablesWithIntrinsicBounds(null,null,
                            getResources().getDrawable(com.brabeno.app.R.drawable.sexmale),null);
                }else if(item.getSex() == 1){
                    holder.mName.setCompoundDrawablesWithIntrinsicBounds(null,null,
                            getResources().getDrawable(com.brabeno.app.R.drawable.sexfemale),null);
                }
                // The listener is set again on each call, so a reused row opens the record it
                // currently shows.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, RetreatRoomDetial.class);
                        // The detail screen receives only the record's retreatId under the key
                        // retreatId.
                        intent.putExtra("retreatId", item.getRetreatId());
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }
    }
}
