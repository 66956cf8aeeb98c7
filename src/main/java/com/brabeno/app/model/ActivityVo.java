/*
 * Serializable bundle of six strings: a task id, two names, an explanation, and start and end
 * times. Each is stored and returned as given, with no parsing or checks.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ActivityVo implements Serializable {

    private String activityExplain;
    private String activityName;
    /**
     * Start and end times are raw strings, so any ordering or range check between them is left to
     * callers.
     */
    private String endTime;
    private String shortName;
    private String startTime;
    /**
     * Null until setTaskId is called.
     */
    private String taskId;

    public String getActivityExplain() {
        return activityExplain;
    }

    public void setActivityExplain(String activityExplain) {
        this.activityExplain = activityExplain;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
