/*
 * One page of Entrance records together with the current page and the total page count, held as
 * plain serializable properties.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.bean;

import java.io.Serializable;
import java.util.List;

public class DoorLockDetialBean implements Serializable {
    /**
     * Both page counters default to 0 when unset, and list stays null, not empty, until setList is
     * called.
     */
    private int totalPage;
    private List<Entrance> list;
    private int curPage;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<Entrance> getList() {
        return list;
    }

    public void setList(List<Entrance> list) {
        this.list = list;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }
}
