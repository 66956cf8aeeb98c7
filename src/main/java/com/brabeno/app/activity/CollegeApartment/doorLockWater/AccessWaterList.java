/*
 * Shows the paged access-record list for one entrance, with the first record's person details in a
 * header card, and lets the user remotely open a given door. onCreate reads the entrance and
 * optional door number from the intent, initViews sets up the title and the load-more list, and
 * each onResume resets paging and fetches page 1 through getDoorLockDetialList. Each successful
 * response is stored in mAccessWaterListDetial and passed to frashUI, which replaces or appends
 * rows depending on isLoadMore and fills the header from the first row. After the first filled
 * page following a resume, a 30-second timer polls getIfRefresh with the first record's time, and
 * when the server answers true, doRefresh reloads page 1. onStop cancels the timer.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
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
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AccessWaterBean;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AccessWaterListDetial;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.util.RxTimerUtil;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.AccessWaterListAdapter;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * 通行记录列表
 */
public class AccessWaterList extends NormalActivity {

    /**
     * The left button id comes from the sxsfdx R class, while every other binding below uses
     * com.brabeno.app.R.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.title_bottom)
    TextView mTitleBottom;
    @Bind(R.id.title_name_layout)
    LinearLayout mTitleNameLayout;
    @Bind(R.id.title_count)
    TextView mTitleCount;
    @Bind(R.id.student_over_time)
    TextView mStudentOverTime;
    @Bind(R.id.student_record)
    TextView mStudentRecord;
    @Bind(R.id.student_thing_layout)
    LinearLayout mStudentThingLayout;
    @Bind(R.id.lock_list)
    SwipeMenuRecyclerView mLockList;
    @Bind(R.id.top_icon)
    ImageView mTopIcon;
    @Bind(R.id.btn_open_door)
    TextView btnOpenDoor;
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
     * The adapter is built over mList itself, so rows change by mutating mList and then calling
     * notifyDataSetChanged.
     */
    private AccessWaterListAdapter mAdapter;
    /**
     * The page to request next, sent as curPage. It is reset to 1 on resume and on refresh, and
     * set to curPage + 1 when loading more.
     */
    private int pageNo = 1;
    /**
     * The page count from the latest response; load-more stops once pageNo would exceed it.
     */
    private int totalPage = 1;
    /**
     * The latest parsed page response. Its curPage drives the next load-more, and while it is null
     * load-more reports that there is no more data.
     */
    private AccessWaterListDetial mAccessWaterListDetial;
    private Entrance mEntrance;
    /**
     * The door number from the intent, where -1 means none was given. In that case the open-door
     * button is hidden, doorNo is left out of list queries and the title gets no door suffix.
     */
    private int doorNo = -1;
    /**
     * When true, frashUI appends the new page to mList; when false, it clears mList first.
     */
    private boolean isLoadMore = false;
    private List<AccessWaterBean> mList = new ArrayList<>();
    /**
     * The last answer from the new-data check. While it is true, frashUI does not start the
     * polling timer.
     */
    private boolean ifRefresh = false;
    /**
     * Set on each resume and cleared once the polling timer starts, so the timer starts at most
     * once per resume.
     */
    private boolean isFirst = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.access_water_list_layout);
        ButterKnife.bind(this);
        // Both extras are optional. A missing item leaves mEntrance null, which skips the title
        // and every list request, and a missing doorNo falls back to -1.
        mEntrance = (Entrance) getIntent().getSerializableExtra("item");
        doorNo = getIntent().getIntExtra("doorNo", -1);
        initViews();
    }

    private void initViews() {
        mStudentThingLayout.setVisibility(View.GONE);
        mLeftButton.setOnClickListener(this);
        mStudentOverTime.setOnClickListener(this);
        mStudentRecord.setOnClickListener(this);

        // The title joins the premises name, entrance name and door number. Premises "A", entrance
        // "East" and door 2 give "A-East2号门", while an empty premises name leaves a leading dash,
        // as in "-East".
        if (mEntrance != null) {
            String name = "";
            if (!TextUtils.isEmpty(mEntrance.getPremisesName())) {
                name = mEntrance.getPremisesName();
            }
            if (!TextUtils.isEmpty(mEntrance.getName())) {
                name = name + "-" + mEntrance.getName();
            }
            if (doorNo != -1) {
                name = name + doorNo + "号门";
            }
            mTitleBottom.setText(name);
        }

        mLockList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AccessWaterListAdapter(this, mList);
        // Enables the library's built-in load-more footer, which calls the listener below when the
        // list is scrolled to its end.
        mLockList.useDefaultLoadMore();
        mLockList.setAdapter(mAdapter);
        mLockList.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mAccessWaterListDetial != null) {
                    // The next page follows the last loaded one. With curPage 2 and totalPage 3,
                    // page 3 is requested; with curPage 3 and totalPage 3, no more data is
                    // reported.
                    pageNo = mAccessWaterListDetial.getCurPage() + 1;
                    if (pageNo <= totalPage) {
                        isLoadMore = true;
                        if (mEntrance != null) {
                            getDoorLockDetialList(mEntrance.getPremisesId(), mEntrance.getId());
                        }
                        // Reported right after the request is sent, without waiting for its
                        // response; the response later appends its rows through frashUI.
                        mLockList.loadMoreFinish(false, true);
                    } else {
                        mLockList.loadMoreFinish(false, false);
                    }
                } else {
                    mLockList.loadMoreFinish(false, false);
                }
            }
        });
    }

    private void frashUI() {
        if (mAccessWaterListDetial != null) {
            // An empty or missing list leaves mList, the adapter and the header as they were.
            if (mAccessWaterListDetial.getList() != null && mAccessWaterListDetial.getList().size() > 0) {
                if (!isLoadMore) {
                    mList.clear();
                }
                mList.addAll(mAccessWaterListDetial.getList());
                mAdapter.notifyDataSetChanged();
                mLockList.loadMoreFinish(false, true);
            }

            if (mList.size() > 0) {
                // The header card shows mList's first row. Load-more only appends, so later pages
                // do not change the header.
                AccessWaterBean accessWaterBean = mList.get(0);

                if (accessWaterBean != null) {
                    final String imgUrl = accessWaterBean.getMemberPhoto();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        // Tapping the portrait opens PhotoActivity with the image URL as a Uri
                        // under "photo". The listener is attached only when a URL exists.
                        ImageLoader.getInstance().displayImage(imgUrl, mTopIcon, App.getPortraitImageLoaderDisplayOpition());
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

                    // Starts polling after the first filled page that follows a resume. Each tick
                    // reads mList.get(0) when it fires, so lastTime follows whichever row is first
                    // at that moment.
                    if (!ifRefresh && isFirst) {
                        isFirst = false;
                        RxTimerUtil.interval(30000, new RxTimerUtil.IRxNext() {
                            @Override
                            public void doNext(long number) {
                                if (mEntrance != null && mList.size() > 0) {
                                    getIfRefresh(mEntrance.getPremisesId(), mEntrance.getId(), mList.get(0).getOptime());
                                }
                            }
                        });
                    }

                    // The open-door button appears only when a door number was given. Tapping it
                    // asks for confirmation when the entrance is enabled, and otherwise shows a
                    // disabled-lock toast.
                    if (doorNo != -1) {
                        btnOpenDoor.setVisibility(View.VISIBLE);
                        btnOpenDoor.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mEntrance.isEnabled()) {
                                    new AlertView("操作确认", "是否确认开门?",
                                            "取消", new String[]{"确定"},
                                            null, context,
                                            AlertView.Style.Alert, new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int position) {
                                            // Only position 0 sends remoteOpen, with doorNo
                                            // converted to a string.
                                            switch (position) {
                                                case 0:
                                                    remoteOpen(mEntrance.getId(), doorNo + "");
                                                    break;
                                            }
                                        }
                                    }).show();
                                } else {
                                    showCustomToast("门锁已经被禁用");
                                }
                            }
                        });
                    } else {
                        btnOpenDoor.setVisibility(View.GONE);
                    }

                    // Each header text falls back to an empty string, so values left by an earlier
                    // first row do not stay on screen.
                    if (!TextUtils.isEmpty(accessWaterBean.getMemberName())) {
                        mTopName.setText(accessWaterBean.getMemberName());
                    } else {
                        mTopName.setText("");
                    }
                    if (!TextUtils.isEmpty(accessWaterBean.getCardNo())) {
                        mTopCardNo.setText(accessWaterBean.getCardNo());
                    } else {
                        mTopCardNo.setText("");
                    }
                    if (!TextUtils.isEmpty(accessWaterBean.getApartmentInfo())) {
                        mTopRoomNo.setText(accessWaterBean.getApartmentInfo());
                    } else {
                        mTopRoomNo.setText("");
                    }
                    if (!TextUtils.isEmpty(accessWaterBean.getOptime())) {
                        mTopTime.setText(accessWaterBean.getOptime());
                    } else {
                        mTopTime.setText("");
                    }
                    if (!TextUtils.isEmpty(accessWaterBean.getOrganization())) {
                        mTopFaculty.setText(accessWaterBean.getOrganization());
                    } else {
                        mTopFaculty.setText("");
                    }
                    if (!TextUtils.isEmpty(accessWaterBean.getMajor())) {
                        mTopMajor.setText(accessWaterBean.getMajor());
                    } else {
                        mTopMajor.setText("");
                    }
                    if (!TextUtils.isEmpty(accessWaterBean.getGrade())) {
                        mTopGrade.setText(accessWaterBean.getGrade());
                    } else {
                        mTopGrade.setText("");
                    }
                    if (!TextUtils.isEmpty(accessWaterBean.getInOut())) {
                        mTopInout.setText(accessWaterBean.getInOut());
                        // Only the two in/out values set a colour: green for entering and red for
                        // leaving. Any other value keeps the colour from the previous display.
                        if (accessWaterBean.getInOut().equals("进门")) {
                            mTopTime.setTextColor(getResources().getColor(R.color.green));
                            mTopInout.setTextColor(getResources().getColor(R.color.green));
                        } else if (accessWaterBean.getInOut().equals("出门")) {
                            mTopTime.setTextColor(getResources().getColor(R.color.red));
                            mTopInout.setTextColor(getResources().getColor(R.color.red));
                        }
                    } else {
                        mTopInout.setText("");
                    }
                    // A sex code of 1 shows female, 0 shows male, and any other value shows empty.
                    if (accessWaterBean.getSex() == 1) {
                        mTopSex.setText("女");
                    } else if (accessWaterBean.getSex() == 0) {
                        mTopSex.setText("男");
                    } else {
                        mTopSex.setText("");
                    }

                    if (!TextUtils.isEmpty(accessWaterBean.getPeoples())) {
                        // The peoples value is converted into mTopNation by the inherited
                        // transValue helper with mode 2, and the age comes from the inherited
                        // getAgeByBirthday with a suffix appended.
                        transValue(2, mTopNation, accessWaterBean.getPeoples());
                    } else {
                        mTopNation.setText("");
                    }

                    if (!TextUtils.isEmpty(accessWaterBean.getBirthday())) {
                        mTopAge.setText(getAgeByBirthday(accessWaterBean.getBirthday()) + "岁");
                    } else {
                        mTopAge.setText("");
                    }

                    if (!TextUtils.isEmpty(accessWaterBean.getMemberNo())) {
                        mTopPersonNo.setText(accessWaterBean.getMemberNo());
                    } else {
                        mTopPersonNo.setText("");
                    }

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The superclass handles the click first; the two student entries only show a
        // not-yet-available toast.
        super.onClick(v);
        if (v == mLeftButton) {
            finish();
        } else if (v == mStudentOverTime) {
            showCustomToast("暂未开放");
        } else if (v == mStudentRecord) {
            showCustomToast("暂未开放");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume starts over on page 1 in replace mode, with the refresh flag cleared and
        // isFirst set. Because onStop cancels the timer, isFirst is what lets the polling timer
        // start again.
        if (mEntrance != null) {
            isFirst = true;
            ifRefresh = false;
            isLoadMore = false;
            pageNo = 1;
            getDoorLockDetialList(mEntrance.getPremisesId(), mEntrance.getId());
        }
    }

    /**
     * 获取通行记录列表
     *
     * @param premisesId
     * @param entranceId
     */
    private void getDoorLockDetialList(String premisesId, String entranceId) {
        // The progress indicator shown here is hidden by stopProcess on success, on a parse error
        // and on network failure alike.
        showProcess();
        String mySendNoteUrl = "http://campus-server.example:8080/api/app/entrance/statement/getPremisesStatement";
        RequestParams params = HttpTools.getRequestParams();

        params.addQueryStringParameter("collegeId",
                AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        // The premises, entrance and door parameters are sent only when present; curPage is always
        // sent.
        if (!TextUtils.isEmpty(premisesId)) {
            params.addQueryStringParameter("premisesId", premisesId);
        }
        if (!TextUtils.isEmpty(entranceId)) {
            params.addQueryStringParameter("entranceId", entranceId);
        }

        if (doorNo != -1) {
            params.addQueryStringParameter("doorNo", doorNo + "");
        }

        params.addQueryStringParameter("curPage", pageNo + "");

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // A non-200 code, or a response without a code, only hides the
                            // progress indicator and leaves the list unchanged.
                            if (object.has("code")
                                    && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    mAccessWaterListDetial = JSONBuilder.getBuilder().jsonToObject(
                                            object.getString("body"), AccessWaterListDetial.class);
                                    // Stored for the load-more check, which compares the next page
                                    // against it.
                                    totalPage = mAccessWaterListDetial.getTotalPage();

                                    frashUI();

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
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }


    /**
     * 是否有新数据
     *
     * @param premisesId
     * @param entranceId
     */
    private void getIfRefresh(String premisesId, String entranceId, String lastTime) {
        // Runs from the polling timer without a progress indicator. Network failures are ignored,
        // and the next tick simply asks again.
        String mySendNoteUrl = "http://campus-server.example:8080/api/app/entrance/statement/checkNew";
        RequestParams params = HttpTools.getRequestParams();

        params.addQueryStringParameter("collegeId",
                AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(premisesId)) {
            params.addQueryStringParameter("premisesId", premisesId);
        }
        if (!TextUtils.isEmpty(entranceId)) {
            params.addQueryStringParameter("entranceId", entranceId);
        }
        // lastTime is the optime of the first listed record. The server answers with a boolean
        // body, which is stored in ifRefresh and acted on by doRefresh.
        params.addQueryStringParameter("lastTime", lastTime);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            if (object.has("code")
                                    && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    // getBoolean throws JSONException when body is not a boolean;
                                    // the exception is caught and only logged.
                                    ifRefresh = object.getBoolean("body");
                                    doRefresh(ifRefresh);
                                } else {
                                    showCustomToast("暂时没有最新数据");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }


    /**
     * 遥控开门
     *
     * @param entranceId
     * @param doorNo
     */
    private void remoteOpen(String entranceId, String doorNo) {
        if (TextUtils.isEmpty(entranceId)) {
            showCustomToast("门锁id不能为空");
        } else {

            // Door "0" is turned into an empty string so that no doorNo parameter is sent. Door 0
            // therefore sends the entrance only, while door 2 sends doorNo=2.
            if (!TextUtils.isEmpty(doorNo) && doorNo.equals("0")) {
                doorNo = "";
            }

            showProcess();
            String mySendNoteUrl = "http://campus-server.example:8080/api/app/entrance/remoteOpen";
            RequestParams params = HttpTools.getRequestParams();

            params.addQueryStringParameter("collegeId",
                    AppConstants.indexCollegeId);
            params.addQueryStringParameter("tokenId",
                    AppConstants.TOKENINFO.getTokenId());
            // userId comes from the logged-in user info held in AppConstants.
            params.addQueryStringParameter("userId",
                    AppConstants.USERINFO.getId());

            params.addQueryStringParameter("entranceId", entranceId);
            if (!TextUtils.isEmpty(doorNo)) {
                params.addQueryStringParameter("doorNo", doorNo);
            }

            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();
                                JSONObject object = new JSONObject(result);
                                // Only code 200 shows the success toast; any other code just hides
                                // the progress indicator.
                                if (object.has("code")
                                        && object.optInt("code") == 200) {
                                    showCustomToast("开门成功");
                                }
                                stopProcess();
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("开启失败");
                        }
                    });
        }
    }


    /**
     * Reloads page 1 in replace mode only when the check reported new data. A false answer does
     * nothing, and the timer keeps polling.
     */
    private void doRefresh(boolean ifRefresh) {
        if (ifRefresh) {
            if (mEntrance != null) {
                isLoadMore = false;
                pageNo = 1;
                getDoorLockDetialList(mEntrance.getPremisesId(), mEntrance.getId());
            }
        }
    }

    /**
     * Cancels the polling timer when the activity is no longer visible; onResume restarts it
     * through isFirst.
     */
    @Override
    protected void onStop() {
        super.onStop();
        RxTimerUtil.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
