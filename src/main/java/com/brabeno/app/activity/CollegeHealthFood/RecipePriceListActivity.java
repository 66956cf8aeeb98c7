/*
 * Shows a paged, searchable list of recipe price calculations loaded from a server, with
 * pull-to-refresh and load-more. onCreate binds the views, sets up the title bar and the list, and
 * then requests page 1. Pull-to-refresh, load-more, a search from the keyboard and a successful
 * return from the detail screen all lead to getRecipes. Each caller first sets the isRefresh or
 * isLoadMore flag, and the response callback reads that flag to decide whether to replace or
 * append rows and which list indicator to stop. The callbacks and the adapter share currentPage,
 * totalPage and recipeList.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Intent;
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

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.bean.RecipePriceCalculation;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FoodType;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecipePriceListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	
	@Bind(R.id.category_list)
	XSwipeMenuListView category_list;
	@Bind(R.id.add_btn)
    Button add_btn;
	@Bind(com.brabeno.app.sxsfdx.R.id.et_search)
    EditText mIvSearch;
	@Bind(R.id.foodtype_spinner)
    Spinner foodtype_spinner;
	
	private FoodHPNAdapter adapter;
	private List<RecipePriceCalculation> recipeList = new ArrayList<RecipePriceCalculation>();
	/**
	 * currentPage is 1-based. The callback overwrites it with the server's curPage, and it is
	 * stepped back when a load-more request fails or returns no rows.
	 */
	private int currentPage = 1;
	private int pageSize = 0;
	/**
	 * totalPage stays 0 until the first successful response, so onLoadMore refuses to page before
	 * then.
	 */
	private int totalPage = 0;
	/**
	 * Exactly one of these flags is set before each request. The callback clears it after stopping
	 * the matching list indicator.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.recipe_price_list_layout);
		 // Binding must come before initTitle and initView, because both of them dereference the
		 // bound views.
		 ButterKnife.bind(this);
		 initTitle();
		initView();
		// With this flag set, the first response replaces the list contents and stops the refresh
		// indicator.
		isRefresh = true;
		getRecipes(currentPage,"");
		
	}
	
	@Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView right_text;
    
	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("平台菜品价格设置");
		titleTxt.setTextColor(0xFFFFFFFF);
		leftButton.setOnClickListener(this);
		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);
		right_text.setText("创建菜品");
		right_text.setTextColor(0xffffffff);
		right_text.setTextSize(14f);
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
				// The row's recipe id and name are passed to the detail screen. Request code 1000
				// is the code that onActivityResult checks.
				RecipePriceCalculation info = (RecipePriceCalculation) parent.getItemAtPosition(position);
				startActivityForResult(new Intent(RecipePriceListActivity.this, RecipePriceDetailActivity.class)
							.putExtra("id", info.getRecipe().getId())
						.putExtra("name", info.getRecipe().getName()), 1000);
			}
		});
		
		add_btn.setOnClickListener(this);
		
		mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {  
            @Override  
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
                boolean isCorrect = true;  
                // Only the search action is handled. Returning false for any other action reports
                // it as not consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {  
                    // 关闭软键盘  
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);  
                    if (imm.isActive()) {  
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);  
                    } 
                    // A new search resets paging to page 1 and replaces the list with the first
                    // page of matches.
                    isRefresh = true;
    				currentPage = 1;
    				String search = mIvSearch.getText().toString();
    				getRecipes(currentPage, search);
                }  
                else{  
                    isCorrect = false;  
                }  
                return isCorrect;  
            }  
        });
		
	}
	
	@Override
    public void onClick(View v) {
        if (v == leftButton) {
            finish();
        }
    }
	
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        // Reloads page 1 with the current search text after the detail screen reports
	        // RESULT_OK for request 1000.
	        if(requestCode == 1000 && resultCode == RESULT_OK){
	        	onRefresh();
	        }
	 }
	
	private List<FoodType> foodTypeList = new ArrayList<FoodType>();
	private String foodTypeId;
	/**
	  * 获取食品列表
	 */
	 private void getRecipes(int page,String search){
			// Shows the progress UI. The callbacks hide it again: onSuccess does so first, and
			// onFailure does so after the flag handling.
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			
			// Credentials come from the shared AppConstants.TOKENINFO. An empty search text leaves
			// out the search parameter altogether.
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("curPage", page+"");
			if(!TextUtils.isEmpty(search)){
				params.addQueryStringParameter("search", search);
			} 
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.GET,"http://social.example:8080/api/app/repast/cost/get", params, new RequestCallBack<String>(){
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					stopProcess();
					try {
						JSONObject obj =new JSONObject(responseInfo.result);
						// Rows are only read when code is 200 and a body is present. Any other
						// reply goes to the error branch below.
						if(obj.getInt("code")==200&&obj.has("body")) {
							JSONObject jsonObject = obj.getJSONObject("body");
							pageSize = jsonObject.getInt("pageSize");
							totalPage = jsonObject.getInt("totalPage");
							// The server's curPage replaces the local page number, so the next
							// load-more counts from the page the server actually returned.
							currentPage = jsonObject.getInt("curPage");
							List<RecipePriceCalculation> userList = JSONBuilder.getBuilder().jsonToObjects(
									jsonObject.getString("list"), RecipePriceCalculation.class);
							if (userList != null && userList.size() > 0)
							{
								// For a non-empty page, a refresh replaces the whole list, while a
								// load-more appends to it.
								if (isRefresh)
								{
									recipeList.clear();
									recipeList.addAll(userList);
									category_list.stopRefresh();
									isRefresh = false;
								}
								if (isLoadMore)
								{
									recipeList.addAll(userList);
									category_list.stopLoadMore();
									isLoadMore = false;
								}
								adapter.notifyDataSetChanged();
							} else
							{
								// For an empty page, a refresh empties the list. A load-more
								// instead rolls back the page number: for example, if page 3 comes
								// back empty, currentPage returns to 2, so the next attempt asks
								// for page 3 again.
								if (isRefresh)
								{
									category_list.stopRefresh();
									isRefresh = false;
									recipeList.clear();
									adapter.notifyDataSetChanged();
								}
								if (isLoadMore)
								{
									currentPage--;
									category_list.stopLoadMore();
									isLoadMore = false;
									ToastUtil.showS(context, "没有数据了");
								}
							}
						}else {
							// Shows the server's message, stops whichever indicator is active, and
							// undoes the page increment made for a load-more.
							showCustomToast(obj.optString("message"));
							if (isRefresh)
							{
								category_list.stopRefresh();
								isRefresh = false;
							}
							if (isLoadMore)
							{
								currentPage--;
								category_list.stopLoadMore();
								isLoadMore = false;
							}
						}
						
					} catch (Exception e) {
						// A JSON or parsing error is handled like a server error: the indicator
						// stops and a load-more's page number is rolled back.
						if (isRefresh)
						{
							category_list.stopRefresh();
							isRefresh = false;
						}
						if (isLoadMore)
						{
							currentPage--;
							category_list.stopLoadMore();
							isLoadMore = false;
						}
						e.printStackTrace();
						showCustomToast("出现未知错误");
					}
					}
				
				@Override
				public void onFailure(HttpException e, String arg1) {
					// On a transport failure, the same flag reset and page rollback keep
					// currentPage at the last page that loaded successfully.
					if (isRefresh)
					{
						category_list.stopRefresh();
						isRefresh = false;
					}
					if (isLoadMore)
					{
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
	  * The adapter reads recipeList directly. Any change to that list must be followed by
	  * notifyDataSetChanged before the list view is next drawn.
	  */
	 class FoodHPNAdapter extends BaseAdapter
		{

			@Override
			public int getCount()
			{
				return recipeList.size();
			}

			@Override
			public Object getItem(int position)
			{
				return recipeList.get(position);
			}

			@Override
			public long getItemId(int position)
			{
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				// A recycled row is reused, and a new one is inflated only when none is given. The
				// child views are looked up again on every call.
				if (convertView == null)
				{
					convertView = LayoutInflater.from(RecipePriceListActivity.this).inflate(R.layout.recipe_price_list_item_layout, null);
				}
			    ImageView imageView = (ImageView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.imageView);
			    TextView sort_tv = (TextView) convertView.findViewById(R.id.number_tv);
			    TextView name_tv = (TextView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.name_tv);
			    TextView ele0_tv = (TextView) convertView.findViewById(R.id.ele1_tv);
			    TextView ele1_tv = (TextView) convertView.findViewById(R.id.ele2_tv);
			    TextView ele2_tv = (TextView) convertView.findViewById(R.id.ele3_tv);
			    TextView ele3_tv = (TextView) convertView.findViewById(R.id.ele4_tv);
				RecipePriceCalculation recipe = recipeList.get(position);
				
				List<ImageContainer> imageContainers = recipe.getRecipe().getImage();
				// A fixed drawable URI is used when the recipe has no images, or when its first
				// image has no small version.
				if (imageContainers==null||imageContainers.size()<=0) {
					String uri = "drawable://2130839971";
					ImageLoader.getInstance().displayImage(uri.toString(), imageView,
							App.getImageLoaderDisplayOpition());
				}else {
					ImageDetail image = imageContainers.get(0).getSmall();
					if (image != null)
						ImageLoader.getInstance().displayImage(image.getUrl(), imageView,
								App.getImageLoaderDisplayOpition());
					else {
						String uri = "drawable://2130839971";
						ImageLoader.getInstance().displayImage(uri.toString(), imageView,
								App.getImageLoaderDisplayOpition());
					}
				}
				// A null recipe number is shown as an empty string.
				sort_tv.setText(recipe.getRecipe().getNumber()==null?"":recipe.getRecipe().getNumber());
				name_tv.setText(recipe.getRecipe().getName());
				// A zero production cost is shown as "0". Any other value is multiplied by 100 and
				// shown as its default text form.
				ele0_tv.setText(recipe.getProductionCost()==0?"0":(recipe.getProductionCost()*100)+"");
				ele1_tv.setText(recipe.getProduction()+"");
				ele2_tv.setText(recipe.getMaterial()+"");
				ele3_tv.setText(recipe.getHectogramPrice()+"");
				
				return convertView;
			}
		}

	@Override
	public void onRefresh() {
			// Without a network, only the refresh indicator is stopped. The flags and currentPage
			// are left unchanged.
			if (!NetworkState.hasInternet(RecipePriceListActivity.this))
	        {
	            showCustomToast("当前无可用网络");
	            category_list.stopRefresh();
	            return;
	        }
	        isRefresh = true;
			// A refresh always restarts at page 1 but keeps the current search text.
			currentPage = 1;
			String search = mIvSearch.getText().toString();
			getRecipes(currentPage, search);
	}

	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(RecipePriceListActivity.this))
        {
            showCustomToast("当前无可用网络");
            category_list.stopLoadMore();
            return;
        }
        // Stops at the last page. For example, with currentPage 2 and totalPage 2 no request is
        // sent. Before any response arrives, totalPage is 0, so this guard always applies.
        if (currentPage >= totalPage)
        {
            showCustomToast("已经是最后一页了");
            category_list.stopLoadMore();
            isLoadMore = false;
            return;
        }
        isLoadMore = true;
        // The page number is advanced before the request is sent. The callback moves it back if
        // the page fails or comes back empty.
        currentPage++;
        String search = mIvSearch.getText().toString();
		getRecipes(currentPage, search);
	}

}
