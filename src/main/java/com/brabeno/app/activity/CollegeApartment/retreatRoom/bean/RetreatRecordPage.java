/*
 * Wraps one page of RetreatRecord entries together with a totalPage count.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom.bean;

import java.io.Serializable;
import java.util.List;

public class RetreatRecordPage implements Serializable {
    /**
     * Returned and stored by reference and null until set. totalPage is not derived from its size.
     */
    private List<RetreatRecord> list;
    private int totalPage;

    public List<RetreatRecord> getList() {
        return list;
    }

    public void setList(List<RetreatRecord> list) {
        this.list = list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
