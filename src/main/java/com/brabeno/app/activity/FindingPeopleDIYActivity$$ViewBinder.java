/*
 * Connects the views of FindingPeopleDIYActivity's layout to the activity's fields and routes
 * their clicks to it. bind looks up each view by id, casts it to the field's type and stores it on
 * the target, and for most views attaches a debouncing listener that hands the tapped view to the
 * target's one onClick method. The fields form four numbered condition groups, 1 to 4, plus
 * listView, two top buttons, four tabs and rgType. unbind clears every field bind set, so the
 * fields are usable only between the two calls.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * Typed on T so the same binder serves FindingPeopleDIYActivity and any subclass; it writes the
 * target's fields directly from another class, so those fields cannot be private.
 */
public class FindingPeopleDIYActivity$$ViewBinder<T extends FindingPeopleDIYActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step finds a view with findRequiredView, which throws with the quoted description when
   * the id is missing from source, then casts it with castView, which fails the same way when the
   * view's class does not fit the field. A missing or mismatched view therefore stops binding part
   * way, with earlier fields set and later ones unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener has to be attached right after its
    // own lookup, before the next assignment replaces the reference.
    View view;
    // The nickname entry of group 1 is bound with no click listener; taps on it never reach
    // onClick.
    view = finder.findRequiredView(source, R.id.et_nickname1, "field 'etNickname1'");
    // castView takes its target type from the field being assigned, so changing a field's declared
    // type changes what the view with this id must be.
    target.etNickname1 = finder.castView(view, R.id.et_nickname1, "field 'etNickname1'");
    // listView is the only lookup whose id comes from com.brabeno.app.sxsfdx.R instead of
    // com.brabeno.app.R, so the layout must hold a view under that package's listView id for
    // binding to get past this step.
    view = finder.findRequiredView(source, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, com.brabeno.app.sxsfdx.R.id.listView, "field 'listView'");
    // The search and reset buttons forward to the same onClick as every condition view, so that
    // method can only tell them apart by the view it receives.
    view = finder.findRequiredView(source, R.id.diy_search_top_btn, "field 'diySearchTopBtn' and method 'onClick'");
    // The field is assigned before the listener is attached; both refer to the same view object.
    target.diySearchTopBtn = finder.castView(view, R.id.diy_search_top_btn, "field 'diySearchTopBtn'");
    // ButterKnife's DebouncingOnClickListener ignores clicks on any debounced view until the frame
    // after an accepted click, so a fast double tap, even across two of these views, calls onClick
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // The tapped view itself is passed on; it is the only clue onClick gets about which of
          // the 50 clickable views fired.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.diy_reset_top_btn, "field 'diyResetTopBtn' and method 'onClick'");
    target.diyResetTopBtn = finder.castView(view, R.id.diy_reset_top_btn, "field 'diyResetTopBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Group 1's selection views, from sex through distance, each get their own listener instance,
    // all forwarding to the same method.
    view = finder.findRequiredView(source, R.id.tv_sex1, "field 'tvSex1' and method 'onClick'");
    target.tvSex1 = finder.castView(view, R.id.tv_sex1, "field 'tvSex1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_college1, "field 'tvCollege1' and method 'onClick'");
    target.tvCollege1 = finder.castView(view, R.id.tv_college1, "field 'tvCollege1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_nation1, "field 'tvNation1' and method 'onClick'");
    target.tvNation1 = finder.castView(view, R.id.tv_nation1, "field 'tvNation1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_age1, "field 'tvAge1' and method 'onClick'");
    target.tvAge1 = finder.castView(view, R.id.tv_age1, "field 'tvAge1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_constellation1, "field 'tvConstellation1' and method 'onClick'");
    target.tvConstellation1 = finder.castView(view, R.id.tv_constellation1, "field 'tvConstellation1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_height1, "field 'tvHeight1' and method 'onClick'");
    target.tvHeight1 = finder.castView(view, R.id.tv_height1, "field 'tvHeight1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_bloodtype1, "field 'tvBloodtype1' and method 'onClick'");
    target.tvBloodtype1 = finder.castView(view, R.id.tv_bloodtype1, "field 'tvBloodtype1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // tvMajor1 is bound with no listener, so unlike its neighbours in group 1 a tap on it does
    // nothing through this binder; the same holds for tvMajor2, etMajor3 and tvMajor4 below.
    view = finder.findRequiredView(source, R.id.tv_major1, "field 'tvMajor1'");
    target.tvMajor1 = finder.castView(view, R.id.tv_major1, "field 'tvMajor1'");
    view = finder.findRequiredView(source, R.id.tv_place1, "field 'tvPlace1' and method 'onClick'");
    target.tvPlace1 = finder.castView(view, R.id.tv_place1, "field 'tvPlace1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_distance1, "field 'tvDistance1' and method 'onClick'");
    target.tvDistance1 = finder.castView(view, R.id.tv_distance1, "field 'tvDistance1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // conditionLay2 opens the second condition group; group 1's container, conditionLay1, is bound
    // only at the very end, after the tabs.
    view = finder.findRequiredView(source, R.id.condition_lay2, "field 'conditionLay2'");
    target.conditionLay2 = finder.castView(view, R.id.condition_lay2, "field 'conditionLay2'");
    view = finder.findRequiredView(source, R.id.et_nickname2, "field 'etNickname2'");
    target.etNickname2 = finder.castView(view, R.id.et_nickname2, "field 'etNickname2'");
    view = finder.findRequiredView(source, R.id.tv_sex2, "field 'tvSex2' and method 'onClick'");
    target.tvSex2 = finder.castView(view, R.id.tv_sex2, "field 'tvSex2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_college2, "field 'tvCollege2' and method 'onClick'");
    target.tvCollege2 = finder.castView(view, R.id.tv_college2, "field 'tvCollege2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_nation2, "field 'tvNation2' and method 'onClick'");
    target.tvNation2 = finder.castView(view, R.id.tv_nation2, "field 'tvNation2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_age2, "field 'tvAge2' and method 'onClick'");
    target.tvAge2 = finder.castView(view, R.id.tv_age2, "field 'tvAge2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_constellation2, "field 'tvConstellation2' and method 'onClick'");
    target.tvConstellation2 = finder.castView(view, R.id.tv_constellation2, "field 'tvConstellation2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_height2, "field 'tvHeight2' and method 'onClick'");
    target.tvHeight2 = finder.castView(view, R.id.tv_height2, "field 'tvHeight2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_bloodtype2, "field 'tvBloodtype2' and method 'onClick'");
    target.tvBloodtype2 = finder.castView(view, R.id.tv_bloodtype2, "field 'tvBloodtype2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_major2, "field 'tvMajor2'");
    target.tvMajor2 = finder.castView(view, R.id.tv_major2, "field 'tvMajor2'");
    view = finder.findRequiredView(source, R.id.tv_place2, "field 'tvPlace2' and method 'onClick'");
    target.tvPlace2 = finder.castView(view, R.id.tv_place2, "field 'tvPlace2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_distance2, "field 'tvDistance2' and method 'onClick'");
    target.tvDistance2 = finder.castView(view, R.id.tv_distance2, "field 'tvDistance2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Group 3 repeats the pattern of groups 1 and 2 except at its major field.
    view = finder.findRequiredView(source, R.id.condition_lay3, "field 'conditionLay3'");
    target.conditionLay3 = finder.castView(view, R.id.condition_lay3, "field 'conditionLay3'");
    view = finder.findRequiredView(source, R.id.et_nickname3, "field 'etNickname3'");
    target.etNickname3 = finder.castView(view, R.id.et_nickname3, "field 'etNickname3'");
    view = finder.findRequiredView(source, R.id.tv_sex3, "field 'tvSex3' and method 'onClick'");
    target.tvSex3 = finder.castView(view, R.id.tv_sex3, "field 'tvSex3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_college3, "field 'tvCollege3' and method 'onClick'");
    target.tvCollege3 = finder.castView(view, R.id.tv_college3, "field 'tvCollege3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_nation3, "field 'tvNation3' and method 'onClick'");
    target.tvNation3 = finder.castView(view, R.id.tv_nation3, "field 'tvNation3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_age3, "field 'tvAge3' and method 'onClick'");
    target.tvAge3 = finder.castView(view, R.id.tv_age3, "field 'tvAge3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_constellation3, "field 'tvConstellation3' and method 'onClick'");
    target.tvConstellation3 = finder.castView(view, R.id.tv_constellation3, "field 'tvConstellation3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_height3, "field 'tvHeight3' and method 'onClick'");
    target.tvHeight3 = finder.castView(view, R.id.tv_height3, "field 'tvHeight3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_bloodtype3, "field 'tvBloodtype3' and method 'onClick'");
    target.tvBloodtype3 = finder.castView(view, R.id.tv_bloodtype3, "field 'tvBloodtype3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Group 3's major is etMajor3 rather than a tvMajor3 field, and the cast follows that field's
    // declared type.
    view = finder.findRequiredView(source, R.id.et_major3, "field 'etMajor3'");
    target.etMajor3 = finder.castView(view, R.id.et_major3, "field 'etMajor3'");
    view = finder.findRequiredView(source, R.id.tv_place3, "field 'tvPlace3' and method 'onClick'");
    target.tvPlace3 = finder.castView(view, R.id.tv_place3, "field 'tvPlace3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_distance3, "field 'tvDistance3' and method 'onClick'");
    target.tvDistance3 = finder.castView(view, R.id.tv_distance3, "field 'tvDistance3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Group 4 is the only group whose hometown view, tvHometown4, is bound inside the group;
    // hometowns 1 to 3 are bound further down, in reverse order.
    view = finder.findRequiredView(source, R.id.condition_lay4, "field 'conditionLay4'");
    target.conditionLay4 = finder.castView(view, R.id.condition_lay4, "field 'conditionLay4'");
    view = finder.findRequiredView(source, R.id.et_nickname4, "field 'etNickname4'");
    target.etNickname4 = finder.castView(view, R.id.et_nickname4, "field 'etNickname4'");
    view = finder.findRequiredView(source, R.id.tv_sex4, "field 'tvSex4' and method 'onClick'");
    target.tvSex4 = finder.castView(view, R.id.tv_sex4, "field 'tvSex4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_college4, "field 'tvCollege4' and method 'onClick'");
    target.tvCollege4 = finder.castView(view, R.id.tv_college4, "field 'tvCollege4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_hometown4, "field 'tvHometown4' and method 'onClick'");
    target.tvHometown4 = finder.castView(view, R.id.tv_hometown4, "field 'tvHometown4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_nation4, "field 'tvNation4' and method 'onClick'");
    target.tvNation4 = finder.castView(view, R.id.tv_nation4, "field 'tvNation4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_age4, "field 'tvAge4' and method 'onClick'");
    target.tvAge4 = finder.castView(view, R.id.tv_age4, "field 'tvAge4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_constellation4, "field 'tvConstellation4' and method 'onClick'");
    target.tvConstellation4 = finder.castView(view, R.id.tv_constellation4, "field 'tvConstellation4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_height4, "field 'tvHeight4' and method 'onClick'");
    target.tvHeight4 = finder.castView(view, R.id.tv_height4, "field 'tvHeight4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_bloodtype4, "field 'tvBloodtype4' and method 'onClick'");
    target.tvBloodtype4 = finder.castView(view, R.id.tv_bloodtype4, "field 'tvBloodtype4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_major4, "field 'tvMajor4'");
    target.tvMajor4 = finder.castView(view, R.id.tv_major4, "field 'tvMajor4'");
    view = finder.findRequiredView(source, R.id.tv_place4, "field 'tvPlace4' and method 'onClick'");
    target.tvPlace4 = finder.castView(view, R.id.tv_place4, "field 'tvPlace4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_distance4, "field 'tvDistance4' and method 'onClick'");
    target.tvDistance4 = finder.castView(view, R.id.tv_distance4, "field 'tvDistance4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Emotion views for all four groups come after the groups themselves; since each lookup is
    // independent, order only decides which fields are left unassigned if an earlier lookup fails.
    view = finder.findRequiredView(source, R.id.tv_emotion1, "field 'tvEmotion1' and method 'onClick'");
    target.tvEmotion1 = finder.castView(view, R.id.tv_emotion1, "field 'tvEmotion1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_emotion2, "field 'tvEmotion2' and method 'onClick'");
    target.tvEmotion2 = finder.castView(view, R.id.tv_emotion2, "field 'tvEmotion2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_emotion3, "field 'tvEmotion3' and method 'onClick'");
    target.tvEmotion3 = finder.castView(view, R.id.tv_emotion3, "field 'tvEmotion3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_emotion4, "field 'tvEmotion4' and method 'onClick'");
    target.tvEmotion4 = finder.castView(view, R.id.tv_emotion4, "field 'tvEmotion4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Hometowns are bound 3, 2, 1; with every view present the result is the same as in any other
    // order.
    view = finder.findRequiredView(source, R.id.tv_hometown3, "field 'tvHometown3' and method 'onClick'");
    target.tvHometown3 = finder.castView(view, R.id.tv_hometown3, "field 'tvHometown3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_hometown2, "field 'tvHometown2' and method 'onClick'");
    target.tvHometown2 = finder.castView(view, R.id.tv_hometown2, "field 'tvHometown2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_hometown1, "field 'tvHometown1' and method 'onClick'");
    target.tvHometown1 = finder.castView(view, R.id.tv_hometown1, "field 'tvHometown1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Hobby views 1 to 4 are the last clickable views bound.
    view = finder.findRequiredView(source, R.id.tv_hobby1, "field 'tvHobby1' and method 'onClick'");
    target.tvHobby1 = finder.castView(view, R.id.tv_hobby1, "field 'tvHobby1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_hobby2, "field 'tvHobby2' and method 'onClick'");
    target.tvHobby2 = finder.castView(view, R.id.tv_hobby2, "field 'tvHobby2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_hobby3, "field 'tvHobby3' and method 'onClick'");
    target.tvHobby3 = finder.castView(view, R.id.tv_hobby3, "field 'tvHobby3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_hobby4, "field 'tvHobby4' and method 'onClick'");
    target.tvHobby4 = finder.castView(view, R.id.tv_hobby4, "field 'tvHobby4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The four tabs are bound with no listener here; any reaction to tab taps has to be attached
    // by the activity itself.
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab1 = finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    view = finder.findRequiredView(source, R.id.tv_tab_3, "field 'tvTab3'");
    target.tvTab3 = finder.castView(view, R.id.tv_tab_3, "field 'tvTab3'");
    view = finder.findRequiredView(source, R.id.tv_tab_4, "field 'tvTab4'");
    target.tvTab4 = finder.castView(view, R.id.tv_tab_4, "field 'tvTab4'");
    // conditionLay1, the container of the first condition group, is bound last among the
    // containers.
    view = finder.findRequiredView(source, R.id.condition_lay1, "field 'conditionLay1'");
    target.conditionLay1 = finder.castView(view, R.id.condition_lay1, "field 'conditionLay1'");
    // rgType also gets no listener here, so if the activity reacts to its changes it has to attach
    // that listener after bind.
    view = finder.findRequiredView(source, R.id.rg_type, "field 'rgType'");
    target.rgType = finder.castView(view, R.id.rg_type, "field 'rgType'");
  }

  /**
   * Nulls each of the 68 fields bind assigned, in the same order; a field added to bind needs a
   * matching line here or it keeps its view after unbind.
   */
  @Override public void unbind(T target) {
    // Any read of these fields after this method yields null until bind runs again.
    target.etNickname1 = null;
    target.listView = null;
    target.diySearchTopBtn = null;
    target.diyResetTopBtn = null;
    target.tvSex1 = null;
    target.tvCollege1 = null;
    target.tvNation1 = null;
    target.tvAge1 = null;
    target.tvConstellation1 = null;
    target.tvHeight1 = null;
    target.tvBloodtype1 = null;
    target.tvMajor1 = null;
    target.tvPlace1 = null;
    target.tvDistance1 = null;
    target.conditionLay2 = null;
    target.etNickname2 = null;
    target.tvSex2 = null;
    target.tvCollege2 = null;
    target.tvNation2 = null;
    target.tvAge2 = null;
    target.tvConstellation2 = null;
    target.tvHeight2 = null;
    target.tvBloodtype2 = null;
    target.tvMajor2 = null;
    target.tvPlace2 = null;
    target.tvDistance2 = null;
    target.conditionLay3 = null;
    target.etNickname3 = null;
    target.tvSex3 = null;
    target.tvCollege3 = null;
    target.tvNation3 = null;
    target.tvAge3 = null;
    target.tvConstellation3 = null;
    target.tvHeight3 = null;
    target.tvBloodtype3 = null;
    target.etMajor3 = null;
    target.tvPlace3 = null;
    target.tvDistance3 = null;
    target.conditionLay4 = null;
    target.etNickname4 = null;
    target.tvSex4 = null;
    target.tvCollege4 = null;
    target.tvHometown4 = null;
    target.tvNation4 = null;
    target.tvAge4 = null;
    target.tvConstellation4 = null;
    target.tvHeight4 = null;
    target.tvBloodtype4 = null;
    target.tvMajor4 = null;
    target.tvPlace4 = null;
    target.tvDistance4 = null;
    // Emotion, hometown and hobby fields are cleared in the order they were bound, including
    // hometowns 3, 2, 1.
    target.tvEmotion1 = null;
    target.tvEmotion2 = null;
    target.tvEmotion3 = null;
    target.tvEmotion4 = null;
    target.tvHometown3 = null;
    target.tvHometown2 = null;
    target.tvHometown1 = null;
    target.tvHobby1 = null;
    target.tvHobby2 = null;
    target.tvHobby3 = null;
    target.tvHobby4 = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.tvTab4 = null;
    // conditionLay1 and rgType, bound last, are cleared last.
    target.conditionLay1 = null;
    target.rgType = null;
  }
}
