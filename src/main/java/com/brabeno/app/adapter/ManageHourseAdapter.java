/*
 * Lists premises as numbered rows with name, type name, total room count and built area. Each
 * row's holder gets its views from Butter Knife when the row is first inflated and is reused
 * through the view tag. The two transValue methods translate dictionary codes into display names.
 * The first loads the code and name pairs for a model from the local database and hands them to
 * the second, which maps a single code or a comma-separated list of codes.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.DbHelper;

import java.text.SimpleDateFormat;
import java.util.List;

public class ManageHourseAdapter extends BaseAdapter {
	private List<Premises> data;
	private LayoutInflater inflater = null;
	private boolean isFromHomework = false;
	private Context context;
	private SimpleDateFormat formatter;
	private OnAdapterClickListener onAdapterClickListener;;
	
	public ManageHourseAdapter(Context context, List<Premises> data, OnAdapterClickListener onAdapterClickListener) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		this.data = data;
		this.onAdapterClickListener = onAdapterClickListener;
	}

	public int getCount() {
		return data.size();
	}

	public Premises getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.manage_sr_hourse_list_item,null);
			// ButterKnife.bind fills the @Bind fields of the holder from this row view, so it must
			// run before any holder field is read.
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Premises item = getItem(position);
		holder.number.setText((position+1)+"");
		if(item != null) {
			if(item.getName() != null) {
				holder.name.setText(item.getName());
			}
		}
		if(item != null) {
			holder.type.setText(item.getTypeName());
			// The bianhao view is filled with the total room count.
			holder.bianhao.setText(item.getRoomAllCount()+"");
			// The cast to long drops the fraction, so a built area of 85.7 shows as "85㎡".
			holder.area.setText((long) item.getBuiltArea()+"㎡");
		}

		return convertView;
	}

	class ViewHolder{
		@Bind(R.id.number) TextView number;
		@Bind(R.id.name) TextView name;
		@Bind(R.id.bianhao) TextView bianhao;
		@Bind(R.id.type) TextView type;
		@Bind(R.id.area) TextView area;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * A null or empty data value, or a model with no dictionary rows, gives "". Otherwise the rows
	 * become parallel name and code arrays in which index i pairs each code with its name.
	 */
	public String transValue(int model, String data) {
		if (!TextUtils.isEmpty(data)) {
			// The model number is compared as a string against the stored "model" column.
			List<ConfigDetail> dics = DbHelper.getInstance(context).searchByConditionEquals(ConfigDetail.class, "model", model + "");
			if (dics != null && dics.size() > 0) {
				String[] dicsName = new String[dics.size()];
				String[] dicsCode = new String[dics.size()];
				for (int i = 0; i < dics.size(); i++) {
					ConfigDetail cd = dics.get(i);
					dicsName[i] = cd.getValue();
					dicsCode[i] = cd.getKey() + "";
				}
				return transValue(dicsName, dicsCode, data);
			}
		}
		return "";
	}
	
	/**
	 * 数据字典取值
	 */
	public String transValue(String[] dicsName, String[] dicsCode, String data) {
		String tmp = data;
		// data must be non-null. A single code returns the name of the first equal code, or ""
		// when none match. For example, "2" with codes {"1","2"} and names {"A","B"} gives "B",
		// and "9" gives "".
		if(!data.contains(",")) {
			for (int i = 0; i < dicsCode.length; i++) {
				if (dicsCode[i].equals(tmp)) {
					tmp = dicsName[i];
					return tmp;
				}
			}
			return "";
		} else {
			// Comma-separated codes are mapped one by one, so
			// unmatched codes stay as they are.
			String[] codes = data.split(",", -1);
			// The split uses limit -1, so empty entries are kept. For example, "1,,9" with codes
			// {"1"} and names {"A"} becomes "A,,9".
			for (int j = 0; j < codes.length; j++) {
				for (int i = 0; i < dicsCode.length; i++) {
					if (dicsCode[i].equals(codes[j])) {
						codes[j] = dicsName[i];
						// The first matching code decides the name; later duplicate codes in the
						// dictionary are never used.
						break;
					}
				}
			}
			tmp = TextUtils.join(",", codes);
		}
		return tmp;
	}
}
