package com.brabeno.app.model;

/**
 * @Description: 点餐端的外卖订单状态定义
 */

public class TakeoutClientStatus {

    /**
     * 待付款
     */
    public static final String WAIT_PAY = "wait_pay";

    /**
     * 待食堂接单
     */
    public static final String WAIT_FOOD = "wait_food";

    /**
     * 配送中
     */
    public static final String DELIVERYING = "deliverying";

    /**
     * 待收货（食堂已出餐，一直到生成收餐码为止）
     */
    public static final String WAIT_RECEIVE = "wait_receive";

    /**
     * 待评价
     */
    public static final String WAIT_COMMENT = "wait_comment";

    /**
     * 已评价
     */
    public static final String ALREADY_COMMENT = "already_comment";

    /**
     * 已取消
     */
    public static final String ALREADY_CANCEL = "already_cancel";
}
