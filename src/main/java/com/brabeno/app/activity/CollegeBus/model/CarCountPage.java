/*
 * Holds three integer counts returned by a statistics query, namely the total number of vehicles
 * and the totals of on-campus and off-campus vehicle-use applications, as a plain serializable
 * bean in which each count stays 0 until its setter is called.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

/**
 * 业务层相关统计查询数据json转换类
 */

public class CarCountPage implements Serializable {
    // 所有车辆总数量
    private int allCount;
    // 校内用车申请总数量
    private int sCount;
    // 校外用车申请总数量
    private int tCount;

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int gettCount() {
        return tCount;
    }

    public void settCount(int tCount) {
        this.tCount = tCount;
    }

    public int getsCount() {
        return sCount;
    }

    public void setsCount(int sCount) {
        this.sCount = sCount;
    }
}
