/*
 * Serializable row with a name, a college id and an order number, plus two counts. It stores
 * whatever its setters receive.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class FeedbackDutyBean implements Serializable {

    /**
     * Both counts and orderNum are Strings, so sorting or summing them needs parsing first;
     * compared as text, "10" sorts before "9".
     */
    private String acceptServiceCount;
    private String collegeId;
    private String dutyUserCount;
    private String name;
    private String orderNum;

    public String getAcceptServiceCount() {
        return acceptServiceCount;
    }

    public void setAcceptServiceCount(String acceptServiceCount) {
        this.acceptServiceCount = acceptServiceCount;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getDutyUserCount() {
        return dutyUserCount;
    }

    public void setDutyUserCount(String dutyUserCount) {
        this.dutyUserCount = dutyUserCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
