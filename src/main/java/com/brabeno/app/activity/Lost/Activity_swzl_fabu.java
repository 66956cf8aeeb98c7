/*
 * Form screen that creates or edits one lost-and-found post: it prefills fields from intent
 * extras, collects up to three new photos through the media picker, validates, uploads any new
 * photos, then posts the form to the save endpoint. Image ids from the edited post's bean are
 * joined into comma lists and carried into the save. On success it asks the my-posts screen to
 * refresh and either finishes or offers to open the post list.
 */
package com.brabeno.app.activity.Lost;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.MediaGridAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/**
 * 发布/编辑失物招领(flag 0 报失，1 招领；编辑时传入原内容、id 和 bean)：图片先上传，编辑时原有图片保留；
 * 快速发布(fastpublish)或在别的学校发布成功后可前往列表查看。
 */
public class Activity_swzl_fabu extends NormalActivity {
	private static final int REQUEST_MEDIA = 100;
	/**
	 * Cap on new photos per post; the picker is opened only for the remaining slots and
	 * onActivityResult drops anything beyond it.
	 */
	private static final int MAX_PHOTO_NUM = 3;
	private String flag;
	private String id;
	private String telephoneOwner;
	private boolean fastPublish;
	private MediaGridAdapter adapter;
	/** 编辑时原有图片的小图、大图 id */
	private String smallimgs = "";
	private String largeimgs = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_swzl_fabu);
		flag = getIntent().getStringExtra("flag");
		id = getIntent().getStringExtra("id");
		telephoneOwner = getIntent().getStringExtra("telephoneOwner");
		fastPublish = getIntent().getBooleanExtra("fastpublish", false);
		setTitle("1".equals(flag) ? "发布招领" : "发布报失");
		setRightTitle("提交");
		// Edit mode is detected by the lostname extra alone; only then are the six text fields
		// prefilled, and the other extras may still be absent.
		if (getIntent().getStringExtra("lostname") != null) {
			((TextView) findViewById(R.id.et_lost_name)).setText(getIntent().getStringExtra("lostname"));
			((TextView) findViewById(R.id.et_content)).setText(getIntent().getStringExtra("context"));
			((TextView) findViewById(R.id.et_address)).setText(getIntent().getStringExtra("address"));
			((TextView) findViewById(R.id.et_lost_time)).setText(getIntent().getStringExtra("losttime"));
			((TextView) findViewById(R.id.et_telephone)).setText(getIntent().getStringExtra("telephone"));
			((TextView) findViewById(R.id.et_description)).setText(getIntent().getStringExtra("description"));
		}
		LostBean bean = (LostBean) getIntent().getSerializableExtra("bean");
		// Joins the bean's image ids into comma lists, e.g. two images with small ids s1 and s2
		// give s1,s2; the comma is added only once a list is non-empty.
		if (bean != null && bean.getImage() != null) {
			for (ImageContainer ic : bean.getImage()) {
				smallimgs += (smallimgs.length() == 0 ? "" : ",") + ic.getSmall().getId();
				largeimgs += (largeimgs.length() == 0 ? "" : ",") + ic.getLarge().getId();
			}
		}
		GridView photoGridView = (GridView) findViewById(R.id.photo_gridview);
		// photos is a static list on MediaGridAdapter, shared with any other adapter that uses it;
		// adapter.photos below refers to that same list.
		adapter = MediaGridAdapter.getMediaApaterByType(0, MAX_PHOTO_NUM, MediaGridAdapter.photos, this);
		photoGridView.setAdapter(adapter);
		photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
				// Only a tap on the cell just past the last photo opens the picker, asking for the
				// slots left: with one photo held, setMaxCount gets 3 - 1 = 2.
				if (position == adapter.photos.size()) {
					MediaPickerActivity.open(Activity_swzl_fabu.this, REQUEST_MEDIA, new MediaOptions.Builder()
							.canSelectMultiPhoto(true).setMaxCount(MAX_PHOTO_NUM - adapter.photos.size()).build());
				}
			}
		});
		findViewById(R.id.tv_titlebar_right).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
			List<MediaItem> picked = MediaPickerActivity.getMediaItemSelected(data);
			// Adds picked items until three are held; the first item that would exceed that
			// triggers a toast and is dropped with the rest, and the grid is refreshed either way.
			for (int i = 0; picked != null && i < picked.size(); i++) {
				if (adapter.photos.size() < MAX_PHOTO_NUM) {
					adapter.photos.add(picked.get(i));
				} else {
					showCustomToast("图片最多选择" + MAX_PHOTO_NUM + "个");
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 校验，有新图片时先上传
	 */
	private void submit() {
		// Checks run in the order name, content, telephone; the first one blank after trimming
		// shows its toast and stops, while description, address and time may stay blank.
		if (TextUtils.isEmpty(((TextView) findViewById(R.id.et_lost_name)).getText().toString().trim())) {
			showCustomToast("请填写物品名称");
			return;
		}
		if (TextUtils.isEmpty(((TextView) findViewById(R.id.et_content)).getText().toString().trim())) {
			showCustomToast("请填写描述");
			return;
		}
		if (TextUtils.isEmpty(((TextView) findViewById(R.id.et_telephone)).getText().toString().trim())) {
			showCustomToast("请填写联系电话");
			return;
		}
		// With new photos, saving waits for uploadImages, which receives the existing id lists and
		// hands its own small and large strings to save; without new photos the existing lists go
		// straight through, empty for a new post.
		if (adapter.photos.size() > 0) {
			uploadImages(adapter.photos, "http://social.example:8088/media/upload/image", smallimgs, largeimgs, "图片上传失败", new OnImagesUploaded() {

				@Override
				public void onUploaded(String smalls, String larges) {
					save(smalls, larges);
				}
			});
		} else {
			save(smallimgs, largeimgs);
		}
	}

	private void save(String smallImageUrl, String largeImageUrl) {
		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addBodyParameter("lostName", ((TextView) findViewById(R.id.et_lost_name)).getText().toString().trim());
		params.addBodyParameter("content", ((TextView) findViewById(R.id.et_content)).getText().toString().trim());
		params.addBodyParameter("description", ((TextView) findViewById(R.id.et_description)).getText().toString().trim());
		params.addBodyParameter("address", ((TextView) findViewById(R.id.et_address)).getText().toString().trim());
		params.addBodyParameter("lostTime", ((TextView) findViewById(R.id.et_lost_time)).getText().toString().trim());
		params.addBodyParameter("telephone", ((TextView) findViewById(R.id.et_telephone)).getText().toString().trim());
		params.addBodyParameter("telephoneOwner", telephoneOwner);
		params.addBodyParameter("smallImageUrl", smallImageUrl);
		params.addBodyParameter("largeImageUrl", largeImageUrl);
		// A missing flag is sent as type 0, matching the report-lost title chosen in onCreate.
		params.addBodyParameter("type", flag == null ? "0" : flag);
		params.addBodyParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addBodyParameter("id", id == null ? "" : id);
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/app/losts/save", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// Only code 200 counts as success; any other code is shown with the
							// server's message and the form stays open for another try.
							if (obj.optInt("code") == 200) {
								// The refresh message, what = 100, is sent only when getHandler
								// returns a handler.
								if (Activity_lost_my_fabu.getHandler() != null) {// 在我的发布中刷新
									Message refresh = new Message();
									refresh.what = 100;
									Activity_lost_my_fabu.getHandler().sendMessage(refresh);
								}
								setResult(RESULT_OK);
								// New posts offer the list when fastpublish was set or the user's
								// college differs from indexCollegeId, e.g. posting from college B
								// while indexCollegeId is A; edits always just toast and finish.
								if (id == null && (fastPublish || !AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId()))) {
									offerList();
								} else {
									showCustomToast("提交成功");
									finish();
								}
							} else {
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							// A response that is not valid JSON is only logged: no toast appears
							// and the activity stays open.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("提交失败：" + msg);
					}
				});
	}

	/**
	 * 发布成功，问是否前往(本人学校的)列表查看
	 */
	private void offerList() {
		CustomDialog(context, "确认", "发布成功！是否前往列表查看？", 0);
		okButton.setText("立即查看");
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				//如果切换学校，发送通知
				if (!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())) {
					// indexCollegeId is updated before the broadcast and before the list opens, so
					// both use the user's own college, and the list's college name is looked up by
					// that id.
					AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();
					Intent changecollege = new Intent();
					changecollege.setAction("action_demo_changecollege");
					sendBroadcast(changecollege);
				}
				startActivity(new Intent(context, MainActivity_swzl.class).putExtra("collegeName",
						SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId)));
				finish();
			}
		});
		cancelButton.setText("不用了");
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Declining still closes the form, because offerList is reached only after a
				// successful save.
				dialog.dismiss();
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cleanMediaItems is called on the adapter backed by the shared photos list each time this
		// screen is destroyed, whether or not the post was saved.
		adapter.cleanMediaItems();
	}
}
