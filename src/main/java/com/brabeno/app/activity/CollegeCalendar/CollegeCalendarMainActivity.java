/*
 * Shows one college's academic calendar as a vertical list of month grids, with today's date,
 * today's festival and upcoming festivals. onCreate reads collegeId, binds the views and calls
 * getCollegeYearsAndTerms, which fills the year list and then calls getData for the default
 * calendar. showData fills the year and term selectors, works out the month range widened by
 * vacations, and builds one item per month. Text watchers on the two selectors drive later loads:
 * a new year resets the term, and a new term calls getTermData, which feeds showData again.
 * Tapping a day calls getDateData, which opens a detail dialog of festivals and memorabilia.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeCalendar.model.Festival;
import com.brabeno.app.activity.CollegeCalendar.model.FestivalAndMem;
import com.brabeno.app.activity.CollegeCalendar.model.Holiday;
import com.brabeno.app.activity.CollegeCalendar.model.NameAndTerm;
import com.brabeno.app.activity.CollegeCalendar.model.SchoolCalendar;
import com.brabeno.app.activity.CollegeCalendar.model.SchoolCalendarBean;
import com.brabeno.app.activity.CollegeCalendar.model.SchoolTerm;
import com.brabeno.app.activity.CollegeCalendar.model.SchoolVacation;
import com.brabeno.app.activity.CollegeCalendar.model.VacationSet;
import com.brabeno.app.activity.CollegeCalendar.view.CalendarView;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SchoolMemorabilia.MemorabiliaDetailActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.DiaryCalendarItem;
import com.brabeno.app.model.Memorabilia;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.DateUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.WrapScrollViewListView;
import com.brabeno.app.widget.callendar.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大学日历
 * 整合校历、节日、纪念日
 */
public class CollegeCalendarMainActivity extends NormalActivity{

    @Bind(R.id.sub_title)
    TextView subTitle;
    @Bind(R.id.mgr_btn)
    TextView mgrBtn;
    @Bind(R.id.sel_college_year)
    TextView selCollegeYear;
    @Bind(R.id.sel_term)
    TextView selTerm;
    @Bind(R.id.today_info)
    TextView todayInfo;
    @Bind(R.id.today_festival)
    TextView todayFestival;
    @Bind(R.id.today_festival_lay)
    LinearLayout todayFestivalLay;
    @Bind(R.id.future_festival)
    TextView futureFestival;
    @Bind(R.id.future_festival_lay)
    LinearLayout futureFestivalLay;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Recreated on every showData call and null before the first one, which is why the
     * clear-and-refresh paths check it for null.
     */
    private CollegeCalendarListAdapter adapter;

    /**
     * One item per displayed month. The adapter holds this same list rather than a copy, so
     * clearing it and notifying the adapter empties the screen.
     */
    private List<DiaryCalendarItem> data = new ArrayList<DiaryCalendarItem>();
    //当前学校的所有学年学期列表
    private List<NameAndTerm> collegeYearsAndTerms = new ArrayList<>();
    /**
     * collegeYears holds display names in the same order as collegeYearsAndTerms. collegeYearsCode
     * holds each position as a string, for example "2" for the third year, and that string is
     * later parsed back as an index by the year watcher. Until years load, both are one-slot
     * arrays holding null.
     */
    private String[] collegeYears = new String[1];
    private String[] collegeYearsCode = new String[1];
    //当前选中的学校学年对应的所有学期列表
    private List<SchoolTerm> curSchoolTerms = new ArrayList<>();
    /**
     * Parallel arrays built from curSchoolTerms. termCode holds term ids, which become selTerm's
     * tag and the id sent to getTermData.
     */
    private String[] termNames = new String[1];
    private String[] termCode = new String[1];
    private List<Festival> festivals;

    /**
     * Must be non-empty, or onCreate finishes the activity straight away.
     */
    private String collegeId = "";
    /**
     * Set to false while code writes selector text, so the watchers neither reset terms nor send a
     * request for that write; each writer sets it back to true right after.
     */
    private boolean textwatcherEnable = true;

    /**
     * These public static fields hold the last calendar shown. showData overwrites termWeekSpan,
     * termStartDate and vocationsList, and getData overwrites holidayList. Because they are
     * static, they outlive this activity instance.
     */
    public static int termWeekSpan = 1;
    public static String termStartDate = "";
    public static List<VacationSet> vocationsList = new ArrayList<>();
    public static List<Holiday> holidayList = new ArrayList<>();
    private List<SchoolCalendar> schoolCalendarList;
    /**
     * When true, the next onResume clears it and reloads the years, terms and calendar.
     */
    public static boolean isNeedRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_calendar_main);
        // initViews runs before the first request, because every response callback writes to views
        // that ButterKnife.bind must already have set.
        collegeId = getIntent().getStringExtra("collegeId");
        if(!TextUtils.isEmpty(collegeId)){
            initViews();
            getCollegeYearsAndTerms();
        }else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isNeedRefresh){
            // Cleared before reloading, so a later resume does not fetch again unless the flag is
            // set again.
            isNeedRefresh = false;
            getCollegeYearsAndTerms();
        }
    }

    private void initViews() {
        // Fills all the @Bind fields. No view field may be touched before this call.
        ButterKnife.bind(this);
        subTitle.setText(SelectCollegeActivity.getCollegeNameById(context,collegeId));
        // The management button is made visible only with the calendar-manage permission;
        // otherwise it keeps whatever visibility the layout gives it.
        if(judgePermission(ResourceId.CALENDAR_MANAGE_OPERATE)){
            mgrBtn.setVisibility(View.VISIBLE);
        }
        String datestr = TimeUtils.getDateString();
        // A throwaway CalendarView, used only to get the lunar date string for today.
        CalendarView calView = new CalendarView(context);
        String lunarStr = calView.getLunarAllString();
        todayInfo.setText("今天是  " + datestr + TimeUtils.getWeekOfDate(datestr) + "    农历 " + lunarStr);
        selCollegeYear.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void afterTextChanged(Editable s) {
                // The tag is the year's index as a string, as showData sets it from j and
                // collegeYearsCode supplies it. For example, tag "1" selects
                // collegeYearsAndTerms.get(1). Without a tag nothing happens.
                if(textwatcherEnable && selCollegeYear.getTag() != null){
                    int pos = Integer.parseInt(selCollegeYear.getTag().toString());
                    curSchoolTerms = collegeYearsAndTerms.get(pos).getSchoolTermList();
                    if(curSchoolTerms != null && curSchoolTerms.size() > 0){
                        termNames = new String[curSchoolTerms.size()];
                        termCode = new String[curSchoolTerms.size()];
                        for(int i=0;i<curSchoolTerms.size();i++){
                            termNames[i] = curSchoolTerms.get(i).getTermName();
                            termCode[i] = curSchoolTerms.get(i).getId();
                        }
                    }
                    // The tag is set before the text because the term watcher reads the tag in
                    // afterTextChanged. With watchers enabled, setting the text then loads the
                    // first term's calendar through getTermData.
                    if(curSchoolTerms != null && curSchoolTerms.size() > 0){
                        SchoolTerm st = curSchoolTerms.get(0);
                        selTerm.setTag(st.getId());
                        selTerm.setText(st.getTermName());
                    }else {
                        // A year with no terms blanks the term text with watchers off, so no
                        // request is sent, and then empties the month list.
                        textwatcherEnable = false;
                        selTerm.setText("");
                        textwatcherEnable = true;
                        data.clear();
                        if(adapter != null){
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        selTerm.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void afterTextChanged(Editable s) {
                // Fires only for user-driven changes that carry a non-empty term id; text written
                // by showData with the flag off is ignored.
                if(textwatcherEnable && selTerm.getTag() != null){
                    String termId = selTerm.getTag().toString();
                    if(!TextUtils.isEmpty(termId)){
                        getTermData(termId);
                    }
                }
            }
        });
    }

    /**
     * Loads the college's default calendar and festivals. Progress is shown here and stopped on
     * every response path.
     */
    private void getData() {
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // The user id and token are added only when checkUserState passes; otherwise the
            // request carries just collegeId.
            if(checkUserState()){
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            }
            params.addQueryStringParameter("collegeId",collegeId);
            http.send(HttpRequest.HttpMethod.GET, "http://calendar-api.example:8080/api/app/kalendar/getCalendarByCollegeId", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only code 200 with a body object counts as success; any other code is
                        // shown to the user as "code message".
                        if(object.optInt("code") == 200){
                            JSONObject obj = object.getJSONObject("body");
                            SchoolCalendarBean calendarBean = JSONBuilder.getBuilder().jsonToObject(obj.toString(),SchoolCalendarBean.class);
                            if(calendarBean != null){
                                schoolCalendarList = calendarBean.getSchoolCalendarList();
                                festivals = calendarBean.getFestivals();
                                // A new list replaces the old one rather than clearing it. Each
                                // festival maps abbreviation to name, date to date and remarks to
                                // repeat.
                                holidayList = new ArrayList<Holiday>();
                                if(festivals != null && festivals.size() > 0){
                                    for(Festival festival:festivals){
                                        Holiday holiday = new Holiday();
                                        holiday.setName(festival.getAbbreviation());
                                        holiday.setDate(festival.getDate());
                                        holiday.setRepeat(festival.getRemarks());
                                        holidayList.add(holiday);
                                    }
                                }

                                // The first calendar in the list is shown. With none, both
                                // selectors are blanked with watchers off, and the month list is
                                // emptied.
                                if(schoolCalendarList != null && schoolCalendarList.size() > 0){
                                    showData(schoolCalendarList.get(0));
                                }else {
                                    textwatcherEnable = false;
                                    selCollegeYear.setText("");
                                    selTerm.setText("");
                                    textwatcherEnable = true;
                                    data.clear();
                                    if(adapter != null){
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                // Only the value 1 shows today's festival row; any other value
                                // hides it.
                                if(calendarBean.getIfFestival() == 1){
                                    todayFestivalLay.setVisibility(View.VISIBLE);
                                    todayFestival.setText(calendarBean.getTodayFestival());
                                }else {
                                    todayFestivalLay.setVisibility(View.GONE);
                                }
                            }
                            stopProcess();
                        }else{
                            stopProcess();
                            showCustomToast(object.optInt("code")+" "+object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        }else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 获取当前学校所有学年和学期
     */
    private void getCollegeYearsAndTerms() {
        if(NetworkState.hasInternet(this)){
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            if(checkUserState()){
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            }
            params.addQueryStringParameter("collegeId",collegeId);
            http.send(HttpRequest.HttpMethod.GET, "http://calendar-api.example:8080/api/app/kalendar/getNameByCollegeId", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        if(object.optInt("code") == 200){
                            JSONArray obj = object.getJSONArray("body");
                            List<NameAndTerm> yearsAndTerms = JSONBuilder.getBuilder().jsonToObjects(obj.toString(),NameAndTerm.class);
                            // Cleared before refilling, so a response with an empty body leaves no
                            // years to pick. In that case getData is not called.
                            collegeYearsAndTerms.clear();
                            if(yearsAndTerms != null && yearsAndTerms.size() > 0){
                                collegeYearsAndTerms.addAll(yearsAndTerms);
                                collegeYears = new String[collegeYearsAndTerms.size()];
                                collegeYearsCode = new String[collegeYearsAndTerms.size()];
                                for(int i=0;i<collegeYearsAndTerms.size();i++){
                                    collegeYears[i] = collegeYearsAndTerms.get(i).getName();
                                    // The code is the list position, so a selection can be mapped
                                    // straight back with get(pos).
                                    collegeYearsCode[i] = i +"";
                                }
                                // Called only after collegeYearsAndTerms is filled, because
                                // showData matches the shown year name against that list to set
                                // the selector tags.
                                getData();
                            }
                        }else{
                            showCustomToast(object.optInt("code")+" "+object.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    showCustomToast("获取学年学期数据失败,稍后请重试");
                }
            });
        }
    }

    /**
     * 获取指定学期的日历
     * @param termId
     */
    private void getTermData(String termId) {
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            if(checkUserState()){
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            }
            // The server looks the calendar up by term id, not by collegeId.
            params.addQueryStringParameter("id",termId);
            http.send(HttpRequest.HttpMethod.GET, "http://calendar-api.example:8080/api/app/kalendar/getCalendarById", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        if(object.optInt("code") == 200){
                            JSONObject obj = object.getJSONObject("body");
                            SchoolCalendar calendarEntity = JSONBuilder.getBuilder().jsonToObject(obj.toString(),SchoolCalendar.class);
                            if(calendarEntity != null){
                                showData(calendarEntity);
                            }
                            stopProcess();
                        }else{
                            stopProcess();
                            showCustomToast(object.optInt("code")+" "+object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        }else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Must run on the main thread, because it writes views; it is called from the HTTP callbacks.
     */
    private void showData(final SchoolCalendar schoolCal) {
        // Both texts are written with watchers off, so setting them here does not trigger a term
        // reset or another getTermData.
        textwatcherEnable = false;
        selCollegeYear.setText(schoolCal.getName());
        selTerm.setText(schoolCal.getSchoolTerm());
        textwatcherEnable = true;
        // Restores the selector tags from the shown names. The first year whose name equals the
        // text gives index j as the tag, and its terms rebuild termNames and termCode.
        if(!TextUtils.isEmpty(selCollegeYear.getText().toString()) && !TextUtils.isEmpty(selTerm.getText().toString())){
            for(int j=0;j<collegeYearsAndTerms.size();j++){
                NameAndTerm nat = collegeYearsAndTerms.get(j);
                if(selCollegeYear.getText().toString().equals(nat.getName())){
                    selCollegeYear.setTag(j+"");
                    curSchoolTerms = nat.getSchoolTermList();
                    if(curSchoolTerms != null && curSchoolTerms.size() > 0){
                        termNames = new String[curSchoolTerms.size()];
                        termCode = new String[curSchoolTerms.size()];
                        for(int i=0;i<curSchoolTerms.size();i++){
                            termNames[i] = curSchoolTerms.get(i).getTermName();
                            termCode[i] = curSchoolTerms.get(i).getId();
                        }
                    }
                    break;
                }
            }
            // If no year name matched, curSchoolTerms still holds the previous year's terms. When
            // term names repeat, the last matching term's id wins.
            if(curSchoolTerms != null){
                for(SchoolTerm st:curSchoolTerms){
                    if(selTerm.getText().toString().equals(st.getTermName())){
                        selTerm.setTag(st.getId());
                    }
                }
            }
        }

        // Published to the static fields before the month range is widened, so termStartDate is
        // always the term's own start date.
        termWeekSpan = schoolCal.getTimeSpan();
        String startdate = schoolCal.getStartDate();
        termStartDate = schoolCal.getStartDate();
        String enddate = schoolCal.getEndDate();
        // Only the first vacation's start and the last vacation's end are compared with the term
        // bounds, so either bound may move out to cover those vacations.
        if(schoolCal.getSchoolVacations() != null && schoolCal.getSchoolVacations().size() > 0){
            if(DateTimePicker.compareDateByString(startdate,schoolCal.getSchoolVacations().get(0).getStartDate()) < 0){
                startdate = schoolCal.getSchoolVacations().get(0).getStartDate();
            }

            if(DateTimePicker.compareDateByString(enddate,schoolCal.getSchoolVacations().get(schoolCal.getSchoolVacations().size()-1).getEndDate()) > 0){
                enddate = schoolCal.getSchoolVacations().get(schoolCal.getSchoolVacations().size()-1).getEndDate();
            }

            // Each vacation becomes a name plus every date between its start and end, with both
            // formatted as yyyy-MM-dd.
            vocationsList = new ArrayList<>();
            for(SchoolVacation sv:schoolCal.getSchoolVacations()) {
                VacationSet vacationSet = new VacationSet();
                vacationSet.setName(sv.getName());
                vacationSet.setDateList(CalendarUtils.getAllDateBetweenDateStr(DateUtils.getDateString(sv.getStartDate(),"yyyy-MM-dd"),DateUtils.getDateString(sv.getEndDate(),"yyyy-MM-dd")));
                vocationsList.add(vacationSet);
            }
        }else {
            vocationsList = new ArrayList<>();
        }


        // The loop runs monthSpan+1 times so that both boundary months appear. For example, a span
        // of 5 yields six month items.
        int monthSpan = CalendarUtils.getMonthSpan(startdate,enddate);
        data.clear();
        CalendarUtils calendar = new CalendarUtils();
        // Starts at the possibly widened start date; nextMonth at the end of each pass moves to
        // the following month.
        calendar.setCurrentDate(startdate);
        for (int i = 0; i < monthSpan+1; i++) {
            int tyear = calendar.getCurrentYear();
            int tmonth = calendar.getCurrentMonth();
            int tdayOfWeek = calendar.getCurrentFirstWeekdayOfMoth();
            int tmaxDayNum = calendar.getCurrentMaxNumOfMonth();
            DiaryCalendarItem diaryCalendarItem = new DiaryCalendarItem();
            // Each item describes a whole month by its first day, the weekday that day falls on,
            // and its day count.
            diaryCalendarItem.setTday(1);
            diaryCalendarItem.setTyear(tyear);
            diaryCalendarItem.setTdayOfWeek(tdayOfWeek);
            diaryCalendarItem.setTmaxDayNum(tmaxDayNum);
            diaryCalendarItem.setTmonth(tmonth);
            data.add(diaryCalendarItem);
            calendar.nextMonth();
        }
        // A new adapter wraps the shared data list. Day taps pass through the fast-double-click
        // guard before getDateData runs.
        adapter = new CollegeCalendarListAdapter(context, data, new onPositionClickListener() {
            @Override
            public void onClick(CalendarView view, Date date) {
                if(!UIUtil.isFastDoubleClick()){
                    getDateData(view,date);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        final List<String> futureFestivals = schoolCal.getFutureFestival();
        // Only the first upcoming festival is shown in the row. Tapping the row lists all of them
        // in a dialog, and each call replaces the previous listener.
        if(futureFestivals != null && futureFestivals.size() > 0){
            futureFestivalLay.setVisibility(View.VISIBLE);
            futureFestival.setText(futureFestivals.get(0));
            futureFestivalLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!UIUtil.isFastDoubleClick()){
                        showNoneClickListDialog(futureFestivals.toArray(new String[futureFestivals.size()]));
                    }
                }
            });
        }else {
            futureFestivalLay.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.mgr_btn,R.id.sel_college_year,R.id.sel_term})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mgr_btn:   //  日历管理
                // The static MainCalendarActivity.collegeId is set before the next screen starts,
                // and the id is also passed as an extra.
                MainCalendarActivity.collegeId = collegeId;
                Intent intent = new Intent(context,TypeSettingActivity.class)
                        .putExtra("collegeId",collegeId);
                startActivity(intent);
                break;
            case R.id.sel_college_year: //  选择学年
                if(!UIUtil.isFastDoubleClick()){
                    showSelectCollegeYears(selCollegeYear);
                }
                break;
            case R.id.sel_term: //  选择学期
                if(!UIUtil.isFastDoubleClick()){
                    showSelectTerms(selTerm);
                }
                break;
        }
    }

    /**
     * 显示可以选择的学年
     * @param textView
     */
    private void showSelectCollegeYears(TextView textView) {
        // Opens the shared selection dialog with year names and index codes, and hides resetBtn
        // for this selection.
        if(collegeYearsAndTerms != null && collegeYearsAndTerms.size() > 0){
            showSelectDialog(collegeYears,collegeYearsCode,textView);
            resetBtn.setVisibility(View.GONE);
        }else {
            showCustomToast("不存在可选的学年");
        }
    }

    /**
     * 显示可选的学期
     * @param textView
     */
    private void showSelectTerms(TextView textView) {
        // Needs the term list and both term arrays, which showData or the year watcher fill for
        // the current year.
        if(curSchoolTerms != null && curSchoolTerms.size() > 0 && termNames != null && termCode != null){
            showSelectDialog(termNames,termCode,textView);
            resetBtn.setVisibility(View.GONE);
        }else {
            showCustomToast("不存在可选的学期");
        }
    }


    /**
     * Each row shows one DiaryCalendarItem as a month grid with its month number.
     */
    class CollegeCalendarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<DiaryCalendarItem> stateList = new ArrayList<DiaryCalendarItem>();
        private LayoutInflater inflater;
        private Context context;
        private onPositionClickListener listener;


        public CollegeCalendarListAdapter(Context context, List<DiaryCalendarItem> sList,onPositionClickListener listener) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            // Keeps the activity's list by reference, so changes to data show up after a notify.
            this.stateList = sList;
            this.listener = listener;
        }



        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.college_calendar_listview_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder itemHolder = (ViewHolder)holder;
            // The position indexes the month list directly: position 0 is the earliest month.
            itemHolder.bindHolder(stateList.get(position));
        }

        @Override
        public int getItemCount() {
            return stateList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private CalendarView calView;
            private TextView monthTxt;

            public ViewHolder(View itemView) {
                super(itemView);
                calView = (CalendarView) itemView.findViewById(R.id.id_calendar);
                monthTxt = (TextView)itemView.findViewById(R.id.month_txt);

            }

            public void bindHolder(DiaryCalendarItem item) {
                // Builds a zero-padded year-month-day string. For example, month 3 and day 1 give
                // "-03-01" after the year.
                String dateStr = item.getTyear()+"-"+(item.getTmonth()<10?("0"+item.getTmonth()):(item.getTmonth()))
                        +"-"+(item.getTday()<10?("0"+item.getTday()):(item.getTday()));
                Calendar ca = CalendarUtils.getCalendarByString(dateStr);
                calView.initCalendar(ca);
                calView.setBackgroundColor(Color.parseColor("#ffffff"));
                // Calendar.MONTH counts from 0, so 1 is added to show, for example, 3 for March.
                monthTxt.setText(""+(ca.get(Calendar.MONTH)+1));
                // The listener is set on every bind because holders are reused for different
                // months.
                calView.setOnCalendarViewListener(new CalendarView.OnCalendarViewListener() {
                    @Override
                    public void onCalendarItemClick(CalendarView view, Date date) {
                        listener.onClick(view,date);
                    }
                });
            }
        }
    }

    /**
     * 获取对应日期数据
     * @param cv
     * @param date
     */
    private void getDateData(final CalendarView cv,final Date date) {
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            if(checkUserState()){
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            }
            params.addQueryStringParameter("collegeId",collegeId);
            // The same formatted string is sent as the query and used as the dialog title.
            final String dateStr = DateUtils.getSimpleDateString(date);
            params.addQueryStringParameter("date",dateStr);
            http.send(HttpRequest.HttpMethod.GET, "http://calendar-api.example:8080/api/app/kalendar/getFestivalAndMemByDate", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        if(object.optInt("code") == 200){
                            JSONObject obj = object.getJSONObject("body");
                            FestivalAndMem fam = JSONBuilder.getBuilder().jsonToObject(obj.toString(),FestivalAndMem.class);
                            // Progress stops before the dialog opens. A null body ends quietly
                            // with no dialog.
                            stopProcess();
                            if(fam != null){
                                showDateDetailDialog(context,cv,date,dateStr,fam);
                            }
                        }else{
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " +object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        }else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 显示日期详情对话框
     * @param context
     * @param datestr
     * @param fam
     */
    public void showDateDetailDialog(final Context context, final CalendarView cv, Date date,String datestr, FestivalAndMem fam) {
        int layoutResId = R.layout.college_calendar_date_detail_dialog_layout;
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(layoutResId, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.date_title);
        tvTitle.setText(datestr);
        TextView tvSubTitle = (TextView)view.findViewById(R.id.sub_title);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The lunar string comes from the tapped CalendarView, using a Calendar set to the tapped
        // date.
        tvSubTitle.setText("农历 " + cv.getLunarAllString(cal));

        LinearLayout llFestivals = (LinearLayout)view.findViewById(R.id.festivals_layout);
        WrapScrollViewListView festivalListView = (WrapScrollViewListView)view.findViewById(R.id.festival_list);
        LinearLayout llMemorabilia = (LinearLayout)view.findViewById(R.id.memorabilas_layout);
        WrapScrollViewListView memorabiliaListView = (WrapScrollViewListView)view.findViewById(R.id.memorabilia_list);
        final Dialog dialogg = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dialog closes on a touch outside it, on back, or through the close button.
        dialogg.setCanceledOnTouchOutside(true);
        dialogg.setCancelable(true);
        if(fam.getFestivals() != null && fam.getFestivals().size() > 0){
            final List<Festival> festivalList = fam.getFestivals();
            String[] festivals = new String[fam.getFestivals().size()];
            for(int i=0;i<fam.getFestivals().size();i++){
                Festival f = fam.getFestivals().get(i);
                // Each row reads "name(abbreviation)". Rows keep the list order, so pos also
                // indexes festivalList in the click handler.
                festivals[i] = f.getFestivalName()+"("+f.getAbbreviation()+")";
            }
            festivalListView.setAdapter(new ArrayAdapter<>(context, R.layout.dropdown_list_item_wrap, festivals));
            festivalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long arg3) {
                    String id = festivalList.get(pos).getId();
                    Intent intent = new Intent(context,FestivalDetailActivity.class);
                    intent.putExtra("id",id);
                    startActivity(intent);
                }
            });
        }else {
            llFestivals.setVisibility(View.GONE);
        }

        if(fam.getMemorabilias() != null && fam.getMemorabilias().size() > 0){
            // The adapter wraps the response's memorabilia list directly.
            MemorabiliaListAdapter memoAdapter = new MemorabiliaListAdapter(context,fam.getMemorabilias());
            memorabiliaListView.setAdapter(memoAdapter);
            memorabiliaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long arg3) {
                    // getItemAtPosition returns the adapter's getItem, which is a Memorabilia. Its
                    // id and a tag of 1 are passed to the detail screen.
                    Memorabilia item = (Memorabilia)parent.getItemAtPosition(pos);
                    Intent intent = new Intent(context,MemorabiliaDetailActivity.class);
                    intent.putExtra("id",item.getId());
                    intent.putExtra("tag",1);
                    startActivity(intent);
                }
            });
        }else {
            llMemorabilia.setVisibility(View.GONE);
        }


        ImageView closeBtn = (ImageView)view.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogg.dismiss();
            }
        });

        // Added with wrap-content size, so the dialog is sized by its content.
        dialogg.addContentView(view, params);
        dialogg.show();
    }

    /**
     * A ListView adapter showing one memorabilia per row, as its date and title.
     */
    class MemorabiliaListAdapter extends BaseAdapter{

        private LayoutInflater inflater = null;
        private Context context;
        private List<Memorabilia> dataList;

        public MemorabiliaListAdapter(Context context,List<Memorabilia> dataList){
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.dataList = dataList;
        }

        public int getCount() {
            return dataList.size();
        }

        public Memorabilia getItem(int position) {
            return dataList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given, and inflates a new one only when
            // convertView is null.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.memorabilia_list_item1,null);
            }
            TextView date = (TextView)convertView.findViewById(R.id.item_date);
            TextView event = (TextView)convertView.findViewById(R.id.item_event);
            Memorabilia mm = dataList.get(position);
            date.setText(mm.getDate());
            event.setText(mm.getTitle());
            return convertView;
        }

        /**
         * Appends to the same list the adapter displays. The list redraws only after
         * notifyDataSetChanged is called.
         */
        public void addItemLast(List<Memorabilia> datas) {
            dataList.addAll(datas);
        }

    }


    /**
     * Carries a day tap from a month row's CalendarView, together with the tapped date, back to
     * the activity.
     */
    public  interface onPositionClickListener{
        void onClick(CalendarView view, Date date);
    }
}
