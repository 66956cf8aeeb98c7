/*
 * Shows premises units as a row of selectable tabs, each labelled with the unit number plus the 单元
 * suffix, and reports a tap to the owner through a Handler. A SparseBooleanArray records which
 * position is highlighted. The constructor marks position 0. Each tap clears the array, marks the
 * tapped position, and posts message 1001 with the position in arg1 and the unit in obj. Binding
 * reads the array to choose a selected or unselected background, with separate shapes for the
 * first and last rows, and white or gray text.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremisesUnit;

import java.util.List;

public class UnitAdapter extends RecyclerView.Adapter<UnitAdapter.UnitHolder> {
    private Context context;
    private List<PremisesUnit> mPremisesUnitList;
    private Handler mHandler;
    /**
     * Holds at most one true entry, the highlighted position; any position not present reads as
     * false.
     */
    private SparseBooleanArray  mSparseBooleanArray = new SparseBooleanArray();


    public UnitAdapter(Context context, Handler handler, List<PremisesUnit> premisesUnitList) {
        this.context = context;
        mHandler = handler;
        mPremisesUnitList = premisesUnitList;
        // The first unit starts highlighted before any tap arrives.
        mSparseBooleanArray.put(0,true);

    }
    @Override
    public UnitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.unit_adapter_list_item, parent, false);
        UnitHolder holder = new UnitHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final UnitHolder holder, final int position) {
        final PremisesUnit item = mPremisesUnitList.get(position);
        if (item != null) {
            // A null or empty unit number leaves the label with whatever text the view already
            // shows.
            if (!TextUtils.isEmpty(item.getNum())) {
                holder.unitName.setText(item.getNum() + "单元");
            }
            if (mSparseBooleanArray.get(position) == true) {
                // Edge rows get their own shapes. With a single item, position 0 is both first and
                // last, and the first-row shape wins because it is tested first.
                if (position == 0) {
                    holder.itemView.setBackgroundResource(R.drawable.unit_adapter_item_first_select_shape);
                } else if (position == getItemCount() - 1) {
                    holder.itemView.setBackgroundResource(R.drawable.unit_adapter_item_last_select_shape);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.unit_adapter_item_select_shape);
                }
                holder.unitName.setTextColor(Color.WHITE);
            } else {
                if (position == 0) {
                    holder.itemView.setBackgroundResource(R.drawable.unit_adapter_item_first_unselect_shape);
                } else if (position == getItemCount() - 1) {
                    holder.itemView.setBackgroundResource(R.drawable.unit_adapter_item_last_unselect_shape);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.unit_adapter_item_unselect_shape);
                }
                holder.unitName.setTextColor(Color.GRAY);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {//样式切换
                @Override
                public void onClick(View v) {
                    // Clearing before putting keeps the single-highlight rule. Changing the array
                    // does not redraw any row here; the new state shows only when rows are bound
                    // again.
                    mSparseBooleanArray.clear();
                    // position is the value captured when this row was last bound.
                    mSparseBooleanArray.put(position,true);
                    Message message = mHandler.obtainMessage();
                    message.what = 1001;
                    message.arg1 = position;
                    message.obj = item;
                    mHandler.sendMessage(message);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, which is held by reference rather than copied
        // here.
        return mPremisesUnitList.size();
    }

    class UnitHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView unitName;

        public UnitHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            unitName = (TextView) itemView.findViewById(R.id.unit_name);
        }
    }
}
