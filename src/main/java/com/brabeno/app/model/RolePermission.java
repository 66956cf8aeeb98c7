/*
 * Links a role to a permission within a college, holding the role, permission and college ids as
 * strings plus a permission code.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class RolePermission implements Serializable {

    private String collegeId;
    /**
     * The code is a boxed Integer, so it can be null when unset, and comparing two codes with ==
     * tests identity, which matches by value only inside the small cached range of -128 to 127.
     */
    private Integer permissionCode;
    private String permissionId;
    private String roleId;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public Integer getPermissionCode() {
        return permissionCode;
    }

    public void setPermissionCode(Integer permissionCode) {
        this.permissionCode = permissionCode;
    }

    public String getPermissionId() {
        return permissionId;
    }

    public void setPermissionId(String permissionId) {
        this.permissionId = permissionId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
