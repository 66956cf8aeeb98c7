/*
 * Shows a paged, searchable list of food-material cost entries that can be filtered by food type,
 * and opens an editor screen to add or change an entry. onCreate binds the views, sets up the
 * title and list, then requests the food types. Filling the type spinner installs a selection
 * listener whose onRefresh call loads page one of the cost list. getOtherConfig is the loader for
 * pull-to-refresh, load-more, search and type changes alike. The isRefresh and isLoadMore flags,
 * set before each call, tell its callback whether to replace or append to categoryList and which
 * list indicator to stop. Returning from the editor with RESULT_OK triggers a refresh.
 */
package com.brabeno.app.activity.CollegeHealthFood;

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

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.bean.FoodMaterialCost;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FoodMaterial;
import com.brabeno.app.model.FoodType;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 其他参数设置
 */

public class OtherParamConfigActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * These view fields are filled by the generated ViewBinder during ButterKnife.bind in
     * onCreate, so nothing may touch them before that call.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    @Bind(R.id.add_btn)
    Button add_btn;
    @Bind(com.brabeno.app.sxsfdx.R.id.et_search)
    EditText mIvSearch;
    @Bind(R.id.foodtype_spinner)
    Spinner foodtype_spinner;

    /**
     * Renders categoryList, which holds every page loaded so far, in the order the server returned
     * them.
     */
    private FoodHPNAdapter adapter;
    private List<FoodMaterialCost> categoryList = new ArrayList<FoodMaterialCost>();

    /**
     * Page most recently requested or confirmed by the server. onLoadMore advances it before the
     * request, and the callback steps it back when that page turns out empty or fails.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Page count from the last response. It starts at 0, so a load-more before any response
     * finishes reports the last page at once.
     */
    private int totalPage = 0;
    /**
     * Exactly one of these two flags is set before getOtherConfig is called from this class. The
     * callback reads the flags to decide between replace and append, then clears them.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Id of the selected food type. It stays null until the spinner reports a selection. The empty
     * id of the placeholder entries sends no typeId filter, so every type is listed.
     */
    private String foodTypeId;
    /**
     * Mirrors the spinner entries by position; the selection listener maps a position back to an
     * id through this list.
     */
    private List<FoodType> foodTypeList = new ArrayList<FoodType>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_config_list_layout);
        // Must run before initTitle and initView, which dereference the bound fields.
        ButterKnife.bind(this);
        initTitle();
        initView();
        // No cost list request is made here; the list loads through onRefresh once the spinner
        // built by getFoodTypes reports a selection.
        getFoodTypes("");
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("平台食材价格设置");
        titleTxt.setTextColor(0xffffffff);
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.set);
        // The right button is hidden, and onClick has no branch for it.
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    private void initView() {
        adapter = new FoodHPNAdapter();
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(true);
        category_list.setXListViewListener(this);
        // Menu index 0 opens the editor for the entry at that position, passed as the "fc" extra.
        // Request code 1000 is the code onActivityResult checks.
        category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:  // 编辑
                        FoodMaterialCost foodMaterial = categoryList.get(position);
                        Intent intent = new Intent(OtherParamConfigActivity.this, AddOtherConfigActivity.class);
                        intent.putExtra("fc", foodMaterial);
                        startActivityForResult(intent,1000);
                        break;
                }
            }
        });
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the list view's adapter, so the tapped row's
                // entry is sent to the editor the same way the menu edit sends it.
                FoodMaterialCost foodMaterial = (FoodMaterialCost) parent.getItemAtPosition(position);
                Intent intent = new Intent(OtherParamConfigActivity.this, AddOtherConfigActivity.class);
                intent.putExtra("fc", foodMaterial);
                startActivityForResult(intent,1000);
            }
        });
        category_list.setAdapter(adapter);
        add_btn.setOnClickListener(this);
        // Only the search action is handled. It hides the keyboard and reloads from page 1 as a
        // refresh, so the matches replace the list. Returning false for other actions leaves their
        // default handling in place.
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    isRefresh = true;
                    currentPage = 1;
                    String search = mIvSearch.getText().toString();
                    getOtherConfig(currentPage, search);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            finish();
        } else if (v == add_btn) {
            startActivityForResult(new Intent(this, AddOtherConfigActivity.class),1000);
        }
    }

    /**
     * A refresh follows only an editor launched with code 1000 that returned RESULT_OK; a
     * cancelled editor leaves the list as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode  == RESULT_OK){
            onRefresh();
        }
    }

    /**
     * Sends a GET for one page with the user and token, curPage, and typeId and search only when
     * they are non-empty. The progress shown here is hidden on both callback paths.
     */
    private void getOtherConfig(int page, String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", page + "");
        if (!TextUtils.isEmpty(foodTypeId)) {
            params.addQueryStringParameter("typeId", foodTypeId);
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.example:8080/api/app/repast/foodmaterial/cost/get",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // The body is used only when code is 200 and a body is present. Its
                            // paging fields are stored, and its "list" string is parsed into
                            // FoodMaterialCost objects.
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                JSONObject jsonObject = obj.getJSONObject("body");
                                pageSize = jsonObject.getInt("pageSize");
                                totalPage = jsonObject.getInt("totalPage");
                                // The server's curPage overwrites the local one, so the page count
                                // follows what was actually served.
                                currentPage = jsonObject.getInt("curPage");
                                JSONBuilder builder = JSONBuilder.getBuilder();
                                List<FoodMaterialCost> userList = builder.jsonToObjects(jsonObject.optString("list"), FoodMaterialCost.class);
                                // A refresh replaces the whole list, while a load-more appends to
                                // it. Either way the matching indicator is stopped and the flag
                                // cleared.
                                if (userList != null && userList.size() > 0) {
                                    if (isRefresh) {
                                        categoryList.clear();
                                        categoryList.addAll(userList);
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        categoryList.addAll(userList);
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty refresh, such as a search with no hits, clears the
                                    // list so stale rows are not left behind. An empty load-more
                                    // steps the page back: currentPage 2 becomes 3 in onLoadMore,
                                    // finds nothing, and returns to 2.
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
                                // When the server reports an error, its message is shown, the list
                                // is kept, and an advanced page is stepped back.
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
                            // A parse failure gets the same rollback, so the next load-more asks
                            // again for the page that failed.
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
                    public void onFailure(HttpException e, String msg) {
                        // A network failure stops the indicators and rolls back the page before
                        // the progress is hidden.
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
     * Sends a DELETE for one food material by id. On code 200 it shows success and refreshes the
     * list; any other outcome shows a failure toast.
     */
    private void deleteFoodMaterial(String foodMaterialId) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", foodMaterialId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE,
                "http://api.example:8080/api/app/repast/foodmaterial/delete",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (obj.getInt("code") == 200) {
                                showCustomToast("删除成功！");
                                onRefresh();
                            } else {
                                showCustomToast("删除失败！");
                            }
                        } catch (Exception e) {
                            ToastUtil.showS(context, "删除失败！");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        stopProcess();
                        ToastUtil.showS(context, "删除失败");
                    }
                });
    }

    /**
     * Draws rows straight from categoryList; getItemId returns the position, not an entity id.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused, but its child views are looked up again on every
            // call.
            if (convertView == null) {
                convertView = LayoutInflater.from(OtherParamConfigActivity.this).inflate(R.layout.other_config_list_item_layout, null);
            }
            ImageView imageView = (ImageView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.imageView);
            TextView sort_tv = (TextView) convertView.findViewById(R.id.number_tv);
            TextView name_tv = (TextView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.name_tv);
            TextView ka_tv = (TextView) convertView.findViewById(R.id.ka_tv);
            TextView dbz_text = (TextView) convertView.findViewById(R.id.dbz_text);
            TextView kg_price_tv = (TextView) convertView.findViewById(R.id.kg_price_tv);
            TextView jin_price_tv = (TextView) convertView.findViewById(R.id.jin_price_tv);
            TextView price_tv = (TextView) convertView.findViewById(R.id.price_tv);
            FoodMaterialCost foodMaterialCost = categoryList.get(position);
            FoodMaterial foodMaterial = foodMaterialCost.getFoodMaterial();
            List<ImageContainer> imageContainers = foodMaterial.getImage();
            // Uses the small variant of the first image when there is one. Otherwise it loads the
            // fixed drawable URI through the same ImageLoader options.
            if (imageContainers != null && imageContainers.size() > 0) {
                ImageDetail imageDetail = imageContainers.get(0).getSmall();
                if (imageDetail != null) {
                    ImageLoader.getInstance().displayImage(imageDetail.getUrl(), imageView, App.getImageLoaderDisplayOpition());
                } else {
                    String uri = "drawable://2130839971";
                    ImageLoader.getInstance().displayImage(uri.toString(), imageView, App.getImageLoaderDisplayOpition());
                }
            } else {
                String uri = "drawable://2130839971";
                ImageLoader.getInstance().displayImage(uri.toString(), imageView, App.getImageLoaderDisplayOpition());
            }
            // A null number shows as an empty string rather than "null".
            sort_tv.setText(foodMaterial.getNumber() == null ? "" : foodMaterial.getNumber());
            name_tv.setText(foodMaterial.getName());
            // Zero in any numeric column shows as "--". The two rates are multiplied by 100 and
            // given a % sign, so a floating value of 0.5 shows as 50.0%.
            ka_tv.setText(foodMaterialCost.getRateofNet() == 0 ? "--" : foodMaterialCost.getRateofNet() * 100 + "%");
            dbz_text.setText(foodMaterialCost.getRateofNutrientLoss() == 0 ? "--" : foodMaterialCost.getRateofNutrientLoss() * 100 + "%");
            kg_price_tv.setText(foodMaterialCost.getKgPrice() == 0 ? "--" : foodMaterialCost.getKgPrice() + "");
            jin_price_tv.setText(foodMaterialCost.getJinPrice() == 0 ? "--" : foodMaterialCost.getJinPrice() + "");
            price_tv.setText(foodMaterialCost.getPrice() == 0 ? "--" : foodMaterialCost.getPrice() + "");
            return convertView;
        }
    }

    /**
     * Builds a single green item 120dp wide titled "编辑", which is the edit entry. As the only
     * item, it would take menu index 0.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
            deleteItem.setWidth(dp2px(120));
            deleteItem.setTitle("编辑");
            deleteItem.setTitleSize(18);
            deleteItem.setTitleColor(getResources().getColor(R.color.white));
            menu.addMenuItem(deleteItem);
        }
    };

    /**
     * Fetches food types and rebuilds the spinner from them. Unlike getOtherConfig, it shows no
     * progress.
     */
    private void getFoodTypes(String search) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.example:8080/api/app/repast/foodtype/get",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONArray body = object.getJSONArray("body");
                                    List<FoodType> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), FoodType.class);
                                    // With data, the list is cleared and starts with an "all"
                                    // entry whose id is empty, followed by the server types. Every
                                    // other outcome inserts a "无可用类型" placeholder, also with an
                                    // empty id, at the front.
                                    if (data != null && data.size() != 0) {
                                        foodTypeList.clear();
                                        FoodType foodType1 = new FoodType();
                                        foodType1.setId("");
                                        foodType1.setName("全部（类别）");
                                        foodTypeList.add(0, foodType1);
                                        foodTypeList.addAll(data);
                                    } else {
                                        FoodType foodType = new FoodType();
                                        foodType.setId("");
                                        foodType.setName("无可用类型");
                                        foodTypeList.add(0, foodType);
                                    }
                                } else {
                                    FoodType foodType = new FoodType();
                                    foodType.setId("");
                                    foodType.setName("无可用类型");
                                    foodTypeList.add(0, foodType);
                                }
                            } else {
                                FoodType foodType = new FoodType();
                                foodType.setId("");
                                foodType.setName("无可用类型");
                                foodTypeList.add(0, foodType);
                            }
                        } catch (JSONException e) {
                            FoodType foodType = new FoodType();
                            foodType.setId("");
                            foodType.setName("无可用类型");
                            foodTypeList.add(0, foodType);
                            e.printStackTrace();
                        } finally {
                            // The finally block rebuilds the spinner whether parsing succeeded or
                            // hit JSONException.
                            String[] areaNames = new String[foodTypeList.size()];
                            int selectPosition = 0;
                            for (int i = 0; i < foodTypeList.size(); i++) {
                                areaNames[i] = foodTypeList.get(i).getName();
                                // Keeps the earlier choice: if foodTypeId is "7" and that type now
                                // sits at index 3, index 3 is reselected. If the id is not found,
                                // the first entry is selected.
                                if (foodTypeId != null && foodTypeId.equals(foodTypeList.get(i).getId())) {
                                    selectPosition = i;
                                }
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(OtherParamConfigActivity.this,
                                    R.layout.custom_simple_item_text_layout, areaNames);
                            foodtype_spinner.setAdapter(adapter);
                            foodtype_spinner.setSelection(selectPosition);
                            // The listener indexes foodTypeList by spinner position, so areaNames
                            // has to be built in the same order as that list. Each selection
                            // stores the id and reloads from page 1.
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
                    public void onFailure(HttpException e, String msg) {
                        FoodType foodType = new FoodType();
                        foodType.setId("");
                        foodType.setName("无可用类型");
                        foodTypeList.add(0, foodType);
                        String[] areaNames = new String[foodTypeList.size()];
                        int selectPosition = 0;
                        for (int i = 0; i < foodTypeList.size(); i++) {
                            areaNames[i] = foodTypeList.get(i).getName();
                            if (foodTypeId != null && foodTypeId.equals(foodTypeList.get(i).getId())) {
                                selectPosition = i;
                            }
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(OtherParamConfigActivity.this,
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


    @Override
    public void onRefresh() {
        // Offline, it shows a toast and stops the refresh indicator without sending a request or
        // changing the page.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        } else {
            // Resets to page 1 with the current search text. The callback then replaces
            // categoryList, because isRefresh is set.
            isRefresh = true;
            currentPage = 1;
            String search = mIvSearch.getText().toString();
            getOtherConfig(currentPage, search);
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopLoadMore();
        } else {
            // Stops at the last page the server reported. For example, currentPage 3 with
            // totalPage 3 shows the toast and sends nothing.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                category_list.stopLoadMore();
                isLoadMore = false;
            } else {
                // The page is advanced before the request; the callback undoes this if the page
                // comes back empty or fails.
                isLoadMore = true;
                currentPage++;
                String search = mIvSearch.getText().toString();
                getOtherConfig(currentPage, search);
            }
        }
    }
}
