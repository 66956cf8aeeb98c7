/*
 * Carries one contact entry of six string fields (id, name, phone, sex, smallPortrait and userId),
 * each exposed through an unchecked getter and setter.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class AlarmNotifier implements Serializable {

    private String id;
    private String name;
    private String phone;
    /**
     * sex is a String here, while AlumniInfo and Appeal hold sex as an int, so copying it between
     * them needs a conversion.
     */
    private String sex;
    private String smallPortrait;
    private String userId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public void setSmallPortrait(String smallPortrait) {
        this.smallPortrait = smallPortrait;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
