/*
 * Holds one photo record for a face user: a long id, the user's string id, a photo string and two
 * int ids. Values are read and written through plain getters and setters, with no checks.
 */
package com.brabeno.app.activity.facerecognition.bean;

public class FaceUserPhoto {
    private long id;
    private String faceUserId;
    private String photo;//照片
    private int mainframeId;//主机id
    private int koalaId;//考拉id

    public FaceUserPhoto() {
    }

    /**
     * Sets only the user id and the photo, so id, mainframeId and koalaId keep Java's default of
     * zero until their setters are called.
     */
    public FaceUserPhoto(String faceUserId, String photo) {
        this.faceUserId = faceUserId;
        this.photo = photo;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFaceUserId() {
        return faceUserId;
    }

    public void setFaceUserId(String faceUserId) {
        this.faceUserId = faceUserId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getMainframeId() {
        return mainframeId;
    }

    public void setMainframeId(int mainframeId) {
        this.mainframeId = mainframeId;
    }

    public int getKoalaId() {
        return koalaId;
    }

    public void setKoalaId(int koalaId) {
        this.koalaId = koalaId;
    }
}
