/*
 * Serializable record of one alarm. It holds the place (address, latitude, longitude and a
 * preformatted distance string), the author (User plus flat userId, nickName and smallPortrait),
 * status and type codes, and media. Each media kind appears twice, as an array of container
 * objects and as top-level URL strings. The setters store each field independently, with no
 * syncing or checks.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Alarm implements Serializable {

    private String address;
    private String createTime;
    private String description;
    /**
     * Preformatted text stored as given; nothing here computes it from latitude and longitude.
     */
    private String distancePresentation;
    private String id;
    /**
     * Arrays, not Lists, so they must be wrapped in a List before the image pager fragment can
     * read them as images.
     */
    private ImageContainer[] image;
    private String largeImageUrl;
    /**
     * Defaults to 0.0 when unset, so 0.0 cannot mark a missing coordinate.
     */
    private double latitude;
    private double longitude;
    private String nickName;
    private String smallImageUrl;
    private String smallPortrait;
    /**
     * status and type are int codes with no constants defined here; both default to 0.
     */
    private int status;
    private int type;
    private User user;
    private String userId;
    /**
     * The video and voice arrays hold VideoContainer and Audio objects, which must also be
     * serializable for an Alarm to serialize.
     */
    private VideoContainer[] video;
    private String videoImageUrl;
    /**
     * Stored apart from the video array; setting one leaves the other unchanged.
     */
    private String videoUrl;
    private Audio[] voice;
    /**
     * Like videoUrl, a plain string kept separately from its array.
     */
    private String voiceUrl;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDistancePresentation() {
        return distancePresentation;
    }

    public void setDistancePresentation(String distancePresentation) {
        this.distancePresentation = distancePresentation;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the array itself, so writes into it change this object.
     */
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

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public void setSmallPortrait(String smallPortrait) {
        this.smallPortrait = smallPortrait;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public VideoContainer[] getVideo() {
        return video;
    }

    public void setVideo(VideoContainer[] video) {
        this.video = video;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Returns null when no voice array was set.
     */
    public Audio[] getVoice() {
        return voice;
    }

    public void setVoice(Audio[] voice) {
        this.voice = voice;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
