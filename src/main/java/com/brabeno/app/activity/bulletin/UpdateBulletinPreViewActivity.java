/*
 * Shows a read-only preview of a college notice with up to nine chosen pictures and their
 * descriptions, and publishes the notice once the user confirms. The notice arrives as an intent
 * extra, while the pictures are read from the static list UpdateBulletinActivity.selectedPictures.
 * If there are pictures, publishing goes getMultipartEntity, then mHandler, then upLoadImage
 * (POST), then updateBulletin (PUT). If there are none, publishing calls updateBulletin directly.
 * The uploaded image ids in mImglist and the descriptions in selectedPictures are matched by list
 * index. A successful publish sends a broadcast, sets RESULT_OK and finishes the activity.
 */
package com.brabeno.app.activity.bulletin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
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
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.CollegeNotice;
import com.brabeno.app.model.CollegeNoticeImage;
import com.brabeno.app.model.CustomMediaItem;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateUtils;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;

import io.rong.message.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateBulletinPreViewActivity extends NormalActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.tvCollegeName)
    TextView tvCollegeName;
    @Bind(R.id.tvContent)
    TextView tvContent;
    @Bind(R.id.iv1)
    ImageView iv1;
    @Bind(R.id.tvDesc1)
    TextView tvDesc1;
    @Bind(R.id.iv2)
    ImageView iv2;
    @Bind(R.id.tvDesc2)
    TextView tvDesc2;
    @Bind(R.id.iv3)
    ImageView iv3;
    @Bind(R.id.tvDesc3)
    TextView tvDesc3;
    @Bind(R.id.iv4)
    ImageView iv4;
    @Bind(R.id.tvDesc4)
    TextView tvDesc4;
    @Bind(R.id.iv5)
    ImageView iv5;
    @Bind(R.id.tvDesc5)
    TextView tvDesc5;
    @Bind(R.id.iv6)
    ImageView iv6;
    @Bind(R.id.tvDesc6)
    TextView tvDesc6;
    @Bind(R.id.iv7)
    ImageView iv7;
    @Bind(R.id.tvDesc7)
    TextView tvDesc7;
    @Bind(R.id.iv8)
    ImageView iv8;
    @Bind(R.id.tvDesc8)
    TextView tvDesc8;
    @Bind(R.id.iv9)
    ImageView iv9;
    @Bind(R.id.tvDesc9)
    TextView tvDesc9;

    /**
     * Read from the intent in init. updateBulletin replaces its image list and sends it as the
     * JSON body.
     */
    private CollegeNotice mCollegeNotice;
    /**
     * Image records returned by the upload, in upload order. The entry at index i is paired with
     * selectedPictures entry i. The field stays null when nothing was uploaded, so a notice
     * without pictures goes out with an empty image list.
     */
    private List<ImageContainer>  mImglist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_preview);
        // Binding has to happen before init, because fillViews and fillImages write to the bound
        // views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitle("预览");
        // The right-hand title item is the publish trigger; the binder routes taps on it to
        // onClick.
        setRightTitle("发布");
        mCollegeNotice = (CollegeNotice) getIntent().getSerializableExtra("CollegeNotice");
        if (mCollegeNotice != null) {
            fillViews();
        }
        // Pictures come from the static list kept by UpdateBulletinActivity, not from the intent,
        // so that list must still hold the edited selection when this screen opens.
        if (UpdateBulletinActivity.selectedPictures != null && UpdateBulletinActivity.selectedPictures.size() > 0) {
            fillImages();
        }
    }

    private void fillViews() {
        LogForYJP.i(TAG, "fillViews: " + DateUtils.getStringDate(DateUtils.getDateLong(DateUtils.getCurrentDate()), DateUtils.DATE_FORMAT_TIME));
        tvTitle.setText(mCollegeNotice.getTitle());
        // When the notice carries no create time, the current time is shown instead, formatted
        // with DATE_FORMAT_TIME.
        if (!TextUtils.isEmpty(mCollegeNotice.getCreateTime())) {
            tvTime.setText(mCollegeNotice.getCreateTime());
        } else {
            tvTime.setText(DateUtils.getStringDate(DateUtils.getDateLong(DateUtils.getCurrentDate()), DateUtils.DATE_FORMAT_TIME));
        }
        // The college id is turned into a display name through SelectCollegeActivity.
        tvCollegeName.setText(SelectCollegeActivity.getCollegeNameById(this, mCollegeNotice.getCollegeId()));
        tvContent.setText(mCollegeNotice.getContent());
    }

    private void fillImages() {
        // Every entry is visited, but only indexes 0 to 8 have a slot. With 11 pictures, iv1 to
        // iv9 are filled and the last two are not shown.
        for (int i = 0; i < UpdateBulletinActivity.selectedPictures.size(); i++) {
            CustomMediaItem image = UpdateBulletinActivity.selectedPictures.get(i);
            // desc starts as an empty string, and a failure while reading it keeps it empty. An
            // empty description leaves its tvDesc slot untouched.
            String desc = "";
            if (UpdateBulletinActivity.selectedPictures != null && UpdateBulletinActivity.selectedPictures.size() > i) {
                try {
                    desc = UpdateBulletinActivity.selectedPictures.get(i).getDesc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogForYJP.i(TAG, "fillImages-->image.getUriOrigin().toString(): " + image.getMediaItem().getUriOrigin().toString());
            // Slots are only ever made visible here and never hidden, so a slot without an image
            // or description keeps the visibility the layout gives it.
            if (i == 0) {
                if (image != null && !TextUtils.isEmpty(image.getMediaItem().getUriOrigin().toString())) {
                    iv1.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(image.getMediaItem().getUriOrigin().toString(), iv1, App.getPortraitImageLoaderDisplayOpition());
                }
                if (!TextUtils.isEmpty(desc)) {
                    tvDesc1.setVisibility(View.VISIBLE);
                    tvDesc1.setText(desc);
                }
            } else if (i == 1) {
                if (image != null && !TextUtils.isEmpty(image.getMediaItem().getUriOrigin().toString())) {
                    iv2.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(image.getMediaItem().getUriOrigin().toString(), iv2, App.getPortraitImageLoaderDisplayOpition());
                }
                if (!TextUtils.isEmpty(desc)) {
                    tvDesc2.setVisibility(View.VISIBLE);
                    tvDesc2.setText(desc);
                }
            } else if (i == 2) {
                if (image != null && !TextUtils.isEmpty(image.getMediaItem().getUriOrigin().toString())) {
                    iv3.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(image.getMediaItem().getUriOrigin().toString(), iv3, App.getPortraitImageLoaderDisplayOpition());
                }
                if (!TextUtils.isEmpty(desc)) {
                    tvDesc3.setVisibility(View.VISIBLE);
                    tvDesc3.setText(desc);
                }
            } else if (i == 3) {
                if (image != null && !TextUtils.isEmpty(image.getMediaItem().getUriOrigin().toString())) {
                    iv4.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(image.getMediaItem().getUriOrigin().toString(), iv4, App.getPortraitImageLoaderDisplayOpition());
                }
                if (!TextUtils.isEmpty(desc)) {
                    tvDesc4.setVisibility(View.VISIBLE);
                    tvDesc4.setText(desc);
                }
            } else if (i == 4) {
                if (image != null && !TextUtils.isEmpty(image.getMediaItem().getUriOrigin().toString())) {
                    iv5.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(image.getMediaItem().getUriOrigin().toString(), iv5, App.getPortraitImageLoaderDisplayOpition());
                }
                if (!TextUtils.isEmpty(desc)) {
                    tvDesc5.setVisibility(View.VISIBLE);
                    tvDesc5.setText(desc);
                }
            } else if (i == 5) {
                if (image != null && !TextUtils.isEmpty(image.getMediaItem().getUriOrigin().toString())) {
                    iv6.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(image.getMediaItem().getUriOrigin().toString(), iv6, App.getPortraitImageLoaderDisplayOpition());
                }
                if (!TextUtils.isEmpty(desc)) {
                    tvDesc6.setVisibility(View.VISIBLE);
                    tvDesc6.setText(desc);
                }
            } else if (i == 6) {
                if (image != null && !TextUtils.isEmpty(image.getMediaItem().getUriOrigin().toString())) {
                    iv7.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(image.getMediaItem().getUriOrigin().toString(), iv7, App.getPortraitImageLoaderDisplayOpition());
                }
                if (!TextUtils.isEmpty(desc)) {
                    tvDesc7.setVisibility(View.VISIBLE);
                    tvDesc7.setText(desc);
                }
            } else if (i == 7) {
                if (image != null && !TextUtils.isEmpty(image.getMediaItem().getUriOrigin().toString())) {
                    iv8.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(image.getMediaItem().getUriOrigin().toString(), iv8, App.getPortraitImageLoaderDisplayOpition());
                }
                if (!TextUtils.isEmpty(desc)) {
                    tvDesc8.setVisibility(View.VISIBLE);
                    tvDesc8.setText(desc);
                }
            } else if (i == 8) {
                if (image != null && !TextUtils.isEmpty(image.getMediaItem().getUriOrigin().toString())) {
                    iv9.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(image.getMediaItem().getUriOrigin().toString(), iv9, App.getPortraitImageLoaderDisplayOpition());
                }
                if (!TextUtils.isEmpty(desc)) {
                    tvDesc9.setVisibility(View.VISIBLE);
                    tvDesc9.setText(desc);
                }
            }
        }
    }

    @OnClick(R.id.tv_titlebar_right)
    public void onClick() {
        // The dialog has a cancel button and a single other button. Only position 0, that single
        // entry in the button array, starts publishing, and every other position does nothing.
        new AlertView("发布确认", "是否确认发布当前通知公告？", "取消", new String[]{"确定"}, null, UpdateBulletinPreViewActivity.this, AlertView.Style.Alert, new OnItemClickListener(){
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:
                        if (UpdateBulletinActivity.selectedPictures != null && UpdateBulletinActivity.selectedPictures.size() > 0) {
                            // The progress shown here is stopped in mHandler just before
                            // upLoadImage shows its own.
                            showProcess();
                            getMultipartEntity();
                        } else {
                            updateBulletin();
                        }
                        break;
                }
            }
        }).show();
    }

    private void getMultipartEntity() {
        try {
            MultipartEntity reqEntity = new MultipartEntity();
            for (int i = 0; i < UpdateBulletinActivity.selectedPictures.size(); i++) {
                try {
                    // Each picture is decoded at a size bounded by twice the screen's size. On a
                    // 1080 by 1920 screen, the requested bounds are 2160 by 3840.
                    Bitmap bitmap = BitmapUtil.getResizedBitmap(context, UpdateBulletinActivity.selectedPictures.get(i).getMediaItem().getUriOrigin(), 2 * dm.widthPixels, 2 * dm.heightPixels);
                    String path = UpdateBulletinActivity.selectedPictures.get(i).getMediaItem().getPathOrigin(context);
                    // The part name is the text after the last '/'. For example,
                    // "/sdcard/DCIM/a.jpg" gives "a.jpg". A path with no '/' gives lastIndexOf -1,
                    // start index 0, and so the whole path.
                    String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                    // Every picture is added under the same part name "images", in list order.
                    reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
                    // With more than one picture, a description part is sent for every picture,
                    // even an empty one, so descriptions line up with images by position. With
                    // exactly one picture, the description is sent only when it is non-empty.
                    if (UpdateBulletinActivity.selectedPictures.size() != 1 || !TextUtils.isEmpty(UpdateBulletinActivity.selectedPictures.get(i).getDesc())) {
                        reqEntity.addPart("descriptions", new StringBody(UpdateBulletinActivity.selectedPictures.get(i).getDesc()));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // A missing user id or token id is sent as "0".
            reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
            reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
            // The finished entity is handed to mHandler as message 100. This method already runs
            // on the thread that owns mHandler, so the upload simply starts on a later turn of
            // that thread's message loop.
            Message message = new Message();
            message.obj = reqEntity;
            message.what = 100;
            mHandler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The Handler is created while the activity is constructed, so it is bound to that thread's
     * Looper. It is the only consumer of the what-100 message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                // Stops the progress from onClick before upLoadImage starts its own, so only one
                // progress display is active at a time.
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            }
        }
    };

    private void upLoadImage(final MultipartEntity reqEntity) {
        // Without a connection, nothing is sent and only a toast is shown. The progress from
        // onClick has already been stopped by the handler.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(reqEntity);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, "http://server.example:8088/media/upload/image", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            //doing:准备上传
                            setProcessMsg("准备上传图片");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            //doing:更新进度
                            if(isUploading){
                                // The percentage uses float division so that small values do not
                                // truncate to zero. For example, current 512 and total 2048 give
                                // 25%. Both branches show the same text.
                                setProcessMsg("进度: " + (int)((float)current / total *100) +"%");
                            }else{
                                setProcessMsg("进度: " + (int)((float)current / total *100) +"%");
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            //doing:上传成功
                            stopProcess();
                            String result = responseInfo.result;
                            Log.i("info", "result===" + result);
                            JSONObject obj;
                            try {
                                obj = new JSONObject(result);
                                // Code 200 turns the "result" array into ImageContainer objects
                                // stored in mImglist, then continues straight to updateBulletin.
                                // Any other code only shows the code and the server message.
                                if(obj.optInt("code") == 200) {
                                    JSONArray images = obj.getJSONArray("result");
                                    UpdateBulletinPreViewActivity.this.mImglist = JSONBuilder.getBuilder().jsonToObjects(images.toString(), ImageContainer.class);
                                    updateBulletin();
                                } else {
                                    Log.i("info", obj.toString());
                                    showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            //doing:上传失败
                            stopProcess();
                            LogForYJP.i(TAG, "upLoadImage-->onFailure: " + error + "   " + msg );
                            showCustomToast("图片上传失败，稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    private void updateBulletin() {
        // Progress is shown again here because the upload callback stopped it. The path without
        // pictures reaches this method without any earlier progress.
        showProcess();
        List<CollegeNoticeImage> imageList = new ArrayList<>();
        // With no uploaded images, the loop is skipped and the notice's image list is set to an
        // empty list.
        if (mImglist != null && mImglist.size() > 0) {
            for (int i = 0; i < mImglist.size(); i++) {
                ImageContainer container = mImglist.get(i);
                CollegeNoticeImage image = new CollegeNoticeImage();
                // The large and small ids go into the URL setters of CollegeNoticeImage. A missing
                // size leaves its field unset.
                if (container.getLarge() != null) {
                    image.setLargeImageUrl(container.getLarge().getId());
                }
                if (container.getSmall() != null) {
                    image.setSmallImageUrl(container.getSmall().getId());
                }
                // The description comes from selectedPictures at the same index. If that lookup
                // fails, explain stays unset and the image is still added.
                try {
                    image.setExplain(UpdateBulletinActivity.selectedPictures.get(i).getDesc());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                imageList.add(image);
            }
        }
        mCollegeNotice.setCollegeNoticeImageList(imageList);
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // The user id comes from USERINFO here, while the upload body took it from TOKENINFO. Both
        // ids travel as query parameters.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            // The whole notice, including the image list just set, is serialized to JSON and sent
            // as a UTF-8 body. If the encoding fails, the request is still sent, but without that
            // body.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mCollegeNotice), "utf-8"));
            LogForYJP.i(TAG, "CollegeNotice: " + JSONBuilder.getBuilder().toJson(mCollegeNotice));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.PUT, "http://server.example:8080/api/app/notice/update", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i(TAG, "updateBulletin-->onSuccess: " + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // getInt throws when "code" is absent. That case falls into the catch
                            // block, which stops the progress.
                            if (obj.getInt("code") == 200) {
                                showCustomToast("发布成功");
                                Intent intent = new Intent();
                                // The broadcast lets other screens react to the published notice,
                                // and RESULT_OK lets the caller know that publishing succeeded.
                                intent.setAction("action_update_college_module_is_visible");
                                sendBroadcast(intent);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                showCustomToast("发布公告失败，错误码："+ obj.optInt("code") +"，错误信息："+ obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure keeps the activity open, so the user can tap publish
                        // again.
                        showCustomToast("发布失败，稍后请重试");
                        stopProcess();
                    }
                });
    }
}
