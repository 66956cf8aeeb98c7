/*
 * Screen for creating a food material, or for editing one when the launching intent carries an id.
 * onCreate wires the views and starts getFoodTypes. Its success callback fills the type spinner
 * and only then, in edit mode, calls getFoodMaterial, so the stored type can be matched against an
 * already loaded list. Saving first uploads a newly picked photo and passes the returned image ids
 * to the POST; otherwise it reuses the image ids recorded while loading. The adapter's photo list,
 * foodTypeList and the comma-joined image id strings carry state between these steps.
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
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.MediaGridAdapter;
import com.brabeno.app.model.FoodType;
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

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/**
 * 新增/编辑食材(id 为空时新增)：名称、类别(食材类别列表 foodtype/get 中的一项)、编号、功效、图片(选了新图片时替换原图片)；
 * 保存成功以 RESULT_OK 返回。
 */
public class AddFoodMaterialActivity extends NormalActivity implements View.OnClickListener {
	/**
	 * Request code that onActivityResult matches to recognise the media picker's reply.
	 */
	private static final int REQUEST_MEDIA = 100;
	/**
	 * The cap on photos. The picker's max count is this value minus the photos already held, and
	 * onActivityResult stops adding once this many are held, so any extra picks are dropped.
	 */
	private static final int MAX_PHOTO_NUM = 1;
	ImageButton leftButton;
	TextView titleTxt;
	TextView right_text;
	ScrollView scroll_view;
	GridView photo_gridview;
	EditText et_name;
	Spinner foodtype_spinner;
	EditText et_number;
	View ll_name3;
	ListView listView_wrapScrollView;
	EditText et_function;
	/**
	 * Comes from the intent extra "id". Null or empty means create mode. A non-empty value changes
	 * the title, triggers the load after the types arrive, and is sent with the save.
	 */
	private String id;
	/**
	 * Backing list of elementAdapter. getFoodMaterial clears and refills it in place, so the
	 * adapter keeps seeing the same instance.
	 */
	private List<String> elements = new ArrayList<String>();
	private ArrayAdapter<String> elementAdapter;
	/**
	 * Replaced wholesale by the food type response. Spinner positions index into this list, and
	 * both the edit-mode selection and save rely on that.
	 */
	private List<FoodType> foodTypeList = new ArrayList<FoodType>();
	private MediaGridAdapter adapter;
	/** 编辑时食材原有图片的小图、大图 id */
	private String smallimgs = "";
	/**
	 * Both strings start empty, so the first appended id gets no leading comma. In create mode
	 * they stay empty and are sent unchanged when no new photo is picked.
	 */
	private String largeimgs = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_food_material);
		ButterKnife.bind(this);
		id = getIntent().getStringExtra("id");
		// An empty or missing id selects the create title; anything else selects the edit title.
		titleTxt.setText(TextUtils.isEmpty(id) ? "新增食材" : "编辑食材");
		right_text.setText("保存");
		leftButton.setOnClickListener(this);
		right_text.setOnClickListener(this);
		elementAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, elements);
		listView_wrapScrollView.setAdapter(elementAdapter);
		// The adapter is built with type 0, a cap of MAX_PHOTO_NUM and MediaGridAdapter.photos as
		// its list. Later code reads and fills that list through adapter.photos.
		adapter = MediaGridAdapter.getMediaApaterByType(0, MAX_PHOTO_NUM, MediaGridAdapter.photos, this);
		photo_gridview.setAdapter(adapter);
		photo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
				// Only a tap on the position just past the last photo opens the picker. The room
				// left is MAX_PHOTO_NUM minus the photos held, for example 1 - 0 = 1.
				if (position == adapter.photos.size()) {
					MediaPickerActivity.open(AddFoodMaterialActivity.this, REQUEST_MEDIA, new MediaOptions.Builder()
							.canSelectMultiPhoto(true).setMaxCount(MAX_PHOTO_NUM - adapter.photos.size()).build());
				}
			}
		});
		getFoodTypes();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Picked items are appended until the cap is reached, so picking two when none are held
		// keeps only the first. A null result adds nothing, but the grid is still refreshed.
		if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
			List<MediaItem> picked = MediaPickerActivity.getMediaItemSelected(data);
			for (int i = 0; picked != null && i < picked.size() && adapter.photos.size() < MAX_PHOTO_NUM; i++) {
				adapter.photos.add(picked.get(i));
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 食材类别，读取后编辑时再读取食材
	 */
	private void getFoodTypes() {
		RequestParams params = HttpTools.getRequestParams();
		// Both identifiers come from the current AppConstants.TOKENINFO and are sent as query
		// parameters.
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/repast/foodtype/get", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// Only code 200 with a body array is accepted. The names array follows
							// the order of foodTypeList, so each spinner position maps to the same
							// type.
							if (obj.optInt("code") == 200 && obj.optJSONArray("body") != null) {
								foodTypeList = JSONBuilder.getBuilder().jsonToObjects(obj.getJSONArray("body").toString(), FoodType.class);
								String[] names = new String[foodTypeList.size()];
								for (int i = 0; i < names.length; i++) {
									names[i] = foodTypeList.get(i).getName();
								}
								foodtype_spinner.setAdapter(new ArrayAdapter<String>(AddFoodMaterialActivity.this,
										android.R.layout.simple_spinner_dropdown_item, names));
							} else {
								// Any other response shows the server code and message, leaving
								// the spinner empty.
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// This runs after success and after a parse failure, but not on a network
						// failure. So in edit mode, a failed type request means the record itself
						// is never loaded.
						if (!TextUtils.isEmpty(id)) {
							getFoodMaterial();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("获取食材类别失败");
					}
				});
	}

	@Override
	public void onClick(View v) {
		if (v == leftButton) {
			finish();
		} else if (v == right_text) {
			save();
		}
	}

	/**
	 * 编辑时读取食材
	 */
	private void getFoodMaterial() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("id", id);
		// The progress indicator is stopped at the start of both callbacks, so it clears whether
		// the request succeeds or fails.
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/repast/foodmaterial/getById", params,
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
								et_number.setText(body.optString("number"));
								et_function.setText(body.optString("desc"));
								// Every type that matches by id or by name is selected in turn, so
								// when several match, the last one wins. With no match, the
								// spinner keeps its current selection.
								for (int i = 0; i < foodTypeList.size(); i++) {
									if (foodTypeList.get(i).getId().equals(body.optString("typeId"))
											|| foodTypeList.get(i).getName().equals(body.optString("typeName"))) {
										foodtype_spinner.setSelection(i);
									}
								}
								// Each image adds the ids of its small and large versions, joined
								// by commas. Two images with small ids a and b give "a,b". The ids
								// are appended to the existing strings.
								org.json.JSONArray images = body.optJSONArray("image");
								for (int i = 0; images != null && i < images.length(); i++) {
									smallimgs += (smallimgs.length() == 0 ? "" : ",") + images.getJSONObject(i).getJSONObject("small").optString("id");
									largeimgs += (largeimgs.length() == 0 ? "" : ",") + images.getJSONObject(i).getJSONObject("large").optString("id");
								}
								org.json.JSONArray list = body.optJSONArray("elementList");
								elements.clear();
								// Each element becomes one line of name and content separated by
								// two spaces. Entries that are not JSON objects are skipped.
								for (int i = 0; list != null && i < list.length(); i++) {
									JSONObject e = list.optJSONObject(i);
									if (e != null) {
										elements.add(e.optString("name") + "  " + e.optString("content"));
									}
								}
								elementAdapter.notifyDataSetChanged();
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
		// The name is the only field required here. The number, function and type are sent even
		// when blank.
		if (TextUtils.isEmpty(name)) {
			showCustomToast("请填写食材名称");
			return;
		}
		// When a new photo has been picked, it is uploaded first, and the ids from the upload
		// replace the loaded ones; the name is read again inside the callback. Otherwise the
		// loaded ids are sent as they are, which are empty strings in create mode.
		if (adapter.photos.size() > 0) {
			uploadImages(adapter.photos, "http://api.example:8088/media/upload/image", "", "", "图片上传失败,稍后请重试", new OnImagesUploaded() {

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
		// A negative position means nothing is selected, for example when the type list is empty.
		// In that case a new FoodType supplies the type id and name.
		int position = foodtype_spinner.getSelectedItemPosition();
		FoodType type = position < 0 ? new FoodType() : foodTypeList.get(position);
		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
		// The id is sent only in edit mode. Its absence is what marks the save as a new record.
		if (!TextUtils.isEmpty(id)) {
			params.addBodyParameter("id", id);
		}
		params.addBodyParameter("name", name);
		params.addBodyParameter("typeId", type.getId());
		params.addBodyParameter("typeName", type.getName());
		params.addBodyParameter("number", et_number.getText().toString().trim());
		params.addBodyParameter("desc", et_function.getText().toString().trim());
		// These carry the comma-joined small and large image ids, taken either from the upload or
		// from the earlier load.
		params.addBodyParameter("smallImageUrl", smallImageUrl);
		params.addBodyParameter("largeImageUrl", largeImageUrl);
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/app/repast/foodmaterial/save", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
							showCustomToast("保存成功");
							// RESULT_OK tells the caller a record was saved. No data intent is
							// attached.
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

	@Override
	protected void onDestroy() {
		// Adapter cleanup runs before ButterKnife.unbind, while the view fields are still bound,
		// and super.onDestroy runs last.
		adapter.cleanMediaItems();
		ButterKnife.unbind(this);
		super.onDestroy();
	}
}
