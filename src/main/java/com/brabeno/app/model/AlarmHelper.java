/*
 * Holds one record that pairs an id, an int status and two time strings with a user. The user is
 * kept both as a nested User object and as a separate userId string. Each field is read and
 * written through a getter and setter with no checks.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class AlarmHelper implements Serializable {

    private String alarmId;
    private String createTime;
    private String nickName;
    private int status;
    private String updateTime;
    /**
     * user and userId are set independently, so nothing keeps them matching. Java serialization of
     * this object also writes a non-null user, which must then itself be Serializable.
     */
    private User user;
    private String userId;

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
