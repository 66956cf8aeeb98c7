/*
 * Pairs a nation id and name with a user count in a serializable bean.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class NationUser implements Serializable {

    private String id;
    private String name;
    /**
     * Primitive int that reads 0 until set, unlike the string count kept in Nation.
     */
    private int userCount;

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

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
