/*
 * Lets the user edit the description of one photo and submit it. The Photo comes in as the
 * serializable intent extra "item", and the small description of its first image fills the edit
 * box. Submitting runs a chain: the large image is fetched through ImageLoader and saved to a
 * local file. That file is posted as a multipart upload with the new text, and the small and large
 * ids the upload returns go into a PUT that swaps the old image ids on the photo record. On
 * success the activity sets result 1102 and finishes.
 */
package com.brabeno.app.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.brabeno.app.R;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Photo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAblumEditActivity extends NormalActivity implements View.OnClickListener {
    private boolean isOnCreate;
    private EditText send_content_editText;
    private TextView send_to_textView;
    /**
     * Non-cancelable dialog used only for upload progress in upLoadImage, separate from the
     * showProcess/stopProcess indicator that covers the whole submit chain.
     */
    private ProgressDialog progressDialog;
    /**
     * The photo being edited. The submit path (doUpdata, addPhoto) reads item.getImage().get(0)
     * and its small and large parts, so it expects at least one image with both parts.
     */
    private Photo item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.my_album_edit_layout);
        // Read before initViews, because initViews uses item to pre-fill the description.
        item = (Photo) this.getIntent().getSerializableExtra("item");
        initTitle();
        initViews();
        Logs.log("启动Activity " + getClass().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
        }
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("编辑图片说明");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        // The back button, the submit text and the hidden left text all send clicks to onClick,
        // which switches on the view id.
        leftButton.setOnClickListener(this);

        TextView right_text = (TextView) findViewById(R.id.right_text);
        right_text.setText("提交");
        right_text.setTextColor(Color.WHITE);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
        title_lefttext.setText("返回");
        title_lefttext.setTextSize(16);
        title_lefttext.setTextColor(Color.WHITE);
        title_lefttext.setVisibility(View.GONE);
        title_lefttext.setOnClickListener(this);
    }

    private void initViews() {
        send_to_textView = (TextView) findViewById(R.id.send_to_textView);
        send_to_textView.setVisibility(View.GONE);
        send_content_editText = (EditText) findViewById(R.id.send_content_editText);
        // Each link of the chain is checked, so a missing photo, an empty image list or a null
        // small part or description leaves the box empty instead of throwing.
        if (item != null && item.getImage() != null && item.getImage().size() > 0 && item.getImage().get(0) != null && item.getImage().get(0).getSmall() != null && item.getImage().get(0).getSmall().getDescription() != null)
            send_content_editText.setText(item.getImage().get(0).getSmall().getDescription());
        else
            send_content_editText.setText("");

        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the back key cannot dismiss it while an upload is running.
        progressDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.title_lefttext:
                finish();
                break;
            case R.id.right_text://提交图片
                // Starts the chain doUpdata, then upLoadImage, then addPhoto.
                doUpdata();
                break;
            default:
                break;
        }
    }

    /**
     * Last step of the chain, run from upLoadImage's success callback with the ids the upload
     * returned. It sends a PUT whose query holds the user and token, the old small and large ids
     * taken from item's first image, the new ids, and the photo id.
     */
    private void addPhoto(String smallPotraitValue, String largePotraitValue) {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        final String url = "http://social.example:8080/api/social/photo/update";
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("beforeSmallImageId", item.getImage().get(0).getSmall().getId());
        params.addQueryStringParameter("afterSmallImageId", smallPotraitValue);
        params.addQueryStringParameter("beforeLargeImageId", item.getImage().get(0).getLarge().getId());
        params.addQueryStringParameter("afterLargeImageId", largePotraitValue);
        params.addQueryStringParameter("id", item.getId());
        Logs.log(params);
        http.send(HttpRequest.HttpMethod.PUT, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        Log.i("xpf", "发photo**************************" + responseInfo.result);
                        JSONObject obj;
                        try {
                            obj = new JSONObject(responseInfo.result);

                            // retCode stays 0 when the body has no "code". For example,
                            // {"message":"x"} falls to the else branch and shows the generic retry
                            // toast, because that branch needs both "code" and "message".
                            int retCode = 0;
                            if (obj != null && obj.has("code")) {
                                retCode = obj.getInt("code");

                            }
                            if (retCode == 200) {
                                showCustomToast("上传成功.");
                                // Result code 1102 tells the calling screen that the photo
                                // changed.
                                setResult(1102);
                                finish();
                            } else {
                                if (obj != null && obj.has("code") && obj.has("message")) {
                                    showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍                                                                                                     后请重试");
                                }
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON only stops the progress indicator; no
                            // toast is shown.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showCustomToast("发送失败，稍后请重试");
                        stopProcess();
                    }
                });
    }

    // Downloads the current large image, saves it locally and uploads it again with the edited description.
    private void doUpdata() {
        this.showProcess();

        // The large version is loaded so that the full-size image can be uploaded again alongside
        // the new description.
        ImageLoader.getInstance().loadImage(item.getImage().get(0).getLarge().getUrl(), new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // On a failed or cancelled load the chain stops here and no upload starts.
                stopProcess();
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Any earlier "image" file is removed before the new bitmap is saved under the
                // same name. The path passed on is SDPATH plus "image.JPEG", matching that name.
                FileUtils.delFile("image");
                FileUtils.saveBitmap(bitmap, "image");
                String path = FileUtils.SDPATH + "image.JPEG";
                upLoadImage(path);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                stopProcess();
            }
        });
    }

    /**
     * Posts the saved file as a multipart body with the parts images, an optional descriptions,
     * userId and tokenId. On a 200 response it collects the returned ids and hands them to
     * addPhoto.
     */
    private void upLoadImage(String path) {
        // The buffers are final locals so the anonymous callback below can append to them.
        final StringBuffer smallId = new StringBuffer("");
        final StringBuffer largeId = new StringBuffer("");
        MultipartEntity reqEntity = new MultipartEntity();
        RequestParams params = HttpTools.getRequestParams();
        try {
            reqEntity.addPart("images", new FileBody(new File(path)));
            // The descriptions part is added only when the text is non-empty, so a cleared box
            // sends no description at all.
            if (!TextUtils.isEmpty(send_content_editText.getText().toString()))
                reqEntity.addPart("descriptions", new StringBody(send_content_editText.getText().toString()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log("imageUrl=" + path);
        try {
            reqEntity.addPart("userId", new StringBody(AppConstants.USERINFO.getId()));
            // A null token id is sent as "0".
            reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The multipart entity becomes the whole request body, so any parameters already in params
        // from getRequestParams are not part of this body.
        params.setBodyEntity(reqEntity);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://social.example:8088/media/upload/image",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        progressDialog.setMessage("上传图片");
                        progressDialog.show();
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        // Both branches show the same text. For example, current 512 of total 2048
                        // gives 512/2048 = 0.25, times 100, shown as 25%.
                        if (isUploading) {
                            progressDialog.setMessage("图片上传进度: " + (int) ((current / (float) total) * 100) + "%");
                        } else {
                            progressDialog.setMessage("图片上传进度: " + (int) ((current / (float) total) * 100) + "%");
                        }

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        progressDialog.dismiss();
                        String result = responseInfo.result;
                        JSONObject obj;
                        try {
                            obj = new JSONObject(result);
                            // optInt returns 0 when "code" is absent or not a number, which takes
                            // the failure branch.
                            if (obj.optInt("code") == 200) {

                                List<ImageContainer> containers = JSONBuilder.getBuilder().jsonToObjects(obj.getString("result"), ImageContainer.class);
                                // The ids of every returned container are appended with no
                                // separator. One uploaded image normally gives one container, for
                                // example small "s1" and large "l1". Two containers would give
                                // "s1s2".
                                for (ImageContainer container : containers) {
                                    smallId.append(container.getSmall().getId());
                                    largeId.append(container.getLarge().getId());
                                }
                                // The local copy is deleted only after a successful upload. After
                                // a failure it stays until the next doUpdata removes it.
                                FileUtils.delFile("image");
                                addPhoto(smallId.toString(), largeId.toString());
                            } else {
                                // The server message is appended straight after the fixed text.
                                showCustomToast("图片上传失败,请重试" + obj.optString("message"));
                                stopProcess();
                            }

                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Both the upload dialog and the overall progress indicator are closed
                        // before the toast.
                        progressDialog.dismiss();
                        stopProcess();
                        showCustomToast("图片上传失败");
                    }
                });
    }
}
