/*
 * Groups two lists of string ids, one for employees and one for students, with an integer manager
 * type in a serializable bean; the lists are stored and returned by reference, not copied.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class UserCollegeOrgUserIdVo implements Serializable {

    private List<String> empIds;
    /**
     * int, so it reads 0 when unset.
     */
    private int managerType;
    private List<String> stuIds;

    public List<String> getEmpIds() {
        return empIds;
    }

    public void setEmpIds(List<String> empIds) {
        this.empIds = empIds;
    }

    public int getManagerType() {
        return managerType;
    }

    public void setManagerType(int managerType) {
        this.managerType = managerType;
    }

    public List<String> getStuIds() {
        return stuIds;
    }

    public void setStuIds(List<String> stuIds) {
        this.stuIds = stuIds;
    }
}
