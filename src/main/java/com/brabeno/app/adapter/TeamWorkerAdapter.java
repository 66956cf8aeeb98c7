/*
 * Read-only ListView adapter for a team's workers. Each row shows a 1-based index, a display name,
 * sex, phone, work type, level with rate, and an idle/busy icon beside the name. Views are cached
 * in a ViewHolder kept in the row tag. Every branch sets its cells explicitly, so recycled rows
 * carry no stale text or icon.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.TeamWorker;

import java.text.SimpleDateFormat;
import java.util.List;

public class TeamWorkerAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Context context;
    private SimpleDateFormat formatter;
    private boolean isFromHomework = false;

    private List<TeamWorker> data;
    private OnAdapterClickListener onAdapterClickListener;

    public TeamWorkerAdapter(Context context, List<TeamWorker> data, OnAdapterClickListener onAdapterClickListener) {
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
        // A new row is inflated and its six cells looked up once; recycled rows take the cached
        // holder from their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.sr_member_list_item, null);
            holder.user_count = convertView.findViewById(R.id.user_count);
            holder.user_count2 = convertView.findViewById(R.id.user_count2);
            holder.user_count3 = convertView.findViewById(R.id.user_count3);
            holder.user_count4 = convertView.findViewById(R.id.user_count4);
            holder.user_count5 = convertView.findViewById(R.id.user_count5);
            holder.user_count6 = convertView.findViewById(R.id.user_count6);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TeamWorker item = getItem(position);
        if (item != null) {
            // The index cell is 1-based: position 0 shows "1".
            holder.user_count.setText("" + (position + 1));

            if (item.getUser() != null) {
                // Sex code 0 shows "男" and any other non-null code shows "女"; a null code leaves
                // the cell blank.
                holder.user_count3.setText(item.getUser().getSex() == null ? "" : item.getUser().getSex() == 0 ? "男" : "女");
                // The display name tries three sources in order: the employee record's name, then
                // the alumni record's name, then the nickname. Each condition checks the whole
                // chain for null, so a missing link falls through to the next source instead of
                // throwing.
                if (item.getUser().getUserMember() != null && item.getUser().getUserMember().getEmployeeBean() != null&&item.getUser().getUserMember().getEmployeeBean().getName 				() != null) {
                    holder.user_count2.setText("" + item.getUser().getUserMember().getEmployeeBean().getName ());

                }else if (item.getUser().getUserMember() != null && item.getUser().getUserMember().getAlumniInfo() != null&&item.getUser().getUserMember().getAlumniInfo().getName () != null) {
                    holder.user_count2.setText(item.getUser().getUserMember().getAlumniInfo().getName ());
                } else {
                    holder.user_count2.setText("" + item.getUser().getNickName());
                }



            } else {
                // With no user, both user-derived cells are cleared so a recycled row does not
                // keep another worker's name or sex.
                holder.user_count2.setText("");
                holder.user_count3.setText("");
            }

            holder.user_count4.setText("" + item.getPhone());
            // An absent work type clears the cell rather than leaving a recycled value.
            if (item.getWorkType() != null) {
                holder.user_count5.setText("" + item.getWorkType());
            } else {
                holder.user_count5.setText("");
            }
            if (item.getLabor() != null) {
                // The level shows on two lines, e.g. name "B" with rate 150 gives "B\n(工价150元)".
                holder.user_count6.setText(item.getLabor().getName() + "\n(工价" + item.getLabor().getRate() + "元)");
            } else {
                holder.user_count6.setText("");
            }
            // Idle status 0 selects the xian icon and any other value the mang icon; either is
            // drawn to the right of the name.
            if (item.getIdleStatus() == 0) {
                Drawable drawable = context.getResources().getDrawable(
                        R.drawable.xian);
                // setCompoundDrawables draws with the bounds the drawable already has, so they
                // must be set first; here the icon is 30 by 30 pixels.
                drawable.setBounds(0, 0, 30, 30);

                holder.user_count2.setCompoundDrawables(null, null,
                        drawable, null);

            } else {
                Drawable drawable = context.getResources().getDrawable(
                        R.drawable.mang);
                drawable.setBounds(0, 0, 30, 30);

                holder.user_count2.setCompoundDrawables(null, null,
                        drawable, null);

            }
        }

        return convertView;
    }


    class ViewHolder {
        public TextView user_count;
        public TextView user_count2;
        public TextView user_count3;
        public TextView user_count4;//联系方式
        public TextView user_count5;//工种
        public TextView user_count6;//级别
    }
}
