/*
 * Serializable record of one college user's profile and activity fields, passed around whole; it
 * has getters and setters only, with no parsing or validation.
 */
package com.brabeno.app.activity.Administrator.uqlifemanage;

import java.io.Serializable;

public class CollegeUserVo implements Serializable {
    private String smallPortrait;
    /**
     * The only numeric field, 0 when never set, while every other field stays null until set.
     */
    private int authStatus;
    /**
     * Times are kept as strings in whatever form they arrive, so comparing or formatting them
     * needs parsing by the caller.
     */
    private String createTime;
    private String authTime;
    private String lastLoginTime;
    private String nickName;
    private String sex;
    /**
     * Held as text, so arithmetic on the score requires parsing first and must handle null.
     */
    private String score;

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public void setSmallPortrait(String smallPortrait) {
        this.smallPortrait = smallPortrait;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAuthTime() {
        return authTime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
