/*
 * Wraps one mutable java.util.Calendar that starts at the current time and can be moved by days,
 * weeks, months or years, read back as numbers, or formatted as yyyy-MM-dd text. The calendar
 * dialogs set it from a date string and then read the year, month, day, weekday of day 1 and month
 * length to lay out a month. All instance methods share that one calendar, so each read depends on
 * the moves made before it, and getPreMonth itself moves it. The static helpers parse their own
 * strings and never touch the held calendar.
 */
package com.brabeno.app.widget.callendar;

import com.brabeno.app.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 *日历对象
 */
public class CalendarUtils {

    /**
     * Returns the held calendar itself, so any change the caller makes also moves this object.
     */
    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * Starts at the current instant in the device's default zone and locale, because creating an
     * instance does not run the zone setter below.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     *设置为中国时区（普通方法，不是构造方法）
     */
    public void CalendarUtils(){
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));//中国时区
    }

    /**
     *获得当前的年
     * @return
     */
    public int getCurrentYear(){
        return calendar.get(Calendar.YEAR);
    }
    /**
     *获得当前的月
     * @return
     */
    public int getCurrentMonth(){
        // Calendar.MONTH is zero-based, so the +1 gives 1 to 12; the other month getters here do
        // the same.
        return calendar.get(Calendar.MONTH)+1;
    }
    /**
     *获得当前的日
     * @return
     */
    public int getCurrentDate(){
        return calendar.get(Calendar.DATE);
    }
    /**
     *获得当前的月中的最大日期数目
     * @return
     */
    public int getCurrentMaxNumOfMonth(){
        // getActualMaximum depends on the held year, for example 29 for February in a leap year
        // and 30 for April.
        return calendar.getActualMaximum(Calendar.DATE);
    }
    /**
     *设置为当前年的第一月。
     */
    public void setFirstMonth(){
        // Only the month changes; January has 31 days, so any held day still fits.
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
    }

    /**
     * 获得本周的第一天星期一的日期
     */
    public String getFirstDayOfWeek() {
        int d = 0;
        // DAY_OF_WEEK is 1 for Sunday to 7 for Saturday, so the test means Monday, offset 0.
        // Otherwise 2 minus the weekday: Wednesday (4) gives -2; Sunday (1) gives -6, the Monday before it.
        if (calendar.get(Calendar.DAY_OF_WEEK) - 1 == 1) {
            d = 0;
        } else {
            d = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? -6 : 2 - calendar.get(Calendar.DAY_OF_WEEK); //获取时间
        }
        // The offset is applied to a calendar set to this object's date.
        GregorianCalendar currentDate = new GregorianCalendar();
        currentDate.setTime(calendar.getTime());
        currentDate.add(Calendar.DATE, d);//根据日历的规则，给当前日期减去星期几与一个星期第一天的差值
        Date monday = currentDate.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String preMonday = sdf.format(monday);//此时的是周一的日期
        return preMonday;
    }
    /**
     *获得当前月到第一天是星期几，
     *注意这里是数字，0即代表周日 。
     *以此类推
     * @return
     */
    public int getCurrentFirstWeekdayOfMoth(){

        int currennt=getCurrentDate();//记录当前时间
        calendar.set(Calendar.DATE,1);//1号


        // DAY_OF_WEEK is 1 for Sunday to 7 for Saturday, so a month whose 1st is a Wednesday gives
        // 4 - 1 = 3.
        int dayofweek= calendar.get(Calendar.DAY_OF_WEEK)-1;

        calendar.set(Calendar.DATE,currennt);//还原当前日期
        return dayofweek;
    }

    /**
     *获得下一月
     */
    public void nextMonth(){
        // Adding to MONTH keeps the day inside the new month, so the 31st of January becomes the
        // last day of February.
        calendar.add(Calendar.MONTH,1) ;
    }
    /**
     * Only reads the month and does not move the calendar, so nextMonth has to be called first to
     * get the following month.
     */
    public int getNextMonth(){
        return calendar.get(Calendar.MONTH)+1;
    }
    /**
     * Unlike getNextMonth, this moves the held calendar back one month before reading it: from
     * March it returns 2 and the calendar stays in February.
     */
    public int getPreMonth(){
        preMonth();
        return calendar.get(Calendar.MONTH)+1;
    }
    /**
     *获得前一月
     */
    public void preMonth(){
        calendar.add(Calendar.MONTH,-1) ;
    }
    /**
     *获得下一年
     */
    public void nextYear(){
        calendar.add(Calendar.YEAR,1) ;  //增加一年
    }
    /**
     *获得前一年
     */
    public void preYear(){
        calendar.add(Calendar.YEAR,-1) ;  //减少一年
    }
    /**
     *获得下一天
     */
    public void nextDay(){
        calendar.add(Calendar.DATE, 1);
    }
    /**
     *获得前一天
     */
    public void preDay(){
        calendar.add(Calendar.DATE, -1);
    }
    /**
     *往前推6天
     */
    public void preWeek(){
        // Six days back, which undoes mondayToSunday: from a Sunday it returns to that week's
        // Monday.
        calendar.add(Calendar.DATE, -6);
    }
    /**
     * 获取下周的第一天做为星期一，当前时间改为那天
     */
    public void nextWeek(){
        calendar.add(Calendar.DATE, 7);//往后推7天
    }
    /**
     *由星期一改为同一周的星期天，当前时间改为那天
     */
    public void mondayToSunday(){
        calendar.add(Calendar.DATE, 6);
    }

    /**
     *获取当前日期及星期，格式为 yyyy-MM-dd 星期X
     * @return
     */
    public String getCurrentTime() {

        String mYear = String.valueOf(calendar.get(Calendar.YEAR)); // 获取当前年份
        String mMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);// 获取当前月份
        String mDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
        // DAY_OF_WEEK text "1" (Sunday) to "7" (Saturday) is mapped below to the weekday
        // character, so "4" becomes 三.
        String mWay = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        String date2 = "";
        date2 += mYear;
        // Month and day are zero-padded by hand, so month index 2 and day 5 give yyyy-03-05.
        if(calendar.get(Calendar.MONTH)+1<10) {
            date2 += "-0" + (calendar.get(Calendar.MONTH) + 1);
        }else{
            date2 += "-" + (calendar.get(Calendar.MONTH) + 1);
        }
        if(calendar.get(Calendar.DAY_OF_MONTH)<10){
            date2 += "-0" + calendar.get(Calendar.DAY_OF_MONTH);
        }else{
            date2 += "-" + calendar.get(Calendar.DAY_OF_MONTH);
        }

        if ("1".equals(mWay)) {
            mWay = "天";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }
        date2 += " 星期"+mWay;
        return date2 ;
    }
    
    /**
     * Same yyyy-MM-dd text as getCurrentTime but without the weekday; getForseCurrentDate builds
     * the identical string.
     */
    public String getCurrentDate2() {

        String mYear = String.valueOf(calendar.get(Calendar.YEAR)); // 获取当前年份
        String mMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);// 获取当前月份
        String mDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
        String date2 = "";
        date2 += mYear;
        if(calendar.get(Calendar.MONTH)+1<10) {
            date2 += "-0" + (calendar.get(Calendar.MONTH) + 1);
        }else{
            date2 += "-" + (calendar.get(Calendar.MONTH) + 1);
        }
        if(calendar.get(Calendar.DAY_OF_MONTH)<10){
            date2 += "-0" + calendar.get(Calendar.DAY_OF_MONTH);
        }else{
            date2 += "-" + calendar.get(Calendar.DAY_OF_MONTH);
        }
        return date2 ;
    }
    public String getForseCurrentDate() {

        String mYear = String.valueOf(calendar.get(Calendar.YEAR)); // 获取当前年份
        String mMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);// 获取当前月份
        String mDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
        String date2 = "";
        date2 += mYear;
        if(calendar.get(Calendar.MONTH)+1<10) {
            date2 += "-0" + (calendar.get(Calendar.MONTH) + 1);
        }else{
            date2 += "-" + (calendar.get(Calendar.MONTH) + 1);
        }
        if(calendar.get(Calendar.DAY_OF_MONTH)<10){
            date2 += "-0" + calendar.get(Calendar.DAY_OF_MONTH);
        }else{
            date2 += "-" + calendar.get(Calendar.DAY_OF_MONTH);
        }
        return date2 ;
    }

    /**
     * 获取当月第一天
     * @return
     */
    public String getStartMonthFirstDay() {

        String mYear = String.valueOf(calendar.get(Calendar.YEAR)); // 获取当前年份
        String mMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);// 获取当前月份
        // The day part is always 01, whatever day the calendar holds.
        String mDay = "-01";
        String date2 = "";
        date2 += mYear;
        if(calendar.get(Calendar.MONTH)+1<10) {
            date2 += "-0" + (calendar.get(Calendar.MONTH) + 1);
        }else{
            date2 += "-" + (calendar.get(Calendar.MONTH) + 1);
        }
        date2 += mDay;
        return date2;
    }

    /**
     * 获取当月最后一天
     * @return
     */
    public String getLastDayOfMonth(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Uses a copy of the held calendar, so this is the last day of the held date's month.
        Calendar ca = (Calendar) calendar.clone();
        //获取当月最后一天
        ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DAY_OF_MONTH));
        String last = format.format(ca.getTime());
        return  last;
    }

    /**
     * 获取下个月第一天
     */
    public String getEndMonthFirstDay() {

        // Working on a clone leaves the held calendar where it was for later calls.
        Calendar next = (Calendar) calendar.clone();
        next.add(Calendar.MONTH, 1);
        String mYear = String.valueOf(next.get(Calendar.YEAR)); // 获取下个月的年份
        // Month is read from a copy moved forward one month, so December rolls over to January
        // of the next year.
        String mMonth = String.valueOf(next.get(Calendar.MONTH) + 1);// 获取下个月份
        String mDay = "-01";
        String date2 = "";
        date2 += mYear;
        if(next.get(Calendar.MONTH)+1<10) {
            date2 += "-0" + (next.get(Calendar.MONTH) + 1);
        }else{
            date2 += "-" + (next.get(Calendar.MONTH) + 1);
        }
        date2 += mDay;
        return date2;
    }


    
    public String getCurrentNormalTime(){
		// Uses the wall clock, not the held calendar, and formats down to the minute.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");    //定义时间格式
        return sdf.format(new Date());
    }
    /**
     * 设置当前日期
     * @param data2
     */
    public void setCurrentDate(String data2){
        if(calendar == null){
            return;
        }
        // SimpleDateFormat is lenient by default, so an out-of-range month such as 13 rolls into
        // the next year instead of failing.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
			Date date = format.parse(data2);
			// The pattern has no time fields, so the held time becomes midnight in the default
			// zone; on ParseException the trace is printed and the previous value stays.
			calendar.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    }

    /**
     * 得到当前时间毫秒数
     * @return
     */
    public long getCurrentTimeMillions(){
        return calendar.getTimeInMillis();
    }
    
    /**
     *根据字符串的日期，返回Calendar对象
     * @param dateString
     * @return
     */
    public static Calendar getCalendarByString(String dateString){
        Calendar calendar=Calendar.getInstance();
        try {
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
            Date date=sdf.parse(dateString);
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // After a parse error this still holds the current time, so the caller gets today instead
        // of an error.
        return calendar;
    }

    /**
     *根据字符串日期返回月份
     * @param dateString
     * @return
     */
    public static int getCalendarMonthByString(String dateString){
        Calendar calendar=Calendar.getInstance();
        try {
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
            Date date=sdf.parse(dateString);
            calendar.setTime(date);
            // Returns the zero-based month, unlike getCurrentMonth; a parse error also returns 0,
            // the same value as January.
            return calendar.get(Calendar.MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     *计算出两个日期中间的月份的数量
     * @param datebef
     * @param dateaft
     * @return
     */
    public static int getMonthSpan(String datebef,String dateaft){
        int count = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        try {
            Calendar bef = Calendar.getInstance();
            Calendar aft = Calendar.getInstance();
            // Only the first seven characters (yyyy-MM) count, so the days are ignored; a shorter
            // string throws StringIndexOutOfBoundsException, which is not caught here.
            bef.setTime(sdf.parse(datebef.substring(0, 7)));
            aft.setTime(sdf.parse(dateaft.substring(0, 7)));
            int result = aft.get(Calendar.MONTH) - bef.get(Calendar.MONTH);
            int month = (aft.get(Calendar.YEAR) - bef.get(Calendar.YEAR)) * 12;
            // Twelve times the year difference plus the month difference, taken as absolute so
            // argument order does not matter: November to the next year's February gives 12 + (1 -
            // 10) = 3.
            count = Math.abs(month + result);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     *计算出两个日期一个间隔几个星期
     * @param datebef
     * @param dateaft
     * @return
     */
    public static int getWeekSpan(String datebef, String dateaft) {
        int count = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String firstDayOfWeekByDate = TimeUtils.getFirstDayOfWeekByDate(datebef);
        String firstDayOfWeekByDate1 = TimeUtils.getFirstDayOfWeekByDate(dateaft);
        try {
            long from = sdf.parse(firstDayOfWeekByDate).getTime();
            // Both values returned by TimeUtils.getFirstDayOfWeekByDate must parse as yyyy-MM-dd;
            // otherwise the trace is printed and 0 is returned.
            long to = sdf.parse(firstDayOfWeekByDate1).getTime();
            double between = (to - from) / (7 * 24 * 60 * 60 * 1000 * 1.0)  ;   // 毫秒换算成星期
            // Rounded up, then 1 is added so both ends count: the same week gives 1, adjacent
            // weeks give 2, and a datebef in a later week gives 0 or less.
            count = (int) Math.ceil(between) + 1 ;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return count;
    }
    /**
     *计算出两个日期中间的天数
     * @param datebef
     * @param dateaft
     * @return
     */
    public static int getDaySpan(String datebef,String dateaft){
        int count = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            long from = sdf.parse(datebef).getTime();
            long to = sdf.parse(dateaft).getTime();
            double between = (to - from) / (24 * 60 * 60 * 1000 * 1.0)  ;   // 毫秒换算成天
            // Inclusive count: the same day gives 1, and the 1st to the 10th of a month gives 9 +
            // 1 = 10; a parse error returns 0.
            count = (int) Math.ceil(between) + 1 ;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return count;
    }
    /**
     *获取两个日期之间的所有日期
     * @param beginDate
     * @param endDate
     * @return
     */
    public static List<Date> getAllDateBetweenDateStr(Date beginDate, Date endDate) {

        List<Date> lDate = new ArrayList<Date>();
        // If beginDate is later than endDate this returns null, not an empty list; equal times
        // give a single element.
        if(beginDate.getTime()>endDate.getTime()){
            lDate = null;
        }else if(beginDate.getTime() == endDate.getTime()){
            lDate.add(beginDate);
        }else {
            lDate.add(beginDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(beginDate);
            boolean bContinue = true;
            while (bContinue) {
                // 根据日历的规则，为给定的日历字段添加或减去指定的时间量
                cal.add(Calendar.DAY_OF_MONTH, 1);
                // 测试此日期是否在指定日期之后
                if (endDate.after(cal.getTime())) {
                    lDate.add(cal.getTime());
                } else {
                    break;
                }
            }
            lDate.add(endDate);
        }
        return lDate;
    }
}
