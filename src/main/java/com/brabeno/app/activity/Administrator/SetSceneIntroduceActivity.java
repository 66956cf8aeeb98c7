/*
 * Lets the user edit one block of introduction text passed in under the "introduce" extra, and
 * hands the edited text back to the caller as an activity result. The submit action in the title
 * bar runs validate, which trims and length-checks the text before submit returns it with
 * RESULT_OK. The back button finishes without setting a result.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

public class SetSceneIntroduceActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Holds the incoming text until validate overwrites it with the trimmed edit-box text, which
     * submit then returns.
     */
    private String content;
    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_scene_introduce_layout);
        // Null when the caller passes no extra; setText then shows an empty box.
        content = getIntent().getStringExtra("introduce");
        contentEdit = (EditText) findViewById(R.id.college_introduce_text);
        contentEdit.setText(content);
        initTitle();
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        title.setVisibility(View.VISIBLE);
        title.setText("添加校园概况说明");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18f);
        TextView rightText = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        rightText.setText("提交");
        rightText.setTextColor(getResources().getColor(R.color.white));
        rightText.setTextSize(16f);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                validate();
                break;
            default:
                break;
        }
    }

    /**
     * Rejects empty text first, then text over 5000 characters, telling the user how many to cut:
     * 5012 characters gives 5012 - 5000 = 12 over. Only text that passes both checks reaches
     * submit.
     */
    void validate() {
        content = contentEdit.getText().toString().trim();
        if (content == null || "".equals(content)) {
            showCustomToast("校园概况说明不能为空");
            return;
        }
        int num = 5000;
        if (!TextUtils.isEmpty(content)) {
            if (content.length() > num) {
                num = content.length() - num;
                showCustomToast("校园概况说明最多5000字哦^_^，您已超出" + num + "字~");
                return;
            }
        }
        submit();
    }

    void submit() {
        Intent intent = new Intent();
        // Uses the same "introduce" key the caller supplied, so the caller reads the reply under
        // the key it sent.
        intent.putExtra("introduce", content);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
