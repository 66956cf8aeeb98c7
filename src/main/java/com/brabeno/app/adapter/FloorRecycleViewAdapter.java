/*
 * Renders a floor's rooms as a RecyclerView grid of cells, each inflated from
 * house_manage_floor_room_item and filled from one Room in the supplied list. onCreateViewHolder
 * inflates a cell and MyViewHolder looks up its child views once. onBindViewHolder then picks a
 * cell style from the room's space type and, for space type 1, from its room type. It also wires a
 * tap that opens ManageFloorRoomDetialActivity with the Room attached under the key "item". The
 * list is held by reference, so changes to it appear once the adapter is notified.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.ManageFloorRoomDetialActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.util.DisplayImg;
import com.brabeno.app.activity.CollegeApartment.util.MeasureView;

import java.util.List;

public class FloorRecycleViewAdapter extends RecyclerView.Adapter<FloorRecycleViewAdapter.MyViewHolder> {
	
	private Context mContext;
	/**
	 * Rooms in display order, indexed directly by the adapter position.
	 */
	private List<Room> list;
	private int type;
	
	public FloorRecycleViewAdapter(Context context,List<Room> allLabels,int type) {
		this.list = allLabels;
		this.mContext = context;
		this.type = type;
	}
	
	/**
	 * Called by RecyclerView when no recycled cell is available; inflating with the parent but
	 * attachToRoot false lets the XML layout params apply while RecyclerView attaches the view
	 * itself.
	 */
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		
		//加载item布局文件（类似ListView的getView()方法）
    	View convertView = LayoutInflater.from(parent.getContext())
    			.inflate(R.layout.house_manage_floor_room_item, parent, false);
		
		MyViewHolder holder = new MyViewHolder(convertView);
		
		
		return holder;
	}
	
	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		
		final Room item;
    	item = list.get(position);
    	// The listener is replaced on every bind and captures this position's Room through the
    	// final local, so a recycled cell opens the room it currently shows.
    	holder.convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent intent = new Intent(mContext,ManageFloorRoomDetialActivity.class);
					// This putExtra overload only compiles because Room is Serializable or
					// Parcelable; whatever reads the extra must use the same key.
					intent.putExtra("item", item);
					mContext.startActivity(intent);
			}
		});
    	
		// A null entry still gets the click listener above but leaves every child view as the
		// recycled cell last had it.
		if(item != null){
    		MeasureView.measureView(holder.convertView, item.getRatio());
    		// Space type 1 is drawn as a numbered room cell; any other space type takes the else
    		// branch below and shows the empty layout with an icon.
    		if(item.getSpaceType() == 1){
    			// Visibility is set on each bind because a recycled holder may come from a
    			// non-room cell where these views were hidden.
    			holder.floorItemRoomNumber.setVisibility(View.VISIBLE);
    			holder.floorItemType.setVisibility(View.VISIBLE);
    			holder.floorItemEmptyLayout.setVisibility(View.GONE);
    			// Room types 1 and 2 each get their own background drawable; any other value falls
    			// to the last branch, which hides the type label that was just made visible.
    			if(item.getType() == 1){
        			if(!TextUtils.isEmpty(item.getRoomNum())){
        				holder.floorItemRoomNumber.setBackgroundResource(R.drawable.house_manage_floor_item_student_shape);
        				holder.floorItemRoomNumber.setText(item.getRoomNum());
        				holder.floorItemRoomNumber.setTextColor(0xFF2070C4);
        			}
        			if(!TextUtils.isEmpty(item.getTypeName())){
        				holder.floorItemType.setTextColor(0xFF2070C4);
            			holder.floorItemType.setText(item.getTypeName());
        			}else{
        				holder.floorItemType.setTextColor(0xFF2070C4);
            			holder.floorItemType.setText("学生公寓");
        			}
        			holder.itemLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_blue_bg_shape);
        			// The area is joined to ㎡ by string concatenation, e.g. an area of 25 shows as
        			// 25㎡.
        			holder.floorItemRoomArea.setText(item.getArea()+"㎡");
        			holder.floorItemRoomArea.setTextColor(Color.WHITE);
        		}else if(item.getType() == 2){
        			if(!TextUtils.isEmpty(item.getRoomNum())){
        				holder.floorItemRoomNumber.setBackgroundResource(R.drawable.house_manage_floor_item_student_shape);
        				holder.floorItemRoomNumber.setText(item.getRoomNum());
        				holder.floorItemRoomNumber.setTextColor(0xFFFFFEFE);
        			}
        			// Type 2 labels the cell with the space type name rather than the room's type
        			// name, and has no fallback text when that name is empty.
        			if(!TextUtils.isEmpty(item.getSpaceTypeName())){
        				holder.floorItemType.setTextColor(0xFFFFFEFE);
            			holder.floorItemType.setText(item.getSpaceTypeName());
        			}
            		
        			holder.itemLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_jiaogong_bg_shape);
        			holder.floorItemRoomArea.setText(item.getArea()+"㎡");
        			holder.floorItemRoomArea.setTextColor(Color.WHITE);
        		
        		}else{
        			if(!TextUtils.isEmpty(item.getRoomNum())){
        				holder.floorItemRoomNumber.setBackgroundResource(R.drawable.house_manage_floor_item_shape);
        				holder.floorItemRoomNumber.setText(item.getRoomNum());
        				holder.floorItemRoomNumber.setTextColor(Color.WHITE);
        			}
        			// Clears description text that a recycled non-room cell may have left before
        			// the empty layout is shown.
        			holder.floorItemRoomDesc.setText("");
        			holder.floorItemType.setVisibility(View.GONE);
        			holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
					holder.floorItemTypeIcon.setImageResource(R.drawable.house_manage_floor_item_kongfang);
        			holder.itemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
        			holder.floorItemRoomArea.setText(item.getArea()+"㎡");
        			holder.floorItemRoomArea.setTextColor(0xFF2070C4);
        		
        		}
    			
    		}else{
    			// Non-room spaces hide the number and type label and use the empty layout, whose
    			// icon is loaded from the room's space icon through DisplayImg.
    			holder.floorItemRoomNumber.setVisibility(View.GONE);
    			holder.floorItemType.setVisibility(View.GONE);
    			holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
				holder.itemLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
				if(!TextUtils.isEmpty(item.getSpaceTypeName())){
					holder.floorItemRoomDesc.setText(item.getSpaceTypeName());
				}
				DisplayImg.displayImage(item.getSpaceIcon(), holder.floorItemTypeIcon);
				
				holder.floorItemRoomArea.setText(item.getArea()+"㎡");
				holder.floorItemRoomArea.setTextColor(Color.BLACK);
    		}
		}
	}
	
	
	@Override
	public int getItemCount() {
		return list.size();
	}
	
	public class MyViewHolder extends RecyclerView.ViewHolder {
		
		public View convertView;
		public TextView floorItemRoomNumber;
		public ImageView floorItemDelete;
		public LinearLayout floorItemEmptyLayout;
		public RelativeLayout dragItemLayout;
		public TextView floorItemType;
		public ImageView floorItemTypeIcon;
		public TextView floorItemRoomDesc;
		public TextView floorItemRoomArea;
		public RelativeLayout itemLayout;
		public ImageView direction_tip;
		
		public MyViewHolder(View view) {
			super(view);
			convertView = view;
			floorItemRoomNumber = (TextView) view.findViewById(R.id.floor_item_room_number);
					
		    floorItemDelete = (ImageView) view.findViewById(R.id.floor_item_delete);
		    
		    // Hidden once here; nothing in the bind path makes it visible again, so recycled cells
		    // keep it hidden.
		    floorItemDelete.setVisibility(View.GONE);
		    
		    floorItemEmptyLayout = (LinearLayout) view.findViewById(R.id.floor_item_empty_layout);
		    
		    dragItemLayout = (RelativeLayout) view.findViewById(R.id.drag_item_layout);
		    
		    floorItemType = (TextView) view.findViewById(R.id.floor_item_type);
		    
		    floorItemTypeIcon = (ImageView) view.findViewById(R.id.floor_item_type_icon);
		    
		    floorItemRoomDesc = (TextView) view.findViewById(R.id.floor_item_room_desc);
		    
		    floorItemRoomArea = (TextView) view.findViewById(R.id.floor_item_room_area);
		    itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
		    direction_tip = (ImageView) view.findViewById(R.id.direction_tip);
		}
	}
	
	/**
	 * Returns null when the list is null or empty; otherwise a position outside the list throws
	 * the List's IndexOutOfBoundsException.
	 */
	public Room getItem(int position) {
		if(list != null && list.size() > 0)
			return list.get(position);
		return null;
	}
}
