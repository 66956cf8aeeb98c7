/*
 * Offers three choices: work status opens CarWorkStatusListActivity and keeps this menu on the
 * back stack, while scheduled and temporary dispatch open their plan screens and finish the menu.
 * Each button uses the activity as its click listener, and onClick dispatches by view id. The
 * scheduled button drops in from above with a bounce, and the temporary button fades in, both over
 * four seconds.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

/**
 * 派车选择菜单
 */
public class SendCarMenuActivity extends NormalActivity {
    private TextView btnWorkStatus;
    private TextView btnScheduleSendCar, btnTmpSendCar;
    private TranslateAnimation mTrans;// 从上往下动画效果
    private AlphaAnimation mAlpha;// 透明度动画效果


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_car_menu);
        initViews();
    }

    private void initViews(){
        btnWorkStatus=(TextView)findViewById(R.id.btn_work_status);
        // Passing this works because NormalActivity is a View.OnClickListener; the override of
        // onClick below handles these ids.
        btnWorkStatus.setOnClickListener(this);

        btnScheduleSendCar=(TextView)findViewById(R.id.schedule_send_car);
        btnScheduleSendCar.setOnClickListener(this);

        btnTmpSendCar=(TextView)findViewById(R.id.tmp_send_car);
        btnTmpSendCar.setOnClickListener(this);

        // 从上往下动画效果
        mTrans = new TranslateAnimation(0, 0, -200, 0);
        // The button starts 200 pixels above its final position with no horizontal move and
        // settles over 4000 ms.
        mTrans.setDuration(4000);
        // 将从上到下动画效果作用在按钮上面
        btnScheduleSendCar.setAnimation(mTrans);
        // 为这个动画添加特效为下坠回弹
        mTrans.setInterpolator(new BounceInterpolator());
        // 从透明到显示动画效果
        mAlpha = new AlphaAnimation(0f, 1f);
        mAlpha.setDuration(4000);
        btnTmpSendCar.setAnimation(mAlpha);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_work_status:
                // Back from work status returns here. The two dispatch screens finish this menu,
                // so back from them skips it.
                startActivity(new Intent(context,CarWorkStatusListActivity.class));
                break;
            case R.id.schedule_send_car:
                startActivity(new Intent(context,ScheduleSendCarPlanActivity.class));
                finish();
                break;
            case R.id.tmp_send_car:
                startActivity(new Intent(context,TempSendCarPlanActivity.class));
                finish();
                break;
        }
    }
}
