/*
 * Backs a draggable grid of module entries, each row showing an icon and an on/off switch, through
 * the BaseAdapter contract. onCreateView inflates a row and builds a MyVH whose click listener
 * flips the switch. onBindView fills that row from the entry at its position and stores the
 * position in the row's tag. The click listener reads the tag back to find the entry and writes 0
 * or 1 into its display flag, and onExchange reorders the same list once a drag ends, so the
 * caller's list carries both the new order and the flags.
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

import java.util.Collections;
import java.util.List;

public class AppBodyDragAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so swaps in onExchange and display changes from clicks land
     * in the caller's list.
     */
    private List<CollegeModuleSet> moduleSetList;
    private Context mContext;
    public AppBodyDragAdapter(Context context, List<CollegeModuleSet> moduleList){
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
        // The parent argument is not used; the row is inflated without a root and is not attached
        // to any parent here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.module_body_config_item_layout, null );
        MyVH vh = new MyVH( view );
        return vh;
    }

    @Override
    public void onBindView(int position, ViewHolder viewHolder) {
        // The tag holds the position from the latest bind; the click handler parses it back into a
        // list index.
        viewHolder.itemView.setTag(position);
        CollegeModuleSet module = moduleSetList.get(position);
        // Only five codes have a branch; each sets its own icon, clears the caption and shows the
        // switch on unless display is 0. Any other code changes nothing, so the row keeps whatever
        // it held before this call.
        switch (module.getModuleCode()){
            case 15://失物招领
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shiwuzhaoling_icon));
                ((MyVH) viewHolder).app_name.setText("");
                if(module.getDisplay()==0){
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                }else{
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            case 21://服务监督
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.fuwujiandu_title__icon));
                ((MyVH) viewHolder).app_name.setText("");
                if(module.getDisplay()==0){
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                }else{
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            case 37://学校通知
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.school_notice_home));
                ((MyVH) viewHolder).app_name.setText("");
                if(module.getDisplay()==0){
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                }else{
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            case 14://二手市场
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ershoushichang_title_icon));
                ((MyVH) viewHolder).app_name.setText("");
                if(module.getDisplay()==0){
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                }else{
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            case 24://校园报修
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.xiaoyuanbaoxiu_title_icon));
                ((MyVH) viewHolder).app_name.setText("");
                if(module.getDisplay()==0){
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                }else{
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            default:
                break;
        }

    }

    /**
     * An index outside the list makes Collections.swap throw IndexOutOfBoundsException.
     */
    @Override
    public void onExchange(int index0, int id1, boolean isEnd) {
        // This moves the item at index0 to id1 using adjacent swaps, so the items in between each
        // shift by one slot. For example, index0=1 and id1=3 swaps (1,2) and then (2,3), and the
        // item that was at 1 ends up at 3. Equal indices leave the list unchanged.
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
     * Looks up the icon, caption and switch once per row; a layout without these ids gives a null
     * field, and the setVisibility call then throws.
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
            // A tap anywhere on the row toggles it: a checked switch turns off and display becomes
            // 0, an unchecked one turns on and display becomes 1.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToggleButton app_switch = (ToggleButton)(itemView.findViewById(R.id.switch_button));
                    boolean isOpen = app_switch.isChecked();
                    // Needs onBindView to have set the tag first; a row with no tag would throw at
                    // toString.
                    int index = Integer.parseInt(itemView.getTag().toString());
                    CollegeModuleSet moduleset = moduleSetList.get(index);
                    if(isOpen){
                        app_switch.setChecked(false);
                        moduleset.setDisplay(0);
                    }else{
                        app_switch.setChecked(true);
                        moduleset.setDisplay(1);
                    }
                }
            });
        }
    }
}
