/*
 * Edits one block of text for another screen: the caller passes title, content and an optional
 * limit in the intent, and the save button returns the trimmed text under "content" with
 * RESULT_OK. A live counter shows how much has been typed, with the maximum when a limit is set.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.R;

/**
 * 通用长文本输入：标题 title，初始内容 content，字数上限 limit；保存后以 RESULT_OK 经 "content" 返回。
 */
public class ContentInputActivity extends NormalActivity {
	private EditText contentEdit;
	private TextView countText;
	private int limit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content_input);
		String title = getIntent().getStringExtra("title");
		setTitle(title == null ? "" : title);
		setRightTitle("保存");
		// A missing or non-positive limit means no length filter and a counter that shows no
		// maximum.
		limit = getIntent().getIntExtra("limit", 0);
		contentEdit = (EditText) findViewById(R.id.et_content);
		countText = (TextView) findViewById(R.id.tv_count);
		if (limit > 0) {
			// The filter also applies to setText, so initial content longer than the limit is cut
			// to limit characters.
			contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(limit) });
		}
		// The watcher is attached before the initial text is set, so filling the field already
		// updates the count.
		contentEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showCount();
			}
		});
		String content = getIntent().getStringExtra("content");
		contentEdit.setText(content == null ? "" : content);
		// Places the cursor after the last character so that typing continues the existing text.
		contentEdit.setSelection(contentEdit.getText().length());
		showCount();
		findViewById(R.id.tv_titlebar_right).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				// The text is trimmed before it is returned, so its length can be shorter than the
				// count shown.
				data.putExtra("content", contentEdit.getText().toString().trim());
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	private void showCount() {
		int length = contentEdit.getText().length();
		// With limit 200 and 15 characters the counter reads "15/200"; with limit 0 it reads just
		// "15".
		countText.setText(limit > 0 ? length + "/" + limit : String.valueOf(length));
	}
}
