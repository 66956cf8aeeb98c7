/*
 * Stores one approver step: the approving User, a nickName, an int approveStatus, a reason and an
 * updateTime string. Accessors read and write fields directly, so a status change does not touch
 * updateTime, and the caller must set both.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CheckinLeaveOvertimeApprover implements Serializable {

    private int approveStatus;
    private String nickName;
    private String reason;
    private String updateTime;
    private User user;

    public int getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(int approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
