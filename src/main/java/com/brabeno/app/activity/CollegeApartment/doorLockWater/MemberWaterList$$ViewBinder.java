/*
 * Connects the views of a MemberWaterList screen to that activity's fields through ButterKnife, in
 * both directions. bind looks up each of the 26 views by resource ID in the given source, casts it
 * to the field's declared type and stores it in the target; unbind sets the same 26 fields back to
 * null. The two methods must cover the same set of fields, and every view is required, so the
 * layout given to bind must contain all of these IDs.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.sxsfdx.R;

/**
 * The bound on T lets the binder write straight to the package-visible view fields of
 * MemberWaterList or any subclass of it.
 */
public class MemberWaterList$$ViewBinder<T extends MemberWaterList> implements ButterKnife.ViewBinder<T> {
    /**
     * The finder decides how an ID is looked up in source, so the same assignments work whatever
     * object holds the views. Each field takes two steps: a required lookup, then a cast to the
     * field's declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null when the ID is absent from source, and
        // the quoted text names the field so that error points at the right member.
        view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
        // castView takes the target of the assignment as its type, here the ImageButton field, and
        // uses the ID and description only to report a view of the wrong type.
        target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
        // This and most of the other IDs come from com.brabeno.app.R. The imported R is used only
        // for left_button, right_text, search_btn and search_edit, matching the R classes named in
        // the activity's own Bind annotations.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.title_name, "field 'mTitleName'");
        target.mTitleName = finder.castView(view, com.brabeno.app.R.id.title_name, "field 'mTitleName'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'mTitleBottom'");
        target.mTitleBottom = finder.castView(view, com.brabeno.app.R.id.title_bottom, "field 'mTitleBottom'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.lock_list, "field 'mLockList'");
        target.mLockList = finder.castView(view, com.brabeno.app.R.id.lock_list, "field 'mLockList'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'mRightText'");
        target.mRightText = finder.castView(view, R.id.right_text, "field 'mRightText'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.today_box, "field 'mTodayBox'");
        target.mTodayBox = finder.castView(view, com.brabeno.app.R.id.today_box, "field 'mTodayBox'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.week_box, "field 'mWeekBox'");
        target.mWeekBox = finder.castView(view, com.brabeno.app.R.id.week_box, "field 'mWeekBox'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.month_box, "field 'mMonthBox'");
        target.mMonthBox = finder.castView(view, com.brabeno.app.R.id.month_box, "field 'mMonthBox'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.start_time, "field 'mStartTime'");
        target.mStartTime = finder.castView(view, com.brabeno.app.R.id.start_time, "field 'mStartTime'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.end_time, "field 'mEndTime'");
        target.mEndTime = finder.castView(view, com.brabeno.app.R.id.end_time, "field 'mEndTime'");
        view = finder.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn'");
        target.mSearchBtn = finder.castView(view, R.id.search_btn, "field 'mSearchBtn'");
        view = finder.findRequiredView(source, R.id.search_edit, "field 'mSearchEdit'");
        target.mSearchEdit = finder.castView(view, R.id.search_edit, "field 'mSearchEdit'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.search_layout, "field 'mSearchLayout'");
        target.mSearchLayout = finder.castView(view, com.brabeno.app.R.id.search_layout, "field 'mSearchLayout'");
        // From here to the end of bind, the fields are the top_ header views, which the activity
        // fills from the first record in its list.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.top_icon, "field 'mTopIcon'");
        target.mTopIcon = finder.castView(view, com.brabeno.app.R.id.top_icon, "field 'mTopIcon'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.top_name, "field 'mTopName'");
        target.mTopName = finder.castView(view, com.brabeno.app.R.id.top_name, "field 'mTopName'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.top_sex, "field 'mTopSex'");
        target.mTopSex = finder.castView(view, com.brabeno.app.R.id.top_sex, "field 'mTopSex'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.top_nation, "field 'mTopNation'");
        target.mTopNation = finder.castView(view, com.brabeno.app.R.id.top_nation, "field 'mTopNation'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.top_age, "field 'mTopAge'");
        target.mTopAge = finder.castView(view, com.brabeno.app.R.id.top_age, "field 'mTopAge'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.top_person_no, "field 'mTopPersonNo'");
        target.mTopPersonNo = finder.castView(view, com.brabeno.app.R.id.top_person_no, "field 'mTopPersonNo'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.top_card_no, "field 'mTopCardNo'");
        target.mTopCardNo = finder.castView(view, com.brabeno.app.R.id.top_card_no, "field 'mTopCardNo'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.top_room_no, "field 'mTopRoomNo'");
        target.mTopRoomNo = finder.castView(view, com.brabeno.app.R.id.top_room_no, "field 'mTopRoomNo'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.top_faculty, "field 'mTopFaculty'");
        target.mTopFaculty = finder.castView(view, com.brabeno.app.R.id.top_faculty, "field 'mTopFaculty'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.top_major, "field 'mTopMajor'");
        target.mTopMajor = finder.castView(view, com.brabeno.app.R.id.top_major, "field 'mTopMajor'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.top_grade, "field 'mTopGrade'");
        target.mTopGrade = finder.castView(view, com.brabeno.app.R.id.top_grade, "field 'mTopGrade'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.top_time, "field 'mTopTime'");
        target.mTopTime = finder.castView(view, com.brabeno.app.R.id.top_time, "field 'mTopTime'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.top_inout, "field 'mTopInout'");
        target.mTopInout = finder.castView(view, com.brabeno.app.R.id.top_inout, "field 'mTopInout'");
    }

    /**
     * Clearing every field releases the references to the views, and unbind must stay in step with
     * bind. A field added to bind but not cleared here would keep its view reachable after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.mLeftButton = null;
        target.mTitleName = null;
        target.mTitleBottom = null;
        target.mLockList = null;
        target.mRightText = null;
        target.mTodayBox = null;
        target.mWeekBox = null;
        target.mMonthBox = null;
        target.mStartTime = null;
        target.mEndTime = null;
        target.mSearchBtn = null;
        target.mSearchEdit = null;
        target.mSearchLayout = null;
        target.mTopIcon = null;
        target.mTopName = null;
        target.mTopSex = null;
        target.mTopNation = null;
        target.mTopAge = null;
        target.mTopPersonNo = null;
        target.mTopCardNo = null;
        target.mTopRoomNo = null;
        target.mTopFaculty = null;
        target.mTopMajor = null;
        target.mTopGrade = null;
        target.mTopTime = null;
        target.mTopInout = null;
    }
}
