package com.brabeno.app.activity.CollegeApartment.visitorInvite.bean;

import java.io.Serializable;

/**
 * 访客(visitor/getPage 的一条记录)
 */
public class Visitor implements Serializable {
    private String name;
    private String phone;
    private String visitTime;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getVisitTime() {
        return visitTime;
    }
}
