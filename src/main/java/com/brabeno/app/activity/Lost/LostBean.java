/*
 * Holds one lost-and-found post as plain serializable state, filled through setters and read
 * through getters with no logic between them. Besides the item details (name, type, status, close
 * reason, place, time, description, content, phone numbers) it carries the poster both as a User
 * object and as flat id, nickname, portrait and college fields. It also holds counters, the
 * viewer's like flag, images, the users who liked it and the comments as Comment_Bean objects.
 * Setters store the given reference as is, so list fields share the caller's list.
 */
package com.brabeno.app.activity.Lost;

import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.User;
import java.io.Serializable;
import java.util.List;

/**
 * Serializable so it can be put in an Intent or Bundle; this needs every non-transient field's
 * runtime value, including each User, ImageContainer and Comment_Bean inside its lists, to be
 * serializable too.
 */
public class LostBean implements Serializable {
    private String type;
    private String status;
    private String lostName;
    private String closeReason;
    private String collegeName;
    private User user;
    private String nickName;
    /**
     * readCount, likeCount and commentCount are Strings, unlike the int isLiked flag, so they can
     * be shown directly but must be parsed for any arithmetic.
     */
    private String readCount;
    private String address;
    private String lostTime;
    private String description;
    private String content;
    /**
     * Two phone fields exist, telephone and telephoneOwner; nothing here ties them together, so
     * each is set and read on its own.
     */
    private String telephone;
    private String likeCount;
    private String commentCount;
    private int isLiked;
    private List<ImageContainer> image;
    /**
     * Users who liked the post, kept apart from likeCount; nothing here keeps the list size and
     * the count in step.
     */
    private List<User> likeUsers;
    /**
     * Each Comment_Bean may carry its own lostId; nothing here checks that those ids match this
     * bean's id.
     */
    private List<Comment_Bean> comments;
    private String userId;
    private String id;
    private String smallPortrait;
    private String collegeId;
    private String telephoneOwner;
    private String createTime;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLostName() {
        return lostName;
    }

    public void setLostName(String lostName) {
        this.lostName = lostName;
    }

    public String getCloseReason() {
        return closeReason;
    }

    public void setCloseReason(String closeReason) {
        this.closeReason = closeReason;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLostTime() {
        return lostTime;
    }

    public void setLostTime(String lostTime) {
        this.lostTime = lostTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }

    public List<User> getLikeUsers() {
        return likeUsers;
    }

    public void setLikeUsers(List<User> likeUsers) {
        this.likeUsers = likeUsers;
    }

    public List<Comment_Bean> getComments() {
        return comments;
    }

    public void setComments(List<Comment_Bean> comments) {
        // Stores the caller's list itself, so adding to or clearing that list later also changes
        // what getComments returns.
        this.comments = comments;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public void setSmallPortrait(String smallPortrait) {
        this.smallPortrait = smallPortrait;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getTelephoneOwner() {
        return telephoneOwner;
    }

    public void setTelephoneOwner(String telephoneOwner) {
        this.telephoneOwner = telephoneOwner;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
