/*
 * Runs a camera preview and decodes each preview frame with zxing until one yields text, then
 * routes that text by its form and by the "from" extra. The handled flag is set on the first
 * decode and makes later frames return at once; the rescan listener and the failure callbacks
 * clear it to resume scanning, while close finishes the screen. The camera is opened in onResume
 * and released in onPause, and the preview starts from whichever of onResume or surfaceCreated
 * finds both a camera and a valid surface. Body-check and gift scans end in postScan, which posts
 * to the server and shows either a closing dialog or a rescan dialog.
 */
package com.brabeno.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.BodyCheck.model.Physicalstu;
import com.brabeno.app.activity.ElectricCar.PayForTicketActivity;
import com.brabeno.app.model.GiftActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MD5;

import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

/**
 * 扫一扫：摄像头预览帧经 zxing 解码。链接打开网页；调用方传入的 from：electricCar 扫车辆二维码(车辆id)缴费，
 * bodyCheck 体检扫码销号(examId：管理员扫学生的体检号二维码；myExamId：学生扫体检项目二维码为自己销号)；
 * actScan 礼品扫码(json：进行中的礼品活动，选一个活动提交扫到的码)；
 * 其余扫到本应用的体检号/车票二维码时打开其中用户的资料，其他内容显示出来。
 */
public class CaptureActivity extends NormalActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private SurfaceHolder holder;
	private Camera camera;
	private String from;
	/**
	 * Gates onPreviewFrame: while true, frames are ignored, so each scan result is handled only
	 * once.
	 */
	private boolean handled = false;
	/**
	 * One reader serves every frame and is reset after each attempt.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	private final View.OnClickListener rescan = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			handled = false;
		}
	};

	private final View.OnClickListener close = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		setTitle("扫一扫");
		from = getIntent().getStringExtra("from");
		holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		holder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Camera.open takes the first back-facing camera. When it throws, camera keeps its
			// previous value, which onPause has set to null after an earlier pause, and this
			// method returns before any preview starts.
			camera = Camera.open();
		} catch (RuntimeException e) {
			showCustomToast("无法打开摄像头");
			return;
		}
		camera.setPreviewCallback(this);
		// On the first resume the surface usually does not exist yet; surfaceCreated then starts
		// the preview instead.
		if (holder.getSurface() != null && holder.getSurface().isValid()) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			// Clearing the callback before stopPreview and release keeps frames from arriving for
			// a released camera. Setting camera to null makes startPreview do nothing until the
			// next onResume.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void startPreview() {
		// surfaceCreated can fire while no camera is open, for example after a failed open.
		if (camera == null) {
			return;
		}
		try {
			camera.setPreviewDisplay(holder);
			// This rotates only the on-screen preview for portrait use; the bytes passed to
			// onPreviewFrame keep the sensor's orientation.
			camera.setDisplayOrientation(90);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * 预览帧(NV21)：取亮度解码，没有二维码时等下一帧
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (handled) {
			return;
		}
		// The whole frame is decoded: the crop starts at 0,0 and spans the full preview width and
		// height, without horizontal reversal.
		Camera.Size size = camera.getParameters().getPreviewSize();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		try {
			// decodeWithState throws NotFoundException when the frame holds no code. handled is
			// set only after a successful decode and before handleResult runs, so frames arriving
			// meanwhile are ignored.
			String text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
			handled = true;
			handleResult(text);
		} catch (NotFoundException e) {
			// 本帧没有二维码
		} finally {
			// Runs after every attempt, whether it succeeded or not, so no state carries over into
			// the next frame.
			reader.reset();
		}
	}

	private void handleResult(String text) {
		// Links are checked first, so a URL opens the web view whatever the from extra says.
		if (text.startsWith("http://") || text.startsWith("https://")) {
			startActivity(new Intent(this, AppWebViewActivity.class).putExtra("url", text));
			finish();
		} else if ("electricCar".equals(from)) {
			startActivity(new Intent(this, PayForTicketActivity.class).putExtra("carId", text)
					.putExtra("lat", getIntent().getDoubleExtra("lat", 0))
					.putExtra("lon", getIntent().getDoubleExtra("lon", 0)));
			finish();
		} else if ("bodyCheck".equals(from)) {
			bodyCheck(text);
		} else if ("actScan".equals(from)) {
			selectGiftActivity(text);
		} else if (text.startsWith("PHYSICAL") || text.startsWith("TICKET")) {
			// "PHYSICAL" is 8 characters and "TICKET" is 6, so the substring drops the prefix:
			// "TICKETa,b" leaves "a,b". The part before the first comma goes through MD5.decode to
			// become the userId extra.
			String ids = text.substring(text.startsWith("PHYSICAL") ? 8 : 6);
			startActivity(new Intent(this, UserInfoActivity.class).putExtra("userId", MD5.decode(ids.split(",")[0])));
			finish();
		} else {
			// Any other text is shown in a dialog whose button closes the screen.
			SimpleDialog(this, "扫描结果", text, close);
		}
	}

	/**
	 * 体检扫码销号
	 */
	private void bodyCheck(String text) {
		// A non-empty examId extra selects the administrator path. The text must be "PHYSICAL"
		// followed by exactly two comma-separated parts, so "PHYSICALa,b" gives a and b, each
		// passed through MD5.decode as the user id and the project exam id. Text without the
		// prefix gives an empty array and fails the check.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("examId"))) {
			String[] ids = text.startsWith("PHYSICAL") ? text.substring(8).split(",") : new String[0];
			if (ids.length != 2) {
				SimpleDialog(this, "提示", "不是体检号二维码", rescan);
				return;
			}
			startExamination(MD5.decode(ids[0]), MD5.decode(ids[1]));
		} else if (text.equals(getIntent().getStringExtra("myExamId"))) {
			getMyExam(text);
		} else {
			SimpleDialog(this, "提示", "不是当前体检项目的二维码", rescan);
		}
	}

	/**
	 * 礼品扫码：选择扫到的码所属的礼品活动
	 */
	private void selectGiftActivity(final String code) {
		// The "json" extra is parsed into activities, and their names fill the dialog in the same
		// order, so the chosen index picks the matching activity.
		final List<GiftActivity> acts = JSONBuilder.getBuilder().jsonToObjects(getIntent().getStringExtra("json"), GiftActivity.class);
		String[] names = new String[acts.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = acts.get(i).getName();
		}
		new AlertDialog.Builder(this).setTitle("选择礼品活动").setItems(names, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				scanGift(acts.get(which).getId(), code);
			}
		}).setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling the dialog re-enables scanning. Choosing an item leaves handled true
				// while the request runs.
				handled = false;
			}
		}).show();
	}

	/**
	 * 礼品扫码：在活动中提交扫到的码
	 */
	private void scanGift(String activityId, String code) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("activityId", activityId);
		params.addQueryStringParameter("code", code);
		// postScan shows this success title on code 200.
		postScan("http://social.server.example:8080/api/social/gift/activity/scan", params, "礼品扫码成功");
	}

	/**
	 * 学生自己的体检单，取其中的体检时段
	 */
	private void getMyExam(String physicalExamId) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("physicalExamId", physicalExamId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/physicalExam/getDetailByExamId", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if (obj.optInt("code") == 200) {
						Physicalstu pStu = JSONBuilder.getBuilder().jsonToObject(obj.getJSONObject("body").toString(), Physicalstu.class);
						// The scanning user is also the examined user here, and the project exam
						// id comes from the returned body.
						startExamination(AppConstants.TOKENINFO.getUserId(), pStu.getProjectExamId());
					} else {
						SimpleDialog(context, "提示", obj.optString("message"), rescan);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("获取数据失败");
				// Clearing handled resumes frame decoding after a network failure.
				handled = false;
			}
		});
	}

	/**
	 * 销号：扫到的用户开始该时段的体检，scannerId 为扫码人
	 */
	private void startExamination(String recog_userId, String projectExamId) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", recog_userId);
		// scannerId is always the logged-in user, while userId is either the decoded id from the
		// scan or the user's own id.
		params.addQueryStringParameter("scannerId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("projectExamId", projectExamId);
		postScan("http://server.example:8080/api/app/physicalExam/startExamination", params, "开始体检成功");
	}

	/**
	 * 提交扫码结果：成功时提示后关闭，失败时显示原因并可再扫
	 */
	private void postScan(String url, RequestParams params, final String doneTitle) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if (obj.getInt("code") == 200) {
						// The success dialog has an empty message, and its button closes the
						// activity; handled stays true, so no more frames are decoded.
						SimpleDialog(context, doneTitle, "", close);
					} else {
						// The server message is shown with the rescan listener, so dismissing the
						// dialog lets the next frame be decoded.
						SimpleDialog(context, "提示", obj.optString("message"), rescan);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
				handled = false;
			}
		});
	}
}
