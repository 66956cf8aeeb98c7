/*
 * Shows the door access records of a single person in a paged list, with a header of that person's
 * details taken from the first record. The person is identified by a memberId, either from an
 * AccessWaterBean extra or a plain string extra, or else by a userId extra, and that choice
 * selects one of two GET endpoints. onResume always reloads page one, and the load-more listener
 * requests the following pages. Each request passes its parsed page to frashUI, which replaces or
 * appends to mList, the list the adapter displays, depending on isLoadMore. The filter controls
 * (three time checkboxes, a date range and a search box) are checked and validated in onClick.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AccessWaterBean;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AccessWaterListDetial;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.SearchBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.MemberWaterListAdapter;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * 单个同学门禁流水列表
 */
public class MemberWaterList extends NormalActivity{

    /**
     * The view fields are package-visible so that the ButterKnife binder can assign them. Their
     * IDs come from two R classes, and the binder uses the same ones.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.title_bottom)
    TextView mTitleBottom;
    @Bind(R.id.lock_list)
    SwipeMenuRecyclerView mLockList;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView mRightText;
    /**
     * Today, week and month behave as a single choice, and onClick records the choice in timeType.
     */
    @Bind(R.id.today_box)
    CheckBox mTodayBox;
    @Bind(R.id.week_box)
    CheckBox mWeekBox;
    @Bind(R.id.month_box)
    CheckBox mMonthBox;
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
    /**
     * The top_ views form a header describing the person, filled by frashUI from the first record
     * in mList.
     */
    @Bind(R.id.top_icon)
    ImageView mTopIcon;
    @Bind(R.id.top_name)
    TextView mTopName;
    @Bind(R.id.top_sex)
    TextView mTopSex;
    @Bind(R.id.top_nation)
    TextView mTopNation;
    @Bind(R.id.top_age)
    TextView mTopAge;
    @Bind(R.id.top_person_no)
    TextView mTopPersonNo;
    @Bind(R.id.top_card_no)
    TextView mTopCardNo;
    @Bind(R.id.top_room_no)
    TextView mTopRoomNo;
    @Bind(R.id.top_faculty)
    TextView mTopFaculty;
    @Bind(R.id.top_major)
    TextView mTopMajor;
    @Bind(R.id.top_grade)
    TextView mTopGrade;
    @Bind(R.id.top_time)
    TextView mTopTime;
    @Bind(R.id.top_inout)
    TextView mTopInout;

    /**
     * This is null when the activity was started without the "mAccessWaterBean" extra, and in that
     * case the identifiers are read from string extras.
     */
    private AccessWaterBean mAccessWaterBean;
    /**
     * userId is only read from the intent when no bean was passed, so a bean always leads to the
     * member endpoint. onResume uses the user endpoint only when userId is not empty.
     */
    private String memberId;
    private String userId;
    /**
     * pageNo is the page sent as curPage, counting from 1. totalPage comes from the most recent
     * response and is the upper limit for loading more.
     */
    private int pageNo = 1;
    private int totalPage = 1;
    /**
     * When true, frashUI appends the incoming page instead of replacing the list. Only onResume
     * sets it back to false, so every response between a load-more and the next resume is
     * appended.
     */
    private boolean isLoadMore;

    private MemberWaterListAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so frashUI changes it in place and then notifies
     * the adapter, without reassigning it.
     */
    private List<AccessWaterBean> mList = new ArrayList<>();
    /**
     * This holds the most recently parsed page. While it is null, the load-more listener ends
     * without making any request.
     */
    private AccessWaterListDetial mAccessWaterListDetial;
    /**
     * -1 means no quick time filter is chosen. 1, 2 and 3 are set by the today, week and month
     * boxes.
     */
    private int timeType=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_water_list_layout);
        // Binding has to come after setContentView, because the lookups run against the layout
        // that was just set.
        ButterKnife.bind(this);
        mAccessWaterBean = (AccessWaterBean) getIntent().getSerializableExtra("mAccessWaterBean");
        initViews();
    }

    /**
     * Works out which person to query, sets this activity as the click handler for the filter and
     * navigation views, and sets up the list with the adapter's built-in load-more footer. No data
     * is fetched here, because onResume does that.
     */
    private void initViews() {
        if(mAccessWaterBean!=null){
            if(!TextUtils.isEmpty(mAccessWaterBean.getMemberId())){
                memberId = mAccessWaterBean.getMemberId();
            }
            if(!TextUtils.isEmpty(mAccessWaterBean.getMemberName())){
                // The bean's name becomes the screen title. Without a bean, the title keeps
                // whatever the layout defines.
                mTitleName.setText(mAccessWaterBean.getMemberName()+"  "+"门禁流水");
            }
        }else{
            memberId = getIntent().getStringExtra("memberId");
            userId = getIntent().getStringExtra("userId");
        }
        mLeftButton.setOnClickListener(this);
        mSearchBtn.setOnClickListener(this);
        mTodayBox.setOnClickListener(this);
        mWeekBox.setOnClickListener(this);
        mMonthBox.setOnClickListener(this);
        mStartTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);

        // 和ListView使用方法一样，加载更多的位置放在了SwipeMenuRecyclerView内部。
        mLockList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MemberWaterListAdapter(this, mList);
        mLockList.useDefaultLoadMore(); // 使用默认的加载更多。
        mLockList.setAdapter(mAdapter);

        // Runs when the list scrolls to its end. Example: with totalPage 3 after the first load,
        // pageNo goes to 2 and then to 3, and the next call takes the else branch and reports that
        // no more pages remain. The member query takes priority here, while onResume checks userId
        // first.
        mLockList.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if(mAccessWaterListDetial!=null){
                    if (pageNo < totalPage) {
                        pageNo++;
                        isLoadMore = true;
                        if(!TextUtils.isEmpty(memberId)){
                            getMemberDoorLockList();
                        }else if(!TextUtils.isEmpty(userId)){
                            getMyStatementList();
                        }
                        // This is reported as soon as the request is sent, before its response
                        // arrives, and frashUI reports it again when the page comes in.
                        mLockList.loadMoreFinish(false, true);
                    } else {
                        mLockList.loadMoreFinish(false, false);
                    }
                }else{
                    mLockList.loadMoreFinish(false, false);
                }
            }
        });
    }
    /**
     * Does nothing until a page with a non-null list has been parsed. Each call then merges the
     * page into mList, refreshes the adapter and redraws the whole header from the record at index
     * 0. After an append, that is still the first record of page one.
     */
    private void frashUI() {
        if(mAccessWaterListDetial!=null) {
            if (mAccessWaterListDetial.getList() != null) {
                // A fresh load from onResume replaces the rows. A load-more keeps the earlier
                // pages and adds this page after them.
                if (!isLoadMore) {
                    mList.clear();
                }
                mList.addAll(mAccessWaterListDetial.getList());
                mAdapter.notifyDataSetChanged();
                mLockList.loadMoreFinish(false, true);

                if (mList.size() > 0) {
                    final AccessWaterBean accessWaterBean = mList.get(0);
                    if (accessWaterBean != null) {
                        final String imgUrl = accessWaterBean.getMemberPhoto();
                        if (!TextUtils.isEmpty(imgUrl)) {
                            ImageLoader.getInstance().displayImage(imgUrl, mTopIcon, App.getPortraitImageLoaderDisplayOpition());
                            // The click opens the full photo by passing the image URL as a Uri
                            // extra named "photo". If a later record has no photo, the listener
                            // set earlier stays in place.
                            mTopIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Uri uri = Uri.parse(imgUrl);
                                    Intent pintent = new Intent(context, PhotoActivity.class);
                                    pintent.putExtra("photo", uri);
                                    startActivity(pintent);
                                }
                            });
                        }
                        // Each text field falls back to an empty string, so values from an earlier
                        // refresh are not left on screen.
                        if (!TextUtils.isEmpty(accessWaterBean.getMemberName())) {
                            mTopName.setText(accessWaterBean.getMemberName());
                        }else {
                            mTopName.setText("");
                        }
                        if (!TextUtils.isEmpty(accessWaterBean.getCardNo())) {
                            mTopCardNo.setText(accessWaterBean.getCardNo());
                        }else {
                            mTopCardNo.setText("");
                        }
                        if (!TextUtils.isEmpty(accessWaterBean.getApartmentInfo())) {
                            mTopRoomNo.setText(accessWaterBean.getApartmentInfo());
                        }else {
                            mTopRoomNo.setText("");
                        }
                        if (!TextUtils.isEmpty(accessWaterBean.getOptime())) {
                            mTopTime.setText(accessWaterBean.getOptime());
                        }else {
                            mTopTime.setText("");
                        }
                        if (!TextUtils.isEmpty(accessWaterBean.getInOut())) {
                            mTopInout.setText(accessWaterBean.getInOut());
                            // Entering ("进门") turns both the time and the direction green and
                            // leaving ("出门") turns them red. Any other value leaves whatever
                            // colors they had before.
                            if (accessWaterBean.getInOut().equals("进门")) {
                                mTopTime.setTextColor(getResources().getColor(R.color.green));
                                mTopInout.setTextColor(getResources().getColor(R.color.green));
                            }else if (accessWaterBean.getInOut().equals("出门")) {
                                mTopTime.setTextColor(getResources().getColor(R.color.red));
                                mTopInout.setTextColor(getResources().getColor(R.color.red));
                            }
                        }else {
                            mTopInout.setText("");
                        }
                        // 1 is shown as female and 0 as male, and any other code clears the field.
                        if (accessWaterBean.getSex() == 1) {
                            mTopSex.setText("女");
                        }else if (accessWaterBean.getSex() == 0) {
                            mTopSex.setText("男");
                        }else {
                            mTopSex.setText("");
                        }
                        if (!TextUtils.isEmpty(accessWaterBean.getPeoples())) {
                            transValue(2, mTopNation, accessWaterBean.getPeoples());
                        }else {
                            mTopNation.setText("");
                        }
                        if (!TextUtils.isEmpty(accessWaterBean.getBirthday())) {
                            // The age is derived from the birthday string and given the "岁"
                            // suffix.
                            mTopAge.setText(getAgeByBirthday(accessWaterBean.getBirthday())+"岁");
                        }else {
                            mTopAge.setText("");
                        }
                        if (!TextUtils.isEmpty(accessWaterBean.getMemberNo())) {
                            mTopPersonNo.setText(accessWaterBean.getMemberNo());
                        }else {
                            mTopPersonNo.setText("");
                        }
                    }
                }
            }
        }
    }
    /**
     * Views are told apart by identity, and the base class's handling always runs first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v==mLeftButton){
            finish();
        }else if(v==mRightText){
            if(mSearchLayout.getVisibility()==View.VISIBLE){
                mSearchLayout.setVisibility(View.GONE);
            }else {
                mSearchLayout.setVisibility(View.VISIBLE);
            }
        }else if(v==mSearchBtn){
            // The SearchBean collects the chosen time type, the search text and a validated date
            // range. A date range is only added when both ends are set.
            SearchBean searchBean = new SearchBean();
            if(timeType!= -1){
                searchBean.setTime(timeType);
            }
            if(!TextUtils.isEmpty(mSearchEdit.getText())){
                searchBean.setSearchStr(mSearchEdit.getText().toString());
            }
            if(!TextUtils.isEmpty(mStartTime.getText())&&!TextUtils.isEmpty(mEndTime.getText())){
                //比较时间
                int i = DateTimePicker.compareDateByString(mStartTime.getText().toString(), mEndTime.getText().toString());
                // A negative comparison result is taken to mean the end date comes before the
                // start date, and the click stops there with a warning.
                if(i<0){
                    showCustomToast("结束时间不能早于开始时间");
                    return;
                }else{
                    searchBean.setStartTime(mStartTime.getText().toString());
                    searchBean.setEndTime(mEndTime.getText().toString());
                }
            }
            // With no time type, no dates and no search text, the user is asked to pick a filter.
            // Otherwise the search panel is toggled.
            if(timeType == -1&&TextUtils.isEmpty(mStartTime.getText())&&TextUtils.isEmpty(mEndTime.getText())&&TextUtils.isEmpty(mSearchEdit.getText())){
                showCustomToast("请选择筛选条件");
            }else {
                if(mSearchLayout.getVisibility()==View.VISIBLE){
                    mSearchLayout.setVisibility(View.GONE);
                }else {
                    mSearchLayout.setVisibility(View.VISIBLE);
                }
            }
        }else if(v==mTodayBox){
            // Checking one time box clears the other two and records its code. Unchecking a box
            // returns timeType to -1.
            if(mTodayBox.isChecked()){
                timeType = 1;
                mWeekBox.setChecked(false);
                mMonthBox.setChecked(false);
            }else{
                timeType = -1;
                mTodayBox.setChecked(false);
            }
        }else if(v==mWeekBox){
            if(mWeekBox.isChecked()){
                timeType = 2;
                mTodayBox.setChecked(false);
                mMonthBox.setChecked(false);
            }else{
                timeType = -1;
                mWeekBox.setChecked(false);
            }
        }else if(v==mMonthBox){
            if(mMonthBox.isChecked()){
                timeType = 3;
                mTodayBox.setChecked(false);
                mWeekBox.setChecked(false);
            }else{
                timeType = -1;
                mMonthBox.setChecked(false);
            }
        }else if(v==mStartTime){
            // Both date fields open the same picker, which writes the chosen date into the
            // TextView it is given.
            showDateSelecterNormal(mStartTime);
        }else if(v==mEndTime){
            showDateSelecterNormal(mEndTime);
        }
    }

    /**
     * Every time the screen returns to the foreground, the list restarts at page 1 in replace
     * mode, so earlier pages and appended rows are thrown away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageNo = 1;
        isLoadMore = false;
        if(!TextUtils.isEmpty(userId)){
            getMyStatementList();
        }else{
            getMemberDoorLockList();
        }
    }

    /**
     * 查询单个学生的门禁记录
     */

    private void getMemberDoorLockList() {
        // Without a memberId, no request is made and no progress indicator is shown.
        if (TextUtils.isEmpty(memberId)){
            showCustomToast("memberId 为空");
        } else {
            showProcess();

            String API = "http://api.campus.example:8080/api/app/entrance/statement/getMemberStatement";

            RequestParams params = HttpTools.getRequestParams();
            // The college currently selected on the index page takes priority, and the logged-in
            // user's college is used when none is selected.
            if (!TextUtils.isEmpty(AppConstants.indexCollegeId)) {
                params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            } else {
                params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            }
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            if(!TextUtils.isEmpty(memberId)){
                params.addQueryStringParameter("memberId",memberId);
            }
            // curPage carries the value of pageNo at the moment the request is sent.
            params.addQueryStringParameter("curPage",""+pageNo);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET,
                    API,
                    params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();
                                JSONObject jsonObject = new JSONObject(result);
                                // Only a code of 200 is acted on. A body gives the new page and
                                // totalPage, and a totalCount of 0 gets a notice instead of a
                                // refresh. A response with any other code is dropped without a
                                // message.
                                if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                    if(jsonObject.has("body")){
                                        mAccessWaterListDetial = JSONBuilder.getBuilder().jsonToObject(jsonObject.getString("body"),AccessWaterListDetial.class);
                                        totalPage = mAccessWaterListDetial.getTotalPage();
                                        int totalCount = mAccessWaterListDetial.getTotalCount();
                                        if(totalCount != 0){
                                            frashUI();
                                        } else {
                                            showCustomToast("抱歉，暂时无法找到您的数据信息");
                                        }
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }
                                }
                                // The progress indicator is stopped on success, on a JSON parse
                                // error and on a network failure alike.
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
    }

    /**
     * 查询当前用户的门禁记录
     */

    private void getMyStatementList() {

        // Follows the same request and response flow as getMemberDoorLockList, but it sends userId
        // without checking whether it is empty.
        showProcess();

        String API = "http://api.campus.example:8080/api/app/entrance/statement/getMyStatement";

        RequestParams params = HttpTools.getRequestParams();
        if (!TextUtils.isEmpty(AppConstants.indexCollegeId)) {
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        } else {
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        }

        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        params.addQueryStringParameter("userId",userId);

        params.addQueryStringParameter("curPage",""+pageNo);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                API,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                if(jsonObject.has("body")){
                                    mAccessWaterListDetial = JSONBuilder.getBuilder().jsonToObject(jsonObject.getString("body"),AccessWaterListDetial.class);
                                    totalPage = mAccessWaterListDetial.getTotalPage();
                                    int totalCount = mAccessWaterListDetial.getTotalCount();

                                    if(totalCount != 0){

                                        frashUI();
                                    } else {

                                        showCustomToast("抱歉，暂时无法找到您的数据信息");

                                    }
                                } else {
                                    showCustomToast("没有更多数据了");

                                }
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

}
