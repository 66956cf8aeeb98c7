/*
 * Serializable menu entry with a name, an int icon and an int position, stored exactly as set.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class GeneralMenuModule implements Serializable {

    private int icon;
    private String name;
    /**
     * Defaults to 0, as icon does; nothing here orders entries by position.
     */
    private int position;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
