/*
 * Shows a paged, server-fetched list of a college's users, choosing the query and the title from
 * the authStatus passed in the launching intent. onCreate reads the intent extras, sets up the
 * title and list, then calls onRefresh. Pull-to-refresh, the keyboard search action, the OS picker
 * and date picks also go through onRefresh, while pulling at the list's end goes through
 * onLoadMore. Both set the shared flag isRefresh or isLoadMore and the page counter before
 * getCollegeVisit sends a GET request. Its callbacks read those flags to decide whether to replace
 * or append to categoryList, stop the matching list animation and undo a page increment on
 * failure. FoodHPNAdapter renders categoryList row by row.
 */
package com.brabeno.app.activity.Administrator.uqlifemanage;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.CalendarUtils;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 移动端月度注册用户/认证用户/活跃用户
 */
public class MonthUserLifeListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * Assigned by ButterKnife.bind in onCreate. The resource IDs here must match the ones the
     * ViewBinder looks up.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    @Bind(R.id.add_btn)
    Button add_btn;
    @Bind(com.brabeno.app.sxsfdx.R.id.et_search)
    EditText mIvSearch;
    @Bind(R.id.time_layout)
    LinearLayout time_layout;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_start_time2)
    TextView tv_start_time2;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_end_time2)
    TextView tv_end_time2;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;

    /**
     * Backing data for the adapter. It is replaced on refresh, appended to on load more, and
     * emptied when a refresh returns no rows.
     */
    private List<CollegeUserVo> categoryList = new ArrayList<CollegeUserVo>();
    private FoodHPNAdapter adapter;
    /**
     * Starts at 1 and is reset to 1 by onRefresh. onLoadMore raises it, each successful response
     * overwrites it, and a failed or empty load more lowers it again.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Taken from each successful response, and onLoadMore stops at it. Until the first success it
     * is 0, so any load more is refused as the last page.
     */
    private int totalPage = 0;
    /**
     * Marks which kind of request is pending. The response handlers branch on these flags and
     * clear them, so the flag must be set before getCollegeVisit is called.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private MyCalendarDialog canlendarDialog;
    private CalendarUtils calendarUtils;

    /**
     * Sent only with the active-user query, and changed only through the action sheet on
     * rightText.
     */
    private int osType = 0;//操作系统类型 0:不限 1:Android 2:IOS

    private String collegeId;
    /**
     * Defaults to -1 when the intent has no extra. The values 0 and 3 select the status-filtered
     * query and their own titles; any other value selects the active-user query.
     */
    private int authStatus = -1;
    /**
     * Read from the intent in onCreate and passed unchanged to every request. A null or empty
     * value is left out of the query.
     */
    private String startTime;
    private String endTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uq_life_college_rank_list_layout);
        ButterKnife.bind(this);
        calendarUtils = new CalendarUtils();
        // The extras must be read before initTitle and onRefresh run, because both use authStatus
        // and the request uses the time range and collegeId.
        authStatus = getIntent().getIntExtra("authStatus",-1);
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        collegeId = getIntent().getStringExtra("collegeId");
        initTitle();
        initView();
        // Loads the first page at once, as a refresh.
        onRefresh();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        // The title follows the same split as getCollegeVisit: 0 and 3 get their own titles, and
        // every other value, including the default -1, gets the active-user title.
        if(authStatus==0){
            titleTxt.setText("注册用户");
        }else if(authStatus==3){
            titleTxt.setText("认证用户");
        }else{
            titleTxt.setText("活跃用户");
        }
        titleTxt.setTextColor(Color.WHITE);
        // The activity handles these clicks itself, and onClick tells the sources apart by
        // comparing view references.
        leftButton.setOnClickListener(this);
        rightText.setTextColor(getResources().getColor(R.color.white));
        rightText.setVisibility(View.GONE);
        rightText.setTextSize(16);
        rightText.setText("系统类型");
        rightText.setOnClickListener(this);
    }

    private void initView() {
        // These locals shadow the fields of the same name. They only fill the two date labels from
        // CalendarUtils and do not change the startTime and endTime used in requests.
        String startTime = calendarUtils.getStartMonthFirstDay();
        String endTime = calendarUtils.getCurrentDate2();
        tv_start_time2.setText(startTime);
        tv_end_time2.setText(endTime);
        adapter = new FoodHPNAdapter();
        // Because the activity is the list's listener, the pull gestures enabled here arrive as
        // onRefresh and onLoadMore.
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(true);
        category_list.setXListViewListener(MonthUserLifeListActivity.this);
        category_list.setAdapter(adapter);
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        add_btn.setOnClickListener(this);
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard's search action triggers a reload. It hides the soft keyboard,
                // then refreshes from page 1 with the current text. Returning true consumes the
                // action; any other action returns false and is left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive())
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

                    onRefresh();
                    flag = true;
                }
                return flag;
            }
        });
        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);
        // The date range row and search row both start hidden.
        time_layout.setVisibility(View.GONE);
        ll_search.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            new AlertView("选择操作系统", null, "取消", null, new String[]{"不限", "Android","IOS"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // Positions 0, 1 and 2 set osType to the same number and update the label. Any
                    // other position leaves osType unchanged but still refreshes.
                    switch (position) {
                        case 0:
                            osType = 0;
                            rightText.setText("不限");
                            break;
                        case 1:
                            osType = 1;
                            rightText.setText("Android");
                            break;
                        case 2:
                            osType = 2;
                            rightText.setText("IOS");
                            break;
                    }
                    onRefresh();
                }
            }).show();
        }else if(v==tv_start_time2) {
            pickDate(tv_start_time2);
        }else if(v==tv_end_time2){
            pickDate(tv_end_time2);
        }
    }


    /**
     * Builds and sends the request for one page. userId, tokenId and curPage are always sent. For
     * authStatus 0 or 3 the query adds collegeId and authStatus; otherwise the active-user query
     * adds collegeId, os, and the optional time range and search. The progress indicator shown
     * here is hidden in both callbacks.
     */
    private void getCollegeVisit(String startTime, String endTime, int page, String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", "" + page);
        String webUrl;
        if(authStatus ==0 || authStatus==3){
            webUrl = "http://api.example:8080/api/manage/vitality/getCollegeUser";
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("authStatus",""+authStatus);
        }else{
            webUrl = "http://api.example:8080/api/manage/vitality/getCollegeActiveUser";
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("os",""+osType);
            // TextUtils.isEmpty treats null as empty, so an intent extra that was absent is simply
            // omitted.
            if(!TextUtils.isEmpty(startTime)){
                params.addQueryStringParameter("startTime", startTime);
            }
            if(!TextUtils.isEmpty(endTime)) {
                params.addQueryStringParameter("endTime", endTime);
            }
            if(!TextUtils.isEmpty(search)){
                params.addQueryStringParameter("search", search);
            }
        }

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, webUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Any response other than code 200 with a body goes to the else branch, which
                    // shows the server's message and ends the pending gesture.
                    if (obj.getInt("code") == 200 && obj.has("body")) {
                        JSONObject jsonObject = obj.getJSONObject("body");
                        // These paging values overwrite the local ones, so currentPage ends on the
                        // page the server actually returned.
                        pageSize = jsonObject.getInt("pageSize");
                        totalPage = jsonObject.getInt("totalPage");
                        currentPage = jsonObject.getInt("curPage");

                        List<CollegeUserVo> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), CollegeUserVo.class);
                        // A non-empty page replaces the list on refresh and is appended on load
                        // more. For example, with 20 rows shown, a load-more page of 20 gives 40
                        // rows.
                        if (userList != null && userList.size() > 0) {

                            if (isRefresh) {
                                categoryList.clear();
                                categoryList.addAll(userList);
                                category_list.stopRefresh();
                                isRefresh = false;
                            }

                            if (isLoadMore) {
                                categoryList.addAll(userList);
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        } else {

                            // An empty page clears the list on refresh. On load more it lowers the
                            // page number so the same page is requested next time: onLoadMore
                            // raises 2 to 3, the server answers curPage 3 with no rows, and
                            // currentPage goes back to 2.
                            if (isRefresh) {
                                category_list.stopRefresh();
                                isRefresh = false;
                                categoryList.clear();
                                adapter.notifyDataSetChanged();
                            }

                            if (isLoadMore) {
                                currentPage--;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    } else {
                        showCustomToast(obj.optString("message"));

                        if (isRefresh) {
                            category_list.stopRefresh();
                            isRefresh = false;
                        }

                        if (isLoadMore) {
                            currentPage--;
                            category_list.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    // JSON errors end up here, including a missing pageSize, totalPage or curPage
                    // key, and get the same cleanup as a rejected response.
                    if (isRefresh) {
                        category_list.stopRefresh();
                        isRefresh = false;
                    }

                    if (isLoadMore) {
                        currentPage--;
                        category_list.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP errors get the same cleanup as a rejected response, then the
                // progress indicator is hidden.
                if (isRefresh) {
                    category_list.stopRefresh();
                    isRefresh = false;
                }

                if (isLoadMore) {
                    currentPage--;
                    category_list.stopLoadMore();
                    isLoadMore = false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    @Override
    public void onRefresh() {
        // Every refresh restarts at page 1 with the current search text.
        String search = mIvSearch.getText().toString();
        isRefresh = true;
        currentPage = 1;
        // Without a connection nothing is sent; only the refresh animation is stopped.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        } else {
            getCollegeVisit(startTime,endTime,currentPage,search);
        }
    }

    @Override
    public void onLoadMore() {
        String search = mIvSearch.getText().toString();
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopLoadMore();
        } else {
            // No request is sent past the last known page: with currentPage 3 and totalPage 3 the
            // user is told it is the last page. Otherwise currentPage is raised before the request
            // so the callbacks can lower it if the load fails.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                category_list.stopLoadMore();
                isLoadMore = false;
            } else {
                isLoadMore = true;
                currentPage++;
                getCollegeVisit(startTime,endTime,currentPage,search);
            }
        }
    }

    /**
     * Opens a calendar dialog for the given label. The chosen day is written as year-MM-DD with
     * month and day zero-padded (month 3 and day 7 become 03 and 07), and the list is then
     * refreshed.
     */
    private void pickDate(final TextView tv) {
        //选择日期
        canlendarDialog = new MyCalendarDialog(this, "选择日期", new OnChooseListener() {
            @Override
            public void onDaySelecte(int day, int month, int year, String week) {
                Log.i("info", " dialog=" + canlendarDialog);
                // The callback reads the field holding the most recent dialog, so the field is
                // checked for null before dismissing.
                if (canlendarDialog != null)
                    canlendarDialog.dismiss();

                String monStr;
                if (month < 10) {
                    monStr = "0" + month;
                } else {
                    monStr = month + "";
                }

                String dayStr;
                if (day < 10) {
                    dayStr = "0" + day;
                } else {
                    dayStr = day + "";
                }

                tv.setText(year + "-" + monStr + "-" + dayStr);
                onRefresh();
            }
        });
        canlendarDialog.show();
    }


    /**
     * Reads categoryList directly, so any change to that list must be followed by
     * notifyDataSetChanged. Item IDs are just the positions.
     */
    class FoodHPNAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return categoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Rows are recycled: a new one is inflated only when no convertView is given. Each
            // view below therefore has to be set on every call, or a row would show a previous
            // user's values.
            if (view == null) {
                view = LayoutInflater.from(MonthUserLifeListActivity.this).inflate(R.layout.month_user_life_item_layout, null);
            }

            TextView numberText = (TextView) view.findViewById(R.id.number_text);
            CircleImageView head_photo = (CircleImageView)view.findViewById(R.id.head_photo);
            ImageView authIcon = (ImageView)view.findViewById(R.id.auth_status);
            TextView name_text = (TextView) view.findViewById(R.id.name_text);
            TextView reg_time_text = (TextView) view.findViewById(R.id.reg_time_text);
            TextView auth_times_text = (TextView)view.findViewById(R.id.auth_times_text);
            TextView last_loginTime_text = (TextView) view.findViewById(R.id.last_loginTime_text);
            TextView sex_text = (TextView) view.findViewById(R.id.sex_text);
            TextView college_text = (TextView) view.findViewById(R.id.college_text);
            TextView score_text = (TextView) view.findViewById(R.id.score_text);

            final CollegeUserVo visitUserNumber = categoryList.get(position);

            if (visitUserNumber != null) {

                // The rank shown is one-based, so position 0 shows 1.
                numberText.setText((position+1)+"");

                String url = visitUserNumber.getSmallPortrait();
                ImageLoader.getInstance().displayImage(url, head_photo, App.getImageLoaderDisplayOpition());

                // Status 3 shows the auth icon and the auth time. Other statuses hide the icon but
                // keep its space (INVISIBLE) and collapse the auth time line (GONE).
                if(visitUserNumber.getAuthStatus()==3){
                    authIcon.setVisibility(View.VISIBLE);
                    reg_time_text.setText("注册:"+visitUserNumber.getCreateTime());
                    auth_times_text.setText("认证:"+visitUserNumber.getAuthTime());
                    auth_times_text.setVisibility(View.VISIBLE);
                    last_loginTime_text.setText("最后登录:"+visitUserNumber.getLastLoginTime());

                }else{
                    authIcon.setVisibility(View.INVISIBLE);
                    reg_time_text.setText("注册:"+visitUserNumber.getCreateTime());
                    auth_times_text.setVisibility(View.GONE);
                    last_loginTime_text.setText("最后登录:"+visitUserNumber.getLastLoginTime());
                }
                name_text.setText(visitUserNumber.getNickName());
                sex_text.setText(visitUserNumber.getSex());
                // A null score is shown as empty text.
                score_text.setText(visitUserNumber.getScore()==null?"":visitUserNumber.getScore());
            }
            return view;
        }

    }


}
