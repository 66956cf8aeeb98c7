/*
 * Holds one check-in definition as twenty-three fields read and written through getter and setter
 * pairs, with no scheduling, counting or validation logic of its own. Times are kept as unparsed
 * strings (createTime, startTime, endTime, standardTime), and repetition as the int isRepeated
 * plus the repeatDay and repeatId strings, so any interpretation happens in the caller. The int
 * tallies sit beside the nested CheckInUser, Group and Coordinate list, and none of them is
 * recomputed from the others. Serialization needs every nested type and the list implementation to
 * be serializable.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CheckInNormal implements Serializable {

    /**
     * Held as one String despite the plural name, and this class does not split or parse it.
     */
    private String assignIds;
    private CheckInUser checkinUser;
    /**
     * getCoordinates returns this same list, so changes made through it alter the stored check-in.
     * The field is null until set.
     */
    private List<Coordinate> coordinates;
    private String createTime;
    private String description;
    private String endTime;
    private int gooutCount;
    /**
     * Both the Group object and groupId are kept, and setting one does not update the other.
     */
    private Group group;
    private String groupId;
    private String id;
    /**
     * The valid, invalid and unchecked counts, like gooutCount and leaveOvertimeCount, are plain
     * ints with no relation enforced between them. Each reads 0 until set.
     */
    private int invalidCheckinCount;
    private int isRepeated;
    private int isUserCheckedin;
    private int leaveOvertimeCount;
    private String name;
    private String repeatDay;
    private String repeatId;
    private String standardTime;
    private String startTime;
    /**
     * An int code accepted as given, since this class defines no allowed values.
     */
    private int type;
    private int unCheckinCount;
    private String userId;
    private int validCheckinCount;

    public String getAssignIds() {
        return assignIds;
    }

    public void setAssignIds(String assignIds) {
        this.assignIds = assignIds;
    }

    public CheckInUser getCheckinUser() {
        return checkinUser;
    }

    public void setCheckinUser(CheckInUser checkinUser) {
        this.checkinUser = checkinUser;
    }

    public List<Coordinate> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<Coordinate> coordinates) {
        this.coordinates = coordinates;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getGooutCount() {
        return gooutCount;
    }

    public void setGooutCount(int gooutCount) {
        this.gooutCount = gooutCount;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getInvalidCheckinCount() {
        return invalidCheckinCount;
    }

    public void setInvalidCheckinCount(int invalidCheckinCount) {
        this.invalidCheckinCount = invalidCheckinCount;
    }

    public int getIsRepeated() {
        return isRepeated;
    }

    public void setIsRepeated(int isRepeated) {
        this.isRepeated = isRepeated;
    }

    public int getIsUserCheckedin() {
        return isUserCheckedin;
    }

    public void setIsUserCheckedin(int isUserCheckedin) {
        this.isUserCheckedin = isUserCheckedin;
    }

    public int getLeaveOvertimeCount() {
        return leaveOvertimeCount;
    }

    public void setLeaveOvertimeCount(int leaveOvertimeCount) {
        this.leaveOvertimeCount = leaveOvertimeCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRepeatDay() {
        return repeatDay;
    }

    public void setRepeatDay(String repeatDay) {
        this.repeatDay = repeatDay;
    }

    public String getRepeatId() {
        return repeatId;
    }

    public void setRepeatId(String repeatId) {
        this.repeatId = repeatId;
    }

    public String getStandardTime() {
        return standardTime;
    }

    public void setStandardTime(String standardTime) {
        this.standardTime = standardTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUnCheckinCount() {
        return unCheckinCount;
    }

    public void setUnCheckinCount(int unCheckinCount) {
        this.unCheckinCount = unCheckinCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getValidCheckinCount() {
        return validCheckinCount;
    }

    public void setValidCheckinCount(int validCheckinCount) {
        this.validCheckinCount = validCheckinCount;
    }
}
