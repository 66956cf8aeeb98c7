/*
 * Lets the user pick a start and end time, weekdays to repeat on, an advance time in minutes and
 * optionally "same day" or "next day", then returns them to the caller through setResult. The
 * start time starts at the current clock time, and the end time defaults to ten minutes later,
 * wrapping past the hour and past midnight. The picker callbacks and the radio button callbacks
 * keep the hour, minute and day fields and the two labels up to date. On save, the values are read
 * again from the pickers and checked by judgeTimeIsLegal and getRepeatDay before the result intent
 * is built.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brabeno.app.R;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.TimeUtils;

public class SetSendOnTimeActivity extends NormalActivity implements TimePicker.OnTimeChangedListener,CompoundButton.OnCheckedChangeListener {

    private static String TAG = SetSendOnTimeActivity.class.getSimpleName();

    private TimePicker startPicker;
    private TimePicker endPicker;

    private TextView mTvSave;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private CheckBox mCb1;
    private CheckBox mCb2;
    private CheckBox mCb3;
    private CheckBox mCb4;
    private CheckBox mCb5;
    private CheckBox mCb6;
    private CheckBox mCb7;
    private EditText mEtAdvanceTime;
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;
    private String startTime;
    private String endTime;
    private LinearLayout nowOrTomorrowLayout;
    private RadioButton nowButton,tomorrowButton;

    /**
     * Set from the launching intent; when false, the same day/next day row is hidden, but
     * nowTomorrow is still sent back.
     */
    private boolean isShowTomorrowLayout = false;
    private String nowTomorrow = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_send_on_time);

        isShowTomorrowLayout = getIntent().getBooleanExtra("isShowTomorrowLayout",false);
        initView();
    }


    /**
     * 初始化布局
     */
    private void initView() {
        mTvSave = (TextView) findViewById(R.id.tv_activity_set_send_on_time_save);
        mTvSave.setOnClickListener(this);

        mTvStartTime = (TextView) findViewById(R.id.tv_activity_set_bound_on_time_start_time);
        mTvEndTime = (TextView) findViewById(R.id.tv_activity_set_bound_on_time_end_time);

        mCb1 = (CheckBox) findViewById(R.id.cb_weekday_1);
        mCb2 = (CheckBox) findViewById(R.id.cb_weekday_2);
        mCb3 = (CheckBox) findViewById(R.id.cb_weekday_3);
        mCb4 = (CheckBox) findViewById(R.id.cb_weekday_4);
        mCb5 = (CheckBox) findViewById(R.id.cb_weekday_5);
        mCb6 = (CheckBox) findViewById(R.id.cb_weekday_6);
        mCb7 = (CheckBox) findViewById(R.id.cb_weekday_7);

        mEtAdvanceTime = (EditText) findViewById(R.id.et_advance_time);

        // The "HH:mm" string is split on the colon to get the current hour and minute as integers.
        startTime = TimeUtils.getHourAndMinString();
        String[] startTimes = startTime.split(":");

        startHour = Integer.valueOf(startTimes[0]);
        startMin = Integer.valueOf(startTimes[1]);

        // Minutes 50 to 59 roll into the next hour: 14:55 gives 15:05, and 23:55 wraps to 00:05;
        // otherwise 14:20 gives 14:30.
        if (startMin > 49 && startMin < 60) {
            if (startHour == 23){
                endHour = 0;
            } else {
                endHour = startHour + 1;
            }
            endMin = startMin - 50;
        } else {
            endHour = startHour;
            endMin = startMin + 10;
        }
        endTime = String.format("%02d",endHour)+":"+String.format("%02d",endMin);

        mTvStartTime.setText(startTime);
        mTvEndTime.setText(endTime);

        startPicker=(TimePicker)findViewById(R.id.start_timepicker);
        endPicker=(TimePicker)findViewById(R.id.end_timepicker);
        startPicker.setIs24HourView(true);
        endPicker.setIs24HourView(true);

        // Only the end picker is seeded; the start picker keeps whatever time it starts with.
        endPicker.setCurrentHour(endHour);
        endPicker.setCurrentMinute(endMin);

        startPicker.setOnTimeChangedListener(this);
        endPicker.setOnTimeChangedListener(this);

        nowOrTomorrowLayout = (LinearLayout) findViewById(R.id.nowortomorrow_layout);
        nowButton = (RadioButton) findViewById(R.id.now_button);
        tomorrowButton = (RadioButton) findViewById(R.id.tomorrow_button);
        nowButton.setOnCheckedChangeListener(this);
        tomorrowButton.setOnCheckedChangeListener(this);
        // nowTomorrow stays empty if neither radio button is checked in the layout.
        if (nowButton.isChecked())
            nowTomorrow = "当日";
        if (tomorrowButton.isChecked())
            nowTomorrow = "次日";

        if (!isShowTomorrowLayout){
            nowOrTomorrowLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Rebuilds both strings as zero-padded "HH:mm" from the four int fields, for example 9 and 5
     * become "09:05".
     */
    private void setTimeOnTextView() {
        startTime = String.format("%02d",startHour)+":"+String.format("%02d",startMin);
        endTime = String.format("%02d",endHour)+":"+String.format("%02d",endMin);

        mTvStartTime.setText(startTime);
        mTvEndTime.setText(endTime);

        LogForYJP.i(TAG,"startTime:"+startTime+" ; endTime:"+endTime);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_activity_set_send_on_time_save:
                // Clearing focus makes each picker commit a value that is still being typed before
                // it is read.
                startPicker.clearFocus();
                endPicker.clearFocus();

                startHour = startPicker.getCurrentHour();
                startMin = startPicker.getCurrentMinute();
                setTimeOnTextView();

                endHour = endPicker.getCurrentHour();
                endMin = endPicker.getCurrentMinute();
                setTimeOnTextView();

                // The checks run in order: start after end, then a gap under 10 minutes, then no
                // weekday chosen; each fails with its own toast and keeps the screen open.
                int result = judgeTimeIsLegal();

                if (result == 1) {
                    showCustomToast("开始时间不能晚于结束时间！");
                    return ;
                } else if (result == 2) {
                    showCustomToast("开始时间和结束时间最少要间隔10分钟！");
                    return ;
                } else if ("".equals(getRepeatDay())) {
                    showCustomToast("请选择重复周期");
                    return ;
                }

                Intent intent = new Intent();
                intent.putExtra("startHour",startHour);
                intent.putExtra("startMin",startMin);
                intent.putExtra("endHour",endHour);
                intent.putExtra("endMin",endMin);
                intent.putExtra("repeatDay",getRepeatDay());
                intent.putExtra("advanceTime",getAdvancTime());
                intent.putExtra("isRepeat",true);
                intent.putExtra("tomorrow",nowTomorrow);
                setResult(RESULT_OK,intent);
                finish();

                break;
        }
    }

    /**
     * Empty input gives 10; any other input is parsed as an integer and clamped to 5 to 100, so 3
     * becomes 5 and 250 becomes 100.
     */
    private int getAdvancTime() {
        int i = 10;
        String time = mEtAdvanceTime.getText().toString();
        if (!TextUtils.isEmpty(time)) {
            int timeInt = Integer.valueOf(time);
            if (timeInt < 5) {
                i = 5;
            } else if (timeInt > 100) {
                i = 100;
            } else {
                i = timeInt;
            }
        }
        return i;
    }

    /**
     * Joins the checked weekdays in order and drops the trailing comma, so boxes 1, 3 and 5 give
     * "1,3,5"; no box checked gives "".
     */
    private String getRepeatDay() {
        StringBuilder repeatDay = new StringBuilder();
        if (mCb1.isChecked()) repeatDay.append("1,");
        if (mCb2.isChecked()) repeatDay.append("2,");
        if (mCb3.isChecked()) repeatDay.append("3,");
        if (mCb4.isChecked()) repeatDay.append("4,");
        if (mCb5.isChecked()) repeatDay.append("5,");
        if (mCb6.isChecked()) repeatDay.append("6,");
        if (mCb7.isChecked()) repeatDay.append("7,");

        if ("".equals(repeatDay.toString())) {
            return "";
        } else {
            return repeatDay.substring(0,repeatDay.length()-1);
        }
    }


    /**
     * Returns 1 when start is after end, 2 when the gap in minutes is under 10, otherwise 0; for
     * example 09:55 to 10:03 is 603 − 595 = 8, so 2. Equal times also give 2. An end time past
     * midnight counts as earlier than the start.
     */
    private int judgeTimeIsLegal() {
        if (startHour > endHour || (startHour == endHour && startMin > endMin)) {  // 开始时间晚于结束时间
            return 1;
        } else if ((endHour * 60 + endMin) - (startHour * 60 + startMin) < 10) {   // 间隔时间不足10分钟
            return 2;
        } else
            return 0;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        switch (view.getId()) {
            case R.id.start_timepicker:
                startHour=hourOfDay;
                startMin=minute;
                setTimeOnTextView();
                break;
            case R.id.end_timepicker:
                endHour=hourOfDay;
                endMin=minute;
                setTimeOnTextView();
                break;
            default:
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.now_button:
                if (isChecked)
                    nowTomorrow = "当日";
                break;
            case R.id.tomorrow_button:
                if (isChecked)
                    nowTomorrow = "次日";
                break;
            default:
                break;
        }
    }
}
