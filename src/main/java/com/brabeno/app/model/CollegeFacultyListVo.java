/*
 * Wraps a list of CollegeFaculty so the list can be passed around as one serializable object; the
 * list is null until set.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 院系列表VO
 */

public class CollegeFacultyListVo implements Serializable {

    private List<CollegeFaculty> list;

    public List<CollegeFaculty> getList() {
        return list;
    }

    public void setList(List<CollegeFaculty> list) {
        this.list = list;
    }
}
