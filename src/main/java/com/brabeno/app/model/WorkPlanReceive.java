/*
 * Pairs a WorkArrange with a sending User, a group id and an int isRead value.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class WorkPlanReceive implements Serializable {

    /**
     * This groupId is set independently of the WorkArrange's own groupId, and nothing keeps the
     * two equal.
     */
    private String groupId;
    /**
     * isRead is an int that reads 0 until set.
     */
    private int isRead;
    private User sentUser;
    private WorkArrange workArrange;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public User getSentUser() {
        return sentUser;
    }

    public void setSentUser(User sentUser) {
        this.sentUser = sentUser;
    }

    public WorkArrange getWorkArrange() {
        return workArrange;
    }

    public void setWorkArrange(WorkArrange workArrange) {
        this.workArrange = workArrange;
    }
}
