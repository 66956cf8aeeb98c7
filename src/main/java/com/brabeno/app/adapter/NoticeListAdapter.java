/*
 * Lists NoticeResponse entries in work_notice_listview_item rows showing the notice title, the
 * sender name and the formatted creation time. getView reuses row views, and each ViewHolder
 * attaches itself to its view as the tag. Each text falls back to an empty string when any link in
 * its chain of getters is null.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.NoticeResponse;
import com.brabeno.app.util.ToolHelper;

import java.util.List;

public class NoticeListAdapter extends BaseAdapter {
    private LayoutInflater inflater=null;
    private  List<NoticeResponse> actList;
    private Context context;
    public NoticeListAdapter(Context context, List<NoticeResponse> arrayList){
        this.inflater=LayoutInflater.from(context);
        this.context=context;
        this.actList=arrayList;
    }
    @Override
    public int getCount() {
        // The list passed to the constructor is used as is and must not be null here.
        return actList.size();
    }

    @Override
    public NoticeResponse getItem(int i) {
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
        // Valid for new and recycled rows alike, because the ViewHolder constructor sets itself as
        // the view's tag.
        holder = (ViewHolder) view.getTag();
        NoticeResponse item = getItem(i);
        if(item!=null){
            // getNotice is checked before each use, since a response may carry no notice.
            if (item.getNotice() != null &&item.getNotice().getTitle()!=null) {
                holder.tv_title.setText(item.getNotice().getTitle());
            } else {
                holder.tv_title.setText("");
            }
            // The name is shown only when the user's nickname is present. In that case a non-null
            // group alias takes precedence over the nickname.
            if (item.getNotice() != null && item.getNotice().getGroupUser()!=null&&item.getNotice().getGroupUser().getUser() != null&&item.getNotice().getGroupUser().getUser().getNickName()!=null) {
                holder.tv_name.setText(item.getNotice().getGroupUser().getAlias()== null?item.getNotice().getGroupUser().getUser().getNickName():item.getNotice().getGroupUser().getAlias());
            } else {
                holder.tv_name.setText("");
            }
            if (item.getCreateTime() != null) {
                holder.tv_time.setText( ToolHelper.formatTime(item.getCreateTime()));
            } else {
                holder.tv_time.setText("");
            }
            if(item.getIsRead()==1){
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
            tv_title=(TextView)view.findViewById(R.id.tv_title);
            tv_time=(TextView)view.findViewById(R.id.tv_time);
            view.setTag(this);
        }
    }
}
