/*
 * Serializable bean for one sent work plan. It holds the text, title, creation time, group and id,
 * a media flag, and read, reply and unread counters. Values go in and out through getters and
 * setters only, with nothing validated, converted or derived, so callers must parse the text
 * counters themselves.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class WorkPlanSend implements Serializable {

    private String content;
    private String createTime;
    private String groupId;
    private String id;
    /**
     * Primitive, so it reads false until set.
     */
    private boolean media;
    /**
     * readCount, replyCount and unReadCount are kept as strings, while replyUnreadCount below is
     * an int; only the int can be used in arithmetic without parsing first.
     */
    private String readCount;
    private String replyCount;
    private int replyUnreadCount;
    private String title;
    private String unReadCount;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isMedia() {
        return media;
    }

    public void setMedia(boolean media) {
        this.media = media;
    }

    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public int getReplyUnreadCount() {
        return replyUnreadCount;
    }

    public void setReplyUnreadCount(int replyUnreadCount) {
        this.replyUnreadCount = replyUnreadCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(String unReadCount) {
        this.unReadCount = unReadCount;
    }
}
