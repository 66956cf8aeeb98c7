package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Carries totalPage but no row count; totalPage is 0 until set.
 */
public class PageCollege implements Serializable {

    private List<College> list;
    private int totalPage;

    public List<College> getList() {
        return list;
    }

    public void setList(List<College> list) {
        this.list = list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
