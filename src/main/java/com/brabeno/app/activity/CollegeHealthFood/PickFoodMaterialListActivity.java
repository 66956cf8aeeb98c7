/*
 * Shows a paged, searchable list of food materials that the user checks off and returns to the
 * caller. onCreate binds views, reads preselected ids from the "ids" extra and fetches food types.
 * The type spinner's selection calls onRefresh, which loads page 1 through getFoodMaterials, and
 * onLoadMore fetches later pages. The isRefresh and isLoadMore flags tell the one shared response
 * callback whether to replace or append categoryList. The inner adapter keeps cbStatus aligned
 * with categoryList by index, and the confirm text packs the checked materials into the result
 * intent. Swipe-menu actions open an edit screen or delete a material, each followed by a refresh.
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
import android.widget.CheckBox;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FoodMaterial;
import com.brabeno.app.model.FoodMaterialDisplayElement;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the pull-to-refresh and load-more listener of category_list. Every network callback runs
 * on this activity and changes its list, page and flag fields directly.
 */
public class PickFoodMaterialListActivity extends NormalActivity implements  XSwipeMenuListView.IXListViewListener{


    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView right_text;

    //food表格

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
     * Single adapter instance created in initView. It reads categoryList and cbStatus from the
     * enclosing activity, so it holds no copy of its own.
     */
    private FoodHPNAdapter adapter;
    private List<FoodMaterial> categoryList = new ArrayList<>();
    /**
     * Page to request next. It is set to 1 on a refresh, raised before a load-more, overwritten
     * with the server's curPage on success, and lowered again when a load-more fails or returns
     * nothing.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Last page reported by the server. It stays 0 until the first successful load, so before then
     * onLoadMore always reports the last page.
     */
    private int totalPage = 0;
    /**
     * Exactly one of these flags is normally set before getFoodMaterials runs. The callback reads
     * them to decide whether to replace or append results, and it clears them when done.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    @Bind(com.brabeno.app.sxsfdx.R.id.et_search)
    EditText mIvSearch;
    @Bind(R.id.foodtype_spinner)
    Spinner foodtype_spinner;
    private List<FoodType> foodTypeList = new ArrayList<>();
    private String foodTypeId;
    /**
     * Ids passed in by the caller as already chosen. Rows with these ids start checked and cannot
     * be unchecked by a tap.
     */
    private String[] stableUsers = null;
    /**
     * One checked flag per row of categoryList, by the same index. It is cleared together with
     * categoryList on a refresh and grown by the adapter's initData.
     */
    private List<Boolean> cbStatus = new ArrayList<>();

    /**
     * The ids extra is read before ButterKnife.bind, but nothing here touches views until
     * initTitle, so this order has no effect.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_material_list_layout);

        if (getIntent().getStringArrayExtra("ids") != null) {
            stableUsers = getIntent().getStringArrayExtra("ids");
        }
        // Must run before initTitle and initView, which use the bound fields.
        ButterKnife.bind(this);

        initTitle();
        initView();
        // Only the food types are fetched here. The materials list is filled when the spinner
        // reports a selection, which calls onRefresh.
        getFoodTypes("");
    }

    /**
     * Both leftButton and right_text route clicks to this activity's onClick, which tells them
     * apart by identity.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("请选择材料");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);

        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("确认");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14f);
    }
    /**
     * Configures the list for pull-to-refresh and load-more and hides add_btn. Its click listener
     * is still set, but it has no branch in onClick.
     */
    private void initView() {
        add_btn.setVisibility(View.GONE);
        adapter = new FoodHPNAdapter();
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(true);
        category_list.setXListViewListener(this);
        // Menu index 0 opens the edit screen for the swiped row with request code 1000, which
        // onActivityResult checks. Index 1 asks for confirmation before deleting.
        category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        final FoodMaterial foodMaterial = categoryList.get(position);
                        Intent intent = new Intent(PickFoodMaterialListActivity.this,
                                AddFoodMaterialActivity.class);
                        intent.putExtra("id", foodMaterial.getId());
                        startActivityForResult(intent, 1000);
                        break;
                    case 1:
                        final FoodMaterial foodMaterial1 = categoryList.get(position);
                        new AlertView("确认删除", null, "取消",
                                new String[]{"删除"}, null, PickFoodMaterialListActivity.this,
                                AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case 0:
                                        deleteFoodMaterial(foodMaterial1.getId());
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

        // The keyboard search action hides the soft keyboard and reloads page 1 with the typed
        // text as a refresh. Unlike onRefresh, it does not check the network first.
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if(imm.isActive()){
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
                    }
                    isRefresh = true;
                    currentPage = 1;
                    String search = mIvSearch.getText().toString();
                    getFoodMaterials(currentPage, search);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Back closes the screen without a result. Confirm needs a non-empty list and at least one
     * checked material that is not among the preselected ids.
     */
    @Override
    public void onClick(View v){
        if(v == leftButton){
            finish();
        } else if (v == right_text){
            if(categoryList == null || categoryList.size()==0){
                showCustomToast("您还没有食材可以选择，请先添加食材");
                return;
            }
            // getSelectFriends drops the preselected ids, so choosing only the items passed in by
            // the caller counts as no selection.
            if(getSelectFriends().size() == 0){
                showCustomToast("请选择食材");
                return;
            }
            Intent intent = new Intent();
            // The result still carries every checked material, preselected ones included, because
            // it comes from adapter.getSelectedFriend and not from getSelectFriends. The cast
            // works because getSelectedFriend builds an ArrayList, which is Serializable.
            intent.putExtra("materials", (Serializable) adapter.getSelectedFriend());
            setResult(RESULT_OK, intent);
            finish();

        }
    }

    /**
     * Request code 1000 is the edit screen opened from the swipe menu. A RESULT_OK return reloads
     * the first page so the edits appear.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode== 1000 && resultCode == RESULT_OK){
            onRefresh();
        }
    }
    /**
     * Sends one GET for a page of materials, filtered by the current type id and by the search
     * text when either is non-empty. The caller must set isRefresh or isLoadMore first, because
     * the callback only updates the list and stops the pull indicators for the flag that is set.
     */
    private void getFoodMaterials(int page, String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", page+"");
        if(!TextUtils.isEmpty(foodTypeId)){
            params.addQueryStringParameter("typeId", foodTypeId);
        }
        if(!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/repast/foodmaterial/get", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // Only code 200 with a body counts as success. Any other code shows
                            // the server's message and undoes the pending refresh or load-more.
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                JSONObject jsonObject = obj.getJSONObject("body");
                                pageSize = jsonObject.getInt("pageSize");
                                totalPage = jsonObject.getInt("totalPage");
                                // The server's curPage replaces the local counter, so later
                                // load-more steps continue from what the server actually returned.
                                currentPage = jsonObject.getInt("curPage");
                                List<FoodMaterial> userList = JSONBuilder.getBuilder()
                                        .jsonToObjects(jsonObject.getString("list"), FoodMaterial.class);
                                if (userList != null && userList.size() > 0) {
                                    // A refresh replaces all rows and clears cbStatus, so checks
                                    // from the old list do not carry over by index to the new
                                    // rows.
                                    if (isRefresh) {
                                        categoryList.clear();
                                        cbStatus.clear();
                                        categoryList.addAll(userList);
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                        // The header columns are labelled from the first row's
                                        // display elements, taking it as the layout that every row
                                        // shares. Each header shows the element name over its unit
                                        // in brackets.
                                        List<FoodMaterialDisplayElement> foodMaterialElementList = categoryList.get(0)
                                                .getDisplayElementList();
                                        if(foodMaterialElementList != null && foodMaterialElementList.size() > 0){
                                            if(foodMaterialElementList.get(0) != null){
                                                String name = foodMaterialElementList.get(0).getElement();
                                                String unit = foodMaterialElementList.get(0).getUnit();
                                                // Only the part of the unit before the first slash
                                                // is shown, so a unit of "mg/100g" becomes "mg".
                                                if(unit.contains("/")){
                                                    unit = unit.split("/")[0];
                                                }
                                                ele1_tv.setText(name + "\n(" + unit + ")");
                                            }
                                            if(foodMaterialElementList.size() > 1 && foodMaterialElementList.get(1) != null){
                                                String name = foodMaterialElementList.get(1).getElement();
                                                String unit = foodMaterialElementList.get(1).getUnit();
                                                if(unit.contains("/")){
                                                    unit = unit.split("/")[0];
                                                }
                                                ele2_tv.setText(name + "\n(" + unit + ")");
                                            }
                                            if(foodMaterialElementList.size() > 2 && foodMaterialElementList.get(2) != null){
                                                String name = foodMaterialElementList.get(2).getElement();
                                                String unit = foodMaterialElementList.get(2).getUnit();
                                                if(unit.contains("/")){
                                                    unit = unit.split("/")[0];
                                                }
                                                ele3_tv.setText(name + "\n(" + unit + ")");
                                            }
                                            if(foodMaterialElementList.size() > 3 && foodMaterialElementList.get(3) != null){
                                                String name = foodMaterialElementList.get(3).getElement();
                                                String unit = foodMaterialElementList.get(3).getUnit();
                                                if(unit.contains("/")){
                                                    unit = unit.split("/")[0];
                                                }
                                                ele4_tv.setText(name + "\n(" + unit + ")");
                                            }
                                            if(foodMaterialElementList.size() > 4 && foodMaterialElementList.get(4) != null){
                                                String name = foodMaterialElementList.get(4).getElement();
                                                String unit = foodMaterialElementList.get(4).getUnit();
                                                if(unit.contains("/")){
                                                    unit = unit.split("/")[0];
                                                }
                                                ele5_tv.setText(name + "\n(" + unit + ")");
                                            }
                                            if(foodMaterialElementList.size() > 5 && foodMaterialElementList.get(5) != null){
                                                String name = foodMaterialElementList.get(5).getElement();
                                                String unit = foodMaterialElementList.get(5).getUnit();
                                                if(unit.contains("/")){
                                                    unit = unit.split("/")[0];
                                                }
                                                ele6_tv.setText(name + "\n(" + unit + ")");
                                                // The sixth header receives its text and is then
                                                // made invisible, while keeping its space in the
                                                // layout.
                                                ele6_tv.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    }
                                    // A load-more appends the new page after the existing rows.
                                    // cbStatus is then grown by initData inside notifyDateChanged.
                                    if (isLoadMore) {
                                        categoryList.addAll(userList);
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    // The preselected ids are handed to the adapter after each
                                    // non-empty load, so initData can force their rows to checked.
                                    if(stableUsers != null && stableUsers.length > 0){
                                        adapter.setStableUsers(stableUsers);
                                    }
                                    adapter.notifyDateChanged();
                                } else {
                                    // An empty refresh result empties the list and its checks. An
                                    // empty load-more result steps currentPage back and tells the
                                    // user there is no more data.
                                    if (isRefresh) {
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                        categoryList.clear();
                                        cbStatus.clear();
                                        adapter.notifyDateChanged();
                                    }
                                    if (isLoadMore) {
                                        // Undoes the increment made in onLoadMore. For example,
                                        // going from page 2 to 3 with an empty reply leaves
                                        // currentPage at 2, so the next pull asks for page 3
                                        // again.
                                        currentPage--;
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context, "没有数据了");
                                    }
                                }
                            } else {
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
                            // A parse error or a failure while updating the list ends the refresh
                            // or load-more like a failure. For a load-more, the page is rolled
                            // back as well.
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
     * Deletes one material by id with an HTTP DELETE. On code 200 it reloads page 1 through
     * onRefresh, and on any other outcome it only shows a failure toast.
     */
    private void deleteFoodMaterial(String foodMaterialId) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", foodMaterialId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, "http://api.example:8080/api/app/repast/foodmaterial/delete", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if(obj.getInt("code")== 200){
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
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(context, "删除失败");
                    }
                });
    }
    /**
     * Loads the food type list and fills the spinner, with an empty-id first entry standing for
     * all types. The spinner is rebuilt in every outcome: in the finally block after a response,
     * and in onFailure after a network error.
     */
    private void getFoodTypes(String search) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if(!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/repast/foodtype/get", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONArray body = object.getJSONArray("body");
                                    List<FoodType> data = JSONBuilder.getBuilder()
                                            .jsonToObjects(body.toString(), FoodType.class);
                                    // With no types, a placeholder with an empty id is put at the
                                    // front without clearing earlier entries. Its empty id means
                                    // no typeId filter is sent.
                                    if(data == null || data.size() ==0){
                                        FoodType foodType = new FoodType();
                                        foodType.setId("");
                                        foodType.setName("无可用类型");
                                        foodTypeList.add(0, foodType);
                                    } else{
                                        // With types present, the list is rebuilt as an empty-id
                                        // "all" entry followed by the server's types, so spinner
                                        // position i maps to foodTypeList index i.
                                        foodTypeList.clear();
                                        FoodType foodType = new FoodType();
                                        foodType.setId("");
                                        foodType.setName("全部（类别）");
                                        foodTypeList.add(0, foodType);
                                        foodTypeList.addAll(data);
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
                        } finally{
                            // The spinner is built from names and keeps the current foodTypeId
                            // selected if it still exists. Otherwise position 0 is selected, which
                            // is the empty-id entry.
                            String [] areaNames = new String[foodTypeList.size()];
                            int selectPosition = 0;
                            for(int i = 0; i < foodTypeList.size(); i++) {
                                areaNames[i] = foodTypeList.get(i).getName();
                                if(foodTypeId != null && foodTypeId.equals(foodTypeList.get(i).getId())){
                                    selectPosition = i;
                                }
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(PickFoodMaterialListActivity.this,
                                    R.layout.custom_simple_item_text_layout, areaNames);
                            foodtype_spinner.setAdapter(adapter);
                            foodtype_spinner.setSelection(selectPosition);
                            // Each selection stores that entry's id as the filter and reloads page
                            // 1. This listener is what triggers the first material load after the
                            // spinner appears.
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
                        // Same spinner setup as the finally block above, reached when the request
                        // itself fails, with only the placeholder added.
                        FoodType foodType = new FoodType();
                        foodType.setId("");
                        foodType.setName("无可用类型");
                        foodTypeList.add(0, foodType);
                        String [] areaNames = new String[foodTypeList.size()];
                        int selectPosition = 0;
                        for(int i = 0; i < foodTypeList.size(); i++) {
                            areaNames[i] = foodTypeList.get(i).getName();
                            if(foodTypeId != null && foodTypeId.equals(foodTypeList.get(i).getId())){
                                selectPosition = i;
                            }
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(PickFoodMaterialListActivity.this,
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
     * Without network it only stops the pull indicator. Otherwise it marks a refresh and loads
     * page 1 with the current search text and type filter.
     */
    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        } else {
            isRefresh = true;
            currentPage = 1;
            String search = mIvSearch.getText().toString();
            getFoodMaterials(currentPage, search);
        }
    }

    /**
     * Without network, or when currentPage has reached totalPage, it stops the indicator without a
     * request. Otherwise it raises currentPage and requests that page, which the callback rolls
     * back on failure.
     */
    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopLoadMore();
        }else {
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                category_list.stopLoadMore();
                isLoadMore = false;
            }else {
                isLoadMore = true;
                currentPage++;
                String search = mIvSearch.getText().toString();
                getFoodMaterials(currentPage, search);
            }
        }
    }

    /**
     * Returns the checked materials minus any whose id is in the preselected list. The list comes
     * fresh from getSelectedFriend, so removing entries here does not change the adapter's state.
     * An empty selection gives an empty list, never null.
     */
    private List<FoodMaterial> getSelectFriends(){
        List<FoodMaterial> users = adapter.getSelectedFriend();
        if (users != null && users.size()>0) {
            if(stableUsers != null && stableUsers.length >0){
                for(int i = 0;i<stableUsers.length;i++){
                    for(int j = 0;j<users.size();j++){
                        FoodMaterial user = users.get(j);
                        if(stableUsers[i].equals(user.getId())){
                            users.remove(j);
                        }
                    }
                }

            }
        } else {
            users = new ArrayList<>();
        }
        return users;
    }
    /**
     * Row view holder stored as the row's tag. userId records which material the row currently
     * shows, so the click listener can find that row's index.
     */
    public class ViewHolder{
        public CheckBox cb;
        public ImageView imageView;
        public TextView sort_tv;
        public String userId;
        public TextView name_tv;
        public TextView ka_tv;
        public TextView dbz_text;
        public TextView zhifang_tv;
        public TextView wss_tv;
        public TextView tshhw_tv;

    }
    /**
     * Adapter over the activity's categoryList, with check state kept in the activity's cbStatus
     * by the same index.
     */
    class FoodHPNAdapter extends BaseAdapter {
        /**
         * This field hides the activity's own stableUsers. It stays null until setStableUsers is
         * called after a non-empty load.
         */
        private String[] stableUsers = null;
        public void setStableUsers(String[] stableUsers){
            this.stableUsers = stableUsers;
        }
        public  FoodHPNAdapter(){
        }

        /**
         * Must be used instead of a plain notifyDataSetChanged after categoryList changes, so that
         * cbStatus is grown to cover the new rows before getView reads it.
         */
        public void notifyDateChanged() {
            initData();
            notifyDataSetChanged();
        }

        /**
         * Appends unchecked flags until cbStatus reaches at least categoryList's size, then sets
         * the flag of every row whose id is preselected to true. Flags already present are kept.
         */
        public void initData() {
            int i = 0;
            if (cbStatus.size() > 0) {
                i = cbStatus.size() - 1;
            }

            for (; i < categoryList.size(); i++) {
                cbStatus.add(false);
            }
            if(stableUsers == null || stableUsers.length ==0){
            } else{
                for(int j = 0;j < categoryList.size(); j++){
                    boolean bool = false;
                    for(String s:stableUsers){
                        if (s.equals(categoryList.get(j).getId())){
                            bool = true;
                        }
                    }
                    if(bool){
                        cbStatus.set(j, true);
                    }
                }
            }
    }

        /**
         * Checks every row, preselected or not.
         */
        public void selectAll() {
            for (int i = 0; i < categoryList.size(); i++) {
                cbStatus.set(i, true);
            }
            notifyDataSetChanged();
        }

        /**
         * Unchecks every row except those whose id is preselected, which stay checked.
         */
        public void unSelectAll() {
            if(stableUsers == null || stableUsers.length ==0){
                for (int i = 0; i < categoryList.size(); i++) {
                    cbStatus.set(i, false);
                }
            } else{
                for (int i = 0; i < categoryList.size(); i++) {
                    boolean bool = false;
                    for(String s:stableUsers){
                        if (s.equals(categoryList.get(i).getId())){
                            bool = true;
                        }
                    }
                    if(bool){
                        cbStatus.set(i, true);
                    } else{
                        cbStatus.set(i, false);
                    }
                }
            }
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return categoryList.get(position);
        }

        /**
         * Uses the position as the id, since rows carry string ids.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Fills one row with image, number, name, up to five element values and the check state.
         * It also attaches a click handler that toggles the check unless the row is preselected.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is always created. When a view is recycled, it is replaced by the one
            // stored in the tag, so each view keeps the same holder.
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(PickFoodMaterialListActivity.this).inflate(R.layout.food_material_list_item_for_pick_layout, null);
                viewHolder.imageView = (ImageView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.imageView);
                viewHolder.sort_tv = (TextView) convertView.findViewById(R.id.number_tv);
                viewHolder.name_tv= (TextView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.name_tv);
                viewHolder.ka_tv = (TextView) convertView.findViewById(R.id.ka_tv);
                viewHolder.dbz_text = (TextView) convertView.findViewById(R.id.dbz_text);
                viewHolder.zhifang_tv = (TextView) convertView.findViewById(R.id.zhifang_tv);
                viewHolder.wss_tv = (TextView) convertView.findViewById(R.id.wss_tv);
                viewHolder.tshhw_tv = (TextView) convertView.findViewById(R.id.tshhw_tv);
                viewHolder.cb = (CheckBox) convertView.findViewById(R.id.friend_item_cb);
                viewHolder.userId = "";
            }else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
                convertView.setTag(viewHolder);

            final FoodMaterial foodMaterial = categoryList.get(position);
            List<ImageContainer> imageContainers = foodMaterial.getImage();
            // Shows the first image's small version if present. Otherwise it shows a fixed
            // drawable resource.
            if(imageContainers != null && imageContainers.size() > 0){
                ImageDetail imageDetail = imageContainers.get(0).getSmall();
                if(imageDetail!= null){
                    ImageLoader.getInstance().displayImage(imageDetail.getUrl(), viewHolder.imageView, App.getImageLoaderDisplayOpition());
                } else {
                    String uri = "drawable://2130839971";
                    ImageLoader.getInstance().displayImage(uri.toString(), viewHolder.imageView, App.getImageLoaderDisplayOpition());
                }
            } else {
                String uri = "drawable://2130839971";
                ImageLoader.getInstance().displayImage(uri.toString(), viewHolder.imageView, App.getImageLoaderDisplayOpition());
            }
            viewHolder.sort_tv.setText(foodMaterial.getNumber() == null ? "" : foodMaterial.getNumber());
            viewHolder.name_tv.setText(foodMaterial.getName());
            // Element values go by index: 0 to ka_tv, 1 to dbz_text, 2 to zhifang_tv, 3 to
            // tshhw_tv and 4 to wss_tv. A missing element or a value of 0.0 shows "--".
            if(foodMaterial.getDisplayElementList() != null && foodMaterial.getDisplayElementList().size() > 0){
                viewHolder.ka_tv.setText(foodMaterial.getDisplayElementList().get(0).getContent() == 0.0 ? "--":
                        (foodMaterial.getDisplayElementList().get(0).getContent() + ""));
                viewHolder.dbz_text.setText(foodMaterial.getDisplayElementList().size() < 2 || foodMaterial.getDisplayElementList().get(1).getContent() == 0.0 ? "--":
                        (foodMaterial.getDisplayElementList().get(1).getContent() + ""));
                viewHolder.zhifang_tv.setText(foodMaterial.getDisplayElementList().size() < 3 || foodMaterial.getDisplayElementList().get(2).getContent()== 0.0 ? "--":
                        (foodMaterial.getDisplayElementList().get(2).getContent() + ""));
                viewHolder.tshhw_tv.setText(foodMaterial.getDisplayElementList().size() < 4 || foodMaterial.getDisplayElementList().get(3).getContent() == 0.0 ? "--":
                        (foodMaterial.getDisplayElementList().get(3).getContent() + ""));
                viewHolder.wss_tv.setText(foodMaterial.getDisplayElementList().size() < 5 || foodMaterial.getDisplayElementList().get(4).getContent() == 0.0 ? "--":
                        (foodMaterial.getDisplayElementList().get(4).getContent() + ""));
            }
            String userId = foodMaterial.getId();

            viewHolder.userId = userId;
            // Finds the row index by matching ids and takes the last match. With unique ids this
            // equals position, and the flag at that index sets the checkbox.
            int truePos = 0;
            for (int i = 0; i < categoryList.size(); i++) {
                if (categoryList.get(i).getId().equals(viewHolder.userId)) {
                    truePos = i;
                }
            }
            viewHolder.cb.setChecked(cbStatus.get(truePos));

            // The handler reads the holder from the view's tag at click time, so a recycled view
            // acts on the material it shows now, not the one it was first built for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tagObj = v.getTag();
                    if (tagObj != null && tagObj instanceof ViewHolder) {
                        ViewHolder viewHolder = (ViewHolder) tagObj;
                        int truePos = 0;
                        for( int i = 0;i < categoryList.size();i++){
                            if(categoryList.get(i).getId().equals(viewHolder.userId)){
                                truePos = i;
                            }
                        }
                        // Taps on preselected rows are ignored, which keeps them checked.
                        if(stableUsers != null && stableUsers.length >0){
                            for(String s:stableUsers){
                                if(s.equals(viewHolder.userId)){
                                    return;
                                }
                            }
                        }
                        // cbStatus is set to the opposite of the current checkbox state, and then
                        // the checkbox is toggled, so both end up matching.
                        if (!viewHolder.cb
                                .isChecked()) {
                            cbStatus.set(truePos, true);
                        } else {
                            cbStatus.set(truePos, false);
                        }
                        viewHolder.cb.toggle();
                    }
                }
            });

            return convertView;
        }
        /**
         * Joins the ids of checked rows with commas and drops the trailing comma. For example,
         * checked ids 7 and 9 give "7,9", and no checks give "".
         */
        public String getSelectedResult() {
            String res = "";
            for (int i = 0; i < categoryList.size(); i++) {
                if (cbStatus.get(i)) {
                    res += (categoryList.get(i)).getId() + ",";
                }
            }
            if (!"".equals(res)) {
                res = res.substring(0, res.length() - 1);
            }
            return res;
        }

        /**
         * Collects the checked materials in list order, preselected ones included.
         */
        public List<FoodMaterial> getSelectedFriend() {
            List users = new ArrayList();
            for (int i = 0; i < categoryList.size(); i++) {
                if (cbStatus.get(i)) {
                   FoodMaterial u = (categoryList.get(i));
                    users.add(u);
                }
            }
            return users;
        }
    }

    /**
     * Builds a two-item swipe menu. Item 0 is "编辑" on green and item 1 is "删除" on red, each 120 dp
     * wide, in the order the menu click handler's index cases expect.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            // create "edit" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            // set item background
            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
            // set item width
            deleteItem.setWidth(dp2px(120));
            // set item title
            deleteItem.setTitle("编辑");
            // set item title fontsize
            deleteItem.setTitleSize(18);
            // set item title font color
            deleteItem.setTitleColor(getResources().getColor(R.color.white));
            // add to menu
            menu.addMenuItem(deleteItem);
            // create "delete" item
            SwipeMenuItem deleteItem2 = new SwipeMenuItem(
                    getApplicationContext());
            // set item background
            deleteItem2.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
            // set item width
            deleteItem2.setWidth(dp2px(120));
            // set item title
            deleteItem2.setTitle("删除");
            // set item title fontsize
            deleteItem2.setTitleSize(18);
            // set item title font color
            deleteItem2.setTitleColor(getResources().getColor(R.color.white));
            // add to menu
            menu.addMenuItem(deleteItem2);
        }
    };

}
