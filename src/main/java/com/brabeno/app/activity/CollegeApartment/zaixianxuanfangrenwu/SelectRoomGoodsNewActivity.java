/*
 * Shows the college's bookable goods for a room-selection task as a multi-select list and returns
 * the ticked ones to the caller. onCreate reads taskId, collegeId and any already chosen taskGoods
 * from the Intent, then getData fetches the goods. Each row's JSON object is kept in items, while
 * its tick lives only in the ListView's checked state, which isTaskGoods seeds. GoodsAdapter draws
 * every row's switch from that checked state. The title-bar confirm button runs returnGoods, which
 * turns each checked row back into a TaskGoods and finishes with RESULT_OK.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.TaskGoods;
import com.brabeno.app.util.JSONBuilder;

/**
 * 选房任务可预订物品：列出学校的物品，勾选后经 "taskGoods" 返回所选物品
 */
public class SelectRoomGoodsNewActivity extends NormalActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	private TextView emptyTxt;
	private GoodsAdapter adapter;
	/**
	 * Raw goods objects in server order. Position i here is row i in the list and in the
	 * ListView's checked-state map, so both must change together.
	 */
	private List<JSONObject> items = new ArrayList<JSONObject>();
	private String taskId;
	private String collegeId;
	private boolean isOpen;
	/**
	 * Goods already attached to the task, passed in by the caller. It may be null, in which case
	 * no row starts ticked.
	 */
	private List<TaskGoods> taskGoods;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_room_goods_new);
		taskId = getIntent().getStringExtra("taskId");
		collegeId = getIntent().getStringExtra("collegeId");
		isOpen = getIntent().getBooleanExtra("isOpen", false);
		taskGoods = (List<TaskGoods>) getIntent().getSerializableExtra("taskGoods");
		setTitle("选择物品");
		setRightTitle("确定");
		findViewById(R.id.tv_titlebar_right).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnGoods();
			}
		});
		listView = (ListView) findViewById(R.id.list_view);
		emptyTxt = (TextView) findViewById(R.id.tv_empty);
		adapter = new GoodsAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Multiple choice mode makes the ListView itself toggle a row's checked flag on each
		// click, and that flag is the only record of the selection.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		getData();
	}

	/**
	 * 获取列表数据
	 */
	private void getData() {
		// Without a connection nothing is requested, items stay empty and confirming returns an
		// empty list.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络不可用，请检查网络");
			return;
		}
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		// A missing taskId is sent as an empty value rather than null.
		params.addQueryStringParameter("taskId", taskId == null ? "" : taskId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/apartment/goods/getGoodsListByCollegeId", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
								// body may be the array itself or an object holding it under list,
								// and both forms are accepted. Any other shape leaves array null,
								// so the list shows empty.
								JSONArray array = obj.optJSONArray("body");
								if (array == null && obj.optJSONObject("body") != null) {
									array = obj.optJSONObject("body").optJSONArray("list");
								}
								items.clear();
								if (array != null) {
									for (int i = 0; i < array.length(); i++) {
										JSONObject o = array.optJSONObject(i);
										if (o != null) {
											items.add(o);
											// Checks the row at the index it was just added at.
											// For example, with three goods and taskGoods holding
											// the second one's id, only position 1 is checked.
											listView.setItemChecked(items.size() - 1, isTaskGoods(o.optString("id")));
										}
									}
								}
								// Redraws once all checks are set, so every switch reflects them.
								adapter.notifyDataSetChanged();
								emptyTxt.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
							} else {
								// Any code other than 200 keeps the previous items and shows the
								// code with the server message.
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							// A reply that is not valid JSON is only logged; the progress
							// indicator has already been stopped.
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

	/**
	 * 任务已有的物品(调用方经 "taskGoods" 传入)打勾
	 */
	private boolean isTaskGoods(String id) {
		// Linear search by id. optString gives an empty string for a missing id, so id is never
		// null here.
		if (taskGoods != null) {
			for (TaskGoods goods : taskGoods) {
				if (id.equals(goods.getId())) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click has already flipped the checked flag; this call only redraws so the row's
		// switch shows the new state.
		adapter.notifyDataSetChanged();
	}

	/**
	 * 返回勾选的物品
	 */
	private void returnGoods() {
		ArrayList<TaskGoods> goods = new ArrayList<TaskGoods>();
		for (int i = 0; i < items.size(); i++) {
			// The result follows list order, not the order in which rows were clicked.
			if (listView.isItemChecked(i)) {
				// Each checked JSON object is converted into a TaskGoods. A conversion that yields
				// null is dropped rather than failing the whole result.
				TaskGoods item = JSONBuilder.getBuilder().jsonToObject(items.get(i).toString(), TaskGoods.class);
				if (item != null) {
					goods.add(item);
				}
			}
		}
		Intent data = new Intent();
		// ArrayList is Serializable, so the selection can travel as an Intent extra under the same
		// taskGoods key it arrived with.
		data.putExtra("taskGoods", goods);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * 物品条目，与可选物品设置(CanSelectGoodsActivity)的条目相同(R.layout.can_select_goods_list_item)，开关显示是否选中
	 */
	class GoodsAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public JSONObject getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position also serves as the row id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(SelectRoomGoodsNewActivity.this).inflate(R.layout.can_select_goods_list_item, parent, false);
			}
			JSONObject item = getItem(position);
			((TextView) convertView.findViewById(R.id.item_id)).setText(item.optString("num"));
			((TextView) convertView.findViewById(R.id.item_name)).setText(item.optString("name"));
			((TextView) convertView.findViewById(R.id.item_can_select_count)).setText(item.optInt("choiceCount") + "项");
			TextView standard = (TextView) convertView.findViewById(R.id.item_standard);
			standard.setText(item.optString("supplier"));
			// The supplier line is hidden when the supplier text is empty.
			standard.setVisibility(TextUtils.isEmpty(item.optString("supplier")) ? View.GONE : View.VISIBLE);
			ToggleButton itemSwitch = (ToggleButton) convertView.findViewById(R.id.item_switch);
			// The switch is made non-clickable and non-focusable so touches reach the row and the
			// ListView's item click. This keeps the checked state as the single source for the
			// tick.
			itemSwitch.setClickable(false);
			itemSwitch.setFocusable(false);
			itemSwitch.setChecked(listView.isItemChecked(position));
			return convertView;
		}
	}
}
