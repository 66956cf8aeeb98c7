/*
 * A reusable form row for editing one branch campus, built as a LinearLayout that inflates its own
 * layout and exposes each input widget through getters so the owning screen can read the fields,
 * fill them in and attach listeners such as address picking, locating and deleting. Construction
 * does all the setup; the nation id only decides whether the hints switch to the English strings.
 * The longitude, latitude and id tag are plain values that the caller sets and reads, and nothing
 * in this class copies them to or from the coordinate text boxes.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brabeno.app.R;

public class BranchCampus extends LinearLayout{
	private String idTag;// 未修改之前的id tag
	private Context mContext;
	private EditText et_branchName, et_index, et_contact, et_fax, et_email, et_website, 
			et_longitude, et_latitude;
	private LinearLayout ll_address;
	private TextView tv_address, tv_delete, tv_tb_hint;
	private Button btn_loc;
	private ToggleButton tb_serviceHallIsolate;
	
	/**
	 * Numeric coordinates kept apart from et_longitude and et_latitude; the caller must keep the
	 * two in step, since no code here syncs them.
	 */
	private double longitude, latitude;

	public TextView getTv_delete() {
		return tv_delete;
	}

	public LinearLayout getLl_address() {
		return ll_address;
	}

	public TextView getTv_address() {
		return tv_address;
	}

	public ToggleButton getTb_serviceHallIsolate() {
		return tb_serviceHallIsolate;
	}

	public String getIdTag() {
		return idTag;
	}

	public void setIdTag(String idTag) {
		this.idTag = idTag;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * All child widgets are looked up here, so every getter returns the found views as soon as the
	 * constructor returns.
	 */
	public BranchCampus(Context context, int nationId) {
		super(context);
		initView(context, nationId);
	}

	private void initView(Context context, int nationId) {
		mContext = context;
		// Inflating with a null root drops the layout params from the XML root, which is why
		// explicit params are set on the inflated view right after it is added.
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_branch_campus, null);
		addView(moreView);
		// Full width and content height, so the form stretches across its parent and grows with
		// its fields when several campuses are stacked.
		moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		et_branchName = (EditText) moreView.findViewById(R.id.view_branch_name);
		et_index = (EditText) moreView.findViewById(R.id.view_branch_index);
		ll_address = (LinearLayout) moreView.findViewById(R.id.ll_address);
		tv_address = (TextView) moreView.findViewById(R.id.view_branch_address);
		et_longitude = (EditText) moreView.findViewById(R.id.et_lng);
		et_latitude = (EditText) moreView.findViewById(R.id.et_lat);
		btn_loc = (Button) moreView.findViewById(R.id.btn_loc);
		et_contact = (EditText) moreView.findViewById(R.id.view_branch_contact);
		et_fax = (EditText) moreView.findViewById(R.id.view_branch_fax);
		et_email = (EditText) moreView.findViewById(R.id.view_branch_email);
		et_website = (EditText) moreView.findViewById(R.id.view_branch_website);
		tv_delete = (TextView) moreView.findViewById(com.brabeno.app.sxsfdx.R.id.tv_delete);
		tb_serviceHallIsolate = (ToggleButton) moreView.findViewById(R.id.service_hall_isolate_tb);
		tv_tb_hint = (TextView) moreView.findViewById(R.id.view_branch_tb_hint);
		
		// 1 = China; other nations get English hints
		if(nationId != 1){
			et_branchName.setHint(context.getString(R.string.en_college_input_campusname));
			et_index.setHint(context.getString(R.string.en_college_input_sortno));
			tv_address.setHint(context.getString(R.string.en_college_select_address));
			et_contact.setHint(context.getString(R.string.en_college_input_telephone));
			et_fax.setHint(context.getString(R.string.en_college_input_fax));
			et_email.setHint(context.getString(R.string.en_college_input_email));
			et_website.setHint(context.getString(R.string.en_college_input_website));
			et_longitude.setHint(context.getString(R.string.en_college_input_longitude));
			et_latitude.setHint(context.getString(R.string.en_college_input_latitude));
			btn_loc.setText(context.getString(R.string.en_college_btn_loc));
			// The toggle hint is made visible only for nations other than 1; for nation 1 it keeps
			// whatever visibility the layout file gives it.
			tv_tb_hint.setVisibility(View.VISIBLE);
		}
	} 
	
	public EditText getEt_branchName() {
		return et_branchName;
	}
	public EditText getEt_index() {
		return et_index;
	}
	public EditText getEt_contact() {
		return et_contact;
	}
	public EditText getEt_fax() {
		return et_fax;
	}
	public EditText getEt_email() {
		return et_email;
	}
	public EditText getEt_website() {
		return et_website;
	}

	public EditText getEt_longitude() {
		return et_longitude;
	}

	public EditText getEt_latitude() {
		return et_latitude;
	}

	public Button getBtn_loc() {
		return btn_loc;
	}
}
