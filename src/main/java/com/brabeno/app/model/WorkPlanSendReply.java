/*
 * Serializable bean holding a nickname, a small portrait, a read flag with its read time, the last
 * reply time and an unread reply count, all through plain accessors with no checks or conversion.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class WorkPlanSendReply implements Serializable {

    /**
     * An int rather than a boolean, reading 0 until set; this class does not define what other
     * values mean.
     */
    private int isRead;
    private String lastReplyTime;
    private String nickName;
    /**
     * Times are kept as strings exactly as given, with no parsing or format check.
     */
    private String readTime;
    private int replyUnreadCount;
    private String smallPortrait;

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getLastReplyTime() {
        return lastReplyTime;
    }

    public void setLastReplyTime(String lastReplyTime) {
        this.lastReplyTime = lastReplyTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public int getReplyUnreadCount() {
        return replyUnreadCount;
    }

    public void setReplyUnreadCount(int replyUnreadCount) {
        this.replyUnreadCount = replyUnreadCount;
    }

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public void setSmallPortrait(String smallPortrait) {
        this.smallPortrait = smallPortrait;
    }
}
