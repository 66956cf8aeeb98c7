/*
 * Carries a single authCount value, kept as a string rather than a number.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class AuthCountVo implements Serializable {

    private String authCount;

    public String getAuthCount() {
        return authCount;
    }

    public void setAuthCount(String authCount) {
        this.authCount = authCount;
    }
}
