/*
 * Serializable record of a service node: id, name, description, college and department ids, a
 * parentId link, a sub-service count, the accepting employee and its Organization. Equality and
 * hashing depend on id alone, so separately built beans with the same id count as one in
 * List.contains and in hash sets. The other fields play no part in either.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class FeedbackServiceBean implements Serializable {

    private OrganEmployeeBean acceptEmp;
    private String collegeId;
    private String deptId;
    private String description;
    private String id;
    private String name;
    private Organization organ;
    /**
     * Holds only the parent's id, not the parent object; subServiceCount is stored as given and is
     * not computed here.
     */
    private String parentId;
    private int subServiceCount;

    public OrganEmployeeBean getAcceptEmp() {
        return acceptEmp;
    }

    public void setAcceptEmp(OrganEmployeeBean acceptEmp) {
        this.acceptEmp = acceptEmp;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public Organization getOrgan() {
        return organ;
    }

    public void setOrgan(Organization organ) {
        this.organ = organ;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getSubServiceCount() {
        return subServiceCount;
    }

    public void setSubServiceCount(int subServiceCount) {
        this.subServiceCount = subServiceCount;
    }

    /**
     * Two FeedbackServiceBeans are equal when their ids are equal, so one that came back through an Intent (a copy)
     * still matches the one held in a selection list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Two distinct beans whose ids are both null are not equal, though any instance still
        // equals itself through the identity check above.
        return id != null && id.equals(((FeedbackServiceBean) o).id);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal ids give equal hashes, and a null id hashes to 0. Changing
        // id while the bean sits in a HashSet or HashMap leaves it in the wrong bucket.
        return id != null ? id.hashCode() : 0;
    }
}
