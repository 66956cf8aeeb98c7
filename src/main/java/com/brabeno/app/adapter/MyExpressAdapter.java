/*
 * Shows one parcel per row. Each row has a time, a status coloured by whether the parcel was
 * picked up, the carrier name and icon, the station name, the waybill number, and a take panel.
 * getView reuses rows through a ViewHolder kept as the view's tag; ButterKnife fills its fields
 * through the ViewBinder class in this package. setList swaps in new data and redraws, and a null
 * list shows no rows.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.model.Express;

import java.util.List;

public class MyExpressAdapter extends BaseAdapter {
    private Context mContext;
    private List<Express> mList;

    public MyExpressAdapter(Context context, List<Express> list) {
        mContext = context;
        mList = list;
    }

    public void setList(List<Express> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, and getItem returns null for it, so callers need no
        // separate empty check.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Express getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets a holder stored as its tag; a recycled row reuses the one it carries.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_express_my_express, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Express express = getItem(position);
        if (express != null) {
            // The arrival date wins over the creation date. If both are empty, the time text is
            // not set.
            if (!TextUtils.isEmpty(express.getDaozhan_date())) {
                holder.tvTime.setText(express.getDaozhan_date());
            } else if (!TextUtils.isEmpty(express.getCreate_date())) {
                holder.tvTime.setText(express.getCreate_date());
            }
            // The status text must not be null, because equals is called on it. Any status other
            // than 已提货 is drawn in orangered; a picked-up parcel is drawn in grey.
            if (!express.getBill_status_format().equals("已提货")) {
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.orangered));
            } else {
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.textcolor_999999));
            }
            holder.tvState.setText(express.getBill_status_format());
            String deliveryName = express.getDelivery_name();
            if (!TextUtils.isEmpty(deliveryName)) {
                // INVISIBLE rather than GONE keeps the empty field's space in the row.
                holder.tvName.setVisibility(View.VISIBLE);
                holder.tvName.setText(deliveryName);
            } else {
                holder.tvName.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(express.getFwz_name())) {
                holder.tvArea.setVisibility(View.VISIBLE);
                holder.tvArea.setText(express.getFwz_name());
            } else {
                holder.tvArea.setVisibility(View.INVISIBLE);
            }
            holder.tvNum.setText("运单号：" + express.getBill_number());

            // The icon comes from the first carrier word found in the name, tested in this order,
            // and matching is case-sensitive. For example, a name holding both 中国邮政 and EMS gets
            // the EMS icon, because that test comes first. A name that matches nothing, or an
            // empty name, gets the empty square.
            if (!TextUtils.isEmpty(deliveryName)) {
                if (deliveryName.contains("韵达")){
                    holder.ivIcon.setImageResource(R.drawable.express_yun_da_kuai_di);
                } else if (deliveryName.contains("ems") || deliveryName.contains("EMS")){
                    holder.ivIcon.setImageResource(R.drawable.express_ems);
                } else if (deliveryName.contains("百世")){
                    holder.ivIcon.setImageResource(R.drawable.express_bai_shi_hui_tong);
                } else if (deliveryName.contains("德邦")){
                    holder.ivIcon.setImageResource(R.drawable.express_de_bang_wu_liu);
                } else if (deliveryName.contains("fed")){
                    holder.ivIcon.setImageResource(R.drawable.express_fedex);
                } else if (deliveryName.contains("国通")){
                    holder.ivIcon.setImageResource(R.drawable.express_guo_tong_kuai_di);
                } else if (deliveryName.contains("华强")){
                    holder.ivIcon.setImageResource(R.drawable.express_hua_qiang_gong_ying_lian);
                } else if (deliveryName.contains("京东")){
                    holder.ivIcon.setImageResource(R.drawable.express_jing_dong);
                } else if (deliveryName.contains("全峰")){
                    holder.ivIcon.setImageResource(R.drawable.express_quan_feng_kuai_di);
                } else if (deliveryName.contains("申通")){
                    holder.ivIcon.setImageResource(R.drawable.express_shen_tong_kuai_di);
                } else if (deliveryName.contains("顺丰")){
                    holder.ivIcon.setImageResource(R.drawable.express_shun_feng_su_yun);
                } else if (deliveryName.contains("天天")){
                    holder.ivIcon.setImageResource(R.drawable.express_tian_tian_kuai_di);
                } else if (deliveryName.contains("优速")){
                    holder.ivIcon.setImageResource(R.drawable.express_you_su_kuai_di);
                } else if (deliveryName.contains("圆通")){
                    holder.ivIcon.setImageResource(R.drawable.express_yuan_tong_su_di);
                } else if (deliveryName.contains("宅急送")){
                    holder.ivIcon.setImageResource(R.drawable.express_zhai_ji_song);
                } else if (deliveryName.contains("中国邮政")){
                    holder.ivIcon.setImageResource(R.drawable.express_zhong_guo_you_zheng);
                } else if (deliveryName.contains("中铁")){
                    holder.ivIcon.setImageResource(R.drawable.express_zhong_tie_kuai_yun);
                } else if (deliveryName.contains("中通")){
                    holder.ivIcon.setImageResource(R.drawable.express_zhong_tong_kuai_di);
                } else {
                    holder.ivIcon.setImageResource(R.drawable.ic_empty_square);
                }
            } else {
                holder.ivIcon.setImageResource(R.drawable.ic_empty_square);
            }
            // The take panel shows only for the 已到站 status. Otherwise it is GONE and frees its
            // space.
            if (express.getBill_status_format().equals("已到站")) {
                holder.llTake.setVisibility(View.VISIBLE);
            } else {
                holder.llTake.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tvTime)
        TextView tvTime;
        @Bind(R.id.tvState)
        TextView tvState;
        @Bind(R.id.ivIcon)
        ImageView ivIcon;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvArea)
        TextView tvArea;
        @Bind(R.id.tvNum)
        TextView tvNum;
        @Bind(R.id.llTake)
        LinearLayout llTake;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
