/*
 * Shows one product's detail screen and its latest comments. onCreate reads productId and from
 * from the launching intent, binds views, configures the buttons and the comment list, then
 * requests the product. The product callback fills the header views and only then requests the
 * first comment page, whose callback fills dishesCommentList for MyPayAdapter to render.
 * productDetail stays null until the product response parses, so every click path waits for it.
 * The from extra decides whether the order and delivery buttons return the product to the caller
 * through setResult or open a goods selection screen.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliverySelectGoodsActivity;
import com.brabeno.app.activity.BusinessCircleClient.order.SelectGoodsListActivity;
import com.brabeno.app.activity.CollegeHealthFood.bean.BusinessRecipe;
import com.brabeno.app.activity.CollegeHealthFood.client.RecipeDetailClientActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.DishesCommentProduct;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Product;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * The activity is itself the click listener for the buttons wired in intViews and in the product
 * callback, so all taps meet in one onClick.
 */
public class ProductInfosActivity extends NormalActivity {
    @Bind(R.id.product_image)
    ImageView productImage;//商品图片
    @Bind(R.id.shop_photos)
    TextView shopPhotos;//店铺相册
    @Bind(R.id.product_name)
    TextView productName;//商品名称
    @Bind(R.id.product_have_sold)
    TextView productHaveSold;//商品已售件数
    @Bind(R.id.product_price)
    TextView productPrice;//商品现价
    @Bind(R.id.product_origin_price)
    TextView productOriginPrice;//商品原价
    @Bind(R.id.product_introduce)
    TextView productIntroduce;//商品简介
    @Bind(R.id.caipinjiexi)
    TextView caipinjiexi;
    @Bind(R.id.score_tv)
    TextView score_tv;
    @Bind(R.id.listview)
    XSwipeMenuListView_WrapScrollView listview1;//商品评论列表
    @Bind(R.id.look_more)
    TextView look_more;//显示更多
    @Bind(R.id.guige_layout)
    LinearLayout guige_layout;
    @Bind(R.id.gys_layout)
    LinearLayout gys_layout;
    @Bind(R.id.product_spec)
    TextView product_spec;
    @Bind(R.id.product_gys)
    TextView product_gys;
    @Bind(R.id.xiadan_tv)
    TextView xiadan_tv;
    @Bind(R.id.waimai_tv)
    TextView waimai_tv;
    /**
     * Null until the product request succeeds and parses; onClick and the comment request both
     * read it.
     */
    private Product productDetail;//商品信息
    private String productId;//商品id
    /**
     * The adapter's backing list, changed only inside the comment callbacks, each change followed
     * by notifyDataSetChanged.
     */
    private List<DishesCommentProduct> dishesCommentList = new ArrayList<DishesCommentProduct>();//评论列表
    MyPayAdapter payAdapter;//评论列表适配器
    /**
     * Starts at 1 for the first request, is then overwritten with the server's curPage, and is
     * decremented when a load-more attempt fails or comes back empty.
     */
    private int currentPage = 1;// 当前页
    private int pageSize = 0;// 每页加载的条数
    /**
     * Filled from the comment response; a value above 1 makes look_more visible.
     */
    private int totalPage = 0;// 总页数
    /**
     * Set just before a comment request so its callback knows to replace the list rather than
     * append; each callback path clears it again.
     */
    private boolean  isRefresh = false;//是否刷新
    private boolean  isLoadMore = false;//是否加载更多
    /**
     * Defaults to -1 when the intent has no such extra; 1 and 2 change the button texts in
     * intViews and make onClick return a result instead of opening a screen.
     */
    private int from = -1;//页面进入类型 1:下单按钮改为加入购物车 2:外卖按钮改为加入购物车
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_infos);
        // Without a productId the screen shows a toast and finishes before binding any views.
        productId = getIntent().getStringExtra("productId");
        from = getIntent().getIntExtra("from",-1);
        if (!TextUtils.isEmpty(productId)){
            // Binding must come before intViews, which dereferences the bound fields, and before
            // the request whose callback writes to them.
            ButterKnife.bind(this);
            intViews();
            getProductInfoById();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void intViews() {
        // Example: from 1 relabels xiadan_tv and hides waimai_tv; from 2 does the reverse; any
        // other value keeps both buttons with their default texts.
        if(from ==1){
            xiadan_tv.setText("加入购物车");
            waimai_tv.setVisibility(View.GONE);
        }else if(from ==2){
            waimai_tv.setText("加入购物车");
            xiadan_tv.setVisibility(View.GONE);
        }else{
            xiadan_tv.setText("下单");
            waimai_tv.setText("外卖");
        }
        // These three share onClick with shop_photos; caipinjiexi is wired later, only once the
        // product shows recipe data.
        xiadan_tv.setOnClickListener(this);
        waimai_tv.setOnClickListener(this);
        look_more.setOnClickListener(this);
        // Both pull gestures are off, so the list only shows the first page, and further comments
        // are reached through look_more.
        listview1.setPullRefreshEnable(false);
        listview1.setPullLoadEnable(false);
        payAdapter = new MyPayAdapter();
        listview1.setAdapter(payAdapter);
    }

    /**
     * 获取商品信息
     */
    private void getProductInfoById(){
        // The progress indicator is stopped on each completion path below: success, server error
        // code, parse error and network failure.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // xUtils keeps GET responses cached for 500 milliseconds here, so a repeat request for the
        // same URL inside that window can be answered from cache.
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        // Credentials are attached only when checkUserState reports a logged-in user; otherwise
        // the request goes out with just the productId.
        if(checkUserState()){
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());//用户凭证
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());//用户id
        }
        params.addQueryStringParameter("productId", productId);//productid
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/business/client/product/getById", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current,boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get product Detail" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code"+obj.optInt("code"));
                    // The status checked is the code field of the JSON body, not the HTTP status;
                    // any value other than 200 goes to the toast in the else branch.
                    if(obj.optInt("code") == 200){
                        JSONObject body = obj.getJSONObject("body");
                        // A null result from the builder falls through to the not-found toast
                        // below.
                        productDetail = JSONBuilder.getBuilder().jsonToObject(body.toString(),Product.class);
                        if(productDetail !=null) {
                            // Each link of the chain is checked so image.get(0).getLarge() is
                            // known to be non-null before its URL is read.
                            if(productDetail.getImage()!=null && productDetail.getImage().size()>0 && productDetail.getImage().get(0).getLarge()!=null){
                                List<ImageContainer> image = productDetail.getImage();
                                try {
                                    final String url = image.get(0).getLarge().getUrl();
                                    ImageLoader.getInstance().displayImage(url, productImage,App.getImageLoaderDisplayOpition());
                                    // The tap-to-enlarge listener is attached only when
                                    // getLargeImageUrl is non-empty; it opens PhotoActivity with
                                    // the displayed url parsed into a Uri.
                                    if(!TextUtils.isEmpty(productDetail.getLargeImageUrl())) {
                                        productImage.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Uri uri = Uri.parse(url);
                                                Intent intent = new Intent(context, PhotoActivity.class);
                                                intent.putExtra("photo", uri);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            //初始化基本信息
                            productName.setText(productDetail.getName());
                            productHaveSold.setText("已售："+productDetail.getSalesCount());
                            productPrice.setText("¥"+productDetail.getPrice());
                            productOriginPrice.setText("¥"+productDetail.getOriginalPrice());//添加删除线
                            // The strike-through flag marks the original price as crossed out next
                            // to the current price.
                            productOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                            // The spec row is shown only for a non-empty spec and hidden
                            // otherwise, so no empty row is left visible.
                            if(!TextUtils.isEmpty(productDetail.getSpec())){
                                guige_layout.setVisibility(View.VISIBLE);
                                product_spec.setText(TextUtils.isEmpty(productDetail.getSpec())?"暂无规格":productDetail.getSpec());
                            }else{
                                guige_layout.setVisibility(View.GONE);
                            }

                            // The supplier row follows the same rule as the spec row: visible only
                            // when getSupplier is non-empty.
                            if(!TextUtils.isEmpty(productDetail.getSupplier())){
                                gys_layout.setVisibility(View.VISIBLE);
                                product_gys.setText(TextUtils.isEmpty(productDetail.getSupplier())?"无":productDetail.getSupplier());
                            }else{
                                gys_layout.setVisibility(View.GONE);
                            }

                            productIntroduce.setText(productDetail.getDescription());
                            // A product without a score object shows an empty score.
                            String score = productDetail.getScore()!=null ? ""+productDetail.getScore().getScore() : "";
                            //综合评分:<font color=#ff7800>分数</font>
                            score_tv.setText("(综合评分:"+Html.fromHtml("<font color="+"#ff7800"+">"+score+"</font>")+")");
                            // caipinjiexi appears only when the recipe has a non-empty food
                            // material map, and it only becomes clickable here.
                            if(productDetail.getRecipe()!=null && productDetail.getRecipe().getFoodMaterialMap()!=null &&
                                    productDetail.getRecipe().getFoodMaterialMap().size() > 0){
                                caipinjiexi.setVisibility(View.VISIBLE);
                                caipinjiexi.setOnClickListener(ProductInfosActivity.this);
                            }else{
                                caipinjiexi.setVisibility(View.GONE);
                            }

                            //获取用户评论列表
                            isRefresh = true;
                            // Sends currentPage, which is 1 on the first load, and uses the parsed
                            // product's own id rather than the intent extra.
                            getMyPayList(currentPage, productDetail.getId());
                        }else {
                            showCustomToast("未查询到相关详情");
                        }
                        // Progress stops here while the comment request is still running; comments
                        // load without an indicator.
                        stopProcess();
                    }else{
                        stopProcess();
                        // Shows the server's code followed by its message, for example "404 not
                        // found" when the body carries those values.
                        showCustomToast(obj.optInt("code")+" " +obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败,稍后请重试");
            }
        });
    }

    /**
     * Besides shop_photos, clicks reach here from listeners set in code: caipinjiexi, look_more,
     * xiadan_tv and waimai_tv. Every case uses productDetail, so taps are ignored until the detail
     * arrives.
     */
    @Override
    @OnClick(R.id.shop_photos)
    public void onClick(View v) {
        if (productDetail == null) {
            return;
        }
        // Each branch starts from the shared productDetail, already checked non-null above.
        switch (v.getId()) {
            case R.id.shop_photos:
                Intent photoIntent = new Intent(context,ShopPhotosActivity.class);
                // The shop photos screen is keyed by the product's business id.
                photoIntent.putExtra("busiId",productDetail.getBusinessId());
                startActivity(photoIntent);
                break;
            case R.id.caipinjiexi:
                BusinessRecipe recipe = productDetail.getRecipe();
                // A null recipe gives a toast instead of opening the recipe detail.
                if (recipe!=null){
                    Intent intent =new Intent(ProductInfosActivity.this, RecipeDetailClientActivity.class);
                    intent.putExtra("recipe",productDetail.getRecipe());
                    intent.putExtra("name",productDetail.getName());
                    startActivity(intent);
                }else {
                    showCustomToast("暂无相应数据");
                }
                break;
            case R.id.look_more:
                Intent intent2 = new Intent(this, GoodsCommentListActivity.class);
                // The whole product object goes to the comment list screen, which does its own
                // paging.
                intent2.putExtra("product",productDetail);
                startActivity(intent2);
                break;
            case R.id.xiadan_tv:
                // Ordering needs a business whose getDishes() equals 1; a missing business or any
                // other value shows the not-supported toast.
                if(productDetail.getBusiness()!=null && productDetail.getBusiness().getDishes()==1) {
                    // Zero inventory shows the sold-out toast and returns without finishing, so
                    // the user stays on this screen.
                    if (productDetail.getInventory() == 0) {
                        showCustomToast("该商品已售罄！");
                        return;
                    }
                    // With from 1 the product, business id and business name go back to the caller
                    // as RESULT_OK; otherwise the selection screen is opened with the same extras.
                    if (from == 1) {
                        Intent orderintent = new Intent();
                        orderintent.putExtra("busId",productDetail.getBusinessId());
                        orderintent.putExtra("busName",productDetail.getBusiness().getName());
                        orderintent.putExtra("product",productDetail);
                        setResult(RESULT_OK, orderintent);
                    } else {
                        Intent orderintent = new Intent(context, SelectGoodsListActivity.class);
                        orderintent.putExtra("busId",productDetail.getBusinessId());
                        orderintent.putExtra("busName",productDetail.getBusiness().getName());
                        orderintent.putExtra("product",productDetail);
                        startActivity(orderintent);
                    }
                    // Finishing on both paths delivers the result set above, or leaves the new
                    // selection screen on top.
                    ProductInfosActivity.this.finish();
                }else{
                    showCustomToast("该商家不支持下单噢");
                }
                break;
            case R.id.waimai_tv:
                // Delivery repeats the ordering checks, the same getDishes() equals 1 rule and the
                // inventory check, but keys its result path on from 2.
                if(productDetail.getBusiness()!=null && productDetail.getBusiness().getDishes()==1){
                    if(productDetail.getInventory()==0){
                        showCustomToast("该商品已售罄！");
                        return;
                    }
                    if(from == 2){
                        Intent deliverIntent = new Intent();
                        deliverIntent.putExtra("busId",productDetail.getBusinessId());
                        deliverIntent.putExtra("busName",productDetail.getBusiness().getName());
                        // The delivery path also passes the Business object itself, which the
                        // ordering path does not.
                        deliverIntent.putExtra("Business",productDetail.getBusiness());
                        deliverIntent.putExtra("product",productDetail);
                        ProductInfosActivity.this.setResult(RESULT_OK, deliverIntent);
                    }else {
                        Intent deliverIntent = new Intent(context, DeliverySelectGoodsActivity.class);
                        deliverIntent.putExtra("busId",productDetail.getBusinessId());
                        deliverIntent.putExtra("busName",productDetail.getBusiness().getName());
                        deliverIntent.putExtra("Business",productDetail.getBusiness());
                        deliverIntent.putExtra("product",productDetail);
                        startActivity(deliverIntent);
                    }
                    // As in the ordering branch, this screen closes after either setting the
                    // result or starting the delivery screen.
                    finish();
                }else{
                    showCustomToast("该商家不支持送货噢");
                }
                break;
        }
    }

    /**
     * 获取商品下的用户评论
     * @param page
     */
    private void getMyPayList(int page,String productId) {
        // Unlike the product request, userId and tokenId are added here without checking
        // checkUserState first.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());//userid
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());//用户凭证
        params.addQueryStringParameter("productId", productId);//productid
        params.addQueryStringParameter("curPage", page + "");// 页码
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,"http://api.example:8080/api/business/client/product/comment/get", params,new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // getInt throws when code is missing, which the catch below handles the same
                    // way as a failed load.
                    if (obj.getInt("code") == 200
                            && obj.has("body")) {
                        JSONObject jsonObject = obj.getJSONObject("body");
                        // Paging state is replaced with whatever the server reports for this page.
                        pageSize = jsonObject.getInt("pageSize");
                        totalPage = jsonObject.getInt("totalPage");
                        currentPage= jsonObject.getInt("curPage");
                        // Example: totalPage 3 shows look_more; totalPage 1 or 0 hides it, since
                        // everything fits on the first page.
                        if(totalPage>1){
                            look_more.setVisibility(View.VISIBLE);
                        }else {
                            look_more.setVisibility(View.GONE);
                        }
                        // The list field is parsed from its string form; a null or empty result
                        // goes to the else branch.
                        List<DishesCommentProduct> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"),DishesCommentProduct.class);
                        if(userList!=null && userList.size()>0){
                            // Both flags are checked on their own, so a refresh replaces the list
                            // and a load-more appends to it.
                            if (isRefresh){
                                dishesCommentList.clear();
                                dishesCommentList.addAll(userList);
                                listview1.stopRefresh();
                                isRefresh = false;
                            }
                            if(isLoadMore){
                                dishesCommentList.addAll(userList);
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }
                            payAdapter.notifyDataSetChanged();
                        }else {
                            // An empty refresh clears any earlier comments so stale entries are
                            // not left on screen.
                            if (isRefresh){
                                listview1.stopRefresh();
                                isRefresh = false;
                                dishesCommentList.clear();
                                payAdapter.notifyDataSetChanged();
                            }
                            if(isLoadMore){
                                // Rolls the page back after an empty load-more: a server curPage
                                // of 3 with no items leaves currentPage at 2, so the next attempt
                                // asks for page 3 again.
                                currentPage--;
                                listview1.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context,"没有数据了");
                            }
                        }
                    } else {
                        // A non-200 code shows the server message and then clears whichever flag
                        // was pending, rolling the page back for load-more.
                        showCustomToast(obj.optString("message"));
                        if (isRefresh){
                            listview1.stopRefresh();
                            isRefresh = false;
                        }
                        if(isLoadMore){
                            currentPage--;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including parse failures and a missing curPage or totalPage,
                    // gets the same rollback as a server error before the toast.
                    if (isRefresh){
                        listview1.stopRefresh();
                        isRefresh = false;
                    }
                    if(isLoadMore){
                        currentPage--;
                        listview1.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (isRefresh){
                    listview1.stopRefresh();
                    isRefresh = false;
                }
                if(isLoadMore){
                    currentPage--;
                    listview1.stopLoadMore();
                    isLoadMore = false;
                }
                // stopProcess is called again here; on the first load the product callback has
                // already stopped it.
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }

        });
    }

    /**
     * Renders dishesCommentList one row per comment; getItemId just returns the position.
     */
    class MyPayAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dishesCommentList.size();
        }

        @Override
        public Object getItem(int position) {
            return dishesCommentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // An existing row is reused as is, and a new one is inflated without a parent so the
            // root's layout params come from the list.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.goods_comment_list_item_layout, null);
            }
            // The photo and time ids come from the com.brabeno.app.sxsfdx R class, while the other
            // ids come from com.brabeno.app.R. Both must resolve within the same layout.
            CircleImageView imageView = (CircleImageView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.photo_iv);
            TextView userName_tv = (TextView) convertView
                    .findViewById(R.id.userName_tv);
            TextView time_tv = (TextView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.time_tv);
            //评论星级
            TextView environment_tv = (TextView) convertView.findViewById(R.id.environment_tv);
            TextView comment_tv = (TextView) convertView.findViewById(R.id.comment_tv);

            // The position indexes dishesCommentList directly, which matches because getCount
            // returns that list's size.
            final DishesCommentProduct commentProduct = dishesCommentList.get(position);
            //头像
            if(commentProduct.getUser()!=null){
                ImageLoader.getInstance().displayImage(commentProduct.getUser().getSmallPortrait(),
                        imageView, App.getPortraitImageLoaderDisplayOpition());
                userName_tv.setText(commentProduct.getUser().getNickName());
            }else{
                ImageLoader.getInstance().displayImage("drawable://2130838301", imageView);
                userName_tv.setText("未知用户");
            }
            // The raw create time is turned into text relative to now by
            // TimeUtils.getBeforeTimeFromNow.
            time_tv.setText(TimeUtils.getBeforeTimeFromNow(commentProduct.getCreateTime()));
            // Example: a star value of 4 renders as "环境 4星".
            environment_tv.setText("环境 "+ commentProduct.getStar() +"星");
            // Each bound row gets the same fixed gray text color, so recycled rows keep a
            // consistent look.
            environment_tv.setTextColor(Color.parseColor("#666666"));
            comment_tv.setText(commentProduct.getText());
            return convertView;
        }

    }


}
