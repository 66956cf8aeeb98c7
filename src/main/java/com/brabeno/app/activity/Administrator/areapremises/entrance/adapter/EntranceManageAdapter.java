/*
 * Shows a list of Entrance records in a RecyclerView, one row per entry, and forwards taps on five
 * row controls to one callback supplied by the host. onCreateViewHolder inflates the row layout,
 * and EntranceHolder looks up its child views once. onBindViewHolder then fills those views from
 * the entry at the given position and attaches the click handlers. The adapter keeps the caller's
 * list object itself, so after changing that list the host must call a notify method for rows to
 * refresh.
 */
package com.brabeno.app.activity.Administrator.areapremises.entrance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.Entrance;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;

import java.util.List;

/**
 * 出入口管理页面的适配器
 */

public class EntranceManageAdapter extends RecyclerView.Adapter<EntranceManageAdapter.EntranceHolder> {

    private Context context;
    private List<Entrance> entranceList;
    /**
     * Receives every click from every row. It is called on each tap without a null check, so
     * callers must pass a non-null listener.
     */
    private OnEntranceClickListener onEntranceClickListener;

    public EntranceManageAdapter(Context context, List<Entrance> entranceList,
                                 OnEntranceClickListener onEntranceClickListener) {
        this.context = context;
        this.entranceList = entranceList;
        this.onEntranceClickListener = onEntranceClickListener;
    }

    @Override
    public EntranceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // RecyclerView, while the RecyclerView itself attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.premises_entrance_manage_item, parent, false);
        return new EntranceHolder(view);
    }

    @Override
    public void onBindViewHolder(final EntranceHolder holder, final int position) {
        Entrance entrance = entranceList.get(position);
        // A null entry skips all binding for that row.
        if (entrance != null) {
            // Shows a 1-based row number: position 0 displays "1". Concatenating with "" turns the
            // int into text.
            holder.itemPosition.setText((position + 1) + "");
            // An empty or null name sets the text to "" explicitly, because a recycled holder
            // would otherwise keep the previous row's name.
            if (!TextUtils.isEmpty(entrance.getName())) {
                holder.itemName.setText(entrance.getName());
            } else {
                holder.itemName.setText("");
            }

            // One enabled flag picks both the status label ("已开启" or "未开启") and the door icon, so
            // the two always agree.
            if (entrance.isEnabled()) {
                holder.itemNameState.setText("(已开启)");
                holder.itemControlDoor.setImageResource(R.drawable.premises_entrance_open_door);
            } else {
                holder.itemNameState.setText("(未开启)");
                holder.itemControlDoor.setImageResource(R.drawable.premises_entrance_close_door);
            }

            // Concatenating with "" renders the serial value as text, whatever its type.
            holder.itemSerNo.setText(entrance.getControllerSn() + "");
            if (!TextUtils.isEmpty(entrance.getControllerIp())) {
                holder.itemIp.setText(entrance.getControllerIp());
            } else {
                holder.itemIp.setText(entrance.getControllerIp());
            }

            // Each control reports the position captured at bind time plus a fixed code: 0 for the
            // door control, 1 edit, 2 view, 3 managers, 4 students, matching the codes documented
            // on OnEntranceClickListener.
            holder.itemControlDoor.setOnClickListener(new OnClickEvent() {
                @Override
                public void singleClick(View v) {
                    onEntranceClickListener.onClick(position, v, 0);
                }
            });
            holder.itemEdit.setOnClickListener(new OnClickEvent() {
                @Override
                public void singleClick(View v) {
                    onEntranceClickListener.onClick(position, v, 1);
                }
            });
            holder.itemLook.setOnClickListener(new OnClickEvent() {
                @Override
                public void singleClick(View v) {
                    onEntranceClickListener.onClick(position, v, 2);
                }
            });
            holder.itemManager.setOnClickListener(new OnClickEvent() {
                @Override
                public void singleClick(View v) {
                    onEntranceClickListener.onClick(position, v, 3);
                }
            });
            holder.itemStudent.setOnClickListener(new OnClickEvent() {
                @Override
                public void singleClick(View v) {
                    onEntranceClickListener.onClick(position, v, 4);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reads the live size of the shared list on every call, so entries the host adds show up
        // after a notify call.
        return entranceList.size();
    }

    /**
     * 出入口管理点击的监听
     */
    public interface OnEntranceClickListener {

        /**
         * @param index 项在列表中的坐标
         * @param view  所点击的view
         * @param way   点击的按钮（0:门禁控制器，1：修改信息，2：查看，3：管理员，4：学生）
         */
        void onClick(int index, View view, int way);
    }

    /**
     * 出入口列表项的ViewHolder
     */
    class EntranceHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the same row view that the ViewHolder superclass keeps in its own itemView field.
         */
        public View itemView;

        public TextView itemPosition;
        public TextView itemName;
        public TextView itemNameState;
        public TextView itemSerNo;
        public TextView itemIp;
        public ImageView itemControlDoor;

        public TextView itemEdit;
        public TextView itemLook;
        public TextView itemManager;
        public TextView itemStudent;

        /**
         * The child views are looked up once per holder and cached in fields, so binding does not
         * search the view tree on every scroll.
         */
        public EntranceHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            this.itemPosition = (TextView) itemView.findViewById(R.id.item_position);
            this.itemName = (TextView) itemView.findViewById(R.id.item_name);
            this.itemNameState = (TextView) itemView.findViewById(R.id.item_name_state);
            this.itemSerNo = (TextView) itemView.findViewById(R.id.item_ser_no);
            this.itemIp = (TextView) itemView.findViewById(R.id.item_ip);
            this.itemControlDoor = (ImageView) itemView.findViewById(R.id.item_control_door);

            this.itemEdit = (TextView) itemView.findViewById(R.id.item_edit);
            this.itemLook = (TextView) itemView.findViewById(R.id.item_look);
            this.itemManager = (TextView) itemView.findViewById(R.id.item_manager);
            this.itemStudent = (TextView) itemView.findViewById(R.id.item_student);
        }
    }
}
