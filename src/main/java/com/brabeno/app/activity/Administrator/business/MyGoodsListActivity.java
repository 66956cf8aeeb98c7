/*
 * Shows a merchant's shelves and, for the selected shelf, that shelf's products, in two lists
 * backed by categoryList and productList. onCreate reads the "id" extra, and getGoodsCategory1
 * fetches the shelves with an HTTP GET; its callback fills categoryList and copies the first
 * shelf's products into productList. Tapping a shelf, or adding one through SimpleInputDialog,
 * repeats that copy for the chosen shelf. The edit toggle switches each shelf row between a label
 * and an input field, and renamed values are written back into the in-memory Category1 objects.
 */
package com.brabeno.app.activity.Administrator.business;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.InfoWindow;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Category1;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Product;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.HttpTools;

import java.util.ArrayList;
import java.util.List;

public class MyGoodsListActivity extends NormalActivity implements
		AdapterView.OnItemClickListener {

	private static final String TAG = "MyGoodsListActivity";

	private TextView categoryEditButton;// 商品货架分类编辑和取消按钮

	private TextView categoryNameText;// 商品货架文字

	private ListView categoryListView;// 商品货架list

	private TextView addCategory1Button;// 添加商品货架

	private ListView productListView;// 商品list

	private TextView addProductButton;// 添加商品按钮

	private TextView allProductsButton;// 全部商品按钮

	/**
	 * The activity itself, assigned in onCreate before initViews so both adapters can inflate rows
	 * with it.
	 */
	private Context mContex;

	private Category1Adapter categoryAdapter;// 货架list adapter
	private ProductAdapter productAdapter;// 商品list adapter

	/**
	 * Shared by Category1Adapter, the click handlers and the dialogs; list positions index
	 * straight into it.
	 */
	private List<Category1> categoryList = new ArrayList<>();
	/**
	 * Holds a copy of the selected shelf's products and is cleared and refilled each time the
	 * selection changes.
	 */
	private List<Product> productList = new ArrayList<>();
	/**
	 * The adapter keeps its own copy of this flag, so every change here must also be pushed
	 * through setIsEditMode.
	 */
	private boolean isEditMode = false;
	private TextView title;
	/**
	 * Merchant id from the launching intent; sent as businessId and stamped on shelves created
	 * locally.
	 */
	private String id;
	private InfoWindow infoWindow;

	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_goods_list);
		mContex = this;
		initTitle();
		initViews();
		// If the extra is absent, getGoodsCategory1 only shows a toast, and both lists stay empty.
		id = getIntent().getStringExtra("id");
		getGoodsCategory1(id);
	}

	private void initTitle() {
		ImageButton left_button = (ImageButton) this
				.findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		title = (TextView) this.findViewById(io.rong.imkit.R.id.titleTxt);
		left_button.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("商家商品");
		title.setTextColor(this.getResources().getColor(R.color.white));
		title.setTextSize(18);
		left_button.setOnClickListener(this);
		// The right text is blanked but still gets this listener; onClick has no case for its id,
		// so taps fall to default.
		TextView right_text = (TextView) this.findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		right_text.setVisibility(View.VISIBLE);
		right_text.setText("");
		right_text.setTextColor(Color.WHITE);
		right_text.setOnClickListener(this);
	}

	private void initViews() {
		categoryEditButton = (TextView) findViewById(R.id.category_tv);
		categoryEditButton.setOnClickListener(this);
		categoryNameText = (TextView) findViewById(R.id.product_tv);
		categoryListView = (ListView) findViewById(R.id.goods_shelf_list);
		categoryAdapter = new Category1Adapter();
		categoryListView.setAdapter(categoryAdapter);
		categoryListView.setOnItemClickListener(this);
		productListView = (ListView) findViewById(R.id.goods_list);
		productAdapter = new ProductAdapter();
		productListView.setAdapter(productAdapter);
		productListView.setOnItemClickListener(this);
		addCategory1Button = (TextView) findViewById(R.id.add_goods_shelf_tv);
		addCategory1Button.setOnClickListener(this);
		addProductButton = (TextView) findViewById(R.id.add_goods_tv);
		addProductButton.setOnClickListener(this);
		allProductsButton = (TextView) findViewById(R.id.all_goods_tv);
		allProductsButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case R.id.add_goods_shelf_tv:
			SimpleInputDialog();
			break;
		case R.id.category_tv:// 编辑操作
			// Flips the mode, then pushes it into the adapter before notifying, because getView
			// reads the adapter's copy, not this field.
			if (!isEditMode) {
				isEditMode = true;
				categoryAdapter.setIsEditMode(isEditMode);
				categoryAdapter.notifyDataSetChanged();
			} else {
				isEditMode = false;
				categoryAdapter.setIsEditMode(isEditMode);
				categoryAdapter.notifyDataSetChanged();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 获取商家的货架及货架上的商品信息
	 */
	private void getGoodsCategory1(String id) {
		if (TextUtils.isEmpty(id)) {
			showCustomToast("id为空");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		// Appending "" turns the id into a string; the empty check above has already rejected
		// null.
		params.addQueryStringParameter("businessId", id + "");
		// The response is parsed as a list of Category1; onFail is empty, so a failed request
		// leaves the lists unchanged.
		HttpTools.request(context,
				"http://api.example:8080/api/business/merchant/product/category/get", params,
				HttpRequest.HttpMethod.GET, Category1.class, null, true,
				new CallBack<Category1>() {

					@Override
					public void onFail(String msg) {
					}

					@Override
					public void onBack(Category1 item, List<Category1> arr,
							int total) {
						// An empty or missing list only shows a toast and leaves the current
						// shelves as they are.
						if (arr == null || arr.size() <= 0) {
							showCustomToast("无商品货架信息");
							return;
						}

						// Appends without clearing, so a second successful call would add the same
						// shelves again after the existing ones.
						categoryList.addAll(arr);
						// The first shelf becomes the selection; e.g. with three shelves returned,
						// row 0 is highlighted and its name heads the product list.
						categoryAdapter.setSelectPosition(0);
						categoryAdapter.notifyDataSetChanged();
						categoryNameText.setText(arr.get(0).getName());
						// Clearing before refilling means a first shelf with a null or empty
						// product list leaves the product list empty.
						productList.clear();
						productAdapter.notifyDataSetChanged();
						List<Product> prods = arr.get(0).getProducts();
						if (prods != null && prods.size() > 0) {
							productList.addAll(prods);
							productAdapter.notifyDataSetChanged();
						}
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only shelf taps are handled; taps on product rows reach default and do nothing.
		switch (parent.getId()) {
		case R.id.goods_shelf_list:
			categoryAdapter.setSelectPosition(position);
			Category1 item = categoryList.get(position);
			categoryNameText.setText(item.getName());
			productList.clear();
			productAdapter.notifyDataSetChanged();
			List<Product> prods = item.getProducts();
			if (prods != null && prods.size() > 0) {
				productList.addAll(prods);
				productAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Builds a new dialog on each call and stores it in the dialog field, which the button
	 * handlers dismiss through that field.
	 */
	public Dialog SimpleInputDialog() {
		View in = LayoutInflater.from(context).inflate(
				R.layout.simple_dialog_layout, null);
		((TextView) in.findViewById(R.id.dialog_title)).setText("请输入货架名称");
		final EditText editText = (EditText) in
				.findViewById(R.id.dialog_content);
		editText.setText("");
		Button cancelButton = (Button) in.findViewById(R.id.cancel_button);
		Button okButton = (Button) in.findViewById(R.id.ok_button);
		cancelButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		okButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String content1 = editText.getText().toString();

				// toString never returns null here, so the check rejects only empty text; a name
				// of spaces is still accepted.
				if (content1 != null && !"".equals(content1)) {
					dialog.dismiss();
					// The new shelf has no id set, zero products and an empty list; because its id
					// is not "-1", it can be renamed in edit mode.
					Category1 item = new Category1();
					item.setName(content1);
					item.setBusinessId(id);
					item.setProductCount(0);
					item.setProducts(new ArrayList<Product>());
					categoryList.add(item);
					// Selects the new last row; e.g. with three shelves the list grows to four,
					// and index 3 is highlighted.
					categoryAdapter.setSelectPosition(categoryList.size() - 1);
					categoryAdapter.notifyDataSetChanged();
					categoryNameText.setText(item.getName());
					// A new shelf's product list is empty, so this always leaves the product list
					// blank.
					productList.clear();
					productAdapter.notifyDataSetChanged();
					List<Product> prods = item.getProducts();
					if (prods != null && prods.size() > 0) {
						productList.addAll(prods);
						productAdapter.notifyDataSetChanged();
					}
				} else {
					showCustomToast("请输入货架名称");
				}
			}
		});
		// A view keeps only one click listener, so this replaces the identical cancel listener set
		// above.
		cancelButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog = new Dialog(context, R.style.dialog_style);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Touching outside dismisses the dialog the same way as the cancel button, without adding
		// a shelf.
		dialog.setCanceledOnTouchOutside(true);
		dialog.addContentView(in, params);
		dialog.show();
		return dialog;

	}

	/**
	 * Renders categoryList rows, highlighting selectPosition and, in edit mode, replacing the
	 * label with an input field.
	 */
	class Category1Adapter extends BaseAdapter {
		private int selectPosition;
		/**
		 * Always true in this class, so the selection highlight is applied on every bind.
		 */
		private boolean background = true;
		private boolean isEditMode = false;

		public void setIsEditMode(boolean isEditMode) {
			this.isEditMode = isEditMode;

		}

		/**
		 * Redraws through the outer categoryAdapter field, so the caller's next notify adds a
		 * second redraw.
		 */
		public void setSelectPosition(int pos) {
			this.selectPosition = pos;
			categoryAdapter.notifyDataSetChanged();
		}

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
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Recycled rows are reused, so every visibility, tag and background below must be set
			// again on each bind.
			if (convertView == null)
				convertView = LayoutInflater.from(mContex).inflate(
						R.layout.item_simple_text1, null);
			final EditText edit = (EditText) convertView
					.findViewById(R.id.edit);
			final TextView tv = (TextView) convertView.findViewById(R.id.tv);
			TextView count = (TextView) convertView.findViewById(R.id.count);
			final TextView delBtn = (TextView) convertView
					.findViewById(R.id.delete_category);
			// Hidden on every bind, so the shelf delete handler below runs only if something else
			// shows the button.
			delBtn.setVisibility(View.GONE);
			LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll);
			// The tags record the row's current position so that listeners created in earlier
			// binds read the index from the view rather than from a stale value.
			tv.setTag(position);
			edit.setTag(position);
			delBtn.setTag(position);
			final Category1 category = categoryList.get(position);
			// The selected row is white, and every other row uses the bg colour.
			if (background) {
				if (position == selectPosition)
					ll.setBackgroundColor(mContex.getResources().getColor(
							android.R.color.white));
				else
					ll.setBackgroundColor(mContex.getResources().getColor(
							R.color.bg));
			}
			// A shelf whose id is "-1" stays a plain label even in edit mode; shelves added
			// locally have no id and pass this check.
			if (isEditMode
					&& !"-1".equals(categoryList.get(
							Integer.parseInt(tv.getTag().toString())).getId())) {
				edit.setVisibility(View.VISIBLE);
				tv.setVisibility(View.GONE);
				edit.setBackgroundResource(android.R.drawable.edit_text);
				edit.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						// Empty text only shows a toast; the shelf keeps its previous name.
						if (TextUtils.isEmpty(s)) {
							showCustomToast("货架名称不能为空");
						} else if (!s
								.toString()
								.equals(categoryList.get(
										Integer.parseInt(edit.getTag()
												.toString())).getName())) {
							// E.g. changing "Fruit" to "Fruits" differs from the stored name, so
							// the object is renamed and stored back at its tag index.
							category.setName(s.toString());
							categoryList.set(
									Integer.parseInt(edit.getTag().toString()),
									category);
						}
					}
				});
			} else {
				// Outside edit mode, the input is hidden and the label is shown, so a recycled row
				// doesn't keep the edit look.
				edit.setBackgroundColor(getResources().getColor(
						android.R.color.transparent));
				edit.setVisibility(View.GONE);
				tv.setVisibility(View.VISIBLE);
			}

			// 删除货架
			delBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads the position from the tag at click time, not from the bind-time
					// parameter.
					final int index = Integer
							.parseInt(delBtn.getTag().toString());
					CustomDialog(context, "提示", "删除该货架后货架上的商品将一并被删除，请确认",
							-1);
					okButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// Removes the shelf and the products it holds; productList is only
							// redrawn, not cleared, so the removed shelf's products stay visible
							// if that shelf was selected.
							categoryList.remove(index);
							categoryAdapter.notifyDataSetChanged();
							productAdapter.notifyDataSetChanged();
						}
					});
				}
			});

			// The field is filled after the watcher is attached, so this fires afterTextChanged;
			// the text equals the stored name, so nothing is changed.
			tv.setText(category.getName());
			edit.setText(category.getName());
			// Shows the stored product count in brackets, e.g. "(0)" for a newly added shelf,
			// whatever the list actually holds.
			count.setText("(" + category.getProductCount() + ")");
			return convertView;
		}
	}

	/**
	 * Renders productList rows: first small image, name, description, sold and like counts, and
	 * price.
	 */
	class ProductAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return productList.size();
		}

		@Override
		public Object getItem(int position) {
			return productList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = LayoutInflater.from(mContex).inflate(
						R.layout.product_list_item1, parent, false);
			ImageView image = (ImageView) convertView
					.findViewById(R.id.prod_portrait);
			TextView name = (TextView) convertView.findViewById(R.id.prod_name);
			TextView des = (TextView) convertView.findViewById(R.id.prod_des);
			TextView sold = (TextView) convertView.findViewById(R.id.prod_sold);
			TextView like = (TextView) convertView.findViewById(R.id.prod_like);
			TextView price = (TextView) convertView
					.findViewById(R.id.prod_price);
			final TextView delBtn = (TextView) convertView
					.findViewById(R.id.delete_product);
			// The product delete button is hidden on each bind, just as in the shelf rows.
			delBtn.setVisibility(View.GONE);
			Product prod = productList.get(position);
			List<ImageContainer> prodImages = prod.getImage();
			// Stays empty when there are no images or the first image has no small variant; only
			// the first image is ever used.
			String prodImageUrl = "";
			if (prodImages != null && prodImages.size() > 0
					&& prodImages.get(0).getSmall() != null) {
				prodImageUrl = prodImages.get(0).getSmall().getUrl();
			}
			ImageLoader.getInstance().displayImage(prodImageUrl, image,
					App.getImageLoaderDisplayOpition());
			name.setText(prod.getName());
			des.setText(prod.getDescription());
			sold.setText("售" + prod.getSold());
			like.setText("赞" + prod.getFeedbackCount());
			double priceV = prod.getPrice();
			// String concatenation of the double, so 12.5 shows as "12.5" and 12 shows as "12.0".
			price.setText("" + priceV);
			delBtn.setTag(position);
			delBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final int index = Integer
							.parseInt(delBtn.getTag().toString());
					CustomDialog(context, "提示", "确认删除该商品", 0);
					okButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Removes the product from productList only; the shelf's own product
							// list and count are unchanged, so selecting the shelf again shows the
							// product.
							productList.remove(index);
							productAdapter.notifyDataSetChanged();
						}
					});
				}
			});
			return convertView;
		}
	}
}
