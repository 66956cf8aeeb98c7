/*
 * Records one user's membership in a group: the group id, the user as both id and User object, an
 * alias, role flags and integer state codes. Each field is set on its own, so the id and object
 * copies of the user can differ.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class GroupMember implements Serializable {

    /**
     * Admin and owner are separate booleans, so a member may have both, either or neither; nothing
     * here derives one from the other.
     */
    private boolean admin;
    private String alias;
    private String groupId;
    private boolean owner;
    private int silence;
    private int status;
    private User user;
    private String userId;
    /**
     * Weight is held as text here, while GroupMemberConfig keeps a double weight, so moving a
     * value between them needs parsing.
     */
    private String weight;

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public int getSilence() {
        return silence;
    }

    public void setSilence(int silence) {
        this.silence = silence;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
