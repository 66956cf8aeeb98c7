/*
 * Serializable record of twenty-two fields mixing strings, ints, doubles, booleans and two nested
 * objects, a CheckinLeaveOvertime and a SignUser, each reached through a plain getter and setter.
 * No method computes or checks anything, so whoever fills the object must keep related fields
 * consistent.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class SignRecord implements Serializable {

    private String address;
    private String batchId;
    /**
     * Kept as a string, separate from latitude and longitude; nothing here computes it from them.
     */
    private String distance;
    /**
     * The primitive ints end, intervalMin, result, sameDeviceCount and type default to 0, so an
     * unset value looks the same as a stored 0.
     */
    private int end;
    private String imei;
    private int intervalMin;
    /**
     * Primitive double defaulting to 0.0. An unset pair reads as latitude 0.0 and longitude 0.0,
     * which is a valid coordinate rather than a missing one.
     */
    private double latitude;
    /**
     * Serializing a SignRecord also writes this object and signUser, so both classes must be
     * serializable or writeObject fails.
     */
    private CheckinLeaveOvertime leaveOvertime;
    private double longitude;
    private String name;
    /**
     * owner and valid default to false and use is-prefixed getters, so bean tools see the
     * properties as owner and valid.
     */
    private boolean owner;
    private String portrait;
    private String remark;
    private int result;
    private int sameDeviceCount;
    private String signGroupId;
    private String signId;
    private String signTime;
    /**
     * This nested object may carry its own name, portrait and userId. Nothing keeps those in step
     * with this record's name, portrait and userId fields.
     */
    private SignUser signUser;
    private int type;
    private String userId;
    private boolean valid;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getIntervalMin() {
        return intervalMin;
    }

    public void setIntervalMin(int intervalMin) {
        this.intervalMin = intervalMin;
    }

    /**
     * Returns the raw stored value; no range check limits it to -90 through 90.
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public CheckinLeaveOvertime getLeaveOvertime() {
        return leaveOvertime;
    }

    public void setLeaveOvertime(CheckinLeaveOvertime leaveOvertime) {
        this.leaveOvertime = leaveOvertime;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getSameDeviceCount() {
        return sameDeviceCount;
    }

    public void setSameDeviceCount(int sameDeviceCount) {
        this.sameDeviceCount = sameDeviceCount;
    }

    public String getSignGroupId() {
        return signGroupId;
    }

    public void setSignGroupId(String signGroupId) {
        this.signGroupId = signGroupId;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public SignUser getSignUser() {
        return signUser;
    }

    public void setSignUser(SignUser signUser) {
        this.signUser = signUser;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
