/*
 * Shows one card holder's consumption records for a chosen college as a paged list with
 * pull-to-refresh and load-more. The list can be filtered by an optional start month, end month
 * and search text. The person's details arrive in the launching intent, and onCreate binds the
 * views, fills the header labels and calls onRefresh to load page one. onRefresh and onLoadMore
 * read the current filters, set the isRefresh or isLoadMore flag and the page number, and call
 * getMyPayList. That method's callback uses those flags to replace or extend the shared record
 * list, stop the matching list animation and notify MyPayAdapter. The month picker dialog writes a
 * "yyyy-MM" value into a date label and triggers a refresh.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.PersonConsumption;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NumericWheelAdapter;
import com.brabeno.app.view.WheelView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Function:个人消费流水记录页面
 */
public class PeoplePayRecordActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.tv_start_time2)
    TextView tv_start_time2;
    @Bind(R.id.tv_end_time2)
    TextView tv_end_time2;
    /**
     * Its text, when not empty, is sent as the search filter; the keyboard's search action reloads
     * page one.
     */
    @Bind(R.id.et_search)
    EditText mIvSearch;
    @Bind(R.id.name_tv)
    TextView name_tv;//名字
    @Bind(R.id.sex_tv)
    TextView sex_tv;//性别
    @Bind(R.id.gradle_tv)
    TextView gradle_tv;//年级
    @Bind(R.id.card_tv)
    TextView card_tv;//卡号
    @Bind(R.id.listview1)
    XSwipeMenuListView listview1;

    //选择的是那个学校的信息
    private String collegeId;
    private String collegeName;
    /**
     * Taken from the intent extras; cardNo and collegeId are also sent as query parameters on
     * every request.
     */
    private String cardNo;//饭卡卡号
    private String personName;//姓名
    private String sex;//性别
    private String gradle;//年级
    /**
     * Shared with MyPayAdapter: a refresh replaces its contents and a load-more appends to them.
     */
    private List<PersonConsumption> userConsumptionHistoryList=new ArrayList<>();
    /**
     * One-based page last requested, or as reported by the server. It is raised before a load-more
     * request and lowered again if that request fails or returns nothing.
     */
    private int currentPage=1;
    private int pageSize = 0;
    /**
     * Total page count from the last successful response. It stays 0 until then, so a load-more
     * before any data arrives is treated as past the last page.
     */
    private int totalPage = 0;
    /**
     * Set by onRefresh and cleared by the callback; tells the callback to replace the list rather
     * than append.
     */
    private boolean isRefresh=false;//刷新标志
    private boolean isLoadMore=false;//加载更多标志
    private LayoutInflater inflater;
    private Context mContext;
    MyPayAdapter payAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.people_pay_record_layout);
        // Must follow setContentView, since the binder looks views up in the inflated layout.
        ButterKnife.bind(this);
        mContext=this;
        inflater= LayoutInflater.from(mContext);

        // A missing extra yields null. initViews substitutes a placeholder only for gradle.
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        cardNo=getIntent().getStringExtra("cardNo");
        personName=getIntent().getStringExtra("personName");
        sex=getIntent().getStringExtra("sex");
        gradle=getIntent().getStringExtra("gradle");

        initTitle();
        initViews();
        // First load, with empty date and search filters.
        onRefresh();
    }

    //初始化头部控件
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("消费流水");
        titleTxt.setTextColor(Color.WHITE);
        // Clicks from these views are routed to onClick, which switches on the view id.
        leftButton.setOnClickListener(this);

        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);

    }

    //初始化主要去控件
    private void initViews() {

        name_tv.setText("姓名:"+personName);sex_tv.setText("性别:"+sex);
        // A null gradle shows "--". Other null values print as the word null through string
        // concatenation.
        gradle_tv.setText(gradle==null?"年级:--":"年级:"+gradle);card_tv.setText("卡号:"+cardNo);

        listview1=(XSwipeMenuListView)findViewById(R.id.listview1);
        // Both pull gestures call back into this activity's onRefresh and onLoadMore.
        listview1.setPullRefreshEnable(true);
        listview1.setPullLoadEnable(true);
        listview1.setXListViewListener(this);
        payAdapter = new MyPayAdapter();
        listview1.setAdapter(payAdapter);

        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the soft keyboard's search key reloads the list; it hides the keyboard
                // first and returns true to consume the action. Other actions return false so
                // default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    onRefresh();
                    return true;
                }
                return false;
            }
        });

        // Tapping either date label opens the month picker for that label via onClick.
        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);

    }

    @Override
    public void onRefresh() {
        //获取选择的日期时间
        String start= tv_start_time2.getText().toString();
        String end= tv_end_time2.getText().toString();
        String search=mIvSearch.getText().toString();
        // Setting the flag and resetting to page 1 before the request makes the callback replace
        // the list with the first page of results.
        isRefresh=true;
        currentPage=1;
        // Without a network no request is sent; only the refresh animation is stopped.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopRefresh();
        } else {
            getMyPayList(start,end,currentPage,search);
        }
    }

    @Override
    public void onLoadMore() {
        //获取选择的日期时间
        String start= tv_start_time2.getText().toString();
        String end= tv_end_time2.getText().toString();
        String search=mIvSearch.getText().toString();
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopLoadMore();
        } else {
            // For example, with totalPage 3 and currentPage 3 no request is made. Before any
            // successful response totalPage is 0, so this branch is taken as well.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                listview1.stopLoadMore();
                isLoadMore = false;
            } else {
                isLoadMore = true;
                // The page is advanced before the request, and the failure paths step it back, for
                // example 2 to 3 and back to 2.
                currentPage+=1;
                getMyPayList(start,end,currentPage,search);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Lets NormalActivity handle the click first, then handles this screen's own ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.tv_start_time2://选择开始时间
                showYearMonthSelecter(tv_start_time2);
                break;
            case R.id.tv_end_time2://选择结束的时间
                showYearMonthSelecter(tv_end_time2);
                break;
            default:
                break;
        }
    }

    //获取个人的消费流水
    private void getMyPayList(String start,String end,int page,String search) {
        // The progress indicator is hidden again in both onSuccess and onFailure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // The user id and token come from AppConstants.TOKENINFO, which must already be populated.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", "" + page);
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("cardNo",cardNo);
        if (!TextUtils.isEmpty(start)) {
            // The labels hold "yyyy-MM" from the picker, and "-01" makes it the first day of that
            // month, so a label ending in "-03" is sent ending in "-03-01". An empty label omits
            // the bound entirely.
            params.addQueryStringParameter("startTime", start + "-01");
        }
        if (!TextUtils.isEmpty(end)) {
            params.addQueryStringParameter("endTime", end + "-01");
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/repast/onecard/getPersonConsumption", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Only code 200 with a body counts as data. Any other reply shows the server's
                    // message and goes to the else branch.
                    if(obj.getInt("code") == 200 && obj.has("body")){
                        JSONObject jsonObject = obj.getJSONObject("body");
                        pageSize = jsonObject.getInt("pageSize");
                        totalPage = jsonObject.getInt("totalPage");
                        // The server's curPage overwrites the local page, so the next load-more
                        // continues from the page the server reports.
                        currentPage = jsonObject.getInt("curPage");
                        // Records are parsed from the body's "list" value. A null or empty result
                        // goes to the no-data branch.
                        List<PersonConsumption> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), PersonConsumption.class);
                        if(userList != null && userList.size() > 0){
                            // A refresh replaces the records and a load-more appends them. Each
                            // branch clears its own flag and stops its own animation.
                            if (isRefresh) {
                                userConsumptionHistoryList.clear();
                                userConsumptionHistoryList.addAll(userList);
                                listview1.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore){
                                userConsumptionHistoryList.addAll(userList);
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }
                            payAdapter.notifyDataSetChanged();
                        } else {
                            // An empty first page empties the list, so stale records from an
                            // earlier filter disappear.
                            if (isRefresh) {
                                listview1.stopRefresh();
                                isRefresh = false;
                                userConsumptionHistoryList.clear();
                                payAdapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                // The page advanced in onLoadMore is undone, so a later load-more
                                // asks for the same page again.
                                currentPage--;
                                listview1.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(PeoplePayRecordActivity.this.context,"没有数据了");
                            }
                        }
                    } else{
                        // Shows the server's message. A refresh empties the list and a load-more
                        // restores the previous page number.
                        showCustomToast(obj.optString("message"));
                        if (isRefresh) {
                            listview1.stopRefresh();
                            isRefresh = false;
                            userConsumptionHistoryList.clear();
                            payAdapter.notifyDataSetChanged();
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    // On a parse error the records are left unchanged, unlike the server-error
                    // branch; only the flags, the page number and the animations are restored.
                    if (isRefresh) {
                        listview1.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {
                        currentPage--;
                        listview1.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure gets the same rollback as a parse error, then hides the
                // progress indicator and shows a toast.
                if (isRefresh) {
                    listview1.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    currentPage--;
                    listview1.stopLoadMore();
                    isLoadMore = false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    /**
     * 选择年月
     */

    private static int START_YEAR = 1, END_YEAR = 2100;
    @Override
    public void showYearMonthSelecter(final TextView textView) {
        View layout = LayoutInflater.from(context).inflate(R.layout.date_selecter_layout, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        TextView btnClear = (TextView) layout.findViewById(R.id.btn_clear);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Clearing the label removes that bound from the next request, because
                // getMyPayList skips empty values.
                textView.setText("");
                onRefresh();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(layout, params);
        dialog.show();

        // The calendar starts at the current time. If the label has text, it is parsed with the
        // "yyyy-MM-dd" pattern, and on a ParseException the calendar keeps the current time.
        final Calendar calendar = Calendar.getInstance();
        if (!("").equals(textView.getText().toString())) {
            SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date d = sim.parse(textView.getText().toString());
                calendar.setTime(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        final WheelView wv_year = (WheelView) layout.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
        wv_year.setCyclic(false);
        wv_year.setLabel("年");
        wv_year.setCurrentItem(year - START_YEAR);

        final WheelView wv_month = (WheelView) layout.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        // Calendar months are zero-based, like the wheel's item index, so index 0 shows month 1.
        wv_month.setCurrentItem(month);

        final WheelView wv_day = (WheelView) layout.findViewById(R.id.day);
        // The day wheel is hidden, so only a year and a month are picked.
        wv_day.setVisibility(View.GONE);

        TextView dateSubmit = (TextView) layout.findViewById(R.id.date_ok);
        TextView dateCancel = (TextView) layout.findViewById(R.id.date_cancel);

        dateSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String parten = "00";
                // The "00" pattern pads the month to two digits: index 2 gives month 3, written as
                // "03", which produces "yyyy-MM".
                DecimalFormat decimal = new DecimalFormat(parten);
                StringBuffer sb = new StringBuffer();
                String str = sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-")
                        .append(decimal.format((wv_month.getCurrentItem() + 1))).toString();
                // A year later than the one held in calendar shows a toast and keeps the dialog
                // open, leaving the label unchanged.
                if ((wv_year.getCurrentItem() + START_YEAR) > calendar.get(Calendar.YEAR)) {
                    showCustomToast("年份不能晚于当前年");
                } else {
                    textView.setText(str);
                    dialog.dismiss();
                    onRefresh();
                }
            }
        });

        dateCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Cancel closes the dialog without changing the label or reloading.
                dialog.cancel();

            }
        });

    }

    //消费记录适配器
    class MyPayAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return userConsumptionHistoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return userConsumptionHistoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and a row is inflated only when none is passed in. The
            // child views are looked up again on every call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.people_pay_record_list_item_layout, null);
            }
            TextView sort_tv = (TextView) convertView.findViewById(R.id.sort_tv);//序号
            TextView window_tv = (TextView) convertView.findViewById(R.id.window_tv);//窗口
            TextView pay_money_tv = (TextView) convertView.findViewById(R.id.pay_money_tv);//消费金额
            TextView pay_time_tv = (TextView) convertView.findViewById(R.id.pay_time_tv);//相应的时间

            PersonConsumption userConsumptionHistory = userConsumptionHistoryList.get(position);
            // The row number shown is the one-based list position.
            sort_tv.setText(""+(position+1));
            window_tv.setText(userConsumptionHistory.getWindowNo());
            pay_money_tv.setText(""+userConsumptionHistory.getMoney());
            // Spaces in the record time become line breaks, putting its parts on separate lines. A
            // null time shows as empty.
            pay_time_tv.setText(userConsumptionHistory.getRecordTime()==null ?"":userConsumptionHistory.getRecordTime().replace(" ","\n"));
            return convertView;
        }
    }
}
