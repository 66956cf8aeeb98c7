/*
 * Holds the full record of one approval as a passive serializable object. It carries the
 * applicant, the bed location split into area, building, floor, room and bed, and the approval
 * history steps. It also carries two groups of fields side by side: one for a room selection
 * (goods, air-conditioning flag and fee) and one for a room change (before and after bed ids and
 * text, and a reason). Every field is reached only through its getter and setter pair, with no
 * checks, defaults or derived values, so whatever fills the object decides which group means
 * something.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean;

import com.brabeno.app.model.OrganStudentBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization succeeds only if each non-null object reachable from these fields is itself
 * serializable. No serialVersionUID is declared, so the runtime derives one from the class shape,
 * and adding or removing a field changes it.
 */
public class ApproveDetail implements Serializable {

    private OrganStudentBean organStudentBean;              //申请人信息
    /**
     * Left unset, the int and double fields read as 0 and the object fields as null, so a reader
     * cannot tell an unset status or fee from a real zero.
     */
    private int approveStatus;           //审批状态
    private String areaName;             //片区信息
    private String premisesName;         //楼栋名
    /**
     * Floor, room and bed numbers are kept as strings, so no numeric range or ordering is enforced
     * here.
     */
    private String floorNum;             //楼层
    private String roomNum;              //房间号
    private String bedNum;               //床位号
    private List<ApproveHistoryStep> approveHistorySteps;  //审批历史流程
    private String choiceRoomId;           //选寝id
    private List<GoodsOrder> goodsOrderList;   //商品信息
    /**
     * The air-conditioning flag and the fee are independent: setting ifAir neither sets nor clears
     * airFee.
     */
    private int ifAir;                   //是否空调
    private double airFee;               //空调费
    /**
     * Nothing links the change-room fields to the selection fields; both ids may be set, both may
     * be null, or either may be set alone.
     */
    private String changeRoomId;         //调寝id
    private String changeBeforeBedInfo;   //调整前床位信息
    private String changeAfterBedInfo;   //调整后床位信息
    private String changeBeforeBedId;    //调整前床位id
    private String changeAfterBedId;     //调整后床位id
    private String changeReason;         //调寝原因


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

    /**
     * Both lists are stored and returned as the same reference passed to the setter, so changes a
     * caller makes to a returned list show up in this object.
     */
    public List<ApproveHistoryStep> getApproveHistorySteps() {
        return approveHistorySteps;
    }

    public void setApproveHistorySteps(List<ApproveHistoryStep> approveHistorySteps) {
        this.approveHistorySteps = approveHistorySteps;
    }

    public String getChoiceRoomId() {
        return choiceRoomId;
    }

    public void setChoiceRoomId(String choiceRoomId) {
        this.choiceRoomId = choiceRoomId;
    }

    public List<GoodsOrder> getGoodsOrderList() {
        return goodsOrderList;
    }

    public void setGoodsOrderList(List<GoodsOrder> goodsOrderList) {
        this.goodsOrderList = goodsOrderList;
    }

    public int getIfAir() {
        return ifAir;
    }

    public void setIfAir(int ifAir) {
        this.ifAir = ifAir;
    }

    public double getAirFee() {
        return airFee;
    }

    public void setAirFee(double airFee) {
        this.airFee = airFee;
    }

    public String getChangeRoomId() {
        return changeRoomId;
    }

    public void setChangeRoomId(String changeRoomId) {
        this.changeRoomId = changeRoomId;
    }

    public String getChangeBeforeBedInfo() {
        return changeBeforeBedInfo;
    }

    public void setChangeBeforeBedInfo(String changeBeforeBedInfo) {
        this.changeBeforeBedInfo = changeBeforeBedInfo;
    }

    public String getChangeAfterBedInfo() {
        return changeAfterBedInfo;
    }

    public void setChangeAfterBedInfo(String changeAfterBedInfo) {
        this.changeAfterBedInfo = changeAfterBedInfo;
    }

    public String getChangeBeforeBedId() {
        return changeBeforeBedId;
    }

    public void setChangeBeforeBedId(String changeBeforeBedId) {
        this.changeBeforeBedId = changeBeforeBedId;
    }

    public String getChangeAfterBedId() {
        return changeAfterBedId;
    }

    public void setChangeAfterBedId(String changeAfterBedId) {
        this.changeAfterBedId = changeAfterBedId;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }
}
