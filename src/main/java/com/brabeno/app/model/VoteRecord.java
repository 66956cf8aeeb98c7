/*
 * Holds one voting entry: its id, voteId, the voter as both a User and a userId string, an int sex
 * value, a creation time and the chosen item ids.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class VoteRecord implements Serializable {

    /**
     * Any chosen ids share this one string; the format for joining them is not set here, so
     * readers and writers must agree on it.
     */
    private String choseItemIds;
    private String createTime;
    private String id;
    /**
     * sex is an int that reads 0 until set.
     */
    private int sex;
    private User user;
    private String userId;
    private String voteId;

    public String getChoseItemIds() {
        return choseItemIds;
    }

    public void setChoseItemIds(String choseItemIds) {
        this.choseItemIds = choseItemIds;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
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

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }
}
