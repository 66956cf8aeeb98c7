/*
 * Bundles a list of sign records with several integer tallies in a serializable bean.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class NewSignVo implements Serializable {

    /**
     * The tallies are independent ints; nothing here derives them from list, so they can disagree
     * with the records it holds.
     */
    private int goout;
    private int invalid;
    private int leaveAndOvertime;
    /**
     * Held by reference; serializing this object needs SignRecord and the list implementation to
     * be serializable whenever the list is non-null.
     */
    private List<SignRecord> list;
    private int unsigned;
    private int valid;

    public int getGoout() {
        return goout;
    }

    public void setGoout(int goout) {
        this.goout = goout;
    }

    public int getInvalid() {
        return invalid;
    }

    public void setInvalid(int invalid) {
        this.invalid = invalid;
    }

    public int getLeaveAndOvertime() {
        return leaveAndOvertime;
    }

    public void setLeaveAndOvertime(int leaveAndOvertime) {
        this.leaveAndOvertime = leaveAndOvertime;
    }

    public List<SignRecord> getList() {
        return list;
    }

    public void setList(List<SignRecord> list) {
        this.list = list;
    }

    public int getUnsigned() {
        return unsigned;
    }

    public void setUnsigned(int unsigned) {
        this.unsigned = unsigned;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }
}
