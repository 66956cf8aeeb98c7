/*
 * A small menu screen with two entries, publish and my posts, that closes on any touch it handles
 * itself. Publishing needs a login and authorization from checkModuleAuthByCid(3), otherwise it
 * shows the result dialog or the login screen. My posts needs only a login. Every click handled
 * here ends with finish, so the menu closes after it dispatches.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.model.PostAuthResult;

public class SchoolViewTopRightDialog extends NormalActivity implements OnClickListener {
    private LinearLayout publish_school_layout, my_school_layout, renzheng_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_view_top_right_dialog);
        publish_school_layout = (LinearLayout) findViewById(R.id.publish_school_layout);
        my_school_layout = (LinearLayout) findViewById(R.id.my_school_layout);
        publish_school_layout.setOnClickListener(this);
        my_school_layout.setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Android calls onTouchEvent only for touches that no child view consumed, so touching
        // anywhere outside the entries closes the menu.
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_school_layout:
                //发布校园说
                if(checkUserState()){
                    PostAuthResult postAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(3);
                    if(postAuthResult.getEnable()!=null && postAuthResult.getEnable()==1){
                        startActivity(new Intent(SchoolViewTopRightDialog.this, PublishSchoolViewActivity.class));
                    }else{//没有发消息权限，显示权限结果
                        PublishMenuActivity.showAuthResultDialog(this,postAuthResult);
                    }
                }else{
                    startActivity(new Intent(context, LoginActivity.class));
                }
                // The menu closes whichever branch was taken.
                finish();
                break;
            case R.id.my_school_layout:
                //我的校园说
                if(checkUserState()){
                    startActivity(new Intent(SchoolViewTopRightDialog.this, MyPublishSchoolSceneActivity.class));
                    finish();
                }else{
                    startActivity(new Intent(context, LoginActivity.class));
                }
                finish();
                break;
        }
    }
}
