/*
 * Shows the driver profile for the user in the stored token info and lets that user open full-size
 * photos or start a change. onCreate inflates the layout, binds the views, then getAllInfos runs a
 * GET request. On success showDetailInfo fills the views and stores the two large image URLs that
 * image taps read. A missing driver record, or code 10301 or 20710, opens MyDriverLicenseActivity
 * and closes this screen. applyState is set from the fetched apply status and picks what the
 * update button does: show a notice, confirm and then reset the status through doDisableSFApply,
 * or open MyDriverLicenseActivity directly.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.CollegeBus.model.FreeRideInfos;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.PhotoActivity;

public class MyDriverLicenseDetailActivity extends NormalActivity {

    /**
     * The bound fields are package-private because the generated binder in the same package
     * assigns them directly; a private field would not compile there.
     */
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_nation)
    TextView tvNation;
    @Bind(R.id.tv_height)
    TextView tvHeight;
    @Bind(R.id.tv_weight)
    TextView tvWeight;
    @Bind(R.id.tv_blood)
    TextView tvBlood;
    @Bind(R.id.ivPic)
    ImageView ivPic;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_idcard)
    TextView tvIdcard;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.tv_native)
    TextView tvNative;
    @Bind(R.id.tv_party)
    TextView tvParty;
    @Bind(R.id.tv_culture)
    TextView tvCulture;
    @Bind(R.id.tv_collegemajor)
    TextView tvCollegemajor;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_drivelicense)
    TextView tvDrivelicense;
    @Bind(R.id.tv_dispatchorg)
    TextView tvDispatchorg;
    @Bind(R.id.tv_allow_type)
    TextView tvAllowType;
    @Bind(R.id.tv_license_time)
    TextView tvLicenseTime;
    @Bind(R.id.tv_valid_date)
    TextView tvValidDate;
    @Bind(R.id.iv_attach_pic)
    ImageView ivAttachPic;
    @Bind(R.id.tv_isvip)
    TextView tvIsvip;
    @Bind(R.id.btn_update)
    TextView btnUpdate;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Stays null unless a successful response carried a driver record.
     */
    private Driver driverDetail = null;
    /**
     * Empty until showDetailInfo runs, and tapping ivPic does nothing while it stays empty.
     */
    private String piclargeUrl = "";
    /**
     * Set only when the nested image chain in showDetailInfo yields a URL; otherwise an attachment
     * tap is ignored.
     */
    private String attachlargeUrl = "";
    /**
     * -1 means neither status "1" nor "2" was seen. The update button then opens
     * MyDriverLicenseActivity without asking.
     */
    private int applyState = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, because binding looks up views in it.
        setContentView(R.layout.activity_my_driver_license_detail);
        initViews();
        // The fetch starts after binding, because its callback writes straight into the bound
        // views.
        getAllInfos();
    }

    private void initViews() {
        ButterKnife.bind(this);

    }

    //获取详细信息
    private void getAllInfos() {
        // Every handled outcome in the callbacks below calls stopProcess, so the progress
        // indicator is not left showing.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // A cache expiry of 0 makes each visit fetch fresh data instead of reusing a cached GET
        // response.
        http.configCurrentHttpCacheExpiry(0);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        // The value is read from a static field of CollegeBusIndexActivity at request time, so
        // whatever that field holds now is sent.
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        http.send(
                HttpRequest.HttpMethod.GET,
                "http://social.example:8080/api/app/schoolcar/getInformationsByUserId",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {


                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "get all free ride infos" + responseInfo.result);

                        try {
                            // If the body is not valid JSON, the JSONException handler below hides
                            // the progress indicator and the screen stays empty.
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                            // optInt returns 0 when "code" is absent. That case falls to the last
                            // branch, which shows a toast such as "0 " followed by the message, or
                            // by nothing if there is no message.
                            if (obj.optInt("code") == 200) {
                                // getJSONObject throws when "body" is missing. The catch below
                                // handles that, and no view is filled.
                                JSONObject body = obj.getJSONObject("body");
                                FreeRideInfos infos = JSONBuilder.getBuilder()
                                        .jsonToObject(body.toString(),
                                                FreeRideInfos.class);
                                if (infos != null) {
                                    if (infos.getDriver() != null) {
                                        driverDetail = infos.getDriver();
                                        // Only the strings "1" and "2" change applyState. Any
                                        // other status, including null, leaves it at -1.
                                        if ("1".equals(driverDetail.getApplyStatus())) {
                                            applyState = 1;
                                        } else if ("2".equals(driverDetail.getApplyStatus())) {
                                            applyState = 2;
                                        }
                                        showDetailInfo(driverDetail);
                                    } else {
                                        // With no driver record there is nothing to show, so the
                                        // user is sent to MyDriverLicenseActivity. finish keeps
                                        // Back from returning to this empty screen.
                                        startActivity(new Intent(context, MyDriverLicenseActivity.class));
                                        finish();
                                    }

                                } else {
                                    startActivity(new Intent(context, MyDriverLicenseActivity.class));
                                    finish();
                                }
                                // stopProcess still runs after finish in the branches above,
                                // because finish only schedules the close.
                                stopProcess();
                            } else if (obj.optInt("code") == 10301 || obj.optInt("code") == 20710) {
                                stopProcess();
                                startActivity(new Intent(context, MyDriverLicenseActivity.class));
                                finish();
                            } else {
                                stopProcess();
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
                        showCustomToast("获取数据失败");
                    }


                });

    }

    //详细信息
    private void showDetailInfo(Driver mDetail) {
        // The small URL loads the thumbnail now. The large URL is kept for the full-screen view
        // opened by a tap.
        String url = mDetail.getSmallUrl();
        piclargeUrl = mDetail.getLargeUrl();
        if (!TextUtils.isEmpty(url)) {
            ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(url,
                    ivPic, App.getPortraitImageLoaderDisplayOpition());
        } else {
            ivPic.setImageResource(R.drawable.home_button_info_normal);
        }
        tvName.setText(mDetail.getName());
        // Sex code "0" and "1" each map to a fixed label. Any other value, including null, clears
        // the field.
        if ("0".equals(mDetail.getSex())) {
            tvSex.setText("男");
        } else if ("1".equals(mDetail.getSex())) {
            tvSex.setText("女");
        } else {
            tvSex.setText("");
        }
        tvNation.setText(mDetail.getNationName());

        tvHeight.setText(mDetail.getHeight());
        tvWeight.setText(mDetail.getWeight());
        //转回血型格式
        transValue(R.array.blood_item1, R.array.blood_code, tvBlood, mDetail.getBlood());
        tvPhone.setText(mDetail.getPhone());

        tvBirthday.setText(mDetail.getBirthday());
        tvIdcard.setText(mDetail.getIdCard());
        tvNative.setText(mDetail.getNativePlace());
        tvParty.setText(mDetail.getPartyName());
        tvCulture.setText(mDetail.getDegree());

        tvCollegemajor.setText(mDetail.getCollegeName());
        tvAddress.setText(mDetail.getAddress());
        tvDrivelicense.setText(mDetail.getDriverLicense());

        tvDispatchorg.setText(mDetail.getAuthorizedBy());
        tvAllowType.setText(mDetail.getdModels());

        tvLicenseTime.setText(mDetail.getReceivedDate());
        tvValidDate.setText(mDetail.getUsefulLife());
        String purl = "";
        // The whole chain is wrapped in a try because any link (the array, its first element,
        // large, url) may be missing. Any exception leaves purl as "" and attachlargeUrl
        // unchanged.
        try {
            purl = mDetail.getImage()[0].getLarge().getUrl();
            attachlargeUrl = purl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(purl)) {
            ivAttachPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The height is (widthPixels / heightPixels) × (widthPixels − dp2px(40)). For example,
            // 1080 by 1920 with dp2px(40) returning 120 gives 0.5625 × 960 = 540 px. The float
            // cast matters, since integer 1080 / 1920 is 0.
            ivAttachPic.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (((float) dm.widthPixels / dm.heightPixels) * (dm.widthPixels - dp2px(40)))));
            ImageLoader.getInstance().displayImage(purl,
                    ivAttachPic, App.getImageLoaderDisplayOpition());
        } else {
            ivAttachPic.setImageResource(R.drawable.ic_empty);
        }

        // Values outside 0 to 3 match no case and leave tvIsvip with whatever text it already had.
        switch (mDetail.getIsVip()) {
            case 0:
                //未加入
                tvIsvip.setText("未加入");
                break;
            case 1:
                //申请中
                tvIsvip.setText("申请中");
                break;
            case 2:
                //已加入
                tvIsvip.setText("已加入");
                break;
            case 3:
                //申请未通过
                tvIsvip.setText("申请未通过");
                break;
        }


    }

    /**
     * The generated binder attaches this method to the three ids listed, and the switch below
     * routes each click by the clicked view's id.
     */
    @OnClick({R.id.btn_update, R.id.ivPic, R.id.iv_attach_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ivPic:
                // A blank large URL means no image was loaded, so the tap is ignored.
                if (!TextUtils.isEmpty(piclargeUrl)) {
                    Uri uri = Uri.parse(piclargeUrl);
                    Intent intent = new Intent(context, PhotoActivity.class);
                    // The parsed Uri is passed to PhotoActivity under the key "photo".
                    intent.putExtra("photo", uri);
                    startActivity(intent);
                }
                break;
            case R.id.iv_attach_pic:
                if (!TextUtils.isEmpty(attachlargeUrl)) {
                    Uri uri = Uri.parse(attachlargeUrl);
                    Intent intent = new Intent(context, PhotoActivity.class);
                    intent.putExtra("photo", uri);
                    startActivity(intent);
                }
                break;
            case R.id.btn_update:
                // While the status is pending (1), only a notice appears and no edit is allowed.
                if (applyState == 1) {
                    SimpleDialog(context, "提示", "您的信息正在审核中，不能修改", null);
                } else if (applyState == 2) {
                    // An approved status (2) needs confirmation, because the change resets the
                    // ride application. The OK listener and the cancel label are set on the
                    // inherited okButton and cancelButton after CustomDialog returns.
                    CustomDialog(context, "请确认", "修改已通过审核的信息，顺车申请需要您重新申请，是否继续？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The dialog is closed before the request starts, so the progress
                            // indicator is not hidden behind it.
                            doDisableSFApply();
                        }
                    });
                    cancelButton.setText("算了");
                } else {
                    // Any other state (-1) has nothing to protect, so the user goes straight to
                    // MyDriverLicenseActivity and this screen closes.
                    startActivity(new Intent(context, MyDriverLicenseActivity.class));
                    finish();
                }
                break;
        }
    }

    private void doDisableSFApply() {
        // The connection is checked first. Offline, the user only sees a toast and no request is
        // sent.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            // Asks the server to set this user's apply status to 3.
            params.addQueryStringParameter("status", "3");
            params.setHeader("Content-Type", "application/json");

            http.send(HttpRequest.HttpMethod.PUT, "http://social.example:8080/api/app/schoolcar/updateApplyStatusByUserId",
                    params,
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
                            Log.d("info", "do set F.R. apply status as 3**************************" + responseInfo.result);
                            try {
                                JSONObject obj = new JSONObject(responseInfo.result);
                                // getInt throws when "code" is missing, and the catch below
                                // handles that.
                                int retCode = obj.getInt("code");
                                // Hides the indicator before navigating or showing a toast. The
                                // call after the try/catch covers every onSuccess path again.
                                stopProcess();
                                if (retCode == 200) {
                                    //ok,回到原始状态（一开始的信息录入界面）
                                    startActivity(new Intent(context, MyDriverLicenseActivity.class));
                                    // On success the user moves to MyDriverLicenseActivity, and
                                    // finish stops Back from reopening this outdated detail view.
                                    finish();
                                } else {
                                    showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }

                            stopProcess();
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            stopProcess();
                            showCustomToast("操作失败，请稍后重试..");
                        }


                    });
        } else {
            showCustomToast("网络未连接");
        }
    }
}
