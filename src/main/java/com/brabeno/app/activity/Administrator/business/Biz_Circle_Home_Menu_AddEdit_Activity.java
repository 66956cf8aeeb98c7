/*
 * Lets an administrator create or edit one Industry entry for the business-circle home menu and
 * hand it back to the calling screen. onCreate reads the optional Industry ("ad") and the list
 * position from the intent, builds the title bar and fields, and then showUI prefills them when an
 * Industry was passed. Two pickers are started for results: request 120 fills the manage-type
 * label and request 130 replaces the image URLs. Submitting runs validate, which writes the fields
 * into the Industry (creating one in add mode) and returns it with the same position under
 * RESULT_OK.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.Industry;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class Biz_Circle_Home_Menu_AddEdit_Activity extends NormalActivity {

	/**
	 * Copied from the incoming Industry and written back unchanged on submit; it stays 0 when a
	 * new entry is added.
	 */
	private int isActive = 0;
	/** 编辑和添加菜单，是输入框 */
	private EditText bizTitleEdit, bizDesEdit;
	/** 选择菜单图标 */
	private CircleImageView biz_icon_image;
	/** 菜单图标下载地址 */
	private String url;
	/**
	 * Small and large image URL strings, taken from the incoming Industry or from the icon picker
	 * and copied into the Industry on submit.
	 */
	private String smallImageUrl;
	private String largeImageUrl;
	private String title;
	private String desc;
	/**
	 * Index supplied by the caller and returned untouched in the result; it is 0 when the extra is
	 * absent.
	 */
	private int position = 0;
	/**
	 * Entry being edited; null means add mode, in which validate creates a fresh Industry.
	 */
	private Industry ad;
	/** 选择经营类型 */
	private TextView biz_type_setted_Text;
	private String ManageTypeName;
	private String ManageTypeId;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.biz_home_menu_edit_layout);
		mContext = this;
		ad = (Industry) getIntent().getSerializableExtra("ad");
		position = getIntent().getIntExtra("position", 0);
		initTitle();
		initViews();
		// initViews must run before showUI, because showUI writes into the views that initViews
		// looks up.
		showUI();
	}

	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
		TextView titleText = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		leftTextView.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setTextSize(18);
		titleText.setTextColor(Color.WHITE);
		titleText.setText("商圈首页菜单配置");
		leftButton.setOnClickListener(this);
		leftTextView.setOnClickListener(this);
		TextView rightText = (TextView) findViewById(R.id.right_text);
		rightText.setText("提交");
		rightText.setVisibility(View.VISIBLE);
		rightText.setTextSize(18);
		rightText.setTextColor(Color.WHITE);
		rightText.setOnClickListener(this);
	}

	private void initViews() {
		biz_type_setted_Text = (TextView) findViewById(R.id.biz_type_setted);
		biz_type_setted_Text.setOnClickListener(this);
		biz_icon_image = (CircleImageView) findViewById(R.id.biz_icon_image);
		biz_icon_image.setOnClickListener(this);
		bizTitleEdit = (EditText) findViewById(R.id.biz_title_setted);
		bizDesEdit = (EditText) findViewById(R.id.biz_des_setted);
	}

	/**
	 * Only the first image container is read, and url is set only when its large detail exists.
	 * With no image, url stays null and validate refuses to submit until an icon is picked.
	 */
	private void showUI() {
		if (ad != null) {
			ImageContainer[] imageContainers = ad.getImage();
			if (imageContainers != null && imageContainers.length > 0) {
				smallImageUrl = ad.getSmallImageUrl();
				largeImageUrl = ad.getLargeImageUrl();
				ImageDetail large = imageContainers[0].getLarge();
				if (large != null) {
					ImageLoader.getInstance().displayImage(large.getUrl(),
							biz_icon_image, App.getImageLoaderDisplayOpition());
					url = large.getUrl();
				}
			}
			bizTitleEdit.setText(ad.getName());
			title = ad.getName();
			bizDesEdit.setText(ad.getDescription());
			desc = ad.getDescription();
			isActive = ad.getIsActive();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.right_text:
			validate();
			break;
		case R.id.biz_type_setted:
			Intent intent = new Intent(this, ManageTypeActivity.class);
			// Request code 120 is matched in onActivityResult to fill the manage-type label; code
			// 130 below feeds the icon URLs.
			startActivityForResult(intent, 120);
			break;
		case R.id.biz_icon_image:
			Intent bizIconIntent = new Intent(this, SelectBizMenuIconActivity.class);
			startActivityForResult(bizIconIntent, 130);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 120 && resultCode == RESULT_OK) {
			ManageTypeId = data.getStringExtra("ManageTypeId");
			ManageTypeName = data.getStringExtra("ManageTypeName");
			biz_type_setted_Text.setText(ManageTypeName);
		}
		else if (requestCode == 130 && resultCode == RESULT_OK) {
			// 配图选择成功之后，返回的url和smallImageUrl需要修改
			smallImageUrl=data.getStringExtra("smallImageUrl");
			largeImageUrl=data.getStringExtra("largeImageUrl");
			url=data.getStringExtra("url");
			
			// The picked icon is shown only for a non-empty url; a cancelled pick never reaches
			// here because RESULT_OK is required.
			if (url != null && !"".equals(url)) {
				ImageLoader.getInstance().displayImage(url, biz_icon_image);
			}
			// In edit mode the Industry's image array is replaced by one container whose large and
			// small share the same detail. The icon is then shown again with the app display
			// options, and url is re-read from that detail, which holds the same value.
			if (ad != null) {
				ImageContainer container = new ImageContainer();
				ImageDetail detail = new ImageDetail();
				detail.setUrl(url);
				container.setLarge(detail);
				container.setSmall(detail);

				ad.setLargeImageUrl(largeImageUrl);
				ad.setSmallImageUrl(smallImageUrl);

				ad.setImage(new ImageContainer[] { container });
				ImageDetail large = container.getLarge();
				if (large != null) {
					ImageLoader.getInstance().displayImage(large.getUrl(),
							biz_icon_image, App.getImageLoaderDisplayOpition());
					url = large.getUrl();
				}
			}
		}
	}

	private void validate() {
		// Checks run in order: image, then title, then recommendation text. The first failure
		// shows a toast and nothing is returned. Only an empty string fails, so whitespace-only
		// text passes.
		if (url == null || "".equals(url)) {
			ToastUtil.showL(mContext, "请选择菜单配图");
		} else {
			// Current field text replaces the values prefilled by showUI, so the user's edits are
			// what gets returned.
			title = bizTitleEdit.getText().toString();
			desc = bizDesEdit.getText().toString();
			if (title == null || "".equals(title)) {
				ToastUtil.showL(mContext, "请输入菜单标题");
			} else if (desc == null || "".equals(desc)) {
				ToastUtil.showL(mContext, "请输入菜单推荐语");
			} else {
				if (ad == null) {
					ad = new Industry();
				}
				ad.setDescription(desc);
				ad.setIsActive(isActive);
				ad.setLargeImageUrl(largeImageUrl);
				ad.setSmallImageUrl(smallImageUrl);
				ad.setName(title);
				Intent intent = new Intent();
				intent.putExtra("industry", ad);
				intent.putExtra("position", position);
				// The caller receives the Industry under "industry" plus the original position,
				// and then this screen closes.
				setResult(RESULT_OK, intent);
				finish();
			}
		}

	}
}
