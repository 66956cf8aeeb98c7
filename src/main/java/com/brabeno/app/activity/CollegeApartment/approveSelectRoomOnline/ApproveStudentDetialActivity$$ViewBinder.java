/*
 * Connects the student detail screen's fields to the views of its layout, wires its two clickable
 * views, and can clear those field references again. ButterKnife.bind(activity) finds this binder
 * by its class name and calls bind with a Finder that searches the activity's content view, so
 * bind only works after setContentView has inflated the layout. Each step looks a view up by id,
 * casts it to the field's declared type and stores it straight into the target's field, which is
 * why those fields can't be private. unbind undoes only the field half of that work; the click
 * listeners stay attached to the views themselves.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ApproveStudentDetialActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveStudentDetialActivity> implements ViewBinder<T> {
  /**
   * Lookup is strict. findRequiredView throws an exception that quotes the given field and method
   * text when an id is absent from the layout, and castView throws with the field text when the
   * view has another class. A layout change that drops or retypes any of these 33 views therefore
   * stops the screen at bind time rather than leaving a null field to fail later.
   */
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so a listener must be attached right after its lookup,
    // before the variable is reassigned to the next view.
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The debouncing listener filters quick repeat taps, so a double tap on the back button
    // reaches onClick once. It hands the clicked view on to the activity's shared onClick, which
    // tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can capture it; the listener keeps the
        // activity reachable for as long as the view holds on to it.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    // The right-hand text view is bound both as a field and as a click target, and its clicks go
    // through the same onClick as the left button.
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field is typed as a CircleImageView, so the layout's stu_icon must be that class or a
    // subclass for castView to succeed.
    view = finder.findRequiredView(source, R.id.stu_icon, "field 'stuIcon'");
    target.stuIcon = finder.castView(view, R.id.stu_icon, "field 'stuIcon'");
    // From here on every lookup binds a field only: these text views get their content from
    // setViews and have no listeners.
    view = finder.findRequiredView(source, R.id.stu_name, "field 'stuName'");
    target.stuName = finder.castView(view, R.id.stu_name, "field 'stuName'");
    view = finder.findRequiredView(source, R.id.stu_sex, "field 'stuSex'");
    target.stuSex = finder.castView(view, R.id.stu_sex, "field 'stuSex'");
    view = finder.findRequiredView(source, R.id.stu_minzu, "field 'stuMinzu'");
    target.stuMinzu = finder.castView(view, R.id.stu_minzu, "field 'stuMinzu'");
    view = finder.findRequiredView(source, R.id.stu_birthy, "field 'stuBirthy'");
    target.stuBirthy = finder.castView(view, R.id.stu_birthy, "field 'stuBirthy'");
    view = finder.findRequiredView(source, R.id.stu_zhengjian_type, "field 'stuZhengjianType'");
    target.stuZhengjianType = finder.castView(view, R.id.stu_zhengjian_type, "field 'stuZhengjianType'");
    view = finder.findRequiredView(source, R.id.stu_zhengjian_number, "field 'stuZhengjianNumber'");
    target.stuZhengjianNumber = finder.castView(view, R.id.stu_zhengjian_number, "field 'stuZhengjianNumber'");
    view = finder.findRequiredView(source, R.id.stu_phone, "field 'stuPhone'");
    target.stuPhone = finder.castView(view, R.id.stu_phone, "field 'stuPhone'");
    view = finder.findRequiredView(source, R.id.stu_country, "field 'stuCountry'");
    target.stuCountry = finder.castView(view, R.id.stu_country, "field 'stuCountry'");
    view = finder.findRequiredView(source, R.id.stu_jiguan, "field 'stuJiguan'");
    target.stuJiguan = finder.castView(view, R.id.stu_jiguan, "field 'stuJiguan'");
    view = finder.findRequiredView(source, R.id.stu_is_marry, "field 'stuIsMarry'");
    target.stuIsMarry = finder.castView(view, R.id.stu_is_marry, "field 'stuIsMarry'");
    view = finder.findRequiredView(source, R.id.stu_zhengzhimianmao, "field 'stuZhengzhimianmao'");
    target.stuZhengzhimianmao = finder.castView(view, R.id.stu_zhengzhimianmao, "field 'stuZhengzhimianmao'");
    view = finder.findRequiredView(source, R.id.stu_where_from, "field 'stuWhereFrom'");
    target.stuWhereFrom = finder.castView(view, R.id.stu_where_from, "field 'stuWhereFrom'");
    view = finder.findRequiredView(source, R.id.stu_xuexing, "field 'stuXuexing'");
    target.stuXuexing = finder.castView(view, R.id.stu_xuexing, "field 'stuXuexing'");
    view = finder.findRequiredView(source, R.id.stu_shengao, "field 'stuShengao'");
    target.stuShengao = finder.castView(view, R.id.stu_shengao, "field 'stuShengao'");
    view = finder.findRequiredView(source, R.id.stu_come_in_college_time, "field 'stuComeInCollegeTime'");
    target.stuComeInCollegeTime = finder.castView(view, R.id.stu_come_in_college_time, "field 'stuComeInCollegeTime'");
    view = finder.findRequiredView(source, R.id.stu_xuehao, "field 'stuXuehao'");
    target.stuXuehao = finder.castView(view, R.id.stu_xuehao, "field 'stuXuehao'");
    view = finder.findRequiredView(source, R.id.stu_yuanxi, "field 'stuYuanxi'");
    target.stuYuanxi = finder.castView(view, R.id.stu_yuanxi, "field 'stuYuanxi'");
    view = finder.findRequiredView(source, R.id.stu_major, "field 'stuMajor'");
    target.stuMajor = finder.castView(view, R.id.stu_major, "field 'stuMajor'");
    view = finder.findRequiredView(source, R.id.stu_grade_class, "field 'stuGradeClass'");
    target.stuGradeClass = finder.castView(view, R.id.stu_grade_class, "field 'stuGradeClass'");
    view = finder.findRequiredView(source, R.id.stu_xueli, "field 'stuXueli'");
    target.stuXueli = finder.castView(view, R.id.stu_xueli, "field 'stuXueli'");
    view = finder.findRequiredView(source, R.id.stu_xuezhi, "field 'stuXuezhi'");
    target.stuXuezhi = finder.castView(view, R.id.stu_xuezhi, "field 'stuXuezhi'");
    view = finder.findRequiredView(source, R.id.stu_xuewei, "field 'stuXuewei'");
    target.stuXuewei = finder.castView(view, R.id.stu_xuewei, "field 'stuXuewei'");
    view = finder.findRequiredView(source, R.id.stu_daoshi, "field 'stuDaoshi'");
    target.stuDaoshi = finder.castView(view, R.id.stu_daoshi, "field 'stuDaoshi'");
    view = finder.findRequiredView(source, R.id.stu_waiyu, "field 'stuWaiyu'");
    target.stuWaiyu = finder.castView(view, R.id.stu_waiyu, "field 'stuWaiyu'");
    view = finder.findRequiredView(source, R.id.stu_email, "field 'stuEmail'");
    target.stuEmail = finder.castView(view, R.id.stu_email, "field 'stuEmail'");
    view = finder.findRequiredView(source, R.id.stu_youbian, "field 'stuYoubian'");
    target.stuYoubian = finder.castView(view, R.id.stu_youbian, "field 'stuYoubian'");
    view = finder.findRequiredView(source, R.id.stu_address, "field 'stuAddress'");
    target.stuAddress = finder.castView(view, R.id.stu_address, "field 'stuAddress'");
    view = finder.findRequiredView(source, R.id.stu_desc, "field 'stuDesc'");
    target.stuDesc = finder.castView(view, R.id.stu_desc, "field 'stuDesc'");
  }

  /**
   * Sets all 33 fields to null so the activity stops referencing the released views. Any later
   * code that reads them, such as setViews, would then hit a NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tvTitle2 = null;
    target.rightText = null;
    target.stuIcon = null;
    target.stuName = null;
    target.stuSex = null;
    target.stuMinzu = null;
    target.stuBirthy = null;
    target.stuZhengjianType = null;
    target.stuZhengjianNumber = null;
    target.stuPhone = null;
    target.stuCountry = null;
    target.stuJiguan = null;
    target.stuIsMarry = null;
    target.stuZhengzhimianmao = null;
    target.stuWhereFrom = null;
    target.stuXuexing = null;
    target.stuShengao = null;
    target.stuComeInCollegeTime = null;
    target.stuXuehao = null;
    target.stuYuanxi = null;
    target.stuMajor = null;
    target.stuGradeClass = null;
    target.stuXueli = null;
    target.stuXuezhi = null;
    target.stuXuewei = null;
    target.stuDaoshi = null;
    target.stuWaiyu = null;
    target.stuEmail = null;
    target.stuYoubian = null;
    target.stuAddress = null;
    target.stuDesc = null;
  }
}
