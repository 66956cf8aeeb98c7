/*
 * Serializable record for one door-lock controller. It carries premises and area names and ids, a
 * display name, a serial number, network settings (ip, gateway, subnet mask), an int status, an
 * entrance count and a curPage value. Every field is a plain getter/setter pair with no
 * validation, so ints default to 0 and Strings to null until they are set.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.bean;

import java.io.Serializable;

public class DoorLock implements Serializable {
    private int curPage;
    private int entranceCount;
    private String premisesName;
    private String areaName;
    private String premisesId;
    private String areaId;
    private String name;
    private String sn;
    /**
     * Network settings are stored as raw Strings, and no address format is enforced here.
     */
    private String ip;
    private String gateway;
    private String subnetMask;
    /**
     * There are no constants or mapping for status in this class, and 0 is also what an unset
     * record reports, so a real 0 cannot be told apart from a missing value.
     */
    private int status;

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getEntranceCount() {
        return entranceCount;
    }

    public void setEntranceCount(int entranceCount) {
        this.entranceCount = entranceCount;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
