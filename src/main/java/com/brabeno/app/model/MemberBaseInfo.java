/*
 * Carries a member's college id, name and type as three strings in a serializable bean with plain
 * accessors; nothing is validated or derived.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class MemberBaseInfo implements Serializable {

    private String collegeId;
    private String name;
    /**
     * Type is text here, unlike the int member types in the other member beans of this package.
     */
    private String type;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
