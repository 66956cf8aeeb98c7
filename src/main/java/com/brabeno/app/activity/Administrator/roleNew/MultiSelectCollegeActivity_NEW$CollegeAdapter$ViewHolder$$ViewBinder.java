/*
 * ButterKnife binder for a college list row holder. bind looks up five required views (image,
 * name, is211, is985 and the check box) and casts each into the holder's field, and unbind sets
 * the same five fields back to null.
 */
package com.brabeno.app.activity.Administrator.roleNew;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class MultiSelectCollegeActivity_NEW$CollegeAdapter$ViewHolder$$ViewBinder<T extends MultiSelectCollegeActivity_NEW.CollegeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the row layout, using the field
    // description passed here in its message; castView then casts the view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.collegelist_item_image, "field 'collegelistItemImage'");
    target.collegelistItemImage = finder.castView(view, R.id.collegelist_item_image, "field 'collegelistItemImage'");
    view = finder.findRequiredView(source, R.id.collegelist_item_name, "field 'collegelistItemName'");
    target.collegelistItemName = finder.castView(view, R.id.collegelist_item_name, "field 'collegelistItemName'");
    view = finder.findRequiredView(source, R.id.is211, "field 'is211'");
    target.is211 = finder.castView(view, R.id.is211, "field 'is211'");
    view = finder.findRequiredView(source, R.id.is985, "field 'is985'");
    target.is985 = finder.castView(view, R.id.is985, "field 'is985'");
    view = finder.findRequiredView(source, R.id.child_check_box, "field 'childCheckBox'");
    target.childCheckBox = finder.castView(view, R.id.child_check_box, "field 'childCheckBox'");
  }

  /**
   * Clearing the fields drops the holder's view references, so any use of them before the next
   * bind sees null.
   */
  @Override public void unbind(T target) {
    target.collegelistItemImage = null;
    target.collegelistItemName = null;
    target.is211 = null;
    target.is985 = null;
    target.childCheckBox = null;
  }
}
