/*
 * Lets the user create a new welcome advertisement, or edit one passed in through the intent extra
 * "ad", by collecting display duration, validity start and end, sort order, link and one picture.
 * On commit, validate checks the form first. A newly picked picture is packed into a multipart
 * body on a background thread, handed back to the main thread through mHandler and uploaded, and
 * the returned large-image URL is stored in largeimgs. Only then is the advertisement sent as
 * JSON: POST for a new one in doSubmit, PUT for an existing one in doUpdate. When editing without
 * picking a new picture, the existing image URL in largeimgs is reused and the upload is skipped.
 */
package com.brabeno.app.activity.Advertisment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.WelcomeAd;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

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

/**
 * 添加广告
 */
public class ADAddActivity extends NormalActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_input_time)
    EditText etInputTime; //输入的显示时间

    @Bind(R.id.tv_start_time)
    TextView tvStartTime;//开始时间

    @Bind(R.id.tv_end_time)
    TextView tvEndTime;//结束时间

    @Bind(R.id.et_order)
    EditText etOrder;  //排序
    @Bind(R.id.et_input_link)
    EditText etInputLink; //输入的链接地址

    @Bind(R.id.ad_pic)
    ImageView adPic;//广告图

    @Bind(R.id.pic_del_btn)
    ImageButton picDelBtn;

    @Bind(R.id.btn_ad_commit)
    Button btnAdCommit;

    /**
     * Advertisement received from the caller. Null means the screen creates a new one; otherwise
     * its fields prefill the form, and doUpdate modifies this same object before sending it.
     */
    private WelcomeAd adDetail = null;
    /**
     * Pictures picked but not yet uploaded. onActivityResult keeps at most one here and the delete
     * button empties it; a non-empty list is what sends validate down the upload path.
     */
    private List<MediaItem> photos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews, because binding looks the annotated views up
        // in it.
        setContentView(R.layout.activity_adadd);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // getSerializableExtra returns null when no "ad" extra was passed, which puts the screen
        // into create mode.
        adDetail = (WelcomeAd) getIntent().getSerializableExtra("ad");
        initViews();
    }

    /**
     * Binds the views first, since every field use below needs them non-null. In edit mode it then
     * copies the advertisement into the form and shows its image.
     */
    private void initViews() {
        ButterKnife.bind(this);
        if (adDetail != null) {
            etInputTime.setText(adDetail.getDuration() + "");
            etInputLink.setText(adDetail.getLink());
            etOrder.setText(adDetail.getSortNo() + "");
            tvStartTime.setText(adDetail.getStartTime());
            tvEndTime.setText(adDetail.getEndTime());
            String url = adDetail.getImageUrl();
            // Keeping the server URL here lets validate and doUpdate resubmit the current image
            // when the user picks no new one.
            largeimgs = url;
            // The height keeps 0.8 of the screen's height-to-width ratio across the image width
            // less 20dp. For example, on a 1080x1920 screen with dp2px(20) at 60 px, 1920*0.8 =
            // 1536, and 1536/1080*1020 is about 1450.7, which is cast to 1450 px.
            adPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (((float) dm.heightPixels * 0.8) / dm.widthPixels * (dm.widthPixels - dp2px(20)))));
            adPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(url, adPic, App.getImageLoaderDisplayOpition());
            // The delete button is shown only once an image is present, so the user can clear it.
            picDelBtn.setVisibility(View.VISIBLE);
        }
    }

    //点击事件监听
    @Override
    @OnClick({R.id.tv_start_time,
            R.id.tv_end_time,
            R.id.ad_pic,
            R.id.pic_del_btn,
            R.id.btn_ad_commit})
    public void onClick(View view) {
        // Each of the five views listed in @OnClick arrives here and is told apart by its id.
        switch (view.getId()) {
            case R.id.tv_start_time:
                showDateSelecterNormal(tvStartTime);
                break;
            case R.id.tv_end_time:
                showDateSelecterNormal(tvEndTime);
                break;

            case R.id.ad_pic:
                // Selection is limited to a single picture, so onActivityResult only needs the
                // first returned item.
                MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
                if (options != null) {
                    // Request code 100 is the one onActivityResult checks for when it picks up the
                    // chosen picture.
                    MediaPickerActivity.open(ADAddActivity.this, 100, options);
                }
                break;

            case R.id.pic_del_btn:
                // Clearing both the stored URL and the pending photos makes validate reject a
                // commit until a new picture is chosen, in both create and edit mode.
                largeimgs = "";
                photos.clear();
                adPic.setImageResource(R.drawable.cover_pic);
                // Restores the placeholder's natural size and fit, which initViews and
                // onActivityResult had replaced with a fixed height and center crop.
                adPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                adPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                picDelBtn.setVisibility(View.GONE);
                break;

            case R.id.btn_ad_commit:
                // Nothing is sent unless all of validate's checks pass; validate itself starts the
                // upload or the save.
                validate();
                break;
        }
    }

    /**
     * 提交之前的验证
     */
    private void validate() {
        // Checks run in order and stop at the first failure, showing one toast. The duration is
        // rejected if it is empty or exactly the text "0".
        if (TextUtils.isEmpty(etInputTime.getText().toString())) {
            showCustomToast("请设置显示时间不能为空");
        } else if (!TextUtils.isEmpty(etInputTime.getText().toString()) && "0".equals(etInputTime.getText().toString())) {
            showCustomToast("显示时间不能为0");
        } else if (TextUtils.isEmpty(tvStartTime.getText().toString())) {
            showCustomToast("有效期起始时间不能为空");
        } else if (TextUtils.isEmpty(tvEndTime.getText().toString())) {
            showCustomToast("有效期结束时间不能为空");
        } else if (DateTimePicker.compareDateByString(tvStartTime.getText()
                .toString(), tvEndTime.getText()
                .toString()) <= 0) {
            // Any comparison result of zero or less is rejected, so identical start and end dates
            // are refused as well.
            showCustomToast("有效期结束时间应晚于起始时间");
        } else {
            // Edit mode: a freshly picked picture is uploaded first. Otherwise the existing URL is
            // reused, and if the delete button cleared it, the commit stops with a toast.
            if (adDetail != null) {
                if (photos.size() > 0) {
                    // The progress indicator shown here is stopped by mHandler just before
                    // upLoadImage shows its own.
                    showProcess();
                    // The picture is decoded and encoded off the main thread; the finished entity
                    // comes back through mHandler.
                    new Thread() {
                        @Override
                        public void run() {
                            getMultipartEntity();
                        }

                    }.start();
                } else {
                    if (!TextUtils.isEmpty(largeimgs)) {
                        doUpdate(adDetail);
                    } else {
                        showCustomToast("请设置广告图片");
                    }

                }
            } else {
                // Create mode has no earlier image URL, so a picked picture is required.
                if (photos.size() > 0) {
                    showProcess();
                    new Thread() {
                        @Override
                        public void run() {
                            getMultipartEntity();
                        }

                    }.start();
                } else {
                    showCustomToast("请设置广告图片");
                }
            }
        }
    }

    /**
     * Comma-separated large-image URLs from the last successful upload, or the existing ad's URL
     * in edit mode; empty means no image. doSubmit and doUpdate send it as the image URL.
     */
    private String largeimgs = "";

    /**
     * 组合上传文件
     */
    private void getMultipartEntity() {
        // Runs on the worker thread started by validate. It builds a multipart body with one
        // "images" part per photo plus userId and tokenId parts, then posts it to mHandler with
        // what = 100. An IOException on one picture only skips that picture; one raised while
        // adding the string parts means no message is sent.
        MultipartEntity reqEntity = null;
        try {
            reqEntity = new MultipartEntity();

            for (int i = 0; i < photos.size(); i++) {
                Bitmap b = null;
                try {
                    // Requests a bitmap decoded from the photo's original URI, with twice the
                    // screen's width and height passed as the target size.
                    b = BitmapUtil.getResizedBitmap(context, photos.get(i).getUriOrigin(), (dm.widthPixels) * 2, (dm.heightPixels) * 2);

                    String pathStr = photos.get(i).getPathOrigin(context);
                    // The file name is whatever follows the last slash, so a path ending in
                    // /DCIM/a.jpg yields a.jpg. With no slash, lastIndexOf gives -1 and the whole
                    // path is kept.
                    String fileName = pathStr.substring(pathStr.lastIndexOf("/") + 1, pathStr.length());
                    byte fileContent[] = FileUtils.getByteArrayFromBitmap(b);
                    ByteArrayBody bab = new ByteArrayBody(fileContent, fileName);
                    reqEntity.addPart("images", bab);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // When the token info has no user id or token id, the string "1" is sent instead, so
            // the part is never built from null.
            reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() != null ? AppConstants.TOKENINFO.getUserId() : "1"));
            reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() != null ? AppConstants.TOKENINFO.getTokenId() : "1"));

            Message message = new Message();
            message.obj = reqEntity;
            message.what = 100;
            // Sending through mHandler moves the upload back onto the main thread, where
            // upLoadImage can update views and the progress indicator.
            mHandler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created as a field during activity construction, so it is tied to the main thread's looper.
     * Only what == 100 is handled: the worker's progress indicator is stopped and the entity in
     * obj is passed on to upLoadImage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            }
        }
    };

    /**
     * 上传图片方法
     */
    private void upLoadImage(final MultipartEntity reqEntity) {
        // Without a connection nothing is sent and only a toast appears; the built entity is
        // dropped.
        if (NetworkState.hasInternet(ADAddActivity.this)) {
            showProcess();
            // 创建RequestParams对象，向参数添加文件流
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(reqEntity);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, "http://server.example:8088/media/upload/image", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            setProcessMsg("上传图片");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                            if (isUploading) {
                                // The percentage comes from bytes sent so far; for example, 512 of
                                // 2048 bytes gives 0.25*100 = 25%.
                                setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                            } else {
                                setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            stopProcess();
                            String result = responseInfo.result;
                            Log.i("info", "result===" + result);
                            try {
                                JSONObject obj = new JSONObject(result);
                                // Only code 200 counts as success; any other code is shown to the
                                // user together with the server message.
                                if (obj.optInt("code") == 200) {
                                    JSONArray images = obj.getJSONArray("result");
                                    List<ImageContainer> imglist = JSONBuilder
                                            .getBuilder().jsonToObjects(
                                                    images.toString(),
                                                    ImageContainer.class);
                                    Log.i("info", "imglist-" + imglist);
                                    String smalls = "", larges = "";
                                    // Each returned container adds its large URL followed by a
                                    // comma. For example, u1 and u2 give "u1,u2,", and the next
                                    // line trims the final comma to leave "u1,u2".
                                    for (ImageContainer ic : imglist) {
                                        smalls += ic.getSmall().getUrl() + ",";
                                        larges += ic.getLarge().getUrl() + ",";
                                    }
                                    largeimgs = larges.substring(0, larges.length() - 1);
                                    // The advertisement itself is saved only after largeimgs holds
                                    // the uploaded URL; update or create is chosen by whether one
                                    // was passed in.
                                    if (adDetail != null) {
                                        doUpdate(adDetail);
                                    } else {
                                        doSubmit();
                                    }

                                } else {
                                    showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                                }
                            } catch (JSONException e1) {
                                stopProcess();
                                e1.printStackTrace();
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


    private void doSubmit() {

        // Builds a new WelcomeAd from the form and POSTs it as a UTF-8 JSON body, with tokenId and
        // userId sent as query parameters.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        WelcomeAd wa = new WelcomeAd();
        // Sort order is optional; when the field is empty, the new object keeps its default sort
        // number.
        if (!TextUtils.isEmpty(etOrder.getText().toString()))
            wa.setSortNo(Integer.parseInt(etOrder.getText().toString()));
        // Only a date is picked, so a midnight time is appended to form a full date-time string.
        wa.setStartTime(tvStartTime.getText().toString() + " 00:00:00");
        wa.setEndTime(tvEndTime.getText().toString() + " 00:00:00");
        String link = etInputLink.getText().toString();
        if (!TextUtils.isEmpty(link) && !(link.startsWith("http") || link.startsWith("https") || link.startsWith("www."))) {
            showCustomToast("链接地址输入格式不正确！");
        } else {
            if (!TextUtils.isEmpty(link) && link.startsWith("www.")) {
                link = "http://" + link;
            }
            wa.setLink(link);
            // validate has already rejected an empty duration or the text "0"; here the value is
            // parsed as an int.
            wa.setDuration(Integer.parseInt(etInputTime.getText().toString()));
            wa.setImageUrl(largeimgs);

            // The JSON content type matches the serialized WelcomeAd placed in the body below.
            params.setHeader("Content-Type", "application/json");
            try {
                params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(wa), "utf-8"));
                Log.i("info", JSONBuilder.getBuilder().toJson(wa).toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            http.send(HttpRequest.HttpMethod.POST,
                    "http://server.example:8080/api/platform/welcomead/create",
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            setProcessMsg("提交数据");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.d("info", "do add  ad **************************" + responseInfo.result);
                            try {
                                JSONObject obj = new JSONObject(responseInfo.result);
                                int retCode = obj.getInt("code");
                                stopProcess();
                                // On code 200 a dialog confirms the save and closes the screen
                                // when its button is tapped; other codes show the code and
                                // message.
                                if (retCode == 200) {
                                    SimpleDialog(context, "提示", "保存成功！", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    });
                                } else {
                                    showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                            stopProcess();
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            showCustomToast("保存失败，请稍后重试..");
                            stopProcess();
                        }
                    });
        }
    }

    /**
     * 修改
     */
    private void doUpdate(WelcomeAd wa) {

        // Uses the same form handling and link rule as doSubmit, but writes the values into the
        // passed-in advertisement, so its other fields stay in the object that is serialized. The
        // request is a PUT to the update endpoint.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        if (!TextUtils.isEmpty(etOrder.getText().toString()))
            wa.setSortNo(Integer.parseInt(etOrder.getText().toString()));
        wa.setStartTime(tvStartTime.getText().toString() + " 00:00:00");
        wa.setEndTime(tvEndTime.getText().toString() + " 00:00:00");
        String link = etInputLink.getText().toString();
        if (!TextUtils.isEmpty(link) && !(link.startsWith("http") || link.startsWith("https") || link.startsWith("www."))) {
            showCustomToast("链接地址输入格式不正确！");
        } else {
            if (!TextUtils.isEmpty(link) && link.startsWith("www.")) {
                link = "http://" + link;
            }
            wa.setLink(link);
            wa.setDuration(Integer.parseInt(etInputTime.getText().toString()));
            wa.setImageUrl(largeimgs);

            params.setHeader("Content-Type", "application/json");
            try {
                params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(wa), "utf-8"));
                Log.i("info", JSONBuilder.getBuilder().toJson(wa).toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            http.send(HttpRequest.HttpMethod.PUT,
                    "http://server.example:8080/api/platform/welcomead/update",
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            setProcessMsg("提交数据");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.d("info", "do update  ad **************************" + responseInfo.result);
                            try {
                                JSONObject obj = new JSONObject(responseInfo.result);
                                int retCode = obj.getInt("code");
                                stopProcess();
                                // Handled as in doSubmit: the screen closes once the success
                                // dialog's button is tapped.
                                if (retCode == 200) {
                                    SimpleDialog(context, "提示", "修改成功！", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    });
                                } else {
                                    showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                            stopProcess();
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            showCustomToast("修改失败，请稍后重试..");
                            stopProcess();
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code given to MediaPickerActivity.open in onClick; a cancelled pick
        // leaves the current picture and photos unchanged.
        if (requestCode == 100) { // 选择图片返回
            if (resultCode == RESULT_OK) {
                List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
                if (mMediaSelectedList != null) {
                    // Replaces any earlier pick and keeps only the first selected item, so photos
                    // never holds more than one picture.
                    photos.clear();
                    MediaItem mediaItem = mMediaSelectedList.get(0);
                    photos.add(mediaItem);

                    String path = mediaItem.getPathOrigin(context);
                    // Uses the same height rule as initViews, so a new local picture and an
                    // existing server image are laid out alike.
                    adPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (((float) dm.heightPixels * 0.8) / dm.widthPixels * (dm.widthPixels - dp2px(20)))));
                    adPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.getInstance().displayImage("file://" + path, adPic);
                    picDelBtn.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
