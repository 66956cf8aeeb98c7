/*
 * Records the completion of a repair: the user enters a description, may attach photos, and the
 * current location is captured; these are handed back to the calling activity as its result.
 * onCreate reads the photo limit and the repair and task ids from the intent, starts a location
 * request and loads earlier check-in photos into a read-only horizontal list. Picked photos
 * accumulate in the static list MediaGridAdapter.photos, which the grid, the picker result and the
 * upload all share. On submit, photos are compressed into a multipart body on a worker thread,
 * passed through mHandler back to the main thread and uploaded, and the returned image ids go into
 * the result. Without photos the result is returned straight away.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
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
import com.brabeno.app.adapter.MyIDinfoAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/**
 * Implements View.OnClickListener for the submit button and App.YDTLocationListener so the App
 * singleton can push location fixes into getLocation.
 */
public class SchoolRepairFinishActivity extends NormalActivity implements View.OnClickListener, App.YDTLocationListener {

    private TextView tv_collegename, tv_type;
    private EditText et_title, et_content;
    private RelativeLayout btn_submit;
    private static final int REQUEST_MEDIA = 100;
    /**
     * Upper bound on the number of photos in MediaGridAdapter.photos; onCreate replaces it with
     * the "max" intent extra, which defaults to 10.
     */
    private int MAX_PHOTO_NUM = 10;
    // 底部图片
    private GridView photoGridView;
    private LinearLayout photoTipsBlock, photoTipsLay;
    private MediaGridAdapter adapter;
    /**
     * Number of photos already chosen, read when the add cell is tapped so the picker only offers
     * the remaining slots.
     */
    private int currentNum = 0;
    // 提交内容
    private String smallImgs = "", largeImgs = "";
    // 定位
    private double longitude = 0.0;
    /**
     * Both coordinates stay 0.0 until getLocation accepts a GPS or network fix; onClick treats a
     * zero in either one as no fix yet and refuses to submit.
     */
    private double latitude = 0.0;
    /**
     * Repair id and task id from the intent; getPhoto sends them as repairId and taskId, and shows
     * a toast instead of requesting when id is empty.
     */
    private String id, id2;
    private RecyclerView mRecyclerView;
    private MyIDinfoAdapter adapter2;
    /**
     * data backs the read-only list of earlier photos and is filled by getPhoto.
     */
    private List<MediaItem> data, data2;
    private Context context;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Kept so the worker thread in getMultipartEntity can pass a Context to the bitmap and
        // path helpers.
        context = this;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sr_finish_layout);
        MAX_PHOTO_NUM = getIntent().getIntExtra("max", 10);
        id = getIntent().getStringExtra("id");
        id2 = getIntent().getStringExtra("id2");
        initLocation();
        tv_collegename = (TextView) findViewById(R.id.news_add_tv_college);
        et_title = (EditText) findViewById(R.id.news_add_et_title);
        tv_type = (TextView) findViewById(R.id.news_add_tv_type);
        et_content = (EditText) findViewById(R.id.news_add_et_content);
        // Claims the touch gesture for the multi-line description field so an enclosing scrolling
        // parent does not intercept drags meant to scroll the text; the claim is released on
        // ACTION_UP, and returning false leaves the EditText's own handling such as cursor
        // placement in place.
        et_content.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
        btn_submit = (RelativeLayout) findViewById(R.id.finish_commint_layout);
        btn_submit.setOnClickListener(this);
        // 图片提示与图片列表
        photoTipsBlock = (LinearLayout) findViewById(R.id.news_add_phototips_block);
        photoTipsLay = (LinearLayout) findViewById(R.id.news_add_phototips_lay);
        photoGridView = (GridView) findViewById(R.id.news_add_photo_gridview);
        // The grid adapter is built over the static MediaGridAdapter.photos list, so photos added
        // in onActivityResult appear after notifyDataSetChanged without handing the list over
        // again.
        adapter = MediaGridAdapter.getMediaApaterByType(0, MAX_PHOTO_NUM, MediaGridAdapter.photos, this);
        adapter.setTipsLayout(photoTipsBlock, photoTipsLay, dm);
        photoGridView.setAdapter(adapter);
        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentNum = MediaGridAdapter.photos.size();

                // The cell at index photos.size() sits after the last photo and acts as the add
                // button; for example, with a limit of 10 and 3 photos, the picker opens allowing
                // 7 more.
                if (position == MediaGridAdapter.photos.size()) {
                    MediaOptions mediaOptions =
                            new MediaOptions.Builder()
                                    .canSelectMultiPhoto(true)
                                    .setMaxCount(MAX_PHOTO_NUM - currentNum)
                                    .build();
                    if (mediaOptions != null) {
                        MediaPickerActivity
                                .open(SchoolRepairFinishActivity.this, REQUEST_MEDIA, mediaOptions);
                    }
                }
            }
        });
        // Shows the name for AppConstants.indexCollegeId, the same id that getPhoto sends as
        // collegeId.
        tv_collegename.setText(SelectCollegeActivity
                .getCollegeNameById(this, AppConstants.indexCollegeId));
        mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        LinearLayoutManager horizontalLayoutManager  = new LinearLayoutManager(this);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(horizontalLayoutManager);
        data = new ArrayList<>();
        // Starts empty; getPhoto appends to this same list instance and notifies adapter2, so the
        // list must not be replaced. Item clicks are turned off because these photos are for
        // display only.
        adapter2 = new MyIDinfoAdapter(this, data,"","");
        adapter2.setItemClickAble(false);
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setAdapter(adapter2);
        getPhoto();
        // Prefills the description with a default completion text that the user may edit.
        setEtText(R.id.news_add_et_content,"已完成维修。");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Appends picked items until the limit is reached, then shows a toast and drops the rest;
        // for example, limit 10 with 8 photos and 3 picked adds two and discards the third.
        // saveInputs and notifyDataSetChanged run whether or not anything was picked.
        if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null) {
                for (MediaItem mediaItem : mMediaSelectedList) {
                    if (MediaGridAdapter.photos.size() < MAX_PHOTO_NUM) {
                        MediaGridAdapter.photos.add(mediaItem);
                    } else {
                        showCustomToast("图片最多选择" + MAX_PHOTO_NUM + "个");
                        break;
                    }
                }
            } else {
                Log.e("info", "未选择");
            }
            adapter.saveInputs();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Because MediaGridAdapter.photos is static and outlives this activity, the adapter's
        // media items and Bimp.photos are cleaned up when the screen is destroyed.
        adapter.cleanMediaItems();
        if (Bimp.photos != null) {
            Bimp.photos.clear();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both type views open a selection dialog built from the fangle_item labels and
            // fangle_code values, writing the choice into tv_type.
            case R.id.news_add_tv_type:
            case R.id.news_type_button:
                showSelectDialog(R.array.fangle_item, R.array.fangle_code, tv_type);
                break;
            case R.id.finish_commint_layout:
                // Checks run in order: a non-empty description first, then a location fix; only
                // when both pass does validate decide how to submit.
                if (TextUtils.isEmpty(getEtText(R.id.news_add_et_content))) {
                    SimpleDialog(this, "提示", "请输入描述", null);
                } else if (latitude == 0 || longitude == 0) {
                    showCustomToast("等待定位成功");
                } else {
                    validate();
                }
                break;
        }
    }

    /**
     * With photos, compression runs on a new thread so decoding and scaling the images stays off
     * the UI thread; without photos the result is returned at once, carrying whatever smallImgs
     * and largeImgs hold, which is "" unless an earlier upload in this activity set them.
     */
    private void validate() {
        if (MediaGridAdapter.photos.size() > 0) {
            showProcess();
            new Thread() {
                public void run() {
                    getMultipartEntity();
                }
            }.start();
        } else {
            doAddNews();
        }
    }

    /**
     * Runs on the worker thread started by validate and touches no views; it hands the finished
     * body to mHandler instead.
     */
    private void getMultipartEntity() {
        try {
            MultipartEntity reqEntity = new MultipartEntity();
            for (int i = 0; i < MediaGridAdapter.photos.size(); i++) {
                try {
                    // Each photo is decoded from its original URI with twice the screen width and
                    // height as the target size, then encoded to bytes for the part.
                    Bitmap bm = BitmapUtil.getResizedBitmap(context,
                            MediaGridAdapter.photos
                                    .get(i)
                                    .getUriOrigin(),
                            dm.widthPixels * 2, dm.heightPixels * 2);
                    String pathString = MediaGridAdapter.photos
                            .get(i)
                            .getPathOrigin(context);
                    // The part's filename is the last path segment, e.g. "/storage/DCIM/a.jpg"
                    // gives "a.jpg"; a path with no slash is used whole, since lastIndexOf returns
                    // -1.
                    String  imagename = pathString.substring(pathString.lastIndexOf("/") + 1,
                            pathString.length());
                    reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bm),
                            imagename));
                    // Every image part is paired with a "descriptions" part holding "1".
                    reqEntity.addPart("descriptions", new StringBody("1"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A null userId or tokenId is sent as "0" rather than failing.
            reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" :
                    AppConstants.TOKENINFO
                            .getUserId()));
            reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" :
                    AppConstants.TOKENINFO
                            .getTokenId()));
            Message message = new Message();
            message.obj = reqEntity;
            // 100 is the only message code mHandler acts on.
            message.what = 100;
            mHandler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the multipart body and, on success, finishes the activity through doAddNews; no
     * network, a failed request, a non-200 code or unparsable JSON all leave the screen open so
     * the user can submit again.
     */
    private void upLoadImage(MultipartEntity reqEntity) {
        if (NetworkState.hasInternet(this)) {
            // The compression progress was stopped in mHandler; it is shown again here with
            // upload-specific messages.
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(reqEntity);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, "http://social.campus.example:8088/media/upload/image",
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            setProcessMsg("上传图片");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            if (isUploading) {
                                // Progress is bytes sent over total as a whole percent, e.g. 512
                                // of 2048 gives 25%.
                                setProcessMsg("进度: " + (int) ((float) current / total * 100)
                                        + "%");
                            } else {
                                setProcessMsg("进度: " + (int) ((float) current / total * 100)
                                        + "%");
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
                                    // The "result" array is mapped to ImageContainer objects, each
                                    // carrying a small and a large image.
                                    JSONArray images = obj.getJSONArray("result");
                                    List<ImageContainer> imglist = JSONBuilder
                                            .getBuilder()
                                            .jsonToObjects(images.toString(), ImageContainer.class);
                                    Log.i("info", "imglist-" + imglist);
                                    String smalls = "", larges = "";
                                    // Ids are joined with commas and the trailing comma dropped,
                                    // e.g. containers with small ids 5 and 7 give "5,7"; the small
                                    // and large strings keep the same order.
                                    for (ImageContainer ic : imglist) {
                                        smalls += ic.getSmall().getId() + ",";
                                        larges += ic.getLarge().getId() + ",";
                                    }
                                    smallImgs = smalls.substring(0, smalls.length() - 1);
                                    largeImgs = larges.substring(0, larges.length() - 1);
                                    doAddNews();
                                } else {
                                    Log.i("info", obj.toString());
                                    // Error responses may nest the real code and message inside
                                    // exceptionInfo; when present, those are shown instead of the
                                    // top-level ones.
                                    if (obj.has("exceptionInfo")) {
                                        obj = obj.getJSONObject("exceptionInfo");
                                    }
                                    showCustomToast(obj.optInt("code") + " : " + obj
                                            .optString("message"));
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

    /**
     * Returns result code 1902 with the image ids, coordinates and description to the caller and
     * closes the screen; nothing is sent to the server here.
     */
    private void doAddNews() {
        Intent intent2 = new Intent();
        intent2.putExtra("smallImgs", smallImgs);
        intent2.putExtra("largeImgs", largeImgs);
        intent2.putExtra("longitude", longitude);
        intent2.putExtra("latitude", latitude);
        intent2.putExtra("des", getEtText(R.id.news_add_et_content));
        setResult(1902, intent2);
        finish();
    }

    // 图片压缩完成后在主线程上传
    private Handler mHandler = new Handler() {
        // Runs on the main thread, since the handler is created there along with the activity; it
        // stops the compression progress and starts the upload.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            }
        };
    };

    /**
     * Registers this activity with the App singleton and asks it to start locating; fixes arrive
     * through getLocation.
     */
    private void initLocation() {
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
    }

    @Override
    public void getLocation(BDLocation location) {
        // Only GPS and network fixes update the coordinates; null and other location types are
        // ignored, so the coordinates keep their last value, which is zero before the first
        // accepted fix.
        if (location != null) {
            if (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
            }
        }
    }
    /**
     * Loads the photos from the last check-in for this repair task and shows their small versions
     * in the horizontal list.
     */
    private void getPhoto(){
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id为空");
        } else {
            String url;
            url = "http://social.campus.example:8080/api/app/repair/getLastCheckinInfo";
            showProcess();
        final    HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // The request identifies the user by userId and tokenId and the repair by collegeId,
            // repairId and taskId.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("repairId", id);
            params.addQueryStringParameter("taskId", id2);
            http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                }
                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    Logs.log("获取照片列表" + responseInfo.result);
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        Log.d("Info", "code"+String.valueOf(obj.optInt("code")));

                        if (obj.optInt("code") == 200) {
                            JSONArray imageArray = null;
                            // The image array sits at body.taskLocalVariables.image; if any level
                            // is missing, imageArray stays null and nothing is shown, with no
                            // message to the user.
                            if (obj.has("body")) {
                            obj=obj.getJSONObject("body");
                                if(obj.has("taskLocalVariables")) {
                                    obj=obj.getJSONObject("taskLocalVariables");
                                    if (obj.has("image")) {
                                        imageArray=obj.getJSONArray("image");
                                    }
                                }
                                if(imageArray!=null) {
                                    List<ImageContainer> data1 = JSONBuilder.getBuilder().jsonToObjects(imageArray.toString(), ImageContainer.class);
                                    if(data1!=null&&data1.size()!=0) {
                                        for (ImageContainer item1:data1
                                             ) {
                                            // Entries without a small image URL are skipped; each
                                            // kept entry becomes a MediaItem of type 1 built from
                                            // that URL.
                                            if (item1 != null && item1.getSmall()!=null&&item1.getSmall().getUrl()!=null) {
                                                MediaItem item = new MediaItem(1, Uri.parse(item1.getSmall().getUrl()));
                                                data.add(item);
                                            }
                                        }
                                        adapter2.notifyDataSetChanged();
                                    }
                                }
                            }
                        } else {
                            // Non-200 responses show the top-level code and message, and the list
                            // stays empty.
                            showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    showCustomToast("获取相册失败");

                }
            });
        }
    }
}
