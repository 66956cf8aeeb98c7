/*
 * Shows a member's work-experience entries as rows that expand one at a time. The constructor
 * loads the industry dictionary (ConfigDetail rows whose model is 5) into parallel names and codes
 * arrays, which getView uses to turn each entry's numeric industry into a display name. The shared
 * currentPosition field records the open row, and tapping a row's spinner button toggles it and
 * redraws the list.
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

import com.brabeno.app.R;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.MemberWorkExp;
import com.brabeno.app.util.DbHelper;

import java.util.List;

public class WorkExperienceAdapter extends BaseAdapter
{
	private Context mContext;
	private List<MemberWorkExp> mDatas;
	/**
	 * Index of the expanded row, or -1 when every row is collapsed; being a single index, at most
	 * one row is open.
	 */
	private int currentPosition = -1;
	/**
	 * names[i] is the display value for codes[i]; both stay null when the dictionary query returns
	 * null or an empty list.
	 */
	private String[] names;
	private String[] codes;

	public WorkExperienceAdapter(Context mContext, List<MemberWorkExp> mDatas)
	{
		super();
		this.mContext = mContext;
		this.mDatas = mDatas;
		//从数据库中获取行业字典
		DbHelper dbHelper = DbHelper.getInstance(mContext);

		List<ConfigDetail> dics = dbHelper.searchByConditionEquals(ConfigDetail.class, "model", "5");
		if (dics != null && dics.size() > 0){
			int len = dics.size();
			names = new String[len];
			codes = new String[len];

			for (int i = 0; i < dics.size(); i++)
			{
				ConfigDetail cd = dics.get(i);
				names[i] = cd.getValue();
				codes[i] = cd.getKey() + "";
			}
		}
	}

	@Override
	public int getCount()
	{
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int i)
	{
		return mDatas == null ? null : mDatas.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent)
	{
		ViewHolder holder;
		// The holder is stored as the tag of each newly inflated row, so recycled rows skip the
		// findViewById lookups.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_work_experience, null);

			holder.tvStartDate = (TextView) convertView.findViewById(R.id.tvStartDate);
			holder.tvEndDate = (TextView) convertView.findViewById(R.id.tvEndDate);
			holder.tvCompanyName = (TextView) convertView.findViewById(R.id.tvCompanyName);
			holder.tvIndustry = (TextView) convertView.findViewById(R.id.tvIndustry);
			holder.tvDuty = (TextView) convertView.findViewById(R.id.tvDuty);
			holder.tvDutyDesc = (TextView) convertView.findViewById(R.id.tvDutyDesc);
			holder.tvReturnees = (TextView) convertView.findViewById(R.id.tvReturnees);
			holder.tvWorkAchi = (TextView) convertView.findViewById(R.id.tvWorkAchi);

			holder.btnSpinner = (ImageView) convertView.findViewById(R.id.btn_spinner);
			holder.hiddenLay = (LinearLayout) convertView.findViewById(R.id.layout_hidden);

			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		MemberWorkExp item = mDatas.get(position);
		if(item!=null){
			holder.tvStartDate.setText(item.getStartDate());
			// A null or empty end date is shown as a fixed open-ended label instead of a date.
			if (!TextUtils.isEmpty(mDatas.get(position).getEndDate()))
			{
				holder.tvEndDate.setText(mDatas.get(position).getEndDate());
			} else
			{
				holder.tvEndDate.setText("今");
			}
			holder.tvCompanyName.setText(item.getCompanyName());

			if (codes != null)
			{
				// Linear search over the dictionary: with codes {"1","2"} and industry 2, the
				// match is at i = 1 and names[1] is shown; with no match setText is not called.
				for (int i = 0; i < codes.length; i++)
				{
					if (codes[i].equals(String.valueOf(item.getIndustry())))
						holder.tvIndustry.setText(names[i]);
				}
			}

			holder.tvDuty.setText(item.getDuty());
			holder.tvDutyDesc.setText(item.getDutyDesc());

			// Only exactly 1 gives the overseas-experience label; any other value shows the
			// negative label.
			if (1 == item.getReturnees())
			{
				holder.tvReturnees.setText("有海外工作经历");
			} else
			{
				holder.tvReturnees.setText("无");
			}

			holder.tvWorkAchi.setText(item.getWorkAchievement());
		}

		// Tapping the open row's button sets the index back to -1; tapping another row makes it
		// the open one and so closes the previous one.
		holder.btnSpinner.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (currentPosition == position)
				{
					currentPosition = -1;
				} else
				{
					currentPosition = position;
				}
				notifyDataSetChanged();

			}
		});

		// Expansion is applied on every bind, recycled rows included, so a row scrolling back into
		// view matches the current index.
		if (currentPosition == position)
		{
			holder.btnSpinner.setBackgroundResource(R.drawable.open_spinner);
			holder.hiddenLay.setVisibility(View.VISIBLE);
		} else
		{
			holder.btnSpinner.setBackgroundResource(R.drawable.close_spinner);
			holder.hiddenLay.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder
	{
		TextView tvStartDate;
		TextView tvEndDate;
		TextView tvCompanyName;
		TextView tvIndustry;
		TextView tvDuty;
		TextView tvDutyDesc;
		TextView tvReturnees;
		TextView tvWorkAchi;
		ImageView btnSpinner;
		LinearLayout hiddenLay;
	}
}
