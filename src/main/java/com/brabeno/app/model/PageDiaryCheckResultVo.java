package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * No paging totals here; list is null until setList is called.
 */
public class PageDiaryCheckResultVo implements Serializable {

    private List<DiaryReceiveDate> list;

    public List<DiaryReceiveDate> getList() {
        return list;
    }

    public void setList(List<DiaryReceiveDate> list) {
        this.list = list;
    }
}
