/*
 * Lets the user pick one photo, crop it in a separate screen, preview it, and optionally give an
 * http or https jump address, then saves it as a cover in two chained POST requests. onCreate
 * reads module_code and collegeId from the launching intent and closes the screen when module_code
 * is absent. The picker result starts the crop screen, and the crop result fills the bitmap field.
 * Submitting runs validate, then uploadCoverPic. When the image upload succeeds, it stores the
 * returned small and large image ids and calls uploadOther, which posts the cover record as JSON
 * and closes the screen on success.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.brabeno.app.R;
import com.brabeno.app.activity.ActivityCoverCutActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Ad;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.PictureManageUtil;
import com.brabeno.app.util.ToastUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

public class AddServicePageTopBgActivity extends NormalActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

    private Context mContext;
    private ImageView iv_cover_pic;
    private ImageButton btn_pic_del;
    private RelativeLayout.LayoutParams rlparams;
    private LinearLayout addressEditLayout;

    /**
     * Both results arrive in onActivityResult, and these codes tell them apart: REQUEST_MEDIA for
     * the picker, then REQUEST_CUTPIC for the crop screen that the picker result starts.
     */
    private static final int REQUEST_MEDIA = 100;
    private static final int REQUEST_CUTPIC = 300;
    /**
     * Holds the cropped cover. When it is non-null a cover has been chosen, and validate and
     * uploadCoverPic both require that; the delete button recycles it and sets it back to null.
     */
    private Bitmap bitmap = null;
    private MediaItem mediaItem = null;

    /**
     * Comma-joined ids from the image upload response, filled in its onSuccess before uploadOther
     * copies them into the record.
     */
    private String smallimgs = "";
    private String largeimgs = "";
    /**
     * -1 marks a missing intent extra; onCreate finishes at once in that case, so initTitle and
     * initViews never run.
     */
    private int moduleCode = -1;

    private RadioButton noJumpButton;
    private RadioButton jumpButton;
    private EditText addressEdit;
    /**
     * Set only by validate, and only when the jump option is checked; uploadOther reuses this
     * value rather than reading the field again.
     */
    private String jumpAddress;
    private String collegeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_app_top_bg_layout);
        mContext = this;
        moduleCode = getIntent().getIntExtra("module_code", -1);
        collegeId = getIntent().getStringExtra("collegeId");
        if(moduleCode == -1){
            ToastUtil.showS(mContext,"模块设置错误，请重试");
            finish();
        }
        else
        {
            initTitle();
            initViews();
        }
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
        TextView titleText = (TextView) findViewById(R.id.titleTxt);

        leftButton.setVisibility(View.VISIBLE);
        leftTextView.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(18f);
        titleText.setTextColor(0xffffffff);
        titleText.setText("添加封面");
        leftButton.setOnClickListener(this);
        leftTextView.setOnClickListener(this);

        TextView rightText = (TextView)findViewById(R.id.right_text);
        rightText.setText("提交");
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextSize(18f);
        rightText.setTextColor(0xffffffff);
        rightText.setOnClickListener(this);
    }

    private void initViews() {
        iv_cover_pic = (ImageView) findViewById(R.id.activity_top_pic);
        btn_pic_del = (ImageButton) findViewById(R.id.activity_top_pic_del_btn);
        iv_cover_pic.setOnClickListener(this);
        btn_pic_del.setOnClickListener(this);

        noJumpButton = (RadioButton)findViewById(R.id.no_jump);
        // The check is set before any listener is attached, so it does not reach onCheckedChanged;
        // the address layout keeps whatever visibility the layout file gives it until a button
        // changes.
        noJumpButton.setChecked(true);
        noJumpButton.setOnCheckedChangeListener(this);
        jumpButton = (RadioButton)findViewById(R.id.jump);
        jumpButton.setOnCheckedChangeListener(this);
        jumpButton.setChecked(false);
        addressEditLayout = (LinearLayout)findViewById(R.id.jump_address_edit_layout);
        addressEdit = (EditText)findViewById(R.id.jump_address_edit);
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId()){
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                validate();
                break;

            case R.id.activity_top_pic: {
                // Single-photo picker; its result comes back through onActivityResult with
                // REQUEST_MEDIA.
                MediaOptions options = new MediaOptions.Builder()
                        .canSelectMultiPhoto(false)
                        .build();
                if (options != null)
                    MediaPickerActivity.open(this, REQUEST_MEDIA, options);
            }

            break;

            // Undoes a crop: frees the bitmap, restores the layout params saved at the first crop,
            // puts back the placeholder background and hides this button again.
            case R.id.activity_top_pic_del_btn:
                mediaItem = null;
                if(bitmap != null)
                {
                    // 回收并且置为null
                    bitmap.recycle();
                    bitmap = null;
                }
                iv_cover_pic.setLayoutParams(rlparams);
                iv_cover_pic.setImageBitmap(null);
                iv_cover_pic.setBackgroundResource(R.drawable.cover_pic);
                btn_pic_del.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The first selected item must be a photo; its original file path goes to the crop screen,
        // whose result comes back under REQUEST_CUTPIC.
        if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null && mMediaSelectedList.get(0).isPhoto()) {
                mediaItem = mMediaSelectedList.get(0);
                final String path = mediaItem.getPathOrigin(this); // Original file
                Intent intent = new Intent(context, ActivityCoverCutActivity.class);
                intent.putExtra("path", path);
                startActivityForResult(intent, REQUEST_CUTPIC);
            }
        }
        else if(requestCode == REQUEST_CUTPIC && resultCode == RESULT_OK){
            // The crop screen returns the cropped image as encoded bytes in the coverpic extra,
            // and they are decoded into the bitmap here.
            byte[] bis = data.getByteArrayExtra("coverpic");
            bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
            if(bitmap != null)
            {
                // The original params are captured only once, so a second crop does not overwrite
                // them with the fixed-height params set below, and delete can still restore the
                // first layout.
                if (rlparams == null) {
                    rlparams = (RelativeLayout.LayoutParams)iv_cover_pic.getLayoutParams();
                }
                iv_cover_pic.setImageBitmap(null);
                iv_cover_pic.setBackgroundResource(0);
                // Full width with a height of widthPixels / 2.2, truncated to an int; for example,
                // a width of 1080 gives 490.
                iv_cover_pic.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT, (int) (dm.widthPixels / 2.2)));
                iv_cover_pic.setImageBitmap(bitmap);
                btn_pic_del.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only events with isChecked true act: checking jump shows the address field and checking
        // no_jump hides it, while uncheck events change nothing.
        switch(buttonView.getId())
        {
            case R.id.no_jump:
                if(isChecked)
                {
                    addressEditLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.jump:
                if(isChecked)
                {
                    addressEditLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:

                break;
        }
    }

    private void validate() {
        if(bitmap == null)
        {
            showCustomToast("请添加一个封面图片");
            return;
        }
        if(jumpButton.isChecked())
        {
            jumpAddress = addressEdit.getText().toString();
            if(jumpAddress == null || "".equals(jumpAddress))
            {
                showCustomToast("请填写跳转地址");
                return;
            }
            else if(!jumpAddress.startsWith("http://") && !jumpAddress.startsWith("https://"))
            {
                ToastUtil.showS(mContext, "跳转地址格式不正确");
                return;
            }
        }
        uploadCoverPic();
    }

    private void uploadCoverPic() {
        // Without a connection no progress is shown and nothing is sent; only a toast appears.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams params = null;
            try {
                params = HttpTools.getRequestParams();

                if (bitmap == null) {
                    showCustomToast("请添加封面图片");
                    return;
                }
                // The multipart body needs a file, so the bitmap is written out first; a null
                // result aborts with a toast.
                File coverFile = PictureManageUtil.saveBitmap2file(bitmap);
                if (coverFile == null)
                {

                    showCustomToast("截取图片失败，请重试");
                    return;
                }

                // The image file goes out as the images part, together with userId and tokenId
                // from AppConstants.TOKENINFO.
                MultipartEntity reqEntity = new MultipartEntity();
                reqEntity.addPart("images", new FileBody(coverFile));
                reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId()));
                reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()));
                params.setBodyEntity(reqEntity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, "http://app.example:8088/media/upload/image", params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    setProcessMsg("上传图片");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {

                        // Percentage of bytes done, truncated; for example, 512 of 2048 shows 25%.
                        // Both branches show the same text.
                        setProcessMsg("进度: "+ (int)((current/((float)total))*100) +"%");
                    } else {

                        setProcessMsg("进度: "+ (int)((current/((float)total))*100)+"%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    Log.i("info", "result==="+result);
                    try {
                        JSONObject obj = new JSONObject(result);
                        // Code 200 means the result array holds image containers, and each one
                        // supplies a small id and a large id.
                        if (obj.optInt("code") == 200) {
                            JSONArray images = obj.getJSONArray("result");
                            List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(images.toString(), ImageContainer.class);
                            Log.i("info", "imglist-"+imglist);
                            String smalls = "";
                            String larges = "";
                            for (ImageContainer ic : imglist) {
                                smalls += ic.getSmall().getId() + ",";
                                larges += ic.getLarge().getId() + ",";
                            }
                            // Drops the trailing comma; for example, small ids 7 and 9 give
                            // "7,,9," built as "7,9," and then "7,9".
                            smallimgs = smalls.substring(0, smalls.length() - 1);
                            largeimgs = larges.substring(0, larges.length() - 1);
                            // The record request starts only here, after both id strings are set,
                            // because it carries them.
                            uploadOther();
                        } else {
                            Log.i("info", obj.toString());
                            showCustomToast((obj.optInt("code")+" : "+ obj.optString("message")).toString());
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
     * Unlike the upload, this request passes tokenId and userId as query parameters and sends the
     * record as a JSON body.
     */
    private void uploadOther() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        Ad ad = new Ad();
        // For module code 19 the college comes from AppConstants.indexCollegeId, but a non-empty
        // collegeId from the intent replaces it below because it is set later.
        if (moduleCode==19) {
            ad.setCollegeId(AppConstants.indexCollegeId);
        }
        ad.setDisplayModuleCode(moduleCode);
        ad.setIsActive(0);
        ad.setLargeImageUrl(largeimgs);
        ad.setSmallImageUrl(smallimgs);

        ad.setDisplayTime(2);

        if(collegeId != null && !"".equals(collegeId))
        {
            ad.setCollegeId(collegeId);
        }

        // When jump is checked, the record gets redirect type 2 and the validated address;
        // otherwise it gets type 0 and no redirect URL.
        if(jumpButton.isChecked())
        {
            ad.setRedirectType(2);
            ad.setRedirectUrl(jumpAddress);
        }
        else
        {
            ad.setRedirectType(0);
        }
        try {
            String json = JSONBuilder.getBuilder().toJson(ad);
            // The body is encoded as UTF-8 and labelled application/json so that the Chinese text
            // in the record survives.
            StringEntity entity = new StringEntity(json,"utf-8");
            params.setHeader("Content-Type","application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://app.example:8080/api/common/ad/create", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Code 200 closes the screen. Any other code shows that code and the message;
                    // if either key is missing, getInt or getString throws and the catch below
                    // shows the exception message.
                    if(jsonObject.getInt("code")==200){
                        ToastUtil.showS(mContext,"创建封面图成功");
                        finish();
                    }else {
                        ToastUtil.showS(mContext,"创建封面图失败："+jsonObject.getInt("code")+"=="+jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(mContext,"创建封面图失败："+e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // A transport failure shows the library's failure message after the progress is
                // stopped.
                ToastUtil.showS(mContext,"创建封面图失败："+s);
            }
        });
    }
}
