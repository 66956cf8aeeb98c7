/*
 * Shows one car insurance record, passed in through the launching Intent, as text plus a vertical
 * list of its pictures. onCreate reads the record and a read-only flag, binds views only when a
 * record is present, then calls setData to fill the text views and build one ImageView per
 * picture. Tapping a picture opens a full-image viewer at that index. Tapping edit hands the
 * record to CarInsuranceAddActivity and closes this screen.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarInsurance;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class CarInsuranceDetailActivity extends NormalActivity {
    @Bind(R.id.btn_edit)
    TextView btnEdit;
    @Bind(R.id.tv_company)
    TextView tvCompany;
    @Bind(R.id.tv_start_date)
    TextView tvStartDate;
    @Bind(R.id.tv_end_date)
    TextView tvEndDate;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_fee)
    TextView tvFee;
    @Bind(R.id.tv_agent)
    TextView tvAgent;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_des)
    TextView tvDes;
    @Bind(R.id.pic_layout)
    LinearLayout picLayout;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    private CarInsurance insurance = null;
    private boolean isReadOnly = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_car_insurance_detail);
        // A missing record yields null and is handled below. A missing readOnly flag defaults to
        // false, which leaves editing enabled.
        insurance = (CarInsurance) getIntent().getSerializableExtra("insurance");
        isReadOnly = getIntent().getBooleanExtra("readOnly", false);
        // Views are bound only in this branch. With no record, the fields stay null, and the
        // screen shows an error toast and finishes before setData could touch them.
        if (insurance != null) {
            ButterKnife.bind(this);
            if (isReadOnly) {
                btnEdit.setVisibility(View.GONE);
            }
            setData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void setData() {
        tvCompany.setText(insurance.getCompany());
        tvStartDate.setText(insurance.getStartDate());
        tvEndDate.setText(insurance.getEndDate());
        transValue(R.array.car_insurance_type, R.array.car_insurance_type_code, tvType,
                "" + insurance.getType());
        String fee = new DecimalFormat("#.00").format(insurance.getFee());
        // The pattern has no required integer digit, so a fee of 0.5 formats as ".50" and is shown
        // as "0.50". A fee of 12.3 formats as "12.30" and is left unchanged.
        tvFee.setText(fee.startsWith(".") ? ("0" + fee) : fee);
        tvAgent.setText(insurance.getAgent());
        tvPhone.setText(insurance.getPhone());
        tvDes.setText(insurance.getDescription());
        //图片
        picLayout.removeAllViews();

        final List<ImageContainer> imageList = insurance.getImage();
        if (imageList != null && imageList.size() > 0) {
            final int num = imageList.size();
            for (int i = 0; i < num; i++) {
                ImageDetail imgd = imageList.get(i).getSmall();

                LinearLayout insideLayout = new LinearLayout(context);
                insideLayout.setOrientation(LinearLayout.VERTICAL);

                insideLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Horizontal padding is converted from dp, but the 15 on top and bottom is in raw
                // pixels.
                insideLayout.setPadding(dp2px(10), 15, dp2px(10), 15);
                insideLayout.setGravity(Gravity.CENTER_VERTICAL);
                final ImageView imageview = new ImageView(context);
                // Width and height arrive as strings, so a non-numeric value throws
                // NumberFormatException here. With a screen 1080 px wide, dp2px(10) returning 30
                // and an 800x600 image, the height is (1080 - 60) * 600 / 800 = 765 px, using
                // integer arithmetic.
                int wid = Integer.parseInt(imgd.getWidth());
                int hei = Integer.parseInt(imgd.getHeight());
                // height scaled to the image's aspect ratio at screen width minus padding
                imageview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels - dp2px(10) * 2) * hei / wid));
                imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.getInstance().displayImage(imgd.getUrl(), imageview, App.getImageLoaderDisplayOpition());

                // The loop index is stored as the view id so the click handler can report which
                // picture was tapped. The viewer receives it as positionInner along with the whole
                // list.
                imageview.setId(i);
                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//点击查看大图
                        Intent intent = new Intent(context, DynamicListImageActivity.class);
                        intent.putExtra("ImageConstants", 2);
                        intent.putExtra("positionInner", imageview.getId());
                        intent.putExtra("images", (Serializable) imageList);
                        startActivity(intent);
                    }
                });
                insideLayout.addView(imageview);
                picLayout.addView(insideLayout);
            }
        }
    }

    /**
     * Only btn_edit is checked. The record and its carId are forwarded to the add screen, and this
     * screen is closed, so backing out of the editor does not return to the values shown before
     * the edit.
     */
    @OnClick(R.id.btn_edit)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_edit) {
            String carId = insurance.getCarId();
            startActivity(new Intent(context, CarInsuranceAddActivity.class)
                    .putExtra("carId", carId).putExtra("insurance", insurance));
            finish();
        }
    }
}
