/*
 * Shows one goods standard taken from the launching intent (name, standard text, number, stock,
 * price, a cover image and a list of remark text and images) and lets the user add it to a choice
 * cart with a JSON POST. onCreate reads the extras, registers a receiver for
 * "update.goods.detail", prepares the views and fills them only when position is non-negative and
 * the item is present. The receiver swaps in a new item and repeats that same display logic, so
 * setViews can run several times on the same views. All clicks go through onClick, which closes
 * the screen, opens the edit screen, opens an image gallery or sends the cart request.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ApartmentGoods;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ChoiceGoodsCar;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.ApartmentGoodsStandardImage;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandard;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandardImage;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.ClickableMovementMethod;
import com.brabeno.app.view.PictureAndTextEditorView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房源生活用品详情
 * 
 *
 */
public class ShowGoodsBeiXuanDetialActivity extends NormalActivity {

	@Bind(com.brabeno.app.sxsfdx.R.id.left_button)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(com.brabeno.app.sxsfdx.R.id.right_text)
	TextView rightText;
	@Bind(R.id.detial_top_img)
	ImageView detialTopImg;
	@Bind(R.id.goods_name)
	TextView goodsName;
	@Bind(R.id.detial_guige)
	TextView detialGuige;
	@Bind(R.id.detial_bianhao)
	TextView detialBianhao;
	@Bind(R.id.detial_kucun)
	TextView detialKucun;
	@Bind(R.id.detial_jiage)
	TextView detialJiage;
	@Bind(R.id.content_edit_text)
	PictureAndTextEditorView contentEditText;

	@Bind(R.id.add_to_car)
	TextView addToCar;
	@Bind(R.id.add_to_car_layout)
	RelativeLayout addToCarLayout;

	/**
	 * The item on display; it is replaced by each matching broadcast, and while it is null
	 * setViews is skipped and the add layout stays hidden.
	 */
	private GoodsStandard goodsStandard;
	/**
	 * Only forwarded to the edit screen when the right text is clicked.
	 */
	private ApartmentGoods selectGoods;
	/**
	 * Is -1 when the extra is absent; any negative value hides the add layout. It is also
	 * forwarded to the edit screen.
	 */
	private int position;
	/**
	 * The initial 0 is always overwritten in onCreate, with -1 as the default. A value of 1 shows
	 * the right text, and any value other than -1 hides the add layout.
	 */
	private int type = 0;
	/**
	 * Copied into each cart item sent to the server; it is null if the extra was not supplied.
	 */
	private String taskId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_goods_bei_xuan_detial_layout);
		// Binding needs the inflated layout, so it must follow setContentView; until then every
		// bound field is null.
		ButterKnife.bind(this);

		this.goodsStandard = (GoodsStandard) getIntent().getSerializableExtra(
				"item");
		this.position = getIntent().getIntExtra("position", -1);
		this.selectGoods = (ApartmentGoods) getIntent().getSerializableExtra(
				"selectGoods");
		this.type = getIntent().getIntExtra("type", -1);
		this.taskId = getIntent().getStringExtra("taskId");

		IntentFilter filter = new IntentFilter();
		filter.addAction("update.goods.detail");
		// The receiver field is created with the instance, so it already exists here; this
		// registration is undone in onDestroy.
		registerReceiver(receiver, filter);

		// initViews reads type, so the extras have to be read first.
		initViews();
		// For example, a launch without "position" gives -1, so the add layout is hidden and
		// setViews never runs, leaving the layout's default texts.
		if (position < 0 || goodsStandard == null) {
			addToCarLayout.setVisibility(View.GONE);
		} else {
			setViews();
			// With no "type" extra the value is -1 and the add layout is shown; with type 1 it is
			// hidden and the right text is shown instead.
			if (type != -1) {
				addToCarLayout.setVisibility(View.GONE);
			} else {
				addToCarLayout.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Empty name, standard or number values leave the previous text in place, which matters when a
	 * broadcast reruns this method. Stock and price are always overwritten.
	 */
	private void setViews() {
		if (!TextUtils.isEmpty(goodsStandard.getName())) {
			titleTxt.setText(goodsStandard.getName());
			goodsName.setText(goodsStandard.getName());
		}

		if (!TextUtils.isEmpty(goodsStandard.getStandard())) {
			detialGuige.setText(goodsStandard.getStandard());
		}

		if (!TextUtils.isEmpty(goodsStandard.getNum())) {
			detialBianhao.setText(goodsStandard.getNum());
			
		}
		detialKucun.setText(""+goodsStandard.getStock());
		// The price gets a yen sign prefix; the stock is turned into text by concatenation,
		// whatever its type.
		detialJiage.setText("¥" + goodsStandard.getPrice());

		// Only the first image of the first standard image entry becomes the cover, using its
		// large URL; the gallery in onClick uses all of them.
		if (goodsStandard.getApartmentGoodsStandardImages() != null) {
			List<GoodsStandardImage> apartmentGoodsStandardImages = goodsStandard
					.getApartmentGoodsStandardImages();
			if (apartmentGoodsStandardImages != null
					&& apartmentGoodsStandardImages.size() > 0) {
				GoodsStandardImage goodsStandardImage = apartmentGoodsStandardImages
						.get(0);
				if (goodsStandardImage != null
						&& goodsStandardImage.getImage() != null
						&& goodsStandardImage.getImage().size() > 0) {
					ImageContainer imageContainer = goodsStandardImage
							.getImage().get(0);
					if (imageContainer.getLarge() != null
							&& !TextUtils.isEmpty(imageContainer.getLarge()
									.getUrl())) {
						// dm.heightPixels / 3 is integer division done before widening to double,
						// so a height of 1000 gives 333.
						double coverH = dm.heightPixels / 3;
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								(int) coverH);
						params.setMargins(dp2px(10), dp2px(10), dp2px(10), 0);
						detialTopImg.setLayoutParams(params);
						// This uses the app-wide display options, not getImageLoaderDisplayOpition
						// from this class.
						ImageLoader.getInstance().displayImage(
								imageContainer.getLarge().getUrl(),
								detialTopImg, App.getImageLoaderDisplayOpition());
					}
				}

			}
		}

		// Builds one ordered list per entry: the remark text first, then each small image URL
		// wrapped in ☆ on both sides. For example, remark "A" with two images gives ["A", "☆u1☆",
		// "☆u2☆"].
		List<ApartmentGoodsStandardImage> apartmentGoodsStandardRemarkImageList = goodsStandard
				.getApartmentGoodsStandardRemarkImageList();
		// When the remark list is null or empty, the content view's visibility is left as it was.
		if (apartmentGoodsStandardRemarkImageList != null
				&& apartmentGoodsStandardRemarkImageList.size() > 0) {
			List<String> contentList = new ArrayList<String>();
			for (ApartmentGoodsStandardImage standardImage : apartmentGoodsStandardRemarkImageList) {
				if (!TextUtils.isEmpty(standardImage.getRemark())) {
					contentList.add(standardImage.getRemark());
				}
				if (standardImage.getImage() != null
						&& standardImage.getImage().size() > 0) {
					for (ImageContainer imageContainer : standardImage
							.getImage()) {
						if (imageContainer.getSmall() != null
								&& !TextUtils.isEmpty(imageContainer.getSmall()
										.getUrl())) {
							contentList
									.add("☆" + imageContainer.getSmall().getUrl() + "☆");
						}
					}
				}

			}
			// Any exception from the editor view is logged and swallowed, so the fields already
			// set above stay shown.
			try {
				if (contentList.size() > 0) {
					contentEditText.setVisibility(View.VISIBLE);
					// Setting url links
					contentEditText.setmContentList(contentList);
					contentEditText.setMovementMethod(ClickableMovementMethod
							.getInstance());
				} else {
					contentEditText.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				Log.i("info", "content loading exception...");
				e.printStackTrace();
			}
		}
	}

	private void initViews() {

		// A null key listener keeps the text view from taking keyboard input, so it works only as
		// a display.
		contentEditText.setKeyListener(null);
		if (type == 1) {
			rightText.setVisibility(View.VISIBLE);
		} else {
			rightText.setVisibility(View.GONE);
		}
	}

	@Override
	@OnClick({ com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text, R.id.detial_top_img,
			R.id.add_to_car })
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case com.brabeno.app.sxsfdx.R.id.right_text:
			// Opens the edit screen with the selected goods and position and a fixed type of 1.
			Intent intentSel = new Intent(ShowGoodsBeiXuanDetialActivity.this,
					AddEditSelectGoodsActivity.class);
			intentSel.putExtra("item", selectGoods);
			intentSel.putExtra("position", position);
			intentSel.putExtra("type", 1);
			startActivity(intentSel);
			break;
		case R.id.detial_top_img:
			// The gallery merges images from every standard image entry. If none are found, a
			// toast is shown instead of opening an empty gallery.
			if (goodsStandard != null) {
				List<ImageContainer> arrayList = new ArrayList<ImageContainer>();
				List<GoodsStandardImage> apartmentGoodsStandardImages = goodsStandard
						.getApartmentGoodsStandardImages();
				if (apartmentGoodsStandardImages != null
						&& apartmentGoodsStandardImages.size() > 0) {
					for (GoodsStandardImage goodsStandardImage : apartmentGoodsStandardImages) {
						List<ImageContainer> goodsImageList = goodsStandardImage
								.getImage();
						// Entries without an image list are skipped. Images from every
						// standard image entry are merged into one gallery.
						if (goodsImageList != null) {
							arrayList.addAll(goodsImageList);
						}
					}
				}
				if (arrayList.size() > 0) {
					Intent intent = new Intent(context,
							DynamicListImageActivity.class);
					intent.putExtra("ImageConstants", 2);
					// The cast holds because the list was created as an ArrayList.
					intent.putExtra("images", (Serializable) arrayList);// ImageContainer
					startActivity(intent);
				} else {
					showCustomToast("暂无图片");
				}
			}
			break;
		case R.id.add_to_car:
			ChoiceGoodsCar item = new ChoiceGoodsCar();
			// The request asks for one more than the count already chosen, so 2 becomes 3. This
			// path needs goodsStandard to be non-null, and the add layout is only made visible in
			// that case.
			item.setCount(goodsStandard.getAlreadyChoiceCount()+1);
			item.setStandardId(goodsStandard.getId());
			item.setGoodsId(goodsStandard.getGoodsId());
			item.setTaskId(taskId);
			doAddJian(item);
			break;
		default:
			break;
		}

	}

	/**
	 * Sends the item as a UTF-8 JSON body with userId, collegeId and tokenId as query parameters.
	 * A progress indicator stays up until one of the callbacks stops it.
	 */
	private void doAddJian(ChoiceGoodsCar item) {
		showProcess();
		String mySendNoteUrl = "http://server.example:8080/api/app/apartment/onLineChoiceGoods/saveChoiceGoodsCar";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(item), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logs.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							// Progress is stopped before parsing; the JSONException branch stops
							// it again, so a bad body still clears it.
							stopProcess();
							JSONObject object = new JSONObject(result);
							// Code 200 shows success. Code 20415 with a message shows that
							// message. Anything else shows "code : message": a missing code gives
							// "0 : ", and 20415 without a message gives "20415 : ".
							if (object != null && object.has("code")
									&& object.optInt("code") == 200) {
								showCustomToast("添加成功");
							} else if(object != null && object.has("code")
									&& object.has("message")
									&& object.optInt("code") == 20415) {
								showCustomToast(object.optString("message"));
							}else{
								showCustomToast(object.optInt("code")+" : "+object.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						// A transport failure stops progress and shows a retry toast.
						stopProcess();
						showCustomToast("添加失败，稍后请重试");
					}
				});
	}

	/**
	 * Builds image loader options that cache in memory and on disk, show ic_empty for an empty URI
	 * or a failed load, and pass every loaded bitmap through createBitmapThumbnail before display.
	 */
	public DisplayImageOptions getImageLoaderDisplayOpition() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(null)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_empty)
				.resetViewBeforeLoading(true).delayBeforeLoading(100)
				.cacheInMemory(true).cacheOnDisk(true).extraForDownloader(true)
				.considerExifParams(false)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new BitmapDisplayer() {
					@Override
					public void display(Bitmap bitmap, ImageAware img,
							LoadedFrom from) {
						// 进行bitmap处理
						img.setImageBitmap(createBitmapThumbnail(bitmap));
					}
				}).build();

		return options;
	}

	/**
	 * Scales both sides by 1.5, so a 200x100 bitmap becomes 300x150.
	 */
	private static Bitmap big(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postScale(1.5f, 1.5f); // 长和宽放大缩小的比例
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		return resizeBmp;
	}

	/**
	 * Scales both sides by 0.8, so a 200x100 bitmap becomes 160x80.
	 */
	private static Bitmap small(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postScale(0.8f, 0.8f); // 长和宽放大缩小的比例
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		return resizeBmp;
	}

	/**
	 * Width and height are scaled separately to reach exactly 480x320, so the aspect ratio is not
	 * kept. For example, 960x960 uses factors 0.5 and about 0.333.
	 */
	public Bitmap createBitmapThumbnail(Bitmap bitMap) {
		int width = bitMap.getWidth();
		int height = bitMap.getHeight();
		// 设置想要的大小
		int newWidth = 480;
		int newHeight = 320;
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height,
				matrix, true);
		return newBitMap;
	}

	/**
	 * Re-reads "item" from the broadcast and repeats onCreate's visibility rules; position and
	 * type keep their launch values.
	 */
	class DetailBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("update.goods.detail")) {
				goodsStandard = (GoodsStandard) intent
						.getSerializableExtra("item");
				if (position < 0 || goodsStandard == null) {
					addToCarLayout.setVisibility(View.GONE);
				} else {
					setViews();
					if (type != -1) {
						addToCarLayout.setVisibility(View.GONE);
					} else {
						addToCarLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	private BroadcastReceiver receiver = new DetailBroadcastReceiver();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			// Pairs with registration in onCreate. The field is assigned only once, at
			// construction, so it is not null here.
			unregisterReceiver(receiver); // 取消注册
		}
	}
}
