/*
 * Shows a one-screen list of campus tour types passed in by the caller, and returns the one the
 * user taps. onCreate reads a serialized List of CampusTourType from the "data" extra and inflates
 * one row per entry into a LinearLayout. Each row shows the type name and a count that is visible
 * only when above zero. Each row's tag holds its list index, which the click handler matches
 * against child indexes to highlight the tapped row. The handler then returns id, name and icon as
 * the activity result and finishes.
 */
package com.brabeno.app.activity.schoolguide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CampusTourType;

import java.util.ArrayList;
import java.util.List;

/**
 * * Description: 选择校园导览类型

 */
public class ChooseSchoolGuideTypeActivity extends NormalActivity {


    /**
     * Starts empty but is replaced in onCreate by the "data" extra, which may be null.
     */
    public List<CampusTourType> campusTourTypeList = new ArrayList<CampusTourType>();
    private Context mContext;
    private LinearLayout rootLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_school_guide_grid_item_layout);
        mContext = this;
        campusTourTypeList = (List<CampusTourType>) getIntent().getSerializableExtra("data");
        rootLinearLayout = (LinearLayout) findViewById(R.id.root_layout);
        // Clearing the container first keeps child index j equal to list index i, which the click
        // handler relies on.
        rootLinearLayout.removeAllViews();
        if (campusTourTypeList != null && campusTourTypeList.size() > 0) {
            for (int i = 0; i < campusTourTypeList.size(); i++) {
                final CampusTourType campusTourType = campusTourTypeList.get(i);
                final View itemView = LayoutInflater.from(mContext).inflate(R.layout.school_guide_type_item_layout, null);
                TextView typeNameTv = (TextView) itemView.findViewById(R.id.type_name_tv);
                TextView typeCountTv = (TextView) itemView.findViewById(R.id.type_count_text);
                typeNameTv.setText(campusTourType.getName());
                // The float overload of setTextSize is in scaled pixels, so 11 means 11sp.
                typeNameTv.setTextSize(11);
                typeCountTv.setText(campusTourType.getCount() + "");
                // A zero or negative count hides the badge, e.g. count 0 gives GONE while count 3
                // shows "3".
                if(campusTourType.getCount()>0){
                    typeCountTv.setVisibility(View.VISIBLE);
                }else{
                    typeCountTv.setVisibility(View.GONE);
                }
                // The index is stored as a boxed Integer; the click handler casts it back to int
                // to find the tapped row.
                itemView.setTag(i);
                rootLinearLayout.addView(itemView);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int realId = (int) itemView.getTag();
                        // The tapped row's name gets the orange background and every other row the
                        // gray one. finish() follows right away, so the highlight is at most shown
                        // briefly.
                        for (int j = 0; j < rootLinearLayout.getChildCount(); j++) {
                            View childview = rootLinearLayout.getChildAt(j);
                            if (j == realId) {
                                childview.findViewById(R.id.type_name_tv).setBackgroundDrawable(getResources().getDrawable(R.drawable.text_bg_orange_all));
                            } else {
                                childview.findViewById(R.id.type_name_tv).setBackgroundDrawable(getResources().getDrawable(R.drawable.text_bg_gray_transparent));
                            }
                        }
                        // Uses the same ManageTypeId, ManageTypeName and ManageTypeIcon result
                        // keys as PickSchoolGuideTypeActivity, so a caller can read either
                        // picker's result the same way.
                        setResult(RESULT_OK, new Intent().putExtra("ManageTypeId", campusTourType.getId()).putExtra("ManageTypeName", campusTourType.getName()).putExtra("ManageTypeIcon", campusTourType.getIcon()));
                        finish();
                    }
                });
            }
        }
    }

}
