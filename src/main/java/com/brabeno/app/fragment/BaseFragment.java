/*
 * Supplies shared behaviour for the app's fragments. Subclasses inflate their layout in initView
 * into mView, which onCreateView returns and onDestroy detaches from its parent. It offers helpers
 * for toasts, a shared progress dialog, custom dialogs, and pick-list dialogs that put the chosen
 * label into a TextView's text and its code into the view's tag. Dictionary lookups turn stored
 * codes back into labels, using either ConfigDetail rows from DbHelper filtered by model or paired
 * string-array resources. It also reads flags from SharedPreferences, queries the server for
 * permissions and visible colleges, and saves and restores the static AppConstants session fields
 * through instance state.
 */
package com.brabeno.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.ProvinceCollegeVo;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.RongYunToken;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.HandyTextView;
import com.brabeno.app.view.ProcessDialog;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment基类
 * 
 */
@SuppressLint("ValidFragment")
public class BaseFragment extends Fragment implements View.OnClickListener {

	private String TAG = "BaseFragment";
	protected View mView;
	private DisplayMetrics dm;
	/**
	 * Holds the dialog most recently built by CustomDialog or SimpleDialog; their button listeners
	 * dismiss whatever dialog this field holds when clicked.
	 */
	public Dialog dialog = null;
	/**
	 * Buttons of the most recently built dialog; CustomDialog attaches no listener to okButton, so
	 * the caller must set one on this field.
	 */
	public Button okButton;
	public Button cancelButton;
	/**
	 * Message codes that checkVisibleCollege sends to its Handler: 10000 when at least one visible
	 * college is reported, 10001 otherwise.
	 */
	public  final static int CHECKEDVISIBLECOLLEGE_VISIBLE = 10000;
	public  final static int CHECKEDVISIBLECOLLEGE_INVISIBLE = 10001;

	/**
	 * Screen size in pixels, filled in onCreate from the activity's display metrics; both stay 0
	 * until onCreate runs.
	 */
	public int width = 0;
	public int height = 0;
	protected DbHelper dbHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity() must be non-null here, which holds once the fragment is attached.
		dm = getActivity().getResources().getDisplayMetrics();
		width = dm.widthPixels;
		height = dm.heightPixels;
		// Shared DbHelper instance that the model-based showSelectDialog and transValue overloads
		// query, so those overloads only work after onCreate.
		dbHelper = DbHelper.getInstance(getContext());
	}

	/**
	 * 改变维修申告推送状态
	 */
	public void noticeDelete() {
		// Stores the string "true", not a boolean, under key repairChange in the repair store.
		DbHelper.saveData(getActivity(), "repair", "repairChange", "true");
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Subclasses must assign mView inside initView; the default does nothing, so mView stays
		// null and the fragment gets no view.
		initView(inflater,container,savedInstanceState);
		Logs.log("启动Activity " + this.getClass().getName());
		return mView;
	}


	protected void initView(LayoutInflater inflater, @Nullable ViewGroup container,
							@Nullable Bundle savedInstanceState) {

	}

	public View findViewById(int id){
		// Returns null instead of throwing when called before initView has set mView.
		return mView == null? null : mView.findViewById(id);
	}

	@Override
	public void onDestroy() {
		// Detaches mView from its parent container, since a view that still has a parent cannot be
		// added to another one.
		if(mView != null) {
			ViewParent vp = mView.getParent();
			if (vp != null) {
				((ViewGroup) vp).removeView(mView);
			}
		}
		super.onDestroy();
	}

	public void onClick(View arg0) {

	}

	/**
	 * 显示toast什么都不绑定
	 * @param text
	 */
	protected void showCustomToast(String text) {
		// Does nothing when the fragment is not attached, because the layout inflater and the
		// Toast both need the activity.
		if (getActivity() != null) {
			View toastRoot = LayoutInflater.from(getActivity()).inflate(
					R.layout.common_toast, null);
			((HandyTextView) toastRoot.findViewById(R.id.toast_text))
					.setText(text);
			Toast toast = new Toast(getActivity());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(toastRoot);
			toast.show();
		}
	}
	/**
	 * 显示进度条
	 */
	protected ProcessDialog progressDialog;

	public void showProcess() {
		// Closes an already-visible progress dialog before replacing it, so stopProcess, which
		// only sees the latest instance, can still close everything.
		if(progressDialog!=null&&progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		if(getActivity()!=null){
			progressDialog = new ProcessDialog(getActivity());
			// This variant can be cancelled with the back key but not by touching outside the
			// dialog.
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.show();
		}
	}

	/**
	 * 关闭进度条
	 */
	public void stopProcess() {
		if (progressDialog != null) {
			// cancel() also dismisses the dialog; this is a no-op when no dialog has been created
			// yet.
			progressDialog.cancel();
		}
	}

	/**
	 * 显示进度条
	 */
	public void showProcess(Context c) {
		// Unlike showProcess(), this variant does not close an existing dialog and cannot be
		// cancelled with the back key, so only stopProcess closes it.
		progressDialog = new ProcessDialog(c);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.show();
	}


	/**
	 * dp单位转换为px
	 */
	public int dp2px(int dp) {
		// Scales by the screen density and truncates toward zero: 3 dp at density 1.5 gives 4.5,
		// which returns 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * 判断用户是否登陆
	 */
	public boolean checkUserState() {
		// 判断用户是否已经登录
		SharedPreferences sp = getActivity().getSharedPreferences("userinfo",
				Activity.MODE_PRIVATE);
		// Reports false when the flag was never written.
		return sp.getBoolean("hasLogin", false);
	}

	/**
	 * 获取自定义Dialog
	 * 
	 * @return 自定义的Dialog
	 */
	public Dialog CustomDialog(Context context, String titleStr, String content, int layoutID) {

		int view_layout=R.layout.custom_dialog;
		// A layoutID of 0 selects the default layout; any custom layout must contain the same view
		// ids (view_titletext, view_content, btn_yes, btn_no).
		if(layoutID!=0){
			view_layout=layoutID;
		}
		View view = LayoutInflater.from(context).inflate(view_layout, null);
		TextView title = (TextView) view.findViewById(R.id.view_titletext);
		title.setText(titleStr);
		TextView tv_content=(TextView) view.findViewById(R.id.view_content);


		dialog = new Dialog(context, R.style.dialog_style);
		ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(false);

		// Null or empty content hides the body text, so the dialog shows only the title and
		// buttons.
		if (!"".equals(content)&&content!=null) {
			tv_content.setVisibility(View.VISIBLE) ;
			tv_content.setText(content);
		}else{
			tv_content.setVisibility(View.GONE);
		}

		okButton = (Button) view.findViewById(R.id.btn_yes);
		cancelButton = (Button) view.findViewById(R.id.btn_no);
		// Only the cancel button is wired here, and it just dismisses the dialog.
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.addContentView(view, mParams);
		dialog.show();

		return dialog;
	}

	/**
	 * 获取自定义Dialog
	 *
	 * @return 自定义的Dialog
	 */
	public Dialog SimpleDialog(Context context, String titleStr, String content, final View.OnClickListener clickListener) {
		int view_layout=R.layout.simple_dialog;
		View view = LayoutInflater.from(context).inflate(view_layout, null);
		TextView title = (TextView) view.findViewById(R.id.simple_dialog_titletext);
		title.setText(titleStr);
		TextView tv_content=(TextView) view.findViewById(R.id.simple_dialog_content);


		dialog = new Dialog(context, R.style.dialog_style);
		ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(false);
		tv_content.setVisibility(View.VISIBLE) ;
		tv_content.setText(content);
		okButton = (Button) view.findViewById(R.id.simple_dialog_btn);
		dialog.addContentView(view, mParams);
		dialog.show();
		// The single button first dismisses the dialog and then forwards the click to the caller's
		// listener, which may be null.
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(clickListener != null)
					clickListener.onClick(v);
			}
		});

		return dialog;
	}

	public void setSoftInputOff(IBinder ibinder){
		    // Needs an attached activity; HIDE_NOT_ALWAYS leaves the keyboard up if it was shown
		    // with SHOW_FORCED.
		    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);  
		    //隐藏键盘  
		    imm.hideSoftInputFromWindow(ibinder, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/*显示下拉列表*/
	public void showSelectDialog(final int model,final TextView textView){
		// Loads the dictionary rows for this model ordered by orderNum; when no rows exist, no
		// dialog is shown.
		List<ConfigDetail> dics = dbHelper.searchByConditionEqualsOrderby(
				ConfigDetail.class, "model", model+"", "orderNum", false);
		if (dics != null && dics.size() > 0) {
			int len = dics.size();
			String[] names = new String[len];// 显示字段
			String[] codes = new String[len];// 主要信息
			for (int i = 0; i < dics.size(); i++) {
				ConfigDetail cd = dics.get(i);
				names[i] = cd.getValue();
				// The key is converted to a String so it can later be compared with the String
				// codes and tags.
				codes[i] = cd.getKey() + "";
			}
			showSelectDialog(names,codes,textView);
		}
	}
	
	
	/*显示下拉列表*/
	public void showSelectDialog(int arrayNames,int arrayCodes,final TextView textView){
		// The two resource arrays must be parallel: the name at index i belongs to the code at
		// index i.
		final String[] names = getResources().getStringArray(arrayNames);
		final String[] codes = getResources().getStringArray(arrayCodes);

		showSelectDialog(names,codes,textView);
	}
	
	/**
	 * 显示下拉列表
	 * @param names
	 * @param codes
	 * @param textView
	 */
	public void showSelectDialog(final String[] names,final String[] codes,final TextView textView){
		final ArrayList<String> nl;
		ArrayList<String> nameli = new ArrayList<String>();
		for (int i = 0; i < names.length; i++) {
			nameli.add(names[i]);
			
		}
		final ArrayList<String> cl;
		ArrayList<String> codeli = new ArrayList<String>();
		for (int i = 0; i < codes.length; i++) {
			codeli.add(codes[i]);
			
		}
		
		// These lists are what the click listener captures, so a row position indexes the same
		// entry in both.
		nl = (ArrayList<String>)nameli.clone();
		cl = (ArrayList<String>)codeli.clone();
		
		View layout = getActivity().getLayoutInflater().inflate(
				R.layout.dropdown_list_view, null);
		final Dialog dialog = new Dialog(getActivity(),R.style.dialog_style);
		dialog.setCanceledOnTouchOutside(false);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(layout, params);
		dialog.show();
		ListView listv = (ListView) layout.findViewById(R.id.dropdown_list);
		// Only the names are displayed; a row's position maps it back to its code.
		listv.setAdapter(new ArrayAdapter<String>(getActivity(),
				R.layout.dropdown_list_item, nl));
		listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				// The label becomes the visible text and the code is kept as the view's tag, where
				// callers can read it back with getTag().
				textView.setText(nl.get(pos).toString());
				textView.setTag(cl.get(pos).toString());
				dialog.dismiss();
			}
		});

	}

	/**
	 * 获取数据字典翻译(选择定单)
	 * @param model
	 * @param data
	 * @param textView
	 */
	public void transValue(int model,TextView textView,String data){
		// Empty or null data clears the text; if the model has no rows, the TextView is left
		// unchanged.
		if(!TextUtils.isEmpty(data)){
			List<ConfigDetail> dics = dbHelper.searchByConditionEquals(ConfigDetail.class, "model", model+"");
			if (dics != null && dics.size() > 0) {
				int len = dics.size();
				String[] names = new String[len];// 显示字段
				String[] codes = new String[len];// 主要信息
				for (int i = 0; i < dics.size(); i++) {
					ConfigDetail cd = dics.get(i);
					names[i] = cd.getValue();
					codes[i] = cd.getKey() + "";
				}
				this.transValue(names, codes, textView, data);
			}
		}else {
			textView.setText("");
		}
	}
	/**
	 * 获取数据字典翻译(选择定单)
	 * @param arrayNames
	 * @param arrayCodes
	 * @param textView
	 */
	public void transValue(int arrayNames,int arrayCodes,TextView textView,String data){
		if(!TextUtils.isEmpty(data)){
			String[] names = getResources().getStringArray(arrayNames);
			String[] codes = getResources().getStringArray(arrayCodes);

			this.transValue(names, codes, textView, data);
		}else {
			textView.setText("");
		}
	}
	/**
	 * Matches the whole data string exactly against each code; when nothing matches, the
	 * TextView's text and tag stay as they were.
	 */
	public void transValue(String[] names,String[] codes,TextView textView,String data){
		for (int j = 0; j < codes.length; j++) {
			if (codes[j].equals(data)) {
				textView.setText(names[j]);
				textView.setTag(codes[j]);
			}
		}

	}
	
	/**
	 * 获取数据字典翻译(选择多个定单)
	 * @param model
	 * @param data
	 */
	public String transValue(int model ,String data){
		if(!TextUtils.isEmpty(data)){
			List<ConfigDetail> dics = dbHelper.searchByConditionEquals(ConfigDetail.class, "model", model+"");
			if (dics != null && dics.size() > 0) {
				int len = dics.size();
				String[] names = new String[len];// 显示字段
				String[] codes = new String[len];// 主要信息
				for (int i = 0; i < dics.size(); i++) {
					ConfigDetail cd = dics.get(i);
					names[i] = cd.getValue();
					codes[i] = cd.getKey() + "";
				}
				return this.transValue(names, codes, data);
			}
		}
		return "";
	}
	
	public String transValue(int arrayNames,int arrayCodes,String data){
		String s = "";
		if(!TextUtils.isEmpty(data)){
			String[] names = getResources().getStringArray(arrayNames);
			String[] codes = getResources().getStringArray(arrayCodes);

			s = this.transValue(names, codes, data);
		}
		return s;
	}
	
	/**
	 * Translates a comma-separated list of codes: with codes {"1","2"} and names {"A","B"}, the
	 * data "1,2" becomes "A,B".
	 */
	public String transValue(String[] names,String[] codes,String data){
		String res = data;
		String[] arr = data.split(",");
		for (String s : arr) {
			for (int i = 0; i < codes.length; i++) {
				if (codes[i].equals(s)) {
					// String.replace replaces every occurrence of the code anywhere in the
					// accumulated string, not only in the current element.
					res = res.replace(s, names[i]);
					break;
				}
			}
		}

		// Returns "" when nothing changed, so input "3" with the codes above yields "" rather than
		// "3".
		return res.equals(data) ? "" : res;
	}
	
	/**
	 * 判断用户是否有当前资源权限
	 * @param resourceId
	 * @return
	 */
	public boolean judgePermission(ResourceId resourceId){
		// The query uses the static session in AppConstants, so TOKENINFO and USERINFO must
		// already be set.
		RequestParams params = HttpTools.getRequestParams();
		
		
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("resourceId", resourceId.getId());

		LogForYJP.log(params);
		LogForYJP.i(TAG, "judgePermission-->URL-->http://api.example:8080/api/common/role/validatePermission");

		HttpUtils http = HttpTools.getHttpUtils();
		try {
			// sendSync blocks the calling thread until the server answers, and Android forbids
			// network calls on the main thread, so this method must run off it.
			ResponseStream responseStream = http.sendSync(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/common/role/validatePermission", params);
			if(responseStream != null){
				String result = responseStream.readString();
				LogForYJP.i(TAG, "judgePermission-->result-->"+result);
				JSONObject obj = new JSONObject(result);
				// Only a response with code 200 and a body yields the server's boolean; any other
				// code, an empty stream or an exception falls through to false.
				if(obj.getInt("code") == 200 && obj.has("body")){
					stopProcess();
					return obj.getBoolean("body");
				}
			}
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			// The finally block closes the progress dialog on every path, including the early
			// return.
			stopProcess();

		}
		stopProcess();

		return false;
		
	}
	
	/**
	 * 保存是否选择过校园铺当前城市
	 * true-----有选择
	 * false----没有选择
	 * @param isSelect
	 */
	public void setSelectCampusShop(boolean isSelect){
		// commit() writes the preference synchronously before returning.
		getActivity().getSharedPreferences("campusShop", Activity.MODE_PRIVATE).edit().putBoolean("haveSelected", isSelect).commit();
	}
	
	/**
	 * 检查当前登录用户是否选择过校园铺当前城市
	 * @return
	 */
	public boolean checkHaveSelectedCampusShop(){
		return getActivity().getSharedPreferences("campusShop", Activity.MODE_PRIVATE).getBoolean("haveSelected", false);
	}

	/**
	 * 判断当前学校是否有可见学校
	 * @param handler
	 */
	public void checkVisibleCollege(final Handler handler){
		// Without a connection, no request is made and VISIBLE is sent immediately.
		if (NetworkState.hasInternet(getActivity())) {
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			// userId is added only for a logged-in user; otherwise the request carries no user.
			if(checkUserState())
				params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			String url = "http://api.example:8080/api/social/college/display/getHomeColleges";
			http.send(HttpRequest.HttpMethod.GET, url, params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result;
							try {
								JSONObject object = new JSONObject(result);
								if (object.optInt("code") == 200
										&& object.has("body")) {
									List<ProvinceCollegeVo> tmplistChina = null;
									List<ProvinceCollegeVo> tmplistForeign = null;

									JSONObject obj = object.getJSONObject("body");
									if (obj.has("china")) {
										JSONArray chinaObj = obj
												.getJSONArray("china");
										tmplistChina = JSONBuilder
												.getBuilder()
												.jsonToObjects(
														chinaObj.toString(),
														ProvinceCollegeVo.class);
									}
									if (obj.has("foreign")) {
										JSONArray foreignObj = obj
												.getJSONArray("foreign");
										tmplistForeign = JSONBuilder
												.getBuilder()
												.jsonToObjects(
														foreignObj.toString(),
														ProvinceCollegeVo.class);
									}
									// One non-empty list, either the china or the foreign one, is
									// enough to report VISIBLE.
									if((tmplistChina != null && tmplistChina.size() > 0)||(tmplistForeign != null && tmplistForeign.size() > 0))
										handler.sendEmptyMessage(CHECKEDVISIBLECOLLEGE_VISIBLE);
									else
										handler.sendEmptyMessage(CHECKEDVISIBLECOLLEGE_INVISIBLE);
								} else {
									handler.sendEmptyMessage(CHECKEDVISIBLECOLLEGE_INVISIBLE);
								}
							} catch (Exception e) {
								// Malformed JSON or a failed conversion is reported as INVISIBLE
								// rather than being thrown.
								handler.sendEmptyMessage(CHECKEDVISIBLECOLLEGE_INVISIBLE);
							}

						}

						@Override
						public void onFailure(HttpException e, String s) {
							handler.sendEmptyMessage(CHECKEDVISIBLECOLLEGE_INVISIBLE);
						}
					});
		}else {
			handler.sendEmptyMessage(CHECKEDVISIBLECOLLEGE_VISIBLE);
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Each key written here is read back under the same name in onActivityCreated.
		outState.putSerializable("USER_INFO", AppConstants.USERINFO);
		outState.putSerializable("TOKEN_INFO", AppConstants.TOKENINFO);
		// tokenId and userId are also stored as plain strings, separately from the Token object.
		outState.putString("tokenId",AppConstants.TOKENINFO.getTokenId());
		outState.putString("userId",AppConstants.TOKENINFO.getUserId());
		outState.putString("collegeId",AppConstants.indexCollegeId);
		outState.putString("indexCollegeWD",AppConstants.indexCollegeWD);
		outState.putString("indexCollegeJD",AppConstants.indexCollegeJD);
		outState.putSerializable("taskIds", (Serializable) AppConstants.taskIds);
		outState.putSerializable("rongYunToken",AppConstants.rongYunToken);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		// The static AppConstants session is repopulated from the bundle before super runs, so it
		// is already restored when the rest of onActivityCreated executes.
		if (savedInstanceState != null) {
			AppConstants.USERINFO = (User) savedInstanceState.getSerializable("USER_INFO");
			AppConstants.TOKENINFO = (Token) savedInstanceState.getSerializable("TOKEN_INFO");
			// The saved tokenId and userId are then written back onto the restored Token object.
			AppConstants.TOKENINFO.setTokenId(savedInstanceState.getString("tokenId"));
			AppConstants.TOKENINFO.setUserId(savedInstanceState.getString("userId"));
			AppConstants.indexCollegeId=savedInstanceState.getString("collegeId");
			AppConstants.indexCollegeWD=savedInstanceState.getString("indexCollegeWD");
			AppConstants.indexCollegeJD=savedInstanceState.getString("indexCollegeJD");
			AppConstants.taskIds= (List)savedInstanceState.getSerializable("taskIds");
			AppConstants.rongYunToken=(RongYunToken)savedInstanceState.getSerializable("rongYunToken");
		}
		super.onActivityCreated(savedInstanceState);
	}


	/** The support-v4 (r7) Fragment has no getContext(); the hosting activity is the context. */
	public Context getContext() {
		// Returns null while the fragment is not attached to an activity.
		return getActivity();
	}
}
