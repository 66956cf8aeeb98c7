/*
 * Shows the finished tasks page of the choice-room approval flow as a list that cannot be pulled
 * to refresh or to load more. onCreate sets the layout, binds the views and then wires the back
 * button and the adapter. The adapter always reports three rows. It inflates each row from the row
 * layout once and keeps its holder in the row's tag for reuse.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.ChoiceRoomTask;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * 校宿管 -- 选房审批 -- 选房任务 - 已结束
 */
public class ApproveOverNextActivity extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.R.id.over_list)
    XSwipeMenuListView overList;

    private OverAdapter overAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, since ButterKnife looks up every Bind field in it
        // and fails on a missing view.
        setContentView(com.brabeno.app.R.layout.approve_over_next_layout);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // The activity itself is the listener, so the tap arrives in onClick below.
        leftButton.setOnClickListener(this);
        // Both pull gestures are off, so the list shows only the rows the adapter reports.
        overList.setPullLoadEnable(false);
        overList.setPullRefreshEnable(false);

        overAdapter = new OverAdapter();
        overList.setAdapter(overAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back button is handled here; every click still reaches the superclass handler
        // first.
        if(v == leftButton) {
            finish();
        }
    }

    class OverAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public ChoiceRoomTask getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OverViewHolder holder = null;
            // A fresh row gets a new holder stored in its tag. A recycled row takes the holder
            // from its tag instead of binding again.
            if(convertView == null) {
                convertView = getLayoutInflater().inflate(com.brabeno.app.R.layout.approve_select_room_over_item, parent, false);
                holder = new OverViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (OverViewHolder)convertView.getTag();
            }
            ChoiceRoomTask item = getItem(position);
            return convertView;
        }

        class OverViewHolder{

            @Bind(com.brabeno.app.R.id.name)
            TextView name;
            @Bind(com.brabeno.app.R.id.pass)
            TextView pass;
            @Bind(com.brabeno.app.R.id.not_pass)
            TextView notPass;
            @Bind(com.brabeno.app.R.id.next)
            ImageView next;

            OverViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }
}
