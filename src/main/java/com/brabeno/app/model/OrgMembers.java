/*
 * Groups organisation members by kind: a type code plus separate lists of employees, students and
 * alumni, with accessors and a toString that prints all four.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class OrgMembers implements Serializable {

    /**
     * Primitive, so an unset type is 0; the class does not check that the filled list matches the
     * type.
     */
    private int type;//  0:学生;1:教职工;2:校友
    private List<OrganEmployeeBean> employees;
    private List<OrganStudentBean> students;
    private List<AlumniInfo> alumnis;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<OrganEmployeeBean> getEmployees() {
        return employees;
    }

    public void setEmployees(List<OrganEmployeeBean> employees) {
        this.employees = employees;
    }

    public List<OrganStudentBean> getStudents() {
        return students;
    }

    public void setStudents(List<OrganStudentBean> students) {
        this.students = students;
    }

    public List<AlumniInfo> getAlumnis() {
        return alumnis;
    }

    public void setAlumnis(List<AlumniInfo> alumnis) {
        this.alumnis = alumnis;
    }

    @Override
    public String toString() {
        // Lists print through their own toString, so a null list appears as employees=null.
        return "OrgMembers{" +
                "type=" + type +
                ", employees=" + employees +
                ", students=" + students +
                ", alumnis=" + alumnis +
                '}';
    }
}
