/*
 * Holds one setting entry as a plain Serializable bean: an integer key and module code paired with
 * a string value, each read and written through its own getter and setter.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class GlobalConfig implements Serializable {

    private int key;
    private int moduleCode;
    private String value;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(int moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
