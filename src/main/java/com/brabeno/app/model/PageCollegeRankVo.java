package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * totalCount and totalPage are set independently. Neither is derived from the other or from
 * list.size(), so callers keep them consistent.
 */
public class PageCollegeRankVo implements Serializable {

    private List<CollegeRankVo> list;
    private int totalCount;
    private int totalPage;

    public List<CollegeRankVo> getList() {
        return list;
    }

    public void setList(List<CollegeRankVo> list) {
        this.list = list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
