/*
 * Describes one room-change task for a college: its id and college id, an open and handled state
 * code, and whether processing stops on the day a student applies. It also holds two applicant
 * counts, one for online requests and one for back-office requests. It is a plain bean with
 * accessors and no derived values.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom.bean;

import java.io.Serializable;

/**
 * function:调宿任务详情
 */
public class ChangeRoomTask implements Serializable{

    /**
     * id : 任务id
     * collegeId : 学院id
     * ifOpen : 是否开启0：未开启 1：已开启且未处理2：已开启且已处理
     * onLineApplyCount : 还有多少学生在线申请调宿
     * processStatus : 是否当天学生发起申请就处理终止 （0：当天终止，1：一直继续）
     * adminChangeRoomCount : 后台发起调宿申请的学生人数
     */

    private String id;
    private String collegeId;
    /**
     * The four int fields default to 0 when unset. For ifOpen and processStatus that 0 is itself a
     * listed code: not open, and stop the same day.
     */
    private int ifOpen;
    private int onLineApplyCount;
    private int processStatus;
    private int adminChangeRoomCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public int getIfOpen() {
        return ifOpen;
    }

    public void setIfOpen(int ifOpen) {
        this.ifOpen = ifOpen;
    }

    public int getOnLineApplyCount() {
        return onLineApplyCount;
    }

    public void setOnLineApplyCount(int onLineApplyCount) {
        this.onLineApplyCount = onLineApplyCount;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public int getAdminChangeRoomCount() {
        return adminChangeRoomCount;
    }

    public void setAdminChangeRoomCount(int adminChangeRoomCount) {
        this.adminChangeRoomCount = adminChangeRoomCount;
    }
}
