/*
 * Screen that creates or edits one health parameter: its name, unit, lower and upper limits,
 * description and a linked element. An existing HealthParameter passed under the "hp" extra puts
 * it in edit mode, which pre-fills the fields and changes the title; with none, a new object is
 * built on save. Tapping the element row opens HPNEForPickActivity for a result, and the picked ID
 * and name come back through onActivityResult. Saving checks the inputs in a fixed order, writes
 * them onto the parameter and returns it to the caller under the same "hp" key with RESULT_OK.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.bean.HealthParameter;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.DecimalLengthInputFilter;

public class AddHealthParamActivity extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.et_name)
    EditText et_name;//参数名称
    @Bind(R.id.et_unit)
    EditText et_unit;//单位
    @Bind(R.id.et_low)
    EditText et_low;//低限值
    @Bind(R.id.et_high)
    EditText et_high;//高限值
    @Bind(R.id.et_element)
    TextView et_element;
    @Bind(R.id.et_element_right)
    ImageView et_element_right;
    @Bind(R.id.et_function)
    EditText et_function;//功能作用

    /**
     * Null means create mode. It is set from the intent in onCreate and, on save, is either
     * updated in place or replaced by a fresh instance.
     */
    private HealthParameter healthParameter;
    /**
     * ID of the element chosen in the picker. It stays null until a pick succeeds, so saving
     * without picking leaves the parameter's existing element ID untouched.
     */
    private String eleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_health_param_layout);
        healthParameter = (HealthParameter) getIntent().getSerializableExtra("hp");
        // Must run after setContentView, because the binder looks the views up in the inflated
        // layout; initTitle and initView then rely on the fields it sets.
        ButterKnife.bind(this);
        initTitle();
        initView();
    }

    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        if (healthParameter != null) {
            titleTxt.setText("身体参数编辑");
        } else {
            titleTxt.setText("身体参数设置");
        }
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
    }

    private void initView(){
        // Both limit fields get the same pair of filters: a DecimalLengthInputFilter built with 2,
        // and a cap of 10 characters on the whole entry.
        et_low.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2),new InputFilter.LengthFilter(10)});
        et_high.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2),new InputFilter.LengthFilter(10)});
        if (healthParameter != null) {
            et_name.setText(healthParameter.getName());
            // A null unit, description or element is shown as empty text, while the limits are
            // turned into text by concatenation with an empty string.
            et_unit.setText(healthParameter.getUnit()==null?"":healthParameter.getUnit());
            et_low.setText(healthParameter.getLowerLimit() + "");
            et_high.setText(healthParameter.getUpperLimit() + "");
            et_function.setText(healthParameter.getDesc()==null?"":healthParameter.getDesc());
            et_element.setText(healthParameter.getElement()==null?"":healthParameter.getElement());
        }

        et_element.setOnClickListener(this);
        et_element_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == et_element || v == et_element_right) {
            // Request code 1000 is the one onActivityResult checks before it accepts the picker's
            // reply.
            startActivityForResult(new Intent(this,HPNEForPickActivity.class),1000);
        } else if (v == right_text) {
            String name = et_name.getText().toString();
            String unit = et_unit.getText().toString();
            String low = et_low.getText().toString();
            String hign = et_high.getText().toString();
            String function = et_function.getText().toString();
            if (TextUtils.isEmpty(name)) {
                showCustomToast("参数名称不能为空");
            } else {
                if (TextUtils.isEmpty(low)) {
                    showCustomToast("请设置低限值");
                } else {
                    // Rejects a leading or trailing decimal point before parsing, so entries such
                    // as ".5" or "12." get an error toast instead of being saved.
                    if (low.startsWith(".") || low.equals(".") || low.endsWith(".")) {
                        showCustomToast("请正确输入低限值");
                    } else {
                        if (TextUtils.isEmpty(hign)) {
                            showCustomToast("请设置高限值");
                        } else {
                            if (hign.startsWith(".") || hign.equals(".") || hign.endsWith(".")) {
                                showCustomToast("请正确输入高限值");
                            } else {
                                // Both strings have passed the checks above; they are parsed only
                                // at this point so the two limits can be compared as numbers.
                                double lowValue = Double.parseDouble(low);
                                double highValue = Double.parseDouble(hign);
                                // Equal limits are allowed: low 5 with high 5 passes, while low 10
                                // with high 5.5 is rejected and nothing is saved.
                                if(highValue < lowValue){
                                    showCustomToast("高限值必须大于等于低限值");
                                } else {
                                    // In edit mode the received object is updated, so fields this
                                    // screen does not show keep their values. Only the element's
                                    // ID is written here, not its name.
                                    if (healthParameter == null) {
                                        healthParameter = new HealthParameter();
                                    }
                                    healthParameter.setName(name);
                                    healthParameter.setUnit(unit);
                                    healthParameter.setLowerLimit(lowValue);
                                    healthParameter.setUpperLimit(highValue);
                                    healthParameter.setDesc(function);
                                    // Only a fresh pick overwrites the element ID; a null or empty
                                    // eleId keeps whatever ID the parameter already had.
                                    if(!TextUtils.isEmpty(eleId)) {
                                        healthParameter.setElementId(eleId);
                                    }
                                    Intent intent = new Intent();
                                    intent.putExtra("hp",healthParameter);
                                    setResult(Activity.RESULT_OK,intent);
                                    finish();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to the picker request is handled. A cancelled pick leaves both
        // eleId and the shown element name unchanged.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // The ID is kept for saving while only the name is displayed, so the text shown and
            // the ID saved come from the same reply.
            eleId = data.getStringExtra("eleId");
            String eleName = data.getStringExtra("eleName");
            et_element.setText(eleName);
        }
    }
}
