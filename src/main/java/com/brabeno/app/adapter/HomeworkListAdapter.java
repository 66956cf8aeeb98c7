/*
 * Binds a list of Homework items to list rows showing title, a relative creation time, content,
 * read, reply and unread counts, and a highlighted count of unread replies. Rows are reused
 * through a ViewHolder kept in the view tag. When showCounts is false, the counts layout is hidden
 * once at inflation. addItemLast appends to the same list given to the constructor and does not
 * notify, so the caller must call notifyDataSetChanged.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.Homework;
import com.brabeno.app.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class HomeworkListAdapter extends BaseAdapter{
    private LayoutInflater inflater = null;
    private Context context;
    private List<Homework> hwList;
    private SimpleDateFormat formatter;
    /**
     * Set once in the constructor and read only when a row is inflated, so every row of this
     * adapter shares the same counts visibility.
     */
    private boolean showCounts = true;

    public HomeworkListAdapter(Context ctx, List<Homework> list, boolean isShowCounts) {
        this.inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        hwList = list;
        this.showCounts = isShowCounts;
        formatter = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public int getCount() {
        return hwList.size();
    }

    @Override
    public Object getItem(int position) {
        return hwList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Adds to the list object passed in the constructor; the ListView sees the new rows only after
     * notifyDataSetChanged.
     */
    public void addItemLast(List<Homework> datas) {
        hwList.addAll(datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.homework_listview_item, parent, false);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_readcount = (TextView) convertView.findViewById(R.id.tv_readCount);
            holder.tv_replycount = (TextView) convertView.findViewById(R.id.tv_replyCount);
            holder.tv_unreadcount = (TextView) convertView.findViewById(R.id.tv_unreadCount);
            holder.newReplyCount = (TextView) convertView.findViewById(R.id.new_replay_count);

            if (!showCounts) {
                LinearLayout lay = (LinearLayout) convertView.findViewById(R.id.counts_layout);
                lay.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Homework homework = hwList.get(position);

        holder.tv_name.setText(homework.getTitle());
        holder.tv_time.setText(TimeUtils.getBeforeTimeFromNow(homework.getCreateTime()));
        
        holder.tv_content.setText(homework.getContent());
        // Appending "" turns the int into a string so setText takes text, not a resource id.
        holder.tv_readcount.setText(homework.getReadCount() + "");
        holder.tv_replycount.setText(homework.getReplyCount() + "");
        holder.tv_unreadcount.setText(homework.getUnreadCount() + "");
        int count = homework.getReplyUnreadCount();
        // A positive count shows e.g. "3" followed by "新回复" in #333333 through Html; zero or less
        // hides the view so a reused row does not keep an old count.
        if (count > 0) {
            holder.newReplyCount.setVisibility(View.VISIBLE);
            holder.newReplyCount.setText(Html.fromHtml(count + "<font color=#333333>新回复</font>"));
        } else {
            holder.newReplyCount.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_name;
        public TextView tv_time;
        public TextView tv_content;
        public TextView tv_readcount;
        public TextView tv_replycount;
        public TextView tv_unreadcount;
        public TextView newReplyCount;
    }
}
