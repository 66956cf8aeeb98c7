/*
 * Shows the outline of one premises on a map. The Premises object is read from the "premises"
 * intent extra, and its coordinate list is drawn as a polygon. The map view receives the
 * activity's resume, pause and destroy calls. The polygon is drawn again on each resume through a
 * newly built MapUtil.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.MapUtil;

public class ShowApartmentSignActivity extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(com.brabeno.app.R.id.mv_mapview)
    MapView mvMapview;

    MapUtil mapUtil;

    Premises premises;//楼宇对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.show_apartment_sign_layout);
        ButterKnife.bind(this);
        premises = (Premises) getIntent().getSerializableExtra("premises");
        initViews();
    }

    private void initViews() {
        // The binder attaches no listener, so the back button is wired here to the activity's
        // onClick.
        leftButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mvMapview.onResume();
        // Runs on every resume, so returning to the screen builds a new MapUtil and draws the
        // outline again.
        setSign();
    }

    @Override
    protected void onPause() {
        mvMapview.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mvMapview.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The click is first passed to the parent handler, and then only the back button closes
        // the screen.
        if (v == leftButton) {
            finish();
        }
    }

    private void setSign() {
        mapUtil = new MapUtil(this, mvMapview, 16);
        // Draws only when the extra was present and holds at least one coordinate. Otherwise the
        // map shows no outline.
        if (premises != null && premises.getCoordinates() != null && premises.getCoordinates().size() > 0) {
            mapUtil.drawPolygon(premises.getCoordinates());

        }
    }
}
