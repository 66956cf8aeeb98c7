/*
 * Lets the user publish a campus scenic spot, with a name, a description, a college and up to nine
 * photos, in two network steps. Chosen photos live in the shared static list Bimp.photos, which
 * the grid adapter draws and which every exit path clears. sentBtn checks the input, then builds a
 * multipart body of resized photos on a background thread and hands it through mHandler to the
 * main thread. sendToPicture uploads that body and joins the returned image ids, and only then
 * does sendToServer post the spot as JSON. Its reply decides whether the screen just closes or
 * offers to open the spot list.
 */
package com.brabeno.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.CampusView;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.WarpGridView;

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
 * Photo selection state is not kept here but in Bimp.photos, so anything that leaves this screen
 * must clear that list or the photos reappear on the next publish.
 */
public class PublishSchoolViewActivity extends NormalActivity implements
        View.OnClickListener {

    private Context mContext;
    /**
     * Request codes that let onActivityResult tell a media picker result from a college picker
     * result.
     */
    private static final int REQUEST_MEDIA = 100;
    /**
     * Caps both the picker's selection count and the number of items onActivityResult will append
     * to Bimp.photos.
     */
    private static final int MAX_PHOTO = 9;

    private EditText et_viewname, et_describ;
    private LinearLayout btn_college;
    private GridAdapter photoAdapter;
    private WarpGridView photo_gridview;

    private TextView tv_wordCount;

    private TextView info_tv_college;
    private static final int COLLEGEREQUEST = 1000;


    /**
     * Comma-joined small image ids written by the upload callback and read by sendToServer;
     * largeImgs below holds the matching large ids in the same order.
     */
    private String smallImgs = "";

    /**
     * Raw body of the last image upload response, kept only for logging and parsing.
     */
    private String resultPic;
    private String largeImgs = "";
    /**
     * Read from the "fastpublish" intent extra; when true, a successful publish always shows the
     * "go to list" dialog instead of a plain toast.
     */
    private boolean fastPublish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_school_view);
        mContext = this;
        // Defaults to false when the launching intent carries no such extra.
        fastPublish = getIntent().getBooleanExtra("fastpublish", false);
        photo_gridview = (WarpGridView) findViewById(R.id.photo_gridview);
        // A fully transparent selector removes the default highlight when a grid cell is pressed.
        photo_gridview.setSelector(new ColorDrawable(0));
        photoAdapter = new GridAdapter(this);
        // Mode 0 makes the adapter count and draw Bimp.photos rather than Bimp.videos.
        photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
        photoAdapter.notifyDataSetChanged();
        photo_gridview.setAdapter(photoAdapter);
        photo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Only the trailing add cell opens the picker: with 3 photos the grid has 4 cells
                // and position 3 is the add cell. Once 9 photos exist, the check on size stops the
                // picker from opening.
                if (position == Bimp.photos.size() && Bimp.photos.size() < MAX_PHOTO) {
                    MediaOptions options = new MediaOptions.Builder()
                            .canSelectMultiPhoto(true).setMaxCount(MAX_PHOTO).build();
                    if (options != null) {
                        MediaPickerActivity.open(PublishSchoolViewActivity.this, REQUEST_MEDIA, options);
                    }
                }

            }
        });
        et_viewname = (EditText) findViewById(R.id.et_viewname);

        tv_wordCount = (TextView) findViewById(R.id.wordcount);
        et_describ = (EditText) findViewById(R.id.school_describ_et);
        et_describ.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the scrolling parent from taking drag gestures while the finger is on the
                // multi-line description box, so the box itself can scroll. The lock is released
                // on ACTION_UP.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false leaves normal EditText touch handling, such as cursor placement
                // and focus, in place.
                return false;
            }
        });
        et_describ.addTextChangedListener(new TextWatcher() {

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
                // Counts UTF-16 chars of the raw text, untrimmed. At 1001 chars the counter turns
                // red and reads "(1001/1000)". The hard limit is enforced later in sentBtn on the
                // trimmed text.
                int count = s.toString().length();
                if (count > 1000){
                    tv_wordCount.setTextColor(Color.RED);
                }else{
                    tv_wordCount.setTextColor(Color.BLACK);
                }
                tv_wordCount.setText("(" + count + "/1000)");

            }
        });
        info_tv_college = (TextView) findViewById(R.id.info_tv_college);
        btn_college = (LinearLayout) findViewById(R.id.ll_college);
        // Pre-fills the college from the cached user info. The text shows the name, while the tag
        // holds the id that sendToServer sends.
        if (AppConstants.USERINFO.getCollegeId() != null && !AppConstants.USERINFO.getCollegeId().equals("")){//如果缓存的学校id不为空
            info_tv_college.setText(SelectCollegeActivity.getCollegeNameById(this, AppConstants.USERINFO.getCollegeId()));
            info_tv_college.setTag(AppConstants.USERINFO.getCollegeId());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key (returning true) keeps the activity open until the user answers
        // the dialog. Confirming clears the shared photo list before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Dialog alertDialog = new AlertDialog.Builder(this).setTitle("确定退出编辑").setMessage("退出编辑后内容将被清空")
                    .setIcon(R.drawable.ic_launcher)
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            Bimp.photos.clear();
                            finish();
                        }
                    })
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    }).create();
            alertDialog.show();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The picker is started for a result. The chosen code and name come back in
            // onActivityResult under KEY_COLLEGECODE and KEY_COLLEGENAME.
            case R.id.ll_college: {// 选择高校
                Intent intent = new Intent(context, SelectCollegeActivity.class);
                intent.putExtra("REQUESTFROM", 700);
                startActivityForResult(intent, COLLEGEREQUEST);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            List<MediaItem> mMediaSelectedList = MediaPickerActivity
                    .getMediaItemSelected(data);
            if (mMediaSelectedList != null) {
                // The first selected item decides whether the whole batch is handled as photos.
                if (mMediaSelectedList.get(0).isPhoto()) {
                    for (MediaItem mediaItem : mMediaSelectedList) {
                        // Items past the cap are dropped, with one toast per dropped item. With 7
                        // photos held and 4 picked, 2 are added and the toast shows twice.
                        if (Bimp.photos.size() < MAX_PHOTO) {
                            Bimp.photos.add(mediaItem);
                        } else {
                            ToastUtil.showL(mContext, "图片最多选择" + MAX_PHOTO + "个");
                        }

                    }
                    photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
                    photoAdapter.notifyDataSetChanged();
                }
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        } else if (requestCode == COLLEGEREQUEST && resultCode == RESULT_OK) {   //选择大学的返回
            // The name becomes the visible text and the code the view's tag, matching the layout
            // that onCreate prefills.
            String collegeCode = data.getExtras().get("KEY_COLLEGECODE").toString();
            String collegeValue = data.getExtras().get("KEY_COLLEGENAME").toString();
            info_tv_college.setText(collegeValue);
            info_tv_college.setTag(collegeCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Grid adapter over the shared static lists, always showing one extra trailing cell that acts
     * as the add button.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        /**
         * 0 means photos (MEDIA_TYPE_PHOTO); any other value switches counting and item lookup to
         * Bimp.videos.
         */
        private int mediaType = 0;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setMediaType(int type) {
            this.mediaType = type;
        }

        public int getMediaType() {
            return this.mediaType;
        }

        @Override
        public int getCount() {
            Log.i("count", mediaType == 0 ? "" + (Bimp.photos.size() + 1) : "" + (Bimp.videos.size() + 1));
            // Item count plus one for the add cell, so an empty list still yields a single cell.
            return (mediaType == 0 ? Bimp.photos.size() + 1 : Bimp.videos.size() + 1);
        }

        @Override
        public Object getItem(int position) {
            Log.i("getItem", "" + position);
            return (mediaType == 0 ? (MediaItem) Bimp.photos.get(position) : (MediaItem) Bimp.videos.get(position));
        }

        @Override
        public long getItemId(int position) {
            Log.i("getItemId", "" + position);
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated and bound on every call, so each cell's delete listener
            // captures the position it was drawn at.
            convertView = inflater.inflate(R.layout.item_published_grida,
                    parent, false);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);
            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the photo at this cell's position, then redraws the grid so later
                    // cells move up and get new positions.
                    Bimp.photos.remove(position);
                    photoAdapter.notifyDataSetChanged();
                }
            });
            convertView.setTag(holder);

            if (mediaType == MEDIA_TYPE_PHOTO) {
                // The cell just past the last photo is the add cell and never shows a delete
                // button.
                if (position == Bimp.photos.size()) {//最后一个图片是默认的“添加”图片
                    holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                    holder.deletePhotoBtn.setVisibility(View.GONE);
                    // With 9 photos the add cell at position 9 is hidden, so the grid shows only
                    // the photos.
                    if (position == MAX_PHOTO) {//最大9个图片时，最后一个图片不显示
                        holder.image.setVisibility(View.GONE);
                    }
                } else {
                    // Wrapping the ImageView lets the image loader load asynchronously into this
                    // exact view with the app-wide display options.
                    ImageAware imageAware = new ImageViewAware(holder.image, false);
                    ImageLoader.getInstance().displayImage(Bimp.photos.get(position).getUriOrigin().toString(), imageAware, App.getImageLoaderDisplayOpition());
                    holder.deletePhotoBtn.setVisibility(View.VISIBLE);
                }

            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageButton videoPlayBtn;
            public ImageButton deleteVideoBtn;
            public ImageButton deletePhotoBtn;
        }
    }

    /**
     * Created while the activity is built, so it runs on the main thread. That lets a body built
     * on a worker thread be sent and the UI updated from there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 100 is the only one posted, by getMultipartEntity with the finished
            // MultipartEntity in obj. The progress shown by sentBtn is stopped before
            // sendToPicture starts its own.
            if (msg.what == 100) {
                stopProcess();
                sendToPicture("http://app.server.example:8088/media/upload/image",
                        (MultipartEntity) msg.obj);
            }
        }
    };
    /**
     * Matches GridAdapter's default mediaType of 0, the value it treats as photo mode.
     */
    private static final int MEDIA_TYPE_PHOTO = 0;


    /**
     * Runs on the background thread started by sentBtn, because decoding and re-encoding up to
     * nine bitmaps is too slow for the main thread.
     */
    private void getMultipartEntity() {
        try {
            MultipartEntity reqEntity = new MultipartEntity();
            for (int i = 0; i < Bimp.photos.size(); i++) {
                try {
                    // Each photo is decoded with bounds of twice dm's widthPixels and heightPixels
                    // before encoding, so the upload size is limited.
                    Bitmap bitmap = BitmapUtil.getResizedBitmap(context, Bimp.photos.get(i).getUriOrigin(), 2 * dm.widthPixels, 2 * dm.heightPixels);
                    String path = Bimp.photos.get(i).getPathOrigin(context);
                    // The part's file name is the last path segment, e.g. "/x/y/pic.jpg" gives
                    // "pic.jpg".
                    String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                    reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Null credentials are sent as "0" rather than leaving the fields out.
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
     * Step two of publishing: uploads the photo body and, only on a 200 code, goes on to
     * sendToServer with the returned ids.
     */
    private void sendToPicture(String requstUrl, MultipartEntity reqEntity) {
        RequestParams params = HttpTools.getRequestParams();
        showProcess();
        params.setBodyEntity(reqEntity);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, requstUrl, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        setProcessMsg("上传图片");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        if (isUploading) {
                            // Progress is truncated to a whole percent: 512 of 2048 bytes gives
                            // 25%.
                            setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                        } else {
                            setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        resultPic = responseInfo.result;
                        Log.d("resul", resultPic);
                        try {
                            JSONObject obj = new JSONObject(resultPic);
                            // optInt returns 0 when "code" is missing, so a reply without a code
                            // goes to the error toast branch.
                            if (obj.optInt("code") == 200) {
                                JSONArray images = obj.getJSONArray("result");
                                List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(images.toString(), ImageContainer.class);
                                String smalls = "";
                                String larges = "";
                                // Each returned container gives a small and a large image id,
                                // which are joined in upload order.
                                for (ImageContainer ic : imglist) {
                                    smalls = smalls + ic.getSmall().getId() + ",";
                                    larges = larges + ic.getLarge().getId() + ",";
                                }
                                // Drops the trailing comma: ids 11 and 12 build "11,12," and
                                // become "11,12". An empty result stays empty.
                                smallImgs = smalls.isEmpty() ? smalls : smalls.substring(0, smalls.length() - 1);
                                largeImgs = larges.isEmpty() ? larges : larges.substring(0, larges.length() - 1);
                                sendToServer("http://app.server.example:8080/api/social/campusview/create");
                            } else {
                                showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged, with no toast. By this point the
                            // progress is already stopped.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("图片上传失败，请稍后重试");
                    }
                });
    }

    /**
     * Entry point of the publish button. Checks run in order (photos, college, name, description,
     * then the length limits), and the first failure shows its toast and stops.
     */
    public void sentBtn(View v) {
        if (Bimp.photos.size() == 0) {
            showCustomToast("请至少选择一张照片");
        } else if (info_tv_college.getText().toString().trim().equals("")) {
            showCustomToast("高校名称不能为空");
        } else if (et_viewname.getText().toString().trim().isEmpty()) {
            showCustomToast("景点名称不能为空");
        } else if (et_describ.getText().toString().trim().isEmpty()) {
            showCustomToast("校景介绍不能为空");
        } else {  // 发布
            String title = et_viewname.getText().toString().trim();
            String content = et_describ.getText().toString().trim();
            // The name limit is 30 trimmed chars. A 33-char name reports 3 over.
            if (!TextUtils.isEmpty(title) && title.length() > 30) {
                showCustomToast("景点名称长度最多30字哦^_^，您已超出" + (title.length() - 30) + "字~");
            } else if (!TextUtils.isEmpty(content) && content.length() > 1000) {
                showCustomToast("描述长度最多1000字哦^_^，您已超出" + (content.length() - 1000) + "字~");
            } else if (Bimp.photos.size() > 0) {
                showProcess();
                new Thread() {
                    public void run() {
                        getMultipartEntity();
                    }
                }.start();
            } else {
                showCustomToast("请选择图片");
            }
        }
    }


    /**
     * Final step: posts the spot as a JSON body, with tokenId as a query parameter and both image
     * id lists taken from the upload step.
     */
    private void sendToServer(String requstUrl) {

        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();

        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        CampusView campusView = new CampusView();
        campusView.setUserId(AppConstants.TOKENINFO.getUserId());
        campusView.setSmallImageUrl(smallImgs);
        campusView.setLargeImageUrl(largeImgs);
        campusView.setName(et_viewname.getText().toString().trim());
        campusView.setDescription(et_describ.getText().toString().trim());
        // Uses the tag set by onCreate or by the college picker, not the displayed name, as the
        // college value.
        campusView.setCollege(info_tv_college.getTag().toString());
        params.setHeader("Content-Type", "application/json");
        try {
            // The body is encoded as UTF-8 so the user's text reaches the server unchanged.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(campusView), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(campusView).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST, requstUrl, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        Log.d("Info", "responseInfo.result" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                            if (obj.optInt("code") == 200) {
                                // The shared list is cleared only after the server confirms, so a
                                // failed publish keeps the chosen photos for a retry.
                                Bimp.photos.clear();
                                // A plain toast and close only when this is not a fast publish and
                                // the home screen already shows the user's college. Otherwise the
                                // user is offered the list.
                                if (!fastPublish && AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {   //如果首页学校跟用户的学校一样，就吐丝
                                    showCustomToast("发布成功！");
                                    finish();
                                } else {
                                    // okButton, cancelButton and dialog are filled in by
                                    // CustomDialog and then given their labels and actions here.
                                    CustomDialog(context, "确认", "发布成功！是否前往列表查看？", 0);
                                    okButton.setText("立即查看");
                                    okButton.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            // Before opening the list, the home screen's college
                                            // is switched to the user's college and a broadcast is
                                            // sent so other screens can react to the change.
                                            if (!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {   //如果首页学校跟用户的学校不一样，改变首页学校，并发广播
                                                AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();  //改变首页学校
                                                Intent changecollege = new Intent();
                                                changecollege.setAction("action_demo_changecollege");
                                                sendBroadcast(changecollege);
                                            }
                                            Intent intent = new Intent(context, SchoolSceneCollegeMainActivity.class);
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
                                }
                            } else {
                                // A non-200 reply shows the server's code and message and leaves
                                // the screen open with its input intact.
                                showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On a network failure the shared photos and the entered text are kept, so
                        // the user can send again.
                        stopProcess();
                        showCustomToast("发布失败，请稍后重试");
                    }
                });
    }

    @Override
    public void back(View v) {
        // Clears the shared photo list on the title bar's back action, as the back-key dialog
        // does, so no photos carry over to the next publish.
        Bimp.photos.clear();
        finish();
    }

}
