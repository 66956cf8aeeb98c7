/*
 * Describes how one college is shown: its names, rank flags, badge and position, plus state used
 * when deciding what to display. Each instance can hold a campusList of the same type, so a
 * college and its campuses form a tree. Independent campuses point back through parentId.
 * provinceCode is hidden from Jackson JSON output by its getter annotation.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 校园展示实体
 */

public class CollegeDisplay implements Serializable {
    private String collegeId;       //所属学校Id
    /**
     * A second college id alongside collegeId. Per parentId's comment, a child's displayCollegeId
     * equals its parent's collegeId.
     */
    private String displayCollegeId;// 关联的学校Id
    private String xxmc;            //学校名称
    private int xx985gcyxzk;//985工程院校概况
    private int xx211gczk;//211工程院校概况 0-非	1-是
    private int dlyx;//大陆院校概况  	0否大陆院校	-1否台湾院校	-2否香港院校
    /**
     * An int defaults to 0, which the comment maps to shown, so a newly built object counts as
     * displayed rather than unset (-1) until a caller sets it.
     */
    private int display; //是否展示      0-展示       1-不展示      -1 未设置
    private String badge ;// 学校校徽
    private String pinyin; //用于排序
    private String provinceCode;//学校行政区号的省级部分
    private double xxjd;// 学校经度
    private double xxwd;// 学校纬度
    /**
     * setDisplay does not read this count, so callers must enforce the rule that a zero count
     * cannot be shown.
     */
    private int campusHadDataCount;//校区拥有数据数量,为0不能设置为展示
    private int ifIndependent;//是否独立校区（后台数据，0=否，1=是）
    private String parentId;//独立校区的展示，要设置父节点，父节点collegeId=本节点displayCollegeId，displayCollegeId为空的
    /**
     * Holds children of this same type. It is null until set, so callers must check it before
     * iterating.
     */
    private List<CollegeDisplay> campusList;//校区列表

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getDisplayCollegeId() {
        return displayCollegeId;
    }

    public void setDisplayCollegeId(String displayCollegeId) {
        this.displayCollegeId = displayCollegeId;
    }

    public String getXxmc() {
        return xxmc;
    }

    public void setXxmc(String xxmc) {
        this.xxmc = xxmc;
    }

    public int getXx985gcyxzk() {
        return xx985gcyxzk;
    }

    public void setXx985gcyxzk(int xx985gcyxzk) {
        this.xx985gcyxzk = xx985gcyxzk;
    }

    public int getXx211gczk() {
        return xx211gczk;
    }

    public void setXx211gczk(int xx211gczk) {
        this.xx211gczk = xx211gczk;
    }

    public int getDlyx() {
        return dlyx;
    }

    public void setDlyx(int dlyx) {
        this.dlyx = dlyx;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @JsonIgnore
    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public double getXxjd() {
        return xxjd;
    }

    public void setXxjd(double xxjd) {
        this.xxjd = xxjd;
    }

    public double getXxwd() {
        return xxwd;
    }

    public void setXxwd(double xxwd) {
        this.xxwd = xxwd;
    }

    /**
     * Declared among the methods. Because its name already starts with "set", its setter is named
     * setSetCampusService.
     */
    private boolean setCampusService;//是否在校园服务中设置过

    public boolean isSetCampusService() {
        return setCampusService;
    }

    public void setSetCampusService(boolean setCampusService) {
        this.setCampusService = setCampusService;
    }
    /**
     * Defaults to false until a caller sets it.
     */
    private boolean hadData;//是否已经存在该院校的展示记录

    public boolean isHadData() {
        return hadData;
    }

    public void setHadData(boolean hadData) {
        this.hadData = hadData;
    }

    public int getCampusHadDataCount() {
        return campusHadDataCount;
    }

    public void setCampusHadDataCount(int campusHadDataCount) {
        this.campusHadDataCount = campusHadDataCount;
    }

    /**
     * An int flag, so any value is accepted, not only 0 or 1.
     */
    public int getIfIndependent() {
        return ifIndependent;
    }

    public void setIfIndependent(int ifIndependent) {
        this.ifIndependent = ifIndependent;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public List<CollegeDisplay> getCampusList() {
        return campusList;
    }

    public void setCampusList(List<CollegeDisplay> campusList) {
        this.campusList = campusList;
    }
}
