/*
 * Backs a list of Moment posts with one row per post, showing the text trimmed to 60 characters,
 * like and comment counts, the author portrait, nickname and college, a relative time and a
 * horizontal strip of images. Rows are inflated once, and their child views are cached in a
 * ViewHolder stored as the row's tag. Tapping the like count calls assistLike, which sends a
 * create or delete request and, on a 200 code, updates the shared Moment list and redraws. Users
 * without the stored login flag are sent to LoginActivity instead. When the adapter is built with
 * isMy set, each row shows a delete button that asks for confirmation, sends a delete request and
 * removes the post from the list.
 */
package com.brabeno.app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Moment;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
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

/**
 * 点赞评论
 */
public class DynamicListByIdAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The caller's own list is kept, not a copy. getView, assistLike, the delete dialog and
	 * addItemLast all read or change it in place, so a row position indexes straight into it.
	 */
	private List<Moment> arrayList;
	private LayoutInflater inflater = null;
	/**
	 * Fixed at construction. It decides whether delete buttons are visible, and that choice is
	 * applied only when a row view is first inflated.
	 */
	private boolean isMy = false;

	/**
	 * Keeps the reference passed in, so changes made to the list by either side appear in the rows
	 * after notifyDataSetChanged.
	 */
	public DynamicListByIdAdapter(Context context, List<Moment> arrayList,
			boolean isMy) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.arrayList = arrayList;
		this.isMy = isMy;
	}

	@Override
	public int getCount() {
		return this.arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Appends to the backing list but does not call notifyDataSetChanged, so the caller must call
	 * it before the new rows can appear.
	 */
	public void addItemLast(List<Moment> datas) {
		this.arrayList.addAll(datas);
	}

	/**
	 * 自定义土司
	 * 
	 * @param text
	 *            显示文字
	 */
	protected void showCustomToast(String text) {
		// Inflates a fresh common_toast layout on each call and shows it centered for the short
		// duration. It is used for server result messages.
		View view = LayoutInflater.from(context).inflate(
				R.layout.common_toast, null);
		HandyTextView toastText = (HandyTextView) view
				.findViewById(R.id.toast_text);
		toastText.setText(text);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}

	/**
	 * Reads the hasLogin flag from the private userinfo preferences. It returns false when the
	 * flag was never written, and a like tap then opens the login screen.
	 */
	public boolean checkUserState() {
		SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		return sp.getBoolean("hasLogin", false);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder is made on every call, but it is only filled and stored as the tag when a
		// row is inflated. For recycled rows it is replaced by the holder taken from the tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			// 获得容器
			convertView = (ViewGroup) this.inflater.inflate(
					R.layout.fr_image_grid, null);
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
			if (this.isMy)
				holder.delete_button.setVisibility(View.VISIBLE);
			else
				holder.delete_button.setVisibility(View.GONE);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.item_Content);
			// 加载图片
			holder.listView = (CustomHorizontalListView) convertView
					.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
			holder.imagesLayout = (LinearLayout) convertView
					.findViewById(R.id.images_layout);
			// Storing the holder as the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String content = this.arrayList.get(position).getText();
		if (content != null) {
			// Text longer than 60 characters is cut to its first 60 and gets three dots added. For
			// example, a 75-character post shows 60 characters plus "...". Null text hides the
			// view.
			if (content.length() > 60) {
				content = content.substring(0, 60) + "...";
			}
			holder.tvTitle.setText(content);
			holder.tvTitle.setVisibility(View.VISIBLE);
		} else
			holder.tvTitle.setVisibility(View.GONE);
		// 点赞
		if (this.arrayList.get(position).getLikeCount() != 0)
			holder.dianzan_num.setText(String
					.valueOf(this.arrayList.get(position)
							.getLikeCount()));
		else
			holder.dianzan_num.setText("点赞");
		// isLiked is held as an int, and only 1 counts as liked. The icon is set on every bind
		// because rows are reused.
		boolean likestatus = this.arrayList.get(position).getIsLiked() == 1;
		if (likestatus)
			setLikeIcon(holder.dianzan_num, true);
		else
			setLikeIcon(holder.dianzan_num, false);
		// The listener reads the Moment again at click time instead of using values from this
		// bind, so it sees the state that assistLike last wrote.
		holder.dianzan_num.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 点赞或取消点赞，未登录时跳转登录
				if (checkUserState()) {
					// Sends the opposite of the current state: a liked post is unliked, and any
					// other value asks to like it.
					boolean islike = DynamicListByIdAdapter.this.arrayList
							.get(position).getIsLiked() == 1;
					if (islike) {
						assistLike(
								DynamicListByIdAdapter.this.arrayList
										.get(position), false,
								(TextView) v, position);
					} else {
						assistLike(
								DynamicListByIdAdapter.this.arrayList
										.get(position), true,
								(TextView) v, position);
					}
				} else
					DynamicListByIdAdapter.this.context
							.startActivity(new Intent(
									DynamicListByIdAdapter.this.context,
									LoginActivity.class));
			}
		});
		// 评论 处理评论
		if (this.arrayList.get(position).getCommentCount() != 0)
			holder.pinglun_num.setText(String
					.valueOf(this.arrayList.get(position)
							.getCommentCount()));
		else
			holder.pinglun_num.setText("评论");
		// 加载头像
		if ((this.arrayList.get(position).getSmallPortrait() == null)
				|| ("".equals(this.arrayList.get(position)
						.getSmallPortrait()))) {
			// With a null or empty portrait URL, the loader shows a bundled drawable given by a
			// fixed resource id, without the app's display options.
			ImageLoader.getInstance().displayImage(
					"drawable://2130838301", holder.portrait);
		} else {
			ImageLoader
					.getInstance()
					.displayImage(
							this.arrayList.get(position)
									.getSmallPortrait(), holder.portrait,
							App.getImageLoaderDisplayOpition());
		}
		// The nickname, the delete handler and the college text are set only when the Moment
		// carries a User. A null nickname is shown as empty text.
		User user = this.arrayList.get(position).getUser();
		if (user != null) {
			if (user.getNickName() != null)
				holder.tv_username.setText(user.getNickName());
			else
				holder.tv_username.setText("");
			holder.delete_button
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// 删除确认对话框
							AlertDialog.Builder builder = new AlertDialog.Builder(
									DynamicListByIdAdapter.this.context);
							builder.setTitle("提示");
							builder.setMessage("确定要删除吗");
							builder.setCancelable(false);
							builder.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// 确认
											RequestParams params = HttpTools
													.getRequestParams();
											// The delete request carries userId and tokenId from
											// the stored token info, plus the id of the post at
											// this row's position, as query parameters.
											params.addQueryStringParameter(
													"userId",
													AppConstants.TOKENINFO
															.getUserId());
											params.addQueryStringParameter(
													"postId",
													DynamicListByIdAdapter.this.arrayList
															.get(position)
															.getId());
											params.addQueryStringParameter(
													"tokenId",
													AppConstants.TOKENINFO
															.getTokenId());
											HttpUtils http = HttpTools
													.getHttpUtils();
											// The reply only affects what the user sees. A code of
											// 200 shows a success toast, while other codes, JSON
											// errors and transport failures show nothing.
											http.send(
													HttpRequest.HttpMethod.DELETE,
													"http://server.example:8080/api/social/moment/delete",
													params,
													new RequestCallBack<String>() {
														public void onStart() {
														}

														public void onLoading(
																long total,
																long current,
																boolean isUploading) {
														}

														public void onSuccess(
																ResponseInfo<String> responseInfo) {
															String result = responseInfo.result;
															Log.d("result",
																	result);
															try {
																int code = new JSONObject(
																		result)
																		.optInt("code");
																if (code == 200) {
																	DynamicListByIdAdapter.this
																			.showCustomToast("删除成功");
																}
															} catch (JSONException e) {
																e.printStackTrace();
															}
														}

														public void onFailure(
																HttpException error,
																String msg) {
														}
													});

											// The post is removed from the backing list and the
											// list redrawn right after the request is sent,
											// without waiting for the server's reply.
											DynamicListByIdAdapter.this.arrayList
													.remove(DynamicListByIdAdapter.this.arrayList
															.get(position));
											DynamicListByIdAdapter.this
													.notifyDataSetChanged();
										}
									});
							builder.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// 取消
										}
									});
							AlertDialog ad = builder.create();
							ad.show();
						}
					});
			// 根据 collegeId 查找学校名称
			if ((user.getCollegeId() == null)
					|| (SelectCollegeActivity.getCollegeNameById(this.context,
							user.getCollegeId()).equals("")))
				holder.from_place.setText("");
			else
				holder.from_place
						.setText("来自【"
								+ SelectCollegeActivity.getCollegeNameById(
										this.context, user.getCollegeId())
								+ "】");
		}
		// 设置时间
		if (this.arrayList.get(position).getCreateTime() != null) {
			// TimeUtils turns createTime into a time relative to now. A null createTime leaves the
			// field untouched.
			holder.from_time.setText(TimeUtils
					.getBeforeTimeFromNow(this.arrayList
							.get(position).getCreateTime()));
		}
		// 动态图片
		if (this.arrayList.get(position).getImage() != null) {
			// Only a non-empty image array shows the strip. Both null and zero-length arrays hide
			// imagesLayout.
			if (this.arrayList.get(position).getImage().length > 0) {
				holder.listView.setVisibility(View.VISIBLE);
				final ImageContainer[] images = this.arrayList
						.get(position).getImage();
				// A new DynamicListImageAdapter is set on every bind, so a reused row shows this
				// post's images.
				holder.listView
						.setAdapter(new DynamicListImageAdapter(
								DynamicListByIdAdapter.this.context, images));
				holder.listView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent,
									View view, int positionInner, long id) {
								// Opens DynamicListImageActivity at the tapped index, with
								// ImageConstants set to 2. The post's images are passed as an
								// Arrays.asList view over the array, which is serializable.
								Intent intent = new Intent(
										DynamicListByIdAdapter.this.context,
										DynamicListImageActivity.class);
								intent.putExtra("ImageConstants", 2);
								intent.putExtra("positionInner", positionInner);
								List<ImageContainer> innerList = Arrays
										.asList(images);
								intent.putExtra("images",
										(Serializable) innerList);
								DynamicListByIdAdapter.this.context
										.startActivity(intent);
							}
						});
				holder.imagesLayout.setVisibility(View.VISIBLE);
			} else {
				holder.imagesLayout.setVisibility(View.GONE);
			}
		} else
			holder.imagesLayout.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * Sends a POST to the like-create endpoint when islike is true, and a DELETE to the
	 * like-delete endpoint otherwise. Both requests carry tokenId, userId and postId. On a 200
	 * code it changes the Moment at position and redraws: a count of 4 becomes 5 with isLiked 1 on
	 * a like, or 3 with isLiked 0 on an unlike. Other codes show a toast with the code and
	 * message, and a transport failure shows a retry toast.
	 */
	private void assistLike(Moment moment, final boolean islike,
			TextView dianzan_tv, final int position) {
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
			webApi = "http://server.example:8080/api/social/moment/like/create";
		} else {
			method = HttpRequest.HttpMethod.DELETE;
			webApi = "http://server.example:8080/api/social/moment/like/delete";
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(method, webApi, params, new RequestCallBack<String>() {
			public void onStart() {
			}

			public void onLoading(long total, long current, boolean isUploading) {
			}

			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Stops the progress indicator kept by HttpTools before the reply is parsed, so it
				// also stops when the code is not 200 or parsing throws.
				HttpTools.stopProcess();
				Log.d("Info", "moment do like***" + islike
						+ responseInfo.result);
				try {
					JSONObject obj = new JSONObject(
							responseInfo.result);
					Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
					if (obj.optInt("code") == 200) {
						Moment mt = DynamicListByIdAdapter.this.arrayList
								.get(position);
						int likecount = mt.getLikeCount();
						if (islike) {
							likecount++;
							mt.setIsLiked(1);
						} else {
							likecount--;
							mt.setIsLiked(0);
						}
						mt.setLikeCount(likecount);
						DynamicListByIdAdapter.this.arrayList
								.set(position, mt);
						DynamicListByIdAdapter.this.notifyDataSetChanged();
					} else {
						DynamicListByIdAdapter.this.showCustomToast(obj
								.optInt("code") + " " + obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			public void onFailure(HttpException error, String msg) {
				HttpTools.stopProcess();
				DynamicListByIdAdapter.this
						.showCustomToast("操作失败，请稍后重试");
			}
		});
	}

	/**
	 * Loads both drawables on each call and sets their bounds to their minimum size.
	 * setCompoundDrawables needs these bounds because it does not set them itself. The chosen
	 * drawable is placed to the left of the count text.
	 */
	private void setLikeIcon(TextView tv_btnLike, boolean isliked) {
		Drawable zan = this.context.getResources().getDrawable(
				R.drawable.zan_select);
		zan.setBounds(0, 0, zan.getMinimumWidth(), zan.getMinimumHeight());
		Drawable unzan = this.context.getResources().getDrawable(
				R.drawable.zan_unselect);
		unzan.setBounds(0, 0, unzan.getMinimumWidth(), unzan.getMinimumHeight());
		if (isliked)
			tv_btnLike.setCompoundDrawables(zan, null, null, null);
		else
			tv_btnLike.setCompoundDrawables(unzan, null, null, null);
	}

	/**
	 * Holds a row's child views. It is filled once per inflated row and kept as that row's tag.
	 */
	class ViewHolder {
		private TextView from_time;
		private TextView from_place;
		private TextView dianzan_num;
		private TextView pinglun_num;
		private CircleImageView portrait;
		private TextView tv_username;
		private Button delete_button;
		private LinearLayout imagesLayout;
		private TextView tvTitle;
		protected CustomHorizontalListView listView;

		ViewHolder() {
		}
	}
}
