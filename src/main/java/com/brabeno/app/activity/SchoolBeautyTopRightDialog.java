/*
 * Shows a popup menu with a publish row and a my-list row, both acting on the sex passed in the
 * "sex" extra. Publishing needs a login and module-27 permission; the my-list row needs only a
 * login. Users who are not logged in are sent to LoginActivity. Touches that reach the activity
 * itself close the menu.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.model.PostAuthResult;

/**
 * 发表或者查看我的校园美女弹出菜单对话框
 */
public class SchoolBeautyTopRightDialog extends NormalActivity implements
        View.OnClickListener {
    private LinearLayout publish_school_layout;
    private LinearLayout my_school_layout;
    private LinearLayout renzheng_layout;
    private String sex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_beauty_top_right_dialog);
        // The intent must carry an extras bundle or this line throws.
        sex = this.getIntent().getExtras().getString("sex");
        publish_school_layout = (LinearLayout) findViewById(R.id.publish_school_layout);
        my_school_layout = (LinearLayout) findViewById(R.id.my_school_layout);
        publish_school_layout.setOnClickListener(this);
        my_school_layout.setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view handles, such as taps outside the rows, close the menu.
        finish();
        return true;
    }

    /**
     * 头部菜单点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_school_layout:
                if(checkUserState()){
                    PostAuthResult result = CollegeParamsConfigActivity.checkModuleAuthByCid(27);
                    // The menu closes only when publishing opens; with no permission the auth
                    // dialog appears and the menu stays open.
                    if(result.getEnable() != null && result.getEnable() == 1){
                        startActivity(new Intent(context, PublishSchoolBeautyActivity.class).putExtra("sex",sex));
                        finish();
                    }
                    else{
                        //没有权限
                        PublishMenuActivity.showAuthResultDialog(context, result);
                    }
                }else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.my_school_layout:
                if(checkUserState()){
                    Intent in = new Intent(SchoolBeautyTopRightDialog.this, CustomImageShowDetailActivity.class);
                    in.putExtra("sex", sex);
                    in.putExtra("ImageConstants", 10901);
                    startActivity(in);
                }else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                // Runs in both branches, so the menu closes after opening either the image screen
                // or the login screen.
                finish();
                break;
            default:
                break;
        }
    }
}
