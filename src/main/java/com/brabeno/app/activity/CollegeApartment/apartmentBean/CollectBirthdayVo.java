/*
 * Groups a birthday with a name and the premises, floor and room it belongs to, all as plain
 * Strings set and read without checks.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

public class CollectBirthdayVo implements Serializable {
    private String id;
    /**
     * The birthday is kept as the raw String it was given. Nothing parses or validates it here, so
     * sorting or comparing by date needs conversion first.
     */
    private String birthday;
    private String name;
    /**
     * Premises, floor and room are separate Strings with no link enforced between them.
     */
    private String premises;
    private String floor;
    private String room;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPremises() {
        return premises;
    }

    public void setPremises(String premises) {
        this.premises = premises;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }
}
