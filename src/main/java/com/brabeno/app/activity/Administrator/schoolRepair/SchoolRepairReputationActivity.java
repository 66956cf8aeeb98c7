/*
 * Shows a repair-reputation screen. onCreate sets school_repair_reputation_layout and then calls
 * ButterKnife.bind to fill the @Bind fields. Every onResume shows the back button and title, sets
 * the title text and registers this activity for the back button and the "see user repair" view.
 * onClick tells the two apart by comparing references to the bound fields.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 报修信誉
 */
public class SchoolRepairReputationActivity extends NormalActivity {
    /**
     * Ids come from three R classes. Each must match a view in school_repair_reputation_layout, or
     * ButterKnife.bind fails when onCreate runs.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.R.id.reputation_circle)
    CircleImageView reputationCircle;
    @Bind(com.brabeno.app.R.id.reputation_name)
    TextView reputationName;
    @Bind(com.brabeno.app.R.id.reputation_ratingBar)
    RatingBar reputationRatingBar;
    @Bind(com.brabeno.app.R.id.reputation_user_layout)
    RelativeLayout reputationUserLayout;
    @Bind(com.brabeno.app.R.id.reputation_repair_content_num)
    TextView reputationRepairContentNum;
    @Bind(com.brabeno.app.R.id.reputation_repair_num)
    TextView reputationRepairNum;
    @Bind(com.brabeno.app.R.id.reputation_content_layout)
    RelativeLayout reputationContentLayout;
    @Bind(com.brabeno.app.R.id.reputation_line_layout)
    View reputationLineLayout;
    @Bind(com.brabeno.app.R.id.reputation_rating_5)
    TextView reputationRating5;
    @Bind(com.brabeno.app.R.id.reputation_rating_4)
    TextView reputationRating4;
    @Bind(com.brabeno.app.R.id.reputation_rating_3)
    TextView reputationRating3;
    @Bind(com.brabeno.app.R.id.reputation_rating_2)
    TextView reputationRating2;
    @Bind(com.brabeno.app.R.id.reputation_rating_1)
    TextView reputationRating1;
    @Bind(com.brabeno.app.R.id.reputation_list)
    LinearLayout reputationList;
    @Bind(com.brabeno.app.R.id.reputation_see_user_repair)
    TextView reputationSeeUserRepair;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.school_repair_reputation_layout);
        // Has to follow setContentView, because binding looks the ids up in the content view just
        // set.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not once. Setting the same visibility, text and listeners again
        // has no further effect.
        initTitle();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("报修信誉");

        reputationSeeUserRepair.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Matches by object identity against the bound fields, so only views bound here are
        // recognized.
        if (view == leftButton) {
            finish();
        } else if (view == reputationSeeUserRepair) {

        }
    }
}
