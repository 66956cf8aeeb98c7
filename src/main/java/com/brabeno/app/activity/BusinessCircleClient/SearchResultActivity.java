/*
 * Shows results for the keyword and source code passed by SearchActivity, fetching either shops or
 * one shop's products from the server. Loading is driven by location. onCreate registers the
 * activity as the App's location listener and asks for a fix, and getLocation stores the user's
 * coordinates and calls getData. Pull-to-refresh resets the page and asks for a new fix, so the
 * reload also runs through getLocation. Shop results are paged: getData replaces the list and
 * records totalPage, while onLoadMore advances currentPage and calls getMoreData to append.
 * Product results arrive as one unpaged array, so load-more is turned off for them.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.BusinessListAdapter;
import com.brabeno.app.adapter.ProductListAdapter;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.Product;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener,App.YDTLocationListener{

    private XSwipeMenuListView resultListView;
    private BusinessListAdapter busiAdapter;
    private ProductListAdapter productAdapter;
    /**
     * These lists are handed to the adapters, and the code clears and refills them in place so the
     * adapters keep seeing the same objects.
     */
    private List<Business> businessesList=new ArrayList<Business>();
    private List<Product> productList=new ArrayList<Product>();
    /**
     * A reference point read from AppConstants in initViews, separate from the device position. It
     * is 0 when the stored string is empty.
     */
    private double latitude = 0;
    private double longitude = 0;
    private String searchStr="";
    private String businessId="";
    private int mFrom = -1;
    /**
     * currentPage is the 1-based page last requested. totalPage starts at 1 and is set only from a
     * shop response, so load-more reports no more data until one arrives.
     */
    private int currentPage = 1;
    private int totalPage =1;
    /**
     * Device position from the last location fix. It is 0 until getLocation runs, and getData
     * sends it only when both values are non-zero.
     */
    private double userLatitude = 0;
    private double userLongitude = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        searchStr = getIntent().getStringExtra(SearchActivity.SEARCH_STRING);
        mFrom = getIntent().getIntExtra(SearchActivity.SEARCH_FROM, -1);
        businessId=getIntent().getStringExtra("businessId");
        if(mFrom == -1){
            showCustomToast("参数传递错误");
            finish();
        }else{
        initViews();
        App.getInstance().setYDTLocationListener(this);
        // getData is called only from getLocation, so results appear only after the App delivers a
        // location callback.
        App.getInstance().startGetCurrentLocation(this);//主動獲取定位
        }
    }

    private void initViews() {
        resultListView=(XSwipeMenuListView)findViewById(R.id.result_listView);
        // Shops allow both pull gestures. Products allow refresh only, because their response
        // carries no paging data.
        switch(mFrom){
        case SearchActivity.FROM_SHOPCIRCLE:
            resultListView.setPullRefreshEnable(true);
            resultListView.setPullLoadEnable(true);
            busiAdapter=new BusinessListAdapter(context,businessesList);
            resultListView.setAdapter(busiAdapter);
            break;
        case SearchActivity.FROM_PRODUCT:
            resultListView.setPullRefreshEnable(true);
            resultListView.setPullLoadEnable(false);
            productAdapter = new ProductListAdapter(context, productList);
            resultListView.setAdapter(productAdapter);
            break;
        case SearchActivity.FROM_COUPON:
            break;
        case SearchActivity.FROM_CARD:
            break;
        default:
                break;
        }
        resultListView.setXListViewListener(this);
        // An empty string falls back to 0. Any other value goes through Double.parseDouble, which
        // throws on text that is not a number.
        longitude = TextUtils.isEmpty(AppConstants.indexCollegeJD) ? 0 : Double.parseDouble(AppConstants.indexCollegeJD);
        latitude = TextUtils.isEmpty(AppConstants.indexCollegeWD) ? 0 : Double.parseDouble(AppConstants.indexCollegeWD);
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A shop opens its menu screen with the whole Business object. A product opens its
                // detail screen by id only.
                switch(mFrom){
                case SearchActivity.FROM_SHOPCIRCLE:
                    Business busiitem = (Business) parent.getItemAtPosition(position);
                                         Intent intent = new Intent(context, ShopMenuActivity.class);
                                         intent.putExtra("business", busiitem);
                                         startActivity(intent);
                    break;
                case SearchActivity.FROM_PRODUCT:
                    Product proditem = (Product) parent.getItemAtPosition(position);
                                         Intent productIntent = new Intent(context, ProductInfosActivity.class);
                                         productIntent.putExtra("productId", proditem.getId());
                                         startActivity(productIntent);
                    break;
                case SearchActivity.FROM_COUPON:
                    break;
                case SearchActivity.FROM_CARD:
                    break;
                    default:
                        break;
                }
            }
        });
    }
    /**
     * Fetches results and replaces those shown. The URL and parameters depend on mFrom, and the
     * callback parses the body for the same source.
     */
    private void getData() {
        showProcess();
        String webApi="";
        RequestParams params = HttpTools.getRequestParams();
        // Token and user id are added only when checkUserState returns true.
        if (checkUserState()) {
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        switch(mFrom){
        case SearchActivity.FROM_SHOPCIRCLE:
            webApi="http://social.example:8080/api/business/client/get";
            // Coordinates are sent as text through string concatenation, so 0 becomes "0.0".
            params.addQueryStringParameter("longitude",  longitude + "");
            params.addQueryStringParameter("latitude", latitude + "");
            // A value of exactly 0 on either axis counts as no fix, and then the user's position
            // is left out.
            if (userLatitude != 0 && userLongitude != 0) {
                params.addQueryStringParameter("userLongitude", userLongitude + "");
                params.addQueryStringParameter("userLatitude", userLatitude + "");
            }
            params.addQueryStringParameter("orderType", "0");
            // pageNum is currentPage. onRefresh resets it to 1 before the new fix leads here.
            params.addQueryStringParameter("pageNum", currentPage + "");
            params.addQueryStringParameter("searchContent", searchStr);
            break;
        case SearchActivity.FROM_PRODUCT:
            webApi="http://social.example:8080/api/business/client/product/get";
            // Products are searched within the shop whose id came from SearchActivity, and no page
            // number is sent.
            params.addQueryStringParameter("businessId", businessId + "");
            params.addQueryStringParameter("searchContent", searchStr);
            break;
        case SearchActivity.FROM_COUPON:
            break;
        case SearchActivity.FROM_CARD:
            break;
            default:
                break;
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                webApi,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The refresh header is closed as soon as a successful response arrives,
                        // before parsing, so a parse error still ends the gesture.
                        resultListView.stopRefresh();
                        try {
                            String result = responseInfo.result;
                            JSONObject obj = new JSONObject(result);
                            // Only responses with code 200 are parsed.
                            if (obj.getInt("code") == 200) {
                                if (obj.has("body")) {
                        switch(mFrom){
                        case SearchActivity.FROM_SHOPCIRCLE:
                            JSONObject objson = obj.getJSONObject("body");
                            // optInt gives 0 when totalPage is absent. Since currentPage is at
                            // least 1, onLoadMore then reports no more data.
                            totalPage = objson.optInt("totalPage");
                            JSONArray jsonlist = objson.getJSONArray("list");
                             List<Business> list = (List<Business>) JSONBuilder
                                                .getBuilder().jsonToObjects(
                                                        jsonlist.toString(), Business.class);
                            stopProcess();
                            // Old results are cleared before the emptiness check, so an empty
                            // result empties the list and then closes the screen.
                            businessesList.clear();
                            if(list!=null&&list.size()>0){
                                businessesList.addAll(list);
                                busiAdapter.notifyDataSetChanged();
                            }else{
                                showCustomToast("没有查询到相关信息");
                                // With nothing found the screen closes and the user is back at the
                                // search box.
                                finish();
                            }
                            break;
                        case SearchActivity.FROM_PRODUCT:
                            // The product body is a bare array, unlike the shop body, which wraps
                            // its list together with paging data.
                            JSONArray bodyobj = obj.getJSONArray("body");
                            List<Product> prodlist = (List<Product>) JSONBuilder.getBuilder().jsonToObjects(bodyobj.toString(), Product.class);
                            if (prodlist != null && prodlist.size() > 0) {
                                productList.clear();
                                productList.addAll(prodlist);
                                productAdapter.notifyDataSetChanged();
                                stopProcess();
                            }else{
                                stopProcess();
                                showCustomToast("没有查询到相关信息");
                                finish();
                            }
                            break;
                        case SearchActivity.FROM_COUPON:
                            break;
                        case SearchActivity.FROM_CARD:
                            break;
                            default:
                                break;
                        }
                                }
                                // Dismisses the progress indicator for a code-200 response, with
                                // or without a body.
                                stopProcess();
                            }
                        } catch (Exception e) {
                            // A JSON or mapping error is logged and the progress indicator
                            // dismissed. No message is shown and the list keeps what it had before
                            // the clear step.
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure ends the refresh gesture and the progress indicator
                        // and shows a retry message.
                        resultListView.stopRefresh();
                        stopProcess();
                        showCustomToast("查询失败，稍后请重试");
                    }
                });
    }
    /**
     * Requests the page that onLoadMore has already advanced currentPage to and appends it. Only
     * the shop source builds a request here.
     */
    private void getMoreData() {
        showProcess();
        String webApi="";
        RequestParams params = HttpTools.getRequestParams();
        if (checkUserState()) {
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        switch(mFrom){
        case SearchActivity.FROM_SHOPCIRCLE:
            webApi="http://social.example:8080/api/business/client/get";
            params.addQueryStringParameter("longitude",  longitude + "");
            params.addQueryStringParameter("latitude", latitude + "");
            if (userLatitude != 0 && userLongitude != 0) {
                params.addQueryStringParameter("userLongitude", userLongitude + "");
                params.addQueryStringParameter("userLatitude", userLatitude + "");
            }
            params.addQueryStringParameter("orderType", "0");
            // For example, with totalPage 3 and currentPage 1, onLoadMore raises currentPage to 2
            // and this request sends pageNum 2.
            params.addQueryStringParameter("pageNum", currentPage + "");
            params.addQueryStringParameter("searchContent", searchStr);
            break;
        case SearchActivity.FROM_PRODUCT:
            break;
        case SearchActivity.FROM_COUPON:
            break;
        case SearchActivity.FROM_CARD:
            break;
            default:
                break;
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                webApi,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        resultListView.stopLoadMore();
                        try {
                            String result = responseInfo.result;
                            JSONObject obj = new JSONObject(result);
                            if (obj.getInt("code") == 200) {
                                if (obj.has("body")) {
                        switch(mFrom){
                        case SearchActivity.FROM_SHOPCIRCLE:
                            // totalPage is not read again here, so the value from the last getData
                            // response governs further loads.
                            JSONObject objson = obj.getJSONObject("body");
                            JSONArray jsonlist = objson.getJSONArray("list");
                             List<Business> morelist = (List<Business>) JSONBuilder
                                                .getBuilder().jsonToObjects(
                                                        jsonlist.toString(), Business.class);
                            stopProcess();
                            if(morelist!=null&&morelist.size()>0){
                                // Appends without clearing, unlike getData, so results build up
                                // across pages.
                                businessesList.addAll(morelist);
                                busiAdapter.notifyDataSetChanged();
                            }else{
                                // An empty extra page keeps the screen and the results already
                                // shown.
                                showCustomToast("没有更多数据了");
                            } 
                            break;
                        case SearchActivity.FROM_PRODUCT:
                            break;
                        case SearchActivity.FROM_COUPON:
                            break;
                        case SearchActivity.FROM_CARD:
                            break;
                            default:
                                break;
                        }
                                }
                                stopProcess();
                            }
                        } catch (Exception e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        resultListView.stopLoadMore();
                        stopProcess();
                        showCustomToast("查询更多数据失败，稍后请重试");
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and asks for a new location fix. The fetch itself happens when
        // getLocation receives the fix.
        if (NetworkState.hasInternet(SearchResultActivity.this)) {
            currentPage = 1;
            // The label shows month-day and 24-hour time of this refresh.
            resultListView.setRefreshTime(new SimpleDateFormat(
                    "MM-dd HH:mm:ss").format(new Date()));
            App.getInstance().startGetCurrentLocation(this);
        } else {
            showCustomToast("当前无可用网络");
        }
        // The header is closed right away here, and again by getData's callback when the response
        // arrives.
        resultListView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(SearchResultActivity.this)) {
            // With totalPage 3, pages 2 and 3 load on two pulls; the third pull finds currentPage
            // 3, not below 3, and shows the no-more message.
            if (totalPage > currentPage)
            {
                ++currentPage;
                getMoreData();
            }
            else{
                showCustomToast("没有更多数据了");
            }
            
        } else {
            showCustomToast("当前无可用网络");
        }
        // The footer is closed right away here, and again by getMoreData's callback when its
        // response arrives.
        resultListView.stopLoadMore();
    }

        @Override
        public void getLocation(BDLocation location) {
            if (null != location) {
                userLatitude = location.getLatitude();
                userLongitude = location.getLongitude();
                getData(); 
            }
        }
    
}
