/*
 * Shows a merchant's product categories beside the products of the selected category, and lets the
 * user tick products before returning the selection or going on to the order screen. Categories
 * come either from the "pick" intent extra or, when that is absent or empty, from an HTTP GET on
 * the merchant's category endpoint. The selection lives only in each Product's pickCount inside
 * categoryList's arrays. productList holds references to those same Product objects, so a tick
 * made through the product list is seen by the category counts, the bottom summary and submission.
 * Tapping a product image opens its details for result code 1000, and onActivityResult rebuilds
 * the lists from the returned extras.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.brabeno.app.activity.BusinessCircleClient.order.SubmitOrderActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Product;
import com.brabeno.app.model.ProductCategory;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.UIUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles item clicks for the category list and click events for the title bar buttons and the
 * bottom submit view, dispatching on the view id.
 */
public class SelectProductForOneCardCommentActivity extends NormalActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private static final String TAG = "MyGoodsListActivity";
    private Context mContex;
    /**
     * Categories passed in through the "pick" extra, or returned from the details screen. A null
     * or empty value makes the activity fetch categories from the server instead.
     */
    private List<ProductCategory> list;
    private ListView categoryListView;
    private TextView categoryNameText;
    /**
     * Master list of categories and the single holder of selection state, through the pickCount of
     * the Product objects in each category's array. Both adapters, the submit path and
     * showBottonLayout read from it.
     */
    private List<ProductCategory> categoryList = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    private ListView productListView;
    private ProductAdapter productAdapter;
    /**
     * Products of the currently selected category. It is refilled from that category's array
     * whenever the selection changes.
     */
    private List<Product> productList = new ArrayList<>();

    private TextView addCategoryButton;
    private TextView addProductButton;
    private TextView allProductsButton;

    private TextView categoryEditButton;
    private TextView all_price_tv;

    private String busId;
    private String busName;
    private RelativeLayout bottom_layout;
    private TextView cart_count_tv;
    private TextView submit_tv;

    private boolean isEditMode = false;
    /**
     * Scratch list rebuilt on each submit tap, holding the picked products with duplicate ids
     * removed.
     */
    private List<Product> pickProducts=new ArrayList<>();
    /**
     * Product whose id is marked as picked (pickCount 1) in every category where it appears, once
     * categories are loaded.
     */
    private Product mProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before the views are set up. initViews must run before the category
        // list is filled, because the code below uses the adapters it creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_product_for_one_card_act);
        mContex = this;
        busId = getIntent().getStringExtra("busId");
        busName = getIntent().getStringExtra("busName");
        mProduct= (Product) getIntent().getSerializableExtra("product");
        list = (List<ProductCategory>) getIntent().getSerializableExtra("pick");
        initTitle();
        initViews();
        // A non-empty passed-in list is used directly and needs no network call. Only a null or
        // empty list triggers getGoodsCategory.
        if (list!=null&&list.size()!=0){
            categoryList.addAll(list);
            if (mProduct!=null){
                // The same product id can appear in more than one category, so every category is
                // scanned. Each matching entry is set to 1, and the equals call needs ids that are
                // not null.
                for (ProductCategory category : categoryList) {
                    Product[] products = category.getProducts();
                    if (products!=null&&products.length>0){
                        for (Product p : products) {
                            if (p.getId().equals(mProduct.getId())){
                                p.setPickCount(1);
                            }
                        }
                    }
                }
            }

            // The first category is selected by default. With a non-empty list, index 0 always
            // exists.
            categoryAdapter.setSelectPosition(0);
            categoryAdapter.notifyDataSetChanged();
            categoryNameText.setText(categoryList.get(0).getName());
            // The list is cleared and notified before refilling so that a category without
            // products shows an empty list rather than the previous category's items.
            productList.clear();
            productAdapter.notifyDataSetChanged();
            Product[] products = categoryList.get(0).getProducts();
            if (products != null && products.length > 0) {
                productList.addAll(Arrays.asList(products));
                productAdapter.notifyDataSetChanged();
            }
            // Recomputes the bottom summary from the pickCounts, including the one set for
            // mProduct above.
            showBottonLayout();
        }else {
            getGoodsCategory(0);
        }

    }

    /**
     * The title bar views are looked up by ids from other R classes, so the layout must contain
     * those ids. The right text submits the current category selection back to the caller.
     */
    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("请选择商品");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
        TextView right_text= (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        right_text.setVisibility(View.VISIBLE);
        right_text.setText("提交");
        right_text.setTextColor(Color.WHITE);
        right_text.setOnClickListener(this);

    }

    /**
     * Binds the views and creates both adapters. Any code that sets or notifies categoryAdapter or
     * productAdapter must run after this.
     */
    private void initViews() {
        categoryEditButton = (TextView) findViewById(R.id.category_tv);
        categoryEditButton.setOnClickListener(this);
        categoryNameText = (TextView) findViewById(R.id.product_tv);
        categoryListView = (ListView) findViewById(R.id.goods_shelf_list);
        categoryAdapter = new CategoryAdapter();
        categoryListView.setAdapter(categoryAdapter);
        categoryListView.setOnItemClickListener(this);

        productListView = (ListView) findViewById(R.id.goods_list);
        productAdapter = new ProductAdapter();
        productListView.setAdapter(productAdapter);

        addCategoryButton = (TextView) findViewById(R.id.add_goods_shelf_tv);
        addCategoryButton.setOnClickListener(this);

        addProductButton = (TextView) findViewById(R.id.add_goods_tv);
        addProductButton.setOnClickListener(this);

        allProductsButton = (TextView) findViewById(R.id.all_goods_tv);
        allProductsButton.setOnClickListener(this);

        bottom_layout= (RelativeLayout) findViewById(R.id.bottom_layout);
        cart_count_tv= (TextView) findViewById(R.id.cart_count_tv);
        all_price_tv= (TextView) findViewById(R.id.all_price_tv);
        submit_tv= (TextView) findViewById(R.id.submit_tv);
        submit_tv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                this.finish();
                break;
            // Returns the whole category list, with its pickCounts, under the same "pick" key that
            // onCreate reads. A caller can feed it back in to restore the ticks.
            case com.brabeno.app.sxsfdx.R.id.right_text:
                Intent intent=new Intent();
                // The cast works only because categoryList is an ArrayList, which is Serializable.
                intent.putExtra("pick", (Serializable) categoryList);
                setResult(RESULT_OK,intent);
                this.finish();
                break;
            case R.id.submit_tv:
                // Collects every product with pickCount above zero across all categories.
                // isContain drops a product already added under another category, so each id is
                // sent once.
                if (categoryList!=null&&categoryList.size()>0){
                    pickProducts.clear();
                    for (int i = 0; i <categoryList.size() ; i++) {
                        ProductCategory productCategory = categoryList.get(i);
                        Product[] products = productCategory.getProducts();
                        if (products != null && products.length > 0) {
                            for (int j = 0; j <products.length ; j++) {
                                if (products[j].getPickCount() > 0) {
                                    if(!isContain(products[j])){
                                        pickProducts.add(products[j]);
                                    }
                                }
                            }
                        }
                    }
                }
                // SubmitOrderActivity is started even when nothing is picked, in which case
                // pickProducts is empty. This activity stays on the back stack.
                Intent intent2=new Intent(mContex, SubmitOrderActivity.class);
                intent2.putExtra("pick", (Serializable) pickProducts);
                intent2.putExtra("busId", busId);
                intent2.putExtra("busName", busName);
                startActivity(intent2);

                break;
        }
    }

    /**
     * Linear search of pickProducts by id. It returns false on an empty list, and each product's
     * id must not be null.
     */
    private boolean isContain(Product product) {
        if (pickProducts.size()>0){
            for (int i = 0; i <pickProducts.size() ; i++) {
                Product p = pickProducts.get(i);
                if (p.getId().equals(product.getId())){
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Loads the merchant's categories and shows the category at showIndex. showIndex must be
     * smaller than the number of categories returned; both callers pass 0.
     */
    private void getGoodsCategory(final int showIndex) {

        // The query carries the logged-in user id, the session token and the merchant id busId
        // taken from the intent.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("businessId", busId);
        // A progress indicator is shown here, and every callback branch, success, error code, JSON
        // failure and network failure, calls stopProcess.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.example:8080/api/business/merchant/product/category/get",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            // Old categories are removed before the response is parsed, so a
                            // failed or empty response leaves the category list empty.
                            categoryList.clear();
                            JSONObject object = new JSONObject(responseInfo.result);
                            // Only a JSON "code" of 200 counts as success. Any other code is shown
                            // in a toast together with the "message" field.
                            if (200 == object.optInt("code")) {
                                if (object.has("body")) {
                                    // The "body" string is turned into a list of ProductCategory
                                    // objects by the project's JSONBuilder.
                                    List<ProductCategory> categories = JSONBuilder.getBuilder().jsonToObjects(object.optString("body"), ProductCategory.class);
                                    if (null != categories && categories.size() > 0) {
                                        categoryList.addAll(categories);
                                        // Mirrors the marking in onCreate. Here the bottom summary
                                        // is refreshed only when mProduct is set, because
                                        // otherwise no pick has been made yet.
                                        if (mProduct!=null){
                                            for (ProductCategory category : categoryList) {
                                                Product[] products = category.getProducts();
                                                if (products!=null&&products.length>0){
                                                    for (Product p : products) {
                                                        if (p.getId().equals(mProduct.getId())){
                                                            p.setPickCount(1);
                                                        }
                                                    }
                                                }
                                            }
                                            showBottonLayout();
                                        }
                                        categoryAdapter.setSelectPosition(showIndex);
                                        categoryAdapter.notifyDataSetChanged();
                                        // categories and categoryList hold the same elements at
                                        // this point, because categoryList was cleared and then
                                        // filled from categories.
                                        categoryNameText.setText(categories.get(showIndex).getName());
                                        productList.clear();
                                        productAdapter.notifyDataSetChanged();
                                        Product[] products = categories.get(showIndex).getProducts();
                                        if (products != null && products.length > 0) {
                                            productList.addAll(Arrays.asList(products));
                                            productAdapter.notifyDataSetChanged();
                                        }
                                        stopProcess();
                                    } else {
                                        stopProcess();
                                        showCustomToast("无商品货架信息");
                                    }
                                } else {
                                    stopProcess();
                                    showCustomToast("获取商品货架失败，no value for body");
                                }

                            } else {
                                stopProcess();
                                showCustomToast("获取商品货架失败，错误码："
                                        + object.optInt("code") + "，错误信息：" + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取商品货架失败，错误码：" + s);
                    }
                }
        );
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            // Switching category redraws the highlighted row, shows the category name and replaces
            // productList with that category's products. Picks made in other categories stay in
            // their Product objects.
            case R.id.goods_shelf_list:
                categoryAdapter.setSelectPosition(position);
                ProductCategory category = categoryList.get(position);
                categoryNameText.setText(category.getName());
                productList.clear();
                productAdapter.notifyDataSetChanged();
                Product[] products = category.getProducts();
                if (products != null && products.length > 0) {
                    productList.addAll(Arrays.asList(products));
                    productAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Left-hand list of categories. Each row shows the name and a picked/total count, and the
     * selected row is highlighted.
     */
    class CategoryAdapter extends BaseAdapter {

        /**
         * Index of the highlighted row. It starts at 0 and is changed through setSelectPosition.
         */
        private int selectPosition;
        /**
         * When true, getView colours the selected row white and the other rows with the bg colour.
         * Nothing in this class changes it.
         */
        private boolean background = true;
        private boolean isEditMode=false;

        public void setIsEditMode(boolean isEditMode) {
            this.isEditMode = isEditMode;
        }

        /**
         * Notifies through the outer categoryAdapter field, which is this same instance once
         * initViews has run.
         */
        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
            categoryAdapter.notifyDataSetChanged();
        }

        public int getSelectPositon() {
            return selectPosition;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are reused. The background and both texts are set on every call, so a reused
            // row never shows stale data.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContex).inflate(R.layout.item_simple_text, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.tv);
            TextView count = (TextView) convertView.findViewById(R.id.tv1);
            LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll);
            tv.setTag(position);
            ProductCategory category = categoryList.get(position);

            if (background) {
                if (position == selectPosition) {
                    ll.setBackgroundColor(mContex.getResources().getColor(android.R.color.white));
                } else {
                    ll.setBackgroundColor(mContex.getResources().getColor(R.color.bg));
                }
            }

            tv.setText(category.getName());
            // Shows the picked count over the total from getProductCount. For example, 2 ticked
            // products in a category reporting 5 gives "(2/5)".
            count.setText("("+getSelectCount(category)+"/"+category.getProductCount()+")");
            return convertView;
        }

        /**
         * Counts the products in this category whose pickCount is above zero. A null or empty
         * product array gives 0.
         */
        public int getSelectCount(ProductCategory category) {
            int count = 0;
            Product[] products = category.getProducts();
            if (products!=null&&products.length>0){
                for (int i = 0; i <products.length ; i++) {
                    Product product = products[i];
                    if (product.getPickCount()>0){
                        count++;
                    }
                }
            }
            return count;
        }
    }

    /**
     * Right-hand list of the selected category's products. Each row has an image, rating, sales,
     * comments, price, an optional weight and a check box that toggles the pick.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContex)
                        .inflate(R.layout.product_list_for_one_card_pick, parent, false);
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
            TextView jiatv= (TextView) convertView.findViewById(R.id.jia_product);
            final CheckBox cb_select= (CheckBox) convertView.findViewById(R.id.cb);
            TextView jiantv= (TextView) convertView.findViewById(R.id.jian_product);

            // The row position is stored in the tags so that the check box listener can look its
            // product up in productList when it is clicked.
            jiantv.setTag(position);
            jiatv.setTag(position);
            cb_select.setTag(position);

            UIUtil.setRatingBarHeight(context, ratingBar, R.drawable.star_light);
            final Product product = productList.get(position);
            // An inventory of exactly 0 shows the sold-out label and hides the controls on the
            // right, check box included, so the product cannot be ticked.
            if (product.getInventory()==0){
                sell_out_tv.setVisibility(View.VISIBLE);
                right_layout.setVisibility(View.INVISIBLE);
            }else {
                sell_out_tv.setVisibility(View.GONE);
                right_layout.setVisibility(View.VISIBLE);
            }
            // The small version of the first image is used. If there is none, or reading it
            // throws, the URL stays empty and the loader handles the empty URL.
            List<ImageContainer> images = product.getImage();
            String url = "";
            if (images != null && images.size() > 0 && images.get(0).getSmall() != null) {
                try {
                    url = images.get(0).getSmall().getUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ImageLoader.getInstance().displayImage(url, portrait, App.getImageLoaderDisplayOpition());
            name.setText(product.getName());
            ratingBar.setRating((float) product.getScore().getStarCount());
            soldCnt.setText("售" + product.getSold());
            comment_count_tv.setText("评" + product.getScore().getCommentCount());

            // The price is shown by plain double-to-string conversion, so 12.5 appears as "12.5",
            // not "12.50".
            double priceV = product.getPrice();
            price.setText(priceV + "");

            if (product.getRecipe() != null) {
                weight_tv.setVisibility(View.VISIBLE);
                weight_tv.setText(product.getRecipe().getContent() + "g");
            } else {
                weight_tv.setVisibility(View.GONE);
            }

            // The check state is set on every bind because rows are reused, and it comes only from
            // pickCount.
            if (product.getPickCount()>0){
                cb_select.setChecked(true);
            }else {
                cb_select.setChecked(false);
            }

            // Opens the product details with request code 1000, which is the code onActivityResult
            // reacts to.
            portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Product item = productList.get(position);
                    Intent productIntent = new Intent(context, ProductInfosActivity.class);
                    productIntent.putExtra("productId", item.getId());
                    startActivityForResult(productIntent,1000);
                }
            });
            // The star area and the comment count both open the comment list for this row's
            // product.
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
            // The check box's new state decides the pick. The product is found through its tag
            // position, and its id is then marked in every category, since the same id can be
            // listed in several.
            cb_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cb_select.isChecked()){
                        Product product = productList.get(Integer.parseInt(cb_select.getTag().toString()));

                        for (int i = 0; i <categoryList.size() ; i++) {
                            ProductCategory category = categoryList.get(i);
                            Product[] products = category.getProducts();
                            if (products != null && products.length > 0) {
                                for (int i1 = 0; i1 < products.length; i1++) {
                                    if (products[i1].getId().equals(product.getId())){
                                        products[i1].setPickCount(1);
                                    }
                                }
                            }
                        }
                        // Refreshes the category counts only. showBottonLayout is not called here,
                        // so the bottom summary is not recomputed on a tick.
                        categoryAdapter.notifyDataSetChanged();
                    }else {
                        Product product = productList.get(Integer.parseInt(cb_select.getTag().toString()));
                        for (int i = 0; i <categoryList.size() ; i++) {
                            ProductCategory category = categoryList.get(i);
                            Product[] products = category.getProducts();
                            if (products != null && products.length > 0) {
                                for (int i1 = 0; i1 < products.length; i1++) {
                                    if (products[i1].getId().equals(product.getId())){
                                        products[i1].setPickCount(0);
                                    }
                                }
                            }
                        }
                        categoryAdapter.notifyDataSetChanged();
                    }

                }
            });

            return convertView;
        }
    }

    /**
     * Builds the picked products, with duplicate ids removed, across all categories, then sums
     * their count and price for the bottom bar.
     */
    private void showBottonLayout() {

        List<Product> list = new ArrayList<>();
        if (categoryList!=null&&categoryList.size()>0){
            list.clear();
            for (int i = 0; i <categoryList.size() ; i++) {
                ProductCategory productCategory = categoryList.get(i);
                Product[] products = productCategory.getProducts();
                if (products != null && products.length > 0) {
                    for (int i1 = 0; i1 < products.length; i1++) {
                        if (products[i1].getPickCount() > 0) {
                            if(!isContain(list,products[i1])){
                                list.add(products[i1]);
                            }
                        }
                    }
                }
            }
        }

        // In this code pickCount is only ever set to 0 or 1, so cartCount equals the number of
        // distinct picked products. For example, picks priced 12.5 and 3 give a count of 2 and a
        // total of 15.5.
        int cartCount=0;
        double priceAll=0;
        if (list.size()>0){
            bottom_layout.setVisibility(View.GONE);
            for (int i = 0; i <list.size() ; i++) {
                Product p = list.get(i);
                cartCount=cartCount+p.getPickCount();
                priceAll=priceAll+p.getPickCount()*p.getPrice();
            }

            // The pattern "#.00" always gives two decimals but no leading zero. 15.5 becomes
            // "15.50", while 0.8 becomes ".80", which the next check handles.
            DecimalFormat df = new DecimalFormat("#.00");
            String reduceStr = df.format(priceAll);


            cart_count_tv.setText(cartCount+"");
            // A result that starts with "." gets a "0" added in front, so 0.8 is shown as 0.80
            // after the currency prefix.
            all_price_tv.setText(reduceStr.startsWith(".")?"共￥ 0"+reduceStr:"共￥"+reduceStr);
        }else {
            bottom_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Id-based membership test for the given list, used so that a product listed in two categories
     * is counted once. It returns false for an empty list.
     */
    private boolean isContain(List<Product> list,Product product) {
        if (list.size()>0){
            for (int i = 0; i <list.size() ; i++) {
                Product p = list.get(i);
                if (p.getId().equals(product.getId())){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the details screen started with code 1000 is handled.
        // Other results are ignored.
        if (requestCode==1000&&resultCode==RESULT_OK){
            // Every extra is replaced by the returned value. A missing "busId" or "busName" extra
            // sets the field to null, and a missing "product" clears mProduct.
            busId = data.getStringExtra("busId");
            busName = data.getStringExtra("busName");
            mProduct= (Product) data.getSerializableExtra("product");
            list = (List<ProductCategory>) data.getSerializableExtra("pick");
            // The same flow as onCreate. A non-empty returned list replaces the categories and
            // selects the first one, and otherwise the categories are fetched again from the
            // server.
            if (list!=null&&list.size()!=0){
                // The list is cleared first here, unlike onCreate, because categories from the
                // earlier load are already present.
                categoryList.clear();
                categoryList.addAll(list);
                if (mProduct!=null){
                    for (ProductCategory category : categoryList) {
                        Product[] products = category.getProducts();
                        if (products!=null&&products.length>0){
                            for (Product p : products) {
                                if (p.getId().equals(mProduct.getId())){
                                    p.setPickCount(1);
                                }
                            }
                        }
                    }
                }

                categoryAdapter.setSelectPosition(0);
                categoryAdapter.notifyDataSetChanged();
                categoryNameText.setText(categoryList.get(0).getName());
                productList.clear();
                productAdapter.notifyDataSetChanged();
                Product[] products = categoryList.get(0).getProducts();
                if (products != null && products.length > 0) {
                    productList.addAll(Arrays.asList(products));
                    productAdapter.notifyDataSetChanged();
                }
                // Recomputes the bottom summary from the returned pickCounts.
                showBottonLayout();
            }else {
                getGoodsCategory(0);
            }
        }
    }
}
