/*
 * Attaches the activity's ten menu rows to the views inflated from its layout and sends every
 * row's click into the one onClick(View) method, which tells them apart by id. bind repeats the
 * same four steps for each row: look up the required view, cast it to LinearLayout, store it in
 * the matching field, and attach a debouncing click listener. unbind only clears the ten fields.
 * bind has to run before the activity reads any of these fields, and they are null again after
 * unbind.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * T is bounded to the activity type, so the binder can write the activity's package-private fields
 * directly from the same package.
 */
public class CollegeBusAdminMgrActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.CollegeBusAdminMgrActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // The description names both the field and onClick because this single view fills the field
    // and also fires the click handler.
    View view = (View)finder.findRequiredView(source, R.id.ll_car_files_set, "field 'llCarFilesSet' and method 'onClick'");
    target.llCarFilesSet = ((LinearLayout)finder.castView(view, R.id.ll_car_files_set, "field 'llCarFilesSet'"));
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a fast double tap cannot open the same target screen twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        // The clicked view itself is passed on, because onClick picks the screen to open from the
        // view's id.
        target.onClick(clicked);
      }
    });
    // The same local variable is reused for each lookup. The field is always assigned before the
    // listener is set, in the same order as the first row.
    view = (View)finder.findRequiredView(source, R.id.ll_driver_files_set, "field 'llDriverFilesSet' and method 'onClick'");
    target.llDriverFilesSet = ((LinearLayout)finder.castView(view, R.id.ll_driver_files_set, "field 'llDriverFilesSet'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.ll_bus_route_and_stop, "field 'llBusRouteAndStop' and method 'onClick'");
    target.llBusRouteAndStop = ((LinearLayout)finder.castView(view, R.id.ll_bus_route_and_stop, "field 'llBusRouteAndStop'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.ll_bus_plan_set, "field 'llBusPlanSet' and method 'onClick'");
    target.llBusPlanSet = ((LinearLayout)finder.castView(view, R.id.ll_bus_plan_set, "field 'llBusPlanSet'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.ll_bus_fr_drive_apply, "field 'llBusFrDriveApply' and method 'onClick'");
    target.llBusFrDriveApply = ((LinearLayout)finder.castView(view, R.id.ll_bus_fr_drive_apply, "field 'llBusFrDriveApply'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.ll_club_car_apply, "field 'llClubCarApply' and method 'onClick'");
    target.llClubCarApply = ((LinearLayout)finder.castView(view, R.id.ll_club_car_apply, "field 'llClubCarApply'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.ll_club_license_apply, "field 'llClubLicenseApply' and method 'onClick'");
    target.llClubLicenseApply = ((LinearLayout)finder.castView(view, R.id.ll_club_license_apply, "field 'llClubLicenseApply'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.ll_bus_running_calculate, "field 'llBusRunningCalculate' and method 'onClick'");
    target.llBusRunningCalculate = ((LinearLayout)finder.castView(view, R.id.ll_bus_running_calculate, "field 'llBusRunningCalculate'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.ll_schedule_set, "field 'llScheduleSet' and method 'onClick'");
    target.llScheduleSet = ((LinearLayout)finder.castView(view, R.id.ll_schedule_set, "field 'llScheduleSet'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.ll_campus_point_set, "field 'llCampusPointSet' and method 'onClick'");
    target.llCampusPointSet = ((LinearLayout)finder.castView(view, R.id.ll_campus_point_set, "field 'llCampusPointSet'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
  }
  
  /**
   * Only the field references are cleared. The click listeners stay attached to the views, which
   * still refer to target.
   */
  @Override
  public void unbind(T target)
  {
    target.llCarFilesSet = null;
    target.llDriverFilesSet = null;
    target.llBusRouteAndStop = null;
    target.llBusPlanSet = null;
    target.llBusFrDriveApply = null;
    target.llClubCarApply = null;
    target.llClubLicenseApply = null;
    target.llBusRunningCalculate = null;
    target.llScheduleSet = null;
    target.llCampusPointSet = null;
  }
}
