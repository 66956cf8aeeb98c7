/*
 * Shows and edits a college's list of equipment items. onCreate reads collegeId from the intent,
 * binds the views and calls getData, which fetches the items with a GET request and refills
 * itemList, the same list ItemAdapter draws. Swiping a row offers edit and delete, and the add
 * button opens the same edit dialog with no item. Saves go through insertOrUpdateConfig and
 * deletes through doDeleteConfigItem, and each reloads the whole list with getData after the
 * server answers with code 200. Every request carries the user and token ids from
 * AppConstants.TOKENINFO.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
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

/*
* 寝室管理 - 配置 - 设备项配置
* */
public class EquipItemsConfigActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

	@Bind(com.brabeno.app.sxsfdx.R.id.left_button)
	ImageButton leftButton;

	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.txt_title_layout)
	LinearLayout txtTitleLayout;
	@Bind(com.brabeno.app.sxsfdx.R.id.right_text)
	TextView rightText;
	@Bind(R.id.house_manage_title_layout)
	RelativeLayout houseManageTitleLayout;
	@Bind(com.brabeno.app.sxsfdx.R.id.listView)
	XSwipeMenuListView listView;
	@Bind(R.id.btn_add_item)
	TextView btnAddItem;

	/**
	 * Created in initViews over itemList, so it is null until initViews has run.
	 */
	private ItemAdapter adapter;

	/**
	 * Shared by reference with adapter: getData clears and refills this list in place and then
	 * notifies the adapter, so assigning a new list here would leave the adapter showing the old
	 * one.
	 */
	private List<RetreatItem> itemList = new ArrayList<>();

	/**
	 * Sent with each load and save request and set on new items before they are posted; delete
	 * requests do not use it.
	 */
	private String collegeId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_equip_items_config);

		collegeId = getIntent().getStringExtra("collegeId");

		// A missing or empty id shows a toast and finishes before any view is bound or any request
		// is made.
		if(!TextUtils.isEmpty(collegeId)) {
			initViews();

			getData();
		} else {
			showCustomToast("参数传递错误");
			finish();
		}
	}

	private void initViews() {
		// Binding has to come first; until it runs every @Bind field is null and the listener
		// calls below would throw.
		ButterKnife.bind(this);

		leftButton.setOnClickListener(this);

		btnAddItem.setOnClickListener(this);

		listView.setPullRefreshEnable(true);
		// Only pull-to-refresh is used, because getData returns the full list in one response and
		// there is no paging.
		listView.setPullLoadNotShow();
		listView.setXListViewListener(this);

		adapter = new ItemAdapter(context, itemList);
		listView.setAdapter(adapter);

		// step 1: create creator
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				//create edit item
				SwipeMenuItem modifyItem = new SwipeMenuItem(context);
				modifyItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
				modifyItem.setWidth(dp2px(90));
				modifyItem.setTitle("编辑");
				modifyItem.setTitleSize(14);
				modifyItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(modifyItem);

				//create delete item
				SwipeMenuItem delItem = new SwipeMenuItem(context);
				delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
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
				// getList returns itemList itself, so position indexes the same rows that are on
				// screen.
				List<RetreatItem> selectedList = adapter.getList();
				final RetreatItem retreatItem = selectedList.get(position);
				switch (index) {
					case 0:
						showConfigItemDialog(retreatItem);
						break;
					case 1:
						// The OK handler runs later, so it captures retreatItem; it sends the
						// delete and dismisses the dialog at once, without waiting for the answer.
						CustomDialog(context, "提示", "是否删除？", 0);
						okButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								doDeleteConfigItem(retreatItem);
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
	}

	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			// The timestamp is updated only when online, but stopRefresh below runs in both cases
			// and does not wait for getData, whose own progress indicator covers the request.
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
					.format(new Date()));

			getData();

		} else {
			showCustomToast("当前无可用网络");
		}
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// The load-more footer is hidden in initViews, so a load request only gets this toast.
		showCustomToast("没有更多数据了");
		listView.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first for every view; passing null to showConfigItemDialog opens it
		// in add mode.
		super.onClick(v);
		if(v == leftButton) {
			finish();
		} else if(v == btnAddItem) {
			showConfigItemDialog(null);
		}
	}

	private void getData() {
		// When offline there is only a toast, with no progress indicator, and itemList keeps its
		// current rows.
		if (NetworkState.hasInternet(EquipItemsConfigActivity.this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String webApi = "http://api.example:8080/api/app/retreat/manage/item/get";

			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

			http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject object = new JSONObject(result);
						// Only code 200 counts as success; for example, a body with code 500 shows
						// "500" followed by the server's message.
						if(object.optInt("code") == 200) {
							JSONArray obj = object.getJSONArray("body");
							List<RetreatItem> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), RetreatItem.class);
							// Clearing before addAll means a null or empty body leaves the list
							// empty instead of stale; after the last item is deleted, the reload
							// shows no rows.
							itemList.clear();
							if(tmplist != null && tmplist.size() > 0) {
								itemList.addAll(tmplist);
							}
							adapter.notifyDataSetChanged();
							stopProcess();
						} else {
							stopProcess();
							showCustomToast(object.optInt("code") + " " + object.optString("message"));
						}
					} catch (JSONException e) {
						// A malformed body only logs the stack trace and leaves the list
						// unchanged.
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					showCustomToast("获取数据失败");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/*
	* 编辑设备项配置 - 对话框
	* */
	private void showConfigItemDialog(final RetreatItem retreatItem) {
		// One dialog serves both modes: a null retreatItem gives empty fields, otherwise name and
		// sort are prefilled.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_config_house_model_layout, null);
		TextView title = (TextView) view.findViewById(R.id.edit_title_text);
		final EditText value = (EditText) view.findViewById(R.id.item_name);
		final EditText ordernum = (EditText) view.findViewById(R.id.item_ordernum);
		if(retreatItem == null) {
			title.setText("新增选项");
		} else {
			title.setText("修改选项");
			value.setText(retreatItem.getName());
			ordernum.setText(retreatItem.getSort()+"");
		}
		final TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
		final TextView okButton = (TextView) view.findViewById(R.id.ok_button);

		final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
		dialog.setContentView(view);
		// Touching outside does not close it; only cancel or a save that passes the checks does.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				String valstr = value.getText().toString().trim();
				String orderstr = ordernum.getText().toString().trim();

				// Checks run in order and each failure shows a toast and returns, leaving the
				// dialog open with the user's input.
				if(TextUtils.isEmpty(valstr)) {
					showCustomToast("名称不能为空");
				} else if (TextUtils.isEmpty(orderstr)) {
					showCustomToast("排序码不能为空");
				} else {
					try {
						// The parsed value is discarded; this only tests the text. "12" passes,
						// while "3a" or a number beyond the int range fails.
						Integer.parseInt(orderstr);
					} catch (NumberFormatException e) {
						showCustomToast("排序码格式错误");
						return;
					}
					// add or edit
					if (retreatItem == null) {
						// Names are compared exactly and case-sensitively against the loaded list,
						// after trimming, so " Desk " clashes with "Desk".
						for (RetreatItem item : itemList) {
							if (item.getName().equals(valstr)) {
								showCustomToast("名称【" + valstr + "】已存在");
								return;
							}
						}
						RetreatItem newItem = new RetreatItem();
						newItem.setCollegeId(collegeId);
						newItem.setName(valstr);
						if (!TextUtils.isEmpty(orderstr)) {
							// orderstr was already checked above to parse as an int.
							newItem.setSort(Integer.parseInt(orderstr));
						} else {
							newItem.setSort(0);
						}
						insertOrUpdateConfig(0, newItem);
					} else {
						for (RetreatItem existingItem : itemList) {
							// RetreatItem does not override equals, so this compares identity;
							// retreatItem came from itemList, so the edited row itself is skipped
							// and keeping its own name is allowed.
							if (!existingItem.equals(retreatItem) && existingItem.getName().equals(valstr)) {
								showCustomToast("名称【" + valstr + "】已存在");
								return;
							}
						}
						// The listed object is changed in place before the request; the rows are
						// redrawn from server data only when getData reloads them.
						retreatItem.setName(valstr);
						if (!TextUtils.isEmpty(orderstr)) {
							retreatItem.setSort(Integer.parseInt(orderstr));
						} else {
							retreatItem.setSort(0);
						}
						insertOrUpdateConfig(1, retreatItem);
					}
					// Dismissed once the request is started, whatever its outcome; the result
					// arrives later as a toast.
					dialog.dismiss();
				}

			}
		});
	}

	/*
	* 新增/修改设备项
	*
	* @param type 0表示新增，1表示更新
	* */
	private void insertOrUpdateConfig(final int type, final RetreatItem item) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

		HttpRequest.HttpMethod method;
		String webApi;
		// type 1 sends a PUT to the update endpoint; any other value, 0 from the add path, sends a
		// POST to the insert endpoint.
		if(type == 1) {
			webApi = "http://api.example:8080/api/app/retreat/manage/item/update";
			method = HttpRequest.HttpMethod.PUT;
		} else {
			webApi = "http://api.example:8080/api/app/retreat/manage/item/insert";
			method = HttpRequest.HttpMethod.POST;
		}

		params.addQueryStringParameter("collegeId", collegeId);
		// The item travels as a UTF-8 JSON body with a matching Content-Type, while collegeId also
		// goes in the query string.
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(item), "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(method, webApi, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("info", "insert or update retreat item *******" + responseInfo.result);
				stopProcess();
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					// getInt throws when code is missing, so such a body reaches the catch and
					// only logs, with no toast.
					if(object.getInt("code") == 200) {
						showCustomToast("设置成功");
						// Reloading rather than patching itemList makes the rows match what the
						// server stored, including the id of a new item.
						getData();
					} else {
						showCustomToast(object.optInt("code") + " : " + object.optString("message"));
					}
				} catch (Exception e) { e.printStackTrace(); }
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("提交失败，稍后请重试");
			}
		});
	}

	/*
	* 删除设备项字典
	* */
	private void doDeleteConfigItem(RetreatItem retreatItem) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// The item is identified by its id alone.
		params.addQueryStringParameter("id", retreatItem.getId());
		String webApi = "http://api.example:8080/api/app/retreat/manage/item/delete";
		http.send(HttpRequest.HttpMethod.DELETE, webApi, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "retreat item do delete***" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
					if (obj.optInt("code") == 200) {
						showCustomToast("已删除");
						getData();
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
				showCustomToast("操作失败，请稍后重试");
			}
		});
	}

	/**
	 * Fields mirror the JSON keys in the sample below; JSONBuilder fills them from getData's body
	 * and serializes them back when saving. A new item is sent with a null id and a status of 0.
	 */
	class RetreatItem {

		/*"id": "111111MNLK",
                "collegeId": "ZKKT78J",
                "name": "衣柜",
                "sort": 3,
                "status": 1*/
		private String id;
		private String collegeId;
		private String name;
		/**
		 * The order number from the dialog, shown in the third column of each row.
		 */
		private int sort;
		private int status;
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getCollegeId() {
			return collegeId;
		}
		public void setCollegeId(String collegeId) {
			this.collegeId = collegeId;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public int getSort() {
			return sort;
		}
		public void setSort(int sort) {
			this.sort = sort;
		}
		public int getStatus() {
			return status;
		}
		public void setStatus(int status) {
			this.status = status;
		}
	}

	/**
	 * Draws each item as a row of index, name and sort number.
	 */
	class ItemAdapter extends BaseAdapter {
		/**
		 * 每一个item的表示
		 */
		class ViewHolder {
			public TextView index;
			public TextView text;
			public TextView code;
		}

		private Context context = null;
		private LayoutInflater inflater = null;
		/**
		 * Set in the constructor to the activity's itemList, so changes made there show after
		 * notifyDataSetChanged.
		 */
		private List<RetreatItem> list = null;

		public ItemAdapter(Context context, List<RetreatItem> list) {
			super();
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		public List<RetreatItem> getList() {
			return list;
		}

		/**
		 * Replaces the shared reference, after which the adapter no longer follows itemList.
		 */
		public void setList(List<RetreatItem> newList) {
			this.list = newList;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			// list.get throws for positions outside 0 to size minus 1.
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids are not kept across reloads.
			return list == null ? 0 : position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();

			// A recycled row already carries its holder as a tag, so views are looked up only when
			// a row is first inflated.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.dictionary_list_item, parent, false);
				holder.index = (TextView) convertView.findViewById(R.id.item_index);
				holder.text = (TextView) convertView.findViewById(R.id.item_text);
				holder.code = (TextView) convertView.findViewById(R.id.item_code);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			RetreatItem retreatItem = list.get(position);

			// Rows are numbered from 1: the item at position 0 shows "1".
			holder.index.setText((position + 1) + "");
			holder.text.setText(retreatItem.getName());
			holder.code.setText(retreatItem.getSort() + "");
			return convertView;
		}
	}
}
