/*
 * Shows an administrator a paged list of score-redemption records, filtered by a search term and a
 * date range. The range comes from a radio group: yesterday, this month, or custom start and end
 * dates picked in a calendar dialog. Each refresh sends two GET requests, one for the summary
 * totals above the list and one for the first page of records, while pull-up loading fetches only
 * further record pages. The chosen range is stored as tags on the radio group, and refreshData
 * copies it into startTime/endTime before the requests read those fields. The isRefresh and
 * isLoadMore flags tell the record callback whether to replace or extend mList, which backs the
 * inner adapter.
 */
package com.brabeno.app.activity.Administrator.scoreRole;

import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.mybill.UserPayRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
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
 *  用户积分使用流水
 */
public class ScoreUseRecordListActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {

    private Context mContext;
    private TextView titleBottomText;
    private TextView rightText;
    private TextView titleText;
    /**
     * Copied from the radio group tags in refreshData and sent to the server only when query is 2.
     * The yesterday and this-month filters send a query code instead. An empty string means no
     * bound.
     */
    private java.lang.String startTime="";
    private java.lang.String endTime="";

    private XSwipeMenuListView listview1;
    private VisitUserNumberAdapter userNumberAdapter;
    private LayoutInflater inflater;

    /**
     * Starts at 1 and is overwritten by the server's curPage after each successful record
     * response. onLoadMore increments it before requesting, and the error paths decrement it so
     * the same page can be requested again.
     */
    private int currentPage = 1;
    /**
     * Holds the page size reported by the last successful record response.
     */
    private int pageSize = 0;
    /**
     * Zero until the first successful record response, so a pull-up before then sees currentPage 1
     * >= 0 and reports that the last page is reached.
     */
    private int totalPage = 0;

    /**
     * Set just before a request and cleared in every branch of the record callbacks. Together with
     * isLoadMore, it decides whether a response replaces or extends mList and which list indicator
     * to stop.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Backing data for VisitUserNumberAdapter; cleared on refresh, appended on load-more.
     */
    private List<UserPayRecord> mList = new ArrayList<>();

    private CalendarUtils calendarUtils;


    private EditText mIvSearch;
    private RadioGroup radioGroup;
    private RadioButton yestorday_radio,current_month_radio,custom_radio;

    private LinearLayout edit_time_layout;
    private TextView startTimeEdit;
    private TextView EndTimeEdit;
    private MyCalendarDialog canlendarDialog;
    private LinearLayout searchLayout;
    private TextView tv_all_score;
    private TextView tv_use_score;
    /**
     * 查询条件：-1 未选择，0 昨天，1 本月，2 自定义时间段
     */
    private int query = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_use_record_layout);

        mContext = this;
        inflater = LayoutInflater.from(mContext);
        // Supplies the current time and the month bounds for the preset filters.
        calendarUtils=new CalendarUtils();
        //初始化Header
        initTitle();
        //初始化其它条件的view
        initOtherConditionView();
        //初始化列表
        initListViews();
        // The first load runs with query -1 and empty tags, so neither a query code nor dates are
        // sent and the subtitle stays blank.
        onRefresh();
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.titleTxt);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("用户积分使用流水");
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setTextSize(18);
        //标题下面右边的说明文字
        titleBottomText = (TextView) findViewById(R.id.tv_title2);
        titleBottomText.setTextColor(getResources().getColor(R.color.white));
        titleBottomText.setTextSize(12);
        titleBottomText.setVisibility(View.VISIBLE);

        // The right-hand text is hidden. onClick has no case for its id, so a click on it only
        // reaches super.onClick.
        rightText = (TextView) findViewById(R.id.right_text);
        rightText.setVisibility(View.GONE);
        rightText.setTextSize(16);
        rightText.setOnClickListener(ScoreUseRecordListActivity.this);
    }


    private void initOtherConditionView() {

        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        mIvSearch = (EditText) findViewById(R.id.et_search);
        // The keyboard's search action hides the soft keyboard and reloads from page 1 with the
        // current text. Other actions return false, so their default handling still runs.
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean bool = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

                    }
                    onRefresh();
                    bool = true;
                }
                return bool;
            }
        });

        tv_all_score = (TextView) findViewById(R.id.tv_all_score);
        tv_use_score = (TextView) findViewById(R.id.tv_use_score);

        radioGroup = (RadioGroup) findViewById(R.id.radio_group_life_time);
        // The range for the chosen option is kept in these two tags. They start as empty strings,
        // so the toString calls in refreshData have a value before any option is picked.
        radioGroup.setTag(R.id.start_time, startTime);
        radioGroup.setTag(R.id.end_time,endTime);
        yestorday_radio = (RadioButton) findViewById(R.id.yestorday_radio);
        current_month_radio = (RadioButton) findViewById(R.id.current_month_radio);
        custom_radio=(RadioButton)findViewById(R.id.custom_radio);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View checkView =findViewById(checkedId);
                // Reacts only while the button is pressed by the user. When the date picker calls
                // custom_radio.setChecked(true), the listener fires without a press and does
                // nothing here; the picker then calls refreshData itself.
                if(checkView.isPressed()){

                    switch (checkedId) {
                        case R.id.yestorday_radio:
                            // Clears the custom fields so that a later switch to custom needs
                            // freshly picked dates.
                            startTimeEdit.setText("");
                            EndTimeEdit.setText("");
                            long todayMills = calendarUtils.getCurrentTimeMillions();
                            // Subtracts 86,400,000 ms, one day, from the current time. The tags
                            // then hold yesterday's and today's dates for the subtitle, while the
                            // server receives query=0 rather than these dates.
                            long yestordayMills = todayMills - 24 * 60 * 60 * 1000;
                            String today = TimeUtils.getTimeStringYMDByMillSeconds(todayMills);
                            String yestorday = TimeUtils.getTimeStringYMDByMillSeconds(yestordayMills);

                            radioGroup.setTag(R.id.start_time, yestorday);
                            radioGroup.setTag(R.id.end_time, today);
                            query = 0;
                            refreshData();
                            break;
                        case R.id.current_month_radio:
                            startTimeEdit.setText("");
                            EndTimeEdit.setText("");
                            //这个月份的第一天为开始时间；这个月份的最后一天为结束时间；
                            String start = calendarUtils.getStartMonthFirstDay();
                            String end = calendarUtils.getLastDayOfMonth();

                            // These bounds feed the subtitle only; the requests send query=1 for
                            // this mode.
                            radioGroup.setTag(R.id.start_time, start);
                            radioGroup.setTag(R.id.end_time, end);
                            radioGroup.setTag(R.id.start_time, start);
                            radioGroup.setTag(R.id.end_time, end);
                            query = 1;
                            refreshData();
                            break;
                        // refreshData validates the two picked dates. If either field is empty, it
                        // shows a toast and returns without loading.
                        case R.id.custom_radio:
                            query = 2;
                            refreshData();
                            break;

                    }
                }
            }
        });
        edit_time_layout = (LinearLayout) findViewById(R.id.edit_time_layout);
        startTimeEdit = (TextView) findViewById(R.id.tv_start_time1);
        EndTimeEdit = (TextView) findViewById(R.id.tv_end_time1);
        startTimeEdit.setOnClickListener(this);
        EndTimeEdit.setOnClickListener(this);

    }


    private void initListViews() {
        listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
        userNumberAdapter = new VisitUserNumberAdapter();
        listview1.setAdapter(userNumberAdapter);
        //设置事件监听
        listview1.setXListViewListener(this);
        // Pulling down calls onRefresh and pulling up calls onLoadMore through the
        // IXListViewListener this activity implements.
        listview1.setPullRefreshEnable(true); //使能刷新
        listview1.setPullLoadEnable(true);

        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });



    }

    @Override
    public void onClick(View v) {
        // Lets the base class handle the click first. The two date fields open the picker aimed at
        // the field that was tapped.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.tv_start_time1:
                pickDate(startTimeEdit);
                break;
            case R.id.tv_end_time1:
                pickDate( EndTimeEdit);
                break;
        }

    }


    /*
    * 刷新数据
    * */
    private void refreshData() {
        // Only the custom option reads the text fields. Preset options keep the tags their radio
        // case already stored.
        if (radioGroup.getCheckedRadioButtonId() == R.id.custom_radio) {
            String start = startTimeEdit.getText().toString().trim();
            String end = EndTimeEdit.getText().toString().trim();
            if(TextUtils.isEmpty(start)){
                showCustomToast("请选择开始时间");
                return;
            }
            if(TextUtils.isEmpty(end)){
                showCustomToast("请选择结束时间");
                return;
            }
            long startMill = TimeUtils.getMillSecondsByYMDStringDate(start);
            long endMill = TimeUtils.getMillSecondsByYMDStringDate(end);
            // Rejects a start later than the current day and an end before the start. A start
            // equal to the end passes, giving a one-day range.
            long nowMill= TimeUtils.getCurrentTimeByYMD();

            if(startMill>nowMill){
                showCustomToast("开始时间不能大于当前时间");
                return;
            }

            if(endMill<startMill){
                showCustomToast("结束时间要在开始时间之后");
                return;
            }
            // The tags are updated only after every check passes. A rejected range leaves the
            // previous tags in place and returns before any request.
            radioGroup.setTag(R.id.start_time, start);
            radioGroup.setTag(R.id.end_time,end);

        }
        // From here on, both request builders read the range from these fields.
        startTime = radioGroup.getTag(R.id.start_time).toString();
        endTime = radioGroup.getTag(R.id.end_time).toString();
        // The subtitle shows "start至end" only when both bounds exist and an option has been
        // chosen; otherwise it is cleared.
        if(!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && query!=-1){
            titleBottomText.setText((startTime+"至"+endTime));
            //没有选择任何选项   /也没有输入开始时间与结束时间
        }else {
            titleBottomText.setText("");
        }
        // Reloads page 1 with the new filter.
        onRefresh();
    }

    /*时间选择器设置*/

    /**
     * 选择日期
     */
    private void pickDate(final TextView startTimeEdit) {
        // A new dialog is created on each call, and the callback writes the chosen date into
        // whichever text view was passed in.
        canlendarDialog = new MyCalendarDialog(ScoreUseRecordListActivity.this, "选择日期", new OnChooseListener() {
            @Override
            public void onDaySelecte(int day, int month, int year, String week) {
                Log.i("info", " dialog=" + canlendarDialog);
                // Closes the dialog once a day has been selected.
                if(canlendarDialog!=null){
                    canlendarDialog.dismiss();
                }
                String monStr = null;
                String dayStr = null;
                // Zero-pads month and day, so month 3 and day 7 become "03" and "07". The result
                // is a year-month-day string with hyphens that refreshData parses.
                if(month<10){
                    monStr = "0" + month;
                }else{
                    monStr = "" + month;
                }
                if(day<10){
                    dayStr = "0" + day;
                }else {
                    dayStr = ""+day;
                }

                startTimeEdit.setText(year + "-" +monStr+ "-"+ dayStr);

                // Picking either date switches the filter to custom and tries to reload. With only
                // one date set, refreshData asks for the other and stops.
                custom_radio.setChecked(true);
                query = 2;
                refreshData();

            }
        });
        canlendarDialog.show();
    }

    @Override
    public void onRefresh() {
        // Without a connection, it only stops the pull-down indicator and shows a toast.
        if (!NetworkState.hasInternet(ScoreUseRecordListActivity.this)) {
            showCustomToast("当前无可用网络");
            listview1.stopRefresh();
        } else {
            isRefresh = true;
            // Resets to page 1. The summary and records requests then run independently; only the
            // records callback uses the isRefresh flag.
            currentPage = 1;
            String search = mIvSearch.getText().toString();
            getVisiterUserNumberCount(currentPage,search);
            getVisiterUserNumber(currentPage,search);
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(ScoreUseRecordListActivity.this)) {
            showCustomToast("当前无可用网络");
            listview1.stopLoadMore();
        } else {
            // Stops at the server's last page; for example, currentPage 3 with totalPage 3 shows
            // the toast and sends no request.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                listview1.stopLoadMore();
                isLoadMore = false;
            } else {
                isLoadMore = true;
                // The page is advanced before the request. On failure, the callbacks subtract 1
                // again.
                currentPage += 1;
                String search = mIvSearch.getText().toString();
                getVisiterUserNumber(currentPage,search);
            }

        }
    }

    /**
     * 查询用户积分使用流水
     */
    private void getVisiterUserNumber(int page,String search){
        // Shows the progress indicator; both callbacks call stopProcess.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // Identifies the logged-in administrator from the stored token info.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        if(!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search",search);
        }
        // Codes 0 and 1 are sent as the query parameter and code 2 sends the dates. For -1,
        // neither is sent, so the request carries no date filter.
        if(query==0|| query==1){
            params.addQueryStringParameter("query",""+query);
        }
        if(query==2){
            if(!TextUtils.isEmpty(startTime)){
                params.addQueryStringParameter("startTime",startTime);
            }
            if(!TextUtils.isEmpty(endTime)){
                params.addQueryStringParameter("endTime",endTime);
            }
        }

        // The page to fetch, starting at 1.
        params.addQueryStringParameter("curPage",""+page);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/common/scoreRedeem/platform/getRecord",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(final ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (obj.getInt("code") == 200) {
                                JSONObject jsonObject = obj.getJSONObject("body");
                                // The server's paging values overwrite the local counters, so
                                // currentPage follows curPage as the server reports it.
                                pageSize = jsonObject.getInt("pageSize");
                                totalPage = jsonObject.getInt("totalPage");
                                currentPage = jsonObject.getInt("curPage");
                                if (jsonObject.has("list")) {
                                    List<UserPayRecord> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("list"), UserPayRecord.class);
                                    // A non-empty page replaces the list on refresh or is appended
                                    // on load-more, then the adapter redraws.
                                    if(userList != null && userList.size() > 0){
                                        if (isRefresh) {
                                            mList.clear();
                                            mList.addAll(userList);
                                            listview1.stopRefresh();
                                            isRefresh = false;
                                        }
                                        if (isLoadMore) {
                                            mList.addAll(userList);
                                            listview1.stopLoadMore();
                                            isLoadMore = false;
                                        }
                                        userNumberAdapter.notifyDataSetChanged();
                                    }else{
                                        if (isRefresh) {
                                            listview1.stopRefresh();
                                            isRefresh = false;
                                            mList.clear();
                                            userNumberAdapter.notifyDataSetChanged();
                                        }
                                        if (isLoadMore) {
                                            listview1.stopLoadMore();
                                            isLoadMore = false;
                                            ToastUtil.showS(context,"没有数据了");
                                        }
                                    }
                                } else {
                                    if (isRefresh) {
                                        listview1.stopRefresh();
                                        isRefresh = false;
                                        mList.clear();
                                        userNumberAdapter.notifyDataSetChanged();
                                    }
                                    if (isLoadMore) {
                                        listview1.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context,"没有数据了");
                                    }
                                }
                            } else {
                                // A code other than 200 shows the server message. A load-more
                                // rolls back the page counter, while a refresh keeps the current
                                // list.
                                showCustomToast(obj.optString("message"));
                                if (isRefresh) {
                                    listview1.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) {
                                    currentPage -= 1;
                                    listview1.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                        } catch (Exception e) {
                            // A parse or mapping error is handled like a failed request and then
                            // reported with a generic toast.
                            if (isRefresh) {
                                listview1.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                currentPage -= 1;
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        // Network failure stops whichever indicator is active and undoes the
                        // load-more page increment.
                        if (isRefresh) {
                            listview1.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage -= 1;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }

    /**
     * 获取用户积分使用流水统计数据
     */
    private void getVisiterUserNumberCount(int page,String search){
        // Builds the same filter parameters as the records request, so the totals match the listed
        // range. No progress indicator is shown for this call.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        if(!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search",search);
        }
        if(query==0|| query==1){
            params.addQueryStringParameter("query",""+query);
        }
        if(query==2){
            if(!TextUtils.isEmpty(startTime)){
                params.addQueryStringParameter("startTime",startTime);
            }
            if(!TextUtils.isEmpty(endTime)){
                params.addQueryStringParameter("endTime",endTime);
            }
        }

        params.addQueryStringParameter("curPage",""+page);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/common/scoreRedeem/platform/getRecordInfo",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(final ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // Only a 200 response updates the totals; any other code leaves them
                            // as they were.
                            if (obj.getInt("code") == 200) {
                                UserScoreRedeemRecordInfo userScoreRedeemRecordInfo = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"), UserScoreRedeemRecordInfo.class);
                                if(userScoreRedeemRecordInfo!=null){
                                    // Wraps each number in colored HTML labels and renders them
                                    // with Html.fromHtml.
                                    String allScore="<font color=#5599e5>总发放</font>"+userScoreRedeemRecordInfo.getPlatformRedeemGive()+"<font color=#5599e5>积分</font>";
                                    String usedScore="<font color=#5599e5>已消费</font>"+userScoreRedeemRecordInfo.getPlatformRedeemAmount()+"<font color=#5599e5>积分</font>";
                                    tv_all_score.setText(Html.fromHtml(allScore));
                                    tv_use_score.setText(Html.fromHtml(usedScore));
                                }else {
                                    // A body that maps to null shows zero for both totals.
                                    String allScore="<font color=#5599e5>总发放</font>"+0+"<font color=#5599e5>积分</font>";
                                    String usedScore="<font color=#5599e5>已消费</font>"+0+"<font color=#5599e5>积分</font>";
                                    tv_all_score.setText(Html.fromHtml(allScore));
                                    tv_use_score.setText(Html.fromHtml(usedScore));
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {

                    }
                });
    }

    /**
     * Renders each UserPayRecord in mList as a row showing number, portrait, auth badge, name,
     * score, pay time, college and order type.
     */
    class VisitUserNumberAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when available; the child views are looked up again on every
            // call.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.score_use_record_item_layout, null);
            }
            TextView numberText = (TextView) convertView.findViewById(R.id.number_text);
            CircleImageView  head_photo = (CircleImageView) convertView.findViewById(R.id.head_photo);
            ImageView authIcon=(ImageView) convertView.findViewById(R.id.auth_status);
            TextView name_text = (TextView) convertView.findViewById(R.id.name_text);
            TextView times_text = (TextView) convertView.findViewById(R.id.times_text);
            TextView validTotalTime_text = (TextView) convertView.findViewById(R.id.validTotalTime_text);
            TextView invalidTotalTime_text = (TextView) convertView.findViewById(R.id.invalidTotalTime_text);
            TextView phone_text = (TextView) convertView.findViewById(R.id.phone_text);
            TextView college_text = (TextView) convertView.findViewById(R.id.college_text);
            TextView rank_text = (TextView) convertView.findViewById(R.id.rank_text);
            TextView score_text = (TextView) convertView.findViewById(R.id.score_text);
            UserPayRecord  obj = mList.get(position);
            if (obj != null) {
                // Row numbers are one-based: position 0 shows "1".
                numberText.setText("" + (position + 1));
                String url = obj.getUser().getSmallPortrait();
                // An empty portrait URL falls back to a bundled drawable; otherwise the app's
                // shared display options are used.
                if (TextUtils.isEmpty(url)) {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.head_boy, head_photo);
                } else {
                    ImageLoader.getInstance().displayImage(url, head_photo, App.getImageLoaderDisplayOpition());
                }

                // Auth status 3 shows the badge. Other statuses use INVISIBLE, which keeps the
                // badge's space so rows stay aligned.
                if(obj.getUser().getAuthStatus()==3){
                    authIcon.setVisibility(View.VISIBLE);
                }else {
                    authIcon.setVisibility(View.INVISIBLE);
                }

                name_text.setText(obj.getUser().getNickName());
                score_text.setText("消费积分:"+obj.getScoreRedeem());
                validTotalTime_text.setText(obj.getPayTime());
                // The college name is written into times_text.
                times_text.setText(obj.getUser().getCollege().getXxmc());
                // Maps the record's source code to an order-type label. Only the listed codes set
                // the text.
                switch (obj.getSource()){
                    case 11:
                        //文献共享
                        rank_text.setText("文献共享订单");
                    break;
                    case 12:
                        //餐饮
                        rank_text.setText("餐饮订单");
                        break;
                    case 13:
                        //顺车
                        rank_text.setText("顺车订单");
                        break;
                    case 14:
                        //卧具
                        rank_text.setText("卧具订单");
                        break;
                    case 16:
                        //能耗充值
                        rank_text.setText("能耗充值");
                        break;
                    case 17:
                        //通勤车
                        rank_text.setText("通勤车订单");
                        break;
                    case 20:
                        //配送费收入
                        rank_text.setText("配送费收入");
                        break;
                }

            }
            return convertView;
        }
    }




}
