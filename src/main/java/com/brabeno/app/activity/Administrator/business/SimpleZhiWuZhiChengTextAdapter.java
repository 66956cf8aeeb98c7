/*
 * Adapts a list of PostName entries to icon, name and count rows, using the same row layout and
 * holder shape as the guide-category adapters. Each row shows the entry's post name and the size
 * of its sub-list; the image view is bound but never given an image here. setDatas and
 * setSelectPosition redraw immediately, and setIsShowLeftCount waits for the next redraw.
 * getSelectPosition lets callers read back the highlighted row.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.model.PostName;

import java.io.Serializable;
import java.util.List;

public class SimpleZhiWuZhiChengTextAdapter extends BaseAdapter {

    private List<PostName> mDatasLeft;
    /**
     * Starts at 0, so the first row is highlighted when background is on until a caller picks
     * another row.
     */
    private int selectPosition;
    private Context mContext;
    private boolean background = false;

    private boolean isFilter = false;
    /**
     * Controls whether each row's count text is shown or hidden.
     */
    private boolean isShowLeftCount = true;
    public SimpleZhiWuZhiChengTextAdapter(Context context, List<PostName> datas, boolean background1){
        this.mDatasLeft = datas;
        this.mContext = context;
        this.background = background1;
    }

    public void setDatas(List<PostName> datas){
        this.mDatasLeft = datas;
        this.notifyDataSetChanged();
    }

    public void setSelectPosition(int selectPosition){
        this.selectPosition = selectPosition;
        this.notifyDataSetChanged();
    }
    public int getSelectPosition(){
        return selectPosition;
    }
    public void setFilter(boolean isFilter){this.isFilter = isFilter;}

    /**
     * Does not call notifyDataSetChanged, so rows already on screen change only on the next
     * redraw.
     */
    public void setIsShowLeftCount(boolean showLeftCount){
        isShowLeftCount = showLeftCount;
    }
    @Override
    public int getCount() {
        // A null list is reported as empty, so no rows are requested.
        return mDatasLeft == null ? 0 :mDatasLeft.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatasLeft == null ? 0 :(Serializable)mDatasLeft.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated row gets a new holder; a recycled row carries its holder in the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simple_text2, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With background on, the selected row is white and the others use R.color.bg; with it
        // off, every row is white.
        if (background) {
            //选中项背景
            if (position == selectPosition) {
                convertView.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
            }
            //其他项背景
            else {
                convertView.setBackgroundColor(mContext.getResources().getColor(R.color.bg));
            }
        }else{
            convertView.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
        }

        if(mDatasLeft != null && mDatasLeft.get(position) != null){
            // The post name is written only when it is non-empty.
            if (!TextUtils.isEmpty(mDatasLeft.get(position).getPostName())){
                holder.schoolDaoyouLeixing.setText(mDatasLeft.get(position).getPostName());
            }
            // A null sub-list shows "(0)", and a sub-list with two entries shows "(2)".
            if (mDatasLeft.get(position).getSubList() !=null) {
                holder.schoolDaoyouNum.setText("(" + mDatasLeft.get(position).getSubList().size() + ")");
            }else{
                holder.schoolDaoyouNum.setText("(" + 0 + ")");
            }
            if (isShowLeftCount) {
                holder.schoolDaoyouNum.setVisibility(View.VISIBLE);
            }else {
                holder.schoolDaoyouNum.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Holds the row's three views, bound once through ButterKnife when the row is inflated.
     */
    static class ViewHolder {
        @Bind(R.id.school_daoyou_image)
        ImageView schoolDaoyouImage;
        @Bind(R.id.school_daoyou_leixing)
        TextView schoolDaoyouLeixing;
        @Bind(R.id.school_daoyou_num)
        TextView schoolDaoyouNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
