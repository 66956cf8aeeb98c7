/*
 * Gathers the data for one campus tour entry: its place (name, description, resume, coordinates,
 * college), its type, its media (an image list, large and small URLs, voice clips and a voice
 * URL), its social state (likes, steps, shares, comments and liking users) and the posting user.
 * It is a plain bean whose accessors each read or write one field, with no derived values.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CampusTour implements Serializable {

    /**
     * college is a CampusTourCollege object held next to a separate collegeId string, and the two
     * are not checked against each other.
     */
    private CampusTourCollege college;
    private String collegeId;
    /**
     * commentCount is an int that is not derived from comments.size(), so it can differ from the
     * length of the list.
     */
    private int commentCount;
    private List<CampusTourComment> comments;
    private String createTime;
    private String description;
    private String id;
    /**
     * image is a List of ImageContainer, stored by reference and null until set.
     */
    private List<ImageContainer> image;
    /**
     * isLiked and isStepped are int flags rather than booleans, and they read 0 until set.
     */
    private int isLiked;
    private int isStepped;
    /**
     * largeImageUrl and smallImageUrl are single strings kept next to the image list, and nothing
     * here ties them to any entry of it.
     */
    private String largeImageUrl;
    /**
     * latitude and longitude are doubles that default to 0.0.
     */
    private double latitude;
    /**
     * likeCount, shareCount and stepCount are strings, unlike the int commentCount, so they need
     * parsing before any arithmetic.
     */
    private String likeCount;
    /**
     * likeUsers is stored and returned by reference and is not tied to likeCount.
     */
    private List<User> likeUsers;
    private double longitude;
    private String name;
    /**
     * nickName and smallPortrait are plain strings stored beside the full user object, and they
     * are not read from it.
     */
    private String nickName;
    private String resume;
    private String shareCount;
    private String smallImageUrl;
    private String smallPortrait;
    private String stepCount;
    /**
     * typeIcon, typeId and typeName describe the entry's type as three separate strings.
     */
    private String typeIcon;
    private String typeId;
    private String typeName;
    private User user;
    /**
     * userId is set independently of user.
     */
    private String userId;
    /**
     * voice is an Audio array that the getter returns as the same array object, so edits to its
     * slots change this entry; voiceUrl is a separate string.
     */
    private Audio[] voice;
    private String voiceUrl;
    /**
     * whetherTour is an int flag that reads 0 until set.
     */
    private int whetherTour;

    public CampusTourCollege getCollege() {
        return college;
    }

    public void setCollege(CampusTourCollege college) {
        this.college = college;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<CampusTourComment> getComments() {
        return comments;
    }

    public void setComments(List<CampusTourComment> comments) {
        this.comments = comments;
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

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public int getIsStepped() {
        return isStepped;
    }

    public void setIsStepped(int isStepped) {
        this.isStepped = isStepped;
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

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public List<User> getLikeUsers() {
        return likeUsers;
    }

    public void setLikeUsers(List<User> likeUsers) {
        this.likeUsers = likeUsers;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public String getShareCount() {
        return shareCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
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

    public String getStepCount() {
        return stepCount;
    }

    public void setStepCount(String stepCount) {
        this.stepCount = stepCount;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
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

    public int getWhetherTour() {
        return whetherTour;
    }

    public void setWhetherTour(int whetherTour) {
        this.whetherTour = whetherTour;
    }
}
