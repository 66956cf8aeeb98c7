/*
 * Shows a floor's rooms as editable cells, each a house_manage_floor_room_edit_item with room
 * number, type, ratio, water-meter and electricity-meter fields. Tapping a field opens
 * SimpleInputDialog prefilled with the field's current text. On OK with non-empty input, the Room
 * is changed in place, the field text is updated and OnFloorEditListener.onChange gets the
 * position and the same Room. The ratio is parsed and must lie above 0 and at most 10. Tapping the
 * type label is handed to onTextViewClick, except for type 1 rooms, which only get a toast.
 */
package com.brabeno.app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.util.DisplayUtil;
import com.brabeno.app.activity.CollegeApartment.util.MeasureView;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.LineEditText;

import java.util.List;

public class FloorEditRecycleViewAdapter  extends RecyclerView.Adapter<FloorEditRecycleViewAdapter.MyViewHolder> {


    /**
     * Used to inflate the dialog and to show toasts. A Dialog needs an Activity context to show
     * its window.
     */
    private Context context;
    private List<Room> list;
    /**
     * Must be non-null, since each confirmed edit and each allowed type tap calls it without a
     * check.
     */
    private OnFloorEditListener onFloorEditListener;


    public FloorEditRecycleViewAdapter(Context context, List<Room> list, OnFloorEditListener onFloorEditListener) {
        this.list = list;
        this.context = context;


        this.onFloorEditListener = onFloorEditListener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.house_manage_floor_room_edit_item,parent,false);
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Room item = list.get(position);
        if (item != null) {
            // Every cell gets the same size, from DisplayUtil.dip2px(context, 160), regardless of
            // the room's ratio.
            MeasureView.measureView(holder.itemLayout, DisplayUtil.dip2px(context, 160));
            holder.floorItemRoomNumber.setText(item.getRoomNum());
            // The room number is changed only through the dialog, which opens prefilled with the
            // text currently shown.
            holder.floorItemRoomNumber.setOnClickListener(new OnClickEvent() {
                @Override
                public void singleClick(View v) {
                    SimpleInputDialog("请输入房号", "请输入房号", holder.floorItemRoomNumber.getText().toString(), new NormalActivity.OnDialogClick() {
                        @Override
                        public void onClick(String msg) {
                            // Empty input is ignored, so a room number cannot be cleared from
                            // here.
                            if (!TextUtils.isEmpty(msg)) {
                                item.setRoomNum(msg);
                                onFloorEditListener.onChange(position,item);
                                holder.floorItemRoomNumber.setText(msg);
                            }
                        }
                    },InputType.TYPE_CLASS_TEXT);

                }
            });

            // The tag stores a type code as a string so that onTextViewClick can read it from the
            // TextView. A type 1 room gets tag "1" from its type, and a space type 1 room of
            // another type gets "1" from its space type.
            if (item.getSpaceType() == 1) {
                if (item.getType() == 1) {
                    holder.floorItemRoomType.setText(item.getTypeName());
                    holder.floorItemRoomType.setTag("" + item.getType());
                    holder.itemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
                }else{
                    holder.floorItemRoomType.setText(item.getSpaceTypeName());
                    holder.floorItemRoomType.setTag("" + item.getSpaceType());
                }
                // Re-enabled here because a recycled holder may have been disabled by the non-room
                // branch below.
                holder.floorItemRoomArea.setEnabled(true);
                holder.floorItemRoomWater.setEnabled(true);
                holder.floorItemRoomEle.setEnabled(true);
            }else{//非房间，禁用宿舍内容

                holder.floorItemRoomType.setText(item.getSpaceTypeName());
                holder.floorItemRoomType.setTag("" + item.getSpaceType());
                holder.itemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_bg_shape);
                // Ratio, water and electricity fields are disabled for non-room spaces, so their
                // dialogs cannot be opened.
                holder.floorItemRoomArea.setEnabled(false);
                holder.floorItemRoomWater.setEnabled(false);
                holder.floorItemRoomEle.setEnabled(false);
            }
            holder.floorItemRoomType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //不能修改学生宿舍
                    if (item.getType()==1){
                        ToastUtil.showS(context,"该房间为学生公寓，修改请前往房源配置");
                    }else{
                        onFloorEditListener.onTextViewClick(position,holder.floorItemRoomType);
                    }

                }
            });
            // The ratio is shown through string concatenation, e.g. 1.5 shows as "1.5".
            holder.floorItemRoomArea.setText(item.getRatio()+"");
            holder.floorItemRoomArea.setOnClickListener(new OnClickEvent()  {
                @Override
                public void singleClick(View v) {
                    SimpleInputDialog("请输入房间比例", "请输入房间比例", holder.floorItemRoomArea.getText().toString(), new NormalActivity.OnDialogClick() {
                        @Override
                        public void onClick(String msg) {
                            if(!TextUtils.isEmpty(msg)){
                                // The ratio must be above 0 and at most 10, e.g. 0.5 or 10 are
                                // accepted while 0 or 10.5 are rejected. Input that is not a
                                // number is rejected with the same message.
                                double ratio;
                                try {
                                    ratio = Double.valueOf(msg);
                                } catch (NumberFormatException e) {
                                    ToastUtil.showS(context,"比例不能小于0或者大于10");
                                    return;
                                }
                                if(ratio<=0.0D||ratio > 10.0D){
                                    ToastUtil.showS(context,"比例不能小于0或者大于10");
                                }else{
                                    // The field shows the text as typed while the room stores the
                                    // parsed value, e.g. "1.50" stays on screen and the room holds
                                    // 1.5.
                                    holder.floorItemRoomArea.setText(msg);
                                    item.setRatio(ratio);
                                    onFloorEditListener.onChange(position,item);
                                }
                            }
                        }
                    },InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
            });
            // The water-meter number is stored and edited as free text.
            holder.floorItemRoomWater.setText(item.getWater());
            holder.floorItemRoomWater.setOnClickListener(new OnClickEvent()  {
                @Override
                public void singleClick(View v) {
                    SimpleInputDialog("请输入房间水表号", "请输入房间水表号", holder.floorItemRoomWater.getText().toString(), new NormalActivity.OnDialogClick() {
                        @Override
                        public void onClick(String msg) {
                            // Empty input is ignored. Otherwise the room is updated before the
                            // listener is told, so onChange sees the new value.
                            if (!TextUtils.isEmpty(msg)) {
                                item.setWater(msg);
                                holder.floorItemRoomWater.setText(msg);
                                onFloorEditListener.onChange(position,item);
                            }
                        }
                    },InputType.TYPE_CLASS_TEXT);

                }
            });
            // The electricity-meter number follows the same dialog flow as the water meter.
            holder.floorItemRoomEle.setText(item.getElectricity());
            holder.floorItemRoomEle.setOnClickListener(new OnClickEvent()  {
                @Override
                public void singleClick(View v) {
                    SimpleInputDialog("请输入房间电表号", "请输入房间电表号", holder.floorItemRoomEle.getText().toString(), new NormalActivity.OnDialogClick() {
                        @Override
                        public void onClick(String msg) {
                            if (!TextUtils.isEmpty(msg)) {
                                item.setElectricity(msg);
                                holder.floorItemRoomEle.setText(msg);
                                onFloorEditListener.onChange(position,item);
                            }
                        }
                    },InputType.TYPE_CLASS_TEXT);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, even though getItem tolerates a null list.
        return list.size();
    }
    public Room getItem(int position) {
        // Returns null for a null or empty list. On a non-empty list an out-of-range position
        // still throws.
        return list!=null && list.size() > 0 ? list.get(position) : null;
    }
    /**
     * Static, so holders keep no reference to the adapter. Each child view is looked up once by
     * id.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Although this is an EditText, the bind code changes its value through the input dialog.
         */
        public EditText floorItemRoomNumber;
        public RelativeLayout dragItemLayout;
        public TextView floorItemRoomType;
        public RelativeLayout itemLayout;
        public LineEditText floorItemRoomArea, floorItemRoomWater, floorItemRoomEle;
        public LinearLayout floorItemWaterLayout,floorItemEleLayout,floorItemAreaLayout;
        public View convertView;

        public MyViewHolder(View view) {
            super(view);
            convertView = view;
            floorItemRoomNumber = (EditText) view.findViewById(R.id.floor_item_room_number);
            dragItemLayout = (RelativeLayout) view.findViewById(R.id.drag_item_layout);
            floorItemRoomType = (TextView) view.findViewById(R.id.floor_item_room_type);
            floorItemRoomArea = (LineEditText)view.findViewById(R.id.floor_item_room_area);
            floorItemRoomWater = (LineEditText)view.findViewById(R.id.floor_item_room_water);
            floorItemRoomEle = (LineEditText)view.findViewById(R.id.floor_item_room_ele);
            floorItemWaterLayout = (LinearLayout)view.findViewById(R.id.floor_item_water_layout);
            floorItemEleLayout = (LinearLayout)view.findViewById(R.id.floor_item_ele_layout);
            floorItemAreaLayout = (LinearLayout)view.findViewById(R.id.floor_item_area_layout);
            itemLayout = (RelativeLayout)view.findViewById(R.id.item_layout);
        }
    }

    /**
     * 房间修改和类型点击监听
     */
    public interface OnFloorEditListener {

        /**
         * Called after the room has been mutated in place, with the same Room object the list
         * holds.
         */
        void onChange(int position, Room item);
        /**
         * Receives the type label view, whose tag holds the type code string set during bind.
         */
        void onTextViewClick(int position,TextView tv);

    }

    /**
     * Holds the most recently created dialog. The cancel and OK listeners read this field when
     * clicked, so they dismiss whichever dialog was created last.
     */
    public Dialog dialog = null;
    public Button cancelButton, okButton;

    /**
     * Builds and shows a one-field input dialog and returns it. OK dismisses it and then passes
     * the field text, possibly empty, to the callback; Cancel only dismisses. Callers in this
     * adapter do their own empty and range checks.
     */
    public Dialog SimpleInputDialog(String title, String hint, String content, final NormalActivity.OnDialogClick onDialogClick,int inputType) {

        // Inflated with a null root, so the layout's root params are dropped; the WRAP_CONTENT
        // params given to addContentView size it instead.
        View inforView = LayoutInflater.from(context).inflate(
                R.layout.simple_dialog_layout, null);



        TextView titleTextView = (TextView) inforView.findViewById(com.brabeno.app.R.id.dialog_title);
        titleTextView.setText(title);

        final EditText infoEditText = (EditText) inforView.findViewById(R.id.dialog_content);
        infoEditText.setHint(hint);
        infoEditText.setText(content);
        // Resetting the same text and selecting all makes a tap on the field select the whole
        // value, ready to be typed over.
        infoEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoEditText.setText(infoEditText.getText().toString());
                infoEditText.selectAll();
            }
        });
        // -1 means keep the input type set in the layout; any other value replaces it.
        if(inputType != -1) {
            infoEditText.setInputType(inputType);
        }
        // Focus is requested up front so the field is active as soon as the dialog shows.
        infoEditText.requestFocus();
        infoEditText.requestFocusFromTouch();
//注意此处，在对话框中则使用下方语句赋予焦点
        infoEditText.setFocusable(true);
        cancelButton = (Button) inforView.findViewById(R.id.cancel_button);
        okButton = (Button) inforView.findViewById(R.id.ok_button);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, and the EditText still holds
                // its text after dismissal.
                dialog.dismiss();
                if (onDialogClick != null) {
                    onDialogClick.onClick(infoEditText.getText().toString());
                }
            }
        });
        // Created after the button listeners are set, which works because those listeners read the
        // field only when clicked.
        dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside do not close the dialog, but the back key still cancels it, because a
        // Dialog is cancelable by default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(inforView, mLayoutParams);

        dialog.show();

        return dialog;
    }
}
