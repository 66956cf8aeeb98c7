/*
 * ListView adapter for check-in users that shows each user's portrait, nickname, a sex icon and a
 * read/unread label. The list can be swapped through changeData, which also triggers a redraw.
 * getCount and getItem treat a null list as empty. Views are cached in a ViewHolder kept in the
 * row tag. Each bind resets the portrait, name, sex icon and label, so recycled rows keep none of
 * these from a previous user.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.CheckInUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class UnSignAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<CheckInUser> hwList;
    private SimpleDateFormat formatter;

    public UnSignAdapter(Context context, List<CheckInUser> data) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.hwList = data;
        formatter = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * Replaces the list reference and notifies in one step, so callers need not call
     * notifyDataSetChanged themselves. Passing null shows an empty list, because getCount then
     * returns 0.
     */
    public void changeData(List<CheckInUser> data) {
        this.hwList = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return hwList == null ? 0 : hwList.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list yields null instead of throwing.
        return hwList == null ? null : hwList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UnSignAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new UnSignAdapter.ViewHolder();
            // Inflating against the parent with attach set to false gives the row the parent's
            // layout params without adding it; the ListView attaches the row itself.
            convertView = inflater.inflate(R.layout.unsign_item, parent, false);
            holder.tv_unsign_item_state = (TextView) convertView.findViewById(R.id.tv_unsign_item_state);
            holder.sign_item_nam = (TextView) convertView.findViewById(R.id.sign_item_nam);
            holder.sign_item_name = (TextView) convertView.findViewById(R.id.sign_item_name);
            holder.sign_item_tim = (TextView) convertView.findViewById(R.id.sign_item_tim);
            holder.friend_item_portrait = (CircleImageView) convertView.findViewById(R.id.friend_item_portrait);
            holder.imageView = (ImageView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.imageView);

            convertView.setTag(holder);
        } else {
            holder = (UnSignAdapter.ViewHolder) convertView.getTag();
        }
        // The list is read directly here. ListView asks only for positions below getCount, and
        // getCount is 0 for a null list.
        CheckInUser mContent = hwList.get(position);


        String url = mContent.getSmallPortrait();
        // An empty or null portrait URL falls back to a fixed drawable, so a recycled row does not
        // keep another user's photo.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, holder.friend_item_portrait, App.getPortraitImageLoaderDisplayOpition());
        } else {
            ImageLoader.getInstance().displayImage("drawable://2130838301", holder.friend_item_portrait);
        }
        // A null nickname becomes empty text.
        holder.sign_item_name.setText(mContent.getNickName() == null ? "" : mContent.getNickName());
        if (mContent.getUser() != null) {
            holder.imageView.setVisibility(View.VISIBLE);
            // Sex 0 shows the male icon and any other non-null value the female icon. A null sex
            // or a missing user hides the icon entirely.
            if (mContent.getUser().getSex() != null && mContent.getUser().getSex() == 0) {
                holder.imageView.setImageResource(R.drawable.sexmale);
            } else if (mContent.getUser().getSex() != null) {
                holder.imageView.setImageResource(R.drawable.sexfemale);
            } else {
                holder.imageView.setVisibility(View.GONE);
            }

        } else {
            holder.imageView.setVisibility(View.GONE);
        }
        // isRead 1 shows "已读" in grey; any other value shows "未读" in red. Both branches set the
        // color, so recycling cannot mix one state's color with the other's text.
        if (mContent.getIsRead() == 1) {
            holder.tv_unsign_item_state.setTextColor(Color.parseColor("#999999"));
            holder.tv_unsign_item_state.setText("已读");
        } else {
            holder.tv_unsign_item_state.setTextColor(Color.parseColor("#ff0000"));
            holder.tv_unsign_item_state.setText("未读");
        }
        return convertView;
    }

    public class ViewHolder {
        CircleImageView friend_item_portrait;
        TextView sign_item_name, tv_unsign_item_state, sign_item_tim, sign_item_nam;
        ImageView imageView;
    }
}
