/*
 * Wraps a single string value in a serializable bean; the value is null until setValue runs.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CollegeConfig implements Serializable {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
