/*
 * Holds id, description and value strings plus three ints named key, model and orderNum, with
 * plain accessors and no checks.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ConfigDetail implements Serializable {

    private String description;
    private String id;
    /**
     * key is an int, so lookups compare numbers, while value is text; the two are set
     * independently.
     */
    private int key;
    private int model;
    /**
     * orderNum defaults to 0 and is never checked for duplicates, so sorting by it can leave ties.
     */
    private int orderNum;
    private String value;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
