/*
 * Holds one travel group as a plain serializable bean: its id, name, creator, creation and end
 * times, an int interval and the group's members as a list of CarTravelGroupUser. Every field is
 * set and read only through the paired accessors, with no checks or defaults, so times and the
 * member count stay as text exactly as supplied.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;
import java.util.List;

public class CarTravelGroup implements Serializable {
    private int interTime;
    private String name;
    private String memCount;
    private String createUserId;
    private String endTime;
    private String id;
    /**
     * Null until set; the getter returns this same list object, so changes made through it show up
     * in the group.
     */
    private List<CarTravelGroupUser> carTravelGroupUsers;
    private String createTime;

    public int getInterTime() {
        return interTime;
    }

    public void setInterTime(int interTime) {
        this.interTime = interTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemCount() {
        return memCount;
    }

    public void setMemCount(String memCount) {
        this.memCount = memCount;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<CarTravelGroupUser> getCarTravelGroupUsers() {
        return carTravelGroupUsers;
    }

    public void setCarTravelGroupUsers(List<CarTravelGroupUser> carTravelGroupUsers) {
        this.carTravelGroupUsers = carTravelGroupUsers;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
