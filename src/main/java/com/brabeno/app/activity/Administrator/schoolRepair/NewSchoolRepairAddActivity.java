/*
 * Collects a campus repair request (area and project, detail address, fault description, optional
 * contact person, arrival time slot, up to nine photos and one video) and sends it to the server
 * in up to three chained calls. onCreate starts four independent requests for time slots, the
 * permission flag, system settings and the last used address, and their callbacks fill fields or
 * show and hide rows. Sub-screen picks return through onActivityResult, keyed by request code.
 * Submit validates the form, builds the image body on a worker thread, passes it to mHandler, then
 * runs upLoadImage, upLoadVideo and addArea in turn, each starting the next only on success, while
 * isSending blocks repeat submits. Chosen media live in the shared Bimp.photos and Bimp.videos
 * lists.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.PickProjectForCreateRepairActivity;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.PickSchoolRepairAcceptAreaListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PickerSchoolCoordActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.NewSchollRepairAddAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Project;
import com.brabeno.app.model.RepairAddress;
import com.brabeno.app.model.RepairHour;
import com.brabeno.app.model.SystemSetting;
import com.brabeno.app.model.Video;
import com.brabeno.app.util.AlarmUtil;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;

import io.rong.imkit.utils.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/**
 * 校园报修添加页面
 */
public class NewSchoolRepairAddActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Hidden by getSystemSetting once settings arrive, whatever their charge-type flag says.
     */
    private ImageView tv_image;
    private TextView tv_address;
    /**
     * Comma-terminated id lists filled from the image upload response, for example "12,15,"; they
     * stay null when no photo is uploaded and are then sent as empty strings.
     */
    private String smallImage, largelImage;
    private ProgressDialog progressDialog;
    /**
     * Set just before the upload chain starts and cleared by every failure path and by the create
     * response; while true, further taps on submit are ignored.
     */
    private boolean isSending = false;
    /**
     * Server flag set by isSetPermiss; when true, the area and project rows are shown and addArea
     * refuses to submit without a repairAddress.
     */
    private boolean isset = false;
    /**
     * Filled by getLastAddress, by the area picker (request 1101), or created on demand when the
     * coordinate picker (request 1103) returns an address.
     */
    private RepairAddress repairAddress;
    private TextView tv_manager;
    private TextView tv_reserveTime;
    private ToggleButton tb_auto_check;
    /**
     * Coordinates picked on the map screen; sent with the request only when repairAddress has no
     * premises id, and 0.0 if never picked.
     */
    private double longitude;
    private double latitude;
    private ScrollView scroll_view;
    /**
     * Stays null until getSystemSetting succeeds; while null, submit does not require a photo.
     */
    private SystemSetting systemSetting;
    /**
     * Backs the horizontal recycler: index 0 is the video slot (placeholder or the chosen video),
     * the last index is the add-photo placeholder, and chosen photos sit between them.
     */
    private List<MediaItem> photoData;

    private NewSchollRepairAddAdapter imageAdapter;
    private RecyclerView mRecyclerView;
    private GridView photoGridView;
    private GridAdapter photoAdapter;
    private GridView videoGridView;
    private GridAdapter videoAdapter;

    /**
     * Comma-terminated id lists from the video upload response, sent to the create call as
     * videoUrl and videoImageUrl.
     */
    private String videoImageUrl;
    private String videoUrl;
    private String videoSize;

    public static final int MAX_PHOTO = 9;// 图片最多可选择张数
    public static final int MAX_VIDEO = 1;// 视频最多可选择个数

    public static final int MEDIA_TYPE_PHOTO = 0;
    public static final int MEDIA_TYPE_VIDEO = 1;
    public static final int REQUEST_MEDIA = 100; // 获取图片、视频

    /**
     * Base name of the single thumbnail file written under FileUtils.SDPATH; ".JPEG" is appended
     * when it is written, sent and deleted.
     */
    private final String VIDEO_THUM_IMG_NAME = "videothum";

    private Project project;

    /**
     * Slots shown by the arrival-time dialog; filled by getTime, or with two defaults by
     * addNormalTime if still empty when the dialog is opened.
     */
    private List<RepairHour> timeData = new ArrayList<RepairHour>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_school_repair_add_layout);
        // Every network call started here is asynchronous, so the form is usable before any of
        // them returns; getTime goes first to give slots the best chance to arrive before the time
        // row is tapped.
        getTime();
        // Read here and used only after a successful submit, in publishFinish, to decide whether
        // to offer the repair list.
        fastPublish = getIntent().getBooleanExtra("fastpublish", false);
        initTitle();
        initViews();
        // The permission flag decides whether the area/project rows appear or the detail-address
        // row opens the map picker instead.
        isSetPermiss();
        getSystemSetting();
        getLastAddress();
    }

    private void initTitle() {
        // Title bar controls come from two R classes; the left button goes back, right_text
        // submits, and right_text2 is wired to this listener but hidden.
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        String titleStr = "我要报修";
        title.setText(titleStr);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
        TextView right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        right_text.setText("提交");
        right_text.setTextColor(Color.WHITE);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        TextView right_text2 = (TextView) findViewById(R.id.right_text2);
        right_text2.setText("帮助");
        right_text2.setTextColor(Color.WHITE);
        right_text2.setVisibility(View.GONE);
        right_text2.setOnClickListener(this);
    }


    private void initViews() {
        findViewById(R.id.rl_name).setOnClickListener(this);
        findViewById(R.id.rl_manager).setOnClickListener(this);
        findViewById(R.id.rl_unit_code).setOnClickListener(this);

        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_image = (ImageView) findViewById(R.id.tv_image);
        tv_manager = (TextView) findViewById(R.id.tv_manager);
        tv_reserveTime = (TextView) findViewById(R.id.tv_time);

        // Made non-cancelable so the back key cannot dismiss the upload progress while a request
        // is running.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        /** 图片 **/
        photoGridView = (GridView) findViewById(R.id.photo_gridview);
        // initGridView chooses the photo or video adapter by comparing the grid's view id.
        initGridView(photoGridView);
        /** 视频 **/
        videoGridView = (GridView) findViewById(R.id.video_gridview);
        initGridView(videoGridView);

        //init image
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Two placeholder items are added first; their Uris are plain tags, not media locations.
        // onActivityResult replaces the first with the chosen video and inserts photos before the
        // last.
        photoData = new ArrayList<MediaItem>();
        photoData.add(new MediaItem(4, Uri.parse("addVideo")));
        photoData.add(new MediaItem(3, Uri.parse("addPhoto")));
        imageAdapter = new NewSchollRepairAddAdapter(this, photoData);
        mRecyclerView.setAdapter(imageAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);

        findViewById(R.id.rl_time).setOnClickListener(this);

        tb_auto_check = (ToggleButton) findViewById(R.id.tb_auto_check);
        // The toggle starts off and both contact rows start hidden so the view matches its state;
        // addArea reads the toggle to choose between the typed contact and the logged-in user.
        tb_auto_check.setChecked(false);
        findViewById(R.id.rl_sent_name).setVisibility(View.GONE);
        findViewById(R.id.rl_sent_phone).setVisibility(View.GONE);
        tb_auto_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    findViewById(R.id.rl_sent_name).setVisibility(View.VISIBLE);
                    findViewById(R.id.rl_sent_phone).setVisibility(View.VISIBLE);
                    // The delay lets the newly shown rows lay out before the view is scrolled 200
                    // pixels further down to bring them into sight.
                    scroll_view.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            scroll_view.scrollTo(0, scroll_view.getScrollY() + 200);
                        }
                    }, 100);
                } else {
                    findViewById(R.id.rl_sent_name).setVisibility(View.GONE);
                    findViewById(R.id.rl_sent_phone).setVisibility(View.GONE);
                }
            }
        });
        // Both contact fields start empty, so an unchecked toggle never carries leftover text into
        // validation.
        setTextMsg(R.id.tv_sent_phone, "");
        setTextMsg(R.id.tv_sent_name, "");
        // Assigned after the toggle listener is attached; the listener reads scroll_view only when
        // the toggle changes, by which time this line has run.
        scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        // In onCreate, repairAddress and project are still null at this point, so nothing is shown
        // until a picker or getLastAddress sets them.
        setData();
    }

    private void initGridView(GridView mGridView) {

        // The same routine serves both grids; the id decides which field receives the new adapter
        // and which media type it shows.
        if (mGridView.getId() == R.id.photo_gridview) {
            mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            photoAdapter = new GridAdapter(this);
            photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
            photoAdapter.notifyDataSetChanged();
            mGridView.setAdapter(photoAdapter);
        } else if (mGridView.getId() == R.id.video_gridview) {
            mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            videoAdapter = new GridAdapter(this);
            videoAdapter.setMediaType(MEDIA_TYPE_VIDEO);
            videoAdapter.notifyDataSetChanged();
            mGridView.setAdapter(videoAdapter);
        }

        // Only the trailing add cell opens the picker, since its position equals the list size;
        // with two photos, cells 0 and 1 show them and cell 2 opens the picker. Request code 100
        // is REQUEST_MEDIA.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getId() == R.id.photo_gridview) {
                    if (position == Bimp.photos.size()) {
                        // Allows a multi-photo pick of up to MAX_PHOTO; onActivityResult still
                        // caps the running total, because earlier picks are already counted.
                        MediaOptions options = new MediaOptions.Builder()
                                .canSelectMultiPhoto(true)
                                .setMaxCount(MAX_PHOTO)
                                .build();
                        if (options != null) MediaPickerActivity.open(NewSchoolRepairAddActivity.this, 100, options);
                    }
                } else if (parent.getId() == R.id.video_gridview) {
                    if (position == Bimp.videos.size()) {
                        // Video picking is limited in duration and to a single item, matching
                        // MAX_VIDEO.
                        MediaOptions.Builder builder = new MediaOptions.Builder();
                        MediaOptions options = builder.selectVideo()
                                .setMaxVideoDuration(15000)
                                .canSelectMultiVideo(false)
                                .build();
                        if (options != null) MediaPickerActivity.open(NewSchoolRepairAddActivity.this, 100, options);
                    }
                }
            }
        });
    }

    private void setData() {
        // The area label is written only when both names are present, as "area/premises", for
        // example "East/Building 3"; the detail address goes to tv_manager, which submit later
        // reads back.
        if (repairAddress != null) {
            if (repairAddress.getAreaName() != null && repairAddress.getPremisesName() != null) {
                setTextMsg(R.id.tv_name, repairAddress.getAreaName() + "/" + repairAddress.getPremisesName());
            }
            if (repairAddress.getDetailAddress() != null) {
                setTextMsg(R.id.tv_manager, repairAddress.getDetailAddress());
            }

        }
        // Shows the project name chosen through request 1106.
        if (project != null) {
            setTextMsg(R.id.tv_unit_code, project.getName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                // With any photo or video chosen, leaving asks for confirmation and clears the
                // shared media lists; with none, the screen closes at once. The discard action is
                // bound to the dialog's negative slot.
                if (Bimp.photos.size() > 0 || Bimp.videos.size() > 0) {
                    Dialog alertDialog = new AlertDialog.Builder(this)
                            .setTitle("确定退出编辑")
                            .setMessage("退出编辑后内容将被清空")
                            .setIcon(R.drawable.ic_launcher)
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cleanCache();
                                    finish();
                                }
                            })
                            .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    alertDialog.show();
                } else {
                    finish();
                }
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // A second tap during the upload chain returns here without doing anything.
                if (isSending) return;
                // Checks run in this order and each stops at the first failure; isSending is still
                // false at this point, so a corrected form can be submitted again.
                if (repairAddress == null) {
                    showCustomToast("请选择区域");
                    isSending = false;
                    return;
                }
                if (project == null) {
                    showCustomToast("请选择项目");
                    isSending = false;
                    return;
                }
                String region = getTexts(R.id.tv_manager);
                if (TextUtils.isEmpty(region)) {
                    showCustomToast("请填写详细地址");
                    isSending = false;
                    return;
                }
                String description = getEtText(R.id.request_content);
                if (TextUtils.isEmpty(description)) {
                    showCustomToast("故障描述内容不能为空");
                    isSending = false;
                    return;
                }
                // The description must be 3 to 500 characters; for 503 characters the toast
                // reports 503 - 500 = 3 over the limit.
                if (description.length() < 3) {
                    showCustomToast("故障描述内容不少于3个字");
                    isSending = false;
                    return;
                }
                if (description.length() > 500) {
                    showCustomToast("故障描述内容长度最多500字哦^_^，您已超出" + (description.length() - 500) + "字~");
                    isSending = false;
                    return;
                }
                // A photo is required only when the settings have loaded and ask for one; until
                // then submit goes ahead without photos.
                if (systemSetting != null && systemSetting.isMustUploadRepairImage() && Bimp.photos.size() == 0) {
                    showCustomToast("请选择照片");
                    isSending = false;
                    return;
                }
                /** 创建图片及视频请求参数 **/
                isSending = true;
                showProcess();
                // Decoding and compressing the photos runs off the main thread; the finished body
                // comes back through mHandler, so the upload and its progress dialog start from
                // the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        getMultipartEntity();
                    }

                }.start();

                break;
            case R.id.rl_name:
                closeSoftKeyboard();
                // The area picker gets the current college and, if an area is already chosen, its
                // premises id so it can mark the current choice; the reply comes back as request
                // 1101.
                Intent dutyIntent = new Intent(this, PickSchoolRepairAcceptAreaListActivity.class);
                dutyIntent.putExtra("collegeId", AppConstants.indexCollegeId);
                dutyIntent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId));
                if (repairAddress != null) {
                    List<String> ids = new ArrayList<>();
                    ids.add(repairAddress.getPremisesId());
                    dutyIntent.putExtra("ids", (Serializable) ids);
                }
                startActivityForResult(dutyIntent, 1101);
                break;
            case R.id.rl_unit_code:
                closeSoftKeyboard();
                // Projects are listed per premises, so the project picker opens only after an area
                // with a premises id is chosen; its reply comes back as request 1106.
                if (repairAddress != null && !TextUtils.isEmpty(repairAddress.getPremisesId())) {
                    Intent dutyIntent2 = new Intent(this, PickProjectForCreateRepairActivity.class);
                    dutyIntent2.putExtra("premisesId", repairAddress.getPremisesId());
                    dutyIntent2.putExtra("premisesName", repairAddress.getPremisesName());
                    if (project != null) {
                        List<String> ids = new ArrayList<>();
                        ids.add(project.getId());
                        dutyIntent2.putExtra("ids", (Serializable) ids);
                    }
                    startActivityForResult(dutyIntent2, 1106);
                } else
                    showCustomToast("请选择故障区域");
                break;
            case R.id.rl_manager:
                // Opens the detail-address dialog only once an area exists, because the dialog
                // writes into repairAddress. isSetPermiss can replace this listener with the map
                // picker.
                if (repairAddress != null) {
                    showManagerDialog();
                } else
                    showCustomToast("请先选择故障区域/项目");
                break;
            case R.id.rl_time:
                // If getTime has not filled the slots yet, two default slots are added first, so
                // the dialog always has choices.
                if (timeData != null && timeData.size() > 0) {
                    showTimeData(timeData);
                } else {
                    addNormalTime();
                    showTimeData(timeData);
                }
                break;
        }
    }

    private void getMultipartEntity() {
        // Runs on the worker thread started by submit; it reads the shared photo list and posts
        // the finished body to mHandler with what = 100.
        try {
            MultipartEntity reqEntity = new MultipartEntity();
            for (int i = 0; i < Bimp.photos.size(); i++) {
                // Each photo is decoded with target sizes of twice the screen width and height
                // before being compressed into a byte array part named "images".
                Bitmap bitmap = BitmapUtil.getResizedBitmap(context, Bimp.photos.get(i).getUriOrigin(), dm.widthPixels * 2, dm.heightPixels * 2);
                String path = Bimp.photos.get(i).getPathOrigin(context);
                // The part's file name is the text after the last slash, for example
                // "/sdcard/DCIM/a.jpg" gives "a.jpg"; a photo that cannot be decoded or has an
                // empty name is left out.
                String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                if (bitmap != null && !TextUtils.isEmpty(name)) {
                    reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
                }
            }
            // A missing user or token id is sent as "0" rather than leaving the part out.
            reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
            reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
            Message message = new Message();
            message.obj = reqEntity;
            message.what = 100;
            mHandler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
            isSending = false;
        }
    }

    private void upLoadImage(MultipartEntity reqEntity) {
        // Final buffers so the callback can collect ids into them; the results are copied into the
        // fields only after a response with code 200.
        final StringBuffer smallId = new StringBuffer("");
        final StringBuffer largeId = new StringBuffer("");

        RequestParams params = HttpTools.getRequestParams();
        // Without photos the image request is skipped and the chain goes straight to the video
        // step.
        if (Bimp.photos.size() > 0) {
            params.setBodyEntity(reqEntity);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, "http://repair-server.example:8088/media/upload/image", params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    progressDialog.setMessage("上传图片");
                    progressDialog.show();
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        // Progress is current over total scaled to percent; 512 of 2048 bytes
                        // shows 25%.
                        progressDialog.setMessage("图片上传进度: " + (int) (((float) current / total) * 100) + "%");
                    } else {
                        progressDialog.setMessage("图片上传进度: " + (int) (((float) current / total) * 100) + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    progressDialog.dismiss();
                    String result = responseInfo.result;
                    try {
                        JSONObject obj = new JSONObject(result);
                        int code = obj.optInt("code");
                        if (code == 200) {
                            // Each returned container contributes its small and large image ids,
                            // each followed by a comma, for example two containers give "7,9," and
                            // "8,10,".
                            List<ImageContainer> containers = (List<ImageContainer>) JSONBuilder.getBuilder()
                                    .jsonToObjects(obj.getString("result"), ImageContainer.class);
                            for (ImageContainer container : containers) {

                                smallId.append(container.getSmall().getId() + ",");
                                largeId.append(container.getLarge().getId() + ",");
                            }
                            smallImage = smallId.toString();
                            largelImage = largeId.toString();

                            Logs.log("  0＝" + smallImage);
                            Logs.log("  0＝" + largelImage);
                            showCustomToast("图片上传成功");

                            // The video step, and after it the create call, starts only after a
                            // code 200 response; any other code shows the server message and ends
                            // the chain.
                            upLoadVideo();
                        } else {
                            ToastUtil.showL(context, obj.optString("message"));
                            isSending = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isSending = false;
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    progressDialog.dismiss();
                    isSending = false;
                    ToastUtil.showS(context, "图片上传失败");
                }
            });
        } else {
            upLoadVideo();
        }


    }

    private void upLoadVideo() {
        final StringBuffer smallId = new StringBuffer("");
        final StringBuffer videoId = new StringBuffer("");

        MultipartEntity reqEntity = new MultipartEntity();
        RequestParams params = HttpTools.getRequestParams();
        // Without videos the upload is skipped and addArea runs directly.
        if (Bimp.videos.size() > 0) {

            // Each video is sent as a file part with a "smalls" part beside it. Its thumbnail is
            // written to the one fixed file name, which fits MAX_VIDEO of 1.
            for (int i = 0; i < Bimp.videos.size(); i++) {
                reqEntity.addPart("videos", new FileBody(new File(Bimp.videos.get(i).getPathOrigin(context))));
                Bitmap videoThum = AlarmUtil.getVideoThumbnail(Bimp.videos.get(i).getPathOrigin(context));
                if (videoThum != null) {
                    FileUtils.saveBitmap(videoThum, VIDEO_THUM_IMG_NAME);
                }
                // The "smalls" part points at the fixed path SDPATH + name + ".JPEG", where the
                // thumbnail was written.
                reqEntity.addPart("smalls", new FileBody(new File(FileUtils.SDPATH + VIDEO_THUM_IMG_NAME + ".JPEG")));
            }
            try {
                // This request takes the user id from USERINFO, while the image request took it
                // from TOKENINFO.
                reqEntity.addPart("userId", new StringBody(AppConstants.USERINFO.getId()));
                reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                isSending = false;
            }

            params.setBodyEntity(reqEntity);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, "http://repair-server.example:8088/media/upload/video", params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    progressDialog.setMessage("上传视频");
                    progressDialog.show();
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        progressDialog.setMessage("视频上传进度: " + (int) (((float) current / total) * 100) + "%");
                    } else {
                        progressDialog.setMessage("视频上传进度: " + (int) (((float) current / total) * 100) + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    progressDialog.dismiss();
                    // The thumbnail file is deleted on both success and failure, so the next
                    // submit writes it fresh.
                    FileUtils.delFile(VIDEO_THUM_IMG_NAME + ".JPEG");
                    String result = responseInfo.result;
                    try {
                        JSONObject obj = new JSONObject(result);
                        int code = obj.optInt("code");
                        if (code == 200) {
                            List<Video> videos = (List<Video>) JSONBuilder.getBuilder()
                                    .jsonToObjects(obj.getString("result"), Video.class);
                            // Ids are gathered the same way as for images, comma-terminated, for
                            // example "3,".
                            for (Video video : videos) {
                                smallId.append(video.getSmall().getId() + ",");
                                videoId.append(video.getVideo().getId() + ",");
                            }
                            videoUrl = videoId.toString();
                            videoImageUrl = smallId.toString();
                            showCustomToast("视频上传成功");
                            // Only a code 200 response goes on to the create request.
                            addArea();
                        } else {
                            ToastUtil.showL(context, obj.optString("message"));
                            isSending = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isSending = false;
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    FileUtils.delFile(VIDEO_THUM_IMG_NAME + ".JPEG");
                    progressDialog.dismiss();
                    ToastUtil.showS(context, "视频上传失败");
                    isSending = false;
                }
            });
        } else {
            addArea();
        }


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key gets the same discard confirmation as the title bar button; returning true
        // consumes the key while the dialog is up, and without media the default handling closes
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Bimp.photos.size() > 0 || Bimp.videos.size() > 0) {
                Dialog alertDialog = new AlertDialog.Builder(this)
                        .setTitle("确定退出编辑")
                        .setMessage("退出编辑后内容将被清空")
                        .setIcon(R.drawable.ic_launcher)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cleanCache();
                                finish();
                            }
                        })
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                alertDialog.show();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empties the shared media lists so the next screen starts without them; called on discard and
     * after a successful create. photoData is not touched.
     */
    private void cleanCache() {
        if (Bimp.photos.size() > 0) Bimp.photos.clear();
        if (Bimp.videos.size() > 0) Bimp.videos.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1101 is the area picker; a null or missing result leaves the current area in
        // place.
        if (requestCode == 1101) {
            if (resultCode == RESULT_OK && data != null) {
                repairAddress = (RepairAddress) data.getSerializableExtra("repairAddress");
                if (repairAddress != null) {
                    setData();
                }
            }
        }

        // Request 1106 is the project picker.
        if (requestCode == 1106) {
            if (resultCode == RESULT_OK && data != null) {
                project = (Project) data.getSerializableExtra("project");
                if (project != null) {
                    setData();
                }
            }
        }


        // The picker result is handled only with RESULT_OK; the first item's type decides whether
        // the list is treated as photos or as a video.
        if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null) {
                if (mMediaSelectedList.get(0).isPhoto()) {
                    for (MediaItem mediaItem : mMediaSelectedList) {
                        // photoData 另含添加视频、添加图片两个占位项
                        if (photoData.size() < MAX_PHOTO + 2) {
                            Bimp.photos.add(mediaItem);
                            // Inserting at size - 1 keeps the add-photo placeholder last and adds
                            // the photo to the shared list as well.
                            photoData.add(photoData.size() - 1, mediaItem);
                        } else ToastUtil.showL(context, "图片最多选择" + MAX_PHOTO + "个");
                    }
                    photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
                    photoAdapter.notifyDataSetChanged();
                }

                if (mMediaSelectedList.get(0).isVideo()) {
                    for (MediaItem mediaItem : mMediaSelectedList) {
                        // With MAX_VIDEO at 1, only the first video is taken; it replaces whatever
                        // is in slot 0 of photoData, the placeholder at first.
                        if (Bimp.videos.size() < MAX_VIDEO) {
                            Bimp.videos.add(mediaItem);
                            photoData.remove(0);
                            photoData.add(0, mediaItem);
                        } else ToastUtil.showL(context, "视频最多选择" + MAX_VIDEO + "个");
                    }
                    videoAdapter.setMediaType(MEDIA_TYPE_VIDEO);
                    videoAdapter.notifyDataSetChanged();
                }
                // The recycler shares photoData, so it is refreshed after either branch.
                imageAdapter.notifyDataSetChanged();

            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }

        // Request 1103 is the map picker; it checks data only, not resultCode. It stores the
        // coordinates and creates an empty RepairAddress if needed, so the address can be shown
        // and sent.
        if (requestCode == 1103) {
            if (data != null) {
                String address = data.getStringExtra("address");
                longitude = data.getDoubleExtra("longitude", 0);
                latitude = data.getDoubleExtra("latitude", 0);
                if (repairAddress == null) repairAddress = new RepairAddress();
                repairAddress.setDetailAddress(address);
                setData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void addArea() {
        // The last step of the chain: it checks the contact and address fields, builds the JSON
        // body and posts the create request; every early return clears isSending so the form can
        // be sent again.
        boolean isSetUser = tb_auto_check.isChecked();

        if (isSetUser && TextUtils.isEmpty(getTexts(R.id.tv_sent_phone))) {
            isSending = false;
            showCustomToast("请输入报修人联系电话");
            return;
        }

        String phone = getTexts(R.id.tv_sent_phone);
        // Mobile pattern: 1, then one of 3 to 8, then nine digits, 11 in all; 13812345678 matches.
        String tel = "[1][345678]\\d{9}";
        boolean isPhone = phone.matches(tel);
        // Landline pattern: an optional area code of 0 plus two or three digits and a dash, then 7
        // or 8 digits starting with 2 to 9, then an optional dash and extension of 1 to 4 digits;
        // "0571-8765432" matches.
        String regexp = "^(0[0-9]{2,3}-)?([2-9][0-9]{6,7})+(-[0-9]{1,4})?$";
        boolean isTel = phone.matches(regexp);

        // The phone format is enforced only when a separate contact is entered; otherwise the
        // typed phone is not used.
        if (!isPhone && !isTel && isSetUser) {
            // Submit is made clickable again before returning on each failed check.
            findViewById(com.brabeno.app.sxsfdx.R.id.right_text).setClickable(true);
            showCustomToast("报修人联系电话不正确");
            isSending = false;
            return;
        }

        if (isSetUser && TextUtils.isEmpty(getTexts(R.id.tv_sent_name))) {
            findViewById(com.brabeno.app.sxsfdx.R.id.right_text).setClickable(true);
            showCustomToast("请输入报修人姓名");
            isSending = false;
            return;
        }
        if (TextUtils.isEmpty(getTexts(R.id.tv_manager))) {
            findViewById(com.brabeno.app.sxsfdx.R.id.right_text).setClickable(true);
            showCustomToast("请选择地址");
            isSending = false;
            return;
        }

        // When the server flag requires areas, a repairAddress must exist before the request is
        // built.
        if (repairAddress == null && isset) {
            findViewById(com.brabeno.app.sxsfdx.R.id.right_text).setClickable(true);
            showCustomToast("请选择楼宇");
            isSending = false;
            return;
        }

        // 网络请求
        String url = "http://repair-server.example:8080/api/app/repair/create";

        RequestParams params = HttpTools.getRequestParams();
        // The user, college and token ids go both in the query string and in the JSON body.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        Map<String, String> map = new HashMap<>();
        map.put("userId", AppConstants.TOKENINFO.getUserId());
        map.put("collegeId", AppConstants.indexCollegeId);
        // Null media id lists are sent as empty strings, so the keys are present even without
        // uploads.
        map.put("address", repairAddress.getDetailAddress() == null ? "" : repairAddress.getDetailAddress());
        map.put("description", getEtText(R.id.request_content));
        map.put("smallImageUrl", smallImage == null ? "" : smallImage);
        map.put("largeImageUrl", largelImage == null ? "" : largelImage);
        map.put("videoImageUrl", videoImageUrl == null ? "" : videoImageUrl);
        map.put("videoUrl", videoUrl == null ? "" : videoUrl);

        // With the toggle on, the typed contact is sent and empty fields are left out; with it
        // off, the logged-in user's phone and nickname are used.
        if (isSetUser) {
            if (!TextUtils.isEmpty(getEtText(R.id.tv_sent_name))) {
                map.put("name", getEtText(R.id.tv_sent_name));
            }
            if (!TextUtils.isEmpty(getEtText(R.id.tv_sent_phone))) {
                map.put("phone", getEtText(R.id.tv_sent_phone));
            }
        } else {
            map.put("phone", AppConstants.USERINFO.getPhone());
            map.put("name", AppConstants.USERINFO.getNickName());
        }

        // The arrival time is the label chosen in the slot dialog, for example "08:00~12:00"; it
        // is left out if none was chosen.
        if (!TextUtils.isEmpty(tv_reserveTime.getText().toString())) {
            map.put("arrivalTime", tv_reserveTime.getText().toString());
        }

        // A chosen premises sends type "1" with that premises' coordinates; otherwise type "0" is
        // sent with the map-picked coordinates.
        if (repairAddress != null && !TextUtils.isEmpty(repairAddress.getPremisesId())) {
            map.put("premisesId", repairAddress.getPremisesId());
            map.put("latitude", "" + repairAddress.getLatitude());
            map.put("longitude", "" + repairAddress.getLongitude());
            map.put("type", "1");
        } else {
            map.put("type", "0");
            map.put("latitude", "" + latitude);
            map.put("longitude", "" + longitude);
        }
        if (project != null) {
            map.put("projectId", project.getId());
        }

        // The body is the JSON form of the map, encoded as UTF-8.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(map), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            isSending = false;
            e.printStackTrace();
        }
        Logs.log(params);
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        isSending = false;
                        try {

                            String result = responseInfo.result.toString();
                            Logs.log("create repair**************************" + result);
                            JSONObject object = new JSONObject(result);
                            // On success it notifies listeners of the "action_demo_changecollege"
                            // action, sets the stored flags, clears the media lists and shows a
                            // confirmation whose button leads to publishFinish.
                            if (object != null && object.has("code")
                                    && object.optInt("code") == 200) {
                                isSending = false;

                                Intent changecollege = new Intent();
                                changecollege.setAction("action_demo_changecollege");
                                sendBroadcast(changecollege);

                                startNofication();

                                cleanCache();
                                SimpleDialog(context, "提示", "你的报修申请已提交成功，我们将尽快处理！", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        publishFinish();
                                    }
                                });
                            } else {
                                isSending = false;
                                if (object != null && object.has("code") && object.has("message"))
                                    showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                                else showCustomToast("发送失败，稍后请重试");
                            }
                            // Hides the progress on both the success and the error-code path; the
                            // JSON error path hides it separately.
                            stopProcess();
                        } catch (JSONException e) {
                            isSending = false;
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A transport failure re-enables submit and clears isSending, so the whole
                        // chain can be retried, uploads included.
                        findViewById(com.brabeno.app.sxsfdx.R.id.right_text).setClickable(true);
                        isSending = false;
                        stopProcess();
                        showCustomToast("发送失败");
                    }
                });


    }

    private void startNofication() {
        // Sets four flags under the "repair" group of DbHelper storage to "true".
        DbHelper.saveData(context, "repair", "repairChange", "true");
        DbHelper.saveData(context, "repair", "repairChange2", "true");
        DbHelper.saveData(context, "repair", "repairChange3", "true");
        DbHelper.saveData(context, "repair", "repairChange4", "true");
    }

    /**
     * Dialog for typing the detail address, 60% of the screen width, prefilled with the current
     * area, premises and detail.
     */
    private void showManagerDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.sign_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(layout);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = (int) (display.getWidth() * 0.6); //宽度为屏幕的0.6
        dialogWindow.setAttributes(params);
        dialog.show();
        final EditText request_content = (EditText) layout.findViewById(R.id.request_content);
        Button cancel_bt = (Button) layout.findViewById(R.id.cancel_bt);
        final Button ok_bt = (Button) layout.findViewById(R.id.ok_bt);
        TextView request_title2 = (TextView) layout.findViewById(R.id.request_title2);
        TextView request_title = (TextView) layout.findViewById(R.id.request_title);
        request_title.setText("请输入详细地址");
        request_title2.setText("");
        request_content.setHint("如宿舍1102");
        if (repairAddress != null) {
            // Missing names show as empty, so the subtitle can read "-Building 3" when only the
            // premises is known.
            String area = repairAddress.getAreaName() == null ? "" : repairAddress.getAreaName();
            String premise = repairAddress.getPremisesName() == null ? "" : repairAddress.getPremisesName();
            String detail = repairAddress.getDetailAddress() == null ? "" : repairAddress.getDetailAddress();

            request_title2.setText(area + "-" + premise);
            if (!TextUtils.isEmpty(detail))
                request_content.setText(detail);
        }

        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Trimmed input; an empty entry keeps the previous address. The text goes to both
                // repairAddress and tv_manager, and submit reads both.
                String content = request_content.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    repairAddress.setDetailAddress(content);
                    setTextMsg(R.id.tv_manager, content);
                }
            }

        });
        cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 判断校园当前对用户的权限
     */
    public void isSetPermiss() {
        // 网络请求
        String url = "http://repair-server.example:8080/api/app/repair/isset";
        // Asks the server whether area selection applies to the current college; showProcess here
        // is closed by both callbacks.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        isSending = false;
                        stopProcess();
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("create repair**************************" + result);
                            JSONObject object = new JSONObject(result);
                            if (object != null && object.has("code")
                                    && object.optInt("code") == 200) {
                                // Requires code 200 and a "body" key: true shows the area and
                                // project rows, false turns the detail-address row into a map pick
                                // that starts from the current coordinates and returns as request
                                // 1103.
                                if (object.has("body")) {
                                    isset = object.getBoolean("body");
                                    if (isset) {
                                        findViewById(R.id.rl_name).setVisibility(View.VISIBLE);
                                        findViewById(R.id.rl_unit_code).setVisibility(View.VISIBLE);
                                    } else {
                                        findViewById(R.id.rl_manager).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(context, PickerSchoolCoordActivity.class);
                                                intent.putExtra("longitude", longitude);
                                                intent.putExtra("latitude", latitude);
                                                startActivityForResult(intent, 1103);
                                            }
                                        });
                                    }
                                }

                            } else {
                                // Error codes show the server message only when both code and
                                // message are present.
                                if (object != null && object.has("code") && object.has("message"))
                                    showCustomToast(object.optInt("code") + " : " + object.optString("message"));

                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        isSending = false;
                        stopProcess();
                    }
                });

    }

    private void getSystemSetting() {
        // Loads the college's repair settings; the result decides whether submit requires a photo.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils http = HttpTools.getHttpUtils();
        String url = "http://repair-server.example:8080/api/app/repair/system/setting/getSystemSetting";
        http.send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(
                            ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getSystemSetting:" + responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            if (object.optInt("code") == 200) {
                                // The "body" string is mapped onto SystemSetting; if that gives
                                // null, the field stays null and no row changes.
                                systemSetting = JSONBuilder.getBuilder().jsonToObject(object.optString("body"),
                                        SystemSetting.class);
                                if (systemSetting != null) {
                                    // Both branches hide the image view and the rl_address row,
                                    // whatever the charge-type flag is.
                                    if (systemSetting != null && systemSetting.isHideChargeType()) {
                                        tv_image.setVisibility(View.GONE);
                                        findViewById(R.id.rl_address).setVisibility(View.GONE);
                                    } else {
                                        tv_image.setVisibility(View.GONE);
                                        findViewById(R.id.rl_address).setVisibility(View.GONE);
                                    }
                                }
                                stopProcess();
                            } else {
                                stopProcess();
                                showCustomToast(object.optInt("code") + ":" + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogForYJP.e(TAG, e.toString());
                        } finally {
                            // stopProcess also runs from the finally block, so the progress is
                            // closed even when parsing throws.
                            stopProcess();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast(error + " " + msg);
                    }
                });
    }

    private void getLastAddress() {
        // Prefills the form with the user's last repair address for the current college.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils http = HttpTools.getHttpUtils();
        String url = "http://repair-server.example:8080/api/app/repair/address/getLast";
        http.send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(
                            ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getLastAddress:" + responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            if (object.optInt("code") == 200) {
                                // A non-null result replaces repairAddress and is shown at once;
                                // whenever this reply arrives, it overwrites whatever address is
                                // set at that moment.
                                repairAddress = JSONBuilder.getBuilder().jsonToObject(object.optString("body"),
                                        RepairAddress.class);
                                if (repairAddress != null) {


                                    setData();
                                }
                                stopProcess();
                            } else {
                                stopProcess();
                                showCustomToast(object.optInt("code") + ":" + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogForYJP.e(TAG, e.toString());
                        } finally {
                            stopProcess();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast(error + " " + msg);
                    }
                });
    }

    /**
     * Set from the "fastpublish" intent extra in onCreate.
     */
    private boolean fastPublish = false;

    private void publishFinish() {
        // After a fast publish, or when the selected college differs from the user's own, the user
        // is offered the repair list; otherwise the screen just closes.
        if (fastPublish || !AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
            // okButton, cancelButton and dialog are not declared here and come from
            // NormalActivity; they are used right after CustomDialog.
            CustomDialog(context, "确认", "是否前往列表查看？", 0);
            okButton.setText("立即查看");
            okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Opens the repair list with the current college's name, then closes this
                    // screen.
                    Intent intent = new Intent(context, SchoolRepairActivity.class);
                    intent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId));
                    startActivity(intent);
                    finish();
                }
            });
            cancelButton.setText("不用了");
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });

        } else finish();
    }

    /**
     * Adapter for both media grids; mediaType picks whether it reads Bimp.photos or Bimp.videos,
     * and the trailing add cell appears only while the list is below its maximum.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int mediaType = MEDIA_TYPE_PHOTO;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
        }

        public int getMediaType() {
            return mediaType;
        }

        /**
         * Three photos give 4 cells (the last is the add cell); nine give 9 cells with no add
         * cell; one video gives a single cell.
         */
        public int getCount() {
            int count = 0;
            if (mediaType == MEDIA_TYPE_PHOTO) {
                count = Bimp.photos.size() < MAX_PHOTO ? Bimp.photos.size() + 1 : Bimp.photos.size();
            } else {
                count = Bimp.videos.size() < MAX_VIDEO ? Bimp.videos.size() + 1 : Bimp.videos.size();
            }
            return count;
        }

        public Object getItem(int arg0) {
            Log.i("getItem", "" + arg0);
            if (mediaType == MEDIA_TYPE_PHOTO) {
                return Bimp.photos.get(arg0);
            } else {
                return Bimp.videos.get(arg0);
            }
        }

        public long getItemId(int arg0) {
            Log.i("getItemId", "" + arg0);
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated for every position; convertView is not reused and the
            // holder is only stored as the tag.
            View view = inflater.inflate(R.layout.item_published_grida, parent, false);
            final ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) view.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) view.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) view.findViewById(R.id.photo_item_delete_btn);

            // Deletes the photo at this cell's position from the shared list and redraws the photo
            // grid.
            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bimp.photos.remove(position);
                    photoAdapter.notifyDataSetChanged();
                }
            });
            holder.deleteVideoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The video list holds at most one item, so the delete button clears it all.
                    Bimp.videos.clear();
                    videoAdapter.notifyDataSetChanged();
                }
            });

            view.setTag(holder);
            if (mediaType == MEDIA_TYPE_PHOTO) {
                // The cell at index size is the add cell: it shows the add icon and hides the
                // delete button.
                if (position == Bimp.photos.size()) {
                    holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                    holder.deletePhotoBtn.setVisibility(View.GONE);
                    if (position == MAX_PHOTO) {
                        holder.image.setVisibility(View.GONE);
                    }
                } else {
                    ImageAware imageAware = new ImageViewAware(holder.image, false);
                    // Real cells load the media's origin Uri through the shared ImageLoader with
                    // the app-wide display options.
                    ImageLoader.getInstance().displayImage(Bimp.photos.get(position).getUriOrigin().toString(), imageAware, App.getImageLoaderDisplayOpition());
                    holder.deletePhotoBtn.setVisibility(View.VISIBLE);
                }
            } else if (mediaType == MEDIA_TYPE_VIDEO) {
                // Video cells follow the same rule; the play button appears only on a real video
                // cell.
                if (position == Bimp.videos.size()) {
                    holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                    holder.deleteVideoBtn.setVisibility(View.GONE);
                    holder.videoPlayBtn.setVisibility(View.GONE);
                    if (position == MAX_VIDEO) {
                        holder.image.setVisibility(View.GONE);
                    }
                } else {
                    ImageAware imageAware = new ImageViewAware(holder.image, false);
                    ImageLoader.getInstance().displayImage(Bimp.videos.get(position).getUriOrigin().toString(), imageAware, App.getImageLoaderDisplayOpition());
                    holder.deleteVideoBtn.setVisibility(View.VISIBLE);
                    holder.videoPlayBtn.setVisibility(View.VISIBLE);
                }
            }
            return view;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageButton videoPlayBtn;
            public ImageButton deleteVideoBtn;
            public ImageButton deletePhotoBtn;
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so upLoadImage runs there;
     * what = 100 is the message posted by getMultipartEntity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                // The submit progress is closed before the image upload shows its own progress
                // dialog.
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            }
        }
    };

    private void getTime() {
        // Loads the college's arrival-time slots; a failure or empty reply leaves timeData as it
        // is, and onClick then falls back to addNormalTime.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        String url = "http://repair-server.example:8080/api/app/repair/hour/getByCollegeId";
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                final String result = responseInfo.result;
                try {
                    Logs.log(TAG + result);
                    JSONObject obj = new JSONObject(result);
                    int code = obj.getInt("code");
                    if (code == 200 && obj.has("body")) {
                        List<RepairHour> data = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), RepairHour.class);
                        // The old slots are replaced only by a non-empty list, so an empty reply
                        // never empties the dialog.
                        if (data != null && data.size() > 0) {
                            timeData.clear();
                            timeData.addAll(data);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * Default slots in minutes since midnight: 480 to 720 is 08:00 to 12:00 and 780 to 1080 is
     * 13:00 to 18:00. Each call appends two more, so it is used only when the list is empty.
     */
    private void addNormalTime() {
        RepairHour timeData1 = new RepairHour();
        timeData1.setStartTime(480);
        timeData1.setEndTime(720);
        RepairHour timeData2 = new RepairHour();
        timeData2.setStartTime(780);
        timeData2.setEndTime(1080);
        timeData.add(timeData1);
        timeData.add(timeData2);
    }

    /**
     * @Description:时间选择对话框
     */
    private void showTimeData(List<RepairHour> time) {
        // Each slot becomes a label like "08:00~12:00"; the same array serves as both values and
        // labels, and the pick is written to tv_reserveTime, which addArea sends as arrivalTime.
        String[] names = new String[time.size()];
        for (int i = 0; i < time.size(); i++) {
            names[i] = minitesToString(time.get(i).getStartTime()) + "~" + minitesToString(time.get(i).getEndTime());
        }
        showSelectDialog(names, names, tv_reserveTime);
    }

    private String minitesToString(int time) {
        String result = "";
        // Hours and minutes are each zero-padded to two digits: 545 gives 9 and 5, so "09:05";
        // 1080 gives "18:00". Values of 1440 or more give hours past 23, for example 1500 gives
        // "25:00".
        int i = time / 60;
        if (i < 10) {
            result = "0" + i;
        } else {
            result = i + "";
        }
        int j = time % 60;
        if (j < 10) {
            result = result + ":" + "0" + j;
        } else {
            result = result + ":" + j + "";
        }

        return result;
    }

}
