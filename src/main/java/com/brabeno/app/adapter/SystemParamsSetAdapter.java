/*
 * Binds a caller-owned list of string maps, each read for its "name" and "state" keys, to rows
 * with a title, an optional description line under it and a toggle. getView reuses the holder
 * cached in the row's tag, fills the texts and the checked state, and attaches two fresh click
 * handlers on every bind. A title tap reports type 0 with the title view. A toggle tap reports
 * type 1 and then opens an alert whose text is picked from the name's index in strs and the
 * toggle's new checked state. addItemLast only appends to the list; redrawing is left to the
 * caller.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.brabeno.app.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SystemParamsSetAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private SimpleDateFormat formatter;
    private List<Map<String,String>> list;
    private String[] strs = {"是否跟贴","官方回复定义","启用消息推送"};
    /**
     * Indexed by the row name's place in strs when the toggle is tapped; a name not in strs
     * shows the name itself.
     */
    private String[] infosTrue = {"是否允许用户对发帖进行跟帖","开启：拥有此服务单位权限的人回复后都是官方回复","是否推启用消息推送","敏感词汇过滤"};
    /**
     * Same order as infosTrue and strs, but read when the toggle is unchecked after the tap.
     */
    private String[] infosFalse = {"是否允许用户对发帖进行跟帖","关闭：项目配置的唯一受理人以及负责人为官方回复","是否推启用消息推送","敏感词汇过滤。"};
    private Context context;
    private OnClickListner onClickListner;
    /**
     * Holds the text of the most recent alert and is overwritten on each toggle tap; it is shared
     * by all rows.
     */
    private String content;


    /**
     * Keeps the caller's list reference, so the caller's later changes and addItemLast both change
     * what the rows show.
     */
    public SystemParamsSetAdapter(Context context, List<Map<String,String>> list, OnClickListner onClickListner) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        this.onClickListner = onClickListner;
    }

    /**
     * Appends in place and throws if the list is null, unlike getCount and getItem which treat a
     * null list as empty.
     */
    public void addItemLast(List<Map<String,String>> datas) {
        list.addAll(datas);
    };

    @Override
    public int getCount() {
        // A null list shows as zero rows instead of failing.
        return null == list?0:list.size();
    }

    @Override
    public Map<String,String> getItem(int position) {
        return null == list?null:list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // A new row is inflated and its three children are cached in the tag, so findViewById runs
        // once per row view and recycled rows read the cached holder back.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.system_params_list_item, parent, false);
            holder.name = (TextView)convertView.findViewById(R.id.name);
            holder.name2 = (TextView)convertView.findViewById(R.id.name2);
            holder.img = (ToggleButton)convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        Map<String,String> map = list.get(position);
        final String name = map.get("name");
        String state = map.get("state");
        // Each known name sets name2 visible again, because a recycled row may still carry GONE
        // from an unknown name it showed before.
        if(!TextUtils.isEmpty(name)){
            holder.name.setText(name);
            if(name.equals("是否跟贴")){
                holder.name2.setVisibility(View.VISIBLE);
                holder.name2.setText("是否允许用户对发帖进行跟帖");
            }else if(name.equals("官方回复定义")){
                holder.name2.setVisibility(View.VISIBLE);
                holder.name2.setText("是:拥有此服务单位权限的人回复后都是官方回复\n"+"否:项目配置的唯一受理人以及负责人是官方回复");
            } else if (name.equals("启用消息推送")){
                holder.name2.setVisibility(View.VISIBLE);
                holder.name2.setText("是否启用消息推送");
            }else{
                holder.name2.setVisibility(View.GONE);
            }
        }else{
            holder.name.setText("");
        }
        // A null or empty state and "0" leave the toggle unchecked, and any other value, such as
        // "1", checks it.
        if(!TextUtils.isEmpty(state)){
        	if(state.equals("0")){
        		holder.img.setChecked(false);
        	}else{
        		holder.img.setChecked(true);
        	}
        }else{
        	holder.img.setChecked(false);
        }
        final ViewHolder finalHolder = holder;
        // Handlers are replaced on every bind so they capture this row's position and name, not
        // those of the row the view showed before.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first, with a null view; the alert follows whatever it
                // does.
                onClickListner.onClicked(position,1, null);
                //弹出提示
                int idx = Arrays.asList(strs).indexOf(name);
                // A ToggleButton flips before its click listener runs, so isChecked gives the new
                // state. For example, a tap that turns "官方回复定义" on gives idx 1 and shows
                // infosTrue[1].
                if(idx < 0){
                    content = name;
                }else if(finalHolder.img.isChecked()){
                    content = infosTrue[idx];
                }else{
                    content = infosFalse[idx];
                }
                // Single confirm button, and its item handler does nothing, so the alert only
                // informs.
                AlertView alertView = new AlertView(content, null, null, new String[]{"确定"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int InnerPosition) {
                    }
                });
                alertView.show();
            }
        });
        // Captured so the title callback receives the tapped TextView itself.
        final View view = holder.name;
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListner.onClicked(position,0, view);
            }
        });
        return convertView;
    }

    public class ViewHolder{
    	public TextView name;
    	public TextView name2;
    	public ToggleButton img;
    }

    /**
     * type is 0 for a title tap, carrying the title view, and 1 for a toggle tap, carrying null.
     */
    public interface OnClickListner {
        void onClicked(int position,int type,View view);
    }

}
