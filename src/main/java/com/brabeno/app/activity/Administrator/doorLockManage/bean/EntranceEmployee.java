/*
 * Serializable record for one entrance employee: name, phone, image URL, an optime value, start
 * and end dates, and two identifiers, id and employeeId. Every field is a String with a plain
 * getter and setter.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.bean;

import java.io.Serializable;

public class EntranceEmployee implements Serializable {
    private String imageUrl;
    private String optime;
    private String name;
    private String phone;
    /**
     * Dates and optime are stored as text exactly as received; nothing parses them or checks that
     * startDate comes before endDate.
     */
    private String startDate;
    private String endDate;
    /**
     * id and employeeId are separate fields, and nothing here keeps them in step.
     */
    private String id;
    private String employeeId;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getOptime() {
        return optime;
    }

    public void setOptime(String optime) {
        this.optime = optime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }
}
