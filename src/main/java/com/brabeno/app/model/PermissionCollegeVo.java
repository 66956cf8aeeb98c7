/*
 * Holds permission data per school: colleges by school and role, role permissions by school, all
 * colleges by school and level, and an admin flag.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PermissionCollegeVo implements Serializable {

    //        schoolId -> role  -> list
    private Map<String, Map<String, List<College>>> colleges;

    //        schoolId -> list
    private Map<String, List<RolePermission>> permissions;

    //       schoolId -> level  -> colleges
    private Map<String, Map<String, List<College>>> allColleges;

    /**
     * Primitive int, so an unset flag is 0; the class defines no meaning for its values.
     */
    private int isAdmin;

    @Override
    public String toString() {
        return "PermissionCollegeVo{" +
                "colleges=" + colleges +
                ", permissions=" + permissions +
                ", allColleges=" + allColleges +
                ", isAdmin=" + isAdmin +
                '}';
    }

    /**
     * Getters return the live nested maps, so callers that modify them change this object; a
     * lookup such as getColleges().get(schoolId) yields null for an unknown school.
     */
    public Map<String, Map<String, List<College>>> getColleges() {
        return colleges;
    }

    public Map<String, Map<String, List<College>>> getAllColleges() {
        return allColleges;
    }

    public void setAllColleges(Map<String, Map<String, List<College>>> allColleges) {
        this.allColleges = allColleges;
    }

    public void setColleges(Map<String, Map<String, List<College>>> colleges) {
        this.colleges = colleges;
    }

    public Map<String, List<RolePermission>> getPermissions() {
        return permissions;
    }

    public void setPermissions(Map<String, List<RolePermission>> permissions) {
        this.permissions = permissions;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }
}
