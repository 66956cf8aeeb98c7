/*
 * Builds and shows the app's modal dialogs. Each static method inflates a layout, fills its views
 * from the arguments, wires its buttons, sizes or lays out the window, and returns a Dialog that
 * is already showing. Buttons that only close the dialog call dismiss themselves. Buttons that
 * carry a decision first pass the caller's DialogViewClickListener a button type (1 or 2) and the
 * clicked view, then dismiss, except one that leaves the dialog open. Window attributes are set
 * after setContentView and before show, and methods that size against the display need an Activity
 * for getWindowManager.
 */
package com.brabeno.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HousingRule;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.BindAccount;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.model.UserAccount;

import java.util.List;

/**
 * Holds only static factories with no shared state, so every call creates and shows a new Dialog.
 */
public class DialogUtil {

	/**
	 * Wires no listeners, so the layout's own views or the caller, through the returned Dialog,
	 * must close it. Width is 80% of the display width, truncated to int: a 1080-pixel-wide
	 * display gives 864. Height keeps the window's existing value.
	 */
	public static Dialog showManagerDialog(Activity context, int resId) {
		View layout = LayoutInflater.from(context).inflate(resId, null);
		Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(layout);
		WindowManager m = context.getWindowManager();
		Display d = m.getDefaultDisplay();
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.width = (int) (d.getWidth() * 0.8);
		dialogWindow.setAttributes(p);
		dialog.show();
		return dialog;
	}

	/**
	 * Shows a full-screen notice whose content scrolls inside its TextView. left_button and
	 * notice_know only dismiss. Only notice_no_tip reports to the listener, with buttonType 2, so
	 * dialogViewClickListener must be non-null before that view is tapped.
	 */
	public static Dialog showManagerDialogWithContext(Activity context,
			String content,
			final DialogViewClickListener dialogViewClickListener) {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		View layout = LayoutInflater.from(context).inflate(
				R.layout.select_room_notice, null);
		TextView contentText = (TextView) layout.findViewById(R.id.notice_text);
		contentText.setText(content);
		contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
		// This id comes from the flavor-specific R class, not from com.brabeno.app.R, so the layout
		// must define it under that package's resources.
		ImageButton leftButton = (ImageButton) layout
				.findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView knowText = (TextView) layout.findViewById(R.id.notice_know);
		TextView notice_no_tip = (TextView) layout
				.findViewById(R.id.notice_no_tip);
		leftButton.setOnClickListener(new OnClickEvent() {

			@Override
			public void singleClick(View v) {
				dialog.dismiss();

			}
		});

		knowText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		notice_no_tip.setOnClickListener(new OnClickEvent() {

			@Override
			public void singleClick(View v) {
				// The listener runs before dismiss, so while it runs the dialog is still showing.
				dialogViewClickListener.onClick(2, v);
				dialog.dismiss();

			}
		});
		// The content view is set before the window attributes are read and changed, so the size
		// applies to the window that holds this layout.
		dialog.setContentView(layout);
		WindowManager m = context.getWindowManager();
		Display d = m.getDefaultDisplay();
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Multiplying by 1 keeps the int size, so the window matches the default display exactly,
		// for example 1080x1920.
		p.height = d.getHeight() * 1;
		p.width = d.getWidth() * 1;
		dialogWindow.setAttributes(p);
		dialog.show();
		return dialog;
	}

	/**
	 * Behaves like showManagerDialogWithContext but inflates change_room_notice. That layout must
	 * define the same notice_text, left_button, notice_know and notice_no_tip ids, or findViewById
	 * returns null and the setup throws.
	 */
	public static Dialog showChangeRoomDialogWithContext(Activity context,
			String content,
			final DialogViewClickListener dialogViewClickListener) {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		View layout = LayoutInflater.from(context).inflate(
				R.layout.change_room_notice, null);
		TextView contentText = (TextView) layout.findViewById(R.id.notice_text);
		contentText.setText(content);
		contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
		ImageButton leftButton = (ImageButton) layout
				.findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView knowText = (TextView) layout.findViewById(R.id.notice_know);
		TextView notice_no_tip = (TextView) layout
				.findViewById(R.id.notice_no_tip);
		leftButton.setOnClickListener(new OnClickEvent() {

			@Override
			public void singleClick(View v) {
				dialog.dismiss();

			}
		});

		knowText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		notice_no_tip.setOnClickListener(new OnClickEvent() {

			@Override
			public void singleClick(View v) {
				dialogViewClickListener.onClick(2, v);
				dialog.dismiss();

			}
		});
		dialog.setContentView(layout);
		WindowManager m = context.getWindowManager();
		Display d = m.getDefaultDisplay();
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.height = d.getHeight() * 1;
		p.width = d.getWidth() * 1;
		dialogWindow.setAttributes(p);
		dialog.show();
		return dialog;
	}

	/**
	 * Takes no listener: notice_know only dismisses, and the text does not scroll. Both sides are
	 * 80% of the display, so 1080x1920 gives 864x1536.
	 */
	public static Dialog showGoodsDialog(Activity context, String content) {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		View layout = LayoutInflater.from(context).inflate(
				R.layout.select_room_goods_dialog, null);
		TextView contentText = (TextView) layout.findViewById(R.id.notice_text);
		contentText.setText(content);
		TextView knowText = (TextView) layout.findViewById(R.id.notice_know);
		knowText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		dialog.setContentView(layout);
		WindowManager m = context.getWindowManager();
		Display d = m.getDefaultDisplay();
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.height = (int) (d.getHeight() * 0.8);
		p.width = (int) (d.getWidth() * 0.8);
		dialogWindow.setAttributes(p);
		dialog.show();
		return dialog;
	}

	/**
	 * Fills a bound-account summary. With bindAccount null, no view is filled and the layout's own
	 * text shows, but both buttons are still wired. re_edit reports buttonType 1 and request
	 * reports 2, and each then dismisses.
	 */
	public static Dialog showGoodsAccountDialog(Activity context,
			String phoneNum, BindAccount bindAccount,
			final DialogViewClickListener dialogViewClickListener) {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.bind_account_goods_dialog,
				null);
		TextView phone = (TextView) layout.findViewById(R.id.phone);
		TextView state = (TextView) layout.findViewById(R.id.state);
		TextView name = (TextView) layout.findViewById(R.id.name);
		TextView wxCount = (TextView) layout.findViewById(R.id.wx_count);
		TextView alipayCount = (TextView) layout.findViewById(R.id.alipay_count);
		TextView tip = (TextView) layout.findViewById(R.id.tip);
		TextView reEdit = (TextView) layout.findViewById(R.id.re_edit);
		TextView request = (TextView) layout.findViewById(R.id.request);

		if (bindAccount != null) {
			phone.setText(phoneNum);
			// Only a value of 1 shows the request button and sets the bound status and tip; any
			// other value hides it.
			if (bindAccount.getIfYouQuanUser() == 1) {
				// 已绑定
				state.setText("优圈用户");
				tip.setText("绑定成功后,不能修改,若需要修改,请联系优圈客服！");
				request.setVisibility(View.VISIBLE);
			} else {
				// 未绑定
				request.setVisibility(View.GONE);
				state.setText("未绑定");
				tip.setText("抱歉,该用户并未注册,无法进行收款账号转账!" + "请重新绑定！");
			}
			name.setText(bindAccount.getName());
			List<UserAccount> userAccounts = bindAccount.getUserAccounts();
			// An account of type 1 fills wx_count and one of type 2 fills alipay_count, with "--"
			// when its account string is empty. Null entries and other types are skipped. When two
			// accounts share a type, the later one wins. A field whose type never appears keeps
			// its layout text.
			if (userAccounts != null && userAccounts.size() > 0) {
				for (UserAccount userAccount : userAccounts) {
					if (userAccount != null) {
						if (userAccount.getType() == 1) {
							// 微信
							if (!TextUtils.isEmpty(userAccount.getAccount())) {
								wxCount.setText(userAccount.getAccount());
							} else {
								wxCount.setText("--");
							}
						} else if (userAccount.getType() == 2) {
							// 支付宝
							if (!TextUtils.isEmpty(userAccount.getAccount())) {
								alipayCount.setText(userAccount.getAccount());
							} else {
								alipayCount.setText("--");
							}
						}
					}
				}
			} else {
				// A null or empty list overrides the tip and request visibility set by the status
				// branch above, hiding request even when the flag is 1. This branch must therefore
				// come after that one.
				tip.setText("抱歉,该用户并未绑定账户,请重新绑定！");
				request.setVisibility(View.GONE);
				wxCount.setText("--");
				alipayCount.setText("--");
			}
		}

		reEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogViewClickListener.onClick(1, v);
				dialog.dismiss();

			}
		});

		request.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogViewClickListener.onClick(2, v);
				dialog.dismiss();

			}
		});
		dialog.setContentView(layout);
		Display d = context.getWindowManager().getDefaultDisplay();
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Width is 80% of the display, and WRAP_CONTENT lets the height follow the filled rows
		// instead of a fixed size.
		p.width = (int) (d.getWidth() * 0.8);
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(p);
		dialog.show();
		return dialog;
	}

	/**
	 * Unlike the methods above, it takes a plain Context, uses dialog_style and adds the view
	 * through addContentView instead of resizing the window. Touching outside does not cancel it.
	 * dialog_cancle only dismisses, and dialog_request reports buttonType 2 and then dismisses.
	 * With bedListBean null, every text view keeps its layout text.
	 */
	public static Dialog CustomDialog(Context context, String areaPremisesName, String floorNum,
                                      Room selectRoom, BedList bedListBean, final Room oldSelectRoom, final BedList oldSelectBed,
                                      final DialogViewClickListener dialogViewClickListener) {
		int layoutResId = R.layout.select_room_online_request_thing_dialog_layout;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(layoutResId, null);
		TextView dialog_area_premises = (TextView) view
				.findViewById(R.id.dialog_area_premises);
		TextView dialog_floor = (TextView) view.findViewById(R.id.dialog_floor);
		TextView dialog_room = (TextView) view.findViewById(R.id.dialog_room);
		TextView dialog_bed = (TextView) view.findViewById(R.id.dialog_bed);
		LinearLayout current_bed_layout = (LinearLayout) view.findViewById(R.id.current_bed_layout);
		TextView dialog_current_bed = (TextView) view.findViewById(R.id.dialog_current_bed);
		TextView dialog_cancle = (TextView) view.findViewById(R.id.dialog_cancle);
		TextView dialog_request = (TextView) view.findViewById(R.id.dialog_request);

		// selectRoom is dereferenced in this block without a null check, so a caller that passes a
		// bed must also pass a room.
		if (bedListBean != null) {
			if (!TextUtils.isEmpty(areaPremisesName)) {
				dialog_area_premises.setText(areaPremisesName);
			}

			if (!TextUtils.isEmpty(floorNum)) {
				dialog_floor.setText(floorNum);
			}

			if (!TextUtils.isEmpty(selectRoom.getRoomNum())) {
				dialog_room.setText(selectRoom.getRoomNum());
			}
			String bed = "";
			if (!TextUtils.isEmpty(bedListBean.getBedNum())) {
				bed = bedListBean.getBedNum();
			}
			// Codes 1 to 4 each append a fixed bed-type suffix, and any other code leaves only the
			// bed number. For example, bed number "3" with code 2 gives "3-下铺".
			if (bedListBean.getUpAndDown() == 1) {
				bed = bed + "-上铺";
			} else if (bedListBean.getUpAndDown() == 2) {
				bed = bed + "-下铺";
			} else if (bedListBean.getUpAndDown() == 3) {
				bed = bed + "-单床";
			} else if (bedListBean.getUpAndDown() == 4) {
				bed = bed + "-组合床";
			}

			// An empty bed number with an unknown code leaves bed empty, so dialog_bed keeps its
			// layout text.
			if (!TextUtils.isEmpty(bed)) {
				dialog_bed.setText(bed);
			}
			// The current-bed text starts from the same areaPremisesName as the new choice. The
			// old room is appended after a "-", and the old bed number directly after it. Area
			// "A", room "101", bed "2" and code 1 give "A-1012-上铺".
			String oldBed = "";
			if (!TextUtils.isEmpty(areaPremisesName)) {
				oldBed = areaPremisesName;
			}

			if (oldSelectRoom != null
					&& !TextUtils.isEmpty(oldSelectRoom.getRoomNum())) {
				oldBed = oldBed + "-" + oldSelectRoom.getRoomNum();
			}

			if (oldSelectBed != null
					&& !TextUtils.isEmpty(oldSelectBed.getBedNum())) {
				oldBed = oldBed + oldSelectBed.getBedNum();
			}
			if (oldSelectBed != null && oldSelectBed.getUpAndDown() == 1) {
				oldBed = oldBed + "-上铺";
			} else if (oldSelectBed != null && oldSelectBed.getUpAndDown() == 2) {
				oldBed = oldBed + "-下铺";
			} else if (oldSelectBed != null && oldSelectBed.getUpAndDown() == 3) {
				oldBed = oldBed + "-单床";
			} else if (oldSelectBed != null && oldSelectBed.getUpAndDown() == 4) {
				oldBed = oldBed + "-组合床";
			}
			// The current-bed row shows whenever any part is non-empty, so a non-empty
			// areaPremisesName alone is enough to show it.
			if (!TextUtils.isEmpty(oldBed)) {
				current_bed_layout.setVisibility(View.VISIBLE);
				dialog_current_bed.setText(oldBed);
			} else {
				current_bed_layout.setVisibility(View.GONE);
			}
		}

		final Dialog dialog = new Dialog(context, R.style.dialog_style);
		// With WRAP_CONTENT on both sides, the inflated view's own measured size decides the
		// dialog size.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
			    ViewGroup.LayoutParams.WRAP_CONTENT  );
			  dialog.setCanceledOnTouchOutside(false);
		dialog_cancle.setOnClickListener(new OnClickEvent() {

			@Override
			public void singleClick(View v) {
				dialog.dismiss();

			}
		});

		dialog_request.setOnClickListener(new OnClickEvent() {

			@Override
			public void singleClick(View v) {
				dialogViewClickListener.onClick(2, v);
				dialog.dismiss();

			}
		});
		dialog.addContentView(view, params);
		dialog.show();
		return dialog;
	}

	/**
	 * Shows one housing rule. context must be an Activity because it is cast to reach the window
	 * manager, and item must be non-null. Types 1, 2 and 3 each set an icon background; other
	 * types leave the layout's icon. Touching outside cancels.
	 */
	public static Dialog CustomRuleDialog(Context context, String value,
			HousingRule item,
			final DialogViewClickListener dialogViewClickListener) {
		int layoutResId = R.layout.auto_dis_room_dialog_layout;

		View view = LayoutInflater.from(context).inflate(layoutResId, null);
		ImageView dialog_item_icon = (ImageView) view
				.findViewById(R.id.dialog_item_icon);
		TextView dialog_item_name = (TextView) view
				.findViewById(R.id.dialog_item_name);
		TextView dialog_item_value = (TextView) view
				.findViewById(R.id.dialog_item_value);
		TextView dialog_item_commit = (TextView) view
				.findViewById(R.id.dialog_item_commit);
		if (item.getType() == 1) {
			dialog_item_icon
					.setBackgroundResource(R.drawable.auto_dis_room_refuse_img);
		} else if (item.getType() == 2) {
			dialog_item_icon
					.setBackgroundResource(R.drawable.auto_dis_room_avoid_img);
		} else if (item.getType() == 3) {
			dialog_item_icon
					.setBackgroundResource(R.drawable.auto_dis_room_urge_img);
		}

		if (!TextUtils.isEmpty(item.getValue())) {
			dialog_item_name.setText(item.getValue());
		} else {
			// An empty rule value clears the name explicitly rather than leaving the layout's
			// text.
			dialog_item_name.setText("");
		}

		if (!TextUtils.isEmpty(value)) {
			dialog_item_value.setText(value);
		}
		WindowManager m = ((Activity) context).getWindowManager();
		Display d = m.getDefaultDisplay();
		final Dialog dialog = new Dialog(context, R.style.dialog_style);
		// The content is the full display width in pixels, and the height wraps the content.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(d.getWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(true);

		dialog_item_value.setOnClickListener(new OnClickEvent() {

			@Override
			public void singleClick(View v) {
				// Reports buttonType 1 but does not dismiss. The dialog stays open until commit,
				// an outside touch, or the caller closes the returned Dialog.
				dialogViewClickListener.onClick(1, v);

			}
		});

		dialog_item_commit.setOnClickListener(new OnClickEvent() {

			@Override
			public void singleClick(View v) {
				dialogViewClickListener.onClick(2, v);
				dialog.dismiss();

			}
		});
		dialog.addContentView(view, params);
		dialog.show();
		return dialog;
	}

	/**
	 * Each method above passes buttonType 1 or 2 together with the view that was clicked. What
	 * each number means depends on the method that built the dialog.
	 */
	public interface DialogViewClickListener {
		void onClick(int buttonType, View view);
	}

}
