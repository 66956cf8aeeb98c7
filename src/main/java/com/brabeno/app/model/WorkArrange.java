/*
 * Holds one arrangement record: title, content, group and user ids, a receivedIds string, send and
 * create times, status, an unread reply count, and media held as image, video and voice arrays
 * plus single url strings.
 */
package com.brabeno.app.model;

import java.io.Serializable;

/**
 * Most fields are Strings, ints or arrays; media is the one boolean and is exposed through
 * isMedia, following the JavaBeans rule for boolean getters.
 */
public class WorkArrange implements Serializable {

    private String content;
    private String createTime;
    private String groupId;
    private String id;
    private ImageContainer[] image;
    private String largeImageUrl;
    /**
     * media is set on its own and is not derived from whether the image, video or voice arrays
     * hold anything.
     */
    private boolean media;
    private String nickName;
    /**
     * receivedIds is one string that may hold several ids, and the joining format is not defined
     * here.
     */
    private String receivedIds;
    /**
     * replyUnreadCount is an int that reads 0 until set and is not counted from any list here.
     */
    private int replyUnreadCount;
    private String sendDate;
    private String smallImageUrl;
    /**
     * status is a plain int with no checked range.
     */
    private int status;
    private String title;
    private String userId;
    /**
     * Each media kind has both an array and a single url string, set separately, and nothing keeps
     * videoUrl, voiceUrl or largeImageUrl in step with the arrays.
     */
    private VideoContainer[] video;
    private String videoImageUrl;
    private String videoUrl;
    /**
     * voice holds Audio objects, which are a different type from the Voice class in this package.
     */
    private Audio[] voice;
    private String voiceUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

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

    public boolean isMedia() {
        return media;
    }

    public void setMedia(boolean media) {
        this.media = media;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getReceivedIds() {
        return receivedIds;
    }

    public void setReceivedIds(String receivedIds) {
        this.receivedIds = receivedIds;
    }

    public int getReplyUnreadCount() {
        return replyUnreadCount;
    }

    public void setReplyUnreadCount(int replyUnreadCount) {
        this.replyUnreadCount = replyUnreadCount;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public Audio[] getVoice() {
        return voice;
    }

    /**
     * Stores the caller's array itself, so later edits to it change this record.
     */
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
