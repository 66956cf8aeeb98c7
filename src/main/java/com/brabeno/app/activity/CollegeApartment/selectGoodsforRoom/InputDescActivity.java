/*
 * Screen for entering or viewing a free-text description, which it returns to the caller. onCreate
 * reads the starting text and an edit flag from the launching Intent, and the flag decides whether
 * the field can take focus. The confirm text checks that the field is non-empty and hands the text
 * back with result code 1102. The back button finishes without setting a result.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

public class InputDescActivity extends NormalActivity {
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.et_desc)
    EditText etDesc;
    private String desc;
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_desc_layout);
        ButterKnife.bind(this);
        desc = getIntent().getStringExtra("desc");
        // isEdit defaults to true, so callers that omit the extra get an editable field; false
        // makes the field read-only by removing its focusability.
        isEdit = getIntent().getBooleanExtra("isEdit",true);
        // A missing or empty extra leaves the field blank.
        if(!TextUtils.isEmpty(desc)){
            etDesc.setText(desc);
        }
        if(isEdit){
            etDesc.requestFocus();
            etDesc.setFocusable(true);
            etDesc.setFocusableInTouchMode(true);
        }else{
            etDesc.setFocusable(false);
            etDesc.setFocusableInTouchMode(false);
        }
    }

    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // The text is not trimmed, so whitespace-only input passes the empty check and is
                // returned as typed.
                String descs = etDesc.getText().toString();
                if (TextUtils.isEmpty(descs)) {
                    showCustomToast("请输入描述信息");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("desc", descs);
                    // The result code is 1102 rather than RESULT_OK, so callers must test for that
                    // value; the text goes back under the same "desc" key used for the incoming
                    // extra.
                    setResult(1102, intent);
                    finish();
                }
                break;
        }
    }
}
