/*
 * Serializable record tying a user to a place and time. The place is an address string plus
 * latitude and longitude doubles, the time is a raw string, and ifInRange holds an int code.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ActivitySign implements Serializable {

    private String address;
    private String createTime;
    /**
     * An int code rather than a boolean; this class gives no meaning to its values and it defaults
     * to 0.
     */
    private int ifInRange;
    /**
     * Unset coordinates read as 0.0 rather than null, so 0.0 cannot mark a missing position.
     */
    private double latitude;
    private double longitude;
    private String nickName;
    private User user;
    private String userId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIfInRange() {
        return ifInRange;
    }

    public void setIfInRange(int ifInRange) {
        this.ifInRange = ifInRange;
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
