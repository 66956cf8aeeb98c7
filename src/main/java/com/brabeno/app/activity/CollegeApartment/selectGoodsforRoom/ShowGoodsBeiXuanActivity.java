package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

/**
 * 查看/编辑备选规格。界面与返回结果同 {@link AddGoodsBeiXuanActivity}。
 */
public class ShowGoodsBeiXuanActivity extends AddGoodsBeiXuanActivity {
}
