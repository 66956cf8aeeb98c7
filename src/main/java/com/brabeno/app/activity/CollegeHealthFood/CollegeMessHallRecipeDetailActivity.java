/*
 * Displays one canteen recipe across two tabs: a nutrient-analysis list of element totals, and a
 * dish breakdown of main, side and seasoning ingredients with a count, a summed content figure and
 * a description. When the intent carries a serialized recipe and no id, the recipe is converted
 * locally. Otherwise it is fetched from the server by id. Both paths fill the shared element list
 * and the three ingredient lists before initViews binds adapters to them. The edit label opens the
 * recipe editor with request code 1000; a successful edit makes this screen return RESULT_OK and
 * close.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.brabeno.app.activity.CollegeHealthFood.bean.BusinessRecipe;
import com.brabeno.app.activity.CollegeHealthFood.bean.CollegeMesshallRecipe;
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
 * 营养配比菜谱详情
 */
public class CollegeMessHallRecipeDetailActivity extends NormalActivity implements View.OnClickListener{

	private TabHost tabHost;

	private TextView tabButton1,tabButton2;
    private TextView titleText,rightText;
    private Context mContext;
    private XSwipeMenuListView listview1;
    private LayoutInflater inflater;
    private FoodHPNAdapter leftAfapter;
    
    private String recipeName;
    private String recipeId;

    private CollegeMesshallRecipe recipe;
    
    /**
     * Set to 0 or 1 by the tab-change listener to track the tab currently shown.
     */
    private int tab = 0;// 当前所属第几个tab
    
    /**
     * Appended to, never replaced, so FoodHPNAdapter, which reads this field directly, always sees
     * the same list instance.
     */
    private List<RecipeElementTotalContent> materialElements = new ArrayList<RecipeElementTotalContent>();
    /**
     * These three lists start empty but may be swapped for the recipe's own lists, keyed 0, 1 and
     * 2 in its food-material map.
     */
    private List<RecipeFoodMaterial> zhuList = new ArrayList<RecipeFoodMaterial>();
    private List<RecipeFoodMaterial> peiList = new ArrayList<RecipeFoodMaterial>();
    private List<RecipeFoodMaterial> tiaoList = new ArrayList<RecipeFoodMaterial>();
    
    NoScrollListView zhu_material_list;
    NoScrollListView pei_material_list;
    NoScrollListView tiao_material_list;
    
    TextView kind_count_tv;
    TextView content_tv;
    TextView et_function;
    
    private MaterialAdapter zhuAdapter;
    private MaterialAdapter peiAdapter;
    private MaterialAdapter tiaoAdapter;
    
    /**
     * Read from the intent before initTitle runs; it decides whether the edit label is shown at
     * all.
     */
    private boolean editable = true;//是否可以编辑
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recipe_detail_layout);
		this.recipeName = getIntent().getStringExtra("name");
		this.recipeId = getIntent().getStringExtra("id");
		// A missing "editable" extra defaults to true, so callers must pass false explicitly to
		// hide editing.
		this.editable = getIntent().getBooleanExtra("editable", true);
		BusinessRecipe businessRecipe = (BusinessRecipe) getIntent().getSerializableExtra("recipe");
		if(null != businessRecipe){
			// Serializing the BusinessRecipe to JSON and parsing it back as CollegeMesshallRecipe
			// copies every field whose JSON name matches in both classes.
			String json = JSONBuilder.getBuilder().toJson(businessRecipe);
			recipe = JSONBuilder.getBuilder().jsonToObject(json, CollegeMesshallRecipe.class);
		}
        this.mContext = this;
        this.inflater = LayoutInflater.from(this.mContext);
        initTitle();
        initTab();
        // The passed-in recipe is used only when no id was given. A non-empty id always triggers a
        // server fetch, even if a recipe object was also passed.
        if(null != this.recipe && TextUtils.isEmpty(this.recipeId)){
    		List<RecipeElementTotalContent> list = recipe.getElementTotalList();
			if(null != list && list.size() > 0){
    			materialElements.addAll(list);
    		}
			Map<Integer, List<RecipeFoodMaterial>> map = recipe.getFoodMaterialMap();
			if(null != map){
    			// Each list is replaced by reference, not copied, and only when its key exists. A
    			// missing key leaves that group as the empty list.
    			if(map.containsKey(0))zhuList = map.get(0);
    			if(map.containsKey(1))peiList = map.get(1);
    			if(map.containsKey(2))tiaoList = map.get(2);
			}
			// initViews must follow the list assignments, because each MaterialAdapter captures
			// the list reference it is constructed with.
			initViews();
        }else{
        	// initViews runs only inside the fetch's success callback here, so the lists stay
        	// unbound until the server answers.
        	getRecipeById(this.recipeId);
        }
    }

    private void initTitle(){
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        titleText = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(this.recipeName);
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setTextSize(18);
        rightText = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        rightText.setTextColor(getResources().getColor(R.color.white));
        // The label is hidden with GONE rather than INVISIBLE, so it takes no space in the title
        // bar.
        if(this.editable){
        	rightText.setVisibility(View.VISIBLE);
        }else{
        	rightText.setVisibility(View.GONE);
        }
        rightText.setTextSize(16);
        rightText.setText("编辑");
        rightText.setOnClickListener(this);
    }
    
    private void initTab(){
    	// Both tab indicators are inflated from the same layout; they differ only in label, text
    	// colour and underline colour.
    	RelativeLayout tab1 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
    	tab1.setBackgroundColor(Color.parseColor("#5599e5"));
    	tabButton1 = (TextView) tab1.findViewById(R.id.tv_tab_1);
    	final TextView tabLine1 = (TextView) tab1.findViewById(R.id.tv_tab_bottom_text);
    	tabButton1.setText("营养分析");
    	// The first tab starts selected: opaque white text with a coloured underline. The second
    	// starts with half-transparent text and a transparent underline.
    	tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
    	tabButton1.setTextColor(Color.parseColor("#ffffffff"));
    	
    	RelativeLayout tab2 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
    	tab2.setBackgroundColor(Color.parseColor("#5599e5"));
    	tabButton2 = (TextView) tab2.findViewById(R.id.tv_tab_1);
    	final TextView tabLine2 = (TextView) tab2.findViewById(R.id.tv_tab_bottom_text);
    	tabButton2.setText("菜品解析");
    	tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
    	tabButton2.setTextColor(Color.parseColor("#80ffffff"));
    	
        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(tab1).setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(tab2).setContent(R.id.linear2));
        // Swaps the two tabs' styles so the selected tab always matches the initial look of the
        // first.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
            	if(tabId.equals("tab1")){
            		tab = 0;
            		tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                	tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                	tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                	tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
            	}else{
            		tab = 1;
            		tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                	tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                	tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                	tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
            	}
            }
        });
    }
    
    private void initViews(){
    	listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
        // The ingredient-analysis list is static, so pull-to-refresh and load-more are turned off.
        listview1.setPullRefreshEnable(false);
        listview1.setPullLoadEnable(false);
        leftAfapter = new FoodHPNAdapter();
        listview1.setAdapter(leftAfapter);
        
        zhu_material_list = (NoScrollListView) findViewById(R.id.zhu_material_list);
        pei_material_list = (NoScrollListView) findViewById(R.id.pei_material_list);
        tiao_material_list = (NoScrollListView) findViewById(R.id.tiao_material_list);
        kind_count_tv = (TextView) findViewById(R.id.kind_count_tv);
        content_tv = (TextView) findViewById(R.id.content_tv);
        et_function = (TextView) findViewById(R.id.et_function);
        zhuAdapter = new MaterialAdapter(zhuList);
        zhu_material_list.setAdapter(zhuAdapter);
        peiAdapter = new MaterialAdapter(peiList);
        pei_material_list.setAdapter(peiAdapter);
        tiaoAdapter = new MaterialAdapter(tiaoList);
        tiao_material_list.setAdapter(tiaoAdapter);
        
        // When the recipe has a null description, an empty string is shown.
        if(null != recipe){
        	et_function.setText(recipe.getDesc() == null ? "" : recipe.getDesc());
        }
        refreshCount();
    }
    
    /**
     * Shows the number of ingredients across all three groups and the sum of their content values.
     * Example: main items of 100 and 50, one side item of 20 and no seasonings give "3种" and
     * "170.0". The total is a double, so string concatenation always adds a decimal part.
     */
    private void refreshCount(){
    	kind_count_tv.setText((zhuList.size() + peiList.size() + tiaoList.size()) + "种");
    	double content = 0;
    	for(RecipeFoodMaterial element : zhuList){
    		content += element.getContent();
    	}
    	for(RecipeFoodMaterial element : peiList){
    		content += element.getContent();
    	}
    	for(RecipeFoodMaterial element : tiaoList){
    		content += element.getContent();
    	}
    	content_tv.setText(content + "");
    }
    
    @Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case com.brabeno.app.sxsfdx.R.id.right_text:
			// Until a recipe is loaded, because the fetch is still pending or has failed, tapping
			// edit does nothing.
			if(null == recipe){
				break;
			}
			Intent intent = new Intent(this,
					CreateCollegeMessHallRecipeActivity.class);
			// The editor receives only the recipe id, not the recipe object.
			intent.putExtra("id", recipe.getId());
			startActivityForResult(intent,1000);
			break;
		default:
			break;
		}
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only a successful return from the editor request is acted on. The empty result intent
    	// tells this screen's caller that the recipe changed, and this screen closes instead of
    	// showing stale data.
    	if(requestCode == 1000 && resultCode == RESULT_OK){
    		Intent intent = new Intent();
    		setResult(RESULT_OK, intent);
    		finish();
    	}
    }
    
    private void getRecipeById(String recipeId){
    	// The progress indicator is dismissed in both the success and failure callbacks.
    	showProcess();
    	RequestParams params = HttpTools.getRequestParams();
		// The session's user and token ids are sent as query parameters alongside the recipe id.
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("id", recipeId);
    	HttpUtils http = HttpTools.getHttpUtils();
    	http.send(HttpRequest.HttpMethod.GET,
    			"http://server.example:8080/api/app/repast/onecard/recipe/getById",
			params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					stopProcess();
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						// A response counts as valid only when its code is 200 and it has a body.
						// Any other reply, including an HTTP 200 with a different code, shows the
						// retry toast.
						if(obj.getInt("code") == 200 && obj.has("body")){
							// The field is assigned on the activity instance because the callback
							// runs in an anonymous class.
							CollegeMessHallRecipeDetailActivity.this.recipe = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), CollegeMesshallRecipe.class);
							if(null != recipe){
								List<RecipeElementTotalContent> list = recipe.getElementTotalList();
								if(null != list && list.size() > 0){
					    			materialElements.addAll(list);
					    		}
								Map<Integer, List<RecipeFoodMaterial>> map = recipe.getFoodMaterialMap();
								if(null != map){
					    			if(map.containsKey(0))zhuList = map.get(0);
					    			if(map.containsKey(1))peiList = map.get(1);
					    			if(map.containsKey(2))tiaoList = map.get(2);
								}
								// initViews runs on every successful fetch and rebuilds all
								// adapters from the lists assigned just above.
								initViews();
							}else{
								showCustomToast("没有可用的营养元素");
							}
						}else{
							showCustomToast("拉取失败，请重试");
						}
					} catch (Exception e) {
						e.printStackTrace();
						showCustomToast("出现未知错误");
					}
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                	stopProcess();
                	showCustomToast("拉取失败，请重试");
                }
        });
    }
    
    /**
     * Binds one ingredient group to a list. It shows whatever list reference it was given when
     * constructed, so later reassignment of the activity's list field does not reach it.
     */
    class MaterialAdapter extends BaseAdapter{
    	private List<RecipeFoodMaterial> dataList;
    	
    	public MaterialAdapter(List<RecipeFoodMaterial> materialList) {
    		this.dataList = materialList;
		}
    	
		@Override
		public int getCount() {
			return this.dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return this.dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, but their child views are looked up again on each call.
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.recipe_detail_item_layout, null);
			}
			TextView sort_no_tv = (TextView) convertView.findViewById(R.id.sort_no_tv);
			TextView name_tv = (TextView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.name_tv);
			TextView function_tv = (TextView) convertView.findViewById(R.id.function_tv);
			TextView content_text = (TextView) convertView.findViewById(R.id.content_text);
			RecipeFoodMaterial materialElement = dataList.get(position);
			// A null sort number shows as blank text.
			sort_no_tv.setText(materialElement.getNumber() == null ? "" : materialElement.getNumber());
			name_tv.setText(materialElement.getFoodMaterial().getName());
			// A content of exactly 0 shows as blank instead of "0.0".
			content_text.setText(materialElement.getContent() == 0 ? "" : materialElement.getContent() + "");
			function_tv.setText(materialElement.getFoodMaterial().getDesc());
			return convertView;
		}
    	
    }
    
    /**
     * Unlike MaterialAdapter, this adapter reads the activity's materialElements field on every
     * call, so elements added later appear once the list is refreshed.
     */
    class FoodHPNAdapter extends BaseAdapter{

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
			if(convertView == null){
				convertView =  inflater.inflate(R.layout.food_material_detail_list_item_layout, null);
			}
			TextView number_tv = (TextView) convertView.findViewById(R.id.number_text);
			TextView name_tv = (TextView) convertView.findViewById(R.id.hpn_name_text);
			TextView content_text = (TextView) convertView.findViewById(R.id.content_text);
			TextView unit_tv = (TextView) convertView.findViewById(R.id.unit_text);
			TextView desc_tv = (TextView) convertView.findViewById(R.id.desc_tv);
			RecipeElementTotalContent materialElement = materialElements.get(position);
			// Row numbers are 1-based display positions, not ids from the data.
			number_tv.setText((position + 1) + "");
			name_tv.setText(materialElement.getElement());
			content_text.setText(materialElement.getTotalContent() + "");
			unit_tv.setText(materialElement.getUnit());
			desc_tv.setText(materialElement.getFunction());
			return convertView;
		}
    }
}
