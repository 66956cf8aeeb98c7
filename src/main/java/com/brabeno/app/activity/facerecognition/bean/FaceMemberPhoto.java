/*
 * Serializable pair of a photo id and the URL of that photo.
 */
package com.brabeno.app.activity.facerecognition.bean;

import java.io.Serializable;

public class FaceMemberPhoto implements Serializable {
    private String id;
    private String photoUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
