/*
 * Adds shared helpers to screens built on BaseFragmentActivity: input and choice dialogs that
 * write selections into TextViews, date and time arithmetic and pickers, countdown displays, list
 * height measuring, and network calls that refresh admin status, sync the local college table and
 * upload images. The network helpers send through HttpTools and treat a JSON code of 200 as
 * success, storing results in AppConstants, dbHelper or a callback. Selection dialogs put the
 * chosen names in a TextView's text and the matching codes in its tag, so later code reads both
 * from one view. Countdown timers are tracked per TextView and cancelled in onDestroy.
 */
package com.brabeno.app.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.BaseFragmentActivity;
import com.brabeno.app.activity.CollegeBus.model.CarConfig;
import com.brabeno.app.model.College;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;

/**
 * Activity基类：在BaseFragmentActivity(进度框、提示、常用对话框、选择器、登录状态等)之外的常用方法
 */
public class NormalActivity extends BaseFragmentActivity {
	public static final String TAG = "NormalActivity";

	/**
	 * 对话框确定按钮回调，参数为对话框中的内容
	 */
	public interface OnDialogClick {
		void onClick(String msg);
	}

	/**
	 * 图片上传成功的回调，参数为以逗号连接的小图、大图 id
	 */
	public interface OnImagesUploaded {
		/**
		 * smalls and larges are comma-joined id lists: the starting ids given to uploadImages
		 * followed by the ids of the newly uploaded images, in response order.
		 */
		void onUploaded(String smalls, String larges);
	}

	// 没填生日的用户生日为null(UserInfoActivity.fillData照样传入，只显示大于0的年龄)：此时按0岁，不去解析
	public static int getAgeByBirthday(String birthday) {
		// Empty or null birthdays return 0 before the inherited parser sees them; this static
		// method hides the parent's one with the same signature, so calls through NormalActivity
		// get the check.
		return TextUtils.isEmpty(birthday) ? 0 : BaseFragmentActivity.getAgeByBirthday(birthday);
	}

	/**
	 * 通用带EditText输入DIalog，确定时把输入的内容交给clickListener
	 * 
	 * @param type
	 *            输入类型(数值，文本等)，为-1时不设置
	 */
	public Dialog SimpleInputDialog(Context context, String title, String hint,
			String content, final OnDialogClick clickListener, int type) {
		// Delegates with maxLength -1, which the full version treats as no limit.
		return SimpleInputDialog(context, title, hint, content, clickListener, type, -1);
	}

	/**
	 * 通用带EditText输入DIalog，确定时把输入的内容交给clickListener
	 * 
	 * @param type
	 *            输入类型(数值，文本等)，为-1时不设置
	 * @param maxLength
	 *            最多输入的字数，为-1时不限制
	 */
	public Dialog SimpleInputDialog(Context context, String title, String hint,
			String content, final OnDialogClick clickListener, int type, int maxLength) {
		View infoView = LayoutInflater.from(context).inflate(R.layout.simple_dialog_layout, null);
		TextView dialog_title = (TextView) infoView.findViewById(R.id.dialog_title);
		dialog_title.setText(title);
		final EditText dialog_content = (EditText) infoView.findViewById(R.id.dialog_content);
		dialog_content.setHint(hint);
		dialog_content.setText(content);
		// Only -1 skips setInputType; any other value, even 0, replaces the EditText's input type.
		if (type != -1) {
			dialog_content.setInputType(type);
		}
		// Any value up to 0, not just -1, leaves the length unlimited; e.g. 20 caps input at 20
		// characters through a LengthFilter.
		if (maxLength > 0) {
			dialog_content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		}
		// The buttons and the dialog are stored in inherited fields, so opening another dialog of
		// this kind replaces the references held for the previous one.
		cancelButton = (Button) infoView.findViewById(R.id.cancel_button);
		okButton = (Button) infoView.findViewById(R.id.ok_button);
		final Dialog d = new Dialog(context, R.style.dialog_style);
		cancelButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		okButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				String text = dialog_content.getText().toString();
				// Whitespace-only input is refused with an inline error and the dialog stays open;
				// accepted text reaches the listener untrimmed, so leading and trailing spaces are
				// kept.
				if (TextUtils.isEmpty(text.trim())) {
					dialog_content.setError(Html.fromHtml("<font color=#000000>输入不能为空</font>"));
				} else {
					d.dismiss();
					if (clickListener != null) {
						clickListener.onClick(text);
					}
				}
			}
		});
		dialog = d;
		// Tapping outside does not close the dialog; it closes through its buttons or the back
		// key.
		dialog.setCanceledOnTouchOutside(false);
		dialog.addContentView(infoView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();
		return dialog;
	}

	/**
	 * 查询登录用户的管理员身份，结果存入AppConstants.isAdmin
	 */
	public void checkAdmin() {
		// Sends nothing unless both the token and the user info are present with non-empty ids.
		if (AppConstants.TOKENINFO == null || TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())
				|| AppConstants.USERINFO == null || TextUtils.isEmpty(AppConstants.USERINFO.getId())) {
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/common/role/checkAdmin",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
								// optInt falls back to -1 when body is missing or not a number, so
								// a 200 reply without a usable body stores -1; failures and other
								// codes leave isAdmin unchanged.
								AppConstants.isAdmin = obj.optInt("body", -1);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Logs.log("checkAdmin failed " + msg);
					}
				});
	}

	/**
	 * 增量同步本地数据库中的大学列表(以最后更新时间为准)
	 */
	public void getDbUpdate() {
		if (!NetworkState.hasInternet(this)) {
			return;
		}
		// The newest last_update_time in the local college table is the sync point; with no rows
		// or no timestamp nothing is requested, so this only refreshes a table filled earlier.
		College latest = (College) dbHelper.searchLastUpdate(College.class, "last_update_time");
		if (latest == null || TextUtils.isEmpty(latest.getLastUpdateTime())) {
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		if (checkUserState()) {
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("lastUpdateTime", latest.getLastUpdateTime());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/college/getUpdates",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// A reply without code 200 or without a body is ignored; a body that
							// is not an array throws JSONException, which is caught and printed.
							if (obj.optInt("code") != 200 || !obj.has("body")) {
								return;
							}
							final List<College> changes = JSONBuilder.getBuilder().jsonToObjects(
									obj.getJSONArray("body").toString(), College.class);
							if (changes == null || changes.isEmpty()) {
								return;
							}
							// The database writes run on a new thread so the response callback
							// does not block on them; no result is reported back when they finish.
							new Thread(new Runnable() {
								@Override
								public void run() {
									for (College college : changes) {
										if (college.getStatus() == 0) { // 插入或更新
											dbHelper.update(college);
										} else if (college.getStatus() == 1) { // 删除
											// Status 1 removes the row by id; statuses other than
											// 0 and 1 are skipped.
											dbHelper.deleteCriteria(College.class, "id", college.getId());
										}
									}
								}
							}).start();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Logs.log("getDbUpdate failed " + msg);
					}
				});
	}

	// ---------------------------------------------------------------- 文本

	/**
	 * 设置TextView的文字(null显示为空)
	 */
	public void setTextMsg(int id, String msg) {
		TextView tv = (TextView) findViewById(id);
		if (tv != null) {
			tv.setText(msg == null ? "" : msg);
		}
	}

	/**
	 * 设置TextView的文字(null显示为空)
	 */
	public void setText(TextView textView, String msg) {
		if (textView != null) {
			textView.setText(msg == null ? "" : msg);
		}
	}

	/**
	 * 取TextView的文字
	 */
	public String getTexts(int id) {
		TextView tv = (TextView) findViewById(id);
		return tv == null ? "" : tv.getText().toString();
	}

	/**
	 * null(或"null")转为空串
	 */
	public String getNotNullString(CharSequence s) {
		// The literal text null also counts as empty, so getNotNullString of that four-letter word
		// returns an empty string.
		if (s == null || "null".equals(s.toString())) {
			return "";
		}
		return s.toString();
	}

	/**
	 * 数组转为逗号分隔的字符串
	 */
	public String arrConverToString(String[] arr) {
		if (arr == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		// Commas go only between elements: {a, b, c} gives a,b,c, and an empty array gives an
		// empty string.
		for (int i = 0; i < arr.length; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append(arr[i]);
		}
		return sb.toString();
	}

	/**
	 * 是否含有特殊字符(字母、数字、汉字、空格、下划线和减号以外的字符)
	 */
	public boolean hasSpecialChar(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		// Without UNICODE_CHARACTER_CLASS, \w covers only ASCII letters, digits and underscore;
		// with the CJK range, space and hyphen that is the whole allowed set. E.g. ab_1 gives
		// false and a@b gives true, while empty or null input gives false.
		return !str.matches("[\\w\\u4e00-\\u9fa5 \\-]*");
	}

	/**
	 * 设置标题栏下方的副标题
	 */
	public void setBottomTitle(String title) {
		TextView tv = (TextView) findViewById(R.id.tv_titlebar_bottom);
		if (tv != null) {
			tv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
			tv.setText(title == null ? "" : title);
		}
	}

	/**
	 * 字符串数组资源
	 */
	public List<String> getStrRes(int arrayResId) {
		// Copied into an ArrayList because Arrays.asList is fixed-size, so callers can add or
		// remove entries.
		return new ArrayList<String>(Arrays.asList(getResources().getStringArray(arrayResId)));
	}

	/**
	 * 图片数组资源(每项为drawable资源ID)
	 */
	public List<Integer> getImgResIds(int arrayResId) {
		List<Integer> ids = new ArrayList<Integer>();
		TypedArray ta = getResources().obtainTypedArray(arrayResId);
		for (int i = 0; i < ta.length(); i++) {
			ids.add(ta.getResourceId(i, 0));
		}
		// recycle hands the TypedArray back to the system's pool, so ta must not be read after
		// this line.
		ta.recycle();
		return ids;
	}

	/**
	 * 比较两个时分(HH:mm)：a早于b返回1，相同返回0，a晚于b返回-1
	 */
	public int compareHourMinString(String a, String b) {
		// Subtracts a from b in minutes: if getMinutes gives 480 for a and 570 for b, diff is 90
		// and the result is 1.
		int diff = TimeUtils.getMinutes(b) - TimeUtils.getMinutes(a);
		return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
	}

	/**
	 * 把字符串中的Unicode转义(反斜杠u加4位十六进制)转为对应字符(用于日志显示接口返回的中文)
	 */
	public String decodeUnicode(String str) {
		if (str == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(str.length());
		int i = 0;
		while (i < str.length()) {
			char c = str.charAt(i);
			// A sequence is decoded only when a backslash is followed by u and four hex digits,
			// and i + 5 < length makes sure all six characters exist; anything else is copied as
			// is. E.g. the six characters backslash, u, 0, 0, 4, 1 become A, while a short or
			// non-hex sequence stays unchanged.
			if (c == '\\' && i + 5 < str.length() && str.charAt(i + 1) == 'u'
					&& str.substring(i + 2, i + 6).matches("[0-9a-fA-F]{4}")) {
				sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
				i += 6;
			} else {
				sb.append(c);
				i++;
			}
		}
		return sb.toString();
	}

	/**
	 * 打开拨号界面拨打电话
	 */
	public void dialTelephone(String phone) {
		if (TextUtils.isEmpty(phone)) {
			showCustomToast("电话号码为空");
			return;
		}
		// ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
		// needed; surrounding spaces are trimmed first.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * 只用于查看的列表对话框(点击项无操作)
	 */
	public void showNoneClickListDialog(String[] items) {
		new AlertDialog.Builder(this).setItems(items, null).setPositiveButton("关闭", null).show();
	}

	/**
	 * 没有相机权限时的提示，可进入应用设置页授权
	 */
	public void showCarameDialog(final Context context) {
		SimpleSureDialog(context, "允许[" + App.getAppName(context) + "]使用相机吗？",
				"扫码需要使用相机，请点击确定进入应用信息页面，在权限管理中允许使用相机。", new OnDialogClick() {

					@Override
					public void onClick(String msg) {
						// Opens this app's details page in system settings, found by package name,
						// where the camera permission can be granted.
						Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.fromParts("package", context.getPackageName(), null));
						startActivity(intent);
					}
				});
	}

	// ---------------------------------------------------------------- 系统

	/**
	 * 关闭软键盘
	 */
	public void closeSoftKeyboard() {
		View focus = getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 当前是否为WIFI网络
	 */
	public boolean isWifi() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 按子项高度设置ListView的高度(嵌套在ScrollView中时使用)
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView == null ? null : listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height; rows
			// are inflated fresh, without recycled views.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		if (params == null) {
			return;
		}
		// Adds one divider between each pair of rows: 3 rows of 100 px with 2 px dividers give
		// 304; Math.max keeps an empty adapter from subtracting a divider.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

	// ---------------------------------------------------------------- 倒计时

	private final Map<TextView, CountDownTimer> countDownTimers = new HashMap<TextView, CountDownTimer>();

	/**
	 * 在TextView上显示倒计时：x天x小时x分x秒
	 */
	public void startTextVeiwTime(long millis, final TextView textView) {
		// Timers are tracked per TextView so restarting a countdown on the same view cancels the
		// old one first; otherwise both would keep writing to it.
		CountDownTimer old = countDownTimers.remove(textView);
		if (old != null) {
			old.cancel();
		}
		// Zero or negative time shows zero hours, minutes and seconds at once and starts no timer.
		if (millis <= 0) {
			textView.setText(formatCountDown(0));
			return;
		}
		CountDownTimer timer = new CountDownTimer(millis, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				textView.setText(formatCountDown(millisUntilFinished));
			}

			@Override
			public void onFinish() {
				textView.setText(formatCountDown(0));
				// A finished timer leaves the map so onDestroy does not cancel it again.
				countDownTimers.remove(textView);
			}
		};
		countDownTimers.put(textView, timer);
		timer.start();
	}

	private static String formatCountDown(long millis) {
		// Splits whole seconds into units: 90061000 ms is 90061 s, giving 1 day, 1 hour, 1 minute
		// and 1 second; the day part is left out when it is 0.
		long sec = millis / 1000;
		long day = sec / 86400;
		long hour = sec % 86400 / 3600;
		long min = sec % 3600 / 60;
		long s = sec % 60;
		return (day > 0 ? day + "天" : "") + hour + "小时" + min + "分" + s + "秒";
	}

	// ---------------------------------------------------------------- 日期时间

	private static final String[] DATE_PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM", "HH:mm" };

	/**
	 * Returns the first of DATE_PATTERNS that strictly parses the trimmed value, or null. Order
	 * matters because parse accepts a match on a leading part of the text: a value with seconds
	 * would also parse as yyyy-MM-dd, so longer patterns are tried first.
	 */
	private static String detectPattern(String value) {
		if (TextUtils.isEmpty(value)) {
			return null;
		}
		for (String p : DATE_PATTERNS) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(p, Locale.CHINA);
				// Non-lenient parsing rejects out-of-range fields such as month 13 instead of
				// rolling them over, so a value only matches a pattern whose fields fit.
				sdf.setLenient(false);
				sdf.parse(value.trim());
				return p;
			} catch (ParseException e) {
				// 尝试下一个格式
			}
		}
		return null;
	}

	/**
	 * 时间字符串加上年、月、日、时、分、秒后按原格式返回，无法解析时原样返回
	 */
	public String getPlusDateTime(String value, int years, int months, int days, int hours, int minutes, int seconds) {
		String pattern = detectPattern(value);
		if (pattern == null) {
			// Text that fits no pattern is returned unchanged, and null becomes an empty string.
			return value == null ? "" : value;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(sdf.parse(value.trim()));
			// Fields are added one at a time from years down to seconds, so each step sees the
			// previous result: the 31st of January plus one month clamps to the last day of
			// February, and one more day then gives the 1st of March.
			c.add(Calendar.YEAR, years);
			c.add(Calendar.MONTH, months);
			c.add(Calendar.DAY_OF_MONTH, days);
			c.add(Calendar.HOUR_OF_DAY, hours);
			c.add(Calendar.MINUTE, minutes);
			c.add(Calendar.SECOND, seconds);
			// Formatting with the detected pattern keeps the input's shape; for HH:mm the date
			// part is dropped, so adding 2 hours to 23:30 gives 01:30.
			return sdf.format(c.getTime());
		} catch (ParseException e) {
			return value;
		}
	}

	/**
	 * 日期字符串加上年、月、日后按原格式返回
	 */
	public String getPlusDateTime(String value, int years, int months, int days) {
		return getPlusDateTime(value, years, months, days, 0, 0, 0);
	}

	/**
	 * textView显示时间字符串加上年、月、日、时、分、秒后的结果
	 */
	public void setPlusDateTime(TextView textView, String value, int years, int months, int days, int hours,
			int minutes, int seconds) {
		textView.setText(getPlusDateTime(value, years, months, days, hours, minutes, seconds));
	}

	/**
	 * textView显示日期字符串加上年、月、日后的结果
	 */
	public void setPlusDateTime(TextView textView, String value, int years, int months, int days) {
		setPlusDateTime(textView, value, years, months, days, 0, 0, 0);
	}

	/**
	 * textView显示时分(HH:mm)加上小时、分钟后的结果
	 */
	public void setPlusHourMin(TextView textView, String hourMin, int hours, int minutes) {
		int total = TimeUtils.getMinutes(hourMin) + hours * 60 + minutes;
		// Wraps into one day of 1440 minutes, also for negative totals: a total of -30 becomes
		// 1410, and 1500 becomes 60.
		total = ((total % 1440) + 1440) % 1440;
		textView.setText(TimeUtils.getHourMin(total));
	}

	/**
	 * 时间选择器(HH:mm)，选择后写入textView并回调callBack.onBack(时间, null, 0)
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void showTimeSelecter(final TextView textView, final CallBack callBack) {
		int hour = 8;
		int minute = 0;
		String old = textView.getText().toString();
		// Only text of one or two digits, a colon and one or two digits preselects the picker;
		// anything else starts at 08:00.
		if (old.matches("\\d{1,2}:\\d{1,2}")) {
			hour = Integer.parseInt(old.split(":")[0]);
			minute = Integer.parseInt(old.split(":")[1]);
		}
		new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int min) {
				// Zero-pads both parts, so hour 9 and minute 5 are written as 09:05.
				String value = String.format(Locale.CHINA, "%02d:%02d", hourOfDay, min);
				textView.setText(value);
				if (callBack != null) {
					callBack.onBack(value, null, 0);
				}
			}
		}, hour, minute, true).show();
	}

	/**
	 * 日期时间选择器(不限制时间，选择后不可清空)
	 */
	public void showNotClearDateTimeSelecterNormal(TextView textView) {
		DateTimePicker.DateTimeSelecter(context, textView, 0);
	}

	private void showPartDateSelecter(final TextView textView, final String pattern, final boolean notAfterThisYear) {
		Calendar c = Calendar.getInstance();
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				// A year after the current one is refused with a toast, and the TextView keeps its
				// old text.
				if (notAfterThisYear && year > Calendar.getInstance().get(Calendar.YEAR)) {
					showCustomToast("年份不能晚于当前年");
					return;
				}
				Calendar picked = Calendar.getInstance();
				// DatePicker months are 0-based like Calendar's, so they pass through without
				// adjustment; a day is still picked, but yyyy-MM leaves it out of the text.
				picked.set(year, month, dayOfMonth);
				textView.setText(new SimpleDateFormat(pattern, Locale.CHINA).format(picked.getTime()));
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * 年月选择器(yyyy-MM)
	 */
	public void showYearMonthSelecter(TextView textView) {
		showPartDateSelecter(textView, "yyyy-MM", false);
	}

	/**
	 * 年月选择器(yyyy-MM)，年份不能晚于今年
	 */
	public void showYearMonthSelecterBeforeThisYear(TextView textView) {
		showPartDateSelecter(textView, "yyyy-MM", true);
	}

	/**
	 * 月日选择器(MM-dd)
	 */
	public void showMonthDaySelecter(TextView textView) {
		showPartDateSelecter(textView, "MM-dd", false);
	}

	// ---------------------------------------------------------------- 选择对话框

	private String[][] dictionary(int model) {
		// Reads dictionary entries of the given model sorted by orderNum and returns names and
		// codes as two parallel arrays; null when there are none, in which case the callers show
		// no dialog.
		List<ConfigDetail> dics = dbHelper.searchByConditionEqualsOrderby(ConfigDetail.class, "model", model + "",
				"orderNum", false);
		if (dics == null || dics.isEmpty()) {
			return null;
		}
		String[] names = new String[dics.size()];
		String[] codes = new String[dics.size()];
		for (int i = 0; i < dics.size(); i++) {
			names[i] = dics.get(i).getValue();
			codes[i] = dics.get(i).getKey() + "";
		}
		return new String[][] { names, codes };
	}

	/**
	 * 多选对话框(从数据库中的字典取数据)：选中的名称以逗号分隔显示，编码以逗号分隔存入Tag
	 */
	public void showMultipleSelectDialog(int model, TextView textView) {
		String[][] dic = dictionary(model);
		if (dic != null) {
			showMultipleSelectDialog(dic[0], dic[1], textView);
		}
	}

	private void showMultipleSelectDialog(final String[] names, final String[] codes, final TextView textView) {
		final boolean[] checked = new boolean[names.length];
		// Pre-checks items whose name appears in the TextView's current comma-separated text, so
		// reopening the dialog restores the last confirmed choice.
		List<String> current = Arrays.asList(textView.getText().toString().split(","));
		for (int i = 0; i < names.length; i++) {
			checked[i] = current.contains(names[i]);
		}
		new AlertDialog.Builder(this).setMultiChoiceItems(names, checked,
				new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface d, int which, boolean isChecked) {
						// Changes stay in this array and reach the TextView only on confirm;
						// closing without confirming leaves the view untouched.
						checked[which] = isChecked;
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// Builds names and codes side by side in list order: checking the first
						// and third of three entries gives text name1,name3 and tag code1,code3.
						StringBuilder ns = new StringBuilder();
						StringBuilder cs = new StringBuilder();
						for (int i = 0; i < names.length; i++) {
							if (checked[i]) {
								if (ns.length() > 0) {
									ns.append(",");
									cs.append(",");
								}
								ns.append(names[i]);
								cs.append(codes[i]);
							}
						}
						textView.setText(ns.toString());
						textView.setTag(cs.toString());
					}
				}).setNegativeButton("清空", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// Clear empties both text and tag so the two stay consistent.
						textView.setText("");
						textView.setTag("");
					}
				}).show();
	}

	/**
	 * 单选对话框(从数据库中的字典取数据)，不带重置按钮
	 */
	public void showNoReSelectDialog(int model, TextView textView) {
		String[][] dic = dictionary(model);
		if (dic != null) {
			showNoReSelectDialog(dic[0], dic[1], textView);
		}
	}

	/**
	 * 单选对话框，不带重置按钮：名称显示在textView中，编码存入Tag
	 */
	public void showNoReSelectDialog(final String[] names, final String[] codes, final TextView textView) {
		new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				// names and codes are read at the same index, so both arrays must have the same
				// length and order.
				textView.setTag(codes[which]);
				textView.setText(names[which]);
			}
		}).show();
	}

	/**
	 * 车辆字典选择对话框(1准驾车型 2车辆类别 3车况 5燃油类型)，数据取自本地数据库中getCarConfig存下的CarConfig，不带重置按钮
	 */
	public void showCarDicSelectDialog(int type, TextView textView) {
		// Entries come from the local database filtered by type as a string; an empty result shows
		// a toast instead of an empty dialog.
		List<CarConfig> configs = dbHelper.searchByConditionEquals(CarConfig.class, "type", type + "");
		if (configs == null || configs.isEmpty()) {
			showCustomToast("没有可选的数据");
			return;
		}
		String[] names = new String[configs.size()];
		String[] codes = new String[configs.size()];
		for (int i = 0; i < configs.size(); i++) {
			names[i] = configs.get(i).getName();
			codes[i] = configs.get(i).getCode();
		}
		showNoReSelectDialog(names, codes, textView);
	}

	/**
	 * 上传所选图片(按屏幕两倍大小缩放)，成功后把返回的小图、大图 id 逗号连接在 smalls、larges 之后交给回调
	 */
	protected void uploadImages(List<MediaItem> photos, String url, final String smalls, final String larges,
			final String failureMsg, final OnImagesUploaded callback) {
		MultipartEntity reqEntity = new MultipartEntity();
		try {
			for (MediaItem item : photos) {
				// Each image is requested at up to twice the screen width and height, e.g. 2160 by
				// 3840 on a 1080 by 1920 screen, and sent as an images part named after the last
				// segment of its original path.
				Bitmap bitmap = BitmapUtil.getResizedBitmap(context, item.getUriOrigin(), dm.widthPixels * 2, dm.heightPixels * 2);
				String path = item.getPathOrigin(context);
				reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), path.substring(path.lastIndexOf("/") + 1)));
			}
			// A missing user or token id is sent as the string 0.
			reqEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
			reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
		} catch (IOException e) {
			e.printStackTrace();
		}
		RequestParams params = HttpTools.getRequestParams();
		params.setBodyEntity(reqEntity);
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// Only a code-200 reply reaches the callback; other codes show the
							// code and message, and the callback is not run.
							if (obj.optInt("code") == 200) {
								String s = smalls;
								String l = larges;
								for (ImageContainer ic : JSONBuilder.getBuilder().jsonToObjects(obj.getJSONArray("result").toString(), ImageContainer.class)) {
									// Ids are appended with a comma only when the list is
									// non-empty: smalls 5 plus returned small ids 11 and 12 gives
									// 5,11,12, and an empty start gives 11,12.
									s += (s.length() == 0 ? "" : ",") + ic.getSmall().getId();
									l += (l.length() == 0 ? "" : ",") + ic.getLarge().getId();
								}
								callback.onUploaded(s, l);
							} else {
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						// On a network failure the caller's failureMsg is shown and the callback
						// is not run.
						showCustomToast(failureMsg);
					}
				});
	}

	@Override
	protected void onDestroy() {
		// Timers are cancelled before the activity is torn down so no later tick writes to a view
		// of a destroyed screen.
		for (CountDownTimer timer : countDownTimers.values()) {
			timer.cancel();
		}
		countDownTimers.clear();
		// Dismisses the progress indicator that the network helpers show, in case a reply is still
		// pending.
		stopProcess();
		super.onDestroy();
	}
}
