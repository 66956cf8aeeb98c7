/*
 * Shows a delivery order for one business before it is placed. The customer can add a remark and
 * choose a discount card, a coupon and an appointment slot, and the screen then submits the order.
 * onCreate reads the business, the picked products and the address from the launching Intent,
 * fills the views and totals the goods. It then sends two requests: one for how many cards and
 * coupons are usable at that total, and one for the business's bookable slots. Child screens
 * return their choices through onActivityResult under request codes 200, 300, 400 and 600. Each
 * result updates shared price or time fields, which setFinallyPrice and the submit branch of
 * onClick read. Submitting posts a Dishes object as JSON, and on success the order's detail screen
 * opens in place of this one.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.order.AddEditOrderDesc;
import com.brabeno.app.activity.BusinessCircleClient.order.MyUnUseCouponListActivity;
import com.brabeno.app.activity.BusinessCircleClient.order.MyUnUseDIsCountCardListActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.BusinessCard;
import com.brabeno.app.model.BusinessTakeoutTime;
import com.brabeno.app.model.Coupon;
import com.brabeno.app.model.DeliveryAddress;
import com.brabeno.app.model.Dishes;
import com.brabeno.app.model.DishesCard;
import com.brabeno.app.model.DishesCardAndCoupon;
import com.brabeno.app.model.DishesCoupon;
import com.brabeno.app.model.DishesProduct;
import com.brabeno.app.model.Product;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.view.NoScrollListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryConfirmOrderActivity extends NormalActivity implements View.OnClickListener{

    private static final String TAG = "DeliveryConfirmOrderActivity";

    TextView busiNameTv;
    NoScrollListView listView;
    TextView orderDescTv;
    TextView order_price_tv;
    TextView sumbit_tv;
    TextView title;

    /**
     * busId comes from the Intent and is sent with all three requests, on the order, and on every
     * order line.
     */
    private String busId, busName;
    /**
     * desc holds the last remark returned by the edit screen and is handed back when that screen
     * is reopened.
     */
    private String desc;
    /**
     * Replaced in onCreate by the "pick" extra. The adapter, the totals and the order lines all
     * read from it.
     */
    private List<Product> productsList = new ArrayList<>();
    private ProdycatAdapter adapter;

    private Context mContext;
    // 地址相关
    private String addressId;
    private DeliveryAddress mAddress;
    private LinearLayout mLlAddress;
    private TextView mTvAddress;
    private TextView mTvNameAndTel;
    @Bind(R.id.tvOrderNum)
    TextView tvOrderNum;
    @Bind(R.id.llOrderNum)
    LinearLayout llOrderNum;
    @Bind(R.id.tvPackFee)
    TextView tvPackFee;
    @Bind(R.id.tvDiscountNum)
    TextView tvDiscountNum;    //优惠额度
    @Bind(R.id.tvCouponNum)
    TextView tvCouponNum;      //优惠额度
    @Bind(R.id.tvPostageFee)
    TextView tvPostageFee;
    @Bind(R.id.rlDiscountCart)
    RelativeLayout rlDiscountCart;
    @Bind(R.id.rlCoupon)
    RelativeLayout rlCoupon;
    /**
     * Set by the coupon picker (request 400). Its id and reduction go into the order's
     * DishesCoupon.
     */
    private Coupon dishesCoupon;


    // 商品费用相关
    private double allPrice = 0;
    /**
     * discountPrice is the amount the chosen card takes off, computed in onActivityResult from
     * allPrice.
     */
    private  double discountPrice =0;    //折扣的钱；
    private double couponPrice = 0;
    /**
     * finallyPrice is the amount payable. setFinallyPrice recomputes it, and it is submitted as
     * totalPrice.
     */
    private double finallyPrice = 0;
    private BusinessCard discountCard;
    /**
     * packFee and postageFee are whole amounts taken from the address's takeout settings. Both
     * stay 0 when there are no such settings.
     */
    private int packFee = 0;
    private int postageFee = 0;

    // 预约时间相关
    List<BusinessTakeoutTime> timeList;
    @Bind(R.id.yuyue_layout)
    RelativeLayout yuyue_layout;
    @Bind(R.id.tvYuYueTime)
    TextView tvYuYueTime;
    /**
     * day and time are filled in by the slot dialog. They are sent only when both are non-empty.
     */
    private String day,time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_confirm_order);
        ButterKnife.bind(this);

        mContext = this;
        busId = getIntent().getStringExtra("busId");
        busName = getIntent().getStringExtra("busName");
        productsList = (List<Product>) getIntent().getSerializableExtra("pick");
        mAddress = (DeliveryAddress) getIntent().getSerializableExtra("DeliveryAddress");

        // initTitle and initView must run before initData, because initData writes to
        // order_price_tv and the address views that those two methods look up.
        initTitle();
        initView();
        initData();

        // This runs after initData because it sends allPrice, which is still 0 before the products
        // are totalled.
        getCardAndCouponCount();
        getYuYueTime();
    }

    private void initData() {

        for (Product product : productsList) {
            allPrice = allPrice + product.getPrice() * product.getPickCount();
        }

        order_price_tv.setText(new BigDecimal(allPrice).setScale(2, BigDecimal.ROUND_HALF_UP) + "元");

        setDeliveryAddress();

        // When there is no address or no takeout set, both fees stay 0 and their labels keep
        // whatever text the layout gives them.
        if (mAddress!=null && mAddress.getTakeoutSet()!=null){
            packFee = mAddress.getTakeoutSet().getPackFee();
            postageFee = mAddress.getTakeoutSet().getDispatchingFee();
            tvPackFee.setText(packFee + "元");
            tvPostageFee.setText(postageFee + "元");
        }
        // Runs last so the fees just read are included in the total.
        setFinallyPrice();
    }

    /**
     * Does nothing without an address, so addressId stays null and the address views keep their
     * layout state.
     */
    private void setDeliveryAddress() {
        if (mAddress!=null){
            mTvNameAndTel.setVisibility(View.VISIBLE);
            String houseNumber = mAddress.getHouseNumber();
            if (!TextUtils.isEmpty(houseNumber)){
                // The house number is appended straight after the address with no separator.
                mTvAddress.setText(mAddress.getAddress()+houseNumber);
            }else {
                mTvAddress.setText(mAddress.getAddress());
            }
            mTvNameAndTel.setText(mAddress.getName() +"\t" + mAddress.getPhone());
            addressId = mAddress.getId();
        }
    }

    /**
     * right_text gets a listener but is hidden with GONE, so orders are submitted through
     * submit_tv instead.
     */
    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("订单确认");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
        TextView right_text = (TextView)findViewById(R.id.right_text);
        right_text.setVisibility(View.GONE);
        right_text.setText("提交");
        right_text.setTextColor(0xFFFFFFFF);
        right_text.setOnClickListener(this);
    }

    private void initView() {
        busiNameTv = (TextView) findViewById(R.id.busi_name_tv);
        busiNameTv.setText(busName);
        listView = (NoScrollListView) findViewById(R.id.product_list);
        adapter = new ProdycatAdapter();
        listView.setAdapter(adapter);
        orderDescTv = (TextView) findViewById(R.id.order_desc_et);
        orderDescTv.setOnClickListener(this);
        order_price_tv = (TextView) findViewById(R.id.order_price_tv);
        sumbit_tv = (TextView) findViewById(R.id.submit_tv);
        sumbit_tv.setVisibility(View.VISIBLE);
        sumbit_tv.setOnClickListener(this);


        mLlAddress = (LinearLayout) findViewById(R.id.llAddress);
        mTvAddress = (TextView) findViewById(R.id.tvAddress);
        mTvNameAndTel = (TextView) findViewById(R.id.tvNameAndTel);
        mLlAddress.setOnClickListener(this);
    }

    /**
     * Shows one row per picked product, reading by position from productsList. Rows reuse
     * convertView but look up their child views on every call.
     */
    class ProdycatAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return productsList.size();
        }

        @Override
        public Object getItem(int position) {
            return productsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.create_dishes_products_layout, null);
            }
            TextView nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            TextView countTv = (TextView) convertView.findViewById(R.id.count_tv);
            TextView priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            TextView now_price_tv = (TextView) convertView.findViewById(R.id.now_price_tv);

            nameTv.setText(productsList.get(position).getName());
            countTv.setText(productsList.get(position).getPickCount() + "");
            priceTv.setText(productsList.get(position).getOriginalPrice() + "");
            // Paint.setFlags replaces all of the paint's flags with the strike-through flag alone.
            priceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The current price is rounded half-up to two places; for example, 9.999 is shown as
            // "10.00".
            now_price_tv.setText("专享 ￥" + new BigDecimal(productsList.get(position).getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
            return convertView;
        }
    }

    /**
     * Besides the three bound ids, left_button, order_desc_et, submit_tv and yuyue_layout also
     * reach this method through setOnClickListener(this).
     */
    @OnClick({R.id.rlDiscountCart, R.id.rlCoupon, R.id.tvCheckQRcode})
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.left_button: // 返回
                finish();
                break;

            case R.id.order_desc_et:  // 备注信息
                Intent intent = new Intent(mContext, AddEditOrderDesc.class);
                if (desc != null && !"".equals(desc)) {
                    intent.putExtra("desc", desc);
                }
                startActivityForResult(intent, 200);
                break;

            case R.id.rlDiscountCart:  //折扣卡
                // The card and coupon pickers open only when the goods total is above 0; the
                // coupon screen also receives that total.
                if (allPrice>0) {
                    Intent intent2 = new Intent(mContext, MyUnUseDIsCountCardListActivity.class);
                    intent2.putExtra("busId", busId);
                    startActivityForResult(intent2, 300);
                }else{
                    showCustomToast("请先选择商品哦");
                }
                break;
            case R.id.rlCoupon:  // 优惠券
                if (allPrice>0){
                    Intent intent3 = new Intent(mContext, MyUnUseCouponListActivity.class);
                    intent3.putExtra("allPrice",allPrice);
                    intent3.putExtra("busId",busId);
                    startActivityForResult(intent3, 400);
                }else{
                    showCustomToast("请先选择商品哦");
                }

                break;

            // yuyue_layout gets this listener only after getYuYueTime has found slots, so timeList
            // is non-empty by the time this branch runs.
            case R.id.yuyue_layout: // 预约时间
                Intent intent3 = new Intent(mContext, ChooseYuYueTimeDialog.class);
                intent3.putExtra("timeList", (Serializable) timeList);
                startActivityForResult(intent3, 600);
                break;

            case R.id.submit_tv: // 提交订单
                // If checkUserState returns false, the login screen opens and no order is built.
                if (!checkUserState()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    break;
                }
                Dishes dishes = new Dishes();
                dishes.setPayType(1);
                dishes.setUserId(AppConstants.USERINFO.getId());
                dishes.setBusinessId(busId);
                dishes.setAddress(mAddress);
                // The remark is read from the view's text rather than from desc. That text is set
                // only when a non-empty remark comes back.
                String remark = orderDescTv.getText().toString();
                if (remark != null && !"".equals(remark)) {
                    dishes.setRemark(remark);
                }
                dishes.setTotalPrice(finallyPrice);

                List<DishesProduct> dishesProductList = new ArrayList<>();
                if (productsList != null && productsList.size() > 0) {
                    for (Product product : productsList) {
                        DishesProduct dishesProduct = new DishesProduct();
                        dishesProduct.setBusinessId(busId);
                        dishesProduct.setProductId(product.getId());
                        dishesProduct.setCount(product.getPickCount());
                        dishesProduct.setPrice(product.getPrice());
                        dishesProductList.add(dishesProduct);
                    }
                }
                if (dishesProductList.size() > 0) {
                    dishes.setDishesProductList(dishesProductList);
                }

                // 设置参加活动
                if (discountCard != null) {
                    // The card's reduce is discountPrice, which was computed against allPrice when
                    // the card was picked.
                    DishesCard dc = new DishesCard();
                    dc.setCardId(discountCard.getId());
                    dc.setReduce(discountPrice);
                    dishes.setDishesCard(dc);
                }
                if (dishesCoupon != null) {
                    DishesCoupon dcp = new DishesCoupon();
                    dcp.setCouponId(dishesCoupon.getId());
                    dcp.setReduce(couponPrice);
                    dishes.setDishesCoupon(dcp);
                }

                dishes.setBeforePrice(allPrice); //商品没有参加活动前的总价(也就是商品金额合计)
                //设置预约时间
                if (!TextUtils.isEmpty(day) && !TextUtils.isEmpty(time)){
                    dishes.setAppointmentDate(day);
                    dishes.setAppointmentTime(time);
                }

                saveDelivery(dishes);
                break;

             default:
                 break;
        }
    }

    // 提交订单
    private void saveDelivery(Dishes dishes) {
        // showProcess is matched by stopProcess in both callbacks.
        showProcess();
        com.lidroid.xutils.HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // The token and user id travel as query parameters, while the order itself goes as a UTF-8
        // JSON body.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.setHeader("Content-Type", "application/json");

        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(dishes), "utf-8"));
            LogForYJP.i(TAG, "Delivery:" + JSONBuilder.getBuilder().toJson(dishes).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        http.send(HttpRequest.HttpMethod.POST, "http://app-server.example:8080/api/business/takeout/client/saveDish", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i(TAG, "saveDelivery-->onSuccess: " + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // Code 200 means the order was created. Its body is parsed into a
                            // Dishes object to get the new id, and this screen finishes so Back
                            // does not return to it. Any other code shows the code and message. A
                            // response that cannot be parsed is only printed, with no toast.
                            if (obj.optInt("code") == 200) {
                                Dishes dishes = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"), Dishes.class);
                                showCustomToast("订单创建成功");
                                Intent intent = new Intent(DeliveryConfirmOrderActivity.this, DeliveryDetailActivity.class);
                                intent.putExtra("deliveryId", dishes.getId());
                                DeliveryConfirmOrderActivity.this.startActivity(intent);
                                DeliveryConfirmOrderActivity.this.finish();
                            } else {
                                showCustomToast(obj.optInt("code") + "  " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("操作失败，请稍后重试");
                    }
                });
    }

    /**
     * 接收activity返回的值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An empty remark resets desc but leaves the old text on orderDescTv.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            desc = data.getStringExtra("desc");
            if (desc != null && !"".equals(desc)) {
                orderDescTv.setText(desc);
            }

        } else if(requestCode==300&&resultCode==RESULT_OK){
            BusinessCard card = (BusinessCard) data.getSerializableExtra("discount");
            if (card!=null){
                discountCard = card;
                // Values of 1 or more are read as tenths; values below 1 are used as a fraction.
                // Example: discount 8 gives 0.8, so allPrice 50 yields discountPrice 50 − 40 = 10.
                // Picking another card recomputes from allPrice rather than stacking on the
                // earlier discount.
                double d = discountCard.getDiscount()>=1?(discountCard.getDiscount()/10):discountCard.getDiscount();
                discountPrice =allPrice - allPrice*d;
                setFinallyPrice();
            }

        } else if (requestCode == 400 && resultCode == RESULT_OK){
            dishesCoupon = (Coupon) data.getSerializableExtra("coupon");
            if (dishesCoupon != null) {
                couponPrice = dishesCoupon.getReduction();
                setFinallyPrice();
            }

        } else if (requestCode == 600 && resultCode == RESULT_OK){
            day = data.getStringExtra("day");
            BusinessTakeoutTime businessTakeoutTime = (BusinessTakeoutTime) data.getSerializableExtra("time");
            if (businessTakeoutTime!=null){
                // The slot is shown and sent as "start-end".
                time = businessTakeoutTime.getStartTime() + "-" + businessTakeoutTime.getEndTime();
            }
            // The label is cleared when either the day or the slot is missing.
            if (!TextUtils.isEmpty(day) && !TextUtils.isEmpty(time)) {
                tvYuYueTime.setText(day + " " + time);
            }else{
                tvYuYueTime.setText("");
            }
        }
    }

    // 设置最终的价格
    private void setFinallyPrice() {
        // Each reduction label is rewritten only when its amount is nonzero, so the "N张可用" text
        // from getCardAndCouponCount stays until a card or coupon is chosen.
        if (discountPrice !=0){
            tvDiscountNum.setText(" - "+new BigDecimal(discountPrice).setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        if (couponPrice!=0){
            tvCouponNum.setText(" - "+new BigDecimal(couponPrice).setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        // Example: goods 50, card 10, coupon 5, pack fee 2, postage 3 gives 40. A negative result
        // is raised to 0.
        finallyPrice = allPrice- discountPrice - couponPrice + packFee + postageFee;
        if (finallyPrice<0){
            finallyPrice = 0.0;
        }
        // The label format depends on which of the fee and reduction sums are nonzero. With the
        // numbers above it reads "￥ 50.00 - 15.00 + 5.00 = 40.00元". With no fees and no reductions
        // it shows only the total.
        int plusPrice = packFee + postageFee ;
        double minusPrice = discountPrice + couponPrice;
        if (plusPrice==0 && minusPrice==0){
            order_price_tv.setText("￥ " + new BigDecimal(finallyPrice).setScale(2, BigDecimal.ROUND_HALF_UP) + "元");
        }else if (plusPrice ==0 && minusPrice!=0){
            order_price_tv.setText("￥ " + new BigDecimal(allPrice).setScale(2, BigDecimal.ROUND_HALF_UP) + " - "
                    + new BigDecimal(minusPrice).setScale(2, BigDecimal.ROUND_HALF_UP)
                    +" = "+ new BigDecimal(finallyPrice).setScale(2, BigDecimal.ROUND_HALF_UP) + "元");
        }else if (plusPrice != 0 && minusPrice ==0){
            order_price_tv.setText("￥ " + new BigDecimal(allPrice).setScale(2, BigDecimal.ROUND_HALF_UP) + " + "
                    + new BigDecimal(plusPrice).setScale(2, BigDecimal.ROUND_HALF_UP)
                    +" = "+ new BigDecimal(finallyPrice).setScale(2, BigDecimal.ROUND_HALF_UP) + "元");
        }else if(plusPrice != 0 && minusPrice !=0){
            order_price_tv.setText("￥ " + new BigDecimal(allPrice).setScale(2, BigDecimal.ROUND_HALF_UP) + " - "
                    + new BigDecimal(minusPrice).setScale(2, BigDecimal.ROUND_HALF_UP)
                    + " + " + new BigDecimal(plusPrice).setScale(2, BigDecimal.ROUND_HALF_UP)
                    +" = "+ new BigDecimal(finallyPrice).setScale(2, BigDecimal.ROUND_HALF_UP) + "元");
        }
    }

    /**
     * Asks how many cards and coupons are usable for this business at allPrice and writes the
     * counts into the two reduction labels when they are positive. A progress indicator is shown
     * for the duration of the request.
     */
    private void getCardAndCouponCount() {
        com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("businessId", busId);
        params.addQueryStringParameter("price", "" + allPrice);
        com.lidroid.xutils.HttpUtils http = com.brabeno.app.util.HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.POST, "http://app-server.example:8080/api/business/client/dishes/getCardAndCouponList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    // getInt throws when code is absent; the catch below swallows that and any
                    // parse error.
                    if (obj.getInt("code") == 200 && obj.has("body")) {
                        DishesCardAndCoupon dishesCardAndCoupon = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"), DishesCardAndCoupon.class);
                        if (dishesCardAndCoupon != null) {
                            int cardCount = dishesCardAndCoupon.getCardCount();
                            int couponCount = dishesCardAndCoupon.getCouponCount();
                            if (cardCount > 0) {
                                tvDiscountNum.setText(cardCount + "张可用");
                            }
                            if (couponCount > 0) {
                                tvCouponNum.setText(couponCount+"张可用");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
            }
        });
    }

    /**
     * Loads the business's bookable slots without a progress indicator, sending the user id from
     * TOKENINFO. Failures and parse errors are silent, so the slot row keeps its layout state and
     * gets no click listener.
     */
    private void getYuYueTime() {
        com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("businessId", busId);
        com.lidroid.xutils.HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://app-server.example:8080/api/business/takeout/set/time/businessGet", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("code") == 200 && obj.has("body")) {
                        // The body is parsed as a JSON array into timeList, which the slot dialog
                        // later receives.
                        timeList = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"),BusinessTakeoutTime.class);
                        if (timeList != null && timeList.size() > 0) {
                            yuyue_layout.setVisibility(View.VISIBLE);
                            yuyue_layout.setOnClickListener(DeliveryConfirmOrderActivity.this);
                        }
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }


}
