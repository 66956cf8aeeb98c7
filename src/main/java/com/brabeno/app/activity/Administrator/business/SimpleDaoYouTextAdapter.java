/*
 * Adapts a list of SchoolViewBean.BodyBean entries to rows that show an icon, a name and a count
 * in brackets. Callers replace data with setDatas and mark a row with setSelectPosition, and both
 * redraw immediately. setFilter and setIsShowLeftCount only change how the next redraw fills the
 * count. When background is true the selected row is white and the other rows use R.color.bg;
 * otherwise every row is white.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.SchoolViewBean;

import java.io.Serializable;
import java.util.List;

public class SimpleDaoYouTextAdapter extends BaseAdapter {

    private List<SchoolViewBean.BodyBean> mDatasLeft;
    /**
     * Starts at 0, so with background on the first row is highlighted until setSelectPosition is
     * called.
     */
    private int selectPosition;
    private Context mContext;
    private boolean background = false;

    /**
     * Chooses where the count comes from: the bean's own getCount when true, or the size of its
     * sub-list when false.
     */
    private boolean isFilter = false;
    private boolean isShowLeftCount = true;
    public SimpleDaoYouTextAdapter(Context context,List<SchoolViewBean.BodyBean> datas,boolean background1){
        this.mDatasLeft = datas;
        this.mContext = context;
        this.background = background1;
    }

    public void setDatas(List<SchoolViewBean.BodyBean> datas){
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
    /**
     * Like setIsShowLeftCount, this does not call notifyDataSetChanged, so rows already on screen
     * keep the old count until the next redraw.
     */
    public void setFilter(boolean isFilter){this.isFilter = isFilter;}

    public void setIsShowLeftCount(boolean showLeftCount){
        isShowLeftCount = showLeftCount;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks getView for rows in that case.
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
        // A recycled row brings its holder in the tag; only a newly inflated row gets a new holder
        // bound to it.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simple_text2, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The background is set on every call, including for recycled rows, so a row that was
        // highlighted loses the highlight when it is reused at another position.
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
            // Name and icon are written only when the bean supplies non-empty values.
            if (!TextUtils.isEmpty(mDatasLeft.get(position).getName())){
                holder.schoolDaoyouLeixing.setText(mDatasLeft.get(position).getName());
            }
            if (!TextUtils.isEmpty(mDatasLeft.get(position).getIcon())) {
                ImageLoader.getInstance().displayImage(mDatasLeft.get(position).getIcon(), holder.schoolDaoyouImage, App.getImageLoaderDisplayOpition());
            }
            // Example: a bean with three sub-items and filtering off shows "(3)". With filtering
            // on, the row shows the bean's getCount value regardless of its sub-list.
            if (isFilter){
                holder.schoolDaoyouNum.setText("("+mDatasLeft.get(position).getCount()+")");
            }else{
                holder.schoolDaoyouNum.setText("("+mDatasLeft.get(position).getSubList().size()+")");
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
     * Holds the row's three views. The constructor fills them through ButterKnife so that getView
     * can take them back from the row's tag.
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
