/*
 * Carries one delivery-person application as plain fields with getters and setters, with no checks
 * or logic of its own; being Serializable, it can travel through Java serialization, such as
 * intent extras.
 */
package com.brabeno.app.applyDelivery.client;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing fields makes earlier serialized copies unreadable.
 */
public class DeliverymanApply implements Serializable {
    private String id;
    private String userId;
    private String address;
    /**
     * The boxed Integer fields stay null when never set, so callers must check before unboxing.
     */
    private Integer freeTime;
    private Integer physicalState;
    private Integer infectious;
    private String remark;
    private String createTime;
    /**
     * Unlike the Integer fields, authStatus is a primitive and reads 0 when never set, so unset
     * and zero look the same.
     */
    private int authStatus;
    private String authTime;
    private String reason;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(Integer freeTime) {
        this.freeTime = freeTime;
    }

    public Integer getPhysicalState() {
        return physicalState;
    }

    public void setPhysicalState(Integer physicalState) {
        this.physicalState = physicalState;
    }

    public Integer getInfectious() {
        return infectious;
    }

    public void setInfectious(Integer infectious) {
        this.infectious = infectious;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getAuthTime() {
        return authTime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
