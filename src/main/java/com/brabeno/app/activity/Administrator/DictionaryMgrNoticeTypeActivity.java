/*
 * Lists, adds, edits and deletes the notice-type dictionary entries of one model, given by the
 * modelId and type extras, against a remote config API. getData fetches the entries with a GET and
 * refills the shared list that DicAdapter draws; onResume runs it, and each successful save or
 * delete runs it again so the screen shows what the server holds. Adds and edits go through
 * showConfigItemDialog, which checks the input and hands one ConfigDetail to insertOrUpdateConfig
 * for a JSON POST, while the swipe menu's delete item asks for confirmation and calls
 * doDeleteConfigItem. After a success, both writes also change the local copy through dbHelper.
 * maxKey is shared state: it is raised from loaded rows and gives each saved item a new key, which
 * also picks the row's background colour.
 */
package com.brabeno.app.activity.Administrator;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 词条管理-公告类型
 */
public class DictionaryMgrNoticeTypeActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

	private TextView tv_title;

	private TextView tv_type;
	private TextView btn_add;

	private XSwipeMenuListView listView;
	private DicAdapter adapter;

	/**
	 * Holds the rows from the last successful load. The adapter keeps this same list object, so
	 * getData fills it in place (clear, then addAll) rather than assigning a new list.
	 */
	private List<ConfigDetail> list = new ArrayList<ConfigDetail>();

	/**
	 * True while a load started by onRefresh is running. getData's callbacks call stopRefresh and
	 * reset it, and onRefresh ignores further pulls while it is set.
	 */
	private boolean isRefresh = false;

	/**
	 * -1 marks a missing modelId extra, which onCreate treats as an error.
	 */
	private int modelId = -1;
	private String typeString = "";
	
	/**
	 * Highest key seen so far, raised when getData loads the list and inside DicAdapter.getView
	 * as rows are drawn, so it covers every loaded row. New and edited items take ++maxKey as
	 * their key.
	 */
	private int maxKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dictionary_mgr_notice_type);

		modelId = getIntent().getIntExtra("modelId", -1);
		typeString = getIntent().getStringExtra("type");

		// Without a model id or a type name there is nothing to load, so the screen closes.
		// Calling finish inside onCreate skips onResume, so getData does not run with the bad
		// values.
		if (modelId == -1 || TextUtils.isEmpty(typeString)) {
			showCustomToast("参数传递错误");
			finish();
		} else {
			initViews();
			tv_type.setText(typeString);
		}
	}

	private void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_type = (TextView) findViewById(R.id.tv_dic_type);
		listView = (XSwipeMenuListView) findViewById(R.id.dic_listView);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		adapter = new DicAdapter(context, list);
		listView.setAdapter(adapter);
		// Edit is added first and delete second; onMenuItemClick relies on this order, with index
		// 0 meaning edit and 1 meaning delete.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// 编辑
				SwipeMenuItem modifyItem = new SwipeMenuItem(context);
				modifyItem.setBackground(new ColorDrawable(Color
						.parseColor("#33d359")));
				// Each button is 90 dp wide, converted to pixels for the screen's density.
				modifyItem.setWidth(dp2px(90));
				modifyItem.setTitle("编辑");
				modifyItem.setTitleSize(14);
				modifyItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(modifyItem);
				// 删除
				SwipeMenuItem delItem = new SwipeMenuItem(context);
				delItem.setBackground(new ColorDrawable(Color
						.parseColor("#f84f46")));
				delItem.setWidth(dp2px(90));
				delItem.setTitle("删除");
				delItem.setTitleSize(14);
				delItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(delItem);
			}

		};
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// position indexes the adapter's list, which is the same object as the activity's
				// list.
				final List<ConfigDetail> selectedList = adapter.getList();
				final ConfigDetail selectedDic = selectedList.get(position);
				switch (index) {
				case 0:
					// 编辑
					showConfigItemDialog(selectedDic);
					break;

				case 1:
					// 删除
					CustomDialog(context, "提示", "是否删除该条字典项？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							doDeleteConfigItem(selectedDic);
							dialog.dismiss();
						}
					});

					cancelButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					break;
				}
			}
		});
		
		btn_add = (TextView) findViewById(R.id.btn_add_item);
		btn_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passing null is how the dialog tells an add from an edit.
				showConfigItemDialog(null);
			}
		});
	}

	/**
	 * Shows one dialog for both cases: when cd is null it adds an entry, otherwise it edits cd
	 * with the fields filled in from it. On OK the input is checked in this order: the name is
	 * present, the remark has at most 500 characters, the order number is an int, and no other row
	 * uses the name. The first failure shows a toast and keeps the dialog open; an entry that
	 * passes every check is sent to insertOrUpdateConfig.
	 */
	private void showConfigItemDialog(final ConfigDetail cd) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_config_detail_layout_notice_type, null);
		final TextView title = (TextView) view.findViewById(R.id.edit_title_text);
		final EditText value = (EditText) view.findViewById(R.id.item_name);
		final EditText ordernum = (EditText) view.findViewById(R.id.item_ordernum);
		final EditText remark = (EditText) view.findViewById(R.id.item_remark);
		if(cd == null){
			title.setText("新增选项");
		}else{
			title.setText("修改选项");
			value.setText(cd.getValue());
			ordernum.setText(cd.getOrderNum() + "");
			remark.setText(cd.getDescription());
		}
		TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
		TextView okButton = (TextView) view.findViewById(R.id.ok_button);

		final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
		dialog.setContentView(view);
		// Touching outside cannot close the dialog, so it ends only through its two buttons or a
		// successful OK.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String valstr = value.getText().toString().trim();
				String orderstr = ordernum.getText().toString().trim();
				String remarkstr = remark.getText().toString().trim();
				if (TextUtils.isEmpty(valstr)) {
					showCustomToast("名称不能为空");
				} else if (!TextUtils.isEmpty(remarkstr) && remarkstr.length() > 500) {
					// The message shows how far over the limit the remark is; a 520-character
					// remark reports 20.
					showCustomToast("备注长度最多500字哦^_^，您已超出" + (remarkstr.length() - 500) + "字~");
				} else {
					if (!TextUtils.isEmpty(orderstr)) {
						try {
							// This parse only validates. Letters, or a value beyond int range such
							// as 3000000000, throw NumberFormatException and stop the save. The
							// number is parsed again when it is stored.
							Integer.parseInt(orderstr);
						} catch (NumberFormatException e) {
							showCustomToast("排序号格式不正确");
							return;
						}
					}
					if(cd == null){
						// A new name must differ from every loaded row's value. The comparison is
						// exact and case-sensitive, so "A" and "a" are both accepted.
						for (ConfigDetail cd : list) {
							if (cd.getValue().equals(valstr)) {
								showCustomToast("名称【" + valstr + "】已存在");
								return;
							}
						}
						ConfigDetail cdd = new ConfigDetail();
						cdd.setModel(modelId);
						// The key is one above the highest key seen; with loaded keys 4, 7 and 9,
						// the new item gets 10.
						cdd.setKey(++maxKey);
						cdd.setValue(valstr);
						if(!TextUtils.isEmpty(orderstr)){
							// Non-numeric input was refused above; an empty order field is sent
							// as 0.
							cdd.setOrderNum(Integer.parseInt(orderstr));
						}else{
							cdd.setOrderNum(0);
						}
						cdd.setDescription(remarkstr);
						insertOrUpdateConfig(cdd);
					}else{
						for (ConfigDetail ccd : list) {
							// cd is the very object taken from list, so equals matches it and the
							// edited row is skipped. This lets an edit keep its own name.
							if(!ccd.equals(cd)){
								if (ccd.getValue().equals(valstr)) {
									showCustomToast("名称【" + valstr + "】已存在");
									return;
								}
							}
						}
						// An edit also takes a fresh key, so after the save the row's key changes,
						// and with it the background picked by key % 20. These setters change the
						// object held in list directly, before the server has answered.
						cd.setKey(++maxKey);
						cd.setValue(valstr);
						if(!TextUtils.isEmpty(orderstr)){
							cd.setOrderNum(Integer.parseInt(orderstr));
						}else{
							cd.setOrderNum(0);
						}
						cd.setDescription(remarkstr);
						insertOrUpdateConfig(cd);
					}
					// The dialog closes as soon as the request is started; insertOrUpdateConfig
					// reports the outcome later with a toast.
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * 删除条目
	 * 
	 * @param cd
	 */
	private void doDeleteConfigItem(final ConfigDetail cd) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO
				.getUserId());
		// The DELETE query string names the server row by id, key and model together, next to the
		// token and user.
		params.addQueryStringParameter("id", cd.getId());
		params.addQueryStringParameter("key", cd.getKey() + "");
		params.addQueryStringParameter("model", cd.getModel() + "");
		http.send(HttpRequest.HttpMethod.DELETE, "http://api.example:8080/api/common/config/deleteConfigDetail",
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						Log.d("Info", "configitem do delete***"
								+ responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
							// Only code 200 in the JSON body counts as success. Any other code
							// shows the code and message and leaves the list as it was.
							if (obj.optInt("code") == 200) {
								showCustomToast("已删除");
								// The local copy is removed by model and value, not by id, so any
								// local row of this model with the same name is removed too.
								dbHelper.deleteWithWherebuilder(
										ConfigDetail.class,
										WhereBuilder.b("model", "=", modelId)
												.and("value", "=", cd.getValue()));
								// Reloading replaces the list with the server's body, so
								// deleting the last item empties it.
								getData(modelId);
							} else {
								showCustomToast(obj.optInt("code") + " "
										+ obj.optString("message"));
							}
						} catch (JSONException e) {
							// A body that is not JSON is only logged; the progress indicator was
							// already stopped above.
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("操作失败，请稍后重试");
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads each time the screen comes to the front, the first load included.
		getData(modelId);
	}

	/**
	 * Fetches every entry of the model and, on code 200, refills the list, raises maxKey and
	 * redraws. The parameter shadows the field of the same name, and every caller here passes that
	 * field. Without a connection it only shows a toast and makes no request.
	 */
	private void getData(int modelId) {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			// Limits how long xUtils may answer this GET from its response cache, so reloads after
			// a save or delete reach the server.
			http.configCurrentHttpCacheExpiry(500);
			RequestParams params = HttpTools.getRequestParams();
			String webApi = "http://api.example:8080/api/common/config/getConfigDetailByModel";
			params.addQueryStringParameter("model", modelId + "");
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			http.send(HttpRequest.HttpMethod.GET, webApi, params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result.toString();
							try {
								JSONObject object = new JSONObject(result);
								if (object.optInt("code") == 200) {
									// getJSONArray throws JSONException when body is missing or is
									// not an array; that goes to the catch below and leaves the
									// list as it was.
									JSONArray obj = object.getJSONArray("body");
									List<ConfigDetail> tmplist = JSONBuilder
											.getBuilder().jsonToObjects(
													obj.toString(),
													ConfigDetail.class);
									stopProcess();
									// The rows are replaced by the body; an empty or null body
									// clears the list.
									list.clear();
									if (tmplist != null) {
										list.addAll(tmplist);
									}
									// For example, keys 2, 15 and 8 with maxKey at 10 raise it to
									// 15. maxKey is never lowered, so keys of deleted rows are not
									// handed out again while this screen is open.
									for (ConfigDetail item : list) {
										if (item.getKey() > maxKey) {
											maxKey = item.getKey();
										}
									}
									adapter.notifyDataSetChanged();
								} else {
									stopProcess();
									showCustomToast(object.optInt("code") + " "
											+ object.optString("message"));
								}
								// The refresh indicator is stopped whether or not the code was
								// 200.
								if (isRefresh) {
									listView.stopRefresh();
									isRefresh = false;
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							if (isRefresh) {
								listView.stopRefresh();
								isRefresh = false;
							}
							showCustomToast("获取数据失败");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}

	}

	/**
	 * Adds and edits share this call. It sends the single item wrapped in a configDetails array as
	 * a UTF-8 JSON body, with userId and tokenId in the query string.
	 */
	private void insertOrUpdateConfig(final ConfigDetail cd) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity("{\"configDetails\":["
					+ JSONBuilder.getBuilder().toJson(cd) + "]}", "utf-8"));
			Log.i("info", "修改字典配置：{\"configDetails\":["
					+ JSONBuilder.getBuilder().toJson(cd) + "]}");
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"http://api.example:8080/api/common/config/updateConfigDetails", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("info", "参数配置成功：" + responseInfo.result);
						stopProcess();
						try {
							JSONObject object = new JSONObject(
									responseInfo.result);
							// getInt and getString throw when code or message is absent; that
							// falls into the catch below, which only logs it.
							if (object.getInt("code") == 200) {
								showCustomToast("配置成功");
								dbHelper.update(cd);// 将修改的结果同步到本地
								getData(modelId);
							} else {
								showCustomToast("配置失败："
										+ object.getInt("code") + " "
										+ object.getString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("配置失败，稍后请重试");
					}
				});
	}

	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			// While a refresh is in flight, later pulls do nothing until getData clears isRefresh.
			if (!isRefresh) {
				isRefresh = true;
				// The refresh time is shown as month-day hour:minute:second.
				listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
						.format(new Date()));
				getData(modelId);
			}
		} else {
			showCustomToast("当前无可用网络");
			listView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// Everything is loaded in one request, so load-more only reports that there is nothing
		// more and stops its indicator.
		showCustomToast("没有更多数据了");
		listView.stopLoadMore();
	}

	/**
	 * Draws each entry as a 1-based number and its name, on a background chosen from its key. It
	 * is built with the activity's list, so filling that list in place and calling
	 * notifyDataSetChanged is enough to redraw. setList would swap in a list that the activity
	 * does not see.
	 */
	class DicAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<ConfigDetail> list;

		public DicAdapter(Context context, List<ConfigDetail> list) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		public List<ConfigDetail> getList() {
			return list;
		}

		public void setList(List<ConfigDetail> list) {
			this.list = list;
			DicAdapter.this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is simply the position.
			return list == null ? 0 : position;
		}

		class ViewHolder {
			public TextView index;
			public TextView text;
		}

		/**
		 * setBackground needs API level 16, hence the TargetApi annotation.
		 */
		@TargetApi(16)
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new holder is made on each call, but when a view is recycled it is replaced by the
			// one stored in the view's tag.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.dictionary_list_item_notice_type, parent,
						false);
				holder.index = (TextView) convertView
						.findViewById(R.id.item_index);
				holder.text = (TextView) convertView
						.findViewById(R.id.item_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ConfigDetail cd = list.get(position);
			// Rows are numbered from 1, so position 0 shows "1".
			holder.index.setText((position + 1) + "");
			holder.text.setText(cd.getValue());
			// maxKey only rises; getView also raises it for each row it draws.
			int key = cd.getKey();
			if(key > maxKey){
				maxKey = key;
			}
			// Keys are spread over 20 backgrounds by remainder: key 23 uses bg3 and key 40 uses
			// bg0. A negative key gives a negative remainder in Java, matches no case, and leaves
			// whatever background the recycled view already had.
			switch (key % 20) {
			case 0:
				holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg0));
				break;
			case 1:
				holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg1));
				break;
			case 2:
				holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg2));
				break;
			case 3:
				holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg3));
				break;
			case 4:
				holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg4));
				break;
			case 5:
				holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg5));
				break;
			case 6:
				holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg6));
				break;
			case 7:
				holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg7));
				break;
			case 8:
				holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg8));
				break;
			case 9:
				holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg9));
				break;
			case 10:
				holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg10));
				break;
			case 11:
				holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg11));
				break;
			case 12:
				holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg12));
				break;
			case 13:
				holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg13));
				break;
			case 14:
				holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg14));
				break;
			case 15:
				holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg15));
				break;
			case 16:
				holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg16));
				break;
			case 17:
				holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg17));
				break;
			case 18:
				holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg18));
				break;
			case 19:
				holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg19));
				break;
			}
			return convertView;
		}

	}

}
