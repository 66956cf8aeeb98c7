/*
 * Serializable pair of a float star count and an int score, stored as given with no mapping
 * between them.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;

public class ReviewStarRate implements Serializable {
    private float starCount;
    private int score;

    public float getStarCount() {
        return starCount;
    }

    public void setStarCount(float starCount) {
        this.starCount = starCount;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
