/*
 * Serializable pair of a member id and its numeric member type.
 */
package com.brabeno.app.activity.facerecognition.bean;

import java.io.Serializable;

public class MemberVo implements Serializable {
    /**
     * Plain int, so 0 when never set.
     */
    private int memberType;
    private String memberId;

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
