/*
 * Holds one page of access records plus the paging counters curPage, totalPage and totalCount,
 * stored as given. None of the counters is derived from the list, so a last page may carry fewer
 * entries while totalCount still counts all records.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.bean;

import java.io.Serializable;
import java.util.List;

public class AccessWaterListDetial implements Serializable {
    private int totalPage;
    private List<AccessWaterBean> list;
    private int curPage;
    private int totalCount;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<AccessWaterBean> getList() {
        return list;
    }

    public void setList(List<AccessWaterBean> list) {
        this.list = list;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
