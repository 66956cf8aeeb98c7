/*
 * Serializable holder for a user's score values and their redeem settings. All score values are
 * kept as strings, so callers must parse them before doing any arithmetic.
 */
package com.brabeno.app.pay;

import com.brabeno.app.activity.Administrator.scoreRole.UserScoreRedeemSet;

import java.io.Serializable;

public class UserScore implements Serializable {

    private String score;
    private String currentScore;
    private String maximumUsable;
    /**
     * Java serialization of this object succeeds only if the referenced redeem set is serializable
     * too.
     */
    private UserScoreRedeemSet redeemSet;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCurrentScore() {
        return currentScore;
    }

    public void setCurrentScore(String currentScore) {
        this.currentScore = currentScore;
    }

    public String getMaximumUsable() {
        return maximumUsable;
    }

    public void setMaximumUsable(String maximumUsable) {
        this.maximumUsable = maximumUsable;
    }

    public UserScoreRedeemSet getRedeemSet() {
        return redeemSet;
    }

    public void setRedeemSet(UserScoreRedeemSet redeemSet) {
        this.redeemSet = redeemSet;
    }
}
