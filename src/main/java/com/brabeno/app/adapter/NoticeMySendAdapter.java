/*
 * Lists Notice objects in work_notice_listview_item rows, like NoticeListAdapter but reading the
 * Notice directly and hiding the name view, so a row shows the title and the formatted creation
 * time. Rows are recycled through a ViewHolder stored in the view's tag. Each text falls back to
 * empty when its value is missing.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.Notice;
import com.brabeno.app.util.ToolHelper;

import java.util.List;

public class NoticeMySendAdapter extends BaseAdapter {
    private LayoutInflater inflater=null;
    private  List<Notice> actList;
    private Context context;
    public NoticeMySendAdapter(Context context, List<Notice> arrayList){
        this.inflater=LayoutInflater.from(context);
        this.context=context;
        this.actList=arrayList;
    }
    @Override
    public int getCount() {
        // The list is held by reference and must be non-null for getCount and getItem.
        return actList.size();
    }

    @Override
    public Notice getItem(int i) {
        return actList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view == null){
            view = inflater.inflate(R.layout.work_notice_listview_item, viewGroup, false);
            holder = new ViewHolder(view);
        }
        // Valid for both branches, because the ViewHolder constructor stores itself as the tag.
        holder = (ViewHolder) view.getTag();
        Notice item = getItem(i);
        if(item!=null){
            if (item != null &&item.getTitle()!=null) {
                holder.tv_title.setText(item.getTitle());
            } else {
                holder.tv_title.setText("");
            }
            if (item != null && item.getGroupUser()!=null&&item.getGroupUser().getUser() != null&&item.getGroupUser().getUser().getNickName()!=null) {
                // The name text is still computed, alias first and nickname otherwise, though the
                // view stays hidden.
                holder.tv_name.setText(item.getGroupUser().getAlias()== null?item.getGroupUser().getUser().getNickName():item.getGroupUser().getAlias());
            } else {
                holder.tv_name.setText("");
            }
            if (item != null && item.getCreateTime() != null) {
                holder.tv_time.setText( ToolHelper.formatTime(item.getCreateTime()));
            } else {
                holder.tv_time.setText("");
            }


        }
        return view;
    }
    class ViewHolder {
        TextView tv_name;
        TextView tv_title;
        TextView tv_time;

        public ViewHolder(View view) {
            tv_name=(TextView)view.findViewById(R.id.tv_name);
            // Hidden once when the holder is created. Every row view passes through this
            // constructor before any reuse, so the name never appears in this adapter's rows.
            tv_name.setVisibility(View.GONE);
            tv_title=(TextView)view.findViewById(R.id.tv_title);
            tv_time=(TextView)view.findViewById(R.id.tv_time);
            view.setTag(this);
        }
    }
}
