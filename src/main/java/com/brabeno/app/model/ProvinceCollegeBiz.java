/*
 * Groups CollegeCount entries under one province, along with a boolean check flag and an int
 * count, all set and read through plain accessors.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class ProvinceCollegeBiz implements Serializable {

    /**
     * check is a primitive boolean that reads false until set; its getter is isCheck, following
     * the JavaBean naming for boolean properties.
     */
    private boolean check;
    private List<CollegeCount> collegeList;
    /**
     * count is stored on its own and is not summed or derived from collegeList, so the caller
     * keeps the two consistent.
     */
    private int count;
    private String provinceCode;
    private String provinceName;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<CollegeCount> getCollegeList() {
        return collegeList;
    }

    public void setCollegeList(List<CollegeCount> collegeList) {
        this.collegeList = collegeList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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
