/*
 * Holds a single url string, with a getter and a setter that store and return it unchanged.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Voice implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
