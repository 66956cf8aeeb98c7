/*
 * Binds Team items to rows showing a one-based index, the team name, a label picked from the team
 * type, the responsible person's name with a phone on the next line, and underlined counts of
 * officers, workers and projects. getView reuses the holder cached in the row's tag and rebuilds
 * the three count handlers on every bind. Each handler reports the team and its position to the
 * listener's onClick, with type 0 for officers, 1 for workers and 2 for projects.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.Team;

import java.text.SimpleDateFormat;
import java.util.List;

public class TeamAdapter extends BaseAdapter {
    private Context context;
    private List<Team> data;
    private SimpleDateFormat formatter;
    private LayoutInflater inflater = null;
    private OnAdapterClickListener onAdapterClickListener;
    private boolean isFromHomework = false;



    /**
     * Keeps the caller's list reference; getCount calls size on it, so it has to be non-null.
     */
    public TeamAdapter(Context context, List<Team> arrayList , OnAdapterClickListener onAdapterClickListener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        this.data = arrayList;
        this.onAdapterClickListener=onAdapterClickListener;
    }


    public int getCount() {
        return data.size();
    }

    public Team getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.sd_team_list_item, null);

            holder.user_count=(TextView)convertView.findViewById(R.id.user_count);
            holder.user_count2=(TextView)convertView.findViewById(R.id.user_count2);
            holder.user_count3=(TextView)convertView.findViewById(R.id.user_count3);
            holder.user_count4=(TextView)convertView.findViewById(R.id.user_count4);
            holder.accept=(TextView)convertView.findViewById(R.id.accept);
            holder.worker=(TextView)convertView.findViewById(R.id.worker);
            holder.project=(TextView)convertView.findViewById(R.id.project);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Team item = getItem(position);

        // One-based numbering: position 0 shows "1".
        holder.user_count.setText(position + 1 + "");
        if(item!=null&&item.getName()!=null){
            holder.user_count2.setText(item.getName());
        }else{
            holder.user_count2.setText("");
        }

        // teamType 0 shows "承修"; any other type, or a null item, shows "客服".
        if(item!=null&&  item.getTeamType()==0){
            holder.user_count3.setText("承修");
        }else{
            holder.user_count3.setText("客服");
        }
        // Turned into an empty string when absent, so a missing phone adds nothing after the
        // newline instead of the text null.
        String tempPhone = "";
        if(item.getPicPhone() == null){
        	tempPhone = "";
        }else {
        	tempPhone = item.getPicPhone();
		}
        // Walks picUser, userMember, employeeBean and name in turn. If any link is null, the name
        // is dropped but the leading newline stays, so the phone still sits on the second line.
        if(item!=null&&item.getPicUser()!=null&&item.getPicUser().getUserMember()!=null&&item.getPicUser().getUserMember().getEmployeeBean()!=null&& item.getPicUser().getUserMember().getEmployeeBean().getName()!=null){
            holder.user_count4.setText(item.getPicUser().getUserMember().getEmployeeBean().getName() + "\n"+tempPhone);
        }else{
            holder.user_count4.setText("\n"+tempPhone);
        }

        if(item!=null){
            // The count is wrapped in u tags and parsed as HTML, so an officer count of 3 shows
            // the label followed by an underlined "3人".
            holder.accept.setText(Html.fromHtml("受理人:<u>" + item.getOfficerCount() + "人</u>"));
        }else{
            holder.accept.setText("");
        }
        if(item!=null){
            holder.worker.setText(Html.fromHtml("维修工:<u>" + item.getWorkerCount() + "人</u>"));
        }else{
            holder.worker.setText("");
        }

        // Handlers are rebuilt on each bind so they capture this row's item and position.
        holder.accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdapterClickListener.onClick(item,position,0);
            }
        });

        holder.worker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onAdapterClickListener.onClick(item,position,1);
            }
        });

       // Project count, also underlined; its tap reports type 2.
       holder.project.setText(Html.fromHtml("受理项目:<u>"+item.getProjectCount()+"</u>"));
        holder.project.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 onAdapterClickListener.onClick(item,position,2);
			}
		});
        return convertView;
    }




    class ViewHolder{
       public TextView user_count, user_count2 , user_count3 , user_count4 , accept , worker ,project;
    }
}
