/*
 * Shows a manager's change-room records as a paged list, with optional date-range and text
 * filters. onCreate binds the views, initViews sets up the list and its load-more listener, and
 * then page 1 is requested without filters. getManagerHistory sends a GET request built from the
 * current page and filters, and a success reply goes to refreshUI. refreshUI replaces or appends
 * to mList depending on ifLoadMore. Scrolling to the end raises pageNum and sets ifLoadMore, while
 * the search button stores new filters and resets both, so these fields and mList are shared by
 * every path.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.BaseFragmentActivity;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomApplyRecord;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomApplyRecordPage;
import com.brabeno.app.adapter.ManagerChangeRoomAdapter;
import com.brabeno.app.adapter.SpaceGradeItemDecoration;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ManagerChangeRoomHistory extends BaseFragmentActivity {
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
    /**
     * Page numbers start at 1, and the value is sent as the pageNum query parameter of every
     * request.
     */
    private int pageNum = 1;// 页数
    /**
     * Comes from the last page response and is the upper bound the load-more listener checks
     * before it asks for another page.
     */
    private int totalPage = 1;
    /**
     * A null or empty value leaves that filter out of the query, and only the search button sets
     * these values.
     */
    private String endTime, startTime, searchContent;
    /**
     * True means the next response is appended to mList, false means it replaces the list. A new
     * search sets it back to false.
     */
    private boolean ifLoadMore;
    /**
     * The adapter is given this list, and refreshUI changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<ChangeRoomApplyRecord> mList = new ArrayList<>();
    private ManagerChangeRoomAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_change_room_history_layout);
        // Binding has to come before initViews, because initViews uses the bound fields straight
        // away.
        ButterKnife.bind(this);
        initViews();
        getManagerHistory();
    }

    private void initViews() {
        mTitleTxt.setText("手动换宿记录");
        // The tab bar in this layout is not used on this screen.
        mTabLayout.setVisibility(View.GONE);
        ifLoadMore = false;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.useDefaultLoadMore();
        mAdapter = new ManagerChangeRoomAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SpaceGradeItemDecoration(8));
        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With totalPage 3, calls at pageNum 1 and 2 request pages 2 and 3. At pageNum 3
                // no request is sent, and the footer is told there is no more data.
                if (pageNum < totalPage) {
                    pageNum++;
                    ifLoadMore = true;
                    getManagerHistory();
                    // The request is asynchronous, so this resets the footer to idle before the
                    // page arrives. refreshUI makes the same call once the data has been applied.
                    mRecyclerView.loadMoreFinish(false, true);
                } else {
                    mRecyclerView.loadMoreFinish(false, false);
                }
            }
        });
    }

    /**
     * A null page changes nothing. A page with no records empties the list when it is the answer
     * to a new search, and totalPage is still updated.
     */
    private void refreshUI(ChangeRoomApplyRecordPage changeRoomApplyRecordPage) {
        if (changeRoomApplyRecordPage != null) {
            // totalPage is stored before the records are checked, so a page with no records still
            // updates the load-more limit.
            totalPage = changeRoomApplyRecordPage.getTotalPage();
            if (!ifLoadMore) {
                // On a first load or a new search, the list is cleared here so the old rows don't
                // mix with the new results.
                mList.clear();
            }
            if (changeRoomApplyRecordPage.getChangeRoomApplyRecord() != null && changeRoomApplyRecordPage.getChangeRoomApplyRecord().size() > 0) {
                mList.addAll(changeRoomApplyRecordPage.getChangeRoomApplyRecord());
            }
            mAdapter.notifyDataSetChanged();
            // Arguments are dataEmpty false and hasMore true, which keeps the load-more footer
            // active after every page that is applied.
            mRecyclerView.loadMoreFinish(false, true);
        }
    }


    private void getManagerHistory() {
        String mySendNoteUrl = "http://api.example:8080/api/app/apartment/onLineChangeRoomTask/getManageChangeRoomPage";
        RequestParams params = HttpTools.getRequestParams();
        // User id, college id and token are read from the global AppConstants and sent with every
        // request.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(startTime)) {
            params.addQueryStringParameter("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endTime", endTime);
        }
        if (!TextUtils.isEmpty(searchContent)) {
            params.addQueryStringParameter("searchContent", searchContent);
        }
        // pageNum is sent as a string and reflects any increment made by the load-more listener.
        params.addQueryStringParameter("pageNum", pageNum + "");
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String scoresStatisticString = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(scoresStatisticString);
                    // Only code 200 counts as success. Any other reply shows the code and message,
                    // or a generic toast when either field is missing.
                    if (jsonObject != null && jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONObject body = jsonObject.getJSONObject("body");
                            // refreshUI runs only when this key is present. Otherwise the list and
                            // ifLoadMore stay as they were.
                            if (body.has("changeRoomApplyRecord")) {
                                ChangeRoomApplyRecordPage changeRoomApplyRecordPage = JSONBuilder.getBuilder().jsonToObject(body.getString("changeRoomApplyRecord"), ChangeRoomApplyRecordPage.class);
                                refreshUI(changeRoomApplyRecordPage);
                            }
                            // Both keys must be present, and the bottom title then shows the
                            // server's date range joined by a separator.
                            if (body.has("startTime") && body.has("endTime")) {
                                mBottomTitle.setText(body.getString("startTime") + " 至 " + body.getString("endTime"));
                            }
                            if (body.has("count")) {
                                // The count is shown in parentheses, for example "(12)".
                                mTitleCount.setText("(" + body.getInt("count") + ")");
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jsonObject != null && jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // stopProcess runs on every parsed outcome, and also in the JSON error path
                    // and in onFailure, so the progress display is closed after each reply.
                    stopProcess();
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

    @OnClick({R.id.start_time, R.id.end_time, com.brabeno.app.sxsfdx.R.id.search_btn, com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text})
    public void onViewClicked(View view) {
        // The cases match the five ids that get click listeners in the view binder. Any other id
        // does nothing.
        switch (view.getId()) {
            case R.id.end_time:
                showDateSelecterNormal(mEndTime);
                break;
            case R.id.start_time:
                showDateSelecterNormal(mStartTime);
                break;
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // The right-hand title button shows and hides the search panel.
                if (mSearchLayout.getVisibility() == View.GONE) {
                    mSearchLayout.setVisibility(View.VISIBLE);
                } else {
                    mSearchLayout.setVisibility(View.GONE);
                }
                break;
            case com.brabeno.app.sxsfdx.R.id.search_btn:
                // The order is checked only when both dates are set. For example, if lStart is
                // 2000 and lEnd is 1000, a toast is shown and the method returns with no filter
                // stored and no request sent.
                if (!TextUtils.isEmpty(mStartTime.getText()) && !TextUtils.isEmpty(mEndTime.getText())) {
                    long lStart = TimeUtils.getMillSecondsByStringDate(mStartTime.getText().toString());
                    long lEnd = TimeUtils.getMillSecondsByStringDate(mEndTime.getText().toString());
                    if (lStart > lEnd) {
                        showCustomToast("开始时间不能大于结束时间");
                        return;
                    }
                }
                // A field that is left empty clears its earlier filter value, so that filter is
                // left out of the query.
                if (!TextUtils.isEmpty(mStartTime.getText())) {
                    startTime = mStartTime.getText().toString();
                } else {
                    startTime = null;
                }
                if (!TextUtils.isEmpty(mEndTime.getText())) {
                    endTime = mEndTime.getText().toString();
                } else {
                    endTime = null;
                }
                if (!TextUtils.isEmpty(mSearchEdit.getText())) {
                    searchContent = mSearchEdit.getText().toString();
                } else {
                    searchContent = null;
                }
                // A new search starts again at page 1 with ifLoadMore false, so refreshUI replaces
                // the list instead of appending to it.
                pageNum = 1;
                ifLoadMore = false;
                getManagerHistory();
                // After a search the panel's visibility is flipped, using the same toggle as the
                // right-hand button.
                if (mSearchLayout.getVisibility() == View.GONE) {
                    mSearchLayout.setVisibility(View.VISIBLE);
                } else {
                    mSearchLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
