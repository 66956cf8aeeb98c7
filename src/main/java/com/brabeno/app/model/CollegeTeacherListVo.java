/*
 * Wraps a list of CollegeTeacher as one serializable object.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CollegeTeacherListVo implements Serializable {
    /**
     * Has no access modifier, so classes in the same package can read it directly as well as
     * through the getter.
     */
    List<CollegeTeacher> teachers;

    public List<CollegeTeacher> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<CollegeTeacher> teachers) {
        this.teachers = teachers;
    }
}
