/*
 * Serializable page of CheckInPerson rows together with the total page count.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.bean;

import java.io.Serializable;
import java.util.List;

public class PageCheckInPerson implements Serializable {
    /**
     * The reference is stored and returned directly; null until set.
     */
    private List<CheckInPerson> list;
    /**
     * Defaults to 0 until it is set.
     */
    private int totalPage;

    public List<CheckInPerson> getList() {
        return list;
    }

    public void setList(List<CheckInPerson> list) {
        this.list = list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
