/*
 * Holds one score entry made of an action, a creation time, a module name and a score, all as
 * strings that are stored and returned unchanged.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class UserScoreDetail implements Serializable {

    private String action;
    private String createTime;
    private String moduleName;
    /**
     * The score is text, so summing entries means parsing each one first.
     */
    private String score;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
