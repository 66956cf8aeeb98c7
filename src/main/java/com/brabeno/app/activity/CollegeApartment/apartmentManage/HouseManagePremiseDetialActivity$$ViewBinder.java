/*
 * Generated ButterKnife binder for the premise detail activity. When ButterKnife.bind is called on
 * that activity, bind looks up each of its twenty-six annotated view fields by resource id in the
 * given source and stores the cast view into the field. unbind later clears the same fields. Each
 * lookup goes through the Finder, which searches the source (for an activity, its content view),
 * so binding must happen after setContentView. The ids and types here must match the activity's
 * @Bind annotations one for one.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

/**
 * The generic bound lets this binder serve the activity or any subclass, since it only touches the
 * package-visible fields declared there. ButterKnife finds this class by appending $$ViewBinder to
 * the target's class name.
 */
public class HouseManagePremiseDetialActivity$$ViewBinder<T extends HouseManagePremiseDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how an id is resolved against source, and target receives the views; for
   * ButterKnife.bind(this) on an activity, source is the activity itself. Each pair of calls first
   * requires the view to exist, throwing with the quoted field description if the id is absent. It
   * then casts the view, throwing with the same description if its type differs. A single bad id
   * therefore stops binding partway, with earlier fields already set and later ones still null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This one local is reused for every lookup; it only carries the found view from
    // findRequiredView to castView.
    View view;
    // These first four ids come from the R class imported here, or from io.rong.imkit.R, while the
    // rest use com.brabeno.app.R. Each field's binding must use the same R class as its annotation,
    // or the lookup fails.
    view = (View) finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    // The declared field type decides the cast. If the layout puts a different widget type at this
    // id, castView fails at bind time instead of later when the field is used.
    target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = (View) finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = (View) finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = (TextView) finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = (View) finder.findRequiredView(source, R.id.right_text, "field 'rightTxt'");
    target.rightTxt = (TextView) finder.castView(view, R.id.right_text, "field 'rightTxt'");
    // From here on every id comes from com.brabeno.app.R, matching the plain R.id annotations in
    // the activity.
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_ruzhu_number, "field 'houseManageDetialRuzhuNumber'");
    target.houseManageDetialRuzhuNumber = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_ruzhu_number, "field 'houseManageDetialRuzhuNumber'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_chuangwei_number, "field 'houseManageDetialChuangweiNumber'");
    target.houseManageDetialChuangweiNumber = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_chuangwei_number, "field 'houseManageDetialChuangweiNumber'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_ruzhu_rate_number, "field 'houseManageDetialRuzhuRateNumber'");
    target.houseManageDetialRuzhuRateNumber = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_ruzhu_rate_number, "field 'houseManageDetialRuzhuRateNumber'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_bianhao, "field 'houseManageDetialBianhao'");
    target.houseManageDetialBianhao = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_bianhao, "field 'houseManageDetialBianhao'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_type, "field 'houseManageDetialType'");
    target.houseManageDetialType = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_type, "field 'houseManageDetialType'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_chuangjiantime, "field 'houseManageDetialChuangjiantime'");
    target.houseManageDetialChuangjiantime = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_chuangjiantime, "field 'houseManageDetialChuangjiantime'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_jianzhumianji, "field 'houseManageDetialJianzhumianji'");
    target.houseManageDetialJianzhumianji = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_jianzhumianji, "field 'houseManageDetialJianzhumianji'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_morenfangjiannumber, "field 'houseManageDetialMorenfangjiannumber'");
    target.houseManageDetialMorenfangjiannumber = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_morenfangjiannumber, "field 'houseManageDetialMorenfangjiannumber'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_morenfangjianchuangwei, "field 'houseManageDetialMorenfangjianchuangwei'");
    target.houseManageDetialMorenfangjianchuangwei = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_morenfangjianchuangwei, "field 'houseManageDetialMorenfangjianchuangwei'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_morenfangjianmianji, "field 'houseManageDetialMorenfangjianmianji'");
    target.houseManageDetialMorenfangjianmianji = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_morenfangjianmianji, "field 'houseManageDetialMorenfangjianmianji'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_morenfangjianshoufei, "field 'houseManageDetialMorenfangjianshoufei'");
    target.houseManageDetialMorenfangjianshoufei = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_morenfangjianshoufei, "field 'houseManageDetialMorenfangjianshoufei'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_allfangjiannumber, "field 'houseManageDetialAllfangjiannumber'");
    target.houseManageDetialAllfangjiannumber = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_allfangjiannumber, "field 'houseManageDetialAllfangjiannumber'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_allfangjianchuangweinumber, "field 'houseManageDetialAllfangjianchuangweinumber'");
    target.houseManageDetialAllfangjianchuangweinumber = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_allfangjianchuangweinumber, "field 'houseManageDetialAllfangjianchuangweinumber'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_location, "field 'houseManageDetialLocation'");
    target.houseManageDetialLocation = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_location, "field 'houseManageDetialLocation'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_bianji, "field 'houseManageDetialBianJi'");
    target.houseManageDetialBianJi = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_bianji, "field 'houseManageDetialBianJi'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_gongyumanager, "field 'houseManageDetialGongyumanager'");
    target.houseManageDetialGongyumanager = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_gongyumanager, "field 'houseManageDetialGongyumanager'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_lv, "field 'houseManageDetialLv'");
    // The list is cast to the custom swipe-menu list class, so the layout must declare that class
    // or a subclass at this id. The activity calls that class's pull-load and pull-refresh
    // switches and its footer methods.
    target.houseManageDetialLv = (XSwipeMenuListView_WrapScrollView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_lv, "field 'houseManageDetialLv'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_add_premise, "field 'houseManageDetialAddPremise'");
    target.houseManageDetialAddPremise = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_add_premise, "field 'houseManageDetialAddPremise'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_back_main, "field 'houseManageDetialBackMain'");
    target.houseManageDetialBackMain = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_back_main, "field 'houseManageDetialBackMain'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.scroll_view, "field 'scrollView'");
    // These two are cast to ScrollView and LinearLayout, so a layout that puts a different
    // container type at either id fails here.
    target.scrollView = (ScrollView) finder.castView(view, com.brabeno.app.R.id.scroll_view, "field 'scrollView'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_manager_layout, "field 'houseManagerLayout'");
    target.houseManagerLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_manager_layout, "field 'houseManagerLayout'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_detial_add_premise_save, "field 'houseManageDetialAddPremiseSave'");
    // The last binding is the save button for a newly added floor row; like every other field
    // here, it must exist in the activity's layout even before any floor row is added.
    target.houseManageDetialAddPremiseSave = (TextView) finder.castView(view, com.brabeno.app.R.id.house_manage_detial_add_premise_save, "field 'houseManageDetialAddPremiseSave'");
  }

  /**
   * Clears every field that bind set, in the same order, so the target no longer holds references
   * to its old views. Any code that reads these fields after this runs sees null.
   */
  @Override public void unbind(T target) {
    // Nulling only drops the target's references; the views themselves and any listeners set on
    // them are not touched here.
    target.leftButton = null;
    target.titleTxt = null;
    target.tvTitle2 = null;
    target.rightTxt = null;
    target.houseManageDetialRuzhuNumber = null;
    target.houseManageDetialChuangweiNumber = null;
    target.houseManageDetialRuzhuRateNumber = null;
    target.houseManageDetialBianhao = null;
    target.houseManageDetialType = null;
    target.houseManageDetialChuangjiantime = null;
    target.houseManageDetialJianzhumianji = null;
    target.houseManageDetialMorenfangjiannumber = null;
    target.houseManageDetialMorenfangjianchuangwei = null;
    target.houseManageDetialMorenfangjianmianji = null;
    target.houseManageDetialMorenfangjianshoufei = null;
    target.houseManageDetialAllfangjiannumber = null;
    target.houseManageDetialAllfangjianchuangweinumber = null;
    target.houseManageDetialLocation = null;
    target.houseManageDetialBianJi = null;
    target.houseManageDetialGongyumanager = null;
    target.houseManageDetialLv = null;
    target.houseManageDetialAddPremise = null;
    target.houseManageDetialBackMain = null;
    target.scrollView = null;
    target.houseManagerLayout = null;
    target.houseManageDetialAddPremiseSave = null;
  }
}
