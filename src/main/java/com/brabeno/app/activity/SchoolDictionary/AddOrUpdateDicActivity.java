/*
 * Lets a user create a school dictionary entry or edit a published or pending one, then sends it
 * to the server for review. The launch intent's type extra sets the mode in from, and the mode
 * controls how the form is filled and which payload builder runs. On commit, a blocking
 * duplicate-name check and field checks run first. Then any photos without server ids are posted
 * as multipart from a worker thread, and the upload is handed to the main thread through mHandler.
 * The returned image ids are merged into allImage before a DictionaryAuth is posted as JSON. The
 * adapter's photos list, uploadedImages, allImage, type, dictId and mDictionaryAuth carry state
 * between these steps.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.LocalAndInternetImageAdapter;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.Dictionary;
import com.brabeno.app.model.DictionaryAuth;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.SchoolIntroduceImage;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.WarpGridView;

import de.greenrobot.event.EventBus;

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
 * 1、创建词典
 * 2、补充、完善词典
 */
public class AddOrUpdateDicActivity extends NormalActivity {

    /**
     * Caps the photo count: onActivityResult stops adding at this count, and the picker's maximum
     * selection is derived from it.
     */
    private static final int MAX_PHOTO_NUM = 4;
    private static final String TAG = "AddOrUpdateDicActivity";
    /**
     * Request codes that split onActivityResult into its photo-picker branch and its category
     * branch.
     */
    private static final int REQUEST_OPT_MEDIA = 200;
    private static final int REQUEST_CODE_FOR_TYPE = 101;

    /**
     * Values carried by the TYPE intent extra; from holds one of them, or 0 when the extra is
     * absent, and then init fills nothing and addOrUpdateDicContent sends nothing.
     */
    public static final int ADD = 1;//创建词条
    public static final int UPDATE = 2;//完善词条
    public static final int UPDATE_AUTH = 3;//完善词条 待审核
    public static final String TYPE = "type";

    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.tvCollegeName)
    TextView tvCollegeName;
    @Bind(R.id.vote_add_optionpic_gridview)
    WarpGridView photoGridView;//图片gridview
    @Bind(R.id.etDesc)
    EditText etDesc;
    @Bind(R.id.tvCommit)
    TextView tvCommit;
    @Bind(R.id.rlCommit)
    RelativeLayout rlCommit;
    @Bind(R.id.tvType)
    TextView tvType;
    @Bind(R.id.llType)
    LinearLayout llType;
    @Bind(R.id.wordcount)
    TextView wordcount;

    /**
     * Its photos list holds both server images and newly picked local files; the grid position
     * equal to its size is the add-photo tile.
     */
    private LocalAndInternetImageAdapter mAdapter; //添加图片adapter
    /**
     * Images that already have server ids; refilled from photos on each submission and extended
     * with the ids returned by the upload.
     */
    private List<SchoolIntroduceImage> uploadedImages = new ArrayList<>();//已上传的图片
    /**
     * The final image list whose ids are joined into the payload.
     */
    private List<SchoolIntroduceImage> allImage = new ArrayList<>();//所有图片

    /**
     * Not changed in the code shown, so the picker limit works out to MAX_PHOTO_NUM minus the
     * photos already present.
     */
    private int newOptCount = 0;//图片添加计数
    private int currentNum = 0;
    private int from = 0;
    private Dictionary mDictionary;
    private DictionaryAuth mDictionaryAuth;
    private ConfigDetail configDetail;
    /**
     * Set only by the fill methods, so it is empty in ADD mode; when set, it is sent with the name
     * check.
     */
    private String dictId;
    /**
     * Category key; a duplicate-name check only fires once both this and the name are non-empty.
     */
    private String type;//类别

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_update_dic);
        // Binding must come before init, which reads the bound views right away.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any progress indicator still shown when the activity returns to the foreground.
        stopProcess();
    }

    private void init() {
        mAdapter = LocalAndInternetImageAdapter.getMediaApaterByType(0, MAX_PHOTO_NUM, LocalAndInternetImageAdapter.photos, this);
        photoGridView.setAdapter(mAdapter);
        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Snapshots the photo count used to work out how many more the picker may return.
                currentNum = mAdapter.photos.size();
                if (position == mAdapter.photos.size()) {//点击添加图片
                    // A tap on the tile past the last photo opens the picker; taps on existing
                    // photos do nothing here. For example, with 1 photo present the limit is 0 + 4
                    // - 1 = 3.
                    MediaOptions options = new MediaOptions.Builder()
                            .canSelectMultiPhoto(true)
                            .setMaxCount(newOptCount + MAX_PHOTO_NUM - currentNum)
                            .build();
                    if (options != null) {
                        MediaPickerActivity.open(AddOrUpdateDicActivity.this, REQUEST_OPT_MEDIA, options);
                    }
                }
            }
        });

        Intent intent = getIntent();
        // The mode defaults to 0 when the caller did not supply the extra.
        from = intent.getIntExtra(TYPE, 0);
        if (from == ADD) {
            setTitle("添加词条");
            tvCommit.setText("添加");
            // A new entry belongs to the current user's college.
            tvCollegeName.setText(SelectCollegeActivity.getCollegeNameById(this, AppConstants.USERINFO.getCollegeId()));
        } else if (from == UPDATE) {
            setTitle("完善词条");
            tvCommit.setText("保存");
            mDictionary = (Dictionary) intent.getSerializableExtra("Dictionary");
            fillViews(mDictionary);
        } else if (from == UPDATE_AUTH) {
            setTitle("完善词条");
            tvCommit.setText("保存");
            mDictionaryAuth = (DictionaryAuth) intent.getSerializableExtra("DictionaryAuth");
            fillViewsWithDictionaryAuth();
        }

        etDesc.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Inside a scrolling parent, the parent is kept from taking touches while the
                // finger is down, so the description box can scroll its own text. Returning false
                // still lets the EditText handle the event.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        // Once the finger lifts, the parent may intercept touches again.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });


        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses the untrimmed length, while commit checks the trimmed text; for
                // example, 5003 characters show a red "(5003/5000)".
                int count = s.toString().length();
                if (count > 5000) {
                    wordcount.setTextColor(Color.RED);
                } else {
                    wordcount.setTextColor(Color.BLACK);
                }
                wordcount.setText("(" + count + "/5000)");
            }
        });

        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the name field reruns the duplicate check, which blocks this thread
                // until the server replies.
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(etName.getText().toString().trim()) && !TextUtils.isEmpty(type)) {
                        checkDicByName(etName.getText().toString().trim());
                    }
                }
            }
        });

        etDesc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the description field runs the same check on the current name.
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(etName.getText().toString().trim()) && !TextUtils.isEmpty(type)) {
                        checkDicByName(etName.getText().toString().trim());
                    }
                }
            }
        });
    }

    /**
     * 待审核数据 再次编辑
     */
    private void fillViewsWithDictionaryAuth() {
        // Fills the form from a pending review record. Unlike fillViews, the name stays editable,
        // and dictId comes from the record's dictionary id.
        if (mDictionaryAuth != null) {
            dictId = mDictionaryAuth.getDictionaryId();
            from = UPDATE_AUTH;
            setTitle("完善词条");
            etName.setText(mDictionaryAuth.getName());
            tvCollegeName.setText(SelectCollegeActivity.getCollegeNameById(this, mDictionaryAuth.getCollegeId()));
            int wordLength = 0;
            if (!TextUtils.isEmpty(mDictionaryAuth.getNewContent())) {
                wordLength = mDictionaryAuth.getNewContent().length();
            }
            wordcount.setText("(" + wordLength + "/5000)");
            etDesc.setText(mDictionaryAuth.getNewContent());
            tvType.setText(mDictionaryAuth.getTypeName());
            // The tag carries the category key that prepareDictionaryAuth reads with
            // getTag().toString() at submission.
            tvType.setTag(mDictionaryAuth.getType());
            type = mDictionaryAuth.getType();
            List<ImageContainer> image = mDictionaryAuth.getImage();
            if (image != null) {
                // These images keep their server ids, so getMultipartEntity counts them as
                // uploaded and sends no bytes for them.
                for (ImageContainer imageContainer : image) {
                    SchoolIntroduceImage schoolIntroduceImage = new SchoolIntroduceImage();
                    schoolIntroduceImage.setImage(imageContainer);

                    String largeImageId = imageContainer.getLarge().getId();
                    String smallImageId = imageContainer.getSmall().getId();
                    schoolIntroduceImage.setLargeImageId(largeImageId);
                    schoolIntroduceImage.setSmallImageId(smallImageId);
                    mAdapter.photos.add(schoolIntroduceImage);
                }
            } else {
                mAdapter.cleanMediaItems();
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 完善数据
     */
    private void fillViews(Dictionary dictionary) {
        // Fills the form from a published entry and disables the name field, so only the category,
        // text and photos can change.
        if (dictionary != null) {
            // Reads the id from the mDictionary field rather than the parameter; init passes that
            // same field in.
            dictId = mDictionary.getId();
            from = UPDATE;
            setTitle("完善词条");
            etName.setText(dictionary.getName());
            etName.setEnabled(false);
            tvCollegeName.setText(SelectCollegeActivity.getCollegeNameById(this, dictionary.getCollegeId()));
            etDesc.setText(dictionary.getContent());
            int wordLength = 0;
            if (!TextUtils.isEmpty(dictionary.getContent())) {
                wordLength = dictionary.getContent().length();
            }
            wordcount.setText("(" + wordLength + "/5000)");
            tvType.setText(dictionary.getTypeName());
            tvType.setTag(dictionary.getType());
            type = dictionary.getType();
            List<ImageContainer> image = dictionary.getImage();
            if (image != null) {
                for (ImageContainer imageContainer : image) {
                    SchoolIntroduceImage schoolIntroduceImage = new SchoolIntroduceImage();
                    schoolIntroduceImage.setImage(imageContainer);

                    String largeImageId = imageContainer.getLarge().getId();
                    String smallImageId = imageContainer.getSmall().getId();
                    schoolIntroduceImage.setLargeImageId(largeImageId);
                    schoolIntroduceImage.setSmallImageId(smallImageId);
                    mAdapter.photos.add(schoolIntroduceImage);
                }
            } else {
                mAdapter.cleanMediaItems();
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picked file gets its local path as both small and large URL and no ids, which marks
        // it for upload in getMultipartEntity.
        if (requestCode == REQUEST_OPT_MEDIA && resultCode == Activity.RESULT_OK) {//选择图片
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null) {
                for (MediaItem mediaItem : mMediaSelectedList) {
                    SchoolIntroduceImage schoolIntroduceImage = new SchoolIntroduceImage();

                    ImageDetail small = new ImageDetail();
                    small.setUrl(mediaItem.getPathOrigin(this));

                    ImageDetail large = new ImageDetail();
                    large.setUrl(mediaItem.getPathOrigin(this));

                    ImageContainer image = new ImageContainer();
                    image.setLarge(large);
                    image.setSmall(small);

                    schoolIntroduceImage.setImage(image);
                    // Excess picks are dropped: with 3 photos present and 3 picked, the first is
                    // added, the second triggers the toast and the loop stops.
                    if (mAdapter.photos.size() < MAX_PHOTO_NUM) {
                        mAdapter.photos.add(schoolIntroduceImage);
                    } else {
                        showCustomToast("图片最多选择" + MAX_PHOTO_NUM + "个");
                        break;
                    }
                }
            } else {
                Log.e("info", "未选择");
            }
            mAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_CODE_FOR_TYPE && resultCode == Activity.RESULT_OK) {//选择分类
            // The chosen category's key is stored as a string both in the tag and in type.
            configDetail = (ConfigDetail) data.getSerializableExtra("ConfigDetail");
            if (configDetail != null) {
                tvType.setText(configDetail.getValue());
                tvType.setTag("" + configDetail.getKey());
                type = "" + configDetail.getKey();
            }
        }

        // After any result, including a cancelled one, the duplicate check reruns once both name
        // and category are set.
        if (!TextUtils.isEmpty(etName.getText().toString().trim()) && !TextUtils.isEmpty(type)) {
            checkDicByName(etName.getText().toString().trim());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter.cleanMediaItems();
    }

    @Override
    @OnClick({R.id.rlCommit, R.id.llType})
    public void onClick(View v) {
        // Commit checks run in this order: empty name, duplicate name, missing category, empty
        // description, and description over 5000 trimmed characters. Only after all pass does
        // validate run.
        switch (v.getId()) {
            case R.id.rlCommit://添加(完善)
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    showCustomToast("词条名称不能为空");
                } else {
                    // Blocks until the server replies. It returns true only when the server
                    // reports an existing entry that cannot be edited, so a network or parse
                    // failure lets the submission go ahead.
                    boolean isExisting = checkDicByName(etName.getText().toString().trim());
                    if (!isExisting) {
                        if (TextUtils.isEmpty(tvType.getText().toString().trim())) {
                            showCustomToast("请选择类别");
                        } else if (TextUtils.isEmpty(etDesc.getText().toString().trim())) {
                            showCustomToast("词义不能为空");
                        } else if (!TextUtils.isEmpty(etDesc.getText().toString().trim()) && etDesc.getText().toString().trim().length() > 5000) {
                            // For example, a trimmed description of 5012 characters reports 12
                            // characters over the limit.
                            showCustomToast("词义长度最多5000字哦^_^，您已超出" + (etDesc.getText().toString().trim().length() - 5000) + "字~");
                        } else {
                            validate();
                        }
                    }
                }
                break;

            case R.id.llType:
                // The chosen category comes back through onActivityResult with
                // REQUEST_CODE_FOR_TYPE.
                startActivityForResult(new Intent(this, SelectTypeActivity.class).putExtra("title", "请选择类别"), REQUEST_CODE_FOR_TYPE);
                break;
            default:
                break;
        }
    }

    /**
     * 有图片时先上传图片，否则直接提交词典内容
     */
    private void validate() {
        // With photos present, building the multipart body decodes image files, so it runs on a
        // worker thread under a progress dialog. With no photos, allImage is emptied so the
        // payload carries empty image id strings.
        if (mAdapter.photos.size() > 0) {
            showProcess();
            new Thread() {
                @Override
                public void run() {
                    getMultipartEntity();
                }
            }.start();
        } else {
            allImage.clear();
            addOrUpdateDicContent();//发表词典内容
        }
    }

    private void getMultipartEntity() {
        // Cleared first, so photos from an earlier attempt are not counted twice.
        uploadedImages.clear();
        try {
            //上传图片文本
            MultipartEntity reqEntity = new MultipartEntity();
            for (int i = 0; i < mAdapter.photos.size(); i++) {
                try {
                    SchoolIntroduceImage schoolIntroduceImage = mAdapter.photos.get(i);
                    // A photo without a small id is a local file: it is decoded from its path and
                    // added as an "images" part. Any other photo is kept as already uploaded.
                    if (TextUtils.isEmpty(schoolIntroduceImage.getSmallImageId())) {
                        Bitmap bitmap = BitmapFactory.decodeFile(mAdapter.photos.get(i).getImage().getLarge().getUrl());
                        String path = mAdapter.photos.get(i).getImage().getLarge().getUrl();
                        // The part name is the text after the last slash, e.g.
                        // "/sdcard/DCIM/a.jpg" gives "a.jpg".
                        String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                        reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
                    } else {
                        uploadedImages.add(schoolIntroduceImage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("上传图片异常，请稍后再试");
                    return;
                }
            }
            // When every photo already has ids, nothing is uploaded and submission starts directly
            // from this worker thread.
            if (mAdapter.photos.size() == uploadedImages.size()) {
                allImage.clear();
                allImage.addAll(uploadedImages);
                addOrUpdateDicContent();//发表词典内容
            } else {
                // A missing user or token id is sent as "0".
                reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
                reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));

                // Hands the entity to mHandler with code 100, so the upload starts on the main
                // thread.
                Message message = new Message();
                message.obj = reqEntity;
                message.what = 100;
                mHandler.sendMessage(message);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据标识 调相应的接口
     */
    private void addOrUpdateDicContent() {
        // Routes submission by mode. ADD and UPDATE_AUTH both fill the payload through
        // prepareDictionaryAuth, which keeps a loaded pending record. UPDATE copies fields onto it
        // from mDictionary. Any other mode sends nothing.
        if (from == ADD) {
            addDic();
        } else if (from == UPDATE) {
            update();
        } else if (from == UPDATE_AUTH) {
            prepareDictionaryAuth();
            addOrUpdateDic();
        }
    }

    /**
     * Created as an activity field, so it handles messages on the main thread's looper; only code
     * 100 is acted on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                // The build dialog is closed here; upLoadImage opens its own.
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);// 上传图片
            }
        }
    };

    /***
     * 同步访问 校验
     */
    private boolean checkDicByName(String name) {
        // Runs the request on a new thread but joins it at once, so the caller waits for the full
        // round trip. The result is true only when the server says the name exists and cannot be
        // edited.
        boolean isExisting = false;
        showProcess();
        setProcessMsg("重名校验中...");
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("type", type);//词典类型
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("name", name);//名称
        // dictId is sent only when editing.
        if (!TextUtils.isEmpty(dictId)) {
            params.addQueryStringParameter("dictId", dictId);
        }
        LogForYJP.i(TAG, "checkDicByName-->dictId: " + dictId);

        final HttpUtils httpUtils = HttpTools.getHttpUtils();
        final RequestParams requestParams = params;

        try {
            // The one-element array lets the request thread pass the response body back to this
            // method.
            final String[] resultHolder = new String[1];
            Thread requestThread = new Thread() {
                @Override
                public void run() {
                    try {
                        ResponseStream responseStream = httpUtils.sendSync(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/dictionary/checkByName", requestParams);
                        if (responseStream != null) {
                            resultHolder[0] = responseStream.readString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            requestThread.start();
            // The caller's thread waits here until the request thread ends, whether it succeeds or
            // fails.
            requestThread.join();
            if (resultHolder[0] != null) {
                String result = resultHolder[0];
                LogForYJP.i(TAG, "checkDicByName-->onSuccess: " + result);
                JSONObject object = new JSONObject(result);
                if (200 == object.optInt("code")) {
                    if (object.has("body")) {
                        JSONObject bodyObject = object.optJSONObject("body");
                        boolean canEdit = bodyObject.optBoolean("canEdit");
                        final String authId = bodyObject.optString("authId");
                        stopProcess();
                        // The name counts as existing only when canEdit is false and an authId is
                        // present; then the dialog offers to open that record.
                        if (!canEdit && !TextUtils.isEmpty(authId)) {
                            CustomDialog(context, "提示", "该词条已经存在，是否前往查看？", 0);
                            okButton.setText("前往查看");
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                    // Loads the existing pending record and opens its detail
                                    // screen.
                                    getDetailByID(authId);
                                }
                            });
                            cancelButton.setText("留在本页");
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                }
                            });
                            isExisting = true;
                        }
                    }
                } else {
                    // Any code other than 200 is shown as "code : message", and the method still
                    // returns false.
                    stopProcess();
                    showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                }
            } else {
                // An empty or failed response returns false.
                stopProcess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopProcess();
        }
        return isExisting;
    }

    /**
     * 根据id获取词典审核记录
     */
    private void getDetailByID(String authId) {
        // Asynchronous fetch. On code 200 it replaces mDictionaryAuth with the parsed record and
        // opens the detail screen. A later submission in ADD or UPDATE_AUTH mode then starts from
        // that record.
        showProcess();

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("postId", authId);

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/dictionary/auth/getById", params, new RequestCallBack<String>(){
            @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    LogForYJP.i(TAG, "根据ID获取词典审核记录信息-->onSuccess: " + responseInfo.result);
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        if (200 == object.optInt("code")) {
                            mDictionaryAuth = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), DictionaryAuth.class);
                            startActivity(new Intent(AddOrUpdateDicActivity.this, DicDetailActivity.class)
                                    .putExtra("DictionaryAuth", mDictionaryAuth)
                                    .putExtra("TYPE", "DictionaryAuth"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    LogForYJP.i(TAG, "根据ID获取词典审核记录信息-->onFailure: " + error + " " + msg);
                    showCustomToast(error + " " + msg);
                }
        });
    }

    /**
     * 存储新增词典
     */
    private void prepareDictionaryAuth() {
        // A new record is made only when none exists; a pending record loaded in UPDATE_AUTH mode
        // keeps its ids while type, name, content and image ids are overwritten.
        if (mDictionaryAuth == null) {
            mDictionaryAuth = new DictionaryAuth();
            mDictionaryAuth.setUserId(AppConstants.USERINFO.getId());
            mDictionaryAuth.setCollegeId(AppConstants.USERINFO.getCollegeId());
        }
        // Reads the category from the tag, which is set whenever a category was loaded or chosen.
        mDictionaryAuth.setType(tvType.getTag().toString());
        mDictionaryAuth.setName(etName.getText().toString().trim());
        // The name is trimmed but the content is sent as typed.
        mDictionaryAuth.setNewContent(etDesc.getText().toString());
        if (allImage != null && allImage.size() > 0) {
            StringBuilder smallBuilder = new StringBuilder();
            StringBuilder largeBuilder = new StringBuilder();
            for (SchoolIntroduceImage con : allImage) {
                // Ids are joined with commas and the trailing comma is cut: small ids s1 and s2
                // give "s1,s2,", then "s1,s2".
                smallBuilder.append(con.getSmallImageId()).append(",");
                largeBuilder.append(con.getLargeImageId()).append(",");
            }
            mDictionaryAuth.setSmallImageUrl(smallBuilder.substring(0, smallBuilder.length() - 1));
            mDictionaryAuth.setLargeImageUrl(largeBuilder.substring(0, largeBuilder.length() - 1));
        } else {
            // With no images, both id strings are empty.
            mDictionaryAuth.setSmallImageUrl("");
            mDictionaryAuth.setLargeImageUrl("");
        }
    }

    /**
     * 存储新增词典
     */
    private void addDic() {
        // ADD mode: builds the record from the form and posts it.
        prepareDictionaryAuth();
        addOrUpdateDic();
    }

    /**
     * 存储完善词典信息
     */
    private void update() {
        // UPDATE mode: copies the published entry's ids into the record before posting.
        dictionaryToDictionaryAuth();
        addOrUpdateDic();
    }

    /**
     * 新增词典、完善词典
     */
    private void addOrUpdateDic() {
        // Posts mDictionaryAuth as a UTF-8 JSON body, with the token as a query parameter, for
        // both new and updated entries.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            // If encoding fails, the body is left unset, but the request is still sent.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mDictionaryAuth), "utf-8"));
            LogForYJP.i(TAG, "创建或完善词典-->上传词典对象: " + JSONBuilder.getBuilder().toJson(mDictionaryAuth));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/social/dictionary/auth/create", params, new RequestCallBack<String>(){
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "创建或完善词典-->onSuccess: " + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (200 == object.optInt("code")) {
                        // The success message depends on the mode; both update modes share one
                        // text.
                        if (from == UPDATE || from == UPDATE_AUTH) {
                            showCustomToast("完善词典成功，请等待审核！");
                        } else if (from == ADD) {
                            showCustomToast("创建词典成功，请等待审核！");
                        }
                        setResult(RESULT_OK);
                        // A sticky event reaches subscribers that register after it is posted,
                        // such as a list screen shown once this one closes.
                        EventBus.getDefault().postSticky(new String("REFRESH_DIC_DATA"));//发出Sticky刷新事件
                        finish();
                    } else {
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                        // A non-200 reply also closes the screen after its toast.
                        finish();
                    }
                } catch (JSONException e) {
                    // A response that is not JSON leaves the screen open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On network failure the screen stays open, so the user can submit again.
                showCustomToast(error + " " + msg);
                LogForYJP.i(TAG, "创建或完善词典-->onFailure: " + error + " " + msg);
            }
        });
    }

    /**
     * 为更新 重新赋值
     */
    private void dictionaryToDictionaryAuth() {
        // UPDATE mode: fills the record for a published entry. The dictionary id comes from the
        // first history item and is set only when history is non-empty.
        if (mDictionaryAuth == null) {
            mDictionaryAuth = new DictionaryAuth();
        }
        mDictionaryAuth.setUserId(AppConstants.USERINFO.getId());
        // The college comes from the entry being edited, not from the current user.
        mDictionaryAuth.setCollegeId(mDictionary.getCollegeId());
        if (mDictionary.getHistory() != null && mDictionary.getHistory().size() > 0) {
            mDictionaryAuth.setDictionaryId(mDictionary.getHistory().get(0).getDictionaryId());//词典id
        }
        mDictionaryAuth.setType(tvType.getTag().toString());
        mDictionaryAuth.setName(etName.getText().toString().trim());
        mDictionaryAuth.setNewContent(etDesc.getText().toString());
        if (allImage != null && allImage.size() > 0) {
            StringBuilder smallBuilder = new StringBuilder();
            StringBuilder largeBuilder = new StringBuilder();
            for (SchoolIntroduceImage con : allImage) {
                smallBuilder.append(con.getSmallImageId()).append(",");
                largeBuilder.append(con.getLargeImageId()).append(",");
            }
            mDictionaryAuth.setSmallImageUrl(smallBuilder.substring(0, smallBuilder.length() - 1));
            mDictionaryAuth.setLargeImageUrl(largeBuilder.substring(0, largeBuilder.length() - 1));
        } else {
            mDictionaryAuth.setSmallImageUrl("");
            mDictionaryAuth.setLargeImageUrl("");
        }
    }


    /**
     * 上传图片
     *
     * @param reqEntity
     */
    private void upLoadImage(MultipartEntity reqEntity) {
        // Without a connection, nothing is sent and only a toast is shown.
        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            if (reqEntity != null)
                params.setBodyEntity(reqEntity);
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, "http://social.example:8088/media/upload/image", params, new RequestCallBack<String>(){
                @Override
                public void onStart() {
                    setProcessMsg("上传图片");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        // Shows the percentage of bytes sent, e.g. 512 of 2048 gives 25%; both
                        // branches produce the same text.
                        setProcessMsg("进度: " + (int) ((float) current / total * 100) + "%");
                    } else {
                        setProcessMsg("进度: " + (int) ((float) current / total * 100) + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    LogForYJP.i(TAG, "上传图片-->onSuccess: " + result);
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (obj.optInt("code") == 200) {
                            // The result array holds image containers with large and small ids;
                            // each becomes a photo record appended to uploadedImages.
                            JSONArray images = obj.getJSONArray("result");
                            List<ImageContainer> newAddImages = JSONBuilder.getBuilder().jsonToObjects(images.toString(), ImageContainer.class);
                            if (newAddImages != null && newAddImages.size() > 0) {
                                for (ImageContainer imageContainer : newAddImages) {
                                    SchoolIntroduceImage schoolIntroduceImage = new SchoolIntroduceImage();
                                    schoolIntroduceImage.setImage(imageContainer);

                                    String largeImageId = imageContainer.getLarge().getId();
                                    String smallImageId = imageContainer.getSmall().getId();
                                    schoolIntroduceImage.setLargeImageId(largeImageId);
                                    schoolIntroduceImage.setSmallImageId(smallImageId);
                                    uploadedImages.add(schoolIntroduceImage);
                                }
                                // allImage becomes the photos that were already uploaded followed
                                // by the new ones in response order, not grid order; it is
                                // replaced only when the response lists images.
                                allImage.clear();
                                allImage.addAll(uploadedImages);
                            }
                            // Submission continues only after the upload succeeds.
                            addOrUpdateDicContent();//上传图片完成之后再调接口
                        } else {
                            // A non-200 upload reply stops the submission with the server's code
                            // and message.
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
                    LogForYJP.i(TAG, "onFailure: error-->" + error + "   msg-->" + msg);
                    // A failed upload leaves the form as it was, so commit can be tried again.
                    showCustomToast("图片上传失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }
}
