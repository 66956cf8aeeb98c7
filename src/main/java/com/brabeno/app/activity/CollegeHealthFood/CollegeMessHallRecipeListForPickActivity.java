/*
 * Lists mess-hall recipes for one window organisation, lets the user tick several, and hands the
 * ticked recipes back to the caller. onCreate reads windowOrgId from the intent and loads page 1.
 * Pull-to-refresh, the keyboard search action and load-more all go through getRecipes, each
 * setting isRefresh or isLoadMore first so the shared network callback knows whether to replace or
 * append recipeList and which list indicator to stop. The adapter draws recipeList and keeps each
 * row's checkbox in step with checkList, which outlives paging and refresh. Pressing the confirm
 * text returns checkList as the "recipes" extra with RESULT_OK.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.CheckBox;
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
import com.brabeno.app.activity.CollegeHealthFood.bean.CollegeMesshallRecipe;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FoodMaterialDisplayElement;
import com.brabeno.app.model.FoodType;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is both the click listener for its title bar and the list's refresh and load-more
 * listener.
 */
public class CollegeMessHallRecipeListForPickActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;

    /**
     * The six header labels ele1_tv to ele6_tv are filled from the first recipe's display elements
     * after a refresh; see getRecipes.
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

    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;      //分类列表
    private FoodHPNAdapter adapter;
    /**
     * Rows shown by the adapter; a refresh replaces them and a load-more appends to them.
     */
    private List<CollegeMesshallRecipe> recipeList = new ArrayList<CollegeMesshallRecipe>();

    /**
     * Page last asked for; it is overwritten with the server's curPage on success, and load-more
     * raises it before a request and lowers it again when that request fails or returns nothing.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * totalPage comes from each response and bounds onLoadMore; pageSize is stored but not read in
     * this class.
     */
    private int totalPage = 0;
    /**
     * These flags are set just before getRecipes so its callback knows which kind of load it is
     * serving; the callback clears each one once handled.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    @Bind(R.id.add_btn)
    Button add_btn;

    @Bind(R.id.et_search)
    EditText mIvSearch;
    /**
     * Sent with every request; taken from the starting intent's "windowOrgId" extra and null if
     * that extra is absent.
     */
    private String windowOrgId;

    @Bind(R.id.foodtype_spinner)
    Spinner foodtype_spinner;
    private List<FoodType> foodTypeList = new ArrayList<FoodType>();
    private String foodTypeId;

    /**
     * Recipes the user has ticked, kept apart from recipeList so picks made on earlier pages or
     * before a refresh remain; membership is tested with findChecked rather than contains.
     */
    private List<CollegeMesshallRecipe> checkList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_list_layout);
        ButterKnife.bind(this);
        windowOrgId = getIntent().getStringExtra("windowOrgId");
        initTitle();
        initView();
        // isRefresh must be set before the first load so the callback replaces the list and fills
        // the header labels.
        isRefresh = true;
        getRecipes(currentPage, "");
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("选择菜品");
        titleTxt.setTextColor(Color.WHITE);
        // Both title controls send clicks to this activity; onClick tells them apart by comparing
        // the view.
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("确定");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);

    }

    private void initView() {
        adapter = new FoodHPNAdapter();
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(true);
        category_list.setXListViewListener(this);
        category_list.setAdapter(adapter);
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row opens its detail with editable set to false; ticking happens only
                // through the row's checkbox.
                CollegeMesshallRecipe recipe = (CollegeMesshallRecipe) parent.getItemAtPosition(position);
                startActivity(new Intent(CollegeMessHallRecipeListForPickActivity.this, CollegeMessHallRecipeDetailActivity.class).putExtra("id", recipe.getId()).putExtra("name", recipe.getName()).putExtra("editable", false));
            }
        });
        //菜品的add不显示
        add_btn.setVisibility(View.GONE);
        add_btn.setOnClickListener(this);
        mIvSearch
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Only the keyboard's search action is consumed; other actions return
                        // false and keep their default handling.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            InputMethodManager imm = (InputMethodManager) v
                                    .getContext().getSystemService(
                                            Context.INPUT_METHOD_SERVICE);
                            if (imm.isActive()) {
                                imm.hideSoftInputFromWindow(
                                        v.getApplicationWindowToken(), 0); // 强制隐藏键盘
                            }
                            // A search starts over at page 1 as a refresh, so its results replace
                            // the current rows rather than being appended.
                            isRefresh = true;
                            currentPage = 1;
                            String search = mIvSearch.getText().toString();
                            getRecipes(currentPage, search);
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

        } else if (v == right_text) {
            Intent intent = new Intent();
            intent.putExtra("recipes", (Serializable) checkList);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK for request code 1000 or 2000 ends this screen with RESULT_OK and an intent
        // that carries no recipes.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else if (requestCode == 2000 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Fetches one page of recipes with GET, sending user, token, window, page and, when present,
     * the search text. The progress indicator shown here is hidden at the start of onSuccess and
     * in onFailure.
     */
    private void getRecipes(int page, String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("windowOrgId", windowOrgId);
        params.addQueryStringParameter("curPage", page + "");
        // A null or empty search leaves the parameter out entirely.
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }


        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://server.example:8080/api/app/repast/onecard/recipe/get",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // Only a code of 200 with a body counts as data; anything else shows
                            // the server's message and unwinds the loading state.
                            if (obj.getInt("code") == 200
                                    && obj.has("body")) {
                                JSONObject jsonObject = obj
                                        .getJSONObject("body");
                                pageSize = jsonObject.getInt("pageSize");
                                totalPage = jsonObject.getInt("totalPage");
                                // The server's curPage replaces the local page, so later load-more
                                // requests count from the page actually returned.
                                currentPage = jsonObject.getInt("curPage");
                                List<CollegeMesshallRecipe> userList = JSONBuilder
                                        .getBuilder().jsonToObjects(
                                                jsonObject.getString("list"),
                                                CollegeMesshallRecipe.class);
                                if (userList != null && userList.size() > 0) {

                                    // A refresh replaces recipeList, and the header labels are
                                    // then rebuilt from the first recipe's element list, so they
                                    // reflect the columns only as of the last refresh.
                                    if (isRefresh) {
                                        recipeList.clear();
                                        recipeList.addAll(userList);
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                        List<FoodMaterialDisplayElement> foodMaterialElementList = recipeList.get(0).getDisplayElementTotalList();
                                        if (foodMaterialElementList != null && foodMaterialElementList.size() > 0) {
                                            if (foodMaterialElementList.get(0) != null) {
                                                String name = foodMaterialElementList.get(0).getElement();
                                                String unit = foodMaterialElementList.get(0).getUnit();
                                                // Only the part of the unit before the first slash
                                                // is shown; for example, an element "Energy" with
                                                // unit "kcal/100g" gives the label "Energy\n(kcal)",
                                                // while a unit without a slash is used whole.
                                                if (unit.contains("/")) {
                                                    unit = unit.split("/")[0];
                                                }
                                                ele1_tv.setText(name + "\n(" + unit + ")");
                                            }
                                            // Each later label is set only when the list is long
                                            // enough, so a first recipe with three elements leaves
                                            // ele4_tv to ele6_tv as they were.
                                            if (foodMaterialElementList.size() > 1 && foodMaterialElementList.get(1) != null) {
                                                String name = foodMaterialElementList.get(1).getElement();
                                                String unit = foodMaterialElementList.get(1).getUnit();
                                                if (unit.contains("/")) {
                                                    unit = unit.split("/")[0];
                                                }
                                                ele2_tv.setText(name + "\n(" + unit + ")");
                                            }
                                            if (foodMaterialElementList.size() > 2 && foodMaterialElementList.get(2) != null) {
                                                String name = foodMaterialElementList.get(2).getElement();
                                                String unit = foodMaterialElementList.get(2).getUnit();
                                                if (unit.contains("/")) {
                                                    unit = unit.split("/")[0];
                                                }
                                                ele3_tv.setText(name + "\n(" + unit + ")");
                                            }
                                            if (foodMaterialElementList.size() > 3 && foodMaterialElementList.get(3) != null) {
                                                String name = foodMaterialElementList.get(3).getElement();
                                                String unit = foodMaterialElementList.get(3).getUnit();
                                                if (unit.contains("/")) {
                                                    unit = unit.split("/")[0];
                                                }
                                                ele4_tv.setText(name + "\n(" + unit + ")");
                                            }
                                            if (foodMaterialElementList.size() > 4 && foodMaterialElementList.get(4) != null) {
                                                String name = foodMaterialElementList.get(4).getElement();
                                                String unit = foodMaterialElementList.get(4).getUnit();
                                                if (unit.contains("/")) {
                                                    unit = unit.split("/")[0];
                                                }
                                                ele5_tv.setText(name + "\n(" + unit + ")");
                                            }
                                            if (foodMaterialElementList.size() > 5 && foodMaterialElementList.get(5) != null) {
                                                String name = foodMaterialElementList.get(5).getElement();
                                                String unit = foodMaterialElementList.get(5).getUnit();
                                                if (unit.contains("/")) {
                                                    unit = unit.split("/")[0];
                                                }
                                                ele6_tv.setText(name + "\n(" + unit + ")");
                                            }

                                        }

                                    }
                                    // A load-more appends the new page after the existing rows;
                                    // the adapter is notified once for either case.
                                    if (isLoadMore) {
                                        recipeList.addAll(userList);
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty page on refresh empties the list. On load-more it
                                    // undoes the page increment from onLoadMore, so the next
                                    // attempt asks for the same page again.
                                    if (isRefresh) {
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                        recipeList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    if (isLoadMore) {
                                        currentPage -= 1;
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                        showCustomToast("没有数据了");
                                    }
                                }

                            } else {
                                showCustomToast(obj.optString("message"));
                                if (isRefresh) {
                                    category_list.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) {
                                    currentPage -= 1;
                                    category_list.stopLoadMore();
                                    isLoadMore = false;
                                }

                            }

                        } catch (Exception e) {
                            // Any parsing error clears the loading state the same way a failed
                            // request does, including rolling back the page for a load-more.
                            if (isRefresh) {
                                category_list.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                currentPage -= 1;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On network failure, whichever indicator was running is stopped and a
                        // load-more page is rolled back before the progress dialog is hidden.
                        if (isRefresh) {
                            category_list.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage -= 1;
                            category_list.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Without a connection only the pull indicator is stopped; the list and page stay
        // unchanged.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        } else {
            isRefresh = true;
            currentPage = 1;
            String search = mIvSearch.getText().toString();
            getRecipes(currentPage, search);
        }
    }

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
            // The page is raised before the request; the callback lowers it again if that page
            // fails or comes back empty.
            isLoadMore = true;
            currentPage += 1;
            String search = mIvSearch.getText().toString();
            getRecipes(currentPage, search);
        }
    }

    /**
     * Returns the checkList entry that equals recipe or has the same id compared as text, or null.
     * Matching by id lets a recipe reloaded after a refresh, possibly a different object, still
     * show as ticked and not be added twice.
     */
    private CollegeMesshallRecipe findChecked(CollegeMesshallRecipe recipe) {
        for (CollegeMesshallRecipe r : checkList) {
            if (r.equals(recipe) || String.valueOf(r.getId()).equals(String.valueOf(recipe.getId()))) {
                return r;
            }
        }
        return null;
    }

    /**
     * Draws recipeList rows; each item id is simply the row position.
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are reused, so the image, texts and checkbox state below are set on every
            // call, not only when the row is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(CollegeMessHallRecipeListForPickActivity.this).inflate(R.layout.pick_recipe_list_item_layout, null);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
            TextView sort_tv = (TextView) convertView.findViewById(R.id.number_tv);
            TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            TextView ka_tv = (TextView) convertView.findViewById(R.id.ka_tv);
            TextView dbz_text = (TextView) convertView.findViewById(R.id.dbz_text);
            TextView zhifang_tv = (TextView) convertView.findViewById(R.id.zhifang_tv);
            TextView wss_tv = (TextView) convertView.findViewById(R.id.wss_tv);
            TextView tshhw_tv = (TextView) convertView.findViewById(R.id.tshhw_tv);

            final CheckBox cb = (CheckBox) convertView
                    .findViewById(R.id.friend_item_cb);
            // The position is stored on the checkbox so its click handler reads the row the view
            // currently shows.
            cb.setTag(position);
            // The checked state comes from checkList, because a reused view may still show another
            // row's tick.
            cb.setChecked(findChecked(recipeList.get(position)) != null);
            final CollegeMesshallRecipe recipe = recipeList.get(position);
            List<ImageContainer> imageContainers = recipe.getImage();
            // The small version of the first image is used; with no images or no small version, a
            // fixed drawable is shown instead.
            if (imageContainers != null && imageContainers.size() > 0) {
                ImageDetail imageDetail = imageContainers.get(0).getSmall();
                if (imageDetail != null) {
                    ImageLoader.getInstance().displayImage(imageDetail.getUrl(), imageView, App.getImageLoaderDisplayOpition());
                } else {
                    // 默认菜品图片
                    String uri = "drawable://2130839971";
                    ImageLoader.getInstance().displayImage(uri.toString(), imageView, App.getImageLoaderDisplayOpition());
                }
            } else {
                String uri = "drawable://2130839971";
                ImageLoader.getInstance().displayImage(uri.toString(), imageView, App.getImageLoaderDisplayOpition());
            }

            sort_tv.setText(recipe.getNumber() == null ? "" : recipe.getNumber());
            name_tv.setText(recipe.getName());
            // Five row columns show the content of elements 0 to 4 in list order, and a zero or
            // absent element shows "--"; for contents [120, 0, 8], the columns show a value, "--",
            // a value, "--" and "--".
            if (recipe.getDisplayElementTotalList() != null && recipe.getDisplayElementTotalList().size() > 0) {
                ka_tv.setText(recipe.getDisplayElementTotalList().get(0).getContent() == 0 ? "--" : recipe.getDisplayElementTotalList().get(0).getContent() + "");
                dbz_text.setText(recipe.getDisplayElementTotalList().size() < 2 || recipe.getDisplayElementTotalList().get(1).getContent() == 0 ? "--" : recipe.getDisplayElementTotalList().get(1).getContent() + "");
                zhifang_tv.setText(recipe.getDisplayElementTotalList().size() < 3 || recipe.getDisplayElementTotalList().get(2).getContent() == 0 ? "--" : recipe.getDisplayElementTotalList().get(2).getContent() + "");
                // Element 3 feeds tshhw_tv and element 4 feeds wss_tv, which differs from the
                // order in which these views are looked up above.
                tshhw_tv.setText(recipe.getDisplayElementTotalList().size() < 4 || recipe.getDisplayElementTotalList().get(3).getContent() == 0 ? "--" : recipe.getDisplayElementTotalList().get(3).getContent() + "");
                wss_tv.setText(recipe.getDisplayElementTotalList().size() < 5 || recipe.getDisplayElementTotalList().get(4).getContent() == 0 ? "--" : recipe.getDisplayElementTotalList().get(4).getContent() + "");
            }

            // By the time this handler runs, the CheckBox has already toggled, so isChecked is the
            // new state: ticking adds the recipe unless an equal or same-id entry exists, and
            // unticking removes the matching entry.
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String tag = cb.getTag().toString();
                    int index = Integer.parseInt(tag);
                    CollegeMesshallRecipe recipe = recipeList.get(index);
                    if (cb.isChecked()) {
                        if (findChecked(recipe) == null) {
                            checkList.add(recipe);
                        }
                    } else {
                        CollegeMesshallRecipe picked = findChecked(recipe);
                        if (picked != null) {
                            checkList.remove(picked);
                        }
                    }
                }
            });

            return convertView;
        }
    }
}
