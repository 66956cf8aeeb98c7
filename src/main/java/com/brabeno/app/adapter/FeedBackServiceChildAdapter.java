/*
 * Lists FeedbackServiceBean sub-services with a number, service name, unit and responsible person,
 * optionally with a check box on each row. Checked items are collected in mSelectedBeans, which
 * persists across rebinds and data swaps and is read back by the host through getSelectedBeans
 * along with the isAnyOneSelect flag. Checked state is restored from that list whenever a recycled
 * row is bound, so check marks follow items rather than row views.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.FeedbackServiceBean;

import java.util.ArrayList;
import java.util.List;

public class FeedBackServiceChildAdapter extends BaseAdapter {

    private List<FeedbackServiceBean> mDatas; //选项列表数据
    private Context mContext;
    private boolean mShowCheckBox = false; //是否显示复选框
    /**
     * Only ever set to true, on a check; unchecking a box does not clear it.
     */
    private boolean isAnyOneSelect = false; //是否有任意选中
    private ArrayList<FeedbackServiceBean> mSelectedBeans = new ArrayList<>();

    public FeedBackServiceChildAdapter(Context context, List<FeedbackServiceBean> list, boolean showCheckBox) {
        mContext = context;
        mDatas = list;
        mShowCheckBox = showCheckBox;
    }

    /**
     * Replacing the data leaves mSelectedBeans as it is.
     */
    public void setDatas(List<FeedbackServiceBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public boolean isAnyOneSelect() {
        return isAnyOneSelect;
    }

    /**
     * Returns the adapter's own list, so the host sees later checks and unchecks through it.
     */
    public ArrayList<FeedbackServiceBean> getSelectedBeans() {
        return mSelectedBeans;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.feedback_services_child_item, null);
            holder = new ViewHolder();
            holder.cbSelect = (CheckBox) convertView.findViewById(R.id.cb_select);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tvService = (TextView) convertView.findViewById(R.id.tv_service);
            holder.tvUnit = (TextView) convertView.findViewById(R.id.tv_unit);
            holder.tvPerson = (TextView) convertView.findViewById(R.id.tv_person);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FeedbackServiceBean item = mDatas.get(position);

        /**如果当前模块显示复选框**/
        if (mShowCheckBox) {
            holder.cbSelect.setVisibility(View.VISIBLE);
            // The old listener is cleared and the box's checked state is restored from
            // mSelectedBeans before the listener for this item is set.
            holder.cbSelect.setOnCheckedChangeListener(null);
            // Without the null listener set above, this setChecked would fire the listener left
            // from the row's previous item and add or remove that item instead. contains and
            // remove match by the bean's equals.
            holder.cbSelect.setChecked(mSelectedBeans.contains(item));
            holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isAnyOneSelect = true;
                        mSelectedBeans.add(item);
                    } else {
                        mSelectedBeans.remove(item);
                    }

                }
            });
        } else {/**如果当前模块不显示复选框**/
            holder.cbSelect.setVisibility(View.GONE);
        }

        holder.tvNum.setText("" + (position + 1));
        holder.tvService.setText(item.getName());
        // With no organ both columns read 未设置; with one, the accepting employee's name is
        // preferred and the organ's employee name is the fallback.
        if (item.getOrgan() != null) {
            holder.tvUnit.setText(item.getOrgan().getName());
            if (item.getAcceptEmp() != null) {
                holder.tvPerson.setText(item.getAcceptEmp().getName());
            } else {
                holder.tvPerson.setText(item.getOrgan().getEmployeeName());
            }
        } else {
            holder.tvUnit.setText("未设置");
            holder.tvPerson.setText("未设置");
        }

        return convertView;
    }

    class ViewHolder {

        CheckBox cbSelect; //选择框
        TextView tvNum; //编号
        TextView tvService; //服务名称
        TextView tvUnit; //单位名称
        TextView tvPerson; //责任人
    }
}
