/*
 * Shows a check-in ranking where the row position is the rank. The first three rows get their own
 * text colour and medal icon. Every row gets "第N名", the nickname and a time string that TimeUtils
 * builds from the check-in time. changeData swaps the list and redraws.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.CheckInUser;
import com.brabeno.app.util.TimeUtils;

import java.util.List;

public class SignRankingListAdapter extends BaseAdapter{

	private List<CheckInUser> mDatas;
	private Context mContext;
	/**
	 * A transparent placeholder sized like the medals and placed on rows ranked fourth and below.
	 * It keeps the same space to the right of the rank text as on medal rows, and it replaces the
	 * icon a recycled medal row carried.
	 */
	private final Drawable draw;
	
	public SignRankingListAdapter(Context context,List<CheckInUser> datas){
		this.mContext=context;
		this.mDatas=datas;
		draw=new ColorDrawable(Color.TRANSPARENT);
		draw.setBounds(0, 0, Dp2Px(mContext, 20),Dp2Px(mContext, 20));
	}
	public void changeData(List<CheckInUser> datas) {
		this.mDatas=datas;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mDatas==null?0:mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas==null?null:mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sign_ranking_item, null);
			holder.holder_tvRanking = (TextView) convertView.findViewById(R.id.tv_sign_ranking_item_ranking);
			holder.holder_tvName = (TextView) convertView.findViewById(R.id.tv_sign_ranking_item_name);
			holder.holder_tvTime = (TextView) convertView.findViewById(R.id.tv_sign_ranking_item_time);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Drawable rightdrawable = null;
		CheckInUser mRankingUser=mDatas.get(position);
		holder.holder_tvRanking.setVisibility(View.VISIBLE);
		// Positions 0, 1 and 2 map to first, second and third place; any later position gets plain
		// #333333 text and no medal.
		switch (position) {
		case 0:
			holder.holder_tvRanking.setTextColor(mContext.getResources().getColor(R.color.textcolor_FFB600));
			rightdrawable = mContext.getResources().getDrawable(R.drawable.first);
			break;
		case 1:
			holder.holder_tvRanking.setTextColor(mContext.getResources().getColor(R.color.textcolor_555555));
			rightdrawable =mContext.getResources().getDrawable(R.drawable.second);
			break;
		case 2:
			holder.holder_tvRanking.setTextColor(mContext.getResources().getColor(R.color.textcolor_8295A2));
			rightdrawable = mContext.getResources().getDrawable(R.drawable.third);
			break;
		default:
			holder.holder_tvRanking.setTextColor(Color.parseColor("#333333"));
			break;
		}
		
		if(rightdrawable!=null) {
			// Bounds are set because setCompoundDrawables draws each drawable at the bounds
			// already set on it.
			rightdrawable.setBounds(0, 0, Dp2Px(mContext, 20),Dp2Px(mContext, 20));
			holder.holder_tvRanking.setCompoundDrawables(null, null, rightdrawable,null);
		}else{
			holder.holder_tvRanking.setCompoundDrawables(null, null, draw,null);
		}
		
		// Positions are zero-based, so position 0 is shown as "第1名".
		holder.holder_tvRanking.setText("第"+(position+1)+"名");
		holder.holder_tvName.setText(mDatas.get(position).getNickName() == null ? "" : mDatas.get(position).getNickName());
		holder.holder_tvTime.setText(TimeUtils.getBeforeTimeFromNow(mRankingUser.getCheckinTime()));
		return convertView;
	}
	
	//将dp转换为px
    public int Dp2Px(Context context,float dp){
        // Converts dp to pixels by screen density and rounds by adding 0.5 before truncating: 3dp
        // at density 1.5 gives 4.5, plus 0.5 is 5.0, so 5px.
        final float scale=context.getResources().getDisplayMetrics().density;
        return (int)(dp*scale+0.5f);
    }
    
	class ViewHolder {

		TextView holder_tvRanking,holder_tvName,holder_tvTime;
		
	}

}
