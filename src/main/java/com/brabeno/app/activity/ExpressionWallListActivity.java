/*
 * Fetches the love-wall posts for the college in AppConstants.indexCollegeId and shows them in a
 * list. Tapping a row opens ExpressionWallDetailActivity with that post's id. onCreate wires the
 * ListView to the inner WallAdapter and calls getData once. getData's callback refills the shared
 * items list; the adapter reads that list by position, and onItemClick indexes it the same way.
 * The response body may be a JSON array or an object that holds the array under "list", and both
 * shapes are accepted.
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ExpressionWall;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表白墙列表(当前学校)
 */
public class ExpressionWallListActivity extends NormalActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	private TextView emptyTxt;
	private WallAdapter adapter;
	/**
	 * Sole backing list for adapter rows and click positions. It is cleared and refilled in place
	 * rather than replaced, so the adapter, which reads it directly, only needs
	 * notifyDataSetChanged.
	 */
	private List<ExpressionWall> items = new ArrayList<ExpressionWall>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expression_wall_list);

		setTitle("表白墙");
		listView = (ListView) findViewById(R.id.list_view);
		emptyTxt = (TextView) findViewById(R.id.tv_empty);
		adapter = new WallAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Loading happens only here, so the list reflects the server state at the moment the
		// screen opened.
		getData();
	}

	/**
	 * 获取列表数据
	 */
	private void getData() {
		// Returning before showProcess means no progress indicator is left showing, and the list
		// keeps whatever it held.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络不可用，请检查网络");
			return;
		}
		showProcess();
		// The college comes from the shared AppConstants.indexCollegeId, not from the intent; it
		// is sent next to the session token and user id.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/lovewalls/", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The progress indicator is stopped first so it closes whichever branch
						// follows, including the parse failure caught below.
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
								JSONArray array = obj.optJSONArray("body");
								// Falls back to body.list when "body" is not an array. For example
								// {"code":200,"body":{"list":[...]}} yields the inner array. A
								// body that is neither leaves array null, and the list ends up
								// empty.
								if (array == null && obj.optJSONObject("body") != null) {
									array = obj.optJSONObject("body").optJSONArray("list");
								}
								// Clearing before adding makes a reload replace the rows rather
								// than append to them.
								items.clear();
								if (array != null) {
									items.addAll(JSONBuilder.getBuilder().jsonToObjects(array.toString(), ExpressionWall.class));
								}
								adapter.notifyDataSetChanged();
								// The empty-state text shows exactly when no posts arrived,
								// including when the body held no array at all.
								emptyTxt.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
							} else {
								// On a non-200 code, the toast shows the code and the server
								// message, such as "500 error". The current list is left
								// untouched.
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							// A malformed response is only logged; the progress indicator has
							// already been stopped above.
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
		Intent intent = new Intent(this, ExpressionWallDetailActivity.class);
		// position indexes items directly, matching getItem, because no header views are added to
		// this ListView.
		intent.putExtra("id", items.get(position).getId());
		startActivity(intent);
	}

	/**
	 * 表白条目，与首页表白墙的条目相同(R.layout.layout)
	 */
	class WallAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public ExpressionWall getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is the position, not the post id; onItemClick reads the real id from
			// items instead.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, and a new row is inflated only when convertView is null. Every
			// view below is therefore set on each call so that a reused row does not keep an
			// earlier post's values.
			if (convertView == null) {
				convertView = LayoutInflater.from(ExpressionWallListActivity.this).inflate(R.layout.layout, parent, false);
			}
			ExpressionWall wall = getItem(position);
			CircleImageView photo = (CircleImageView) convertView.findViewById(R.id.biao_bai_person_photo);
			TextView sendName = (TextView) convertView.findViewById(R.id.biaobai_person_name);
			// The row layout is shared with the home page's wall, and these two views are hidden
			// on this screen.
			convertView.findViewById(R.id.biaobai_name_left).setVisibility(View.GONE);
			convertView.findViewById(R.id.isnotify).setVisibility(View.GONE);
			((TextView) convertView.findViewById(R.id.biaobai_name)).setText(wall.getReceivedName());
			((TextView) convertView.findViewById(R.id.biaobai_content)).setText(wall.getText());
			((TextView) convertView.findViewById(R.id.biaobai_comment_count)).setText(wall.getCommentCount() + "");
			((TextView) convertView.findViewById(R.id.biaobai_zan_count)).setText(wall.getLikeCount() + "");
			((TextView) convertView.findViewById(R.id.biaobai_time)).setText(TimeUtils.getBeforeTimeFromNow(wall.getCreateTime()));
			((ImageView) convertView.findViewById(R.id.biaobai_zan_btn)).setImageDrawable(getResources().getDrawable(
					wall.getIsLiked() == 1 ? R.drawable.zan_select : R.drawable.zan_unselect));
			// getSentUser is read for every row, so each post is expected to carry a sender
			// object. The image loader is called only when a small portrait URL is present.
			if (wall.getSentUser().getSmallPortrait() != null) {
				ImageLoader.getInstance().displayImage(wall.getSentUser().getSmallPortrait(), photo,
						App.getPortraitImageLoaderDisplayOpition());
			}
			// An isAnon of 1 shows the anonymous label and hides the portrait. Any other value
			// shows the sender's nickname with the portrait visible.
			if (wall.getIsAnon() == 1) {
				sendName.setText("匿名");
				photo.setVisibility(View.GONE);
			} else {
				sendName.setText(wall.getSentUser().getNickName());
				photo.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}
}
