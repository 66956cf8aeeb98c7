/*
 * Holds one page of CouponMembership entries plus a totalPage count; the list reference is stored
 * as given, and totalPage defaults to 0 when unset.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CouponMembershipPage implements Serializable {

    private List<CouponMembership> list;
    private int totalPage;

    public List<CouponMembership> getList() {
        return list;
    }

    public void setList(List<CouponMembership> list) {
        this.list = list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
