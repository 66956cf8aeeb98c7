/*
 * Serializable data holder with seven String fields (id, name, recipe count, college id, window
 * number, count and user id), each read and written through a plain getter and setter with no
 * parsing or checks.
 */
package com.brabeno.app.activity.Administrator.cardconfig.bean;

import java.io.Serializable;

public class CollegeMessHallName implements Serializable {
    private String id;
    private String name;
    /**
     * Counts are kept as Strings, so callers must parse them and handle null or non-numeric text
     * themselves.
     */
    private String recipeCount;
    private String collegeId;
    private String windowNo;
    private String count;
    private String userId;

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

    public String getRecipeCount() {
        return recipeCount;
    }

    public void setRecipeCount(String recipeCount) {
        this.recipeCount = recipeCount;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getWindowNo() {
        return windowNo;
    }

    public void setWindowNo(String windowNo) {
        this.windowNo = windowNo;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
