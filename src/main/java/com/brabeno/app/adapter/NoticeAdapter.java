/*
 * Shows a list of CollegeNotice items, one inflated item_notice row per notice, with rows reused
 * through a ViewHolder kept in the view's tag. setList swaps the backing list and asks the list
 * view to redraw. The list may be null, in which case the adapter reports no rows. getView colours
 * pinned notices, labels and colours the type badge, formats the creation time, and fills the body
 * with either the notice text or a fixed web-share label.
 */
package com.brabeno.app.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.model.CollegeNotice;
import com.brabeno.app.util.TimeUtils;

import java.util.List;

public class NoticeAdapter extends BaseAdapter{
	/**
	 * Backing notices; null is allowed and is treated as an empty list by getCount, getItem and
	 * getView.
	 */
	private List<CollegeNotice> mList;
	private Context mContext;
	public NoticeAdapter(Context context , List<CollegeNotice> mColleges){
		this.mContext = context ;
		this.mList = mColleges;
	}
	/**
	 * Stores the given list by reference, then notifies so the list view rebuilds its rows.
	 */
	public void setList(List<CollegeNotice> mlist){
		this.mList = mlist;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public CollegeNotice getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN) @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A fresh row is inflated and its holder stored as the tag. A recycled row already carries
		// its holder, so the ButterKnife lookups run only once per row view.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_notice, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CollegeNotice item = mList == null ? null : mList.get(position);
		if(item != null){
			// An ifTop of 1 marks a pinned notice. Every other value resets the background to
			// white, which also clears a highlight left on a recycled row.
			if(item.getIfTop()==1){
				viewHolder.rlNotice.setBackgroundColor(mContext.getResources().getColor(R.color.notice_top_color));
			}
			else{
				viewHolder.rlNotice.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			}
			// A null or an empty type name both show the fallback label 其他; otherwise the original
			// name is shown.
			String typeName=item.getTypeName()==null?"":item.getTypeName();
			viewHolder.tvType.setText(typeName.isEmpty()?"其他":item.getTypeName());
			int type=item.getType();
			// The type is reduced modulo 20 to choose one of twenty badge backgrounds, so type 23
			// gives 3 and uses notice_type_bg3. A negative type yields a negative remainder, falls
			// to default and leaves the badge background as the recycled row had it.
			switch (type%20) {
			case 0:
				viewHolder.tvType.setBackground(mContext.getResources().getDrawable(R.drawable.notice_type_bg0));
				break;
			case 1:
				viewHolder.tvType.setBackground(mContext.getResources().getDrawable(R.drawable.notice_type_bg1));
				break;
			case 2:
				viewHolder.tvType.setBackground(mContext.getResources().getDrawable(R.drawable.notice_type_bg2));
				break;
			case 3:
				viewHolder.tvType.setBackground(mContext.getResources().getDrawable(R.drawable.notice_type_bg3));
				break;
			case 4:
				viewHolder.tvType.setBackground(mContext.getResources().getDrawable(R.drawable.notice_type_bg4));
				break;
			case 5:
				viewHolder.tvType.setBackground(mContext.getResources().getDrawable(R.drawable.notice_type_bg5));
				break;
			case 6:
				viewHolder.tvType.setBackground(mContext.getResources().getDrawable(R.drawable.notice_type_bg6));
				break;
			case 7:
				viewHolder.tvType.setBackground(mContext.getResources().getDrawable(R.drawable.notice_type_bg7));
				break;
			case 8:
				viewHolder.tvType.setBackground(mContext.getResources().getDrawable(R.drawable.notice_type_bg8));
				break;
			case 9:
				viewHolder.tvType.setBackground(mContext.getResources().getDrawable(R.drawable.notice_type_bg9));
				break;
			case 10:
				viewHolder.tvType.setBackground(mContext.getResources().getDrawable(R.drawable.notice_type_bg10));
				break;
			case 11:
				viewHolder.tvType.setBackground(mContext.getResources().getDrawable(R.drawable.notice_type_bg11));
				break;
			case 12:
				viewHolder.tvType.setBackground(mContext.getResources().getDrawable(R.drawable.notice_type_bg12));
				break;
			case 13:
				viewHolder.tvType.setBackground(mContext.getResources().getDrawable(R.drawable.notice_type_bg13));
				break;
			case 14:
				viewHolder.tvType.setBackground(mContext.getResources().getDrawable(R.drawable.notice_type_bg14));
				break;
			case 15:
				viewHolder.tvType.setBackground(mContext.getResources().getDrawable(R.drawable.notice_type_bg15));
				break;
			case 16:
				viewHolder.tvType.setBackground(mContext.getResources().getDrawable(R.drawable.notice_type_bg16));
				break;
			case 17:
				viewHolder.tvType.setBackground(mContext.getResources().getDrawable(R.drawable.notice_type_bg17));
				break;
			case 18:
				viewHolder.tvType.setBackground(mContext.getResources().getDrawable(R.drawable.notice_type_bg18));
				break;
			case 19:
				viewHolder.tvType.setBackground(mContext.getResources().getDrawable(R.drawable.notice_type_bg19));
				break;

			default:
				break;
			}
			viewHolder.tvTime.setText(TimeUtils.getCurrentTimeString(item.getCreateTime()));
			viewHolder.tvTitle.setText(item.getTitle());
			// A postType of 0 shows the notice text itself; any other value replaces the body with
			// the fixed web-share label.
			if(item.getPostType()==0){
				viewHolder.tvContent.setText(item.getContent());
			}
			else{
				viewHolder.tvContent.setText("【来自网页分享】");
			}
		}
		return convertView;
	}
	static class ViewHolder {
		@Bind(R.id.rlNotice)RelativeLayout rlNotice;
		@Bind(R.id.tvType)TextView tvType;
		@Bind(R.id.tvTime)TextView tvTime;
		@Bind(R.id.tvTitle)TextView tvTitle;
		@Bind(R.id.tvContent)TextView tvContent;
		ViewHolder(View view) {
			ButterKnife.bind(this,view);
		}
	}
}
