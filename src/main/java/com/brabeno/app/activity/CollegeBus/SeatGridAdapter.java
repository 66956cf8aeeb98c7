/*
 * Backs a grid of seat cells for a seat layout editor. Each Seat renders either as an editable
 * seat showing its number and price, or as a non-seat cell whose look depends on its type.
 * Selection lives in a static map from list position to a flag. The constructor replaces that map
 * and fills it with false, the checkbox listeners update it, and getSelectedIds and unSelectAll
 * read or reset it. Tapping a seat number or price opens SimpleInputDialog, whose OK callback
 * validates the text and writes it back into both the Seat and the visible TextView. Rejected
 * input is reported through showCustomToast.
 */
package com.brabeno.app.activity.CollegeBus;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Seat;
import com.brabeno.app.view.HandyTextView;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.List;

public class SeatGridAdapter extends BaseAdapter {

	private Context mContext;

	private List<Seat> seatList;

	private int column = 1;

	/**
	 * Static, so every adapter instance and every caller of the static accessors share one map,
	 * and creating a new adapter discards the previous selection. Keys are the positions 0 to
	 * size-1 of seatList.
	 */
	@SuppressLint("UseSparseArrays")
	private static LinkedHashMap<Integer, Boolean> isSelected;

	/**
	 * Returns the shared map itself, so callers that write to it change what getView and
	 * getSelectedIds see.
	 */
	public static LinkedHashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * The replacement map needs an entry for every position, because getView and getSelectedIds
	 * unbox get(i) directly and a missing key would throw a NullPointerException.
	 */
	public static void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {
		SeatGridAdapter.isSelected = isSelected;
	}

	public SeatGridAdapter(Context context, List<Seat> seats, int column) {
		this.mContext = context;
		this.seatList = seats;
		this.column = column;
		// The map must exist before initData runs, because initData writes through the static
		// getter.
		isSelected = new LinkedHashMap<>();

		initData();
	}

	/**
	 * Marks every position 0..size-1 as unselected. It only adds or overwrites keys, so entries
	 * beyond the current list size remain.
	 */
	public void initData() {
		for (int i = 0; i < seatList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	/**
	 * Same reset as initData, followed by a redraw so every visible checkbox and background follow
	 * the cleared state.
	 */
	public void unSelectAll(){
		for (int i = 0; i < seatList.size(); i++) {
			getIsSelected().put(i, false);
		}
		notifyDataSetChanged();
	}

	/**
	 * Builds a comma-separated list of selected positions, not seat numbers. With positions 0 and
	 * 3 selected the loop yields "0,3," and the trailing comma is cut to give "0,3". With nothing
	 * selected it returns an empty string.
	 */
	public String getSelectedIds() {
		String res = "";
		for (int i = 0; i < seatList.size(); i++) {
			if (getIsSelected().get(i)) {
				res += i + ",";
			}
		}

		if (!"".equals(res)) {
			res = res.substring(0, res.length() - 1);
		}
		return res;
	}

	@Override
	public int getCount() {
		return seatList.size();
	}

	@Override
	public Object getItem(int position) {
		return seatList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so items cannot be told apart by id.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup viewGroup) {
		final ViewHolder viewHolder;
		// When Android recycles a cell, the holder stored in its tag is reused. Listeners and
		// content are then rebound for the new position below.
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.seat_grid_item_layout, viewGroup, false);
			viewHolder.seat_lay = (RelativeLayout) convertView.findViewById(R.id.seat_lay);
			viewHolder.not_seat_lay = (RelativeLayout) convertView.findViewById(R.id.not_seat_lay);
			viewHolder.mainLay = (RelativeLayout) convertView.findViewById(R.id.main_lay);
			viewHolder.seatNo = (TextView) convertView.findViewById(R.id.seat_no);
			viewHolder.price = (TextView) convertView.findViewById(R.id.price);
			viewHolder.ivSpecial = (ImageView) convertView.findViewById(R.id.special_icon);
			viewHolder.specialName = (TextView) convertView.findViewById(R.id.special_name);
			viewHolder.cb = (CheckBox) convertView.findViewById(R.id.cb);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Seat seat = seatList.get(position);
		// Installed before setChecked so that, on a recycled cell, the call below records state
		// under this position rather than the position the old listener captured. Checking paints
		// the cell orange and unchecking paints it grey.
		viewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					getIsSelected().put(position, true);
					viewHolder.mainLay.setBackgroundColor(Color.parseColor("#ffb33b"));
				} else {
					getIsSelected().put(position, false);
					viewHolder.mainLay.setBackgroundColor(Color.parseColor("#eeeeee"));
				}
			}
		});
		// Restores this position's stored selection. The listener above runs only if this actually
		// changes the checkbox state.
		viewHolder.cb.setChecked(getIsSelected().get(position));

		// Type 0 is an editable seat. Any other type hides the seat layout and shows the non-seat
		// layout instead.
		if (seat.getType() == 0) {
			viewHolder.seat_lay.setVisibility(View.VISIBLE);
			viewHolder.not_seat_lay.setVisibility(View.GONE);
			viewHolder.seatNo.setText(seat.getSeatNum());
			viewHolder.seatNo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SimpleInputDialog(mContext, "编辑座位号", "", seat.getSeatNum(),
							new OnDialogClick() {
								@Override
								public void onClick(String msg) {
									if (!TextUtils.isEmpty(msg)) {
										// The duplicate check runs over all seats including this
										// one, so re-entering the current number is also rejected.
										// An accepted number updates both the model and the cell
										// text.
										for (Seat s : seatList) {
											if (s.getSeatNum().equals(msg)) {
												showCustomToast("座位号有重复，请重设");
												return;
											}
										}

										seat.setSeatNum(msg);
										viewHolder.seatNo.setText(msg);
									}
								}
							}, -1, 5);
				}
			});

			// The pattern drops the leading zero for values below one. For example, 0.5 formats as
			// ".50" and becomes "0.50", while 12 gives "12.00".
			String priceStr = new DecimalFormat("#.00").format(seat.getSeatPrice());
			viewHolder.price.setText(priceStr.startsWith(".") ? "0" + priceStr : priceStr);
			viewHolder.price.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog starts from the raw double text, such as "12.0", and accepts at
					// most 5 characters. So "123.45" is refused, while "99.5" passes.
					SimpleInputDialog(mContext, "编辑价格", "", seat.getSeatPrice() + "",
							new OnDialogClick() {
								@Override
								public void onClick(String msg) {
									if (!TextUtils.isEmpty(msg)){
										try {
											// This first parse only validates the text. On failure
											// a toast is shown and the seat keeps its old price.
											Double.parseDouble(msg);
										} catch (NumberFormatException e) {
											showCustomToast("请输入正确的价格");
											return;
										}

										double p = Double.parseDouble(msg);
										seat.setSeatPrice(p);

										String pStr = new DecimalFormat("#.00").format(p);
										viewHolder.price.setText(pStr.startsWith(".") ? "0" + pStr : pStr);
									}
								}
							}, EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL, 5);
				}
			});
		} else {
			viewHolder.seat_lay.setVisibility(View.GONE);
			viewHolder.not_seat_lay.setVisibility(View.VISIBLE);
			// Cases 1, 2 and 4 set the icon and label, using the driver or door drawable or the
			// road background. Any other type only gets a white background and leaves the icon and
			// label untouched.
			switch (seat.getType()) {
				case 1:
					viewHolder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
					viewHolder.ivSpecial.setVisibility(View.VISIBLE);
					viewHolder.ivSpecial.setBackgroundResource(R.drawable.driver);
					viewHolder.specialName.setText("司机");
					break;
				case 2:
					viewHolder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
					viewHolder.ivSpecial.setVisibility(View.VISIBLE);
					viewHolder.ivSpecial.setBackgroundResource(R.drawable.door);
					viewHolder.specialName.setText("车门");
					break;
				case 4:
					viewHolder.not_seat_lay.setBackgroundResource(R.drawable.empty_road_ico);
					// INVISIBLE hides the icon but keeps its space in the layout.
					viewHolder.ivSpecial.setVisibility(View.INVISIBLE);
					viewHolder.specialName.setText("过道");
					break;

				default:
					viewHolder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
					break;
			}
		}

		// A tap anywhere on the cell toggles the checkbox, which fires the listener above to
		// update the map and the background.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.cb.toggle();
			}
		});

		return convertView;
	}

	/**
	 * Caches the child views found once per inflated cell, so recycled cells skip findViewById.
	 */
	class ViewHolder {
		public RelativeLayout seat_lay;
		public RelativeLayout not_seat_lay;
		public RelativeLayout mainLay;
		public TextView seatNo;
		public TextView price;

		public ImageView ivSpecial;
		public TextView specialName;
		public CheckBox cb;
	}

	/**
	 * Builds and shows a modal input dialog prefilled with content. An inputType of -1 keeps the
	 * layout's own input type, and a stringLength of -1 turns off the length limit. On OK with a
	 * callback, empty text or text longer than stringLength shows a toast and keeps the dialog
	 * open. Otherwise the callback gets the text, the keyboard is hidden and the dialog closes.
	 * Returns the already shown dialog.
	 */
	public Dialog SimpleInputDialog(Context context, String title, String hint, String content,
	                                final OnDialogClick onDialogClick, int inputType, final int stringLength) {
		int layoutResId = R.layout.simple_dialog_layout;
		final Dialog dialog = new Dialog(context, R.style.dialog_style);
		View infoView = LayoutInflater.from(context).inflate(layoutResId, null);
		TextView dialogTitle = (TextView) infoView.findViewById(R.id.dialog_title);
		dialogTitle.setText(title);
		final EditText editText = (EditText) infoView.findViewById(R.id.dialog_content);
		editText.setHint(hint);
		editText.setText(content);
		editText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap selects the whole text so that typing replaces it.
				editText.setText(editText.getText().toString());
				editText.selectAll();
			}
		});

		if (inputType != -1) {
			editText.setInputType(inputType);
		}
		Button cancelButton = (Button) infoView.findViewById(R.id.cancel_button);
		Button okButton = (Button) infoView.findViewById(R.id.ok_button);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String msg = editText.getText().toString();
				if (onDialogClick != null) {
					if (TextUtils.isEmpty(msg)) {
						showCustomToast("输入不能为空");
					} else if (!TextUtils.isEmpty(msg) && (stringLength != -1 ? msg.length() > stringLength : false)) {
						showCustomToast("内容不能超过" + stringLength + "字");
					} else {
						onDialogClick.onClick(editText.getText().toString());
						setSoftInputOff(v.getWindowToken());
						dialog.dismiss();
					}
				} else {
					setSoftInputOff(v.getWindowToken());
					dialog.dismiss();
				}
			}
		});
		// This listener replaces the one set above, so cancel also hides the keyboard before
		// closing.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSoftInputOff(v.getWindowToken());
				dialog.dismiss();
			}
		});
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Only the buttons close the dialog; touches outside it are ignored.
		dialog.setCanceledOnTouchOutside(false);
		dialog.addContentView(infoView, params);
		dialog.show();
		return dialog;
	}

	public interface OnDialogClick {
		void onClick(String msg);
	}

	/**
	 * Hides the keyboard attached to the given window token. HIDE_NOT_ALWAYS leaves it open when
	 * it was shown with a forced request.
	 */
	public void setSoftInputOff(IBinder windowToken) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Shows the text in the shared toast layout, centred on screen for the short duration.
	 */
	protected void showCustomToast(String text) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.common_toast, null);
		HandyTextView textView = (HandyTextView) view
				.findViewById(R.id.toast_text);
		textView.setText(text);
		Toast toast = new Toast(mContext);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}
}
