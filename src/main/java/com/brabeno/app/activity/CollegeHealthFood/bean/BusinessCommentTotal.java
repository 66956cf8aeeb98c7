/*
 * Serializable holder that pairs a list of per-business comment entries with three aggregate
 * consumption figures; it stores only what callers set and computes nothing itself, so the totals
 * agree with the list only if the code that fills it keeps them so.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;
import java.util.List;

public class BusinessCommentTotal implements Serializable {

    /**
     * Null until setList is called; the getter hands back this same list reference, not a copy.
     */
    private List<BusinessCommentVo> list;
    private double totalConsumption;
    private int totalConsumptionCount;
    private double monthlyConsumption;

    public List<BusinessCommentVo> getList() {
        return list;
    }

    public void setList(List<BusinessCommentVo> list) {
        this.list = list;
    }

    public double getTotalConsumption() {
        return totalConsumption;
    }

    public void setTotalConsumption(double totalConsumption) {
        this.totalConsumption = totalConsumption;
    }

    public int getTotalConsumptionCount() {
        return totalConsumptionCount;
    }

    public void setTotalConsumptionCount(int totalConsumptionCount) {
        this.totalConsumptionCount = totalConsumptionCount;
    }

    public double getMonthlyConsumption() {
        return monthlyConsumption;
    }

    public void setMonthlyConsumption(double monthlyConsumption) {
        this.monthlyConsumption = monthlyConsumption;
    }
}
