/*
 * Shows one recipe's details on two tabs: a numbered list of nutrient totals and an ingredient
 * breakdown split into three lists. The recipe comes either from a serialized BusinessRecipe
 * extra, turned into a Recipe by a JSON round trip, or from a GET request by id when the id extra
 * is non-empty or no recipe was passed. Both paths fill materialElements and the three ingredient
 * lists first and only then call initViews, because the adapters built there keep the list
 * references they are given. A result of RESULT_OK from the edit screen is passed back to this
 * screen's caller, and this screen then closes.
 */
package com.brabeno.app.activity.CollegeHealthFood.client;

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
import com.brabeno.app.activity.CollegeHealthFood.CreateRecipeActivity;
import com.brabeno.app.activity.CollegeHealthFood.bean.BusinessRecipe;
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

public class RecipeDetailClientActivity extends NormalActivity implements
		View.OnClickListener {
	/**
	 * Set to 0 or 1 by the tab listener to record which tab is showing; nothing in this class
	 * reads it.
	 */
	private int tab = 0;
	private TabHost tabHost;
	private TextView tabButton1;
	private TextView tabButton2;
	private LayoutInflater inflater;
	private Context mContext;
	private XSwipeMenuListView listview1;
	private FoodHPNAdapter leftAfapter;
	private String recipeName;
	private String recipeId;
	private Recipe recipe;
	/**
	 * Filled by appending, so each load adds rows rather than replacing them.
	 */
	private List<RecipeElementTotalContent> materialElements = new ArrayList<RecipeElementTotalContent>();
	/**
	 * The three ingredient lists are replaced by the map entries under keys 0, 1 and 2; a missing
	 * key leaves the empty list in place.
	 */
	private List<RecipeFoodMaterial> zhuList = new ArrayList<RecipeFoodMaterial>();
	private List<RecipeFoodMaterial> peiList = new ArrayList<RecipeFoodMaterial>();
	private List<RecipeFoodMaterial> tiaoList = new ArrayList<RecipeFoodMaterial>();

	TextView et_function, kind_count_tv, content_tv;
	NoScrollListView zhu_material_list, pei_material_list, tiao_material_list;
	private TextView titleText;
	private TextView rightText;
	private MaterialAdapter zhuAdapter;
	private MaterialAdapter peiAdapter;
	private MaterialAdapter tiaoAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recipe_detail_layout);
		recipeName = getIntent().getStringExtra("name");
		recipeId = getIntent().getStringExtra("id");
		// A missing extra leaves recipe null, which sends onCreate down the network path.
		BusinessRecipe business = (BusinessRecipe) getIntent()
				.getSerializableExtra("recipe");
		if (business != null) {
			// Converts BusinessRecipe to Recipe by serializing it to JSON and parsing that back,
			// so only fields with matching JSON names carry over.
			String string = JSONBuilder.getBuilder().toJson(business);
			recipe = JSONBuilder.getBuilder().jsonToObject(string, Recipe.class);
		}
		mContext = this;
		inflater = LayoutInflater.from(mContext);
		initTitle();
		initTab();
		// Local data is used only when a recipe was passed and no id came with it; a non-empty id
		// always triggers a fetch, even if a recipe extra is present.
		if (recipe != null && TextUtils.isEmpty(recipeId)) {
			List<RecipeElementTotalContent> mL = recipe.getElementTotalList();
			if (mL != null && mL.size() > 0) {
				materialElements.addAll(mL);
			}
			Map<Integer, List<RecipeFoodMaterial>> map = recipe
					.getFoodMaterialMap();
			if (map != null) {
				if (map.containsKey(0)) {
					zhuList = map.get(0);
				}
				if (map.containsKey(1)) {
					peiList = map.get(1);
				}
				if (map.containsKey(2)) {
					tiaoList = map.get(2);
				}
			}
			// Runs after the lists are assigned so the adapters wrap the final list objects.
			initViews();
		} else {
			// 按 id 从服务器拉取菜谱
			getRecipeById(recipeId);
		}
	}

	/**
	 * 标题栏
	 */
	private void initTitle() {
		ImageButton back = (ImageButton) this
				.findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		titleText = (TextView) this.findViewById(io.rong.imkit.R.id.titleTxt);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(recipeName);
		titleText.setTextColor(this.getResources().getColor(R.color.white));
		titleText.setTextSize(18);
		rightText = (TextView) this
				.findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		rightText.setTextColor(this.getResources().getColor(R.color.white));
		// The edit action is registered for clicks but starts hidden, and nothing in this class
		// makes it visible.
		rightText.setVisibility(View.GONE);
		rightText.setTextSize(16);
		rightText.setText("编辑");
		rightText.setOnClickListener(this);
	}

	/**
	 * Builds two custom tab indicators from the same layout and keeps their highlight in step with
	 * the selected tab.
	 */
	private void initTab() {

		// tv_tab_1 为按钮文本，tv_tab_bottom_text 为按钮底部横线
		RelativeLayout ll1 = null, ll2 = null;
		// Each indicator is a separate inflation of the same layout, so the two views are
		// independent.
		ll1 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
		ll1.setBackgroundColor(Color.parseColor("#5599e5"));
		tabButton1 = (TextView) ll1.findViewById(R.id.tv_tab_1);
		final TextView tabLine1 = (TextView) ll1
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton1.setText("营养分析");
		tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
		tabButton1.setTextColor(Color.parseColor("#ffffffff"));

		ll2 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
		ll2.setBackgroundColor(Color.parseColor("#5599e5"));
		tabButton2 = (TextView) ll2.findViewById(R.id.tv_tab_1);
		final TextView tabLine2 = (TextView) ll2
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton2.setText("菜品解析");
		tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));

		tabHost = (TabHost) this.findViewById(R.id.tabhost);
		// A TabHost obtained with findViewById must have setup() called before any tab is added.
		tabHost.setup();

		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(ll1)
				.setContent(R.id.linear1));

		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(ll2)
				.setContent(R.id.linear2));

		// The selected tab gets full white text and a colored underline; the other gets dimmed
		// text and a transparent underline, matching the start state where tab1 is selected.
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
	 * Binds every view and adapter; it must run only after recipe and the lists hold their final
	 * values.
	 */
	private void initViews() {
		// ---------------left
		listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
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

		// Each adapter holds the list reference itself, so later reassignment of zhuList, peiList
		// or tiaoList would not reach these adapters.
		zhuAdapter = new MaterialAdapter(zhuList);
		zhu_material_list.setAdapter(zhuAdapter);
		peiAdapter = new MaterialAdapter(peiList);
		pei_material_list.setAdapter(peiAdapter);
		tiaoAdapter = new MaterialAdapter(tiaoList);
		tiao_material_list.setAdapter(tiaoAdapter);

		// When the fetch path is taken, recipe is non-null here because initViews is only called
		// after that null check; a null description shows as empty text.
		if (recipe != null) {
			et_function
					.setText(recipe.getDesc() == null ? "" : recipe.getDesc());
		}
		refreshCount();
	}

	/**
	 * Shows the item count across all three lists and the sum of their contents. For example, main
	 * items of 100 and 50, one side item of 20 and no seasonings give "3种" and "170.0", since a
	 * double concatenated with a string keeps its decimal.
	 */
	private void refreshCount() {
		kind_count_tv.setText(zhuList.size() + peiList.size() + tiaoList.size()
				+ "种");
		double count = 0;
		for (RecipeFoodMaterial rf : zhuList) {
			count += rf.getContent();
		}
		for (RecipeFoodMaterial rf : peiList) {
			count += rf.getContent();
		}
		for (RecipeFoodMaterial rf : tiaoList) {
			count += rf.getContent();
		}
		content_tv.setText(count + "");
	}

	/**
	 * The back button closes the screen; the edit action opens the editor for this recipe's id
	 * with request code 1000.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			this.finish();
			break;
		case com.brabeno.app.sxsfdx.R.id.right_text:
			Intent it = new Intent(this, CreateRecipeActivity.class);
			it.putExtra("id", recipe.getId());
			startActivityForResult(it, 1000);
			break;
		}
	}

	/**
	 * Only a successful return from the editor is handled: it reports RESULT_OK with an empty
	 * intent and closes, so the caller can reload.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Lists the recipe's nutrient totals from materialElements, one numbered row per element.
	 */
	class FoodHPNAdapter extends BaseAdapter {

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
			// Reuses the recycled row when one is given, but still looks up its child views on
			// every call.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.food_material_detail_list_item_layout, null);
			}

			TextView number_tv = (TextView) convertView
					.findViewById(R.id.number_text);
			TextView name_tv = (TextView) convertView
					.findViewById(R.id.hpn_name_text);

			TextView content_text = (TextView) convertView
					.findViewById(R.id.content_text);
			TextView unit_tv = (TextView) convertView
					.findViewById(R.id.unit_text);
			TextView desc_tv = (TextView) convertView
					.findViewById(R.id.desc_tv);

			RecipeElementTotalContent ae = materialElements.get(position);

			// Row numbers are shown starting from 1, so position 0 displays "1".
			number_tv.setText(position + 1 + "");
			name_tv.setText(ae.getElement());
			content_text.setText(ae.getTotalContent() + "");
			unit_tv.setText(ae.getUnit());
			desc_tv.setText(ae.getFunction());
			return convertView;
		}

	}

	/**
	 * One instance serves each of the three ingredient lists, each bound to the list passed to its
	 * constructor.
	 */
	class MaterialAdapter extends BaseAdapter {

		private List<RecipeFoodMaterial> dataList;

		public MaterialAdapter(List<RecipeFoodMaterial> materialList) {
			// Keeps the caller's list object, so changes to that same list show up after
			// notifyDataSetChanged.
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.recipe_detail_item_layout, null);
			}

			TextView sort_no_tv = (TextView) convertView
					.findViewById(R.id.sort_no_tv);
			TextView name_tv = (TextView) convertView
					.findViewById(com.brabeno.app.sxsfdx.R.id.name_tv);

			TextView function_tv = (TextView) convertView
					.findViewById(R.id.function_tv);
			TextView content_text = (TextView) convertView
					.findViewById(R.id.content_text);

			RecipeFoodMaterial ae = (RecipeFoodMaterial) dataList.get(position);

			// A null sort number is shown as empty text instead of the word null.
			sort_no_tv.setText(ae.getNumber() == null ? "" : ae.getNumber());
			name_tv.setText(ae.getFoodMaterial().getName());
			// A content of exactly 0 is shown as blank rather than "0.0".
			content_text.setText(ae.getContent() == 0 ? "" : (ae.getContent()
					+ ""));
			function_tv.setText(ae.getFoodMaterial().getDesc());
			return convertView;
		}

	}

	/**
	 * Loads the recipe by id with the user and token from AppConstants, then fills the same fields
	 * as the local path in onCreate and calls initViews.
	 */
	private void getRecipeById(String recipeId) {
		// The progress indicator is stopped first in both onSuccess and onFailure, so it is
		// cleared whether or not the request succeeds.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("id", recipeId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/repast/recipe/getById",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// Only a code of 200 with a body field counts as success; any other
							// code, or a missing body, shows the retry message.
							if (obj.getInt("code") == 200
									&& obj.has("body")) {
								recipe = JSONBuilder.getBuilder().jsonToObject(
										obj.getString("body"), Recipe.class);
								// A body that parses to null leaves the views unbound and only
								// shows a message.
								if (recipe != null) {
									List<RecipeElementTotalContent> mL = recipe
											.getElementTotalList();
									if (mL != null && mL.size() > 0) {
										materialElements.addAll(mL);
									}
									Map<Integer, List<RecipeFoodMaterial>> map = recipe
											.getFoodMaterialMap();
									if (map != null) {
										if (map.containsKey(0)) {
											zhuList = map.get(0);
										}
										if (map.containsKey(1)) {
											peiList = map.get(1);
										}
										if (map.containsKey(2)) {
											tiaoList = map.get(2);
										}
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
					public void onFailure(HttpException error, String msg) {
						// A transport failure shows the same retry message as a non-200 reply; the
						// views are left unbound.
						stopProcess();
						showCustomToast("拉取失败，请重试");
					}
				});
	}

}
