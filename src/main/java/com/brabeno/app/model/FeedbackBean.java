/*
 * Serializable record of one feedback entry: title, description, status and type, its author as a
 * User plus nickname and telephone, an anonymity flag, image URLs in two sizes, and a list of
 * Comment objects. Every field is read and written through a plain getter and setter with no
 * checks or conversion, so the class keeps no rule between fields. For example, commentCount is a
 * String set on its own and is not derived from the size of comments.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class FeedbackBean implements Serializable {

    /**
     * A primitive boolean, so it reads false until setAnon is called.
     */
    private boolean anon;
    /**
     * Held as a String, so callers must parse it before any arithmetic; it is not kept in step
     * with the comments list.
     */
    private String commentCount;
    /**
     * Null until set. getComments returns the same list object that was passed in, so edits to
     * that list change this bean.
     */
    private List<Comment> comments;
    private String createTime;
    private String deptId;
    private String description;
    /**
     * A boxed Integer, unlike the int status, so it is null when never set. Unboxing it into an
     * int in that state throws NullPointerException.
     */
    private Integer feedbackType;
    private String firstReplyName;
    /**
     * An int rather than a boolean, defaulting to 0.
     */
    private int hasOfficialComment;
    private String id;
    private String largeImageUrl;
    private String nickName;
    private String serialNumber;
    private String serviceId;
    private String smallImageUrl;
    private int status;
    private String telephone;
    private String title;
    private String unAcceptName;
    /**
     * Author as a User object, kept apart from the nickName and telephone strings, which are not
     * filled from it here.
     */
    private User user;

    public boolean isAnon() {
        return anon;
    }

    public void setAnon(boolean anon) {
        this.anon = anon;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(Integer feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getFirstReplyName() {
        return firstReplyName;
    }

    public void setFirstReplyName(String firstReplyName) {
        this.firstReplyName = firstReplyName;
    }

    public int getHasOfficialComment() {
        return hasOfficialComment;
    }

    public void setHasOfficialComment(int hasOfficialComment) {
        this.hasOfficialComment = hasOfficialComment;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnAcceptName() {
        return unAcceptName;
    }

    public void setUnAcceptName(String unAcceptName) {
        this.unAcceptName = unAcceptName;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
