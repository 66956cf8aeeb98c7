/*
 * Holds one comment on a post: its id and the fangleId it belongs to, an int floor, text, create
 * time, images, like state and like count. It also holds the author as User and userId, with nick
 * name, portrait and college name, and a reply target as replyUser and replyUserId. Each member is
 * a direct field accessor with no checks.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class FangleComment implements Serializable {

    private String collegeName;
    private String createTime;
    private String fangleId;
    /**
     * floor is an int that defaults to 0; nothing here assigns or checks it, so its value comes
     * entirely from the caller.
     */
    private int floor;
    private String id;
    /**
     * getImage returns the stored list itself, so edits by a caller change this comment.
     */
    private List<ImageContainer> image;
    /**
     * isLiked is an int flag and likeCount an int total; they are independent, so toggling isLiked
     * does not change likeCount.
     */
    private int isLiked;
    private int likeCount;
    private String nickName;
    /**
     * replyUser and replyUserId are set separately; when no reply target is set, both stay null.
     */
    private User replyUser;
    private String replyUserId;
    private String smallPortrait;
    private String text;
    private User user;
    private String userId;

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFangleId() {
        return fangleId;
    }

    public void setFangleId(String fangleId) {
        this.fangleId = fangleId;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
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

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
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

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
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
