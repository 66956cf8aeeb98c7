/*
 * Loads one recipe from the server by id and shows it in two tabs: nutrient totals, and its
 * ingredients split into three groups with a kind count and a summed amount. onCreate reads the
 * name and id from the launching intent, builds the title bar and tabs, then starts a GET request.
 * Only a successful, parseable response fills the shared lists and calls initViews, which binds
 * the adapters and counters, so those views stay unbound until data arrives. The edit button opens
 * the recipe editor for a result, and a successful edit closes this screen with RESULT_OK.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.CollegeHealthFood.bean.Recipe;
import com.brabeno.app.activity.CollegeHealthFood.bean.RecipeElementTotalContent;
import com.brabeno.app.activity.CollegeHealthFood.bean.RecipeFoodMaterial;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 配方详情/编辑
 */
public class RecipeDetailActivity extends NormalActivity implements View.OnClickListener {
    private TextView tabButton1, tabButton2;
    private TabHost tabHost;
    private TextView titleText;
    private TextView rightText;

    /**
     * Written by the tab listener each time the selected tab changes.
     */
    private int tab = 0;  //0 营养分析； 1 菜品解析

    /**
     * Starts empty and is appended to once, on a successful load; FoodHPNAdapter reads this field
     * directly rather than holding its own copy.
     */
    private  List<RecipeElementTotalContent> materialElements=new ArrayList<>(); //配方含量列表
    //左侧 配方含量表格
    private XSwipeMenuListView listview1;
    private FoodHPNAdapter leftAfapter;



    NoScrollListView zhu_material_list;
    NoScrollListView pei_material_list;
    NoScrollListView tiao_material_list;
    TextView kind_count_tv;  //食材总数
    TextView content_tv;   //总质量
    TextView et_function;   //菜品功能

    private Context mContext;
    private String recipeName;  //配方名称
    private String recipeId;  //配方id
    private Recipe recipe;   //配方对象

    //主料配料佐料 集合
    private List<RecipeFoodMaterial> zhuList=new ArrayList<>();
    /**
     * These start as empty lists and are replaced by the server's lists when the matching group
     * key is present; a missing key leaves that group empty.
     */
    private List<RecipeFoodMaterial> peiList=new ArrayList<>();
    private List<RecipeFoodMaterial> tiaoList=new ArrayList<>();

    private MaterialAdapter zhuAdapter;//主料适配器
    private MaterialAdapter peiAdapter;//配料适配器
    private MaterialAdapter tiaoAdapter;//佐料适配器
    private LayoutInflater inflater;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_detail_layout);
        // The name is shown as the title before any data arrives; the id is sent as the query
        // parameter of the fetch.
        recipeName = getIntent().getStringExtra("name");
        recipeId = getIntent().getStringExtra("id");
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        // initTitle must run after recipeName is read, since it copies the name into the title
        // view.
        initTitle();
        initTab();
        getRecipeById(recipeId);
    }
    /**
     * 初始化标题
     */
    private void initTitle(){
        ImageButton leftButton = (ImageButton)findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        titleText = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(recipeName);
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setTextSize(18);
        rightText=(TextView)findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        rightText.setTextColor(getResources().getColor(R.color.white));
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextSize(16);
        rightText.setText("编辑");
        rightText.setOnClickListener(this);
    }


    /**
     * 初始化，Tab界面
     */
    private void initTab() {
        // Both indicators are inflated from the same layout, so the shared view ids are looked up
        // inside each inflated view rather than on the activity.
        RelativeLayout re1 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
        re1.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton1 = (TextView) re1.findViewById(R.id.tv_tab_1);
        final TextView tabLine1 = (TextView) re1.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("营养分析");
        // The selected tab gets the colored underline and opaque white text; the other tab gets a
        // transparent underline and half-transparent white text.
        tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
        tabButton1.setTextColor(Color.parseColor("#ffffffff"));

        RelativeLayout re2 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
        re2.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton2 = (TextView) re2.findViewById(R.id.tv_tab_1);
        final TextView tabLine2= (TextView) re2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("菜品解析");
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));
        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup() must be called before addTab when the TabHost is found with findViewById rather
        // than hosted by a TabActivity.
        tabHost.setup();
        tabHost.addTab(
                tabHost.newTabSpec("tab1").setIndicator(re1).setContent(R.id.linear1));
        tabHost.addTab(
                tabHost.newTabSpec("tab2").setIndicator(re2).setContent(R.id.linear2));
        // Swaps the two styles; any tab id other than "tab1" is treated as the second tab.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tab = 0;
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                }  else {
                    tab = 1;
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                }
            }
        });

    }


//=============左侧======食物营养素配方含量==============================================
    private void initViews(){
        listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
        // Pull-to-refresh and load-more are off because the whole list arrives in one response.
        listview1.setPullRefreshEnable(false);
        listview1.setPullLoadEnable(false);
        leftAfapter = new FoodHPNAdapter();
        listview1.setAdapter(leftAfapter);

        zhu_material_list=(NoScrollListView)findViewById(R.id.zhu_material_list);
        pei_material_list=(NoScrollListView)findViewById(R.id.pei_material_list);
        tiao_material_list=(NoScrollListView)findViewById(R.id.tiao_material_list);
        kind_count_tv=(TextView) findViewById(R.id.kind_count_tv);
        content_tv=(TextView) findViewById(R.id.content_tv);
        et_function=(TextView) findViewById(R.id.et_function);
        // Each adapter keeps the list reference it is given here, which is why initViews runs only
        // after getRecipeById has replaced zhuList, peiList and tiaoList from the map; a later
        // reassignment would not reach the adapter.
        zhuAdapter=new MaterialAdapter(zhuList);
        zhu_material_list.setAdapter(zhuAdapter);
        peiAdapter=new MaterialAdapter(peiList);
        pei_material_list.setAdapter(peiAdapter);
        tiaoAdapter=new MaterialAdapter(tiaoList);
        tiao_material_list.setAdapter(tiaoAdapter);
        if(recipe!=null){
            // A null description shows as empty text.
            et_function.setText(recipe.getDesc()==null?"":recipe.getDesc());
        }
        refreshCount();
    }
    /**
     * Needs initViews to have looked up the two text views first. For example, groups of 2, 1 and
     * 3 items show "6种", and amounts 100.0 and 50.0 show "150.0", because a double is concatenated
     * into the string.
     */
    private void refreshCount(){
        kind_count_tv.setText((zhuList.size()+peiList.size()+tiaoList.size()) +"种");
        double content=0;
        for(RecipeFoodMaterial fh:zhuList){
            content+=fh.getContent();
        }
        for(RecipeFoodMaterial fh:peiList){
            content+=fh.getContent();
        }
        for(RecipeFoodMaterial fh:tiaoList){
            content+=fh.getContent();
        }
        content_tv.setText(content+"");

    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text: //编辑配方
                // 配方尚未加载成功时无法编辑
                if (recipe == null) {
                    break;
                }
                Intent intent = new Intent(RecipeDetailActivity.this,CreateRecipeActivity.class);
                // Sends the loaded recipe's own id, and request code 1000 is the one
                // onActivityResult checks for.
                intent.putExtra("id",recipe.getId());
                startActivityForResult(intent,1000);
                break;
            default:
                break;
        }


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the editor closes this screen; on any other result it stays open
        // showing the old data. The empty result intent tells this screen's caller that the recipe
        // changed.
        if(requestCode==1000&&resultCode==RESULT_OK){
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();

        }
    }

    /**
     * 根据id获取配方对象
     * @param recipeId
     */
    private void getRecipeById(String recipeId){
        // The progress indicator is stopped first in both callbacks, so every response path hides
        // it.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.TOKENINFO must be set before this screen opens, because its user and token
        // ids are read here without a check.
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id",recipeId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET ,"http://app-server.example:8080/api/app/repast/recipe/getById",params,new RequestCallBack<String>(){
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result );
                    // The response needs code 200 and a "body" key; anything else shows the retry
                    // toast. A missing "code" makes getInt throw, which lands in the catch below.
                    if(obj.getInt("code")==200&&obj.has("body")){
                        recipe = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), Recipe.class);
                        if(recipe!=null){

                            //初始化 配方营养元素含量
                            List<RecipeElementTotalContent> list=recipe.getElementTotalList();
                            if(list!=null&&list.size()>0){
                                // Appended rather than replaced; the list starts empty, so one
                                // load gives exactly the server's list.
                                materialElements.addAll(list);
                            }

                            //主料配料佐料
                            Map<Integer,List<RecipeFoodMaterial>> map=recipe.getFoodMaterialMap();
                            if(map!=null){
                                // Key 0 fills the main-ingredient list, 1 the secondary list and 2
                                // the seasoning list.
                                if(map.containsKey(0)){
                                    zhuList=map.get(0);
                                }
                                if(map.containsKey(1)){
                                    peiList=map.get(1);
                                }

                                if(map.containsKey(2)){
                                    tiaoList=map.get(2);
                                }
                            }
                            // The only place the detail views get bound, so a failed or empty
                            // response leaves the tabs without adapters.
                            initViews();
                        }else {
                            showCustomToast("没有可用的营养元素");

                        }
                    }else{
                        showCustomToast("拉取失败，请重试");
                    }
                }catch (Exception e){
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
     * Renders one ingredient group from the list it was built with; recycled row views are reused,
     * but their child views are looked up again on every call.
     */
    class MaterialAdapter extends BaseAdapter {

        private List<RecipeFoodMaterial> dataList;

        public MaterialAdapter(List<RecipeFoodMaterial> materialList) {

            this.dataList = materialList;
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
        public View getView(final int position, View convertview, ViewGroup parent) {
            if (convertview == null) {
                convertview = LayoutInflater.from(context).inflate(
                        R.layout.recipe_detail_item_layout,
                        null);
            }
            TextView sort_no_tv = (TextView) convertview.findViewById(R.id.sort_no_tv);
            TextView name_tv = (TextView) convertview.findViewById(com.brabeno.app.sxsfdx.R.id.name_tv);
            TextView function_tv = (TextView) convertview.findViewById(R.id.function_tv);
            TextView content_text = (TextView) convertview.findViewById(R.id.content_text);

            RecipeFoodMaterial materialElement = dataList.get(position);
            sort_no_tv.setText(materialElement.getNumber()==null?"":materialElement.getNumber());
            // Each material must carry a food material object; a null one would throw while the
            // row is drawn.
            name_tv.setText(materialElement.getFoodMaterial().getName());
            // A zero amount shows blank; any other amount shows as a double, for example 25.0
            // shows "25.0".
            content_text.setText(materialElement.getContent()==0?"":materialElement.getContent()+"");
            function_tv.setText(materialElement.getFoodMaterial().getDesc());

            return convertview;
        }

    }
    /**
     * 营养元素的适配器
     */
    class FoodHPNAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts zero until a load succeeds, because it reads the activity's list directly.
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
            if(convertView==null){
                convertView = inflater.inflate(R.layout.food_material_detail_list_item_layout,null);
            }
            TextView number_tv = (TextView) convertView.findViewById(R.id.number_text); //排序号
            TextView name_tv = (TextView) convertView.findViewById(R.id.hpn_name_text);//营养素名称
            TextView content_text = (TextView) convertView.findViewById(R.id.content_text);//含量
            TextView unit_tv = (TextView) convertView.findViewById(R.id.unit_text);//单位
            TextView desc_tv=(TextView) convertView.findViewById(R.id.desc_tv);//功能

            RecipeElementTotalContent materialElement=materialElements.get(position);
            // The row number comes from the position, not from the data: position 0 shows "1",
            // position 4 shows "5".
            number_tv.setText((position+1)+"");//排序号
            name_tv.setText(materialElement.getElement()); //营养素名称
            // The amount and its unit go into separate views, so the unit is never part of this
            // text.
            content_text.setText(materialElement.getTotalContent()+"");//含量
            unit_tv.setText(materialElement.getUnit()); //单位
            desc_tv.setText(materialElement.getFunction());//营养素功能
            return convertView;
        }
    }
}
