/*
 * Lists published signs, each row showing who published it and when, the name of its first sign
 * group, and a nested list of all its groups driven by a fresh NewSignListAdapter2. Signs with no
 * groups keep the row but blank its texts and hide the nested list. The statistics label opens
 * NewSignUserStatisticsActivity with the sign's id.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.newSign.NewSignUserStatisticsActivity;
import com.brabeno.app.model.Sign;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewSignListAdapter extends BaseAdapter {

    private LayoutInflater inflater=null;
    private Context context;
    private List<Sign> signList;
    private SimpleDateFormat formatter;

    public NewSignListAdapter(Context context, List<Sign> signList) {

        this.inflater=LayoutInflater.from(context);
        this.context=context;
        this.signList=signList;
        formatter = new SimpleDateFormat ("yyyy-MM-dd");

    }
    public int getCount() {
        // A null list gives zero rows, so getView's unguarded list read is never reached.
        return signList == null? 0: signList.size();
    }

    public Object getItem(int position) {

        return signList == null? null: signList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView,  ViewGroup parent) {

        ViewHolder viewHolder=new ViewHolder();
        if (convertView==null) {
            convertView=inflater.inflate(R.layout.new_sign_item, parent, false);
            viewHolder.sender_name = (TextView)convertView.findViewById(R.id.sender_name);
            viewHolder.statistics_tv = (TextView)convertView.findViewById(R.id.statistics_tv);
            viewHolder.sign_name = (TextView)convertView.findViewById(R.id.sign_name);
            viewHolder.listView_wrapScrollView = (XSwipeMenuListView_WrapScrollView) convertView.findViewById(R.id.listview1);
            // Pull-to-load and pull-to-refresh are turned off once at inflation; a recycled row
            // keeps those settings.
            viewHolder.listView_wrapScrollView.setPullLoadEnable(false);
            viewHolder.listView_wrapScrollView.setPullRefreshEnable(false);
            convertView.setTag(viewHolder);
        } else {
            viewHolder=(ViewHolder) convertView.getTag();
        }
        final Sign body = signList.get(position);

        // Rows whose sign is null or has no groups show empty texts and hide the nested list.
        if(body != null && body.getSignGroups()!= null && body.getSignGroups().size()>0){
            viewHolder.listView_wrapScrollView.setVisibility(View.VISIBLE);
            // Nickname, creation time and the 发布 label are joined with no separators between them.
            viewHolder.sender_name.setText(body.getNickName()+body.getCreateTime()+"发布");
            viewHolder.sign_name.setText(body.getSignGroups().get(0).getName());
            // A new nested adapter is built on every bind; the parent Sign goes along with the
            // groups so each nested row can pass it on when tapped.
            NewSignListAdapter2 mySignListAdapter = new NewSignListAdapter2(context,body,body.getSignGroups());
            viewHolder.listView_wrapScrollView.setAdapter(mySignListAdapter);
        } else {
            // Texts are blanked rather than left alone because a recycled row may still show
            // another sign's values.
            viewHolder.sender_name.setText("");
            viewHolder.sign_name.setText("");
            viewHolder.listView_wrapScrollView.setVisibility(View.GONE);
        }

        // Reattached on every bind so a recycled row opens statistics for the sign now at this
        // position.
        viewHolder.statistics_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, NewSignUserStatisticsActivity.class).putExtra("signId",body.getId()));
            }
        });

        return convertView;

    }

    /**
     * Caches the row's views for reuse through the view's tag.
     */
    public class ViewHolder{

        public TextView sender_name;
        public TextView statistics_tv;
        public TextView sign_name;
        public XSwipeMenuListView_WrapScrollView listView_wrapScrollView;

    }
}
