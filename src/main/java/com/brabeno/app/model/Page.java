package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * totalCount is set separately from list; nothing ties it to list.size().
 */
public class Page implements Serializable {

    private List<CheckInUser> list;
    private int totalCount;

    public List<CheckInUser> getList() {
        return list;
    }

    public void setList(List<CheckInUser> list) {
        this.list = list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
