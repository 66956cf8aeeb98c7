/*
 * Shows a room's photo gallery and public-area photos from the RoomDetialBean in the launching
 * intent. In edit mode the user can add up to MAX_PHOTO room photos through the media picker,
 * delete them, and save. Saving runs a background thread that packs each locally picked image (one
 * whose large bean has no id) into a multipart body and hands it to mHandler as code 100, or sends
 * code 101 when the list is empty. On the main thread the body is uploaded, and the server's
 * returned images are merged with the server images already kept. The room is then sent back as
 * JSON with a PUT, and imageContainers is the state that all these steps share.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lidroid.xutils.http.client.multipart.content.ContentBody;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.RoomDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomImage;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.CropBitmapUtil;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.WarpGridView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;
import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * Hosts both grid adapters as inner classes, so they read the activity's lists and mode flags
 * directly rather than holding their own copies.
 */
public class TujiActivity extends NormalActivity {

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;


    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;

    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.grid_view)
    WarpGridView gridView;
    @Bind(R.id.public_grid_view)
    WarpGridView publicGridView;
    @Bind(R.id.public_img_layout)
    LinearLayout publicImgLayout;
    @Bind(R.id.layout_change_phone)
    TextView layoutChangePhone;
    @Bind(R.id.layout_change_time)
    TextView layoutChangeTime;
    @Bind(R.id.change_time_layout)
    LinearLayout changeTimeLayout;
    /**
     * Both adapters start their mediaType at this value and never change it, so their photo branch
     * is the only one ever taken.
     */
    private static final int MEDIA_TYPE_PHOTO = 0;
    /**
     * Request code passed to MediaPickerActivity.open and matched again in onActivityResult to
     * pick out the picker's answer.
     */
    public static final int REQUEST_MEDIA = 100;
    /**
     * Adapter for the editable room grid, built in initViews; setViews, onActivityResult and the
     * delete buttons all call notifyDataSetChanged on it after changing imageContainers.
     */
    private GridAdapter photoAdapter;
    /**
     * Read from the intent in onCreate; when it is null the views stay empty, and upDateRoom shows
     * a failure toast instead of sending anything.
     */
    private RoomDetialBean roomDetialBean;
    private PublicGridAdapter publicGridAdapter;
    /**
     * Together with a non-empty TAG, this flag switches the screen to read-only: the save text is
     * hidden, and the grid loses its add placeholder and delete buttons.
     */
    private boolean isSelect;
    private boolean hasData;
    /**
     * Room images shown in the main grid. An entry whose large id is empty is a local pick whose
     * small url is a file path; an entry with an id came from the server, and its small url is
     * loaded as given.
     */
    List<RoomImage.ImageBean> imageContainers = new ArrayList<>();
    /**
     * Public-area images, filled only by setViews and shown read-only by PublicGridAdapter.
     */
    private List<RoomImage.ImageBean> puclivContainers = new ArrayList<>();
    /**
     * Caps the room gallery: it limits the picker's count, rejects extra picker results, and hides
     * the add placeholder once four images are present.
     */
    public static final int MAX_PHOTO = 4;
    /**
     * Non-cancelable dialog used only by the upload callbacks to show upload progress.
     */
    private ProgressDialog progressDialog;
    private String TAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_online_room_imgs_layout);
        ButterKnife.bind(this);
        // The whole room bean travels as a Serializable extra under "roomDetialBean"; it is later
        // edited and sent back as the update body.
        roomDetialBean = (RoomDetialBean) getIntent().getSerializableExtra("roomDetialBean");
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        TAG = getIntent().getStringExtra("TAG");
        // initViews must run before setViews, because setViews calls notifyDataSetChanged on the
        // adapters that initViews creates.
        initViews();
        if (roomDetialBean != null) {
            setViews();
        }
    }



    /**
     * Adds nothing beyond the base class's resume handling.
     */
    @Override
    protected void onResume() {
        super.onResume();

    }

    private void setViews() {
        // Each list is checked for null and emptiness, so a room without images leaves the default
        // title and an empty grid with only the add placeholder.
        if (roomDetialBean.getRoomBasic()!=null&&roomDetialBean.getRoomBasic().getRoomImageList() != null && roomDetialBean.getRoomBasic().getRoomImageList().size() > 0) {
            titleTxt.setText("房间图集");
            imageContainers.clear();
            // Each RoomImage contributes only the first ImageBean of its image list; entries with
            // a null or empty list are skipped.
            for (RoomImage image : roomDetialBean.getRoomBasic().getRoomImageList()) {
                if (image.getImage() != null && image.getImage().size() > 0) {
                    imageContainers.add(image.getImage().get(0));
                    hasData = true;
                }
            }
            photoAdapter.notifyDataSetChanged();
        }

        // With no public images the whole public section is hidden rather than shown empty.
        if (roomDetialBean.getRoomBasic()!=null&&roomDetialBean.getRoomBasic().getRoomPublicImageList() != null && roomDetialBean.getRoomBasic().getRoomPublicImageList().size() > 0) {
            publicImgLayout.setVisibility(View.VISIBLE);
            puclivContainers.clear();
            for (RoomImage image : roomDetialBean.getRoomBasic().getRoomPublicImageList()) {
                if (image.getImage() != null && image.getImage().size() > 0) {
                    puclivContainers.add(image.getImage().get(0));
                }
            }
            publicGridAdapter.notifyDataSetChanged();
        } else {
            publicImgLayout.setVisibility(View.GONE);
        }

        // The change-time row appears only when an update time exists; the phone is filled in only
        // if it is also present, otherwise the layout's default text stays.
        if (roomDetialBean != null && roomDetialBean.getRoomBasic()!=null) {
            if (!TextUtils.isEmpty(roomDetialBean.getRoomBasic().getUpdateTime())) {
                changeTimeLayout.setVisibility(View.VISIBLE);
                layoutChangeTime.setText(roomDetialBean.getRoomBasic().getUpdateTime());
                if (!TextUtils.isEmpty(roomDetialBean.getRoomBasic().getUpdateUserPhone())) {
                    layoutChangePhone.setText(roomDetialBean.getRoomBasic().getUpdateUserPhone());
                }
            } else {
                changeTimeLayout.setVisibility(View.GONE);
            }
        } else {
            changeTimeLayout.setVisibility(View.GONE);
        }
    }

    private void initViews() {

        // Read-only mode hides the save text, matching the adapter's rule for dropping the add
        // placeholder and delete buttons.
        if (isSelect || !TextUtils.isEmpty(TAG)) {
            rightText.setVisibility(View.GONE);
        } else {
            rightText.setVisibility(View.VISIBLE);
        }
        // Tapping save starts the multipart build and upload chain through commitGoods.
        rightText.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                commitGoods();
            }
        });
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        //添加图片
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        photoAdapter = new GridAdapter(TujiActivity.this);
        gridView.setAdapter(photoAdapter);
        //展示公共区域图层
        publicGridAdapter = new PublicGridAdapter(TujiActivity.this);
        publicGridView.setAdapter(publicGridAdapter);
    }

    @Override
    @OnClick(com.brabeno.app.sxsfdx.R.id.left_button)
    public void onClick(View view) {

        switch (view.getId()) {

            // Bimp.photos is static, so it is cleared before finishing to keep this screen's
            // cached photos from reaching the next screen that uses the shared list.
            case com.brabeno.app.sxsfdx.R.id.left_button:
                cleanCache();
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled like the title's back button: the shared cache is cleared and the
        // activity finishes, then the event is still passed to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cleanCache();
            finish();

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 清理缓存图片
     */
    private void cleanCache() {
        // Clears the static Bimp.photos list, which any other screen using that list also sees.
        if (Bimp.photos.size() > 0) {
            Bimp.photos.clear();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, or a cancelled picker, are ignored.
        if (requestCode == REQUEST_MEDIA && resultCode == Activity.RESULT_OK) {
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null) {
                // Only the first item's type is checked, and that check decides whether the whole
                // batch is handled as photos.
                if (mMediaSelectedList.get(0).isPhoto()) {
                    for (MediaItem mediaItem : mMediaSelectedList) {
                        // Items are appended until the list reaches MAX_PHOTO; each item beyond
                        // that shows a toast instead. For example, with three images and two
                        // picks, the first pick is added and the second pick triggers the toast.
                        if (imageContainers.size() < MAX_PHOTO) {
                            // Both large and small get the same local path and no id, which is the
                            // marking that the adapter and the upload thread use to recognize a
                            // local pick.
                            RoomImage.ImageBean.SmallBean large = new RoomImage.ImageBean.SmallBean();
                            large.setUrl(mediaItem.getPathOrigin(context));

                            RoomImage.ImageBean.SmallBean small = new RoomImage.ImageBean.SmallBean();
                            small.setUrl(mediaItem.getPathOrigin(context));
                            RoomImage.ImageBean imageBean = new RoomImage.ImageBean();
                            imageBean.setLarge(large);
                            imageBean.setSmall(small);
                            imageContainers.add(imageBean);
                        } else {
                            ToastUtil.showL(context, "图片最多选择" + MAX_PHOTO + "个");
                        }
                    }

                    photoAdapter.notifyDataSetChanged();
                }
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }
    }

    /**
     * Saving always goes through the multipart path first; the room update runs only after the
     * handler reacts.
     */
    private void commitGoods() {
        getMultipartEntity();
    }

    /**
     * 对图片进行处理,生成MultipartEntity对象
     */
    private void getMultipartEntity() {
        // The process indicator is shown here and stopped by mHandler before the upload or the
        // room update begins.
        showProcess();
        // Decoding and compressing images is done off the main thread; the result is passed back
        // through mHandler, because the upload and update calls run on the main looper.
        new Thread(new Runnable() {

            @Override
            public void run() {
                List<RoomImage.ImageBean> imgList = imageContainers;
                MultipartEntity mpEntity = null;
                if (imgList != null && imgList.size() > 0) {
                    mpEntity = new MultipartEntity();
                    for (RoomImage.ImageBean imgpath : imgList) {

                        //普通图集
                        if (TextUtils.isEmpty(imgpath.getLarge().getId())) {
                            String url = imgpath.getSmall().getUrl();
                            File file;
                            // Measures the decoded bitmap, not the file. For example, a 1000×1000
                            // image at the default four bytes per pixel is 4,000,000 bytes, which
                            // is about 3906 KB; that is above 500, so it goes through
                            // CropBitmapUtil's temporary copy.
                            if (BitmapFactory.decodeFile(url).getByteCount() / 1024 > 500) {
                                //对图片进行压缩裁剪
                                file = new File(CropBitmapUtil.getTempPhotoPath(App.getApp(), url));
                            } else {
                                file = new File(url);
                            }
                            ContentBody cbFile = new FileBody(file);
                            // Every file is added under the same part name "files", so the server
                            // receives them as one multi-valued field.
                            mpEntity.addPart("files", cbFile);
                        }

                    }
                    if (mpEntity != null) {
                        // Code 100 tells the handler to upload the entity carried in obj.
                        Message mEssage = Message.obtain();
                        mEssage.what = 100;
                        mEssage.obj = mpEntity;
                        mHandler.sendMessage(mEssage);
                    }

                } else {
                    // the room update has to run on the UI thread
                    mHandler.sendEmptyMessage(101);
                }
            }
        }).start();
    }

    /**
     * These buffers and lists are fields, refilled from the full image list after each upload.
     */
    StringBuffer smallId = new StringBuffer("");
    /**
     * Each ends with a trailing comma after every id; for ids a and b the result is "a,b,".
     */
    StringBuffer largeId = new StringBuffer("");
    private String lageIds;
    private String smallIds;

    /**
     * Lists of small and large ids in the same order as imageContainers; upDateRoom pairs them by
     * index to build the room's image list.
     */
    ArrayList<String> smallList = new ArrayList<>();
    ArrayList<String> largeList = new ArrayList<>();

    /**
     * 对图片进行上传
     */
    private void upLoadImage(MultipartEntity reqEntity) {
        // The server answers with JSON whose code 200 means success and whose "result" holds the
        // uploaded images as ImageBean entries.
        String actionUrl = "http://server.example:8088/media/upload/image";
        RequestParams params = HttpTools.getRequestParams();
        params.setBodyEntity(reqEntity);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, actionUrl, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                progressDialog.setMessage("上传图片");
                progressDialog.show();

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Both branches give the same percentage. For example, 512 bytes done of 2048
                // gives (512/2048)·100 = 25, so the dialog reads 25%.
                if (isUploading) {
                    int progress = (int) ((float) current / (float) total * 100);
                    progressDialog.setMessage("图片上传进度: " + progress + "%");
                } else {
                    int progress = (int) ((float) current / (float) total * 100);
                    progressDialog.setMessage("图片上传进度: " + progress + "%");
                }

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                progressDialog.dismiss();
                String result = responseInfo.result;
                JSONObject obj;
                try {
                    obj = new JSONObject(result);
                    if (obj.optInt("code") == 200) {
                        // The returned beans carry server ids, so after the merge none of them
                        // count as local picks any more.
                        List<RoomImage.ImageBean> containers = JSONBuilder.getBuilder().jsonToObjects(obj.getString("result"), RoomImage.ImageBean.class);
                        // The server's returned images replace the local picks; old server
                        // images that were kept stay in the list.
                        List<RoomImage.ImageBean> kept = new ArrayList<>();
                        // Kept server images come first and newly uploaded ones follow. For
                        // example, [server A, local B, server C] becomes [A, C, B'], where B' is
                        // the server's copy of B.
                        for (RoomImage.ImageBean old : imageContainers) {
                            if (!TextUtils.isEmpty(old.getLarge().getId())) {
                                kept.add(old);
                            }
                        }
                        kept.addAll(containers);
                        imageContainers.clear();
                        imageContainers.addAll(kept);
                        // The buffers and lists are emptied before rebuilding, so a second upload
                        // in the same session does not append to the ids from the first.
                        smallId.setLength(0);
                        largeId.setLength(0);
                        smallList.clear();
                        largeList.clear();
                        for (RoomImage.ImageBean imageBean : imageContainers) {
                            smallId.append(imageBean.getSmall().getId() + ",");
                            largeId.append(imageBean.getLarge().getId() + ",");
                            smallList.add(imageBean.getSmall().getId());
                            largeList.add(imageBean.getLarge().getId());
                        }
                        lageIds = largeId.toString();
                        smallIds = smallId.toString();
                        showCustomToast("图片上传成功");
                        // The room update reads smallList and largeList, so it must follow the
                        // rebuild above.
                        upDateRoom();

                    } else {
                        // A non-200 code shows the server's message and stops the chain, so the
                        // room is not updated.
                        ToastUtil.showL(context, obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a transport failure the chain stops as well; imageContainers still holds the
                // local picks, so saving again retries them.
                progressDialog.dismiss();
                ToastUtil.showS(context, "图片上传失败");
            }
        });
    }

    /**
     * Adapter for the room grid. In edit mode it adds a trailing add-photo cell after the images,
     * and each image cell gets a delete button.
     */
    public class GridAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private int mediaType = MEDIA_TYPE_PHOTO;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // For example, in edit mode with 2 images the count is 3, and position 2 is the add
            // cell; in read-only mode the count is just the image count.
            return (isSelect || !TextUtils.isEmpty(TAG)) ? imageContainers.size() : (imageContainers.size() + 1);
        }

        @Override
        public RoomImage.ImageBean getItem(int arg0) {
            Log.i("getItem", "" + arg0);
            return imageContainers.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            Log.i("getItemId", "" + arg0);
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not reused, so each row's
            // listeners are bound to the position and URL current at this call.
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);

            holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);
            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Removes by the position captured when this row was built; the refresh then
                    // rebuilds every row with new positions.
                    imageContainers.remove(position);
                    photoAdapter.notifyDataSetChanged();
                }
            });
            convertView.setTag(holder);
            if (mediaType == MEDIA_TYPE_PHOTO) {
                // Read-only cells show the image without a delete button, and tapping one opens it
                // full screen.
                if (isSelect || !TextUtils.isEmpty(TAG)) {
                    ImageAware imageAware = new ImageViewAware(holder.image, false);
                    String url = "";
                    // Because && binds tighter than ||, this passes when the item has either a
                    // large or a small bean.
                    if (getItem(position) != null && getItem(position).getLarge() != null || getItem(position) != null && getItem(position).getSmall() != null) {
                        if (getItem(position).getLarge().getId() == null || "".equals(getItem(position).getLarge().getId())) {
                            url = "file://" + getItem(position).getSmall().getUrl();
                            ImageLoader.getInstance().displayImage("file://" + getItem(position).getSmall().getUrl(), imageAware, App.getImageLoaderDisplayOpition());
                        } else {
                            url = getItem(position).getSmall().getUrl();
                            ImageLoader.getInstance().displayImage(getItem(position).getSmall().getUrl(), imageAware, App.getImageLoaderDisplayOpition());
                        }
                        holder.deletePhotoBtn.setVisibility(View.GONE);
                        String finalUrl = url;
                        convertView.setOnClickListener(new OnClickEvent() {
                            @Override
                            public void singleClick(View v) {
                                if (!TextUtils.isEmpty(finalUrl)) {
                                    Uri uri = Uri.parse(finalUrl);
                                    Intent intent = new Intent(TujiActivity.this, PhotoActivity.class);
                                    intent.putExtra("photo", uri);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                } else {
                    // The cell one past the last image is the add placeholder.
                    if (position == imageContainers.size()) {
                /*图片占位*/
                        holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                        holder.deletePhotoBtn.setVisibility(View.GONE);
                        // With four images the placeholder sits at position MAX_PHOTO, so its
                        // image is hidden and no further add is offered.
                        if (position == MAX_PHOTO) {
                            holder.image.setVisibility(View.GONE);
                        }
                        convertView.setOnClickListener(new OnClickEvent() {
                            @Override
                            public void singleClick(View v) {
                                int currentNumber = imageContainers.size();
                                /*判断是否超出范围 启动图册*/
                                if (position == imageContainers.size() && currentNumber < MAX_PHOTO) {
                                    MediaOptions options = new MediaOptions.Builder()
                                            .canSelectMultiPhoto(true)
                                            .setMaxCount(MAX_PHOTO - currentNumber)
                                            .build();
                                    if (options != null) {
                                        MediaPickerActivity.open(TujiActivity.this, REQUEST_MEDIA, options);
                                    }

                                }
                            }
                        });

                    } else {
                /*执行图片加载*/
                        ImageAware imageAware = new ImageViewAware(holder.image, false);
                        String url = "";
                        if (imageContainers != null && imageContainers.size() > 0 && getItem(position) != null && getItem(position).getLarge() != null && TextUtils.isEmpty(getItem(position).getLarge().getId())) {
                            url = "file://" + getItem(position).getSmall().getUrl();
                            ImageLoader.getInstance().displayImage("file://" + getItem(position).getSmall().getUrl(), imageAware, App.getImageLoaderDisplayOpition());
                        } else if (imageContainers != null && imageContainers.size() > 0 && getItem(position) != null && getItem(position).getSmall() != null && !TextUtils.isEmpty(getItem(position).getSmall().getUrl())) {
                            url = getItem(position).getSmall().getUrl();
                            ImageLoader.getInstance().displayImage(getItem(position).getSmall().getUrl(), imageAware, App.getImageLoaderDisplayOpition());
                        }
                        holder.deletePhotoBtn.setVisibility(View.VISIBLE);
                        String finalUrl = url;
                        convertView.setOnClickListener(new OnClickEvent() {
                            @Override
                            public void singleClick(View v) {
                                if (!TextUtils.isEmpty(finalUrl)) {
                                    Uri uri = Uri.parse(finalUrl);
                                    Intent intent = new Intent(TujiActivity.this, PhotoActivity.class);
                                    intent.putExtra("photo", uri);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }
            }
            return convertView;
        }//getView

        /**
         * Holds the views of one grid row; it is set as the row's tag, though getView always
         * builds a new row.
         */
        public class ViewHolder {
            public ImageButton deletePhotoBtn;
            public ImageView image;
            public ImageButton videoPlayBtn;
            public ImageButton deleteVideoBtn;
        }
    }

    /**
     * Read-only adapter for the public-area images: no add cell, delete buttons hidden, and
     * tapping an image opens it full screen.
     */
    public class PublicGridAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private int mediaType = MEDIA_TYPE_PHOTO;

        public PublicGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return puclivContainers.size();
        }

        @Override
        public Object getItem(int arg0) {
            Log.i("getItem", "" + arg0);
            return puclivContainers.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            Log.i("getItemId", "" + arg0);
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);
            holder.deleteVideoBtn.setVisibility(View.GONE);
            holder.deletePhotoBtn.setVisibility(View.GONE);
            convertView.setTag(holder);
            if (mediaType == MEDIA_TYPE_PHOTO) {
                /*执行图片加载*/
                ImageAware imageAware = new ImageViewAware(holder.image, false);
                String url = "";
                if (puclivContainers.get(position) != null && puclivContainers.get(position).getLarge() != null && TextUtils.isEmpty(puclivContainers.get(position).getLarge().getId())) {
                    url = "file://" + puclivContainers.get(position).getSmall().getUrl();
                    ImageLoader.getInstance().displayImage("file://" + puclivContainers.get(position).getSmall().getUrl(), imageAware, App.getImageLoaderDisplayOpition());
                } else {
                    url = puclivContainers.get(position).getSmall().getUrl();
                    ImageLoader.getInstance().displayImage(puclivContainers.get(position).getSmall().getUrl(), imageAware, App.getImageLoaderDisplayOpition());
                }

                String finalUrl = url;
                convertView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        // An empty URL is skipped, so tapping opens PhotoActivity only when there
                        // is something to show.
                        if (!TextUtils.isEmpty(finalUrl)) {
                            Uri uri = Uri.parse(finalUrl);
                            Intent intent = new Intent(TujiActivity.this, PhotoActivity.class);
                            intent.putExtra("photo", uri);
                            startActivity(intent);
                        }
                    }
                });
            }
            return convertView;
        }//getView

        public class ViewHolder {
            public ImageButton deletePhotoBtn;
            public ImageView image;
            public ImageButton videoPlayBtn;
            public ImageButton deleteVideoBtn;
        }
    }

    /**
     * Sends the whole room bean back with its image list rebuilt from smallList and largeList. It
     * is reached from the upload's success, or directly through code 101 when there were no
     * images.
     */
    private void upDateRoom() {
        if (roomDetialBean == null) {
            showCustomToast("更新失败");
            return;
        }
        Room roomBasic = roomDetialBean.getRoomBasic();
        List<RoomImage> list = new ArrayList<>();
        // Although the variable below is named smallUrl, it holds a small image id from the upload
        // merge, and that id is what gets stored.
        if (smallList.size() > 0) {
            for (int i = 0; i < smallList.size(); i++) {
                RoomImage roomImage = new RoomImage();

                String smallUrl = smallList.get(i);
                if (!TextUtils.isEmpty(smallUrl)) {
                    roomImage.setSmallImageUrl(smallUrl);
                }
                // Both branches set the large id at the same index; when largeList is shorter,
                // later entries keep no large id.
                if (largeList.size() == smallList.size()) {
                    roomImage.setLargeImageUrl(largeList.get(i));
                } else if (largeList.size() > i) {
                    roomImage.setLargeImageUrl(largeList.get(i));
                }
                list.add(roomImage);
            }
            roomBasic.setRoomImageList(list);
        } else {
            // An empty smallList gives an empty list, so the room's image list is cleared on the
            // server.
            roomBasic.setRoomImageList(list);
        }

        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/houseManage/room/update";
        RequestParams params = HttpTools.getRequestParams();
        // User, token and premises travel as query parameters, while the room itself goes as the
        // JSON body.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId", roomBasic.getPremisesId());
        params.setHeader("Content-Type", "application/json");
        roomDetialBean.setRoomBasic(roomBasic);
        try {
            // The whole bean is serialized, including the rebuilt image list set on roomBasic
            // above.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(roomDetialBean), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        stopProcess();
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // Only code 200 shows success and closes the screen; any other code
                            // stops the process indicator and leaves the activity open with no
                            // message.
                            if (object.has("code") && object.optInt("code") == 200) {
                                showCustomToast("更新成功");
                                finish();
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("更新失败");
                    }
                });

    }

    /**
     * Created during field initialization on the main thread, so handleMessage runs there. Code
     * 100 carries a multipart entity to upload, and code 101 means there are no images, so it goes
     * straight to the room update.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            } else if (msg.what == 101) {
                stopProcess();
                upDateRoom();
            }
        }
    };
}
