/*
 * One bed within a room: ids, number labels, several int flags, the teacher it is assigned to, the
 * organization it is authorized to, and the student on it as a BedStudent. HouseManageSearchBean
 * holds a list of these. It stores values only, and no flag is checked against another.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

public class BedList implements Serializable{

    private String id ;
    private String roomId;
    /**
     * 床位编号
     */
    private String bedNum;
    /**
     * 0可用 1禁用
     */
    private int status;
    /**
     * Every int flag starts at 0, and for status, ifAlreadyUse, upAndDown, ifHasAuthority and
     * ifAirLock, 0 is a listed code: available, unused, not distinguished, never authorized and
     * not locked. A bed built without setting them therefore reads as those states.
     */
    private int ifAlreadyUse;//是否用于学生 0：未使用 1：使用
    private int upAndDown;//床位上下铺，0：不区分 1：上铺 2：下铺
    private int authorityStatus ;//是否授权
    private int ifAuthority;//是否可以授权
    private String employeeId;//分配老师ID
    private String employeeName;//分配老师姓名
    /**
     * Selection state is stored next to the data fields, so it is carried along whenever the bed
     * object is serialized.
     */
    private int choiceStatus;//是否选中
    private String authorityOrgName;//授权到组织名称
    private int ifHasAuthority ; //是否有过授权   0没有授权过 1授权过
    /**
     * BedStudent must be serializable, or serializing a BedList that holds one fails; it is null
     * until set.
     */
    private BedStudent bedStudent; //用于学生信息
    private int position;//用来判断上下床页面滑动
    /**
     * bedUseNum is a separate string from bedNum; the class keeps both and derives neither from
     * the other.
     */
    private String bedUseNum ;//编号
    /**
     * Like the other flags, this accepts any int, though only 0 and 1 have a listed meaning.
     */
    private int ifAirLock;//是否锁定空调 0，不锁定 1，锁定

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

    public int getUpAndDown() {
        return upAndDown;
    }

    public void setUpAndDown(int upAndDown) {
        this.upAndDown = upAndDown;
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

    public int getChoiceStatus() {
        return choiceStatus;
    }

    public void setChoiceStatus(int choiceStatus) {
        this.choiceStatus = choiceStatus;
    }

    public int getIfHasAuthority() {
        return ifHasAuthority;
    }

    public void setIfHasAuthority(int ifHasAuthority) {
        this.ifHasAuthority = ifHasAuthority;
    }

    public BedStudent getBedStudent() {
        return bedStudent;
    }

    public void setBedStudent(BedStudent bedStudent) {
        this.bedStudent = bedStudent;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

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
}
