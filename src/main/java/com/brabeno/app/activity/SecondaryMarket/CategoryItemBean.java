/*
 * Serializable holder for a category item: a name, its own id and a categoryId, each a String with
 * a plain getter and setter and no other logic.
 */
package com.brabeno.app.activity.SecondaryMarket;

import java.io.Serializable;

public class CategoryItemBean implements Serializable {
    private String name;
    private String id;
    private String categoryId;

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

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
