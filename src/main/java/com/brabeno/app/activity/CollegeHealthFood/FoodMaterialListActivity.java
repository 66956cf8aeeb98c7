/*
 * Shows a pull-to-refresh, paged list of food materials, filtered by a type spinner and a search
 * box, with swipe actions to edit or delete an entry and a button to add one. Startup fetches only
 * the type list; building the spinner and attaching its selection listener is what leads into
 * onRefresh and the first page request. onRefresh, onLoadMore and the keyboard search all funnel
 * into getFoodMaterials. That method reads the shared foodTypeId filter and the search text, and
 * uses the isRefresh and isLoadMore flags to decide whether the response replaces or extends
 * categoryList. Each refresh takes the six column headers from the first material's display
 * elements, and FoodHPNAdapter fills each row's six value columns from the same element positions.
 * Adding, editing and a successful delete all end in onRefresh, so the list restarts at page 1.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 食材字典
 */
public class FoodMaterialListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    /**
     * All bound fields are package-private rather than private so the binder can assign them
     * directly.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    /**
     * ele1_tv to ele6_tv are column headers; after a refresh, getFoodMaterials fills them from
     * display elements 0 to 5 of the first material in the list.
     */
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

    /**
     * Pull-to-refresh list with swipe menus; its pull and load-more gestures call back into
     * onRefresh and onLoadMore on this activity.
     */
    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    @Bind(R.id.add_btn)
    Button add_btn;
    @Bind(com.brabeno.app.sxsfdx.R.id.et_search)
    EditText mIvSearch;      //搜索

    @Bind(R.id.foodtype_spinner)
    Spinner foodtype_spinner;// 查询类型的下拉框

    /**
     * Backing data for FoodHPNAdapter. It is replaced on refresh, appended to on load-more, and
     * indexed by position in the swipe menu handler.
     */
    private List<FoodMaterial> categoryList = new ArrayList<FoodMaterial>();
    /**
     * Set once in initView and only notified afterwards; the spinner's own ArrayAdapter is a
     * separate local object.
     */
    private FoodHPNAdapter adapter;

    /**
     * Page number of the last request. onLoadMore increments it before requesting, and the failure
     * paths decrement it so the same page can be requested again; a successful response overwrites
     * it with the server's curPage.
     */
    private int currentPage=1;
    private int pageSize=0;
    /**
     * Stays 0 until the first list response arrives, so a load-more before then is treated as
     * already being on the last page.
     */
    private int totalPage=0;
    /**
     * Set before a request to tell the response handler whether to replace (isRefresh) or append
     * (isLoadMore) the rows, and which list animation to stop. The handler resets whichever flag
     * was set.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;// 是否是触底加载的操作

    /**
     * null at start and an empty id when the catch-all or placeholder spinner entry is chosen; in
     * both cases getFoodMaterials sends no typeId parameter.
     */
    private String foodTypeId;//查询入参的类型ID
    /**
     * Spinner entries in display order; the spinner position indexes this list directly to read
     * the selected type's id.
     */
    private List<FoodType> foodTypeList = new ArrayList<FoodType>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_material_list_layout);
        // Binding must run before initTitle and initView, because both dereference the bound
        // views.
        ButterKnife.bind(this);
        initTitle();
        initView();

        // Only the type list is fetched here. The material list is loaded once the spinner built
        // from that response reports a selection and calls onRefresh.
        getFoodTypes("");
    }

    /**
     * The right button is given a background and a click listener but left GONE, so in practice
     * onClick receives only the back and add buttons.
     */
    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("食材字典");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.set);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    /**
     * Wires the list to this activity for refresh and load-more callbacks, installs the two-item
     * swipe menu and its handler, and attaches the adapter while categoryList is still empty.
     */
    private void initView(){
        adapter = new FoodHPNAdapter();
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(true);
        category_list.setXListViewListener(this);
        category_list.setMenuCreator(creator);//设置左滑删除功能
        category_list.setOnMenuItemClickListener(onMenuItemClickListener);
        category_list.setAdapter(adapter);
        add_btn.setOnClickListener(this);

        // 搜索框的键盘搜索键点击回调
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false lets any other
                // action get its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm =(InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Same effect as onRefresh, page 1 with the current text replacing the list,
                    // but without its connectivity check.
                    isRefresh = true;
                    currentPage=1;
                    String search = mIvSearch.getText().toString();
                    getFoodMaterials(currentPage, search);

                    return true;
                }
                return false;
            }
        });
    }
    /**
     * 左滑菜单点击处理
     */
    XSwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener = new XSwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            switch (index) {
                case 0:
                    FoodMaterial foodMaterial = categoryList.get(position);
                    Intent intent = new Intent(FoodMaterialListActivity.this, AddFoodMaterialActivity.class);
                    intent.putExtra("id", foodMaterial.getId());
                    // Request code 1000 is shared with the add button, so onActivityResult
                    // refreshes after either screen returns RESULT_OK.
                    startActivityForResult(intent,1000);
                    break;
                case 1:
                    // Captured as final so the dialog callback, which runs later, deletes the item
                    // chosen at swipe time even if categoryList is replaced in between.
                    final FoodMaterial foodMaterial1 = categoryList.get(position);

                    AlertView deleteAlert = new AlertView("确认删除",
                            null,
                            "取消",
                            new String[]{"删除"},
                            null,
                            FoodMaterialListActivity.this,
                            AlertView.Style.Alert,
                            new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // Only position 0, the single entry of the button array,
                                    // starts the delete; any other position is ignored.
                                    switch (position) {
                                        case 0:
                                            deleteFoodMaterial(foodMaterial1.getId());
                                            break;
                                    }
                                }
                            });
                    deleteAlert.show();
                    break;
            }
        }
    };
    /**
     * 左滑控件基本设置
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            // create runs for each row's menu. The order of the addMenuItem calls defines the
            // index values handled in onMenuItemClick, so reordering here changes which action a
            // button runs.
            SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
            // Both items are 120dp wide, converted with dp2px, so the fully opened menu spans
            // 240dp.
            deleteItem.setWidth(dp2px(120));
            deleteItem.setTitle("编辑");
            deleteItem.setTitleSize(18);
            deleteItem.setTitleColor(getResources().getColor(R.color.white));
            menu.addMenuItem(deleteItem);
            SwipeMenuItem deleteItem2 = new SwipeMenuItem(getApplicationContext());
            deleteItem2.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
            deleteItem2.setWidth(dp2px(120));
            deleteItem2.setTitle("删除");
            deleteItem2.setTitleSize(18);
            deleteItem2.setTitleColor(getResources().getColor(R.color.white));
            menu.addMenuItem(deleteItem2);
        }
    };

    @Override
    public void onClick(View v){
        if(v==leftButton){
            finish();
        }else if(v==add_btn){
            startActivityForResult(new Intent(this, AddFoodMaterialActivity.class), 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the add or edit screen (request 1000) reloads; a cancelled screen
        // leaves the list and current page as they were.
        if(requestCode==1000 && resultCode==Activity.RESULT_OK){
            onRefresh();
        }
    }

    /**
     * 获得食材列表
     */
    private void getFoodMaterials(int page, String search) {
        // The progress indicator shown here is stopped at the top of onSuccess and inside
        // onFailure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // Credentials come from the shared token info on every request. typeId and search are
        // added only when non-empty, so both null and empty mean no filter.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Page 1 is the first page, as onRefresh and the keyboard search send.
        params.addQueryStringParameter("curPage", page + "");
        if(!TextUtils.isEmpty(foodTypeId)){
            params.addQueryStringParameter("typeId", foodTypeId);
        }
        if(!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.example:8080/api/app/repast/foodmaterial/get",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Stopping the indicator before parsing hides it even when parsing throws.
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // The response is used only when code is 200 and a body exists;
                            // anything else shows the server message and undoes the pending
                            // refresh or load-more.
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                JSONObject jsonObject = obj.getJSONObject("body");
                                // Paging state is taken from the server, so currentPage follows
                                // curPage even if it differs from the requested page, and
                                // totalPage bounds later load-more calls.
                                pageSize = jsonObject.getInt("pageSize");
                                totalPage = jsonObject.getInt("totalPage");
                                currentPage = jsonObject.getInt("curPage");

                                // A missing or empty list, or a null result from the builder, goes
                                // to the else branch below.
                                List<FoodMaterial> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), FoodMaterial.class);

                                if(userList!=null && userList.size()>0){
                                    // A refresh replaces the rows and rebuilds the headers; a
                                    // load-more below only appends and keeps the headers from the
                                    // last refresh.
                                    if (isRefresh){
                                        categoryList.clear();
                                        categoryList.addAll(userList);
                                        category_list.stopRefresh();
                                        isRefresh = false;

                                        /***设置表头元素内容****/
                                        List<FoodMaterialDisplayElement> foodMaterialElementList = categoryList.get(0).getDisplayElementList();
                                        if(foodMaterialElementList!=null&&foodMaterialElementList.size()>0){
                                            if(foodMaterialElementList.get(0)!=null){
                                                String name = foodMaterialElementList.get(0).getElement();
                                                String unit = foodMaterialElementList.get(0).getUnit();
                                                // Only the part before the first slash is shown. For
                                                // example, an element named Protein with unit
                                                // "g/100g" yields the header "Protein\n(g)"; a unit
                                                // with no slash is used whole.
                                                if(unit.contains("/")){
                                                    unit = unit.split("/")[0];
                                                }
                                                ele1_tv.setText(name + "\n(" + unit + ")");
                                            }
                                            // Each later header is guarded by the list size, so
                                            // with 3 elements only ele1_tv to ele3_tv are updated
                                            // and the others keep their previous text.
                                            if(foodMaterialElementList.size()>1&&foodMaterialElementList.get(1)!=null){
                                                String name = foodMaterialElementList.get(1).getElement();
                                                String unit = foodMaterialElementList.get(1).getUnit();
                                                if(unit.contains("/")){
                                                    unit = unit.split("/")[0];
                                                }
                                                ele2_tv.setText(name + "\n(" + unit + ")");
                                            }
                                            if(foodMaterialElementList.size()>2&&foodMaterialElementList.get(2)!=null){
                                                String name = foodMaterialElementList.get(2).getElement();
                                                String unit = foodMaterialElementList.get(2).getUnit();
                                                if(unit.contains("/")){
                                                    unit = unit.split("/")[0];
                                                }
                                                ele3_tv.setText(name + "\n(" + unit + ")");
                                            }
                                            if(foodMaterialElementList.size()>3&&foodMaterialElementList.get(3)!=null){
                                                String name = foodMaterialElementList.get(3).getElement();
                                                String unit = foodMaterialElementList.get(3).getUnit();
                                                if(unit.contains("/")){
                                                    unit = unit.split("/")[0];
                                                }
                                                ele4_tv.setText(name + "\n(" + unit + ")");
                                            }
                                            if(foodMaterialElementList.size()>4&&foodMaterialElementList.get(4)!=null){
                                                String name = foodMaterialElementList.get(4).getElement();
                                                String unit = foodMaterialElementList.get(4).getUnit();
                                                if(unit.contains("/")){
                                                    unit = unit.split("/")[0];
                                                }
                                                ele5_tv.setText(name + "\n(" + unit + ")");
                                            }
                                            if(foodMaterialElementList.size()>5&&foodMaterialElementList.get(5)!=null){
                                                String name = foodMaterialElementList.get(5).getElement();
                                                String unit = foodMaterialElementList.get(5).getUnit();
                                                if(unit.contains("/")){
                                                    unit = unit.split("/")[0];
                                                }
                                                ele6_tv.setText(name + "\n(" + unit + ")");
                                            }
                                        }
                                    }
                                    // A load-more appends after the existing rows; both paths
                                    // share the single notifyDataSetChanged that follows.
                                    if(isLoadMore){
                                        categoryList.addAll(userList);
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter.notifyDataSetChanged();
                                }else{
                                    // An empty refresh clears the rows but leaves the headers as
                                    // they were.
                                    if (isRefresh){
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                        categoryList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    if(isLoadMore){
                                        // Rolls back the increment from onLoadMore. If onLoadMore
                                        // moved from 2 to 3 and the server returned curPage 3 with
                                        // no rows, currentPage goes back to 2, so the next
                                        // load-more asks for 3 again.
                                        --currentPage;
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context, "没有数据了");
                                    }
                                }
                            } else {
                                // The server's message is shown as is. Here the paging fields were
                                // not overwritten, so the decrement restores the page that was
                                // current before onLoadMore.
                                showCustomToast(obj.optString("message"));
                                if (isRefresh){
                                    category_list.stopRefresh();
                                    isRefresh = false;
                                }
                                if(isLoadMore){
                                    --currentPage;
                                    category_list.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or runtime error undoes the pending refresh or load-more
                            // like the error branch above, then shows a generic message.
                            if (isRefresh){
                                category_list.stopRefresh();
                                isRefresh = false;
                            }
                            if(isLoadMore){
                                --currentPage;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On transport failure the flags and page are rolled back in the same way,
                        // so the user can simply pull again.
                        if (isRefresh){
                            category_list.stopRefresh();
                            isRefresh = false;
                        }
                        if(isLoadMore){
                            --currentPage;
                            category_list.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }

    /**
     * 删除食材
     */
    private void deleteFoodMaterial(String foodMaterialId) {
        // Sends a DELETE with the material id as a query parameter, with the same credentials as
        // the list request.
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
                            int code = obj.getInt("code");
                            // Only code 200 counts as deleted. onRefresh then reloads page 1, so
                            // the removed row disappears and paging restarts.
                            if (code == 200) {
                                showCustomToast("删除成功！");
                                onRefresh();
                            } else {
                                showCustomToast("删除失败！");
                            }
                        } catch (Exception e) {
                            // A malformed response is reported as a failure and the list is not
                            // reloaded.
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
     * 获取类别列表
     */
    private void getFoodTypes(String name) {
        // No progress indicator is shown for this request. name is sent as search only when
        // non-empty; onCreate passes an empty string, so all types are requested.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(name)) {
            params.addQueryStringParameter("search", name);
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
                            // A non-empty type array gives a leading catch-all entry followed by
                            // the types. A missing body, an empty array, an error code or a JSON
                            // error each add a placeholder entry instead. Both kinds of leading
                            // entry have an empty id, so choosing one sends no typeId.
                            if(object!=null&&object.has("code")&&object.optInt("code")==200) {
                                if (object.has("body")) {
                                    JSONArray body = object.getJSONArray("body");
                                    List<FoodType> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), FoodType.class);
                                    if(data!=null&&data.size()!=0){
                                        // Clearing makes the list reflect only this response; the
                                        // placeholder branches insert at index 0 without clearing.
                                        foodTypeList.clear();
                                        FoodType foodType = new FoodType();
                                        foodType.setId("");
                                        foodType.setName("全部（类别）");
                                        foodTypeList.add(0,foodType);
                                        foodTypeList.addAll(data);
                                    }else{
                                        FoodType foodType = new FoodType();
                                        foodType.setId("");
                                        foodType.setName("无可用类型");
                                        foodTypeList.add(0,foodType);
                                    }
                                }else{
                                    FoodType foodType = new FoodType();
                                    foodType.setId("");
                                    foodType.setName("无可用类型");
                                    foodTypeList.add(0,foodType);
                                }
                            }else{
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
                        } finally {
                            // The finally block runs whichever branch was taken, including the
                            // JSONException path, so the spinner is rebuilt from whatever
                            // foodTypeList now holds.
                            String[] areaNames = new String[foodTypeList.size()];
                            int selectPosition = 0;
                            for (int i=0 ;i<foodTypeList.size();i++){
                                areaNames[i] = foodTypeList.get(i).getName();
                                // Keeps the previously chosen type selected when the list is
                                // rebuilt; with foodTypeId null (first load) or unmatched,
                                // position 0 is used. Example: entries [all, A with id "7", B with
                                // id "9"] and foodTypeId "9" give selectPosition 2.
                                if(foodTypeId!=null&&foodTypeId.equals(foodTypeList.get(i).getId())){
                                    selectPosition = i;
                                }
                            }

                            // This local adapter shadows the list adapter field and only backs the
                            // spinner.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(FoodMaterialListActivity.this, R.layout.custom_simple_item_text_layout, areaNames);// 创建一个数组适配器
                            foodtype_spinner.setAdapter(adapter);
                            foodtype_spinner.setSelection(selectPosition);
                            // Any selection, including the initial one the spinner reports after
                            // setup, stores the type id and reloads page 1; this is how the
                            // material list first gets loaded.
                            foodtype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // position maps one-to-one onto foodTypeList, because
                                    // areaNames was built from it in the same order.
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
                        // On transport failure only a placeholder entry is inserted; any earlier
                        // entries stay below it.
                        FoodType foodType = new FoodType();
                        foodType.setId("");
                        foodType.setName("无可用类型");
                        foodTypeList.add(0,foodType);

                        // Same spinner setup as the finally block above, so a selection still
                        // stores the id and triggers onRefresh.
                        String[] areaNames = new String[foodTypeList.size()];
                        int selectPosition = 0;
                        for (int i=0 ;i<foodTypeList.size();i++){
                            areaNames[i] = foodTypeList.get(i).getName();
                            if(foodTypeId!=null&&foodTypeId.equals(foodTypeList.get(i).getId())){
                                selectPosition = i;
                            }
                        }

                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(FoodMaterialListActivity.this, R.layout.custom_simple_item_text_layout, areaNames);// 创建一个数组适配器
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
        // Without a connection only the refresh animation is stopped. isRefresh is not set, so
        // this call never leads to a response being handled as a refresh.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        } else {
            // Requests page 1 with the current search text and foodTypeId; the response replaces
            // categoryList and the headers.
            isRefresh = true;
            currentPage = 1;
            String search = mIvSearch.getText().toString();
            getFoodMaterials(currentPage,search);
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopLoadMore();
        } else {
            // Stops at the last page: with currentPage 3 and totalPage 3 nothing is requested.
            // Before any response totalPage is 0, so load-more stops here as well.
            if(currentPage >= totalPage){
                showCustomToast("已经是最后一页了");
                category_list.stopLoadMore();
                isLoadMore = false;
                return;
            }
            isLoadMore = true;
            // Incremented before the request; the failure and empty-result paths in
            // getFoodMaterials decrement it back.
            currentPage++;
            String search = mIvSearch.getText().toString();
            getFoodMaterials(currentPage,search);
        }
    }

    /**
     * 内部适配器类
     */
    class FoodHPNAdapter extends BaseAdapter {

        /**
         * The row count follows categoryList directly, so every change to that list must be
         * followed by notifyDataSetChanged, as getFoodMaterials does.
         */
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
            // The position doubles as the row id; no id from the material is used.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and then recycled; child views are looked up again on each
            // call rather than cached.
            if (convertView == null) {
                convertView = LayoutInflater.from(FoodMaterialListActivity.this).inflate(
                        R.layout.food_material_list_item_layout, null);
            }
            // 初始化控件
            ImageView imageView = (ImageView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.imageView);
            TextView sort_tv = (TextView) convertView.findViewById(R.id.number_tv);
            TextView name_tv = (TextView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.name_tv);
            TextView ka_tv = (TextView) convertView.findViewById(R.id.ka_tv);
            TextView dbz_text = (TextView) convertView.findViewById(R.id.dbz_text);
            TextView zhifang_tv = (TextView) convertView.findViewById(R.id.zhifang_tv);
            TextView wss_tv = (TextView) convertView.findViewById(R.id.wss_tv);
            TextView tshhw_tv = (TextView) convertView.findViewById(R.id.tshhw_tv);
            TextView kwz_tv = (TextView) convertView.findViewById(R.id.kwz_tv);

            // 为控件重新赋值
            FoodMaterial foodMaterial = categoryList.get(position);
            //设置图片
            List<ImageContainer> imageContainers = foodMaterial.getImage();
            // Shows the first image's small version. When there is no image or no small version, a
            // fixed drawable URI is displayed instead.
            if(imageContainers!=null&&imageContainers.size()>0){
                ImageDetail imageDetail = imageContainers.get(0).getSmall();
                if(imageDetail !=null){
                    ImageLoader.getInstance().displayImage(imageDetail.getUrl(), imageView, App.getImageLoaderDisplayOpition());
                }else{
                    String uri = "drawable://2130839971";
                    ImageLoader.getInstance().displayImage(uri.toString(), imageView, App.getImageLoaderDisplayOpition());
                }
            }else{
                String uri = "drawable://2130839971";
                ImageLoader.getInstance().displayImage(uri.toString(), imageView, App.getImageLoaderDisplayOpition());
            }

            //设置标号
            sort_tv.setText(foodMaterial.getNumber()==null?"":foodMaterial.getNumber());

            //设置名字
            name_tv.setText(foodMaterial.getName());

            //设置其他数据
            if(foodMaterial.getDisplayElementList()!=null&&foodMaterial.getDisplayElementList().size()>0){
                // Display element indices 0 to 5 fill ka_tv, dbz_text, zhifang_tv, tshhw_tv,
                // wss_tv and kwz_tv, in the same order as the ele1_tv to ele6_tv headers. A
                // content of exactly 0.0, or a missing index, shows "--". Example: contents
                // [120.5, 0.0] give "120.5", then "--" for the other five columns.
                ka_tv.setText(foodMaterial.getDisplayElementList().get(0).getContent()==0.0?"--":foodMaterial.getDisplayElementList().get(0).getContent()+"");
                dbz_text.setText(foodMaterial.getDisplayElementList().size()<=1||foodMaterial.getDisplayElementList().get(1).getContent()==0.0?"--":foodMaterial.getDisplayElementList().get(1).getContent()+"");
                zhifang_tv.setText(foodMaterial.getDisplayElementList().size()<=2||foodMaterial.getDisplayElementList().get(2).getContent()==0.0?"--":foodMaterial.getDisplayElementList().get(2).getContent()+"");
                tshhw_tv.setText(foodMaterial.getDisplayElementList().size()<=3||foodMaterial.getDisplayElementList().get(3).getContent()==0.0?"--":foodMaterial.getDisplayElementList().get(3).getContent()+"");
                wss_tv.setText(foodMaterial.getDisplayElementList().size()<=4||foodMaterial.getDisplayElementList().get(4).getContent()==0.0?"--":foodMaterial.getDisplayElementList().get(4).getContent()+"");
                kwz_tv.setText(foodMaterial.getDisplayElementList().size()<=5||foodMaterial.getDisplayElementList().get(5).getContent()==0.0?"--":foodMaterial.getDisplayElementList().get(5).getContent()+"");
            }
            return convertView;
        }

    }

}
