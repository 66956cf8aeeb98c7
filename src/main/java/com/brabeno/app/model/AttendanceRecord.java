/*
 * Describes one attendance record as flat data: who (userId, nickName), when (date, time, create
 * and current times, all strings), where (address and coordinates), free-text content, a list of
 * images and two int values, diffMin and isValid. There is no logic, and each accessor reads or
 * writes one field directly.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class AttendanceRecord implements Serializable {

    private String address;
    /**
     * Date and time fields are plain strings, and nothing here parses them or checks their format.
     */
    private String attendanceDate;
    private String attendanceId;
    /**
     * The setter stores the caller's list itself and the getter returns that same list, so changes
     * to it show through this record; it stays null until set.
     */
    private List<AttendanceRecordImage> attendanceRecordImages;
    private String attendanceTime;
    private String content;
    private String createTime;
    private String currentTime;
    /**
     * diffMin and isValid are primitive ints that read 0 until set, and the code attaches no unit
     * or range to either.
     */
    private int diffMin;
    private int isValid;
    /**
     * Coordinates are primitive doubles that default to 0.0, unlike address, which stays null
     * until set.
     */
    private double latitude;
    private double longitude;
    private String nickName;
    private String userId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public String getAttendanceId() {
        return attendanceId;
    }

    public void setAttendanceId(String attendanceId) {
        this.attendanceId = attendanceId;
    }

    public List<AttendanceRecordImage> getAttendanceRecordImages() {
        return attendanceRecordImages;
    }

    public void setAttendanceRecordImages(List<AttendanceRecordImage> attendanceRecordImages) {
        this.attendanceRecordImages = attendanceRecordImages;
    }

    public String getAttendanceTime() {
        return attendanceTime;
    }

    public void setAttendanceTime(String attendanceTime) {
        this.attendanceTime = attendanceTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public int getDiffMin() {
        return diffMin;
    }

    public void setDiffMin(int diffMin) {
        this.diffMin = diffMin;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
