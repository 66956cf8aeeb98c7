/*
 * Shows one recipe's cost data on two tabs and lets the user change and save its production cost.
 * onCreate builds the title bar and the tab switcher, then getRecipeById fetches the recipe. Only
 * after a successful reply does initViews bind the views and adapters, so the view fields and
 * recipe stay null until then. The fetched recipe, the element list and the three material lists
 * are shared state, read by both inner adapters and by refreshCount. Saving runs from onClick to
 * addConfig, which posts the whole recipe and closes with RESULT_OK; an OK result from the
 * per-material price screen triggers a full reload.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.bean.FoodMaterialCost;
import com.brabeno.app.activity.CollegeHealthFood.bean.RecipeElementTotalContent;
import com.brabeno.app.activity.CollegeHealthFood.bean.RecipeFoodMaterial;
import com.brabeno.app.activity.CollegeHealthFood.bean.RecipePriceCalculation;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class RecipePriceDetailActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Read from the launching Intent's "id" extra and sent as recipeId on every fetch, including
     * reloads after a price is set.
     */
    private String recipeId;

    private String recipeName;

    private TextView titleText;

    private TextView rightText;

    private TabHost tabHost;

    private TextView tabButton1;

    private TextView tabButton2;

    private LayoutInflater inflater;

    private Context mContext;

    /**
     * Set to 0 or 1 by the tab listener to record which tab is selected.
     */
    private int tab = 0;

    private XSwipeMenuListView listview1;
    /**
     * Adapter for the element list in listview1; initViews builds a new one on each successful
     * load.
     */
    private FoodHPNAdapter leftAfapter;
    private EditText et_name;

    /**
     * These three lists show the material map's entries for keys 0, 1 and 2 respectively.
     */
    NoScrollListView zhu_material_list;
    NoScrollListView pei_material_list;
    NoScrollListView tiao_material_list;

    TextView kind_count_tv;
    TextView content_tv;
    TextView all_price_tv;
    TextView et_function;

    private MaterialAdapter zhuAdapter;
    private MaterialAdapter peiAdapter;
    private MaterialAdapter tiaoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_price_detail_layout);
        recipeName = getIntent().getStringExtra("name");
        recipeId = getIntent().getStringExtra("id");
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        initTitle();
        initTab();
        // Views below the tabs are bound only in this request's success callback, not here.
        getRecipeById(recipeId);
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        titleText = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(recipeName);
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setTextSize(18f);
        rightText = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        rightText.setTextColor(getResources().getColor(R.color.white));
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextSize(16f);
        rightText.setText("保存");
        rightText.setOnClickListener(this);
    }


    /**
     * Recipe from the last successful fetch. It is null before that and also when the reply body
     * parses to null; onClick, initViews and refreshCount all read it.
     */
    private RecipePriceCalculation recipe;

    /**
     * Builds two tab indicators from the same layout. On each change both are restyled: the
     * selected tab gets opaque white text and a #fada77 underline, the other half-transparent text
     * and a transparent underline. The starting styles mark tab1 as selected, which is TabHost's
     * first tab.
     */
    private void initTab() {
        RelativeLayout tabView1 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout,
                null);
        tabView1.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton1 = (TextView) tabView1.findViewById(R.id.tv_tab_1);
        final TextView tabLine1 = (TextView) tabView1
                .findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("营养分析");
        tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
        tabButton1.setTextColor(Color.parseColor("#ffffffff"));

        RelativeLayout tabView2 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout,
                null);
        tabView2.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton2 = (TextView) tabView2.findViewById(R.id.tv_tab_1);
        final TextView tabLine2 = (TextView) tabView2
                .findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("菜价解析");
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));

        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup() must run before addTab when the TabHost is found by id rather than hosted by a
        // TabActivity.
        tabHost.setup();

        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(tabView1)
                .setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(tabView2)
                .setContent(R.id.linear2));

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tab = 0;
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    tab = 1;
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                }
            }
        });
    }

    /**
     * Cleared and refilled in place on each fetch. FoodHPNAdapter reads this field directly, so it
     * sees the refilled contents.
     */
    private List<RecipeElementTotalContent> materialElements = new ArrayList<>();

    /**
     * Replaced by reference with the map's list for key 0 when that key is present. If a later
     * reply lacks the key, the list from the earlier load stays.
     */
    private List<RecipeFoodMaterial> zhuList = new ArrayList<>();
    private List<RecipeFoodMaterial> peiList = new ArrayList<>();
    private List<RecipeFoodMaterial> tiaoList = new ArrayList<>();

    /**
     * Runs after every successful fetch, not once. It re-finds views, resets the cost field from
     * the server value and builds fresh adapters over the current lists, so any unsaved edit in
     * et_name is discarded.
     */
    private void initViews() {
        et_name = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.et_name);
        // Shows the cost multiplied by 100 as a double string; onClick divides by 100 on save.
        // Example: a stored 1.5 displays as "150.0", and entering 150 saves 1.5.
        et_name.setText(recipe.getProductionCost() * 100.0 + "");
        listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
        // Pull-to-refresh and load-more are both off, so the list changes only through a fetch.
        listview1.setPullRefreshEnable(false);
        listview1.setPullLoadEnable(false);
        leftAfapter = new FoodHPNAdapter();
        listview1.setAdapter(leftAfapter);

        zhu_material_list = (NoScrollListView) findViewById(R.id.zhu_material_list);
        pei_material_list = (NoScrollListView) findViewById(R.id.pei_material_list);
        tiao_material_list = (NoScrollListView) findViewById(R.id.tiao_material_list);

        kind_count_tv = (TextView) findViewById(R.id.kind_count_tv);
        content_tv = (TextView) findViewById(R.id.content_tv);
        all_price_tv = (TextView) findViewById(R.id.all_price_tv);
        et_function = (TextView) findViewById(R.id.et_function);

        // MaterialAdapter keeps the list it is given, so new adapters are needed here to pick up
        // lists the fetch callback just reassigned.
        zhuAdapter = new MaterialAdapter(zhuList);
        zhu_material_list.setAdapter(zhuAdapter);
        peiAdapter = new MaterialAdapter(peiList);
        pei_material_list.setAdapter(peiAdapter);
        tiaoAdapter = new MaterialAdapter(tiaoList);
        tiao_material_list.setAdapter(tiaoAdapter);
        if (recipe != null)
            et_function.setText(recipe.getRecipe().getDesc() == null ? "" : recipe.getRecipe().getDesc());
        // The totals depend on the lists just bound, so this call must come after the list
        // assignments in the fetch callback.
        refreshCount();
    }

    /**
     * The kind count is the sum of the three list sizes, and content is the sum of every item's
     * getContent. The price is recipe.getMaterial() shown as is. Example: contents 100 and 50
     * under key 0, 20 under key 1 and none under key 2 give "3种" and 170.0. Requires recipe to be
     * non-null.
     */
    private void refreshCount() {
        double contentV = 0.0;
        kind_count_tv.setText(zhuList.size() + peiList.size() + tiaoList.size() + "种");
        for (RecipeFoodMaterial elem : zhuList) {
            contentV += elem.getContent();
        }
        for (RecipeFoodMaterial elem : peiList) {
            contentV += elem.getContent();
        }
        for (RecipeFoodMaterial elem : tiaoList) {
            contentV += elem.getContent();
        }
        content_tv.setText(contentV + "");
        all_price_tv.setText(recipe.getMaterial() + "");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is the one MaterialAdapter uses to open AddOtherConfigActivity. An OK
        // result means a material price may have changed, so the whole recipe is fetched again
        // rather than patched locally.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            getRecipeById(recipeId);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // Until a fetch succeeds, neither the field nor the recipe exists, so the save
                // button does nothing.
                if (et_name == null || recipe == null) break;
                String vP = et_name.getText().toString().trim();
                // A blank field is treated as zero cost.
                if (TextUtils.isEmpty(vP)) vP = "0";
                double vNum;
                try {
                    vNum = Double.parseDouble(vP);
                } catch (NumberFormatException e) {
                    showCustomToast("请输入有效数值");
                    return;
                }
                // Zero is allowed; only negative values are rejected, as is unparsable text above.
                if (vNum < 0) {
                    showCustomToast("数值不能小于0");
                    return;
                }
                // Changes the fetched recipe in place before posting it, so the object sent keeps
                // every other field as the server returned it.
                recipe.setProductionCost(vNum / 100);
                addConfig(recipe);
                break;
        }
    }

    /**
     * Fetches the recipe with the user's token and recipeId as query parameters. A 200 code with a
     * body replaces recipe, refills the element list, swaps in the material lists and calls
     * initViews. Any other code, a null parse, a network failure or an exception while parsing
     * shows a toast and does not rebind the views.
     */
    private void getRecipeById(String recipeId) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("recipeId", recipeId);
        String url = "http://app-server.example:8080/api/app/repast/cost/getById";
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The spinner is stopped before parsing, so it ends on every path, including the
                // exception path.
                stopProcess();
                try {
                    JSONObject result = new JSONObject(responseInfo.result);
                    if (result.getInt("code") == 200 && result.has("body")) {
                        recipe = JSONBuilder.getBuilder().jsonToObject(result.getString("body"), RecipePriceCalculation.class);
                        if (recipe != null) {
                            // reloads replace the element list instead of appending to it
                            materialElements.clear();
                            List<RecipeElementTotalContent> listData = recipe.getRecipe().getElementTotalList();
                            if (listData != null && listData.size() > 0) {
                                materialElements.addAll(listData);
                            }
                            Map<Integer, List<RecipeFoodMaterial>> foodMaterialMap = recipe.getRecipe().getFoodMaterialMap();
                            if (foodMaterialMap != null) {
                                // Each key is checked on its own; a missing key keeps whatever
                                // list the field already held.
                                if (foodMaterialMap.containsKey(0))
                                    zhuList = foodMaterialMap.get(0);
                                if (foodMaterialMap.containsKey(1))
                                    peiList = foodMaterialMap.get(1);
                                if (foodMaterialMap.containsKey(2))
                                    tiaoList = foodMaterialMap.get(2);
                            }
                            initViews();
                        } else {
                            showCustomToast("没有可用的营养元素");
                        }

                    } else {
                        showCustomToast("拉取失败，请重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    /**
     * Posts the whole recipe as a UTF-8 JSON body, with the token as query parameters. A reply
     * code of 200 returns RESULT_OK to the caller and finishes. Other codes, unparsable replies
     * and network failures show a failure toast and keep the screen open, so the user can save
     * again.
     */
    private void addConfig(RecipePriceCalculation vo) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        try {
            String body = JSONBuilder.getBuilder().toJson(vo);
            StringEntity entity = new StringEntity(body, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String url = "http://app-server.example:8080/api/app/repast/cost/save";
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject result = new JSONObject(responseInfo.result);
                    if (result.getInt("code") == 200) {
                        showCustomToast("提交成功！");
                        Intent intent = new Intent();
                        // The empty Intent only carries the OK result code back to whichever
                        // screen started this one for a result.
                        setResult(RESULT_OK, intent);
                        finish();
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

    /**
     * Lists one group of materials. It holds the list passed in rather than a copy, so it shows
     * only that list and must be rebuilt when the field is reassigned.
     */
    class MaterialAdapter extends BaseAdapter {

        private List<RecipeFoodMaterial> dataList;

        public MaterialAdapter(List<RecipeFoodMaterial> materialList) {
            dataList = materialList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.recipe_price_detail_item_layout, null);
            }
            TextView sort_no_tv = (TextView) convertView.findViewById(R.id.sort_no_tv);
            TextView name_tv = (TextView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.name_tv);
            final TextView price_tv = (TextView) convertView.findViewById(R.id.price_tv);
            // Stores the row position as a tag, which the click listener parses back into an index
            // into dataList.
            price_tv.setTag(position);
            TextView content_text = (TextView) convertView.findViewById(R.id.content_text);
            TextView total_price_tv = (TextView) convertView.findViewById(R.id.total_price_tv);
            RecipeFoodMaterial materialElement = dataList.get(position);
            sort_no_tv.setText(materialElement.getNumber() == null ? "" : materialElement.getNumber());
            name_tv.setText(materialElement.getFoodMaterial().getName());
            // A price of exactly 0.0 counts as unset and shows a coloured prompt. Html.fromHtml
            // drops the font tag, so the visible text is the bare prompt.
            price_tv.setText(materialElement.getPrice() == 0.0 ? Html.fromHtml("<font color=#5599e5 >请设置</font>") : materialElement.getPrice() + "");
            price_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Comparing the displayed text means only rows showing the unset prompt open
                    // the price editor; rows that already have a price ignore the click.
                    if (price_tv.getText().toString().equals("请设置")) {
                        String tag = price_tv.getTag().toString();
                        int index_cur = Integer.parseInt(tag);
                        FoodMaterialCost fc = dataList.get(index_cur).getPriceCost();
                        Intent intent = new Intent(RecipePriceDetailActivity.this, AddOtherConfigActivity.class);
                        intent.putExtra("fc", fc);
                        // The result returns to onActivityResult with request code 1000, which
                        // reloads the recipe instead of updating this row.
                        startActivityForResult(intent, 1000);
                    }
                }
            });
            // Zero content is shown blank rather than as 0.0, while the total price always shows
            // its number.
            content_text.setText(materialElement.getContent() == 0.0 ? "" : materialElement.getContent() + "");
            total_price_tv.setText(materialElement.getTotalPrice() + "");
            return convertView;
        }

    }

    /**
     * 创建左边菜单适配器
     */
    class FoodHPNAdapter extends BaseAdapter {

        /**
         * Reads the shared materialElements field rather than its own list, so the fetch's clear
         * and refill are reflected on the next redraw.
         */
        @Override
        public int getCount() {
            return materialElements.size();
        }

        @Override
        public Object getItem(int position) {
            return materialElements.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.food_material_detail_list_item_layout, null);
            }

            TextView number_tv = (TextView) convertView.findViewById(R.id.number_text);
            TextView name_tv = (TextView) convertView.findViewById(R.id.hpn_name_text);
            TextView content_text = (TextView) convertView.findViewById(R.id.content_text);
            TextView unit_tv = (TextView) convertView.findViewById(R.id.unit_text);
            TextView desc_tv = (TextView) convertView.findViewById(R.id.desc_tv);
            RecipeElementTotalContent materialElement = materialElements.get(position);
            // Row numbers are 1-based positions, not values from the data, so they stay
            // consecutive whatever the server returns.
            number_tv.setText((position + 1) + "");
            name_tv.setText(materialElement.getElement());
            content_text.setText(materialElement.getTotalContent() + "");
            unit_tv.setText(materialElement.getUnit());
            desc_tv.setText(materialElement.getFunction());
            return convertView;
        }

    }

}
