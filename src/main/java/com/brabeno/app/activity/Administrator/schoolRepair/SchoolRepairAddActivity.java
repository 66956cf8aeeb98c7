/*
 * Collects a repair request for the current college and posts it as JSON to the repair service.
 * The request holds the area and project, a detailed address, a fault description, up to nine
 * photos, an arrival time slot and an optional separate contact person. onCreate starts loading
 * time slots. The first onResume reads the preselected area and project from the intent, builds
 * the views, and asks the server whether building selection applies and which system settings to
 * use. On submit, onClick validates the form; with photos, getMultipartEntity builds a body that
 * mHandler passes to upLoadImage, whose returned image ids feed addArea, otherwise addArea runs
 * directly. Selected photos live in the static Bimp lists, so cleanCache must run when the form is
 * abandoned or the request succeeds.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PickerSchoolCoordActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.SchollRepairAddAdapter;
import com.brabeno.app.model.EvaluateProjectSetting;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.PremisesProjectOfficer;
import com.brabeno.app.model.RepairHour;
import com.brabeno.app.model.SystemSetting;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/**
 * Implements View.OnClickListener so one onClick switch serves both the title buttons and the form
 * rows registered in initTitle and initViews.
 */
public class SchoolRepairAddActivity extends NormalActivity implements View.OnClickListener {
    /**
     * Checked in onClick before a submit starts; validation failures and network callbacks set it
     * back to false so a later tap can retry.
     */
    private boolean isSending = false;
    private ProgressDialog progressDialog;

    /**
     * smallImage and largelImage hold the comma-joined image ids returned by upLoadImage;
     * addressNo is the address text that addArea sends, set either from the address dialog or from
     * the coordinate picker.
     */
    private String smallImage, largelImage, address, addressNo;
    /**
     * Filled only from the coordinate picker result (request 1103) and sent by addArea when no
     * premises is selected; both default to 0.
     */
    private double latitude, longitude;
    /**
     * Server flag from isSetPermiss: when true the area row is shown and addArea requires
     * selectPremises, when false the address row opens the coordinate picker instead.
     */
    private boolean isset = false;
    private ToggleButton tb_auto_check;

    private TextView tv_address, tv_manager, tv_reserveTime;
    private ImageView tv_image;
    /**
     * Adapter data: the picked photos followed by one trailing placeholder item, so new photos are
     * always inserted before the last index.
     */
    private List<MediaItem> photoData;
    private SchollRepairAddAdapter imageAdapter;

    /**
     * Request code matched in onActivityResult for results coming back from MediaPickerActivity.
     */
    public static final int REQUEST_MEDIA = 100;

    /**
     * Upper bound on Bimp.photos enforced while adding picker results; extra items are dropped
     * with a toast.
     */
    public static final int MAX_PHOTO = 9;

    /**
     * Set in onCreate and cleared by the first onResume, so view setup and the server queries run
     * once rather than on every resume.
     */
    private boolean isOnCreate;
    private ScrollView scroll_view;
    private RecyclerView mRecyclerView;

    /**
     * Null until getSystemSetting succeeds; setData and the submit check treat null as "show the
     * charge row" and "photos not required".
     */
    private SystemSetting systemSetting;
    private ArrayList<EvaluateProjectSetting> evaluateProjectSettings;
    /**
     * Area and project chosen either through the "item" and "item2" intent extras or through the
     * selection screen result (request 1101, result 1102).
     */
    private Premises selectPremises;

    private PremisesProjectOfficer selectPremisesProjectOfficer;
    /**
     * Arrival time windows in minutes since midnight; replaced by getTime when the server returns
     * any, otherwise filled by addNormalTime on first use.
     */
    private List<RepairHour> timeData = new ArrayList<RepairHour>();
    /**
     * Read from the "fastpublish" extra; true makes publishFinish always offer the list dialog
     * instead of just closing.
     */
    private boolean fastPublish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.sr_add_layout);
        // getTime only writes into timeData, which is already initialised, so it can start before
        // any view exists.
        getTime();
        fastPublish = getIntent().getBooleanExtra("fastpublish", false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Intent extras are read here, inside the one-time block, so that later resumes (after
        // returning from pickers) do not overwrite a selection made through onActivityResult.
        if (isOnCreate) {
            selectPremises = (Premises) getIntent().getSerializableExtra("item");
            selectPremisesProjectOfficer = (PremisesProjectOfficer) getIntent().getSerializableExtra("item2");
            isOnCreate = false;
            initTitle();
            initViews();
            // Both requests complete asynchronously; until getSystemSetting answers, setData has
            // already run with a null systemSetting.
            isSetPermiss();
            getSystemSetting();
        }
    }

    /**
     * Title bar: back button and the submit text are wired to onClick; the help text is created
     * but kept hidden.
     */
    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        String titleStr = "我要报修";
        title.setText(titleStr);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);

        TextView right_text = (TextView) findViewById(R.id.right_text);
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

    /**
     * Binds the form views, seeds the photo list with its placeholder, hides the contact rows
     * until the toggle is on, then fills the labels through setData.
     */
    private void initViews() {
        findViewById(R.id.rl_name).setOnClickListener(this);
        findViewById(R.id.rl_manager).setOnClickListener(this);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_image = (ImageView) findViewById(R.id.tv_image);
        tv_manager = (TextView) findViewById(R.id.tv_manager);
        tv_reserveTime = (TextView) findViewById(R.id.tv_time);


        // One non-cancelable dialog reused by upLoadImage to show the upload percentage.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        mRecyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        photoData = new ArrayList<MediaItem>();
        // placeholder item that acts as the "add photo" button
        photoData.add(new MediaItem(3, Uri.parse("addPhoto")));
        // Adapter shares the photoData list, so onActivityResult edits the list in place and only
        // needs notifyDataSetChanged.
        imageAdapter = new SchollRepairAddAdapter(this, photoData);
        mRecyclerView.setAdapter(imageAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);

        findViewById(R.id.rl_time).setOnClickListener(this);
        tb_auto_check = (ToggleButton) findViewById(R.id.tb_auto_check);
        // The toggle starts off, so submissions default to the logged-in user's phone and nickname
        // in addArea.
        tb_auto_check.setChecked(false);
        findViewById(R.id.rl_sent_name).setVisibility(View.GONE);
        findViewById(R.id.rl_sent_phone).setVisibility(View.GONE);
        tb_auto_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    findViewById(R.id.rl_sent_name).setVisibility(View.VISIBLE);
                    findViewById(R.id.rl_sent_phone).setVisibility(View.VISIBLE);
                    // Delay lets the newly shown rows lay out before scrolling the form down by
                    // 200 pixels to reveal them.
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
        // Both contact fields start empty; addArea relies on this when the toggle is off, because
        // the empty phone then fails both patterns but is not rejected.
        setTextMsg(R.id.tv_sent_phone, "");
        setTextMsg(R.id.tv_sent_name, "");
        // Assigned after the listener is attached; the listener reads scroll_view only when the
        // user toggles, by which time this line has run.
        scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        setData();

    }

    /**
     * Refreshes labels from the current selection and settings; called from initViews and again
     * once getSystemSetting returns.
     */
    private void setData() {

        // Shows "premises/project" only when every name in the chain is present, e.g. premises
        // "Dorm 3" and project "Plumbing" give "Dorm 3/Plumbing".
        if (selectPremises != null && selectPremises.getName() != null && selectPremisesProjectOfficer != null && selectPremisesProjectOfficer.getProject() != null && selectPremisesProjectOfficer.getProject().getName() != null) {
            setTextMsg(R.id.tv_name, selectPremises.getName() + "/" + selectPremisesProjectOfficer.getProject().getName());
            if (selectPremisesProjectOfficer.getArea() != null && selectPremisesProjectOfficer.getArea().getName() != null) {
                String name = selectPremisesProjectOfficer.getArea().getName();
            }
            if (selectPremises.getName() != null) {
                String name = selectPremises.getName();
            }
        }
        if (selectPremisesProjectOfficer != null && selectPremisesProjectOfficer.getProject() != null && selectPremisesProjectOfficer.getProject().getName() != null) {
            setTextMsg(R.id.tv_unit_code, selectPremisesProjectOfficer.getProject().getName() );
        }

        // Hiding the charge type hides both the fee icon and its row; otherwise both are shown
        // before the cost option below picks the icon.
        if (systemSetting != null && systemSetting.isHideChargeType()) {
            tv_image.setVisibility(View.GONE);
            findViewById(R.id.rl_address).setVisibility(View.GONE);
        } else {
            tv_image.setVisibility(View.VISIBLE);
            findViewById(R.id.rl_address).setVisibility(View.VISIBLE);
        }
        // Cost option 1 selects the fee icon and 0 the free icon; any other value, or no project,
        // hides the icon. tv_address ends hidden in all three branches.
        if (selectPremisesProjectOfficer != null && selectPremisesProjectOfficer.getCostOption() == 1) {
            tv_image.setImageResource(R.drawable.school_repair_fee);
            tv_address.setVisibility(View.GONE);
        } else if (selectPremisesProjectOfficer != null && selectPremisesProjectOfficer.getCostOption() == 0) {
            tv_image.setImageResource(R.drawable.school_repair_free);
            tv_address.setVisibility(View.GONE);
        } else {
            tv_image.setVisibility(View.GONE);
            tv_address.setVisibility(View.GONE);
        }
    }


    /**
     * Single click handler for the title bar and form rows; ids not listed fall through to default
     * and do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                // Leaving with photos or videos still queued asks for confirmation because those
                // lists outlive this activity; with none queued the screen simply closes.
                if (Bimp.photos.size() > 0 || Bimp.videos.size() > 0) {
                    Dialog alertDialog = new AlertDialog.Builder(this)
                            .setTitle("确定退出编辑")
                            .setMessage("退出编辑后内容将被清空")
                            .setIcon(R.drawable.ic_launcher)
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    cleanCache();
                                    SchoolRepairAddActivity.this.finish();
                                }
                            })
                            .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    alertDialog.show();
                } else {
                    finish();
                }
                break;
            //提交
            case R.id.right_text:
                // Taps inside the fast double-click window are ignored; otherwise the submit
                // button is disabled at once and each rejection below re-enables it.
                if (!UIUtil.isFastDoubleClick()) {
                    findViewById(R.id.right_text).setEnabled(false);
                if (!isSending) {
                    // Project is checked before area, so with neither selected only the project
                    // message appears.
                    if (selectPremisesProjectOfficer == null) {
                        showCustomToast("请选择项目");
                        findViewById(R.id.right_text).setEnabled(true);
                        break;
                    }
                    if (selectPremises == null) {
                        showCustomToast("请选择区域");
                        findViewById(R.id.right_text).setEnabled(true);
                        break;
                    }
                    // The detailed address row must already hold text, from the address dialog or
                    // the coordinate picker.
                    final String region = getTexts(R.id.tv_manager);
                    if (TextUtils.isEmpty(region)) {
                        showCustomToast("请填写详细地址");
                        isSending = false;
                        findViewById(R.id.right_text).setEnabled(true);
                        break;
                    }

                    // Description length is measured in chars: "abc" (3) passes, "ab" (2) is
                    // rejected, and 503 chars report "3" over the 500 limit.
                    String description = getEtText(R.id.request_content);
                    if (!TextUtils.isEmpty(description)) {
                        if (description.length() < 3) {
                            showCustomToast("故障描述内容不少于3个字");
                            isSending = false;
                            findViewById(R.id.right_text).setEnabled(true);
                            break;
                        }
                        if (description.length() > 500) {
                            showCustomToast("故障描述内容长度最多500字哦^_^，您已超出" + (description.length() - 500) + "字~");
                            isSending = false;
                            findViewById(R.id.right_text).setEnabled(true);
                            break;
                        }

                        // Photos are mandatory only when the loaded settings demand them; with
                        // settings not yet loaded this check is skipped.
                        if (systemSetting != null && systemSetting.isMustUploadRepairImage() && Bimp.photos.size() == 0) {
                            showCustomToast("请选择照片");
                            isSending = false;
                            findViewById(R.id.right_text).setEnabled(true);
                            break;
                        }
                        // With photos the request waits for the upload to return image ids before
                        // addArea runs; without photos addArea sends empty image fields.
                        if (Bimp.photos.size() > 0) {
                            showProcess();
                            getMultipartEntity();
                        } else {
                            addArea();
                        }
                    } else {
                        showCustomToast("故障描述内容不能为空");
                        isSending = false;
                        findViewById(R.id.right_text).setEnabled(true);
                    }
                }
                }
                break;
            // Both the name row and the unit code row open the same area selection screen with
            // request code 1101, handled in onActivityResult.
            case R.id.rl_name:
                closeSoftKeyboard();
                Intent dutyIntent = new Intent(this, SchoolRepairAreaSelectActivity.class);
                startActivityForResult(dutyIntent, 1101);
                break;
            case R.id.rl_unit_code:
                closeSoftKeyboard();
                Intent dutyIntent2 = new Intent(this, SchoolRepairAreaSelectActivity.class);
                startActivityForResult(dutyIntent2, 1101);
                break;
            // The address dialog needs an area and project first, since its title is built from
            // their names.
            case R.id.rl_manager:
                if (selectPremises != null && selectPremises.getName() != null && selectPremisesProjectOfficer != null && selectPremisesProjectOfficer.getProject() != null && selectPremisesProjectOfficer.getProject().getName() != null) {
                    showManagerDialog();
                } else {
                    showCustomToast("请先选择故障区域/项目");
                }
                break;
            case R.id.rl_time:
                // Uses server-provided slots when getTime has filled timeData, otherwise appends
                // the two default windows first.
                if (timeData != null && timeData.size() > 0) {
                    showTimeData(timeData);
                } else {
                    addNormalTime();
                    showTimeData(timeData);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 转换文件
     */
    private void getMultipartEntity() {
        // Builds one multipart body with an "images" part per photo plus userId and tokenId, then
        // hands it to mHandler with what 100.
        try {
            MultipartEntity reqEntity = new MultipartEntity();
            //多张图片上传上传，后台定义MultipartFile类型数组接收
            for (int i = 0; i < Bimp.photos.size(); i++) {
                // Each photo is decoded at up to twice the screen size, e.g. 1080x1920 pixels
                // gives bounds of 2160x3840, before being re-encoded into bytes.
                Bitmap bitmap = BitmapUtil.getResizedBitmap(context, Bimp.photos.get(i).getUriOrigin(), dm.widthPixels * 2, dm.heightPixels * 2);
                String path = Bimp.photos.get(i).getPathOrigin(context);
                // Part filename is the last path segment: "/sdcard/DCIM/a.jpg" yields "a.jpg"; a
                // path without "/" is used whole because lastIndexOf returns -1.
                String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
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
            findViewById(R.id.right_text).setEnabled(true);
        }
    }

    /**
     * Receives the built body on the thread that created this activity and starts the upload.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // what 100 matches the value set in getMultipartEntity; other codes are ignored.
                case 100:
                    // Ends the indicator shown before getMultipartEntity, since upLoadImage shows
                    // progressDialog with its own percentage text.
                    stopProcess();
                    MultipartEntity reqEntity = (msg.obj == null) ? null : ((MultipartEntity) msg.obj);
                    upLoadImage(reqEntity);
                    break;
            }
        }
    };

    private PowerManager pm;

    /**
     * 调用后台接口 上传图片
     *
     * @param reqEntity
     */
    private void upLoadImage(final MultipartEntity reqEntity) {
        // Posts the multipart body and collects one small and one large image id per returned
        // container into comma-joined strings before moving on to addArea.
        StringBuffer smallId = new StringBuffer("");
        StringBuffer largeId = new StringBuffer("");
        // 上传附件
        RequestParams params = HttpTools.getRequestParams();
        params.setBodyEntity(reqEntity);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://api.school.example:8088/media/upload/image", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                progressDialog.setMessage("上传图片");
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (isUploading) {
                    // Percentage from bytes sent so far: 512 of 2048 bytes gives (int)(0.25 * 100)
                    // = 25%.
                    progressDialog.setMessage("图片上传进度: " + (int) ((float) current / total * 100) + "%");
                } else {
                    progressDialog.setMessage("图片上传进度: " + (int) ((float) current / total * 100) + "%");
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                progressDialog.dismiss();

                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    // Only code 200 counts as success; any other code shows the server's message
                    // and re-enables submit.
                    if (obj.optInt("code") == 200) {
                        List<ImageContainer> containers = JSONBuilder.getBuilder().jsonToObjects(obj.getString("result"), ImageContainer.class);
                        // Each id is followed by a comma, so ids 11 and 12 give "11," then
                        // "11,12," with a trailing comma kept in what is sent.
                        for (ImageContainer container : containers) {
                            smallId.append(container.getSmall().getId() + ",");
                            largeId.append(container.getLarge().getId() + ",");
                        }
                        smallImage = smallId.toString();
                        largelImage = largeId.toString();
                        Logs.log("  0＝" + smallImage);
                        Logs.log("  0＝" + largelImage);
                        showCustomToast("图片上传成功");
                        // Submission continues automatically once ids are stored, so the request
                        // always carries the ids of this upload.
                        addArea();
                    } else {
                        ToastUtil.showL(context, obj.optString("message"));
                        findViewById(R.id.right_text).setEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isSending = false;
                    findViewById(R.id.right_text).setEnabled(true);
                }
            }

            // Transport failure resets isSending and re-enables submit; no image ids are stored.
            @Override
            public void onFailure(HttpException error, String msg) {
                progressDialog.dismiss();
                isSending = false;
                findViewById(R.id.right_text).setEnabled(true);
                ToastUtil.showS(context, "图片上传失败");
            }
        });
    }






    /**
     * Back key repeats the left button's confirmation when photos or videos are queued.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Bimp.photos.size() > 0 || Bimp.videos.size() > 0) {
                Dialog alertDialog = new AlertDialog.Builder(this)
                        .setTitle("确定退出编辑")
                        .setMessage("退出编辑后内容将被清空")
                        .setIcon(R.drawable.ic_launcher)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                cleanCache();
                                SchoolRepairAddActivity.this.finish();
                            }
                        })
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                alertDialog.show();
                // Returning true consumes the key so the activity stays open until the dialog is
                // answered; without queued media the default handling closes it.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empties the static photo and video lists so the next form does not start with these items.
     */
    private void cleanCache() {
        if (Bimp.photos.size() > 0) {
            Bimp.photos.clear();
        }
        if (Bimp.videos.size() > 0) {
            Bimp.videos.clear();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Area selection replies with result code 1102 and the same "item" and "item2" extras that
        // onResume reads from the launching intent.
        if (requestCode == 1101 && resultCode == 1102 && data != null) {
            selectPremises = (Premises) data.getSerializableExtra("item");
            selectPremisesProjectOfficer = (PremisesProjectOfficer) data.getSerializableExtra("item2");
            if (selectPremises != null && selectPremises.getName() != null && selectPremisesProjectOfficer != null && selectPremisesProjectOfficer.getProject() != null && selectPremisesProjectOfficer.getProject().getName() != null) {
                setTextMsg(R.id.tv_name, selectPremises.getName() + "/" + selectPremisesProjectOfficer.getProject().getName());
                if (selectPremisesProjectOfficer.getArea() != null && selectPremisesProjectOfficer.getArea().getName() != null) {
                    String name = selectPremisesProjectOfficer.getArea().getName();
                }
                if (selectPremises.getName() != null) {
                    String name = selectPremises.getName();
                }
            }

            if (selectPremisesProjectOfficer != null && selectPremisesProjectOfficer.getProject() != null && selectPremisesProjectOfficer.getProject().getName() != null) {
                setTextMsg(R.id.tv_unit_code, selectPremisesProjectOfficer.getProject().getName() );
            }
            // Unlike setData this only swaps the icon image and, for other cost options, clears
            // tv_address; icon visibility is left as it was.
            if (selectPremisesProjectOfficer != null && selectPremisesProjectOfficer.getCostOption() == 1) {
                tv_image.setImageResource(R.drawable.school_repair_fee);
            } else if (selectPremisesProjectOfficer != null && selectPremisesProjectOfficer.getCostOption() == 0) {
                tv_image.setImageResource(R.drawable.school_repair_free);
            } else {
                setTextMsg(R.id.tv_address, "");
            }
            // Row visibility is recomputed from the loaded settings after every area change.
            if (systemSetting != null && systemSetting.isHideChargeType()) {
                findViewById(R.id.rl_address).setVisibility(View.GONE);
            } else {
                findViewById(R.id.rl_address).setVisibility(View.VISIBLE);

            }

        }
        // Picker results are kept only when the first selected item is a photo; a selection
        // starting with a video adds nothing.
        if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null) {
                if (mMediaSelectedList.get(0).isPhoto()) {
                    for (MediaItem mediaItem : mMediaSelectedList) {
                        // Items beyond MAX_PHOTO are dropped: with 8 photos already chosen and 3
                        // picked, one is added and the toast appears.
                        if (Bimp.photos.size() < MAX_PHOTO) {
                            Bimp.photos.add(mediaItem);
                            // Inserts before the last element so the placeholder stays at the end:
                            // with the list [photoA, placeholder] the new item goes to index 1.
                            photoData.add(photoData.size() - 1, mediaItem);
                        } else {
                            ToastUtil.showL(context, "图片最多选择" + MAX_PHOTO + "个");
                            break;
                        }
                    }
                }
                imageAdapter.notifyDataSetChanged();
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }

        // Coordinate picker result: the returned address becomes both the displayed address and
        // the value sent by addArea.
        if (requestCode == 1103 && data != null) {
            address = data.getStringExtra("address");
            addressNo = address;
            setTextMsg(R.id.tv_manager, address);
            // Missing coordinates fall back to 0, which addArea then sends as type 0 location.
            longitude = data.getDoubleExtra("longitude", 0);
            latitude = data.getDoubleExtra("latitude", 0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 提交信息
     */
    private void addArea() {
        // Runs the contact and address checks, then builds the create request; reached directly
        // from onClick or after a successful image upload.
        boolean isSetUser = tb_auto_check.isChecked();
        // With the toggle on, an empty phone is rejected before the pattern checks run.
        if (isSetUser && TextUtils.isEmpty(getTexts(R.id.tv_sent_phone))) {
            findViewById(R.id.right_text).setEnabled(true);
            showCustomToast("请输入报修人联系电话");
        } else {
            String phone = getTexts(R.id.tv_sent_phone);
            // Full-string match: "1" then one of 3,4,5,7,8 then nine digits, so "13812345678"
            // passes and "12812345678" fails.
            String telRegex = "[1][34578]\\d{9}";
            boolean isPhone = phone.matches(telRegex);
            // Landline form with optional area code and extension: "23456789", "010-23456789" and
            // "0755-2345678-12" all match.
            String regexp = "^(0[0-9]{2,3}-)?([2-9][0-9]{6,7})+(-[0-9]{1,4})?$";
            boolean isTel = phone.matches(regexp);
            // Pattern failures matter only with the toggle on; with it off the empty phone matches
            // neither pattern yet passes.
            if (!isPhone && !isTel && isSetUser) {
                findViewById(R.id.right_text).setEnabled(true);
                showCustomToast("报修人联系电话不正确");
                isSending = false;
            } else if (isSetUser && TextUtils.isEmpty(getTexts(R.id.tv_sent_name))) {
                findViewById(R.id.right_text).setEnabled(true);
                showCustomToast("请输入报修人姓名");
                isSending = false;
            } else if (TextUtils.isEmpty(getTexts(R.id.tv_manager))) {
                findViewById(R.id.right_text).setEnabled(true);
                showCustomToast("请选择地址");
                isSending = false;
            } else if (selectPremises == null && isset) {
                findViewById(R.id.right_text).setEnabled(true);
                showCustomToast("请选择楼宇");
                isSending = false;
            } else {
                String mySendNoteUrl = "http://api.school.example:8080/api/app/repair/create";
                RequestParams params = HttpTools.getRequestParams();
                // userId, collegeId and tokenId go in the query string and, except the token,
                // again in the JSON body.
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                Map<String, String> mapParam = new HashMap<>();
                mapParam.put("userId", AppConstants.TOKENINFO.getUserId());
                mapParam.put("collegeId", AppConstants.indexCollegeId);
                // Null address and image ids are sent as empty strings so every key is present.
                mapParam.put("address", addressNo == null ? "" : addressNo);
                mapParam.put("description", getEtText(R.id.request_content));
                mapParam.put("smallImageUrl", smallImage == null ? "" : smallImage);
                mapParam.put("largeImageUrl", largelImage == null ? "" : largelImage);
                // With the toggle on only non-empty contact fields are sent; with it off the
                // logged-in user's phone and nickname are used.
                if (isSetUser) {
                    if (!TextUtils.isEmpty(getEtText(R.id.tv_sent_name))) {
                        mapParam.put("name", getEtText(R.id.tv_sent_name));
                    }
                    if (!TextUtils.isEmpty(getEtText(R.id.tv_sent_phone))) {
                        mapParam.put("phone", getEtText(R.id.tv_sent_phone));
                    }
                } else {
                    mapParam.put("phone", AppConstants.USERINFO.getPhone());
                    mapParam.put("name", AppConstants.USERINFO.getNickName());
                }
                // The chosen slot text, e.g. "08:00~12:00", is sent as arrivalTime only when one
                // was picked.
                if (!TextUtils.isEmpty(tv_reserveTime.getText().toString())) {
                    mapParam.put("arrivalTime", tv_reserveTime.getText().toString());
                }

                // A selected premises supplies its own coordinates with type "1"; otherwise the
                // picker coordinates go with type "0".
                if (selectPremises != null) {
                    mapParam.put("premisesId", selectPremises.getId());
                    mapParam.put("latitude", "" + selectPremises.getLatitude());
                    mapParam.put("longitude", "" + selectPremises.getLongitude());
                    mapParam.put("type", "1");
                } else {
                    mapParam.put("type", "0");
                    mapParam.put("latitude", "" + latitude);
                    mapParam.put("longitude", "" + longitude);
                }
                if (selectPremisesProjectOfficer != null && selectPremisesProjectOfficer.getProject() != null) {
                    mapParam.put("projectId", selectPremisesProjectOfficer.getProject().getId());

                }

                // Body is the JSON of mapParam encoded as UTF-8, matching the declared content
                // type.
                params.setHeader("Content-Type", "application/json");
                try {
                    params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mapParam), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    findViewById(R.id.right_text).setEnabled(true);
                    e.printStackTrace();
                }
                Logs.log(params);
                showProcess();
                HttpUtils http = HttpTools.getHttpUtils();
                http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        isSending = false;
                        try {
                            String jsonString = responseInfo.result.toString();
                            Logs.log("create repair**************************" + jsonString);
                            JSONObject json = new JSONObject(jsonString);
                            // Code 200 is success: refresh flags are saved, the media lists are
                            // cleared and a confirmation dialog leads to publishFinish.
                            if (json != null && json.has("code") && json.optInt("code") == 200) {
                                findViewById(R.id.right_text).setClickable(true);
                                startNofication();
                                cleanCache();
                                SimpleDialog(context, "提示", "你的报修申请已提交成功，我们将尽快处理！", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        publishFinish();
                                    }
                                });

                            } else {
                                // Any other code re-enables submit and shows "code : message" when
                                // both are present, else a generic retry message.
                                findViewById(R.id.right_text).setEnabled(true);
                                if (json != null && json.has("code") && json.has("message")) {
                                    showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            findViewById(R.id.right_text).setEnabled(true);
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    // Transport failure resets state and re-enables submit so the user can resend
                    // the same form.
                    @Override
                    public void onFailure(HttpException e, String s) {
                        findViewById(R.id.right_text).setEnabled(true);
                        isSending = false;
                        stopProcess();
                        showCustomToast("发送失败");
                    }
                });
            }
        }

    }

    /**
     * Marks four "repair" keys as changed; called only after the create request succeeds.
     */
    private void startNofication() {
        // 标记报修列表需要刷新
        DbHelper.saveData(context, "repair", "repairChange", "true");
        DbHelper.saveData(context, "repair", "repairChange2", "true");
        DbHelper.saveData(context, "repair", "repairChange3", "true");
        DbHelper.saveData(context, "repair", "repairChange4", "true");
    }

    /**
     * Shows a dialog for the detailed address, prefilled with any earlier entry and titled with
     * the area and premises names.
     */
    private void showManagerDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.sign_dialog, null);
        // 创建对话框
        final Dialog dialog = new Dialog(this, R.style.dialog);
        // 设置好布局文件
        dialog.setContentView(view);
        // 获取屏幕宽度
        WindowManager wm = getWindowManager();
        Display d = wm.getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Dialog width is 60% of the display width, e.g. 1080 pixels gives 648.
        lp.width = (int) (d.getWidth() * 0.6);
        dialogWindow.setAttributes(lp);

        dialog.show();
        final EditText request_content = (EditText) view.findViewById(R.id.request_content);
        final Button cancel_bt = (Button) view.findViewById(R.id.cancel_bt);
        final Button ok_bt = (Button) view.findViewById(R.id.ok_bt);
        final TextView request_title2 = (TextView) view.findViewById(R.id.request_title2);
        final TextView request_title = (TextView) view.findViewById(R.id.request_title);
        request_title.setText("请输入详细地址");
        if (selectPremises != null && selectPremises.getName() != null && selectPremisesProjectOfficer != null && selectPremisesProjectOfficer.getProject() != null && selectPremisesProjectOfficer.getProject().getName() != null) {
            String area = "", premise = "";
            if (selectPremisesProjectOfficer.getArea() != null && selectPremisesProjectOfficer.getArea().getName() != null) {
                area = selectPremisesProjectOfficer.getArea().getName();
            }
            if (selectPremises.getName() != null) {
                premise = selectPremises.getName();
            }
            // Reopening the dialog shows the last saved address so it can be edited rather than
            // retyped.
            if (!TextUtils.isEmpty(addressNo))
                request_content.setText(addressNo);
            // Missing area or premises names become empty, giving a title like "-Dorm 3".
            request_title2.setText(area + "-" + premise);
        } else {
            request_title2.setText("");
        }
        request_content.setHint("如宿舍1102");



        ok_bt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Blank input after trim is ignored, keeping the previous address.
                String content = request_content.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    addressNo = content;
                    // Display text joins title and input with no separator, e.g. "North-Dorm 3"
                    // and "1102" show as "North-Dorm 31102", while addressNo keeps only "1102".
                    setTextMsg(R.id.tv_manager, request_title2.getText().toString().trim() + content);
                }
            }
        });

        cancel_bt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    /**
     * Asks the server whether building selection applies for the current college and rewires the
     * address row accordingly.
     */
    public void isSetPermiss() {
        String mySendNoteUrl = "http://api.school.example:8080/api/app/repair/isset";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                isSending = false;
                stopProcess();
                try {
                    String jsonString = responseInfo.result.toString();
                    Logs.log("create repair**************************" + jsonString);
                    JSONObject json = new JSONObject(jsonString);
                    // Only a 200 response with a "body" changes isset; otherwise isset keeps its
                    // false default.
                    if (json != null && json.has("code") && json.optInt("code") == 200) {
                        if (json.has("body")) {
                            isset = json.getBoolean("body");
                            if (isset) {
                                findViewById(R.id.rl_name).setVisibility(View.VISIBLE);
                            } else {
                                // Replaces the listener set in initViews, so the address row opens
                                // the coordinate picker seeded with the last coordinates.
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

                        if (json != null && json.has("code") && json.has("message")) {
                            showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                        }

                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                isSending = false;
                stopProcess();
                showCustomToast("发送失败");
            }
        });
    }

    /**
     * Loads college settings, then reruns setData so the charge row and cost icon reflect them.
     */
    private void getSystemSetting() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.school.example:8080/api/app/repair/system/setting/getSystemSetting", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getSystemSetting:" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (obj.optInt("code") == 200) {
                        // The evaluate list is copied only when the body parses to a non-null
                        // settings object.
                        systemSetting = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"), SystemSetting.class);
                        if (systemSetting != null) {
                            evaluateProjectSettings = systemSetting.getEvaluateList();
                            setData();
                        }
                        stopProcess();
                    } else {
                        stopProcess();
                        showCustomToast(obj.optInt("code") + ":" + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("数据异常");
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
     * Replaces timeData with the college's arrival windows when the server returns at least one.
     */
    private void getTime() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.school.example:8080/api/app/repair/hour/getByCollegeId", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    Logs.log(TAG + result);
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("code") == 200 && obj.has("body")) {
                        List<RepairHour> hours = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), RepairHour.class);
                        // An empty or missing list leaves timeData as it is, so defaults already
                        // added by addNormalTime remain.
                        if (hours != null && hours.size() > 0) {
                            timeData.clear();
                            timeData.addAll(hours);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Failures are silent; the time row then falls back to addNormalTime.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });

    }

    /**
     * Appends two windows in minutes since midnight: 480 to 720 shows as 08:00~12:00 and 780 to
     * 1080 as 13:00~18:00.
     */
    private void addNormalTime() {
        RepairHour normalTime1 = new RepairHour();
        normalTime1.setStartTime(480);
        normalTime1.setEndTime(720);
        RepairHour normalTime2 = new RepairHour();
        normalTime2.setStartTime(780);
        normalTime2.setEndTime(1080);
        timeData.add(normalTime1);
        timeData.add(normalTime2);
    }

    /**
     * Formats each window as "start~end" and uses the same strings as labels and values, with
     * tv_reserveTime as the view to fill.
     */
    private void showTimeData(List<RepairHour> timeData) {
        String[] names = new String[timeData.size()];
        for (int i = 0; i < timeData.size(); i++) {
            names[i] = minitesToString(timeData.get(i).getStartTime()) + "~" + minitesToString(timeData.get(i).getEndTime());
        }
        showSelectDialog(names, names, tv_reserveTime);

    }

    /**
     * Splits minutes into zero-padded hours and minutes: 485 gives "08:05", 1080 gives "18:00";
     * hours are not wrapped, so 1500 gives "25:00".
     */
    private String minitesToString(int min) {
        String timeText = "";
        int h = min / 60;
        if (h < 10) {
            timeText = timeText.concat("0" + h);
        } else {
            timeText = timeText.concat("" + h);
        }
        timeText = timeText.concat(":");
        int m = min % 60;
        if (m < 10) {
            timeText = timeText.concat("0" + m);
        } else {
            timeText = timeText.concat("" + m);
        }
        return timeText;
    }
    /**
     * Closes directly only when not fast-publishing and the current college is the user's own;
     * otherwise offers to open the repair list.
     */
    private void publishFinish(){
        if(!fastPublish&&AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){
            finish();
        }else {
            CustomDialog(context,"确认","是否前往列表查看？",0);
            okButton.setText("立即查看");
            okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    // Switches back to the user's college and broadcasts the change before the
                    // list opens, so the college name below is looked up for the new id.
                    if(!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){
                        AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();
                        Intent changecollege = new Intent();
                        changecollege.setAction("action_demo_changecollege");
                        sendBroadcast(changecollege);
                    }
                    Intent intent = new Intent(context, SchoolRepairActivity.class);
                    intent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId));
                    startActivity(intent);
                    finish();
                }
            });
            // Declining closes this screen without opening the list.
            cancelButton.setText("不用了");
            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });

        }

    }
}
