/*
 * Lists OrganEmployeeBean records for picking a person to accept feedback, showing a one-based row
 * number, employee code, name, a combined gender and age text, and job title. The list can be
 * swapped through setList, which also refreshes the view, and a null list counts as empty. Views
 * are recycled with a ViewHolder filled on first inflation and kept in the view's tag.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;

import java.util.List;

public class FeedBackSelectAcceptPersonAdapter extends BaseAdapter {

    private Context mContext;
    private List<OrganEmployeeBean> mList; //列表数据

    public FeedBackSelectAcceptPersonAdapter(Context context, List<OrganEmployeeBean> list) {
        mContext = context;
        mList = list;
    }

    public void setList(List<OrganEmployeeBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows so the host draws an empty list instead of indexing into
        // null.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public OrganEmployeeBean getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.select_accept_person_item, null);
            holder = new ViewHolder();
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvGenderAndAge = (TextView) convertView.findViewById(R.id.tv_gander_and_age);
            holder.tvDuty = (TextView) convertView.findViewById(R.id.tv_duty);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrganEmployeeBean bean = mList.get(position);

        if (bean != null) {

            /**工号**/
            if (!TextUtils.isEmpty(bean.getEmployeeCode()))
                holder.tvNumber.setText(bean.getEmployeeCode());
            else
                holder.tvNumber.setText(null);

            /**性别 年龄**/
            StringBuilder builder = new StringBuilder();

            // Sex 0 reads 男, any other non-empty value reads 女, and an empty or null value reads
            // 未设置.
            if (!TextUtils.isEmpty(bean.getSex())) {
                builder.append("0".equalsIgnoreCase(bean.getSex()) ? "男" : "女");
            } else {
                builder.append("未设置");
            }

            // Age is appended after a slash, with /0 when no birthday is set; e.g. sex 1 with a
            // birthday giving age 30 yields 女/30, and empty sex and birthday yield 未设置/0.
            if (!TextUtils.isEmpty(bean.getBirthday())) {
                builder.append("/" + NormalActivity.getAgeByBirthday(bean.getBirthday()));
            } else {
                builder.append("/0");
            }
            holder.tvGenderAndAge.setText(builder.toString());

            /**职务**/
            holder.tvDuty.setText(bean.getJobTitle());

        } else {
            holder.tvNumber.setText(null);
            holder.tvGenderAndAge.setText(null);
        }

        // Numbering is one-based, so position 0 shows 1.
        holder.tvNum.setText(""+(position+1));
        holder.tvName.setText(bean != null ? bean.getName() : null);

        return convertView;
    }

    class ViewHolder {
        /***
         * 编号 number_order
         */
        TextView tvNum;

        /**
         * 工号
         */
        TextView tvNumber;
        /**
         * 姓名
         */
        TextView tvName;
        /**
         * 性别 年龄
         */
        TextView tvGenderAndAge;
        /**
         * 职务
         */
        TextView tvDuty;
    }
}
