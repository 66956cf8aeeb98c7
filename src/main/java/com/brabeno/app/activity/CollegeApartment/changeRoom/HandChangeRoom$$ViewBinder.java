/*
 * Connects HandChangeRoom's view fields to the views of its inflated layout, and later clears
 * them. bind works through the fields one at a time. For each, it asks the ButterKnife Finder for
 * the view with that id in the given source, requires the view to exist, casts it to the field's
 * declared type and stores it on the target. unbind sets the same fields back to null. Each field
 * is written directly, so the ids and types here must match the @Bind annotations on
 * HandChangeRoom, and bind must run before the activity touches any field.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;

import butterknife.ButterKnife;

/**
 * T lets one binder serve HandChangeRoom or any subclass of it. ButterKnife finds this binder by
 * the target's class name with the $$ViewBinder suffix, which is why the name and package must
 * match the activity.
 */
public class HandChangeRoom$$ViewBinder<T extends HandChangeRoom> implements ButterKnife.ViewBinder<T>{
    /**
     * source is whatever the Finder knows how to search, such as the activity itself when
     * ButterKnife.bind(this) runs in onCreate.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup because each found view is cast and stored before
        // the next id is searched. The quoted text passed with each id is used only in error
        // messages, so it must name the field being bound.
        View view;// InjectView: com.brabeno.app.sxsfdx.R.id.left_button -> mLeftButton
        // findRequiredView throws instead of returning null when the id is not in the layout. A
        // missing view therefore fails here at bind time, naming 'mLeftButton', rather than later
        // as a null field in initViews.
        view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.left_button, "field 'mLeftButton'");
        // castView takes its target type from the assignment, here ImageButton. If the layout's
        // view has another class, the call fails with a message naming the field instead of a bare
        // ClassCastException.
        target.mLeftButton = finder.castView(view, com.brabeno.app.sxsfdx.R.id.left_button, "field 'mLeftButton'");
        // InjectView: io.rong.imkit.R.id.titleTxt -> mTitleTxt
        view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'mTitleTxt'");
        // The title's id comes from the io.rong.imkit resource class. The left button and right
        // text use com.brabeno.app.sxsfdx.R and all other ids use com.brabeno.app.R. Each lookup
        // must use the same class as the matching @Bind, or it would search for a different id.
        target.mTitleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'mTitleTxt'");
        // InjectView: com.brabeno.app.R.id.bottom_title -> mBottomTitle
        view = finder.findRequiredView(source, com.brabeno.app.R.id.bottom_title, "field 'mBottomTitle'");
        // mBottomTitle is also read back by HandChangeRoom.onClick, which passes its text on as
        // the student name.
        target.mBottomTitle = finder.castView(view, com.brabeno.app.R.id.bottom_title, "field 'mBottomTitle'");
        // InjectView: com.brabeno.app.sxsfdx.R.id.right_text -> mRightText
        view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.right_text, "field 'mRightText'");
        target.mRightText = finder.castView(view, com.brabeno.app.sxsfdx.R.id.right_text, "field 'mRightText'");
        // InjectView: com.brabeno.app.R.id.user_icon -> mUserIcon
        view = finder.findRequiredView(source, com.brabeno.app.R.id.user_icon, "field 'mUserIcon'");
        // The user_ fields, from mUserIcon through mUserBedFee, hold the current student's details
        // that refreshUI fills after the first fetch.
        target.mUserIcon = finder.castView(view, com.brabeno.app.R.id.user_icon, "field 'mUserIcon'");
        // InjectView: com.brabeno.app.R.id.user_name -> mUserName
        view = finder.findRequiredView(source, com.brabeno.app.R.id.user_name, "field 'mUserName'");
        target.mUserName = finder.castView(view, com.brabeno.app.R.id.user_name, "field 'mUserName'");
        // InjectView: com.brabeno.app.R.id.user_sex -> mUserSex
        view = finder.findRequiredView(source, com.brabeno.app.R.id.user_sex, "field 'mUserSex'");
        target.mUserSex = finder.castView(view, com.brabeno.app.R.id.user_sex, "field 'mUserSex'");
        // InjectView: com.brabeno.app.R.id.user_no -> mUserNo
        view = finder.findRequiredView(source, com.brabeno.app.R.id.user_no, "field 'mUserNo'");
        target.mUserNo = finder.castView(view, com.brabeno.app.R.id.user_no, "field 'mUserNo'");
        // InjectView: com.brabeno.app.R.id.user_birth -> mUserBirth
        view = finder.findRequiredView(source, com.brabeno.app.R.id.user_birth, "field 'mUserBirth'");
        target.mUserBirth = finder.castView(view, com.brabeno.app.R.id.user_birth, "field 'mUserBirth'");
        // InjectView: com.brabeno.app.R.id.user_grade -> mUserGrade
        view = finder.findRequiredView(source, com.brabeno.app.R.id.user_grade, "field 'mUserGrade'");
        target.mUserGrade = finder.castView(view, com.brabeno.app.R.id.user_grade, "field 'mUserGrade'");
        // InjectView: com.brabeno.app.R.id.user_class -> mUserClass
        view = finder.findRequiredView(source, com.brabeno.app.R.id.user_class, "field 'mUserClass'");
        target.mUserClass = finder.castView(view, com.brabeno.app.R.id.user_class, "field 'mUserClass'");
        // InjectView: com.brabeno.app.R.id.user_unit -> mUserUnit
        view = finder.findRequiredView(source, com.brabeno.app.R.id.user_unit, "field 'mUserUnit'");
        target.mUserUnit = finder.castView(view, com.brabeno.app.R.id.user_unit, "field 'mUserUnit'");
        // InjectView: com.brabeno.app.R.id.user_major -> mUserMajor
        view = finder.findRequiredView(source, com.brabeno.app.R.id.user_major, "field 'mUserMajor'");
        target.mUserMajor = finder.castView(view, com.brabeno.app.R.id.user_major, "field 'mUserMajor'");
        // InjectView: com.brabeno.app.R.id.user_premise -> mUserPremise
        view = finder.findRequiredView(source, com.brabeno.app.R.id.user_premise, "field 'mUserPremise'");
        target.mUserPremise = finder.castView(view, com.brabeno.app.R.id.user_premise, "field 'mUserPremise'");
        // InjectView: com.brabeno.app.R.id.user_floor -> mUserFloor
        view = finder.findRequiredView(source, com.brabeno.app.R.id.user_floor, "field 'mUserFloor'");
        target.mUserFloor = finder.castView(view, com.brabeno.app.R.id.user_floor, "field 'mUserFloor'");
        // InjectView: com.brabeno.app.R.id.user_room_no -> mUserRoomNo
        view = finder.findRequiredView(source, com.brabeno.app.R.id.user_room_no, "field 'mUserRoomNo'");
        target.mUserRoomNo = finder.castView(view, com.brabeno.app.R.id.user_room_no, "field 'mUserRoomNo'");
        // InjectView: com.brabeno.app.R.id.user_bed -> mUserBed
        view = finder.findRequiredView(source, com.brabeno.app.R.id.user_bed, "field 'mUserBed'");
        target.mUserBed = finder.castView(view, com.brabeno.app.R.id.user_bed, "field 'mUserBed'");
        // InjectView: com.brabeno.app.R.id.user_place -> mUserPlace
        view = finder.findRequiredView(source, com.brabeno.app.R.id.user_place, "field 'mUserPlace'");
        target.mUserPlace = finder.castView(view, com.brabeno.app.R.id.user_place, "field 'mUserPlace'");
        // InjectView: com.brabeno.app.R.id.user_bed_fee -> mUserBedFee
        view = finder.findRequiredView(source, com.brabeno.app.R.id.user_bed_fee, "field 'mUserBedFee'");
        target.mUserBedFee = finder.castView(view, com.brabeno.app.R.id.user_bed_fee, "field 'mUserBedFee'");
        // InjectView: com.brabeno.app.R.id.change_icon -> mChangeIcon
        view = finder.findRequiredView(source, com.brabeno.app.R.id.change_icon, "field 'mChangeIcon'");
        // The change_ fields, from mChangeIcon through mChangeBedFee, show the student already on
        // the picked bed, and refreshSelectUI fills them.
        target.mChangeIcon = finder.castView(view, com.brabeno.app.R.id.change_icon, "field 'mChangeIcon'");
        // InjectView: com.brabeno.app.R.id.change_name -> mChangeName
        view = finder.findRequiredView(source, com.brabeno.app.R.id.change_name, "field 'mChangeName'");
        target.mChangeName = finder.castView(view, com.brabeno.app.R.id.change_name, "field 'mChangeName'");
        // InjectView: com.brabeno.app.R.id.change_sex -> mChangeSex
        view = finder.findRequiredView(source, com.brabeno.app.R.id.change_sex, "field 'mChangeSex'");
        target.mChangeSex = finder.castView(view, com.brabeno.app.R.id.change_sex, "field 'mChangeSex'");
        // InjectView: com.brabeno.app.R.id.change_no -> mChangeNo
        view = finder.findRequiredView(source, com.brabeno.app.R.id.change_no, "field 'mChangeNo'");
        target.mChangeNo = finder.castView(view, com.brabeno.app.R.id.change_no, "field 'mChangeNo'");
        // InjectView: com.brabeno.app.R.id.change_birth -> mChangeBirth
        view = finder.findRequiredView(source, com.brabeno.app.R.id.change_birth, "field 'mChangeBirth'");
        target.mChangeBirth = finder.castView(view, com.brabeno.app.R.id.change_birth, "field 'mChangeBirth'");
        // InjectView: com.brabeno.app.R.id.change_grade -> mChangeGrade
        view = finder.findRequiredView(source, com.brabeno.app.R.id.change_grade, "field 'mChangeGrade'");
        target.mChangeGrade = finder.castView(view, com.brabeno.app.R.id.change_grade, "field 'mChangeGrade'");
        // InjectView: com.brabeno.app.R.id.change_class -> mChangeClass
        view = finder.findRequiredView(source, com.brabeno.app.R.id.change_class, "field 'mChangeClass'");
        target.mChangeClass = finder.castView(view, com.brabeno.app.R.id.change_class, "field 'mChangeClass'");
        // InjectView: com.brabeno.app.R.id.change_unit -> mChangeUnit
        view = finder.findRequiredView(source, com.brabeno.app.R.id.change_unit, "field 'mChangeUnit'");
        target.mChangeUnit = finder.castView(view, com.brabeno.app.R.id.change_unit, "field 'mChangeUnit'");
        // InjectView: com.brabeno.app.R.id.change_major -> mChangeMajor
        view = finder.findRequiredView(source, com.brabeno.app.R.id.change_major, "field 'mChangeMajor'");
        target.mChangeMajor = finder.castView(view, com.brabeno.app.R.id.change_major, "field 'mChangeMajor'");
        // InjectView: com.brabeno.app.R.id.change_premise -> mChangePremise
        view = finder.findRequiredView(source, com.brabeno.app.R.id.change_premise, "field 'mChangePremise'");
        target.mChangePremise = finder.castView(view, com.brabeno.app.R.id.change_premise, "field 'mChangePremise'");
        // InjectView: com.brabeno.app.R.id.change_floor -> mChangeFloor
        view = finder.findRequiredView(source, com.brabeno.app.R.id.change_floor, "field 'mChangeFloor'");
        target.mChangeFloor = finder.castView(view, com.brabeno.app.R.id.change_floor, "field 'mChangeFloor'");
        // InjectView: com.brabeno.app.R.id.change_room_no -> mChangeRoomNo
        view = finder.findRequiredView(source, com.brabeno.app.R.id.change_room_no, "field 'mChangeRoomNo'");
        target.mChangeRoomNo = finder.castView(view, com.brabeno.app.R.id.change_room_no, "field 'mChangeRoomNo'");
        // InjectView: com.brabeno.app.R.id.change_bed -> mChangeBed
        view = finder.findRequiredView(source, com.brabeno.app.R.id.change_bed, "field 'mChangeBed'");
        target.mChangeBed = finder.castView(view, com.brabeno.app.R.id.change_bed, "field 'mChangeBed'");
        // InjectView: com.brabeno.app.R.id.change_place -> mChangePlace
        view = finder.findRequiredView(source, com.brabeno.app.R.id.change_place, "field 'mChangePlace'");
        target.mChangePlace = finder.castView(view, com.brabeno.app.R.id.change_place, "field 'mChangePlace'");
        // InjectView: com.brabeno.app.R.id.change_bed_fee -> mChangeBedFee
        view = finder.findRequiredView(source, com.brabeno.app.R.id.change_bed_fee, "field 'mChangeBedFee'");
        target.mChangeBedFee = finder.castView(view, com.brabeno.app.R.id.change_bed_fee, "field 'mChangeBedFee'");
        // InjectView: com.brabeno.app.R.id.change_thing_layout -> mChangeThingLayout
        view = finder.findRequiredView(source, com.brabeno.app.R.id.change_thing_layout, "field 'mChangeThingLayout'");
        // This CardView wraps the occupied-bed fields. refreshSelectUI and refreshSelectEmptyUI
        // toggle its visibility, so its declared type must stay CardView for the cast.
        target.mChangeThingLayout = finder.castView(view, com.brabeno.app.R.id.change_thing_layout, "field 'mChangeThingLayout'");
        // InjectView: com.brabeno.app.R.id.empty_premise -> mEmptyPremise
        view = finder.findRequiredView(source, com.brabeno.app.R.id.empty_premise, "field 'mEmptyPremise'");
        // The empty_ fields describe a bed with no student; refreshSelectEmptyUI fills them from a
        // BedDetail.
        target.mEmptyPremise = finder.castView(view, com.brabeno.app.R.id.empty_premise, "field 'mEmptyPremise'");
        // InjectView: com.brabeno.app.R.id.empty_floor -> mEmptyFloor
        view = finder.findRequiredView(source, com.brabeno.app.R.id.empty_floor, "field 'mEmptyFloor'");
        target.mEmptyFloor = finder.castView(view, com.brabeno.app.R.id.empty_floor, "field 'mEmptyFloor'");
        // InjectView: com.brabeno.app.R.id.empty_room_no -> mEmptyRoomNo
        view = finder.findRequiredView(source, com.brabeno.app.R.id.empty_room_no, "field 'mEmptyRoomNo'");
        target.mEmptyRoomNo = finder.castView(view, com.brabeno.app.R.id.empty_room_no, "field 'mEmptyRoomNo'");
        // InjectView: com.brabeno.app.R.id.empty_bed -> mEmptyBed
        view = finder.findRequiredView(source, com.brabeno.app.R.id.empty_bed, "field 'mEmptyBed'");
        target.mEmptyBed = finder.castView(view, com.brabeno.app.R.id.empty_bed, "field 'mEmptyBed'");
        // InjectView: com.brabeno.app.R.id.empty_bed_fee -> mEmptyBedFee
        view = finder.findRequiredView(source, com.brabeno.app.R.id.empty_bed_fee, "field 'mEmptyBedFee'");
        target.mEmptyBedFee = finder.castView(view, com.brabeno.app.R.id.empty_bed_fee, "field 'mEmptyBedFee'");
        // InjectView: com.brabeno.app.R.id.change_thing_empty_layout -> mChangeThingEmptyLayout
        view = finder.findRequiredView(source, com.brabeno.app.R.id.change_thing_empty_layout, "field 'mChangeThingEmptyLayout'");
        // This second CardView wraps the empty-bed fields and is shown or hidden opposite to
        // mChangeThingLayout.
        target.mChangeThingEmptyLayout = finder.castView(view, com.brabeno.app.R.id.change_thing_empty_layout, "field 'mChangeThingEmptyLayout'");
        // InjectView: com.brabeno.app.R.id.select_object -> mSelectObject
        view = finder.findRequiredView(source, com.brabeno.app.R.id.select_object, "field 'mSelectObject'");
        // mSelectObject, mRunChange and mRightText are given the activity as their click listener
        // in initViews, so they must be bound before that call.
        target.mSelectObject = finder.castView(view, com.brabeno.app.R.id.select_object, "field 'mSelectObject'");
        // InjectView: com.brabeno.app.R.id.accept_name -> mAcceptName
        view = finder.findRequiredView(source, com.brabeno.app.R.id.accept_name, "field 'mAcceptName'");
        target.mAcceptName = finder.castView(view, com.brabeno.app.R.id.accept_name, "field 'mAcceptName'");
        // InjectView: com.brabeno.app.R.id.desc_et -> mDescEt
        view = finder.findRequiredView(source, com.brabeno.app.R.id.desc_et, "field 'mDescEt'");
        // mDescEt is an EditText whose text becomes the remark of a submitted change.
        target.mDescEt = finder.castView(view, com.brabeno.app.R.id.desc_et, "field 'mDescEt'");
        // InjectView: com.brabeno.app.R.id.run_change -> mRunChange
        view = finder.findRequiredView(source, com.brabeno.app.R.id.run_change, "field 'mRunChange'");
        target.mRunChange = finder.castView(view, com.brabeno.app.R.id.run_change, "field 'mRunChange'");
        // InjectView: com.brabeno.app.R.id.accept_layout -> mAcceptLayout
        view = finder.findRequiredView(source, com.brabeno.app.R.id.accept_layout, "field 'mAcceptLayout'");
        // The last card holds the name label, the remark and the submit control, and is made
        // visible once a bed is picked.
        target.mAcceptLayout = finder.castView(view, com.brabeno.app.R.id.accept_layout, "field 'mAcceptLayout'");
    }

    @Override
    public void unbind(T target) {
        // The order mirrors bind but carries no meaning, since each assignment stands alone.
        target.mLeftButton = null;
        target.mTitleTxt = null;
        target.mBottomTitle = null;
        target.mRightText = null;
        target.mUserIcon = null;
        target.mUserName = null;
        target.mUserSex = null;
        target.mUserNo = null;
        target.mUserBirth = null;
        target.mUserGrade = null;
        target.mUserClass = null;
        target.mUserUnit = null;
        target.mUserMajor = null;
        target.mUserPremise = null;
        target.mUserFloor = null;
        target.mUserRoomNo = null;
        target.mUserBed = null;
        target.mUserPlace = null;
        target.mUserBedFee = null;
        target.mChangeIcon = null;
        target.mChangeName = null;
        target.mChangeSex = null;
        target.mChangeNo = null;
        target.mChangeBirth = null;
        target.mChangeGrade = null;
        target.mChangeClass = null;
        target.mChangeUnit = null;
        target.mChangeMajor = null;
        target.mChangePremise = null;
        target.mChangeFloor = null;
        target.mChangeRoomNo = null;
        target.mChangeBed = null;
        target.mChangePlace = null;
        target.mChangeBedFee = null;
        target.mChangeThingLayout = null;
        target.mEmptyPremise = null;
        target.mEmptyFloor = null;
        target.mEmptyRoomNo = null;
        target.mEmptyBed = null;
        target.mEmptyBedFee = null;
        target.mChangeThingEmptyLayout = null;
        target.mSelectObject = null;
        target.mAcceptName = null;
        target.mDescEt = null;
        target.mRunChange = null;
        target.mAcceptLayout = null;
    }
}
