/*
 * Lets the user build an order note from two single-choice groups, rg_spicy with rb1 to rb3 and
 * rg_flavor with rb4 to rb5, plus free text, and returns it as the "desc" result extra. The check
 * listeners turn the chosen button white and the others dark grey, and store its label with a
 * trailing comma in spicyValue or flavorValue. At start, an incoming "desc" is parsed back: each
 * button label found in it is checked and cut out, commas are stripped, and the remainder goes
 * into the text box. Submitting joins the spicy value, the flavor value and the text.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

public class AddEditOrderDesc extends NormalActivity implements  View.OnClickListener {

	private EditText descEt;
	private String desc;
	private  RadioGroup rg_spicy,rg_flavor;
	private RadioButton rb1,rb2,rb3,rb4,rb5;
	private StringBuffer buffer = new StringBuffer("");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_desc_layout);
		desc =getIntent().getStringExtra("desc");
		initTitle();
		descEt = (EditText) this
				.findViewById(R.id.edit_desc);

		rg_spicy = (RadioGroup)findViewById(R.id.rg_spicy);
		rg_flavor = (RadioGroup)findViewById(R.id.rg_flavor);

		rb1 = (RadioButton)findViewById(R.id.rb1);
		rb2 = (RadioButton)findViewById(R.id.rb2);
		rb3 = (RadioButton)findViewById(R.id.rb3);
		rb4 = (RadioButton)findViewById(R.id.rb4);
		rb5 = (RadioButton)findViewById(R.id.rb5);

		// setChecked calls in the restore block below also fire this listener, which is how
		// spicyValue is refilled from an earlier note.
		rg_spicy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId){
					case R.id.rb1:
						// Each branch runs only when its button is the one now checked.
						if(rb1.isChecked()){
							rb1.setTextColor(Color.parseColor("#ffffff"));
							rb2.setTextColor(Color.parseColor("#333333"));
							rb3.setTextColor(Color.parseColor("#333333"));
							// For a label X this stores "X,", so the joined note reads "X,Y,text".
							spicyValue = rb1.getText().toString()+",";
						}

						break;
					case R.id.rb2:
						if(rb2.isChecked()){
							rb1.setTextColor(Color.parseColor("#333333"));
							rb2.setTextColor(Color.parseColor("#ffffff"));
							rb3.setTextColor(Color.parseColor("#333333"));
							spicyValue = rb2.getText().toString()+",";
						}
						break;
					case R.id.rb3:
						if(rb3.isChecked()){
							rb1.setTextColor(Color.parseColor("#333333"));
							rb2.setTextColor(Color.parseColor("#333333"));
							rb3.setTextColor(Color.parseColor("#ffffff"));
							spicyValue = rb3.getText().toString()+",";
						}
						break;
				}
			}
		});
		rg_flavor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId){
					case R.id.rb4:
						if(rb4.isChecked()){
							rb4.setTextColor(Color.parseColor("#ffffff"));
							rb5.setTextColor(Color.parseColor("#333333"));
							flavorValue = rb4.getText().toString()+",";
						}
						break;
					case R.id.rb5:
						if(rb5.isChecked()){
							rb4.setTextColor(Color.parseColor("#333333"));
							rb5.setTextColor(Color.parseColor("#ffffff"));
							flavorValue = rb5.getText().toString()+",";
						}
						break;
				}
			}
		});
		// Restore the selected options from the previous note and keep the rest as free text
		if (!TextUtils.isEmpty(desc)){
			// The listeners are attached above, before these setChecked calls, so restored choices
			// reach spicyValue and flavorValue; with the opposite order they would be dropped on
			// submit.
			if (desc.contains(rb1.getText().toString())){
				rb1.setChecked(true);
				// replace removes every occurrence of the label, not just the first.
				desc = desc.replace(rb1.getText().toString(),"");
			}
			if (desc.contains(rb2.getText().toString())){
				rb2.setChecked(true);
				desc = desc.replace(rb2.getText().toString(),"");
			}
			if (desc.contains(rb3.getText().toString())){
				rb3.setChecked(true);
				desc = desc.replace(rb3.getText().toString(),"");
			}
			if (desc.contains(rb4.getText().toString())){
				rb4.setChecked(true);
				desc = desc.replace(rb4.getText().toString(),"");
			}
			if (desc.contains(rb5.getText().toString())){
				rb5.setChecked(true);
				desc = desc.replace(rb5.getText().toString(),"");
			}
			if (desc.contains(",")){
			   // This strips every comma, including any the user typed into the free text.
			   desc = desc.replaceAll(",","");
			}
			descEt.setText(desc);
		}

	}


	/**
	 * 初始化界面标题
	 */
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("添加备注");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
		TextView right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		right_text.setVisibility(View.VISIBLE);
		right_text.setText("提交");
		right_text.setTextColor(Color.WHITE);
		right_text.setOnClickListener(this);
	}

	/**
	 * Both start empty, so a submit with no choice made adds nothing before the text.
	 */
	private String spicyValue = "",flavorValue = "";

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case com.brabeno.app.sxsfdx.R.id.left_button:
				finish();
				break;
			case com.brabeno.app.sxsfdx.R.id.right_text:
				// Sent as typed; only a trailing comma on the joined string is trimmed below.
				String content = descEt.getText().toString();
				Intent intent = new Intent();

				String contentStr = spicyValue + flavorValue + content;
				// For example, "X," + "Y," + "" gives "X,Y,", which becomes "X,Y"; with text
				// "note" it stays "X,Y,note".
				if(contentStr.endsWith(",")){
					contentStr = contentStr.substring(0,contentStr.length()-1);
				}
				intent.putExtra("desc", contentStr);
				// Only submit sets a result; the back button finishes without one.
				setResult(RESULT_OK, intent);
				finish();
				break;
			default:
				break;
		}
	}

}
