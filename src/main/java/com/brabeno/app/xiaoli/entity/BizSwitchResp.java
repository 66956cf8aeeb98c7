/*
 * Serializable holder of a single production string with a plain getter and setter; it is null
 * until set.
 */
package com.brabeno.app.xiaoli.entity;

import java.io.Serializable;

public class BizSwitchResp implements Serializable {
    private String production;

    public String getProduction() {
        return production;
    }

    public void setProduction(String production) {
        this.production = production;
    }
}
