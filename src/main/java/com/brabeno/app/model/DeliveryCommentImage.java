/*
 * Carries one comment image entry: a list of ImageContainer objects plus two URL strings, each
 * exposed by a plain getter and setter.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class DeliveryCommentImage implements Serializable {

    /**
     * The list is stored and returned by reference, not copied, and is null until set.
     */
    private List<ImageContainer> image;
    private String largeImageUrl;
    private String smallImageUrl;

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }
}
