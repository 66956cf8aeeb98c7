/*
 * Binds a list of team workers to editable ListView rows. Each row shows a 1-based index, the
 * user's nickname, phone, a work-type cell and a level cell. Rows are reused through a ViewHolder
 * kept in the row's tag, so each bind overwrites the cells it touches. Taps on the work-type and
 * level cells go to the supplied OnAdapterClickListener with the worker, its position and a code
 * of 0 or 1; the caller does the actual editing.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.TeamWorker;

import java.text.SimpleDateFormat;
import java.util.List;

public class TeamWorker2Adapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Context context;
    private SimpleDateFormat formatter;
    private boolean isFromHomework = false;

    private List<TeamWorker> data;
    private OnAdapterClickListener onAdapterClickListener;

    /**
     * The passed list is kept by reference, so the caller's later changes to it appear here once
     * the adapter is notified.
     */
    public TeamWorker2Adapter(Context context, List<TeamWorker> data, OnAdapterClickListener onAdapterClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        this.data = data;
        this.onAdapterClickListener=onAdapterClickListener;
    }

    @Override
    public int getCount() {
        // Row count follows the list size directly, so the list must not be null.
        return this.data.size();
    }

    @Override
    public TeamWorker getItem(int i) {
        return this.data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id, so ids follow list order rather than identifying a
        // worker.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and its views looked up; a recycled row reuses the holder
        // stored in its tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.sr_member_lsit_item2, null);
            holder.user_count = convertView.findViewById(R.id.user_count);
            holder.user_count2 = convertView.findViewById(R.id.user_count2);
            holder.user_count3 = convertView.findViewById(R.id.user_count3);
            holder.user_count4 = convertView.findViewById(R.id.user_count4);
            holder.user_count5 = convertView.findViewById(R.id.user_count5);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TeamWorker item = getItem(position);
        if (item != null) {
            // The index cell is 1-based: position 0 shows "1".
            holder.user_count.setText(""+(position+1));
            if (item.getUser() != null) {
                // When the worker has no user the name cell is cleared below, so a recycled row
                // never shows the previous worker's name.
                holder.user_count2.setText("" + item.getUser().getNickName());
            } else {
                holder.user_count2.setText("");
            }
            holder.user_count3.setText("" + item.getPhone());

            // A prompt replaces the work type when none is set, inviting the user to tap and enter
            // one.
            holder.user_count4.setText(item.getWorkType()==null?"输入工种":item.getWorkType());
            // The level cell is first reset to its prompt so a recycled row never keeps a previous
            // worker's level. A labor entry then replaces it with name and rate on two lines, e.g.
            // name "A" with rate 200 gives "A\n(工价200元)".
            holder.user_count5.setText("选择级别");
            if (item.getLabor()!=null){
                holder.user_count5.setText(item.getLabor().getName()+"\n(工价"+item.getLabor().getRate()+"元)");
            }
        }
        // Listeners are replaced on every bind so the captured item and position match the row now
        // shown. Code 0 marks the work-type cell.
        holder.user_count4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdapterClickListener.onClick(item,position,0);
            }
        });
        holder.user_count5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 1 marks the level cell, letting the listener tell the two taps apart.
                onAdapterClickListener.onClick(item,position,1);
            }
        });
        return convertView;
    }


    class ViewHolder {
        public TextView user_count;
        public TextView user_count2;
        public TextView user_count3;
        public TextView user_count4;//输入工种
        public TextView user_count5;//选择级别
    }
}
