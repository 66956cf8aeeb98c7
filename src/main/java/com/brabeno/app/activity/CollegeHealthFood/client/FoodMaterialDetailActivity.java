/*
 * Shows one food material, read-only, fetched by the id passed in the starting intent. onCreate
 * reads the "id" and "name" extras, sets up the title bar, and only when the id is non-empty
 * starts a GET request with the current user and token. A successful response is parsed into
 * foodMaterial, whose images are appended to imageList and whose element list replaces
 * materialElements. initView then fills the text fields and attaches the photo grid and element
 * list adapters, which both read those two shared lists through the outer instance. Tapping a
 * photo opens the image viewer with the whole list and the tapped position.
 */
package com.brabeno.app.activity.CollegeHealthFood.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FoodMaterial;
import com.brabeno.app.model.FoodMaterialElement;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Views are only filled and adapters only attached after a successful fetch, so with no id or a
 * failed request the list and grid stay empty.
 */
public class FoodMaterialDetailActivity extends NormalActivity {

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView right_text;
    @Bind(R.id.scroll_view)
    ScrollView scroll_view;
    @Bind(R.id.news_add_photo_gridview)
    WarpGridView photo_gridview;

    /**
     * Default media type given to each GridAdapter.
     */
    private static final int MEDIA_TYPE_PHOTO = 0;

    private static final int MAX_PHOTO = 1;
    private GridAdapter photoAdapter;
    private String foodMaterialId;
    /**
     * Stays null until a response with code 200 yields a parsed object.
     */
    private FoodMaterial foodMaterial;
    @Bind(com.brabeno.app.sxsfdx.R.id.et_name)
    TextView et_name;
    @Bind(R.id.type_tv)
    TextView type_tv;
    @Bind(R.id.et_number)
    TextView et_number;
    @Bind(R.id.ll_name3)
    LinearLayout ll_name3;
    @Bind(R.id.category_list)
    XSwipeMenuListView_WrapScrollView listView_wrapScrollView;
    @Bind(R.id.et_function)
    TextView et_function;
    FoodHPNAdapter adapter;
    private String foodName;
    /**
     * Starts empty and is replaced, not appended to, with the fetched element list; FoodHPNAdapter
     * reads this field directly.
     */
    private List<FoodMaterialElement> materialElements = new ArrayList<FoodMaterialElement>();
    /**
     * Appended to by getHasMediaItem and read by GridAdapter and by the grid click handler.
     */
    private List<ImageContainer> imageList = new ArrayList<ImageContainer>();
    private StringBuffer smallId = new StringBuffer("");
    private StringBuffer largeId = new StringBuffer("");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_material_detail_layout);
        ButterKnife.bind(this);
        foodMaterialId = getIntent().getStringExtra("id");
        foodName = getIntent().getStringExtra("name");
        initTitle();
        // Without an id no request is made and initView never runs.
        if (!TextUtils.isEmpty(foodMaterialId))
            getFoodMaterialById(foodMaterialId);
    }

    private void initTitle() {
        // The back button is shown, while the save text is configured but set to GONE, so it takes
        // no space in the bar.
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText(foodName);
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
    }

    /**
     * Runs once per successful fetch; the adapters built here read materialElements and imageList,
     * so both must be set before this call.
     */
    private void initView() {
        if (foodMaterial != null) {
            ll_name3.setVisibility(View.VISIBLE);
            et_name.setText(foodMaterial.getName());
            type_tv.setText(foodMaterial.getTypeName());
            et_number.setText(foodMaterial.getNumber());
            et_function.setText(foodMaterial.getDesc());
        }

        // Both pull actions are turned off, so the list only shows the fetched rows.
        listView_wrapScrollView.setPullRefreshEnable(false);
        listView_wrapScrollView.setPullLoadEnable(false);

        adapter = new FoodHPNAdapter();
        listView_wrapScrollView.setAdapter(adapter);

        photo_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        photoAdapter = new GridAdapter(this);
        photoAdapter.notifyDataSetChanged();
        photo_gridview.setAdapter(photoAdapter);
        photo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent = new Intent(context, DynamicListImageActivity.class);
                intent.putExtra("ImageConstants", 2);
                intent.putExtra("positionInner", arg2);
                intent.putExtra("images", (Serializable) imageList);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Views are compared by identity; the back button simply closes the screen.
        if (v == leftButton) {
            finish();
        } else if (v == right_text) {

        }
    }

    /**
     * Gives one grid cell per entry in imageList, display only.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        //是照片还是视频
        private int mediaType = MEDIA_TYPE_PHOTO;

        public GridAdapter(Context ctx) {
            inflater = LayoutInflater.from(ctx);
        }


        @Override
        public int getCount() {
            return imageList.size();
        }


        @Override
        public Object getItem(int arg0) {
            Log.i("getItem", arg0 + "");
            return imageList.get(arg0);

        }

        @Override
        public long getItemId(int arg0) {
            Log.i("getItemId", arg0 + "");
            return arg0;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            // A new cell is inflated on every call, so convertView is not reused and the holder
            // stored as its tag is always fresh.
            convertView = inflater.inflate(R.layout.item_published_grida, arg2, false);
            final GridAdapter.ViewHolder holder = new GridAdapter.ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);

            // Delete and play controls are hidden because the grid only displays photos.
            holder.deleteVideoBtn.setVisibility(View.GONE);
            holder.deletePhotoBtn.setVisibility(View.GONE);
            holder.videoPlayBtn.setVisibility(View.GONE);

            convertView.setTag(holder);
            ImageAware imageAware = new ImageViewAware(holder.image, false);
            if (imageList.get(position).getLarge().getId() != null && !"".equals(imageList.get(position).getLarge().getId())) {
                ImageLoader.getInstance().displayImage(imageList.get(position).getSmall().getUrl(), imageAware, App
                        .getImageLoaderDisplayOpition());
            } else {
                ImageLoader.getInstance().displayImage("file://" + imageList.get(position).getSmall().getUrl(), imageAware, App
                        .getImageLoaderDisplayOpition());
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageButton deleteVideoBtn;
            public ImageButton deletePhotoBtn;
            public ImageButton videoPlayBtn;
        }
    }

    /**
     * Shows the progress indicator, then sends the id with the user id and token from
     * AppConstants.TOKENINFO; each callback path hides the indicator first.
     */
    private void getFoodMaterialById(String foodMaterialId) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", foodMaterialId);
        com.lidroid.xutils.HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/repast/foodmaterial/getById", params, new
                RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // Both a code of 200 and a "body" key are required; a missing "code"
                            // key throws and lands in the catch below.
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                foodMaterial = JSONBuilder.getBuilder().jsonToObject(obj
                                        .getString("body"), FoodMaterial.class);
                                if (foodMaterial != null) {
                                    // Images are appended and materialElements is set before
                                    // initView creates the adapters that read them; a null element
                                    // list becomes an empty list so FoodHPNAdapter's getCount does
                                    // not fail.
                                    getHasMediaItem();
                                    materialElements = foodMaterial.getElementList() == null ? new ArrayList<FoodMaterialElement>() : foodMaterial.getElementList();
                                    initView();
                                } else {
                                    showCustomToast("没有可用的营养元素");

                                }
                            } else {
                                showCustomToast("拉取失败，请重试");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure shows the same retry toast as a response without code
                        // 200.
                        stopProcess();
                        showCustomToast("拉取失败，请重试");

                    }
                });
    }

    /**
     * Appends to imageList instead of replacing it, and skips a null or empty image list.
     */
    private void getHasMediaItem() {
        if (foodMaterial != null) {
            List<ImageContainer> imageContainers = foodMaterial.getImage();
            if (imageContainers != null && imageContainers.size() > 0) {
                imageList.addAll(imageContainers);
            }
        }
    }

    /**
     * Gives one row per element in materialElements.
     */
    class FoodHPNAdapter extends BaseAdapter {
        private int mTouchItemPosition = -1;

        @Override
        public int getCount() {
            return FoodMaterialDetailActivity.this.materialElements.size() ;
        }

        @Override
        public Object getItem(int position) {
            return FoodMaterialDetailActivity.this.materialElements.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are reused when the list passes one back, but the child views are looked
            // up again on each call.
            if (convertView == null)
                convertView = LayoutInflater.from(FoodMaterialDetailActivity.this)
                        .inflate(R.layout.food_material_detail_list_item_layout, null);
            TextView number_tv = (TextView)convertView.findViewById(R.id.number_text);
            TextView name_tv =(TextView) convertView.findViewById(R.id.hpn_name_text);
            TextView content_text =(TextView) convertView.findViewById(R.id.content_text);
            TextView unit_tv =(TextView) convertView.findViewById(R.id.unit_text);
            TextView desc_tv =(TextView) convertView.findViewById(R.id.desc_tv);
            // getElement() must not return null, since its name, unit and function are read
            // without a check.
            FoodMaterialElement materialElement = materialElements.get(position);
            // A null number shows as empty text.
            number_tv.setText(materialElement.getNumber()==null? "" : materialElement.getNumber());
            name_tv.setText(materialElement.getElement().getName());
            // A content of 0 shows "--", and any other value shows its string form.
            content_text.setText(materialElement.getContent() == 0? "--" : materialElement.getContent()+"");
            unit_tv.setText(materialElement.getElement().getUnit());
            // A null function shows as empty text.
            desc_tv.setText(materialElement.getElement().getFunction()== null? ""
                    : materialElement.getElement().getFunction());

            return convertView;
        }
    }
}
