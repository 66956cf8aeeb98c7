/*
 * Serializable holder pairing a user id string with a list of RoleForUser entries and an int
 * count, all set and read through plain accessors.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class SelectAuthRoleBean implements Serializable {

    /**
     * Not derived from roles.size(); it holds whatever the setter stored, and 0 by default.
     */
    private int roleCollegeCount;
    private List<RoleForUser> roles;
    private String userId;

    public int getRoleCollegeCount() {
        return roleCollegeCount;
    }

    public void setRoleCollegeCount(int roleCollegeCount) {
        this.roleCollegeCount = roleCollegeCount;
    }

    public List<RoleForUser> getRoles() {
        return roles;
    }

    public void setRoles(List<RoleForUser> roles) {
        this.roles = roles;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
