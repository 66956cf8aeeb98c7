/*
 * Pairs a category id and name with its count, all three held as strings in a serializable bean.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class RepairCategoryCountVo implements Serializable {

    /**
     * The count is text rather than a number, so any arithmetic needs a parse first, and null is
     * allowed.
     */
    private String count;
    private String id;
    private String name;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
