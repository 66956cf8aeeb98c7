/*
 * Binds a list of GradeConfig entries to rows that read "lower < name <= upper" and reports taps
 * on a row's delete icon or any of its three value fields to a caller-supplied listener as a
 * (position, code) pair. Rows are recycled through a ViewHolder kept in each view's tag. The
 * delete icon appears only from the fourth row on. getData hands back the same list object the
 * adapter reads, so edits a caller makes to it show up the next time rows are bound.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.GradeConfig;

import java.util.List;

public class WorkSetLevelAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context context;
	private List<GradeConfig> actList;
	private onPositionClickListener listener;

	public WorkSetLevelAdapter(Context context, List<GradeConfig> arrayList, onPositionClickListener listener) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.actList = arrayList;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return actList.size();
	}

	@Override
	public GradeConfig getItem(int position) {
		return actList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches one row's child views so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder {
		TextView tv_name;// 下限
		TextView tv_name3;// 等级名称
		TextView tv_name5;// 上限
		ImageView iv_delete;// 删除标志
		TextView tv_name2;// <
		TextView tv_name4;// <=

		public ViewHolder(View view) {
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_name2 = (TextView) view.findViewById(com.brabeno.app.sxsfdx.R.id.tv_name2);
			tv_name3 = (TextView) view.findViewById(R.id.tv_name3);
			tv_name4 = (TextView) view.findViewById(R.id.tv_name4);
			tv_name5 = (TextView) view.findViewById(R.id.tv_name5);
			
			iv_delete = (ImageView) view.findViewById(R.id.iv_delete);

			// Storing itself as the tag lets getView fetch the holder the same way for new and
			// recycled rows.
			view.setTag(this);
		}

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.work_set_level_listview_item, parent, false);
			holder = new ViewHolder(convertView);
		}
		// On a new row this returns the holder just created; on a recycled row it returns the
		// holder made when that row was first inflated.
		holder = (ViewHolder) convertView.getTag();
		// Rows 0 to 2 cannot be deleted; INVISIBLE still keeps the icon's space, so those rows
		// stay aligned with the others. With five grades, only rows 3 and 4 show the icon.
		if (position>2) {
			holder.iv_delete.setVisibility(View.VISIBLE);
		}else {
			holder.iv_delete.setVisibility(View.INVISIBLE);
		}
		
		// Listeners are set again on every bind so a recycled row reports its current position
		// rather than the one it was created for.
		holder.iv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	listener.onClick(position, 1);
            }
        });
		
		holder.tv_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	listener.onClick(position, 2);
            }
        });
		holder.tv_name3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	listener.onClick(position, 3);
            }
        });
		holder.tv_name5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	listener.onClick(position, 4);
            }
        });
		

		// Limits and name are turned into text by string concatenation, while the "<" and "<="
		// separators are fixed.
		GradeConfig bean = getItem(position);
		holder.tv_name2.setText("<");
		holder.tv_name4.setText("<=");
		if (bean != null) {
			holder.tv_name.setText(""+bean.getLowerLimit());
			holder.tv_name3.setText(""+bean.getName());
			holder.tv_name5.setText(""+bean.getUpperLimit());
		}
		return convertView;
	}

	/**
	 * The id argument is 1 for delete, 2 for lower limit, 3 for name and 4 for upper limit.
	 */
	public interface onPositionClickListener {
		public void onClick(int position, int id);
	}

	/**
	 * Returns the adapter's own list, not a copy.
	 */
	public List<GradeConfig> getData() {
		return actList; 
	}

}
