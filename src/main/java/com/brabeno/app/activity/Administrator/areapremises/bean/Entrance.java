/*
 * Serializable record of one entrance: its name, whether it is enabled, and its controller's
 * serial number and IP string. It has only getters and setters; enabled stays false until it is
 * set.
 */
package com.brabeno.app.activity.Administrator.areapremises.bean;

import java.io.Serializable;

public class Entrance implements Serializable {
    private String name;
    private boolean enabled;
    private String controllerSn;
    private String controllerIp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getControllerSn() {
        return controllerSn;
    }

    public void setControllerSn(String controllerSn) {
        this.controllerSn = controllerSn;
    }

    public String getControllerIp() {
        return controllerIp;
    }

    public void setControllerIp(String controllerIp) {
        this.controllerIp = controllerIp;
    }
}
