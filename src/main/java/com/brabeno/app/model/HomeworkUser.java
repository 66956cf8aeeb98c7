/*
 * Tracks one user's state for one homework item: the homework id, the user as id, nickname,
 * portrait and User object, whether and when it was read, the last reply time and an unread reply
 * count. Times are kept as strings, so ordering or comparing them needs parsing by the caller.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class HomeworkUser implements Serializable {

    private String homeworkId;
    private String lastReplyTime;
    private String nickName;
    /**
     * read and readTime are set separately, so read can be true while readTime is still null, or
     * the reverse.
     */
    private boolean read;
    private String readTime;
    private int replyUnreadCount;
    private String smallPortrait;
    /**
     * user and userId are independent copies of the same identity, and the nickName and
     * smallPortrait fields likewise do not follow changes to user.
     */
    private User user;
    private String userId;

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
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

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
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

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
