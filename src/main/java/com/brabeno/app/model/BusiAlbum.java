/*
 * Groups named Photo entries into an album, with the photo list and a count string set
 * independently.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class BusiAlbum implements Serializable {

    /**
     * count is a string and is not derived from photo.size(), so the two can differ.
     */
    private String count;
    private String name;
    private List<Photo> photo;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Photo> getPhoto() {
        return photo;
    }

    public void setPhoto(List<Photo> photo) {
        this.photo = photo;
    }
}
