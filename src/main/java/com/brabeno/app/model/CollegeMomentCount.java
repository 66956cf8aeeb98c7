/*
 * Pairs a College with an int commentCount, which defaults to 0 until set.
 */
package com.brabeno.app.model;

import java.io.Serializable;

/**
 * 高校统计,动态表态数量
 */

public class CollegeMomentCount implements Serializable {
    private College college;
    private int commentCount;

    public College getCollege() {
        return college;
    }

    public void setCollege(College college) {
        this.college = college;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
