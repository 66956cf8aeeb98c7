/*
 * Has the same shape as CollegeClass: an id, a name, a num and an owning college id, all nullable
 * strings with plain accessors.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CollegeGrade implements Serializable {

    private String collegeId;
    private String id;
    private String name;
    /**
     * num is stored as text, so numeric ordering needs parsing; compared as strings, "10" sorts
     * before "9".
     */
    private String num;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
