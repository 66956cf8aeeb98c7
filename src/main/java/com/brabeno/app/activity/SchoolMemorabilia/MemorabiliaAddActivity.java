/*
 * Publishes a new memorabilia event from a form, or updates the one held in memo. The form has a
 * time, title, content, range, type, three category boxes, an optional college and up to nine
 * photos. Save calls validate. With no photos it submits at once. Otherwise a worker thread builds
 * a multipart body of resized photos and passes it through mHandler back to the main thread. The
 * body is uploaded, and the returned small and large image ids become comma lists before doSubmit
 * posts the record as JSON. eventCategoryValue, smallimgs and largeimgs carry state between these
 * steps, so checkCategory must run before doSubmit.
 */
package com.brabeno.app.activity.SchoolMemorabilia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.MediaGridAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Memorabilia;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/**
 * 大事件发布
 */
public class MemorabiliaAddActivity extends NormalActivity {
    /**
     * Request code for SelectCollegeActivity; it is also sent to that activity as the REQUESTFROM
     * extra.
     */
    public static final int COLLEGEREQUEST = 100;
    /**
     * Request code for the media picker, told apart from the college result in onActivityResult.
     */
    private static final int REQUEST_MEDIA = 200;

    private static final int MAX_PHOTO_NUM = 9;//最大图片数
    /**
     * The adapter's photos list is the single record of chosen photos: it sets the picker's
     * allowance, the nine-photo cap and what gets uploaded.
     */
    private MediaGridAdapter adapter;
    /**
     * Refreshed from adapter.photos on every grid tap before the picker limit is computed.
     */
    private int currentNum = 0;

    @Bind(R.id.mm_tv_time)
    TextView mmTvTime;
    @Bind(R.id.mm_et_title)
    EditText mmEtTitle;
    @Bind(R.id.mm_et_content)
    EditText mmEtContent;
    @Bind(R.id.mm_photo_gridview)
    GridView mmPhotoGridview;
    @Bind(R.id.tv_range)
    TextView tvRange;
    @Bind(R.id.tv_type)
    TextView tvType;

    @Bind(R.id.cb_college_event)
    CheckBox cbCollegeEvent;
    @Bind(R.id.cb_history_event)
    CheckBox cbHistoryEvent;
    @Bind(R.id.cb_industry_event)
    CheckBox cbIndustryEvent;
    @Bind(R.id.mm_tv_college)
    TextView mmTvCollege;
    @Bind(R.id.ll_college_lay)
    LinearLayout llCollegeLay;
    @Bind(R.id.mm_btn_save)
    TextView btnSave;

    @Bind(R.id.childLayout)
    LinearLayout childLayout;

    @Bind(R.id.scrollview)
    ScrollView scrollview;

    /**
     * Kept in a field so the day-selected callback can dismiss the dialog it belongs to.
     */
    private MyCalendarDialog canlendarDialog;

    /**
     * Comma list of category codes built by checkCategory, sent as isCollegeEvent and searched for
     * "0" to decide whether a college is required.
     */
    private String eventCategoryValue = "";
    /**
     * Comma list of newly uploaded small-image ids, filled only after a successful upload; stays
     * empty when no photos are chosen.
     */
    private String smallimgs = "";
    private String largeimgs = "";
    Memorabilia memo;//编辑的大事记(MemorabiliaEditActivity)，其 smallImageUrl、largeImageUrl 为原有图片的 id

    /**
     * Created with the activity on the main thread, so a message sent from the body-building
     * thread is handled where views may be touched and the upload started; only what == 100 is
     * acted on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                // Closes the dialog opened by validate before upLoadImage opens its own.
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj); //主线程中发起上传图片
            }


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memorabilia_add);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initViews();

    }

    private void initViews() {
        // Binding must come first, because every bound field below is null until it runs.
        ButterKnife.bind(this);
        mmTvTime.setText(TimeUtils.getDateString());
        cbCollegeEvent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llCollegeLay.setVisibility(View.VISIBLE);
                    // The 100 ms delay lets the newly visible college row be measured, so
                    // scrolling to childLayout's measured height reaches the new bottom.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollview.smoothScrollTo(0, childLayout.getMeasuredHeight());
                        }
                    }, 100);

                } else {
                    llCollegeLay.setVisibility(View.GONE);
                    // Clearing the text and the tag stops a college chosen earlier from passing
                    // validate or being read by doSubmit after the box is unchecked.
                    mmTvCollege.setText("");
                    mmTvCollege.setTag(null);
                }
            }
        });
        adapter = MediaGridAdapter.getMediaApaterByType(0, MAX_PHOTO_NUM, MediaGridAdapter.photos, context);
        mmPhotoGridview.setAdapter(adapter);
        mmPhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with 4 photos chosen, only a tap at position 4 opens the picker, with
                // setMaxCount(9 - 4) = 5; taps on photo positions do nothing here.
                currentNum = adapter.photos.size();
                if (position == adapter.photos.size()) {
                    MediaOptions options;

                    options = new MediaOptions.Builder().canSelectMultiPhoto(true)
                            .setMaxCount(MAX_PHOTO_NUM - currentNum).build();
                    if (options != null)
                        MediaPickerActivity.open(MemorabiliaAddActivity.this, REQUEST_MEDIA, options);

                }
            }
        });
    }


    @Override
    @OnClick({R.id.tv_type, R.id.mm_btn_save, R.id.mm_tv_time, R.id.tv_range, R.id.ll_college_lay

    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_type:
                // doSubmit later reads this view's tag rather than its text, so the selection must
                // leave a tag on tvType.
                showSelectDialog(31, tvType);
                break;
            case R.id.mm_btn_save:
                validate();
                break;
            case R.id.mm_tv_time:
                showDateSelecterBeforeNow(mmTvTime);
                break;
            case R.id.tv_range:
                showSelectDialog(30, tvRange);
                break;
            case R.id.ll_college_lay:
                Intent intent = new Intent(context, SelectCollegeActivity.class);
                // The same code is used for the request and for the extra, so the result returns
                // under COLLEGEREQUEST.
                intent.putExtra("REQUESTFROM", COLLEGEREQUEST);
                startActivityForResult(intent, COLLEGEREQUEST);
                break;

        }
    }


    /**
     * 拼接所选大事件种类，逗号分隔
     */
    private boolean checkCategory() {
        // Reset on each call so repeated save attempts do not keep appending codes.
        eventCategoryValue = "";
        boolean res = false;
        if (cbCollegeEvent.isChecked()) {
            res = true;
            eventCategoryValue += "0" + ",";//本大事件有学校分类
        }

        if (cbHistoryEvent.isChecked()) {
            res = true;
            eventCategoryValue += "1" + ",";
        }
        if (cbIndustryEvent.isChecked()) {
            res = true;
            eventCategoryValue += "2" + ",";
        }
        // Drops the trailing comma. Example: college and industry checked builds "0,2," and leaves
        // "0,2"; with nothing checked the string stays empty and res is false.
        if (!TextUtils.isEmpty(eventCategoryValue)) {
            eventCategoryValue = eventCategoryValue.substring(0, eventCategoryValue.length() - 1);
        }
        return res;
    }

    /**
     * 验证信息
     */
    private void validate() {

        // The checks run in this order; the first one that fails shows a toast and stops, so
        // nothing is uploaded or sent.
        if (TextUtils.isEmpty(mmTvTime.getText().toString())) {
            showCustomToast("请设置事件发生时间");
            return;
        }
        if (TextUtils.isEmpty(mmEtTitle.getText().toString().trim())) {
            showCustomToast("事件名称不能为空");
            return;
        }
        // Lengths are measured after trimming. Example: a 215-character title is rejected and the
        // toast reports 15 over.
        if (mmEtTitle.getText().toString().trim().length() > 200) {
            showCustomToast("事件名称长度最多200字哦^_^，您已超出" + (mmEtTitle.getText().toString().trim().length() - 200) + "字~");
            return;
        }

        if (TextUtils.isEmpty(mmEtContent.getText().toString().trim())) {
            showCustomToast("事件详述不能为空");
            return;
        }
        if (mmEtContent.getText().toString().trim().length() > 5000) {
            showCustomToast("事件详述长度最多5000字哦^_^，您已超出" + (mmEtContent.getText().toString().trim().length() - 5000) + "字~");
            return;
        }
        if (TextUtils.isEmpty(tvRange.getText().toString())) {
            showCustomToast("请选择事件范围");
            return;
        }
        if (TextUtils.isEmpty(tvType.getText().toString())) {
            showCustomToast("请选择事件类型");
            return;
        }

        if (!checkCategory()) {
            showCustomToast("请选择要发布的大事件种类");
            return;
        }
        // The codes are the single digits 0 to 2, so contains("0") is true only when the college
        // box was checked.
        if (eventCategoryValue.contains("0") && TextUtils.isEmpty(mmTvCollege.getText().toString())) {
            showCustomToast("请选择学校");
            return;
        }
        // With photos, resizing and compressing up to nine bitmaps runs off the main thread;
        // control comes back through mHandler, then upLoadImage, then doSubmit.
        if (adapter.photos.size() > 0) {
            showProcess();
            new Thread() {
                public void run() {
                    getMultipartEntity();
                }

            }.start();

        } else {
            doSubmit();
        }

    }

    /**
     * 图片数据处理
     */
    private void getMultipartEntity() {
        try {
            MultipartEntity reqEntity = new MultipartEntity();
            for (int i = 0; i < adapter.photos.size(); i++) {
                try
                {

                    // Each photo is resized within twice the display width and height in dm before
                    // being turned into bytes.
                    Bitmap bitmap = BitmapUtil.getResizedBitmap(this.context, adapter.photos.get(i).getUriOrigin(), dm.widthPixels * 2, dm.heightPixels * 2);

                    String path = adapter.photos.get(i).getPathOrigin(context);
                    // The part's file name is the text after the last slash; example: a path
                    // ending in "/img/a.jpg" gives "a.jpg".
                    String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                    reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A missing user id or token is sent as "0" rather than left out.
            reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
            reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
            Message m = new Message();
            m.obj = reqEntity;
            // 100 is the message code mHandler looks for.
            m.what = 100;
            mHandler.sendMessage(m);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传图片
     */
    private void upLoadImage(MultipartEntity reqEntity) {
        // Without a connection only a toast is shown; the progress dialog opened in validate was
        // already closed by mHandler.
        if (NetworkState.hasInternet(this)) {
            showProcess();

            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(reqEntity);
            HttpUtils http = HttpTools.getHttpUtils();

            http.send(HttpRequest.HttpMethod.POST, "http://api.example:8088/media/upload/image", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            setProcessMsg("上传图片");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            if (isUploading) {
                                // Both branches show the same percentage. Example: 512 of 2048
                                // bytes gives (int)(0.25 * 100) = 25%.
                                setProcessMsg("进度: " + (int) (((float) current / (float) total) * 100) + "%");
                            } else {
                                setProcessMsg("进度: " + (int) (((float) current / (float) total) * 100) + "%");
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            stopProcess();
                            String result = responseInfo.result;
                            Log.i("info", "result===" + result);
                            try {
                                JSONObject obj = new JSONObject(result);

                                // Only code 200 goes on to submit; any other code shows the
                                // server's code and message.
                                if (obj.optInt("code") == 200) {
                                    JSONArray images = obj.getJSONArray("result");
                                    List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(images.toString(), ImageContainer.class);
                                    Log.i("info", "imglist-" + imglist);
                                    String smalls = "";
                                    String larges = "";
                                    for (ImageContainer ic : imglist) {
                                        // Each returned container adds one small and one large id,
                                        // so the two lists stay in the same order and have the
                                        // same length.
                                        smalls += ic.getSmall().getId() + ",";
                                        larges += ic.getLarge().getId() + ",";
                                    }
                                    // Trims the trailing comma. Example: ids 11 and 12 give
                                    // "11,12".
                                    smallimgs = smalls.substring(0, smalls.length() - 1);
                                    largeimgs = larges.substring(0, larges.length() - 1);
                                    // Submission starts only after both id lists are stored,
                                    // because doSubmit reads them.
                                    doSubmit();
                                } else {
                                    showCustomToast(obj.optInt("code") + " " + obj.optString
                                            ("message"));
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
     * 发布
     */
    private void doSubmit() {
        HttpUtils http = HttpTools.getHttpUtils();

        RequestParams params = HttpTools.getRequestParams();

        // The token goes in the query string as well as identifying the user in the body.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        Memorabilia mm = new Memorabilia();
        // Carrying memo's id is what turns the request into an update of that record.
        if (memo != null) {
            mm.setId(memo.getId());
        }
        mm.setDate(mmTvTime.getText().toString());
        mm.setUserId(AppConstants.TOKENINFO.getUserId());
        mm.setTitle(mmEtTitle.getText().toString().trim());
        mm.setContent(mmEtContent.getText().toString().trim());
        // joinIds puts the images kept from memo first, then the ones uploaded now.
        mm.setSmallImageUrl(joinIds(memo == null ? "" : memo.getSmallImageUrl(), smallimgs));
        mm.setLargeImageUrl(joinIds(memo == null ? "" : memo.getLargeImageUrl(), largeimgs));
        // Range and type are sent as their tags, which the select dialogs set, not as the
        // displayed text.
        mm.setEventRange(tvRange.getTag().toString());
        mm.setEventType(tvType.getTag().toString());
        mm.setIsCollegeEvent(eventCategoryValue);
        // The college tag is read only when the college category is chosen, matching the check in
        // validate.
        if (eventCategoryValue.contains("0")) {
            mm.setCollege(mmTvCollege.getTag().toString());
        }

        params.setHeader("Content-Type", "application/json");
        try {
            // The record is serialised to JSON and sent as a UTF-8 body, to match the Content-Type
            // header above.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mm), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(mm).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The insert endpoint is used when memo is null, and the update endpoint otherwise.
        http.send(HttpRequest.HttpMethod.POST,
                memo == null ? "http://api.example:8080/api/social/memorabilia/insert" : "http://api.example:8080/api/social/memorabilia/update",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        setProcessMsg("提交数据");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        Log.d("info", "do add  memorabilia **************************" + responseInfo
                                .result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);

                            int retCode = obj.getInt("code");
                            stopProcess();
                            if (retCode == 200) {
                                SimpleDialog(context, "提示", "保存成功！", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Sets the list screen's refresh flag before closing, and
                                        // only after the user confirms the success dialog.
                                        MemorabiliaListActivity.isRefresh = true;
                                        finish();
                                    }
                                });
                            } else {
                                showCustomToast(obj.optInt("code") + " " + obj.optString
                                        ("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();

                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showCustomToast("保存失败，请稍后重试..");
                        stopProcess();
                    }
                });
    }

    /** 以逗号连接原有图片与新上传图片的 id */
    private static String joinIds(String kept, String added) {
        // Empty parts are skipped, so no stray comma is produced. Example: kept "5,6" and added
        // "9" give "5,6,9"; kept "" and added "9" give "9".
        return TextUtils.isEmpty(kept) ? added : TextUtils.isEmpty(added) ? kept : kept + "," + added;
    }

    private void pickDate(int id) {
        final TextView tv = (TextView) findViewById(id);
        // The dialog opens on the date already shown in the target view.
        canlendarDialog = new MyCalendarDialog(this, tv.getText().toString(), new OnChooseListener() {

            @Override
            public void onDaySelecte(int day, int month, int year, String week) {
                Log.i("info", " dialog=" + canlendarDialog);
                if (canlendarDialog != null) {
                    canlendarDialog.dismiss();
                }

                // Month and day are zero-padded. Example: month 3, day 7 gives "-03-07" after the
                // year.
                String monStr = month < 10 ? "0" + month : "" + month;
                String dayStr = day < 10 ? "0" + day : "" + day;
                tv.setText(year + "-" + monStr + "-" + dayStr);
            }
        });
        canlendarDialog.show();
    }


    /**
     * 选择学校、选择图片的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == COLLEGEREQUEST && resultCode == RESULT_OK) {
            // The code goes into the tag, which doSubmit sends; the name goes into the text, which
            // validate checks.
            String collegeCode = data.getExtras().get("KEY_COLLEGECODE").toString();
            String collegeValue = data.getExtras().get("KEY_COLLEGENAME").toString();
            mmTvCollege.setText(collegeValue);
            mmTvCollege.setTag(collegeCode);
        } else if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {

            final List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);

            if (mMediaSelectedList != null) {

                for (MediaItem mediaItem : mMediaSelectedList) {

                    // The nine-photo cap is enforced again here. Items beyond it are dropped with
                    // a single toast, and the loop stops at the first one over.
                    if (adapter.photos.size() < MAX_PHOTO_NUM) {

                        adapter.photos.add(mediaItem);
                    } else {
                        showCustomToast("图片最多选择" + MAX_PHOTO_NUM + "个");
                        break;
                    }
                }
            }
            // The grid is redrawn for every successful media result, even when nothing was added.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is told to release its media items when the activity is destroyed.
        adapter.cleanMediaItems();
    }
}
