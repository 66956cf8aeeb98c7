/*
 * Lists a student's room-change applications in a RecyclerView. Each row shows the applicant's
 * portrait, approval state, name, sex, age, student number, a major-grade-class line, the creation
 * time and bed information. Tapping a row opens ChangeRoomDetialActivity with that application's
 * changeRoomId. The holder's views are filled by ButterKnife through the $$ViewBinder class when
 * the holder is constructed.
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
import com.brabeno.app.activity.CollegeApartment.changeRoom.ChangeRoomDetialActivity;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomApplyRecord;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StudentChangeRoomAdapter extends RecyclerView.Adapter<StudentChangeRoomAdapter.StudentChangeRoomViewHolder>
{

    /**
     * Kept by reference, so edits to the caller's list show only after the adapter is notified.
     */
    List<ChangeRoomApplyRecord> mList;

    public StudentChangeRoomAdapter(List<ChangeRoomApplyRecord> list)
    {
        this.mList = list;
    }

    @Override
    public StudentChangeRoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // With attachToRoot false, RecyclerView adds the row itself, and the parent supplies only
        // the layout params.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_change_room_history_item, parent, false);
        StudentChangeRoomViewHolder holder = new StudentChangeRoomViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final StudentChangeRoomViewHolder holder, int position)
    {
        final ChangeRoomApplyRecord changeRoomApplyRecord = getItem(position);
        // getItem returns null only for a null or empty list, in which case nothing is bound.
        if (changeRoomApplyRecord != null)
        {
            // Without an image URL the default head drawable is set, which replaces whatever a
            // recycled holder showed.
            if (!TextUtils.isEmpty(changeRoomApplyRecord.getImageUrl()))
                ImageLoader.getInstance().displayImage(changeRoomApplyRecord.getImageUrl(), holder.mUserIcon, App.getPortraitImageLoaderDisplayOpition());
            else
                holder.mUserIcon.setImageResource(R.drawable.default_head);
            // Status 1 reads pending approval, 2 room changed and 3 not approved; any other value
            // sets no text here.
            if (changeRoomApplyRecord.getStatus() == 1)
                holder.mUserApproveState.setText("待审批");
            else if(changeRoomApplyRecord.getStatus() == 2)
                holder.mUserApproveState.setText("已换宿");
            else if(changeRoomApplyRecord.getStatus() == 3)
                holder.mUserApproveState.setText("未通过");
            if (!TextUtils.isEmpty(changeRoomApplyRecord.getName()))
                holder.mUserName.setText(changeRoomApplyRecord.getName());
            else
                holder.mUserName.setText("");
            if (!TextUtils.isEmpty(changeRoomApplyRecord.getSex()))
            {
                // Sex "1" shows 女 and any other non-empty value shows 男; null or empty clears the
                // field.
                if (changeRoomApplyRecord.getSex().equals("1"))
                    holder.mUserSex.setText("女");
                else
                    holder.mUserSex.setText("男");
            } else
                holder.mUserSex.setText("");
            if (!TextUtils.isEmpty(changeRoomApplyRecord.getAge()))
                holder.mUserAge.setText(changeRoomApplyRecord.getAge() + "岁");
            else
                holder.mUserAge.setText("");
            if (!TextUtils.isEmpty(changeRoomApplyRecord.getStudentNo()))
                holder.mUserNum.setText(changeRoomApplyRecord.getStudentNo());
            else
                holder.mUserNum.setText(changeRoomApplyRecord.getStudentNo());
            // Non-empty major, grade and class names are joined with single spaces: major "M", no
            // grade and class "C" give "M C". With no major, the line starts with a space, as in "
            // G C".
            String info = "";
            if (!TextUtils.isEmpty(changeRoomApplyRecord.getMajorName()))
                info = changeRoomApplyRecord.getMajorName();
            if (!TextUtils.isEmpty(changeRoomApplyRecord.getGradeName()))
                info += (" " + changeRoomApplyRecord.getGradeName());
            if (!TextUtils.isEmpty(changeRoomApplyRecord.getClassName()))
                info += (" " + changeRoomApplyRecord.getClassName());
            holder.mUserMajorGradeClass.setText(info);
            if (!TextUtils.isEmpty(changeRoomApplyRecord.getCreateTime()))
                holder.mCreateTime.setText(changeRoomApplyRecord.getCreateTime());
            else
                holder.mCreateTime.setText("");
            if (!TextUtils.isEmpty(changeRoomApplyRecord.getBedInfo()))
                holder.mUserBedInfo.setText(changeRoomApplyRecord.getBedInfo());
            else
                holder.mUserBedInfo.setText("");
            // A new listener replaces the old one on each bind, so a click sends the changeRoomId
            // of the record the holder currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(holder.itemView.getContext(), ChangeRoomDetialActivity.class);
                    intent.putExtra("changeRoomId", changeRoomApplyRecord.getChangeRoomId());
                    holder.itemView.getContext().startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount()
    {
        return mList == null ? 0 : mList.size();
    }

    /**
     * With a non-empty list, a position outside it throws from List.get.
     */
    private ChangeRoomApplyRecord getItem(int position)
    {
        if (mList != null && mList.size() > 0)
            return mList.get(position);
        else
            return null;
    }

    /**
     * The fields are package-private because the binder class assigns them directly by name.
     */
    public static class StudentChangeRoomViewHolder extends RecyclerView.ViewHolder
    {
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

        /**
         * Holds the row root that the click listener uses for its Context.
         */
        View itemView;

        StudentChangeRoomViewHolder(View itemView)
        {
            super(itemView);
            this.itemView = itemView;
            // Fills all nine @Bind fields from itemView, and fails if the layout lacks any of
            // their ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
