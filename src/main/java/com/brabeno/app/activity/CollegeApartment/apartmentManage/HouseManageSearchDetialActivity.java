/*
 * Screen with no layout or behaviour of its own; onCreate only calls the superclass.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.os.Bundle;

import com.brabeno.app.activity.NormalActivity;

public class HouseManageSearchDetialActivity extends NormalActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
