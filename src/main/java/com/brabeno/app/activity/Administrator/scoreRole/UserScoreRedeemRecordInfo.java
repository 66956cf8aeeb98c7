/*
 * Serializable data holder for score and redemption statistics, split into figures for a single
 * user and figures for the whole platform. Counts are ints, while scores, amounts and the platform
 * gift value are Strings, so no arithmetic or formatting happens in this class.
 */
package com.brabeno.app.activity.Administrator.scoreRole;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be passed whole as an Intent or Bundle extra.
 */
public class UserScoreRedeemRecordInfo implements Serializable {
    /**
     * Score and amount fields are Strings and stay null until they are set.
     */
    private String userHistoryTotalScore;
    private String userSurplusScore;
    /**
     * Count fields are ints and default to 0 when never set.
     */
    private int userRedeemCount;
    private String userRedeemAmount;
    private int platformRedeemCount;
    private String platformRedeemGive;
    private String platformRedeemAmount;

    public String getUserHistoryTotalScore() {
        return userHistoryTotalScore;
    }

    public void setUserHistoryTotalScore(String userHistoryTotalScore) {
        this.userHistoryTotalScore = userHistoryTotalScore;
    }

    public String getUserSurplusScore() {
        return userSurplusScore;
    }

    public void setUserSurplusScore(String userSurplusScore) {
        this.userSurplusScore = userSurplusScore;
    }

    public int getUserRedeemCount() {
        return userRedeemCount;
    }

    public void setUserRedeemCount(int userRedeemCount) {
        this.userRedeemCount = userRedeemCount;
    }

    public String getUserRedeemAmount() {
        return userRedeemAmount;
    }

    public void setUserRedeemAmount(String userRedeemAmount) {
        this.userRedeemAmount = userRedeemAmount;
    }

    public int getPlatformRedeemCount() {
        return platformRedeemCount;
    }

    public void setPlatformRedeemCount(int platformRedeemCount) {
        this.platformRedeemCount = platformRedeemCount;
    }

    public String getPlatformRedeemGive() {
        return platformRedeemGive;
    }

    public void setPlatformRedeemGive(String platformRedeemGive) {
        this.platformRedeemGive = platformRedeemGive;
    }

    public String getPlatformRedeemAmount() {
        return platformRedeemAmount;
    }

    public void setPlatformRedeemAmount(String platformRedeemAmount) {
        this.platformRedeemAmount = platformRedeemAmount;
    }
}
