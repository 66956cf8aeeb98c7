/*
 * Backs the draggable grid of app modules through the BaseAdapter contract, one row per entry with
 * an icon, the entry's name and an on/off switch. onCreateView builds a MyVH over an inflated row,
 * and onBindView picks an icon by module code, shows the module name and sets the switch from the
 * display flag. It also stores the position in the row's tag, which the row's click listener later
 * uses to find the entry and flip its display flag between 0 and 1. onExchange reorders the shared
 * list once a drag ends, so the caller sees both the new order and the flags.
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

public class AppDragAdapter extends BaseAdapter {
    /**
     * The caller's list itself, not a copy; getCount, binding, clicks and onExchange all read or
     * change this one object.
     */
    private List<CollegeModuleSet> moduleSetList;
    private Context mContext;
    public AppDragAdapter(Context context, List<CollegeModuleSet> moduleList){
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
        // The parent argument is not used; the row is inflated without a root, so it is not
        // attached here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.app_grid_item_layout, null );
        MyVH vh = new MyVH( view );
        return vh;
    }

    @Override
    public void onBindView(int position, ViewHolder viewHolder) {
        // Stores the position from this bind; the click handler turns it back into an index into
        // moduleSetList.
        viewHolder.itemView.setTag(position);
        CollegeModuleSet module = moduleSetList.get(position);
        // Each branch differs only in the drawable; the caption always comes from getModuleName
        // and the switch from getDisplay, and any code without its own branch falls through to
        // default.
        switch (module.getModuleCode()){
            // The icon is set as the ImageView's background, not as its image content.
            case 37://学校公告
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bulletin));
                ((MyVH) viewHolder).app_name.setText(module.getModuleName());
                // Display 0 shows the switch off; any other value, 1 or not, shows it on. For
                // example, display 2 shows on, and one tap then stores 0.
                if(module.getDisplay()==0){
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                }else{
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            case 21://服务监督
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.fwjd_icon));
                ((MyVH) viewHolder).app_name.setText(module.getModuleName());
                if(module.getDisplay()==0){
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                }else{
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            case 14://二手市场
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ershoushichang));
                ((MyVH) viewHolder).app_name.setText(module.getModuleName());
                if(module.getDisplay()==0){
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                }else{
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            case 15://失物招领
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shiwu_zhaoling));
                ((MyVH) viewHolder).app_name.setText(module.getModuleName());
                if(module.getDisplay()==0){
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                }else{
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            case 24://校园报修
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.xiaoyuanbaoxiu));
                ((MyVH) viewHolder).app_name.setText(module.getModuleName());
                if(module.getDisplay()==0){
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                }else{
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            // This branch, like the ones above it, keeps the module's own name as the caption, so
            // renaming a module needs no code change.
            case 22://校园保洁
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.xiaoyuanbaoji));
                ((MyVH) viewHolder).app_name.setText(module.getModuleName());
                if(module.getDisplay()==0){
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                }else{
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            case 39: //移动教学
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.yidongjiaoxue_icon));
                ((MyVH) viewHolder).app_name.setText(module.getModuleName());
                if(module.getDisplay()==0){
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                }else{
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            case 40://校园外卖
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.devilery_icon));
                ((MyVH) viewHolder).app_name.setText(module.getModuleName());
                if(module.getDisplay()==0){
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                }else{
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            // The braces around this and the following branches only form a block; they change
            // nothing about matching or fall-through, since each block ends in break.
            case 46://校园地图
            {
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.xiaoyuanditu_icon));
                ((MyVH) viewHolder).app_name.setText(module.getModuleName());
                if (module.getDisplay() == 0) {
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                } else {
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            }
            // Code 66 has no label comment here; it gets its own icon, and its caption still comes
            // from the entry's name.
            case 66:
            {
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.electric_car_icon));
                ((MyVH) viewHolder).app_name.setText(module.getModuleName());
                if (module.getDisplay() == 0) {
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                } else {
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            }
            case 47: //宿舍
            {
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.xiaoyuangongyu_icon));
                ((MyVH) viewHolder).app_name.setText(module.getModuleName());
                if (module.getDisplay() == 0) {
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                } else {
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            }
            case 48:
            {
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.canyin_icon));
                ((MyVH) viewHolder).app_name.setText(module.getModuleName());
                if (module.getDisplay() == 0) {
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                } else {
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            }
            case 49:
            {
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tqc_icon));
                ((MyVH) viewHolder).app_name.setText(module.getModuleName());
                if (module.getDisplay() == 0) {
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                } else {
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            }
            // The order of case labels does not matter for matching, so code 65 placed after 49
            // behaves the same as if it were listed in numeric order.
            case 65:  //附件流转
            {
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.file_flow_icon));
                ((MyVH) viewHolder).app_name.setText(module.getModuleName());
                if (module.getDisplay() == 0) {
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                } else {
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            }
            case 50:
            {
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.nyjg_icon));
                ((MyVH) viewHolder).app_name.setText(module.getModuleName());
                if (module.getDisplay() == 0) {
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                } else {
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            }
            case 53://校园周历
            {
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.college_calendar_icon));
                ((MyVH) viewHolder).app_name.setText(module.getModuleName());
                if (module.getDisplay() == 0) {
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                } else {
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            }
            case 54://校园通讯
            {
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.college_phone_icon));
                ((MyVH) viewHolder).app_name.setText(module.getModuleName());
                if (module.getDisplay() == 0) {
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                } else {
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            }
            case 64://校产管理
            {
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.college_property_icon));
                ((MyVH) viewHolder).app_name.setText(module.getModuleName());
                if (module.getDisplay() == 0) {
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                } else {
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            }
            // Code 55 is the last explicit branch; a code such as 56 goes to default.
            case 55:
            {
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.body_check_reserve));
                ((MyVH) viewHolder).app_name.setText(module.getModuleName());
                if (module.getDisplay() == 0) {
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                } else {
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
            }
            // Every code without a branch lands here, so each row in this adapter gets an icon; it
            // shows a placeholder drawable together with the entry's own name and its switch
            // state.
            default:
                ((MyVH) viewHolder).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.jingqingqidai));
                ((MyVH) viewHolder).app_name.setText(module.getModuleName());
                if(module.getDisplay()==0){
                    ((MyVH) viewHolder).app_switch.setChecked(false);
                }else{
                    ((MyVH) viewHolder).app_switch.setChecked(true);
                }
                break;
        }

    }

    /**
     * Indices outside the list make Collections.swap throw IndexOutOfBoundsException; if isEnd is
     * false, the list is left as it is.
     */
    @Override
    public void onExchange(int index0, int id1, boolean isEnd) {
        // After a drag ends, the item at index0 is moved to id1 one adjacent swap at a time, which
        // keeps the relative order of the other items. For example, index0=2 and id1=0 swaps (2,1)
        // and then (1,0), so the dragged item becomes first. When index0 equals id1, nothing
        // changes.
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
     * Finds the three views once per row by the ids from app_grid_item_layout and forces the
     * switch visible; a missing id gives a null field, and the setVisibility call throws.
     */
    class MyVH extends ViewHolder {
        ImageView app_icon;
        TextView app_name;
        ToggleButton app_switch;
        public MyVH(View itemView) {
            super(itemView);
            app_icon = (ImageView)itemView.findViewById(R.id.app_icon);
            app_name = ((TextView)itemView.findViewById(R.id.app_name));
            app_switch = ((ToggleButton)itemView.findViewById(R.id.app_switch));
            app_switch.setVisibility(View.VISIBLE);
            // A tap anywhere on the row toggles it: checked turns off with display 0, unchecked
            // turns on with display 1. For example, an entry bound with display 0 shows off, and
            // one tap sets display to 1 and checks the switch.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks the switch up again on the captured itemView; this local shadows the
                    // field but finds the same view.
                    ToggleButton app_switch = (ToggleButton)(itemView.findViewById(R.id.app_switch));
                    boolean isOpen = app_switch.isChecked();
                    // Depends on onBindView having set the tag; a row that was never bound would
                    // throw at toString.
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
