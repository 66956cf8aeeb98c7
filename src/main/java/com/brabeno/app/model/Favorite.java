/*
 * Serializable record that pairs a user id with a module, named both by an int module code and a
 * String module id. It only holds data and checks nothing.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Favorite implements Serializable {

    /**
     * Starts at 0 until it is set, so a zero code cannot be told apart from one that was never
     * assigned.
     */
    private int moduleCode;
    private String moduleId;
    private String userId;

    public int getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(int moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
