/*
 * Shows the score rules screen: onCreate sets the layout, binds the title-bar views through
 * ButterKnife and then configures them in initTitle. Only the back button has an effect in
 * onClick, where it closes the screen.
 */
package com.brabeno.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;

/**
 * 功能：积分规则
 */
public class ScoreRuleActivity extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.score_rule_layout);
        // Must come after setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("积分规则");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        // The right text is hidden, so its text, color and listener take effect only if it is made
        // visible.
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("积分规则");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
    }

    @Override
    public void onClick(View v) {
        // Clicks on the right text reach the default branch and do nothing.
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            default:
                break;
        }
    }
}
