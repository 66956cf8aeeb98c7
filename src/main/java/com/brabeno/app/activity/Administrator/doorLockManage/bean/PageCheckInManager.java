/*
 * One page of EntranceEmployee records with totalPage and totalCount, held as plain serializable
 * properties.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the door-lock managers (entrance employees).
 */
public class PageCheckInManager implements Serializable {
    private List<EntranceEmployee> list;
    /**
     * Both totals default to 0 and list stays null until set; no check ties the list size to
     * totalCount.
     */
    private int totalPage;
    private int totalCount;

    public List<EntranceEmployee> getList() {
        return list;
    }

    public void setList(List<EntranceEmployee> list) {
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
