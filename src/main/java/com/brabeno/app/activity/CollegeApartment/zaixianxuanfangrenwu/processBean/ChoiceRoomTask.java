/*
 * Serializable data holder for one room-selection task. It carries the task's time window, title,
 * switches, target organisations and grade, student counters, and attached goods. Every field is
 * private with a plain getter and setter and no checks, so any value, including a null list, is
 * kept as given. Serializing an instance also serializes orgList and taskGoods, so the List
 * objects and TaskGoods stored there must themselves be serializable.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean;

import java.io.Serializable;
import java.util.List;

public class ChoiceRoomTask implements Serializable {
    /**
     * Times are kept as raw strings, and nothing here parses them or checks their order against
     * one another.
     */
    private String startTime;
    private String endTime;
    private String title;
    /**
     * The switches are ints rather than booleans, so whatever number the source provides is stored
     * as is, and callers decide which values mean on. Unset, they are 0.
     */
    private int ifOpenReserveGoods;
    private String id;
    private int ifOpenAutoApprove;
    private List<String> orgList;
    private int authorityStudentCount;
    private String collegeId;
    private String updateTime;
    private String updateUserPhone;
    /**
     * type and closeStatus are also unchecked ints; this class defines no allowed values for them.
     */
    private int type;
    private int closeStatus;
    /**
     * This is the only boxed number field, so it can be null and an absent value stays distinct
     * from 0. Callers that unbox it must handle null.
     */
    private Integer updateBedValidTime;
    private String choiceObject;
    private String grade;
    /**
     * The counters are independent, and nothing keeps them in step. For example,
     * alreadyChoiceCount 30 and notChoiceCount 10 need not match authorityStudentCount.
     */
    private int alreadyChoiceCount;
    private int notChoiceCount;
    private int goodsCount;
    /**
     * Same TaskGoods type that the goods picker receives and returns under the taskGoods key.
     */
    private List<TaskGoods> taskGoods;
    private String currentTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIfOpenReserveGoods() {
        return ifOpenReserveGoods;
    }

    public void setIfOpenReserveGoods(int ifOpenReserveGoods) {
        this.ifOpenReserveGoods = ifOpenReserveGoods;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIfOpenAutoApprove() {
        return ifOpenAutoApprove;
    }

    public void setIfOpenAutoApprove(int ifOpenAutoApprove) {
        this.ifOpenAutoApprove = ifOpenAutoApprove;
    }

    public List<String> getOrgList() {
        return orgList;
    }

    public void setOrgList(List<String> orgList) {
        this.orgList = orgList;
    }

    public int getAuthorityStudentCount() {
        return authorityStudentCount;
    }

    public void setAuthorityStudentCount(int authorityStudentCount) {
        this.authorityStudentCount = authorityStudentCount;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUserPhone() {
        return updateUserPhone;
    }

    public void setUpdateUserPhone(String updateUserPhone) {
        this.updateUserPhone = updateUserPhone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCloseStatus() {
        return closeStatus;
    }

    public void setCloseStatus(int closeStatus) {
        this.closeStatus = closeStatus;
    }

    public Integer getUpdateBedValidTime() {
        return updateBedValidTime;
    }

    public void setUpdateBedValidTime(Integer updateBedValidTime) {
        this.updateBedValidTime = updateBedValidTime;
    }

    public String getChoiceObject() {
        return choiceObject;
    }

    public void setChoiceObject(String choiceObject) {
        this.choiceObject = choiceObject;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getAlreadyChoiceCount() {
        return alreadyChoiceCount;
    }

    public void setAlreadyChoiceCount(int alreadyChoiceCount) {
        this.alreadyChoiceCount = alreadyChoiceCount;
    }

    public int getNotChoiceCount() {
        return notChoiceCount;
    }

    public void setNotChoiceCount(int notChoiceCount) {
        this.notChoiceCount = notChoiceCount;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public List<TaskGoods> getTaskGoods() {
        return taskGoods;
    }

    /**
     * Stores the list reference itself, so later changes to the caller's list show through this
     * task.
     */
    public void setTaskGoods(List<TaskGoods> taskGoods) {
        this.taskGoods = taskGoods;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }
}
