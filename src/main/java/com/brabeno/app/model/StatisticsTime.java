/*
 * Serializable per-user check-in tally: counts named for in-fence, not-in-fence and missed
 * check-ins plus two totals, with the user held three ways as userId, a User object and nickName.
 * Accessors only read or write fields, and no total is derived from the other counts.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class StatisticsTime implements Serializable {
    private String id;
    /**
     * checkinType and type are plain ints with no values defined in this class; both default to 0.
     */
    private int checkinType;
    private int type;
    private int inFenceNormal;
    private int inFenceImproper;
    private int notInFence;
    private int notCheckin;
    private String userId;
    /**
     * Set separately from userId, so nothing ties this object to the userId string or to nickName.
     */
    private User user;
    /**
     * Independent of the per-category counts: with inFenceNormal at 4 and nothing else set,
     * totalNormal still reads 0.
     */
    private int totalNormal;
    private int totalImproper;
    private String nickName;

    public int getTotalNormal() {
        return totalNormal;
    }

    public void setTotalNormal(int totalNormal) {
        this.totalNormal = totalNormal;
    }

    public int getTotalImproper() {
        return totalImproper;
    }

    public void setTotalImproper(int totalImproper) {
        this.totalImproper = totalImproper;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCheckinType() {
        return checkinType;
    }

    public void setCheckinType(int checkinType) {
        this.checkinType = checkinType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getInFenceNormal() {
        return inFenceNormal;
    }

    public void setInFenceNormal(int inFenceNormal) {
        this.inFenceNormal = inFenceNormal;
    }

    public int getInFenceImproper() {
        return inFenceImproper;
    }

    public void setInFenceImproper(int inFenceImproper) {
        this.inFenceImproper = inFenceImproper;
    }

    public int getNotInFence() {
        return notInFence;
    }

    public void setNotInFence(int notInFence) {
        this.notInFence = notInFence;
    }

    public int getNotCheckin() {
        return notCheckin;
    }

    public void setNotCheckin(int notCheckin) {
        this.notCheckin = notCheckin;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
