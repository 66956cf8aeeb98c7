/*
 * Connects the age-range activity's fields and click handling to the views of its inflated layout
 * for ButterKnife. bind runs once for each ButterKnife.bind call, which the activity makes in
 * onCreate after setContentView, so every lookup sees the finished view tree. Each entry looks up
 * a required view by id and casts it into the matching field. For each clickable entry it also
 * installs a debouncing listener that forwards to the activity's single onClick switch. The five
 * item panels get a field but no listener, and unbind clears every field that bind set, in the
 * same order.
 */
package com.brabeno.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The type parameter lets one binder serve the activity or a subclass of it. Every field written
 * here is reached through T and is declared without an access modifier on the activity, which is
 * why this class must live in the same package.
 */
public class AgeRangeMultipleChoiceActivity$$ViewBinder<T extends AgeRangeMultipleChoiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Here source is the activity itself, and finder resolves ids against its view tree. target
   * receives the fields and is captured by every listener, so the listeners keep referring to the
   * activity for as long as the views hold them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each block overwrites it. The setOnClickListener
    // call that follows a lookup acts on whatever view that block just found, so moving a block's
    // lines apart would wire a listener to the wrong view.
    View view;
    // findRequiredView throws an exception carrying this description when the layout has no view
    // with the id. A missing or renamed id therefore surfaces at bind time instead of as a null
    // field later.
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    // castView converts the found View to the field's declared type, TextView for the submit
    // button. If the layout puts an incompatible class under this id, it fails and names the field
    // in the message.
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener drops rapid repeat clicks before forwarding, so doClick is the
      // hook to override, not onClick. p0 is the clicked view, and the activity switches on its
      // id.
      @Override public void doClick(View p0) {
        // Every listener in this method forwards to the same target.onClick. Adding a clickable
        // view therefore needs both a block here and a case in that switch; an id without a case
        // reaches the switch's default and does nothing.
        target.onClick(p0);
      }
    });
    // The no-choice row is bound as a LinearLayout yet still takes a click listener, because any
    // View accepts one.
    view = finder.findRequiredView(source, R.id.ll_no_choice, "field 'llNoChoice' and method 'onClick'");
    target.llNoChoice = finder.castView(view, R.id.ll_no_choice, "field 'llNoChoice'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The under-18 box gets a listener, but the activity's switch has no case for its id. A click
    // on it therefore only toggles its own checked state, which checkResult reads when submit is
    // pressed.
    view = finder.findRequiredView(source, R.id.cb_below_a18, "field 'cbBelowA18' and method 'onClick'");
    target.cbBelowA18 = finder.castView(view, R.id.cb_below_a18, "field 'cbBelowA18'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cb1 is the group box for the first range. Its listener is what lets the activity push cb1's
    // state down to cbA18 through cbA25.
    view = finder.findRequiredView(source, R.id.cb1, "field 'cb1' and method 'onClick'");
    target.cb1 = finder.castView(view, R.id.cb1, "field 'cb1'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each show-items button toggles the visibility of the panel bound a few blocks later. The
    // button is bound before its panel, which causes no trouble because the handler only runs on a
    // click, after bind has finished.
    view = finder.findRequiredView(source, R.id.btn_show_items_1, "field 'btnShowItems1' and method 'onClick'");
    target.btnShowItems1 = finder.castView(view, R.id.btn_show_items_1, "field 'btnShowItems1'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The per-age boxes cbA18 to cbA25 each forward to onClick. There, unchecking one of them
    // clears cb1 if cb1 was checked.
    view = finder.findRequiredView(source, R.id.cb_a18, "field 'cbA18' and method 'onClick'");
    target.cbA18 = finder.castView(view, R.id.cb_a18, "field 'cbA18'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a19, "field 'cbA19' and method 'onClick'");
    target.cbA19 = finder.castView(view, R.id.cb_a19, "field 'cbA19'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a20, "field 'cbA20' and method 'onClick'");
    target.cbA20 = finder.castView(view, R.id.cb_a20, "field 'cbA20'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a21, "field 'cbA21' and method 'onClick'");
    target.cbA21 = finder.castView(view, R.id.cb_a21, "field 'cbA21'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a22, "field 'cbA22' and method 'onClick'");
    target.cbA22 = finder.castView(view, R.id.cb_a22, "field 'cbA22'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a23, "field 'cbA23' and method 'onClick'");
    target.cbA23 = finder.castView(view, R.id.cb_a23, "field 'cbA23'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a24, "field 'cbA24' and method 'onClick'");
    target.cbA24 = finder.castView(view, R.id.cb_a24, "field 'cbA24'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cbA25 is the last single age of the first group. The panel items1 follows it in this order,
    // matching the order of the activity's @OnClick id list.
    view = finder.findRequiredView(source, R.id.cb_a25, "field 'cbA25' and method 'onClick'");
    target.cbA25 = finder.castView(view, R.id.cb_a25, "field 'cbA25'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // items1 is a plain container with no listener. Its lookup uses a field-only description and
    // skips the setOnClickListener step.
    view = finder.findRequiredView(source, R.id.items_1, "field 'items1'");
    target.items1 = finder.castView(view, R.id.items_1, "field 'items1'");
    // The second group repeats the first group's pattern: a group box, a show-items button, the
    // per-age boxes cbA26 to cbA33, and then the panel items2.
    view = finder.findRequiredView(source, R.id.cb2, "field 'cb2' and method 'onClick'");
    target.cb2 = finder.castView(view, R.id.cb2, "field 'cb2'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnShowItems2 drives items2 in the same way btnShowItems1 drives items1.
    view = finder.findRequiredView(source, R.id.btn_show_items_2, "field 'btnShowItems2' and method 'onClick'");
    target.btnShowItems2 = finder.castView(view, R.id.btn_show_items_2, "field 'btnShowItems2'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a26, "field 'cbA26' and method 'onClick'");
    target.cbA26 = finder.castView(view, R.id.cb_a26, "field 'cbA26'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a27, "field 'cbA27' and method 'onClick'");
    target.cbA27 = finder.castView(view, R.id.cb_a27, "field 'cbA27'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a28, "field 'cbA28' and method 'onClick'");
    target.cbA28 = finder.castView(view, R.id.cb_a28, "field 'cbA28'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a29, "field 'cbA29' and method 'onClick'");
    target.cbA29 = finder.castView(view, R.id.cb_a29, "field 'cbA29'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a30, "field 'cbA30' and method 'onClick'");
    target.cbA30 = finder.castView(view, R.id.cb_a30, "field 'cbA30'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a31, "field 'cbA31' and method 'onClick'");
    target.cbA31 = finder.castView(view, R.id.cb_a31, "field 'cbA31'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a32, "field 'cbA32' and method 'onClick'");
    target.cbA32 = finder.castView(view, R.id.cb_a32, "field 'cbA32'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a33, "field 'cbA33' and method 'onClick'");
    target.cbA33 = finder.castView(view, R.id.cb_a33, "field 'cbA33'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // items2 through items5 follow the same field-only pattern as items1.
    view = finder.findRequiredView(source, R.id.items_2, "field 'items2'");
    target.items2 = finder.castView(view, R.id.items_2, "field 'items2'");
    // The third group wires cb3, btnShowItems3, cbA34 to cbA41 and then items3.
    view = finder.findRequiredView(source, R.id.cb3, "field 'cb3' and method 'onClick'");
    target.cb3 = finder.castView(view, R.id.cb3, "field 'cb3'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_show_items_3, "field 'btnShowItems3' and method 'onClick'");
    target.btnShowItems3 = finder.castView(view, R.id.btn_show_items_3, "field 'btnShowItems3'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a34, "field 'cbA34' and method 'onClick'");
    target.cbA34 = finder.castView(view, R.id.cb_a34, "field 'cbA34'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a35, "field 'cbA35' and method 'onClick'");
    target.cbA35 = finder.castView(view, R.id.cb_a35, "field 'cbA35'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a36, "field 'cbA36' and method 'onClick'");
    target.cbA36 = finder.castView(view, R.id.cb_a36, "field 'cbA36'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a37, "field 'cbA37' and method 'onClick'");
    target.cbA37 = finder.castView(view, R.id.cb_a37, "field 'cbA37'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a38, "field 'cbA38' and method 'onClick'");
    target.cbA38 = finder.castView(view, R.id.cb_a38, "field 'cbA38'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a39, "field 'cbA39' and method 'onClick'");
    target.cbA39 = finder.castView(view, R.id.cb_a39, "field 'cbA39'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a40, "field 'cbA40' and method 'onClick'");
    target.cbA40 = finder.castView(view, R.id.cb_a40, "field 'cbA40'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a41, "field 'cbA41' and method 'onClick'");
    target.cbA41 = finder.castView(view, R.id.cb_a41, "field 'cbA41'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.items_3, "field 'items3'");
    target.items3 = finder.castView(view, R.id.items_3, "field 'items3'");
    // The fourth group wires cb4, btnShowItems4, cbA42 to cbA49 and then items4.
    view = finder.findRequiredView(source, R.id.cb4, "field 'cb4' and method 'onClick'");
    target.cb4 = finder.castView(view, R.id.cb4, "field 'cb4'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_show_items_4, "field 'btnShowItems4' and method 'onClick'");
    target.btnShowItems4 = finder.castView(view, R.id.btn_show_items_4, "field 'btnShowItems4'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a42, "field 'cbA42' and method 'onClick'");
    target.cbA42 = finder.castView(view, R.id.cb_a42, "field 'cbA42'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a43, "field 'cbA43' and method 'onClick'");
    target.cbA43 = finder.castView(view, R.id.cb_a43, "field 'cbA43'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a44, "field 'cbA44' and method 'onClick'");
    target.cbA44 = finder.castView(view, R.id.cb_a44, "field 'cbA44'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a45, "field 'cbA45' and method 'onClick'");
    target.cbA45 = finder.castView(view, R.id.cb_a45, "field 'cbA45'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a46, "field 'cbA46' and method 'onClick'");
    target.cbA46 = finder.castView(view, R.id.cb_a46, "field 'cbA46'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a47, "field 'cbA47' and method 'onClick'");
    target.cbA47 = finder.castView(view, R.id.cb_a47, "field 'cbA47'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a48, "field 'cbA48' and method 'onClick'");
    target.cbA48 = finder.castView(view, R.id.cb_a48, "field 'cbA48'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a49, "field 'cbA49' and method 'onClick'");
    target.cbA49 = finder.castView(view, R.id.cb_a49, "field 'cbA49'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.items_4, "field 'items4'");
    target.items4 = finder.castView(view, R.id.items_4, "field 'items4'");
    // The fifth group binds ten per-age boxes, cbA50 to cbA59, where each earlier group binds
    // eight. Its panel items5 comes after them.
    view = finder.findRequiredView(source, R.id.cb5, "field 'cb5' and method 'onClick'");
    target.cb5 = finder.castView(view, R.id.cb5, "field 'cb5'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_show_items_5, "field 'btnShowItems5' and method 'onClick'");
    target.btnShowItems5 = finder.castView(view, R.id.btn_show_items_5, "field 'btnShowItems5'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a50, "field 'cbA50' and method 'onClick'");
    target.cbA50 = finder.castView(view, R.id.cb_a50, "field 'cbA50'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a51, "field 'cbA51' and method 'onClick'");
    target.cbA51 = finder.castView(view, R.id.cb_a51, "field 'cbA51'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a52, "field 'cbA52' and method 'onClick'");
    target.cbA52 = finder.castView(view, R.id.cb_a52, "field 'cbA52'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a53, "field 'cbA53' and method 'onClick'");
    target.cbA53 = finder.castView(view, R.id.cb_a53, "field 'cbA53'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a54, "field 'cbA54' and method 'onClick'");
    target.cbA54 = finder.castView(view, R.id.cb_a54, "field 'cbA54'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a55, "field 'cbA55' and method 'onClick'");
    target.cbA55 = finder.castView(view, R.id.cb_a55, "field 'cbA55'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a56, "field 'cbA56' and method 'onClick'");
    target.cbA56 = finder.castView(view, R.id.cb_a56, "field 'cbA56'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a57, "field 'cbA57' and method 'onClick'");
    target.cbA57 = finder.castView(view, R.id.cb_a57, "field 'cbA57'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a58, "field 'cbA58' and method 'onClick'");
    target.cbA58 = finder.castView(view, R.id.cb_a58, "field 'cbA58'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a59, "field 'cbA59' and method 'onClick'");
    target.cbA59 = finder.castView(view, R.id.cb_a59, "field 'cbA59'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.items_5, "field 'items5'");
    target.items5 = finder.castView(view, R.id.items_5, "field 'items5'");
    // The 60-and-over box is bound last and, like the under-18 box, has no case in the activity's
    // switch. A click on it only toggles the box itself.
    view = finder.findRequiredView(source, R.id.cb_above_a60, "field 'cbAboveA60' and method 'onClick'");
    target.cbAboveA60 = finder.castView(view, R.id.cb_above_a60, "field 'cbAboveA60'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind sets every field bound above back to null so the activity no longer references the
   * views. It leaves the listeners attached, and those still point at the target.
   */
  @Override public void unbind(T target) {
    // The order mirrors bind. A field added to bind without a matching null here would keep its
    // view reachable from the activity after unbind.
    target.submitBtn = null;
    target.llNoChoice = null;
    target.cbBelowA18 = null;
    target.cb1 = null;
    target.btnShowItems1 = null;
    target.cbA18 = null;
    target.cbA19 = null;
    target.cbA20 = null;
    target.cbA21 = null;
    target.cbA22 = null;
    target.cbA23 = null;
    target.cbA24 = null;
    target.cbA25 = null;
    target.items1 = null;
    target.cb2 = null;
    target.btnShowItems2 = null;
    target.cbA26 = null;
    target.cbA27 = null;
    target.cbA28 = null;
    target.cbA29 = null;
    target.cbA30 = null;
    target.cbA31 = null;
    target.cbA32 = null;
    target.cbA33 = null;
    target.items2 = null;
    target.cb3 = null;
    target.btnShowItems3 = null;
    target.cbA34 = null;
    target.cbA35 = null;
    target.cbA36 = null;
    target.cbA37 = null;
    target.cbA38 = null;
    target.cbA39 = null;
    target.cbA40 = null;
    target.cbA41 = null;
    target.items3 = null;
    target.cb4 = null;
    target.btnShowItems4 = null;
    target.cbA42 = null;
    target.cbA43 = null;
    target.cbA44 = null;
    target.cbA45 = null;
    target.cbA46 = null;
    target.cbA47 = null;
    target.cbA48 = null;
    target.cbA49 = null;
    target.items4 = null;
    target.cb5 = null;
    target.btnShowItems5 = null;
    target.cbA50 = null;
    target.cbA51 = null;
    target.cbA52 = null;
    target.cbA53 = null;
    target.cbA54 = null;
    target.cbA55 = null;
    target.cbA56 = null;
    target.cbA57 = null;
    target.cbA58 = null;
    target.cbA59 = null;
    target.items5 = null;
    target.cbAboveA60 = null;
  }
}
