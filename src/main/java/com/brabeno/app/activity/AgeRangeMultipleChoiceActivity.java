/*
 * Lets the user pick single ages or age ranges with check boxes and returns the choice to the
 * calling screen as a comma-separated string under AGERANGE_RESULT. onCreate inflates the layout
 * and binds the views, and from then on every click arrives at one onClick switch. Group boxes
 * push their state to their per-age boxes, unchecking a per-age box clears its group box,
 * show-items buttons expand or collapse a panel, and two buttons finish the screen. checkResult
 * reads the final box states only when submit is pressed, so the syncing in onClick decides
 * whether a whole range or single ages get reported.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;

/**
 * 年龄范围选择 (年龄范围：
 * 值：0-18 ；18-25 ；26-33 ；34-41 ；42-49; 50-59 ; 60-120
 * 多选勾选：18,19,20 )
 *
 */
public class AgeRangeMultipleChoiceActivity extends NormalActivity {

    /**
     * Intent extra key for the returned selection. Its value is the string "AGERESULT", not the
     * constant's name, so a caller must read the extra through this constant or that exact string.
     */
    public static final String AGERANGE_RESULT = "AGERESULT";

    /**
     * The fields have no access modifier so that the generated ViewBinder in this package can
     * assign them. They stay null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.btn_show_items_1)
    ImageButton btnShowItems1;
    @Bind(R.id.submit_btn)
    TextView submitBtn;
    @Bind(R.id.ll_no_choice)
    LinearLayout llNoChoice;
    /**
     * cbBelowA18 and cbAboveA60 stand alone: they belong to no group and have no onClick case.
     * checkResult reports them as "0-18" and "60-120".
     */
    @Bind(R.id.cb_below_a18)
    CheckBox cbBelowA18;
    /**
     * cb1 to cb5 are the group boxes for 18-25, 26-33, 34-41, 42-49 and 50-59, as checkResult's
     * range labels show. Each one sets and clears its own per-age boxes in onClick.
     */
    @Bind(R.id.cb1)
    CheckBox cb1;

    @Bind(R.id.cb2)
    CheckBox cb2;
    @Bind(R.id.cb3)
    CheckBox cb3;
    @Bind(R.id.cb4)
    CheckBox cb4;
    @Bind(R.id.cb5)
    CheckBox cb5;
    /**
     * There is one box for each single age from 18 through 59. checkResult reports a box by its
     * own number only when its group box is unchecked.
     */
    @Bind(R.id.cb_a18)
    CheckBox cbA18;
    @Bind(R.id.cb_a19)
    CheckBox cbA19;
    @Bind(R.id.cb_a20)
    CheckBox cbA20;
    @Bind(R.id.cb_a21)
    CheckBox cbA21;
    @Bind(R.id.cb_a22)
    CheckBox cbA22;
    @Bind(R.id.cb_a23)
    CheckBox cbA23;
    @Bind(R.id.cb_a24)
    CheckBox cbA24;
    @Bind(R.id.cb_a25)
    CheckBox cbA25;
    @Bind(R.id.cb_a26)
    CheckBox cbA26;
    @Bind(R.id.cb_a27)
    CheckBox cbA27;
    @Bind(R.id.cb_a28)
    CheckBox cbA28;
    @Bind(R.id.cb_a29)
    CheckBox cbA29;
    @Bind(R.id.cb_a30)
    CheckBox cbA30;
    @Bind(R.id.cb_a31)
    CheckBox cbA31;
    @Bind(R.id.cb_a32)
    CheckBox cbA32;
    @Bind(R.id.cb_a33)
    CheckBox cbA33;
    @Bind(R.id.cb_a34)
    CheckBox cbA34;
    @Bind(R.id.cb_a35)
    CheckBox cbA35;
    @Bind(R.id.cb_a36)
    CheckBox cbA36;
    @Bind(R.id.cb_a37)
    CheckBox cbA37;
    @Bind(R.id.cb_a38)
    CheckBox cbA38;
    @Bind(R.id.cb_a39)
    CheckBox cbA39;
    @Bind(R.id.cb_a40)
    CheckBox cbA40;
    @Bind(R.id.cb_a41)
    CheckBox cbA41;
    @Bind(R.id.cb_a42)
    CheckBox cbA42;
    @Bind(R.id.cb_a43)
    CheckBox cbA43;
    @Bind(R.id.cb_a44)
    CheckBox cbA44;
    @Bind(R.id.cb_a45)
    CheckBox cbA45;
    @Bind(R.id.cb_a46)
    CheckBox cbA46;
    @Bind(R.id.cb_a47)
    CheckBox cbA47;
    @Bind(R.id.cb_a48)
    CheckBox cbA48;
    @Bind(R.id.cb_a49)
    CheckBox cbA49;
    @Bind(R.id.cb_a50)
    CheckBox cbA50;
    @Bind(R.id.cb_a51)
    CheckBox cbA51;
    @Bind(R.id.cb_a52)
    CheckBox cbA52;
    @Bind(R.id.cb_a53)
    CheckBox cbA53;
    @Bind(R.id.cb_a54)
    CheckBox cbA54;
    @Bind(R.id.cb_a55)
    CheckBox cbA55;
    @Bind(R.id.cb_a56)
    CheckBox cbA56;
    @Bind(R.id.cb_a57)
    CheckBox cbA57;
    @Bind(R.id.cb_a58)
    CheckBox cbA58;
    @Bind(R.id.cb_a59)
    CheckBox cbA59;
    @Bind(R.id.cb_above_a60)
    CheckBox cbAboveA60;
    /**
     * items1 to items5 are the panels that btnShowItems1 to btnShowItems5 toggle in onClick. The
     * layout's initial visibility decides whether the first tap shows a panel or hides it.
     */
    @Bind(R.id.items_1)
    LinearLayout items1;
    @Bind(R.id.btn_show_items_2)
    ImageButton btnShowItems2;
    @Bind(R.id.items_2)
    LinearLayout items2;
    @Bind(R.id.btn_show_items_3)
    ImageButton btnShowItems3;
    @Bind(R.id.items_3)
    LinearLayout items3;
    @Bind(R.id.btn_show_items_4)
    ImageButton btnShowItems4;
    @Bind(R.id.items_4)
    LinearLayout items4;
    @Bind(R.id.btn_show_items_5)
    ImageButton btnShowItems5;
    @Bind(R.id.items_5)
    LinearLayout items5;


    /**
     * checkResult fills this field, which starts empty. Each submit appends to it without
     * clearing, and the activity finishes as soon as it is non-empty, so the first non-empty value
     * is the one returned.
     */
    private String result="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the binder looks each id up in this
        // activity's view tree and throws if a required view is absent.
        setContentView(R.layout.activity_age_range_multiple_choice);
        // Fills every @Bind field and attaches the click listeners that call onClick. No field may
        // be used before this line runs.
        ButterKnife.bind(this);
    }


    @Override
    @OnClick({
            R.id.submit_btn,R.id.ll_no_choice,
            R.id.cb_below_a18,R.id.cb1,R.id.btn_show_items_1,R.id.cb_a18,R.id.cb_a19,R.id.cb_a20,R.id.cb_a21,R.id.cb_a22,R.id.cb_a23,R.id.cb_a24,R.id.cb_a25,
            R.id.cb2,R.id.btn_show_items_2,R.id.cb_a26,R.id.cb_a27,R.id.cb_a28,R.id.cb_a29,R.id.cb_a30,R.id.cb_a31,R.id.cb_a32,R.id.cb_a33,
            R.id.cb3,R.id.btn_show_items_3,R.id.cb_a34,R.id.cb_a35,R.id.cb_a36,R.id.cb_a37,R.id.cb_a38,R.id.cb_a39,R.id.cb_a40,R.id.cb_a41,
            R.id.cb4,R.id.btn_show_items_4,R.id.cb_a42,R.id.cb_a43,R.id.cb_a44,R.id.cb_a45,R.id.cb_a46,R.id.cb_a47,R.id.cb_a48,R.id.cb_a49,
            R.id.cb5,R.id.btn_show_items_5,R.id.cb_a50,R.id.cb_a51,R.id.cb_a52,R.id.cb_a53,R.id.cb_a54,R.id.cb_a55,R.id.cb_a56,R.id.cb_a57,R.id.cb_a58,R.id.cb_a59,R.id.cb_above_a60
    })
    public void onClick(View v) {
        Intent intent;
        Intent resintent;
        // Both Intent locals are declared outside the switch because all case labels share one
        // scope. The submit branch uses resintent and the no-choice branch uses intent.
        switch (v.getId()) {
            // Submit gathers the checked boxes into result and returns them only if something was
            // chosen.
            case R.id.submit_btn:
                checkResult();
                // TextUtils.isEmpty treats the empty string as nothing chosen. In that case the
                // toast asks the user to make a selection and the activity stays open.
                if(TextUtils.isEmpty(result)){
                    showCustomToast("您还没有选择");
                }else{
                    // The caller receives RESULT_OK with the comma-separated string, for example
                    // "18-25,27,30".
                    resintent = new Intent();
                    resintent.putExtra(AgeRangeMultipleChoiceActivity.AGERANGE_RESULT, result);
                    setResult(RESULT_OK, resintent);
                    finish();
                }
                break;
            // The no-choice row finishes at once with RESULT_OK and an empty string, without
            // running checkResult, so boxes that are still checked are ignored. A caller can tell
            // this apart from pressing back by the result code, because back leaves the default
            // cancelled result.
            case R.id.ll_no_choice:
                intent = new Intent();
                intent.putExtra(AgeRangeMultipleChoiceActivity.AGERANGE_RESULT, "");
                setResult(RESULT_OK, intent);
                finish();
                break;
            // A CheckBox flips its checked state before its click listener runs. cb1.isChecked()
            // therefore reports the state the user has just chosen.
            case R.id.cb1:
                // Checking the group box checks all eight ages from 18 to 25. checkResult then
                // reports the group as the single token "18-25".
                if(cb1.isChecked()){
                    cbA18.setChecked(true);
                    cbA19.setChecked(true);
                    cbA20.setChecked(true);
                    cbA21.setChecked(true);
                    cbA22.setChecked(true);
                    cbA23.setChecked(true);
                    cbA24.setChecked(true);
                    cbA25.setChecked(true);
                    // This sets cb1 to the state it already has. setChecked does not fire the
                    // click listener, so the call cannot re-enter onClick.
                    cb1.setChecked(true);
                }
                else{
                    // Unchecking the group box clears all eight ages at once, including ones the
                    // user had checked individually before checking the group.
                    cbA18.setChecked(false);
                    cbA19.setChecked(false);
                    cbA20.setChecked(false);
                    cbA21.setChecked(false);
                    cbA22.setChecked(false);
                    cbA23.setChecked(false);
                    cbA24.setChecked(false);
                    cbA25.setChecked(false);
                    cb1.setChecked(false);
                }
                break;
            // Toggles the first panel. GONE becomes VISIBLE, and VISIBLE or INVISIBLE becomes
            // GONE.
            case R.id.btn_show_items_1:
                if (items1.getVisibility() == View.GONE) {
                    items1.setVisibility(View.VISIBLE);
                } else {
                    items1.setVisibility(View.GONE);
                }
                break;
            // The per-age cases keep the group box consistent: once any age in a checked group is
            // unchecked, the group box is cleared. checkResult then lists the remaining ages
            // singly instead of the full range.
            case R.id.cb_a18:
                // Nothing happens if the group box is already unchecked, and checking the last
                // missing age does not re-check it. In that case checkResult lists all eight ages
                // separately, as "18,19,20,21,22,23,24,25".
                if(cb1.isChecked()){
                    // cbA18 has already toggled, so an unchecked box here means the user just
                    // cleared it.
                    if(!cbA18.isChecked()){
                        cb1.setChecked(false);
                        // cbA18 is already false at this point; the call restates it and fires no
                        // click.
                        cbA18.setChecked(false);
                    }
                }
                break;

            case R.id.cb_a19:
                if(cb1.isChecked()){
                    if(!cbA19.isChecked()){
                        cb1.setChecked(false);
                        cbA19.setChecked(false);
                    }
                }
                break;

            case R.id.cb_a20:
                if(cb1.isChecked()){
                    if(!cbA20.isChecked()){
                        cb1.setChecked(false);
                        cbA20.setChecked(false);
                    }
                }
                break;

            case R.id.cb_a21:
                if(cb1.isChecked()){
                    if(!cbA21.isChecked()){
                        cb1.setChecked(false);
                        cbA21.setChecked(false);
                    }
                }
                break;

            case R.id.cb_a22:
                if(cb1.isChecked()){
                    if(!cbA22.isChecked()){
                        cb1.setChecked(false);
                        cbA22.setChecked(false);
                    }
                }
                break;

            case R.id.cb_a23:
                if(cb1.isChecked()){
                    if(!cbA23.isChecked()){
                        cb1.setChecked(false);
                        cbA23.setChecked(false);
                    }
                }
                break;

            case R.id.cb_a24:
                if(cb1.isChecked()){
                    if(!cbA24.isChecked()){
                        cb1.setChecked(false);
                        cbA24.setChecked(false);
                    }
                }
                break;

            case R.id.cb_a25:
                if(cb1.isChecked()){
                    if(!cbA25.isChecked()){
                        cb1.setChecked(false);
                        cbA25.setChecked(false);
                    }
                }
                break;


            // Group two repeats group one's logic for ages 26 to 33, with the range label "26-33".
            case R.id.cb2:
                if(cb2.isChecked()){
                    cbA26.setChecked(true);
                    cbA27.setChecked(true);
                    cbA28.setChecked(true);
                    cbA29.setChecked(true);
                    cbA30.setChecked(true);
                    cbA31.setChecked(true);
                    cbA32.setChecked(true);
                    cbA33.setChecked(true);
                    cb2.setChecked(true);
                }
                else{
                    cbA26.setChecked(false);
                    cbA27.setChecked(false);
                    cbA28.setChecked(false);
                    cbA29.setChecked(false);
                    cbA30.setChecked(false);
                    cbA31.setChecked(false);
                    cbA32.setChecked(false);
                    cbA33.setChecked(false);
                    cb2.setChecked(false);
                }
                break;
            // The same visibility toggle as for the first panel, applied to panel two.
            case R.id.btn_show_items_2:
                if (items2.getVisibility() == View.GONE) {
                    items2.setVisibility(View.VISIBLE);
                } else {
                    items2.setVisibility(View.GONE);
                }
                break;
            // The per-age cases for group two clear cb2 exactly as the group-one cases clear cb1.
            case R.id.cb_a26:
                if(cb2.isChecked()){
                    if(!cbA26.isChecked()){
                        cb2.setChecked(false);
                        cbA26.setChecked(false);
                    }
                }
                break;

            case R.id.cb_a27:
                if(cb2.isChecked()){
                    if(!cbA27.isChecked()){
                        cb2.setChecked(false);
                        cbA27.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a28:
                if(cb2.isChecked()){
                    if(!cbA28.isChecked()){
                        cb2.setChecked(false);
                        cbA28.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a29:
                if(cb2.isChecked()){
                    if(!cbA29.isChecked()){
                        cb2.setChecked(false);
                        cbA29.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a30:
                if(cb2.isChecked()){
                    if(!cbA30.isChecked()){
                        cb2.setChecked(false);
                        cbA30.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a31:
                if(cb2.isChecked()){
                    if(!cbA31.isChecked()){
                        cb2.setChecked(false);
                        cbA31.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a32:
                if(cb2.isChecked()){
                    if(!cbA32.isChecked()){
                        cb2.setChecked(false);
                        cbA32.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a33:
                if(cb2.isChecked()){
                    if(!cbA33.isChecked()){
                        cb2.setChecked(false);
                        cbA33.setChecked(false);
                    }
                }
                break;


            // Group three applies the same set-all and clear-all logic to ages 34 to 41.
            case R.id.cb3:
                if(cb3.isChecked()){
                    cbA34.setChecked(true);
                    cbA35.setChecked(true);
                    cbA36.setChecked(true);
                    cbA37.setChecked(true);
                    cbA38.setChecked(true);
                    cbA39.setChecked(true);
                    cbA40.setChecked(true);
                    cbA41.setChecked(true);
                    cb3.setChecked(true);
                }
                else{
                    cbA34.setChecked(false);
                    cbA35.setChecked(false);
                    cbA36.setChecked(false);
                    cbA37.setChecked(false);
                    cbA38.setChecked(false);
                    cbA39.setChecked(false);
                    cbA40.setChecked(false);
                    cbA41.setChecked(false);
                    cb3.setChecked(false);
                }
                break;
            // The same visibility toggle, applied to panel three.
            case R.id.btn_show_items_3:
                if (items3.getVisibility() == View.GONE) {
                    items3.setVisibility(View.VISIBLE);
                } else {
                    items3.setVisibility(View.GONE);
                }
                break;

            // The per-age cases for group three clear cb3 when one of its ages is unchecked.
            case R.id.cb_a34:
                if(cb3.isChecked()){
                    if(!cbA34.isChecked()){
                        cb3.setChecked(false);
                        cbA34.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a35:
                if(cb3.isChecked()){
                    if(!cbA35.isChecked()){
                        cb3.setChecked(false);
                        cbA35.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a36:
                if(cb3.isChecked()){
                    if(!cbA36.isChecked()){
                        cb3.setChecked(false);
                        cbA36.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a37:
                if(cb3.isChecked()){
                    if(!cbA37.isChecked()){
                        cb3.setChecked(false);
                        cbA37.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a38:
                if(cb3.isChecked()){
                    if(!cbA38.isChecked()){
                        cb3.setChecked(false);
                        cbA38.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a39:
                if(cb3.isChecked()){
                    if(!cbA39.isChecked()){
                        cb3.setChecked(false);
                        cbA39.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a40:
                if(cb3.isChecked()){
                    if(!cbA40.isChecked()){
                        cb3.setChecked(false);
                        cbA40.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a41:
                if(cb3.isChecked()){
                    if(!cbA41.isChecked()){
                        cb3.setChecked(false);
                        cbA41.setChecked(false);
                    }
                }
                break;



            // Group four applies the same logic to ages 42 to 49.
            case R.id.cb4:
                if(cb4.isChecked()){
                    cbA42.setChecked(true);
                    cbA43.setChecked(true);
                    cbA44.setChecked(true);
                    cbA45.setChecked(true);
                    cbA46.setChecked(true);
                    cbA47.setChecked(true);
                    cbA48.setChecked(true);
                    cbA49.setChecked(true);
                    cb4.setChecked(true);
                }
                else{
                    cbA42.setChecked(false);
                    cbA43.setChecked(false);
                    cbA44.setChecked(false);
                    cbA45.setChecked(false);
                    cbA46.setChecked(false);
                    cbA47.setChecked(false);
                    cbA48.setChecked(false);
                    cbA49.setChecked(false);
                    cb4.setChecked(false);
                }
                break;
            case R.id.btn_show_items_4:
                if (items4.getVisibility() == View.GONE) {
                    items4.setVisibility(View.VISIBLE);
                } else {
                    items4.setVisibility(View.GONE);
                }
                break;

            // The per-age cases for group four clear cb4 when one of its ages is unchecked.
            case R.id.cb_a42:
                if(cb4.isChecked()){
                    if(!cbA42.isChecked()){
                        cb4.setChecked(false);
                        cbA42.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a43:
                if(cb4.isChecked()){
                    if(!cbA43.isChecked()){
                        cb4.setChecked(false);
                        cbA43.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a44:
                if(cb4.isChecked()){
                    if(!cbA44.isChecked()){
                        cb4.setChecked(false);
                        cbA44.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a45:
                if(cb4.isChecked()){
                    if(!cbA45.isChecked()){
                        cb4.setChecked(false);
                        cbA45.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a46:
                if(cb4.isChecked()){
                    if(!cbA46.isChecked()){
                        cb4.setChecked(false);
                        cbA46.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a47:
                if(cb4.isChecked()){
                    if(!cbA47.isChecked()){
                        cb4.setChecked(false);
                        cbA47.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a48:
                if(cb4.isChecked()){
                    if(!cbA48.isChecked()){
                        cb4.setChecked(false);
                        cbA48.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a49:
                if(cb4.isChecked()){
                    if(!cbA49.isChecked()){
                        cb4.setChecked(false);
                        cbA49.setChecked(false);
                    }
                }
                break;

            // Group five holds ten ages, 50 to 59, where each earlier group holds eight, so its
            // set and clear lists are longer.
            case R.id.cb5:
                if(cb5.isChecked()){
                    cbA50.setChecked(true);
                    cbA51.setChecked(true);
                    cbA52.setChecked(true);
                    cbA53.setChecked(true);
                    cbA54.setChecked(true);
                    cbA55.setChecked(true);
                    cbA56.setChecked(true);
                    cbA57.setChecked(true);
                    cbA58.setChecked(true);
                    cbA59.setChecked(true);
                    cb5.setChecked(true);
                }
                else{
                    cbA50.setChecked(false);
                    cbA51.setChecked(false);
                    cbA52.setChecked(false);
                    cbA53.setChecked(false);
                    cbA54.setChecked(false);
                    cbA55.setChecked(false);
                    cbA56.setChecked(false);
                    cbA57.setChecked(false);
                    cbA58.setChecked(false);
                    cbA59.setChecked(false);
                    cb5.setChecked(false);
                }
                break;
            case R.id.btn_show_items_5:
                if (items5.getVisibility() == View.GONE) {
                    items5.setVisibility(View.VISIBLE);
                } else {
                    items5.setVisibility(View.GONE);
                }
                break;


            // The per-age cases for group five clear cb5 when one of its ages is unchecked.
            case R.id.cb_a50:
                if(cb5.isChecked()){
                    if(!cbA50.isChecked()){
                        cb5.setChecked(false);
                        cbA50.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a51:
                if(cb5.isChecked()){
                    if(!cbA51.isChecked()){
                        cb5.setChecked(false);
                        cbA51.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a52:
                if(cb5.isChecked()){
                    if(!cbA52.isChecked()){
                        cb5.setChecked(false);
                        cbA52.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a53:
                if(cb5.isChecked()){
                    if(!cbA53.isChecked()){
                        cb5.setChecked(false);
                        cbA53.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a54:
                if(cb5.isChecked()){
                    if(!cbA54.isChecked()){
                        cb5.setChecked(false);
                        cbA54.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a55:
                if(cb5.isChecked()){
                    if(!cbA55.isChecked()){
                        cb5.setChecked(false);
                        cbA55.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a56:
                if(cb5.isChecked()){
                    if(!cbA56.isChecked()){
                        cb5.setChecked(false);
                        cbA56.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a57:
                if(cb5.isChecked()){
                    if(!cbA57.isChecked()){
                        cb5.setChecked(false);
                        cbA57.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a58:
                if(cb5.isChecked()){
                    if(!cbA58.isChecked()){
                        cb5.setChecked(false);
                        cbA58.setChecked(false);
                    }
                }
                break;
            case R.id.cb_a59:
                if(cb5.isChecked()){
                    if(!cbA59.isChecked()){
                        cb5.setChecked(false);
                        cbA59.setChecked(false);
                    }
                }
                break;


            // The under-18 and 60-and-over boxes are in the @OnClick list but have no case, so
            // their clicks land here. Their checked state still toggles, and checkResult reads it.
            default:
                break;
        }
    }

    /**
     * Appends one comma-terminated token for each selection, then drops the last comma. The order
     * is fixed: under 18, then 60 and over, then groups one to five, each group as its range when
     * the group box is checked or as its checked single ages otherwise. For example, under 18, 60
     * and over, cb1, and only cbA27 and cbA30 in group two give "0-18,60-120,18-25,27,30,", which
     * is trimmed to "0-18,60-120,18-25,27,30".
     */
    private void checkResult() {
        // The standalone boxes are read first whatever their place in age order, so "60-120" comes
        // before every token for ages 18 to 59.
        if(cbBelowA18.isChecked())
            result+="0-18,";
        if(cbAboveA60.isChecked())
            result+="60-120,";
        // When the group box is checked, the single ages are skipped even if they are checked.
        // This keeps "18-25" from appearing together with its own ages, which onClick leaves
        // checked along with the group.
        if(cb1.isChecked())
            result+="18-25,";
        else{
            // With the group box off, each checked age adds its own number, in ascending order.
            if(cbA18.isChecked())
                result+="18,";
            if(cbA19.isChecked())
                result+="19,";
            if(cbA20.isChecked())
                result+="20,";
            if(cbA21.isChecked())
                result+="21,";
            if(cbA22.isChecked())
                result+="22,";
            if(cbA23.isChecked())
                result+="23,";
            if(cbA24.isChecked())
                result+="24,";
            if(cbA25.isChecked())
                result+="25,";

        }
        // Group two follows the same rule, reporting "26-33" or its single ages.
        if(cb2.isChecked())
            result+="26-33,";
        else{
            if(cbA26.isChecked())
                result+="26,";
            if(cbA27.isChecked())
                result+="27,";
            if(cbA28.isChecked())
                result+="28,";
            if(cbA29.isChecked())
                result+="29,";
            if(cbA30.isChecked())
                result+="30,";
            if(cbA31.isChecked())
                result+="31,";
            if(cbA32.isChecked())
                result+="32,";
            if(cbA33.isChecked())
                result+="33,";

        }
        // Group three follows the same rule, reporting "34-41" or its single ages.
        if(cb3.isChecked())
            result+="34-41,";
        else{

            if(cbA34.isChecked())
                result+="34,";
            if(cbA35.isChecked())
                result+="35,";
            if(cbA36.isChecked())
                result+="36,";
            if(cbA37.isChecked())
                result+="37,";
            if(cbA38.isChecked())
                result+="38,";
            if(cbA39.isChecked())
                result+="39,";
            if(cbA40.isChecked())
                result+="40,";
            if(cbA41.isChecked())
                result+="41,";
        }
        // Group four follows the same rule, reporting "42-49" or its single ages.
        if(cb4.isChecked())
            result+="42-49,";
        else{
            if(cbA42.isChecked())
                result+="42,";
            if(cbA43.isChecked())
                result+="43,";
            if(cbA44.isChecked())
                result+="44,";
            if(cbA45.isChecked())
                result+="45,";
            if(cbA46.isChecked())
                result+="46,";
            if(cbA47.isChecked())
                result+="47,";
            if(cbA48.isChecked())
                result+="48,";
            if(cbA49.isChecked())
                result+="49,";
        }
        // Group five reports "50-59" or up to ten single ages.
        if(cb5.isChecked())
            result+="50-59,";
        else{

            if(cbA50.isChecked())
                result+="50,";
            if(cbA51.isChecked())
                result+="51,";
            if(cbA52.isChecked())
                result+="52,";
            if(cbA53.isChecked())
                result+="53,";
            if(cbA54.isChecked())
                result+="54,";
            if(cbA55.isChecked())
                result+="55,";
            if(cbA56.isChecked())
                result+="56,";
            if(cbA57.isChecked())
                result+="57,";
            if(cbA58.isChecked())
                result+="58,";
            if(cbA59.isChecked())
                result+="59,";
        }
        // Only the trailing comma is removed. With nothing checked, result stays empty and
        // submit's isEmpty check shows the toast.
        if(result.endsWith(",")){
            result=result.substring(0,result.length()-1);
        }
    }


}
