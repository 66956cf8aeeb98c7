/*
 * Gives subclass activities a shared set of screen helpers: a progress dialog, title-bar text
 * setters, a custom toast, several modal dialogs, list and wheel pickers, and code-to-name
 * lookups. onCreate must run first, because it fills the context, dm and dbHelper fields that
 * later helpers read, and it registers the activity with App. The dialog builders share the public
 * dialog, okButton and cancelButton fields, so each call replaces what the previous call left
 * there, and callers can attach more listeners to those buttons after the call returns. Code/name
 * pairs come from string-array resources or from ConfigDetail rows in the database, and every
 * source feeds the array-based showSelectDialog and transValue overloads. Session values held in
 * static AppConstants fields are copied into the saved-instance bundle and back, and
 * judgePermission asks a remote service whether the user may use a feature.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.RongYunToken;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.HandyTextView;
import com.brabeno.app.view.NumericWheelAdapter;
import com.brabeno.app.view.ProcessDialog;
import com.brabeno.app.view.WheelView;

import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragmentActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * Set to this activity in onCreate, so helpers that use it (showCustomToast, checkUserState,
	 * the date pickers) only work after onCreate has run.
	 */
	protected Context context;
	protected final int SUCCESS = 0;
	protected final int FAILED = 1;
	protected Bitmap bitmap;
	/**
	 * Only one progress dialog is tracked at a time; showProcess dismisses the old one before it
	 * replaces this reference.
	 */
	private ProcessDialog progressDialog;
	protected ImageButton btn_leftTop;
	protected ImageButton btn_rightTop;
	protected TextView tv_head;
	/**
	 * Filled with the default display's metrics in onCreate.
	 */
	protected DisplayMetrics dm;
	/**
	 * Shared by SimpleDialog, SimpleInputDialog, CustomDialog and SimpleSureDialog; their button
	 * listeners read this field when clicked, so they dismiss whichever dialog it holds at that
	 * moment.
	 */
	public Dialog dialog = null;
	private String usernameStr;

	/**
	 * 点击后关闭当前页面
	 */
	public View.OnClickListener backButtonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Closes the current page when the listener is attached to a view and that view is
			// clicked.
			finish();
		}
	};

	// 数据库
	protected DbHelper dbHelper;

	/**
	 * 请求码
	 */
	protected static final String HEADCODE = "KEY_HEADCODE";
	protected static final int REQUEST_MEDIA = 100;
	protected static final int HEADREQUEST = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate must come first, before the window and resources are used below.
		super.onCreate(savedInstanceState);
		Logs.log("启动Activity " + getClass().getName());
		context = this;
		dm = new DisplayMetrics();
		// Copies the default display's size and density into dm for subclasses to use.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		dbHelper = DbHelper.getInstance(context);
		// Registers the activity with the application object; what App does with it is up to App.
		App.getInstance().addActivity(this);
	}

	/**
	 * Empty so that subclasses can override only the click handling they need.
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * Matches the View-argument signature needed by an android:onClick attribute in a layout.
	 */
	public void back(View v) {
		finish();
	}

	public void commit(View v) {

	}

	/**
	 * 设置titleBar标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		// Precondition: the content view must contain tv_titlebar_title, otherwise findViewById
		// returns null and setText throws.
		TextView tvTitle = (TextView) findViewById(R.id.tv_titlebar_title);
		tvTitle.setText(title);
	}

	/**
	 * 设置右边标题
	 * 
	 * @param title
	 */
	public void setRightTitle(String title) {
		TextView tvRightTitle = (TextView) findViewById(R.id.tv_titlebar_right);
		tvRightTitle.setText(title);
	}

	/**
	 * dp 转 px
	 * 
	 * @param dp
	 * @return
	 */
	public int dp2px(int dp) {
		// Converts with the real screen density and truncates the result; at density 2.0, 16 dp
		// gives 32 px, and at 1.5, 15 dp gives 22.5, which becomes 22.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * 显示进度对话框
	 */
	public void showProcess() {
		// Dismisses a dialog that is still showing before the reference is replaced, so it does
		// not stay on screen with no way to close it.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// When this activity is hosted inside a parent activity, the dialog is built on the parent
		// so that it attaches to the window that is actually visible.
		if (getParent() != null) {
			progressDialog = new ProcessDialog(getParent());
		} else {
			progressDialog = new ProcessDialog(this);
		}
		// The Back key can cancel this version; a tap outside the dialog cannot.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		// The no-title feature must be requested before show(), because window features cannot
		// change once the dialog is displayed.
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		// Skips showing while the activity is finishing, so no dialog window is opened for an
		// activity that is being torn down.
		if (!isFinishing()) {
			progressDialog.show();
		}

	}

	/**
	 * 显示进度对话框
	 * 
	 * @param cancelable
	 *            是否可以取消
	 */
	public void showProcess(boolean cancelable) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (getParent() != null) {
			progressDialog = new ProcessDialog(getParent());
		} else {
			progressDialog = new ProcessDialog(this);
		}
		// Same steps as showProcess(), except the caller decides whether the Back key may cancel
		// the dialog.
		progressDialog.setCancelable(cancelable);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		if (!isFinishing()) {
			progressDialog.show();
		}

	}

	/**
	 * 取消进度对话框
	 */
	public void stopProcess() {
		// The first check cancels whenever the activity is still live; the second catches a dialog
		// still showing when the activity is already finishing.
		if (progressDialog != null && !isFinishing()) {
			progressDialog.cancel();
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	/**
	 * 更改进度条提示信息
	 * 
	 * @param str
	 */
	public void setProcessMsg(String str) {
		// Has no effect when no dialog has been created yet or the activity is finishing.
		if (progressDialog != null && !isFinishing()) {
			progressDialog.setMsg(str);
		}
	}

	public String getEtText(int id) {
		EditText et = (EditText) findViewById(id);
		// Precondition: id must name an EditText in the current content view; the text is returned
		// as is, without trimming.
		return et.getText().toString();
	}

	public void setTextStr(int id, String msg) {
		TextView tv = (TextView) findViewById(id);
		// A null message is shown as an empty string rather than the text "null".
		tv.setText(msg == null ? "" : msg);
	}

	public void setEtText(int id, String msg) {
		EditText tv = (EditText) findViewById(id);
		tv.setText(msg == null ? "" : msg);
	}

	/**
	 * 自定义 Toast
	 * 
	 * @param text
	 *            提示信息文字
	 */
	protected void showCustomToast(String text) {
		// Inflates with a null parent, because a toast view has no container; root layout
		// parameters in common_toast are therefore ignored.
		View toastRoot = (View) LayoutInflater.from(context).inflate(
				R.layout.common_toast, null);
		((HandyTextView) toastRoot.findViewById(R.id.toast_text)).setText(text);
		Toast toast = new Toast(context);
		// Centers the toast on the screen instead of the default bottom position.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastRoot);
		toast.show();
	}

	/**
	 * 简单DIalog,参数：title,message
	 * 
	 * @param context
	 * @param title
	 * @param content
	 * @param clickListener
	 *            确定按钮事件监听器
	 * @return
	 */
	public Dialog SimpleDialog(Context context, String title, String content,
			final View.OnClickListener clickListener) {
		int layout = R.layout.simple_dialog;
		View view = LayoutInflater.from(context).inflate(layout, null);
		// 该textView主要显示对话框标题信息
		TextView titletext = (TextView) view
				.findViewById(R.id.simple_dialog_titletext);
		titletext.setText(title);
		TextView msgText = (TextView) view
				.findViewById(R.id.simple_dialog_content);
		// The new Dialog is stored in the shared field before the OK listener is attached, so that
		// listener dismisses this dialog unless another builder replaces the field first.
		dialog = new Dialog(context, R.style.dialog_style);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Only the buttons or the Back key close it; a tap outside does nothing.
		dialog.setCanceledOnTouchOutside(false);
		msgText.setVisibility(View.VISIBLE);
		msgText.setText(content);

		okButton = (Button) view.findViewById(R.id.simple_dialog_btn);

		dialog.addContentView(view, params);
		dialog.show();
		okButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses before calling the caller's listener, so the listener may open another
				// dialog without the two overlapping.
				dialog.dismiss();
				if (clickListener != null) {
					clickListener.onClick(v);
				}
			}
		});
		return dialog;
	}

	/**
	 * 通用带EditText输入DIalog
	 * 
	 * @param context
	 * @param title
	 *            标题
	 * @param hint
	 *            输入框提示信息
	 * @param content
	 *            输入框带入的内容
	 * @param textView
	 *            点击保存后回写显示输入的内容
	 * @param type
	 *            输入类型(数值，文本等)，为-1时不设置
	 * @return
	 */
	public Dialog SimpleInputDialog(Context context, String title, String hint,
			String content, final TextView textView, int type) {
		int layout = R.layout.simple_dialog_layout;
		View infoView = LayoutInflater.from(context).inflate(layout, null);
		TextView dialog_title = (TextView) infoView
				.findViewById(R.id.dialog_title);
		dialog_title.setText(title);
		final EditText dialog_content = (EditText) infoView
				.findViewById(R.id.dialog_content);
		dialog_content.setHint(hint);
		dialog_content.setText(content);
		dialog_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Setting the same text again and then selecting all makes a tap on the field
				// highlight its whole content, so typing replaces it.
				dialog_content
						.setText(dialog_content.getText().toString());
				dialog_content.selectAll();
			}
		});
		// -1 means keep the input type set in the layout; any other value is passed to
		// setInputType, for example InputType.TYPE_CLASS_NUMBER.
		if (type != -1) {
			dialog_content.setInputType(type);
		}
		cancelButton = (Button) infoView.findViewById(R.id.cancel_button);
		okButton = (Button) infoView.findViewById(R.id.ok_button);
		cancelButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		okButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty entry shows an inline error and keeps the dialog open; textView is not
				// written until the entry is non-empty.
				if (TextUtils.isEmpty(dialog_content.getText().toString())) {
					dialog_content
							.setError(Html
									.fromHtml("<font color=#000000>输入不能为空</font>"));
				} else {
					textView.setText(dialog_content.getText().toString());
					dialog.dismiss();
				}

			}
		});
		// Created after the listeners are attached; that order still works because the listeners
		// read the dialog field only when clicked.
		dialog = new Dialog(context, R.style.dialog_style);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(false);

		dialog.addContentView(infoView, params);
		dialog.show();
		return dialog;
	}

	public Dialog CustomDialog(Context context, String title, String content,
			int layoutId) {
		// A layoutId of 0 selects the default custom_dialog layout; any other layout must provide
		// the view_titletext, view_content, btn_yes and btn_no ids.
		int layout = layoutId == 0 ? R.layout.custom_dialog : layoutId;
		View view = LayoutInflater.from(context).inflate(layout, null);
		// 该textView主要显示对话框标题信息
		TextView titletext = (TextView) view.findViewById(R.id.view_titletext);
		titletext.setText(title);
		TextView msgText = (TextView) view.findViewById(R.id.view_content);
		dialog = new Dialog(context, R.style.dialog_style);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(false);
		// An empty or null message hides the content view completely, so the dialog shows only the
		// title and the buttons.
		if ("".equals(content) || content == null) {
			msgText.setVisibility(View.GONE);
		} else {
			msgText.setVisibility(View.VISIBLE);
			msgText.setText(content);
		}

		// No listener is attached to okButton here; callers read the public okButton field after
		// the call and attach their own action.
		okButton = (Button) view.findViewById(R.id.btn_yes);
		cancelButton = (Button) view.findViewById(R.id.btn_no);

		cancelButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.addContentView(view, params);
		dialog.show();
		return dialog;
	}

	/**
	 * Replaced by each dialog builder, so they refer to the buttons of the most recently built
	 * dialog.
	 */
	public Button okButton;
	public Button cancelButton;

	/**
	 * 简单确定框
	 * 
	 * @param context
	 * @param title
	 * @param content
	 * @param clickListener
	 * @return
	 */
	public Dialog SimpleSureDialog(Context context, String title,
			String content, final NormalActivity.OnDialogClick clickListener) {
		// The OK button calls back with the text currently shown in the content view, that is, the
		// content passed in.
		int layout = R.layout.simple_sure_dialog_layout;
		View infoView = LayoutInflater.from(context).inflate(layout, null);
		TextView dialog_title = (TextView) infoView
				.findViewById(R.id.dialog_title);
		dialog_title.setText(title);
		final TextView editText = (TextView) infoView
				.findViewById(R.id.dialog_content);
		editText.setText(content);

		cancelButton = (Button) infoView.findViewById(R.id.cancel_button);
		okButton = (Button) infoView.findViewById(R.id.ok_button);

		cancelButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		okButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses first, then hands the shown text to the callback, which may be null.
				dialog.dismiss();
				if (clickListener != null) {
					clickListener.onClick(editText.getText().toString());
				}
			}
		});
		dialog = new Dialog(context, R.style.dialog_style);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(false);
		dialog.addContentView(infoView, params);
		dialog.show();
		return dialog;
	}

	/**
	 * Points to the reset button of the most recent list dialog and is replaced by each
	 * showSelectDialog call.
	 */
	public TextView resetBtn;

	/**
	 * 显示一个列表选择对话框(从资源文件中读入数据)
	 * 
	 * @param nameResId
	 *            显示名称数组资源ID
	 * @param codeResId
	 *            选中项值数组资源ID
	 * @param textView
	 *            当前容器，选中项的值(取数组对应下角标的值)
	 */
	public void showSelectDialog(int nameResId, int codeResId,
			final TextView textView) {
		// Both arrays are read from resources and matched by index, so the two resources must list
		// their entries in the same order.
		String[] names = getResources().getStringArray(nameResId);
		String[] codes = getResources().getStringArray(codeResId);
		showSelectDialog(names, codes, textView);
	}

	/**
	 * 显示一个列表选择对话框
	 * 
	 * @param names
	 *            显示名称数组
	 * @param codes
	 *            选中项值数组
	 * @param textView
	 *            当前容器，选中项的值(取数组对应下角标的值)
	 */
	public void showSelectDialog(String[] names, String[] codes,
			final TextView textView) {
		// Copies both arrays into lists, and the clones below give the click listeners their own
		// final lists.
		ArrayList<String> nameli = new ArrayList();
		for (int i = 0; i < names.length; i++) {
			nameli.add(names[i]);
		}
		ArrayList<String> codeli = new ArrayList();
		for (int i = 0; i < codes.length; i++) {
			codeli.add(codes[i]);
		}

		// Precondition: codes must have at least as many entries as names, or picking a row past
		// the end of codes throws.
		final ArrayList<String> nl = (ArrayList<String>) nameli.clone();
		final ArrayList<String> cl = (ArrayList<String>) codeli.clone();
		View layout = getLayoutInflater().inflate(R.layout.dropdown_list_view,
				null);
		resetBtn = (TextView) layout.findViewById(R.id.cancel_btn);
		resetBtn.setText("重置");
		resetBtn.setVisibility(View.VISIBLE);

		// A local dialog that shadows the shared field, so the item and reset listeners dismiss
		// exactly this dialog.
		final Dialog dialog = new Dialog(this, R.style.dialog_style);
		dialog.setCanceledOnTouchOutside(false);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.WRAP_CONTENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(layout, params);
		dialog.show();
		final ListView listv = (ListView) layout.findViewById(R.id.dropdown_list);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.dropdown_list_item, nl);
		listv.setAdapter(adapter);
		listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// The chosen code goes into the view's tag and the name into its text; for names
				// {"Male","Female"} and codes {"1","2"}, picking row 1 gives tag "2" and text
				// "Female".
				textView.setTag(cl.get(pos).toString());
				textView.setText(nl.get(pos).toString());
				dialog.dismiss();
			}
		});
		resetBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reset clears both the tag and the text, so a caller reading the tag gets null
				// and no selection.
				textView.setTag(null);
				textView.setText("");
				dialog.dismiss();
			}
		});
	}

	/**
	 * 显示一个列表选择对话框(从数据库中取数据显示)
	 * 
	 * @param model
	 *            数据库中模块值
	 * @param textView
	 *            当前容器，选中项的值(取数组对应下角标的值)
	 */
	public void showSelectDialog(int model, final TextView textView) {
		// Loads the ConfigDetail rows whose model column equals the given number, sorted by
		// orderNum; the boolean selects the sort direction in dbHelper.
		List<ConfigDetail> dics = dbHelper.searchByConditionEqualsOrderby(
				ConfigDetail.class, "model", model + "", "orderNum", false);
		// When no rows match, no dialog is shown at all.
		if (dics != null && dics.size() > 0) {
			int len = dics.size();
			String[] names = new String[len];
			String[] codes = new String[len];
			for (int i = 0; i < dics.size(); i++) {
				ConfigDetail cd = dics.get(i);
				names[i] = cd.getValue();
				// Keys are turned into strings, so they compare with the string codes used by the
				// array overloads.
				codes[i] = cd.getKey() + "";
			}
			showSelectDialog(names, codes, textView);
		}
	}

	/**
	 * 代码中转换值(从 数据库中获取)。取出数据库中的key，编辑时是显示value
	 * 
	 * @param model
	 *            数据库中模块值
	 * @param textView
	 *            当前容器
	 * @param data
	 *            传过来的值 id
	 */
	public void transValue(int model, final TextView textView, String data) {
		// Empty or null data clears the view's text but leaves its tag as it was.
		if (!TextUtils.isEmpty(data)) {
			// Unlike showSelectDialog(int, TextView), this query has no order, which does not
			// matter because lookup is by code.
			List<ConfigDetail> dics = dbHelper.searchByConditionEquals(
					ConfigDetail.class, "model", model + "");
			if (dics != null && dics.size() > 0) {
				int len = dics.size();
				String[] names = new String[len];
				String[] codes = new String[len];
				for (int i = 0; i < dics.size(); i++) {
					ConfigDetail cd = dics.get(i);
					names[i] = cd.getValue();
					codes[i] = cd.getKey() + "";
				}
				transValue(names, codes, textView, data);
			}
		} else {
			textView.setText("");
		}
	}

	/**
	 * 代码中转换值。取出数组中对应下角标的值(显示在Tag中，显示在textView中)
	 * 
	 * @param nameResId
	 *            显示名称数组资源ID
	 * @param codeResId
	 *            选中项值数组资源ID
	 * @param textView
	 *            当前容器，选中项的值(取数组对应下角标的值)
	 * @param data
	 *            传过来的值 id
	 */
	public void transValue(int nameResId, int codeResId,
			final TextView textView, String data) {
		if (!TextUtils.isEmpty(data)) {
			String[] names = getResources().getStringArray(nameResId);
			String[] codes = getResources().getStringArray(codeResId);
			transValue(names, codes, textView, data);
		} else {
			textView.setText("");
		}
	}

	/**
	 * 代码中转换值。取出数组中对应下角标的值(显示在Tag中，显示在textView中)
	 * 
	 * @param names
	 *            显示名称数组
	 * @param codes
	 *            选中项值数组
	 * @param textView
	 *            当前容器，选中项的值(取数组对应下角标的值)
	 * @param data
	 *            传过来的值 id
	 */
	public void transValue(String[] names, String[] codes,
			final TextView textView, String data) {
		// Walks all codes without stopping, so with duplicate codes the last match decides the tag
		// and text; no match leaves the view unchanged.
		for (int i = 0; i < codes.length; i++) {
			if (codes[i].equals(data)) {
				textView.setTag(codes[i]);
				textView.setText(names[i]);
			}
		}
	}

	/**
	 * 代码中转换值。(从数据库中取数据转换值)
	 * 
	 * @param model
	 *            数据库中类型
	 * @param data
	 *            传过来以 ， 分割的string id
	 * @return
	 */
	public String transValue(int model, String data) {
		// Returns "" for empty data or when the model has no ConfigDetail rows.
		if (!TextUtils.isEmpty(data)) {
			List<ConfigDetail> dics = dbHelper.searchByConditionEquals(
					ConfigDetail.class, "model", model + "");
			if (dics != null && dics.size() > 0) {
				int len = dics.size();
				String[] names = new String[len];
				String[] codes = new String[len];
				for (int i = 0; i < dics.size(); i++) {
					ConfigDetail cd = dics.get(i);
					names[i] = cd.getValue();
					codes[i] = cd.getKey() + "";
				}
				return transValue(names, codes, data);
			}
		}
		return "";
	}
	/**
	 * 代码中转换值。取出数组中对应下角标的值
	 * 
	 * @param nameResId
	 *            显示名称数组资源ID
	 * @param codeResId
	 *            选中项值数组资源ID
	 * @param data
	 *            传过来以 ， 分割的string id
	 */
	public String transValue(int nameResId, int codeResId, String data) {
		// Resolves both resource arrays only when data is non-empty; otherwise returns "" at once.
		if (!TextUtils.isEmpty(data)) {
			String[] names = getResources().getStringArray(nameResId);
			String[] codes = getResources().getStringArray(codeResId);
			return transValue(names, codes, data);
		} else {
			return "";
		}
	}
	
	/**
	 * 代码中转换值。取出数组中对应下角标的值
	 * @param names 显示名称数组
	 * @param codes 选中项值数组
	 * @param data 传过来以 ， 分割的string id
	 * @return 第一个匹配的id替换为名称后的字符串，无匹配时返回空串
	 */
	public String transValue(String[] names, String[] codes, String data) {
		// Precondition: data must not be null, which the public callers ensure by checking for
		// empty first.
		String res = data;
		// Pieces are split on commas and checked in order; the first piece that matches any code
		// is replaced throughout data and returned at once. With data "1,2", codes {"1","2"} and
		// names {"A","B"}, the result is "A,2".
		String[] arr = data.split(",");
		for (String s : arr) {
			for (int i = 0; i < codes.length; i++) {
				if (codes[i].equals(s)) {
					res = res.replace(s, names[i]);
					return res;
				}
			}
		}
		// Reached only when no piece matches any code.
		return "";
	}

	/**
	 * 显示日期选择器(不限制时间)
	 * 
	 * @param textView
	 *            当前容器
	 */
	public void showDateSelecterNormal(TextView textView) {
		// The last argument selects the limit passed to DateTimePicker: 0 here, 1 in the AfterNow
		// and 2 in the BeforeNow variants.
		DateTimePicker.DateSelecter(context, textView, 0);
	}

	/**
	 * 显示日期选择器,不能小于当前日期
	 * 
	 * @param textView
	 */
	public void showDateSelecterAfterNow(TextView textView) {
		DateTimePicker.DateSelecter(context, textView, 1);
	}

	/**
	 * 显示日期选择器,不能大于当前日期
	 * 
	 * @param textView
	 */
	public void showDateSelecterBeforeNow(TextView textView) {
		DateTimePicker.DateSelecter(context, textView, 2);
	}

	/**
	 * 显示日期时间选择器(不限制时间)
	 * 
	 * @param textView
	 */
	public void showDateTimeSelecterNormal(TextView textView) {
		DateTimePicker.DateTimeSelecter(context, textView, 0);
	}

	/**
	 * 显示日期时间选择器，不能小于当前日期时间
	 * 
	 * @param textView
	 */
	public void showDateTimeSelecterAfterNow(TextView textView) {
		DateTimePicker.DateTimeSelecter(context, textView, 1);
	}

	/**
	 * 显示日期时间选择器，不能大于当前日期时间
	 * 
	 * @param textView
	 */
	public void showDateTimeSelecterBeforeNow(TextView textView) {
		DateTimePicker.DateTimeSelecter(context, textView, 2);
	}

	/**
	 * Static and not final, so a change to these bounds affects the year wheel in every activity
	 * that uses this class.
	 */
	protected static int START_YEAR = 1900, END_YEAR = 2100; // 定义初始化年份和结束年份

	/**
	 * Rebuilt on each OK click of the year picker, so no text carries over between clicks.
	 */
	private StringBuffer sb;

	/**
	 * 显示年份选择器，默认为当前年份，不能晚于当前年
	 * 
	 * @param textView
	 */
	public void showYearSelecter(final TextView textView) {
		View layout = getLayoutInflater().inflate(
				R.layout.date_selecter_layout, null);
		final Dialog dialog_year = new Dialog(this, R.style.dialog_style);
		dialog_year.setCanceledOnTouchOutside(false);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.WRAP_CONTENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		dialog_year.addContentView(layout, params);
		dialog_year.show();
		// Captured when the dialog opens; OK compares the picked year with this calendar's year
		// and its default is the wheel's start position.
		final Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		final WheelView wv_year = (WheelView) layout.findViewById(R.id.year);
		WheelView wv_month = (WheelView) layout.findViewById(R.id.month);
		WheelView wv_day = (WheelView) layout.findViewById(R.id.day);
		// The shared date layout is reused with its month and day wheels hidden, so only the year
		// wheel is visible.
		wv_month.setVisibility(View.GONE);
		wv_day.setVisibility(View.GONE);
		NumericWheelAdapter adpter2 = new NumericWheelAdapter(START_YEAR,
				END_YEAR);
		wv_year.setAdapter(adpter2);
		wv_year.setCyclic(false);// 不设置可循环
		wv_year.setLabel("年");
		// Wheel positions count from START_YEAR, so index 0 is 1900 and index 5 is 1905; this sets
		// the wheel to the current year.
		wv_year.setCurrentItem(year - START_YEAR);
		TextView dateSubmit = (TextView) layout.findViewById(R.id.date_ok); // 确定
		TextView dateCancel = (TextView) layout.findViewById(R.id.date_cancel); // 取消
		dateSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String parten = "00";
				final DecimalFormat decim = new DecimalFormat(parten);
				sb = new StringBuffer();

				String str = sb
						.append((wv_year.getCurrentItem() + START_YEAR))
						.toString();
				// A year later than the year the dialog opened in shows a toast and keeps the
				// dialog open; any earlier or equal year is written to textView as four digits.
				if (Integer.parseInt(str) > calendar.get(Calendar.YEAR)) {
					showCustomToast("年份不能晚于当前年");
				} else {
					textView.setText(str);
					dialog_year.dismiss();
				}
			}
		});
		dateCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Cancel closes the dialog and leaves textView untouched.
				dialog_year.cancel();

			}
		});
	}

	/**
	 * 根据生日(yyyy-MM-dd)算出年龄
	 * 
	 * @param birthday
	 * @return
	 */
	public static int getAgeByBirthday(String birthday) {
		Calendar cal = Calendar.getInstance();
		int yearNow = cal.get(Calendar.YEAR);
		int monthNow = cal.get(Calendar.MONTH) + 1;
		int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// If parsing fails, cal still holds the current date, so the age below comes out as 0.
			Date birthdate = sdf.parse(birthday);
			cal.setTime(birthdate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		int yearBirth = cal.get(Calendar.YEAR);
		int monthBirth = cal.get(Calendar.MONTH) + 1;
		int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
		// Starts from the difference in years and then subtracts one if this year's birthday has
		// not yet come.
		int age = yearNow - yearBirth; // 初步，计算年龄

		// Born on day 15 of month 3 with today on day 10 of month 3: the months match and 10 < 15,
		// so one is subtracted; born in month 5 with today in month 3, one is also subtracted.
		if (monthNow <= monthBirth) {
			if (monthNow == monthBirth) {
				// monthNow==monthBirth
				if (dayOfMonthNow < dayOfMonthBirth)
					age--;// 当前日期在生日之前，年龄减一
			} else {
				// monthNow<monthBirth
				age--;// 当前月份在生日之前，年龄减一
			}
		}
		return age;
	}

	/**
	 * 计算字符串长度，非单字节字符按两个字符计算
	 * 
	 * @param s
	 * @return
	 */
	public int getWordCount(String s) {
		int length = 0;
		// Each character outside the range 0x00–0xFF becomes two asterisks, so "ab中" becomes
		// "ab**" and the count is 4; a null string throws.
		s = s.replaceAll("[^\\x00-\\xff]", "**");
		length = s.length();
		return length;
	}

	/**
	 * 检查用户登录状态，true表示已经登录
	 * 
	 * @return
	 */
	public boolean checkUserState() {
		// Reads the hasLogin flag from the private userinfo preferences and gives false when it
		// was never stored.
		return context.getSharedPreferences("userinfo", Context.MODE_PRIVATE)
				.getBoolean("hasLogin", false);
	}

	/**
	 * 点击SMS短信按钮
	 * 
	 * @param smsNumber
	 *            手机号码
	 * 
	 * @param smsBody
	 *            短信内容
	 */
	public void sendSMS(String smsNumber, String smsBody) {
		// The smsto scheme with ACTION_SENDTO opens a messaging app addressed to the number, and
		// sms_body fills in the text; the user still sends it.
		Uri smsToUri = Uri.parse("smsto:" + smsNumber);
		Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,
				smsToUri);
		intent.putExtra("sms_body", smsBody);
		// Throws ActivityNotFoundException if no installed app handles ACTION_SENDTO for this URI.
		this.startActivity(intent);
	}

	/**
	 * 返回当前程序版本信息
	 */
	public PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;

		try {
			PackageManager pm = context.getPackageManager();
			// Looks up this app's own package, so versionName and versionCode are available from
			// the result.
			pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
		} catch (Exception e) {
			// On any failure the error is only logged, and null is returned, so callers must check
			// for it.
			e.printStackTrace();
		}
		return pi;
	}

	protected App getAppAplication() {
		return App.getInstance();
	}

	/**
	 * 强制关闭软键盘
	 * 
	 * @param token
	 */
	public void setSoftInputOff(IBinder token) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED; token is
		// usually a focused view's getWindowToken().
		imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 应用未被clear状态下会调用保存数据
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 保存用户信息
		outState.putSerializable("USER_INFO", AppConstants.USERINFO);
		// 保存token
		outState.putSerializable("TOKEN_INFO", AppConstants.TOKENINFO);
		// Precondition: AppConstants.TOKENINFO must not be null here. The token id and user id are
		// also stored as plain strings and applied again on restore.
		outState.putString("tokenId", AppConstants.TOKENINFO.getTokenId());
		outState.putString("userId", AppConstants.TOKENINFO.getUserId());
		// 保存当前学校ID
		outState.putString("collegeId", AppConstants.indexCollegeId);
		// 保存当前学校WD
		outState.putString("indexCollegeWD", AppConstants.indexCollegeWD);
		// 保存当前学校JD
		outState.putString("indexCollegeJD", AppConstants.indexCollegeJD);
		// 保存taskIds
		outState.putSerializable("taskIds", (Serializable) AppConstants.taskIds);
		// 保存融云信息
		outState.putSerializable("rongYunToken", AppConstants.rongYunToken);
		// Called last, so the custom keys sit beside whatever the superclass saves in the same
		// bundle.
		super.onSaveInstanceState(outState);
	}

	/**
	 * 应用未被clear状态下会调用恢复数据
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// 用户信息
		AppConstants.USERINFO = (User) savedInstanceState
				.getSerializable("USER_INFO");
		// token
		AppConstants.TOKENINFO = (Token) savedInstanceState
				.getSerializable("TOKEN_INFO");
		// Re-applies the separately saved token id and user id onto the restored Token object,
		// which must not be null at this point.
		AppConstants.TOKENINFO.setTokenId(savedInstanceState
				.getString("tokenId"));
		AppConstants.TOKENINFO.setUserId(savedInstanceState.getString("userId"));
		// 当前学校ID
		AppConstants.indexCollegeId = savedInstanceState
				.getString("collegeId");
		// 当前学校WD
		AppConstants.indexCollegeWD = savedInstanceState
				.getString("indexCollegeWD");
		// 当前学校JD
		AppConstants.indexCollegeJD = savedInstanceState
				.getString("indexCollegeJD");
		// taskIds
		AppConstants.taskIds = (List) savedInstanceState
				.getSerializable("taskIds");
		// 融云信息
		AppConstants.rongYunToken = (RongYunToken) savedInstanceState
				.getSerializable("rongYunToken");
		// The static session fields are restored before super, so views restored by the superclass
		// run against an already filled session.
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * 设置是否选择校园超市。
	 * 
	 * @param canDo
	 */
	public void setSelectCampusShop(boolean canDo) {
		// commit() writes synchronously and returns whether the write succeeded; the result is
		// ignored here.
		getSharedPreferences("campusShop", MODE_PRIVATE).edit()
				.putBoolean("haveSelected", canDo).commit();
	}

	/**
	 * 检查登录用户是否已经选择了校园超市。
	 * 
	 * @return
	 */
	public boolean checkHaveSelectedCampusShop() {
		// Defaults to false until setSelectCampusShop(true) has stored the flag.
		return getSharedPreferences("campusShop", MODE_PRIVATE).getBoolean(
				"haveSelected", false);
	}

	/**
	 * 是否有权限访问
	 * 
	 * @param resourceId
	 *            功能ID
	 * @return 访问的结果
	 */
	public boolean judgePermission(ResourceId resourceId) {
		// Stays false unless the service answers code 200 with a body field; any network, I/O or
		// JSON failure also leaves it false.
		boolean result = false;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		// Uses the logged-in user's own college; the two-argument overload lets the caller pass
		// another college id instead.
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId",
				AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("resourceId", resourceId.getId());
		LogForYJP.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		try {
			// sendSync blocks the calling thread until the GET request finishes or fails.
			ResponseStream responseStream = http.sendSync(
					HttpRequest.HttpMethod.GET,
					"http://server.example:8080/api/common/role/validatePermission",
					params);
			if (responseStream != null) {
				String result2 = responseStream.readString();
				JSONObject obj = new JSONObject(result2);
				if (obj.getInt("code") == 200) {
					if (obj.has("body")) {
						// getBoolean throws JSONException if body is not a boolean, which the
						// catch below turns into false.
						result = obj.getBoolean("body");
					}
				}
			}
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 是否有权限访问
	 * 
	 * @param resourceId
	 *            功能ID
	 * @param collegeId
	 *            学校ID
	 * @return 访问的结果
	 */
	public boolean judgePermission(ResourceId resourceId,String collegeId) {
		// Same request and result rules as judgePermission(ResourceId), except that collegeId
		// comes from the caller rather than from AppConstants.USERINFO.
		boolean result = false;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId",
				collegeId);
		params.addQueryStringParameter("resourceId", resourceId.getId());
		LogForYJP.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		try {
			ResponseStream responseStream = http.sendSync(
					HttpRequest.HttpMethod.GET,
					"http://server.example:8080/api/common/role/validatePermission",
					params);
			if (responseStream != null) {
				String result2 = responseStream.readString();
				JSONObject obj = new JSONObject(result2);
				// Only code 200 can produce true; any other code returns false without reading
				// body.
				if (obj.getInt("code") == 200) {
					if (obj.has("body")) {
						result = obj.getBoolean("body");
					}
				}
			}
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
