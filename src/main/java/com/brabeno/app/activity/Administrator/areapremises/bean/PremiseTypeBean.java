/*
 * Serializable type entry with an int key, a display value, an id, an optional sort order and the
 * owning collegeId. key is primitive and reads 0 when unset, while sort is an Integer and reads
 * null, so only sort can tell "unset" apart from zero.
 */
package com.brabeno.app.activity.Administrator.areapremises.bean;

import java.io.Serializable;

public class PremiseTypeBean implements Serializable {
    private int key;
    private String value;
    private String id;
    private Integer sort;
    private String collegeId;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
