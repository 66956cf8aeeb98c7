/*
 * Describes one account record for a driver as a serializable bean: a creation time, an amount
 * under pay kept as text, an int type and a car number, all stored and returned without checks.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

public class DriverAccountInfoVo implements Serializable {
    private String createTime;
    private String pay;
    private int type;
    private String carNo;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }
}
