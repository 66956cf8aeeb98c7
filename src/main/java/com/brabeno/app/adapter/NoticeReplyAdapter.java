/*
 * Lists NoticeReply entries, one work_notice_reply_listview_item row each, showing the replier's
 * portrait, name and read state. A read reply shows its formatted time and a grey 已读 label, with
 * the arrow hidden. An unread one shows a red 未读 label, no time and a visible arrow. Tapping the
 * arrow passes the row's reply to the onMyItemClick callback supplied to the constructor.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.NoticeReply;
import com.brabeno.app.util.ToolHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NoticeReplyAdapter extends BaseAdapter {
    private LayoutInflater inflater=null;
    private  List<NoticeReply> actList;
    private Context context;
    /**
     * Receives arrow taps from getView, with type 0 and the tapped reply.
     */
    private onMyItemClick onMyItemClick;
    public NoticeReplyAdapter(Context context, List<NoticeReply> arrayList,onMyItemClick onClick){
        this.inflater=LayoutInflater.from(context);
        this.context=context;
        this.actList=arrayList;
        this.onMyItemClick = onClick;
    }
    @Override
    public int getCount() {
        return actList.size();
    }

    @Override
    public NoticeReply getItem(int i) {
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
            view = inflater.inflate(R.layout.work_notice_reply_listview_item, viewGroup, false);
            holder = new ViewHolder(view);
        }
        // The holder is always found in the tag, because the ViewHolder constructor stores itself
        // there.
        holder = (ViewHolder) view.getTag();
        final NoticeReply item = getItem(i);
        if(item!=null){
            if(item.getIsRead()==1){
                if (item.getCreateTime() != null) {
                    holder.tv_time.setText( ToolHelper.formatTime(item.getCreateTime()));
                }
                holder.tv_read.setText("已读");
                holder.tv_read.setTextColor(Color.parseColor("#666666"));
                holder.iv_arrow_right.setVisibility(View.GONE);
            }
            else{
                // Clearing the time here matters for recycled rows, which may still hold the time
                // of a read reply.
                holder.tv_time.setText("");
                holder.tv_read.setText("未读");
                holder.tv_read.setTextColor(Color.RED);
                holder.iv_arrow_right.setVisibility(View.VISIBLE);
            }
            if (item.getGroupUser()!=null&&item.getGroupUser().getUser() != null&&item.getGroupUser().getUser().getNickName()!=null) {
                holder.tv_name.setText(item.getGroupUser().getAlias()== null?item.getGroupUser().getUser().getNickName():item.getGroupUser().getAlias());
            } else {
                holder.tv_name.setText("");
            }
            if (item.getGroupUser()!=null&&item.getGroupUser().getUser() != null) {
                // Loads the user's small portrait through the shared ImageLoader with the app's
                // portrait display options. Skipped when the reply has no group user or no user.
                ImageLoader.getInstance().displayImage(item.getGroupUser().getUser().getSmallPortrait(), holder.iv_icon, App.getPortraitImageLoaderDisplayOpition());
            }
            // A new listener is attached on every bind, so it captures the current row's item
            // rather than the one the recycled view last showed. The type argument is always 0.
            holder.iv_arrow_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMyItemClick.onClick(0,item);
                }
            });

        }
        return view;
    }
    class ViewHolder {
        CircleImageView iv_icon;
        ImageView iv_arrow_right;
        TextView tv_name;
        TextView tv_read;
        TextView tv_time;

        public ViewHolder(View view) {
            iv_icon=(CircleImageView)view.findViewById(R.id.iv_icon);
            iv_arrow_right=(ImageView)view.findViewById(R.id.iv_arrow_right);
            tv_name=(TextView)view.findViewById(R.id.tv_name);
            tv_read=(TextView)view.findViewById(R.id.tv_read);
            tv_time=(TextView)view.findViewById(R.id.tv_time);
            view.setTag(this);
        }
    }
    /**
     * Callback for row actions; type identifies the action, and this adapter only sends 0.
     */
    public interface onMyItemClick {
        void onClick(int type,NoticeReply noticeReply);
    }
}
