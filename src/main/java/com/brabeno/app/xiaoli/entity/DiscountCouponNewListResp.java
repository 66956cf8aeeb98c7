/*
 * Serializable holder of one coupon group: four strings (used, unuse, title and expire) plus a
 * list of CouponSn entries. Each entry carries only a status string.
 */
package com.brabeno.app.xiaoli.entity;

import java.io.Serializable;
import java.util.List;

public class DiscountCouponNewListResp implements Serializable {
    /**
     * The list reference is stored and returned as given, with no copy, and is null until setSns
     * is called.
     */
    private List<DiscountCouponNewListResp.CouponSn> sns;
    private String used;
    private String unuse;
    private String title;
    private String expire;

    public List<DiscountCouponNewListResp.CouponSn> getSns() {
        return sns;
    }

    public void setSns(List<DiscountCouponNewListResp.CouponSn> sns) {
        this.sns = sns;
    }

    public String getUsed() {
        return used;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public String getUnuse() {
        return unuse;
    }

    public void setUnuse(String unuse) {
        this.unuse = unuse;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    /**
     * Static nested, so it serializes without a reference to an outer instance; it must stay
     * Serializable for the outer list to serialize.
     */
    public static class CouponSn implements Serializable {
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
