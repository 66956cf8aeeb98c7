/*
 * Shows one delivery order, loaded from the server by the id passed in the intent, and lets the
 * user act on it according to its status. onCreate binds the views, builds the title bar and an
 * empty product list, then getDeliveryById loads the order; on success fillView copies it into the
 * widgets, recomputes the product subtotal, renders the price formula, comments and replies, and
 * setSubmitTvStatus turns the bottom button into the action for that status. A click on that
 * button goes through setSubmitTvClickEvent to cancel, evaluate or add a follow-up comment. Cancel
 * and evaluate come back through onActivityResult, and a successful follow-up reloads directly.
 * mDelivery, mOrderStatus, productsList and comments are written by the load path and read by the
 * click handlers and the adapter.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.BusinessCard;
import com.brabeno.app.model.Coupon;
import com.brabeno.app.model.Delivery;
import com.brabeno.app.model.DeliveryAddress;
import com.brabeno.app.model.DeliveryComment;
import com.brabeno.app.model.DeliveryCommentImage;
import com.brabeno.app.model.DeliveryCommentReply;
import com.brabeno.app.model.DeliveryProduct;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.WarpGridView;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.GifPhotoActivity;
import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 *
 *  订单详情页面
 */
public class DeliveryOrderDetailActivity extends NormalActivity  implements View.OnClickListener {
    private static final String TAG="DeliveryConfirmOrderActivity";
    TextView busiNameTv;
    TextView order_price_tv;
    TextView sumbit_tv;
    NoScrollListView listView;
    TextView orderDescTv;
    /**
     * fillView replaces this with a new instance each time the order carries a product list.
     */
    private ProdycatAdapter adapter;
    private Context mContext;
    private String desc;
    private String addressId;
    private DeliveryAddress mAddress;
    /**
     * Taken from the DeliveryId extra; sent as deliveryId on every load and handed on to the
     * cancel screen.
     */
    private String mDeliveryId;
    private LinearLayout mLlAddress;
    private TextView mTvAddress;
    private TextView mTvNameAndTel;
    private Coupon dishesCoupon;
    private BusinessCard discountCard;
    private static final int REQUESTCODE_CANCEL_DELIVERY = 100;
    private static final int REQUEST_CODE_EVALUATE = 101;//评价
    /**
     * Starts empty so the adapter and initData can run before the first load; fillView swaps in
     * the server's list, which the adapter reads on every call.
     */
    private List<DeliveryProduct> productsList=new ArrayList<>();
    private double allPrice=0;//菜品总价 未设置优惠卡券和其他任何费用
    private double discountPrice=0,couponPrice=0,finallyPrice=0;
    private int packFee = 0 ;
    private int postageFee = 0;
    @Bind(R.id.tvOrderNum)
    TextView tvOrderNum;//订单编号
    @Bind(R.id.llOrderNum)
    LinearLayout llOrderNum;
    @Bind(R.id.tvPackFee)
    TextView tvPackFee;
    @Bind(R.id.tvDiscountNum)
    TextView tvDiscountNum; // 折扣费
    @Bind(R.id.rlDiscountCart)
    RelativeLayout rlDiscountCart;
    @Bind(R.id.tvCouponNum)
    TextView  tvCouponNum;   //优惠券
    @Bind(R.id.rlCoupon)
    RelativeLayout rlCoupon;
    @Bind(R.id.tvPostageFee)
    TextView  tvPostageFee;   //邮费
    @Bind(R.id.tvState)
    TextView tvState;//订单状态
    @Bind(R.id.tvOrderState)
    TextView tvOrderState;//订单状态

    private Delivery mDelivery;
    /**
     * -1 until an order loads, then the server's status code; it picks both the button's look in
     * setSubmitTvStatus and its action in setSubmitTvClickEvent.
     */
    private int mOrderStatus=-1;
    @Bind(R.id.tvPrepareDispatching)
    TextView tvPrepareDispatching;
    @Bind(R.id.tvDispatchingPersonInfor)
    TextView tvDispatchingPersonInfor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_confirm_order);
        // Must come before initView and any fill code, because those use the @Bind fields.
        ButterKnife.bind(this);
        mContext=this;
        mDeliveryId=getIntent().getStringExtra("DeliveryId");
        initTitle();
        // initView must come before initData, which writes to order_price_tv; with the still-empty
        // list the price reads 0.0元, and mAddress is null so the address views keep their layout
        // text.
        initView();
        initData();
        getDeliveryById();
    }

    private void initData() {
        // Reset first so repeated calls from fillView do not add onto the previous sum.
        allPrice=0;
        if(productsList!=null){
            for(DeliveryProduct product:productsList){
                // Entries without a product object are left out of the sum even if they have a
                // price and count.
                if(product.getProduct()!=null){
                    allPrice+=product.getPrice() * product.getCount();
                }
            }
        }
        //总价
        BigDecimal decimal=new BigDecimal(allPrice);
        // Rounds half up to two places, e.g. 12.5 × 2 + 3.333 × 1 = 28.333 becomes 28.33.
        finallyPrice=decimal.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
        // This text stays visible only when the order has neither discount card nor coupon;
        // fillView overwrites it in every other case.
        order_price_tv.setText(finallyPrice+"元");
        setDeliveryAddress();
    }

    private void setDeliveryAddress() {
        // With no address the views keep their current text; otherwise the name and phone are
        // joined by a tab and the address id is kept.
        if(mAddress!=null){
            mTvNameAndTel.setVisibility(View.VISIBLE);
            mTvAddress.setText(mAddress.getAddress());
            mTvNameAndTel.setText(mAddress.getName()+"\t"+mAddress.getPhone());
            addressId = mAddress.getId();
        }
    }
    private void initTitle() {
        ImageButton leftButton=(ImageButton)findViewById(R.id.left_button);
        TextView titleTextView=(TextView)findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText("订单详情");
        titleTextView.setTextColor(getResources().getColor(R.color.white));
        titleTextView.setTextSize(18);
        // The back button goes through onClick's left_button case, which closes the screen.
        leftButton.setOnClickListener(this);
        TextView rightTv =(TextView)findViewById(R.id.right_text);
        rightTv.setVisibility(View.GONE);
    }
    private void initView() {
        busiNameTv =(TextView) findViewById(R.id.busi_name_tv);
        listView =(NoScrollListView) findViewById(R.id.product_list);
        // Bound to the empty list at first; fillView rebinds once products arrive.
        adapter=new ProdycatAdapter();
        listView.setAdapter(adapter);

        orderDescTv =(TextView) findViewById(R.id.order_desc_et);//留言
        orderDescTv.setOnClickListener(this);
        order_price_tv =(TextView) findViewById(R.id.order_price_tv);
        sumbit_tv =(TextView) findViewById(R.id.submit_tv);
        sumbit_tv.setOnClickListener(this);
        // Kept hidden until setSubmitTvStatus reveals it for the loaded status.
        sumbit_tv.setVisibility(View.GONE);

        mLlAddress=(LinearLayout)findViewById(R.id.llAddress);
        mTvAddress=(TextView) findViewById(R.id.tvAddress);
        mTvNameAndTel=(TextView) findViewById(R.id.tvNameAndTel);//后台返回数据
        mLlAddress.setOnClickListener(this);
    }
    /**
     * The ViewBinder also routes the discount-card row, coupon row and QR-code view here,
     * alongside the back button, submit button, remark and address views set up in code.
     */
    @Override
    @OnClick({R.id.rlDiscountCart, R.id.rlCoupon, R.id.tvCheckQRcode})
    public void onClick(View v) {
        // Only the back and submit ids have a case; clicks from any other registered view do
        // nothing here.
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.submit_tv:
                setSubmitTvClickEvent();
                break;
        }
    }
    /**
     * 提交按钮的点击事件，根据订单不同状态而异
     */
    private void setSubmitTvClickEvent() {
        // The action depends on the status loaded from the server: 0 offers cancellation, 3 opens
        // evaluation, 4 asks for a follow-up comment, and any other value does nothing.
        switch (mOrderStatus){
            case 0:
                new AlertView("提示", "确认要取消该订单吗？", "取消", new String[]{"确定"}, null, this,
                        AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Position 0 is the first entry of the other-buttons array, the 确定 button;
                        // any other choice just dismisses the dialog.
                        switch (position) {
                            case 0:
                                // Started for a result so onActivityResult can reload the order
                                // once the cancellation succeeds.
                                DeliveryOrderDetailActivity.this.startActivityForResult(new Intent(DeliveryOrderDetailActivity.this, DeliveryCancelActivity.class)
                                        .putExtra("DeliveryId",mDeliveryId),REQUESTCODE_CANCEL_DELIVERY);

                                break;
                        }
                    }
                }).show();

                break;
            case 3:
                Intent evaluateIntent = new Intent(this, DeliveryEvaluateActivity.class);
                // The whole loaded order is passed along, so the evaluate screen works from this
                // copy and does not fetch it again.
                evaluateIntent.putExtra("Delivery", mDelivery);
                startActivityForResult(evaluateIntent, REQUEST_CODE_EVALUATE);
                break;
            case 4:
                // Status 4 is reached only after fillView, so mDelivery is loaded by the time
                // submitComment reads its id.
                SimpleInputDialog(this, "请输入追评内容",
                        "请输入您的追评内容（1000个汉字以内）", "", new OnDialogClick() {
                    @Override
                    public void onClick(String text) {
                        // Blank input only shows a toast and sends nothing.
                        if (TextUtils.isEmpty(text)) {
                            showCustomToast("请输入追评内容");
                        } else {
                            submitComment(text);
                        }
                    }
                }, -1);
                break;
            default:
                break;


        }
    }

    //提交追评内容
    private void submitComment(String content) {
        // The token and user id go in the query string, while the comment itself goes as a JSON
        // body holding just the text and the order id.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        DeliveryComment dc = new DeliveryComment();
        dc.setComment(content);
        dc.setDeliveryId(mDelivery.getId());
        try {
            String json = JSONBuilder.getBuilder().toJson(dc);
            StringEntity se = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(se);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        // The progress indicator is shown before sending, and both callbacks stop it.
        showProcess();
        http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/business/client/delivery/saveDeliveryComment",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject obj = new JSONObject(result);
                            // On success the order is reloaded, so the new comment appears and the
                            // comment count that setSubmitTvStatus checks goes up.
                            if (obj.getInt("code") == 200) {
                                showCustomToast("追评成功");
                                getDeliveryById();
                            } else {
                                showCustomToast("追评失败：" + obj.getInt("code") + "=" + obj.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("评价失败：" + s);
                    }
                });
    }

    /**
     * 根据订单ID，获取订单信息
     */
    private void getDeliveryById() {
        // Shown before the request; every branch below stops it.
        showProcess();
        RequestParams params= HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("deliveryId", mDeliveryId);

        HttpUtils http=HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/business/client/delivery/getByIdUser",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getDeliveryById--onSuccess: "+responseInfo.result);
                        try{
                            JSONObject object=new JSONObject(responseInfo.result);
                            // Three outcomes count as failure and close the screen: a non-200
                            // code, a missing body, or a body that parses to null.
                            if(200==object.optInt("code")){
                                if(object.has("body")){
                                    mDelivery=JSONBuilder.getBuilder().jsonToObject(object.optString("body"),Delivery.class);
                                    if(mDelivery!=null){
                                        //显示订单详情
                                        fillView();
                                        stopProcess();
                                    }else{
                                        stopProcess();
                                        showCustomToast("获取详情失败");
                                        finish();
                                    }

                                }else{
                                    stopProcess();
                                    showCustomToast("获取详情失败");
                                    finish();
                                }
                            }else{
                                stopProcess();
                                showCustomToast("获取详情失败，错误码：" + object.optInt("code") +"，错误信息："+ object.optString("message"));
                                finish();
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                            stopProcess();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogForYJP.i(TAG, "onFailure: "+e+"    "+s);
                        stopProcess();
                        showCustomToast("获取详情失败，错误码："+s);
                    }
                });
    }

    /**
     * 用获取的订单实体类信息去填充控件
     */
    private void fillView() {
        // Hidden first so that a status with no case in setSubmitTvStatus leaves the button
        // invisible.
        sumbit_tv.setVisibility(View.GONE);
        llOrderNum.setVisibility(View.VISIBLE);
        tvOrderNum.setText(mDelivery.getNumber());

        //地址
        mAddress = mDelivery.getDeliveryAddress();
        setDeliveryAddress();
        //商家信息
        if(mDelivery.getBusiness()!=null){
            busiNameTv.setText(mDelivery.getBusiness().getName());
        }
        //商品列表
        if(mDelivery.getDeliveryProductList()!=null){
            // Replaces the shared list, then recomputes the subtotal and builds a new adapter so
            // the list view picks up the new data.
            productsList= mDelivery.getDeliveryProductList();
            initData();
            adapter = new ProdycatAdapter();
            listView.setAdapter(adapter);
        }
        //订单的备注
        if (!TextUtils.isEmpty(mDelivery.getRemark())) {
            orderDescTv.setText(mDelivery.getRemark());
        } else {
            orderDescTv.setText("无备注");
        }

        //折扣卡
        if (mDelivery.getDeliveryCard()!=null) {
            tvDiscountNum.setText("-"+mDelivery.getDeliveryCard().getReduce()+"元");
        } else {
            tvDiscountNum.setText("未使用折扣卡");
        }

        //优惠券
        if (mDelivery.getDeliveryCoupon()!=null) {
            tvCouponNum.setText("-"+mDelivery.getDeliveryCoupon().getReduce()+"元");
        } else {
            tvCouponNum.setText("未使用优惠券");
        }

        tvPackFee.setText(mDelivery.getPackFee() + "元");//打包费

        tvPostageFee.setText( mDelivery.getDispatchingFee()+"元");//邮费

        // The formula lists only the deductions and fees that apply: a fee of 0 is left out, and
        // the result after = is the server's total, not a sum worked out here. E.g. before-price
        // 50, card 5, coupon 3, pack fee 2 and dispatching fee 4 give ￥50-5-3+2+4= followed by the
        // total and 元, each number printed as Java renders its type.
        if(mDelivery.getDeliveryCard()!=null && mDelivery.getDeliveryCoupon()!=null){
            if(mDelivery.getPackFee() != 0 && mDelivery.getDispatchingFee() != 0){
                order_price_tv.setText( "￥"+mDelivery.getBeforePrice()+"-"+mDelivery.getDeliveryCard().getReduce()+"-"+mDelivery.getDeliveryCoupon().getReduce() +"+"+mDelivery.getPackFee()+"+"+mDelivery.getDispatchingFee()+"="+mDelivery.getTotalPrice()+"元");
            }else if(mDelivery.getPackFee() != 0 && mDelivery.getDispatchingFee() == 0){
                order_price_tv.setText( "￥"+mDelivery.getBeforePrice()+"-"+mDelivery.getDeliveryCard().getReduce()+"-"+mDelivery.getDeliveryCoupon().getReduce() + "+"+mDelivery.getPackFee()+"="+mDelivery.getTotalPrice()+"元");
            }else if(mDelivery.getPackFee() == 0 && mDelivery.getDispatchingFee() != 0){
                order_price_tv.setText( "￥"+mDelivery.getBeforePrice()+"-"+mDelivery.getDeliveryCard().getReduce()+"-"+mDelivery.getDeliveryCoupon().getReduce() +"+"+mDelivery.getDispatchingFee()+"="+mDelivery.getTotalPrice()+"元");
            }else if(mDelivery.getPackFee() == 0 && mDelivery.getDispatchingFee() == 0){
                order_price_tv.setText( "￥"+mDelivery.getBeforePrice()+"-"+mDelivery.getDeliveryCard().getReduce()+"-"+mDelivery.getDeliveryCoupon().getReduce()+"="+mDelivery.getTotalPrice()+"元");
            }
        }else if(mDelivery.getDeliveryCard() != null && mDelivery.getDeliveryCoupon() == null) {
            if(mDelivery.getPackFee() != 0 && mDelivery.getDispatchingFee() != 0){
                order_price_tv.setText( "￥"+mDelivery.getBeforePrice()+"-"+mDelivery.getDeliveryCard().getReduce() +"+"+mDelivery.getPackFee()+"+"+mDelivery.getDispatchingFee()+"="+mDelivery.getTotalPrice()+"元");
            }else if(mDelivery.getPackFee() != 0 && mDelivery.getDispatchingFee() == 0){
                order_price_tv.setText( "￥"+mDelivery.getBeforePrice()+"-"+mDelivery.getDeliveryCard().getReduce()+ "+"+mDelivery.getPackFee()+"="+mDelivery.getTotalPrice()+"元");
            }else if(mDelivery.getPackFee() == 0 && mDelivery.getDispatchingFee() != 0){
                order_price_tv.setText( "￥"+mDelivery.getBeforePrice()+"-"+mDelivery.getDeliveryCard().getReduce() +"+"+mDelivery.getDispatchingFee()+"="+mDelivery.getTotalPrice()+"元");
            }else if(mDelivery.getPackFee() == 0 && mDelivery.getDispatchingFee() == 0){
                order_price_tv.setText( "￥"+mDelivery.getBeforePrice()+"-"+mDelivery.getDeliveryCard().getReduce()+"="+mDelivery.getTotalPrice()+"元");
            }
        }else if(mDelivery.getDeliveryCard() == null && mDelivery.getDeliveryCoupon() != null){
            if(mDelivery.getPackFee() != 0 && mDelivery.getDispatchingFee() != 0){
                order_price_tv.setText( "￥"+mDelivery.getBeforePrice()+"-"+mDelivery.getDeliveryCoupon().getReduce() +"+"+mDelivery.getPackFee()+"+"+mDelivery.getDispatchingFee()+"="+mDelivery.getTotalPrice()+"元");
            }else if(mDelivery.getPackFee() != 0 && mDelivery.getDispatchingFee() == 0){
                order_price_tv.setText( "￥"+mDelivery.getBeforePrice()+"-"+mDelivery.getDeliveryCoupon().getReduce()+ "+"+mDelivery.getPackFee()+"="+mDelivery.getTotalPrice()+"元");
            }else if(mDelivery.getPackFee() == 0 && mDelivery.getDispatchingFee() != 0){
                order_price_tv.setText( "￥"+mDelivery.getBeforePrice()+"-"+mDelivery.getDeliveryCoupon().getReduce() +"+"+mDelivery.getDispatchingFee()+"="+mDelivery.getTotalPrice()+"元");
            }else if(mDelivery.getPackFee() == 0 && mDelivery.getDispatchingFee() == 0){
                order_price_tv.setText( "￥"+mDelivery.getBeforePrice()+"-"+mDelivery.getDeliveryCoupon().getReduce()+"="+mDelivery.getTotalPrice()+"元");
            }
        }

        // Removes the listeners the ViewBinder put on these rows, so after a load they no longer
        // react to taps.
        rlDiscountCart.setOnClickListener(null);
        rlCoupon.setOnClickListener(null);
        //根据订单状态设置按钮
        mOrderStatus=mDelivery.getOrderStatus();
        setSubmitTvStatus();

        //评价
        if(mDelivery.getCommentCount() > 0){
            comments = mDelivery.getDeliveryCommentList();
            showComments();
        }
    }
    /**
     * Set from the order in fillView and read by showComments.
     */
    private List<DeliveryComment> comments = new ArrayList<>();
    private void showComments() {
        if(comments != null && comments.size()>0){
            LinearLayout commentsLayout = (LinearLayout) findViewById(R.id.order_comment_layout);
            // Cleared first so a reload after a follow-up rebuilds the list instead of adding
            // duplicates.
            commentsLayout.removeAllViews();
            for (int i = 0; i < comments.size(); i++){
                final DeliveryComment comment = comments.get(i);
                View view = LayoutInflater.from(mContext).inflate(R.layout.biz_circle_order_comment_layout, null);
                TextView commenter_tv = (TextView) view.findViewById(R.id.commenter_tv);
                LinearLayout star_layout = (LinearLayout) view.findViewById(R.id.star_layout);//星级
                TextView environment_tv = (TextView) view.findViewById(R.id.environment_tv);
                TextView service_tv = (TextView) view.findViewById(R.id.service_tv);
                TextView quality_tv = (TextView) view.findViewById(R.id.quality_tv);
                final WarpGridView img_grid = (WarpGridView) view.findViewById(R.id.img_grid);
                TextView comment_tv = (TextView) view.findViewById(R.id.comment_tv);
                // The first comment is shown as the review with its star block; every later one is
                // labelled as a follow-up, in blue, without stars.
                if (mDelivery.getCommentCount() > 0 && i == 0) {
                    commenter_tv.setText("您于"+comment.getCreateTime()+"评价");
                    star_layout.setVisibility(View.VISIBLE);
                } else {
                    commenter_tv.setText("您于"+comment.getCreateTime()+"追评");
                    commenter_tv.setTextColor(Color.parseColor("#5599e5"));
                    star_layout.setVisibility(View.GONE);
                }
                // The environment line is always hidden; only the service and quality ratings are
                // shown.
                environment_tv.setVisibility(View.GONE);
                service_tv.setText("店家服务"+comment.getService()+"星");
                quality_tv.setText("商品质量"+comment.getQuality()+"星");
                environment_tv.setTextColor(Color.parseColor("#666666"));
                service_tv.setTextColor(Color.parseColor("#666666"));
                quality_tv.setTextColor(Color.parseColor("#666666"));
                comment_tv.setText(comment.getComment());

               // All images of every image entry on this comment are gathered into one list for a
               // single grid; entries with a null or empty image list add nothing.
               final List<DeliveryCommentImage> dishesCommentImageList = comment.getDeliveryCommentImageList();
                final List<ImageContainer> imageContainers = new ArrayList<>();
                imageContainers.clear();
                // If the comment has no image list at all, the grid keeps the visibility from the
                // layout.
                if (dishesCommentImageList != null) {
                    if (dishesCommentImageList.size() > 0) {
                        for (DeliveryCommentImage dishesCommentImage : dishesCommentImageList) {
                            List<ImageContainer> imageContainerList = dishesCommentImage.getImage();
                            if (imageContainerList != null && imageContainerList.size() > 0) {
                                imageContainers.addAll(imageContainerList);
                            }
                        }
                        img_grid.setVisibility(View.VISIBLE);
                        img_grid.setAdapter(new GridAdapter(this, imageContainers));
                        img_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // An image without a large version gets an error toast; otherwise
                                // a URL ending in gif (case-sensitive) opens the GIF viewer and
                                // any other URL opens the photo viewer.
                                if (imageContainers.get(position).getLarge() != null){
                                    String url = imageContainers.get(position).getLarge().getUrl();
                                    Intent intent;
                                    if(url.endsWith("gif")){
                                        intent=new Intent(DeliveryOrderDetailActivity.this,GifPhotoActivity.class);
                                    }else{
                                        intent=new Intent(DeliveryOrderDetailActivity.this,PhotoActivity.class);
                                    }
                                    intent.putExtra("photo", Uri.parse(url));
                                    startActivity(intent);
                                } else {
                                    ToastUtil.showL(DeliveryOrderDetailActivity.this,"图片资源错误");
                                }

                            }
                        });
                    } else {
                        img_grid.setVisibility(View.GONE);
                    }
                }
                commentsLayout.addView(view);

                // The merchant's replies are added right after their comment, so each review is
                // followed by its own answers.
                List<DeliveryCommentReply> replyList = comment.getDeliveryCommentReplyList();
                if(replyList!= null && replyList.size()>0){
                    for (DeliveryCommentReply reply:replyList){
                        // Replies reuse the comment layout, with the stars and image grid hidden
                        // and only the header and text filled in.
                        View rview = LayoutInflater.from(mContext).inflate(R.layout.biz_circle_order_comment_layout, null);
                        TextView rcommenter_tv = (TextView) rview.findViewById(R.id.commenter_tv);
                        LinearLayout rstar_layout = (LinearLayout) rview.findViewById(R.id.star_layout);//星级
                        TextView replyEnvironmentTv = (TextView) rview.findViewById(R.id.environment_tv);
                        TextView replyServiceTv = (TextView) rview.findViewById(R.id.service_tv);
                        TextView replyQualityTv = (TextView) rview.findViewById(R.id.quality_tv);
                        WarpGridView rimg_grid = (WarpGridView) rview.findViewById(R.id.img_grid);
                        TextView rcomment_tv = (TextView) rview.findViewById(R.id.comment_tv);

                        rcommenter_tv.setText("商家于"+reply.getCreateTime()+"回复");
                        rcommenter_tv.setTextColor(Color.parseColor("#5599e5"));
                        rstar_layout.setVisibility(View.GONE);
                        rimg_grid.setVisibility(View.GONE);
                        rcomment_tv.setText(reply.getContent());
                        commentsLayout.addView(rview);
                    }
                }

            }
        }
    }

    /**
     根据订单不同状态设置提交按钮和状态文本
     */
    private void setSubmitTvStatus() {
        // Each case sets the button's text, colours and clickability, and the status label; a
        // status with no case leaves the button hidden by fillView.
        switch (mOrderStatus){
            // Reached only if the server itself returns -1, since fillView stores the server's
            // status before calling here.
            case -1://初始状态，添加订单中
                sumbit_tv.setVisibility(View.VISIBLE);
                sumbit_tv.setOnClickListener(this);
                sumbit_tv.setText("提交");
                break;
            case 0:
                sumbit_tv.setVisibility(View.VISIBLE);
                sumbit_tv.setOnClickListener(this);
                sumbit_tv.setText("取消订单");
                tvOrderState.setText("待商家确认");
                break;

            case 1:
                sumbit_tv.setVisibility(View.VISIBLE);
                // Removing the listener makes the button a plain notice while the merchant
                // prepares the order.
                sumbit_tv.setOnClickListener(null);
                sumbit_tv.setBackgroundColor(getResources().getColor(R.color.color_FFE2E2));
                sumbit_tv.setTextColor(getResources().getColor(R.color.black_textview));
                sumbit_tv.setText("商家正在准备派送中");
                tvOrderState.setText("待配送");
                break;
            case 2:
                sumbit_tv.setVisibility(View.VISIBLE);
                sumbit_tv.setOnClickListener(null);
                sumbit_tv.setBackgroundColor(getResources().getColor(R.color.color_FFE2E2));
                sumbit_tv.setTextColor(getResources().getColor(R.color.black_textview));
                sumbit_tv.setText("配送中");

                //提示商家正在派送中
                tvOrderState.setText("配送中");
                tvPrepareDispatching.setVisibility(View.VISIBLE);
                tvDispatchingPersonInfor.setVisibility(View.VISIBLE);

                //派送人员信息
                if( mDelivery.getDeliveryDispatching() != null){
                    String name = mDelivery.getDeliveryDispatching().getName();
                    String phone = mDelivery.getDeliveryDispatching().getPhone();
                     //配送人员信息
                    Spanned s = Html.fromHtml("外卖小哥（"+name+"："+"<u>"+phone+"</u>"+"）正在配送路途中，请等待...");
                    tvDispatchingPersonInfor.setText(s);
                }
                break;
            // No listener is set here, so the one from initView stays and a click opens
            // evaluation.
            case 3:
                sumbit_tv.setVisibility(View.VISIBLE);
                sumbit_tv.setBackgroundColor(getResources().getColor(R.color.springgreen));
                sumbit_tv.setTextColor(getResources().getColor(R.color.white));
                sumbit_tv.setText("我要评价");

                tvOrderState.setText("待评价");
                break;
            case 4:
                sumbit_tv.setVisibility(View.VISIBLE);
                sumbit_tv.setBackgroundColor(getResources().getColor(R.color.springgreen));

                // One comment means the review exists and a follow-up is still allowed; two means
                // both are used, so the button is disabled. Other counts leave the text and label
                // as they were.
                if(mDelivery.getCommentCount() ==1 ){
                    sumbit_tv.setTextColor(getResources().getColor(R.color.white));
                    sumbit_tv.setText("我要追评");

                    tvOrderState.setText("已评价");
                }else if(mDelivery.getCommentCount() == 2){
                    sumbit_tv.setOnClickListener(null);
                    sumbit_tv.setTextColor(getResources().getColor(R.color.black_textview));
                    sumbit_tv.setText("已完成");

                    tvOrderState.setText("已完成");
                }
                break;
            case 5:
                tvState.setVisibility(View.VISIBLE);
                tvState.setText("用户已取消");


                tvOrderState.setText("已取消");

                sumbit_tv.setVisibility(View.VISIBLE);
                sumbit_tv.setOnClickListener(null);
                sumbit_tv.setBackgroundColor(getResources().getColor(R.color.color_FFE2E2));
                sumbit_tv.setTextColor(getResources().getColor(R.color.black_textview));
                // The cancel time is shown when the server supplies a non-empty one; otherwise a
                // generic cancelled text is shown.
                if(mDelivery.getDeliveryCancelReason() != null && !TextUtils.isEmpty(mDelivery.getDeliveryCancelReason().getCreateTime())){

                    sumbit_tv.setText("您于"+ mDelivery.getDeliveryCancelReason().getCreateTime() +" 取消订单");
                }else {
                    sumbit_tv.setText("订单已取消");
                }
                break;
        }


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the cancel or evaluate screen triggers a refresh; a user
        // who backs out changes nothing.
        if(resultCode==RESULT_OK && (requestCode==REQUESTCODE_CANCEL_DELIVERY || requestCode==REQUEST_CODE_EVALUATE)){
            //取消订单或者评价成功，通知列表刷新并重新加载本页数据
            EventBus.getDefault().post(new String("com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryListActivity_refersh_data"));
            getDeliveryById();
        }
    }




    /**
     * Reads the activity's productsList on every call, so it shows whichever list fillView last
     * stored.
     */
    class ProdycatAdapter extends BaseAdapter{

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
            // Recycled rows keep their inflated layout and only have their texts set again.
            if(convertView==null){
                convertView= LayoutInflater.from(mContext).inflate(R.layout.create_dishes_products_layout,null);
            }
            TextView nameTv=(TextView)convertView.findViewById(R.id.name_tv);
            TextView countTv=(TextView)convertView.findViewById(R.id.count_tv);
            TextView priceTv=(TextView)convertView.findViewById(R.id.price_tv);
            TextView now_price_tv=(TextView)convertView.findViewById(R.id.now_price_tv);
            // Name, count and original price are filled only when the entry has a product object.
            if(productsList.get(position).getProduct()!=null){
                nameTv.setText(productsList.get(position).getProduct().getName());
                countTv .setText("×"+productsList.get(position).getCount());
                priceTv.setText(productsList.get(position).getProduct().getOriginalPrice()+"");
            }
            // The original price is struck through next to the member price set below.
            priceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The member price comes from the entry's own price, the same value initData
            // multiplies by count.
            now_price_tv.setText("专享：￥"+productsList.get(position).getPrice());
            return convertView;
        }
    }

}
