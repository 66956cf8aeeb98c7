/*
 * Serializable value object for one face machine, with its id, name, ip and the id of the college
 * it belongs to.
 */
package com.brabeno.app.activity.facerecognition.bean;

import java.io.Serializable;

public class FaceMachine implements Serializable {
    private String collegeId;
    /**
     * Plain string; no format check is made here.
     */
    private String ip;
    private String name;
    private String id;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
