/*
 * Serializable pairing of a college id with its list of ProcessPoint entries. The getters and
 * setters store and return the list reference without copying or checking it.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean;

import java.io.Serializable;
import java.util.List;

public class Process implements Serializable {
    private List<ProcessPoint> processPoints;
    private String collegeId;

    public List<ProcessPoint> getProcessPoints() {
        return processPoints;
    }

    public void setProcessPoints(List<ProcessPoint> processPoints) {
        this.processPoints = processPoints;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
