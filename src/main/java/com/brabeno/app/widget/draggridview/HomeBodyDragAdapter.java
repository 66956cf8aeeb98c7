/*
 * Backs the draggable list of home-page sections through the BaseAdapter contract, one row per
 * entry with an icon, a caption and an on/off switch. onCreateView builds a MyVH whose click
 * listener flips the switch, and onBindView fills the row by module code and stores the position
 * in the row's tag. The listener reads that tag back to find the entry and sets its display flag
 * to 0 or 1, skipping taps that UIUtil reports as fast double clicks. onExchange reorders the same
 * list when a drag ends, so the caller's list carries the order and the flags.
 */
package com.brabeno.app.widget.draggridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brabeno.app.R;
import com.brabeno.app.model.CollegeModuleSet;
import com.brabeno.app.util.UIUtil;

import java.util.Collections;
import java.util.List;

public class HomeBodyDragAdapter extends BaseAdapter {
    /**
     * Kept by reference, so reordering and display changes made here show up in the caller's list.
     */
    private List<CollegeModuleSet> moduleSetList;
    private Context mContext;
    public HomeBodyDragAdapter(Context context, List<CollegeModuleSet> moduleList){
        mContext = context;
        this.moduleSetList = moduleList;
    }

    @Override
    public int getCount() {
        return moduleSetList.size();
    }

    @Override
    public Object getItem() {
        return null;
    }

    @Override
    public long getItemId() {
        return 0;
    }

    @Override
    public ViewHolder onCreateView(ViewGroup parent) {
        // The parent argument is not used; the row is inflated with no root and is not attached
        // here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.module_body_config_item_layout, null );
        MyVH vh = new MyVH( view );
        return vh;
    }

    @Override
    public void onBindView(int position, ViewHolder viewHolder) {
        // The tag is the position from the latest bind; the click handler uses it as the list
        // index.
        viewHolder.itemView.setTag(position);
        CollegeModuleSet module = moduleSetList.get(position);
        // Captions here are fixed strings per code and never come from getModuleName; code 5
        // clears the caption. The switch is off only when display is 0.
        switch (module.getModuleCode()){
            case 5://新闻
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.school_news));
                ((MyVH) viewHolder).app_name.setText("");
                if(module.getDisplay()==0){
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                }else{
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            case 2://动态
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dynamic_home_top_middle_icon));
                ((MyVH) viewHolder).app_name.setText("发现校园中的人与事");
                if(module.getDisplay()==0){
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                }else{
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            case 3:
            {
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.xiaojing_home_icon_));
                ((MyVH) viewHolder).app_name.setText("让别的童鞋羡慕你母校的风景吧");
                if (module.getDisplay() == 0) {
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                } else {
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            }
            case 10://表白墙
            {
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.home_biaobaiqiang_icon));
                ((MyVH) viewHolder).app_name.setText("大胆说，勇敢爱");
                if (module.getDisplay() == 0) {
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                } else {
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            }
            case 12://活动
            {
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.home_school_activities_icon));
                ((MyVH) viewHolder).app_name.setText("等待你的到来");
                if (module.getDisplay() == 0) {
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                } else {
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            }
            case 13://投票
            {
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.home_vote_icon));
                ((MyVH) viewHolder).app_name.setText("投上一票，体现价值");
                if (module.getDisplay() == 0) {
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                } else {
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            }
            case 27://花草
            {
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.home_flower_grass_top_icon));
                ((MyVH) viewHolder).app_name.setText("有颜就是任性");
                if (module.getDisplay() == 0) {
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                } else {
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            }
            // Any code without a branch leaves the row's icon, caption and switch as they were
            // before this call.
            default:
                break;
        }

    }

    /**
     * Indices outside the list make Collections.swap throw IndexOutOfBoundsException.
     */
    @Override
    public void onExchange(int index0, int id1, boolean isEnd) {
        // When a drag finishes, the item at index0 is carried to id1 by successive adjacent swaps.
        // For example, index0=0 and id1=2 swaps (0,1) and then (1,2). Equal indices do nothing.
        if(isEnd) {//拖动结束并且移动到新的位置后，才进行显示内容交换
            if(index0 > id1) {
                for(int i=index0; i>id1; i--)
                    Collections.swap(moduleSetList, i, i-1);
            } else {
                for(int i=index0; i<id1; i++)
                    Collections.swap(moduleSetList, i, i+1);
            }

        }
    }
    /**
     * Finds the icon, caption and switch once per row and forces the switch visible; if any id
     * were missing, the field would be null and setVisibility would throw.
     */
    class MyVH extends ViewHolder {
        ImageView app_icon;
        TextView app_name;
        ToggleButton app_switch;
        public MyVH(View itemView) {
            super(itemView);
            app_icon = (ImageView)itemView.findViewById(R.id.top_middle_icon);
            app_name = ((TextView)itemView.findViewById(R.id.top_title));
            app_switch = ((ToggleButton)itemView.findViewById(R.id.switch_button));
            app_switch.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap that UIUtil.isFastDoubleClick flags is ignored entirely: neither the
                    // switch nor the display flag changes.
                    if (!UIUtil.isFastDoubleClick()) {
                        ToggleButton app_switch = (ToggleButton) (itemView.findViewById(R.id.switch_button));
                        boolean isOpen = app_switch.isChecked();
                        // Needs onBindView to have tagged the row first; a row with no tag would
                        // throw at toString.
                        int index = Integer.parseInt(itemView.getTag().toString());
                        CollegeModuleSet moduleset = moduleSetList.get(index);
                        // A checked switch turns off with display 0 and an unchecked one turns on
                        // with display 1. For example, display 0 shows off, and one accepted tap
                        // sets it to 1.
                        if (isOpen) {
                            app_switch.setChecked(false);
                            moduleset.setDisplay(0);
                        } else {
                            app_switch.setChecked(true);
                            moduleset.setDisplay(1);
                        }
                    }
                }
            });
        }
    }
}
