/*
 * Lets a user compose a college bulletin with a title, content, type, pin-to-top flag and up to 12
 * captioned photos, then preview or publish it. Publishing runs as a chain. A confirm dialog comes
 * first. If photos exist, a background thread builds a multipart body and hands it through
 * mHandler to the main thread, which uploads the images. The returned image ids land in mImglist,
 * and publishBulletin posts the notice as JSON built by setCollegeNotice. Without photos the
 * upload step is skipped, and judgeValues gates both preview and publish.
 */
package com.brabeno.app.activity.bulletin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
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

import com.baidu.location.BDLocation;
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
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.MediaGridAdapter;
import com.brabeno.app.model.CollegeNotice;
import com.brabeno.app.model.CollegeNoticeImage;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.ScrollEditText;
import com.brabeno.app.view.WarpGridView;

import io.rong.message.utils.BitmapUtil;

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
 * Implements the location listener so getLocation receives the fix requested in onCreate.
 */
public class PublishBulletinActivity extends NormalActivity implements View.OnClickListener, App.YDTLocationListener{
    private TextView tv_collegename,tv_type,tv_wordCount;
    private EditText et_title;
    private ScrollEditText et_content;
    private Button btn_submit;
    private MediaGridAdapter adapter;
    /**
     * Photo count captured on each grid tap and used to shrink the picker's selection limit.
     */
    private int currentNum = 0;
    private WarpGridView photoGridView;
    private LinearLayout photoTipsLay,photoTipsBlock;
    /**
     * Both coordinates stay 0 until getLocation receives a non-null fix.
     */
    private double longitude = 0;
    private double latitude = 0;
    /**
     * Holds 1 while the toggle is checked and 0 otherwise, and is copied into the notice's ifTop.
     */
    private int isTop = 0;
    /**
     * -1 means no type has been chosen. judgeValues blocks preview and publish until a type result
     * replaces it with the chosen key.
     */
    private int mType = -1;
    private Context context;
    /**
     * Filled only by a successful upload response. While it is null, setCollegeNotice sends an
     * empty image list.
     */
    private List<ImageContainer> mImglist;

    /**
     * Filled by ButterKnife.bind in onCreate.
     */
    @Bind(R.id.tvType)
    TextView tvType;

    @Bind(R.id.tbAppearAbove)
    ToggleButton tbAppearAbove;

    /**
     * 公告类型名称
     */
    private String mTypeName;

    /**
     * Read from the "fastpublish" extra. When true, a successful publish always ends in the
     * follow-up dialog instead of closing at once.
     */
    private boolean fastPublish = false;

    /**
     * Created during construction on the main thread, so handleMessage runs there. Message 100
     * carries the MultipartEntity built on the background thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                // Ends the spinner started at confirmation. upLoadImage shows a new one only after
                // its network check passes, so with no connection nothing keeps spinning.
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        context=this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_publish);
        // Must follow setContentView, or the required views cannot be found and bind throws.
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Starts the location request early, and the result arrives later through getLocation.
        initLocation();
        fastPublish = getIntent().getBooleanExtra("fastpublish", false);
        tv_collegename = (TextView) findViewById(R.id.news_add_tv_college);
        et_title = (EditText) findViewById(R.id.news_add_et_title);
        tv_type = (TextView) findViewById(R.id.news_add_tv_type);
        tv_wordCount= (TextView) findViewById(R.id.wordcount);
        et_content = (ScrollEditText)findViewById(R.id.news_add_et_content);
        btn_submit = (Button)findViewById(R.id.news_add_publish_btn);
        photoTipsBlock = (LinearLayout)findViewById(R.id.news_add_phototips_block);
        photoTipsLay = (LinearLayout)findViewById(R.id.news_add_phototips_lay);
        photoGridView = (WarpGridView) findViewById(R.id.news_add_photo_gridview);
        adapter = MediaGridAdapter.getMediaApaterByType(0, MAX_PHOTO_NUM, MediaGridAdapter.photos,this);
        adapter.setTipsLayout(photoTipsBlock,photoTipsLay,dm);
        photoGridView.setAdapter(adapter);
        tv_collegename.setText(SelectCollegeActivity.getCollegeNameById(this, AppConstants.USERINFO.getCollegeId()));
        addListener();
    }

    /*
    添加监听器
     */
    private void addListener() {
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limit matches judgeValues. For example, 5001 characters turns the counter
                // red and shows "(5001/5000)".
                int count = s.toString().length();
                if (count > 5000) {
                    tv_wordCount.setTextColor(Color.RED);
                } else {
                    tv_wordCount.setTextColor(Color.BLACK);
                }
                tv_wordCount.setText("(" + count + "/5000"+")");
            }
        });
        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the photo count is the cell just past the last photo.
                // Tapping it opens the picker capped at the remaining slots, so with 5 photos up
                // to 7 more can be picked.
                currentNum = adapter.photos.size();
                if (position == adapter.photos.size()) {
                    MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true)
                            .setMaxCount(MAX_PHOTO_NUM - currentNum).build();
                    if (options != null) {
                        MediaPickerActivity.open(PublishBulletinActivity.this, REQUEST_MEDIA, options);
                    }
                }
            }
        });
        tbAppearAbove.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isTop = 1;
                } else {
                    isTop = 0;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked items are appended until 12 are held. The first item past that shows a toast and
        // stops the loop, so 10 existing plus 4 picked adds only 2.
        if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (null != mMediaSelectedList) {
                for (MediaItem item : mMediaSelectedList) {
                    if (adapter.photos.size() < MAX_PHOTO_NUM) {
                        adapter.photos.add(item);
                    } else {
                        showCustomToast("图片最多选择"+MAX_PHOTO_NUM+"个");
                        break;
                    }
                }
            } else {
                Log.e("info", "未选择");
            }
            adapter.saveInputs();
            adapter.notifyDataSetChanged();
        } else if (requestCode == REQUESTCODE_SELECT_BULLETIN_TYPE && resultCode == RESULT_OK) {
            // The ConfigDetail key becomes mType, and its value becomes both the shown label and
            // mTypeName.
            ConfigDetail configDetail = (ConfigDetail) data.getSerializableExtra("ConfigDetail");
            if (configDetail != null) {
                tvType.setText(configDetail.getValue());
                mTypeName = configDetail.getValue();
                mType = configDetail.getKey();
            }
        } else if (requestCode == REQUESTCODE_PREVIEW_BULLETIN && resultCode == RESULT_OK) {
            // An OK from the preview screen is passed on to this screen's caller and the editor
            // closes.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.cleanMediaItems();
    }

    private void validate() {
        new AlertView("发布确认",
                "是否确认发布当前通知公告？",
                "取消",new String[]{"确定"},null, PublishBulletinActivity.this,AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener(){
            @Override
            public void onItemClick(Object o, int position) {
                // Position 0 is the first entry of the others array, the confirm button. Any other
                // position does nothing.
                switch (position) {
                    case 0:
                        if(adapter.photos.size()>0){
                            showProcess();
                            // Bitmap decoding and compression run off the main thread, and the
                            // result comes back through mHandler.
                            new Thread(){public void run() {
                                getMultipartEntity();
                            };}.start();
                        }else{
                            publishBulletin();
                        }
                        break;
                    default:
                        break;
                }
            }}).show();
    }

    /**
     * Builds one "images" part per photo, resized within twice the screen size. It adds
     * "descriptions" parts in the same order, then userId and tokenId, and posts the entity as
     * message 100.
     */
    private void getMultipartEntity() {
        try {
            MultipartEntity reqEntity = new MultipartEntity();
            List<String> tips = adapter.getTips();
            int i = 0;
            while (i < adapter.photos.size()) {
                try {
                    Bitmap bitmap = BitmapUtil.getResizedBitmap(context,adapter.photos.get(i).getUriOrigin(), dm.widthPixels * 2, dm.heightPixels * 2);
                    String path = adapter.photos.get(i).getPathOrigin(context);
                    // Keeps the text after the last slash, so "/sdcard/DCIM/a.jpg" gives "a.jpg".
                    // A path with no slash yields the whole path because lastIndexOf returns -1.
                    String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                    reqEntity.addPart("images",new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap),name));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A caption is left out only when there is exactly one photo and its caption is
                // empty. With two or more photos every caption is sent, empty ones included, so
                // captions stay aligned with images by position.
                if(!(adapter.photos.size()==1 && TextUtils.isEmpty(tips.get(i)))){
                    reqEntity.addPart("descriptions", new StringBody(tips.get(i)));
                }
                i++;
            }
            // A null user or token id is sent as "0".
            reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
            reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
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
        // Without a connection it shows a toast and sends no request.
        if(!NetworkState.hasInternet(this)){
            showCustomToast("网络未连接");
            return;
        }
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.setBodyEntity(reqEntity);
        HttpUtils  http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://social.example:8088/media/upload/image", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("上传图片");
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (isUploading) {
                    // Both branches show the same percentage. For example, current 512 of total
                    // 2048 gives 25%.
                    setProcessMsg("进度: " + (int) ((float) current / (float) total * 100) + "%");
                } else {
                    setProcessMsg("进度: " + (int) ((float) current / (float) total * 100) + "%");
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "upLoadImage-->onSuccess: "+responseInfo.result);
                stopProcess();
                String result = responseInfo.result;
                Log.i("info", "result==="+result);
                try {
                    JSONObject obj  = new JSONObject(result);
                    // On code 200 the "result" array becomes mImglist and the notice is published.
                    // Any other code shows the code and message. A malformed body is only logged.
                    if(obj.optInt("code") == 200){
                        JSONArray images = obj.getJSONArray("result");
                        mImglist = JSONBuilder.getBuilder().jsonToObjects(images.toString(), ImageContainer.class);
                        publishBulletin();
                    }else{
                        LogForYJP.i(TAG, "onSuccess: "+obj.toString());
                        showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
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
    }

    /**
     * 发布公告
     */
    private void publishBulletin() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // The ids travel in the query string while the notice itself goes in the JSON body.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        CollegeNotice bean = setCollegeNotice();;
        params.setHeader("Content-Type","application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(bean),"utf-8"));
            LogForYJP.i(TAG,"CollegeNotice: "+JSONBuilder.getBuilder().toJson(bean));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/app/notice/saveNotice", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "publishBulletin-->onSuccess: "+responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // getInt throws when "code" is absent, and the catch below stops the spinner.
                    if (obj.getInt("code") == 200) {
                        // The screen closes directly only when this is not a fast publish and the
                        // index college already is the user's college. Every other case shows the
                        // dialog.
                        if(!fastPublish && AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
                            showCustomToast("发布成功！");
                            Intent intent = new Intent();
                            intent.setAction("action_update_college_module_is_visible");
                            sendBroadcast(intent);
                            setResult(RESULT_OK);
                            finish();
                        }else{
                            CustomDialog(context,"确认","发布成功！是否前往列表查看？",0);
                            okButton.setText("立即查看");
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // Before opening the list, the global indexCollegeId is
                                    // switched to the user's college and the change is broadcast,
                                    // so the list opens for that college.
                                    if(!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){
                                        AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();
                                        Intent changecollege = new Intent();
                                        changecollege.setAction("action_demo_changecollege");
                                        sendBroadcast(changecollege);
                                    }
                                    Intent intent = new Intent(context, BulletinListActivity.class);
                                    intent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId));
                                    intent.putExtra("collegeId", AppConstants.indexCollegeId);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            cancelButton.setText("不用了");
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // Declining gives the same broadcast and OK result as the
                                    // direct-close path.
                                    Intent intent = new Intent();
                                    intent.setAction("action_update_college_module_is_visible");
                                    sendBroadcast(intent);
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                        }
                    } else {
                        showCustomToast("发布公告失败，错误码：" + obj.optInt("code") + "，错误信息：" + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("发布失败，稍后请重试");
                stopProcess();
            }
        });
    }

    @NonNull
    private CollegeNotice setCollegeNotice() {
        CollegeNotice bean = new CollegeNotice();
        bean.setCollegeId(AppConstants.USERINFO.getCollegeId());
        bean.setTitle(et_title.getText().toString().trim());
        bean.setType(mType);
        bean.setContent(et_content.getText().toString());
        bean.setUserId(AppConstants.USERINFO.getId());
        bean.setIfTop(isTop);
        bean.setTypeName(mTypeName);
        List<String> tips = adapter.getTips();
        List<CollegeNoticeImage> imageList = new ArrayList<CollegeNoticeImage>();
        if (mImglist != null && mImglist.size() > 0) {
            for (int i = 0; i < mImglist.size(); i++) {
                ImageContainer container = mImglist.get(i);
                CollegeNoticeImage image = new CollegeNoticeImage();
                if (container.getLarge() != null) {
                    image.setLargeImageUrl(container.getLarge().getId());
                }
                if (container.getSmall() != null) {
                    image.setSmallImageUrl(container.getSmall().getId());
                }
                if (tips != null && tips.size() > i) {
                    image.setExplain(tips.get(i));
                }
                imageList.add(image);
            }
        }
        bean.setCollegeNoticeImageList(imageList);
        return bean;
    }

    /**
     * 通过接口获取经纬度
     */
    private void initLocation() {
        // The listener is registered before the request starts so the callback has a receiver.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
    }

    /**
     * 获取经纬度的callback
     * @param location 定位结果
     */
    @Override
    public void getLocation(BDLocation location) {
        // A null result keeps the previous coordinates, which start at 0.
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
    }

    @Override
    @OnClick({R.id.tvPublish,R.id.tvPreView,R.id.llType})
    public void onClick(View view) {
        // Only tvPublish, tvPreView and llType are wired through the binder. Publish and preview
        // both run judgeValues first, and llType opens type selection.
        switch (view.getId()) {
            case R.id.news_type_button:
            case R.id.news_add_tv_type:
                showSelectDialog(R.array.fangle_item, R.array.fangle_code, tv_type);
                break;
            case R.id.tvPublish:
            case R.id.news_add_publish_btn:
                if (!judgeValues()) {
                    validate();
                }
                break;
            case R.id.tvPreView:
                if (!judgeValues()) {
                    // selectedPictures becomes the adapter's own photo list, not a copy.
                    selectedPictures = adapter.photos;
                    selectedPictureDescs = adapter.getTips();
                    CollegeNotice notice = setCollegeNotice();
                    startActivityForResult(new Intent(this,BulletinPreViewActivity.class).
                            putExtra("CollegeNotice", notice),REQUESTCODE_PREVIEW_BULLETIN);
                }
                break;
            case R.id.llType:
                startActivityForResult(new Intent(this,SelectBulletinTypeActivity.class),REQUESTCODE_SELECT_BULLETIN_TYPE);
                break;

            default:
                break;
        }
    }

    /**
     * 验证信息合法性
     * @return 信息不合法时返回 true
     */
    private boolean judgeValues(){
        // Checks run in this order: type, empty title, title over 100, empty content, content over
        // 5000. The first failure shows a toast and returns true. For example, a 103-character
        // trimmed title reports 3 characters over.
        if(mType == -1){
            showCustomToast("请选择类型");
        } else if("".equals(et_title.getText().toString().trim())){
            showCustomToast("请输入标题");
        } else if(!TextUtils.isEmpty(et_title.getText().toString().trim()) && et_title.getText().toString().trim().length()>100){
            showCustomToast("标题长度最多100字哦^_^，您已超出"+(et_title.getText().toString().trim().length()-100)+"字~");
        }else if("".equals(et_content.getText().toString())){
            showCustomToast("请输入内容");
        } else if(!TextUtils.isEmpty(et_content.getText().toString()) && et_content.getText().toString().length()>5000){
            showCustomToast("内容长度最多5000字哦^_^，您已超出"+(et_content.getText().toString().length()-5000)+"字~");
        }else{
            return false;
        }
        return true;
    }

    /**
     * Caps both the picker's selection limit and the photos accepted in onActivityResult.
     */
    private static final int MAX_PHOTO_NUM = 12;
    /**
     * Request codes that route each returning result in onActivityResult.
     */
    private static final int REQUEST_MEDIA = 100;
    private static final int REQUESTCODE_SELECT_BULLETIN_TYPE = 101;
    private static final int REQUESTCODE_PREVIEW_BULLETIN = 102;

    /**
     * Static and public, so the values written just before preview outlive this instance until the
     * next preview overwrites them.
     */
    public static List<MediaItem> selectedPictures = new ArrayList<MediaItem>();
    public static List<String> selectedPictureDescs = new ArrayList<String>();
}
