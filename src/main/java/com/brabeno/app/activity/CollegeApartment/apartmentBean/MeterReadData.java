/*
 * Holds one meter reading as three strings: a reading time, a total usage and a total amount. Each
 * string has a plain getter and setter and is kept exactly as set, with no parsing or checks. The
 * class implements Serializable so an instance can be passed along whole.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

/**
 * 读取电表、水表的用度量
 */
public class MeterReadData implements Serializable{
    /**
     * 时间
     */
    private String dataItemValueTime;
    /**
     * 总用量
     */
    private String totalactiveTotal;
    /**
     * 总金额
     */
    private String cTotalactiveTotalMoney;

    public String getDataItemValueTime() {
        return dataItemValueTime;
    }

    public void setDataItemValueTime(String dataItemValueTime) {
        this.dataItemValueTime = dataItemValueTime;
    }

    public String getTotalactiveTotal() {
        return totalactiveTotal;
    }

    public void setTotalactiveTotal(String totalactiveTotal) {
        this.totalactiveTotal = totalactiveTotal;
    }

    public String getcTotalactiveTotalMoney() {
        return cTotalactiveTotalMoney;
    }

    public void setcTotalactiveTotalMoney(String cTotalactiveTotalMoney) {
        this.cTotalactiveTotalMoney = cTotalactiveTotalMoney;
    }
}
