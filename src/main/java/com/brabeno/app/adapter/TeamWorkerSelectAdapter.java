/*
 * Multi-select list of team workers. Each row has a checkbox image, the worker's name with an
 * idle/busy icon, a sex/level line and a phone number. Selection is stored in each TeamWorker's
 * status field, so the caller reads the choice back from the same list it passed in. Tapping the
 * checkbox flips that status and calls notifyDataSetChanged, which rebinds the visible rows so the
 * image matches the new value.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.TeamWorker;

import java.text.SimpleDateFormat;
import java.util.List;

public class TeamWorkerSelectAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Context context;
    private SimpleDateFormat formatter;
    private boolean isFromHomework = false;

    private List<TeamWorker> data;
    private OnAdapterClickListener onAdapterClickListener;

    /**
     * The list is kept by reference; the checkbox handler writes status changes straight into the
     * caller's TeamWorker objects.
     */
    public TeamWorkerSelectAdapter(Context context, List<TeamWorker> data, OnAdapterClickListener onAdapterClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        this.data = data;
        this.onAdapterClickListener = onAdapterClickListener;
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public TeamWorker getItem(int i) {
        return this.data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its four views looked up once; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.team_worker_select_list_item, null);
            holder.user_count = convertView.findViewById(R.id.user_count);
            holder.user_count2 = convertView.findViewById(R.id.user_count2);
            holder.user_count3 = convertView.findViewById(R.id.user_count3);
            holder.user_count4 = convertView.findViewById(R.id.user_count4);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TeamWorker item = getItem(position);
        if (item != null) {

            // Name prefers the employee name and falls back to a non-empty nickname; if neither
            // exists the cell is cleared.
            if (item.getUser() != null && item.getUser().getUserMember() != null && item.getUser().getUserMember().getEmployeeBean() != null &&item.getUser().getUserMember().getEmployeeBean().getName() != null) {
                holder.user_count2.setText("" + item.getUser().getUserMember().getEmployeeBean().getName());
            }else if (item.getUser()!=null&&!TextUtils.isEmpty(item.getUser().getNickName())){
                holder.user_count2.setText("" + item.getUser().getNickName());

            } else {
                holder.user_count2.setText("");
            }
            if (item.getUser() != null) {
                // Sex code 0 maps to "男", any other non-null code to "女", and null to empty. The
                // level name is empty when there is no labor entry or it has no name.
                String sexName = item.getUser().getSex() == null ? "" : item.getUser().getSex() == 0 ? "男" : "女";
                String gradeName = item.getLabor() == null ? "" : item.getLabor().getName() == null ? "" : item.getLabor().getName();
                // The slash is added only when a level exists, e.g. "男/A"; without a level only
                // the sex text shows, with no trailing slash.
                if (!TextUtils.isEmpty(gradeName)) {
                    holder.user_count3.setText(sexName + "/" + gradeName);

                } else {
                    holder.user_count3.setText(sexName);

                }
                holder.user_count4.setText("" + item.getPhone());

            }


            // Idle status 0 shows the xian icon and any other value the mang icon, 40 by 40 pixels
            // to the right of the name. The bounds must be set before setCompoundDrawables, which
            // uses them as given.
            if (item.getIdleStatus() == 0) {
                Drawable drawable = context.getResources().getDrawable(
                        R.drawable.xian);
                drawable.setBounds(0, 0, 40, 40);

                holder.user_count2.setCompoundDrawables(null, null,
                        drawable, null);

            } else {
                Drawable drawable = context.getResources().getDrawable(
                        R.drawable.mang);
                drawable.setBounds(0, 0, 40, 40);

                holder.user_count2.setCompoundDrawables(null, null,
                        drawable, null);

            }

            // Status 0 means unselected; any other value shows the checked image.
            if (item.getStatus() == 0) {

                holder.user_count.setImageResource(R.drawable.check_box_unchecked);
            } else {
                holder.user_count.setImageResource(R.drawable.check_box_checked);

            }
            // The listener captures this bind's item, so it is replaced on every bind to follow
            // the worker the row now shows.
            holder.user_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles between 0 and 1. Any non-zero status becomes 0, so after one tap the
                    // value is always 0 or 1.
                    if (item.getStatus() == 0) {
                        item.setStatus(1);
                    } else {
                        item.setStatus(0);
                    }
                    // The click changes only the data. The checkbox image updates because the
                    // rebind triggered here runs the status check above again.
                    TeamWorkerSelectAdapter.this.notifyDataSetChanged();
                }
            });

        }

        return convertView;
    }


    class ViewHolder {
        /**
         * This holds the checkbox image, not a text cell, despite sharing the naming pattern of
         * the text fields.
         */
        public ImageView user_count;
        public TextView user_count2;//姓名
        public TextView user_count3;//性别级别
        public TextView user_count4;
    }
}
