/*
 * Loads the album photos of the user in AppConstants.TOKENINFO into a list, opens a viewer for a
 * tapped photo, and lets the user pick new photos from a media picker to hand back to the caller.
 * getData fills items and the adapter renders from that same list. The viewer is started for
 * result, and its reply with code 1102 reloads the list. Finishing reports RESULT_OK with the
 * picked media when photos were chosen and RESULT_CODE otherwise.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.Photo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.NetworkState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/**
 * 我的相册：列出相册照片；“添加”从媒体选择器选取至多 max 张照片，以 RESULT_OK 按选择器的形式
 * (MediaPickerActivity.getMediaItemSelected) 交给调用方；未选取时返回以结果码 1102 通知调用方刷新
 */
public class MyInfoAblumActivity extends NormalActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	private TextView emptyTxt;
	private PhotoAdapter adapter;
	private List<Photo> items = new ArrayList<Photo>();
	/**
	 * Upper bound on how many picked photos are returned; read from the max extra and 0 when it is
	 * missing, in which case every pick is refused.
	 */
	private int max;
	private String type;
	private String name;
	/**
	 * Set only after a non-empty pick has been returned, so finish does not overwrite RESULT_OK
	 * with RESULT_CODE.
	 */
	private boolean picked;
	private static final int REQUEST_MEDIA = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info_ablum);
		max = getIntent().getIntExtra("max", 0);
		type = getIntent().getStringExtra("type");
		name = getIntent().getStringExtra("name");
		setTitle("我的相册");
		listView = (ListView) findViewById(R.id.list_view);
		emptyTxt = (TextView) findViewById(R.id.tv_empty);
		adapter = new PhotoAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		TextView add = (TextView) findViewById(R.id.tv_titlebar_right);
		add.setText("添加");
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker is told the same limit, but onActivityResult still trims the
				// selection to max before returning it.
				MediaPickerActivity.open(MyInfoAblumActivity.this, REQUEST_MEDIA,
						new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(max).build());
			}
		});
		getData();
	}

	/**
	 * 获取列表数据
	 */
	private void getData() {
		// Without a connection only a toast is shown; the current list and the empty label stay as
		// they were.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络不可用，请检查网络");
			return;
		}
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://social.server.example:8080/api/social/photo/getAll", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
								JSONArray array = obj.optJSONArray("body");
								// The body is accepted either as an array or as an object with a
								// list array; any other shape leaves array null and the list ends
								// up empty.
								if (array == null && obj.optJSONObject("body") != null) {
									array = obj.optJSONObject("body").optJSONArray("list");
								}
								// Cleared before adding so a reload after the viewer returns
								// replaces the rows instead of appending to them.
								items.clear();
								if (array != null) {
									items.addAll(JSONBuilder.getBuilder().jsonToObjects(array.toString(), Photo.class));
								}
								adapter.notifyDataSetChanged();
								emptyTxt.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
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
						showCustomToast("加载失败：" + msg);
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, DynamicListImageActivity.class);
		intent.putExtra("ImageConstants", 3);
		intent.putExtra("positionInner", position);
		intent.putExtra("name", name);
		// The whole list goes with the tapped index so the viewer can start at that photo; the
		// cast works because items is an ArrayList.
		intent.putExtra("Photo", (Serializable) items);
		startActivityForResult(intent, 1101);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1101 is the request onItemClick starts the viewer with; a 1102 reply from it triggers a
		// reload.
		if (requestCode == 1101 && resultCode == 1102) {
			getData();
		} else if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
			List<MediaItem> selected = MediaPickerActivity.getMediaItemSelected(data);
			ArrayList<MediaItem> photos = new ArrayList<MediaItem>();
			if (selected != null) {
				for (MediaItem item : selected) {
					// Keeps the first max items in picker order: with max 3 and five selected,
					// three are kept, the toast shows once and the loop stops.
					if (photos.size() < max) {
						photos.add(item);
					} else {
						showCustomToast("图片最多选择" + max + "个");
						break;
					}
				}
			}
			// An empty result keeps the screen open with picked still false.
			if (!photos.isEmpty()) {
				picked = true;
				setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA_SELECTED, photos));
				finish();
			}
		}
	}

	/**
	 * The same value onActivityResult checks after the viewer returns, sent back to this screen's
	 * own caller when nothing was picked.
	 */
	public static final int RESULT_CODE = 1102;

	@Override
	public void finish() {
		// Runs on every finish call, including the back key, so the caller gets RESULT_CODE unless
		// a pick already set RESULT_OK.
		if (!picked) {
			setResult(RESULT_CODE);
		}
		super.finish();
	}

	/**
	 * 相册照片条目，与相册列表(MyInfoFragment)的条目相同(R.layout.infos_list)
	 */
	class PhotoAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Photo getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(MyInfoAblumActivity.this).inflate(R.layout.infos_list, parent, false);
			}
			Photo photo = getItem(position);
			// Guards the chain from image list to first entry to small image, so an empty or
			// partial image entry falls back to the creation time and loads no picture.
			boolean hasSmall = photo.getImage() != null && photo.getImage().size() > 0 && photo.getImage().get(0).getSmall() != null;
			((TextView) convertView.findViewById(R.id.news_title)).setText(!hasSmall || photo.getImage().get(0).getSmall().getDescription() == null
					? photo.getCreateTime() : photo.getImage().get(0).getSmall().getDescription());
			((TextView) convertView.findViewById(R.id.zan_num)).setText(String.valueOf(photo.getLikeCount()));
			// The rows hide from_school, cai_num and pinglun_num, which this list has no data for.
			convertView.findViewById(R.id.from_school).setVisibility(View.GONE);
			convertView.findViewById(R.id.cai_num).setVisibility(View.GONE);
			convertView.findViewById(R.id.pinglun_num).setVisibility(View.GONE);
			if (hasSmall) {
				ImageLoader.getInstance().displayImage(photo.getImage().get(0).getSmall().getUrl(),
						(ImageView) convertView.findViewById(R.id.news_pic), App.getImageLoaderDisplayOpition());
			}
			return convertView;
		}
	}
}
