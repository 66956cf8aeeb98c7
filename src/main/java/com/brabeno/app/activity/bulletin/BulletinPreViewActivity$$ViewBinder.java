/*
 * Binds the preview screen's layout views to the activity's fields once the layout is set, and
 * clears them again on unbind. bind looks up each of the 28 views by resource id and stores it in
 * the matching field. unbind sets the same 28 fields to null. A view added to the activity needs
 * both a lookup here and a null assignment below; without the lookup its field stays null.
 */
package com.brabeno.app.activity.bulletin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * The type parameter lets one binder serve BulletinPreViewActivity or any subclass, since every
 * target field is declared on that class.
 */
public class BulletinPreViewActivity$$ViewBinder<T extends BulletinPreViewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the quoted field when source has no view with that
   * id. A layout that lacks any one of these ids therefore stops binding at that lookup, and only
   * the fields assigned before it are set. castView then casts to the field's declared type, so an
   * id that points at a view of another type also fails at this point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Header views come first: title, time, college name and body text. The activity fills all
    // four from the notice.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvCollegeName, "field 'tvCollegeName'");
    target.tvCollegeName = finder.castView(view, R.id.tvCollegeName, "field 'tvCollegeName'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    // From here the ids come in pairs, image then caption, for slots 1 to 12. Slot n pairs ivn
    // with tvDescn, and the activity fills slot n from the picture at list index n-1.
    view = finder.findRequiredView(source, R.id.iv1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.iv1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.tvDesc1, "field 'tvDesc1'");
    target.tvDesc1 = finder.castView(view, R.id.tvDesc1, "field 'tvDesc1'");
    view = finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");
    view = finder.findRequiredView(source, R.id.tvDesc2, "field 'tvDesc2'");
    target.tvDesc2 = finder.castView(view, R.id.tvDesc2, "field 'tvDesc2'");
    view = finder.findRequiredView(source, R.id.iv3, "field 'iv3'");
    target.iv3 = finder.castView(view, R.id.iv3, "field 'iv3'");
    view = finder.findRequiredView(source, R.id.tvDesc3, "field 'tvDesc3'");
    target.tvDesc3 = finder.castView(view, R.id.tvDesc3, "field 'tvDesc3'");
    view = finder.findRequiredView(source, R.id.iv4, "field 'iv4'");
    target.iv4 = finder.castView(view, R.id.iv4, "field 'iv4'");
    view = finder.findRequiredView(source, R.id.tvDesc4, "field 'tvDesc4'");
    target.tvDesc4 = finder.castView(view, R.id.tvDesc4, "field 'tvDesc4'");
    view = finder.findRequiredView(source, R.id.iv5, "field 'iv5'");
    target.iv5 = finder.castView(view, R.id.iv5, "field 'iv5'");
    view = finder.findRequiredView(source, R.id.tvDesc5, "field 'tvDesc5'");
    target.tvDesc5 = finder.castView(view, R.id.tvDesc5, "field 'tvDesc5'");
    view = finder.findRequiredView(source, R.id.iv6, "field 'iv6'");
    target.iv6 = finder.castView(view, R.id.iv6, "field 'iv6'");
    view = finder.findRequiredView(source, R.id.tvDesc6, "field 'tvDesc6'");
    target.tvDesc6 = finder.castView(view, R.id.tvDesc6, "field 'tvDesc6'");
    view = finder.findRequiredView(source, R.id.iv7, "field 'iv7'");
    target.iv7 = finder.castView(view, R.id.iv7, "field 'iv7'");
    view = finder.findRequiredView(source, R.id.tvDesc7, "field 'tvDesc7'");
    target.tvDesc7 = finder.castView(view, R.id.tvDesc7, "field 'tvDesc7'");
    view = finder.findRequiredView(source, R.id.iv8, "field 'iv8'");
    target.iv8 = finder.castView(view, R.id.iv8, "field 'iv8'");
    view = finder.findRequiredView(source, R.id.tvDesc8, "field 'tvDesc8'");
    target.tvDesc8 = finder.castView(view, R.id.tvDesc8, "field 'tvDesc8'");
    view = finder.findRequiredView(source, R.id.iv9, "field 'iv9'");
    target.iv9 = finder.castView(view, R.id.iv9, "field 'iv9'");
    view = finder.findRequiredView(source, R.id.tvDesc9, "field 'tvDesc9'");
    target.tvDesc9 = finder.castView(view, R.id.tvDesc9, "field 'tvDesc9'");
    view = finder.findRequiredView(source, R.id.iv10, "field 'iv10'");
    target.iv10 = finder.castView(view, R.id.iv10, "field 'iv10'");
    view = finder.findRequiredView(source, R.id.tvDesc10, "field 'tvDesc10'");
    target.tvDesc10 = finder.castView(view, R.id.tvDesc10, "field 'tvDesc10'");
    view = finder.findRequiredView(source, R.id.iv11, "field 'iv11'");
    target.iv11 = finder.castView(view, R.id.iv11, "field 'iv11'");
    view = finder.findRequiredView(source, R.id.tvDesc11, "field 'tvDesc11'");
    target.tvDesc11 = finder.castView(view, R.id.tvDesc11, "field 'tvDesc11'");
    view = finder.findRequiredView(source, R.id.iv12, "field 'iv12'");
    target.iv12 = finder.castView(view, R.id.iv12, "field 'iv12'");
    view = finder.findRequiredView(source, R.id.tvDesc12, "field 'tvDesc12'");
    target.tvDesc12 = finder.castView(view, R.id.tvDesc12, "field 'tvDesc12'");
  }

  /**
   * Drops every reference set in bind, in the same order, so the activity no longer holds the
   * views. After this, any read of these fields sees null.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTime = null;
    target.tvCollegeName = null;
    target.tvContent = null;
    target.iv1 = null;
    target.tvDesc1 = null;
    target.iv2 = null;
    target.tvDesc2 = null;
    target.iv3 = null;
    target.tvDesc3 = null;
    target.iv4 = null;
    target.tvDesc4 = null;
    target.iv5 = null;
    target.tvDesc5 = null;
    target.iv6 = null;
    target.tvDesc6 = null;
    target.iv7 = null;
    target.tvDesc7 = null;
    target.iv8 = null;
    target.tvDesc8 = null;
    target.iv9 = null;
    target.tvDesc9 = null;
    target.iv10 = null;
    target.tvDesc10 = null;
    target.iv11 = null;
    target.tvDesc11 = null;
    target.iv12 = null;
    target.tvDesc12 = null;
  }
}
