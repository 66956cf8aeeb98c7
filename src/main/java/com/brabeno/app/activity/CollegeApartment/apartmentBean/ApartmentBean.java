/*
 * Carries a name with three int values (count, resId and type) through plain accessors with no
 * validation, so any value is accepted.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

public class ApartmentBean implements Serializable {
    private String name;
    /**
     * Each int field defaults to 0 until its setter runs, so an unset count and a real zero look
     * the same to readers.
     */
    private int count;
    private int resId;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
