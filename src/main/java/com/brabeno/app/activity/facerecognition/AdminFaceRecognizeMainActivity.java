/*
 * Shows the admin face-recognition menu for one college as two rows: one opens the room-info
 * screen and the other opens the machine list. Both are passed the collegeId received in the
 * launching intent. onCreate binds the views, stores collegeId, sets up the title bar and
 * registers this activity as the click listener for both rows. onClick then routes each tap by
 * view id.
 */
package com.brabeno.app.activity.facerecognition;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

public class AdminFaceRecognizeMainActivity extends NormalActivity {

    /**
     * left_button and right_text use com.brabeno.app.sxsfdx.R ids, matching the binder and the
     * case labels in onClick. layout1 and layout2 use com.brabeno.app.R.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView right_text;
    @Bind(R.id.layout1)
    LinearLayout layout1;
    @Bind(R.id.layout2)
    LinearLayout layout2;
    private String collegeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_face_recognize_main);
        ButterKnife.bind(this);
        collegeId = getIntent().getStringExtra("collegeId");
        initTitle();
        initViews();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("人脸识别");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);

        // right_text is hidden, and onClick has no case for it, so a tap on it reaches only
        // NormalActivity's onClick.
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("新增录入");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14.0f);
    }

    private void initViews() {
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.layout1:
                startActivity(new Intent(this, AdminFaceRecognizeWithRoomInfoActivity.class)
                        .putExtra("collegeId",collegeId));
                break;
            case R.id.layout2:
                startActivity(new Intent(this, AdminFaceRecognizeMachineListActivity.class)
                        .putExtra("collegeId",collegeId));
                break;
            default:
                break;
        }

    }
}
