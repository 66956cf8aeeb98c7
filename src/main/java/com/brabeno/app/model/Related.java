/*
 * Wraps a single id string as a serializable bean with one getter and setter.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Related implements Serializable {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
