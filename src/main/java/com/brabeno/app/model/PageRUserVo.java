package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class PageRUserVo implements Serializable {

    private List<RUserVo> list;
    /**
     * totalCount is a String while totalPage is an int, so parse totalCount before any page
     * arithmetic.
     */
    private String totalCount;
    private int totalPage;

    public List<RUserVo> getList() {
        return list;
    }

    public void setList(List<RUserVo> list) {
        this.list = list;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
