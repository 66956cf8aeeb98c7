/*
 * Collects a report (a reason picked from a dialog, a description of up to 1000 characters and up
 * to four photos) and posts it as JSON, using the report type, module code and target id from the
 * launching Intent. With no photos, submitting calls doSubmit directly with empty image strings.
 * With photos, a worker thread builds a multipart body and hands it through mHandler (what 100) to
 * upLoadImage. On a 200 reply, upLoadImage stores the returned small and large image ids in
 * smallimgs and largeimgs, then calls doSubmit. The selected photos live in the adapter's photos
 * list, which the grid, the picker result, the upload builder and onDestroy all use.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.brabeno.app.R;
import com.brabeno.app.adapter.MediaGridAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Report;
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

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

public class ComplainActivity extends NormalActivity implements OnClickListener{
    /**
     * Intent extra keys read in onCreate; the two int extras fall back to 0 when absent, while a
     * missing KEY_ID leaves reportId null.
     */
    public static final String KEY_TYPE = "reporttype";
    public static final String KEY_MODULE = "module";
    public static final String KEY_ID = "reportid";
    /**
     * Values for the KEY_TYPE extra, copied unchanged into the report's reportType.
     */
    public static final int TYPE_USER = 0;
    public static final int TYPE_PIC = 1;
    public static final int TYPE_CONTENT = 2;
    /**
     * Values for the KEY_MODULE extra, copied unchanged into the report's moduleCode; several
     * names share a value (48, 49 and 50 each appear twice), so a switch cannot list both names of
     * a pair as separate cases.
     */
    public static final int MODULE_USER = 1;//用户
    public static final int MODULE_MOMENT = 2;//动态
    public static final int MODULE_SCENE = 3;//现场管理
    public static final int MODULE_GUIDE = 4;//直通校园
    public static final int MODULE_FANGLE = 5;//玩乐
    public static final int MODULE_CIRCLE = 6;//圈子  
    public static final int MODULE_HOMEWORK = 7;//作业
    public static final int MODULE_DICT = 8;//词典
    public static final int MODULE_EXPRESSION = 10;//星乐表情
    public static final int MODULE_ACTIVITY = 12;//活动 
    public static final int MODULE_VOTE = 13;//投票
    public static final int MODULE_FLEA = 14;//跳蚤信息
    public static final int MODULE_LOSTS = 15;//失物招领
    public static final int MODULE_WORK_ARRANGE = 16;//工作安排
    public static final int MODULE_FEEDBACK = 21;//意见反馈
    public static final int MODULE_ALARM = 22;//报警
    public static final int MODULE_CHECK_IN = 23;//寝室签到
    public static final int MODULE_REPAIR = 24;//维修申请
    public static final int MODULE_BEAUTY = 27;//随手拍
    public static final int MODULE_FIND = 28;//发现
    public static final int MODULE_BUSINESS_CARD = 32;//商户名片
    public static final int MODULE_BUSINESS_COUPON = 33;//优惠券
    public static final int MODULE_BUSINESS_FEEDBACK = 35;//商户意见反馈
    public static final int MODULE_BUSINESS_ANNOUNCEMENT = 36;//商户公告
    public static final int MODULE_NOTICE = 37;//通知
    public static final int MODULE_CONDITION = 38;//注意事项
    public static final int MODULE_OFFICE = 39;//在线办公
    public static final int MODULE_DELIVERY = 40;//送货
    public static final int MODULE_WORK_FLOW = 65;//工作流

    public static final int MODULE_COLLEGE_MAP = 46;//校园地图
    public static final int MODULE_COLLEGE_APARTMENT = 47;//寝室
    public static final int MODULE_COLLEGE_FOOD = 48;//校园餐饮
    public static final int MODULE_COLLEGE_BUS = 49;//校车
    public static final int MODULE_MY_DINNER_CARD = 48;//我的饭卡
    public static final int MODULE_DINNER_FOOD = 60;//饭卡流水
    public static final int MODULE_SCHOOL_BUS = 49;//校车
    public static final int MODULE_ENERGY_MONITOR = 50;//能流监测
    public static final int MODULE_COLLEGE_CALENDAR = 53;//校历
    public static final int MODULE_COLLEGE_PHONE = 54;//校园电话

    public static final int MODULE_HEALTH_CHECK = 55;//健康检测
    public static final int LOOK_COLLEGE = 41;//查看校区

    public static final int MODULE_CET_SCORE = 57;//四六级成绩查询
    public static final int MODULE_EXPRESS_QUERY = 58;//物流查询
    public static final int MODULE_ENTRANCE_RECORD = 59;//出入记录
    public static final int MODULE_GO_TOGETHER = 61;//一起去吧
    public static final int MODULE_REAL_ESTATE = 64;//查老房
    public static final int MODULE_USER_APPEAL = 42;//用户申诉
    public static final int MODULE_USER_APPEAL_ADMIN = 43;//后台管理用户申诉
    public static final int MODULE_HISTORY_RECORD = 45;//历史记录


    public static final int MODULE_SHARE_FILE = 52;//文件分享
    public static final int MODULE_SELECT_ROOM = 51;//宿舍查询
    public static final int MODULE_LEAVE_OVERTIME = 68;//请休假加班
    
    public static final int MODULE_APARTMENT_ENERGY = 50;//能源监测
    public static final int MODULE_ELECTRIC_CAR = 66;//电动车


    public static final int MODULE_PHOTO_RECOGNIZE = 70;//图片识别
    
    private TextView tv_reason;
    private LinearLayout reason_lay;
    private MediaGridAdapter adapter;


    private EditText et_content;
    private TextView tv_wordCount;
    
    /**
     * Refreshed from the photo list on every grid click and used to size the picker's remaining
     * allowance.
     */
    private int currentNum = 0;//记录当前已有几张图片
    private GridView photoGridView;
    /**
     * Caps the photos both in the picker options and when picker results are appended.
     */
    private static final int MAX_PHOTO_NUM = 4;//最大图片数量
    /**
     * Request code matched in onActivityResult; it is unrelated to the handler's message code,
     * although both are 100.
     */
    private static final int REQUEST_MEDIA = 100;

    /**
     * Comma-joined image ids filled in only after a successful upload; doSubmit sends whatever
     * they hold, so a report without photos carries empty strings.
     */
    private String smallimgs ="",largeimgs = "";
    private int reportType = 0;
    private int reportModule = 0;
    private String reportId = "";

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs
     * there and may touch views; message 100 carries the multipart entity built on the worker
     * thread.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case 100:
                    // Ends the progress shown at submit time; upLoadImage opens its own progress
                    // before sending.
                    stopProcess();
                    MultipartEntity part = (MultipartEntity)msg.obj;
                    upLoadImage(part);
                    break;
                default:
                    break;
            }
        };
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        // The extras are read before any view work, so doSubmit always sees the values the caller
        // passed.
        reportType = getIntent().getIntExtra(KEY_TYPE, 0);
        reportModule = getIntent().getIntExtra(KEY_MODULE, 0);
        reportId = getIntent().getStringExtra(KEY_ID);
        reason_lay = (LinearLayout)findViewById(R.id.reason_lay);
        reason_lay.setOnClickListener(this);
        tv_reason = (TextView)findViewById(com.brabeno.app.sxsfdx.R.id.tv_reason);
        tv_wordCount = (TextView)findViewById(R.id.wordcount);
        
        photoGridView = (GridView) findViewById(R.id.report_photo_gridview);
        et_content = (EditText)findViewById(R.id.report_et_content);    
        et_content.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                    int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters, not words; for example, 1005 characters turns the counter red
                // and shows "(1005/1000)", and doSubmit later refuses that text.
                int count = s.toString().length();
                if(count > 1000){
                    tv_wordCount.setTextColor(Color.RED);
                }else{
                    tv_wordCount.setTextColor(Color.BLACK);
                }
                tv_wordCount.setText("("+count+"/1000)");
            }
            });
        // The adapter is given the list held on MediaGridAdapter itself, and this activity reads
        // and appends to that list through adapter.photos.
        adapter = MediaGridAdapter.getMediaApaterByType(0, MAX_PHOTO_NUM, MediaGridAdapter.photos, this);
        photoGridView.setAdapter(adapter);
        photoGridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                 currentNum = adapter.photos.size();
                 // The cell right after the last photo is treated as the add button: with 2
                 // photos, a tap at position 2 opens the picker allowing 4 - 2 = 2 more picks,
                 // while taps on existing photos do nothing here.
                 if(position == adapter.photos.size()){
                     MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(MAX_PHOTO_NUM - currentNum).build();
                     if(options != null){
                        MediaPickerActivity.open(ComplainActivity.this, REQUEST_MEDIA, options);
                     }
                 }
            }
        });
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from this activity's picker request adds photos; a cancelled pick
        // leaves the list untouched.
        if (requestCode == REQUEST_MEDIA && resultCode == Activity.RESULT_OK) {
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if(mMediaSelectedList!=null){
            for(MediaItem mediaItem:mMediaSelectedList){
                // Appends in picker order until the list holds four items, then shows a toast once
                // and drops the remaining selections.
                if(adapter.photos.size()<MAX_PHOTO_NUM){
                    adapter.photos.add(mediaItem);
                }else{
                    showCustomToast("图片最多选择" + MAX_PHOTO_NUM + "个");
                    break;
                }
            }
            }
            // Refreshes the grid even when the picker returned no list, so the add cell stays in
            // place.
            adapter.notifyDataSetChanged();
        }
    }
    
    
    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.report_submit_btn:
        case R.id.report_top_submit_btn:
            // Both fields must be non-blank before anything is sent; the reason's display text is
            // checked here, but doSubmit reads the cause number from the view's tag.
            if("".equals(tv_reason.getText().toString().trim())){
                showCustomToast("举报原因不能为空");
                return;
            }
            if("".equals(et_content.getText().toString().trim())){
                showCustomToast("描述不能为空");
                return;
            }
            // Resizing and encoding bitmaps happens off the main thread; when there are no photos,
            // doSubmit runs at once without any upload step.
            if(adapter.photos.size() > 0){
                showProcess();
                new Thread() { 
                    public void run() {
                        getMultipartEntity();
                    };  
                }.start();
            }else{
                doSubmit();
            }
            
            break;
        case R.id.reason_lay:
            // Whatever this dialog puts into tv_reason must also leave a numeric tag on it,
            // because doSubmit parses that tag as the report cause.
            showSelectDialog(12, tv_reason);
            break;
        default:
            break;
        }
    }
    
    /**
     * 
     * 媒体文件转换byte[]供上传使用
     */
    private void getMultipartEntity() {
        // Runs on the worker thread started by onClick and reads the photo list concurrently, so
        // the list must not change while it runs; it ends by posting the entity to mHandler rather
        // than touching views.
        MultipartEntity reqEntity;
        try {
            reqEntity = new MultipartEntity();
            //将所选图片逐个添加进去
            for(int i = 0;i < adapter.photos.size();i++){
                Bitmap resizedBitmap = null;
                try {
                    // Each image is scaled against twice the screen's pixel width and height
                    // before encoding, which keeps the upload smaller than the full-size original.
                    resizedBitmap = BitmapUtil.getResizedBitmap(context, adapter.photos.get(i).getUriOrigin(), dm.widthPixels*2,dm.heightPixels*2);
                    String path = adapter.photos.get(i).getPathOrigin(context);
                    // The part's file name is the path after its last slash, for example "a.jpg"
                    // from "/storage/DCIM/a.jpg".
                    String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                    reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(resizedBitmap), name));
                } catch (IOException e) {
                    // A photo that fails to load is skipped, so the upload can contain fewer
                    // images than were selected.
                    e.printStackTrace();
                }
            }     
            // Missing user or token ids are sent as the string "0" instead of null, because the
            // string part cannot be built from null.
            reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId()==null ?  "0" : AppConstants.TOKENINFO.getUserId()));
            reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ?  "0" : AppConstants.TOKENINFO.getTokenId()));
            Message msg = new Message();
            msg.obj = reqEntity;
            // The code 100 matches the only case mHandler handles; any other code would be
            // ignored.
            msg.what = 100;
            mHandler.sendMessage(msg);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }
    
    /**
     * 
     * 图片上传
     */
    private void upLoadImage(MultipartEntity reqEntity){
            // Without a connection it shows a toast and sends nothing, so smallimgs and largeimgs
            // keep their previous values.
            if (NetworkState.hasInternet(this)) {
                showProcess();
                RequestParams params = HttpTools.getRequestParams();
                params.setBodyEntity(reqEntity);
                HttpUtils http = HttpTools.getHttpUtils();
                http.send(HttpRequest.HttpMethod.POST, "http://social.example:8088/media/upload/image", params,
                        new RequestCallBack<String>() {

                            @Override
                            public void onStart() {
                                setProcessMsg("上传图片");
                            }

                            @Override
                            public void onLoading(long total, long current,
                                    boolean isUploading) {
                                // Shown as a whole percentage: 512 of 2048 bytes gives (int)(0.25
                                // * 100) = 25, so "进度: 25%" appears; both branches produce the
                                // same text.
                                if (isUploading) {
                                    setProcessMsg("进度: "
                                            + (int) ((float) current / (float) total * 100)
                                            + "%");
                                } else {
                                    setProcessMsg("进度: "
                                            + (int) ((float) current / (float) total * 100)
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
                                    // Only code 200 continues to the report; any other code shows
                                    // the server's code and message instead.
                                    if(obj.optInt("code") == 200){ 
                                        // The "result" array is mapped to ImageContainer objects,
                                        // and each contributes one small and one large id in the
                                        // same order.
                                        JSONArray images = obj.getJSONArray("result") ;
                                        List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(images.toString(), ImageContainer.class);
                                        Log.i("info", "imglist-" + imglist);
                                        String smalls = "" , larges = "";
                                        for(ImageContainer ic : imglist){
                                            smalls += ic.getSmall().getId() + ",";
                                            larges += ic.getLarge().getId() + ",";
                                        }
                                        // Drops the trailing comma, so "3,7," becomes "3,7"; an
                                        // empty reply array leaves both strings empty.
                                        smallimgs = smalls.length() > 0 ? smalls.substring(0, smalls.length() - 1) : "";
                                        largeimgs = larges.length() > 0 ? larges.substring(0, larges.length() - 1) : "";
                                        // Chains straight into the report request, so the uploaded
                                        // ids are only used if the report is sent right away.
                                        doSubmit();
                                    }else{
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
                                showCustomToast("图片上传失败,稍后请重试");
                            }
                        });
            }else{
                showCustomToast("网络未连接");
            }
    }
    
    /**
     * 
     * 执行提交操作
     */
    private void doSubmit(){
        
        // Checked again here because the no-photo path calls doSubmit directly; with 1010
        // characters the toast reports 1010 - 1000 = 10 characters over and nothing is sent.
        String content = et_content.getText().toString();
        if(!TextUtils.isEmpty(content) && content.length()>1000){
            showCustomToast("举报内容长度最多1000字哦^_^，您已超出" + (content.length()-1000) + "字~");
            return;
        }
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // Identity goes in the query string, while the report itself goes in the JSON body.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId",AppConstants.USERINFO.getCollegeId());
        Report report = new Report();
        report.setUserId(AppConstants.TOKENINFO.getUserId());
        report.setDescription(content);
        report.setSmallImageUrl(smallimgs);
        report.setLargeImageUrl(largeimgs);
        report.setModuleCode(reportModule);
        report.setModuleId(reportId);
        // The cause comes from tv_reason's tag, not its text; a missing tag throws a
        // NullPointerException and a non-numeric one throws a NumberFormatException before any
        // request is made.
        report.setReportCause(Integer.parseInt(tv_reason.getTag().toString()));
        report.setReportType(reportType);
        // Matches the JSON body built just below, so the server parses the body as a Report
        // object.
        params.setHeader("Content-Type", "application/json");
        try {
            // If UTF-8 encoding were refused, the request would still be sent, only without this
            // body.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(report), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(report).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        http.send(HttpMethod.POST, "http://social.example:8080/api/social/user/reports/insert",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "doComplain**************************"+ responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            int retCode = obj.getInt("code");
                            stopProcess();
                            // On success, a dialog is shown whose button closes the screen; other
                            // codes leave the form open so the user can retry.
                            if (retCode == 200) {
                                SimpleDialog(ComplainActivity.this.context, "提示", "举报成功，我们会在第一时间处理，感谢您对优圈的支持！\n", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                            } else {
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A failed report leaves the entered text and photos in place;
                        // resubmitting uploads the photos again.
                        showCustomToast("举报失败，请稍后重试..");
                        stopProcess();
                    }

                    @Override
                    public void onStart() {
                        setProcessMsg("提交举报");
                    }

                    @Override
                    public void onLoading(long total, long current,
                            boolean isUploading) {

                    }
                });
    
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the adapter's photo list when the screen goes away; because that list lives on
        // MediaGridAdapter rather than on this activity, skipping this would let picks carry over
        // to the next screen that uses it.
        adapter.cleanMediaItems();
    }
}
