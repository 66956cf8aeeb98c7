/*
 * Shows the detail of one business announcement: its title, time, text, distance and the shop's
 * picture, address and phone. The data comes either whole from an announcement extra in the
 * Intent, or, when that is absent, from a GET request by announcementId whose body is converted
 * and then shown. initTitle always runs first. initViews runs only once an announcement object
 * exists. Tapping the shop-info block opens ShopMenuFromGongGaoActivity with the announcement's
 * business, and the back button closes the screen.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.BusinessAnnouncement;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AnnouncementDetailActivity extends NormalActivity{

    /**
     * Either passed in by the caller or filled from the server response. initViews reads it, and
     * the shop-info click listener reads it again at tap time.
     */
    private BusinessAnnouncement announcement;
    private String announcementId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.announcement_datail_layout);

        announcement = (BusinessAnnouncement) getIntent().getSerializableExtra("announcement");
        // Read only by getAnnouncementById, which runs only when no announcement object came with
        // the Intent.
        announcementId = getIntent().getStringExtra("announcementId");
        // The title bar is set up on both paths, before the data is known.
        initTitle();
        if(announcement!=null){
            initViews();
        }else{
            getAnnouncementById();
        }
    }

    private void initTitle() {
        // 左边的按钮
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        // 左边的文字
        TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
        // 中间的标题
        TextView title = (TextView) findViewById(R.id.titleTxt);
        // 右边的按钮
        ImageButton rightButton = (ImageButton) findViewById(R.id.right_button);

        leftButton.setVisibility(View.VISIBLE);
        leftTextView.setVisibility(View.GONE);
        title.setVisibility(View.VISIBLE);
        title.setTextSize(18);
        title.setTextColor(Color.WHITE);
        title.setText("公告详情");

        rightButton.setVisibility(View.GONE);

        // The activity itself listens for all three. onClick acts only on left_button, so taps on
        // the others go no further than the superclass.
        leftButton.setOnClickListener(this);
        leftTextView.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        rightButton.setVisibility(View.GONE);

    }

    /**
     * Expects announcement to be non-null. The image and every text field are filled only when the
     * announcement has a business; otherwise the views keep their layout contents.
     */
    private void initViews() {

        CircleImageView imageView = (CircleImageView) findViewById(R.id.info_pic);
        TextView address = (TextView) findViewById(R.id.info_addresss);
        TextView contact = (TextView) findViewById(R.id.info_contact);
        LinearLayout infoLayout = (LinearLayout) findViewById(R.id.ll_shopinfo);
        TextView title = (TextView) findViewById(R.id.annonce_title);
        TextView annonce_time = (TextView) findViewById(R.id.annonce_time);
        TextView annonce_distance = (TextView) findViewById(R.id.annonce_distance);
        TextView annonce_content = (TextView) findViewById(R.id.annonce_content);

        if(announcement.getBusiness()!=null){
            List<ImageContainer> imageContainerList = announcement.getBusiness().getImage();
            if(imageContainerList!=null&&imageContainerList.size()>0){
                // Stays empty if reading the first image's small URL throws, for example when
                // getSmall returns null. The empty string is still passed to the loader.
                String url = "";
                try {
                    url = imageContainerList.get(0).getSmall().getUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ImageLoader.getInstance().displayImage(url, imageView, App.getImageLoaderDisplayOpition());
            }
            address.setText(announcement.getBusiness().getAddress());
            contact.setText(announcement.getBusiness().getPhone());
            title.setText(announcement.getTitle());
            annonce_time.setText(announcement.getCreateTime());
            annonce_distance.setText(announcement.getBusiness().getDistancePresentation());
            annonce_content.setText(announcement.getAnnouncement());

            // The listener reads announcement when tapped, not when bound, and sends its business
            // on to the shop menu screen.
            infoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,ShopMenuFromGongGaoActivity.class);
                    intent.putExtra("business", announcement.getBusiness());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Superclass handling runs first, then the back button finishes this activity.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;

            default:
                break;
        }
    }

    private void getAnnouncementById(){
        // The progress indicator shown here is stopped on each handled outcome: success, a non-200
        // code, a JSON error and a network failure.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // Cached GET responses for the HttpUtils returned here expire after 500 milliseconds, so a
        // repeat request within that window may be answered from cache.
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        // When the user is not logged in, the login screen is opened, but the method does not
        // return, so the request below is still sent.
        if (!checkUserState()) {
            startActivity(new Intent(AnnouncementDetailActivity.this, LoginActivity.class));
        }
        params.addQueryStringParameter("id", announcementId);
        http.send(HttpRequest.HttpMethod.GET, "http://campus-api.example:8080/api/business/client/announcement/getById"
                , params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info","get busi Detail"+responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("info","code"+String.valueOf(obj.optInt("code")));
                            // Only code 200 counts as success. The body object is converted to a
                            // BusinessAnnouncement, and the views are filled only if that
                            // conversion gives non-null.
                            if(obj.optInt("code") == 200){
                                JSONObject body = obj.getJSONObject("body");
                                announcement = JSONBuilder.getBuilder().jsonToObject(body.toString(),BusinessAnnouncement.class);
                                if(announcement!=null){
                                    initViews();
                                }
                                stopProcess();
                            }else {
                                stopProcess();
                                // Any other code is shown to the user as the number followed by
                                // the server's message.
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On a network or HTTP failure only the title bar is filled and a retry
                        // message is shown.
                        stopProcess();
                        showCustomToast("获取数据失败,稍后请重试");
                    }
                });
    }
}
