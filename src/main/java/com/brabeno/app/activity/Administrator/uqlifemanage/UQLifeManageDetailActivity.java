/*
 * Shows one user's activity detail: a header built from the user object passed in the launching
 * intent, a date-range filter, and a paged list of visit records fetched from the server. The
 * intent extra "tab" decides whether "obj" is read as a VisitUserNumber (0) or a VisitUserTime
 * (1), and every later user lookup branches the same way. The radio buttons, date pickers and OK
 * button store a pending range as tags on radioGroup. refreshData or the OK click copies that
 * range into startTime/endTime and calls onRefresh. onRefresh resets to page 1 and calls
 * getUserVisitTimesById, while onLoadMore asks for the next page. The response callback uses the
 * isRefresh/isLoadMore flags to either replace or append to mList, which UqDetailItemAdapter
 * renders.
 */
package com.brabeno.app.activity.Administrator.uqlifemanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.model.VisitUserData;
import com.brabeno.app.model.VisitUserNumber;
import com.brabeno.app.model.VisitUserTime;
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
 * 生活Uq数据的详情
 */
public class UQLifeManageDetailActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {

    /**
     * Summary views filled from each successful response: the visit count, rank and the two
     * total-time strings.
     */
    private TextView times_text, rank_text, validTotalTime_text, invalidTotalTime_text;
    private RadioGroup radioGroup;
    private RadioButton current_day_radio, current_month_radio, custom_radio;

    private TextView startTimeEdit, EndTimeEdit;

    private LinearLayout edit_time_layout, okText;
    /**
     * Holds the most recently opened date dialog so its selection callback can dismiss it.
     */
    private MyCalendarDialog canlendarDialog;
    private XSwipeMenuListView listview1;
    private Context mContext;
    private UqDetailItemAdapter detailAdapter;

    /**
     * Selects which model field is populated from the intent. Only 0 and 1 are handled, and the
     * header, request and paging code all branch on it.
     */
    private int tab = 0;
    /**
     * Only one of these two is set, depending on tab; the other stays null.
     */
    private VisitUserNumber visitUserNumber;
    private VisitUserTime visitUserTime;
    /**
     * These hold the range actually sent to the server. They start empty, so the first request
     * sends no time parameters at all. The pending range lives in radioGroup's tags until it is
     * applied.
     */
    private String startTime = "";   //获取的开始时间
    private String endTime = "";     //选中后结束时间
    private CalendarUtils calendarUtils;    //获取时间的工具

    /**
     * Overwritten by the server's curPage on each successful response. It is decremented when a
     * load-more request fails, which undoes the increment made in onLoadMore.
     */
    private int currentPage = 1;//当前页码
    /**
     * Stored from the response but not read anywhere else in this class. totalPage stays 0 until
     * the first success, so a load-more before that hits the last-page branch (1 >= 0).
     */
    private int pageSize = 0;//每页大小
    private int totalPage = 0;//总页数
    /**
     * Exactly one of these flags is set per request. The callback uses them to decide between
     * replacing and appending the list and to pick which list header or footer to stop, then
     * clears them.
     */
    private boolean isRefresh = false;//是否是刷新
    private boolean isLoadMore = false;//是否是加载更多

    /**
     * Backing data for the adapter. It is cleared on a refresh and grown on load-more.
     */
    private List<VisitUserData> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uq_life_detail_layout);
        mContext = this;
        calendarUtils = new CalendarUtils();
        // A missing extra defaults to 0, so the object is then read as a VisitUserNumber.
        tab = getIntent().getIntExtra("tab", 0);
        if (tab == 0) {
            visitUserNumber = (VisitUserNumber) getIntent().getSerializableExtra("obj");
        } else if (tab == 1) {
            visitUserTime = (VisitUserTime) getIntent().getSerializableExtra("obj");
        }
        initTitle();
        initUserInfo();
        initOtherConditionView();
        initListViews();
        // Set before the first fetch so the initial page replaces the list and the pull-refresh
        // header is stopped, just like a manual refresh.
        isRefresh = true;
        getUserVisitTimesById(currentPage);

    }

    /**
     * Builds the title bar: the back button finishes the activity, and the right "time filter"
     * text gets a click listener but is hidden with GONE.
     */
    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);

        TextView titleText = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("活跃查看");
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setTextSize(18.0F);

        // The filtering is driven by the radio group below, not by this hidden text.
        TextView rightText = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        rightText.setTextColor(getResources().getColor(R.color.white));
        rightText.setVisibility(View.GONE);
        rightText.setTextSize(16.0F);
        rightText.setText("时间筛选");
        rightText.setOnClickListener(this);
    }

    /**
     * Fills the header from whichever model tab selected and keeps the summary views in fields for
     * later response updates.
     */
    private void initUserInfo() {
        CircleImageView head_photo = (CircleImageView) findViewById(R.id.head_photo);//头像
        ImageView authIcon = (ImageView) findViewById(R.id.auth_status);
        TextView name_text = (TextView) findViewById(R.id.name_text);
        times_text = (TextView) findViewById(R.id.times_text);
        TextView phone_text = (TextView) findViewById(R.id.phone_text);
        TextView college_text = (TextView) findViewById(R.id.college_text);
        rank_text = (TextView) findViewById(R.id.rank_text);
        validTotalTime_text = (TextView) findViewById(R.id.validTotalTime_text);
        invalidTotalTime_text = (TextView) findViewById(R.id.invalidTotalTime_text);
        // Tapping the avatar opens UserInfoActivity for the viewed user, taking the id from the
        // same model the header uses.
        head_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UQLifeManageDetailActivity.this, UserInfoActivity.class);
                if(tab==0){
                    intent.putExtra("userId", visitUserNumber.getUserId());
                }else if(tab==1){
                    intent.putExtra("userId", visitUserTime.getUserId());
                }
                startActivity(intent);
            }
        });
        if (tab == 0) {
            String url = visitUserNumber.getSmallPortrait();
            ImageLoader.getInstance().displayImage(url, head_photo, App.getImageLoaderDisplayOpition());
            // An authStatus of exactly 3 shows the verified badge. INVISIBLE rather than GONE
            // keeps the layout spacing unchanged.
            if (visitUserNumber.getAuthStatus() == 3) {// 认证用户显示V
                authIcon.setVisibility(View.VISIBLE);
            } else {
                authIcon.setVisibility(View.INVISIBLE);
            }
            name_text.setText(visitUserNumber.getNickName());
            phone_text.setText(visitUserNumber.getModel());
            college_text.setText(visitUserNumber.getCollegeName());

        } else if (tab == 1) {
            String url = visitUserTime.getSmallPortrait();
            ImageLoader.getInstance().displayImage(url, head_photo, App.getImageLoaderDisplayOpition());
            if (visitUserTime.getAuthStatus() == 3) {// 认证用户显示V
                authIcon.setVisibility(View.VISIBLE);
            } else {
                authIcon.setVisibility(View.INVISIBLE);
            }
            name_text.setText(visitUserTime.getNickName());
            phone_text.setText(visitUserTime.getModel());
            college_text.setText(visitUserTime.getCollegeName());
        }

    }

    /**
     * Wires the range filter. Each radio choice writes start/end strings into radioGroup tags, and
     * the custom choice only enables the two date fields.
     */
    private void initOtherConditionView() {
        radioGroup = (RadioGroup) findViewById(R.id.radio_group_life_time);
        // Seeding the tags with the empty fields means the later getTag(...).toString() calls see
        // an empty string instead of null when no radio button has been chosen yet.
        radioGroup.setTag(R.id.start_time, startTime); //设置默认开始时间
        radioGroup.setTag(R.id.end_time, endTime);   //设置默认结束时间
        current_day_radio = (RadioButton) findViewById(R.id.current_day_radio);
        current_month_radio = (RadioButton) findViewById(R.id.current_month_radio);
        custom_radio = (RadioButton) findViewById(R.id.custom_radio);

        // This listener reads startTimeEdit and EndTimeEdit, which are assigned further down this
        // method. That ordering works because a check change can only happen after setup finishes.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                    case R.id.current_month_radio://当月
                        startTimeEdit.setEnabled(false);
                        EndTimeEdit.setEnabled(false);
                        startTimeEdit.setText("");
                        EndTimeEdit.setText("");
                        // Month mode takes the first and last day of the month from CalendarUtils
                        // and fetches at once. The custom text is cleared so refreshData's custom
                        // branch is not involved.
                        String start = calendarUtils.getStartMonthFirstDay();
                        String end = calendarUtils.getLastDayOfMonth();
                        radioGroup.setTag(R.id.start_time, start);
                        radioGroup.setTag(R.id.end_time, end);
                        refreshData();
                        break;

                    // Custom mode fetches nothing here. It prompts the user and enables the two
                    // date fields, and the fetch happens once both dates are picked or OK is
                    // pressed.
                    case R.id.custom_radio://自定义

                        showCustomToast("请选择开始时间和结束时间");
                        startTimeEdit.setEnabled(true);
                        EndTimeEdit.setEnabled(true);
                        break;

                    case R.id.current_day_radio://当日
                        startTimeEdit.setEnabled(false);
                        EndTimeEdit.setEnabled(false);
                        startTimeEdit.setText("");
                        EndTimeEdit.setText("");
                        // Day mode sets both tags to today's date. getUserVisitTimesById
                        // recognises start == end == today and sends currentDay=1 instead of a
                        // range.
                        String endTime = calendarUtils.getCurrentDate2();
                        radioGroup.setTag(R.id.start_time, endTime);
                        radioGroup.setTag(R.id.end_time, endTime);
                        refreshData();

                        break;

                    default:
                        break;
                }
            }
        });

        edit_time_layout = (LinearLayout) findViewById(R.id.edit_time_layout);

        startTimeEdit = (TextView) findViewById(R.id.tv_start_time1);
        EndTimeEdit = (TextView) findViewById(R.id.tv_end_time1);


        // Disabled views do not deliver clicks, so the date pickers only open while custom mode
        // has enabled these fields.
        startTimeEdit.setOnClickListener(this);
        EndTimeEdit.setOnClickListener(this);

        startTimeEdit.setEnabled(false);
        EndTimeEdit.setEnabled(false);

        okText = (LinearLayout) findViewById(R.id.ok_button_layout);
        okText.setOnClickListener(this);

    }

    /**
     * Enables both pull-to-refresh and load-more. The activity itself is the listener, so
     * onRefresh and onLoadMore are called from the list's gestures.
     */
    private void initListViews() {
        listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
        detailAdapter = new UqDetailItemAdapter();
        listview1.setAdapter(detailAdapter);

        listview1.setXListViewListener(this);
        listview1.setPullRefreshEnable(true);
        listview1.setPullLoadEnable(true);
    }

    /**
     * Handles the back button, the two custom date fields, and the OK button, which re-applies the
     * current range.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;

            case R.id.tv_start_time1: //自定义开始时间
                pickDate(startTimeEdit);
                break;
            case R.id.tv_end_time1: //自定义结束时间
                pickDate(EndTimeEdit);
                break;
            case R.id.ok_button_layout: //确定
                // Only custom mode is validated. In day and month modes OK simply re-sends the
                // range already stored in the tags.
                if (radioGroup.getCheckedRadioButtonId() == R.id.custom_radio) {
                    String start = startTimeEdit.getText().toString().trim();
                    String end = EndTimeEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                        showCustomToast("请选择开始时间和结束时间");
                        return;
                    } else {
                        long startMill = TimeUtils.getMillSecondsByYMDStringDate(start);
                        long endMill = TimeUtils.getMillSecondsByYMDStringDate(end);
                        long nowMill = TimeUtils.getCurrentTimeByYMD();

                        // Rules: the start may not be later than today, and the end may not be
                        // before the start. Equal start and end pass, because only endMill <
                        // startMill is rejected.
                        if (startMill > nowMill) {
                            showCustomToast("开始时间不能大于当前时间");
                            return;
                        } else {
                            if (endMill < startMill) {
                                showCustomToast("结束时间要在开始时间之后");
                                return;
                            } else {
                                radioGroup.setTag(R.id.start_time, start);
                                radioGroup.setTag(R.id.end_time, end);
                            }

                        }

                    }

                }
                // Copies the pending range from the tags into the fields the request reads, then
                // reloads from page 1.
                startTime = radioGroup.getTag(R.id.start_time).toString();
                endTime = radioGroup.getTag(R.id.end_time).toString();
                onRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * Same validation and apply steps as the OK button, called after a radio change or a date
     * pick.
     */
    private void refreshData() {
        if (radioGroup.getCheckedRadioButtonId() == R.id.custom_radio) {
            String start = startTimeEdit.getText().toString().trim();
            String end = EndTimeEdit.getText().toString().trim();
            // Returns silently while either date is still blank, so picking only the start date
            // does not trigger an error toast.
            if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                return;
            } else {
                long startMill = TimeUtils.getMillSecondsByYMDStringDate(start);
                long endMill = TimeUtils.getMillSecondsByYMDStringDate(end);
                long nowMill = TimeUtils.getCurrentTimeByYMD();

                if (startMill > nowMill) {
                    showCustomToast("开始时间不能大于当前时间");
                    return;
                } else {
                    if (endMill < startMill) {
                        showCustomToast("结束时间要在开始时间之后");
                        return;
                    } else {
                        radioGroup.setTag(R.id.start_time, start);
                        radioGroup.setTag(R.id.end_time, end);
                    }

                }

            }

        }
        startTime = radioGroup.getTag(R.id.start_time).toString();
        endTime = radioGroup.getTag(R.id.end_time).toString();
        onRefresh();
    }

    /**
     * Opens a calendar dialog whose selection fills tv with a yyyy-MM-dd style string. That format
     * is what TimeUtils parses and what the request sends.
     */
    private void pickDate(final TextView tv) {
        canlendarDialog = new MyCalendarDialog(this, "选择日期", new OnChooseListener() {
            @Override
            public void onDaySelecte(int day, int month, int year, String week) {
                Log.i("info", " dialog=" + canlendarDialog);
                if (canlendarDialog != null) {
                    canlendarDialog.dismiss();
                }

                // Month and day are zero-padded to two digits as received, e.g. month 3 and day 7
                // become "03" and "07".
                String monStr;
                if (month < 10) {
                    monStr = "0" + month;
                } else {
                    monStr = "" + month;
                }
                String dayStr;
                if (day < 10) {
                    dayStr = "0" + day;
                } else {
                    dayStr = "" + day;
                }
                tv.setText(year + "-" + monStr + "-" + dayStr);

                // Refreshes after every pick. Because refreshData ignores custom mode until both
                // fields are filled, the fetch really starts with the second date.
                refreshData(); //每选中一个时间都要刷新一下
            }
        });
        canlendarDialog.show();
    }

    /**
     * Sends a GET for one page of the viewed user's visit data. A progress indicator is shown
     * first and stopped in both callbacks. The outcome is then applied according to
     * isRefresh/isLoadMore.
     */
    private void getUserVisitTimesById(int page) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        if (tab == 0) {
            params.addQueryStringParameter("lookUserId", visitUserNumber.getUserId());
        } else if (tab == 1) {
            params.addQueryStringParameter("lookUserId", visitUserTime.getUserId());
        }
        // Today-only ranges use the currentDay flag. Any other range sends each non-empty bound
        // separately, so with both bounds empty the server gets no time filter.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && startTime.equals(endTime) && startTime.equals(calendarUtils.getCurrentDate2())) {
            params.addQueryStringParameter("currentDay", "1");//当前日期需要传这个
        } else {
            if (!TextUtils.isEmpty(startTime)) {
                params.addQueryStringParameter("startTime", startTime);
            }
            if (!TextUtils.isEmpty(endTime)) {
                params.addQueryStringParameter("endTime", endTime);
            }
        }

        // The page number is sent as a string query parameter.
        params.addQueryStringParameter("curPage", page + "");
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://app.example:8080/api/manage/vitality/getUserData", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int code = obj.getInt("code");
                    // Only code 200 is treated as success. Any other code shows the server's
                    // message and rolls back a pending load-more.
                    if (code == 200) {
                        JSONObject jsonObject = obj.getJSONObject("body");

                        // getInt throws when a key is missing. That exception jumps to the catch
                        // block below, which ends the pending refresh or load-more and shows a
                        // generic error.
                        pageSize = jsonObject.getInt("pageSize");
                        totalPage = jsonObject.getInt("totalPage");
                        currentPage = jsonObject.getInt("curPage");

                        int visitCount = jsonObject.getInt("visitCount");
                        times_text.setText("总次数:" + visitCount + "次");

                        int rank = jsonObject.getInt("rank");
                        rank_text.setText("活跃排名:" + rank);

                        // optString yields an empty string for missing keys, so these totals can
                        // show blank instead of failing.
                        String validTotalTime = jsonObject.optString("validTotalTime");
                        String invalidTotalTime = jsonObject.optString("invalidTotalTime");

                        validTotalTime_text.setText(validTotalTime);
                        invalidTotalTime_text.setText(invalidTotalTime);

                        // The "list" value is parsed as a JSON array string into VisitUserData
                        // objects. A null or empty result falls into the else branch.
                        List<VisitUserData> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), VisitUserData.class);

                        if (userList != null && userList.size() > 0) {
                            // A refresh replaces the whole list, while load-more appends the new
                            // page after the existing rows.
                            if (isRefresh) {
                                mList.clear();
                                mList.addAll(userList);
                                listview1.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {//加载更多
                                mList.addAll(userList);
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }
                            detailAdapter.notifyDataSetChanged();
                        } else {
                            if (isRefresh) {//刷新
                                listview1.stopRefresh();
                                isRefresh = false;
                                mList.clear();
                                detailAdapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) {//加载更多
                                listview1.stopLoadMore();
                                isLoadMore = false;
                                // The context field used here is not declared in this class.
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    } else {
                        showCustomToast(obj.optString("message"));
                        if (isRefresh) {//刷新
                            listview1.stopRefresh();
                            isRefresh = false;

                        }
                        if (isLoadMore) {//加载更多
                            // Undoes the increment made in onLoadMore, so the next pull asks for
                            // the same page again; for example, a failed request for page 3 leaves
                            // currentPage at 2.
                            currentPage--;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    if (isRefresh) {//刷新
                        listview1.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {//加载更多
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
                // A network failure clears whichever mode flag was pending; stopProcess then hides
                // the indicator.
                if (isRefresh) {//刷新
                    listview1.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {//加载更多
                    currentPage--;
                    listview1.stopLoadMore();
                    isLoadMore = false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopRefresh();
            return;
        }
        isRefresh = true;
        // Every refresh starts again from page 1 with the range currently in startTime/endTime.
        currentPage = 1;
        getUserVisitTimesById(currentPage);
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopLoadMore();
            return;
        }
        if (tab == 0) {

            // Example: after the server returns curPage 2 and totalPage 2, 2 >= 2 blocks the
            // request.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                listview1.stopLoadMore();
                isLoadMore = false;
            } else {
                isLoadMore = true;
                currentPage++;
                getUserVisitTimesById(currentPage);
            }
        } else if (tab == 1) {
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                listview1.stopLoadMore();
                isLoadMore = false;
            } else {
                isLoadMore = true;
                currentPage++;
                getUserVisitTimesById(currentPage);
            }
        }

    }

    /**
     * 适配器
     */
    class UqDetailItemAdapter extends BaseAdapter {
        /**
         * Renders mList directly, so every change to it has to be followed by
         * notifyDataSetChanged, as the response callback does.
         */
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
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, but their child views are looked up again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.uq_life_detail_item_layout, null);
            }
            TextView numberText = (TextView) convertView.findViewById(R.id.number_text);
            TextView year_text = (TextView) convertView.findViewById(R.id.year_text);
            TextView hour_text = (TextView) convertView.findViewById(R.id.hour_text);
            TextView action_text = (TextView) convertView.findViewById(R.id.action_text);
            TextView displayDuration_text = (TextView) convertView.findViewById(R.id.displayDuration_text);
            TextView module_text = (TextView) convertView.findViewById(R.id.module_text);
            TextView score_text = (TextView) convertView.findViewById(R.id.score_text);

            VisitUserData visitUserData = mList.get(position);
            // Row numbers are one-based list positions, not ids from the server.
            numberText.setText((position + 1) + "");
            // The date part goes to one view and the time part to the other, split at the first
            // space of accessTime. A blank value clears both so a recycled row shows no old text.
            String accessTime = visitUserData.getAccessTime();//日期和时间以空格分隔
            if (!TextUtils.isEmpty(accessTime)) {
                year_text.setText(accessTime.split(" ")[0]);
                hour_text.setText(accessTime.split(" ")[1]);
            } else {
                year_text.setText("");
                hour_text.setText("");
            }

            action_text.setText(visitUserData.getAction());
            module_text.setText(visitUserData.getModuleName());
            displayDuration_text.setText(visitUserData.getDisplayDuration());
            // A null total score is shown as an empty string.
            score_text.setText(visitUserData.getTotalScore() == null ? "" : visitUserData.getTotalScore());
            return convertView;
        }
    }
}
