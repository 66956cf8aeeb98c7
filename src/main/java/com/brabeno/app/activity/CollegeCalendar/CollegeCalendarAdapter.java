/*
 * Feeds a list of diary calendar items to a list view and shows one month calendar per row, built
 * from each item's year, month and day. getView reuses a recycled row through the holder stored in
 * its tag. It turns the item's date into a zero-padded year-month-day string and parses it through
 * CalendarUtils. The resulting Calendar goes to the row's calendar view, and the month label shows
 * that month as a 1-based number.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeCalendar.view.CalendarView;
import com.brabeno.app.model.DiaryCalendarItem;
import com.brabeno.app.widget.callendar.CalendarUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 校园日历
 */
public class CollegeCalendarAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<DiaryCalendarItem> actList;
    private Context context;
    /**
     * Taken from the constructor; the interface below reports a calendar view and a tapped date.
     */
    private onPositionClickListener listener;//传递信息的接口
    /**
     * The list is kept by reference, so the row count and items follow whatever it holds when the
     * list view asks.
     */
    public CollegeCalendarAdapter(Context context,List<DiaryCalendarItem> arrayList,
                            onPositionClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.context =context;
        this.actList = arrayList;
        this.listener = listener;
    }
    public interface onPositionClickListener {
        void onClick(CalendarView calendarView, Date clickDate);
    }
    @Override
    public int getCount() {
        // Each item gives one row; an empty list yields no rows.
        return actList.size();
    }

    @Override
    public DiaryCalendarItem getItem(int position) {
        return  actList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // Only a freshly inflated row looks up its child views. A recycled row returns the holder
        // it was tagged with, which replaces the ViewHolder made above.
        if (convertView==null){
            convertView = inflater.inflate(R.layout.college_calendar_listview_item, parent,false);
            holder.calView=(CalendarView)convertView.findViewById(R.id.id_calendar);
            holder.monthTxt=(TextView)convertView.findViewById(R.id.month_txt);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        final DiaryCalendarItem item=getItem(position);
        // A month or day below 10 gets a leading zero, so year Y, month 3, day 7 becomes
        // "Y-03-07".
        String dateStr = item.getTyear()+"-"+(item.getTmonth()<10?("0"+item.getTmonth()): item.getTmonth())+"-"+(item.getTday()<10?("0"+item.getTday()): item.getTday());
        Calendar ca=CalendarUtils.getCalendarByString(dateStr);
        holder.calView.initCalendar(ca);
        holder.calView.setBackgroundColor(Color.parseColor("#ffffff"));//为改变每行view颜色
        // Calendar.MONTH counts from 0, so the +1 shows the third month as 3. The empty-string
        // prefix turns the int into text, because setText with an int would be read as a resource
        // id.
        holder.monthTxt.setText(""+(ca.get(Calendar.MONTH)+1));
        //日历控件view设置监听
        holder.calView.setOnCalendarViewListener(new CalendarView.OnCalendarViewListener() {
            @Override
            public void onCalendarItemClick(CalendarView view, Date date) {
            }
        });
        return convertView;
    }

    /**
     * Caches the row's calendar and month label so a reused row skips findViewById.
     */
    class ViewHolder{
        CalendarView calView;
        TextView monthTxt;
    }
}
