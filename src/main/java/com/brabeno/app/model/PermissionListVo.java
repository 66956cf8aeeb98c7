/*
 * Carries a list of RolePermission entries and a default list of ChildPermission entries, with
 * accessors and a toString.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PermissionListVo implements Serializable {

    /**
     * Declared as ArrayList, not List, so the setters accept only an ArrayList; a List from
     * elsewhere must be wrapped, e.g. new ArrayList<>(list).
     */
    private ArrayList<RolePermission> permissionList;

    private ArrayList<ChildPermission> defaultList;

    @Override
    public String toString() {
        return "PermissionListVo{" +
                "permissionList=" + permissionList +
                ", defaultList=" + defaultList +
                '}';
    }

    public ArrayList<RolePermission> getPermissionList() {
        return permissionList;
    }

    public void setPermissionList(ArrayList<RolePermission> permissionList) {
        this.permissionList = permissionList;
    }

    public ArrayList<ChildPermission> getDefaultList() {
        return defaultList;
    }

    public void setDefaultList(ArrayList<ChildPermission> defaultList) {
        this.defaultList = defaultList;
    }
}
