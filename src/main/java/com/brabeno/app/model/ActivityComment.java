/*
 * Serializable record of a comment, with each private field behind a plain getter and setter and
 * no logic. It refers to its post by postId, and to people both as User objects (user and
 * replyUser) and as flat ids and display fields. Those object and flat forms are stored
 * independently, so a caller that changes one must update the other itself.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class ActivityComment implements Serializable {

    private String collegeName;
    /**
     * Kept as an unparsed string.
     */
    private String createTime;
    private String id;
    /**
     * Already in the List form that the image pager fragment walks for its images.
     */
    private List<ImageContainer> image;
    /**
     * Boxed, so it is null when unset, unlike the primitive likeCount, which defaults to 0.
     */
    private Integer isLiked;
    private int likeCount;
    private String nickName;
    private String postId;
    /**
     * replyUser and replyUserId are independent fields; setting one leaves the other as it was.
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }

    public Integer getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(Integer isLiked) {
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

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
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
