/*
 * Serializable record of one member, linked by postId and userId, with the person also held as a
 * nested User; all fields go through plain accessors with no checks.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ActivityMember implements Serializable {

    /**
     * Both statuses are boxed Integers that stay null when unset, so callers must check them
     * before unboxing; isFriend, by contrast, is a primitive that defaults to 0.
     */
    private Integer approveStatus;
    private String createTime;
    private String id;
    private Integer inviteStatus;
    private int isFriend;
    private String phone;
    private String postId;
    /**
     * Stored separately from userId; nothing keeps the two consistent.
     */
    private User user;
    private String userId;

    public Integer getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(Integer approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getInviteStatus() {
        return inviteStatus;
    }

    public void setInviteStatus(Integer inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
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
