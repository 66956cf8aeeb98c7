/*
 * Shows a paged, sortable and searchable list of recipes for one college mess hall, and lets the
 * user edit, delete or add recipes. onCreate reads the mess hall and college ids from the intent,
 * wires the views and loads page 1. getRecipes fetches a page, and the isRefresh and isLoadMore
 * flags decide whether the page replaces or extends recipeList, which FoodHPNAdapter renders. Sort
 * direction, the nutrient filter and the search text live in fields and go out with each fetch.
 * Screens started with request codes 1000, 1001 and 2000 lead back into a reload, a new filter or
 * a batch save.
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
import com.brabeno.app.activity.CollegeHealthFood.bean.CollegeMesshallRecipe;
import com.brabeno.app.activity.CollegeHealthFood.bean.CollegeMesshallRecipeList;
import com.brabeno.app.activity.CollegeHealthFood.bean.Recipe;
import com.brabeno.app.activity.CollegeHealthFood.client.ChooseFilterCondicationActivity;
import com.brabeno.app.activity.NormalActivity;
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
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Acts as the list's pull-to-refresh and load-more listener, so the list widget calls onRefresh
 * and onLoadMore directly.
 */
public class CollegeRecipeListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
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
    @Bind(R.id.et_search)
    EditText mIvSearch;
    private FoodHPNAdapter adapter;
    @Bind(R.id.foodtype_spinner)
    Spinner foodtype_spinner;
    /**
     * Sent as the mess hall filter on every fetch and passed on to the recipe picker; it stays
     * null if the starting intent lacks the extra.
     */
    private String collegeMesshallId;//from other page
    private String collegeMessHallName;


    private String collegeId;

    /**
     * Shared by the adapter, the swipe-menu handler and the fetch and delete callbacks; list
     * positions index straight into it, so it must only change on the main thread followed by
     * notifyDataSetChanged.
     */
    private List<CollegeMesshallRecipe> recipeList = new ArrayList<CollegeMesshallRecipe>();
    /**
     * One-based page number. onLoadMore advances it before the request, the failure paths step it
     * back, and a successful response overwrites it with the server's curPage.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * onLoadMore compares this with currentPage. Before the first response it is 0, so a load-more
     * gesture at that point (1 >= 0) reports the last page instead of fetching.
     */
    private int totalPage = 0;
    /**
     * Set just before a request to say how its response is merged; every callback path that sees
     * it true stops the matching list animation and clears it.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    private List<FoodType> foodTypeList = new ArrayList<FoodType>();
    private String foodTypeId;

    /**
     * Toggled by sort_btn and sent as the "sort" query parameter on each fetch.
     */
    private int sort = 0; //排序，0，降序；1，升序

    /**
     * Built in onActivityResult with a trailing comma: ids 3 and 7 become "3,7,". An empty value
     * means no elementIds parameter is sent.
     */
    private String elementIds = "";//营养元素ids（用,隔开）

    /**
     * Sent to the filter screen as "list" and replaced by the list that screen returns.
     */
    private List<NutrientElement> checkedList = new ArrayList<NutrientElement>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.recipe_list_for_client_layout);
        // Binding must come before initTitle and initView, which use the bound fields.
        ButterKnife.bind(this);
        collegeMesshallId = getIntent().getStringExtra("collegeMesshallId");
        collegeMessHallName = getIntent().getStringExtra("collegeMessHallName");
        collegeId = getIntent().getStringExtra("collegeId");
        this.initTitle();
        this.initView();
        // Marks the first load as a refresh, so its response replaces the list and fills the
        // column headers.
        isRefresh = true;
        // Starts with an empty search string, so no search parameter is added to the first
        // request.
        getRecipes(currentPage, "");
    }

    /**
     * init title
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText(collegeMessHallName);
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        sort_btn.setOnClickListener(this);
        // The activity's onClick dispatches on which of these views was pressed.
        show_sort_tv.setOnClickListener(this);
    }

    /**
     * Sets up the list's refresh, load-more and swipe menu, row and menu clicks, the add button
     * and the search box.
     */
    private void initView() {
        adapter = new FoodHPNAdapter();

        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(true);
        category_list.setXListViewListener(this);
        // The creator's item order fixes the menu indexes handled below: 0 is edit and 1 is
        // delete.
        category_list.setMenuCreator(creator);
        category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // The swipe position is used directly as an index into recipeList.
                        CollegeMesshallRecipe recipe = recipeList.get(position);
                        Intent intent = new Intent(CollegeRecipeListActivity.this, CreateCollegeMessHallRecipeActivity.class);
                        intent.putExtra("id", recipe.getId());
                        // Request code 1000 makes onActivityResult reload the list when the edit
                        // screen returns RESULT_OK.
                        startActivityForResult(intent, 1000);
                        break;
                    case 1:
                        final CollegeMesshallRecipe recipe1 = recipeList.get(position);
                        // A confirmation alert with a cancel button and a single "删除" button; in
                        // its listener, position 0 is that delete button.
                        AlertView alertView = new AlertView("确认删除", null, "取消",
                                new String[]{"删除"}, null, CollegeRecipeListActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case 0:
                                        // The recipe was captured before the dialog opened, so the
                                        // delete targets the row that was swiped.
                                        deleteRecipe(recipe1);
                                        break;
                                    default:
                                        ;
                                }
                            }
                        });
                        alertView.show();
                        break;
                }
            }
        });
        category_list.setAdapter(adapter);
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter through the parent view rather than from
                // recipeList by position.
                CollegeMesshallRecipe recipe = (CollegeMesshallRecipe) parent.getItemAtPosition(position);
                // Uses the same request code as edit, so any RESULT_OK from the detail screen
                // reloads the list.
                startActivityForResult(new Intent(CollegeRecipeListActivity.this, CollegeMessHallRecipeDetailActivity.class)
                        .putExtra("id", recipe.getId()).putExtra("name", recipe.getName()),1000);
            }
        });

        add_btn.setVisibility(View.VISIBLE);
        add_btn.setOnClickListener(this);

        // Runs a search only on the keyboard's search action; other actions return false, so the
        // default handling continues.
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Hides the soft keyboard before searching, so the results are not covered.
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Resetting to page 1 as a refresh makes the search results replace the
                    // current list instead of being appended.
                    isRefresh = true;
                    currentPage = 1;
                    String search = mIvSearch.getText().toString();
                    getRecipes(currentPage, search);
                    handled = true;
                }
                return handled;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Back finishes the screen with no result.
        if (v == leftButton) {
            finish();
        } else if (v == show_sort_tv) {
            Intent intent = new Intent(this, ChooseFilterCondicationActivity.class);
            // The current filter selection is passed as a serializable list under "list"; the cast
            // relies on the list implementation being serializable.
            intent.putExtra("list", (Serializable) checkedList);
            startActivityForResult(intent, 1001);
        } else if (v == sort_btn) {
            // Flips between 0 and 1, swaps the icon to match and then reloads from page 1, so the
            // new order applies to the whole list.
            if (sort == 0) {
                sort = 1;
                sort_btn.setBackgroundResource(R.drawable.asc_icon);
            } else if (sort == 1) {
                sort = 0;
                sort_btn.setBackgroundResource(R.drawable.desc_icon);
            }
            onRefresh();
        } else if (v == add_btn) {
            // The picker receives both ids; its answer comes back under request code 2000.
            startActivityForResult(new Intent(this, RecipeListForPickActivity.class)
                    .putExtra("collegeMesshallId", collegeMesshallId).putExtra("collegeId", collegeId), 2000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Edits and detail views only trigger a reload when they report RESULT_OK.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            onRefresh();
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            // Assumes the filter screen always returns data with RESULT_OK, since data is
            // dereferenced without a check.
            checkedList = (List<NutrientElement>) data.getSerializableExtra("list");
            // An empty or missing selection clears the filter and restores the hint text before
            // reloading.
            if (checkedList == null || checkedList.size() == 0) {
                elementIds = "";
                show_sort_tv.setText("请选择排序项");
                onRefresh();
            } else {
                // Joins ids and names with a trailing comma each. Names "Iron" and "Zinc" give
                // "Iron,Zinc,", which is 10 characters, so the label is cut to "Iron," plus "等".
                StringBuffer builder = new StringBuffer("");
                StringBuffer nameBuilder = new StringBuffer("");
                for (NutrientElement nutrientElement : checkedList) {
                    builder.append(nutrientElement.getId() + ",");
                    nameBuilder.append(nutrientElement.getName() + ",");
                }
                elementIds = builder.toString();
                String name = nameBuilder.toString();
                if (name.length() > 5) {
                    name = name.substring(0, 5) + "等";
                }
                show_sort_tv.setText(name);
                // Reloads from page 1 so the new element filter applies to the whole list.
                onRefresh();
            }
        } else if (requestCode == 2000 && resultCode == RESULT_OK) {
            // This local list of picked recipes hides the field of the same name for the rest of
            // this branch.
            List<Recipe> recipeList = (List<Recipe>) data.getSerializableExtra("recipes");
            List<CollegeMesshallRecipe> collegeMesshallRecipeList = new ArrayList<>();
            if (recipeList != null && recipeList.size() > 0) {
                for (Recipe recipe : recipeList) {
                    // Each picked recipe is copied into a mess-hall entry tagged with this
                    // screen's college and mess hall ids and type 0.
                    CollegeMesshallRecipe collegeMesshallRecipe = new CollegeMesshallRecipe();
                    collegeMesshallRecipe.setCollegeId(collegeId);
                    collegeMesshallRecipe.setCollegeMesshallId(collegeMesshallId);
                    collegeMesshallRecipe.setType(0);
                    collegeMesshallRecipe.setRecipeId(recipe.getId());
                    collegeMesshallRecipe.setName(recipe.getName());
                    collegeMesshallRecipe.setDesc(recipe.getDesc());
                    collegeMesshallRecipe.setPinyin(recipe.getPinyin());
                    collegeMesshallRecipe.setSmallImageUrl(recipe.getSmallImageUrl());
                    collegeMesshallRecipe.setLargeImageUrl(recipe.getLargeImageUrl());
                    collegeMesshallRecipe.setImage(recipe.getImage());
                    collegeMesshallRecipe.setFoodMaterialList(recipe.getFoodMaterialList());
                    collegeMesshallRecipe.setDisplayElementTotalList(recipe.getDisplayElementTotalList());
                    collegeMesshallRecipe.setElementTotalList(recipe.getElementTotalList());
                    collegeMesshallRecipe.setFoodMaterialMap(recipe.getFoodMaterialMap());
                    collegeMesshallRecipe.setFoodMaterialContent(recipe.getFoodMaterialContent());
                    collegeMesshallRecipe.setFoodMaterialCount(recipe.getFoodMaterialCount());
                    collegeMesshallRecipeList.add(collegeMesshallRecipe);
                }
                // All picks are wrapped in one list object and saved in a single request, which
                // reloads on success. An empty pick skips the save and just reloads.
                CollegeMesshallRecipeList vo = new CollegeMesshallRecipeList();
                vo.setList(collegeMesshallRecipeList);
                addOrUpdateRecipe(vo);
            }else{
                onRefresh();
            }

        }
    }

    /**
     * Fetches one page for this mess hall with the current sort, element filter and search. The
     * isRefresh and isLoadMore flags set by the caller decide how the response is merged. The
     * progress indicator shown here is stopped in both callbacks.
     */
    private void getRecipes(int page, String search) {
        this.showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // Every request carries the user and token ids from the shared token info, which must
        // already be set.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeMesshallId", collegeMesshallId);
        params.addQueryStringParameter("curPage", page + "");
        params.addQueryStringParameter("sort", sort + "");
        // Empty filter and search values are left out of the query rather than sent blank.
        if (!TextUtils.isEmpty(elementIds)) {
            params.addQueryStringParameter("elementIds", elementIds);
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        String url = "http://api.example:8080/api/app/repast/onecard/recipe/get";
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int m = obj.getInt("code");
                    // Only code 200 with a body counts as data; any other reply falls through to
                    // the message branch below.
                    if (m == 200 && obj.has("body")) {
                            JSONObject jsonObject = obj.getJSONObject("body");
                            // The server's paging values replace the local ones, so later
                            // load-more checks use the server's totalPage.
                            pageSize = jsonObject.getInt("pageSize");
                            totalPage = jsonObject.getInt("totalPage");
                            currentPage = jsonObject.getInt("curPage");
                            List<CollegeMesshallRecipe> userList = JSONBuilder.getBuilder().jsonToObjects(
                                    jsonObject.getString("list"),
                                    CollegeMesshallRecipe.class);
                            if (userList != null && userList.size() > 0) {
                                // A refresh replaces the whole list, then fills the six column
                                // headers from the first recipe's display elements.
                                if (isRefresh) {
                                    recipeList.clear();
                                    recipeList.addAll(userList);
                                    category_list.stopRefresh();
                                    isRefresh = false;
                                    // Headers come from the first recipe only, and they line up
                                    // with the per-row values the adapter takes from indexes 0 to
                                    // 5. Elements past the sixth are ignored, and headers with no
                                    // element keep their old text.
                                    List<FoodMaterialDisplayElement> foodMaterialElementList = recipeList.get(0).getDisplayElementTotalList();
                                    if (foodMaterialElementList != null && foodMaterialElementList.size() > 0) {
                                        if (foodMaterialElementList.get(0)!=null) {
                                            String name = foodMaterialElementList.get(0).getElement();
                                            String unit = foodMaterialElementList.get(0).getUnit();
                                            // The unit is cut at its first slash, so "mg/100g" is
                                            // shown as "(mg)" under the element name.
                                            if(unit.contains("/")){
                                                unit=unit.split("/")[0];
                                            }
                                            ele1_tv.setText(name + "\n" + "(" + unit + ")");
                                        }

                                        if (foodMaterialElementList.size() > 1 && foodMaterialElementList.get(1)!=null) {
                                            String name = foodMaterialElementList.get(1).getElement();
                                            String unit = foodMaterialElementList.get(1).getUnit();
                                            if(unit.contains("/")){
                                                unit=unit.split("/")[0];
                                            }
                                            ele2_tv.setText(name + "\n" + "(" + unit + ")");
                                        }

                                        if (foodMaterialElementList.size() > 2 && foodMaterialElementList.get(2)!=null) {
                                            String name = foodMaterialElementList.get(2).getElement();
                                            String unit = foodMaterialElementList.get(2).getUnit();
                                            if(unit.contains("/")){
                                                unit=unit.split("/")[0];
                                            }
                                            ele3_tv.setText(name + "\n" + "(" + unit + ")");
                                        }

                                        if (foodMaterialElementList.size() > 3 && foodMaterialElementList.get(3)!=null) {
                                            String name = foodMaterialElementList.get(3).getElement();
                                            String unit = foodMaterialElementList.get(3).getUnit();
                                            if(unit.contains("/")){
                                                unit=unit.split("/")[0];
                                            }
                                            ele4_tv.setText(name + "\n" + "(" + unit + ")");
                                        }
                                        if (foodMaterialElementList.size() > 4 && foodMaterialElementList.get(4)!=null) {
                                            String name = foodMaterialElementList.get(4).getElement();
                                            String unit = foodMaterialElementList.get(4).getUnit();
                                            if(unit.contains("/")){
                                                unit=unit.split("/")[0];
                                            }
                                            ele5_tv.setText(name + "\n" + "(" + unit + ")");
                                        }
                                        if (foodMaterialElementList.size() > 5 && foodMaterialElementList.get(5)!=null) {
                                            String name = foodMaterialElementList.get(5).getElement();
                                            String unit = foodMaterialElementList.get(5).getUnit();
                                            if(unit.contains("/")){
                                                unit=unit.split("/")[0];
                                            }
                                            ele6_tv.setText(name + "\n" + "(" + unit + ")");
                                        }
                                    }
                                }
                                // A load-more appends the page to the end of the existing rows.
                                if (isLoadMore) {
                                    recipeList.addAll(userList);
                                    category_list.stopLoadMore();
                                    isLoadMore = false;
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                if (isRefresh) {
                                    category_list.stopRefresh();
                                    isRefresh = false;
                                    recipeList.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                if (isLoadMore) {
                                    // During a load-more, the page number steps back, so the next
                                    // scroll asks for the same page again: requesting page 3 and
                                    // getting nothing leaves currentPage at 2.
                                    currentPage--;
                                    category_list.stopLoadMore();
                                    isLoadMore = false;
                                    ToastUtil.showS(context, "没有数据了");
                                }
                            }
                    } else {
                        // Shows the server's message and unwinds whichever flag is set, with the
                        // same page rollback as an empty result.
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
                    // A parse error gets the same recovery as a server error, followed by a
                    // generic error toast.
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
                // On network failure the flags unwind as above; the progress indicator is stopped
                // here because onSuccess does not run.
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
     * Builds two swipe buttons per row, edit and then delete, each 120 dp wide. Their order gives
     * the 0 and 1 indexes used by the menu click handler.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
            deleteItem.setWidth(dp2px(120));
            deleteItem.setTitle("编辑");
            deleteItem.setTitleSize(18);
            deleteItem.setTitleColor(getResources().getColor(R.color.white));
            menu.addMenuItem(deleteItem);

            SwipeMenuItem deleteItem2 = new SwipeMenuItem(
                    getApplicationContext());
            deleteItem2.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
            deleteItem2.setWidth(dp2px(120));
            deleteItem2.setTitle("删除");
            deleteItem2.setTitleSize(18);
            deleteItem2.setTitleColor(getResources().getColor(R.color.white));
            menu.addMenuItem(deleteItem2);
        }
    };

    /**
     * Deletes one mess-hall recipe by id on the server and, on code 200, removes it locally
     * instead of reloading.
     */
    private void deleteRecipe(final CollegeMesshallRecipe recipe) {
        this.showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", recipe.getId());
        HttpUtils http = HttpTools.getHttpUtils();
        String url = "http://api.example:8080/api/app/repast/onecard/recipe/delete";
        http.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int m = obj.getInt("code");
                    if (m == 200) {
                        showCustomToast("删除成功！");
                        // The recipe is the same instance taken from recipeList, so the removal
                        // finds it without a fetch.
                        recipeList.remove(recipe);
                        adapter.notifyDataSetChanged();
                        Intent intent = new Intent();
                        // Announces the change with the mess hall update action so other receivers
                        // can react.
                        intent.setAction("com.brabeno.app.update.collegemesshall");
                        sendBroadcast(intent);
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
     * Posts the list object as a UTF-8 JSON body with a JSON content type, while the credentials
     * go in the query string.
     */
    private void addOrUpdateRecipe(final CollegeMesshallRecipeList recipe) {
        this.showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        try {
            String json = JSONBuilder.getBuilder().toJson(recipe);
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        String url = "http://api.example:8080/api/app/repast/onecard/recipe/saveList";
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int m = obj.getInt("code");
                    // On success, announces the update and reloads from page 1 so the saved
                    // entries appear.
                    if (m == 200) {
                        showCustomToast("提交成功！");
                        Intent intent = new Intent();
                        intent.setAction("com.brabeno.app.update.collegemesshall");
                        sendBroadcast(intent);
                        onRefresh();
                    } else {
                        showCustomToast("提交失败！");
                    }

                } catch (Exception e) {
                    ToastUtil.showS(context, "提交失败！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context, "提交失败");
            }
        });
    }

    @Override
    public void onRefresh() {
        // Without a network it only stops the refresh animation, and neither the flags nor the
        // page change.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        } else {
            isRefresh = true;
            currentPage = 1;
            String search = mIvSearch.getText().toString();
            Intent intent = new Intent();
            intent.setAction("com.brabeno.app.update.collegemesshall");
            sendBroadcast(intent);
            getRecipes(currentPage, search);
        }
    }

    /**
     * Called by the list when the user scrolls past the end.
     */
    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopLoadMore();
        } else if (currentPage >= totalPage) {
            showCustomToast("已经是最后一页了");
            category_list.stopLoadMore();
            isLoadMore = false;
        } else {
            isLoadMore = true;
            // The page advances before the request; the failure and empty-page paths in getRecipes
            // step it back.
            currentPage = currentPage + 1;
            String search = mIvSearch.getText().toString();
            getRecipes(currentPage, search);
        }
    }

    /**
     * Renders recipeList directly, so any change to that list must be followed by
     * notifyDataSetChanged.
     */
    class FoodHPNAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return recipeList.size();
        }

        @Override
        public Object getItem(int position) {
            return recipeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled row views; it looks up every child view on each call because no
            // holder is stored.
            if (null == convertView) {
                convertView = LayoutInflater.from(CollegeRecipeListActivity.this).inflate(R.layout.food_material_list_item_layout, null);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
            TextView sort_tv = (TextView) convertView.findViewById(R.id.number_tv);
            TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            TextView ka_tv = (TextView) convertView.findViewById(R.id.ka_tv);
            TextView dbz_text = (TextView) convertView.findViewById(R.id.dbz_text);
            TextView zhifang_tv = (TextView) convertView.findViewById(R.id.zhifang_tv);
            TextView wss_tv = (TextView) convertView.findViewById(R.id.wss_tv);
            TextView tshhw_tv = (TextView) convertView.findViewById(R.id.tshhw_tv);
            TextView kwz_tv = (TextView) convertView.findViewById(R.id.kwz_tv);
            CollegeMesshallRecipe recipe = recipeList.get(position);
            List<ImageContainer> imageContainers = recipe.getImage();
            // Shows the small variant of the first image; when there is no image or no small
            // variant it falls back to a fixed drawable resource URI.
            if (imageContainers != null && imageContainers.size() > 0) {
                ImageDetail imageDetail = imageContainers.get(0).getSmall();
                if (imageDetail != null) {
                    ImageLoader.getInstance().displayImage(imageDetail.getUrl(), imageView, App.getImageLoaderDisplayOpition());
                }else{
                    StringBuffer uri = new StringBuffer("drawable://");
                    uri.append(2130839971);
                    ImageLoader.getInstance().displayImage(uri.toString(), imageView, App.getImageLoaderDisplayOpition());
                }
            } else {
                StringBuffer uri = new StringBuffer("drawable://");
                uri.append(2130839971);
                ImageLoader.getInstance().displayImage(uri.toString(), imageView, App.getImageLoaderDisplayOpition());
            }
            // A null number shows as an empty cell.
            sort_tv.setText(recipe.getNumber() == null ? "" : recipe.getNumber());
            name_tv.setText(recipe.getName());
            // The six columns take display elements 0 to 5 in the same order as the headers filled
            // from the first recipe. Note that index 3 goes to tshhw_tv and index 4 to wss_tv.
            ka_tv.setText(contentText(recipe.getDisplayElementTotalList(), 0));
            dbz_text.setText(contentText(recipe.getDisplayElementTotalList(), 1));
            zhifang_tv.setText(contentText(recipe.getDisplayElementTotalList(), 2));
            tshhw_tv.setText(contentText(recipe.getDisplayElementTotalList(), 3));
            wss_tv.setText(contentText(recipe.getDisplayElementTotalList(), 4));
            kwz_tv.setText(contentText(recipe.getDisplayElementTotalList(), 5));
            return convertView;
        }

        /**
         * Returns "--" when the list is null or the index is past its end. A content of 0 also
         * shows "--"; any other value is shown as its string form.
         */
        private String contentText(List<FoodMaterialDisplayElement> list, int index) {
            if (list == null || index >= list.size()) {
                return "--";
            }
            return list.get(index).getContent() == 0 ? "--" : list.get(index).getContent() + "";
        }
    }


}
