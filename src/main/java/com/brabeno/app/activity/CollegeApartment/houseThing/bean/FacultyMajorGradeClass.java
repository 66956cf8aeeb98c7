/*
 * Serializable set of four id strings: grade, class, faculty and major. The names match the id
 * fields of the ApartmentGrade, ApartmentClass, ApartmentFaculty and ApartmentMajor rows.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.bean;

import java.io.Serializable;

public class FacultyMajorGradeClass implements Serializable {
    /**
     * Each id is null until set; nothing here requires all four to be filled.
     */
    private String gradeId;
    private String classId;
    private String facultyId;
    private String majorId;

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getFacultyId() {
        return facultyId;
    }

    public void setFacultyId(String facultyId) {
        this.facultyId = facultyId;
    }

    public String getMajorId() {
        return majorId;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }
}
