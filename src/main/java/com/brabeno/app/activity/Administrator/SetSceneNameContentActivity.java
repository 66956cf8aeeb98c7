/*
 * Edits a name and a content text for one entry in a caller's list, identified by the "position"
 * extra, with the screen title taken from the "title" extra. Instead of returning an activity
 * result, it reports back through a static SceneSettedListener. The caller registers that listener
 * with setListener, and submit passes it the position and a map of the two texts before the
 * activity finishes. Only the name is required; empty content is sent as an empty string.
 */
package com.brabeno.app.activity.Administrator;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.SceneSettedListener;

import java.util.HashMap;
import java.util.Map;

public class SetSceneNameContentActivity extends NormalActivity implements View.OnClickListener {

    private String name;
    private String content;
    private EditText nameEdit;
    private EditText contentEdit;
    private String titleValue;
    /**
     * Static, so every instance shares one listener and the last setListener call wins. It must be
     * set before the user submits, because submit calls it without a check.
     */
    private static SceneSettedListener mListener;
    /**
     * Index of the edited entry, passed back to the listener unchanged; defaults to 0 when the
     * extra is absent.
     */
    private int position;

    public static void setListener(SceneSettedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_scene_name_content_layout);
        titleValue = getIntent().getStringExtra("title");
        position = getIntent().getIntExtra("position", 0);
        name = getIntent().getStringExtra("name");
        content = getIntent().getStringExtra("content");
        nameEdit = (EditText) findViewById(R.id.college_introduce_text);
        contentEdit = (EditText) findViewById(R.id.college_content_text);
        // Only values the caller supplied are filled in, so a new entry opens with empty boxes.
        if (name != null) {
            nameEdit.setText(name);
        }
        if (content != null) {
            contentEdit.setText(content);
        }
        initTitle();
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        title.setVisibility(View.VISIBLE);
        title.setText(titleValue);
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
     * Both fields are trimmed before use, so a name of only spaces counts as empty and is
     * rejected.
     */
    void validate() {
        name = nameEdit.getText().toString().trim();
        content = contentEdit.getText().toString().trim();
        if (name == null || "".equals(name)) {
            showCustomToast("景点名称不能为空");
            return;
        }
        submit();
    }

    void submit() {
        // The map carries the trimmed texts under the keys "name" and "content", alongside the
        // position.
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", name);
        map.put("content", content);
        mListener.getSceneInfo(position, map);
        finish();
    }
}
