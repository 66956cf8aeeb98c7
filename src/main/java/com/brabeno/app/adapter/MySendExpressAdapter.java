/*
 * ListView adapter that turns a list of MySendExpress records into rows of the
 * item_express_my_send layout. Each row's ViewHolder is bound by ButterKnife once at inflation and
 * kept in the view's tag, so recycled rows skip the lookups. getView fills in the barcode and
 * status and builds one description line from the courier name and pick status. It then picks a
 * courier logo by substring match on the name and formats the waybill number, order number and
 * fee. setList swaps the backing list and refreshes it, and a null list makes the adapter empty.
 */
package com.brabeno.app.adapter;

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
import com.brabeno.app.model.MySendExpress;

import java.util.List;

/**
 * 我发的快递适配器
 *
 */

public class MySendExpressAdapter extends BaseAdapter {

    /**
     * May be null; getCount and getItem both treat null as an empty list.
     */
    private List<MySendExpress> mList;
    private Context mContext;

    public MySendExpressAdapter(Context mContext, List<MySendExpress> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * The list is kept by reference, and notifyDataSetChanged makes the ListView ask for rows
     * again.
     */
    public void setList(List<MySendExpress> mList) {
        this.mList = mList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public MySendExpress getItem(int position) {
        // Returns null only when the list is null; an out-of-range position still throws from
        // List.get.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the root view's layout_ attributes from the XML
            // are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_express_my_send, null);
            viewHolder = new ViewHolder(convertView);
            // The tag stores the holder, so the reuse branch below gets the bound views back
            // without another lookup.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MySendExpress express = getItem(position);
        // A null element sets nothing, so a recycled row keeps the contents of the item it last
        // showed.
        if (express != null) {
            // tvTime is given the barcode, the same value the order-number line uses below.
            viewHolder.tvTime.setText(express.getBarcode());
            viewHolder.tvState.setText(express.getSendbill_status());//状态
            String statusStr = express.getPick_status_format();
            // Four cases: both empty hides the line; only a name shows the name; only a status
            // shows the status; both give name, a space, then status, so "A" and "B" show "A B".
            if (TextUtils.isEmpty(statusStr) && TextUtils.isEmpty(express.getDelivery_name())) {
                //都没有，隐藏
                viewHolder.tvDeliveryName.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(express.getDelivery_name()) && TextUtils.isEmpty(statusStr)) {
                viewHolder.tvDeliveryName.setText(express.getDelivery_name());
                viewHolder.tvDeliveryName.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(statusStr) && TextUtils.isEmpty(express.getDelivery_name())) {
                viewHolder.tvDeliveryName.setText(statusStr);
                viewHolder.tvDeliveryName.setVisibility(View.VISIBLE);
            } else {
                String desc = express.getDelivery_name() + " " + statusStr;
                viewHolder.tvDeliveryName.setText(desc);
                viewHolder.tvDeliveryName.setVisibility(View.VISIBLE);
            }
            String deliveryName = express.getDelivery_name();
            // Substring tests run in order and the first match wins. contains is case-sensitive,
            // so only the lowercase "ems" and "fed" match. An empty name, or one that matches
            // none, gets ic_empty_square.
            if (!TextUtils.isEmpty(deliveryName)) {
                if (deliveryName.contains("韵达")) {
                    viewHolder.ivIcon.setImageResource(R.drawable.express_yun_da_kuai_di);
                } else if (deliveryName.contains("ems")) {
                    viewHolder.ivIcon.setImageResource(R.drawable.express_ems);
                } else if (deliveryName.contains("百世")) {
                    viewHolder.ivIcon.setImageResource(R.drawable.express_bai_shi_hui_tong);
                } else if (deliveryName.contains("德邦")) {
                    viewHolder.ivIcon.setImageResource(R.drawable.express_de_bang_wu_liu);
                } else if (deliveryName.contains("fed")) {
                    viewHolder.ivIcon.setImageResource(R.drawable.express_fedex);
                } else if (deliveryName.contains("国通")) {
                    viewHolder.ivIcon.setImageResource(R.drawable.express_guo_tong_kuai_di);
                } else if (deliveryName.contains("华强")) {
                    viewHolder.ivIcon.setImageResource(R.drawable.express_hua_qiang_gong_ying_lian);
                } else if (deliveryName.contains("京东")) {
                    viewHolder.ivIcon.setImageResource(R.drawable.express_jing_dong);
                } else if (deliveryName.contains("全峰")) {
                    viewHolder.ivIcon.setImageResource(R.drawable.express_quan_feng_kuai_di);
                } else if (deliveryName.contains("申通")) {
                    viewHolder.ivIcon.setImageResource(R.drawable.express_shen_tong_kuai_di);
                } else if (deliveryName.contains("顺丰")) {
                    viewHolder.ivIcon.setImageResource(R.drawable.express_shun_feng_su_yun);
                } else if (deliveryName.contains("天天")) {
                    viewHolder.ivIcon.setImageResource(R.drawable.express_tian_tian_kuai_di);
                } else if (deliveryName.contains("优速")) {
                    viewHolder.ivIcon.setImageResource(R.drawable.express_you_su_kuai_di);
                } else if (deliveryName.contains("圆通")) {
                    viewHolder.ivIcon.setImageResource(R.drawable.express_yuan_tong_su_di);
                } else if (deliveryName.contains("宅急送")) {
                    viewHolder.ivIcon.setImageResource(R.drawable.express_zhai_ji_song);
                } else if (deliveryName.contains("中国邮政")) {
                    viewHolder.ivIcon.setImageResource(R.drawable.express_zhong_guo_you_zheng);
                } else if (deliveryName.contains("中铁")) {
                    viewHolder.ivIcon.setImageResource(R.drawable.express_zhong_tie_kuai_yun);
                } else if (deliveryName.contains("中通")) {
                    viewHolder.ivIcon.setImageResource(R.drawable.express_zhong_tong_kuai_di);
                } else {
                    viewHolder.ivIcon.setImageResource(R.drawable.ic_empty_square);
                }
            } else {
                viewHolder.ivIcon.setImageResource(R.drawable.ic_empty_square);
            }
            // An empty or null bill number shows the label with a fixed placeholder instead of a
            // number.
            if (!TextUtils.isEmpty(express.getBill_number())) {
                viewHolder.tvDeliveryNum.setText("运单号：" + express.getBill_number());//运单号
            } else {
                viewHolder.tvDeliveryNum.setText("运单号：暂未收件");//运单号
            }
            if (!TextUtils.isEmpty(express.getBarcode())) {
                // tvDeliveryPerson holds the order-number label built from the barcode. An empty
                // barcode leaves only the label.
                viewHolder.tvDeliveryPerson.setText("订单号：" + express.getBarcode());
            } else {
                viewHolder.tvDeliveryPerson.setText("订单号：");
            }
            // Hidden only for empty or the exact string "0.00". "0" or "0.0" would still show; for
            // example, "12.50" shows "￥12.50".
            if (TextUtils.isEmpty(express.getDelivery_fee()) || express.getDelivery_fee().equals("0.00")) {
                viewHolder.tvDeliveryCost.setVisibility(View.GONE);
            } else {
                viewHolder.tvDeliveryCost.setText("￥" + express.getDelivery_fee());//费用
                viewHolder.tvDeliveryCost.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * The fields cannot be private, because the generated binder assigns them directly.
     */
    class ViewHolder {
        @Bind(R.id.tvTime)
        TextView tvTime;
        @Bind(R.id.tvState)
        TextView tvState;
        @Bind(R.id.ivIcon)
        ImageView ivIcon;
        @Bind(R.id.tvDeliveryName)
        TextView tvDeliveryName;
        @Bind(R.id.tvDeliveryNum)
        TextView tvDeliveryNum;
        @Bind(R.id.tvDeliveryPerson)
        TextView tvDeliveryPerson;
        @Bind(R.id.tvDeliveryCost)
        TextView tvDeliveryCost;

        /**
         * Runs the generated binder, so every bound field is set before getView reads it.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
