/*
 * Shows the more-select screen and opens ChooseAddrActivity when the choose-city view is tapped.
 * The activity is its own click listener and tells views apart by comparing them with the stored
 * chooseCity reference.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brabeno.app.R;

public class AlarmMoreActivity extends NormalActivity implements View.OnClickListener {

    View chooseCity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_moreselect);
        chooseCity = findViewById(R.id.moreSelect_v_chooseCity);
        chooseCity.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        // View does not override equals, so this matches only the exact chooseCity instance.
        if (arg0.equals(chooseCity)) {
            startActivity(new Intent(this, ChooseAddrActivity.class));
        }
    }

}
