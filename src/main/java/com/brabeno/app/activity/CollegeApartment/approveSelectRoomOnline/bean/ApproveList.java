/*
 * Holds one row of an approval listing, a lighter summary than the detail record. It carries the
 * student, the bed location, the approval status and result, the air-conditioning flag, and the
 * ids and times of a room selection or room change. It has no logic beyond getters and setters;
 * unset int fields read as 0 and unset object fields as null.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean;

import com.brabeno.app.model.OrganStudentBean;

import java.io.Serializable;

/**
 * Like the detail record, it implements Serializable without a declared serialVersionUID, so its
 * field list determines the computed stream id.
 */
public class ApproveList implements Serializable {

    private OrganStudentBean organStudentBean;   //学生信息
    private int approveStatus;           //审批状态
    private String areaName;             //片区名
    private String premisesName;         //楼栋信息
    private String floorNum;             //楼层
    private String roomNum;              //房间号
    private String bedNum;               //床位号
    private String choiceRoomId;         //选寝id
    /**
     * approveStatus and result are separate ints, and nothing here keeps them consistent with each
     * other.
     */
    private int result;                  //审批结果
    private int ifAir;                   //是否空调
    /**
     * Both times are plain strings, so their date format is whatever the producer wrote; nothing
     * here parses or validates them.
     */
    private String choiceRoomTime;       //选寝时间
    private String changeRoomId;         //调寝id
    private String changeRoomTime;        //调寝时间


    /**
     * This explicit no-argument constructor does nothing beyond the default one, but it keeps a
     * no-argument way to create the object even if another constructor is declared.
     */
    public ApproveList() {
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

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getBedNum() {
        return bedNum;
    }

    public void setBedNum(String bedNum) {
        this.bedNum = bedNum;
    }

    public String getChoiceRoomId() {
        return choiceRoomId;
    }

    public void setChoiceRoomId(String choiceRoomId) {
        this.choiceRoomId = choiceRoomId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getIfAir() {
        return ifAir;
    }

    public void setIfAir(int ifAir) {
        this.ifAir = ifAir;
    }

    public String getChoiceRoomTime() {
        return choiceRoomTime;
    }

    public void setChoiceRoomTime(String choiceRoomTime) {
        this.choiceRoomTime = choiceRoomTime;
    }

    public String getChangeRoomId() {
        return changeRoomId;
    }

    public void setChangeRoomId(String changeRoomId) {
        this.changeRoomId = changeRoomId;
    }

    public String getChangeRoomTime() {
        return changeRoomTime;
    }

    public void setChangeRoomTime(String changeRoomTime) {
        this.changeRoomTime = changeRoomTime;
    }
}
