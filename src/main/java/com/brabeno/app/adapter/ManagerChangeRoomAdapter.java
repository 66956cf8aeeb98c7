/*
 * Shows change-room application records as rows of a RecyclerView and opens the approval detail
 * screen when a row is tapped. onCreateViewHolder inflates a row and its holder binds the widgets
 * through ButterKnife; onBindViewHolder then fills each widget from the record at that position,
 * writing an empty string where a value is missing so a reused row shows no text left from an
 * earlier record. The constructor keeps the given list by reference, so later changes to that list
 * appear once the adapter is notified.
 */
package com.brabeno.app.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.approveChangeRoom.ApproveChangeRoomDetialActivity;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomApplyRecord;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ManagerChangeRoomAdapter extends RecyclerView.Adapter<ManagerChangeRoomAdapter.StudentChangeRoomViewHolder> {

    /**
     * Held by reference; getItemCount calls size on it directly, so it has to be non-null whenever
     * the RecyclerView asks for the count.
     */
    List<ChangeRoomApplyRecord> mList;

    public ManagerChangeRoomAdapter(List<ChangeRoomApplyRecord> list) {
        this.mList = list;
    }

    @Override
    public StudentChangeRoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_change_room_history_item, parent, false);
        StudentChangeRoomViewHolder holder = new StudentChangeRoomViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final StudentChangeRoomViewHolder holder, int position) {
        // getItem gives null only when the list is null or empty, and in that case the row is left
        // exactly as it was.
        final ChangeRoomApplyRecord item = getItem(position);
        if(item != null){
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.mUserIcon, App.getPortraitImageLoaderDisplayOpition());
            } else {
                holder.mUserIcon.setImageResource(R.drawable.default_head);
            }
            // Status codes 1, 2 and 3 each pick one fixed label; any other code sets no text, so
            // the label keeps whatever the reused row showed before.
            if (item.getStatus() == 1) {
                holder.mUserApproveState.setText("\u5f85\u5ba1\u6279");
            } else if (item.getStatus() == 2) {
                holder.mUserApproveState.setText("\u5df2\u6362\u5bbf");
            } else if (item.getStatus() == 3) {
                holder.mUserApproveState.setText("\u672a\u901a\u8fc7");
            }
            if (!TextUtils.isEmpty(item.getName())) {
                holder.mUserName.setText(item.getName());
            } else {
                holder.mUserName.setText("");
            }
            if (!TextUtils.isEmpty(item.getSex())) {
                // Exactly the string "1" picks the first label; any other non-empty value picks
                // the second one.
                if (item.getSex().equals("1")) {
                    holder.mUserSex.setText("\u5973");
                } else {
                    holder.mUserSex.setText("\u7537");
                }
            } else {
                holder.mUserSex.setText("");
            }
            if (!TextUtils.isEmpty(item.getAge())) {
                // A fixed suffix is appended to the age text as given; no number parsing happens
                // here.
                holder.mUserAge.setText(item.getAge() + "\u5c81");
            } else {
                holder.mUserAge.setText("");
            }

            if (!TextUtils.isEmpty(item.getStudentNo())) {
                holder.mUserNum.setText(item.getStudentNo());
            } else {
                holder.mUserNum.setText(item.getStudentNo());
            }

            // Parts are joined with single spaces only when present, e.g. major "A", no grade,
            // class "C" gives "A C"; no major with grade "G" gives " G" with a leading space.
            String majorGradeClassName = "";
            if (!TextUtils.isEmpty(item.getMajorName())) {
                majorGradeClassName = item.getMajorName();
            }
            if (!TextUtils.isEmpty(item.getGradeName())) {
                majorGradeClassName = majorGradeClassName + " " + item.getGradeName();
            }
            if (!TextUtils.isEmpty(item.getClassName())) {
                majorGradeClassName = majorGradeClassName + " " + item.getClassName();
            }
            holder.mUserMajorGradeClass.setText(majorGradeClassName);
            if (!TextUtils.isEmpty(item.getCreateTime())) {
                holder.mCreateTime.setText(item.getCreateTime());
            } else {
                holder.mCreateTime.setText("");
            }


            if (!TextUtils.isEmpty(item.getBedInfo())) {
                holder.mUserBedInfo.setText(item.getBedInfo());
            } else {
                holder.mUserBedInfo.setText("");
            }

            // A fresh listener is set on every bind and captures this bind's item, so a reused row
            // opens the record it currently shows, passed as the "changeRoomId" extra.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(holder.itemView.getContext(), ApproveChangeRoomDetialActivity.class);
                    intent.putExtra("changeRoomId", item.getChangeRoomId());
                    holder.itemView.getContext().startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns null for a null or empty list; otherwise List.get throws for a position outside the
     * list.
     */
    private ChangeRoomApplyRecord getItem(int position) {
        return mList != null && mList.size() > 0 ? mList.get(position) : null;
    }


    public static class StudentChangeRoomViewHolder extends RecyclerView.ViewHolder {

        StudentChangeRoomViewHolder(View itemView) {
            super(itemView);
            // Assigns the itemView field declared below, which hides the one inherited from
            // RecyclerView.ViewHolder; the click code in onBindViewHolder reads this field.
            this.itemView = itemView;
            // Runs the generated ViewBinder for this class, which fills the @Bind fields; they
            // stay package-visible because that binder assigns them directly.
            ButterKnife.bind(this, itemView);
        }

        View itemView;
        @Bind(R.id.user_icon)
        CircleImageView mUserIcon;
        @Bind(R.id.user_approve_state)
        TextView mUserApproveState;
        @Bind(R.id.user_name)
        TextView mUserName;
        @Bind(R.id.user_sex)
        TextView mUserSex;
        @Bind(R.id.user_age)
        TextView mUserAge;
        @Bind(R.id.user_num)
        TextView mUserNum;
        @Bind(R.id.user_major_grade_class)
        TextView mUserMajorGradeClass;
        @Bind(R.id.create_time)
        TextView mCreateTime;
        @Bind(R.id.user_bed_info)
        TextView mUserBedInfo;
    }

}
