package com.brabeno.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.College;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.RongYunToken;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.NumericWheelAdapter;
import com.brabeno.app.view.ProcessDialog;
import com.brabeno.app.view.WheelView;

import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity基类：进度框、提示、常用对话框、选择器、登录状态等
 */
public class NormalActivity extends Activity implements
		View.OnClickListener {
	public static final String TAG = "NormalActivity";

	/**
	 * 对话框确定按钮回调，参数为对话框中的内容
	 */
	public interface OnDialogClick {
		void onClick(String msg);
	}

	protected Context context;
	protected final int SUCCESS = 0;
	protected final int FAILED = 1;
	protected Bitmap bitmap;
	private ProcessDialog progressDialog;
	protected ImageButton btn_leftTop;
	protected ImageButton btn_rightTop;
	protected TextView tv_head;
	protected DisplayMetrics dm;
	public Dialog dialog = null;
	private String usernameStr;

	/**
	 * 点击后关闭当前页面
	 */
	public View.OnClickListener backButtonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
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
		super.onCreate(savedInstanceState);
		Logs.log("启动Activity " + getClass().getName());
		context = this;
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		dbHelper = DbHelper.getInstance(context);
		App app = App.getInstance();
		if (app != null) {
			app.addActivity(this);
		}
	}

	@Override
	public void onClick(View v) {

	}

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
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * 显示进度对话框
	 */
	public void showProcess() {
		if (getParent() != null) {
			progressDialog = new ProcessDialog(getParent());
		} else {
			progressDialog = new ProcessDialog(this);
		}
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		try {
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		} catch (AndroidRuntimeException e) {
			// 对话框已设置内容，不能再改窗口特性
		}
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
		progressDialog.setCancelable(cancelable);
		progressDialog.setCanceledOnTouchOutside(false);
		try {
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		} catch (AndroidRuntimeException e) {
			// 对话框已设置内容，不能再改窗口特性
		}
		if (!isFinishing()) {
			progressDialog.show();
		}

	}

	/**
	 * 取消进度对话框
	 */
	public void stopProcess() {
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
		if (progressDialog != null && !isFinishing()) {
			progressDialog.setMsg(str);
		}
	}

	public String getEtText(int id) {
		EditText et = (EditText) findViewById(id);
		return et.getText().toString();
	}

	public void setTextStr(int id, String msg) {
		TextView tv = (TextView) findViewById(id);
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
		View toastRoot = LayoutInflater.from(context).inflate(R.layout.common_toast, null);
		TextView toastText = (TextView) toastRoot.findViewById(R.id.toast_text);
		if (toastText == null) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			return;
		}
		toastText.setText(text);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastRoot);
		toast.show();
	}

	/**
	 * 对话框的控件：来自布局文件，布局中缺少所需控件时用代码生成的同样结构
	 */
	private static class DialogViews {
		View root;
		TextView title;
		TextView content;
		EditText input;
		Button ok;
		Button cancel;
	}

	private DialogViews dialogViews(Context context, int layout, int titleId, int contentId, int okId,
			int cancelId, boolean withInput) {
		DialogViews v = new DialogViews();
		v.root = LayoutInflater.from(context).inflate(layout, null);
		View title = v.root.findViewById(titleId);
		View content = v.root.findViewById(contentId);
		View ok = v.root.findViewById(okId);
		View cancel = cancelId == 0 ? null : v.root.findViewById(cancelId);
		boolean complete = title instanceof TextView && ok instanceof Button
				&& (cancelId == 0 || cancel instanceof Button)
				&& (withInput ? content instanceof EditText : content instanceof TextView);
		if (complete) {
			v.title = (TextView) title;
			v.content = (TextView) content;
			v.input = withInput ? (EditText) content : null;
			v.ok = (Button) ok;
			v.cancel = (Button) cancel;
			return v;
		}
		int pad = dp2px(16);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		root.setBackgroundColor(Color.WHITE);
		v.title = new TextView(context);
		v.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		root.addView(v.title);
		if (withInput) {
			v.input = new EditText(context);
			v.content = v.input;
		} else {
			v.content = new TextView(context);
		}
		root.addView(v.content);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.setGravity(Gravity.END);
		if (cancelId != 0) {
			v.cancel = new Button(context);
			v.cancel.setText("取消");
			buttons.addView(v.cancel);
		}
		v.ok = new Button(context);
		v.ok.setText("确定");
		buttons.addView(v.ok);
		root.addView(buttons);
		v.root = root;
		return v;
	}

	private Dialog newDialog(Context context, View view) {
		dialog = new Dialog(context, R.style.dialog_style);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(false);
		dialog.addContentView(view, params);
		return dialog;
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
		DialogViews v = dialogViews(context, R.layout.simple_dialog, R.id.simple_dialog_titletext,
				R.id.simple_dialog_content, R.id.simple_dialog_btn, 0, false);
		v.title.setText(title);
		v.content.setVisibility(View.VISIBLE);
		v.content.setText(content);
		okButton = v.ok;
		final Dialog d = newDialog(context, v.root);
		d.show();
		okButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View view) {
				d.dismiss();
				if (clickListener != null) {
					clickListener.onClick(view);
				}
			}
		});
		return d;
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
		return SimpleInputDialog(context, title, hint, content, new OnDialogClick() {

			@Override
			public void onClick(String msg) {
				textView.setText(msg);
			}
		}, type, -1);
	}

	/**
	 * 通用带EditText输入DIalog，确定时把输入的内容交给clickListener
	 * 
	 * @param type
	 *            输入类型(数值，文本等)，为-1时不设置
	 */
	public Dialog SimpleInputDialog(Context context, String title, String hint,
			String content, final OnDialogClick clickListener, int type) {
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
			String content, final OnDialogClick clickListener, int type, final int maxLength) {
		DialogViews v = dialogViews(context, R.layout.simple_dialog_layout, R.id.dialog_title,
				R.id.dialog_content, R.id.ok_button, R.id.cancel_button, true);
		v.title.setText(title);
		final EditText dialog_content = v.input;
		dialog_content.setHint(hint);
		dialog_content.setText(content);
		dialog_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog_content.selectAll();
			}
		});
		if (type != -1) {
			dialog_content.setInputType(type);
		}
		if (maxLength > 0) {
			dialog_content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		}
		cancelButton = v.cancel;
		okButton = v.ok;
		final Dialog d = newDialog(context, v.root);
		cancelButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View view) {
				d.dismiss();
			}
		});
		okButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View view) {
				String text = dialog_content.getText().toString();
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
		d.show();
		return d;
	}

	/**
	 * 带确定、取消按钮的对话框，确定按钮(okButton)的事件由调用者设置
	 */
	public Dialog CustomDialog(Context context, String title, String content,
			int layoutId) {
		int layout = layoutId == 0 ? R.layout.custom_dialog : layoutId;
		DialogViews v = dialogViews(context, layout, R.id.view_titletext, R.id.view_content, R.id.btn_yes,
				R.id.btn_no, false);
		v.title.setText(title);
		if ("".equals(content) || content == null) {
			v.content.setVisibility(View.GONE);
		} else {
			v.content.setVisibility(View.VISIBLE);
			v.content.setText(content);
		}
		okButton = v.ok;
		cancelButton = v.cancel;
		final Dialog d = newDialog(context, v.root);
		cancelButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View view) {
				d.dismiss();
			}
		});
		d.show();
		return d;
	}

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
			String content, final OnDialogClick clickListener) {
		DialogViews v = dialogViews(context, R.layout.simple_sure_dialog_layout, R.id.dialog_title,
				R.id.dialog_content, R.id.ok_button, R.id.cancel_button, false);
		v.title.setText(title);
		final TextView contentText = v.content;
		contentText.setText(content);
		cancelButton = v.cancel;
		okButton = v.ok;
		final Dialog d = newDialog(context, v.root);
		cancelButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View view) {
				d.dismiss();
			}
		});
		okButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View view) {
				d.dismiss();
				if (clickListener != null) {
					clickListener.onClick(contentText.getText().toString());
				}
			}
		});
		d.show();
		return d;
	}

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
		String[] names = getResources().getStringArray(nameResId);
		String[] codes = getResources().getStringArray(codeResId);
		showSelectDialog(names, codes, textView);
	}

	/**
	 * 显示一个列表选择对话框(带重置按钮)
	 * 
	 * @param names
	 *            显示名称数组
	 * @param codes
	 *            选中项值数组
	 * @param textView
	 *            当前容器，选中项的值(取数组对应下角标的值)
	 */
	public void showSelectDialog(final String[] names, final String[] codes,
			final TextView textView) {
		final Dialog selectDialog = new Dialog(this, R.style.dialog_style);
		View layout = getLayoutInflater().inflate(R.layout.dropdown_list_view, null);
		View list = layout.findViewById(R.id.dropdown_list);
		View reset = layout.findViewById(R.id.cancel_btn);
		ListView listv;
		if (list instanceof ListView && reset instanceof TextView) {
			listv = (ListView) list;
			resetBtn = (TextView) reset;
		} else {
			LinearLayout root = new LinearLayout(this);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setBackgroundColor(Color.WHITE);
			listv = new ListView(this);
			resetBtn = new Button(this);
			root.addView(listv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
			root.addView(resetBtn);
			layout = root;
		}
		resetBtn.setText("重置");
		resetBtn.setVisibility(View.VISIBLE);
		selectDialog.setCanceledOnTouchOutside(false);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.WRAP_CONTENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		selectDialog.addContentView(layout, params);
		selectDialog.show();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, new ArrayList<String>(Arrays.asList(names)));
		listv.setAdapter(adapter);
		listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				textView.setTag(codes[pos]);
				textView.setText(names[pos]);
				selectDialog.dismiss();
			}
		});
		resetBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				textView.setTag(null);
				textView.setText("");
				selectDialog.dismiss();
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
		List<ConfigDetail> dics = dbHelper.searchByConditionEqualsOrderby(
				ConfigDetail.class, "model", model + "", "orderNum", false);
		if (dics != null && dics.size() > 0) {
			int len = dics.size();
			String[] names = new String[len];
			String[] codes = new String[len];
			for (int i = 0; i < dics.size(); i++) {
				ConfigDetail cd = dics.get(i);
				names[i] = cd.getValue();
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
		String res = data;
		String[] arr = data.split(",");
		for (String s : arr) {
			for (int i = 0; i < codes.length; i++) {
				if (codes[i].equals(s)) {
					res = res.replace(s, names[i]);
					return res;
				}
			}
		}
		return "";
	}

	/**
	 * 显示日期选择器(不限制时间)
	 * 
	 * @param textView
	 *            当前容器
	 */
	public void showDateSelecterNormal(TextView textView) {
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

	protected static int START_YEAR = 1900, END_YEAR = 2100; // 定义初始化年份和结束年份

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
		final Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		final WheelView wv_year = (WheelView) layout.findViewById(R.id.year);
		WheelView wv_month = (WheelView) layout.findViewById(R.id.month);
		WheelView wv_day = (WheelView) layout.findViewById(R.id.day);
		wv_month.setVisibility(View.GONE);
		wv_day.setVisibility(View.GONE);
		NumericWheelAdapter adpter2 = new NumericWheelAdapter(START_YEAR,
				END_YEAR);
		wv_year.setAdapter(adpter2);
		wv_year.setCyclic(false);// 不设置可循环
		wv_year.setLabel("年");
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
		if (TextUtils.isEmpty(birthday)) {
			return 0;
		}
		Calendar cal = Calendar.getInstance();
		int yearNow = cal.get(Calendar.YEAR);
		int monthNow = cal.get(Calendar.MONTH) + 1;
		int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date birthdate = sdf.parse(birthday);
			cal.setTime(birthdate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		int yearBirth = cal.get(Calendar.YEAR);
		int monthBirth = cal.get(Calendar.MONTH) + 1;
		int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
		int age = yearNow - yearBirth; // 初步，计算年龄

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
		Uri smsToUri = Uri.parse("smsto:" + smsNumber);
		Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,
				smsToUri);
		intent.putExtra("sms_body", smsBody);
		this.startActivity(intent);
	}

	/**
	 * 返回当前程序版本信息
	 */
	public PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;

		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
		} catch (Exception e) {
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
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * 设置是否选择校园超市。
	 * 
	 * @param canDo
	 */
	public void setSelectCampusShop(boolean canDo) {
		getSharedPreferences("campusShop", MODE_PRIVATE).edit()
				.putBoolean("haveSelected", canDo).commit();
	}

	/**
	 * 检查登录用户是否已经选择了校园超市。
	 * 
	 * @return
	 */
	public boolean checkHaveSelectedCampusShop() {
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
		boolean result = false;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId",
				AppConstants.USERINFO.getCollegeId());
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

	/**
	 * 查询登录用户的管理员身份，结果存入AppConstants.isAdmin
	 */
	public void checkAdmin() {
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
							if (obj.optInt("code") != 200 || !obj.has("body")) {
								return;
							}
							final List<College> changes = JSONBuilder.getBuilder().jsonToObjects(
									obj.getJSONArray("body").toString(), College.class);
							if (changes == null || changes.isEmpty()) {
								return;
							}
							new Thread(new Runnable() {
								@Override
								public void run() {
									for (College college : changes) {
										if (college.getStatus() == 0) { // 插入或更新
											dbHelper.update(college);
										} else if (college.getStatus() == 1) { // 删除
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
		ta.recycle();
		return ids;
	}

	/**
	 * 比较两个时分(HH:mm)：a早于b返回1，相同返回0，a晚于b返回-1
	 */
	public int compareHourMinString(String a, String b) {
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
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		if (params == null) {
			return;
		}
		params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

	// ---------------------------------------------------------------- 倒计时

	private final Map<TextView, CountDownTimer> countDownTimers = new HashMap<TextView, CountDownTimer>();

	/**
	 * 在TextView上显示倒计时：x天x小时x分x秒
	 */
	public void startTextVeiwTime(long millis, final TextView textView) {
		CountDownTimer old = countDownTimers.remove(textView);
		if (old != null) {
			old.cancel();
		}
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
				countDownTimers.remove(textView);
			}
		};
		countDownTimers.put(textView, timer);
		timer.start();
	}

	private static String formatCountDown(long millis) {
		long sec = millis / 1000;
		long day = sec / 86400;
		long hour = sec % 86400 / 3600;
		long min = sec % 3600 / 60;
		long s = sec % 60;
		return (day > 0 ? day + "天" : "") + hour + "小时" + min + "分" + s + "秒";
	}

	// ---------------------------------------------------------------- 日期时间

	private static final String[] DATE_PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM", "HH:mm" };

	private static String detectPattern(String value) {
		if (TextUtils.isEmpty(value)) {
			return null;
		}
		for (String p : DATE_PATTERNS) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(p, Locale.CHINA);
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
			return value == null ? "" : value;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(sdf.parse(value.trim()));
			c.add(Calendar.YEAR, years);
			c.add(Calendar.MONTH, months);
			c.add(Calendar.DAY_OF_MONTH, days);
			c.add(Calendar.HOUR_OF_DAY, hours);
			c.add(Calendar.MINUTE, minutes);
			c.add(Calendar.SECOND, seconds);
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
		if (old.matches("\\d{1,2}:\\d{1,2}")) {
			hour = Integer.parseInt(old.split(":")[0]);
			minute = Integer.parseInt(old.split(":")[1]);
		}
		new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int min) {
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
				if (notAfterThisYear && year > Calendar.getInstance().get(Calendar.YEAR)) {
					showCustomToast("年份不能晚于当前年");
					return;
				}
				Calendar picked = Calendar.getInstance();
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
		List<String> current = Arrays.asList(textView.getText().toString().split(","));
		for (int i = 0; i < names.length; i++) {
			checked[i] = current.contains(names[i]);
		}
		new AlertDialog.Builder(this).setMultiChoiceItems(names, checked,
				new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface d, int which, boolean isChecked) {
						checked[which] = isChecked;
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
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
				textView.setTag(codes[which]);
				textView.setText(names[which]);
			}
		}).show();
	}

	/**
	 * 车辆字典选择对话框(1准驾车型 2车辆类别 3车况 5燃油类型)，数据从服务器获取
	 */
	public void showCarDicSelectDialog(int type, final TextView textView) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("type", type + "");
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://api.example:8080/api/app/schoolcar/getDictionaryByType", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							JSONArray body = obj.optJSONArray("body");
							if (obj.optInt("code") != 200 || body == null || body.length() == 0) {
								showCustomToast("没有可选的数据");
								return;
							}
							String[] names = new String[body.length()];
							String[] codes = new String[body.length()];
							for (int i = 0; i < body.length(); i++) {
								JSONObject item = body.getJSONObject(i);
								names[i] = item.has("name") ? item.optString("name") : item.optString("value");
								codes[i] = item.has("code") ? item.optString("code")
										: (item.has("key") ? item.optString("key") : item.optString("id"));
							}
							if (!isFinishing()) {
								showSelectDialog(names, codes, textView);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}

	@Override
	protected void onDestroy() {
		for (CountDownTimer timer : countDownTimers.values()) {
			timer.cancel();
		}
		countDownTimers.clear();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
