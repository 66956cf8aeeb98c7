/*
 * Wraps a CarConfig array; the getter returns the stored array itself, null until set.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

public class CarConfigVo implements Serializable {
    private CarConfig[] configs;

    public CarConfig[] getConfigs() {
        return configs;
    }

    public void setConfigs(CarConfig[] configs) {
        this.configs = configs;
    }
}
