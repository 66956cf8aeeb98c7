package com.brabeno.app.model;

/**
 * @Description: 配送员端的外卖订单状态定义
 */

public class TakeoutDeliverymanStatus {

    /**
     * 待接单（用户已付款，等待食堂接单）
     */
    public static final String WAIT_ORDER = "wait_order";

    /**
     * 待配送（食堂已接单，等待食堂出餐）
     */
    public static final String WAIT_DELIVERY = "wait_delivery";

    /**
     * 配送中
     */
    public static final String DELIVERYING = "deliverying";

    /**
     * 已配送
     */
    public static final String ALREADY_DELIVERY = "already_delivery";

    /**
     * 可抢单（配送中的可抢的单）
     */
    public static final String CAN_GRAB = "can_grab";
}
