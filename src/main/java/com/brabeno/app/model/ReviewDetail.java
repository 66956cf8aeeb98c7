/*
 * Wraps one repair together with two further id strings, named before and after, which this class
 * neither checks nor resolves.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ReviewDetail implements Serializable {

    private String afterId;
    private String beforeId;
    /**
     * The repair is held as a full object, while the before and after entries are only ids.
     */
    private Repair repair;

    public String getAfterId() {
        return afterId;
    }

    public void setAfterId(String afterId) {
        this.afterId = afterId;
    }

    public String getBeforeId() {
        return beforeId;
    }

    public void setBeforeId(String beforeId) {
        this.beforeId = beforeId;
    }

    public Repair getRepair() {
        return repair;
    }

    public void setRepair(Repair repair) {
        this.repair = repair;
    }
}
