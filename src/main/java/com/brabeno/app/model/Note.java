/*
 * Represents one note between two users as a serializable bean, with sender and receiver each held
 * both as an id string and as a User object, plus module, read and reply data. Every accessor just
 * stores or returns its field; the id and User pairs are not synchronized, so code that reads both
 * must set both.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Note implements Serializable {

    private String createTime;
    /**
     * Like isAdminSent, isAnon and readStatus, an int flag that starts at 0 and accepts any
     * integer, not only 0 and 1.
     */
    private int hadReply;
    private String id;
    private int isAdminSent;
    private int isAnon;
    /**
     * Int code paired with moduleId; the class does not check that the two match.
     */
    private int moduleCode;
    private String moduleId;
    private String note;
    private int readStatus;
    /**
     * Java serialization needs User to be serializable whenever receivedUser or sentUser is
     * non-null.
     */
    private User receivedUser;
    private String receivedUserId;
    /**
     * Plain string; the class does not resolve it to another Note.
     */
    private String replyId;
    private User sentUser;
    private String sentUserId;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getHadReply() {
        return hadReply;
    }

    public void setHadReply(int hadReply) {
        this.hadReply = hadReply;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsAdminSent() {
        return isAdminSent;
    }

    public void setIsAdminSent(int isAdminSent) {
        this.isAdminSent = isAdminSent;
    }

    public int getIsAnon() {
        return isAnon;
    }

    public void setIsAnon(int isAnon) {
        this.isAnon = isAnon;
    }

    public int getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(int moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public User getReceivedUser() {
        return receivedUser;
    }

    public void setReceivedUser(User receivedUser) {
        this.receivedUser = receivedUser;
    }

    public String getReceivedUserId() {
        return receivedUserId;
    }

    public void setReceivedUserId(String receivedUserId) {
        this.receivedUserId = receivedUserId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public User getSentUser() {
        return sentUser;
    }

    public void setSentUser(User sentUser) {
        this.sentUser = sentUser;
    }

    public String getSentUserId() {
        return sentUserId;
    }

    public void setSentUserId(String sentUserId) {
        this.sentUserId = sentUserId;
    }
}
