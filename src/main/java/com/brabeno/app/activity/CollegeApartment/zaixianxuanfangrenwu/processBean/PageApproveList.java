/*
 * One page of approval records, plus the totals needed for paging.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean;

import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.ApproveList;
import java.io.Serializable;
import java.util.List;

public class PageApproveList implements Serializable {
    private List<ApproveList> list;
    private int totalPage;
    /**
     * totalCount is a String while totalPage is an int, so totalCount must be parsed before any
     * arithmetic, such as comparing it to the list size.
     */
    private String totalCount;

    public List<ApproveList> getList() {
        return list;
    }

    public void setList(List<ApproveList> list) {
        this.list = list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
