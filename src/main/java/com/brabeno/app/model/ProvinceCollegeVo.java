/*
 * Groups CollegeDisplay entries under one province with two int figures, dataCount and partia,
 * each stored and returned unchanged.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class ProvinceCollegeVo implements Serializable {

    private List<CollegeDisplay> collegeList;
    /**
     * dataCount and partia are primitive ints that read 0 until set, and neither is computed from
     * collegeList, which stays null until its setter is called.
     */
    private int dataCount;
    private int partia;
    private String provinceCode;
    private String provinceName;

    public List<CollegeDisplay> getCollegeList() {
        return collegeList;
    }

    public void setCollegeList(List<CollegeDisplay> collegeList) {
        this.collegeList = collegeList;
    }

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public int getPartia() {
        return partia;
    }

    public void setPartia(int partia) {
        this.partia = partia;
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
