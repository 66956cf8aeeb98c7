/*
 * Lets the user pick one image set from the college's public sets and assign it to the ids passed
 * in the starting intent. onCreate reads the ids, wires the grid and the confirm text, and calls
 * getImages to fill images from the server. Tapping a cell stores its index in selected and
 * redraws the grid so ImageAdapter can highlight that cell. commit joins the ids and posts them
 * with the chosen image id; on success it sets the result and finishes. The layout, extra name,
 * extra parameters, endpoint and result code all come from overridable hooks, so a subclass can
 * reuse the whole flow for other targets.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.view.WarpGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 为选中的房间(roomIds)设置公共图集；成功以 RESULT_OK 返回
 */
public class PublicTujiActivity extends NormalActivity {
	ImageButton leftButton;
	TextView titleTxt;
	TextView rightText;
	WarpGridView gridView;
	LinearLayout publicImgLayout;
	/**
	 * Holds the ids read from the intent extra named by idsName(). It is null when that extra is
	 * absent, and in that case commit sends an empty string for the ids.
	 */
	private ArrayList<String> targetIds;
	/**
	 * Holds the image-set objects from the last successful load. Each one is read for "id" on
	 * commit and for "smallImageUrl" when drawn.
	 */
	private List<JSONObject> images = new ArrayList<JSONObject>();
	/**
	 * Index into images of the chosen cell, or -1 while nothing is chosen. commit refuses to send
	 * while it is negative.
	 */
	private int selected = -1;
	private ImageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId());
		ButterKnife.bind(this);
		targetIds = getIntent().getStringArrayListExtra(idsName());
		titleTxt.setText("选择公共图集");
		rightText.setText("确定");
		rightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commit();
			}
		});
		adapter = new ImageAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the index is stored. The redraw lets getView paint the highlight on the new
				// cell and clear it from the previous one.
				selected = position;
				adapter.notifyDataSetChanged();
			}
		});
		getImages();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_button) {
			finish();
		}
	}

	/**
	 * 读取学校的公共图集
	 */
	private void getImages() {
		RequestParams params = HttpTools.getRequestParams();
		// The token and college id come from shared state in AppConstants, so both must be set
		// before this screen opens.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/apartment/publicImage/getByCollegeId", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
							JSONArray array = obj.optJSONArray("body");
							// The list is cleared before refilling, so a reload replaces the sets
							// rather than appending. A missing array or entries that are not
							// objects are skipped.
							images.clear();
							for (int i = 0; array != null && i < array.length(); i++) {
								if (array.optJSONObject(i) != null) {
									images.add(array.optJSONObject(i));
								}
							}
							// The whole public-image area is hidden when the college has no sets.
							publicImgLayout.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
							adapter.notifyDataSetChanged();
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

	private void commit() {
		// Nothing is sent until a cell has been tapped.
		if (selected < 0) {
			showCustomToast("请选择图集");
			return;
		}
		StringBuilder ids = new StringBuilder();
		if (targetIds != null) {
			// The ids are joined with a comma placed only before the second and later ids. For
			// example, ["r1","r2","r3"] becomes "r1,r2,r3".
			for (String id : targetIds) {
				if (ids.length() > 0) {
					ids.append(",");
				}
				ids.append(id);
			}
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
		// The joined ids go under the same name used to read them from the intent, so the extra
		// name and the request field always match.
		params.addBodyParameter(idsName(), ids.toString());
		// This hook runs after the ids and before imageId, so a subclass can add fields without
		// repeating this method.
		addCommitParams(params);
		params.addBodyParameter("imageId", images.get(selected).optString("id"));
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, commitUrl(), params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
							showCustomToast("设置成功");
							// The result code comes from doneResultCode, so the calling screen can
							// tell which kind of assignment finished.
							setResult(doneResultCode());
							finish();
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
						showCustomToast("提交失败：" + msg);
					}
				});
	}

	/**
	 * This is the layout set in onCreate; subclasses override it to use their own screen.
	 */
	protected int layoutId() {
		return R.layout.activity_public_tuji;
	}

	/** Intent 中所选 id 列表的名字，也是提交的参数名 */
	protected String idsName() {
		// Subclasses return a different name here to read another extra and send another field.
		return "roomIds";
	}

	/** 提交时 id 列表之后的参数 */
	protected void addCommitParams(RequestParams params) {
	}

	protected String commitUrl() {
		// This is the endpoint for the POST in commit, and subclasses override it to target
		// another kind of id.
		return "http://api.example:8080/api/app/apartment/publicImage/setRooms";
	}

	/** 设置成功时返回的结果码 */
	protected int doneResultCode() {
		return RESULT_OK;
	}

	class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused when it is an ImageView; otherwise a new one is created.
			ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(PublicTujiActivity.this);
			imageView.setLayoutParams(new android.widget.AbsListView.LayoutParams(dp2px(80), dp2px(80)));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The 3dp padding leaves a frame of background around the picture. That frame shows
			// the opaque colour set for the selected position as a border, while every other cell
			// gets a fully transparent background.
			imageView.setPadding(dp2px(3), dp2px(3), dp2px(3), dp2px(3));
			imageView.setBackgroundColor(position == selected ? 0xFF3F9CE8 : 0x00000000);
			ImageLoader.getInstance().displayImage(images.get(position).optString("smallImageUrl"), imageView);
			return imageView;
		}
	}

	@Override
	protected void onDestroy() {
		// Unbinding happens before super.onDestroy, so the bindings are released while the
		// activity is still intact.
		ButterKnife.unbind(this);
		super.onDestroy();
	}
}
