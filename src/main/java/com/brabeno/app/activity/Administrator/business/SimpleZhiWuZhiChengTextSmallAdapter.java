/*
 * Supplies rows for a list of PostName items; each row shows the post name text and hides the
 * count view. Rows are inflated once and reused through a holder stored as the view's tag. When
 * the background flag given at construction is set, the row at selectPosition is painted white and
 * the others get the bg color; otherwise every row is white. setDatas and setSelectPosition store
 * their value and call notifyDataSetChanged, while setFilter only stores its flag.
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

import java.util.List;

public class SimpleZhiWuZhiChengTextSmallAdapter extends BaseAdapter{

    private List<PostName> mDatasRight;
    private Context mContext;
    /**
     * Defaults to 0, so with background on, the first row is highlighted until setSelectPosition
     * is called.
     */
    private int selectPosition;
    private boolean background = false;
    private boolean isFilter = false;
    public SimpleZhiWuZhiChengTextSmallAdapter(Context context,
                                       List<PostName> datas,boolean background) {
        mDatasRight = datas;
        mContext = context;
        this.background = background;
    }
    public void setDatas(List<PostName> mDatasRight) {
        this.mDatasRight = mDatasRight;
        notifyDataSetChanged();
    }
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
    public void setFilter(boolean isFilter) {
        this.isFilter = isFilter;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the list requests no rows from getView.
        return mDatasRight ==null?0:mDatasRight.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatasRight ==null?0: mDatasRight.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simple_text2,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            // Reused rows keep the holder set at inflation, so views are not looked up again.
            holder = (ViewHolder) convertView.getTag();
        }
        // Example: with selectPosition 2, row 2 is white and rows 0, 1 and 3 use bg.
        if(background){
            if(position==selectPosition){
                convertView.setBackgroundColor( mContext.getResources().getColor(android.R.color.white));
            }else{
                convertView.setBackgroundColor( mContext.getResources().getColor(R.color.bg));
            }
        }else{
            convertView.setBackgroundColor( mContext.getResources().getColor(android.R.color.white));
        }
        { // Bind the data with the holder.
            PostName subListBean = mDatasRight.get(position);
            if(subListBean!=null){
                if(!TextUtils.isEmpty(subListBean.getPostName())) {
                    holder.schoolDaoyouLeixing.setText(subListBean.getPostName());
                }
                // The count view is hidden for every non-null item.
                holder.schoolDaoyouNum.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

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
