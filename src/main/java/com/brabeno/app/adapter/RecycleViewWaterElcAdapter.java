/*
 * Binds a list of Room objects to rows that show each room's number or space type name, area, bed
 * totals and occupants, electricity and water readings with balances, and the last update times.
 * onCreateViewHolder inflates one row layout and MyViewHolder looks up its views once.
 * onBindViewHolder then fills those views and attaches two click handlers per row. Tapping the row
 * opens HouseManageRoomDetialActivity with the room and TAG attached. Tapping the gallery icon
 * gathers the room's private and public images into ImageContainer objects, then opens
 * DynamicListImageActivity or shows a toast when there are none.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomImage;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomDetialActivity;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecycleViewWaterElcAdapter extends
		RecyclerView.Adapter<RecycleViewWaterElcAdapter.MyViewHolder> {

	/**
	 * Replaced in the constructor by the caller's own list reference, not a copy, so getItemCount
	 * and getItem read whatever that list holds at the time.
	 */
	private List<Room>list= new ArrayList<Room>();
	/**
	 * Starts empty and is only read through getSelectList.
	 */
	private List<Room>selectList=new ArrayList<Room>();
	private Context mContext;
    /**
     * Not shown in rows; forwarded unchanged as the "TAG" extra when a row opens the room detail
     * screen.
     */
    private String TAG;

	public RecycleViewWaterElcAdapter(Context context,List<Room> list,String TAG) {
		this.list = list;
		this.mContext=context;
        this.TAG=TAG;
	}

	/**
	 * Returns the same list object when it has entries and null when it is empty, so callers must
	 * test for null rather than for size zero.
	 */
	public List<Room> getSelectList() {
		if (selectList.size() > 0) {
			return selectList;
		} else {
			return null;
		}
	}
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View convertView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.house_manage_floor_water_elc_item, parent, false);
		MyViewHolder holder = new MyViewHolder(convertView);
		return holder;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder,
			int position) {
        // A null entry skips all binding, so a recycled holder keeps the text and click listeners
        // of the row it showed before.
        final Room item=list.get(position);
        if (item!=null){

            // Set again on every bind, replacing the listener left by the holder's previous row,
            // so the closure always holds the current item.
            holder.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only rooms whose space type and type are both 1 open the detail screen; taps
                    // on any other row do nothing.
                    if (item.getSpaceType()==1&&item.getType()==1){
                        Intent intent=new Intent(mContext, HouseManageRoomDetialActivity.class);
                        intent.putExtra("item",item).putExtra("TAG",TAG);
                        mContext.startActivity(intent);
                    }
                }
            });
            // Space type 1 shows the room number; any other space type shows its type name
            // instead.
            if (item.getSpaceType()==1){
                holder.floorItemRoomNumber.setText(item.getRoomNum());
            }else{
                holder.floorItemRoomNumber.setText(item.getSpaceTypeName());
            }
            // An air flag of 1 shows the icon; any other value uses GONE, which also removes the
            // icon's space from the layout.
            if (item.getIfAir()==1){
                holder.floorItemKongTiao.setVisibility(View.VISIBLE);
            }else{
                holder.floorItemKongTiao.setVisibility(View.GONE);
            }
            holder.floorItemRoomUse.setText(item.getArea()+"㎡");
            // Concatenating with an empty string turns the count into text, so the CharSequence
            // overload of setText is used.
            holder.itemBedCount.setText(""+item.getBedAllCount());
            holder.itemBedUse.setText(""+item.getPersonCount());
            // Zero stands for "no reading" and shows a dash before the unit; any other value is
            // printed with it, for example 35 becomes "35度".
            if (item.getEleczydl()==0){
                holder.itemElctricUse.setText("-度");
            }else{
                holder.itemElctricUse.setText(item.getEleczydl()+"度");
            }
            if (item.getEleczye()==0){
                holder.itemElctricYuFee.setText("-元");
            }else{
                holder.itemElctricYuFee.setText(item.getEleczye()+"元");
            }
            if (item.getWaterzysl()==0){
                holder.itemWaterUse.setText("-吨");
            }else{
                holder.itemWaterUse.setText(item.getWaterzysl()+"吨");
            }
            if (item.getWaterzye()==0){
                holder.itemWaterYuFee.setText("-元");
            }else{
                holder.itemWaterYuFee.setText(item.getWaterzye()+"元");
            }
            // TextUtils.isEmpty is true for both null and "", so either case shows "暂无" instead of
            // a blank field.
            if (!TextUtils.isEmpty(item.getElecUpdateTime())){
                holder.item_elctric_time.setText(item.getElecUpdateTime());
            }else{
                holder.item_elctric_time.setText("暂无");
            }
            if (!TextUtils.isEmpty(item.getWaterUpdateTime())){
                holder.item_water_time.setText(item.getWaterUpdateTime());
            }else{
                holder.item_water_time.setText("暂无");
            }
            holder.floorItemTuji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This local list shadows the adapter's list field, so inside this listener
                    // the name means only the collected images.
                    List<ImageContainer>list=new ArrayList<ImageContainer>();

                    List<RoomImage>roomImageList=item.getRoomImageList();
                    List<RoomImage>roomImagePublicList=item.getRoomPublicImageList();
                    // Private images are added before public ones, and that order carries through
                    // to the viewer.
                    List<RoomImage> mergeList=new ArrayList<>();
                    if(roomImageList!=null&&roomImageList.size()>0){
                        mergeList.addAll(roomImageList);
                    }
                    if (roomImagePublicList!=null&&roomImagePublicList.size()>0){
                        mergeList.addAll(roomImagePublicList);
                    }
                    if(mergeList.size()>0){
                        for(RoomImage roomImage : mergeList){
                            // One RoomImage can hold several images; each image becomes its own
                            // ImageContainer.
                            List<RoomImage.ImageBean> imgList=roomImage.getImage();
                            if (imgList!=null&&imgList.size()>0){
                                for (RoomImage.ImageBean imageBean : imgList) {
                                    ImageContainer imageContainer=new ImageContainer();
                                    RoomImage.ImageBean.SmallBean small = imageBean.getSmall();
                                    RoomImage.ImageBean.SmallBean large = imageBean.getLarge();
                                    ImageDetail smallDetial=new ImageDetail();
                                    ImageDetail largeDetial=new ImageDetail();
                                    // With no large version the container keeps no large detail.
                                    // Text fields are copied only when non-empty, so blank values
                                    // leave ImageDetail's defaults in place, while id and type are
                                    // always copied.
                                    if (large!=null){
                                        if(!TextUtils.isEmpty(large.getUrl())){
                                            largeDetial.setUrl(large.getUrl());
                                        }
                                        if (!TextUtils.isEmpty(large.getCreateTime())){
                                            largeDetial.setCreateTime(large.getCreateTime());
                                        }
                                        largeDetial.setId(large.getId());
                                        if (!TextUtils.isEmpty(large.getDescription())){
                                            largeDetial.setDescription(large.getDescription());
                                        }
                                        // Numeric height and width are stored as strings, for
                                        // example 480 becomes "480".
                                        largeDetial.setHeight(large.getHeight()+"");
                                        if (!TextUtils.isEmpty(large.getUserId())){
                                            largeDetial.setUserId(large.getUserId());
                                        }
                                        largeDetial.setWidth(large.getWidth()+"");
                                        largeDetial.setType(large.getType());
                                        imageContainer.setLarge(largeDetial);
                                    }
                                    if (small!=null){
                                        if(!TextUtils.isEmpty(small.getUrl())){
                                            smallDetial.setUrl(small.getUrl());
                                        }
                                        if (!TextUtils.isEmpty(small.getCreateTime())){
                                            smallDetial.setCreateTime(small.getCreateTime());
                                        }
                                        smallDetial.setId(small.getId());
                                        if (!TextUtils.isEmpty(small.getDescription())){
                                            smallDetial.setDescription(small.getDescription());
                                        }
                                        smallDetial.setHeight(small.getHeight()+"");
                                        if (!TextUtils.isEmpty(small.getUserId())){
                                            smallDetial.setUserId(small.getUserId());
                                        }
                                        smallDetial.setWidth(small.getWidth()+"");
                                        smallDetial.setType(small.getType());
                                        imageContainer.setSmall(smallDetial);
                                    }
                                    // Added even when both versions are null, so such an entry
                                    // still counts toward the check below.
                                    list.add(imageContainer);
                                }
                            }


                        }
                    }

                    // An ArrayList is Serializable, so the cast lets the whole list travel in the
                    // Intent, provided its elements are serializable too.
                    if(list.size()>0){
                        Intent intent=new Intent(mContext,DynamicListImageActivity.class);
                        intent.putExtra("ImageConstants",2);
                        intent.putExtra("images",(Serializable)list);
                        mContext.startActivity(intent);
                    }else{
                        // Shown when no room or public image yielded any container.
                        ToastUtil.showS(mContext,"此房间暂时没有相关图片");
                    }

                }
            });

        }

		
	}

	
	@Override
	public int getItemCount() {
		return list.size(); 
	}
	/**
	 * A null or empty list yields null, but an out-of-range position on a non-empty list still
	 * throws IndexOutOfBoundsException.
	 */
	public Room getItem(int position){
		if (list!=null&&list.size()>0){
			return list.get(position);
		}
		return null;
	}
	public class MyViewHolder extends RecyclerView.ViewHolder {
        public View convertView;
		public TextView floorItemRoomNumber,floorItemRoomUse,itemBedCount,itemBedUse,itemElctricUse,itemElctricYuFee,itemWaterUse,itemWaterYuFee,item_elctric_time,item_water_time;
		public ImageView floorItemTuji,floorItemKongTiao;
		public RelativeLayout floorItemRoomLayout;
		public LinearLayout floorItemDetialLayout;
		/**
		 * Each view is looked up once when the holder is created, so onBindViewHolder only sets
		 * values on the stored fields.
		 */
		public MyViewHolder(View view) {
			super(view);
			convertView=view;
			floorItemRoomNumber = (TextView) view
					.findViewById(R.id.floor_item_room_number);
			floorItemRoomUse = (TextView) view
					.findViewById(R.id.floor_item_room_use);
			floorItemTuji = (ImageView) view
					.findViewById(R.id.floor_item_tuji);
			floorItemRoomLayout = (RelativeLayout) view
					.findViewById(R.id.floor_item_room_layout);
			itemBedCount = (TextView) view
					.findViewById(R.id.item_bed_count);
			itemBedUse = (TextView) view
					.findViewById(R.id.item_bed_use);
			itemElctricUse = (TextView) view
					.findViewById(R.id.item_elctric_use);
			itemElctricYuFee = (TextView) view
					.findViewById(R.id.item_elctric_yu_fee);
			itemWaterUse = (TextView) view
					.findViewById(R.id.item_water_use);
			itemWaterYuFee = (TextView) view
					.findViewById(R.id.item_water_yu_fee);
			floorItemDetialLayout = (LinearLayout) view
					.findViewById(R.id.floor_item_detial_layout);
			floorItemKongTiao = (ImageView) view
                    .findViewById(R.id.floor_item_kongtiao);
            item_elctric_time=(TextView) view
                    .findViewById(R.id.item_elctric_time);
            item_water_time=(TextView) view
                    .findViewById(R.id.item_water_time);
		}
	}

}
