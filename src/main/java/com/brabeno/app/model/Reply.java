/*
 * Carries the content of a reply as a serializable bean: the group and module it belongs to,
 * sender and receiver ids, text, and optional media links for images, video and voice. Every field
 * is read or set directly, and nothing here checks that at least one kind of content is present.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Reply implements Serializable {

    private String groupId;
    /**
     * Group type and module code are int codes whose values are not defined here; each reads as 0
     * if never set, which cannot be told apart from an explicit 0.
     */
    private int groupType;
    private String largeImageUrl;
    private int moduleCode;
    private String moduleId;
    private String receivedUserId;
    private String sentUserId;
    /**
     * The small and large image links are separate fields; neither is derived from the other here.
     */
    private String smallImageUrl;
    private String text;
    /**
     * The video preview image link sits beside the video link but is set on its own.
     */
    private String videoImageUrl;
    private String videoUrl;
    private String voiceUrl;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public int getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(int moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getReceivedUserId() {
        return receivedUserId;
    }

    public void setReceivedUserId(String receivedUserId) {
        this.receivedUserId = receivedUserId;
    }

    public String getSentUserId() {
        return sentUserId;
    }

    public void setSentUserId(String sentUserId) {
        this.sentUserId = sentUserId;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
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

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
