package com.brabeno.app.activity.CollegeBus;

/**
 * 校车(定班车)订座。选座、下单与支付流程同 {@link FreeRideBookSeatActivity}，同样接收班次 "dr"。
 */
public class BookSeatActivity extends FreeRideBookSeatActivity {
}
