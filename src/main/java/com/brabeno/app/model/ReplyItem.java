/*
 * Holds one reply as a list entry: ids for itself, its group and module, a creation time, sender
 * details, text and attached media. Images, videos and voice clips come as lists of their own
 * model types, while the video preview is a single link string.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class ReplyItem implements Serializable {

    /**
     * Creation time is a plain string, so its format is whatever the producer wrote and no parsing
     * happens here.
     */
    private String createTime;
    private String groupId;
    private String id;
    private List<ImageContainer> image;
    private String moduleId;
    /**
     * Nick name and small portrait are flat fields next to the sender object; this class does not
     * read them from it.
     */
    private String nickName;
    /**
     * Both the full sender object and a separate sender id are kept; no code here keeps them
     * consistent, so one may be null while the other is set.
     */
    private User sentUser;
    private String sentUserId;
    private String smallPortrait;
    private String text;
    private List<Video> video;
    private String videoImageUrl;
    private List<Voice> voice;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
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

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public User getSentUser() {
        return sentUser;
    }

    public void setSentUser(User sentUser) {
        this.sentUser = sentUser;
    }

    public String getSentUserId() {
        return sentUserId;
    }

    public void setSentUserId(String sentUserId) {
        this.sentUserId = sentUserId;
    }

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public void setSmallPortrait(String smallPortrait) {
        this.smallPortrait = smallPortrait;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<Video> getVideo() {
        return video;
    }

    public void setVideo(List<Video> video) {
        this.video = video;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    public List<Voice> getVoice() {
        return voice;
    }

    public void setVoice(List<Voice> voice) {
        this.voice = voice;
    }
}
