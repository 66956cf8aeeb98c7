/*
 * Serializable pair of a college list and a member-info array; both are null until set, and the
 * getters hand back the stored references, not copies.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class ActiveCollege implements Serializable {

    private List<College> colleges;
    private MemberBaseInfo[] memberInfos;

    public List<College> getColleges() {
        return colleges;
    }

    public void setColleges(List<College> colleges) {
        this.colleges = colleges;
    }

    public MemberBaseInfo[] getMemberInfos() {
        return memberInfos;
    }

    public void setMemberInfos(MemberBaseInfo[] memberInfos) {
        this.memberInfos = memberInfos;
    }
}
