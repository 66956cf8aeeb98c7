/*
 * Holds one merchant's takeout settings: business status and mode, reward rules for manual
 * dispatch and for grabbed orders, fees, meal preparation time, speed, delivery and grab ranges,
 * and a list of time slots. A second group of fields carries distance, needed time, an in-range
 * flag and an active delivery count. Every accessor reads or writes its field unchanged; apart
 * from the two range defaults, no value is checked or derived here.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 外卖配置
 */
public class BusinessTakeoutSet implements Serializable {
    private String businessId;//商户id
    /**
     * The comment lists codes 1, 2 and 3; an unset field reads 0, which matches none of them.
     */
    private int enable;//状态:1 停止营业，2暂停接单，3正常营业
    private int type;//营业类型:1 预约 2营业
    /**
     * The award type is only a code; both the percent and the amount fields are stored regardless,
     * and nothing here picks one of them based on the type.
     */
    private int manualAwardType;//商户手动派单奖励方式：1全额 2百分比
    private double manualAwardPercent;//商户手动派单奖励百分比
    private double manualAward;//商户手动派单奖励金额
    private int grabAwardType;//商户抢单奖励方式：1全额 2百分比
    private double grabAwardPercent;//商户抢单奖励百分比
    private double grabAward;//商户抢单奖励金额
    /**
     * Because 1 marks the default and any other number is the configured value, an unset field
     * reading 0 counts as a configured value of 0, not as the default.
     */
    private int lowDispatching;//是否默认配置低于配送费 1:默认 配置 其他数字:配置值
    /**
     * Both fees are ints, so only whole amounts can be stored; a fee of 2.5 cannot be represented.
     */
    private int packFee;//打包费
    private int dispatchingFee;//配送费
    private int prepareMealTime;//备餐时长（分）
    private int speed;//平均速度
    /**
     * A freshly constructed object reports range 5 and grabRange 2 until a setter or incoming data
     * overwrites them.
     */
    private int range = 5;//配送范围:默认5km
    private int grabRange = 2;//抢单范围:默认2km
    private List<BusinessTakeoutTime> timeList;//时间段
    /**
     * The creation time is a string whose format comes unchanged from the sender.
     */
    private String createTime;


    /**
     * needTime and inRange are boxed Integers so an absent value stays null and is distinct from
     * 0, while deliverymanCount is a primitive that reads 0 when unset.
     */
    private String distancePresentation;     //距离
    private Integer needTime;            //所需时间，分钟
    /**
     * Unboxing a null inRange into an int, for example in a comparison with 1, throws
     * NullPointerException, so check for null first.
     */
    private Integer inRange;             //是否在配送范围，0不在，1在
    private int deliverymanCount;            //本店外卖个数（进行中）

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getManualAwardType() {
        return manualAwardType;
    }

    public void setManualAwardType(int manualAwardType) {
        this.manualAwardType = manualAwardType;
    }

    public double getManualAwardPercent() {
        return manualAwardPercent;
    }

    public void setManualAwardPercent(double manualAwardPercent) {
        this.manualAwardPercent = manualAwardPercent;
    }

    public double getManualAward() {
        return manualAward;
    }

    public void setManualAward(double manualAward) {
        this.manualAward = manualAward;
    }

    public int getGrabAwardType() {
        return grabAwardType;
    }

    public void setGrabAwardType(int grabAwardType) {
        this.grabAwardType = grabAwardType;
    }

    public double getGrabAwardPercent() {
        return grabAwardPercent;
    }

    public void setGrabAwardPercent(double grabAwardPercent) {
        this.grabAwardPercent = grabAwardPercent;
    }

    public double getGrabAward() {
        return grabAward;
    }

    public void setGrabAward(double grabAward) {
        this.grabAward = grabAward;
    }

    public int getLowDispatching() {
        return lowDispatching;
    }

    public void setLowDispatching(int lowDispatching) {
        this.lowDispatching = lowDispatching;
    }

    public int getPackFee() {
        return packFee;
    }

    public void setPackFee(int packFee) {
        this.packFee = packFee;
    }

    public int getDispatchingFee() {
        return dispatchingFee;
    }

    public void setDispatchingFee(int dispatchingFee) {
        this.dispatchingFee = dispatchingFee;
    }

    public int getPrepareMealTime() {
        return prepareMealTime;
    }

    public void setPrepareMealTime(int prepareMealTime) {
        this.prepareMealTime = prepareMealTime;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public int getGrabRange() {
        return grabRange;
    }

    public void setGrabRange(int grabRange) {
        this.grabRange = grabRange;
    }

    public String getDistancePresentation() {
        return distancePresentation;
    }

    public void setDistancePresentation(String distancePresentation) {
        this.distancePresentation = distancePresentation;
    }

    public Integer getNeedTime() {
        return needTime;
    }

    public void setNeedTime(Integer needTime) {
        this.needTime = needTime;
    }

    public Integer getInRange() {
        return inRange;
    }

    public void setInRange(Integer inRange) {
        this.inRange = inRange;
    }

    public int getDeliverymanCount() {
        return deliverymanCount;
    }

    public void setDeliverymanCount(int deliverymanCount) {
        this.deliverymanCount = deliverymanCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<BusinessTakeoutTime> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<BusinessTakeoutTime> timeList) {
        this.timeList = timeList;
    }
}
