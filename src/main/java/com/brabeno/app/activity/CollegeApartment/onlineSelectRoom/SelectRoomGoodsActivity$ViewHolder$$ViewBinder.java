/*
 * Looks up the three text views of one goods list row inside source, stores them on a
 * SelectRoomGoodsActivity.ViewHolder, and clears them again on unbind. All three ids are required,
 * so a row layout missing any of them fails during binding rather than later, when the adapter
 * sets the text.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SelectRoomGoodsActivity$ViewHolder$$ViewBinder<T extends SelectRoomGoodsActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.item_num, "field 'itemNum'");
        target.itemNum = (TextView) finder.castView(view, R.id.item_num, "field 'itemNum'");
        view = (View) finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
        target.itemName = (TextView) finder.castView(view, R.id.item_name, "field 'itemName'");
        view = (View) finder.findRequiredView(source, R.id.item_count, "field 'itemCount'");
        target.itemCount = (TextView) finder.castView(view, R.id.item_count, "field 'itemCount'");
    }

    @Override
    public void unbind(T target) {
        target.itemNum = null;
        target.itemName = null;
        target.itemCount = null;
    }
}
