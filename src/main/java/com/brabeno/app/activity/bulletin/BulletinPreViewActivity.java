/*
 * Previews a college notice before it is sent, then sends it in two network steps. On creation it
 * reads the notice from the launching intent and fills the header texts. It then shows up to
 * twelve picked pictures with their captions, taken from the static selectedPictures and
 * selectedPictureDescs lists that PublishBulletinActivity holds. upLoadImage posts the pictures as
 * multipart data; its success callback stores the returned image records in mImglist and calls
 * publishBulletin, which attaches them to the notice and posts the notice as JSON. With no
 * pictures selected, upLoadImage skips the upload and calls publishBulletin straight away.
 */
package com.brabeno.app.activity.bulletin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.CollegeNotice;
import com.brabeno.app.model.CollegeNoticeImage;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateUtils;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;

import io.rong.message.utils.BitmapUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;

/**
 * 公告内容预览
 */
public class BulletinPreViewActivity extends NormalActivity {
    /**
     * Bound by the ViewBinder in onCreate. These four header views are written only by fillViews.
     */
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.tvCollegeName)
    TextView tvCollegeName;
    @Bind(R.id.tvContent)
    TextView tvContent;

    /**
     * Twelve fixed image/caption slots. fillImages writes slot n from list index n-1 and makes a
     * view visible only when it has content for it.
     */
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
    @Bind(R.id.iv10)
    ImageView iv10;
    @Bind(R.id.tvDesc10)
    TextView tvDesc10;
    @Bind(R.id.iv11)
    ImageView iv11;
    @Bind(R.id.tvDesc11)
    TextView tvDesc11;
    @Bind(R.id.iv12)
    ImageView iv12;
    @Bind(R.id.tvDesc12)
    TextView tvDesc12;


    /**
     * The notice being previewed, read from the intent extra "CollegeNotice". It stays null when
     * the extra is missing, and publishBulletin uses it without a check.
     */
    private CollegeNotice mCollegeNotice;
    /**
     * Image records returned by the upload, in the order the server lists them. It is null until
     * an upload succeeds; while null, publishBulletin sends an empty image list.
     */
    private List<ImageContainer> mImglist;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_preview);
        // Binding must follow setContentView so that the ids resolve. It must also come before
        // init, which writes to the bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitle("预览");
        // getSerializableExtra returns null when the key is absent, so the header views are filled
        // only when a notice was passed in.
        mCollegeNotice = (CollegeNotice) getIntent().getSerializableExtra("CollegeNotice");
        if (mCollegeNotice != null) {
            fillViews();
        }
        // The pictures come from static lists on PublishBulletinActivity rather than from the
        // intent, so they reflect whatever that screen last stored there.
        if (PublishBulletinActivity.selectedPictures != null && PublishBulletinActivity.selectedPictures.size() > 0) {
            fillImages();
        }
    }

    /**
     * Fills the header views from the notice. The time line shows the notice's creation time when
     * it has one, and otherwise the current time formatted with DATE_FORMAT_TIME.
     */
    private void fillViews() {
        LogForYJP.i(TAG, "fillViews: "+ DateUtils.getStringDate(DateUtils.getDateLong(DateUtils.getCurrentDate())
                , DateUtils.DATE_FORMAT_TIME));
        tvTitle.setText(mCollegeNotice.getTitle());
        if(!TextUtils.isEmpty(mCollegeNotice.getCreateTime())){
            tvTime.setText(mCollegeNotice.getCreateTime());
        }else{
            tvTime.setText(DateUtils.getStringDate(DateUtils.getDateLong(DateUtils.getCurrentDate())
                    , DateUtils.DATE_FORMAT_TIME));
        }
        // The notice carries only a college id; the display name comes from a lookup through
        // SelectCollegeActivity.
        tvCollegeName.setText(SelectCollegeActivity.getCollegeNameById(this, mCollegeNotice.getCollegeId()));
        tvContent.setText(mCollegeNotice.getContent());
    }

    /**
     * Maps list index i to slot i+1, so the third picture (i = 2) goes to iv3 with its caption in
     * tvDesc3. Pictures at index 12 and above match no branch and are not shown. Views of unused
     * slots keep whatever visibility the layout gives them.
     */
    private void fillImages() {
        for (int i = 0; i < PublishBulletinActivity.selectedPictures.size(); i++) {
            MediaItem image = PublishBulletinActivity.selectedPictures.get(i);
            String desc = null;
            // Captions are looked up by the same index. If the caption list is shorter than the
            // picture list, get throws and the catch swallows it. desc then stays null, and that
            // slot shows its picture without a caption.
            if(PublishBulletinActivity.selectedPictureDescs != null && PublishBulletinActivity.selectedPictureDescs.size() > 0){
                try {
                    desc = PublishBulletinActivity.selectedPictureDescs.get(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogForYJP.i(TAG, "fillImages: "+image.getUriOrigin().toString());
            if (i == 0) {
                // The image view is revealed only when the item's URI string is non-empty. The
                // caption is checked separately, so a slot can show a caption without an image.
                if (image != null && !TextUtils.isEmpty(image.getUriOrigin().toString())) {
                    iv1.setVisibility(View.VISIBLE);
                    // displayImage loads from the original URI in the background using the app's
                    // portrait display options, so the view can appear before its picture does.
                    ImageLoader.getInstance().displayImage(image.getUriOrigin().toString(), iv1,
                            App.getPortraitImageLoaderDisplayOpition());
                }
                if(!TextUtils.isEmpty(desc)){
                    tvDesc1.setVisibility(View.VISIBLE);
                    tvDesc1.setText(desc);
                }
            } else if (i == 1) {
                if (image != null && !TextUtils.isEmpty(image.getUriOrigin().toString())) {
                    iv2.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(image.getUriOrigin().toString(), iv2,
                            App.getPortraitImageLoaderDisplayOpition());
                }
                if(!TextUtils.isEmpty(desc)){
                    tvDesc2.setVisibility(View.VISIBLE);
                    tvDesc2.setText(desc);
                }
            } else if (i == 2) {
                if (image != null && !TextUtils.isEmpty(image.getUriOrigin().toString())) {
                    iv3.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(image.getUriOrigin().toString(), iv3,
                            App.getPortraitImageLoaderDisplayOpition());
                }
                if(!TextUtils.isEmpty(desc)){
                    tvDesc3.setVisibility(View.VISIBLE);
                    tvDesc3.setText(desc);
                }
            } else if (i == 3) {
                if (image != null && !TextUtils.isEmpty(image.getUriOrigin().toString())) {
                    iv4.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(image.getUriOrigin().toString(), iv4,
                            App.getPortraitImageLoaderDisplayOpition());
                }
                if(!TextUtils.isEmpty(desc)){
                    tvDesc4.setVisibility(View.VISIBLE);
                    tvDesc4.setText(desc);
                }
            } else if (i == 4) {
                if (image != null && !TextUtils.isEmpty(image.getUriOrigin().toString())) {
                    iv5.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(image.getUriOrigin().toString(), iv5,
                            App.getPortraitImageLoaderDisplayOpition());
                }
                if(!TextUtils.isEmpty(desc)){
                    tvDesc5.setVisibility(View.VISIBLE);
                    tvDesc5.setText(desc);
                }
            } else if (i == 5) {
                if (image != null && !TextUtils.isEmpty(image.getUriOrigin().toString())) {
                    iv6.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(image.getUriOrigin().toString(), iv6,
                            App.getPortraitImageLoaderDisplayOpition());
                }
                if(!TextUtils.isEmpty(desc)){
                    tvDesc6.setVisibility(View.VISIBLE);
                    tvDesc6.setText(desc);
                }
            } else if (i == 6) {
                if (image != null && !TextUtils.isEmpty(image.getUriOrigin().toString())) {
                    iv7.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(image.getUriOrigin().toString(), iv7,
                            App.getPortraitImageLoaderDisplayOpition());
                }
                if(!TextUtils.isEmpty(desc)){
                    tvDesc7.setVisibility(View.VISIBLE);
                    tvDesc7.setText(desc);
                }
            } else if (i == 7) {
                if (image != null && !TextUtils.isEmpty(image.getUriOrigin().toString())) {
                    iv8.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(image.getUriOrigin().toString(), iv8,
                            App.getPortraitImageLoaderDisplayOpition());
                }
                if(!TextUtils.isEmpty(desc)){
                    tvDesc8.setVisibility(View.VISIBLE);
                    tvDesc8.setText(desc);
                }
            } else if (i == 8) {
                if (image != null && !TextUtils.isEmpty(image.getUriOrigin().toString())) {
                    iv9.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(image.getUriOrigin().toString(), iv9,
                            App.getPortraitImageLoaderDisplayOpition());
                }
                if(!TextUtils.isEmpty(desc)){
                    tvDesc9.setVisibility(View.VISIBLE);
                    tvDesc9.setText(desc);
                }
            } else if (i == 9) {
                if (image != null && !TextUtils.isEmpty(image.getUriOrigin().toString())) {
                    iv10.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(image.getUriOrigin().toString(), iv10,
                            App.getPortraitImageLoaderDisplayOpition());
                }
                if(!TextUtils.isEmpty(desc)){
                    tvDesc10.setVisibility(View.VISIBLE);
                    tvDesc10.setText(desc);
                }
            } else if (i == 10) {
                if (image != null && !TextUtils.isEmpty(image.getUriOrigin().toString())) {
                    iv11.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(image.getUriOrigin().toString(), iv11,
                            App.getPortraitImageLoaderDisplayOpition());
                }
                if(!TextUtils.isEmpty(desc)){
                    tvDesc11.setVisibility(View.VISIBLE);
                    tvDesc11.setText(desc);
                }
            } else if (i == 11) {
                if (image != null && !TextUtils.isEmpty(image.getUriOrigin().toString())) {
                    iv12.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(image.getUriOrigin().toString(), iv12,
                            App.getPortraitImageLoaderDisplayOpition());
                }
                if(!TextUtils.isEmpty(desc)){
                    tvDesc12.setVisibility(View.VISIBLE);
                    tvDesc12.setText(desc);
                }
            }

        }
    }

    /**
     * Uploads all selected pictures in one multipart POST, and on a 200 reply hands over to
     * publishBulletin. Without a connection it only shows a toast, returning before any progress
     * indicator appears.
     */
    private void upLoadImage() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("网络未连接");
            return;
        }
        // Both callbacks below stop this indicator. When there are no pictures, publishBulletin
        // shows it again and its own callbacks stop it.
        showProcess();
        RequestParams params = null;
        try {
            params = HttpTools.getRequestParams();
            if (PublishBulletinActivity.selectedPictures != null && PublishBulletinActivity.selectedPictures.size() > 0) {
                MultipartEntity reqEntity = new MultipartEntity();
                for (int i = 0; i < PublishBulletinActivity.selectedPictures.size(); i++) {
                    try {
                        // Each picture is decoded again from its original URI, with bounds of
                        // twice the display size: 2160 by 3840 for a 1080 by 1920 screen.
                        // FileUtils then turns the bitmap into the byte array used as the part
                        // body.
                        Bitmap bitmap = BitmapUtil.getResizedBitmap(context,
                                PublishBulletinActivity.selectedPictures.get(i).getUriOrigin(), dm.widthPixels * 2,
                                dm.heightPixels * 2);
                        String path = PublishBulletinActivity.selectedPictures.get(i).getPathOrigin(context);
                        // The part's file name is the last path segment, so "/sdcard/DCIM/a.jpg"
                        // is sent as "a.jpg". A path with no slash gives lastIndexOf -1, and the
                        // whole path is kept.
                        String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                        reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
                        // Every picture adds one images part, and a descriptions part follows it.
                        // The one exception is a single picture with an empty caption. With
                        // several pictures, empty captions are still sent, so the parts alternate
                        // image, description in picture order.
                        if (PublishBulletinActivity.selectedPictures.size() == 1 && TextUtils.isEmpty(PublishBulletinActivity.selectedPictureDescs.get(i))) {
                            //只有一张图片且没有填写说明，就不把空标签发出去了
                        } else {
                            reqEntity.addPart("descriptions", new StringBody(PublishBulletinActivity.selectedPictureDescs.get(i)));
                        }

                    } catch (Exception e) {
                        // A failure on one picture is logged and the loop moves on to the next.
                        // Any images part already added for that picture stays in the body.
                        e.printStackTrace();
                    }
                }
                // Credentials travel as form parts of the same body, after all picture parts. The
                // user id here comes from TOKENINFO, while publishBulletin takes it from USERINFO.
                reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId()));
                reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()));
                params.setBodyEntity(reqEntity);
            } else {
                // No pictures means nothing to upload. The notice is published at once with
                // mImglist as it stands, and the upload request below is never sent.
                publishBulletin();
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://app.campus.example:8088/media/upload/image", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        setProcessMsg("准备上传图片");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        // Both directions show the same percentage. For current 512 of total 2048
                        // bytes, (int)(0.25f * 100) = 25, shown as 25%.
                        if (isUploading) {
                            // 上传
                            setProcessMsg("进度: " + (int) ((float) current / (float) total * 100) + "%");
                        } else {
                            // 下载
                            setProcessMsg("进度: " + (int) ((float) current / (float) total * 100) + "%");
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The indicator is stopped before parsing and publishBulletin starts it
                        // again, so it briefly disappears between the two requests.
                        stopProcess();
                        String result = responseInfo.result;
                        Log.i("info", "result===" + result);
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(result);
                            // optInt gives 0 when code is missing, so a reply with no code takes
                            // the error branch. That branch shows "0 : " followed by the message,
                            // or an empty string if there is no message.
                            if (obj.optInt("code") == 200) {
                                JSONArray images = obj.getJSONArray("result");
                                // The result array is converted to ImageContainer objects before
                                // publishBulletin runs, so publishBulletin sees the new list.
                                mImglist = JSONBuilder.getBuilder()
                                        .jsonToObjects(images.toString(), ImageContainer.class);
                                publishBulletin();
                            } else {
                                Log.i("info", obj.toString());
                                showCustomToast(obj.optInt("code") + " : "
                                        + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON, or a 200 reply with no result array,
                            // ends here with only a log entry. No toast is shown and nothing is
                            // published.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Network or HTTP errors stop the indicator and show a retry toast, and
                        // the notice is not published.
                        stopProcess();
                        LogForYJP.i(TAG, "upLoadImage-->onFailure: " + error + "   " + msg);
                        showCustomToast("图片上传失败，稍后请重试");
                    }
                });
    }

    /**
     * Builds the notice's image list from the upload results and posts the whole notice as a JSON
     * body. mCollegeNotice must be non-null here, as it is used without a check.
     */
    private void publishBulletin() {
        showProcess();
        List<CollegeNoticeImage> imageList = new ArrayList<>();
        if (mImglist != null && mImglist.size() > 0) {
            // Results are paired with captions by position, so result i gets the caption stored
            // for picture i. For each size, the stored value is the entry's id. A container with
            // no large or no small entry leaves that URL unset.
            for (int i = 0; i < mImglist.size(); i++) {
                ImageContainer container = mImglist.get(i);
                //收集上传结果中的图片数据
                CollegeNoticeImage image = new CollegeNoticeImage();
                if (container.getLarge() != null)
                    image.setLargeImageUrl(container.getLarge().getId());
                if (container.getSmall() != null)
                    image.setSmallImageUrl(container.getSmall().getId());
                //说明列表可能比图片列表短，取说明时可能抛出IndexOutOfBoundsException
                try {
                    image.setExplain(PublishBulletinActivity.selectedPictureDescs.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //收集完毕
                imageList.add(image);
            }
        }
        // Replaces any image list already on the notice. The list is empty when there are no
        // upload results.
        mCollegeNotice.setCollegeNoticeImageList(imageList);
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // Credentials go in the query string here, since the body carries only the notice JSON.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            // The notice, now holding its image list, is serialised by JSONBuilder and sent as
            // UTF-8 text, matching the JSON content type set above.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mCollegeNotice), "utf-8"));
            LogForYJP.i(TAG, "CollegeNotice: " + JSONBuilder.getBuilder().toJson(mCollegeNotice));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(
                HttpRequest.HttpMethod.POST,
                "http://app.campus.example:8080/api/app/notice/saveNotice",
                params,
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
                        LogForYJP.i(TAG, "publishBulletin-->onSuccess: " + responseInfo.result);
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(responseInfo.result);
                            // getInt throws when code is missing. That case lands in the catch
                            // below, not in the error toast.
                            if (obj.getInt("code") == 200) {
                                showCustomToast("发布成功");
                                //通知掌上学院模块或app_frament里的掌上学院模块更新能否显示
                                Intent intent = new Intent();
                                intent.setAction("action_update_college_module_is_visible");
                                sendBroadcast(intent);
                                // RESULT_OK tells the caller the notice was saved; it is set
                                // before finish so that the caller receives it.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                // The screen stays open on a non-200 code, showing the server's
                                // code and message.
                                showCustomToast("发布公告失败，错误码：" + obj.optInt("code") + "，错误信息：" + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A failed request leaves the screen open, and the notice keeps the image
                        // list attached above.
                        showCustomToast("发布失败，稍后请重试");
                        stopProcess();
                    }
                });
    }
}
