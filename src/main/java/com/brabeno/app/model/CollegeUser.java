/*
 * Holds one college's id, name, region code, sort number, province id and a count of users. The
 * class comment ties the count to people in the college without a public organisation. Plain
 * getters and setters, and a toString that prints all six fields.
 */
package com.brabeno.app.model;

import java.io.Serializable;

/**
 * 学校内无公开组织的人员数量
 */

public class CollegeUser implements Serializable {
    private String id;
    private String xxmc;
    private String xzqhm;
    private int sortNo;
    /**
     * An int, so it defaults to 0 when unset.
     */
    private int nationId;// 省标识
    /**
     * Defaults to 0, so an unset count cannot be told apart from a college with no such users.
     */
    private int userCount;

    /**
     * Strings are single-quoted and ints are bare, so a null name prints as 'null'.
     */
    @Override
    public String toString() {
        return "CollegeUser{" +
                "id='" + id + '\'' +
                ", xxmc='" + xxmc + '\'' +
                ", xzqhm='" + xzqhm + '\'' +
                ", sortNo=" + sortNo +
                ", nationId=" + nationId +
                ", userCount=" + userCount +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getXxmc() {
        return xxmc;
    }

    public void setXxmc(String xxmc) {
        this.xxmc = xxmc;
    }

    public String getXzqhm() {
        return xzqhm;
    }

    public void setXzqhm(String xzqhm) {
        this.xzqhm = xzqhm;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public int getNationId() {
        return nationId;
    }

    public void setNationId(int nationId) {
        this.nationId = nationId;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
