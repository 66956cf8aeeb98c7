/*
 * Records one blocked user: its own id, the blocked user's id and User object, and an int anon
 * flag.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class BlackList implements Serializable {

    private int anon;
    /**
     * blackUser and blackUserId are set separately, and nothing here checks that they refer to the
     * same user.
     */
    private User blackUser;
    private String blackUserId;
    private String id;

    public int getAnon() {
        return anon;
    }

    public void setAnon(int anon) {
        this.anon = anon;
    }

    public User getBlackUser() {
        return blackUser;
    }

    public void setBlackUser(User blackUser) {
        this.blackUser = blackUser;
    }

    public String getBlackUserId() {
        return blackUserId;
    }

    public void setBlackUserId(String blackUserId) {
        this.blackUserId = blackUserId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
