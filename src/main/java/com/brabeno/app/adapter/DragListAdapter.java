/*
 * Binds a list of rooms to drag-sortable rows: each row shows the room number and a nested grid of
 * beds with student portraits. The caller passes in the room list and an observer, which is
 * registered during construction. The drag code calls onCreateView and onBindView to fill rows and
 * onExchange to reorder the list in place, so the caller's list shows the new order. Tapping a row
 * opens room details, and tapping a bed opens bed details; each passes the tapped object as the
 * "item" extra.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.FloorRoomSimpleDetialActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomDetialActivity;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.WrapScrollViewGridView;
import com.brabeno.app.widget.draggridview.BaseAdapter;

import java.util.Collections;
import java.util.List;

public class DragListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * This is the caller's list, not a copy; onExchange reorders it and getmDataList returns it.
     */
    private List<Room> mDataList;

    public DragListAdapter(Context mContext, List<Room> leftRoomsBeanList, DataSetObserver adapterDataObserver) {
        this.mContext = mContext;
        this.mDataList = leftRoomsBeanList;
        // The caller's observer is registered here rather than by the caller.
        this.registerDataSetObserver(adapterDataObserver);

    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        return mDataList != null && mDataList.size() > 0 ? mDataList.size() : 0;
    }

    /**
     * The no-argument overrides return fixed values; rows read their data through getItem(int)
     * below.
     */
    @Override
    public Object getItem() {
        return null;
    }

    @Override
    public long getItemId() {
        return 0;
    }

    @Override
    public void onBindView(int position, ViewHolder holder) {
        // The row view is tagged with its position so it can be read back from the view later.
        holder.itemView.setTag(position);
        // item is final so the click listener below captures the room bound to this row at bind
        // time.
        final Room item = getItem(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HouseManageRoomDetialActivity.class);
                intent.putExtra("item", item);
                mContext.startActivity(intent);

            }
        });
        // The cast holds because onCreateView creates every holder as a MyViewHolder.
        MyViewHolder holder1 = (MyViewHolder) holder;
        if (item != null) {
            // Views are recycled, so the room number and grid are reset when no data exists, and an
            // empty room does not keep text or beds from an earlier row.
            if (!TextUtils.isEmpty(item.getRoomNum())) {
                holder1.floorItemRoomNumber.setText(item.getRoomNum());
            } else {
                holder1.floorItemRoomNumber.setText("");
            }
            List<BedList> bedListBeen = item.getBedList();
            if (bedListBeen != null && bedListBeen.size() > 0) {
                // A new grid adapter is built on each bind, so a recycled row gets the current
                // room's beds.
                GridVeiwAdapter adapter = new GridVeiwAdapter(mContext, bedListBeen);
                holder1.floorItemGridview.setAdapter(adapter);
            } else {
                holder1.floorItemGridview.setAdapter(new GridVeiwAdapter(mContext, null));
            }
        }
    }

    @Override
    public ViewHolder onCreateView(ViewGroup parent) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.house_manage_floor_listview_item, parent, false);
        return new MyViewHolder(convertView);
    }

    @Override
    public void onExchange(int pos, int posExchange, boolean cancel) {
        // Only a cancelled drag reorders the list; otherwise the data is left as is. The element
        // at posExchange is walked to pos by adjacent swaps, and the ones between shift by one:
        // pos 3 and posExchange 1 swap (1,2) then (2,3), so the item at 1 ends at 3.
        if (cancel) {
            if (pos > posExchange) {
                for (int i = posExchange; i < pos; i++) {
                    Collections.swap(mDataList, i, i + 1);

                }
            } else if (pos < posExchange) {
                // Mirror case: pos 1 and posExchange 3 swap (3,2) then (2,1), so the item at 3
                // ends at 1.
                for (int i = posExchange; i > pos; i--) {
                    Collections.swap(mDataList, i, i - 1);

                }
            }
        }
    }

    public Room getItem(int position) {
        // A null or empty list yields null; any other out-of-range position throws from List.get.
        return mDataList != null && mDataList.size() > 0 ? mDataList.get(position) : null;
    }

    public List<Room> getmDataList() {
        // Returns the adapter's own list, so changes made to it also change the rows.
        return mDataList != null ? mDataList : null;

    }


    class MyViewHolder extends ViewHolder {
        public TextView floorItemRoomNumber;
        public ImageView floorItemDelete;
        public WrapScrollViewGridView floorItemGridview;
        public LinearLayout floorItemEmptyLayout;
        public RelativeLayout dragItemLayout;


        public MyViewHolder(View view) {
            super(view);

            floorItemRoomNumber = (TextView) view.findViewById(R.id.floor_item_room_number);
            floorItemDelete = (ImageView) view.findViewById(R.id.floor_item_delete);
            floorItemGridview = (WrapScrollViewGridView) view.findViewById(R.id.floor_item_gridview);
            floorItemEmptyLayout = (LinearLayout) view.findViewById(R.id.floor_item_empty_layout);
            dragItemLayout = (RelativeLayout) view.findViewById(R.id.drag_item_layout);

            // The delete icon only shows a short toast; no room is removed from the list.
            floorItemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ToastUtil.showS(mContext, "删除");

                }
            });
        }
    }

    /**
     * Backs each row's bed grid; a null bed list shows no cells.
     */
    class GridVeiwAdapter extends android.widget.BaseAdapter {

        private Context context;//上下文
        private List<BedList> bedListBeen;

        public GridVeiwAdapter(Context context, List<BedList> bedListBeen) {
            this.context = context;
            this.bedListBeen = bedListBeen;
        }

        @Override
        public int getCount() {
            return bedListBeen != null ? bedListBeen.size() : 0;
        }

        @Override
        public BedList getItem(int position) {
            return bedListBeen != null && bedListBeen.size() > 0 ? bedListBeen.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each inflated cell stores its holder in the tag, so recycled cells skip
            // findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.floor_detial_item_gridview_item, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            final BedList item = getItem(position);

            ViewHolder holder = (ViewHolder) convertView.getTag();
            // The portrait loads only when the bed has a student whose user has a non-empty small
            // portrait URL; each link in that chain is checked for null first.
            if (item.getBedStudent() != null && item.getBedStudent().getUser() != null && !TextUtils.isEmpty(item.getBedStudent().getUser().getSmallPortrait())) {
                ImageLoader.getInstance().displayImage(item.getBedStudent().getUser().getSmallPortrait(), holder.floorItemGridviewImg, App.getPortraitImageLoaderDisplayOpition());

            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, FloorRoomSimpleDetialActivity.class);
                    intent.putExtra("item", item);
                    context.startActivity(intent);
                }
            });
            return convertView;
        }


        class ViewHolder {
            public ImageView floorItemGridviewImg;

            ViewHolder(View view) {

                floorItemGridviewImg = (ImageView) view.findViewById(R.id.floor_item_gridview_img);

            }

        }
    }
}
