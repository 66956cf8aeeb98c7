/*
 * Bundles a list of OrganEmployeeBean entries with a single parentNameAll string. getEmployees
 * returns the stored list itself, so callers edit it in place.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class EmployeeOrgVo implements Serializable {

    private List<OrganEmployeeBean> employees;
    private String parentNameAll;

    public List<OrganEmployeeBean> getEmployees() {
        return employees;
    }

    public void setEmployees(List<OrganEmployeeBean> employees) {
        this.employees = employees;
    }

    public String getParentNameAll() {
        return parentNameAll;
    }

    public void setParentNameAll(String parentNameAll) {
        this.parentNameAll = parentNameAll;
    }
}
