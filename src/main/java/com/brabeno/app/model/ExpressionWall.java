/*
 * Holds one wall post: its text, id and create time; the sender as both a User and a sentUserId;
 * the receiver's name, email and user id; a nick name and small portrait; plus counts and int
 * flags. Every member just reads or replaces one field, so nothing ties sentUser to sentUserId or
 * keeps the counts consistent.
 */
package com.brabeno.app.model;

import java.io.Serializable;

/**
 * Serializing a post also serializes the User in sentUser, so that object must be serializable
 * whenever it is set.
 */
public class ExpressionWall implements Serializable {

    /**
     * allowComment, isAnon, isLiked and isNotify are ints, not booleans; each defaults to 0 and
     * accepts any value, so callers decide which numbers they treat as set.
     */
    private int allowComment;
    /**
     * commentCount and likeCount are Strings, so incrementing one means parsing it with
     * Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
     */
    private String commentCount;
    private String createTime;
    private String id;
    private int isAnon;
    private int isLiked;
    private int isNotify;
    private String likeCount;
    private String nickName;
    /**
     * receivedEmail is stored as given, with no format check.
     */
    private String receivedEmail;
    private String receivedName;
    private String receivedUserId;
    /**
     * sentUser and sentUserId are independent fields; setting one leaves the other unchanged.
     */
    private User sentUser;
    private String sentUserId;
    private String smallPortrait;
    private String text;

    public int getAllowComment() {
        return allowComment;
    }

    public void setAllowComment(int allowComment) {
        this.allowComment = allowComment;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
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

    public int getIsAnon() {
        return isAnon;
    }

    public void setIsAnon(int isAnon) {
        this.isAnon = isAnon;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public int getIsNotify() {
        return isNotify;
    }

    public void setIsNotify(int isNotify) {
        this.isNotify = isNotify;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getReceivedEmail() {
        return receivedEmail;
    }

    public void setReceivedEmail(String receivedEmail) {
        this.receivedEmail = receivedEmail;
    }

    public String getReceivedName() {
        return receivedName;
    }

    public void setReceivedName(String receivedName) {
        this.receivedName = receivedName;
    }

    public String getReceivedUserId() {
        return receivedUserId;
    }

    public void setReceivedUserId(String receivedUserId) {
        this.receivedUserId = receivedUserId;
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

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public void setSmallPortrait(String smallPortrait) {
        this.smallPortrait = smallPortrait;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
