/*
 * Filter screen with a keyword box and three groups of checkable tags: two fixed offer tags, three
 * fixed service tags, and a further group built from config rows with model 20 sorted by orderNum.
 * initData rebuilds every tag unchecked through resetViews and then re-checks the selections
 * passed in by the caller. The search button returns the keyword, two booleans, comma-separated
 * tag ids for each service group and the joined titles of all checked service tags as the activity
 * result. The reset button clears the screen without returning.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.Tag;
import com.brabeno.app.view.TagListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选界面
 */
public class SurroundingFilterActivity extends NormalActivity {

	private TagListView mTagListView_huodong;
	private final String[] huodongStrs = { "优惠券", "折扣卡" };
	private TagListView mTagListView_fuwu;
	private final String[] fuwuStrs = { "预约", "下单", "送餐" };
	private TagListView mTagListView_gengduo;
	/**
	 * Used when the config query returns no rows, giving the third group a single tag with an
	 * empty title.
	 */
	private String[] busiServices = { "" };
	/**
	 * Held as a field and appended to on each search click; the activity finishes right after, so
	 * one click builds it.
	 */
	private String serviceString = "";
	private EditText et_keyword;
	private TextView btn_reset;
	private TextView btn_search;

	/**
	 * Each tag's id equals its position in its list, which is what lets the ids returned by a
	 * search index straight back into these lists in initData.
	 */
	private final List<Tag> mTags_huodong = new ArrayList<Tag>();
	private final List<Tag> mTags_fuwu = new ArrayList<Tag>();
	private final List<Tag> mTags_gengduo = new ArrayList<Tag>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_surrounding_filter);
		initViews();
		initData();
	}

	private void initViews() {
		et_keyword = (EditText) findViewById(R.id.key_word);
		mTagListView_huodong = (TagListView) findViewById(R.id.huodong_tagview);
		mTagListView_fuwu = (TagListView) findViewById(R.id.fuwu_tagview);
		mTagListView_gengduo = (TagListView) findViewById(R.id.gengduo_tagview);
		btn_reset = (TextView) findViewById(R.id.reset_btn);
		btn_search = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.search_btn);
		btn_reset.setOnClickListener(this);
		btn_search.setOnClickListener(this);
	}

	private void initData() {
		List<ConfigDetail> dics = dbHelper.searchByConditionEqualsOrderby(
				ConfigDetail.class, "model", "20", "orderNum", false);
		if (dics != null && dics.size() > 0) {
			busiServices = new String[dics.size()];
			for (int i = 0; i < dics.size(); i++) {
				ConfigDetail cd = dics.get(i);
				busiServices[i] = cd.getValue();
			}
		}
		// Must run before the extras are read, because the get(0), get(1) and get(pos) calls below
		// index the lists it builds.
		resetViews();
		Bundle extras = getIntent().getExtras();
		String search = extras.getString("searchContent");
		et_keyword.setText(search);
		boolean coupon = extras.getBoolean("coupon", false);
		mTags_huodong.get(0).setChecked(coupon);
		boolean discount = extras.getBoolean("discount", false);
		mTags_huodong.get(1).setChecked(discount);
		mTagListView_huodong.addTags(mTags_huodong, true);

		// Same format that onClick writes, so "0,2" re-checks the first and third service tags. A
		// position beyond the list size, or a non-numeric part, throws.
		String fuwuids = extras.getString("fuwu");
		if (!TextUtils.isEmpty(fuwuids)) {
			String[] fw = fuwuids.split(",");
			for (String fwid : fw) {
				if (!TextUtils.isEmpty(fwid)) {
					int pos = Integer.parseInt(fwid);
					mTags_fuwu.get(pos).setChecked(true);
				}
			}
			mTagListView_fuwu.addTags(mTags_fuwu, true);
		}

		// These ids are positions in the config query's order, so they only round-trip while the
		// rows and their order stay the same.
		String gengduoids = extras.getString("gengduo");
		if (!TextUtils.isEmpty(gengduoids)) {
			String[] gd = gengduoids.split(",");
			for (String gdid : gd) {
				if (!TextUtils.isEmpty(gdid)) {
					int pos = Integer.parseInt(gdid);
					mTags_gengduo.get(pos).setChecked(true);
				}
			}
			mTagListView_gengduo.addTags(mTags_gengduo, true);
		}
	}

	private void resetViews() {

		mTags_huodong.clear();
		mTags_fuwu.clear();
		mTags_gengduo.clear();
		// Ids are the loop index, so each tag's id matches its list position.
		for (int i = 0; i < huodongStrs.length; i++) {
			Tag tag = new Tag();
			tag.setId(i);
			tag.setChecked(false);
			tag.setTitle(huodongStrs[i]);
			tag.setTextColorResId(Color.parseColor("#000000"));
			mTags_huodong.add(tag);
		}
		mTagListView_huodong.addTags(mTags_huodong, true);

		for (int i = 0; i < fuwuStrs.length; i++) {
			Tag tag = new Tag();
			tag.setId(i);
			tag.setChecked(false);
			tag.setTitle(fuwuStrs[i]);
			tag.setTextColorResId(Color.parseColor("#000000"));
			mTags_fuwu.add(tag);
		}
		mTagListView_fuwu.addTags(mTags_fuwu, true);

		for (int i = 0; i < busiServices.length; i++) {
			Tag tag = new Tag();
			tag.setId(i);
			tag.setChecked(false);
			tag.setTitle(busiServices[i]);
			tag.setTextColorResId(Color.parseColor("#000000"));
			mTags_gengduo.add(tag);
		}
		mTagListView_gengduo.addTags(mTags_gengduo, true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.search_btn:
			Intent filterIntent = new Intent();
			// The keyword is sent only when it is non-blank after trimming; otherwise the caller
			// gets no searchContent extra.
			if (!TextUtils.isEmpty(et_keyword.getText().toString().trim())) {
				filterIntent.putExtra("searchContent", et_keyword.getText()
						.toString().trim());
			}

			filterIntent.putExtra("coupon", mTags_huodong.get(0).isChecked());
			filterIntent.putExtra("discount", mTags_huodong.get(1).isChecked());

			String fuwuids = "";
			String gengduoids = "";
			// Titles from both service groups go into one serviceString, while ids stay separate
			// per group. Checking the first and third fixed tags gives fuwu "0,2" and service
			// "title0,title2".
			for (Tag tag : mTags_fuwu) {
				if (tag.isChecked()) {
					serviceString += tag.getTitle() + ",";
					fuwuids += tag.getId() + ",";
				}
			}
			for (Tag tag : mTags_gengduo) {
				if (tag.isChecked()) {
					serviceString += tag.getTitle() + ",";
					gengduoids += tag.getId() + ",";
				}
			}
			// Each loop leaves a trailing comma, and these steps strip it; empty strings are left
			// unchanged.
			if (serviceString.endsWith(",")) {
				serviceString = serviceString.substring(0,
						serviceString.length() - 1);
			}
			if (fuwuids.endsWith(",")) {
				fuwuids = fuwuids.substring(0, fuwuids.length() - 1);
			}
			if (gengduoids.endsWith(",")) {
				gengduoids = gengduoids.substring(0, gengduoids.length() - 1);
			}
			// service is added only when some tag is checked, while fuwu and gengduo are always
			// sent, possibly as empty strings.
			if (!TextUtils.isEmpty(serviceString)) {
				filterIntent.putExtra("service", serviceString);
			}
			filterIntent.putExtra("fuwu", fuwuids);
			filterIntent.putExtra("gengduo", gengduoids);

			setResult(RESULT_OK, filterIntent);
			finish();
			break;
		case R.id.reset_btn:
			// Reset only rebuilds the screen and does not finish, so the caller sees nothing until
			// the search button is pressed.
			et_keyword.setText("");
			resetViews();
			break;

		default:
			break;
		}
	}
}
