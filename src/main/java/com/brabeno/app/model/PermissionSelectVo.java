package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * ids, isParentPermission and permissionCodes are stored independently; nothing here keeps their
 * lengths or order matched.
 */
public class PermissionSelectVo implements Serializable {

    private List<String> ids;
    /**
     * Elements are Boolean objects and may be null. Unboxing a null element to boolean throws
     * NullPointerException. JavaBeans sees this property as isParentPermission.
     */
    private List<Boolean> isParentPermission;
    private String parentPermissionId;
    private List<String> permissionCodes;
    private String permissionId;
    private String permissionName;

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public List<Boolean> getIsParentPermission() {
        return isParentPermission;
    }

    public void setIsParentPermission(List<Boolean> isParentPermission) {
        this.isParentPermission = isParentPermission;
    }

    public String getParentPermissionId() {
        return parentPermissionId;
    }

    public void setParentPermissionId(String parentPermissionId) {
        this.parentPermissionId = parentPermissionId;
    }

    public List<String> getPermissionCodes() {
        return permissionCodes;
    }

    public void setPermissionCodes(List<String> permissionCodes) {
        this.permissionCodes = permissionCodes;
    }

    public String getPermissionId() {
        return permissionId;
    }

    public void setPermissionId(String permissionId) {
        this.permissionId = permissionId;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }
}
