/*
 * Describes a grouping with an id, a name and an owning college id, a count held as text, an int
 * sort key and a teachers value held as one String.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CollegeTeacherCategory implements Serializable {

    private String collegeId;
    private String id;
    private String name;
    /**
     * numberCount is a String set on its own, so it is not kept in step with teachers
     * automatically.
     */
    private String numberCount;
    /**
     * sortNum defaults to 0, so entries that were never given a value sort together with those
     * explicitly set to 0.
     */
    private int sortNum;
    /**
     * teachers is a single String rather than a list; splitting it into separate entries is left
     * to the caller.
     */
    private String teachers;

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

    public String getNumberCount() {
        return numberCount;
    }

    public void setNumberCount(String numberCount) {
        this.numberCount = numberCount;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getTeachers() {
        return teachers;
    }

    public void setTeachers(String teachers) {
        this.teachers = teachers;
    }
}
