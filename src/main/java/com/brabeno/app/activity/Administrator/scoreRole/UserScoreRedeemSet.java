/*
 * Serializable holder for a set of score-redemption values, usable as an Intent or Bundle extra;
 * it only stores and returns them, with no checks.
 */
package com.brabeno.app.activity.Administrator.scoreRole;

import java.io.Serializable;

public class UserScoreRedeemSet implements Serializable {
    private int yuanScore;
    private int type;
    /**
     * The only fractional field; like the int fields it defaults to zero, so an unset value cannot
     * be told apart from an explicit 0.
     */
    private double redeemPercent;
    private int redeemAmount;
    private int maximumDayScore;

    public int getYuanScore() {
        return yuanScore;
    }

    public void setYuanScore(int yuanScore) {
        this.yuanScore = yuanScore;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getRedeemPercent() {
        return redeemPercent;
    }

    public void setRedeemPercent(double redeemPercent) {
        this.redeemPercent = redeemPercent;
    }

    public int getRedeemAmount() {
        return redeemAmount;
    }

    public void setRedeemAmount(int redeemAmount) {
        this.redeemAmount = redeemAmount;
    }

    public int getMaximumDayScore() {
        return maximumDayScore;
    }

    public void setMaximumDayScore(int maximumDayScore) {
        this.maximumDayScore = maximumDayScore;
    }
}
