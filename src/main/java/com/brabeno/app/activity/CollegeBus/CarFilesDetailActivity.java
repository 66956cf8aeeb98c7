/*
 * Shows one school-bus car record, fetched by the id passed in the intent, and opens its seat and
 * insurance screens or its full-size photo. onCreate reads the id and the isMgr and readOnly flags
 * and binds the views. Every onResume then fetches the record again, stores it in mDetail and
 * copies it into the views. The flags pick the actions: isMgr shows the pass and refuse buttons
 * that send an audit request, readOnly hides both button layouts and is forwarded to the seat and
 * insurance screens. A successful delete or audit closes the screen.
 */
package com.brabeno.app.activity.CollegeBus;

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
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.PhotoActivity;

public class CarFilesDetailActivity extends NormalActivity {

    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.tv_tab_3)
    Button tvTab3;
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.tv_carNum)
    TextView tvCarNum;
    @Bind(R.id.tv_car_category)
    TextView tvCarCategory;
    @Bind(R.id.tv_driver)
    TextView tvDriver;
    @Bind(R.id.tv_seat_count)
    TextView tvSeatCount;
    @Bind(R.id.tv_color)
    TextView tvColor;
    @Bind(R.id.tv_tank_vol)
    TextView tvTankVol;
    @Bind(R.id.tv_brand)
    TextView tvBrand;
    @Bind(R.id.tv_model)
    TextView tvModel;
    @Bind(R.id.tv_engine_num)
    TextView tvEngineNum;
    @Bind(R.id.tv_chassis_num)
    TextView tvChassisNum;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_buy_time)
    TextView tvBuyTime;
    @Bind(R.id.tv_provider)
    TextView tvProvider;
    @Bind(R.id.tv_situation)
    TextView tvSituation;
    @Bind(R.id.tv_valid_date)
    TextView tvValidDate;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_machine_num)
    TextView tvMachineNum;
    @Bind(R.id.tv_install_time)
    TextView tvInstallTime;
    @Bind(R.id.tv_remove_time)
    TextView tvRemoveTime;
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
    @Bind(R.id.tv_size)
    TextView tvSize;
    /**
     * Car id from the "id" extra; it keys the detail GET, the delete request and the insurance and
     * edit screens. onCreate finishes the screen when it is null or empty.
     */
    private String Id = "";
    /**
     * Stays null until the first successful detail response and is replaced on each later one;
     * pass and refuse check it before using its id.
     */
    private Car mDetail;
    /**
     * Large URL of the first picture, used by the full-screen viewer; while it is empty, tapping
     * the image does nothing.
     */
    private String piclargeUrl = "";
    /**
     * isMgr, from the "isMgr" extra, takes priority over isReadOnly in initViews; isReadOnly, from
     * "readOnly", is also passed on to the seat and insurance screens.
     */
    private boolean isMgr = false;
    private boolean isReadOnly = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_files_detail);
        Id = getIntent().getStringExtra("id");
        isMgr = getIntent().getBooleanExtra("isMgr", false);
        isReadOnly = getIntent().getBooleanExtra("readOnly", false);
        // A null or empty id shows an error toast and finishes; because finish is called inside
        // onCreate, onResume is not reached, so no request goes out without an id.
        if (Id != null && !"".equals(Id)) {
            initViews();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @Override
    protected void onResume() {
        // The record is fetched on every resume, not only once, so changes made on the seat or
        // insurance screens appear when the user comes back.
        super.onResume();
        getDetailData();
    }

    /**
     * 获取详情数据
     */
    private void getDetailData() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(500L);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("id", Id);
        http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/schoolcar/CarGetById", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get car Detail" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                    // Only code 200 counts as success; any other code shows the code and the
                    // server message and leaves the previous data in the views.
                    if (obj.optInt("code") == 200) {
                        JSONObject body = obj.getJSONObject("body");
                        // The "body" object is turned back into a string so JSONBuilder can map it
                        // onto a Car; a missing body throws JSONException, which lands in the
                        // catch below.
                        mDetail = JSONBuilder.getBuilder().jsonToObject(body.toString(), Car.class);
                        showDetailInfo(mDetail);
                        stopProcess();
                    } else {
                        stopProcess();
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed reply only stops the progress UI and prints the trace; the user
                    // sees no message.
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

    /**
     * Copies a loaded Car into the views and attaches the tab-2 listener that needs the record.
     * Raw codes go into view tags beside the display text: vehicle category on tvCarCategory,
     * driver id on tvDriver, situation on tvSituation.
     */
    private void showDetailInfo(final Car mDetail) {
        String carPic = "";
        try {
            // Any failure on this chain, such as a null or empty image array or a missing large
            // version, is caught and leaves carPic empty, which selects the placeholder below;
            // piclargeUrl is then left unchanged.
            carPic = mDetail.getImage()[0].getLarge().getUrl();
            piclargeUrl = carPic;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(carPic)) {
            ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Height is dm.widthPixels / dm.heightPixels × (dm.widthPixels − dp2px(40)); for 1080
            // and 1920 with dp2px(40) returning 120 that gives 0.5625 × 960 = 540 px, truncated by
            // the int cast. These params only take effect if the image's parent is a
            // RelativeLayout.
            ivPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ((float)dm.widthPixels / dm.heightPixels * (dm.widthPixels - dp2px(40)))));
            ImageLoader.getInstance().displayImage(carPic, ivPic, App.getImageLoaderDisplayOpition());
        } else {
            ivPic.setImageResource(R.drawable.cover_pic);
        }
        tvCarNum.setText(mDetail.getCarNum());
        tvCarCategory.setText(mDetail.getCarCategory());
        tvCarCategory.setTag(mDetail.getVehicleCategory());
        tvDriver.setText(mDetail.getDriverName());
        tvDriver.setTag(mDetail.getDriverId());
        // Concatenating with "" makes this a CharSequence whatever getSeatNum returns; an int
        // passed straight to setText would be looked up as a string resource id.
        tvSeatCount.setText(mDetail.getSeatNum() + "");
        tvColor.setText(mDetail.getColor());
        tvTankVol.setText(mDetail.getEmission());
        tvBrand.setText(mDetail.getBrand());
        tvModel.setText(mDetail.getModel());
        tvEngineNum.setText(mDetail.getEngineNum());
        tvChassisNum.setText(mDetail.getChassisNum());
        tvSize.setText(mDetail.getSize());
        tvPrice.setText(mDetail.getPrice());
        tvBuyTime.setText(mDetail.getBuyDate());
        tvProvider.setText(mDetail.getCompanyName());
        tvValidDate.setText(mDetail.getValidDate());
        tvSituation.setText(mDetail.getCarStatus());
        tvSituation.setTag(mDetail.getSituation());
        tvRemark.setText(mDetail.getRemark());
        tvMachineNum.setText(mDetail.getCardMachineNum());
        tvInstallTime.setText(mDetail.getInstallTime());
        tvRemoveTime.setText(mDetail.getRemoveTime());
        // isVip values 0 to 3 map to not joined, applying, joined and rejected; any other value
        // matches no case and leaves tvIsvip's earlier text.
        switch(mDetail.getIsVip()) {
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
        }
        // tvTab2 is wired here rather than through @OnClick because it hands the loaded Car to the
        // seat screen. Before the first successful load this code has set no listener on it, and
        // each reload replaces the listener with one holding the newer record.
        tvTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isReadOnly) {
                    startActivity(new Intent(context, CarSeatDetailActivity.class).putExtra("car", mDetail).putExtra("readOnly", true));
                }else {
                    startActivity(new Intent(context, CarSeatDetailActivity.class).putExtra("car", mDetail));
                }
            }
        });
    }

    /**
     * 初始化
     */
    private void initViews() {
        ButterKnife.bind(this);
        // With isMgr set, the manager layout is shown even when readOnly is also set; with neither
        // flag, both layouts keep the visibility from the layout file.
        if(isMgr){
            editBtnLay.setVisibility(View.GONE);
            mgrBtnLay.setVisibility(View.VISIBLE);
        }else if(isReadOnly){
            editBtnLay.setVisibility(View.GONE);
            mgrBtnLay.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.tv_tab_3, R.id.iv_pic, R.id.btn_update, R.id.btn_delete,
            R.id.btn_pass,R.id.btn_refuse})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_3:
                if(isReadOnly) {
                    // The insurance list gets the car id from Id, not from mDetail, so it opens
                    // even before the detail request finishes.
                    startActivity(new Intent(context, CarInsuranceListActivity.class).putExtra("carId",Id).putExtra("readOnly",true));
                }else{
                    startActivity(new Intent(context, CarInsuranceListActivity.class).putExtra("carId",Id));
                }
                break;
            case R.id.iv_pic:
                // The viewer opens only once a large image URL is known; the URL goes as a Uri
                // under the "photo" extra.
                if (!TextUtils.isEmpty(piclargeUrl)) {
                    Uri uri = Uri.parse(piclargeUrl);
                    Intent intent = new Intent(context, PhotoActivity.class);
                    intent.putExtra("photo", uri);
                    startActivity(intent);
                }
                break;
            case R.id.btn_pass:
                // Before the first detail response mDetail is null, so pass and refuse do nothing
                // rather than send an audit without a car id.
                if (mDetail == null) {
                    break;
                }
                doMgrApply("", mDetail.getId(), true, "");
                break;
            case R.id.btn_refuse:
                if (mDetail == null) {
                    break;
                }
                // Refusing first asks for a reason. The -1 keeps the field's input type from the
                // layout, and 200 caps the trimmed reason at 200 characters. The audit is sent
                // only after the dialog's OK check passes.
                InputDialog(context, "拒绝申请", "请输入不通过原因", "", new OnDialogClick() {
                    @Override
                    public void onClick(String msg) {
                        doMgrApply("", mDetail.getId(), false, msg);
                    }
                }, -1,200);
                break;
            case R.id.btn_update:
                // Opens the add screen with this id and closes this one, so the edit screen takes
                // its place on the back stack.
                startActivity(new Intent(context, CarFilesAddActivity.class).putExtra("id", Id));
                finish();
                break;
            case R.id.btn_delete:
                // okButton, cancelButton and dialog are inherited fields read after CustomDialog
                // returns, and the listeners are set on whatever that call left in them; the
                // delete runs only on OK.
                CustomDialog(context,"提示","是否执行删除？",0);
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
        }
    }

    /**
     * Sends a DELETE with the token, the current user id and the car id. Code 200 shows a success
     * toast and closes the screen, any other code shows the code and message, and a network
     * failure shows a retry message.
     */
    private void doDelete(String id) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        http.send(HttpRequest.HttpMethod.DELETE, "http://server.example:8080/api/app/schoolcar/deleteCar", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Progress is stopped before parsing, so a malformed reply only prints a trace and
                // leaves the screen open without a message.
                stopProcess();
                Log.d("Info", "car do delete***" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        finish();
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }

                } catch (JSONException e) {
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
     * 审批
     *
     * @param userId
     * @param isPass
     * @param resean
     */
    private void doMgrApply(String userId, String carId, final boolean isPass, String resean) {
        // Checks connectivity first; with no network it shows a toast and sends nothing, so no
        // progress UI is left running.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            // userId is sent as given, the auditor is the logged-in user, and collegeId is
            // whatever the static field on CollegeBusIndexActivity holds when the request is
            // built.
            params.addQueryStringParameter("userId", userId);
            params.addQueryStringParameter("auditor", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            params.addQueryStringParameter("carId", carId);
            // A pass sends status 2 and a refusal status 3, the same numbers the isVip switch in
            // showDetailInfo shows as joined and rejected.
            if (isPass) {
                params.addQueryStringParameter("status", "2");
            } else {
                params.addQueryStringParameter("status", "3");
            }
            params.addQueryStringParameter("remarks", resean);
            params.setHeader("Content-Type", "application/json");
            http.send(HttpRequest.HttpMethod.PUT, "http://server.example:8080/api/app/schoolcar/auditingVipCar", params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    setProcessMsg("提交信息");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "do manage club license apply status **************************" + responseInfo.result);
                    JSONObject obj;
                    try {
                        obj = new JSONObject(responseInfo.result);
                        // getInt throws when "code" is missing or not numeric, which ends in the
                        // catch below; only 200 closes the screen.
                        int retCode = obj.getInt("code");
                        stopProcess();
                        if (retCode == 200) {
                            showCustomToast("处理成功");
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
                public void onFailure(HttpException exception, String msg) {
                    stopProcess();
                    showCustomToast("操作失败，请稍后重试..");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 全能对话框
     */
    public Dialog InputDialog(Context context, String title, String hint,
                              String content, final OnDialogClick onDialogClick, int inputType, final int stringLength) {
        //内容是EditText
        int dialogLayout = R.layout.simple_dialog_layout;
        // Builds, shows and returns a modal input dialog with the given title, hint and starting
        // text. An inputType of -1 keeps the layout's input type, and a stringLength of -1 turns
        // off the length check. The local okButton, cancelButton and dialog shadow the inherited
        // fields of the same names, so this method never touches the fields the delete
        // confirmation uses.
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        View infoView = LayoutInflater.from(context).inflate(dialogLayout, null);
        TextView dialogTitle = (TextView) infoView.findViewById(R.id.dialog_title);
        dialogTitle.setText(title);
        final EditText editText = (EditText) infoView.findViewById(R.id.dialog_content);
        editText.setHint(hint);
        editText.setText(content);
        // Tapping the field resets its text to itself and selects it all, so a new reason replaces
        // the old one in one go.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText(editText.getText().toString());
                editText.selectAll();
            }
        });
        if (inputType != -1) {
            editText.setInputType(inputType);
        }
        Button cancelButton = (Button) infoView.findViewById(R.id.cancel_button);
        Button okButton = (Button) infoView.findViewById(R.id.ok_button);
        // This cancel listener is replaced by the one set further down, which also hides the soft
        // keyboard before dismissing.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback, OK just hides the keyboard and closes. With a callback, the
                // trimmed text must be non-empty and, unless stringLength is -1, no longer than
                // stringLength; otherwise a toast appears and the dialog stays open.
                if (onDialogClick != null) {
                    String msg = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(msg)) {
                        showCustomToast("输入不能为空");
                    } else if (stringLength != -1 && msg.length() > stringLength) {
                        showCustomToast("内容不能超过" + stringLength + "字");
                    } else {
                        // The callback receives the untrimmed text; the emptiness and length
                        // checks above were made on the trimmed copy.
                        onDialogClick.onClick(editText.getText().toString());
                        setSoftInputOff(v.getWindowToken());
                        dialog.dismiss();
                    }
                } else {
                    setSoftInputOff(v.getWindowToken());
                    dialog.dismiss();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSoftInputOff(v.getWindowToken());
                dialog.dismiss();
            }
        });

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(infoView, params);
        dialog.show();
        return dialog;
    }


}
