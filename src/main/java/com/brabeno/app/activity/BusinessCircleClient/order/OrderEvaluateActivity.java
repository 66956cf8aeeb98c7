/*
 * Lets a user rate an order: four overall ratings and a comment, a star rating and comment for
 * each product, and up to nine photos. onCreate reads the order from the intent, and initViews
 * fills the shop header and builds one row per product whose listeners write directly into
 * productCommentList. Photos are held in MediaGridAdapter.photos, a list reached through the
 * adapter class, filled by the picker result in onActivityResult. On submit, photos are packed
 * into a multipart body on a background thread, passed to mHandler on the main thread, and
 * uploaded; the returned image ids go into imageCommentList before submitComment posts the
 * evaluation. With no photos, submitComment runs at once.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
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
import com.brabeno.app.model.Dishes;
import com.brabeno.app.model.DishesComment;
import com.brabeno.app.model.DishesCommentImage;
import com.brabeno.app.model.DishesCommentProduct;
import com.brabeno.app.model.DishesProduct;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Product;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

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

//订单评价页面
public class OrderEvaluateActivity extends NormalActivity {
    /**
     * Bound by OrderEvaluateActivity$$ViewBinder during ButterKnife.bind in onCreate; these fields
     * stay null if the order extra is missing.
     */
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
    @Bind(R.id.ratingBar_price)
    RatingBar ratingBar_price;
    @Bind(R.id.product_evaluating_lay)
    LinearLayout productEvaluatingLay;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.upload_photo_gridview)
    GridView uploadPhotoGridview;//上传图片列表

    private MediaGridAdapter adapter;           //图片列表Adapter
    private Dishes dishes;                      //需要评价的订单
    private List<DishesProduct> productsList;   //订单里的产品列表
    private Business shopinfo;//商铺详情
    /**
     * One entry per ordered product, in the same order as the rows in productEvaluatingLay; each
     * row's listeners update its entry in place, and submitComment sends the list only when it is
     * not empty.
     */
    private List<DishesCommentProduct> productCommentList = new ArrayList<>();
    /**
     * Filled only from a successful photo upload response, one entry per returned image, and read
     * by submitComment.
     */
    private List<DishesCommentImage> imageCommentList = new ArrayList<>();

    private static final int MAX_PHOTO_NUM = 9;//最多上传图片个数
    private static final int REQUEST_MEDIA = 100;//选择图片请求码
    /**
     * Refreshed from the shared photo list on every grid click, so the picker's limit reflects
     * photos already chosen.
     */
    private int currentNum = 0;//已经选中上传图片个数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_evaluate);
        // The whole screen depends on this order; without it the views are not bound, initViews is
        // skipped and the activity closes.
        dishes = (Dishes) getIntent().getSerializableExtra("dishes");
        if (dishes != null) {
            ButterKnife.bind(this);
            initViews();
        } else {
            showCustomToast("参数传递错误");
            this.finish();
        }
    }

    //初始化数据
    private void initViews() {
        // The adapter draws from the shared MediaGridAdapter.photos list, so photos added in
        // onActivityResult show after notifyDataSetChanged.
        adapter = MediaGridAdapter.getMediaApaterByType(0
                , MAX_PHOTO_NUM, MediaGridAdapter.photos, this);

        uploadPhotoGridview.setAdapter(adapter);
        uploadPhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                currentNum = MediaGridAdapter.photos.size();
                // Only the cell just past the last photo opens the picker; tapping an existing
                // photo does nothing here.
                if (position == MediaGridAdapter.photos.size()) {
                    // The picker may return at most the remaining slots: with 3 photos already
                    // chosen, setMaxCount gets 9 - 3 = 6.
                    MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(
                            OrderEvaluateActivity.MAX_PHOTO_NUM - currentNum
                    ).build();
                    if (options != null) {
                        MediaPickerActivity.open(OrderEvaluateActivity.this, REQUEST_MEDIA, options);
                    }
                }
            }
        });

        //商铺信息
        shopinfo = dishes.getBusiness();
        List<ImageContainer> images = shopinfo.getImage();
        // Starts empty so the image loader still gets a value when the shop has no images or
        // reading the first one throws.
        String headUrl = "";
        if (images != null && images.size() > 0) {
            // A failure anywhere in images.get(0).getSmall().getUrl(), such as a null small image,
            // is caught and leaves headUrl empty.
            try {
                headUrl = images.get(0).getSmall().getUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ImageLoader.getInstance().displayImage(headUrl, orderPortrait, App.getImageLoaderDisplayOpition());
        orderShopname.setText(shopinfo.getName());
        orderNo.setText("订单号：" + dishes.getNumber());
        orderTime.setText("下单时间：" + dishes.getCreateTime());

        //产品评价
        productsList = dishes.getDishesProductList();
        if (productsList != null && productsList.size() > 0) {
            // Clears any rows already in the layout, then rebuilds the comment list so rows and
            // entries correspond one to one.
            productEvaluatingLay.removeAllViews();
            productCommentList = new ArrayList<>();
            // First pass copies each product's id, business id, name and image into a fresh
            // comment entry; star and text start unset.
            for (int i = 0; i < productsList.size(); i++) {
                Product product = productsList.get(i).getProduct();
                DishesCommentProduct dcp = new DishesCommentProduct();
                dcp.setProductId(product.getId());
                dcp.setBusinessId(product.getBusinessId());
                dcp.setProduct(product.getName());
                dcp.setImage(product.getImage());
                productCommentList.add(dcp);
            }
            // Second pass inflates one row per entry; dcp and et_comment_product are final so the
            // listeners below can capture the row's own entry and text box.
            for (int j = 0; j < productCommentList.size(); j++) {
                //产品评价
                final DishesCommentProduct dcp = productCommentList.get(j);
                View itemView = LayoutInflater.from(context).inflate(R.layout.product_evaluating_item_layout, null);
                TextView nameTv = (TextView) itemView.findViewById(R.id.product_name_tv);
                RatingBar ratingBar_env = (RatingBar) itemView.findViewById(R.id.ratingBar_env);
                final EditText et_comment_product = (EditText) itemView.findViewById(R.id.et_comment_product);//评论信息
                nameTv.setText(dcp.getProduct());
                et_comment_product.setHint(dcp.getProduct() + "怎么样？评价一下，给其他小伙伴做个参考吧！");
                ratingBar_env.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        // The float rating is truncated into the stored star value, for example
                        // 3.5 becomes 3; the product's text box is shown only while the rating is
                        // above zero.
                        dcp.setStar((int) rating);
                        if (rating > 0)
                            et_comment_product.setVisibility(View.VISIBLE);
                        else
                            et_comment_product.setVisibility(View.GONE);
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
                        // Copies the whole text after each edit, so dcp always holds the latest
                        // comment without reading the row at submit time.
                        String comment = et_comment_product.getText().toString();
                        dcp.setText(comment);
                    }
                });
                // The inflated row is added to productEvaluatingLay, which keeps the listeners
                // attached for the life of the screen.
                productEvaluatingLay.addView(itemView);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the picker request is handled; a cancelled pick leaves the
        // photo list as it was.
        if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            List<MediaItem> mMediaSelectedList =
                    MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null) {
                for (MediaItem mediaItem : mMediaSelectedList) {
                    // Items are added until nine photos exist, and the rest are dropped with a
                    // notice: with 7 photos and 4 picked, two are added, then the toast shows and
                    // the loop stops.
                    if (MediaGridAdapter.photos.size() < MAX_PHOTO_NUM) {
                        MediaGridAdapter.photos.add(mediaItem);
                    } else {
                        showCustomToast("图片最多选择9个");
                        break;
                    }
                }
            }
            // Refreshes the grid whenever a picker result arrives, even if nothing was added.
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.submit_btn)
    public void onClick() {
        // With photos, encoding runs off the main thread and the upload continues through
        // mHandler; with none, the evaluation is sent straight away with no image list.
        if (MediaGridAdapter.photos.size() > 0) {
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

    /**
     * Carries the finished multipart body from the encoding thread back to the main thread, where
     * the progress display and upload request are handled.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // REQUEST_MEDIA doubles as the message code here, matching the value
                // getMultipartEntity puts in msg.what.
                case REQUEST_MEDIA://图片已准备好，开始上传
                    stopProcess();
                    upLoadImage((MultipartEntity) msg.obj);
                    break;
            }
        }

    };

    //拿到需要上传的图片
    private void getMultipartEntity() {
        try {
            MultipartEntity reqEntity = new MultipartEntity();
            for (int i = 0; i < MediaGridAdapter.photos.size(); i++) {
                try {
                    // Each photo is decoded and resized against twice the screen's width and
                    // height before being turned into bytes for the request.
                    Bitmap b = BitmapUtil.getResizedBitmap(context,
                            MediaGridAdapter.photos.get(i).getUriOrigin(),
                            dm.widthPixels * 2, dm.heightPixels * 2);
                    String filePathString = MediaGridAdapter.photos.get(i).getPathOrigin(context);
                    // The part's file name is the text after the last slash, so a path ending in
                    // "/DCIM/a.jpg" yields "a.jpg".
                    String fileName = filePathString.substring(filePathString.lastIndexOf("/") + 1, filePathString.length());
                    reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(b), fileName));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A missing user id or token id is sent as "0" rather than leaving the part out.
            reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
            reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
            // Sending a Message rather than calling upLoadImage directly keeps the network request
            // and view updates on the main thread.
            Message msg = new Message();
            msg.obj = reqEntity;
            msg.what = REQUEST_MEDIA;
            mHandler.sendMessage(msg);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String smallimgs = "";
    private String largeimgs = "";

    //上传图片
    private void upLoadImage(MultipartEntity reqEntity) {
        // Without a connection nothing is sent and only a notice is shown.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(reqEntity);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, "http://app-server.example:8088/media/upload/image",
                    params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    setProcessMsg("上传图片");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        // Progress is a whole percentage of bytes sent: 512 of 2048 bytes gives
                        // (int)(0.25 * 100) = 25.
                        setProcessMsg("进度: " + (int) (current / (float) total * 100) + "%");
                    } else {
                        setProcessMsg("进度: " + (int) (current / (float) total * 100) + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The progress display closes before parsing, so it is already gone whether
                    // the response succeeds, carries an error code or fails to parse.
                    stopProcess();
                    String result = responseInfo.result;
                    Log.i("info", "result===" + result);
                    try {
                        JSONObject obj = new JSONObject(result);
                        int code = obj.optInt("code");
                        // Only code 200 continues to the evaluation; any other code shows the
                        // server's code and message and sends no evaluation.
                        if (code == 200) {
                            JSONArray images = obj.getJSONArray("result");
                            List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(images.toString(), ImageContainer.class);
                            Log.i("info", "imglist-" + imglist);
                            if (imglist != null && imglist.size() > 0) {
                                // The small and large ids from each returned image are stored as
                                // the comment image's two URL values.
                                for (ImageContainer ic : imglist) {
                                    DishesCommentImage dci = new DishesCommentImage();
                                    dci.setSmallImageUrl(ic.getSmall().getId());
                                    dci.setLargeImageUrl(ic.getLarge().getId());
                                    imageCommentList.add(dci);
                                }
                            }
                            // The evaluation is sent only after the upload succeeds, so it can
                            // include the image entries just added.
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

    /**
     * 提交评价信息
     */
    private void submitComment() {
        // Identity and order id go in the query string, while the evaluation itself travels as a
        // JSON body.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("dishId", dishes.getId());
        DishesComment dc = new DishesComment();
        // The four overall ratings are taken from each bar's current progress at submit time.
        dc.setEnvironment(ratingBarEnv.getProgress());
        dc.setService(ratingBarServ.getProgress());
        dc.setQuality(ratingBarProduct.getProgress());
        dc.setPrice(ratingBar_price.getProgress());
        dc.setComment(etComment.getText().toString().trim());
        dc.setDishesId(dishes.getId());
        // The product and image lists are set only when not empty, so otherwise those fields stay
        // at whatever DishesComment defaults to.
        if (productCommentList.size() > 0) {
            dc.setDishesCommentProductList(productCommentList);
        }
        if (imageCommentList.size() > 0) {
            dc.setDishesCommentImageList(imageCommentList);
        }
        try {
            String json = JSONBuilder.getBuilder().toJson(dc);
            // The JSON body is encoded as UTF-8 and labelled application/json.
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.POST, "http://app-server.example:8080/api/business/client/dishes/status/comment",
                params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    // A code of 200 closes the screen after the success notice; any other code
                    // keeps the screen open and shows the code and message.
                    if (obj.getInt("code") == 200) {
                        OrderEvaluateActivity.this.showCustomToast("订单评价成功");
                        OrderEvaluateActivity.this.finish();
                    } else {
                        OrderEvaluateActivity.this.showCustomToast("评价评价失败：" + obj.getInt("code") + "=" + obj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // Transport failures show the library's message, and the screen stays open so the
                // user can submit again.
                OrderEvaluateActivity.this.showCustomToast("评价失败：" + s);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter is null when onCreate finished early because the order extra was missing, hence
        // the check before cleanMediaItems.
        if (adapter != null) {
            adapter.cleanMediaItems();
        }
    }
}
