/*
 * Serializable data bean tying a room id to a staff lookup record, together with per-person fields
 * such as sex, relation, householder and staff type.
 */
package com.brabeno.app.activity.CollegeProperty.model;

import com.brabeno.app.model.OrgMemberLookupVo;
import java.io.Serializable;

public class RoomStaff implements Serializable {
    /**
     * Serializing a RoomStaff with this field set needs OrgMemberLookupVo to be serializable too;
     * otherwise Java serialization throws NotSerializableException.
     */
    private OrgMemberLookupVo staffInfo;
    private String roomId;
    /**
     * householder and staffType are ints, so a value that was never set reads as 0 rather than
     * null.
     */
    private int householder;
    private String id;
    private String staffSourceId;
    private String sex;
    private String relation;
    private int staffType;

    public OrgMemberLookupVo getStaffInfo() {
        return staffInfo;
    }

    public void setStaffInfo(OrgMemberLookupVo staffInfo) {
        this.staffInfo = staffInfo;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getHouseholder() {
        return householder;
    }

    public void setHouseholder(int householder) {
        this.householder = householder;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStaffSourceId() {
        return staffSourceId;
    }

    public void setStaffSourceId(String staffSourceId) {
        this.staffSourceId = staffSourceId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public int getStaffType() {
        return staffType;
    }

    public void setStaffType(int staffType) {
        this.staffType = staffType;
    }
}
