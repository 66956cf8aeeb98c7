/*
 * Screen for creating a recipe, or for editing one when the intent carries an id. It has three
 * material groups, each filled from PickFoodMaterialListActivity. The groups live in parallel
 * lists indexed 0 to 2 (materials, names and adapters), and each material request code minus one
 * selects a group. getRecipe fills the groups and image ids in edit mode. save uploads a newly
 * picked photo before posting, or otherwise reuses the loaded image ids. Subclasses change the
 * layout, the endpoint path and extra save parameters through layoutId, apiBase and addSaveParams.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.bean.Recipe;
import com.brabeno.app.activity.CollegeHealthFood.bean.RecipeFoodMaterial;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.MediaGridAdapter;
import com.brabeno.app.model.FoodMaterial;
import com.brabeno.app.model.ImageContainer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/**
 * 新增/编辑菜谱(id 为空时新增)
 * 主料、配料、调料从食材列表中挑选，图片从相册选取(选了新图片时替换原图片)；保存成功以 RESULT_OK 返回。
 */
public class CreateRecipeActivity extends NormalActivity implements View.OnClickListener {
	/**
	 * Codes 1 to 3 double as group index plus one. pick and onActivityResult subtract one to reach
	 * materials, names and adapters, so this order must match the list order built in onCreate.
	 */
	private static final int REQUEST_ZHU = 1;
	private static final int REQUEST_PEI = 2;
	private static final int REQUEST_TIAO = 3;
	/**
	 * Kept outside 1..3 so the range check in onActivityResult never mistakes the media picker's
	 * reply for a material pick.
	 */
	private static final int REQUEST_MEDIA = 4;
	/**
	 * The cap on photos. The picker's max count is this value minus the photos held, and extra
	 * picks beyond it are dropped.
	 */
	private static final int MAX_PHOTO_NUM = 1;
	ImageButton leftButton;
	TextView titleTxt;
	TextView right_text;
	ScrollView scroll_view;
	GridView photo_gridview;
	EditText et_name;
	TextView add_zhu_tv;
	ListView zhu_material_list;
	TextView add_pei_tv;
	ListView pei_material_list;
	TextView add_tiao_tv;
	ListView tiao_material_list;
	TextView kind_count_tv;
	EditText content_tv;
	EditText et_function;
	/**
	 * Comes from the intent extra "id". Null or empty means create mode. Otherwise the recipe is
	 * loaded in onCreate and the id is sent with the save.
	 */
	private String id;
	private MediaGridAdapter photoAdapter;
	/** 编辑时菜谱原有图片的小图、大图 id */
	private String smallimgs = "";
	private String largeimgs = "";

	/** 依次为主料、配料、调料 */
	private List<List<FoodMaterial>> materials = new ArrayList<List<FoodMaterial>>();
	/**
	 * Filled in the same loop as materials, so index i in all three lists refers to the same
	 * group. Each adapter wraps the names list at its index.
	 */
	private List<ArrayAdapter<String>> adapters = new ArrayList<ArrayAdapter<String>>();
	private List<List<String>> names = new ArrayList<List<String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout comes from layoutId so a subclass can supply its own. It must contain every
		// view used below, because none of them is null-checked.
		setContentView(layoutId());
		ButterKnife.bind(this);
		id = getIntent().getStringExtra("id");

		titleTxt.setText(TextUtils.isEmpty(id) ? "新增菜谱" : "编辑菜谱");
		right_text.setText("保存");
		leftButton.setOnClickListener(this);
		right_text.setOnClickListener(this);
		add_zhu_tv.setOnClickListener(this);
		add_pei_tv.setOnClickListener(this);
		add_tiao_tv.setOnClickListener(this);
		// This order fixes the group indices: 0 for zhu_material_list, 1 for pei_material_list and
		// 2 for tiao_material_list. These match REQUEST_ZHU to REQUEST_TIAO minus one.
		ListView[] lists = { zhu_material_list, pei_material_list, tiao_material_list };
		for (ListView list : lists) {
			List<String> n = new ArrayList<String>();
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, n);
			list.setAdapter(adapter);
			names.add(n);
			adapters.add(adapter);
			materials.add(new ArrayList<FoodMaterial>());
		}
		photoAdapter = MediaGridAdapter.getMediaApaterByType(0, MAX_PHOTO_NUM, MediaGridAdapter.photos, this);
		photo_gridview.setAdapter(photoAdapter);
		photo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
				// Only a tap just past the last photo opens the picker. The room left is
				// MAX_PHOTO_NUM minus the photos held, for example 1 - 0 = 1.
				if (position == photoAdapter.photos.size()) {
					MediaPickerActivity.open(CreateRecipeActivity.this, REQUEST_MEDIA, new MediaOptions.Builder()
							.canSelectMultiPhoto(true).setMaxCount(MAX_PHOTO_NUM - photoAdapter.photos.size()).build());
				}
			}
		});
		// In create mode nothing is loaded, and the groups stay empty until the user picks
		// materials.
		if (!TextUtils.isEmpty(id)) {
			getRecipe();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == leftButton) {
			finish();
		} else if (v == right_text) {
			save();
		} else if (v == add_zhu_tv) {
			pick(REQUEST_ZHU);
		} else if (v == add_pei_tv) {
			pick(REQUEST_PEI);
		} else if (v == add_tiao_tv) {
			pick(REQUEST_TIAO);
		}
	}

	private void pick(int requestCode) {
		// The group's current material ids go to the picker as the "ids" extra. For example,
		// REQUEST_PEI (2) reads materials.get(1).
		List<FoodMaterial> current = materials.get(requestCode - 1);
		String[] ids = new String[current.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = current.get(i).getId();
		}
		startActivityForResult(new Intent(this, PickFoodMaterialListActivity.class).putExtra("ids", ids), requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The range check covers only the three material codes. The returned "materials" list
		// replaces the group instead of merging with it, and a missing extra leaves the group
		// untouched.
		if (resultCode == RESULT_OK && data != null && requestCode >= REQUEST_ZHU && requestCode <= REQUEST_TIAO) {
			List<FoodMaterial> picked = (List<FoodMaterial>) data.getSerializableExtra("materials");
			if (picked != null) {
				setMaterials(requestCode - 1, picked);
			}
		} else if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
			List<MediaItem> picked = MediaPickerActivity.getMediaItemSelected(data);
			// Picked items are appended until the cap is reached, so any beyond the first are
			// dropped. A null result still refreshes the grid.
			for (int i = 0; picked != null && i < picked.size() && photoAdapter.photos.size() < MAX_PHOTO_NUM; i++) {
				photoAdapter.photos.add(picked.get(i));
			}
			photoAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Replaces one group's materials and names, refreshes that list, then recounts all three
	 * groups for the total label. For example, 2 zhu, 1 pei and 3 tiao give "共6种食材".
	 */
	private void setMaterials(int index, List<FoodMaterial> list) {
		materials.get(index).clear();
		materials.get(index).addAll(list);
		names.get(index).clear();
		for (FoodMaterial m : list) {
			names.get(index).add(m.getName());
		}
		adapters.get(index).notifyDataSetChanged();
		int count = 0;
		for (List<FoodMaterial> l : materials) {
			count += l.size();
		}
		kind_count_tv.setText("共" + count + "种食材");
	}

	/**
	 * 编辑时读取菜谱
	 */
	private void getRecipe() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("id", id);
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, apiBase() + "getById", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
							JSONObject body = obj.optJSONObject("body");
							if (body != null) {
								et_name.setText(body.optString("name"));
								content_tv.setText(body.optString("desc"));
								et_function.setText(body.optString("function"));
								// The body is also mapped to Recipe to read foodMaterialMap by
								// group index. A group whose entry is missing is reset to empty
								// through setMaterials. When the whole map is null, no group is
								// touched.
								Recipe recipe = JSONBuilder.getBuilder().jsonToObject(body.toString(), Recipe.class);
								for (int type = 0; recipe.getFoodMaterialMap() != null && type < materials.size(); type++) {
									List<FoodMaterial> list = new ArrayList<FoodMaterial>();
									if (recipe.getFoodMaterialMap().get(type) != null) {
										for (RecipeFoodMaterial rfm : recipe.getFoodMaterialMap().get(type)) {
											list.add(rfm.getFoodMaterial());
										}
									}
									setMaterials(type, list);
								}
								if (recipe.getImage() != null) {
									for (ImageContainer ic : recipe.getImage()) {
										// Small and large ids are appended comma-joined, the same
										// way AddFoodMaterialActivity does it. Save sends them
										// back as they are when no new photo is picked.
										smallimgs += (smallimgs.length() == 0 ? "" : ",") + ic.getSmall().getId();
										largeimgs += (largeimgs.length() == 0 ? "" : ",") + ic.getLarge().getId();
									}
								}
							}
							} else {
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("加载失败：" + msg);
					}
				});
	}

	private void save() {
		String name = et_name.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			showCustomToast("请填写菜谱名称");
			return;
		}
		// When a new photo has been picked, it is uploaded first and its ids replace the loaded
		// ones, and the name is read again in the callback. Otherwise the loaded ids are sent,
		// which are empty strings in create mode.
		if (photoAdapter.photos.size() > 0) {
			uploadImages(photoAdapter.photos, "http://api.example:8088/media/upload/image", "", "", "图片上传失败,稍后请重试", new OnImagesUploaded() {

				@Override
				public void onUploaded(String smalls, String larges) {
					save(et_name.getText().toString().trim(), smalls, larges);
				}
			});
		} else {
			save(name, smallimgs, largeimgs);
		}
	}

	private void save(String name, String smallImageUrl, String largeImageUrl) {
		// Flattens the three groups into one JSON array of objects with foodMaterialId and type,
		// where type is the group index. One zhu and one tiao material give two entries, with type
		// 0 and type 2. With no materials at all, the array is empty.
		JSONArray list = new JSONArray();
		for (int type = 0; type < materials.size(); type++) {
			for (FoodMaterial m : materials.get(type)) {
				JSONObject item = new JSONObject();
				try {
					item.put("foodMaterialId", m.getId());
					item.put("type", type);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				list.put(item);
			}
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
		if (!TextUtils.isEmpty(id)) {
			params.addBodyParameter("id", id);
		}
		// Subclass parameters go after the id and before the name. The base implementation adds
		// none.
		addSaveParams(params);
		params.addBodyParameter("name", name);
		params.addBodyParameter("desc", content_tv.getText().toString().trim());
		params.addBodyParameter("function", et_function.getText().toString().trim());
		params.addBodyParameter("foodMaterialList", list.toString());
		params.addBodyParameter("smallImageUrl", smallImageUrl);
		params.addBodyParameter("largeImageUrl", largeImageUrl);
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, apiBase() + "save", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
							showCustomToast("保存成功");
							// RESULT_OK with no data intent tells the caller that a recipe was
							// saved.
							setResult(RESULT_OK);
							finish();
							} else {
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("提交失败：" + msg);
					}
				});
	}

	/**
	 * Subclasses override this to swap the screen layout. onCreate sets it as the content view
	 * before binding views, so every view used here must exist in it.
	 */
	protected int layoutId() {
		return R.layout.activity_create_recipe;
	}

	/** 读取、保存菜谱的接口所在路径 */
	protected String apiBase() {
		// Both "getById" and "save" are appended directly to this value, so it must end with a
		// slash.
		return "http://api.example:8080/api/app/repast/recipe/";
	}

	/** 保存时 id 之后、菜谱名称之前的参数 */
	protected void addSaveParams(RequestParams params) {
	}

	@Override
	protected void onDestroy() {
		// Adapter cleanup runs before ButterKnife.unbind, while the view fields are still bound,
		// and super.onDestroy runs last.
		photoAdapter.cleanMediaItems();
		ButterKnife.unbind(this);
		super.onDestroy();
	}
}
