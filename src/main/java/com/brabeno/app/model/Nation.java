/*
 * Holds one nation entry with name, id, college count and sort number, and maps the sort number to
 * a local-database column through an xUtils annotation.
 */
package com.brabeno.app.model;

import com.lidroid.xutils.db.annotation.Column;
import java.io.Serializable;

public class Nation implements Serializable {

    /**
     * College count is a String, so it must be parsed before any arithmetic.
     */
    private String collegeCount;
    /**
     * Int id, while NationUser keeps its id as a String.
     */
    private int id;
    private String name;

    /**
     * Stored in the "sort_no" column of the local database, which orders the nation lists.
     */
    @Column(column = "sort_no")
    private int sortNo;

    public String getCollegeCount() {
        return collegeCount;
    }

    public void setCollegeCount(String collegeCount) {
        this.collegeCount = collegeCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }
}
