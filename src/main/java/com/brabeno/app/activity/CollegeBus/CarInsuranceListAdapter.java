/*
 * Binds CarInsurance records to list rows that show a type icon, start and end dates, the company
 * and an overdue marker. It keeps the caller's list by reference, so changes the activity makes
 * appear after notifyDataSetChanged. Rows are inflated once and their child views kept in a
 * ViewHolder tag for reuse.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarInsurance;

import java.util.List;

public class CarInsuranceListAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Context context;// 上下文关联

    /**
     * The same instance the activity passes in; the adapter reads it but never copies or changes
     * it.
     */
    private List<CarInsurance> list;

    public CarInsuranceListAdapter(Context context,List<CarInsurance> list) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types: getItemViewType gives 1 for apply status "1" or "2" and 0 otherwise,
        // while getView inflates the same layout for both.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        CarInsurance ci = list.get(position);
        if(ci.getApplyStatus().equals("1") || ci.getApplyStatus().equals("2")){
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is only filled for a freshly inflated row; for a recycled row it is
        // replaced by the holder stored in the tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.car_insurance_info_list_item, parent, false);
            holder.type = (ImageView) convertView.findViewById(R.id.type);
            holder.expired = (ImageView) convertView.findViewById(R.id.expired);
            holder.buyDate = (TextView) convertView.findViewById(R.id.buy_date);
            holder.company = (TextView) convertView.findViewById(R.id.company);
            holder.expireDate = (TextView) convertView.findViewById(R.id.expire_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarInsurance insurance = list.get(position);
        // Visibility is reset to VISIBLE first because a recycled row may have hidden the icon for
        // an earlier record; type 1 and 2 each pick a drawable, and any other value hides the
        // icon.
        holder.type.setVisibility(View.VISIBLE);
        if(insurance.getType() == 1){
            holder.type.setBackgroundResource(R.drawable.insurance_strong);
        }else if(insurance.getType() == 2){
            holder.type.setBackgroundResource(R.drawable.insurance_com);
        }else{
            holder.type.setVisibility(View.GONE);
        }
        holder.buyDate.setText(insurance.getStartDate());
        holder.expireDate.setText(insurance.getEndDate());
        holder.company.setText(insurance.getCompany());

        // The constant is compared first, so a null overdue value just hides the expired marker;
        // only "1" shows it.
        if("1".equals(insurance.getOverdue())){
            holder.expired.setVisibility(View.VISIBLE);
        }else{
            holder.expired.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView type;
        public ImageView expired;
        public TextView buyDate;
        public TextView company;
        public TextView expireDate;
    }
}
