/*
 * Binds a list of Moment posts to recycled list rows, showing trimmed text, like and comment
 * counts, the author's portrait, name and college, a relative time, and either a video thumbnail
 * or a horizontal strip of images. Row, portrait, image and video taps open other screens through
 * startActivityForResult on the context, so the context must be an Activity. Tapping the like
 * counter first checks a login flag in shared preferences; assistLike then sends a create or
 * delete request, and on a 200 reply it updates the Moment in the shared list and calls
 * notifyDataSetChanged so getView redraws the row. transValue maps comma-separated codes to names
 * from a locally stored config table.
 */
package com.brabeno.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CustomImageShowDetailActivity;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.PlayVideoActivty;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Moment;
import com.brabeno.app.model.User;
import com.brabeno.app.model.VideoContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.CustomHorizontalListView;
import com.brabeno.app.view.HandyTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicListAdapter extends BaseAdapter {

	/**
	 * Held by reference as passed in, so the caller's list and this adapter share the same Moment
	 * objects that assistLike later changes.
	 */
	private List<Moment> arrayList;

	private LayoutInflater inflater = null;

	private Context context;

	/**
	 * Read only when a row is first inflated, where it decides whether that row's delete button is
	 * shown.
	 */
	private boolean isMy;

	/**
	 * Taken once from the context; getView uses its widthPixels to size video thumbnails.
	 */
	protected DisplayMetrics dm;

	public DynamicListAdapter(Context context, List<Moment> arrayList,
			boolean isMy) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.arrayList = arrayList;
		this.isMy = isMy;
		dm = context.getResources().getDisplayMetrics();
	}

	@Override
	public int getCount() {
		return this.arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Only a new row is inflated and has its views looked up; a recycled row reuses the holder
		// kept in its tag, so the binding code below sets each view again for the current post.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fr_image_grid, null);
			holder = new ViewHolder();
			holder.from_time = (TextView) convertView
					.findViewById(R.id.from_time);
			holder.from_place = (TextView) convertView
					.findViewById(R.id.from_place);
			holder.dianzan_num = (TextView) convertView
					.findViewById(R.id.dianzan_num);
			holder.pinglun_num = (TextView) convertView
					.findViewById(R.id.pinglun_num);
			holder.portrait = (CircleImageView) convertView
					.findViewById(R.id.portrait);
			holder.tv_username = (TextView) convertView
					.findViewById(R.id.info_tv_name);
			holder.delete_button = (Button) convertView
					.findViewById(R.id.delete_button);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.item_Content);
			holder.tvType = (TextView) convertView
					.findViewById(R.id.info_tv_type);
			// The type label is hidden on every new row and never shown again.
			holder.tvType.setVisibility(View.GONE);
			holder.listView = (CustomHorizontalListView) convertView
					.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
			holder.imagesLayout = (LinearLayout) convertView
					.findViewById(R.id.images_layout);
			holder.video_lay = (RelativeLayout) convertView
					.findViewById(R.id.video_lay);
			holder.video_image = (ImageView) convertView
					.findViewById(R.id.video_image);

			if (isMy) {
				holder.delete_button.setVisibility(View.VISIBLE);
			} else {
				holder.delete_button.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listeners created below capture this row's post.
		final Moment moment = arrayList.get(position);
		String text = moment.getText();// 内容
		if (text != null) {// 内容长度
			// Example: a 75-character text shows its first 60 characters plus "...", 63 in all; a
			// text of exactly 60 is shown whole.
			if (text.length() > 60) {
				text = text.substring(0, 60) + "...";
			}
			holder.tvTitle.setVisibility(View.VISIBLE);
			holder.tvTitle.setText(text);
		} else {
			holder.tvTitle.setVisibility(View.GONE);
		}
		// 点赞数目
		if (moment.getLikeCount() != 0) {
			holder.dianzan_num.setText(String.valueOf(moment.getLikeCount()));
		} else {
			// A zero count shows a word label instead of the number.
			holder.dianzan_num.setText("点赞");
		}
		// 是否已点赞
		if (moment.getIsLiked() == 1) {// 当前点赞过
			setLikeIcon(holder.dianzan_num, true);
		} else {
			setLikeIcon(holder.dianzan_num, false);
		}
		// The listener is set on every bind because the row may be recycled from another post.
		holder.dianzan_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkUserState()) {
					boolean isLiked;
					// The choice is made from the post's liked flag at click time, so a second tap
					// after a successful like sends an unlike.
					if (moment.getIsLiked() == 1) {
						isLiked = true;
					} else {
						isLiked = false;
					}

					if (isLiked) {// 已点赞过状态，点击取消赞
						assistLike(moment, false, (TextView) v, position);
					} else {
						assistLike(moment, true, (TextView) v, position);
					}
				} else {
					// Without the stored login flag the tap opens the login screen and sends
					// nothing.
					context.startActivity(new Intent(context,
							LoginActivity.class));
				}
			}
		});
		// 评论数目
		if (moment.getCommentCount() != 0) {
			holder.pinglun_num.setText(String.valueOf(moment.getCommentCount()));
		} else {
			holder.pinglun_num.setText("评论");
		}
		// A null or empty portrait URL falls back to a bundled drawable.
		if (moment.getSmallPortrait() != null
				&& !"".equals(moment.getSmallPortrait())) {
			ImageLoader.getInstance().displayImage(moment.getSmallPortrait(),
					holder.portrait, App.getPortraitImageLoaderDisplayOpition());
		} else {
			ImageLoader.getInstance().displayImage(
					"drawable://2130838301",
					holder.portrait);
		}

		// 用户信息
		final User user = moment.getUser();
		if (user != null) {
			// The check is on the user's nickname, while the text shown is the moment's nickname.
			if (user.getNickName() != null) {
				holder.tv_username.setText(moment.getNickName());
			} else {
				holder.tv_username.setText("");
			}
			holder.portrait.setOnClickListener(new View.OnClickListener() {// circle
					// of
					// friends
					// head
					// portrait
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								CustomImageShowDetailActivity.class);
						intent.putExtra("ImageConstants", 11);
						intent.putExtra("user", user);
						intent.putExtra("tag", 2);
						((Activity)context).startActivityForResult(intent, 1);
					}
				});

			// The college label appears only when the user has a college id that resolves to a
			// non-empty name; the name shown is the moment's, and a null one leaves the brackets
			// empty.
			if (user.getCollegeId() != null
					&& !SelectCollegeActivity.getCollegeNameById(context,
							user.getCollegeId()).equals("")) {

				String s = "";
				if (moment.getCollegeName() != null) {
					s = moment.getCollegeName();
				}

				holder.from_place.setText("来自【" + s + "】");
			} else {
				holder.from_place.setText("");
			}

		}
		// The operation time is preferred, then the creation time; with neither, the time label is
		// cleared.
		if (!TextUtils.isEmpty(moment.getOptime())) {
			holder.from_time
					.setText(TimeUtils.getBeforeTimeFromNow(moment.getOptime()));
		} else if (!TextUtils.isEmpty(moment.getCreateTime())) {
			holder.from_time
					.setText(TimeUtils.getBeforeTimeFromNow(moment
							.getCreateTime()));
		} else {
			holder.from_time.setText("");
		}

		// A video takes precedence: when a post has one, its images are not shown.
		if (arrayList.get(position).getVideo() != null) {
			final VideoContainer videoContainer = arrayList.get(position)
					.getVideo();
			holder.imagesLayout.setVisibility(View.VISIBLE);
			holder.listView.setVisibility(View.GONE);
			holder.video_lay.setVisibility(View.VISIBLE);
			int wid = Integer.parseInt(videoContainer.getSmall().getWidth());
			int hei = Integer.parseInt(videoContainer.getSmall().getHeight());
			// Height is the screen width less two 10dp margins, scaled by the thumbnail's height
			// over width. Example: 1080px wide at density 3 gives 1080 - 60 = 1020, and a 1280x720
			// thumbnail gives 1020 * 720 / 1280 = 573 after integer division.
			holder.video_image.setLayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, (dm.widthPixels - dp2px(10) * 2)
							* hei / wid));// 根据视频宽高比来定高度。

			ImageLoader.getInstance().displayImage(
					videoContainer.getSmall().getUrl(), holder.video_image,
					App.getImageLoaderDisplayOpition());
			holder.video_lay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PlayVideoActivty.class);
					intent.putExtra("videoUrl", videoContainer.getVideo()
							.getUrl());
					((Activity)context).startActivityForResult(intent, 1);
				}
			});
		} else if (arrayList.get(position).getImage() != null) {
			// An empty image array hides the whole images area, just as a null one does.
			if (arrayList.get(position).getImage().length > 0) {
				holder.listView.setVisibility(View.VISIBLE);
				holder.video_lay.setVisibility(View.GONE);

				final ImageContainer[] images = arrayList.get(position)
						.getImage();
				// A new inner adapter is made on each bind, since the recycled strip may hold
				// another post's images.
				holder.listView.setAdapter(new DynamicListImageAdapter(context,
						images));
				holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int positionInner, long id) {
						Intent intent = new Intent(context,
								 DynamicListImageActivity.class);
						intent.putExtra("ImageConstants", 2);
						intent.putExtra("positionInner", positionInner);
						// The array is wrapped as a List and cast to Serializable so it can travel
						// in the intent with the tapped index.
						intent.putExtra("images",(Serializable)Arrays.asList(images));
						((Activity)context).startActivityForResult(intent, 1);
					}
				});
				holder.imagesLayout.setVisibility(View.VISIBLE);
			} else {
				holder.imagesLayout.setVisibility(View.GONE);
			}
		} else {
			holder.imagesLayout.setVisibility(View.GONE);
		}

		// A tap anywhere else on the row opens the post's detail screen.
		convertView.setOnClickListener(new View.OnClickListener() {// 点击进入朋友圈详情
					@Override
					public void onClick(View v) {
						// 进入朋友圈帖子详情
						Intent intent = new Intent(context,
								CustomImageShowDetailActivity.class);
						intent.putExtra("moment", moment);
						intent.putExtra("ImageConstants", 3);
						((Activity)context).startActivityForResult(intent, 1);
					}
				});
		return convertView;
	}

	/**
	 * Converts dp to pixels by the screen density and truncates; 10dp at density 2.0 gives 20.
	 */
	public int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * Caches a row's views so getView does not call findViewById again on recycled rows.
	 */
	class ViewHolder {
		private TextView tvTitle;// 帖子的标题
		private TextView tvType;// 帖子的类型
		protected CustomHorizontalListView listView;

		private Button delete_button;
		private TextView tv_username, from_time, from_place, dianzan_num,
				pinglun_num;
		private CircleImageView portrait;
		private LinearLayout imagesLayout;
		private RelativeLayout video_lay;
		private ImageView video_image;
	}

	/**
	 * Sends the token and user id from AppConstants.TOKENINFO with the post id as query
	 * parameters; a like uses POST to the create endpoint and an unlike uses DELETE to the delete
	 * endpoint.
	 */
	private void assistLike(final Moment moment, final boolean islike,
			final TextView dianzan_tv, final int position) {// 添加/删除赞
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("postId", String.valueOf(moment.getId()));
		params.setHeader("Content-Type", "application/json");

		HttpRequest.HttpMethod method;
		String webApi;
		if (islike) {
			method = HttpRequest.HttpMethod.POST;
			webApi = "http://social.example:8080/api/social/moment/like/create";
		} else {
			method = HttpRequest.HttpMethod.DELETE;
			webApi = "http://social.example:8080/api/social/moment/like/delete";
		}

		HttpUtils http = HttpTools.getHttpUtils();
		// The send is asynchronous; the list and views change only when a callback runs later.
		http.send(method, webApi, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The progress indicator is stopped on both success and failure.
						HttpTools.stopProcess();
						Log.d("Info", "moment do like***" + islike
								+ responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("Info",
									"code" + String.valueOf(obj.optInt("code")));
							// Only a code of 200 in the JSON body counts as success; any other
							// code shows the code and message in a toast, and a body that is not
							// JSON is only logged.
							if (obj.optInt("code") == 200) {
								// The entry at the row's position gets its count moved by one and
								// its liked flag set to match; notifyDataSetChanged then makes
								// getView redraw the count and icon.
								Moment mt = arrayList.get(position);
								int likecount = mt.getLikeCount();
								if (islike) {
									likecount++;
									mt.setIsLiked(1);
								} else {
									likecount--;
									mt.setIsLiked(0);
								}
								mt.setLikeCount(likecount);
								arrayList.set(position, mt);
								notifyDataSetChanged();
							} else {
								showCustomToast(obj.optInt("code") + " "
										+ obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						HttpTools.stopProcess();
						showCustomToast("操作失败，请稍后重试");
					}
				});
	}

	/**
	 * Both drawables are loaded on each call and given bounds from their minimum size, because
	 * setCompoundDrawables draws with the bounds it is handed.
	 */
	private void setLikeIcon(TextView tv_btnLike, boolean isliked) {
		Drawable zan = context.getResources().getDrawable(
				R.drawable.zan_select);
		zan.setBounds(0, 0, zan.getMinimumWidth(), zan.getMinimumHeight());
		Drawable unzan = context.getResources().getDrawable(
				R.drawable.zan_unselect);
		unzan.setBounds(0, 0, unzan.getMinimumWidth(), unzan.getMinimumHeight());
		if (isliked) {
			tv_btnLike.setCompoundDrawables(zan, null, null, null);
		} else {
			tv_btnLike.setCompoundDrawables(unzan, null, null, null);
		}
	}

	/**
	 * Loads the ConfigDetail rows whose model column equals the given model, builds parallel
	 * arrays of values and keys, and returns an empty string when no rows exist.
	 */
	public String transValue(int model, String data) {
		DbHelper dbHelper = DbHelper.getInstance(context);
		List<ConfigDetail> dics = dbHelper.searchByConditionEquals(
				ConfigDetail.class, "model", "" + model);
		String s = "";
		if (dics != null && dics.size() > 0) {
			int len = dics.size();
			String[] names = new String[len];
			String[] codes = new String[len];

			for (int i = 0; i < dics.size(); i++) {
				ConfigDetail cd = dics.get(i);
				names[i] = cd.getValue();
				codes[i] = cd.getKey() + "";
			}
			s = this.transValue(names, codes, data);
		}
		return s;

	}

	public String transValue(String[] names, String[] codes, String data) {
		String res = data;
		// Each comma-separated token is compared with the codes; the first match replaces every
		// occurrence of that token in the whole string and returns at once. Example: data "1,2",
		// codes {"2","1"}, names {"B","A"} gives "A,2"; with no match the result is "".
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
	 * Shows the text in a custom layout centered on screen for a short duration.
	 */
	private void showCustomToast(String text) {
		View toastRoot = LayoutInflater.from(context).inflate(
				R.layout.common_toast, null);
		((HandyTextView) toastRoot.findViewById(R.id.toast_text)).setText(text);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastRoot);
		toast.show();
	}

	/**
	 * Reads the hasLogin flag from the private "userinfo" preferences; an absent flag counts as
	 * logged out.
	 */
	public boolean checkUserState() {
		SharedPreferences isLoginSp = context.getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		return isLoginSp.getBoolean("hasLogin", false);
	}

}
