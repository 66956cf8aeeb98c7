/*
 * Lists check-in events with their title, creator nickname and creation time, plus a badge showing
 * whether the current user has already checked in. Rows are reused through a ViewHolder kept in
 * each row's tag, and addItemLast appends more records to the same list.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.CheckIn;

import java.text.SimpleDateFormat;
import java.util.List;

public class SignListAdapter extends BaseAdapter {
	private LayoutInflater inflater=null;  
	private List<CheckIn> list;
	private Context context;
	private SimpleDateFormat formatter; //返回的日期格式 


	public SignListAdapter(Context context,
			List<CheckIn> list) {
		inflater=LayoutInflater.from(context);
		this.context=context;
		this.list=list;
		formatter = new SimpleDateFormat("yyyy-MM-dd");
	}

    /**
     * Appends to the held list without notifying, so new rows appear only after
     * notifyDataSetChanged is called; the list must be non-null here.
     */
    public void addItemLast(List<CheckIn> datas) {
        list.addAll(datas);
    }

	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list==null?null:list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=new ViewHolder();
		if(convertView==null){
			convertView=inflater.inflate(R.layout.sign_item, parent, false);
			holder.tv_title=(TextView) convertView.findViewById(R.id.sign_item_title);
			holder.tv_name=(TextView) convertView.findViewById(R.id.sign_item_name);
			holder.tv_time=(TextView)convertView.findViewById(R.id.sign_item_time);
			holder.tv_issign=(TextView)convertView.findViewById(R.id.sign_item_issign);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		CheckIn body = list.get(position);
		holder.tv_title.setText(body.getName());
		holder.tv_name.setText(body.getNickName());
		holder.tv_time.setText(body.getCreateTime());
		// Both branches set text, colour, background and selected state, so a recycled row never
		// keeps the other badge style. A value of 0 shows the blue 签到 action and any other value
		// shows the plain 已签到 label.
		if(body.getIsUserCheckedin() == 0){
			holder.tv_issign.setText("签到");
			holder.tv_issign.setTextColor(Color.WHITE);
			holder.tv_issign.setSelected(true);
			holder.tv_issign.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.blue_text_bg_all2));
		}else{
			holder.tv_issign.setText("已签到");
			holder.tv_issign.setTextColor(context.getResources().getColor(R.color.rc_notice_text));
			holder.tv_issign.setBackgroundDrawable(null);
			holder.tv_issign.setSelected(false);
		}
		return convertView;
	}
   public class ViewHolder{
	   public TextView tv_title;
	   public TextView tv_name;
	   public TextView tv_time;
	   public TextView tv_issign;
   }
}
