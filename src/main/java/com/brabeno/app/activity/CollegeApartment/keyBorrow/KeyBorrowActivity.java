/*
 * Lets a user apply to borrow a room key: it loads the user's room, collects the room that holds
 * the key, a reason and a signature drawn on a separate screen, then submits. Submission runs in
 * three stages. validate checks the input and hands off to a background thread that builds a
 * multipart body from the resized signature image; a Handler brings that body back to the main
 * thread, where upLoadImage posts it and joins the returned image URLs; doSubmit then posts the
 * application as JSON with those URLs and the room info. Fields carry state between the stages,
 * and onResume refreshes the badge on the records link.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.brabeno.app.activity.CollegeApartment.keyBorrow.bean.BorrowKey;
import com.brabeno.app.activity.CollegeApartment.keyBorrow.bean.MyRoomInfo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyBorrowActivity extends NormalActivity{
    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.unread_count_text)
    TextView unReadPoint;
    @Bind(R.id.tv_my_room)
    TextView tvMyRoom;
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.rb3)
    RadioButton rb3;
    @Bind(R.id.rb4)
    RadioButton rb4;
    @Bind(R.id.reason_rg)
    RadioGroup reasonRg;
    @Bind(R.id.et_reason)
    EditText etReason;
    @Bind(R.id.iv_signature)
    ImageView ivSignature;
    @Bind(R.id.commit_apply)
    TextView commitApply;
    @Bind(R.id.et_key_at)
    EditText etKeyAt;
    @Bind(R.id.ll_signature)
    LinearLayout llSignature;
    /**
     * Request code that ties the result from SignaturePadActivity to onActivityResult.
     */
    private final int REQUEST_SIGNATURE=777;
    /**
     * Local path of the signature image; it stays empty until the signature screen returns one,
     * and validate refuses to submit while it is empty.
     */
    private String signPath="";
    /**
     * Comma-joined image URLs from the upload, set just before doSubmit; the small ones go out as
     * the sign and the large ones as the sign large URL.
     */
    private String smallUrl="";
    private String largeUrl="";
    /**
     * Reason choice 1 to 4, matching rb1 to rb4; it starts at 1 so the first option counts as
     * chosen before any change event, and 4 means free text from etReason.
     */
    private int rgValue=1;
    /**
     * Filled by getMyRoomInfo; doSubmit copies the room and premises fields only when it is
     * non-null, so a submit made before the lookup returns is sent without them.
     */
    private MyRoomInfo roomInfo;//我的房间信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_borrow);
        // Views must be bound before getMyRoomInfo, whose callback writes to tvMyRoom.
        initViews();
        getMyRoomInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Run on every resume rather than once, so the badge reflects records that changed while
        // another screen, such as the records list, was in front.
        checkIfHaveNotRead();
    }

    private void initViews() {
        // Binding must come first, because reasonRg below stays null until ButterKnife fills it.
        ButterKnife.bind(this);
        reasonRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Any id other than the four buttons leaves rgValue unchanged.
                switch (id){
                    case R.id.rb1:
                        rgValue=1;
                        break;
                    case R.id.rb2:
                        rgValue=2;
                        break;
                    case R.id.rb3:
                        rgValue=3;
                        break;
                    case R.id.rb4:
                        rgValue=4;
                        break;
                }
            }
        });
    }

    @OnClick({R.id.right_text, R.id.close_button, R.id.ll_signature, R.id.commit_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                // The right text opens the list of the user's own borrow records.
                startActivity(new Intent(context,MyKeyBorrowRecordActivity.class));
                break;
            case R.id.close_button:
                finish();
                break;
            case R.id.ll_signature:
                // The chosen signature comes back through onActivityResult under
                // REQUEST_SIGNATURE.
                startActivityForResult(new Intent(context,SignaturePadActivity.class),REQUEST_SIGNATURE);
                break;
            case R.id.commit_apply:
                // Validation starts the whole submit chain; nothing is sent if a check fails.
                validate();
                break;
        }
    }
    /**
     * Shows unReadPoint only when the reply has code 200 and a true body; another code, a parse
     * error or a failed request leaves the badge as it was.
     */
    private void checkIfHaveNotRead(){
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.setHeader("Content-Type", "application/json");
        String webApi = "http://campus.example:8080/api/app/borrowKey/checkIfHaveNoRead";
        http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "key borrow  check have not return record***"+responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code"+String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        // With a default of false, a missing or non-boolean body hides the badge.
                        boolean ifHave = obj.optBoolean("body", false);
                        if (ifHave){//如果有尚未归还的钥匙记录
                            unReadPoint.setVisibility(View.VISIBLE);
                        }else{
                            unReadPoint.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }
    /**
     * 获取当前用户的宿舍地址信息
     */
    private void getMyRoomInfo() {
        // The progress shown here is stopped on code 200, on other codes, on a parse error and on
        // failure, but not in the 20505 branch.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        String webApi = "http://campus.example:8080/api/app/borrowKey/getMyRoomInfoByUserId";
        http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get my room info"+responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code"+String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        // getJSONObject throws if body is missing, and the catch below turns that
                        // into a failure toast.
                        JSONObject body=obj.getJSONObject("body");
                        roomInfo=JSONBuilder.getBuilder().jsonToObject(body.toString(),MyRoomInfo.class);
                        if (roomInfo!=null){
                            // Empty name parts become empty strings, so premises "A" with no room
                            // number shows "A ".
                            String premisesName="";
                            String roomName="";
                            if (!TextUtils.isEmpty(roomInfo.getPremisesName())){
                                premisesName=roomInfo.getPremisesName();
                            }
                            if (!TextUtils.isEmpty(roomInfo.getRoomNum())){
                                roomName=roomInfo.getRoomNum();
                            }
                            tvMyRoom.setText(premisesName+" "+roomName);
                        }
                        stopProcess();
                    }else if (obj.optInt("code") == 20505) {
                        SimpleDialog(context, "提示", "对不起，您没有房间信息，不能使用此功能..", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    }else {
                        stopProcess();
                        showCustomToast(obj.optInt("code")+" " +obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                    showCustomToast("获取房间信息失败:"+e.getMessage());
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取房间信息失败，稍后请重试~");
            }
        });
    }

    /**
     * 提交前验证填写信息
     */
    private void validate() {
        // Checks run in order and stop at the first failure: key room, then the free-text reason
        // only when option 4 is chosen (trimmed, so spaces alone fail), then the signature.
        if (TextUtils.isEmpty(etKeyAt.getText().toString())) {
            showCustomToast("钥匙所在房间不能为空");
        } else if (rgValue==4&&TextUtils.isEmpty(etReason.getText().toString().trim())) {
            showCustomToast("借用理由不能为空");
        } else if (TextUtils.isEmpty(signPath)) {
            showCustomToast("电子签名不能为空");
        } else {
            showProcess();
            // Decoding and compressing the signature happen off the main thread; the result comes
            // back through mHandler.
            new Thread() {
                @Override
                public void run() {
                    getMultipartEntity();
                }
            }.start();
        }
    }
    private void getMultipartEntity(){
        try {
            MultipartEntity reqEntity = new MultipartEntity();
            Bitmap bitmap=null;
            try {
                // Decodes the signature file bounded to twice the screen size in each dimension,
                // e.g. 2160 by 3840 on a 1080 by 1920 display.
                bitmap = BitmapUtil.getResizedBitmap(context, Uri.parse("file://" + signPath), dm.widthPixels * 2, dm.heightPixels * 2);
                // The part is named after the file: "/x/y/sign.png" gives "sign.png"; with no
                // slash, lastIndexOf returns -1 and the whole path is used.
                String fileName = signPath.substring(signPath.lastIndexOf("/") + 1, signPath.length());
                reqEntity.addPart("images",new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), fileName));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A null user or token id is replaced by "1" so StringBody always gets a string.
            reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId()==null?"1": AppConstants.TOKENINFO.getUserId()));
            reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()==null?"1": AppConstants.TOKENINFO.getTokenId()));
            Message message=new Message();
            message.obj=reqEntity;
            // 100 is the only what value mHandler acts on.
            message.what=100;
            mHandler.sendMessage(message);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Created when the activity is built on the main thread, so handleMessage runs there and can
     * touch views and start the request.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==100){
                // Stops the progress started in validate; upLoadImage shows it again for the
                // upload.
                stopProcess();
                upLoadImage((MultipartEntity)msg.obj);
            }
        }
    };
    private void upLoadImage(MultipartEntity reqEntity) {
        // With no connection the user gets a toast, and the progress stays stopped from the
        // handler.
        if (NetworkState.hasInternet(KeyBorrowActivity.this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(reqEntity);
            HttpUtils http = HttpTools.getHttpUtils();
            String webApi = "http://campus.example:8088/media/upload/image";
            http.send(HttpRequest.HttpMethod.POST, webApi, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    setProcessMsg("上传图片");
                }
                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        // The percentage is current over total as a float, e.g. 512 of 2048 bytes
                        // gives 25; both branches show the same text for upload and download.
                        setProcessMsg("进度: " + (int) ((float) current / total * 100) + "%");
                    } else {
                        setProcessMsg("进度: " + (int) ((float) current / total * 100) + "%");
                    }
                }
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    Log.i("info", "result===" + result);

                    try {
                        JSONObject obj = new JSONObject(result);
                        if (obj.optInt("code") == 200) {
                            // Each entry in result holds a small and a large image, and their URLs
                            // are collected into separate lists.
                            JSONArray images = obj.getJSONArray("result");
                            List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(images.toString(), ImageContainer.class);
                            Log.i("info", "imglist-" + imglist);
                            String smalls = "";
                            String larges = "";
                            for (ImageContainer ic : imglist) {
                                smalls += ic.getSmall().getUrl() + ",";
                                larges += ic.getLarge().getUrl() + ",";
                            }
                            // Removes the trailing comma: two images "a" and "b" give "a,b," and
                            // then "a,b".
                            smallUrl = smalls.substring(0, smalls.length() - 1);
                            largeUrl = larges.substring(0, larges.length() - 1);
                            // The application is posted only once the upload has returned the URLs
                            // it needs.
                            doSubmit();
                        } else {
                            // A non-200 upload reply ends the chain with a toast; the progress was
                            // already stopped above.
                            showCustomToast(obj.optInt("code")+" "+ obj.optString("message"));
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
    private void doSubmit() {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        BorrowKey borrowKey = new BorrowKey();
        borrowKey.setUserId(AppConstants.TOKENINFO.getUserId());
        borrowKey.setCollegeId(AppConstants.indexCollegeId);
        borrowKey.setKeyRoom(etKeyAt.getText().toString().trim());
        // Options 1 to 3 send a fixed reason text (forgot the key, lost the key, entering another
        // person's room); option 4 sends the trimmed free text.
        switch (rgValue){
            case 1:
                borrowKey.setReason("忘记带钥匙");
                break;
            case 2:
                borrowKey.setReason("钥匙丢失");
                break;
            case 3:
                borrowKey.setReason("进他人房间");
                break;
            case 4:
                borrowKey.setReason(etReason.getText().toString().trim());
                break;
        }
        borrowKey.setSign(smallUrl);
        borrowKey.setSignLargeUrl(largeUrl);
        // Room and premises ids and names come from the lookup, not from anything the user typed.
        if (roomInfo!=null){
            borrowKey.setRoomId(roomInfo.getRoomId());
            borrowKey.setRoomNum(roomInfo.getRoomNum());
            borrowKey.setPremisesId(roomInfo.getPremisesId());
            borrowKey.setPremisesName(roomInfo.getPremisesName());
        }

        // The body is the BorrowKey serialized as JSON, while tokenId travels as a query
        // parameter.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(borrowKey), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(borrowKey).toString());
        } catch (UnsupportedEncodingException e1) {
            // If the encoding is rejected, the body stays unset and the request below is still
            // sent.
            e1.printStackTrace();
        }

        String webApi = "http://campus.example:8080/api/app/borrowKey/borrowKey";
        http.send(HttpRequest.HttpMethod.POST, webApi, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交数据");
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "do borrow apartment key **************************"+responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // getInt throws when code is missing, which the catch handles like any
                    // malformed reply.
                    int retCode = obj.getInt("code");
                    stopProcess();
                    if (retCode == 200) {
                        // On success the dialog's button closes the screen, ending the flow.
                        SimpleDialog(context, "提示","提交成功！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    } else {
                        showCustomToast(obj.optInt("code")+" "+ obj.optString("message"));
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the signature screen updates signPath; a cancel keeps any
        // earlier signature.
        if (requestCode==REQUEST_SIGNATURE&&resultCode==RESULT_OK){
            signPath=data.getStringExtra("path");
            if (!TextUtils.isEmpty(signPath)) {
                ivSignature.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Height is the screen's width-to-height ratio times the width minus 40dp, e.g.
                // 1080 by 1920 with 40dp as 120px gives 0.5625 times 960, which is 540 px.
                ivSignature.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((float) dm.widthPixels / dm.heightPixels * (dm.widthPixels - dp2px(40)))));
                // The local file is loaded through the image loader using a file scheme, the same
                // form used when the upload decodes it.
                ImageLoader.getInstance().displayImage("file://" + signPath, ivSignature);
                ivSignature.setVisibility(View.VISIBLE);
            }
        }
    }
}
