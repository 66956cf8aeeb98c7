package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * The image and likeUsers lists are stored and returned by reference, so changes made through a
 * getter's result show up in this object.
 */
public class Photo implements Serializable {

    private String createTime;
    private String id;
    private List<ImageContainer> image;
    /**
     * isLiked is an int code, not a boolean. Like likeCount, it reads 0 when never set.
     */
    private int isLiked;
    private int likeCount;
    private List<User> likeUsers;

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

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public List<User> getLikeUsers() {
        return likeUsers;
    }

    public void setLikeUsers(List<User> likeUsers) {
        this.likeUsers = likeUsers;
    }
}
