/*
 * Serializable holder for nine fields: id strings, a creation-time string, a repeat-day string, a
 * nickname, and lists of Coordinate, SignGroup and SignUser objects. Each field is read and
 * written through a plain accessor, and no field is derived from another.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * equals is not overridden, so two Sign objects compare equal only when they are the same
 * instance, even if their ids match.
 */
public class Sign implements Serializable {

    /**
     * Each of the three lists starts null rather than empty. The getters hand back the stored
     * reference, so changes made through it reach this object.
     */
    private List<Coordinate> coordinates;
    private String createTime;
    private String groupId;
    private String id;
    private String nickName;
    private String repeatDay;
    private List<SignGroup> signGroups;
    private List<SignUser> signUsers;
    private String userId;

    public List<Coordinate> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<Coordinate> coordinates) {
        this.coordinates = coordinates;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRepeatDay() {
        return repeatDay;
    }

    public void setRepeatDay(String repeatDay) {
        this.repeatDay = repeatDay;
    }

    public List<SignGroup> getSignGroups() {
        return signGroups;
    }

    public void setSignGroups(List<SignGroup> signGroups) {
        this.signGroups = signGroups;
    }

    public List<SignUser> getSignUsers() {
        return signUsers;
    }

    public void setSignUsers(List<SignUser> signUsers) {
        this.signUsers = signUsers;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
