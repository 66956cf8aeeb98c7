/*
 * Serializable holder of an id, a parent-name string, a student-count string and a list of
 * OrganStudentBean entries, with plain accessors.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class StudentOrganization implements Serializable {

    private String id;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<OrganStudentBean> organStudentBeanList;
    private String parentNameAll;
    /**
     * A string rather than an int, and not computed from organStudentBeanList.size(); it holds
     * only what setStudentCount stored.
     */
    private String studentCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<OrganStudentBean> getOrganStudentBeanList() {
        return organStudentBeanList;
    }

    public void setOrganStudentBeanList(List<OrganStudentBean> organStudentBeanList) {
        this.organStudentBeanList = organStudentBeanList;
    }

    public String getParentNameAll() {
        return parentNameAll;
    }

    public void setParentNameAll(String parentNameAll) {
        this.parentNameAll = parentNameAll;
    }

    public String getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(String studentCount) {
        this.studentCount = studentCount;
    }
}
