/*
 * Draws a month calendar as a custom view: a header with the year and month between two arrow
 * shapes, a row of weekday names, and a grid of day numbers in which today is circled blue and
 * marked days are circled green, red or yellow. The measure pass stores the view size and the cell
 * width dx and height dy, which both onDraw and the touch mapping read, so every position is a
 * fraction of the measured size. When clicking is enabled, pressing a header arrow notifies
 * OnTurnPageListener, and releasing it steps the shared CalendarUtils one month and reloads year,
 * month, day count, first-weekday offset and today from it. Releasing over a day cell maps the
 * point to a day number and reports it to OnChooseListener.
 */
package com.brabeno.app.widget.callendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 1.使用方法
 * <p>
 * setmBackground()//背景颜色
 * <p>
 * 2.区域分布：年月日显示区域、周显示区域、日期显示区域
 */

public class MyLandCalendarCard extends View {
    /**
     * The view and the measure and touch methods share the fields below, so a value changed in one
     * method shows up in the next draw.
     */
    private Context context;
    private Paint mNumPaint;
    //背景颜色
    private int mBackground = Color.WHITE;
    //当月第一天是星期几
    private int weekOfFirstDay = 1;
    //具体天数~ 有用的
    private int allDays[];
    /**
     * Set only as a side effect of measureWidth and measureHeight, so every layout value derived
     * from them is 0 until the first measure pass.
     */
    private int mViewWidth;
    private int mViewHeight;
    /**
     * Date captured once in init; a shown month circles today only when the calendar's year, month
     * and date all equal these.
     */
    private int NowDay;
    private int NowMonth;
    private int NowYear;
    /**
     * Day number to circle in the grid; 0 matches no cell, which is how months other than the
     * current one show no today.
     */
    private int today = 0;
    private String TAG = "MyCalendarCard";
    private CalendarUtils calendar;
    private OnTurnPageListener turnPageListener;
    private OnChooseListener chooseListener;
    private String weekName[] = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * firstClick marks that the last release hit a valid cell and firstCheckDay holds its day
     * number, with -2 meaning none; resetClick restores both.
     */
    private boolean firstClick = false;
    private int firstCheckDay = -2;

    private int year = 2000;
    private int month = 3;

    private boolean canClick = false;
    /**
     * Header geometry written by onDraw; dispatchTouchEvent reads tdx for the arrow hit zones, so
     * a touch before the first draw sees 0.
     */
    private int tdx, ttop, tbottom;

    /**
     * Set by a press inside an arrow zone and consumed by the next release, which is what turns
     * the page.
     */
    private boolean clickLeft = false;
    private boolean clickRight = false;
    /**
     * 控制视图
     */
    private int perHeight = 70;
    /**
     * These initializers run while mViewWidth and mViewHeight are still 0, so dx and dy start at
     * 0; the measure methods recompute them as width / 7 and height * 7 / 70, one tenth of the
     * height per grid row.
     */
    private int dx = mViewWidth / 7;
    private int dy = mViewHeight * 7 / perHeight;

    /**
     * Only changes the arrow color to dark gray between press and release.
     */
    private boolean pressedLeftArrow = false;
    private boolean pressedRightArrow = false;

    /**
     * Zero-based indexes into allDays, not day numbers: onDraw compares them with its running
     * index, so an entry of 0 circles day 1.
     */
    private int finished[] = new int[0];
    private int unFinished[] = new int[0];
    private int exCeption[] = new int[0];

    /**
     * init runs last and resets year, month and weekOfFirstDay from a new CalendarUtils, so of the
     * arguments only numOfDay and today are kept.
     */
    public MyLandCalendarCard(Context context, int numOfDay, int weekOfFirstDay, int today) {
        super(context);
        this.weekOfFirstDay = weekOfFirstDay;
        this.today = today;
        this.allDays = getAllDays(numOfDay);
        init(context);
    }

    /**
     * allDays stays null on this path, so setAllDays or setCalendar must run before the first
     * onDraw, which reads allDays.length.
     */
    public MyLandCalendarCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyLandCalendarCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 生成从1-nnn的天数
     */
    private int[] getAllDays(int numOfDay) {
        // Example: numOfDay 3 gives {1, 2, 3}; 0 gives an empty array and an empty grid; a
        // negative count makes the array creation throw.
        int allDays[] = new int[numOfDay];
        for (int i = 0; i < numOfDay; i++) {
            allDays[i] = i + 1;
        }
        return allDays;
    }

    /**
     * While false, dispatchTouchEvent consumes every event without reacting.
     */
    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    /**
     * 设置最大天数
     */
    public void setAllDays(int num) {
        this.allDays = getAllDays(num);
    }

    public void setmBackground(int mBackground) {
        this.mBackground = mBackground;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setToday(int today) {
        this.today = today;
    }

    public void setWeekOfFirstDay(int weekOfFirstDay) {
        this.weekOfFirstDay = weekOfFirstDay;
    }

    /**
     * today is not set here, so until setToday or setCalendar runs no cell is circled as today.
     */
    private void init(Context context) {
        this.context = context;

        calendar = new CalendarUtils();
        year = calendar.getCurrentYear();
        month = calendar.getCurrentMonth();

        NowDay = calendar.getCurrentDate();
        NowMonth = calendar.getCurrentMonth();
        NowYear = calendar.getCurrentYear();

        weekOfFirstDay = calendar.getCurrentFirstWeekdayOfMoth();

        mNumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public CalendarUtils getCalendar() {
        return calendar;
    }

    /**
     * Copies the new calendar's year, month, month length and first-weekday offset into the view;
     * it does not call invalidate, so the change shows on the next draw.
     */
    public void setCalendar(CalendarUtils calendar) {
        this.calendar = calendar;

        int tyear = calendar.getCurrentYear();
        int tmonth = calendar.getCurrentMonth();
        int tday = calendar.getCurrentDate();
        int tdayOfWeek = calendar.getCurrentFirstWeekdayOfMoth();
        int tmaxDayNum = calendar.getCurrentMaxNumOfMonth();
        //更新显示日期
        this.setYear(tyear);
        this.setMonth(tmonth);
        this.setAllDays(tmaxDayNum);
        this.setWeekOfFirstDay(tdayOfWeek);
        if (NowDay == tday && NowMonth == tmonth && NowYear == tyear) {
            this.setToday(tday);
        } else {
            this.setToday(0);
        }
    }

    public void setOnChooseListener(OnChooseListener listener) {
        chooseListener = listener;
    }

    public void setOnTurnPageListener(OnTurnPageListener turnPageListener) {
        this.turnPageListener = turnPageListener;
    }

    /**
     * 设置需要标识的日期
     *
     * @param finished   完成状态
     * @param unFinished 未完成状态
     */
    public void setStateDate(int[] finished, int[] unFinished, int[] exCeption) {
        this.finished = finished;
        this.unFinished = unFinished;
        this.exCeption = exCeption;

        // Null inputs become empty arrays so the marker loops in onDraw run zero times instead of
        // throwing.
        if (finished == null) {
            this.finished = new int[0];
        }
        if (unFinished == null) {
            this.unFinished = new int[0];
        }
        if (exCeption == null) {
            this.exCeption = new int[0];
        }
    }

    /**
     * 图形绘制主方法
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Example for a 700 x 590 view: tdx = 70, ttop = 590 * 20 / 59 / 4 = 50 and tbottom = 590
        // * 30 / 59 / 4 = 75, so the header band is y 50 to 75.
        canvas.drawColor(mBackground);

        //年月日显示区域
        tdx = mViewWidth / 10;
        ttop = mViewHeight * 20 / 59 / 4;
        tbottom = mViewHeight * (10 * 3) / 59 / 4;
        // Half the smaller of a column width and twice the band height, plus 15; with the example
        // min(100, 50) / 2 + 15 = 40, which the arrows also use as their stroke base.
        int datetextSize = Math.min(mViewWidth / 7, (tbottom - ttop) * 2) / 2 + 15;
        int trianglebSize = Math.min(mViewWidth / 7, (tbottom - ttop) * 2) / 2;
        // The left arrow spans tdx to 2 * tdx, the title 2 * tdx to 8 * tdx and the right arrow 8
        // * tdx to 9 * tdx; the touch zones in dispatchTouchEvent are wider than these shapes.
        if (pressedLeftArrow) {
            drawTriangleLeft(datetextSize, tdx, ttop, tdx * 2, tbottom, Color.DKGRAY, canvas);
        } else {
            drawTriangleLeft(datetextSize, tdx, ttop, tdx * 2, tbottom, Color.parseColor("#0d6bfb"), canvas);
        }
        drawText(year + "年" + month + "月", datetextSize, tdx * 2, ttop, tdx * 8, tbottom, Color.parseColor("#0d6bfb"), canvas);
        if (pressedRightArrow) {
            drawTriangleRight(datetextSize, tdx * 8, ttop, tdx * 9, tbottom, Color.DKGRAY, canvas);
        } else {
            drawTriangleRight(datetextSize, tdx * 8, ttop, tdx * 9, tbottom, Color.parseColor("#0d6bfb"), canvas);
        }


        //星期显示区域
        int color = Color.parseColor("#666666");
        // The weekday row starts at 10/70 of the height and is one dy tall; with the example it
        // runs from 84 to 84 + 59 = 143.
        int top = mViewHeight * 10 / perHeight;
        int bottom = mViewHeight * 10 / perHeight + dy;
        int textSize = Math.min(mViewWidth / 7, bottom - top) / 2;
        for (int i = 0; i < weekName.length; i++) {
            int left = i * dx;
            int right = (i + 1) * dx;

            drawText(weekName[i], textSize, left, top, right, bottom, color, canvas);
        }
        //日期显示区域
        int day = 0;
        // col counts grid rows and row counts columns; rows start at 17/70 of the height, so with
        // the example row 0 covers y 143 to 202 and six rows end at 497.
        for (int col = 0; col < 6; col++) {
            int tttop = mViewHeight * 17 / perHeight + dy * col;
            int bbottom = mViewHeight * 17 / perHeight + dy * (col + 1);
            for (int row = 0; row < 7; row++) {
                int lleft = row * dx;
                int rright = (row + 1) * dx;
                //第一行前n个不显示
                if (col == 0 && row < weekOfFirstDay) {
                    continue;
                }
                //显示超过天数不显示
                if (day > allDays.length - 1) {
                    break;
                }
                int theday = allDays[day];
                boolean isToday = (theday == today ? true : false);

                if (isToday) {
                    drawText("" + theday, textSize, lleft, tttop, rright, bbottom, Color.parseColor("#0d6bfb"), canvas);
                }
                if (theday == firstCheckDay) {
                }

                //当天突显
                if (isToday) {
                    drawTextWithCircle("" + theday, textSize, lleft, tttop, rright, bbottom, Color.parseColor("#0d6bfb"), canvas);
                } else {
                    drawText("" + theday, textSize, lleft, tttop, rright, bbottom, Color.parseColor("#646566"), canvas);
                }

                //对有内容显示的做处理
                //已完成
                for (int i = 0; i < finished.length; i++) {
                    if (day == finished[i]) {
                        drawTextWithCircle("" + theday, textSize, lleft, tttop, rright, bbottom, Color.GREEN, canvas);
                    }
                }
                //未完成
                for (int i = 0; i < unFinished.length; i++) {
                    if (day == unFinished[i]) {
                        drawTextWithCircle("" + theday, textSize, lleft, tttop, rright, bbottom, Color.RED, canvas);
                    }
                }

                //异常
                for (int i = 0; i < exCeption.length; i++) {
                    if (day == exCeption[i]) {
                        drawTextWithCircle("" + theday, textSize, lleft, tttop, rright, bbottom, Color.YELLOW, canvas);
                    }
                }

                day++;
            }
        }
    }

    /**
     * 绘制文字
     *
     * @param text     要绘制的文字
     * @param textSize 文字大小
     * @param left     文字矩形 左边x坐标
     * @param top      文字矩形 上边y坐标
     * @param right    文字矩形 右边x坐标
     * @param bottom   文字矩形 下边y坐标
     */
    private void drawText(String text, int textSize, int left, int top, int right, int bottom, int color, Canvas canvas) {
        Rect targetRect = new Rect(left, top, right, bottom);

        // reset clears the style, color and alignment that the previous helper left on the shared
        // paint.
        mNumPaint.reset();

        mNumPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mNumPaint.setStyle(Paint.Style.FILL);
        mNumPaint.setStrokeWidth(textSize / 10);
        mNumPaint.setTextSize(textSize);
        mNumPaint.setColor(color);
        mNumPaint.setAntiAlias(true);

        Paint.FontMetricsInt fontMetrics = mNumPaint.getFontMetricsInt();
        // Centers the glyphs vertically: font top is negative, so with top 143, bottom 202,
        // metrics top -30 and bottom 8 the baseline is (345 - 8 + 30) / 2 = 183.
        int baseline = (targetRect.bottom + targetRect.top - fontMetrics.bottom - fontMetrics.top) / 2;

        mNumPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, targetRect.centerX(), baseline, mNumPaint);
    }

    /**
     * 绘制文字 绘制空心的圆,环绕文字
     *
     * @param text     要绘制的文字
     * @param textSize 文字大小
     * @param left     文字矩形 左边x坐标
     * @param top      文字矩形 上边y坐标
     * @param right    文字矩形 右边x坐标
     * @param bottom   文字矩形 下边y坐标
     * @param color    文字颜色,绘制圆后续也用这种颜色
     */
    private void drawTextWithCircle(String text, int textSize, int left, int top, int right, int bottom, int color, Canvas canvas) {
        Rect targetRect = new Rect(left, top, right, bottom);

        mNumPaint.reset();
        mNumPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mNumPaint.setStrokeWidth(textSize / 10);
        mNumPaint.setTextSize(textSize);
        mNumPaint.setColor(color);

        Paint.FontMetricsInt fontMetrics = mNumPaint.getFontMetricsInt();
        int baseline = (targetRect.bottom + targetRect.top - fontMetrics.bottom - fontMetrics.top) / 2;

        mNumPaint.setTextAlign(Paint.Align.CENTER);

        mNumPaint.setAntiAlias(true);        //抗锯齿
        mNumPaint.setStyle(Paint.Style.STROKE);    //此处改成STROKE
        // The ring is centered on a dx by dy cell starting at left and top, not on the passed
        // rectangle, with radius two fifths of the shorter side; example min(100, 59) * 2 / 5 =
        // 23.
        canvas.drawCircle(dx / 2 + left, dy / 2 + top, Math.min(dx, dy) * 2 / 5, mNumPaint);
        //恢复
        mNumPaint.setStyle(Paint.Style.FILL);

        canvas.drawText(text, targetRect.centerX(), baseline, mNumPaint);
    }

    private void drawTriangleLeft(int textSize, int left, int top, int right, int bottom, int color, Canvas canvas) {
        mNumPaint.reset();
        mNumPaint.setAntiAlias(true);
        mNumPaint.setStyle(Paint.Style.FILL);    //此处改成FILL
        mNumPaint.setStrokeWidth(textSize / 10);

        mNumPaint.setColor(color);

        // A filled triangle pointing to left is drawn first, then a white triangle with the same
        // top and bottom points but its tip at left + w / 4 covers its middle, leaving a chevron;
        // the cut is always white whatever mBackground is.
        int w = right - left;
        int h = bottom - top;
        Path path = new Path();

        path.moveTo(w / 2 + left, top);            // 此点为多边形的起点
        path.lineTo(left, h / 2 + top);
        path.lineTo(w / 2 + left, bottom);
        path.close(); // 使这些点构成封闭的多边形
        canvas.drawPath(path, mNumPaint);

        mNumPaint.setColor(Color.WHITE);
        Path path1 = new Path();

        path1.moveTo(w / 2 + left, top);            // 此点为多边形的起点
        path1.lineTo(w / 4 + left, h / 2 + top);
        path1.lineTo(w / 2 + left, bottom);
        path1.close(); // 使这些点构成封闭的多边形
        canvas.drawPath(path1, mNumPaint);
    }

    private void drawTriangleRight(int textSize, int left, int top, int right, int bottom, int color, Canvas canvas) {
        mNumPaint.reset();
        mNumPaint.setAntiAlias(true);
        mNumPaint.setStyle(Paint.Style.FILL);    //此处改成FILL
        mNumPaint.setStrokeWidth(textSize / 10);

        mNumPaint.setColor(color);

        // Mirror of drawTriangleLeft: the tip is at right and the white cut reaches right - w / 4.
        int w = right - left;
        int h = bottom - top;
        Path path = new Path();

        path.moveTo(w / 2 + left, top);            // 此点为多边形的起点
        path.lineTo(right, h / 2 + top);
        path.lineTo(w / 2 + left, bottom);
        path.close(); // 使这些点构成封闭的多边形
        canvas.drawPath(path, mNumPaint);

        mNumPaint.setColor(Color.WHITE);
        Path path1 = new Path();

        path1.moveTo(w / 2 + left, top);            // 此点为多边形的起点
        path1.lineTo(right - w / 4, h / 2 + top);
        path1.lineTo(w / 2 + left, bottom);
        path1.close(); // 使这些点构成封闭的多边形
        canvas.drawPath(path1, mNumPaint);
    }

    /**
     * 触碰事件处理事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();

        // super is never called, so this view's onTouchEvent and touch listeners never run,
        // whether clicking is enabled or not.
        if (!canClick) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //上个月 下个月   ：：限制上下点击，避免误操作
                if (touchY < mViewHeight * 10 / 59 && touchY > 0) {
                    if (touchX < tdx * 4 && touchX > 0) {
                        clickLeft = true;
                        pressedLeftArrow = true;
                        if (turnPageListener != null) {
                            turnPageListener.OnLeftDown(today, month, year);
                        }
                    }
                    if (touchX < tdx * 10 && touchX > tdx * 7) {
                        clickRight = true;
                        pressedRightArrow = true;
                        if (turnPageListener != null) {
                            turnPageListener.OnRightDown(today, month, year);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                pressedRightArrow = false;
                pressedLeftArrow = false;
                //年 月 点击
                if (clickLeft) {
                    if (turnPageListener != null) {
                        turnPageListener.OnLeftUp(today, month, year);
                    }
                    clickLeft = !clickLeft;
                    preMonth();
                }
                if (clickRight) {
                    if (turnPageListener != null) {
                        turnPageListener.OnRightUp(today, month, year);
                    }
                    clickRight = !clickRight;
                    nextMonth();
                }

                // The cell mapping below runs on every release, including one that has just turned
                // the page.
                firstClick = false;

                // Column from x; the row is taken from the offset at 17/70 of the height divided
                // by dy.
                int theX = Math.min((int) (touchX / dx), 6);
                int theY = (int) ((touchY - mViewHeight * 17 / perHeight) / dy);//判断位置，求行号

                // 得到点击日期的下标 =当前在第几行*7+当前在第几列-当月第一天的偏移
                int checkDay = theY * 7 + theX - weekOfFirstDay;
                int selectedDay;
                // Continuing with weekOfFirstDay 2: 7 + 3 - 2 = 8 selects allDays[8], day 9; an
                // index before the first day or past the month end becomes -2 and reports nothing.
                if (checkDay < 0 || checkDay > allDays.length - 1) {
                    checkDay = -2;
                    selectedDay = 0;
                } else {
                    selectedDay = allDays[checkDay];
                }
                float x = (dx * theX + dx / 2);
                float y = (dy * theY + dy / 2);
                if (checkDay != -2) {
                    firstClick = true;
                    firstCheckDay = selectedDay;
                }
                // The listener gets the day number, the shown month and year, and the weekday
                // label of the tapped column.
                if (firstClick && chooseListener != null) {

                    if (theX <= 6 && theX >= 0) {
                        chooseListener.onDaySelecte(firstCheckDay, month, year, weekName[theX]);
                    }
                }
                break;
            default:
                break;
        }

        //更新视图
        invalidate();

        return true;
    }

    /**
     * Clears the selection, steps the calendar, then reloads every displayed field from it as
     * setCalendar does; dispatchTouchEvent's invalidate repaints afterward.
     */
    private void nextMonth() {
        this.resetClick();

        calendar.nextMonth();
        int tyear = calendar.getCurrentYear();
        int tmonth = calendar.getCurrentMonth();
        int tday = calendar.getCurrentDate();
        int tdayOfWeek = calendar.getCurrentFirstWeekdayOfMoth();

        int tmaxDayNum = calendar.getCurrentMaxNumOfMonth();

        //更新显示日期
        this.setYear(tyear);
        this.setMonth(tmonth);
        this.setAllDays(tmaxDayNum);
        this.setWeekOfFirstDay(tdayOfWeek);
        if (NowDay == tday && NowMonth == tmonth && NowYear == tyear) {
            this.setToday(tday);
        } else {
            this.setToday(0);
        }


    }

    /**
     * Same sequence as nextMonth, stepping the calendar back one month.
     */
    private void preMonth() {
        this.resetClick();

        calendar.preMonth();

        int tyear = calendar.getCurrentYear();
        int tmonth = calendar.getCurrentMonth();
        int tday = calendar.getCurrentDate();
        int tdayOfWeek = calendar.getCurrentFirstWeekdayOfMoth();

        int tmaxDayNum = calendar.getCurrentMaxNumOfMonth();

        //更新显示日期
        this.setYear(tyear);
        this.setMonth(tmonth);
        this.setAllDays(tmaxDayNum);
        this.setWeekOfFirstDay(tdayOfWeek);

        if (NowDay == tday && NowMonth == tmonth && NowYear == tyear) {
            this.setToday(tday);
        } else {
            this.setToday(0);
        }
    }

    /**
     * Same refresh as nextMonth, stepping the calendar by a whole year.
     */
    private void nextYear() {
        this.resetClick();

        calendar.nextYear();
        int tyear = calendar.getCurrentYear();
        int tmonth = calendar.getCurrentMonth();
        int tday = calendar.getCurrentDate();
        int tdayOfWeek = calendar.getCurrentFirstWeekdayOfMoth();

        int tmaxDayNum = calendar.getCurrentMaxNumOfMonth();

        //更新显示日期
        this.setYear(tyear);
        this.setMonth(tmonth);
        this.setAllDays(tmaxDayNum);
        this.setWeekOfFirstDay(tdayOfWeek);

        if (NowDay == tday && NowMonth == tmonth && NowYear == tyear) {
            this.setToday(tday);
        } else {
            this.setToday(0);
        }
    }

    /**
     * Same refresh as nextMonth, stepping the calendar back a whole year.
     */
    private void preYear() {
        this.resetClick();

        calendar.preYear();
        int tyear = calendar.getCurrentYear();
        int tmonth = calendar.getCurrentMonth();
        int tday = calendar.getCurrentDate();
        int tdayOfWeek = calendar.getCurrentFirstWeekdayOfMoth();

        int tmaxDayNum = calendar.getCurrentMaxNumOfMonth();

        //更新显示日期
        this.setYear(tyear);
        this.setMonth(tmonth);
        this.setAllDays(tmaxDayNum);
        this.setWeekOfFirstDay(tdayOfWeek);

        if (NowDay == tday && NowMonth == tmonth && NowYear == tyear) {
            this.setToday(tday);
        } else {
            this.setToday(0);
        }
    }

    /**
     * Each page-turn method calls this first, so a selected day does not carry over into another
     * month.
     */
    public void resetClick() {
        firstClick = false;
        firstCheckDay = -2;
    }

    //xml使用
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int pWidthMeasureSpec) {
        int result = 0;
        int widthMode = MeasureSpec.getMode(pWidthMeasureSpec);
        int widthSize = MeasureSpec.getSize(pWidthMeasureSpec);

        switch (widthMode) {
            case MeasureSpec.EXACTLY:

                result = widthSize;
                break;

            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:

                // The offered size plus padding is requested, then clamped back to the offered
                // size under AT_MOST, so the view fills what it is given; under UNSPECIFIED it is
                // kept unclamped.
                result = getPaddingLeft() + widthSize + getPaddingRight();

                // Respect AT_MOST value if that was what is called for by
                // pWidthMeasureSpec
                if (widthMode == MeasureSpec.AT_MOST) {
                    result = Math.min(result, widthSize);
                }

                break;
        }
        // Storing the width here is what the drawing and touch code depend on; example 700 gives
        // dx = 100.
        mViewWidth = result;
        dx = mViewWidth / 7;
        return result;
    }

    private int measureHeight(int pHeightMeasureSpec) {
        int result = 0;
        int heightMode = MeasureSpec.getMode(pHeightMeasureSpec);
        int heightSize = MeasureSpec.getSize(pHeightMeasureSpec);

        switch (heightMode) {
            case MeasureSpec.EXACTLY:

                result = heightSize;
                break;

            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:

                // Same rule as measureWidth, applied to height.
                result = getPaddingTop() + heightSize + getPaddingBottom();

                // Respect AT_MOST value if that was what is called for by
                // pHeightMeasureSpec
                if (heightMode == MeasureSpec.AT_MOST) {
                    result = Math.min(result, heightSize);
                }

                break;
        }
        mViewHeight = result;
        // One grid row is a tenth of the height, for example 590 * 7 / 70 = 59.
        dy = mViewHeight * 7 / perHeight;
        return result;
    }
}
