/*
 * Wraps a single user object in a serializable holder with one getter and setter.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class RoleUser implements Serializable {

    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
