/*
 * Screen that creates or edits one GoodsStandard. onCreate reads an optional item, position and
 * taskId from the launching Intent and pre-fills the fields, and tapping the right title text runs
 * commit. commit checks name and price, writes the form into the item or into a new GoodsStandard,
 * and returns it with RESULT_ADD, or with RESULT_EDIT plus the original position when an item was
 * passed in. The left button closes without setting a result.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandard;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.view.PictureAndTextEditorView;
import com.brabeno.app.view.WarpGridView;

/**
 * 新增/编辑备选规格(名称、规格、描述、价格、库存、说明)。新增以结果码 1002、编辑(传入 item 和 position)
 * 以 1003 返回 goodsStandard(及 position)。
 */
public class AddGoodsBeiXuanActivity extends NormalActivity {
	public static final int RESULT_ADD = 1002;
	public static final int RESULT_EDIT = 1003;
	ImageButton leftButton;
	TextView titleTxt;
	TextView rightText;
	EditText goodsName;
	EditText goodsGuige;
	EditText goodsDesc;
	EditText goodsPrice;
	WarpGridView gridView;
	EditText goodsKuCun;
	PictureAndTextEditorView contentEditText;
	Button btnAddpic;
	private GoodsStandard item;
	private int position;
	private String taskId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_goods_bei_xuan);
		ButterKnife.bind(this);
		item = (GoodsStandard) getIntent().getSerializableExtra("item");
		// Defaults to -1 when absent; it is sent back only in edit mode, where the caller supplied
		// it.
		position = getIntent().getIntExtra("position", -1);
		taskId = getIntent().getStringExtra("taskId");
		// A null item selects add mode, and the same test decides the result code in commit.
		titleTxt.setText(item == null ? "添加备选" : "编辑备选");
		rightText.setText("确定");
		if (item != null) {
			goodsName.setText(item.getName());
			goodsGuige.setText(item.getStandard());
			goodsDesc.setText(item.getRemark());
			goodsPrice.setText(String.valueOf(item.getPrice()));
			goodsKuCun.setText(item.getStock());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.right_text:
			commit();
			break;
		default:
			break;
		}
	}

	private void commit() {
		String name = goodsName.getText().toString().trim();
		String price = goodsPrice.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			showCustomToast("请填写名称");
			return;
		}
		if (TextUtils.isEmpty(price)) {
			showCustomToast("请填写价格");
			return;
		}
		int priceValue;
		try {
			// Only whole numbers pass: "12" gives 12, while "12.5", "abc" or a value beyond int
			// range throws, shows a toast and keeps the screen open.
			priceValue = Integer.parseInt(price);
		} catch (NumberFormatException e) {
			showCustomToast("价格请填写整数");
			return;
		}
		// In edit mode the received item object is changed in place and sent back, so fields not
		// on this form, such as id or the image lists, return unchanged.
		GoodsStandard standard = item == null ? new GoodsStandard() : item;
		standard.setName(name);
		standard.setStandard(goodsGuige.getText().toString().trim());
		standard.setRemark(goodsDesc.getText().toString().trim());
		standard.setPrice(priceValue);
		standard.setStock(goodsKuCun.getText().toString().trim());
		Intent data = new Intent();
		data.putExtra("goodsStandard", standard);
		if (item != null) {
			data.putExtra("position", position);
			setResult(RESULT_EDIT, data);
		} else {
			setResult(RESULT_ADD, data);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		ButterKnife.unbind(this);
		super.onDestroy();
	}
}
