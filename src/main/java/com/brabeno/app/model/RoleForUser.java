/*
 * Names one role held by a user through its id and display name, both strings with plain
 * accessors.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class RoleForUser implements Serializable {

    private String roleId;
    private String roleName;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
