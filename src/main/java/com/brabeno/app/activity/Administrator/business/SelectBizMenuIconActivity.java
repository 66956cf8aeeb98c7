/*
 * Shows a grid of preset icons fetched from the server and returns the tapped icon to the caller.
 * onCreate records the caller's position extra, builds the title bar and grid, and then starts the
 * request. On a successful reply the containers list is replaced and the adapter, which reads
 * containers directly, is notified. Tapping an icon returns its id and url, together with the
 * recorded position, as RESULT_OK and closes the screen. The back button closes the screen without
 * setting a result.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.WarpGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选取菜单配图
 */
public class SelectBizMenuIconActivity extends NormalActivity implements AdapterView.OnItemClickListener {
    /**
     * Icons shown in the grid. The list starts empty and is replaced by the parsed response body,
     * so GridAdapter must read this field rather than keep its own copy.
     */
    private List<ImageDetail> containers = new ArrayList<>();
    private WarpGridView gridView;
    private GridAdapter photoAdapter;
    /**
     * The caller's position extra (0 when absent). It is echoed back unchanged in the result so
     * the caller knows which entry the icon belongs to.
     */
    private int xposition = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_biz_menu_icon_layout);
        xposition = getIntent().getIntExtra("position",0);
        initTitle();
        initView();
        getSystemIcons();
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
        TextView titleText = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        leftTextView.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(18);
        titleText.setTextColor(Color.WHITE);
        titleText.setText("请选择菜单配图");
        // The left text and the hidden right text are also registered as click targets. onClick
        // handles only the left button, so clicks on those two do nothing.
        leftButton.setOnClickListener(this);
        leftTextView.setOnClickListener(this);

        final TextView rightText = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        rightText.setText("提交");
        rightText.setVisibility(View.GONE);
        rightText.setTextSize(18);
        rightText.setTextColor(Color.WHITE);
        rightText.setOnClickListener(this);
    }

    private void initView() {
        gridView = (WarpGridView) findViewById(R.id.img_grid);
        photoAdapter = new GridAdapter(this);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                this.finish();
                break;
        }
    }

    /**
     * 获取系统预置图标
     */
    private void getSystemIcons(){
        RequestParams params = HttpTools.getRequestParams();
        // The request carries the current token as tokenId and runs asynchronously. The grid stays
        // empty until onSuccess replaces containers.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();

        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/common/config/getPreinstalled",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject obj = new JSONObject(result);
                            // A reply counts only when code is 200 and body is present. Otherwise,
                            // or when parsing throws, a toast shows the reason, such as the code
                            // and message of a non-200 reply, and the grid keeps its current
                            // items.
                            if (obj.getInt("code") == 200) {
                                if (obj.has("body")) {
                                    // Assigning a new list and then notifying is enough, because
                                    // getCount and getView read containers on every call.
                                    containers = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), ImageDetail.class);
                                    photoAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtil.showL(SelectBizMenuIconActivity.this, "获取图片失败：no value for body");
                                }
                            } else {
                                ToastUtil.showL(SelectBizMenuIconActivity.this, "获取图片失败："
                                        + obj.getInt("code") + ":" + obj.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showL(SelectBizMenuIconActivity.this, "获取图片失败：" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showL(SelectBizMenuIconActivity.this, "获取图片失败：" + e.getMessage());
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both smallImageUrl and largeImageUrl are filled from the icon's id, and the image
        // address travels separately as url.
        String smallImageUrl = containers.get(position).getId();
        String largeImageUrl = containers.get(position).getId();
        String url = containers.get(position).getUrl();
        Intent intent = new Intent();
        intent.putExtra("smallImageUrl", smallImageUrl);
        intent.putExtra("largeImageUrl", largeImageUrl);
        intent.putExtra("url",url);
        intent.putExtra("position",xposition);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Adapter over the outer containers list. Each item's id is simply its position.
     */
    class GridAdapter extends BaseAdapter {

        public class ViewHolder {
            public ImageView image;
            public ImageButton videoPlayBtn;
            public ImageButton deleteVideoBtn;
            public ImageButton deletePhotoBtn;
        }

        private LayoutInflater inflater;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return containers.size();
        }

        @Override
        public Object getItem(int position) {
            Log.i("getItem", "" + position);
            return containers.get(position);
        }

        @Override
        public long getItemId(int position) {
            Log.i("getItemId", "" + position);
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new item view is inflated on every call, and convertView is not reused. The play
            // and delete buttons of the shared item layout are hidden, so only the picture shows.
            View view = inflater.inflate(R.layout.item_published_grida, parent, false);
            ViewHolder holder;
            holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) view.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) view.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) view.findViewById(R.id.photo_item_delete_btn);
            // 隐藏无用按钮
            holder.videoPlayBtn.setVisibility(View.GONE);
            holder.deleteVideoBtn.setVisibility(View.GONE);
            holder.deletePhotoBtn.setVisibility(View.GONE);
            view.setTag(holder);

            // The false argument tells the image loader not to measure the view's actual size when
            // it decodes the picture.
            ImageAware imageAware = new ImageViewAware(holder.image, false);
            ImageLoader.getInstance().displayImage(containers.get(position).getUrl(), imageAware);
            //隐藏删除按钮
            holder.deletePhotoBtn.setVisibility(View.GONE);
            return view;
        }
    }
}
