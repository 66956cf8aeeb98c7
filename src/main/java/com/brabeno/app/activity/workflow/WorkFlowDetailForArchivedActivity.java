/*
 * Shows one workflow item fetched by its id, with its attachments, and lets the user move or
 * archive it. onResume calls getDetail on every return to the screen. On a 200 reply the parsed
 * UcWorkflow is kept in a field, and refreshLeftUI fills the views from it. The form extra picks
 * the mode: 0 shows the title's move action, while 1 hides that action and shows the bottom
 * archive bar; a successful archive result switches back to 0. Attachments are listed through
 * FileAdapter, and picture attachments also get full-width previews. Document attachments open
 * from local storage or are first downloaded by xUtils_Download, and both paths pass the
 * isInDownloadDir check.
 */
package com.brabeno.app.activity.workflow;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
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

public class WorkFlowDetailForArchivedActivity extends NormalActivity implements View.OnClickListener {

    private String workFlowId;
    /**
     * Last workflow parsed from the server. It is handed to the move, log, archive and add screens
     * as an intent extra.
     */
    private UcWorkflow ucWorkflow;
    private boolean showRight = true;
    /**
     * 0 shows the move action in the title bar.
     */
    private int form = 0;//为1时显示底部归档操作

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_flow_detail_for_archive_layout);
        // The id extra is sent as the id query parameter of every fetch.
        workFlowId = getIntent().getStringExtra("id");
        showRight = getIntent().getBooleanExtra("right", true);
        form = getIntent().getIntExtra("form", 0);
        initTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the item each time the user comes back,
        // for example from the move or archive screens.
        getDetail();
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("详情");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
        TextView right_Button = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        // Mode 0 offers the move action. Any other mode hides the right button.
        if (form == 0) {
            right_Button.setVisibility(View.VISIBLE);
            right_Button.setText("移动到..");
        } else {
            right_Button.setText("转发");
            right_Button.setVisibility(View.GONE);
        }

        right_Button.setTextSize(14);
        right_Button.setTextColor(Color.WHITE);
        right_Button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // The same form switch as in initTitle decides whether the button opens the
                // category picker in move mode or opens the add screen with this workflow.
                if (form == 0) {
                    Intent intent = new Intent(context, PickWorkFlowCategoryActivity.class);
                    intent.putExtra("ucWorkflow", ucWorkflow);
                    intent.putExtra("move", true);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(context, AddWorkFlowActivity.class).putExtra("workflow", ucWorkflow));
                }
                break;
            // The title's left text closes the screen the same way as the back arrow.
            case R.id.title_left_text:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取详情
     */
    private void getDetail() {
        // The progress indicator is closed on every path below: success, a non-200 code, a JSON
        // error and a network failure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", workFlowId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                 "http://social.example:8080/api/app/workflow/getById", params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // Only a code of 200 counts as success. The body string is then mapped
                            // to UcWorkflow, and a null result leaves the views untouched.
                            if ((object != null) && object.has("code") && (object.optInt("code") == 200)) {
                                ucWorkflow = JSONBuilder.getBuilder().jsonToObject(
                                        object.optString("body"), UcWorkflow.class);
                                if (ucWorkflow != null) {
                                    refreshLeftUI();
                                }
                            } else {
                                // Other codes show the server's code and message together, for
                                // example 500 followed by its message text.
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
        NoScrollListView listView = (NoScrollListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        TextView content_tv = (TextView) findViewById(R.id.content_tv);
        TextView detail_tv = (TextView) findViewById(R.id.detail_tv);
        TextView archive_tv = (TextView) findViewById(R.id.archive_tv);
        LinearLayout bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
        // Kept in a field. Its children are cleared and rebuilt on each refresh.
        piclayout = (LinearLayout) findViewById(R.id.piclayout);
        titleTv.setText(ucWorkflow.getHeadline());
        sender_tv.setText(ucWorkflow.getUser().getNickName() + "  " + ucWorkflow.getCreateTime() + "发起");
        type_tv.setText(ucWorkflow.getFileTypeName());
        // workflowType is used directly as an array index, so it must lie within
        // WORK_FLOW_VALUES_TYPES.
        flow_type_tv.setText(AddWorkFlowActivity.WORK_FLOW_VALUES_TYPES[ucWorkflow.getWorkflowType()]);
        // A modify flag of 1 shows yes, and any other value shows no.
        edit_tv.setText(ucWorkflow.getModify() == 1 ? "是" : "否");
        reveiver_tv.setText(ucWorkflow.getApproverNames());
        // Without a current node, the checker field keeps whatever text it already had.
        if (ucWorkflow.getCurrentNode() != null) {
            UcWorkflowNode ucWorkflowNode = ucWorkflow.getCurrentNode();
            current_checker_tv.setText(ucWorkflowNode.getMember().getName());
        }
        // Only type-0 attachments (pictures) are collected here for the large previews below. The
        // list itself shows every attachment.
        List<AttachmentDetail> images = new ArrayList<>();
        if (ucWorkflow.getAttachment() != null && ucWorkflow.getAttachment().size() > 0) {
            FileAdapter adapter = new FileAdapter(ucWorkflow.getAttachment());//组建适配器
            listView.setAdapter(adapter);
            List<AttachmentDetail> attachmentDetails = ucWorkflow.getAttachment();
            if (attachmentDetails != null && attachmentDetails.size() > 0) {
                for (AttachmentDetail detail : attachmentDetails) {
                    if (detail.getType() == 0) {
                        images.add(detail);
                    }
                }
            }
        }

        content_tv.setText(ucWorkflow.getText());
        if (form == 1) {
            bottom_layout.setVisibility(View.VISIBLE);
        } else {
            bottom_layout.setVisibility(View.GONE);
        }
        // The log link is shown only for workflow types 0, 1 and 2.
        if (ucWorkflow.getWorkflowType() == 0
                || ucWorkflow.getWorkflowType() == 1
                || ucWorkflow.getWorkflowType() == 2) {
            detail_tv.setVisibility(View.VISIBLE);
        } else {
            detail_tv.setVisibility(View.GONE);
        }
        detail_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WorkFlowLogDialogActivity.class);
                intent.putExtra("ucWorkflow", ucWorkflow);
                startActivity(intent);
            }
        });
        archive_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WorkFlowArchiveOperationActivity.class);
                intent.putExtra("ucWorkflow", ucWorkflow);
                // Request code 1000 is matched in onActivityResult.
                startActivityForResult(intent, 1000);
            }
        });


        // Clearing first keeps repeated refreshes, one per onResume, from stacking duplicate
        // previews.
        piclayout.removeAllViews();
        if (images != null && images.size() > 0) {
            int num = images.size();
            for (int i = 0; i < num; i++) {
                final AttachmentDetail imgd = images.get(i);
                LinearLayout insideLayout = new LinearLayout(context);
                insideLayout.setOrientation(LinearLayout.VERTICAL);
                insideLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                insideLayout.setPadding(dp2px(10), 15, dp2px(10), 15);
                insideLayout.setGravity(Gravity.CENTER_VERTICAL);
                GifImageView imageview = new GifImageView(context);
                //高度计算
                int wid = Integer.parseInt("320");
                int hei = Integer.parseInt("240");
                imageview.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels - dp2px(10)
                        * 2)
                        * hei / wid));
                imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // GIFs go through the same loader but with their animation frozen. Other images
                // load plainly.
                if (imgd.getUrl().endsWith(".gif")) {
                    ImageLoader.getInstance().displayImage(imgd.getUrl(),
                            imageview, App.getImageLoaderDisplayOpition());
                    imageview.setFreezesAnimation(true);
                } else {
                    ImageLoader.getInstance().displayImage(
                            imgd.getUrl(), imageview,
                            App.getImageLoaderDisplayOpition());
                }
                // Each preview gets its position as its view id, from 0 to n−1.
                imageview.setId(i);
                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        startActivity(new Intent(context, PhotoActivity.class)
                                .putExtra("photo", Uri.parse(imgd.getUrl())));
                    }
                });
                insideLayout.addView(imageview);
                piclayout.addView(insideLayout);
            }
        }
    }

    private LinearLayout piclayout;

    /**
     * Resolves both the download folder and the folder plus name to canonical paths, and accepts
     * the name only if the result lies strictly inside that folder. A name whose ../ segments
     * climb out fails, as does a null name or any I/O error while resolving. It is checked before
     * a document attachment is opened or downloaded, so the file stays under the download folder.
     */
    private static boolean isInDownloadDir(String name) {
        if (name == null) {
            return false;
        }
        try {
            String base = new File(FileUtils.SDPATH).getCanonicalPath();
            String target = new File(FileUtils.SDPATH + name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful archive, the screen drops to mode 0 and rebuilds the title so the
        // move action reappears. onResume then fetches the item again.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            form = 0;
            initTitle();
        }
    }

    /**
     * Lists every attachment with a label and thumbnail and opens it on tap: type 0 as a picture,
     * 1 as a video shown by its small preview image, and 3 as a named document. It keeps a
     * reference to the list it was given rather than a copy.
     */
    class FileAdapter extends BaseAdapter {
        List<AttachmentDetail> attachmentDetails;

        public FileAdapter(List<AttachmentDetail> attachmentDetailList) {
            attachmentDetails = attachmentDetailList;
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
            // Inflates a row only when no recycled view is supplied. The delete control is hidden
            // on every row.
            if (convertView == null) {
                convertView = LayoutInflater.from(
                        WorkFlowDetailForArchivedActivity.this.context).inflate(
                        R.layout.work_flow_file_item_layout, null);
            }
            ImageView imageView = (ImageView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.imageView);
            TextView nameTV = (TextView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.name_tv);
            TextView deleteTv = (TextView) convertView.findViewById(R.id.delete_tv);
            deleteTv.setVisibility(View.GONE);
            final AttachmentDetail attachmentDetail = attachmentDetails.get(position);
            switch (attachmentDetail.getType()) {
                case 0:
                    nameTV.setText("图片");
                    ImageLoader.getInstance().displayImage(attachmentDetail.getUrl(), imageView, App.getImageLoaderDisplayOpition());
                    break;
                case 1:
                    nameTV.setText("视频");
                    // Videos show their small preview image rather than loading the video URL.
                    ImageDetail imageDetail = attachmentDetail.getSmall();
                    ImageLoader.getInstance().displayImage(imageDetail.getUrl(), imageView, App.getImageLoaderDisplayOpition());
                    break;
                case 3:
                    nameTV.setText(attachmentDetail.getName());
                    // Documents get an icon chosen from their URL by the file picker library,
                    // loaded as a drawable resource.
                    ImageLoader.getInstance().displayImage("drawable://" + (droidninja.filepicker.utils.FileUtils.getTypeDrawable(attachmentDetail.getUrl())), imageView);
                    break;
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (attachmentDetail.getType()) {
                        case 0:
                            startActivity(new Intent(context, PhotoActivity.class)
                                    .putExtra("photo", Uri.parse(attachmentDetail.getUrl()))
                            );
                            break;
                        case 1:
                            startActivity(new Intent(context, PlayVideoActivty.class)
                                    .putExtra("videoUrl", attachmentDetail.getUrl()));
                            break;
                        case 3:
                            // Names that would resolve outside the download folder are rejected
                            // before storage is touched.
                            if (!isInDownloadDir(attachmentDetail.getName())) {
                                showCustomToast("加载失败，请重试");
                                break;
                            }
                            // A file already saved under its name opens directly; otherwise it is
                            // downloaded first. Opening shows a toast when no app handles the
                            // type.
                            if (FileUtils.fileIsExists(FileUtils.SDPATH + attachmentDetail.getName())) {
                                try {
                                    startActivity(FileUtils.openFile(FileUtils.SDPATH + attachmentDetail.getName()));
                                } catch (Exception e) {
                                    showCustomToast("未找到应用打开该类型文件");
                                }
                            } else {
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
     * 文件下载
     */
    private void xUtils_Download(final AttachmentDetail attachmentDetail) {
        // Checks the name again so that the temporary and final paths below stay inside the
        // download folder.
        if (!isInDownloadDir(attachmentDetail.getName())) {
            showCustomToast("加载失败，请重试");
            return;
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Downloads into a .tmp file, so only a finished download ever appears under the real name
        // that fileIsExists checks.
        final String tempPath = FileUtils.SDPATH + attachmentDetail.getName() + ".tmp";
        // Resume is enabled and automatic renaming is off, so the download is written to tempPath.
        httpUtils.download(attachmentDetail.getUrl(),
                tempPath, true, false, new RequestCallBack<File>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProcess(false);
                        setProcessMsg("准备加载文件");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        // Percentage from bytes received: 512 of 2048 gives 0.25 × 100 = 25%.
                        setProcessMsg("加载文件中" + (int) (((float) current / total) * 100) + "%");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // Moves the finished file to its final name and asks the media scanner to
                        // index it. It then tries to open the file.
                        new File(tempPath).renameTo(new File(FileUtils.SDPATH + attachmentDetail.getName()));
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(new File(FileUtils.SDPATH + attachmentDetail.getName()));
                        intent.setData(uri);
                        context.sendBroadcast(intent);
                        stopProcess();
                        try {
                            startActivity(FileUtils.openFile(FileUtils.SDPATH + attachmentDetail.getName()));
                        } catch (Exception e) {
                            showCustomToast("未找到应用打开该类型文件");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On failure the final name is never created, so the next tap on the row
                        // starts the download again.
                        stopProcess();
                        showCustomToast("加载失败，请重试");
                    }
                });
    }
}
