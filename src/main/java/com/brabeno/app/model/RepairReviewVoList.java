/*
 * Carries one list of repair review entries together with a total page count.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class RepairReviewVoList implements Serializable {

    private List<RepairReviewVo> list;
    /**
     * Reads as 0 if never set; nothing here ties it to the size of the list.
     */
    private int totalPage;

    public List<RepairReviewVo> getList() {
        return list;
    }

    public void setList(List<RepairReviewVo> list) {
        this.list = list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
