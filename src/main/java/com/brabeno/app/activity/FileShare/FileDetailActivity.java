/*
 * Shows the details of one shared document and drives a single button through pay, download,
 * pause, resume and open. onCreate reads the Document passed in the intent extra "doc", binds the
 * views and fetches the full record by its id. The response replaces the document field, and
 * initView fills the fields and chooses the button's starting state. That state, held in the
 * ProgressButton, is read or written by the click handler, the download callbacks, the payment
 * callback and the exit handling. httpHandler holds the running download so that pause and exit
 * can cancel it.
 */
package com.brabeno.app.activity.FileShare;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.scoreRole.UserScoreRedeemSet;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PayInfoBean;
import com.brabeno.app.activity.FileShare.bean.Document;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.pay.PayInterface;
import com.brabeno.app.pay.PayTool;
import com.brabeno.app.pay.UserScore;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.ProgressButton;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
* @Description: 文献详情
*/
public class FileDetailActivity extends NormalActivity{

	/**
	 * Button states stored in tv_download; the click handler switches on them, so each value must
	 * stay distinct. The usual path is PAY, then CAN_DOWNLOAD after payment, then DOWNLOADING and
	 * PAUSE_DOWNLOAD in turn, then OPEN on success, falling back to CAN_DOWNLOAD on failure.
	 */
	public final static int STATE_PAY = 0;       //支付
	public final static int STATE_CAN_DOWNLOAD = 1; //可下载
	public final static int STATE_DOWNLOADING = 2;  //下载中
	public final static int STATE_PAUSE_DOWNLOAD = 3; //暂停下载
	public final static int STATE_OPEN = 4;          //打开

	@Bind(com.brabeno.app.sxsfdx.R.id.left_button)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(com.brabeno.app.sxsfdx.R.id.right_text)
	TextView right_text;

	@Bind(R.id.et_title)
	TextView et_title;//标题
	@Bind(R.id.ll_name3)
	LinearLayout ll_name3;
	@Bind(R.id.et_menu)
	TextView et_menu;//栏目
	@Bind(R.id.et_type)
	TextView et_type;//类型
	@Bind(R.id.ll_name31)
	LinearLayout ll_name31;
	@Bind(R.id.et_file_name)
	TextView et_file_name;//文件名称
	@Bind(R.id.et_key_words)
	TextView et_key_words;//关键字
	@Bind(R.id.et_page_count)
	TextView et_page_count;//页数
	@Bind(R.id.et_size_count)
	TextView et_size_count;//大小
	@Bind(R.id.et_content)
	TextView et_content;//内容
	@Bind(R.id.et_money)
	TextView et_money;//金额
	@Bind(R.id.et_my_account)
	TextView et_my_account;//我的账户
	@Bind(R.id.down_load_count)
	TextView down_load_count;//浏览/下载量
	@Bind(R.id.anim_btn)
	ProgressButton tv_download;//下载按钮
	/**
	 * The popup and its view are created on the first payment click and reused afterwards.
	 */
	private PopupWindow popupWindow;
	private View popupWindowView;
	private Document document;
	/**
	 * Handle of the download started by xUtils_Download; pause and the exit dialog cancel through
	 * it, and each new download replaces it.
	 */
	private HttpHandler<File> httpHandler;
	/**
	 * Read by the pay button and written by the two payment-option rows of the popup; it starts at
	 * 1, the value the pay_zhifubao_layout row sets.
	 */
	int payMethod = 1;//1是支付宝支付，0是微信支付
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_detail_layout);
		// When the extra is absent, no request is made, initView never runs and the button gets no
		// click listener.
		document = (Document) getIntent().getSerializableExtra("doc");
		// Binding must follow setContentView, because the binder looks the views up in the
		// inflated layout. It must also precede initTitle, which uses the bound title views.
		ButterKnife.bind(this);
		initTitle();
		if(document != null){
			getDetailData(document.getId());
		}
	}
	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("文献详情");
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);

		// The save action is hidden on this screen; leftButton clicks go to onClick below.
		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);
		right_text.setText("保存");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
	}

	private void initView(){
		if(document!=null){
			et_title.setText(document.getHeadline());
			et_type.setText(document.getTypeName());
			// The tags keep the type and column ids next to their displayed names.
			et_type.setTag(document.getTypeId());
			et_menu.setText(document.getColumnName());
			et_menu.setTag(document.getColumnId());
			if(document.getMetadata()!=null){
				et_file_name.setText(document.getMetadata().getName()==null?"":document.getMetadata().getName());
				et_size_count.setText(document.getMetadata().getPrettySize()==null?"":document.getMetadata().getPrettySize());
			}
			et_key_words.setText(document.getKeywords()==null?"":document.getKeywords());
			et_page_count.setText(document.getSpec()==null?"":document.getSpec());
			et_content.setText(document.getSummary() == null?"":document.getSummary());
			et_money.setText(document.getFee()+"");
			et_my_account.setText("");
			down_load_count.setText(document.getDownloadCount()+"");

			// An empty docOrderId leads to the download path; a non-empty one leads to payment. On
			// the download path an existing local file is offered for opening only when it lies
			// inside the download directory and its length equals the metadata size. For example,
			// a 1024-byte file against a size of 2048 is deleted and the button offers a fresh
			// download.
			if(TextUtils.isEmpty(document.getDocOrderId())){
				String name = document.getMetadata() == null ? null : document.getMetadata().getName();
				if(name != null && isInsideDownloadDir(name) && FileUtils.isFileExist(name)){
					if(FileUtils.getFileLength(FileUtils.SDPATH + name) == document.getMetadata().getSize()){
						tv_download.setText("打  开");
						tv_download.setState(STATE_OPEN);
					}else{
						FileUtils.delFile(name);
						tv_download.setText("下  载");
						tv_download.setState(STATE_CAN_DOWNLOAD);
					}
				}else {
					tv_download.setText("下  载");
					tv_download.setState(STATE_CAN_DOWNLOAD);
				}
			}else{
				tv_download.setText("支  付");
				tv_download.setState(STATE_PAY);
			}
			tv_download.setOnProgressButtonClickListener(new ProgressButton.OnProgressButtonClickListener() {
				@Override
				public void onClickListener() {
					// A logged-out user is sent to the login screen and the button state is left
					// unchanged.
					if(!checkUserState()){
						startActivity(new Intent(FileDetailActivity.this, LoginActivity.class));
					}else{
						int tag = tv_download.getState();
						switch (tag) {
							case STATE_PAY:
								initPopupWindow(document);
								break;
							case STATE_CAN_DOWNLOAD:
								// The state becomes DOWNLOADING before the request starts, so the
								// next click pauses instead of starting a second download.
								tv_download.setState(STATE_DOWNLOADING);
								xUtils_Download(document.getId());//下载
								break;
							case STATE_DOWNLOADING:
								tv_download.setState(STATE_PAUSE_DOWNLOAD);
								httpHandler.cancel();
								break;
							case STATE_PAUSE_DOWNLOAD:
								tv_download.setState(STATE_DOWNLOADING);
								xUtils_Download(document.getId());//下载
								break;
							case STATE_OPEN:
								// Opens the file at the same path the download wrote to, built
								// from SDPATH and the metadata name.
								Intent openIntent = FileUtils.openFile(FileUtils.SDPATH + document.getMetadata().getName());
								startActivity(openIntent);
								break;
						}

					}
				}
			});
		}

	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == leftButton){
			// Leaving during a running or paused download first asks for confirmation. Only dialog
			// position 0 cancels the transfer and finishes; any other choice keeps the screen
			// open.
			if(tv_download.getState() == STATE_DOWNLOADING || tv_download.getState() == STATE_PAUSE_DOWNLOAD){
				new AlertView("系统提示", "当前有任务正在进行,离开页面会造成下载中断!", "取消", new String[]{"确定"}, null,
						FileDetailActivity.this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						switch (position){
							case 0:
								httpHandler.cancel();
								finish();
								break;
						}
					}
				}).show();
			}else{
				finish();
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key repeats the leftButton logic. The method returns false for every key,
		// including back, so the event is reported as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(tv_download.getState() == STATE_DOWNLOADING || tv_download.getState() == STATE_PAUSE_DOWNLOAD){
				new AlertView("系统提示", "当前有任务正在进行,离开页面会造成下载中断!", "取消", new String[]{"确定"}, null,
						FileDetailActivity.this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						switch (position){
							case 0:
								httpHandler.cancel();
								finish();
								break;
						}
					}
				}).show();
			}else{
				finish();
			}
		}
		return false;
	}
   /*请求网络获取详情**/
	private void getDetailData(final String id){
		// The progress indicator is stopped on every outcome: success, a non-200 code, a JSON
		// error and a network failure.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		// Credentials are added only for a logged-in user; the record is requested either way.
		if(checkUserState()){
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		}
		params.addQueryStringParameter("id", id);
		http.send(HttpRequest.HttpMethod.GET,
				"http://social.example:8080/api/app/document/getById",
				params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "get car Detail" + responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("info", "code" + String.valueOf(obj.optInt("code")));
							// Only code 200 replaces the document and builds the view. Any other
							// code shows the code and message, keeps the old document and skips
							// initView, so the button gets no listener.
							if(obj.optInt("code")==200){
								JSONObject body = obj.getJSONObject("body");
								document = (Document) JSONBuilder.getBuilder().jsonToObject(
										body.toString(), Document.class);
								initView();
								stopProcess();
							}else{
								stopProcess();
								showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
							}
						}catch(JSONException e1){
							stopProcess();
							e1.printStackTrace();
							showCustomToast("获取数据失败");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast( "获取数据失败");
					}
				});
	}
	/**
	 * Resolves both paths canonically, which removes '..' segments, and accepts the name only when
	 * the result lies below the base. For a base resolving to /d, the name 'a.pdf' gives /d/a.pdf
	 * and passes, while '../a.pdf' gives /a.pdf and fails. A name resolving to the base itself
	 * also fails because of the added separator. An IOException during resolution counts as
	 * outside.
	 */
	private boolean isInsideDownloadDir(String name) {
		try {
			String base = new File(FileUtils.SDPATH).getCanonicalPath();
			String target = new File(FileUtils.SDPATH + name).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	private void xUtils_Download(String docId){
		// A name outside the download directory resets the button and returns before any request
		// is sent.
		if(!isInsideDownloadDir(document.getMetadata().getName())){
			tv_download.setText("下  载");
			tv_download.setState(STATE_CAN_DOWNLOAD);
			showCustomToast("获取数据失败");
			return;
		}
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// Here the user id comes from USERINFO, while getDetailData takes it from TOKENINFO.
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("id", docId);
		// The target is SDPATH plus the metadata name. The true argument asks xUtils to resume an
		// existing partial file, and the false argument keeps the name unchanged, so a paused
		// download continues into the same file.
		httpHandler = httpUtils.download("http://social.example:8080/api/app/document/download", FileUtils.SDPATH + document.getMetadata().getName(), params, true, false, new RequestCallBack<File>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
				// The percentage is computed in float and then truncated: current 512 of total
				// 2048 gives 0.25 * 100 = 25, shown as '25%'.
				tv_download.setText((int)((float)current/(float)total*100)+ "%");
				tv_download.setProgress((int)((float)current/(float)total*100));
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				// Broadcasts a media scan of the saved file, then switches the button to OPEN.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				intent.setData(Uri.fromFile(new File(FileUtils.SDPATH + document.getMetadata().getName())));
				context.sendBroadcast(intent);
				tv_download.setText("打  开");
				tv_download.setState(STATE_OPEN);
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// A failed download returns the button to CAN_DOWNLOAD, so the next click starts
				// the request again.
				tv_download.setText("下  载");
				tv_download.setState(STATE_CAN_DOWNLOAD);
			}
		});
	}

	private void initPopupWindow(final Document document) {
		// The view is inflated only while no popup exists; later calls reuse it. The listeners
		// below are set again on every call so they use the current document and score.
		if (popupWindow == null) {
			popupWindowView = LayoutInflater.from(FileDetailActivity.this).inflate(R.layout.dishes_pay_layout, null);
		}
		Button btnclose = (Button) popupWindowView.findViewById(R.id.close);
		btnclose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
		TextView tvPriceToPay = (TextView) popupWindowView.findViewById(R.id.tv_pay_price);
		tvPriceToPay.setText(document.getFee() + "");

		final TextView et_score = (TextView) popupWindowView.findViewById(R.id.et_score);
		TextView use_able_tv = (TextView) popupWindowView.findViewById(R.id.use_able_tv);
		// maxScore and oneYuanToScore stay 0 when no score data or redeem set is returned, so the
		// hint then reads 1元=0积分.
		final UserScore userScore = PayTool.getUseEableScore(document.getFee());
		double maxScore = 0;
		int oneYuanToScore = 0;
		if(userScore != null){
			maxScore = Double.parseDouble(userScore.getMaximumUsable());
			UserScoreRedeemSet redeemSet = userScore.getRedeemSet();
			if(redeemSet != null){
				oneYuanToScore = redeemSet.getYuanScore();
			}
		}
		use_able_tv.setText("(可使用积分" + maxScore + "个)");
		et_score.setHint("1元="+oneYuanToScore+"积分");

		final TextView WeixinState = (TextView) popupWindowView
				.findViewById(R.id.weixin_state);
		final RelativeLayout WeixinLayout = (RelativeLayout) popupWindowView
				.findViewById(R.id.pay_weixin_layout);
		final TextView ZhifubaoState = (TextView) popupWindowView
				.findViewById(R.id.zhifubao_state);
		final RelativeLayout ZhifubaoLayout = (RelativeLayout) popupWindowView
				.findViewById(R.id.pay_zhifubao_layout);
		TextView btn_pay = (TextView) popupWindowView.findViewById(R.id.go_to_pay);
		// Each opening highlights the zhifubao row; tapping a row sets payMethod and moves the
		// highlight to that row.
		ZhifubaoState
				.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
		WeixinState.setBackgroundColor(0);
		WeixinLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payMethod = 0;
				WeixinState
						.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
				ZhifubaoState.setBackgroundColor(0);
			}
		});
		ZhifubaoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payMethod = 1;
				ZhifubaoState
						.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
				WeixinState.setBackgroundColor(0);
			}
		});
		btn_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String score = et_score.getText().toString();
				if(TextUtils.isEmpty(score)){
					score = "0";
				}
				// An empty entry counts as 0. The entered score is compared with the maximum
				// usable score. With a maximum of 50, entering 60 shows a toast and keeps the
				// popup open, while 30 dismisses it and starts payment with score 30.
				int scoreValue = Integer.parseInt(score);
				double max = userScore == null ? 0 : Double.parseDouble(userScore.getMaximumUsable());
				if(scoreValue > max){
					showCustomToast("抵扣积分不能大于最大可用积分");
				}else{
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					final PayInfoBean infoBean = new PayInfoBean();
					infoBean.payType = payMethod;
					infoBean.totalFee = document.getFee();
					infoBean.score = scoreValue;
					// Payment is made against the document's order id. On success the button moves
					// to CAN_DOWNLOAD so the next click downloads; a failure only shows the
					// message.
					PayTool.getPayUtil(FileDetailActivity.this, document.getDocOrderId(), 11).pay(payMethod, infoBean, new PayInterface() {
						@Override
						public void onSucess(String sucess) {
							showCustomToast(sucess);
							tv_download.setState(STATE_CAN_DOWNLOAD);
							tv_download.setText("下  载");
						}

						@Override
						public void onFaile(String faile) {
							showCustomToast(faile);
						}
					});
				}
			}
		});
		// Created once, with full width and content height.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(popupWindowView,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// 设置pop获得焦点，这样才可以响应返回按钮事件
		popupWindow.setFocusable(true);
		// Together these settings let the keyboard open for the score field and resize the window
		// around it.
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// 设置显示动画
		popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
		// Calling this while the popup is showing dismisses it; otherwise the popup is shown at
		// the bottom centre of the window.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			// 在底部显示
			popupWindow.showAtLocation(getWindow().getDecorView(),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
}
