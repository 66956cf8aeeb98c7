/*
 * Lets a user publish a campus beauty entry by picking up to nine photos, entering a name and
 * description, and uploading them. The selected photos live in the static list Bimp.photos. The
 * grid adapter reads that list, the picker result appends to it, the delete buttons shrink it, and
 * the exit paths clear it. Sending runs in a fixed order: sentBtn validates, a worker thread
 * builds a multipart body in getMultipartEntity, and mHandler hands it back to the main thread.
 * sendToPicture then uploads the images and collects their small and large ids, and only after
 * that succeeds does sendToServer post the entry as JSON.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.brabeno.app.model.Beauty;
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

public class PublishSchoolBeautyActivity extends NormalActivity {
    /**
     * Request code passed to MediaPickerActivity.open and matched again in onActivityResult to
     * recognise the picker's result.
     */
    private static final int REQUEST_MEDIA = 100;
    private Context mContext;
    /**
     * Upper bound on selected photos; the grid and the picker options use this constant, while
     * getView and onActivityResult enforce the same limit through the literal 9.
     */
    private static final int MAX_PHOTO = 9;
    private WarpGridView photo_gridview;
    private GridAdapter photoAdapter;
    private EditText et_name;
    private TextView tv_wordCount;
    private EditText et_describ;
    private TextView info_tv_college;
    private static final int MEDIA_TYPE_PHOTO = 0;
    private TextView title_tv;
    private String sex;
    /**
     * Comma-joined small and large image ids returned by the image upload, e.g. "11,12"; they stay
     * empty until sendToPicture succeeds and are then copied into the Beauty sent by sendToServer.
     */
    private String smallImgs;
    private String largeImgs;
    private String resultPic;
    /**
     * 0 when the sex extra is "0", otherwise 1; it picks the title text, is sent with the entry
     * and is passed on to the list screen.
     */
    private int sexValue;
    /**
     * When true, a successful publish offers the dialog for opening the list instead of only
     * finishing.
     */
    private boolean fastPublish;//是否快速发布
    /**
     * Created on the thread that constructs the activity, so handleMessage runs on the main
     * thread; what 100 is the only message handled and carries the MultipartEntity built on the
     * worker thread.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(android.os.Message msg)
        {
            super.handleMessage(msg);
            switch(msg.what)
            {
                case 100:
                    // The progress shown by sentBtn is closed here because sendToPicture opens its
                    // own right after.
                    stopProcess();
                    sendToPicture("http://social.example:8088/media/upload/image", (MultipartEntity) msg.obj);
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_school_beauty);
        Bundle bundle = getIntent().getExtras();
        // Starts with no uploaded ids so that a later upload fills them from scratch.
        this.smallImgs = "";
        this.largeImgs = "";
        this.sexValue = 0;
        this.sex=bundle.getString("sex");
        // A missing extra means a normal publish (false).
        this.fastPublish=bundle.getBoolean("fastpublish", false);
        mContext = this;
        photo_gridview = (WarpGridView) findViewById(R.id.photo_gridview);
        // A transparent selector hides the default highlight when a tile is pressed.
        photo_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        photoAdapter = new GridAdapter(this);
        photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
        photoAdapter.notifyDataSetChanged();//刷新
        photo_gridview.setAdapter(photoAdapter);
        photo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
                //选择照片
                if(arg2 ==Bimp.photos.size()  && (Bimp.photos.size() < MAX_PHOTO)){
                    MediaOptions options = new MediaOptions.Builder()
                            .canSelectMultiPhoto(true)
                            .setMaxCount(MAX_PHOTO)
                            .build();
                    if (options != null) {
                        MediaPickerActivity.open(PublishSchoolBeautyActivity.this, REQUEST_MEDIA, options);
                    }
                }

            }
        });
        et_name = (EditText)findViewById(R.id.tv_talk);
        tv_wordCount = (TextView)findViewById(R.id.wordcount);
        et_describ = (EditText)findViewById(R.id.school_beauty_et);
        //使内容可以在edittext内滚动(设置功能点击有效)
        et_describ.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Stops the parent from taking the touch stream so a drag scrolls the text inside
                // the box; the flag is released on ACTION_UP, and returning false leaves the
                // normal EditText handling, such as cursor placement, in place.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK)
                {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
        et_describ.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the characters of the whole text after each edit; e.g. 1003 characters
                // show "(1003/1000)" in red, and sentBtn blocks sending above 1000.
                int count = s.toString().length();
                if(count > 1000)
                    tv_wordCount.setTextColor(Color.RED);
                else
                    tv_wordCount.setTextColor(Color.BLACK);
                tv_wordCount.setText("(" + count + "/1000)");
            }
        });
        info_tv_college = (TextView)findViewById(R.id.info_tv_college);
        title_tv=(TextView)findViewById(R.id.title_tv);
        // Any value other than "0", including a missing extra, is treated as sexValue 1.
        if(sex != null&&sex.equals("0")){
            sexValue = 0;
            title_tv.setText("上传校草照片");
        }else{
            sexValue = 1;
            title_tv.setText("上传校花照片");

        }
        // The college name is looked up from the stored user's college id; if that id is null the
        // label is not set here, and sentBtn then rejects an empty college.
        if(AppConstants.USERINFO.getCollegeId()!=null){
            info_tv_college.setText(SelectCollegeActivity.getCollegeNameById(this,AppConstants.USERINFO.getCollegeId()));
        }
    }
    /**
     * Feeds the photo grid from Bimp.photos, or from Bimp.videos for another media type, with one
     * extra trailing cell that serves as the add button.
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
            return this.mediaType;
        }
        @Override
        public int getCount() {
            Log.i("count",mediaType == MEDIA_TYPE_PHOTO?""+(Bimp.photos.size() + 1):""+(Bimp.videos.size() + 1));
            // One more than the list size to make room for the add tile, e.g. 3 photos give 4
            // cells.
            return mediaType == MEDIA_TYPE_PHOTO?Bimp.photos.size() + 1:Bimp.videos.size() + 1;
        }
        @Override
        public Object getItem(int arg0) {
            Log.i("getItem",""+arg0);
            return mediaType == MEDIA_TYPE_PHOTO?Bimp.photos.get(arg0):Bimp.videos.get(arg0);
        }
        @Override
        public long getItemId(int arg0) {
            Log.i("getItemId",""+arg0);
            return arg0;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each
            // ViewHolder is fresh and its listeners bind to this position.
            View view = inflater.inflate(R.layout.item_published_grida, parent,false);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton)view.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton)view.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton)view.findViewById(R.id.photo_item_delete_btn);
            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the photo at the position captured when this tile was built, then
                    // refreshes so the later tiles shift down and are rebuilt with their new
                    // positions.
                    Bimp.photos.remove(position);
                    photoAdapter.notifyDataSetChanged();
                }
            });
            view.setTag(holder);
            if(mediaType == MEDIA_TYPE_PHOTO){
                // The add tile shows the add icon and no delete button.
                if(position ==Bimp.photos.size()){
                    holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                    holder.deletePhotoBtn.setVisibility(View.GONE);
                    // With nine photos the add tile sits at position 9 and is hidden, so no more
                    // photos can be picked from the grid.
                    if(position == 9){
                        holder.image.setVisibility(View.GONE);
                    }
                }else{
                    ImageAware imageAware = new ImageViewAware(holder.image,false);
                    // Loads the photo from its original URI through Universal Image Loader with
                    // the app's shared display options.
                    ImageLoader.getInstance().displayImage(Bimp.photos.get(position).getUriOrigin().toString(), imageAware, App.getImageLoaderDisplayOpition());
                    holder.deletePhotoBtn.setVisibility(View.VISIBLE);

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


    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        // The back key asks for confirmation instead of leaving at once; returning true consumes
        // the key so the activity does not close behind the dialog.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("确定退出编辑")
                    .setMessage("退出编辑后内容将被清空")
                    .setIcon(R.drawable.ic_launcher)
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The selection is static, so it must be cleared on exit or the next
                            // opening of this screen would show the old photos.
                            Bimp.photos.clear();
                            finish();
                        }
                    })
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            alertDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
    //当图片发生处理后，返回到该activity对图像数据进行更新显示
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (requestCode == REQUEST_MEDIA && resultCode == Activity.RESULT_OK) {
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null) {
                // The first item's type decides for the whole batch, and only photo batches are
                // added.
                if(mMediaSelectedList.get(0).isPhoto()){
                    for(MediaItem mediaItem : mMediaSelectedList) {
                        // Items are appended only while fewer than nine are held, and each item
                        // beyond that shows a toast; e.g. with 7 held and 4 picked, 2 are added
                        // and the toast shows twice.
                        if(Bimp.photos.size() < 9) {
                            Bimp.photos.add(mediaItem);
                        }else{
                            ToastUtil.showL(mContext,"图片最多选择9个");
                        }
                    }
                    photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
                    photoAdapter.notifyDataSetChanged();
                }
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Posts the multipart photo body and reports progress in the progress view; on a 200 response
     * it turns the returned image list into id strings and chains straight into sendToServer.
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
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                        if (isUploading) {
                            // The percentage is computed in float before truncation, e.g. 512 of
                            // 2048 bytes gives 25%; upload and download report the same way.
                            setProcessMsg("进度: "+(int)((float)current/total*100)+"%");
                        } else {
                            setProcessMsg("进度: "+(int)((float)current/total*100)+"%");
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        resultPic = responseInfo.result;
                        Log.d("resul", resultPic);
                        try {
                            JSONObject obj = new JSONObject(resultPic);
                            int code = obj.optInt("code");
                            // Any other code carries its error as a nested JSON string under
                            // result, whose msg field is shown.
                            if (code == 200) {
                                JSONArray images = obj.getJSONArray("result");
                                List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(images.toString(), ImageContainer.class);
                                String smalls = "";
                                String larges = "";
                                // The trailing commas are cut below; e.g. ids 11 and 12 give
                                // "11,12" for the small images, and the large ids follow in the
                                // same order.
                                for (ImageContainer ic : imglist) {
                                    smalls += ic.getSmall().getId() + ",";
                                    larges += ic.getLarge().getId() + ",";
                                }
                                smallImgs = smalls.substring(0,smalls.length()-1);
                                largeImgs = larges.substring(0,larges.length()-1);
                                sendToServer("http://social.example:8080/api/social/beauty/create");
                            } else {
                                String message = obj.optString("result");
                                JSONObject msg = new JSONObject(message);
                                showCustomToast(msg.optString("msg"));
                            }

                        } catch (JSONException e) {
                            // A malformed response is only logged; the progress view is already
                            // closed and nothing is published.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("上传失败");
                    }
                });
    }

    /**
     * 获取本地资源路径并生成byte流
     */
    private void getMultipartEntity() {
        // Runs on the worker thread started by sentBtn and hands its result to mHandler rather
        // than touching views.
        String srcPath = "";
        MultipartEntity reqEntity;

        try {
            reqEntity = new MultipartEntity();
            for (int i = 0; i < Bimp.photos.size(); i++) {
                try {
                    // Each photo is decoded through BitmapUtil.getResizedBitmap against twice
                    // dm.widthPixels and dm.heightPixels before it is turned into bytes.
                    Bitmap bitmap = BitmapUtil.getResizedBitmap(mContext,Bimp.photos.get(i).getUriOrigin(),dm.widthPixels*2,dm.heightPixels*2);
                    srcPath = Bimp.photos.get(i).getPathOrigin(mContext);
                    // The part's file name is the last path segment, e.g. "/sdcard/DCIM/a.jpg"
                    // gives "a.jpg".
                    String path = srcPath.substring(
                            srcPath.lastIndexOf("/") + 1, srcPath.length());
                    reqEntity.addPart(
                            "images",
                            new ByteArrayBody(FileUtils
                                    .getByteArrayFromBitmap(bitmap),path));
                } catch (IOException e) {
                    // A photo that fails to read is skipped and the rest are still added.
                    e.printStackTrace();
                }
            }
            // A missing user id or token id is sent as "0".
            reqEntity.addPart("userId",
                    new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0"
                            : AppConstants.TOKENINFO.getUserId()));
            reqEntity.addPart("tokenId",
                    new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0"
                            : AppConstants.TOKENINFO.getTokenId()));
            Message message = new Message();
            message.obj = reqEntity;
            // what 100 matches the handler case, which moves the network call back to the main
            // thread.
            message.what = 100;
            mHandler.sendMessage(message);
        } catch (IOException e) {
            // If a text part cannot be built, nothing is posted to mHandler and the upload does
            // not start.
            e.printStackTrace();
        }
    }
    /**
     *
     * @param requstUrl上传接口
     */
    private void sendToServer(String requstUrl) {
        // Sends the entry with tokenId in the query string and the Beauty serialised as a UTF-8
        // JSON body; it relies on smallImgs and largeImgs having been set by sendToPicture.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId() == null ? "0":AppConstants.TOKENINFO.getTokenId());
        Beauty beauty = new Beauty();
        beauty.setSex(sexValue);
        beauty.setUserId(AppConstants.TOKENINFO.getUserId());
        beauty.setSmallImageUrl(smallImgs);
        beauty.setLargeImageUrl(largeImgs);
        // The name and description are trimmed here, although sentBtn checked their lengths on the
        // untrimmed text.
        beauty.setName(et_name.getText().toString().trim());
        beauty.setDescription(et_describ.getText().toString().trim());
        beauty.setCollegeId(AppConstants.USERINFO.getCollegeId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(beauty),"utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(beauty).toString());
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST, requstUrl, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        Log.d("Info","responseInfo.result"+ responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("Info","code"+ String.valueOf(obj.optInt("code")));
                            if (obj.optInt("code") == 200) {
                                // The shared selection is cleared only after the server accepts
                                // the entry, so a failed publish keeps the photos for another try.
                                Bimp.photos.clear();
                                // The dialog is offered for a fast publish or when
                                // AppConstants.indexCollegeId differs from the user's college id;
                                // otherwise a toast and finish are enough.
                                if(fastPublish
                                        || !AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){
                                    CustomDialog(context, "确认", "发布成功！是否前往列表查看？", 0);
                                    okButton.setText("立即查看");
                                    okButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            // Switches indexCollegeId to the user's college and
                                            // broadcasts action_demo_changecollege before opening
                                            // the list, so the new screen and any receivers use
                                            // that college.
                                            if(!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){
                                                AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();
                                                Intent changecollege = new Intent();
                                                changecollege.setAction("action_demo_changecollege");
                                                sendBroadcast(changecollege);
                                            }
                                            Intent intent = new Intent(context, SchoolBeautyTopChangeActivity.class);
                                            intent.putExtra("sex", "" + sexValue);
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
                                            finish();
                                        }
                                    });
                                }else {
                                    showCustomToast("发布成功！");
                                    finish();
                                }
                            } else {
                                // Shows the non-200 code and the message field after the failure
                                // text; the activity stays open for another try.
                                showCustomToast("上传失败" + obj.optInt("code") + " : " + obj.optString("message"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("上传失败");
                    }
                });

    }
    @Override
    public void back(View view) {
        Bimp.photos.clear();
        this.finish();
    }
    /**
     * Checks, in order, a trimmed name, the college label, the description, a name of at most 35
     * characters, a description of at most 1000 and at least one photo; the first failure shows a
     * toast and stops.
     */
    public void sentBtn(View view){
        if("".equals(et_name.getText().toString().trim())){
            showCustomToast("请填写姓名");
        }
        else if("".equals(info_tv_college.getText().toString().trim())){
            showCustomToast("请填写高校名称");
        }
        else if("".equals(et_describ.getText().toString())){
            showCustomToast("描述不能为空");
        }
        else {
            String name = et_name.getText().toString();
            if(!TextUtils.isEmpty(name) && name.length() > 35){
                // The overflow is shown as a count, e.g. a 40-character name reports 5 too many;
                // this length is taken from the untrimmed text.
                showCustomToast("姓名长度最多35字哦^_^，您已超出"+(name.length()-35)+"字~");
                return;
            }
            String content = et_describ.getText().toString();
            if(!TextUtils.isEmpty(content) && content.length() > 1000){
                showCustomToast("描述长度最多1000字哦^_^，您已超出"+(content.length()-1000)+"字~");
                return;
            }
            if(Bimp.photos.size() > 0) {
                // Building the multipart body decodes every photo, so it runs on a new thread; the
                // progress stays shown until mHandler swaps it for the upload's own.
                showProcess();
                new Thread(){
                    @Override
                    public void run() {
                        getMultipartEntity();
                    }
                }.start();
            } else {
                showCustomToast("请选择图片");
            }
        }
    }
}
