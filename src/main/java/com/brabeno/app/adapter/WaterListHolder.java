/*
 * RecyclerView holder that finds the root view and eight text cells of a row once, at
 * construction. A binding adapter can then fill in room number, in/out state, times, member,
 * number, remark and abnormal text without repeated findViewById calls. The fields are
 * package-private, so only code in this package can reach them.
 */
package com.brabeno.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brabeno.app.R;

public class WaterListHolder extends RecyclerView.ViewHolder {


    View view;
    TextView itemroomnum;
    TextView iteminout;
    TextView itemtimeout;
    TextView itemmember;
    TextView itemtime;
    TextView itemno;
    TextView itemremark;
    TextView itemabnormal;

    /**
     * The passed view must come from a layout containing all eight ids; a missing id leaves its
     * field null.
     */
    public WaterListHolder(View itemView) {
        super(itemView);

        view = itemView;
        itemroomnum = (TextView) itemView.findViewById(R.id.item_room_num);
        iteminout = (TextView) itemView.findViewById(R.id.item_in_out);
        itemtimeout = (TextView) itemView.findViewById(R.id.item_time_out);
        itemmember = (TextView) itemView.findViewById(R.id.item_member);
        itemtime = (TextView) itemView.findViewById(R.id.item_time);
        itemno = (TextView) itemView.findViewById(R.id.item_no);
        itemremark = (TextView) itemView.findViewById(R.id.item_remark);
        itemabnormal = (TextView) itemView.findViewById(R.id.item_abnormal);
    }
}
