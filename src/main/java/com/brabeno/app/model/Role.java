/*
 * Describes a role: its name, description, type and sort position, the resources it grants, the
 * users holding it, and stored counts of permissions and users.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Role implements Serializable {

    private String description;
    private String id;
    private String name;
    /**
     * Permission and user counts are ints set from outside; nothing here recomputes them from the
     * resources or users lists, so they can differ from those lists' sizes.
     */
    private int permissionCount;
    /**
     * Typed as ArrayList rather than List, so the setter accepts only that class; each resource
     * may hold child resources in turn.
     */
    private ArrayList<Resource> resources;
    /**
     * Sort is a boxed Integer, so unlike the int fields it can be null when no order was given.
     */
    private Integer sort;
    private int type;
    private int userCount;
    private String userId;
    private List<RUserVo> users;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPermissionCount() {
        return permissionCount;
    }

    public void setPermissionCount(int permissionCount) {
        this.permissionCount = permissionCount;
    }

    public ArrayList<Resource> getResources() {
        return resources;
    }

    public void setResources(ArrayList<Resource> resources) {
        this.resources = resources;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<RUserVo> getUsers() {
        return users;
    }

    public void setUsers(List<RUserVo> users) {
        this.users = users;
    }
}
