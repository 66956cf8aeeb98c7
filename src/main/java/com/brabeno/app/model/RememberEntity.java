/*
 * Holds an admin name and a password string as a Serializable pair, set and read through plain
 * accessors with no checks.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class RememberEntity implements Serializable {
    /**
     * A fixed serial version keeps earlier serialized instances readable as long as the two fields
     * stay the same.
     */
    private static final long serialVersionUID = 7681383904944878138L;
    private String admin, psw;

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    @Override
    public String toString() {
        return "RememberEntity{" + "admin='" + admin + '\'' + ", psw='" + psw + '\'' + '}';
    }
}
