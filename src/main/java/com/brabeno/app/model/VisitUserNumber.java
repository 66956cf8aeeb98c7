/*
 * Summarizes one user's visits with ids, college, nickname, portrait, auth status, rank, score,
 * visit count, last access time and two total-time strings, each stored and returned as given.
 */
package com.brabeno.app.model;

import java.io.Serializable;

/**
 * Serialized through Java's default mechanism, so the field set defines the stream layout, and any
 * change to the fields breaks reading earlier copies.
 */
public class VisitUserNumber implements Serializable {

    /**
     * authStatus is the only int field and reads 0 until set, while every String field reads null.
     */
    private int authStatus;
    private String collegeId;
    private String collegeName;
    /**
     * validTotalTime and invalidTotalTime are separate strings, and nothing here adds them or
     * checks them against visitCount.
     */
    private String invalidTotalTime;
    private String lastAccessTime;
    private String model;
    private String nickName;
    /**
     * rank, totalScore and visitCount are text, so sorting by them needs parsing; as strings,
     * "100" sorts before "20".
     */
    private String rank;
    private String smallPortrait;
    private String totalScore;
    /**
     * userId is an id string only, and no User object is held here.
     */
    private String userId;
    private String validTotalTime;
    private String visitCount;

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getInvalidTotalTime() {
        return invalidTotalTime;
    }

    public void setInvalidTotalTime(String invalidTotalTime) {
        this.invalidTotalTime = invalidTotalTime;
    }

    public String getLastAccessTime() {
        return lastAccessTime;
    }

    public void setLastAccessTime(String lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public void setSmallPortrait(String smallPortrait) {
        this.smallPortrait = smallPortrait;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getValidTotalTime() {
        return validTotalTime;
    }

    public void setValidTotalTime(String validTotalTime) {
        this.validTotalTime = validTotalTime;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }
}
