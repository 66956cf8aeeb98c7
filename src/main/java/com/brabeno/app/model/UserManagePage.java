/*
 * Holds one page of User entries, three count strings and a page total, with no logic beyond
 * storing and returning each value.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UserManagePage implements Serializable {

    /**
     * The counts are strings, so the caller must parse them before adding or comparing them.
     */
    private String allCount;
    private String authCount;
    private ArrayList<User> list;
    private String notAuthCount;
    private int totalPage;

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getAuthCount() {
        return authCount;
    }

    public void setAuthCount(String authCount) {
        this.authCount = authCount;
    }

    public ArrayList<User> getList() {
        return list;
    }

    /**
     * Keeps the given list itself rather than a copy, so later edits to that list show through
     * getList.
     */
    public void setList(ArrayList<User> list) {
        this.list = list;
    }

    public String getNotAuthCount() {
        return notAuthCount;
    }

    public void setNotAuthCount(String notAuthCount) {
        this.notAuthCount = notAuthCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
