/*
 * Serializable record of one measured value for one health parameter of a user, with the
 * examination date, a batch number and a creation time. The dates are kept as Strings, so their
 * format is not checked here.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;

public class HealthParameterResult implements Serializable {

    private String id;
    private String userId;
    private String parameterId;
    /**
     * Defaults to 0.0 when unset, which cannot be told apart from a measured zero.
     */
    private double result;
    /**
     * An int code, not text; the meaning of its values is not defined in this class.
     */
    private int describe;
    private String examinationDate;
    /**
     * A long, so values beyond the int range fit; nothing here groups results by it, and that is
     * left to callers.
     */
    private long batchNumber;
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getParameterId() {
        return parameterId;
    }

    public void setParameterId(String parameterId) {
        this.parameterId = parameterId;
    }

    public double getResult() {
        return result;
    }

    public void setResult(double result) {
        this.result = result;
    }

    public int getDescribe() {
        return describe;
    }

    public void setDescribe(int describe) {
        this.describe = describe;
    }

    public String getExaminationDate() {
        return examinationDate;
    }

    public void setExaminationDate(String examinationDate) {
        this.examinationDate = examinationDate;
    }

    public long getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(long batchNumber) {
        this.batchNumber = batchNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
