/*
 * Groups a ConfigDetail array with one int model; the array is kept by reference, and nothing
 * checks each element's own model against this one.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ConfigDetailVo implements Serializable {

    private ConfigDetail[] configs;
    private int model;

    public ConfigDetail[] getConfigs() {
        return configs;
    }

    public void setConfigs(ConfigDetail[] configs) {
        this.configs = configs;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }
}
