/*
 * Sets the layout for the reward-publishing screen and does nothing else beyond the base
 * NormalActivity behaviour.
 */
package com.brabeno.app.xiaoli.activity;

import android.os.Bundle;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

/**
 * 悬赏发布
 */
public class AssignmentRewardActivity extends NormalActivity {
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_assignment_reward );
    }
}
