/*
 * Binds the activity's views. bind looks up each required view by resource id in the source
 * through the Finder, casts it to the field's widget type and stores it on the target. unbind sets
 * the same seven fields back to null so the target no longer holds those views. bind has to run
 * before any of these fields is read, and the quoted text passed with each id names the field in
 * the Finder's error message.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class SelectRepairAreaActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.schoolRepair.SelectRepairAreaActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each view goes through findRequiredView and then castView, so a missing id or a widget of the
   * wrong type fails here at bind time rather than later when the field is first used.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View leftButtonView = (View)finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = ((ImageButton)finder.castView(leftButtonView, R.id.left_button, "field 'leftButton'"));
    View titleTxtView = (View)finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = ((TextView)finder.castView(titleTxtView, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'"));
    View rightTextView = (View)finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = ((TextView)finder.castView(rightTextView, R.id.right_text, "field 'right_text'"));
    View categoryListView = (View)finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
    target.category_list = ((XSwipeMenuListView)finder.castView(categoryListView, com.brabeno.app.R.id.category_list, "field 'category_list'"));
    View addBtnView = (View)finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    target.add_btn = ((Button)finder.castView(addBtnView, com.brabeno.app.R.id.add_btn, "field 'add_btn'"));
    View searchView = (View)finder.findRequiredView(source, R.id.et_search, "field 'mIvSearch'");
    target.mIvSearch = ((EditText)finder.castView(searchView, R.id.et_search, "field 'mIvSearch'"));
    View spinnerView = (View)finder.findRequiredView(source, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
    target.foodtype_spinner = ((Spinner)finder.castView(spinnerView, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'"));
  }

  /**
   * Clears exactly the seven fields that bind sets, so adding a binding above needs a matching
   * line here.
   */
  @Override
  public void unbind(T target)
  {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.category_list = null;
    target.add_btn = null;
    target.mIvSearch = null;
    target.foodtype_spinner = null;
  }
}
