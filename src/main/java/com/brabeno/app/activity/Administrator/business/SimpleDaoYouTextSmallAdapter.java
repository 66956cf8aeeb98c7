/*
 * Adapts a list of SchoolViewBean.BodyBean.SubListBean entries to the same icon, name and count
 * rows that the category adapter uses. setDatas and setSelectPosition redraw at once, and
 * setFilter only affects the next redraw. The count comes only from each item's getCount and is
 * visible only while filtering is on. Backgrounds follow the same rule as the category list: with
 * background on, the selected row is white and the others use R.color.bg.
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

public class SimpleDaoYouTextSmallAdapter extends BaseAdapter {

    private List<SchoolViewBean.BodyBean.SubListBean> mDatasRight;
    /**
     * Defaults to 0, so the first row is highlighted when background is on.
     */
    private int selectPosition;
    private Context mContext;
    private boolean background = false;//默认不用背景色

    private boolean isFilter = false;

    public SimpleDaoYouTextSmallAdapter(Context context, List<SchoolViewBean.BodyBean.SubListBean> datas, boolean background){
        this.mDatasRight = datas;
        this.mContext = context;
        this.background = background;
    }

    public void setDatas(List<SchoolViewBean.BodyBean.SubListBean> datas){
        this.mDatasRight = datas;
        notifyDataSetChanged();
    }

    public void setSelectPosition(int selectPosition){
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
    /**
     * Does not call notifyDataSetChanged; the change takes effect on the next redraw.
     */
    public void setFilter(boolean isFilter){this.isFilter = isFilter;}

    @Override
    public int getCount() {
        // Returning 0 for a null list means the list view never calls getView, which indexes
        // mDatasRight without its own null check.
        return mDatasRight == null ? 0 :mDatasRight.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatasRight == null ? 0 :(Serializable)mDatasRight.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A newly inflated row gets a new holder stored as its tag; a recycled row reuses the
        // holder it already carries.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simple_text2, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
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
        // A null item changes only the row's background and leaves its other views as they were.
        SchoolViewBean.BodyBean.SubListBean listBean = mDatasRight.get(position);
        if(listBean != null){
            if (!TextUtils.isEmpty(listBean.getName())){
                holder.schoolDaoyouLeixing.setText(listBean.getName());
            }
            if (!TextUtils.isEmpty(listBean.getIcon())) {
                ImageLoader.getInstance().displayImage(listBean.getIcon(), holder.schoolDaoyouImage, App.getImageLoaderDisplayOpition());
            }
            // Example: with filtering on and getCount 5, the row shows "(5)". With filtering off,
            // the count view is hidden entirely.
            if (isFilter){
                holder.schoolDaoyouNum.setText("("+listBean.getCount()+")");
                holder.schoolDaoyouNum.setVisibility(View.VISIBLE);
            }else{
                holder.schoolDaoyouNum.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    /**
     * Holds the row's three views, filled through ButterKnife when the row is first inflated.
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
