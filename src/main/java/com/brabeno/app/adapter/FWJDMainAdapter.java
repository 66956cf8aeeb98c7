/*
 * Shows a list of feedback entries, each row with a type icon, serial number, description, comment
 * count, reply state, sender name and creation time. setmList swaps in a new list and redraws, and
 * getCount and getItem treat a null list as empty. getView reuses a passed row view but looks up
 * its child views again on every bind.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.FeedbackBean;
import com.brabeno.app.util.TimeUtils;

import java.util.List;

public class FWJDMainAdapter extends BaseAdapter {
	private List<FeedbackBean> mList;
	private Context mContext;

	public FWJDMainAdapter(Context mContext, List<FeedbackBean> mList) {
		this.mContext = mContext;
		this.mList = mList;
	}

	/**
	 * Replaces the list reference and redraws at once. Passing null empties the list.
	 */
	public void setmList(List<FeedbackBean> newList) {
		this.mList = newList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.app_home_feedback_item_layout, null);
		}
		ImageView feedBackIcon = (ImageView) view
				.findViewById(R.id.feedback_type_icon);
		TextView feedBcakNumber = (TextView) view
				.findViewById(R.id.feed_type_number);
		TextView feedBackName = (TextView) view
				.findViewById(R.id.feed_back_name);
		TextView commentCountTxt = (TextView) view
				.findViewById(R.id.comments_count);
		TextView isReplayTxt = (TextView) view.findViewById(R.id.is_reply);
		TextView senderNameTxt = (TextView) view.findViewById(R.id.sender_name);
		TextView senderTimeTxt = (TextView) view.findViewById(R.id.sender_time);
		TextView replayerName = (TextView) view.findViewById(R.id.replayer_name);
		FeedbackBean feedbackBean = mList.get(position);
		// A null type counts as 0, which gives the consultation icon. Values outside 0 to 3 leave
		// the icon background as it was.
		int feedBackType = feedbackBean.getFeedbackType() == null ? 0
				: feedbackBean.getFeedbackType();
		switch (feedBackType) {
		case 0:// 咨询
			feedBackIcon.setBackgroundDrawable(mContext.getResources()
					.getDrawable(R.drawable.zixun_icon_small));
			break;
		case 1:
			feedBackIcon.setBackgroundDrawable(mContext.getResources()
					.getDrawable(R.drawable.jianyi_icon_small));
			break;
		case 2:
			feedBackIcon.setBackgroundDrawable(mContext.getResources()
					.getDrawable(R.drawable.biaoyang_icon_samll));
			break;
		case 3:
			feedBackIcon.setBackgroundDrawable(mContext.getResources()
					.getDrawable(R.drawable.tousu_icon_small));
			break;
		}
		String number = feedbackBean.getSerialNumber();
		feedBcakNumber.setText(number);
		feedBackName.setText(feedbackBean.getDescription());
		commentCountTxt.setText(feedbackBean.getCommentCount() + "条评论");
		// A value of 0 shows the pending label with the unaccepted name. A value of 1 hides the
		// label and shows the first replier's name. Other values leave both views unchanged.
		int isReplay = feedbackBean.getHasOfficialComment();
		String firstReplyName = feedbackBean.getFirstReplyName() == null ? ""
				: feedbackBean.getFirstReplyName();
		String unAcceptName = feedbackBean.getUnAcceptName() == null ? ""
				: feedbackBean.getUnAcceptName();
		if (isReplay == 0) {// 未反馈
			isReplayTxt.setText("待反馈");
			isReplayTxt.setVisibility(View.VISIBLE);
			replayerName.setVisibility(View.VISIBLE);
			// Html.fromHtml renders the name followed by grey status text. For example, a name "A"
			// gives "A", then a space and the grey word. A null name becomes an empty string
			// first.
			replayerName.setText(Html.fromHtml(unAcceptName
					+ "<font color=#666666> " + "未反馈" + "</font>"));

		} else if (isReplay == 1) {
			isReplayTxt.setVisibility(View.INVISIBLE);
			replayerName.setVisibility(View.VISIBLE);
			replayerName.setText(Html.fromHtml(firstReplyName
					+ "<font color=#666666> " + "已反馈" + "</font>"));
		}
		// Anonymous entries show the fixed anonymous label instead of the nickname.
		if (feedbackBean.isAnon())
			senderNameTxt.setText("匿名");
		else
			senderNameTxt.setText(feedbackBean.getNickName());
		// A null creation time blanks the field. Otherwise TimeUtils formats the stored string.
		String senderTime = feedbackBean.getCreateTime();
		if (senderTime != null)
			senderTimeTxt.setText(TimeUtils.getCurrentTimeString(senderTime));
		else
			senderTimeTxt.setText("");
		return view;
	}

	class ViewHolder {
		TextView tvTitle;
		TextView tvNum;
		TextView tvContent;
		TextView tvTime;
		TextView tvName;
		TextView tvCount;
		TextView tvState;
		ImageView ivType;
	}

}
