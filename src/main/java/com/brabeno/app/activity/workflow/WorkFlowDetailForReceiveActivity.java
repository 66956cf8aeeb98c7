/*
 * Shows one workflow item, fetched from the server, to the person who received it and lets them
 * act on it. onCreate reads the item id and the right flag, and onResume calls getDetail on every
 * resume, so the screen reloads each time it returns to the foreground. getDetail parses the
 * response body into the shared ucWorkflow field and then calls refreshLeftUI. refreshLeftUI fills
 * the text fields, builds one button per allowed action on the current node, lists every
 * attachment through FileAdapter and lays out image attachments inline. File attachments open from
 * a local copy; xUtils_Download fetches that copy first when it is absent, and attachmentPath
 * decides where the copy lives.
 */
package com.brabeno.app.activity.workflow;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PlayVideoActivty;
import com.brabeno.app.activity.workflow.bean.AttachmentDetail;
import com.brabeno.app.activity.workflow.bean.UcWorkflow;
import com.brabeno.app.activity.workflow.bean.UcWorkflowNode;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.NoScrollListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import vn.soltarix.mediapicker.activities.PhotoActivity;

public class WorkFlowDetailForReceiveActivity extends NormalActivity implements View.OnClickListener {

    private String workFlowId;
    /**
     * Set by getDetail on a code-200 response and read by refreshLeftUI and every click handler it
     * installs, so it stays null until the first successful load.
     */
    private UcWorkflow ucWorkflow;
    /**
     * Taken from the right extra, defaulting to true; it only decides whether the revoke label in
     * the title bar is shown.
     */
    private boolean showRight =true;
    /**
     * Looked up in refreshLeftUI; it holds one vertical wrapper per image attachment and is
     * emptied before each refresh.
     */
    private LinearLayout piclayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_flow_detail_for_receive_layout);
        workFlowId = getIntent().getStringExtra("id");
        showRight = getIntent().getBooleanExtra("right",true);
        initTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onCreate reloads the detail every time the activity
        // becomes visible again, for example after a reply dialog closes.
        getDetail();
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("详情");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
        TextView right_Button = (TextView) findViewById(R.id.right_text);
        right_Button.setText("撤销");
        right_Button.setTextSize(14);
        right_Button.setTextColor(Color.WHITE);
        right_Button.setOnClickListener(this);
        // The right label also gets this activity as its click listener, but its visibility
        // depends only on showRight.
        right_Button.setVisibility(showRight?View.VISIBLE:View.GONE);

    }

    @Override
    public void onClick(View v) {
        // The left button and a title_left_text id both finish the activity; any other id falls
        // through with no action.
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.title_left_text:
                finish();
                break;
            default:
                break;
        }
    }

    private void getDetail() {
        // The progress indicator opened here is closed in every callback path below: success,
        // error code, JSON failure and HTTP failure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // workFlowId is sent exactly as it came from the id extra of the launching intent.
        params.addQueryStringParameter("id", workFlowId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/workflow/getById", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Only a response whose code field equals 200 is treated as data; any other
                    // code shows that code and the server message instead.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        // The body string is mapped onto UcWorkflow; if that mapping yields null,
                        // the screen is left as it was and only the progress indicator is closed.
                        ucWorkflow = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), UcWorkflow.class);
                        if (ucWorkflow != null) {
                            refreshLeftUI();
                        }
                    } else {
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    private void refreshLeftUI() {
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        TextView sender_tv = (TextView) findViewById(R.id.sender_tv);
        TextView type_tv = (TextView) findViewById(R.id.type_tv);
        TextView flow_type_tv = (TextView) findViewById(R.id.flow_type_tv);
        TextView edit_tv = (TextView) findViewById(R.id.edit_tv);
        TextView reveiver_tv = (TextView) findViewById(R.id.reveiver_tv);
        TextView current_checker_tv = (TextView) findViewById(R.id.current_checker_tv);
        NoScrollListView listView = (NoScrollListView) findViewById(R.id.listView);
        TextView content_tv = (TextView) findViewById(R.id.content_tv);
        TextView current_state_tv = (TextView) findViewById(R.id.current_state_tv);
        TextView to_right_detail = (TextView) findViewById(R.id.to_right_detail);
        LinearLayout bottom_layout =(LinearLayout)findViewById(R.id.bottom_layout);
        // Stored in the field so the image section at the end of this method can clear and refill
        // it.
        piclayout=(LinearLayout)findViewById(R.id.piclayout);

        titleTv.setText(ucWorkflow.getHeadline());
        sender_tv.setText(ucWorkflow.getUser().getNickName() + "  " + ucWorkflow.getCreateTime() + "发起");
        type_tv.setText(ucWorkflow.getFileTypeName());
        // workflowType is used directly as an index into AddWorkFlowActivity's value array, so it
        // must lie within that array's bounds.
        flow_type_tv.setText(AddWorkFlowActivity.WORK_FLOW_VALUES_TYPES[ucWorkflow.getWorkflowType()]);
        // A modify value of 1 shows the yes label; any other value shows no.
        edit_tv.setText(ucWorkflow.getModify() == 1 ? "是" : "否");
        reveiver_tv.setText(ucWorkflow.getApproverNames());
        // Without a current node, the current-checker field keeps whatever text the layout gives
        // it.
        if (ucWorkflow.getCurrentNode()!=null){
            UcWorkflowNode ucWorkflowNode = ucWorkflow.getCurrentNode();
            current_checker_tv.setText(ucWorkflowNode.getMember().getName());
        }
        // Collects only type-0 attachments for the inline picture section; FileAdapter still
        // receives the full list, images included.
        final List<AttachmentDetail> images=new ArrayList<AttachmentDetail>();
        if (ucWorkflow.getAttachment() != null && ucWorkflow.getAttachment().size() > 0) {
            FileAdapter adapter = new FileAdapter(ucWorkflow.getAttachment());
            listView.setAdapter(adapter);
            List<AttachmentDetail> attachmentDetails = ucWorkflow.getAttachment();
            if(null != attachmentDetails && attachmentDetails.size() > 0){
                for(AttachmentDetail detail : attachmentDetails){
                    if(detail.getType() == 0){
                        images.add(detail);
                    }
                }
            }
        }

        content_tv.setText(ucWorkflow.getText());
        current_state_tv.setText(ucWorkflow.getWorkflowLog());
        // Action buttons are built only when the current node exists and its currentAction equals
        // 1; otherwise the bar is hidden.
        if (ucWorkflow.getCurrentNode() != null && ucWorkflow.getCurrentNode().getCurrentAction() == 1) {
            List<String > dishesActions =ucWorkflow.getCurrentNode().getCurrentActionMethodList();
            // endPostil is taken out of the node's own list before counting, so it never becomes a
            // button and never counts toward the weight sum.
            if (dishesActions != null && dishesActions.contains("endPostil")){
                dishesActions.remove("endPostil");
            }
            if (dishesActions != null && dishesActions.size() > 0){
                bottom_layout.setVisibility(View.VISIBLE);
                // Clearing first keeps buttons from piling up, since every onResume triggers a new
                // load and a new call to this method.
                bottom_layout.removeAllViews();
                // The weight sum equals the number of actions, and each button has weight 1 and
                // width 0. Three actions therefore give three equal buttons; the 1dp dividers take
                // their fixed width from the remaining space.
                bottom_layout.setWeightSum(dishesActions.size());
                for (int i =0;i<dishesActions.size();i++){
                    TextView textView = new TextView(context);
                    LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.weight=1;
                    // Sets the button label and stores the method name as the view's tag, which
                    // the click handler below reads back.
                    showTextByMethod(textView,dishesActions.get(i),ucWorkflow.getCurrentNode().getReply());
                    textView.setTextColor(Color.parseColor("#5599e5"));
                    textView.setTextSize(14);
                    textView.setGravity(Gravity.CENTER);
                    textView.setLayoutParams(params);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tag maps to an apiType for WorkFlowReplyDialogActivity: approve
                            // sends 0 and refuse sends 1. Reply sends 4 to view an existing reply
                            // or 3 to write a new one. postil opens the postil screen instead. An
                            // unrecognised tag does nothing.
                            String tag =v.getTag().toString();
                            if (tag.equals("approve")){
                                Intent intent = new Intent(context,
                                        WorkFlowReplyDialogActivity.class);
                                intent.putExtra("title", "通过审批");
                                intent.putExtra("hint", "请输入审批意见");
                                intent.putExtra("message", "");
                                intent.putExtra("type", ucWorkflow.getWorkflowType());
                                intent.putExtra("apiType", 0);
                                intent.putExtra("flow", ucWorkflow.getCurrentNode());
                                startActivity(intent);
                            }else if (tag.equals("refuse")){
                                Intent intent = new Intent(context,
                                        WorkFlowReplyDialogActivity.class);
                                intent.putExtra("title", "驳回审批");
                                intent.putExtra("hint", "请输入驳回意见");
                                intent.putExtra("message", "");
                                intent.putExtra("type", ucWorkflow.getWorkflowType());
                                intent.putExtra("apiType", 1);
                                intent.putExtra("flow", ucWorkflow.getCurrentNode());
                                startActivity(intent);
                            }else if (tag.equals("postil")){
                                Intent intent = new Intent(context,
                                        WorkFlowPostilDetailActivity.class);
                                intent.putExtra("ucWorkflow", ucWorkflow);
                                intent.putExtra("right",false);
                                startActivity(intent);
                            }else if (tag.equals("reply")){
                                // The reply text decides which dialog opens, mirroring the label
                                // chosen in showTextByMethod.
                                if (!TextUtils.isEmpty(ucWorkflow.getCurrentNode().getReply())){
                                    Intent intent = new Intent(context,
                                            WorkFlowReplyDialogActivity.class);
                                    intent.putExtra("title", "查看回复");
                                    intent.putExtra("hint", "暂无回复意见");
                                    intent.putExtra("message", ucWorkflow.getCurrentNode().getReply());
                                    intent.putExtra("type", ucWorkflow.getWorkflowType());
                                    intent.putExtra("apiType", 4);
                                    intent.putExtra("flow", ucWorkflow.getCurrentNode());
                                    startActivity(intent);
                                }else {
                                    Intent intent = new Intent(context,
                                            WorkFlowReplyDialogActivity.class);
                                    intent.putExtra("title", "审批回复");
                                    intent.putExtra("hint", "请输入回复意见");
                                    intent.putExtra("message", "");
                                    intent.putExtra("type", ucWorkflow.getWorkflowType());
                                    intent.putExtra("apiType", 3);
                                    intent.putExtra("flow", ucWorkflow.getCurrentNode());
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                    bottom_layout.addView(textView);
                    // A divider goes after every button except the last, so n actions produce n−1
                    // dividers; for example, approve, refuse and reply give two.
                    if (i < dishesActions.size() - 1){
                        View view = new View(context);
                        LinearLayout.LayoutParams params2 =new LinearLayout.LayoutParams(dp2px(1), LinearLayout.LayoutParams.MATCH_PARENT);
                        view.setLayoutParams(params2);
                        view.setBackgroundColor(Color.WHITE);
                        bottom_layout.addView(view);
                    }
                }

            }else {
                bottom_layout.setVisibility(View.GONE);
            }

        } else {
            bottom_layout.setVisibility(View.GONE);
        }
        // The log screen receives the whole ucWorkflow object rather than just its id.
        to_right_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        WorkFlowLogDialogActivity.class);
                intent.putExtra("ucWorkflow", ucWorkflow);
                startActivity(intent);
            }
        });

        //装入图片
        piclayout.removeAllViews();
        // The container was emptied just above, so when there are no images the picture section
        // ends up empty.
        if(images != null && images.size() > 0){
            final int num = images.size();
            for (int i = 0; i < num; i++) {
                final AttachmentDetail imgd = images.get(i);
                LinearLayout insideLayout = new LinearLayout(context);
                insideLayout.setOrientation(LinearLayout.VERTICAL);
                insideLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                insideLayout.setPadding(this.dp2px(10), 15, this.dp2px(10), 15);
                insideLayout.setGravity(Gravity.CENTER_VERTICAL);
                GifImageView imageview = new GifImageView(context);
                int wid = Integer.parseInt("320");
                int hei = Integer.parseInt("240");
                // The height keeps a 320:240 ratio against the screen width minus the horizontal
                // padding. For a 1080-pixel-wide screen where dp2px(10) returns 30, the height is
                // (1080 − 60) × 240 / 320 = 765 pixels.
                imageview.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels
                        - this.dp2px(10) * 2)
                        * hei / wid));
                imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Both branches load the URL the same way; for a .gif URL the view is also told to
                // freeze its animation.
                if (imgd.getUrl().endsWith(".gif")) {
                    ImageLoader.getInstance().displayImage(imgd.getUrl(),
                            imageview, App.getImageLoaderDisplayOpition());
                    imageview.setFreezesAnimation(true);
                } else {
                    ImageLoader.getInstance().displayImage(imgd.getUrl(),
                            imageview, App.getImageLoaderDisplayOpition());
                }
                // Ids run from 0 to the image count minus one, in attachment order.
                imageview.setId(i);
                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // imgd is captured per loop pass, so each picture opens its own URL in
                        // PhotoActivity.
                        startActivity(new Intent(context, PhotoActivity.class).putExtra("photo", Uri.parse(imgd.getUrl())));
                    }
                });
                insideLayout.addView(imageview);
                piclayout.addView(insideLayout);
            }
        }
    }
    private void showTextByMethod(TextView textView, String method,String reply) {
        if (method.equals("approve")){
            textView.setText("通过批示");
        }else if (method.equals("refuse")){
            textView.setText("驳回文件");
        }else if (method.equals("postil")){
            textView.setText("前往批阅");
        }else if (method.equals("reply")){
            textView.setText("回复");
            if (!TextUtils.isEmpty(reply)){
                textView.setText("查看回复 (已回复)");
            }
        }
        textView.setTag(method);

    }


    /**
     * Adapts the attachment list for the non-scrolling list view, with position used as the item
     * id. Each row shows a thumbnail or type icon and opens the attachment in a way chosen by its
     * type.
     */
    class FileAdapter extends BaseAdapter {

        List<AttachmentDetail> attachmentDetails;

        public FileAdapter(List<AttachmentDetail> attachmentDetailList) {
            this.attachmentDetails = attachmentDetailList;
        }

        @Override
        public int getCount() {
            return attachmentDetails.size();
        }

        @Override
        public Object getItem(int position) {
            return attachmentDetails.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                // Inflated without a parent; a recycled convertView is reused and only its
                // contents are rebound below.
                convertView = LayoutInflater.from(context).inflate(R.layout.work_flow_file_item_layout,null);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
            TextView nameTV = (TextView) convertView.findViewById(R.id.name_tv);
            TextView deleteTV = (TextView) convertView.findViewById(R.id.delete_tv);
            // The row layout's delete control is always hidden here, because a receiver only views
            // attachments.
            deleteTV.setVisibility(View.GONE);
            final AttachmentDetail attachmentDetail = attachmentDetails.get(position);
            // Type 0 shows the image itself, type 1 shows the thumbnail from getSmall, and type 3
            // shows the file name with an icon chosen from the URL. Other type values set no text
            // or image.
            switch (attachmentDetail.getType()){
                case 0://图片
                    nameTV.setText("图片");
                    ImageLoader.getInstance().displayImage(attachmentDetail.getUrl(),
                            imageView, App.getImageLoaderDisplayOpition());
                    break;
                case 1://视频
                    nameTV.setText("视频");
                    ImageDetail imageDetail = attachmentDetail.getSmall();
                    ImageLoader.getInstance().displayImage(imageDetail.getUrl(),
                            imageView, App.getImageLoaderDisplayOpition());
                    break;
                case 3:
                    nameTV.setText(attachmentDetail.getName());
                    ImageLoader.getInstance().displayImage("drawable://"
                            + droidninja.filepicker.utils.FileUtils.getTypeDrawable(attachmentDetail.getUrl()), imageView);
                    break;
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 0 opens PhotoActivity and type 1 streams the URL in PlayVideoActivty.
                    // Type 3 opens a local copy, downloading it first if needed. Other types do
                    // nothing.
                    switch (attachmentDetail.getType()){
                        case 0://图片
                            startActivity(new Intent(context, PhotoActivity.class).putExtra("photo", Uri.parse(attachmentDetail.getUrl())));
                            break;
                        case 1://视频
                            startActivity(new Intent(context, PlayVideoActivty.class).putExtra("videoUrl", attachmentDetail.getUrl()));
                            break;
                        case 3:
                            // A null path means attachmentPath refused the name, so nothing is
                            // opened or downloaded.
                            String localPath = attachmentPath(attachmentDetail);
                            if (localPath == null) {
                                showCustomToast("加载失败，请重试");
                                break;
                            }
                            // Only the final file name is checked. A partial download is kept
                            // under the .tmp name and does not count as present.
                            if(FileUtils.fileIsExists(localPath)){
                                try {
                                    // If no installed app handles the intent built by
                                    // FileUtils.openFile, the resulting exception is turned into a
                                    // toast.
                                    startActivity(FileUtils.openFile(localPath));
                                } catch (Exception e) {
                                    showCustomToast("未找到应用打开该类型文件");
                                }
                            }else{//本地不存在时先下载
                                xUtils_Download(attachmentDetail);
                            }
                            break;
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Builds the local path as FileUtils.SDPATH plus the attachment name. It returns that path
     * only when its canonical form stays inside the canonical SDPATH; otherwise, or if resolution
     * throws IOException, it returns null. For example, a base of /sdcard/app with the name a.pdf
     * gives /sdcard/app/a.pdf, which is returned, while a name beginning with ../ that climbs out
     * of the folder gives null.
     */
    private String attachmentPath(AttachmentDetail attachmentDetail) {
        String path = FileUtils.SDPATH + attachmentDetail.getName();
        try {
            String basePath = new File(FileUtils.SDPATH).getCanonicalPath();
            // The trailing separator makes the prefix test work on whole folder names, so that
            // /sdcard/app2/x is not taken as lying under /sdcard/app.
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            String targetPath = new File(path).getCanonicalPath();
            if (targetPath.startsWith(basePath)) {
                return path;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void xUtils_Download(final AttachmentDetail attachmentDetail) {
        final String localPath = attachmentPath(attachmentDetail);
        if (localPath == null) {
            showCustomToast("加载失败，请重试");
            return;
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // 参数1：下载的地址；参数2：下载到本地的路径；参数3：是否断点续传；参数4：是否自动命名；参数5：回调函数
        final String tempPath = localPath + ".tmp";
        // Downloads into a .tmp file beside the target, with resume enabled and auto-rename
        // disabled, so an interrupted download continues in the same temporary file on the next
        // click.
        httpUtils.download(attachmentDetail.getUrl(), tempPath, true, false, new RequestCallBack<File>() {
            @Override
            public void onStart() {
                super.onStart();
                // Passes false to showProcess; the message is then updated as bytes arrive.
                WorkFlowDetailForReceiveActivity.this.showProcess(false);
                WorkFlowDetailForReceiveActivity.this.setProcessMsg("准备加载文件");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // The percentage is current divided by total as a float, times 100, truncated to
                // int; for example, 512 of 2048 bytes shows 25%.
                WorkFlowDetailForReceiveActivity.this.setProcessMsg("加载文件中" + (int) (((float) current) / total * 100) + "%");
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // Only a finished download is renamed to the final name, which is what the
                // existence check in FileAdapter looks for.
                new File(tempPath).renameTo(new File(localPath));
                // Broadcasts a media-scan request for the final file so the system media index can
                // pick it up.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(localPath));
                intent.setData(uri);
                context.sendBroadcast(intent);
                WorkFlowDetailForReceiveActivity.this.stopProcess();
                try {
                    // Opens the file straight after downloading, with the same toast as the
                    // adapter if no app can handle it.
                    startActivity(FileUtils.openFile(localPath));
                }catch (Exception e){
                    showCustomToast("未找到应用打开该类型文件");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure, the progress indicator is closed and a retry toast is shown.
                WorkFlowDetailForReceiveActivity.this.stopProcess();
                WorkFlowDetailForReceiveActivity.this.showCustomToast("加载失败，请重试");
            }
        });
    }
}
