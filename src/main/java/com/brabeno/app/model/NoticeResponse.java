/*
 * Wraps a Notice with a group id, creation time and read flag as a serializable bean.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class NoticeResponse implements Serializable {

    private String createTime;
    private String groupId;
    private int isRead;
    /**
     * Nested Notice held by reference; its own groupId is separate from the groupId here, and
     * nothing keeps them equal.
     */
    private Notice notice;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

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

    public Notice getNotice() {
        return notice;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }
}
