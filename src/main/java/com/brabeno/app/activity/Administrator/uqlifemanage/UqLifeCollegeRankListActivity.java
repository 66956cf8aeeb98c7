/*
 * Shows colleges ranked by monthly active users for a date range, an operating-system filter and a
 * search text, and opens per-college user lists from each row. onCreate binds the views, fills in
 * the default dates and calls onRefresh to load page 1. onLoadMore requests the next page. Both go
 * through getCollegeVisit, whose single callback uses the isRefresh and isLoadMore flags to decide
 * whether to replace or append rows in categoryList. The date labels, search box and osType hold
 * the current filters, and every request and row click reads them at the moment it runs. Changing
 * any filter starts again from page 1.
 */
package com.brabeno.app.activity.Administrator.uqlifemanage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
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
 * Serves as its list's pull-to-refresh and load-more listener; onRefresh is also called directly
 * whenever a filter changes.
 */
public class UqLifeCollegeRankListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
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
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_start_time2)
    TextView tv_start_time2;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_end_time2)
    TextView tv_end_time2;

    private CalendarUtils calendarUtils;


    private FoodHPNAdapter adapter;
    /**
     * Backing list for the adapter: a refresh replaces it, a load-more appends to it, and getView
     * and the item click read it by position.
     */
    private List<CollegeVisitVo> categoryList = new ArrayList<>();

    /**
     * currentPage is overwritten by the server's curPage on each successful response. totalPage
     * caps onLoadMore, and it stays 0 until a response has been parsed.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    private int totalPage = 0;

    /**
     * These flags tell the shared response callback which list spinner to stop and whether to
     * replace or append rows. Each response path resets the flag it handles.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    private int osType = 0;// 系统类型：0 不限，1 Android，2 IOS
    /**
     * Kept in a field so the day-selection callback can dismiss the dialog that invoked it.
     */
    private MyCalendarDialog canlendarDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initTitle and initView, which use the bound fields.
        // onRefresh comes last because it reads the date text that initView writes.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uq_life_college_rank_list_layout);
        ButterKnife.bind(this);

        calendarUtils = new CalendarUtils();

        initTitle();
        initView();
        onRefresh();
    }

    private void initTitle() {


        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("月活用户学校排行");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);


        rightText.setTextColor(getResources().getColor(R.color.white));
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextSize(16f);
        rightText.setText("系统类型");
        rightText.setOnClickListener(this);

    }

    private void initView() {

        // The two date labels are the only store of the query range; onRefresh, onLoadMore and the
        // click handlers read them back as text.
        String startTime = calendarUtils.getStartMonthFirstDay();
        String endTime = calendarUtils.getCurrentDate2();

        tv_start_time2.setText(startTime);
        tv_end_time2.setText(endTime);

        adapter = new FoodHPNAdapter();
        // Enables both pull gestures and routes them to this activity's onRefresh and onLoadMore.
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(true);
        category_list.setXListViewListener(this);
        category_list.setAdapter(adapter);


        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dates are read at click time, so the detail screen gets the range currently
                // shown, not the range of the last request.
                String start = tv_start_time2.getText().toString();
                String end = tv_end_time2.getText().toString();

                // The row is resolved through parent.getItemAtPosition, which goes through the
                // list's own adapter rather than indexing categoryList directly.
                CollegeVisitVo collegeVisitVo = (CollegeVisitVo)parent.getItemAtPosition(position);
                startActivity(new Intent(UqLifeCollegeRankListActivity.this, LifeManagerListActivity.class)
                        .putExtra("collegeId", collegeVisitVo.getCollegeId())
                        .putExtra("collegeName", collegeVisitVo.getCollegeName())
                        .putExtra("isShowCountry", false)
                        .putExtra("osType", osType)
                        .putExtra("startTime", start)
                        .putExtra("endTime", end)
                );
            }
        });

        add_btn.setOnClickListener(this);
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed. Other actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if ( imm.isActive() ) {
                        imm.hideSoftInputFromWindow( v.getApplicationWindowToken() , 0 );
                    }
                    // onRefresh reads the search box itself, so a new search always restarts at
                    // page 1 and replaces the list.
                    onRefresh();
                    handled = true;
                }
                return handled;
            }
        });

        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's identity among the title buttons and the two date
        // labels.
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {


            // Action-sheet positions 0, 1 and 2 map to osType 0, 1 and 2, and the chosen name
            // replaces the filter label.
            new AlertView("选择操作系统", null, "取消", null,
                    new String[]{"不限", "Android", "IOS"},
                    this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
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
                    // Runs after the switch, so any item callback reloads page 1, even for a
                    // position the switch does not match (osType is then unchanged).
                    onRefresh();
                }
            }).show();
        } else if (v == tv_start_time2) {
            pickDate(tv_start_time2);
        } else if (v == tv_end_time2) {
            pickDate(tv_end_time2);
        }
    }

    /**
     * curPage and os are always sent. startTime, endTime and search are added only when non-empty,
     * so an empty search box sends no search filter. The caller must set isRefresh or isLoadMore
     * first, because the callback branches on them.
     */
    private void getCollegeVisit(String start, String end, int page, final String search) {

        showProcess();
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        params.addQueryStringParameter("curPage", page + "");
        params.addQueryStringParameter("os", osType + "");

        if (!TextUtils.isEmpty(start)) {
            params.addQueryStringParameter("startTime", start);
        }
        if (!TextUtils.isEmpty(end)) {
            params.addQueryStringParameter("endTime",end);
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        // 通过xUtils来向远程服务器发出请求
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://social.campus.example:8080/api/manage/vitality/getCollegeVisit", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Hides the progress indicator before any parsing, so it is dismissed on
                        // every success path, including a parse exception.
                        stopProcess();
                        JSONObject obj;
                        try {
                            obj = new JSONObject(responseInfo.result);
                            int code = obj.getInt("code");
                            // Rows are only used when code is 200 and a body is present; any other
                            // reply falls to the error branch below.
                            if (code == 200 && obj.has("body")) {
                                JSONObject jsonObject = obj.getJSONObject("body");
                                // Server values overwrite local paging. The next onLoadMore
                                // increments from the server's curPage and stops once it reaches
                                // totalPage.
                                pageSize = jsonObject.getInt("pageSize");
                                totalPage = jsonObject.getInt("totalPage");
                                currentPage = jsonObject.getInt("curPage");
                                List<CollegeVisitVo> userList = JSONBuilder.getBuilder().jsonToObjects(
                                        jsonObject.optString("list"), CollegeVisitVo.class);
                                // With rows present, a refresh replaces the whole list and a
                                // load-more appends. For example, page 2 of 3 adds its rows after
                                // page 1's.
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
                                    // An empty refresh clears the list so rows from an earlier
                                    // filter do not remain.
                                    if(isRefresh){
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                        categoryList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    // An empty load-more steps currentPage back. For example, the
                                    // server returns curPage 3 with no rows, currentPage becomes
                                    // 2, and the next pull asks for page 3 again.
                                    if (isLoadMore) { // 加载更多
                                        currentPage--;
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context, "没有数据了");
                                    }
                                }
                            } else {
                                // On a server error the list is kept as it was. Only the spinners
                                // stop and a load-more's page increment is undone.
                                showCustomToast(obj.optString("message"));
                                if(isRefresh){
                                    category_list.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) { // 加载更多
                                    currentPage--;
                                    category_list.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                        } catch (Exception e) {
                            // A malformed reply or missing key is handled like a server error:
                            // paging is rolled back and a generic message is shown.
                            if(isRefresh){
                                category_list.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) { // 加载更多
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
                        // On a transport failure the same rollback applies, and stopProcess is
                        // called here because onSuccess did not run.
                        if (isRefresh) {
                            category_list.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) { // 加载更多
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
        // Filters are read from the views at call time. currentPage is reset to 1 before the
        // network check, and with no network only the pull spinner is stopped and no request is
        // sent.
        String start = tv_start_time2.getText().toString();
        String end = tv_end_time2.getText().toString();
        String search = mIvSearch.getText().toString();
        isRefresh = true;
        currentPage = 1;
        if (!NetworkState.hasInternet(UqLifeCollegeRankListActivity.this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        } else {
            getCollegeVisit(start, end, currentPage, search);
        }
    }

    @Override
    public void onLoadMore() {
        String start = tv_start_time2.getText().toString();
        String end = tv_end_time2.getText().toString();
        String search = mIvSearch.getText().toString();
        if (!NetworkState.hasInternet(UqLifeCollegeRankListActivity.this)) {
            showCustomToast("当前无可用网络");
            category_list.stopLoadMore();
        } else if (currentPage >= totalPage) {
            showCustomToast("已经是最后一页了");
            category_list.stopLoadMore();
            isLoadMore = false;
        } else {
            isLoadMore = true;
            // The page is incremented before the request; each failure or empty-result path in the
            // callback decrements it again.
            currentPage++;
            getCollegeVisit(start, end, currentPage, search);
        }
    }


    /**
     * Renders categoryList directly, so notifyDataSetChanged after changing that list is what
     * refreshes the rows.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row layout is inflated only when no recycled view is offered; recycled rows are
            // refilled below.
            if (convertView == null) {
                convertView = LayoutInflater.from(UqLifeCollegeRankListActivity.this).inflate(R.layout.uq_life_college_rank_list_item_layout, null);
            }

            // The child views are looked up on every call, and every field and listener is
            // reassigned so no value from a recycled row survives.
            CircleImageView imageView = (CircleImageView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.imageView);
            TextView sort_tv = (TextView) convertView.findViewById(R.id.sort_tv);
            TextView college_name_tv = (TextView) convertView.findViewById(R.id.college_name_tv);
            TextView reg_count_tv = (TextView) convertView.findViewById(R.id.reg_count_tv);
            TextView auth_count_tv = (TextView) convertView.findViewById(R.id.auth_count_tv);
            TextView huoyao_count_tv = (TextView) convertView.findViewById(R.id.huoyao_count_tv);



            final CollegeVisitVo collegeVisitVo = categoryList.get(position);
            String uri = collegeVisitVo.getBadge();
            // A college without a badge shows a bundled drawable through the same image loader
            // call.
            if (TextUtils.isEmpty(uri)) {
                uri = "drawable://2130839522";
            }
            ImageLoader.getInstance().displayImage(uri, imageView, App.getImageLoaderDisplayOpition());
            // The rank is the 1-based list position. After several load-mores, ranks continue
            // across pages in the order the server returned them.
            sort_tv.setText((position + 1) +"");
            college_name_tv.setText(collegeVisitVo.getCollegeName());

            // Each count is wrapped in a font tag so Html.fromHtml colours the number and leaves
            // the label plain.
            String regCount = "注册:<font color=#5599e5>" + collegeVisitVo.getRegisterUserCount() + "</font>";
            String authCount = "认证:<font color=#5599e5>" + collegeVisitVo.getAuthUserCount() + "</font>";
            String lifeCount = "活跃:<font color=#5599e5>" + collegeVisitVo.getVisitUserCount() + "</font>";
            reg_count_tv.setText(Html.fromHtml(regCount));
            auth_count_tv.setText(Html.fromHtml(authCount));
            huoyao_count_tv.setText(Html.fromHtml(lifeCount));

            // The register count opens the user list with authStatus 0 and the auth count with 3.
            // Neither passes the date range or osType.
            reg_count_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UqLifeCollegeRankListActivity.this, MonthUserLifeListActivity.class);
                    intent.putExtra("authStatus", 0);
                    intent.putExtra("collegeId", collegeVisitVo.getCollegeId());
                    startActivity(intent);
                }
            });

            auth_count_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UqLifeCollegeRankListActivity.this, MonthUserLifeListActivity.class);
                    intent.putExtra("authStatus", 3);
                    intent.putExtra("collegeId", collegeVisitVo.getCollegeId());
                    startActivity(intent);
                }
            });
            // The active count passes osType and the currently shown dates but no authStatus,
            // unlike the two counts above.
            huoyao_count_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String startTime = tv_start_time2.getText().toString();
                    String endTime = tv_end_time2.getText().toString();
                    Intent intent = new Intent(UqLifeCollegeRankListActivity.this, MonthUserLifeListActivity.class);
                    intent.putExtra("collegeId", collegeVisitVo.getCollegeId());
                    intent.putExtra("osType", osType);
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                    startActivity(intent);
                }
            });

            return convertView;
        }


    }

    private void pickDate(final TextView tv) {
        // The dialog is created anew on each tap and stored in the field, replacing any earlier
        // one.
        canlendarDialog = new MyCalendarDialog(this, "选择日期", new OnChooseListener() {
            @Override
            public void onDaySelecte(int day, int month, int year, String week) {
                Log.i("info", " dialog=" + canlendarDialog);
                // The null check guards against the callback running while the field is still
                // unassigned.
                if (canlendarDialog != null) {
                    canlendarDialog.dismiss();
                }
                String monStr = "";
                String dayStr = "";
                // Month and day are zero-padded to two digits, so month 3 and day 7 become "03"
                // and "07" in a year-month-day string.
                if (month < 10) {
                    monStr = "0" + month;
                } else {
                    monStr = "" + month;
                }
                if (day < 10) {
                    dayStr = "0" + day;
                } else {
                    dayStr = day + "";
                }
                // The label text is later sent unchanged as startTime or endTime, so its format is
                // the request's date format.
                tv.setText(year + "-" + monStr + "-" + dayStr);

                // Any date change reloads from page 1 with the new range.
                onRefresh();
            }
        });
        canlendarDialog.show();
    }


}
