/*
 * Shows a scrollable list of month calendars that mark which days of one sender's received work
 * diaries were finished, unfinished or flagged with an exception. The fragment reads the diary,
 * the calendar index and the group type from its host activity, fills in the sender's name and
 * portrait, then requests per-day diary statuses over HTTP. The response callback rebuilds the
 * shared data list that the adapter renders, grouping day numbers into three arrays per month.
 * When the fragment is shown again and the host's index has changed, it repeats the header fill
 * and the request.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import com.brabeno.app.activity.WorkDiaryMyReceivedActivity;
import com.brabeno.app.adapter.WorkCalendarAdapter;
import com.brabeno.app.model.DiaryCalendarItem;
import com.brabeno.app.model.DiaryReceive;
import com.brabeno.app.model.DiaryStatus;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.callendar.CalendarUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiaryCalendarFragment extends BaseFragment {

    private ListView listView;
    private WorkCalendarAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so the callback must change it in place
     * (clear and add) and then call notifyDataSetChanged rather than replace it.
     */
    private List<DiaryCalendarItem> data;
    private CalendarUtils calendarUtils;

    private TextView tv_name;
    private CircleImageView iv_photo;

    //工作日记类
    private DiaryReceive diaryReceive;
    /**
     * Read once in onCreateView and sent as the groupType query parameter.
     */
    private int groupType;

    /**
     * Cached copy of the host's index; onHiddenChanged compares the host's current index against
     * it to decide whether to reload.
     */
    private int index; // 区别日历的下标

    /**
     * Parses the diaryDate of each status; a string that does not match year-month-day throws
     * ParseException, and that status is skipped.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.diary_calendar_layout, container, false);

        // The host must be a WorkDiaryMyReceivedActivity; any other activity makes these casts
        // throw ClassCastException.
        diaryReceive = ((WorkDiaryMyReceivedActivity) getActivity()).getDiaryReceive();
        index = ((WorkDiaryMyReceivedActivity) getActivity()).getIndex();
        groupType = ((WorkDiaryMyReceivedActivity) getActivity()).getGroupType();

        initView(rootView);

        // Must run after initView, because setDataToView writes into tv_name and iv_photo.
        setDataToView();

        // The fixed range asks for every status between these two bounds in one request; the
        // callback then sorts the results into the months it builds.
        getDiarySendState("2016-01-01","2099-01-01");

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show, but reloads only when the host's index has moved since the
        // last load, so toggling visibility with the same index keeps the current list.
        if (index != ((WorkDiaryMyReceivedActivity) getActivity()).getIndex()) {
            index = ((WorkDiaryMyReceivedActivity) getActivity()).getIndex();
            diaryReceive = ((WorkDiaryMyReceivedActivity) getActivity()).getDiaryReceive();
            setDataToView();
            getDiarySendState("2016-01-01","2099-01-01");
        }
    }

    private void initView(View view) {
        calendarUtils = new CalendarUtils();
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        iv_photo = (CircleImageView) view.findViewById(R.id.iv_photo);
        tv_name.setText("");

        data = new ArrayList<>();
        listView = (ListView) view.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        // The click listener builds two date strings: date uses unpadded numbers plus the week
        // label, and date2 pads month and day to two digits, so month 3 and day 5 give "-3-5"
        // followed by the week in date and "-03-05" in date2.
        adapter = new WorkCalendarAdapter(getActivity(), data, new WorkCalendarAdapter.onPositionClickListener() {
            @Override
            public void onClick(int day, int month, int year, String week) {
                String date = year + "-" + month + "-" + day + " " + week;

                String date2 = year + "";
                if (month < 10) {
                    date2 += "-0" + month;
                } else {
                    date2 += "-" + month;
                }
                if (day < 10) {
                    date2 += "-0" + day;
                } else {
                    date2 += "-" + day;
                }

                Intent intent = new Intent();
                intent.putExtra("date",date);
                intent.putExtra("date2",date2);
            }
        });
        listView.setAdapter(adapter);
    }

    public void setDataToView() {
        // Each link of the chain is checked because the diary, group user or user may be null; the
        // alias wins over the nickname, and a null nickname falls back to an empty string.
        if (diaryReceive != null && diaryReceive.getDiary() != null && diaryReceive.getDiary().getGroupUser() != null && diaryReceive.getDiary().getGroupUser().getUser() != null) {
            ImageLoader.getInstance().displayImage(diaryReceive.getDiary().getGroupUser().getUser().getSmallPortrait(), iv_photo, App.getPortraitImageLoaderDisplayOpition());
            tv_name.setText(diaryReceive.getDiary().getGroupUser().getAlias() == null ? (diaryReceive.getDiary().getGroupUser().getUser().getNickName() == null ? "" : diaryReceive.getDiary().getGroupUser().getUser().getNickName()) : diaryReceive.getDiary().getGroupUser().getAlias());

        }else {
            // Without a user, the name is cleared and the portrait falls back to a drawable
            // resource URI, so an earlier sender's image is not left showing.
            tv_name.setText("");
            ImageLoader.getInstance().displayImage("drawable://2130838301", iv_photo);
        }
    }

    private void getDiarySendState(String startTime,String endTime) {

        // Checks the host's current diary rather than the field, then copies it into the field so
        // the request parameters and the header use the same object.
        if (((WorkDiaryMyReceivedActivity) getActivity()).getDiaryReceive() == null) { // 初始化参数失败
            showCustomToast("id为空哦");
            return;
        }

        diaryReceive = ((WorkDiaryMyReceivedActivity) getActivity()).getDiaryReceive();
        RequestParams params = HttpTools.getRequestParams();
        String mySendNoteUrl = "http://backend.example:8080/api/social/diaries/getDailyDiaryDisplay";          //地址
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupType", groupType + "");
        params.addQueryStringParameter("groupId", diaryReceive.getGroupId());
        // Requires the diary to carry a group user with a user, since the sender id is read
        // through that chain without null checks.
        params.addQueryStringParameter("sentUserId", diaryReceive.getDiary().getGroupUser().getUser().getId());
        // Empty or null bounds are left out of the query entirely.
        if (!TextUtils.isEmpty(startTime))
            params.addQueryStringParameter("startDate", startTime);
        if (!TextUtils.isEmpty(endTime))
            params.addQueryStringParameter("endDate", endTime);

        Log.i("xpf", "doAddNotice************************** userID: " + AppConstants.TOKENINFO.getUserId());
        Log.i("xpf", "doAddNotice************************** groupId: startTime  " + startTime);
        Log.i("xpf", "doAddNotice************************** groupId:   endTime " + endTime);

        HttpUtils http = HttpTools.getHttpUtils();

        // The progress indicator started here is stopped on failure, on each parsed success path
        // and on JSONException.
        showProcess();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @SuppressWarnings("unused")
			@Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Log.i("xpf", "取有工作日记的天数**************************" + result);
                    JSONObject parseObject = new JSONObject(result);
                    // Some responses wrap the status in an exceptionInfo object; when it is
                    // present, code, message and body are read from that inner object instead.
                    if(parseObject.has("exceptionInfo")){
                    	parseObject = parseObject.getJSONObject("exceptionInfo");
                    }
                    // Only code 200 with a body counts as data; any other reply shows its code and
                    // message. If the body lacks diaryStatus, the list is left as it was.
                    if (parseObject.has("code") && parseObject.optInt("code") == 200 && parseObject.has("body")) {
                        JSONObject jsonObject = parseObject.getJSONObject("body");
                        if (jsonObject.has("diaryStatus")) {
                            List<DiaryStatus> data1 = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getJSONArray("diaryStatus").toString(), DiaryStatus.class);
                            // An empty or null status list clears the calendars, so the screen
                            // shows no months rather than stale ones.
                            if (data1 == null || data1.size() == 0) {
                                data.clear();
                                adapter.notifyDataSetChanged();
                                showCustomToast("没有日记");
                            } else {

                                // 重新加载时替换旧的月份数据
                                data.clear();
                                Calendar cal = Calendar.getInstance();
                                // Builds 13 month items. Each pass starts a fresh CalendarUtils,
                                // calls preMonth once and then nextMonth pos times, so pass 0
                                // reads getCurrentMonth and later passes read getNextMonth after
                                // the last step; year, first weekday and month length are read
                                // after stepping.
                                for (int pos = 0; pos < 13; pos++) {
                                    CalendarUtils calendar = new CalendarUtils();
                                    calendar.preMonth();
                                    int tmonth = calendar.getCurrentMonth(); // 第PRE_MONTH月
                                    for (int i = 0; i < pos; i++) {
                                        calendar.nextMonth();
                                        tmonth = calendar.getNextMonth();
                                    }
                                    int tyear = calendar.getCurrentYear(); // 第nextMonth年
                                    int tday = calendar.getCurrentDate();// 第date日
                                    int tdayOfWeek = calendar.getCurrentFirstWeekdayOfMoth();// 第1号
                                    int tmaxDayNum = calendar.getCurrentMaxNumOfMonth();// nextMonth月有多少天

                                    DiaryCalendarItem diaryCalendarItem = new DiaryCalendarItem();
                                    // Only the item from pass 1 gets setTday; setTday is never
                                    // called on any other item.
                                    if (pos == 1) {
                                        diaryCalendarItem.setTday(tday);
                                    }
                                    diaryCalendarItem.setTyear(tyear);
                                    diaryCalendarItem.setTdayOfWeek(tdayOfWeek);
                                    diaryCalendarItem.setTmaxDayNum(tmaxDayNum);
                                    diaryCalendarItem.setTmonth(tmonth);
                                    // Day arrays start empty and grow by one per new day, so a
                                    // month with no matching statuses keeps three zero-length
                                    // arrays.
                                    int[] finished = new int[0];
                                    int[] unFinished = new int[0];
                                    int[] exCeption = new int[0];
                                    // Every status is scanned for every month, and the shared
                                    // Calendar is reset with setTime before each read.
                                    for (DiaryStatus diaryStatus : data1) {
                                        try {
                                            Date diaryDate = sdf.parse(diaryStatus.getDiaryDate());
                                            cal.setTime(diaryDate);
                                            int year = cal.get(Calendar.YEAR);
                                            int month = cal.get(Calendar.MONTH) + 1;
                                            // Calendar.MONTH is zero-based, hence the plus one
                                            // before comparing with tmonth; statuses outside this
                                            // year and month are ignored for this item.
                                            if ((cal.get(Calendar.MONTH) + 1 == tmonth) && cal.get(Calendar.YEAR) == tyear) { // 寻找相对应日期的完成情况数据

                                                // Status 0 goes to finished, 1 to unFinished and 2
                                                // to exCeption; any other value is dropped.
                                                if (diaryStatus.getStatus() == 0) {

                                                    // Copy-and-append with a duplicate check: tmp has
                                                    // one extra slot, and it replaces the old array only
                                                    // if the day was not found. With finished [3, 7], a
                                                    // second entry for day 7 breaks out and leaves [3,
                                                    // 7], while day 9 yields [3, 7, 9].
                                                    int[] tmp = new int[finished.length + 1];
                                                    boolean areadyAdd = false;
                                                    for (int i = 0; i < finished.length; i++) {
                                                        tmp[i] = finished[i];
                                                        if (cal.get(Calendar.DAY_OF_MONTH) == finished[i]) {
                                                            areadyAdd = true; // 已经加过了
                                                            break;
                                                        }
                                                    }
                                                    if (areadyAdd == false) {
                                                        tmp[finished.length] = cal.get(Calendar.DAY_OF_MONTH);
                                                        finished = tmp;
                                                    }
                                                } else if (diaryStatus.getStatus() == 1) {

                                                    // Same duplicate-safe append as the finished branch,
                                                    // for status 1.
                                                    int[] tmp = new int[unFinished.length + 1];
                                                    boolean areadyAdd = false;
                                                    for (int i = 0; i < unFinished.length; i++) {
                                                        tmp[i] = unFinished[i];
                                                        if (cal.get(Calendar.DAY_OF_MONTH) == unFinished[i]) {
                                                            areadyAdd = true; // 已经加过了
                                                            break;
                                                        }
                                                    }
                                                    if (areadyAdd == false) {
                                                        tmp[unFinished.length] = cal.get(Calendar.DAY_OF_MONTH);
                                                        unFinished = tmp;
                                                    }
                                                } else if (diaryStatus.getStatus() == 2) {

                                                    // Same duplicate-safe append, for status 2.
                                                    int[] tmp = new int[exCeption.length + 1];
                                                    boolean areadyAdd = false;
                                                    for (int i = 0; i < exCeption.length; i++) {
                                                        tmp[i] = exCeption[i];
                                                        if (cal.get(Calendar.DAY_OF_MONTH) == exCeption[i]) {
                                                            areadyAdd = true; // 已经加过了
                                                            break;
                                                        }
                                                    }
                                                    if (areadyAdd == false) {
                                                        tmp[exCeption.length] = cal.get(Calendar.DAY_OF_MONTH);
                                                        exCeption = tmp;
                                                    }
                                                }
                                            }
                                        } catch (ParseException e) {
                                            // A status with an unparsable date is skipped, and the
                                            // remaining statuses for this month are still
                                            // processed.
                                            e.printStackTrace();
                                        }

                                    }
                                    diaryCalendarItem.setUnFinished(unFinished);
                                    diaryCalendarItem.setFinished(finished);
                                    diaryCalendarItem.setExCeption(exCeption);
                                    data.add(diaryCalendarItem);
                                }

                                // One notify after all 13 items are added, so the adapter redraws
                                // the rebuilt list once.
                                adapter.notifyDataSetChanged();
                            }
                        }

                    } else {
                        showCustomToast(parseObject.optInt("code") + " " + parseObject.optString("message"));
                    }
                    stopProcess();
                } catch (JSONException e) {
                    // Malformed JSON still stops the progress indicator, and the list keeps
                    // whatever it held before.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network or HTTP failure, progress stops, a toast is shown and the list
                // keeps its previous content.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });

    }

}
