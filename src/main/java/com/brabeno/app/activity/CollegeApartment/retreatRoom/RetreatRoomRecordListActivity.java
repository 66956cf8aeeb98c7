/*
 * Shows a paged list of retreat records. The intent's required goWhere selects the record kind,
 * and the optional area, premises or floor ids narrow it. Pull-to-refresh resets pageNum to 1 and
 * load-more advances it while pages remain; both go through getData. The response sets the title
 * count and totalPage, then either replaces the list (page 1) or appends to it (later pages). Each
 * row shows its 1-based index, time, name with a sex icon, card number and room/bed, and tapping
 * it opens RetreatRoomDetial with that record's retreatId.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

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

public class RetreatRoomRecordListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(com.brabeno.app.R.id.title_name)
    TextView titleName;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;

    /**
     * 1-based page number, sent with every request.
     */
    private int pageNum = 1;
    /**
     * Set from each successful response. Starting at 1 means a load-more before the first response
     * reports no more data.
     */
    private int totalPage = 1;
    private MyAdapter mAdapter;
    /**
     * Shared by reference with mAdapter, so it is cleared and appended to in place, never
     * reassigned.
     */
    private List<RetreatRecord> mList = new ArrayList<>();
    /**
     * -1 is the sentinel for a missing extra, and onCreate rejects it.
     */
    private int goWhere = -1;
    private String areaId = "";
    private String premisesId = "";
    private String floorId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.activity_retreat_room_record_list);

        // Any of these three may be null. getData adds only the non-empty ones as filters.
        areaId = getIntent().getStringExtra("areaId");
        premisesId = getIntent().getStringExtra("premisesId");
        floorId = getIntent().getStringExtra("floorId");
        goWhere = getIntent().getIntExtra("goWhere", -1);
        if (goWhere != -1) {
            initViews();
            getData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @OnClick(R.id.left_button)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            default:
                break;
        }
    }

    private void initViews() {
        ButterKnife.bind(this);

        // Both pull gestures are enabled, and this activity receives their onRefresh and
        // onLoadMore calls.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        mAdapter = new MyAdapter(mList);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        // Without a network only a toast is shown. stopRefresh runs in both cases right away, so
        // the header closes before the request answers.
        if (!NetworkState.hasInternet(RetreatRoomRecordListActivity.this)) {
            showCustomToast("当前无可用网络");
        } else {
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            // Resetting to page 1 makes the callback clear mList before adding the fresh results.
            pageNum = 1;
            getData();
        }
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(RetreatRoomRecordListActivity.this)) {
            showCustomToast("当前无可用网络");
        } else {
            // With pageNum 2 and totalPage 3, page 3 is requested. At pageNum 3 the no-more-data
            // toast appears instead.
            if (pageNum < totalPage) {
                pageNum++;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        }
        // As with refresh, the footer stops immediately and does not wait for the response.
        listView.stopLoadMore();
    }

    private void getData() {
        showProcess();
        String mySendNoteUrl = "http://app-server.example:8080/api/app/retreatRoom/getRetreatPage";
        RequestParams params = HttpTools.getRequestParams();
        // The user id here comes from USERINFO, while the token still comes from TOKENINFO.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // pageNum and goWhere are sent as decimal strings.
        params.addQueryStringParameter("pageNum", "" + pageNum);
        params.addQueryStringParameter("goWhere", "" + goWhere);
        // Empty or null filters are left out of the query entirely.
        if(!TextUtils.isEmpty(areaId)){
            params.addQueryStringParameter("areaId", areaId);
        }
        if(!TextUtils.isEmpty(premisesId)){
            params.addQueryStringParameter("premisesId", premisesId);
        }
        if(!TextUtils.isEmpty(floorId)){
            params.addQueryStringParameter("floorId", floorId);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // The indicator is dismissed before parsing, so a parse failure cannot leave it
                // showing.
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Codes other than 200 are ignored without a message, and the list stays as it
                    // was.
                    if (object.has("code") && object.optInt("code") == 200) {
                        // getJSONObject throws when body is missing or not an object; the catch
                        // then only dismisses the indicator and prints the trace.
                        JSONObject body = object.getJSONObject("body");
                        if(body.has("graduateCount")){
                            int graduateCount = body.getInt("graduateCount");
                            // A graduateCount of 12 sets the title to "退宿记录(12)".
                            titleName.setText("退宿记录("+graduateCount+")");
                        }
                        if (body.has("retreatRecordPage")) {
                            RetreatRecordPage mRetreatRecordPage = JSONBuilder.getBuilder().jsonToObject(body.getString("retreatRecordPage"), RetreatRecordPage.class);
                            // totalPage is updated before the list changes, so the next onLoadMore
                            // checks against the latest page count.
                            totalPage = mRetreatRecordPage.getTotalPage();
                            // Only page 1 clears the list. Later pages append, so rows build up as
                            // the user loads more.
                            if (pageNum == 1) {
                                mList.clear();
                            }
                            // A null or empty page adds nothing, but the adapter is still told to
                            // redraw.
                            if (!(mRetreatRecordPage.getList() == null) && !(mRetreatRecordPage.getList().size() <= 0)) {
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
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Reads directly from mList, so the count and rows follow the activity's clears and appends.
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is made on every call and the five views are found again each time.
            // The holder is never stored on the view.
            ViewHolder holder = new ViewHolder();

            if (convertView == null) {
                // Inflation happens only when there is no recycled row to reuse.
                convertView = LayoutInflater.from(context).inflate(com.brabeno.app.R.layout.retreat_room_record_list_item, null);
            }
            holder.mNo = (TextView) convertView.findViewById(com.brabeno.app.R.id.no);
            holder.mTime = (TextView) convertView.findViewById(com.brabeno.app.R.id.time);
            holder.mName = (TextView) convertView.findViewById(com.brabeno.app.R.id.name);
            holder.mCardNo = (TextView) convertView.findViewById(com.brabeno.app.R.id.card_no);
            holder.mRoomNumAndBed = (TextView) convertView.findViewById(com.brabeno.app.R.id.room_num_and_bed);

            final RetreatRecord item = recordList.get(position);
            if (item != null) {
                // Positions count from zero, so the first row shows "1".
                holder.mNo.setText("" + (position + 1));
                holder.mTime.setText(getNotNullString(item.getCreateTime()));
                holder.mName.setText(getNotNullString(item.getName()));
                holder.mCardNo.setText(getNotNullString(item.getCardNo()));
                // Room and bed are joined with a slash, so room 302 and bed 2 show as "302/2".
                holder.mRoomNumAndBed.setText(getNotNullString(item.getRoomNum() + "/" + item.getBedNum()));

                // Sex 0 puts the male icon at the name's right and 1 the female icon. Any other
                // value sets nothing, so the view keeps whatever drawable it already had.
                if (item.getSex() == 0) {
                    holder.mName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(com.brabeno.app.R.drawable.sexmale), null);
                } else if (item.getSex() == 1) {
                    holder.mName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(com.brabeno.app.R.drawable.sexfemale), null);
                }

                // The whole row is the click target. The listener is replaced on each bind, so a
                // recycled row opens the record it currently shows.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, RetreatRoomDetial.class);
                        // The detail screen receives only the record's retreatId.
                        intent.putExtra("retreatId", item.getRetreatId());
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * A plain container for one row's five text views, filled by findViewById in getView.
     */
    class ViewHolder {

        TextView mTime;
        TextView mNo;
        TextView mName;
        TextView mCardNo;
        TextView mRoomNumAndBed;
    }

}
