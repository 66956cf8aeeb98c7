/*
 * Lists the options of the Vote passed as the "vote" extra, after a title line. Each option gets
 * one TextView with its 1-based number, name, vote count and rounded share of the total. The
 * option at the "pos" extra, 0 by default, is drawn in blue.
 */
package com.brabeno.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.Vote;
import com.brabeno.app.model.VoteItem;

/**
 * 投票选项统计：列出各选项的票数和占比，pos 指向的选项高亮
 */
public class VoteOptionDetailActivity extends NormalActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote_option_detail);
		setTitle("投票统计");
		Vote vote = (Vote) getIntent().getSerializableExtra("vote");
		int pos = getIntent().getIntExtra("pos", 0);
		LinearLayout content = (LinearLayout) findViewById(R.id.content_layout);
		// With no vote the content layout stays empty; a vote without items still shows its title.
		if (vote == null) {
			return;
		}
		TextView titleView = new TextView(this);
		titleView.setTextSize(17);
		titleView.setText(vote.getTitle());
		content.addView(titleView);
		VoteItem[] voteItems = vote.getVoteItems();
		if (voteItems == null) {
			return;
		}
		int total = 0;
		for (VoteItem item : voteItems) {
			total += item.getCount();
		}
		for (int i = 0; i < voteItems.length; i++) {
			VoteItem item = voteItems[i];
			// Rounded per option, so the shares need not add to 100: counts 1, 1, 1 give 33% each,
			// 99 in all. A total of 0 gives 0% everywhere instead of dividing by zero.
			int percent = total == 0 ? 0 : Math.round(item.getCount() * 100f / total);
			TextView tv = new TextView(this);
			tv.setPadding(0, dp2px(8), 0, dp2px(8));
			tv.setText((i + 1) + ". " + item.getName() + "    " + item.getCount() + "票  " + percent + "%");
			if (i == pos) {
				tv.setTextColor(Color.parseColor("#3F9CE8"));
			}
			content.addView(tv);
		}
	}
}
