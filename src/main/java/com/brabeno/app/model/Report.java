/*
 * Records one report by a user against an item in a module, with cause and type codes, a
 * description, attached images and, once answered, reply text and time. Fields are plain and
 * independent: the reply flag is not tied to the reply content or reply time by any code here.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Report implements Serializable {

    private String collegeId;
    private String createTime;
    private String description;
    private String id;
    /**
     * Images come as an array rather than a list, and the setter stores the caller's array itself,
     * so writes to its elements show through the getter.
     */
    private ImageContainer[] image;
    /**
     * Single small and large image links exist beside the image array; this class does not fill
     * one from the other.
     */
    private String largeImageUrl;
    private int moduleCode;
    private String moduleId;
    /**
     * As a primitive boolean its getter is named isReply, and it reads false when never set.
     */
    private boolean reply;
    private String replyContent;
    private String replyTime;
    /**
     * Cause and type are int codes with no allowed values listed here; both read as 0 when unset.
     */
    private int reportCause;
    private int reportType;
    private String smallImageUrl;
    /**
     * The user object and the user id are stored separately and can disagree, since no code here
     * syncs them.
     */
    private User user;
    private String userId;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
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

    public boolean isReply() {
        return reply;
    }

    public void setReply(boolean reply) {
        this.reply = reply;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public int getReportCause() {
        return reportCause;
    }

    public void setReportCause(int reportCause) {
        this.reportCause = reportCause;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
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
}
