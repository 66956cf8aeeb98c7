/*
 * Holds one ranking row: a rank label, a value and the College it belongs to.
 */
package com.brabeno.app.model;

import java.io.Serializable;

/**
 * 校园排名Vo
 */

public class CollegeRankVo implements Serializable {
    /**
     * A String, so a rank such as "01" keeps its leading zero.
     */
    private String rankStr;//排名,如第一名为“01”
    /**
     * Also a String, so any numeric ordering must parse it first.
     */
    private String data;//拉新数
    private College college;//学校

    /**
     * The college is appended through College's own toString, and prints null if unset.
     */
    @Override
    public String toString() {
        return "CollegeRankVo{" +
                "rankStr='" + rankStr + '\'' +
                ", data='" + data + '\'' +
                ", college=" + college +
                '}';
    }

    public College getCollege() {
        return college;
    }

    public void setCollege(College college) {
        this.college = college;
    }

    public String getRankStr() {
        return rankStr;
    }

    public void setRankStr(String rankStr) {
        this.rankStr = rankStr;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
