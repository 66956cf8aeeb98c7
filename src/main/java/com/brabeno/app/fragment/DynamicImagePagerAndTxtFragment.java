/*
 * Shows the image pager with a caption, reading images and positionInner from the host activity's
 * intent extras and using a layout that carries the caption view.
 */
package com.brabeno.app.fragment;

import android.os.Bundle;
import android.view.View;

import com.brabeno.app.R;

/**
 * 带文字说明的大图浏览：从所在页面的 Intent 读取 images 与 positionInner，显示当前图片的说明
 */
public class DynamicImagePagerAndTxtFragment extends DynamicImagePagerFragment {

	@Override
	protected int layoutId() {
		return R.layout.fragment_dynamic_image_pager_and_txt;
	}

	@Override
	protected Bundle imageArgs() {
		return getActivity().getIntent().getExtras();
	}

	@Override
	protected void showIndex(int position) {
		super.showIndex(position);
		// Empty captions, which addImage stores as "", hide the view rather than leave a blank
		// line.
		if (position < texts.size() && texts.get(position).length() > 0) {
			descText.setVisibility(View.VISIBLE);
			descText.setText(texts.get(position));
		} else {
			descText.setVisibility(View.GONE);
		}
	}
}
