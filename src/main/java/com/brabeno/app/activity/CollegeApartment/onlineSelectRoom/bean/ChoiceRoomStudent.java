/*
 * Gathers one student's online room-choice state: the task, the chosen room, status and rejection
 * reason, cart contents with their total, goods orders, total money, resend count and student
 * profile. It only stores values through getters and setters. No field is checked against another,
 * so status, totals and lists agree only if callers set them together.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean;

import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.GoodsOrder;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.ChoiceRoomTask;
import com.brabeno.app.model.OrganStudentBean;

import java.io.Serializable;
import java.util.List;

public class ChoiceRoomStudent implements Serializable{
    /**
     * Reads 0 until set, which lies outside the 1 to 5 codes listed.
     */
    private  int choiceRoomStatus;//choiceRoomStatus 1未发布 2已发布 3已提交 4已通过 5不通过
    private ChoiceRoomTask choiceRoomTask;
    private ChoiceRoom choiceRoom;
    private String notPassReason;
    private CarListAndTotal carListAndTotal;
    /**
     * Starts at 0 and is never incremented here; callers set the whole count.
     */
    private int sendCount;
    private List<GoodsOrder> goodsOrderList;
    /**
     * Kept apart from the total inside carListAndTotal; nothing here derives one from the other,
     * so the two can differ.
     */
    private double totalMoney;
    private OrganStudentBean organStudentBean;
    // 1 显示 0不显示
    private int ifShowAgainSend;

    public OrganStudentBean getOrganStudentBean() {
        return organStudentBean;
    }

    public void setOrganStudentBean(OrganStudentBean organStudentBean) {
        this.organStudentBean = organStudentBean;
    }

    public ChoiceRoomTask getChoiceRoomTask() {
        return choiceRoomTask;
    }

    public void setChoiceRoomTask(ChoiceRoomTask choiceRoomTask) {
        this.choiceRoomTask = choiceRoomTask;
    }

    public int getChoiceRoomStatus() {
        return choiceRoomStatus;
    }

    public void setChoiceRoomStatus(int choiceRoomStatus) {
        this.choiceRoomStatus = choiceRoomStatus;
    }

    public ChoiceRoom getChoiceRoom() {
        return choiceRoom;
    }

    public void setChoiceRoom(ChoiceRoom choiceRoom) {
        this.choiceRoom = choiceRoom;
    }

    public String getNotPassReason() {
        return notPassReason;
    }

    public void setNotPassReason(String notPassReason) {
        this.notPassReason = notPassReason;
    }

    public int getSendCount() {
        return sendCount;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public CarListAndTotal getCarListAndTotal() {
        return carListAndTotal;
    }

    public void setCarListAndTotal(CarListAndTotal carListAndTotal) {
        this.carListAndTotal = carListAndTotal;
    }

    public List<GoodsOrder> getGoodsOrderList() {
        return goodsOrderList;
    }

    public void setGoodsOrderList(List<GoodsOrder> goodsOrderList) {
        this.goodsOrderList = goodsOrderList;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * Returns 0 when never set, which by the field's comment means the resend option is hidden.
     */
    public int getIfShowAgainSend() {
        return ifShowAgainSend;
    }

    public void setIfShowAgainSend(int ifShowAgainSend) {
        this.ifShowAgainSend = ifShowAgainSend;
    }
}
