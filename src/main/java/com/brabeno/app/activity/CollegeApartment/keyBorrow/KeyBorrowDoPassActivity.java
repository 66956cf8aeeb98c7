/*
 * Records the approval of one key-borrow request, whose id arrives as the "borrowId" extra,
 * together with the chosen paper type, its number and an optional photo. A tap on submit first
 * checks the form. Without a photo it posts the record at once. With a photo it builds a multipart
 * body on a worker thread, hands it to the UI thread through mHandler and uploads it, and the
 * upload reply fills smallimgs and largeimgs, which doSubmit then copies into the JSON record.
 * photos, rgValue and the two URL strings are the state these steps share, and both the picker
 * result and the delete button reset it.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.keyBorrow.bean.BorrowKeyRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;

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
 * 借钥登记
 */
public class KeyBorrowDoPassActivity extends NormalActivity {

    /**
     * ButterKnife.bind in initViews fills these fields, and initViews runs only when a borrowId
     * arrived, so they stay null if the activity finishes early.
     */
    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.rb3)
    RadioButton rb3;
    @Bind(R.id.rb4)
    RadioButton rb4;
    @Bind(R.id.rb5)
    RadioButton rb5;
    @Bind(R.id.paper_rg)
    RadioGroup paperRg;
    @Bind(R.id.et_other)
    EditText etOther;
    @Bind(com.brabeno.app.sxsfdx.R.id.et_paper_number)
    EditText etPaperNumber;
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.pic_del_btn)
    ImageButton picDelBtn;
    @Bind(R.id.btn_do_pass)
    TextView btnDoPass;

    private String borrowId = "";
    /**
     * Mirrors the checked paper radio, 1 to 5 for rb1 to rb5. It only decides whether the
     * other-description box must be filled; doSubmit reads the buttons directly to build the paper
     * text.
     */
    private int rgValue = 1;
    /**
     * Holds at most one picked image. onActivityResult and the delete button clear it before
     * reuse, and its size decides whether submitting uploads an image first.
     */
    private List<MediaItem> photos = new ArrayList<MediaItem>();

    /**
     * Comma-joined URLs returned by the upload. They stay empty when no image was sent, and are
     * sent as they are in the record.
     */
    private String smallimgs = "";
    private String largeimgs = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_borrow_do_pass);
        // A missing or empty borrowId ends the screen with a toast before any view is bound.
        borrowId = getIntent().getStringExtra("borrowId");
        if(!TextUtils.isEmpty(borrowId)) {
            initViews();
        }else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        // Ids outside rb1 to rb5 leave rgValue unchanged.
        paperRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        rgValue = 1;
                        break;
                    case R.id.rb2:
                        rgValue = 2;
                        break;
                    case R.id.rb3:
                        rgValue = 3;
                        break;
                    case R.id.rb4:
                        rgValue = 4;
                        break;
                    case R.id.rb5:
                        rgValue = 5;
                        break;
                }
            }
        });
    }

    @OnClick({R.id.pic_del_btn, R.id.close_button, R.id.btn_do_pass, R.id.iv_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Single-photo mode, so the picker returns at most one item; request code 100 must
            // match the check in onActivityResult.
            case R.id.iv_pic:
                // 配置选项
                MediaOptions options = new MediaOptions.Builder()
                        .canSelectMultiPhoto(false)
                        .build();

                // 启动MediaPickerActivity
                if (options != null) {
                    MediaPickerActivity.open(this, 100, options);
                }
                break;
            // Resets both the upload state and the preview to the placeholder, so the next submit
            // skips the upload and sends empty image URLs.
            case R.id.pic_del_btn:
                smallimgs = "";
                largeimgs = "";
                photos.clear();
                ivPic.setImageResource(R.drawable.cover_pic);
                ivPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ivPic.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
                picDelBtn.setVisibility(View.GONE);
                break;
            case R.id.close_button:
                finish();
                break;
            case R.id.btn_do_pass:
                if(!UIUtil.isFastDoubleClick()){
                    // Option 5 needs its own text because that text becomes the paper value that
                    // doSubmit sends.
                    if(rgValue==5&&TextUtils.isEmpty(etOther.getText().toString().trim())){
                        showCustomToast("其他说明不能为空");
                    }else {
                        if(photos.size()>0) {
                            showProcess();
                            // Decoding the bitmap happens on a worker thread. The result comes
                            // back through mHandler, which stops this progress display before the
                            // upload shows its own.
                            new Thread(){
                                public void run() {
                                    getMultipartEntity();
                                };
                            }.start();
                        } else {
                            doSubmit();
                        }
                    }
                }
                break;
        }
    }

    // 选择图片回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, or a cancelled pick, leaves the current photo and URLs
        // unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // 取得选择图片数据
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);

            if (mMediaSelectedList != null) {
                // A new pick replaces the old photo and clears the URLs from any earlier upload.
                smallimgs = "";
                largeimgs = "";
                photos.clear();
                MediaItem mediaItem = mMediaSelectedList.get(0);     // 取第一项
                photos.add(mediaItem);

                // 取得图片大路径
                String path = mediaItem.getPathOrigin(context);

                ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The height scales the width minus 40dp by the screen's width-to-height ratio.
                // For example, 1080x1920 pixels with dp2px(40) returning 120 gives 0.5625 * 960 =
                // 540 pixels.
                ivPic.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        (int)((float)dm.widthPixels / dm.heightPixels * (dm.widthPixels - dp2px(40)))));
                // The local path is loaded as a file URI through the shared image loader.
                ImageLoader.getInstance().displayImage("file://" + path, ivPic);
                picDelBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs on the worker thread. Each photo is decoded at up to twice the screen size, turned into
     * bytes, and added as an "images" part named after the last segment of its path, so
     * "/sdcard/DCIM/IMG_1.jpg" gives "IMG_1.jpg". A photo whose read throws IOException is left
     * out, and the loop goes on.
     */
    private void getMultipartEntity() {
        try {
            MultipartEntity reqEntity = new MultipartEntity();
            for (int i = 0; i < photos.size(); i++) {
                try {
                    Bitmap bitmap = BitmapUtil.getResizedBitmap(context, photos.get(i).getUriOrigin(), dm.widthPixels * 2, dm.heightPixels * 2);
                    String path = photos.get(i).getPathOrigin(context);
                    String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                    reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // When the token holds no userId or tokenId, the string "1" is sent in its place.
            reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId()));
            reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "1" : AppConstants.TOKENINFO.getTokenId()));

            // what = 100 is the only code mHandler acts on; the entity travels in obj.
            Message message = new Message();
            message.obj = reqEntity;
            message.what = 100;
            mHandler.sendMessage(message);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    // 执行消息队列
    private Handler mHandler = new Handler() {
        // The handler is created on the main thread along with the activity, so handleMessage runs
        // there and may touch views and start the upload.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 100) {
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            }
        }
    };

    /**
     * 上传图片
     */
    private void upLoadImage(MultipartEntity reqEntity) {
        // Without a connection only a toast is shown; mHandler has already stopped the progress
        // display.
        if(NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(reqEntity);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, "http://social.example:8088/media/upload/image",
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            setProcessMsg("上传图片");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            // Both branches show the same percentage; 512 of 2048 bytes gives 25%.
                            if (isUploading) {
                                setProcessMsg("进度: " + (int)(((float)current/total) * 100) + "%");
                            } else {
                                setProcessMsg("进度: " + (int)(((float)current/total) * 100) + "%");
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            stopProcess();
                            String result = responseInfo.result;
                            Log.i("info", "result===" + result);
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(result);
                                // Only code 200 counts as success. Any other code is shown with
                                // the server's message, and nothing is submitted.
                                if (obj.optInt("code") == 200) {
                                    JSONArray images = obj.getJSONArray("result");
                                    List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(images.toString(),
                                            ImageContainer.class);
                                    Log.i("info", "imglist-" + imglist);
                                    String smalls = "";
                                    String larges = "";
                                    // Each returned image adds one small and one large URL. With
                                    // two images a and b, the string becomes "a,b," and the
                                    // trailing comma is cut to leave "a,b".
                                    for (ImageContainer ic : imglist) {
                                        smalls += ic.getSmall().getUrl()+",";
                                        larges += ic.getLarge().getUrl()+",";
                                    }
                                    smallimgs = smalls.substring(0,smalls.length()-1);
                                    largeimgs = larges.substring(0,larges.length()-1);
                                    // The record is submitted only after the URLs are stored, so
                                    // doSubmit picks them up from the fields.
                                    doSubmit();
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
     * 提交数据
     */
    private void doSubmit(){
        // Sends the approval record. It is reached directly when no photo is chosen, or after a
        // successful upload.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // The token and user ids go in the query string, while the record itself is the JSON body.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        BorrowKeyRecord record = new BorrowKeyRecord();
        record.setBorrowId(borrowId);
        record.setCollegeId(AppConstants.indexCollegeId);
        record.setStatus(1);	// 状态只上传1，通过
        String paperStr = "";
        // The first checked radio decides the paper text. Option 5 sends the trimmed
        // other-description text, and if no radio is checked the paper is an empty string.
        if(rb1.isChecked()) {
            paperStr = "学生证";
        }else if(rb2.isChecked()) {
            paperStr = "校园卡";
        }else if(rb3.isChecked()) {
            paperStr = "身份证";
        }else if(rb4.isChecked()) {
            paperStr = "无抵押";
        }else if(rb5.isChecked()) {
            paperStr = etOther.getText().toString().trim();
        }
        record.setPaper(paperStr);
        // A blank paper number is sent as an empty string rather than left out.
        if(!TextUtils.isEmpty(etPaperNumber.getText().toString().trim())) {
            record.setPaperNum(etPaperNumber.getText().toString().trim());
        }else {
            record.setPaperNum("");
        }
        record.setSmallImageUrl(smallimgs);
        record.setLargeImageUrl(largeimgs);
        record.setOperatorUserId(AppConstants.TOKENINFO.getUserId());

        // The JSON header matches the body that JSONBuilder builds from the record.
        params.setHeader("Content-Type", "application/json"); //设置消息头
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(record),"utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(record).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/app/borrowKey/borrowKeyRecord", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交数据");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "key borrow do pass **************************" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int retCode = obj.getInt("code");
                    // Progress stops once the reply parses, whatever its code.
                    stopProcess();
                    if(retCode == 200){
                        // The screen returns RESULT_OK to its caller and closes only when the
                        // dialog's click listener fires.
                        SimpleDialog(context, "提示", "操作成功！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }else{
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("提交失败，请稍后重试..");
                stopProcess();
            }
        });
    }

}
