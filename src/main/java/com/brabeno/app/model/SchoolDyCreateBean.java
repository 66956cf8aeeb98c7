/*
 * Holds three strings, an icon, a name and a parent id, with plain getters and setters.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class SchoolDyCreateBean implements Serializable {

    private String icon;
    private String name;
    /**
     * The parent id is only stored; no lookup or existence check is made here, and null is kept as
     * given.
     */
    private String parentId;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
