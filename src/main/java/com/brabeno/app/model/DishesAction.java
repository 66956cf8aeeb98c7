/*
 * Holds two strings, api and button, as a plain serializable bean; both start null and are read
 * and written only through the accessors.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DishesAction implements Serializable {

    private String api;
    private String button;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }
}
