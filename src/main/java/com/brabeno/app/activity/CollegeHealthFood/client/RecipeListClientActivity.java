/*
 * Shows a paged, searchable and sortable list of recipes fetched from a server, with six nutrient
 * column headers, a two-item swipe menu that edits or deletes a recipe, and taps that open a
 * recipe's detail screen. onCreate binds the views, sets listeners and requests page 1.
 * Pull-to-refresh, the sort toggle and results from child screens go through onRefresh; the search
 * key calls getRecipes directly with page 1; onLoadMore asks for the next page. The isRefresh and
 * isLoadMore flags are set before a request and tell the getRecipes callback whether to replace or
 * append recipeList and which list indicator to stop. sort, elementIds and the search text go with
 * each request, and FoodHPNAdapter draws recipeList.
 */
package com.brabeno.app.activity.CollegeHealthFood.client;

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
import com.brabeno.app.activity.CollegeHealthFood.CreateRecipeActivity;
import com.brabeno.app.activity.CollegeHealthFood.bean.Recipe;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements IXListViewListener so the list's pull gestures call onRefresh and onLoadMore; onClick
 * handles the views registered with setOnClickListener(this).
 */
public class RecipeListClientActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {

	@Bind(com.brabeno.app.sxsfdx.R.id.left_button)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.sort_btn)
	ImageView sort_btn;
	@Bind(R.id.show_sort_tv)
	TextView show_sort_tv;
	/**
	 * ele1_tv to ele6_tv are the column headers; getRecipes fills them from the first recipe's
	 * display elements after a refresh.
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
	XSwipeMenuListView category_list;
	@Bind(R.id.add_btn)
	Button add_btn;
	@Bind(com.brabeno.app.sxsfdx.R.id.et_search)
	EditText mIvSearch;
	@Bind(R.id.foodtype_spinner)
	Spinner foodtype_spinner;
	
	private FoodHPNAdapter adapter;
	/**
	 * recipeList is shared by the adapter, the swipe menu and the search and refresh callbacks;
	 * the adapter reads it directly, so each change must be followed by notifyDataSetChanged.
	 */
	private List<Recipe> recipeList = new ArrayList<Recipe>();

	/**
	 * Starts at 1 and is then overwritten by the server's curPage; a failed or empty load-more
	 * steps it back so the next attempt asks for the same page.
	 */
	private int currentPage = 1;
	private int pageSize = 0;
	/**
	 * Stays 0 until the first successful response, so onLoadMore called before that sees
	 * currentPage 1 >= 0 and reports the last page.
	 */
	private int totalPage = 0;
	/**
	 * At most one of these flags is meant to be true during a request; the callback checks each
	 * one and resets it after stopping its indicator.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	private List<FoodType> foodTypeList=new ArrayList<FoodType>();
	private String foodTypeId;
	
	/**
	 * Only 0 or 1: sort_btn switches between them, and the value is sent as the "sort" parameter.
	 */
	private int sort=0;
	/**
	 * Comma-joined ids with a trailing comma, e.g. ids 3 and 7 give "3,7,"; while it is empty the
	 * parameter is left out of the request.
	 */
	private String elementIds="";

	SwipeMenuCreator creator = new SwipeMenuCreator() {

		// Adds two 120dp items in order, so the first (green) is index 0 and the second (red) is
		// index 1 in the menu.
		@Override
		public void create(SwipeMenu menu) {
			// create "edit" item
			SwipeMenuItem initiatorItem = new SwipeMenuItem(
					getApplicationContext());
			initiatorItem.setBackground(new ColorDrawable(Color
					.parseColor("#33d359")));
			initiatorItem.setWidth(dp2px(120));
			initiatorItem.setTitle("编辑");
			initiatorItem.setTitleSize(18);
			initiatorItem.setTitleColor(getResources()
					.getColor(R.color.white));
			menu.addMenuItem(initiatorItem);

			SwipeMenuItem deleteItem = new SwipeMenuItem(
					getApplicationContext());
			deleteItem.setBackground(new ColorDrawable(Color
					.parseColor("#f84f46")));
			deleteItem.setWidth(dp2px(120));
			deleteItem.setTitle("删除");
			deleteItem.setTitleSize(18);
			deleteItem.setTitleColor(getResources().getColor(R.color.white));
			menu.addMenuItem(deleteItem);

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind looks the views up, and bind must run
		// before initTitle and initView use the fields.
		setContentView(R.layout.recipe_list_for_client_layout);
		ButterKnife.bind(this);
		initTitle();
		initView();
		// Setting isRefresh before the first request makes the callback replace the list and fill
		// the column headers.
		isRefresh = true;
		getRecipes(currentPage,"");
	}

	// 标题栏初始化
	private void initTitle() {

		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("标准菜品");
		titleTxt.setTextColor(Color.WHITE);

		// onClick tells these views apart by reference comparison against the bound fields.
		leftButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);

		sort_btn.setOnClickListener(this);
		show_sort_tv.setOnClickListener(this);
	}

	private void initView() {

		adapter = new FoodHPNAdapter();
		// Both pulls are enabled, and the listener is this activity's onRefresh and onLoadMore.
		category_list.setPullRefreshEnable(true);
		category_list.setPullLoadEnable(true);
		category_list.setXListViewListener(this);
		category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Index 0 opens the editor with the recipe id under request code 1000, so a
				// RESULT_OK return reloads the list. Index 1 asks for confirmation before
				// deleting.
				switch (index) {
				case 0:
					final Recipe recipe01 = recipeList.get(position);
			Intent intent=new Intent(RecipeListClientActivity.this, CreateRecipeActivity.class);
			intent.putExtra("id", recipe01.getId());
			startActivityForResult(intent, 1000);
					break;
				case 1:
					final Recipe recipe = recipeList.get(position);
					AlertView isfeedbackAlertView = new AlertView("确认删除", null,
							"取消", new String[] { "删除" }, null,
							RecipeListClientActivity.this, AlertView.Style.Alert,
							new OnItemClickListener() {

								@Override
								public void onItemClick(Object o, int position) {
									switch (position) {
									case 0:
										deleteRecipe(recipe);
										break;

									default:
										break;

									}
								}
							});
					isfeedbackAlertView.show();
					break;
				default:
					break;
				}
			}
		});
		category_list.setAdapter(adapter);

		category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The recipe is taken through the list's adapter (FoodHPNAdapter.getItem), and
				// request code 1000 makes a RESULT_OK return reload the list, as with editing.
				Recipe recipeTemp = (Recipe) parent.getItemAtPosition(position);
				startActivityForResult(new Intent(RecipeListClientActivity.this,
						RecipeDetailClientActivity.class).putExtra("id",recipeTemp.getId())
						.putExtra("name", recipeTemp.getName()),1000);
				
			}
			
		});
		
		add_btn.setOnClickListener(this);
		
		mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Only the IME search action is handled and consumed; any other action returns
					// false so the default handling still runs.
					boolean bResult = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					//隐藏软键盘
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					// Resets to page 1 with isRefresh set, so the results replace the list rather
					// than append to it.
					isRefresh=true;
					currentPage=1;
					String search = mIvSearch.getText().toString();
					getRecipes(currentPage,search);
					
					bResult = true;
				}
				return bResult;
			}
		});

	}

	@Override
	public void onClick(View v) {
		
		// The back button closes the screen; the sort label opens the filter screen; the sort icon
		// flips the order.
		if(v==leftButton){
			finish();
		}else if(v==show_sort_tv){
			Intent intent=new Intent(this, ChooseFilterCondicationActivity.class);
			// The current selection goes out under the key "list", and the filter screen's result
			// comes back under the same key with request code 1001.
			intent.putExtra("list", (Serializable)checkedList);
			startActivityForResult(intent, 1001);
		}else if(v==sort_btn){
			// Flips sort between 0 and 1, swaps the icon to match, then reloads from page 1 with
			// the new order.
			if(sort==0){
				sort=1;
				sort_btn.setBackgroundResource(R.drawable.asc_icon);
			}else if(sort==1){
				sort=0;
				sort_btn.setBackgroundResource(R.drawable.desc_icon);
			}
			onRefresh();
		}
		
	}
	
/**
 * The nutrient elements picked on the filter screen; the returned list replaces it whole and may
 * be null.
 */
private List<NutrientElement> checkedList=new ArrayList<NutrientElement>();
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1000 comes back from the editor or the detail screen; 1001 from the filter screen.
		if(requestCode==1000&&resultCode==Activity.RESULT_OK){
			onRefresh();
		}
		else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
			
			checkedList = (List<NutrientElement>) data.getSerializableExtra("list");
			
			// An empty or missing selection clears elementIds, so the next request carries no
			// element filter, and the label is reset.
			if (checkedList == null || checkedList.size() == 0) {
				elementIds="";
				show_sort_tv.setText("请选择排序项");
				onRefresh();
			} else {
				
				// Builds the id list and the label from the same loop. For example, names "Fat"
				// and "Iron" give "Fat,Iron," (9 chars), which is cut to the first 5 chars
				// "Fat,I", and the suffix is added.
				StringBuffer builder = new StringBuffer("");
				StringBuffer nameBuilder=new StringBuffer("");
				for (NutrientElement nutrientElement : checkedList) {
					builder.append(nutrientElement.getId() + ",");
					nameBuilder.append(nutrientElement.getName() + ",");
				}
				elementIds = builder.toString();
				String name=nameBuilder.toString();
				if(name.length()>5){
					
					name=name.substring(0, 5)+"等";
				}
				show_sort_tv.setText(name);
				onRefresh();
			}
		}
	}

	/**
	 * Sends a GET for one page with the user's token, the page number, sort, and the optional
	 * element filter and search text. showProcess is matched by stopProcess in both callbacks.
	 */
	private void getRecipes(int page,final String search) {

		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("curPage", page + "");
		params.addQueryStringParameter("sort", sort + "");
		
		if(!TextUtils.isEmpty(elementIds)){
			
			params.addQueryStringParameter("elementIds", elementIds);
		}
		
		// An empty search string leaves the parameter out, so the server gets no search filter.
		if(!TextUtils.isEmpty(search)){
			params.addQueryStringParameter("search", search);
		}

		HttpUtils http = HttpTools.getHttpUtils();

		http.send(HttpRequest.HttpMethod.GET,
				"http://app.example:8080/api/app/repast/recipe/get", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						stopProcess();
						try {

							JSONObject obj = new JSONObject(
									responseInfo.result);
							// A reply counts as data only when code is 200 and a body is present;
							// anything else shows the server's message and just stops the
							// indicators.
							if (obj.getInt("code") == 200
									&& obj.has("body")) {
								JSONObject jsonObject = obj
										.getJSONObject("body");
								// The server's curPage and totalPage replace the local values, and
								// onLoadMore later compares them.
								pageSize = jsonObject.getInt("pageSize");
								totalPage = jsonObject.getInt("totalPage");
								currentPage = jsonObject.getInt("curPage");
								List<Recipe> userList = JSONBuilder
										.getBuilder()
										.jsonToObjects(
												jsonObject
														.getString("list"),
												Recipe.class);
								// A non-empty page either replaces recipeList (refresh) or is
								// appended to it (load more).
								if (userList != null && userList.size() > 0) {
									if (isRefresh) {
										recipeList.clear();
										recipeList.addAll(userList);
										category_list.stopRefresh();
										isRefresh = false;
										// Column headers come only from the first recipe of a
										// fresh refresh, so every recipe is assumed to list the
										// same six elements in the same order. A header whose
										// element is missing keeps its text.
										List<FoodMaterialDisplayElement> foodMaterialElementList = recipeList.get(0).getDisplayElementTotalList();
										if(foodMaterialElementList!=null&&foodMaterialElementList.size()>0){
											
											if(foodMaterialElementList.get(0)!=null){
												
												String name =foodMaterialElementList.get(0).getElement();
												String unit=foodMaterialElementList.get(0).getUnit();
												// The unit is cut at its first "/", e.g. "mg/100g"
												// becomes "mg", and the header reads the name, then
												// the unit in brackets on a second line.
												if(unit.contains("/")){
													
													unit=unit.split("/")[0];
												}
												ele1_tv.setText(name + "\n(" + unit + ")");
											}
											// Each further header is set only if the list reaches
											// that index and the element is non-null.
											if(foodMaterialElementList.size()>1&&foodMaterialElementList.get(1)!=null){
												
												String name =foodMaterialElementList.get(1).getElement();
												String unit=foodMaterialElementList.get(1).getUnit();
												if(unit.contains("/")){
													
													unit=unit.split("/")[0];
												}
												ele2_tv.setText(name + "\n(" + unit + ")");
											}
											if(foodMaterialElementList.size()>2&&foodMaterialElementList.get(2)!=null){
												
												String name =foodMaterialElementList.get(2).getElement();
												String unit=foodMaterialElementList.get(2).getUnit();
												if(unit.contains("/")){
													
													unit=unit.split("/")[0];
												}
												ele3_tv.setText(name + "\n(" + unit + ")");
											}
											if(foodMaterialElementList.size()>3&&foodMaterialElementList.get(3)!=null){
												
												String name =foodMaterialElementList.get(3).getElement();
												String unit=foodMaterialElementList.get(3).getUnit();
												if(unit.contains("/")){
													
													unit=unit.split("/")[0];
												}
												ele4_tv.setText(name + "\n(" + unit + ")");
											}
											if(foodMaterialElementList.size()>4&&foodMaterialElementList.get(4)!=null){
												
												String name =foodMaterialElementList.get(4).getElement();
												String unit=foodMaterialElementList.get(4).getUnit();
												if(unit.contains("/")){
													
													unit=unit.split("/")[0];
												}
												ele5_tv.setText(name + "\n(" + unit + ")");
											}
											if(foodMaterialElementList.size()>5&&foodMaterialElementList.get(5)!=null){
												
												String name =foodMaterialElementList.get(5).getElement();
												String unit=foodMaterialElementList.get(5).getUnit();
												if(unit.contains("/")){
													
													unit=unit.split("/")[0];
												}
												ele6_tv.setText(name + "\n(" + unit + ")");
											}
											
										}
									}
									if (isLoadMore) {
										recipeList.addAll(userList);
										category_list.stopLoadMore();
										isLoadMore = false;
									}
									adapter.notifyDataSetChanged();
								} else {
									// An empty refresh empties the list. An empty load-more steps
									// the page back and shows a message.
									if (isRefresh) {
										category_list.stopRefresh();
										isRefresh = false;
										recipeList.clear();
										adapter.notifyDataSetChanged();
									}
									if (isLoadMore) {
										// currentPage already holds the server's curPage here, so
										// asking for page 3 and getting an empty page 3 leaves it
										// at 2.
										currentPage--;
										category_list.stopLoadMore();
										isLoadMore = false;
										ToastUtil.showS(context, "没有数据了");
									}
								}
							} else {
								showCustomToast(obj
										.optString("message"));
								if (isRefresh) {
									category_list.stopRefresh();
									isRefresh = false;
								}
								if (isLoadMore) {
									// currentPage still holds onLoadMore's increment on this path,
									// so the decrement restores the page last shown.
									currentPage--;
									category_list.stopLoadMore();
									isLoadMore = false;
								}
							}
						} catch (Exception e) {
							// Parsing and field errors are handled like a failed request:
							// indicators stop and a load-more page is rolled back.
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
						// A network failure resets whichever flag is set and rolls back a pending
						// load-more page before the message.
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
	 * Sends a DELETE for one recipe id. On code 200 it removes that entry locally and redraws the
	 * list without fetching it again; any other outcome shows a failure message.
	 */
	private void deleteRecipe(final Recipe recipe) {

		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("id", recipe.getId());

		HttpUtils http = HttpTools.getHttpUtils();

		http.send(HttpRequest.HttpMethod.DELETE,
				"http://app.example:8080/api/app/repast/recipe/delete", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(
									responseInfo.result);
							if (obj.getInt("code") == 200) {
								showCustomToast("删除成功！");
								// remove(Object) drops the entry passed in from the confirmation
								// handler and leaves the others and their order unchanged.
								recipeList.remove(recipe);
								adapter.notifyDataSetChanged();
								
							} else {
								showCustomToast("删除失败！");
							}
						} catch (Exception e) {
							ToastUtil.showS(context,
									"删除失败！");
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException e, String msg) {
						stopProcess();
						ToastUtil.showS(context,
								"删除失败");
					}
				});

	}

	@Override
	public void onRefresh() {
		// Without a network, the refresh indicator is stopped and isRefresh stays as it was.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			category_list.stopRefresh();
		} else {
			// Sets isRefresh and page 1, and sends the current search text so a refresh keeps the
			// search filter.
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
		} else {

			// With totalPage 3 and currentPage 3, no request is sent and the indicator is stopped.
			if (currentPage >= totalPage) {
				showCustomToast("已经是最后一页了");
				category_list.stopLoadMore();
				isLoadMore = false;
			} else {
				isLoadMore = true;
				// The page is raised before the request; the callback lowers it again if the page
				// is empty or the request fails.
				currentPage++;
				String search = mIvSearch.getText().toString();
				getRecipes(currentPage, search);
			}
		}

	}

	// 菜品列表适配器
	class FoodHPNAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// The count follows recipeList, so the adapter shows exactly what the callbacks last
			// put there.
			return recipeList.size();
		}

		@Override
		public Object getItem(int position) {

			return recipeList.get(position);
		}

		@Override
		public long getItemId(int position) {

			// The id is the position, so ids shift whenever recipes are removed or the list is
			// replaced.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A row layout is inflated only when no recycled view is given; the child views are
			// looked up on every call.
			if (convertView == null) {

				convertView = LayoutInflater.from(
						RecipeListClientActivity.this).inflate(
						R.layout.food_material_list_item_layout, null);

			}

			 ImageView imageView = (ImageView)
			 convertView.findViewById(com.brabeno.app.sxsfdx.R.id.imageView);
			TextView sort_tv = (TextView) convertView
					.findViewById(R.id.number_tv);
			TextView name_tv = (TextView) convertView
					.findViewById(com.brabeno.app.sxsfdx.R.id.name_tv);
			TextView ka_tv = (TextView) convertView.findViewById(R.id.ka_tv);
			TextView dbz_text = (TextView) convertView
					.findViewById(R.id.dbz_text);
			TextView zhifang_tv = (TextView) convertView
					.findViewById(R.id.zhifang_tv);
			TextView wss_tv = (TextView) convertView.findViewById(R.id.wss_tv);
			TextView tshhw_tv = (TextView) convertView
					.findViewById(R.id.tshhw_tv);
			TextView kwz_tv = (TextView) convertView.findViewById(R.id.kwz_tv);
			
			

			final Recipe recipeTemp =  recipeList.get(position);
			List<ImageContainer> imageContainers = recipeTemp.getImage();
			// Shows the first image container's small image when there is one; otherwise it loads
			// a fixed drawable URI instead.
			if (imageContainers != null && imageContainers.size() > 0) {

				ImageDetail smallIcon = imageContainers.get(0).getSmall();
				if (smallIcon != null) {
					ImageLoader.getInstance().displayImage(
							smallIcon.getUrl(), imageView,
							App.getImageLoaderDisplayOpition());
				} else {
					String imageUri = "drawable://2130839971";
					ImageLoader.getInstance().displayImage(imageUri.toString(),
							imageView, App.getImageLoaderDisplayOpition());
				}
			} else {
				String imageUri = "drawable://2130839971";
				ImageLoader.getInstance().displayImage(imageUri.toString(),
						imageView, App.getImageLoaderDisplayOpition());
			}
			// A null number is shown as an empty string.
			sort_tv.setText(recipeTemp.getNumber() == null ? "" : recipeTemp.getNumber());
			name_tv.setText(recipeTemp.getName());
			// Six cells map to display elements 0 to 5, in the order ka, dbz, zhifang, tshhw, wss,
			// kwz. A content of 0.0 shows "--", and any other value shows as text, e.g. 12.5 gives
			// "12.5". The size checks keep indexes 1 to 5 in range for shorter lists.
			if(recipeTemp.getDisplayElementTotalList()!=null&&recipeTemp.getDisplayElementTotalList().size()>0){
				
				ka_tv.setText(recipeTemp.getDisplayElementTotalList().get(0)
						.getContent() == 0.0 ? "--" : recipeTemp
						.getDisplayElementTotalList().get(0).getContent() + "");
				dbz_text.setText(recipeTemp.getDisplayElementTotalList().size()<=1||recipeTemp.getDisplayElementTotalList().get(1)
						.getContent() == 0.0 ? "--" : recipeTemp
						.getDisplayElementTotalList().get(1).getContent() + "");
				zhifang_tv.setText(recipeTemp.getDisplayElementTotalList().size()<=2||recipeTemp.getDisplayElementTotalList().get(2)
						.getContent() == 0.0 ? "--" : recipeTemp
						.getDisplayElementTotalList().get(2).getContent() + "");
				tshhw_tv.setText(recipeTemp.getDisplayElementTotalList().size()<=3||recipeTemp.getDisplayElementTotalList().get(3)
						.getContent() == 0.0 ? "--" : recipeTemp
						.getDisplayElementTotalList().get(3).getContent() + "");
				wss_tv.setText(recipeTemp.getDisplayElementTotalList().size()<=4||recipeTemp.getDisplayElementTotalList().get(4)
						.getContent() == 0.0 ? "--" : recipeTemp
						.getDisplayElementTotalList().get(4).getContent() + "");
				kwz_tv.setText(recipeTemp.getDisplayElementTotalList().size()<=5||recipeTemp.getDisplayElementTotalList().get(5)
						.getContent() == 0.0 ? "--" : recipeTemp
						.getDisplayElementTotalList().get(5).getContent() + "");
			}
			

			return convertView;
		}

	}

}
