/*
 * Describes one item with a name, a desc text, an ImageContainer object and two image id strings,
 * all exposed through plain getters and setters.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CollegeScenery implements Serializable {

    private String desc;
    /**
     * The image object and the large and small id strings are set separately; nothing derives one
     * from the others, so they can fall out of step.
     */
    private ImageContainer image;
    private String largeImageId;
    private String name;
    private String smallImageId;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ImageContainer getImage() {
        return image;
    }

    public void setImage(ImageContainer image) {
        this.image = image;
    }

    public String getLargeImageId() {
        return largeImageId;
    }

    public void setLargeImageId(String largeImageId) {
        this.largeImageId = largeImageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSmallImageId() {
        return smallImageId;
    }

    public void setSmallImageId(String smallImageId) {
        this.smallImageId = smallImageId;
    }
}
