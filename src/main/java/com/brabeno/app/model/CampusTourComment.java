/*
 * Holds one comment record as plain mutable state: thirteen private fields, each with a getter and
 * setter that read or write the field directly, with no validation, copying or derived values. The
 * author appears twice, as the userId, nickName and smallPortrait strings and as a nested User,
 * and nothing here keeps them in agreement. Java serialization writes every field, so it succeeds
 * only if User, ImageContainer and the list implementation are serializable too.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CampusTourComment implements Serializable {

    private String campusTourId;
    private String collegeId;
    private String createTime;
    private String id;
    private List<ImageContainer> image;
    /**
     * An int rather than a boolean, so any value is stored unchecked, and an object whose setter
     * was never called reads 0.
     */
    private int isLiked;
    /**
     * Kept as a String, unlike the int likeCount in the other models, so callers must parse it
     * before any arithmetic and may get null.
     */
    private String likeCount;
    private String nickName;
    private User replyUser;
    private String smallPortrait;
    private String text;
    private User user;
    private String userId;

    public String getCampusTourId() {
        return campusTourId;
    }

    public void setCampusTourId(String campusTourId) {
        this.campusTourId = campusTourId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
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

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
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

    public User getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(User replyUser) {
        this.replyUser = replyUser;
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
