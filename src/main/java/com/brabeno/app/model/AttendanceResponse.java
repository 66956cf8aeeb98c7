/*
 * Carries a user's attendance state for one day: the user, a nickname, the date as text, a status
 * code and the list of attendance records, each read and written through plain accessors.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class AttendanceResponse implements Serializable {
    private User user;//用户信息
    private String nickName;//用户昵称
    /**
     * The date is kept as a string, so its format is whatever the sender supplies and no parsing
     * happens here.
     */
    private String attendanceDate;//当天日期
    /**
     * As a primitive int, an unset status reads as 0, the Java default, which the comment groups
     * with attendance not being enabled.
     */
    private int userAttendStatus;//0或空：未开启考勤，1 未开始签到考勤，2正常上班打卡考勤，3正常下班打卡考勤
    private List<AttendanceList> attendances;//考勤记录

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public int getUserAttendStatus() {
        return userAttendStatus;
    }

    public void setUserAttendStatus(int userAttendStatus) {
        this.userAttendStatus = userAttendStatus;
    }

    public List<AttendanceList> getAttendances() {
        return attendances;
    }

    public void setAttendances(List<AttendanceList> attendances) {
        this.attendances = attendances;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
