/*
 * Links a sent user and a received user, each held both as a User object and as a separate id
 * string, along with a creation time, a distance text and an int flag.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class UserMutualLike implements Serializable {

    private String createTime;
    private String distancePresentation;
    /**
     * isFriend is an int, not a boolean, and it reads 0 until set.
     */
    private int isFriend;
    /**
     * receivedUser and receivedUserId are set by separate setters and are never checked against
     * each other here; the sent pair works the same way.
     */
    private User receivedUser;
    private String receivedUserId;
    private User sentUser;
    private String sentUserId;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDistancePresentation() {
        return distancePresentation;
    }

    public void setDistancePresentation(String distancePresentation) {
        this.distancePresentation = distancePresentation;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public User getReceivedUser() {
        return receivedUser;
    }

    public void setReceivedUser(User receivedUser) {
        this.receivedUser = receivedUser;
    }

    public String getReceivedUserId() {
        return receivedUserId;
    }

    public void setReceivedUserId(String receivedUserId) {
        this.receivedUserId = receivedUserId;
    }

    public User getSentUser() {
        return sentUser;
    }

    public void setSentUser(User sentUser) {
        this.sentUser = sentUser;
    }

    public String getSentUserId() {
        return sentUserId;
    }

    public void setSentUserId(String sentUserId) {
        this.sentUserId = sentUserId;
    }
}
