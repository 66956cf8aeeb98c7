/*
 * Lets a user rate a meal-card consumption record passed in the intent with four star bars, a
 * free-text comment, up to nine photos and per-item comments for picked products (when the record
 * has a business id) or picked recipes (when it does not). Picker results come back through
 * onActivityResult, rebuild onecardProductCommentList and rerun initViews to redraw one row per
 * item. Submitting with photos first resizes them on a background thread into a multipart entity,
 * hands it to the UI thread through mHandler and uploads it. The returned image ids are joined
 * into comma-separated strings before submitComment runs; without photos submitComment runs at
 * once. submitComment posts a JSON body to one of two endpoints, chosen by the same business-id
 * test used to pick the layout.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.bean.CollegeMesshallRecipe;
import com.brabeno.app.activity.CollegeHealthFood.bean.OnecardComment;
import com.brabeno.app.activity.CollegeHealthFood.bean.OnecardProductComment;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.MediaGridAdapter;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.PersonConsumption;
import com.brabeno.app.model.Product;
import com.brabeno.app.model.ProductCategory;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

public class OnCardCommentActivity extends NormalActivity {
	/**
	 * Bound fields are package-private because the generated ViewBinder assigns them directly.
	 */
	@Bind(R.id.submit_btn)
	TextView submitBtn;// 提交
	@Bind(R.id.order_portrait)
	CircleImageView orderPortrait;
	@Bind(R.id.order_shopname)
	TextView orderShopname;
	@Bind(R.id.order_no)
	TextView orderNo;
	@Bind(R.id.order_time)
	TextView orderTime;
	@Bind(R.id.ratingBar_env)
	RatingBar ratingBarEnv;
	@Bind(R.id.rating_env_lay)
	LinearLayout ratingEnvLay;
	@Bind(R.id.ratingBar_serv)
	RatingBar ratingBarServ;
	@Bind(R.id.rating_env_serv)
	LinearLayout ratingEnvServ;
	@Bind(R.id.ratingBar_product)
	RatingBar ratingBarProduct;
	@Bind(R.id.rating_product_lay)
	LinearLayout ratingProductLay;
	@Bind(R.id.ratingBar_price)
	RatingBar ratingBar_price;
	@Bind(R.id.product_evaluating_lay)
	LinearLayout productEvaluatingLay;// 商品评论
	@Bind(R.id.choose_product_layout)
	LinearLayout choose_product_layout;//选择商品
	@Bind(R.id.choose_product_count_tv)
	TextView choose_product_count_tv;//选择商品件数
	@Bind(R.id.choose_recipe_layout)
	LinearLayout choose_recipe_layout;//选择菜谱
	@Bind(R.id.choose_recipe_count_tv)
	TextView choose_recipe_count_tv;//选择菜谱件数
	@Bind(R.id.et_comment)
	EditText etComment;
	@Bind(R.id.upload_photo_gridview)
	GridView uploadPhotoGridview;

	/**
	 * Only set when the record carries a business id; it supplies the portrait image.
	 */
	private Business shopinfo;// 商家信息
	private PersonConsumption personConsumption;// 订单信息
	/**
	 * One entry per picked product or recipe; each row's listeners write their star and text into
	 * their own entry, and the whole list is sent with the comment.
	 */
	private List<OnecardProductComment> onecardProductCommentList = new ArrayList<OnecardProductComment>();
    // 照片列表adapter
    private MediaGridAdapter adapter;
    //每次只能选择9张图片
    private final static int MAX_PHOTO_NUM = 9;
    //打开图片选择器
    private final static int REQUEST_MEDIA = 100;
    /**
     * Refreshed from the adapter on every grid click and used to cap how many more photos the
     * picker may return.
     */
    private int currentNum = 0;//当前选中的图片数量
    //压缩后图片ID
    private String smallimgs = "";
    /**
     * Both strings stay empty until an upload succeeds, and submitComment attaches images only
     * when both are non-empty.
     */
    private String largeimgs = "";
    //选中的商品类别信息
	private List<ProductCategory> categoryList = new ArrayList<ProductCategory>();
	//选择的菜谱信息
	private List<CollegeMesshallRecipe> recipeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_card_comment_layout);
        // The record arrives as a Serializable extra under the key oneCard; without it the screen
        // cannot be filled.
        personConsumption = (PersonConsumption) getIntent().getSerializableExtra("oneCard");
        if(personConsumption != null){
            // Views are bound only on this branch, so on the finish path no field is set and
            // adapter stays null.
            ButterKnife.bind(this);
            initViews();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    /**
     * Runs from onCreate and again after every product or recipe pick, so each call must tolerate
     * already-populated views: listeners are reassigned and the per-item rows are rebuilt from
     * scratch.
     */
    private void initViews(){
        UIUtil.setRatingBarHeight(context,ratingBarEnv,R.drawable.star_light);
        UIUtil.setRatingBarHeight(context,ratingBarServ,R.drawable.star_light);
        UIUtil.setRatingBarHeight(context,ratingBarProduct,R.drawable.star_light);
        UIUtil.setRatingBarHeight(context,ratingBar_price,R.drawable.star_light);
        // 照片列表
        adapter = MediaGridAdapter.getMediaApaterByType(0, MAX_PHOTO_NUM, MediaGridAdapter.photos, this);
        uploadPhotoGridview.setAdapter(adapter);
        uploadPhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentNum = adapter.photos.size();
                // The grid shows the photos followed by one extra cell, and only a tap on that
                // cell opens the picker; with 3 photos, position 3 opens it with a limit of 9 - 3
                // = 6.
                if (position == adapter.photos.size()) {
                    MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(MAX_PHOTO_NUM - currentNum).build();
                    if (options != null) {
                        MediaPickerActivity.open(OnCardCommentActivity.this, REQUEST_MEDIA, options);
                    }
                }
            }
        });
		// A non-empty business id selects the shop path: the shop portrait is loaded and the
		// product chooser shown. Otherwise only the recipe chooser is shown.
		if(!TextUtils.isEmpty(personConsumption.getBusinessId())){
			shopinfo = personConsumption.getBusiness();
			String url = "";
			List<ImageContainer> images = shopinfo.getImage();
			if(images!=null && images.size()>0){
				// Any exception while reading the first image's small url is only logged, and the
				// portrait is then loaded with url as it stands.
				try{
					url = images.get(0).getSmall().getUrl();
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			ImageLoader.getInstance().displayImage(url, orderPortrait, App.getImageLoaderDisplayOpition());
			choose_product_layout.setVisibility(View.VISIBLE);
		}else{
			choose_recipe_layout.setVisibility(View.VISIBLE);
		}
        orderShopname.setText(personConsumption.getBusinessName());
        orderNo.setText("餐卡编号：" + personConsumption.getCardNo());
        orderTime.setText("消费时间：" + personConsumption.getRecordTime());
        // Clearing first keeps repeated initViews calls from stacking duplicate rows.
        if (productEvaluatingLay.getChildCount() > 0) {
            productEvaluatingLay.removeAllViews();
        }
        if (onecardProductCommentList.size() > 0) {
            for (int j = 0; j < onecardProductCommentList.size(); j++) {
                // Captured as final so each row's listeners write into their own entry rather than
                // the last one built.
                final OnecardProductComment dcp = onecardProductCommentList.get(j);
                View itemView = LayoutInflater.from(context).inflate(R.layout.product_evaluating_item_layout,null);
                TextView nameTv = (TextView) itemView.findViewById(R.id.product_name_tv);
                RatingBar ratingBar_env = (RatingBar) itemView.findViewById(R.id.ratingBar_env);
                final EditText et_comment_product = (EditText) itemView.findViewById(R.id.et_comment_product);
                nameTv.setText(dcp.getProduct());
                et_comment_product.setHint(dcp.getProduct() + "怎么样？评价一下，给其他小伙伴做个参考吧！");
                ratingBar_env.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        // The float rating is truncated to a whole star, e.g. 3.5 stored as 3.
                        dcp.setStar((int)rating);
                        // A row's text box is shown only once that item has a star rating above
                        // zero, and hidden again when the rating returns to zero.
                        if(rating > 0){
                            et_comment_product.setVisibility(View.VISIBLE);
                        }else{
                            et_comment_product.setVisibility(View.GONE);
                        }
                    }
                });
                et_comment_product.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The full text is copied after every edit, so the entry always matches
                        // what the box shows.
                        String comment = et_comment_product.getText().toString();
                        dcp.setText(comment);
                    }
                });
                productEvaluatingLay.addView(itemView);
            }
        }
		// The activity itself handles these clicks; routing by view id happens in onClick.
		choose_product_layout.setOnClickListener(this);
		choose_recipe_layout.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
    }

    //返回图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked items are appended until the adapter holds nine, then the rest are dropped with a
        // toast; with 7 photos and 3 picked, 2 are added and the third triggers the toast and the
        // break.
        if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null) {
                for (MediaItem mediaItem : mMediaSelectedList) {
                    if (adapter.photos.size() < MAX_PHOTO_NUM) {
                        adapter.photos.add(mediaItem);
                    }else {
                        showCustomToast("图片最多选择" + MAX_PHOTO_NUM + "个");
                        break;
                    }
                }
            }
            // Refreshes the grid so new photos and the add cell's position are redrawn.
            adapter.notifyDataSetChanged();
        }
		// Product picks replace categoryList wholesale, and a null or empty pick clears it. The
		// comment entries are then rebuilt as new objects, so stars and texts typed for earlier
		// rows are not carried over.
		if(requestCode==200 && resultCode==RESULT_OK){
			@SuppressWarnings("unchecked")
			List<ProductCategory> list = (List<ProductCategory>) data.getSerializableExtra("pick");
			if (list != null && list.size() > 0) {
				categoryList.clear();
				categoryList.addAll(list);
			} else {
				categoryList.clear();
			}
			getOnecardProductCommentList();
			initViews();
		}else if(requestCode==2000 && resultCode==RESULT_OK){
			@SuppressWarnings("unchecked")
			List<CollegeMesshallRecipe> list = (List<CollegeMesshallRecipe>) data
					.getSerializableExtra("recipes");
			if (list != null && list.size() > 0) {
				recipeList.clear();
				recipeList.addAll(list);
			} else {
				recipeList.clear();
			}
			getOnecardProductCommentList2();
			initViews();
		}
    }
	/** 获取商品评论列表 */
	private void getOnecardProductCommentList() {
		// Starts from an empty list so a new pick fully replaces the previous entries.
		onecardProductCommentList.clear();
		if (categoryList != null && categoryList.size() > 0) {
			for (ProductCategory category : categoryList) {
				Product[] products = category.getProducts();
				if (products != null && products.length > 0) {
					for (Product product : products) {
						// Only products with a pick count above zero get an entry, and each gets
						// exactly one regardless of count; a product picked 3 times yields one
						// row.
						if (product.getPickCount() > 0) {
							OnecardProductComment onecardProductComment = new OnecardProductComment();
							onecardProductComment.setProductId(product.getId());
							onecardProductComment.setBusinessId(product.getBusinessId());
							onecardProductComment.setProduct(product.getName());
							onecardProductComment.setImage(product.getImage());
							onecardProductCommentList.add(onecardProductComment);
						}
					}
				}
			}
		}
	}
	/** 获取菜谱评论列表 */
	private void getOnecardProductCommentList2() {
		onecardProductCommentList.clear();
		if (recipeList != null && recipeList.size() > 0) {
			for (CollegeMesshallRecipe product : recipeList) {
					// Recipe entries carry the recipe id instead of product and business ids.
					OnecardProductComment onecardProductComment = new OnecardProductComment();
					onecardProductComment.setCollegeMesshallRecipeId(product.getId());
					onecardProductComment.setProduct(product.getName());
					onecardProductComment.setImage(product.getImage());
					onecardProductCommentList.add(onecardProductComment);
			}
		}
	}

	@Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored before any handling, which keeps a double tap from
        // starting two submissions.
        if (UIUtil.isFastDoubleClick()) {
            return;
        }
        super.onClick(v);
        if(v.getId() == R.id.submit_btn){
            // With photos, compression runs first and the comment is submitted after upload;
            // without photos it is submitted at once.
            if(adapter.photos.size() > 0){
                showProcess();
                // Bitmap resizing and encoding run off the UI thread; the finished entity comes
                // back through mHandler.
                new Thread(){
                    public void run(){
                        getMultipartEntity();
                    }
                }.start();
            }else{
                submitComment();
            }
        }else if(v.getId() == R.id.choose_product_layout){
			Intent intent = new Intent(OnCardCommentActivity.this,
					SelectProductForOneCardCommentActivity.class);
			intent.putExtra("busId", personConsumption.getBusinessId());
			intent.putExtra("busName", personConsumption.getBusinessName());
			intent.putExtra("pick", (Serializable) categoryList);
			startActivityForResult(intent, 200);
		}else if(v.getId()==R.id.choose_recipe_layout){
			Intent intent = new Intent(OnCardCommentActivity.this,
					CollegeMessHallRecipeListForPickActivity.class);
			intent.putExtra("windowOrgId",personConsumption.getWindowOrgId());
			startActivityForResult(intent, 2000);
		}
	}

	/**
	 * Created as a field on the UI thread, so handleMessage runs there. It ends the compression
	 * progress and starts the upload, which shows its own progress.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == REQUEST_MEDIA) {
				stopProcess();
				upLoadImage((MultipartEntity) msg.obj);
			}
		};
	};

//照片压缩上传
	private void getMultipartEntity() {
		try {
			MultipartEntity reqEntity = new MultipartEntity();
			// Each photo is resized within twice the screen's pixel size, encoded to bytes and
			// added as an images part named after its file, e.g. a path ending in /DCIM/a.jpg
			// gives a.jpg.
			for (int i = 0; i < adapter.photos.size(); i++) {
                try{
                    Bitmap bitmap = BitmapUtil.getResizedBitmap(context, adapter.photos.get(i).getUriOrigin(), dm.widthPixels * 2, dm.heightPixels * 2);
                    String pathOrigin = adapter.photos.get(i).getPathOrigin(context);
                    String name = pathOrigin.substring(pathOrigin.lastIndexOf("/") + 1, pathOrigin.length());
                    reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
                }catch (IOException e){
                    e.printStackTrace();
                }
			}
			// Missing user or token ids are sent as the string 0.
			reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
			reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
			Message message = new Message();
			message.obj = reqEntity;
			message.what = REQUEST_MEDIA;
			mHandler.sendMessage(message);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
//上传压缩后的图片
    private void upLoadImage(MultipartEntity reqEntity){
        // With no network only a toast is shown and neither the upload nor the comment is sent.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(reqEntity);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, "http://server.example:8088/media/upload/image", params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    setProcessMsg("上传图片");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        // Percent is current over total, truncated; 512 of 2048 bytes shows 25%.
                        // Both branches show the same text.
                        setProcessMsg("进度: " + (int) ((current / (float) total) * 100) + "%");
                    }else {
                        setProcessMsg("进度: " + (int) ((current / (float) total) * 100) + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    Log.i("info", "result===" + result);
                    try {
                        JSONObject obj = new JSONObject(result);
                        // A code of 200 means the result array holds one image container per
                        // uploaded photo. Its small and large ids are collected into two parallel
                        // lists.
                        if(obj.optInt("code") == 200){
                            JSONArray images = obj.getJSONArray("result");
                            List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(images.toString(), ImageContainer.class);
                            smallimgs = "";
                            largeimgs = "";
                            for(ImageContainer ic:imglist){
                                smallimgs +=ic.getSmall().getId()+",";
                                largeimgs +=ic.getLarge().getId()+",";
                            }
                            //ID用逗号分隔
                            smallimgs = smallimgs.substring(0,smallimgs.length()-1);
                            largeimgs = largeimgs.substring(0,largeimgs.length()-1);
                            //上传评论
                            submitComment();
                        }else{
                            // Any other code shows the server's code and message, and the comment
                            // is not submitted.
                            showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    showCustomToast("图片上传失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

	/** 提交评价信息 */
	private void submitComment(){
        RequestParams params = HttpTools.getRequestParams();
		// Credentials go as query parameters, with the user id taken from USERINFO here rather
		// than from TOKENINFO as in the upload.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		String API_URL;
		// The business-id test matches initViews: shop records send businessId to the comment
		// endpoint, and others send the window org id as windowNo to the newComment endpoint.
		if(!TextUtils.isEmpty(personConsumption.getBusinessId())){
			params.addQueryStringParameter("businessId", personConsumption.getBusinessId());
			API_URL = "http://server.example:8080/api/app/repast/onecard/comment";
		}else{
			params.addQueryStringParameter("windowNo", personConsumption.getWindowOrgId());
			API_URL = "http://server.example:8080/api/app/repast/onecard/newComment";
		}
		OnecardComment dc=new OnecardComment();
		// Each bar's progress value is sent as that score.
		dc.setEnvironment(ratingBarEnv.getProgress());
		dc.setService(ratingBarServ.getProgress());
		dc.setQuality(ratingBarProduct.getProgress());
        dc.setPrice(ratingBar_price.getProgress());
		dc.setComment(etComment.getText().toString().trim());
		dc.setCardNo(personConsumption.getCardNo());
		dc.setRecordTime(personConsumption.getRecordTime());
		// windowNo carries the window org id, while windowRealNo carries the record's window
		// number.
		dc.setWindowNo(personConsumption.getWindowOrgId());
		dc.setWindowRealNo(personConsumption.getWindowNo());
		// Image ids are attached only when both strings are non-empty, i.e. after a successful
		// upload in this session.
		if(TextUtils.isEmpty(smallimgs) || TextUtils.isEmpty(largeimgs)){
		}else{
			dc.setLargeImageUrl(largeimgs);
			dc.setSmallImageUrl(smallimgs);
		}
		// The per-item list is attached only when at least one product or recipe was picked.
		if(onecardProductCommentList.size() > 0){
			dc.setProductCommentList(onecardProductCommentList);
		}
		try {
			// The comment is serialized to JSON and sent as a UTF-8 body with a JSON content type.
			// If encoding fails, the request goes out without that body.
			String json = JSONBuilder.getBuilder().toJson(dc);
			StringEntity entity = new StringEntity(json, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
		http.send(HttpRequest.HttpMethod.POST, API_URL, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    if(obj.getInt("code")==200) {
                        showCustomToast("评价成功");
                        // On code 200 the caller receives RESULT_OK and the screen closes; other
                        // codes leave it open with the server's message.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showCustomToast("评价失败："+obj.getInt("code")+"="+obj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("评价失败："+s);
			}
		});
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter is null when onCreate finished early without calling initViews, so cleanup is
        // skipped in that case.
        if (adapter != null) {
            adapter.cleanMediaItems();
        }
    }
}
