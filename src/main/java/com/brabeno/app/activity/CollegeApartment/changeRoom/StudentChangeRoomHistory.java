/*
 * Shows a student's room-change application history as a paged list, filtered by an
 * approval-status tab, an optional date range and optional search text. onCreate binds the views,
 * sets up the tabs and the list, and fetches the first page. Tab changes, searches and the
 * load-more callback all change the shared filter and paging fields and then call
 * getStudentHistory again. That method sends a GET request with the current filters and passes the
 * parsed page to refreshUI, which replaces the rows on a fresh query or appends them when
 * ifLoadMore is set. Each change to mList is followed by notifyDataSetChanged.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.BaseFragmentActivity;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomApplyRecord;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomApplyRecordPage;
import com.brabeno.app.adapter.SpaceGradeItemDecoration;
import com.brabeno.app.adapter.StudentChangeRoomAdapter;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宿舍调换-学生申请-历史记录
 */
public class StudentChangeRoomHistory extends BaseFragmentActivity implements TabLayout.OnTabSelectedListener {
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton mLeftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView mTitleTxt;
    @Bind(R.id.bottom_title)
    TextView mBottomTitle;
    @Bind(R.id.title_layout)
    LinearLayout mTitleLayout;
    @Bind(R.id.title_count)
    TextView mTitleCount;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    LinearLayout mRightText;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.start_time)
    TextView mStartTime;
    @Bind(R.id.end_time)
    TextView mEndTime;
    @Bind(com.brabeno.app.sxsfdx.R.id.search_btn)
    TextView mSearchBtn;
    @Bind(com.brabeno.app.sxsfdx.R.id.search_edit)
    EditText mSearchEdit;
    @Bind(R.id.search_layout)
    LinearLayout mSearchLayout;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    //换房申请记录List
    private List<ChangeRoomApplyRecord> mList = new ArrayList<>();
    /**
     * Sent as the approveStatus parameter; it equals the selected tab's position, because the tabs
     * are added at positions 0 to 3 in the same order as these codes.
     */
    private int approveStatus = 0; //从属于选中标题，审批状态（0：全部；1：待审批；2：已批准；3：不批准）
    /**
     * Reset to 1 by a new search or a tab change, and raised by one on each load-more.
     */
    private int pageNum = 1; //页数
    /**
     * Overwritten from every non-null response page; load-more only advances while pageNum is
     * below it.
     */
    private int totalPage = 1; //总页数（默认1页）
    /**
     * Set only by load-more; refreshUI clears it after appending a non-empty page, and searches
     * and tab changes clear it as well.
     */
    private boolean ifLoadMore; //是否加载更多
    private StudentChangeRoomAdapter mAdapter;

    /**
     * Filters captured when the search button is pressed; a null or empty value is left out of the
     * request.
     */
    private String startTime,endTime,searchContent ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_change_room_history_layout);
        // Binding must come before initViews, which dereferences the bound fields; the first fetch
        // then runs with status 0, page 1 and no filters.
        ButterKnife.bind(this);
        initViews();
        getStudentHistory();
    }

    private void initViews() {
        ifLoadMore = false;
        // The activity itself handles these five clicks in onClick.
        mLeftButton.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        mStartTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);
        mSearchBtn.setOnClickListener(this);
        mTabLayout.addTab(mTabLayout.newTab().setText("全部"),0);
        mTabLayout.addTab(mTabLayout.newTab().setText("待审批"),1);
        mTabLayout.addTab(mTabLayout.newTab().setText("已通过"),2);
        mTabLayout.addTab(mTabLayout.newTab().setText("未通过"),3);
        // The listener is attached after the tabs are added, so the automatic selection of the
        // first tab does not start a second fetch alongside the one in onCreate.
        mTabLayout.addOnTabSelectedListener(this);
        //RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.useDefaultLoadMore();
        // The adapter is given mList, which is later cleared and refilled in place rather than
        // replaced.
        mAdapter = new StudentChangeRoomAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SpaceGradeItemDecoration(8));//8是间距大小
        //加载更多
        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with totalPage 3, calls made on pages 1 and 2 fetch pages 2 and 3; a
                // call on page 3 only tells the list that no more data remains.
                if(pageNum < totalPage) {
                    pageNum ++;
                    ifLoadMore = true;
                    getStudentHistory();
                    mRecyclerView.loadMoreFinish(false,true);
                }else{
                    mRecyclerView.loadMoreFinish(false,false);
                }
            }
        });
    }

    //刷新数据UI
    private void refreshUI(ChangeRoomApplyRecordPage changeRoomApplyRecordPage){
        // A null page leaves the rows and totalPage unchanged.
        if(changeRoomApplyRecordPage != null){
            // totalPage is updated even when the page holds no records.
            totalPage = changeRoomApplyRecordPage.getTotalPage();
            if(changeRoomApplyRecordPage.getChangeRoomApplyRecord() != null && changeRoomApplyRecordPage.getChangeRoomApplyRecord().size() >0){
                // On a fresh query the old rows are cleared first, so the results replace them
                // instead of being appended.
                if(!ifLoadMore){
                    mList.clear();
                }
                mList.addAll(changeRoomApplyRecordPage.getChangeRoomApplyRecord());
                mAdapter.notifyDataSetChanged();
                ifLoadMore = false;
                mRecyclerView.loadMoreFinish(false,true);
            }else if(!ifLoadMore){
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == mLeftButton){
            finish();
        }else if(v == mRightText){
            // The right-hand title view shows or hides the search panel.
            if (mSearchLayout.getVisibility() == View.GONE) {
                mSearchLayout.setVisibility(View.VISIBLE);
            } else {
                mSearchLayout.setVisibility(View.GONE);
            }
        }else if(v == mStartTime){
            showDateSelecterNormal(mStartTime);
        }else if(v == mEndTime){
            showDateSelecterNormal(mEndTime);
        }else if(v == mSearchBtn){
            // The range check runs only when both dates are filled in; a start later than the end
            // shows a toast and sends no request.
            if (!TextUtils.isEmpty(mStartTime.getText()) && !TextUtils.isEmpty(mEndTime.getText())
                    && TimeUtils.getMillSecondsByStringDate(mStartTime.getText().toString()) > TimeUtils.getMillSecondsByStringDate(mEndTime.getText().toString())) {
                showCustomToast("开始时间不能大于结束时间");
            } else {
                // Blank fields become null, so getStudentHistory omits those parameters.
                if(!TextUtils.isEmpty(mStartTime.getText())){
                    startTime = mStartTime.getText().toString();
                }else{
                    startTime = null;
                }
                if(!TextUtils.isEmpty(mEndTime.getText())){
                    endTime = mEndTime.getText().toString();
                }else{
                    endTime = null;
                }
                if(!TextUtils.isEmpty(mSearchEdit.getText())){
                    searchContent = mSearchEdit.getText().toString();
                }else{
                    searchContent = null;
                }
                //新的查询从第一页开始
                pageNum = 1;
                ifLoadMore = false;
                getStudentHistory();
                // Toggles the panel after searching, which hides it when the search was started
                // from the open panel.
                if (mSearchLayout.getVisibility() == View.GONE) {
                    mSearchLayout.setVisibility(View.VISIBLE);
                } else {
                    mSearchLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 获取学生历史记录
     */
    private void getStudentHistory() {

        //学生换房历史记录列表接口
        String mySendNoteUrl = "http://apartment-api.example:8080/api/app/apartment/onLineChangeRoomTask/getStudentChangeRoomPage";
        // User id, college id and token come from AppConstants, followed by the optional filters,
        // the status and the page number.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        if(!TextUtils.isEmpty(startTime)){
            params.addQueryStringParameter("startTime", startTime);
        }
        if(!TextUtils.isEmpty(endTime)){
            params.addQueryStringParameter("endTime", endTime);
        }
        if(!TextUtils.isEmpty(searchContent)){
            params.addQueryStringParameter("searchContent", searchContent);
        }
        // The bottom title shows the active range; with only a start value S the text becomes "S -
        // ", and with no dates it is blank.
        if(TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
            mBottomTitle.setText("");
        }else{
            mBottomTitle.setText((!TextUtils.isEmpty(startTime)? startTime : "")
                    +" - "+(!TextUtils.isEmpty(endTime)? endTime : ""));
        }
        params.addQueryStringParameter("approveStatus", approveStatus + "");
        params.addQueryStringParameter("pageNum", pageNum + "");
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        // Only code 200 with a body holding changeRoomApplyRecord reaches
                        // refreshUI; another response with both a code and a message shows that
                        // message, and anything else shows a generic toast.
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            if (object != null
                                    && object.has("code")
                                    && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONObject body = object.getJSONObject("body");
                                    if (body.has("changeRoomApplyRecord")) {
                                        ChangeRoomApplyRecordPage changeRoomApplyRecordPage = JSONBuilder
                                                .getBuilder()
                                                .jsonToObject(
                                                        body.getString("changeRoomApplyRecord"),
                                                        ChangeRoomApplyRecordPage.class);
                                        refreshUI(changeRoomApplyRecordPage);
                                    }

                                    if(body.has("count")){
                                        // The total count is shown in parentheses, so 5 is
                                        // displayed as "(5)".
                                        mTitleCount.setText("(" + body.getInt("count") + ")");
                                    }
                                }else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (object != null
                                    && object.has("code")
                                    && object.has("message")) {// 返回错误信息
                                showCustomToast(object.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            // stopProcess runs on every success path and in the JSON error
                            // handler, so the progress indicator ends whatever the outcome.
                            stopProcess();
                        } catch (JSONException e) {
                            // A malformed response only stops the progress indicator and logs the
                            // error; the user sees no toast.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure ends the progress indicator and keeps the rows already
                        // shown.
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Changing tabs resets paging and clears the rows at once, so rows from the previous
        // status are gone while the new request is pending.
        approveStatus = tab.getPosition();
        pageNum =1;
        ifLoadMore = false;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        // The selected tab's label is set again in bold through Html.fromHtml.
        if(tab.getPosition() == 0){
            tab.setText(Html.fromHtml("<b>全部</b>"));
        }else if(tab.getPosition() == 1){
            tab.setText(Html.fromHtml("<b>待审批</b>"));
        }else if(tab.getPosition() == 2){
            tab.setText(Html.fromHtml("<b>已通过</b>"));
        }else if(tab.getPosition() == 3){
            tab.setText(Html.fromHtml("<b>未通过</b>"));
        }
        getStudentHistory();
    }

    /**
     * Nothing happens on unselect, so the old tab's label keeps whatever text it was last given.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Reselecting the current tab does nothing, so tapping it again does not fetch again.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
