/*
 * Lists a user's sign groups, each row showing up to two tappable sections: a sign-in section when
 * the group has sign-in enabled and a sign-out section when it has sign-out enabled. getView
 * inflates or recycles a row, fills the visible sections with times formatted by
 * TimeUtils.getHourMin, and hides the disabled ones. Tapping a visible section opens
 * NewSignDetailActivity with the group's sign id and the date string from
 * TimeUtils.getDateString(), so both sections lead to the same detail screen.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.newSign.NewSignDetailActivity;
import com.brabeno.app.model.SignGroup;
import com.brabeno.app.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewMySignListAdapter2 extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Context context;
    /**
     * Kept by reference, so rows follow the caller's list once the adapter is notified of changes.
     */
    private List<SignGroup> signList;
    private SimpleDateFormat formatter;

    public NewMySignListAdapter2(Context context, List<SignGroup> signList) {

        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.signList = signList;
        formatter = new SimpleDateFormat("yyyy-MM-dd");

    }

    public int getCount() {
        // A null list counts as zero rows, so getView, which reads the list without a null check,
        // is never reached.
        return signList == null ? 0 : signList.size();
    }

    public Object getItem(int position) {

        return signList == null ? null : signList.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = new ViewHolder();
        // Child views are looked up once per inflated row and cached in the tag; a recycled row
        // reuses that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.new_my_sign_item_item, parent, false);
            viewHolder.sign_lay1 = (LinearLayout) convertView.findViewById(R.id.sign_lay1);
            viewHolder.work_start_time = (TextView) convertView.findViewById(R.id.work_start_time);
            viewHolder.sign_start_time_title1 = (TextView) convertView.findViewById(R.id.sign_start_time_title1);
            viewHolder.signin_tv = (TextView) convertView.findViewById(R.id.signin_tv);
            viewHolder.sign_lay2 = (LinearLayout) convertView.findViewById(R.id.sign_lay2);
            viewHolder.work_end_time = (TextView) convertView.findViewById(R.id.work_end_time);
            viewHolder.sign_end_time_title1 = (TextView) convertView.findViewById(R.id.sign_end_time_title1);
            viewHolder.signout_tv = (TextView) convertView.findViewById(R.id.signout_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SignGroup body = signList.get(position);

        //签到
        if (body.isSignin()) {
            viewHolder.sign_lay1.setVisibility(View.VISIBLE);
            // The work-start label takes the end of the sign-in window, while the second label
            // takes its start.
            viewHolder.work_start_time.setText("上班时间:"+TimeUtils.getHourMin(body.getSigninEnd()));
            viewHolder.sign_start_time_title1.setText("签到开始于:"+TimeUtils.getHourMin(body.getSigninStart()));
            // The listener is replaced on every bind, so a recycled row opens the group now at
            // this position, not the one it showed before.
            viewHolder.sign_lay1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,NewSignDetailActivity.class);
                    intent.putExtra("signId",body.getSignId());
                    intent.putExtra("date", TimeUtils.getDateString());
                    context.startActivity(intent);
                }
            });
        }else {
            // Hiding explicitly matters because a recycled row may still show the section from a
            // previous group.
            viewHolder.sign_lay1.setVisibility(View.GONE);
        }

        //签退
        if (body.isSignout()) {
            viewHolder.sign_lay2.setVisibility(View.VISIBLE);
            // Mirrors the sign-in block: the work-end label takes the start of the sign-out window
            // and the second label takes its end.
            viewHolder.work_end_time.setText("下班时间:"+TimeUtils.getHourMin(body.getSignoutStart()));
            viewHolder.sign_end_time_title1.setText("签退结束于:"+TimeUtils.getHourMin(body.getSignoutEnd()));
            viewHolder.sign_lay2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,NewSignDetailActivity.class);
                    intent.putExtra("signId",body.getSignId());
                    intent.putExtra("date", TimeUtils.getDateString());
                    context.startActivity(intent);
                }
            });
        }else {
            viewHolder.sign_lay2.setVisibility(View.GONE);
        }

        return convertView;

    }

    /**
     * Holds the row's child views so getView does not repeat findViewById on recycled rows.
     */
    public class ViewHolder {

        public LinearLayout sign_lay1;
        public TextView work_start_time;
        public TextView sign_start_time_title1;
        public TextView signin_tv;
        public LinearLayout sign_lay2;
        public TextView work_end_time;
        public TextView sign_end_time_title1;
        public TextView signout_tv;

    }
}
