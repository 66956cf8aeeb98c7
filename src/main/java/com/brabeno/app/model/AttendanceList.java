/*
 * Wraps a list of Attendance entries in a serializable holder with one getter and one setter and
 * no other logic.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class AttendanceList implements Serializable {

    private List<Attendance> attendanceList;

    public List<Attendance> getAttendanceList() {
        return attendanceList;
    }

    public void setAttendanceList(List<Attendance> attendanceList) {
        this.attendanceList = attendanceList;
    }
}
