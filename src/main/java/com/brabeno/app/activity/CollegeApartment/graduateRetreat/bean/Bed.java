/*
 * Plain data holder for one dormitory bed: its ids, its room, the bed number, several integer
 * status and permission flags, the employee and approving unit tied to it, and the student in it.
 * Each accessor only reads or writes its field, with no checks or conversion. The meaning of each
 * integer code therefore lies with the code that fills and reads these objects.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean;

import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStudent;

/**
 * 宿舍床位实体
 */
public class Bed {
    private String id;//床位id
    private String roomId;//所属宿舍id
    private String bedNum;//床位号
    /**
     * Integer fields default to 0 when never set, so 0 cannot be told apart from a missing value.
     */
    private int status;//床位状态
    private int ifAlreadyUse;//是否为可选床位
    /**
     * Integer flag with no values defined in this class.
     */
    private int ifAirLock;
    /**
     * position is an int code, while bedNum is a string.
     */
    private int position;//床位位置
    private int ifHasAuthority;//是否有权限选床位
    private int choiceStatus;//选择床位状态
    /**
     * Stored separately from employeeId with nothing linking the two, and both are null until set.
     */
    private String employeeName;
    private String employeeId;//员工id
    private int authorityStatus;//审批状态
    private String authorityOrgName;//申请单位
    private int ifAuthority;//是否需要审批
    private int upAndDown;//是否是上下铺
    /**
     * Held as a String, like bedNum, with no format enforced.
     */
    private String bedUseNum;
    /**
     * A nested object stored by reference; the getter returns the same instance, not a copy.
     */
    private BedStudent bedStudent;//床位上住的学生

    public String getAuthorityOrgName() {
        return authorityOrgName;
    }

    public void setAuthorityOrgName(String authorityOrgName) {
        this.authorityOrgName = authorityOrgName;
    }

    public String getBedUseNum() {
        return bedUseNum;
    }

    public void setBedUseNum(String bedUseNum) {
        this.bedUseNum = bedUseNum;
    }

    public int getIfAirLock() {
        return ifAirLock;
    }

    public void setIfAirLock(int ifAirLock) {
        this.ifAirLock = ifAirLock;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getIfHasAuthority() {
        return ifHasAuthority;
    }

    public void setIfHasAuthority(int ifHasAuthority) {
        this.ifHasAuthority = ifHasAuthority;
    }

    public int getChoiceStatus() {
        return choiceStatus;
    }

    public void setChoiceStatus(int choiceStatus) {
        this.choiceStatus = choiceStatus;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public int getAuthorityStatus() {
        return authorityStatus;
    }

    public void setAuthorityStatus(int authorityStatus) {
        this.authorityStatus = authorityStatus;
    }

    public int getIfAuthority() {
        return ifAuthority;
    }

    public void setIfAuthority(int ifAuthority) {
        this.ifAuthority = ifAuthority;
    }

    public int getUpAndDown() {
        return upAndDown;
    }

    public void setUpAndDown(int upAndDown) {
        this.upAndDown = upAndDown;
    }

    public BedStudent getBedStudent() {
        return bedStudent;
    }

    public void setBedStudent(BedStudent bedStudent) {
        this.bedStudent = bedStudent;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getBedNum() {
        return bedNum;
    }

    public void setBedNum(String bedNum) {
        this.bedNum = bedNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIfAlreadyUse() {
        return ifAlreadyUse;
    }

    public void setIfAlreadyUse(int ifAlreadyUse) {
        this.ifAlreadyUse = ifAlreadyUse;
    }
}
