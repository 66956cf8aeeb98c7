/*
 * Pairs two ImageDetail values, small and large, with accessors; either may be null.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ImageContainer implements Serializable{

    private ImageDetail small;

    private ImageDetail large;

    public ImageDetail getSmall() {
        return small;
    }

    public void setSmall(ImageDetail small) {
        this.small = small;
    }

    public ImageDetail getLarge() {
        return large;
    }

    public void setLarge(ImageDetail large) {
        this.large = large;
    }

    @Override
    public String toString() {
        // Delegates to ImageDetail.toString for each part and prints null for an unset one.
        return "ImageContainer{" +
                "small=" + small +
                ", large=" + large +
                '}';
    }
}
