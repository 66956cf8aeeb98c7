/*
 * Holds a record with a period (startDateStr, endDateStr, hour), a reason, a location, status
 * ints, the owning User and a chain of approvers. The chain is a list of
 * CheckinLeaveOvertimeApprover entries. Alongside it sit a separate currentApprover and
 * currentApproverStatus, plus approveStatus and status on the record itself. No accessor derives
 * any of these from the others, so code that updates the list must also set those fields. All
 * twenty fields are plain, unvalidated getter/setter state, and serialization reaches into the
 * nested User objects and the approver list.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CheckinLeaveOvertime implements Serializable {

    private String address;
    private int approveStatus;
    private List<CheckinLeaveOvertimeApprover> approverList;
    private String checkinId;
    private String createTime;
    private User currentApprover;
    private int currentApproverStatus;
    /**
     * Dates are stored as text, and this class neither parses them nor checks that the end comes
     * after the start.
     */
    private String endDateStr;
    /**
     * A String, so totals over several records need parsing first, and nothing ties it to the
     * start and end strings.
     */
    private String hour;
    private String id;
    private int isValid;
    private double latitude;
    private double longitude;
    private String nickName;
    private String reason;
    private String startDateStr;
    private int status;
    private int type;
    private User user;
    private String userId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(int approveStatus) {
        this.approveStatus = approveStatus;
    }

    public List<CheckinLeaveOvertimeApprover> getApproverList() {
        return approverList;
    }

    public void setApproverList(List<CheckinLeaveOvertimeApprover> approverList) {
        this.approverList = approverList;
    }

    public String getCheckinId() {
        return checkinId;
    }

    public void setCheckinId(String checkinId) {
        this.checkinId = checkinId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public User getCurrentApprover() {
        return currentApprover;
    }

    public void setCurrentApprover(User currentApprover) {
        this.currentApprover = currentApprover;
    }

    public int getCurrentApproverStatus() {
        return currentApproverStatus;
    }

    public void setCurrentApproverStatus(int currentApproverStatus) {
        this.currentApproverStatus = currentApproverStatus;
    }

    public String getEndDateStr() {
        return endDateStr;
    }

    public void setEndDateStr(String endDateStr) {
        this.endDateStr = endDateStr;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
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

    public String getStartDateStr() {
        return startDateStr;
    }

    public void setStartDateStr(String startDateStr) {
        this.startDateStr = startDateStr;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
