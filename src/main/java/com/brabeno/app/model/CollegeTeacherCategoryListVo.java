/*
 * Wraps a list of CollegeTeacherCategory as one serializable object; the list is null until set.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CollegeTeacherCategoryListVo implements Serializable {

    private List<CollegeTeacherCategory> teacherCategorys;

    public List<CollegeTeacherCategory> getTeacherCategorys() {
        return teacherCategorys;
    }

    public void setTeacherCategorys(List<CollegeTeacherCategory> teacherCategorys) {
        this.teacherCategorys = teacherCategorys;
    }
}
