/*
 * Shows one goods specification and lets the user add it to a selection cart. onCreate reads the
 * intent extras, and onResume fetches the specification from the server by its id each time the
 * screen becomes visible. A successful fetch replaces goodsStandard, and setViews then fills the
 * title, spec, number, stock, price, top image and remark content. Tapping add posts a cart entry
 * whose count is one above the already chosen count, and on success fetches the details again to
 * refresh the screen. Tapping the top image opens a gallery of all the spec images.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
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
 * 宿舍-商品规格详情页面，展示商品信息，并可将商品加入选购车
 */
public class SelectRoomShowGoodsDetialActivity extends NormalActivity {

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.detial_top_img)
    ImageView detialTopImg;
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
    /**
     * The specification being shown. It may arrive in the intent but is replaced by each
     * successful fetch, and both the add button and the image gallery read it.
     */
    private GoodsStandard goodsStandard;
    private ApartmentGoods selectGoods;
    /**
     * Passed on unchanged to the edit screen; it is -1 when the extra is missing.
     */
    private int position;
    //商品标准规格的id
    private String standardId;
    public static final int MAX_PHOTO = 4;
    private static final int MEDIA_TYPE_PHOTO = 0;
    public static final int REQUEST_MEDIA = 100;
    private static final int REQUEST_MEDIA_CONTENT = 101;
    private static final int TOTAL_PHOTO_NUM = 9;
    private static int current_photo_count = 0;
    private String largelImage;
    private String smallImage;
    private StringBuffer smallId = new StringBuffer("");
    private StringBuffer largeId = new StringBuffer("");
    private List<ApartmentGoodsStandardImage> apartmentGoodsStandardImageList = new ArrayList<>();
    private List<ImageContainer> imageContainers = new ArrayList<>();
    private boolean publicReady;
    private boolean detialReady;
    private ProgressDialog progressDialog;
    /**
     * 1 shows the right-hand text button that opens the edit screen; any other value hides it,
     * including the -1 set when the extra is absent.
     */
    private int type = 0;
    /**
     * Copied into every cart entry that the add button sends.
     */
    private String taskId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_show_goods_detial_layout);
        ButterKnife.bind(this);
        // When an item is passed, its own id overrides the "standardId" extra, so onResume always
        // fetches by the item's id.
        goodsStandard = (GoodsStandard) getIntent().getSerializableExtra("item");
        position = getIntent().getIntExtra("position", -1);
        standardId = getIntent().getStringExtra("standardId");
        if(goodsStandard!=null){
            standardId=goodsStandard.getId();
        }
        position = getIntent().getIntExtra("position", -1);
        selectGoods = (ApartmentGoods) getIntent().getSerializableExtra("selectGoods");
        type = getIntent().getIntExtra("type", -1);
        taskId =getIntent().getStringExtra("taskId");
        // initViews touches bound views, so it must come after ButterKnife.bind.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //每次回到页面时重新获取商品详情
        if(!TextUtils.isEmpty(standardId)){
            getGoodsDetial(standardId);
        }
    }

    /**
     * Callers must ensure goodsStandard is non-null. Name, spec and number are only written when
     * non-empty, so an empty value keeps whatever the view showed before. Stock and price are
     * always written; for example, a price of 12.5 shows as "¥12.5".
     */
    private void setViews() {
        showProcess();
        if (!TextUtils.isEmpty(goodsStandard.getName())) {
            titleTxt.setText(goodsStandard.getName());
        }
        if (!TextUtils.isEmpty(goodsStandard.getStandard())) {
            detialGuige.setText(goodsStandard.getStandard());
        }
        if (!TextUtils.isEmpty(goodsStandard.getNum())) {
            detialBianhao.setText(goodsStandard.getNum());
        }
        detialKucun.setText(goodsStandard.getStock() + "");
        detialJiage.setText("¥" + goodsStandard.getPrice());

        // The top image is taken only from the large URL of the first image in the first image
        // group; any other images appear only in the gallery.
        if (goodsStandard.getApartmentGoodsStandardImages() != null) {
            List<GoodsStandardImage> apartmentGoodsStandardImages =goodsStandard.getApartmentGoodsStandardImages();
            if (apartmentGoodsStandardImages != null && apartmentGoodsStandardImages.size() > 0) {
                GoodsStandardImage apartmentGoodsStandardImage = apartmentGoodsStandardImages.get(0);
                if (apartmentGoodsStandardImage != null && apartmentGoodsStandardImage.getImage() != null
                        && apartmentGoodsStandardImage.getImage().size() > 0) {
                    ImageContainer imageContainer = apartmentGoodsStandardImage.getImage().get(0);
                    if (imageContainer.getLarge() != null
                            && !TextUtils.isEmpty(imageContainer.getLarge().getUrl())) {
                        ImageLoader.getInstance().displayImage(imageContainer.getLarge().getUrl(),
                                detialTopImg, getImageLoaderDisplayOpition());
                    }
                }
            }
        }

        // Builds the remark list in order. A group with images adds each large URL wrapped in ☆
        // characters, and a group without images adds its remark text instead. For example, groups
        // [image a.jpg] and [remark "soft"] give ["☆a.jpg☆", "soft"]. When the list is null or
        // empty, the editor's visibility is left as it was.
        List<ApartmentGoodsStandardImage> apartmentGoodsStandardRemarkImageList = goodsStandard.getApartmentGoodsStandardRemarkImageList();
        if (apartmentGoodsStandardRemarkImageList != null && apartmentGoodsStandardRemarkImageList.size() > 0) {
            List<String> string = new ArrayList<String>();
            for (ApartmentGoodsStandardImage apartmentGoodsStandardImage : apartmentGoodsStandardRemarkImageList) {
                if (apartmentGoodsStandardImage.getImage() != null && apartmentGoodsStandardImage.getImage().size() > 0) {
                    for (ImageContainer apartmentGoodsStandard : apartmentGoodsStandardImage.getImage()) {
                        if (apartmentGoodsStandard.getLarge() != null
                                && !TextUtils.isEmpty(apartmentGoodsStandard.getLarge().getUrl())) {
                            String str = "☆" + apartmentGoodsStandard.getLarge().getUrl() + "☆";
                            string.add(str);
                        }
                    }
                } else if (!TextUtils.isEmpty(apartmentGoodsStandardImage.getRemark())) {
                    string.add(apartmentGoodsStandardImage.getRemark());
                }
            }
            // Errors from the editor view are logged and swallowed, so a bad entry cannot stop
            // stopProcess below from running.
            try {
                if (string.size() > 0) {
                    contentEditText.setVisibility(View.VISIBLE);
                    contentEditText.setmContentList(string);
                    contentEditText.setMovementMethod(ClickableMovementMethod.getInstance());
                } else {
                    contentEditText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.i("info", "content loading exception...");
                e.printStackTrace();
            }
        }
        stopProcess();
    }

    /**
     * Clearing the key listener makes the editor read-only. Taps on its content still work through
     * the movement method that setViews sets.
     */
    private void initViews() {
        //不可以被编辑
        contentEditText.setKeyListener(null);
        if (type == 1) {
            rightText.setVisibility(View.VISIBLE);
        } else {
            rightText.setVisibility(View.GONE);
        }
    }

    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text, R.id.detial_top_img, R.id.add_to_car})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // Opens the edit screen for the selected goods in mode 1, keeping the original
                // list position.
                startActivity(new Intent(this, AddEditSelectGoodsActivity.class).putExtra("item", selectGoods)
                        .putExtra("position", position).putExtra("type", 1));
                break;
            case R.id.detial_top_img:
                // Nothing happens before a specification is available. Otherwise every image of
                // every spec image group is gathered in order into one list for the gallery, and a
                // toast is shown instead when there are none.
                if (goodsStandard != null) {
                    List<ImageContainer> imageList = new ArrayList<>();
                    List<GoodsStandardImage> apartmentGoodsStandardImages = goodsStandard.getApartmentGoodsStandardImages();
                    if (apartmentGoodsStandardImages != null && apartmentGoodsStandardImages.size() > 0) {
                        for (GoodsStandardImage apartmentGoodsStandardImage : apartmentGoodsStandardImages) {
                            List<ImageContainer> image = apartmentGoodsStandardImage.getImage();
                            if (image != null) {
                                imageList.addAll(image);
                            }
                        }
                    }
                    if (imageList.size() > 0) {
                        Intent intent = new Intent(context, DynamicListImageActivity.class);
                        intent.putExtra("ImageConstants", 2);
                        intent.putExtra("images", (java.io.Serializable) imageList);
                        startActivity(intent);
                    } else {
                        showCustomToast("暂无图片");
                    }
                }
                break;
            case R.id.add_to_car:
                // 商品详情尚未加载完成时不处理
                if (goodsStandard == null) {
                    break;
                }
                ChoiceGoodsCar choiceGoodsCar = new ChoiceGoodsCar();
                // The server-reported chosen count plus one is sent, so each tap adds one unit;
                // for example, 3 already chosen sends a count of 4.
                choiceGoodsCar.setCount(goodsStandard.getAlreadyChoiceCount() + 1);
                choiceGoodsCar.setStandardId(goodsStandard.getId());
                choiceGoodsCar.setGoodsId(goodsStandard.getGoodsId());
                choiceGoodsCar.setTaskId(taskId);
                // goodsStandard is not changed here; the refreshed count comes only from the fetch
                // that runs after a successful save.
                doAddJian(choiceGoodsCar);
                break;
        }
    }

    /**
     * POSTs the cart entry as a UTF-8 JSON body, with user, college and token as query parameters.
     * On code 200 it shows a toast and refetches the details. Any other code only stops the
     * progress indicator, with no message, while a network failure shows an error toast.
     */
    private void doAddJian(ChoiceGoodsCar item) {
        showProcess();
        //填写网络请求所需的带url
        String mySendNoteUrl = "http://social.app.example:8080/api/app/apartment/onLineChoiceGoods/saveChoiceGoodsCar";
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
        http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    // A malformed response lands in the JSONException branch, which still stops
                    // the progress indicator.
                    String result = responseInfo.result.toString();
                    //字符串转成相应的bean
                    JSONObject object = new JSONObject(result);
                    //判断是否成功
                    if (object != null && object.has("code") && (object.optInt("code") == 200)) {
                        //如果成功了
                        showCustomToast("添加成功");
                        //重新获取商品详情以更新已选数量
                        getGoodsDetial(standardId);
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            /**
             * 请求失败
             */
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("编辑数据失败");
            }
        });
    }

    /**
     * Empty or failed URLs show ic_empty, and images are cached in memory and on disk. The custom
     * displayer passes every loaded bitmap through createBitmapThumbnail before setting it on the
     * view.
     */
    public DisplayImageOptions getImageLoaderDisplayOpition() {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(null)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_empty).resetViewBeforeLoading(true)
                .delayBeforeLoading(100).cacheInMemory(true).cacheOnDisk(true).extraForDownloader(true)
                .considerExifParams(false).bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new BitmapDisplayer() {
                    @Override
                    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
                        imageAware.setImageBitmap(createBitmapThumbnail(bitmap));
                    }
                }).build();
        return options;
    }

    /**
     * Returns a copy scaled by 1.5 on both axes, so 200x100 becomes 300x150.
     */
    private static Bitmap big(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(1.5f, 1.5f);// 尺寸放大1.5倍
        // 得到新的图片
        Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bm;
    }

    /**
     * Returns a copy scaled by 0.8 on both axes, so 200x100 becomes 160x80.
     */
    private static Bitmap small(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(0.8f, 0.8f);// 尺寸缩小0.8倍
        // 得到新的图片
        Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bm;
    }

    /**
     * Scales each axis on its own to reach exactly 480x320, so the aspect ratio is not kept. For
     * example, a 960x960 bitmap is scaled by 0.5 across and about 0.333 down.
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
        Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
        return newBitMap;
    }
    /**
     * GETs the specification by id. Code 200 with a body parses it into goodsStandard and redraws
     * the screen, while code 200 without a body shows a toast. Other codes show "code : message"
     * when both fields are present, and a generic retry message otherwise.
     */
    private void getGoodsDetial(String standardId) {
        showProcess();
        // 填写网络请求所需的带url
        String mySendNoteUrl = "http://social.app.example:8080/api/app/apartment/goods/getStandardByStandardId";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("standardId", standardId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        //填写http请求方式
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    //字符串转成相应的bean
                    JSONObject object = new JSONObject(result);
                    //判断是否成功
                    if (object != null && object.has("code")&&(object.optInt("code")==200)) {
                        //判断数据是否有内容
                        if(object.has("body")){
                            // The field is overwritten before the null check, so a null parse
                            // result leaves goodsStandard null; the add and gallery taps then do
                            // nothing until a later fetch succeeds.
                            goodsStandard = JSONBuilder.getBuilder().jsonToObject(object.getJSONObject("body").toString(),GoodsStandard.class);
                            if (goodsStandard!=null){
                                setViews();
                            }
                        }else{
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        //code does not equal 200
                        if (object != null && object.has("code") && object.has("message")) {
                            //获取错误码和错误信息
                            showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                    }
                    // Every path that does not throw ends here, so the progress indicator shown at
                    // the start of the call is always dismissed.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure keeps the specification shown before, and the next onResume
                // retries the fetch.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });

    }
}
