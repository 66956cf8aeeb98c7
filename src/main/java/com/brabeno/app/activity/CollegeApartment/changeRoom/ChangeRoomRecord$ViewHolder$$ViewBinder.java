/*
 * Fills one record row's six TextView fields from the inflated row view, and nulls them again on
 * unbind. bind takes each id from the row layout and resolves it with findRequiredView, labelled
 * with the field name for error reporting. castView then casts it to TextView. The holder's
 * constructor calls ButterKnife.bind, which is how this binder gets its target and source.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * The target is bounded to ChangeRoomRecord.ViewHolder, whose package-private fields these
 * statements assign.
 */
public class ChangeRoomRecord$ViewHolder$$ViewBinder<T extends ChangeRoomRecord.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the row view passed to the holder constructor, so ids are looked up only inside
   * that row.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_no, "field 'mItemNo'");
    target.mItemNo = (TextView) finder.castView(view, R.id.item_no, "field 'mItemNo'");
    view = finder.findRequiredView(source, R.id.item_do_time, "field 'mItemDoTime'");
    target.mItemDoTime = (TextView) finder.castView(view, R.id.item_do_time, "field 'mItemDoTime'");
    view = finder.findRequiredView(source, R.id.item_after_address, "field 'mItemAfterAddress'");
    target.mItemAfterAddress = (TextView) finder.castView(view, R.id.item_after_address, "field 'mItemAfterAddress'");
    view = finder.findRequiredView(source, R.id.item_after_fee, "field 'mItemAfterFee'");
    target.mItemAfterFee = (TextView) finder.castView(view, R.id.item_after_fee, "field 'mItemAfterFee'");
    view = finder.findRequiredView(source, R.id.item_before_address, "field 'mItemBeforeAddress'");
    target.mItemBeforeAddress = (TextView) finder.castView(view, R.id.item_before_address, "field 'mItemBeforeAddress'");
    view = finder.findRequiredView(source, R.id.item_before_fee, "field 'mItemBeforeFee'");
    target.mItemBeforeFee = (TextView) finder.castView(view, R.id.item_before_fee, "field 'mItemBeforeFee'");
  }

  /**
   * Clears the same six fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.mItemNo = null;
    target.mItemDoTime = null;
    target.mItemAfterAddress = null;
    target.mItemAfterFee = null;
    target.mItemBeforeAddress = null;
    target.mItemBeforeFee = null;
  }
}
