/*
 * Groups colleges under one province, identified by provinceCode and provinceName, with the
 * colleges held as a list of College objects.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class ProvinceCollege implements Serializable {

    private List<College> collegeList;
    /**
     * count is text and is not computed from collegeList, so it can disagree with
     * collegeList.size(); turning it into a number needs parsing, e.g. Integer.parseInt("3") gives
     * 3.
     */
    private String count;
    private String id;
    private String provinceCode;
    private String provinceName;

    public List<College> getCollegeList() {
        return collegeList;
    }

    public void setCollegeList(List<College> collegeList) {
        this.collegeList = collegeList;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
}
