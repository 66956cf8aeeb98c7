/*
 * Serializable record that ties one FeedbackBean to the User it was sent to. It also carries its
 * own id, creation time, int status and transfer flag, and stores exactly what its setters
 * receive.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class FeedbackAcceptBean implements Serializable {

    private String createTime;
    /**
     * Keeps the reference passed to the setter, so later changes to that FeedbackBean also show
     * through this bean.
     */
    private FeedbackBean feedback;
    private String id;
    private User sentUser;
    private int status;
    /**
     * Starts false until set, just as status starts at 0.
     */
    private boolean transfer;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public FeedbackBean getFeedback() {
        return feedback;
    }

    public void setFeedback(FeedbackBean feedback) {
        this.feedback = feedback;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public User getSentUser() {
        return sentUser;
    }

    public void setSentUser(User sentUser) {
        this.sentUser = sentUser;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isTransfer() {
        return transfer;
    }

    public void setTransfer(boolean transfer) {
        this.transfer = transfer;
    }
}
