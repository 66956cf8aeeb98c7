/*
 * Holds a check-in entry made up of several groups of data. Position is kept in address, latitude,
 * longitude and distanceToCentroid, alongside timing strings and device data (phoneImei,
 * sameDeviceCount). It also carries int status codes and nested User and CheckinLeaveOvertime
 * objects. Each of its twenty-four fields is read and written through a plain getter and setter,
 * with no parsing, range checks or derived values. Identity appears both as userId and as user,
 * plus nickName and smallPortrait, and nothing here keeps them consistent. Serialization reaches
 * into the nested User and CheckinLeaveOvertime, which must be serializable for it to succeed.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CheckInUser implements Serializable {

    private String address;
    private String batchId;
    private String checkinCreateTime;
    private String checkinId;
    private String checkinTime;
    private String content;
    /**
     * Kept as text, not a number, so callers must parse it before any comparison against a
     * distance.
     */
    private String distanceToCentroid;
    private int end;
    private String id;
    private int intervalMin;
    private int isRead;
    private int isValid;
    /**
     * Unset coordinates read 0.0, which is indistinguishable from a real point at zero latitude or
     * longitude.
     */
    private double latitude;
    private CheckinLeaveOvertime leaveOvertime;
    private double longitude;
    private String nickName;
    /**
     * A boolean whose getter is isOwner, so its JavaBeans property name is owner. The int flags
     * use getIs getters instead, which gives them the property names isRead and isValid.
     */
    private boolean owner;
    private String phoneImei;
    /**
     * A String, so if ranks are compared as strings the order is by text: "10" sorts before "9"
     * unless the caller converts them to numbers.
     */
    private String rank;
    private int sameDeviceCount;
    private String smallPortrait;
    private int type;
    private User user;
    private String userId;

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

    public String getCheckinCreateTime() {
        return checkinCreateTime;
    }

    public void setCheckinCreateTime(String checkinCreateTime) {
        this.checkinCreateTime = checkinCreateTime;
    }

    public String getCheckinId() {
        return checkinId;
    }

    public void setCheckinId(String checkinId) {
        this.checkinId = checkinId;
    }

    public String getCheckinTime() {
        return checkinTime;
    }

    public void setCheckinTime(String checkinTime) {
        this.checkinTime = checkinTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDistanceToCentroid() {
        return distanceToCentroid;
    }

    public void setDistanceToCentroid(String distanceToCentroid) {
        this.distanceToCentroid = distanceToCentroid;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIntervalMin() {
        return intervalMin;
    }

    public void setIntervalMin(int intervalMin) {
        this.intervalMin = intervalMin;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public String getPhoneImei() {
        return phoneImei;
    }

    public void setPhoneImei(String phoneImei) {
        this.phoneImei = phoneImei;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public int getSameDeviceCount() {
        return sameDeviceCount;
    }

    public void setSameDeviceCount(int sameDeviceCount) {
        this.sameDeviceCount = sameDeviceCount;
    }

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public void setSmallPortrait(String smallPortrait) {
        this.smallPortrait = smallPortrait;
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
