/*
 * Holds five int fields, tday, tdayOfWeek, tmaxDayNum, tmonth and tyear, plus three int arrays,
 * exCeption, finished and unFinished. It has plain getters and setters and no check that the
 * values agree with one another.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DiaryCalendarItem implements Serializable {

    /**
     * The array setters keep the caller's array and the getters return that same array, so writing
     * into a returned array changes this object. Arrays that were never set are null, not empty.
     */
    private int[] exCeption;
    private int[] finished;
    /**
     * The scalar ints default to 0 when unset, and no range is enforced on any of them.
     */
    private int tday;
    private int tdayOfWeek;
    private int tmaxDayNum;
    private int tmonth;
    private int tyear;
    private int[] unFinished;

    public int[] getExCeption() {
        return exCeption;
    }

    public void setExCeption(int[] exCeption) {
        this.exCeption = exCeption;
    }

    public int[] getFinished() {
        return finished;
    }

    public void setFinished(int[] finished) {
        this.finished = finished;
    }

    public int getTday() {
        return tday;
    }

    public void setTday(int tday) {
        this.tday = tday;
    }

    public int getTdayOfWeek() {
        return tdayOfWeek;
    }

    public void setTdayOfWeek(int tdayOfWeek) {
        this.tdayOfWeek = tdayOfWeek;
    }

    public int getTmaxDayNum() {
        return tmaxDayNum;
    }

    public void setTmaxDayNum(int tmaxDayNum) {
        this.tmaxDayNum = tmaxDayNum;
    }

    public int getTmonth() {
        return tmonth;
    }

    public void setTmonth(int tmonth) {
        this.tmonth = tmonth;
    }

    public int getTyear() {
        return tyear;
    }

    public void setTyear(int tyear) {
        this.tyear = tyear;
    }

    public int[] getUnFinished() {
        return unFinished;
    }

    public void setUnFinished(int[] unFinished) {
        this.unFinished = unFinished;
    }
}
