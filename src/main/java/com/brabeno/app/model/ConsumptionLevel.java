/*
 * Holds one month's spending summary for a college: the month in two forms, a sample size, a
 * low-to-high range and the monthly average. Nothing here derives one field from another, so the
 * two month forms and the range bounds are only consistent if callers set them so.
 */
package com.brabeno.app.model;

import java.io.Serializable;

/**
 * 消费水平
 */

public class ConsumptionLevel implements Serializable {
    private String collegeId; //学校Id
    /**
     * The text form of yearMonth below. This class does not derive it, so callers must keep the
     * two in step.
     */
    private String yearMonthValue; //展示用的 月份数据，格式为xxxx年xx月
    /**
     * Kept as an int in YYYYMM form, so months compare and sort in the right order as plain
     * numbers.
     */
    private int yearMonth;//月份数据，格式为YYYYMM
    private int sampleSize;//样本量
    /**
     * The setters do not check that low is at most high.
     */
    private double low;//区间低点
    private double high;// 区间高点
    /**
     * Despite its name this holds the average monthly spending, not a month number.
     */
    private double month;// 月均消费

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getYearMonthValue() {
        return yearMonthValue;
    }

    public void setYearMonthValue(String yearMonthValue) {
        this.yearMonthValue = yearMonthValue;
    }

    public int getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(int yearMonth) {
        this.yearMonth = yearMonth;
    }

    public int getSampleSize() {
        return sampleSize;
    }

    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getMonth() {
        return month;
    }

    public void setMonth(double month) {
        this.month = month;
    }
}
