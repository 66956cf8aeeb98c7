/*
 * Connects the views of the add-premises activity's layout to that activity's fields, and later
 * drops those references again. bind runs against a source whose content view is already in place.
 * For each of 64 resource IDs it asks the finder for the view, throws if the view is absent, casts
 * it to the declared type of the matching field on the target and stores it there. unbind sets the
 * same 64 fields back to null in the same order. The two methods keep no state of their own:
 * everything lives in the target's fields, so bind must come before any use of those fields and
 * unbind after the last one.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * T is bounded by the activity type so the direct writes to target fields compile, and a subclass
 * of the activity can be passed as well. ButterKnife locates this binder through the activity's
 * class name plus the $$ViewBinder suffix, so the two names have to stay in step. The fields it
 * writes cannot be private, since they are assigned from this class.
 */
public class ManageSchoolHourseAddActivity$$ViewBinder<T extends ManageSchoolHourseAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses the finder's required variant, so a layout lacking any of these IDs makes
   * bind throw at that point. Fields assigned before the failing ID keep their views, and the rest
   * stay as they were. The quoted strings only feed the exception message, naming the field that
   * could not be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. It holds the found view only until the following
    // castView stores it in a field, so nothing carries over from one ID to the next.
    View view;
    // The activity's layout must already be set before bind runs, because the finder searches the
    // existing hierarchy of source. Called earlier, bind would fail on this very first ID.
    view = finder.findRequiredView(source, R.id.manage_sr_add_name_lable, "field 'manageSrAddNameLable'");
    // castView infers its result type from the field being assigned, so the check is against that
    // field's declared type. If the view found for this ID is of another class, the call throws
    // instead of storing it; changing a field's type in the activity therefore has to match the
    // layout.
    target.manageSrAddNameLable = finder.castView(view, R.id.manage_sr_add_name_lable, "field 'manageSrAddNameLable'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_name, "field 'manageSrAddName'");
    target.manageSrAddName = finder.castView(view, R.id.manage_sr_add_name, "field 'manageSrAddName'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_name_layout, "field 'manageSrAddNameLayout'");
    target.manageSrAddNameLayout = finder.castView(view, R.id.manage_sr_add_name_layout, "field 'manageSrAddNameLayout'");
    // Label, value and layout of one row are looked up by three separate IDs. Each lookup stands
    // alone, so their order only decides which fields are already set if a later lookup throws.
    view = finder.findRequiredView(source, R.id.manage_sr_add_address_lable, "field 'manageSrAddAddressLable'");
    target.manageSrAddAddressLable = finder.castView(view, R.id.manage_sr_add_address_lable, "field 'manageSrAddAddressLable'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_address, "field 'manageSrAddAddress'");
    target.manageSrAddAddress = finder.castView(view, R.id.manage_sr_add_address, "field 'manageSrAddAddress'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_address_layout, "field 'manageSrAddAddressLayout'");
    target.manageSrAddAddressLayout = finder.castView(view, R.id.manage_sr_add_address_layout, "field 'manageSrAddAddressLayout'");
    // The value view of this group is a separate ID from its label and layout, and it gets its own
    // field. It is bound here like any other view; the binder adds no behaviour to it.
    view = finder.findRequiredView(source, R.id.manage_sr_add_dzwl_lable, "field 'manageSrAddDzwlLable'");
    target.manageSrAddDzwlLable = finder.castView(view, R.id.manage_sr_add_dzwl_lable, "field 'manageSrAddDzwlLable'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_dzwl_biaozhu, "field 'manageSrAddDzwlBiaozhu'");
    target.manageSrAddDzwlBiaozhu = finder.castView(view, R.id.manage_sr_add_dzwl_biaozhu, "field 'manageSrAddDzwlBiaozhu'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_dzwl_layout, "field 'manageSrAddDzwlLayout'");
    target.manageSrAddDzwlLayout = finder.castView(view, R.id.manage_sr_add_dzwl_layout, "field 'manageSrAddDzwlLayout'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_manager_xinxi, "field 'manageSrAddManagerXinxi'");
    target.manageSrAddManagerXinxi = finder.castView(view, R.id.manage_sr_add_manager_xinxi, "field 'manageSrAddManagerXinxi'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_type_lable, "field 'manageSrAddTypeLable'");
    target.manageSrAddTypeLable = finder.castView(view, R.id.manage_sr_add_type_lable, "field 'manageSrAddTypeLable'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_type, "field 'manageSrAddType'");
    target.manageSrAddType = finder.castView(view, R.id.manage_sr_add_type, "field 'manageSrAddType'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_type_layout, "field 'manageSrAddTypeLayout'");
    target.manageSrAddTypeLayout = finder.castView(view, R.id.manage_sr_add_type_layout, "field 'manageSrAddTypeLayout'");
    // The unit code value is bound here, ahead of its label and layout further down. This works
    // because no lookup depends on an earlier one.
    view = finder.findRequiredView(source, R.id.manage_sr_add_unit_code, "field 'manageSrAddUnitCode'");
    target.manageSrAddUnitCode = finder.castView(view, R.id.manage_sr_add_unit_code, "field 'manageSrAddUnitCode'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_paixuma_code_lable, "field 'manageSrAddPaixumaCodeLable'");
    target.manageSrAddPaixumaCodeLable = finder.castView(view, R.id.manage_sr_add_paixuma_code_lable, "field 'manageSrAddPaixumaCodeLable'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_paixuma_code, "field 'manageSrAddPaixumaCode'");
    target.manageSrAddPaixumaCode = finder.castView(view, R.id.manage_sr_add_paixuma_code, "field 'manageSrAddPaixumaCode'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_paixuma_code_layout, "field 'manageSrAddPaixumaCodeLayout'");
    target.manageSrAddPaixumaCodeLayout = finder.castView(view, R.id.manage_sr_add_paixuma_code_layout, "field 'manageSrAddPaixumaCodeLayout'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_unit_code_lable, "field 'manageSrAddUnitCodeLable'");
    target.manageSrAddUnitCodeLable = finder.castView(view, R.id.manage_sr_add_unit_code_lable, "field 'manageSrAddUnitCodeLable'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_unit_code_layout, "field 'manageSrAddUnitCodeLayout'");
    target.manageSrAddUnitCodeLayout = finder.castView(view, R.id.manage_sr_add_unit_code_layout, "field 'manageSrAddUnitCodeLayout'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_build_time_lable, "field 'manageSrAddBuildTimeLable'");
    target.manageSrAddBuildTimeLable = finder.castView(view, R.id.manage_sr_add_build_time_lable, "field 'manageSrAddBuildTimeLable'");
    // This ID lacks the add segment that its label and layout IDs carry. Lookups go by the R.id
    // constant alone, so field names and ID names need not follow one pattern.
    view = finder.findRequiredView(source, R.id.manage_sr_build_time_code, "field 'manageSrBuildTimeCode'");
    target.manageSrBuildTimeCode = finder.castView(view, R.id.manage_sr_build_time_code, "field 'manageSrBuildTimeCode'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_build_time_layout, "field 'manageSrAddBuildTimeLayout'");
    target.manageSrAddBuildTimeLayout = finder.castView(view, R.id.manage_sr_add_build_time_layout, "field 'manageSrAddBuildTimeLayout'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_build_area_lable, "field 'manageSrAddBuildAreaLable'");
    target.manageSrAddBuildAreaLable = finder.castView(view, R.id.manage_sr_add_build_area_lable, "field 'manageSrAddBuildAreaLable'");
    // The same pattern holds here: the value ID drops the add segment while its label and layout
    // keep it.
    view = finder.findRequiredView(source, R.id.manage_sr_build_area_code, "field 'manageSrBuildAreaCode'");
    target.manageSrBuildAreaCode = finder.castView(view, R.id.manage_sr_build_area_code, "field 'manageSrBuildAreaCode'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_build_area_layout, "field 'manageSrAddBuildAreaLayout'");
    target.manageSrAddBuildAreaLayout = finder.castView(view, R.id.manage_sr_add_build_area_layout, "field 'manageSrAddBuildAreaLayout'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_floor_no_lable, "field 'manageSrAddFloorNoLable'");
    target.manageSrAddFloorNoLable = finder.castView(view, R.id.manage_sr_add_floor_no_lable, "field 'manageSrAddFloorNoLable'");
    view = finder.findRequiredView(source, R.id.manage_sr_floor_no_code, "field 'manageSrFloorNoCode'");
    target.manageSrFloorNoCode = finder.castView(view, R.id.manage_sr_floor_no_code, "field 'manageSrFloorNoCode'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_floor_no_layout, "field 'manageSrAddFloorNoLayout'");
    target.manageSrAddFloorNoLayout = finder.castView(view, R.id.manage_sr_add_floor_no_layout, "field 'manageSrAddFloorNoLayout'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_floor_room_no_lable, "field 'manageSrAddFloorRoomNoLable'");
    target.manageSrAddFloorRoomNoLable = finder.castView(view, R.id.manage_sr_add_floor_room_no_lable, "field 'manageSrAddFloorRoomNoLable'");
    view = finder.findRequiredView(source, R.id.manage_sr_floor_room_no_code, "field 'manageSrFloorRoomNoCode'");
    target.manageSrFloorRoomNoCode = finder.castView(view, R.id.manage_sr_floor_room_no_code, "field 'manageSrFloorRoomNoCode'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_floor_room_no_layout, "field 'manageSrAddFloorRoomNoLayout'");
    target.manageSrAddFloorRoomNoLayout = finder.castView(view, R.id.manage_sr_add_floor_room_no_layout, "field 'manageSrAddFloorRoomNoLayout'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_floor_room_area_lable, "field 'manageSrAddFloorRoomAreaLable'");
    target.manageSrAddFloorRoomAreaLable = finder.castView(view, R.id.manage_sr_add_floor_room_area_lable, "field 'manageSrAddFloorRoomAreaLable'");
    view = finder.findRequiredView(source, R.id.manage_sr_floor_room_area_code, "field 'manageSrFloorRoomAreaCode'");
    target.manageSrFloorRoomAreaCode = finder.castView(view, R.id.manage_sr_floor_room_area_code, "field 'manageSrFloorRoomAreaCode'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_floor_room_area_layout, "field 'manageSrAddFloorRoomAreaLayout'");
    target.manageSrAddFloorRoomAreaLayout = finder.castView(view, R.id.manage_sr_add_floor_room_area_layout, "field 'manageSrAddFloorRoomAreaLayout'");
    // This layout ID and the one bound three steps later differ only by the add segment. They are
    // distinct resources filling distinct fields, so both must exist in the layout for bind to
    // finish.
    view = finder.findRequiredView(source, R.id.manage_sr_add_moren_room_no_create_layout, "field 'manageSrAddMorenRoomNoCreateLayout'");
    target.manageSrAddMorenRoomNoCreateLayout = finder.castView(view, R.id.manage_sr_add_moren_room_no_create_layout, "field 'manageSrAddMorenRoomNoCreateLayout'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_moren_room_no_create_lable, "field 'manageSrAddMorenRoomNoCreateLable'");
    target.manageSrAddMorenRoomNoCreateLable = finder.castView(view, R.id.manage_sr_add_moren_room_no_create_lable, "field 'manageSrAddMorenRoomNoCreateLable'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_moren_room_no_create, "field 'manageSrAddMorenRoomNoCreate'");
    target.manageSrAddMorenRoomNoCreate = finder.castView(view, R.id.manage_sr_add_moren_room_no_create, "field 'manageSrAddMorenRoomNoCreate'");
    view = finder.findRequiredView(source, R.id.manage_sr_moren_room_no_create_layout, "field 'manageSrMorenRoomNoCreateLayout'");
    target.manageSrMorenRoomNoCreateLayout = finder.castView(view, R.id.manage_sr_moren_room_no_create_layout, "field 'manageSrMorenRoomNoCreateLayout'");
    // The numbered 2 and 3 groups repeat the label, value and layout triple of the unnumbered
    // group above, each with its own IDs and fields.
    view = finder.findRequiredView(source, R.id.manage_sr_add_moren_room_no_create2_lable, "field 'manageSrAddMorenRoomNoCreate2Lable'");
    target.manageSrAddMorenRoomNoCreate2Lable = finder.castView(view, R.id.manage_sr_add_moren_room_no_create2_lable, "field 'manageSrAddMorenRoomNoCreate2Lable'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_moren_room_no_create2, "field 'manageSrAddMorenRoomNoCreate2'");
    target.manageSrAddMorenRoomNoCreate2 = finder.castView(view, R.id.manage_sr_add_moren_room_no_create2, "field 'manageSrAddMorenRoomNoCreate2'");
    view = finder.findRequiredView(source, R.id.manage_sr_moren_room_no_create2_layout, "field 'manageSrMorenRoomNoCreate2Layout'");
    target.manageSrMorenRoomNoCreate2Layout = finder.castView(view, R.id.manage_sr_moren_room_no_create2_layout, "field 'manageSrMorenRoomNoCreate2Layout'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_moren_room_no_create3_lable, "field 'manageSrAddMorenRoomNoCreate3Lable'");
    target.manageSrAddMorenRoomNoCreate3Lable = finder.castView(view, R.id.manage_sr_add_moren_room_no_create3_lable, "field 'manageSrAddMorenRoomNoCreate3Lable'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_moren_room_no_create3, "field 'manageSrAddMorenRoomNoCreate3'");
    target.manageSrAddMorenRoomNoCreate3 = finder.castView(view, R.id.manage_sr_add_moren_room_no_create3, "field 'manageSrAddMorenRoomNoCreate3'");
    view = finder.findRequiredView(source, R.id.manage_sr_moren_room_no_create3_layout, "field 'manageSrMorenRoomNoCreate3Layout'");
    target.manageSrMorenRoomNoCreate3Layout = finder.castView(view, R.id.manage_sr_moren_room_no_create3_layout, "field 'manageSrMorenRoomNoCreate3Layout'");
    // Here the layout is looked up before its label, unlike most groups above. The numbered
    // entries 2 to 4 that follow bind only a label and a value, with no layout field of their own.
    view = finder.findRequiredView(source, R.id.manage_sr_add_floor_room_no_create_layout, "field 'manageSrAddFloorRoomNoCreateLayout'");
    target.manageSrAddFloorRoomNoCreateLayout = finder.castView(view, R.id.manage_sr_add_floor_room_no_create_layout, "field 'manageSrAddFloorRoomNoCreateLayout'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_floor_room_no_create_lable, "field 'manageSrAddFloorRoomNoCreateLable'");
    target.manageSrAddFloorRoomNoCreateLable = finder.castView(view, R.id.manage_sr_add_floor_room_no_create_lable, "field 'manageSrAddFloorRoomNoCreateLable'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_floor_room_no_create, "field 'manageSrAddFloorRoomNoCreate'");
    target.manageSrAddFloorRoomNoCreate = finder.castView(view, R.id.manage_sr_add_floor_room_no_create, "field 'manageSrAddFloorRoomNoCreate'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_floor_room_no_create2_lable, "field 'manageSrAddFloorRoomNoCreate2Lable'");
    target.manageSrAddFloorRoomNoCreate2Lable = finder.castView(view, R.id.manage_sr_add_floor_room_no_create2_lable, "field 'manageSrAddFloorRoomNoCreate2Lable'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_floor_room_no_create2, "field 'manageSrAddFloorRoomNoCreate2'");
    target.manageSrAddFloorRoomNoCreate2 = finder.castView(view, R.id.manage_sr_add_floor_room_no_create2, "field 'manageSrAddFloorRoomNoCreate2'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_floor_room_no_create3_lable, "field 'manageSrAddFloorRoomNoCreate3Lable'");
    target.manageSrAddFloorRoomNoCreate3Lable = finder.castView(view, R.id.manage_sr_add_floor_room_no_create3_lable, "field 'manageSrAddFloorRoomNoCreate3Lable'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_floor_room_no_create3, "field 'manageSrAddFloorRoomNoCreate3'");
    target.manageSrAddFloorRoomNoCreate3 = finder.castView(view, R.id.manage_sr_add_floor_room_no_create3, "field 'manageSrAddFloorRoomNoCreate3'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_floor_room_no_create4_lable, "field 'manageSrAddFloorRoomNoCreate4Lable'");
    target.manageSrAddFloorRoomNoCreate4Lable = finder.castView(view, R.id.manage_sr_add_floor_room_no_create4_lable, "field 'manageSrAddFloorRoomNoCreate4Lable'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_floor_room_no_create4, "field 'manageSrAddFloorRoomNoCreate4'");
    target.manageSrAddFloorRoomNoCreate4 = finder.castView(view, R.id.manage_sr_add_floor_room_no_create4, "field 'manageSrAddFloorRoomNoCreate4'");
    // The two direction value views are bound without a label or layout field beside them. Both
    // are still required, so a missing one stops bind like any other.
    view = finder.findRequiredView(source, R.id.direction_name_value, "field 'directionNameValue'");
    target.directionNameValue = finder.castView(view, R.id.direction_name_value, "field 'directionNameValue'");
    view = finder.findRequiredView(source, R.id.floor_direction_name_value, "field 'floorDirectionNameValue'");
    target.floorDirectionNameValue = finder.castView(view, R.id.floor_direction_name_value, "field 'floorDirectionNameValue'");
    // Fields from here to the premise direction layout carry an m prefix. The prefix exists only
    // in the field names; the IDs keep the plain pattern.
    view = finder.findRequiredView(source, R.id.manage_sr_add_unit_name, "field 'mManageSrAddUnitName'");
    target.mManageSrAddUnitName = finder.castView(view, R.id.manage_sr_add_unit_name, "field 'mManageSrAddUnitName'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_unit_count, "field 'mManageSrAddUnitCount'");
    target.mManageSrAddUnitCount = finder.castView(view, R.id.manage_sr_add_unit_count, "field 'mManageSrAddUnitCount'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_unit_layout, "field 'mManageSrAddUnitLayout'");
    target.mManageSrAddUnitLayout = finder.castView(view, R.id.manage_sr_add_unit_layout, "field 'mManageSrAddUnitLayout'");
    // The IDs ending in first form one more label, value and layout triple. It is separate from
    // the unnumbered triple bound earlier and fills different fields.
    view = finder.findRequiredView(source, R.id.manage_sr_add_moren_room_no_create_lable_first, "field 'mManageSrAddMorenRoomNoCreateLableFirst'");
    target.mManageSrAddMorenRoomNoCreateLableFirst = finder.castView(view, R.id.manage_sr_add_moren_room_no_create_lable_first, "field 'mManageSrAddMorenRoomNoCreateLableFirst'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_moren_room_no_create_first, "field 'mManageSrAddMorenRoomNoCreateFirst'");
    target.mManageSrAddMorenRoomNoCreateFirst = finder.castView(view, R.id.manage_sr_add_moren_room_no_create_first, "field 'mManageSrAddMorenRoomNoCreateFirst'");
    view = finder.findRequiredView(source, R.id.manage_sr_moren_room_no_create_layout_first, "field 'mManageSrMorenRoomNoCreateLayoutFirst'");
    target.mManageSrMorenRoomNoCreateLayoutFirst = finder.castView(view, R.id.manage_sr_moren_room_no_create_layout_first, "field 'mManageSrMorenRoomNoCreateLayoutFirst'");
    // This layout is looked up alone, with no label or value bound alongside it.
    view = finder.findRequiredView(source, R.id.premise_direction_layout, "field 'mPremiseDirectionLayout'");
    target.mPremiseDirectionLayout = finder.castView(view, R.id.premise_direction_layout, "field 'mPremiseDirectionLayout'");
    // The last two lookups bind two rule layouts by separate IDs. The 2 ends the resource name and
    // does not index anything.
    view = finder.findRequiredView(source, R.id.manage_sr_rule_layout, "field 'manageSrRuleLayout'");
    target.manageSrRuleLayout = finder.castView(view, R.id.manage_sr_rule_layout, "field 'manageSrRuleLayout'");
    view = finder.findRequiredView(source, R.id.manage_sr_rule_layout2, "field 'manageSrRuleLayout2'");
    target.manageSrRuleLayout2 = finder.castView(view, R.id.manage_sr_rule_layout2, "field 'manageSrRuleLayout2'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity stops referencing its
   * views. Nothing in the view hierarchy is touched. Code that reads these fields after unbind
   * gets null, so unbind must follow the last access. On a target that was never bound, it just
   * writes nulls.
   */
  @Override public void unbind(T target) {
    // Each assignment is independent of the others. A field added to bind needs its own line here,
    // or its view stays referenced after unbind.
    target.manageSrAddNameLable = null;
    target.manageSrAddName = null;
    target.manageSrAddNameLayout = null;
    target.manageSrAddAddressLable = null;
    target.manageSrAddAddress = null;
    target.manageSrAddAddressLayout = null;
    target.manageSrAddDzwlLable = null;
    target.manageSrAddDzwlBiaozhu = null;
    target.manageSrAddDzwlLayout = null;
    target.manageSrAddManagerXinxi = null;
    target.manageSrAddTypeLable = null;
    target.manageSrAddType = null;
    target.manageSrAddTypeLayout = null;
    // The unit code value is cleared here, ahead of its label and layout, mirroring the order used
    // in bind.
    target.manageSrAddUnitCode = null;
    target.manageSrAddPaixumaCodeLable = null;
    target.manageSrAddPaixumaCode = null;
    target.manageSrAddPaixumaCodeLayout = null;
    target.manageSrAddUnitCodeLable = null;
    target.manageSrAddUnitCodeLayout = null;
    target.manageSrAddBuildTimeLable = null;
    // The field names here lack the add segment, just as their IDs did in bind.
    target.manageSrBuildTimeCode = null;
    target.manageSrAddBuildTimeLayout = null;
    target.manageSrAddBuildAreaLable = null;
    target.manageSrBuildAreaCode = null;
    target.manageSrAddBuildAreaLayout = null;
    target.manageSrAddFloorNoLable = null;
    target.manageSrFloorNoCode = null;
    target.manageSrAddFloorNoLayout = null;
    target.manageSrAddFloorRoomNoLable = null;
    target.manageSrFloorRoomNoCode = null;
    target.manageSrAddFloorRoomNoLayout = null;
    target.manageSrAddFloorRoomAreaLable = null;
    target.manageSrFloorRoomAreaCode = null;
    target.manageSrAddFloorRoomAreaLayout = null;
    // Both layout fields of the unnumbered group are cleared here, matching the two distinct IDs
    // bound for them.
    target.manageSrAddMorenRoomNoCreateLayout = null;
    target.manageSrAddMorenRoomNoCreateLable = null;
    target.manageSrAddMorenRoomNoCreate = null;
    target.manageSrMorenRoomNoCreateLayout = null;
    target.manageSrAddMorenRoomNoCreate2Lable = null;
    target.manageSrAddMorenRoomNoCreate2 = null;
    target.manageSrMorenRoomNoCreate2Layout = null;
    target.manageSrAddMorenRoomNoCreate3Lable = null;
    target.manageSrAddMorenRoomNoCreate3 = null;
    target.manageSrMorenRoomNoCreate3Layout = null;
    // This group has a single layout field. Entries 2 to 4 clear only a label and a value each.
    target.manageSrAddFloorRoomNoCreateLayout = null;
    target.manageSrAddFloorRoomNoCreateLable = null;
    target.manageSrAddFloorRoomNoCreate = null;
    target.manageSrAddFloorRoomNoCreate2Lable = null;
    target.manageSrAddFloorRoomNoCreate2 = null;
    target.manageSrAddFloorRoomNoCreate3Lable = null;
    target.manageSrAddFloorRoomNoCreate3 = null;
    target.manageSrAddFloorRoomNoCreate4Lable = null;
    target.manageSrAddFloorRoomNoCreate4 = null;
    // The two direction value fields are cleared on their own, with no label or layout fields
    // beside them.
    target.directionNameValue = null;
    target.floorDirectionNameValue = null;
    // The m-prefixed fields are reset here just like the others; the prefix changes nothing about
    // how they are handled.
    target.mManageSrAddUnitName = null;
    target.mManageSrAddUnitCount = null;
    target.mManageSrAddUnitLayout = null;
    target.mManageSrAddMorenRoomNoCreateLableFirst = null;
    target.mManageSrAddMorenRoomNoCreateFirst = null;
    target.mManageSrMorenRoomNoCreateLayoutFirst = null;
    // The premise direction layout is reset alone, as it was bound alone.
    target.mPremiseDirectionLayout = null;
    target.manageSrRuleLayout = null;
    // This is the last field bound in bind. After this line the target holds none of the views
    // this binder found.
    target.manageSrRuleLayout2 = null;
  }
}
