/*
 * Serializable holder for an open flag and a lastTime string, exposed through plain getters and
 * setters.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean;

import java.io.Serializable;

public class RetreatConfig implements Serializable {
    /**
     * Defaults to false until it is set.
     */
    private boolean open;
    /**
     * Kept as an unparsed string.
     */
    private String lastTime;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}
