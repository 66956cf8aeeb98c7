/*
 * Serializable bean for one house type: JSONBuilder fills name, id and sort from the list reply,
 * and the edit dialog sets name and sort before the object is sent back as JSON.
 */
package com.brabeno.app.activity.CollegeProperty.model;

import java.io.Serializable;

public class HouseType implements Serializable {
    private String name;
    private String id;
    private int sort;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
