/*
 * Edits one sign-in shift, starting from a SignGroup passed in the starting intent or from a blank
 * screen. The user names the shift, switches the morning and afternoon sign-ins on or off, picks
 * four times through a date-time picker dialog and writes a remark. onCreate binds the views
 * before initView wires the listeners and copies the group into them. Saving validates the inputs,
 * writes them into the same group or a new one, and returns it with the incoming position as the
 * activity result.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.model.SignGroup;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.DateTimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SignReleaseNewChildActivity extends NormalActivity {
	
    /**
     * Used only to format the current moment as the picker's starting value: year, month, day,
     * hours and minutes.
     */
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    /**
     * Null when the caller passed no group extra; otherwise it is updated in place on save and
     * sent back.
     */
    private SignGroup signGroup;
	@Bind(R.id.back_btn)
	Button back_btn;
	@Bind(R.id.et_sign_release_title)
	EditText et_sign_release_title;
	@Bind(R.id.am_state_tv)
	TextView am_state_tv;
	@Bind(R.id.am_toggle)
	ToggleButton am_toggle;
	@Bind(R.id.am_work_time_layout)
	RelativeLayout am_work_time_layout;
	@Bind(R.id.am_work_time)
	TextView am_work_time;
	@Bind(R.id.am_check_time_layout)
	RelativeLayout am_check_time_layout;
	@Bind(R.id.am_check_time)
	TextView am_check_time;
	@Bind(R.id.pm_state_tv)
	TextView pm_state_tv;
	@Bind(R.id.pm_toggle)
	ToggleButton pm_toggle;
	@Bind(R.id.pm_work_time_layout)
	RelativeLayout pm_work_time_layout;
	@Bind(R.id.pm_work_time)
	TextView pm_work_time;
	@Bind(R.id.pm_check_time_layout)
	RelativeLayout pm_check_time_layout;
	@Bind(R.id.pm_check_time)
	TextView pm_check_time;
	@Bind(R.id.tv_desc)
	EditText tv_desc;
	@Bind(R.id.wordcount)
	TextView tv_wordCount;
	@Bind(R.id.tv_save_child)
	Button tv_save_child;
	/**
	 * The caller's list position, or -1 when that extra is absent; it is returned unchanged with
	 * the result.
	 */
	private int position;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_release_new_child);
		// Must follow setContentView, because the views are looked up in the inflated layout, and
		// must precede initView, which uses them.
		ButterKnife.bind(this);
		signGroup = (SignGroup)getIntent().getSerializableExtra("signGroup");
		position = getIntent().getIntExtra("position", -1);
		initView();
	}

	private void initView() {
		back_btn.setOnClickListener(this);
		// Switching the morning sign-in on or off updates its status label and enables or disables
		// both of its time rows. The afternoon toggle below does the same for its own views.
		am_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					am_state_tv.setText("已开启");
					am_work_time_layout.setEnabled(true);
					am_check_time_layout.setEnabled(true);
				}else{
					am_state_tv.setText("未开启");
					am_work_time_layout.setEnabled(false);
					am_check_time_layout.setEnabled(false);
				}
			}
		});
		am_work_time_layout.setOnClickListener(this);
		am_check_time_layout.setOnClickListener(this);
		am_work_time.setOnClickListener(this);
		am_check_time.setOnClickListener(this);
		pm_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					pm_state_tv.setText("已开启");
					pm_work_time_layout.setEnabled(true);
					pm_check_time_layout.setEnabled(true);
				}else{
					pm_state_tv.setText("未开启");
					pm_work_time_layout.setEnabled(false);
					pm_check_time_layout.setEnabled(false);
				}
			}
		});
		pm_work_time_layout.setOnClickListener(this);
		pm_check_time_layout.setOnClickListener(this);
		pm_work_time.setOnClickListener(this);
		pm_check_time.setOnClickListener(this);
		tv_desc.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // highlight the counter once the 50-character limit is exceeded
                int cont = s.toString().length();
                // Going over 50 characters only turns the counter red, and the text itself is left
                // as typed. For example, 53 characters shows (53/50) in red, while 50 shows
                // (50/50) in black.
                if(cont>50){
                    tv_wordCount.setTextColor(Color.RED);
                }else{
                    tv_wordCount.setTextColor(Color.BLACK);
                }
                tv_wordCount.setText("("+cont+"/50)");
            }
        });
		tv_save_child.setOnClickListener(this);
		// The listeners are registered first so that setChecked can update the labels and rows,
		// but a toggle's listener runs only when the loaded value differs from its current state.
		// Stored minute counts are shown as hour and minute text. Morning work time shows
		// signinEnd and check time shows signinStart. Afternoon work time shows signoutStart and
		// check time shows signoutEnd, the same pairing the save branch reads back.
		if(signGroup != null){
			et_sign_release_title.setText(signGroup.getName());
			am_toggle.setChecked(signGroup.isSignin());
			am_work_time.setText(TimeUtils.getHourMin(signGroup.getSigninEnd()));
			am_check_time.setText(TimeUtils.getHourMin(signGroup.getSigninStart()));
			pm_toggle.setChecked(signGroup.isSignout());
			pm_work_time.setText(TimeUtils.getHourMin(signGroup.getSignoutStart()));
			pm_check_time.setText(TimeUtils.getHourMin(signGroup.getSignoutEnd()));
			tv_desc.setText(signGroup.getRemark());
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each time row and its text view share one case, so tapping either opens a fresh picker
		// seeded with the current time. The picker is handed the text view that the save branch
		// later reads.
		switch(v.getId()){
			case R.id.back_btn:
				finish();
				break;
			case R.id.am_work_time_layout:
			case R.id.am_work_time:
				DateTimePickerDialog am_work_timeDilog=new DateTimePickerDialog(this,
						sdf2.format(new Date()));
		        am_work_timeDilog.dateTimePicKDialog(am_work_time, null,false, false);
		        break;
			case R.id.pm_work_time_layout:
			case R.id.pm_work_time:
				DateTimePickerDialog pm_work_timeDialog=new DateTimePickerDialog(this,
						sdf2.format(new Date()));
		        pm_work_timeDialog.dateTimePicKDialog(pm_work_time, null,false, false);
		        break;
			case R.id.am_check_time_layout:
			case R.id.am_check_time:
				DateTimePickerDialog am_check_timeDialog=new DateTimePickerDialog(this,
						sdf2.format(new Date()));
		        am_check_timeDialog.dateTimePicKDialog(am_check_time, null,false, false);
		        break;
			case R.id.pm_check_time_layout:
			case R.id.pm_check_time:
				DateTimePickerDialog pm_check_timeDialog=new DateTimePickerDialog(this,
						sdf2.format(new Date()));
		        pm_check_timeDialog.dateTimePicKDialog(pm_check_time, null,false, false);
		        break;
			case R.id.tv_save_child:
				String name = et_sign_release_title.getText().toString();
				boolean signin = am_toggle.isChecked();
				String signinEnd = am_work_time.getText().toString();
				String signinStart = am_check_time.getText().toString();
				boolean signout = pm_toggle.isChecked();
				String signoutStart = pm_work_time.getText().toString();
				String signoutEnd = pm_check_time.getText().toString();
				// The checks run in order, and the first failure shows a toast and breaks out of
				// the switch, leaving the screen open. The order is: empty name, then both
				// sign-ins off, then for each enabled sign-in its start time before its other
				// time.
				if(TextUtils.isEmpty(name)){
					showCustomToast("请填写班次名称");
		        	break;
				}else if(!signin && !signout){
					showCustomToast("请至少开启一个签到");
		        	break;
				}
				if(signin){
					if(TextUtils.isEmpty(signinStart)){
						showCustomToast("请选择上班签到开始时间");
			        	break;
					}else if(TextUtils.isEmpty(signinEnd)){
						showCustomToast("请选择上班时间");
			        	break;
					}
				}
				if(signout){
					if(TextUtils.isEmpty(signoutStart)){
						showCustomToast("请选择下班时间");
			        	break;
					}else if(TextUtils.isEmpty(signoutEnd)){
						showCustomToast("请选择签到结束时间");
			        	break;
					}
				}
				// A new group is made only when none was passed in, so fields not set below keep
				// their incoming values.
				if(signGroup == null){
					signGroup = new SignGroup();
				}
				signGroup.setName(name);
				signGroup.setSignin(signin);
				signGroup.setSignout(signout);
				signGroup.setRemark(tv_desc.getText().toString());
				// A time is written whenever its text is non-empty, even for a sign-in that is
				// switched off, and getMinutes turns the text back into the stored number. An
				// empty time leaves the group's previous value.
				if(!TextUtils.isEmpty(signinStart)){
					signGroup.setSigninStart(TimeUtils.getMinutes(signinStart));
				}
				if(!TextUtils.isEmpty(signinEnd)){
					signGroup.setSigninEnd(TimeUtils.getMinutes(signinEnd));
				}
				if(!TextUtils.isEmpty(signoutStart)){
					signGroup.setSignoutStart(TimeUtils.getMinutes(signoutStart));
				}
				if(!TextUtils.isEmpty(signoutEnd)){
					signGroup.setSignoutEnd(TimeUtils.getMinutes(signoutEnd));
				}
				// The caller gets the group under the group extra along with its own position, and
				// finish runs only after the result is set.
				Intent intent = new Intent();
				intent.putExtra("group", signGroup);
				intent.putExtra("position", position);
				setResult(RESULT_OK, intent);
				finish();
				break;
		}
	}
	
}
