/*
 * Serializable record pairing an advice text with a reply flag and reply text, a type code and its
 * name, a model string, a creation time and its author as both User and userId, all set and read
 * through plain accessors.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Advice implements Serializable {

    private String advice;
    private String createTime;
    private String id;
    private String model;
    /**
     * A plain boolean read through isReply; it is not derived from replyContent, so the two can
     * disagree.
     */
    private boolean reply;
    private String replyContent;
    /**
     * An int here but a String in AdviceTypeCountVo, so matching the two needs a conversion.
     */
    private int type;
    private String typeName;
    private User user;
    private String userId;

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public boolean isReply() {
        return reply;
    }

    public void setReply(boolean reply) {
        this.reply = reply;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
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
