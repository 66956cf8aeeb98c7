/*
 * Holds one access entry with an access time, an action, a display duration, a module name and a
 * total score, all as strings.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class VisitUserData implements Serializable {

    private String accessTime;
    private String action;
    /**
     * Duration and score stay text, so any ordering or totaling by the caller needs parsing first,
     * because in string order "10" sorts before "9".
     */
    private String displayDuration;
    private String moduleName;
    private String totalScore;

    public String getAccessTime() {
        return accessTime;
    }

    public void setAccessTime(String accessTime) {
        this.accessTime = accessTime;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getDisplayDuration() {
        return displayDuration;
    }

    public void setDisplayDuration(String displayDuration) {
        this.displayDuration = displayDuration;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }
}
