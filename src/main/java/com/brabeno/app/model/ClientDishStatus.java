/*
 * Lists the status strings a client-side dish order can carry, as constants to compare with
 * equals; the first group covers stages still in progress and the group after the blank line
 * covers closing outcomes.
 */
package com.brabeno.app.model;

public class ClientDishStatus {

    public static final String WAIT_PAY = "wait_pay";//待支付
    public static final String WAIT_CONFIRM = "wait_confirm";//等待商家确认
    public static final String WAIT_FOOD = "wait_food";//等待商家上菜
    public static final String REFUNDING = "refunding";//退款中
    public static final String WAIT_COMMENT = "wait_comment";//等待评价
    public static final String ALREADY_COMMENT = "already_comment";//已评价

    public static final String ALREADY_CANCEL = "already_cancel";//已取消
    public static final String ALREADY_REFUND = "already_refund";//已退款
    public static final String ALREADY_REFUSE = "already_refuse";//已拒绝


}
