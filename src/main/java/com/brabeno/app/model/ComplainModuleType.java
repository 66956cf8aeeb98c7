/*
 * Pairs an int moduleCode with an int count; both default to 0 and accept any value, including
 * negative numbers.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ComplainModuleType implements Serializable {

    private int count;
    private int moduleCode;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(int moduleCode) {
        this.moduleCode = moduleCode;
    }
}
