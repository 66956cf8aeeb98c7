/*
 * Shows the add-circle-friend layout; backAction closes the screen and has the View-parameter
 * shape of layout onClick handlers.
 */
package com.brabeno.app.activity;

import android.os.Bundle;
import android.view.View;

import com.brabeno.app.R;

public class AddCircleFriendActivity  extends NormalActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_circle_friend);
    }
    public void backAction(View v) {
        this.finish();
    }
}
