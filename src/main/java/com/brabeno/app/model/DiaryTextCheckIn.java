/*
 * Holds a check-in time and an address as two plain strings, read and written directly with no
 * parsing of the time.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DiaryTextCheckIn implements Serializable {

    private String checkinTime;
    private String address;

    public String getCheckinTime() {
        return checkinTime;
    }

    public void setCheckinTime(String checkinTime) {
        this.checkinTime = checkinTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
