/*
 * Edits an existing college notice. onCreate binds views, and init fills them from the
 * CollegeNotice passed in the intent; each stored image is downloaded to a local file so it joins
 * the photo grid. Type selection, photo picking and preview all report back through
 * onActivityResult. Publishing runs judgeValues, asks for confirmation, then either PUTs the
 * notice JSON at once or, when photos exist, builds a multipart body on a worker thread, hands it
 * to mHandler on the main thread, uploads it and sends the update only after the server returns
 * image ids. mType, mTypeName, isTop, mImglist and the adapter's photo list are the state
 * setCollegeNotice reads to build the request body.
 */
package com.brabeno.app.activity.bulletin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.MediaGridAdapterCanSetTips;
import com.brabeno.app.model.CollegeNotice;
import com.brabeno.app.model.CollegeNoticeImage;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.CustomMediaItem;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.WarpGridView;

import io.rong.imkit.utils.BitmapUtil;

import java.io.File;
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
 * 编辑公告信息
 */
public class UpdateBulletinActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Both fields are filled by the generated binder during ButterKnife.bind in onCreate; every
     * other view is looked up with findViewById.
     */
    @Bind(R.id.tvType)
    TextView tvType;
    @Bind(R.id.tbAppearAbove)
    ToggleButton tbAppearAbove;
    /**
     * 类型
     */
    private static final int REQUESTCODE_SELECT_BULLETIN_TYPE = 101;
    /**
     * A RESULT_OK from the preview screen closes this activity with RESULT_OK too.
     */
    private static final int REQUESTCODE_PREVIEW_BULLETIN = 102;
    /**
     * Cap on photos in the grid. The picker is opened with the remaining allowance, and
     * onActivityResult refuses additions past the cap.
     */
    private static final int MAX_PHOTO_NUM = 12;// 最大发送图片张数
    /**
     * 从相册选择
     */
    private static final int REQUEST_MEDIA = 100;
    /**
     * Set to the grid's photo count just before the picker opens, so the picker allows
     * MAX_PHOTO_NUM minus it; for example 5 photos leave room for 7.
     */
    private int currentNum = 0;// 当前上传的图片 张数

    private TextView tv_collegename;
    private EditText et_title;
    private TextView tv_type;
    private EditText et_content;
    private TextView tv_wordCount;// 描述字数
    private Context context;
    private MediaGridAdapterCanSetTips adapter;
    private double longitude = 0;
    private double latitude = 0;
    private Button btn_submit;
    private LinearLayout photoTipsBlock;
    private LinearLayout photoTipsLay;
    private WarpGridView photoGridView;
    /**
     * Sent as ifTop: 1 while the toggle is checked, 0 otherwise, kept in step by the toggle
     * listener.
     */
    private int isTop = 0;
    /**
     * -1 means no type chosen yet, and judgeValues blocks publish and preview while it stays -1.
     * It is filled from the edited notice or from the type picker.
     */
    private int mType = -1;
    /**
     * Only the type picker assigns this; setCollegeNotice copies it into the notice as it stands.
     */
    private String mTypeName;
    /**
     * The grid adapter is created on this list; downloaded images of the edited notice are
     * appended here as they arrive.
     */
    private List<CustomMediaItem> mImageList = new ArrayList<CustomMediaItem>();//需要上传的图片
    private CollegeNotice mCollegeNotice;
    //选择的图片
    public static List<CustomMediaItem> selectedPictures = new ArrayList<CustomMediaItem>();
    /**
     * Image ids returned by the upload endpoint. When it is non-empty, setCollegeNotice rebuilds
     * the notice's image list from it.
     */
    private List<ImageContainer> mImglist;
    /**
     * Created as a field on the main thread, so handleMessage runs there. It receives the
     * multipart entity built on the worker thread in getMultipartEntity; what 100 starts the
     * upload.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 100){
                // Hides the progress dialog shown while the entity was built; upLoadImage shows
                // its own.
                stopProcess();
                upLoadImage((MultipartEntity)msg.obj);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_update);
        // Fills tvType and tbAppearAbove, which addListener and fillViews use afterwards.
        ButterKnife.bind(this);
        //隐藏软键盘
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        tv_collegename = (TextView) findViewById(R.id.news_add_tv_college);
        et_title = (EditText) findViewById(R.id.news_add_et_title);
        tv_type = (TextView) findViewById(R.id.news_add_tv_type);
        tv_wordCount = (TextView) findViewById(R.id.wordcount);
        et_content = (EditText) findViewById(R.id.news_add_et_content);
        btn_submit = (Button) findViewById(R.id.news_add_publish_btn);
        photoTipsBlock = (LinearLayout) findViewById(R.id.news_add_phototips_block);
        photoTipsLay = (LinearLayout) findViewById(R.id.news_add_phototips_lay);
        photoGridView = (WarpGridView) findViewById(R.id.news_add_photo_gridview);
        adapter = new MediaGridAdapterCanSetTips(UpdateBulletinActivity.this, mImageList, MAX_PHOTO_NUM);
        adapter.setTipsLayout(photoTipsBlock, photoTipsLay, dm);
        photoGridView.setAdapter(adapter);
        // Default college name from the logged-in user; fillViews overwrites it with the notice's
        // college when editing.
        tv_collegename.setText(SelectCollegeActivity.getCollegeNameById(
                UpdateBulletinActivity.this,AppConstants.USERINFO.getCollegeId()));
        // Listeners are attached before init, so fillViews calling setChecked(true) fires the
        // toggle listener and sets isTop to 1.
        addListener();
        init();
    }

    private void init(){
        // Without a CollegeNotice extra the form stays empty, and setCollegeNotice later creates a
        // new notice.
        mCollegeNotice = (CollegeNotice) getIntent().getSerializableExtra("CollegeNotice");
        if(mCollegeNotice != null){
            fillViews();
        }
    }

    //回显数据
    private void fillViews(){
        tv_collegename.setText(SelectCollegeActivity.getCollegeNameById(
                UpdateBulletinActivity.this,
                mCollegeNotice.getCollegeId()));
        et_title.setText(mCollegeNotice.getTitle());
        mType = mCollegeNotice.getType();
        tvType.setText(mCollegeNotice.getTypeName());
        // Any nonzero ifTop counts as pinned.
        if (mCollegeNotice.getIfTop() == 0){
            tbAppearAbove.setChecked(false);
        }else {
            tbAppearAbove.setChecked(true);
        }
        et_content.setText(mCollegeNotice.getContent());
        List<CollegeNoticeImage> collegeNoticeImageList = mCollegeNotice.getCollegeNoticeImageList();
        // An entry is skipped when it is null, when its image list is null or empty, or when the
        // first container has no large image. Only the first container of each entry is used.
        if(collegeNoticeImageList != null && collegeNoticeImageList.size() > 0){
            for (int i = 0; i < collegeNoticeImageList.size(); i++){
                final CollegeNoticeImage collegeNoticeImage = collegeNoticeImageList.get(i);
                if (collegeNoticeImage == null) {
                    continue;
                }
                List<ImageContainer> image = collegeNoticeImage.getImage();
                if (image == null || image.size() <= 0) {
                    continue;
                }
                ImageDetail large = image.get(0).getLarge();
                if (large == null) {
                    continue;
                }
                String url = large.getUrl();
                // Loading is asynchronous, so images are appended in the order their downloads
                // finish, which can differ from the server order. Each image keeps its own explain
                // text.
                ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        LogForYJP.i(TAG, "onLoadingStarted-->imageUri: " + imageUri);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        LogForYJP.i(TAG, "onLoadingFailed: " + failReason);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        LogForYJP.i(TAG, "onLoadingComplete: ");
                        // The current time in milliseconds names the saved bitmap file.
                        String fileName = System.currentTimeMillis() + "";
                        FileUtils.saveBitmap(loadedImage, fileName);
                        File file = new File(FileUtils.SDPATH, fileName);
                        Uri fileUri = Uri.parse("file://" +file.getAbsolutePath() + ".JPEG");
                        MediaItem mediaItem = new MediaItem(1, fileUri);
                        CustomMediaItem customMediaItem = new CustomMediaItem(mediaItem, collegeNoticeImage.getExplain());
                        if(mImageList == null){
                            mImageList = new ArrayList<>();
                        }
                        mImageList.add(customMediaItem);
                        // The adapter is re-set after each completion so the grid shows every
                        // image as it arrives.
                        adapter.setPhotos(mImageList);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
        }
    }

    private void addListener() {

        et_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the characters of the whole content. Above 5000 the counter turns red, so
                // 5001 shows (5001/5000) in red. judgeValues enforces the same limit.
                int count = s.toString().length();
                if (count > 5000) {
                    tv_wordCount.setTextColor(Color.RED);
                } else {
                    tv_wordCount.setTextColor(Color.BLACK);
                }
                tv_wordCount.setText("(" + count + "/5000)");
            }
        });

        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                currentNum = adapter.getPhotos().size();
                // The position equal to the photo count is the cell after the last photo, and only
                // that cell opens the picker; taps on photos do nothing here.
                if (position == adapter.getPhotos().size()) { //跳转选择图片
                    MediaOptions op = new MediaOptions.Builder()
                            .canSelectMultiPhoto(true)
                            .setMaxCount(MAX_PHOTO_NUM - currentNum)
                            .build();
                    if (op != null) {
                        MediaPickerActivity.open(UpdateBulletinActivity.this, REQUEST_MEDIA, op);
                    }
                }
            }
        });

        tbAppearAbove.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    isTop = 1;
                }else{
                    isTop = 0;
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Adds picked photos one at a time, re-reading the adapter's list on each pass, each with
        // an empty description. Once the list holds MAX_PHOTO_NUM, a toast is shown and the rest
        // are dropped; with 10 in the grid and 4 picked, 2 are added.
        if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null) {
                for (MediaItem ml : mMediaSelectedList) {
                    List<CustomMediaItem> photos = adapter.getPhotos();
                    //防止编辑的时候传入的图片数量超过12
                    if (photos.size() < MAX_PHOTO_NUM) {
                        CustomMediaItem customMediaItem = new CustomMediaItem(ml, "");
                        photos.add(customMediaItem);
                        adapter.setPhotos(photos);
                    } else {
                        showCustomToast("图片最多选择" + MAX_PHOTO_NUM + "个");
                        break;
                    }
                }
            } else {
                Log.e("info", "未选择");
            }
        } else if (requestCode == REQUESTCODE_SELECT_BULLETIN_TYPE
                && resultCode == RESULT_OK) {
            // The type picker returns a ConfigDetail. Its key becomes mType, and its value is
            // shown and kept as mTypeName.
            ConfigDetail configDetail = (ConfigDetail) data
                    .getSerializableExtra("ConfigDetail");
            if (configDetail != null) {
                tvType.setText(configDetail.getValue());
                mTypeName = configDetail.getValue();
                mType = configDetail.getKey();
            }
        } else if (REQUESTCODE_PREVIEW_BULLETIN == requestCode && resultCode == RESULT_OK) {
            // A confirmed preview ends this screen with RESULT_OK as well.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    private void validate() {
        // Only position 0, the single entry in the others array, starts publishing; every other
        // position does nothing.
        new AlertView("发布确认", "是否确认发布当前通知公告？", "取消", new String[]{"确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:
                        // With photos, the entity is built on a new thread because every photo is
                        // decoded and resized. Without photos the notice is sent directly, and its
                        // image list is built from mImglist as it stands.
                        if (adapter.getPhotos().size() > 0) {//有图片则上传图片
                            showProcess(); // 显示进度条
                            new Thread() {
                                @Override
                                public void run() {
                                    getMultipartEntity();
                                }
                            }.start();
                        } else {
                            updateBulletin();
                        }
                    break;
                    default:
                    break;
                }
            }
        }).show();
    }

    /**
     * 构建多媒体表单实体并交给主线程上传
     */
    private void getMultipartEntity() {
        try {
            // Adds one images part per photo, in grid order, holding the resized bitmap's bytes
            // under the original file name.
            MultipartEntity reqEntity = new MultipartEntity();

            for (int i = 0; i < adapter.getPhotos().size(); i++) {
                try {
                    // The bitmap is requested at twice the display's width and height.
                    Bitmap bitmap = BitmapUtil.getResizedBitmap(context,
                            adapter.getPhotos().get(i).getMediaItem().getUriOrigin(),
                            dm.widthPixels * 2, dm.heightPixels * 2);
                    String path = adapter.getPhotos().get(i).getMediaItem().getPathOrigin(context);
                    // The name is the text after the last slash, so /sdcard/DCIM/a.jpg gives
                    // a.jpg.
                    String name = path.substring(path.lastIndexOf("/") + 1,
                            path.length());
                    reqEntity.addPart("images",
                            new ByteArrayBody(FileUtils
                                    .getByteArrayFromBitmap(bitmap), name));

                } catch (IOException e) {
                    // A photo that fails with IOException is logged and gets no images part, but
                    // its description is still added below.
                    e.printStackTrace();
                }

                // With one photo, an empty description is left out. With several, every
                // description is sent, empty ones included, one for each photo.
                if (adapter.getPhotos().size() == 1) {// 只有一张照片时
                    if (TextUtils.isEmpty(adapter.getPhotos().get(i).getDesc())) {
                        // 无需发送置空的参数
                    } else {
                        reqEntity
                                .addPart(
                                        "descriptions",
                                        new StringBody(adapter.getPhotos().get(i)
                                                .getDesc()));
                    }
                } else {// 超过一张照片时
                    reqEntity.addPart("descriptions",
                            new StringBody(adapter.getPhotos().get(i).getDesc()));
                }
            }
            // A null user id or token id is sent as the string 0.
            reqEntity.addPart("userId", new StringBody(
                    AppConstants.TOKENINFO.getUserId() == null ? "0"
                            : AppConstants.TOKENINFO.getUserId() + ""));
            reqEntity.addPart("tokenId", new StringBody(
                    AppConstants.TOKENINFO.getTokenId() == null ? "0"
                            : AppConstants.TOKENINFO.getTokenId() + ""));
            // Posting to mHandler moves the upload back onto the main thread, where the handler
            // was created.
            Message message = new Message();
            message.obj = reqEntity;
            message.what = 100;
            mHandler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传图片
     */
    private void upLoadImage(MultipartEntity reqEntity) {
        // Without a connection only a toast is shown, and the notice is not updated.
        boolean state = NetworkState.hasInternet(this);
        if (state) {
            showProcess();// 显示进度条
            RequestParams  params = HttpTools.getRequestParams();
            params.setBodyEntity(reqEntity); // 设置实体
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST,
                    "http://app.example:8088/media/upload/image",
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            setProcessMsg("上传图片");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                            if (isUploading) {
                                // The percentage is bytes done over total, so 256 of 1024 gives
                                // 25; the int cast drops any fraction.
                                setProcessMsg("进度: " + (int) (current / (float) total * 100) + "%");
                            } else {
                                setProcessMsg("进度: " + (int) (current / (float) total * 100) + "%");
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            stopProcess();
                            String result = responseInfo.result;
                            Log.i("info", "result===" + result);
                            JSONObject obj;
                            try {
                                obj = new JSONObject(result);
                                // Code 200 means the upload worked: the result array is parsed
                                // into ImageContainer objects and the notice update follows. Any
                                // other code shows the code and message and stops there.
                                if (obj.optInt("code") == 200) {
                                    JSONArray images = obj.getJSONArray("result");
                                    mImglist = JSONBuilder.getBuilder().jsonToObjects(images.toString(),ImageContainer.class);
                                    updateBulletin();
                                } else {
                                    Log.i("info", obj.toString());
                                    showCustomToast(obj.optInt("code") + " : "+ obj.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            stopProcess();
                            showCustomToast("图片上传失败，稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    private void updateBulletin(){
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // The credentials go in the query string, while the notice goes as the JSON body.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        // Must run before serializing, because it copies the form into mCollegeNotice.
        setCollegeNotice();
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mCollegeNotice), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.PUT, "http://app.example:8080/api/app/notice/update",params, new RequestCallBack<String>() {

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
                JSONObject obj;
                try {
                    obj = new JSONObject(responseInfo.result);
                    // getInt throws JSONException when code is missing, which lands in the catch.
                    // On 200 it sends the action_update_college_module_is_visible broadcast and
                    // returns RESULT_OK to the caller.
                    if (obj.getInt("code") == 200) {
                        showCustomToast("编辑成功");
                        Intent intent = new Intent();
                        intent.setAction("action_update_college_module_is_visible");
                        sendBroadcast(intent);
                        setResult(RESULT_OK);
                        UpdateBulletinActivity.this.finish();
                    } else {
                        showCustomToast("编辑公告失败，错误码：" + obj.optInt("code") + "，错误信息："
                                + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("编辑失败，稍后请重试");
                stopProcess();
            }
        });
    }

    private void setCollegeNotice() {
        // Reuses the notice passed in when editing, so fields this method does not set keep their
        // loaded values.
        if(mCollegeNotice == null){
            mCollegeNotice = new CollegeNotice();
        }
        // The college always comes from the logged-in user, not from the notice's own college.
        mCollegeNotice.setCollegeId(AppConstants.USERINFO.getCollegeId());
        mCollegeNotice.setTitle(et_title.getText().toString().trim());
        mCollegeNotice.setType(mType);
        mCollegeNotice.setContent(et_content.getText().toString());
        mCollegeNotice.setUserId(AppConstants.USERINFO.getId());
        mCollegeNotice.setIfTop(isTop);
        mCollegeNotice.setTypeName(mTypeName);

        // The image list is always replaced. After an upload it holds entries built from mImglist;
        // otherwise it is an empty list.
        List<CollegeNoticeImage> imageList = new ArrayList<CollegeNoticeImage>();
        List<CustomMediaItem> photos = adapter.getPhotos();
        //有编辑过图片，则重新赋值
        if (mImglist != null && mImglist.size() > 0) {
            for (int i = 0; i < mImglist.size(); i++) {
                ImageContainer container = mImglist.get(i);
                CollegeNoticeImage image = new CollegeNoticeImage();
                if (container.getLarge() != null) {
                    // The ids of the large and small images are stored through the url setters.
                    image.setLargeImageUrl(container.getLarge().getId());
                }
                if (container.getSmall() != null) {
                    image.setSmallImageUrl(container.getSmall().getId());
                }
                // Descriptions pair with uploaded images by index, and upload results beyond the
                // photo count get no description.
                if (photos != null && photos.size() > i) {
                    image.setExplain(photos.get(i).getDesc());
                }
                imageList.add(image);
            }
        }
        mCollegeNotice.setCollegeNoticeImageList(imageList);
    }

    @Override
    @OnClick({R.id.tvPublish, R.id.tvPreView, R.id.llType})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llType:
                startActivityForResult(new Intent(UpdateBulletinActivity.this, SelectBulletinTypeActivity.class), REQUESTCODE_SELECT_BULLETIN_TYPE);
                break;
            case R.id.tvPublish:
                // judgeValues returns true when a check fails, so publishing proceeds only when it
                // returns false.
                if(!judgeValues()){
                    validate();
                }
            break;
            case R.id.tvPreView:
                if(!judgeValues()) {
                    // Preview gets the current form as the CollegeNotice extra and the photos
                    // through the static selectedPictures.
                    setCollegeNotice();
                    selectedPictures = adapter.getPhotos();
                    startActivityForResult(new Intent(UpdateBulletinActivity.this, UpdateBulletinPreViewActivity.class)
                            .putExtra("CollegeNotice", mCollegeNotice), REQUESTCODE_PREVIEW_BULLETIN);
                }
            break;
            case R.id.news_add_tv_type:
            case R.id.news_type_button:
                showSelectDialog(R.array.fangle_item, R.array.fangle_code, tv_type);
            break;
            case R.id.news_add_publish_btn:
                validate();
            break;
        }

    }

    /**
     * Returns true when the input is invalid, after a toast for the first failing check. The
     * checks run in this order: no type, empty trimmed title, trimmed title over 100 chars, empty
     * content, content over 5000 chars. A 103-char trimmed title reports 3 too many; content
     * length is measured untrimmed.
     */
    private boolean judgeValues() {
        boolean result = true;
        if(mType == -1){
            showCustomToast("请选择类型");
        }
        else if ("".equals(et_title.getText().toString().trim())) {
            showCustomToast("请输入标题");
        }else if(!TextUtils.isEmpty(et_title.getText().toString().trim()) && et_title.getText().toString().trim().length() > 100){
            showCustomToast("标题长度最多100字哦^_^，您已超出" + (et_title.getText().toString().trim().length()-100) + "字~");
        } else if ("".equals(et_content.getText().toString())) {
            showCustomToast("请输入内容");
        } else if(!TextUtils.isEmpty(et_content.getText().toString()) && et_content.getText().toString().length() > 5000){
            showCustomToast("内容长度最多5000字哦^_^，您已超出" + (et_content.getText().toString().length()-5000) + "字~");
        }else{
            result = false;
        }
        return result;
    }
}
