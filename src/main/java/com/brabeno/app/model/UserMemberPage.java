/*
 * Holds one page of UserMember entries with three count strings and a page total, and every
 * accessor simply stores or returns its field.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UserMemberPage implements Serializable {

    /**
     * The approved, failed and not-approved counts are strings, so the caller parses them before
     * any sum or comparison.
     */
    private String approvedCount;
    private String failApproveCount;
    private ArrayList<UserMember> list;
    private String notApproveCount;
    private int totalPage;

    public String getApprovedCount() {
        return approvedCount;
    }

    public void setApprovedCount(String approvedCount) {
        this.approvedCount = approvedCount;
    }

    public String getFailApproveCount() {
        return failApproveCount;
    }

    public void setFailApproveCount(String failApproveCount) {
        this.failApproveCount = failApproveCount;
    }

    public ArrayList<UserMember> getList() {
        return list;
    }

    /**
     * Stores the given list by reference, so the caller and this page share one list.
     */
    public void setList(ArrayList<UserMember> list) {
        this.list = list;
    }

    public String getNotApproveCount() {
        return notApproveCount;
    }

    public void setNotApproveCount(String notApproveCount) {
        this.notApproveCount = notApproveCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
