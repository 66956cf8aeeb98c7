/*
 * Describes one homework item tied to a group id: its text, title, author, pictures, read and
 * reply counters and its recipients. All fields are independent with plain accessors. The counters
 * are stored as given rather than computed from per-user records, and HomeworkUser is attached as
 * a single object rather than a list.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Homework implements Serializable {

    private String content;
    private String createTime;
    private String groupId;
    /**
     * A single HomeworkUser, which carries its own homeworkId; nothing checks that its id matches
     * this item's id.
     */
    private HomeworkUser homeworkUser;
    private String id;
    /**
     * Images come both as an ImageContainer array and as separate large and small URL strings;
     * setting one leaves the others as they were.
     */
    private ImageContainer[] image;
    private String largeImageUrl;
    private String nickName;
    /**
     * readCount and unreadCount are separate ints with no link to each other or to receivedIds, so
     * a caller updating one must update the other.
     */
    private int readCount;
    /**
     * Recipients are kept in one String rather than a list, so any splitting into separate ids
     * happens outside this class.
     */
    private String receivedIds;
    private int replyCount;
    /**
     * replyUnreadCount also exists on HomeworkUser; the two are stored independently and may
     * disagree.
     */
    private int replyUnreadCount;
    private String smallImageUrl;
    private String title;
    private int unreadCount;
    private String userId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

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

    public HomeworkUser getHomeworkUser() {
        return homeworkUser;
    }

    public void setHomeworkUser(HomeworkUser homeworkUser) {
        this.homeworkUser = homeworkUser;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ImageContainer[] getImage() {
        return image;
    }

    public void setImage(ImageContainer[] image) {
        this.image = image;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getReceivedIds() {
        return receivedIds;
    }

    public void setReceivedIds(String receivedIds) {
        this.receivedIds = receivedIds;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getReplyUnreadCount() {
        return replyUnreadCount;
    }

    public void setReplyUnreadCount(int replyUnreadCount) {
        this.replyUnreadCount = replyUnreadCount;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
