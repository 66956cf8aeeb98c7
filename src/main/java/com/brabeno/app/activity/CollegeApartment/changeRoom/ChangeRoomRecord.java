/*
 * Shows one student's room-change records as a paged list. The studentId and name come in through
 * the launching Intent. getRecord sends a GET request with the stored token and the current
 * pageNum. Its callback reads totalPage, curPage and totalCount, then either replaces or appends
 * to mList depending on ifLoadMore. onResume always reloads page 1. The load-more listener asks
 * for the next page while curPage is below totalPage. Tapping a row opens a detail activity for
 * that record's changeRoomId.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomRecordBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.SpaceGradeItemDecoration;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The click handling for the back button goes through the base class listener, which this activity
 * registers itself as.
 */
public class ChangeRoomRecord extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(com.brabeno.app.R.id.title_txt)
    TextView mTitleTxt;
    @Bind(com.brabeno.app.R.id.title_bottom)
    TextView mTitleBottom;
    @Bind(com.brabeno.app.R.id.title_layout)
    LinearLayout mTitleLayout;
    @Bind(com.brabeno.app.R.id.title_count)
    TextView mTitleCount;
    @Bind(com.brabeno.app.R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;

    private MyAdapter mMyAdapter;
    /**
     * Page number sent with the next request. It starts at 1 and is reset to 1 on every resume.
     */
    private int pageNum = 1;
    /**
     * Backing list read directly by MyAdapter; any change must be followed by
     * notifyDataSetChanged.
     */
    private List<ChangeRoomRecordBean> mList = new ArrayList<>();
    private int totalCount;
    private int totalPage;
    /**
     * curPage and totalPage are overwritten from each response body. They decide whether load-more
     * may fetch another page.
     */
    private int curPage;
    /**
     * True means the next response is appended; false means it replaces the list.
     */
    private boolean ifLoadMore;
    private String name;
    private String studentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.change_room_record);
        // Views must be bound before initViews, which uses the bound fields straight away.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        studentId = intent.getStringExtra("studentId");
        name = intent.getStringExtra("name");
        initViews();
    }

    private void initViews() {
        ifLoadMore = false;
        // The subtitle keeps its layout text when no name was passed.
        if(!TextUtils.isEmpty(name)){
            mTitleBottom.setText(name);
        }
        mLeftButton.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMyAdapter = new MyAdapter();
        mRecyclerView.useDefaultLoadMore();
        mRecyclerView.setAdapter(mMyAdapter);
        mRecyclerView.addItemDecoration(new SpaceGradeItemDecoration(
                8));
        // The listener drives paging together with the response handler in getRecord.
        mRecyclerView
                .setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {

                    @Override
                    public void onLoadMore() {
                        // Example: with curPage 1 and totalPage 3, pageNum and curPage both become
                        // 2, and page 2 is requested in append mode. Once curPage equals
                        // totalPage, the footer is told there is no more data.
                        if(curPage < totalPage){
                            // Pre-increment advances curPage locally before the request is sent.
                            // The response later overwrites it with the server's curPage.
                            pageNum = ++curPage;
                            ifLoadMore = true;
                            getRecord();
                            mRecyclerView.loadMoreFinish(false, true);
                        } else {
                            mRecyclerView.loadMoreFinish(false, false);
                        }

                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mLeftButton) {
            finish();
        }
    }

    /**
     * Runs on first display and on every return, such as coming back from the detail screen.
     * Resetting to page 1 in replace mode shows fresh data instead of appending a duplicate page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageNum = 1;
        ifLoadMore = false;
        getRecord();
    }

    /**
     * 查询记录
     */
    private void getRecord() {
        // The progress indicator is stopped after the response is handled, on JSONException, and
        // in onFailure.
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/apartment/onLineChangeRoom/getChangeRoomRecord";
        // The query carries userId and tokenId from the shared token info, plus the student and
        // the page number as a string.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        params.addQueryStringParameter("studentId", studentId);
        params.addQueryStringParameter("pageNum", pageNum + "");
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // Only code 200 counts as success. Other codes fall through to the
                            // message or the generic toast below.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONObject body = object.getJSONObject("body");
                                    // Each paging field is optional; a missing key keeps the value
                                    // from the previous response.
                                    if(body.has("totalPage")){
                                        totalPage = body.getInt("totalPage");
                                    }
                                    if(body.has("curPage")){
                                        curPage = body.getInt("curPage");
                                    }
                                    if(body.has("totalCount")){
                                        totalCount = body.getInt("totalCount");
                                        // The count is shown in brackets, so 12 records display as
                                        // "(12)".
                                        mTitleCount.setText("("+totalCount+")");
                                    }
                                    if (body.has("list")) {
                                        List<ChangeRoomRecordBean> data = JSONBuilder.getBuilder()
                                                .jsonToObjects(body.getString("list")
                                                        , ChangeRoomRecordBean
                                                                .class);
                                        // An empty or missing page keeps the current rows and only
                                        // shows a toast.
                                        if(data != null && data.size() > 0){
                                            // Example: on resume the list is cleared and page 1's
                                            // 10 rows are added. A load-more then appends page 2,
                                            // giving 20 rows.
                                            if(!ifLoadMore){
                                                mList.clear();
                                            }
                                            mList.addAll(data);
                                            mMyAdapter.notifyDataSetChanged();
                                            mRecyclerView.loadMoreFinish(false, true);
                                        } else {
                                            showCustomToast("没有更多数据了");
                                        }
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if(object != null && object.has("code")
                                    && object.has("message")){
                                showCustomToast(object.optInt("code") + " : " + object.optString
                                        ("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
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

    /**
     * Holds one row's views, filled by the generated ViewHolder binder. itemView is kept here so
     * the click listener can be attached per bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(com.brabeno.app.R.id.item_no)
        TextView mItemNo;
        @Bind(com.brabeno.app.R.id.item_do_time)
        TextView mItemDoTime;
        @Bind(com.brabeno.app.R.id.item_after_address)
        TextView mItemAfterAddress;
        @Bind(com.brabeno.app.R.id.item_after_fee)
        TextView mItemAfterFee;
        @Bind(com.brabeno.app.R.id.item_before_address)
        TextView mItemBeforeAddress;
        @Bind(com.brabeno.app.R.id.item_before_fee)
        TextView mItemBeforeFee;
        View itemView;

        ViewHolder(View view) {
            super(view);
            this.itemView = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Reads mList directly, so row positions map one-to-one onto list indices.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false gives the row proper layout params
            // and leaves adding it to RecyclerView.
            return new ViewHolder(getLayoutInflater()
                    .inflate(com.brabeno.app.R.layout.change_room_record_item,
                            parent,
                            false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final ChangeRoomRecordBean item = mList.get(position);
            if(item != null){
                // Row numbers are 1-based: position 0 shows "1".
                holder.mItemNo.setText(""+(position + 1));
                holder.mItemDoTime.setText(item.getCreateTime());
                holder.mItemAfterAddress.setText(item.getChangeAfterBedInfo());
                // Both fee lines wrap the raw value in the same label, reading as a per-semester
                // amount in yuan.
                holder.mItemAfterFee.setText("(收费标准："+item.getAfterFeeScale()+"元/学期)");
                holder.mItemBeforeAddress.setText(item.getChangeBeforeBedInfo());
                holder.mItemBeforeFee.setText("(收费标准："+item.getBeforeFeeScale()+"元/学期)");
                // A new listener is set on each bind, so a recycled row opens the record it
                // currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(holder.itemView.getContext(), ChangeRoomDetialActivity.class);
                        // The detail screen receives only the record id under the key
                        // "changeRoomId".
                        intent.putExtra("changeRoomId", item.getChangeRoomId());
                        holder.itemView.getContext().startActivity(intent);
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }
}
