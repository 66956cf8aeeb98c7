/*
 * Generated ButterKnife binder for one list-row holder of the search adapter. bind finds each of
 * the twelve required views in the inflated row by id, casts it to the holder field's type and
 * stores it, and unbind resets those twelve fields to null. It runs when the holder constructor
 * calls ButterKnife.bind, which happens once for each newly inflated row; after that the adapter
 * reuses the holder through the row's tag.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SearchRoomMemberActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.handDistributeRoom.SearchRoomMemberActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView checks the found view against the field's declared type, so a row layout that uses
    // a different widget class for an id fails here, not later when the adapter calls setText or
    // displayImage on it.
    view = finder.findRequiredView(source, R.id.stu_img, "field 'stuImg'");
    target.stuImg = finder.castView(view, R.id.stu_img, "field 'stuImg'");
    view = finder.findRequiredView(source, R.id.stu_name, "field 'stuName'");
    target.stuName = finder.castView(view, R.id.stu_name, "field 'stuName'");
    view = finder.findRequiredView(source, R.id.stu_sex, "field 'stuSex'");
    target.stuSex = finder.castView(view, R.id.stu_sex, "field 'stuSex'");
    view = finder.findRequiredView(source, R.id.stu_age, "field 'stuAge'");
    target.stuAge = finder.castView(view, R.id.stu_age, "field 'stuAge'");
    view = finder.findRequiredView(source, R.id.stu_minzu, "field 'stuMinzu'");
    target.stuMinzu = finder.castView(view, R.id.stu_minzu, "field 'stuMinzu'");
    view = finder.findRequiredView(source, R.id.stu_num, "field 'stuNum'");
    target.stuNum = finder.castView(view, R.id.stu_num, "field 'stuNum'");
    view = finder.findRequiredView(source, R.id.stu_jiguan, "field 'stuJiguan'");
    target.stuJiguan = finder.castView(view, R.id.stu_jiguan, "field 'stuJiguan'");
    view = finder.findRequiredView(source, R.id.stu_major, "field 'stuMajor'");
    target.stuMajor = finder.castView(view, R.id.stu_major, "field 'stuMajor'");
    view = finder.findRequiredView(source, R.id.stu_grade, "field 'stuGrade'");
    target.stuGrade = finder.castView(view, R.id.stu_grade, "field 'stuGrade'");
    view = finder.findRequiredView(source, R.id.stu_class, "field 'stuClass'");
    target.stuClass = finder.castView(view, R.id.stu_class, "field 'stuClass'");
    // Every lookup here is required, so the row layout must contain has_bed and stu_bed as well as
    // the ten profile views.
    view = finder.findRequiredView(source, R.id.has_bed, "field 'hasBed'");
    target.hasBed = finder.castView(view, R.id.has_bed, "field 'hasBed'");
    view = finder.findRequiredView(source, R.id.stu_bed, "field 'stuBed'");
    target.stuBed = finder.castView(view, R.id.stu_bed, "field 'stuBed'");
  }

  @Override
  public void unbind(T target) {
    // Releases the twelve view references set in bind, in the same order, so the two methods stay
    // in step field for field.
    target.stuImg = null;
    target.stuName = null;
    target.stuSex = null;
    target.stuAge = null;
    target.stuMinzu = null;
    target.stuNum = null;
    target.stuJiguan = null;
    target.stuMajor = null;
    target.stuGrade = null;
    target.stuClass = null;
    target.hasBed = null;
    target.stuBed = null;
  }
}
