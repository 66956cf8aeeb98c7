/*
 * Shows one business's storefront: a header with its details, a left list of product categories
 * and a right list with the selected category's products. Action buttons lead to search, orders,
 * shop info, FAQ, reservation, pick-up ordering and delivery. onCreate reads the Business from the
 * intent and builds the header and adapters in initViews. getData then fetches the categories,
 * puts a synthetic category that gathers every product in front of them, and showAllMenu selects
 * it. The adapters share productInfos and products, which are changed in place and then notified.
 * onClick checks operating status, the business's flags and login, and delivery also passes
 * through getInBusinessHour.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliverySelectGoodsActivity;
import com.brabeno.app.activity.BusinessCircleClient.order.SelectGoodsListActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.ProductListAdapter;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Product;
import com.brabeno.app.model.ProductCategory;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopMenuActivity extends NormalActivity {

    @Bind(R.id.shop_title)
    TextView shopTitle;
    @Bind(com.brabeno.app.sxsfdx.R.id.search_btn)
    ImageButton searchBtn;
    @Bind(R.id.my_order_tv)
    TextView my_order_tv;
    @Bind(R.id.title_layout)
    RelativeLayout titleLayout;

    @Bind(R.id.info_pic)
    CircleImageView infoPic;
    @Bind(R.id.info_addresss)
    TextView infoAddresss;
    @Bind(R.id.info_contact)
    TextView infoContact;
    @Bind(R.id.ll_shopinfo)
    LinearLayout llShopinfo;
    @Bind(R.id.lvLeft)
    ListView lvLeft;
    @Bind(R.id.lvRight)
    ListView lvRight;
    @Bind(R.id.i_want_order)
    TextView iWantOrder;
    @Bind(R.id.i_want_takeout)
    TextView iWantTakeout;
    @Bind(R.id.i_want_reserve)
    TextView iWantReserve;
    @Bind(R.id.i_want_ask)
    TextView iWantAsk;
    @Bind(R.id.view_count_tv)
    TextView view_count_tv;
    @Bind(R.id.not_opne)
    TextView not_opne;
    @Bind(R.id.titleline)
    View titleline;

    /**
     * Set once in onCreate. An activity that receives no Business finishes at once, so later code
     * runs with it set.
     */
    private Business businessInfo = null;
    private String busiId;
    private String busiName;

    /**
     * This same list instance is handed to categoryAdapter. It is only cleared and refilled, never
     * reassigned; a new list here would leave the adapter showing the old one.
     */
    private List<ProductCategory> productInfos = new ArrayList<>();
    private ProductCategoryListAdapter categoryAdapter;
    /**
     * Backs productListAdapter in the same way: both click handlers and showAllMenu clear it and
     * refill it in place.
     */
    private List<Product> products = new ArrayList<>();
    private ProductListAdapter productListAdapter;

    /**
     * Starts at 1 and is overwritten with the server's answer in getInBusinessHour. The value 0
     * means the business is closed.
     */
    private int inBusinessHour = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_menu);
        // Must run after setContentView, because the binding looks the views up in the inflated
        // layout. Until then every @Bind field is null.
        ButterKnife.bind(this);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Read under the key "business". A missing extra yields null, and the activity then shows
        // an error toast and finishes.
        businessInfo = (Business) getIntent().getSerializableExtra("business");
        if (businessInfo != null) {
            busiId = businessInfo.getId();
            busiName = businessInfo.getName();
            // initViews has to come first: getData's callback uses categoryAdapter and
            // productListAdapter, which are created there.
            initViews();
            getData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }

    }

    private void initViews() {
        shopTitle.setText(busiName);
        // Status 1 shows the not-open label. The same value also blocks the reserve, order and
        // takeout actions in onClick.
        if (businessInfo.getOperatingStatus() == 1) {
            not_opne.setVisibility(View.VISIBLE);
        } else {
            not_opne.setVisibility(View.GONE);
        }
        List<ImageContainer> images = businessInfo.getImage();
        // Only the small variant of the first image is used. url stays empty when there are no
        // images or the first one has no small version.
        String url = "";
        if (images != null && images.size() > 0) {
            if (images.get(0).getSmall() != null) {
                url = images.get(0).getSmall().getUrl();
            }
        }
        ImageLoader.getInstance().displayImage(url, infoPic, App.getImageLoaderDisplayOpition());
        infoAddresss.setText("地址：" + businessInfo.getAddress());
        String phone;
        // A missing phone or mobile is replaced by placeholder text, so the label always has two
        // slash-separated parts. For example, a null phone and mobile "555" give "电话：未设置/555".
        if (businessInfo.getPhone() == null) {
            phone = "未设置";
        } else {
            phone = businessInfo.getPhone();
        }
        String mobile;
        if (businessInfo.getMobile() == null) {
            mobile = "未设置";
        } else {
            mobile = businessInfo.getMobile();
        }
        infoContact.setText("电话：" + phone + "/" + mobile);
        view_count_tv.setText("有" + businessInfo.getViewCount() + "人次光临过本店");

        // Passing true turns on the selected-row highlighting in getView.
        categoryAdapter = new ProductCategoryListAdapter(context, productInfos, true);
        productListAdapter = new ProductListAdapter(context, products);

        lvLeft.setAdapter(categoryAdapter);
        lvRight.setAdapter(productListAdapter);

        // Fills the right list from the tapped category's own product array. A category with a
        // null array leaves the right list empty. After a load, position 0 is the synthetic
        // all-products category.
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                products.clear();
                ProductCategory item = (ProductCategory) parent.getItemAtPosition(position);
                Product[] children = item.getProducts();
                if (children != null) {
                    products.addAll(Arrays.asList(children));
                }
                productListAdapter.notifyDataSetChanged();
                // setSelectPosition also notifies the category adapter, so the highlight moves to
                // the tapped row.
                categoryAdapter.setSelectPosition(position);
            }
        });
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the product detail screen, passing the product's id under "productId".
                Product item = (Product) parent.getItemAtPosition(position);
                Intent productIntent = new Intent(context, ProductInfosActivity.class);
                productIntent.putExtra("productId", item.getId());
                startActivity(productIntent);
            }
        });
    }

    private void getData() {
        // Without a connection only a toast is shown, and both lists stay empty; nothing retries
        // later.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("businessId", busiId);

            http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/business/client/product/category/get", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // optInt returns 0 when "code" is missing, so such a response goes to the
                        // error-toast branch.
                        if (object.optInt("code") == 200) {
                            JSONArray body = object.getJSONArray("body");
                            List<ProductCategory> list = JSONBuilder.getBuilder().jsonToObjects(body.toString(), ProductCategory.class);
                            // productInfos is cleared before either branch below, so an empty
                            // result also empties the category list.
                            stopProcess();
                            productInfos.clear();
                            if (list != null && list.size() > 0) {
                                List<Product> productList = new ArrayList<>();

                                // Flattens every category's products into one list in category
                                // order. For example, categories holding 2 and 3 products give 5
                                // entries, and a category with a null array adds nothing.
                                for (ProductCategory productCategory : list) {
                                    if (productCategory.getProducts() != null) {
                                        productList.addAll(Arrays.asList(productCategory.getProducts()));
                                    }
                                }

                                // Copies the list into an array, because ProductCategory stores
                                // its products as an array.
                                Product[] tempProducts = new Product[productList.size()];
                                for (int i = 0; i < productList.size(); i++) {
                                    tempProducts[i] = productList.get(i);
                                }

                                // synthetic "all" category holding every product, shown first
                                ProductCategory productCategory = new ProductCategory();
                                // The synthetic category takes its businessId from the first real
                                // category.
                                productCategory.setBusinessId(list.get(0).getBusinessId());
                                productCategory.setId("");
                                productCategory.setName("全部");
                                productCategory.setProducts(tempProducts);
                                // Its count equals the total of all products, 5 in the example
                                // above, and the left row shows it in brackets.
                                productCategory.setProductCount(tempProducts.length);

                                // Inserting at index 0 into the cleared list, then appending the
                                // real categories, puts "全部" at position 0 and the real categories
                                // at 1..n. showAllMenu reads position 0 and relies on this order.
                                productInfos.add(0, productCategory);
                                productInfos.addAll(list);

                                categoryAdapter.notifyDataSetChanged();
                                showAllMenu();
                            } else {
                                // With no categories, the cleared category list is redrawn empty.
                                // The products list is not touched here.
                                showCustomToast("商家暂无上架商品噢~");
                                categoryAdapter.notifyDataSetChanged();
                            }
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取商品数据失败,稍后请重试");
                }


            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Asks the server whether the business is within its hours, then opens
     * DeliverySelectGoodsActivity with the busId, busName and Business extras. Delivery is refused
     * only when the code is 200 and the body is 0. Any other code, a parse error or a network
     * failure still opens the delivery screen. Unlike getData, it does not check the network
     * first.
     */
    private void getInBusinessHour() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("businessId", busiId);

        http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/business/client/inBusinessHours", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("code") == 200) {
                        stopProcess();
                        // optInt gives 0 when the body is missing or not numeric, and that counts
                        // as closed.
                        inBusinessHour = object.optInt("body");
                        if (inBusinessHour == 0) {
                            showCustomToast("不在营业时间内");
                        } else {
                            Intent deliverIntent = new Intent(context, DeliverySelectGoodsActivity.class);
                            deliverIntent.putExtra("busId", busiId);
                            deliverIntent.putExtra("busName", businessInfo.getName());
                            // The whole Business is passed on as a Serializable extra, the same
                            // type that onCreate read from its own intent.
                            deliverIntent.putExtra("Business", businessInfo);
                            startActivity(deliverIntent);
                        }
                    } else {
                        stopProcess();
                        Intent deliverIntent = new Intent(context, DeliverySelectGoodsActivity.class);
                        deliverIntent.putExtra("busId", busiId);
                        deliverIntent.putExtra("busName", businessInfo.getName());
                        deliverIntent.putExtra("Business", businessInfo);
                        startActivity(deliverIntent);
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                    Intent deliverIntent = new Intent(context, DeliverySelectGoodsActivity.class);
                    deliverIntent.putExtra("busId", busiId);
                    deliverIntent.putExtra("busName", businessInfo.getName());
                    deliverIntent.putExtra("Business", businessInfo);
                    startActivity(deliverIntent);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                Intent deliverIntent = new Intent(context, DeliverySelectGoodsActivity.class);
                deliverIntent.putExtra("busId", busiId);
                deliverIntent.putExtra("busName", businessInfo.getName());
                deliverIntent.putExtra("Business", businessInfo);
                startActivity(deliverIntent);
            }
        });
    }

    /**
     * Expects productInfos to be non-empty. It is only called right after the synthetic category
     * has been inserted at index 0. It copies that category's products, which are every product,
     * into the right list and highlights row 0.
     */
    private void showAllMenu() {
        ProductCategory pc = productInfos.get(0);
        Product[] prods = pc.getProducts();
        products.clear();
        if (prods != null) {
            products.addAll(Arrays.asList(prods));
        }
        productListAdapter.notifyDataSetChanged();
        categoryAdapter.setSelectPosition(0);
    }

    /**
     * Adapter for the left category list, backed directly by the list it is given. selectPosition
     * marks the highlighted row, and the background flag decides whether rows are coloured at all.
     */
    class ProductCategoryListAdapter extends BaseAdapter {
        private boolean background = false;
        private List<ProductCategory> mDatas;
        private Context mContext;
        /**
         * Defaults to 0, so the first row, the all-products category, is highlighted before any
         * tap.
         */
        private int selectPosition;

        public ProductCategoryListAdapter(Context context, List<ProductCategory> datas, boolean background) {
            super();
            this.mDatas = datas;
            this.mContext = context;
            this.background = background;
        }

        /**
         * Replaces the backing list reference. After this, changes to the list passed in earlier
         * no longer appear in this adapter.
         */
        public void setDatas(List<ProductCategory> datas) {
            this.mDatas = datas;
            notifyDataSetChanged();
        }

        /**
         * Notifies the list so that every visible row recomputes its background against the new
         * position.
         */
        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView draws no rows.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas == null ? null : mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the row position, not the category id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows. The ViewHolder is kept in the row's tag, so the findViewById
            // work happens only when a row is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simple_text, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv.setText(mDatas.get(position).getName());
            holder.tv1.setText("(" + mDatas.get(position).getProductCount() + ")");
            // The category's id is kept as the tag of the name view.
            holder.tv.setTag(mDatas.get(position).getId());

            // Both branches set a colour because a recycled row keeps its old background. Without
            // the else branch, a row once highlighted white would stay white after it scrolls to
            // another position.
            if (background) {
                if (position == selectPosition) {
                    holder.ll.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
                } else {
                    holder.ll.setBackgroundColor(mContext.getResources().getColor(R.color.bg));
                }
            }
            return convertView;
        }

        /**
         * Holds one row's views. Its constructor binds them from the inflated row through
         * ButterKnife.
         */
        class ViewHolder {
            @Bind(R.id.tv)
            TextView tv;
            @Bind(R.id.tv1)
            TextView tv1;
            @Bind(R.id.ll)
            LinearLayout ll;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    @OnClick({com.brabeno.app.sxsfdx.R.id.search_btn, R.id.ll_shopinfo, R.id.i_want_order, R.id.i_want_takeout, R.id.i_want_reserve, R.id.i_want_ask, R.id.my_order_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.search_btn:
				// Opens search scoped to this business, with searchfrom set to 2 and businessId
				// set to this business's id.
				startActivity(new Intent(context, SearchActivity.class).putExtra("searchfrom", 2).putExtra("businessId", busiId));
                break;
            case R.id.my_order_tv:
                // Passes both the business id and its name to the order list screen.
                startActivity(new Intent(context, AllPayListActivity.class).putExtra("businessId", busiId).putExtra("businessName", busiName));
                break;

            case R.id.ll_shopinfo:
                // Only the id is passed; the info screen gets nothing else about the business.
                Intent infoIntent = new Intent(context, ShopInfosActivity.class);//商家简介
                infoIntent.putExtra("busiId", busiId);
                startActivity(infoIntent);
                break;
            case R.id.i_want_ask://常见问题
                Intent faqintent = new Intent(context, FAQListActivity.class);
                faqintent.putExtra("busId", busiId);
                faqintent.putExtra("busName", businessInfo.getName());
                startActivity(faqintent);
                break;

            // Checks run in this order: a closed shop gives a toast, a business that does not take
            // reservations gives a toast, then the user must be logged in. A user who is not
            // logged in is sent to LoginActivity instead.
            case R.id.i_want_reserve://预定
                if (businessInfo != null && businessInfo.getOperatingStatus() == 1) {
                    showCustomToast("店铺歇业，暂时不能为您服务！");
                } else {
                    if (businessInfo != null && businessInfo.isReservation()) {
                        boolean userinfo = checkUserState();
                        if (userinfo) {
                            Intent intent = new Intent(this, ResevationActivity.class);
                            intent.putExtra("busId", busiId);
                            intent.putExtra("name", businessInfo.getName());
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(this, LoginActivity.class));
                        }
                    } else {
                        showCustomToast("该商家不支持预约噢");
                    }
                }
                break;
            // Requires operating status other than 1 and getDishes equal to 1, then login. A
            // logged-in user gets a two-choice dialog.
            case R.id.i_want_order://下单
                if (businessInfo != null && businessInfo.getOperatingStatus() == 1) {
                    showCustomToast("店铺歇业，暂时不能为您服务！");
                } else {
                    if (businessInfo != null && businessInfo.getDishes() == 1) {
                        boolean userinfo = checkUserState();
                        if (userinfo) {
                            new AlertView("温馨提示", "该下单操作需到店自取，如需送货上门，请前往外卖下单~", null,
                                    new String[]{"外卖下单", "到店自提"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    switch (position) {
                                        case 0://外卖下单
                                            // The delivery choice checks the delivery flag again
                                            // before asking about business hours. Login was
                                            // already checked before the dialog was shown.
                                            if (businessInfo != null && businessInfo.getDelivery() == 1) {
                                                getInBusinessHour();
                                            } else {
                                                showCustomToast("该商家不支持送货噢");
                                            }
                                            break;
                                        case 1://到店自提
                                            // Pick-up opens the goods selection screen directly,
                                            // with no business-hours check.
                                            Intent orderintent = new Intent(context, SelectGoodsListActivity.class);
                                            orderintent.putExtra("busId", busiId);
                                            orderintent.putExtra("busName", businessInfo.getName());
                                            startActivity(orderintent);
                                            break;
                                    }
                                }
                            }).show();

                        } else {
                            startActivity(new Intent(this, LoginActivity.class));
                        }

                    } else {
                        showCustomToast("该商家不支持下单噢");
                    }
                }

                break;
            // Takes the same path as the dialog's delivery choice but without the dialog. The
            // order is closed-shop check, then the delivery flag, then login, then
            // getInBusinessHour.
            case R.id.i_want_takeout://外卖
                if (businessInfo != null && businessInfo.getOperatingStatus() == 1) {
                    showCustomToast("店铺歇业，暂时不能为您服务！");
                } else {
                    if (businessInfo != null && businessInfo.getDelivery() == 1) {
                        boolean userinfo = checkUserState();
                        if (userinfo) {
                            getInBusinessHour();
                        } else {
                            startActivity(new Intent(this, LoginActivity.class));
                        }

                    } else {
                        showCustomToast("该商家不支持送货噢");
                    }
                }

                break;
            default:
                break;
        }
    }
}
