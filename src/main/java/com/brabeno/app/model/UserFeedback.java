/*
 * Holds one feedback entry and its answer in a serializable bean with direct, unchecked accessors:
 * the texts, their times, ids, a count and a User reference.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class UserFeedback implements Serializable {

    private String answer;
    /**
     * Both timestamps are plain strings, and no ordering between createTime and answerTime is
     * enforced here.
     */
    private String answerTime;
    private String businessId;
    private String createTime;
    private String feedback;
    private String id;
    /**
     * A count held as a String, so callers must parse it themselves, and nothing stops non-numeric
     * text.
     */
    private String mineCount;
    /**
     * Both a User reference and a separate userId are stored; nothing here ties the two together,
     * so either can be set alone.
     */
    private User user;
    private String userId;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMineCount() {
        return mineCount;
    }

    public void setMineCount(String mineCount) {
        this.mineCount = mineCount;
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
