/*
 * Holds one notice: title, creation time, text, id, attached images, like and comment counts, and
 * an isLiked marker. All values are stored as given with no checks.
 */
package com.brabeno.app.activity.CollegeBus.model;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;
import java.util.List;

public class CarNotice implements Serializable {
    private String title;
    private String createTime;
    /**
     * Counts are plain ints and are not updated when isLiked changes; toggling isLiked leaves
     * likeCount as it was.
     */
    private int likeCount;
    private int commentCount;
    private String id;
    private String text;
    private List<ImageContainer> image;
    /**
     * An int rather than a boolean, so any value is accepted; which numbers mean liked is not set
     * here, and an unset object reads 0.
     */
    private int isLiked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }
}
