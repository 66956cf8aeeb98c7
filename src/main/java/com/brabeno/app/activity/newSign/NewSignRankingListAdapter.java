/*
 * Supplies rows for a ranking list of sign records. The rank label, name and sign time are filled
 * from the record at each position, and row views are reused through a ViewHolder stored as the
 * view's tag. Positions 0 to 2 get their own label color and drawable, while later rows use a
 * transparent drawable of the same 20 dp size. changeData swaps in a new list and refreshes the
 * list.
 */
package com.brabeno.app.activity.newSign;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.SignRecord;
import com.brabeno.app.model.SignUser;

import java.util.List;

public class NewSignRankingListAdapter extends BaseAdapter {
    private List<SignRecord> mDatas;
    private Context mContext;
    /**
     * A transparent placeholder with the same bounds as the rank drawables, so rows from fourth
     * place on reserve the same space beside the label.
     */
    private final Drawable draw;

    public NewSignRankingListAdapter(Context mContext, List<SignRecord> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        draw = new ColorDrawable(Color.TRANSPARENT);
        draw.setBounds(0, 0, Dp2Px(mContext, 20), Dp2Px(mContext, 20));
    }

    /**
     * Keeps the given list reference; a null list makes getCount return 0.
     */
    public void changeData(List<SignRecord> mList) {
        this.mDatas = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when there is no list; an out-of-range position on a real list fails
        // in get.
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sign_ranking_item, null);

            holder.holder_tvRanking = (TextView) convertView.findViewById(R.id.tv_sign_ranking_item_ranking);
            holder.holder_tvName = (TextView) convertView.findViewById(R.id.tv_sign_ranking_item_name);
            holder.holder_tvTime = (TextView) convertView
                    .findViewById(R.id.tv_sign_ranking_item_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The rank comes from the row position alone, so the list must already be sorted in
        // ranking order.
        SignRecord model = mDatas.get(position);
        Drawable drawable;
        // Every branch of the switch sets the label color because a recycled row may still carry
        // another rank's color.
        holder.holder_tvRanking.setVisibility(View.VISIBLE);
        switch (position) {
            case 0:
                holder.holder_tvRanking.setTextColor(mContext.getResources().getColor(R.color.textcolor_FFB600));
                drawable = mContext.getResources().getDrawable(R.drawable.first);
                break;
            case 1:
                holder.holder_tvRanking.setTextColor(mContext.getResources().getColor(R.color.textcolor_555555));
                drawable = mContext.getResources().getDrawable(R.drawable.second);
                break;
            case 2:
                holder.holder_tvRanking.setTextColor(mContext.getResources().getColor(R.color.textcolor_8295A2));
                drawable = mContext.getResources().getDrawable(R.drawable.third);
                break;
            default:
                drawable = null;
                holder.holder_tvRanking.setTextColor(Color.parseColor("#333333"));
                break;
        }
        // setCompoundDrawables uses the drawable's bounds as given, so bounds must be set first or
        // the icon is not sized.
        if (drawable != null) {
            drawable.setBounds(0, 0, Dp2Px(mContext, 20), Dp2Px(mContext, 20));
            holder.holder_tvRanking.setCompoundDrawables(null, null, drawable, null);
        } else {
            holder.holder_tvRanking.setCompoundDrawables(null, null, draw, null);
        }
        // For example, position 0 shows "第1名" and position 9 shows "第10名".
        holder.holder_tvRanking.setText("第" + (position + 1) + "名");
        // When the record's own name is empty, the attached SignUser's name is used; if both are
        // missing, the row shows no name.
        String name = mDatas.get(position).getName();
        if (TextUtils.isEmpty(name)) {
            SignUser user = mDatas.get(position).getSignUser();
            if (user != null) {
                name = user.getName();
            }
        }
        holder.holder_tvName.setText(name);
        holder.holder_tvTime.setText(model.getSignTime());
        return convertView;
    }

    class ViewHolder {
        TextView holder_tvRanking, holder_tvName, holder_tvTime;
    }

    /**
     * Converts dp to whole pixels by rounding to the nearest value. For example, 20 dp at density
     * 1.33 gives 26.6 + 0.5 = 27.1, which truncates to 27 px.
     */
    public int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

}
