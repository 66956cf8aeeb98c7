/*
 * Holds one comment on a lost-and-found post as plain serializable state: the commenter both as a
 * User object and as flat id, nickname, portrait and college fields, an optional user being
 * replied to, the text, attached images, like state and a lostId. LostBean carries a list of these
 * in its comments field, so both classes travel together when a post is put into Intent extras.
 */
package com.brabeno.app.activity.Lost;

import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.User;
import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also serializes the User and ImageContainer values it holds,
 * so those types must be Serializable as well or writing it fails with NotSerializableException.
 */
public class Comment_Bean implements Serializable {
    /**
     * Kept as an int flag rather than a boolean, while likeCount beside it is a String, so callers
     * that do arithmetic on the count must parse it first.
     */
    private int isLiked;
    private String id;
    private String userId;
    private User user;
    private String smallPortrait;
    /**
     * The reply target is stored twice, as replyUser and replyUserId; the setters keep no link
     * between the two, so each must be set on its own.
     */
    private User replyUser;
    private String replyUserId;
    private String nickName;
    private String likeCount;
    private String createTime;
    private String collegeName;
    private String text;
    private List<ImageContainer> image;
    private String lostId;

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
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

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public void setSmallPortrait(String smallPortrait) {
        this.smallPortrait = smallPortrait;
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }

    public String getLostId() {
        return lostId;
    }

    public void setLostId(String lostId) {
        this.lostId = lostId;
    }
}
