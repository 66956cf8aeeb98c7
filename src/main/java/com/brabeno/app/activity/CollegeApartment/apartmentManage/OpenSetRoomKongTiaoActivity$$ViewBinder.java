/*
 * Looks up each required view in the source by its resource ID, casts it into the matching field
 * of the activity, and clears those same fields again on unbind. bind must run before the activity
 * reads any of these fields. findRequiredView is the required-view lookup, so an ID that is absent
 * from the layout is expected to fail here, and the quoted field description identifies which
 * field was missing.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class OpenSetRoomKongTiaoActivity$$ViewBinder<T extends OpenSetRoomKongTiaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One reused local holds each view before it is cast. The cast's type is inferred from the
    // field it is assigned to, so a widget of the wrong class in the layout fails at this point
    // rather than later in the activity.
    View view;
    view = finder.findRequiredView(source, R.id.room_fee, "field 'roomFee'");
    target.roomFee = finder.castView(view, R.id.room_fee, "field 'roomFee'");
    view = finder.findRequiredView(source, R.id.item_switch, "field 'itemSwitch'");
    target.itemSwitch = finder.castView(view, R.id.item_switch, "field 'itemSwitch'");
    view = finder.findRequiredView(source, R.id.room_commit, "field 'roomCommit'");
    target.roomCommit = finder.castView(view, R.id.room_commit, "field 'roomCommit'");
    view = finder.findRequiredView(source, R.id.the_kauguan_fee, "field 'theKauguanFee'");
    target.theKauguanFee = finder.castView(view, R.id.the_kauguan_fee, "field 'theKauguanFee'");
    view = finder.findRequiredView(source, R.id.the_kauguan_kongtiao, "field 'theKauguanKongtiao'");
    target.theKauguanKongtiao = finder.castView(view, R.id.the_kauguan_kongtiao, "field 'theKauguanKongtiao'");
    view = finder.findRequiredView(source, R.id.fee, "field 'fee'");
    target.fee = finder.castView(view, R.id.fee, "field 'fee'");
    view = finder.findRequiredView(source, R.id.fee_danwei, "field 'feeDanwei'");
    target.feeDanwei = finder.castView(view, R.id.fee_danwei, "field 'feeDanwei'");
    view = finder.findRequiredView(source, R.id.item_kongtiao, "field 'itemKongtiao'");
    target.itemKongtiao = finder.castView(view, R.id.item_kongtiao, "field 'itemKongtiao'");
    // The field names and IDs cross over here: the the_kaiguan_room_use ID goes to
    // itemKaiguanRoomUse, and the item_kaiguan_room_use ID goes to RoomUse. This matches the
    // activity's @Bind annotations, so both places must be changed together.
    view = finder.findRequiredView(source, R.id.the_kaiguan_room_use, "field 'itemKaiguanRoomUse'");
    target.itemKaiguanRoomUse = finder.castView(view, R.id.the_kaiguan_room_use, "field 'itemKaiguanRoomUse'");
    view = finder.findRequiredView(source, R.id.item_kaiguan_room_use, "field 'RoomUse'");
    target.RoomUse = finder.castView(view, R.id.item_kaiguan_room_use, "field 'RoomUse'");
    view = finder.findRequiredView(source, R.id.item_room_type, "field 'itemRoomType'");
    target.itemRoomType = finder.castView(view, R.id.item_room_type, "field 'itemRoomType'");
    view = finder.findRequiredView(source, R.id.the_kaiguan_room_bed, "field 'KaiGuanRoomBed'");
    target.KaiGuanRoomBed = finder.castView(view, R.id.the_kaiguan_room_bed, "field 'KaiGuanRoomBed'");
    view = finder.findRequiredView(source, R.id.item_room_bed, "field 'itemRoomBed'");
    target.itemRoomBed = finder.castView(view, R.id.item_room_bed, "field 'itemRoomBed'");
    view = finder.findRequiredView(source, R.id.item_room_bed_count, "field 'ItemRoomBedCount'");
    target.ItemRoomBedCount = finder.castView(view, R.id.item_room_bed_count, "field 'ItemRoomBedCount'");
    // The back button's ID comes from a different R class than every other view here, so the
    // inflated layout must contain that package's left_button ID.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, com.brabeno.app.sxsfdx.R.id.left_button, "field 'leftButton'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same fifteen fields that bind sets, so the target no longer holds the views. Any
    // field added to bind needs a matching null here.
    target.roomFee = null;
    target.itemSwitch = null;
    target.roomCommit = null;
    target.theKauguanFee = null;
    target.theKauguanKongtiao = null;
    target.fee = null;
    target.feeDanwei = null;
    target.itemKongtiao = null;
    target.itemKaiguanRoomUse = null;
    target.RoomUse = null;
    target.itemRoomType = null;
    target.KaiGuanRoomBed = null;
    target.itemRoomBed = null;
    target.ItemRoomBedCount = null;
    target.leftButton = null;
  }
}
