/*
 * Holds one attendance setting: a name, several int codes, a group as both object and id, a list
 * of Coordinate points, repeat settings, assigned users, and the AttendanceRecord entries made
 * under it. Each accessor stores or returns its field directly with no checking or copying.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class Attendance implements Serializable {

    /**
     * assignUserCount is a String that is not derived from assignUserIds. The two are set
     * separately, so they can disagree.
     */
    private String assignUserCount;
    /**
     * assignUserIds holds all the ids in one String; any splitting is left to callers.
     */
    private String assignUserIds;
    /**
     * attendanceMin, attendanceType, groupType, ifUploadImage, isRepeated, isRepeatedOn and
     * recordType are ints that read 0 when unset. With no named values defined here, an unset
     * field cannot be told from an explicit 0.
     */
    private int attendanceMin;
    /**
     * Both lists are returned as the stored reference, so a caller editing them changes this
     * object; unset lists are null, not empty.
     */
    private List<AttendanceRecord> attendanceRecords;
    private int attendanceType;
    private List<Coordinate> coordinates;
    /**
     * group and groupId are independent fields; setting one leaves the other as it was.
     */
    private Group group;
    private String groupId;
    private int groupType;
    private String id;
    private int ifUploadImage;
    private int isRepeated;
    private int isRepeatedOn;
    private String name;
    private int recordType;
    /**
     * repeatDay is a String with no format check, and nothing here ties it to isRepeated or
     * isRepeatedOn.
     */
    private String repeatDay;
    /**
     * The field setId has accessors getSetId and setSetId. Calling setId(String) writes the id
     * field instead, so a value meant for this field must go through setSetId.
     */
    private String setId;
    private String userId;

    public String getAssignUserCount() {
        return assignUserCount;
    }

    public void setAssignUserCount(String assignUserCount) {
        this.assignUserCount = assignUserCount;
    }

    public String getAssignUserIds() {
        return assignUserIds;
    }

    public void setAssignUserIds(String assignUserIds) {
        this.assignUserIds = assignUserIds;
    }

    public int getAttendanceMin() {
        return attendanceMin;
    }

    public void setAttendanceMin(int attendanceMin) {
        this.attendanceMin = attendanceMin;
    }

    public List<AttendanceRecord> getAttendanceRecords() {
        return attendanceRecords;
    }

    public void setAttendanceRecords(List<AttendanceRecord> attendanceRecords) {
        this.attendanceRecords = attendanceRecords;
    }

    public int getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(int attendanceType) {
        this.attendanceType = attendanceType;
    }

    public List<Coordinate> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<Coordinate> coordinates) {
        this.coordinates = coordinates;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIfUploadImage() {
        return ifUploadImage;
    }

    public void setIfUploadImage(int ifUploadImage) {
        this.ifUploadImage = ifUploadImage;
    }

    public int getIsRepeated() {
        return isRepeated;
    }

    public void setIsRepeated(int isRepeated) {
        this.isRepeated = isRepeated;
    }

    public int getIsRepeatedOn() {
        return isRepeatedOn;
    }

    public void setIsRepeatedOn(int isRepeatedOn) {
        this.isRepeatedOn = isRepeatedOn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getRepeatDay() {
        return repeatDay;
    }

    public void setRepeatDay(String repeatDay) {
        this.repeatDay = repeatDay;
    }

    public String getSetId() {
        return setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
