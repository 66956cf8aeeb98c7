/*
 * Gathers one student's room-change situation: whether the change task is open, the approval state
 * and rejection reason of the application, and whether a reapply entry shows. It also holds three
 * nested objects for the application, the current room and the student. ChangeRoom and
 * CurrentRoomInfo are used without an import, so they resolve in this same package, while
 * OrganStudentBean comes from the model package. All members are plain accessors with no checks.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom.bean;

import com.brabeno.app.model.OrganStudentBean;

import java.io.Serializable;

/**
 * function: 调宿学生情况
 */
public class ChangeRoomStudent implements Serializable{

    /**
     * changeRoomTaskIfOpen : 调宿任务是否开启(0:未开启;1:已开启且未处理;2:已开启已处理)
     * approveStatus : 审批状态（1：审批中;2：审批通过;3：审批不通过）
     * ifShowAgainSend : 是否显示重新申请入口-1为不显示绑定别的入口
     * notPassReason : 不通过原因
     * changeRoom : 调宿申请信息
     * currentRoomInfo : 学生当前房间情况
     * organStudentBean : 学生信息
     *
     */

    private int changeRoomTaskIfOpen;
    /**
     * The three int codes default to 0 when never set. For the task flag 0 means not open, but 0
     * is outside the approval states 1 to 3.
     */
    private int approveStatus;
    private int ifShowAgainSend;

    public int getChangeRoomTaskIfOpen() {
        return changeRoomTaskIfOpen;
    }

    public void setChangeRoomTaskIfOpen(int changeRoomTaskIfOpen) {
        this.changeRoomTaskIfOpen = changeRoomTaskIfOpen;
    }

    public String getNotPassReason() {
        return notPassReason;
    }

    public void setNotPassReason(String notPassReason) {
        this.notPassReason = notPassReason;
    }

    /**
     * Declared after its accessors, which has no effect on behaviour; it reads null until set.
     */
    private String notPassReason;


    /**
     * changeRoom : {"afterBed":"调后床位","afterBedId":"调后床位id","afterCollege":"调后学院","afterFeeScale":1,"afterPremise":"调后楼栋","afterRoom":"调后房间","afterUnitFloor":"调后单元楼层","beforeBed":"调前床位","beforeBedId":"调前床位id","beforeCollege":"调前学院","beforeFeeScale":1,"beforePremise":"调前楼栋","beforeRoom":"调前房间","beforeUnitFloor":"调前单元楼层","changeReason":"调宿原因","changeRoomId":"调宿id","studentId":"学生id","taskId":"任务id","userName":"调宿学生"}
     * currentRoomInfo : {"bedNum":"床位号","feeScale":1.1,"floorNum":"楼层","premisesName":"住宅楼栋","roomNum":"房间号"}
     * organStudentBean : {"Address":"新地址","AdmClassName":"班级名称","Gender":"性别","Idno":"证件号","Mobile":"手机","Name":"学生姓名","PkId":"人员id","Position":"职位：学生,老师","Status":"状态","StuType":"学生类型","StudentNumber":"学号 ","UnitName":"院系名称"}
     */

    private ChangeRoom changeRoom;
    /**
     * Each nested object is null until its setter runs, so callers must check it before reading
     * through it.
     */
    private CurrentRoomInfo currentRoomInfo;
    private OrganStudentBean organStudentBean;

    public ChangeRoom getChangeRoom() {
        return changeRoom;
    }

    public void setChangeRoom(ChangeRoom changeRoom) {
        this.changeRoom = changeRoom;
    }

    public CurrentRoomInfo getCurrentRoomInfo() {
        return currentRoomInfo;
    }

    public void setCurrentRoomInfo(CurrentRoomInfo currentRoomInfo) {
        this.currentRoomInfo = currentRoomInfo;
    }

    public OrganStudentBean getOrganStudentBean() {
        return organStudentBean;
    }

    public void setOrganStudentBean(OrganStudentBean organStudentBean) {
        this.organStudentBean = organStudentBean;
    }

    public int getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(int approveStatus) {
        this.approveStatus = approveStatus;
    }

    public int getIfShowAgainSend() {
        return ifShowAgainSend;
    }

    public void setIfShowAgainSend(int ifShowAgainSend) {
        this.ifShowAgainSend = ifShowAgainSend;
    }
}
