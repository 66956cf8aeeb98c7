/*
 * Lets a user rate a finished delivery order: a comment, service and quality ratings, a like or
 * dislike per product, and up to four photos. onCreate reads the Delivery from the intent and
 * builds one row of two toggle buttons per product, whose choices are kept in productCommentList
 * at the same index. Submitting without photos posts the comment directly. With photos, a
 * background thread encodes them into a multipart body and hands it to mHandler. mHandler uploads
 * them, turns the returned image ids into imageCommentList, and only then calls submitComment, so
 * the comment always carries the uploaded images.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.MediaGridAdapter;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.Delivery;
import com.brabeno.app.model.DeliveryComment;
import com.brabeno.app.model.DeliveryCommentImage;
import com.brabeno.app.model.DeliveryCommentProduct;
import com.brabeno.app.model.DeliveryProduct;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Product;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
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

public class DeliveryEvaluateActivity extends NormalActivity {

	@Bind(R.id.submit_btn)
	TextView submitBtn;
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

	@Bind(R.id.product_evaluating_lay)
	LinearLayout productEvaluatingLay;
	@Bind(R.id.et_comment)
	EditText etComment;
	@Bind(R.id.upload_photo_gridview)
	GridView uploadPhotoGridview;

	/**
	 * Set from the intent in onCreate; when it is missing the activity finishes before any view is
	 * bound.
	 */
	private Delivery mDelivery;
	private Business shopinfo;
	private List<DeliveryProduct> productsList;
	/**
	 * One entry per product row, in row order; the button listeners find their entry by that
	 * index.
	 */
	private List<DeliveryCommentProduct> productCommentList = new ArrayList<DeliveryCommentProduct>();
	/**
	 * Filled only from a successful image upload and read by submitComment.
	 */
	private List<DeliveryCommentImage> imageCommentList = new ArrayList<DeliveryCommentImage>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_evaluate);
		mDelivery = (Delivery) getIntent().getSerializableExtra("Delivery");
		// Views are bound and initViews runs only when the Delivery is present. Otherwise adapter
		// stays null, which is why onDestroy checks it.
		if (mDelivery != null) {
			ButterKnife.bind(this);
			initViews();
		} else {
			showCustomToast("参数传递错误");
			finish();
		}
	}

	private MediaGridAdapter adapter;

	private void initViews() {
		ratingEnvLay.setVisibility(View.GONE);// 隐藏评分
		// The grid adapter's photos list is the single source of the selected photos; the picker
		// callback, the submit check and the multipart builder all read it.
		adapter = MediaGridAdapter.getMediaApaterByType(0, MAX_PHOTO_NUM, MediaGridAdapter.photos, this);
		uploadPhotoGridview.setAdapter(adapter);
		uploadPhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicks are acted on only at position equal to the photo count, the cell just
				// after the last photo. The picker is capped at the remaining room: with 1 photo,
				// up to 3 more may be chosen.
				currentNum = adapter.photos.size();
				if (position == currentNum) {
					MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true)
							.setMaxCount(MAX_PHOTO_NUM - currentNum).build();
					if (options != null) {
						MediaPickerActivity.open(DeliveryEvaluateActivity.this, REQUEST_MEDIA, options);
					}
				}
			}
		});
		shopinfo = mDelivery.getBusiness();
		List<ImageContainer> images = shopinfo.getImage();
		String url = "";
		// Falls back to an empty url when the shop has no images or the first image lacks a small
		// version; the exception is only logged.
		if (images != null && images.size() > 0) {
			try {
				url = images.get(0).getSmall().getUrl();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ImageLoader.getInstance().displayImage(url, orderPortrait, App.getImageLoaderDisplayOpition());
		orderShopname.setText(shopinfo.getName());
		orderNo.setText("订单号：" + mDelivery.getNumber());
		orderTime.setText("下单时间：" + mDelivery.getCreateTime());

		productsList = mDelivery.getDeliveryProductList();
		if (productsList != null && productsList.size() > 0) {
			productEvaluatingLay.removeAllViews();

			// Replaced on each call so it matches the rows just rebuilt after removeAllViews.
			productCommentList = new ArrayList<DeliveryCommentProduct>();
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Zero width with weight 1 makes the product name take all space left over by the two
			// buttons, pushing them to the right edge.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			LinearLayout.LayoutParams wrapp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			p.setMargins(0, 0, 0, dp2px(5));
			wrapp.setMargins(0, 0, dp2px(10), 0);

			for (int i = 0; i < productsList.size(); i++) {
				Product product = productsList.get(i).getProduct();
				DeliveryCommentProduct dcp = new DeliveryCommentProduct();
				dcp.setProductId(product.getId());
				// -1 means not rated; the like button sets 0 and the dislike button sets 1.
				dcp.setIfGood(-1);
				LinearLayout newline = new LinearLayout(context);
				newline.setOrientation(LinearLayout.HORIZONTAL);
				newline.setGravity(Gravity.CENTER_VERTICAL);
				newline.setBackgroundColor(Color.parseColor("#ffffff"));
				TextView prodTv = new TextView(context);
				prodTv.setText(product.getName());
				prodTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				prodTv.setTextColor(Color.parseColor("#666666"));
				lp.setMargins(dp2px(20), 0, 0, 0);

				// n is captured so each row's listeners update the matching productCommentList
				// entry.
				final int n = i;
				final Button btn_zan = new Button(context);
				btn_zan.setText("赞");
				btn_zan.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				// Ids differ per row and per button, for example row 2 gives 21 and 2002.
				btn_zan.setId(i * 10 + 1);
				// The tag holds the button's selected state: -1 unselected, 1 selected.
				btn_zan.setTag(-1);
				btn_zan.setBackgroundResource(R.drawable.btn_gray_text_bg_round);

				final Button btn_cai = new Button(context);
				btn_cai.setText("踩");
				btn_cai.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				btn_cai.setId(i * 1000 + 2);
				btn_cai.setTag(-1);
				btn_cai.setBackgroundResource(R.drawable.btn_gray_text_bg_round);

				// Pressing like always clears dislike first, then toggles like. A second press on
				// a selected like resets the product to -1, unrated.
				btn_zan.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DeliveryCommentProduct dcp = productCommentList.get(n);
						btn_cai.setTag(-1);
						btn_cai.setBackgroundResource(R.drawable.btn_gray_text_bg_round);
						btn_cai.setTextColor(Color.parseColor("#666666"));
						if ((int) btn_zan.getTag() == -1) {
							btn_zan.setTag(1);
							btn_zan.setBackgroundResource(R.drawable.btn_blue_text_bg_round);
							btn_zan.setTextColor(Color.parseColor("#69ade8"));
							dcp.setIfGood(0);
						} else {
							btn_zan.setTag(-1);
							btn_zan.setBackgroundResource(R.drawable.btn_gray_text_bg_round);
							btn_zan.setTextColor(Color.parseColor("#666666"));
							dcp.setIfGood(-1);
						}
					}
				});
				// Mirror of the like handler: clears like, then toggles dislike between 1 and -1.
				btn_cai.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DeliveryCommentProduct dcp = productCommentList.get(n);
						btn_zan.setTag(-1);
						btn_zan.setBackgroundResource(R.drawable.btn_gray_text_bg_round);
						btn_zan.setTextColor(Color.parseColor("#666666"));
						if ((int) btn_cai.getTag() == -1) {
							btn_cai.setTag(1);
							btn_cai.setBackgroundResource(R.drawable.btn_blue_text_bg_round);
							btn_cai.setTextColor(Color.parseColor("#69ade8"));
							dcp.setIfGood(1);
						} else {
							btn_cai.setTag(-1);
							btn_cai.setBackgroundResource(R.drawable.btn_gray_text_bg_round);
							btn_cai.setTextColor(Color.parseColor("#666666"));
							dcp.setIfGood(-1);
						}
					}
				});
				// Added in the same loop as the row, which keeps each list index equal to its row
				// index.
				productCommentList.add(dcp);
				newline.addView(prodTv, lp);
				newline.addView(btn_zan, wrapp);
				newline.addView(btn_cai, wrapp);
				productEvaluatingLay.addView(newline, p);
			}

		}
	}

	/**
	 * Request code shared by the picker launch and onActivityResult.
	 */
	private static final int REQUEST_MEDIA = 100;
	private int currentNum = 0;
	private static final int MAX_PHOTO_NUM = 4;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
			List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
			if (mMediaSelectedList != null) {
				for (MediaItem mediaItem : mMediaSelectedList) {
					// Stops at the limit and warns once. With 3 photos and 2 picked, the first is
					// added and the second triggers the toast.
					if (adapter.photos.size() < MAX_PHOTO_NUM) {
						adapter.photos.add(mediaItem);
					} else {
						showCustomToast("图片最多选择" + MAX_PHOTO_NUM + "个");
						break;
					}
				}
			}
			// Refreshes the grid even when the picker returned no list.
			adapter.notifyDataSetChanged();
		}
	}

	@OnClick(R.id.submit_btn)
	public void onClick() {
		// Whitespace-only text counts as empty, and nothing is sent.
		if ("".equals(etComment.getText().toString().trim())) {
			showCustomToast("评价内容不能为空");
			return;
		}
		// Photo encoding runs off the main thread. The result comes back through mHandler, so the
		// upload and its UI updates run on the main thread.
		if (adapter.photos.size() > 0) {
			showProcess();
			new Thread() {
				@Override
				public void run() {
					getMultipartEntity();
				}
			}.start();
		} else {
			submitComment();
		}
	}

	private void getMultipartEntity() {
		MultipartEntity reqEntity = null;

		try {
			reqEntity = new MultipartEntity();
			// A photo whose read fails with IOException is skipped and the rest are still added.
			for (int i = 0; i < adapter.photos.size(); i++) {
				try {
					Bitmap bitmap = null;
					// Decodes each photo scaled against twice the screen width and height to bound
					// the bitmap's size before it is encoded.
					bitmap = BitmapUtil.getResizedBitmap(context, adapter.photos.get(i).getUriOrigin(),
							dm.widthPixels * 2, dm.heightPixels * 2);
					// 图片名
					String path = adapter.photos.get(i).getPathOrigin(context);
					// Uses the text after the last slash as the part's file name, for example
					// /sdcard/DCIM/a.jpg gives a.jpg.
					String name = path.substring(path.lastIndexOf("/") + 1, path.length());
					// 图片数据
					ByteArrayBody bab = new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name);
					reqEntity.addPart("images", bab);

				} catch (IOException e) {
					e.printStackTrace();
				}

			}

			// Missing credentials are sent as "0" rather than omitted.
			String userId = AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId();
			String tokenId = AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId();

			reqEntity.addPart("userId", new StringBody(userId));
			reqEntity.addPart("tokenId", new StringBody(tokenId));
			Message m = new Message();
			m.obj = reqEntity;
			// 100 is the only message code mHandler acts on.
			m.what = 100;
			mHandler.sendMessage(m);

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private String smallimgs = "";
	private String largeimgs = "";
	/**
	 * Created on the thread that builds the activity, so handleMessage runs there and can safely
	 * update views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {
				// The progress shown while encoding is stopped here, and upLoadImage shows a new
				// one for the upload.
				stopProcess();
				upLoadImage((MultipartEntity) msg.obj);
			}
		}
	};

	private void upLoadImage(MultipartEntity reqEntity) {
		// Without a network the upload is not attempted and the comment is not sent.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.setBodyEntity(reqEntity);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST, "http://social.example:8088/media/upload/image", params,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {
							setProcessMsg("上传图片");
						}

						@Override
						public void onLoading(long total, long current, boolean isUploading) {
							if (isUploading) {
								// Percentage from bytes done over total, for example 50 of 200
								// shows 25%. Both branches show the same text.
								setProcessMsg("进度: " + ((int) ((float) current / total * 100f)) + "%");
							} else {
								setProcessMsg("进度: " + ((int) ((float) current / total * 100f)) + "%");
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							String result = responseInfo.result;
							Log.i("info", "result===" + result);
							try {
								JSONObject obj = new JSONObject(result);
								// Only code 200 proceeds; any other code shows the server's code
								// and message, and the comment is not sent.
								if (obj.optInt("code") == 200) {
									JSONArray images = obj.getJSONArray("result");
									List<ImageContainer> imglist = JSONBuilder.getBuilder()
											.jsonToObjects(images.toString(), ImageContainer.class);
									Log.i("info", "imglist-" + imglist);
									if (imglist != null && imglist.size() > 0) {
										// Each returned image contributes its small and large ids,
										// not urls, to the comment's image list.
										for (ImageContainer ic : imglist) {
											DeliveryCommentImage dci = new DeliveryCommentImage();
											dci.setSmallImageUrl(ic.getSmall().getId());
											dci.setLargeImageUrl(ic.getLarge().getId());
											imageCommentList.add(dci);
										}
									}
									// Runs even when the upload returned no images, so the comment
									// is still sent.
									submitComment();
								} else {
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

	private void submitComment() {

		RequestParams params = HttpTools.getRequestParams();
		// Unlike the upload, this sends the token and user ids as query parameters without a "0"
		// fallback.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		DeliveryComment dc = new DeliveryComment();
		dc.setService(ratingBarServ.getProgress());
		dc.setQuality(ratingBarProduct.getProgress());
		dc.setComment(etComment.getText().toString().trim());
		dc.setDeliveryId(mDelivery.getId());

		List<DeliveryCommentProduct> tmplist = new ArrayList<DeliveryCommentProduct>();
		// Only products the user liked or disliked are sent; unrated ones with -1 are left out.
		for (DeliveryCommentProduct dcp : productCommentList) {
			if (dcp.getIfGood() != -1) {// 已评价
				tmplist.add(dcp);
			}
		}
		// The product and image lists are set only when non-empty, so the JSON has no empty lists.
		if (tmplist.size() > 0) {
			dc.setDeliveryCommentProductList(tmplist);
		}
		if (imageCommentList.size() > 0) {
			dc.setDeliveryCommentImageList(imageCommentList);
		}

		try {
			// The DeliveryComment is serialized to JSON and sent as a UTF-8 body with a JSON
			// content type.
			String json = JSONBuilder.getBuilder().toJson(dc);
			final StringEntity entity = new StringEntity(json, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		showProcess();
		http.send(HttpRequest.HttpMethod.POST,
				"http://social.example:8080/api/business/client/delivery/saveDeliveryComment", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						try {
							JSONObject obj = new JSONObject(result);
							if (obj.getInt("code") == 200) {
								showCustomToast("订单评价成功");
								// On success the activity returns RESULT_OK and posts a refresh
								// string on the EventBus so a listening order list reloads, then
								// closes.
								setResult(RESULT_OK);
								// 发送信号，刷新list
								EventBus.getDefault()
										.post(new String("com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryListActivity_refersh_data"));
								finish();
							} else {
								// A non-200 code keeps the screen open so the user can retry.
								showCustomToast("评价评价失败：" + obj.getInt("code") + "=" + obj.getString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("评价失败：" + s);
					}
				});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the picked media held by the adapter. It is skipped when onCreate finished early
		// and no adapter was made.
		if (adapter != null) {
			adapter.cleanMediaItems();
		}
	}
}
