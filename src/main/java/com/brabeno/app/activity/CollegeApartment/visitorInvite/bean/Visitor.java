/*
 * Holds one visitor record with id, name, phone and visit time, all read-only, plus an ifLeave
 * flag. The flag is the only field with a setter, so a caller can mark the visitor as gone without
 * building a new object.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite.bean;

import java.io.Serializable;

/**
 * 访客(visitor/getPage 的一条记录)
 */
public class Visitor implements Serializable {
    private String id;
    private String name;
    private String phone;
    private String visitTime;
    private int ifLeave;// 1 已离开

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public int getIfLeave() {
        return ifLeave;
    }

    public void setIfLeave(int ifLeave) {
        this.ifLeave = ifLeave;
    }
}
