/*
 * Holds one page of AuthPerson entries with totalPage and totalCount stored as given. The counters
 * are not computed from the list, so an empty list with a nonzero totalCount is a valid state.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.bean;

import java.io.Serializable;
import java.util.List;

public class PageAuthPerson implements Serializable {
    private List<AuthPerson> list;
    private int totalPage;
    private int totalCount;

    public List<AuthPerson> getList() {
        return list;
    }

    public void setList(List<AuthPerson> list) {
        this.list = list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
