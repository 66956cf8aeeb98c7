/*
 * Serializable row pairing a type string and its display name with an int count that defaults to 0
 * when unset.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class AdviceTypeCountVo implements Serializable {

    private int count;
    /**
     * A String, unlike the int type field in Advice.
     */
    private String type;
    private String typeName;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
