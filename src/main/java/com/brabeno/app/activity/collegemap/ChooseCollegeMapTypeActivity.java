/*
 * Shows the campus tour types handed in by the caller as a grid and returns the one the user taps.
 * onCreate takes the list from the "data" extra and attaches TypeAdapter to the grid. The click
 * listener marks the tapped cell, returns its id, name and icon with RESULT_OK, and closes the
 * screen. TypeAdapter reads the activity's campusTourTypeList field directly, so that field must
 * be filled before the adapter is attached.
 */
package com.brabeno.app.activity.collegemap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CampusTourType;
import com.brabeno.app.view.WarpGridView;

import java.util.ArrayList;
import java.util.List;

public class ChooseCollegeMapTypeActivity extends NormalActivity{

    private WarpGridView warpGridView;
    private Context mContext;
    public List<CampusTourType> campusTourTypeList = new ArrayList<>();
    private TypeAdapter typeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_college_type_grid_item_layout);
        mContext=this;
        // The caller must put the list under "data". This replaces the empty default list, and the
        // adapter reads this field on every call.
        campusTourTypeList= (List<CampusTourType>) getIntent().getSerializableExtra("data");
        warpGridView= (WarpGridView) findViewById(R.id.type_gridView);
        typeAdapter = new TypeAdapter();
        warpGridView.setAdapter(typeAdapter);
        warpGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped cell so that getView paints it orange on the redraw that
                // notifyDataSetChanged triggers.
                typeAdapter.setSelectedPosition(position);
                typeAdapter.notifyDataSetChanged();
                CampusTourType campusTourType=campusTourTypeList.get(position);
                // The position indexes the same list the adapter shows. The caller reads the
                // choice from these three extras.
                setResult(RESULT_OK, new Intent().putExtra("ManageTypeId",campusTourType.getId())
                        .putExtra("ManageTypeName",campusTourType.getName())
                        .putExtra("ManageTypeIcon",campusTourType.getIcon())
                );
                finish();
            }
        });
    }


    class TypeAdapter extends BaseAdapter{
        /**
         * -1 matches no position, so every cell starts gray until a tap.
         */
        private int selectPosition=-1;

        @Override
        public int getCount() {
            return campusTourTypeList.size();
        }

        @Override
        public Object getItem(int position) {
            return campusTourTypeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since the list carries no separate stable key.
            return position;
        }
        public void setSelectedPosition(int position) {
            selectPosition= position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when the grid passes one, and only inflates a new cell
            // otherwise.
            if(convertView==null){
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.college_map_type_item_layout, null);
            }
            TextView typeName = (TextView) convertView.findViewById(R.id.type_name_tv);
            TextView countTv = (TextView) convertView.findViewById(R.id.type_count_text);
            CampusTourType campusTourType=campusTourTypeList.get(position);
            typeName.setText(campusTourType.getName());
            typeName.setTextSize(11.0f);
            // Both branches set a background because a recycled view may still carry the orange of
            // another position.
            if(selectPosition==position){
                typeName.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_bg_orange_all));
            }else{
                typeName.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_bg_gray_transparent));
            }
            countTv.setText(campusTourType.getCount()+"");
            // The count badge shows only for positive counts. For example, a count of 3 shows "3",
            // while a count of 0 hides the badge.
            if(campusTourType.getCount()>0){
                countTv.setVisibility(View.VISIBLE);
            }else{
                countTv.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
