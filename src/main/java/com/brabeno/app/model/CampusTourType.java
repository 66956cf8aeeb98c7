/*
 * Stores a type entry with an id, a name, an icon string and an int count. Every accessor reads or
 * writes its field directly, and an unset count reads 0.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CampusTourType implements Serializable {

    private int count;
    private String icon;
    private String id;
    private String name;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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
