/*
 * Shows one takeout order to its customer. onCreate reads the order id, and getDeliveryById
 * fetches the order, stores it in dishes and passes it to showUI. showUI fills the bound views,
 * the product list, the comment and reply rows, and a bottom bar built from the server's action
 * list. The bottom-bar buttons dispatch on each action's api tag to payment, cancel, receipt
 * confirmation, reorder, evaluation or complaint. Before leaving for a screen that can change the
 * order, the code sets isRefresh, so onResume reloads the order and broadcasts
 * UPDATE_DELIVERY_LIST. Payment runs through a reused PopupWindow and PayTool, and a successful
 * payment or receipt confirmation also reloads with the broadcast.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.scoreRole.UserScoreRedeemSet;
import com.brabeno.app.activity.BusinessCircleClient.BusinessComplainActivity;
import com.brabeno.app.activity.BusinessCircleClient.order.OrderEvaluateActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PayInfoBean;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.ShowAddressActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.DeliverymanLocation;
import com.brabeno.app.model.Dishes;
import com.brabeno.app.model.DishesAction;
import com.brabeno.app.model.DishesComment;
import com.brabeno.app.model.DishesCommentImage;
import com.brabeno.app.model.DishesCommentProduct;
import com.brabeno.app.model.DishesCommentReply;
import com.brabeno.app.model.DishesProduct;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.pay.PayInterface;
import com.brabeno.app.pay.PayTool;
import com.brabeno.app.pay.UserScore;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.GifPhotoActivity;
import vn.soltarix.mediapicker.activities.PhotoActivity;

public  class DeliveryDetailActivity extends NormalActivity {
    private static final String TAG= DeliveryDetailActivity.class.getSimpleName();
    /**
     * Action of the broadcast sent after a reload caused by returning to this screen, paying or
     * confirming receipt; receivers registered for this string can refresh their order lists.
     */
    public static final String UPDATE_DELIVERY_LIST = "com.brabeno.app.update.delivery.list";

    @Bind(R.id.title_status)
    TextView  titleStatus;
    @Bind(R.id.delivery_man_lay)
    LinearLayout  delivery_man_lay;//配送员布局
    @Bind(R.id.delivery_man_name_tv)
    TextView  delivery_man_name_tv;//配送员名字
    @Bind(R.id.delivery_man_phone_tv)
    TextView  delivery_man_phone_tv;//配送员电话号码
    @Bind(com.brabeno.app.sxsfdx.R.id.photo_iv)
    CircleImageView photo_iv;//配送员头像
    @Bind(R.id.order_number_tv)
    TextView order_number_tv;//订单编号
    @Bind(R.id.scan_erweima_tv)
    TextView scan_erweima_tv;//扫一扫 提取/出示比便条
    @Bind(R.id.tvAddress)
    TextView tvAddress;//订单地址
    @Bind(R.id.tvNameAndTel)
    TextView tvNameAndTel;//收货人姓名和电话
    @Bind(R.id.busi_name_tv)
    TextView busi_name_tv;//商家名字
    @Bind(R.id.product_list)
    NoScrollListView product_list;//商品列表
    @Bind(R.id.order_desc_et)
    TextView order_desc_et;//备注说明
    @Bind(R.id.tvDiscountNum)
    TextView tvDiscountNum;//折扣金额
    @Bind(R.id.tvCouponNum)
    TextView  tvCouponNum;//优惠金额
    @Bind(R.id.tvPackFee)
    TextView  tvPackFee;//包装费
    @Bind(R.id.tvPostageFee)
    TextView  tvPostageFee;//配送费
    @Bind(R.id.pay_type_tv)
    TextView  pay_type_tv;//支付方式
    @Bind(R.id.order_price_tv)
    TextView  order_price_tv;//总价
    @Bind(R.id.order_comment_layout)
    LinearLayout  order_comment_layout;//评论布局
    @Bind(R.id.bottom_layout)
    LinearLayout  bottomLayout;//底部操作按钮
    @Bind(R.id.yuyue_layout)
    RelativeLayout yuyue_layout;//预约
    @Bind(R.id.yuyue_time_tv)
    TextView yuyue_time_tv;//预约时间
    private Context mContext;
    /**
     * Read from the "deliveryId" extra and sent as the dishId query parameter on every request
     * here; it is also passed to the log, cancel, complaint and code screens, each under its own
     * extra key.
     */
    private String deliveryId;//订单id
    /**
     * Last order parsed from the server; it stays null until the first successful load, which is
     * why showUI and the busi_name_tv click check it before use.
     */
    private Dishes dishes;
    private ProdycatAdapter adapter;
    /**
     * Backing list for ProdycatAdapter; showUI clears and refills it on every load, so the adapter
     * always reads the current order's products.
     */
    private List<DishesProduct>  productsList=new ArrayList<DishesProduct>();
    /**
     * Set to true just before opening the cancel, evaluate or complaint screens and before paying;
     * onResume then reloads with the broadcast, and both callbacks of getDeliveryById set it back
     * to false.
     */
    private boolean  isRefresh=false;//返回界面时是否刷新
    /**
     * Source list for showComments; it is replaced by the order's comment list whenever the order
     * reports at least one comment, and otherwise keeps its previous value.
     */
    private List<DishesComment> comments=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delivery_detail_layout);
        // Binding must follow setContentView, because the views are looked up in the content just
        // set; deliveryId must be read before the first request, which sends it as dishId.
        ButterKnife.bind(this);
        mContext=this;
        deliveryId=getIntent().getStringExtra("deliveryId");
        initTitle();
        initView();
        // The first load passes false, so simply opening the screen sends no UPDATE_DELIVERY_LIST
        // broadcast.
        getDeliveryById(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isRefresh starts false, so the onResume that follows onCreate does not fire a second
        // request; only a return after an action that set the flag reloads.
        if(isRefresh){
            getDeliveryById(true);
        }
    }

    /**
     * Sets up the shared title bar found by id; both the back button and the "订单进度" text send
     * their clicks to this activity's onClick.
     */
    private void initTitle(){
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("订单详情");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);

        TextView right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        right_text.setVisibility(View.VISIBLE);
        right_text.setText("订单进度");
        right_text.setTextColor(Color.WHITE);
        right_text.setOnClickListener(this);

    }
    /**
     * Only these two bound views route clicks to onClick; the status banner gets its own listener
     * inside showUI.
     */
    private void initView(){
        scan_erweima_tv.setOnClickListener(this);
        busi_name_tv.setOnClickListener(this);
    }
    /**
     * Rebuilds the screen from dishes and does nothing while dishes is null. It runs again after
     * every successful load, so the blocks that toggle visibility set it in both branches rather
     * than relying on the freshly inflated layout.
     */
    private void showUI(){
        if(dishes!=null){
            // Each known takeoutClientStatus string selects one banner text. An unknown non-empty
            // status leaves the banner visible with whatever text it already had, while an empty
            // or null status hides the banner.
            if(!TextUtils.isEmpty(dishes.getTakeoutClientStatus())){
                titleStatus.setVisibility(View.VISIBLE);
                if(dishes.getTakeoutClientStatus().equals("wait_pay")){
                    //待支付
                    titleStatus.setText("等待付款，请先支付");
                    // The payment popup opens as soon as an unpaid order is shown, and again after
                    // every reload while the status stays wait_pay.
                    initPopupWindow(dishes);
                }else if(dishes.getTakeoutClientStatus().equals("wait_receive")){
                    //等待B端接单
                    titleStatus.setText("等待商家接单");
                }else if(dishes.getTakeoutClientStatus().equals("wait_food")){
                    //B端接单，厨房备货中
                    titleStatus.setText("商家已接单,等待配送");
                }else if(dishes.getTakeoutClientStatus().equals("deliverying")){
                    //配送中
                    titleStatus.setText("配送中，点击查看派送员位置");
                    // During delivery, tapping the banner calls getLocation, which fetches the
                    // delivery man's position and opens ShowAddressActivity with it.
                    titleStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //查看配送员位置
                            getLocation();
                        }
                    });
                }else if(dishes.getTakeoutClientStatus().equals("wait_comment")){
                    //订单完成，待评论
                    titleStatus.setText("该订单已完成，请及时评价");
                }else if(dishes.getTakeoutClientStatus().equals("already_comment")){
                    //订单评论完成
                    titleStatus.setText("您已评价，感谢您的使用");
                }else if(dishes.getTakeoutClientStatus().equals("already_cancel")){
                    //订单被取消
                    String s=dishes.getCancleReason()==null?"":dishes.getCancleReason();
                    // A null cancel reason becomes an empty string, so the banner ends with the
                    // fixed prefix instead of the word null.
                    titleStatus.setText("订单已被取消，取消原因:"+s);
                }
            }else{
                titleStatus.setVisibility(View.GONE);
            }
            //配送人布局信息
            if(dishes.getDeliveryMan()!=null){
                // The delivery man block appears only once the order has a delivery man; the
                // portrait falls back to a fixed drawable URI when no small portrait URL is set.
                delivery_man_lay.setVisibility(View.VISIBLE);
                delivery_man_name_tv.setText(dishes.getDeliveryMan().getNickName());
                delivery_man_phone_tv.setText(dishes.getDeliveryMan().getPhone());
                if (!TextUtils.isEmpty(dishes.getDeliveryMan().getSmallPortrait())) {
                    ImageLoader.getInstance().displayImage(dishes.getDeliveryMan().getSmallPortrait(), photo_iv,
                            App.getPortraitImageLoaderDisplayOpition());
                } else {
                    ImageLoader.getInstance().displayImage("drawable://2130838301", photo_iv);

                }
            }else{
                delivery_man_lay.setVisibility(View.GONE);
            }
            //订单编号
            order_number_tv.setText(dishes.getNumber());
            //预约信息
            if(!TextUtils.isEmpty(dishes.getAppointmentInfo())){
                // The appointment row is shown only when the appointment text is non-empty, and is
                // hidden again on a later load without one.
                yuyue_layout.setVisibility(View.VISIBLE);
                yuyue_time_tv.setText(dishes.getAppointmentInfo());
            }else{
                yuyue_layout.setVisibility(View.GONE);
            }
            //地址
            if(dishes.getAddress()!=null){
                // A non-empty house number is appended straight after the address with no
                // separator, e.g. "A Road 1" and "Room 2" give "A Road 1Room 2". When the order
                // has no address, this view and the name line keep their previous text.
                String houseNumber = dishes.getAddress().getHouseNumber();
                if (!TextUtils.isEmpty(houseNumber)) {
                    tvAddress.setText(dishes.getAddress().getAddress() + houseNumber);
                } else {
                    tvAddress.setText(dishes.getAddress().getAddress());
                }
                // Receiver name and phone share one line, separated by a tab character.
                tvNameAndTel.setText(dishes.getAddress().getName()+"\t"+dishes.getAddress().getPhone());
            }
            //商铺名字
            if(dishes.getBusiness()!=null){
                busi_name_tv.setText(dishes.getBusiness().getName());
            }
            //商品
            productsList.clear();
            // productsList was cleared just above, so products from an earlier load never carry
            // over; a fresh ProdycatAdapter over that list is attached each time the order has a
            // product list.
            if(dishes.getDishesProductList()!=null){
                productsList.addAll(dishes.getDishesProductList());
                adapter=new ProdycatAdapter();
                product_list.setAdapter(adapter);
            }
            //订单备注
            order_desc_et.setText(dishes.getRemark());
            // Null fees display as 0, so a null pack fee and a dispatching fee of 5 show "0元" and
            // "5元".
            int packFee=0;
            packFee=(dishes.getPackFee()==null?0:dishes.getPackFee());
            tvPackFee.setText(packFee+"元");
            int dispatchingFee=0;
            dispatchingFee=(dishes.getDispatchingFee()==null?0:dishes.getDispatchingFee());
            tvPostageFee.setText(dispatchingFee+"元");

            //折扣 优惠
            Double reduce=0.0;
            // The discount and coupon rows are only written when the order has a card or a coupon;
            // otherwise they keep the text they already had. For example, a card reduce of 3.0
            // shows "-3.0元".
            if(dishes.getDishesCard()!=null){
                reduce=dishes.getDishesCard().getReduce();
                tvDiscountNum.setText("-"+reduce+"元");
            }
            reduce=0.0;
            if(dishes.getDishesCoupon()!=null){
                reduce=dishes.getDishesCoupon().getReduce();
                tvCouponNum.setText("-"+reduce+"元");
            }

            //支付类型
            if(dishes.getPayType()==0){//现金
                // Pay types 0 to 4 select cash, online, weixin, zhifubao and score-only labels.
                // For types 1 to 4, a positive score money is appended after ",积分抵扣:", or after
                // "积分抵扣:" for type 4. Any other type leaves the previous label in place.
                pay_type_tv.setText("现金支付");
            }else if(dishes.getPayType()==1){//在线支付
                if(dishes.getScoreMoney()>0){
                    pay_type_tv.setText("在线支付,积分抵扣:"+dishes.getScoreMoney());
                }else{
                    pay_type_tv.setText("在线支付");
                }
            }else if(dishes.getPayType()==2){//微信支付
                if(dishes.getScoreMoney()>0){
                    pay_type_tv.setText("微信支付,积分抵扣:"+dishes.getScoreMoney());
                }else{
                    pay_type_tv.setText("微信支付");
                }
            }else if(dishes.getPayType()==3){//支付宝支付
                if(dishes.getScoreMoney()>0){
                    pay_type_tv.setText("支付宝支付,积分抵扣:"+dishes.getScoreMoney());
                }else{
                    pay_type_tv.setText("支付宝支付");
                }
            }else if(dishes.getPayType()==4){//积分抵扣
                if(dishes.getScoreMoney()>0){
                    pay_type_tv.setText("积分抵扣:"+dishes.getScoreMoney());
                }else{
                    pay_type_tv.setText("积分抵扣");
                }
            }

            //总价
            double totalPrice=(dishes.getTotalPrice()==null?0:dishes.getTotalPrice());
            // The price is a double, so a null total shows as "0.0元" and a total of 12.5 as
            // "12.5元".
            order_price_tv.setText(totalPrice+"元");
            //评论列表
            if(dishes.getCommentCount()>0){
                // Comments are rebuilt only when the count is positive; with a count of zero, the
                // comment area keeps whatever rows it had.
                comments=dishes.getDishesCommentList();
                showComments();
            }
            //底部按钮
            List<DishesAction> dishesActions = dishes.getTakeoutClientActionList();
            // Builds one equal-width button per server action, with a 1dp white divider between
            // neighbours. Three actions give weightSum 3, three zero-width buttons of weight 1 and
            // two dividers, five children in all. The dividers have no weight, so they keep their
            // fixed width while the buttons share the rest.
            if(dishesActions!=null&&dishesActions.size()>0){
                bottomLayout.setVisibility(View.VISIBLE);
                // Old buttons are removed first because showUI runs again after every reload and
                // would otherwise stack a second set.
                bottomLayout.removeAllViews();
                bottomLayout.setWeightSum(dishesActions.size());
                for (int i = 0; i < dishesActions.size(); i++) {
                    TextView textView=new TextView(context);
                    LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.weight=1;
                    textView.setText(dishesActions.get(i).getButton());
                    // The action's api string is stored as the view tag, and the click handler
                    // dispatches on it; a tag that matches none of the known strings does nothing.
                    textView.setTag(dishesActions.get(i).getApi());
                    textView.setTextColor(Color.WHITE);
                    textView.setTextSize(18);
                    textView.setGravity(Gravity.CENTER);
                    textView.setLayoutParams(layoutParams);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tag = v.getTag().toString();
                            if(tag.equals("pay")){
                                //支付
                                initPopupWindow(dishes);
                            }else if(tag.equals("cancle")){
                                //取消订单
                                isRefresh=true;

                                // isRefresh was set just above, so returning from the cancel
                                // screen reloads the order and broadcasts the change. The id goes
                                // under the capitalised key "DeliveryId", unlike this screen's own
                                // extra.
                                Intent intent=new Intent(DeliveryDetailActivity.this, DeliveryCancelActivity.class);
                                intent.putExtra("DeliveryId",deliveryId);
                                startActivity(intent);
                            }else if(tag.equals("confirmGoods")){
                                //确认收货
                                new AlertView("确认收货",null,"取消",new String[]{"确认"},null,context, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        // Only position 0, the single "确认" entry, sends the
                                        // confirmGoods request; any other position does nothing
                                        // here.
                                        switch (position) {
                                            case 0:
                                                confirmGoods();

                                                break;
                                        }
                                    }
                                }).show();
                            }else if(tag.equals("recur")){
                                //再次下单
                                if (dishes.getBusiness() != null && dishes.getBusiness().getDelivery() == 1) {
                                    // Reordering requires the shop's getDelivery() to equal 1.
                                    // When checkUserState passes, goods selection opens for the
                                    // same shop and this screen finishes; otherwise the login
                                    // screen opens on top of it.
                                    if (checkUserState()) {
                                        Intent orderintent = new Intent(context, DeliverySelectGoodsActivity.class);
                                        orderintent.putExtra("busId", dishes.getBusiness().getId());
                                        orderintent.putExtra("busName", dishes.getBusiness().getName());
                                        startActivity(orderintent);
                                        finish();
                                    } else {
                                        startActivity(new Intent(DeliveryDetailActivity.this, LoginActivity.class));
                                    }
                                } else {
                                    showCustomToast("该商家不支持下单喔");
                                }
                            }else if(tag.equals("comment")){
                                //评价
                                isRefresh=true;
                                Intent evaluateIntent=new Intent(DeliveryDetailActivity.this, OrderEvaluateActivity.class);
                                // The whole Dishes object travels as an extra, so Dishes has to be
                                // a type that Intent.putExtra accepts, such as Serializable or
                                // Parcelable.
                                evaluateIntent.putExtra("dishes",dishes);
                                startActivity(evaluateIntent);
                            }else if(tag.equals("complain")){
                               //投诉
                                isRefresh=true;
                                Intent evaluateIntent=new Intent(DeliveryDetailActivity.this, BusinessComplainActivity.class);
                                evaluateIntent.putExtra("orderId",deliveryId);
                                startActivity(evaluateIntent);
                            }
                        }
                    });
                    bottomLayout.addView(textView);
                    // Dividers are only added between buttons, never after the last one, so n
                    // actions give n-1 dividers.
                    if(i<dishesActions.size()-1){
                        View  view=new View(context);
                        LinearLayout.LayoutParams viewParams=new LinearLayout.LayoutParams(dp2px(1), ViewGroup.LayoutParams.MATCH_PARENT);
                        view.setLayoutParams(viewParams);
                        view.setBackgroundColor(Color.WHITE);
                        bottomLayout.addView(view);
                    }

                }

            }else{
                bottomLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Clears the order comment layout, then appends one inflated row per comment, each followed
     * directly by one row per shop reply. The first comment reads as the evaluation with its star
     * ratings visible; each later one reads as a follow-up, in blue and without stars.
     */
    private void showComments() {
        if(comments!=null&&comments.size()>0){
            LinearLayout commentsLayout = (LinearLayout) findViewById(R.id.order_comment_layout);
            commentsLayout.removeAllViews();

            for (int i = 0; i <comments.size() ; i++) {
                DishesComment comment=comments.get(i);
                View view=LayoutInflater.from(mContext).inflate(R.layout.order_comment_layout,null);
                TextView commenter_tv=(TextView) view.findViewById(R.id.commenter_tv);
                LinearLayout star_layout=(LinearLayout) view.findViewById(R.id.star_layout);
                TextView environment_tv=(TextView) view.findViewById(R.id.environment_tv);
                TextView service_tv=(TextView) view.findViewById(R.id.service_tv);
                TextView quality_tv=(TextView) view.findViewById(R.id.quality_tv);
                TextView price_tv=(TextView) view.findViewById(R.id.price_tv);
                TextView comment_tv=(TextView) view.findViewById(R.id.comment_tv);
                NoScrollListView noScrollListView =(NoScrollListView) view.findViewById(R.id.product_comment_list);
                WarpGridView   img_grid =(WarpGridView) view.findViewById(R.id.img_grid);
                // showUI only calls this when commentCount is positive, so in practice this test
                // reduces to i == 0.
                if(dishes.getCommentCount()>0&&i==0){
                    commenter_tv.setText("您于"+comment.getCreateTime()+"评价");
                    star_layout.setVisibility(View.VISIBLE);
                }else{
                    commenter_tv.setText("您于"+comment.getCreateTime()+"追评");
                    commenter_tv.setTextColor(Color.parseColor("#5599e5"));
                    star_layout.setVisibility(View.GONE);
                }

                environment_tv.setText("店家环境 "+comment.getEnvironment()+"星");
                service_tv.setText("店家服务 "+comment.getService()+"星");
                quality_tv.setText("商品质量 "+comment.getQuality()+"星");
                price_tv.setText("商品价格 "+comment.getPrice()+"星");
                environment_tv.setTextColor(Color.parseColor("#666666"));
                service_tv.setTextColor(Color.parseColor("#666666"));
                quality_tv.setTextColor(Color.parseColor("#666666"));
                price_tv.setTextColor(Color.parseColor("#666666"));
                comment_tv.setText(comment.getComment());
                List<DishesCommentProduct> dishesCommentProductList = comment.getDishesCommentProductList();
                // The per-product list gets an adapter only when the comment names products;
                // otherwise the inflated list stays empty.
                if(dishesCommentProductList!=null&&dishesCommentProductList.size()>0){
                    ProductCommentAdapter adapter=new ProductCommentAdapter(dishesCommentProductList);
                    noScrollListView.setAdapter(adapter);
                }
                //评论图片
                final List<ImageContainer> imageContainers=new ArrayList<>();
                // Images from all DishesCommentImage entries are flattened into the final list
                // above, which the click listener reads. Two entries holding 2 and 3 images give a
                // grid of 5, and a tap at position 4 opens the last image of the second entry.
                List<DishesCommentImage> dishesCommentImageList = comment.getDishesCommentImageList();
                imageContainers.clear();
                // A null image list leaves the grid visibility as inflated, while an empty list
                // hides the grid.
                if( dishesCommentImageList!=null){
                    if(dishesCommentImageList.size()>0){
                        for (DishesCommentImage dishesCommentImage:dishesCommentImageList) {
                            List<ImageContainer> imageContainerList = dishesCommentImage.getImage();
                            if(imageContainerList!=null&& imageContainerList.size()>0){
                                imageContainers.addAll(imageContainerList);
                            }
                        }
                        img_grid.setVisibility(View.VISIBLE);
                        img_grid.setAdapter(new GridAdapter(this, imageContainers));
                        img_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (imageContainers.get(position).getLarge() != null) {
                                    String url = imageContainers.get(position).getLarge().getUrl();
                                    Intent intent ;
                                    // A large-image URL ending in "gif" opens the GIF viewer and
                                    // anything else opens the photo viewer; both receive the URL
                                    // as a Uri under "photo". A missing large image shows a toast
                                    // instead.
                                    if (url.endsWith("gif")) {
                                        intent = new Intent(DeliveryDetailActivity.this, GifPhotoActivity.class);
                                    } else {
                                        intent = new Intent(DeliveryDetailActivity.this, PhotoActivity.class);
                                    }
                                    intent.putExtra("photo", Uri.parse(url));
                                    startActivity(intent);
                                } else {
                                    ToastUtil.showL(DeliveryDetailActivity.this,"图片资源错误");
                                }
                            }
                        });
                    }else{
                        img_grid.setVisibility(View.GONE);
                    }
                }
                // The comment row is added before its replies, so each reply appears directly
                // under the comment it belongs to.
                commentsLayout.addView(view);
                //商家回复
                List<DishesCommentReply> replyList = comment.getDishesCommentReplyList();
                if(replyList != null&&replyList.size()>0){
                    for (DishesCommentReply reply:replyList) {
                        // Each reply reuses the biz_circle comment row with its stars and image
                        // grid hidden, showing a blue shop-reply time line and the reply content.
                        View replyView=LayoutInflater.from(mContext).inflate(R.layout.biz_circle_order_comment_layout,null);
                        TextView rcommenter_tv=(TextView)replyView.findViewById(R.id.commenter_tv);
                        LinearLayout rstar_layout=(LinearLayout)replyView.findViewById(R.id.star_layout);
                        WarpGridView   rimg_grid=(WarpGridView)replyView.findViewById(R.id.img_grid);
                        TextView rcomment_tv=(TextView) replyView.findViewById(R.id.comment_tv);
                        rcommenter_tv.setText("商家于"+reply.getCreateTime()+"回复");
                        rcommenter_tv.setTextColor(Color.parseColor("#5599e5"));
                        rstar_layout.setVisibility(View.GONE);
                        rimg_grid.setVisibility(View.GONE);
                        rcomment_tv.setText(reply.getContent());
                        commentsLayout.addView(replyView);
                    }
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        // The parent handler runs first for every click; the switch below only adds behaviour for
        // this screen's ids, and other ids get nothing extra.
        super.onClick(v);
        switch (v.getId()){

            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
               //订单进度
                Intent intent4=new Intent(this, DeliveryLogActivity.class);
                // Order progress opens DeliveryLogActivity with the id under the same "deliveryId"
                // key this screen reads.
                intent4.putExtra("deliveryId",deliveryId);
                startActivity(intent4);
                break;
            case R.id.busi_name_tv:
                //拨打商家电话
                if(dishes!=null&&dishes.getBusiness()!=null){
                    // ACTION_DIAL only fills the shop's mobile number into the dialer; nothing
                    // happens before the order is loaded or when the shop has no mobile number.
                    String phone = dishes.getBusiness().getMobile();
                    if(!TextUtils.isEmpty(phone)){
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }

                break;

            case R.id.scan_erweima_tv:
                //扫一扫 提取/出示比便条
                Intent intent3=new Intent(this, DeliveryErWeiMaActivity.class);
                // The code screen receives the id under "orderId", the same key the complaint
                // screen gets.
                intent3.putExtra("orderId",deliveryId);
                startActivity(intent3);
                break;

        }
    }

    /***
     * 获取订单详情
     */
    private void getDeliveryById(final boolean isSendBroadCast) {
        // Reads the order using tokenId, userId and dishId, with a progress indicator shown until
        // either callback runs. When isSendBroadCast is true, a successful parse sends
        // UPDATE_DELIVERY_LIST after the screen has been redrawn.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("dishId",deliveryId);
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.GET,
                "http://server.example:8080/api/business/takeout/client/getById",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        // isRefresh is cleared on any response, success or failure, so a failed
                        // reload is not retried on the next resume unless another action sets the
                        // flag again.
                        isRefresh=false;
                        String result = responseInfo.result;

                        try {
                            JSONObject obj = new JSONObject(result);
                            // A code of 200 without a body, and any other code, both show the
                            // server's code and message. A parse failure, including a missing
                            // message field, is only printed and leaves the screen as it was.
                            if (obj.getInt("code")==200) {
                                if(obj.has("body")){
                                    dishes = (Dishes) JSONBuilder.getBuilder().jsonToObject(obj.get("body").toString(), Dishes.class);
                                    // A body that parses to null skips both the redraw and the
                                    // broadcast.
                                    if(dishes!=null){
                                        showUI();
                                        if(isSendBroadCast){
                                            Intent intent=new Intent();
                                            intent.setAction(UPDATE_DELIVERY_LIST);
                                            sendBroadcast(intent);
                                        }

                                    }
                                }else{
                                    showCustomToast("获取详情失败："+obj.getInt("code")+"="+obj.getString("message"));
                                }

                            } else {
                                showCustomToast("获取详情失败："+obj.getInt("code")+"="+obj.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        isRefresh=false;
                        stopProcess();
                        showCustomToast("获取详情失败："+s);
                    }
                });
    }

    /**
     * The popup and its content view are created once and reused. Each call to initPopupWindow
     * rewires the texts and listeners on the same view, so they refer to the order passed in.
     */
    private PopupWindow  popupWindow;
    private View popupWindowView;
    private void initPopupWindow(final Dishes dishes) {

        // The content view is inflated only while no popup exists; the popup itself is created
        // further down, so both are made during the first call.
        if (popupWindow == null) {
            popupWindowView = LayoutInflater.from(this).inflate(R.layout.dishes_pay_layout, null);
        }
        Button btnclose = (Button) popupWindowView.findViewById(R.id.close);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        TextView tvPriceToPay = (TextView) popupWindowView.findViewById(R.id.tv_pay_price);
        double totalPrice=(dishes.getTotalPrice()==null?0:dishes.getTotalPrice());
        tvPriceToPay.setText(totalPrice+"");
        final TextView et_score = (TextView) popupWindowView.findViewById(R.id.et_score);
        final TextView use_able_tv = (TextView) popupWindowView.findViewById(R.id.use_able_tv);
        // The maximum usable score comes from PayTool for this total; without a UserScore, both
        // the limit and the yuan rate stay 0. getMaximumUsable is a string parsed as a double, so
        // "50" shows as "(可使用积分50.0个)".
        final UserScore userScore= PayTool.getUseEableScore(totalPrice);
        double maxScore=0;
        int oneYuanToScore=0;
        if(userScore!=null){
             maxScore=Double.parseDouble(userScore.getMaximumUsable());
            UserScoreRedeemSet userScoreRedeemSet= userScore.getRedeemSet();
            if(userScoreRedeemSet!=null){
                oneYuanToScore=userScoreRedeemSet.getYuanScore();
            }
        }
        use_able_tv.setText("(可使用积分"+maxScore+"个)");
        // The hint shows how many points one yuan is worth; a yuan score of 100 gives "1元=100积分".
        et_score.setHint("1元="+oneYuanToScore+"积分");
        //微信支付方式选择
        final TextView WeixinState = (TextView) popupWindowView.findViewById(R.id.weixin_state);
        final RelativeLayout WeixinLayout = (RelativeLayout) popupWindowView.findViewById(R.id.pay_weixin_layout);
        //支付宝支付方式选择
        final TextView ZhifubaoState = (TextView) popupWindowView.findViewById(R.id.zhifubao_state);
        final RelativeLayout ZhifubaoLayout = (RelativeLayout) popupWindowView.findViewById(R.id.pay_zhifubao_layout);
        //确认付款按钮
        TextView btn_pay = (TextView) popupWindowView.findViewById(R.id.go_to_pay);

        // Every opening resets the choice to payMethod 1, with the zhifubao row highlighted and
        // the weixin row cleared; tapping a row switches payMethod between 0 and 1 and moves the
        // highlight.
        payMethod = 1;
        ZhifubaoState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
        WeixinState.setBackgroundColor(0);
        WeixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMethod = 0;
                WeixinState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
                ZhifubaoState.setBackgroundColor(0);
            }
        });
        ZhifubaoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMethod = 1;
                ZhifubaoState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
                WeixinState.setBackgroundColor(0);
            }
        });

        //确认支付按钮
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input counts as 0 points. The text is parsed as an int and compared with
                // the maximum: with a maximum of 50, an entry of 60 shows a toast and keeps the
                // popup open, while 50 goes on to pay.
                String score = et_score.getText().toString();
                if (TextUtils.isEmpty(score)) {
                    score = "0";
                }

                int scoreValue = Integer.parseInt(score);
                double max = userScore == null ? 0 : Double.parseDouble(userScore.getMaximumUsable());
                if (scoreValue > max) {
                    showCustomToast("抵扣积分不能大于最大可用积分");
                    return;
                }

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Set before the pay flow starts, so coming back to this screen afterwards reloads
                // the order through onResume.
                isRefresh=true;
                PayInfoBean infoBean = new PayInfoBean();
                // infoBean carries the chosen method, the order total with null counted as 0, and
                // the points entered. On success the order is reloaded with the broadcast; on
                // failure only the message is shown.
                infoBean.payType = payMethod;
                infoBean.totalFee=(dishes.getTotalPrice()==null?0:dishes.getTotalPrice());
                infoBean.score = scoreValue;
                PayTool.getPayUtil(DeliveryDetailActivity.this, dishes.getId(), 12).pay(payMethod, infoBean, new PayInterface() {
                    @Override
                    public void onSucess(String msg) {
                        showCustomToast(msg);
                        getDeliveryById(true);
                    }

                    @Override
                    public void onFaile(String faileString) {
                        showCustomToast(faileString);
                    }
                });
            }
        });

        // Created on the first call only, around the view inflated at the top of this method.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setFocusable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
        // Calling this while the popup is already showing closes it instead, so a second trigger
        // toggles it. Otherwise the popup is shown at the bottom of the window, centred
        // horizontally.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.activity_book_seat, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }
    /**
     * Method chosen in the popup, 0 for the weixin row and 1 for the zhifubao row; it is a field
     * so that the row listeners and the pay listener share it.
     */
    int payMethod = 1;


    /***确定完成订单*/
    private void confirmGoods() {

        // Confirms receipt with a POST carrying the same three parameters as the detail request.
        // On code 200 it reports success and reloads with the broadcast, so the status and bottom
        // buttons change.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("dishId",deliveryId);
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.POST,
                "http://server.example:8080/api/business/takeout/client/confirmGoods",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;

                        try {
                            JSONObject obj = new JSONObject(result);
                            if (obj.getInt("code")==200) {
                                showCustomToast("收货成功");
                                getDeliveryById(true);
                            } else {
                                showCustomToast("收货失败："+obj.getInt("code")+"="+obj.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("收货失败："+s);
                    }
                });
    }

    /***获取配送员位置*/
    private void getLocation(){
        // Requests the delivery man's location; on code 200 with a body, the first entry of the
        // returned list supplies the latitude and longitude for ShowAddressActivity.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("dishId",deliveryId);
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.GET,
                "http://server.example:8080/api/business/takeout/deliveryman/getLocation",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;

                        try {
                            JSONObject obj = new JSONObject(result);
                            if (obj.getInt("code")==200) {
                                if(obj.has("body")){
                                    List<DeliverymanLocation> deliverymanLocations = JSONBuilder.getBuilder().jsonToObjects(obj.get("body").toString(),
                                            DeliverymanLocation.class);
                                    // Only the first location is used; an empty list makes get(0)
                                    // throw, and the catch below just prints it.
                                    DeliverymanLocation deliverymanLocation= deliverymanLocations.get(0);
                                    startActivity(new Intent(DeliveryDetailActivity.this, ShowAddressActivity.class)
                                            .putExtra("latitude",deliverymanLocation.getLatitude())
                                            .putExtra("longitude",deliverymanLocation.getLongitude())
                                            .putExtra("title","配送员位置")
                                            .putExtra("name","配送员"));
                                }else{
                                    showCustomToast("获取位置失败："+obj.getInt("code")+"="+obj.getString("message"));
                                }
                            } else {
                                showCustomToast("获取位置失败："+obj.getInt("code")+"="+obj.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取位置失败："+s);
                    }
                });

    }
    /**
     * Reads the activity's productsList field directly, so showUI's clear and refill change what
     * it shows.
     */
    class  ProdycatAdapter extends BaseAdapter{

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
            // Recycled rows are reused and every text on them is set again, so no row keeps an
            // earlier product's values.
            if(convertView==null){
                convertView= LayoutInflater.from(mContext).inflate(R.layout.create_dishes_products_layout,null);
            }
            TextView nameTv=(TextView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.name_tv);
            TextView countTv=(TextView) convertView.findViewById(R.id.count_tv);
            TextView priceTv=(TextView) convertView.findViewById(R.id.price_tv);
            TextView  now_price_tv=(TextView) convertView.findViewById(R.id.now_price_tv);
            nameTv.setText(productsList.get(position).getProduct().getName());
            countTv.setText("×"+productsList.get(position).getCount());
            // The struck-out price is the original price when one is set, otherwise the current
            // price; a product with an original price of 20 and a price of 15 shows 20 crossed out
            // above the 15 after the "专享：￥" label.
            priceTv.setText(productsList.get(position).getProduct().getOriginalPrice()==null?""+productsList.get(position).getProduct().getPrice() : ""+productsList.get(position).getProduct().getOriginalPrice());
            priceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  //中划线

            String nowPrice=""+productsList.get(position).getProduct().getPrice();//现在价
            now_price_tv.setText("专享："+"￥"+nowPrice);
            return convertView;
        }
    }
    /**
     * Holds its own list, given at construction, so each comment row lists only the products of
     * that one comment.
     */
    class  ProductCommentAdapter extends  BaseAdapter{
        private List<DishesCommentProduct>dishesCommentProductList;
        public ProductCommentAdapter(List<DishesCommentProduct> list) {
            dishesCommentProductList=list;
        }

        @Override
        public int getCount() {
            return dishesCommentProductList.size();
        }

        @Override
        public Object getItem(int position) {
            return dishesCommentProductList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                convertView= LayoutInflater.from(mContext).inflate(R.layout.product_comment_item_layout,null);
            }
            TextView product_name_tv=(TextView) convertView.findViewById(R.id.product_name_tv);
            TextView product_start_tv=(TextView) convertView.findViewById(R.id.product_start_tv);
            TextView product_comment_tv=(TextView) convertView.findViewById(R.id.product_comment_tv);
            DishesCommentProduct commentProduct=dishesCommentProductList.get(position);
            // Each row shows the product text as given, the star count followed by 星, and the
            // product comment text.
            product_name_tv.setText(commentProduct.getProduct());
            product_start_tv.setText(commentProduct.getStar()+"星");
            product_comment_tv.setText(commentProduct.getText());
            return convertView;
        }
    }
}
