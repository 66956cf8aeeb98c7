/*
 * Shows the user's card bag with entries for coupons and discount cards, each with a count badge.
 * OnCreate shows a discount count passed in the intent, wires both entries to this activity's
 * onClick and requests the counts from the server. The response's "body" is mapped to
 * DishesCardAndCoupon. Its cardCount fills student_count and its couponCount fills employee_count.
 * Tapping the discount entry hides its badge before opening the discount card list.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.BusinessCard;
import com.brabeno.app.model.Coupon;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.json.JSONObject;

/**
 * 我的卡包类
 */
public class MyCardsBagActivity extends NormalActivity {

    private RelativeLayout myCoupon;
    private RelativeLayout myDiscount;
    private TextView discount_count_text;
    private String discount_count;
    private TextView employee_count;
    private TextView student_count;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cards_bag);
        // May be null when the caller passes no count; the badge then keeps its layout visibility.
        discount_count = getIntent().getStringExtra("discount_count");
        myCoupon = (RelativeLayout) findViewById(R.id.my_coupon);
        myDiscount = (RelativeLayout) findViewById(R.id.my_discount);
        discount_count_text = (TextView) findViewById(R.id.discount_count_text);
        employee_count = (TextView) findViewById(R.id.employee_count);
        student_count = (TextView) findViewById(R.id.student_count);

        if(discount_count!=null&&!discount_count.equals("")){
            discount_count_text.setText(discount_count);
            discount_count_text.setVisibility(View.VISIBLE);
        }
        // The activity itself is passed as the listener, which compiles only because its parent
        // class implements View.OnClickListener.
        myCoupon.setOnClickListener(this);
        myDiscount.setOnClickListener(this);
        getCardCouponCount();
    }
    @Override
    public void onClick(View v) {
        // The parent's handling runs first; only the two entries below are handled here.
        super.onClick(v);
        if(v.getId()== R.id.my_coupon){
           startActivity(new Intent(this,MyCardActivity.class));
        }else  if(v.getId()== R.id.my_discount){
          // Hidden before leaving so the badge is gone on return; nothing here shows it again
          // unless the screen is recreated.
          discount_count_text.setVisibility(View.GONE);
            startActivity(new Intent(this,MyDIsCountCardListActivity.class));
        }
    }

    private void getCardCouponCount() {
        com.lidroid.xutils.http.RequestParams mParams = HttpTools.getRequestParams();
        // The user id comes from the token info, not from the user info object.
        mParams.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        mParams.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.campus.example:8080/api/business/client/dishes/getMyCardAndCoupon",mParams,  new RequestCallBack<String>(){
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject obj = null;
                try {
                    // Any parsing or mapping exception is printed and the badges stay as they
                    // were.
                    obj = new JSONObject(responseInfo.result);
                    if (obj.has("body")) {
                        String str = obj.optString("body");
                        // Only the "body" string is mapped; a response without "body" or a null
                        // mapping result leaves the badges unchanged.
                        DishesCardAndCoupon map = JSONBuilder.getBuilder().jsonToObject(str,
                                DishesCardAndCoupon.class);
                        if (map != null) {
                            int cardcount = map.getCardCount();
                            int couponCount = map.getCouponCount();
                            // A count above zero is shown as text, e.g. cardCount 3 shows "3";
                            // zero or a negative count hides the badge.
                            if(cardcount>0){
                                student_count.setText(cardcount +"");
                                student_count.setVisibility(View.VISIBLE);
                            }else{
                                student_count.setVisibility(View.GONE);
                            }
                            if(couponCount>0){
                                employee_count.setText(couponCount+ "");
                                employee_count.setVisibility(View.VISIBLE);
                            }else{
                                employee_count.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On network failure the badges keep the state they had before the request.
            @Override
            public void onFailure(HttpException e, String s) {}
        });
    }
    /**
     * Response holder for the count request. The two lists carry Jackson's JsonIgnore, so a
     * Jackson mapping skips them and only the two counts are read from the body.
     */
    class DishesCardAndCoupon{
        @JsonIgnore
        private List<BusinessCard> membershipCardList;
        @JsonIgnore
        private List<Coupon> couponMembershipList;
        /**
         * Counts default to 0 when the body lacks them, which hides the matching badge.
         */
        private int cardCount;
        private int couponCount;

        public List<BusinessCard> getMembershipCardList() {
            return membershipCardList;
        }

        public void setMembershipCardList(List<BusinessCard> membershipCardList) {
            this.membershipCardList = membershipCardList;
        }

        public List<Coupon> getCouponMembershipList() {
            return couponMembershipList;
        }

        public void setCouponMembershipList(List<Coupon> couponMembershipList) {
            this.couponMembershipList = couponMembershipList;
        }

        public int getCardCount() {
            return cardCount;
        }

        public void setCardCount(int cardCount) {
            this.cardCount = cardCount;
        }

        public int getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(int couponCount) {
            this.couponCount = couponCount;
        }
    }
}
