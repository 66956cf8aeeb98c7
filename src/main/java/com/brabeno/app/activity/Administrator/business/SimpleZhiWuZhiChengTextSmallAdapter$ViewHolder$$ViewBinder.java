/*
 * Connects the three views of an adapter row holder to its fields. bind looks each view up by id
 * in the source, and findRequiredView fails if one is absent. It then casts the view to the
 * field's type and stores it. unbind sets the same three fields back to null.
 */
package com.brabeno.app.activity.Administrator.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public   class SimpleZhiWuZhiChengTextSmallAdapter$ViewHolder$$ViewBinder<T extends SimpleZhiWuZhiChengTextSmallAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final   ButterKnife.Finder finder,final T target, Object source) {
        View view;
        // Each lookup passes a field description, so a missing or wrong-typed view reports which
        // field it was meant for.
        view = (View)finder.findRequiredView(source, R.id.school_daoyou_image,
                "field 'schoolDaoyouImage'");
        target.schoolDaoyouImage = (ImageView)finder.castView(view, R.id.school_daoyou_image, "field 'schoolDaoyouImage'");
        view = (View)finder.findRequiredView(source, R.id.school_daoyou_leixing,
                "field 'schoolDaoyouLeixing'");
        target.schoolDaoyouLeixing = (TextView)finder.castView(view, R.id.school_daoyou_leixing, "field 'schoolDaoyouLeixing'");
        view = (View)finder.findRequiredView(source, R.id.school_daoyou_num,
                "field 'schoolDaoyouNum'");
        target.schoolDaoyouNum = (TextView)finder.castView(view, R.id.school_daoyou_num, "field 'schoolDaoyouNum'");

    }
    @Override
    public void unbind(T target) {
        target.schoolDaoyouImage = null;
        target.schoolDaoyouLeixing = null;
        target.schoolDaoyouNum = null;
    }
}
