/*
 * Serializable holder for an Organization list and four int counts, with plain getters and setters
 * and no computation.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class ServiceOrganization implements Serializable {

    private int acceptCount;
    /**
     * Nothing keeps allCount equal to acceptCount plus notAcceptCount plus notSetCount, or to
     * list.size(). Each count holds only what its setter last stored, and 0 by default.
     */
    private int allCount;
    /**
     * The getter returns this reference itself, which is null until setList runs.
     */
    private List<Organization> list;
    private int notAcceptCount;
    private int notSetCount;

    public int getAcceptCount() {
        return acceptCount;
    }

    public void setAcceptCount(int acceptCount) {
        this.acceptCount = acceptCount;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public List<Organization> getList() {
        return list;
    }

    public void setList(List<Organization> list) {
        this.list = list;
    }

    public int getNotAcceptCount() {
        return notAcceptCount;
    }

    public void setNotAcceptCount(int notAcceptCount) {
        this.notAcceptCount = notAcceptCount;
    }

    public int getNotSetCount() {
        return notSetCount;
    }

    public void setNotSetCount(int notSetCount) {
        this.notSetCount = notSetCount;
    }
}
