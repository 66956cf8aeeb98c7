/*
 * Serializable value object for one action: a score, the action's name and URL, and the name of
 * its parent. The score is a double, so fractional values are kept. Unset fields stay null or 0.0
 * until a setter runs.
 */
package com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule;

import java.io.Serializable;

public class ModuleAction implements Serializable {
    private double score;
    private String name;
    private String url;
    private String parentName;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}
