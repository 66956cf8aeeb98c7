/*
 * Main screen of the campus calendar, which needs a college id from the launching intent and
 * closes with a toast when the id is missing or empty. With an id, it marks today on the calendar
 * view, shows the tapped date in a toast, and opens a dropdown menu under the title bar from the
 * menu button. The activity itself handles clicks on the menu button and on the three popup
 * entries. onClick starts the add, type-setting or audit screen and then dismisses the popup that
 * showTitleMenu stored in mPopupWindow.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeCalendar.view.CalendarView;
import com.brabeno.app.activity.NormalActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 校园日历主界面
 */
public class MainCalendarActivity extends NormalActivity {

    private CalendarView calendarView;
    private PopupWindow mPopupWindow;
    private Button btn_menu;
    /**
     * Static, so other classes can read the current college id. onCreate overwrites it on every
     * launch, with null when the intent has no extra.
     */
    public static String collegeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_calendar);
        collegeId = "";
        collegeId = getIntent().getStringExtra("collegeId");
        // TextUtils.isEmpty treats both null and "" as missing.
        if (!TextUtils.isEmpty(collegeId)) {
            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        btn_menu = (Button) findViewById(R.id.menu_btn);
        // Passing this routes the menu button tap to onClick below.
        btn_menu.setOnClickListener(this);
        calendarView = (CalendarView) findViewById(R.id.calendar);
        List<Date> markDates = new ArrayList<>();
        // Only the current day is marked.
        markDates.add(new Date());
        calendarView.setMarkDates(markDates);
        calendarView.setOnCalendarViewListener(new CalendarView.OnCalendarViewListener() {
            @Override
            public void onCalendarItemClick(CalendarView view, Date date) {
                // The pattern pads month and day to two digits and places the Chinese year, month
                // and day characters after each part.
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                Toast.makeText(context, format.format(date), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showTitleMenu() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        RelativeLayout titleView= (RelativeLayout) findViewById(R.id.rl_title);
        View titlePopupView = mInflater.inflate(R.layout.college_calendar_main_menu_popwindow, null);
        LinearLayout addButton = (LinearLayout) titlePopupView.findViewById(R.id.add_btn);
        LinearLayout typeSetButton = (LinearLayout) titlePopupView.findViewById(R.id.type_set_btn);
        LinearLayout auditButton = (LinearLayout) titlePopupView.findViewById(R.id.content_audit_btn);

        // The last argument makes the popup focusable. Together with outside touch and a
        // background drawable, even an empty one, this lets a touch outside the popup dismiss it.
        mPopupWindow = new PopupWindow(titlePopupView, FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        if(mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }else {
            // Anchors the menu directly below the title bar.
            mPopupWindow.showAsDropDown(titleView);
        }
        // Taps on the three entries reach onClick, which dismisses mPopupWindow after starting the
        // chosen screen.
        addButton.setOnClickListener(this);
        typeSetButton.setOnClickListener(this);
        auditButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.menu_btn:
                showTitleMenu();
                break;
            case R.id.add_btn:
                //新增界面
                Intent addIntent = new Intent(context,AddCalendarDataActivity.class);
                startActivity(addIntent);
                // mPopupWindow is set by showTitleMenu, which runs from the menu button before any
                // popup entry can be tapped.
                mPopupWindow.dismiss();
                break;
            case R.id.type_set_btn:
                //类型设置
                Intent set = new Intent(context,TypeSettingActivity.class);
                startActivity(set);
                mPopupWindow.dismiss();
                break;
            case R.id.content_audit_btn:
                //内容审核
                Intent audit = new Intent(context,CalendarAuditListActivity.class);
                startActivity(audit);
                mPopupWindow.dismiss();
                break;
            default:
                break;
        }
    }
}
