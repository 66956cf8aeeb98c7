/*
 * Serializable holder of one cid string, which stays null until setCid is called.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Account implements Serializable {

    private String cid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
