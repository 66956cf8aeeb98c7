/*
 * Groups a default User with two UserMember lists, authSuccessList and authFailAndIngList, and an
 * int flag named ifHasIng, all set and read through plain accessors.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class AuthList implements Serializable{
    /**
     * These three fields have package-private access, so classes in the same package can read or
     * assign them directly without the setters; only ifHasIng is private.
     */
    User defaultUserAuth;
    List<UserMember> authSuccessList;
    List<UserMember> authFailAndIngList;
    private int ifHasIng;

    public User getDefaultUserAuth() {
        return defaultUserAuth;
    }

    public void setDefaultUserAuth(User defaultUserAuth) {
        this.defaultUserAuth = defaultUserAuth;
    }

    public List<UserMember> getAuthSuccessList() {
        return authSuccessList;
    }

    public void setAuthSuccessList(List<UserMember> authSuccessList) {
        this.authSuccessList = authSuccessList;
    }

    public List<UserMember> getAuthFailAndIngList() {
        return authFailAndIngList;
    }

    public void setAuthFailAndIngList(List<UserMember> authFailAndIngList) {
        this.authFailAndIngList = authFailAndIngList;
    }

    public int getIfHasIng() {
        return ifHasIng;
    }

    public void setIfHasIng(int ifHasIng) {
        this.ifHasIng = ifHasIng;
    }
}
