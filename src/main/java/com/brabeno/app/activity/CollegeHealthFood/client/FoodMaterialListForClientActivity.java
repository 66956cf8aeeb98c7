/*
 * Shows a paged, searchable list of food materials with six nutrient columns, filtered by food
 * type and by chosen nutrient elements and sorted in either direction. Full reloads set isRefresh
 * and page 1, and load-more sets isLoadMore and the next page. getFoodMaterials sends these with
 * sort, elementIds, foodTypeId and the search text, then uses the flags to replace or append
 * categoryList before FoodHPNAdapter redraws it. The type spinner is filled by getFoodTypes at
 * start, and each selection reloads. Rows open a detail screen, and swipe actions open the editor
 * or a confirmed delete that reloads.
 */
package com.brabeno.app.activity.CollegeHealthFood.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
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
import com.brabeno.app.activity.CollegeHealthFood.AddFoodMaterialActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FoodMaterial;
import com.brabeno.app.model.FoodMaterialDisplayElement;
import com.brabeno.app.model.FoodType;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.NutrientElement;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the list's refresh, load-more and row click listener, and also handles clicks through
 * onClick. The paging fields below are shared between these callbacks and the request callbacks in
 * getFoodMaterials.
 */
public class FoodMaterialListForClientActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener,AdapterView.OnItemClickListener{
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.sort_btn)
    ImageView sort_btn;
    @Bind(R.id.show_sort_tv)
    TextView show_sort_tv;
    @Bind(R.id.ele1_tv)
    TextView ele1_tv;
    @Bind(R.id.ele2_tv)
    TextView ele2_tv;
    @Bind(R.id.ele3_tv)
    TextView ele3_tv;
    @Bind(R.id.ele4_tv)
    TextView ele4_tv;
    @Bind(R.id.ele5_tv)
    TextView ele5_tv;
    @Bind(R.id.ele6_tv)
    TextView ele6_tv;
    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    @Bind(R.id.add_btn)
    Button add_btn;

    /**
     * Reads categoryList directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private FoodHPNAdapter adapter;
    /**
     * Holds every row loaded so far: a refresh replaces it, and a load-more appends one page to
     * it.
     */
    private List<FoodMaterial> categoryList = new ArrayList<>();
    /**
     * Page last requested. It is overwritten with the server's curPage on success. It steps back
     * by one when a load-more returns nothing or fails, so the next attempt asks for the same page
     * again.
     */
    private  int currentPage = 1;
    private  int pageSize = 0;
    /**
     * Taken from the latest response. With its starting value of 0 and currentPage at 1,
     * onLoadMore reports the last page until a first response has arrived.
     */
    private  int totalPage = 0;
    /**
     * Tells the response callback whether to replace or append rows and which pull indicator to
     * stop. Each flag is cleared when its request ends, whatever the outcome.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    @Bind(com.brabeno.app.sxsfdx.R.id.et_search)
    EditText mIvSearch;
    @Bind(R.id.foodtype_spinner)
    Spinner foodtype_spinner;

    private List<FoodType> foodTypeList = new ArrayList<>();
    /**
     * Id of the spinner's selected type. Null or empty leaves the typeId filter out of the
     * request.
     */
    private  String foodTypeId;

    private int sort = 0;//0是降序，1是升序
    /**
     * Ids of the chosen nutrient elements joined with commas, including a trailing comma. While it
     * is empty, no elementIds parameter is sent.
     */
    private String elementIds = "";

    com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator creator = new com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator() {
        @Override
        public void create(com.brabeno.app.widget.swipemenulistview.SwipeMenu menu) {
            // create "edit" item
            com.brabeno.app.widget.swipemenulistview.SwipeMenuItem editItem = new com.brabeno.app.widget.swipemenulistview.SwipeMenuItem(
                    getApplicationContext());
            // set item background
            editItem.setBackground(new
                    ColorDrawable(Color
                    .parseColor("#33d359")));
            // set item width
            editItem.setWidth(dp2px(120));
            // set item title
            editItem.setTitle("编辑");
            // set item title fontsize
            editItem.setTitleSize(18);
            // set item title font color
            editItem.setTitleColor(getResources().getColor(R.color.white));
            // add to menu
            menu.addMenuItem(editItem);
            // create "delete" item
            com.brabeno.app.widget.swipemenulistview.SwipeMenuItem deleteItem = new com.brabeno.app.widget.swipemenulistview.SwipeMenuItem(
                    getApplicationContext());
            // set item background
            deleteItem.setBackground(new
                    ColorDrawable(Color
                    .parseColor("#f84f46")));
            // set item width
            deleteItem.setWidth(dp2px(120));
            // set item title
            deleteItem.setTitle("删除");
            // set item title fontsize
            deleteItem.setTitleSize(18);
            // set item title font color
            deleteItem.setTitleColor(getResources().getColor(R.color.white));
            // add to menu
            menu.addMenuItem(deleteItem);
        }
    };

    /**
     * Binding must come before initTitle and initView, because both use the bound fields. Only the
     * type list is fetched here. The material list loads later through onRefresh, for example from
     * the spinner's selection listener that is set once the types arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_material_list_for_client_layout);
        ButterKnife.bind(this);
        initTitle();
        initView();
        getFoodTypes("");
    }

    /**
     * Routes the back button and both sort controls to onClick.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("食材字典");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        sort_btn.setOnClickListener(this);
        show_sort_tv.setOnClickListener(this);
    }

    /**
     * Enables both pull directions with this activity as listener, attaches the swipe-menu and
     * search handlers, and sets the adapter.
     */
    private void initView() {
        adapter = new FoodHPNAdapter();
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(true);
        category_list.setXListViewListener(this);
        category_list.setOnItemClickListener(this);
        category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, com.brabeno.app.widget.swipemenulistview.SwipeMenu menu, int index) {
                // Menu index 0 edits and index 1 deletes the row at position, read straight from
                // categoryList.
                switch (index) {
                    case 0:
                        //编辑
                        FoodMaterial foodMaterial = categoryList.get(position);
                        // Request code 1000 makes onActivityResult reload the list when the editor
                        // returns RESULT_OK.
                        Intent intent = new Intent(FoodMaterialListForClientActivity.this,AddFoodMaterialActivity.class);
                        intent.putExtra("id",foodMaterial.getId());
                        startActivityForResult(intent,1000);
                        break;
                    case 1:
                        //删除
                        final FoodMaterial foodMaterial1 = categoryList.get(position);

                        // Deletion waits for confirmation. The row is captured in a final variable
                        // so the dialog callback can use it later.
                        new AlertView("确认删除", null, "取消",
                                new String[]{"删除"}, null, FoodMaterialListForClientActivity.this,
                                AlertView.Style.Alert, new OnItemClickListener() {
                            public void onItemClick(Object o, int position) {
                                // Only position 0, the single entry in the button array, calls
                                // deleteFoodMaterial; any other position leaves the row alone.
                                switch (position) {
                                    case 0:
                                        deleteFoodMaterial(foodMaterial1.getId());
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).show();

                        break;
                }
            }
        });
        category_list.setAdapter(adapter);

        add_btn.setOnClickListener(this);
        add_btn.setVisibility(View.GONE);

        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                // Only the keyboard's search action is consumed. Returning false for other actions
                // lets default handling proceed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard when the input method is active, before the request
                    // starts.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Same reset as onRefresh, page 1 in replace mode, but without its network
                    // check. Offline, it goes straight to the request and its failure path.
                    isRefresh = true;
                    currentPage = 1;
                    String search = mIvSearch.getText().toString();
                    getFoodMaterials(currentPage,search);
                    ret = true;
                }
                return ret;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the bound views; clicks from any other view have no effect.
        if(v == leftButton){
            finish();
        }else if(v == add_btn){
            startActivityForResult(new Intent(this,AddFoodMaterialActivity.class),1000);
        }else if (v==show_sort_tv){
            // Passes the current selection so the chooser starts from it. Request code 1001 brings
            // the new list back into onActivityResult.
            Intent intent  =new Intent(this,ChooseFilterCondicationActivity.class);
            intent.putExtra("list",(Serializable)checkedList);
            startActivityForResult(intent,1001);
        }else if (v==sort_btn){
            // Flips sort between its two values and swaps the icon to match. It then reloads from
            // page 1, since the order of every loaded page changes.
            if (sort == 0){
                sort = 1;
                sort_btn.setBackgroundResource(R.drawable.asc_icon);
            }else if (sort == 1){
                sort = 0;
                sort_btn.setBackgroundResource(R.drawable.desc_icon);
            }
            onRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes act only on RESULT_OK; a cancelled editor or chooser leaves the list
        // and filters untouched.
        if (requestCode==1000 && resultCode==RESULT_OK){
            onRefresh();
        }else if (requestCode==1001 && resultCode==RESULT_OK){
            // data is dereferenced here, so the chooser must return an Intent with RESULT_OK. An
            // empty or missing list clears the nutrient filter and resets its label.
            checkedList = (List<NutrientElement>)data.getSerializableExtra("list");
            if (checkedList==null || checkedList.size()==0){
                elementIds = "";
                show_sort_tv.setText("请选择排序项");
                onRefresh();
            }else{
                // For two elements named Fe and Zn, the loop gives elementIds as their two ids
                // each followed by a comma, and the names as Fe,Zn, with a trailing comma. That
                // name string has six characters, so the label shows its first five, Fe,Zn, plus
                // the suffix character.
                StringBuffer builder = new StringBuffer("");
                StringBuffer nameBuilder = new StringBuffer("");
                for(NutrientElement nutrientElement:checkedList){
                    builder.append(nutrientElement.getId()+",");
                    nameBuilder.append(nutrientElement.getName()+",");
                }
                elementIds = builder.toString();
                String name = nameBuilder.toString();
                if (name.length()>5){
                    name = name.substring(0,5)+"等";
                }
                show_sort_tv.setText(name);
                onRefresh();
            }
        }
    }

    /**
     * Fetches one page with the current sort, nutrient, type and search filters, and merges it
     * into categoryList according to isRefresh or isLoadMore. Callers must set currentPage and one
     * of those flags before calling. Every outcome stops the matching pull indicator and clears
     * its flag: success, a non-200 code, a missing body, an exception or a network failure. A
     * load-more that yields nothing rolls currentPage back.
     */
    private void getFoodMaterials(final int page,String search) {
        showProcess();
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("curPage",page+"");
        rp.addQueryStringParameter("sort",sort+"");
        // Optional filters are left out of the query when empty.
        if (!TextUtils.isEmpty(elementIds)){
            rp.addQueryStringParameter("elementIds",elementIds);
        }

        if (!TextUtils.isEmpty(foodTypeId)) {
            rp.addQueryStringParameter("typeId", foodTypeId);
        }
        if (!TextUtils.isEmpty(search)) {
            rp.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.example:8080/api/app/repast/foodmaterial/get",
                rp, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // A code of 200 with a body is the only path that changes the rows.
                            if (obj.getInt("code") == 200) {
                                if (obj.has("body")) {
                                    JSONObject jsonObject = obj.getJSONObject("body");
                                    // Paging state is overwritten from the reply. Later load-more
                                    // steps therefore start from the server's curPage, and
                                    // onLoadMore compares it against this totalPage.
                                    pageSize = jsonObject.getInt("pageSize");
                                    totalPage = jsonObject.getInt("totalPage");
                                    currentPage = jsonObject.getInt("curPage");
                                    List<FoodMaterial> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), FoodMaterial.class);
                                    if (userList != null && userList.size() > 0) {
                                        // A refresh replaces the rows and rebuilds the six column
                                        // headers from the first row's display elements, so
                                        // headers and row cells follow one element order.
                                        if (isRefresh) {
                                            categoryList.clear();
                                            categoryList.addAll(userList);
                                            category_list.stopRefresh();
                                            isRefresh = false;
                                            // A header whose index is beyond the list's size, or
                                            // whose entry is null, keeps its previous text.
                                            List<FoodMaterialDisplayElement> foodMaterialElementList = categoryList.get(0).getDisplayElementList();
                                            if (foodMaterialElementList!=null && foodMaterialElementList.size()>0){
                                                String name;
                                                String unit;
                                                if (foodMaterialElementList.get(0)!=null){
                                                    name = foodMaterialElementList.get(0).getElement();
                                                    unit = foodMaterialElementList.get(0).getUnit();
                                                    // Only the part of the unit before the first slash
                                                    // is shown. An element Iron with unit mg/100g gives
                                                    // the header Iron, a line break, then (mg).
                                                    if (unit.contains("/")){
                                                        unit = unit.split("/")[0];
                                                    }
                                                    ele1_tv.setText(name+"\n("+unit+")");
                                                }
                                                if (foodMaterialElementList.size()>1 && foodMaterialElementList.get(1)!=null){
                                                    name = foodMaterialElementList.get(1).getElement();
                                                    unit = foodMaterialElementList.get(1).getUnit();
                                                    if (unit.contains("/")){
                                                        unit = unit.split("/")[0];
                                                    }
                                                    ele2_tv.setText(name+"\n("+unit+")");
                                                }
                                                if (foodMaterialElementList.size()>2 && foodMaterialElementList.get(2)!=null){
                                                    name = foodMaterialElementList.get(2).getElement();
                                                    unit = foodMaterialElementList.get(2).getUnit();
                                                    if (unit.contains("/")){
                                                        unit = unit.split("/")[0];
                                                    }
                                                    ele3_tv.setText(name+"\n("+unit+")");
                                                }
                                                if (foodMaterialElementList.size()>3 && foodMaterialElementList.get(3)!=null){
                                                    name = foodMaterialElementList.get(3).getElement();
                                                    unit = foodMaterialElementList.get(3).getUnit();
                                                    if (unit.contains("/")){
                                                        unit = unit.split("/")[0];
                                                    }
                                                    ele4_tv.setText(name+"\n("+unit+")");
                                                }
                                                if (foodMaterialElementList.size()>4 && foodMaterialElementList.get(4)!=null){
                                                    name = foodMaterialElementList.get(4).getElement();
                                                    unit = foodMaterialElementList.get(4).getUnit();
                                                    if (unit.contains("/")){
                                                        unit = unit.split("/")[0];
                                                    }
                                                    ele5_tv.setText(name+"\n("+unit+")");
                                                }
                                                if (foodMaterialElementList.size()>5 && foodMaterialElementList.get(5)!=null){
                                                    name = foodMaterialElementList.get(5).getElement();
                                                    unit = foodMaterialElementList.get(5).getUnit();
                                                    if (unit.contains("/")){
                                                        unit = unit.split("/")[0];
                                                    }
                                                    ele6_tv.setText(name+"\n("+unit+")");
                                                }

                                            }
                                        }
                                        // Load-more appends after the existing rows.
                                        if (isLoadMore) {
                                            categoryList.addAll(userList);
                                            category_list.stopLoadMore();
                                            isLoadMore = false;
                                        }
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // An empty first page empties the list. An empty later
                                        // page undoes the increment from onLoadMore and reports
                                        // that no more data exists.
                                        if (isRefresh) {
                                            category_list.stopRefresh();
                                            isRefresh = false;
                                            categoryList.clear();
                                            adapter.notifyDataSetChanged();
                                        }
                                        if (isLoadMore) {
                                            currentPage--;
                                            category_list.stopLoadMore();
                                            isLoadMore = false;
                                            ToastUtil.showS(context, "没有数据了");
                                        }
                                    }
                                } else {
                                    // A 200 reply without a body shows the server message and only
                                    // resets the pull state. Rows already shown stay.
                                    showCustomToast(obj.optString("message"));
                                    if (isRefresh) {
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        currentPage--;
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                }
                            } else {
                                // Any other code is handled the same way: message, indicator reset
                                // and page rollback for load-more.
                                showCustomToast(obj.optString("message"));
                                if (isRefresh) {
                                    category_list.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) {
                                    currentPage--;
                                    category_list.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                        } catch (Exception e) {
                            // Catches every exception, not only JSONException, so a malformed list
                            // or a missing paging field resets the same state as a server error.
                            if (isRefresh) {
                                category_list.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                currentPage--;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure rolls back like a server error, then clears the
                        // progress indicator.
                        if (isRefresh) {
                            category_list.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            category_list.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }

    /**
     * Deletes one material by id with an HTTP DELETE that carries the id and credentials as query
     * parameters. On code 200 the whole list reloads from page 1; no row is removed locally.
     */
    private void deleteFoodMaterial(String foodMaterialId){
        showProcess();
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("id", foodMaterialId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, "http://api.example:8080/api/app/repast/foodmaterial/delete",
                rp, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if(obj.getInt("code") == 200){
                                showCustomToast("删除成功！");
                                onRefresh();
                            }else{
                                showCustomToast("删除失败！");
                            }
                        } catch (Exception e) {
                            ToastUtil.showS(context, "删除失败！");
                            e.printStackTrace();

                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(context,"删除失败");
                    }
                });
    }

    /**
     * Loads the food types for the spinner. The spinner adapter and its selection listener are
     * rebuilt in finally, so the spinner is populated even when the JSON cannot be parsed.
     */
    private void getFoodTypes(String search){
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(search)) {
            rp.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/repast/foodtype/get", rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            List<FoodType> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), FoodType.class);
                            // With types present, the list is rebuilt as an all-types entry
                            // followed by the server's types. That entry's empty id means choosing
                            // it sends no typeId.
                            if (data != null && data.size() != 0) {
                                foodTypeList.clear();
                                FoodType foodType = new FoodType();
                                foodType.setId("");
                                foodType.setName("全部（类别）");
                                foodTypeList.add(0,foodType);
                                foodTypeList.addAll(data);
                            } else {
                                // An empty list, a missing body, another code or bad JSON only
                                // inserts a no-types entry at index 0.
                                FoodType foodType = new FoodType();
                                foodType.setId("");
                                foodType.setName("无可用类型");
                                foodTypeList.add(0,foodType);
                            }
                        } else {
                            FoodType foodType = new FoodType();
                            foodType.setId("");
                            foodType.setName("无可用类型");
                            foodTypeList.add(0,foodType);
                        }
                    } else {
                        FoodType foodType = new FoodType();
                        foodType.setId("");
                        foodType.setName("无可用类型");
                        foodTypeList.add(0,foodType);
                    }
                } catch (JSONException e) {
                    FoodType foodType = new FoodType();
                    foodType.setId("");
                    foodType.setName("无可用类型");
                    foodTypeList.add(0,foodType);
                    e.printStackTrace();
                }finally {
                    // Builds the names in list order and finds the index whose id equals
                    // foodTypeId, so a rebuilt spinner keeps the earlier choice. With no match,
                    // index 0 is selected.
                    String[] areaNames = new String[foodTypeList.size()];
                    int selectPosition = 0;
                    for (int i = 0; i < foodTypeList.size(); i++) {
                        areaNames[i] = foodTypeList.get(i).getName();
                        if (foodTypeId != null && foodTypeId.equals(foodTypeList.get(i).getId())) {
                            selectPosition = i;
                        }
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(FoodMaterialListForClientActivity.this,
                            R.layout.custom_simple_item_text_layout, areaNames);
                    foodtype_spinner.setAdapter(adapter);
                    foodtype_spinner.setSelection(selectPosition);
                    // Each selection stores that type's id and reloads from page 1. Positions
                    // match foodTypeList because the names array was built from it in the same
                    // order.
                    foodtype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            foodTypeId = foodTypeList.get(position).getId();
                            onRefresh();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Same spinner setup as the finally block above, used when the request itself
                // fails.
                FoodType foodType = new FoodType();
                foodType.setId("");
                foodType.setName("无可用类型");
                foodTypeList.add(0,foodType);
                String[] areaNames = new String[foodTypeList.size()];
                int selectPosition = 0;
                for (int i = 0; i < foodTypeList.size(); i++) {
                    areaNames[i] = foodTypeList.get(i).getName();
                    if (foodTypeId != null && foodTypeId.equals(foodTypeList.get(i).getId())) {
                        selectPosition = i;
                    }
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(FoodMaterialListForClientActivity.this,
                        R.layout.custom_simple_item_text_layout, areaNames);
                foodtype_spinner.setAdapter(adapter);
                foodtype_spinner.setSelection(selectPosition);
                foodtype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        foodTypeId = foodTypeList.get(position).getId();
                        onRefresh();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });
    }

    /**
     * Nutrient elements picked in the filter chooser. The list is sent to the chooser as its
     * starting state and replaced by whatever list it returns.
     */
    private List<NutrientElement> checkedList = new ArrayList<>();



    /**
     * Entry point for full reloads from pull-down, the sort button, the filter result, the type
     * spinner, and a successful delete or edit. Offline, it only stops the pull indicator and
     * keeps the current rows.
     */
    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        } else{
            isRefresh = true;
            currentPage = 1;
            String search = mIvSearch.getText().toString();
            getFoodMaterials(currentPage,search);
        }
    }

    @Override
    public void onLoadMore() {
        // Offline, only the indicator stops and isLoadMore is left as it was.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopLoadMore();
        } else if (currentPage>=totalPage){
            showCustomToast("已经是最后一页了");
            category_list.stopLoadMore();
            isLoadMore = false;
        } else{
            // The page is incremented before the request, which is why every empty or failed
            // load-more path decrements it again.
            isLoadMore = true;
            currentPage++;
            String search = mIvSearch.getText().toString();
            getFoodMaterials(currentPage,search);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row through the list view rather than categoryList, and passes its id, name,
        // type name and number to the detail screen.
        FoodMaterial foodMaterial = (FoodMaterial) parent.getItemAtPosition(position);
        Intent intent = new Intent(this,FoodMaterialDetailActivity.class);
        intent.putExtra("id",foodMaterial.getId());
        intent.putExtra("name",foodMaterial.getName());
        intent.putExtra("typeName",foodMaterial.getTypeName());
        intent.putExtra("number",foodMaterial.getNumber());
        startActivity(intent);
    }

    /**
     * Presents categoryList directly. getItemId returns the position, so ids shift whenever rows
     * are cleared or replaced.
     */
    class FoodHPNAdapter extends BaseAdapter {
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
            // Rows are inflated only when no recycled view is offered; the child views are looked
            // up again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(FoodMaterialListForClientActivity.this).inflate(R.layout.food_material_list_item_layout, null);
            }
            ImageView imageView = (ImageView)convertView.findViewById(com.brabeno.app.sxsfdx.R.id.imageView);
            TextView sort_tv = (TextView)convertView.findViewById(R.id.number_tv);
            TextView name_tv = (TextView)convertView.findViewById(com.brabeno.app.sxsfdx.R.id.name_tv);
            TextView ka_tv = (TextView)convertView.findViewById(R.id.ka_tv);
            TextView dbz_text = (TextView)convertView.findViewById(R.id.dbz_text);
            TextView zhifang_tv = (TextView)convertView.findViewById(R.id.zhifang_tv);
            TextView wss_tv = (TextView)convertView.findViewById(R.id.wss_tv);
            TextView tshhw_tv = (TextView)convertView.findViewById(R.id.tshhw_tv);
            TextView kwz_tv = (TextView)convertView.findViewById(R.id.kwz_tv);
            FoodMaterial foodMaterial = categoryList.get(position);
            List<ImageContainer> imageContainers = foodMaterial.getImage();
            // Uses the small variant of the first image. Without images, or without a small
            // variant, it shows a fixed drawable resource URI instead.
            if (imageContainers!=null && imageContainers.size()>0){
                final ImageDetail imageDetail = imageContainers.get(0).getSmall();
                if (imageDetail!=null){
                    ImageLoader.getInstance().displayImage(imageDetail.getUrl(),imageView,App.getImageLoaderDisplayOpition());
                }else {
                    String imagePath = "drawable://2130839971";
                    ImageLoader.getInstance().displayImage(imagePath.toString(), imageView, App.getImageLoaderDisplayOpition());
                }
            }else {
                String imagePath = "drawable://2130839971";
                ImageLoader.getInstance().displayImage(imagePath.toString(), imageView, App.getImageLoaderDisplayOpition());
            }

            // A null number is shown as empty text.
            sort_tv.setText(foodMaterial.getNumber()==null?"":foodMaterial.getNumber());
            name_tv.setText(foodMaterial.getName());
            if (foodMaterial.getDisplayElementList()!=null && foodMaterial.getDisplayElementList().size()>0){
                // Cells take display elements 0 to 5 in the same order as the header labels:
                // ka_tv, dbz_text, zhifang_tv, tshhw_tv, wss_tv, then kwz_tv. A missing element or
                // a content of 0 shows two dashes, while a content of 3 shows as 3.
                ka_tv.setText(foodMaterial.getDisplayElementList().get(0).getContent()==0?"--":foodMaterial.getDisplayElementList().get(0).getContent()+"");
                dbz_text.setText(foodMaterial.getDisplayElementList().size()<=1 || foodMaterial.getDisplayElementList().get(1).getContent()==0?"--":foodMaterial.getDisplayElementList().get(1).getContent()+"");
                zhifang_tv.setText(foodMaterial.getDisplayElementList().size()<=2 || foodMaterial.getDisplayElementList().get(2).getContent()==0?"--":foodMaterial.getDisplayElementList().get(2).getContent()+"");
                tshhw_tv.setText(foodMaterial.getDisplayElementList().size()<=3 || foodMaterial.getDisplayElementList().get(3).getContent()==0?"--":foodMaterial.getDisplayElementList().get(3).getContent()+"");
                wss_tv.setText(foodMaterial.getDisplayElementList().size()<=4 || foodMaterial.getDisplayElementList().get(4).getContent()==0?"--":foodMaterial.getDisplayElementList().get(4).getContent()+"");
                kwz_tv.setText(foodMaterial.getDisplayElementList().size()<=5 || foodMaterial.getDisplayElementList().get(5).getContent()==0?"--":foodMaterial.getDisplayElementList().get(5).getContent()+"");
            }
            return convertView;
        }
    }
}
