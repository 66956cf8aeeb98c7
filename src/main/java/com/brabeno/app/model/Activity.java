/*
 * Serializable record of an activity, kept as private fields with getters and setters that store
 * and return values unchanged, with no validation or derived state. Primitive fields default to 0
 * or false when never set, while the Integer, String, list, array and object fields default to
 * null, so callers must null-check them. Serializing an instance also serializes the nested User,
 * Coordinate, ActivityImage and ImageContainer values it holds, so each of those must be
 * serializable too. Because no serialVersionUID is declared, Java derives one from the class
 * shape, so adding or removing fields stops older serialized data from being read back.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class Activity implements Serializable {

    private int actionRange;
    /**
     * A List of ActivityImage, each with its own large URL, small URL and remark, held alongside
     * the separate image array and the top-level URL fields.
     */
    private List<ActivityImage> activityImages;
    /**
     * Boxed, so an absent status stays null; unboxing it into an int without a check throws
     * NullPointerException.
     */
    private Integer activityStatus;
    private String address;
    /**
     * Exposed through isAudit and setAudit, following the bean naming rule for boolean properties;
     * defaults to false.
     */
    private boolean audit;
    private int button;
    private String collegeId;
    private String collegeName;
    private boolean comment;
    private int commentCount;
    private List<Coordinate> coordinates;
    /**
     * Kept as a double, so sums of costs can carry binary rounding error.
     */
    private double cost;
    /**
     * Times are raw strings; nothing here parses or checks their format, so a caller must parse
     * them before comparing.
     */
    private String createTime;
    private String deadline;
    private String description;
    private String endTime;
    private int enrollmentCount;
    private String id;
    private int ifSign;
    /**
     * An array, unlike the List-typed images in ActivityComment and Ad; the image pager fragment
     * only walks a List, so this must be wrapped, for example with Arrays.asList, before being
     * passed there.
     */
    private ImageContainer[] image;
    private int isLiked;
    private int isRailSignIn;
    private int isResearch;
    private int isShare;
    /**
     * Plain URL strings stored apart from the image array; nothing keeps the two in agreement.
     */
    private String largeImageUrl;
    /**
     * Latitude and longitude are separate doubles that default to 0.0, so an unset location reads
     * as 0.0, 0.0 rather than null.
     */
    private double latitude;
    private int likeCount;
    private double longitude;
    private int memberLimit;
    private int momentVisible;
    private String nickName;
    private String phone;
    private int reportSetting;
    private int shareCount;
    private String smallImageUrl;
    private String smallPortrait;
    private String startTime;
    private String title;
    /**
     * A bare int code; this class defines no constants for its values.
     */
    private int type;
    /**
     * The nested user object and the flat userId, nickName and smallPortrait fields are stored
     * separately, so setting one does not update the others.
     */
    private User user;
    private int userApproveStatus;
    private String userId;
    /**
     * Boxed like activityStatus, so it is null whenever the value was never set.
     */
    private Integer userInviteStatus;

    public int getActionRange() {
        return actionRange;
    }

    public void setActionRange(int actionRange) {
        this.actionRange = actionRange;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this object.
     */
    public List<ActivityImage> getActivityImages() {
        return activityImages;
    }

    public void setActivityImages(List<ActivityImage> activityImages) {
        this.activityImages = activityImages;
    }

    public Integer getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(Integer activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isAudit() {
        return audit;
    }

    public void setAudit(boolean audit) {
        this.audit = audit;
    }

    public int getButton() {
        return button;
    }

    public void setButton(int button) {
        this.button = button;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public boolean isComment() {
        return comment;
    }

    public void setComment(boolean comment) {
        this.comment = comment;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<Coordinate> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<Coordinate> coordinates) {
        this.coordinates = coordinates;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getEnrollmentCount() {
        return enrollmentCount;
    }

    public void setEnrollmentCount(int enrollmentCount) {
        this.enrollmentCount = enrollmentCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIfSign() {
        return ifSign;
    }

    public void setIfSign(int ifSign) {
        this.ifSign = ifSign;
    }

    /**
     * Returns the array itself, so writing into it changes this object's contents.
     */
    public ImageContainer[] getImage() {
        return image;
    }

    public void setImage(ImageContainer[] image) {
        this.image = image;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public int getIsRailSignIn() {
        return isRailSignIn;
    }

    public void setIsRailSignIn(int isRailSignIn) {
        this.isRailSignIn = isRailSignIn;
    }

    public int getIsResearch() {
        return isResearch;
    }

    public void setIsResearch(int isResearch) {
        this.isResearch = isResearch;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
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

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getMemberLimit() {
        return memberLimit;
    }

    public void setMemberLimit(int memberLimit) {
        this.memberLimit = memberLimit;
    }

    public int getMomentVisible() {
        return momentVisible;
    }

    public void setMomentVisible(int momentVisible) {
        this.momentVisible = momentVisible;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getReportSetting() {
        return reportSetting;
    }

    public void setReportSetting(int reportSetting) {
        this.reportSetting = reportSetting;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getUserApproveStatus() {
        return userApproveStatus;
    }

    public void setUserApproveStatus(int userApproveStatus) {
        this.userApproveStatus = userApproveStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getUserInviteStatus() {
        return userInviteStatus;
    }

    public void setUserInviteStatus(Integer userInviteStatus) {
        this.userInviteStatus = userInviteStatus;
    }
}
