/*
 * Serializable group that holds one province's code and name with its CollegeApproval list, plus
 * two int counts, and offers only getters and setters.
 */
package com.brabeno.app.activity.Administrator.business.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProvinceCollegeApproval implements Serializable{

    /**
     * The list starts as an empty ArrayList, so getCollegeList returns null only after
     * setCollegeList(null). The getter hands out this same list, so adding to the result changes
     * the object.
     */
    private List<CollegeApproval> collegeList = new ArrayList<>();

    private String provinceCode;

    private String provinceName;

    /**
     * partia and enableCount default to 0 and are not derived from collegeList here; each holds
     * whatever its setter was given.
     */
    private int partia;

    private int enableCount;

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getPartia() {
        return partia;
    }

    public void setPartia(int partia) {
        this.partia = partia;
    }

    public int getEnableCount() {
        return enableCount;
    }

    public void setEnableCount(int enableCount) {
        this.enableCount = enableCount;
    }

    public List<CollegeApproval> getCollegeList() {
        return collegeList;
    }

    public void setCollegeList(List<CollegeApproval> collegeList) {
        this.collegeList = collegeList;
    }
}
