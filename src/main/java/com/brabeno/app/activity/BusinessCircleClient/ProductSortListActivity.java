/*
 * Shows a paged, sortable list of products fetched from a web service and filtered by distance,
 * industry category, search text, nutrient elements and extra filter options. The filter fields
 * (rangeValue, industryValue, searchContent, orderType, elementIds, currentPage) are shared state.
 * Each picker, popup or returning screen updates some of them and then calls onRefresh. onRefresh
 * resets to page one and rebuilds the query from all of the fields. onLoadMore moves to the next
 * page and appends the results. Category popups fetch their menus from the server first and open
 * only when the response arrives. The first location fix supplies the latitude and longitude sent
 * with every request.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.brabeno.app.activity.CollegeHealthFood.client.ChooseFilterCondicationActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.IndustryListAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Industry;
import com.brabeno.app.model.NutrientElement;
import com.brabeno.app.model.Product;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the list's pull to refresh and load more callbacks (onRefresh, onLoadMore) and the
 * app's location callback (getLocation).
 */
public class ProductSortListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener,App.YDTLocationListener{


    /**
     * The id comes from the second R class, matching the generated binder.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.listView)
    XSwipeMenuListView listView;
    private BusinessListAdapter adapter;
    @Bind(R.id.llQueryDistance)
    LinearLayout llQueryDistance;
    @Bind(R.id.tvQueryDistance)
    TextView tvQueryDistance;
    @Bind(R.id.tvQueryType)
    TextView tvQueryType;
    @Bind(R.id.llQueryType)
    LinearLayout llQueryType;
    @Bind(R.id.tvQueryKind)
    TextView tvQueryKind;
    @Bind(R.id.llQuery)
    LinearLayout llQuery;
    @Bind(R.id.search_sort_layout)
    LinearLayout search_sort_layout;
    @Bind(com.brabeno.app.sxsfdx.R.id.et_search)
    EditText et_search;

    /**
     * Rows of the distance menu, each a map with the single key menuItemName. The list is cleared
     * and refilled every time the popup opens.
     */
    private List<Map<String,String>> list1 = new ArrayList<Map<String, String>>();


    private ListView menulist1;


    /**
     * Set to 1 once the distance popup is shown and back to 0 when a second tap on the distance
     * bar closes it. Dismissing the popup by picking an item or touching outside leaves it at 1,
     * which is why the toggle also checks isShowing.
     */
    private int state1;

    private PopupWindow pop1;
    private PopupWindow pop2;
    private PopupWindow pop3;
    private View layout1;
    private View layout2;
    private View layout3;


    private ListView lvLeft;
    private ListView lvRight;
    private IndustryListAdapter mAdapterLeft;
    private IndustryListAdapter mAdapterRight;
    /**
     * These lists are the backing data of mAdapterLeft and mAdapterRight. The adapters keep the
     * same instances, so the code clears and refills them in place and then notifies the adapter;
     * it never replaces them.
     */
    private List<Industry> mDatasLeft = new ArrayList<Industry>();
    private List<Industry> mDatasRight = new ArrayList<Industry>();

    @Bind(R.id.tv_tab_1)
    RadioButton tv_tab_1;
    @Bind(R.id.tv_tab_2)
    RadioButton tv_tab_2;
    @Bind(R.id.tv_tab_3)
    RadioButton tv_tab_3;
    @Bind(R.id.tv_tab_4)
    RadioButton tv_tab_4;
    @Bind(R.id.radiogroup)
    RadioGroup radiogroup;

    /**
     * Backing list of childAdapter; it is refilled in place by getChildMenuData.
     */
    private List<Industry> childMenus = new ArrayList<Industry>();
    private MenuAdapter childAdapter;
    /**
     * Both stay 0.0 until the first location fix arrives, so requests sent before then carry zero
     * coordinates.
     */
    private double latitude = 0.0d;
    private double longitude = 0.0d;
    private List<Industry> industryList = new ArrayList<Industry>();
    private List<Product> businessList = new ArrayList<Product>();
    /**
     * -1 means no distance limit, in which case no range or radius parameter is sent. Otherwise
     * the value is kilometres: 1, 3, 5 or 10.
     */
    private int rangeValue = -1;
    /**
     * Empty or null means no industryId parameter is sent. The intent extra can set it, and so can
     * either category popup.
     */
    private String industryValue = "";
    /**
     * currentPage is the page that was last requested. totalPage is taken from each list response
     * and limits onLoadMore.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    private boolean haveCoupon = false;
    private boolean haveDiscount = false;
    /**
     * Set only from the filter screen's result. Only the category menu requests send it; the
     * product list requests do not.
     */
    private String service = "";
    /**
     * Request code for the filter screen. The nutrient element chooser uses the literal 1001.
     */
    private final int FILTER_REQUEST = 111;
    /**
     * Opaque id strings passed to the filter screen and read back from its result unchanged, so
     * the filter screen can show its earlier selection again.
     */
    String fuwuids="";
    String gengduoids="";
    private String industryName;
    /**
     * Id of the industry this screen was opened for. getChildMenuData sends it as the parent of
     * the sub-categories to fetch.
     */
    private String parentId = "";
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.category_text)
    TextView categoryText;
    @Bind(R.id.shaixuan_btn)
    TextView shaixuanBtn;
    @Bind(R.id.list_empty_lay)
    LinearLayout listEmptyLay;
    @Bind(R.id.title_layout)
    RelativeLayout titleLayout;
    /**
     * Sort mode chosen by the tabs, 0 to 3. It starts from the type extra. The sort parameter is
     * left out only when the value is -1.
     */
    private int orderType = 0;
    /**
     * Null until the user searches from the keyboard or the filter screen returns a value.
     */
    private String searchContent;

    @Bind(R.id.title_bottom_text)
    TextView show_sort_tv;
    @Bind(R.id.myconcerned_btn)
    TextView myconcernedBtn;

    /**
     * Comma-terminated list of the checked nutrient element ids, sent as elementIds when it is not
     * empty.
     */
    private String elementIds="";
    private List<NutrientElement> checkedList = new ArrayList<NutrientElement>();
    @Bind(R.id.ll_select_lay)
    LinearLayout llSelectLay;
    @Bind(R.id.industry_select_layout)
    RelativeLayout industrySelectLayout;

    /**
     * Reads the opening extras, builds the nutrient summary, sets up the views and then asks for a
     * location. The first product fetch happens in getLocation, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_sort_list_layout);
        ButterKnife.bind(this);
        // Either extra may be absent, which gives null. The code below tests it with
        // TextUtils.isEmpty, which accepts null.
        industryValue = getIntent().getStringExtra("industryId");
        industryName = getIntent().getStringExtra("industryName");
        orderType = getIntent().getIntExtra("type",0);
        // An unchecked cast of the serialized extra. The result is null when the caller passed no
        // list.
        checkedList = (List<NutrientElement>) getIntent().getSerializableExtra("list");
        if (checkedList!=null && checkedList.size()>0){
            StringBuffer builder = new StringBuffer("");
            StringBuffer nameBuilder = new StringBuffer("");
            // Each id and name is followed by a comma. Ids 3 and 7 give elementIds "3,7,", and the
            // server receives it with the trailing comma.
            for (NutrientElement nutrientElement:checkedList) {
                builder.append(nutrientElement.getId()+",");
                nameBuilder.append(nutrientElement.getName()+",");
            }
            elementIds = builder.toString();
            String name = nameBuilder.toString();
            // A joined name string longer than 30 characters keeps its first 30 characters and has
            // 等 appended. A 42-character string becomes 31 characters.
            if (name.length()>30){
                name = name.substring(0,30)+"等";
            }
            show_sort_tv.setText(name);
        }
        initViews();
        // The listener is registered before the location request starts, so the first fix reaches
        // getLocation.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
    }

    /**
     * Sets up the list and its adapters, then the industry-specific header, the starting sort tab,
     * the tab listener and the keyboard search action.
     */
    private void initViews() {

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        // The adapter holds businessList itself, so the fetch callbacks change that list and then
        // call notifyDataSetChanged.
        adapter = new BusinessListAdapter(context,businessList);
        listView.setAdapter(adapter);


        mAdapterLeft = new IndustryListAdapter(context, mDatasLeft, true);
        mAdapterRight = new IndustryListAdapter(context, mDatasRight, false);

        // When the screen is opened for one industry, the header shows its name and the concerned
        // button, and hides the select bar, the category label and the filter button.
        if(!TextUtils.isEmpty(industryValue)) {
            parentId = industryValue;
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(industryName);
            myconcernedBtn.setVisibility(View.VISIBLE);
            llSelectLay.setVisibility(View.GONE);
            categoryText.setVisibility(View.GONE);
            categoryText.setText(industryName);
            shaixuanBtn.setVisibility(View.GONE);
            // childAdapter is created only in this branch. showChildIndustryPopWindow and
            // getChildMenuData both use it.
            childAdapter = new MenuAdapter(context,childMenus);
            search_sort_layout.setVisibility(View.VISIBLE);
        }

        et_search.setOnClickListener(this);
        // Highlights the starting tab with white text. A type of 3 or any other value matches no
        // case and leaves the tabs as the layout defines them.
        switch (orderType){
            case 0:
                tv_tab_1.setTextColor(Color.parseColor("#ffffff"));
                tv_tab_2.setTextColor(Color.parseColor("#333333"));
                tv_tab_3.setTextColor(Color.parseColor("#333333"));
                tv_tab_1.setChecked(true);
                tv_tab_2.setChecked(false);
                tv_tab_3.setChecked(false);
                break;
            case 1:
                tv_tab_1.setTextColor(Color.parseColor("#333333"));
                tv_tab_2.setTextColor(Color.parseColor("#ffffff"));
                tv_tab_3.setTextColor(Color.parseColor("#333333"));
                tv_tab_1.setChecked(false);
                tv_tab_2.setChecked(true);
                tv_tab_3.setChecked(false);
                break;
            case 2:
                tv_tab_1.setTextColor(Color.parseColor("#333333"));
                tv_tab_2.setTextColor(Color.parseColor("#333333"));
                tv_tab_3.setTextColor(Color.parseColor("#ffffff"));
                tv_tab_1.setChecked(false);
                tv_tab_2.setChecked(false);
                tv_tab_3.setChecked(true);
                break;
        }
        // Switching a tab sets orderType to the tab's index (0 to 3), recolors the four tabs and
        // reloads page one.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                View checkView = ProductSortListActivity.this.findViewById(checkedId);
                // Only a check caused by a finger press is handled. The setChecked calls below can
                // raise this callback again, and the isPressed test keeps them from starting extra
                // reloads.
                if (checkView.isPressed()){
                    switch (checkedId) {
                        case R.id.tv_tab_1:
                            tv_tab_1.setTextColor(Color.parseColor("#ffffff"));
                            tv_tab_2.setTextColor(Color.parseColor("#333333"));
                            tv_tab_3.setTextColor(Color.parseColor("#333333"));
                            tv_tab_4.setTextColor(Color.parseColor("#333333"));
                            tv_tab_1.setChecked(true);
                            tv_tab_2.setChecked(false);
                            tv_tab_3.setChecked(false);
                            tv_tab_4.setChecked(false);
                            orderType = 0;
                            onRefresh();
                            break;
                        case R.id.tv_tab_2:
                            tv_tab_1.setTextColor(Color.parseColor("#333333"));
                            tv_tab_2.setTextColor(Color.parseColor("#ffffff"));
                            tv_tab_3.setTextColor(Color.parseColor("#333333"));
                            tv_tab_4.setTextColor(Color.parseColor("#333333"));
                            tv_tab_1.setChecked(false);
                            tv_tab_2.setChecked(true);
                            tv_tab_3.setChecked(false);
                            tv_tab_4.setChecked(false);
                            orderType = 1;
                            onRefresh();
                            break;
                        case R.id.tv_tab_3:
                            tv_tab_1.setTextColor(Color.parseColor("#333333"));
                            tv_tab_2.setTextColor(Color.parseColor("#333333"));
                            tv_tab_3.setTextColor(Color.parseColor("#ffffff"));
                            tv_tab_4.setTextColor(Color.parseColor("#333333"));
                            tv_tab_1.setChecked(false);
                            tv_tab_2.setChecked(false);
                            tv_tab_3.setChecked(true);
                            tv_tab_4.setChecked(false);
                            orderType = 2;
                            onRefresh();
                            break;
                        case R.id.tv_tab_4:
                            tv_tab_1.setTextColor(Color.parseColor("#333333"));
                            tv_tab_2.setTextColor(Color.parseColor("#333333"));
                            tv_tab_3.setTextColor(Color.parseColor("#333333"));
                            tv_tab_4.setTextColor(Color.parseColor("#ffffff"));
                            tv_tab_1.setChecked(false);
                            tv_tab_2.setChecked(false);
                            tv_tab_3.setChecked(false);
                            tv_tab_4.setChecked(true);
                            orderType = 3;
                            onRefresh();
                            break;
                    }
                }

            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断是否是搜索键
                    final InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    //判断键盘是活动状态
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // The typed text replaces any earlier search, including one set by the filter
                    // screen, and the list reloads from page one.
                    searchContent = et_search.getText()
                            .toString();
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Resets the text color and checked state of the first three tabs only; tv_tab_4 is not
     * changed.
     */
    private void reSetRadioButton(){
        tv_tab_1.setTextColor(Color.parseColor("#333333"));
        tv_tab_2.setTextColor(Color.parseColor("#333333"));
        tv_tab_3.setTextColor(Color.parseColor("#333333"));
        tv_tab_1.setChecked(false);
        tv_tab_2.setChecked(false);
        tv_tab_3.setChecked(false);
    }

    /**
     * Single click handler for the views listed here and for the ones the generated binder wires.
     * The category and filter actions first fetch data or start another screen.
     */
    @Override
    @OnClick({R.id.llQueryDistance,R.id.llQueryType,R.id.llQuery,R.id.shaixuan_btn,R.id.category_text,R.id.myconcerned_btn})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.llQueryDistance:
                showQueryDistancePopWindow();
                break;
            case R.id.llQueryType:
                getIndustryData();
                break;
            // Both views open the filter screen with the current search text, coupon and discount
            // flags and id strings, so it can show them. Its result arrives in onActivityResult
            // under FILTER_REQUEST.
            case R.id.shaixuan_btn:
            case R.id.llQuery:
                Intent intent = new Intent(context,SurroundingFilterActivity.class);
                intent.putExtra("searchContent",searchContent);
                intent.putExtra("coupon",haveCoupon);
                intent.putExtra("discount",haveDiscount);
                intent.putExtra("fuwu",fuwuids);
                intent.putExtra("gengduo",gengduoids);
                startActivityForResult(intent, FILTER_REQUEST);
                break;
            case R.id.category_text:
                 // Uses the parentId field, which holds the industry id from the intent, or ""
                 // when none was given.
                 getChildMenuData(parentId);
                break;
            case R.id.myconcerned_btn:
                // Passes the currently checked elements so the chooser starts with them selected.
                // The result returns under request code 1001.
                Intent tint = new Intent(this, ChooseFilterCondicationActivity.class);
                tint.putExtra("list", (Serializable) checkedList);
                startActivityForResult(tint, 1001);
                break;

        }
    }
    /**
     * Works as a toggle. A second tap while the popup shows closes it; otherwise a fresh popup is
     * built under the select bar.
     */
    private void showQueryDistancePopWindow(){
        // state1 starts at 0, so the && skips pop1.isShowing() until pop1 has been created at
        // least once.
        if (state1 == 1&&pop1.isShowing()) {
            state1 = 0;
            pop1.dismiss();
        } else {

            list1.clear();
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("menuItemName", "距离不限");
            list1.add(map1);

            Map<String, String> map2 = new HashMap<String, String>();
            map2.put("menuItemName", "1KM");
            list1.add(map2);

            Map<String, String> map3 = new HashMap<String, String>();
            map3.put("menuItemName", "3KM");
            list1.add(map3);

            Map<String, String> map4 = new HashMap<String, String>();
            map4.put("menuItemName", "5KM");
            list1.add(map4);

            Map<String, String> map5 = new HashMap<String, String>();
            map5.put("menuItemName", "10KM");
            list1.add(map5);

            layout1 = LayoutInflater.from(ProductSortListActivity.this).inflate(R.layout.area_list_popwindow, null, true);
            menulist1 = (ListView) layout1.findViewById(R.id.lv_popup_list);

            // Maps each row's menuItemName value to the text1 view of the row layout.
            SimpleAdapter listAdapter1 = new SimpleAdapter(this, list1, R.layout.list_item_popupwindow, new String[]{"menuItemName"}, new int[]{R.id.text1});
            menulist1.setAdapter(listAdapter1);

            pop1 = new PopupWindow(layout1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            pop1.setContentView(layout1);

            pop1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // A background drawable is set so that touches outside the popup and the back key can
            // dismiss it.
            pop1.setBackgroundDrawable(new BitmapDrawable());
            pop1.update();
            pop1.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop1.setTouchable(true);
            pop1.setOutsideTouchable(true);
            pop1.setFocusable(true);
            pop1.showAsDropDown(llSelectLay);
            state1 = 1;
            // A touch outside the popup closes it and is consumed. All other touches go on to the
            // popup's content.
            pop1.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pop1.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            menulist1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row position selects the label and the range. For example, position 2
                    // shows 3KM and sets rangeValue to 3, and position 0 restores -1 for no limit.
                    switch (position) {
                        case 0:
                            pop1.dismiss();
                            tvQueryDistance.setText("距离不限");
                            rangeValue = -1;
                            break;
                        case 1:
                            pop1.dismiss();
                            tvQueryDistance.setText("1KM");
                            rangeValue = 1;
                            break;
                        case 2:
                            pop1.dismiss();
                            tvQueryDistance.setText("3KM");
                            rangeValue = 3;
                            break;
                        case 3:
                            pop1.dismiss();
                            tvQueryDistance.setText("5KM");
                            rangeValue = 5;
                            break;
                        case 4:
                            pop1.dismiss();
                            tvQueryDistance.setText("10KM");
                            rangeValue = 10;
                            break;
                    }
                    // Runs for every row, including a choice that matches the current range, so
                    // every pick reloads page one.
                    onRefresh();
                }
            });

        }

    }

    /**
     * Opens the two-column category picker. It is called from getIndustryData's success callback,
     * which is why it first hides the progress indicator that the request showed.
     */
    private void showQueryKindPopWindow(){
        stopProcess();
        if (pop2 != null && pop2.isShowing()) {
            pop2.dismiss();
        } else {
            layout2 = LayoutInflater.from(this).inflate(R.layout.industry_list_popwindow, null, true);
            lvLeft = (ListView) layout2.findViewById(R.id.lvLeft);
            lvRight = (ListView) layout2.findViewById(R.id.lvRight);

            // The same adapters are attached each time the popup is rebuilt, so the right column
            // still holds the last subcategories that were shown.
            lvLeft.setAdapter(mAdapterLeft);
            lvRight.setAdapter(mAdapterRight);

            // 第一个ListView 点击时触发
            lvLeft.setOnItemClickListener(new ListView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The right column is rebuilt from the chosen left item. A real category with
                    // id 12 and name X gives a first row named 全部X with id -1 and parentId 12,
                    // followed by its children.
                    mDatasRight.clear();
                    Industry item = (Industry) parent.getItemAtPosition(position);
                    Industry[] children = item.getChildren();

                    // The synthetic 全部 entry has id "", so it gets no 全部 row. Its only child is
                    // itself, so the right column then shows a single 全部 row.
                    if (!item.getId().equals("")) {
                        // 创建条目“全部”
                        Industry indu = new Industry();
                        indu.setName("全部" + item.getName());
                        indu.setId("-1");
                        indu.setCount(item.getCount());
                        indu.setParentId(item.getId());
                        mDatasRight.add(indu);
                    }

                    // The right adapter is notified only when the item has children.
                    if (children != null) {
                        mDatasRight.addAll(Arrays.asList(children));
                        mAdapterRight.notifyDataSetChanged();
                    }

                    mAdapterLeft.setSelectPosition(position);
                }
            });
            // The id decides the filter. An empty id clears the category, -1 selects the whole
            // parent category through parentId, and any other id selects that subcategory.
            lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Industry item = (Industry) parent.getItemAtPosition(position);
                    if ("".equals(item.getId())) {
                        tvQueryType.setText("全部分类");
                        industryValue = "";
                    } else if ("-1".equals(item.getId())) {
                        tvQueryType.setText(item.getName());
                        industryValue = item.getParentId();
                    } else {
                        tvQueryType.setText(item.getName());
                        industryValue = item.getId();
                    }
                    pop2.dismiss();
                    onRefresh();
                }
            });
            // This popup fills the screen below the anchor, unlike the distance and subcategory
            // popups, which wrap their content.
            pop2 = new PopupWindow(layout2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            pop2.setContentView(layout2);
            pop2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            pop2.setBackgroundDrawable(new BitmapDrawable());
            pop2.update();
            pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop2.setTouchable(true);
            pop2.setOutsideTouchable(true);
            pop2.setFocusable(true);
            pop2.showAsDropDown(llSelectLay);
            pop2.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pop2.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Opens a grid of the subcategories that getChildMenuData loaded. Picking one shows its name
     * on the category label and filters by its id.
     */
    private void showChildIndustryPopWindow(){
        stopProcess();
        if (pop3 != null && pop3.isShowing()) {
            pop3.dismiss();
        } else {
            layout3 = LayoutInflater.from(this).inflate(R.layout.child_industry_gridview, null, true);
            GridView menuGridView = (GridView) layout3.findViewById(R.id.img_grid);
            menuGridView.setAdapter(childAdapter);
            menuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    Industry item = (Industry) parent.getItemAtPosition(position);
                    categoryText.setText(item.getName());
                    industryValue = item.getId();
                    pop3.dismiss();
                    onRefresh();
                }
            });
            pop3 = new PopupWindow(layout3, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            pop3.setContentView(layout3);
            pop3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop3.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop3.setBackgroundDrawable(new BitmapDrawable());
            pop3.update();
            pop3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop3.setTouchable(true);
            pop3.setOutsideTouchable(true);
            pop3.setFocusable(true);
            // Anchored under the title bar rather than the select bar, because the select bar is
            // hidden when the screen is opened for one industry.
            pop3.showAsDropDown(titleLayout);
            pop3.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pop3.dismiss();
                        return true;
                    }

                    return false;
                }
            });
        }
    }

    /**
     * Fetches the top-level categories for the current location and filters, puts a synthetic 全部
     * entry in front, and opens the category popup. The progress indicator stays up until the
     * popup opens or the request fails.
     */
    private void getIndustryData(){
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();

        RequestParams params = HttpTools.getRequestParams();
        // The token and user id are sent only when a user is logged in.
        if (this.checkUserState()) {
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                    .getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                    .getUserId());
        }
        params.addQueryStringParameter("longitude",""+longitude);
        params.addQueryStringParameter("latitude",""+latitude);
        // The category requests send the distance as radius, while the product list requests send
        // it as range.
        if (rangeValue!=-1){
            params.addQueryStringParameter("radius",""+rangeValue);
        }
        if (!TextUtils.isEmpty(searchContent)){
            params.addQueryStringParameter("searchContent",searchContent);
        }
        if (!TextUtils.isEmpty(service)){
            params.addQueryStringParameter("service",service);
        }
        if (haveCoupon){
            params.addQueryStringParameter("hasCoupon","true");
        }
        if (haveDiscount){
            params.addQueryStringParameter("hasDiscount","true");
        }
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/business/client/industry/get", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    // The JSON body is parsed as an object with a numeric code. Anything other
                    // than 200 is shown to the user as the code followed by the message.
                    if (object.optInt("code") == 200) {
                        JSONArray obj = object.getJSONArray("body");

                        industryList = JSONBuilder.getBuilder().jsonToObjects(obj.toString(),Industry.class);
                        // 创建条目“全部”
                        Industry indu = new Industry();
                        indu.setName("全部");
                        indu.setId("");
                        indu.setChildren(new Industry[]{indu});

                        mDatasLeft.clear();
                        mDatasLeft.add(indu);
                        if (industryList!=null && industryList.size()>0) {
                            mDatasLeft.addAll(industryList);
                        }
                        mAdapterLeft.notifyDataSetChanged();
                        showQueryKindPopWindow();
                    } else {
                        stopProcess();
                        showCustomToast(object.optInt("code") + " "
                                + object.optString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取行业数据失败");
            }
        });
    }

    /**
     * The parameter has the same name as the parentId field and hides it here. onClick passes the
     * field's value in.
     */
    private void getChildMenuData(String parentId){
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();

        RequestParams params = HttpTools.getRequestParams();
        if (this.checkUserState()) {
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                    .getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                    .getUserId());
        }
        params.addQueryStringParameter("longitude",""+longitude);
        params.addQueryStringParameter("latitude",""+latitude);
        params.addQueryStringParameter("parentId",parentId);
        if (rangeValue!=-1){
            params.addQueryStringParameter("radius",""+rangeValue);
        }
        if (!TextUtils.isEmpty(searchContent)){
            params.addQueryStringParameter("searchContent",searchContent);
        }
        if (!TextUtils.isEmpty(service)){
            params.addQueryStringParameter("service",service);
        }
        if (haveCoupon){
            params.addQueryStringParameter("hasCoupon","true");
        }
        if (haveDiscount){
            params.addQueryStringParameter("hasDiscount","true");
        }
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/business/client/industry/get", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("code") == 200) {
                        JSONArray obj = object.getJSONArray("body");

                        List<Industry> menus = JSONBuilder.getBuilder().jsonToObjects(obj.toString(),Industry.class);
                        // The previous subcategories are dropped even when the response holds
                        // none, so the grid then opens empty.
                        childMenus.clear();
                        if (menus!=null && menus.size()>0) {
                            childMenus.addAll(menus);
                        }
                        childAdapter.notifyDataSetChanged();
                        showChildIndustryPopWindow();
                    } else {
                        stopProcess();
                        showCustomToast(object.optInt("code") + " "
                                + object.optString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取子类菜单数据失败");
            }
        });
    }

    /**
     * Fetches the page named by currentPage with every active filter and replaces the list
     * contents with it. The empty placeholder is shown when the page has no products.
     */
    private void getBusinessData(){
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();

            RequestParams params = HttpTools.getRequestParams();
            if (this.checkUserState()) {
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                        .getTokenId());
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                        .getUserId());
            }
            params.addQueryStringParameter("longitude",""+longitude);
            params.addQueryStringParameter("latitude",""+latitude);
            if (rangeValue!=-1) {
                params.addQueryStringParameter("range", "" + rangeValue);
            }
            if (!TextUtils.isEmpty(industryValue)) {
                params.addQueryStringParameter("industryId", industryValue);
            }
            if (!TextUtils.isEmpty(searchContent)){
                params.addQueryStringParameter("searchContent", searchContent);
            }

            // orderType comes from the intent or a tab and is 0 to 3 in the shown code, so the
            // sort parameter is normally sent.
            if (orderType !=-1){
                params.addQueryStringParameter("sort",""+orderType);
            }
            params.addQueryStringParameter("curPage",""+currentPage);
            if (!TextUtils.isEmpty(elementIds)){
                params.addQueryStringParameter("elementIds",elementIds);
            }
            http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/business/client/product/getList", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            JSONObject obj = object.getJSONObject("body");
                            // totalPage is updated on each response, so onLoadMore's limit follows
                            // the latest query.
                            totalPage = obj.optInt("totalPage");
                            JSONArray jsonlist = obj.getJSONArray("list");
                            List<Product> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Product.class);
                            // The list is cleared before any items are added, so results from an
                            // earlier filter never mix with the new page.
                            businessList.clear();
                            if (list!=null&&list.size()>0){
                                listEmptyLay.setVisibility(View.GONE);
                                businessList.addAll(list);
                            }else {
                                listEmptyLay.setVisibility(View.VISIBLE);
                            }

                            adapter.notifyDataSetChanged();
                            stopProcess();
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
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        }else {
            showCustomToast("网络未连接");
        }

    }

    /**
     * Sends the same query as getBusinessData, but appends the returned page instead of replacing
     * the list. onLoadMore has already advanced currentPage to that page.
     */
    private void getMoreBusinessData(){
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();

            RequestParams params = HttpTools.getRequestParams();
            if (this.checkUserState()) {
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                        .getTokenId());
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                        .getUserId());
            }
            params.addQueryStringParameter("longitude", "" + longitude);
            params.addQueryStringParameter("latitude", "" + latitude);
            if (rangeValue != -1) {
                params.addQueryStringParameter("range", "" + rangeValue);
            }
            if (!TextUtils.isEmpty(industryValue)) {
                params.addQueryStringParameter("industryId", industryValue);
            }
            if (!TextUtils.isEmpty(searchContent)){
                params.addQueryStringParameter("searchContent", searchContent);
            }
            params.addQueryStringParameter("sort", "" + orderType);
            params.addQueryStringParameter("curPage", "" + currentPage);
            if (!TextUtils.isEmpty(elementIds)){
                params.addQueryStringParameter("elementIds",elementIds);
            }
            http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/business/client/product/getList", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            JSONObject obj = object.getJSONObject("body");
                            totalPage = obj.optInt("totalPage");
                            JSONArray jsonlist = obj.getJSONArray("list");
                            List<Product> morelist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Product.class);
                            stopProcess();
                            // An empty page leaves the list and the empty placeholder unchanged
                            // and only shows a no-more-data toast.
                            if (morelist != null && morelist.size() > 0) {
                                businessList.addAll(morelist);
                                adapter.notifyDataSetChanged();
                            } else {
                                showCustomToast("没有更多数据了");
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
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        }else {
            showCustomToast("网络未连接");
        }
    }


    /**
     * Resets to page one and fetches again. Every filter change in this screen ends here.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)){
            currentPage = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getBusinessData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // Runs right after the asynchronous request is sent, so the pull header closes without
        // waiting for the response.
        listView.stopRefresh();
    }

    /**
     * Requests the next page only while pages remain. With totalPage 3 and currentPage 2, page 3
     * is fetched; at currentPage 3 only the toast appears.
     */
    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)){
            if (totalPage>currentPage) {
                currentPage++;
                getMoreBusinessData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }

    /**
     * Applies the result of either child screen and reloads page one. A cancelled result changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILTER_REQUEST && resultCode == Activity.RESULT_OK) {
            // Every filter field is overwritten. An extra the filter screen leaves out becomes
            // null for strings and false for the flags.
            searchContent = data.getStringExtra("searchContent");
            haveCoupon = data.getBooleanExtra("coupon",false);
            haveDiscount = data.getBooleanExtra("discount",false);
            service = data.getStringExtra("service");
            fuwuids = data.getStringExtra("fuwu");
            gengduoids = data.getStringExtra("gengduo");
            onRefresh();
        }else if (requestCode==1001&&resultCode==Activity.RESULT_OK){
            checkedList = (List<NutrientElement>) data.getSerializableExtra("list");
            // An empty or missing selection clears elementIds and the summary text, so the next
            // request carries no element filter.
            if(checkedList == null||checkedList.size() == 0){
                elementIds = "";
                show_sort_tv.setText("");
                onRefresh();
                return;
            }
            // Rebuilds elementIds and the summary with the same joining and 30-character
            // truncation that onCreate uses.
            StringBuffer builder = new StringBuffer("");
            StringBuffer nameBuilder = new StringBuffer("");
            for (NutrientElement nutrientElement:checkedList) {
                builder.append(nutrientElement.getId()+",");
                nameBuilder.append(nutrientElement.getName()+",");
            }
            elementIds = builder.toString();
            String name = nameBuilder.toString();
            if (name.length()>30){
                name = name.substring(0,30)+"等";
            }
            show_sort_tv.setText(name);
            onRefresh();
        }
    }

    /**
     * Stores the coordinates and fetches the list. It uses the current currentPage without
     * resetting it, unlike onRefresh.
     */
    @Override
    public void getLocation(BDLocation location) {
        if (location!=null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            getBusinessData();
        }
    }

    /**
     * 商圈列表适配器
     *
     */
    class BusinessListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        /**
         * This is the activity's businessList, shared rather than copied.
         */
        private List<Product> list;
        private Context context;

        public BusinessListAdapter(Context context,List<Product> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class ViewHolder {
            public TextView name;
            public TextView address;
            public TextView industry;
            public TextView distance;
            public ImageView reservation;
            public ImageView portrait;
            public RatingBar ratingBar;
            public TextView commentCountTv;
            public LinearLayout rightLayout;
            public TextView goToBusi;
        }

        /**
         * Fills one product row with the image, name, shop and distance, weight, price, rating and
         * comment count, and attaches three tap targets.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_product_sort, parent, false);
                holder.name = (TextView) convertView.findViewById(R.id.busi_name);
                holder.address = (TextView) convertView.findViewById(R.id.busi_address);
                holder.industry = (TextView) convertView.findViewById(R.id.busi_industry);
                holder.distance = (TextView) convertView.findViewById(R.id.busi_distance);
                holder.portrait = (ImageView) convertView.findViewById(R.id.busi_portrait);
                holder.ratingBar = (RatingBar) convertView.findViewById(R.id.star_rate);
                holder.commentCountTv = (TextView) convertView.findViewById(R.id.comment_count_tv);
                holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.right_layout);
                holder.goToBusi = (TextView) convertView.findViewById(R.id.goto_busi);
                UIUtil.setRatingBarHeight(context, holder.ratingBar, R.drawable.star_light);
                convertView.setTag(holder);
            } else {
                // A recycled row already holds its holder in the tag, so the new holder created
                // above is replaced.
                holder = (ViewHolder) convertView.getTag();
            }

            final Product busi = list.get(position);
            // Uses the small form of the first image. The url stays "" when there are no images or
            // a level of the image lookup throws.
            List<ImageContainer> images = busi.getImage();
            String url = "";
            if (images!=null&&images.size()>0) {
                try {
                    url = images.get(0).getSmall().getUrl();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            ImageLoader.getInstance().displayImage(url,holder.portrait, App.getImageLoaderDisplayOpition());

            holder.name.setText(busi.getName());
            // Shown as 商家： then the shop name, a bar and the shop's distance text. Without a shop
            // only 商家：| is shown.
            if(busi.getBusiness()!=null)
                holder.address.setText("商家："+busi.getBusiness().getName()+ "|" +busi.getBusiness().getDistancePresentation());
            else
                holder.address.setText("商家："+"|");
            // A content of 0 is shown as 暂无数据. A content of 250 is shown as 250g.
            if (busi.getRecipe()!=null)
                holder.industry.setText("重量:" + (busi.getRecipe().getContent() == 0?"暂无数据":busi.getRecipe().getContent() +"g"));
            else
                holder.industry.setText("重量:" + "暂无数据");
            holder.distance.setText("价格:"+ busi.getPrice()+"元");

            // Without a score object the row shows zero stars and 0评.
            if (busi.getScore() != null) {
                holder.ratingBar.setRating((float) busi.getScore().getStarCount());
                holder.commentCountTv.setText(busi.getScore().getCommentCount() + "评");
            } else {
                holder.ratingBar.setRating(0);
                holder.commentCountTv.setText("0评");
            }

            // The listeners are set again on every bind so that they capture this position's
            // product, since recycled rows would otherwise open the wrong product.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,ProductInfosActivity.class);
                    intent.putExtra("productId",busi.getId());
                    context.startActivity(intent);
                }
            });

            holder.rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole product object as an extra, so Product must be Serializable
                    // or Parcelable.
                    Intent intent = new Intent(context,GoodsCommentListActivity.class);
                    intent.putExtra("product",busi);
                    context.startActivity(intent);
                }
            });
            holder.goToBusi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the shop needs the product's business object. When it is null, a
                    // toast appears and nothing is started.
                    if (busi.getBusiness()==null){
                        showCustomToast("无该商铺信息");
                        return;
                    }
                    Intent intent = new Intent(context,ShopMenuActivity.class);
                    intent.putExtra("business",busi.getBusiness());
                    context.startActivity(intent);
                }
            });

            return convertView;
        }
    }

    /**
     * Grid adapter for the subcategory popup. It reads childMenus, which getChildMenuData refills
     * in place.
     */
    class MenuAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<Industry> datas;
        private Context context;
        public MenuAdapter(Context context,List<Industry> datas){
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.datas = datas;
        }
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only the inflation is skipped on reuse; the four child views are looked up again on
            // every call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.child_menu_item_layout, null);
            }
            ImageView img = (ImageView)convertView.findViewById(R.id.icon);
            TextView tv_title = (TextView)convertView.findViewById(R.id.tv_title);
            TextView tv_count = (TextView)convertView.findViewById(com.brabeno.app.sxsfdx.R.id.tv_count);
            TextView tv_des = (TextView)convertView.findViewById(R.id.tv_des);
            try{
                // The lookup throws when the item has no image array or it is empty. The catch
                // then leaves the reused ImageView showing whatever it held before.
                String url = datas.get(position).getImage()[0].getSmall().getUrl();
                ImageLoader.getInstance().displayImage(url,img);
            }catch (Exception e){
                e.printStackTrace();
            }
            // An id of -1 also sets the comingsoon drawable as the icon's background.
            if("-1".equals(datas.get(position).getId())){
                img.setBackgroundResource(R.drawable.comingsoon);
            }
            tv_title.setText(datas.get(position).getName());
            // A count of -1 hides the count. A count of 5 is shown as (5).
            tv_count.setText(datas.get(position).getCount()==-1?"":"("+datas.get(position).getCount()+")");
            tv_des.setText(datas.get(position).getDescription());
            return convertView;
        }
    }

}
