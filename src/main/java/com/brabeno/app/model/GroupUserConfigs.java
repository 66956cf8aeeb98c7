/*
 * Links an id and a user id to a GroupMember; GroupMemberConfig keeps a list of these, and the
 * setters here accept any value, including null, without checking that it matches the member.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class GroupUserConfigs implements Serializable {

    private GroupMember groupUser;
    private String id;
    private String userId;

    public GroupMember getGroupUser() {
        return groupUser;
    }

    public void setGroupUser(GroupMember groupUser) {
        this.groupUser = groupUser;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
