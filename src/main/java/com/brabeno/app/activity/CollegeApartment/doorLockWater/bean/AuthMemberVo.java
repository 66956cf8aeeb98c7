/*
 * Pairs a list of id strings with a list of Member entries in one Serializable object. The two
 * lists are independent, so nothing keeps their sizes or order aligned.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.bean;

import java.io.Serializable;
import java.util.List;

public class AuthMemberVo implements Serializable {
    private List<String> ids;
    private List<Member> members;

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public List<Member> getMembers() {
        return members;
    }

    public void setMembers(List<Member> members) {
        this.members = members;
    }
}
