/*
 * Records a group member's read state for a notice, with a creation time, in a serializable bean.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class NoticeReply implements Serializable {

    private String createTime;
    private GroupMember groupUser;
    /**
     * Int flag that reads 0 until set and accepts any integer.
     */
    private int isRead;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public GroupMember getGroupUser() {
        return groupUser;
    }

    public void setGroupUser(GroupMember groupUser) {
        this.groupUser = groupUser;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
