/*
 * Bundles a list of notices with a list of per-type counts so both can be returned as one object.
 * The two lists are set on their own, so the counts need not be computed from the notices in this
 * list.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 院校通知及类型的相关统计
 */

public class CollegeNoticeAndTypeCount implements Serializable {

    /**
     * Per its comment, this holds only part of the notices, so its size need not match the totals
     * in the count list.
     */
    private List<CollegeNotice> collegeNoticeList;//部分通知公告列表
    private List<CollegeNoticeTypeCount> collegeNoticeTypeCountList;//类型计数

    public List<CollegeNotice> getCollegeNoticeList() {
        return collegeNoticeList;
    }

    public void setCollegeNoticeList(List<CollegeNotice> collegeNoticeList) {
        this.collegeNoticeList = collegeNoticeList;
    }

    public List<CollegeNoticeTypeCount> getCollegeNoticeTypeCountList() {
        return collegeNoticeTypeCountList;
    }

    public void setCollegeNoticeTypeCountList(List<CollegeNoticeTypeCount> collegeNoticeTypeCountList) {
        this.collegeNoticeTypeCountList = collegeNoticeTypeCountList;
    }
}
