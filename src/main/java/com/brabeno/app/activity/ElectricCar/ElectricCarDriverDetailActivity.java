/*
 * Shows one driver record fetched by id and lets the user edit, delete, approve or refuse it.
 * onCreate reads the id and two flags from the intent and closes at once when the id is missing.
 * Otherwise it binds views, chooses which button row is visible, and requests the record. The
 * response is parsed into a Driver kept in mDetail and rendered by showDetailInfo, which also
 * stores the full-size image URLs. onClick routes taps: images open those URLs, update hands off
 * to the add/edit screen, delete confirms first, and approve/refuse send an audit request. Refuse
 * first collects a reason through InputDialog.
 */
package com.brabeno.app.activity.ElectricCar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.PhotoActivity;

public class ElectricCarDriverDetailActivity extends NormalActivity {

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
    @Bind(R.id.iv_attach_pic)
    ImageView ivAttachPic;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.tv_idcard)
    TextView tvIdcard;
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
    @Bind(R.id.tv_isvip)
    TextView tvIsvip;
    @Bind(R.id.edit_btn_lay)
    LinearLayout editBtnLay;
    @Bind(R.id.btn_update)
    Button btnUpdate;
    @Bind(R.id.btn_delete)
    Button btnDelete;
    @Bind(R.id.mgr_btn_lay)
    LinearLayout mgrBtnLay;
    @Bind(R.id.btn_pass)
    TextView btnPass;
    @Bind(R.id.btn_refuse)
    TextView btnRefuse;

    /**
     * Driver id from the intent; it is the query parameter for the fetch and the delete, and is
     * forwarded to the edit screen.
     */
    private String Id = "";
    /**
     * Full-size portrait URL, filled by showDetailInfo. While empty, taps on ivPic do nothing.
     */
    private String piclargeUrl = "";
    /**
     * Full-size attachment URL. It stays empty when the record has no attached image, making
     * ivAttachPic taps a no-op.
     */
    private String attachlargeUrl = "";

    /**
     * When true, the management row replaces the edit row and isReadOnly is not consulted.
     */
    private boolean isMgr = false;
    private boolean isReadOnly = false;

    /**
     * Null until the fetch succeeds; pass and refuse check it before reading userId and id.
     */
    private Driver mDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_car_driver_detail);
        // getStringExtra returns null when the extra is absent; the check below treats null and
        // empty alike.
        Id = getIntent().getStringExtra("id");
        isMgr = getIntent().getBooleanExtra("isMgr",false);
        isReadOnly = getIntent().getBooleanExtra("readOnly", false);
        // Without a usable id, no view is bound and no request is sent; the screen shows an error
        // toast and finishes.
        if(Id!=null&&!"".equals(Id)){
            initViews();
            getDetailData();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews(){
        ButterKnife.bind(this);
        if(isMgr){
            editBtnLay.setVisibility(View.GONE);
            mgrBtnLay.setVisibility(View.VISIBLE);
        }else{
            if (isReadOnly) {
                editBtnLay.setVisibility(View.GONE);
                mgrBtnLay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取详情数据
     */
    private void getDetailData(){
        // Every path of the callback below ends the progress indicator.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // Caps how long xUtils may reuse a cached GET response for this client, so a reopened
        // screen refetches soon.
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("id", Id);
        http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/schoolcar/DriverGetById", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get driver Detail" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                    // Only code 200 counts as success. optInt returns 0 for a missing or
                    // non-numeric code, so such replies show the error toast.
                    if (obj.optInt("code") == 200) {
                        // getJSONObject throws when body is absent. The catch below only stops the
                        // progress indicator, so the fields stay blank.
                        JSONObject body = obj.getJSONObject("body");
                        // The body is mapped onto Driver and kept in mDetail, which pass and
                        // refuse read later.
                        mDetail = JSONBuilder.getBuilder().jsonToObject(body.toString(), Driver.class);
                        showDetailInfo(mDetail);
                        stopProcess();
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
                // Network and HTTP failures leave mDetail null, so pass and refuse stay inert.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * The parameter shadows the field of the same name; from the fetch callback both point to the
     * same object.
     */
    private void showDetailInfo(Driver mDetail){
        // The small URL feeds the thumbnail; the large one is saved for the full-screen view
        // opened from onClick.
        String url = mDetail.getSmallUrl();
        piclargeUrl = mDetail.getLargeUrl();
        if (!TextUtils.isEmpty(url)) {
            ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(url, ivPic, App.getPortraitImageLoaderDisplayOpition());
        } else {
            // Without a thumbnail URL, a placeholder drawable is shown instead of a blank image.
            ivPic.setImageResource(com.brabeno.app.R.drawable.home_button_info_normal);
        }
        tvName.setText(mDetail.getName());
        // Sex codes map "0" to male and "1" to female; any other value, including null, clears the
        // text.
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
        // Blood type is not set directly but passed through transValue with two string arrays.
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
        // purl stays empty when getImage() returns null or an empty array, or when the first entry
        // lacks a large image. Each of these throws, and the catch only logs it.
        String purl = "";
        try {
            purl = mDetail.getImage()[0].getLarge().getUrl();
            attachlargeUrl = purl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(purl)) {
            ivAttachPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Height is (screen width / screen height) × (screen width − 40 dp in px). Example:
            // 1080×1920 with dp2px(40) = 120 gives 0.5625 × 960 = 540 px.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((float) dm.widthPixels / dm.heightPixels * (dm.widthPixels - dp2px(40))));
            ivAttachPic.setLayoutParams(lp);
            ImageLoader.getInstance().displayImage(purl, ivAttachPic, App.getImageLoaderDisplayOpition());
        } else {
            ivAttachPic.setImageResource(R.drawable.ic_empty);
        }
        // These codes match the audit statuses sent by doMgrApply: 2 joined, 3 rejected; 0 means
        // not joined, 1 means pending. Other values keep the layout's text.
        switch (mDetail.getIsVip()){
            case 0:
                tvIsvip.setText("未加入");
                break;
            case 1:
                tvIsvip.setText("申请中");
                break;
            case 2:
                tvIsvip.setText("已加入");
                break;
            case 3:
                tvIsvip.setText("申请未通过");
                break;
            default:
                break;
        }
    }

    @Override
    @OnClick({R.id.ivPic, R.id.iv_attach_pic, R.id.btn_update, R.id.btn_delete, R.id.btn_pass, R.id.btn_refuse})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivPic:
                // Empty until the record has loaded or when the record has no large image; then
                // the tap is ignored.
                if(!TextUtils.isEmpty(piclargeUrl)){
                    Uri uri = Uri.parse(piclargeUrl);
                    Intent intent = new Intent(context, PhotoActivity.class);
                    // The Uri travels as a Parcelable extra under the key "photo".
                    intent.putExtra("photo", uri);
                    startActivity(intent);
                }
                break;
            case R.id.iv_attach_pic:
                if(!TextUtils.isEmpty(attachlargeUrl)) {
                    Uri uri = Uri.parse(attachlargeUrl);
                    Intent intent = new Intent(context, PhotoActivity.class);
                    intent.putExtra("photo", uri);
                    startActivity(intent);
                }
                break;
            case R.id.btn_update:
                // The edit screen receives the same id, and this screen finishes, so going back
                // from the editor does not return here.
                startActivity(new Intent(context, ElectricCarDriverAddActivity.class).putExtra("id", Id));
                finish();
                break;
            case R.id.btn_delete:
                // The OK and cancel buttons and the dialog used below come from the superclass.
                // Only OK sends the delete; both close the dialog.
                CustomDialog(context, "提示", "是否执行删除？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doDelete(Id);
                        dialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.btn_pass:
                // Pass and refuse need the applicant's userId and the record's id, which exist
                // only after a successful fetch.
                if (mDetail == null) break;
                // Approval sends an empty remark.
                doMgrApply(mDetail.getUserId(),mDetail.getId(),true,"");
                break;
            case R.id.btn_refuse:
                if (mDetail == null) break;
                // Passing -1 keeps the layout's input type, and 200 caps the reason length. The
                // callback sends the refusal with the entered reason.
                InputDialog(context, "拒绝申请", "请输入不通过原因", "", new OnDialogClick() {
                            @Override
                            public void onClick(String msg) {
                                doMgrApply(mDetail.getUserId(),mDetail.getId(),false,msg);
                            }
                        }, -1, 200);
                break;
            default:
                break;
        }
    }

    /**
     * 执行删除
     * @param id
     */
    private void doDelete(String id){
        // The token and current user id identify the caller; id selects the record to remove.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        http.send(HttpRequest.HttpMethod.DELETE, "http://server.example:8080/api/app/schoolcar/deleteDriver", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The progress indicator is stopped first because every branch below ends the
                // request.
                stopProcess();
                Log.d("Info","driver do delete***"+responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    // A successful delete closes the screen; any other code shows the code and
                    // server message.
                    if (obj.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        finish();
                    } else {
                        showCustomToast(obj.optInt("code") + " "+obj.optString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged; the user sees no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * 处理申请
     * @param userId 申请人id
     * @param driverId 司机id
     * @param isPass 是否批准
     * @param remark 备注信息
     */
    private void doMgrApply(String userId,String driverId,boolean isPass,String remark){
        // When offline, nothing is sent and no progress indicator is shown; only a toast appears.
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            // userId is the applicant taken from the record, while auditor is the logged-in user.
            params.addQueryStringParameter("userId", userId);
            params.addQueryStringParameter("auditor", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("driverId", driverId);
            // Status 2 approves and 3 refuses, the same codes showDetailInfo renders as joined and
            // rejected.
            if(isPass) {
                params.addQueryStringParameter("status", "2");
            }else{
                params.addQueryStringParameter("status", "3");
            }
            params.addQueryStringParameter("remarks", remark);
            params.setHeader("Content-Type", "application/json");
            http.send(HttpRequest.HttpMethod.PUT, "http://server.example:8080/api/app/schoolcar/auditingVipDriver", params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    // onStart only changes the progress text; the indicator was already shown
                    // above.
                    setProcessMsg("提交信息");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info",
                            "do manage club license apply status **************************"
                                    + responseInfo.result);
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        // Unlike the other handlers, getInt throws when code is missing, so such a
                        // reply goes to the catch with no toast.
                        int retCode = obj.getInt("code");
                        stopProcess();
                        if (retCode == 200) {
                            showCustomToast("处理成功");
                            // A handled application closes the screen.
                            finish();
                        } else {
                            showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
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
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * Builds and shows a modal input dialog from simple_dialog_layout and returns it. inputType -1
     * keeps the layout's input type, and stringLength -1 disables the length check. onDialogClick
     * receives the text only after validation passes.
     */
    public Dialog InputDialog(Context context,
                              String title, String hint, String content, final OnDialogClick onDialogClick, int inputType,final int stringLength) {
        int mLayoutId = R.layout.simple_dialog_layout;

        final Dialog dialog = new Dialog(context, R.style.dialog_style);

        View infoView = LayoutInflater.from(context).inflate(mLayoutId, null);

        TextView dialogTitle = (TextView) infoView.findViewById(R.id.dialog_title);
        dialogTitle.setText(title);
        final EditText editText = (EditText) infoView.findViewById(R.id.dialog_content);
        editText.setHint(hint);
        editText.setText(content);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the text then selecting it all makes the next keystroke replace the
                // whole entry.
                editText.setText(editText.getText().toString());
                editText.selectAll();
            }
        });
        if(inputType !=-1){
            editText.setInputType(inputType);
        }
        Button cancelButton = (Button) infoView.findViewById(R.id.cancel_button);
        Button okButton = (Button) infoView.findViewById(R.id.ok_button);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The text is trimmed for validation: an empty value or one longer than stringLength shows
        // a toast and keeps the dialog open. Example: with 200, a 201-character reason is
        // rejected.
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDialogClick != null) {
                    String msg = editText.getText().toString().trim();
                    if(TextUtils.isEmpty(msg)){
                        showCustomToast("输入不能为空");
                    }else if(stringLength!=-1&&msg.length()>stringLength){
                        showCustomToast("内容不能超过"+stringLength+"字");
                    }else {
                        onDialogClick.onClick(editText.getText().toString());
                        // The keyboard is hidden with the button's window token before the dialog
                        // closes.
                        setSoftInputOff(v.getWindowToken());
                        dialog.dismiss();
                    }
                } else {
                    setSoftInputOff(v.getWindowToken());
                    dialog.dismiss();
                }

            }
        });
        // A view holds one click listener, so this replaces the one set above, and cancel also
        // hides the keyboard.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setSoftInputOff(v.getWindowToken());
                dialog.dismiss();
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the dialog do not close it; only the two buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(infoView, params);
        dialog.show();
        return dialog;

    }
}
