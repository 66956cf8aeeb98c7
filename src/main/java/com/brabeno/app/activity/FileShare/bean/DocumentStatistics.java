/*
 * Serializable holder for one user's statistics row: user id, nickname, college name, a count and
 * a fee, each kept as a plain string behind a getter and setter.
 */
package com.brabeno.app.activity.FileShare.bean;

import java.io.Serializable;

public class DocumentStatistics implements Serializable {
    private String userId;
    private String nickName;
    private String collegeName;
    /**
     * Count and fee are strings, not numbers, so a caller that adds, compares or sorts them has to
     * parse them first.
     */
    private String count;
    private String fee;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }
}
