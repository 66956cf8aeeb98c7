/*
 * Holds a name, a college id, an ImageContainer array and a like count for one entry, with plain
 * accessors.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Boy implements Serializable {

    private String collegeId;
    private ImageContainer[] image;
    /**
     * likeCount is a string, so callers must parse it before any arithmetic, whereas Beauty keeps
     * the same kind of value as an int.
     */
    private String likeCount;
    private String name;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public ImageContainer[] getImage() {
        return image;
    }

    public void setImage(ImageContainer[] image) {
        this.image = image;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
