/*
 * Pairs a department with a major and gives them value equality, so two objects with the same pair
 * match in hash-based sets and maps. equals and hashCode both accept null fields.
 */
package com.brabeno.app.model;

/**
 * 系专业
 */

public class DepartmentAndMajor {
    private String department;//系
    private String major;// 专业

    public DepartmentAndMajor() {
    }

    public DepartmentAndMajor(String department, String major) {
        this.department = department;
        this.major = major;
    }

    @Override
    public String toString() {
        return "DepartmentAndMajor{" +
                "department='" + department + '\'' +
                ", major='" + major + '\'' +
                '}';
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test makes an instance of a subclass never equal to a DepartmentAndMajor,
        // even with the same fields.
        if (o == null || getClass() != o.getClass()) return false;

        DepartmentAndMajor that = (DepartmentAndMajor) o;

        // Two null departments count as equal, while a null and a non-null department differ. The
        // same rule is then applied to major.
        if (department != null ? !department.equals(that.department) : that.department != null)
            return false;
        return major != null ? major.equals(that.major) : that.major == null;

    }

    @Override
    public int hashCode() {
        // A null field contributes 0. For example, with department null and major "m", the result
        // is 31 * 0 + "m".hashCode(). This matches equals, since equal objects share both fields.
        int result = department != null ? department.hashCode() : 0;
        result = 31 * result + (major != null ? major.hashCode() : 0);
        return result;
    }
}
