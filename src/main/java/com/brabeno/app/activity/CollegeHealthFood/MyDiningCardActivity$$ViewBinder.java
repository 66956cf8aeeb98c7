/*
 * Connects views in the MyDiningCardActivity layout to the activity's annotated fields, and later
 * clears them. ButterKnife calls bind once the content view exists. bind looks up each id through
 * the finder, fails if the view is missing, and casts it to the field's declared type. unbind sets
 * the same sixteen fields back to null. The activity's setup methods read these fields directly,
 * so bind must run before them. A field added to one method needs a matching line in the other.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * The type parameter lets this binder fill fields on MyDiningCardActivity or any subclass of it.
 * It can assign the fields directly because they have package visibility and this class sits in
 * the same package.
 */
public class MyDiningCardActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeHealthFood.MyDiningCardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is bound in two steps. First, findRequiredView locates the view under source and
   * throws an error naming the quoted field if the view is absent. Then castView converts the view
   * to the field's type and reuses the same description if the cast fails. A single local, view,
   * is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Ids are resolved from com.brabeno.app.sxsfdx.R, except where a field is qualified with
    // com.brabeno.app.R or io.rong.imkit.R. The ids must exist in the inflated layout under those
    // classes.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, R.id.tv_start_time2, "field 'tv_start_time2'");
    target.tv_start_time2 = finder.castView(view, R.id.tv_start_time2, "field 'tv_start_time2'");
    view = finder.findRequiredView(source, R.id.tv_end_time2, "field 'tv_end_time2'");
    target.tv_end_time2 = finder.castView(view, R.id.tv_end_time2, "field 'tv_end_time2'");
    // The id et_search fills the EditText field mIvSearch. The description string names the field
    // rather than the id, so any error message refers to mIvSearch.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mIvSearch'");
    target.mIvSearch = finder.castView(view, R.id.et_search, "field 'mIvSearch'");
    view = finder.findRequiredView(source, R.id.photo_iv, "field 'photo_iv'");
    target.photo_iv = finder.castView(view, R.id.photo_iv, "field 'photo_iv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.userName_tv, "field 'userName_tv'");
    target.userName_tv = finder.castView(view, com.brabeno.app.R.id.userName_tv, "field 'userName_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.card_number_tv, "field 'card_number_tv'");
    target.card_number_tv = finder.castView(view, com.brabeno.app.R.id.card_number_tv, "field 'card_number_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_type_tv, "field 'user_type_tv'");
    target.user_type_tv = finder.castView(view, com.brabeno.app.R.id.user_type_tv, "field 'user_type_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.out_money_tv, "field 'out_money_tv'");
    target.out_money_tv = finder.castView(view, com.brabeno.app.R.id.out_money_tv, "field 'out_money_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.in_money_tv, "field 'in_money_tv'");
    target.in_money_tv = finder.castView(view, com.brabeno.app.R.id.in_money_tv, "field 'in_money_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.person_number_tv, "field 'person_number_tv'");
    target.person_number_tv = finder.castView(view, com.brabeno.app.R.id.person_number_tv, "field 'person_number_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.money_tv, "field 'money_tv'");
    target.money_tv = finder.castView(view, com.brabeno.app.R.id.money_tv, "field 'money_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview1, "field 'listview1'");
    target.listview1 = finder.castView(view, com.brabeno.app.R.id.listview1, "field 'listview1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview2, "field 'listview2'");
    target.listview2 = finder.castView(view, com.brabeno.app.R.id.listview2, "field 'listview2'");
  }

  /**
   * Clears every reference that bind set, so the target stops holding the views after unbinding.
   * Any field later added to bind needs its own line here.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.tv_start_time2 = null;
    target.tv_end_time2 = null;
    target.mIvSearch = null;
    target.photo_iv = null;
    target.userName_tv = null;
    target.card_number_tv = null;
    target.user_type_tv = null;
    target.out_money_tv = null;
    target.in_money_tv = null;
    target.person_number_tv = null;
    target.money_tv = null;
    target.listview1 = null;
    target.listview2 = null;
  }
}
