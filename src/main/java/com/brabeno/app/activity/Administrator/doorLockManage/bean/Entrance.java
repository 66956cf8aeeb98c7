/*
 * Serializable record for one entrance. It holds its identity (id, name), the premises, area and
 * college it belongs to, enabled and face flags, stranger, member and student counts, its
 * controller's serial number and network settings, and the list of Door objects behind it. Each
 * field has a bare getter and setter; nothing is derived or checked.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.bean;

import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.Door;
import java.io.Serializable;
import java.util.List;

public class Entrance implements Serializable {
    private String premisesId;
    private String id;
    private String premisesName;
    private String name;
    /**
     * Primitive booleans default to false, so an entrance whose flags were never set reads as
     * disabled and with isFace() false.
     */
    private boolean enabled;
    private int strangerCount;
    private boolean face;
    /**
     * memberCount and studentCount are Strings while strangerCount is an int, so a missing string
     * count is null but a missing strangerCount is 0.
     */
    private String memberCount;
    private String areaId;
    private String areaName;
    /**
     * This is a boxed Integer, unlike DoorLock's String sn, so it can be null, and unboxing a null
     * into an int throws NullPointerException.
     */
    private Integer controllerSn;
    private String controllerIp;
    private String studentCount;
    /**
     * The list is stored as given, so changes made through getDoors() show up in this object; it
     * is null until set.
     */
    private List<Door> doors;
    private String gateway;
    private String subnetMask;
    private String collegeId;

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getStrangerCount() {
        return strangerCount;
    }

    public void setStrangerCount(int strangerCount) {
        this.strangerCount = strangerCount;
    }

    public boolean isFace() {
        return face;
    }

    public void setFace(boolean face) {
        this.face = face;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public Integer getControllerSn() {
        return controllerSn;
    }

    public void setControllerSn(Integer controllerSn) {
        this.controllerSn = controllerSn;
    }

    public String getControllerIp() {
        return controllerIp;
    }

    public void setControllerIp(String controllerIp) {
        this.controllerIp = controllerIp;
    }

    public String getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(String studentCount) {
        this.studentCount = studentCount;
    }

    public List<Door> getDoors() {
        return doors;
    }

    public void setDoors(List<Door> doors) {
        this.doors = doors;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
