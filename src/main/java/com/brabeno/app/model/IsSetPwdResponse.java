/*
 * Carries one string in the field secret, stored and returned exactly as given.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class IsSetPwdResponse implements Serializable {

    private String secret;

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
