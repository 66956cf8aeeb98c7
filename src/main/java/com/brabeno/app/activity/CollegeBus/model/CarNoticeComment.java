/*
 * Holds one comment: its id, the carNoticeId it belongs to, text, creation time, images and like
 * data, the author as both a User object and separate userId, nickName and smallPortrait fields,
 * and the reply target as both replyUser and replyUserId. Every field is independent, so the
 * object and id forms can disagree unless the caller fills them together.
 */
package com.brabeno.app.activity.CollegeBus.model;

import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.User;
import java.io.Serializable;
import java.util.List;

public class CarNoticeComment implements Serializable {
    private int likeCount;
    /**
     * An int marker with no range check; reads 0 until set.
     */
    private int isLiked;
    /**
     * Serializing a comment also serializes these User objects, which must therefore be
     * serializable, or NotSerializableException is thrown.
     */
    private User user;
    private User replyUser;
    /**
     * Kept apart from replyUser; setting one leaves the other unchanged, so either may be null
     * while the other is set.
     */
    private String replyUserId;
    private String smallPortrait;
    private String nickName;
    private String createTime;
    private String text;
    private String id;
    private String userId;
    /**
     * The getter returns the stored list itself, not a copy.
     */
    private List<ImageContainer> image;
    private String carNoticeId;

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }

    public String getCarNoticeId() {
        return carNoticeId;
    }

    public void setCarNoticeId(String carNoticeId) {
        this.carNoticeId = carNoticeId;
    }
}
