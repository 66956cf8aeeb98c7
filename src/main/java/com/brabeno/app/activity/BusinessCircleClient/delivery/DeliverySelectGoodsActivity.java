/*
 * Lets a user choose dishes from one business for takeout delivery, then hands the selection to
 * order confirmation. Categories come either from the "pick" intent extra or from the category
 * endpoint. The pickCount fields of the Product arrays inside categoryList hold the whole cart
 * state, and the selected category decides which of those products fill productList. Every
 * quantity change writes pickCount onto the matching products and then calls showBottonLayout,
 * which recomputes the count, the total and whether submit is allowed against the delivery
 * minimum. Meanwhile the last used address is fetched; if there is none, the user must pick one or
 * the screen closes, and the chosen address's takeout settings set the minimum, distance and time
 * shown.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.GoodsCommentListActivity;
import com.brabeno.app.activity.BusinessCircleClient.ProductInfosActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.DeliveryAddress;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Product;
import com.brabeno.app.model.ProductCategory;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.UIUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as item-click listener for both lists and as click listener for the add buttons, submit,
 * the cart icon and the title-bar views that ButterKnife binds to onClick.
 */
public class DeliverySelectGoodsActivity extends NormalActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = "DeliverySelectGoodsActivity";

    private ListView categoryListView;

    private CategoryAdapter categoryAdapter;
    private List<ProductCategory> categoryList = new ArrayList<ProductCategory>();

    private ListView productListView;
    private ProductAdapter productAdapter;
    private List<Product> productList = new ArrayList<Product>();

    private TextView addCategoryButton;

    private TextView addProductButton;

    private TextView allProductsButton;

    private RelativeLayout bottom_layout;

    private TextView cart_count_tv;

    private TextView all_price_tv;

    private TextView submit_tv;

    private ImageView mIvShoppingCart;

    private TextView tvInfor;

    private boolean isEditMode = false;

    /**
     * Always this activity; used for inflating rows and building intents from the inner adapters.
     */
    private Context mContex;
    /**
     * Picked products with pickCount above zero, deduplicated by id and rebuilt from categoryList
     * on submit and on cart-icon clicks. It holds the same Product objects as categoryList, so a
     * count changed in the cart popup also shows in the product list and in the totals.
     */
    private List<Product> pickProducts = new ArrayList<Product>();
    private PopupWindow shoppingCartPopupWindow;
    /**
     * Minimum order amount, taken from lowDispatching of the address's takeout settings. It stays
     * 0 until such settings arrive, so until then any non-empty cart can be submitted.
     */
    private int deliveryCost = 0;
    /**
     * Categories handed in through the "pick" extra, or returned from the product detail screen;
     * when non-empty, initData uses them instead of querying the server.
     */
    private List<ProductCategory> list;
    private String busId;
    private String busName;
    /**
     * Request code for DeliveryAddressListActivity; its result is handled in onActivityResult and
     * reloads the delivery info.
     */
    private int REQUESTCODE_SELECT_ADDRESS = 100;
    /**
     * Product handed in by the caller; every product with the same id gets its pickCount set to 1
     * once the categories are loaded.
     */
    private Product mProduct;
    /**
     * Stays null until the last-address query or the address list supplies one; onResume reshows
     * the address prompt while it is still null.
     */
    private DeliveryAddress mAddress;
    private ShoppingCartProductAdapter mShoppingCartProductAdapter;
    private String distance = "";
    private int dispatchingTime = 0;
    /**
     * 0 means the address is outside the delivery area; a missing value in the settings also
     * becomes 0 and triggers the out-of-area dialog.
     */
    private int inRange = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews has to run before initData because initData fills the adapters it creates; the
        // address query runs asynchronously after both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_select_goods);
        ButterKnife.bind(this);
        mContex = this;
        busId = getIntent().getStringExtra("busId");
        busName = getIntent().getStringExtra("busName");
        mProduct = (Product) getIntent().getSerializableExtra("product");
        // Unchecked cast; null when the extra is absent, in which case initData loads the
        // categories from the server.
        list = (List<ProductCategory>) getIntent().getSerializableExtra("pick");
        initTitle();
        initViews();
        initData();
        getLastAddressByUserId();
    }

    private void initTitle() {
        setTitle("点菜");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brings the address prompt back when the user returns without an address, for example
        // after leaving the address list without choosing one. dialog is only non-null once
        // showSelectAddressDialog has built it, so nothing shows on the first resume.
        if (mAddress == null && dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

    }

    /**
     * Puts the address in the title bar and copies the takeout settings into the delivery fields.
     * Each setting falls back to a default when it is null. If the settings object itself is null,
     * the earlier values are kept.
     */
    private void setDistanceAndDispatchingTimeInfor() {
        // Appends a fixed marker character after the address text.
        setBottomTitle(mAddress.getAddress()+"\ufe40");
        if (mAddress.getTakeoutSet() != null) {
            deliveryCost = mAddress.getTakeoutSet().getLowDispatching();
            distance = mAddress.getTakeoutSet().getDistancePresentation() == null? "": mAddress.getTakeoutSet().getDistancePresentation();
            inRange = mAddress.getTakeoutSet().getInRange() == null?0:mAddress.getTakeoutSet().getInRange().intValue();
            dispatchingTime =  mAddress.getTakeoutSet().getNeedTime() != null?mAddress.getTakeoutSet().getNeedTime().intValue():0;
        }
        // Example: deliveryCost 20, distance "1.2km" and needTime 30 give "起送
        // ￥20元|距您1.2km|送达30分钟".
        tvInfor.setText("起送 ￥"+deliveryCost+"元|距您"+distance+"|送达"+dispatchingTime+"分钟");
        // Must run after deliveryCost is updated so that the submit button's enabled state
        // reflects the new minimum.
        showBottonLayout();
        if(inRange == 0){
            showAddressOutOfAreaDialog();
        }

    }

    /**
     * Queries the user's last delivery address for this business while a progress indicator shows.
     * Only code 200 with a body that parses to a non-null DeliveryAddress counts as success; every
     * other outcome, including parse and network failures, leads to the select-address prompt.
     */
    private void getLastAddressByUserId() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("businessId",busId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.service.example:8080/api/business/takeout/set/getLastAddress", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "getLastAddressByUserId--onSuccess: " + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if(200 == object.optInt("code")){ //返回的查询结果
                        if (object.has("body")) {
                            // The body is mapped straight onto DeliveryAddress; its takeout
                            // settings then feed setDistanceAndDispatchingTimeInfor.
                            mAddress = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), DeliveryAddress.class);
                            if (mAddress != null ) {
                                setDistanceAndDispatchingTimeInfor();
                            } else {
                                showSelectAddressDialog();
                            }
                        } else {
                            showSelectAddressDialog();
                        }
                    } else {
                        showSelectAddressDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showSelectAddressDialog();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showSelectAddressDialog();
            }
        });
    }

    /**
     * Builds a modal prompt that cannot be cancelled, so the user has to choose. OK opens the
     * address list for this business, with the result coming back under
     * REQUESTCODE_SELECT_ADDRESS. Cancel closes the whole screen.
     */
    private void showSelectAddressDialog() {
        CustomDialog(DeliverySelectGoodsActivity.this,
                "提示",
                "没有收货地址，请先去设置收货地址？",
                0
        );
        dialog.setCancelable(false);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivityForResult(new Intent(DeliverySelectGoodsActivity.this, DeliveryAddressListActivity.class).putExtra("businessId",busId), REQUESTCODE_SELECT_ADDRESS);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    private void showAddressOutOfAreaDialog() {
        // Has a single 确定 button at position 0, and null is passed for cancel. Confirming reopens
        // the address list; the out-of-range address stays in mAddress until another one is
        // returned.
        AlertView alertView = new AlertView("提示", "您所选择的地址不在配送范围内，请重新选择", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:
                        startActivityForResult(new Intent(DeliverySelectGoodsActivity.this, DeliveryAddressListActivity.class).putExtra("businessId",busId), REQUESTCODE_SELECT_ADDRESS);
                        break;
                }
            }
        });
        alertView.show();
    }


    /**
     * Takes one of two paths. With passed-in categories, it copies them, marks mProduct, selects
     * the first category and shows its products locally. Without them, it loads from the server,
     * showing index 0.
     */
    private void initData() {
        if (null != list && list.size() != 0) {
            categoryList.clear();
            categoryList.addAll(list);
            if (mProduct != null) {
                for (ProductCategory category : categoryList) {
                    Product[] products = category.getProducts();
                    if (products != null && products.length > 0) {
                        for (Product p : products) {
                            // Matches by id, so a product listed in several categories is marked
                            // in each. Its count is set to exactly 1, replacing any earlier count.
                            if (p.getId().equals(mProduct.getId())) {
                                p.setPickCount(1);
                            }
                        }
                    }
                }
            }
            // setSelectPosition already notifies this adapter; the second notify only redraws
            // again.
            categoryAdapter.setSelectPosition(0);
            categoryAdapter.notifyDataSetChanged();

            // Clearing and notifying before refilling means the list shows nothing, not stale
            // rows, when the first category has no products.
            productList.clear();
            productAdapter.notifyDataSetChanged();
            // Index 0 exists because the list was checked to be non-empty above.
            Product[] products = categoryList.get(0).getProducts();
            if (products != null && products.length > 0) {
                productList.addAll(Arrays.asList(products));
                productAdapter.notifyDataSetChanged();
            }
            // Recomputes the bottom bar because the passed-in categories may already carry pick
            // counts.
            showBottonLayout();
        } else {
            getGoodsCategory(0);
        }
    }

    /**
     * Binds the views and registers this activity as the listener for both lists and the action
     * buttons; it must run before any adapter is used.
     */
    private void initViews() {
        categoryListView = (ListView) findViewById(R.id.goods_shelf_list);
        categoryAdapter = new CategoryAdapter();
        categoryListView.setAdapter(categoryAdapter);
        categoryListView.setOnItemClickListener(this);

        productListView = (ListView) findViewById(R.id.goods_list);
        productAdapter = new ProductAdapter();
        productListView.setAdapter(productAdapter);
        productListView.setOnItemClickListener(this);

        addCategoryButton = (TextView) findViewById(R.id.add_goods_shelf_tv);
        addCategoryButton.setOnClickListener(this);
        addProductButton = (TextView) findViewById(R.id.add_goods_tv);
        addProductButton.setOnClickListener(this);

        allProductsButton = (TextView) findViewById(R.id.all_goods_tv);
        allProductsButton.setOnClickListener(this);

        bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);
        cart_count_tv = (TextView) findViewById(R.id.cart_count_tv);
        all_price_tv = (TextView) findViewById(R.id.all_price_tv);
        submit_tv = (TextView) findViewById(R.id.submit_tv);
        // This listener is removed or put back later by showBottonLayout, depending on whether the
        // total reaches deliveryCost.
        submit_tv.setOnClickListener(this);

        mIvShoppingCart = (ImageView) findViewById(R.id.cart_icon);
        mIvShoppingCart.setOnClickListener(this);

        tvInfor = (TextView) findViewById(R.id.tvInfor);
    }

    /**
     * Creates a new popup and a new ShoppingCartProductAdapter on each call; the adapter reads
     * pickProducts, so that list has to be rebuilt before this is called.
     */
    private void initShoppingCartPopWindow() {
        View layout = LayoutInflater.from(this).inflate(R.layout.popwindow_shopping_cart, null);
        ListView popListView = (ListView) layout.findViewById(R.id.lv_popup_list);
        TextView tvClearShoppingCart = (TextView) layout.findViewById(R.id.tvClearShoppingCart);
        // 创建一个PopuWidow对象
        shoppingCartPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        shoppingCartPopupWindow.setFocusable(true);
        mShoppingCartProductAdapter = new ShoppingCartProductAdapter();
        tvClearShoppingCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing empties the categories and picks, and forgets mProduct so that the
                // reload does not mark it again. It hides the bottom bar through showBottonLayout
                // with nothing picked, then reloads the categories from the server in place of the
                // cleared objects.
                categoryList.clear();
                pickProducts.clear();
                mProduct = null;
                mShoppingCartProductAdapter.notifyDataSetChanged();
                productAdapter.notifyDataSetChanged();
                showBottonLayout();
                getGoodsCategory(0);
                shoppingCartPopupWindow.dismiss();
            }
        });
        popListView.setAdapter(mShoppingCartProductAdapter);
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // 需要设置一下此参数，点击外边可消失
        shoppingCartPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Outside touches dismiss the popup only because a background drawable was set on the line
        // before.
        shoppingCartPopupWindow.setOutsideTouchable(true);
        shoppingCartPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shoppingCartPopupWindow.dismiss();
            }
        });

    }

    /**
     * Handles the title-bar buttons bound through ButterKnife and the views given this listener in
     * initViews and showBottonLayout.
     */
    @Override
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            // Returns categoryList with its current pick counts as "pick", the same shape onCreate
            // reads from that extra.
            case com.brabeno.app.sxsfdx.R.id.right_text:
                intent = new Intent();
                intent.putExtra("pick", (Serializable) categoryList);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            // Collects every product with a positive count across all categories, once per id, and
            // passes them to order confirmation with the business id, name and current address.
            case R.id.submit_tv:
                if (categoryList != null && categoryList.size() > 0) {
                    pickProducts.clear();
                    for (int i = 0; i < categoryList.size(); i++) {
                        ProductCategory productCategory = categoryList.get(i);
                        Product[] products = productCategory.getProducts();
                        if (products != null && products.length > 0) {
                            for (int j = 0; j < products.length; j++) {
                                if (products[j].getPickCount() > 0) {
                                    if (!isContain(products[j])) {
                                        pickProducts.add(products[j]);
                                    }
                                }
                            }
                        }
                    }
                }
                intent = new Intent(mContex, DeliveryConfirmOrderActivity.class);
                intent.putExtra("pick", (Serializable) pickProducts);
                intent.putExtra("busId", busId);
                intent.putExtra("busName", busName);
                intent.putExtra("DeliveryAddress", mAddress);
                startActivity(intent);
                break;
            // Rebuilds pickProducts the same way as submit, then builds and shows the cart popup
            // anchored to the bottom of the window.
            case R.id.cart_icon:
                if (null != categoryList && categoryList.size() > 0) {
                    pickProducts.clear();
                    for (int i = 0; i < categoryList.size(); i++) {
                        ProductCategory productCategory = categoryList.get(i);
                        Product[] products = productCategory.getProducts();
                        if (products != null && products.length > 0) {
                            for (int j = 0; j < products.length; j++) {
                                if (products[j].getPickCount() > 0) {
                                    if (!isContain(products[j])) {
                                        pickProducts.add(products[j]);
                                    }
                                }
                            }
                        }
                    }
                }
                // The popup is created fresh here, so it has not been shown yet when it is
                // checked.
                initShoppingCartPopWindow();
                if (shoppingCartPopupWindow.isShowing()) {
                    shoppingCartPopupWindow.dismiss();
                } else {
                    // getHeight returns the WRAP_CONTENT value given to the constructor, which is
                    // -2, so the y offset comes to 50dp in pixels minus 2.
                    shoppingCartPopupWindow.showAtLocation(submit_tv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, shoppingCartPopupWindow.getHeight() + dp2px(50));
                }
                break;
            // Tapping the address line under the title opens the address list to change the
            // delivery address.
            case R.id.tv_titlebar_title_bottom:
                startActivityForResult(new Intent(this, DeliveryAddressListActivity.class).putExtra("businessId",busId), REQUESTCODE_SELECT_ADDRESS);
                break;
            default:
                break;
        }
    }

    /**
     * Checks by id against pickProducts. A product that appears in several categories shares one
     * id, and each increment updates all copies with the same count, so keeping one entry per id
     * avoids counting it twice.
     */
    private boolean isContain(Product product) {
        if (pickProducts.size() > 0) {
            for (int i = 0; i < pickProducts.size(); i++) {
                Product p = pickProducts.get(i);
                if (p.getId().equals(product.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Loads the business's categories and replaces categoryList with them. It marks mProduct,
     * selects showIndex and fills productList with that category's products. showIndex has to be a
     * valid index into the response; every caller shown passes 0. Errors show toasts and leave the
     * list empty.
     */
    private void getGoodsCategory(final int showIndex) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("businessId", busId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.service.example:8080/api/business/merchant/product/category/get", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getGoodsCategory-->onSuccess: " + responseInfo.result);
                try {
                    // Clearing before parsing means a response that is not 200, or that is empty,
                    // leaves no categories behind.
                    categoryList.clear();
                    categoryAdapter.notifyDataSetChanged();
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (200 == object.optInt("code")) {
                        if (object.has("body")) {
                            List<ProductCategory> categories = JSONBuilder.getBuilder().jsonToObjects(object.optString("body"), ProductCategory.class);
                            if (categories != null && categories.size() > 0) {
                                categoryList.addAll(categories);
                                if (mProduct != null) {
                                    for (ProductCategory category : categoryList) {
                                        Product[] products = category.getProducts();
                                        if (products != null && products.length > 0) {
                                            for (Product p : products) {
                                                if (p.getId().equals(mProduct.getId())) {
                                                    p.setPickCount(1);
                                                }
                                            }
                                        }
                                    }
                                    // The bottom bar is refreshed here only when mProduct was
                                    // marked.
                                    showBottonLayout();
                                }
                                categoryAdapter.setSelectPosition(showIndex);
                                categoryAdapter.notifyDataSetChanged();

                                productList.clear();
                                productAdapter.notifyDataSetChanged();

                                // categories holds the same objects that were just added to
                                // categoryList, so rows bound from it stay in step with the cart
                                // state.
                                Product[] products = categories.get(showIndex).getProducts();
                                if (products != null && products.length > 0) {
                                    productList.addAll(Arrays.asList(products));
                                    productAdapter.notifyDataSetChanged();
                                }
                            } else {
                                showCustomToast("无商品货架信息");
                            }
                        } else {
                            showCustomToast("获取商品货架失败，no value for body");
                        }
                    } else {
                        showCustomToast("获取商品货架失败，错误码：" + object.optInt("code") + "，错误信息：" + object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // s is the failure message from the HTTP library; it is shown after the error-code
                // label.
                showCustomToast("获取商品货架失败，错误码：" + s);
            }
        });
    }

    /**
     * Only category rows react: each click switches the product list to that category. Clicks on
     * product rows fall through to default.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.goods_shelf_list:
                // setSelectPosition also notifies the category adapter, so the highlight moves at
                // once.
                categoryAdapter.setSelectPosition(position);
                ProductCategory category = categoryList.get(position);
                productList.clear();
                productAdapter.notifyDataSetChanged();
                Product[] products = category.getProducts();
                if (products != null && products.length > 0) {
                    productList.addAll(Arrays.asList(products));
                    productAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Derives all bottom-bar state from the pick counts in categoryList. Example: A at 12.5 x2 and
     * B at 8 x1 with deliveryCost 40 give count 3 and total 33, shown as "共￥33.00". The shortfall
     * is 7.00, so submit turns grey, reads "提交\n还差7.00元" and has no listener.
     */
    private void showBottonLayout() {
        List<Product> list = new ArrayList<Product>();
        if (categoryList != null && categoryList.size() > 0) {
            list.clear();
            for (int i = 0; i < categoryList.size(); i++) {
                ProductCategory productCategory = categoryList.get(i);
                Product[] products = productCategory.getProducts();
                if (products != null && products.length > 0) {
                    for (int j = 0; j < products.length; j++) {
                        if (products[j].getPickCount() > 0) {
                            // Counts each id only once, since all copies of a product share the
                            // same pickCount.
                            if (!isContain(list, products[j])) {
                                list.add(products[j]);
                            }
                        }
                    }
                }
            }
        }
        double priceAll = 0.00;
        int cartCount = 0;
        if (list.size() > 0) {
            bottom_layout.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                Product p = list.get(i);
                cartCount += p.getPickCount();
                // The total is summed in double from price times count, then rounded only for
                // display.
                priceAll += (p.getPickCount() * p.getPrice());
            }

            //格式化数字，保留两位小数位
            DecimalFormat df = new DecimalFormat("#.00");
            // The "#.00" pattern drops a leading zero, so 0.5 formats as ".50"; the next line adds
            // the "0" back.
            String reduceStr = df.format(priceAll);
            cart_count_tv.setText(cartCount + "");
            all_price_tv.setText(reduceStr.startsWith(".") ? "共￥ 0" + reduceStr : "共￥" + reduceStr);
            // A total equal to the minimum is enough; only a strictly smaller total blocks submit.
            if (priceAll < deliveryCost) { //还差多少
                submit_tv.setBackgroundColor(getResources().getColor(R.color.txt_color_normal_second));
                // BigDecimal of the double difference, rounded HALF_UP to two places; for example
                // 40 - 33.3 gives 6.7000000000000028, shown as "6.70".
                String result = new BigDecimal(deliveryCost - priceAll).setScale(2, RoundingMode.HALF_UP) + "";
                submit_tv.setText("提交\n还差" + result + "元");
                // Removing the listener makes submit do nothing while the total is below the
                // minimum; the else branch registers it again.
                submit_tv.setOnClickListener(null);
            } else {
                submit_tv.setBackgroundColor(getResources().getColor(R.color.textcolor_5599E5));
                submit_tv.setText("提交");
                submit_tv.setOnClickListener(this);
            }
        } else {
            // With nothing picked, the whole bar with count, total and submit is hidden.
            bottom_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Same id check as isContain(Product), but against a caller-supplied list so that
     * showBottonLayout can dedupe without touching pickProducts.
     */
    private boolean isContain(List<Product> list, Product product) {
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Product p = list.get(i);
                if (p.getId().equals(product.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored here; onResume reshows the prompt if there is
        // still no address.
        if (requestCode == REQUESTCODE_SELECT_ADDRESS && resultCode == Activity.RESULT_OK) {
            // A RESULT_OK without an address extra counts as no address and prompts again.
            mAddress = (DeliveryAddress) data.getSerializableExtra("DeliveryAddress");
            if (mAddress != null) {
                setDistanceAndDispatchingTimeInfor();
            } else {
                showSelectAddressDialog();
            }
        }else if(requestCode == 1000 && resultCode == Activity.RESULT_OK){
            busId = data.getStringExtra("busId");
            busName = data.getStringExtra("busName");
            mProduct = (Product) data.getSerializableExtra("product");
            list = (List<ProductCategory>) data.getSerializableExtra("pick");
            initData();
        }
    }

    /**
     * Renders the category rows from categoryList, with the selected row on white and the others
     * on the bg colour.
     */
    class CategoryAdapter extends BaseAdapter {
        private int selectPosition;
        private boolean background = true;
        private boolean isEditMode = false;

        public void setIsEditMode(boolean isEditMode) {
            this.isEditMode = isEditMode;
        }

        /**
         * Notifies through the outer categoryAdapter field, which holds this adapter, so the
         * highlight redraws right away.
         */
        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
            categoryAdapter.notifyDataSetChanged();
        }

        public int getSelectPositon() {
            return this.selectPosition;
        }

        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return categoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContex).inflate(R.layout.item_simple_text, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.tv);
            TextView count = (TextView) convertView.findViewById(R.id.tv1);
            LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll);
            tv.setTag(position);
            ProductCategory category = categoryList.get(position);
            // Both branches set a colour, so a recycled row never keeps the previous row's
            // highlight.
            if (background) {
                if (position == selectPosition) {
                    ll.setBackgroundColor(mContex.getResources().getColor(android.R.color.white));
                } else {
                    ll.setBackgroundColor(mContex.getResources().getColor(R.color.bg));
                }
            }
            tv.setText(category.getName());
            // Shows the category's productCount value, not the length of its products array.
            count.setText("(" + category.getProductCount() + ")");
            return convertView;
        }
    }

    /**
     * Renders productList rows with image, rating, sales, price, optional weight and +/- controls
     * that change pick counts.
     */
    class ProductAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return productList.size();
        }

        @Override
        public Object getItem(int position) {
            return productList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContex).inflate(R.layout.product_list_item3, parent, false);
            }

            ImageView portrait = (ImageView) convertView.findViewById(R.id.prod_portrait);
            TextView name = (TextView) convertView.findViewById(R.id.prod_name);
            RatingBar ratingBar = (RatingBar) convertView.findViewById(R.id.prod_des);
            TextView soldCnt = (TextView) convertView.findViewById(R.id.prod_sold);
            TextView comment_count_tv = (TextView) convertView.findViewById(R.id.comment_count_tv);
            TextView price = (TextView) convertView.findViewById(R.id.prod_price);
            TextView weight_tv = (TextView) convertView.findViewById(R.id.weight_tv);
            TextView sell_out_tv = (TextView) convertView.findViewById(R.id.sell_out_tv);
            LinearLayout starLayout = (LinearLayout) convertView.findViewById(R.id.star_layout);
            LinearLayout right_layout = (LinearLayout) convertView.findViewById(R.id.right_layout);
            TextView jiatv = (TextView) convertView.findViewById(R.id.jia_product);
            TextView counttv = (TextView) convertView.findViewById(R.id.count_product);
            TextView jiantv = (TextView) convertView.findViewById(R.id.jian_product);
            // The tags record the row position so that the +/- handlers look up the product the
            // row was bound to.
            jiantv.setTag(position);
            jiatv.setTag(position);

            UIUtil.setRatingBarHeight(context, ratingBar, R.drawable.star_light);
            final Product product = productList.get(position);
            // With zero inventory the +/- controls become invisible but keep their space, and a
            // sold-out label shows instead.
            if (product.getInventory() == 0) {
                sell_out_tv.setVisibility(View.VISIBLE);
                right_layout.setVisibility(View.INVISIBLE);
            } else {
                sell_out_tv.setVisibility(View.GONE);
                right_layout.setVisibility(View.VISIBLE);
            }

            List<ImageContainer> images = product.getImage();
            String url = "";
            // Uses the first image's small variant; without one, an empty url is passed to
            // ImageLoader.
            if (images != null && images.size() > 0 && images.get(0).getSmall() != null) {
                url = images.get(0).getSmall().getUrl();
            }
            ImageLoader.getInstance().displayImage(url, portrait, App.getImageLoaderDisplayOpition());
            name.setText(product.getName());
            ratingBar.setRating((float) product.getScore().getStarCount());
            soldCnt.setText("售" + product.getSold());
            comment_count_tv.setText("评" + product.getScore().getCommentCount());
            double priceV = product.getPrice();
            price.setText(priceV + "");

            // Weight shows only when a recipe exists, as its content with a "g" suffix.
            if (product.getRecipe() != null) {
                weight_tv.setVisibility(View.VISIBLE);
                weight_tv.setText(product.getRecipe().getContent() + "g");
            } else {
                weight_tv.setVisibility(View.GONE);
            }
            counttv.setText(product.getPickCount() + "");

            portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Product item = productList.get(position);
                    Intent productIntent = new Intent(context, ProductInfosActivity.class);
                    productIntent.putExtra("productId", item.getId());
                    productIntent.putExtra("from", 2);
                    // Request code 1000 makes onActivityResult rebuild the screen from what the
                    // detail screen returns.
                    startActivityForResult(productIntent, 1000);
                }
            });

            // The star area and the comment count both open the comment list for the same product.
            starLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsCommentListActivity.class);
                    intent.putExtra("product", product);
                    context.startActivity(intent);
                }
            });
            comment_count_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsCommentListActivity.class);
                    intent.putExtra("product", product);
                    context.startActivity(intent);
                }
            });
            jiatv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new count is read from the displayed text, not from the model; for
                    // example "2" becomes 3. It is then written to every product with that id in
                    // every category, so the copies stay equal, before the list and bottom bar
                    // refresh.
                    String value = counttv.getText().toString();
                    int count = Integer.parseInt(value);
                    count++;
                    counttv.setText(count + "");
                    Product product = productList.get(Integer.parseInt(jiatv.getTag().toString()));
                    for (ProductCategory category : categoryList) {
                        Product[] products = category.getProducts();
                        if (products != null && products.length > 0) {
                            for (Product p : products) {
                                if (p.getId().equals(product.getId())) {
                                    p.setPickCount(count);
                                }
                            }
                        }
                    }
                    DeliverySelectGoodsActivity.this.productAdapter.notifyDataSetChanged();
                    DeliverySelectGoodsActivity.this.showBottonLayout();
                }
            });
            jiantv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String value = counttv.getText().toString();
                    int count = Integer.parseInt(value);
                    // The count stops at 0, and a product at 0 drops out of the totals and the
                    // next pickProducts rebuild.
                    if (count > 0) {
                        count--;
                    }
                    counttv.setText(count + "");

                    Product product = productList.get(Integer.parseInt(jiantv.getTag().toString()));
                    for (ProductCategory category : categoryList) {
                        Product[] products = category.getProducts();
                        if (products != null && products.length > 0) {
                            for (Product p : products) {
                                if (p.getId().equals(product.getId())) {
                                    p.setPickCount(count);
                                }
                            }
                        }
                    }
                    DeliverySelectGoodsActivity.this.productAdapter.notifyDataSetChanged();
                    DeliverySelectGoodsActivity.this.showBottonLayout();
                }
            });

            return convertView;
        }

    }

    /**
     * Renders pickProducts in the cart popup. Its entries are the same objects as in categoryList,
     * so counts changed here show in the product list and in showBottonLayout. An item decreased
     * to 0 stays listed until pickProducts is rebuilt.
     */
    class ShoppingCartProductAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pickProducts.size();
        }

        @Override
        public Object getItem(int position) {
            return pickProducts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContex).inflate(R.layout.item_shopping_cart, parent, false);
            }
            TextView name = (TextView) convertView.findViewById(R.id.prod_name);
            final TextView price = (TextView) convertView.findViewById(R.id.prod_price);
            final TextView jiatv = (TextView) convertView.findViewById(R.id.jia_product);
            final TextView counttv = (TextView) convertView.findViewById(R.id.count_product);
            final TextView jiantv = (TextView) convertView.findViewById(R.id.jian_product);
            jiantv.setTag(position);
            jiatv.setTag(position);
            final Product product = pickProducts.get(position);
            name.setText(product.getName());
            double priceV = product.getPrice();
            price.setText(priceV + "");
            counttv.setText(product.getPickCount() + "");
            jiatv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count again comes from the displayed text: "1" becomes 2, and so on.
                    String value = counttv.getText().toString();
                    int count = Integer.parseInt(value);
                    count++;
                    counttv.setText(count + "");
                    Product product = pickProducts.get(Integer.parseInt(jiatv.getTag().toString()));
                    // Updates the matching entries in pickProducts, which are the same objects
                    // categoryList holds.
                    if (pickProducts != null && pickProducts.size() > 0) {
                        for (Product p : pickProducts) {
                            if (p.getId().equals(product.getId())) {
                                p.setPickCount(count);
                            }
                        }
                    }
                    // Refreshes the cart rows, the product rows and the totals, because all three
                    // read the changed pickCount.
                    mShoppingCartProductAdapter.notifyDataSetChanged();
                    productAdapter.notifyDataSetChanged();
                    showBottonLayout();
                }
            });
            jiantv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String value = counttv.getText().toString();
                    int count = Integer.parseInt(value);
                    // Like the product list, the count never goes below 0.
                    if (count > 0) {
                        count--;
                    }
                    counttv.setText(count + "");

                    Product product = pickProducts.get(Integer.parseInt(jiantv.getTag().toString()));
                    if (pickProducts != null && pickProducts.size() > 0) {
                        for (Product p : pickProducts) {
                            if (p.getId().equals(product.getId())) {
                                p.setPickCount(count);
                            }
                        }
                    }
                    // Same refresh as for increments, so the totals and the submit state follow
                    // the decrease.
                    mShoppingCartProductAdapter.notifyDataSetChanged();
                    productAdapter.notifyDataSetChanged();
                    showBottonLayout();
                }
            });
            return convertView;
        }
    }


}
