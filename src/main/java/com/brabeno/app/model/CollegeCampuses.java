/*
 * Holds one campus record as a serializable bean of strings, doubles, ints and two flags. Each
 * field has a plain getter and setter with no checks or conversion, and toString renders most of
 * the fields for logging. Nothing here fills or links the fields; callers set them one by one, and
 * any field left unset keeps the Java default: null, 0 or false.
 */
package com.brabeno.app.model;

import java.io.Serializable;

/**
 * 校区表
 */

public class CollegeCampuses implements Serializable {

    /**
     * The record's own key, kept apart from collegeId and xxdm; no code in this class ties the
     * three together.
     */
    private String id;
    private String collegeId;//学校编码, 为自然id
    private String xxdm;// '学校编码',
    private String xqdm;// '校区代码',
    private String xqmc;// '校区名称',
    private String xqdz;// '校区地址',
    private String xqyzbm;// '校区邮政编码',
    private String xqlxdh;// '校区联系电话',
    private String xqczdh;// '校区传真电话',
    private String xqfzrh;// '校区负责人号',
    private String dzyj;// '电子邮件',
    private String xqszdxzqhm;// '校区所在地行政区划码',
    /**
     * The area and built-area values are Strings, while the two totals below are doubles, so they
     * can hold any text and nothing here parses them.
     */
    private String xqmj;// '校区面积',
    private String xqjzmj;// '校区建筑面积',
    /**
     * A primitive double defaults to 0.0, so an unset total cannot be told apart from a real zero.
     */
    private double xqjxkysbzz;// '教学科研设备总值',
    private double xqgdzczz;// '校区固定资产总值',
    private String pinyin;// '拼音，用于排序',
    /**
     * Longitude and latitude also default to 0.0, so a campus with no coordinates set reads as the
     * point 0,0.
     */
    private double xqjd;// '校区经度',
    private double xqwd;// '校区纬度',
    /**
     * Defaults to 0 when unset, so unset records tie with any record whose sortNo is 0.
     */
    private int sortNo;   // 排序
    /**
     * No values for status are defined in this class; it defaults to 0.
     */
    private int status;
    private String homepage;//校园主页
    /**
     * Defaults to false until a caller sets it.
     */
    private boolean hadData;//是否已经存在该校区记录
    /**
     * An int rather than a boolean, so the setter accepts any value, not only 0 or 1.
     */
    private int ifIndependent;//是否独立校区（0=否，1=是）

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getXqszdxzqhm() {
        return xqszdxzqhm;
    }

    public void setXqszdxzqhm(String xqszdxzqhm) {
        this.xqszdxzqhm = xqszdxzqhm;
    }

    public String getXqmc() {
        return xqmc;
    }

    public void setXqmc(String xqmc) {
        this.xqmc = xqmc;
    }

    public String getXqdz() {
        return xqdz;
    }

    public void setXqdz(String xqdz) {
        this.xqdz = xqdz;
    }

    public String getXqlxdh() {
        return xqlxdh;
    }

    public void setXqlxdh(String xqlxdh) {
        this.xqlxdh = xqlxdh;
    }

    public String getXqczdh() {
        return xqczdh;
    }

    public void setXqczdh(String xqczdh) {
        this.xqczdh = xqczdh;
    }

    public String getDzyj() {
        return dzyj;
    }

    public void setDzyj(String dzyj) {
        this.dzyj = dzyj;
    }

    public String getHomepage() {
        return homepage;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getXxdm() {
        return xxdm;
    }

    public void setXxdm(String xxdm) {
        this.xxdm = xxdm;
    }

    public String getXqdm() {
        return xqdm;
    }

    public void setXqdm(String xqdm) {
        this.xqdm = xqdm;
    }

    public String getXqyzbm() {
        return xqyzbm;
    }

    public void setXqyzbm(String xqyzbm) {
        this.xqyzbm = xqyzbm;
    }

    public String getXqfzrh() {
        return xqfzrh;
    }

    public void setXqfzrh(String xqfzrh) {
        this.xqfzrh = xqfzrh;
    }

    public String getXqmj() {
        return xqmj;
    }

    public void setXqmj(String xqmj) {
        this.xqmj = xqmj;
    }

    public String getXqjzmj() {
        return xqjzmj;
    }

    public void setXqjzmj(String xqjzmj) {
        this.xqjzmj = xqjzmj;
    }

    public double getXqjxkysbzz() {
        return xqjxkysbzz;
    }

    public void setXqjxkysbzz(double xqjxkysbzz) {
        this.xqjxkysbzz = xqjxkysbzz;
    }

    public double getXqgdzczz() {
        return xqgdzczz;
    }

    public void setXqgdzczz(double xqgdzczz) {
        this.xqgdzczz = xqgdzczz;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public double getXqjd() {
        return xqjd;
    }

    public void setXqjd(double xqjd) {
        this.xqjd = xqjd;
    }

    public double getXqwd() {
        return xqwd;
    }

    public void setXqwd(double xqwd) {
        this.xqwd = xqwd;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Uses the boolean "is" prefix, so bean tools see the property as hadData.
     */
    public boolean isHadData() {
        return hadData;
    }

    public void setHadData(boolean hadData) {
        this.hadData = hadData;
    }

    public int getIfIndependent() {
        return ifIndependent;
    }

    public void setIfIndependent(int ifIndependent) {
        this.ifIndependent = ifIndependent;
    }

    /**
     * Strings are wrapped in single quotes and numbers are not, so a null String prints as 'null'
     * in quotes. The hadData and ifIndependent fields do not appear in the output.
     */
    @Override
    public String toString() {
        return "CollegeCampuses{" +
                "id='" + id + '\'' +
                ", collegeId='" + collegeId + '\'' +
                ", xxdm='" + xxdm + '\'' +
                ", xqdm='" + xqdm + '\'' +
                ", xqmc='" + xqmc + '\'' +
                ", xqdz='" + xqdz + '\'' +
                ", xqyzbm='" + xqyzbm + '\'' +
                ", xqlxdh='" + xqlxdh + '\'' +
                ", xqczdh='" + xqczdh + '\'' +
                ", xqfzrh='" + xqfzrh + '\'' +
                ", dzyj='" + dzyj + '\'' +
                ", xqszdxzqhm='" + xqszdxzqhm + '\'' +
                ", xqmj='" + xqmj + '\'' +
                ", xqjzmj='" + xqjzmj + '\'' +
                ", xqjxkysbzz=" + xqjxkysbzz +
                ", xqgdzczz=" + xqgdzczz +
                ", pinyin='" + pinyin + '\'' +
                ", xqjd=" + xqjd +
                ", xqwd=" + xqwd +
                ", sortNo=" + sortNo +
                ", status=" + status +
                ", homepage='" + homepage + '\'' +
                '}';
    }
}
