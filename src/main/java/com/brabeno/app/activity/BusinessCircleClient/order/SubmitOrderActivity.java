/*
 * Shows an order confirmation screen for products picked on an earlier screen, lets the user add a
 * remark, head count, desk number, discount card, coupon and payment method, then posts the order
 * to the server. onCreate sums the picked products into allPrice and then starts two asynchronous
 * requests. One asks whether the business accepts online payment; the other asks how many cards
 * and coupons are usable for this total. Child screens return the remark, card or coupon through
 * onActivityResult, which updates discountPrice, couponPrice and finallyPrice. The submit click
 * builds a Dishes object from these shared fields, and createDishes sends it as JSON, opening the
 * order detail screen when the server accepts it.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.BusinessCard;
import com.brabeno.app.model.Coupon;
import com.brabeno.app.model.Dishes;
import com.brabeno.app.model.DishesCard;
import com.brabeno.app.model.DishesCardAndCoupon;
import com.brabeno.app.model.DishesCoupon;
import com.brabeno.app.model.DishesProduct;
import com.brabeno.app.model.Product;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.NoScrollListView;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class SubmitOrderActivity extends NormalActivity implements View.OnClickListener {

    TextView busiNameTv;
    NoScrollListView listView;
    TextView order_price_tv;
    TextView sumbit_tv;
    private Context mContext;
    private ProdycatAdapter adapter;
    private List<Product> productsList =new ArrayList<Product>();
    private String busId,busName;
    /**
     * allPrice is the undiscounted sum of price times picked count, and finallyPrice is what the
     * order sends as its total. discountPrice and couponPrice are the amounts subtracted from
     * allPrice; both stay 0 until a card or coupon is chosen.
     */
    private double allPrice=0,finallyPrice = 0,discountPrice = 0,couponPrice = 0;
    TextView orderDescTv;
    EditText peopleCountTv;
    EditText desk_number_et;
    private String desc;
    /**
     * dishesCard and dishesCoupon are set only in onActivityResult; while they are null, the
     * submit click leaves card and coupon out of the order.
     */
    private BusinessCard dishesCard;
    private Coupon dishesCoupon;
    TextView order_discount_tv,order_coupon_tv;
    TextView payTypetv;
    private int payType = 0;//0：线下支付 1：在线支付
    /**
     * Starts at 1 and is overwritten by getSupportOnLine when the server answers. The pay-type
     * click only opens a picker for the values 0 and 1, so any other value makes that click do
     * nothing.
     */
    private int supportOnLinePay=1;//0：不支持在线支付 1：支持
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_order_layout);
        mContext = this;
        busId = getIntent().getStringExtra("busId");
        busName = getIntent().getStringExtra("busName");
        // The caller must put a Product list under "pick", because the loop below iterates it
        // directly and getCount in the adapter reads its size.
        productsList = (List<Product>) getIntent().getSerializableExtra("pick");
        for(Product product: productsList){
            // Example: one product at 12.5 picked twice and one at 5 picked once gives allPrice
            // 12.5*2 + 5*1 = 30.0.
            allPrice = allPrice+product.getPrice()*product.getPickCount();
            finallyPrice = allPrice;//使用了优惠券、折扣之后在onActivityResult中重新计算
        }

        initTitle();
        initView();
        // Both requests run asynchronously and each shows the progress indicator.
        // getCardAndCouponCount sends allPrice, so it has to run after the summing loop above.
        getSupportOnLine();
        getCardAndCouponCount();
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("下单确认");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);

        TextView right_text = (TextView) findViewById(R.id.right_text);
        // The title bar's submit text is hidden; submitting goes through submit_tv instead.
        right_text.setVisibility(View.GONE);
        right_text.setText("提交");
        right_text.setTextColor(Color.WHITE);
        right_text.setOnClickListener(this);
    }

    private void initView() {

        busiNameTv = (TextView) findViewById(R.id.busi_name_tv);
        busiNameTv.setText(busName);

        listView = (NoScrollListView) findViewById(R.id.product_list);
        adapter=new ProdycatAdapter();
        listView.setAdapter(adapter);

        orderDescTv = (TextView) findViewById(R.id.order_desc_et);
        orderDescTv.setOnClickListener(this);
        peopleCountTv = (EditText) findViewById(R.id.people_count_et);
        desk_number_et = (EditText) findViewById(R.id.desk_number_et);

        order_discount_tv = (TextView) findViewById(R.id.order_discount_tv);
        order_discount_tv.setOnClickListener(this);
        order_coupon_tv = (TextView) findViewById(R.id.order_coupon_tv);
        order_coupon_tv.setOnClickListener(this);
        order_price_tv= (TextView) findViewById(R.id.order_price_tv);

        payTypetv= (TextView) findViewById(R.id.pay_type_tv);

        // The "#.00" pattern drops the integer zero for amounts under 1. For example, 0.5 formats
        // as ".50", so the ternary adds a "0" to show "共 0.50元", while 30 formats as "30.00" and
        // shows "共30.00元".
        DecimalFormat format = new DecimalFormat("#.00");
        String reduceStr=format.format(allPrice);
        order_price_tv.setText(reduceStr.startsWith(".")?"共 0" + reduceStr + "元":"共" + reduceStr + "元");
        sumbit_tv = (TextView) findViewById(R.id.submit_tv);
        sumbit_tv.setOnClickListener(this);
        payTypetv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.left_button:
                finish();
                break;
            case R.id.order_desc_et:
                Intent intent = new Intent(mContext,AddEditOrderDesc.class);
                // The earlier remark is passed only when it is non-empty, so the edit screen
                // starts blank otherwise.
                if (desc != null && !"".equals(desc)){
                    intent.putExtra("desc", desc);
                }
                // Request codes 200, 300 and 400 select the remark, card and coupon branches in
                // onActivityResult.
                startActivityForResult(intent, 200);
                break;
            case R.id.pay_type_tv://选择支付方式
                // Picker positions map to payType. With online support, position 0 is online (1)
                // and position 1 is cash (0); without it, the single item is cash. Cancelling
                // leaves payType and the label unchanged.
                if (supportOnLinePay == 1){
                    new AlertView("选择支付方式", null, "取消", null,
                            new String[]{"在线支付","现金支付"},
                            this,
                            AlertView.Style.ActionSheet,
                            new com.bigkoo.alertview.OnItemClickListener() {
                                public void onItemClick(Object o, int position) {
                                    switch (position){
                                        case 0:
                                            payType = 1;
                                            payTypetv.setText("在线支付");
                                            break;
                                        case 1:
                                            payType = 0;
                                            payTypetv.setText("现金支付");
                                            break;
                                    }
                                }
                            }).show();
                } else if (supportOnLinePay == 0){
                    new AlertView("选择支付方式", null, "取消", null,
                            new String[]{"现金支付"},
                            this,
                            AlertView.Style.ActionSheet,
                            new com.bigkoo.alertview.OnItemClickListener() {
                                public void onItemClick(Object o, int position) {
                                    switch (position){
                                        case 0:
                                            payType = 0;
                                            payTypetv.setText("现金支付");
                                            break;
                                    }
                                }
                            }).show();
                }
                break;
            case R.id.submit_tv:
                // checkUserState comes from NormalActivity. When it returns false, the user is
                // sent to login and no order is built, so they must tap submit again afterwards.
                boolean islogin = checkUserState();
                if (!islogin){
                    startActivity(new Intent(this,LoginActivity.class));
                    return;
                }

                Dishes dishes = new Dishes();
                dishes.setPayType(payType);
                dishes.setUserId(AppConstants.USERINFO.getId());
                dishes.setBusinessId(busId);
                // The remark is read from what the text view shows, which onActivityResult fills
                // from desc; an empty text leaves the remark unset.
                String remark = orderDescTv.getText().toString();
                if (remark != null && !"".equals(remark)){
                    dishes.setRemark(remark);
                }
                String userCount = peopleCountTv.getText().toString();
                // The head count is required, and it is parsed with Integer.parseInt, so the
                // field's text must be a plain integer. The desk number is optional.
                if (userCount == null || "".equals(userCount)){
                    showCustomToast("请填写用餐人数");
                    return;
                } else {
                    dishes.setUserCount(Integer.parseInt(userCount));
                    String deskNumber = desk_number_et.getText().toString();
                    if (deskNumber != null && !deskNumber.equals("")){
                        dishes.setDeskNumber(deskNumber);
                    }
                }

                // finallyPrice equals allPrice unless a card or coupon was applied, in which case
                // onActivityResult has already reduced it and clamped it at zero.
                dishes.setTotalPrice(finallyPrice);
                List<DishesProduct> dishesProductList = new ArrayList<>();
                if (productsList != null && productsList.size() > 0){
                    for (Product product:productsList){
                        DishesProduct dishesProduct = new DishesProduct();
                        dishesProduct.setBusinessId(busId);
                        dishesProduct.setProductId(product.getId());
                        dishesProduct.setCount(product.getPickCount());
                        dishesProduct.setPrice(product.getPrice());
                        dishesProductList.add(dishesProduct);
                    }
                }
                if (dishesProductList.size() > 0){
                    dishes.setDishesProductList(dishesProductList);
                }
                // The card's reduce value is discountPrice, the amount taken off allPrice, not the
                // discount rate itself.
                if (dishesCard != null){
                    DishesCard dc = new DishesCard();
                    dc.setCardId(dishesCard.getId());
                    dc.setReduce(discountPrice);
                    dishes.setDishesCard(dc);
                }
                if (dishesCoupon != null){
                    DishesCoupon dcp = new DishesCoupon();
                    dcp.setCouponId(dishesCoupon.getId());
                    dcp.setReduce(couponPrice);
                    dishes.setDishesCoupon(dcp);
                }
                // Sending both beforePrice and totalPrice gives the server the amount before and
                // after the card and coupon reductions.
                dishes.setBeforePrice(allPrice);
                createDishes(dishes);
                break;
            case R.id.order_discount_tv://折扣卡
                // The card and coupon screens open only when allPrice is positive; an empty
                // selection only shows a toast.
                if (allPrice > 0){
                    Intent intent1 = new Intent(mContext,MyUnUseDIsCountCardListActivity.class);
                    intent1.putExtra("busId",busId);
                    startActivityForResult(intent1, 300);
                }else{
                    showCustomToast("请先选择商品哦");
                }
                break;
            case R.id.order_coupon_tv://优惠券
                if (allPrice > 0){
                    Intent intent2 = new Intent(mContext,MyUnUseCouponListActivity.class);
                    // Only the coupon screen receives allPrice; the card screen receives the
                    // business id alone.
                    intent2.putExtra("allPrice",allPrice);
                    intent2.putExtra("busId", busId);
                    startActivityForResult(intent2, 400);
                }else{
                    showCustomToast("请先选择商品哦");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == RESULT_OK){
            // Under RESULT_OK each branch reads extras from data without a null check, so child
            // screens must return an Intent.
            desc = data.getStringExtra("desc");
            if (desc != null && !"".equals(desc)){
                orderDescTv.setText(desc);
            }
        }else if (requestCode == 300 && resultCode == RESULT_OK){
            BusinessCard card = (BusinessCard) data.getSerializableExtra("discount");
            if (card != null){
                dishesCard = card;
                double discoutn;
                // Discount values of 1 or more are read on a tenths scale, and values below 1 are
                // used directly as the fraction to pay. Example: allPrice 100 and discount 8.5
                // give discoutn 0.85, so discountPrice = 100 - 100*0.85 = 15.
                if(dishesCard.getDiscount()>=1){
                    discoutn=dishesCard.getDiscount()/10;
                }else{
                    discoutn=dishesCard.getDiscount();
                }
                discountPrice = allPrice-allPrice*discoutn;
                // The BigDecimal with scale 2 and HALF_UP rounding is used only for display; the
                // double fields keep their unrounded values.
                order_discount_tv.setText("-"+new BigDecimal(discountPrice).setScale(2, BigDecimal.ROUND_HALF_UP));
                // The price label shows the whole calculation, for example
                // "100.00-15.00-0.00=85.00元" after the card above with no coupon.
                order_price_tv.setText(new BigDecimal(allPrice).setScale(2, BigDecimal.ROUND_HALF_UP)+"-"+new BigDecimal(discountPrice).setScale(2, BigDecimal.ROUND_HALF_UP)
                        +"-"+new BigDecimal(couponPrice).setScale(2, BigDecimal.ROUND_HALF_UP)+"="
                        +new BigDecimal((allPrice-discountPrice-couponPrice)<0?0:(allPrice-discountPrice-couponPrice)).setScale(2, BigDecimal.ROUND_HALF_UP)+"元");
                // The total is clamped at zero. For example, allPrice 20, discountPrice 3 and
                // couponPrice 25 give 0 rather than -8. The coupon amount kept from an earlier
                // choice is subtracted here as well.
                finallyPrice = (allPrice-discountPrice-couponPrice)<0?0:(allPrice-discountPrice-couponPrice);
            }
        }else if (requestCode == 400 && resultCode == RESULT_OK){
            dishesCoupon = (Coupon) data.getSerializableExtra("coupon");
            if (dishesCoupon != null){
                // The coupon's reduction is taken as a flat amount, unlike the card's rate.
                // Picking another coupon replaces couponPrice, while any card discount stays, so
                // the two stack.
                couponPrice = dishesCoupon.getReduction();
                order_coupon_tv.setText("-"+new BigDecimal(couponPrice).setScale(2, BigDecimal.ROUND_HALF_UP));
                order_price_tv.setText(new BigDecimal(allPrice).setScale(2, BigDecimal.ROUND_HALF_UP)+"-"+new BigDecimal(discountPrice).setScale(2, BigDecimal.ROUND_HALF_UP)
                        +"-"+new BigDecimal(couponPrice).setScale(2, BigDecimal.ROUND_HALF_UP)+"="
                        +new BigDecimal((allPrice-discountPrice-couponPrice)<0?0:(allPrice-discountPrice-couponPrice)).setScale(2, BigDecimal.ROUND_HALF_UP)+"元");
                finallyPrice = (allPrice-discountPrice-couponPrice)<0?0:(allPrice-discountPrice-couponPrice);
            }
        }
    }

    /**
     * Lists the picked products read-only, straight from productsList, so the rows follow that
     * list's order and size.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused, but their child views are looked up again on every
            // call.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.create_dishes_products_layout, null);
            }

            TextView nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            TextView countTv = (TextView) convertView.findViewById(R.id.count_tv);
            TextView priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            TextView now_price_tv = (TextView) convertView.findViewById(R.id.now_price_tv);
            nameTv.setText(productsList.get(position).getName());
            countTv.setText(""+productsList.get(position).getPickCount());
            // When a product has no original price, the struck-through text falls back to the
            // current price, so both labels then show the same value.
            priceTv.setText(productsList.get(position).getOriginalPrice() == null?""+productsList.get(position).getPrice():""+productsList.get(position).getOriginalPrice());
            priceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
            String nowPrice = ""+productsList.get(position).getPrice();
            now_price_tv.setText("专享：￥"+nowPrice);
            return convertView;
        }
    }


    //下单
    private void createDishes(Dishes dishes) {
        // The token and user id travel as query parameters, while the order itself is the JSON
        // body.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        // If building the UTF-8 entity failed, the stack trace would be printed and the POST would
        // still be sent, without a body.
        try {
            String json = JSONBuilder.getBuilder().toJson(dishes);
            StringEntity entity = new StringEntity(json, HTTP.UTF_8);
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        // showProcess is paired with stopProcess in both callbacks, so the indicator is cleared on
        // success and on failure.
        showProcess();
        http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/business/client/dishes/status/saveDish",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject obj = new JSONObject(result);
                            // The code checked here is the "code" field of the JSON reply, not the
                            // HTTP status. On 200, the body is parsed as the saved Dishes to get
                            // its id for the detail screen, and finish() removes this screen so
                            // going back does not return to an order that was already placed.
                            if (obj.getInt("code") == 200) {
                                Dishes ds = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), Dishes.class);
                                showCustomToast("订单创建成功");
                                Intent intent = new Intent(SubmitOrderActivity.this, OrderDetailActivity.class);
                                intent.putExtra("orderId", ds.getId());
                                startActivity(intent);
                                finish();
                            } else {
                                // Any other code is shown to the user together with the server's
                                // message.
                                showCustomToast("订单创建失败："+ obj.getInt("code") + "=" + obj.getString("message"));
                            }
                        } catch (Exception e) {
                            // A reply that cannot be parsed only prints the stack trace, and the
                            // user gets no toast.
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("创建失败："+s);
                    }
                });
    }

    private void getSupportOnLine(){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("businessId",busId);
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/business/client/getSupportOnlinePay",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject obj = new JSONObject(result);
                            if (obj.getInt("code") == 200) {
                                // The body is parsed as an int into supportOnLinePay. A missing
                                // body, a non-200 code, a parse error or a network failure all
                                // leave the previous value, which starts at 1.
                                if (obj.has("body")){
                                    String support = obj.optString("body");
                                    supportOnLinePay = Integer.parseInt(support);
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

    private void getCardAndCouponCount(){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("businessId",busId);
        // The price is sent as the double's string form, for example "30.0" for the total traced
        // in onCreate.
        params.addQueryStringParameter("price",allPrice+"");

        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/business/client/dishes/getCardAndCouponList",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject obj = new JSONObject(result);
                            if (obj.getInt("code") == 200) {
                                if (obj.has("body")){
                                    DishesCardAndCoupon dishesCardAndCoupon = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"),DishesCardAndCoupon.class);
                                    if (dishesCardAndCoupon != null){
                                        int cardCount = dishesCardAndCoupon.getCardCount();
                                        int couponCount = dishesCardAndCoupon.getCouponCount();
                                        // Counts are written only when positive; otherwise the
                                        // labels keep the text they already show.
                                        if (cardCount > 0){
                                            order_discount_tv.setText(cardCount+"张可用");
                                        }
                                        if (couponCount > 0){
                                            order_coupon_tv.setText(couponCount+"张可用");
                                        }
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure only stops the progress indicator; the card and coupon
                        // labels stay unchanged and no message is shown.
                        stopProcess();
                    }
                });
    }

}
