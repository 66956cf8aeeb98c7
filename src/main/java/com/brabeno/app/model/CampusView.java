/*
 * Bundles one post record: ids, text fields, image URLs, an array of ImageContainer entries,
 * several int counters and flags, and the posting User. Every getter returns its field as stored
 * and every setter overwrites it, so the object does no counting, toggling or consistency work
 * itself. Author data is duplicated across userId, nickName, smallPortrait and the nested user,
 * and nothing ties these together. Serialization writes all nineteen fields, so User and
 * ImageContainer must be serializable.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CampusView implements Serializable {

    private String college;
    private String collegeName;
    private int commentCount;
    private String createTime;
    private String description;
    private String id;
    /**
     * An array rather than a List as in the comment models. getImage hands back this same array,
     * so writing into its slots changes this object. The array is null until setImage is called.
     */
    private ImageContainer[] image;
    /**
     * The isAuth, isLiked and isStepped flags are ints, so any value is stored unchecked, and an
     * unset flag reads 0.
     */
    private int isAuth;
    private int isLiked;
    private int isStepped;
    private String largeImageUrl;
    /**
     * These counters are separate from the flags above: setting isLiked to a new value leaves
     * likeCount unchanged. A caller that toggles isLiked or isStepped has to adjust likeCount or
     * stepCount itself, or the pairs drift apart.
     */
    private int likeCount;
    private String name;
    private String nickName;
    private String smallImageUrl;
    private String smallPortrait;
    private int stepCount;
    private User user;
    private String userId;

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ImageContainer[] getImage() {
        return image;
    }

    public void setImage(ImageContainer[] image) {
        this.image = image;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public int getIsStepped() {
        return isStepped;
    }

    public void setIsStepped(int isStepped) {
        this.isStepped = isStepped;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public void setSmallPortrait(String smallPortrait) {
        this.smallPortrait = smallPortrait;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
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
