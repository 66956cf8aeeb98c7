/*
 * Offers two cover-image settings, each of which opens another screen. The back button finishes
 * the activity. The first row always opens BizCircleTopImageSelectCollegeActivity with module_code
 * 29. The second row opens ServicePageTopImageConfigListActivity with module_code 30 only when
 * AppConstants.isAdmin equals 2; otherwise it shows the toast "暂无操作权限" (no permission). Neither
 * launch waits for a result.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.ServicePageTopImageConfigListActivity;
import com.brabeno.app.activity.BizCircleTopImageSelectCollegeActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;

public class BizCoverImageSettingActivity extends NormalActivity implements View.OnClickListener{
    private RelativeLayout userCoverSetLayout;
    private RelativeLayout BizCoverSetLayout;
    private Context mContext;
    private TextView userCoverCountText;
    private TextView bizCoverCountText;
    private int moduleCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_setting_cover_img_layout);
        mContext = this;
        userCoverSetLayout = (RelativeLayout) findViewById(R.id.user_cover_set_layout);
        BizCoverSetLayout = (RelativeLayout) findViewById(R.id.biz_cover_set_layout);

        userCoverSetLayout.setOnClickListener(this);
        BizCoverSetLayout.setOnClickListener(this);

        userCoverCountText = (TextView) findViewById(R.id.user_cover_count_text);
        bizCoverCountText = (TextView) findViewById(R.id.biz_cover_img_count_text);
        // Builds the title bar after the two setting rows are wired to this click handler.
        initTitle();
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
        TextView titleText = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        // Only the image back button is shown; the left text is hidden.
        leftTextView.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(18);
        titleText.setTextColor(Color.WHITE);
        titleText.setText("请选择设置");
        leftButton.setOnClickListener(this);
        leftTextView.setOnClickListener(this);

        TextView rightText = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        rightText.setText("提交");
        // The submit text is configured but hidden, and onClick has no case for it.
        rightText.setVisibility(View.GONE);
        rightText.setTextSize(18);
        rightText.setTextColor(Color.WHITE);
        rightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.brabeno.app.sxsfdx.R.id.left_button:
                this.finish();
                break;
            case R.id.user_cover_set_layout:
                Intent appintent2 = new Intent(this, BizCircleTopImageSelectCollegeActivity.class);
                appintent2.putExtra("module_code",29);
                startActivity(appintent2);
                break;
            case R.id.biz_cover_set_layout:
                // The permission value is read when the row is clicked, not when the screen is
                // created, so the current global value decides.
                if(AppConstants.isAdmin==2){
                    Intent appintent3 = new Intent(this, ServicePageTopImageConfigListActivity.class);
                    appintent3.putExtra("module_code",30);
                    startActivity(appintent3);
                }else{
                    showCustomToast("暂无操作权限");
                }
                break;
        }
    }
}
