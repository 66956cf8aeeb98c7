/*
 * Describes one room-change record as paired before and after values: the bed id, the fee
 * coefficient and a bed description string, plus the change id and a creation time. Every field is
 * a plain getter and setter pair with no checks. The time is kept as an unparsed string, so any
 * date handling falls to whoever reads it.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom.bean;

import java.io.Serializable;

/**
 * function:调宿记录
 */
public class ChangeRoomRecordBean implements Serializable{

    /**
     * afterBedId : 调后床位id
     * beforeBedId : 调前床位id
     * afterFeeScale : 调后费用系数
     * beforeFeeScale : 调前费用系数
     * changeAfterBedInfo : 调后床位信息
     * changeBeforeBedInfo : 调前床位信息
     * changeRoomId : 调宿id
     * createTime : 调宿日期
     */

    private String afterBedId;
    private String beforeBedId;
    /**
     * Both coefficients are primitive doubles, so an unset one reads 0.0 and cannot be told apart
     * from a real zero; the id and info strings read null instead.
     */
    private double afterFeeScale;
    private double beforeFeeScale;
    private String changeAfterBedInfo;
    private String changeBeforeBedInfo;
    private String changeRoomId;
    /**
     * Stored as text exactly as received; this class enforces no format.
     */
    private String createTime;

    public String getAfterBedId() {
        return afterBedId;
    }

    public void setAfterBedId(String afterBedId) {
        this.afterBedId = afterBedId;
    }

    public String getBeforeBedId() {
        return beforeBedId;
    }

    public void setBeforeBedId(String beforeBedId) {
        this.beforeBedId = beforeBedId;
    }

    public double getAfterFeeScale() {
        return afterFeeScale;
    }

    public void setAfterFeeScale(double afterFeeScale) {
        this.afterFeeScale = afterFeeScale;
    }

    public double getBeforeFeeScale() {
        return beforeFeeScale;
    }

    public void setBeforeFeeScale(double beforeFeeScale) {
        this.beforeFeeScale = beforeFeeScale;
    }

    public String getChangeAfterBedInfo() {
        return changeAfterBedInfo;
    }

    public void setChangeAfterBedInfo(String changeAfterBedInfo) {
        this.changeAfterBedInfo = changeAfterBedInfo;
    }

    public String getChangeBeforeBedInfo() {
        return changeBeforeBedInfo;
    }

    public void setChangeBeforeBedInfo(String changeBeforeBedInfo) {
        this.changeBeforeBedInfo = changeBeforeBedInfo;
    }

    public String getChangeRoomId() {
        return changeRoomId;
    }

    public void setChangeRoomId(String changeRoomId) {
        this.changeRoomId = changeRoomId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
