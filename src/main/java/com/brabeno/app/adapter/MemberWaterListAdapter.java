/*
 * Binds each AccessWaterBean of a caller-owned list to a RecyclerView row of door access records:
 * row number, time, member, entry or exit direction, anomaly tag, door and remark.
 * onCreateViewHolder inflates the row layout into a WaterListHolder. onBindViewHolder fills that
 * holder from the bean at the given position and attaches click listeners that open other
 * activities, passing the bean or its ids as extras. The adapter keeps no copy of the list, so
 * after the caller changes it the usual RecyclerView notify methods are needed.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.TeacherBasicInforActivity;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.AccessWaterStudentSimpleDetial;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.FaceRecognitionPhotoActivity;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.MemberWaterList;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AccessWaterBean;

import java.util.List;

public class MemberWaterListAdapter extends RecyclerView.Adapter<WaterListHolder>{
    /**
     * Used to inflate rows, read colors and drawables, and start every target activity from the
     * click listeners.
     */
    private Context mContext;
    /**
     * Read by position in onBindViewHolder and sized in getItemCount; it is held by reference.
     */
    private List<AccessWaterBean> list;
    public MemberWaterListAdapter(Context context,List<AccessWaterBean> list){
        this.mContext=context;
        this.list=list;
    }
    @Override
    public WaterListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View view=LayoutInflater.from(mContext).inflate(R.layout.access_water_list_adapter_item,parent,false);
        final WaterListHolder holder=new WaterListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(WaterListHolder holder, int position) {
        // A null entry leaves the holder exactly as it was.
        final AccessWaterBean item=list.get(position);
        if(item!=null){
            // Row numbers start at 1, so position 0 displays "1".
            holder.itemno.setText((position+1)+"");
            if(!TextUtils.isEmpty(item.getOptime()))
            {
                // The time is split by index: characters 0 to 9 form a grey first line, character
                // 10 is dropped, and everything from index 11 goes bold on a second line. Any
                // non-empty value therefore needs at least 11 characters, or substring throws.
                String time=item.getOptime();
                holder.itemtime.setText(Html.fromHtml("<font color=#666666 >"+time.substring(0,10)+"</font><br>"+
                        "<font color=#333333 > "+"<b>"+time.substring(11)+"</b></font>"));
            }else{
                holder.itemtime.setText("");
            }
            // Falls back to an empty name so the linked label still renders when only the id is
            // present.
            String name = "";
            if (!TextUtils.isEmpty(item.getMemberName())) {
                name = item.getMemberName();
            }
            // A member id turns the name into an underlined link, and memberType decides which
            // screen it opens.
            if (!TextUtils.isEmpty(item.getMemberId())) {
                String value = "";
                value = "<u><font color=#5599E5 >" + name + "</font></u>";
                // The overload with flags exists only from API 24; older releases use the
                // single-argument form, which parses in the same legacy mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.itemmember.setText(Html.fromHtml(value,Html.FROM_HTML_MODE_LEGACY));
                } else {
                    holder.itemmember.setText(Html.fromHtml(value));
                }
                // Type 0 opens the student detail screen with the id and the whole bean, so the
                // bean must be storable as an Intent extra. Type 1 opens the teacher info screen
                // with saving hidden and passes the college id. Other types get no listener here.
                if (item.getMemberType() == 0) {
                    holder.itemmember.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, AccessWaterStudentSimpleDetial.class);
                            intent.putExtra("studentId", item.getMemberId());
                            intent.putExtra("mAccessWaterBean", item);
                            mContext.startActivity(intent);
                        }
                    });
                } else if (item.getMemberType() == 1) {
                    holder.itemmember.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, TeacherBasicInforActivity.class);
                            intent.putExtra("memberId", item.getMemberId());
                            intent.putExtra("isSaveButtonVisible", false);
                            intent.putExtra("collegeId", item.getCollegeId());
                            mContext.startActivity(intent);
                        }
                    });
                }
            } else {
                // Without a member id the label is plain text: type 2 records show the name and
                // all others show the card number. The click listener is cleared so a recycled row
                // cannot open an earlier member.
                if (item.getType() == 2) {
                    holder.itemmember.setText(name);
                } else {
                    holder.itemmember.setText(item.getCardNo());
                }
                holder.itemmember.setOnClickListener(null);
            }
            holder.itemmember.setVisibility(View.GONE);
            // An entry or exit record whose validity is the prohibited value gets that word
            // prefixed and turns red; otherwise entries are dark green and exits orange. An empty
            // direction clears the text. Empty validity, or any other direction value, leaves the
            // text as bound before.
            if (!TextUtils.isEmpty(item.getInOut())) {
                if (item.getInOut().equals("进门")) {
                    if (!TextUtils.isEmpty(item.getValid())) {
                        if(item.getValid().equals("禁止")){
                            holder.iteminout.setText("禁止"+item.getInOut());
                            holder.iteminout.setTextColor(mContext.getResources().getColor(R.color.red));
                        }else{
                            holder.iteminout.setText(item.getInOut());
                            holder.iteminout.setTextColor(mContext.getResources().getColor(R.color.darkgreen));
                        }
                    }
                } else if(item.getInOut().equals("出门")){
                    if (!TextUtils.isEmpty(item.getValid())) {
                        if(item.getValid().equals("禁止")){
                            holder.iteminout.setText("禁止"+item.getInOut());
                            holder.iteminout.setTextColor(mContext.getResources().getColor(R.color.red));
                        }else{
                            holder.iteminout.setText(item.getInOut());
                            holder.iteminout.setTextColor(mContext.getResources().getColor(R.color.p2p_orange));
                        }
                    }
                }
            } else {
                holder.iteminout.setText("");
            }
            // Codes 1 to 5 each map to a fixed anomaly label and make it visible; 0 and any other
            // value clear the text and hide the view.
            switch (item.getUnnormalType()) {
                case 0:
                    holder.itemabnormal.setText("");
                    holder.itemabnormal.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.itemabnormal.setText("至今未出");
                    holder.itemabnormal.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.itemabnormal.setText("至今未归");
                    holder.itemabnormal.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    holder.itemabnormal.setText("夜未归");
                    holder.itemabnormal.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    holder.itemabnormal.setText("早出");
                    holder.itemabnormal.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    holder.itemabnormal.setText("晚归");
                    holder.itemabnormal.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.itemabnormal.setText("");
                    holder.itemabnormal.setVisibility(View.GONE);
                    break;
            }
            // Entrance "A" with door number "3" reads "A3号门". With no door number it reads "A号门".
            // With no entrance name the field is cleared.
            if (!TextUtils.isEmpty(item.getEntranceName())) {
                if (!TextUtils.isEmpty(item.getDoorNo())) {
                    holder.itemroomnum.setText(item.getEntranceName() + item.getDoorNo() + "号门");
                } else {
                    holder.itemroomnum.setText(item.getEntranceName() + "号门");
                }
            } else {
                holder.itemroomnum.setText("");
            }
            // Only type 2 records keep a non-empty remark: it turns red, gains the face icon on
            // its right and opens the face recognition photo screen with the record id. For other
            // types the text and the listener are both cleared. An empty remark leaves the view as
            // bound before.
            if (!TextUtils.isEmpty(item.getRemark())) {
                holder.itemremark.setText(item.getRemark());
                if (item.getType() == 2) {
                    holder.itemremark.setTextColor(mContext.getResources().getColor(R.color.red));
                    Drawable myIocn = mContext.getResources().getDrawable(R.drawable.face_icon);//得到drawable对象
                    myIocn.setBounds(0, 0, myIocn.getMinimumWidth(), myIocn.getMinimumHeight());//设置图片的绘制范围，前两个参数是开始坐标，第三四代表结束坐标

                    // Unlike setCompoundDrawablesWithIntrinsicBounds, this call relies on the
                    // bounds set just above; without them nothing is drawn.
                    holder.itemremark.setCompoundDrawables(null, null, myIocn, null);
                    holder.itemremark.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(mContext, FaceRecognitionPhotoActivity.class);
                            intent.putExtra("statementId",item.getId());
                            mContext.startActivity(intent);
                        }
                    });
                }else{
                    holder.itemremark.setOnClickListener(null);
                    holder.itemremark.setText("");
                }
            }
            // Tapping the whole row opens this member's record list with the bean; rows without a
            // member id have that listener removed.
            if (!TextUtils.isEmpty(item.getMemberId())) {
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, MemberWaterList.class);
                        intent.putExtra("mAccessWaterBean", item);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                holder.view.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reads the live size of the list passed to the constructor.
        return list.size();
    }
}
