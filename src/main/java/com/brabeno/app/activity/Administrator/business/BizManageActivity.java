/*
 * Shows administrators a paged list of businesses filtered by province, city and district, loaded
 * through a chain of HTTP requests. The location callback starts the chain. The chosen province
 * code feeds the city request, the chosen city code feeds the district request, and the chosen
 * district code feeds page 1 of the business list. Three drop-down popups let the user re-pick one
 * level, and the chain restarts from that level downward. The region and business lists are shared
 * fields that the inner adapters read directly, and pull-to-refresh and load-more reuse the
 * district code and page that getBizList last recorded.
 */
package com.brabeno.app.activity.Administrator.business;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BizManageActivity extends NormalActivity implements App.YDTLocationListener, XSwipeMenuListView.IXListViewListener{
    private Context mContext;
    private View layout1;
    private View layout2;
    private View layout3;
    private PopupWindow pop1;
    private PopupWindow pop2;
    private PopupWindow pop3;
    private TextView provinceText;
    private TextView cityText;
    private TextView districtText;
    private LinearLayout selectProvinceLayout;
    private LinearLayout selectCityLayout;
    private LinearLayout selectDistrictLayout;
    private EditText et_searchEdit;
    private ListView menulist1;
    private ListView menulist2;
    private ListView menulist3;
    /**
     * Names from the location fix. When one is non-empty, the matching list request picks the
     * entry whose name equals it. When it is null or empty, the request picks the first entry.
     */
    private String cityName;
    private String provinceName;
    private String districtName;

    /**
     * The inner adapters read these lists by position, and popup item clicks index them with the
     * clicked position. The row a user taps must therefore line up with the current contents.
     */
    private List<BizProvince> provinces = new ArrayList<BizProvince>();
    private List<BizCity> citys = new ArrayList<BizCity>();
    private List<BizDistrict> districts = new ArrayList<BizDistrict>();
    /**
     * Rows shown by BusinessAdapter. Page 1 responses replace the contents and later pages append
     * to them.
     */
    private List<com.brabeno.app.model.Business> merchants = new ArrayList<com.brabeno.app.model.Business>();

    private XSwipeMenuListView listView;

    /**
     * Set by onRefresh and cleared in the getBizList callbacks after the list's refresh header is
     * stopped.
     */
    private boolean isRefresh = false;

    /**
     * Set by onLoadMore and cleared in the getBizList callbacks after the list's load-more footer
     * is stopped.
     */
    private boolean isLoadMore = false;
    /**
     * Currently selected codes at each level. Each is passed to the next request in the chain.
     */
    private String privinceCode;
    private String cityCode;
    private String districtCode;
    /**
     * District code of the last getBizList call, reused by onRefresh and onLoadMore so they query
     * the same district.
     */
    private String nowDistrictCode;

    /**
     * Only its initializer assigns this field, so every request from this class leaves out the
     * auditStatus parameter.
     */
    private int auditStatus = -1;
    /**
     * Page number last requested. onLoadMore asks for this value plus one.
     */
    private int currentPage = 1;
    private BusinessAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are set up before the location listener is registered because getLocation
        // writes into provinceText, cityText and districtText.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_manage_layout);
        mContext = this;
        initTitle();
        initViews();
        App.getInstance().setYDTLocationListener(this);
        // The location result arrives through getLocation, which starts the province, city,
        // district and business request chain.
        App.getInstance().startGetCurrentLocation(this);
    }

    /**
     * Sets up the title bar: a visible back button, a hidden left label, a white title with a
     * drawable on its right, and a visible right-hand label. This activity is the click listener
     * for all three.
     */
    private void initTitle(){
        ImageButton leftButton = (ImageButton)findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
        TextView titleText = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        leftTextView.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(18);
        titleText.setTextColor(Color.WHITE);
        titleText.setText("商户列表");
        Drawable rightDraw = getResources().getDrawable(R.drawable.zhankai_pinglun);
        titleText.setCompoundDrawables(null, null, rightDraw, null);
        titleText.setCompoundDrawablePadding(10);
        // Clicks come back to onClick, where left_button finishes the activity.
        leftButton.setOnClickListener(this);
        leftTextView.setOnClickListener(this);

        TextView rightText = (TextView)findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        rightText.setText("提交");
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextSize(18);
        rightText.setTextColor(Color.WHITE);
        rightText.setOnClickListener(this);
    }

    /**
     * Binds the three region selectors, the search field and the swipe list. The business adapter
     * is created once here and kept, so later changes only need notifyDataSetChanged.
     */
    private void initViews(){
        selectProvinceLayout = (LinearLayout)findViewById(R.id.ll_select_province);
        selectCityLayout = (LinearLayout)findViewById(R.id.ll_select_city);
        selectDistrictLayout = (LinearLayout)findViewById(R.id.ll_select_district);
        selectProvinceLayout.setOnClickListener(this);
        selectCityLayout.setOnClickListener(this);
        selectDistrictLayout.setOnClickListener(this);
        provinceText = (TextView)findViewById(R.id.tv_select_province);
        cityText = (TextView)findViewById(R.id.tv_select_city);
        districtText = (TextView)findViewById(R.id.tv_select_district);
        et_searchEdit = (EditText)findViewById(com.brabeno.app.sxsfdx.R.id.et_search);
        listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // Pull gestures call back into onRefresh and onLoadMore.
        listView.setXListViewListener(this);
        adapter = new BusinessAdapter(mContext);
        listView.setAdapter(adapter);
    }
    @Override
    public void onClick(View v){
         switch (v.getId()){
             case R.id.ll_select_province:
                 showSelectProvincePopWindow();
                 break;
             case R.id.ll_select_city:
                 showSelectCityPopWindow();
                 break;
             case R.id.ll_select_district:
                 showSelectDistrictPopWindow();
                 break;
             case com.brabeno.app.sxsfdx.R.id.left_button:
                 finish();
                 break;
         }
    }

    /**
     * Fetches the provinces with their business counts, rebuilds the provinces list, chooses
     * privinceCode and then calls getCitys with it. tokenId and userId from AppConstants.TOKENINFO
     * go with this request and with every other request in this class.
     */
    private void getProvinces(){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpUtils http = HttpTools.getHttpUtils();
        String url = "http://server.example:8080/api/admin/business/getProvinceCount";
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The list is cleared before parsing, so a non-200 code or a parse error leaves it
                // empty rather than stale.
                provinces.clear();
                String result = responseInfo.result;
                try{
                    JSONObject obj = new JSONObject(result);
                    if(obj.getInt("code") == 200){
                        JSONArray jsonArray =  obj.getJSONArray("body");
                        // An empty body leaves the list empty and stops the chain, because no city
                        // request is made.
                        if(jsonArray != null && jsonArray.length() > 0){
                            for(int i = 0; i < jsonArray.length(); i++){
                                BizProvince province = new BizProvince();
                                province.setCount(jsonArray.getJSONObject(i).getInt("count"));
                                province.setDistrictCode(jsonArray.getJSONObject(i).getString("districtCode"));
                                province.setDistrictName(jsonArray.getJSONObject(i).getString("districtName"));
                                // Example: if provinceName equals the second entry's name,
                                // privinceCode takes that entry's code. If provinceName is null or
                                // empty, each pass takes entry 0's code. If nothing matches,
                                // privinceCode keeps its previous value, which is null before any
                                // selection.
                                if(provinceName != null && !"".equals(provinceName)){
                                    if(jsonArray.getJSONObject(i).getString("districtName").equals(provinceName)){
                                        privinceCode = jsonArray.getJSONObject(i).getString("districtCode");
                                    }
                                }else{
                                    privinceCode = jsonArray.getJSONObject(0).getString("districtCode");
                                }
                                provinces.add(province);
                            }
                            // The city request is made once, after the loop, so it uses the final
                            // choice.
                            getCitys(privinceCode);
                        }
                    }else{
                        // getInt throws when code is missing. That and any other JSON error land
                        // in the catch below and show the exception message.
                        ToastUtil.showL(mContext,"获取省份数据失败："+ obj.getInt("code") + ":" + obj.getString("message"));
                    }
                }catch (Exception e){
                    ToastUtil.showL(mContext,"获取省份数据失败："+ e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showL(mContext,"获取省份数据失败："+ s);
            }
        });
    }

    /**
     * Same pattern one level down. It fetches the cities of provinceCode, rebuilds citys, chooses
     * cityCode by matching cityName or else taking the first entry, and continues with
     * getDistricts.
     */
    private void getCitys(String provinceCode){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("provinceCode", provinceCode);
        HttpUtils http = HttpTools.getHttpUtils();
        String url = "http://server.example:8080/api/admin/business/getCityCount";
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Cleared before parsing, so a failed or empty response leaves the city popup
                // empty.
                citys.clear();
                String result = responseInfo.result;
                try{
                    JSONObject obj = new JSONObject(result);
                    if(obj.getInt("code") == 200){
                        JSONArray jsonArray =  obj.getJSONArray("body");
                        if(jsonArray != null && jsonArray.length() > 0){
                            for(int i = 0; i < jsonArray.length(); i++){
                                BizCity city = new BizCity();
                                city.setCount(jsonArray.getJSONObject(i).getInt("count"));
                                city.setDistrictCode(jsonArray.getJSONObject(i).getString("districtCode"));
                                city.setDistrictName(jsonArray.getJSONObject(i).getString("districtName"));
                                // Same rule as for provinces: an exact name match wins, an empty
                                // or null cityName takes the first entry, and no match keeps the
                                // old cityCode.
                                if(cityName != null && !"".equals(cityName)){
                                    if(jsonArray.getJSONObject(i).getString("districtName").equals(cityName)){
                                        cityCode = jsonArray.getJSONObject(i).getString("districtCode");
                                    }
                                }else{
                                    cityCode = jsonArray.getJSONObject(0).getString("districtCode");
                                }
                                citys.add(city);
                            }
                            // The parameter cityCode shadows nothing here. This passes the field
                            // just chosen in the loop to the next step.
                            getDistricts(cityCode);
                        }
                    }else{
                        ToastUtil.showL(mContext,"获取省份数据失败："+ obj.getInt("code") + ":" + obj.getString("message"));
                    }
                }catch (Exception e){
                    ToastUtil.showL(mContext,"获取省份数据失败："+ e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showL(mContext,"获取省份数据失败："+ s);
            }
        });
    }

    /**
     * Last level of the chain. It fetches the districts of cityCode, rebuilds districts, chooses
     * districtCode by the same name-or-first rule and then loads page 1 of the business list for
     * it.
     */
    private void getDistricts(String cityCode){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("cityCode", cityCode);
        HttpUtils http = HttpTools.getHttpUtils();
        String url = "http://server.example:8080/api/admin/business/getDistrictCount";
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Cleared first, so an empty or failed response leaves the district popup empty
                // and no business request is made.
                districts.clear();
                String result = responseInfo.result;
                try{
                    JSONObject obj = new JSONObject(result);
                    if(obj.getInt("code") == 200){
                        JSONArray jsonArray =  obj.getJSONArray("body");
                        if(jsonArray != null && jsonArray.length() > 0){
                            for(int i = 0; i < jsonArray.length(); i++){
                                BizDistrict district = new BizDistrict();
                                district.setCount(jsonArray.getJSONObject(i).getInt("count"));
                                district.setDistrictCode(jsonArray.getJSONObject(i).getString("districtCode"));
                                district.setDistrictName(jsonArray.getJSONObject(i).getString("districtName"));
                                if(districtName != null && !"".equals(districtName)){
                                    if(jsonArray.getJSONObject(i).getString("districtName").equals(districtName)){
                                        districtCode = jsonArray.getJSONObject(i).getString("districtCode");
                                    }
                                }else{
                                    districtCode = jsonArray.getJSONObject(0).getString("districtCode");
                                }
                                districts.add(district);
                            }
                            // Page 1 makes getBizList replace the current rows rather than append
                            // to them.
                            getBizList(districtCode, auditStatus, 1);
                        }
                    }else{
                        ToastUtil.showL(mContext,"获取省份数据失败："+ obj.getInt("code") + ":" + obj.getString("message"));
                    }
                }catch (Exception e){
                    ToastUtil.showL(mContext,"获取省份数据失败："+ e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showL(mContext,"获取省份数据失败："+ s);
            }
        });
    }

    /**
     *  @param district 区县编码
     *  @param auditStatus 审核状态，为 -1 时不传
     *  @param pageNum 页码
     */
    private void getBizList(String district, int auditStatus, final int pageNum){
        // remember the current query so refresh and load-more reuse it
        nowDistrictCode = district;
        // Recorded at request time so onLoadMore can ask for the next page. Example: after page 1
        // is requested, a load-more asks for page 2.
        currentPage = pageNum;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("district", district);
        if(-1 != auditStatus) {
            params.addQueryStringParameter("auditStatus", "" + auditStatus);
        }
        params.addQueryStringParameter("pageNum",""+pageNum);
        HttpUtils http = HttpTools.getHttpUtils();
        // The progress indicator is stopped at the start of both callbacks, whatever the outcome.
        showProcess();
        String url = "http://server.example:8080/api/admin/business/getWithAuditCount";
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                // A first page replaces the rows. Clearing before the parse means a page-1 error
                // also leaves the list empty.
                if (pageNum == 1) {
                    merchants.clear();
                    adapter.notifyDataSetChanged();
                }
                // The refresh and load-more animations are stopped before parsing, so they end
                // even when the body is bad.
                if (isRefresh) {
                    listView.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    isLoadMore = false;
                    listView.stopLoadMore();
                }
                String result = responseInfo.result;
                try{
                    JSONObject obj = new JSONObject(result);
                    if(obj.getInt("code") == 200){
                        if(obj.has("body")) {
                            // The rows are read from body.businessList and mapped to Business
                            // objects by JSONBuilder. A missing key throws and is caught below.
                            List<com.brabeno.app.model.Business> merchant = JSONBuilder.getBuilder().jsonToObjects(obj.getJSONObject("body").getString("businessList"), com.brabeno.app.model.Business.class);
                            // An empty later page only shows a toast and keeps the rows already
                            // loaded.
                            if (merchant != null && merchant.size() > 0) {
                                merchants.addAll(merchant);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showL(mContext, "沒有數據了");
                            }
                        }else{
                            ToastUtil.showL(mContext, "no value for body：");
                        }
                    }else{
                        ToastUtil.showL(mContext,"获取商户列表失败："+ obj.getInt("code") + ":" + obj.getString("message"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showL(mContext,"获取商户列表失败："+ e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed refresh empties the list. A failed load-more keeps the existing rows
                // and only stops the footer.
                stopProcess();
                if (isRefresh) {
                    merchants.clear();
                    adapter.notifyDataSetChanged();
                    listView.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    isLoadMore = false;
                    listView.stopLoadMore();
                }
                ToastUtil.showL(mContext,"获取商户列表失败："+ s);
            }
        });
    }

    /**
     * Opens the city drop-down under the city selector, or dismisses it if it is showing. Each
     * open inflates a new layout, adapter and popup, so the popup reflects the current citys
     * contents.
     */
    private void showSelectCityPopWindow(){
        if (pop1 != null && pop1.isShowing()) {
            pop1.dismiss();
        } else {
            layout1 = LayoutInflater.from(this).inflate(R.layout.area_list_popwindow, null, true);
            menulist1 = (ListView) layout1.findViewById(R.id.lv_popup_list);
            CityAdapter listAdapter1 = new CityAdapter();
            menulist1.setAdapter(listAdapter1);
            // The last argument makes the popup focusable, so it takes input while open.
            pop1 = new PopupWindow(layout1,LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            pop1.setContentView(layout1);
            pop1.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            pop1.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            pop1.setBackgroundDrawable(new BitmapDrawable());
            pop1.update();
            pop1.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // 设置允许在外点击消失
            pop1.setTouchable(true);
            pop1.setOutsideTouchable(true);
            pop1.setFocusable(true);
            pop1.showAsDropDown(selectCityLayout);

            // The interceptor handles ACTION_OUTSIDE directly and consumes it after dismissing.
            pop1.setTouchInterceptor(new View.OnTouchListener() // 如果点击了popupwindow的外部，popupwindow也会消失
            {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pop1.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            // Picking a city updates the label and cityCode, then reloads the districts. That
            // reload picks a district by the stored districtName or else takes the first one, and
            // then reloads the business list.
            menulist1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    pop1.dismiss();

                    // The position indexes citys directly because CityAdapter maps row n to
                    // citys.get(n).
                    BizCity city = citys.get(position);
                    cityText.setText(city.getDistrictName());
                    cityCode = city.getDistrictCode();
                    getDistricts(cityCode);
                }
            });
        }
    }

    /**
     * Opens or dismisses the district drop-down, building a fresh popup from the current districts
     * list each time it opens.
     */
    private void showSelectDistrictPopWindow(){
        if (pop2 != null && pop2.isShowing()) {
            pop2.dismiss();
        } else {
            layout2 = LayoutInflater.from(this).inflate(R.layout.area_list_popwindow, null, true);
            menulist2 = (ListView) layout2.findViewById(R.id.lv_popup_list);
            DistrictAdapter listAdapter1 = new DistrictAdapter();
            menulist2.setAdapter(listAdapter1);
            pop2 = new PopupWindow(layout2,LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            pop2.setContentView(layout2);
            pop2.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            pop2.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            pop2.setBackgroundDrawable(new BitmapDrawable());
            pop2.update();
            pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // 设置允许在外点击消失
            pop2.setTouchable(true);
            pop2.setOutsideTouchable(true);
            pop2.setFocusable(true);
            pop2.showAsDropDown(selectDistrictLayout);

            pop2.setTouchInterceptor(new View.OnTouchListener() // 如果点击了popupwindow的外部，popupwindow也会消失
            {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pop2.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            // Picking a district skips the region requests and goes straight to page 1 of the
            // business list for that code.
            menulist2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    pop2.dismiss();
                    BizDistrict district= districts.get(position);
                    districtText.setText(district.getDistrictName());
                    districtCode = district.getDistrictCode();
                    getBizList(districtCode, auditStatus, 1);
                }
            });
        }
    }

    /**
     * Opens or dismisses the province drop-down, built fresh from the current provinces list on
     * each open.
     */
    private void showSelectProvincePopWindow(){
        if (pop3 != null && pop3.isShowing()) {
            pop3.dismiss();
        } else {
            layout3 = LayoutInflater.from(this).inflate(R.layout.area_list_popwindow, null, true);
            menulist3 = (ListView) layout3.findViewById(R.id.lv_popup_list);
            ProvinceAdapter listAdapter1 = new ProvinceAdapter();
            menulist3.setAdapter(listAdapter1);
            pop3 = new PopupWindow(layout3,LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            pop3.setContentView(layout3);
            pop3.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            pop3.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            pop3.setBackgroundDrawable(new BitmapDrawable());
            pop3.update();
            pop3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // 设置允许在外点击消失
            pop3.setTouchable(true);
            pop3.setOutsideTouchable(true);
            pop3.setFocusable(true);
            pop3.showAsDropDown(selectProvinceLayout);

            pop3.setTouchInterceptor(new View.OnTouchListener() // 如果点击了popupwindow的外部，popupwindow也会消失
            {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pop3.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            // Picking a province restarts the chain at getCitys. City and district are then chosen
            // again by the stored names or the first entries.
            menulist3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    pop3.dismiss();
                    BizProvince province = provinces.get(position);
                    provinceText.setText(province.getDistrictName());
                    privinceCode = province.getDistrictCode();
                    getCitys(privinceCode);
                }
            });
        }
    }

    @Override
    public void getLocation(BDLocation location) {
        if (location != null) {
            provinceName = location.getProvince();
            cityName = location.getCity();
            districtName = location.getDistrict();

            if(provinceName != null){
                provinceText.setText(provinceName);
            }
            if(cityName != null) {
                cityText.setText(cityName);
            }
            if(districtName != null) {
                districtText.setText(districtName);
            }
            getProvinces();
        }else{
            getProvinces();
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        currentPage = 1;
        getBizList(nowDistrictCode, auditStatus, 1);
    }

    @Override
    public void onLoadMore() {
        int page = currentPage + 1;
        isLoadMore = true;
        getBizList(nowDistrictCode, auditStatus, page);
    }


    /**
     * Binds rows of merchants to business_list_item views, reusing recycled rows through a
     * ViewHolder stored as the view's tag.
     */
    class BusinessAdapter extends BaseAdapter {
        private Context context;

        public BusinessAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public int getCount() {

            // Reads the shared list live, so notifyDataSetChanged after any change to merchants is
            // enough to redraw.
            return merchants.size();
        }

        @Override
        public Object getItem(int position) {
            return merchants.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row creates its holder, which tags itself onto the view. A recycled row gets
            // its holder back from that tag.
            if (null == convertView) {
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.
                        business_list_item, parent, false);
                holder = new ViewHolder(convertView);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Business item = (Business) getItem(position);
            // A null entry blanks the text so a recycled row does not keep the previous business's
            // values.
            if (null != item) {
                holder.tv.setText((item.getName()));
                holder.tv2.setText((item.getAddress()));
                holder.tv3.setText(item.getCreateTime());
            } else {
                holder.tv.setText("");
                holder.tv2.setText("");
                holder.tv3.setText("");
            }
            if (null != item) {
                // Universal Image Loader loads the small image asynchronously with the app's
                // portrait display options. A null entry falls back to the launcher icon.
                ImageLoader.getInstance().displayImage(item.getSmallImageUrl(), holder.img, App.getPortraitImageLoaderDisplayOpition());
            } else {
                holder.img.setImageResource(R.drawable.ic_launcher);
            }
            // The listener is set again on every bind so the captured item matches the row's
            // current position after recycling.
            holder.img12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing item or mobile number only shows a toast.
                    if (null != item && null != item.getMobile()) {
                        String number = item.getMobile();
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                        // Without the CALL_PHONE permission granted, a toast is shown and no call
                        // starts. This code does not request the permission.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            showCustomToast("没有打电话的权限");
                        } else {
                            startActivity(intent);
                        }
                    } else {
                        showCustomToast("电话号码为空哦.");
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds the row's child views looked up once. It registers itself as the view's tag, and
         * getView relies on that when it reuses a row.
         */
        class ViewHolder {
            TextView tv, tv2, tv3;
            CircleImageView img;
            ImageView img12;

            public ViewHolder(View v) {
                tv = (TextView) v.findViewById(R.id.tv);
                tv2 = (TextView) v.findViewById(R.id.tv2);
                tv3 = (TextView) v.findViewById(R.id.tv3);
                img = (CircleImageView) v.findViewById(R.id.img);
                img12 = (ImageView) v.findViewById(R.id.img12);
                v.setTag(this);
            }
        }

    }

    /**
     * 省份适配器
     */
    class ProvinceAdapter extends BaseAdapter {

        /**
         * Counts come from the shared provinces list, so an adapter created when the popup opens
         * shows the last getProvinces result.
         */
        @Override
        public int getCount() {
            return provinces.size();
        }

        @Override
        public Object getItem(int position) {
            return provinces.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Only the menuitem text is bound. A recycled view is reused as is, and a new one is
         * inflated without a parent.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.work_popwindow_list_item_for_fwjd_main_select1, null);
            }
            TextView provinceNameText = (TextView)convertView.findViewById(R.id.menuitem);

            provinceNameText.setText(provinces.get(position).getDistrictName());
            return convertView;
        }
    }

    /**
     * Same structure as ProvinceAdapter over citys. The local named provinceNameText holds the
     * city name here.
     */
    class CityAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return citys.size();
        }

        @Override
        public Object getItem(int position) {
            return citys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.work_popwindow_list_item_for_fwjd_main_select1, null);
            }
            TextView provinceNameText = (TextView)convertView.findViewById(R.id.menuitem);
            provinceNameText.setText(citys.get(position).getDistrictName());
            return convertView;
        }
    }
    /**
     * Same structure over districts. Row positions match districts indices, which the district
     * popup click relies on.
     */
    class DistrictAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return districts.size();
        }

        @Override
        public Object getItem(int position) {
            return districts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.work_popwindow_list_item_for_fwjd_main_select1, null);
            }
            TextView provinceNameText = (TextView)convertView.findViewById(R.id.menuitem);
            provinceNameText.setText(districts.get(position).getDistrictName());
            return convertView;
        }
    }
    /**
     * One entry of the province count response, holding its code, name and count. The code is sent
     * to the city request, and the name is shown and matched against provinceName.
     */
    class BizProvince implements Serializable{
        private String districtCode;
        private String districtName;
        private int count;

        public String getDistrictCode() {
            return districtCode;
        }

        public void setDistrictCode(String districtCode) {
            this.districtCode = districtCode;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
    /**
     * One entry of the city count response. Its code is passed to the district request, and its
     * name is matched against cityName.
     */
    class BizCity implements Serializable{
        private String districtCode;
        private String districtName;
        private int count;

        public String getDistrictCode() {
            return districtCode;
        }

        public void setDistrictCode(String districtCode) {
            this.districtCode = districtCode;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * One entry of the district count response. Its code becomes the district parameter of the
     * business list request.
     */
    class BizDistrict implements Serializable{
        private String districtCode;
        private String districtName;
        private int count;

        public String getDistrictCode() {
            return districtCode;
        }

        public void setDistrictCode(String districtCode) {
            this.districtCode = districtCode;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

}
