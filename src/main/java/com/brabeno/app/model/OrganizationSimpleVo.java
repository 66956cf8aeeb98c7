package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class OrganizationSimpleVo implements Serializable {

    /**
     * Counts are Strings here but int in Organization. Converting between them needs parsing,
     * which fails on null or non-numeric text.
     */
    private String empCount;
    private String memberCount;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * here.
     */
    private List<OrgMemberSimpleVo> memberList;
    private String name;

    public String getEmpCount() {
        return empCount;
    }

    public void setEmpCount(String empCount) {
        this.empCount = empCount;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public List<OrgMemberSimpleVo> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<OrgMemberSimpleVo> memberList) {
        this.memberList = memberList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
