/*
 * Serializable record of one workflow log entry: a status, a creation time, a read time, an
 * interval, an int agree value, a reply text and a name. All of these are plain fields behind
 * getters and setters, and the setters store what they are given without checking it.
 */
package com.brabeno.app.activity.workflow.bean;

import java.io.Serializable;

public class UcWorkflowLog implements Serializable {
    private String logStatus;
    /**
     * The times and the interval are kept as strings and are never parsed here. Whoever sets them
     * decides their format.
     */
    private String createTime;
    private String readTime;
    private String interval;
    /**
     * Primitive int, so it reads 0 when it was never set, and 0 cannot be told apart from a
     * missing value.
     */
    private int agree;
    private String reply;
    private String name;

    public String getLogStatus() {
        return logStatus;
    }

    public void setLogStatus(String logStatus) {
        this.logStatus = logStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public int getAgree() {
        return agree;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
