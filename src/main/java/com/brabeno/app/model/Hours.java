/*
 * Wraps a single description string in a Serializable bean with one getter and setter.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Hours implements Serializable {

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
