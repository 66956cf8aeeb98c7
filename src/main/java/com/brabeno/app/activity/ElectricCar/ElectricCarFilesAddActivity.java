/*
 * Shows a form for creating or editing an electric car record and sends it to the server as JSON.
 * If the launching intent carries an id, getCarInfo loads that record, and setDataInfo fills the
 * form and switches it to edit mode. Otherwise, typing a plate of seven or more characters looks
 * up an existing record by plate. On submit, validate checks the required fields and then either
 * saves at once, or builds a multipart image body on a worker thread, passes it to mHandler on the
 * main thread, uploads it, and stores the returned image ids before saving. doSubmit creates a
 * record when carDetail is null; doUpdate edits carDetail otherwise. A registered broadcast starts
 * a reload that refreshes only the seat count.
 */
package com.brabeno.app.activity.ElectricCar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.CarInsuranceListActivity;
import com.brabeno.app.activity.CollegeBus.CarSeatSetActivity;
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/**
 * context, dm, dp2px, showProcess, stopProcess, setProcessMsg, showCustomToast, SimpleDialog and
 * the picker dialogs are not declared here, so they come from NormalActivity or its superclasses.
 */
public class ElectricCarFilesAddActivity extends NormalActivity {
    /**
     * These fields are assigned by the generated ViewBinder during ButterKnife.bind in initViews.
     * They are package-private so that binder can write them, and they are null until bind has
     * run.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.tv_tab_3)
    Button tvTab3;
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.pic_del_btn)
    ImageButton picDelBtn;
    @Bind(R.id.et_carNum)
    EditText etCarNum;
    @Bind(R.id.tv_car_category)
    TextView tvCarCategory;
    @Bind(R.id.tv_driver)
    TextView tvDriver;
    @Bind(R.id.et_seat_count)
    EditText etSeatCount;
    @Bind(R.id.et_color)
    EditText etColor;
    @Bind(R.id.et_tank_vol)
    EditText etTankVol;
    @Bind(R.id.et_brand)
    EditText etBrand;
    @Bind(R.id.et_model)
    EditText etModel;
    @Bind(R.id.et_engine_num)
    EditText etEngineNum;
    @Bind(R.id.et_chassis_num)
    EditText etChassisNum;
    @Bind(R.id.et_price)
    EditText etPrice;
    @Bind(R.id.tv_buy_time)
    TextView tvBuyTime;
    @Bind(R.id.et_provider)
    EditText etProvider;
    @Bind(R.id.tv_situation)
    TextView tvSituation;
    @Bind(R.id.tv_valid_date)
    TextView tvValidDate;
    @Bind(R.id.et_remark)
    EditText etRemark;
    @Bind(R.id.et_machine_num)
    EditText etMachineNum;
    @Bind(R.id.tv_install_time)
    TextView tvInstallTime;
    @Bind(R.id.tv_remove_time)
    TextView tvRemoveTime;
    @Bind(R.id.club_tb)
    ToggleButton clubTb;
    @Bind(R.id.tv_join_club_time)
    TextView tvJoinClubTime;
    @Bind(R.id.ll_join_club_time)
    LinearLayout llJoinClubTime;
    @Bind(R.id.change_type_lay)
    LinearLayout changeTypeLay;
    @Bind(R.id.change_type_tb)
    ToggleButton changeTypeTb;
    @Bind(R.id.et_size)
    EditText etSize;
    /**
     * Holds at most one picked image: onActivityResult replaces it and the delete button clears
     * it. When it is not empty, validate uploads before saving.
     */
    private List<MediaItem> photos = new ArrayList<>();
    /**
     * Comma-separated image ids returned by the upload, or the values copied from a loaded record.
     * An empty string means no stored image. When both this and largeimgs are non-empty and photos
     * is empty, validate treats the image as already stored.
     */
    private String smallimgs = "";
    private String largeimgs = "";
    /**
     * The value sent as isVip. The toggle listener sets it to 0 or 1, and setDataInfo sets it to 2
     * for a loaded record whose isVip is 2.
     */
    private int clubValue = 0;
    private String driverId="";
    /**
     * Empty for a new record. It also stops the plate lookup from replacing a record that was
     * opened by id.
     */
    private String carId="";
    /**
     * When non-null, validate and upLoadImage save through doUpdate, which changes this object in
     * place.
     */
    private Car carDetail=null;
    /**
     * Turned off while setDataInfo writes the plate field, so that writing it does not start
     * another plate lookup.
     */
    private boolean textwatcherEnable=true;
    /**
     * Set by the refresh broadcast. It makes the next setDataInfo update only the seat count.
     */
    private boolean isNeedRefreshSeatCount=false;
    /**
     * Request code for the driver picker. The media picker uses the literal 100 instead.
     */
    private static final int SELECT_DRIVER_REQUEST = 222;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_car_files_add);
        // Keeps the soft keyboard hidden when the screen opens, even though the form starts with
        // edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // A missing extra gives null, which TextUtils.isEmpty treats as empty, so the screen opens
        // in new-record mode.
        carId=getIntent().getStringExtra("id");
        initViews();
        if(!TextUtils.isEmpty(carId)){
            getCarInfo();
        }
        // This replaces the receiver made by the field initializer. registerReceiver and onDestroy
        // both use the instance assigned here.
        mBroadcastReciver=new ReceiveMessageBroadcastReciver();
        registerReceiver();
    }

    private void initViews(){
        // Has to come before the listener setup below, because the bound fields are null until
        // this call.
        ButterKnife.bind(this);

        // This listener also fires when setDataInfo calls setChecked and the state changes. Loaded
        // values therefore pass through clubValue before setDataInfo may overwrite it.
        clubTb.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    clubValue=1;
                }else{
                    clubValue=0;
                }
            }
        });
        etCarNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                    // From the seventh character on, every edit sends a new lookup. For example,
                    // typing an eighth character sends a second request for the longer plate.
                    if(textwatcherEnable&&s.toString().length()>=7){
                        getCarInfoByCarNum(s.toString());
                    }
            }
        });

    }

    private void getCarInfo(){
        // The progress dialog is closed in every outcome path below: success, error code, JSON
        // failure and network failure.
        showProcess();
        HttpUtils http=HttpTools.getHttpUtils();
        // Limits xUtils caching of this GET to 500 ms, so a reload started by the refresh
        // broadcast gets fresh data instead of a cached reply.
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params= HttpTools.getRequestParams();
        params.addQueryStringParameter("id",carId);
        http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/schoolcar/CarGetById", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info","get driver Detail"+responseInfo.result);
                try {
                    JSONObject obj=new JSONObject(responseInfo.result);
                    Log.d("info","code"+String.valueOf(obj.optInt("code")));
                    // Only code 200 is read as a record. Any other code shows the code and the
                    // server message as a toast.
                    if(obj.optInt("code")==200){
                        JSONObject body=obj.getJSONObject("body");
                        // carDetail is stored before setDataInfo runs, so the seat-tab listener
                        // and a later save both see the loaded record.
                        carDetail=JSONBuilder.getBuilder().jsonToObject(body.toString(),Car.class);
                        textwatcherEnable=false;//防止给车牌号赋值调用新车数据（其数据无id）
                        setDataInfo(carDetail);
                        textwatcherEnable=true;//恢复
                        stopProcess();
                    }else{
                        stopProcess();
                        showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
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
    private void setDataInfo(Car carDetail){
        // The refresh path writes only the seat count and clears the flag. Every other field keeps
        // whatever the user has typed.
        if(isNeedRefreshSeatCount){//刷新座位数
            etSeatCount.setText(""+carDetail.getSeatNum());
            isNeedRefreshSeatCount=false;
        }else{
            // Edit mode: the two tabs become enabled and take a dark text colour. In new-record
            // mode they keep their state from the layout.
            tvTitle.setText("电瓶车信息编辑");
            tvTab2.setEnabled(true);
            tvTab3.setEnabled(true);
            tvTab2.setTextColor(Color.parseColor("#333333"));
            tvTab3.setTextColor(Color.parseColor("#333333"));
            // The listener uses the method parameter carDetail, which hides the field of the same
            // name, and passes it to the seat screen.
            tvTab2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context,CarSeatSetActivity.class).putExtra("car",carDetail));
                }
            });
            String url="";
            // A missing image array, an empty array, or a null part throws here. url then stays
            // empty, and the placeholder image is shown.
            try {
                url=carDetail.getImage()[0].getLarge().getUrl();
            }catch (Exception e){
                e.printStackTrace();
            }
            if(!TextUtils.isEmpty(url)){
                ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The height is the screen aspect ratio times the usable width. For example, on a
                // 1080x1920 screen with dp2px(40) returning 120, the height is 0.5625 × 960 = 540
                // px.
                RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        (int) (((float) dm.widthPixels/ dm.heightPixels)*(dm.widthPixels-dp2px(40))));
                ivPic.setLayoutParams(lp);

                ImageLoader.getInstance().displayImage(url,ivPic, App.getImageLoaderDisplayOpition());
                picDelBtn.setVisibility(View.VISIBLE);
            }else {
                ivPic.setImageResource(R.drawable.cover_pic);
            }
            // Null URLs become empty strings, so the emptiness checks in validate behave the same
            // for records with and without images.
            smallimgs=TextUtils.isEmpty(carDetail.getSmallImageUrl())?"":carDetail.getSmallImageUrl();
            largeimgs=TextUtils.isEmpty(carDetail.getLargeImageUrl())?"":carDetail.getLargeImageUrl();
            etCarNum.setText(carDetail.getCarNum());
            tvCarCategory.setText(carDetail.getCarCategory());
            // The tags hold the values that doSubmit and doUpdate send, while the visible text
            // holds the display names.
            tvCarCategory.setTag(carDetail.getVehicleCategory());
            tvDriver.setText(carDetail.getDriverName());
            tvDriver.setTag(carDetail.getDriverId());
            etSeatCount.setText(""+carDetail.getSeatNum());
            etColor.setText(carDetail.getColor());
            etTankVol.setText(carDetail.getEmission());
            etModel.setText(carDetail.getModel());
            etBrand.setText(carDetail.getBrand());
            etEngineNum.setText(carDetail.getEngineNum());
            etChassisNum.setText(carDetail.getChassisNum());
            etSize.setText(carDetail.getSize());
            etPrice.setText(carDetail.getPrice());
            tvBuyTime.setText(carDetail.getBuyDate());
            etProvider.setText(carDetail.getCompanyName());
            tvValidDate.setText(carDetail.getValidDate());
            tvSituation.setText(carDetail.getCarStatus());
            tvSituation.setTag(carDetail.getSituation());
            etRemark.setText(carDetail.getRemark());
            etMachineNum.setText(carDetail.getCardMachineNum());
            tvInstallTime.setText(carDetail.getInstallTime());
            tvRemoveTime.setText(carDetail.getRemoveTime());
            // isVip 1 leaves the toggle checked and disabled, so doUpdate will not overwrite the
            // loaded value. isVip 2 sets clubValue to 2 after the listener has set it to 1. Any
            // other value unchecks the toggle, and clubValue becomes 0 if the state changed.
            if (carDetail.getIsVip()==1){
                clubTb.setChecked(true);
                clubTb.setEnabled(false);
                clubTb.setText("审核中");
            }else if(carDetail.getIsVip()==2){
                clubTb.setChecked(true);
                clubValue=2;
                clubTb.setEnabled(true);
            }else{
                clubTb.setChecked(false);
                clubTb.setEnabled(true);
            }
            changeTypeLay.setVisibility(View.GONE);
        }


    }
    private void getCarInfoByCarNum(String carNum){
        HttpUtils http= HttpTools.getHttpUtils();
        RequestParams params=HttpTools.getRequestParams();
        // The lookup is scoped to the logged-in user's id.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("carNum", carNum);
        http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/schoolcar/CarGetByCarNum", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // The callback is typed Object, so the result is converted to a string before it
                // is parsed.
                String result=responseInfo.result.toString();
                try {
                    JSONObject object=new JSONObject(result);
                    if(object.optInt("code")==200){
                        JSONObject body=object.getJSONObject("body");
                        Car car=JSONBuilder.getBuilder().jsonToObject(body.toString(),Car.class);
                        // Applied only when ps equals "2" and no carId was given. A record opened
                        // by id is therefore never replaced, and once a match is applied,
                        // carDetail makes the next save an update.
                        if(car!=null&&"2".equals(car.getPs())&&TextUtils.isEmpty(carId)){
                            carDetail=car;
                            textwatcherEnable=false;//防止给车牌号赋值调用新车数据（其数据无id）
                            setDataInfo(carDetail);
                            textwatcherEnable=true;//恢复
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // A failed lookup leaves the form unchanged and shows nothing.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
    @OnClick({R.id.tv_tab_3,R.id.btn_submit, R.id.iv_pic,R.id.pic_del_btn,
            R.id.tv_driver, R.id.tv_car_category, R.id.tv_situation, R.id.tv_buy_time, R.id.tv_valid_date, R.id.tv_install_time, R.id.tv_remove_time})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                validate();
                break;
            case R.id.iv_pic:
                // Allows a single photo. The picker answers with request code 100, which
                // onActivityResult handles.
                MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
                if (options != null) {
                    MediaPickerActivity.open(this, 100, options);
                }
                break;
            case R.id.tv_driver:
                //选择驾驶员
                Intent selectIntent=new Intent(context, ElectricCarDriverListActivity.class);
                // The isSelect extra opens the driver list for choosing; the chosen Driver comes
                // back under SELECT_DRIVER_REQUEST.
                selectIntent.putExtra("isSelect",true);
                startActivityForResult(selectIntent,SELECT_DRIVER_REQUEST);
                break;
            case R.id.pic_del_btn:
                // Clearing both id strings and photos makes validate skip the upload and send
                // empty image fields on the next save.
                smallimgs="";
                largeimgs="";
                photos.clear();
                ivPic.setImageResource(R.drawable.cover_pic);
                ivPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                ivPic.setLayoutParams(lp);
                picDelBtn.setVisibility(View.GONE);
                break;
            case R.id.tv_car_category:
                //点击车辆弹框选择
                showCarDicSelectDialog(2, tvCarCategory);
                break;
            case R.id.tv_situation:
                showCarDicSelectDialog(3, tvSituation);
                break;
            case R.id.tv_buy_time:
                // The three full-date fields use showDateSelecterNormal; the validity field uses a
                // year-month picker.
                showDateSelecterNormal(tvBuyTime);
                break;
            case R.id.tv_valid_date:
                showYearMonthSelecter(tvValidDate);
                break;
            case R.id.tv_install_time:
                showDateSelecterNormal(tvInstallTime);
                break;
            case R.id.tv_remove_time:
                showDateSelecterNormal(tvRemoveTime);
                break;
            case R.id.tv_tab_3:
                // carId is empty for a new record, so the insurance list then gets an empty id.
                startActivity(new Intent(context, CarInsuranceListActivity.class).putExtra("carId",carId));
                break;
        }
    }

    private void validate() {
        // Checks run in order, and the first empty required field shows its toast and stops.
        // Driver, size, price, dates, provider, remark and machine number are optional.
        if (TextUtils.isEmpty(etCarNum.getText().toString())) {
            showCustomToast("车牌号不能为空");
        }  else if (TextUtils.isEmpty(tvCarCategory.getText().toString())) {
            showCustomToast("车辆类别不能为空");
        }else if (TextUtils.isEmpty(etSeatCount.getText().toString())) {
            showCustomToast("座位数不能为空");
        }  else if (TextUtils.isEmpty(etColor.getText().toString())) {
            showCustomToast("颜色不能为空");
        }  else if (TextUtils.isEmpty(etTankVol.getText().toString())) {
            showCustomToast("油箱容量不能为空");
        }  else if (TextUtils.isEmpty(etBrand.getText().toString())) {
            showCustomToast("品牌不能为空");
        }  else if (TextUtils.isEmpty(etModel.getText().toString())) {
            showCustomToast("型号不能为空");
        }  else if (TextUtils.isEmpty(etEngineNum.getText().toString())) {
            showCustomToast("发动机号不能为空");
        }  else if (TextUtils.isEmpty(etChassisNum.getText().toString())) {
            showCustomToast("车架号不能为空");
        } else if (!TextUtils.isEmpty(smallimgs) && !TextUtils.isEmpty(largeimgs) && photos.size() == 0) {
            doUpdate(carDetail);
        } else if (photos.size() > 0) {
            showProcess();
            new Thread() {
                @Override
                public void run() {
                    getMultipartEntity();
                }
            }.start();
        } else if (carDetail!=null) {
            doUpdate(carDetail);
        } else {
            doSubmit();
        }
    }

    /**
     * Runs on a worker thread. Its only link back to the UI is the message posted to mHandler.
     */
    private void getMultipartEntity() {
        try {
            MultipartEntity reqEntity = new MultipartEntity();
            for (int i = 0; i < photos.size(); i++) {
                try {
                    // The resize is bounded by twice the screen width and height, and the bitmap
                    // is then encoded to bytes.
                    Bitmap bitmap = BitmapUtil.getResizedBitmap(context, photos.get(i).getUriOrigin(), dm.widthPixels * 2, dm.heightPixels * 2);
                    String path = photos.get(i).getPathOrigin(context);
                    // The part name is the last path segment; for example, "/sdcard/DCIM/a.jpg"
                    // becomes "a.jpg".
                    String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                    reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // When the token info has no user id or token id, the string "1" is sent in its place.
            reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId()));
            reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "1" : AppConstants.TOKENINFO.getTokenId()));
            Message message = new Message();
            message.obj = reqEntity;
            message.what = 100;
            // mHandler was created on the main thread, so handleMessage and the upload it starts
            // run there and may touch views.
            mHandler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void upLoadImage(MultipartEntity reqEntity) {
        // Without a network connection, only a toast is shown. Nothing is sent and the form keeps
        // its state.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(reqEntity);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, "http://server.example:8088/media/upload/image", params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    setProcessMsg("上传图片");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        // The percent is current / total × 100, cut to an integer; for example,
                        // 250 of 1000 bytes shows 25%.
                        setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                    } else {
                        setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    Log.i("info", "result===" + result);
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (obj.optInt("code") == 200) {
                            // The ids of each returned image are joined with commas. For ids 11
                            // and 12, smalls grows to "11,12," and the trailing comma is cut to
                            // give "11,12".
                            JSONArray images = obj.getJSONArray("result");
                            List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(images.toString(), ImageContainer.class);
                            Log.i("info", "imglist-" + imglist);
                            String smalls = "";
                            String larges = "";
                            for (ImageContainer ic : imglist) {
                                smalls += ic.getSmall().getId() + ",";
                                larges += ic.getLarge().getId() + ",";
                            }
                            smallimgs = smalls.substring(0, smalls.length() - 1);
                            largeimgs = larges.substring(0, larges.length() - 1);
                            // After a successful upload, the save goes to the same method validate
                            // would have picked: update when a record is loaded, create otherwise.
                            if (carDetail!=null) {
                                doUpdate(carDetail);
                            } else {
                                doSubmit();
                            }
                        } else {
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
                    showCustomToast("图片上传失败,稍后请重试");

                }
            });
        } else {
            showCustomToast("网络未连接");
        }

    }

    /**
     * Builds a fresh Car from the form. Optional text fields are set only when non-empty, so empty
     * ones are left unset in the JSON.
     */
    private void doSubmit() {

        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        Car car=new Car();
        // This ps value of "2" is the same one the plate lookup requires before it loads a record.
        car.setPs("2");
        car.setCollegeId(AppConstants.indexCollegeId);
        // The tag is read only when present and non-empty, because a category never picked has no
        // tag.
        if(tvCarCategory.getTag()!=null&&!TextUtils.isEmpty(tvCarCategory.getTag().toString())){
            car.setVehicleCategory(tvCarCategory.getTag().toString());
        }
        if(tvSituation.getTag()!=null&&!TextUtils.isEmpty(tvSituation.getTag().toString())){
            car.setSituation(tvSituation.getTag().toString());
        }
        car.setCarNum(etCarNum.getText().toString());
        // The driver id is read from the tag whenever a driver name is shown, since
        // onActivityResult and setDataInfo set the name and tag together.
        if (!TextUtils.isEmpty(tvDriver.getText().toString())){
            car.setDriverId(tvDriver.getTag().toString());
        }
        if(!TextUtils.isEmpty(etSeatCount.getText().toString())){
            car.setSeatNum(Integer.parseInt(etSeatCount.getText().toString()));
        }
        if (!TextUtils.isEmpty(etColor.getText().toString())){
            car.setColor(etColor.getText().toString());
        }
        if (!TextUtils.isEmpty(etTankVol.getText().toString())){
            car.setEmission(etTankVol.getText().toString());
        }
        if (!TextUtils.isEmpty(etBrand.getText().toString())){
            car.setBrand(etBrand.getText().toString());
        }
        if (!TextUtils.isEmpty(etModel.getText().toString())){
            car.setModel(etModel.getText().toString());
        }
        if (!TextUtils.isEmpty(etEngineNum.getText().toString())){
            car.setEngineNum(etEngineNum.getText().toString());
        }
        if (!TextUtils.isEmpty(etChassisNum.getText().toString())){
            car.setChassisNum(etChassisNum.getText().toString());
        }
        if (!TextUtils.isEmpty(etSize.getText().toString())){
            car.setSize(etSize.getText().toString());
        }
        if (!TextUtils.isEmpty(etPrice.getText().toString())){
            car.setPrice(etPrice.getText().toString());
        }
        if (!TextUtils.isEmpty(tvBuyTime.getText().toString())){
            car.setBuyDate(tvBuyTime.getText().toString());
        }
        if (!TextUtils.isEmpty(etProvider.getText().toString())){
            car.setCompanyName(etProvider.getText().toString());
        }
        if (!TextUtils.isEmpty(etRemark.getText().toString())) {
            car.setRemark(etRemark.getText().toString());
        }
        if (!TextUtils.isEmpty(tvValidDate.getText().toString())){
            car.setValidDate(tvValidDate.getText().toString());
        }
        if(!TextUtils.isEmpty(etMachineNum.getText().toString())){
            car.setCardMachineNum(etMachineNum.getText().toString());
        }
        if (!TextUtils.isEmpty(tvInstallTime.getText().toString())){
            car.setInstallTime(tvInstallTime.getText().toString());
        }
        if (!TextUtils.isEmpty(tvRemoveTime.getText().toString())){
            car.setRemoveTime(tvRemoveTime.getText().toString());
        }
        if(clubTb.isChecked()){
            car.setIsVip(clubValue);
        }else{
            car.setIsVip(clubValue);
        }

        // The image fields may be empty strings when no image was chosen or the image was deleted.
        car.setSmallImageUrl(smallimgs);
        car.setLargeImageUrl(largeimgs);
        // The body is the Car serialised by JSONBuilder, sent as UTF-8 JSON.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(car), "utf-8"));
            Log.i("info",JSONBuilder.getBuilder().toJson(car).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/app/schoolcar/insertCar", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交数据");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info","do add  car **************************"+responseInfo.result);

                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int retCode = obj.getInt("code");
                    stopProcess();
                    if (retCode == 200) {
                        // Confirming the success dialog closes the screen.
                        SimpleDialog(context, "提示", "保存成功！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    } else {
                        showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("保存失败，请稍后重试..");
                stopProcess();
            }
        });
    }

    /**
     * Changes the passed record in place, so values the form does not show keep their loaded
     * values. Unlike doSubmit, it writes the text fields even when they are empty, so a cleared
     * field is sent as an empty string.
     */
    private void doUpdate(Car car) {

        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        car.setPs("2");
        car.setCollegeId(AppConstants.indexCollegeId);
        if(tvCarCategory.getTag()!=null&&!TextUtils.isEmpty(tvCarCategory.getTag().toString())){
            car.setVehicleCategory(tvCarCategory.getTag().toString());
        }
        if(tvSituation.getTag()!=null&&!TextUtils.isEmpty(tvSituation.getTag().toString())){
            car.setSituation(tvSituation.getTag().toString());
        }
        car.setCarNum(etCarNum.getText().toString());
        if (!TextUtils.isEmpty(tvDriver.getText().toString())){
            car.setDriverId(tvDriver.getTag().toString());
        }else{
            // When no driver is shown, an empty id is sent to drop the assignment.
            car.setDriverId("");
        }

        if(!TextUtils.isEmpty(etSeatCount.getText().toString())){
            car.setSeatNum(Integer.parseInt(etSeatCount.getText().toString()));
        }
        car.setColor(etColor.getText().toString());
        car.setEmission(etTankVol.getText().toString());
        car.setBrand(etBrand.getText().toString());
        car.setModel(etModel.getText().toString());
        car.setEngineNum(etEngineNum.getText().toString());
        car.setChassisNum(etChassisNum.getText().toString());
        car.setSize(etSize.getText().toString());
        car.setPrice(etPrice.getText().toString());
        car.setBuyDate(tvBuyTime.getText().toString());
        car.setCompanyName(etProvider.getText().toString());
        car.setRemark(etRemark.getText().toString());
        car.setValidDate(tvValidDate.getText().toString());
        car.setCardMachineNum(etMachineNum.getText().toString());
        car.setInstallTime(tvInstallTime.getText().toString());
        car.setRemoveTime(tvRemoveTime.getText().toString());
        // isVip is sent only while the toggle is enabled. When isVip is 1 the toggle is disabled,
        // so the loaded value goes out unchanged.
        if(clubTb.isEnabled()){
            car.setIsVip(clubValue);
        }
        // A checked changeTypeTb overrides the "2" set above and sends ps as "1".
        if(changeTypeTb.isChecked()) {
            car.setPs("1");
        }
        car.setSmallImageUrl(smallimgs);
        car.setLargeImageUrl(largeimgs);
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(car), "utf-8"));
            Log.i("info",JSONBuilder.getBuilder().toJson(car).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.PUT, "http://server.example:8080/api/app/schoolcar/updateCar", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交数据");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info","do update  car **************************"+responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int retCode = obj.getInt("code");
                    stopProcess();
                    if (retCode == 200) {
                        SimpleDialog(context, "提示", "编辑成功！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });

                    }else if (retCode == 20708) {
                        SimpleDialog(context, "提示",obj.optString("message"), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                changeTypeTb.setChecked(false);
                            }
                        });

                    } else {
                        showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("编辑失败，请稍后重试..");
                stopProcess();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked image replaces the earlier one: the id strings and photos are cleared first, so
        // the next validate uploads the new photo.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null) {
                smallimgs="";
                largeimgs="";
                photos.clear();
                // Only the first selected item is used, which matches the single-photo option set
                // in onClick.
                MediaItem mediaItem = mMediaSelectedList.get(0);
                photos.add(mediaItem);
                String path = mediaItem.getPathOrigin(context);
                ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        (int) (((float) dm.widthPixels/ dm.heightPixels)*(dm.widthPixels-dp2px(40))));
                ivPic.setLayoutParams(lp);
                ImageLoader.getInstance().displayImage("file://" + path, ivPic);
                picDelBtn.setVisibility(View.VISIBLE);

            }
        }else if(requestCode==SELECT_DRIVER_REQUEST&&resultCode==RESULT_OK){
            // A null driver clears both the name and the tag, so the next save sends no driver.
            Driver driver=(Driver)data.getSerializableExtra("selected");
            if(driver!=null){
                tvDriver.setText(driver.getName());
                tvDriver.setTag(driver.getId());
            }else{
                tvDriver.setText("");
                tvDriver.setTag(null);
            }
        }
    }

    /**
     * Created as the activity is constructed, on the main thread. what 100 carries the multipart
     * entity from getMultipartEntity; the dialog opened by validate is closed before upLoadImage
     * opens its own.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            }
        }
    };
    private ReceiveMessageBroadcastReciver mBroadcastReciver = new ReceiveMessageBroadcastReciver();
    /**
     * 接收刷新广播
     */
    private class ReceiveMessageBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A matching broadcast sets the refresh flag first, so the reload below changes only
            // the seat count and leaves the user's other edits alone.
            if (intent.getAction().equals(ACTION_REFRESH_ELECTRIC_CAR_INFO)) {
                //刷新状态
                isNeedRefreshSeatCount=true;
                // Reloads using carId, the id this screen was opened with.
                getCarInfo();
            }
        }
    }
    /**
     * 注册广播接收器
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Listens only for ACTION_REFRESH_ELECTRIC_CAR_INFO.
        intentFilter.addAction(ACTION_REFRESH_ELECTRIC_CAR_INFO);
        registerReceiver(mBroadcastReciver, intentFilter);
    }
    /**
     * Other screens send a broadcast with this action to ask this form to refresh its seat count.
     */
    public static final String ACTION_REFRESH_ELECTRIC_CAR_INFO = "action_refresh_electric_car_info";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that was registered in onCreate.
        unregisterReceiver(mBroadcastReciver);//注销广播接收器
    }
}
