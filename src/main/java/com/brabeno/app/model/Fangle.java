/*
 * Holds one post: its id, title, content, link and college; the author as both a User and a
 * userId; the create time; counts and int type fields. Images come in three forms: a FangleImage
 * list, an ImageContainer array and two URL strings. Every member reads or replaces one field, so
 * nothing keeps the image forms or the author fields in agreement.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class Fangle implements Serializable {

    private String college;
    /**
     * commentCount is an int here, unlike the String counts in ExpressionWall, so it can be
     * incremented directly, but it overflows past Integer.MAX_VALUE to a negative number.
     */
    private int commentCount;
    private String content;
    private String createTime;
    /**
     * editMinute is a plain int that defaults to 0; nothing here converts it or compares it with
     * createTime.
     */
    private int editMinute;
    private List<FangleImage> fangleImages;
    private String id;
    /**
     * image is an array, while the other image holders here and in FangleImage are Lists; getImage
     * returns the array itself, so writes to its elements change this post.
     */
    private ImageContainer[] image;
    private String largeImageUrl;
    private String link;
    private String nickName;
    /**
     * postType, top and type are unchecked ints that default to 0, so an unset value cannot be
     * told apart from an explicit 0.
     */
    private int postType;
    private String smallImageUrl;
    private String title;
    private int top;
    private int type;
    private User user;
    private String userId;

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getEditMinute() {
        return editMinute;
    }

    public void setEditMinute(int editMinute) {
        this.editMinute = editMinute;
    }

    public List<FangleImage> getFangleImages() {
        return fangleImages;
    }

    public void setFangleImages(List<FangleImage> fangleImages) {
        this.fangleImages = fangleImages;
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

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
