/*
 * Collects a name and a sort number for a new space type and hands the result back to the screen
 * that started it, without contacting the server. onCreate sets the layout, binds the views and
 * registers the back and confirm controls. Confirm validates both fields and builds a
 * PremiseTypeBean tagged with the current college id. It then returns the bean as the
 * premiseTypeBean extra with result code 1102 and closes.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;

/**
 * 空间类型
 */
public class ManageSpaceTypeAddActivity extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(com.brabeno.app.R.id.premise_add_type_name)
    EditText premiseAddTypeName;
    @Bind(com.brabeno.app.R.id.premise_add_type_sort)
    EditText premiseAddTypeSort;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.premise_type_add_layout);
        ButterKnife.bind(this);
        titleTxt.setText("空间类别");
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            // The name is checked before the sort, so only the first missing field is reported.
            if (TextUtils.isEmpty(premiseAddTypeName.getText())) {
                showCustomToast("类型名称不能为空");
            } else if (TextUtils.isEmpty(premiseAddTypeSort.getText())) {
                showCustomToast("排序码不能为空");
            } else {
                PremiseTypeBean premiseTypeBean = new PremiseTypeBean();
                // Integer.valueOf needs the sort text to be a decimal integer; for example, "3"
                // gives a sort of 3.
                premiseTypeBean.setSort(Integer.valueOf(premiseAddTypeSort.getText().toString()));
                premiseTypeBean.setValue(premiseAddTypeName.getText().toString());
                premiseTypeBean.setCollegeId(AppConstants.indexCollegeId);
                Intent intent = new Intent();
                intent.putExtra("premiseTypeBean", premiseTypeBean);
                setResult(1102, intent);
                finish();
            }

        }
    }
}
