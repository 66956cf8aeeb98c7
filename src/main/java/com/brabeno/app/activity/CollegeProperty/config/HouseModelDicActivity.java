/*
 * Manages a college's house types: onCreate wires the list and the title-bar add button, then
 * getData fetches the types with a GET and refills houseTypes. Tapping a row or the add button
 * opens showConfigDialog, which checks name and sort and hands a HouseType to insertOrUpdate.
 * insertOrUpdate sends it as JSON and, when the server answers code 200, calls getData again so
 * the list shows what the server stored. houseTypes is the same list instance the adapter reads,
 * so every refresh clears and refills it in place and then notifies the adapter.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeProperty.model.HouseType;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 户型字典：列出学校的户型，新增、修改户型
 */
public class HouseModelDicActivity extends NormalActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	private TextView emptyTxt;
	private ItemAdapter adapter;
	/**
	 * Shared with ItemAdapter by reference; assigning a new list here would leave the adapter
	 * showing the old one.
	 */
	private List<HouseType> houseTypes = new ArrayList<HouseType>();
	/**
	 * Read once from the launching intent's "collegeId" extra and sent with both the fetch and the
	 * save requests.
	 */
	private String collegeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_model_dic);
		collegeId = getIntent().getStringExtra("collegeId");
		setTitle("户型字典");
		setRightTitle("添加");
		// The activity itself is the listener; onClick routes this button to the dialog in add
		// mode.
		findViewById(R.id.tv_titlebar_right).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list_view);
		emptyTxt = (TextView) findViewById(R.id.tv_empty);
		adapter = new ItemAdapter(this, houseTypes);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		getData();
	}

	/**
	 * 获取列表数据
	 */
	private void getData() {
		// Without a connection no request is made and the current list stays as it is.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络不可用，请检查网络");
			return;
		}
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/apartment/property/housetype/get", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// optInt yields 0 when code is missing, so such replies fall to the
							// error toast as "0 " followed by the message.
							if (obj.optInt("code") == 200) {
								JSONArray array = obj.optJSONArray("body");
								// The body may be the array itself or an object holding it under
								// "list"; if neither is present, array stays null and the list is
								// cleared to empty.
								if (array == null && obj.optJSONObject("body") != null) {
									array = obj.optJSONObject("body").optJSONArray("list");
								}
								// Cleared before adding so that repeated loads, including the
								// reload after each save, do not duplicate rows.
								houseTypes.clear();
								if (array != null) {
									houseTypes.addAll(JSONBuilder.getBuilder().jsonToObjects(array.toString(), HouseType.class));
								}
								adapter.notifyDataSetChanged();
								// The empty-state text shows only when the parsed list has no
								// entries; for example, a body of [] gives zero rows and a visible
								// hint.
								emptyTxt.setVisibility(houseTypes.isEmpty() ? View.VISIBLE : View.GONE);
							} else {
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							// A reply that is not valid JSON leaves the list unchanged; the
							// progress indicator was already stopped above.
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
	public void onClick(View v) {
		if (v.getId() == R.id.tv_titlebar_right) {
			// null selects add mode: the fields start blank and confirming builds a fresh
			// HouseType.
			showConfigDialog(null);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes houseTypes directly, which lines up because the adapter renders that
		// same list in the same order.
		showConfigDialog(houseTypes.get(position));
	}

	/**
	 * 新增/修改户型 - 对话框
	 */
	private void showConfigDialog(final HouseType houseType) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_config_house_model_layout, null);
		TextView title = (TextView) view.findViewById(R.id.edit_title_text);
		final EditText name = (EditText) view.findViewById(R.id.item_name);
		final EditText ordernum = (EditText) view.findViewById(R.id.item_ordernum);
		if (houseType == null) {
			title.setText("新增户型");
		} else {
			title.setText("修改户型");
			name.setText(houseType.getName());
			// sort is an int, so it is shown as its decimal string; for example, 3 becomes "3".
			ordernum.setText(houseType.getSort() + "");
		}
		final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
		dialog.setContentView(view);
		// Touches outside the dialog do not dismiss it, so a stray tap cannot discard the typed
		// values.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		view.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String namestr = name.getText().toString().trim();
				String orderstr = ordernum.getText().toString().trim();
				// Both fields must be non-blank after trimming; otherwise a toast is shown and the
				// dialog stays open so the input can be corrected.
				if (TextUtils.isEmpty(namestr)) {
					showCustomToast("名称不能为空");
				} else if (TextUtils.isEmpty(orderstr)) {
					showCustomToast("排序码不能为空");
				} else {
					// In edit mode the object taken from houseTypes is changed in place and sent
					// with its id; in add mode a new object carrying only name and sort is sent.
					HouseType item = houseType == null ? new HouseType() : houseType;
					item.setName(namestr);
					// The trimmed text is parsed, so an entry of " 12 " is stored as 12.
					item.setSort(Integer.parseInt(orderstr));
					// The dialog closes right after the request starts, without waiting for its
					// result.
					insertOrUpdate(houseType != null, item);
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * 新增/修改户型，成功后重新加载列表
	 */
	private void insertOrUpdate(boolean update, HouseType houseType) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		// Unlike getData, the house type travels as a JSON body, while the credentials and
		// collegeId stay in the query string.
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(houseType), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// update picks both the verb and the path: true sends a PUT to the path ending in update,
		// and false sends a POST to the one ending in insert.
		HttpTools.getHttpUtils().send(update ? HttpRequest.HttpMethod.PUT : HttpRequest.HttpMethod.POST,
				"http://api.example:8080/api/app/apartment/property/housetype/" + (update ? "update" : "insert"), params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
								showCustomToast("设置成功");
								// Reloading, instead of patching houseTypes locally, makes the
								// list match what the server stored.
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
						showCustomToast("提交失败，稍后请重试");
					}
				});
	}

	/**
	 * 户型列表 Adapter
	 */
	class ItemAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<HouseType> list;

		/**
		 * Keeps the given list by reference, so later changes to houseTypes appear after
		 * notifyDataSetChanged.
		 */
		ItemAdapter(Context context, List<HouseType> list) {
			this.inflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id; the house type's own id is not used here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated only when no recycled view is offered; a reused view has every
			// field overwritten below.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.dictionary_list_item, parent, false);
			}
			// The first column shows a 1-based index (position 0 shows "1"), the second the name
			// and the third the sort value.
			HouseType houseType = list.get(position);
			((TextView) convertView.findViewById(R.id.item_index)).setText((position + 1) + "");
			((TextView) convertView.findViewById(R.id.item_text)).setText(houseType.getName());
			((TextView) convertView.findViewById(R.id.item_code)).setText(houseType.getSort() + "");
			return convertView;
		}
	}
}
